/*
 * Wraps one image string; lists of these fill the Images field of ReqCommentAdd and ReqShowAdd.
 */
package com.dordelio.app.model;

public class ImageSrcModel
{
    public String imageStr;

    public ImageSrcModel(String imageStr)
    {
        this.imageStr = imageStr;
    }
}
