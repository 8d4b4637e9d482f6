/*
 * Request body for a share action with order code, customer id and sharePartal, where shareType is
 * fixed at 1 and no field has accessors.
 */
package com.dordelio.app.net.request;

public class HJShareBody extends HJBody {
    String OrderCode;
    String CustomerId;
    String sharePartal;

    int shareType;

    public HJShareBody(String cityName, int versionNumber, String orderCode, String customerId, String sharePartal) {
        super(cityName, versionNumber);
        OrderCode = orderCode;
        CustomerId = customerId;
        this.sharePartal = sharePartal;
        this.shareType = 1;
    }

}
