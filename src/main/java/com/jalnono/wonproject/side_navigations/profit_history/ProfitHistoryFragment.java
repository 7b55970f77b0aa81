/*
 * Shows the user's e-wallet balance and a list of profit history rows that can be narrowed by an
 * e-wallet type picked in a spinner. On each resume it reads the balance from the local database,
 * then posts a history request. Only when that reply is valid does it build the list adapter and
 * then request the type list, so the spinner listener set up afterwards finds an adapter to
 * filter. The row list handed to the adapter is the same object the adapter later clears and
 * refills when filtering. Replies that are not valid, or that fail to parse, are only logged.
 */
package com.jalnono.wonproject.side_navigations.profit_history;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

public class ProfitHistoryFragment extends Fragment {

    @BindView(R.id.tv_dashboard_total_referrals)
    TextView tvDashboardTotalReferrals;
    @BindView(R.id.tv_no_history_yet)
    TextView tvNoHistoryYet;
    @BindView(R.id.rv_profit_history)
    RecyclerView rvProfitHistory;
    @BindView(R.id.s_types)
    Spinner sTypes;
    /**
     * Holds the bindings made in onCreateView; unbinding clears the view fields listed above.
     */
    Unbinder unbinder;

    Globals mGlobals;
    DatabaseHelper mDatabaseHelper;
    API mAPI;

    /**
     * After a valid history reply this is the adapter's displayed list, so filtering rewrites its
     * contents in place.
     */
    List<RVProfitHistoryModel> phModel;
    RVProfitHistoryAdapter adapter;

    /**
     * Parallel to the spinner entries: index i here describes spinner position i, with "All" at
     * index 0.
     */
    List<EWalletTypesModel> wtModel;

    /**
     * typeID and typeName are set from the selected spinner option; typeName is the text passed to
     * the adapter's filter.
     */
    String transSessionID, typeID, typeName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profit_history, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Helpers are rebuilt on every resume, so each return to this screen reloads the balance
        // and the history from scratch.
        mGlobals = new Globals(getActivity());
        mDatabaseHelper = new DatabaseHelper(getActivity());
        mAPI = new API(getActivity());

        // Only the first row of the cursor is read, and the balance is column 0 read as a double
        // before formatting.
        Cursor ewallet = mDatabaseHelper.getEWallet();
        ewallet.moveToNext();
        tvDashboardTotalReferrals.setText(mGlobals.moneyFormatter(String.valueOf(ewallet.getDouble(0))));
        ewallet.close();

