/*
 * Request body for one page of products tied to an ad id.
 */
package com.dordelio.app.model.request;

public class ReqProductAd extends ReqBase {
    int adId;
    int page;

    public ReqProductAd(int adId, int page){
        this.adId = adId;
        this.page = page;
    }

}
