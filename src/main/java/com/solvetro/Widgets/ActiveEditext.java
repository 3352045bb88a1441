/*
 * An EditText that loads the font named by its customFont attribute straight from assets. It
 * creates a new Typeface for each instance instead of using TypefaceCache, and it skips loading in
 * the layout editor's preview.
 */
package com.solvetro.Widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class ActiveEditext extends AppCompatEditText {

	/**
	 * Set only during construction and left null when no font was loaded.
	 */
	Typeface typeface;
	
	public ActiveEditext(Context context) {
		super(context);
	}
	
	public ActiveEditext(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs);
	}
	
	public ActiveEditext(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyAttributes(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	private void applyAttributes(Context context, AttributeSet attrs) 
	{
		if (attrs != null) {
			TypedArray textViewAttributes = context.obtainStyledAttributes(attrs, com.solvetro.R.styleable.TextViewPlus);
			String typefaceAssetPath = textViewAttributes.getString(com.solvetro.R.styleable.TextViewPlus_customFont);

			if (typefaceAssetPath != null) {
				// In the layout editor's preview, asset fonts are not loaded, so typeface stays
				// null there.
				if (isInEditMode() == false) {
					typeface = Typeface.createFromAsset(getContext().getAssets(), typefaceAssetPath);
				}
			}
			// This is reached even when typeface is null, because the attribute was absent or this
			// is a preview; a null typeface leaves the view with the default font.
			setTypeface(typeface);
			textViewAttributes.recycle();
		}
	}
}
