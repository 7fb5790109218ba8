/*
 * Shows a questionnaire for one day in a KinectAnswerCollectView, lets the user move between
 * today, yesterday or a day picked from a popup, and submits the answers. achieveProgress finds
 * the questionnaire module from the "point" argument, then calls initTime, which binds the date
 * controls and loads the answers for the day held in calendar. The calendar field is the one
 * shared record of the current day: the toggle, the picker, refresh, getCalendar, saving and the
 * report all read it. initTime uses commit and kinectAnswerCollectView found in initFindView, so
 * those views must be bound first.
 */
package com.cylaro.ughealth.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.DiseaseActivity;
import com.cylaro.ughealth.activities.KinectActivity;
import com.cylaro.ughealth.activities.KinectQuestionnaireActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.base.BaseFragment;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.layout.QuestionMoudleService;
import com.cylaro.ughealth.popupWindows.ChooseDateWindow;
import com.cylaro.ughealth.questionnaire.common.QuestionnaireCacheManager;
import com.cylaro.ughealth.questionnaire.views.groups.KinectAnswerCollectView;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;

/**
 * Lint's ValidFragment check is suppressed because of the one-argument constructor; when the
 * system recreates the fragment it uses the no-argument one, which leaves copyButton null.
 */
@SuppressLint("ValidFragment")
public class QuotaFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Day being shown and edited; it starts as now and is reset to now and then shifted whenever
     * the toggle or the picker changes the day.
     */
    private Calendar calendar = Calendar.getInstance();
    private KinectAnswerCollectView kinectAnswerCollectView;
    private TextView time;
    private CheckedTextView turn_time;
    private TextView commit;
    private View view;
    /**
     * initTime reads this field only for turn_time's checked state; everywhere else in that method
     * the parameter of the same name hides it.
     */
    private boolean isYesterday;
    private Button turn_otherday;
    private ChooseDateWindow chooseDateWindow;
    private ModuleItem point;
    private QuestionMoudle questionMoudle;
    /**
     * Host view whose visibility follows whether the picked day is today; it stays null when the
     * no-argument constructor is used, until achieveProgress looks it up.
     */
    private View copyButton;

    public QuotaFragment(View view) {
        this.copyButton = view;
    }

    public QuotaFragment() {
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the result is kept in view because later lookups such as
        // turn_time, time and titlelayout go through it.
        view = inflater.inflate(R.layout.quota_fragment_layout, null);
        return view;
    }

    @Override
    protected void initFindView() {
        kinectAnswerCollectView = (KinectAnswerCollectView) view.findViewById(R.id.test);
        commit = (TextView) view.findViewById(R.id.commit);
    }

    /**
     * Both arguments are ignored; the method always calls initTime(true).
     */
    protected void loadYesterdayStatus(String qncode, String date) {
        initTime(true);
    }


    @Override
    protected void achieveProgress() {
        // Built again by the system after a recreation, the fragment finds the host's copy button.
        if (copyButton == null) copyButton = getActivity().findViewById(R.id.diary_button);
        // The "point" argument is required: its app layout id selects the questionnaire module,
        // and its layout code is sent with every load.
        point = (ModuleItem) getArguments().getSerializable("point");
        questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(point.getAppLayoutId());
        // Without a module initTime never runs, so the date controls and commit get no listeners.
        if (questionMoudle == null) {
            Toast.makeText(getActivity(), "未找到qnid", Toast.LENGTH_SHORT).show();
        } else {
            loadYesterdayStatus(questionMoudle.getQNId(), CalendarUtils.formatYesterdayByDefault());
        }
    }

    /**
     * Goes ahead when isYesterday is true or turn_time is unchecked, and otherwise only shows a
     * toast. The first call passes true, so the check never touches turn_time before it has been
     * found.
     */
    private void initTime(boolean isYesterday) {
        if (isYesterday || !turn_time.isChecked()) {
            turn_time = (CheckedTextView) view.findViewById(R.id.turn_time);
            time = (TextView) view.findViewById(R.id.time);
            turn_time.setOnClickListener(this);
            time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));
            turn_otherday = (Button) view.findViewById(R.id.turn_otherday);
            turn_otherday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The popup is anchored under titlelayout with a 40dp offset and uses the same
                    // module key that turnReport uses.
                    chooseDateWindow = new ChooseDateWindow(calendar, view.findViewById(R.id.titlelayout), "LiveDiary_BodyIndex", CommonUtils.dpToPx(getActivity(), 40), true);
                    chooseDateWindow.setonChoose(new ChooseDateWindow.OnCallBack() {
                        @Override
                        public void onChoose(int positon) {
                            calendar = Calendar.getInstance();
                            // Positions count back from today: position 13 gives today, 12 gives
                            // yesterday and 0 gives thirteen days ago.
                            calendar.add(Calendar.DATE, positon - 13);
                            // Answers for the new day load before the label and the popup are
                            // updated.
                            kinectAnswerCollectView.start(MyApp.getAccesstoken(), point.getAppLayoutCode(), questionMoudle.getQNId(), CalendarUtils.formatCalenderByDefault(calendar), MyApp.getApp().getUserKey(), false);
                            time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));
                            chooseDateWindow.dismiss();
                            if (copyButton == null) {
                                return;
                            }
                            // Dates are compared as formatted strings, so any time on the current
                            // date counts as today.
                            if (CalendarUtils.formatCalenderByDefault(calendar).equals(CalendarUtils.formatCalenderByDefault(Calendar.getInstance()))) {
                                QuotaFragment.this.copyButton.setVisibility(View.VISIBLE);
                            } else {
                                QuotaFragment.this.copyButton.setVisibility(View.GONE);
                            }
                        }
                    });
                    chooseDateWindow.show();
                }
            });
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");

            // The selected state decides the next tap: initTime(true) leaves the toggle
            // unselected, so the next tap calls initTime(false), which selects it, and the tap
            // after that passes true again.
            turn_time.setSelected(!isYesterday);
            // On today the toggle offers yesterday and the host's copy control is shown; on any
            // other day it offers a way back to today and the copy control is hidden. The host is
            // told only while the fragment is visible and only if it is one of the three activity
            // types checked.
            if (CalendarUtils.formatCalenderByDefault(calendar).equals(CalendarUtils.formatCalenderByDefault(Calendar.getInstance()))) {
                turn_time.setText(R.string.write_yesterday);
                time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));
                // Reads the field, not the parameter.
                turn_time.setChecked(this.isYesterday);
                if (isVisible()) {
                    if (getActivity() instanceof KinectActivity) {
                        ((KinectActivity) getActivity()).toggleCopyVisible(1, View.VISIBLE);
                    } else if (getActivity() instanceof DiseaseActivity) {
                        ((DiseaseActivity) getActivity()).toggleCopyVisible(1, View.VISIBLE);
                    } else if (getActivity() instanceof KinectQuestionnaireActivity) {
                        ((KinectQuestionnaireActivity) getActivity()).toggleCopyVisible(1, View.VISIBLE);
                    }
                }
            } else {
                turn_time.setText(R.string.back_today);
                time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", calendar));
                if (isVisible()) {
                    if (getActivity() instanceof KinectActivity) {
                        ((KinectActivity) getActivity()).toggleCopyVisible(1, View.INVISIBLE);
                    } else if (getActivity() instanceof DiseaseActivity) {
                        ((DiseaseActivity) getActivity()).toggleCopyVisible(1, View.INVISIBLE);
                    } else if (getActivity() instanceof KinectQuestionnaireActivity) {
                        ((KinectQuestionnaireActivity) getActivity()).toggleCopyVisible(1, View.INVISIBLE);
                    }
                }
            }
            commit.setOnClickListener(this);
            // Loads answers for the day in calendar with false as the last flag; refresh makes the
            // same call with true.
            kinectAnswerCollectView.start(MyApp.getAccesstoken(), point.getAppLayoutCode(), questionMoudle.getQNId(), CalendarUtils.formatCalenderByDefault(calendar), MyApp.getApp().getUserKey(), false);
        } else {
            ToastManager.getManager().showYesterday(getActivity(), "您昨天已填写");
        }


    }

    /**
     * Reloads the current day with true as the final flag; point and questionMoudle must already
     * be set by achieveProgress.
     */
    public void refresh() {
        kinectAnswerCollectView.start(MyApp.getAccesstoken(), point.getAppLayoutCode(), questionMoudle.getQNId(), CalendarUtils.formatCalenderByDefault(calendar), MyApp.getApp().getUserKey(), true);
    }

    /**
     * Uses the same default format as loading and saving, so callers can match it against stored
     * dates.
     */
    public String getCalendar() {
        return CalendarUtils.formatCalenderByDefault(calendar);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.turn_time:
                // The day shown is checked before calendar is reset. Today moves to yesterday, and
                // any other day, including one picked in the popup, goes back to today. For
                // example, with today the 10th, the 10th becomes the 9th, and the 9th or the 3rd
                // becomes the 10th.
                boolean onToday = CalendarUtils.formatCalenderByDefault(calendar).equals(CalendarUtils.formatCalenderByDefault(Calendar.getInstance()));
                calendar = Calendar.getInstance();
                if (onToday) {
                    calendar.add(Calendar.DATE, -1);
                }
                // The tapped view's selected state picks the initTime branch.
                initTime(v.isSelected());
                break;
            case R.id.commit:
                saveQuestion();
                break;
            default:
                break;
        }
    }

    /**
     * Collects and checks the answers, then submits them for the day in calendar; on success it
     * clears the form and opens that day's report.
     */
    private void saveQuestion() {
        try {
            String content = kinectAnswerCollectView.collectData();
            // Validity is read after collectData has run; a form that fails shows the view's
            // message and sends nothing.
            if (!kinectAnswerCollectView.isUsabled()) {
                Toast.makeText(getActivity(), kinectAnswerCollectView.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                // The questionnaire id comes from the loaded view and the date from calendar at
                // the moment of submitting.
                QuestionnaireCacheManager.getInstances().commitQuestionnaire(CalendarUtils.formatCalenderByDefault(calendar), kinectAnswerCollectView.getQuestionnaire().getId(), getActivity(), MyApp.getApp().getAccesstoken(), MyApp.getApp().getUserKey(), content, new QuestionnaireCacheManager.OnLoadCallback() {
                    @Override
                    public void onCallback() {
                        Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                        kinectAnswerCollectView.reset();
                        // The report gets the same calendar, so it opens on the day just saved.
                        turnReport(calendar);

                    }

                    @Override
                    public void onFailure(String code) {
                        // The answers stay in the form, so the user can submit again.
                        Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();

                    }
                });
            }
        } catch (JSONException e) {
            // A JSON error during collection is logged and reported to the user; nothing is saved.
            e.printStackTrace();
            Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 跳转到报告
     */
    public void turnReport(Calendar calendar) {
        // Builds a daily report request for the given day under the module key the date popup also
        // uses.
        ReportExtra data = new ReportExtra();
        data.setDate(CalendarUtils.formatCalenderByDefault(calendar));
        data.setType(ReportCreator.ReportType.DAILY);
        data.setModule("LiveDiary_BodyIndex");
        data.setTitle("指标报告");
        Intent intent = new Intent(getActivity(), SingleReportActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);
    }
}
