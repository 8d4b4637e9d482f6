/*
 * Body of users/register/resetPassword: city and version plus Cellphone and the new Password,
 * passed on without any change.
 */
package com.dordelio.app.net.request;

public class HJResetPasswordBody extends HJBody {
    String Cellphone;
    String Password;

    public HJResetPasswordBody(String cityName, int versionNumber, String cellphone, String password) {
        super(cityName, versionNumber);
        Cellphone = cellphone;
        Password = password;
    }
}
