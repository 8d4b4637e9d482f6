/*
 * Shows paged comments for the shop given by the "shop_code" extra, filtered by four tabs.
 * Choosing a tab stores its index as mEaluateType, highlights it and runs the pull-down refresh,
 * which starts again at page 1. A pull-up loads the next page until mPage reaches the mPageCount
 * reported by the server. Every loaded page is appended to commentVos, the list CommentListAdapter
 * displays. A failed load shows an error dialog and steps mPage back.
 */
package com.dordelio.app.activity;

import android.os.Handler;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.adapter.CommentListAdapter;
import com.dordelio.app.dialog.XToast;
import com.dordelio.app.net.NetworkClient;
import com.dordelio.app.net.request.HJGetCommentListBody;
import com.dordelio.app.net.request.HJRequest;
import com.dordelio.app.net.response.HJGetCommentListRsponse;
import com.dordelio.app.net.response.bean.CommentVo;
import com.dordelio.app.util.SystemUtil;
import com.dordelio.app.viewgroup.TabView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_comment_list)
public class CommentListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    @Extra("shop_code")
    String shopCode;

    /**
     * Tab index 0 to 3 is sent as the evaluate type. The labels set in init read all, good,
     * neutral and bad.
     */
    @ViewsById({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4})
    List<TabView> tabViews;

    @ViewById(R.id.lvComment)
    PullToRefreshListView lvComment;

    /**
     * The same list object is handed to the adapter in init and is only changed in place, each
     * time followed by notifyDataSetChanged.
     */
    List<CommentVo> commentVos;
    CommentListAdapter commentAdapter;

    @App
    APP app;

    /**
     * Filter index 0 to 3, set only by setSelectTabIndex and sent with every page request.
     */
    int mEaluateType;
    /**
     * The last page requested. It stays at least 1 because it is only decremented while above 1.
     */
    int mPage=1;
    /**
     * Starts at 1, so a pull-up before the first response finds no further page.
     */
    int mPageCount=1;

    @AfterViews
    void init()
    {
        tabViews.get(0).setName("全部");
        tabViews.get(1).setName("好评");
        tabViews.get(2).setName("中评");
        tabViews.get(3).setName("差评");

        commentVos=new ArrayList<>();
        commentAdapter=new CommentListAdapter(this,commentVos);
        lvComment.setAdapter(commentAdapter);
        lvComment.setOnRefreshListener(this);

        // Opens on the all tab, which triggers the first load.
        onTv1();
    }

    @Click(R.id.tv1)
    void onTv1()
    {
        setSelectTabIndex(0);
    }

    @Click(R.id.tv2)
    void onTv2()
    {
        setSelectTabIndex(1);
    }

    @Click(R.id.tv3)
    void onTv3()
    {
        setSelectTabIndex(2);
    }

    @Click(R.id.tv4)
    void onTv4()
    {
        setSelectTabIndex(3);
    }

    void setSelectTabIndex(int index)
    {
        mEaluateType=index;

        for(int i=0; i<tabViews.size(); i++)
            tabViews.get(i).setSelect(i==index);

        // Called directly rather than through the list's pull gesture, so a tab change clears the
        // rows and fetches page 1 under the new filter.
        onPullDownToRefresh(lvComment);
    }

    @Click(R.id.imgBack)
    void onBack()
    {
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        mPage=1;
        // The list is cleared before the request, so page 1 replaces the old rows rather than
        // being appended to them, and the list view is told at once.
        commentVos.clear();
        commentAdapter.notifyDataSetChanged();
        getCommentList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // For example, with mPageCount 3 and page 3 loaded, the user gets the end-of-list toast
        // and no request is made.
        if(mPage>=mPageCount)
        {
            XToast.show(this,"已经到底啦！");
            // The pull indicator is stopped 200 ms later through a Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    lvComment.onRefreshComplete();
                }
            },200);
        }
        else
        {
            // The page is advanced before the request and is stepped back in any failure branch.
            mPage++;
            getCommentList();
        }
    }

    void getCommentList()
    {
        NetworkClient.getAPI().getCommentList(new HJRequest<HJGetCommentListBody>(new HJGetCommentListBody(app.City, app.VersionCode, shopCode,mEaluateType,mPage))).enqueue(new Callback<HJGetCommentListRsponse>() {
            @Override
            public void onResponse(Response<HJGetCommentListRsponse> response)
            {
                // Runs on every outcome so the pull indicator always stops. A failed page is asked
                // for again on the next pull-up.
                lvComment.onRefreshComplete();

                if(!response.isSuccess())
                {
                    // Page 1 is never stepped below 1.
                    if(mPage>1)
                        mPage--;
                    showDialog(SweetAlertDialog.ERROR_TYPE, "加载失败！", SystemUtil.getErrerMessage(response));
                }
                else
                {
                    final HJGetCommentListRsponse body=response.body();

                    if(body.getIsFailed()==0)
                    {
                        closeDialog();

                        // For page 1 the list is empty here, since onPullDownToRefresh cleared it.
                        commentVos.addAll(body.getCommentList());
                        commentAdapter.notifyDataSetChanged();

                        // Taken from every successful response, so the limit follows the current
                        // filter.
                        mPageCount=body.getPageCount();
                    }
                    else
                    {
                        if(mPage>1)
                            mPage--;
                        showDialog(SweetAlertDialog.ERROR_TYPE,"加载失败",body.getFailedMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t)
            {
                lvComment.onRefreshComplete();
                if(mPage>1)
                    mPage--;
                showDialog(SweetAlertDialog.ERROR_TYPE,"加载失败！",SystemUtil.getErrerMessage(t));
            }
        });
    }
}
