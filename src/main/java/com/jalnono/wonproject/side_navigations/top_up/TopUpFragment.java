/*
 * Shows the top-up screen: the e-wallet balance from the local database, a spinner of active
 * packages and a list of past top-ups, with the spinner and list fetched from the top-up endpoint
 * on each resume. The history response also carries a transaction session id, and the spinner
 * selection sets packageID, and buyPackage sends both, so a purchase depends on those two
 * responses having arrived. The buy button asks for confirmation first, and a successful purchase
 * recreates the activity so the screen reloads.
 */
package com.jalnono.wonproject.side_navigations.top_up;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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

public class TopUpFragment extends Fragment {

    @BindView(R.id.s_provinces)
    Spinner sProvinces;
    @BindView(R.id.til_provinces)
    TextInputLayout tilProvinces;
    @BindView(R.id.tv_no_history_yet)
    TextView tvNoHistoryYet;
    @BindView(R.id.rv_topup)
    RecyclerView rvTopup;
    @BindView(R.id.btn_buy_package)
    Button btnBuyPackage;
    @BindView(R.id.tv_ewallet_balance)
    TextView tvEwalletBalance;
    Unbinder unbinder;
    /**
     * These helpers are created in onResume, so they exist only after the first resume, and the
     * request methods and click handler rely on that.
     */
    Globals mGlobals;
    DatabaseHelper mDatabaseHelper;
    API mAPI;
    List<RVTopupModel> tModel;
    List<PackageOptionModel> poModel;
    RVTopupAdapter adapter;
    /**
     * transSessionID comes from the history response and packageID from the spinner selection,
     * both stay null until those arrive, and buyPackage reads them only when it is called.
     */
    String transSessionID, packageID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_top_up, container, false);
        // Binding fills the @BindView fields and the button click through
        // TopUpFragment_ViewBinding, so those fields can be used only after this call.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Helpers are rebuilt on every resume before any request is started.
        mGlobals = new Globals(getActivity());
        mDatabaseHelper = new DatabaseHelper(getActivity());
        mAPI = new API(getActivity());

        Cursor ewallet = mDatabaseHelper.getEWallet();
        // The balance comes from the first row's first column, and moveToNext moves the cursor
        // from before the first row onto it.
        ewallet.moveToNext();
        // The double is turned back into a string because moneyFormatter is given a string.
        tvEwalletBalance.setText(mGlobals.moneyFormatter(String.valueOf(ewallet.getDouble(0))));
        ewallet.close();

        // Both requests start without waiting on each other, so the spinner and the list can fill
        // in either order.
        loadPackageOptions();
        loadTopupHistory();
    }

    private void loadTopupHistory(){
        // Each call makes a fresh list, so rows from an earlier resume are not mixed in.
        tModel = new ArrayList<>();
        tModel.clear();
        // The callback captures this local reference, so it fills the list made by this call even
        // if tModel is replaced by a later call first.
        final List<RVTopupModel> rows = tModel;

        Map<String, String> params = new HashMap<>();
        params.put("task", "load_top_ups");
        // The user id stored in the local database selects whose history is returned.
        params.put("user_id", mDatabaseHelper.getUserID().toString());

        mAPI.api_request("POST", Endpoints.API_TOPUP, params, true, getActivity(), new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {
                mGlobals.log("TAG", result.toString());

                try {
                    // Gson reads status_message and valid first, and a reply that is not an object
                    // or lacks either key throws into the catch, which only logs.
                    JsonObject mainobject = new JsonParser().parse(result).getAsJsonObject();
                    String status_message = mainobject.get("status_message").getAsString();
                    Boolean valid = mainobject.get("valid").getAsBoolean();

                    mGlobals.log("TAG", result);

                    if(valid){
                        // The same text is parsed again with org.json to walk the data object and
                        // its array.
                        JSONObject data = new JSONObject(result).getJSONObject("data");
                        JSONArray arr = data.getJSONArray("top_ups");

                        // session id required later when buying a package
                        transSessionID = data.getString("trans_session_id");

                        // Each array entry becomes one row, and toString keeps each field as its
                        // JSON text, so a number 1500 becomes "1500".
                        for(int x=0; x<arr.length(); x++){

                            String topupID = ((JSONObject)arr.get(x)).get("topup_id").toString();
                            String packageType = ((JSONObject)arr.get(x)).get("package").toString();
                            String amount = ((JSONObject)arr.get(x)).get("amount").toString();
                            String daysCounter = ((JSONObject)arr.get(x)).get("days_counter").toString();
                            String roiAmount = ((JSONObject)arr.get(x)).get("roi_amount").toString();
                            String dateAdded = ((JSONObject)arr.get(x)).get("date_added").toString();

                            rows.add(new RVTopupModel(topupID, packageType, amount, daysCounter, roiAmount, dateAdded));
                        }

                        // A new layout manager and adapter are set on each successful load,
                        // replacing earlier ones, and setHasFixedSize says the RecyclerView's own
                        // size does not change with its item count.
                        rvTopup.setHasFixedSize(true);
                        rvTopup.setLayoutManager(new LinearLayoutManager(getActivity()));
                        adapter = new RVTopupAdapter(getActivity(), rows);
                        rvTopup.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {
                        // When valid is false, no adapter is set here and only the server message
                        // is logged.
                        mGlobals.log("TAG", status_message);
                    }

                } catch (Exception e){
                    mGlobals.log("TAG", e.toString());
                }
            }
        });
    }

    private void loadPackageOptions(){
        // Each call starts a new option list, so packages from an earlier resume are not
        // duplicated.
        poModel = new ArrayList<>();
        poModel.clear();
        // The spinner listener captures this local reference, so its index lookups use the list
        // filled by this call.
        final List<PackageOptionModel> options = poModel;

        Map<String, String> params = new HashMap<>();
        params.put("task", "load_active_packages");

        mAPI.api_request("POST", Endpoints.API_TOPUP, params, false, getActivity(), new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {
                mGlobals.log("TAG", result.toString());

                try {
                    JsonObject mainobject = new JsonParser().parse(result).getAsJsonObject();
                    String status_message = mainobject.get("status_message").getAsString();
                    Boolean valid = mainobject.get("valid").getAsBoolean();

                    if(valid){
                        JSONObject data = new JSONObject(result).getJSONObject("data");
                        JSONArray arr = data.getJSONArray("packages");
                        // items holds only the descriptions, in the same order as options, so a
                        // spinner index maps straight to its PackageOptionModel.
                        List<String> items = new ArrayList<>();
                        for(int x=0; x<arr.length(); x++){

                            String itemID = ((JSONObject)arr.get(x)).get("item_id").toString();
                            String description = ((JSONObject)arr.get(x)).get("description").toString();
                            String cost = ((JSONObject)arr.get(x)).get("cost").toString();

                            options.add(new PackageOptionModel(itemID, description, cost));
                            items.add(description);
                        }

                        ArrayAdapter<String> mAdapter = new ArrayAdapter<>(
                                getActivity(), android.R.layout.simple_spinner_dropdown_item, items
                        );
                        // A spinner reports its initial selection after layout, so with a
                        // non-empty list packageID gets the first package's id without a tap.
                        sProvinces.setAdapter(mAdapter);
                        sProvinces.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            // Each selection recolours the shown view's text and records that
                            // package's id for buyPackage.
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long l) {
                                ((TextView) v).setTextColor(getResources().getColor(R.color.sub2font));
                                // Index i matches options because both lists were filled in the
                                // same loop, so for example picking the third entry uses the third
                                // package's item id.
                                packageID = options.get(i).getItemID();
                            }

                            // Nothing is done when the selection clears, so packageID keeps its
                            // last value.
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                    } else {
                        mGlobals.log("TAG", status_message);
                    }

                } catch (Exception e){
                    mGlobals.log("TAG", e.toString());
                }
            }
        });
    }

    /**
     * Sends the stored user id, the session id from the history load and the selected item id, all
     * read at the moment of the call.
     */
    private void buyPackage(){
        Map<String, String> params = new HashMap<>();
        params.put("task", "buy_package");
        params.put("user_id", mDatabaseHelper.getUserID().toString());
        params.put("trans_session_id", transSessionID);
        params.put("item_id", String.valueOf(packageID));

        // Unlike the two loads, this callback shows its outcome in dialogs, since the user started
        // the action.
        mAPI.api_request("POST", Endpoints.API_TOPUP, params, true, getActivity(), new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {
                mGlobals.log("TAG", result);

                try {
                    JsonObject mainobject = new JsonParser().parse(result).getAsJsonObject();
                    String status_message = mainobject.get("status_message").getAsString();
                    Boolean valid = mainobject.get("valid").getAsBoolean();

                    if(valid){
                        AlertDialog.Builder mDialog = new AlertDialog.Builder(getActivity());
                        // Not cancelable, so the only way out is OK, which is where the screen
                        // reloads.
                        mDialog.setCancelable(false);
                        mDialog.setTitle("Done");
                        mDialog.setMessage(status_message);
                        mDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Recreating the activity rebuilds this fragment, and its next
                                // onResume reloads the balance, packages and history.
                                getActivity().recreate();
                            }
                        });
                        mDialog.create().show();

                    } else {
                        // A reply with valid false shows the server's message to the user.
                        mGlobals.dialog( status_message, getActivity());
                    }

                } catch (Exception e) {
                    // A parse failure shows the raw reply followed by the exception text.
                    mGlobals.dialog(result + e.toString(), getActivity());
                }
            }
        });
    }

    /**
     * Reached through the binding's click listener, and buyPackage runs only when the confirm
     * dialog reports true.
     */
    @OnClick(R.id.btn_buy_package)
    public void onViewClicked() {
        mGlobals.alert("Confirm", "Are you sure you want to buy this package?", "YES", "NO", null, getActivity(), true, new Globals.Callback() {
            @Override
            public void onPickCallback(Boolean b) {
                if(b){
                    buyPackage();
                }
            }
        });
    }
}
