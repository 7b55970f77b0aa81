/*
 * Login screen that checks the username and password fields with Globals.validateField and posts
 * them to the login endpoint. When the server reports the credentials valid, it saves the returned
 * user record to the local database and opens MainActivity. Field checks run on every text change,
 * through a watcher attached to each field, and again on submit. onCreate must bind the views and
 * create the Globals, API and DatabaseHelper helpers before either path runs, because the watchers
 * and the response callback both use them.
 */
package com.jalnono.wonproject.start_up_screens;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.jalnono.wonproject.side_navigations.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.edt_login_email)
    TextInputEditText edtLoginEmail;
    @BindView(R.id.til_login_email)
    TextInputLayout tilLoginEmail;
    @BindView(R.id.edt_login_password)
    TextInputEditText edtLoginPassword;
    @BindView(R.id.til_login_password)
    TextInputLayout tilLoginPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    Globals mGlobals;
    API mAPI;
    DatabaseHelper mDatabaseHelper;

    @BindView(R.id.tv_register)
    TextView tvRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        getSupportActionBar().hide();

        mGlobals = new Globals(this);
        mAPI = new API(this);
        mDatabaseHelper = new DatabaseHelper(this);
        // Runs each time the screen is created, before any login response can write to the
        // database.
        mDatabaseHelper.doDBRefresh();

        // Each watcher remembers which field it was attached to, so afterTextChanged can pick the
        // matching validation.
        edtLoginEmail.addTextChangedListener(new MyTextWatcher(edtLoginEmail));
        edtLoginPassword.addTextChangedListener(new MyTextWatcher(edtLoginPassword));

        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentRegister = new Intent(LoginActivity.this, SignUpActivity.class);
                startActivity(intentRegister);
            }
        });
    }

    /**
     * Taps on btn_login arrive here through the listener set in LoginActivity_ViewBinding.
     */
    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        submit();
    }

    /**
     * The two checks are joined with &&, so a failing username check skips the password check and
     * only the username error shows until it passes. Example: with both fields empty, only the
     * username field shows an error.
     */
    public void submit() {
        if (
            mGlobals.validateField(tilLoginEmail, edtLoginEmail, true, getString(R.string.err_msg_username))
            &&
            mGlobals.validateField(tilLoginPassword, edtLoginPassword, true, getString(R.string.err_msg_password))
        ) {
            final Map<String, String> params = new HashMap<>();
            // Both values are trimmed, so leading or trailing spaces typed into the password are
            // not sent.
            params.put("username", edtLoginEmail.getText().toString().trim());
            params.put("password", edtLoginPassword.getText().toString().trim());

            // Perform Login request.
            String URL=Endpoints.API_LOGIN;
            // The reply is handed to this callback as the raw response text.
            mAPI.api_request("POST", URL, params, true, this, new API.VolleyCallback() {
                @Override
                public void onResponseCallback(String apiResponse) {
                    // Treat API response
                    mGlobals.log("TAG",apiResponse);

                    try {
                        // Gson parses the body only to read status_message and valid. A missing
                        // key or a body that is not a JSON object throws and lands in the catch
                        // below.
                        JsonObject responseObject = new JsonParser().parse(apiResponse).getAsJsonObject();
                        String statusMessage = responseObject.get("status_message").getAsString();
                        Boolean valid = responseObject.get("valid").getAsBoolean();
                        if(valid){ // Response = success, proceed to store the user data.
                            // On success the same text is parsed again with org.json to read the
                            // data object. getString throws if any listed key is absent, so the
                            // login fails into the catch instead of saving a partial record.
                            JSONObject jsonObject = new JSONObject(apiResponse);
                            JSONObject data = jsonObject.getJSONObject("data");
                            String userId = data.getString("user_id");
                            String name = data.getString("name");
                            String groupCode = data.getString("group_code");
                            String userGroup = data.getString("user_group");
                            String firstName = data.getString("firstname");
                            String middleName = data.getString("middlename");
                            String lastName = data.getString("lastname");
                            String redirectPage = data.getString("redirect_page");
                            String gender = data.getString("gender");
                            String idNo = data.getString("id_no");
                            String eWallet = data.getString("ewallet");
                            String userGroupId = data.getString("user_group_id");
                            String username = data.getString("username");
                            String permissionLevel = data.getString("permission_level");
                            String contact = data.getString("contact");
                            String email = data.getString("email");
                            String btcWalletAddress = data.getString("btc_wallet_address");
                            String btcWalletGuid = data.getString("btc_wallet_guid");
                            String btcWalletLabel = data.getString("btc_wallet_label");
                            String wonWalletAddress = data.getString("won_wallet_address");

                            // user_id, ewallet and user_group_id arrive as strings and are
                            // converted here. A value such as "12a" throws NumberFormatException,
                            // which is also caught below.
                            mDatabaseHelper.addData(Integer.valueOf(userId), username, firstName, middleName,
                                    lastName, name, contact, email, "", Double.valueOf(eWallet), 1, Integer.valueOf(userGroupId), btcWalletAddress,
                                    btcWalletGuid, btcWalletLabel, wonWalletAddress);
                            Intent intentMain = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intentMain);
                            mGlobals.toast("Welcome back " + name + "!");
                            // Finishing removes the login screen from the back stack, so pressing
                            // Back in MainActivity does not return here.
                            finish();
                        } else { // Response = invalid credentials
                            // Invalid credentials show the server's status_message in a dialog and
                            // leave the fields as entered.
                            mGlobals.dialog(statusMessage, LoginActivity.this);
                        }
                    } catch(Exception e) {
                        // Any parse or conversion error shows the raw response followed by the
                        // exception text, which tells a malformed reply apart from a missing
                        // field.
                        mGlobals.dialog(apiResponse + e.toString(), LoginActivity.this);
                    }
                }
            });

        }
    }

    /**
     * Re-validates its own field after every edit, so the error appears or clears while the user
     * types. Views other than the two login fields fall through the switch untouched.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;
        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {

                case R.id.edt_login_email:
                    mGlobals.validateField(tilLoginEmail, edtLoginEmail, true, getString(R.string.err_msg_username));
                    break;

                case R.id.edt_login_password:
                    mGlobals.validateField(tilLoginPassword, edtLoginPassword, true, getString(R.string.err_msg_password));
                    break;

            }
        }
    }

}
