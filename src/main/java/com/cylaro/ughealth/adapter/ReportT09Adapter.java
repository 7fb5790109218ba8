/*
 * Renders rows of strings in which every entry but the last becomes an equally weighted centred
 * cell, and the last holds extra text for an "other" button. When that text is empty the button is
 * greyed out and disabled. Otherwise it is enabled and opens a TypeOthersDialog that shows the
 * text. Cells are rebuilt on every binding, and the weight of the cell container follows the
 * number of cells.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.quickstatistics.view.TypeOthersDialog;

import java.util.List;

public class ReportT09Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Each inner list needs at least one element, because the last one is always read as the extra
     * text.
     */
    private List<List<String>> data;

    public ReportT09Adapter(Context cxt, List<List<String>> data) {
        this.mContext = cxt;
        layoutInflater = LayoutInflater.from(cxt);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.report_t09_item_layout, null);
            viewHolder.setT09value((LinearLayout) convertView.findViewById(R.id.t09value));
            viewHolder.setOtherbtn((RelativeLayout) convertView.findViewById(R.id.otherbtn));
            viewHolder.setOther_TextView((TextView) convertView.findViewById(R.id.other_TextView));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final List<String> item = data.get(position);
        // A recycled row still holds the previous row's cells, so they are removed before new ones
        // are added.
        viewHolder.getT09value().removeAllViews();

        // For ["A", "B", "note"], cells "A" and "B" are added and "note" goes to the button.
        for (int i = 0; i < item.size() - 1; i++) {
            String tt = item.get(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER;
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.report_detail_t17_text_layout, null, false);
            textView.setText(tt);
            textView.setGravity(Gravity.CENTER);
            viewHolder.getT09value().addView(textView, layoutParams);
        }

        // TextUtils.isEmpty treats null and "" the same, so both disable the button.
        if (TextUtils.isEmpty(item.get(item.size() - 1))) {
            viewHolder.getOther_TextView().setBackgroundResource(R.drawable.btn_bg_8);
            // Disabling the button blocks taps, so no dialog opens for a row without extra text;
            // the background and the text colour give the disabled look.
            viewHolder.getOtherbtn().setEnabled(false);
            viewHolder.getOther_TextView().setTextColor(Color.rgb(176, 176, 176));
        } else {
            viewHolder.getOther_TextView().setBackgroundResource(R.drawable.btn_bg_3);
            // The button is re-enabled explicitly because an earlier binding of a recycled row may
            // have disabled it.
            viewHolder.getOtherbtn().setEnabled(true);
            viewHolder.getOther_TextView().setTextColor(
                    mContext.getResources().getColor(R.color.nouri_tv_tomorow));

            // The listener captures this binding's item, so the dialog shows the text of the row
            // currently displayed.
            viewHolder.getOtherbtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TypeOthersDialog typeOthersDialog = new TypeOthersDialog(mContext);
                    typeOthersDialog.setContent(item.get(item.size() - 1));
                    typeOthersDialog.show();
                }
            });
        }

        // Width 0 with a weight equal to the cell count sizes the cell area in proportion within
        // its parent; the example row gets weight 2.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = item.size() - 1;
        viewHolder.getT09value().setLayoutParams(layoutParams);
        viewHolder.getT09value().setGravity(Gravity.CENTER);
        return convertView;
    }

    /**
     * Holds the cell container, the button wrapper that receives clicks, and the text view that
     * shows the button state.
     */
    private class ViewHolder {
        private LinearLayout t09value;
        private RelativeLayout otherbtn;
        private TextView other_TextView;

        public LinearLayout getT09value() {
            return t09value;
        }

        public void setT09value(LinearLayout t09value) {
            this.t09value = t09value;
        }

        public RelativeLayout getOtherbtn() {
            return otherbtn;
        }

        public void setOtherbtn(RelativeLayout otherbtn) {
            this.otherbtn = otherbtn;
        }

        public TextView getOther_TextView() {
            return other_TextView;
        }

        public void setOther_TextView(TextView other_TextView) {
            this.other_TextView = other_TextView;
        }
    }

}
