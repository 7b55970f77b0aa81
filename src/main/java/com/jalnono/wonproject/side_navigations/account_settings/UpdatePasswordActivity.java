/*
 * Lets the user change their password by entering the old one, a new one and a confirmation. A
 * watcher on each field checks it again as the user types, and once the new and confirm values
 * match, each of those two fields clears the other's error through removeError. The save menu item
 * asks for confirmation, then submitForm checks the old password, the new one and the confirmation
 * in that order, stopping at the first failure, and POSTs all three trimmed values with the user
 * id to the profile endpoint. A valid reply shows the server's message and goes back on Ok; no
 * password is written to the local database.
 */
package com.jalnono.wonproject.side_navigations.account_settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnono.wonproject.R;
import com.jalnono.wonproject.globals.Endpoints;
import com.jalnono.wonproject.globals.API;
import com.jalnono.wonproject.globals.DatabaseHelper;
import com.jalnono.wonproject.globals.Globals;

import java.util.HashMap;
import java.util.Map;

public class UpdatePasswordActivity extends AppCompatActivity {

    /**
     * Passed as the tag to every mGlobals.log call in this activity.
     */
    public static final String TAG = "UpdatePasswordActivity";

    DatabaseHelper          mDatabaseHelper;
    Globals                 mGlobals;
    API                     mAPI;

    @BindView(R.id.til_old_password)                TextInputLayout         tilOldPassword;
    @BindView(R.id.til_new_password)                TextInputLayout         tilNewPassword;
    @BindView(R.id.til_confirm_password)            TextInputLayout         tilConfirmPassword;

    @BindView(R.id.et_old_password)                 TextInputEditText       etOldPassword;
    @BindView(R.id.et_new_password)                 TextInputEditText       etNewPassword;
    @BindView(R.id.et_confirm_password)             TextInputEditText       etConfirmPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        getSupportActionBar().setTitle("Update Password");

        // bind has to come after setContentView so the six ids resolve in the inflated layout.
        ButterKnife.bind(this);

        mDatabaseHelper = new DatabaseHelper(this);
        mGlobals = new Globals(this);
        mAPI = new API(this);

        // Each field gets its own watcher instance, which keeps that field's view so
        // afterTextChanged can pick the right branch by id.
        etOldPassword.addTextChangedListener(new MyTextWatcher(etOldPassword));
        etNewPassword.addTextChangedListener(new MyTextWatcher(etNewPassword));
        etConfirmPassword.addTextChangedListener(new MyTextWatcher(etConfirmPassword));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.update_profile_toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mGlobals.log(TAG,"onOptionsItemSelected()");

        switch (item.getItemId()) {
            case R.id.item_save:
                // Only a positive answer in the callback reaches submitForm; Cancel leaves the
                // fields as they are.
                mGlobals.alert(
                        "Confirmation",
                        "Update profile?",
                        "Update",
                        "Cancel",
                        null,
                        this,
                        true,
                        new Globals.Callback() {
                            @Override
                            public void onPickCallback(Boolean isOk){
                                if(isOk){
                                    submitForm();
                                }
                            }
                        }
                );
                break;
            default:
                onBackPressed();
                break;
        }

