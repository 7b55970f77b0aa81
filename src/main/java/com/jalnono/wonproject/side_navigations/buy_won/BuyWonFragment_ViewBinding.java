/*
 * Connects the fragment's annotated fields to views in the inflated layout and wires the proceed
 * button to onViewClicked, then undoes both on unbind. Each lookup uses ButterKnife's
 * required-view helpers, which throw when the id is missing or the view has another type, so the
 * layout must keep every id. unbind works once: it clears the target first, so a second call
 * throws IllegalStateException.
 */
package com.jalnono.wonproject.side_navigations.buy_won;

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

public class BuyWonFragment_ViewBinding implements Unbinder {
  private BuyWonFragment target;

  /**
   * Kept so unbind can remove the click listener from the same button it was set on.
   */
  private View view7f09002b;

  @UiThread
  public BuyWonFragment_ViewBinding(final BuyWonFragment target, View source) {
    this.target = target;

    View view;
    target.tvBuyWonTotalWonPurchased = Utils.findRequiredViewAsType(source, R.id.tv_buy_won_total_won_purchased, "field 'tvBuyWonTotalWonPurchased'", TextView.class);
    target.tvBuyWonAvailableEWallet = Utils.findRequiredViewAsType(source, R.id.tv_buy_won_available_e_wallet, "field 'tvBuyWonAvailableEWallet'", TextView.class);
    target.tvBuyWonAvailableWon = Utils.findRequiredViewAsType(source, R.id.tv_buy_won_available_won, "field 'tvBuyWonAvailableWon'", TextView.class);
    target.edtBuyWonAmount = Utils.findRequiredViewAsType(source, R.id.edt_buy_won_amount, "field 'edtBuyWonAmount'", TextInputEditText.class);
    target.tilBuyWonAmount = Utils.findRequiredViewAsType(source, R.id.til_buy_won_amount, "field 'tilBuyWonAmount'", TextInputLayout.class);
    target.edtBuyWonToReceive = Utils.findRequiredViewAsType(source, R.id.edt_buy_won_to_receive, "field 'edtBuyWonToReceive'", TextInputEditText.class);
    target.tilBuyWonToReceive = Utils.findRequiredViewAsType(source, R.id.til_buy_won_to_receive, "field 'tilBuyWonToReceive'", TextInputLayout.class);
    // The description names both the field and the method, so a missing button is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.btn_buy_won_proceed, "field 'btnBuyWonProceed' and method 'onViewClicked'");
    target.btnBuyWonProceed = Utils.castView(view, R.id.btn_buy_won_proceed, "field 'btnBuyWonProceed'", Button.class);
    view7f09002b = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvNoHistoryYet = Utils.findRequiredViewAsType(source, R.id.tv_no_history_yet, "field 'tvNoHistoryYet'", TextView.class);
    target.rvBuyWonHistory = Utils.findRequiredViewAsType(source, R.id.rv_buy_won_history, "field 'rvBuyWonHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyWonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references into the view tree, so the views are not
    // held after unbinding.
    target.tvBuyWonTotalWonPurchased = null;
    target.tvBuyWonAvailableEWallet = null;
    target.tvBuyWonAvailableWon = null;
    target.edtBuyWonAmount = null;
    target.tilBuyWonAmount = null;
    target.edtBuyWonToReceive = null;
    target.tilBuyWonToReceive = null;
    target.btnBuyWonProceed = null;
    target.tvNoHistoryYet = null;
    target.rvBuyWonHistory = null;

    view7f09002b.setOnClickListener(null);
    view7f09002b = null;
  }
}
