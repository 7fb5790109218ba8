/*
 * Shows the result of an operation, with a title and message taken from the intent, and counts
 * down before it leaves. MyHandler runs the countdown: message 1 is sent at once, and each time it
 * is handled the text is updated, time goes down by one, and the message is posted again after
 * 1000 ms until time reaches 0, when turnLogin runs. The back icon and the back key cancel the
 * pending message and call turnLogin at once. turnLogin first calls ActivityToClose.finishAll().
 * With isHome it then just finishes. Otherwise it clears the stored login data, the profile and
 * the JPush alias, sends two broadcasts and opens LoginActivity.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.utils.ActivityToClose;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.Date;
import java.util.Set;

public class OperationSuccessActivity extends AutoLayoutActivity implements View.OnClickListener {
    private TextView titleTextView;
    private TextView contentTextView;
    private TextView timeTextView;

    private ImageView backImageView;
    /**
     * Seconds left on the countdown. Starting from 5, the ticks show 5, 4, 3, 2 and 1. On the tick
     * that shows 1, time drops to 0 and turnLogin runs, about four seconds after the start.
     */
    int time = 5;

    private MyHandler myHandler;
    /**
     * Comes from the "isHome" extra and is false when the extra is missing. It picks both the
     * countdown text and the branch turnLogin takes.
     */
    private boolean isHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_success);
        ActivityToClose.addActivity(this); //把Activity加入到利于一次性关闭的类中
        initFindView();
        achieveProgress();
    }

    private void initFindView() {
        titleTextView = (TextView) findViewById(R.id.title_TextView);
        contentTextView = (TextView) findViewById(R.id.content_TextView);
        timeTextView = (TextView) findViewById(R.id.time_TextView);
        backImageView = (ImageView) findViewById(R.id.back_ImageView);
    }

    private void achieveProgress() {
        myHandler = new MyHandler();
        backImageView.setOnClickListener(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        isHome = intent.getBooleanExtra("isHome", false);
        // Title and content are set only if both are non-empty; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            titleTextView.setText(title);
            contentTextView.setText(content);
        }
        // The first tick is sent with no delay, so the countdown text appears at once.
        myHandler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:
                // The pending tick is removed first, so the countdown cannot call turnLogin a
                // second time.
                myHandler.removeMessages(1);
                turnLogin();
                break;
        }
    }

    //到登录页面 需要特殊处理:清空已存的登录信息
    public void turnLogin() {
        ActivityToClose.finishAll();
        if (isHome) {
            finish();
        } else {
            SharedPreferences.Editor edit = MyApp.preferences.edit();
            //是否登陆 false 退出登录状态
            edit.putBoolean("isLogin", false);
            //用户key
            edit.putString("userKey", "");
            //是否第三方登陆 false
            edit.putBoolean("isThird", false);
            //第三方token 清空
            edit.putString("thirdToken", "");
            //第三方登陆种类 清空
            edit.putString("thirdType", "");
            //用户头像 清空
            edit.putString("head", "");

            edit.commit();
            // The in-memory profile is cleared as well as the stored preferences.
            MyApp.getApp().setPersonProfile(null);

            //极光 设置别名 为 空
            TagAliasCallback mAliasCallback = new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    Log.i("TagAliasCallback", "jpush result:  " + alias);
                }
            };
            // An empty alias is passed to JPush; the callback only logs the result.
            JPushInterface.setAlias(this, "", mAliasCallback);

            sendBroadcastReceiver();

            Intent intent = new Intent(OperationSuccessActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    private void sendBroadcastReceiver() {
        Intent intent = new Intent();
        intent.setAction("com.magicBeans.update"); //action与接收器相同
        Date date = new Date();
        // The "key" extra carries the current time in milliseconds after a text prefix.
        intent.putExtra("key", "登录到首页:" + date.getTime());
        intent.putExtra("IsLogin", true);
        OperationSuccessActivity.this.sendBroadcast(intent);

        Intent intentMine = new Intent();
        intentMine.setAction("com.magicBeans.mine"); //action与接收器相同
        intentMine.putExtra("FROM", "Mine");
        OperationSuccessActivity.this.sendBroadcast(intentMine);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myHandler.removeMessages(1);
            turnLogin();
        }
        // super.onKeyDown still runs after turnLogin, so the default back handling goes ahead.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An inner, non-static class, so it reads and changes the activity's time, isHome and
     * timeTextView directly.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Only messages with what == 1 drive the countdown; other messages are ignored.
            if (msg.what == 1) {
                timeTextView.setText(time + "秒后自动跳转至" + (isHome ? "首页界面" : "登录界面"));
                time--;
                if (time == 0) {
                    turnLogin();
                } else {
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    }
}
