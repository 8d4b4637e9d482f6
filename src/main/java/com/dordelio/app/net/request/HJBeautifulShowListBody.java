/*
 * Request body for one page of the show list: the common HJBody fields plus a Page number that can
 * be read or replaced.
 */
package com.dordelio.app.net.request;

public class HJBeautifulShowListBody extends HJBody {
    int Page;

    public HJBeautifulShowListBody(String cityName, int versionNumber, int page) {
        super(cityName, versionNumber);
        Page = page;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }
}
