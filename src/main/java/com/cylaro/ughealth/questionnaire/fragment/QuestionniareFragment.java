/*
 * Shows one module's questionnaire for a chosen date and submits the answers. The arguments carry
 * the ModuleItem and the page index. onCreateView wires the date picker and calls initQuestion,
 * which looks up the QuestionMoudle, binds the NQuestionnaireView, and goes through
 * loadYesterdayStatus and initTime to load the questionnaire for calendar. The calendar field is
 * the shared state: the picker and changeCalendar set it, and loading, committing and the report
 * all read it. On submit, a successful commit through QuestionnaireCacheManager opens a daily
 * report and finishes the activity.
 */
package com.cylaro.ughealth.questionnaire.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.layout.QuestionMoudleService;
import com.cylaro.ughealth.popupWindows.ChooseDateWindow;
import com.cylaro.ughealth.questionnaire.common.QuestionnaireCacheManager;
import com.cylaro.ughealth.questionnaire.views.groups.NQuestionnaireView;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;

public class QuestionniareFragment extends Fragment implements View.OnClickListener {
    private View view;
    private ModuleItem moudle;
    protected QuestionMoudle questionMoudle;
    private int index;
    /**
     * The date being edited. It starts as today, and every load, commit and report reads it.
     */
    private Calendar calendar = Calendar.getInstance();
    private Button turn_otherday;
    private  ChooseDateWindow chooseDateWindow;
    private CheckedTextView turn_time;
    private boolean isYesterday = false;
    /**
     * Date string last applied, in the default format. changeCalendar skips reloading when it
     * receives the same string.
     */
    private String defaultCalendar = CalendarUtils.formatTodayByDefault();
    private TextView time;
    private NQuestionnaireView questionCollectView;




    /**
     * ModuleItem is stored with putSerializable, so it must be Serializable. onCreate reads both
     * arguments back under the same keys.
     */
    public static QuestionniareFragment newInstance(ModuleItem moudles, int index) {
        QuestionniareFragment fragment = new QuestionniareFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("moudle", moudles);
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moudle = (ModuleItem) getArguments().getSerializable("moudle");
        index = getArguments().getInt("index");
        // Hides any yesterday or commit toast still showing from another page.
        ToastManager.getManager().dismissYesterday();
        ToastManager.getManager().dismissQuestionCommit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.px_questionnaire_layout, container, false);

