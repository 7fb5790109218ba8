/*
 * Lists Instruction entries as rows showing a serial number and a title, with a bottom divider on
 * the last row only and bold text for level 0 entries. Rows are recycled through an InsHolder in
 * the view tag, so each bind must set every visual property again.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.bean.Instruction;

import java.util.List;

public class InstrucionAdapter extends BaseAdapter {
    Context context;
    List<Instruction> instructionList;

    public InstrucionAdapter(Context context, List<Instruction> instructionList) {
        this.context = context;
        this.instructionList = instructionList;
    }

    @Override
    public int getCount() {
        return instructionList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InsHolder holder;
        if (convertView == null) {
            holder = new InsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_ins, null);
            holder.indexTv = (TextView) convertView.findViewById(R.id.indexTv);

            holder.itemTitleTv = (TextView) convertView.findViewById(R.id.itemTitleTv);

            holder.viewLine = convertView.findViewById(R.id.btmLine);
            convertView.setTag(holder);
        } else {
            holder = (InsHolder) convertView.getTag();
        }
        // Both values come from the entry at this position. The list must hold at least position +
        // 1 entries, which getCount ensures as long as the list is not changed in between.
        holder.indexTv.setText(instructionList.get(position).getSerialnumber());
        holder.itemTitleTv.setText(instructionList.get(position).getTitle());
        // With five entries, only position 4 shows the line. Every other row hides it, including
        // recycled rows that showed it before.
        if (position == instructionList.size() - 1) {
            holder.viewLine.setVisibility(View.VISIBLE);
        } else {
            holder.viewLine.setVisibility(View.GONE);
        }
        //父目录的子项标题和序号加粗，子目录不加粗
        if (instructionList.get(position).getLevels() == 0) {
            TextPaint tpIndex = holder.indexTv.getPaint();
            tpIndex.setFakeBoldText(true);

            TextPaint tpTitle = holder.itemTitleTv.getPaint();
            tpTitle.setFakeBoldText(true);
        } else {
            // Recycled rows keep their TextPaint, so without this reset a child entry bound into a
            // row that last showed a level 0 entry would stay bold.
            holder.indexTv.getPaint().setFakeBoldText(false);
            holder.itemTitleTv.getPaint().setFakeBoldText(false);
        }

        return convertView;
    }


    class InsHolder {
        TextView indexTv;
        TextView itemTitleTv;
        View viewLine;
    }
}
