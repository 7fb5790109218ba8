/*
 * Shows a time answer as hour and minute text fields with unit labels, filled from the saved
 * "hour:minute" value. When enabled, tapping either field opens a TimeDialog seeded with the
 * current value, the subject's default, or "00:30". The dialog calls back into onTimeClick, which
 * strips the units, updates both fields and saves the joined value through saveInputOptions.
 */
package com.cylaro.ughealth.questionnaire.views.subjectviews;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.questionnaire.options.TimeOptions;
import com.cylaro.ughealth.questionnaire.subjects.TimeSubject;

public class TimeSubjectView extends QuestionView<TimeSubject> implements View.OnClickListener, TimeDialog.OnTimeClickListener {

    private TextView hour,minute,hourUnit,minuteUnit;

    private Context mContext;
    private TimeDialog dialog;


    public TimeSubjectView(String typeS,int position, TimeSubject subject, ViewGroup viewGroup) {
        super(typeS,position, subject, viewGroup);
    }


    @Override
    public View createOptions(Context context, TimeSubject time) {

        mContext = context;
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.time_question_layout, null, false);
        // The caller gets null instead of a view when the layout can't be inflated or the subject
        // is missing or fails check().
        if (root == null || time == null || !time.check()){
            root=null;
        }else {
            hour = (TextView) root.findViewById(R.id.hour);
            minute = (TextView) root.findViewById(R.id.minute);
            hourUnit = (TextView) root.findViewById(R.id.hourUnit);
            minuteUnit = (TextView) root.findViewById(R.id.minuteUnit);
            String actual="";
            // Click listeners are attached only when the question is editable, so a read-only view
            // never opens the dialog.
            if (isEnable()){
                hour.setOnClickListener(this);
                minute.setOnClickListener(this);
            }
            TimeOptions timeOptions = (TimeOptions) time.getNumberOptions();
            if (!TextUtils.isEmpty(timeOptions.getSaveValue())) {
                actual = timeOptions.getSaveValue();
            }
            // Splitting with limit -1 keeps trailing empty parts, so "12:" gives ["12", ""] and
            // hours[1] still exists. A saved value without a colon leaves both fields blank.
            if (!TextUtils.isEmpty(actual)&&actual.indexOf(":")!=-1){
                String[] hours=actual.split(":", -1);
                hour.setText(hours[0]);
                minute.setText(hours[1]);
            }
            hour.setEnabled(isEnable());
            minute.setEnabled(isEnable());

            // The suffix array is read as [0] for the hour unit and [1] for the minute unit, so it
            // needs at least two entries.
            hourUnit.setText(timeOptions.getSuffix()[0]);
            minuteUnit.setText(timeOptions.getSuffix()[1]);
        }

        return root;
    }

    @Override
    public void onClick(View v) {
        TimeDialog dialog = new TimeDialog(mContext, ((TimeOptions) subject.getNumberOptions()).getSuffix(),R.style.numberDialog);
        dialog.setOnNumberClickListener(this);
        dialog.createView(subject);
        // The dialog is seeded from the subject's default only when both fields are empty. If
        // either field has text, the seed is the two fields joined with a colon.
        if (TextUtils.isEmpty(hour.getText())&&TextUtils.isEmpty(minute.getText())){
            if (!TextUtils.isEmpty(subject.getNumberOptions().getAnswerDefault())){
                dialog.setValue(subject.getNumberOptions().getAnswerDefault());
            }else {
                dialog.setValue("00:30");
            }

        }else {
            dialog.setValue(hour.getText()+":"+minute.getText());
        }
        dialog.show();
    }

    @Override
    public void onTimeClick(TimeSubject subject, String hour, String minute) {
        String[] units = ((TimeOptions) subject.getNumberOptions()).getSuffix();
        // The dialog returns each value with its unit appended, and the unit's length is cut from
        // the end. For example, with hour unit "h", "08h" becomes "08".
        this.hour.setText(hour.substring(0,hour.length()-units[0].length()));
        this.minute.setText(minute.substring(0,minute.length()-units[1].length()));
        // The answer is stored as "hour:minute", the same form createOptions splits when the view
        // is rebuilt.
        saveInputOptions(subject.getNumberOptions(),this.hour.getText()+":"+this.minute.getText());
    }
}
