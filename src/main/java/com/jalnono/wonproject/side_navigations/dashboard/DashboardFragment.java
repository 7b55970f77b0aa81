/*
 * Dashboard screen that, every time it resumes, fetches the user's transfer history and currency
 * balances from the transfer endpoint and shows them. onCreateView binds the views through
 * ButterKnife. onActivityCreated builds the Globals, DatabaseHelper and API helpers and applies
 * the stored theme. onResume then starts two independent POST requests, whose callbacks fill the
 * wallet panels, the history RecyclerView and the currency spinner. Both requests send the user id
 * from DatabaseHelper, so they rely on onActivityCreated having run first, which the fragment
 * lifecycle guarantees before onResume. Bound click handlers open wallet creation, swap in the
 * transfer fragment or open the QR screen for receiving.
 */
package com.jalnono.wonproject.side_navigations.dashboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;
import com.jalnono.wonproject.R;
import com.jalnono.wonproject.globals.Endpoints;
import com.jalnono.wonproject.globals.API;
import com.jalnono.wonproject.globals.DatabaseHelper;
import com.jalnono.wonproject.globals.Globals;
import com.jalnono.wonproject.side_navigations.account_settings.GenerateQRActivity;
import com.jalnono.wonproject.side_navigations.transfer_won.RVTransferWonAdapter;
import com.jalnono.wonproject.side_navigations.transfer_won.RVTransferWonModel;
import com.jalnono.wonproject.side_navigations.transfer_won.TransferWonFragment;
import com.jalnono.wonproject.side_navigations.wallet.WalletDetailsActivity;
import com.jalnono.wonproject.start_up_screens.CreateWalletActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardFragment extends Fragment {

    //DEPENDENCIES
    Unbinder unbinder;
    SharedPreferences sharedPreferences;

    Globals mGlobals;
    DatabaseHelper mDatabaseHelper;
    API mAPI;
    public static final String TAG = "DashboardFragment";

    /* PARAM */
    List<RVHomeBTCModel> btcModel;
    /**
     * Rows for the history list; every loadTransferHistory call points this field at a fresh list.
     */
    List<RVTransferWonModel> twModel;
    /**
     * Non-WON balances from the last load_currencies response. They are in the same order as the
     * spinner entries, because each entry is added to both together.
     */
    List<CurrenciesModel> currenciesModel;

    /* RV */
    RVTransferWonAdapter adapter;
    /**
     * Session id copied from the trans_session_id field of the last valid history response.
     */
    String transSessionID;

    /* UI DIRECTIVES */
    @BindView(R.id.ll_main_wallet)
    LinearLayout llMainWallet;
    /**
     * llMainWallet and llNoWallet are switched as a pair from has_wallet, so exactly one of them
     * is visible after a valid history load.
     */
    @BindView(R.id.ll_no_wallet)
    LinearLayout llNoWallet;
    /**
     * Shows the won_wallet string from the history response.
     */
    @BindView(R.id.tv_dashboard_won_wallet)
    TextView tvDashboardWonWallet;
    @BindView(R.id.iv_wallet_details_btc_image)
    ImageView ivWalletDetailsBtcImage;
    @BindView(R.id.rv_transfer_won_history)
    RecyclerView rvTransferWonHistory;
    /**
     * Made visible only when the history response yields no rows.
     */
    @BindView(R.id.tv_no_history_yet)
    TextView tvNoHistoryYet;
    /**
     * Gets a fresh adapter of non-WON balance labels each time loadCurrencies succeeds.
     */
    @BindView(R.id.s_currency)
    Spinner sCurrency;
    @BindView(R.id.btn_create_wallet)
    Button btnCreateWallet;
    @BindView(R.id.til_currency)
    TextInputLayout tilCurrency;


    /**
     * ButterKnife calls this through DashboardFragment_ViewBinding from a debounced click
     * listener.
     */
    @OnClick(R.id.btn_create_wallet)
    public void createWallet() {
        startActivity(new Intent(getActivity(), CreateWalletActivity.class));
    }

    /**
     * Swaps TransferWonFragment into the navigation host; changeScreen adds the swap to the back
     * stack, so Back returns to the dashboard.
     */
    @OnClick(R.id.ll_send)
    public void send() {
        changeScreen(new TransferWonFragment());
    }

    @OnClick(R.id.ll_receive)
    public void receive() {
        // Opens the QR screen in its address-generation task with a requested amount of 0.0. The
        // amount is put as a double, so the receiver must read it as a double extra.
        Intent intent = new Intent(getActivity(), GenerateQRActivity.class);
        intent.putExtra("TASK", "generate_wallet_address");
        intent.putExtra("WON_AMOUNT_TO_RECEIVE", 0.0);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Keeps the Unbinder from bind; its unbind nulls every bound field and removes the click
        // listeners.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The helpers are created here because onResume, which comes later in the lifecycle, uses
        // mDatabaseHelper and mAPI for both requests.
        mGlobals = new Globals(getActivity());
        mDatabaseHelper = new DatabaseHelper(getActivity());
        mAPI = new API(getActivity());

        //GLOBAL PROCEDURE
        mGlobals.log(TAG, "onActivityCreated():");
        setHasOptionsMenu(true);

        //SWITCH THEME
        String currentTheme = mDatabaseHelper.getTheme();
        if (currentTheme != null) {
            if (currentTheme.equals("dark")) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }
    }

    /**
     * Replaces whatever sits in nav_host_fragment with the given fragment and records the swap on
     * the back stack. It uses the fragment manager this fragment belongs to, so the host
     * activity's layout must contain nav_host_fragment.
     */
    public void changeScreen(Fragment fragment){
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.nav_host_fragment, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both loads run again on every resume, so returning from another screen refreshes the
        // lists. The two requests are independent, and their callbacks may finish in either order.
        loadTransferHistory();
        loadCurrencies();

        // Loads a fixed user.png from the server base URL into the header image, resized to 180 by
        // 180, with the app logo shown until it arrives. An exception thrown while setting up the
        // request is only printed.
        try {
            Picasso.get().
                    load(Endpoints.PROTOCOL + Endpoints.BASE_URL + "/demoshop/image/user.png")
                    .resize(180, 180)
                    .placeholder(R.drawable.wonlogo)
                    .into(ivWalletDetailsBtcImage);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Load the available currencies into the spinner
    private void loadCurrencies() {
        //INITIALIZE
        currenciesModel = new ArrayList<CurrenciesModel>();
        currenciesModel.clear();

        //SEND PARAMETERS
        final Map<String, String> params = new HashMap<>();
        params.put("task", "load_currencies");
        // The stored user id is sent as text; getUserID must not return null, since toString is
        // called on it directly.
        params.put("user_id", mDatabaseHelper.getUserID().toString());

        // The raw response body reaches onResponseCallback as a string.
        mAPI.api_request("POST", Endpoints.API_TRANSFER_WON, params, false, getActivity(), new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {
                mGlobals.log("TAG", result.toString());
                try {
                    //INITIALIZE GSON AND WEB RESPONSE
                    JsonParser parser = new JsonParser();
                    // Gson reads only the top-level status_message and valid fields. If either is
                    // missing, get returns null and the chained call throws, which the catch below
                    // logs.
                    JsonObject json_response = parser.parse(result).getAsJsonObject();

                    //READ THE RESPONSES
                    String response_status_message = json_response.get("status_message").getAsString();
                    Boolean response_success_valid = json_response.get("valid").getAsBoolean();

                    //SUCCESS
                    if (response_success_valid) {
                        String currency, symbol, amount;

                        /**retrieve currencies*/
                        List<String> spinnerArray = new ArrayList<String>();
                        // The same body is parsed again with org.json to walk data.currencies.
                        JSONObject outDataJSONObject = new JSONObject(result);
                        JSONObject jsonObjectData = outDataJSONObject.getJSONObject("data");
                        JSONArray outDataCurrencies = jsonObjectData.getJSONArray("currencies");
                        for (int i = 0; i < outDataCurrencies.length(); i++) {
                            // Each field is read with get(...).toString(), so a numeric amount of
                            // 12.5 becomes the text "12.5". A missing key throws JSONException,
                            // which skips the spinner update entirely.
                            currency = ((JSONObject) outDataCurrencies.get(i)).get("currency").toString();
                            symbol = ((JSONObject) outDataCurrencies.get(i)).get("symbol").toString();
                            amount = ((JSONObject) outDataCurrencies.get(i)).get("amount").toString();

                            //Exclude WON transfer to itself
                            if(!currency.equals("WON")) {
                                currenciesModel.add(new CurrenciesModel(currency, symbol, amount));
                                // The label is the symbol joined to the amount in parentheses:
                                // symbol "$" with amount "12.5" gives "($12.5)". Spinner index i
                                // matches currenciesModel index i.
                                spinnerArray.add("(" + symbol + amount + ")");
                            }
                        }

                        /** POPULATE THE SPINNER */
                        ArrayAdapter<String> adapterCurrencies = new ArrayAdapter<>(
                                getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerArray);
                        // A new adapter replaces the previous one on each success, so labels never
                        // pile up across resumes.
                        sCurrency.setAdapter(adapterCurrencies);

                        //add listener
                        sCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            // Recolors the selected item's view with sub2font on every selection.
                            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {

                                ((TextView) v).setTextColor(getResources().getColor(R.color.sub2font));


                            }

                            public void onNothingSelected(AdapterView<?> arg0) {
                                // Do nothing
                            }

                        });

                    } else {
                        mGlobals.log("TAGuan", response_status_message);
                    }
                } catch (Exception e) {
                    //ERROR - log it
                    mGlobals.log("TAGuanwer", e.toString());

                }
            }
        });
    }

    /**
     * Sends task get_transfer_history and, on a valid response, sets the wallet panels and
     * address, rebuilds the history list and makes row taps open WalletDetailsActivity. The
     * transfer_history, trans_session_id, won_wallet and has_wallet fields are all read before any
     * view changes. If one is missing, the update stops with only a log entry.
     */
    private void loadTransferHistory() {
        //INITIALIZE
        twModel = new ArrayList<RVTransferWonModel>();
        twModel.clear();
        // rows is a final alias of this call's list, so the click listener below always indexes
        // the list its adapter was built with, even after a later call reassigns twModel.
        final List<RVTransferWonModel> rows = twModel;

        //SEND PARAMETERS
        final Map<String, String> params = new HashMap<>();
        params.put("task", "get_transfer_history");
        params.put("user_id", mDatabaseHelper.getUserID().toString());

        mAPI.api_request("POST", Endpoints.API_TRANSFER_WON, params, false, getActivity(), new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {
                mGlobals.log("TAG", result.toString());
                try {
                    //INITIALIZE GSON AND WEB RESPONSE
                    JsonParser parser = new JsonParser();
                    JsonObject json_response = parser.parse(result).getAsJsonObject();

                    //READ THE RESPONSES
                    String response_status_message = json_response.get("status_message").getAsString();
                    Boolean response_success_valid = json_response.get("valid").getAsBoolean();

                    mGlobals.log("TAG", result.toString());
                    //SUCCESS
                    if (response_success_valid) {
                        String won_hist_id, transfer_id, amount, type, equivalent_in_dollar, wallet_address, transferror, receiver, status, date_added;


                        JSONObject outDataJSONObject = new JSONObject(result);
                        JSONObject jsonObjectData = outDataJSONObject.getJSONObject("data");
                        JSONArray outDataTransferHistory = jsonObjectData.getJSONArray("transfer_history");
                        transSessionID=jsonObjectData.getString("trans_session_id");
                        String wonWallet = jsonObjectData.getString("won_wallet");
                        Boolean hasWallet = jsonObjectData.getBoolean("has_wallet");
                        // has_wallet true shows llMainWallet and hides llNoWallet; false does the
                        // reverse.
                        llMainWallet.setVisibility(hasWallet?View.VISIBLE:View.GONE);
                        llNoWallet.setVisibility(hasWallet?View.GONE:View.VISIBLE);
                        tvDashboardWonWallet.setText(wonWallet);

                        //iterate array
                        for (int i = 0; i < outDataTransferHistory.length(); i++) {
                            won_hist_id = ((JSONObject) outDataTransferHistory.get(i)).get("won_hist_id").toString();
                            transfer_id = ((JSONObject) outDataTransferHistory.get(i)).get("transfer_id").toString();
                            amount = ((JSONObject) outDataTransferHistory.get(i)).get("amount").toString();
                            type = ((JSONObject) outDataTransferHistory.get(i)).get("type").toString();
                            equivalent_in_dollar = ((JSONObject) outDataTransferHistory.get(i)).get("equivalent_in_dollar").toString();
                            wallet_address = ((JSONObject) outDataTransferHistory.get(i)).get("wallet_address").toString();
                            transferror = ((JSONObject) outDataTransferHistory.get(i)).get("transferror").toString();
                            receiver = ((JSONObject) outDataTransferHistory.get(i)).get("receiver").toString();
                            status = ((JSONObject) outDataTransferHistory.get(i)).get("status").toString();
                            date_added = ((JSONObject) outDataTransferHistory.get(i)).get("date_added").toString();

                            // The amount gets a " WON" suffix for display: an amount of 5 is
                            // passed as "5 WON".
                            rows.add(new RVTransferWonModel(won_hist_id, transfer_id, amount+" WON", type, equivalent_in_dollar, wallet_address, transferror, receiver, status, date_added));
                        }

                        //Show or hide no (transfer) history yet
                        if (rows.isEmpty()) {
                            tvNoHistoryYet.setVisibility(View.VISIBLE);
                        }else{
                            tvNoHistoryYet.setVisibility(View.GONE);
                        }

                        //CALL AND SET THE ADAPTER
                        rvTransferWonHistory.setHasFixedSize(true);
                        rvTransferWonHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
                        adapter = new RVTransferWonAdapter(getActivity(), rows);
                        rvTransferWonHistory.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        /**INITIALIZE LISTENER*/
                        adapter.setOnItemClickListener(new RVTransferWonAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // position comes from the adapter, which was built on this same
                                // rows list, so the two indices agree.
                                final RVTransferWonModel item = rows.get(position);
                                Intent intent = new Intent(getActivity(), WalletDetailsActivity.class);
                                // Row fields go out under these extra names: btc_name carries the
                                // status, btc_dollar_value the transfer id and wallet_id the
                                // wallet address.
                                intent.putExtra("btc_name", item.getStatus());
                                // source is getFrom for a row whose type is Credit, compared
                                // without case, and getTo for every other type.
                                if(item.getType().equalsIgnoreCase("Credit"))
                                {
                                    intent.putExtra("source", item.getFrom());
                                }else {
                                    intent.putExtra("source", item.getTo());
                                }

                                intent.putExtra("btc_dollar_value", item.getTransfer_id());
                                intent.putExtra("wallet_id", item.getWallet_address());
                                intent.putExtra("amount", item.getAmount());
                                intent.putExtra("date", item.getDate_added());
                                startActivity(intent);
                            }
                        });

                    } else {
                        mGlobals.log("TAG", response_status_message);
                    }
                } catch (Exception e) {
                    //ERROR - log it
                    mGlobals.log("TAG", e.toString());


                }
            }
        });

    }
}
