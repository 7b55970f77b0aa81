/*
 * Connects each @BindView field of UpdateProfileActivity to its view. The constructors look up the
 * six text-input layouts and six edit fields by id under a root view and assign them, and unbind
 * clears them again. The one-argument constructor uses the activity window's decor view as that
 * root, so it must run after setContentView has inflated the layout.
 */
package com.jalnono.wonproject.side_navigations.account_settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalnono.wonproject.R;

public class UpdateProfileActivity_ViewBinding implements Unbinder {
  private UpdateProfileActivity target;

  public UpdateProfileActivity_ViewBinding(UpdateProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateProfileActivity_ViewBinding(UpdateProfileActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so a layout that drops or retypes one of these ids fails as soon as the screen
    // binds.
    target.tilUsername = Utils.findRequiredViewAsType(source, R.id.til_username, "field 'tilUsername'", TextInputLayout.class);
    target.tilFirstname = Utils.findRequiredViewAsType(source, R.id.til_first_name, "field 'tilFirstname'", TextInputLayout.class);
    target.tilMiddlename = Utils.findRequiredViewAsType(source, R.id.til_middle_name, "field 'tilMiddlename'", TextInputLayout.class);
    target.tilLastname = Utils.findRequiredViewAsType(source, R.id.til_last_name, "field 'tilLastname'", TextInputLayout.class);
    target.tilMobileNumber = Utils.findRequiredViewAsType(source, R.id.til_mobile_number, "field 'tilMobileNumber'", TextInputLayout.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", TextInputEditText.class);
    target.etFirstname = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstname'", TextInputEditText.class);
    target.etMiddlename = Utils.findRequiredViewAsType(source, R.id.et_middle_name, "field 'etMiddlename'", TextInputEditText.class);
    target.etLastname = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastname'", TextInputEditText.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", TextInputEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    UpdateProfileActivity target = this.target;
    // unbind may run only once: the first call drops the activity reference, and a second call
    // finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to its views; activity code that
    // touches them after unbinding sees null.
    target.tilUsername = null;
    target.tilFirstname = null;
    target.tilMiddlename = null;
    target.tilLastname = null;
    target.tilMobileNumber = null;
    target.tilEmail = null;
    target.etUsername = null;
    target.etFirstname = null;
    target.etMiddlename = null;
    target.etLastname = null;
    target.etMobileNumber = null;
    target.etEmail = null;
  }
}
