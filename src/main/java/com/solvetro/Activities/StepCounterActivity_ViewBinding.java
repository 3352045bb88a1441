/*
 * Binds the five value text views of StepCounterActivity by resource id and clears them again on
 * unbind.
 */
package com.solvetro.Activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.Widgets.ActiveTextview;

public class StepCounterActivity_ViewBinding implements Unbinder {
  private StepCounterActivity target;

  /**
   * findRequiredViewAsType throws if a view id is missing from the layout or is not an
   * ActiveTextview, naming the field in the message.
   */
  public StepCounterActivity_ViewBinding(StepCounterActivity target, View source) {
    this.target = target;

    target.textViewTodayStepsValue = Utils.findRequiredViewAsType(source, R.id.textView_today_steps_value, "field 'textViewTodayStepsValue'", ActiveTextview.class);
    target.textViewTodayKmValue = Utils.findRequiredViewAsType(source, R.id.textView_today_km_value, "field 'textViewTodayKmValue'", ActiveTextview.class);
    target.textViewTodayCaloriesValue = Utils.findRequiredViewAsType(source, R.id.textView_today_calories_value, "field 'textViewTodayCaloriesValue'", ActiveTextview.class);
    target.textViewTodayAvgValue = Utils.findRequiredViewAsType(source, R.id.textView_today_avg_value, "field 'textViewTodayAvgValue'", ActiveTextview.class);
    target.textViewTodayTotalValue = Utils.findRequiredViewAsType(source, R.id.textView_today_total_value, "field 'textViewTodayTotalValue'", ActiveTextview.class);
  }

  @Override
  public void unbind() {
    StepCounterActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTodayStepsValue = null;
    target.textViewTodayKmValue = null;
    target.textViewTodayCaloriesValue = null;
    target.textViewTodayAvgValue = null;
    target.textViewTodayTotalValue = null;
  }
}
