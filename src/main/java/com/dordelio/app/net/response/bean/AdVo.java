package com.dordelio.app.net.response.bean;

import java.io.Serializable;

/**
 * Banner ad (same JSON fields as model/AdModel); an empty adUrl means the ad opens its product list.
 */
public class AdVo implements Serializable {

    int id;
    String adPicUrl;
    String adUrl;

    public int getId() {
        return id;
    }

    public String getAdPicUrl() {
        return adPicUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
