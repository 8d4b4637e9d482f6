/*
 * Request body for creating an order: customer id, shop code, product id, appointment time and a
 * ChildIds string.
 */
package com.dordelio.app.model.request;

public class ReqOrderCreate extends ReqBase {
      String CustomerId;
      String ShopCode;
      int ProductId;
      String AppointmentTime;
      String ChildIds;

    /**
     * childIds is a single string rather than a list, so its format is whatever the caller builds.
     */
    public ReqOrderCreate(String customerId,
                          String shopCode,
                          int productId,
                          String appointmentTime,
                          String childIds){
        this.CustomerId = customerId;
        this.ProductId = productId;
        this.ShopCode = shopCode;
        this.AppointmentTime = appointmentTime;
        this.ChildIds = childIds;
    }
}
