/*
 * A TextView that loads the asset font named by its customFont attribute directly from assets,
 * bypassing TypefaceCache. If loading fails, it logs the failure and keeps its current typeface.
 */
package com.solvetro.Widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;

public class ActiveTextview extends AppCompatTextView {

	public ActiveTextview(Context context) {
		super(context);
	}
	
	public ActiveTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
        applyAttributes(context, attrs);
	}

    public ActiveTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray textViewAttributes = context.obtainStyledAttributes(attrs, com.solvetro.R.styleable.TextViewPlus);
        String typefaceAssetPath = textViewAttributes.getString(com.solvetro.R.styleable.TextViewPlus_customFont);
        // If the attribute is absent, null is passed straight through; any exception from loading
        // it is caught inside applyTypeface.
        applyTypeface(context, typefaceAssetPath);
        textViewAttributes.recycle();
    }

    /**
     * Public, so callers can change the font at runtime. It returns true only when the asset
     * loaded and was set; otherwise it logs and returns false, and each call creates a new
     * Typeface.
     */
    public boolean applyTypeface(Context context, String assetFileLocation) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), assetFileLocation);
        } catch (Exception e) {
            Log.e(ActiveTextview.class.getSimpleName(), "Could not get typeface: " + e.getMessage());
            return false;
        }

        setTypeface(typeface);

        return true;
    }
}
