/*
 * Binds reminder records to list rows, each showing a name and an on/off toggle, and reports
 * toggle changes through one registered callback. getView inflates or reuses a row, and
 * ViewHolder.initData sets the toggle from the record's power flag before attaching a listener.
 * That listener forwards the new state together with the record id. The callback must be
 * registered with setRemindClickListener before the user flips any toggle.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.base.BbaseAdapter;
import com.cylaro.ughealth.bean.TimeRecordsBean;

import java.util.List;

public class RemindAdapter extends BbaseAdapter<TimeRecordsBean> {

    /**
     * Shared by every row; it receives (newState, recordId) whenever the user flips a toggle.
     */
    private OnRemindListener onRemindListener;

    public RemindAdapter(Context context, List<TimeRecordsBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A newly inflated row stores its holder as the view tag, so a recycled row gets the same
        // holder back without repeating the findViewById lookups.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.remind_list_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TimeRecordsBean timeRecordsBean = datas.get(position);
        viewHolder.initData(timeRecordsBean, position);
        return convertView;
    }

    public class ViewHolder {

        TextView nameTextView;
        ToggleButton remindToggleButton;

        public ViewHolder(View convertView) {
            nameTextView = (TextView) convertView.findViewById(R.id.name_TextView);
            remindToggleButton = (ToggleButton) convertView.findViewById(R.id.remind_ToggleButton);
        }

        public void initData(TimeRecordsBean timeRecordsBean, int position) {

            // These are final because the anonymous listener below captures them; id is the value
            // the callback receives for this row.
            final String name = timeRecordsBean.getName();
            final boolean power = timeRecordsBean.isPower();
            final int id = timeRecordsBean.getId();
            nameTextView.setText(name);
            Log.e("===========", "=====power=====" + power);
            // Detach the listener of a recycled row so setting the state does not report it
            remindToggleButton.setOnCheckedChangeListener(null);
            if (power == true) {
                remindToggleButton.setChecked(true);
            } else {
                remindToggleButton.setChecked(false);
            }
            // A new listener is attached on every binding, so a recycled row reports the id of the
            // record it now shows, not the earlier one.
            remindToggleButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        onRemindListener.onRemind(true, id);
                    } else {
                        onRemindListener.onRemind(false, id);
                    }
                }
            });
        }
    }

    public interface OnRemindListener {
        void onRemind(boolean power, int id);
    }

    /**
     * Replaces any earlier callback; one listener serves all rows.
     */
    public void setRemindClickListener(OnRemindListener onClickListener) {
        this.onRemindListener = onClickListener;
    }
}
