package com.dordelio.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.e_2;
import com.dordelio.app.R;

public class GlideUtil {
	public static void loadImage(Context context, String uri, ImageView imageview){
		e_2.c(context).a(uri).a(R.mipmap.ic_default).b(R.mipmap.ic_default).a(imageview);
	}
	
	public static void loadImageCrossFade(Context context, String uri, ImageView imageview){
		e_2.c(context).a(uri).a(R.mipmap.ic_default).b(R.mipmap.ic_default).a().a(imageview);
	}
}
