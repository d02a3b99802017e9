/*
 * Drives the whole app through Robolectric, one test per user-facing job. Each test builds a file
 * tree under a fresh temporary storage folder, starts MainActivity through Start.launch, then acts
 * on rows, dialogs and menu items. It compares Start.screen's text of the path bar and rows with
 * what that job should show. The static helpers find a row by its name text, work the latest
 * AlertDialog, and run the main looper after each action so that posted work lands before the
 * assertions. Static caches that outlive a test are cleared in setUp, and the tall h2000dp screen
 * keeps every row laid out, because row and screen only see rows that exist as child views.
 */
package com.veldarex.storagevolume;

import static com.veldarex.storagevolume.Start.await;
import static com.veldarex.storagevolume.Start.awaitLoading;
import static com.veldarex.storagevolume.Start.launch;
import static com.veldarex.storagevolume.Start.screen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.request.Request;
import com.google.android.gms.ads.MobileAds;
import com.veldarex.storagevolume.activity.MainActivity;
import com.veldarex.storagevolume.common.PrefManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

/** One test for each job of the app, run from MainActivity as the host starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class JobsTest {

    /**
     * Each test gets its own empty folder, deleted after the test, so no file tree leaks from one
     * test into the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The folder that launch installs as device storage; every file() call in a test builds its
     * tree under it.
     */
    private File storage;

    @Before
    public void setUp() throws IOException {
        // Runs before the folder exists, because static fields survive between tests while each
        // test gets a fresh Application. A cached preference map would carry an earlier test's
        // filter into this one, and a cached FileProvider strategy would keep roots that point at
        // an earlier test's folder.
        newProcess();
        storage = tmp.newFolder("storage");
    }

    /** Drops the app's and FileProvider's static caches, which a new process would not have. */
    static void newProcess() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(PrefManager.class, "prefMap").clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Writes size zero bytes, first creating every missing parent. For example, "sub/deep/b"
     * creates sub and sub/deep. The File is returned so that tests can later check whether it
     * still exists.
     */
    static File file(File dir, String name, int size) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /**
     * Only rows that are currently child views of the list are searched, so a row scrolled out of
     * the layout counts as missing and fails the test. contentEquals compares the name text
     * without converting it to a String.
     */
    static View row(MainActivity activity, String name) {
        ViewGroup rows = activity.findViewById(R.id.recycler);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.txt_name)).getText())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Both the app's loading, list and confirm dialogs come out as platform AlertDialogs, so this
     * finds whichever one opened last.
     */
    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(int button) {
        dialog().getButton(button).performClick();
        // Idling lets the click's posted work run, such as the dialog closing and the listing
        // refreshing, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CharSequence message() {
        return shadowOf(dialog()).getMessage();
    }

    /** Long-presses the row and picks item 0 (rename) or 1 (delete) of the list dialog. */
    static void longPress(MainActivity activity, String name, int item) {
        // The long press opens a dialog whose own list is a view with id recyclerview; the looper
        // is idled after each step so that the dialog exists before its items are read.
        row(activity, name).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup items = dialog().findViewById(R.id.recyclerview);
        items.getChildAt(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started(MainActivity activity) {
        // Consumes the next started intent and gives null when none was started, which j6 and j14
        // use to prove that nothing opened.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void j1_listsStorageLargestFirstWithFolderSizes() throws IOException {
        file(storage, "small", 10);
        file(storage, "Big", 3000);
        file(storage, "alpha", 3000);
        file(storage, "sub/a", 5000);
        file(storage, "sub/deep/b", 100);
        MainActivity activity = launch(storage, true);
        // The loading dialog must have been shown and then closed by launch's wait.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        assertFalse(loading.isShowing());
        // Sizes traced: sub holds 5000 + 100 = 5100 bytes, and 5100 / 1024 = 4.98 Kb, so it leads.
        // alpha and Big both have 3000 bytes (2.93 Kb) and tie, and the name order ignoring case
        // puts alpha first. small has 10 bytes, below 1024, so it is shown in bytes.
        assertEquals("My files\nsub  4.98 Kb\nalpha  2.93 Kb\nBig  2.93 Kb\nsmall  10 byte", screen(activity));
    }

    @Test
    public void j1_emptyStorageShowsNoFile() {
        // With nothing to list, only the path bar text and the no-file message remain.
        assertEquals("My files\nNo files", screen(launch(storage, true)));
    }

    @Test
    public void j2_asksForAccessUntilGranted() throws IOException {
        file(storage, "a", 1);
        MainActivity activity = launch(storage, false);
        // The first pass leaves access denied, so the same request must come back. The second pass
        // grants access, after which the listing loads.
        for (boolean granted : new boolean[] {false, true}) {
            assertEquals(activity.getString(R.string.storage_permission), message().toString());
            click(AlertDialog.BUTTON_POSITIVE);
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            // The request opens the all-files access settings screen for this package, with
            // request code 999.
            assertEquals(999, request.requestCode);
            assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, request.intent.getAction());
            assertEquals("package:com.veldarex.storagevolume", request.intent.getDataString());
            Start.setAccess(granted);
            // The result code is RESULT_OK even when access stays denied, so only the app's own
            // check of the granted state tells the two passes apart.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        }
        awaitLoading();
        assertEquals("My files\na  1 byte", screen(activity));
    }

    @Test
    public void j2_cancelFinishes() {
        MainActivity activity = launch(storage, false);
        click(AlertDialog.BUTTON_NEGATIVE);
        // The negative button of the access dialog ends the activity instead of listing without
        // access.
        assertTrue(activity.isFinishing());
    }

    static int icon(MainActivity activity, String name) {
        ImageView icon = row(activity, name).findViewById(R.id.img_icon);
        // Gives the drawable resource the icon was made from, or 0 when no drawable is set.
        return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    static void png(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 8 by 8 PNG is written because a zero-filled file from file() would give the
            // thumbnail loader nothing to decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lays the list out now, as its next frame would, with no other main-thread work between. */
    static void layoutNow(View list) {
        // Exact specs at the list's current size make it lay out its rows at once, binding holders
        // in the same step.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    @Test
    public void j3_rowIconsTellKindsApart() throws IOException {
        // A leading dot selects the hidden folder and hidden file icons. c.bin has no known suffix
        // and gets the plain file icon.
        file(storage, "dir/x", 1);
        file(storage, ".dir/x", 1);
        file(storage, "a.pdf", 2);
        file(storage, "b.mp3", 2);
        file(storage, "c.bin", 2);
        file(storage, ".d", 2);
        png(new File(storage, "e.png"));
        MainActivity activity = launch(storage, true);
        assertEquals(R.drawable.folder, icon(activity, "dir"));
        assertEquals(R.drawable.folder_hidden, icon(activity, ".dir"));
        assertEquals(R.drawable.file_document, icon(activity, "a.pdf"));
        assertEquals(R.drawable.file_audio, icon(activity, "b.mp3"));
        assertEquals(R.drawable.file, icon(activity, "c.bin"));
        assertEquals(R.drawable.file_hidden, icon(activity, ".d"));
        ImageView thumbnail = row(activity, "e.png").findViewById(R.id.img_icon);
        // The PNG's thumbnail arrives asynchronously, so the test polls until a drawable is set.
        await(() -> thumbnail.getDrawable() != null);
    }

    @Test
    public void j3_recycledRowKeepsItsIconWhenALateThumbnailArrives() throws IOException {
        file(storage, "sub/x", 1);
        png(new File(storage, ".e.png"));
        // Saved before launch, so the image starts out hidden and only appears once the setting is
        // turned back on.
        PrefManager.getInstance().setBoolean("show_hidden_file", false);
        MainActivity activity = launch(storage, true);
        row(activity, "sub").performClick();
        awaitLoading();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Hidden files shown again: the path bar refreshes the list with the image in the first
        // row, and sub, opened before its thumbnail loads, puts x in that row's holder.
        PrefManager.getInstance().setBoolean("show_hidden_file", true);
        View list = activity.findViewById(R.id.recycler);
        ((ViewGroup) activity.findViewById(R.id.view_paths)).getChildAt(0).findViewById(R.id.btn).performClick();
        // The path bar refresh is laid out at once so that the image row binds and its thumbnail
        // load starts.
        layoutNow(list);
        // Opening sub right away rebinds that same holder to x while the thumbnail load may still
        // be running.
        row(activity, "sub").performClick();
        layoutNow(list);
        ImageView icon = row(activity, "x").findViewById(R.id.img_icon);
        // Glide keeps the image view's current request in this tag; it is read before the wait so
        // the wait follows that exact load.
        Request load = (Request) icon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        await(() -> load == null || !load.isRunning());
        // After the late load has ended, x must still show the plain file icon, not the image's
        // thumbnail.
        assertEquals(R.drawable.file, icon(activity, "x"));
    }

    @Test
    public void j4_opensFoldersAndPathBarGoesBack() throws IOException {
        file(storage, "sub/deep/x", 7);
        file(storage, "top", 1);
        MainActivity activity = launch(storage, true);
        row(activity, "sub").performClick();
        awaitLoading();
        row(activity, "deep").performClick();
        awaitLoading();
        // deep's size is the 7 bytes of x inside it, and the path bar lists each opened folder.
        assertEquals("My files > sub > deep\nx  7 byte", screen(activity));
        ViewGroup paths = activity.findViewById(R.id.view_paths);
        // Every path button except the last has an arrow after it.
        assertEquals(View.VISIBLE, paths.getChildAt(1).findViewById(R.id.txt_arrow).getVisibility());
        assertEquals(View.GONE, paths.getChildAt(2).findViewById(R.id.txt_arrow).getVisibility());
        // The middle button jumps back to sub in one step, dropping deep from the bar.
        paths.getChildAt(1).findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("My files > sub\ndeep  7 byte", screen(activity));
        paths = activity.findViewById(R.id.view_paths);
        paths.getChildAt(0).findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("My files\nsub  7 byte\ntop  1 byte", screen(activity));
    }

    @Test
    public void j5_backGoesUpThenAsksBeforeFinishing() throws IOException {
        file(storage, "sub/x", 1);
        MainActivity activity = launch(storage, true);
        row(activity, "sub").performClick();
        awaitLoading();
        // At a subfolder, back goes up one level instead of warning.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("My files\nsub  1 byte", screen(activity));
        activity.onBackPressed();
        // At the top level, the first back only shows a toast, and the second back right after it
        // finishes the activity.
        assertEquals(activity.getString(R.string.back_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void j6_opensFilesByKind() throws IOException {
        // Each pair is a name and the MIME type that its view intent should carry. pdf and doc get
        // no type.
        String[][] kinds = {{"a.png", "image/*"}, {"b.mp4", "video/*"}, {"c.mp3", "audio/*"},
                {"d.apk", "application/vnd.android.package-archive"}, {"e.log", "text/*"}, {"f.pdf", null}, {"g.doc", null}};
        for (String[] kind : kinds) file(storage, kind[0], 1);
        file(storage, "h.bin", 1);
        MainActivity activity = launch(storage, true);
        for (String[] kind : kinds) {
            row(activity, kind[0]).performClick();
            Intent intent = started(activity);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // Files under device storage are shared through the FileProvider's external root, with
            // read permission granted to the viewer.
            assertEquals("content://com.veldarex.storagevolume.file.provider/external/" + kind[0], intent.getDataString());
            assertEquals(kind[1], intent.getType());
            assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
        row(activity, "h.bin").performClick();
        // A suffix with no known kind starts nothing.
        assertNull(started(activity));
        // With activity checks on, Robolectric refuses intents that no activity handles, so
        // a.png's second click must start nothing and must not crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(activity, "a.png").performClick();
        assertNull(started(activity));
    }

    @Test
    public void j7_renamesOnDiskAndInTheRow() throws IOException {
        File old = file(storage, "old.txt", 4);
        MainActivity activity = launch(storage, true);
        longPress(activity, "old.txt", 0);
        // The long press vibrates for 10 ms before the list dialog opens.
        assertEquals(10, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        ((TextView) dialog().findViewById(R.id.txt_name)).setText("new.txt");
        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(old.exists());
        assertTrue(new File(storage, "new.txt").exists());
        assertEquals("My files\nnew.txt  4 byte", screen(activity));
    }

    @Test
    public void j7_refusedOrFailedRenameChangesNothing() throws IOException {
        file(storage, "a.txt", 2);
        file(storage, "b.txt", 1);
        MainActivity activity = launch(storage, true);
        // b.txt already exists, so that rename must be refused. no/such.txt sits in a missing
        // folder, so that rename must fail. In both cases neither file may change, which the
        // unchanged lengths 2 and 1 prove.
        for (String name : new String[] {"b.txt", "no/such.txt"}) {
            longPress(activity, "a.txt", 0);
            ((TextView) dialog().findViewById(R.id.txt_name)).setText(name);
            click(AlertDialog.BUTTON_POSITIVE);
            assertEquals(2, new File(storage, "a.txt").length());
            assertEquals(1, new File(storage, "b.txt").length());
            assertEquals("My files\na.txt  2 byte\nb.txt  1 byte", screen(activity));
        }
    }

    @Test
    public void j8_deletesFolderWithAllItHolds() throws IOException {
        // Two getParentFile steps from dir/deep/x give the dir folder itself.
        File dir = file(storage, "dir/deep/x", 5).getParentFile().getParentFile();
        file(storage, "dir/y", 5);
        file(storage, "keep", 1);
        MainActivity activity = launch(storage, true);
        longPress(activity, "dir", 1);
        assertEquals(activity.getString(R.string.sure_delete), message().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        // The test polls rather than checking at once, so the folder and everything it holds may
        // be removed after the click returns.
        await(() -> !dir.exists());
        assertEquals("My files\nkeep  1 byte", screen(activity));
    }

    @Test
    public void j9_filterIsSavedAndHoldsAfterRestart() throws IOException {
        file(storage, "exact", 1024);
        file(storage, "under", 1023);
        file(storage, ".hidden", 2048);
        MainActivity activity = launch(storage, true);
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        // The first radio button is checked by default.
        assertTrue(((RadioButton) dialog().findViewById(R.id.radio1)).isChecked());
        ((RadioButton) dialog().findViewById(R.id.radio2)).setChecked(true);
        Spinner size = dialog().findViewById(R.id.spinner_size);
        // The spinner's 8 entries match indexes 0 to 7 of Utils.getSizeFromSpinner.
        assertEquals(8, size.getCount());
        size.setSelection(1);
        click(AlertDialog.BUTTON_POSITIVE);
        // Entry 1 keeps the 1024-byte file and drops the 1023-byte one, so the bound includes
        // 1024. The second radio button hides .hidden even though its 2048 bytes would pass the
        // size bound.
        assertEquals("My files\nexact  1.00 Kb", screen(activity));
        SharedPreferences saved = activity.getSharedPreferences("storage-volume", Context.MODE_PRIVATE);
        // Both choices are written to the app's preference file under show_hidden_file and
        // show_size.
        assertFalse(saved.getBoolean("show_hidden_file", true));
        assertEquals(1, saved.getInt("show_size", 0));
        // Clearing the caches and launching again proves that the filter is read back from the
        // saved preferences.
        newProcess();
        assertEquals("My files\nexact  1.00 Kb", screen(launch(storage, true)));
    }

    static void addVolume(File dir, boolean removable, String state) {
        // Adds a volume to Robolectric's storage manager at dir, with the given removable flag and
        // mount state; RulesTest reuses it.
        StorageManager manager = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        shadowOf(manager).addStorageVolume(new StorageVolumeBuilder("v", dir, "volume", UserHandle.of(0), state)
                .setIsRemovable(removable).build());
    }

    @Test
    public void j10_sdCardItemHiddenWithoutRemovableVolume() {
        // No volume has been added, so no removable mounted volume exists and the SD card item
        // stays hidden.
        assertFalse(launch(storage, true).getMenuSdcard().isVisible());
    }

    @Test
    public void j10_sdCardItemSwitchesStorage() throws IOException {
        File sd = tmp.newFolder("sd");
        file(sd, "photo.jpg", 3);
        file(storage, "doc.txt", 2);
        addVolume(sd, true, Environment.MEDIA_MOUNTED);
        MainActivity activity = launch(storage, true);
        assertTrue(activity.getMenuSdcard().isVisible());
        shadowOf(activity).clickMenuItem(R.id.action_sdcard);
        awaitLoading();
        // The path bar's root now reads sdcard, and only the card's files are listed.
        assertEquals("sdcard\nphoto.jpg  3 byte", screen(activity));
        assertEquals(activity.getString(R.string.btn_show_device), activity.getMenuSdcard().getTitle().toString());
        row(activity, "photo.jpg").performClick();
        // Card files go through the provider's root path, built from the canonical form of the
        // card folder so that any symlink in the temporary path is resolved.
        assertEquals("content://com.veldarex.storagevolume.file.provider/root" + sd.getCanonicalPath() + "/photo.jpg",
                started(activity).getDataString());
        // A second click on the same item goes back to device storage, and the item's title
        // changes back with it.
        shadowOf(activity).clickMenuItem(R.id.action_sdcard);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("My files\ndoc.txt  2 byte", screen(activity));
        assertEquals(activity.getString(R.string.btn_show_sdcard), activity.getMenuSdcard().getTitle().toString());
    }

    /**
     * Clicks the item and unwraps the chooser that it starts, checking the chooser title, then
     * returns the inner send intent.
     */
    static Intent chooser(MainActivity activity, int item, String title) {
        shadowOf(activity).clickMenuItem(item);
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        return intent;
    }

    @Test
    public void j11_sharesStoreLink() {
        MainActivity activity = launch(storage, true);
        Intent send = chooser(activity, R.id.action_share, activity.getString(R.string.share_app));
        assertEquals("text/plain", send.getType());
        // The shared text ends with the store details query for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.veldarex.storagevolume"));
    }

    @Test
    public void j12_rateOpensStore() {
        MainActivity activity = launch(storage, true);
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(activity.getString(R.string.rate_please), message().toString());
        // Confirming the rate dialog opens the store page through a market URI.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://details?id=com.veldarex.storagevolume"), started(activity).getData());
    }

    @Test
    public void j13_feedbackDraftsEmail() {
        MainActivity activity = launch(storage, true);
        Intent draft = chooser(activity, R.id.action_feedback, activity.getString(R.string.email_app));
        assertEquals("message/rfc822", draft.getType());
        // The draft is typed for email and addresses exactly one recipient.
        assertArrayEquals(new String[] {"feedback@mail.example"}, draft.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void j14_privacyPolicyOpensOnlyWithBrowser() {
        MainActivity activity = launch(storage, true);
        shadowOf(activity).clickMenuItem(R.id.action_privacy_policy);
        Intent view = started(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https", view.getData().getScheme());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With no browser able to handle the intent, the second click starts nothing.
        shadowOf(activity).clickMenuItem(R.id.action_privacy_policy);
        assertNull(started(activity));
    }

    @Test
    public void j15_bannerLoadsAdRequest() {
        MainActivity activity = launch(storage, true);
        // Both checks read private fields by reflection: the ads library must be initialized, and
        // the banner must hold the request it was asked to load.
        assertTrue(ReflectionHelpers.<Boolean>getStaticField(MobileAds.class, "initialized"));
        assertNotNull(ReflectionHelpers.getField(activity.findViewById(R.id.banner_main), "request"));
    }
}
