/*
 * EditText that clamps an integer entry to a range when it loses focus. It shows one tip below the
 * range and another above it, then replaces the text with the bound.
 */
package com.cylaro.ughealth.baseview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

public class RangeEditText extends EditText {
    private int max,min;
    private String tip1,tip2;

    public RangeEditText(Context context,AttributeSet attrs) {
        super(context,attrs);
    }
    /**
     * Until this is called, min and max are both 0.
     */
    public void setdata(int min,int max,String tip1,String tip2){
        this.max=max;
        this.min=min;
        this.tip1=tip1;
        this.tip2=tip2;
        invalidate();
    }
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            try {
                // Empty or non-numeric text throws, the exception is caught and printed, and the
                // text is left unchanged.
                int temp = Integer.parseInt(getText().toString());
                if (temp < min) {
                    Toast.makeText(getContext(), tip1,Toast.LENGTH_SHORT).show();
                    setText(min+"");
                }
                // For example, with min 30 and max 200, entering "250" shows tip2 and sets the
                // text to "200".
                if (temp > max) {
                    Toast.makeText(getContext(), tip2,Toast.LENGTH_SHORT).show();
                    setText(max+"");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
