/*
 * Looks up MapActivity's address and distance text views in a root view and assigns them to its
 * fields; unbind clears both fields.
 */
package com.solvetro.Activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.Widgets.ActiveTextview;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    target.textViewAddress = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'textViewAddress'", ActiveTextview.class);
    target.textViewDistance = Utils.findRequiredViewAsType(source, R.id.textView_distance, "field 'textViewDistance'", ActiveTextview.class);
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // target is set to null first, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewAddress = null;
    target.textViewDistance = null;
  }
}
