/*
 * Request body reporting device and client details (IMEI, screen, phone, network, service
 * provider, level and Hstype) on top of the common HJBody fields, with a getter and setter for
 * each.
 */
package com.dordelio.app.net.request;

public class HJBasicConfigBody extends HJBody {

    String Imei;
    String Screen;
    /**
     * The empty-string default never survives construction, because the constructor assigns
     * whatever Phone it receives, null included.
     */
    String Phone = "";
    String Network;
    String ServiceProvider;
    String Level;
    String Hstype;

    /**
     * Parameters Imei, Screen and Phone shadow the fields of the same name, which is why those
     * three assignments need this; the others use lower-case parameter names.
     */
    public HJBasicConfigBody(String cityName, int versionNumber, String Imei, String Screen, String Phone, String network, String serviceProvider, String level, String hstype) {
        super(cityName, versionNumber);
        this.Imei = Imei;
        this.Screen = Screen;
        this.Phone = Phone;
        Network = network;
        ServiceProvider = serviceProvider;
        Level = level;
        Hstype = hstype;
    }

    public String getImei() {
        return Imei;
    }

    public void setImei(String imei) {
        Imei = imei;
    }

    public String getScreen() {
        return Screen;
    }

    public void setScreen(String screen) {
        Screen = screen;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getNetwork() {
        return Network;
    }

    public void setNetwork(String network) {
        Network = network;
    }

    public String getServiceProvider() {
        return ServiceProvider;
    }

    public void setServiceProvider(String serviceProvider) {
        ServiceProvider = serviceProvider;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getHstype() {
        return Hstype;
    }

    public void setHstype(String hstype) {
        Hstype = hstype;
    }
}
