/*
 * Shows the wallet screen and opens CreateWalletActivity from its toolbar. It inflates
 * fragment_wallet and, once the host activity exists, builds database, globals and API helpers
 * from the application context. It then turns on the options menu so wallet_toolbar is added.
 * changeScreen puts a given fragment into nav_host_fragment and records it on the back stack.
 */
package com.jalnono.wonproject.side_navigations.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalnono.wonproject.R;
import com.jalnono.wonproject.globals.API;
import com.jalnono.wonproject.globals.DatabaseHelper;
import com.jalnono.wonproject.globals.Globals;
import com.jalnono.wonproject.start_up_screens.CreateWalletActivity;

public class WalletFragment extends Fragment {
    public static final String TAG = "WalletFragment";

    /**
     * Null until onActivityCreated runs; onOptionsItemSelected logs through mGlobals and needs it
     * set by then.
     */
    DatabaseHelper mDatabaseHelper;
    Globals mGlobals;
    API mAPI;

    public WalletFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The application context keeps these helpers from holding a reference to the activity.
        mDatabaseHelper = new DatabaseHelper(getActivity().getApplicationContext());
        mGlobals = new Globals(getActivity().getApplicationContext());
        mAPI = new API(getActivity().getApplicationContext());
        mGlobals.log(TAG, "onActivityCreated():");
        // Required for the menu callbacks below to be called at all.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.wallet_toolbar, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mGlobals.log(TAG, "onOptionsItemSelected()");
        if(item.getItemId() == R.id.navigation_add){
            // The new activity starts on top of the host activity, and this fragment stays beneath
            // it until the user returns.
            startActivity(new Intent(getActivity(), CreateWalletActivity.class));
        }

        // Every item is reported as handled, so no later fragment receives the selection.
        return true;
    }

    /**
     * Swaps nav_host_fragment's content for the given fragment with a back stack entry, so Back
     * returns here. The commit runs later, not at once, and throws if state has already been
     * saved.
     */
    public void changeScreen(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.nav_host_fragment, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