        loadProfitHistory();
    }

    private void loadWalletTypes(){
        // A fresh list is made on each call, so options from an earlier response are not kept.
        wtModel = new ArrayList<>();
        wtModel.clear();
        // Final alias so the anonymous callback and the spinner listener can reach this list.
        final List<EWalletTypesModel> options = wtModel;

        Map<String, String> params = new HashMap<>();
        params.put("task", "get_ewallet_types");

        mAPI.api_request("POST", Endpoints.API_PROFIT_HISTORY,  params, false, getActivity(), new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {
                mGlobals.log("TAG", result.toString());

                try{
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(result).getAsJsonObject();

                    // Gson returns null for a missing key, so a reply without "status_message" or
                    // "valid" throws here and ends up in the catch below.
                    String status_message = jsonObject.get("status_message").getAsString();
                    Boolean request_status = jsonObject.get("valid").getAsBoolean();

                    if(request_status)
                    {
                        List<String> spinnerArray =  new ArrayList<String>();
                        // "All" is added at index 0 of both lists so spinner positions line up
                        // with the indexes of options. The adapter also treats the exact text "All" as
                        // "show every row".
                        spinnerArray.add("All");
                        options.add(new EWalletTypesModel("0", "All"));
                        JSONObject jObject = new JSONObject(result);
                        JSONObject dataObj = jObject.getJSONObject("data");
                        JSONArray ewalletTypes = dataObj.getJSONArray("ewallet_types");

                        // Both lists are filled in the same loop, so position i in the spinner is
                        // always options.get(i).
                        for (int i = 0; i < ewalletTypes.length(); i++)
                        {
                            // org.json turns a JSON null into the text "null", so such a field
                            // would appear as that word in the spinner.
                            String commissionTypeID = ((JSONObject) ewalletTypes.get(i)).get("commission_type_id").toString();
                            String description = ((JSONObject) ewalletTypes.get(i)).get("description").toString();
                            options.add(new EWalletTypesModel(commissionTypeID, description));
                            spinnerArray.add(description);
                        }

                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerArray);
                        sTypes.setAdapter(spinnerArrayAdapter);

                        // Set only after the adapter holds its data, because the handler filters
                        // through the adapter.
                        sTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                ((TextView) view).setTextColor(getResources().getColor(R.color.sub2font));

                                // Position i can index options directly, because both lists were
                                // filled in the same order.
                                typeID = options.get(i).getCommissionTypeID();
                                typeName = options.get(i).getDescription();

                                // Example: picking "All" restores every row, while another
                                // description keeps only rows whose type contains that text,
                                // ignoring case.
                                adapter.getFilter().filter(typeName);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                    else
                    {
                        mGlobals.log("TAG", status_message);
                    }

                }catch (Exception e){
                    mGlobals.log("TAG", e.toString());
                }
            }
        });
    }

    private void loadProfitHistory(){
        phModel = new ArrayList<>();
        phModel.clear();
        final List<RVProfitHistoryModel> rows = phModel;

        Map<String, String> params = new HashMap<>();
        params.put("task", "load_profit_history");
        // The user id comes from the local database, so the request is tied to the stored login.
        params.put("user_id", mDatabaseHelper.getUserID().toString());

        mAPI.api_request("POST", Endpoints.API_PROFIT_HISTORY,  params, true, getActivity(), new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {
                mGlobals.log("TAG", result.toString());

                try{
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(result).getAsJsonObject();

                    String status_message = jsonObject.get("status_message").getAsString();
                    Boolean request_status = jsonObject.get("valid").getAsBoolean();

                    mGlobals.log("TAG", result);

                    if(request_status)
                    {
                        // The reply is parsed a second time with org.json to walk the nested data
                        // object and array.
                        JSONObject jObject = new JSONObject(result);
                        JSONObject dataObj = jObject.getJSONObject("data");
                        JSONArray profitHistory = dataObj.getJSONArray("profit_history");
                        // Stored on the fragment from each valid reply.
                        transSessionID = dataObj.getString("trans_session_id");

                        for (int i = 0; i < profitHistory.length(); i++)
                        {
                            // Each field is read with toString, so numbers such as debit and
                            // credit reach the row as text, exactly as the server sent them.
                            String type = ((JSONObject) profitHistory.get(i)).get("com_type").toString();
                            String amountDebited = ((JSONObject) profitHistory.get(i)).get("debit").toString();
                            String fromUsername = ((JSONObject) profitHistory.get(i)).get("source_username").toString();
                            String amountCredited = ((JSONObject) profitHistory.get(i)).get("credit").toString();
                            String level = ((JSONObject) profitHistory.get(i)).get("level").toString();
                            String topupID = ((JSONObject) profitHistory.get(i)).get("topup_id").toString();
                            String date = ((JSONObject) profitHistory.get(i)).get("date_added").toString();

                            // Constructor order is type, username, topup id, debit, credit, level,
                            // date, which differs from the order the fields are read above.
                            rows.add(new RVProfitHistoryModel(type, fromUsername, topupID, amountDebited, amountCredited, level, date));
                        }

                        rvProfitHistory.setHasFixedSize(true);
                        rvProfitHistory.setLayoutManager(new LinearLayoutManager(getActivity()));

                        // The adapter keeps rows as its displayed list and takes its own copy as
                        // the unfiltered source, so the copy holds only the rows present at this
                        // point.
                        adapter = new RVProfitHistoryAdapter(getActivity(), rows);
                        rvProfitHistory.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // Runs only after the adapter exists, which the spinner listener depends
                        // on.
                        loadWalletTypes();
                    }
                    else
                    {
                        mGlobals.log("TAG", status_message);
                    }

                }catch (Exception e){
                    mGlobals.log("TAG", e.toString());
                }
            }
        });
    }
}
