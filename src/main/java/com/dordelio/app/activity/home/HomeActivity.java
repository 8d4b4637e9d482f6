/*
 * Hosts the main screen with four bottom tabs: shop, find, order and my. Clicking a tab's
 * container swaps its fragment into R.id.fragment. initViews builds parallel icon, label and
 * layout arrays in that tab order, then simulates a click on the tab named by the "index" intent
 * extra. So onClick is the one path that recolors tabs, replaces the fragment and records
 * currentFragment. Startup also requests a start-screen ad, caching its image on disk and its path
 * and link in SpUtil, and a version check that may open UpdateManager. Back presses become an exit
 * confirmation dialog.
 */
package com.dordelio.app.activity.home;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqBase;
import com.dordelio.app.model.response.ResAd;
import com.dordelio.app.model.response.ResCheckUpdate;
import com.dordelio.app.util.FileUtil;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.SpUtil;
import com.dordelio.app.util.UpdateManager;
import com.dordelio.app.view.ConfirmDialog;
import com.dordelio.app.view.TextViewEx;
import com.igexin.sdk.PushManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;

public class HomeActivity extends BaseActivity {

	@Bind(R.id.llFind)
	LinearLayout llFind;
	@Bind(R.id.llShop)
	LinearLayout llShop;
	@Bind(R.id.llOrder)
	LinearLayout llOrder;
	@Bind(R.id.llMy)
	LinearLayout llMy;
	@Bind(R.id.ivFind)
	ImageView ivFind;
	@Bind(R.id.tvFind)
	TextViewEx tvFind;
	@Bind(R.id.ivShop)
	ImageView ivShop;
	@Bind(R.id.tvShop)
	TextViewEx tvShop;
	@Bind(R.id.ivOrder)
	ImageView ivOrder;
	@Bind(R.id.tvOrder)
	TextViewEx tvOrder;
	@Bind(R.id.ivMy)
	ImageView ivMy;
	@Bind(R.id.tvMy)
	TextViewEx tvMy;

	/**
	 * Index i in both icon arrays matches tabIcons, tabLabels and tabLayouts: 0 shop, 1 find, 2
	 * order, 3 user.
	 */
	private int[] normalIcons = new int[] {R.mipmap.ic_main_tab_shop, R.mipmap.ic_main_tab_find, R.mipmap.ic_main_tab_order, R.mipmap.ic_main_tab_user};
	private int[] selectedIcons = new int[] {R.mipmap.ic_main_tab_shop_on, R.mipmap.ic_main_tab_find_on, R.mipmap.ic_main_tab_order_on, R.mipmap.ic_main_tab_user_on};

	ImageView[] tabIcons;
	TextView[] tabLabels;
	Fragment findFragment;
	ShopMapFragment shopFragment;
	Fragment orderFragment;
	Fragment userFragment;
	/**
	 * The fragment last passed to switchFragment. onActivityResult forwards results to it.
	 */
	Fragment currentFragment;
	/**
	 * Filled in initViews in the same order as the icon arrays, so the "index" extra picks the
	 * matching container.
	 */
	View[] tabLayouts = new View[4];
	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	public void initViews() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Lets content draw under a translucent status bar. OrderFragment pads its title bar
			// by the status bar height to match.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		PushManager.getInstance().initialize(getApplicationContext());

		// These follow shop, find, order, my, not the binder's field order, because they must line
		// up with normalIcons and selectedIcons.
		tabIcons = new ImageView[]{ivShop, ivFind, ivOrder, ivMy};
		tabLabels = new TextView[]{tvShop, tvFind, tvOrder, tvMy};

		findFragment = new FindFragment();
		shopFragment = new ShopMapFragment();
		orderFragment = new OrderFragment();
		userFragment = new UserFragment();

		tabLayouts[0] = llShop;
		tabLayouts[1] = llFind;
		tabLayouts[2] = llOrder;
		tabLayouts[3] = llMy;

		// performClick goes through onClick, so the start tab is set up exactly as a tap would set
		// it. With no extra, index 0 opens the shop tab.
		tabLayouts[getIntent().getIntExtra("index", 0)].performClick();

		fetchStartAd();
		checkUpdate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes each result on to the last tab fragment shown. While currentFragment is still
		// null, the result stops here.
		if (currentFragment != null)
			currentFragment.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Gives the tab at pos its selected icon and the theme color, and resets the other three to
	 * the normal icon and gray #666666. For example, pos 2 lights only the order tab.
	 */
	private void updateTabs(int pos) {
		for (int i = 0; i < tabIcons.length; i++) {
			if (i == pos) {
				tabIcons[i].setImageResource(selectedIcons[i]);
				tabLabels[i].setTextColor(getResources().getColor(
						R.color.theme));
			} else {
				tabIcons[i].setImageResource(normalIcons[i]);
				tabLabels[i].setTextColor(Color.parseColor("#666666"));
			}
		}
	}

