package com.solvetro.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;

/**
 * Binds the layout's views in source onto the fields of target, and clears them again in unbind.
 * One instance serves a single binding.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View editIconView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    target.textviewUsername = Utils.a(source, R.id.textview_username, "field 'textviewUsername'", TextView.class);
    target.profileImage = Utils.a(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.textviewUserMobileNumber = Utils.a(source, R.id.textview_user_mobile_number, "field 'textviewUserMobileNumber'", TextView.class);
    target.textviewUserEmail = Utils.a(source, R.id.textview_user_email, "field 'textviewUserEmail'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imageviewEditIcon, "field 'imageviewEditIcon' and method 'onClick'");
    target.imageviewEditIcon = Utils.b(view, R.id.imageviewEditIcon, "field 'imageviewEditIcon'", ImageView.class);
    // Kept so unbind can detach the listener from this same view.
    editIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind throws. Clearing this.target first is what makes every later call fail this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textviewUsername = null;
    target.profileImage = null;
    target.textviewUserMobileNumber = null;
    target.textviewUserEmail = null;
    target.imageviewEditIcon = null;

    // Removing the listener drops the inner class's reference to target.
    editIconView.setOnClickListener(null);
    editIconView = null;
  }
}
