/*
 * Hosts the app's four bottom tabs and swaps one fragment at a time into flMain through the static
 * FragmentManager in fm. onCreate sets fm and shows the home fragment before views are injected,
 * then init gathers the tab icons and labels into arrays that selectTab restyles by index. The
 * order tab opens the login screen instead when no user is cached. The static changeFragment
 * methods let other classes swap fragments, with mCurrent tracking the last one so activity
 * results can be forwarded to it. Back presses are handled on key up with a two-second exit
 * window.
 */
package com.dordelio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.cache.UserInfoCache;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.fragment.HomeFragment_;
import com.dordelio.app.fragment.OrderFragment_;
import com.dordelio.app.fragment.ShopFragment_;
import com.dordelio.app.fragment.UserFragment_;
import com.igexin.sdk.PushManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class MainActivity extends FragmentActivity {

	@App
	APP app;

	/**
	 * Static so the static changeFragment methods can reach it without an activity reference; it
	 * holds null until onCreate assigns it.
	 */
	public static FragmentManager fm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be assigned before initFragment, because changeFragment begins its transaction on
		// fm.
		fm = getSupportFragmentManager();
		initFragment(new HomeFragment_());
	}

	@ViewById
	ImageView ivHome, ivOrder, ivShop, ivUser;
	@ViewById
	TextView tvHome, tvOrder, tvShop, tvUser;

	ImageView[] imageViews;
	TextView[] textViews;

	@AfterViews
	public void init() {
		// Array order fixes the tab indexes 0 to 3 that selectTab uses and that res_normal and
		// res_select follow.
		imageViews = new ImageView[] { ivHome, ivOrder, ivShop, ivUser };
		textViews = new TextView[] { tvHome, tvOrder, tvShop, tvUser };

		PushManager.getInstance().initialize(getApplicationContext());
	}

	private int[] res_normal = { R.mipmap.btn_home, R.mipmap.btn_order,
			R.mipmap.btn_shop, R.mipmap.btn_user };
	private int[] res_select = { R.mipmap.btn_home_select,
			R.mipmap.btn_order_select, R.mipmap.btn_shop_select,
			R.mipmap.btn_user_select };

	/**
	 * Example: selectTab(2) gives the shop icon its selected image and the 0xFFea68a2 label
	 * colour, and the other three tabs their normal image and the grey 0xFF707070 colour.
	 */
	private void selectTab(int index) {
		for (int i = 0; i < imageViews.length; i++) {
			if (i == index) {
				imageViews[i].setImageResource(res_select[i]);
				textViews[i].setTextColor(0xFFea68a2);

			} else {
				imageViews[i].setImageResource(res_normal[i]);
				textViews[i].setTextColor(0xFF707070);

			}
		}
	}

	@Override
	public void onDestroy() {
		Log.d("GetuiSdkDemo", "onDestroy()");
		super.onDestroy();
	}

	@Click(R.id.llHome)
	void onHome() {
		selectTab(0);
		initFragment(new HomeFragment_());
	};

	@Click(R.id.llOrder)
	void onOrder() {
		// With no cached user, the tab highlight and the fragment stay as they are and only the
		// login screen opens.
		if (UserInfoCache.getInstance(this).getCache() == null) {
			LoginActivity_.intent(this).start();
		} else {
			selectTab(1);
			initFragment(new OrderFragment_());
		}
	};

	@Click(R.id.llShop)
	void onShop() {
		selectTab(2);
		initFragment(new ShopFragment_());
	};

	@Click(R.id.llUser)
	void onUser() {
		selectTab(3);
		initFragment(new UserFragment_());
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the fragment last given to changeFragment, so that fragment's
		// own result handling runs.
		mCurrent.onActivityResult(requestCode, resultCode, data);
	}

	public static Fragment mCurrent;

	/**
	 * Public entry point that adds the swap to the back stack, so Back returns to the previous
	 * fragment; initFragment skips this.
	 */
	public static void changeFragment(Fragment fragment) {
		changeFragment(fragment, false);
	}

	public static void initFragment(Fragment fragment) {
		changeFragment(fragment, true);
	}

	private static void changeFragment(Fragment fragment, boolean init) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.flMain, fragment);
		// Set when the transaction is built, not when it is applied, since commit only schedules
		// the transaction.
		mCurrent = fragment;
		if (!init)
			ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * Time of the last back press that showed the toast; it starts at 0, so the first press can
	 * never exit.
	 */
	long mLastKeyDown;

	// A second back press within two seconds exits
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyUp(keyCode, event);
		// Example: a press at 10000 ms stores 10000; a press at 11500 differs by 1500 and finishes
		// the activity, while one at 12500 differs by 2500 and starts a new window.
		if (System.currentTimeMillis() - mLastKeyDown < 2000) {
			this.finish();
			return true;
		} else {
			XToast.show(MainActivity.this, "再按一次退出程序");
			mLastKeyDown = System.currentTimeMillis();
			return false;
		}
	}
}
