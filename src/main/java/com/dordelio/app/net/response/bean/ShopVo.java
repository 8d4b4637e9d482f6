/*
 * One shop row of a list reply, with code, name, address, image, distance, score and order count,
 * readable only through getters. It is Serializable, so a row can be passed whole to another
 * screen.
 */
package com.dordelio.app.net.response.bean;

import java.io.Serializable;

/**
 * Shop row (same JSON fields as model/ShopModel).
 */
public class ShopVo implements Serializable {

    String shopCode;
    String shopName;
    String shopAddress;
    String imageUrl;
    /**
     * The distance and the order count arrive as strings and are kept as the server sends them, so
     * they are shown as is; only shopScore is numeric, as a float.
     */
    String distance;
    float shopScore;
    String shopOrdersCount;

    public String getShopCode() {
        return shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDistance() {
        return distance;
    }

    public float getShopScore() {
        return shopScore;
    }

    public String getShopOrdersCount() {
        return shopOrdersCount;
    }
}
