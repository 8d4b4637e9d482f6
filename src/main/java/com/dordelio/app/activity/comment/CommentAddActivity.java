/*
 * Lets a customer rate and comment on one order and post the result to the server. The order code
 * arrives as the "obj" intent extra. The user picks addrGrade with three radio buttons, sets three
 * star ratings whose values are mirrored in text views, types a comment and attaches up to three
 * photos through an image picker. imagePaths is the shared state: onActivityResult appends to it,
 * the grid adapter draws and deletes from it, and submitComment compresses each entry before
 * posting. A successful post returns RESULT_OK to the caller and closes the screen.
 */
package com.dordelio.app.activity.comment;

import okhttp3.Call;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.ImageSrcModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqCommentAdd;
import com.dordelio.app.model.response.ResBase;
import com.dordelio.app.util.FileUtil;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ScreenUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.EditTextEx;
import com.dordelio.app.view.NoScrollGridView;
import com.dordelio.app.view.TextViewEx;
import com.dordelio.app.view.Titlebar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * The activity is itself the rating listener, so one onRatingChanged serves all three bars and
 * tells them apart by reference.
 */
public class CommentAddActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {
    private String orderCode;
    @Bind(R.id.titlebar)
    Titlebar titlebar;
    @Bind(R.id.tvOrderCode)
    TextViewEx tvOrderCode;
    @Bind(R.id.rdo1)
    RadioButton rdo1;
    @Bind(R.id.rdo2)
    RadioButton rdo2;
    @Bind(R.id.rdo3)
    RadioButton rdo3;
    @Bind(R.id.rbImpressGrade)
    RatingBar rbImpressGrade;
    @Bind(R.id.tvImpressGrade)
    TextViewEx tvImpressGrade;
    @Bind(R.id.rbTechnologyGrade)
    RatingBar rbTechnologyGrade;
    @Bind(R.id.tvTechnologyGrade)
    TextViewEx tvTechnologyGrade;
    @Bind(R.id.rbSpecialtyGrade)
    RatingBar rbSpecialtyGrade;
    @Bind(R.id.tvSpecialtyGrade)
    TextViewEx tvSpecialtyGrade;
    @Bind(R.id.etComment)
    EditTextEx etComment;
    @Bind(R.id.gridView)
    NoScrollGridView gridView;

    /**
     * Set to this in initViews and used as the Glide context inside the adapter.
     */
    private Context context;
    private ImageGridAdapter imageAdapter;
    /**
     * Local file paths of attached photos, in display order; the add tile disappears once three
     * are present, which caps the list at three.
     */
    private List<String> imagePaths = new ArrayList<String>();
    /**
     * Cell side length in pixels, computed once in initViews and used both as the grid column
     * width and as each cell's square size.
     */
    private int imageSize = 0;

