/*
 * Guide screen between the splash and the main screen: pages the guide pictures of home/loadGuides
 * in a ViewPager, with a button that enters MainActivity. With no pictures, or when the request
 * fails, it enters MainActivity at once. It finishes once it has entered.
 */
package com.cylaro.ughealth.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.GuideBean;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 引导页
 */
public class GuideActivity extends Activity implements View.OnClickListener {
    private ViewPager guideViewPager;
    private Button enterButton;
    /**
     * Filled once from the guide response before the adapter is set. The adapter reads it for both
     * the page count and the images.
     */
    private List<String> pictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        guideViewPager = (ViewPager) findViewById(R.id.guide_ViewPager);
        enterButton = (Button) findViewById(R.id.enter_Button);
        enterButton.setOnClickListener(this);
        // The pager has no adapter until this request answers.
        loadGuides();
    }

    /**
     * 获取引导图片，没有图片或请求失败时直接进入首页
     */
    private void loadGuides() {
        String deviceType = "1";
        Call<BaseObjectModel<GuideBean>> call = NetworkRequest.getInstance().guide(MyApp.getAccesstoken(), deviceType, "1");
        NetUtils<BaseObjectModel<GuideBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<GuideBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<GuideBean> guideResponse) {
                // A null response, a nonzero status, or a null or empty picture list each send the
                // user straight on to MainActivity.
                if (guideResponse == null || guideResponse.status != 0 || guideResponse.data.getPictures() == null
                        || guideResponse.data.getPictures().size() == 0) {
                    enter();
                    return;
                }
                // The pictures must be in place before setAdapter, because getCount reads this
                // list.
                pictures.addAll(guideResponse.data.getPictures());
                guideViewPager.setAdapter(new GuidePagerAdapter());
                // The enter button is made visible only when there are pages to show.
                enterButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailureCallback() {
                enter();
            }
        });
    }

    //进入首页
    private void enter() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the guide from the back stack, so pressing back from MainActivity does
        // not return here.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_Button:
                enter();
                break;
        }
    }

    /**
     * 每页一张引导图片
     */
    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, so a view matches only itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh ImageView. FIT_XY stretches the picture to fill the page, and
            // ImageLoader loads the URL into it asynchronously.
            ImageView imageView = new ImageView(GuideActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(pictures.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem returned for this page.
            container.removeView((View) object);
        }
    }
}
