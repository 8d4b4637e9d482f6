/*
 * Radio button that applies the app's system typeface on creation; every constructor ends in
 * init(), so buttons built in code and inflated from XML get the same font.
 */
package com.dordelio.app.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.dordelio.app.SysTypeface_;

/**
 * RadioButton控件
 */
public class RadioButtonEx extends RadioButton {
	public RadioButtonEx(Context context) {
		super(context);
		init();
	}

	public RadioButtonEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RadioButtonEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Only for Lollipop or later, where the four-argument superclass constructor exists.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public RadioButtonEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/**
	 * Runs after super so getContext() is set; the font comes from the SysTypeface_ instance for
	 * that context.
	 */
	void init() {
		// 设置字体样式
		setTypeface(SysTypeface_.getInstance_(getContext()).getSystemTypeface());
	}
}
