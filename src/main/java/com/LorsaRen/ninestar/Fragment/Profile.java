/*
 * Lets the account edit its full name and username. Both fields are filled from preferences and
 * must be non-empty on Update; the form is then sent with Admin_ID through WS_Profile when a
 * network connection is available. A failed check shows the error on the field and moves focus
 * there, asking for the keyboard.
 */
package com.LorsaRen.ninestar.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.LorsaRen.ninestar.Custom.CheckNetworkConnection;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.CustomControl.BoldTextView;
import com.LorsaRen.ninestar.CustomControl.SimpleEditTextView;
import com.LorsaRen.ninestar.R;
import com.LorsaRen.ninestar.WebService.WS_Profile;

public class Profile extends Fragment
{
    private SimpleEditTextView FullName,UserName;
    private BoldTextView Update;
    private SharedPreferences pref;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v =  inflater.inflate(R.layout.fragment_profile, container, false);
        pref = getActivity().getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);

        FullName=(SimpleEditTextView)v.findViewById(R.id.FullName);
        UserName=(SimpleEditTextView)v.findViewById(R.id.UserName);

        Update=(BoldTextView)v.findViewById(R.id.Update);

        // The full name comes from the Config.UserName key and the username from Admin_Username;
        // each is empty when absent.
        FullName.setText(pref.getString(Config.UserName,""));
        UserName.setText(pref.getString(Config.Admin_Username,""));

        Update.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // && short-circuits, so when the full name is empty the username is not checked
                // and only the first error appears.
                if (check_FullName() && check_UserName()){
                    if (!CheckNetworkConnection.isConnectionAvailable(getActivity().getApplicationContext())){
                        Config.showAlertForValidation(getActivity(), getResources().getString(R.string.no_internet_connection));
                    } else {
                        // Hides the keyboard before the request starts; the id falls back to "0"
                        // when Admin_ID is missing.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(Update.getWindowToken(), 0);
                        new WS_Profile(getActivity()).execute(new String[]{UserName.getText().toString(),FullName.getText().toString(),pref.getString(Config.Admin_ID,"0")});
                    }
                }

            }
        });
        return v;
    }
    private boolean check_FullName() {
        // The value is trimmed, so a field of only spaces counts as empty; setError(null) clears
        // an earlier error once the value is valid.
        String val=FullName.getText().toString().trim();
        if (val.isEmpty()) {
            FullName.setError(getString(R.string.err_msg_fullname));
            requestFocus(FullName);
            return false;
        } else {
            FullName.setError(null);
            return true;
        }
    }

    private boolean check_UserName() {
        String val=UserName.getText().toString().trim();
        if (val.isEmpty()) {
            UserName.setError(getString(R.string.err_msg_username));
            requestFocus(UserName);
            return false;
        } else {
            UserName.setError(null);
            return true;
        }
    }
    /**
     * Asks for a visible keyboard only when the view actually took focus.
     */
    public void requestFocus(View view) {
        if (view.requestFocus())
        {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
