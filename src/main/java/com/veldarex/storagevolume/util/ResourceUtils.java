package com.veldarex.storagevolume.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Resolves resources by name within the app's own package; every lookup returns 0 when the name is
 * not found.
 */
public class ResourceUtils {

	public static int getMipmapResId(Context context, String strResourceName) {
		return getIdentifier(context, strResourceName, "mipmap");
	}

	public static int getDrawableResId(Context context, String strResourceName) {
		return getIdentifier(context, strResourceName, "drawable");
	}

    public static Bitmap  getBitmapFromResource(Context context, int drawableRes){
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        return bm;
    }

    public static Bitmap  getBitmapFromResource(Context context, String strResourceName){
        return BitmapFactory.decodeResource(context.getResources(), getDrawableResId(context, strResourceName));
    }

    public static int getLayoutResId(Context context, String strResourceName) {
		return getIdentifier(context, strResourceName, "layout");
	}
	
	public static int getStringResId(Context context, String strResourceName) {
		return getIdentifier(context, strResourceName, "string");
	}
	
	public static int getIdResId(Context context, String strResourceName) {
		return getIdentifier(context, strResourceName, "id");
	}

	public static int getDimenResId(Context context, String strResourceName) {
		return getIdentifier(context, strResourceName, "dimen");
	}

	public static int getArrayResId(Context context, String strResourceName) {
		return getIdentifier(context, strResourceName, "array");
	}
	
	private static int getIdentifier(Context context, String strResourceName, String strResType) {
		int nResId = 0;
		try {
			nResId = context.getResources().getIdentifier(strResourceName, strResType, context.getPackageName());
		} catch(Exception e) {}
		return nResId;
	}

	/**
	 * Returns a string value for the specified string resource name.
	 * String param used with arguments
	 * ex) Replace "%1$s" to "aaaa"
	 *
	 * @param context : Context
	 * @param resId : name of the string resource
	 * @param args : params for replacing %1$d %2$d ...
     * @return string value for the specified resource name
     */
	public static String getString(Context context, String resId, Object... args) {
		// An unknown name passes id 0, which makes getString throw Resources.NotFoundException.
		return context.getString(getStringResId(context, resId), args);
	}

	public static int getInteger(Context context, String name) {
		// Like getString, an unknown name ends in Resources.NotFoundException.
		return context.getResources().getInteger(getIdentifier(context, name, "integer"));
	}
}
