/*
 * A set of static helpers for opening the store page, dialing, checking phone numbers, zipping and
 * Base64-encoding files, building error texts, image loader options, dp conversion and response
 * toasts. The encoding path reads a file, wraps it in a one-entry zip held in memory and
 * Base64-encodes the zip bytes.
 */
package com.dordelio.app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.response.HJResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import retrofit2.Response;

public class SystemUtil {
	public static void openMarket(Context context, String appPackageName) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The market scheme opens the store app. If no activity handles it, startActivity
			// throws and the catch falls back to the store's web page.
			intent.setData(Uri.parse("market://details?id=" + appPackageName));
			// NEW_TASK lets a non-activity context start the activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ appPackageName));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static boolean isValidPhone(String phone) {
		Pattern p = Pattern
				.compile("^((?:13\\d|14[\\d]|15[\\d]|17[\\d]|18[\\d]|19[\\d]|12[\\d])-?\\d{5}(\\d{3}|\\*{3}))$");
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	public static String encodeFileBase64(String path) throws IOException {
		return Base64.encodeToString(zipFile(path),
                Base64.DEFAULT);
	}
	
	public static void dial(Context context, String number) {
    	Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(intent);
    }

    // Packs the file as a single "diy" zip entry, keeping its extension
    public static byte[] zipFile(String path) throws IOException {
		FileInputStream inputStream = null;
		byte[] data = null;
		File readFile = new File(path);
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The extension comes from the last dot in the path, so /sdcard/a.png gives the entry
			// name diy.png.
			int dotIndex = path.lastIndexOf(".");
			String entryName = "diy";
			if (dotIndex >= 0) {
				entryName += path.substring(dotIndex);
			}
			ZipEntry entry = new ZipEntry(entryName);
			ZipOutputStream zos = new ZipOutputStream(bos);
			inputStream = new FileInputStream(readFile);
			zos.putNextEntry(entry);
			byte[] inbuffer = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(inbuffer, 0, inbuffer.length)) != -1) {
				zos.write(inbuffer, 0, len);
			}
			zos.closeEntry();
			// finish and close complete the zip's central directory, so the bytes are taken only
			// after them.
			zos.finish();
			zos.close();
			data = bos.toByteArray();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null)
				inputStream.close();
		}
		// Stays null when an IOException was caught while zipping.
		return data;
	}

	// Text for a request that got no answer (no network, timeout ...)
	public static String getErrerMessage(Throwable t) {
		return t instanceof IOException ? "网络连接失败，请检查网络！" : t.getMessage();
	}

	// Text for an HTTP answer that is not 2xx
	public static <T> String getErrerMessage(Response<T> response) {
		return response == null ? "网络连接失败，请检查网络！" : "服务器错误：" + response.code() + " " + response.message();
	}

	public static DisplayImageOptions getImageLoaderDisplayImageOptions() {
		return getImageLoaderDisplayImageOptions(0);
	}

	// resId is shown while loading, for an empty URL and on failure (0 = nothing)
	public static DisplayImageOptions getImageLoaderDisplayImageOptions(int resId) {
		// RGB_565 uses two bytes per pixel instead of four, and ImageScaleType.NONE keeps the
		// image unscaled. Results are cached in memory and on disk.
		return new DisplayImageOptions.Builder().showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100).build();
	}

	public static String zipAndEncodeFile(String path) throws IOException {
		// Gives the same result as encodeFileBase64.
		return encodeFileBase64(path);
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 1 dp at density 2.75 gives 3.25, truncated to 3.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	// Toasts the server's message, or the default text when the server sent none
	public static void showResponseMessage(Context context, HJResponse response, String defaultMessage) {
		// response must not be null.
		XToast.show(context, TextUtils.isEmpty(response.getFailedMsg()) ? defaultMessage : response.getFailedMsg());
	}
}
