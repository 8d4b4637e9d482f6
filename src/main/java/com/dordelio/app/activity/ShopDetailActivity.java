/*
 * Shows one shop's detail page, using the shop code passed in the launch intent. After the views
 * are bound, init sizes the image banner, prepares the product grid and asks the server for the
 * shop's details. A successful reply fills the banner, name, score, stars, counts, hours, address,
 * distance and a product list. The reply is also kept in shopDetails, which the call and comment
 * handlers read later. isCollected starts from the reply's favourite flag and is flipped after
 * each successful collect request. Clicks open the comment list, the full product list or one
 * product's detail screen, passing on the shop code or product id.
 */
package com.dordelio.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.adapter.ShowAdapter;
import com.dordelio.app.cache.UserInfoCache;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJCollectCommandBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.request.HJShopDetailsBody;
import com.dordelio.app.net.response.HJResponse;
import com.dordelio.app.net.response.HJShopDetailsRsponse;
import com.dordelio.app.net.response.bean.ImageVo;
import com.dordelio.app.net.response.bean.ProductVo;
import com.dordelio.app.util.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * AndroidAnnotations generates a ShopDetailActivity_ subclass that binds this layout, the views
 * and the extras; other screens are started the same way through their generated subclasses.
 */
@EActivity(R.layout.activity_shop_detail)
public class ShopDetailActivity extends BaseActivity {

    /**
     * Extra key under which the launching intent carries the shop code that is injected into
     * ShopCode.
     */
    static final String PARAM_SHOP = "Shop";


