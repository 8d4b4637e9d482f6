/*
 * Lets the user post a titled photo for one order. The order code arrives as the ordercode extra,
 * and tapping the image opens a single-image picker. The title bar's send button checks both
 * inputs, compresses the chosen image and posts it together with the title. On success the screen
 * finishes with RESULT_OK, which the order list handles as request 6 by clearing that order's show
 * flag.
 */
package com.dordelio.app.activity.order;

import okhttp3.Call;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.ImageSrcModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqShowAdd;
import com.dordelio.app.model.response.ResBase;
import com.dordelio.app.util.FileUtil;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.EditTextEx;
import com.dordelio.app.view.Titlebar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ShowAddActivity extends BaseActivity {

	@Bind(R.id.titlebar)
	Titlebar titlebar;
	@Bind(R.id.etTitle)
	EditTextEx etTitle;
	@Bind(R.id.ivShow)
	ImageView ivShow;

	/**
	 * Opens the picker with the camera allowed and a limit of one image; the result comes back as
	 * request 1.
	 */
	@OnClick(R.id.ivShow)
	public void onClick() {
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("max_select_count", 1);
		intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_SINGLE);
		startActivityForResult(intent,1);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_show_add;
	}

	String orderCode;

	@Override
	public void initViews() {
		orderCode = getIntent().getStringExtra("ordercode");
		titlebar.showBackButton();
		titlebar.setTitle(getString(R.string.want_show_meijia));
		titlebar.setRightButton(getString(R.string.send), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitShow();
			}
		});
	}
	
	/**
	 * Title and image are checked first, so no loading dialog or request starts when input is
	 * incomplete.
	 */
	private void submitShow() {
		String title = etTitle.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			ToastUtil.show(R.string.please_input_title);
			return;
		}
		
		if (TextUtils.isEmpty(imagePath)) {
			ToastUtil.show(R.string.please_select_image);
			return;
		}
		try {
			showLoadingWithText(getString(R.string.sending));
			List<ImageSrcModel> images = new ArrayList<ImageSrcModel>();
			// The picked file is passed through FileUtil.saveImageCompressed, and its return value
			// is sent instead of the raw path.
			ImageSrcModel item = new ImageSrcModel(FileUtil.saveImageCompressed(imagePath));
			images.add(item);
			ReqShowAdd reqData = new ReqShowAdd(title, orderCode, images);
			ApiHelper.postRequest("products/addBeautifulShow", new HJReq(reqData))
					.build().execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e) {
							showNetworkError();
							dismissLoading();
						}

						@Override
						public void onResponse(String result) {
							dismissLoading();
							try {
								ResBase data = GsonUtil.fromJson(result,
										ResBase.class);
								// An isFailed value of 0 means success, so the screen closes with
								// RESULT_OK and the caller can update the order.
								if (data.isFailed==0) {
									ToastUtil.show(R.string.send_succ);
									setResult(RESULT_OK);
									finish();
								} else {
									ToastUtil.show(TextUtils.isEmpty(data.failedMsg)?getString(R.string.send_failed):data.failedMsg);
								}
							} catch (Exception e) {
								LogUtil.logException(e);
								ToastUtil.show(R.string.send_failed);
							}
						}
					});
		} catch (Exception e) {
			// Exceptions from compressing the image or building the request close the loading
			// dialog here and show the failure text.
			e.printStackTrace();
			dismissLoading();
			ToastUtil.show(R.string.send_failed);
		}
	}

	/**
	 * Path of the picked image; it stays null until the picker returns, and submitShow refuses to
	 * send while it is empty.
	 */
	String imagePath;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				try {
					List<String> images = data.getStringArrayListExtra("select_result");
					// Only the first selection is used, matching the single-mode picker; an empty
					// result leaves any earlier image in place.
					if (images!=null && images.size()>0) {
						imagePath = images.get(0);
						if (!TextUtils.isEmpty(imagePath)) {
							// The preview is loaded at the image view's current width and height.
							Glide.with(this).load(new File(imagePath)).crossFade().override(ivShow.getWidth(), ivShow.getHeight()).into(ivShow);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
