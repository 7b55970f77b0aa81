/*
 * Shows the fragment_dex layout as a static screen: it only inflates the layout, without attaching
 * it to the container, and loads no data.
 */
package com.jalnono.wonproject.side_navigations.dex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalnono.wonproject.R;

public class DexFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dex, container, false);
    }
}
