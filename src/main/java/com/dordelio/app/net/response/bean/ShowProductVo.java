package com.dordelio.app.net.response.bean;

import java.io.Serializable;

public class ShowProductVo implements Serializable {

    int productId;//产品ID;
    String showName;//显示名称
    String showImageUrl;//显示图路径
    int productTypeId;//产品类型
    /**
     * Both default to 0 when absent, so a caller computing an aspect ratio must guard against
     * zero.
     */
    int imgWidth;//图片宽
    int imgHeight;//图片高

    public int getProductId() {
        return productId;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public String getShowName() {
        return showName;
    }

    public String getShowImageUrl() {
        return showImageUrl;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }
}
