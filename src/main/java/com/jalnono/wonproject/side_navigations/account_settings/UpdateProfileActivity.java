/*
 * Lets the user edit the profile held in the local database. onCreate fills six text fields from
 * the stored profile row and gives each field a watcher that re-checks it as the user types.
 * Choosing the save toolbar item asks for confirmation; submitForm then checks the required fields
 * in order and posts the trimmed values with the local user id. On a valid reply, the profile
 * returned by the server is written back to the local database before the screen closes. The
 * watchers and submitForm both validate through Globals.validateField with the same arguments, so
 * typing and saving apply the same rules.
 */
package com.jalnono.wonproject.side_navigations.account_settings;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateProfileActivity extends AppCompatActivity {
    public static final String TAG = "UpdateProfileActivity";

    @BindView(R.id.til_username)
    TextInputLayout tilUsername;
    @BindView(R.id.til_first_name)
    TextInputLayout tilFirstname;
    @BindView(R.id.til_middle_name)
    TextInputLayout tilMiddlename;
    @BindView(R.id.til_last_name)
    TextInputLayout tilLastname;
    @BindView(R.id.til_mobile_number)
    TextInputLayout tilMobileNumber;
    @BindView(R.id.til_email)
    TextInputLayout tilEmail;

    @BindView(R.id.et_username)
    TextInputEditText etUsername;
    @BindView(R.id.et_first_name)
    TextInputEditText etFirstname;
    @BindView(R.id.et_middle_name)
    TextInputEditText etMiddlename;
    @BindView(R.id.et_last_name)
    TextInputEditText etLastname;
    @BindView(R.id.et_mobile_number)
    TextInputEditText etMobileNumber;
    @BindView(R.id.et_email)
    TextInputEditText etEmail;

    private final int GALLERY = 1;
    private Boolean granted = false;
    private Bitmap bitmap = null;

    /**
     * Created in onCreate; every other method and both callbacks use them, so they must be set
     * before any menu item can be handled.
     */
    DatabaseHelper mDatabaseHelper;
    Globals mGlobals;
    API mAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        getSupportActionBar().setTitle("Update Profile");
        // Must follow setContentView, because binding looks up each @BindView id in the inflated
        // layout, and a missing view makes that lookup throw.
        ButterKnife.bind(this);

        mDatabaseHelper = new DatabaseHelper(this);
        mGlobals = new Globals(this);
        mAPI = new API(this);
        mGlobals.log(TAG, "onCreate()");

        // Only the first row is read, and columns are taken by position, so the query must keep
        // the order id, username, first, middle and last name, contact, email. On an empty result
        // the cursor stays before the first row and the getString calls throw.
        Cursor c = mDatabaseHelper.getUpdateProfile();
        c.moveToNext();

        String id = c.getString( 0 );
        String username = c.getString( 1 );
        String firstname = c.getString( 2 );
        String middlename = c.getString( 3 );
        String lastname = c.getString( 4 );
        String contact = c.getString( 5 );
        String email = c.getString( 6 );
        c.close();

        etUsername.setText(username);
        etFirstname.setText(firstname);
        etMiddlename.setText(middlename);
        etLastname.setText(lastname);
        etMobileNumber.setText(contact);
        etEmail.setText(email);

        // Watchers are attached only after the fields are filled, so loading the stored values
        // does not run validation on open. The middle-name watcher has no matching case in
        // afterTextChanged, so edits there are never checked.
        etUsername.addTextChangedListener(new MyTextWatcher(etUsername));
        etFirstname.addTextChangedListener(new MyTextWatcher(etFirstname));
        etMiddlename.addTextChangedListener(new MyTextWatcher(etMiddlename));
        etLastname.addTextChangedListener(new MyTextWatcher(etLastname));
        etMobileNumber.addTextChangedListener(new MyTextWatcher(etMobileNumber));
        etEmail.addTextChangedListener(new MyTextWatcher(etEmail));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.update_profile_toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every item other than save falls to the default branch and leaves the screen. The method
     * returns true in all cases, so the selection counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mGlobals.log(TAG, "onOptionsItemSelected()");

        switch (item.getItemId()){
            case R.id.item_save:
                // submitForm runs only when the callback reports true, so choosing Cancel sends
                // nothing and leaves the form as typed.
                mGlobals.alert("Confirmation", "Update profile?",
                        "Update", "Cancel", null, this, true, new Globals.Callback() {
                    @Override
                    public void onPickCallback(Boolean status) {
                        if (status) {
                            submitForm();
                        }
                    }
                });

                break;

            default:
                onBackPressed();
        }

        return true;
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void submitForm() {
        mGlobals.log(TAG, "submitForm()");

        // Required fields are checked one at a time and the first failure returns at once, so
        // later fields are not checked on that attempt. Middle name is optional and has no check.
        if (!mGlobals.validateField(tilUsername, etUsername, true, getString(R.string.err_msg_username)))
            return;
        if (!mGlobals.validateField(tilFirstname, etFirstname, true, getString(R.string.err_msg_first_name)))
            return;
        if (!mGlobals.validateField(tilLastname, etLastname, true, getString(R.string.err_msg_last_name)))
            return;
        if (!mGlobals.validateField(tilMobileNumber, etMobileNumber, true, getString(R.string.err_msg_mobile_number)))
            return;

        // Email is first checked as required. Only when that call returns true is the format
        // checked, with isValidEmail's result passed in as the condition.
        if (mGlobals.validateField(tilEmail, etEmail, true, getString(R.string.err_msg_email))) {
            if (!mGlobals.validateField(tilEmail, etEmail, isValidEmail(etEmail.getText().toString().trim()), getString(R.string.err_msg_valid_email)))
                return;
        } else {
            if (!mGlobals.validateField(tilEmail, etEmail, true, getString(R.string.err_msg_email)))
                return;
        }

        // Every value is trimmed before sending, so "  Ann " is posted as "Ann". user_id comes
        // from the local database, not from the form.
        Map<String, String> params = new HashMap<String, String>();
        params.put("task", "update_profile");
        params.put("user_id", Integer.toString(mDatabaseHelper.getUserID()));
        params.put("username", etUsername.getText().toString().trim());
        params.put("firstname", etFirstname.getText().toString().trim());
        params.put("middlename", etMiddlename.getText().toString().trim());
        params.put("lastname", etLastname.getText().toString().trim());
        params.put("mobile_number", etMobileNumber.getText().toString().trim());
        params.put("email", etEmail.getText().toString().trim());

        // All follow-up work, including the local database update and closing the screen, happens
        // in this callback once the reply arrives.
        mAPI.api_request("POST", Endpoints.API_UPDATE_PROFILE, params, true, this,
                new API.VolleyCallback() {
                    @Override
                    public void onResponseCallback(String response) {
                        mGlobals.log(TAG, response);

                        try {
                            // status_message and valid are read first. A body that is not JSON, or
                            // that lacks either key, throws and is logged and shown in the catch.
                            JsonObject responseObject = new JsonParser().parse(response).getAsJsonObject();
                            String statusMessage = responseObject.get("status_message").getAsString();
                            Boolean valid = responseObject.get("valid").getAsBoolean();

                            // When valid is false, the status message is only logged, and the
                            // screen stays open with the entered values.
                            if (valid) {
                                // The same body is parsed again with org.json to reach the data
                                // array. Only its first element is used; a missing or empty array
                                // throws into the catch below.
                                JSONObject jsonResponse = new JSONObject(response);
                                JSONArray jsonArray = jsonResponse.getJSONArray("data");
                                JSONObject JO = jsonArray.getJSONObject(0);

                                // user_id and ewallet are parsed as numbers. A value such as "12"
                                // works, but a non-numeric one throws NumberFormatException, and
                                // the catch reports it like any other parse failure.
                                Integer user_id = Integer.parseInt(JO.get("user_id").toString());
                                String username = JO.get("username").toString();
                                String firstname_ = JO.get("firstname").toString();
                                String middlename_ = JO.get("middlename").toString();
                                String lastname_ = JO.get("lastname").toString();
                                String name = JO.get("name").toString();
                                String email_ = JO.get("email").toString();
                                String contact = JO.get("contact").toString();
                                Double ewallet = Double.parseDouble(JO.get("ewallet").toString());
                                String profile_pic = JO.get("profile_pic").toString();
                                String cart_id = JO.get("cart_id").toString();

                                // The local row is overwritten with the server's returned values,
                                // not the form's. This happens before the success alert appears,
                                // so the stored profile is already updated whatever the user picks
                                // in the alert.
                                mDatabaseHelper.updateProfile(user_id, username, firstname_,
                                        middlename_, lastname_, name, contact, email_, profile_pic);

                                mGlobals.alert(null, statusMessage, "Ok", null, null,
                                        UpdateProfileActivity.this, true, new Globals.Callback() {
                                            @Override
                                            public void onPickCallback(Boolean status) {
                                                if (status) {
                                                    // The screen closes only after Ok, returning to the
                                                    // previous screen with the local database already
                                                    // holding the new profile.
                                                    onBackPressed();
                                                }
                                            }
                                        });
                            } else {
                                mGlobals.log(TAG, statusMessage);
                            }
                        } catch (Exception e) {
                            mGlobals.log(TAG, e.toString());
                            // The dialog shows the raw response followed by the exception text, so
                            // a reply that is not JSON can be told apart from one with a missing
                            // key.
                            mGlobals.dialog(response + e.toString(), UpdateProfileActivity.this);
                        }
                    }
                });
    }

    /**
     * One watcher is created per field and keeps that field as view. afterTextChanged switches on
     * its id to run the same check submitForm uses for that field, so the error state follows each
     * edit.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            switch (view.getId()) {
                case R.id.et_username:
                    mGlobals.validateField(tilUsername, etUsername, true, getString(R.string.err_msg_username));

                    break;

                case R.id.et_first_name:
                    mGlobals.validateField(tilFirstname, etFirstname, true, getString(R.string.err_msg_first_name));

                    break;

                case R.id.et_last_name:
                    mGlobals.validateField(tilLastname, etLastname, true, getString(R.string.err_msg_last_name));

                    break;

                case R.id.et_mobile_number:
                    mGlobals.validateField(tilMobileNumber, etMobileNumber, true, getString(R.string.err_msg_mobile_number));

                    break;

                case R.id.et_email:
                    // As in submitForm, the format check runs only when the required check returns
                    // true.
                    if (mGlobals.validateField(tilEmail, etEmail, true, getString(R.string.err_msg_email))) {
                        mGlobals.validateField(tilEmail, etEmail, isValidEmail(etEmail.getText().toString().trim()), getString(R.string.err_msg_valid_email));
                    }

                    break;
            }
        }
    }
}
