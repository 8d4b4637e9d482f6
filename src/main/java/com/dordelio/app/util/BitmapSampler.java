/*
 * Decodes an image file scaled down toward a requested size. A first pass reads only the
 * dimensions, and the sample factor chosen from them drives the real decode.
 */
package com.dordelio.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapSampler
{
  private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
  {
    int height = options.outHeight;
    int width = options.outWidth;
    int sampleSize = 1;

    if ((height > reqHeight) || (width > reqWidth))
    {
      // Only the longer side sets the factor. For example, 3000 wide by 4000 high with 1024
      // requested gives round(3.91) = 4.
      if (height > width)
        sampleSize = Math.round((float) height / reqHeight);
      else {
        sampleSize = Math.round((float) width / reqWidth);
      }
    }
    return sampleSize;
  }

  public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filePath, options);

    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(filePath, options);
  }
}
