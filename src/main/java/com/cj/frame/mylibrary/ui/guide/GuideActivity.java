/*
 * Shows a full-screen guide as a two-page XBanner built from GuideBean entries, each holding an
 * image resource and a button flag. The bind callback sets each page's image and shows its button
 * only when the flag is set. Tapping that button leaves the guide through IntentHelper.leaveGuide.
 */
package com.cj.frame.mylibrary.ui.guide;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.base.BaseActivity;
import com.cj.frame.mylibrary.base.BasePresenter;
import com.cj.frame.mylibrary.bean.GuideBean;
import com.stx.xhb.androidx.XBanner;

import app.common.navigation.IntentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class GuideActivity extends BaseActivity
{
    public XBanner xBanner;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public String getDefaultTitle() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        xBanner = findViewById(R.id.xbanner);
        List<GuideBean> modelList = new ArrayList<>();
        modelList.add(new GuideBean(R.mipmap.splash_guide_1, false));
        // Only this second page has the flag set, so only the last page shows the exit button.
        modelList.add(new GuideBean(R.mipmap.splash_guide_2, true));
        xBanner.setBannerData(R.layout.guide_customelayout, modelList);
        // Runs for each page view as it is bound; model is the GuideBean at that position.
        xBanner.loadImage((xbanner, model, view, position) -> {
            ImageView image = view.findViewById(R.id.guide_img);
            Button button = view.findViewById(R.id.guide_btn);
            GuideBean guide = (GuideBean) model;
            image.setImageResource(guide.getImgres());
            // GONE rather than INVISIBLE, so pages without the button leave no empty space for it.
            button.setVisibility(guide.isShow() ? View.VISIBLE : View.GONE);
            button.setOnClickListener(v -> {
                // Here this is the activity, because a lambda does not create its own this.
                IntentHelper.leaveGuide(this);
            });
        });
    }

    @Override
    public boolean isTitleBarHidden() {
        return true;
    }

    @Override
    public boolean hasLoadingLayout() {
        return false;
    }
}
