package com.dordelio.app.net.response.bean;

import java.io.Serializable;

public class CustomerAmountDetailVo implements Serializable {

    /**
     * Both codes stay raw ints; turning them into labels is left to callers.
     */
    int paymentType;//付款方式0-现金,1-微信,2-支付宝,3微信小程序
    int consumType;//消费类型0-线上交易(在线支付),1-线下交易(现场支付)
    float amount;//交易金额
    String createTime;//交易时间
    String stateStr;//交易状态文本

    public int getPaymentType() {
        return paymentType;
    }

    public int getConsumType() {
        return consumType;
    }

    public float getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStateStr() {
        return stateStr;
    }
}
