/*
 * Restricts a text field to a decimal amount: filter builds the text an edit would produce and
 * returns "" to drop it unless the integer part fits a digit limit and the fraction has at most
 * digit places, while returning null or the source keeps the edit. The integer limit is max digits
 * when isJPY is set and min digits otherwise.
 */
package com.cylaro.ughealth.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class ComponentDigitCtrlFilter implements InputFilter {

    /**
     * Integer-digit limit used when isJPY is true; 6 allows values up to 999999.
     */
    private int max = 6;
    /**
     * Integer-digit limit applied when isJPY is false; 2 allows up to 99.
     */
    private int min = 2;
    private boolean isJPY;
    private int digit;


    public ComponentDigitCtrlFilter(boolean isJPY, int digit) {
        this.isJPY = isJPY;
        this.digit = digit;
    }

    /**
     * Note the argument order: max comes before min.
     */
    public ComponentDigitCtrlFilter(boolean isJPY, int digit, int max, int min) {
        this.isJPY = isJPY;
        this.digit = digit;
        this.max = max;
        this.min = min;
    }

    @Override
    public CharSequence filter(CharSequence originalSource, int start,
                               int end, Spanned dest, int dstart, int dend) {
        CharSequence source = originalSource;
        String oriValue = dest.toString();
        // A leading "." on an empty field is refused.
        if (TextUtils.isEmpty(oriValue) && TextUtils.equals(source, ".")) {
            source = "";
        } else if (TextUtils.equals("0", dest.toString())) {
            if (!TextUtils.equals(source, ".")) {
                source = "";
            }
        } else if ("".equals(source.toString())) {
            source = null;
        } else {
            // The candidate text is built by putting source in place of dest between dstart and
            // dend.
            StringBuffer sb = new StringBuffer(oriValue);
            sb.replace(dstart, dend, source.subSequence(start, end).toString());
            String newValue = sb.toString();
            // split drops trailing empty pieces, so "12." gives one piece and goes to the
            // whole-number branch, while "1.2.3" gives three and fails parseDouble there.
            String[] newValueVec = newValue.split("\\.");
            if (newValueVec.length == 2) {
                double number;
                try {
                    // An empty integer part such as ".5" throws here, so the edit is refused.
                    number = Double.parseDouble(newValueVec[0]);
                } catch (Exception e) {
                    source = "";
                    return source;
                }
                boolean numberFlag;
                if (isJPY) {
                    if (number - Math.pow(10, max) + 1 > 0.000001) {
                        numberFlag = false;
                    } else {
                        numberFlag = true;
                    }
                } else {
                    // With min 2 the integer part is refused only when number exceeds 99 by more
                    // than 0.000001.
                    if (number - Math.pow(10, min) + 1 > 0.000001) {
                        numberFlag = false;
                    } else {
                        numberFlag = true;
                    }
                }
                boolean digitFlag = false;
                try {
                    String digitNumber = newValueVec[1];
                    // Example with digit 2: "12.34" passes, while "12.345" has three decimals and
                    // is refused.
                    if (digitNumber.toCharArray().length > digit) {
                        digitFlag = false;
                    } else {
                        digitFlag = true;
                    }
                } catch (Exception e) {
                    digitFlag = false;
                }
                if (numberFlag && digitFlag) {

                } else {
                    source = "";
                }
            } else {
                double value;
                try {
                    value = Double.parseDouble(newValue);
                } catch (Exception e) {
                    source = "";
                    return source;
                }
                if (isJPY) {
                    if (value > Math.pow(10, max) - 1) {
                        source = "";
                    }
                } else {
                    if (value > Math.pow(10, min) - 1) {
                        source = "";
                    }
                }
            }
        }
        return source;
    }
}
