package com.fenvivio.antivirus.lite;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/** Loads fonts from assets once and hands out the same Typeface after that. */
public class FontUtils {
    private static final HashMap<String, Typeface> fonts = new HashMap<>();

    public static Typeface getFonts(Context context, String fileName) {
        Typeface typeface = fonts.get(fileName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fileName);
            fonts.put(fileName, typeface);
        }
        return typeface;
    }
}
