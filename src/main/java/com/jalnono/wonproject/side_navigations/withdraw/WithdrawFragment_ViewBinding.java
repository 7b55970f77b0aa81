package com.jalnono.wonproject.side_navigations.withdraw;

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

public class WithdrawFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes it the marker that the bindings are already cleared.
   */
  private WithdrawFragment target;

  /**
   * Keeps the button apart from the fragment's field so that unbind can still reach it to clear
   * the listener.
   */
  private View viewBtnWithdrawProceed;

  /**
   * Binds WithdrawFragment's views for ButterKnife. The constructor finds each annotated view
   * under the inflated root, casts it to its field type and stores it in the fragment. It also
   * hooks the proceed button to onViewClicked through a debouncing listener. unbind is reached
   * through the Unbinder the fragment keeps; it nulls every field, detaches the listener, and
   * throws if run a second time.
   */
  public WithdrawFragment_ViewBinding(final WithdrawFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the root or the view has another type, naming
    // the field in the message.
    target.tvWithdrawTotalEarnings = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_total_earnings, "field 'tvWithdrawTotalEarnings'", TextView.class);
    target.tvWithdrawTotalWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_total_withdrawal, "field 'tvWithdrawTotalWithdrawal'", TextView.class);
    target.tvWithdrawAvailableEwallet = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_available_ewallet, "field 'tvWithdrawAvailableEwallet'", TextView.class);
    target.edtWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.edt_withdraw_amount, "field 'edtWithdrawAmount'", TextInputEditText.class);
    target.tilWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.til_withdraw_amount, "field 'tilWithdrawAmount'", TextInputLayout.class);
    target.edtWithdrawBtcWalletAddress = Utils.findRequiredViewAsType(source, R.id.edt_withdraw_btc_wallet_address, "field 'edtWithdrawBtcWalletAddress'", TextInputEditText.class);
    target.tilWithdrawBtcWalletAddress = Utils.findRequiredViewAsType(source, R.id.til_withdraw_btc_wallet_address, "field 'tilWithdrawBtcWalletAddress'", TextInputLayout.class);
    target.edtWithdrawOtp = Utils.findRequiredViewAsType(source, R.id.edt_withdraw_otp, "field 'edtWithdrawOtp'", TextInputEditText.class);
    target.tilWithdrawOtp = Utils.findRequiredViewAsType(source, R.id.til_withdraw_otp, "field 'tilWithdrawOtp'", TextInputLayout.class);
    // The message names both the field and the method, because this one view serves both.
    view = Utils.findRequiredView(source, R.id.btn_withdraw_proceed, "field 'btnWithdrawProceed' and method 'onViewClicked'");
    target.btnWithdrawProceed = Utils.castView(view, R.id.btn_withdraw_proceed, "field 'btnWithdrawProceed'", Button.class);
    viewBtnWithdrawProceed = view;
    // DebouncingOnClickListener ignores a repeat click until the earlier click's handling has been
    // posted back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Called with no arguments because the fragment's onViewClicked takes none, so the clicked
        // view is dropped.
        target.onViewClicked();
      }
    });
    target.rvWithdrawHistory = Utils.findRequiredViewAsType(source, R.id.rv_withdraw_history, "field 'rvWithdrawHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WithdrawFragment target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding drops its hold on the fragment.
    this.target = null;

    target.tvWithdrawTotalEarnings = null;
    target.tvWithdrawTotalWithdrawal = null;
    target.tvWithdrawAvailableEwallet = null;
    target.edtWithdrawAmount = null;
    target.tilWithdrawAmount = null;
    target.edtWithdrawBtcWalletAddress = null;
    target.tilWithdrawBtcWalletAddress = null;
    target.edtWithdrawOtp = null;
    target.tilWithdrawOtp = null;
    target.btnWithdrawProceed = null;
    target.rvWithdrawHistory = null;

    // Detaching the listener drops the anonymous class's reference to the fragment, which the
    // button would otherwise keep.
    viewBtnWithdrawProceed.setOnClickListener(null);
    viewBtnWithdrawProceed = null;
  }
}
