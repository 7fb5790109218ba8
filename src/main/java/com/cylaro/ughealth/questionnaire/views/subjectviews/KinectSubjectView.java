/*
 * Shows an input question on a single row with a unit label, backed by KinectView's
 * title-and-options layout. The text watcher marks the question changed before each edit and
 * copies the new text into its temporary text after the edit. On any focus change, a non-empty
 * value that is not a number within the option's min and max is cleared. The result is then saved
 * as the answer.
 */
package com.cylaro.ughealth.questionnaire.views.subjectviews;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.questionnaire.options.InputOptions;
import com.cylaro.ughealth.questionnaire.subjects.InputSubject;

public class KinectSubjectView extends KinectView<InputSubject> implements TextWatcher,View.OnFocusChangeListener{
    private EditText text;
    private String beforeText;
    private Context mContext;
    public KinectSubjectView(String path, int number, InputSubject question, ViewGroup container) {
        super(path, number, question,  container);
    }

    @Override
    public View createOptions(Context context, InputSubject question) {
        mContext = context;
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.kinect_question_layout,null,false);
        if(rootView == null || question == null || !question.check()){
            return null;
        }
        text = (EditText) rootView.findViewById(R.id.text);
        InputOptions options = question.getOptions();
        if(options == null){
            // Unlike InputSubjectView, missing options return null here, which makes
            // KinectView.initView report failure.
            return null;
        }
        if(!TextUtils.isEmpty(options.getSaveValue())){
            text.setText(options.getSaveValue());
        }
        // Reads the inherited enable flag, so setEnable must be called before buildView to take
        // effect. The text listener is attached either way.
        text.setEnabled(enable);
        text.requestFocus();
        text.addTextChangedListener(this);
        text.setSingleLine(!options.isMultiLine());
        text.setOnFocusChangeListener(this);
        TextView unit = (TextView) rootView.findViewById(R.id.unitShow);
        if(!TextUtils.isEmpty(options.getName())){
            unit.setText(options.getName());
        }
        // Same format-to-input-type mapping as InputSubjectView.setTextViewFormat.
        setTextViewFormat(text,options);
        return rootView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        Log.d("fd","beforeTextChanged"+after+" s :"+charSequence);
        this.beforeText = charSequence.toString();
        // Marks the question as being edited. onFocusChange resets this once the value is
        // validated and saved.
        question.setChange(true);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Log.d("fd","onTextChanged"+before+" s :"+charSequence);


    }

    @Override
    public void afterTextChanged(Editable editable) {
        Log.d("fd","afterTextChanged s :"+editable);
        // Every edit lands in the question's temporary text. The real answer is saved only in
        // onFocusChange.
        question.setTempText(editable.toString());
    }
    public void setTextViewFormat(EditText editText, InputOptions options){
        switch (options.getInputFormat()){
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(options.getLength()+2)});
                break;
            case 2:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(options.getLength())});
                break;
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_DATETIME);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(options.getLength())});
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Runs whether focus is gained or lost. There is no format check, so any non-empty text
        // must parse as a number in range or it is cleared.
        if(TextUtils.isEmpty(text.getText().toString())){
            return ;
        }
        double number;
        try {
            number = Double.parseDouble(text.getText().toString());
        } catch (NumberFormatException e) {
            // not a number, treated as out of range
            number = Double.NaN;
        }
        if(Double.isNaN(number) || number<question.getOptions().getMin() || number > question.getOptions().getMax()){
            Toast.makeText(mContext,"请输入"+question.getOptions().getMin()+"到"+question.getOptions().getMax()+"" +
                    "的值",Toast.LENGTH_SHORT).show();
            text.setText("");
        }
        question.setChange(false);
        saveInputOptions(question.getOptions(),text.getText().toString());

    }
}
