/*
 * Payment methods, each with a fixed int code (1, 2 or 3) returned by getValue and a display name
 * returned by getName.
 */
package com.dordelio.app.model;

public enum PayType
{
    AmmountPay(1, "账户支付"),
    Alipay(2, "支付宝支付"),
    WXPay(3, "微信支付");

    int mValue;

    String mName;

    PayType(int id, String name)
    {
        this.mValue = id;
        mName = name;
    }

    public int getValue()
    {
        return mValue;
    }

    public String getName()
    {
        return mName;
    }
}
