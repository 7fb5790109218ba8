/*
 * Sets up a self-healing questionnaire screen from a serialized module item passed in the intent,
 * overlays a draggable instruction image, and shows an introduction dialog automatically once per
 * user. The introduction text is cached in the static MyApp.introduceSCBean, so it is fetched over
 * the network only while that cache is null. A per-user preference flag records that the dialog
 * has been shown, and showDialog sets it whenever the dialog opens. From the dialog the user can
 * open SelfHealthQuestionActivity with the same module, and turnReport opens today's daily report
 * for it.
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
import com.cylaro.ughealth.net.Interfaces;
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
 * 自愈系统
 */
public class SelfcureSysActivity extends QuestionBaseActivtiy implements View.OnClickListener {

    /**
     * Set only when the intent carries the "moudle" extra; getMarkCode and turnReport both read
     * it.
     */
    private ModuleItem moudle;
    private TextView et;
    private Button skipBtn;
    private Dialog dialog;
    /**
     * Floating instruction image; both dialog buttons clear its isShow flag when the dialog
     * closes.
     */
    private DragView drawView;
    private RelativeLayout rootlayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfcure_system2);
        initHeader("自愈系统");
        //设置图片的位置
        Intent intent = getIntent();

        // Without the extra nothing is built and moudle stays null; the user only sees a toast.
        if(intent!=null&&intent.hasExtra("moudle")){

            moudle = (ModuleItem) getIntent().getSerializableExtra( "moudle" );
            initQuestion( moudle );

            rootlayout = (RelativeLayout) findViewById(R.id.rootlayout);
            drawView = new DragView(this);

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.instruction);
            int dis= CommonUtils.dpToPx(this,10);
            int height=getWindowManager().getDefaultDisplay().getHeight();
            int width=getWindowManager().getDefaultDisplay().getWidth();

            // Places the image near the bottom-right corner, e.g. width 1080, bitmap 100x100, dis
            // 30 and 40dp = 120 gives x = 1080-100-60 = 920, and with height 1920 gives y =
            // 1920-100-210-120 = 1490.
            drawView.setPic(bitmap,width-bitmap.getWidth()-dis*2, height-bitmap.getHeight()-dis*7-CommonUtils.dpToPx(this,40));
            rootlayout.addView(drawView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            drawView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reopens the introduction on demand with whatever is cached, which is still
                    // null if the fetch has not returned; showDialog then shows an empty dialog
                    // plus a toast.
                    showDialog(MyApp.introduceSCBean);
                }
            } );

            // With no cached content the request's callback decides whether to show the dialog;
            // with a cached copy it is shown here unless this user has already seen it.
            if(MyApp.introduceSCBean==null){
                getIntroduceContent(moudle.getAppLayoutCode());

            }else{
                if(!isIntroduce()){
                    showDialog(MyApp.introduceSCBean);

                }

            }

        }else{
            Toast.makeText( this,"未找到问卷参数",Toast.LENGTH_SHORT ).show();
        }

    }

    @Override
    protected String getMarkCode() {
        return moudle.getAppLayoutCode();
    }

    @Override
    public void performClick(View v) {

        switch (v.getId()){

        }
    }

    /**
     * 跳转到报告
     */
    @Override
    public void turnReport() {
        // Builds a daily report request for today's date, using the module's report and its layout
        // name as the title.
        ReportExtra reportExtra = new ReportExtra();
        reportExtra.setDate( CalendarUtils.formatTodayByDefault());
        reportExtra.setModule(moudle.getReport());
        reportExtra.setTitle(moudle.getAppLayoutName());
        reportExtra.setType( ReportCreator.ReportType.DAILY);

        Intent intent = new Intent(this, SingleReportActivity.class);
        intent.putExtra( "data",reportExtra);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asynchronous fetch. A status of 0 means success: the bean is cached for later visits and
     * shown only on a first visit. Any other status is toasted with its number.
     */
    private void getIntroduceContent(final String layoutCode){
        Interfaces instance = NetworkRequest.getInstance();
        Call<BaseObjectModel<IntroduceBean>> introduceContent = instance.getIntroduce( MyApp.getAccesstoken(),layoutCode );
        NetUtils<BaseObjectModel<IntroduceBean>> netUtils = new NetUtils<BaseObjectModel<IntroduceBean>>();
        netUtils.enqueue( introduceContent, new ResponseCallBack<BaseObjectModel<IntroduceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<IntroduceBean> data) {
                if(data==null){
                    ToastUtils.showToastShort( "访问的数据为空" );
                    return;
                }
                if(data.status==0){
                    IntroduceBean introduceBean = data.data;
                    MyApp.introduceSCBean=introduceBean;
                    if(!isIntroduce() && !isFinishing()){
                        showDialog( introduceBean );
                    }
                }else{
                    ToastUtils.showToastShort( data.status+"错误" );
                }

            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort( "请求失败" );
            }
        } );


    }
    /**
     * Key is the user key plus "SelfcureSys", defaulting to false, so each user gets the automatic
     * dialog once on this device.
     */
    private boolean isIntroduce(){
        return MyApp.getApp().getPreferences().getBoolean(MyApp.getApp().getUserKey()+"SelfcureSys",false);

    }

    private void showDialog(IntroduceBean introduceBean){
        // The flag is committed synchronously before the dialog appears, so opening it from the
        // image also counts as having seen it.
        SharedPreferences.Editor editor = MyApp.getApp().getPreferences().edit();
        editor.putBoolean(MyApp.getApp().getUserKey()+"SelfcureSys",true);
        editor.commit();
        dialog = new Dialog(this,R.style.dialogTheme);
        dialog.setContentView(R.layout.introduce_dialog_layout);
        // Touches outside the dialog do not dismiss it, so it is normally closed through one of
        // the two buttons below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView introTv = (TextView) dialog.findViewById(R.id.introduce_title);
        et=(TextView) dialog.findViewById(R.id.introduce_content_tv);
        if(introduceBean!=null){
            introTv.setText(introduceBean.getTitle());
            et.setText(introduceBean.getContent());
        }else{
            ToastUtils.showToastShort( "使用说明为空" );
        }

        Button commentAndTestBtn = (Button) dialog.findViewById(R.id.test_btn);
        commentAndTestBtn.setText(getString(R.string.test_btn));
        // Closes the dialog and starts the questionnaire activity, passing the same module item
        // on.
        commentAndTestBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(drawView!=null){
                    drawView.isShow=false;
                }
                Intent intent=new Intent(SelfcureSysActivity.this,SelfHealthQuestionActivity.class);
                intent.putExtra("moudle",moudle);
                startActivity(intent);
            }
        } );
        skipBtn = (Button) dialog.findViewById(R.id.skip);
        // Skipping only closes the dialog and hides the image's flag; no questionnaire is started.
        skipBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawView!=null){
                    drawView.isShow=false;
                }
                dialog.dismiss();
            }
        } );

    }


}
