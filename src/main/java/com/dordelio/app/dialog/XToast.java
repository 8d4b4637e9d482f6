/*
 * Shows short toasts through one shared Toast, so a new message replaces the text of the current
 * toast instead of queueing another.
 */
package com.dordelio.app.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public class XToast {
	static Toast toast = null;

	public static void show(Context context, int resId) {
		show(context, context.getString(resId));
	}

	public static void show(Context context, String format, Object... args) {
		// For example show(ctx, "%d left", 3) shows "3 left".
		show(context, String.format(format, args));
	}

	public static void show(Context context, String messgae) {
		if (toast == null) {
			toast = Toast.makeText(context, messgae, Toast.LENGTH_SHORT);
			toast.show();
		} else {
			toast.setText(messgae);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
}
