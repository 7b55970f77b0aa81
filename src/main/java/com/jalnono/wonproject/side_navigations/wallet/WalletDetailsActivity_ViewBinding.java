/*
 * Binds WalletDetailsActivity's views for ButterKnife. The constructor looks up each annotated
 * view in the given root, casts it to the field's type and stores it in the activity. It also
 * wires the copy button to onViewClicked through a debouncing listener. unbind undoes this by
 * nulling each field and detaching the listener, and it may run only once.
 * ButterKnife.bind(activity) reaches the one-argument constructor, which uses the window's decor
 * view as the root.
 */
package com.jalnono.wonproject.side_navigations.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnono.wonproject.R;

public class WalletDetailsActivity_ViewBinding implements Unbinder {
  private WalletDetailsActivity target;

  /**
   * Kept so that unbind can still remove the click listener after the activity's button field has
   * been cleared.
   */
  private View viewBtnCopyWalletId;

  public WalletDetailsActivity_ViewBinding(WalletDetailsActivity target) {
    // The decor view contains the content view set in onCreate, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public WalletDetailsActivity_ViewBinding(final WalletDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted string names the field in that error.
    target.ivWalletDetailsBtcImage = Utils.findRequiredViewAsType(source, R.id.iv_wallet_details_btc_image, "field 'ivWalletDetailsBtcImage'", ImageView.class);
    target.tvWalletDetailsBtcName = Utils.findRequiredViewAsType(source, R.id.tv_wallet_details_btc_name, "field 'tvWalletDetailsBtcName'", TextView.class);
    target.tvWalletDetailsBtcDollarValue = Utils.findRequiredViewAsType(source, R.id.tv_wallet_details_btc_dollar_value, "field 'tvWalletDetailsBtcDollarValue'", TextView.class);
    target.tvWalletDetailsBtcPercentage = Utils.findRequiredViewAsType(source, R.id.tv_wallet_details_btc_percentage, "field 'tvWalletDetailsBtcPercentage'", TextView.class);
    target.tvWalletDetailsWalletId = Utils.findRequiredViewAsType(source, R.id.tv_wallet_details_wallet_id, "field 'tvWalletDetailsWalletId'", TextView.class);
    // The button is fetched once as a plain View so that the same reference serves the field, the
    // listener and unbind.
    view = Utils.findRequiredView(source, R.id.btn_copy_wallet_id, "field 'btnCopyWalletId' and method 'onViewClicked'");
    target.btnCopyWalletId = Utils.castView(view, R.id.btn_copy_wallet_id, "field 'btnCopyWalletId'", Button.class);
    viewBtnCopyWalletId = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's handling is
    // posted back, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvWalletDetailsAmount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_details_amount, "field 'tvWalletDetailsAmount'", TextView.class);
    target.tvWalletDetailsName = Utils.findRequiredViewAsType(source, R.id.tv_wallet_details_name, "field 'tvWalletDetailsName'", TextView.class);
    target.tvWalletDetailsDate = Utils.findRequiredViewAsType(source, R.id.tv_wallet_details_date, "field 'tvWalletDetailsDate'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletDetailsActivity target = this.target;
    // A second unbind throws here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer refers to the activity.
    this.target = null;

    target.ivWalletDetailsBtcImage = null;
    target.tvWalletDetailsBtcName = null;
    target.tvWalletDetailsBtcDollarValue = null;
    target.tvWalletDetailsBtcPercentage = null;
    target.tvWalletDetailsWalletId = null;
    target.btnCopyWalletId = null;
    target.tvWalletDetailsAmount = null;
    target.tvWalletDetailsName = null;
    target.tvWalletDetailsDate = null;

    // Detaching the listener drops the anonymous class's reference to the activity, which the
    // button would otherwise keep.
    viewBtnCopyWalletId.setOnClickListener(null);
    viewBtnCopyWalletId = null;
  }
}
