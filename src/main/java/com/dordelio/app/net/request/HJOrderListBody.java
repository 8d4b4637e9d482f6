/*
 * Request body for one page of a customer's orders selected by an OrderState code, plus the common
 * HJBody fields; each value has a getter and setter.
 */
package com.dordelio.app.net.request;

public class HJOrderListBody extends HJBody {
    String CustomerId;
    int Page;
    int OrderState;

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public int getOrderState() {
        return OrderState;
    }

    /**
     * page comes before orderState and both are int, so swapped arguments compile and select the
     * wrong page or state.
     */
    public HJOrderListBody(String cityName, int versionNumber, String customerId, int page, int orderState) {
        super(cityName, versionNumber);
        CustomerId = customerId;
        Page = page;
        OrderState = orderState;
    }

    public void setOrderState(int orderState) {
        OrderState = orderState;
    }
}
