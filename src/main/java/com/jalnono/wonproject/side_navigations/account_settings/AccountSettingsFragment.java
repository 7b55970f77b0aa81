/*
 * Inflates the account settings layout and wires each of its four buttons to start the matching
 * update screen, with no extras in the intents. Listeners are bound in onCreateView, so every
 * newly inflated view gets its own.
 */
package com.jalnono.wonproject.side_navigations.account_settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalnono.wonproject.R;

/**
 * The account_settings.AccountSettings side-navigation module: one button for each settings screen.
 */
public class AccountSettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account_settings, container, false);
        open(v, R.id.btn_update_profile, UpdateProfileActivity.class);
        open(v, R.id.btn_update_password, UpdatePasswordActivity.class);
        open(v, R.id.btn_update_btc_wallet_address, UpdateBTCWalletAddressActivity.class);
        open(v, R.id.btn_update_won_wallet_address, UpdateWonWalletAddressActivity.class);
        return v;
    }

    /**
     * findViewById must find buttonId inside v, or the call throws. activity is final so the
     * anonymous listener can capture it.
     */
    private void open(View v, int buttonId, final Class<?> activity) {
        v.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), activity));
            }
        });
    }
}
