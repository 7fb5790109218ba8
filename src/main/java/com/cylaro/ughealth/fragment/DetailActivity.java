/*
 * Shows a questionnaire for one day, lets the user switch the day, and saves the answers before
 * opening a report. onCreate reads the module from the intent and wires the scroll view.
 * initFindView then binds the widgets and the date chooser, and achieveProgress resolves the
 * questionnaire and starts the first load for today. The questionnaire view calls back into
 * onCompleteRender, which builds one tab per top-level section. Tab clicks and scrolling keep the
 * tabs and the scroll position in step through the shared isToggleTab flag. The calendar field is
 * the single date that every reload, save and report uses.
 */
package com.cylaro.ughealth.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.DiaryActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.MyScrollView;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.entity.StatusDate;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.layout.QuestionMoudleService;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.Interfaces;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.popupWindows.ChooseDateWindow;
import com.cylaro.ughealth.questionnaire.activities.BaseActivtiy;
import com.cylaro.ughealth.questionnaire.activities.LifeNoteCopyQuestionActivity;
import com.cylaro.ughealth.questionnaire.common.QuestionKey;
import com.cylaro.ughealth.questionnaire.common.QuestionnaireCacheManager;
import com.cylaro.ughealth.questionnaire.entities.QuestionPattern;
import com.cylaro.ughealth.questionnaire.views.groups.NQuestionnaireView;
import com.cylaro.ughealth.reports.activities.CollectReportActivity;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.utils.ActivityClose;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;

import retrofit2.Call;

