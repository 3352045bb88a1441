/*
 * Connects ForgetActivity's fields and its click handler to the inflated views for ButterKnife.
 * The constructor looks up each required view by id in source, assigns it to the activity, and
 * routes button clicks to onClick. unbind clears those fields and the listener and may be called
 * only once.
 */
package com.solvetro.Activities;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View buttonView;

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    target.edittextEmailorUsername = Utils.findRequiredViewAsType(source, R.id.edittext_emailor_username, "field 'edittextEmailorUsername'", EditText.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
    // A single lookup serves both the field and the click method, so the description names both
    // for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.button_forgot, "field 'buttonForgot' and method 'onClick'");
    target.buttonForgot = Utils.castView(view, R.id.button_forgot, "field 'buttonForgot'", Button.class);
    buttonView = view;
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.coordinatorLayoutForgotPassword = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_forgot_password, "field 'coordinatorLayoutForgotPassword'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittextEmailorUsername = null;
    target.tilEmail = null;
    target.buttonForgot = null;
    target.coordinatorLayoutForgotPassword = null;

    // Removes the listener so the button no longer holds a reference to the activity.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
