/*
 * Shows the same two-page layout as a questionnaire screen, but takes the feel and point modules,
 * markCode and date straight from the intent and builds the pager at once in onCreate. Page 0 is a
 * KinectQuestionnaireFragment given feel, date and markCode; page 1 is a QuotaFragment given point
 * and the copy button. Tab clicks and swipes keep the label highlight, the pager item and the copy
 * button in step. The button shows only on page 1 when the indicator calendar is today. Activity
 * results go first to the questionnaire fragment, and a RESULT_OK then refreshes the indicator
 * page.
 */
package com.cylaro.ughealth.activities;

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
import com.cylaro.ughealth.fragment.KinectQuestionnaireFragment;
import com.cylaro.ughealth.fragment.QuotaFragment;
import com.cylaro.ughealth.questionnaire.activities.KinectCopyQuestionActivity;
import com.cylaro.ughealth.utils.ActivityClose;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class KinectQuestionnaireActivity extends AutoLayoutActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ImageView backImageView;
    private TextView detailTextView;
    private TextView simpleTextView;
    private ViewPager diseaseViewPager;
    private LoginViewPagerAdapter loginViewPagerAdapter;
    private List<Fragment> fragments;
    private QuotaFragment quotaFragment;
    private KinectQuestionnaireFragment kinectQuestionnaireFragment;

    private Bundle bundle;
    private String markCode;
    /**
     * Both come from the intent's "feel" and "point" extras as ModuleItem; point also supplies the
     * copy screen's module and markCode.
     */
    private ModuleItem feel;
    private ModuleItem point;
    private Button diarybutton;

    private int DETAIL_TV_BG_WHITE = R.drawable.diary_detail_tv_bg_white;
    private int DETAIL_TV_BG_GREEN = R.drawable.diary_detail_tv_bg_green;
    private int SIMPLE_TV_BG_WHITE = R.drawable.diary_sample_tv_bg_white;
    private int SIMPLE_TV_BG_GREEN = R.drawable.diary_sample_tv_bg_green;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kinect_questionnaire);
        ActivityClose.addActivity(this);
        initFindView();
        achieveProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the questionnaire fragment, whatever the request code, before the
        // indicator refresh below.
        kinectQuestionnaireFragment.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            quotaFragment.refresh();

        }
    }

    private void initFindView() {
        backImageView = (ImageView) findViewById(R.id.diary_back_image);
        detailTextView = (TextView) findViewById(R.id.diary_detail_tv);
        simpleTextView = (TextView) findViewById(R.id.diary_simple_tv);
        diseaseViewPager = (ViewPager) findViewById(R.id.disease_ViewPager);
        diarybutton = (Button) findViewById(R.id.diary_button);
    }


    /**
     * Everything here runs synchronously in onCreate, so both fragments exist before any click,
     * swipe or activity result can reach them.
     */
    private void achieveProgress() {
        changeToSimple();

        feel = (ModuleItem) getIntent().getSerializableExtra("feel");
        point = (ModuleItem) getIntent().getSerializableExtra("point");
        markCode = getIntent().getStringExtra("markCode");

        detailTextView.setText("不适感觉");
        simpleTextView.setText("    指标    ");
        diarybutton.setText("复制");
        detailTextView.setOnClickListener(this);
        simpleTextView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        diarybutton.setOnClickListener(this);
        fragments = new ArrayList<>();

        // Reuses the fragment LoginViewPagerAdapter.shownPage returns for position 1, otherwise
        // builds a QuotaFragment around the copy button; position 0 is handled the same way below.
        Fragment shown = LoginViewPagerAdapter.shownPage(getSupportFragmentManager(), R.id.disease_ViewPager, 1);
        quotaFragment = shown != null ? (QuotaFragment) shown : new QuotaFragment(diarybutton);

        shown = LoginViewPagerAdapter.shownPage(getSupportFragmentManager(), R.id.disease_ViewPager, 0);
        kinectQuestionnaireFragment = shown != null ? (KinectQuestionnaireFragment) shown : new KinectQuestionnaireFragment();

        // Hidden at start because the pager opens on page 0.
        diarybutton.setVisibility(View.INVISIBLE);

        bundle = new Bundle();
        bundle.putSerializable("moudle", feel);
        // The date extra is passed through as it is; a missing extra puts null under "date".
        bundle.putString("date", getIntent().getStringExtra("date"));
        bundle.putString("markCode", markCode);

        kinectQuestionnaireFragment.setArguments(bundle);

        // A fresh Bundle, because the first one now belongs to the questionnaire fragment.
        bundle = new Bundle();
        bundle.putSerializable("point", point);

        quotaFragment.setArguments(bundle);

        // Add order makes page 0 the questionnaire and page 1 the indicators, which onClick and
        // onPageSelected rely on.
        fragments.add(kinectQuestionnaireFragment);
        fragments.add(quotaFragment);

        loginViewPagerAdapter = new LoginViewPagerAdapter(getSupportFragmentManager(), fragments);
        diseaseViewPager.setAdapter(loginViewPagerAdapter);
        diseaseViewPager.addOnPageChangeListener(this);
        diseaseViewPager.setCurrentItem(0);

    }


    /**
     * Applies the visibility only while the pager shows viewpagerTag. For example, a hide request
     * for page 0 is ignored while page 1 is showing.
     */
    public void toggleCopyVisible(int viewpagerTag, int visibility) {
        if (diseaseViewPager.getCurrentItem() == viewpagerTag) {
            diarybutton.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diary_back_image:
                finish();
                break;
            case R.id.diary_detail_tv:
                changeToSimple();

                diseaseViewPager.setCurrentItem(0);

                toggleCopyVisible(0, View.INVISIBLE);
                break;
            case R.id.diary_simple_tv:
                changeToDetail();

                diseaseViewPager.setCurrentItem(1);

                // Shown only when QuotaFragment's calendar string equals today's date as formatted
                // by CalendarUtils; for any other day the button is hidden at this point.
                toggleCopyVisible(1, quotaFragment.getCalendar().equals(CalendarUtils.formatTodayByDefault()) ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.diary_button:
                Intent copyIntent = new Intent(this, KinectCopyQuestionActivity.class);
                // point is already a ModuleItem, so it goes into the extra as it is;
                // onActivityResult does not check request code 2002.
                copyIntent.putExtra("moudle", point);
                copyIntent.putExtra("markCode", point.getAppLayoutCode());
                startActivityForResult(copyIntent, 2002);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes follow the same rules as tab clicks: page 0 highlights the feeling tab and hides
        // the button, and page 1 highlights the indicator tab and shows the button only for today.
        if (position == 0) {
            changeToSimple();
            toggleCopyVisible(0, View.INVISIBLE);
        } else {
            changeToDetail();
            boolean isToday = quotaFragment.getCalendar().equals(CalendarUtils.formatTodayByDefault());
            toggleCopyVisible(1, isToday ? View.VISIBLE : View.INVISIBLE);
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
}
