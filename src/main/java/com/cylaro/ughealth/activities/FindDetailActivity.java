/*
 * Shows one FindBean.GroupContentBean passed in the "bean" extra. When the bean is marked as a
 * link, its URL is loaded into the WebView, which is then made visible. Otherwise its text is
 * placed in the plain TextView.
 */
package com.cylaro.ughealth.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.bean.FindBean;
import com.zhy.autolayout.AutoLayoutActivity;

public class FindDetailActivity extends AutoLayoutActivity implements View.OnClickListener {
    private TextView title;
    private ImageView backimage;
    private FindBean.GroupContentBean bean;
    private WebView findWevView;
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_detail);

        initFindView();
        achieveProgress();
    }

    private void initFindView() {

        backimage = (ImageView) findViewById(R.id.back_ImageView);
        title = (TextView) findViewById(R.id.title_TextView);
        text = (TextView) findViewById(R.id.text);
        findWevView = (WebView) findViewById(R.id.find_WevView);
    }

    private void achieveProgress() {
        backimage.setOnClickListener(this);
        bean = (FindBean.GroupContentBean) getIntent().getSerializableExtra("bean");
        title.setText("详情");
        // Exactly one display path runs. The WebView is only made visible on the link path.
        if(bean.isIsLink()){
            initWebView(bean.getLinkUrl());
        }else{
           initTextView(bean.getContext());
        }
    }

    private void initTextView(String context) {
        text.setText(context);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ImageView:
                finish();
                break;
        }
    }
    private void initWebView(String link) {
        findWevView.setVisibility(View.VISIBLE);
        findWevView.setWebChromeClient(new WebChromeClient());
        // Setting a WebViewClient makes clicked links load inside this WebView instead of being
        // handed to an external browser.
        findWevView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = findWevView.getSettings();
        // JavaScript and DOM storage are turned on for linked pages that rely on them.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Together with the wide viewport, this lays pages out at their own width and zooms them
        // out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        findWevView.loadUrl(link);
    }
}
