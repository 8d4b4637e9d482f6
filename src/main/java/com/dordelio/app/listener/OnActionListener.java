package com.dordelio.app.listener;

/**
 * Callback for list controls. Implementers must supply every method, even the ones they ignore.
 */
public interface OnActionListener {
    public void onTextChanged(String text);

    public void onPageChanged(int page);

    public void onSortChanged(int sort);

    public void onCategoryChanged(int category);

    public void onTypeChanged(int type);

    public void onStateChanged(int state);

    public void onCountChanged(int number);

    public void onRatingChanged(int rating);
}
