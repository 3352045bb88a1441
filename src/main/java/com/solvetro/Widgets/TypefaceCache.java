/*
 * Memoizes Typefaces loaded from assets, keyed by path, in a static synchronized Hashtable; a
 * failed load returns null and is not stored, so the next request tries again.
 */
package com.solvetro.Widgets;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {

	private static Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();
	
	public static Typeface getTypeface(String path, Context context) {
		Typeface face = typefaceCache.get(path);
		
		if (face == null) {
			try {
				face = Typeface.createFromAsset(context.getAssets(), path);
			}
			catch (Exception e) { 
				return face; 
			}
			typefaceCache.put(path, face);
		}
		
		return face;
	}
	
}
