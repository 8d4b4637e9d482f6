/*
 * Request body for one page of a shop's comments, filtered by an evaluation value.
 */
package com.dordelio.app.model.request;

public class ReqCommentList extends ReqBase
{
    String ShopCode;
    int Ealuate;
    int Page;


    public ReqCommentList(String shopCode,int evaluate,int page)
    {
        this.ShopCode = shopCode;
        this.Ealuate = evaluate;
        this.Page = page;
    }
}
