/*
 * Connects a RegistrationActivity to its layout. The constructor finds each view by id and assigns
 * it to the activity's field. It also hooks the terms-of-service and sign-up buttons to the
 * activity's onClick, where the button id chooses between opening the terms page and running
 * onVerify. The two button views are kept here only so unbind() can detach their listeners.
 * unbind() is single-use: it throws if the binding was already cleared, and otherwise nulls every
 * field it set.
 */
package com.solvetro.Activities;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.Widgets.ActiveButton;
import com.solvetro.Widgets.ActiveTextview;

public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  /**
   * Stored only so unbind() can detach the listeners set below.
   */
  private View buttonTosView;

  private View buttonSignupView;

  /**
   * Any missing id or wrong view type throws while binding, with the quoted field name in the
   * message. The activity relies on every field being non-null afterwards; onVerify, for example,
   * reads all five TextInputLayouts without checks.
   */
  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edittextFirstName = Utils.findRequiredViewAsType(source, R.id.edittext_firstName, "field 'edittextFirstName'", EditText.class);
    target.tilFirstname = Utils.findRequiredViewAsType(source, R.id.til_firstname, "field 'tilFirstname'", TextInputLayout.class);
    target.edittextLastName = Utils.findRequiredViewAsType(source, R.id.edittext_LastName, "field 'edittextLastName'", EditText.class);
    target.tilLastName = Utils.findRequiredViewAsType(source, R.id.til_lastName, "field 'tilLastName'", TextInputLayout.class);
    target.edittextEmail = Utils.findRequiredViewAsType(source, R.id.edittext_Email, "field 'edittextEmail'", EditText.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
    target.edittextNumber = Utils.findRequiredViewAsType(source, R.id.edittext_number, "field 'edittextNumber'", EditText.class);
    target.tilPhonenumber = Utils.findRequiredViewAsType(source, R.id.til_phonenumber, "field 'tilPhonenumber'", TextInputLayout.class);
    target.edittextPassword = Utils.findRequiredViewAsType(source, R.id.edittext_Password, "field 'edittextPassword'", EditText.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
    target.checkboxTOS = Utils.findRequiredViewAsType(source, R.id.checkbox_TOS, "field 'checkboxTOS'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.button_TOS, "field 'buttonTOS' and method 'onClick'");
    target.buttonTOS = Utils.castView(view, R.id.button_TOS, "field 'buttonTOS'", Button.class);
    buttonTosView = view;
    // Clicks on any debounced view are dropped until the main thread runs the re-enable task the
    // listener posts, so a second tap delivered before then does not reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_signup, "field 'buttonSignup' and method 'onClick'");
    target.buttonSignup = Utils.castView(view, R.id.button_signup, "field 'buttonSignup'", ActiveButton.class);
    buttonSignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textViewAgree = Utils.findRequiredViewAsType(source, R.id.textView_agree, "field 'textViewAgree'", ActiveTextview.class);
    target.linTos = Utils.findRequiredViewAsType(source, R.id.lin_tos, "field 'linTos'", LinearLayout.class);
    // coordinatorLayoutRegister is the parent for the snackbars shown when registration gets a
    // non-200 response.
    target.coordinatorLayoutRegister = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_register, "field 'coordinatorLayoutRegister'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, so a later unbind() hits the exception
    // above.
    this.target = null;

    target.toolbar = null;
    target.edittextFirstName = null;
    target.tilFirstname = null;
    target.edittextLastName = null;
    target.tilLastName = null;
    target.edittextEmail = null;
    target.tilEmail = null;
    target.edittextNumber = null;
    target.tilPhonenumber = null;
    target.edittextPassword = null;
    target.tilPassword = null;
    target.checkboxTOS = null;
    target.buttonTOS = null;
    target.buttonSignup = null;
    target.textViewAgree = null;
    target.linTos = null;
    target.coordinatorLayoutRegister = null;

    // Detaching the listeners drops their captured reference to the activity.
    buttonTosView.setOnClickListener(null);
    buttonTosView = null;
    buttonSignupView.setOnClickListener(null);
    buttonSignupView = null;
  }
}
