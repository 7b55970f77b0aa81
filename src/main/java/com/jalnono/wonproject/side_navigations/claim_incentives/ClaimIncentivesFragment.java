/*
 * Shows the user's incentive points together with two lists: the prizes that can be claimed, in a
 * horizontal list, and the user's past point movements. Each time the fragment resumes, it builds
 * its helpers and sends two POST requests to the same claim-incentives endpoint, told apart by the
 * "task" value. Each response callback checks the "valid" flag, turns the "data" payload into
 * model rows, and hands them to a new adapter on its own RecyclerView. The views are bound in
 * onCreateView, so both loads rely on that having run before onResume.
 */
package com.jalnono.wonproject.side_navigations.claim_incentives;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ClaimIncentivesFragment extends Fragment {

    /**
     * The three totals views are bound by ButterKnife.bind in onCreateView and show the values
     * from the history response exactly as the server sent them.
     */
    @BindView(R.id.tv_incentives_overall)
    TextView tvIncentivesOverall;
    @BindView(R.id.tv_incentives_used)
    TextView tvIncentivesUsed;
    @BindView(R.id.tv_incentives_available)
    TextView tvIncentivesAvailable;
    /**
     * Holds the prize cards; its layout manager becomes horizontal once the prize list arrives.
     */
    @BindView(R.id.rv_incentives_list)
    RecyclerView rvIncentivesList;
    /**
     * Holds the history rows in a vertical list.
     */
    @BindView(R.id.rv_incentives_history)
    RecyclerView rvIncentivesHistory;


    /**
     * Returned by ButterKnife.bind; calling unbind on it sets these view fields back to null.
     */
    Unbinder unbinder;

    /**
     * These helpers are built again in onResume, so loads started from there always see non-null
     * instances.
     */
    Globals mGlobals;
    DatabaseHelper mDatabaseHelper;
    API mAPI;

    /**
     * Each successful response replaces these adapters and lists with new ones instead of updating
     * the old ones.
     */
    RVClaimIncentivesAdapter adapter;
    RVIncentivesListAdapter iladapter;
    List<RVIncentivesListModel> ilModel;
    List<RVClaimIncentivesModel> ciModel;

    public ClaimIncentivesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_claim_incentives, container, false);
        // Binding must happen here, before any load callback touches the text views or lists.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        //Initialize
        mGlobals = new Globals(getActivity());
        mDatabaseHelper = new DatabaseHelper(getActivity());
        mAPI = new API(getActivity());

        // The two requests are independent and their replies may arrive in either order; each
        // callback touches only its own list, and the history callback also sets the totals.
        loadIncentivesList();
        loadIncentivesHistory();
    }

    private void loadIncentivesList() {
        // A new list on each call means a repeated resume starts from zero rows instead of adding
        // to the rows of the last load.
        ilModel = new ArrayList<>();
        ilModel.clear();
        // This final alias lets the anonymous callback add to this call's list even if a later
        // load has reassigned ilModel.
        final List<RVIncentivesListModel> rows = ilModel;

        Map<String, String> postData = new HashMap<>();
        // The server picks the action from "task"; this request carries no user id.
        postData.put("task", "get_incentive_prizes");

        // The callback runs when the response arrives, after loadIncentivesList has already
        // returned.
        mAPI.api_request("POST", Endpoints.API_CLAIM_INCENTIVES, postData,false, getActivity(), new API.VolleyCallback() {

            @Override
            public void onResponseCallback(String result) {
                mGlobals.log("TAG", result.toString());

                try {

                    JsonParser jsonParser = new JsonParser();
                    // Gson reads the two control fields; a reply that is not a JSON object, or
                    // that lacks either field, throws and lands in the catch below, leaving the
                    // list untouched.
                    JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
                    String status_message = jsonObject.get("status_message").getAsString();
                    Boolean valid = jsonObject.get("valid").getAsBoolean();

                    mGlobals.log("TAG", result);

                    if (valid) {

                        // The expected shape is
                        // {"valid":true,"status_message":...,"data":{"incentives":[...]}}; the
                        // body is parsed a second time with org.json to walk the array.
                        JSONArray jsonArray = new JSONObject(result).getJSONObject("data").getJSONArray("incentives");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            // get(...).toString() turns a JSON null into the text "null". A
                            // missing key throws, and since the adapter is set only after the
                            // loop, one bad entry stops the whole list from showing.
                            String incentivePrizeID = ((JSONObject) jsonArray.get(i)).get("incentive_prize_id").toString();
                            String code = ((JSONObject) jsonArray.get(i)).get("code").toString();
                            String description = ((JSONObject) jsonArray.get(i)).get("description").toString();
                            String incentivePoints = ((JSONObject) jsonArray.get(i)).get("incentive_points").toString();
                            String image = ((JSONObject) jsonArray.get(i)).get("image").toString();
                            String dateAdded = ((JSONObject) jsonArray.get(i)).get("date_added").toString();


                            // Points are wrapped for display, so "150" becomes "(150 Points)", and
                            // the adapter shows that text unchanged.
                            rows.add(new RVIncentivesListModel(incentivePrizeID,
                                    code,
                                    description,
                                    "("+incentivePoints+" Points)",
                                    image,
                                    dateAdded
                            )
                            );
                        }

                        // The last layout manager set wins, so the horizontal one set below is the
                        // one in effect.
                        rvIncentivesList.setHasFixedSize(true);
                        rvIncentivesList.setLayoutManager(new LinearLayoutManager(getActivity()));

                        // set layoutManager
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                        rvIncentivesList.setLayoutManager(layoutManager);

                        // set adapter
                        iladapter = new RVIncentivesListAdapter(getActivity(), rows);
                        // With an empty "incentives" array, the new adapter has no rows and the
                        // list shows empty.
                        rvIncentivesList.setAdapter(iladapter);

                    } else {
                        // An invalid reply is only logged; nothing is shown to the user.
                        mGlobals.log("TAG", status_message);
                    }

                } catch (Exception e) {
                    mGlobals.log("TAG", e.toString());
                }
            }
        });
    }

    private void loadIncentivesHistory() {
        // As with the prize list, a new list per call keeps rows from piling up across resumes.
        ciModel = new ArrayList<>();
        ciModel.clear();
        final List<RVClaimIncentivesModel> rows = ciModel;

        Map<String, String> postData = new HashMap<>();
        postData.put("task", "load_incentives_history");
        // The history is requested for the user id that DatabaseHelper holds.
        postData.put("user_id", mDatabaseHelper.getUserID().toString());

        mAPI.api_request("POST", Endpoints.API_CLAIM_INCENTIVES, postData,true, getActivity(), new API.VolleyCallback() {

            @Override
            public void onResponseCallback(String result) {
                mGlobals.log("TAG", result.toString());

                try {

                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
                    String status_message = jsonObject.get("status_message").getAsString();
                    Boolean valid = jsonObject.get("valid").getAsBoolean();

                    mGlobals.log("TAG", result);

                    if (valid) {

                        // "data" is expected to hold the history array plus three totals, which
                        // are read as text and shown unchanged.
                        JSONObject jobj = new JSONObject(result).getJSONObject("data");
                        JSONArray jsonArray = jobj.getJSONArray("incentives_history");

                        String overallIncentives = jobj.getString("incentive_points");
                        String usedIncentives = jobj.getString("used_incentive_points");
                        String availableIncentives = jobj.getString("available_incentive_points");

                        // The totals are set before the loop, so they still appear if a malformed
                        // history entry later throws and leaves the list unset.
                        tvIncentivesOverall.setText(overallIncentives);
                        tvIncentivesUsed.setText(usedIncentives);
                        tvIncentivesAvailable.setText(availableIncentives);

                        for (int i = 0; i < jsonArray.length(); i++) {

                            String historyID = ((JSONObject) jsonArray.get(i)).get("incentive_hist_id").toString();
                            String prizeID = ((JSONObject) jsonArray.get(i)).get("incentive_prize_id").toString();
                            String debit = ((JSONObject) jsonArray.get(i)).get("debit").toString();
                            String credit = ((JSONObject) jsonArray.get(i)).get("credit").toString();
                            String prize = ((JSONObject) jsonArray.get(i)).get("prize").toString();
                            String topupID = ((JSONObject) jsonArray.get(i)).get("topup_id").toString();
                            String dateAdded = ((JSONObject) jsonArray.get(i)).get("date_added").toString();


                            // The arguments follow the model constructor's order (history id,
                            // topup id, prize, prize id, debit, credit, date), not the order in
                            // which the fields are read above.
                            rows.add(new RVClaimIncentivesModel(historyID,
                                    topupID,
                                    prize,
                                    prizeID,
                                    debit,
                                    credit,
                                    dateAdded
                            )
                            );
                        }

                        rvIncentivesHistory.setHasFixedSize(true);
                        rvIncentivesHistory.setLayoutManager(new LinearLayoutManager(getActivity()));

                        adapter = new RVClaimIncentivesAdapter(getActivity(), rows);
                        rvIncentivesHistory.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {
                        // An invalid reply is only logged, so the totals and history keep whatever
                        // they showed before.
                        mGlobals.log("TAG", status_message);
                    }

                } catch (Exception e) {
                    mGlobals.log("TAG", e.toString());
                }
            }
        });
    }

}
