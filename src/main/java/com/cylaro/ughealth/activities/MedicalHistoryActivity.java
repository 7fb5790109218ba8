/*
 * Shows the medical-record modules of the ModuleItem passed as the "moudle" extra as tabs over a
 * ViewPager. onCreate asks LayoutManager to refresh the layout with this activity as listener.
 * onRefreshComplete then reads the cached Layout's module data, and initView builds the adapter
 * and tabs and may show an introduction. The introduction text is fetched once into the static
 * MyApp.MedicalHistoryBean. It opens automatically only until a per-user preference flag is set,
 * and a draggable floating icon opens it on demand. A receiver for the "ChooseDateDone" broadcast,
 * registered in onCreate and removed in onDestroy, adds a questionnaire fragment into the pager's
 * container.
 */
package com.cylaro.ughealth.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.MedicalHistoryPagerAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.DragView;
import com.cylaro.ughealth.bean.IntroduceBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutManager;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.OnRefreshLayoutListener;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.Interfaces;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.activities.BaseActivtiy;
import com.cylaro.ughealth.questionnaire.fragment.QuestionniareFragment;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;

import retrofit2.Call;

public class MedicalHistoryActivity extends BaseActivtiy implements View.OnClickListener, OnRefreshLayoutListener {
    private TabLayout medicalTabs;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    private MedicalHistoryPagerAdapter adapter;
    private ImageView backImg;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private Button commitBtn;
    private TextView titleTv;
    private Intent intent;
    private RelativeLayout rootlayout;
    private DragView drawView;
    private ImageView introImg;
    private Dialog dialog;
    private TextView et;
    private Button skipBtn;
    private ModuleItem moduleItem;
    private String titleString;
    /**
     * Module tree from the refreshed layout; stays null until onRefreshComplete finds a cached
     * layout, and initView does nothing while it is null.
     */
    private Moudle layoutMoudle;
    private boolean isFirst;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_history);
        manager = getSupportFragmentManager();
        medicalTabs = (TabLayout) findViewById(R.id.medical_tabLayout);
        LinearLayout linearLayout = (LinearLayout) medicalTabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText(titleString);
        introImg = (ImageView) findViewById(R.id.medical_history_introduce_image);
        introImg.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.medical_pager);
        // Keeps three pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        intent = getIntent();
        // The intent must carry a ModuleItem under this key; the next lines read its name and code
        // without a null check.
        moduleItem = (ModuleItem) intent.getSerializableExtra("moudle");

        commitBtn = (Button) findViewById(R.id.commit_btn);
        manager = getSupportFragmentManager();
        LogUtil.i("MedicalHisActivity", "layoutName = " + moduleItem.getAppLayoutName());
        titleString = moduleItem.getAppLayoutName();
        rootlayout = (RelativeLayout) findViewById(R.id.rootlayout);
        drawView = new DragView(this);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.instruction);
        int dis = CommonUtils.dpToPx(this, 10);
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Places the icon 10dp from the right edge. It sits above the bottom by its own height
        // plus the fixed pixel offsets and 40dp.
        drawView.setPic(bitmap, screenWidth - bitmap.getWidth() - dis, screenHeight - 80 - bitmap.getHeight() - 160 - CommonUtils.dpToPx(this, 40));
        rootlayout.addView(drawView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the text is not cached yet, the fetch shows the dialog only if this user
                // has not seen it, so a tap at that point may show nothing.
                if (MyApp.MedicalHistoryBean == null) {
                    getIntroduceContent(moduleItem.getAppLayoutCode());
                } else {
                    showDialog(MyApp.MedicalHistoryBean);
                }
            }

        });
        initView();

        getMedicalReportData();
        getReceiver();
    }

    private void getReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ChooseDateDone");
        // Registered in onCreate and unregistered in onDestroy, so broadcasts arrive for the whole
        // lifetime of the activity, even while it is in the background.
        registerReceiver(dateReceiver, filter);
    }

    private BroadcastReceiver dateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("MedicalHisActivity", "收到广播");
            transaction = manager.beginTransaction();
            // Every broadcast adds another new fragment into the pager's container;
            // commitAllowingStateLoss lets this run even after the activity has saved its state.
            transaction.add(R.id.medical_pager, QuestionniareFragment.newInstance(moduleItem, 0));
            transaction.commitAllowingStateLoss();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(dateReceiver);
    }

    /**
     * Called from onCreate, where layoutMoudle is still null and nothing happens, and again from
     * onRefreshComplete once the layout data exists.
     */
    private void initView() {
        if (layoutMoudle != null) {
            initHeader(layoutMoudle.getAppLayoutName());
            // A missing cache triggers a fetch whose callback decides on the dialog; with a cache
            // the seen flag decides directly.
            if (MyApp.MedicalHistoryBean == null) {
                getIntroduceContent(moduleItem.getAppLayoutCode());
            } else {
                if (!isIntroduce()) {
                    showDialog(MyApp.MedicalHistoryBean);
                }
            }
            adapter = new MedicalHistoryPagerAdapter(getSupportFragmentManager(), layoutMoudle.getMoudles());
            viewPager.setAdapter(adapter);
            // Converts 4dp to pixels for the gap between pages.
            final int pageMargin = (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                            getResources().getDisplayMetrics());
            viewPager.setPageMargin(pageMargin);
            // Tabs are bound to the pager first, then refilled from the adapter and made
            // scrollable so many modules fit in one row.
            medicalTabs.setupWithViewPager(viewPager);
            medicalTabs.setTabsFromPagerAdapter(adapter);
            medicalTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.commit_btn:
                intent = new Intent(this, ReportActivity.class);
                intent.putExtra("reportTitle", "我的病历");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The seen flag is written before the dialog appears, so merely showing it once stops later
     * automatic display; the key joins the user key with "MedicalHistory", making it per user.
     */
    private void showDialog(IntroduceBean introduceBean) {
        SharedPreferences.Editor editor = MyApp.getApp().getPreferences().edit();
        editor.putBoolean(MyApp.getApp().getUserKey() + "MedicalHistory", true);
        editor.apply();
        dialog = new Dialog(this, R.style.dialogTheme);
        dialog.setContentView(R.layout.introduce_dialog_layout_2);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView tv = (TextView) dialog.findViewById(R.id.introduce_title);
        tv.setText(R.string.introduce);
        et = (TextView) dialog.findViewById(R.id.introduce_content_tv);
        et.setText(introduceBean.getContent());
        skipBtn = (Button) dialog.findViewById(R.id.skip);
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawView != null) {
                    // Clears the floating icon's isShow flag when the user skips, then closes the
                    // dialog.
                    drawView.isShow = false;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取病历数据
     */
    private void getMedicalReportData() {
        Interfaces instance = NetworkRequest.getInstance();
        MyApp.getApp();
        // The request carries the last number LayoutManager holds for this layout code.
        // refreshLayout gets this activity as its OnRefreshLayoutListener, and onRefreshComplete
        // then builds the pager.
        Call<BaseObjectModel<Layout>> call = instance.getMedicalRecord(MyApp.getAccesstoken(), LayoutManager.getManager().getLastNo(moduleItem.getAppLayoutCode()));
        LogUtil.i("MedicalHistoryActivity", "latestNo = " + LayoutManager.getManager().getLastNo(moduleItem.getAppLayoutCode()));
        LayoutManager.getManager().refreshLayout(this, call, moduleItem.getAppLayoutCode(), this);
        LogUtil.i("MedicalHistoryActivity", "type = " + moduleItem.getAppLayoutCode());
    }

    private void getIntroduceContent(String layoutCode) {
        Interfaces instance = NetworkRequest.getInstance();
        MyApp.getApp();
        Call<BaseObjectModel<IntroduceBean>> call = instance.getIntroduce(MyApp.getAccesstoken(), layoutCode);
        NetUtils<BaseObjectModel<IntroduceBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<IntroduceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<IntroduceBean> introduceBeanBaseObjectModel) {
                // A null body only shows a toast; status 0 means success, any other status is
                // shown as an error code.
                if (introduceBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else {
                    int status = introduceBeanBaseObjectModel.status;
                    switch (status) {
                        case 0:
                            IntroduceBean introduceBean = introduceBeanBaseObjectModel.data;
                            // Caching in the static field lets later taps and initView calls skip
                            // the network and show the text directly.
                            MyApp.MedicalHistoryBean = introduceBean;
                            if (!isIntroduce() && !isFinishing()) {
                                showDialog(introduceBean);
                            }
                            break;
                        default:
                            ToastUtils.showToastShort(status + "错误");
                            break;
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("请求失败");
            }
        });
    }

    /**
     * Reads the per-user flag that showDialog sets; it is false until the dialog has been shown
     * once for this user.
     */
    private boolean isIntroduce() {
        SharedPreferences preferences = MyApp.getApp().getPreferences();
        return preferences.getBoolean(MyApp.getApp().getUserKey() + "MedicalHistory", false);
    }

    @Override
    public void onRefreshComplete(Layout layout) {
        // The layout argument is ignored; the cache is read by layout code instead, and when
        // nothing is cached the previous layoutMoudle is kept, so initView may do nothing.
        Layout layout1 = LayoutManager.getManager().getLayout(moduleItem.getAppLayoutCode());
        if (layout1 != null) {
            layoutMoudle = layout1.getMoudleData();
            LogUtil.i("MedicalHisActivity", "layoutMoudle = " + layoutMoudle);
        }
        initView();
    }

    @Override
    public void onRefreshFilure() {

    }

}
