/*
 * Hides the soft keyboard for the window holding the given view, using the input method service
 * from the application context.
 */
package com.dordelio.app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dordelio.app.HJApplication;

public class KeyboardUtil
{

  public static void hideKeyboard(View view)
  {
    InputMethodManager imm = (InputMethodManager)HJApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
}
