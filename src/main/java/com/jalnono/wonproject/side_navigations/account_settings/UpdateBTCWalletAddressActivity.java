/*
 * Lets the user view and change a stored BTC wallet address. onCreate fills the edit field from
 * the local DatabaseHelper and attaches a watcher that checks the field again after every edit.
 * Tapping the save menu item opens a confirmation alert, and only a positive answer calls
 * submitForm. submitForm validates the address, POSTs it trimmed with the user id to the profile
 * endpoint, and on a valid reply writes the same trimmed text to the local database before going
 * back. The three helper fields are created in onCreate and shared by every later callback.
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

public class UpdateBTCWalletAddressActivity extends AppCompatActivity {

    /**
     * Passed as the tag to every mGlobals.log call in this activity.
     */
    public static final String TAG = "UpdateBTCWalletAddressActivity";

    /**
     * All three are set in onCreate, before the menu, the watcher or any response callback can use
     * them; the database helper supplies the user id and the stored address and receives the new
     * address after a successful save.
     */
    DatabaseHelper          mDatabaseHelper;
    Globals                 mGlobals;
    API                     mAPI;

    /**
     * Both views are assigned by ButterKnife.bind in onCreate; the layout shows validation errors,
     * while the edit text holds the address that is sent and stored.
     */
    @BindView(R.id.til_btc_wallet_address)          TextInputLayout         tilBTCWalletAddress;
    @BindView(R.id.et_btc_wallet_address)           TextInputEditText       etBTCWalletAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_btcwallet_address);
        setTitle("Update BTC Wallet Address");
        // bind has to come after setContentView so the ids resolve in the inflated layout; until
        // then both bound fields are still null.
        ButterKnife.bind(this);

        mDatabaseHelper = new DatabaseHelper(this);
        mGlobals = new Globals(this);
        mAPI = new API(this);

        // A stored value equal to the string "null" counts as no address yet, so in that case the
        // field is left empty.
        String btc_wallet_address = mDatabaseHelper.getBTCWalletAddress();
        if(!btc_wallet_address.equals("null")){
            etBTCWalletAddress.setText(btc_wallet_address);
        }
        // The watcher is added after setText, so filling in the stored address does not itself run
        // validation.
        etBTCWalletAddress.addTextChangedListener(new MyTextWatcher(etBTCWalletAddress));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.update_profile_toolbar, menu);
        // The update_profile_toolbar menu supplies the item_save entry that onOptionsItemSelected
        // reacts to.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mGlobals.log(TAG,"onOptionsItemSelected()");

        // Any item id other than item_save leads back through onBackPressed, and returning true
        // reports every item as handled.
        switch (item.getItemId()) {
            case R.id.item_save:
                // Nothing is sent from here; the request starts only inside the callback when isOk
                // is true, and Cancel does nothing.
                mGlobals.alert(
                    "Confirmation",
                    "Update BTC Wallet Address?",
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

    private void submitForm() {
        mGlobals.log(TAG,"submitForm()");

        // Stops before any network call when the address field fails validation, with the error
        // text taken from resources.
        if (!mGlobals.validateField(tilBTCWalletAddress, etBTCWalletAddress, true, getString(R.string.err_msg_btc_wallet_address))) { return; }


        Map<String, String> params = new HashMap<>();
        params.put("task","update_btc_wallet_address");
        params.put("user_id",           Integer.toString(mDatabaseHelper.getUserID()));
        // The address is trimmed here and again when saved locally, so " 1abc " is both sent and
        // stored as "1abc".
        params.put("btc_wallet_address",              etBTCWalletAddress.getText().toString().trim());

        // The response body reaches onResponseCallback as a raw string, which is parsed below as a
        // JSON object.
        mAPI.api_request("POST", Endpoints.API_PROFILE, params, true, UpdateBTCWalletAddressActivity.this, new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {
                try {
                    // A parse failure or a missing "status_message" or "valid" key ends in the
                    // catch below, which logs it and shows the response and the error.
                    JsonObject jsonObject = (new JsonParser()).parse(result).getAsJsonObject();
                    String status_message = jsonObject.get("status_message").getAsString();
                    Boolean valid = jsonObject.get("valid").getAsBoolean();

                    // On a valid reply the local copy changes only after the user taps Ok, and the
                    // field is read again at that moment; on an invalid reply the server's message
                    // is shown and nothing is stored.
                    if(valid) {
                        mGlobals.alert(null,status_message,"Ok",null,null, UpdateBTCWalletAddressActivity.this, true, new Globals.Callback() {
                            @Override
                            public void onPickCallback(Boolean isOk){
                                if(isOk){
                                    mDatabaseHelper.updateBTCWalletAddress(mDatabaseHelper.getUserID(), etBTCWalletAddress.getText().toString().trim());
                                    onBackPressed();
                                }
                            }
                        });
                    }
                    else{
                        mGlobals.dialog(status_message, UpdateBTCWalletAddressActivity.this);
                    }

                }
                catch (Exception e){
                    mGlobals.log(TAG,e.toString());
                    mGlobals.dialog(result + e.toString(), UpdateBTCWalletAddressActivity.this);
                }
            }
        });
    }

    /**
     * Keeps the view it watches and switches on that view's id in afterTextChanged; in this
     * activity only the address field is handled.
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
         * Runs the same check as submitForm after each edit so the error appears or clears while
         * typing; the return value is not used here.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.et_btc_wallet_address:
                    mGlobals.validateField(tilBTCWalletAddress, etBTCWalletAddress, true, getString(R.string.err_msg_btc_wallet_address));
                    break;
            }
        }
    }

}
