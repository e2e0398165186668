/*
 * Builds image display options that cache in memory and on disk, honour EXIF rotation, and decode
 * to RGB_565 at two bytes per pixel with no alpha.
 */
package net.brareto.app.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderUtils {
	public static DisplayImageOptions getOption() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
