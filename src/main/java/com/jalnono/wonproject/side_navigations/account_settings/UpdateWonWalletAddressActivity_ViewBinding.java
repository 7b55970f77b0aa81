/*
 * Assigns the activity's two bound views, the address layout and its edit field, found by id under
 * a root view, and clears them in unbind. The one-argument constructor takes the window's decor
 * view as that root, so the layout must already be set.
 */
package com.jalnono.wonproject.side_navigations.account_settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalnono.wonproject.R;

public class UpdateWonWalletAddressActivity_ViewBinding implements Unbinder {
  private UpdateWonWalletAddressActivity target;

  public UpdateWonWalletAddressActivity_ViewBinding(UpdateWonWalletAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateWonWalletAddressActivity_ViewBinding(UpdateWonWalletAddressActivity target,
      View source) {
    this.target = target;

    target.tilWONWalletAddress = Utils.findRequiredViewAsType(source, R.id.til_won_wallet_address, "field 'tilWONWalletAddress'", TextInputLayout.class);
    // Throws when the id is missing or the view is not a TextInputEditText, so binding fails as
    // soon as the screen opens.
    target.etWONWalletAddress = Utils.findRequiredViewAsType(source, R.id.et_won_wallet_address, "field 'etWONWalletAddress'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    UpdateWonWalletAddressActivity target = this.target;
    // A second unbind finds the reference already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilWONWalletAddress = null;
    target.etWONWalletAddress = null;
  }
}
