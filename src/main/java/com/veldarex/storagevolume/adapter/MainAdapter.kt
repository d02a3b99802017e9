/*
 * Shows a list of FileData entries as rows built from layout_file and picks an icon for each row.
 * Directories get a folder drawable, images and videos get a Glide thumbnail, APKs show the
 * archive's own icon, and other files get fixed drawables. Taps and long presses pass the row's
 * entry to OnClickItemListener. setList swaps in a whole new list, while itemRenamed and
 * removeItem find an entry by name and refresh only that row.
 */
package com.veldarex.storagevolume.adapter

import android.content.Context
import android.content.pm.PackageInfo
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.veldarex.storagevolume.R
import com.veldarex.storagevolume.data.FileData
import com.veldarex.storagevolume.util.Utils
import java.io.File

class MainAdapter(
	private val context: Context,
	private val listener: OnClickItemListener
) : RecyclerView.Adapter<MainAdapter.ViewHolder>() {

	private val TAG = "MainAdapter"

	/**
	 * setList replaces this with the caller's list object itself, so removeItem and itemRenamed
	 * change that same list.
	 */
	private var items: MutableList<FileData> = ArrayList()


	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

		val inflater = LayoutInflater.from(parent.context)
		val view = inflater.inflate(R.layout.layout_file, parent, false)
		return ViewHolder(view)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {

		val data = items[position]
		// Each bind sets new listeners that capture this position's entry, so a recycled holder
		// never reports the item it showed before.
		holder.layout.setOnClickListener{listener.onClickFile(data)}

		holder.layout.setOnLongClickListener {

			listener.onLongClickFile(data)

			// Returning true consumes the long press, so no ordinary click follows it.
			true
		}

		// A recycled holder may still be loading the thumbnail of the item it showed before.
		Glide.with(context).clear(holder.icon)

		if(data.isDirectory){

			// A leading dot marks the entry as hidden, so ".config" gets folder_hidden.
			if(data.name.startsWith("."))
				holder.icon.setImageResource(R.drawable.folder_hidden)
			else
				holder.icon.setImageResource(R.drawable.folder)
		}
		else {

			when(data.mimeType){
				FileData.MIME.DOCUMENT -> {

					holder.icon.setImageResource(R.drawable.file_document)
				}
				FileData.MIME.AUDIO -> {

					holder.icon.setImageResource(R.drawable.file_audio)
				}
				FileData.MIME.VIDEO,
				FileData.MIME.IMAGE -> {

					// Both videos and images load as a bitmap from the local file, which gives a
					// still frame for a video.
					Glide.with(context).asBitmap().load(Uri.fromFile(File(data.path))).into(holder.icon)
				}
				FileData.MIME.APK -> {

					val packageManager = context.packageManager

					// Reads the archive without installing it. If the file cannot be parsed, the
					// result is null, the icon is null and the image view is cleared.
					var packageInfo: PackageInfo? = packageManager.getPackageArchiveInfo(data.path, 0)

					// Pointing both source paths at the archive lets loadIcon read resources from
					// the uninstalled file.
					packageInfo?.applicationInfo?.sourceDir = data.path
					packageInfo?.applicationInfo?.publicSourceDir = data.path

					val icon = packageInfo?.applicationInfo?.loadIcon(packageManager)

					holder.icon.setImageDrawable(icon)
				}
				else -> {
					if(data.name.startsWith("."))
						holder.icon.setImageResource(R.drawable.file_hidden)
					else
						holder.icon.setImageResource(R.drawable.file)
				}
			}
		}

		holder.name.text = data.name
		holder.size.text = Utils.getFileSize(data.size)
	}

	override fun getItemCount(): Int { return items.size }

	override fun getItemId(position: Int): Long { return position.toLong() }

	fun setList(itemList: MutableList<FileData>){

		this.items = itemList
		notifyDataSetChanged()
	}

	fun itemRenamed(oldName: String, newName: String, newPath: String){

		// Matches by name only: the first entry named oldName is changed in place and the scan
		// stops there.
		for(i in 0 until items.size){

			if(TextUtils.equals(items[i].name, oldName)) {

				items[i].path = newPath
				items[i].name = newName

				notifyItemChanged(i)

				break
			}
		}
	}

	fun removeItem(name: String){

		for (i in 0 until items.size){

			if(TextUtils.equals(items[i].name, name)){

				// The entry is removed before notifying so the row count matches the list.
				// Stopping right after avoids scanning indices that have shifted.
				items.removeAt(i)
				notifyItemRemoved(i)

				break
			}
		}
	}

	inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

		var layout: View = itemView.findViewById(R.id.layout)

		var icon: ImageView = itemView.findViewById(R.id.img_icon)

		var name: TextView = itemView.findViewById(R.id.txt_name)

		var size: TextView = itemView.findViewById(R.id.txt_size)
	}
}
