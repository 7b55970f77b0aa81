/*
 * Runs the account sign-up screen: it collects personal details, login credentials and a sponsor,
 * checks them, and posts a register request. A sponsor username, typed in or filled from a QR
 * scan, starts a lookup on the same endpoint. That lookup writes the sponsor's name into its field
 * and turns the submit button back on. A text watcher on each field shows errors as the user
 * types. Submitting asks for confirmation, then runs an ordered chain of checks that stops at the
 * first failure with a notice. The shared `position` value starts as "right", is replaced by a
 * scan result, and is sent with the registration.
 */
package com.jalnono.wonproject.start_up_screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity {

    /**
     * onActivityResult compares against this value so that only the scanner's reply is handled as
     * a sponsor result.
     */
    static final int SCAN_QR_REQUEST = 1;  // The request code

    @BindView(R.id.til_register_first_name)
    TextInputLayout tilRegisterFirstName;
    @BindView(R.id.til_register_last_name)
    TextInputLayout tilRegisterLastName;
    @BindView(R.id.til_register_email)
    TextInputLayout tilRegisterEmail;
    @BindView(R.id.til_register_username)
    TextInputLayout tilRegisterUsername;
    @BindView(R.id.til_register_password)
    TextInputLayout tilRegisterPassword;
    @BindView(R.id.til_register_phone_number)
    TextInputLayout tilRegisterPhoneNumber;
    @BindView(R.id.til_register_confirm_password)
    TextInputLayout tilRegisterConfirmPassword;
    @BindView(R.id.edt_register_first_name)
    TextInputEditText edtRegisterFirstName;
    @BindView(R.id.edt_register_last_name)
    TextInputEditText edtRegisterLastName;
    @BindView(R.id.edt_register_email)
    TextInputEditText edtRegisterEmail;
    @BindView(R.id.edt_register_username)
    TextInputEditText edtRegisterUsername;
    @BindView(R.id.edt_register_password)
    TextInputEditText edtRegisterPassword;
    @BindView(R.id.edt_register_phone_number)
    TextInputEditText edtRegisterPhoneNumber;
    @BindView(R.id.edt_register_confirm_password)
    TextInputEditText edtRegisterConfirmPassword;
    @BindView(R.id.cb_register_terms)
    CheckBox cbRegisterTerms;
    @BindView(R.id.btn_register_submit)
    Button btnRegisterSubmit;

    DatabaseHelper mDatabaseHelper;

    API mAPI;
    Globals mGlobals;

    @BindView(R.id.edt_register_sponsor_name)
    TextInputEditText edtRegisterSponsorName;
    @BindView(R.id.edt_register_sponsor_username)
    TextInputEditText edtRegisterSponsorUsername;
    @BindView(R.id.til_register_sponsor_name)
    TextInputLayout tilRegisterSponsorName;
    @BindView(R.id.til_register_sponsor_username)
    TextInputLayout tilRegisterSponsorUsername;


    private String userGender;
    private boolean hasSponsor;


    /**
     * Opens the scanner with task "get_sponsor"; its reply comes back through onActivityResult
     * under SCAN_QR_REQUEST.
     */
    @OnClick(R.id.btn_scan_qr)
    public void scanQR() {

        Intent i = new Intent(SignUpActivity.this, BarcodeScannerActivity.class);
        i.putExtra("task", "get_sponsor");
        startActivityForResult(i, SCAN_QR_REQUEST);

    }

    /**
     * Sent as the "position" parameter on registration; it keeps "right" unless a scan result
     * replaces it.
     */
    private String position = "right";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Binding must come before validateFields, because that method attaches listeners to the
        // bound fields.
        ButterKnife.bind(this);
        setTitle("Create Account");

        // These helpers are created before the watchers are attached, since every watcher callback
        // and every request goes through them.
        mAPI = new API(SignUpActivity.this);
        mGlobals = new Globals(this);
        mDatabaseHelper = new DatabaseHelper(this);

        validateFields();

    }


    /**
     * Only a RESULT_OK reply to the scan request is used; a cancelled scan leaves the fields and
     * `position` unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == SCAN_QR_REQUEST) {

            if (resultCode == RESULT_OK) {

                String sponsor_username = data.getStringExtra("SPONSOR_USERNAME");
                // The scanned position overwrites the default, so a later submit sends the scanned
                // value.
                position = data.getStringExtra("POSITION");
                mGlobals.toast(position);
                // setText also fires the username field's watcher, which disables submit and
                // starts its own lookup for the same text.
                edtRegisterSponsorUsername.setText(sponsor_username);
                // A second lookup for the same username. Because the text has not changed, the
                // stale-reply check lets both replies apply.
                getSponsorDetails();

            }

        }

    }

    /**
     * Only a "YES" answer in the confirmation dialog leads to the checks; "NO" does nothing.
     */
    @OnClick(R.id.btn_register_submit)
    public void onViewClicked() {

        mGlobals.alert("Confirm", "Are you sure you want to create an account?", "YES", "NO", null, SignUpActivity.this, true, new Globals.Callback() {

            @Override
            public void onPickCallback(Boolean answer) {

                if (answer) {
                    checkingBeforeSubmit();
                }


            }

        });


    }


    /**
     * Checks are run in order: sponsor username, first name and username, password, password
     * match, phone, email present, email format, resolved sponsor name, and terms box. The first
     * failure shows a notice and stops the chain, so submit runs only when every check passes.
     */
    private void checkingBeforeSubmit() {

        // -----------------------------------Check first if edittext fields are empty or no-----------------------------

        if (mGlobals.validateField(tilRegisterSponsorUsername, edtRegisterSponsorUsername, true, "Enter sponsor username")) {
            if (!mGlobals.validateField(tilRegisterFirstName, edtRegisterFirstName, true, getString(R.string.err_msg_first_name)) ||
                    !mGlobals.validateField(tilRegisterUsername, edtRegisterUsername, true, getString(R.string.err_msg_username))) {

                mGlobals.okMessage("Notice", "Please answer all fields.", SignUpActivity.this);
            } else {


                // The match check sits inside the presence check, so an empty password is reported
                // before any mismatch. Both sides are trimmed: "abc" and "abc " count as equal.
                if (mGlobals.validateField(tilRegisterPassword, edtRegisterPassword, true, getString(R.string.err_msg_password))) {
                    // check if passwords are equal or not-------------------------------------------------
                    if (!mGlobals.validateField(tilRegisterPassword, edtRegisterPassword,
                            matchPasswords(edtRegisterPassword.getText().toString().trim(), edtRegisterConfirmPassword.getText().toString().trim()) &&
                                    !edtRegisterPassword.equals("")
                            , getString(R.string.err_msg_confirm_password))) {

                        mGlobals.okMessage("Notice", "Please answer all fields.", SignUpActivity.this);

                    } else {


                        if (mGlobals.validateField(tilRegisterPhoneNumber, edtRegisterPhoneNumber, true, getString(R.string.err_msg_mobile_number))) {


                            if (mGlobals.validateField(tilRegisterEmail, edtRegisterEmail, true, getString(R.string.err_msg_email))) {

                                // Format is tested only once the email is present, so the user
                                // sees one error at a time.
                                if (mGlobals.validateField(tilRegisterEmail, edtRegisterEmail,
                                        isValidEmail(edtRegisterEmail.getText().toString().trim()),
                                        getString(R.string.err_msg_valid_email))) {

                                    // The name field is cleared at the start of each lookup and
                                    // filled only by a valid reply. An empty name therefore means
                                    // the sponsor username has not resolved, and registration is
                                    // refused.
                                    if (!String.valueOf(edtRegisterSponsorName.getText()).isEmpty()) {


                                        // The terms box is the last gate before the request is
                                        // sent.
                                        if (cbRegisterTerms.isChecked()) {

                                            submit();

                                        } else {

                                            mGlobals.okMessage("Notice", "You need to agree with the terms and conditions to proceed.", SignUpActivity.this);
                                        }

                                    } else {

                                        mGlobals.okMessage("Notice", "Please provide an existing sponsor username.", SignUpActivity.this);
                                    }

                                } else {
                                    mGlobals.okMessage("Notice", "Please answer all fields.", SignUpActivity.this);

                                }

                            } else {

                                if (!mGlobals.validateField(tilRegisterEmail, edtRegisterEmail, true, getString(R.string.err_msg_email))) {

                                    mGlobals.okMessage("Notice", "Please answer all fields.", SignUpActivity.this);

                                }

                            }

                        } else {

                            mGlobals.okMessage("Notice", "Please answer all fields.", SignUpActivity.this);

                        }

                    }
                } else {

                    if (!mGlobals.validateField(tilRegisterPassword, edtRegisterPassword, true, getString(R.string.err_msg_password))) {

                        mGlobals.okMessage("Notice", "Please answer all fields.", SignUpActivity.this);

                    }
                }


            }//check if edittext fields are empty per pane

        } else {

            mGlobals.okMessage("Notice", "Please answer all fields.", SignUpActivity.this);

        }
        //-----------------------------------End of Checking if edittext fields are empty or no-----------------------------

    }


    /**
     * Builds the form parameters and posts them to the register endpoint. A dialog that cannot be
     * cancelled confirms success; otherwise the server's status message is shown.
     */
    private void submit() {

        // Values are sent as typed, except the passwords, which are sent trimmed as they were
        // compared and as login sends them.
        Map<String, String> param = new HashMap<>();
        param.put("task", "register");
        param.put("sponsor", String.valueOf(edtRegisterSponsorUsername.getText()));
        param.put("email", String.valueOf(edtRegisterEmail.getText()));
        param.put("username", String.valueOf(edtRegisterUsername.getText()));
        param.put("password", String.valueOf(edtRegisterPassword.getText()).trim());
        param.put("confirm_password", String.valueOf(edtRegisterConfirmPassword.getText()).trim());
        param.put("firstname", String.valueOf(edtRegisterFirstName.getText()));
        param.put("lastname", String.valueOf(edtRegisterLastName.getText()));
        param.put("contact_number", String.valueOf(edtRegisterPhoneNumber.getText()));
        // Either the default "right" or the position taken from the last scan.
        param.put("position", position);

        mAPI.api_request("POST", Endpoints.API_REGISTER, param, true,SignUpActivity.this, new API.VolleyCallback() {


            @Override
            public void onResponseCallback(String response) {
                mGlobals.log("TAG", response);

                try {
                    JsonParser parser = new JsonParser();
                    JsonObject jobject = parser.parse(response).getAsJsonObject();

                    // Extracting status message from parsed JSON
                    String status_message = jobject.get("status_message").getAsString();
                    Boolean valid = jobject.get("valid").getAsBoolean();

                    // "valid" decides the branch. If it or "status_message" is missing, Gson
                    // returns null, the call throws, and the catch below handles it.
                    if (valid) {


                        JSONObject json_response = new JSONObject(response);
                        // The data object must be present for success to show. If it is missing,
                        // JSONException goes to the catch below, which shows the response and the
                        // error.
                        JSONObject json_data = json_response.getJSONObject("data");

                        AlertDialog.Builder builder = new AlertDialog.Builder(SignUpActivity.this);
                        // Without a cancel option, the only way out of the dialog is OK, which
                        // moves on to login.
                        builder.setCancelable(false);
                        builder.setTitle("Done");
                        builder.setMessage("Successfully created an account.");
                        builder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();

                                        // Opens the login screen; nothing here closes this
                                        // activity.
                                        Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
                                        startActivity(intent);

                                    }
                                });


                        builder.create().show();


                    } else {

                        mGlobals.log("TAG", status_message);
                        mGlobals.okMessage("Notice", status_message, SignUpActivity.this);


                    }


                } catch (Exception e) {
                    // Any parse or key error ends up here, and the raw response is shown joined to
                    // the error text.
                    mGlobals.log("TAG", e.toString());
                    mGlobals.dialog(response + e.toString(), SignUpActivity.this);
                }


            }
        });


    }

    /**
     * Looks up the name behind the username currently in the sponsor field and re-enables submit
     * when a usable reply comes back. It is called on every edit of that field and after a scan.
     */
    private void getSponsorDetails() {

        // Cleared first so that a failed or invalid lookup leaves the name empty, which blocks
        // submit in checkingBeforeSubmit.
        edtRegisterSponsorName.setText("");
        Map<String, String> param = new HashMap<>();
        param.put("task", "get_sponsor_details");
        // The username is captured at request time so the reply can be matched against what the
        // field holds when it arrives.
        final String sponsor = String.valueOf(edtRegisterSponsorUsername.getText());
        param.put("sponsor", sponsor);

        mAPI.api_request("POST", Endpoints.API_REGISTER, param, false,SignUpActivity.this, new API.VolleyCallback() {


            @Override
            public void onResponseCallback(String response) {
                mGlobals.log("TAG", response.toString());
                // A reply for text the user has since changed is dropped; the newest lookup decides.
                if (!sponsor.equals(String.valueOf(edtRegisterSponsorUsername.getText()))) return;

                try {
                    JsonParser parser = new JsonParser();
                    JsonObject jobject = parser.parse(response).getAsJsonObject();

                    // Extracting status message from parsed JSON
                    String status_message = jobject.get("status_message").getAsString();

                    Boolean valid = jobject.get("valid").getAsBoolean();

                    mGlobals.log("TAG", response);

                    // On a valid reply the name is shown. On an invalid one the name stays empty,
                    // yet submit is enabled, so the refusal comes later from the sponsor-name
                    // check.
                    if (valid) {


                        JSONObject json_response = new JSONObject(response);
                        JSONObject json_data = json_response.getJSONObject("data");


                        // Each getString throws if its key is absent. In that case the catch runs,
                        // the name stays empty and the button stays as it was.
                        String id_no = json_data.getString("id_no");
                        String name = json_data.getString("name");
                        String sponsor_id = json_data.getString("sponsor_id");
                        String activation_flag = json_data.getString("activation_flag");


                        edtRegisterSponsorName.setText(name);
                        // Undoes the disabled state and half opacity set by the sponsor watcher.
                        btnRegisterSubmit.setEnabled(true);
                        btnRegisterSubmit.setAlpha(1.0f);

                    } else {

                        mGlobals.log("TAG", status_message);
                        btnRegisterSubmit.setEnabled(true);
                        btnRegisterSubmit.setAlpha(1.0f);

                    }


                } catch (Exception e) {
                    // After an exception the button is left as the watcher set it, disabled at
                    // half opacity, until another edit triggers a new lookup.
                    mGlobals.log("TAG", e.toString());
                }


            }
        });

    }


    /**
     * Attaches one watcher per field. Each watcher keeps its own view, so a single class serves
     * every field through afterTextChanged.
     */
    private void validateFields() {

        edtRegisterSponsorUsername.addTextChangedListener(new MyTextWatcher(edtRegisterSponsorUsername));
        edtRegisterFirstName.addTextChangedListener(new MyTextWatcher(edtRegisterFirstName));
        edtRegisterLastName.addTextChangedListener(new MyTextWatcher(edtRegisterLastName));
        edtRegisterUsername.addTextChangedListener(new MyTextWatcher(edtRegisterUsername));
        edtRegisterPassword.addTextChangedListener(new MyTextWatcher(edtRegisterPassword));
        edtRegisterConfirmPassword.addTextChangedListener(new MyTextWatcher(edtRegisterConfirmPassword));
        edtRegisterPhoneNumber.addTextChangedListener(new MyTextWatcher(edtRegisterPhoneNumber));
        edtRegisterEmail.addTextChangedListener(new MyTextWatcher(edtRegisterEmail));

    }

    /**
     * Chooses which check to run by the id of the view it was created for. Ids with no case below
     * are ignored.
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


        /**
         * Runs after every edit, including programmatic setText calls, so the scan result also
         * passes through here.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                // Each edit disables submit at half opacity and starts a fresh lookup. The newest
                // reply turns the button back on; replies for older text are dropped.
                case R.id.edt_register_sponsor_username:
                    mGlobals.validateField(tilRegisterSponsorUsername, edtRegisterSponsorUsername, true, "Enter sponsor username");
                    btnRegisterSubmit.setEnabled(false);
                    btnRegisterSubmit.setAlpha(0.5f);
                    getSponsorDetails();
                    break;


                case R.id.edt_register_first_name:
                    mGlobals.validateField(tilRegisterFirstName, edtRegisterFirstName, true, getString(R.string.err_msg_first_name));
                    break;
                case R.id.edt_register_last_name:
                    mGlobals.validateField(tilRegisterLastName, edtRegisterLastName, true, getString(R.string.err_msg_last_name));
                    break;

                case R.id.edt_register_username:
                    mGlobals.validateField(tilRegisterUsername, edtRegisterUsername, true, getString(R.string.err_msg_username));
                    break;

                case R.id.edt_register_password:
                    // A matching password also clears the error on the confirm field, so fixing
                    // either side removes both errors.
                    if (mGlobals.validateField(tilRegisterPassword, edtRegisterPassword, true, getString(R.string.err_msg_password))) {
                        if (mGlobals.validateField(tilRegisterPassword, edtRegisterPassword, matchPasswords(edtRegisterPassword.getText().toString().trim(), edtRegisterConfirmPassword.getText().toString().trim()),
                                getString(R.string.err_msg_confirm_password))) {
                            mGlobals.removeError(tilRegisterConfirmPassword);
                        }
                    }
                    break;
                case R.id.edt_register_confirm_password:
                    // Mirrors the password case: on a match, the error on the password field is
                    // cleared.
                    if (mGlobals.validateField(tilRegisterConfirmPassword, edtRegisterConfirmPassword, true, getString(R.string.err_msg_confirm_password))) {
                        if (mGlobals.validateField(tilRegisterConfirmPassword, edtRegisterConfirmPassword,
                                matchPasswords(edtRegisterPassword.getText().toString().trim(), edtRegisterConfirmPassword.getText().toString().trim())
                                , getString(R.string.err_msg_confirm_password))) {
                            mGlobals.removeError(tilRegisterPassword);

                        }
                    }

                    break;

                case R.id.edt_register_phone_number:
                    mGlobals.validateField(tilRegisterPhoneNumber, edtRegisterPhoneNumber, true, getString(R.string.err_msg_mobile_number));
                    break;

                case R.id.edt_register_email:
                    // The format check runs only when the field is non-empty, so an empty field
                    // shows the "required" message and not the format one.
                    if (mGlobals.validateField(tilRegisterEmail, edtRegisterEmail, true, getString(R.string.err_msg_email))) {
                        mGlobals.validateField(tilRegisterEmail, edtRegisterEmail, isValidEmail(edtRegisterEmail.getText().toString().trim()), getString(R.string.err_msg_valid_email));

                    }
                    break;
            }
        }
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Exact, case-sensitive comparison. Callers trim both values first, so only surrounding spaces
     * are ignored.
     */
    private static boolean matchPasswords(String password, String confirmPassword) {
        return password.equals(confirmPassword);
    }


}
