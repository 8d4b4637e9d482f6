/*
 * Body of orders/get/orderCance: city and version from HJBody plus OrderCode and Remark, whose
 * capitalised field names become the JSON keys.
 */
package com.dordelio.app.net.request;

public class HJOrderCancelBody extends HJBody {
    String OrderCode;
    String Remark;

    public HJOrderCancelBody(String cityName, int versionNumber, String orderCode, String remark) {
        super(cityName, versionNumber);
        OrderCode = orderCode;
        Remark = remark;
    }
}
