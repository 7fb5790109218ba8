/*
 * Shows two fixed lists of point-earning tasks, daily and newcomer, built in code with no network
 * request. onCreateView finds both lists and makes the score text open ScoreLIstActivity. onStart
 * refills both backing lists and attaches a fresh TaskAdapter to each.
 */
package com.cylaro.ughealth.pay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.pay.Bean.TaskBean;
import com.cylaro.ughealth.pay.activity.ScoreLIstActivity;
import com.cylaro.ughealth.pay.adapter.TaskAdapter;
import com.cylaro.ughealth.utils.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends Fragment {

    NoScrollListView taskList;
    NoScrollListView rookieList;
    TextView scoresTv;
    TaskAdapter taskAdapter;
    TaskAdapter rookieAdapter;
    /**
     * These lists are created once per instance and reused on every start. The add methods clear
     * them first, so each start gives exactly three entries per list instead of piling up.
     */
    List<TaskBean> taskListBean = new ArrayList<>();
    List<TaskBean> rookieListBean = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_task, null);
        scoresTv = (TextView)v.findViewById(R.id.scoresTv);
        taskList = (NoScrollListView)v.findViewById(R.id.dailyTaskList);
        rookieList = (NoScrollListView)v.findViewById(R.id.rookieTaskList);

        scoresTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras; it only opens the score list screen.
                Intent intent = new Intent(getActivity(), ScoreLIstActivity.class);
                startActivity(intent);
            }
        });

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every start, after onCreateView has set the list views. The data is refilled
        // before the adapters are built, so each adapter gets all three entries.
        addDailyTaskData();
        addRookieTaskData();
        taskAdapter = new TaskAdapter(taskListBean, getActivity());
        taskList.setAdapter(taskAdapter);
        rookieAdapter = new TaskAdapter(rookieListBean, getActivity());
        rookieList.setAdapter(rookieAdapter);
    }

    private void addDailyTaskData() {

        taskListBean.clear();
        // In both lists only the first task is passed isDone true; the other two are passed false.
        taskListBean.add(addTaskData("签到", "签到送积分", "积分+2", "已签到", true));
        taskListBean.add(addTaskData("完成模块填写", "完成健康点滴记录模块", "积分+5", "未完成", false));
        taskListBean.add(addTaskData("分享", "分享app到朋友圈和微博", "积分+5", "未完成", false));
    }

    private void addRookieTaskData() {

        rookieListBean.clear();
        rookieListBean.add(addTaskData("绑定手机号", "首次绑定手机号码", "积分+5", "去绑定", true));
        rookieListBean.add(addTaskData("首次订阅", "首次订阅专栏,金额不限", "积分+10", "去订阅", false));
        rookieListBean.add(addTaskData("首次充值", "首次充值,金额不限", "积分+10", "去充值", false));
    }

    /**
     * Copies the five arguments into a new TaskBean with one setter each. The score and action
     * values are display strings, not numbers.
     */
    private TaskBean addTaskData(String taskName, String taskDes, String taskScore, String taskDo, boolean
            isDone) {

        TaskBean tmpBean = new TaskBean();

        tmpBean.setTaskName(taskName);
        tmpBean.setDescription(taskDes);
        tmpBean.settaskScore(taskScore);
        tmpBean.settaskDo(taskDo);
        tmpBean.setDone(isDone);

        return tmpBean;
    }

}
