/*
 * Request body for a verification code, holding a phone number and report type and business type
 * strings, each with a getter and a setter.
 */
package com.dordelio.app.model.request;

public class ReqVerifyCode extends ReqBase{
    String Cellphone;
    String ReportType;
    String BusinessType;

    /**
     * The phone argument fills Cellphone, and the setters let a caller change any of the three
     * fields after construction.
     */
    public ReqVerifyCode(String phone,String ReportType,String BusinessType) {
        this.Cellphone = phone;
        this.ReportType = ReportType;
        this.BusinessType = BusinessType;
    }

    public String getBusinessType() {
        return BusinessType;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public String getReportType() {
        return ReportType;
    }

    public void setBusinessType(String businessType) {
        BusinessType = businessType;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public void setReportType(String reportType) {
        ReportType = reportType;
    }

}
