/*
 * Request body for one product's details by ProductId, with the requesting CustomerId and the
 * common HJBody fields; values are read-only after construction.
 */
package com.dordelio.app.net.request;

public class HJProductDetailBody extends HJBody {

    public String getCustomerId() {
        return CustomerId;
    }

    public int getProductId() {
        return ProductId;
    }

    String CustomerId;

    int ProductId;

    public HJProductDetailBody(String cityName, int versionNumber, String customerId, int productId) {
        super(cityName, versionNumber);
        CustomerId = customerId;
        ProductId = productId;
    }
}
