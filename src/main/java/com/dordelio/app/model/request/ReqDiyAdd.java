/*
 * Request body pairing a DiyImage string with a customer id, a shop code and an appointment time.
 */
package com.dordelio.app.model.request;

public class ReqDiyAdd extends ReqBase {
    String DiyImage;
    String CustomerId;
    String ShopCode;
    String AppointmentTime;

    /**
     * picstring fills DiyImage and time fills AppointmentTime.
     */
    public ReqDiyAdd(String picstring, String customerId,String shopCode, String time) {
        this.DiyImage = picstring;
        this.CustomerId = customerId;
        this.ShopCode = shopCode;
        this.AppointmentTime = time;
    }
}
