/*
 * Shows a product list inside a single ProductFragment, for the optional shop code in the
 * "shopcode" extra. The search icon on the right of the title bar opens SearchProductActivity and
 * passes it the same code. When the extra is absent, the code stays an empty string, and that
 * empty string is what both the fragment and the search screen receive.
 */
package com.dordelio.app.activity.product;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;

import com.dordelio.app.R;
import com.dordelio.app.activity.base.BaseActivity;
import com.dordelio.app.activity.search.SearchProductActivity;
import com.dordelio.app.view.Titlebar;

public class ProductActivity extends BaseActivity {

    @Bind(R.id.titlebar)
    Titlebar titlebar;

    String shopCode = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_product;
    }

    @Override
    public void initViews() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("shopcode"))
                shopCode = getIntent().getStringExtra("shopcode");
        }
        titlebar.showBackButton().setTitle(getString(R.string.meijia_style)).setRightIcon(getResources().getDrawable(R.mipmap.ic_search)).setRightButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductActivity.this, SearchProductActivity.class);
                intent.putExtra("shopcode", shopCode);
                startActivity(intent);
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A new ProductFragment is added to R.id.fragment unless one was restored after a recreation.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) == null)
            transaction.add(R.id.fragment, ProductFragment.newInstance(shopCode));
        // The transaction is committed even when nothing was added to it.
        transaction.commit();
    }
}
