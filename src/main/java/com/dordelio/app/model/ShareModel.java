/*
 * Serializable share target made of an order code and an int type.
 */
package com.dordelio.app.model;

import java.io.Serializable;

public class ShareModel implements Serializable
{
    public String orderCode;
    public int type;

    public ShareModel(String orderCode)
    {
        // Shares built from an order code always get type 1.
        this.type = 1 ;
        this.orderCode = orderCode;
    }

    /**
     * This constructor leaves orderCode null.
     */
    public ShareModel(int type)
    {
        this.type = type;
    }
}
