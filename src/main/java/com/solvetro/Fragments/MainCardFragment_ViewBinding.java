/*
 * Connects the dashboard layout to MainCardFragment. Each bound view is looked up by id and
 * assigned to the matching fragment field. Eight of them, the six cards, the step text and the
 * filter button, also get a debouncing click listener that passes the clicked view to
 * target.onClick(View). Those eight views are kept in their own fields so unbind can remove the
 * listeners after nulling the fragment fields. A second unbind throws.
 */
package com.solvetro.Fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.Widgets.ActiveTextview;

public class MainCardFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it first, so the field also marks whether unbinding has already
   * happened.
   */
  private MainCardFragment target;

  /**
   * Each of these keeps a view that received a listener. unbind clears the fragment's fields
   * before removing listeners, so it needs these separate references to reach the views.
   */
  private View todayView;
  private View dealsView;
  private View membershipView;
  private View personalView;
  private View eventsView;
  private View moreView;
  private View stepView;
  private View fabView;

  /**
   * Every id looked up here must exist in the layout inflated into source, or binding throws while
   * the fragment is still inside onCreateView.
   */
  public MainCardFragment_ViewBinding(final MainCardFragment target, View source) {
    this.target = target;

    target.textViewQuote = Utils.findRequiredViewAsType(source, R.id.textView_quote, "field 'textViewQuote'", ActiveTextview.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    View view;
    // Lookup and cast are split so the same view can be both stored in the field and given a
    // listener; castView throws if the view is not a CardView.
    view = Utils.findRequiredView(source, R.id.cardview_today, "field 'cardviewToday' and method 'onClick'");
    target.cardviewToday = Utils.castView(view, R.id.cardview_today, "field 'cardviewToday'", CardView.class);
    todayView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable runnable it posts has
    // run, so a quick double tap reaches onClick once rather than starting two transactions or
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view through so the shared onClick can switch on its id; all eight
        // listeners forward to this same method.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_deals, "field 'cardviewDeals' and method 'onClick'");
    target.cardviewDeals = Utils.castView(view, R.id.cardview_deals, "field 'cardviewDeals'", CardView.class);
    dealsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageViewTestPaper = Utils.findRequiredViewAsType(source, R.id.imageView_testPaper, "field 'imageViewTestPaper'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cardview_membership, "field 'cardviewMembership' and method 'onClick'");
    target.cardviewMembership = Utils.castView(view, R.id.cardview_membership, "field 'cardviewMembership'", CardView.class);
    membershipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_personal, "field 'cardviewPersonal' and method 'onClick'");
    target.cardviewPersonal = Utils.castView(view, R.id.cardview_personal, "field 'cardviewPersonal'", CardView.class);
    personalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_events, "field 'cardviewEvents' and method 'onClick'");
    target.cardviewEvents = Utils.castView(view, R.id.cardview_events, "field 'cardviewEvents'", CardView.class);
    eventsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_more, "field 'cardviewMore' and method 'onClick'");
    target.cardviewMore = Utils.castView(view, R.id.cardview_more, "field 'cardviewMore'", CardView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.textView_step, "field 'textViewStep' and method 'onClick'");
    target.textViewStep = Utils.castView(view, R.id.textView_step, "field 'textViewStep'", ActiveTextview.class);
    stepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // homeBackground is a plain View field, so only its presence is checked, not its type.
    target.homeBackground = Utils.findRequiredView(source, R.id.home_background, "field 'homeBackground'");
    view = Utils.findRequiredView(source, R.id.fab_filter, "field 'fabFilter' and method 'onClick'");
    target.fabFilter = Utils.castView(view, R.id.fab_filter, "field 'fabFilter'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewQuote = null;
    target.imageView = null;
    target.cardviewToday = null;
    target.cardviewDeals = null;
    target.imageViewTestPaper = null;
    target.cardviewMembership = null;
    target.cardviewPersonal = null;
    target.cardviewEvents = null;
    target.cardviewMore = null;
    target.scrollView = null;
    target.textViewStep = null;
    target.homeBackground = null;
    target.fabFilter = null;
    target.imageView2 = null;

    // Listeners are removed through the saved views because the fragment fields were nulled above.
    // Clearing them releases the anonymous listeners, which hold the final target.
    todayView.setOnClickListener(null);
    todayView = null;
    dealsView.setOnClickListener(null);
    dealsView = null;
    membershipView.setOnClickListener(null);
    membershipView = null;
    personalView.setOnClickListener(null);
    personalView = null;
    eventsView.setOnClickListener(null);
    eventsView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    stepView.setOnClickListener(null);
    stepView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
