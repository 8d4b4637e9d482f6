/*
 * Lets the user pick a city and hands it back as the activity result. The open cities come from a
 * home response passed as an extra; without it the screen closes at once. Tapping the stored city
 * at the top, or a list row, finishes with RESULT_OK and the chosen name under RESULT_CITY.
 */
package com.dordelio.app.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelio.app.APP;
import com.dordelio.app.R;
import com.dordelio.app.SysPrefs_;
import com.dordelio.app.adapter.CityAdapter;
import com.dordelio.app.net.response.HJHomeRsponse;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_city)
public class CityActivity extends BaseActivity {

    public static final String PARAM_CITY = "CityVo";
    /**
     * Same key as PARAM_CITY, but the result carries a plain city name, not the response object.
     */
    public static final String RESULT_CITY = "CityVo";

    @App
    APP mAPP;
    @Extra(PARAM_CITY)
    HJHomeRsponse mBody;
    // Not @Pref: SysPrefs_ is compiled before the processor runs, and AndroidAnnotations 4.8 injects only
    // preferences it generates itself.
    SysPrefs_ mPref;

    @ViewById(R.id.tvCurrentCity)
    TextView tvCurrentCity;
    @ViewById(R.id.lvCity)
    ListView lvCity;

    CityAdapter adapter;

    @AfterViews
    void initViews() {
        // Built here before any read; city() returns 上海市 until a value has been saved.
        mPref = new SysPrefs_(this);
        // finish only schedules closing, so the else branch is what keeps the views from reading a
        // null body.
        if (mBody == null)
            finish();
        else {
            tvCurrentCity.setText(mPref.city().get());
            adapter = new CityAdapter(this, mBody.getOpenCitys());
            lvCity.setAdapter(adapter);
        }
    }

    @Click(R.id.ivClose)
    void onClose() {
        finish();
    }

    @Click(R.id.tvCurrentCity)
    void onCurrentCity() {
        setResult(RESULT_OK, new Intent().putExtra(RESULT_CITY, mPref.city().get()));
        finish();
    }

    @ItemClick(R.id.lvCity)
    void lvCityItemClick(int position) {
        // The result carries the city name at that position.
        adapter.notifyDataSetChanged();
        // position indexes getOpenCitys directly, which holds because the list has no header rows.
        setResult(RESULT_OK, new Intent().putExtra(RESULT_CITY, mBody.getOpenCitys().get(position).cityName));
        finish();
    }
}
