/*
 * One guide page showing a given image, optionally with a button that enters the main screen. The
 * caller sets the image and the flag through chained setters before the views are bound.
 */
package com.dordelio.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dordelio.app.R;
import com.dordelio.app.activity.MainActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_guide)
public class GuideFragment extends BaseFragment {
    @ViewById(R.id.mIVGuide)
    ImageView mIVGuide;
    @ViewById(R.id.mIVExperience)
    ImageView mIVExperience;
    int resId;
    /**
     * When true the enter button is visible; otherwise it is gone and takes no space.
     */
    boolean experience;

    public int getResId() {
        return resId;
    }

    public GuideFragment setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public GuideFragment setExperience(boolean experience) {
        this.experience = experience;
        return this;
    }

    @AfterViews
    void initViews() {
        mIVGuide.setImageResource(resId);
        mIVExperience.setVisibility(experience ? View.VISIBLE : View.GONE);
    }

    @Click(R.id.mIVExperience)
    void onExperience() {
        // 启动MainActivity
        startActivity(new Intent(getActivity(), MainActivity_.class));
        // Finishing is delayed one second on a background thread, so the main activity is launched
        // before the guide activity closes.
        close();
    }

    @Background(delay = 1000)
    void close() {
        // 关闭引导页面
        getActivity().finish();
    }
}
