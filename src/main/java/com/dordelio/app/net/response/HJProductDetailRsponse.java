/*
 * Response describing a product: its name and float price, buy and comment counts, service time
 * and retention period as ints, a list of images, a description and a boolean collection flag.
 */
package com.dordelio.app.net.response;

import com.dordelio.app.net.response.bean.ImageVo;

import java.util.List;

public class HJProductDetailRsponse extends HJResponse {

	String productName;

	public String getProductName() {
		return productName;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public float getProductPrice() {
		return productPrice;
	}

	public int getServiceTime() {
		return serviceTime;
	}

	public int getRetentionPeriod() {
		return retentionPeriod;
	}

	public List<ImageVo> getImagesUrl() {
		return imagesUrl;
	}

	public int getCommentCount() {
		return commentCount;
	}

	/**
	 * The getter takes the name isCollection from the boolean field, so code that looks for a
	 * getIsCollection method will not find one.
	 */
	public boolean isCollection() {
		return isCollection;
	}

	public String getProductDescription() {
		return productDescription;
	}

	int buyCount;
	float productPrice;
	int serviceTime;
	int retentionPeriod;
	List<ImageVo> imagesUrl;
	int commentCount;
	boolean isCollection;
	String productDescription;
}
