/*
 * Handles press-back-twice-to-exit. The first press records the time and shows a short toast. A
 * second press within 2000 ms finishes the activity and cancels that toast.
 */
package com.veldarex.storagevolume.util;

import android.app.Activity;
import android.widget.Toast;

import com.veldarex.storagevolume.R;

public class BackPressCloseHandler {
    private long backKeyPressedTime = 0;

    private Toast toast;

    private Activity activity;

    public BackPressCloseHandler(Activity mActivity) {
        this.activity = mActivity;
    }

    public void onBackPressed() {
        if (System.currentTimeMillis() > backKeyPressedTime + 2000) {
            backKeyPressedTime = System.currentTimeMillis();
            showGuide();
            return;
        }
        // Reached only after an earlier press. backKeyPressedTime starts at 0, so the first press
        // always goes through showGuide and toast is already set here.
        if (System.currentTimeMillis() <= backKeyPressedTime + 2000) {
            activity.finish();
            toast.cancel();
        }
    }

    public void showGuide() {
        toast = Toast.makeText(activity, activity.getString(R.string.back_exit), Toast.LENGTH_SHORT);
        toast.show();
    }

}
