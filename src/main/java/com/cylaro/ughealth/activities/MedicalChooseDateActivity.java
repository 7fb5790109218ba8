/*
 * Shows a month calendar on which a date is picked for a medical record, marking the days passed
 * in as already having data. The launcher supplies the module, a from label that decides where a
 * click leads, and an optional list of yyyyMMdd strings, which drawIconOnView turns into calendar
 * markers. Arrow clicks move startCalendar, endCalendar and current one month at a time through
 * updateCalendar, which also stops navigation past the current month. A date click formats the
 * date, opens the matching follow-up screen or broadcasts the date, and closes this one.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.calendarView.component.MonthView;
import com.cylaro.ughealth.calendarView.entity.CalendarInfo;
import com.cylaro.ughealth.calendarView.views.GridCalendarView;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.questionnaire.activities.MedicalQuestionActivity;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.MySP;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择日期
 *
 */
public class MedicalChooseDateActivity extends AutoLayoutActivity implements MonthView.IDateClick {
    private static final String STATICACTION = "dateAction";
    /**
     * First day, last day and title day of the visible month; all are null until the first
     * updateCalendar fills them from today.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    private Calendar current;
    /**
     * True while the shown month reaches today or later, recomputed in updateCalendar; arrow
     * clicks also set it false before updating.
     */
    private boolean isSelected = true;

    private GridCalendarView gridCalendarView;
    ImageView backImg;
    TextView title;
    String fromStr;
    String dateStr;
    private Moudle module;

