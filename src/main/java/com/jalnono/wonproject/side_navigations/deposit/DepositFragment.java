/*
 * Shows the user's deposit history with a total and lets them start a new deposit. Each onResume
 * builds the helpers, attaches the amount watcher and posts a load_deposit request. Its reply
 * fills the total, stores transSessionID and rebuilds the list adapter; tapping a row opens
 * GenerateQRActivity with that row's gateway URL. The proceed button asks for confirmation and
 * checks the amount field. It then posts a deposit request carrying the amount and the
 * transSessionID from the last valid load, and on success opens the same QR screen with the
 * returned gateway_url.
 */
package com.jalnono.wonproject.side_navigations.deposit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.jalnono.wonproject.side_navigations.account_settings.GenerateQRActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepositFragment extends Fragment {

    //utils
    DatabaseHelper mDatabaseHelper;
    /**
     * Created anew in every onResume and used for logging, dialogs, field validation and money
     * formatting.
     */
    Globals mGlobals;
    API mAPI;

    //model
    RVDepositAdapter adapter;

    /**
     * Replaced by a new list on each history load; the adapter and the row click handler both read
     * the list from the load that built them.
     */
    List<RVDepositModel> dModel;

    /**
     * Set only by a valid load_deposit reply and sent back with the deposit task, so it holds null
     * until such a reply has arrived.
     */
    String transSessionID;
    /**
     * Written by a valid deposit reply and read later, when OK is tapped in the done dialog.
     */
    private String gateway_url;
    /**
     * Returned by ButterKnife.bind and able to clear the bindings again.
     */
    Unbinder unbinder;


    @BindView(R.id.edt_deposit_amount)
    TextInputEditText edtDepositAmount;
    @BindView(R.id.til_deposit_amount)
    TextInputLayout tilDepositAmount;
    @BindView(R.id.edt_deposit_email)
    TextInputEditText edtDepositEmail;
    @BindView(R.id.til_deposit_email)
    TextInputLayout tilDepositEmail;
    @BindView(R.id.btn_deposit_proceed)
    Button btnDepositProceed;
    @BindView(R.id.tv_no_history_yet)
    TextView tvNoHistoryYet;
    @BindView(R.id.rv_deposit_history)
    RecyclerView rvDepositHistory;
    @BindView(R.id.tv_deposit_total)
    TextView tvDepositTotal;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_deposit, container, false);

        // Resolves through DepositFragment_ViewBinding, which fills every @BindView field below
        // and routes proceed clicks to onViewClicked, so the views exist before onResume touches
        // them.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The helpers are built here rather than in onCreateView, so each resume gets instances
        // tied to the current activity.
        mGlobals = new Globals(getActivity());
        mDatabaseHelper = new DatabaseHelper(getActivity());
        mAPI = new API(getActivity());

        // Attaches the text watcher that re-checks the amount field after every edit.
        validateFields();
        // Reloading on every resume refreshes the list and total when the user returns, for
        // example from the QR screen.
        loadDepositHistory();
    }

    private void loadDepositHistory() {

        dModel = new ArrayList<>();
        dModel.clear();
        // A final alias so the response callback and the click lambda keep this load's list, even
        // if a later load reassigns dModel.
        final List<RVDepositModel> rows = dModel;

        Map<String, String> params = new HashMap<>();
        params.put("task", "load_deposit");
        params.put("user_id", mDatabaseHelper.getUserID().toString());

        // The request runs asynchronously, so the history list stays empty until this callback
        // fills it.
        mAPI.api_request("POST", Endpoints.API_DEPOSIT, params, true, getActivity(), new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {

                mGlobals.log("TAG", result.toString());

                try {

                    // Gson is used only to read status_message and valid; if either key is
                    // missing, get returns null and the exception falls to the catch below.
                    JsonObject process_response = new JsonParser().parse(result)
                            .getAsJsonObject();

                    String status_message = process_response.get("status_message").getAsString();
                    Boolean valid = process_response.get("valid").getAsBoolean();
                    mGlobals.log("TAG", result);

                    if(valid) {

                        // The same text is parsed again with org.json to walk the data object and
                        // its remittances array.
                        JSONObject data = new JSONObject(result).getJSONObject("data");
                        JSONArray remittances = data.getJSONArray("remittances");

                        // Stored for depositContinue, which sends it back with the next deposit
                        // request.
                        transSessionID = data.getString("trans_session_id");
                        String total = data.getString("total");

                        tvDepositTotal.setText(mGlobals.moneyFormatter(total));

                        // org.json's get throws if a key is absent, so one incomplete remittance
                        // stops the loop and skips building the adapter; the error is only logged.
                        for (int i = 0; i < remittances.length(); i++) {

                            String deposit_id = ((JSONObject) remittances.get(i)).get("deposit_id").toString();
                            String deposit_code = ((JSONObject) remittances.get(i)).get("deposit_code").toString();
                            String user_id = ((JSONObject) remittances.get(i)).get("user_id").toString();
                            String withdraw_id = ((JSONObject) remittances.get(i)).get("withdraw_id").toString();
                            String mode_of_remittance = ((JSONObject) remittances.get(i)).get("mode_of_remittance").toString();
                            String approved_by = ((JSONObject) remittances.get(i)).get("approved_by").toString();
                            String approved_date = ((JSONObject) remittances.get(i)).get("approved_date").toString();
                            String deposit_slip_datetime = ((JSONObject) remittances.get(i)).get("deposit_slip_datetime").toString();
                            String amount = ((JSONObject) remittances.get(i)).get("amount").toString();
                            String file_extension = ((JSONObject) remittances.get(i)).get("file_extension").toString();
                            String reference = ((JSONObject) remittances.get(i)).get("reference").toString();
                            String total_cost_in_btc = ((JSONObject) remittances.get(i)).get("total_cost_in_btc").toString();
                            String total_cost_in_usd = ((JSONObject) remittances.get(i)).get("total_cost_in_usd").toString();
                            String btc_ewallet_address = ((JSONObject) remittances.get(i)).get("btc_ewallet_address").toString();
                            String receipt_counter = ((JSONObject) remittances.get(i)).get("receipt_counter").toString();
                            String date_added = ((JSONObject) remittances.get(i)).get("date_added").toString();
                            String removed_flag = ((JSONObject) remittances.get(i)).get("removed_flag").toString();
                            String status_flag = ((JSONObject) remittances.get(i)).get("status_flag").toString();
                            String re_invest_flag = ((JSONObject) remittances.get(i)).get("re_invest_flag").toString();
                            String session_id = ((JSONObject) remittances.get(i)).get("session_id").toString();
                            String gateway_id = ((JSONObject) remittances.get(i)).get("gateway_id").toString();
                            String gateway_url = ((JSONObject) remittances.get(i)).get("gateway_url").toString();
                            String status = ((JSONObject) remittances.get(i)).get("status").toString();
                            String amount_in_btc = ((JSONObject) remittances.get(i)).get("amount_in_btc").toString();
                            String email = ((JSONObject) remittances.get(i)).get("email").toString();
                            String manualapprove = ((JSONObject) remittances.get(i)).get("manualapprove").toString();
                            String manualdeposit = ((JSONObject) remittances.get(i)).get("manualdeposit").toString();
                            String hashcode = ((JSONObject) remittances.get(i)).get("hashcode").toString();
                            String manual_approval_reason = ((JSONObject) remittances.get(i)).get("manual_approval_reason").toString();
                            String mode_of_rem_desc = ((JSONObject) remittances.get(i)).get("mode_of_rem_desc").toString();
                            String cashier_username = ((JSONObject) remittances.get(i)).get("cashier_username").toString();
                            String cashier_name = ((JSONObject) remittances.get(i)).get("cashier_name").toString();
                            String approved_by_name = ((JSONObject) remittances.get(i)).get("approved_by_name").toString();
                            String status_desc = ((JSONObject) remittances.get(i)).get("status_desc").toString();

                            // The ten values are positional: gateway_id fills the requestor slot,
                            // the amount is money-formatted, and processing fee and hashcode are
                            // empty strings. Status is upper-cased, and the adapter compares it
                            // ignoring case.
                            rows.add(new RVDepositModel(
                                    deposit_code,
                                    status.toUpperCase(),
                                    cashier_username,
                                    gateway_id,
                                    btc_ewallet_address,
                                    mGlobals.moneyFormatter(amount),
                                    "",
                                    "",
                                    date_added,
                                    gateway_url
                            ));

                        }

                        // The layout manager is set again on every successful load, together with
                        // a new adapter.
                        rvDepositHistory.setHasFixedSize(true);
                        rvDepositHistory.setLayoutManager(new LinearLayoutManager(getActivity()));

                        // A new adapter per load over the fresh list. The click listener below
                        // reads the same list, so tapped positions line up with the rows shown.
                        adapter = new RVDepositAdapter(getActivity(), rows);
                        rvDepositHistory.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // The position comes from the adapter's holder, and rows is the list that
                        // adapter displays, so it indexes the tapped row.
                        adapter.setOnItemClickListener(position -> {

                            final RVDepositModel model = rows.get(position);

                            Intent mintent = new Intent(getActivity(), GenerateQRActivity.class);
                            mintent.putExtra("TASK", "generate_deposit_qr");
                            mintent.putExtra("DEPOSIT_LINK", model.getGatewayURL());
                            startActivity(mintent);

                        });

                    }
                    else {
                        // An invalid reply is only logged; the list and total keep what the last
                        // valid load showed.
                        mGlobals.log("TAG", status_message);
                    }

                } catch(Exception e) {
                    // Parse failures are logged only, with no message shown to the user.
                    mGlobals.log("TAG", e.toString());
                }

            }
        });


    }

    /**
     * Reached through the binding's debounced click listener on the proceed button.
     */
    @OnClick(R.id.btn_deposit_proceed)
    public void onViewClicked() {

        // The callback gets true when YES is picked; any other answer leaves the amount untouched
        // and sends nothing.
        mGlobals.alert("Confirm", "Are you sure you want to deposit this amount?", "YES", "NO", null, getActivity(), true, new Globals.Callback() {
            @Override
            public void onPickCallback(Boolean result) {
                if (result) {
                    checkingBeforeSubmitting();
                }
            }
        });

    }

    private void checkingBeforeSubmitting() {

        // validateField returns false when the amount field fails its check; a notice is then
        // shown and no request is sent.
        if(!mGlobals.validateField(tilDepositAmount, edtDepositAmount, true, "Enter amount")) {
            mGlobals.okMessage("Notice", "Please enter amount.", getActivity());

        }
        else {

            depositContinue();

        }

    }

    /**
     * Sends the amount exactly as typed, with no formatting, along with the transSessionID from
     * the last valid history load.
     */
    private void depositContinue() {

        Map<String, String> params = new HashMap<>();
        params.put("task", "deposit");
        params.put("user_id", mDatabaseHelper.getUserID().toString());
        params.put("amount", edtDepositAmount.getText().toString());
        params.put("trans_session_id", transSessionID);

        mAPI.api_request("POST", Endpoints.API_DEPOSIT, params, true, getActivity(), new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {

                mGlobals.log("TAG", result);

                try {

                    JsonObject process_response = new JsonParser().parse(result)
                            .getAsJsonObject();

                    String status_message = process_response.get("status_message").getAsString();
                    Boolean valid = process_response.get("valid").getAsBoolean();

                    if(valid) {

                        JSONObject data = new JSONObject(result).getJSONObject("data");
                        // Kept in a field because the dialog's OK handler runs later and reads it
                        // from there.
                        gateway_url = data.getString("gateway_url");

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        // Not cancelable, so the only way out is OK, which always leads to the QR
                        // screen.
                        builder.setCancelable(false);
                        builder.setTitle("Done");
                        builder.setMessage(status_message);
                        builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                                Intent mIntent = new Intent(getActivity(), GenerateQRActivity.class);
                                mIntent.putExtra("TASK", "generate_deposit_qr");
                                mIntent.putExtra("DEPOSIT_LINK", gateway_url);
                                startActivity(mIntent);

                            }
                        });

                        builder.create().show();

                    }
                    else {
                        // An invalid deposit reply shows the server's status_message as a dialog.
                        mGlobals.dialog(status_message, getActivity());
                    }

                } catch(Exception e) {
                    // On a parse failure, the raw response and the exception text are shown
                    // together in one dialog.
                    mGlobals.dialog(result + e.toString(), getActivity());
                }

            }
        });

    }

    /**
     * Runs on every onResume, so the watcher is attached to edtDepositAmount each time.
     */
    private void validateFields() {

        edtDepositAmount.addTextChangedListener(new MyTextWatcher(edtDepositAmount));

    }

    /**
     * Keeps the watched view so afterTextChanged can switch on its id; only the amount field has a
     * case.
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

        public void afterTextChanged(Editable s) {

            switch (view.getId()) {
                case R.id.edt_deposit_amount:
                    // Re-runs the same check as checkingBeforeSubmitting after each edit, so the
                    // error state updates while typing.
                    mGlobals.validateField(tilDepositAmount, edtDepositAmount, true, "Enter Amount");
                    break;
            }

        }
    }

}
