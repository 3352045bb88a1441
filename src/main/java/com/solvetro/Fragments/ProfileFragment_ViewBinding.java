/*
 * Connects a ProfileFragment's view fields to views in an inflated layout and adds a tap handler
 * on the profile picture; unbind undoes both. The constructor finds each view by id and fails if a
 * required view is missing or has the wrong type. unbind must run once, after construction; a
 * second call throws.
 */
package com.solvetro.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so null means the bindings are already released.
   */
  private ProfileFragment target;

  private View profileImageView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    target.textviewUsername = Utils.findRequiredViewAsType(source, R.id.textview_username, "field 'textviewUsername'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.textviewUserMobileNumber = Utils.findRequiredViewAsType(source, R.id.textview_user_mobile_number, "field 'textviewUserMobileNumber'", TextView.class);
    target.textviewUserEmail = Utils.findRequiredViewAsType(source, R.id.textview_user_email, "field 'textviewUserEmail'", TextView.class);
    View view;
    target.imageviewEditIcon = Utils.findRequiredViewAsType(source, R.id.imageviewEditIcon, "field 'imageviewEditIcon'", ImageView.class);
    // The tap listener goes on the picture. Kept so unbind can detach the listener from this same view.
    view = Utils.findRequiredView(source, R.id.profile_image, "method 'onClick'");
    profileImageView = view;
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
    // A repeated unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textviewUsername = null;
    target.profileImage = null;
    target.textviewUserMobileNumber = null;
    target.textviewUserEmail = null;
    target.imageviewEditIcon = null;

    // Removing the listener stops a late tap from calling onClick on a fragment whose views are
    // gone.
    profileImageView.setOnClickListener(null);
    profileImageView = null;
  }
}
