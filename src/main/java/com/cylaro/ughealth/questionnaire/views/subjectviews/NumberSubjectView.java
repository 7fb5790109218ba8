/*
 * Renders a numeric question as a tappable text field whose value is picked in a NumberDialog.
 * createOptions runs when the QuestionView base builds the view. It fills the field from the saved
 * answer or, if none is saved, from a default derived from the profile, which it saves at once. A
 * tap opens the dialog preset to the current text, and onNumberClick writes the picked value back
 * and saves it.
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
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.questionnaire.options.NumberOptions;
import com.cylaro.ughealth.questionnaire.subjects.NumberSubject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 数字型题目页面
 */
public class NumberSubjectView extends QuestionView<NumberSubject> implements View.OnClickListener, NumberDialog.OnNumberClickListener{


    /**
     * Kept from createOptions so onClick can build the dialog; it is set during buildView, before
     * any tap can happen.
     */
    private Context mContext;

    public NumberSubjectView(String path, int index, NumberSubject question, ViewGroup container) {
        super(path, index, question, container);
    }

    private TextView text;

    @Override
    public View createOptions(Context context, NumberSubject question) {
        this.mContext = context;
        LinearLayout view = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.number_question_layout,null,false);

        // Returning null makes the base class log a build failure and add no options view, while
        // the title row still shows.
        if(view == null || question == null || !question.check())
            return null;

        text = (TextView)view.findViewById(R.id.number);
        NumberOptions numberOptions = (NumberOptions)question.getNumberOptions();
        if(numberOptions == null)
            return null;

        // A saved answer wins over any profile default, so the default is derived only while no
        // answer is saved.
        if (!TextUtils.isEmpty(numberOptions.getSaveValue())) {
            text.setText(numberOptions.getSaveValue());
        }else{
            if (numberOptions.isDefaultValue() && MyApp.getApp().getPersonProfile() != null) {
                int defaultId = numberOptions.getDefaultValue();
                if (defaultId == 2) {//年龄
                    if (!TextUtils.isEmpty(MyApp.getApp().getPersonProfile().getBornDate())) {
                        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy.MM.dd");
                        try {
                            Date bornDate = dataFormat.parse(MyApp.getApp().getPersonProfile().getBornDate());
                            Date date = new Date();
                            // Age is the difference of the two Date year fields; month and day are
                            // not compared.
                            text.setText((date.getYear() - bornDate.getYear()) + "");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (defaultId == 3) {
                    String weight = MyApp.getApp().getPersonProfile().getWeight();
                    if (!TextUtils.isEmpty(weight)) {
                        try {
                            // The weight is rounded to a whole number, e.g. "65.5" gives 66 and
                            // "65.4" gives 65; a non-numeric weight leaves the field unchanged.
                            text.setText(Math.round(Double.parseDouble(weight)) + "");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                else if (defaultId == 4)
                    text.setText(MyApp.getApp().getPersonProfile().getHeight());
                // Whatever the field now shows is saved, even an empty string when no branch
                // filled it, e.g. for an unmatched defaultId.
                saveInputOptions(question.getNumberOptions(),text.getText().toString());
            }

        }


        TextView desc = (TextView)view.findViewById(R.id.desc);
        if(!TextUtils.isEmpty(numberOptions.getOptionValue().getAnName()))
            desc.setText(numberOptions.getOptionValue().getAnName());
        // A disabled view gets no click listener, so the dialog cannot be opened.
        text.setEnabled(isEnable());
        if(isEnable())
            text.setOnClickListener(this);
        return view;
    }

    @Override
    public void onNumberClick(NumberSubject question, String value) {
        text.setText(""+ value);
        saveInputOptions(question.getNumberOptions(),value);
    }

    @Override
    public void onClick(View v) {
        NumberDialog numberDialog = new NumberDialog(mContext,subject);
        numberDialog.setOnNumberClickListener(this);
        // An empty field presets the dialog from the options' answerDefault; otherwise the current
        // text is preselected.
        if(TextUtils.isEmpty(text.getText())){
            if(!TextUtils.isEmpty(subject.getNumberOptions().getAnswerDefault())){
                numberDialog.setValue(subject.getNumberOptions().getAnswerDefault());
            }
        }else{
            numberDialog.setValue(text.getText().toString());
        }
        numberDialog.show();
    }


}
