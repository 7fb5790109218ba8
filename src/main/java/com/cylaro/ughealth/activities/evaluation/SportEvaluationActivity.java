/*
 * Shows a three-column grid of sport modules for the ModuleItem passed in the "moudle" intent
 * extra, and opens SportListActivity for the module the user picks. onCreate first renders any
 * layout already cached under that module's layout code, then asks LayoutManager to refresh it.
 * onRefreshComplete rebuilds the grid from the cache. Grid taps come back through
 * UIAdapter.OnUIMoudleClick to onMoudleClick.
 */
package com.cylaro.ughealth.activities.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.GridView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.SportListActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutManager;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.OnRefreshLayoutListener;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.questionnaire.activities.BaseActivtiy;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.Calendar;

import retrofit2.Call;

/**
 * 运动健身主页
 */
public class SportEvaluationActivity extends BaseActivtiy implements OnRefreshLayoutListener, UIAdapter.OnUIMoudleClick {

    private ModuleItem moudle;
    private Moudle layoutMoudle;
    private GridView gridView;
    /**
     * Set when the grid is built, so the date sent with each click is the time of the last
     * initView call, not the time of the click.
     */
    private Calendar calendar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sport_evaluation_layout);


        if (getIntent() != null && getIntent().hasExtra("moudle")) {
            moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
        }
        // Runs before the network refresh so that a layout cached on an earlier visit appears at
        // once; the refresh calls it again later.
        initView();
        String title=moudle.getAppLayoutName();
        LogUtil.i("SportEvaluationActivity", "title = " + title);

        initHeader(moudle.getAppLayoutName());

        loadEvaluation();

    }

    /**
     * 加载运动健身模块 -> 获取数据
     */
    private void loadEvaluation() {

        if (moudle != null) {
            // The request includes LayoutManager's last number for this layout code, and the same
            // LayoutManager call delivers the result to this activity as listener.
            Call<BaseObjectModel<Layout>> call = NetworkRequest.getInstance().healthSportTest(MyApp.getAccesstoken(), LayoutManager.getManager().getLastNo(moudle.getAppLayoutCode()));
            LayoutManager.getManager().refreshLayout(this, call, moudle.getAppLayoutCode(), this);
        }

    }

    private void initView() {

        Layout layoutCache = LayoutManager.getManager().getLayout(moudle.getAppLayoutCode());

        if (layoutCache != null)
            layoutMoudle = layoutCache.getMoudleData();

        if (layoutMoudle != null) {

            calendar = Calendar.getInstance();

            gridView = (GridView) findViewById(R.id.grid);

            gridView.setNumColumns(3);

            // A new adapter is created on every initView call and replaces the previous one on the
            // grid.
            UIAdapter uiAdapter = new UIAdapter(this, layoutMoudle.getMoudles(), "sports");

            uiAdapter.setSpecial(true);

            uiAdapter.setOnUIMoudleClick(this);

            gridView.setAdapter(uiAdapter);

        }

    }

    @Override
    public void onRefreshComplete(Layout layout) {
        // Ignores the passed layout and rebuilds from the cache through initView.
        initView();
    }

    @Override
    public void onRefreshFilure() {

    }

    @Override
    public void onMoudleClick(int position, Moudle moudle) {
        if (moudle != null) {
            LogUtil.i("SportEvaAct", "moudle.layoutUsable = " + moudle.getAppLayoutUsable());
            // A usable value of 0 blocks the module and shows its remark in a dialog; any other
            // value opens the sport list.
            if (moudle.getAppLayoutUsable() == 0) {
                new AlertDialog(this, moudle.getAppLayoutRemark()).show();
            } else {

                //获取多有的运动
                Intent intent = new Intent(this, SportListActivity.class);
                // The clicked Moudle is wrapped in a new ModuleItem under the same "moudle" key
                // and type that this activity reads in onCreate.
                intent.putExtra("moudle", new ModuleItem(moudle));
                intent.putExtra("hasReport", true);
                intent.putExtra("date", CalendarUtils.formatCalenderByDefault(calendar));
                LogUtil.i("SportEvaAct", "moudle.layoutName = " + new ModuleItem(moudle).getAppLayoutName());
                LogUtil.i("SportEvaAct", "moudle = " + new ModuleItem(moudle));
                LogUtil.i("SportEvaAct", "date = " + CalendarUtils.formatCalenderByDefault(calendar));
                startActivity(intent);
            }
        }
    }
}
