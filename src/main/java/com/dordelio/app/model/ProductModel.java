package com.dordelio.app.model;

public class ProductModel
{
    public int productId;
    public String productName;
    public String imageUrl;
    public double productPrice;
    public int productTypeId;
    public int buyCount;
    public int isShowGouMaiCiShu;
    public int imgWidth;
    public int imgHeight;

    /**
     * Returns true only when isShowGouMaiCiShu equals 1; 0, 2 or any other value give false.
     */
    public boolean shouldShowGouMaiCiShu()
    {
        if (isShowGouMaiCiShu == 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
