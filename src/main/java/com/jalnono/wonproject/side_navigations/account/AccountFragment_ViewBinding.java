/*
 * Connects AccountFragment's two view fields to views in its inflated layout, and later clears
 * them. The constructor finds each view by id and type. unbind nulls both fields and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.jalnono.wonproject.side_navigations.account;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnono.wonproject.R;

public class AccountFragment_ViewBinding implements Unbinder {
    private AccountFragment target;

    public AccountFragment_ViewBinding(AccountFragment target, View source) {
        this.target = target;

        target.rvAccountList = Utils.findRequiredViewAsType(source, R.id.iv_account_list, "field 'rvAccountList'", RecyclerView.class);
        target.btnSwitch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btnSwitch'", Switch.class);
    }

    @Override
    public void unbind() {
        AccountFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAccountList = null;
        target.btnSwitch = null;
    }
}
