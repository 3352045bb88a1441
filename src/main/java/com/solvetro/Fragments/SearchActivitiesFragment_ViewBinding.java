/*
 * Connects SearchActivitiesFragment to its inflated layout. The constructor looks up each required
 * view under source by id, casts it and stores it in a field of the fragment. For eight of these
 * views (search, cancel and activity1 to activity6) it also installs a click listener that
 * forwards to target.onClick. unbind reverses this by clearing every field it set and detaching
 * the eight listeners. The constructor needs a layout that contains all of these ids, and unbind
 * may run only once per binding.
 */
package com.solvetro.Fragments;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.Widgets.ActiveButton;
import com.solvetro.Widgets.ActiveEditext;
import com.solvetro.Widgets.ActiveTextview;

/**
 * Holds the fragment and the clickable views between construction and unbind; setting target to
 * null marks the binding as released.
 */
public class SearchActivitiesFragment_ViewBinding implements Unbinder {
  private SearchActivitiesFragment target;

  /**
   * Each of the eight View fields keeps one clickable view so that unbind can still detach its
   * listener after the fragment's own fields have been set to null.
   */
  private View imagebuttonSearchView;

  private View imagebuttonCancelView;

  private View activity1View;

  private View activity2View;

  private View activity3View;

  private View activity4View;

  private View activity5View;

  private View activity6View;

  /**
   * Each lookup throws if the id is missing from source or the view has another type. The quoted
   * description names the field and method in that error, so a layout that lacks any of these ids
   * fails here rather than later with a null field.
   */
  public SearchActivitiesFragment_ViewBinding(final SearchActivitiesFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imagebutton_search, "field 'imagebuttonSearch' and method 'onClick'");
    target.imagebuttonSearch = Utils.castView(view, R.id.imagebutton_search, "field 'imagebuttonSearch'", ImageButton.class);
    imagebuttonSearchView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's handling
    // has finished on the main thread, so a fast double tap reaches onClick once. All eight views
    // share target.onClick, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The edit text gets no listener, so only its field is set and no View reference is kept for
    // unbind.
    target.edittextSearch = Utils.findRequiredViewAsType(source, R.id.edittext_search, "field 'edittextSearch'", ActiveEditext.class);
    view = Utils.findRequiredView(source, R.id.imagebutton_cancel, "field 'imagebuttonCancel' and method 'onClick'");
    target.imagebuttonCancel = Utils.castView(view, R.id.imagebutton_cancel, "field 'imagebuttonCancel'", ImageButton.class);
    imagebuttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Layout containers and the title are bound as plain fields without click handling.
    target.layoutActivity = Utils.findRequiredViewAsType(source, R.id.layout_activity, "field 'layoutActivity'", RelativeLayout.class);
    target.textViewTiltlePopularsearch = Utils.findRequiredViewAsType(source, R.id.textView_tiltle_popularsearch, "field 'textViewTiltlePopularsearch'", ActiveTextview.class);
    view = Utils.findRequiredView(source, R.id.activity1, "field 'activity1' and method 'onClick'");
    target.activity1 = Utils.castView(view, R.id.activity1, "field 'activity1'", ActiveButton.class);
    activity1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity2, "field 'activity2' and method 'onClick'");
    target.activity2 = Utils.castView(view, R.id.activity2, "field 'activity2'", ActiveButton.class);
    activity2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity3, "field 'activity3' and method 'onClick'");
    target.activity3 = Utils.castView(view, R.id.activity3, "field 'activity3'", ActiveButton.class);
    activity3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linFirstActivity = Utils.findRequiredViewAsType(source, R.id.lin_first_activity, "field 'linFirstActivity'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity4, "field 'activity4' and method 'onClick'");
    target.activity4 = Utils.castView(view, R.id.activity4, "field 'activity4'", ActiveButton.class);
    activity4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity5, "field 'activity5' and method 'onClick'");
    target.activity5 = Utils.castView(view, R.id.activity5, "field 'activity5'", ActiveButton.class);
    activity5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity6, "field 'activity6' and method 'onClick'");
    target.activity6 = Utils.castView(view, R.id.activity6, "field 'activity6'", ActiveButton.class);
    activity6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linSecondActivities = Utils.findRequiredViewAsType(source, R.id.lin_second_activities, "field 'linSecondActivities'", LinearLayout.class);
    target.activitiesLayout = Utils.findRequiredViewAsType(source, R.id.activities_layout, "field 'activitiesLayout'", LinearLayout.class);
    // The list and the coordinator are only stored; the fragment reaches them through these
    // fields.
    target.searchRecyclerViewActivities = Utils.findRequiredViewAsType(source, R.id.search_recycler_view_activities, "field 'searchRecyclerViewActivities'", RecyclerView.class);
    target.coordinatorLayoutActivitiesSearch = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_activities_search, "field 'coordinatorLayoutActivitiesSearch'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second call fail with
    // IllegalStateException instead of clearing the fields twice.
    SearchActivitiesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views of this layout; from here on
    // the fragment sees null in each of them.
    target.imagebuttonSearch = null;
    target.edittextSearch = null;
    target.imagebuttonCancel = null;
    target.layoutActivity = null;
    target.textViewTiltlePopularsearch = null;
    target.activity1 = null;
    target.activity2 = null;
    target.activity3 = null;
    target.linFirstActivity = null;
    target.activity4 = null;
    target.activity5 = null;
    target.activity6 = null;
    target.linSecondActivities = null;
    target.activitiesLayout = null;
    target.searchRecyclerViewActivities = null;
    target.coordinatorLayoutActivitiesSearch = null;

    // Listeners are removed through the saved views because the fragment's fields were just
    // cleared. This keeps a click on a view that is still attached from calling onClick on the
    // released fragment.
    imagebuttonSearchView.setOnClickListener(null);
    imagebuttonSearchView = null;
    imagebuttonCancelView.setOnClickListener(null);
    imagebuttonCancelView = null;
    activity1View.setOnClickListener(null);
    activity1View = null;
    activity2View.setOnClickListener(null);
    activity2View = null;
    activity3View.setOnClickListener(null);
    activity3View = null;
    activity4View.setOnClickListener(null);
    activity4View = null;
    activity5View.setOnClickListener(null);
    activity5View = null;
    activity6View.setOnClickListener(null);
    activity6View = null;
  }
}
