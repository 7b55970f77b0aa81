/*
 * Assigns the six views of the password screen, three input layouts and three edit texts, to the
 * activity's fields by id, and clears them again. The one-argument constructor looks them up under
 * the window's decor view, so it can only run after the content view has been set.
 * findRequiredViewAsType throws if any id is missing or has another type, so a layout that drops
 * one of these views fails at binding time. unbind nulls its own target reference before clearing
 * the fields, so calling it a second time throws IllegalStateException.
 */
package com.jalnono.wonproject.side_navigations.account_settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalnono.wonproject.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target, View source) {
    this.target = target;

    target.tilOldPassword = Utils.findRequiredViewAsType(source, R.id.til_old_password, "field 'tilOldPassword'", TextInputLayout.class);
    target.tilNewPassword = Utils.findRequiredViewAsType(source, R.id.til_new_password, "field 'tilNewPassword'", TextInputLayout.class);
    target.tilConfirmPassword = Utils.findRequiredViewAsType(source, R.id.til_confirm_password, "field 'tilConfirmPassword'", TextInputLayout.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", TextInputEditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", TextInputEditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilOldPassword = null;
    target.tilNewPassword = null;
    target.tilConfirmPassword = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;
  }
}
