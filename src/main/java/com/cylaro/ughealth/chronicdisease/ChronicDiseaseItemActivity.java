/*
 * Shows one chronic-disease category as a grid of modules that the user can add. onCreate reads
 * the title, the category code, the request path and the parent layout code from the launching
 * intent. achieveProgress then reads the stored module number, and getItemLayoutData asks
 * LayoutManager to refresh the category layout. LayoutManager reports back through
 * onRefreshComplete, which fills the grid. Tapping a usable cell posts it through
 * uploadLayoutData; on success the local CDLayout table is replaced, a broadcast goes out, and
 * every activity registered with ActivityClose is closed, this one included.
 */
package com.cylaro.ughealth.chronicdisease;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.DragView;
import com.cylaro.ughealth.baseview.SpecialGridView;
import com.cylaro.ughealth.bean.IntroduceBean;
import com.cylaro.ughealth.entity.AppLayoutParams;
import com.cylaro.ughealth.greendaotest.AppLayoutDao;
import com.cylaro.ughealth.greendaotest.AppLayoutParamsDao;
import com.cylaro.ughealth.greendaotest.CDLayoutDao;
import com.cylaro.ughealth.greendaotest.ModuleDao;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutManager;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.OnRefreshLayoutListener;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ActivityClose;
import com.cylaro.ughealth.utils.GreenDaoUtils;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.List;

import retrofit2.Call;

/**
 * 慢病管理条目界面
 */
public class ChronicDiseaseItemActivity extends AutoLayoutActivity implements View.OnClickListener,OnRefreshLayoutListener {
    private String itemTitleName;
    /**
     * Code of the category shown here; it keys both the LayoutManager cache and the Module table
     * lookup.
     */
    private String itemLayoutCode;
    private String urlString;
    private ImageView backImg;
    private TextView titleTv;
    private Intent intent;

    //localdata
    private String appLayoutCode;
    private String userkey;
    /**
     * Modules of the refreshed layout, set only in onRefreshComplete; the click handler filters it
     * the same way as the adapter, so that positions line up.
     */
    private List<Moudle> appLayoutList;
    private List<CDLayout> datalist;
    private Moudle  appLayout;
    private List<AppLayoutParams> appLayoutParamsList;
    /**
     * Latest number from the stored Module row, or 0 when no row matches.
     */
    private int series;
    private List<com.cylaro.ughealth.entity.Module> modules;
    private AppLayoutParams appLayoutParams;
    private com.cylaro.ughealth.entity.Module module;

    private DragView drawView;
    private RelativeLayout rootlayout;
    private Dialog dialog;
    private Button skipBtn;
    private TextView et;
    private SpecialGridView itemSpGridview;


    /**
     * Read once when the instance is created, then reused for every request this activity makes.
     */
    private final String ACCESSTOKEN = MyApp.getApp().getAccesstoken();
    //GreenDao工具类
    private GreenDaoUtils greenDaoUtils;
    private ModuleDao moduleDao;

