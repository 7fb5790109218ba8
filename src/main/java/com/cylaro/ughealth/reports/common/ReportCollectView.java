/*
 * Vertical layout that fills itself with report views fetched over the network. start asks
 * ReportCreator for the report described by a ReportExtra and forwards the result to an optional
 * OnReportCallback. It then appends one view per non-empty report group; on failure it swaps the
 * caller's scroll view for an empty-state panel labelled by module. getEatDetail follows the same
 * pattern for a day's food intake: it requests EatDataBean through Retrofit and appends one group
 * view per selected food, with divider lines between them. Views are only ever added here, so
 * repeated loads stack on top of earlier ones.
 */
package com.cylaro.ughealth.reports.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.EatDataBean;
import com.cylaro.ughealth.bean.SelectedFoodBean;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.Interfaces;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.data.ReportData;
import com.cylaro.ughealth.utils.ToastUtils;

import retrofit2.Call;

public class ReportCollectView extends LinearLayout {

    /**
     * Read once when the view is constructed, defaulting to an empty string. Only getEatDetail
     * uses it; start takes the key from MyApp at call time.
     */
    private String userKey = MyApp.preferences.getString("userKey", "");
    private OnReportCallback onReportCallback;
    private ReportData data;

    public ReportCollectView(Context context) {
        super(context);
    }

    public ReportCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportCollectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ReportCollectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnReportCallback(final OnReportCallback onReportCallback) {
        this.onReportCallback = onReportCallback;
    }

