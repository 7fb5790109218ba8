/*
 * Hosts the diary screen and decides whether to show the simple version inline or hand over to
 * DetailActivity. onCreate takes three ModuleItem extras: "moudle" feeds SimpleFragment,
 * "detailmoudle" feeds DetailFragment and DetailActivity, and "home" is the module whose layout
 * status picks the version. Each onResume requests two layout statuses; the "home" response calls
 * updateTabs, which switches views and may start DetailActivity and finish this one, and then
 * updateFragment, which hands the "moudle" status to SimpleFragment. Fragments are swapped by
 * hiding both and then adding or showing one inside R.id.fragment_frame.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.fragment.DetailActivity;
import com.cylaro.ughealth.fragment.DetailFragment;
import com.cylaro.ughealth.fragment.SimpleFragment;
import com.cylaro.ughealth.layout.LayoutStatus;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ActivityClose;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;

import retrofit2.Call;

/**
 * 日记
 */
public class DiaryActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView backImg;
    private Button saveBtn;
    private TextView detailTv;
    private TextView simpleTv;

    private Bundle bundle;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private DetailFragment detailFragment;
    private SimpleFragment simpleFragment;

    /**
     * Any of the three extras may be null if the caller left it out; onResume then skips the
     * matching request.
     */
    private ModuleItem moudle;
    private ModuleItem home;
    private ModuleItem detailmoudle;
    /**
     * Filled by loadLayoutStatus and read only by updateFragment.
     */
    private LayoutStatus layoutStatusList;
    /**
     * Filled by loadHomeStatus; isHandleSimple and isHandleDetail answer false while it is null.
     */
    private LayoutStatus homeStatusList;
    private LinearLayout titleLL;
    private TextView dairyTitleTv;

    /**
     * Set to the newest instance in onCreate.
     */
    public static DiaryActivity instance = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);
        ActivityClose.addActivity(DiaryActivity.this);
        home = (ModuleItem) getIntent().getSerializableExtra("home");
        moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
        detailmoudle = (ModuleItem) getIntent().getSerializableExtra("detailmoudle");
        instance = DiaryActivity.this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the activity returns to the foreground, so both requests repeat and the
        // tabs are worked out again each time.
        if (moudle != null) {
            loadLayoutStatus(moudle.getAppLayoutCode());
        }
        if (home != null) {
            LogUtil.i("Diary","appLayoutCode = "+home.getAppLayoutCode());
            loadHomeStatus(home.getAppLayoutCode());
        }
    }

    /**
     * 找控件
     */
    public void initView() {
        dairyTitleTv = (TextView) findViewById(R.id.dairyTitle);
        titleLL = (LinearLayout) findViewById(R.id.titleLL);
        backImg = (ImageView) findViewById(R.id.diary_back_image);
        backImg.setOnClickListener(this);
        detailTv = (TextView) findViewById(R.id.diary_detail_tv);
        detailTv.setOnClickListener(this);
        simpleTv = (TextView) findViewById(R.id.diary_simple_tv);
        simpleTv.setOnClickListener(this);
        saveBtn = (Button) findViewById(R.id.diary_button);
        saveBtn.setOnClickListener(this);
        // Used by hideFragments and setFragment, which each begin and commit their own
        // transaction.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Fragments that the FragmentManager restores are attached here before this activity
        // creates any, so keeping them lets setFragment show them instead of adding a second copy;
        // only the first of each type is kept.
        if (detailFragment == null && fragment instanceof DetailFragment) {
            detailFragment = (DetailFragment) fragment;
        } else if (simpleFragment == null && fragment instanceof SimpleFragment) {
            simpleFragment = (SimpleFragment) fragment;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diary_back_image:
                finish();
                break;
            case R.id.diary_detail_tv:      // 详细
                // As the handlers pair them, tapping the detail label shows the simple fragment
                // and tapping the simple label opens DetailActivity.
                changeToSimple();
                setFragment(1);
                break;
            case R.id.diary_simple_tv:      // 简单
                changeToDetail();
                gotoDetail();
                break;
            case R.id.diary_button:         // 保存
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     */
    private void hideFragments() {
        // Commits its own transaction; setFragment then opens a new one, so the hide and the show
        // are two separate commits.
        transaction = fragmentManager.beginTransaction();
        if (detailFragment != null) {
            transaction.hide(detailFragment);
        }
        if (simpleFragment != null) {
            transaction.hide(simpleFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 跳转到详细版
     */
    private void gotoDetail() {
        Intent intent = new Intent(DiaryActivity.this, DetailActivity.class);
        intent.putExtra("moudle", detailmoudle);
        startActivity(intent);
    }

    private void updateTabs(){
        // The two checks run in order, and the second overrides the first. If both codes are
        // usable, detailTv ends disabled, so the else branch starts DetailActivity and finishes
        // this activity. If only the simple code is usable, SimpleFragment is shown. If neither
        // matches, detailTv keeps whatever state the layout or earlier clicks left.
        if(isHandleSimple()){
            simpleTv.setEnabled(false);
            detailTv.setEnabled(true);
            titleLL.setVisibility(View.GONE);
            dairyTitleTv.setVisibility(View.VISIBLE);
            dairyTitleTv.setText("详细版");

        }
        if(isHandleDetail()){
            simpleTv.setEnabled(true);
            detailTv.setEnabled(false);
            titleLL.setVisibility(View.GONE);
            dairyTitleTv.setVisibility(View.VISIBLE);
            dairyTitleTv.setText("简单版");

        }
        if(detailTv.isEnabled()){
            changeToSimple();
            setFragment(1);
        }else {
            changeToDetail();
            gotoDetail();
            finish();
        }
    }

    private boolean isHandleDetail(){
        if(homeStatusList==null){
            return false;
        }
        // Looks for an entry with code "A001014" whose usable flag is 1; getData must not return
        // null.
        for (int i = 0 ; i < homeStatusList.getData().size() ; i ++){
            if(homeStatusList.getData().get(i).getAppLayoutCode().equals("A001014") && homeStatusList.getData().get(i).getAppLayoutUsable()==1){
                return true;
            }
        }
        return false;
    }

    private boolean isHandleSimple(){
        if(homeStatusList==null){
            return false;
        }
        for (int i = 0 ; i < homeStatusList.getData().size() ; i ++){
            // Same scan as isHandleDetail, for code "A001002".
            if(homeStatusList.getData().get(i).getAppLayoutCode().equals("A001002") && homeStatusList.getData().get(i).getAppLayoutUsable()==1){
                return true;
            }
        }
        return false;
    }

    // 根据position展示fragment
    private void setFragment(int index) {
        // Hides both fragments first so only the one shown below is visible; index 0 shows
        // DetailFragment, 1 shows SimpleFragment, and any other index leaves both hidden.
        hideFragments();
        transaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0:
                // Created once with its module in the arguments; later calls only show the
                // existing instance, so its arguments are never set again.
                if (detailFragment == null) {
                    detailFragment = new DetailFragment();
                    bundle = new Bundle();
                    bundle.putSerializable("moudle", detailmoudle);
                    detailFragment.setArguments(bundle);
                    transaction.add(R.id.fragment_frame, detailFragment);

                } else {
                    transaction.show(detailFragment);
                }
                break;
            case 1:
                if (simpleFragment == null) {
                    simpleFragment = new SimpleFragment();
                    bundle = new Bundle();
                    bundle.putSerializable("moudle", moudle);
                    simpleFragment.setArguments(bundle);
                    transaction.add(R.id.fragment_frame, simpleFragment);
                } else {
                    transaction.show(simpleFragment);
                }
                break;
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 改变状态到简单版
     */
    private void changeToDetail() {
        detailTv.setSelected(false);
        simpleTv.setEnabled(true);
        simpleTv.setSelected(true);
    }

    /**
     * 改变到详细版本
     */
    private void changeToSimple() {
        simpleTv.setSelected(false);
        detailTv.setEnabled(true);
        detailTv.setSelected(true);
        // INVISIBLE hides the save button but keeps its space in the layout.
        saveBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取简单版的layout布局
     *
     * @param moduleCode
     */
    private void loadLayoutStatus(String moduleCode) {
        // Asks for today's layout status of the given module; the result is stored and handed
        // to SimpleFragment, whichever of the two status answers comes last.
        Call<BaseObjectModel<LayoutStatus>> call = NetworkRequest.getInstance().getLayoutStatus(MyApp.getAccesstoken(), CalendarUtils.formatTodayByDefault(), moduleCode, MyApp.getApp().getUserKey());
        final NetUtils<BaseObjectModel<LayoutStatus>> netUtils = new NetUtils<>(DiaryActivity.this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<LayoutStatus>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<LayoutStatus> legwearBeanBaseObjectModel) {
                // A null body or a non-zero status counts as a failure, and layoutStatusList keeps
                // its previous value.
                if (legwearBeanBaseObjectModel != null && legwearBeanBaseObjectModel.status == 0) {
                    layoutStatusList = legwearBeanBaseObjectModel.getObject();
                    updateFragment();
                } else {
                    ToastUtils.showToastShort(" 数据加载异常");
                    LogUtil.e("DiaryActivity","status==0");
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("数据加载异常");
                LogUtil.e("DiaryActivity","loadLayoutStatus Failure");
            }
        });
    }

    private void loadHomeStatus(String moduleCode) {
        LogUtil.i("DiaryActivity","moduleCode = "+moduleCode);
        Call<BaseObjectModel<LayoutStatus>> call = NetworkRequest.getInstance().getLayoutStatus(MyApp.getAccesstoken(), CalendarUtils.formatTodayByDefault(), moduleCode, MyApp.getApp().getUserKey());
        final NetUtils<BaseObjectModel<LayoutStatus>> netUtils = new NetUtils<>(DiaryActivity.this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<LayoutStatus>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<LayoutStatus> legwearBeanBaseObjectModel) {
                if (legwearBeanBaseObjectModel != null && legwearBeanBaseObjectModel.status == 0) {
                    // homeStatusList must be set before updateTabs reads it.
                    homeStatusList = legwearBeanBaseObjectModel.getObject();
                    updateTabs();
                    updateFragment();
                } else {
                    ToastUtils.showToastShort("数据加载异常");
                    LogUtil.e("DiaryActivity","loadHomeStatus==0");
                    LogUtil.e("DiaryActivity", "userKey = "+MyApp.getApp().getUserKey());
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("数据加载异常");
                LogUtil.e("DiaryActivity","loadHomeStatus Failure");
            }
        });
    }

    private void updateFragment() {
        // Passes layoutStatusList as it stands, which is null if the loadLayoutStatus response has
        // not arrived yet; nothing is passed when there is no SimpleFragment.
        if (simpleFragment != null) {
            simpleFragment.update(layoutStatusList);
        }
    }
}
