/*
 * Request body that holds a cellphone number, a report type and a business type, added to the city
 * name and version that go to the superclass constructor.
 */
package com.dordelio.app.net.request;

public class HJVerifyCodeBody extends HJBody {
	String Cellphone;

	public String getCellphone() {
		return Cellphone;
	}

	public void setCellphone(String cellphone) {
		Cellphone = cellphone;
	}

	public String getReportType() {
		return ReportType;
	}

	public void setReportType(String reportType) {
		ReportType = reportType;
	}
	String ReportType;

	public String getBusinessType() {
		return BusinessType;
	}

	public void setBusinessType(String businessType) {
		BusinessType = businessType;
	}
	String BusinessType;

	/**
	 * The three strings are stored as given, and nothing here rejects null or empty values.
	 */
	public HJVerifyCodeBody(String cityName, int version, String cellphone,
			String reportType, String businessType) {
		super(cityName, version);
		Cellphone = cellphone;
		ReportType = reportType;
		BusinessType = businessType;
	}
}