    /**
     * 加载报告控件
     *
     * @param reportExtra
     */
    public void start(final ReportExtra reportExtra,final LinearLayout noreportlayout,final TextView noReportText,final ScrollView reportlayout) {

        // A null extra is ignored silently: no request is made and neither callback fires.
        if (reportExtra == null) return;
        // The detail and search keys fall back to an empty string if their getters throw, so one
        // failing field does not stop the report request.
        String detailKey="";
        try{
            detailKey=reportExtra.getDetailKey();
        }catch (Exception e){
            e.printStackTrace();
        }
        String searchKey="";
        try {
            searchKey=reportExtra.getSearchKey();
        }catch (Exception e){
            e.printStackTrace();
        }
        ReportCreator.getInstatnces().loadReport(reportExtra.getType(),reportExtra.getDate(),reportExtra.getModule(),detailKey, MyApp.getApp().getUserKey(),MyApp.getAccesstoken(),searchKey, new OnReportCallback() {
            @Override
            public void onCallback(ReportData reportData) {
                // The optional external listener sees the raw data before any views are built.
                if (ReportCollectView.this.onReportCallback != null) {
                    ReportCollectView.this.onReportCallback.onCallback(reportData);
                }

                // Thumbnail mode is off here. Each group view is appended to this layout in group
                // order, and the finish notification does nothing.
                ReportCollectCreatorUpgrade.getCreator().createReports(getContext(), reportData, false, new ReportCollectCreatorUpgrade.OnReportCreatorCallback() {
                    @Override
                    public void onReportCreator(View reportView) {
                        addView(reportView);
                    }


                    @Override
                    public void onReportFinish() {

                    }
                }, reportExtra.getModule());
            }

            @Override
            public void onFailure(String msg) {
                // The empty-state panel is updated only when all three caller views are supplied;
                // otherwise a failure leaves the screen as it was.
                if (noreportlayout != null && noReportText != null && reportlayout != null) {
                    noreportlayout.setVisibility(View.VISIBLE);
                    reportlayout.setVisibility(View.GONE);
                    // The text is a fixed prefix plus the module label; for example, module
                    // LiveDiary_Sleep gives the sleep report label. An unknown module maps to an
                    // empty label, so the generic text is used instead.
                    if (!TextUtils.isEmpty(getReportMessage(reportExtra.getModule()))) {
                        noReportText.setText("您还没有" + getReportMessage(reportExtra.getModule()));
                    } else {
                        noReportText.setText("您还没有此类报告");
                    }
                    noreportlayout.setVisibility(View.VISIBLE);
                    reportlayout.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Fetches one day's eaten-food data and renders it via updateEatData; a null date makes no
     * request.
     */
    public void getEatDetail(String date, final LinearLayout noreportlayout, final TextView noreporttext, final ScrollView reportlayout) {


        if (date == null) return;


        Interfaces instance = NetworkRequest.getInstance();
        // Uses the access token from MyApp but the user key cached in the field at construction.
        Call<BaseObjectModel<EatDataBean>> data = instance.getEatData(MyApp.getAccesstoken(), date, userKey);
        NetUtils<BaseObjectModel<EatDataBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(data, new ResponseCallBack<BaseObjectModel<EatDataBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<EatDataBean> eatDataBeanBaseObjectModel) {
                // A null body only shows a toast; the empty-state panel is left as it was.
                if (eatDataBeanBaseObjectModel == null){
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                int status = eatDataBeanBaseObjectModel.status;
                // Only status 0 renders data; any other status is dropped without feedback.
                if (status == 0) {
                    EatDataBean eatData = eatDataBeanBaseObjectModel.data;
                    updateEatData(eatData);
                }
            }

            @Override
            public void onFailureCallback() {
                // On network failure, the no-food-intake message is shown when all three views are
                // given, and a toast is shown in every case.
                if (noreportlayout != null && noreporttext != null && reportlayout != null) {
                    noreporttext.setText("您还没有已摄入食物");
                    noreportlayout.setVisibility(View.VISIBLE);
                    reportlayout.setVisibility(View.GONE);
                }
                ToastUtils.showToastShort("访问失败");
            }
        });
    }

    /**
     * Expects non-null data with content and a food list. Any exception, including a null along
     * that chain, is caught and logged, and views added before it remain.
     */
    private void updateEatData(EatDataBean data) {

        try {

            for (int h = 0; h < data.getContent().getSelectedFoodList().size(); h++) {

                // Elements are cast to SelectedFoodBean, so any other element type throws
                // ClassCastException and ends the loop.
                SelectedFoodBean detail = (SelectedFoodBean) data.getContent().getSelectedFoodList().get(h);

                ReportGroupViewUpgrade reportGroupView = new ReportGroupViewUpgrade(detail,getContext(),data);

                addView(reportGroupView);

                // Adds a divider after every item except the last. With three foods, h = 0 and h =
                // 1 get a divider and h = 2 does not, giving 3 views and 2 lines.
                if (h < data.getContent().getSelectedFoodList().size()-1) {

                    View view = new View(getContext());
                    // Full width and 10 pixels high, since LayoutParams sizes are raw pixels.
                    LinearLayout.LayoutParams paramsline = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
                    view.setBackgroundColor(getContext().getResources().getColor(R.color.reportLine));
                    addView(view, paramsline);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a module code to its display label, or to an empty string for any code not listed.
     * module must not be null, because switching on a null String throws NullPointerException.
     */
    private String getReportMessage(String module) {

        String reportMessage="";
        switch (module) {
            case "Baby":
                reportMessage = "婴幼儿报告";
                break;
            case "QuickStatistics":
                reportMessage = "快捷统计报告";
                break;
            case "LiveDiary_Summary":
                reportMessage = "汇总报告";
                break;
            case "SelfHealingSystem":
                reportMessage = "自愈系统报告";
                break;
            case "LiveDiary_Mood":
                reportMessage = "心情报告";
                break;
            case "LiveDiary_BodyFeeling":
                reportMessage = "体感报告";
                break;
            case "LiveDiary_Living":
                reportMessage = "起居报告";
                break;
            case "LiveDiary_Work":
                reportMessage = "工作报告";
                break;
            case "LiveDiary_Sport":
                reportMessage = "运动报告";
                break;
            case "LiveDiary_Sleep":
                reportMessage = "睡眠报告";
                break;
            case "LiveDiary_BodyIndex":
                reportMessage = "日常指标报告";
                break;
            case "LiveDiary_Food_3Meals":
                reportMessage = "三餐均衡报告";
                break;
            case "LiveDiary_Food_Nutrients":
                reportMessage = "三大营养素摄入量均衡报告";
                break;
            case "LiveDiary_Food_Pyramid":
                reportMessage = "膳食金字塔报告";
                break;
            case "LiveDiary_Food":
                reportMessage = "饮食报告";
                break;
            case "Nutrition":
                reportMessage = "营养品报告";
                break;
            case "LiveDiary_Excretion":
                reportMessage = "排泄报告";
                break;
            case "LiveDiary_EnergyBalance":
                reportMessage = "能量平衡报告";
                break;
            case "Tools_Similar":
                reportMessage = "同类人群健康情况";
                break;
            case "Evaluation_Behavior":
                reportMessage = "行为健康评测";
                break;
            case "Evaluation_SelfHealingSystem":
                reportMessage = "自愈评测";
                break;

        }

        return reportMessage;

    }


}
