/*
 * Connects ReviewOrderActivity's view fields and click handler to its inflated layout. The
 * constructor finds each view by id under source, checks its type and assigns it to the matching
 * target field. It also gives the buy, minus and plus buttons a debouncing listener that calls
 * target.onClick. unbind reverses this by clearing every field and detaching the three listeners,
 * and it may run only once.
 */
package com.solvetro.Activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.Widgets.ActiveButton;
import com.solvetro.Widgets.ActiveTextview;

public class ReviewOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  private ReviewOrderActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners after the target
   * fields are cleared.
   */
  private View viewButtonBuyNow;

  private View viewImageButtonMinus;

  private View viewImageButtonPlus;

  public ReviewOrderActivity_ViewBinding(final ReviewOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.imageButtonToolbarBack = Utils.findRequiredViewAsType(source, R.id.imageButton_toolbar_back, "field 'imageButtonToolbarBack'", ImageButton.class);
    target.textViewToolbarTitle = Utils.findRequiredViewAsType(source, R.id.textView_toolbar_Title, "field 'textViewToolbarTitle'", ActiveTextview.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewPackageOfDeal = Utils.findRequiredViewAsType(source, R.id.textView_package_of_deal, "field 'textViewPackageOfDeal'", ActiveTextview.class);
    target.textViewDealPackagePrice = Utils.findRequiredViewAsType(source, R.id.textView_deal_package_price, "field 'textViewDealPackagePrice'", ActiveTextview.class);
    target.textViewQuantity = Utils.findRequiredViewAsType(source, R.id.textView_quantity, "field 'textViewQuantity'", ActiveTextview.class);
    target.textViewDealOfferSavePrice = Utils.findRequiredViewAsType(source, R.id.textView_deal_offer_save_price, "field 'textViewDealOfferSavePrice'", ActiveTextview.class);
    target.textViewTotalPayableAmt = Utils.findRequiredViewAsType(source, R.id.textView_total_payable_amt, "field 'textViewTotalPayableAmt'", ActiveTextview.class);
    target.textViewDealPackagePriceWithTax = Utils.findRequiredViewAsType(source, R.id.textView_deal_package_price_with_tax, "field 'textViewDealPackagePriceWithTax'", ActiveTextview.class);
    target.textViewIncludeAllTaxesLable = Utils.findRequiredViewAsType(source, R.id.textView_include_all_taxes_lable, "field 'textViewIncludeAllTaxesLable'", ActiveTextview.class);
    // For clickable views the lookup and the cast are split, so the same view can both be stored
    // and get a listener.
    view = Utils.findRequiredView(source, R.id.button_buy_now, "field 'buttonBuyNow' and method 'onClick'");
    target.buttonBuyNow = Utils.castView(view, R.id.button_buy_now, "field 'buttonBuyNow'", ActiveButton.class);
    viewButtonBuyNow = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does not
    // call onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.textViewEstablishmentName = Utils.findRequiredViewAsType(source, R.id.textView_establishment_name, "field 'textViewEstablishmentName'", ActiveTextview.class);
    target.textViewKmAway = Utils.findRequiredViewAsType(source, R.id.textView_km_away, "field 'textViewKmAway'", ActiveTextview.class);
    view = Utils.findRequiredView(source, R.id.imageButton_minus, "field 'imageButtonMinus' and method 'onClick'");
    target.imageButtonMinus = Utils.castView(view, R.id.imageButton_minus, "field 'imageButtonMinus'", ImageButton.class);
    viewImageButtonMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButton_plus, "field 'imageButtonPlus' and method 'onClick'");
    target.imageButtonPlus = Utils.castView(view, R.id.imageButton_plus, "field 'imageButtonPlus'", ImageButton.class);
    viewImageButtonPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReviewOrderActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageButtonToolbarBack = null;
    target.textViewToolbarTitle = null;
    target.toolbar = null;
    target.textViewPackageOfDeal = null;
    target.textViewDealPackagePrice = null;
    target.textViewQuantity = null;
    target.textViewDealOfferSavePrice = null;
    target.textViewTotalPayableAmt = null;
    target.textViewDealPackagePriceWithTax = null;
    target.textViewIncludeAllTaxesLable = null;
    target.buttonBuyNow = null;
    target.textViewEstablishmentName = null;
    target.textViewKmAway = null;
    target.imageButtonMinus = null;
    target.imageButtonPlus = null;

    // The listeners capture target, so detaching them stops the views from holding the activity.
    viewButtonBuyNow.setOnClickListener(null);
    viewButtonBuyNow = null;
    viewImageButtonMinus.setOnClickListener(null);
    viewImageButtonMinus = null;
    viewImageButtonPlus.setOnClickListener(null);
    viewImageButtonPlus = null;
  }
}
