/*
 * Fetches a merchant list from the server and shows it in the new-merchants RecyclerView, one of
 * nine sections in the layout, then opens a QR screen for a tapped merchant. onCreateView inflates
 * fragment_merchants and binds the fields through ButterKnife. onResume builds the API,
 * DatabaseHelper and Globals helpers and then calls loadNewMerchants, so the list is fetched and
 * rebuilt each time the fragment comes back to the foreground. loadNewMerchants posts the request,
 * turns the JSON reply into RVMerchantsModel rows and installs a new RVMerchantAdapter whose click
 * listener starts GenerateQRActivity.
 */
package com.jalnono.wonproject.side_navigations.merchants;

import android.content.Intent;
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
import butterknife.OnClick;
import butterknife.Unbinder;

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

public class MerchantsFragment extends Fragment {

    /**
     * Holds the binding returned in onCreateView. Its unbind nulls the view fields and removes the
     * click listeners, and a second unbind throws IllegalStateException.
     */
    Unbinder unbinder;

    /**
     * These TextView and RecyclerView fields are filled by MerchantsFragment_ViewBinding during
     * ButterKnife.bind. Each id must exist in the inflated layout with a matching view type, or
     * binding throws.
     */
    @BindView(R.id.btn_new_merchants_see_all)
    TextView btnNewMerchantsSeeAll;
    @BindView(R.id.rv_merchants_new_merchants)
    RecyclerView rvMerchantsNewMerchants;
    @BindView(R.id.btn_popular_see_all)
    TextView btnPopularSeeAll;
    @BindView(R.id.rv_merchants_popular)
    RecyclerView rvMerchantsPopular;
    @BindView(R.id.btn_exchanges_see_all)
    TextView btnExchangesSeeAll;
    @BindView(R.id.rv_merchants_exchanges)
    RecyclerView rvMerchantsExchanges;
    @BindView(R.id.btn_thundercore_see_all)
    TextView btnThundercoreSeeAll;
    @BindView(R.id.rv_merchants_thundercore)
    RecyclerView rvMerchantsThundercore;
    @BindView(R.id.btn_games_see_all)
    TextView btnGamesSeeAll;
    @BindView(R.id.rv_merchants_games)
    RecyclerView rvMerchantsGames;
    @BindView(R.id.btn_marketplaces_see_all)
    TextView btnMarketplacesSeeAll;
    @BindView(R.id.rv_merchants_marketplaces)
    RecyclerView rvMerchantsMarketplaces;
    @BindView(R.id.btn_social_see_all)
    TextView btnSocialSeeAll;
    @BindView(R.id.rv_merchants_social)
    RecyclerView rvMerchantsSocial;
    @BindView(R.id.btn_utility_see_all)
    TextView btnUtilitySeeAll;
    @BindView(R.id.rv_merchants_utility)
    RecyclerView rvMerchantsUtility;
    @BindView(R.id.btn_staking_see_all)
    TextView btnStakingSeeAll;
    @BindView(R.id.rv_merchants_staking)
    RecyclerView rvMerchantsStaking;


    // data lists
    List<RVMerchantsModel> mModel;
    List<RVMerchantsModel> pModel;
    List<RVMerchantsModel> eModel;

    /**
     * These helpers are null until onResume first runs, and loadNewMerchants uses mAPI and
     * mGlobals, so it may only be called after onResume has assigned them.
     */
    API mAPI;
    Globals mGlobals;
    RVMerchantAdapter adapter;
    DatabaseHelper mDatabaseHelper;


    public static final String TAG = "MerchantsFragment";

