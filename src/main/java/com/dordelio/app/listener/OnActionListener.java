package com.dordelio.app.listener;

/**
 * Callback for the buttons of an order row. Implementers must supply every method, even the ones
 * they ignore.
 */
public interface OnActionListener {
    public void onCall(String phone);

    public void onOrderDetail(int position);

    public void onPay(int position);

    public void onReBuy(int position);

    public void onShow(int position);

    public void onShare(int position);

    public void onComment(int position);

    public void onCancelOrder(int position);
}
