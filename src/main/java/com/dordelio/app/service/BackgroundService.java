/*
 * Runs background jobs chosen by the intent action: either refreshing app-wide server data or
 * sending the stored client id to the server, then emptying the temp image folder. IntentService
 * handles intents one at a time on a worker thread. Each job posts one request and handles the
 * reply in a StringCallback. Successful city-list and product-type replies are cached through
 * AppConfig for later reads, while the config post and the client-id post only log their replies.
 */
package com.dordelio.app.service;

import okhttp3.Call;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqBase;
import com.dordelio.app.model.request.ReqBasicConfig;
import com.dordelio.app.model.request.ReqClientId;
import com.dordelio.app.model.response.ResOpenCity;
import com.dordelio.app.model.response.ResProductConfig;
import com.dordelio.app.session.UserCache;
import com.dordelio.app.util.AppConfig;
import com.dordelio.app.util.FileUtil;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.SpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

public class BackgroundService extends IntentService {
	public BackgroundService() {
		// IntentService needs a name for its worker thread, so the class name is used.
		super(BackgroundService.class.getName());
	}

	private void reportClientId() {
		LogUtil.logMessage("reportClientId");
		// Nothing is sent without a cached logged-in user, because the request carries that user's
		// customerId.
		if (UserCache.load().getValue() == null) {
			return;
		}
		// The id is read from preferences under the key clientid, and no request is made when it
		// is missing.
		String clientId = SpUtil.getString("clientid", "");
		if (!TextUtils.isEmpty(clientId)) {
			ApiHelper.postRequest("users/register/saveClientId",
					new HJReq(new ReqClientId(UserCache.load().getValue().customerId, clientId)))
			.build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e) {
				}

				@Override
				public void onResponse(String response) {
					LogUtil.logMessage("http BackgroundService reportClientId result="
							+ response);
				}
			});

		}
	}

	private void addBasicConfig() {
		LogUtil.logMessage("AddBasicConfig");
		ApiHelper.postRequest("basic/add/basicConfig", new HJReq(new ReqBasicConfig()))
		.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
			}

			@Override
			public void onResponse(String response) {
				LogUtil.logMessage("http BackgroundService addBaseicConfig result="
						+ response);
			}
		});
	}

	private void loadCityList() {
		LogUtil.logMessage("getCityList");
		ApiHelper.postRequest("basic/openCitys", new ReqBase()).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
			}

			@Override
			public void onResponse(String response) {
				LogUtil.logMessage("http BackgroundService cityList result="
						+ response);
				try {
					ResOpenCity res = GsonUtil.fromJson(response,
							ResOpenCity.class);
					// isFailed == 0 marks success. An empty or missing city list leaves the
					// previously cached list in place.
					if (res != null && res.isFailed == 0) {
						List<ResOpenCity.OpenCityModel> cityList = res.openCitys;
						if (cityList != null && cityList.size() > 0) {
							// Only the city array is re-serialized and stored, because
							// AppConfig.getOpenCityList parses the cache back as a list.
							AppConfig.setOpenCityList(GsonUtil
									.toJson(cityList));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void loadProductType() {
		LogUtil.logMessage("getProductType");
		ApiHelper.postRequest("basic/productType", new ReqBase()).build()
		.execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e) {
			}

			@Override
			public void onResponse(String response) {
				LogUtil.logMessage("http getProductType result="
						+ response);
				try {
					ResProductConfig res = GsonUtil.fromJson(response,
							ResProductConfig.class);
					if (res != null && res.isFailed == 0) {
						// The raw reply text is stored here, because AppConfig.getProductConfig
						// parses it back as a whole ResProductConfig.
						AppConfig.setProductConfig(response);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * A null intent or an empty action does nothing. Any other non-empty action, known or not,
	 * still reaches clearTempDir.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				if (action.equals("action_all")) {
					addBasicConfig();
					loadCityList();
					loadProductType();
				} else if (action
						.equals("action_clientId")) {
					reportClientId();
				}
				// The requests above are only started here with callbacks, so the temp folder is
				// cleared without waiting for their replies.
				FileUtil.clearTempDir();
			}
		}
	}
}
