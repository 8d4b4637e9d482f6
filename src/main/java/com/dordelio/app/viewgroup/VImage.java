/*
 * Thumbnail of a local image file with a clear button that asks the owner, through CallBack, to
 * remove it. The path is fixed at construction, and the file is loaded with Picasso after the
 * views are bound.
 */
package com.dordelio.app.viewgroup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dordelio.app.R;
import com.dordelio.app.util.SystemUtil;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_image)
public class VImage extends RelativeLayout {
    @ViewById(R.id.ivImage)
    protected ImageView ivImage;
    @ViewById(R.id.ivClear)
    protected ImageView ivClear;

    String imgesSrc;

    public String getImgesSrc() {
        return imgesSrc;
    }

    CallBack callBack;

    public VImage setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public VImage(Context context, String img) {
        super(context);
        this.imgesSrc = img;

    }

    /**
     * Resizes to an 80 dp square with centerInside, so the whole picture fits without cropping;
     * imgesSrc must be non-null because new File rejects null.
     */
    @AfterViews
    void initViews() {
        File imageFile = new File(imgesSrc);
        Picasso.with(getContext()).load(imageFile).resize(SystemUtil.dpToPx(getContext(), 80.0F), SystemUtil.dpToPx(getContext(), 80.0F))
                .centerInside()
                .into(ivImage);
    }

    public interface CallBack {
        void onDel(VImage vImage);
    }

    /**
     * Does nothing when no callback is set; the removal itself is left to the callback.
     */
    @Click(R.id.ivClear)
    void onClear() {
        if (callBack != null) {
            callBack.onDel(this);
        }
    }
}
