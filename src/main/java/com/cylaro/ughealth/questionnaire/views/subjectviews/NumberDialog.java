/*
 * Shows a number question's values in a bottom-anchored, full-width picker dialog. The constructor
 * that takes a subject builds the view immediately, filling the picker with the option's displayed
 * values. The confirm button passes the chosen display string to the registered listener. setValue
 * moves the picker to a matching string, and it relies on the picker that only the subject
 * constructor creates.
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

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.questionnaire.options.NumberOptions;
import com.cylaro.ughealth.questionnaire.subjects.NumberSubject;

public class NumberDialog extends Dialog implements View.OnClickListener{
    private NumberPickerView picker;
    private OnNumberClickListener onNumberClickListener;
    private NumberSubject question;

    public void setOnNumberClickListener(OnNumberClickListener onNumberClickListener) {
        this.onNumberClickListener = onNumberClickListener;
    }

    public NumberDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    public NumberDialog(Context context,NumberSubject subject){
        super(context,R.style.numberDialog);
        question = subject;
        createView();
    }

    protected NumberDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    /**
     * Linear search over the displayed strings, selecting the first exact match. A value not in
     * the list leaves the current selection as it is.
     */
    public void setValue(String value){
        String[] displayedValues = picker.getDisplayedValues();
        for(int i = 0;i<displayedValues.length;i++){
            if(TextUtils.equals(value,displayedValues[i])){
                picker.setValue(i);
                break;
            }
        }
    }
    public void createView(){
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.number_question_dialog_layout,null,false);
        // Returns before setContentView when inflation fails, the subject is null or it has no
        // options, so the dialog then has no content.
        if(rootView == null || question==null){
            return ;
        }
        picker = (NumberPickerView) rootView.findViewById(R.id.picker);
        TextView cancel = (TextView) rootView.findViewById(R.id.cancel);
        TextView confirm = (TextView) rootView.findViewById(R.id.confirm);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        NumberOptions options = (NumberOptions) question.getNumberOptions();
        if(options == null){
            return ;
        }
        // Fills the picker with the option's display strings. The index into this array is the
        // picker value that onClick and setValue use.
        picker.refreshByNewDisplayedValues(options.getValue());
        setContentView(rootView);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Uses the full display width, and gravity pins the dialog to the bottom of the screen.
        params.width = display.getWidth()*1;//设置Dialog的宽
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(params);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog closes on either button. Only confirm reports a value, and only when a
        // listener is set.
        dismiss();
        if(R.id.cancel == id){
        }else if(R.id.confirm == id){
            if(onNumberClickListener!=null){
                // Reports the displayed string at the selected index rather than the index itself.
                onNumberClickListener.onNumberClick( question, picker.getDisplayedValues()[picker.getValue()]);
            }
        }

    }
    public interface OnNumberClickListener{
        void onNumberClick(NumberSubject question,String value);
    }
}
