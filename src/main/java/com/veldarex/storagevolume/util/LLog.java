/*
 * Static wrappers over android.util.Log that add a fixed prefix to every tag and turn null
 * messages into empty strings. force, w and e log whatever Constants.IS_DEBUG says. i, v, d, n,
 * println, toast and printMethodLog do nothing when it is false, and getStackTraceString returns
 * "". The format variants run String.format first; if it throws, the exception is logged through e
 * under tag LLog instead of the message. The one-argument d, n and e take their tag from the
 * caller's simple class name through getTag.
 */
package com.veldarex.storagevolume.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.veldarex.storagevolume.common.Constants;

public class LLog {
    /**
     * Tag for LLog's own failures. Routed through e it gets the prefix, but toast and getTag pass
     * it to Log directly without it.
     */
    private final static String TAG = "LLog";

    /**
     * Added in front of every caller's tag: "Main" becomes "storage-volume:Main".
     */
    private final static String PREFIX = "storage-volume:";

    /**
     * One shared Toast, so a new debug toast replaces the text of the previous one instead of
     * stacking another.
     */
    private static Toast mToast = null;

    private LLog() {}

    /**
     * Writes at warn priority like w, with no IS_DEBUG check.
     */
    public static void force(String tag, String format, Object... args) {
        try {
            // String.format throws on a mismatch, such as format "%d" with argument "x"; the catch
            // below logs that exception in place of the message.
            String message = String.format(format, args);
            Log.w(PREFIX + tag, message);
        } catch (Exception e) {
            // Because e is a Throwable, this call binds to e(String, String, Throwable) rather
            // than the varargs format overload.
            e(TAG, "Exception : ", e);
        }
    }

    public static void force(String tag, String message) {
        if (message == null) {
            message = "";
        }

        Log.w(PREFIX + tag, message);
    }

    public static void force(String tag, String message, Throwable tr) {
        if (message == null) {
            message = "";
        }

        Log.w(PREFIX + tag, message, tr);
    }

    public static void force(String tag, Throwable tr) {
        Log.w(PREFIX + tag, tr);
    }

    public static void w(String tag, String format, Object... args) {
        try {
            String message = String.format(format, args);
            Log.w(PREFIX + tag, message);
        } catch (Exception e) {
            e(TAG, "Exception : ", e);
        }
    }

    public static void w(String tag, String message) {
        if (message == null) {
            message = "";
        }

        Log.w(PREFIX + tag, message);
    }

    public static void w(String tag, String message, Throwable tr) {
        if (message == null) {
            message = "";
        }

        Log.w(PREFIX + tag, message, tr);
    }

    public static void w(String tag, Throwable tr) {
        Log.w(PREFIX + tag, tr);
    }

    public static void i(String tag, String format, Object... args) {
        // The flag is checked before formatting, so a disabled call does not run String.format.
        if (!Constants.IS_DEBUG) {
            return;
        }

        try {
            String message = String.format(format, args);
            Log.i(PREFIX + tag, message);
        } catch (Exception e) {
            e(TAG, "Exception : ", e);
        }
    }

    public static void i(String tag, String message) {
        if (!Constants.IS_DEBUG) {
            return;
        }

        if (message == null) {
            message = "";
        }

        Log.i(PREFIX + tag, message);
    }

    public static void i(String tag, String message, Throwable tr) {
        if (!Constants.IS_DEBUG) {
            return;
        }

        if (message == null) {
            message = "";
        }

        Log.i(PREFIX + tag, message, tr);
    }

    public static void v(String tag, String format, Object... args) {
        if (!Constants.IS_DEBUG) {
            return;
        }

        try {
            String message = String.format(format, args);

            Log.v(PREFIX + tag, message);
        } catch (Exception e) {
            e(TAG, "Exception : ", e);
        }
    }

    public static void v(String tag, String message) {
        if (!Constants.IS_DEBUG) {
            return;
        }

        if (message == null) {
            message = "";
        }

        Log.v(PREFIX + tag, message);
    }

    public static void v(String tag, String message, Throwable tr) {
        if (!Constants.IS_DEBUG) {
            return;
        }

        if (message == null) {
            message = "";
        }

        Log.v(PREFIX + tag, message, tr);
    }

    public static void d(String message) {
        // getTag is called directly from here, so stack index 2 is the code that called
        // d(message).
        String tag = getTag();

        d(tag, message);
    }

    public static void d(String tag, String format, Object... args) {
        if (!Constants.IS_DEBUG) {
            return;
        }

        try {
            String message = String.format(format, args);

            Log.d(PREFIX + tag, message);
        } catch (Exception e) {
            e(TAG, "Exception : ", e);
        }
    }