    @ViewById(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    @ViewById
    RatingBar rbStar;
    @ViewById(R.id.tvAddress)
    TextView tvAddress;
    @ViewById(R.id.tvCommentCount)
    TextView tvCommentCount;
    @ViewById(R.id.tvDistance)
    TextView tvDistance;
    @ViewById(R.id.tvName)
    TextView tvName;
    @ViewById(R.id.tvOrderCount)
    TextView tvOrderCount;
    @ViewById(R.id.tvScore)
    TextView tvScore;
    @ViewById(R.id.tvWorkTime)
    TextView tvWorkTime;
    @ViewById(R.id.gvGoods)
    GridView gvGoods;
    @ViewById(R.id.ivCollection)
    ImageView ivCollection;
    @App
    APP app;
    @ViewById(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Filled from the intent extra before init runs; it is sent with the detail and collect
     * requests and passed on to the comment and product list screens.
     */
    @Extra(PARAM_SHOP)
    String ShopCode;
    ShowAdapter goodsListAdapter;
    List<ProductVo> productVos;
    /**
     * Stays null until the first successful detail reply arrives, which is why onCall and
     * onComment check it before use.
     */
    HJShopDetailsRsponse shopDetails;
    /**
     * Set from the reply's isCollect flag, where 1 means collected. It changes again only after a
     * collect request succeeds, so a failed request leaves the icon and the state as they were.
     */
    boolean isCollected;

    @SystemService
    WindowManager wm;

    /**
     * Built once in init and reused by every setPages call in the detail callback.
     */
    CBViewHolderCreator viewHolderCreator;

    @AfterViews
    public void init() {
        // The banner is as wide as the screen and 80% as tall as it is wide; for example, a 1080
        // px screen gives a 1080 x 864 px banner.
        ViewGroup.LayoutParams lp = convenientBanner.getLayoutParams();
        lp.width = wm.getDefaultDisplay().getWidth();
        lp.height = (int) (lp.width * 0.8);
        convenientBanner.setLayoutParams(lp);
        viewHolderCreator = new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        };
        // The favourite icon is hidden whenever isLogin() returns false.
        ivCollection.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
        productVos = new ArrayList<>();
        goodsListAdapter = new ShowAdapter(this, productVos);
        gvGoods.setAdapter(goodsListAdapter);
        // This listener runs once. After the first layout pass it moves the page back to the top,
        // then removes itself so that later layouts do not reset the scroll.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.scrollTo(0, 0);
                scrollView.smoothScrollTo(0, 0);
                // Below API 16 (Jelly Bean) only the older method name,
                // removeGlobalOnLayoutListener, exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // The request is sent last because its callback writes into the adapter, the list and the
        // views set up above.
        getShopDetail();
    }

    /**
     * Only the stored intent is replaced. ShopCode and the data already shown stay as they were.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Sends the city, version code, shop code, device coordinates and customer id. Retrofit's
     * enqueue returns at once and runs the callback when the reply or the failure arrives.
     */
    void getShopDetail() {
        NetworkClient
                .getAPI()
                .shopDetails(
                        new HJRequest<>(new HJShopDetailsBody(app.City, app.VersionCode, ShopCode, app.lng, app.lat, getCustomerId())))
                .enqueue(new Callback<HJShopDetailsRsponse>() {
                    @Override
                    public void onResponse(Response<HJShopDetailsRsponse> response) {
                        // A non-2xx HTTP reply shows an error dialog, with the message text taken
                        // from SystemUtil.
                        if (!response.isSuccess()) {
                            showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                        } else {
                            HJShopDetailsRsponse body = response.body();
                            // An isFailed value of 0 marks a successful request; any other value
                            // shows the server's failedMsg instead.
                            if (body.getIsFailed() == 0) {
                                closeDialog();
                                shopDetails=body;
                                convenientBanner.setPages(viewHolderCreator,body.getShopImageList());
                                isCollected = body.getIsCollect() == 1;
                                // A collected shop gets btn_collection2 and any other shop gets
                                // btn_collection1. onCollection applies the same mapping after
                                // toggling.
                                ivCollection.setImageResource(isCollected ? R.mipmap.btn_collection2 : R.mipmap.btn_collection1);
                                tvName.setText(body.getShopName());
                                // Rounds to one decimal using the default locale; a score of 4.25
                                // becomes "4.3".
                                tvScore.setText(String.format("%.1f", (body.getShopScore())));
                                rbStar.setRating(body.getShopScore());
                                tvOrderCount.setText(body.getShopOrdersCount());
                                // The comment count is shown in parentheses; 12 becomes "(12)".
                                tvCommentCount.setText(String.format("(%d)", body.getCommentCount()));
                                tvWorkTime.setText(String.format("服务时间:%s", body.getShopServiceTime()));
                                tvAddress.setText(String.format("地址：%s", body.getShopAddress()));
                                tvDistance.setText(body.getDistance());
                                // The list object handed to the adapter in init is refilled in
                                // place rather than replaced, then the adapter is told its data
                                // changed.
                                productVos.clear();
                                productVos.addAll(body.getRandomProductList());
                                goodsListAdapter.notifyDataSetChanged();
                            } else {
                                showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", body.getFailedMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(t));
                    }
                });
    }

    /**
     * Asks for confirmation before dialing. ACTION_CALL places the call directly, so CALL_PHONE
     * must already be granted; otherwise only a toast appears and no permission request is made.
     */
    @Click(R.id.ivCall)
    void onCall() {
        Dialog alertDialog = new AlertDialog.Builder(this).
                setTitle("提示").
                setMessage("您确认报打电话吗？").
                setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ActivityCompat.checkSelfPermission(ShopDetailActivity.this, android.Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
                            XToast.show(ShopDetailActivity.this, "您没有对“%s”授权拨打电话！", getString(R.string.app_name));
                            return;
                        }
                        // If the details have not loaded yet, confirming does nothing.
                        if (shopDetails != null)
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shopDetails.getShopPhone())));
                    }
                }).
                setPositiveButton("取消", null).
                create();
        alertDialog.show();

    }

    @Click(R.id.tvCommentCount)
    void onComment(){
        // The comment list opens only after the details have loaded and the shop has at least one
        // comment.
        if(shopDetails!=null && shopDetails.getCommentCount()>0){
            CommentListActivity_.intent(this).shopCode(ShopCode).start();
        }
    }

    @Click(R.id.btnAll)
    void onAll(){
        ProductListActivity_.intent(this).ShopCode(ShopCode).start();
    }

    @ItemClick(R.id.gvGoods)
    void gvGoodsItemClick(ProductVo productVo) {
        ProductDetailActivity_.intent(this).ProductId(productVo.getProductId()).start();
    }

    @Click(R.id.ivCollection)
    void onCollection() {
        // With no cached user, the handler opens the login screen instead of sending a request.
        if (UserInfoCache.getInstance(this).getCache() == null) {
            startActivity(new Intent(this, LoginActivity_.class));
        } else {
            // The third argument is 0 when the shop is already collected and 1 when it is not, so
            // one button both adds and removes the favourite.
            NetworkClient
                    .getAPI()
                    .collectCommand(
                            new HJRequest<>(new HJCollectCommandBody(app.City, app.VersionCode, isCollected? 0:1,ShopCode,getCustomerId(), 0, 1)))
                    .enqueue(new Callback<HJResponse>() {

                        @Override
                        public void onResponse(Response<HJResponse> response) {
                            if (!response.isSuccess()) {
                                showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                            } else {
                                HJResponse body = response.body();
                                if (body.getIsFailed() == 0) {
                                    closeDialog();
                                    // The message is picked before isCollected flips, so it names
                                    // the action that just succeeded.
                                    XToast.show(ShopDetailActivity.this, isCollected? "取消成功" : "收藏成功！");
                                    isCollected = !isCollected;
                                    ivCollection.setImageResource(isCollected ? R.mipmap.btn_collection2 : R.mipmap.btn_collection1);
                                } else {
                                    showDialog(SweetAlertDialog.ERROR_TYPE, isCollected? "取消失败" : "收藏失败！", body.getFailedMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // A network failure leaves isCollected unchanged, so the title still
                            // names the action that was attempted.
                            showDialog(SweetAlertDialog.ERROR_TYPE, isCollected? "取消失败" : "收藏失败！", SystemUtil.getErrerMessage(t));
                        }
                    });
        }
    }

    @Click(R.id.ivBack)
    void onBack(){
        finish();
    }

    /**
     * The banner creates one holder per page. createView builds a center-cropped ImageView once,
     * and UpdateUI loads that page's image URL into it.
     */
    public class LocalImageHolderView implements Holder<ImageVo> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, ImageVo imageVo) {
            // Display options come from SystemUtil and are built around the ic_default image
            // resource.
            ImageLoader.getInstance().displayImage(imageVo.getImageUrl(),
                    new ImageViewAware(imageView, false),
                    SystemUtil.getImageLoaderDisplayImageOptions(R.mipmap.ic_default));
        }
    }

}
