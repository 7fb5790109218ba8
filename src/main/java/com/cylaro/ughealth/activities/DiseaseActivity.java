/*
 * Shows the feelings page (DiseaseFragment, position 0) and the indicator page (QuotaFragment,
 * position 1) in a ViewPager, with two header tabs and one copy button shared by both pages. Tab
 * clicks and swipes both go through the same steps: update the isFeel flag, highlight the matching
 * tab, and recompute the copy button's visibility. The button is shown only when the fragment on
 * screen reports today's date. isFeel decides which copy screen the button opens and which
 * fragment refreshes when a result comes back.
 */
package com.cylaro.ughealth.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.LoginViewPagerAdapter;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.fragment.DiseaseFragment;
import com.cylaro.ughealth.fragment.QuotaFragment;
import com.cylaro.ughealth.questionnaire.activities.KinectCopyQuestionActivity;
import com.cylaro.ughealth.questionnaire.activities.ModuleCopyActivity;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.QuestionActivityClose;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主观感受和客观指标详情
 */
@SuppressWarnings("ALL")
public class DiseaseActivity extends AutoLayoutActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView detailTextView, simpleTextView;
    private ImageView backImageView;
    private int DETAIL_TV_BG_WHITE = R.drawable.diary_detail_tv_bg_white;
    private int DETAIL_TV_BG_GREEN = R.drawable.diary_detail_tv_bg_green;
    private int SIMPLE_TV_BG_WHITE = R.drawable.diary_sample_tv_bg_white;
    private int SIMPLE_TV_BG_GREEN = R.drawable.diary_sample_tv_bg_green;
    private ViewPager diseaseViewPager;
    private List<Fragment> fragments;
    private DiseaseFragment diseaseFragment;
    private LoginViewPagerAdapter loginViewPagerAdapter;
    private Button diarybutton;
    private String index;
    private Bundle bundle;
    private QuotaFragment quotaFragment;
    private String markCode;
    private ModuleItem feel;
    private ModuleItem point;
    /**
     * Starts true because page 0 is shown first. It must track the pager's current item, since
     * onClick and onActivityResult branch on it rather than on getCurrentItem().
     */
    private boolean isFeel = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuestionActivityClose.addActivity(this);
        setContentView(R.layout.activity_disease);
        initFindView();
        markCode = getIntent().getStringExtra("markCode");
        // Must run after initFindView, because achieveProgress sets text and listeners on the
        // views found there.
        achieveProgress();
    }


    private void initFindView() {
        backImageView = (ImageView) findViewById(R.id.diary_back_image);
        detailTextView = ((TextView) findViewById(R.id.diary_detail_tv));
        simpleTextView = ((TextView) findViewById(R.id.diary_simple_tv));
        diseaseViewPager = (ViewPager) findViewById(R.id.disease_ViewPager);
        diarybutton = (Button) findViewById(R.id.diary_button);
    }

    /**
     * Applies the visibility only when the pager is on the given index. A call for an off-screen
     * page, e.g. index 1 while item 0 is showing, leaves the shared button unchanged.
     */
    public void toggleCopyVisible(int index, int visible) {
        if (diseaseViewPager.getCurrentItem() == index) {
            diarybutton.setVisibility(visible);
        }
    }

    /**
     * 初始化控件，设置监听
     */
    private void achieveProgress() {
        // Starts with the feelings tab highlighted, to match the initial page 0.
        changeToSimple();
        Intent intent = getIntent();
        index = intent.getStringExtra("index");
        feel = (ModuleItem) intent.getSerializableExtra("feel");
        point = (ModuleItem) intent.getSerializableExtra("point");
        detailTextView.setText("不适感觉");
        simpleTextView.setText("    指标    ");

        diarybutton.setText("复制");

        detailTextView.setOnClickListener(this);
        simpleTextView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        diarybutton.setOnClickListener(this);
        fragments = new ArrayList<>();
        // Both fragments get the same Button instance through their constructors, so either one
        // can affect the shared copy button.
        Fragment shown = LoginViewPagerAdapter.shownPage(getSupportFragmentManager(), R.id.disease_ViewPager, 1);
        quotaFragment = shown != null ? (QuotaFragment) shown : new QuotaFragment(diarybutton);
        shown = LoginViewPagerAdapter.shownPage(getSupportFragmentManager(), R.id.disease_ViewPager, 0);
        diseaseFragment = shown != null ? (DiseaseFragment) shown : new DiseaseFragment(diarybutton);
        bundle = new Bundle();
        bundle.putString("index", index);
        bundle.putSerializable("feel", feel);
        bundle.putSerializable("markCode", markCode);
        bundle.putSerializable("point", point);
        diseaseFragment.setArguments(bundle);
        // A fresh Bundle is used so the quota fragment carries only "point", while the disease
        // fragment's bundle keeps index, feel, markCode and point.
        bundle = new Bundle();
        bundle.putSerializable("point", point);
        quotaFragment.setArguments(bundle);
        // The order of the list fixes the page positions (disease 0, quota 1). The literal indices
        // 0 and 1 in onClick and onPageSelected depend on this order.
        fragments.add(diseaseFragment);
        fragments.add(quotaFragment);
        // Visible by default until a page change recomputes it from the fragment's date.
        diarybutton.setVisibility(View.VISIBLE);
        loginViewPagerAdapter = new LoginViewPagerAdapter(getSupportFragmentManager(), fragments);
        diseaseViewPager.setAdapter(loginViewPagerAdapter);
        diseaseViewPager.addOnPageChangeListener(this);
        diseaseViewPager.setCurrentItem(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diary_back_image:
                finish();
                break;

            case R.id.diary_detail_tv:
                isFeel = true;
                changeToSimple();
                diseaseViewPager.setCurrentItem(0);
                // Compares the fragment's calendar string with the formatted current date. Only an
                // exact string match shows the copy button; any other date hides it with
                // INVISIBLE, which keeps its layout space.
                toggleCopyVisible(0, diseaseFragment.getCalendar().equals(CalendarUtils.formatTodayByDefault()) ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.diary_simple_tv:
                isFeel = false;
                changeToDetail();
                diseaseViewPager.setCurrentItem(1);
                toggleCopyVisible(1, quotaFragment.getCalendar().equals(CalendarUtils.formatTodayByDefault()) ? View.VISIBLE : View.INVISIBLE);
                break;

            // The copy target depends on the active page. The feelings page opens
            // ModuleCopyActivity with the feel module, markCode and a daily report extra dated
            // today. The indicator page opens KinectCopyQuestionActivity for a result under
            // request code 2002.
            case R.id.diary_button:
                Intent intentKinect = new Intent(this, ModuleCopyActivity.class);
                if (isFeel) {
                    intentKinect.putExtra("moudle", feel);
                    intentKinect.putExtra("markCode", markCode);
                    ReportExtra extra = new ReportExtra();
                    extra.setDate(CalendarUtils.formatTodayByDefault());
                    extra.setType(ReportCreator.ReportType.DAILY);
                    extra.setTitle("体感报告");
                    extra.setModule("LiveDiary_BodyFeeling");
                    intentKinect.putExtra("data", extra);
                    // Started with startActivity, so this branch delivers no result to
                    // onActivityResult. Only the indicator branch below can trigger a refresh.
                    startActivity(intentKinect);
                } else {
                    Intent intent = new Intent(this, KinectCopyQuestionActivity.class);
                    intent.putExtra("moudle", point);
                    // Passes the point module's own app layout code as markCode, not the markCode
                    // from the launching intent.
                    intent.putExtra("markCode", point.getAppLayoutCode());
                    startActivityForResult(intent, 2002);
                }
                break;
        }
    }

    /**
     * requestCode is not checked: any RESULT_OK refreshes whichever fragment isFeel currently
     * selects.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (isFeel) {
                diseaseFragment.refresh();
            } else {
                quotaFragment.refresh();
            }
        }
    }

    /**
     * Required by OnPageChangeListener; scrolling needs no handling here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The swipe path repeats the tab-click steps, so the tab highlight, isFeel and the copy
        // button stay consistent however the page was changed.
        if (position == 0) {
            changeToSimple();
            isFeel = true;
            toggleCopyVisible(0, diseaseFragment.getCalendar().equals(CalendarUtils.formatTodayByDefault()) ? View.VISIBLE : View.INVISIBLE);
        } else {
            isFeel = false;
            changeToDetail();
            toggleCopyVisible(1, quotaFragment.getCalendar().equals(CalendarUtils.formatTodayByDefault()) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Required by the listener interface; state changes are not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Selects the indicator tab (simpleTextView) and clears the feelings tab. It is used whenever
     * page 1 becomes active.
     */
    private void changeToDetail() {
        detailTextView.setSelected(false);
        simpleTextView.setEnabled(true);
        simpleTextView.setSelected(true);
    }

    /**
     * The reverse of changeToDetail: selects the feelings tab (detailTextView) for page 0.
     */
    private void changeToSimple() {
        simpleTextView.setSelected(false);
        detailTextView.setEnabled(true);
        detailTextView.setSelected(true);
    }
}
