/*
 * Request body for a page of products carrying category, customer id, shop code, keyword, product
 * type id, Sort code and page number, plus the common HJBody fields. Each value has a getter and
 * setter.
 */
package com.dordelio.app.net.request;

public class HJProductListBody extends HJBody {
    int Category;
    String CustomerId;
    String ShopCode;
    /**
     * Lower-case while its neighbours are capitalised, so under Gson's default naming its key is
     * keyword, not Keyword.
     */
    String keyword;
    int ProductTypeId;
    int Sort;
    int Page;

    public int getCategory() {
        return Category;
    }

    public void setCategory(int category) {
        Category = category;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getShopCode() {
        return ShopCode;
    }

    public void setShopCode(String shopCode) {
        ShopCode = shopCode;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getProductTypeId() {
        return ProductTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        ProductTypeId = productTypeId;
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

    /**
     * Three int arguments (category, productTypeId, sort) plus page sit among the strings; mixing
     * up the ints still compiles and changes the query silently.
     */
    public HJProductListBody(String cityName, int versionNumber, int category, String customerId, String shopCode, String keyword, int productTypeId, int sort, int page) {
        super(cityName, versionNumber);
        Category = category;
        CustomerId = customerId;
        ShopCode = shopCode;
        this.keyword = keyword;
        ProductTypeId = productTypeId;
        Sort = sort;
        Page = page;
    }
}
