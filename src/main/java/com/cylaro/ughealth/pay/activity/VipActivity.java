/*
 * Shows the user's VIP level page: the level passed in the "vipLevel" extra, that level's
 * description fetched from the server, and the user's name and avatar from the app's stored
 * profile. findView must run first because every later step writes to those views. getLevel fills
 * the remark text asynchronously, while setPortrait loads the avatar.
 */
package com.cylaro.ughealth.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.BasicBean;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.Bean.LevelBean;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;

public class VipActivity extends Activity {
    ImageView backImg;
    TextView title, vipLevel, vipDate, xiangjieTv, remarkTv, vipName;
    CircleImageView vipImg;
    /**
     * levelStr holds the raw extra and is used both in the labels and as the level request
     * argument.
     */
    String levelStr, head;
    BasicBean basicBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        findView();
        levelStr = getIntent().getStringExtra("vipLevel");

        // The date label is hidden and never filled on this screen.
        vipDate.setVisibility(View.GONE);

        title.setText("VIP等级");
        vipLevel.setText("VIP " + levelStr);
        xiangjieTv.setText("VIP " + levelStr + " 详解");
        getLevel(levelStr);

        // The profile comes from the application object; the name and head are read from it
        // directly.
        basicBean = MyApp.getApp().getPersonProfile();
        setPortrait();
        vipName.setText(basicBean.getuName());

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 获取等级
     */
    private void getLevel(String str) {
        // Requests the level details using only the access token and the level string.
        Call<BaseObjectModel<LevelBean>> call = NetworkRequest.getInstance().getLevel(MyApp.getAccesstoken(), str);
        NetUtils<BaseObjectModel<LevelBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<LevelBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<LevelBean> model) {
                int status = model.status;
                // Only status 0 updates the remark; other statuses and failures leave the layout's
                // default text.
                if (status == 0) {
                    String introStr = model.data.getRemark();
                    remarkTv.setText(introStr);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void findView() {
        title = findViewById(R.id.title_TextView);
        backImg = findViewById(R.id.back_ImageView);
        vipImg = findViewById(R.id.vipImg);
        vipName = findViewById(R.id.vipName);
        vipLevel = findViewById(R.id.vipLevel);
        vipDate = findViewById(R.id.vipDate);
        remarkTv = findViewById(R.id.remarkTv);
        xiangjieTv = findViewById(R.id.xiangjieTv);
    }

    /**
     * 设置头像
     */
    private void setPortrait() {
        head = basicBean.getHead();
        // An empty or null head falls back to the built-in user image. A value starting with
        // "http" is loaded as is; any other value is treated as a relative path and prefixed with
        // the API host.
        if (!TextUtils.isEmpty(head)) {
            if (head.startsWith("http")) {
                // All loads use the application's round display options, matching the circular
                // image view.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(head, vipImg, MyApp.getApp().getRoundOptions());
            } else {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(NetworkRequest.url("http://api.health-app.example") + head, vipImg, MyApp.getApp().getRoundOptions());
            }
        } else {
            vipImg.setImageResource(R.mipmap.user);
        }
    }
}
