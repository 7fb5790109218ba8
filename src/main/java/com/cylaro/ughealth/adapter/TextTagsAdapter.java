package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.moxun.tagcloudlib.view.TagsAdapter;

/**
 * Text tags of the portrait clouds (past or current). An empty value shows a placeholder tag; a tap
 * on any tag reports the cloud (isOld) and the tag's text to the OnPortraitClickListener.
 */
public class TextTagsAdapter extends TagsAdapter {
    private boolean isOld;
    private OnPortraitClickListener onPortraitClickListener;
    private String[] datas;

    public TextTagsAdapter(boolean isOld, OnPortraitClickListener onPortraitClickListener, String[] datas) {
        this.isOld = isOld;
        this.onPortraitClickListener = onPortraitClickListener;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.length;
    }

    @Override
    public View getView(Context context, final int position, ViewGroup parent) {
        TextView tv = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                context.getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // 空值也显示一个标签，点击后提示去填写
        tv.setText(TextUtils.isEmpty(datas[position]) ? "？" : datas[position]);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPortraitClickListener.onPortraitClick(isOld, datas[position]);
            }
        });
        return tv;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    /**
     * The values carry no weight, so every tag counts the same and they keep their order.
     */
    @Override
    public int getPopularity(int position) {
        return 0;
    }

    @Override
    public void onThemeColorChanged(View view, int themeColor) {
        ((TextView) view).setTextColor(themeColor);
    }
}
