package com.dordelio.app.net.response.bean;

import java.io.Serializable;

/**
 * Image URL (same JSON field as model/ImageModel).
 */
public class ImageVo implements Serializable {

    String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