    public static void d(String tag, String message) {
        if (!Constants.IS_DEBUG) {
            return;
        }

        if (message == null) {
            message = "";
        }

        Log.d(PREFIX + tag, message);
    }

    public static void d(String tag, String message, Throwable tr) {
        if (!Constants.IS_DEBUG)
        {
            return;
        }

        if (message == null) {
            message = "";
        }

        Log.d(PREFIX + tag, message, tr);
    }

    public static void n(String message) {
        String tag = getTag();

        n(tag, message);
    }

    /**
     * Same IS_DEBUG gating as d, but written at error priority.
     */
    public static void n(String tag, String format, Object... args) {
        if (!Constants.IS_DEBUG) {
            return;
        }

        try {
            String message = String.format(format, args);

            Log.e( PREFIX + tag, message);
        } catch (Exception e) {
            e( TAG, "Exception : ", e);
        }
    }

    public static void n(String tag, String message) {
        if (!Constants.IS_DEBUG) {
            return;
        }

        if (message == null) {
            message = "";
        }

        Log.e(PREFIX + tag, message);
    }

    public static void n(String tag, String message, Throwable tr) {
        if (!Constants.IS_DEBUG) {
            return;
        }

        if (message == null) {
            message = "";
        }

        Log.e(PREFIX + tag, message, tr);
    }

    public static void e(String message) {
        String tag = getTag();

        e(tag, message);
    }

    /**
     * Unlike n, error logging has no IS_DEBUG check.
     */
    public static void e(String tag, String format, Object... args) {
        try {
            String message = String.format(format, args);

            Log.e(PREFIX + tag, message);
        } catch (Exception e) {
            e(TAG, "Exception : ", e);
        }
    }

    public static void e(String tag, String message) {
        if (message == null) {
            message = "";
        }

        Log.e(PREFIX + tag, message);
    }

    public static void e(String tag, String message, Throwable tr) {
        if (message == null) {
            message = "";
        }

        Log.e(PREFIX + tag, message, tr);
    }

    public static String getStackTraceString(Throwable tr) {
        if (!Constants.IS_DEBUG) {
            return "";
        }

        return Log.getStackTraceString(tr);
    }

    /**
     * priority goes straight to Log.println, for example Log.INFO or Log.ERROR.
     */
    public static void println(int priority, String tag, String msg) {
        if (!Constants.IS_DEBUG)
        {
            return;
        }

        if (msg == null) {
            msg = "";
        }

        Log.println(priority, PREFIX + tag, msg);
    }

    public static void toast(Context context, String message) {
        if (!Constants.IS_DEBUG)
        {
            return ;
        }

        try {
            String debugMessage = "[Debug] : " + message;

            // The first call builds the Toast with the context it was given. Later calls reuse it
            // through setText, so that first context is kept.
            if (mToast == null) {
                mToast = Toast.makeText(context, debugMessage, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(debugMessage);
            }

            mToast.show();
        } catch (Exception e) {
            // Any exception while building or showing the toast is logged here instead of being
            // thrown to the caller.
            Log.e(TAG, "Can't show debug message!\n[NcLog] : " + message + "\nCause : ", e);
        }
    }

    /**
     * Logs under logTag exactly as given, without PREFIX.
     */
    public static void printMethodLog(String logTag) {
        if (!Constants.IS_DEBUG)
        {
            return;
        }

        // Index 0 of this trace is printMethodLog itself and index 1 is its caller.
        StackTraceElement[] elements = new Throwable().getStackTrace();

        if (elements.length < 2) {
            return;
        }

        StackTraceElement element = elements[1];

        // File name and line number are joined with no separator, such as
        // "a.Main.onCreate(Main.java42) : start...".
        String message = element.getClassName() + "." + element.getMethodName() + "(" + element.getFileName() + element.getLineNumber() + ") : start...";

        Log.d(logTag, message);
    }

    /**
     * In the trace, index 0 is getTag, index 1 is the public one-argument d, n or e, and index 2
     * is the caller wanted. A shorter stack gives "".
     */
    private static String getTag() {
        String tag = "";

        try {
            StackTraceElement[] elements = new Throwable().getStackTrace();

            if (elements.length < 3) {
                return tag;
            }

            StackTraceElement element =  elements[2];

            int dot = element.getClassName().lastIndexOf(".");

            // Keeps the text after the last dot: "com.veldarex.storagevolume.MainActivity$1" gives
            // "MainActivity$1". With no dot, lastIndexOf returns -1 and the whole name is kept.
            tag = element.getClassName().substring(dot + 1);
        } catch (Exception e) {
            Log.w(TAG, "[NcLog][" + e + "]", e);
        }

        return tag;
    }

}
