/*
 * Shows one text in a small dialog that closes itself. The text view is found in the constructor,
 * so setContent works before or after show.
 */
package com.cylaro.ughealth.activities.quickstatistics.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.tools.base.BaseDialog;

/**
 * 显示一条记录里“其他”的文字内容，点关闭或对话框外面时关闭。
 */
public class TypeOthersDialog extends BaseDialog implements View.OnClickListener {

    private TextView contentTv;

    public TypeOthersDialog(Context context) {
        super(context, R.style.dialogTheme);
        setContentView(R.layout.dialog_statistics_type_others);
        setCanceledOnTouchOutside(true);
        contentTv = (TextView) findViewById(R.id.others_content);
        // The close button is the only view given this listener, so onClick dismisses without
        // checking which view was tapped.
        findViewById(R.id.close).setOnClickListener(this);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
