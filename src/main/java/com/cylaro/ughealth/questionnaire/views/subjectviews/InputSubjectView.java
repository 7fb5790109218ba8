/*
 * Shows a text or number input question and saves what the user types. createOptions fills the
 * field in order: a stored special date, then the default answer, then a previously saved answer,
 * each overriding the one before. It then applies the input format and attaches the text watcher
 * only when the question is enabled. Plain text (format 0) is length-limited and saved on every
 * change. Numeric formats are capped at the maximum while typing, and checked against min and max
 * when focus changes.
 */
package com.cylaro.ughealth.questionnaire.views.subjectviews;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.questionnaire.options.InputOptions;
import com.cylaro.ughealth.questionnaire.subjects.InputSubject;
import com.cylaro.ughealth.utils.MySP;

public class InputSubjectView extends QuestionView<InputSubject> implements TextWatcher,View.OnFocusChangeListener{
    private EditText content;
    private TextView format;
    private InputOptions options;
    private String specialDate;
    private String dateStr;
    private Context mContext;
    public InputSubjectView(String path,int number, InputSubject question, ViewGroup container) {
        super(path,number, question, container);
    }

    @Override
    public View createOptions(Context context, InputSubject question) {
        this.mContext = context;
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.input_question_layout,null,false);
        if(rootView == null || question == null || !question.check()){
            return null;
        }
        content = (EditText) rootView.findViewById(R.id.content);
        content.setOnFocusChangeListener(this);
        format = (TextView) rootView.findViewById(R.id.format);
        options = question.getOptions();
        if(options == null){
            return rootView;
        }
        if(!TextUtils.isEmpty(options.getReminder())){
            content.setHint(options.getHint());
        }
        // A default-fetch code of 9 locks the field and fills it with the date stored under
        // specialDate. A non-numeric code is ignored here.
        if(options.getOptionValue().getAnGetDefault() != null) {
            int getDefault = -1;
            try {
                getDefault = Integer.parseInt(options.getOptionValue().getAnGetDefault());
            } catch (NumberFormatException e) {
            }
            if (getDefault == 9) {
                content.setEnabled(false);
                content.setFocusable(false);
                specialDate=MySP.getStringShare(mContext,"specialDate","date","");
                options.saveAnswer(specialDate);
                content.setText(specialDate);
            }
        }
        // The default answer is used only when the special-date branch left the field empty, and
        // it is saved as the answer too.
        if(!TextUtils.isEmpty(options.getOptionValue().getAnDefault())){
            if(TextUtils.isEmpty(content.getText())){
                content.setText(options.getOptionValue().getAnDefault());
                options.saveAnswer(options.getOptionValue().getAnDefault());
            }
        }
        // A previously saved answer always wins: it replaces any date or default written above.
        if(!TextUtils.isEmpty(options.getSaveValue())){
            content.setText(options.getSaveValue());
        }
        if(!options.isMultiLine()){
            content.setSingleLine();
        }
        setTextViewFormat(content,options);
        if(options.getInputFormat()!=0) {
            format.setVisibility(View.GONE);
        }
        // Shows how many characters remain. For example, a length of 50 with 12 characters already
        // filled shows 38.
        format.setText(mContext.getResources().getString(R.string.input_max_format,options.getLength()-content.getText().toString().length()));
        if(isEnable()) {
            content.addTextChangedListener(this);
        }
        content.setEnabled(isEnable());
        return rootView;
    }
    /**
     * Maps the input format code to a keyboard type and a length cap. Format 1 is decimal and
     * allows two characters beyond the length. Format 2 is integer only. Format 3 is date/time.
     * Any other code, including 0, leaves the field as free text with no filter.
     */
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
    public void setSpecialDate(String date){
        // An empty date is ignored, so an earlier value is kept.
        if(!TextUtils.isEmpty(date)){
            specialDate = date;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if(options.getInputFormat() == 0) {
            // With a length of 10 and 12 typed characters, more is -2. The text is cut back to 10
            // characters, which fires this method again with more at 0, so the trimming stops. A
            // length of 0 means no limit is enforced.
            int more = this.options.getLength() - charSequence.length();
            format.setText(mContext.getResources().getString(R.string.input_max_format, more));
            saveInputOptions(options, charSequence.toString());
            if(more<0 && this.options.getLength()!=0){
                Toast.makeText(mContext,"限"+this.options.getLength()+"字以内",Toast.LENGTH_SHORT).show();
                content.setText(charSequence.subSequence(0,this.options.getLength()));
                content.setSelection(this.options.getLength());
                ((InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(content.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }else {
            // A maximum of 0 or less disables the live upper-bound check. Text that does not parse
            // leaves inputValue at -1 and passes through.
            if (options.getMax()>0 && !TextUtils.isEmpty(content.getText().toString())) {
                double inputValue=-1;
                try{
                   inputValue = Double.parseDouble(content.getText().toString());
                }catch (NumberFormatException e){

                }
                if ( inputValue!=-1 &&inputValue > subject.getOptions().getMax()) {
                    Toast.makeText(mContext, "请输入" + subject.getOptions().getMin() + "到" + subject.getOptions().getMax() + "的值", Toast.LENGTH_SHORT).show();
                    // Drops the last typed character when the value goes over the maximum. For
                    // example, with a maximum of 200, typing "2005" is trimmed to "200". The early
                    // return keeps the rejected text out of the temporary text.
                    content.setText(charSequence.subSequence(0,charSequence.length()-1));
                    content.setSelection(content.getText().length());
                    return;
                }
            }
            subject.setTempText(charSequence.toString());
            subject.setChange(true);
        }
    }
    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Runs on both gaining and losing focus. Free text and empty fields are skipped, since
        // free text is already saved in onTextChanged.
        if(options==null || options.getInputFormat() == 0 || TextUtils.isEmpty(content.getText().toString())){
            return ;
        }
        double number;
        try {
            number = Double.parseDouble(content.getText().toString());
        } catch (NumberFormatException e) {
            // not a number, treated as out of range
            number = Double.NaN;
        }
        if(Double.isNaN(number) || number<subject.getOptions().getMin() || number > subject.getOptions().getMax()){
            Toast.makeText(mContext,"请输入"+subject.getOptions().getMin()+"到"+subject.getOptions().getMax()+"的值",Toast.LENGTH_SHORT).show();
            // An out-of-range or non-numeric value is cleared, and the empty text is what gets
            // saved below.
            content.setText("");
        }
        subject.setChange(false);
        saveInputOptions(subject.getOptions(),content.getText().toString());
    }
}