    public MerchantsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_merchants, container, false);
        // Binding happens after inflation and before the view is returned, so
        // rvMerchantsNewMerchants is set by the time onResume triggers the load.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The helpers are recreated on every resume with the current activity as context. The
        // reload that follows means that returning from GenerateQRActivity sends a fresh request.
        mAPI = new API(getActivity());
        mDatabaseHelper = new DatabaseHelper(getActivity());
        mGlobals = new Globals(this.getActivity());

        loadNewMerchants();
    }

    private void loadNewMerchants() {
        // Each load starts a new list. rows captures it as a final local, so the response callback
        // and the click listener of this load keep using this list even after a later resume
        // replaces mModel.
        mModel = new ArrayList<>();
        mModel.clear();
        final List<RVMerchantsModel> rows = mModel;

        Map<String, String> mData = new HashMap<>();
        // The request body carries one pair, task=load_merchants, and the result comes back
        // through onResponseCallback below.
        mData.put("task", "load_merchants");

        mAPI.api_request("POST", Endpoints.API_MERCHANTS, mData, true, getActivity(), new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {
                mGlobals.log("TAG", result.toString());

                try {
                    // Gson reads only status_message and valid. A missing key makes get return
                    // null, so getAsString or getAsBoolean throws NullPointerException. A reply
                    // that is not a JSON object throws from getAsJsonObject. Both are caught and
                    // logged below.
                    JsonObject jsonData = new JsonParser().parse(result).getAsJsonObject();
                    String status_message = jsonData.get("status_message").getAsString();
                    Boolean valid = jsonData.get("valid").getAsBoolean();
                    mGlobals.log("TAG", result);
                    // Only a true valid builds the list. Otherwise the server message is logged,
                    // and the RecyclerView keeps whatever adapter it already had.
                    if (valid) {
                        // getting data from array
                        JSONObject mObject = new JSONObject(result);
                        final JSONArray mArray = mObject.getJSONObject("data").getJSONArray("merchants");
                        // Every key read below must be present, or JSONObject.get throws and ends
                        // the whole loop. Adapter setup is then skipped, and rows already added
                        // stay in this load's list unseen. A JSON null arrives as the text "null".
                        for (int x = 0; x < mArray.length(); x++) {
                            String user_id = ((JSONObject) mArray.get(x)).get("user_id").toString();
                            String id_no = ((JSONObject) mArray.get(x)).get("id_no").toString();
                            String username = ((JSONObject) mArray.get(x)).get("username").toString();
                            String fullname = ((JSONObject) mArray.get(x)).get("fullname").toString();
                            String btc_wallet_address = ((JSONObject) mArray.get(x)).get("btc_wallet_address").toString();
                            String won_wallet_address = ((JSONObject) mArray.get(x)).get("won_wallet_address").toString();
                            String profile_pic = ((JSONObject) mArray.get(x)).get("profile_pic").toString();
                            String email = ((JSONObject) mArray.get(x)).get("email").toString();
                            String contact = ((JSONObject) mArray.get(x)).get("contact").toString();
                            String status = ((JSONObject) mArray.get(x)).get("status").toString();
                            String date_added = ((JSONObject) mArray.get(x)).get("date_added").toString();
                            String address = ((JSONObject) mArray.get(x)).get("address").toString();

                            // Rows are filled positionally. For a merchant with fullname "A",
                            // won_wallet_address "w1" and profile_pic "p.png", the row is ("A",
                            // "w1", "p.png", "w1"). The wallet address fills both the description
                            // and the wallet slot, and the picture name is later appended to
                            // PROFILES_URL by the adapter.
                            rows.add(new RVMerchantsModel(fullname, won_wallet_address, profile_pic, won_wallet_address));
                        }
                        // setHasFixedSize says the RecyclerView's size does not depend on adapter
                        // content. The LinearLayoutManager lays the rows out in a single vertical
                        // column.
                        rvMerchantsNewMerchants.setHasFixedSize(true);
                        rvMerchantsNewMerchants.setLayoutManager(new LinearLayoutManager(getActivity()));
                        // A new adapter is created on every load and replaces the previous one, so
                        // rows from earlier loads never remain on screen.
                        adapter = new RVMerchantAdapter(getActivity(), rows);
                        rvMerchantsNewMerchants.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // The adapter holds this same list object, so the click position indexes
                        // the same entry shown in the row.
                        adapter.setOnItemClickListener(new RVMerchantAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                RVMerchantsModel mMerchant = rows.get(position);

                                // The QR screen gets the task name and the fourth model field,
                                // which is the won_wallet_address from the reply.
                                Intent i = new Intent(getActivity(), GenerateQRActivity.class);
                                i.putExtra("TASK", "generate_merchant_qr");
                                i.putExtra("WON_WALLET_ADDRESS", mMerchant.getMerchantWONWalletAddress());
                                startActivity(i);
                            }
                        });
                    } else {
                        mGlobals.log("TAG", status_message);
                    }
                }
                catch (Exception e) {
                    // Any parse, cast or null failure inside the callback ends here. It is only
                    // logged and nothing is shown to the user.
                    mGlobals.log("TAG", e.toString());
                }
            }
        });
    }


    /**
     * All nine see-all TextViews are routed here by the listeners that
     * MerchantsFragment_ViewBinding sets. view.getId() tells which one was tapped.
     */
    @OnClick({R.id.btn_new_merchants_see_all, R.id.btn_popular_see_all, R.id.btn_exchanges_see_all,
            R.id.btn_thundercore_see_all, R.id.btn_games_see_all, R.id.btn_marketplaces_see_all,
            R.id.btn_social_see_all, R.id.btn_utility_see_all, R.id.btn_staking_see_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_new_merchants_see_all:
                break;
            case R.id.btn_popular_see_all:
                break;
            case R.id.btn_exchanges_see_all:
                break;
            case R.id.btn_thundercore_see_all:
                break;
            case R.id.btn_games_see_all:
                break;
            case R.id.btn_marketplaces_see_all:
                break;
            case R.id.btn_social_see_all:
                break;
            case R.id.btn_utility_see_all:
                break;
            case R.id.btn_staking_see_all:
                break;
        }
    }
}
