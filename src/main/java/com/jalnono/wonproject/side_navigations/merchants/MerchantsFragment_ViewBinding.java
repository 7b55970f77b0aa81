/*
 * Connects MerchantsFragment's view fields to the views of an inflated layout, routes taps on the
 * nine see-all buttons to onViewClicked, and later undoes both. For each button, the constructor
 * finds the required view by id, casts it into the fragment's field, keeps it in a private field
 * and sets a DebouncingOnClickListener that calls target.onViewClicked. The RecyclerViews are only
 * looked up and stored. unbind reverses this: it nulls the fragment's fields, removes the
 * listeners through the kept views and drops those views. The object is single-use, because after
 * unbind target is null and a second call throws.
 */
package com.jalnono.wonproject.side_navigations.merchants;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnono.wonproject.R;

public class MerchantsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. A null value marks the bindings as already
   * cleared.
   */
  private MerchantsFragment target;

  /**
   * These nine fields keep the button views only so that unbind can remove their listeners.
   * view7f09003f is new merchants, view7f090040 popular, view7f090033 exchanges, view7f09004a
   * thundercore, view7f090034 games, view7f090039 marketplaces, view7f090047 social, view7f09004f
   * utility and view7f090048 staking, as assigned below.
   */
  private View view7f09003f;

  private View view7f090040;

  private View view7f090033;

  private View view7f090034;

  private View view7f090039;

  private View view7f09004a;

  private View view7f09004f;

  private View view7f090047;

  private View view7f090048;

  /**
   * source is the root of the inflated layout. Every lookup is required, so a missing id or a
   * wrong view type throws here, during binding, instead of leaving a null field to fail later.
   */
  public MerchantsFragment_ViewBinding(final MerchantsFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the view is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_new_merchants_see_all, "field 'btnNewMerchantsSeeAll' and method 'onViewClicked'");
    target.btnNewMerchantsSeeAll = Utils.castView(view, R.id.btn_new_merchants_see_all, "field 'btnNewMerchantsSeeAll'", TextView.class);
    // Kept so that unbind can clear this button's listener.
    view7f09003f = view;
    // DebouncingOnClickListener ignores clicks that arrive after a handled click and before its
    // re-enable step runs on the main thread. A quick double tap therefore produces one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view itself is passed on, which lets onViewClicked switch on its id.
        target.onViewClicked(v);
      }
    });
    // The RecyclerViews get no listener, so they are found and cast in one call and are not kept
    // here.
    target.rvMerchantsNewMerchants = Utils.findRequiredViewAsType(source, R.id.rv_merchants_new_merchants, "field 'rvMerchantsNewMerchants'", RecyclerView.class);
    // The same lookup, cast, keep and listen steps repeat for each remaining button, reusing the
    // local view variable.
    view = Utils.findRequiredView(source, R.id.btn_popular_see_all, "field 'btnPopularSeeAll' and method 'onViewClicked'");
    target.btnPopularSeeAll = Utils.castView(view, R.id.btn_popular_see_all, "field 'btnPopularSeeAll'", TextView.class);
    view7f090040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMerchantsPopular = Utils.findRequiredViewAsType(source, R.id.rv_merchants_popular, "field 'rvMerchantsPopular'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_exchanges_see_all, "field 'btnExchangesSeeAll' and method 'onViewClicked'");
    target.btnExchangesSeeAll = Utils.castView(view, R.id.btn_exchanges_see_all, "field 'btnExchangesSeeAll'", TextView.class);
    view7f090033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMerchantsExchanges = Utils.findRequiredViewAsType(source, R.id.rv_merchants_exchanges, "field 'rvMerchantsExchanges'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_thundercore_see_all, "field 'btnThundercoreSeeAll' and method 'onViewClicked'");
    target.btnThundercoreSeeAll = Utils.castView(view, R.id.btn_thundercore_see_all, "field 'btnThundercoreSeeAll'", TextView.class);
    view7f09004a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMerchantsThundercore = Utils.findRequiredViewAsType(source, R.id.rv_merchants_thundercore, "field 'rvMerchantsThundercore'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_games_see_all, "field 'btnGamesSeeAll' and method 'onViewClicked'");
    target.btnGamesSeeAll = Utils.castView(view, R.id.btn_games_see_all, "field 'btnGamesSeeAll'", TextView.class);
    view7f090034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMerchantsGames = Utils.findRequiredViewAsType(source, R.id.rv_merchants_games, "field 'rvMerchantsGames'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_marketplaces_see_all, "field 'btnMarketplacesSeeAll' and method 'onViewClicked'");
    target.btnMarketplacesSeeAll = Utils.castView(view, R.id.btn_marketplaces_see_all, "field 'btnMarketplacesSeeAll'", TextView.class);
    view7f090039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMerchantsMarketplaces = Utils.findRequiredViewAsType(source, R.id.rv_merchants_marketplaces, "field 'rvMerchantsMarketplaces'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_social_see_all, "field 'btnSocialSeeAll' and method 'onViewClicked'");
    target.btnSocialSeeAll = Utils.castView(view, R.id.btn_social_see_all, "field 'btnSocialSeeAll'", TextView.class);
    view7f090047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMerchantsSocial = Utils.findRequiredViewAsType(source, R.id.rv_merchants_social, "field 'rvMerchantsSocial'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_utility_see_all, "field 'btnUtilitySeeAll' and method 'onViewClicked'");
    target.btnUtilitySeeAll = Utils.castView(view, R.id.btn_utility_see_all, "field 'btnUtilitySeeAll'", TextView.class);
    view7f09004f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMerchantsUtility = Utils.findRequiredViewAsType(source, R.id.rv_merchants_utility, "field 'rvMerchantsUtility'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_staking_see_all, "field 'btnStakingSeeAll' and method 'onViewClicked'");
    target.btnStakingSeeAll = Utils.castView(view, R.id.btn_staking_see_all, "field 'btnStakingSeeAll'", TextView.class);
    view7f090048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMerchantsStaking = Utils.findRequiredViewAsType(source, R.id.rv_merchants_staking, "field 'rvMerchantsStaking'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MerchantsFragment target = this.target;
    // Guards against a second unbind. After the first call target is null, so the check throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, and the local copy is used for the rest of the teardown.
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view tree. A late
    // loadNewMerchants callback that touches rvMerchantsNewMerchants then throws
    // NullPointerException, which that callback's catch logs.
    target.btnNewMerchantsSeeAll = null;
    target.rvMerchantsNewMerchants = null;
    target.btnPopularSeeAll = null;
    target.rvMerchantsPopular = null;
    target.btnExchangesSeeAll = null;
    target.rvMerchantsExchanges = null;
    target.btnThundercoreSeeAll = null;
    target.rvMerchantsThundercore = null;
    target.btnGamesSeeAll = null;
    target.rvMerchantsGames = null;
    target.btnMarketplacesSeeAll = null;
    target.rvMerchantsMarketplaces = null;
    target.btnSocialSeeAll = null;
    target.rvMerchantsSocial = null;
    target.btnUtilitySeeAll = null;
    target.rvMerchantsUtility = null;
    target.btnStakingSeeAll = null;
    target.rvMerchantsStaking = null;

    // Each anonymous listener captured target, so clearing the listeners stops the old views from
    // referring to the fragment.
    view7f09003f.setOnClickListener(null);
    view7f09003f = null;
    view7f090040.setOnClickListener(null);
    view7f090040 = null;
    view7f090033.setOnClickListener(null);
    view7f090033 = null;
    view7f09004a.setOnClickListener(null);
    view7f09004a = null;
    view7f090034.setOnClickListener(null);
    view7f090034 = null;
    view7f090039.setOnClickListener(null);
    view7f090039 = null;
    view7f090047.setOnClickListener(null);
    view7f090047 = null;
    view7f09004f.setOnClickListener(null);
    view7f09004f = null;
    view7f090048.setOnClickListener(null);
    view7f090048 = null;
  }
}
