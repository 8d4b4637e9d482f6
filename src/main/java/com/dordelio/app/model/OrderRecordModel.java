/*
 * Serializable record of one order state change: order id, state code and text, operation time,
 * customer id and shop id.
 */
package com.dordelio.app.model;

import java.io.Serializable;

public class OrderRecordModel implements Serializable {
    public String orderId;
    public String orderStateDesc;
    public int orderState;
    public String operateTime;
    public String customerId;
    public String shopId;
}
