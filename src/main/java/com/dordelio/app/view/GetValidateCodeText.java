/*
 * Text control that starts a 60-second countdown when startCountdown is called. While it runs, the
 * control is disabled, shows the remaining seconds followed by a string resource, and uses the
 * disabled background. When the countdown finishes or is cancelled, the original text, the enabled
 * state and the enabled background come back. startCountdown, the timer callbacks and
 * cancelCountdown share originalText.
 */
package com.dordelio.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dordelio.app.R;

public class GetValidateCodeText extends TextViewEx
{
	/**
	 * Text saved by startCountdown and restored on finish or cancel. It is null until the first
	 * start.
	 */
	private String originalText;
	public GetValidateCodeText(Context context)
	{
		super(context);
	}
	public GetValidateCodeText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public GetValidateCodeText(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public GetValidateCodeText(Context context, AttributeSet attrs,int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * One timer created with the view: 60,000 ms in total with a tick every 1,000 ms. It is reused
	 * for every start.
	 */
	CountDownTimer countDownTimer  = new CountDownTimer(1000*60,1000) {
        @Override
        public void onFinish() {
            GetValidateCodeText.this.setEnabled(true);
            GetValidateCodeText.this.setBackgroundResource(R.drawable.shape_edit_code_right_enable);
            GetValidateCodeText.this.setText(originalText);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left: for example, 59,400 ms left shows "59" followed by the suffix
            // string.
            GetValidateCodeText.this.setText(String.valueOf(millisUntilFinished/1000)+getContext().getString(R.string.validatecode));
            GetValidateCodeText.this.setEnabled(false);
            GetValidateCodeText.this.setBackgroundResource(R.drawable.shape_edit_code_right_disenable);
        }
    };

	public void startCountdown() {
		originalText = GetValidateCodeText.this.getText().toString();
		GetValidateCodeText.this.setEnabled(false);
		// Pins the width to the current width so the countdown text does not make the control grow
		// or shrink.
		ViewGroup.LayoutParams params = GetValidateCodeText.this.getLayoutParams();
		params.width = GetValidateCodeText.this.getWidth();
		GetValidateCodeText.this.setLayoutParams(params);
		countDownTimer.start();
	}

	/**
	 * Also cancels the timer, so no later onTick or onFinish overwrites the restored text and
	 * state.
	 */
	public void cancelCountdown() {
		GetValidateCodeText.this.setEnabled(true);
		GetValidateCodeText.this.setBackgroundResource(R.drawable.shape_edit_code_right_enable);
		GetValidateCodeText.this.setText(originalText);
		countDownTimer.cancel();
	}
}
