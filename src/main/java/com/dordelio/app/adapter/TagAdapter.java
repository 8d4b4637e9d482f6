/*
 * Supplies tag text rows to a list through the HolderAdapter pattern. newHolder inflates the tag
 * layout once per new row, and bindHolder writes the string at that position into the row's text
 * view.
 */
package com.dordelio.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordelio.app.R;
import com.dordelio.app.adapter.holder.BaseHolder;
import com.dordelio.app.adapter.holder.HolderAdapter;
import com.dordelio.app.view.TextViewEx;

import java.util.List;

public class TagAdapter extends HolderAdapter<TagAdapter.TagHolder> {
    Context context;
    List<String> tags;

    public TagAdapter(Context context, List<String> tags) {
        this.context = context;
        this.tags = tags;
    }

    public TagHolder inflateTagHolder(int position, ViewGroup parent) {
        // The parent is unused, and the layout is inflated without a root view.
        return new TagHolder(View.inflate(context, R.layout.adapter_tag, null));
    }

    public void bindHolder(int position, TagHolder holder) {
        holder.tagText.setText(tags.get(position));
    }

    @Override
    public TagHolder newHolder(int position, ViewGroup parent){
        return inflateTagHolder(position,parent);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return tags == null ? 0 : tags.size();
    }

    public class TagHolder extends BaseHolder{
        TextViewEx tagText;

        public TagHolder(View itemView) {
            super(itemView);
            tagText = findView(R.id.tvName);
        }

    }
}
