/*
 * Shows a focusable popup that wraps its content and displays the given text in a single TextView.
 */
package com.cylaro.ughealth.popupWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylaro.ughealth.R;

public class GoodPopupWindow extends PopupWindow {

    private Context context;
    private String contentStr;

    public GoodPopupWindow(Context context, String contentStr) {
        this.contentStr = contentStr;
        this.context = context;

        initview();
    }

    /**
     * contentStr must be set before this runs, as the constructor does, because its value is
     * copied into the TextView once here.
     */
    private void initview(){
        View view = LayoutInflater.from(context).inflate(R.layout.good_popupwindow_layout, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A fully transparent background drawable gives the window a background without any
        // visible fill.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        TextView textView = (TextView) view.findViewById(R.id.is_good_for_you_tv);
        textView.setText(contentStr);

    }
}
