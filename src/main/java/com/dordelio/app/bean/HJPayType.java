package com.dordelio.app.bean;

/**
 * 支付方式: the value is sent as PayType and compared with HJOrderPayRsponse.getPayType().
 */
public enum HJPayType {
    AmmountPay(1),
    Alipay(2),
    WXPay(3);

    int mValue;

    HJPayType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
