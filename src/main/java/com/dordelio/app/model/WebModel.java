/*
 * Serializable pair of a title and a URL, both set together by the constructor.
 */
package com.dordelio.app.model;

import java.io.Serializable;

public class WebModel implements Serializable {
    public String title;
    public String url;

    public WebModel(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
