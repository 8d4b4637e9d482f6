/*
 * Holds one shop for display: code, name, address, coordinates, image and its size, score, and
 * distance and order count kept as strings.
 */
package com.dordelio.app.model;

public class ShopModel
{
    public String shopCode;
    public String shopName;
    public String shopAddress;
    public double lat;
    public double lng;
    public String imageUrl;
    public String distance;
    public float shopScore;
    public String shopOrdersCount;
    public int imgWidth;
    public int imgHeight;

}
