/*
 * Shows the user's buy-won screen: on every resume it fetches the purchase history and the current
 * won rate from the buy-won endpoint, fills the summary labels and the history list, and
 * re-attaches a watcher on the amount field. Each edit of the amount posts a get_won_value quote
 * request and writes the returned won_value into the read-only to-receive field. The proceed
 * button asks for confirmation, checks the amount field, then posts buy_won with the
 * trans_session_id kept from the latest history response, so a purchase depends on a history load
 * having succeeded first. A successful purchase recreates the activity, which runs the resume path
 * again.
 */
package com.jalnono.wonproject.side_navigations.buy_won;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnono.wonproject.R;
import com.jalnono.wonproject.globals.Endpoints;
import com.jalnono.wonproject.globals.API;
import com.jalnono.wonproject.globals.DatabaseHelper;
import com.jalnono.wonproject.globals.Globals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyWonFragment extends Fragment {

    /**
     * Set by ButterKnife.bind in onCreateView; holds the binding that can later null the view
     * fields.
     */
    Unbinder unbinder;
    /**
     * These three helpers are rebuilt on each onResume against the current activity, before any
     * request or watcher uses them.
     */
    Globals mGlobals;
    DatabaseHelper mDatabaseHelper;
    API mAPI;

    /**
     * Session token from the last valid history response; submitPurchase sends it back with the
     * buy_won task.
     */
    String transSessionID;

    /**
     * Replaced with a new list on each history load; the adapter is given that same list object.
     */
    List<RVBuyWonModel> bwModel;
    RVBuyWonAdapter adapter;
    /** The amount field's watcher; each resume replaces it, so one quote request goes per edit. */
    TextWatcher amountWatcher;

    @BindView(R.id.tv_buy_won_total_won_purchased) TextView tvBuyWonTotalWonPurchased;
    @BindView(R.id.tv_buy_won_available_e_wallet) TextView tvBuyWonAvailableEWallet;
    @BindView(R.id.tv_buy_won_available_won) TextView tvBuyWonAvailableWon;

    @BindView(R.id.edt_buy_won_amount) TextInputEditText edtBuyWonAmount;
    @BindView(R.id.til_buy_won_amount) TextInputLayout tilBuyWonAmount;
    @BindView(R.id.edt_buy_won_to_receive) TextInputEditText edtBuyWonToReceive;
    @BindView(R.id.til_buy_won_to_receive) TextInputLayout tilBuyWonToReceive;
    @BindView(R.id.btn_buy_won_proceed) Button btnBuyWonProceed;

    @BindView(R.id.tv_no_history_yet) TextView tvNoHistoryYet;
    @BindView(R.id.rv_buy_won_history) RecyclerView rvBuyWonHistory;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_buy_won, container, false);
        // Fills every @BindView field from rootView, so the views can be used from here on.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created on each resume so they use the activity the fragment is attached to now; the two
        // calls below need them set first.
        mGlobals = new Globals(getActivity());
        mDatabaseHelper = new DatabaseHelper(getActivity());
        mAPI = new API(getActivity());
        // The history request is asynchronous, so the labels and list fill in only when its
        // response arrives.
        loadBuyWonHistory();
        validateFields();
    }

    /**
     * Posts a get_won_value quote for the typed amount, sent as the raw field text even when
     * empty; a valid reply puts data.won_value in the to-receive field, an invalid one clears it,
     * and a parse error or missing key is only logged, leaving the field as it was.
     */
    private void getBuyWon(String wonAmount) {
        Map<String, String> mparams = new HashMap<>();
        mparams.put("task", "get_won_value");
        mparams.put("amount", wonAmount);

        mAPI.api_request("POST", Endpoints.API_BUY_WON, mparams, true, getActivity(), new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String response) {
                mGlobals.log("TAG", response.toString());
                try {
                    // Gson reads the status keys first; org.json is used only once valid is true,
                    // to reach the nested data object.
                    JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                    String message = jsonObject.get("status_message").getAsString();
                    Boolean valid = jsonObject.get("valid").getAsBoolean();

                    mGlobals.log("TAG", response);
                    if (valid) {
                        JSONObject jsonObjectData = new JSONObject(response);
                        JSONObject dataJSONObject = jsonObjectData.getJSONObject("data");

                        String wonValue = dataJSONObject.getString("won_value");

                        edtBuyWonToReceive.setText(wonValue);

                    } else {
                        mGlobals.log("TAG", message);
                        edtBuyWonToReceive.setText("");
                    }

                } catch (Exception e) {
                    mGlobals.log("TAG", e.toString());
                }
            }
        });
    }

    /**
     * Posts load_buywon for the stored user id and, on a valid reply, sets the session id, the
     * purchased total, the rate label and the wallet balance, then rebuilds the history list and
     * its adapter. An invalid reply or any exception is only logged, leaving the previous labels
     * and list on screen.
     */
    private void loadBuyWonHistory() {
        bwModel = new ArrayList<>();
        bwModel.clear();
        // The callback appends to this captured list, so rows from this response go into the list
        // made for this call even if bwModel has been replaced by a later load.
        final List<RVBuyWonModel> rows = bwModel;

        Map<String, String> mparams = new HashMap<>();
        mparams.put("task", "load_buywon");
        mparams.put("user_id", mDatabaseHelper.getUserID().toString());

        mAPI.api_request("POST", Endpoints.API_BUY_WON, mparams, true, getActivity(), new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String response) {
                mGlobals.log("TAG", response.toString());
                try {
                    JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                    String message = jsonObject.get("status_message").getAsString();
                    Boolean valid = jsonObject.get("valid").getAsBoolean();

                    mGlobals.log("TAG", response);
                    if (valid) {
                        JSONObject jsonObjectData = new JSONObject(response);
                        JSONObject dataJSONObject = jsonObjectData.getJSONObject("data");

                        JSONArray jsonArray = dataJSONObject.getJSONArray("buy_wons");
                        transSessionID = dataJSONObject.getString("trans_session_id");
                        String wonPurchased = dataJSONObject.getString("won_purchased");
                        String wonValue = dataJSONObject.getString("won_value");

                        tvBuyWonTotalWonPurchased.setText(wonPurchased);
                        // Shown as a rate string, for example a won_value of 1200 gives "$1 =
                        // 1200".
                        tvBuyWonAvailableWon.setText("$1 = " + wonValue);

                        // The wallet balance comes from the local database, not the response:
                        // moveToNext steps to the first row and column 0 is read as a double
                        // before formatting.
                        Cursor ewallet = mDatabaseHelper.getEWallet();
                        ewallet.moveToNext();
                        final double walletAmount = ewallet.getDouble(0);
                        ewallet.close();
                        tvBuyWonAvailableEWallet.setText(mGlobals.moneyFormatter(String.valueOf(walletAmount)));

                        // Each entry of data.buy_wons becomes one row in array order; a missing
                        // key throws into the catch, so the adapter below is not set for this
                        // load.
                        for (int ndx = 0; ndx < jsonArray.length(); ndx++){

                            String status = ((JSONObject)jsonArray.get(ndx)).get("status").toString();
                            String requestor = ((JSONObject)jsonArray.get(ndx)).get("requestor").toString();
                            String wonHistID = ((JSONObject)jsonArray.get(ndx)).get("won_hist_id").toString();
                            String userID = ((JSONObject)jsonArray.get(ndx)).get("user_id").toString();
                            String walletID = ((JSONObject)jsonArray.get(ndx)).get("wallet_id").toString();
                            String eWalletID = ((JSONObject)jsonArray.get(ndx)).get("ewallet_id").toString();
                            String depositID = ((JSONObject)jsonArray.get(ndx)).get("deposit_id").toString();
                            String transSessionID = ((JSONObject)jsonArray.get(ndx)).get("trans_session_id").toString();
                            String buyWonID = ((JSONObject)jsonArray.get(ndx)).get("buywon_id").toString();
                            String buyWonIDHist = ((JSONObject)jsonArray.get(ndx)).get("buywon_id").toString();
                            String buyWonWithdrawalID = ((JSONObject)jsonArray.get(ndx)).get("buywon_withdrawal_id").toString();
                            String withdrawalID = ((JSONObject)jsonArray.get(ndx)).get("withdrawal_id").toString();
                            String sourceUserID = ((JSONObject)jsonArray.get(ndx)).get("source_user_id").toString();
                            String commissionTypeID = ((JSONObject)jsonArray.get(ndx)).get("commission_type_id").toString();
                            String level = ((JSONObject)jsonArray.get(ndx)).get("level").toString();
                            String tax = ((JSONObject)jsonArray.get(ndx)).get("tax").toString();
                            String debit = ((JSONObject)jsonArray.get(ndx)).get("debit").toString();
                            String credit = ((JSONObject)jsonArray.get(ndx)).get("credit").toString();
                            String wonValueAtPurchase = ((JSONObject)jsonArray.get(ndx)).get("won_value").toString();
                            String wonEquivalent = ((JSONObject)jsonArray.get(ndx)).get("equivalent_in_dollar").toString();
                            String dateSubmitted = ((JSONObject)jsonArray.get(ndx)).get("date_added").toString();

                            // A JSON null reads back through get().toString() as the text "null";
                            // it becomes "0" so moneyFormatter gets a number.
                            if (wonEquivalent.equals("null")) {
                                wonEquivalent = "0";
                            }

                            // Arguments are positional: the model's amount slot gets the formatted
                            // equivalent_in_dollar, its won-equivalent slot gets credit, and
                            // won_hist_id is shown as the id.
                            rows.add(new RVBuyWonModel(wonHistID, status, requestor, mGlobals.moneyFormatter(wonEquivalent), wonValueAtPurchase, credit, dateSubmitted));
                        }

                        // An empty buy_wons array shows the no-history label; the empty list is
                        // still attached below.
                        if (rows.isEmpty()) {
                            tvNoHistoryYet.setVisibility(View.VISIBLE);
                        } else {
                            tvNoHistoryYet.setVisibility(View.GONE);
                        }

                        // A new adapter is set on every load, so the view shows the list from the
                        // latest valid response.
                        rvBuyWonHistory.setHasFixedSize(true);
                        rvBuyWonHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
                        adapter = new RVBuyWonAdapter(getActivity(), rows);
                        rvBuyWonHistory.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {
                        mGlobals.log("TAG", message);
                    }

                } catch (Exception e) {
                    mGlobals.log("TAG", e.toString());
                }
            }
        });
    }

    @OnClick(R.id.btn_buy_won_proceed)
    public void onViewClicked() {
        // Only a true pick from the confirm dialog goes on to the field check and submit.
        mGlobals.alert("Confirm", "Are you sure you want to proceed with purchase?", "YES", "NO", null,
                getActivity(), true, new Globals.Callback() {
                    @Override
                    public void onPickCallback(Boolean status) {
                        if (status) {
                            checkingBeforeSubmit();
                        }
                    }
                });
    }

    private void checkingBeforeSubmit() {
        // When validateField returns false for the amount field, a notice is shown and no request
        // is sent.
        Boolean bBuyWonAmount = mGlobals.validateField(tilBuyWonAmount, edtBuyWonAmount, true, "Enter amount");

        if (!bBuyWonAmount) {
            mGlobals.okMessage("Notice", "Please answer all fields.", getActivity());
        } else {
            submitPurchase();
        }
    }

    /**
     * Posts buy_won with the session id, user id and raw amount text. On a valid reply a dialog
     * shows the server message and its OK recreates the activity, which rebuilds the fragment and
     * reloads history and the session id; an invalid reply shows the message, and a parse failure
     * shows the raw response with the exception text.
     */
    private void submitPurchase() {
        Map<String, String> mparams = new HashMap<>();
        mparams.put("task", "buy_won");
        mparams.put("trans_session_id", transSessionID);
        mparams.put("user_id", mDatabaseHelper.getUserID().toString());
        mparams.put("amount", edtBuyWonAmount.getText().toString());

        mAPI.api_request("POST", Endpoints.API_BUY_WON, mparams, true, getActivity(), new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String response) {
                mGlobals.log("TAG", response);
                try {
                    JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                    String statusMessage = jsonObject.get("status_message").getAsString();
                    Boolean valid = jsonObject.get("valid").getAsBoolean();

                    if (valid) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                        // Not cancellable, so the only way out is OK, which always triggers the
                        // recreate.
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle("Done");
                        alertDialog.setMessage(statusMessage);
                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                getActivity().recreate();
                            }
                        });
                        alertDialog.create().show();

                    } else {
                        mGlobals.dialog(statusMessage, getActivity());
                    }

                } catch (Exception e) {
                    mGlobals.dialog(response + e.toString(), getActivity());
                }
            }
        });
    }

    private void validateFields() {
        // The to-receive field only shows the server's quote, so it is kept non-editable.
        edtBuyWonToReceive.setEnabled(false);
        // Removal runs first; on the first resume amountWatcher is still null.
        edtBuyWonAmount.removeTextChangedListener(amountWatcher);
        amountWatcher = new MyTextWatcher(edtBuyWonAmount);
        edtBuyWonAmount.addTextChangedListener(amountWatcher);
    }

    /**
     * Watcher built for one view; afterTextChanged switches on that view's id, and only the amount
     * field's id has a case, so for any other view it does nothing.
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
            // Runs after every change, including each keystroke and clearing the field, so each
            // one validates the field and sends its own quote request.
            switch (view.getId()) {
                case R.id.edt_buy_won_amount:
                    mGlobals.validateField(tilBuyWonAmount, edtBuyWonAmount, true, "Enter Won Amount");
                    getBuyWon(edtBuyWonAmount.getText().toString());
                    break;
            }
        }
    }
}
