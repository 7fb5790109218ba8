/*
 * Shows a full-width dialog docked to the bottom of the screen, with two wheel pickers: hours 0–23
 * and minutes 0–59, each label carrying a unit suffix. Cancel only dismisses. Confirm dismisses
 * the dialog, parses the chosen labels back to integers and hands the hour, the minute and an
 * hour:minute string to the listener from setOnTimeSelectedListener. That listener must be set
 * before the user confirms. setValue can preselect a time after construction.
 */
package com.cylaro.ughealth.activities.quickstatistics.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.quickstatistics.view.timepick.TimePick;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HourPickDialog extends Dialog implements TimePick, View.OnClickListener {

    /**
     * Appended to every displayed label and stripped again before parsing, so labels and parsing
     * must use the same constants.
     */
    private static final String SUFFIX_HOUR = "点";
    private static final String SUFFIX_MINUTES = "分";

    private NumberPickerView hour;
    private NumberPickerView minute;

    private OnHourMinutesSelectedListener onTimeSelectedListener;
    /**
     * Pads minute labels to two digits: 5 formats as "05", while 12 stays "12".
     */
    private DecimalFormat df = new DecimalFormat("#00");
    private boolean first = true;

    public HourPickDialog(Context context) {
        super(context, R.style.numberDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_time_pick, null, false);
        hour = (NumberPickerView) v.findViewById(R.id.picker_hours);
        minute = (NumberPickerView) v.findViewById(R.id.picker_minutes);

        // Each label array has exactly as many entries as the range set below, so picker value i
        // shows label i. Hour labels are unpadded and minute labels are padded.
        hour.setDisplayedValues(generateDataList(24, false, SUFFIX_HOUR).toArray(new String[24]));
        minute.setDisplayedValues(generateDataList(60, true, SUFFIX_MINUTES).toArray(new String[60]));

        hour.setValue(0);
        hour.setMinValue(0);
        hour.setMaxValue(23);

        minute.setValue(0);
        minute.setMinValue(0);
        minute.setMaxValue(59);

        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        TextView confirm = (TextView) v.findViewById(R.id.confirm);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        setContentView(v);
    }


    @Override
    public void hide() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // With no listener set, confirm does nothing and the dialog stays open.
                if (onTimeSelectedListener != null) {
                    processSelectedValue();
                }
                break;

            case R.id.cancel:
                dismiss();
                break;
        }
    }

    private void processSelectedValue() {
        dismiss();
        // Reads the shown labels rather than picker values. Stripping the suffix leaves digits,
        // e.g. hour label "9" plus suffix parses to 9, and minute label "05" plus suffix parses to
        // 5.
        String hourStr = hour.getContentByCurrValue();
        String minuteStr = minute.getContentByCurrValue();
        int hour = Integer.parseInt(hourStr.replace(SUFFIX_HOUR, ""));
        int minute = Integer.parseInt(minuteStr.replace(SUFFIX_MINUTES, ""));
        // The hour is unpadded, but the minute keeps its leading zero from the label, so 9 and
        // "05" give "9:05". From here the local ints shadow the picker fields.
        String format = hour + ":" + minuteStr.replace(SUFFIX_MINUTES, "");
        onTimeSelectedListener.onTimeSelected(hour, minute, format);
    }


    /**
     * Builds labels for 0 up to max - 1, padded through df when format is true. Each label is
     * followed by suffix unless suffix is null.
     */
    private List<String> generateDataList(int max, boolean format, @Nullable String suffix) {
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < max; i++) {
            if (format) {
                dataList.add(df.format(i) + (suffix == null ? "" : suffix));
            } else {
                dataList.add(String.valueOf(i) + (suffix == null ? "" : suffix));
            }
        }
        return dataList;
    }

    public void setOnTimeSelectedListener(OnHourMinutesSelectedListener listener) {
        this.onTimeSelectedListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // The width is set only on the first show, since first stays false afterwards.
        if (first) {
            setFullWidth();
            first = false;
        }
    }

    /**
     * Sets the window width to the display width in pixels and docks the window to the bottom. It
     * does nothing when there is no window.
     */
    private void setFullWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = point.x;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }
    }

    /**
     * Values are picker indices, so hour should lie in 0–23 and minutes in 0–59 to match the
     * ranges set in the constructor.
     */
    public void setValue(int hour, int minutes) {
        this.hour.setValue(hour);
        this.minute.setValue(minutes);
    }
}
