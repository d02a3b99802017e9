/*
 * Lets the user browse device or SD card storage as a list in which each entry shows its size, and
 * a directory's size is the sum of its whole subtree. Navigation is a stack of paths: showFileList
 * pushes a new directory, rebuilds a breadcrumb bar from the stack, and shows that directory's
 * listing, either from the childrenMap cache or from a background scan that fills the cache.
 * Listings are cached unfiltered and are filtered on every display against the hidden-file and
 * minimum-size preferences, so a changed filter needs no rescan. Until all-files access is
 * granted, init does not run and a permission dialog is shown instead. A long press offers rename
 * and delete, which change the file system and then update the cached listing and the adapter in
 * place.
 */
package com.veldarex.storagevolume.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.veldarex.nativedialog.ButtonType
import com.veldarex.nativedialog.NDialog
import com.veldarex.storagevolume.R
import com.veldarex.storagevolume.adapter.MainAdapter
import com.veldarex.storagevolume.adapter.OnClickItemListener
import com.veldarex.storagevolume.common.PrefKey
import com.veldarex.storagevolume.common.PrefManager
import com.veldarex.storagevolume.data.FileData
import com.veldarex.storagevolume.util.BackPressCloseHandler
import com.veldarex.storagevolume.util.SdCard
import com.veldarex.storagevolume.util.Utils
import com.veldarex.storagevolume.view.LDialog
import com.veldarex.storagevolume.view.MButton
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Stack

