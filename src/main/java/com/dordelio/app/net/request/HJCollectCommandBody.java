/*
 * Request body for a collect command carrying CollectTag, shop code, customer id, product id and a
 * Types value on top of the common HJBody fields, each with a getter and setter.
 */
package com.dordelio.app.net.request;

public class HJCollectCommandBody extends HJBody {
    int CollectTag;
    String ShopCode;
    String CustomerId;
    int ProductId;
    int Types;

    public int getCollectTag() {
        return CollectTag;
    }

    public void setCollectTag(int collectTag) {
        CollectTag = collectTag;
    }

    public String getShopCode() {
        return ShopCode;
    }

    public void setShopCode(String shopCode) {
        ShopCode = shopCode;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public int getTypes() {
        return Types;
    }

    public void setTypes(int types) {
        Types = types;
    }

    /**
     * The string fields stay null when null is passed, whereas the three int fields always hold a
     * number, 0 if the caller gives 0.
     */
    public HJCollectCommandBody(String cityName, int versionNumber, int collectTag, String shopCode, String customerId, int productId, int types) {
        super(cityName, versionNumber);
        this.CollectTag = collectTag;
        this.ShopCode = shopCode;
        this.CustomerId = customerId;
        this.ProductId = productId;
        this.Types = types;
    }
}
