/*
 * Serializable pair of a page title and a URL, both public and mutable.
 */
package com.dordelio.app.bean;

import java.io.Serializable;

public class HjWebBean implements Serializable {
	public String title, url;

	public HjWebBean(String title, String url) {
		this.title = title;
		this.url = url;
	}
}
