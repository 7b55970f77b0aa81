/*
 * Assigns the activity's address layout and address edit text from views found by id, and clears
 * them again. The one-argument constructor searches the window's decor view, so the content view
 * must already be set. findRequiredViewAsType throws if a view is missing or has another type.
 * unbind nulls its own reference first, so a second call throws IllegalStateException.
 */
package com.jalnono.wonproject.side_navigations.account_settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalnono.wonproject.R;

public class UpdateBTCWalletAddressActivity_ViewBinding implements Unbinder {
  private UpdateBTCWalletAddressActivity target;

  public UpdateBTCWalletAddressActivity_ViewBinding(UpdateBTCWalletAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateBTCWalletAddressActivity_ViewBinding(UpdateBTCWalletAddressActivity target,
      View source) {
    this.target = target;

    target.tilBTCWalletAddress = Utils.findRequiredViewAsType(source, R.id.til_btc_wallet_address, "field 'tilBTCWalletAddress'", TextInputLayout.class);
    target.etBTCWalletAddress = Utils.findRequiredViewAsType(source, R.id.et_btc_wallet_address, "field 'etBTCWalletAddress'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    UpdateBTCWalletAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilBTCWalletAddress = null;
    target.etBTCWalletAddress = null;
  }
}
