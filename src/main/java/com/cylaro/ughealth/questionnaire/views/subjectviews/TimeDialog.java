/*
 * Full-width dialog at the bottom of the screen with hour and minute pickers for a TimeSubject.
 * createView must run before setValue or show, because it creates the pickers from the subject's
 * TimeOptions. setValue preselects from an "H:M" string, and confirming hands the displayed picker
 * strings to the OnTimeClickListener.
 */
package com.cylaro.ughealth.questionnaire.views.subjectviews;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.questionnaire.options.TimeOptions;
import com.cylaro.ughealth.questionnaire.subjects.TimeSubject;

public class TimeDialog extends Dialog implements View.OnClickListener {


    private OnTimeClickListener onTimeClickListener;
    private NumberPickerView hour;
    private NumberPickerView minute;
    private TimeSubject question;

    public interface OnTimeClickListener {
        void onTimeClick(TimeSubject question, String hour, String minute);
    }
    /**
     * Unit suffixes per picker, index 0 for hours and 1 for minutes. They are cut off when
     * matching a value, but only when the array holds exactly two entries; the protected
     * constructor leaves it null.
     */
    private String[] suffix;

    public TimeDialog(Context context,String[] suffix) {
        super(context);
        this.suffix = suffix;
    }

    public TimeDialog(Context context,String[] suffix, int themeResId) {
        super(context, themeResId);
        this.suffix = suffix;
    }

    protected TimeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnNumberClickListener(OnTimeClickListener onTimeClickListener) {
        this.onTimeClickListener = onTimeClickListener;
    }


    public void setValue(String value) {
        if (!TextUtils.isEmpty(value) && value.indexOf(":") != -1) {
            // The -1 limit keeps a trailing empty part, so "8:" splits into "8" and "", and
            // values[1] still exists.
            String[] values = value.split(":", -1);
            setValue(hour, values[0],0);
            setValue(minute, values[1],1);
        }
    }

    /**
     * Selects the first displayed value that equals value once its suffix is cut off; with no
     * match the picker keeps its position. E.g. with suffix "x" at index 0, displayed "8x" becomes
     * "8" and matches "8".
     */
    public void setValue(NumberPickerView picker, String value, int i) {
        String[] d = picker.getDisplayedValues();
        String su = "";
        for (int j = 0; j < d.length; j++) {
            if (suffix.length ==2)
                su = suffix[i];
            if (TextUtils.equals(value, d[j].substring(0, d[j].length() - su.length()))) {
                picker.setValue(j);
                break;
            }
        }
    }

    public void createView(TimeSubject question) {
        this.question = question;
        // Android requires the feature request before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.time_question_dialog_layout, null, false);

        if (view == null || question == null) return;

        hour = (NumberPickerView) view.findViewById(R.id.hour);

        minute = (NumberPickerView) view.findViewById(R.id.minute);


        TextView cancel = (TextView) view.findViewById(R.id.cancel);

        TextView confirm = (TextView) view.findViewById(R.id.confirm);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        TimeOptions numberOptions = (TimeOptions) question.getNumberOptions();
        // Without TimeOptions the content view is never set and the dialog stays empty.
        if (numberOptions == null) return;
        minute.refreshByNewDisplayedValues(numberOptions.getMinute());
        hour.refreshByNewDisplayedValues(numberOptions.getHour());

        setContentView(view);
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The window spans the full display width and is pinned to the bottom.
        p.width = (int) (d.getWidth() * 1);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog is dismissed before either button is handled, so a refused zero duration
        // closes it too.
        this.dismiss();
        if (R.id.cancel == id) {

        } else if (R.id.confirm == id) {

            // When suffix[0] is "小时", index 0 on both pickers is refused with a toast and no
            // callback.
            if (hour.getValue() == 0 && minute.getValue() == 0 && suffix[0].equals("小时")) {
                Toast.makeText(getContext(), "时长不能输入0小时0分，请修改", Toast.LENGTH_SHORT).show();
                return;
            }

            // The listener gets the displayed strings with their suffix included, unlike the
            // stripped form setValue matches.
            if (onTimeClickListener != null)
                onTimeClickListener.onTimeClick(this.question, hour.getDisplayedValues()[hour.getValue()], minute.getDisplayedValues()[minute.getValue()]);
        }
    }
}
