/*
 * Connects a LoginActivity to its views. Each required id is looked up under the source view and
 * assigned to the matching activity field, and clicks on the login button go to onViewClicked. A
 * missing id or a wrong view type fails the lookup with an exception that carries the given
 * description string. unbind reverses this by nulling each field and removing the click listener,
 * and it may be called only once.
 */
package com.jalnono.wonproject.start_up_screens;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalnono.wonproject.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.edtLoginEmail = Utils.findRequiredViewAsType(source, R.id.edt_login_email, "field 'edtLoginEmail'", TextInputEditText.class);
    target.tilLoginEmail = Utils.findRequiredViewAsType(source, R.id.til_login_email, "field 'tilLoginEmail'", TextInputLayout.class);
    target.edtLoginPassword = Utils.findRequiredViewAsType(source, R.id.edt_login_password, "field 'edtLoginPassword'", TextInputEditText.class);
    target.tilLoginPassword = Utils.findRequiredViewAsType(source, R.id.til_login_password, "field 'tilLoginPassword'", TextInputLayout.class);
    // The login button is both a field and a click target. It is found once as a plain View and
    // then cast to Button for the field, while the untyped reference is kept so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtLoginEmail = null;
    target.tilLoginEmail = null;
    target.edtLoginPassword = null;
    target.tilLoginPassword = null;
    target.btnLogin = null;
    target.tvRegister = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
