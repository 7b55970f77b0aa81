/*
 * Binds TopUpFragment's annotated fields to views in its inflated layout and wires the buy button
 * to onViewClicked. As the fragment's Unbinder, unbind nulls those fields and removes the click
 * listener, and it can run only once.
 */
package com.jalnono.wonproject.side_navigations.top_up;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnono.wonproject.R;

public class TopUpFragment_ViewBinding implements Unbinder {
  private TopUpFragment target;

  /**
   * Kept only so unbind can remove the click listener from the button.
   */
  private View view7f09002a;

  @UiThread
  public TopUpFragment_ViewBinding(final TopUpFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time with the field name in the message.
    target.sProvinces = Utils.findRequiredViewAsType(source, R.id.s_provinces, "field 'sProvinces'", Spinner.class);
    target.tilProvinces = Utils.findRequiredViewAsType(source, R.id.til_provinces, "field 'tilProvinces'", TextInputLayout.class);
    target.tvNoHistoryYet = Utils.findRequiredViewAsType(source, R.id.tv_no_history_yet, "field 'tvNoHistoryYet'", TextView.class);
    target.rvTopup = Utils.findRequiredViewAsType(source, R.id.rv_topup, "field 'rvTopup'", RecyclerView.class);
    // The button is found first as a plain View, so the same reference is cast for the field and
    // also gets the click listener.
    view = Utils.findRequiredView(source, R.id.btn_buy_package, "field 'btnBuyPackage' and method 'onViewClicked'");
    target.btnBuyPackage = Utils.castView(view, R.id.btn_buy_package, "field 'btnBuyPackage'", Button.class);
    view7f09002a = view;
    // The debouncing listener drops a click that comes right after another, which keeps a quick
    // double tap from opening two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvEwalletBalance = Utils.findRequiredViewAsType(source, R.id.tv_ewallet_balance, "field 'tvEwalletBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopUpFragment target = this.target;
    // Once target is null the bindings are gone, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sProvinces = null;
    target.tilProvinces = null;
    target.tvNoHistoryYet = null;
    target.rvTopup = null;
    target.btnBuyPackage = null;
    target.tvEwalletBalance = null;

    view7f09002a.setOnClickListener(null);
    view7f09002a = null;
  }
}
