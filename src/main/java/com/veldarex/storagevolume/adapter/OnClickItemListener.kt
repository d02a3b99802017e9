/*
 * Callbacks that MainAdapter invokes with a row's FileData on tap or long press.
 */
package com.veldarex.storagevolume.adapter

import com.veldarex.storagevolume.data.FileData

interface OnClickItemListener {

	fun onLongClickFile(fileData: FileData)

	fun onClickFile(fileData: FileData)
}
