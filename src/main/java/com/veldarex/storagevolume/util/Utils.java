/*
 * Static helpers for an Android app: converting between px, sp and dp from the display metrics,
 * formatting and parsing dates, building query strings, reading manifest meta-data, opening the
 * Play Store, showing toasts, blurring bitmaps and formatting byte sizes. The class keeps no state
 * beyond a log tag, so its methods can be called in any order from anywhere. Methods are linked
 * only by delegation: the date overloads all end in one formatter, and the positioned toast reuses
 * the int dp2px conversion.
 */
package com.veldarex.storagevolume.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * Convert Pixels to Scale-independent Pixels
     *
     * @param context Context
     * @param px      Pixels
     * @return Scale-independent Pixels
     */
    public static int pxToSp(Context context, float px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Divides by scaledDensity, which includes the user's font scale, so the same pixel value
        // gives fewer sp when the system font is enlarged; Math.round rounds to the nearest whole
        // sp.
        int sp = Math.round(px / metrics.scaledDensity);
        return sp;
    }

    /**
     * Convert Scale-independent Pixels to Pixels
     *
     * @param context Context
     * @param sp      Scale-independent Pixels
     * @return pixels
     */
    public static int spToPx(Context context, float sp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int px = Math.round(sp * metrics.scaledDensity);
        return px;
    }

    /**
     * 주어진 시간 출력
     */
    public static String getFullDateTime(long ts) {
        // The fixed millisecond pattern uses Locale.US, so digits and separators do not change
        // with the device locale; the time zone is still the device default.
        return getFullDateTimeForDateFormat(ts, "yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }

    /**
     * 원하는 포맷으로 시간 출력
     */
    public static String getFullDateTimeForDateFormat(long ts, String pattern) {
        return getFullDateTimeForDateFormat(ts, pattern, null);
    }

    /**
     * 시간 포맷변환하여 문자열로 출력
     */
    public static synchronized String getFullDateTimeForDateFormat(long ts, String pattern, Locale locale) {
        SimpleDateFormat d_form;
        // A null locale uses the one-argument constructor, which formats with the device's default
        // locale; each call builds its own formatter, so no formatter is shared between threads.
        if (locale == null)
            d_form = new SimpleDateFormat(pattern);
        else
            d_form = new SimpleDateFormat(pattern, locale);
        Date current_date = new Date(ts);
        return d_form.format(current_date);
    }

    public static String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getID();
    }

    /**
     * Map -> JSON
     */
    public static JSONObject mapToJson(Map map) {
        JSONObject json = new JSONObject();
        if (map == null) {
            return json;
        }

        // Keys are cast to String, so the map is expected to have String keys; a put that raises
        // JSONException is dropped silently and the remaining entries are still added.
        for (Object key : map.keySet()) {
            try {
                Object value = map.get(key);
                json.put((String) key, value);

            } catch (JSONException e) {
            }
        }
        return json;

    }

    /**
     * 긴 문자열은 300자씩 나누어 출력
     */
    public static void printLongMessage(String data) {
        String trimedData;
        if (data == null) {
            data = "null";
        }
        int lengthLimit = 300;
        // Splits recursively into 300-character chunks: a 700-character string goes out as 300,
        // then 300, then the last 100, one LLog.d call each, and the recursion depth grows with
        // the length.
        if (data.length() > lengthLimit) {
            trimedData = data.substring(0, lengthLimit);

            LLog.d(TAG, trimedData);
            trimedData = data.substring(lengthLimit, data.length());
            printLongMessage(trimedData);

        } else {
            LLog.d(TAG, data);
        }
    }

    /**
     * Manifest에 추가된 meta-data 중 findKey 값을 가진 설정값 가져오기
     */
    public static String getMetaDataFromManifest(Context context, String findKey) {
        String metaDataValue = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Returns null when the manifest has no meta-data block or no entry for findKey;
            // non-string entries go through String.valueOf, so an integer meta-data 5 comes back
            // as "5".
            if (appInfo.metaData != null) {
                Object value = appInfo.metaData.get(findKey);
                if (value != null) {
                    metaDataValue = String.valueOf(value);

                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }

        return metaDataValue;
    }

    public static String addParameterToUrl(String url, Map<String, String> params) {
        String returnUrl = url;
        if (params != null && params.size() != 0) {
            StringBuffer urlBuf = new StringBuffer(url);
            Uri uri = Uri.parse(url);
            if (uri.getQuery() == null) {
                urlBuf.append("?");
            } else {
                char lastChar = urlBuf.toString().charAt(urlBuf.toString().length() - 1);
                if (lastChar != '&' && lastChar != '?') {
                    urlBuf.append("&");
                }
            }
            // Keys are copied to an array so the index can identify the last pair, which is the
            // only one not followed by "&"; pair order follows the map's key iteration order.
            String[] keys = params.keySet().toArray(new String[params.size()]);
            int keysSize = keys.length;
            String key = "";
            for (int i = 0; i < keysSize; i++) {
                key = keys[i];
                try {
                    urlBuf.append(key).append("=").append(URLEncoder.encode(params.get(key), "UTF-8"));
                    if (i < keysSize - 1) {
                        urlBuf.append("&");
                    }
                } catch (UnsupportedEncodingException e) {
                    LLog.e(TAG, "UnsupportedEncodingException : ", e);
                }
            }
            returnUrl = urlBuf.toString();
        }
        return returnUrl;
    }


    public static boolean isAppIsInBackground(Context context) {
        // Starts as true and becomes false only if some process at foreground importance lists
        // this app's package in its pkgList.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    public static String formatDuration(long durationMilliSec) {
        // Each field is what remains after the larger unit is taken out, but hours are not wrapped
        // at 24. Example: 3,725,000 ms gives hours 1, minutes 62 - 60 = 2 and seconds 3725 - 3720
        // = 5, so "01:02:05"; 90,000,000 ms gives "25:00:00".
        long seconds = TimeUnit.MILLISECONDS.toSeconds(durationMilliSec)
                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMilliSec));
        long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMilliSec)
                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(durationMilliSec));
        long hours = TimeUnit.MILLISECONDS.toHours(durationMilliSec);
        String secondsStr = "00";
        String minutesStr = "00";
        String hoursStr = "00";

        // A zero field stays "00", a single digit gets a leading "0", and two or more digits are
        // used as they are.
        if (hours != 0) {
            if (hours < 10) {
                hoursStr = "0" + hours;
            } else {
                hoursStr = String.valueOf(hours);
            }
        }
        if (minutes != 0) {
            if (minutes < 10) {
                minutesStr = "0" + minutes;
            } else {
                minutesStr = String.valueOf(minutes);
            }
        }
        if (seconds != 0) {
            if (seconds < 10) {
                secondsStr = "0" + seconds;
            } else {
                secondsStr = String.valueOf(seconds);
            }
        }
        return hoursStr + ":" + minutesStr + ":" + secondsStr;
    }

    public static void showAppStore(Activity activity) {
        showAppStore(activity, activity.getPackageName());
    }

    public static void showAppStore(Activity activity, String packageName) {
        // A null or empty package name does nothing.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        try {
            // Tries the market: scheme first; if no app handles it, ActivityNotFoundException
            // falls back to the Play Store web URL, and that second startActivity has no catch of
            // its own.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));

        }
    }

    /**
     * UTC 시간 문자열 -> Date
     */
    public static synchronized Date convertUtcToDate(final String strDateUtcTime) {
        // The trailing Z expects a numeric zone offset such as +0000 in the input; any parse
        // failure, including a null string, is caught and gives null.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date converted = null;
        try {
            converted = dateFormat.parse(strDateUtcTime);
        } catch (final Exception e) {
            LLog.e(TAG, "convertUtcToDate Exception : ", e);
        }
        return converted;
    }

    /**
     * "Sun, 26 Nov 2017 08:12:47 GMT" -> Date
     */
    public static synchronized Date convertRFC1123ToDate(final String strFormatDate) {
        // Locale.US lets English day and month names parse on devices set to other languages; a
        // parse failure gives null.
        SimpleDateFormat inputFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);

        Date converted = null;
        try {
            converted = inputFormat.parse(strFormatDate);
        } catch (final Exception e) {
            LLog.e(TAG, "convertRFC1123ToDate Exception : ", e);
        }
        return converted;
    }

    /**
     * UrlEncode
     */
    public static String UrlEncode(final String text) {
        String returnText = null;
        try {
            // Returns null only if UTF-8 is reported unsupported; spaces become "+", as in form
            // encoding.
            returnText = URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            LLog.e(TAG, "UrlEncode UnsupportedEncodingException : ", e);
        }
        return returnText;
    }

    /**
     * Uri->RealPath
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        String filePath = null;
        // loadInBackground runs the query synchronously on the calling thread. The method reads
        // the MediaStore DATA column from the first row; a missing column or an empty cursor
        // throws inside the try and gives null, and the cursor is closed either way.
        CursorLoader cursorLoader = new CursorLoader(context, uri, null, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                filePath = cursor.getString(column_index);
            } catch (Exception e) {
                LLog.e(TAG, "Cursor Exception: ", e);
            } finally {
                cursor.close();
            }
        }

        return filePath;
    }

    /**
     * get mimetype
     */
    public static String getMimeType(String url) {
        String type = null;
        // A url with no extension gets the generic binary type, while an extension that
        // MimeTypeMap does not know gives null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!TextUtils.isEmpty(extension)) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        } else {
            type = "application/octet-stream";
        }
        return type;
    }

    public static float dp2px(Context context, float dp) {
        // Returns the exact fractional pixel value, so 3 dp at density 1.5 gives 4.5.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, int dp) {
        // The cast truncates toward zero, so 3 dp at density 1.5 gives 4 rather than 4.5; the
        // positioned toast converts its offsets with this version.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Bitmap blur(Context context, Bitmap image, int radius) {
        // Works on a mutable copy, so the caller's bitmap is left unchanged: the input allocation
        // reads the original, and the blurred output is copied into the copy.
        Bitmap bitmap = image.copy(image.getConfig(), true);
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, image, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(rs, input.getType());
        // The U8_4 element assumes four bytes per pixel, as in ARGB_8888 bitmaps;
        // ScriptIntrinsicBlur accepts radii above 0 up to 25.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setRadius(radius);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(bitmap);
        // A new RenderScript context is created on each call, and every RenderScript object made
        // here is destroyed before the result is returned.
        script.destroy();
        output.destroy();
        input.destroy();
        rs.destroy();
        return bitmap;
    }

    public static void toast(Context context, String msg) {
        // 기본 Toast 이용
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, String msg, int gravity, int xOffset, int yOffset) {
        // The offsets are given in dp and become whole pixels before the toast is positioned.
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.setGravity(gravity, Utils.dp2px(context, xOffset), Utils.dp2px(context, yOffset));
        toast.show();
    }

    public static List sortByValue(final Map map) {
        // Sorts the keys ascending by their values and then reverses the list, giving descending
        // order; values must be non-null and mutually Comparable, and keys with equal values end
        // up in reverse of the map's iteration order.
        List<String> list = new ArrayList();
        list.addAll(map.keySet());

        Collections.sort(list, new Comparator() {
            public int compare(Object o1, Object o2) {
                Object v1 = map.get(o1);
                Object v2 = map.get(o2);

                return ((Comparable) v1).compareTo(v2);
            }
        });
        Collections.reverse(list);
        return list;
    }

    public static String getFileSize(long size) {
        // Uses 1024-based units with two decimals, so 1536 gives "1.50 Kb"; String.format uses the
        // default locale, so the decimal separator may be a comma.
        if (size < 1024) return String.format("%d byte", size);

        if (size < 1024 * 1024) {
            return String.format("%.2f Kb", size / 1024f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format("%.2f Mb", size / 1024f / 1024f);
        } else {
            return String.format("%.2f Gb", size / 1024f / 1024f / 1024f);
        }
    }

    public static long getSizeFromSpinner(int position) {
        // Maps positions 0 to 7 to 0 bytes, 1 KB, 10 KB, 100 KB, 1 MB, 10 MB, 100 MB and 1 GB, so
        // position 3 gives 102400; any other position gives 0.
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1024;
            case 2:
                return 10 * 1024;
            case 3:
                return 100 * 1024;
            case 4:
                return 1024 * 1024;
            case 5:
                return 10 * 1024 * 1024;
            case 6:
                return 100 * 1024 * 1024;
            case 7:
                return 1024 * 1024 * 1024;
            default:
                return 0;
        }
    }
}