        turn_time = (CheckedTextView) view.findViewById(R.id.turn_time);
        time = (android.widget.TextView) view.findViewById(R.id.time);
        time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));

        turn_otherday=(Button)view.findViewById(R.id.turn_otherday);//点击跳转其他日期
        turn_otherday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on each click, anchored to the title layout with an 88dp
                // offset.
                chooseDateWindow=new ChooseDateWindow(calendar,view.findViewById(R.id.titlelayout), moudle.getModule(), CommonUtils.dpToPx(getActivity(),88),true);
                chooseDateWindow.setonChoose(new ChooseDateWindow.OnCallBack() {
                    @Override
                    public void onChoose(int position) {
                        calendar = Calendar.getInstance();
                        // The calendar restarts from now, so position 13 means today, 12 means
                        // yesterday and 0 means 13 days ago; the previous choice has no effect.
                        calendar.add(Calendar.DATE, position - 13);
                        // The questionnaire reloads for the new date before the header text is
                        // updated.
                        initQuestion(moudle);
                        time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));
                        chooseDateWindow.dismiss();

                    }
                });
                chooseDateWindow.show();

            }
        });

        // initQuestion needs view to be assigned already, because it and initTime look up child
        // views through it.
        initQuestion(moudle);
        return view;
    }

    protected void loadYesterdayStatus(String qncode, String date) {
        // Compares today with the chosen date held in calendar.
        initTime(CalendarUtils.formatTodayByDefault().equals(CalendarUtils.formatCalenderByDefault(calendar)));
    }

    /**
     * When the date is not today and turn_time is checked, this only shows the already-filled
     * toast and loads nothing. Otherwise it registers the click handlers, marks the toggle
     * selected for a non-today date, records the date in defaultCalendar and reloads the
     * questionnaire.
     */
    protected void initTime(boolean isToday) {

        if (!isToday && turn_time.isChecked()) {
            ToastManager.getManager().showYesterday(getActivity(), "您昨天已填写");
        } else {
            turn_time.setOnClickListener(this);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
            turn_time.setSelected(!isToday);
            defaultCalendar = CalendarUtils.formatCalenderByDefault(calendar);
            view.findViewById(R.id.commit).setOnClickListener(this);
            // The arguments are the access token, layout code, questionnaire code, the date from
            // calendar and the user key.
            questionCollectView.loadQuestionnaireInitView(MyApp.getApp().getAccesstoken(),moudle.getAppLayoutCode(), questionMoudle.getQNCode(), CalendarUtils.formatCalenderByDefault(calendar), MyApp.getApp().getUserKey());
        }
    }

    public String getCalendar() {
        return CalendarUtils.formatCalenderByDefault(calendar);
    }

    protected void initQuestion(ModuleItem moudle) {
            // If the lookup by layout id fails, a toast is shown and the questionnaire view is
            // left as it was.
            questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(moudle.getAppLayoutId());

        if (questionMoudle ==null){
            Toast.makeText(getActivity(),"未找到qnid",Toast.LENGTH_SHORT).show();
        }else {

            questionCollectView = (NQuestionnaireView) view.findViewById(R.id.test);
            questionCollectView.setActivity(getActivity());
            loadYesterdayStatus(questionMoudle.getQNId(),CalendarUtils.formatYesterdayByDefault());
        }
    }

    /**
     * getMessage is checked after collectData. A non-empty message is shown to the user and
     * nothing is committed.
     */
    private void saveQuestion() {
        try {
            String content = questionCollectView.collectData();
            if (!TextUtils.isEmpty(questionCollectView.getMessage())) {
                ToastManager.getManager().showQuestionCommit(getActivity(), questionCollectView.getMessage());
            } else {
                // Commits the collected JSON under the date in calendar and the loaded
                // questionnaire's id, along with the token and user key.
                QuestionnaireCacheManager.getInstances().commitQuestionnaire(
                        CalendarUtils.formatCalenderByDefault(calendar),
                        questionCollectView.getQuestionnaire().getId(), getActivity(), MyApp.getApp().getAccesstoken(),
                        MyApp.getApp().getUserKey(),
                        content, new QuestionnaireCacheManager.OnLoadCallback() {
                            @Override
                            public void onCallback() {
                                // On success the report opens and the hosting activity finishes;
                                // nothing happens if the fragment was detached before the callback.
                                FragmentActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                ToastManager.getManager().showQuestionCommit(activity, "保存成功");
                                turnReport();
                                activity.finish();
                            }

                            @Override
                            public void onFailure(String message) {
                                ToastManager.getManager().showQuestionCommit(getActivity(), "保存失败");
                            }
                        });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastManager.getManager().showQuestionCommit(getActivity(), "保存失败");
        }
    }

    /**
     * Opens a daily report for the date in calendar, with a fixed module and title.
     * SingleReportActivity receives these under the "data" extra.
     */
    private void turnReport() {
        ReportExtra extra = new ReportExtra();
        extra.setDate(CalendarUtils.formatCalenderByDefault(calendar));
        extra.setModule("LiveDiary_Excretion");
        extra.setTitle("排泄报告");
        extra.setType(ReportCreator.ReportType.DAILY);
        Intent intent = new Intent(getActivity(), SingleReportActivity.class);
        intent.putExtra("data", extra);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.commit:
                saveQuestion();
                break;
            case R.id.turn_time:
                // The selected state is passed as isToday, and initTime then sets the selection to
                // its negation. Each click therefore flips the selection without changing
                // calendar.
                initTime(v.isSelected());
                break;


        }
    }

    /**
     * Expects a date string in CalendarUtils.DEFAULT_PATTERN. It does nothing before onCreate has
     * set moudle, or when the string equals defaultCalendar. If parsing fails, calendar keeps its
     * old date, but defaultCalendar still records the string and the questionnaire reloads.
     */
    public void changeCalendar(String calendar) {
        if (moudle != null && !TextUtils.equals(calendar, defaultCalendar)) {
            defaultCalendar = calendar;
            try {
                this.calendar.setTime(new SimpleDateFormat(CalendarUtils.DEFAULT_PATTERN).parse(calendar));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            initQuestion(moudle);
        }
    }
}
