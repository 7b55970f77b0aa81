/*
 * Lets the user view and change a wallet address stored in the local database. onCreate shows the
 * stored address and attaches a watcher that re-checks the field on every edit. The save toolbar
 * item asks for confirmation, then submitForm checks that the field passes the required check and
 * posts it with the local user id. On a valid reply, a success alert appears, and only when the
 * user taps Ok is the new address written locally and the screen closed. An invalid reply or a
 * parse failure is shown in a dialog.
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

public class UpdateWonWalletAddressActivity extends AppCompatActivity {
    public static final String TAG = "UpdateWonWalletAddressActivity";

    @BindView(R.id.til_won_wallet_address)
    TextInputLayout tilWONWalletAddress;
    @BindView(R.id.et_won_wallet_address)
    TextInputEditText etWONWalletAddress;

    DatabaseHelper mDatabaseHelper;
    Globals mGlobals;
    API mAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_won_wallet_address);
        setTitle("Update WON Wallet Address");
        // Follows setContentView so the two bound views exist when they are looked up.
        ButterKnife.bind(this);

        mDatabaseHelper = new DatabaseHelper(this);
        mGlobals = new Globals(this);
        mAPI = new API(this);

        String won_wallet_address = mDatabaseHelper.getWonWalletAddress();
        // The stored value may be the literal text "null". In that case the field is left empty
        // instead of showing that word.
        if (!won_wallet_address.equals("null")){
            etWONWalletAddress.setText(won_wallet_address);
        }
        // Added after the initial setText, so loading the stored address does not run validation.
        etWONWalletAddress.addTextChangedListener(new MyTextWatcher(etWONWalletAddress));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the profile screen's toolbar menu, so its save item has the id item_save that the
        // switch below handles.
        getMenuInflater().inflate(R.menu.update_profile_toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mGlobals.log(TAG, "onOptionsItemSelected()");

        switch (item.getItemId()){
            case R.id.item_save:
                // Nothing is sent unless the callback reports true; Cancel leaves the field as
                // typed.
                mGlobals.alert("Confirmation", "Update WON Wallet Address?",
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

    private void submitForm() {
        mGlobals.log(TAG, "submitForm()");

        // A false result from the required check returns here, before any request is built.
        if (!mGlobals.validateField(tilWONWalletAddress, etWONWalletAddress, true, getString(R.string.err_msg_won_wallet_address)))
            return;

        Map<String, String> params = new HashMap<String, String>();
        params.put("task", "update_won_wallet_address");
        params.put("user_id", Integer.toString(mDatabaseHelper.getUserID()));
        // The address is trimmed, so surrounding spaces are not posted.
        params.put("won_wallet_address", etWONWalletAddress.getText().toString().trim());

        // This request goes to the general profile endpoint, and the task parameter set above
        // identifies the update.
        mAPI.api_request("POST", Endpoints.API_PROFILE, params, true, this,
                new API.VolleyCallback() {
                    @Override
                    public void onResponseCallback(String response) {
                        try {
                            JsonObject responseObject = new JsonParser().parse(response).getAsJsonObject();
                            String statusMessage = responseObject.get("status_message").getAsString();
                            Boolean valid = responseObject.get("valid").getAsBoolean();

                            // Unlike the profile screen, an invalid reply is shown to the user in
                            // a dialog rather than only logged.
                            if (valid) {
                                mGlobals.alert(null, statusMessage, "Ok", null, null,
                                        UpdateWonWalletAddressActivity.this, true, new Globals.Callback() {
                                            @Override
                                            public void onPickCallback(Boolean status) {
                                                if (status) {
                                                    // The local copy is written only after Ok, and it is
                                                    // read from the field's text at that moment, not
                                                    // from the value that was posted.
                                                    mDatabaseHelper.updateWONWalletAddress(mDatabaseHelper.getUserID(), etWONWalletAddress.getText().toString().trim());
                                                    onBackPressed();
                                                }
                                            }
                                        });
                            } else {
                                mGlobals.dialog(statusMessage, UpdateWonWalletAddressActivity.this);
                            }
                        } catch (Exception e) {
                            mGlobals.log(TAG, e.toString());
                            // The raw response is shown together with the exception text, so a
                            // non-JSON body can be told apart from one missing status_message or
                            // valid.
                            mGlobals.dialog(response + e.toString(), UpdateWonWalletAddressActivity.this);
                        }
                    }
                });
    }

    /**
     * Same per-field watcher as on the profile screen. Its only case is the address field, which
     * is re-checked with the required rule on every edit, matching submitForm.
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
                case R.id.et_won_wallet_address:
                    mGlobals.validateField(tilWONWalletAddress, etWONWalletAddress, true, getString(R.string.err_msg_won_wallet_address));

                    break;
            }
        }
    }
}
