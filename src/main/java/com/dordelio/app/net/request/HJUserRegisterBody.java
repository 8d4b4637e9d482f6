/*
 * Body of users/register/userRegister, with the same fields and shape as the reset-password body:
 * Cellphone and Password on top of city and version.
 */
package com.dordelio.app.net.request;

public class HJUserRegisterBody extends HJBody {
    String Cellphone;
    String Password;

    public HJUserRegisterBody(String cityName, int versionNumber, String cellphone, String password) {
        super(cityName, versionNumber);
        Cellphone = cellphone;
        Password = password;
    }
}
