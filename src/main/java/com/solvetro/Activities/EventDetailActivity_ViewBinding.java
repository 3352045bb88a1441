/*
 * Connects the activity's @BindView fields and its @OnClick method to the inflated layout. The
 * constructor looks up each view by id and fails, naming the field, when a view is missing or has
 * the wrong type. Each of the four clickable views is kept in a field and given a debouncing
 * listener that forwards to the activity's onClick. unbind undoes this by clearing the activity's
 * fields and removing those listeners, so the views stop pointing back at the activity.
 */
package com.solvetro.Activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.Widgets.ActiveButton;
import com.solvetro.Widgets.ActiveTextview;

import me.relex.circleindicator.CircleIndicator;

public class EventDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, so a second unbind call throws.
   */
  private EventDetailActivity target;

  /**
   * Kept only so that unbind can remove the listener from this view.
   */
  private View imageviewCallView;

  private View viewonmapView;

  private View linCallToRegisterView;

  private View buttonCallToRegisterView;

  /**
   * Every lookup here is required, so removing or retyping any of these ids in the layout makes
   * the constructor throw.
   */
  public EventDetailActivity_ViewBinding(final EventDetailActivity target, View source) {
    this.target = target;

    View view;
    target.imagePager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_Name, "field 'textViewName'", ActiveTextview.class);
    view = Utils.findRequiredView(source, R.id.imageview_call, "field 'imageviewCall' and method 'onClick'");
    target.imageviewCall = Utils.castView(view, R.id.imageview_call, "field 'imageviewCall'", ImageButton.class);
    imageviewCallView = view;
    // ButterKnife's debouncing listener ignores a click that comes before the main thread
    // re-enables clicks, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.textViewLocality = Utils.findRequiredViewAsType(source, R.id.textView_locality, "field 'textViewLocality'", ActiveTextview.class);
    target.textViewDealDescription = Utils.findRequiredViewAsType(source, R.id.textView_deal_description, "field 'textViewDealDescription'", ActiveTextview.class);
    target.textViewEventType = Utils.findRequiredViewAsType(source, R.id.textView_event_type, "field 'textViewEventType'", ActiveTextview.class);
    target.textViewStartDate = Utils.findRequiredViewAsType(source, R.id.textView_startDate, "field 'textViewStartDate'", ActiveTextview.class);
    target.textViewEndDate = Utils.findRequiredViewAsType(source, R.id.textView_endDate, "field 'textViewEndDate'", ActiveTextview.class);
    target.textViewHostedbyValue = Utils.findRequiredViewAsType(source, R.id.textView_hostedby_value, "field 'textViewHostedbyValue'", ActiveTextview.class);
    view = Utils.findRequiredView(source, R.id.textView_viewonmap, "field 'textViewViewonmap' and method 'onClick'");
    target.textViewViewonmap = Utils.castView(view, R.id.textView_viewonmap, "field 'textViewViewonmap'", ActiveTextview.class);
    viewonmapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_call_to_register, "field 'linCallToRegister' and method 'onClick'");
    target.linCallToRegister = Utils.castView(view, R.id.lin_call_to_register, "field 'linCallToRegister'", LinearLayout.class);
    linCallToRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound as a plain View because the activity only changes its visibility and click listener.
    target.viewDeafult = Utils.findRequiredView(source, R.id.view_deafult, "field 'viewDeafult'");
    view = Utils.findRequiredView(source, R.id.button_call_to_register, "field 'buttonCallToRegister' and method 'onClick'");
    target.buttonCallToRegister = Utils.castView(view, R.id.button_call_to_register, "field 'buttonCallToRegister'", ActiveButton.class);
    buttonCallToRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EventDetailActivity target = this.target;
    // Guards against clearing the same bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePager = null;
    target.indicator = null;
    target.textViewName = null;
    target.imageviewCall = null;
    target.textViewLocality = null;
    target.textViewDealDescription = null;
    target.textViewEventType = null;
    target.textViewStartDate = null;
    target.textViewEndDate = null;
    target.textViewHostedbyValue = null;
    target.textViewViewonmap = null;
    target.linCallToRegister = null;
    target.viewDeafult = null;
    target.buttonCallToRegister = null;

    imageviewCallView.setOnClickListener(null);
    imageviewCallView = null;
    viewonmapView.setOnClickListener(null);
    viewonmapView = null;
    linCallToRegisterView.setOnClickListener(null);
    linCallToRegisterView = null;
    buttonCallToRegisterView.setOnClickListener(null);
    buttonCallToRegisterView = null;
  }
}
