/*
 * Checks on the splash login form that pressing Login flags only the first empty field: the
 * contact number while both fields are empty, then the password once a contact number is typed,
 * with the contact error cleared.
 */
package com.LorsaRen.ninestar;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.server();
    }

    @Test
    public void loginFormShowsTheErrorOfTheFirstEmptyField() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        EditText contactNo = activity.findViewById(R.id.ContactNo);
        EditText password = activity.findViewById(R.id.Password);

        activity.findViewById(R.id.Login).performClick();
        // String.valueOf turns a missing error (null) into the text "null", so a missing error
        // fails this assertion instead of throwing.
        assertEquals(activity.getString(R.string.err_msg_ContactNo), String.valueOf(contactNo.getError()));

        contactNo.setText("9000000001");
        activity.findViewById(R.id.Login).performClick();
        assertNull(contactNo.getError());
        assertEquals(activity.getString(R.string.err_msg_password), String.valueOf(password.getError()));
    }
}
