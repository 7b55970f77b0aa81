/*
 * Connects ReferralsFragment's annotated fields and its submit click handler to the views of an
 * inflated layout, and undoes this on unbind. The constructor looks up each view by ID, failing if
 * a required view is missing or has another type. It keeps the button so that unbind can detach
 * its listener, and unbind may be called only once.
 */
package com.jalnono.wonproject.side_navigations.referrals;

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

public class ReferralsFragment_ViewBinding implements Unbinder
{
    private ReferralsFragment target;

    /**
     * The submit button is kept so that unbind can remove the click listener set on it.
     */
    private View view7f090041;

    @UiThread
    public ReferralsFragment_ViewBinding(final ReferralsFragment target, View source)
    {
        this.target = target;

        View view;
        target.tvNetworkTotalActive = Utils.findRequiredViewAsType(source, R.id.tv_network_total_active, "field 'tvNetworkTotalActive'", TextView.class);
        target.tvNetworkTotalInactive = Utils.findRequiredViewAsType(source, R.id.tv_network_total_inactive, "field 'tvNetworkTotalInactive'", TextView.class);
        target.edtRegisterUsername = Utils.findRequiredViewAsType(source, R.id.edt_register_username, "field 'edtRegisterUsername'", TextInputEditText.class);
        target.tilRegisterUsername = Utils.findRequiredViewAsType(source, R.id.til_register_username, "field 'tilRegisterUsername'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_register_submit, "field 'btnRegisterSubmit' and method 'onViewClicked'");
        target.btnRegisterSubmit = Utils.castView(view, R.id.btn_register_submit, "field 'btnRegisterSubmit'", Button.class);
        view7f090041 = view;
        // The debouncing listener drops a click that follows right after another, so rapid taps
        // call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked();
            }
        });
        target.rvNetworkResellers = Utils.findRequiredViewAsType(source, R.id.rv_network_resellers, "field 'rvNetworkResellers'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ReferralsFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so the binding stops holding the fragment and a repeated
        // call is detected.
        this.target = null;

        target.tvNetworkTotalActive = null;
        target.tvNetworkTotalInactive = null;
        target.edtRegisterUsername = null;
        target.tilRegisterUsername = null;
        target.btnRegisterSubmit = null;
        target.rvNetworkResellers = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        view7f090041.setOnClickListener(null);
        view7f090041 = null;
    }
}
