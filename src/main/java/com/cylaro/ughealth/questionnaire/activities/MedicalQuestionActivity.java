/*
 * Shows a medical questionnaire chosen by the "qnID" extra, with its title from "title" and a date
 * label above the questions. onCreate settles a save date, defaulting to today, and getQuestion
 * then picks the date for the questionnaire. Ids 704 to 707 load by id under code "A001013", each
 * with its own date source. Any other id loads through the module when one was passed, or by id
 * with an empty code otherwise. Picked images returned under request 1000 are rebroadcast as
 * "com.upload", and turnReport closes the screen after the base handling.
 */
package com.cylaro.ughealth.questionnaire.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.baseview.MyScrollView;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.questionnaire.views.groups.NQuestionnaireView;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.MySP;

import java.util.ArrayList;
import java.util.Calendar;

public class MedicalQuestionActivity extends QuestionBaseActivtiy {
    private TextView title;
    private NQuestionnaireView questionnaireView;
    private Moudle moudle;
    private ImageView back;
    /**
     * Defaults to 0 when the extra is missing, which falls through to the generic branch of
     * getQuestion.
     */
    private int qnID;
    private String dateAfterSub;
    private String saveDateStr;
    private String date;
    private TextView questionDateTv;
    private String specialDate;
    private boolean getAnswer = false;
    private boolean hasAnswer = false;
    private TextView commit;
    private ScrollView scrollView;
    private QuestionMoudle questionMoudle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_question);

        commit = (TextView) findViewById(R.id.commit);
        questionDateTv = (TextView) findViewById(R.id.questionDate);

        moudle = (Moudle) getIntent().getSerializableExtra("moudle");

        questionnaireView = (NQuestionnaireView) findViewById(R.id.test);
        scrollView = (MyScrollView) findViewById(R.id.scrollview);

        questionnaireView.setActivity(this);
        questionnaireView.setVisibility(View.VISIBLE);

        qnID = getIntent().getIntExtra("qnID", 0);

        LogUtil.i("MedicalQuestionActivity", "qnID pass = " + qnID);

        saveDateStr = getIntent().getStringExtra("saveDate");
        LogUtil.i("MedicalQuestionActivity", "saveDate = " + saveDateStr);
        // A missing save date becomes today; an empty one leaves dateAfterSub null, so getDate
        // also ends up on today.
        if (saveDateStr == null) {
            saveDateStr = CalendarUtils.formatCalenderByDefault(Calendar.getInstance());
        }
        if (saveDateStr != null && saveDateStr.length() > 0) {
            dateAfterSub = saveDateStr;
        }

        title = (TextView) findViewById(R.id.title);
        String titleStr = getIntent().getStringExtra("title");
        title.setText(titleStr);

        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(this);

        getQuestion();
    }

    @Override
    protected String getMarkCode() {
        return moudle.getAppLayoutCode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("MedicalQuestionActivity", "requestCode = " + requestCode);
        if (resultCode == Activity.RESULT_OK
                && requestCode == 1000) {
            // Only OK results for request 1000 are handled; the "select_result" list is passed on
            // unchanged under "files".
            ArrayList<String> str = data.getStringArrayListExtra("select_result");
            Intent intent = new Intent(
                    "com.upload");
            intent.putExtra("files", str);
            this.sendBroadcast(intent);
        }
    }

    @Override
    protected void turnReport() {
        super.turnReport();
        LogUtil.i("MedicalQuestionActivity", "to report");
        finish();
    }


    /**
     * Fills date from the save date, or from today when none was kept; getQuestion calls this
     * before it reads date.
     */
    private void getDate() {
        LogUtil.i("MedicalQuestionActivity", " ruyuanDateAfterSub = " + dateAfterSub);
        if (dateAfterSub != null && dateAfterSub.length() > 0) {
            date = dateAfterSub;
        } else {
            date = CalendarUtils.formatCalenderByDefault(Calendar.getInstance());
        }
    }

    /**
     * Expects yyyyMMdd with at least 6 characters, e.g. "20240105" gives "2024年01月05日"; shorter
     * strings throw. The month and day zero-stripping comes after format is built, so it only
     * changes the log lines.
     */
    private String changeDateFormat(String rawDate) {
        String year = rawDate.substring(0, 4);
        String month, day;
        month = rawDate.substring(4, 6);
        day = rawDate.substring(6, rawDate.length());
        String format = year + "年" + month + "月" + day + "日";
        if (month.startsWith("0")) {
            month = month.substring(1, 2);
        }
        if (day.startsWith("0")) {
            day = day.substring(1, 2);
        }
        LogUtil.i("MedicalHistoryHospitalActivity", "year =  " + year);
        LogUtil.i("MedicalHistoryHospitalActivity", "month =  " + month);
        LogUtil.i("MedicalHistoryHospitalActivity", "day =  " + day);
        return format;
    }

    private void getQuestion() {
        ModuleItem module = null;
        LogUtil.i("MedicalQuestionActivity", "date = " + CalendarUtils.formatCalenderByDefault(Calendar.getInstance()));
        getDate();
        LogUtil.i("MedicalQuestionActivity", "qnID = " + qnID);
        LogUtil.i("MedicalQuestionActivity", "date = " + date);
        if (moudle != null) {
            // A ModuleItem is built only when a Moudle was passed, and only the generic branch
            // below uses it.
            module = new ModuleItem(moudle.getAppLayoutId());
            LogUtil.i("MedicalQuestionActivity", "layoutId = " + moudle.getAppLayoutId());
        }
        // 705 reads its date from the "specialDate" preference, falling back to the admission date
        // passed as "specialDate", else the save date, when none is stored.
        if (qnID == 705) {
            String specialDate = getIntent().getStringExtra("specialDate");
            date = MySP.getStringShare(this, "specialDate", "date", specialDate != null ? specialDate : date);
            LogUtil.i("MedicalQuestionActivity", "qnid = " + qnID + ",  ruyuanDate = " + date);
            // The header shows the same date that is passed to initQuestionById, so both follow
            // the preference lookup.
            questionDateTv.setText(changeDateFormat(date));
            initQuestionById("A001013", qnID, date);
        } else if (qnID == 706) {
            LogUtil.i("MedicalQuestionActivity", "qnid = " + qnID + ",  bingchengDate = " + date);
            questionDateTv.setText(changeDateFormat(date));
            initQuestionById("A001013", qnID, date);
        } else if (qnID == 707) {
            // Read with an empty default, so with no stored 705 date the key below is just
            // "chuDateStr"; a stored date D gives the key D followed by "chuDateStr".
            String ruyuanDate = MySP.getStringShare(this, "specialDate", "date", "");
            // 707's date is stored under a key made from the 705 date plus "chuDateStr"; where none
            // is stored (a discharge reopened from the list) the passed save date is used.
            String chuyuanDateStr = MySP.getStringShare(this, "chuDateStr", ruyuanDate + "chuDateStr", date);
            LogUtil.i("MedicalQuestionActivity", "qnid = " + qnID + ",  chuyuanDate = " + date);
            // The header and the loaded questions both use the looked-up date, not the save date
            // held in date.
            questionDateTv.setText(changeDateFormat(chuyuanDateStr));
            initQuestionById("A001013", qnID, chuyuanDateStr);
        } else if (qnID == 704) {
            LogUtil.i("MedicalQuestionActivity", "qnid = " + qnID + ",  tijianDate = " + date);
            questionDateTv.setText(changeDateFormat(date));
            initQuestionById("A001013", qnID, date);
        } else {
            // Without a module the questions load by qnID with an empty code; with one they load
            // through the ModuleItem, and qnID is not passed at all.
            if (moudle == null) {
                questionDateTv.setText(changeDateFormat(date));
                initQuestionById("", qnID, date);
            } else {
                questionDateTv.setText(changeDateFormat(date));
                initQuestion(module, date);
            }
        }

    }
}
