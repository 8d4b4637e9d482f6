/*
 * Request body that holds a cellphone number, a code value and a business type, added to the city
 * name and version that the superclass constructor takes. Each of the three has a plain getter and
 * setter, so any of them can be replaced after construction.
 */
package com.dordelio.app.net.request;

public class HJVerificationCodeBody extends HJBody {
	public String getCellphone() {
		return Cellphone;
	}

	public void setCellphone(String cellphone) {
		Cellphone = cellphone;
	}

	public String getVcode() {
		return Vcode;
	}

	public void setVcode(String vcode) {
		Vcode = vcode;
	}

	/**
	 * These fields are package-private, so code in the same package can set them without the
	 * setters.
	 */
	String Cellphone;
	String Vcode;
	String BusinessType;
	public String getBusinessType() {
		return BusinessType;
	}

	public void setBusinessType(String businessType) {
		BusinessType = businessType;
	}

	/**
	 * HJBody receives cityName and version first, then the three fields are assigned as given.
	 */
	public HJVerificationCodeBody(String cityName, int version, String cellphone,
			String vcode, String businessType) {
		super(cityName, version);
		Cellphone = cellphone;
		Vcode = vcode;
		BusinessType = businessType;
	}
}
