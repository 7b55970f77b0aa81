/*
 * Shows the static About screen by inflating fragment_about without attaching it, leaving
 * attachment to the fragment manager.
 */
package com.jalnono.wonproject.side_navigations.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalnono.wonproject.R;

public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about, container, false);


        return v;
    }
}
