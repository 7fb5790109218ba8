/*
 * Shows a month-grid calendar and, when a day is tapped, turns it into an eight-digit
 * year-month-day string and compares it with the admission date read from shared preferences
 * ("specialDate"/"date"). The "from" extra picks the branch. A day on or after that date opens
 * MedicalQuestionActivity for the course record (qnID 706) or the discharge record (qnID 707,
 * which also stores the chosen day), then this screen closes. An earlier day only shows a toast.
 * The arrow buttons move the shown month through updateCalendar, which keeps the start, end and
 * current Calendars as fields between calls.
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
import com.cylaro.ughealth.calendarView.views.GridCalendarView;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.questionnaire.activities.MedicalQuestionActivity;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.MySP;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.Calendar;

public class MedicalChooseDateActivity2 extends AutoLayoutActivity{
    ImageView backImg;
    TextView title;
    private GridCalendarView gridCalendarView;
    /**
     * Month shown in the title; updateCalendar never lets it pass the present moment.
     */
    private Calendar current;
    private static final String STATICACTION = "dateAction";
    /**
     * First and last day of the shown month; both are null until the first updateCalendar call
     * builds them from the current date.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    private boolean isSelected = true;
    /**
     * dateStr holds the last tapped day as yyyyMMdd; ruDateStr is the admission date read once in
     * onCreate.
     */
    String dateStr, ruDateStr;
    private Moudle module;
    String fromStr;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_choose_date);
        gridCalendarView = (GridCalendarView) findViewById(R.id.gridCalendarView);
        title = (TextView) findViewById(R.id.title_TextView);
        backImg = (ImageView)findViewById(R.id.back_ImageView);
        title.setText("选择日期");
        module = (Moudle) getIntent().getSerializableExtra("module");
        fromStr = getIntent().getStringExtra("from");
        LogUtil.i("fromfromfrom", "from = " + fromStr);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ruDateStr = MySP.getStringShare(MedicalChooseDateActivity2.this, "specialDate", "date", "");
        gridCalendarView.setDateClick(new MonthView.IDateClick() {
            @Override
            public void onClickOnDate(int year, int month, int day) {
                // dateStr is rebuilt on every tap, so only the latest tapped day is compared and
                // passed on.
                dateStr = getDate(year, month, day);
                if (TextUtils.equals(fromStr, "病程记录")) {
                    // Comparing the strings keeps date order because year, month and day have
                    // fixed widths; the same day as admission is accepted, and any day when no
                    // admission date is stored.
                    if (ruDateStr.compareTo(dateStr) <= 0) {
                        Intent intent_q = new Intent(MedicalChooseDateActivity2.this, MedicalQuestionActivity.class);
                        intent_q.putExtra("qnID", 706);
                        intent_q.putExtra("title", "病程记录");
                        intent_q.putExtra("saveDate", dateStr);
                        LogUtil.i("MedicalChooseDateActivity", "病程记录");
                        LogUtil.i("MedicalChooseDateActivity", "bingchengDate = " + dateStr);
                        // Clearing fromStr makes any further tap before the screen closes skip
                        // both branches.
                        fromStr = null;
                        startActivity(intent_q);
                        finish();
                    } else {
                        ToastUtils.showToastShort("病程记录应在入院日期之后");
                    }
                }
                if (TextUtils.equals(fromStr, "outHospital")) {
                    if (ruDateStr.compareTo(dateStr) <= 0) {
                        Intent intentOut = new Intent(MedicalChooseDateActivity2.this, MedicalQuestionActivity.class);
                        intentOut.putExtra("moudle", module);
                        intentOut.putExtra("title", "出院记录");
                        intentOut.putExtra("qnID", 707);
                        // The extra carries a literal marker, not the date; the chosen day goes
                        // through preferences on the next step instead.
                        intentOut.putExtra("outDate", "outDate");
                        LogUtil.i("MedicalChooseDateActivity", "出院记录");
                        LogUtil.i("MedicalChooseDateActivity", "year = " + year);
                        LogUtil.i("MedicalChooseDateActivity", "month = " + month);
                        LogUtil.i("MedicalChooseDateActivity", "day = " + day);
                        // The discharge date is stored under a key built from the admission date,
                        // so each admission date keeps its own discharge entry.
                        MySP.putStringShare(MedicalChooseDateActivity2.this, "chuDateStr", ruDateStr + "chuDateStr", dateStr);
                        fromStr = null;
                        startActivity(intentOut);
                        finish();
                    } else {
                        ToastUtils.showToastShort("出院日期应在入院日期之后");
                    }
                }
            }
        });
        gridCalendarView.setLeftClick(new MonthView.LeftClick() {
            @Override
            public void onLeftClick(int year, int month) {
                gridCalendarView.setMonthHeight(year, month - 1);
                isSelected = false;
                // Steps the stored range back one month; the right arrow below steps it forward
                // the same way.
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
        // The first call passes isChange false, so the range is only built around the current
        // month, not shifted.
        updateCalendar(false, false);
    }
    /**
     * Works on clones of the stored Calendars and writes them back only at the end, so the fields
     * always describe one consistent month.
     */
    private void updateCalendar(boolean isLeft, boolean isChange) {
        Calendar startCal = null;
        if (startCalendar == null) {

            startCal = Calendar.getInstance();
            startCal.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            startCal = (Calendar) startCalendar.clone();
        }
        Calendar endCal = null;
        int endDayOfMonth = 0;
        if (endCalendar == null) {
            endCal = Calendar.getInstance();
            endDayOfMonth = endCal
                    .getActualMaximum(Calendar.DAY_OF_MONTH);
            endCal.set(Calendar.DAY_OF_MONTH, endDayOfMonth);
            endCal.set(Calendar.HOUR_OF_DAY, 23);
            endCal.set(Calendar.MINUTE, 59);
            endCal.set(Calendar.SECOND, 59);
            endCal.set(Calendar.MILLISECOND, 999);
        } else {
            endCal = (Calendar) endCalendar.clone();
        }
        Calendar currentCal = null;
        if (current == null) {
            currentCal = Calendar.getInstance();
        } else {
            currentCal = (Calendar) current.clone();
        }
        if (isChange) {
            startCal.add(Calendar.MONTH, isLeft ? -1 : 1);
            endCal.add(Calendar.MONTH, isLeft ? -1 : 1);
            // The month shift can leave the wrong last day, so it is recomputed. For example,
            // moving from a 28-day February to March gives the 28th, which is then reset to the
            // 31st.
            endDayOfMonth = endCal
                    .getActualMaximum(Calendar.DAY_OF_MONTH);
            endCal.set(Calendar.DAY_OF_MONTH, endDayOfMonth);
            // Only month and year follow the new start; the day of current is kept, within the
            // new month's length.
            int selectedDay = currentCal.get(Calendar.DAY_OF_MONTH);
            currentCal.set(Calendar.DAY_OF_MONTH, 1);
            currentCal.set(Calendar.MONTH, startCal.get(Calendar.MONTH));
            currentCal.set(Calendar.YEAR, startCal.get(Calendar.YEAR));
            currentCal.set(Calendar.DAY_OF_MONTH, Math.min(selectedDay, currentCal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        // A shifted month later than now falls back to the current date, so the title never shows
        // a future month.
        if (currentCal.after(Calendar.getInstance())) {
            currentCal = Calendar.getInstance();
        }
        CalendarUtils.formatCalenderByDefault(currentCal);
        // The right arrow is enabled only while the whole shown month lies in the past.
        gridCalendarView.isCanRight(endCal.before(Calendar.getInstance()));
        isSelected = endCal.before(Calendar.getInstance()) ? false
                : true;
        startCalendar = startCal;
        endCalendar = endCal;
        current = currentCal;
        gridCalendarView.setDateTitle(current.get(Calendar.YEAR) + "",
                (current.get(Calendar.MONTH) + 1) + "");
    }
    /**
     * Zero-pads month and day to two digits and appends them to the year. For example, month 7 and
     * day 5 become "07" and "05", giving a fixed eight-character string.
     */
    private String getDate(int year, int month, int day) {
        String yearStr = year + "";
        String month1 = month + "";
        String day1 = day + "";
        String monthStr, dayStr;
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
        String dateTmp = yearStr  + monthStr  + dayStr ;
        return dateTmp;
    }
}
