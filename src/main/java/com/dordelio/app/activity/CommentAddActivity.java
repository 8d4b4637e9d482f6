/*
 * Collects a review for the order passed as the "OrderCode" extra: three star ratings, a choice
 * among three radio buttons, required text and up to two images, which it posts to the add-comment
 * endpoint. All three rating bars report to onRatingChanged, which copies each value to its label.
 * Picked images become VImage children of llImages, and a VImage's delete callback removes it
 * again. On send, every image is compressed and encoded with SystemUtil.zipAndEncodeFile before
 * the request is enqueued. On success the screen sets RESULT_OK and closes.
 */
package com.dordelio.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJAddCommentBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJResponse;
import com.dordelio.app.net.response.bean.ImgSrcVo;
import com.dordelio.app.util.SystemUtil;
import com.dordelio.app.viewgroup.VImage;
import com.dordelio.app.viewgroup.VImage_;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_comment_add)
public class CommentAddActivity extends BaseActivity implements VImage.CallBack,RatingBar.OnRatingBarChangeListener
{
    /**
     * Request code that ties the picker opened in onAddImage to onRequestImageResult.
     */
    static final int REQUEST_IMAGE=1;
    /**
     * Checked before the picker opens; less the images already added, it is passed to it as the
     * selection limit.
     */
    static final int MAX_IMAGE_COUNT=2;

    @ViewById(R.id.tvOrderCode)
    TextView tvOrderCode;

    @Extra("OrderCode")
    String orderCode;

    @ViewById(R.id.rbImpressGrade)
    RatingBar rbImpressGrade;

    @ViewById(R.id.rbTechnologyGrade)
    RatingBar rbTechnologyGrade;

    @ViewById(R.id.rbSpecialtyGrade)
    RatingBar rbSpecialtyGrade;

    @ViewById(R.id.tvImpressGrade)
    TextView tvImpressGrade;

    @ViewById(R.id.tvTechnologyGrade)
    TextView tvTechnologyGrade;

    @ViewById(R.id.tvSpecialtyGrade)
    TextView tvSpecialtyGrade;

    /**
     * The order of this list sets the evaluate value sent by onSend: radio1 gives 1, radio2 gives
     * 2 and radio3 gives 3.
     */
    @ViewsById({R.id.radio1,R.id.radio2,R.id.radio3})
    List<RadioButton> radios;

    @ViewById(R.id.etComment)
    EditText etComment;

    @ViewById(R.id.llImages)
    LinearLayout llImages;

    @App
    APP app;

    @AfterViews
    void init()
    {
        tvOrderCode.setText(orderCode);

        // One listener serves all three bars, so onRatingChanged tells them apart by reference.
        rbImpressGrade.setOnRatingBarChangeListener(this);
        rbTechnologyGrade.setOnRatingBarChangeListener(this);
        rbSpecialtyGrade.setOnRatingBarChangeListener(this);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
    {
        // The label for the bar that changed shows the rating with one decimal, so a rating of 3.5
        // shows as "3.5".
        if(ratingBar == rbImpressGrade)
            tvImpressGrade.setText(String.format("%.1f",rating));
        else if(ratingBar == rbTechnologyGrade)
            tvTechnologyGrade.setText(String.format("%.1f",rating));
        else if(ratingBar == rbSpecialtyGrade)
            tvSpecialtyGrade.setText(String.format("%.1f",rating));
    }

    @Click(R.id.imgBack)
    void onBack()
    {
        finish();
    }

    @Click(R.id.tvSend)
    void onSend()
    {
        // Stays 0 when no radio is checked. Otherwise it is the first checked index plus one, so
        // radio2 checked gives 2.
        int evaluate=0;
        for(int i=0; i<radios.size(); i++)
        {
            if(radios.get(i).isChecked())
            {
                evaluate=i+1;
                break;
            }
        }

        String strComment=etComment.getText().toString();
        // Only the text is required. With no radio checked and every bar at zero, the comment is
        // still sent with evaluate 0 and ratings 0.
        if(TextUtils.isEmpty(strComment))
        {

            XToast.show(this,"请输入评论内容！");
        }
        else
        {
            List<ImgSrcVo> imgSrcList=new ArrayList<>();

            try
            {
                // Children are read in layout order, which is newest pick first because
                // onRequestImageResult inserts at index 0. Children that are not VImage are
                // skipped.
                for(int i=0; i<llImages.getChildCount(); i++)
                {
                    View view= llImages.getChildAt(i);
                    if(view instanceof  VImage)
                    {
                        VImage vImage=(VImage)view;
                        ImgSrcVo imgSrcVo=new ImgSrcVo(SystemUtil.zipAndEncodeFile(vImage.getImgesSrc()));
                        imgSrcList.add(imgSrcVo);
                    }
                }
            }
            catch (IOException e)
            {
                // A single image that fails to encode aborts the whole send with an error dialog,
                // and no request is made.
                e.printStackTrace();
                showDialog(SweetAlertDialog.ERROR_TYPE,"评论失败！",e.getMessage());
                return;
            }

            addComment(evaluate, rbImpressGrade.getRating(), rbTechnologyGrade.getRating(), rbSpecialtyGrade.getRating(), strComment, imgSrcList);
        }
    }

    @Click(R.id.imgAddImage)
    void onAddImage()
    {
        // The limit counts the children of llImages. With one image already added, the picker is
        // allowed 2 - 1 = 1 more.
        if(llImages==null || llImages.getChildCount()<MAX_IMAGE_COUNT) {
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            // 是否显示调用相机拍照
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
            // 最大图片选择数量
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, MAX_IMAGE_COUNT-llImages.getChildCount());
            // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);

            startActivityForResult(intent, REQUEST_IMAGE);
        }
        else
        {
            // Shown when llImages already holds two children, so the picker does not open.
            XToast.show(this,"最多选择"+MAX_IMAGE_COUNT+"张图片");
        }
    }

