package com.dordelio.app.model.request;

public class ReqLogin extends ReqBase {
    String Cellphone;
    String Password;

    /**
     * The second argument is stored as Password and is what getPassword returns.
     */
    public ReqLogin(String phone, String password) {
        this.Cellphone = phone;
        this.Password = password;
    }

    public String getCellphone() {
        return Cellphone;
    }


    public String getPassword() {
        return Password;
    }

}
