/*
 * Connects MembershipDetailActivity's annotated fields to views in the inflated layout. The
 * constructor looks up each id in source, casts it to the field's type and assigns it, and wires
 * the call button and map link to the activity's onClick. ButterKnife.bind(this) in the activity's
 * onCreate constructs it, so the layout must already be set. unbind reverses the work, clearing
 * each field and detaching both click listeners, and it may run only once.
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

public class MembershipDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MembershipDetailActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View imageviewCallView;
  private View textViewViewonmapView;

  public MembershipDetailActivity_ViewBinding(final MembershipDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field when the id is absent or the
    // view has another type.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_Name, "field 'textViewName'", ActiveTextview.class);
    // The description names both the field and the method, so a missing view reports both of its
    // uses.
    view = Utils.findRequiredView(source, R.id.imageview_call, "field 'imageviewCall' and method 'onClick'");
    target.imageviewCall = Utils.castView(view, R.id.imageview_call, "field 'imageviewCall'", ImageButton.class);
    imageviewCallView = view;
    // DebouncingOnClickListener drops further clicks until the next frame, so a double tap does
    // not open two dialer or map screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.textViewLocality = Utils.findRequiredViewAsType(source, R.id.textView_locality, "field 'textViewLocality'", ActiveTextview.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.appbarRelative = Utils.findRequiredViewAsType(source, R.id.appbar_relative, "field 'appbarRelative'", RelativeLayout.class);
    target.textViewAvailableDays = Utils.findRequiredViewAsType(source, R.id.textView_available_days, "field 'textViewAvailableDays'", ActiveTextview.class);
    target.textViewSundayStatus = Utils.findRequiredViewAsType(source, R.id.textView_sunday_status, "field 'textViewSundayStatus'", ActiveTextview.class);
    target.textViewTimings = Utils.findRequiredViewAsType(source, R.id.textView_timings, "field 'textViewTimings'", ActiveTextview.class);
    target.textViewContactPersonName = Utils.findRequiredViewAsType(source, R.id.textView_contactPerson_name, "field 'textViewContactPersonName'", ActiveTextview.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.imagePager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.textView_viewonmap, "field 'textViewViewonmap' and method 'onClick'");
    target.textViewViewonmap = Utils.castView(view, R.id.textView_viewonmap, "field 'textViewViewonmap'", ActiveTextview.class);
    textViewViewonmapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound as a plain View, so no cast is needed.
    target.viewDeafult = Utils.findRequiredView(source, R.id.view_deafult, "field 'viewDeafult'");
  }

  @Override
  public void unbind() {
    MembershipDetailActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.imageviewCall = null;
    target.textViewLocality = null;
    target.profileImage = null;
    target.appbarRelative = null;
    target.textViewAvailableDays = null;
    target.textViewSundayStatus = null;
    target.textViewTimings = null;
    target.textViewContactPersonName = null;
    target.tabLayout = null;
    target.pager = null;
    target.imagePager = null;
    target.indicator = null;
    target.textViewViewonmap = null;
    target.viewDeafult = null;

    // Removing the listeners drops their references to the activity.
    imageviewCallView.setOnClickListener(null);
    imageviewCallView = null;
    textViewViewonmapView.setOnClickListener(null);
    textViewViewonmapView = null;
  }
}
