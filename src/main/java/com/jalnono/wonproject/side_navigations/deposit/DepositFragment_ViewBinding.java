/*
 * Binds DepositFragment's annotated fields to views in the inflated layout and sends
 * proceed-button clicks to onViewClicked; unbind nulls every field and removes the listener. Each
 * lookup throws if the id is missing or the view has the wrong type, and the quoted field text
 * names the culprit in the message. The fragment calls this through ButterKnife.bind in
 * onCreateView.
 */
package com.jalnono.wonproject.side_navigations.deposit;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalnono.wonproject.R;

public class DepositFragment_ViewBinding implements Unbinder {
    private DepositFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View btnDepositProceedView;

    public DepositFragment_ViewBinding(final DepositFragment target, View source) {
        this.target = target;

        target.edtDepositAmount = Utils.findRequiredViewAsType(source, R.id.edt_deposit_amount, "field 'edtDepositAmount'", TextInputEditText.class);
        target.tilDepositAmount = Utils.findRequiredViewAsType(source, R.id.til_deposit_amount, "field 'tilDepositAmount'", TextInputLayout.class);
        target.edtDepositEmail = Utils.findRequiredViewAsType(source, R.id.edt_deposit_email, "field 'edtDepositEmail'", TextInputEditText.class);
        target.tilDepositEmail = Utils.findRequiredViewAsType(source, R.id.til_deposit_email, "field 'tilDepositEmail'", TextInputLayout.class);
        View view;
        // One lookup serves both the button field and the click method, and the message names
        // both.
        view = Utils.findRequiredView(source, R.id.btn_deposit_proceed, "field 'btnDepositProceed' and method 'onViewClicked'");
        target.btnDepositProceed = Utils.castView(view, R.id.btn_deposit_proceed, "field 'btnDepositProceed'", Button.class);
        btnDepositProceedView = view;
        // DebouncingOnClickListener ignores clicks that follow one another too quickly, so one
        // fast double tap opens one confirmation dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvNoHistoryYet = Utils.findRequiredViewAsType(source, R.id.tv_no_history_yet, "field 'tvNoHistoryYet'", TextView.class);
        target.rvDepositHistory = Utils.findRequiredViewAsType(source, R.id.rv_deposit_history, "field 'rvDepositHistory'", RecyclerView.class);
        target.tvDepositTotal = Utils.findRequiredViewAsType(source, R.id.tv_deposit_total, "field 'tvDepositTotal'", TextView.class);
    }

    @Override
    public void unbind() {
        DepositFragment target = this.target;
        // A second unbind call throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtDepositAmount = null;
        target.tilDepositAmount = null;
        target.edtDepositEmail = null;
        target.tilDepositEmail = null;
        target.btnDepositProceed = null;
        target.tvNoHistoryYet = null;
        target.rvDepositHistory = null;
        target.tvDepositTotal = null;

        // Removing the listener drops its reference to the fragment along with the view.
        btnDepositProceedView.setOnClickListener(null);
        btnDepositProceedView = null;
    }
}
