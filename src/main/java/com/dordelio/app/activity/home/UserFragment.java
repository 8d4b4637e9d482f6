/*
 * Shows the user tab: the avatar, name, balance and collection count, plus rows that open balance,
 * recharge, collection, settings, share and a service-call dialog. After inflation, initData and
 * any RESULT_OK activity result call loadMySelf. That method posts the cached customer id and
 * stores the parsed profile in mySelf, then rewrites the cached login's name and avatar and
 * refreshes the header. onResume separately switches between the logged-out and logged-in look
 * using only the cache. mySelf is shared state: ivHead clicks need it, and onResume clears it when
 * no user is cached.
 */
package com.dordelio.app.activity.home;

import okhttp3.Call;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseFragment;
import com.dordelio.app.activity.collection.CollectionActivity;
import com.dordelio.app.activity.recharge.BalanceActivity;
import com.dordelio.app.activity.recharge.RechargeByCardActivity;
import com.dordelio.app.activity.recharge.RechargeVcodeActivity;
import com.dordelio.app.activity.setting.SettingActivity;
import com.dordelio.app.activity.setting.ShareActivity;
import com.dordelio.app.activity.user.LoginActivity;
import com.dordelio.app.activity.user.UserActivity;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.session.UserCache;
import com.dordelio.app.model.ShareModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqMySelf;
import com.dordelio.app.model.response.ResLogin;
import com.dordelio.app.model.response.ResMySelf;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.SystemUtil;
import com.dordelio.app.view.ConfirmDialog;
import com.dordelio.app.view.TextViewEx;
import com.zhy.http.okhttp.callback.StringCallback;

public class UserFragment extends BaseFragment {

    /**
     * Set by the generated binder during ButterKnife.bind and nulled again by its unbind.
     */
    @Bind(R.id.ivHead)
    ImageView ivHead;
    @Bind(R.id.tvUserName)
    TextViewEx tvUserName;
    @Bind(R.id.tvLogin)
    TextViewEx tvLogin;
    @Bind(R.id.tvMyAmount)
    TextViewEx tvMyAmount;
    @Bind(R.id.tvMyCollect)
    TextViewEx tvMyCollect;
    @Bind(R.id.llSetting)
    LinearLayout llSetting;

    /**
     * Holds the last parsed profile response, or null before any response arrives or after
     * onResume finds no cached user.
     */
    private ResMySelf mySelf;

