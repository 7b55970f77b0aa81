/*
 * Fills the fragment's four view fields by looking up their ids in the inflated layout and
 * checking each view's type, and clears them again on unbind. A missing id or a view of the wrong
 * class makes the lookup fail while the view is being bound.
 */
package com.jalnono.wonproject.side_navigations.profit_history;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnono.wonproject.R;

public class ProfitHistoryFragment_ViewBinding implements Unbinder {
    private ProfitHistoryFragment target;

    public ProfitHistoryFragment_ViewBinding(ProfitHistoryFragment target, View source) {
        this.target = target;

        target.tvDashboardTotalReferrals = Utils.findRequiredViewAsType(source, R.id.tv_dashboard_total_referrals, "field 'tvDashboardTotalReferrals'", TextView.class);
        target.tvNoHistoryYet = Utils.findRequiredViewAsType(source, R.id.tv_no_history_yet, "field 'tvNoHistoryYet'", TextView.class);
        target.rvProfitHistory = Utils.findRequiredViewAsType(source, R.id.rv_profit_history, "field 'rvProfitHistory'", RecyclerView.class);
        target.sTypes = Utils.findRequiredViewAsType(source, R.id.s_types, "field 'sTypes'", Spinner.class);
    }

    @Override
    public void unbind() {
        ProfitHistoryFragment target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDashboardTotalReferrals = null;
        target.tvNoHistoryYet = null;
        target.rvProfitHistory = null;
        target.sTypes = null;
    }
}
