/*
 * Lets the user edit a short free-text note of at most 20 characters and hands it back to the
 * calling screen. start pre-fills the box with the caller's existing text when that text is
 * non-empty. A text watcher trims anything longer than 20 characters, and confirm returns the text
 * under DATA_KEY with RESULT_OK. Leaving through the back button returns no text.
 */
package com.cylaro.ughealth.activities.quickstatistics.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.tools.base.AbsBaseActivity;
import com.cylaro.ughealth.utils.ToastUtils;

public class QuickStatisticsRecordOthersAddActivity extends AbsBaseActivity implements View.OnClickListener {
    private EditText et;
    /**
     * Callers read the returned text under this key in their onActivityResult.
     */
    public static final String DATA_KEY = "others_key";
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_statistics_record_others_add;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        TextView title = (TextView) findViewById(R.id.title_TextView);
        findViewById(R.id.back_ImageView).setOnClickListener(this);
        title.setText("其它");
        et = (EditText) findViewById(R.id.others_et);
        // The extra is absent when the caller had no text, and the box then opens blank.
        String stringExtra = this.getIntent().getStringExtra("string");
        if (stringExtra != null)
        {
            et.setText(stringExtra);
        }

        et.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {

            }

            // Cuts the text back to 20 characters
            @Override
            public void afterTextChanged(Editable editable)
            {
                if (editable != null && editable.length()>20)
                {
                    ToastUtils.show("字数最多20字",QuickStatisticsRecordOthersAddActivity.this);
                    // Writing the trimmed text fires this watcher again, but at 20 characters the
                    // length check fails, so it stops there; the caret is then moved to the end.
                    et.setText(editable.subSequence(0,20));
                    et.setSelection(et.getText().length());
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_ImageView:
                onBackPressed();
                break;
        }
    }

    /**
     * Empty or null text adds no extra, so the box opens blank in both cases.
     */
    public static void start(Activity activity,int request, @Nullable String others)
    {
        Intent intent = new Intent(activity,QuickStatisticsRecordOthersAddActivity.class);
        if (!TextUtils.isEmpty(others))
        {
            intent.putExtra("string",others);
        }
        activity.startActivityForResult(intent,request);
    }

    public void confirm(View view)
    {
        // An empty box is still returned with RESULT_OK, which replaces the caller's stored text
        // with an empty string.
        String string = et.getText().toString();

        Intent intent = new Intent();
        intent.putExtra(DATA_KEY,string);
        setResult(RESULT_OK,intent);
        finish();
    }
}
