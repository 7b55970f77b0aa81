/*
 * Shows a user's referral network: totals of active and inactive members and a searchable list of
 * downline rows. ButterKnife binds the views in onCreateView. Each onResume builds fresh helpers,
 * posts a load_referrals request for the stored user ID and sets both totals to "0". The response
 * callback fills in the totals and builds a new RVNetworkAdapter over the parsed rows, which the
 * submit button then filters by the entered username text.
 */
package com.jalnono.wonproject.side_navigations.referrals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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

public class ReferralsFragment extends Fragment
{
    RVNetworkAdapter adapter;
    Unbinder unbinder;
    Globals mGlobals;
    DatabaseHelper mDatabaseHelper;
    API mAPI;
    /**
     * Replaced by a new list on every load; the adapter later built from it clears and refills
     * this same list when filtering.
     */
    List<RVNetworkModel> nModel;

    @BindView(R.id.tv_network_total_active)
    TextView tvNetworkTotalActive;
    @BindView(R.id.tv_network_total_inactive)
    TextView tvNetworkTotalInactive;
    @BindView(R.id.edt_register_username)
    TextInputEditText edtRegisterUsername;
    @BindView(R.id.til_register_username)
    TextInputLayout tilRegisterUsername;
    @BindView(R.id.btn_register_submit)
    Button btnRegisterSubmit;
    @BindView(R.id.rv_network_resellers)
    RecyclerView rvNetworkResellers;

    public ReferralsFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_referrals, container, false);
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The helpers are recreated on each resume, so each one uses the activity the fragment is
        // attached to at that moment.
        mGlobals = new Globals(getActivity());
        mDatabaseHelper = new DatabaseHelper(getActivity());
        mAPI = new API(getActivity());

        loadData();
        // These zeros are written after the request is sent; the callback's totals replace them
        // when it runs afterwards.
        tvNetworkTotalActive.setText("0");
        tvNetworkTotalInactive.setText("0");
    }

    private void loadData()
    {
        // A new list is made for each load, so rows from an earlier load or an earlier filter are
        // not carried over.
        nModel = new ArrayList<>();
        nModel.clear();
        // The final alias lets the anonymous callback add to this load's list even if a later load
        // reassigns nModel.
        final List<RVNetworkModel> rows = nModel;

        Map<String, String> body = new HashMap<>();
        body.put("task", "load_referrals");
        body.put("user_id", mDatabaseHelper.getUserID().toString());

        mAPI.api_request("POST", Endpoints.API_REFERRALS, body,true, getActivity(), new API.VolleyCallback()
        {
            @Override
            public void onResponseCallback(String response)
            {
                mGlobals.log("TAG", response.toString());

                try
                {
                    // The response is read twice: Gson checks status_message and valid, then
                    // org.json walks data for the totals and unilevel_list.
                    JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                    String message = jsonObject.get("status_message").getAsString();
                    Boolean valid = jsonObject.get("valid").getAsBoolean();

                    mGlobals.log("TAG", response);

                    // When valid is false only the status message is logged, so the list and the
                    // totals keep their current content.
                    if (valid)
                    {
                        JSONObject jsonResponse = new JSONObject(response);
                        JSONObject jsonData = jsonResponse.getJSONObject("data");
                        JSONArray jsonArray = jsonData.getJSONArray("unilevel_list");

                        String totalActive = jsonData.getString("total_active");
                        String totalInactive = jsonData.getString("total_inactive");

                        tvNetworkTotalActive.setText(totalActive);
                        tvNetworkTotalInactive.setText(totalInactive);

                        // Each array element must be an object with all eight keys; a missing key
                        // throws, the catch below logs it, and the adapter is not replaced.
                        for(int i=0;i < jsonArray.length(); i++)
                        {
                            String dlUserID = ((JSONObject)jsonArray.get(i)).get("dl_user_id").toString();
                            String dlUsername = ((JSONObject)jsonArray.get(i)).get("dl_username").toString();
                            String dlDesc = ((JSONObject)jsonArray.get(i)).get("dl_desc").toString();
                            String spUsername = ((JSONObject)jsonArray.get(i)).get("sp_username").toString();
                            String spDesc = ((JSONObject)jsonArray.get(i)).get("sp_desc").toString();
                            String level = ((JSONObject)jsonArray.get(i)).get("level").toString();
                            String dateAdded = ((JSONObject)jsonArray.get(i)).get("date_added").toString();
                            String status = ((JSONObject)jsonArray.get(i)).get("act_flag").toString();

                            rows.add(new RVNetworkModel(dlUserID, dlUsername, dlDesc, spUsername, spDesc, level, dateAdded, status));
                        }

                        // A new adapter is made for each successful response, which also drops any
                        // earlier filter because its snapshot is these fresh rows.
                        rvNetworkResellers.setHasFixedSize(true);
                        rvNetworkResellers.setLayoutManager(new LinearLayoutManager(getActivity()));
                        adapter = new RVNetworkAdapter(getActivity(), rows);
                        rvNetworkResellers.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        mGlobals.log("TAG", message);
                    }
                }
                catch(Exception e)
                {
                    // Any parse or lookup failure, including a missing status_message or valid
                    // field, is only logged.
                    mGlobals.log("TAG", e.toString());
                }
            }
        });
    }

    @OnClick(R.id.btn_register_submit)
    public void onViewClicked()
    {
        // The adapter only exists once the referral list has loaded
        if (adapter != null)
        {
            // Runs the filter with the entered text; an empty field shows all rows again.
            adapter.getFilter().filter(edtRegisterUsername.getText().toString());
        }
    }
}
