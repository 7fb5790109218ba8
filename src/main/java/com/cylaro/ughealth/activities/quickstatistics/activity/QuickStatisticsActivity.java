/*
 * Lets the user pick a quick-statistics type from two grids, one of system types and one of
 * user-defined types, or create and delete user-defined types, and then opens the record screen
 * for the chosen type. The QuickStatisticsMP model is built with this activity as its view. It
 * delivers the lists through showSystemGrid and showUserDefineGrid, and it reports add, delete and
 * button-state results through the other view callbacks. Each successful add or delete reloads
 * both lists from the model. When the record screen returns with its finished flag set, this
 * screen closes too.
 */
package com.cylaro.ughealth.activities.quickstatistics.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.quickstatistics.adapter.QuickStatisticsTypeAdapter;
import com.cylaro.ughealth.activities.quickstatistics.bean.StatisticalPatternBean;
import com.cylaro.ughealth.activities.quickstatistics.bean.StatisticsTypeBean;
import com.cylaro.ughealth.activities.quickstatistics.model.QuickStatisticsMP;
import com.cylaro.ughealth.activities.quickstatistics.view.TypeBeanAddView;
import com.cylaro.ughealth.activities.quickstatistics.view.TypeDeleteDialog;
import com.cylaro.ughealth.activities.tools.base.BaseActivity;
import com.cylaro.ughealth.activities.tools.bean.LayoutModuleBean;
import com.cylaro.ughealth.baseview.NestedGridView;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class QuickStatisticsActivity extends BaseActivity implements QuickStatisticsMP.QuickStatisticsView, View.OnClickListener, TypeBeanAddView.OnProcessListener, AdapterView.OnItemClickListener, TypeDeleteDialog.OnDeleteListener {

    /**
     * Request code for the record-add screen; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_RECORD_ADD = 1009;
    private NestedGridView systemDefinedGridView, userDefinedGridView;
    private QuickStatisticsMP model;
    private ScrollView scrollView;
    private TextView today;
    private View addBtn, delete;
    private RelativeLayout container;
    private QuickStatisticsTypeAdapter systemDefinedAdapter, userDefinedAdapter;
    /**
     * Inline form for a new type. It is non-null only while it sits in the container, and
     * removeAddView sets it back to null.
     */
    private TypeBeanAddView addView;
    /**
     * Last user-defined list the model delivered. delete does nothing until this is set, and the
     * delete dialog receives this same list object.
     */
    private List<StatisticsTypeBean> userTypeBeanList;

    @NonNull
    @Override
    protected String getLayoutCode() {
        // Read from the "layoutCode" extra that start puts in; when start got a null moudle, the
        // intent carries no such extra.
        return getIntent().getStringExtra("layoutCode");
    }

    @Override
    protected void confirmLayoutInfo(@Nullable LayoutModuleBean moduleBean) {

    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    protected void beforeSetContentView() {
        // Resize mode lets the window shrink when the keyboard opens, so the add form placed low
        // in the scroll view can be brought into view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        setShouldLoadLayoutInfo(false);
        delete = findViewById(R.id.statistics_delete);
        addBtn = findViewById(R.id.statistics_add_btn);
        today = (TextView) findViewById(R.id.statistics_today);
        userDefinedGridView = (NestedGridView) findViewById(R.id.statistics_userDefinedGrid);
        systemDefinedGridView = (NestedGridView) findViewById(R.id.statistics_systemGrid);
        container = (RelativeLayout) findViewById(R.id.statistics_container);
        scrollView = (ScrollView) findViewById(R.id.statistics_scrollView);
        ((TextView) findViewById(R.id.title)).setText("选择名称");
        // Header shows today's date as year, month and day, followed by the Chinese unit
        // characters.
        today.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日", Calendar.getInstance(Locale.CHINA)));
        findViewById(R.id.back_image).setOnClickListener(this);
        // The model is created last, after every view its callbacks update has been looked up.
        model = new QuickStatisticsMP(this);
    }

    public static void start(Context context, @Nullable Moudle moudle) {
        Intent starter = new Intent(context, QuickStatisticsActivity.class);
        if (moudle != null) {
            starter.putExtra("title", moudle.getAppLayoutName());
            starter.putExtra("layoutCode", moudle.getAppLayoutCode());
            starter.putExtra("layoutId", moudle.getAppLayoutId());
        } else {
            // With a null moudle only an error is logged; the screen still opens, without any
            // extras.
            LogUtil.e(QuickStatisticsActivity.class.getName(), "moudle == null");
        }
        context.startActivity(starter);
    }

    public void delete(View view) {
        // Until showUserDefineGrid has run there is no list to offer, so the tap is ignored.
        if (userTypeBeanList != null) {
            TypeDeleteDialog deleteDialog = new TypeDeleteDialog(this, userTypeBeanList);
            deleteDialog.setOnDeleteListener(this);
            deleteDialog.show();
        }
    }

    public void addUserDefined(View view) {
        // The null check stops a second form from being added while one is shown. removeAddView
        // clears the field, so the next tap builds a fresh form.
        if (addView == null) {
            addView = new TypeBeanAddView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The form is placed below the system grid inside the RelativeLayout container.
            params.addRule(RelativeLayout.BELOW, R.id.statistics_systemGrid);
            addView.setLayoutParams(params);
            container.addView(addView);
            // Scrolling is posted rather than done now, so it runs after the new view is laid out
            // and the scroll range includes it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
            addView.setOnProcessListener(this);
        }
    }

    @Override
    public void showUserDefineGrid(List<StatisticsTypeBean> typeBeanList) {
        userTypeBeanList = typeBeanList;
        // The adapter and the click listener are set up once; later loads only swap the data in.
        if (userDefinedAdapter == null) {
            userDefinedAdapter = new QuickStatisticsTypeAdapter(typeBeanList, this);
            userDefinedGridView.setAdapter(userDefinedAdapter);
            userDefinedGridView.setOnItemClickListener(this);
        } else
            userDefinedAdapter.resetData(typeBeanList);
    }

    @Override
    public void whenLoadListFailed() {

    }

    @Override
    public void showSystemGrid(List<StatisticsTypeBean> typeBeanList) {
        if (systemDefinedAdapter == null) {
            systemDefinedAdapter = new QuickStatisticsTypeAdapter(typeBeanList, this);
            systemDefinedGridView.setAdapter(systemDefinedAdapter);
            systemDefinedGridView.setOnItemClickListener(this);
        } else systemDefinedAdapter.resetData(typeBeanList);
    }

    @Override
    public void deleteBtnEnable(boolean enable) {
        delete.setEnabled(enable);
    }

    @Override
    public void afterDelete(boolean deleteSuccess) {
        // Reloads so the user grid no longer shows the deleted type.
        if (deleteSuccess)
            model.loadData();
    }

    @Override
    public void afterAddUserDefinedType(boolean addSuccess, StatisticsTypeBean typeBean) {
        if (addSuccess) {
            // Opens the record screen for the new type, refreshes the grids so the type appears
            // among the user types, and removes the form so addUserDefined can build a new one.
            QuickStatisticsRecordAddActivity.start(this, typeBean, REQUEST_RECORD_ADD);
            model.loadData();
            removeAddView();
        }
    }

    @Override
    public void addBtnEnable(boolean enable) {
        addBtn.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtils.show(message, this);
    }

    @Override
    public void onConfirmAdd(String name, String unit, StatisticalPatternBean.PatternParams params) {
        // The name is checked against both adapters before any add. For example, typing a name
        // already shown in the system grid only shows the "name already exists" toast, and no add
        // request is made. A null adapter means that grid has not been filled yet, so it is
        // skipped.
        if ((systemDefinedAdapter != null && systemDefinedAdapter.contains(name)) || (userDefinedAdapter != null && userDefinedAdapter.contains(name)))
            ToastUtils.show("您输入的名称已有", this);
        else
            model.addType(name, unit, params);
    }

    private void removeAddView() {
        // Searches the container's children for the form and removes only the first match. The
        // loop stops there, so it never uses the indices that shift after the removal.
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = container.getChildAt(i);
            if (v instanceof TypeBeanAddView) {
                container.removeView(v);
                addView = null;
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatisticsTypeBean bean = null;
        // One listener serves both grids. The parent is compared by identity to pick the adapter
        // that owns the clicked position.
        if (parent == systemDefinedGridView)
            bean = systemDefinedAdapter.getItem(position);
        else if (parent == userDefinedGridView)
            bean = userDefinedAdapter.getItem(position);
        if (bean != null)
            QuickStatisticsRecordAddActivity.start(this, bean, REQUEST_RECORD_ADD);
    }

    @Override
    public void onDeleteSuccess() {
        // Deletion done through the dialog also reloads the lists from the model.
        model.loadData();
    }

    @Override
    public void onDeleteFailed() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only when the record screen returns RESULT_OK with "RecordAddFinished"
        // set to true; any other result leaves it open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_RECORD_ADD) {
            if (data.getBooleanExtra("RecordAddFinished", false))
                finish();
        }
    }
}
