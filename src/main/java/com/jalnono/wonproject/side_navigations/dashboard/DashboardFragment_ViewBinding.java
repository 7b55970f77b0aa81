/*
 * ButterKnife binding for DashboardFragment. ButterKnife.bind in onCreateView builds it, and it
 * finds each annotated view in the inflated layout, assigns it to the fragment's field and
 * attaches debounced click listeners that call createWallet, send and receive. unbind undoes this
 * by nulling the fields and detaching the listeners. The findRequired lookups throw when the
 * layout lacks an id, so the layout and the fragment's annotations must change together.
 */
package com.jalnono.wonproject.side_navigations.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnono.wonproject.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View viewCreateWallet;

  private View viewSend;

  private View viewReceive;

  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    target.tvDashboardWonWallet = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_won_wallet, "field 'tvDashboardWonWallet'", TextView.class);
    target.rvTransferWonHistory = Utils.findRequiredViewAsType(source, R.id.rv_transfer_won_history, "field 'rvTransferWonHistory'", RecyclerView.class);
    target.tvNoHistoryYet = Utils.findRequiredViewAsType(source, R.id.tv_no_history_yet, "field 'tvNoHistoryYet'", TextView.class);
    target.ivWalletDetailsBtcImage = Utils.findRequiredViewAsType(source, R.id.iv_wallet_details_btc_image, "field 'ivWalletDetailsBtcImage'", ImageView.class);
    target.sCurrency = Utils.findRequiredViewAsType(source, R.id.s_currency, "field 'sCurrency'", Spinner.class);
    target.tilCurrency = Utils.findRequiredViewAsType(source, R.id.til_currency, "field 'tilCurrency'", TextInputLayout.class);
    // This view both fills a field and takes a click, so it is found once, cast into the field and
    // also kept in viewCreateWallet.
    view = Utils.findRequiredView(source, R.id.btn_create_wallet, "field 'btnCreateWallet' and method 'createWallet'");
    target.btnCreateWallet = Utils.castView(view, R.id.btn_create_wallet, "field 'btnCreateWallet'", Button.class);
    viewCreateWallet = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a rapid double tap calls createWallet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createWallet();
      }
    });
    target.llMainWallet = Utils.findRequiredViewAsType(source, R.id.ll_main_wallet, "field 'llMainWallet'", LinearLayout.class);
    target.llNoWallet = Utils.findRequiredViewAsType(source, R.id.ll_no_wallet, "field 'llNoWallet'", LinearLayout.class);
    // ll_send and ll_receive have no field in the fragment, only a click handler, so they are
    // found without a cast.
    view = Utils.findRequiredView(source, R.id.ll_send, "method 'send'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receive, "method 'receive'");
    viewReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receive();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDashboardWonWallet = null;
    target.rvTransferWonHistory = null;
    target.tvNoHistoryYet = null;
    target.ivWalletDetailsBtcImage = null;
    target.sCurrency = null;
    target.tilCurrency = null;
    target.btnCreateWallet = null;
    target.llMainWallet = null;
    target.llNoWallet = null;

    // Each listener, which holds the fragment, is detached before its view reference is dropped.
    viewCreateWallet.setOnClickListener(null);
    viewCreateWallet = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewReceive.setOnClickListener(null);
    viewReceive = null;
  }
}
