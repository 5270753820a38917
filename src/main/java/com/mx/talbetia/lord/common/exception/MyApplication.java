/*
 * Sets up, when the process starts, the one image loader and the display options that list rows
 * reach through getInstance.
 */
package com.mx.talbetia.lord.common.exception;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the image loader and options that the lists share.
 */
public class MyApplication extends Application {
	/**
	 * Set only in onCreate, so getInstance returns null to any code that runs before the
	 * application is created.
	 */
	private static MyApplication instance;
	public ImageLoader imageLoader;
	public DisplayImageOptions options;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Every display that uses these options caches its images both in memory and on disc.
		options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
	}
}