    @OnActivityResult(REQUEST_IMAGE)
    public void onRequestImageResult(int resultCode,@OnActivityResult.Extra("select_result")ArrayList<String> selectPath)
    {
        // A cancelled or empty pick leaves the current images unchanged.
        if(resultCode==RESULT_OK && selectPath!=null &&  selectPath.size()>0)
        {
            // Each VImage gets this activity as its callback, so its delete action reaches onDel.
            for(String img:selectPath)
                llImages.addView(VImage_.build(this, img).setCallBack(this),0);
        }
    }

    void addComment(int evaluate,float impressGrade,float technologyGrade,float specialtyGrade,String comment,List<ImgSrcVo> showImage)
    {
        // Progress dialog; each outcome below replaces it through showDialog.
        showDialog("正在上传...");

        // The body carries the app's city and version code, the order code from the extra, the
        // customer id from getCustomerId, the evaluate value, the three ratings, the text and the
        // encoded images.
        NetworkClient.getAPI().addComment(new HJRequest<HJAddCommentBody>(new HJAddCommentBody(app.City,app.VersionCode,orderCode,getCustomerId(),evaluate,impressGrade,technologyGrade,specialtyGrade,comment,showImage))).enqueue(new Callback<HJResponse>() {
            @Override
            public void onResponse(Response<HJResponse> response)
            {
                // A failed HTTP response and a body with getIsFailed nonzero both show an error
                // and keep the screen open, so the user can send again.
                if(!response.isSuccess())
                {
                    showDialog(SweetAlertDialog.ERROR_TYPE, "评论失败！", SystemUtil.getErrerMessage(response));
                }
                else
                {
                    final HJResponse body=response.body();

                    if(body.getIsFailed()==0)
                    {
                        // The success dialog is dismissed with its animation straight away.
                        // RESULT_OK tells the caller that a comment was added.
                        showDialog(SweetAlertDialog.SUCCESS_TYPE, "评论成功！").dismissWithAnimation();

                        setResult(RESULT_OK);
                        finish();
                    }
                    else
                    {
                        showDialog(SweetAlertDialog.ERROR_TYPE,"评论失败!",body.getFailedMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t)
            {
                showDialog(SweetAlertDialog.ERROR_TYPE,"评论失败！",SystemUtil.getErrerMessage(t));
            }
        });
    }

    @Override
    public void onDel(VImage vImage)
    {
        // Removing the view also takes the image out of the next send and frees a slot under
        // MAX_IMAGE_COUNT.
        llImages.removeView(vImage);
    }
}
