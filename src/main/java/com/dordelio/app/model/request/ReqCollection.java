package com.dordelio.app.model.request;

public class ReqCollection extends ReqBase {
    int CollectTag;
    String ShopCode;
    String CustomerId;
    int ProductId;
    int Types;

    /**
     * d fills CollectTag and type fills Types. Both are passed through unchecked.
     */
    public ReqCollection(int d, String sc,String customerId, int pid,int type) {
        this.CollectTag = d;
        this.ShopCode = sc;
        this.ProductId = pid;
        this.CustomerId = customerId;
        this.Types = type;
    }
}
