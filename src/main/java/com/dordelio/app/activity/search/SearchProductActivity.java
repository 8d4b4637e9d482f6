/*
 * Searches one shop's products by keyword and shows the results in a two-column list that loads
 * page by page. The screen switches between a history grid of tags and the result list; the tags
 * come from the cached or freshly fetched product config. A non-empty first page shows the
 * results, while emptying the search box resets paging and returns to the grid. Searches start
 * from the keyboard's search action or a tag tap through doSearch, which resets pageIndex and
 * calls requestProducts. Refresh and load-more call requestProducts directly, and all these paths
 * share pageIndex, pageCount, keyword and products.
 */
package com.dordelio.app.activity.search;

import okhttp3.Call;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.activity.product.ProductDetailActivity;
import com.dordelio.app.adapter.ProductAdapter;
import com.dordelio.app.adapter.TagAdapter;
import com.dordelio.app.api.ApiHelper;
import com.dordelio.app.listener.OnItemClickListener;
import com.dordelio.app.model.ProductModel;
import com.dordelio.app.model.request.HJReq;
import com.dordelio.app.model.request.ReqBase;
import com.dordelio.app.model.request.ReqProduct;
import com.dordelio.app.model.response.ResProduct;
import com.dordelio.app.model.response.ResProductConfig;
import com.dordelio.app.util.AppConfig;
import com.dordelio.app.util.GsonUtil;
import com.dordelio.app.util.KeyboardUtil;
import com.dordelio.app.util.LogUtil;
import com.dordelio.app.util.ToastUtil;
import com.dordelio.app.view.EditTextEx;
import com.dordelio.app.view.NoScrollGridView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchProductActivity extends BaseActivity implements OnItemClickListener {

    @Bind(R.id.etSearch)
    EditTextEx etSearch;
    @Bind(R.id.flDelete)
    FrameLayout flDelete;
    @Bind(R.id.gridView)
    NoScrollGridView gridView;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshView)
    XRefreshView refreshView;

    private ProductAdapter productAdapter;
    /**
     * Read from the "shopcode" extra. It is sent with each search and passed on to the detail
     * screen.
     */
    private String shopCode;
    private List<String> searchHistory = new ArrayList<>();
    /**
     * Last searched term. requestProducts sends it, so refresh and load-more repeat the same
     * search.
     */
    private String keyword = "";
    /**
     * Next page to request. doSearch, onRefresh and toggleResultView(false) reset it to 1, and it
     * goes up after each response that has a non-null product list.
     */
    private int pageIndex = 1;
    private int pageCount = 1;
    /**
     * Backing list of productAdapter. onItemClick indexes into it by position.
     */
    private List<ProductModel> products = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_product;
    }

    @Override
    public void initViews() {
        shopCode = getIntent().getStringExtra("shopcode");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, including after flDelete clears it, hides the clear button and
                // returns to the history grid. Returning to the grid also resets paging and drops
                // the results.
                int len = etSearch.getText().toString().length();
                if (len == 0) {
                    flDelete.setVisibility(View.GONE);
                    toggleResultView(false);
                } else {
                    flDelete.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                }
                // Returns true for every action, not only search, so other editor actions are
                // consumed as well.
                return true;
            }
        });
        loadProductConfig();
        initProductList();
    }

    private void showSearchHistory(List<String> tags) {
        // A null tag list leaves the previous history and grid as they were.
        if (tags != null) {
            searchHistory.clear();
            searchHistory.addAll(tags);
            gridView.setAdapter(new TagAdapter(SearchProductActivity.this, searchHistory));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    keyword = searchHistory.get(position);
                    etSearch.setText(keyword);
                    // Puts the cursor at the end of the inserted tag.
                    etSearch.setSelection(keyword == null ? 0 : keyword.length());
                    doSearch();
                }
            });
        }
    }

    private void toggleResultView(boolean showResult) {
        if (showResult) {
            scrollView.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        } else {
            // Hiding the results also resets paging and empties the list, so the next search
            // starts fresh at page 1.
            pageIndex = 1;
            pageCount = 1;
            products.clear();
            recyclerView.removeAllViewsInLayout();
            refreshView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    private void initProductList() {
        // Two columns, with the grid item padding on every side of the list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        int padding = this.getResources().getDimensionPixelSize(R.dimen.grid_item_padding);
        recyclerView.setPadding(padding, padding, padding, padding);
        productAdapter = new ProductAdapter(this, products, this);
        recyclerView.setAdapter(productAdapter);
        recyclerView.setHasFixedSize(false);
        refreshView.setPullRefreshEnable(true);
        refreshView.setPinnedTime(200);
        refreshView.setMoveForHorizontal(true);
        productAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                requestProducts();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                requestProducts();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent productIntent = new Intent(this, ProductDetailActivity.class);
        // position indexes into products, so it must match the adapter's order.
        productIntent.putExtra("productid", products.get(position).productId);
        productIntent.putExtra("shopcode", shopCode);
        startActivity(productIntent);
    }

    @OnClick({R.id.tvCancel, R.id.flDelete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                KeyboardUtil.hideKeyboard(etSearch);
                finish();
                break;
            case R.id.flDelete:
                // Setting empty text fires onTextChanged, which hides this button and switches
                // back to the history grid.
                keyword = "";
                etSearch.setText(keyword);
                break;
        }
    }

    private void loadProductConfig() {
        ResProductConfig resProductConfig = AppConfig.getProductConfig();
        // Fetches only when no config is cached or the cached one has no product types. Otherwise
        // the cached tags are shown at once.
        if (resProductConfig == null || resProductConfig.proTypes == null || resProductConfig.proTypes.size() <= 0) {
            LogUtil.logMessage("getProductConfig");
            ApiHelper.postRequest("basic/productType", new ReqBase()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    LogUtil.logMessage("http getProductConfig result=" + response);
                    try {
                        ResProductConfig resProductConfig = GsonUtil.fromJson(response, ResProductConfig.class);
                        if (resProductConfig != null && resProductConfig.isFailed == 0) {
                            // Stores the raw response string, and only when isFailed is 0.
                            AppConfig.setProductConfig(response);
                            showSearchHistory(resProductConfig.tags);
                        }
                    } catch (Exception ignored) {
                    }

                }
            });
        } else {
            showSearchHistory(resProductConfig.tags);
        }
    }

    private void doSearch() {
        pageIndex = 1;
        keyword = etSearch.getText().toString().trim();
        // The loading dialog is shown before the keyword is checked and is dismissed right away
        // when the keyword is empty.
        showCancelableLoading();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show(R.string.please_input_search_key);
            dismissLoading();
        } else {
            KeyboardUtil.hideKeyboard(etSearch);
            requestProducts();
        }
    }

    private void requestProducts() {
        // Sends the customer id, shopCode, keyword and pageIndex; the other arguments are fixed.
        ApiHelper.postRequest("products/get/productList",
                new HJReq<>(new ReqProduct(1, getCustomerId(), shopCode, keyword, 0, pageIndex, 0))).tag(this).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                // On a network error the spinners stop, the error notice shows and the dialog
                // closes. Paging state stays unchanged.
                stopRefresh();
                showNetworkError();
                dismissLoading();
            }

            @Override
            public void onResponse(String response) {
                LogUtil.logMessage("http result=" + response);
                dismissLoading();
                try {
                    ResProduct resProduct = GsonUtil.fromJson(response, ResProduct.class);
                    // A non-zero isFailed shows the server's message, if there is one, and leaves
                    // paging as it was.
                    if (resProduct.isFailed == 0) {

                        pageCount = resProduct.pageCount;
                        // On page 1 the old results are cleared. A non-empty page switches to the
                        // result list, while an empty one keeps the history grid and shows a
                        // no-result toast.
                        if (pageIndex == 1) {
                            products.clear();
                            productAdapter.notifyDataSetChanged();
                            if (resProduct.productList != null && resProduct.productList.size() > 0) {
                                toggleResultView(true);
                            } else {
                                ToastUtil.show(R.string.search_no_result);
                            }
                        }
                        // A null list leaves pageIndex unchanged, so the next load-more asks for
                        // the same page again.
                        if (resProduct.productList != null) {
                            products.addAll(resProduct.productList);
                            productAdapter.notifyDataSetChanged();
                            // Example with pageCount 2. After page 1, 1 < 2 turns on auto
                            // load-more and pageIndex becomes 2. After page 2, 2 >= 2 turns
                            // load-more off.
                            if (pageIndex >= pageCount) {
                                refreshView.setPullLoadEnable(false);
                            } else {
                                refreshView.setAutoLoadMore(true);
                            }
                            pageIndex++;

                        }
                    } else {
                        if (!TextUtils.isEmpty(resProduct.failedMsg))
                            ToastUtil.show(resProduct.failedMsg);
                    }
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
                // Runs after the try, so the spinners stop even when parsing throws.
                stopRefresh();
            }

        });
    }

    private void stopRefresh() {
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        products.clear();
        // Drops the list rows and grid cells along with their backing lists.
        recyclerView.removeAllViewsInLayout();
        searchHistory.clear();
        gridView.removeAllViewsInLayout();
    }
}
