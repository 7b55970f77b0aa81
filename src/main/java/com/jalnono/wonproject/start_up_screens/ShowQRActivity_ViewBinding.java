/*
 * Binds the single QR image view of a ShowQRActivity, found under the given source view or the
 * activity's decor view, and clears it again on unbind, which throws if the binding was already
 * cleared.
 */
package com.jalnono.wonproject.start_up_screens;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnono.wonproject.R;

public class ShowQRActivity_ViewBinding implements Unbinder {
  private ShowQRActivity target;

  public ShowQRActivity_ViewBinding(ShowQRActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowQRActivity_ViewBinding(ShowQRActivity target, View source) {
    this.target = target;

    target.ivQR = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQR'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShowQRActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQR = null;
  }
}