    @Override
    public void inflateView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_user, null);
        // Binding must follow inflation so that the fields are set before initData and onResume
        // touch them.
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void initData() {
        loadMySelf();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so a RESULT_OK from any child screen reloads the profile:
        // request code 0 for the profile, 2 for the recharge screens and 1000 for login.
        if (resultCode == Activity.RESULT_OK) {
            loadMySelf();
        }
    }

    /**
     * An empty name shows a placeholder string. A non-empty image URL loads through Glide and
     * falls back to the default icon on error. An empty URL shows the default icon at once.
     */
    private void updateHeader(String niceName, String headImg, String phone) {
        if (TextUtils.isEmpty(niceName)) {
            tvUserName.setText(R.string.no_nickname);
        } else {
            tvUserName.setText(niceName);
        }

        if (!TextUtils.isEmpty(headImg)) {
            Glide.with(this)
                    .load(headImg)
                    .error(R.mipmap.ic_default_login_user)
                    .crossFade()
                    .into(ivHead);
        } else {
            ivHead.setImageResource(R.mipmap.ic_default_login_user);
        }

    }

    private void loadMySelf() {
        ResLogin user = UserCache.load().getValue();
        // With no cached user nothing is requested, and the views keep whatever onResume set.
        if (user != null) {
            ApiHelper.postRequest("users/personalCenter/myself", new HJReq<ReqMySelf>(new ReqMySelf(user.customerId)))
                    .tag(this)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                LogUtil.logMessage("http result==" + response);
                                // mySelf is assigned before isFailed is checked, so even a failed
                                // response makes ivHead clickable.
                                mySelf = GsonUtil.fromJson(response, ResMySelf.class);
                                if (mySelf.isFailed == 0) {
                                    // The balance is shown as "￥" followed by the value's string
                                    // form.
                                    tvMyAmount.setText("￥" + mySelf.myAccountMoney);
                                    tvMyCollect.setText(mySelf.myCollect + "");
                                    // The cached login is deleted, then replaced and saved, so the
                                    // stored copy carries the new name and avatar. If the cache
                                    // was emptied while the request was pending, user is null and
                                    // the exception is caught and logged below.
                                    ResLogin user = UserCache.load().getValue();
                                    user.customerName = mySelf.niceName;
                                    user.userFace = mySelf.headImg;
                                    UserCache.load().deleteFile();
                                    UserCache.load().setValue(user);
                                    UserCache.load().save();
                                    updateHeader(mySelf.niceName, mySelf.headImg, mySelf.customerPhone);
                                }
                            } catch (Exception e) {
                                // Parse and view errors are only logged; the screen keeps its
                                // previous values.
                                LogUtil.logException(e);
                            }
                        }

                        // Network errors are ignored, so the views keep showing their earlier
                        // values.
                        @Override
                        public void onError(Call call, Exception e) {

                        }
                    });
        }
    }

    /**
     * One handler serves nine ids and branches on the clicked view's id.
     */
    @OnClick({R.id.tvLogin, R.id.ivHead, R.id.llMyAmount, R.id.llRecharge, R.id.llRechargeCode, R.id.llMyCollect, R.id.llSetting, R.id.llTell, R.id.llShare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivHead:
                // Until a profile has loaded, tapping the avatar does nothing; the loaded profile
                // goes to the profile screen as "obj" with request code 0.
                if (mySelf != null) {
                    Intent intent = new Intent(getActivity(), UserActivity.class);
                    intent.putExtra("obj", mySelf);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.tvLogin:
                redirectIfNotLoggedIn();
                break;
            case R.id.llMyAmount:
                // redirectIfNotLoggedIn returns true when it has opened login, so the target screen opens
                // only for a cached user.
                if (!redirectIfNotLoggedIn()) {
                    Intent intent = new Intent(getActivity(), BalanceActivity.class);
                    startActivity(intent);
                }
                break;
            // The recharge screens use request code 2, so a RESULT_OK return reloads the balance
            // through onActivityResult.
            case R.id.llRecharge:
                if (!redirectIfNotLoggedIn()) {
                    Intent intent = new Intent(getContext(), RechargeByCardActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.llRechargeCode:
                if (!redirectIfNotLoggedIn()) {
                    Intent intent = new Intent(getContext(), RechargeVcodeActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.llMyCollect:
                if (!redirectIfNotLoggedIn()) {
                    Intent intent = new Intent(getActivity(), CollectionActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.llTell:
                showServiceDialog();
                break;
            case R.id.llShare:
                // Share and settings open without a login check.
                Intent intent = new Intent(getActivity(), ShareActivity.class);
                intent.putExtra("obj", new ShareModel(0));
                startActivity(intent);
                break;
            case R.id.llSetting:
                // This reuses the intent variable declared in the llShare case, because every case
                // shares the switch's scope.
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // Opens the login screen when no user is signed in; returns true in that case.
    private boolean redirectIfNotLoggedIn() {
        // Request code 1000 lets a successful login's RESULT_OK trigger loadMySelf on return.
        if (UserCache.load().getValue() == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 1000);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ResLogin user = UserCache.load().getValue();
        if (user == null) {
            // Clearing mySelf here stops an avatar tap from opening a previous user's profile
            // after logout.
            mySelf = null;
            ivHead.setImageResource(R.mipmap.ic_default_login_user);
            tvLogin.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.INVISIBLE);
            tvMyAmount.setText("");
            tvMyCollect.setText("");
        } else {
            tvLogin.setVisibility(View.INVISIBLE);
            tvUserName.setVisibility(View.VISIBLE);
            tvUserName.setText(user.customerName);
        }
    }

    private void showServiceDialog() {
        // Both buttons cancel the dialog. Confirm then dials the service_tell number through the
        // application context.
        new ConfirmDialog(getActivity(), true, getString(R.string.call), getString(R.string.cancel), "", getString(R.string.diloag_content_service_tell), true, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.cancel();
                SystemUtil.dial(getActivity().getApplicationContext(), getString(R.string.service_tell));
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.cancel();
            }
        }).show();
    }

}
