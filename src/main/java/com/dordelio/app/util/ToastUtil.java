/*
 * Shows short toasts through one lazily created Toast on the application context. Because it is
 * reused, new text replaces what is on screen instead of queuing another toast.
 */
package com.dordelio.app.util;

import android.widget.Toast;

import com.dordelio.app.HJApplication;

public class ToastUtil
{
  private static Toast toast;

  private static void ensureToast()
  {
    if (toast == null)
      toast = Toast.makeText(HJApplication.getInstance(), "", Toast.LENGTH_SHORT);
  }

  public static void show(int resId)
  {
    showWithDuration(resId, -1);
  }

  public static void showWithDuration(int resId, int duration)
  {
    ensureToast();
    toast.setText(resId);
    toast.show();
  }

  public static void show(String text)
  {
    showWithDuration(text, -1);
  }

  public static void showWithDuration(String text, int duration)
  {
    ensureToast();
    toast.setText(text);
    toast.show();
  }
}
