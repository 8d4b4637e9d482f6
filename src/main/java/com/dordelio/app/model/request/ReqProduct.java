/*
 * Request body for a page of products filtered by category, customer, shop, keyword and product
 * type, with a sort code.
 */
package com.dordelio.app.model.request;

public class ReqProduct extends ReqBase {
    int Category;
    String CustomerId ;
    String ShopCode;
    String keyword ;
    int ProductTypeId;
    int Sort;
    int Page;

    /**
     * The parameter order puts page before sort, although the fields are declared with Sort before
     * Page.
     */
    public ReqProduct(int category,String customerId , String shopCode,String keyword,int typeid,int page,int sort) {
        this.Category = category;
        this.CustomerId = customerId;
        this.ShopCode = shopCode;
        this.keyword = keyword;
        this.ProductTypeId = typeid;
        this.Sort = sort;
        this.Page = page;
    }
}
