package com.example.mycookbook2;

import android.content.Context;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in: Robolectric's package manager cannot register the package monitor that
 * ShareActionProvider's chooser model sets up, so registering does nothing here.
 */
@Implements(className = "com.android.internal.content.PackageMonitor", isInAndroidSdk = false)
public class ShadowPackageMonitor {

	/**
	 * Same signature as the framework method it replaces. Does nothing, so no monitor is
	 * registered.
	 */
	@Implementation
	protected void register(Context context, Looper thread, boolean externalStorage) {
	}
}
