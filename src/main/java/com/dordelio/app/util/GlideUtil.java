/*
 * Loads an image URL into an ImageView through Glide, showing ic_default while loading and on
 * failure. The second variant also cross-fades the loaded image in.
 */
package com.dordelio.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dordelio.app.R;

public class GlideUtil {
	public static void loadImage(Context context, String uri, ImageView imageview){
		Glide.with(context).load(uri).placeholder(R.mipmap.ic_default).error(R.mipmap.ic_default).into(imageview);
	}
	
	public static void loadImageCrossFade(Context context, String uri, ImageView imageview){
		Glide.with(context).load(uri).placeholder(R.mipmap.ic_default).error(R.mipmap.ic_default).crossFade().into(imageview);
	}
}
