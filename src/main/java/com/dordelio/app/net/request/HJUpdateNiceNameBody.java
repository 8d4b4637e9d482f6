/*
 * Body of users/personalCenter/updateNiceName: city and version plus customerCode and
 * customerName, with lower-case keys unlike the capitalised ones in the other bodies.
 */
package com.dordelio.app.net.request;

public class HJUpdateNiceNameBody extends HJBody {
    String customerCode;
    String customerName;

    public HJUpdateNiceNameBody(String cityName, int versionNumber, String customerCode, String customerName) {
        super(cityName, versionNumber);
        this.customerCode = customerCode;
        this.customerName = customerName;
    }
}
