/*
 * Stores the application context in a shared static field and starts the Mobile Ads SDK when the
 * process is created.
 */
package com.veldarex.storagevolume.common

import android.content.Context
import com.google.android.gms.ads.MobileAds

class Application : android.app.Application() {

	companion object {

		@Volatile
		var context : Context? = null
			@JvmStatic get
	}

	override fun onCreate() {
		super.onCreate()

		context = applicationContext

		MobileAds.initialize(this)
	}
}
