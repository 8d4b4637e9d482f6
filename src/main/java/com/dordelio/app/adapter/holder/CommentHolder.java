/*
 * Holds the views of one comment row: the user avatar, name, comment text, time and up to three
 * images.
 */
package com.dordelio.app.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordelio.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentHolder extends ViewHolder {

    public CircleImageView sdvUser;
    public TextView tvName;
    public TextView tvComment;
    public TextView tvTime;
    public List<ImageView> sdvList;

    public CommentHolder(View v) {
        super(v);
        sdvUser = findViewById(R.id.sdvUser);
        tvName = findViewById(R.id.tvName);
        tvComment = findViewById(R.id.tvComment);
        tvTime = findViewById(R.id.tvTime);
        // The three images go into the list in the order sdv01, sdv02, sdv03, so indexes 0 to 2
        // match them and the list starts with three entries.
        sdvList = new ArrayList<>();
        sdvList.add(findViewById(R.id.sdv01));
        sdvList.add(findViewById(R.id.sdv02));
        sdvList.add(findViewById(R.id.sdv03));
    }
}
