/*
 * Renders user comments as RecyclerView rows: avatar, name, comment text, time and up to three
 * image thumbnails. The base adapter obtains holders through onCreateViewHolder or getViewHolder
 * and binds them through onBindViewHolder, which forwards to bindViewHolder. Tapping a thumbnail
 * starts ImagePagerActivity with that comment's whole image list and the index of the tapped slot.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.dordelio.app.R;
import com.dordelio.app.activity.image.ImagePagerActivity;
import com.dordelio.app.model.CommentModel;
import com.dordelio.app.util.GlideUtil;
import com.dordelio.app.view.TextViewEx;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseRecyclerAdapter {
    Context context;
    List<CommentModel> comments;

    public CommentAdapter(Context context, List<CommentModel> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getAdapterItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindViewHolder((CommentViewHolder) holder, position, isItem);
    }

    public void bindViewHolder(CommentViewHolder holder, int position, boolean isItem) {
        CommentModel model = comments.get(position);
        GlideUtil.loadImageCrossFade(context, model.userFace, holder.avatar);
        holder.nameText.setText(model.userName);
        holder.commentText.setText(model.comment);
        holder.timeText.setText(model.createTime);
        // Iterates over the holder's fixed three slots, not the model's images. A comment with
        // five images shows only the first three. With two images, iv1 and iv2 are shown and iv3
        // is hidden.
        for (int i = 0; i < holder.images.size(); i++) {
            // Final copies so the anonymous click listener can capture this row's comment and slot
            // index.
            final CommentModel comment = model;
            final int imageIndex = i;
            ImageView imageView = holder.images.get(i);
            // A null image list hides all three slots. A hidden slot keeps its old listener but
            // cannot be tapped while GONE.
            if (model.images == null || i >= model.images.size()) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                GlideUtil.loadImageCrossFade(context, model.images.get(i), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ImagePagerActivity.class);
                        // The viewer gets the full list under "obj" and the start position under
                        // "index", so it can page past the three thumbnails.
                        intent.putExtra("obj", comment.images);
                        intent.putExtra("index", imageIndex);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    public CommentViewHolder createViewHolder(ViewGroup parent) {
        return new CommentViewHolder(View.inflate(context, R.layout.adapter_comment_item, null));
    }

    public CommentViewHolder wrapViewHolder(View itemView) {
        return new CommentViewHolder(itemView);
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextViewEx nameText, commentText, timeText;
        /**
         * The order iv1, iv2, iv3 is the order in which bindViewHolder places model images 0, 1
         * and 2.
         */
        List<ImageView> images = new ArrayList<>();

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.ivHead);
            nameText = (TextViewEx) itemView.findViewById(R.id.tvName);
            commentText = (TextViewEx) itemView.findViewById(R.id.tvComment);
            timeText = (TextViewEx) itemView.findViewById(R.id.tvTime);
            images.add((ImageView) itemView.findViewById(R.id.iv1));
            images.add((ImageView) itemView.findViewById(R.id.iv2));
            images.add((ImageView) itemView.findViewById(R.id.iv3));
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        return wrapViewHolder(itemView);
    }
}
