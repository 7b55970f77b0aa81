/*
 * Screen for sending WON. It shows the user's wallet and transfer history, requests an OTP, and
 * submits a transfer to an address typed in or scanned from a QR code. All three calls POST to the
 * same API_TRANSFER_WON endpoint and differ only by the "task" parameter. Each onResume builds
 * fresh helper objects, attaches field watchers and reloads the history. That history response
 * supplies transSessionID, which submitTransfer sends back, so a transfer depends on an earlier
 * successful load. Both the OTP request and the transfer ask for YES/NO confirmation first, and
 * success in either recreates the activity.
 */
package com.jalnono.wonproject.side_navigations.transfer_won;

import android.app.Activity;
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
import com.jalnono.wonproject.start_up_screens.BarcodeScannerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransferWonFragment extends Fragment {

    //Barcode Scanner and QR Code
    static final int SCAN_QR_REQUEST = 1;

    /**
     * Replaced by a new list on each history load. The adapter built in that load is handed this
     * same list.
     */
    List<RVTransferWonModel> twModel;
    String typeName, typeID;

    RVTransferWonAdapter adapter;

    @BindView(R.id.tv_transfer_won_wallet)
    TextView tvTransferWonWallet;
    @BindView(R.id.edt_transfer_won_amount)
    TextInputEditText edtTransferWonAmount;
    @BindView(R.id.til_transfer_won_amount)
    TextInputLayout tilTransferWonAmount;
    @BindView(R.id.edt_transfer_won_username)
    TextInputEditText edtTransferWonUsername;
    @BindView(R.id.til_transfer_won_username)
    TextInputLayout tilTransferWonUsername;
    @BindView(R.id.edt_transfer_won_otp)
    TextInputEditText edtTransferWonOtp;
    @BindView(R.id.til_transfer_won_otp)
    TextInputLayout tilTransferWonOtp;
    @BindView(R.id.btn_transfer_won_submit)
    Button btnTransferWonSubmit;
    @BindView(R.id.tv_no_history_yet)
    TextView tvNoHistoryYet;
    @BindView(R.id.rv_transfer_won_history)
    RecyclerView rvTransferWonHistory;
    @BindView(R.id.btn_transfer_won_request_otp)
    Button btnTransferWonRequestOtp;

    Globals mGlobals;
    DatabaseHelper mDatabaseHelper;
    API mAPI;
    Unbinder unbinder;

    /**
     * Session id from the last successful history load. It is null until then, and submitTransfer
     * sends whatever value it holds.
     */
    String transSessionID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_transfer_won, container, false);
        // Fills the @BindView fields from this view and wires the @OnClick methods. The fields can
        // only be used after this call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The helpers are recreated on every resume with the current activity as their context.
        mGlobals = new Globals(getActivity());
        mDatabaseHelper = new DatabaseHelper(getActivity());
        mAPI = new API(getActivity());

        // Runs after mGlobals is assigned, because every watcher calls mGlobals as soon as its
        // field's text changes.
        validateFields();

        // Runs on every resume. Returning from the scanner or from recreate() therefore refreshes
        // the list, the wallet text and the session id.
        loadTransferHistory();
    }

    @OnClick(R.id.iv_scan_qr)
    public void scan() {
        scanQR();
    }

    private void scanQR() {
        Intent scan = new Intent(getActivity(), BarcodeScannerActivity.class);
        // The "task" extra tells the scanner what to return. Here that is an address, read back
        // under WALLET_ADDRESS in onActivityResult.
        scan.putExtra("task", "get_address");
        startActivityForResult(scan, SCAN_QR_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scanner's request code is handled. A cancelled or failed scan, meaning any
        // result other than RESULT_OK, leaves the field unchanged.
        if (requestCode == SCAN_QR_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                String address = data.getStringExtra("WALLET_ADDRESS");
                edtTransferWonUsername.setText(address);
            }
        }
    }

    private void loadTransferHistory() {
        twModel = new ArrayList<>();
        twModel.clear();
        // A final local alias lets the callback add to this load's list. If a later load reassigns
        // the field while this response is pending, this response still fills its own list.
        final List<RVTransferWonModel> rows = twModel;

        Map<String, String> params = new HashMap<>();
        params.put("task", "get_transfer_history");
        params.put("user_id", mDatabaseHelper.getUserID().toString());

        // Relies on top-level "status_message" and "valid", and, when valid, on
        // data.transfer_history, data.trans_session_id and data.won_wallet. A missing key or a
        // parse failure is caught and only logged. The previous list, wallet text and session id
        // are then kept.
        mAPI.api_request("POST", Endpoints.API_TRANSFER_WON, params, true, getActivity(), new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {
                mGlobals.log("TAG", result.toString());
                try {
                    JsonParser parser = new JsonParser();
                    JsonObject rootObj = parser.parse(result).getAsJsonObject();
                    String status_mess = rootObj.get("status_message").getAsString();
                    Boolean valid = rootObj.get("valid").getAsBoolean();

                    mGlobals.log("TAG", result);

                    // A false "valid" only logs the server message. Nothing is shown to the user,
                    // and the current list stays on screen.
                    if (valid) {
                        JSONObject mJsonObject = new JSONObject(result);
                        JSONObject mData = mJsonObject.getJSONObject("data");
                        JSONArray history = mData.getJSONArray("transfer_history");
                        for (int i = 0; i < history.length(); i++) {
                            JSONObject h = history.getJSONObject(i);
                            // Same row as the Dashboard's: the amount gets a unit suffix, "5 WON".
                            rows.add(new RVTransferWonModel(h.get("won_hist_id").toString(), h.get("transfer_id").toString(), h.get("amount").toString() + " WON", h.get("type").toString(), h.get("equivalent_in_dollar").toString(), h.get("wallet_address").toString(), h.get("transferror").toString(), h.get("receiver").toString(), h.get("status").toString(), h.get("date_added").toString()));
                        }
                        // An empty history only reveals the notice text. The RecyclerView still
                        // gets an adapter, with no rows.
                        tvNoHistoryYet.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                        // Each load installs a new layout manager and a new adapter instead of
                        // updating the old adapter.
                        rvTransferWonHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
                        adapter = new RVTransferWonAdapter(getActivity(), rows);
                        rvTransferWonHistory.setAdapter(adapter);

                        // This is read after the list is already installed. If "trans_session_id"
                        // or "won_wallet" is missing, the new list stays visible while the session
                        // id or wallet text keeps its previous value.
                        transSessionID = mData.getString("trans_session_id");

                        String wallet = mData.getString("won_wallet");

                        tvTransferWonWallet.setText(wallet);

                    } else {
                        mGlobals.log("TAG", status_mess);
                    }
                } catch (Exception e) {
                    mGlobals.log("TAG", e.toString());
                }

            }
        });

    }

    private void checkingBeforeSubmit() {
        // The && chain stops at the first check that returns false, so later fields are not
        // checked. Any failure shows the same "Please answer all fields." notice.
        if (mGlobals.validateField(tilTransferWonAmount, edtTransferWonAmount, true, "Enter amount to transfer")
                && mGlobals.validateField(tilTransferWonUsername, edtTransferWonUsername, true, "Enter username")
                && mGlobals.validateField(tilTransferWonOtp, edtTransferWonOtp, true, "Enter OTP")) {
            submitTransfer();
        } else {
            mGlobals.okMessage("Notice", "Please answer all fields.", getActivity());
        }
    }

    private void submitTransfer() {
        Map<String, String> param = new HashMap<>();
        param.put("task", "transfer_won");
        // Taken from the most recent history response; see loadTransferHistory.
        param.put("trans_session_id",transSessionID);
        param.put("user_id", mDatabaseHelper.getUserID().toString());
        // Whatever the username field holds is sent as won_wallet_address, whether it was typed or
        // filled from a QR scan.
        param.put("won_wallet_address",edtTransferWonUsername.getText().toString());
        param.put("won_amount",edtTransferWonAmount.getText().toString());
        param.put("otp",edtTransferWonOtp.getText().toString());

        mAPI.api_request("POST",Endpoints.API_TRANSFER_WON,param,true,getActivity(), new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {
                mGlobals.log("TAG",result);
                try {

                    JsonParser parser = new JsonParser();
                    JsonObject rootObj = parser.parse(result).getAsJsonObject();
                    String mess = rootObj.get("status_message").getAsString();
                    Boolean valid = rootObj.get("valid").getAsBoolean();

                    if (valid){
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        // A non-cancelable dialog can only be closed with OK, which is where the
                        // reset below runs.
                        builder.setCancelable(false);
                        builder.setTitle("Done");
                        builder.setMessage(mess);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Recreating the activity rebuilds this screen, which leads to a
                                // fresh onResume and history load.
                                getActivity().recreate();
                                edtTransferWonUsername.setText("");
                                edtTransferWonOtp.setText("");
                                edtTransferWonAmount.setText("");
                                mGlobals.removeError(tilTransferWonAmount);
                                mGlobals.removeError(tilTransferWonUsername);
                                mGlobals.removeError(tilTransferWonOtp);
                            }
                        });
                        builder.create().show();
                    }else {
                        mGlobals.dialog(mess,getActivity());
                    }

                }catch (Exception e){
                    // A response that fails to parse, or that lacks "status_message" or "valid",
                    // is shown raw in a dialog together with the exception text.
                    mGlobals.dialog(result + e.toString(), getActivity());
                }
            }
        });

    }

    /**
     * Attaches one watcher to each field. The watcher remembers its field so it can choose the
     * matching check.
     */
    private void validateFields() {
        edtTransferWonAmount.addTextChangedListener(new MyTextWatcher(edtTransferWonAmount));
        edtTransferWonUsername.addTextChangedListener(new MyTextWatcher(edtTransferWonUsername));
        edtTransferWonOtp.addTextChangedListener(new MyTextWatcher(edtTransferWonOtp));
    }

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
            // Re-validates only the edited field after every change, so its error updates as the
            // user types. The amount message here is shorter than the one used at submit.
            switch (view.getId()) {
                case R.id.edt_transfer_won_amount:
                    mGlobals.validateField(tilTransferWonAmount, edtTransferWonAmount, true, "Enter amount");
                    break;
                case R.id.edt_transfer_won_username:
                    mGlobals.validateField(tilTransferWonUsername, edtTransferWonUsername, true, "Enter username");
                    break;
                case R.id.edt_transfer_won_otp:
                    mGlobals.validateField(tilTransferWonOtp, edtTransferWonOtp, true, "Enter OTP");
                    break;
            }
        }
    }

    /**
     * Both buttons share this handler, and the view id picks the action. Each action runs only
     * after the user answers YES in its confirmation dialog.
     */
    @OnClick({R.id.btn_transfer_won_request_otp, R.id.btn_transfer_won_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_transfer_won_request_otp:
                mGlobals.alert("Confirm", "Are you sure you want to request an OTP?", "YES", "NO", null, getActivity(), true, new Globals.Callback() {
                    @Override
                    public void onPickCallback(Boolean result) {
                        if (result) {
                            sendOTP();
                        }
                    }
                });
                break;
            case R.id.btn_transfer_won_submit:
                mGlobals.alert("Confirm", "Are you sure you want to transfer?", "YES", "NO", null, getActivity(), true, new Globals.Callback() {
                    @Override
                    public void onPickCallback(Boolean result) {
                        if (result) {
                            // The field checks run after the confirmation, so an empty form still
                            // asks "Are you sure you want to transfer?" first.
                            checkingBeforeSubmit();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Sends only the task name and the locally stored user id. The OTP itself is typed into the
     * OTP field later and sent by submitTransfer.
     */
    private void sendOTP() {
        Map<String, String> params = new HashMap<>();
        params.put("task", "send_otp");
        params.put("user_id", mDatabaseHelper.getUserID().toString());

        mAPI.api_request("POST", Endpoints.API_TRANSFER_WON, params, true, getActivity(), new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {
                mGlobals.log("TAG", result.toString());
                try {
                    JsonParser parser = new JsonParser();
                    JsonObject rootObj = parser.parse(result).getAsJsonObject();
                    String status_mess = rootObj.get("status_message").getAsString();
                    Boolean valid = rootObj.get("valid").getAsBoolean();

                    if (valid) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(false);
                        builder.setTitle("Done");
                        builder.setMessage(status_mess);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Recreating the activity reruns onResume, which loads the history
                                // again and refreshes trans_session_id.
                                getActivity().recreate();
                            }
                        });
                        builder.create().show();
                    } else {
                        // When "valid" is false, the server's status message is shown as it
                        // arrived.
                        mGlobals.dialog(status_mess, getActivity());
                    }
                } catch (Exception e) {
                    mGlobals.dialog(result + e.toString(), getActivity());
                }
            }
        });
    }
}
