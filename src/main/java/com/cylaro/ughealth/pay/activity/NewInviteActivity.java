/*
 * Shows the invite screen as two pages stacked in a VerticalViewPager. The first page,
 * InviteFragment1, gets the invite code from the starting intent, and the second is an
 * InviteFragment2 with no input. The fragments go into fragmentList in that order and are handed
 * to ContentFragmentAdapter, so the list order is the page order.
 */
package com.cylaro.ughealth.pay.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.pay.adapter.ContentFragmentAdapter;
import com.cylaro.ughealth.pay.fragment.InviteFragment1;
import com.cylaro.ughealth.pay.fragment.InviteFragment2;
import com.cylaro.ughealth.utils.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class NewInviteActivity extends FragmentActivity {
    private ImageView backImg;
    private VerticalViewPager verticalViewPager;
    private TextView titleText;
    List<Fragment> fragmentList = new ArrayList<>();
    InviteFragment1 inviteFragment1 = new InviteFragment1();
    ContentFragmentAdapter adapter;
    private String iCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_new);

        // This is null when the starting intent carries no "iCode" extra, and it is passed on
        // unchanged.
        iCode = getIntent().getStringExtra("iCode");

        backImg = (ImageView) findViewById(R.id.back_ImageView);
        titleText = (TextView) findViewById(R.id.title_TextView);
        verticalViewPager = (VerticalViewPager) findViewById(R.id.invitePager);

        titleText.setText("我的邀请");
        //点击返回键
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The code is set before the adapter is built, so it is already on the fragment when the
        // pager first attaches it.
        inviteFragment1.setICode(iCode);
        fragmentList.add(inviteFragment1);
        fragmentList.add(new InviteFragment2());
        adapter = new ContentFragmentAdapter(getSupportFragmentManager(), fragmentList);
        verticalViewPager.setAdapter(adapter);
    }
}
