/*
 * Runs the simple-record questionnaire screen for one layout, chosen by the appLayoutCode and
 * appLayoutID intent extras. Startup follows a fixed chain: achieveProgress finds the
 * QuestionMoudle, loadYesterdayStatus asks the server whether yesterday was already filled, and
 * initTime(true) then loads today's questionnaire into the NQuestionnaireView. When rendering
 * finishes, onCompleteRender builds one tab per top-level question. Tabs and scroll position
 * follow each other both ways, with isToggleTab preventing a feedback loop. Commit collects and
 * checks the answers, submits them for the chosen date and opens the report screen.
 */
package com.cylaro.ughealth.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.MyScrollView;
import com.cylaro.ughealth.entity.StatusDate;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.layout.QuestionMoudleService;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.common.QuestionKey;
import com.cylaro.ughealth.questionnaire.common.QuestionnaireCacheManager;
import com.cylaro.ughealth.questionnaire.entities.QuestionPattern;
import com.cylaro.ughealth.questionnaire.views.groups.NQuestionnaireView;
import com.cylaro.ughealth.reports.activities.CollectReportActivity;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;

import retrofit2.Call;

public class SimpleQuestionActivity extends Activity implements MyScrollView.OnScrollChange,View.OnClickListener,NQuestionnaireView.OnQuestionComplete,TabLayout.OnTabSelectedListener {
    private NQuestionnaireView questionCollectView;
    /**
     * Null when the lookup by appLayoutID fails; initTime dereferences it but is reached only
     * through the successful lookup path.
     */
    private QuestionMoudle questionMoudle;
    /**
     * Set when a tab selection scrolls the view, so the scroll callback that follows does not move
     * the tab indicator.
     */
    private boolean isToggleTab = false;
    private boolean isScrollTab = false;
    private TabLayout tabLayout;
    private ImageView backImg;
    private TextView commit, titleTv;
    private String appLayoutCode;
    private int appLayoutID;
    private MyScrollView scrollView;
    private CheckedTextView turn_time;
    private TextView time;
    /**
     * The date being filled in, today or yesterday; null until initTime first runs, and used by
     * saveQuestion for both submission and the report.
     */
    private Calendar calendar;
    /**
     * True when the server's status flag for yesterday equals 1, meaning yesterday's record
     * exists.
     */
    private boolean isYesterday;
    private TextView copy;
    private View view;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appLayoutCode = getIntent().getStringExtra("appLayoutCode");
        // Falls back to 113 when the extra is missing.
        appLayoutID = getIntent().getIntExtra("appLayoutID", 113);
        setContentView(R.layout.activity_simple_question);
        scrollView = (MyScrollView) findViewById(R.id.scroll);
        scrollView.setOnScrollChange(this);
        titleTv= (TextView) findViewById(R.id.title_TextView);
        titleTv.setText("简单记录");
        backImg= (ImageView) findViewById(R.id.back_ImageView);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        initFindView();
        achieveProgress();

    }

    @Override
    public void onClick(View view ) {
        int id = view.getId();
        switch (id) {
            case R.id.commit:
                saveQuestion();
                break;
            case R.id.turn_time:
                // turn_time is selected while yesterday is shown, so passing isSelected means
                // "switch to today" when selected and "switch to yesterday" otherwise.
                if (questionMoudle != null) {
                    initTime(view.isSelected());
                }
                break;
            case R.id.copy:
                turnCopy();
                break;
            default:
                break;
        }
    }

    private void turnCopy() {
    }

    /**
     * collectData runs first and fills getMessage when an answer fails its checks. A non-empty
     * message is shown and nothing is sent. Otherwise the content is committed for the formatted
     * date with the questionnaire id, token and userKey.
     */
    private void saveQuestion() {
        try {
            String content = questionCollectView.collectData();
            if(!TextUtils.isEmpty(questionCollectView.getMessage())){
                Toast.makeText(this,questionCollectView.getMessage(),Toast.LENGTH_SHORT).show();
            }else {
                QuestionnaireCacheManager.getInstances().commitQuestionnaire(CalendarUtils.formatCalenderByDefault(calendar),
                        questionCollectView.getQuestionnaire().getId(),
                        this,
                        MyApp.getAccesstoken(),
                        MyApp.getApp().getUserKey(),
                        content,
                        new QuestionnaireCacheManager.OnLoadCallback() {
                            @Override
                            public void onCallback() {
                                Toast.makeText(SimpleQuestionActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                                // Marks the next screen as opened from the simple record; commit
                                // writes this before the report activity starts.
                                SharedPreferences.Editor editor = MyApp.preferences.edit();
                                editor.putBoolean("isFromSimple", true);
                                editor.commit();
                                Intent intent = new Intent(SimpleQuestionActivity.this, CollectReportActivity.class);
                                // The report is opened for the same date that was just saved.
                                ReportExtra data = new ReportExtra();
                                data.setDate(CalendarUtils.formatCalenderByDefault(calendar));
                                intent.putExtra("data", data);
                                intent.putExtra("from","SimpleFragment");
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure(String s) {
                                Toast.makeText(SimpleQuestionActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void initFindView() {
        copy = (TextView) findViewById(R.id.copy);
        copy.setOnClickListener(this);
        turn_time = (CheckedTextView) findViewById(R.id.turn_time);
        turn_time.setOnClickListener(this);
        time = (TextView) findViewById(R.id.time);
        questionCollectView = (NQuestionnaireView) findViewById(R.id.test);
        questionCollectView.setActivity(this);
        // Registering this activity for completion is what later triggers onCompleteRender and the
        // tab rebuild.
        questionCollectView.setChildGroup(false);
        questionCollectView.setOnQuestionComplete(this);
        tabLayout = (TabLayout) findViewById(R.id.diary_detail_TabLayout);
    }

    /**
     * Switches the shown date and reloads the questionnaire for it. Switching to yesterday is
     * refused when turn_time is checked. Example: the server reports flag 1, so showing today
     * checks turn_time, and the next tap only shows the "already filled" toast.
     */
    private void initTime(boolean isToday) {
        if(!isToday&&turn_time.isChecked()){
            ToastManager.getManager().showYesterday(SimpleQuestionActivity.this, "您昨天已填写");
        }else{
            turn_time.setOnClickListener(this);
            // Gives text such as 03月07日 for the label next to the toggle.
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            turn_time.setSelected(!isToday);
            if (isToday) {
                calendar = Calendar.getInstance();
                turn_time.setText(R.string.write_yesterday);
                time.setText(sdf.format(calendar.getTime()));
                // Only the today branch updates the checked state, so the yesterday block reflects
                // the latest status load.
                turn_time.setChecked(isYesterday);
            } else {
                calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -1);
                turn_time.setText(R.string.back_today);
                time.setText(sdf.format(calendar.getTime()));
            }
            // QNCode is turned into a string by appending "", and the date uses the same default
            // formatting as saving.
            questionCollectView.loadQuestionnaireInitView(MyApp.getAccesstoken()
                    , appLayoutCode
                    , questionMoudle.getQNCode() + ""
                    , CalendarUtils.formatCalenderByDefault(calendar)
                    ,MyApp.getApp().getUserKey());
        }
    }

    /**
     * Asks the server for the status of the questionnaire identified by qncode on the given date.
     * Success or a bad status decides isYesterday, then initTime(true) shows today. Today's
     * questionnaire is loaded from this callback, also when the request fails.
     */
    private void loadYesterdayStatus(String qncode, String yesterday) {
        Call<BaseObjectModel<StatusDate>> statusDateCall =
                NetworkRequest.getInstance().getStatusByDate(
                        MyApp.getAccesstoken(), qncode, yesterday,MyApp.getApp().getUserKey());
        NetUtils<BaseObjectModel<StatusDate>> netUtils = new NetUtils<>();
        netUtils.enqueue(statusDateCall, new ResponseCallBack<BaseObjectModel<StatusDate>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StatusDate> response) {
                if (response != null && response.status == 0) {
                    // Any status other than 0, or a null body, counts as not filled.
                    isYesterday = response.getObject().getFlag() == 1;
                } else {
                    isYesterday = false;
                }

                initTime(true);
            }

            @Override
            public void onFailureCallback() {
                isYesterday = false;
                initTime(true);
            }
        });
    }

    /**
     * Looks up the module for appLayoutID. When it is missing, a toast is all that happens and no
     * questionnaire loads. Otherwise it sets up the commit button and tab styling, then starts the
     * status check that leads to loading.
     */
    private void achieveProgress() {
        questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(appLayoutID);
        if (questionMoudle == null) {
            Toast.makeText(this, "未找到qnid", Toast.LENGTH_SHORT).show();
        } else {
            commit = (TextView) findViewById(R.id.commit);
            commit.setOnClickListener(this);
            tabLayout.setSelectedTabIndicatorColor(Color.rgb(65,208,125));
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabTextColors(Color.rgb(34,34,34), Color.rgb(65,208,125));
            tabLayout.setOnTabSelectedListener(this);
            // The status check uses QNId, while loading in initTime uses QNCode.
            loadYesterdayStatus(questionMoudle.getQNId(), CalendarUtils.formatYesterdayByDefault());
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        isToggleTab = true;
        // Scrolls to the vertical offset that the questionnaire view reports for the tab's
        // QuestionKey; the flag set just before keeps onChange from moving the indicator back.
        scrollView.scrollTo(0, questionCollectView.getDetaY((QuestionKey) tab.getTag()));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onCompleteRender(Map<QuestionKey, QuestionPattern> questionKeyQuestionPatternMap) {
        // A null map leaves the existing tabs untouched.
        if (questionKeyQuestionPatternMap != null) {
            tabLayout.removeAllTabs();
            for (Map.Entry<QuestionKey, QuestionPattern> m : questionKeyQuestionPatternMap.entrySet()) {
                // Only keys whose path has no dot get a tab: a path "3" becomes a tab, "3.1" does
                // not. Tab order follows the map's iteration order.
                if (m.getKey().getPath().indexOf(".") == -1) {
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setText(m.getValue().getName());
                    tab.setTag(m.getKey());
                    tabLayout.addTab(tab);
                }
            }
        }
    }

    @Override
    public void onChange(int l, int scrollY, int oldl, int oldt) {
        // The first scroll callback after a tab tap is swallowed and the flag cleared; later ones
        // update the indicator again.
        if (isToggleTab) {
            isToggleTab = false;

        } else {
            Log.d("Scroll",scrollY+" old :"+oldt);
            // calculateKey maps the scroll offset to a tab index, and setScrollPosition moves the
            // indicator to it without re-selecting the tab.
            int key= questionCollectView.calculateKey(scrollY);
            tabLayout.setScrollPosition(key, 0, true);

        }
    }




}
