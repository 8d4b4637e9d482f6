package com.dordelio.app.util;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dordelio.app.HJApplication;

public class KeyboardUtil
{

  public static void hideKeyboard(View view)
  {
    InputMethodManager imm = (InputMethodManager)HJApplication.getInstance().getSystemService("input_method");
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
}
