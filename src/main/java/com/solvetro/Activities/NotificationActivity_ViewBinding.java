/*
 * Connects NotificationActivity's three @BindView fields to views in a given root. The constructor
 * looks each id up and assigns it to the target's field. unbind nulls those fields and the target
 * reference.
 */
package com.solvetro.Activities;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvetro.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    // If the id is missing or the view has the wrong type, the lookup throws, and the quoted field
    // name appears in the message.
    target.notificationRecyclerView = Utils.findRequiredViewAsType(source, R.id.notification_recycler_view, "field 'notificationRecyclerView'", RecyclerView.class);
    target.coordinatorLayoutNotification = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_notification, "field 'coordinatorLayoutNotification'", CoordinatorLayout.class);
    target.linNoDataView = Utils.findRequiredViewAsType(source, R.id.lin_no_data_view, "field 'linNoDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind call finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationRecyclerView = null;
    target.coordinatorLayoutNotification = null;
    target.linNoDataView = null;
  }
}
