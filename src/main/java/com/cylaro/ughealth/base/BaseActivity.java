/*
 * Base screen that hides the support action bar and then runs three setup steps in a fixed order:
 * inflate the layout, look up views, then wire up behaviour. Subclasses fill in the three abstract
 * steps.
 */
package com.cylaro.ughealth.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar is hidden before the layout is set, and the steps run in order, so view lookups
        // can assume the content view already exists.
        hideActionBar();
        initContentView();
        initFindView();
        achieveProgress();

    }

    //隐藏标题栏
    private void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Without a support action bar there is nothing to hide, so only a log line is written.
        if (actionBar == null) {
            Log.i("info", "========actionBar不存在，可能手机版本太低===============");
        } else {
            actionBar.hide();
        }
    }

    //实现化布局
    protected abstract void initContentView();

    //初始化控件
    protected abstract void initFindView();

    //实现功能
    protected abstract void achieveProgress();


}
