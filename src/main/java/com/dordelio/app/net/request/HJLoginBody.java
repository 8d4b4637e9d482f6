package com.dordelio.app.net.request;

/**
 * Login request body holding a cellphone number and password with the common HJBody fields; both
 * are read-only after construction.
 */
public class HJLoginBody extends HJBody {
    public String getCellphone() {
        return Cellphone;
    }

    public String getPassword() {
        return Password;
    }

    String Cellphone;
    String Password;

    public HJLoginBody(String cityName, int versionNumber, String cellphone, String password) {
        super(cityName, versionNumber);
        Cellphone = cellphone;
        Password = password;
    }
}
