/*
 * Share reply holding the url, title, content and image url for sharing an order, each in a
 * package-private field behind a getter and setter pair, alongside ResBase's error fields.
 */
package com.dordelio.app.model.response;

/**
 * 分享数据响应实体
 * 
 */
public class ResShare extends ResBase {

	/** 分享链接 */
	String orderShareUrl;
	/** 分享标题 */
	String orderShareTitle;
	/** 分享内容 */
	String orderShareContent;
	/** 分享图片链接 */
	String orderShareImageUrl;

	public String getOrderShareContent() {
		return orderShareContent;
	}

	public String getOrderShareImageUrl() {
		return orderShareImageUrl;
	}

	public String getOrderShareTitle() {
		return orderShareTitle;
	}

	public String getOrderShareUrl() {
		return orderShareUrl;
	}

	/**
	 * The setters let code outside this package fill in or replace each share value; no checks are
	 * made, so a null is stored as given.
	 */
	public void setOrderShareContent(String orderShareContent) {
		this.orderShareContent = orderShareContent;
	}

	public void setOrderShareImageUrl(String orderShareImageUrl) {
		this.orderShareImageUrl = orderShareImageUrl;
	}

	public void setOrderShareTitle(String orderShareTitle) {
		this.orderShareTitle = orderShareTitle;
	}

	public void setOrderShareUrl(String orderShareUrl) {
		this.orderShareUrl = orderShareUrl;
	}

}
