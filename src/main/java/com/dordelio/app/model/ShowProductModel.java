/*
 * Holds one showcase entry: product id, product type id, name, image URL and image size.
 */
package com.dordelio.app.model;

public class ShowProductModel
{
    public int productId;
    public String showName;
    public String showImageUrl;
    public int imgWidth;
    public int imgHeight;
    public int productTypeId;
}
