/*
 * Shows the user's nickname and avatar from a ResMySelf passed in the "obj" extra, and lets the
 * user change either one or log out. Each change goes through another activity and comes back in
 * onActivityResult. Request code 1, from the image picker, leads to uploadHeadImage; request code
 * 2, from NickNameActivity, leads to updateNickName. Both post to the server, treat isFailed == 0
 * as success, update the shown view and call setResult(RESULT_OK) so the caller can tell something
 * changed.
 */
package com.dordelio.app.activity.user;

import okhttp3.Call;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqUpdateHeadPic;
import com.dordelio.app.model.request.ReqUpdateNickName;
import com.dordelio.app.model.response.ResBase;
import com.dordelio.app.model.response.ResMySelf;
import com.dordelio.app.session.UserCache;
import com.dordelio.app.util.FileUtil;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.TextViewEx;
import com.dordelio.app.view.Titlebar;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class UserActivity extends BaseActivity
{

    @Bind(R.id.titlebar)
    Titlebar titlebar;
    @Bind(R.id.ivHeadPic)
    CircleImageView ivHeadPic;
    @Bind(R.id.tvUserName)
    TextViewEx tvUserName;

    /**
     * Read from the intent in initViews and must be non-null there. updateNickName keeps its
     * niceName in step with the label.
     */
    ResMySelf userInfo;
    /**
     * Empty until a picture is picked. uploadHeadImage reloads the avatar from this file only when
     * it is non-empty.
     */
    String headImagePath = "";


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_user;
    }

    @Override
    public void initViews()
    {
        titlebar.showBackButton();
        titlebar.setTitle(this.getString(R.string.myaccount));
        // The caller must put a ResMySelf under "obj", because the lines below read it without a
        // null check.
        userInfo = (ResMySelf) getIntent().getSerializableExtra("obj");

        if(TextUtils.isEmpty(userInfo.niceName)){
            tvUserName.setText(R.string.no_nickname);
        }else {
            tvUserName.setText(userInfo.niceName);
        }

        if(!TextUtils.isEmpty(userInfo.headImg)){
            // An empty headImg leaves the avatar as the layout shows it. A failed load falls back
            // to the default user icon.
            Glide.with(this).load(userInfo.headImg).error(R.mipmap.ic_default_login_user).crossFade().into(ivHeadPic);
        }
    }

    //更改昵称
    private void updateNickName(final String strNewName){
        ApiHelper.postRequest("users/personalCenter/updateNiceName", new HJReq(new ReqUpdateNickName(getCustomerId(),strNewName))).tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception ex) {
                // No loading dialog was shown for this call, so a network error only shows the
                // shared error message.
                showNetworkError();
            }

            @Override
            public void onResponse(String strObj) {
                try{
                    LogUtil.logMessage("http result=" + strObj);
                    ResBase result = GsonUtil.fromJson(strObj, ResBase.class);
                    if(result.isFailed == 0){
                        ToastUtil.show(R.string.update_succ);
                        // The label changes only after the server confirms, using the value that
                        // was sent. userInfo takes it too, so openNickNameEditor passes the new name.
                        tvUserName.setText(strNewName);
                        userInfo.niceName = strNewName;
                        setResult(RESULT_OK);
                    }else{
                        if(TextUtils.isEmpty(result.failedMsg)){
                            ToastUtil.show(R.string.update_failed);
                        }else {
                            ToastUtil.show(result.failedMsg);
                        }
                    }
                }catch (Exception e){
                    // A parse failure is only logged: no toast appears and the label keeps its old
                    // text.
                    LogUtil.logException(e);
                }
            }
        });
    }
    //上传头像
    private void uploadHeadImage(final String imageBase64){
        showLoadingWithText(getString(R.string.upload_head));
        // The compressed image is uploaded as Base64 text. headImagePath keeps the original selection
        // for display.
        ApiHelper.postRequest("users/personalCenter/updateHeadImg", new HJReq(new ReqUpdateHeadPic(imageBase64,getCustomerId()))).tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception ex) {
                LogUtil.logException(ex);
                dismissLoading();
                showNetworkError();
            }

            @Override
            public void onResponse(String strObj) {
                // Closes the dialog first so it goes away whatever the body holds.
                dismissLoading();
                try{
                    LogUtil.logMessage("http result=" + strObj);
                    ResBase result = GsonUtil.fromJson(strObj, ResBase.class);
                    if(result.isFailed == 0){
                        ToastUtil.show(R.string.upload_succ);
                        setResult(RESULT_OK);
                        if(!TextUtils.isEmpty(headImagePath)){
                            // override decodes the file at the view's current size; for example, a
                            // 120x120 px view gets a 120x120 bitmap instead of the full photo.
                            Glide.with(UserActivity.this).load(new File(headImagePath)).crossFade().override(ivHeadPic.getWidth(),ivHeadPic.getHeight()).into(ivHeadPic);
                        }
                    }else{
                        if(TextUtils.isEmpty(result.failedMsg)){
                            ToastUtil.show(R.string.update_failed);
                        }else {
                            ToastUtil.show(result.failedMsg);
                        }
                    }
                }catch (Exception e){
                    LogUtil.logException(e);
                }
            }
        });
    }

    private void openNickNameEditor(){
        Intent intent = new Intent(this,NickNameActivity.class);
        // A null nickname is passed as an empty string. Request code 2 marks the reply for
        // onActivityResult.
        intent.putExtra("obj", userInfo.niceName==null?"":userInfo.niceName);
        startActivityForResult(intent,2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. For RESULT_OK, data is read without a null check.
        if(resultCode == RESULT_OK){
            if(requestCode == 2){
                // The returned name is sent to the server even if it is unchanged.
                updateNickName(data.getStringExtra("obj"));
            }else if(requestCode == 1){
                ArrayList<String> path = data.getStringArrayListExtra("select_result");
                // Only the first selected path is used.
                if(path!= null && path.size()>0 ){
                    headImagePath = path.get(0);
                    try {
                        // Compression runs on this thread before the upload. If it throws, the
                        // toast reports failure and no request is sent, though headImagePath
                        // already holds the new path.
                        uploadHeadImage(FileUtil.saveImageCompressed(headImagePath));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(R.string.update_failed);
                    }
                }
            }
        }
    }

    @OnClick({R.id.llUserFace, R.id.llUserName, R.id.tvLogout})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.llUserFace:
                // Request code 1 sends the picker's "select_result" list back to onActivityResult,
                // and the picker also offers the camera.
                Intent intent = new Intent(UserActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 9);
                intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_SINGLE);
                startActivityForResult(intent,1);
                break;
            case R.id.llUserName:
                openNickNameEditor();
                break;
            case R.id.tvLogout:
                // Calls deleteFile on the loaded UserCache and closes the screen without a new
                // setResult, so the caller sees whatever result an earlier update set.
                UserCache.load().deleteFile();
                this.finish();
                break;
            default:
                break;
        }
    }
}
