package com.raltavel.RSL;

import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Screen layout shared by the engine: the key (touch) bounds, the whole surface, set on every
 * surface size change; the default text styles of Sprite texts (outlined, title and medium).
 */
public class KeyboardLayout {
	public static Rect keyBounds = new Rect();
	public static TextStyle titleStyle = new TextStyle(Typeface.SANS_SERIF, TextStyle.OUTLINE_FLAG, 32);
	public static TextStyle mediumStyle = new TextStyle(Typeface.SANS_SERIF, TextStyle.OUTLINE_FLAG, 28);
}
