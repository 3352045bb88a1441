/*
 * Wires ContactActivity's form views to its fields from a root view and sends clicks on the submit
 * button to the activity's no-argument onClick(); unbind() undoes both. Every lookup happens in
 * the constructor, so the activity's fields are usable only once it returns.
 */
package com.solvetro.Activities;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.Widgets.ActiveButton;
import com.solvetro.Widgets.ActiveEditext;
import com.solvetro.Widgets.ActiveTextInputLayout;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  /**
   * Held only so unbind() can detach the click listener; the target's buttonSubmit field is
   * cleared separately.
   */
  private View buttonSubmitView;

  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // source or the view is of another class, so a layout change that drops or retypes one of
    // these views fails here, at bind time.
    target.edittextName = Utils.findRequiredViewAsType(source, R.id.edittext_name, "field 'edittextName'", ActiveEditext.class);
    target.tilName = Utils.findRequiredViewAsType(source, R.id.til_name, "field 'tilName'", ActiveTextInputLayout.class);
    target.edittextEmailorUsername = Utils.findRequiredViewAsType(source, R.id.edittext_emailor_username, "field 'edittextEmailorUsername'", ActiveEditext.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", ActiveTextInputLayout.class);
    target.edittextSubject = Utils.findRequiredViewAsType(source, R.id.edittext_subject, "field 'edittextSubject'", ActiveEditext.class);
    // Subject and message layouts are taken as plain TextInputLayout, unlike name and email, so
    // the activity's field types must match these classes.
    target.tilSubject = Utils.findRequiredViewAsType(source, R.id.til_subject, "field 'tilSubject'", TextInputLayout.class);
    target.edittextMessage = Utils.findRequiredViewAsType(source, R.id.edittext_message, "field 'edittextMessage'", ActiveEditext.class);
    target.tilMessage = Utils.findRequiredViewAsType(source, R.id.til_message, "field 'tilMessage'", TextInputLayout.class);
    target.coordinatorLayoutLogin = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_login, "field 'coordinatorLayoutLogin'", CoordinatorLayout.class);
    View view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onClick'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", ActiveButton.class);
    buttonSubmitView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier debounced
    // click is still being handled, so a fast double tap calls onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // target is nulled before anything else, so unbind() works once per instance and a second call
    // throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittextName = null;
    target.tilName = null;
    target.edittextEmailorUsername = null;
    target.tilEmail = null;
    target.edittextSubject = null;
    target.tilSubject = null;
    target.edittextMessage = null;
    target.tilMessage = null;
    target.coordinatorLayoutLogin = null;
    target.buttonSubmit = null;

    // Removing the listener drops its captured reference to the activity, so the button no longer
    // reaches onClick() after unbinding.
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
