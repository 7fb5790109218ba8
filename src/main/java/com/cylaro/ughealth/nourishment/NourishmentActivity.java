/*
 * Shows the nutrition module's grid of sub-forms for a chosen day and opens the question screen
 * for the item tapped. The grid layout comes through LayoutManager: getNourishmentLayoutData asks
 * it to refresh, and it calls back into onRefreshComplete, which builds the adapter and then asks
 * for the day's status so that filled items are highlighted. The selected date lives in the
 * calendar field, which the date picker replaces and every request reads, and initView re-runs on
 * each onResume so the data is reloaded whenever the screen returns. A one-time introduction
 * dialog is shown per user, gated by a preference flag, and can be reopened through a draggable
 * icon laid over the layout.
 */
package com.cylaro.ughealth.nourishment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.AlertActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.DragView;
import com.cylaro.ughealth.bean.IntroduceBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.chronicdisease.ChronicDiseaseAddActivity;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.dialog.LoginDialog;
import com.cylaro.ughealth.entity.AppLayoutParams;
import com.cylaro.ughealth.entity.StatusDate;
import com.cylaro.ughealth.greendaotest.AppLayoutDao;
import com.cylaro.ughealth.greendaotest.AppLayoutParamsDao;
import com.cylaro.ughealth.greendaotest.ModuleDao;
import com.cylaro.ughealth.greendaotest.NourishmentDataBeanDao;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutManager;
import com.cylaro.ughealth.layout.LayoutStatus;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.OnRefreshLayoutListener;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.popupWindows.ChooseDateWindow;
import com.cylaro.ughealth.questionnaire.activities.ModuleCopyActivity;
import com.cylaro.ughealth.questionnaire.activities.NormalQuestionActivity;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.GreenDaoUtils;
import com.cylaro.ughealth.utils.ToastManager;
import com.cylaro.ughealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.autolayout.AutoLayoutActivity;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class NourishmentActivity extends AutoLayoutActivity implements View.OnClickListener,OnRefreshLayoutListener{
    private ImageView backImg;
    private NourishmentDataBeanDao nourishmentDataBeanDao;
    private Button alertBtn;
    private TextView time;
    private CheckedTextView turn_time;
    private Button turn_otherday;
    /**
     * Read once, when the activity object is created, from the shared preferences held by MyApp;
     * an empty string is used when no key is stored.
     */
    private String userkey=MyApp.preferences.getString("userKey","");
    private int series=0;
    private TextView titleTv;
    private Intent intent;
    /**
     * The day being viewed. Because initView reuses this field instead of resetting it, a date
     * picked earlier is kept when the activity is resumed. The layout, status, copy and question
     * requests all format their date from it.
     */
    private Calendar calendar = Calendar.getInstance();
    private GridView gridView;
    private ModuleItem moduleItem;
    private String appLayoutCode;
    private Dialog dialog;
    private List<Map<String,Object>> list;
    private GridViewAdapter adapter;
    private ChooseDateWindow chooseDateWindow;
    private ModuleDao moduleDao;
    private List<com.cylaro.ughealth.entity.Module> modules;
    private RelativeLayout rootlayout;
    private TextView contentTv;
    private Button skipBtn;
    private AppLayoutDao appLayoutDao;
    private AppLayoutParamsDao appLayoutParamsDao;
    private Moudle appLayout;
    /**
     * The full module list from the last layout refresh; the adapter and the item click handler
     * both filter it through getUsableMoudle, so grid positions index the same filtered list.
     */
    private List<Moudle> appLayoutList;
    private List<AppLayoutParams> appLayoutParamsList;
    private com.cylaro.ughealth.entity.Module module;
    private String layoutCode;
    private int layoutType;
    private boolean flags[];
    private boolean isYesterday = false;
    private boolean turnFlag;
    private String getLayoutUrl;
    private DragView drawView;
    /**
     * Reads the ModuleItem passed under the "moudle" extra, which is required: every later request
     * uses its layout code and URL. It then places the draggable instruction icon over the root
     * layout; view binding and data loading are left to initView, which runs from onResume.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nourishment);
        intent = getIntent();
        moduleItem=(ModuleItem) intent.getSerializableExtra("moudle");
        appLayoutCode = moduleItem.getAppLayoutCode();
        getLayoutUrl = moduleItem.getUrl();
        findViewById(R.id.copy).setOnClickListener(this);

        rootlayout = (RelativeLayout) findViewById(R.id.rootlayout);
        drawView = new DragView(this);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.instruction);
        int dis = CommonUtils.dpToPx(this,10);
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int Width = getWindowManager().getDefaultDisplay().getWidth();
        // The icon's top-left corner is placed toward the bottom-right of the screen by
        // subtracting the bitmap size, spacing margins of 10dp each and a 40dp band from the
        // display size.
        int mHeight = height - 190 - bitmap.getHeight() - dis*6 - CommonUtils.dpToPx(this,40);
        int mWidth = Width - bitmap.getWidth() - dis;
        drawView.setPic(bitmap,mWidth,mHeight);//设置图片位置和大小
        rootlayout.addView(drawView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Tapping the icon reuses the introduction cached in MyApp if there is one. Otherwise it
        // fetches it, and in that path the dialog appears only if this user's "nourishment" flag
        // is still unset.
        drawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MyApp.nourishmentIntroducebean == null){
                    getIntroduceContent(moduleItem.getAppLayoutCode());
                }else{
                    showDialog(MyApp.nourishmentIntroducebean);
                }
            }
        });
    }
    /**
     * Runs on every onResume, so it rebinds the views, reattaches the listeners and starts a fresh
     * layout request each time the screen comes back.
     */
    public void initView(){

        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("营养品");
        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setOnClickListener(this);
        alertBtn = (Button) findViewById(R.id.button);
        alertBtn.setText("提醒");
        alertBtn.setVisibility(View.VISIBLE);
        alertBtn.setOnClickListener(this);
        alertBtn.setBackgroundResource(R.drawable.btn_bg_2_3dp);

        time = (TextView) findViewById(R.id.time);

        // The copy entry is offered only when the viewed date formats the same as today's date.
        if (CalendarUtils.formatCalenderByDefault(calendar).equals(CalendarUtils.formatCalenderByDefault(Calendar.getInstance()))){
            findViewById(R.id.copy).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.copy).setVisibility(View.GONE);
        }
        turn_time = (CheckedTextView) findViewById(R.id.turn_time);
        turn_time.setOnClickListener(this);

        turn_otherday = (Button) findViewById(R.id.turn_otherday);
        time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日",calendar));

        turn_otherday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDateWindow = new ChooseDateWindow(calendar, findViewById(R.id.titlelayout),moduleItem.getModule());
                chooseDateWindow.setonChoose(new ChooseDateWindow.OnCallBack() {
                    @Override
                    public void onChoose(int which) {
                       // The picker's index is an offset from today, counted in days: 13 gives
                       // today, 12 gives yesterday and 0 gives thirteen days ago. A fresh calendar
                       // is used so that the offset never builds on the date picked before.
                       calendar = Calendar.getInstance();
                       calendar.add(Calendar.DATE,which-13);
                        if (CalendarUtils.formatCalenderByDefault(calendar).equals(CalendarUtils.formatCalenderByDefault(Calendar.getInstance()))){
                            findViewById(R.id.copy).setVisibility(View.VISIBLE);
                        }else {
                            findViewById(R.id.copy).setVisibility(View.GONE);
                        }
                        time.setText(CalendarUtils.formatByCalendar("yyyy年MM月dd日",calendar));
                        // Reloads the layout for the new date. The status request that follows it
                        // reads the updated calendar field.
                        getNourishmentLayoutData();
                        chooseDateWindow.dismiss();
                    }
                });
                chooseDateWindow.show();

            }
        });
        nourishmentDataBeanDao = GreenDaoUtils.getSingleInstance().getDaoSession().getNourishmentDataBeanDao();
        gridView = (GridView) findViewById(R.id.nouriment_gridview);
        moduleDao = GreenDaoUtils.getSingleInstance().getDaoSession().getModuleDao();
        moduleDao = GreenDaoUtils.getSingleInstance().getDaoSession().getModuleDao();
        appLayoutDao = GreenDaoUtils.getSingleInstance().getDaoSession().getAppLayoutDao();
        appLayoutParamsDao = GreenDaoUtils.getSingleInstance().getDaoSession().getAppLayoutParamsDao();

        // Only the first local module row matching this layout code is used, and its latest number
        // is taken; with no match, series keeps its previous value.
        modules = moduleDao.queryBuilder().where(ModuleDao.Properties.AppLayoutCode.eq(appLayoutCode)).list();
        if (modules.size() != 0){
            module = modules.get(0);
            series = module.getLatestNo();
        }

        getNourishmentLayoutData();

       // The introduction appears automatically only while this user's preference flag is unset.
       // Since showDialog sets the flag, this happens once per user key.
       if(MyApp.nourishmentIntroducebean == null){
           getIntroduceContent(moduleItem.getAppLayoutCode());
       }else{
           if(!isIntroduce()){
               showDialog(MyApp.nourishmentIntroducebean);
           }
       }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Filters appLayoutList the same way the adapter does, so the clicked position
                // maps to the same Moudle shown in that cell.
                appLayout = ChronicDiseaseAddActivity.getUsableMoudle(appLayoutList).get(position);
                // A usability of 0 shows the item's remark instead of opening it. Items flagged as
                // needing login ask for a login first. Only items that pass both checks open the
                // question screen, with the viewed date in "date".
                if (appLayout.getAppLayoutUsable() == 0){
                    new AlertDialog(NourishmentActivity.this,appLayout.getAppLayoutRemark()).show();
                }else if (appLayout.getAppLayoutIsLogin() == 1 && !MyApp.getApp().isLogin()) {
                    new LoginDialog(NourishmentActivity.this, getWindowManager()).show();
                } else {
                    intent = new Intent(NourishmentActivity.this, NormalQuestionActivity.class);
                    intent.putExtra("moudle", new ModuleItem(appLayout.getAppLayoutCode(), appLayout.getAppLayoutId(), appLayout.getAppLayoutName(), "Nutrition"));
                    intent.putExtra("date", CalendarUtils.formatCalenderByDefault(calendar));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 记录模块访问日志
     * @param moduleId
     * @param moduleName
     */
    private void noteModuleAccessLog(int moduleId,String moduleName) {
        // Builds a device token by hashing the telephony device id with MD5; a fixed placeholder
        // id is used when the system returns null.
        String DEVICE_ID = null;
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        DEVICE_ID = tm.getDeviceId();
        String devicetoken = null;
        try {
            if (DEVICE_ID == null) {
                DEVICE_ID = "000000000000000";
            }
            devicetoken = CommonUtils.getMD5(DEVICE_ID);
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable the token stays null and the request is still sent.
            e.printStackTrace();
        }
        Call<BaseObjectModel> call = NetworkRequest.getInstance().noteModuleAccessLog(devicetoken,1,moduleId,moduleName,MyApp.getLoginUserKey(),MyApp.getAccesstoken());
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(MyApp.getApp().getApplicationContext());
        // Both callbacks are empty, so the result of the log request is ignored.
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel data) {
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Fetches the per-item status for one module and date, and hands the list of usability values
     * to the adapter so that filled items can be highlighted.
     */
    private void loadLayoutStatus(String moduleCode,String date) {
        Call<BaseObjectModel<LayoutStatus>> call = NetworkRequest.getInstance().getLayoutStatus(MyApp.getApp().getAccesstoken(), date, moduleCode,MyApp.getApp().getUserKey());
        NetUtils<BaseObjectModel<LayoutStatus>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<LayoutStatus>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<LayoutStatus> response) {
                if (response != null && response.status == 0) {
                    // Values are stored in the response's order, and bindView reads them by grid
                    // position, so the server's order is taken to match the filtered grid order.
                    List<Integer> isWhrite = new ArrayList<>();
                    for (int i = 0; i < response.data.getData().size(); i++) {
                        isWhrite.add(i,response.data.getData().get(i).getAppLayoutUsable());
                    }
                    adapter.setIsWhrite(isWhrite);
                }else{
                    ToastUtils.showToastShort(" 数据加载异常");
                }
            }
            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("数据加载异常");
            }
        });
    }

    /**
     * Adapter for the grid cells. It keeps its own copy of the given list, so later changes to the
     * caller's list do not affect the grid until a new adapter is built.
     */
    class GridViewAdapter extends BaseAdapter {
        private List<Moudle> dataList=new ArrayList<Moudle>();
        private Context context;
        private LayoutInflater inflater;
        private int layoutId;
        /**
         * Status values by position from loadLayoutStatus; null until the first status response
         * arrives, and bindView then uses only each item's own usability.
         */
        private List<Integer> isWhrite = null;
        public GridViewAdapter(Context context,int layoutId,List<Moudle> dataList){
            inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.layoutId=layoutId;
            this.context = context;
            if(dataList!=null){
                this.dataList.addAll(dataList);
            }
        }
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Inflates a new cell only when no recycled view is given. bindView then sets the
            // background every time, so a recycled cell never keeps a stale one.
            View v=view;
            if(view==null){
                v=inflater.inflate(layoutId, viewGroup, false);
            }
            bindView(v, dataList.get(position),position);
            return v;
        }
        /**
         * Picks the cell style from the item's usability: 2 is always shown as active. 1 starts
         * inactive and becomes active when its status entry is 1. 0 is greyed, with grey text,
         * unless its status entry is 1.
         */
        public void bindView(View v,Moudle data,int position){

            ImageView itemImg = (ImageView) v.findViewById(R.id.item_img);
            ImageLoader.getInstance().displayImage(data.getAppLayoutIcon(),itemImg,MyApp.getApp().getRoundOptions());
            TextView textView = (TextView) v.findViewById(R.id.item_tv);
            textView.setText(data.getAppLayoutName());
            textView.setTextColor(context.getResources().getColor(R.color.color_404040));
            LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.linear_layout);
            if (data.getAppLayoutUsable() == 2){
                linearLayout.setBackgroundResource(R.drawable.home_shape);
            } else if(data.getAppLayoutUsable() == 1){
                linearLayout.setBackgroundResource(R.drawable.home_shape_no);
                // Reads the status entry at the same position as the cell, so it depends on the
                // status list covering every grid position.
                if (isWhrite != null && isWhrite.get(position)!= null && isWhrite.get(position) == 1){
                    linearLayout.setBackgroundResource(R.drawable.home_shape);
                }
            }else if (data.getAppLayoutUsable() == 0){
                linearLayout.setBackgroundResource(R.drawable.home_shape_f9);
                textView.setTextColor(context.getResources().getColor(R.color.nourishment_gray));
                if (isWhrite != null && isWhrite.get(position)!= null && isWhrite.get(position) == 1){
                    linearLayout.setBackgroundResource(R.drawable.home_shape);
                    textView.setTextColor(context.getResources().getColor(R.color.color_404040));
                }
            }
        }
        /**
         * 更新已经回答的条目
         * @param isWhritelist
         */
        public void setIsWhrite(List<Integer> isWhritelist){
            // Empties the previous status list before dropping it, then redraws every cell against
            // the new one.
            if (isWhrite != null){
                isWhrite.clear();
            }
            isWhrite = isWhritelist;
            notifyDataSetChanged();
        }
    }
    @Override
    public void onClick(View v) {
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM月dd日");
        Calendar calendar = Calendar.getInstance();
        switch (v.getId()){
            case R.id.back_image:
                finish();
                break;
            // Passes the view's current selected state as isToday, so each tap flips the
            // selection: an unselected view becomes selected and a selected one unselected. The
            // layout is reloaded afterwards.
            case R.id.turn_time:

               initTimeSport(v.isSelected());
                getNourishmentLayoutData();
                break;
            case R.id.copy:
                turnCopy();
                break;
            case R.id.button:
                Intent intent = new Intent(this, AlertActivity.class);
                intent.putExtra("moudle", moduleItem);
                startActivity(intent);
                break;
        }
    }

    /**
     * 页面跳转到‘按照日历复制’功能
     */
    private void turnCopy(){
        // Opens the copy screen for the viewed date as a daily report. The same ModuleItem is
        // passed under "moudle", along with its layout code as "markCode".
        Intent intentKinect = new Intent(this,ModuleCopyActivity.class);
        ReportExtra reportExtra = new ReportExtra();
        reportExtra.setDate(CalendarUtils.formatCalenderByDefault(calendar));
        reportExtra.setType(ReportCreator.ReportType.DAILY);
        reportExtra.setTitle(moduleItem.getAppLayoutName());
        reportExtra.setModule(moduleItem.getReport());
        intentKinect.putExtra("data", reportExtra);
        intentKinect.putExtra("markCode", this.moduleItem.getAppLayoutCode());
        intentKinect.putExtra("moudle", this.moduleItem);
        startActivity(intentKinect);
    }
    /**
     * The Layout argument is not read; the layout is looked up again from LayoutManager by this
     * module's code. When nothing is cached, the grid and adapter are left unchanged.
     */
    @Override
    public void onRefreshComplete(Layout mLayout) {
        Layout layout =  LayoutManager.getManager().getLayout(moduleItem.getAppLayoutCode());
        Moudle mLayout1 = null;
        if (layout != null) {
            mLayout1 = layout.getMoudleData();
        }
        if(mLayout1!=null){
            appLayoutList = mLayout1.getMoudles();

            // A new adapter is built for every refresh, which replaces any status highlighting
            // until the status request below returns and calls setIsWhrite.
            adapter = new GridViewAdapter(NourishmentActivity.this, R.layout.nourishment_gridview_layout, ChronicDiseaseAddActivity.getUsableMoudle(appLayoutList));
            gridView.setAdapter(adapter);
            // The status request follows adapter creation because its callback writes into the
            // adapter.
            loadLayoutStatus(appLayoutCode,CalendarUtils.formatCalenderByDefault(calendar));
        }
    }

    @Override
    public void onRefreshFilure() {

    }

    /**
     * Fetches the introduction text for the layout code. On status 0 it caches the text in MyApp
     * so that later taps on the icon skip the network, and shows it only if the user has not seen
     * it yet; any other status is shown as a toast carrying the code.
     */
    private void getIntroduceContent(String appLayoutCode) {

        Call<BaseObjectModel<IntroduceBean>> call = NetworkRequest.getInstance().getIntroduce(MyApp.getApp().getAccesstoken(), appLayoutCode);
        NetUtils<BaseObjectModel<IntroduceBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<IntroduceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<IntroduceBean> response) {
                if (null == response) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else {
                    switch (response.status){
                        case 0:
                            IntroduceBean bean = response.data;
                            MyApp.nourishmentIntroducebean = bean;
                            if(!isIntroduce() && !isFinishing()){
                                showDialog(bean);
                            }
                            break;
                        default:
                            ToastUtils.showToastShort(response.status+"错误");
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
     * Builds the layout request path from the module URL. For example "/a/b" and "a/b" both become
     * "/youge-api/V2.0/a/b", because a single leading slash is dropped before the prefix is added.
     */
    private void getNourishmentLayoutData() {
        String getUrl=getLayoutUrl;
        if (getUrl.startsWith("/")){
            getUrl = getUrl.substring(1);
        }
        getUrl = "/youge-api/V2.0/"+getUrl;
        // Sends the last number LayoutManager holds for this code. LayoutManager runs the call and
        // reports back through onRefreshComplete or onRefreshFilure on this activity.
        Call<BaseObjectModel<Layout>> call = NetworkRequest.getInstance().getNourishmentLayout(getUrl,MyApp.getApp().getAccesstoken(),LayoutManager.getManager().getLastNo(moduleItem.getAppLayoutCode()));
        LayoutManager.getManager().refreshLayout(this,call,moduleItem.getAppLayoutCode(),this);
    }
    /**
     * The seen flag is stored per user, under the user key followed by "nourishment"; it defaults
     * to false.
     */
    private boolean isIntroduce(){
        return MyApp.getApp().getPreferences().getBoolean(MyApp.getApp().getUserKey()+"nourishment",false);
    }
    public void showDialog(IntroduceBean bean){
        // The flag is committed before the dialog is built, so even a dialog the user never closes
        // counts as seen on the next visit.
        SharedPreferences.Editor editor = MyApp.getApp().getPreferences().edit();
        editor.putBoolean(MyApp.getApp().getUserKey()+"nourishment",true);
        editor.commit();
        dialog = new Dialog(this, R.style.dialogTheme);
        dialog.setContentView(R.layout.introduce_dialog_layout_2);
        // A touch outside does not close the dialog; the skip button is the way it is dismissed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        contentTv = (TextView) dialog.findViewById(R.id.introduce_content_tv);
        contentTv.setText(bean.getContent());
        skipBtn = (Button) dialog.findViewById(R.id.skip);
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping also sets the drag icon's isShow to false.
                if(drawView != null){
                    drawView.isShow = false;
                }
                dialog.dismiss();
            }
        });
    }
    /**
     * initView runs here rather than in onCreate, so returning from the question or copy screens
     * reloads the grid and its status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }
    //从服务器取该模块昨天是否已经填写过
    private void loadYesterdayStatus(String moduleID, String date) {
        // Asks the server whether this module was filled on the given date and keeps the answer in
        // isYesterday. A flag of 1 means filled.
        Call<BaseObjectModel<StatusDate>> call = NetworkRequest.getInstance().getStatusByDateForModuleID(MyApp.getApp().getAccesstoken(), moduleID, date,MyApp.getApp().getUserKey());
        NetUtils<BaseObjectModel<StatusDate>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<StatusDate>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StatusDate> response) {
                if (response != null && response.status == 0) {
                    isYesterday = (response.getObject().getFlag() == 1) ? true : false;
                } else {
                    isYesterday = false;
                }
                // Calls initTimeSport with true, which always takes the else branch and clears the
                // selected state of turn_time. A failed request changes nothing.
                initTimeSport(true);
            }

            @Override
            public void onFailureCallback() {
            }
        });
    }

    /**
     * The parameter is the toggle's current selected state. When it is false and turn_time is
     * checked, a toast is shown and the selection is left as it is; otherwise the listener is
     * reattached and the selection is set to the opposite of isToday.
     */
    protected void initTimeSport(boolean isToday) {
        if (!isToday && turn_time.isChecked()){
            ToastManager.getManager().showYesterday(NourishmentActivity.this,"您昨天已填写");
        }else {
            turn_time.setOnClickListener(this);
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM月dd日");
            turn_time.setSelected(!isToday);
        }
    }
}
