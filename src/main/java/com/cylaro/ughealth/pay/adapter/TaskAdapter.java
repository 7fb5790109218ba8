/*
 * Binds TaskBean records into rows of item_list_task by filling in MyBaseAdapter's hooks: the
 * layout id, a TaskHolder built from a row view, and a display step that hands one TaskBean to the
 * holder.
 */
package com.cylaro.ughealth.pay.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.pay.Bean.TaskBean;

import java.util.List;

public class TaskAdapter extends MyBaseAdapter<TaskBean, TaskAdapter.TaskHolder> {

    /**
     * @param mActivity 上下文
     */
    public TaskAdapter(@Nullable List<TaskBean> mData, @NonNull Context mActivity) {
        super(mData, mActivity);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_list_task;
    }

    @Override
    protected void displayData(int position, @NonNull TaskHolder holder, @NonNull TaskBean taskBean) {
        holder.show(position, taskBean);
    }

    @NonNull
    @Override
    protected TaskHolder getHolder(int position, View convertView) {
        // Builds a fresh TaskHolder around the given view; the holder's constructor searches that
        // view for the four text views.
        return new TaskHolder(convertView);
    }

    /**
     * Looks up the four text views once in its constructor, after the base holder is set up with
     * the same root view.
     */
    class TaskHolder extends MyBaseAdapter.BaseViewHolder {
        private TextView taskName;
        private TextView taskDescription;
        private TextView taskScore;
        private TextView taskDo;
        public TaskHolder(View root) {
            super(root);

            //绑定视图
            taskName = (TextView) root.findViewById(R.id.taskName);
            taskDescription = (TextView) root.findViewById(R.id.taskDescription);
            taskScore = (TextView) root.findViewById(R.id.taskScore);
            taskDo = (TextView) root.findViewById(R.id.taskDo);
        }

        /**
         * Copies name, description, score and action text from the bean into the cached views.
         */
        public void show (int position, TaskBean taskBean) {
            taskName.setText(taskBean.getTaskName());
            taskDescription.setText(taskBean.getDescription());
            taskScore.setText(taskBean.gettaskScore());
            taskDo.setText(taskBean.gettaskDo());
        }
    }
}
