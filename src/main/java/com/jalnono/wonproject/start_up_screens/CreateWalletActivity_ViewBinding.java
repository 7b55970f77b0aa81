/*
 * Wires a CreateWalletActivity to its layout. The constructor looks up the mnemonic text view and
 * three buttons by id, stores the text view in the activity, and routes each button's clicks to an
 * activity method through a debouncing listener. The button views are kept in fields so that
 * unbind can detach their listeners later. unbind may run only once, and afterwards the activity
 * no longer holds the text view.
 */
package com.jalnono.wonproject.start_up_screens;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnono.wonproject.R;

public class CreateWalletActivity_ViewBinding implements Unbinder {
  private CreateWalletActivity target;

  private View btnCopy;

  private View btnShowQr;

  private View btnContinue;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public CreateWalletActivity_ViewBinding(CreateWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateWalletActivity_ViewBinding(final CreateWalletActivity target, View source) {
    this.target = target;

    View view;
    target.tvMnemonicPhrase = Utils.findRequiredViewAsType(source, R.id.tv_mnemonic_phrase, "field 'tvMnemonicPhrase'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'copyMnemonicPhrase'");
    btnCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyMnemonicPhrase();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_qr, "method 'showQR'");
    btnShowQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showQR();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'confirmMnemonicPhrase'");
    btnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmMnemonicPhrase();
      }
    });
  }

  @Override
  public void unbind() {
    CreateWalletActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMnemonicPhrase = null;

    btnCopy.setOnClickListener(null);
    btnCopy = null;
    btnShowQr.setOnClickListener(null);
    btnShowQr = null;
    btnContinue.setOnClickListener(null);
    btnContinue = null;
  }
}
