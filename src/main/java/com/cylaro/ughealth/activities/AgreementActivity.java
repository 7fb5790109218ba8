/*
 * Displays the usage agreement, bundled in the app's assets, inside a WebView. onCreate looks up
 * the views, then sets the title, attaches the back handler, and configures and loads the WebView,
 * so the lookups must run first.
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
import com.zhy.autolayout.AutoLayoutActivity;

public class AgreementActivity extends AutoLayoutActivity implements View.OnClickListener{

    private ImageView backImageView;
    private TextView titleTextView;
    private WebView agreementWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initFindView();
        achieveProgress();
    }

    /**
     * 初始化查找资源
     */
    private void initFindView() {
        backImageView= (ImageView) findViewById(R.id.back_ImageView);
        titleTextView= (TextView) findViewById(R.id.title_TextView);
        agreementWebView= (WebView) findViewById(R.id.agreement_WebView);
    }

    /**
     * 完成逻辑操作
     */
    private void achieveProgress() {
        //设置标题
        titleTextView.setText("示例健康使用协议");
        //返回监听
        backImageView.setOnClickListener(this);
        //初始化WebView
        initWebView();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        //设置WebView
        agreementWebView.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, links tapped in the page load inside this WebView instead of
        // being handed to another app.
        agreementWebView.setWebViewClient(new WebViewClient());
        WebSettings settings=agreementWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Used when the loaded page does not state its own text encoding.
        settings.setDefaultTextEncodingName("utf-8");
        // Loads protocol.html from the assets folder, so no network is involved.
        agreementWebView.loadUrl("file:///android_asset/protocol.html");
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so no other id reaches here.
        switch (v.getId()){
            case R.id.back_ImageView:
                finish();
                break;
        }
    }
}
