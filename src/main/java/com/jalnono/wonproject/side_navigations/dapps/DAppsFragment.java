/*
 * Fragment that only inflates the fragment_dapps layout, without attaching it to the container,
 * and returns it; it keeps no state, loads no data and sets no listeners.
 */
package com.jalnono.wonproject.side_navigations.dapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalnono.wonproject.R;

public class DAppsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_dapps, container, false);

        return v;
    }
}
