/*
 * Fetches a fresh mnemonic phrase from the wallet endpoint, shows it, and lets the user copy it,
 * view it as a QR code or go on to confirm it. The server reply is turned into one display string
 * and an array of words, which ConfirmMnemonicActivity receives together and uses to check the
 * user's word order. The refresh menu item repeats the request and overwrites both. Copy and QR
 * pass only the joined phrase.
 */
package com.jalnono.wonproject.start_up_screens;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class CreateWalletActivity extends AppCompatActivity {
    public static final String TAG = "CreateWalletActivity";

    Globals mGlobals;
    API mAPI;
    DatabaseHelper mDatabaseHelper;

    /**
     * Joined phrase, built only by getMnemonicPhrase; it stays empty until the first reply
     * arrives, so copy, QR or continue before then pass an empty phrase.
     */
    private String mnemonic_phrase = "";
    /**
     * Fixed at ten slots: a reply with more than ten words throws in the loop and lands in the
     * catch, and a shorter one leaves the remaining slots as they were.
     */
    String[] mnemonic_words = new String[10];

    @BindView(R.id.tv_mnemonic_phrase)
    TextView tvMnemonicPhrase;

    @OnClick(R.id.btn_copy)
    public void copyMnemonicPhrase() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("mnemonic_phrase", mnemonic_phrase);
        clipboard.setPrimaryClip(clip);

        mGlobals.toast("Copied to clipboard");
    }

    @OnClick(R.id.btn_show_qr)
    public void showQR() {
        Intent intent = new Intent(this, ShowQRActivity.class);
        intent.putExtra("mnemonic_phrase", mnemonic_phrase);
        startActivity(intent);
    }

    @OnClick(R.id.btn_continue)
    public void confirmMnemonicPhrase() {
        Intent intent = new Intent(this, ConfirmMnemonicActivity.class);
        intent.putExtra("mnemonic_phrase", mnemonic_phrase);
        intent.putExtra("mnemonic_words", mnemonic_words);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_wallet);
        ButterKnife.bind(this);

        mGlobals = new Globals(this);
        mAPI = new API(this);
        mDatabaseHelper = new DatabaseHelper(this);

        setTitle("Create Wallet");

        getMnemonicPhrase();
    }

    /* Load Mnemonic Phrase */
    public void getMnemonicPhrase() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("task", "get_mnemonic_phrase");

        mAPI.api_request("POST", Endpoints.API_WALLET, params, true, this, new API.VolleyCallback() {

            @Override
            public void onResponseCallback(String result) {
                try {
                    JsonParser parser = new JsonParser();
                    JsonObject response = parser.parse(result).getAsJsonObject();
                    String status_message = response.get("status_message").getAsString();
                    Boolean statusvalid = response.get("valid").getAsBoolean();
                    if (statusvalid) {
                        JSONObject objectResult = new JSONObject(result);
                        // Expected body shape: valid, status_message, and data.words as an array
                        // of objects that each hold their own "words" field.
                        JSONArray words = objectResult.getJSONObject("data").getJSONArray("words");

                        // Reset so a refresh replaces the phrase instead of appending to it.
                        mnemonic_phrase = "";

                        for (int index = 0; index < words.length(); index++) {
                            String word = ((JSONObject) words.get(index)).get("words").toString();

                            // Every word after the first gets a leading space in both the phrase
                            // and the array, so words "Abc", "Def" give phrase "abc def" and
                            // entries "abc", " def"; ConfirmMnemonicActivity relies on this to
                            // rebuild the phrase by plain concatenation.
                            if (index == 0) {
                                word = word.toLowerCase();
                            } else {
                                word = " " + word.toLowerCase();
                            }

                            mnemonic_phrase += word;
                            mnemonic_words[index] = word;
                        }

                        tvMnemonicPhrase.setText(mnemonic_phrase);
                    } else {
                        mGlobals.dialog(status_message, CreateWalletActivity.this);
                    }
                } catch (final Exception e) {
                    mGlobals.dialog(result + e.toString(), CreateWalletActivity.this);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.mnemonic_phrase_toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        mGlobals.log(TAG, "onOptionsItemSelected()");
        switch (item.getItemId()) {
            case R.id.item_refresh: {
                getMnemonicPhrase();
                break;
            }
        }

        // Returning true for every item marks all selections as handled, not only refresh.
        return true;
    }

}
