/*
 * Binds SplashActivity's three text fields to views found by id in source, and each lookup fails
 * if the view is missing or is not an ActiveTextview. unbind nulls the fields and can run only
 * once; a second call throws IllegalStateException.
 */
package com.solvetro.Activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.Widgets.ActiveTextview;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.appCompatTextViewAppName = Utils.findRequiredViewAsType(source, R.id.appCompatTextView_app_name, "field 'appCompatTextViewAppName'", ActiveTextview.class);
    target.appCompatTextViewTagLine = Utils.findRequiredViewAsType(source, R.id.appCompatTextView_tag_line, "field 'appCompatTextViewTagLine'", ActiveTextview.class);
    target.appCompatTextViewVersionNumber = Utils.findRequiredViewAsType(source, R.id.appCompatTextView_version_number, "field 'appCompatTextViewVersionNumber'", ActiveTextview.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appCompatTextViewAppName = null;
    target.appCompatTextViewTagLine = null;
    target.appCompatTextViewVersionNumber = null;
  }
}
