/*
 * Request body for one ad's details, carrying AdId and a Page number on top of the common HJBody
 * fields; both can be read and replaced.
 */
package com.dordelio.app.net.request;

public class HJAdDetailBody extends HJBody {

    public int getAdId() {
        return AdId;
    }

    public void setAdId(int adId) {
        AdId = adId;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    int AdId;
    int Page;

    public HJAdDetailBody(String cityName, int versionNumber, int adId, int page) {
        super(cityName, versionNumber);
        AdId = adId;
        Page = page;
    }
}
