/*
 * Binds the sign-up screen's views to SignUpActivity's fields, wires its two buttons, and later
 * undoes it all. The constructor looks up each view by ID in the source hierarchy and stores it on
 * the activity. It attaches debounced click listeners that call onViewClicked and scanQR, and
 * keeps those two button views. unbind uses them to detach the listeners, then nulls every bound
 * field, after which the binding cannot be used again.
 */
package com.jalnono.wonproject.start_up_screens;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalnono.wonproject.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SignUpActivity target;

  /**
   * Submit button, kept only so unbind can remove its click listener.
   */
  private View view7f090041;

  /**
   * QR-scan button, kept for the same reason as the submit button.
   */
  private View view7f090044;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity has set its
   * content view, or the required lookups below find nothing and throw.
   */
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the ID is absent from
    // source, and also fails if the view is not the requested type. A layout change that drops or
    // retypes one of these views therefore breaks binding when the screen opens rather than later.
    target.edtRegisterSponsorUsername = Utils.findRequiredViewAsType(source, R.id.edt_register_sponsor_username, "field 'edtRegisterSponsorUsername'", TextInputEditText.class);
    target.tilRegisterSponsorUsername = Utils.findRequiredViewAsType(source, R.id.til_register_sponsor_username, "field 'tilRegisterSponsorUsername'", TextInputLayout.class);
    target.edtRegisterFirstName = Utils.findRequiredViewAsType(source, R.id.edt_register_first_name, "field 'edtRegisterFirstName'", TextInputEditText.class);
    target.tilRegisterFirstName = Utils.findRequiredViewAsType(source, R.id.til_register_first_name, "field 'tilRegisterFirstName'", TextInputLayout.class);
    target.edtRegisterLastName = Utils.findRequiredViewAsType(source, R.id.edt_register_last_name, "field 'edtRegisterLastName'", TextInputEditText.class);
    target.tilRegisterLastName = Utils.findRequiredViewAsType(source, R.id.til_register_last_name, "field 'tilRegisterLastName'", TextInputLayout.class);
    target.edtRegisterUsername = Utils.findRequiredViewAsType(source, R.id.edt_register_username, "field 'edtRegisterUsername'", TextInputEditText.class);
    target.tilRegisterUsername = Utils.findRequiredViewAsType(source, R.id.til_register_username, "field 'tilRegisterUsername'", TextInputLayout.class);
    target.edtRegisterPassword = Utils.findRequiredViewAsType(source, R.id.edt_register_password, "field 'edtRegisterPassword'", TextInputEditText.class);
    target.tilRegisterPassword = Utils.findRequiredViewAsType(source, R.id.til_register_password, "field 'tilRegisterPassword'", TextInputLayout.class);
    target.edtRegisterConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edt_register_confirm_password, "field 'edtRegisterConfirmPassword'", TextInputEditText.class);
    target.tilRegisterConfirmPassword = Utils.findRequiredViewAsType(source, R.id.til_register_confirm_password, "field 'tilRegisterConfirmPassword'", TextInputLayout.class);
    target.edtRegisterPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_register_phone_number, "field 'edtRegisterPhoneNumber'", TextInputEditText.class);
    target.tilRegisterPhoneNumber = Utils.findRequiredViewAsType(source, R.id.til_register_phone_number, "field 'tilRegisterPhoneNumber'", TextInputLayout.class);
    target.edtRegisterEmail = Utils.findRequiredViewAsType(source, R.id.edt_register_email, "field 'edtRegisterEmail'", TextInputEditText.class);
    target.tilRegisterEmail = Utils.findRequiredViewAsType(source, R.id.til_register_email, "field 'tilRegisterEmail'", TextInputLayout.class);
    target.cbRegisterTerms = Utils.findRequiredViewAsType(source, R.id.cb_register_terms, "field 'cbRegisterTerms'", CheckBox.class);
    // The submit button is first looked up untyped so the same View can be cast into the field and
    // also take the click listener.
    view = Utils.findRequiredView(source, R.id.btn_register_submit, "field 'btnRegisterSubmit' and method 'onViewClicked'");
    target.btnRegisterSubmit = Utils.castView(view, R.id.btn_register_submit, "field 'btnRegisterSubmit'", Button.class);
    view7f090041 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.edtRegisterSponsorName = Utils.findRequiredViewAsType(source, R.id.edt_register_sponsor_name, "field 'edtRegisterSponsorName'", TextInputEditText.class);
    target.tilRegisterSponsorName = Utils.findRequiredViewAsType(source, R.id.til_register_sponsor_name, "field 'tilRegisterSponsorName'", TextInputLayout.class);
    // The QR button has no field on the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_scan_qr, "method 'scanQR'");
    view7f090044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanQR();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of dereferencing null
    // further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtRegisterSponsorUsername = null;
    target.tilRegisterSponsorUsername = null;
    target.edtRegisterFirstName = null;
    target.tilRegisterFirstName = null;
    target.edtRegisterLastName = null;
    target.tilRegisterLastName = null;
    target.edtRegisterUsername = null;
    target.tilRegisterUsername = null;
    target.edtRegisterPassword = null;
    target.tilRegisterPassword = null;
    target.edtRegisterConfirmPassword = null;
    target.tilRegisterConfirmPassword = null;
    target.edtRegisterPhoneNumber = null;
    target.tilRegisterPhoneNumber = null;
    target.edtRegisterEmail = null;
    target.tilRegisterEmail = null;
    target.cbRegisterTerms = null;
    target.btnRegisterSubmit = null;
    target.edtRegisterSponsorName = null;
    target.tilRegisterSponsorName = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so these
    // views no longer hold on to it.
    view7f090041.setOnClickListener(null);
    view7f090041 = null;
    view7f090044.setOnClickListener(null);
    view7f090044 = null;
  }
}
