/*
 * One product row of a list reply: id, name, image URL, price and buy count, readable only through
 * getters. It is Serializable, so a row can travel as an Intent or Bundle extra.
 */
package com.dordelio.app.net.response.bean;

import java.io.Serializable;

/**
 * Product row (same JSON fields as model/ProductModel).
 */
public class ProductVo implements Serializable {

    int productId;
    String productName;
    String imageUrl;
    /**
     * A double, so adding several prices can show binary rounding unless the result is formatted
     * for display.
     */
    double productPrice;
    int buyCount;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public int getBuyCount() {
        return buyCount;
    }
}