public class DetailActivity extends BaseActivtiy implements MyScrollView.OnScrollChange,
        NQuestionnaireView.OnQuestionComplete,
        View.OnClickListener,
        TabLayout.OnTabSelectedListener {

    /**
     * Read from the "moudle" intent extra. Its app layout id selects questionMoudle, its layout
     * code goes into every load, and the whole item is forwarded to the copy screen.
     */
    private ModuleItem moudle;
    private NQuestionnaireView questionCollectView;
    private TextView time;
    private TextView commit;
    private TabLayout tabLayout;
    private ChooseDateWindow chooseDateWindow;
    private TextView copy;
    private Button turn_otherday;
    private MyScrollView scrollView;
    /**
     * The day being viewed and saved. It starts at the current time and only the date chooser
     * replaces it. Loads, saves and the report all use its formatCalenderByDefault form.
     */
    private Calendar calendar = Calendar.getInstance();
    private CheckedTextView turn_time;

    /**
     * Stays null when the lookup in achieveProgress fails. The commit button then gets no
     * listener, and the null checks skip every later reload.
     */
    private QuestionMoudle questionMoudle;
    private boolean isYesterday;

    /**
     * Set by onTabSelected just before a programmatic scroll. The scroll callback that follows
     * clears it instead of moving the tab indicator back to where the scroll landed.
     */
    private boolean isToggleTab = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_layout);
        // Nothing checks this extra for null, and achieveProgress dereferences moudle straight
        // away, so callers must supply it.
        moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
        scrollView = (MyScrollView) findViewById(R.id.scroll);
        scrollView.setOnScrollChange(this);
        // initFindView must run first, because achieveProgress configures tabLayout and loads into
        // questionCollectView, both of which it binds.
        initFindView();
        achieveProgress();
    }

    private void initFindView() {
        copy = (TextView) findViewById(R.id.copy);
        copy.setOnClickListener(this);

        turn_time = (CheckedTextView) findViewById(R.id.turn_time);
        turn_time.setOnClickListener(this);


        time = (TextView) findViewById(R.id.time);
        turn_otherday = (Button) findViewById(R.id.turn_otherday);
        time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));
        turn_otherday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new window is built on each click from the current calendar, so it always
                // reflects the day last chosen.
                chooseDateWindow = new ChooseDateWindow(calendar, findViewById(R.id.titlelayout), "LiveDiary_Summary", 2, CommonUtils.dpToPx(DetailActivity.this, 40));
                chooseDateWindow.setonChoose(new ChooseDateWindow.OnCallBack() {

                    @Override
                    public void onChoose(int position) {
                        // The chosen position is counted relative to today
                        calendar = Calendar.getInstance();
                        // The calendar is reset to now before the offset is applied, so offsets
                        // never pile up. Position 13 means today and position 10 means three days
                        // ago, for example.
                        calendar.add(Calendar.DATE, (position - 13));
                        time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));
                        // Skipped when no questionnaire was resolved, because getQNCode would fail
                        // on null.
                        if (questionMoudle != null) {
                            questionCollectView.loadQuestionnaireInitView(MyApp.getApp().getAccesstoken(), moudle.getAppLayoutCode(),"" + questionMoudle.getQNCode(), CalendarUtils.formatCalenderByDefault(calendar), MyApp.getApp().getUserKey());
                        }
                        chooseDateWindow.dismiss();
                        // Comparing the formatted strings compares by day and ignores the time of
                        // day, so copying is offered only while today is shown.
                        if(CalendarUtils.formatCalenderByDefault(calendar).equals(CalendarUtils.formatCalenderByDefault(Calendar.getInstance()))){
                            copy.setVisibility(View.VISIBLE);
                        } else {
                            copy.setVisibility(View.GONE);
                        }
                    }
                });
                chooseDateWindow.show();
            }
        });
        questionCollectView = (NQuestionnaireView) findViewById(R.id.test);
        questionCollectView.setActivity(this);
        questionCollectView.setChildGroup(false);
        // Once registered, every finished render calls onCompleteRender, which rebuilds the tabs.
        questionCollectView.setOnQuestionComplete(this);
        tabLayout = (TabLayout) findViewById(R.id.diary_detail_TabLayout);
    }

    @Override
    public void onChange(int left, int scrollY, int oldLeft, int oldTop) {
        if (isToggleTab) {
            isToggleTab = false;
        } else {
            // calculateKey maps the vertical offset to the index of the section on screen, and the
            // indicator follows it without a tab-selected event firing.
            int key = questionCollectView.calculateKey(scrollY);
            tabLayout.setScrollPosition(key, 0, true);
        }
    }

    private void saveQuestion() {
        try {
            // collectData can throw JSONException, and that is reported by the same failure toast
            // as a failed upload.
            final String content = questionCollectView.collectData();
            // A non-empty message means the answers failed validation. It is shown, and nothing is
            // sent.
            if (!TextUtils.isEmpty(questionCollectView.getMessage())) {
                Toast.makeText(this, questionCollectView.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                QuestionnaireCacheManager.getInstances().commitQuestionnaire(CalendarUtils.formatCalenderByDefault(calendar), questionCollectView.getQuestionnaire().getId(), this, MyApp.getApp().getAccesstoken(), MyApp.getApp().getUserKey(), content, new QuestionnaireCacheManager.OnLoadCallback() {
                    @Override
                    public void onCallback() {
                        Toast.makeText(DetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        // The "isFromSimple" preference is written synchronously with commit()
                        // before the report screen starts.
                        SharedPreferences.Editor editor = MyApp.preferences.edit();
                        editor.putBoolean("isFromSimple",true);
                        editor.commit();
                        Intent intent = new Intent(DetailActivity.this, CollectReportActivity.class);
                        ReportExtra data = new ReportExtra();
                        data.setDate(CalendarUtils.formatCalenderByDefault(calendar));
                        intent.putExtra("data", data);
                        intent.putExtra("from", "SimpleFragment");
                        startActivity(intent);
                        // The diary screen is closed only when the saved day is today. Any
                        // exception from closing it is printed and ignored, so the report still
                        // opens and this screen still finishes.
                        if(CalendarUtils.formatCalenderByDefault(calendar).equals(CalendarUtils.formatCalenderByDefault(Calendar.getInstance()))){
                            try {
                                ActivityClose.finishActivity(DiaryActivity.instance);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        finish();
                    }
                    @Override
                    public void onFailure(String e) {
                        Toast.makeText(DetailActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCompleteRender(Map<QuestionKey, QuestionPattern> group) {

        if (group != null) {
            // All old tabs are cleared first, so a reload for another date does not add duplicate
            // tabs.
            tabLayout.removeAllTabs();
            for (Map.Entry<QuestionKey, QuestionPattern> values : group.entrySet()) {
                if (values.getKey().getPath().indexOf(".") == -1) {
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setText(values.getValue().getName());

                    tab.setTag(values.getKey());
                    tabLayout.addTab(tab);

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                saveQuestion();
                break;
            case R.id.back_image:
                finish();
                break;
            case R.id.turn_time:
                // Passes the button's current selected state. initTime then flips that state, so
                // clicks alternate between the two arguments.
                initTime(v.isSelected());
                break;
            case R.id.copy:
                turnCopy();
                break;
            default:
                break;
        }

    }

    protected void loadYesterdayStatus(String qncode, String datetime) {
        Interfaces baseinterface = NetworkRequest.getInstance();
        Call<BaseObjectModel<StatusDate>> call = baseinterface.getStatusByDate(MyApp.getApp().getAccesstoken(),qncode,datetime, MyApp.getApp().getUserKey());
        NetUtils<BaseObjectModel<StatusDate>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<StatusDate>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<StatusDate> listBaseObjectModel) {
                // Only a status of 0 with a flag of 1 counts as filled. Any other reply clears
                // isYesterday before initTime(true) reloads. A network failure does neither.
                if (listBaseObjectModel != null && listBaseObjectModel.status == 0) {
                    isYesterday = (listBaseObjectModel.getObject().getFlag() == 1);
                } else {
                    isYesterday = false;
                }
                initTime(true);
            }

            @Override
            public void onFailureCallback() {
            }

        });

    }


    private void achieveProgress() {
        // The header is set even when the lookup below fails.
        initHeader("简单版");
        questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(moudle.getAppLayoutId());
        if (questionMoudle == null) {
            Toast.makeText(this, "未找到qnid", Toast.LENGTH_SHORT).show();
        } else {
            commit = (TextView) findViewById(R.id.commit);
            commit.setOnClickListener(this);
            tabLayout.setSelectedTabIndicatorColor(Color.rgb(65, 208, 125));
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabTextColors(Color.rgb(34, 34, 34), Color.rgb(65, 208, 125));
            tabLayout.setOnTabSelectedListener(this);
            // The first load uses the calendar's initial value, which is now.
            questionCollectView.loadQuestionnaireInitView(MyApp.getApp().getAccesstoken(), moudle.getAppLayoutCode(), "" + questionMoudle.getQNCode(), CalendarUtils.formatCalenderByDefault(calendar), MyApp.getApp().getUserKey());
        }
    }
    private void turnCopy() {
        Intent intent = new Intent(DetailActivity.this, LifeNoteCopyQuestionActivity.class);
        intent.putExtra("moudle", moudle);
        // Request code 2002 is set here, but onActivityResult reacts to every OK result and does
        // not check the code.
        startActivityForResult(intent,2002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== Activity.RESULT_OK){
            try {
                // After a successful copy, the diary screen is closed. The questionnaire is then
                // reloaded for the same date so the copied answers appear.
                ActivityClose.finishActivity(DiaryActivity.instance);
            } catch (Exception e) {
                e.printStackTrace();
            }
            questionCollectView.loadQuestionnaireInitView(MyApp.getApp().getAccesstoken(), moudle.getAppLayoutCode(), "" + questionMoudle.getQNCode(), CalendarUtils.formatCalenderByDefault(calendar), MyApp.getApp().getUserKey());
        }
    }
    private void initTime(boolean issettuday) {

        // Moving away when turn_time is checked only shows a toast and leaves the selection and
        // the data unchanged.
        if (!issettuday && turn_time.isChecked()) {
            ToastManager.getManager().showYesterday(this, "您昨天已填写");
        } else {
            turn_time.setOnClickListener(this);
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            // The selection is set to the opposite of the argument, so the next click passes the
            // other value.
            turn_time.setSelected(!issettuday);
            if (questionMoudle != null) {
                // The calendar is not changed here, so this reloads the day already shown.
                questionCollectView.loadQuestionnaireInitView(MyApp.getApp().getAccesstoken(), moudle.getAppLayoutCode(), "" + questionMoudle.getQNCode(), CalendarUtils.formatCalenderByDefault(calendar), MyApp.getApp().getUserKey());
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The flag must be set before scrollTo, because the scroll it triggers calls onChange.
        isToggleTab = true;
        scrollView.scrollTo(0, questionCollectView.getDetaY((QuestionKey) tab.getTag()));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