/**
 * Holds the navigation stack, the listing cache and the storage choice that every handler below
 * reads and changes.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Kept so the storage-toggle handler can retitle the item; it is set when the options menu is
     * built and is null before that.
     */
    private var menuSdcard: MenuItem? = null
    // path stack
    var stack = Stack<String>()
    // childrenMap - key: parent path, value: list of children
    var childrenMap: MutableMap<String, List<FileData>> = HashMap()
    // root file directory (device, sdcard)
    var storageType = StorageType.DEVICE
    // back key handler
    var backPressCloseHandler = BackPressCloseHandler(this)
    // adapter
    var adapter: MainAdapter? = null

    /**
     * Decides which root the storage toggle switches to next and how showFileList labels the first
     * breadcrumb.
     */
    enum class StorageType {
        NONE, DEVICE, SDCARD
    }

    /**
     * Accessor pair for the sdcard menu item, which stays null until onCreateOptionsMenu runs.
     */
    fun getMenuSdcard(): MenuItem? {
        return menuSdcard
    }

    fun setMenuSdcard(menuSdcard: MenuItem?) {
        this.menuSdcard = menuSdcard
    }

    /**
     * The listing is built only once all-files access is held; otherwise the permission dialog
     * takes over, and its outcome comes back through onActivityResult.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // check all files access permission
        if (Environment.isExternalStorageManager()) {
            init()
        } else {
            checkPermission()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 999 is the request code that checkPermission passes to the settings screen, so on return
        // the check runs again: if access is granted the UI is built, otherwise the dialog is
        // shown again until the user grants access or cancels.
        if (requestCode == 999) {
            // check all files access permission
            if (Environment.isExternalStorageManager()) {
                init()
            } else {
                checkPermission()
            }
        }
    }

    /**
     * At the root (one stack entry or fewer), back is handed to backPressCloseHandler; deeper
     * down, the current directory is popped and its parent is shown again.
     */
    override fun onBackPressed() {
        if (stack.size <= 1) {
            backPressCloseHandler.onBackPressed()
        } else {
            // init recycler view scroll
            findViewById<RecyclerView>(R.id.recycler).stopScroll()
            // The scroll is reset before the list content is swapped, so the parent opens at its
            // top.
            findViewById<RecyclerView>(R.id.recycler).scrollToPosition(0)
            // show prev directory
            stack.pop()
            val path = stack.peek()
            // The path is already on top of the stack, so showFileList does not push it again; it
            // only redraws the breadcrumbs and the list.
            showFileList(path)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)

        // hide sdcard if it is not available
        menuSdcard = menu.findItem(R.id.action_sdcard)
        // The toggle is hidden when SdCard.getExternalSDCardPath() returns null.
        menuSdcard?.let { item ->
            if (SdCard.getExternalSDCardPath() == null) {
                item.isVisible = false
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
            }
            R.id.action_filter -> {
                // Filter dialog whose controls start from the saved preferences: hidden files are
                // shown and the spinner is at index 0 when nothing is saved.
                val dialog = NDialog(this, ButtonType.TWO_BUTTON)
                dialog.setCustomView(R.layout.dialog_filter)

                // get custom view
                val customViewChildren: List<View> = dialog.getCustomViewChildren()
                // The casts rely on dialog_filter containing views with these ids among the
                // returned children.
                val radioShowHiddenOn: RadioButton =
                    findViewInList(customViewChildren, R.id.radio1) as RadioButton
                val radioShowHiddenOff: RadioButton =
                    findViewInList(customViewChildren, R.id.radio2) as RadioButton
                val spinnerSize = findViewInList(customViewChildren, R.id.spinner_size) as Spinner

                // set dialog
                radioShowHiddenOn.isChecked =
                    PrefManager.getInstance().getBoolean(PrefKey.SHOW_HIDDEN_FILE, true)
                spinnerSize.setSelection(PrefManager.getInstance().getInt(PrefKey.SHOW_SIZE, 0))
                dialog.setPositiveButtonText(R.string.btn_ok)
                dialog.setNegativeButtonText(R.string.btn_cancel)
                // Saves both choices, then shows the current directory again; the cached listing
                // is filtered on display, so the new settings apply without a rescan.
                dialog.setPositiveButtonClickListener { v ->
                    PrefManager.getInstance()
                        .setBoolean(PrefKey.SHOW_HIDDEN_FILE, radioShowHiddenOn.isChecked)
                    PrefManager.getInstance().setInt(PrefKey.SHOW_SIZE, spinnerSize.selectedItemPosition)

                    // refresh list
                    val path = stack.peek()
                    showFileList(path)
                }
                dialog.show()
            }
            R.id.action_sdcard -> {
                // init stack
                stack = Stack()
                // A new empty stack makes the next showFileList push the other root as the only
                // breadcrumb. The childrenMap cache is kept, so directories already scanned on
                // either storage are not scanned again.
                if (storageType == StorageType.SDCARD) {
                    // change storage type to device
                    storageType = StorageType.DEVICE
                    // The item's title names the storage that the next tap switches to.
                    menuSdcard?.let { it.title = getString(R.string.btn_show_sdcard) }
                    // get directory path
                    val path: String = Environment.getExternalStorageDirectory().path
                    showFileList(path)
                } else if (storageType == StorageType.DEVICE) {
                    // change storage type to sd card
                    storageType = StorageType.SDCARD
                    menuSdcard?.let { it.title = getString(R.string.btn_show_device) }
                    // get directory path
                    val path: String = SdCard.getExternalSDCardPath()
                    showFileList(path)
                }
            }
            R.id.action_share -> {
                // Shares a plain-text message that carries this app's store link, built from
                // packageName.
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, "Storage Volume")
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=$packageName"
                    )
                }
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_app)))
            }
            R.id.action_rate -> {
                val dialog = NDialog(this, ButtonType.TWO_BUTTON)
                dialog.setMessage(R.string.rate_please)
                dialog.setPositiveButtonText(R.string.rate_now)
                dialog.setNegativeButtonText(R.string.rate_later)
                // Opens the store page through a market URI; when no app handles it, the exception
                // is swallowed and nothing happens.
                dialog.setPositiveButtonClickListener { v ->
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$packageName")
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                dialog.show()
            }
            R.id.action_feedback -> {
                // Composes an email to a fixed feedback address; the message/rfc822 type asks the
                // chooser for apps that handle email.
                val draft = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                    type = "message/rfc822"
                }
                startActivity(Intent.createChooser(draft, getString(R.string.email_app)))
            }
            R.id.action_privacy_policy -> {
                // privacy policy link
                val url = "https://policy.example/privacy.html"
                // Opens the policy page in whatever app handles the URL; if none does, the press
                // is ignored.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Linear search by view id over the given list; it returns the first match, or null when no
     * view has that id.
     */
    private fun findViewInList(list: List<View>, id: Int): View? {
        for (i in list.indices) {
            if (list[i].id == id) {
                return list[i]
            }
        }
        return null
    }

    /**
     * The positive button opens the system all-files-access settings page for this package with
     * request code 999, which onActivityResult checks. The negative button closes the activity,
     * because nothing can be listed without the permission.
     */
    private fun checkPermission() {
        // display need storage permission dialog
        val dialog = NDialog(this, ButtonType.TWO_BUTTON)
        dialog.setMessage(R.string.storage_permission)
        dialog.setPositiveButtonText(R.string.btn_ok)
        dialog.setNegativeButtonText(R.string.btn_cancel)
        dialog.setPositiveButtonClickListener { v ->
            startActivityForResult(
                Intent(
                    Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:com.veldarex.storagevolume")
                ), 999
            )
        }
        dialog.setNegativeButtonClickListener { v ->
            // finish app
            finish()
        }
        dialog.show()
    }

    /**
     * Runs once access is granted: it loads the banner ad, connects the adapter to the click
     * listener, and opens the device storage root as the first stack entry.
     */
    private fun init() {

        // ads
        findViewById<AdView>(R.id.banner_main).loadAd(AdRequest.Builder().build())

        // set adapter
        adapter = MainAdapter(this, clickItemListener)

        // add divider
        val decoration = DividerItemDecoration(
            applicationContext,
            LinearLayoutManager(this).orientation
        )
        // The temporary LinearLayoutManager only supplies the vertical orientation for the
        // divider.
        findViewById<RecyclerView>(R.id.recycler).addItemDecoration(decoration)
        findViewById<RecyclerView>(R.id.recycler).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.recycler).setAdapter(adapter)

        // get directory path
        val path: String = Environment.getExternalStorageDirectory().path
        showFileList(path)
    }

    /**
     * click item listener
     */
    private val clickItemListener: OnClickItemListener = object : OnClickItemListener {

        /**
         * click file
         *
         * @param item
         */
        override fun onClickFile(item: FileData) {
            // A directory is opened in place, and showFileList pushes its path onto the stack.
            if (item.isDirectory) {
                showFileList(item.path)
            } else {
                // view file
                val intent = Intent(Intent.ACTION_VIEW)
                // A file is passed on as a content URI from the FileProvider whose authority is
                // the package name plus .file.provider, and the read-grant flag lets the receiving
                // app open it.
                val uri: Uri? = FileProvider.getUriForFile(
                    this@MainActivity,
                    applicationContext.packageName + ".file.provider",
                    File(item.path)
                )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                // The MIME category chooses the intent type; any category not listed here returns
                // without opening anything.
                when (item.mimeType) {
                    FileData.MIME.IMAGE -> {
                        intent.setDataAndType(uri, "image/*")
                    }
                    FileData.MIME.VIDEO -> {
                        intent.setDataAndType(uri, "video/*")
                    }
                    FileData.MIME.AUDIO -> {
                        intent.setDataAndType(uri, "audio/*")
                    }
                    FileData.MIME.APK -> {
                        intent.setDataAndType(uri, "application/vnd.android.package-archive")
                    }
                    FileData.MIME.DOCUMENT -> {
                        if (item.name.endsWith(".pdf")) {
                            intent.data = uri
                        } else if (item.name.endsWith(".txt") || item.name.endsWith(".log")) {
                            intent.setDataAndType(uri, "text/*")
                        } else {
                            intent.data = uri
                        }
                    }
                    else -> {
                        return
                    }
                }
                // With no app for the type, nothing opens.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
        }

        // A long press gives a short haptic tick of 10 ms at amplitude 50, then shows a list
        // dialog in which index 0 is rename and index 1 is delete.
        override fun onLongClickFile(fileData: FileData) {
            // long press event
            // vibrate
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(VibrationEffect.createOneShot(10, 50))

            LDialog.showListDialog(
                this@MainActivity, arrayOf<String>(
                    getString(R.string.rename),
                    getString(R.string.delete)
                )
            ) { which ->
                when (which) {
                    0 -> {
                        // rename
                        val dialog = NDialog(this@MainActivity, ButtonType.TWO_BUTTON)
                        dialog.setTitle(R.string.rename)
                        dialog.setCustomView(R.layout.dialog_rename)
                        dialog.setPositiveButtonText(R.string.btn_ok)
                        dialog.setNegativeButtonText(R.string.btn_cancel)
                        // Reads the new name from txt_name; the labelled loop lets any later step
                        // leave the search over the dialog's children at once.
                        dialog.setPositiveButtonClickListener { v ->
                            val children: List<View> = dialog.getCustomViewChildren()
                            loop@ for (view in children) {
                                if (view.id == R.id.txt_name) {
                                    val newName: String = (view as TextView).text.toString()
                                    val file = File(fileData.path)
                                    // The parent part keeps its trailing slash. For
                                    // /storage/emulated/0/DCIM/a.jpg the last slash is at index
                                    // 24, so substring(0, 25) is /storage/emulated/0/DCIM/, and a
                                    // new name b.jpg gives /storage/emulated/0/DCIM/b.jpg.
                                    val lastPathIdx = fileData.path.lastIndexOf("/") + 1
                                    val path: String = fileData.path.substring(0, lastPathIdx)
                                    val newPath: String = path + newName
                                    // An entry of that name is not replaced (a change of case
                                    // alone is allowed), and a failed rename leaves the list as it is.
                                    val target = File(newPath)
                                    // && binds tighter than ||, so renameTo runs only when the
                                    // existence check has not already stopped the rename; if that
                                    // check stops it, the file system is left untouched.
                                    if (target.exists() && !newName.equals(fileData.name, ignoreCase = true) || !file.renameTo(target)) break@loop

                                    // update list
                                    if (childrenMap.containsKey(stack.peek())) {
                                        val list: List<FileData>? = childrenMap.get(stack.peek())
                                        if (list != null) {
                                            for (i in list.indices) {
                                                if (TextUtils.equals(list.get(i).name, fileData.name)) {
                                                    list.get(i).path = newPath
                                                    list.get(i).name = newName

                                                    adapter?.itemRenamed(fileData.name, newName, newPath)
                                                    // Breaking the labelled loop after the first match
                                                    // ends both the name search and the loop over the
                                                    // dialog's children.
                                                    break@loop
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        dialog.show()
                    }
                    1 -> {
                        // delete
                        val dialog = NDialog(this@MainActivity, ButtonType.TWO_BUTTON)
                        dialog.setPositiveButtonText(R.string.btn_ok)
                        dialog.setNegativeButtonText(R.string.btn_cancel)
                        dialog.setMessage(R.string.sure_delete)
                        // The delete runs on a worker thread, and the dialog is dismissed from the
                        // UI thread after it finishes. The listing and the adapter are updated at
                        // once, without waiting for the delete.
                        dialog.setPositiveButtonClickListener { v ->
                            // delete from filesystem
                            Thread {
                                fileDelete(File(fileData.path))
                                runOnUiThread {
                                    // dismiss dialog
                                    dialog.dismiss()
                                }
                            }.start()


                            // delete from adapter list
                            if (childrenMap.containsKey(stack.peek())) {
                                val list: List<FileData>? = childrenMap.get(stack.peek())
                                if (list != null) {
                                    for (data in list) {
                                        if (TextUtils.equals(data.name, fileData.name)) {
                                            (childrenMap.get(stack.peek()) as MutableList<FileData>?)?.remove(data)
                                            adapter?.removeItem(fileData.name)
                                            // Stopping right after the removal keeps the for loop
                                            // from moving on over a list it has just changed.
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        dialog.show()
                    }
                }
            }
        }

    }

    /**
     * show sub file/directory items
     *
     * @param rootFilePath - path location
     */
    fun showFileList(rootFilePath: String) {
        // A path is pushed only when it differs, ignoring case, from the top of the stack, so
        // showing the current directory again (back, filter, breadcrumb tap) does not add it
        // twice.
        val peekPath: String? =
            if (stack.size > 0) stack.peek() else null
        if (!rootFilePath.equals(peekPath, ignoreCase = true)) {
            stack.push(rootFilePath)
        }
        // The breadcrumb bar is rebuilt from the whole stack on every call, with one button per
        // entry, each labelled with the text after the path's last slash.
        findViewById<LinearLayout>(R.id.view_paths).removeAllViews()
        for (path in stack) {
            var name = path.substring(path.lastIndexOf("/") + 1)
            val scrollViewButton =
                layoutInflater.inflate(R.layout.layout_scroll_button, null)
            val button = scrollViewButton.findViewById<MButton>(R.id.btn)
            val arrow = scrollViewButton.findViewById<TextView>(R.id.txt_arrow)

            // check directory (device)
            if (stack[0].equals(path, ignoreCase = true)) {
                if (storageType == StorageType.DEVICE) {
                    name = getString(R.string.my_files)
                } else if (storageType == StorageType.SDCARD) {
                    name = "sdcard"
                }
            }
            // check arrow
            if (stack.indexOf(path) == stack.size - 1) {
                arrow.visibility = View.GONE
            }
            button.text = name
            // Tapping a breadcrumb pops entries until its path is on top, then shows it without a
            // push. With the stack [/r, /r/A, /r/A/B], tapping A pops /r/A/B and shows /r/A.
            button.setOnClickListener { v ->
                while (true) {
                    if (TextUtils.equals(path, stack.peek())) {
                        showFileList(path)
                        return@setOnClickListener
                    }
                    stack.pop()
                }
            }
            findViewById<LinearLayout>(R.id.view_paths).addView(scrollViewButton)
        }

        // move last
        findViewById<HorizontalScrollView>(R.id.scroll).postDelayed({
            findViewById<HorizontalScrollView>(R.id.scroll).fullScroll(HorizontalScrollView.FOCUS_RIGHT)
        }, 100)

        // file list
        if (childrenMap.containsKey(rootFilePath)) {
            // load list from cache
            adapter?.setList(filterList(childrenMap.get(rootFilePath)!!))
            // The empty-state text shows whenever the filtered list has no items, even if the
            // directory itself has entries.
            findViewById<TextView>(R.id.txt_no_file).visibility = if (adapter != null && adapter!!.getItemCount() == 0) View.VISIBLE else View.GONE
        } else {
            // show progressbar
            val dialog = NDialog(this, ButtonType.NO_BUTTON)
            dialog.setCustomView(R.layout.dialog_progress_text)
            dialog.isCancelable(false)
            dialog.show()

            // load from file stream
            Thread {
                val list = getFileList(File(rootFilePath))
                childrenMap.put(rootFilePath, list)
                runOnUiThread {
                    adapter?.setList(filterList(list))
                    findViewById<TextView>(R.id.txt_no_file).visibility = if (adapter != null && adapter!!.getItemCount() == 0) View.VISIBLE else View.GONE
                    // dismiss dialog
                    dialog.dismiss()
                }
            }.start()
        }
    }

    /**
     * get file list
     *
     * @param root - root directory
     * @return file list
     */
    private fun getFileList(root: File): List<FileData> {
        // Returns an empty list when listFiles() gives null, as it does for an unreadable path or
        // one that is not a directory.
        val list: MutableList<FileData> = ArrayList()
        if (root.listFiles() == null) {
            return list
        }

        // file list
        for (file in root.listFiles()) {
            val fileData = FileData()
            // A directory's size comes from a full recursive walk, so listing a folder means
            // scanning everything beneath it.
            if (file.isDirectory) {
                fileData.isDirectory = true
                // get children size
                val size = getDirectorySize(file)
                fileData.size = size
            } else {
                fileData.size = file.length()
                fileData.isDirectory = false
            }
            fileData.path = file.path
            fileData.name = file.name
            // The MIME category is worked out from the file name alone.
            fileData.mimeType = FileData.MIME.getType(file.name)
            list.add(fileData)
        }

        // sort by size
        return FileData.sortFileDataBySize(list)
    }

    /**
     * get directory total size
     *
     * @param root - directory
     * @return total size
     */
    private fun getDirectorySize(root: File): Long {
        // Adds up the lengths of every file in the subtree, and a directory that cannot be listed
        // counts as 0. A folder holding a.txt of 100 bytes and sub/b.bin of 50 bytes gives 150.
        if (root.listFiles() == null) return 0
        var length: Long = 0
        for (file in root.listFiles()) {
            length += if (file.isDirectory) {
                getDirectorySize(file)
            } else {
                file.length()
            }
        }
        return length
    }

    /**
     * filter list with setting conditions (show hidden file, minimum file size)
     *
     * @param original original list
     * @return filtered result list
     */
    private fun filterList(original: List<FileData>): MutableList<FileData> {
        // Builds a new list and leaves the cached listing untouched, so a later filter change can
        // still see every entry.
        val list: MutableList<FileData> = ArrayList()
        val showHidden = PrefManager.getInstance().getBoolean(PrefKey.SHOW_HIDDEN_FILE, true)
        // The spinner index saved under SHOW_SIZE is turned into a size threshold by
        // Utils.getSizeFromSpinner.
        val minSize = Utils.getSizeFromSpinner(PrefManager.getInstance().getInt(PrefKey.SHOW_SIZE, 0))
        for (fileData in original) {
            // A name that starts with a dot, such as .nomedia, counts as hidden and is dropped
            // when the preference is off.
            if (!showHidden && fileData.name.startsWith(".")) {
                continue
            }
            // Any entry smaller than the threshold is dropped, directories included, since a
            // directory's size is the sum of its subtree.
            if (fileData.size < minSize) {
                continue
            }
            list.add(fileData)
        }
        return list
    }

    /*
    * delete recursively
    * */
    fun fileDelete(file: File) {
        // Children are removed first, because File.delete fails on a non-empty directory. An
        // unreadable directory lists no children.
        if (file.isDirectory()) {
            for (child in file.listFiles().orEmpty()) if (child.isDirectory()) fileDelete(child) else child.delete()
        }
        // Removes the file itself, or the directory once its children are gone; the boolean result
        // of delete is not checked.
        file.delete()
    }
}
