package com.dordelio.app.net.response.bean;

import java.io.Serializable;

public class OrderVo implements Serializable {

    String orderCode;//订单号 当订单只有一个产品的时候orderCode是订单显示编号，当有多个产品的时候orderCode为子订单编号
    int orderState;//订单状态
    String orderStateText;//订单状态显示值
    String appointmentTime;//服务时间
    String serviceAddress;//服务地址
    String productName;//产品名称
    int productId;//产品ID
    String productImageUrl;//产品显示图
    /**
     * productPrice is one product's price and totalMoney is the amount actually paid. Both are
     * floats, so values like 0.1 are held as binary approximations.
     */
    float productPrice;//产品价格
    float totalMoney;//实付总金额
    String shopCode;//门店ID
    String shopName;//门店名称
    /**
     * Both stay 0 when no value is supplied, so guard them before dividing by either one.
     */
    int imgWidth;
    int imgHeight;

    //支付状态;1为现金支付，2为邮乐卡支付,0 待支付
    int payState;
    //是否显示,0为不显示,1为显示
    int isShow;
    //是否评价,0为未评论,1为已评论
    int isComment;
    //是否可以分享,1为可以,0为不可以
    int isShare;
    /**
     * Action flags with no value meanings given in this class. Each is an int that is 0 until it
     * is set or supplied.
     */
    int isCanPay;
    int isCanShow;
    int isCanShare;
    int isCanComment;
    int isCanCancel;
    int isCanReBuy;


    /**
     * Leaves every field at its default, 0 or null, for code that fills the fields directly.
     */
    public OrderVo() {
    }

    /**
     * Sets only the three identifiers. orderState, prices and all flags stay 0 and the text fields
     * stay null, so the object can refer to an order but cannot describe it.
     */
    public OrderVo(String orderCode, String shopCode,int productId) {
        this.orderCode = orderCode;
        this.shopCode=shopCode;
        this.productId=productId;
    }

    /**
     * Each isCan setter overwrites the stored value. Nothing here checks it against orderState or
     * payState.
     */
    public void setIsCanPay(int isCanPay) {
        this.isCanPay = isCanPay;
    }

    public void setIsCanShow(int isCanShow) {
        this.isCanShow = isCanShow;
    }

    public void setIsCanShare(int isCanShare) {
        this.isCanShare = isCanShare;
    }

    public void setIsCanComment(int isCanComment) {
        this.isCanComment = isCanComment;
    }

    public void setIsCanCancel(int isCanCancel) {
        this.isCanCancel = isCanCancel;
    }

    public void setIsCanReBuy(int isCanReBuy) {
        this.isCanReBuy = isCanReBuy;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getOrderStateText() {
        return orderStateText;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public int getPayState() {
        return payState;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getIsComment() {
        return isComment;
    }

    public int getIsShare() {
        return isShare;
    }

    /**
     * Let a caller change the display, comment and share flags in place, for example setting
     * isComment from 0 to 1.
     */
    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getIsCanPay() {
        return isCanPay;
    }

    public int getIsCanShow() {
        return isCanShow;
    }

    public int getIsCanShare() {
        return isCanShare;
    }

    public int getIsCanComment() {
        return isCanComment;
    }

    public int getIsCanCancel() {
        return isCanCancel;
    }

    public int getIsCanReBuy() {
        return isCanReBuy;
    }
}
