/*
 * Binds the home layout's tab layout, view pager and filter button to HomeFragment and routes
 * filter-button clicks to its onClick through a DebouncingOnClickListener. The button is also kept
 * in fabView, so unbind can detach the listener as well as clear the fields. A second unbind
 * throws.
 */
package com.solvetro.Fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View fabView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    View view;
    // One lookup serves both the field and the click handler. findRequiredView fails if the id is
    // absent, and castView separately checks that the view is a FloatingActionButton.
    view = Utils.findRequiredView(source, R.id.fab_filter, "field 'fabFilter' and method 'onClick'");
    target.fabFilter = Utils.castView(view, R.id.fab_filter, "field 'fabFilter'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewpager = null;
    target.fabFilter = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, which it
    // captured as the final target.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
