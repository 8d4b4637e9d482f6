/*
 * Shows a shop's product list under three tabs. tab1 shows a list created with 0, tab3 one created
 * with 1, and tab2 opens a popup of product types that filters whichever list is current. initData
 * builds both lists from the shop code given to newInstance, and switchFragment puts one into the
 * container together with the selected type id. selectedTypeId is shared by the popup's selection,
 * switchFragment and the popup's dismiss handler, so a chosen type carries over when the user
 * switches lists.
 */
package com.dordelio.app.activity.product;

import okhttp3.Call;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseFragment;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.model.request.ReqBase;
import com.dordelio.app.model.response.ResProductConfig;
import com.dordelio.app.util.AppConfig;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.view.StylePopup;
import com.dordelio.app.view.TabView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品fragment
 */
public class ProductFragment extends BaseFragment {
    @Bind(R.id.tab1)
    TabView tab1;
    @Bind(R.id.tab2)
    TabView tab2;
    @Bind(R.id.tab3)
    TabView tab3;
    /**
     * Built once per type list; loadProductConfig sets it to null when the list is rebuilt, so a
     * new popup picks up the new entries.
     */
    private StylePopup stylePopup;
    private List<ResProductConfig.ProductStyleModel> styleModels = new ArrayList<>();
    ProductListFragment currentFragment;
    ProductListFragment comprehensiveFragment;
    ProductListFragment salesFragment;
    /**
     * 0 stands for the "all" entry; the dismiss handler keeps tab2 highlighted only for ids above
     * 0.
     */
    private int selectedTypeId = 0;

    /**
     * 创建产品fragment
     * @param shopCode 店铺code
     */
    public static ProductFragment newInstance(String shopCode) {
        Bundle args = new Bundle();
        args.putString("shopcode",shopCode);

        ProductFragment fragment = new ProductFragment();
        // initData reads "shopcode" from these arguments, so the fragment must be created through
        // this method.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        String shopCode=getArguments().getString("shopcode");
        // Both lists are created up front and reused, so switching tabs keeps each list's
        // instance.
        comprehensiveFragment = ProductListFragment.newInstance(0,shopCode);
        salesFragment = ProductListFragment.newInstance(1,shopCode);
        tab1.setTabText(getString(R.string.sort_zonghe));
        tab2.setTabText(getString(R.string.sort_style));
        setTabArrow(false);
        tab3.setTabText(getString(R.string.sort_sales));
        tab1.setIsShowLine(false);
        tab2.setIsShowLine(false);
        tab3.setIsShowLine(false);
        // After a recreation the restored list is still in the container; taking it as the current
        // one makes the first switch replace it.
        currentFragment = (ProductListFragment) getChildFragmentManager().findFragmentById(R.id.fragment);
        selectComprehensiveTab();
    }

    @Override
    public void inflateView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_product, null);
        ButterKnife.bind(this, rootView);
    }

    /**
     * 切换Fragment
     */
    private void switchFragment(ProductListFragment fragment) {
        // Pushing the current type id before showing the list keeps it filtered the same way as
        // the previous one.
        fragment.setCategory(selectedTypeId,false);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // add is used only for the first list shown; after that, replace swaps out whatever list
        // is in the container.
        if (currentFragment == null) {
            ft.add(R.id.fragment, fragment);
        } else {
            ft.replace(R.id.fragment, fragment);
        }
        // commitAllowingStateLoss does not throw when state is already saved, though that
        // transaction may then be lost on restore.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                selectComprehensiveTab();
                break;
            case R.id.tab2:
                // tab2 stays disabled until 200 ms after the popup closes, so it cannot be tapped
                // again while the popup is opening or open.
                tab2.setEnabled(false);
                loadProductConfig();
                tab2.setSelect(true);
                setTabArrow(true);
                break;
            case R.id.tab3:
                // Switching to sales leaves tab2's highlight alone, because the type filter still
                // applies to the new list.
                tab3.setSelect(true);
                tab1.setSelect(false);
                switchFragment(salesFragment);
                break;
        }
    }

    /**
     * 获取产品配置
     */
    private void loadProductConfig(){
        // Types are looked up in this order: the list built earlier with types, then the cached
        // AppConfig copy, then the network. A list of only "all" (left by a failed request) is
        // built again.
        if(styleModels.size()>1){
            // The list already has types, so the argument is ignored and the existing popup is
            // shown again.
            showStylePopup(null);
        }else{
            styleModels.clear();
            // Clearing the popup as well makes showStylePopup build a new one over the rebuilt
            // list.
            stylePopup = null;
            ResProductConfig config = AppConfig.getProductConfig();
            if (config!=null && config.proTypes != null && config.proTypes.size() > 0) {
                showStylePopup(config.proTypes);
            }else{
                LogUtil.logMessage("getProductConfig");
                ApiHelper.postRequest("basic/productType", new ReqBase()).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception ex) {
                        // Responses that arrive after the activity has finished are dropped before
                        // any view is touched.
                        if (isActivityFinished()) return;
                        showStylePopup(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.logMessage("http getProductConfig result=" + response);
                        if (isActivityFinished()) return;
                        try{
                            ResProductConfig result = GsonUtil.fromJson(
                                    response, ResProductConfig.class);
                            if(result!=null && result.isFailed==0){
                                // The raw response is cached, so the next lookup finds the types
                                // in AppConfig and skips the network.
                                AppConfig.setProductConfig(response);
                                showStylePopup(result.proTypes);
                            }
                        }catch (Exception ex){
                        }
                        // After a failed or unreadable response this shows a list with only "all",
                        // which the next tab2 tap builds again.
                        showStylePopup(null);
                    }
                });
            }
        }
    }

    /**
     * 显示分类列表
     */
    private void showStylePopup(List<ResProductConfig.ProductStyleModel> styles) {
        // The list is built when empty: "all" with id 0 first, then the given types. Later calls
        // ignore the styles argument.
        if (styleModels.size() == 0) {
            styleModels.add(new ResProductConfig.ProductStyleModel(0,getString(R.string.all)));
            if (styles != null && styles.size() > 0)
                styleModels.addAll(styles);
        }
        if (stylePopup == null) {
            stylePopup = new StylePopup(getActivity(), styleModels, new StylePopup.StyleSelectListener() {
                @Override
                public void onStyleSelected(ResProductConfig.ProductStyleModel model) {
                    // A selection is ignored while no list is in the container; otherwise it is
                    // stored and applied to the current list.
                    if(currentFragment!=null){
                        selectedTypeId=model.proTypeId;
                        currentFragment.selectCategory(selectedTypeId);
                    }
                }
            });
        }
        // Set on every show, so closing the popup always turns the arrow down and re-enables tab2.
        stylePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setTabArrow(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // tab2 is unhighlighted only when "all" (id 0) is chosen, so a chosen type
                        // stays visible on the tab.
                        if(selectedTypeId<=0)
                            tab2.setSelect(false);
                        tab2.setEnabled(true);
                    }
                }, 200);
            }
        });
        // The popup drops down below tab3.
        stylePopup.showAsDropDown(tab3);
    }

    private void setTabArrow(boolean up){
        // true points the arrow up while the popup is open; false points it down.
        tab2.setTabRightDrawable(getResources().getDrawable(up? R.mipmap.ic_tri_select_up : R.mipmap.ic_tri_select_down));
    }

    /**
     * 选择综合tab
     */
    private void selectComprehensiveTab(){
        // tab1 and tab3 are set as a pair, and tab2's highlight is left alone since the type
        // filter carries over.
        tab1.setSelect(true);
        tab3.setSelect(false);
        switchFragment(comprehensiveFragment);
    }
}
