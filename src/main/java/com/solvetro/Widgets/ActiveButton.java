/*
 * A Button that applies the asset font named by its customFont XML attribute through FontHelper;
 * the code-only constructor has no attributes and keeps the default typeface.
 */
package com.solvetro.Widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class ActiveButton extends AppCompatButton {

    public ActiveButton(Context context) {
        super(context);
    }

    public ActiveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontHelper.applyFontFromAttributes(this, context, attrs);
    }

    public ActiveButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FontHelper.applyFontFromAttributes(this, context, attrs);
    }
}
