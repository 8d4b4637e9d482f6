/*
 * Pairs a local file path with a decoded Bitmap; nothing here checks that the two match.
 */
package com.dordelio.app.model;

import android.graphics.Bitmap;

public class ImageLocalModel
{
    public String filepath;
    public Bitmap bitmap;
}
