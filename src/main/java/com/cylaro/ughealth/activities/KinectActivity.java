/*
 * Shows a two-page diary screen with two tab labels and a copy button above it: page 0 holds a
 * KinectFragment for discomfort feelings and page 1 holds a QuotaFragment for indicators. Setup
 * runs as a chain of callbacks. onCreate asks LayoutManager to refresh the layout for the module
 * passed in the intent, onRefreshComplete picks the point and feel modules out of that layout and
 * calls downloadBaseData, and that callback reads the user's gender before loadKinect builds the
 * pager. The copy button opens KinectCopyQuestionActivity, and a RESULT_OK return refreshes the
 * indicator page. quotaFragment stays null until loadKinect runs.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.LoginViewPagerAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.BasicBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.fragment.KinectFragment;
import com.cylaro.ughealth.fragment.QuotaFragment;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutManager;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.OnRefreshLayoutListener;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.Interfaces;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.activities.KinectCopyQuestionActivity;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * @describe Kinect主界面Activity
 */

public class KinectActivity extends AutoLayoutActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, OnRefreshLayoutListener {
    private ImageView backImageView;
    private TextView detailTextView;
    private TextView simpleTextView;
    private ViewPager kinectViewPager;
    private LoginViewPagerAdapter loginViewPagerAdapter;
    private List<Fragment> fragments;
    private QuotaFragment quotaFragment;
    private KinectFragment kinectFragment;

    private String sex;
    /**
     * feel and point are the modules with layout codes B308001 and B308002, found in
     * onRefreshComplete; loadKinect builds the pager only when both are set.
     */
    private Moudle feel;
    private QuestionMoudle questionMoudle;
    /**
     * The raw markCode intent extra, passed unchanged into the KinectFragment arguments.
     */
    private String markCode;
    /**
     * Module from the intent's "moudle" extra; its layout code keys both the LayoutManager refresh
     * and the later lookup of the stored layout.
     */
    private Moudle moudle;
    private Intent intent;
    private Bundle bundle;

    private Button diarybutton;

