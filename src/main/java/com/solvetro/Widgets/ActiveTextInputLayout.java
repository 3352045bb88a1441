/*
 * A TextInputLayout whose customFont attribute picks a cached asset font, which FontHelper applies
 * to the layout and to any child EditText.
 */
package com.solvetro.Widgets;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

public class ActiveTextInputLayout extends TextInputLayout {

    public ActiveTextInputLayout(Context context) {
        super(context);
    }

    public ActiveTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // During XML inflation the child EditText is added after this constructor runs, so it is
        // usually not present yet.
        FontHelper.applyFontFromAttributes(this, context, attrs);
    }

    public ActiveTextInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FontHelper.applyFontFromAttributes(this, context, attrs);
    }

}
