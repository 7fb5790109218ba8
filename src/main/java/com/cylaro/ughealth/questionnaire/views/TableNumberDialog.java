/*
 * Shows a full-width wheel-picker dialog at the bottom of the screen listing the strings of a
 * NumberOptions, and reports the chosen string through OnNumberClickListener. The two-argument
 * constructor stores the options and builds the view, and setValue preselects a row by label.
 * Cancel only closes the dialog; confirm closes it and passes the options with the selected label
 * to the listener, writing nothing itself.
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
import com.cylaro.ughealth.questionnaire.options.NumberOptions;

/**
 * @Description dialog样式的数字输入控件
 */
public class TableNumberDialog extends Dialog implements View.OnClickListener {

    /**
     * Options are stored before createView because it needs them to fill the wheel.
     */
    public TableNumberDialog(Context context, NumberOptions options) {
        super(context, R.style.numberDialog);
        this.options = options;
        this.createView();
    }


    /**
     * This and the protected constructor build no view, so picker stays unset through them.
     */
    public TableNumberDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    protected TableNumberDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnNumberClickListener(OnNumberClickListener onNumberClickListener) {
        this.onNumberClickListener = onNumberClickListener;
    }

    private NumberPickerView picker;

    private NumberOptions options;
    private OnNumberClickListener onNumberClickListener;

    /**
     * Selects the first wheel row whose label equals value; with no match the wheel is left
     * unchanged.
     */
    public void setValue(String value) {
        String[] values = this.picker.getDisplayedValues();
        for (int i = 0; i < values.length; i++) {
            if (TextUtils.equals(value, values[i])) {
                this.picker.setValue(i);
                break;
            }
        }
    }

    public void createView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout v = (LinearLayout) LayoutInflater.from(this.getContext())
                .inflate(R.layout.number_question_dialog_layout, null, false);
        // Without a layout or options it returns before setContentView and picker stays unset.
        if (v == null || options == null) {
            return;
        }
        picker = v.findViewById(R.id.picker);
        TextView cancel = v.findViewById(R.id.cancel);
        TextView confirm = v.findViewById(R.id.confirm);


        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        if (options != null) {

            picker.setDividerColor(getContext().getResources().getColor(R.color.date_picker_divider));
            picker.setNormalTextColor(getContext().getResources().getColor(R.color.date_picker_normal));
            picker.setSelectedTextColor(getContext().getResources().getColor(R.color.date_picker_pressed));


            // The wheel shows exactly the strings from options.getValue(), so a wheel index maps
            // straight into that array.
            picker.refreshByNewDisplayedValues(options.getValue());

            this.setContentView(v);

            WindowManager windowManager = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Screen width plus bottom gravity makes the dialog a full-width bar at the bottom.
            lp.width = (int) (display.getWidth()); //设置宽度

            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setAttributes(lp);


        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Either button closes the dialog; only confirm with a listener set reports anything.
        dismiss();
        if (R.id.cancel == vId) {


        } else if (R.id.confirm == vId) {
            //保存
            if (onNumberClickListener != null) {

                // Sends the label at the selected index together with the same options object
                // given to the constructor; for example, index 3 of {"1","2","3","4"} reports "4".
                onNumberClickListener.onNumberClick(this.options,
                        picker.getDisplayedValues()[picker.getValue()]);
            }
        }
    }

    public interface OnNumberClickListener {
        public void onNumberClick(NumberOptions options, String value);
    }

}