        return true;
    }


    /**
     * Exact, case-sensitive comparison; callers trim both values first, so "abc " and "abc" match,
     * but "Abc" and "abc" do not.
     */
    private static boolean matchPasswords(String pass1, String pass2) {
        return pass1.equals(pass2);
    }

    private void submitForm() {
        mGlobals.log(TAG,"submitForm()");

        // The old password is checked first, and a failure returns before the new and confirm
        // fields are looked at.
        if (!mGlobals.validateField(tilOldPassword, etOldPassword, true, getString(R.string.err_msg_old_password))) {
            return;
        }

        // When the new field passes its basic check, it is checked a second time with the match
        // result as the condition and the confirm-mismatch message, so a mismatch also marks the
        // new field; when the basic check fails, the else branch makes the same call and stops if
        // it fails again.
        if(mGlobals.validateField(tilNewPassword, etNewPassword, true, getString(R.string.err_msg_new_password))) {
            if (!mGlobals.validateField(tilNewPassword, etNewPassword, matchPasswords(etNewPassword.getText().toString().trim(), etConfirmPassword.getText().toString().trim()) && !etNewPassword.equals(""), getString(R.string.err_msg_confirm_password))) {
                return;
            }
        }
        else{
            if (!mGlobals.validateField(tilNewPassword, etNewPassword, true, getString(R.string.err_msg_new_password))) {
                return;
            }
        }

        // For new "abc" and confirm "abd", matchPasswords gives false, and that false was already
        // the condition for the new field above, so a rejection there returns before this block is
        // reached.
        if(mGlobals.validateField(tilConfirmPassword,etConfirmPassword,true,getString(R.string.err_msg_confirm_password))){
            if (!mGlobals.validateField(tilConfirmPassword, etConfirmPassword, matchPasswords(etNewPassword.getText().toString().trim(), etConfirmPassword.getText().toString().trim()) && !etConfirmPassword.equals(""), getString(R.string.err_msg_confirm_password))) {
                return;
            }
        }
        else{
            if (!mGlobals.validateField(tilConfirmPassword, etConfirmPassword, true, getString(R.string.err_msg_confirm_password))) {
                return;
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("task","update_password");
        params.put("user_id",           Integer.toString(mDatabaseHelper.getUserID()));
        params.put("old_password",      etOldPassword.getText().toString().trim());
        params.put("new_password",      etNewPassword.getText().toString().trim());
        // The confirmation is sent as well, each value trimmed in the same way as for the match
        // check.
        params.put("confirm_password",  etConfirmPassword.getText().toString().trim());

        mAPI.api_request("POST", Endpoints.API_PROFILE, params, true, UpdatePasswordActivity.this, new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {
                try {
                    JsonObject jsonObject = (new JsonParser()).parse(result).getAsJsonObject();
                    String status_message = jsonObject.get("status_message").getAsString();
                    Boolean valid = jsonObject.get("valid").getAsBoolean();

                    // On a valid reply the screen closes only after Ok; when valid is false the
                    // status message goes to the log.
                    if(valid) {
                        mGlobals.alert(null,status_message,"Ok",null,null, UpdatePasswordActivity.this, true, new Globals.Callback() {
                            @Override
                            public void onPickCallback(Boolean isOk){
                                if(isOk){
                                    onBackPressed();
                                }
                            }
                        });
                    }
                    else{
                        mGlobals.log(TAG, status_message);
                    }

                }
                catch (Exception e){
                    // Parse errors and missing keys end up here; they are logged and shown.
                    mGlobals.log(TAG,e.toString());
                    mGlobals.dialog(result + e.toString(), UpdatePasswordActivity.this);
                }
            }
        });
    }

    /**
     * Runs on every edit the same per-field checks that submitForm uses; here the results only
     * change which errors are shown.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;
        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.et_old_password:
                    mGlobals.validateField(tilOldPassword, etOldPassword, true, getString(R.string.err_msg_old_password));
                    break;
                // When the new password passes both its basic and its match check, the confirm
                // field's error is removed, because one match settles both fields.
                case R.id.et_new_password:
                    if(mGlobals.validateField(tilNewPassword, etNewPassword, true, getString(R.string.err_msg_new_password))){
                        if(mGlobals.validateField(tilNewPassword, etNewPassword, matchPasswords(etNewPassword.getText().toString().trim(), etConfirmPassword.getText().toString().trim()) && !etNewPassword.equals(""), getString(R.string.err_msg_confirm_password))){
                            mGlobals.removeError(tilConfirmPassword);
                        }
                    }
                    break;
                // Mirrors the branch above: a matching confirmation removes the new password
                // field's error.
                case R.id.et_confirm_password:
                    if(mGlobals.validateField(tilConfirmPassword, etConfirmPassword, true, getString(R.string.err_msg_confirm_password))){
                        if(mGlobals.validateField(tilConfirmPassword, etConfirmPassword, matchPasswords(etNewPassword.getText().toString().trim(), etConfirmPassword.getText().toString().trim()) && !etConfirmPassword.equals(""), getString(R.string.err_msg_confirm_password))) {
                            mGlobals.removeError(tilNewPassword);
                        }
                    }
                    break;
            }
        }
    }

}
