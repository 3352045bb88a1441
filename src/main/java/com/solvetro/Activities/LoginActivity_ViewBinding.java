/*
 * Connects LoginActivity's fields to views found under a given root view, and routes clicks on the
 * forgot and login buttons to its onClick. unbind reverses all of this. Every lookup is required,
 * so a missing id or a wrong view type fails as soon as the constructor runs. The two button views
 * are kept so that their listeners can be removed later.
 */
package com.solvetro.Activities;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.Widgets.ActiveButton;
import com.solvetro.Widgets.ActiveTextInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call to unbind can be detected.
   */
  private LoginActivity target;

  /**
   * Both button views are kept here only so that unbind can detach their click listeners.
   */
  private View buttonForgotView;

  private View buttonLoginView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view has a different
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edittextEmailorUsername = Utils.findRequiredViewAsType(source, R.id.edittext_emailor_username, "field 'edittextEmailorUsername'", EditText.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", ActiveTextInputLayout.class);
    target.edittextPassword = Utils.findRequiredViewAsType(source, R.id.edittext_password, "field 'edittextPassword'", EditText.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_forgot, "field 'buttonForgot' and method 'onClick'");
    target.buttonForgot = Utils.castView(view, R.id.button_forgot, "field 'buttonForgot'", ActiveButton.class);
    buttonForgotView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, and only then calls onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'onClick'");
    target.buttonLogin = Utils.castView(view, R.id.button_login, "field 'buttonLogin'", ActiveButton.class);
    buttonLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.coordinatorLayoutLogin = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_login, "field 'coordinatorLayoutLogin'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call to unbind throws instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.edittextEmailorUsername = null;
    target.tilEmail = null;
    target.edittextPassword = null;
    target.tilPassword = null;
    target.buttonForgot = null;
    target.buttonLogin = null;
    target.coordinatorLayoutLogin = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // click callbacks.
    buttonForgotView.setOnClickListener(null);
    buttonForgotView = null;
    buttonLoginView.setOnClickListener(null);
    buttonLoginView = null;
  }
}
