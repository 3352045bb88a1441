/*
 * Connects DealDeatilActivity's @BindView fields to views under a root view and routes clicks on
 * the call button, terms button, button row, map link and redeem button to the activity's
 * onClick(View), which tells them apart by id. ButterKnife.bind(this) in the activity's onCreate
 * uses this class, so every field is set before the deal request starts. unbind() nulls the fields
 * and detaches all five listeners.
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

public class DealDeatilActivity_ViewBinding implements Unbinder {
  private DealDeatilActivity target;

  /**
   * One field per clickable view, kept only so unbind() can remove its listener after the shared
   * local variable has moved on.
   */
  private View imageviewCallView;

  private View textViewTandcView;

  private View linButtonView;

  private View textViewViewonmapView;

  private View buttonRedeemNowView;

  public DealDeatilActivity_ViewBinding(DealDeatilActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws IllegalStateException naming the quoted
    // field, so the layout and these field types must agree.
    target.imagePager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_Name, "field 'textViewName'", ActiveTextview.class);
    View view = Utils.findRequiredView(source, R.id.imageview_call, "field 'imageviewCall' and method 'onClick'");
    target.imageviewCall = Utils.castView(view, R.id.imageview_call, "field 'imageviewCall'", ImageButton.class);
    imageviewCallView = view;
    // Each listener passes the clicked view through, since the single onClick(View) needs its id
    // to pick the action; the debouncing base class drops a repeat click fired before the first is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    target.textViewLocality = Utils.findRequiredViewAsType(source, R.id.textView_locality, "field 'textViewLocality'", ActiveTextview.class);
    target.textViewDealDescription = Utils.findRequiredViewAsType(source, R.id.textView_deal_description, "field 'textViewDealDescription'", ActiveTextview.class);
    target.textViewDealoffer = Utils.findRequiredViewAsType(source, R.id.textView_dealoffer, "field 'textViewDealoffer'", ActiveTextview.class);
    target.textViewDealOfferService = Utils.findRequiredViewAsType(source, R.id.textView_deal_offer_service, "field 'textViewDealOfferService'", ActiveTextview.class);
    target.activeTextview1 = Utils.findRequiredViewAsType(source, R.id.activeTextview1, "field 'activeTextview1'", ActiveTextview.class);
    target.textViewStartDate = Utils.findRequiredViewAsType(source, R.id.textView_startDate, "field 'textViewStartDate'", ActiveTextview.class);
    target.textViewEndDate = Utils.findRequiredViewAsType(source, R.id.textView_endDate, "field 'textViewEndDate'", ActiveTextview.class);
    // The local view is reused for each clickable view, so its copy in the matching field must be
    // stored before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.textView_tandc, "field 'textViewTandc' and method 'onClick'");
    target.textViewTandc = Utils.castView(view, R.id.textView_tandc, "field 'textViewTandc'", ActiveButton.class);
    textViewTandcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_button, "field 'linButton' and method 'onClick'");
    target.linButton = Utils.castView(view, R.id.lin_button, "field 'linButton'", LinearLayout.class);
    linButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_viewonmap, "field 'textViewViewonmap' and method 'onClick'");
    target.textViewViewonmap = Utils.castView(view, R.id.textView_viewonmap, "field 'textViewViewonmap'", ActiveTextview.class);
    textViewViewonmapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_redeem_now, "field 'buttonRedeemNow' and method 'onClick'");
    target.buttonRedeemNow = Utils.castView(view, R.id.button_redeem_now, "field 'buttonRedeemNow'", ActiveButton.class);
    buttonRedeemNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    DealDeatilActivity target = this.target;
    // target is cleared before anything else, so a second unbind() throws instead of touching
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePager = null;
    target.indicator = null;
    target.textViewName = null;
    target.imageviewCall = null;
    target.textViewLocality = null;
    target.textViewDealDescription = null;
    target.textViewDealoffer = null;
    target.textViewDealOfferService = null;
    target.activeTextview1 = null;
    target.textViewStartDate = null;
    target.textViewEndDate = null;
    target.textViewTandc = null;
    target.linButton = null;
    target.textViewViewonmap = null;
    target.buttonRedeemNow = null;

    // Removing the listeners drops their hold on the activity, so clicks after unbinding no longer
    // reach onClick.
    imageviewCallView.setOnClickListener(null);
    imageviewCallView = null;
    textViewTandcView.setOnClickListener(null);
    textViewTandcView = null;
    linButtonView.setOnClickListener(null);
    linButtonView = null;
    textViewViewonmapView.setOnClickListener(null);
    textViewViewonmapView = null;
    buttonRedeemNowView.setOnClickListener(null);
    buttonRedeemNowView = null;
  }
}
