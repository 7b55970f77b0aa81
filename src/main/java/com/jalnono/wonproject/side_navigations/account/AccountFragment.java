/*
 * Builds the account screen: a list of side-navigation entries and a dark-mode switch.
 * onCreateView binds the views, and onActivityCreated applies the theme stored in DatabaseHelper.
 * onResume fetches entries from the server when online, or shows the cached rows when offline.
 * Both paths end in loadOfflineSideNavigation, which draws from the local table and always appends
 * a Logout entry. A tap either logs out or builds a fragment class name from the row's module,
 * instantiates it by reflection and swaps it into nav_host_fragment.
 */
package com.jalnono.wonproject.side_navigations.account;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import com.jalnono.wonproject.side_navigations.MainActivity;
import com.jalnono.wonproject.start_up_screens.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountFragment extends Fragment {

    public static final String TAG = "AccountFragment";

    /**
     * Set by ButterKnife.bind in onCreateView and nulled by unbind. btnSwitch is also used in
     * onActivityCreated and onResume, so binding must happen first.
     */
    @BindView(R.id.iv_account_list)
    RecyclerView rvAccountList;
    @BindView(R.id.btn_switch)
    Switch btnSwitch;

    Globals mGlobals;
    DatabaseHelper mDatabaseHelper;
    API mAPI;

    RVAccountAdapter adapter;
    Unbinder unbinder;
    /**
     * Rebuilt on each redraw and handed to the adapter. The click listener indexes it by adapter
     * position, so the two must stay the same list.
     */
    private List<RVAccountModel> aModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account, container, false);
        unbinder = ButterKnife.bind(AccountFragment.this, v);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mGlobals = new Globals(getActivity());
        mDatabaseHelper = new DatabaseHelper(getActivity());
        mGlobals.log(TAG, "onActivityCreated():");

        setHasOptionsMenu(true);


        // With no stored theme, neither the switch nor night mode is touched. Any stored value
        // other than "dark" counts as light.
        if (mDatabaseHelper.getTheme() != null) {
            if (mDatabaseHelper.getTheme().equals("dark")) {
                btnSwitch.setChecked(true);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                btnSwitch.setChecked(false);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // These helpers are recreated on every resume, replacing the ones made in
        // onActivityCreated.
        mGlobals = new Globals(getActivity());
        mDatabaseHelper = new DatabaseHelper(getActivity());
        mAPI = new API(getActivity());

        // This cursor is only used to count cached rows, and it is closed on both branches below.
        Cursor data = mDatabaseHelper.getOfflineSideNavigations();

        // When online, the cached count is ignored. When offline with zero cached rows, no adapter
        // is set, so not even the Logout row appears.
        if (mGlobals.isNetworkAvailable()) {
            loadSideNavigations();
        } else {
            if (data.getCount() > 0) {
                this.loadOfflineSideNavigation();
            }
        }
        data.close();

        // The listener is attached only after onActivityCreated has restored the switch state, so
        // restoring it does not fire a theme change and recreate in a loop. Each branch saves the
        // choice for the current user before recreating, so the recreated fragment reads the new
        // theme back.
        btnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (btnSwitch.isChecked()) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    mDatabaseHelper.updateTheme(mDatabaseHelper.getUserID(), "dark");
                    getActivity().recreate();
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    mDatabaseHelper.updateTheme(mDatabaseHelper.getUserID(), "light");
                    getActivity().recreate();
                }
            }
        });
    }

    /**
     * Replaces whatever fragment is in nav_host_fragment and records the transaction on the back
     * stack, so Back returns to the account screen.
     */
    public void changeScreen(Fragment destFragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.nav_host_fragment, destFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * POSTs task=load_side_navigations and the stored user id. On a valid reply it replaces every
     * cached row with the server's list and then redraws from the database.
     */
    public void loadSideNavigations() {
        Map<String, String> param = new HashMap<>();

        param.put("task", "load_side_navigations");
        param.put("user_id", String.valueOf(mDatabaseHelper.getUserID()));

        String url = Endpoints.API_SIDE_NAVIGATIONS;
        mAPI.api_request("POST", url, param, true, getActivity(), new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {
                try {
                    JsonObject jsonResult = new JsonParser().parse(result).getAsJsonObject();
                    String statusMessage = jsonResult.get("status_message").getAsString();
                    // If valid is false, status_message is shown in a dialog. A missing key or
                    // malformed JSON throws instead, and the catch shows the raw reply plus the
                    // exception text.
                    Boolean valid = jsonResult.get("valid").getAsBoolean();

                    if (valid) {
                        // The same text is parsed again with org.json to walk
                        // data.side_navigations.
                        JSONObject json = new JSONObject(result);
                        JSONArray sideNavigations;

                        sideNavigations = json.getJSONObject("data").getJSONArray("side_navigations");

                        // Cached rows are cleared before inserting, so entries dropped by the
                        // server do not linger.
                        mDatabaseHelper.resetNavigations();

                        for (int i = 0; i < sideNavigations.length(); i++) {
                            String description = ((JSONObject) sideNavigations.get(i)).get("description").toString();
                            String module = ((JSONObject) sideNavigations.get(i)).get("module").toString();
                            String image = ((JSONObject) sideNavigations.get(i)).get("image").toString();

                            mDatabaseHelper.addSideNavigations(description, module, image);
                        }

                        // Redraws from the table rather than from the reply, so the online and
                        // offline paths share one rendering routine.
                        loadOfflineSideNavigation();
                    } else {
                        mGlobals.dialog(statusMessage, getActivity());
                    }

                } catch (Exception e) {
                    mGlobals.dialog(result + e.toString(), getActivity());
                }
            }
        });
    }


    /**
     * Reads cursor columns by index: 0 is the id, 1 the description, 2 the module and 3 the image.
     */
    private void loadOfflineSideNavigation() {

        aModel = new ArrayList<>();

        aModel.clear();

        Cursor cursor = mDatabaseHelper.getOfflineSideNavigations();

        // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop body never runs.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Integer navigationId = cursor.getInt(0);
            String description = cursor.getString(1);
            String module = cursor.getString(2);
            String image = cursor.getString(3);

            aModel.add(new RVAccountModel(navigationId, description, module, image));
            cursor.moveToNext();
        }
        cursor.close();

        // Id 99 with an empty module. The click handler recognises this entry by its description,
        // not its id. For example, with two cached rows it sits at position 2.
        aModel.add(new RVAccountModel(99,"Logout","", "exit_to_app"));

        // A new layout manager and adapter are created on every redraw.
        rvAccountList.setHasFixedSize(true);
        rvAccountList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RVAccountAdapter(getActivity(), aModel);
        rvAccountList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new RVAccountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                RVAccountModel clickedItem = aModel.get(position);

                String description = clickedItem.getDescription();
                Integer navigationID = clickedItem.getNavigationID();

                ((MainActivity) getActivity()).getSupportActionBar().setTitle(description);

                Fragment nextFragment = null;  //the Fragment on which you want to go after button click

                // The match ignores case, so any cached row described as "logout" in any case also
                // logs out.
                if (description.toUpperCase().equals("LOGOUT")){
                    // The local data is refreshed, this activity is finished, and the login screen
                    // is started.
                    mDatabaseHelper.doDBRefresh();
                    getActivity().finish();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {

                    try {
                        // The row is read again by navigation id. Column 2 is read without a move,
                        // so this relies on the helper returning a cursor already positioned on
                        // the row.
                        Cursor dataSideNavigations = mDatabaseHelper.getOfflineSideNavigation(navigationID);

                        String packageName = getActivity().getPackageName();
                        // Example: with package com.jalnono.wonproject and module "about.About",
                        // this yields com.jalnono.wonproject.side_navigations.about.AboutFragment.
                        String className = packageName + ".side_navigations." + dataSideNavigations.getString(2) + "Fragment";
                        dataSideNavigations.close();

                        Class<?> cls = Class.forName(className);
                        // Needs a public no-argument constructor. On any reflection failure the
                        // stack trace is printed, nextFragment stays null and the screen stays.
                        nextFragment = (Fragment) cls.newInstance();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (java.lang.InstantiationException e) {
                        e.printStackTrace();
                    }
                    if (nextFragment != null) {
                        changeScreen(nextFragment);
                    }
                }
            }

        });
    }
}
