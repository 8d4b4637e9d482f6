/*
 * Request body for a show: its name, an order code and a list of ImageSrcModel images.
 */
package com.dordelio.app.model.request;

import com.dordelio.app.model.ImageSrcModel;

import java.util.List;

public class ReqShowAdd extends ReqBase {

    public String ShowName;
    public String OrderCode;
    public List<ImageSrcModel> Images;

    public ReqShowAdd(String name, String code, List<ImageSrcModel> images) {
        this.ShowName = name;
        this.OrderCode = code;
        // Keeps the caller's list itself, not a copy.
        this.Images = images;
    }
}
