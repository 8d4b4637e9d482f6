package com.dordelio.app.model.request;

public class ReqLogin extends ReqBase {
    String Cellphone;
    String Password;

    /**
     * The second argument is stored as Password and is what getVcode returns.
     */
    public ReqLogin(String phone, String vcode) {
        this.Cellphone = phone;
        this.Password = vcode;
    }

    public String getCellphone() {
        return Cellphone;
    }


    public String getVcode() {
        return Password;
    }

}
