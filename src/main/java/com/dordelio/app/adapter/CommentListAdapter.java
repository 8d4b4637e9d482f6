/*
 * Binds each CommentVo of the list passed in to a CommentHolder inflated from
 * adapter_comment_item, and supplies the count, item, row view and binding that ViewHolerAdapter
 * asks for. The list is kept by reference, not copied, so getCount and getItem read its current
 * contents on every call, and it must not be null. The face and the comment images load
 * asynchronously through the shared ImageLoader that HJApplication initialises.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordelio.app.R;
import com.dordelio.app.adapter.holder.CommentHolder;
import com.dordelio.app.net.response.bean.CommentVo;
import com.dordelio.app.util.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

/**
 * Comment rows of the older CommentListActivity: face, name, text, time and up to three images.
 */
public class CommentListAdapter extends ViewHolerAdapter<CommentHolder> {

    Context context;
    List<CommentVo> commentVos;

    public CommentListAdapter(Context context, List<CommentVo> commentVos) {
        this.context = context;
        this.commentVos = commentVos;
    }

    @Override
    public int getCount() {
        return commentVos.size();
    }

    @Override
    public CommentHolder onCreateViewHolder(int position, ViewGroup parent) {
        return new CommentHolder(View.inflate(context, R.layout.adapter_comment_item, null));
    }

    @Override
    public void onBindViewHolder(int position, CommentHolder holder) {
        CommentVo commentVo = getItem(position);
        // Loads the face with the default user icon as placeholder; false tells ImageViewAware not
        // to measure the view's actual size for decoding.
        ImageLoader.getInstance().displayImage(commentVo.getUserFace(), new ImageViewAware(holder.sdvUser, false), SystemUtil.getImageLoaderDisplayImageOptions(R.mipmap.ic_default_login_user));
        holder.tvName.setText(commentVo.getUserName());
        holder.tvComment.setText(commentVo.getComment());
        holder.tvTime.setText(commentVo.getCreateTime());
        // Every image slot of the holder is either filled or hidden, so a reused row never keeps
        // the images of an earlier comment: with three slots and two images, slots 0 and 1 show
        // and slot 2 is GONE. A null images list hides every slot, and any images beyond the slot
        // count are not shown.
        for (int i = 0; i < holder.sdvList.size(); i++) {
            ImageView imageView = holder.sdvList.get(i);
            if (commentVo.getImages() != null && i < commentVo.getImages().size()) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(commentVo.getImages().get(i), new ImageViewAware(imageView, false), SystemUtil.getImageLoaderDisplayImageOptions(R.mipmap.ic_default));
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public CommentVo getItem(int position) {
        return commentVos.get(position);
    }
}
