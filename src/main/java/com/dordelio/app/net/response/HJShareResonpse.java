/*
 * Response holding the four parts of an order share: image URL, title, content and link URL. Each
 * is a String with a getter and setter, and all four stay null until set because none has an
 * initializer.
 */
package com.dordelio.app.net.response;

public class HJShareResonpse extends HJResponse {

	public String getOrderShareImageUrl() {
		return orderShareImageUrl;
	}
	public void setOrderShareImageUrl(String orderShareImageUrl) {
		this.orderShareImageUrl = orderShareImageUrl;
	}
	public String getOrderShareTitle() {
		return orderShareTitle;
	}
	public void setOrderShareTitle(String orderShareTitle) {
		this.orderShareTitle = orderShareTitle;
	}
	public String getOrderShareContent() {
		return orderShareContent;
	}
	public void setOrderShareContent(String orderShareContent) {
		this.orderShareContent = orderShareContent;
	}
	public String getOrderShareUrl() {
		return orderShareUrl;
	}
	public void setOrderShareUrl(String orderShareUrl) {
		this.orderShareUrl = orderShareUrl;
	}
	String orderShareImageUrl;
	String orderShareTitle;
	String orderShareContent;
	String orderShareUrl;
}
