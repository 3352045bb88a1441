package com.solvetro.Activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.Widgets.ActiveTextview;

/**
 * Fills four fields of the settings screen from source by id. unbind() nulls them and may run only
 * once.
 */
public class AtivoSettingsActivity_ViewBinding implements Unbinder {
  private AtivoSettingsActivity target;

  public AtivoSettingsActivity_ViewBinding(AtivoSettingsActivity target, View source) {
    this.target = target;

    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", Switch.class);
    target.switchButtonHealth = Utils.findRequiredViewAsType(source, R.id.switchButton_health, "field 'switchButtonHealth'", Switch.class);
    target.linHealthData = Utils.findRequiredViewAsType(source, R.id.lin_healthData, "field 'linHealthData'", LinearLayout.class);
    target.textViewHealthInfo = Utils.findRequiredViewAsType(source, R.id.textView_health_info, "field 'textViewHealthInfo'", ActiveTextview.class);
  }

  @Override
  public void unbind() {
    AtivoSettingsActivity target = this.target;
    // Throws on a second unbind() call so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchButton = null;
    target.switchButtonHealth = null;
    target.linHealthData = null;
    target.textViewHealthInfo = null;
  }
}