	/**
	 * replace removes whatever sits in R.id.fragment and adds the given fragment. The shop tab
	 * passes true, so only that switch goes onto the back stack.
	 */
	private void switchFragment(Fragment fragment, boolean needinBackStack) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment, fragment);
		if (needinBackStack)
			ft.addToBackStack(null);
		currentFragment = fragment;
		ft.commit();
	}

	@OnClick({R.id.llShop, R.id.llFind, R.id.llOrder, R.id.llMy})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llShop:
				updateTabs(0);
				switchFragment(shopFragment, true);
				// Runs on every shop tab click, including a click on the tab already shown.
				shopFragment.closeShopList();
				break;
			case R.id.llFind:
				updateTabs(1);
				switchFragment(findFragment, false);
				break;
			case R.id.llOrder: {
				// When redirectIfNotLoggedIn returns true, neither the tab colors nor the fragment
				// change, so the previously selected tab stays highlighted.
				if (!redirectIfNotLoggedIn()) {
					updateTabs(2);
					switchFragment(orderFragment, false);
				}
			}
				break;
			case R.id.llMy:
				updateTabs(3);
				switchFragment(userFragment, false);
				break;
			default:
				break;
		}
	}

	/**
	 * Kept in a field so that a back press while the dialog is showing cancels it instead of
	 * opening a second one.
	 */
	private ConfirmDialog exitDialog;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns true for every back key, so back never finishes the activity or pops the back stack
	 * directly; only the dialog's confirm does. Other keys return false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exitDialog != null && exitDialog.isShowing()) {
				exitDialog.cancel();
			} else {
				exitDialog = new ConfirmDialog(this, true,
						getString(R.string.confirm),
						getString(R.string.cancel), "",
						getString(R.string.exit_app), true, true,
						new ConfirmDialog.ConfirmDialogListener() {
							@Override
							public void onConfirm(Dialog dialog) {
								dialog.cancel();
								// Only confirm closes the activity. Cancel just dismisses the
								// dialog.
								finish();
							}

							@Override
							public void onCancel(Dialog dialog) {
								dialog.cancel();
							}
						});
				exitDialog.show();
			}
			handled = true;
		}
		return handled;
	}

	/**
	 * Stores in SpUtil the path where the ad image belongs and the ad link, using "" when the link
	 * is null. A download starts only when no file exists at that path yet, so a cached image is
	 * reused. For example, "…/ad/a.jpg?v=2" is saved as "a.jpg".
	 */
	private void loadStartAd(final String url, String adUrl) {
		final String dir = FileUtil.getAdDir();
		final String fileName = getAdFileName(url);
		SpUtil.putString("ad_path", dir + fileName);
		SpUtil.putString("ad_url", adUrl == null ? "" : adUrl);
		if (!FileUtil.exists(dir + fileName)) {
			new Thread(
					new Runnable() {
						@Override
						public void run() {
							downloadAd(url, dir, fileName);
						}
					}).start();
		}
	}

	/**
	 * Deletes the whole ad directory first, so only the newest image stays on disk. enqueue runs
	 * the request on OkHttp's own threads and returns at once.
	 */
	private void downloadAd(final String url, final String dir, final String fileName) {
		FileUtil.deleteRecursive(new File(dir));
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(url).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				LogUtil.logMessage("广告下载失败=" + url);
			}

			@Override
			public void onResponse(Call call, Response response) {
				if (response.isSuccessful()) {
					LogUtil.logMessage("adImage savepath = " + dir + fileName);
					File adImg = FileUtil.writeStreamToFile(dir, fileName, response.body().byteStream());
					// ad_show is set true only when the file was written and exists. A network
					// failure leaves the flag unchanged.
					if (adImg != null && adImg.exists())
						SpUtil.putBoolean("ad_show", true);
					else SpUtil.putBoolean("ad_show", false);

				} else {
					// An unsuccessful response's body is closed so its connection is released.
					response.body().close();
				}
			}
		});
	}

	/**
	 * Posts an empty base request to basic/versionCheck. The tag lets pending requests be
	 * cancelled by this activity, and network errors are ignored.
	 */
	private void checkUpdate() {
		ReqBase reqObj = new ReqBase();
		HJReq req = new HJReq(reqObj);
		ApiHelper.postRequest("basic/versionCheck", req).tag(this).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
			}

			@Override
			public void onResponse(String response) {

				LogUtil.logMessage("http result=" + response);
				try {
					final ResCheckUpdate obj = GsonUtil.fromJson(response, ResCheckUpdate.class);
					// Only a non-failed response with code 1 or 2 starts UpdateManager. Any other
					// code, or a parse error caught below, shows no update prompt.
					if (obj.isFailed == 0 && (obj.getCode() == 1 || obj.getCode() == 2)) {
						new UpdateManager(HomeActivity.this, obj)
								.check(new UpdateManager.UpdateCallback() {
									@Override
									public void onUpdateCancelled() {

									}
								});
					}
				} catch (Exception e) {
					LogUtil.logException(e);
				}
			}
		});
	}

	/**
	 * Follows the same request pattern as checkUpdate, using basic/getStartAd.
	 */
	private void fetchStartAd() {
		ReqBase reqObj = new ReqBase();
		HJReq req = new HJReq(reqObj);
		ApiHelper.postRequest("basic/getStartAd", req).tag(this).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
			}

			@Override
			public void onResponse(String response) {

				LogUtil.logMessage("http ad=" + response);
				try {
					ResAd obj = GsonUtil.fromJson(response, ResAd.class);
					// A failed result, or one that cannot be parsed, leaves the stored ad path and
					// link as they were.
					if (obj.isFailed == 0) {
						loadStartAd(obj.adPicUrl, obj.adUrl);
					}
				} catch (Exception e) {
					LogUtil.logException(e);
				}
			}
		});
	}

	public String getAdFileName(String fileUrl) {//获取文件名
		String name = "";
		if (!TextUtils.isEmpty(fileUrl)) {
			if(fileUrl.contains("?"))
				fileUrl = fileUrl.split("\\?")[0];
			String[] names = fileUrl.split("/");
			if (names != null && names.length > 0)
				return names[names.length - 1];
		}
		return name;
	}
}
