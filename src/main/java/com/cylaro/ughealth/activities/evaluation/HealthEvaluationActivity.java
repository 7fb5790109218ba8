/*
 * Shows an evaluation screen whose tabs and pages come from a layout that LayoutManager fetches
 * and caches under "0001", plus a draggable image that opens an introduction dialog. onCreate
 * builds the views, places the DragView and starts the layout refresh. When LayoutManager reports
 * completion, onRefreshComplete reads the cached layout back and initView fills the ViewPager and
 * tab strip. The introduction text is fetched on the first tap and kept in the static
 * MyApp.HealthEvaluateBean, so later taps reuse it without a request, and a per-user preference
 * flag records that the dialog has been shown.
 */
package com.cylaro.ughealth.activities.evaluation;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.DragView;
import com.cylaro.ughealth.bean.IntroduceBean;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutManager;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.OnRefreshLayoutListener;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.activities.BaseActivtiy;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastUtils;

import retrofit2.Call;

/**
 * 健康测评
 */
public class HealthEvaluationActivity extends BaseActivtiy implements OnRefreshLayoutListener {


    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private EvaluationPager adapter;
    /**
     * Module tree read from the cached "0001" layout; it stays null until a refresh finds a cached
     * layout, and initView treats null as a load failure.
     */
    private Moudle layoutMoudle;
    private String appLayoutCode;         //评测的编号

    private RelativeLayout rootLayout;
    private DragView dragView;            //可拖动的View
    private Dialog dialog;
    private TextView introduceContent;
    private Button skipBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_evaluation);
        tabs= (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager= (ViewPager) findViewById(R.id.pager);
        rootLayout= (RelativeLayout) findViewById(R.id.rootlayout);
        dragView=new DragView(this);
        tabs.setIndicatorColor(Color.parseColor("#41D07D"));
        tabs.setIndicatorHeight(5);
        Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.instruction);     //说明的背景图片
        int dis= CommonUtils.dpToPx(this,10);    //右边距离
        int height=getWindowManager().getDefaultDisplay().getHeight();      //屏幕高度
        int width=getWindowManager().getDefaultDisplay().getWidth();        //屏幕宽度，所需View位于屏幕右下方，需使用屏幕宽度
        // The position comes from the full display size minus the bitmap size and fixed offsets;
        // for x, a 1080-pixel-wide screen, a 200-pixel bitmap and dis of 30 give 850, so the
        // image's right edge sits dis pixels from the screen edge.
        dragView.setPic(bitmap,width-bitmap.getWidth()-dis,height-80-bitmap.getHeight()-160-CommonUtils.dpToPx(this,40));        //设置说明图片
        // MATCH_PARENT in both directions makes the DragView cover the whole root layout, so the
        // image can be drawn and dragged anywhere in it.
        rootLayout.addView(dragView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        dragView.setOnClickListener(new View.OnClickListener() {           //说明图片点击事件
            @Override
            public void onClick(View v) {
                // The first tap goes to the network and shows the dialog only if this user has not
                // seen it yet; once the bean is cached, every tap shows the dialog directly
                // without checking the preference flag.
                if(MyApp.HealthEvaluateBean==null){
                    getIntroduceContent();
                }else
                    showDialog(MyApp.HealthEvaluateBean);        //显示说明Dialog
            }
        });

        // The request carries LayoutManager's last number for "0001", and this activity is the
        // listener, so the result arrives in onRefreshComplete or onRefreshFilure.
        LayoutManager.getManager().refreshLayout(this, NetworkRequest.getInstance().healthTest(MyApp.getAccesstoken(),LayoutManager.getManager().getLastNo("0001")), "0001", this);


    }

    /**
     * 检查说明是否展示过
     * @return 已经展示过返回true， 否则返回false
     */
    private boolean isIntroduce(){
        // The key joins the user key with a fixed suffix, so each account has its own shown-once
        // flag; it reads false when nothing has been stored.
        return MyApp.getApp().getPreferences().getBoolean(MyApp.getApp().getUserKey()+"HealthEvaluate",false);
    }

    /**
     * 展示说明内容
     * @param textContentBean 说明内容实例
     */
    private void showDialog(IntroduceBean textContentBean){
        // The flag is written before the dialog is built, so it is set even if skip is never
        // pressed; commit writes synchronously.
        SharedPreferences.Editor editor= MyApp.getApp().getPreferences().edit();
        editor.putBoolean(MyApp.getApp().getUserKey()+"HealthEvaluate",true);
        editor.commit();
        dialog = new Dialog(this, R.style.dialogTheme);
        dialog.setContentView(R.layout.introduce_dialog_layout_2);
        // Outside touches don't close the dialog, so the skip button is the way out, and it is
        // also where dragView.isShow is cleared.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView title= (TextView) dialog.findViewById(R.id.introduce_title);
        title.setText(textContentBean.getTitle());
        introduceContent= (TextView) dialog.findViewById(R.id.introduce_content_tv);
        introduceContent.setText(textContentBean.getContent());
        skipBtn= (Button) dialog.findViewById(R.id.skip);
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dragView!=null)
                    dragView.isShow=false;
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取测评说明文字内容及标题
     */

    private void getIntroduceContent() {
        Call<BaseObjectModel<IntroduceBean>> call = NetworkRequest.getInstance().getIntroduce(MyApp.getAccesstoken(), "A001003");
        NetUtils<BaseObjectModel<IntroduceBean>> netUtils = new NetUtils<BaseObjectModel<IntroduceBean>>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<IntroduceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<IntroduceBean> response) {
                // A null response shows a toast, but a nonzero status is dropped with no message
                // and leaves the cached bean null, so the next tap requests again.
                if (response == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else {
                    int status = response.status;
                    if (status == 0) {
                        IntroduceBean textContentBean = response.data;
                        // Stored in a static field, so the text is shared by every instance of
                        // this activity for the life of the process.
                        MyApp.HealthEvaluateBean=textContentBean;
                        if(!isIntroduce() && !isFinishing())            //如果没有展示过，则显示说明
                            showDialog(textContentBean);
                    }

                }

            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    private void initView() {
        // Reached after every completed refresh; with no module data the pager stays empty and
        // only a toast is shown.
        if (layoutMoudle == null) {
            Toast.makeText(this, "数据加载异常", Toast.LENGTH_SHORT).show();
        }else{
            initHeader(layoutMoudle.getAppLayoutName());
            adapter=new EvaluationPager(getSupportFragmentManager(),layoutMoudle.getMoudles());
            pager.setAdapter(adapter);
            int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            pager.setPageMargin(pageMargin);
            tabs.setIndicatorColor(Color.parseColor("#41D07D"));
            tabs.setIndicatorHeight(5);
            // The pager already has its adapter at this point, which the tab strip needs in order
            // to build its tabs from it.
            tabs.setViewPager(pager);
        }
    }

    @Override
    public void onRefreshComplete(Layout layout) {
        // The layout argument is not used; the data is read back from LayoutManager's cache for
        // "0001", and an empty cache leaves layoutMoudle at its previous value.
        Layout layoutCache= LayoutManager.getManager().getLayout("0001");
        if(layoutCache!=null)
            layoutMoudle=layoutCache.getMoudleData();
        initView();
    }

    /**
     * A failed refresh does nothing here, so the pager stays as it was and no message is shown.
     */
    @Override
    public void onRefreshFilure() {

    }


}
