/*
 * Connects the multi-image selector's loader to ImageUtils, treating each URL as a local file
 * path. Clearing the memory cache does nothing.
 */
package com.zenvitor.app.framework.image;

import android.content.Context;
import android.widget.ImageView;

import com.darsh.multipleimageselect.loader.ImageLoader;

/**
 * 替换多图选择器的图像加载器
 */
public class ThirdImageLoader implements ImageLoader {

	@Override
	public void clearMemoryCache( ) {
	}

	@Override
	public void displayImage( Context context, String url, ImageView imageView ) {
		ImageUtils.displayFile( url, imageView );
	}
}
