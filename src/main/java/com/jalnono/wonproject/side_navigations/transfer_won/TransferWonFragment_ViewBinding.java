/*
 * Connects TransferWonFragment to its inflated layout. The constructor finds each required view by
 * id, casts it to the field's type and assigns it, then sets click listeners that forward to
 * onViewClicked or scan. unbind reverses this by nulling the fragment's fields and removing the
 * listeners, and it works only once. The three clickable views are kept in fields of their own so
 * unbind can still reach them to clear their listeners.
 */
package com.jalnono.wonproject.side_navigations.transfer_won;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalnono.wonproject.R;

public class TransferWonFragment_ViewBinding implements Unbinder {
  private TransferWonFragment target;

  /**
   * Kept so unbind can detach this listener; the target's own field is nulled first.
   */
  private View btnTransferWonSubmitView;
  private View btnTransferWonRequestOtpView;
  private View ivScanQrView;

  @UiThread
  public TransferWonFragment_ViewBinding(final TransferWonFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has a different type. The quoted
    // string names the field in that error message.
    target.tvTransferWonWallet = Utils.findRequiredViewAsType(source, R.id.tv_transfer_won_wallet, "field 'tvTransferWonWallet'", TextView.class);
    target.edtTransferWonAmount = Utils.findRequiredViewAsType(source, R.id.edt_transfer_won_amount, "field 'edtTransferWonAmount'", TextInputEditText.class);
    target.tilTransferWonAmount = Utils.findRequiredViewAsType(source, R.id.til_transfer_won_amount, "field 'tilTransferWonAmount'", TextInputLayout.class);
    target.edtTransferWonUsername = Utils.findRequiredViewAsType(source, R.id.edt_transfer_won_username, "field 'edtTransferWonUsername'", TextInputEditText.class);
    target.tilTransferWonUsername = Utils.findRequiredViewAsType(source, R.id.til_transfer_won_username, "field 'tilTransferWonUsername'", TextInputLayout.class);
    target.edtTransferWonOtp = Utils.findRequiredViewAsType(source, R.id.edt_transfer_won_otp, "field 'edtTransferWonOtp'", TextInputEditText.class);
    target.tilTransferWonOtp = Utils.findRequiredViewAsType(source, R.id.til_transfer_won_otp, "field 'tilTransferWonOtp'", TextInputLayout.class);
    // One lookup serves both the field and the click method, so the error text mentions both.
    view = Utils.findRequiredView(source, R.id.btn_transfer_won_submit, "field 'btnTransferWonSubmit' and method 'onViewClicked'");
    target.btnTransferWonSubmit = Utils.castView(view, R.id.btn_transfer_won_submit, "field 'btnTransferWonSubmit'", Button.class);
    btnTransferWonSubmitView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not open
    // two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNoHistoryYet = Utils.findRequiredViewAsType(source, R.id.tv_no_history_yet, "field 'tvNoHistoryYet'", TextView.class);
    target.rvTransferWonHistory = Utils.findRequiredViewAsType(source, R.id.rv_transfer_won_history, "field 'rvTransferWonHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_transfer_won_request_otp, "field 'btnTransferWonRequestOtp' and method 'onViewClicked'");
    target.btnTransferWonRequestOtp = Utils.castView(view, R.id.btn_transfer_won_request_otp, "field 'btnTransferWonRequestOtp'", Button.class);
    btnTransferWonRequestOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_scan_qr has no field in the fragment, only a click method, so just the listener is set
    // and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_scan_qr, "method 'scan'");
    ivScanQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferWonFragment target = this.target;
    // The target is cleared below on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a layout that has been torn
    // down.
    target.tvTransferWonWallet = null;
    target.edtTransferWonAmount = null;
    target.tilTransferWonAmount = null;
    target.edtTransferWonUsername = null;
    target.tilTransferWonUsername = null;
    target.edtTransferWonOtp = null;
    target.tilTransferWonOtp = null;
    target.btnTransferWonSubmit = null;
    target.tvNoHistoryYet = null;
    target.rvTransferWonHistory = null;
    target.btnTransferWonRequestOtp = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the views
    // no longer keep it reachable.
    btnTransferWonSubmitView.setOnClickListener(null);
    btnTransferWonSubmitView = null;
    btnTransferWonRequestOtpView.setOnClickListener(null);
    btnTransferWonRequestOtpView = null;
    ivScanQrView.setOnClickListener(null);
    ivScanQrView = null;
  }
}
