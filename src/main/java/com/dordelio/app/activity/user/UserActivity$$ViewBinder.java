/*
 * Connects UserActivity's title bar, avatar image and name label by id and casts them into its
 * fields. It also attaches DebouncingOnClickListener instances to the face row, name row and
 * logout view, each forwarding to target.onClick. The three click-only views have no fields, so
 * unbind clears just the three bound fields and leaves the listeners in place.
 */
package com.dordelio.app.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;
import com.dordelio.app.view.TextViewEx;
import com.dordelio.app.view.Titlebar;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserActivity$$ViewBinder<T extends UserActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = finder.<Titlebar>castView(view, R.id.titlebar, "field 'titlebar'");
        view = finder.findRequiredView(source, R.id.ivHeadPic, "field 'ivHeadPic'");
        target.ivHeadPic = finder.<CircleImageView>castView(view, R.id.ivHeadPic, "field 'ivHeadPic'");
        view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
        target.tvUserName = finder.<TextViewEx>castView(view, R.id.tvUserName, "field 'tvUserName'");
        // Looked up only to receive a listener. UserActivity.onClick routes this id to the image
        // picker.
        view = finder.findRequiredView(source, R.id.llUserFace, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llUserName, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        // Logout also goes through the shared onClick, which branches on tvLogout.
        view = finder.findRequiredView(source, R.id.tvLogout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls only the field references. The listeners on the face row, name row and logout view
     * stay attached.
     */
    @Override
    public void unbind(T target)
    {
        target.titlebar = null;
        target.ivHeadPic = null;
        target.tvUserName = null;
    }
}
