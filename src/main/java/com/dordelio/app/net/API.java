/*
 * Declares the Retrofit endpoints of the older screens. Each one is a POST whose JSON body is an
 * HJRequest envelope around an endpoint-specific HJBody, and whose reply is an HJResponse or a
 * subclass with extra fields. A Call sends nothing until the caller executes or enqueues it. A
 * reply's isFailed, not the HTTP status alone, tells whether the server accepted the request. The
 * paths are relative and must not start with a slash, because in Retrofit a leading slash would
 * replace the base URL's path instead of being appended to it.
 */
package com.dordelio.app.net;

import com.dordelio.app.net.request.*;
import com.dordelio.app.net.response.*;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Server calls of the older screens, relative to NetworkClient's base URL (.../internet-rest/).
 */
public interface API {
    /**
     * Takes the bare HJBody with only city and version; the reply's code tells whether and how to
     * update.
     */
    @POST("basic/versionCheck")
    Call<HJVersionCheckRsponse> versionCheck(@Body HJRequest<HJBody> body);

    @POST("basic/add/basicConfig")
    Call<HJBasicConfigRsponse> getBasicConfig(@Body HJRequest<HJBasicConfigBody> body);

    @POST("index/get/homeData")
    Call<HJHomeRsponse> getHomeData(@Body HJRequest<HJBody> body);

    @POST("users/get/userLogin")
    Call<HJLoginRsponse> userLogin(@Body HJRequest<HJLoginBody> body);

    /**
     * This endpoint's reply carries only the success flag and message, while verificationCode
     * below has its own response type with extra fields.
     */
    @POST("users/register/verifyCode")
    Call<HJResponse> verifyCode(@Body HJRequest<HJVerifyCodeBody> body);

    @POST("users/register/verificationCode")
    Call<HJVerificationCodeRsponse> verificationCode(@Body HJRequest<HJVerificationCodeBody> body);

    @POST("users/register/userRegister")
    Call<HJResponse> userRegister(@Body HJRequest<HJUserRegisterBody> body);

    @POST("users/register/resetPassword")
    Call<HJResponse> resetPassword(@Body HJRequest<HJResetPasswordBody> body);

    @POST("users/personalCenter/myself")
    Call<HJMySelfRsponse> myself(@Body HJRequest<HJMySelfBody> body);

    /**
     * These two update calls, like several others here, return a plain HJResponse, so the caller
     * learns only success or failure and must refresh any shown data itself.
     */
    @POST("users/personalCenter/updateHeadImg")
    Call<HJResponse> updateHeadImg(@Body HJRequest<HJUpdateHeadImgBody> body);

    @POST("users/personalCenter/updateNiceName")
    Call<HJResponse> updateNiceName(@Body HJRequest<HJUpdateNiceNameBody> body);

    @POST("users/personalCenter/getMyAmount")
    Call<HJGetMyAmountRsponse> getMyAmount(@Body HJRequest<HJGetMyAmountBody> body);

    @POST("users/personalCenter/getMyCollect")
    Call<HJGetMyCollecteRsponse> getMyCollect(@Body HJRequest<HJGetMyCollectBody> body);

    @POST("users/recharge/rechargeList")
    Call<HJRechargeListRsponse> rechargeList(@Body HJRequest<HJRechargeListBody> body);

    @POST("users/recharge/rechargeInfo")
    Call<HJRechargeInfoRsponse> rechargeInfo(@Body HJRequest<HJRechargeInfoBody> body);

    @POST("users/recharge/rechargePay")
    Call<HJRechargePayRsponse> rechargePay(@Body HJRequest<HJRechargePayBody> body);

    @POST("users/recharge/physicalPay")
    Call<HJResponse> physicalPay(@Body HJRequest<HJPhysicalPayBody> body);

    @POST("products/get/productList")
    Call<HJProductListRsponse> productList(@Body HJRequest<HJProductListBody> body);

    @POST("products/get/productDetails")
    Call<HJProductDetailRsponse> getProductDetails(@Body HJRequest<HJProductDetailBody> body);

    @POST("products/get/beautifulShowList")
    Call<HJBeautifulShowListRsponse> beautifulShowList(@Body HJRequest<HJBeautifulShowListBody> body);

    @POST("products/addBeautifulShow")
    Call<HJResponse> addBeautifulShow(@Body HJRequest<HJAddBeautifulShowBody> body);

    @POST("ad/get/adDetails")
    Call<HJAdDetailRsponse> getAdDetails(@Body HJRequest<HJAdDetailBody> body);

    @POST("shops/get/shopList")
    Call<HJShopListRsponse> shopList(@Body HJRequest<HJShopListBody> body);

    @POST("shops/get/shopDetails")
    Call<HJShopDetailsRsponse> shopDetails(@Body HJRequest<HJShopDetailsBody> body);

    @POST("shops/get/randomOneShop")
    Call<HJRandomOneShopRsponse> randomOneShop(@Body HJRequest<HJRandomOneShopBody> body);

    /**
     * This endpoint sits under collect/get and answers with the plain success flag and message
     * only.
     */
    @POST("collect/get/collectCommand")
    Call<HJResponse> collectCommand(@Body HJRequest<HJCollectCommandBody> body);

    /**
     * Paths are sent exactly as written, including the capital C in Createorder and the spellings
     * orderCance and orderConfirmAgian below. Renaming a Java method does not change the request;
     * only editing the annotation does.
     */
    @POST("orders/post/Createorder")
    Call<HJCreateOrderRsponse> createOrder(@Body HJRequest<HJCreateOrderBody> body);

    @POST("orders/get/orderConfirm")
    Call<HJOrderConfirmRsponse> orderConfirm(@Body HJRequest<HJOrderConfirmBody> body);

    @POST("orders/get/orderPay")
    Call<HJOrderPayRsponse> orderPay(@Body HJRequest<HJOrderPayBody> body);

    @POST("orders/get/orderList")
    Call<HJOrderListRsponse> orderList(@Body HJRequest<HJOrderListBody> body);

    /**
     * This endpoint's body type is HOrderDetailsBody, unlike the HJ prefix used elsewhere, and its
     * path sits under orders/post.
     */
    @POST("orders/post/orderDetails")
    Call<HJOrderDetailsRsponse> orderDetails(@Body HJRequest<HOrderDetailsBody> body);

    @POST("orders/get/orderCance")
    Call<HJResponse> orderCancel(@Body HJRequest<HJOrderCancelBody> body);

    @POST("orders/get/orderConfirmAgian")
    Call<HJOrderConfirmAgianRsponse> orderConfirmAgian(@Body HJRequest<HJOrderConfirmAgianBody> body);

    @POST("diy/get/diyBasicInfo")
    Call<HJDiyBasicInfoRsponse> diyBasicInfo(@Body HJRequest<HJDiyBasicInfoBody> body);

    @POST("diy/post/diyInfoAdd")
    Call<HJDiyInfoAddRsponse> diyInfoAdd(@Body HJRequest<HJDiyInfoAddBody> body);

    @POST("comment/getCommentList")
    Call<HJGetCommentListRsponse> getCommentList(@Body HJRequest<HJGetCommentListBody> body);

    @POST("comment/addComment")
    Call<HJResponse> addComment(@Body HJRequest<HJAddCommentBody> body);

    @POST("share/getShareData")
    Call<HJShareResonpse> getShareData(@Body HJRequest<HJShareBody> body);

    /**
     * Posts the same HJShareBody type as getShareData, but to share/orderShare, and gets back only
     * success or failure.
     */
    @POST("share/orderShare")
    Call<HJResponse> getShareSucc(@Body HJRequest<HJShareBody> body);
}
