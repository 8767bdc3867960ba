/*
 * Drives the account features end to end through Robolectric. Each test builds the real
 * activities, types into their fields and clicks their buttons. It then checks screens, toasts,
 * dialogs, started intents, saved preferences and logs. An ApiServer from StandIn.fresh() answers
 * the requests and records every SMS. Work runs on background tasks, so checks poll with
 * StandIn.waitFor instead of asserting at once. Helpers at the end log in, sign up, read the OTP
 * from the recorded SMS, open sliding-menu rows, and type into or read EditTexts. Several tests
 * reuse logIn to prove a change reached the server.
 */
package com.LorsaRen.ninestar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.LorsaRen.ninestar.Custom.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, run through the activities against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test. Tests later use the server to read sent SMS, set the reported
        // version or stop it.
        server = StandIn.fresh();
    }

    @Test
    public void adminLogsInFromTheSplashFormAndReachesTheMenu() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // anything is typed.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        type(splash, R.id.ContactNo, "9000000001");
        type(splash, R.id.Password, "admin123");
        splash.findViewById(R.id.Login).performClick();

        // started waits for the intent the login posts and consumes it.
        assertEquals(MenuActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(prefs(splash).getBoolean(Config.Is_login, false));
        // Neither the log nor the settings hold the password.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("admin123")));
        assertFalse(prefs(splash).getAll().containsValue("admin123"));
    }

    @Test
    public void userLogsInFromLoginActivityAndReachesTheUserMenu() throws Exception {
        // logIn already waits for the menu that LoginActivity chose and starts it. The type check
        // tells the user menu from the admin one.
        Activity menu = logIn("9000000002", "user123");
        assertTrue(menu instanceof UserMenuActivity);
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("user123")));
        assertFalse(prefs(menu).getAll().containsValue("user123"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        type(splash, R.id.ContactNo, "9000000001");
        type(splash, R.id.Password, "wrong");
        splash.findViewById(R.id.Login).performClick();

        // The expected text is the server's reply message, so this checks that the screen shows it
        // unchanged.
        toast("Invalid contact number or password");
        // getNextStartedActivity returns null when nothing was started, proving the form stayed in
        // place.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void loginActivityShowsTheErrorsOfEmptyFields() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.Login).performClick();
        // An empty contact number is reported first, and only on that field.
        assertEquals(login.getString(R.string.err_msg_ContactNo), error(login, R.id.ContactNo));

        type(login, R.id.ContactNo, "9000000002");
        login.findViewById(R.id.Login).performClick();
        // Once the field is filled, its error is cleared on the next click and validation moves on
        // to the password.
        assertNull(error(login, R.id.ContactNo));
        assertEquals(login.getString(R.string.err_msg_password), error(login, R.id.Password));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loggedInUserStartingAgainIsTakenToTheirMenuAfterTheSplash() throws Exception {
        // The login leaves the session in preferences that outlive the activity, so a new splash
        // goes straight to the user menu.
        logIn("9000000002", "user123");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(UserMenuActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordComesBySmsAndTheLoginFormReturns() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ForgotPassword).performClick();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ForgotPassword_layout).getVisibility());
        type(splash, R.id.ForgotPassword_ContactNo, "9000000002");
        splash.findViewById(R.id.Send).performClick();

        // Polls the server's SMS record until the password message for this number appears.
        StandIn.waitFor(() -> server.sms().contains("9000000002: Your Harbor Realty Password is user123."));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.ForgotPassword_layout).getVisibility());
    }

    @Test
    public void forgottenPasswordOfAnUnknownNumberShowsTheServersMessage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ForgotPassword).performClick();
        type(splash, R.id.ForgotPassword_ContactNo, "9999999999");
        splash.findViewById(R.id.Send).performClick();

        // An unknown number gets the server's message and no SMS, and the forgot-password form
        // stays open.
        toast("Contact number not registered");
        assertTrue(server.sms().isEmpty());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ForgotPassword_layout).getVisibility());
    }

    @Test
    public void signUpChecksItsFields() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Each click reports only the first failing field, in form order: name, email, contact,
        // password, confirmation. An email with no @ sign gets its own second message.
        signUp.findViewById(R.id.SignUp).performClick();
        assertEquals(signUp.getString(R.string.err_msg_fullname), error(signUp, R.id.FullName));

        type(signUp, R.id.FullName, "Ravi Shah");
        signUp.findViewById(R.id.SignUp).performClick();
        assertEquals(signUp.getString(R.string.err_msg_email), error(signUp, R.id.Email));
        type(signUp, R.id.Email, "ravi.example.com");
        signUp.findViewById(R.id.SignUp).performClick();
        assertEquals(signUp.getString(R.string.err_msg_email1), error(signUp, R.id.Email));
        type(signUp, R.id.Email, "ravi@example.com");
        signUp.findViewById(R.id.SignUp).performClick();
        assertEquals(signUp.getString(R.string.err_msg_ContactNo), error(signUp, R.id.ContactNumber));

        type(signUp, R.id.ContactNumber, "9000000005");
        signUp.findViewById(R.id.SignUp).performClick();
        assertEquals(signUp.getString(R.string.err_msg_password), error(signUp, R.id.Password));

        type(signUp, R.id.Password, "secret1");
        signUp.findViewById(R.id.SignUp).performClick();
        assertEquals(signUp.getString(R.string.err_msg_ConfirmPassword), error(signUp, R.id.ConfirmPasswords));
        type(signUp, R.id.ConfirmPasswords, "secret2");
        signUp.findViewById(R.id.SignUp).performClick();
        assertEquals(signUp.getString(R.string.err_msg_ConfirmPassword1), error(signUp, R.id.ConfirmPasswords));
        // While validation fails, the OTP step never opens and no SMS is sent.
        assertEquals(View.GONE, signUp.findViewById(R.id.OTPLayout).getVisibility());
        assertTrue(server.sms().isEmpty());
    }

    @Test
    public void signUpWithTheOtpFromTheSmsCreatesAUserWhoCanLogIn() throws Exception {
        // signUpTo submits a valid form, which sends an OTP and swaps the main layout for the OTP
        // layout.
        SignUpActivity signUp = signUpTo("9000000005");
        assertEquals(View.GONE, signUp.findViewById(R.id.MainLayout).getVisibility());
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.OTPLayout).getVisibility());
        type(signUp, R.id.OTP, otpSentTo("9000000005"));
        signUp.findViewById(R.id.Submit).performClick();

        assertEquals(UserMenuActivity.class.getName(), started(signUp).getComponent().getClassName());
        assertEquals("Ravi Shah", prefs(signUp).getString(Config.user_full_name, ""));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("secret1")));
        assertFalse(prefs(signUp).getAll().containsValue("secret1"));
        // A fresh login with the chosen password proves the account was created on the server.
        assertTrue(logIn("9000000005", "secret1") instanceof UserMenuActivity);
    }

    @Test
    public void signUpWithTheServerDownTellsTheUser() throws Exception {
        SignUpActivity signUp = signUpTo("9000000005");
        type(signUp, R.id.OTP, otpSentTo("9000000005"));
        // Stopping the server after the OTP has arrived makes only the final sign-up request fail.
        server.stop();
        signUp.findViewById(R.id.Submit).performClick();
        // The failure appears as a dialog whose text includes the no-connection message.
        StandIn.waitFor(() -> StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(signUp.getString(R.string.no_internet_connection)));
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void wrongOrExpiredOtpIsRefused() throws Exception {
        SignUpActivity signUp = signUpTo("9000000005");
        String otp = otpSentTo("9000000005");
        // Adding one and wrapping at 10000 always gives a different code: 4821 becomes 4822, and
        // 9999 becomes 0.
        type(signUp, R.id.OTP, String.valueOf((Integer.parseInt(otp) + 1) % 10000));
        signUp.findViewById(R.id.Submit).performClick();
        assertEquals("Please insert Valid OTP", ShadowToast.getTextOfLatestToast());

        // The OTP's time limit has passed.
        prefs(signUp).edit().putString(Config.OTPTime, new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - 60000))).apply();
        // The correct code now fails only because OTPTime, stored in dd/MM/yyyy HH:mm:ss form, was
        // set 60 seconds in the past.
        type(signUp, R.id.OTP, otp);
        signUp.findViewById(R.id.Submit).performClick();
        assertEquals("Code Is Expire Now.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void emptyOrNonDigitOtpIsRefused() throws Exception {
        SignUpActivity signUp = signUpTo("9000000005");
        otpSentTo("9000000005");
        // Submits with the OTP field still empty.
        signUp.findViewById(R.id.Submit).performClick();
        assertEquals("Please insert Valid OTP", ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.OTP, "12a4");
        signUp.findViewById(R.id.Submit).performClick();
        // Exactly two toasts over the whole test, one per refused submit. The count proves the
        // second refusal, whose text is not read.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void versionCheckShowsTheUpdateDialogOnlyForAnotherVersion() throws Exception {
        // The test expects the app to treat 1.0 as current, so no update dialog may remain.
        server.setVersion("1.0");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The progress dialog shows until the reply is handled; then no dialog is left showing.
        StandIn.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        server.setVersion("2.0");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits until the latest dialog has an R.id.msg view, which holds the update dialog's
        // message.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.msg) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("Please Update Application", ((TextView) update.findViewById(R.id.msg)).getText().toString());
    }

    @Test
    public void adminChangesTheirNameInProfile() throws Exception {
        Activity menu = logIn("9000000001", "admin123");
        // openFromMenu taps the profile row and lets the fragment swap finish before body reads
        // the form.
        openFromMenu(menu, R.id.Profile_layout);
        type(body(menu), R.id.FullName, "Asha Admin");
        body(menu).findViewById(R.id.Update).performClick();

        toast("Profile updated successfully");
        assertEquals("Asha Admin", header(menu));
        // Logging in again shows the new name, so it was saved on the server and not only on
        // screen.
        assertEquals("Asha Admin", header(logIn("9000000001", "admin123")));
    }

    @Test
    public void userChangesTheirNameAndAdditionalContactInProfile() throws Exception {
        Activity menu = logIn("9000000002", "user123");
        openFromMenu(menu, R.id.Profile_layout);
        type(body(menu), R.id.FullName, "Uma User");
        type(body(menu), R.id.AdditionalContactNumber, "9111111111");
        body(menu).findViewById(R.id.Update).performClick();

        toast("Profile updated successfully");
        assertEquals("Uma User", header(menu));
        Activity again = logIn("9000000002", "user123");
        assertEquals("Uma User", header(again));
        openFromMenu(again, R.id.Profile_layout);
        // The additional number is loaded back into the profile form after a fresh login.
        assertEquals("9111111111", ((EditText) body(again).findViewById(R.id.AdditionalContactNumber)).getText().toString());
    }

    @Test
    public void adminChangesTheirPasswordAndLogsInWithIt() throws Exception {
        Activity menu = logIn("9000000001", "admin123");
        changePassword(menu, "admin123", "newpass1", "newpass1");
        toast("Password changed successfully");
        // The settings keep only the new password's hash, which the screen checks the current password against.
        assertFalse(prefs(menu).getAll().containsValue("newpass1"));
        // With empty new fields nothing is changed. The point is that the new password passes the
        // current-password check.
        changePassword(menu, "newpass1", "", "");
        assertNull(error(body(menu), R.id.CurrentPassword));
        assertTrue(logIn("9000000001", "newpass1") instanceof MenuActivity);
    }

    @Test
    public void userChangesTheirPasswordAndLogsInWithIt() throws Exception {
        changePassword(logIn("9000000002", "user123"), "user123", "newpass2", "newpass2");
        toast("Password changed successfully");
        assertTrue(logIn("9000000002", "newpass2") instanceof UserMenuActivity);
    }

    @Test
    public void changePasswordRefusesAWrongCurrentPasswordOrAMismatchedConfirmation() throws Exception {
        Activity menu = logIn("9000000002", "user123");
        changePassword(menu, "user999", "newpass2", "newpass2");
        // A wrong current password is flagged on its field by the screen.
        assertEquals(menu.getString(R.string.err_msg_CurrentPassword1), error(body(menu), R.id.CurrentPassword));

        changePassword(menu, "user123", "newpass2", "newpass3");
        // A mismatched confirmation is flagged on the confirm field.
        assertEquals(menu.getString(R.string.err_msg_ConfirmPassword1), error(body(menu), R.id.ConfirmPassword));
        // Nothing was sent: the old password still logs in.
        assertTrue(logIn("9000000002", "user123") instanceof UserMenuActivity);
    }

    @Test
    public void logOutFromTheAdminMenuAsksFirst() throws Exception {
        Activity menu = logIn("9000000001", "admin123");
        openFromMenu(menu, R.id.Logout_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The logout dialog is recognised by its message text.
        assertTrue(StandIn.texts(dialog.getWindow().getDecorView()).contains(menu.getString(R.string.LogoutMsg)));
        // No closes the dialog and leaves the session and the screen as they were.
        dialog.findViewById(R.id.No).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(menu.isFinishing());

        openFromMenu(menu, R.id.Logout_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.Yes).performClick();
        loggedOut(menu);
    }

    @Test
    public void logOutFromTheUserMenuReturnsToLogin() throws Exception {
        Activity menu = logIn("9000000002", "user123");
        openFromMenu(menu, R.id.Logout_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.Yes).performClick();
        loggedOut(menu);
    }

    /**
     * Logging out starts LoginActivity, finishes the menu and sets Is_login to false. The default
     * of true makes a missing key fail the check.
     */
    private static void loggedOut(Activity menu) throws Exception {
        assertEquals(LoginActivity.class.getName(), started(menu).getComponent().getClassName());
        assertTrue(menu.isFinishing());
        assertFalse(prefs(menu).getBoolean(Config.Is_login, true));
    }

    /** Logs in through LoginActivity and starts the menu it opens. */
    private static Activity logIn(String contact, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ContactNo, contact);
        type(login, R.id.Password, password);
        login.findViewById(R.id.Login).performClick();
        Intent next = started(login);
        // Which menu starts, admin or user, is not known in advance. So the class is loaded by
        // name and built with the same intent, keeping any extras LoginActivity put in it.
        Class<? extends Activity> menu = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(menu, next).setup().get();
    }

    /**
     * Fills every field with valid fixed data and submits. It returns at once, without waiting for
     * the OTP SMS.
     */
    private static SignUpActivity signUpTo(String contact) {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.FullName, "Ravi Shah");
        type(signUp, R.id.Email, "ravi@example.com");
        type(signUp, R.id.ContactNumber, contact);
        type(signUp, R.id.Password, "secret1");
        type(signUp, R.id.ConfirmPasswords, "secret1");
        signUp.findViewById(R.id.SignUp).performClick();
        return signUp;
    }

    /** The OTP as the SMS to the number tells it. */
    private String otpSentTo(String contact) throws Exception {
        // The contact digits go into the pattern literally, since digits have no special meaning
        // in a regex. The group captures the code, and the rest must match the whole message.
        Pattern otp = Pattern.compile(contact + ": Your 9 Star Property OTP is (\\d+)\\. This OTP is valid till .+\\.");
        // A one-slot array lets the lambda store the match, because a lambda cannot assign a local
        // variable.
        String[] found = new String[1];
        StandIn.waitFor(() -> {
            List<String> sms = server.sms();
            // All recorded SMS are scanned on each poll, and the last matching one wins.
            for (String s : sms) {
                Matcher m = otp.matcher(s);
                if (m.matches()) {
                    found[0] = m.group(1);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Opens the change-password screen and submits the three values as given. Empty strings are
     * typed too, so earlier input is cleared.
     */
    private static void changePassword(Activity menu, String current, String next, String confirm) throws Exception {
        openFromMenu(menu, R.id.ChangePassword_layout);
        type(body(menu), R.id.CurrentPassword, current);
        type(body(menu), R.id.NewPassword, next);
        type(body(menu), R.id.ConfirmPassword, confirm);
        body(menu).findViewById(R.id.Update).performClick();
    }

    /** Opens the user-detail group of the sliding menu, if closed, and taps a row in it. */
    private static void openFromMenu(Activity menu, int row) throws Exception {
        View panel = panel(menu);
        // The group is expanded only when hidden, since the tap on its image is what shows the
        // rows.
        if (panel.findViewById(R.id.UserDetail_sub_menu).getVisibility() != View.VISIBLE) {
            panel.findViewById(R.id.UserDetail_submenu_img).performClick();
        }
        panel.findViewById(row).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as pending fragment transactions, before
        // the test reads the new screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View panel(Activity menu) {
        // Returns the sliding menu's fragment in R.id.menu_frame. The cast requires both menu
        // activities to be AppCompatActivity.
        return ((AppCompatActivity) menu).getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
    }

    private static View body(Activity menu) {
        // Returns the fragment currently shown in R.id.container_body, where profile and password
        // screens appear.
        return ((AppCompatActivity) menu).getSupportFragmentManager().findFragmentById(R.id.container_body).getView();
    }

    private static String header(Activity menu) {
        // Reads the user name shown in the sliding menu.
        return ((TextView) panel(menu).findViewById(R.id.UserName)).getText().toString();
    }

    private static Intent started(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns. The intent is therefore kept from
        // the poll that sees it, and later null checks see only newer starts.
        StandIn.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void toast(String text) throws Exception {
        // Only the latest toast is compared, so a match that a later toast replaced before a poll
        // is missed.
        StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static SharedPreferences prefs(Activity activity) {
        // Mode 0 is MODE_PRIVATE, the same file the app opens under Config.pref_name.
        return activity.getSharedPreferences(Config.pref_name, 0);
    }

    private static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String error(Activity activity, int id) {
        return error(activity.getWindow().getDecorView(), id);
    }

    private static String error(View root, int id) {
        // getError is null when no error is set. The text is turned into a String so assertEquals
        // can compare it with resource strings.
        CharSequence e = ((EditText) root.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }
}
