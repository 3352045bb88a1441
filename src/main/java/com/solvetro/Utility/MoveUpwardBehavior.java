/*
 * Lifts the attached view by the visible height of any Snackbar in the same CoordinatorLayout,
 * then animates it back to zero when the Snackbar is removed.
 */
package com.solvetro.Utility;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * A Behavior that moves its view upwards while a Snackbar is shown.
 *
 */
@Keep
public class MoveUpwardBehavior extends CoordinatorLayout.Behavior<View> {

    public MoveUpwardBehavior() { }

    @SuppressWarnings("unused")
    public MoveUpwardBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent,
                                   View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // For example, with a Snackbar 120 high: translation 120 gives 0, so the view does not
        // move, and translation 0 gives -120, so the view rises 120px. min caps the result at 0,
        // so the view never moves down.
        ViewCompat.setTranslationY(child, Math.min(0f, ViewCompat.getTranslationY(dependency)
                - dependency.getHeight()));
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        ViewCompat.animate(child).translationY(0f).start();
    }

}
