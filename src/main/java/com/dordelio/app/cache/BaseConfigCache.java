/*
 * Process-wide cache of the basic config response, stored in baseConfig.ser and loaded from disk
 * when first created.
 */
package com.dordelio.app.cache;

import android.content.Context;

import com.dordelio.app.net.response.HJBasicConfigRsponse;

public class BaseConfigCache extends BaseCache<HJBasicConfigRsponse> {
	public static BaseConfigCache baseConfigCache;
	public static final String file = "/baseConfig.ser";

	protected BaseConfigCache(Context ctx, String file) {
		super(ctx, file);
	}

	public static BaseConfigCache getInstance(Context ctx) {
		// Created lazily; only the first caller's context is used, and later contexts are ignored.
		if (baseConfigCache == null) {
			baseConfigCache = new BaseConfigCache(ctx, file);
		}
		return baseConfigCache;
	}
}