    private AppLayoutDao appLayoutDao;
    private AppLayoutParamsDao appLayoutParamsDao;
    private CDLayoutDao cdLayoutDao;
    public ChronicDiseaseItemActivity(){
        // Runs before onCreate, so MyApp.preferences must already be set up when the system
        // creates this activity.
        userkey = MyApp.preferences.getString("userKey", "");
        series = 0;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_griditem);
        // Registering here is what lets ActivityClose.finishAll in the upload callback close this
        // screen as well.
        ActivityClose.addActivity(this);
        intent = getIntent();
        itemTitleName = intent.getStringExtra("itemName");
        itemLayoutCode = intent.getStringExtra("itemLayoutCode");
        // The path is built by plain string concatenation, so a missing url extra gives a path
        // that ends in null.
        urlString = "/youge-api/V2.0/" + intent.getStringExtra("url");
        appLayoutCode = intent.getStringExtra("appLayoutCode");
        initview();

    }

    /**
     * 初始化控件
     */
    private void initview(){
        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText(itemTitleName);
        itemSpGridview = (SpecialGridView) findViewById(R.id.item_sp_gridview);
        itemSpGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the list returned by getUsableMoudle, the same call that builds
                // the adapter in onRefreshComplete; both must see the same appLayoutList for a tap
                // to hit the module drawn in that cell.
                appLayout = ChronicDiseaseAddActivity.getUsableMoudle(appLayoutList).get(position);
                // Only a usable value of 1 is posted; any other value shows the module's remark
                // instead.
                if (appLayout.getAppLayoutUsable() == 1) {    //可用
                    uploadLayoutData(appLayout.getAppLayoutCode());
                } else {
                    ToastUtils.showToastShort(appLayout.getAppLayoutRemark());
                }
            }
        });
        //initData
        achieveProgress();
    }

    /**
     * 初始化数据库
     */
    private void achieveProgress() {
        greenDaoUtils = GreenDaoUtils.getSingleInstance();
        moduleDao = greenDaoUtils.getDaoSession().getModuleDao();
        appLayoutDao = greenDaoUtils.getDaoSession().getAppLayoutDao();
        appLayoutParamsDao = greenDaoUtils.getDaoSession().getAppLayoutParamsDao();
        cdLayoutDao = greenDaoUtils.getDaoSession().getCDLayoutDao();
        // Only the first matching row is used; when none matches, series keeps the 0 set in the
        // constructor.
        modules = moduleDao.queryBuilder().where(ModuleDao.Properties.AppLayoutCode.eq(itemLayoutCode)).list();
        if (modules.size() != 0) {
            module = modules.get(0);
            series = module.getLatestNo();
        }
        Log.i("=================", "" + series);

        getItemLayoutData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_image:
                finish();
                break;
        }
    }

    /**
     * 获取布局数据
     */
    private void getItemLayoutData() {
        // The request carries the last number LayoutManager holds for this code, and refreshLayout
        // reports back through this activity's OnRefreshLayoutListener methods rather than through
        // a return value.
        Call<BaseObjectModel<Layout>> call = NetworkRequest.getInstance().getChronicDiseaseItemLayoutData(urlString, ACCESSTOKEN,LayoutManager.getManager().getLastNo(itemLayoutCode));
        LayoutManager.getManager().refreshLayout(this,call,itemLayoutCode,this);

    }

    /**
     * 添加数据上传
     * @param moduleCode
     */
    private void uploadLayoutData(String moduleCode) {
        Call<BaseObjectModel<ChronicDiseaseDataBean>> call = NetworkRequest.getInstance().addUserLayout(ACCESSTOKEN,moduleCode,appLayoutCode,userkey);
        NetUtils<BaseObjectModel<ChronicDiseaseDataBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ChronicDiseaseDataBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ChronicDiseaseDataBean> cdLayoutBaseListModel) {
                if (cdLayoutBaseListModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                // Status 0 means the module was added: the table is emptied and refilled with the
                // returned list before the broadcast, so the stored rows match the server reply
                // when the screens close.
                if (0 == cdLayoutBaseListModel.status) {
                    ToastUtils.showToastShort("添加成功");
                    datalist = cdLayoutBaseListModel.data.getData();
                    cdLayoutDao.deleteAll();
                    for (int i = 0; i < datalist.size(); i++) {
                        cdLayoutDao.insert(datalist.get(i));
                    }
                    sendBroadcastReceiver();
                    ActivityClose.finishAll();
                } else if (-419 == cdLayoutBaseListModel.status) {
                    ToastUtils.showToastShort("重复添加");
                } else {
                    ToastUtils.showToastShort(cdLayoutBaseListModel.status+"错误");
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }


    /**
     * 获取慢病管理介绍文本介绍内容
     */
    private void getIntroduceContent() {
        Call<BaseObjectModel<IntroduceBean>> call = NetworkRequest.getInstance().getIntroduce(ACCESSTOKEN, appLayoutCode);
        NetUtils<BaseObjectModel<IntroduceBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<IntroduceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<IntroduceBean> textContentBeanBaseObjectModel) {
                if (textContentBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                // The bean is cached in MyApp on every status-0 reply, but the dialog only opens
                // while the per-user flag is still unset.
                if (textContentBeanBaseObjectModel.status == 0) {
                    IntroduceBean textContentBean = textContentBeanBaseObjectModel.data;
                    MyApp.CDIntroTextContentBean = textContentBean;
                    if (isIntroduce()) {
                    } else {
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

    /**
     * 发送慢病管理广播
     */
    private void sendBroadcastReceiver(){
        // Reuses the intent field, so afterwards it no longer refers to the launching intent.
        intent = new Intent();
        intent.setAction("com.magicBeans.chronicdisease");
        intent.putExtra("flag",true);
        sendBroadcast(intent);
    }

    /**
     * 是否已经显示过
     *
     * @return
     */
    private boolean isIntroduce() {
        // The key is the user key plus a fixed suffix, so each user sees the introduction once; a
        // missing key reads as false.
        return MyApp.getApp().getPreferences().getBoolean(MyApp.getApp().getUserKey() + "chronicDisease", false);
    }

    /**
     * 显示文本介绍
     *
     * @param textContentBean
     */
    private void showDialog(IntroduceBean textContentBean) {
        SharedPreferences.Editor ed = MyApp.getApp().getPreferences().edit();
        // The flag is written with a synchronous commit before the dialog shows, so the
        // introduction counts as seen however the dialog is later closed.
        ed.putBoolean(MyApp.getApp().getUserKey() + "chronicDisease", true);
        ed.commit();
        dialog = new Dialog(this, R.style.dialogTheme);
        dialog.setContentView(R.layout.introduce_dialog_layout_2);
        // Touches outside the dialog don't close it, which leaves the skip button as the on-screen
        // way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView title = (TextView) dialog.findViewById(R.id.introduce_title);
        title.setText(textContentBean.getTitle());
        et = (TextView) dialog.findViewById(R.id.introduce_content_tv);
        et.setText(textContentBean.getContent());
        skipBtn = (Button) dialog.findViewById(R.id.skip);
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawView != null) {
                    drawView.isShow = false;
                }
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onRefreshComplete(Layout data) {
        // The data argument is not read; the layout is fetched from LayoutManager's cache by code,
        // and the grid stays unchanged when the layout or its module data is null.
        Layout layout = LayoutManager.getManager().getLayout(itemLayoutCode);
        Moudle moduleData=null;
        if (layout!=null)
        moduleData= layout.getMoudleData();
        if (moduleData!=null){
            appLayoutList = moduleData.getMoudles();
            itemSpGridview.setAdapter(new HomeSpGridAdapter(ChronicDiseaseItemActivity.this, R.layout.homepage_specialgridview_layout, ChronicDiseaseAddActivity.getUsableMoudle(appLayoutList)));
        }
    }

    @Override
    public void onRefreshFilure() {

    }
}
