/*
 * Request body updating a customer's head image: the image string and CustomerCode, plus the
 * common HJBody fields, each with a getter and setter.
 */
package com.dordelio.app.net.request;

public class HJUpdateHeadImgBody extends HJBody{
    /**
     * A plain String; no encoding or upload happens in this class.
     */
    String HeadImg;
    String CustomerCode;

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public HJUpdateHeadImgBody(String cityName, int versionNumber, String headImg, String customerCode) {
        super(cityName, versionNumber);
        HeadImg = headImg;
        CustomerCode = customerCode;
    }
}