    /**
     * Replaced in onCreate by the intent extra, so it may become null; drawIconOnView returns an
     * empty list in that case.
     */
    private List<String> datesList = new ArrayList<>();//所有有数据的日期
    private List<CalendarInfo> infos = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_choose_date);
        gridCalendarView = (GridCalendarView) findViewById(R.id.gridCalendarView);
        title = (TextView) findViewById(R.id.title_TextView);
        backImg = (ImageView) findViewById(R.id.back_ImageView);
        title.setText("选择日期");
        Intent intent = getIntent();
        module = (Moudle) intent.getSerializableExtra("module");
        fromStr = getIntent().getStringExtra("from");//从哪进来的

        datesList =  (List<String>) getIntent().getSerializableExtra("dateList");
        if (datesList != null) {
            LogUtil.i("fromfromfrom", "from = " + fromStr + ",dateList = " + datesList);
        } else {
            LogUtil.i("fromfromfrom", "from = " + fromStr);
        }
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        infos = drawIconOnView();
        gridCalendarView.setDateClick(this);
        gridCalendarView.setCalendarInfos(infos);

        gridCalendarView.setLeftClick(new MonthView.LeftClick() {
            @Override
            public void onLeftClick(int year, int month) {
                // The month is passed on minus one before the stored range is shifted back by one
                // month.
                gridCalendarView.setMonthHeight(year, month - 1);
                isSelected = false;
                updateCalendar(true, true);
            }
        });

        gridCalendarView.setRightClick(new MonthView.RightClick() {
            @Override
            public void onRithtClick(int year, int month) {
                gridCalendarView.setMonthHeight(year, month - 1);
                isSelected = false;
                updateCalendar(false, true);
            }
        });

        // The first call makes no change and only sets up the current month and its title.
        updateCalendar(false, false);
    }
    private List<CalendarInfo> drawIconOnView() {
        List<CalendarInfo> infoTmp = new ArrayList<>();
        if (datesList == null) {
            return infoTmp;
        }
        for (int i = 0; i < datesList.size(); i++) {
            // Only 8-character entries are parsed as yyyyMMdd and others are skipped; a
            // non-numeric 8-character entry throws NumberFormatException. The month is reduced by
            // one to Calendar's zero-based numbering, so "03" in positions 4 and 5 becomes 2.
            if (datesList.get(i).length() == 8) {
                int year = Integer.parseInt(datesList.get(i).substring(0, 4));
                int month = Integer.parseInt(datesList.get(i).substring(4, 6));
                int day = Integer.parseInt(datesList.get(i).substring(6, datesList.get(i).length()));
                CalendarInfo info = new CalendarInfo(year, month - 1, day, 3);
                LogUtil.i("infos","year = " + year);
                LogUtil.i("infos","month = " + month);
                LogUtil.i("infos","day = " + day);
                infoTmp.add(info);
            }
        }
        return infoTmp;
    }
    @Override
    protected void onResume() {
        super.onResume();

        // The date click listener is set again on every resume, not only in onCreate.
        gridCalendarView.setDateClick(this);
    }
    private void updateCalendar(boolean isLeft, boolean isChange) {
        // Works on clones, so the stored calendars change only at the end, when the three new
        // values are assigned together.
        Calendar ts = startCalendar;
        Calendar te = endCalendar;
        Calendar ct = current;

        if (ts == null) {
            // Defaults: start is the first day of this month, end is its last day, and current is
            // now.
            ts = Calendar.getInstance();
            ts.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            ts = (Calendar) ts.clone();
        }
        if (te == null) {
            te = Calendar.getInstance();
            te.set(Calendar.DAY_OF_MONTH, te.getActualMaximum(Calendar.DAY_OF_MONTH));
            te.set(Calendar.HOUR_OF_DAY, 23);
            te.set(Calendar.MINUTE, 59);
            te.set(Calendar.SECOND, 59);
            te.set(Calendar.MILLISECOND, 999);
        } else {
            te = (Calendar) te.clone();
        }
        if (ct == null) {
            ct = Calendar.getInstance();
        } else {
            ct = (Calendar) ct.clone();
        }

        if (isChange) {
            // Both ends shift by one month and end is reset to its month's last day, because add
            // only keeps the day of month: an end of 28 February moved forward lands on 28 March
            // and is then set to 31.
            ts.add(Calendar.MONTH, isLeft ? -1 : 1);
            te.add(Calendar.MONTH, isLeft ? -1 : 1);
            te.set(Calendar.DAY_OF_MONTH, te.getActualMaximum(Calendar.DAY_OF_MONTH));
            // current follows the start's month and year; a month in the future is clamped back to
            // now.
            int selectedDay = ct.get(Calendar.DAY_OF_MONTH);
            ct.set(Calendar.DAY_OF_MONTH, 1);
            ct.set(Calendar.MONTH, ts.get(Calendar.MONTH));
            ct.set(Calendar.YEAR, ts.get(Calendar.YEAR));
            ct.set(Calendar.DAY_OF_MONTH, Math.min(selectedDay, ct.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (ct.after(Calendar.getInstance())) {
            ct = Calendar.getInstance();
        }
        CalendarUtils.formatCalenderByDefault(ct);
        // The right arrow is enabled only while the shown month ends before now, that is, while it
        // lies before the current month.
        gridCalendarView.isCanRight(te.before(Calendar.getInstance()));
        isSelected = !te.before(Calendar.getInstance());

        startCalendar = ts;
        endCalendar = te;
        current = ct;

        // Calendar months are zero-based, so one is added for the title.
        gridCalendarView.setDateTitle("" + current.get(Calendar.YEAR),"" + (current.get(Calendar.MONTH) + 1));
    }
    private String getDate(int year,int month,int day){
        String yearStr = "" + year;
        String monthStr, dayStr;
        String month1 = "" + month;
        String day1 = "" + day;
        // Month and day are zero-padded to two digits, so year, 3, 7 gives the year followed by
        // "0307"; the month is used as received, with no offset.
        if (month1.length() == 1) {
            monthStr = "0" + month1;
        } else {
            monthStr = month1;
        }
        if (day1.length() == 1) {
            dayStr = "0" + day1;
        } else {
            dayStr = day1;
        }
        String dateTmp = yearStr + monthStr + dayStr;
        return dateTmp;
    }
    @Override
    public void onClickOnDate(int year, int month, int day) {
        dateStr = getDate(year,month,day);
        // The from label picks the branch, and any other value, including null, makes the click do
        // nothing. Each branch clears fromStr before finishing, so a further click during closing
        // matches no branch.
        if (TextUtils.equals(fromStr, "门急诊病历")) {
            Intent intent = new Intent(this, MedicalQuestionActivity.class);
            intent.putExtra("moudle", module);
            intent.putExtra("qnID",702);
            intent.putExtra("title","门急诊病历");
            intent.putExtra("saveDate", dateStr);
            startActivity(intent);
            fromStr = null;
            finish();
        } else if (TextUtils.equals(fromStr, "住院病历")) {
            Intent intent_hospital = new Intent(this, MedicalHistoryHospitalActivity.class);
            LogUtil.i("MedicalChooseDateActivity","year = " + year);
            LogUtil.i("MedicalChooseDateActivity","month = " + month);
            LogUtil.i("MedicalChooseDateActivity","day = " + day);
            dateStr = getDate(year,month,day);
            LogUtil.i("MedicalChooseDateActivity","dateStr = " + dateStr);
            intent_hospital.putExtra("saveDate", dateStr);
            intent_hospital.putExtra("moudle", module);
            startActivity(intent_hospital);

            //发送广播
            Intent intentB = new Intent();
            // The hospital branch also broadcasts the date under STATICACTION, besides passing it
            // to the activity it starts.
            intentB.setAction(STATICACTION);
            intentB.putExtra("date", dateStr);
            sendBroadcast(intentB);
            LogUtil.i("MedicalChooseDateActivity","发送完成");
            fromStr = null;
            finish();
        } else if (TextUtils.equals(fromStr, "体检报告")) {
            LogUtil.i("ChooseDateActivity", "date click");
            // The checkup branch broadcasts the date first, then opens the question screen and
            // also stores the date in shared preferences under tijianDate.
            Intent intent_b = new Intent();
            intent_b.setAction("TijianDateAction");
            intent_b.putExtra("tijianDate",dateStr);
            //发送广播
            sendBroadcast(intent_b);

            Intent intent_choose_date = new Intent(this, MedicalQuestionActivity.class);
            intent_choose_date.putExtra("from",fromStr);
            intent_choose_date.putExtra("moudle", module);
            intent_choose_date.putExtra("qnID",704);
            intent_choose_date.putExtra("title","体检报告");
            dateStr = getDate(year,month,day);
            LogUtil.i("MedicalChooseDateActivity","dateStr = " + dateStr);
            intent_choose_date.putExtra("saveDate", dateStr);
            startActivity(intent_choose_date);
            MySP.putStringShare(MedicalChooseDateActivity.this, "tijianDate", "date", dateStr);
            fromStr = null;
            finish();
        }
    }


}
