/*
 * Shows the withdraw screen: three totals, a form of three text inputs with a proceed button, and
 * a history list. onCreateView inflates the layout and binds the views with ButterKnife, keeping
 * the Unbinder. Each onResume rebuilds Globals and builds a fresh one-row history list with a new
 * adapter. It then sets the three totals to fixed text.
 */
package com.jalnono.wonproject.side_navigations.withdraw;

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
import com.jalnono.wonproject.R;
import com.jalnono.wonproject.globals.API;
import com.jalnono.wonproject.globals.DatabaseHelper;
import com.jalnono.wonproject.globals.Globals;

import java.util.ArrayList;
import java.util.List;

public class WithdrawFragment extends Fragment {
    @BindView(R.id.tv_withdraw_total_earnings)
    TextView tvWithdrawTotalEarnings;
    @BindView(R.id.tv_withdraw_total_withdrawal)
    TextView tvWithdrawTotalWithdrawal;
    @BindView(R.id.tv_withdraw_available_ewallet)
    TextView tvWithdrawAvailableEwallet;
    @BindView(R.id.edt_withdraw_amount)
    TextInputEditText edtWithdrawAmount;
    @BindView(R.id.til_withdraw_amount)
    TextInputLayout tilWithdrawAmount;
    @BindView(R.id.edt_withdraw_btc_wallet_address)
    TextInputEditText edtWithdrawBtcWalletAddress;
    @BindView(R.id.til_withdraw_btc_wallet_address)
    TextInputLayout tilWithdrawBtcWalletAddress;
    @BindView(R.id.edt_withdraw_otp)
    TextInputEditText edtWithdrawOtp;
    @BindView(R.id.til_withdraw_otp)
    TextInputLayout tilWithdrawOtp;
    @BindView(R.id.btn_withdraw_proceed)
    Button btnWithdrawProceed;
    @BindView(R.id.rv_withdraw_history)
    RecyclerView rvWithdrawHistory;
    Globals mGlobals;
    /**
     * Replaced rather than updated on each loadData call; the adapter reads this exact list
     * object.
     */
    List<RVWithdrawalModel> wModel;
    RVWithdrawalAdapter adapter;

    DatabaseHelper mDatabaseHelper;
    API mAPI;

    /**
     * Returned by ButterKnife.bind; calling unbind on it clears the view fields and the proceed
     * button's listener.
     */
    Unbinder unbinder;

    public WithdrawFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        // Binding uses the inflated view as its root, so it must follow inflate; the bound fields
        // are null before this line.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Must exist before loadData, which formats an amount with moneyFormatter.
        mGlobals = new Globals(getActivity());
        loadData();

        // Set after loadData and on every resume, these lines replace whatever the layout shows
        // with fixed text.
        tvWithdrawTotalEarnings.setText("$ 500");
        tvWithdrawTotalWithdrawal.setText("$ 500");
        tvWithdrawAvailableEwallet.setText("$ 200");

    }

    private void loadData() {
        wModel = new ArrayList<>();
        wModel.clear();
        // The second argument is formatted with moneyFormatter and becomes the amount that the
        // adapter shows as the net value; the rest are stored as literal text.
        wModel.add(new RVWithdrawalModel("1", mGlobals.moneyFormatter("500"), "Juan Dela Cruz", "1BvBMSEYstWetqTFn5Au4m4GFg7xJaNVN2", "Pedro Dela Cruz", "1", "2019-11-28 23:12:22", "Active", "juan", "", "Requested", "2019-11-28 22:12:22", "", "", ""));

        // Declares that adapter changes do not change the RecyclerView's own size, so it can skip
        // re-measuring itself.
        rvWithdrawHistory.setHasFixedSize(true);
        rvWithdrawHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each resume installs a new adapter over the new list, so the history shows exactly the
        // rows just added.
        adapter = new RVWithdrawalAdapter(getActivity(), wModel);
        rvWithdrawHistory.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @OnClick(R.id.btn_withdraw_proceed)
    public void onViewClicked() {
    }
}
