/*
 * Checks that the user can rebuild the mnemonic phrase shown on the previous screen, then asks the
 * server to create a wallet. The phrase and its words arrive as intent extras; the words are
 * shuffled and shown as checkboxes, and each tick or untick rebuilds the assembled phrase in tick
 * order. Pressing done compares the two phrases, then validates label and passwords through
 * Globals, and only then posts the create request. Text watchers revalidate the fields as the user
 * types.
 */
package com.jalnono.wonproject.start_up_screens;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class ConfirmMnemonicActivity extends AppCompatActivity {
    public static final String TAG = "ConfirmMnemonicActivity";

    Globals mGlobals;
    API mAPI;
    DatabaseHelper mDatabaseHelper;

    /**
     * Expected phrase from the previous screen; there every word after the first carries a leading
     * space, which is what lets plain concatenation below reproduce it.
     */
    String mnemonic_phrase = "";
    /**
     * Concatenation of the ticked words in the order they were ticked; that order is what the
     * match test checks.
     */
    String actual_mnemonic_phrase = "";
    String[] mnemonic_words = new String[10];
    /**
     * Ticked words in tick order; an untick removes the word from wherever it sits in the list.
     */
    ArrayList<String> confirm_mnemonic_words = new ArrayList<>();

    @BindView(R.id.ll_mnemonic_phrase)
    LinearLayout llMnemonicPhrase;
    @BindView(R.id.tv_mnemonic_phrase)
    TextView tvMnemonicPhrase;

    /* Define text fields */
    @BindView(R.id.edt_create_wallet_label)
    TextInputEditText edtCreateWalletLabel;
    @BindView(R.id.til_create_wallet_label)
    TextInputLayout tilCreateWalletLabel;
    @BindView(R.id.edt_create_wallet_password)
    TextInputEditText edtCreateWalletPassword;
    @BindView(R.id.til_create_wallet_password)
    TextInputLayout tilCreateWalletPassword;
    @BindView(R.id.edt_create_wallet_confirm_password)
    TextInputEditText edtCreateWalletConfirmPassword;
    @BindView(R.id.til_create_wallet_confirm_password)
    TextInputLayout tilCreateWalletConfirmPassword;

    @OnClick(R.id.btn_done)
    public void confirmMnemonicPhrase() {
        // Exact string equality, so order and spacing matter: with words "abc", " def", " ghi",
        // ticking them in that order gives "abc def ghi" and matches, while ticking " def" first
        // gives " defabc ghi" and fails.
        if (mnemonic_phrase.equals(actual_mnemonic_phrase)) {
            checkingBeforeSubmit();
        } else {
            mGlobals.okMessage("Notice", "Mnemonic phrase doesn't match.", ConfirmMnemonicActivity.this);
        }
    }

    private void checkingBeforeSubmit() {
        //Check wallet label
        if (mGlobals.validateField(tilCreateWalletLabel, edtCreateWalletLabel, true, "Enter Label")) {
            //Check wallet password
            if (mGlobals.validateField(tilCreateWalletPassword, edtCreateWalletPassword, true, getString(R.string.err_msg_password))) {
                //Check wallet confirm_password - matching
                if (mGlobals.validateField(tilCreateWalletPassword, edtCreateWalletPassword, !(!matchPasswords(edtCreateWalletPassword.getText().toString().trim(),
                        edtCreateWalletConfirmPassword.getText().toString().trim())
                        || edtCreateWalletConfirmPassword.equals("")), getString(R.string.err_msg_confirm_password))) {
                    // Returning here keeps the fields notice from showing after a submit.
                    submit();
                    return;
                }
            } else if (mGlobals.validateField(tilCreateWalletPassword, edtCreateWalletPassword, true, getString(R.string.err_msg_password))) {
                submit();
                return;
            }
        }

        this.mGlobals.okMessage("Notice", "Please answer all fields.", this);
    }

    private static boolean matchPasswords(String password, String confirmPassword) {
        return password.equals(confirmPassword);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_mnemonic);
        ButterKnife.bind(this);

        setTitle("Confirm Mnemonic Phrase");

        // Both extras come from CreateWalletActivity's continue button; the received words array
        // replaces the ten-slot default.
        mnemonic_phrase = getIntent().getStringExtra("mnemonic_phrase");
        mnemonic_words = getIntent().getStringArrayExtra("mnemonic_words");

        mAPI = new API(this);
        mGlobals = new Globals(this);
        mDatabaseHelper = new DatabaseHelper(this);

        // Attaches the watchers; ButterKnife.bind and mGlobals must already be set, since the
        // watchers read the bound fields and call Globals.
        validateFields();

        // Shuffles in place, so the checkbox order differs from the phrase order.
        mnemonic_words = randomizeArray(mnemonic_words);

        for (final String word : mnemonic_words) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(word);
            checkBox.setTextColor(getResources().getColor(R.color.sub2font));
            checkBox.setHighlightColor(getResources().getColor(R.color.sub2font));
            checkBox.setHint(word);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The word is captured per checkbox, so each click toggles that checkbox's own
                    // word.
                    updateMnemonicPhrase(word);
                }
            });

            llMnemonicPhrase.addView(checkBox);
        }
    }

    private void updateMnemonicPhrase(String word) {
        // Lookups go by string equality, so two checkboxes showing the same word share one list
        // entry.
        if (confirm_mnemonic_words.contains(word)) {
            confirm_mnemonic_words.remove(word);
        } else {
            confirm_mnemonic_words.add(word);
        }

        // Rebuilt from scratch on every toggle so removals take effect; words are joined with no
        // separator because each word after the first already starts with a space.
        actual_mnemonic_phrase = "";

        for (int index = 0; index < confirm_mnemonic_words.size(); index++) {
            actual_mnemonic_phrase += confirm_mnemonic_words.get(index);
        }

        tvMnemonicPhrase.setText(actual_mnemonic_phrase);
    }

    /**
     * Swaps each position with a random index drawn over the whole array and returns the same, now
     * shuffled, array; an empty array comes back untouched.
     */
    public static String[] randomizeArray(String[] arr) {
        Random rand = new Random();
        for (int i = 0; i < arr.length; i++) {
            int randomIndexToSwap = rand.nextInt(arr.length);
            String temp = arr[i];
            arr[i] = arr[randomIndexToSwap];
            arr[randomIndexToSwap] = temp;
        }
        return arr;
    }

    // Create wallet
    public void submit() {
        // Sends the assembled phrase, which on the done path equals the expected one, together
        // with the user id from the local database and the typed label and passwords.
        Map<String, String> params = new HashMap<String, String>();
        params.put("task", "create_wallet");
        params.put("user_id", String.valueOf(mDatabaseHelper.getUserID()));
        params.put("mnemonic_phrase", actual_mnemonic_phrase);
        params.put("label", edtCreateWalletLabel.getText().toString());
        params.put("password", edtCreateWalletPassword.getText().toString());
        params.put("confirm_password", edtCreateWalletConfirmPassword.getText().toString());

        mAPI.api_request("POST", Endpoints.API_WALLET, params, true, this, new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {
                try {
                    JsonParser parser = new JsonParser();
                    JsonObject response = parser.parse(result).getAsJsonObject();

                    String status_message = response.get("status_message").getAsString();
                    // The response must carry status_message and valid; if either is missing or
                    // the body is not a JSON object, the catch shows the raw body plus the
                    // exception.
                    Boolean statusvalid = response.get("valid").getAsBoolean();

                    if (statusvalid) {
                        JSONObject objectResult = new JSONObject(result);

                        mGlobals.alert("Done",
                                status_message,
                                "Ok",
                                null, null, ConfirmMnemonicActivity.this, true, new Globals.Callback() {
                                    @Override
                                    public void onPickCallback(Boolean success) {
                                        // MainActivity opens only when the alert's callback
                                        // reports success; this screen itself is not finished.
                                        if (success)  {
                                            Intent intent = new Intent(ConfirmMnemonicActivity.this, MainActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                });

                    } else {
                        mGlobals.dialog(status_message, ConfirmMnemonicActivity.this);
                    }

                } catch (final Exception e) {
                    mGlobals.dialog(result + e.toString(), ConfirmMnemonicActivity.this);
                }
            }
        });
    }

    /* Validates the wallet fields as the user types */
    private class MyTextWatcher implements TextWatcher {
        /**
         * The watched field; afterTextChanged switches on its id to pick which checks to run.
         */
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
                case R.id.edt_create_wallet_label:
                    /* Validate Label */
                    mGlobals.validateField(tilCreateWalletLabel, edtCreateWalletLabel, true, "Enter label");
                    break;
                case R.id.edt_create_wallet_password:
                    /* Validate Password */
                    if (mGlobals.validateField(tilCreateWalletPassword, edtCreateWalletPassword, true, getString(R.string.err_msg_password))) {
                        // Once the password passes its own check it is compared with the confirm
                        // field; on a match the confirm field's error is cleared, since both
                        // fields now agree.
                        if (mGlobals.validateField(tilCreateWalletPassword, edtCreateWalletPassword, matchPasswords(
                                edtCreateWalletPassword.getText().toString().trim(), edtCreateWalletConfirmPassword.getText().toString().trim()), getString(R.string.err_msg_confirm_password))) {
                            mGlobals.removeError(tilCreateWalletConfirmPassword);
                        }
                    }
                    break;
                case R.id.edt_create_wallet_confirm_password:
                    /* Validate Confirm Password */
                    if (mGlobals.validateField(tilCreateWalletConfirmPassword, edtCreateWalletConfirmPassword, true, getString(R.string.err_msg_confirm_password))) {
                        // Mirror of the password case: on a match the password field's error is
                        // cleared.
                        if (mGlobals.validateField(tilCreateWalletConfirmPassword, edtCreateWalletConfirmPassword, matchPasswords(
                                edtCreateWalletPassword.getText().toString().trim(), edtCreateWalletConfirmPassword.getText().toString().trim()), getString(R.string.err_msg_confirm_password))) {
                            mGlobals.removeError(tilCreateWalletPassword);
                        }
                    }
                    break;
            }
        }
    }

    private void validateFields() {
        // One watcher per field, each remembering its own view so afterTextChanged can tell them
        // apart.
        edtCreateWalletLabel.addTextChangedListener(new MyTextWatcher(edtCreateWalletLabel));
        edtCreateWalletPassword.addTextChangedListener(new MyTextWatcher(edtCreateWalletPassword));
        edtCreateWalletConfirmPassword.addTextChangedListener(new MyTextWatcher(edtCreateWalletConfirmPassword));
    }

}
