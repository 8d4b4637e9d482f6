/*
 * Holds an image URL together with its width and height.
 */
package com.dordelio.app.model;

public class ImageModel
{
    public int imgWidth;
    public int imgHeight;
    public String imageUrl;
}
