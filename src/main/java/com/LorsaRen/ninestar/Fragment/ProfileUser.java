/*
 * Edits the user's own profile. Four fields are filled from the user_* and additional_contact
 * preferences. The full name is checked both while typing and on Update, and a valid form is sent
 * through WS_ProfileUser when the device is online. Email and contact number are only shown; the
 * request carries the additional contact, the full name and u_id in that order, with "0" as the id
 * fallback.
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
import com.LorsaRen.ninestar.WebService.WS_ProfileUser;

public class ProfileUser extends Fragment
{
    private SimpleEditTextView FullName,Email;
    private SimpleEditTextView ContactNumber,AdditionalContactNumber;
    private BoldTextView Update;
    private SharedPreferences pref;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v =  inflater.inflate(R.layout.fragment_profile_user, container, false);
        pref = getActivity().getSharedPreferences(Config.pref_name, Context.MODE_PRIVATE);

        FullName=(SimpleEditTextView)v.findViewById(R.id.FullName);
        Email=(SimpleEditTextView)v.findViewById(R.id.Email);
        ContactNumber=(SimpleEditTextView)v.findViewById(R.id.ContactNumber);
        AdditionalContactNumber=(SimpleEditTextView)v.findViewById(R.id.AdditionalContactNumber);

        Update=(BoldTextView)v.findViewById(R.id.Update);

        FullName.setText(pref.getString(Config.user_full_name,""));
        Email.setText(pref.getString(Config.user_email,""));
        ContactNumber.setText(pref.getString(Config.user_contact,""));

        AdditionalContactNumber.setText(pref.getString(Config.additional_contact,""));

        // Only the full name has a watcher, so every edit re-checks it at once, setting or
        // clearing its error.
        FullName.addTextChangedListener(new MyTextWatcher(FullName));

        Update.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Only the full name is checked before sending; the additional contact may be
                // empty.
                if (check_FullName()){
                    if (!CheckNetworkConnection.isConnectionAvailable(getActivity().getApplicationContext())){
                        Config.showAlertForValidation(getActivity(), getResources().getString(R.string.no_internet_connection));
                    } else {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(Update.getWindowToken(), 0);
                        new WS_ProfileUser(getActivity()).execute(new String[]{AdditionalContactNumber.getText().toString(),FullName.getText().toString(),pref.getString(Config.u_id,"0")});
                    }
                }

            }
        });
        return v;
    }
    /**
     * Holds the field it watches and dispatches on that field's id; only FullName has a case, so
     * on any other field the watcher does nothing.
     */
    private class MyTextWatcher implements TextWatcher
    {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {

                case R.id.FullName:
                    check_FullName();
                    break;
            }
        }
    }
    /**
     * Also called from the watcher, so deleting the last character sets the error and brings focus
     * back to this field.
     */
    private boolean check_FullName() {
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

    /**
     * Requests a visible soft keyboard only if focus was granted.
     */
    public void requestFocus(View view) {
        if (view.requestFocus())
        {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
