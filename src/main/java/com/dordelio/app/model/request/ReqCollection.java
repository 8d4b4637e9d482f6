package com.dordelio.app.model.request;

public class ReqCollection extends ReqBase {
    int CollectTag;
    String ShopCode;
    String CustomerId;
    int ProductId;
    int Types;

    /**
     * collectTag fills CollectTag and type fills Types. Both are passed through unchecked.
     */
    public ReqCollection(int collectTag, String shopCode,String customerId, int productId,int type) {
        this.CollectTag = collectTag;
        this.ShopCode = shopCode;
        this.ProductId = productId;
        this.CustomerId = customerId;
        this.Types = type;
    }
}
