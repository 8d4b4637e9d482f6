/*
 * Response carrying three share settings (order, product and shop), a counts string, a tag list, a
 * list of product types and a FAQ URL, each with a getter and setter.
 */
package com.dordelio.app.net.response;

import com.dordelio.app.net.response.bean.ProTypeVo;
import com.dordelio.app.net.response.bean.ShareVo;

import java.io.Serializable;
import java.util.List;

/**
 * Because Serializable is declared, Java serialization of an instance succeeds only if the ShareVo
 * and ProTypeVo values held in its fields can be serialized too.
 */
public class HJBasicConfigRsponse extends HJResponse implements Serializable {
	ShareVo orderShare;

	public ShareVo getOrderShare() {
		return orderShare;
	}

	public void setOrderShare(ShareVo orderShare) {
		this.orderShare = orderShare;
	}

	public ShareVo getProductShare() {
		return productShare;
	}

	public void setProductShare(ShareVo productShare) {
		this.productShare = productShare;
	}

	public ShareVo getShopShare() {
		return shopShare;
	}

	public void setShopShare(ShareVo shopShare) {
		this.shopShare = shopShare;
	}

	ShareVo productShare;
	ShareVo shopShare;
	public String getCounts() {
		return counts;
	}

	public void setCounts(String counts) {
		this.counts = counts;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public List<ProTypeVo> getProTypes() {
		return proTypes;
	}

	public void setProTypes(List<ProTypeVo> proTypes) {
		this.proTypes = proTypes;
	}

	public String getFaqUrl() {
		return faqUrl;
	}

	public void setFaqUrl(String faqUrl) {
		this.faqUrl = faqUrl;
	}

	/**
	 * counts is held as a String, not a number, so callers must parse it before doing any
	 * arithmetic with it.
	 */
	String counts;
	List<String> tags;
	List<ProTypeVo> proTypes;
	String faqUrl;

}
