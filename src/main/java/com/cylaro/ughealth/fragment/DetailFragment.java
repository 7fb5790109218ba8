/*
 * Fragment form of the daily questionnaire, which switches only between today and yesterday.
 * initContentView inflates the layout and reads the module argument, initFindView binds the
 * widgets, and achieveProgress resolves the questionnaire and asks the server whether yesterday is
 * already filled. That reply calls initTime(true), which sets calendar to today and makes the
 * first load, so the date, the label and the turn_time check state all depend on the status
 * request. The turn_time button then alternates between the two days through its selected state.
 * Rendering builds section tabs, and tab clicks and scrolling stay in step through isToggleTab.
 */
package com.cylaro.ughealth.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.base.BaseFragment;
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

public class DetailFragment extends BaseFragment implements View.OnClickListener,
        TabLayout.OnTabSelectedListener,
        NQuestionnaireView.OnQuestionComplete,MyScrollView.OnScrollChange {

    private View view;
    private ModuleItem moudle;
    private NQuestionnaireView questionCollectView;
    private TextView time;
    private TextView commit;
    private TabLayout tabLayout;
    private TextView copy;
    /**
     * Stays null until initTime assigns either today or yesterday.
     */
    private Calendar calendar;
    private MyScrollView scrollView;
    private CheckedTextView turn_time;

    /**
     * Stays null when the lookup fails. onClick then ignores turn_time, and the status request is
     * never sent, so nothing loads.
     */
    private QuestionMoudle questionMoudle;
    /**
     * Written from the status reply, and copied into turn_time's checked state when initTime shows
     * today.
     */
    private boolean isYesterday;

    /**
     * Set by onTabSelected before its programmatic scroll, so the onChange that follows only
     * clears it and does not move the indicator.
     */
    private boolean isToggleTab = false;
    private boolean isScrollTab = false;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_detail_layout, null);
        // The "moudle" argument must be present, because achieveProgress dereferences it without a
        // check.
        moudle = (ModuleItem) getArguments().getSerializable("moudle");
        scrollView = (MyScrollView) view.findViewById(R.id.scroll);
        scrollView.setOnScrollChange(this);
        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.commit:
                saveQuestion();
                break;
            case R.id.turn_time:
                // This guard is needed because initTime calls questionMoudle.getQNCode without
                // checking for null.
                if (questionMoudle != null) {
                    initTime(v.isSelected());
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
     * Validates and uploads the answers for the day in calendar and, on success, opens the report.
     * Unlike the activity, it leaves the fragment in place.
     */
    private void saveQuestion() {
        try {
            final String content =  questionCollectView.collectData();
            if (!TextUtils.isEmpty(questionCollectView.getMessage())) {
                Toast.makeText(getActivity(), questionCollectView.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                QuestionnaireCacheManager.getInstances().commitQuestionnaire(CalendarUtils.formatCalenderByDefault(calendar),questionCollectView.getQuestionnaire().getId(),getActivity(), MyApp.getApp().getAccesstoken(),MyApp.getApp().getUserKey(),content, new QuestionnaireCacheManager.OnLoadCallback() {
                    @Override
                    public void onCallback() {
                        Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor editor = MyApp.preferences.edit();
                        editor.putBoolean("isFromSimple",true);
                        editor.commit();
                        Intent intent = new Intent(getActivity(),CollectReportActivity.class);
                        ReportExtra data = new ReportExtra();
                        data.setDate(CalendarUtils.formatCalenderByDefault(calendar));
                        intent.putExtra("data",data);
                        intent.putExtra("from","SimpleFragment");
                        startActivity(intent);
                    }
                    @Override
                    public void onFailure(String e) {
                        Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initFindView() {
        copy = (TextView) view.findViewById(R.id.copy);
        copy.setOnClickListener(this);
        // The copy button is hidden, and turnCopy has no body.
        copy.setVisibility(View.GONE);
        turn_time = (CheckedTextView) view.findViewById(R.id.turn_time);
        turn_time.setOnClickListener(this);

        time = (TextView) view.findViewById(R.id.time);
        questionCollectView = (NQuestionnaireView) view.findViewById(R.id.test);
        questionCollectView.setActivity(getActivity());
        questionCollectView.setChildGroup(false);
        questionCollectView.setOnQuestionComplete(this);
        tabLayout = (TabLayout) view.findViewById(R.id.diary_detail_TabLayout);
    }

    /**
     * Trace: after the first load the button is unselected, so a click passes false. If yesterday
     * is checked as filled, only a toast appears. Otherwise the button is selected, calendar
     * becomes yesterday and yesterday loads. The next click passes true, which returns to today
     * and unselects the button.
     */
    private void initTime(boolean issettuday) {

        if (!issettuday && turn_time.isChecked()) {
            ToastManager.getManager().showYesterday(getActivity(), "您昨天已填写");
        } else {
            turn_time.setOnClickListener(this);
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            turn_time.setSelected(!issettuday);
            if (issettuday) {
                // A new Calendar is taken each time, so the day is always relative to the moment
                // of the click.
                calendar = Calendar.getInstance();
                turn_time.setText(R.string.write_yesterday);
                time.setText(sdf.format(calendar.getTime()));
                // The guard above reads this checked state on the next attempt to move to
                // yesterday.
                turn_time.setChecked(isYesterday);
            } else {
                calendar = Calendar.getInstance();
                // Subtracting one DATE lets Calendar handle month and year boundaries, so the 1st
                // goes back to the last day of the previous month.
                calendar.add(Calendar.DATE, -1);
                turn_time.setText(R.string.back_today);
                time.setText(sdf.format(calendar.getTime()));
            }
            // Reloads the questionnaire for whichever day was just chosen.
            questionCollectView.loadQuestionnaireInitView(MyApp.getApp().getAccesstoken(),moudle.getAppLayoutCode(),""+ questionMoudle.getQNCode(), CalendarUtils.formatCalenderByDefault(calendar), MyApp.getApp().getUserKey());

        }
    }

    protected void loadYesterdayStatus(String qncode,String datetime) {
        Interfaces baseinterface = NetworkRequest.getInstance();
        Call<BaseObjectModel<StatusDate>> call = baseinterface.getStatusByDate(MyApp.getApp().getAccesstoken(), qncode, datetime, MyApp.getApp().getUserKey());
        NetUtils<BaseObjectModel<StatusDate>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<StatusDate>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<StatusDate> listBaseObjectModel) {
                // A flag of 1 with a status of 0 marks yesterday as filled. A null model or any
                // other status counts as not filled.
                if (listBaseObjectModel != null && listBaseObjectModel.status == 0) {
                    isYesterday = (listBaseObjectModel.getObject().getFlag() == 1);
                } else {
                    isYesterday = false;
                }
                // initTime(true) is the first place the calendar is assigned, so saving depends on
                // this request having finished. A network failure loads today as not filled.
                initTime(true);
            }

            @Override
            public void onFailureCallback() {
                isYesterday = false;
                initTime(true);
            }

        });

    }


    @Override
    protected void achieveProgress() {
        questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(moudle.getAppLayoutId());
        if (questionMoudle == null) {
            Toast.makeText(getActivity(), "未找到qnid", Toast.LENGTH_SHORT).show();
        } else {
            commit = (TextView) view.findViewById(R.id.commit);
            commit.setOnClickListener(this);
            tabLayout.setSelectedTabIndicatorColor(Color.rgb(65, 208, 125));
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabTextColors(Color.rgb(34, 34, 34), Color.rgb(65, 208, 125));
            tabLayout.setOnTabSelectedListener(this);
            // Queries by QNId for yesterday's date, while loads use QNCode. Nothing appears until
            // this reply or its failure calls initTime(true).
            loadYesterdayStatus(questionMoudle.getQNId(),CalendarUtils.formatYesterdayByDefault());
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The flag must be set before scrollTo, because the scroll calls onChange.
        isToggleTab = true;
        scrollView.scrollTo(0, questionCollectView.getDetaY((QuestionKey) tab.getTag()));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }


    @Override
    public void onCompleteRender(Map<QuestionKey, QuestionPattern> group) {
        // Builds one tab per key whose path has no dot, tagged with the key for onTabSelected, and
        // clears the old tabs first so reloads do not duplicate them.
        if (group != null) {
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
    public void onChange(int left,int scrollY, int oldLeft, int oldTop) {
        if (isToggleTab) {
            isToggleTab = false;
        } else {
            Log.d("Scroll",scrollY+" old :"+oldTop);
            // Maps the scroll offset to a section index and moves the indicator there without
            // firing onTabSelected.
            int key = questionCollectView.calculateKey(scrollY);
            tabLayout.setScrollPosition(key, 0, true);
        }
    }

}
