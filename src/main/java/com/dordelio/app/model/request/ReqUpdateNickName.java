package com.dordelio.app.model.request;

public class ReqUpdateNickName extends ReqBase {

    String customerCode;
    String customerName;

    /**
     * mUserId fills customerCode and newname fills customerName.
     */
    public ReqUpdateNickName(String mUserId,String newname){
        this.customerCode = mUserId;
        this.customerName = newname;
    }
}
