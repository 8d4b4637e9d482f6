/*
 * Request body holding a product id and a customer id.
 */
package com.dordelio.app.model.request;

public class ReqProductDetail extends ReqBase {

    int ProductId;
    String CustomerId;

    public ReqProductDetail( int ProductId, String CustomerId) {
        this.ProductId = ProductId;
        this.CustomerId = CustomerId;
    }

}
