/*
 * Unit-level checks, under Robolectric, of the rules the jobs depend on: how a file name's last
 * suffix picks a MIME kind, the sort order, how sizes are turned into text, the spinner's size
 * table, the two-second back window, the adapter's in-place edits and which storage volume counts
 * as an SD card. data builds bare FileData values, and names flattens a list to text so that a
 * whole list can be compared in one assertion.
 */
package com.veldarex.storagevolume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.veldarex.storagevolume.adapter.MainAdapter;
import com.veldarex.storagevolume.adapter.OnClickItemListener;
import com.veldarex.storagevolume.data.FileData;
import com.veldarex.storagevolume.util.BackPressCloseHandler;
import com.veldarex.storagevolume.util.SdCard;
import com.veldarex.storagevolume.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static FileData data(String name, long size) {
        FileData data = new FileData();
        data.setName(name);
        data.setSize(size);
        return data;
    }

    static List<String> names(List<FileData> list) {
        List<String> names = new ArrayList<>();
        // A row whose path is set is written as name:path, so renames that change the path show up
        // in the comparison.
        for (FileData data : list) names.add(data.getName() + (data.getPath().isEmpty() ? "" : ":" + data.getPath()));
        return names;
    }

    @Test
    public void mimeTypeBySuffixIgnoringCase() {
        // Only the last suffix counts, and case is ignored: "song.mp3.APK" is an APK and
        // "clip.mp4.log" is a document. A bare "mp3" has no dot and gets NONE.
        assertEquals(FileData.MIME.APK, FileData.MIME.Companion.getType("song.mp3.APK"));
        assertEquals(FileData.MIME.AUDIO, FileData.MIME.Companion.getType("A.MP3"));
        assertEquals(FileData.MIME.DOCUMENT, FileData.MIME.Companion.getType("clip.mp4.log"));
        assertEquals(FileData.MIME.VIDEO, FileData.MIME.Companion.getType("c.3gp"));
        assertEquals(FileData.MIME.IMAGE, FileData.MIME.Companion.getType("p.Jpeg"));
        assertEquals(FileData.MIME.NONE, FileData.MIME.Companion.getType("mp3"));
    }

    @Test
    public void sortsLargestFirstThenByNameIgnoringCase() {
        List<FileData> list = new ArrayList<>(Arrays.asList(data("c", 5), data("b", 10), data("A", 10)));
        // The same list comes back, sorted in place. b and A tie at 10 bytes, and the name order
        // ignoring case puts A first.
        assertSame(list, FileData.Companion.sortFileDataBySize(list));
        assertEquals(Arrays.asList("A", "b", "c"), names(list));
    }

    @Test
    public void fileSizeUnitsStepAt1024() {
        assertEquals("1023 byte", Utils.getFileSize(1023));
        assertEquals("1.00 Kb", Utils.getFileSize(1024));
        // 1048575 bytes is still below 1 Mb, so it stays in Kb. 1048575 / 1024 = 1023.999, which
        // rounds to 1024.00.
        assertEquals("1024.00 Kb", Utils.getFileSize(1024 * 1024 - 1));
        assertEquals("1.00 Mb", Utils.getFileSize(1024 * 1024));
        // 1536 Mb divided by 1024 gives 1.50 Gb.
        assertEquals("1.50 Gb", Utils.getFileSize(1536L * 1024 * 1024));
    }

    @Test
    public void spinnerSizesWithUnknownIndexesAsZero() {
        // Index 7 is the top entry of 1 Gb. Indexes past either end give 0.
        assertEquals(1024L * 1024 * 1024, Utils.getSizeFromSpinner(7));
        assertEquals(0, Utils.getSizeFromSpinner(8));
        assertEquals(0, Utils.getSizeFromSpinner(-1));
    }

    @Test
    public void secondBackPressAfterTwoSecondsOnlyWarnsAgain() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BackPressCloseHandler handler = new BackPressCloseHandler(activity);
        handler.onBackPressed();
        // Sleeping past two seconds ends the window, so the next press only warns again and does
        // not finish. The press after it falls inside the new window and finishes the activity.
        Thread.sleep(2100);
        handler.onBackPressed();
        assertFalse(activity.isFinishing());
        handler.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adapterRenamesAndRemovesTheFirstMatchOnly() {
        MainAdapter adapter = new MainAdapter(RuntimeEnvironment.getApplication(), new OnClickItemListener() {
            public void onLongClickFile(FileData fileData) {
            }

            public void onClickFile(FileData fileData) {
            }
        });
        // Three equal items show that each edit affects only the first match.
        List<FileData> list = new ArrayList<>(Arrays.asList(data("a", 1), data("a", 1), data("a", 1)));
        adapter.setList(list);
        // Names that match nothing, such as none, leave the list alone.
        adapter.itemRenamed("a", "z", "/z");
        adapter.itemRenamed("none", "y", "/y");
        adapter.removeItem("a");
        adapter.removeItem("none");
        // The first a became z at /z and the second a was removed. The caller's own list shows the
        // change, so the adapter edits that list instead of a copy.
        assertEquals(Arrays.asList("z:/z", "a"), names(list));
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void sdCardNeedsRemovableAndMountedVolume() throws Exception {
        // An unmounted removable volume and a mounted fixed volume are both skipped, so the lookup
        // gives null.
        JobsTest.addVolume(tmp.newFolder("out"), true, Environment.MEDIA_UNMOUNTED);
        JobsTest.addVolume(tmp.newFolder("fixed"), false, Environment.MEDIA_MOUNTED);
        assertNull(SdCard.getExternalSDCardPath());
        JobsTest.addVolume(tmp.newFolder("sd"), true, Environment.MEDIA_MOUNTED);
        // Once a removable volume is mounted, its root directory's path is returned.
        assertEquals(tmp.getRoot() + "/sd", SdCard.getExternalSDCardPath());
    }
}
