/*
 * Hosts two tabs, a health report and an evaluation, as fragments that share one container. Each
 * fragment is created the first time its tab is chosen and is afterwards only hidden or shown. A
 * draggable instruction icon opens an introduction dialog. The dialog's content is fetched from
 * the server once and cached in MyApp.ReportEvaluateBean, and a per-user preference flag records
 * that it has been shown. onAttachFragment keeps the fragment fields pointing at fragments that
 * the fragment manager attaches itself, which keeps setFragment from adding a second copy.
 */
package com.cylaro.ughealth.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.DragView;
import com.cylaro.ughealth.bean.IntroduceBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.fragment.EvaluationFragment;
import com.cylaro.ughealth.fragment.HealthReportFragment;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastUtils;

import retrofit2.Call;

public class ReportAndEvaluationActivity extends FragmentActivity implements View.OnClickListener {

    private TextView report_page;
    private TextView evaluation_page;
    private HealthReportFragment healthReportFragment;
    private EvaluationFragment evaluationFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private ImageView backImg;
    private ModuleItem moudle;
    private Bundle bundle;
    private TextView et;
    private Button skipBtn;
    private RelativeLayout rootlayout;
    private  Dialog dialog;
    private DragView dragView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthreport_and_evaluation);
        // The module passed to this screen is forwarded only to the report fragment, through its
        // arguments.
        moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
        initView();
    }

    public void initView() {

        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setOnClickListener(this);

        report_page = (TextView) findViewById(R.id.report_page);
        report_page.setOnClickListener(this);
        evaluation_page = (TextView) findViewById(R.id.evaluation_page);
        evaluation_page.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();

        //------------
        rootlayout = (RelativeLayout) findViewById(R.id.rootlayout);
        dragView = new DragView(this);
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.instruction);
        int dis = CommonUtils.dpToPx(this, 10);
        int screenH = getWindowManager().getDefaultDisplay().getHeight();
        int scrennW = getWindowManager().getDefaultDisplay().getWidth();
        // Places the icon near the bottom-right corner. x is the screen width minus the bitmap
        // width minus a 10dp margin. For example, a 1080px screen, a 100px bitmap and a 30px
        // margin give x = 950. y is the screen height minus 80, minus the bitmap height, minus
        // 160, minus 40dp.
        dragView.setPic(b, scrennW - b.getWidth() - dis,
                screenH - 80 - b.getHeight() - 80 * 2 - CommonUtils.dpToPx(this, 40));
        rootlayout.addView(dragView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the content is already cached, the dialog opens right away. Otherwise a
                // fetch runs first, and the dialog appears from its callback.
                if (MyApp.ReportEvaluateBean == null) {
                    getIntroduceContent();
                } else {
                    showDialog(MyApp.ReportEvaluateBean);
                }
            }
        });
        //-----------

        updateTabs();
    }

    private void getIntroduceContent() {
        Call<BaseObjectModel<IntroduceBean>> mTextContentBeanBaseObject = NetworkRequest.getInstance().getIntroduce(MyApp.getAccesstoken(), "A001004");
        NetUtils<BaseObjectModel<IntroduceBean>> mNetUtils = new NetUtils<>();
        mNetUtils.enqueue(mTextContentBeanBaseObject, new ResponseCallBack<BaseObjectModel<IntroduceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<IntroduceBean> mTextContentBeanBaseObjectModel) {
                if (mTextContentBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else {
                    int code = mTextContentBeanBaseObjectModel.status;
                    if (code == 0) {
                        IntroduceBean mTextContentBean = mTextContentBeanBaseObjectModel.data;

                        // The content is cached app-wide before the flag is checked. A tap that
                        // starts this fetch while the flag is already set therefore shows nothing,
                        // but the next tap finds the cache and opens the dialog.
                        MyApp.ReportEvaluateBean = mTextContentBean;

                        if (!isIntroduce() && !isFinishing()) {
                            showDialog(mTextContentBean);
                        }

                    }

                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    /**
     * The flag key is the current user key followed by "ReportEvaluate", so each user has a
     * separate flag; it defaults to false when the key has never been stored.
     */
    private boolean isIntroduce() {
        return MyApp.getApp().getPreferences().getBoolean(MyApp.getApp().getUserKey() + "ReportEvaluate", false);
    }

    private void showDialog(final IntroduceBean mTextContentBean) {
        // The flag is written before the dialog is built, so it counts as shown even if the user
        // never presses skip.
        SharedPreferences.Editor edit = MyApp.getApp().getPreferences().edit();
        edit.putBoolean(MyApp.getApp().getUserKey() + "ReportEvaluate", true);
        edit.apply();
        dialog = new Dialog(ReportAndEvaluationActivity.this, R.style.dialogTheme);
        dialog.setContentView(R.layout.introduce_dialog_layout_2);
        //dialog外部点击无反应，返回键可以消失
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView title = (TextView) dialog.findViewById(R.id.introduce_title);
        title.setText(mTextContentBean.getTitle());
        et = (TextView) dialog.findViewById(R.id.introduce_content_tv);
        et.setText(mTextContentBean.getContent());
        skipBtn = (Button) dialog.findViewById(R.id.skip);
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping sets the drag view's isShow field to false and then closes the dialog.
                if (dragView != null) {
                    dragView.isShow = false;
                }

                dialog.dismiss();
            }
        });
    }

    @Override
    public void onAttachFragment(Fragment fragment)
    {
        super.onAttachFragment(fragment);

        // Only empty fields are filled here, so fragments the manager restores, for example after
        // the activity is recreated, are reused and setFragment shows them rather than adding new
        // ones.
        if (healthReportFragment == null && fragment instanceof HealthReportFragment)
        {
            healthReportFragment = (HealthReportFragment) fragment;
        } else if (evaluationFragment == null && fragment instanceof EvaluationFragment)
        {
            evaluationFragment = (EvaluationFragment) fragment;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.report_page:
                changeToReport();
                setFragment(0);
                break;
            case R.id.evaluation_page:
                changeToEvaluation();
                setFragment(1);
                break;
        }
    }

    /**
     * Commits a separate transaction that hides whichever fragments exist; setFragment then opens
     * a new transaction to add or show the chosen one.
     */
    private void hideFragments() {
        transaction = fragmentManager.beginTransaction();
        if (evaluationFragment != null)
            transaction.hide(evaluationFragment);
        if (healthReportFragment != null)
            transaction.hide(healthReportFragment);
        transaction.commit();
    }

    private void updateTabs() {
        // On first creation the report tab is enabled, so the report fragment is shown by default.
        if (report_page.isEnabled()) {
            changeToReport();
            setFragment(0);
        } else {
            changeToEvaluation();
            setFragment(1);
        }
    }

    /**
     * Index 0 is the report and index 1 is the evaluation. Any other index hides both fragments
     * and then commits an empty transaction.
     */
    private void setFragment(int index) {
        hideFragments();
        transaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0://健康报告
                if (healthReportFragment == null) {
                    healthReportFragment = new HealthReportFragment();
                    bundle = new Bundle();
                    // Only the report fragment receives the module, under the key "moudle"; the
                    // evaluation fragment gets an empty bundle.
                    bundle.putSerializable("moudle", moudle);
                    healthReportFragment.setArguments(bundle);
                    transaction.add(R.id.fragment_frame, healthReportFragment);
                } else
                    transaction.show(healthReportFragment);
                break;
            case 1://健康评估
                if (evaluationFragment == null) {
                    evaluationFragment = new EvaluationFragment();
                    bundle = new Bundle();
                    evaluationFragment.setArguments(bundle);
                    transaction.add(R.id.fragment_frame, evaluationFragment);
                } else
                    transaction.show(evaluationFragment);
                break;
            default:
                break;

        }
        transaction.commit();

    }

    /**
     * The selected state switches the tab highlight, and marking the tab enabled also decides
     * which branch updateTabs takes.
     */
    private void changeToReport() {
        evaluation_page.setSelected(false);
        report_page.setEnabled(true);
        report_page.setSelected(true);
    }

    private void changeToEvaluation() {
        report_page.setSelected(false);
        evaluation_page.setEnabled(true);
        evaluation_page.setSelected(true);
    }
}
