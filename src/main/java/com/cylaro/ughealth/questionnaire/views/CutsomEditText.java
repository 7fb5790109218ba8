/*
 * Checks numeric input against a min to max range whenever focus changes, clearing rejected text
 * with a toast, and passes the resulting text to OnEditTextConfirm. When no range is in force,
 * onTextChanged instead caps the number of characters at length. check can also be called directly
 * and returns whether the input is usable.
 */
package com.cylaro.ughealth.questionnaire.views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * @Description 封装一个EditText；焦点变化时，判断数字输入是否合法
 */
public class CutsomEditText extends EditText implements View.OnFocusChangeListener {

    /**
     * The range counts as unset only when min and max are both 0, while the length cap applies
     * when max is 0 or min equals max.
     */
    private int max;
    private int min;
    private int length;

    public CutsomEditText(Context context) {
        super(context);
    }

    /**
     * Only this constructor registers the focus listener, so check runs on focus change only for
     * views created through it.
     */
    public CutsomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnFocusChangeListener(this);
    }

    public CutsomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CutsomEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }


    /**
     * 获取提示文字
     *
     * @return
     */
    public String getTips() {
        // With min 1 and max 5 this yields 请输入1到5的值.
        return "请输入" + min + "到" + max + "的值";
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        check();
    }

    /**
     * 检查输入是否合法
     *
     * @return 是否合法
     */
    public boolean check() {
        // Returns true only when the text passes or is not range-checked and a listener is set;
        // the listener is called either way, with "" after a rejection.
        boolean isPrepare = true;
        String text = this.getText().toString();
        if (!TextUtils.isEmpty(text) && (min != max || max != 0)) { // min与max均为0时不做范围校验
            // Non-numeric text is rejected like an out-of-range value; comparison is done in double so
            // "3.5" with range 1 to 5 passes.
            double temp;
            try {
                temp = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                temp = Double.NaN;
            }
            // The explicit NaN test is needed because every comparison with NaN is false. Example:
            // range 1 to 5 and text "7" gives a toast, an empty field and "" for the listener.
            if (Double.isNaN(temp) || temp > max || temp < min) {
                Toast.makeText(getContext(), getTips(), Toast.LENGTH_SHORT).show();
                text = "";
                this.setText(text);
                isPrepare = false;
            }
        }

        if (onEditTextConfirm == null) {
            isPrepare = false;
        } else {
            onEditTextConfirm.onConfirm(this, text);
        }
        return isPrepare;
    }

    public OnEditTextConfirm onEditTextConfirm;

    public void setOnEditTextConfirm(OnEditTextConfirm onEditTextConfirm) {
        this.onEditTextConfirm = onEditTextConfirm;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (max == 0 || (min == max)) { // 没有数值范围时才限制字数
            // Example: length 10 and 12 characters typed gives a toast, text cut to the first 10
            // and the cursor at the end; the setText call re-enters here with 10 characters and
            // stops. A length of 0, the default, disables the cap.
            if (length > 0 && text.length() > length) {
                Toast.makeText(getContext(), "限" + length + "字以内",
                        Toast.LENGTH_SHORT).show();
                this.setText(text.subSequence(0, length));
                this.setSelection(length);
            }
        }
    }

    public interface OnEditTextConfirm {
        void onConfirm(EditText view, String text);
    }
}
