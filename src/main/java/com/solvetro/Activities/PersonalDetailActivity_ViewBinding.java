/*
 * Connects a PersonalDetailActivity to the views in its layout. The constructor looks up each view
 * by resource id and stores it in the matching activity field. It also attaches click listeners
 * that all forward to the activity's single onClick(View). It keeps its own references to the four
 * clickable views so that unbind() can detach their listeners later. unbind() may run once; it
 * clears the activity's view fields and the stored views.
 */
package com.solvetro.Activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.Widgets.ActiveTextview;

import me.relex.circleindicator.CircleIndicator;

public class PersonalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeat call is caught.
   */
  private PersonalDetailActivity target;

  /**
   * Kept only so unbind() can remove the listeners set below; linear_email and textEmail get no
   * field on the activity at all.
   */
  private View imageviewCallView;

  private View emailValueView;

  private View linearEmailView;

  private View textEmailView;

  /**
   * Each required lookup throws if the id is absent from source or the view has another type, and
   * the message names the quoted field. A changed layout therefore fails here at bind time rather
   * than later through a null field.
   */
  public PersonalDetailActivity_ViewBinding(final PersonalDetailActivity target, View source) {
    this.target = target;

    View view;
    target.imagePager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_Name, "field 'textViewName'", ActiveTextview.class);
    view = Utils.findRequiredView(source, R.id.imageview_call, "field 'imageviewCall' and method 'onClick'");
    target.imageviewCall = Utils.castView(view, R.id.imageview_call, "field 'imageviewCall'", ImageButton.class);
    imageviewCallView = view;
    // The debouncing listener drops clicks on any debounced view until the main thread runs the
    // re-enable task it posts, then hands the tapped view on. All four listeners call the same
    // onClick, so the view's id is what tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textViewAddress = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'textViewAddress'", ActiveTextview.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.textViewServices = Utils.findRequiredViewAsType(source, R.id.textView_services, "field 'textViewServices'", ActiveTextview.class);
    target.appbarRelative = Utils.findRequiredViewAsType(source, R.id.appbar_relative, "field 'appbarRelative'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.textView_Email_value, "field 'textViewEmailValue' and method 'onClick'");
    target.textViewEmailValue = Utils.castView(view, R.id.textView_Email_value, "field 'textViewEmailValue'", ActiveTextview.class);
    emailValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textViewAvailabilityValue = Utils.findRequiredViewAsType(source, R.id.textView_Availability_value, "field 'textViewAvailabilityValue'", ActiveTextview.class);
    target.viewDeafult = Utils.findRequiredView(source, R.id.view_deafult, "field 'viewDeafult'");
    // Bound for its click only, with nothing stored on the activity.
    view = Utils.findRequiredView(source, R.id.linear_email, "method 'onClick'");
    linearEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textEmail, "method 'onClick'");
    textEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released while the activity object
    // lives on.
    target.imagePager = null;
    target.indicator = null;
    target.textViewName = null;
    target.imageviewCall = null;
    target.textViewAddress = null;
    target.profileImage = null;
    target.tabLayout = null;
    target.pager = null;
    target.textViewServices = null;
    target.appbarRelative = null;
    target.textViewEmailValue = null;
    target.textViewAvailabilityValue = null;
    target.viewDeafult = null;

    // Removing each listener drops its captured reference to the activity.
    imageviewCallView.setOnClickListener(null);
    imageviewCallView = null;
    emailValueView.setOnClickListener(null);
    emailValueView = null;
    linearEmailView.setOnClickListener(null);
    linearEmailView = null;
    textEmailView.setOnClickListener(null);
    textEmailView = null;
  }
}
