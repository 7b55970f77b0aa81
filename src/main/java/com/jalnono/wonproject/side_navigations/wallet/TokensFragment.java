/*
 * Shows the tokens screen. It inflates fragment_tokens and, once the host activity exists, builds
 * database, globals and API helpers from the application context and turns on the options menu.
 * The wallet_toolbar menu it adds answers the add item only with a toast. changeScreen swaps a
 * given fragment into nav_host_fragment and puts the swap on the back stack.
 */
package com.jalnono.wonproject.side_navigations.wallet;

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

public class TokensFragment extends Fragment {
    public static final String TAG = "TokensFragment";

    /**
     * These three helpers are null until onActivityCreated runs, and onOptionsItemSelected needs
     * mGlobals to be set by then.
     */
    DatabaseHelper mDatabaseHelper;
    Globals mGlobals;
    API mAPI;

    public TokensFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tokens, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Using the application context keeps the helpers from holding a reference to this
        // activity.
        mDatabaseHelper = new DatabaseHelper(getActivity().getApplicationContext());
        mGlobals = new Globals(getActivity().getApplicationContext());
        mAPI = new API(getActivity().getApplicationContext());
        mGlobals.log(TAG, "onActivityCreated():");
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // invoked.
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
            mGlobals.toast("Add");
        }

        // Every item, not just add, is reported as handled, so no later fragment receives the
        // selection.
        return true;
    }


    /**
     * Replaces whatever occupies nav_host_fragment with the given fragment and records it on the
     * back stack, so Back returns here; commit schedules the change rather than running it at
     * once.
     */
    public void changeScreen(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.nav_host_fragment, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
