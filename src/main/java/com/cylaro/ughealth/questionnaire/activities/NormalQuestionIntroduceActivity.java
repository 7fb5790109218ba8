/*
 * Shows a module's questionnaire for today with a draggable instruction button floating over the
 * layout. The instruction text is fetched from the server once per process and cached in
 * MyApp.introduceSCBean. The instruction dialog opens automatically only the first time for each
 * user, tracked by a preference flag built from the user key. The user can reopen it at any time
 * by tapping the floating button. turnReport opens a daily report for today.
 */
package com.cylaro.ughealth.questionnaire.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.DragView;
import com.cylaro.ughealth.bean.IntroduceBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastUtils;

import retrofit2.Call;

/**
 * 自助健康系统
 * 包含 AppLayoutId、AppLayoutName、AppLayoutCode
 */
public class NormalQuestionIntroduceActivity extends QuestionBaseActivtiy implements View.OnClickListener{
    private ModuleItem moudle;
    private DragView drawView;//拖拽按钮
    private RelativeLayout rootlayout;//最外层布局
    private Dialog dialog;//弹出使用说明
    private Button skipBtn;//跳过练习
    private TextView et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfcure_system2);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("moudle")) {
            moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
            initHeader(moudle.getAppLayoutName());
            initQuestion(moudle);
            rootlayout = (RelativeLayout) findViewById(R.id.rootlayout);
            drawView = new DragView(this);//初始化拖拽按钮
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.instruction);// 加载图片资源
            int dis = CommonUtils.dpToPx(this,10);
            int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            // Places the icon near the bottom-right corner: x leaves two 10dp margins, and y
            // leaves seven margins plus 40dp. On a 1080x1920 screen at three pixels per dp with a
            // 120-pixel icon, x = 1080 - 120 - 60 = 900 and y = 1920 - 120 - 210 - 120 = 1470.
            drawView.setPic(bitmap, screenWidth - bitmap.getWidth() - dis*2, screenHeight - bitmap.getHeight()-dis*7 - CommonUtils.dpToPx(this,40));// 图片位置
            // Added with match-parent size after the existing children of the root layout, so it
            // sits on top of them.
            rootlayout.addView(drawView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));//将按钮add进布局

            drawView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the cached bean at tap time, so a tap before the fetch completes
                    // passes null, which opens the dialog without content and shows a toast.
                    showDialog(MyApp.introduceSCBean);
                }
            });
            // With a cached bean no request is made; the automatic display still depends on the
            // per-user flag.
            if (MyApp.introduceSCBean == null) {//使用bean,避免多次访问
                getIntroduceContent(moudle.getAppLayoutCode());//调接口请求使用说明内容
            }else{
                if (!isIntroduce()){//未弹出过时才弹出
                    showDialog(MyApp.introduceSCBean);
                }
            }
        } else {
            Toast.makeText(this, "未找到问卷参数", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String getMarkCode() {
        return moudle.getAppLayoutCode();
    }

    /**
     * The report is always for today's date, whatever day the questionnaire was opened for.
     */
    @Override
    public void turnReport() {
        ReportExtra extra = new ReportExtra();
        extra.setDate(CalendarUtils.formatTodayByDefault());
        extra.setModule(moudle.getReport());
        extra.setTitle(moudle.getAppLayoutName());
        extra.setType(ReportCreator.ReportType.DAILY);
        Intent intent = new Intent(this, SingleReportActivity.class);
        intent.putExtra("data", extra);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取使用说明内容
     */
    private void getIntroduceContent(String layoutCode){
        Call<BaseObjectModel<IntroduceBean>> call = NetworkRequest.getInstance().getIntroduce(MyApp.getAccesstoken(), layoutCode);
        NetUtils<BaseObjectModel<IntroduceBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<IntroduceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<IntroduceBean> introduceBeanBaseObjectModel) {
                // A null body, a non-zero status and a request failure each only show a toast.
                // Nothing is cached, so the next visit requests again.
                if (introduceBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else {
                    if (introduceBeanBaseObjectModel.status == 0) {
                        IntroduceBean introduceBean = introduceBeanBaseObjectModel.data;
                        // Cached process-wide before the flag check, so later visits by any user
                        // skip the request.
                        MyApp.introduceSCBean = introduceBean;
                        if (!isIntroduce() && !isFinishing()){
                            showDialog(introduceBean);
                        }
                    } else {
                        int status = introduceBeanBaseObjectModel.status;
                        ToastUtils.showToastShort(status + "错误");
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
     * 判断是否弹出了使用说明，true弹出过，false没弹出
     */
    private boolean isIntroduce() {
        // The key combines the user key with a fixed suffix, so each user on the device gets the
        // automatic dialog once.
        return MyApp.getApp().getPreferences().getBoolean(MyApp.getApp().getUserKey() + "SelfcureSys", false);
    }

    /**
     * 弹出使用说明
     */
    private void showDialog(IntroduceBean introduceBean) {
        // The flag is written before the dialog is built, so a manual reopen or a dialog with null
        // content still counts as shown; commit writes synchronously.
        SharedPreferences.Editor editor = MyApp.getApp().getPreferences().edit();
        editor.putBoolean(MyApp.getApp().getUserKey() + "SelfcureSys", true);//标记已弹出过
        editor.commit();

        dialog = new Dialog(this, R.style.dialogTheme);
        dialog.setContentView(R.layout.introduce_dialog_layout);
        // Touching outside does not dismiss the dialog; the skip button is its own way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView title = (TextView) dialog.findViewById(R.id.introduce_title);//标题
        et = (TextView) dialog.findViewById(R.id.introduce_content_tv);//内容
        // Null content leaves the layout's default title and text in place and only shows a toast.
        if (introduceBean != null){
            title.setText(introduceBean.getTitle());
            et.setText(introduceBean.getContent());
        }else{
            ToastUtils.showToastShort("使用说明为空");
        }
        Button testBtn = (Button)dialog.findViewById(R.id.test_btn);
        // The practice button in the shared dialog layout is hidden here.
        testBtn.setVisibility(View.GONE);

        skipBtn = (Button) dialog.findViewById(R.id.skip);
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawView != null) {
                    // Clears the floating button's isShow field before dismissing the dialog.
                    drawView.isShow = false;
                }
                dialog.dismiss();
            }
        });
    }
}
