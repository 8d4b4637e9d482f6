/*
 * Request body holding a head image string and the customer code it belongs to.
 */
package com.dordelio.app.model.request;

public class ReqUpdateHeadPic extends ReqBase {
    String headImg;
    String customerCode;

    public ReqUpdateHeadPic(String img, String customerCode){
        this.headImg = img;
        this.customerCode = customerCode;
    }
}
