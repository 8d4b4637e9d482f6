/*
 * Connects RegisterActivity's layout views through ButterKnife. bind looks up each required view
 * in the source by id and casts it into the matching field of the target. For the delete, code,
 * password-eye, register and read-me views it also attaches a DebouncingOnClickListener that
 * forwards to target.onClick. unbind sets the nine view fields back to null. RegisterActivity's
 * methods use these fields without null checks, so bind must run before any of them does.
 */
package com.dordelio.app.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordelio.app.R;
import com.dordelio.app.view.EditTextEx;
import com.dordelio.app.view.GetValidateCodeText;
import com.dordelio.app.view.TextViewEx;
import com.dordelio.app.view.Titlebar;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // One local is reused for every lookup. Each findRequiredView call replaces it before the
        // next cast or listener uses it.
        View view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = finder.<Titlebar>castView(view, R.id.titlebar, "field 'titlebar'");
        view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
        target.etPhone = finder.<EditTextEx>castView(view, R.id.etPhone, "field 'etPhone'");
        // The description names both the field and the click method. findRequiredView uses it in
        // the failure it reports when the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.ivDel, "field 'ivDel' and method 'onClick'");
        target.ivDel = finder.<ImageView>castView(view, R.id.ivDel, "field 'ivDel'");
        // All five listeners call the same target.onClick, and RegisterActivity tells the sources
        // apart by view id. DebouncingOnClickListener ignores extra taps that arrive before the
        // current click has been posted as done, so a fast double tap does not start two requests.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
        target.etCode = finder.<EditTextEx>castView(view, R.id.etCode, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'onClick'");
        target.tvCode = finder.<GetValidateCodeText>castView(view, R.id.tvCode, "field 'tvCode'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
        target.etPwd = finder.<EditTextEx>castView(view, R.id.etPwd, "field 'etPwd'");
        view = finder.findRequiredView(source, R.id.ivCanPwd, "field 'ivCanPwd' and method 'onClick'");
        target.ivCanPwd = finder.<ImageView>castView(view, R.id.ivCanPwd, "field 'ivCanPwd'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = finder.<TextViewEx>castView(view, R.id.tvRegister, "field 'tvRegister'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llReadMe, "field 'llReadMe'");
        target.llReadMe = finder.<LinearLayout>castView(view, R.id.llReadMe, "field 'llReadMe'");
        // tvReadme is looked up only to receive a click listener. It has no field, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tvReadme, "method 'onClick'");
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
     * Clears only the field references. The listeners set in bind stay attached to their views.
     */
    @Override
    public void unbind(T target)
    {
        target.titlebar = null;
        target.etPhone = null;
        target.ivDel = null;
        target.etCode = null;
        target.tvCode = null;
        target.etPwd = null;
        target.ivCanPwd = null;
        target.tvRegister = null;
        target.llReadMe = null;
    }
}
