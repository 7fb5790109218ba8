/*
 * Login screen with two tabs, account-password login and quick phone login, each backed by a
 * fragment in a ViewPager. The activity listens to both the pager and the tab bar and mirrors a
 * change in one onto the other, so swiping and tapping a tab stay in step. The back icon closes
 * the screen, and the register link opens RegisteredActivity.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.LoginViewPagerAdapter;
import com.cylaro.ughealth.fragment.AccountFragment;
import com.cylaro.ughealth.fragment.QuickFragment;
import com.cylaro.ughealth.utils.ActivityClose;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends AutoLayoutActivity implements ViewPager.OnPageChangeListener,TabLayout.OnTabSelectedListener, View.OnClickListener {

    private ImageView backImageView; //返回键
    private TextView registerTextView; //注册
    private TabLayout loginTabLayout; //登录方式
    private ViewPager loginViewPager; //选择滑动布局
    /**
     * The number of titles sets the number of tabs and pages. Index 0 gets an AccountFragment and
     * every later index a QuickFragment.
     */
    private String[] tabTitles = {"账户密码登录", "手机号快捷登录"};
    /**
     * Holds the fragments in tab order, so a tab's position is also its page index in the adapter.
     */
    private List<Fragment> fragments; //fragment类
    private LoginViewPagerAdapter loginViewPagerAdapter; //适配器
    private AccountFragment accountFragment; // 账户密码登陆
    private QuickFragment quickFragment; //快捷登录
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ActivityClose.addActivity(this);

        // Views must be looked up first, because achieveProgress sets listeners and adapters on
        // them.
        initFindView();
        achieveProgress();
    }

    private void initFindView(){
        backImageView = (ImageView) findViewById(R.id.back_ImageView);
        registerTextView = (TextView) findViewById(R.id.register_TextView);
        loginTabLayout = (TabLayout) findViewById(R.id.login_TabLayout);
        loginViewPager = (ViewPager) findViewById(R.id.login_ViewPager);
    }

    private void achieveProgress(){
        backImageView.setOnClickListener(this);
        registerTextView.setVisibility(View.VISIBLE);
        registerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent registeredIntent = new Intent(LoginActivity.this, RegisteredActivity.class);
                // Passes "Activity" under the "From" key to RegisteredActivity.
                registeredIntent.putExtra("From","Activity");
                startActivity(registeredIntent);
            }
        });

        //指示器和文字选中颜色
        loginTabLayout.setSelectedTabIndicatorColor(Color.rgb(65, 208, 125));
        loginTabLayout.setTabMode(TabLayout.MODE_FIXED);  //标签模式
        loginTabLayout.setTabTextColors(Color.rgb(34, 34, 34),Color.rgb(65, 208, 125));  //颜色
        loginTabLayout.setOnTabSelectedListener(this);  //监听事件

        //初始化 fragment
        fragments = new ArrayList<>();
        for(int i = 0;i<tabTitles.length;i++){
            TabLayout.Tab tab = loginTabLayout.newTab();//新建tab
            tab.setText(tabTitles[i]); //设置文字
            loginTabLayout.addTab(tab); //添加标签
            if (i==0){
                accountFragment = new AccountFragment();
                fragments.add(accountFragment);
            }else {
                quickFragment = new QuickFragment();
                fragments.add(quickFragment);
            }
        }
        loginViewPagerAdapter = new LoginViewPagerAdapter(getSupportFragmentManager(),fragments);
        loginViewPager.setAdapter(loginViewPagerAdapter);

        //选择的页面改变监听
        loginViewPager.addOnPageChangeListener(this);
        loginViewPager.setCurrentItem(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 页面选中
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // Selecting the tab calls onTabSelected, which sets the pager to the page it already
        // shows. ViewPager ignores that call, so the two listeners do not loop.
        loginTabLayout.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        //选择了某一个标签
        loginViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        // Only the back icon is routed here, since the register link has its own listener.
        switch (v.getId()){
            case R.id.back_ImageView:
                finish();
                break;
        }
    }
}
