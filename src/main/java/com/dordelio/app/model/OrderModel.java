/*
 * Serializable record of one order for display: codes, shop and product, price and total,
 * appointment, technician, service address, image size and a set of int state flags.
 */
package com.dordelio.app.model;

import java.io.Serializable;

public class OrderModel implements Serializable
{
    public String orderCode;
    public String orderStateText;
    public String shopName;
    public String shopCode;
    public int productId;
    public String productName;
    public double productPrice;
    public String appointmentTime;
    public double totalMoney;
    public String techPhone;
    public String techName;
    public String serviceAddress;
    /**
     * Each isCan* and is* flag is a plain int with no conversion here, so callers decide which
     * values count as set.
     */
    public int isCanCancel;
    public int isCanComment;
    public int isComment;
    public int isCanPay;
    public int isCanShare;
    public int isCanShow;
    public int isCanReBuy;
    public int isShare;
    public int orderState;
    public int payState;
    public int isShow;
    public String productImageUrl;
    public int imgWidth;
    public int imgHeight;
}
