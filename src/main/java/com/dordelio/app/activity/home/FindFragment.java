/*
 * Builds a home screen with an auto-rotating ad banner, a two-column grid of hot products and five
 * entry tiles that open product screens. inflateView binds the views and configures the grid and
 * banner, including the banner holder creator, and initData then fires two independent requests:
 * one fills adList and the banner, the other fills productList and the grid. The lifecycle methods
 * pause and resume banner rotation based on adList, and the click handlers read the same two lists
 * to choose which screen to open, so clicks act on whatever the latest responses stored.
 */
package com.dordelio.app.activity.home;

import okhttp3.Call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.dordelio.app.R;
import com.dordelio.app.activity.CommonWebActivity;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.activity.base.BaseFragment;
import com.dordelio.app.activity.order.DiyActivity;
import com.dordelio.app.activity.product.AdProductActivity;
import com.dordelio.app.activity.product.OrnamentActivity;
import com.dordelio.app.activity.product.ProductActivity;
import com.dordelio.app.activity.product.ProductDetailActivity;
import com.dordelio.app.activity.product.ShowProductActivity;
import com.dordelio.app.adapter.ProductAdapter;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.AdModel;
import com.dordelio.app.model.ProductModel;
import com.dordelio.app.model.WebModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqBase;
import com.dordelio.app.model.response.ResHomeBanner;
import com.dordelio.app.model.response.ResProduct;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ScreenUtil;
import com.dordelio.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the banner click listener, onItemClick(int), and the product adapter's item
 * listener, onItemClick(View, int); the two interfaces share a method name but differ in
 * parameters.
 */
public class FindFragment extends BaseFragment implements com.bigkoo.convenientbanner.listener.OnItemClickListener,com.dordelio.app.listener.OnItemClickListener {

	@Bind(R.id.ivDefault)
	ImageView ivDefault;
	@Bind(R.id.layoutHotProduct)
	RelativeLayout layoutHotProduct;
	@Bind(R.id.convenientBanner)
	ConvenientBanner convenientBanner; //顶部广告栏控件
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;

	/**
	 * Shared by loadBanner, onResume and the banner click handler; it holds the same ads handed to
	 * the banner, so a banner position indexes straight into it.
	 */
	private List<AdModel> adList = new ArrayList<>();
	/**
	 * Replaced as a whole by each successful hot-product response and null until then, which the
	 * product click handler checks.
	 */
	private List<ProductModel> productList; //热门产品
	/**
	 * Created in inflateView and passed to setPages in loadBanner's callback, so the views must be
	 * set up before a banner response arrives.
	 */
	private com.bigkoo.convenientbanner.holder.CBViewHolderCreator bannerHolderCreator;
	private ProductAdapter productAdapter;

	private void loadBanner() {
		// On error the banner keeps its previous pages or the default image; the failure is only
		// logged and reported while the fragment is active.
		ApiHelper.postRequest("index/get/indexData", new HJReq(new ReqBase())).tag(this).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				if (!isInactive()) {
					LogUtil.logException(e);
					((BaseActivity) getActivity()).showNetworkError();
				}
			}

