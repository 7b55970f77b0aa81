/*
 * Connects the fragment's five view fields to the inflated layout and later clears them. The
 * constructor looks up each id in the source view and checks its type; unbind sets the same five
 * fields to null and can succeed only once.
 */
package com.jalnono.wonproject.side_navigations.claim_incentives;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnono.wonproject.R;

public class ClaimIncentivesFragment_ViewBinding implements Unbinder {
  private ClaimIncentivesFragment target;

  public ClaimIncentivesFragment_ViewBinding(ClaimIncentivesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error text.
    target.tvIncentivesOverall = Utils.findRequiredViewAsType(source, R.id.tv_incentives_overall, "field 'tvIncentivesOverall'", TextView.class);
    target.tvIncentivesUsed = Utils.findRequiredViewAsType(source, R.id.tv_incentives_used, "field 'tvIncentivesUsed'", TextView.class);
    target.tvIncentivesAvailable = Utils.findRequiredViewAsType(source, R.id.tv_incentives_available, "field 'tvIncentivesAvailable'", TextView.class);
    target.rvIncentivesList = Utils.findRequiredViewAsType(source, R.id.rv_incentives_list, "field 'rvIncentivesList'", RecyclerView.class);
    target.rvIncentivesHistory = Utils.findRequiredViewAsType(source, R.id.rv_incentives_history, "field 'rvIncentivesHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClaimIncentivesFragment target = this.target;
    // A second call to unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIncentivesOverall = null;
    target.tvIncentivesUsed = null;
    target.tvIncentivesAvailable = null;
    target.rvIncentivesList = null;
    target.rvIncentivesHistory = null;
  }
}
