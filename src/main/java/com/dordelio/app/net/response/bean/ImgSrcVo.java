package com.dordelio.app.net.response.bean;

/**
 * One uploaded image (zipped, Base64) of a comment or show; JSON {"imageStr": ...} like model/ImageSrcModel.
 */
public class ImgSrcVo {
    String imageStr;

    public ImgSrcVo(String imageStr) {
        this.imageStr = imageStr;
    }
}
