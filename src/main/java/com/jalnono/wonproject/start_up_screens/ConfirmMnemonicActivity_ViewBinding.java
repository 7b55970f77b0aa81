/*
 * Connects ConfirmMnemonicActivity's annotated fields and its done-button handler to the views of
 * its layout, and undoes that link on unbind. The constructor finds every view by id and writes it
 * into the activity's fields, failing if an id is absent or of the wrong type; ButterKnife.bind in
 * the activity's onCreate is what creates it. The done button is kept in a field so unbind can
 * detach its listener.
 */
package com.jalnono.wonproject.start_up_screens;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalnono.wonproject.R;

public class ConfirmMnemonicActivity_ViewBinding implements Unbinder {
  private ConfirmMnemonicActivity target;

  private View btnDone;

  @UiThread
  public ConfirmMnemonicActivity_ViewBinding(ConfirmMnemonicActivity target) {
    // Without a given root the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmMnemonicActivity_ViewBinding(final ConfirmMnemonicActivity target, View source) {
    this.target = target;

    View view;
    target.llMnemonicPhrase = Utils.findRequiredViewAsType(source, R.id.ll_mnemonic_phrase, "field 'llMnemonicPhrase'", LinearLayout.class);
    target.tvMnemonicPhrase = Utils.findRequiredViewAsType(source, R.id.tv_mnemonic_phrase, "field 'tvMnemonicPhrase'", TextView.class);
    target.edtCreateWalletLabel = Utils.findRequiredViewAsType(source, R.id.edt_create_wallet_label, "field 'edtCreateWalletLabel'", TextInputEditText.class);
    target.tilCreateWalletLabel = Utils.findRequiredViewAsType(source, R.id.til_create_wallet_label, "field 'tilCreateWalletLabel'", TextInputLayout.class);
    target.edtCreateWalletPassword = Utils.findRequiredViewAsType(source, R.id.edt_create_wallet_password, "field 'edtCreateWalletPassword'", TextInputEditText.class);
    target.tilCreateWalletPassword = Utils.findRequiredViewAsType(source, R.id.til_create_wallet_password, "field 'tilCreateWalletPassword'", TextInputLayout.class);
    target.edtCreateWalletConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edt_create_wallet_confirm_password, "field 'edtCreateWalletConfirmPassword'", TextInputEditText.class);
    target.tilCreateWalletConfirmPassword = Utils.findRequiredViewAsType(source, R.id.til_create_wallet_confirm_password, "field 'tilCreateWalletConfirmPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'confirmMnemonicPhrase'");
    btnDone = view;
    // The debouncing listener drops taps that arrive right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmMnemonicPhrase();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmMnemonicActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling every field lets the activity's views be released; the activity must not touch them
    // after unbind.
    this.target = null;

    target.llMnemonicPhrase = null;
    target.tvMnemonicPhrase = null;
    target.edtCreateWalletLabel = null;
    target.tilCreateWalletLabel = null;
    target.edtCreateWalletPassword = null;
    target.tilCreateWalletPassword = null;
    target.edtCreateWalletConfirmPassword = null;
    target.tilCreateWalletConfirmPassword = null;

    btnDone.setOnClickListener(null);
    btnDone = null;
  }
}
