package com.dordelio.app.net.response.bean;

import java.io.Serializable;

public class OrderRecordVo implements Serializable {

    String orderId;//订单ID;
    /**
     * Only the two codes in the comment are documented here. The readable form comes separately in
     * orderStateDesc, so the two can be shown without mapping codes.
     */
    int orderState;//订单状态;1未结算，2未付款
    String operateTime;//操作时间;

    String customerId;
    String shopId;//门店ID;
    String orderStateDesc;//订单状态描述;

    public String getCustomerId() {
        return customerId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getOrderStateDesc() {
        return orderStateDesc;
    }

    public String getOperateTime() {
        return operateTime;
    }
}
