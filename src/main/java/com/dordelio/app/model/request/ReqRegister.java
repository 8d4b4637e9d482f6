/*
 * Request body for registration, holding a phone number, a password and a Vcode string.
 */
package com.dordelio.app.model.request;

public class ReqRegister extends ReqBase {
    String Cellphone;
    String password;
    String Vcode;

    public ReqRegister(String phone, String password, String vcode) {
        this.Cellphone = phone;
        this.password = password;
        this.Vcode = vcode;
    }
}