			@Override
			public void onResponse(String s) {
				LogUtil.logMessage("http indexdata=" + s);
				try {
					if (isInactive()) return;
					ResHomeBanner res = GsonUtil.fromJson(s, ResHomeBanner.class);
					if (res.isFailed == 0) {
						// Cleared before the null check, so a response without ads leaves adList
						// empty. onResume then skips the banner restart and onItemClick(position) ignores
						// clicks.
						adList.clear();
						if (res.ads != null) {
							adList.addAll(res.ads);
							ivDefault.setVisibility(View.GONE);
							convenientBanner.setPages(bannerHolderCreator, res.ads);
							// Rotates every 5000 ms, the same interval onResume uses when
							// restarting.
							convenientBanner.startTurning(5000L);
						}
					}
				} catch (Exception e) {
					ToastUtil.show(R.string.net_error);
				}
			}
		});
	}

	private void loadHotProducts() {
		// INVISIBLE keeps the section's space while hidden; it becomes visible only for a
		// successful, non-empty list and stays hidden on error or an empty result.
		layoutHotProduct.setVisibility(View.INVISIBLE);
		ApiHelper.postRequest("basic/getHotProducts", new HJReq(new ReqBase())).tag(this).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
			@Override
			public void onError(Call call, Exception e) {

			}

			@Override
			public void onResponse(String s) {
				LogUtil.logMessage("http hot product result=" + s);
				try {
					if(isInactive()) return;
					ResProduct res = GsonUtil.fromJson(s, ResProduct.class);
					if (res.isFailed == 0 &&
							res.productList != null &&
							res.productList.size() > 0) {
						productList = res.productList;
						layoutHotProduct.setVisibility(View.VISIBLE);
						// A new adapter per response, with this fragment as item listener, so taps
						// reach onItemClick(View, int) with positions into the new productList.
						productAdapter = new ProductAdapter(getActivity(), productList,FindFragment.this);
						recyclerView.setAdapter(productAdapter);
					}
				} catch (Exception e) {
					LogUtil.logException(e);
				}
			}
		});
	}

	// ----------------------------- 生命周期 --------------------------------------------

	@Override
	public void inflateView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_home, null);
		ButterKnife.bind(this,rootView);

		// Two columns per row, with vertical scrolling disabled for this grid so it does not
		// scroll its rows itself.
		LinearLayoutManager manager = new GridLayoutManager(getActivity(), 2) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		recyclerView.setLayoutManager(manager);

		//banner相关
		ViewGroup.LayoutParams layoutParams = convenientBanner.getLayoutParams();
		layoutParams.width = ScreenUtil.getScreenWidth(getActivity().getApplicationContext());
		// Height is 65% of screen width: on a 1080 px wide screen, 0.65 × 1080 = 702 px; the
		// default image gets the same height so both fill the same space.
		layoutParams.height = (int)(0.65 * layoutParams.width);
		//设置默认图的显示
		ivDefault.getLayoutParams().height = layoutParams.height;
		//设置Holder
		bannerHolderCreator = new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
			@Override
			public Object createHolder() {
				return new BannerHolder();
			}
		};
		//需要显示指示标，则需要自行导入指示标图片
		convenientBanner.setPageIndicator(new int[]{R.drawable.page_indicator, R.drawable.page_indicator_on}); //自定义指示器图片,设置默认选中的和不选中的
		//设置指示器的方向
		convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
		//设置广告点击监听
		convenientBanner.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		loadBanner();
		loadHotProducts();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		//停止自动轮播
		convenientBanner.stopTurning();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts rotation only when ads were loaded; with an empty list there is nothing to
		// turn.
		if (adList != null && adList.size() > 0) {
			convenientBanner.startTurning(5000L);
		}
	}

	// ----------------------------- end 生命周期 --------------------------------------------------


	@Override
	public void onItemClick(int position) {
		// Ignores positions beyond adList. An ad without a URL opens the ad product screen with
		// the whole ad; one with a URL opens the web screen with that address.
		if (adList.size() > position) {
			AdModel ad = adList.get(position);
			if (ad != null) {
				if (TextUtils.isEmpty(ad.adUrl)) {
					Intent intent = new Intent(getActivity(), AdProductActivity.class);
					intent.putExtra("obj", ad);
					getActivity().startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), CommonWebActivity.class);
					intent.putExtra("obj", new WebModel("", ad.adUrl));
					getActivity().startActivity(intent);
				}
			}
		}
	}

	//广告图片的Holder
	class BannerHolder implements com.bigkoo.convenientbanner.holder.Holder<AdModel> {
		/**
		 * Set in createView(Context) and used by UpdateUI(Context, int, AdModel), so the view must be created on
		 * the same holder before data is bound.
		 */
		private ImageView imageView;

		@Override
		public View createView(Context context) {
			imageView = new ImageView(context);
			//设置scaleType
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			return imageView;
		}

		@Override
		public void UpdateUI(Context context, int position, AdModel data) {
			// The default banner image shows both while the picture loads and if loading fails.
			Glide.with(context)
					.load(data.adPicUrl)
					.placeholder(R.mipmap.ic_default_banner)
					.error(R.mipmap.ic_default_banner)
					.into(imageView);
		}
	}

	@OnClick({R.id.layoutMeijiaStyle, R.id.layoutShipin, R.id.layoutMiejiaShow, R.id.layoutDiy,R.id.layoutMore})
	public void onClick(View view) {
		// Each tile logs an analytics event before opening its screen; layoutMeijiaStyle and
		// layoutMore share one event and one destination.
		switch (view.getId()) {
			case R.id.layoutMeijiaStyle:
			case R.id.layoutMore:
				com.umeng.analytics.MobclickAgent.onEvent(getContext(), "page_faxian_jiayang");
				startActivity(new Intent(getActivity(), ProductActivity.class));
				break;
			case R.id.layoutShipin:
				com.umeng.analytics.MobclickAgent.onEvent(getContext(), "page_faxian_shipin");
				startActivity(new Intent(getActivity(), OrnamentActivity.class));
				break;
			case R.id.layoutMiejiaShow:
				com.umeng.analytics.MobclickAgent.onEvent(getContext(), "page_faxian_meijia_show");
				startActivity(new Intent(getActivity(), ShowProductActivity.class));
				break;
			case R.id.layoutDiy:
				com.umeng.analytics.MobclickAgent.onEvent(getContext(), "page_faxian_diy");
				startActivity(new Intent(getActivity(), DiyActivity.class));
				break;
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		// Checks for null (no hot products yet) and for range before reading the product ID sent
		// as the "productid" extra.
		if (productList != null && position < productList.size()) {
			Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
			intent.putExtra("productid", productList.get(position).productId);
			startActivity(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request code 30 reloads the banner; any other result is ignored.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 30) {
				loadBanner();
			}
		}
	}
}
