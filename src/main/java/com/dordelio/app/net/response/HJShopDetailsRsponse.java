/*
 * Response describing one shop: its code, name, address, phone, service time, float score, order
 * count, distance, int collect and comment values, and lists of shop images and random products.
 * Every field is read through a getter.
 */
package com.dordelio.app.net.response;

import com.dordelio.app.net.response.bean.ImageVo;
import com.dordelio.app.net.response.bean.ProductVo;

import java.util.List;

public class HJShopDetailsRsponse extends HJResponse {
	 String shopCode;
	 String shopName;
	 String shopAddress;
	 String shopPhone;
	 String shopServiceTime;
	 float shopScore;
	 /**
	  * shopOrdersCount and distance are Strings, so they come back exactly as received and must be
	  * parsed before any numeric use.
	  */
	 String shopOrdersCount;
	 String distance;
	 int isCollect;
	 int commentCount;

	List<ImageVo> shopImageList;

	List<ProductVo> randomProductList;

	public String getShopCode() {
		return shopCode;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public String getShopPhone() {
		return shopPhone;
	}

	public String getShopServiceTime() {
		return shopServiceTime;
	}

	public float getShopScore() {
		return shopScore;
	}

	public String getShopOrdersCount() {
		return shopOrdersCount;
	}

	public String getDistance() {
		return distance;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public List<ImageVo> getShopImageList() {
		return shopImageList;
	}

	public List<ProductVo> getRandomProductList() {
		return randomProductList;
	}
}
