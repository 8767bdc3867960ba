/*
 * Runs the same password-change form as the admin version, but for a regular user: it checks
 * against the user's stored password hash and submits through WS_ChangePasswordUser with the user
 * id. The layout, fields and Update button are bound in onCreateView, which also attaches a
 * MyTextWatcher per field so each field is re-checked after every edit. Each check_ method sets or
 * clears an error on its field and returns true when invalid. The click handler sends the request
 * only when every check returns false and a connection is available.
 */
package com.LorsaRen.ninestar.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.LorsaRen.ninestar.WebService.WS_ChangePasswordUser;

public class ChangePasswordUser extends Fragment {

    private BoldTextView Update;
    private SimpleEditTextView CurrentPassword, NewPassword, ConfirmPassword;
    /**
     * Read in onCreateView. It supplies both the stored hash compared in check_CurrentPassword and
     * the user id sent with the request.
     */
    private SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_changepassword, container, false);

        pref = getActivity().getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);

        CurrentPassword = (SimpleEditTextView) v.findViewById(R.id.CurrentPassword);
        NewPassword = (SimpleEditTextView) v.findViewById(R.id.NewPassword);
        ConfirmPassword = (SimpleEditTextView) v.findViewById(R.id.ConfirmPassword);
        Update = (BoldTextView) v.findViewById(R.id.Update);

        CurrentPassword.addTextChangedListener(new MyTextWatcher(CurrentPassword));
        NewPassword.addTextChangedListener(new MyTextWatcher(NewPassword));
        ConfirmPassword.addTextChangedListener(new MyTextWatcher(ConfirmPassword));

        Update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Short-circuit evaluation means a failing current-password check leaves the new
                // and confirm fields unchecked on this click.
                if (!check_CurrentPassword() && !check_NewPassword() && !check_ConfirmPassword()) {
                    // When no connection is available, an alert is shown and nothing is sent, so
                    // the form keeps its values.
                    if (!CheckNetworkConnection.isConnectionAvailable(getActivity().getApplicationContext())) {
                        Config.showAlertForValidation(getActivity(), getResources().getString(R.string.no_internet_connection));
                    } else {

                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(Update.getWindowToken(), 0);

                        // Sends current password, user id (defaulting to "0" when absent from
                        // preferences) and new password, in that order, each password trimmed.
                        new WS_ChangePasswordUser(getActivity()).execute(CurrentPassword.getText().toString().trim(), pref.getString(Config.u_id, "0"), NewPassword.getText().toString().trim());
                    }
                }
            }
        });

        return v;
    }

    /**
     * Returns true on error. An empty value after trimming shows the first message. Otherwise the
     * trimmed text is passed to Config.hash and the result is compared with the value under
     * Config.user_password, read as "" if missing. A mismatch shows the second message, and only a
     * match clears the error.
     */
    private boolean check_CurrentPassword() {

        boolean err_msg = false;
        String CurrentPassword_txt = CurrentPassword.getText().toString().trim();
        if (CurrentPassword_txt.length() == 0) {

            CurrentPassword.setError(getActivity().getResources().getString(R.string.err_msg_CurrentPassword));
            requestFocus(CurrentPassword);

            err_msg = true;

        } else if (!Config.hash(CurrentPassword_txt).equals(pref.getString(Config.user_password, ""))) {

            CurrentPassword.setError(getActivity().getResources().getString(R.string.err_msg_CurrentPassword1));
            requestFocus(CurrentPassword);

            err_msg = true;

        } else {
            CurrentPassword.setError(null);
        }

        return err_msg;
    }

    /**
     * The new password is rejected only when it is empty after trimming.
     */
    private boolean check_NewPassword() {

        boolean err_msg = false;
        String NewPassword_txt = NewPassword.getText().toString().trim();
        if (NewPassword_txt.length() == 0) {

            NewPassword.setError(getActivity().getResources().getString(R.string.err_msg_NewPassword));
            requestFocus(NewPassword);

            err_msg = true;

        } else {
            NewPassword.setError(null);
        }

        return err_msg;
    }

    /**
     * Both fields are trimmed before comparing, so "pass1" and " pass1" count as matching.
     * Emptiness is checked first and has its own message.
     */
    private boolean check_ConfirmPassword() {

        boolean err_msg = false;
        String NewPassword_txt = NewPassword.getText().toString().trim();
        String ConfirmPassword_txt = ConfirmPassword.getText().toString().trim();

        if (ConfirmPassword_txt.length() == 0) {

            ConfirmPassword.setError(getActivity().getResources().getString(R.string.err_msg_ConfirmPassword));
            requestFocus(ConfirmPassword);

            err_msg = true;

        } else if (!ConfirmPassword_txt.equals(NewPassword_txt)) {

            ConfirmPassword.setError(getActivity().getResources().getString(R.string.err_msg_ConfirmPassword1));
            requestFocus(ConfirmPassword);

            err_msg = true;

        } else {
            ConfirmPassword.setError(null);
        }

        return err_msg;
    }

    /**
     * The always-visible soft input mode is set only when requestFocus succeeds, so the keyboard
     * appears on the field being flagged.
     */
    public void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Holds the field it watches and, after each edit, dispatches on that field's id to the
     * matching check.
     */
    private class MyTextWatcher implements TextWatcher {

        View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {

            // Ids other than the three password fields match no case and do nothing.
            switch (view.getId()) {

                case R.id.CurrentPassword:
                    check_CurrentPassword();
                    break;

                case R.id.NewPassword:
                    check_NewPassword();
                    break;

                case R.id.ConfirmPassword:
                    check_ConfirmPassword();
                    break;

            }
        }
    }
}
