/*
 * Reads the customFont attribute from a view's XML attributes and applies that asset font through
 * TypefaceCache, so views naming the same path share one Typeface. One overload pair serves any
 * TextView, and the other serves ActiveTextInputLayout, which also passes the font to its child
 * EditText. A null path, or an asset that fails to load, leaves the current typeface as it was.
 */
package com.solvetro.Widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

public class FontHelper {

    /**
     * Every obtainStyledAttributes call is paired with recycle(), which runs only after the font
     * has been applied.
     */
    public static void applyFontFromAttributes(TextView view, Context context, AttributeSet attrs) {
        TypedArray textViewAttributes = context.obtainStyledAttributes(attrs, com.solvetro.R.styleable.TextViewPlus);
        // customFont is the only TextViewPlus attribute these helpers read.
        String typefaceAssetPath = textViewAttributes.getString(com.solvetro.R.styleable.TextViewPlus_customFont);
        applyFont(view, typefaceAssetPath, context);
        textViewAttributes.recycle();
    }

    /**
     * A null result from the cache means the load failed; the view is then left unchanged rather
     * than reset.
     */
    public static void applyFont(TextView view, String assetFileLocation, Context context) {
        if (assetFileLocation != null) {
            Typeface typeface = TypefaceCache.getTypeface(assetFileLocation, context);
            if (typeface != null) {
                view.setTypeface(typeface);
            }
        }
	}


    /**
     * Overload resolution picks this version for ActiveTextInputLayout, which is a layout and not
     * a TextView.
     */
    public static void applyFontFromAttributes(ActiveTextInputLayout view, Context context, AttributeSet attrs) {
        TypedArray textViewAttributes = context.obtainStyledAttributes(attrs, com.solvetro.R.styleable.TextViewPlus);
        String typefaceAssetPath = textViewAttributes.getString(com.solvetro.R.styleable.TextViewPlus_customFont);
        applyFont(view, typefaceAssetPath, context);
        textViewAttributes.recycle();
    }

	public static void applyFont(ActiveTextInputLayout view, String assetFileLocation, Context context) {
		if (assetFileLocation != null) {
	    	Typeface typeface = TypefaceCache.getTypeface(assetFileLocation, context);
	    	if (typeface != null) {
	    		EditText editText = view.getEditText();
	    		// Null when the layout has no EditText child yet; in that case only the layout's
	    		// own typeface changes.
	    		if (editText != null) editText.setTypeface(typeface);

                // The layout's own typeface is the one its hint and error texts are drawn with.
                view.setTypeface(typeface);
	    	}
	    }
	}

}
