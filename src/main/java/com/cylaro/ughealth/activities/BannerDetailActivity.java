/*
 * Shows the page from the URL passed in the "link" extra inside a WebView, under a fixed "详情"
 * title. onCreate binds the views first and then configures the WebView and loads the page. The
 * back icon closes the screen.
 */
package com.cylaro.ughealth.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.zhy.autolayout.AutoLayoutActivity;

public class BannerDetailActivity extends AutoLayoutActivity implements View.OnClickListener {
    //显示标题控件
    private TextView titleTextView;
    //加载内容控件
    private WebView bannerWebView;
    //返回
    private ImageView backImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_detail);
        initFindView();
        achieveProgress();
    }

    //初始化控件
    private void initFindView() {
        titleTextView = (TextView) findViewById(R.id.title_TextView);
        bannerWebView = (WebView) findViewById(R.id.banner_WebView);
        backImageView = (ImageView) findViewById(R.id.back_ImageView);
    }

    //设置标题并加载传入的链接
    private void achieveProgress() {
        titleTextView.setText("详情");
        // A missing extra yields null, which is passed straight on to loadUrl.
        String link = getIntent().getStringExtra("link");
        Log.e("==========", "====link====" + link);
        initWebView(link);
        backImageView.setOnClickListener(this);
    }

    //网页加载
    private void initWebView(String link) {
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        bannerWebView.setWebChromeClient(new WebChromeClient());
        bannerWebView.setWebViewClient(new WebViewClient());
        // JavaScript, DOM storage and app cache are enabled before loading so that scripted pages
        // work. Wide viewport together with overview mode scales desktop-width pages to fit the
        // screen.
        WebSettings webSettings = bannerWebView.getSettings();

        //设置js可操作
        webSettings.setJavaScriptEnabled(true);
        // 是否启用缓存
        webSettings.setAppCacheEnabled(true);
        // 是否启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 设置默认文字编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        // 是否使用overview mode加载页面
        webSettings.setLoadWithOverviewMode(true);
        // 是否自适应屏幕
        webSettings.setUseWideViewPort(true);

        bannerWebView.loadUrl(link);//载入网址
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ImageView://返回事件
                finish();
                break;
        }
    }
}
