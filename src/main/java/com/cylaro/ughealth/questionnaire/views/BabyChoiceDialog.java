/*
 * Shows a full-width dialog at the bottom of the screen with a wheel picker listing the names of a
 * choice subject's options, and reports the picked option through OnChoiceListener. The
 * two-argument constructor stores the subject and builds the view. The wheel's labels come from
 * getDisplayValues in option order, so the wheel index selects the option on confirm. Cancel only
 * closes the dialog; confirm closes it, writes answers and calls the listener when one is set.
 */
package com.cylaro.ughealth.questionnaire.views;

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

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.questionnaire.options.ChoiceOptions;
import com.cylaro.ughealth.questionnaire.options.Options;
import com.cylaro.ughealth.questionnaire.subjects.ChoiceSubject;

import java.util.List;

/**
 * @Description dialog样式的选项选择控件
 */
public class BabyChoiceDialog extends Dialog implements View.OnClickListener {

    /**
     * The subject is stored before createView because createView reads it to fill the wheel.
     */
    public BabyChoiceDialog(Context context, ChoiceSubject choiceSubject) {
        super(context, R.style.numberDialog);
        this.choiceSubject = choiceSubject;
        this.createView();
    }


    /**
     * Neither this nor the protected constructor sets a subject or calls createView, so the picker
     * is never built through them.
     */
    public BabyChoiceDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    protected BabyChoiceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Selects the wheel row whose label equals value. With no match the wheel is left as it is;
     * with several matches the last one wins, because the loop does not stop.
     */
    public void setValue(String value) {
        String[] displayedValues = picker.getDisplayedValues();
        for (int i = 0; i < displayedValues.length; i++) {
            if (TextUtils.equals(displayedValues[i], value)) {
                picker.setValue(i);
            }
        }
    }

    public void setOnChoiceListener(OnChoiceListener onChoiceListener) {
        this.onChoiceListener = onChoiceListener;
    }

    private NumberPickerView picker;
    private ChoiceSubject choiceSubject;
    public OnChoiceListener onChoiceListener;


    /**
     * Names are listed in option order, so a wheel index is also an index into
     * choiceSubject.getOptions(), which onClick relies on; every option must be a ChoiceOptions or
     * the cast fails.
     */
    public String[] getDisplayValues() {
        String[] arrays = new String[choiceSubject.getOptions().size()];

        for (int i = 0; i < choiceSubject.getOptions().size(); i++) {
            ChoiceOptions choiceOption = (ChoiceOptions) choiceSubject.getOptions().get(i);
            arrays[i] = choiceOption.getName();
        }
        return arrays;
    }

    public void createView() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout v = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.number_question_dialog_layout, null, false);
        // With no layout, subject or option list it returns before setContentView, leaving picker
        // unset.
        if (v == null || choiceSubject == null || choiceSubject.getOptions() == null) {
            return;
        }
        picker = v.findViewById(R.id.picker);
        TextView cancel = v.findViewById(R.id.cancel);
        TextView confirm = v.findViewById(R.id.confirm);


        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);


        picker.setDividerColor(getContext().getResources().getColor(R.color.date_picker_divider));
        picker.setNormalTextColor(getContext().getResources().getColor(R.color.date_picker_normal));
        picker.setSelectedTextColor(getContext().getResources().getColor(R.color.date_picker_pressed));


        picker.refreshByNewDisplayedValues(this.getDisplayValues());

        setContentView(v);

        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full screen width plus bottom gravity makes the dialog a bar along the bottom edge.
        lp.width = (int) (display.getWidth()); //设置宽度

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(lp);


    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Both buttons close the dialog first.
        dismiss();
        if (R.id.cancel == vId) {


        } else if (R.id.confirm == vId) {
            //保存
            if (onChoiceListener != null) {
                // Every option of the subject gets saveAnswer("0") before the picked one is
                // reported, and nothing is written without a listener; for example, wheel index 2
                // reports getOptions().get(2).
                List<Options> options = choiceSubject.getOptions();
                for (Options option : options) {
                    option.saveAnswer("0");
                }
                onChoiceListener.onChoice((ChoiceOptions) choiceSubject.getOptions()
                        .get(picker.getValue()));

            }

        }
    }

    public interface OnChoiceListener {
        public void onChoice(ChoiceOptions choiceOption);
    }
}