    /**
     * Opens the picker in single-select mode with the camera allowed. Request code 1 is the one
     * onActivityResult checks, so both must change together.
     */
    private void openImagePicker() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_SINGLE);
        startActivityForResult(intent, 1);
    }

    private void submitComment() {
        // Stays 0 when no radio button is checked; otherwise it is 1, 2 or 3 following rdo1..rdo3,
        // and the first checked button wins.
        int addrGrade = 0;
        if (rdo1.isChecked())
            addrGrade = 1;
        else if (rdo2.isChecked())
            addrGrade = 2;
        else if (rdo3.isChecked())
            addrGrade = 3;

        String comment = etComment.getText().toString();
        // The empty check runs before any image is compressed or the loading dialog is shown, so a
        // blank comment leaves the screen unchanged.
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.show(R.string.please_input_comment);
            return;
        }

        //将选择的图片转为字节并压缩大小
        List<ImageSrcModel> imgs = new ArrayList<ImageSrcModel>();
        // Each path is compressed through FileUtil and wrapped in an ImageSrcModel, in the same
        // order the grid shows them; an empty list sends no images.
        for (String path : imagePaths) {
            String imgBase64 = FileUtil.saveImageCompressed(path);
            imgs.add(new ImageSrcModel(imgBase64));
        }

        showLoadingWithText(getString(R.string.commenting));
        // The request is tagged with this activity so OkHttpUtils can cancel it by tag; the
        // ratings are sent as the bars' float values.
        ApiHelper.postRequest("comment/addComment", new HJReq(new ReqCommentAdd(orderCode, getCustomerId()
                , addrGrade
                , rbImpressGrade.getRating(), rbTechnologyGrade.getRating(), rbSpecialtyGrade.getRating()
                , comment, imgs)))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Both callbacks dismiss the loading dialog first, so it closes whatever
                        // the outcome.
                        dismissLoading();
                        showNetworkError();
                    }

                    @Override
                    public void onResponse(String s) {
                        dismissLoading();
                        try {
                            LogUtil.logMessage("http result=" + s);
                            ResBase resultModel = GsonUtil.fromJson(s, ResBase.class);
                            // An isFailed of 0 means success; any other value shows the server's
                            // failedMsg, or a generic text when that is empty.
                            if (resultModel.isFailed == 0) {
                                ToastUtil.show(R.string.comment_succ);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                String msg = TextUtils.isEmpty(resultModel.failedMsg) ? getString(R.string.comment_failed) : resultModel.failedMsg;
                                ToastUtil.show(msg);
                            }
                        } catch (Exception ex) {
                            // A body that fails to parse, or parses to null so that the field
                            // access throws, ends here with the generic failure text.
                            LogUtil.logException(ex);
                            ToastUtil.show(R.string.comment_failed);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_add;
    }

    @Override
    public void initViews() {
        context = this;
        // If the extra is absent, orderCode is null; that value is shown and later posted as-is.
        orderCode = getIntent().getStringExtra("obj");
        tvOrderCode.setText(orderCode);

        //标题
        titlebar.showBackButton();
        titlebar.setTitle(getString(R.string.add_comment));
        titlebar.setRightButton(getString(R.string.send), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitComment();
            }
        });

        rbImpressGrade.setOnRatingBarChangeListener(this);
        rbTechnologyGrade.setOnRatingBarChangeListener(this);
        rbSpecialtyGrade.setOnRatingBarChangeListener(this);

        //添加图片
        int horizontalSpacing = (int) getResources().getDimension(R.dimen.grid_horizontal_spacing);
        int screenWidth = ScreenUtil.getScreenWidth(getApplication());
        int totalSpacing = ScreenUtil.dip2px(getApplication(), 20.0F);
        // Twenty dp covers the grid's side padding, and five spacings are subtracted as well. For
        // example, on a 1080 px screen where dip2px gives 60 and the spacing is 10 px, the total
        // is 110 and imageSize is (1080 - 110) / 4 = 242.
        totalSpacing += horizontalSpacing * 5;
        imageSize = (screenWidth - totalSpacing) / 4;//屏幕宽度-左右padding间距-图片间距

        gridView.setColumnWidth(imageSize);
        gridView.setHorizontalSpacing(horizontalSpacing);
        // Four columns are set, though getCount never exceeds three cells, so the fourth column
        // stays empty.
        gridView.setNumColumns(4);
        imageAdapter = new ImageGridAdapter();
        gridView.setAdapter(imageAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with request code 1 is handled; cancellations and other codes
        // change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Only the first selected path is used. A null intent throws and is caught,
                    // leaving the list unchanged.
                    try {
                        ArrayList<String> imagePathsResult = data.getStringArrayListExtra("select_result");
                        if (imagePathsResult != null && imagePathsResult.size() > 0) {
                            String imagePath = imagePathsResult.get(0);
                            if (!TextUtils.isEmpty(imagePath)) {
                                imagePaths.add(imagePath);
                                imageAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 图片适配器
     */
    class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With fewer than three photos, one extra cell is added at the end for the add tile;
            // with three, the tile is dropped. For example, two photos give three cells: positions
            // 0 and 1 show photos and position 2 shows the add tile.
            return imagePaths.size() < 3 ? imagePaths.size() + 1 : imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call and convertView is ignored, so each
            // refresh rebuilds the listeners with fresh positions.
            View itemView = LayoutInflater.from(CommentAddActivity.this)
                    .inflate(R.layout.adapter_add_image, null);
            View contentLayout = itemView.findViewById(R.id.contentLayout);
            contentLayout.getLayoutParams().width = imageSize;
            contentLayout.getLayoutParams().height = imageSize;
            ImageView img = (ImageView) itemView.findViewById(R.id.img);
            final ImageView deleteBtn = (ImageView) itemView.findViewById(R.id.img_delete);
            // The delete badge starts hidden on every redraw, so deleting one photo also hides any
            // badge shown on the others.
            deleteBtn.setVisibility(View.GONE);

            if (position == imagePaths.size()) {
                if (imagePaths.size() == 3) {
                    Glide.with(context)
                            .load(new File(imagePaths.get(position)))
                            .crossFade()
                            .override(imageSize, imageSize)
                            .into(img);
                } else {
                    // The add tile opens the picker, and the chosen path comes back through
                    // onActivityResult.
                    img.setImageResource(R.mipmap.ic_add_image);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePicker();
                        }
                    });
                }
            } else {
                Glide.with(context)
                        .load(new File(imagePaths.get(position)))
                        .crossFade()
                        .override(imageSize, imageSize)
                        .into(img);
                // Tapping a photo toggles its delete badge on or off.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteBtn.getVisibility() == View.VISIBLE) {
                            deleteBtn.setVisibility(View.GONE);
                        } else {
                            deleteBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });

                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position was captured when this cell was drawn. notifyDataSetChanged
                        // redraws every cell right after, so later cells get their shifted indices
                        // before another delete can happen.
                        imagePaths.remove(position);
                        imageAdapter.notifyDataSetChanged();
                    }
                });
            }

            return itemView;
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The bar is matched by identity because the listener is shared. "%.1f" shows one decimal
        // (for example 3.5 becomes "3.5"), using the default locale's decimal separator.
        if (ratingBar == rbImpressGrade) {
            tvImpressGrade.setText(String.format("%.1f", rating));
        } else if (ratingBar == rbTechnologyGrade) {
            tvTechnologyGrade.setText(String.format("%.1f", rating));
        } else if (ratingBar == rbSpecialtyGrade) {
            tvSpecialtyGrade.setText(String.format("%.1f", rating));
        }
    }
}
