package com.dordelio.app.net.request;

/**
 * Request body for one page of a shop's comments selected by an Ealuate code, plus the common
 * HJBody fields.
 */
public class HJGetCommentListBody extends HJBody {
    String ShopCode;
    /**
     * Under Gson's default field naming this name becomes the JSON key, so renaming it changes the
     * request.
     */
    int Ealuate;
    int Page;

    public String getShopCode() {
        return ShopCode;
    }

    public void setShopCode(String shopCode) {
        ShopCode = shopCode;
    }

    public int getEaluate() {
        return Ealuate;
    }

    public void setEaluate(int ealuate) {
        Ealuate = ealuate;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public HJGetCommentListBody(String cityName, int versionNumber, String shopCode, int ealuate, int page) {
        super(cityName, versionNumber);
        ShopCode = shopCode;
        Ealuate = ealuate;
        Page = page;
    }
}