    private int DETAIL_TV_BG_WHITE = R.drawable.diary_detail_tv_bg_white;
    private int DETAIL_TV_BG_GREEN = R.drawable.diary_detail_tv_bg_green;
    private int SIMPLE_TV_BG_WHITE = R.drawable.diary_sample_tv_bg_white;
    private int SIMPLE_TV_BG_GREEN = R.drawable.diary_sample_tv_bg_green;
    /**
     * point also supplies the module and markCode that onClick sends to the copy screen.
     */
    private Moudle point = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kinect);

        // Read here because loadKinect copies it into the fragment arguments only after two
        // network calls finish.
        markCode = getIntent().getStringExtra("markCode");

        initFindView();
        achieveProgress();

    }

    private void initFindView() {
        backImageView = (ImageView) findViewById(R.id.diary_back_image);
        detailTextView = (TextView) findViewById(R.id.diary_detail_tv);
        simpleTextView = (TextView) findViewById(R.id.diary_simple_tv);
        kinectViewPager = (ViewPager) findViewById(R.id.kinect_ViewPager);
        diarybutton = (Button) findViewById(R.id.diary_button);
    }


    /**
     * Selects the feeling tab, wires the click listeners and hides the copy button, then starts
     * the layout refresh whose callback drives the rest of setup. bodyFeeling gets lastNo, the
     * number LayoutManager holds for this layout code, plus the access token. refreshLayout
     * reports back to this activity through onRefreshComplete or onRefreshFilure.
     */
    private void achieveProgress() {
        changeToSimple();
        intent = this.getIntent();
        // The intent must carry this extra; without it moudle is null and the getAppLayoutCode
        // calls below throw.
        moudle = (Moudle) intent.getSerializableExtra("moudle");

        moudle.getAppLayoutCode();

        detailTextView.setText("不适感觉");
        simpleTextView.setText("    指标    ");
        diarybutton.setText("复制");
        detailTextView.setOnClickListener(this);
        simpleTextView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        diarybutton.setOnClickListener(this);

        // The pager still has no adapter and sits at item 0, so this call hides the button.
        toggleCopyVisible(0, View.INVISIBLE);

        Interfaces instance = NetworkRequest.getInstance();
        int lastNo = LayoutManager.getManager().getLastNo(moudle.getAppLayoutCode());
        Call<BaseObjectModel<Layout>> call = instance.bodyFeeling(lastNo, MyApp.getAccesstoken());

        LayoutManager.getManager().refreshLayout(this, call,
                moudle.getAppLayoutCode(), KinectActivity.this);

    }

    @Override
    public void onClick(View v) {
        // Each tab click switches the label highlight, moves the pager and then sets the button
        // for the page now showing.
        switch (v.getId()) {

            case R.id.diary_back_image://返回
                finish();
                break;
            case R.id.diary_detail_tv://不适感觉
                changeToSimple();

                kinectViewPager.setCurrentItem(0);

                toggleCopyVisible(0, View.INVISIBLE);
                break;
            case R.id.diary_simple_tv://指标
                changeToDetail();

                kinectViewPager.setCurrentItem(1);

                // Copy is offered only when the indicator fragment shows today's date, and stays
                // hidden until loadKinect has created quotaFragment.
                toggleCopyVisible(1, quotaFragment != null
                        && quotaFragment.getCalendar().equals(CalendarUtils.formatTodayByDefault())
                                ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.diary_button:
                Intent copyIntent = new Intent(this, KinectCopyQuestionActivity.class);
                // point is wrapped in a ModuleItem for the extra; only onRefreshComplete sets
                // point.
                copyIntent.putExtra("moudle", new ModuleItem(point));
                copyIntent.putExtra("markCode", point.getAppLayoutCode());
                startActivityForResult(copyIntent, 2002);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code returning RESULT_OK triggers the refresh. The null check covers a
        // result that arrives before loadKinect has made the fragment.
        if (resultCode == RESULT_OK && quotaFragment != null) {
            quotaFragment.refresh();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps tabs and button in step when the user swipes. Position 0 selects the feeling tab
        // and hides the button; position 1 selects the indicator tab and shows the button only
        // when the fragment's calendar string equals today's default-formatted date.
        if (position == 0) {
            changeToSimple();
            toggleCopyVisible(0, View.INVISIBLE);
        } else {
            changeToDetail();
            boolean isToday = quotaFragment.getCalendar()
                    .equals(CalendarUtils.formatTodayByDefault());
            toggleCopyVisible(1, isToday ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Changes the copy button only while the pager is on viewPagerTag, so a call meant for one
     * page cannot touch the button while the other page is shown. For example,
     * toggleCopyVisible(1, VISIBLE) while item 0 is current does nothing.
     */
    public void toggleCopyVisible(int viewPagerTag, int visibility) {
        if (kinectViewPager.getCurrentItem() == viewPagerTag) {
            diarybutton.setVisibility(visibility);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //选中指标
    private void changeToDetail() {
        detailTextView.setSelected(false);
        simpleTextView.setEnabled(true);
        simpleTextView.setSelected(true);
    }

    //选中感觉
    private void changeToSimple() {
        simpleTextView.setSelected(false);
        detailTextView.setEnabled(true);
        detailTextView.setSelected(true);
    }

    /**
     * Builds the pager once point, feel and the gender label are known. For positions 1 and 0 it
     * reuses the fragment LoginViewPagerAdapter.shownPage returns, otherwise it makes a new one,
     * and QuotaFragment receives the copy button in its constructor. quotaFragment gets only
     * point, while kinectFragment gets Sex, point, feel and markCode. If either module is null the
     * fragments are still created but no adapter is set, so the pager stays empty.
     */
    private void loadKinect(String Sex) {
        fragments = new ArrayList<>();
        Fragment shown = LoginViewPagerAdapter.shownPage(getSupportFragmentManager(), R.id.kinect_ViewPager, 1);
        quotaFragment = shown != null ? (QuotaFragment) shown : new QuotaFragment(diarybutton);
        shown = LoginViewPagerAdapter.shownPage(getSupportFragmentManager(), R.id.kinect_ViewPager, 0);
        kinectFragment = shown != null ? (KinectFragment) shown : new KinectFragment();

        if (point != null && feel != null) {
            Log.e("=========", "==========");
            bundle = new Bundle();
            bundle.putSerializable("point", new ModuleItem(point));
            quotaFragment.setArguments(bundle);
            if (point != null && feel != null) {
                bundle = new Bundle();
                bundle.putString("Sex", Sex);
                bundle.putSerializable("point", new ModuleItem(point));
                bundle.putSerializable("feel", new ModuleItem(feel));
                bundle.putString("markCode", markCode);

                kinectFragment.setArguments(bundle);

                // Add order fixes the page indexes that onClick and onPageSelected rely on:
                // kinectFragment is page 0 and quotaFragment is page 1.
                fragments.add(kinectFragment);
                fragments.add(quotaFragment);

                loginViewPagerAdapter = new LoginViewPagerAdapter(getSupportFragmentManager(), fragments);
                kinectViewPager.setAdapter(loginViewPagerAdapter);
                // Registered only here, so page-change callbacks start once the adapter is in
                // place.
                kinectViewPager.addOnPageChangeListener(this);
                kinectViewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Fetches the user's basic info with the access token and user key. On status 0 it stores the
     * gender under "gender" in the app preferences and calls loadKinect with "male" for gender 1
     * and "female" for any other value, such as 0 or 2. A null body, a non-zero status or a failed
     * call only shows a toast and leaves the pager empty.
     */
    private void downloadBaseData() {
        Interfaces instance = NetworkRequest.getInstance();
        Call<BaseObjectModel<BasicBean>> call = instance.baseInfo(MyApp.getAccesstoken(), MyApp.getApp().getUserKey());
        NetUtils<BaseObjectModel<BasicBean>> utils = new NetUtils<>(this);
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<BasicBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<BasicBean> data) {
                if (data == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = data.status;
                    Log.e("==========", "====status=====" + status);

                    if (status == 0) {
                        BasicBean bean = data.data;
                        int gender = bean.getGender();
                        SharedPreferences.Editor editor = MyApp.getApp().getPreferences().edit();
                        editor.putInt("gender", gender);
                        // commit writes synchronously, so the gender is stored before loadKinect
                        // runs.
                        editor.commit();
                        if (gender == 1) {
                            loadKinect("male");
                        } else {
                            loadKinect("female");
                        }
                    } else {
                        ToastUtils.showToastShort("其他错误" + status);
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    @Override
    public void onRefreshFilure() {

    }

    @Override
    public void onRefreshComplete(Layout layout) {

        // Reads the layout stored in LayoutManager under this module's code rather than the
        // callback argument.
        Layout layout1 = LayoutManager.getManager().getLayout(moudle.getAppLayoutCode());

        if (layout1 != null && layout1.getMoudleData() != null) {

            List<Moudle> moudles = layout1.getMoudleData().getMoudles();
            if (moudles != null) {

                // Scans every module. If a code appears more than once the last match wins, and
                // modules with other codes are skipped.
                for (Moudle module : moudles) {
                    if (TextUtils.equals("B308002", module.getAppLayoutCode())) {
                        point = module;

                    } else if (TextUtils.equals("B308001", module.getAppLayoutCode())) {
                        feel = module;

                    }
                }
                // Called whenever a module list exists, even if neither code matched; in that case
                // loadKinect builds no pager.
                downloadBaseData();

            }
        } else {
            // Reached when no layout, or no module data, is stored for the code.
            Toast.makeText(this, "数据加载异常", Toast.LENGTH_SHORT).show();
        }

    }

}
