/*
 * Caches typefaces by file name in a static map for the life of the process, so each font asset is
 * read only once.
 */
package hu.eltenex.voks;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each font from assets/fonts/ once and keeps it.
 */
public class FontLoader {
	private static final Map fonts = new HashMap();

	/**
	 * Synchronized so two threads cannot both miss and load the same font; whichever context loads
	 * first serves all later callers.
	 */
	public static synchronized Typeface getTypeface(Context context, String name) {
		Typeface typeface = (Typeface) fonts.get(name);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
			fonts.put(name, typeface);
		}
		return typeface;
	}
}
