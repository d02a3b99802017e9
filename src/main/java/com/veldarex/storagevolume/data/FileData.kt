/*
 * Holds one file-system entry for display: directory flag, type category, size, path and name. The
 * fields are mutable so renames can update entries in place. MIME sorts a file name into a
 * category by its extension, and the companion orders lists by size.
 */
package com.veldarex.storagevolume.data

import com.veldarex.storagevolume.common.Constants
import java.util.Collections

class FileData {

	var isDirectory: Boolean = false
	var mimeType: MIME = MIME.NONE
	var size: Long = 0L
	var path = ""
	var name = ""

	override fun toString(): String {
		return "FileData{" +
				"isDirectory=" + isDirectory +
				", path='" + path + '\'' +
				", name='" + name + '\'' +
				", size=" + size +
				'}'
	}

	enum class MIME {

		NONE,
		IMAGE,
		VIDEO,
		AUDIO,
		DOCUMENT,
		APK;

		companion object {

			/**
			 * Lowercases the name and returns the first category whose suffix matches, checked in
			 * the order APK, audio, document, video, image. For example, "Setup.APK" gives APK,
			 * and a name matching no suffix gives NONE.
			 */
			fun getType(fileName: String): MIME {

				// check apk
				if(fileName.toLowerCase().endsWith(".apk"))
					return APK

				// check audio
				for(format: String in Constants.AUDIO_FORMATS)
					if(fileName.toLowerCase().endsWith(format))
						return AUDIO

				// check document
				for(format: String in Constants.DOCUMENT_FORMATS)
					if(fileName.toLowerCase().endsWith(format))
						return DOCUMENT

				// check video
				for(format: String in Constants.VIDEO_FORMATS)
					if(fileName.toLowerCase().endsWith(format))
						return VIDEO

				// check image
				for(format: String in Constants.IMAGE_FORMATS)
					if(fileName.toLowerCase().endsWith(format))
						return IMAGE

				return NONE
			}
		}
	}

	companion object {

		/**
		 * Sorts the given list in place, largest first, breaks ties by case-insensitive name, and
		 * returns that same list. For example, sizes 5, 9, 5 named b, x, A end up as x, A, b.
		 */
		fun sortFileDataBySize(list: MutableList<FileData>): List<FileData>{

			Collections.sort(list) { data_01, data_02 ->

				if(data_01.size > data_02.size)
					-1
				else if(data_01.size < data_02.size)
					1
				else
					data_01.name.compareTo(data_02.name, true)
			}

			return list
		}
	}
}
