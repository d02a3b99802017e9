package com.veldarex.storagevolume;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldarex.storagevolume.activity.MainActivity;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's start in its host: Robolectric creates the Application and MainActivity from the
 * manifest, with all-files access granted and device storage at the folder given as -Dstorage,
 * lets the listing load and prints the path bar and the rows on screen. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Starts MainActivity on storage folder, with or without all-files access. */
    public static MainActivity launch(File storage, boolean access) {
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.addExternalDir(storage.getPath());
        setAccess(access);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (access) {
            awaitLoading();
        }
        return activity;
    }

    /** Grants or denies all-files access, as the settings screen does. */
    public static void setAccess(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Runs the main thread until the latest dialog (the loading one) has closed. */
    public static void awaitLoading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> dialog == null || !dialog.isShowing());
    }

    /** Runs the main thread until done holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    /** The path bar's button texts, then each row's name and size text. */
    public static String screen(MainActivity activity) {
        StringBuilder out = new StringBuilder();
        ViewGroup paths = activity.findViewById(R.id.view_paths);
        for (int i = 0; i < paths.getChildCount(); i++) {
            out.append(i == 0 ? "" : " > ").append(((TextView) paths.getChildAt(i).findViewById(R.id.btn)).getText());
        }
        ViewGroup rows = activity.findViewById(R.id.recycler);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            out.append('\n').append(((TextView) row.findViewById(R.id.txt_name)).getText())
                    .append("  ").append(((TextView) row.findViewById(R.id.txt_size)).getText());
        }
        if (activity.findViewById(R.id.txt_no_file).getVisibility() == View.VISIBLE) {
            out.append('\n').append(activity.getString(R.string.no_file));
        }
        return out.toString();
    }

    @Test
    public void start() {
        System.out.println(screen(launch(new File(System.getProperty("storage", ".")).getAbsoluteFile(), true)));
    }
}
