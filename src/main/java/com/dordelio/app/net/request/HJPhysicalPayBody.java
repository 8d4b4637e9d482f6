/*
 * Request body pairing a CardCode with a CustomerCode alongside the common HJBody fields; both
 * have getters and setters.
 */
package com.dordelio.app.net.request;

public class HJPhysicalPayBody extends HJBody {
    String CardCode;

    public String getCardCode() {
        return CardCode;
    }

    public void setCardCode(String cardCode) {
        CardCode = cardCode;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    /**
     * Declared after its accessors, yet an ordinary field that the constructor sets just like
     * CardCode.
     */
    String CustomerCode;


    public HJPhysicalPayBody(String cityName, int versionNumber, String cardCode, String customerCode) {
        super(cityName, versionNumber);
        CardCode = cardCode;
        CustomerCode = customerCode;
    }

}
