/*
 * Request body for a shop list carrying coordinates, a Sort code, page number and keyword, plus
 * the common HJBody fields.
 */
package com.dordelio.app.net.request;

public class HJShopListBody extends HJBody {

    public double getLng() {
        return lng;
    }

    /**
     * The float setter widens into a double field, so coordinates set here lose precision that the
     * constructor's double arguments keep.
     */
    public void setLng(float lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    double lng;
    double lat;
    int Sort;
    int Page;
    /**
     * keyword has no accessor, so only the constructor sets it.
     */
    String keyword;

    public HJShopListBody(String cityName, int versionNumber, double lng, double lat, int Sort, int Page, String keyword) {
        super(cityName, versionNumber);
        this.lng = lng;
        this.lat = lat;
        this.Sort = Sort;
        this.Page = Page;
        this.keyword = keyword;
    }

}
