package com.cylaro.ughealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.AddMoudleActivity;
import com.cylaro.ughealth.activities.BannerDetailActivity;
import com.cylaro.ughealth.activities.ExcretionAvtivity;
import com.cylaro.ughealth.activities.MessageActivity;
import com.cylaro.ughealth.activities.RemindActivity;
import com.cylaro.ughealth.activities.ReportAndEvaluationActivity;
import com.cylaro.ughealth.activities.evaluation.HealthEvaluationActivity;
import com.cylaro.ughealth.adapter.InterestAdapter;
import com.cylaro.ughealth.adapter.NewUIAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.babies.activities.BabyMainActivity;
import com.cylaro.ughealth.base.BaseFragment;
import com.cylaro.ughealth.baseview.SpecialGridView;
import com.cylaro.ughealth.bean.AdvertisementBean;
import com.cylaro.ughealth.bean.Banner;
import com.cylaro.ughealth.bean.InterestBean;
import com.cylaro.ughealth.bean.MessageBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.chronicdisease.ChronicDiseaseActivity;
import com.cylaro.ughealth.dialog.AdvertisementDialog;
import com.cylaro.ughealth.dialog.LoginDialog;
import com.cylaro.ughealth.layout.HomeLayoutManager;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutManager;
import com.cylaro.ughealth.layout.LayoutStatus;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.OnRefreshLayoutListener;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.Interfaces;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.Bean.NewHomeStatus;
import com.cylaro.ughealth.pay.Bean.ReportPayBean;
import com.cylaro.ughealth.questionnaire.activities.LifeItemActivity;
import com.cylaro.ughealth.receiver.HomeReceiver;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.NetworkImageHolderView;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class NewHomeFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = "newHome";
    private ViewGroup group;
    private ImageView[] tips;
    private int MAX_NUM = 0;
    private List<String> networkImages;
    private ConvenientBanner convenientBanner;
    private View view;
    private RelativeLayout babyRL;
    private LinearLayout pingceLL,manbingLL;
    private RelativeLayout reportRL;
    private LinearLayout doctorLL;
    private Moudle moudle;
    private Moudle diaryDetailMoudle;
    List<Moudle> usables;
    TextView reportTv,doctorTv;
    TextView typeTv;
    ImageView simpleImg;
    SpecialGridView detailGrid,interestGrid;
    private NewUIAdapter detailAdapter;
    Moudle eatMoudle,sportMoudle,excretionMoudle,kinectMoudle,sleepMoudle,moodMoudle;
    private InterestAdapter interestAdapter;
    List<Moudle> moudleList = new ArrayList<>();
    ModuleItem eatItem,sportsItem,excretionItem,sleepItem,kinectItem,moodItem,drugItem;
    List<ModuleItem> itemList  = new ArrayList<>();
    List<InterestBean> interestBeanList,checkInterestList =new ArrayList<>();
    InterestBean addBean;
    ImageView messageImageView;//消息
    ImageView remindImageView;

    private boolean isSimple = false;
    ImageView isPayIv;
    private Layout homeLayout;
    private boolean reportClick;//报告是否可以查看
    private LinearLayout simpleImgLL;
    private LayoutStatus homeStatusList;
    private List<NewHomeStatus> newStatusList;
    private Map<String,Integer> statusMap = new HashMap<>();
    private Moudle drugMoudle;


    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_home_new, null);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This reloads the layout status whenever the fragment becomes visible to the user, in
        // addition to the reload done in onResume.
        if (isVisibleToUser){
            loadHomeStatus("A000001");
        }

    }

    @Override
    protected void initFindView() {

        babyRL = (RelativeLayout) view.findViewById(R.id.babyRL);
        pingceLL = (LinearLayout) view.findViewById(R.id.pingceLL);
        manbingLL = (LinearLayout) view.findViewById(R.id.manbingLL);
        babyRL.setOnClickListener(this);
        pingceLL.setOnClickListener(this);
        manbingLL.setOnClickListener(this);


        reportRL = (RelativeLayout) view.findViewById(R.id.reportRL);
        doctorLL = (LinearLayout) view.findViewById(R.id.doctorLL);
        reportRL.setOnClickListener(this);
        doctorLL.setOnClickListener(this);

        messageImageView = (ImageView) view.findViewById(R.id.message_ImageView);
        remindImageView = (ImageView) view.findViewById(R.id.remind_ImageView);

        convenientBanner = (ConvenientBanner) view.findViewById(R.id.home_ConvenientBanner);
        group = (ViewGroup) view.findViewById(R.id.viewGroup);
        reportTv = (TextView) view.findViewById(R.id.reportTv);
        doctorTv = (TextView) view.findViewById(R.id.doctorTv);
        typeTv = (TextView) view.findViewById(R.id.typeTv);
        simpleImg = (ImageView) view.findViewById(R.id.simpleImg);
        detailGrid = (SpecialGridView) view.findViewById(R.id.detailGrid);
        interestGrid = (SpecialGridView) view.findViewById(R.id.interestGrid);
        isPayIv = (ImageView) view.findViewById(R.id.isPayIv);
        simpleImgLL = (LinearLayout) view.findViewById(R.id.simpleImgLL);
    }


    private void initView() {
        homeLayout = HomeLayoutManager.getManager().getLayout();
        if (homeLayout != null) {
            moudle = homeLayout.getMoudleData();
            if (moudle != null) {
                usables = getDiaryDetailMoudle();
            }
        }
    }

    /**
     * Each resume refetches module status, interests, user modules and layout status. If the user
     * is logged out, the detail grid gets an adapter with no status map.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(MyApp.getApp().isLogin()){
             getNewHomeStatus(moudleList,itemList);
       }else {
             detailAdapter = new NewUIAdapter(getActivity(),moudleList,itemList);
             detailAdapter.setSpecial(false);
             detailGrid.setAdapter(detailAdapter);
       }
        getNewHomeInterestStatus();
        getUserMoudle();
        loadHomeStatus("A000001");

    }

    /**
     * Loads the user's chosen interest modules when logged in, or shows a default list otherwise.
     * It is called from both achieveProgress and onResume, so the adapter and its click listener
     * are rebuilt each time.
     */
    private void getUserMoudle() {
        if(MyApp.getApp().isLogin()) {
            Call<BaseListModel<InterestBean>> call = NetworkRequest.getInstance().getUserMoudle(MyApp.getAccesstoken(), MyApp.getLoginUserKey());
            NetUtils<BaseListModel<InterestBean>> utils = new NetUtils<>();
            utils.enqueue(call, new ResponseCallBack<BaseListModel<InterestBean>>() {
                @Override
                public void onResponseCallback(BaseListModel<InterestBean> interestBeanBaseListModel) {
                    int status = interestBeanBaseListModel.status;
                    if(status == 0){
                        interestBeanList = interestBeanBaseListModel.getList();

                        LogUtil.i(TAG,"list = "+interestBeanList);
                        checkInterestList = new ArrayList<>();
                        checkInterestList = getFlagArray(interestBeanList);
                        LogUtil.i(TAG,"check size = "+checkInterestList.size());
                        for (int i = 0; i < checkInterestList.size(); i++) {
                            LogUtil.i(TAG,"i = "+i+",check name = "+checkInterestList.get(i).getModulename());
                        }
                        interestAdapter = new InterestAdapter(getActivity(),checkInterestList);
                        // This refreshes the status map on the new adapter, because the adapter
                        // built just above has no map yet.
                        getNewHomeInterestStatus();
                        interestGrid.setAdapter(interestAdapter);
                        interestGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Only the last cell, which is the appended add entry, opens the
                                // module picker. The other cells do nothing here.
                                if (i == checkInterestList.size()-1) {
                                    Intent intent = new Intent(getActivity(),AddMoudleActivity.class);
                                    startActivity(intent);
                                }

                            }
                        });

                    }
                }

                @Override
                public void onFailureCallback() {

                }
            });

        }else {
            // When logged out, a fixed two-item list is shown instead. Any tap opens the login
            // dialog.
            InterestBean interestBean3 = new InterestBean();
            interestBean3.setFlag(1);
            interestBean3.setModulename("中医体质评测");
            interestBean3.setModulecode("B401002");
            interestBean3.setApplayoutremark("测测您的体质");
            InterestBean interestBean4 = new InterestBean();
            interestBean4.setFlag(1);
            interestBean4.setModulename("添加其它模块");
            interestBean4.setModulecode("more_moudle");
            checkInterestList = new ArrayList<>();
            checkInterestList.add(interestBean3);
            checkInterestList.add(interestBean4);
            interestAdapter = new InterestAdapter(getActivity(),checkInterestList);
            interestGrid.setAdapter(interestAdapter);
            interestGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    new LoginDialog(getActivity(), getActivity().getWindowManager()).show();
                }
            });
        }
    }

    /**
     * Reads the user's report payment state into reportClick, which gates the report entry in
     * onClick.
     */
    private void getReportClickable() {
        Call<BaseObjectModel<ReportPayBean>> call = NetworkRequest.getInstance().getReportPay(MyApp.getAccesstoken(),MyApp.getLoginUserKey());
        NetUtils<BaseObjectModel<ReportPayBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<ReportPayBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ReportPayBean> reportPayBeanBaseObjectModel) {
                // The flag selects the report badge. A flag of 0 locks the report, while 1, 2 and
                // 3 unlock it. A flag of 3 sets no badge, and any other value leaves reportClick
                // unchanged.
                if(reportPayBeanBaseObjectModel.status == 0){
                    int flag = reportPayBeanBaseObjectModel.data.getFlag();
                    if(flag == 0){
                        reportClick = false;
                        isPayIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.expired));
                    }else if(flag == 1){
                        reportClick = true;
                        isPayIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.probation_period));
                    }else if(flag == 2){
                        reportClick = true;
                        isPayIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.expiring ));
                    }else if(flag == 3){
                        reportClick = true;

                    }
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });

    }

    /**
     * Keeps only the interests whose flag equals 1, then always appends an "add other module"
     * entry as the last item. The item click handler depends on that last position.
     */
    private List<InterestBean> getFlagArray(List<InterestBean> list) {
        List<InterestBean> tmpList = new ArrayList<>();
        for (int i = 0; i <list.size(); i++) {
            if (list.get(i).getFlag() == 1) {
                tmpList.add(list.get(i));
            }
        }
        // The appended bean is also kept in addBean.
        addBean = new InterestBean();
        addBean.setModulename("添加其它模块");
        addBean.setModuleicon("");
        addBean.setFlag(1);
        tmpList.add(addBean);
        return tmpList;
    }


    /**
     * Builds the local modules before the remote calls, because getNewHomeStatus needs the
     * populated lists.
     */
    @Override
    protected void achieveProgress() {

        addMoudle();

        messageImageView.setOnClickListener(this);
        remindImageView.setOnClickListener(this);
        reportTv.setOnClickListener(this);
        doctorTv.setOnClickListener(this);
        simpleImg.setOnClickListener(this);
        typeTv.setOnClickListener(this);
        downloadData(MyApp.getAccesstoken(),"1");
        loadBanner("1");
        getMessageInfo();
        // initView reads the cached home layout, which gives the usables list that the report
        // click relies on.
        initView();
        getUserMoudle();
        loadHomeStatus("A000001");
        MyApp.homeReceiver.setHomeListener(new HomeReceiver.HomeInterFace() {
            @Override
            public void setHome(boolean Home) {

            }
        });
    }


    /**
     * 加载广告，有广告时弹窗显示
     */
    private void downloadData(String accessToken,String deviceType) {
        Call<BaseObjectModel<AdvertisementBean>> call = NetworkRequest.getInstance().advertisement(accessToken,deviceType);

        NetUtils<BaseObjectModel<AdvertisementBean>> netUtils = new NetUtils<>(getActivity());
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<AdvertisementBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<AdvertisementBean> guideBeanBaseListModel) {
                if (guideBeanBaseListModel == null){
                    ToastUtils.showToastShort("访问数据为空");
                }else {
                    int status = guideBeanBaseListModel.status;
                    Log.e("==========","====status====="+status);
                    if (status == 0) {
                        AdvertisementBean advertisementBean = guideBeanBaseListModel.data;
                        int timer = advertisementBean.getTimer();
                        List<AdvertisementBean.AdversBean> advers = advertisementBean.getAdvers();
                        // With no ads, no dialog is shown. The timer value is passed through to
                        // the dialog.
                        if(advers==null || advers.size() ==0){
                            return;
                        }
                        AdvertisementDialog advertisementDialog = new AdvertisementDialog(getActivity(), getActivity().getWindowManager(), advers, timer);
                        advertisementDialog.show();



                    }else {
                        ToastUtils.showToastShort("其他错误"+status);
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
     * 设置图片选中效果
     *
     * @param selectItems
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.mipmap.market_ellipse_in);
            } else {
                tips[i].setBackgroundResource(R.mipmap.market_ellipse_out);
            }
        }
    }

    /**
     * Creates one 10-pixel dot per banner image, with 5-pixel margins on each side. The first dot
     * starts out selected.
     */
    private void initTipsImages() {
        tips = new ImageView[MAX_NUM];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.mipmap.market_ellipse_in);
            } else {
                tips[i].setBackgroundResource(R.mipmap.market_ellipse_out);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            group.addView(imageView, layoutParams);
        }
    }


    private void loadBanner(String deviceType) {

        Call<BaseObjectModel<Banner>> call = NetworkRequest.getInstance().banner(MyApp.getAccesstoken(),deviceType);
        NetUtils<BaseObjectModel<Banner>> netUtils = new NetUtils<>(getActivity());
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<Banner>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<Banner> guideBeanBaseListModel) {
                if (guideBeanBaseListModel == null){
                    ToastUtils.showToastShort("访问数据为空");
                }else {
                    int status = guideBeanBaseListModel.status;
                    if (status == 0) {
                        Banner data = guideBeanBaseListModel.data;
                       // The list is final because the item click listener below reads it later to
                       // find the link for the tapped position.
                       final List<Banner.BannerBean> banner = data.getBanner();
                        networkImages = new ArrayList<>();
                        for (int i = 0; i<banner.size(); i++){
                            String picture = banner.get(i).getPicture();
                            networkImages.add(picture);
                        }
                        // The dot count always equals the number of banner pictures.
                        // initTipsImages relies on it to size the tips array, and
                        // setImageBackground walks that array.
                        MAX_NUM = networkImages.size();
                        // This must run before setPages and the page listener, because
                        // setImageBackground reads tips and would fail on a null array. Each call
                        // adds new dots to the group without removing the ones already there.
                        initTipsImages();
                        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, networkImages).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                        // Pages turn on their own every 5000 ms, which is 5 seconds.
                        convenientBanner.startTurning(5000);

                        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                String link = banner.get(position).getLink();
                                Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
                                intent.putExtra("link",link);
                                getActivity().startActivity(intent);
                            }
                        });
                        convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // The selected page index is reduced modulo the dot count before
                                // highlighting its dot.
                                setImageBackground( position % tips.length );
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });



                    }else {
                        ToastUtils.showToastShort("其他错误"+status);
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
     * 获取消息，有未读消息时显示红点
     */
    private void getMessageInfo() {
        Interfaces instance = NetworkRequest.getInstance();
        // The user key here comes straight from preferences under "userKey", with an empty string
        // as the default. The other calls use MyApp.getLoginUserKey instead.
        String userKey = MyApp.preferences.getString("userKey", "");
        Call<BaseListModel<MessageBean>> call = instance.getMessage(userKey, MyApp.getAccesstoken());
        NetUtils<BaseListModel<MessageBean>> netUtils = new NetUtils<>(getActivity());
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<MessageBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<MessageBean> messageBean) {
                if (messageBean != null) {
                    int status = messageBean.status;
                    if (status == 0) {
                        // The red dot is shown if at least one message is unread, and hidden in
                        // every other case, including a bad status or a failed request.
                        if (messageBean.getList().size() > 0) {
                            boolean isRed = false;
                            for (int i = 0; i < messageBean.getList().size(); i++) {
                                if (!messageBean.getList().get(i).isReaded()) {
                                    isRed = true;
                                    break;
                                }
                            }
                            if (isRed) {
                                view.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
                            } else {
                                view.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                            }
                        } else {
                            view.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        view.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                view.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     * Builds the list of visible modules from the home layout, ordered by their sort value, and
     * records the A001014 module as a side effect. This is only called when moudle is non-null.
     */
    private List<Moudle> getDiaryDetailMoudle() {
        List<Moudle> moudles = moudle.getMoudles();
        List<Moudle> usables = new ArrayList<>();
        Moudle temp;
        for (int i = 0; i < moudles.size(); i++) {
            temp = moudles.get(i);
            // The module with code A001014 is remembered separately, whether it is visible or not.
            // If several modules match, the last one wins.
            if (temp.getAppLayoutCode().equals("A001014")) {
                diaryDetailMoudle = temp;
            }
            // Only modules whose visible flag is non-zero are kept. A value of 0 hides the module
            // from the returned list.
            if (temp.getAppLayoutVisible() != 0) {
                usables.add(temp);
            }
        }
        Collections.sort(usables, new Comparator<Moudle>() {
            @Override
            public int compare(Moudle lhs, Moudle rhs) {
                // This sorts ascending by layout sort value. Subtraction is used as the
                // comparison, so sort values of 3 and 7 give -4 and put the 3 first.
                return lhs.getAppLayoutSort() - rhs.getAppLayoutSort();
            }
        });
        return usables;
    }


    /**
     * 加载摘要/详细布局开关
     *
     * @param moduleCode
     */
    private void loadHomeStatus(final String moduleCode) {
        LogUtil.i(TAG,"moduleCode = "+moduleCode);
        LogUtil.i(TAG,"date = "+CalendarUtils.formatTodayByDefault());
        LogUtil.i(TAG,"userKey = "+MyApp.getLoginUserKey());
        Call<BaseObjectModel<LayoutStatus>> call = NetworkRequest.getInstance().getLayoutStatus(MyApp.getAccesstoken(),CalendarUtils.formatTodayByDefault(),moduleCode,MyApp.getApp().getUserKey());

        NetUtils<BaseObjectModel<LayoutStatus>> netUtils = new NetUtils<>(getActivity());
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<LayoutStatus>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<LayoutStatus> dataBeanBaseObjectModel) {
                // A null body or a non-zero status leaves the previous layout state and tabs
                // untouched.
                if(dataBeanBaseObjectModel == null  ||  dataBeanBaseObjectModel.status != 0){
                    ToastUtils.showToastShort("数据加载异常");
                    LogUtil.i(TAG,"loadHomeStatus==0");
                    LogUtil.i(TAG,"userKey = "+MyApp.getApp().getUserKey());
                    return;
                }
             homeStatusList = dataBeanBaseObjectModel.getObject();

             updateTabs(homeStatusList);




            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("数据加载异常");
                LogUtil.e("DiaryActivity", "loadHomeStatus Failure");
            }
        });
    }



    /**
     * Sets the layout-switch button from the server status. If A001014 is usable, the simple view
     * is forced. Otherwise, if A001002 is usable, the detailed view is forced. In either forced
     * case the button cannot be clicked. If neither is usable, the user may toggle between the two
     * views.
     */
    private void updateTabs(LayoutStatus layoutStatus) {
        if (isHandleDetail(layoutStatus) || isHandleSimple(layoutStatus)) {
            // The simple check is tested first, so it wins when both codes are usable.
            if (isHandleSimple(layoutStatus)) { // 不可点击详细记录
                typeTv.setText("详细记录");
                typeTv.setClickable(false);
                typeTv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.index_button_disabled));
                simpleImg.setVisibility(View.VISIBLE);
                simpleImgLL.setVisibility(View.VISIBLE);
                detailGrid.setVisibility(View.GONE);
                // interestAdapter is only assigned by getUserMoudle, so it may still be null here.
                if (interestAdapter != null) {
                    interestAdapter.setWorkClickable(false);
                    interestAdapter.notifyDataSetChanged();
                }
            } else {
                if (isHandleDetail(layoutStatus)) { // 不可点击“简单版”
                    typeTv.setText("简单版");
                    typeTv.setClickable(false);
                    typeTv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.index_button_disabled));
                    simpleImg.setVisibility(View.GONE);
                    simpleImgLL.setVisibility(View.GONE);
                    detailGrid.setVisibility(View.VISIBLE);
                }
            }
        } else {

            // The button text and the visibility of the grids are left as they are here; only the
            // ability to click the button is restored.
            typeTv.setClickable(true);
            typeTv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.index_button));

        }
    }

    /**
     * This returns true when the status data holds A001014 with usable equal to 1.
     */
    private boolean isHandleSimple(LayoutStatus layoutStatus) {
        if (layoutStatus != null) {
            for (int i = 0; i < layoutStatus.getData().size(); i++) {
                if (layoutStatus.getData().get(i).getAppLayoutCode().equals("A001014") && layoutStatus.getData().get(i).getAppLayoutUsable() == 1) {
                    LogUtil.i(TAG,"014 usable = "+layoutStatus.getData().get(i).getAppLayoutUsable());
                    return true;
                }
            }
            return false;
        }
        return false;

    }

    /**
     * This returns true when the status data holds A001002 with usable equal to 1.
     */
    private boolean isHandleDetail(LayoutStatus layoutStatus) {
        if (layoutStatus != null) {
            for (int i = 0; i < layoutStatus.getData().size(); i++) {
                if (layoutStatus.getData().get(i).getAppLayoutCode().equals("A001002") && layoutStatus.getData().get(i).getAppLayoutUsable() == 1) {
                    return true;
                }
            }
            return false;
        }
        return false;

    }


    /**
     * Builds the six fixed diary modules and their items in a set display order, then attaches the
     * detail adapter. The order of moudleList and itemList must match position for position.
     */
    private void addMoudle() {
        eatMoudle = new Moudle();
        eatMoudle.setAppLayoutCode("A002001");
        // The icon is set to the drawable's toString text rather than a URL.
        eatMoudle.setAppLayoutIcon(getResources().getDrawable(R.mipmap.index_icon_food).toString());
        eatMoudle.setAppLayoutName("饮食");
        eatMoudle.setAppLayoutUsable(1);
        eatMoudle.setAppLayoutType(0);
        eatMoudle.setAppLayoutId(301);

        eatItem = new ModuleItem("饮食",eatMoudle);

        excretionMoudle = new Moudle();
        excretionMoudle.setAppLayoutCode("A002006");
        excretionMoudle.setAppLayoutIcon(NetworkRequest.url("http://203.0.113.10:8080/icons/ios/excretion@3x.png"));
        excretionMoudle.setAppLayoutName("排泄");
        excretionMoudle.setModule("LiveDiary_Excretion");
        excretionMoudle.setReport("LiveDiary_Excretion");
        excretionMoudle.setAppLayoutUsable(1);
        excretionMoudle.setAppLayoutType(0);
        excretionMoudle.setAppLayoutId(306);

        excretionItem = new ModuleItem("排泄",excretionMoudle);


        sportMoudle = new Moudle();
        sportMoudle.setAppLayoutCode("A002002");
        sportMoudle.setAppLayoutIcon(NetworkRequest.url("http://203.0.113.10:8080/icons/ios/sports@3x.png"));
        sportMoudle.setAppLayoutName("运动");
        sportMoudle.setModule("LiveDiary_Sport");
        sportMoudle.setReport("LiveDiary_Sport");
        sportMoudle.setAppLayoutUsable(1);
        sportMoudle.setAppLayoutType(0);
        sportMoudle.setAppLayoutId(302);
        sportsItem = new ModuleItem("运动",sportMoudle);


        sleepMoudle = new Moudle();
        sleepMoudle.setAppLayoutCode("A002005");
        sleepMoudle.setAppLayoutIcon(NetworkRequest.url("http://203.0.113.10:8080/icons/ios/sleep@3x.png"));
        sleepMoudle.setAppLayoutName("睡眠");
        sleepMoudle.setModule("LiveDiary_Sleep");
        sleepMoudle.setReport("LiveDiary_Sleep");
        sleepMoudle.setAppLayoutUsable(1);
        sleepMoudle.setAppLayoutType(0);
        sleepMoudle.setAppLayoutId(305);

        sleepItem = new ModuleItem("睡眠",sleepMoudle);



        kinectMoudle = new Moudle();
        kinectMoudle.setAppLayoutCode("A002008");
        kinectMoudle.setAppLayoutIcon(NetworkRequest.url("http://203.0.113.10:8080/icons/ios/feelings@3x.png"));
        kinectMoudle.setAppLayoutName("体感");
        kinectMoudle.setModule("LiveDiary_BodyFeeling");
        kinectMoudle.setReport("LiveDiary_BodyFeeling");
        kinectMoudle.setAppLayoutUsable(1);
        kinectMoudle.setAppLayoutType(0);
        kinectMoudle.setAppLayoutId(308);

        kinectItem = new ModuleItem("体感",kinectMoudle);


        moodMoudle= new Moudle();
        moodMoudle.setAppLayoutCode("A002004");
        moodMoudle.setAppLayoutIcon(NetworkRequest.url("http://203.0.113.10:8080/icons/ios/mood@3x.png"));
        moodMoudle.setAppLayoutName("情绪");
        moodMoudle.setModule("LiveDiary_Mood");
        moodMoudle.setReport("LiveDiary_Mood");
        moodMoudle.setAppLayoutUsable(1);
        // Mood is the only one of these with a layout type of 4; the others use 0.
        moodMoudle.setAppLayoutType(4);
        moodMoudle.setAppLayoutId(304);

        moodItem = new ModuleItem("情绪",moodMoudle);
        moudleList.add(eatMoudle);
        moudleList.add(excretionMoudle);
        moudleList.add(sportMoudle);
        moudleList.add(sleepMoudle);
        moudleList.add(kinectMoudle);
        moudleList.add(moodMoudle);
        itemList.add(eatItem);
        itemList.add(excretionItem);
        itemList.add(sportsItem);
        itemList.add(sleepItem);
        itemList.add(kinectItem);
        itemList.add(moodItem);

        if(MyApp.getApp().isLogin()){
            getNewHomeStatus(moudleList,itemList);
        }else {
            detailAdapter = new NewUIAdapter(getActivity(),moudleList,itemList);
            detailAdapter.setSpecial(false);
            detailGrid.setAdapter(detailAdapter);
        }

    }





    /**
     * Fetches today's usable state for each home module and rebuilds the detail grid with it. The
     * lists passed in are the fixed six diary modules built in addMoudle.
     */
    private void getNewHomeStatus(final List<Moudle> pList , final List<ModuleItem> pItemList) {
        Call<BaseListModel<NewHomeStatus>> call = NetworkRequest.getInstance().getNewHomeStatus(MyApp.getAccesstoken(), MyApp.getLoginUserKey(),CalendarUtils.formatTodayByDefault());
        NetUtils<BaseListModel<NewHomeStatus>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<NewHomeStatus>>() {
            @Override
            public void onResponseCallback(BaseListModel<NewHomeStatus> newHomeStatusBaseListModel) {
                // Any status other than 0 leaves the current detail adapter unchanged.
                if(newHomeStatusBaseListModel.status == 0){
                    newStatusList = newHomeStatusBaseListModel.getList();
                    for (int i = 0; i < newStatusList .size(); i++) {
                        // Entries are keyed by layout code, so a duplicate code in the response
                        // keeps the last usable value. statusMap is shared with
                        // getNewHomeInterestStatus, and each response adds to it without clearing
                        // it first.
                        statusMap.put(newStatusList.get(i).getAppLayoutCode(), newStatusList.get(i).getAppLayoutUsable());
                    }
                    // The status map is passed so the adapter can show the per-module usable state
                    // for today.
                    detailAdapter = new NewUIAdapter(getActivity(), pList, pItemList,statusMap);
                    detailAdapter.setSpecial(false);
                    detailGrid.setAdapter(detailAdapter);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.message_ImageView://消息
                intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.remind_ImageView:
                Intent intent_remind = new Intent(getActivity(), RemindActivity.class);
                startActivity(intent_remind);
                break;

            case R.id.typeTv:
                // This toggles locally between the simple and detailed views. updateTabs may later
                // force a view and disable this button.
                isSimple = !isSimple;
                if(isSimple){
                    typeTv.setText("详细记录");
                    typeTv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.index_button));
                    simpleImg.setVisibility(View.VISIBLE);
                    simpleImgLL.setVisibility(View.VISIBLE);
                    detailGrid.setVisibility(View.GONE);

                }else {
                    typeTv.setText("简单版");
                    typeTv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.index_button));
                    simpleImg.setVisibility(View.GONE);
                    simpleImgLL.setVisibility(View.GONE);
                    detailGrid.setVisibility(View.VISIBLE);

                }

                break;

            case R.id.simpleImg:
                if(MyApp.getApp().isLogin()){
                    // The simple record opens as module A001014, with id 113, using the body-index
                    // module and report.
                    Intent intent_simple = new Intent(getActivity(),DetailActivity.class);
                    Moudle moudle = new Moudle();
                    moudle.setAppLayoutCode("A001014");
                    moudle.setAppLayoutId(113);
                    moudle.setAppLayoutName("简单记录");

                    moudle.setReport("LiveDiary_BodyIndex");
                    moudle.setModule("LiveDiary_BodyIndex");
                    intent_simple.putExtra("moudle",new ModuleItem("简单记录",moudle));
                    startActivity(intent_simple);
                }else{
                    new LoginDialog(getActivity(), getActivity().getWindowManager()).show();
                }

                break;
            // The baby entry is built locally as A001012 with id 111 and needs no login check.
            case R.id.babyRL://婴幼儿
                Intent intent_baby = new Intent(getActivity(), BabyMainActivity.class);
                Moudle moudleBaby = new Moudle();
                moudleBaby.setAppLayoutId(111);
                moudleBaby.setModule("baby");
                moudleBaby.setAppLayoutCode("A001012");
                moudleBaby.setAppLayoutType(0);
                moudleBaby.setAppLayoutUsable(1);
                moudleBaby.setAppLayoutStyle("A01");
                ModuleItem item = new ModuleItem("婴幼儿",moudleBaby);
                intent_baby.putExtra("moudle",item);
                startActivity(intent_baby);

                break;
            case R.id.doctorLL://在线医生
                ToastUtils.showToastShort("敬请期待");



                break;
            case R.id.reportRL://我的报告
                // reportClick starts false and only becomes true through getReportClickable.
                if(reportClick){
                    Intent intent_report = new Intent(getActivity(), ReportAndEvaluationActivity.class);
                    // The report opens with the visible module whose code is A001004. usables is
                    // only filled by initView when the home layout and its module data exist.
                    for (int i = 0; i < usables.size(); i++) {
                        if(usables.get(i).getAppLayoutCode().equals("A001004")){
                            intent_report.putExtra("moudle",new ModuleItem(usables.get(i)));
                            startActivity(intent_report);
                        }
                    }
                }else {
                    ToastUtils.showToastShort("请付费后再查看");
                }


                break;
            case R.id.pingceLL://健康评测
                Intent intent_evaluation = new Intent(getActivity(), HealthEvaluationActivity.class);
                startActivity(intent_evaluation);
                break;
            // Chronic disease opens as A001007 with id 106 and layout type 5.
            case R.id.manbingLL://慢病管理
                Moudle moudleIll = new Moudle();
                moudleIll.setAppLayoutId(106);
                moudleIll.setAppLayoutCode("A001007");
                moudleIll.setAppLayoutType(5);
                moudleIll.setAppLayoutUsable(1);
                moudleIll.setAppLayoutStyle("A01");
                List<Moudle> moudleList = new ArrayList<>();

                Intent intent_ill = new Intent(getActivity(), ChronicDiseaseActivity.class);
                ModuleItem item_ill = new ModuleItem("慢病管理",moudleIll);
                intent_ill.putExtra("moudle",item_ill);
                startActivity(intent_ill);
                break;

            default:
                break;
        }
    }


    /**
     * The per-user flag is stored under the key user key plus "excretion", with false as the
     * default.
     */
    public boolean isExcretion() {
        return MyApp.getApp().getPreferences().getBoolean(MyApp.getApp().getUserKey() + "excretion", false);
    }

    /**
     * Refreshes the excretion layout from the last saved number, then opens either
     * LifeItemActivity or ExcretionAvtivity depending on the per-user flag. The three submodules
     * are passed by code.
     */
    private void loadExcretion(final Moudle excretionmodule) {
        Interfaces instance = NetworkRequest.getInstance();
        Call<BaseObjectModel<Layout>> call = instance.excretion(MyApp.getAccesstoken(),
                LayoutManager.getManager().getLastNo(excretionmodule.getAppLayoutCode()));
        LayoutManager.getManager().refreshLayout(getActivity(), call, excretionmodule.getAppLayoutCode() , new OnRefreshLayoutListener() {
            @Override
            public void onRefreshComplete(Layout layout) {
                Intent intent;
                Layout temp = LayoutManager.getManager().getLayout(excretionmodule.getAppLayoutCode());
                if (isExcretion()) {
                    intent = new Intent(getActivity(), LifeItemActivity.class);
                } else {
                    intent = new Intent(getActivity(), ExcretionAvtivity.class);
                }

                // getMoudleByCode can return null when the layout or a code is missing.
                intent.putExtra("bigMoudle", new ModuleItem(getMoudleByCode(temp, "B306002")));
                intent.putExtra("smallMoudle", new ModuleItem(getMoudleByCode(temp, "B306003")));
                intent.putExtra("moudlehabit", new ModuleItem(getMoudleByCode(temp, "B306001")));
                startActivity(intent);

            }

            @Override
            public void onRefreshFilure() {
            }
        });

    }

    /**
     * Returns the first module in the layout whose code matches, or null when the layout, its
     * module data or the code is absent.
     */
    private Moudle getMoudleByCode(Layout layout, String code) {
        List<Moudle> moudles;
        if (layout != null && layout.getMoudleData() != null) {
            moudles = layout.getMoudleData().getMoudles();
        } else {
            return null;
        }
        for (Moudle moudle : moudles) {
            if (moudle.getAppLayoutCode().equals(code)) {
                return moudle;
            }
        }
        return null;
    }


    /**
     * Fetches today's module status and applies it to the interest grid. It calls the same
     * endpoint as getNewHomeStatus and fills the same statusMap.
     */
    private void getNewHomeInterestStatus() {
        Call<BaseListModel<NewHomeStatus>> call = NetworkRequest.getInstance().getNewHomeStatus(MyApp.getAccesstoken(), MyApp.getLoginUserKey(),CalendarUtils.formatTodayByDefault());
        NetUtils<BaseListModel<NewHomeStatus>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<NewHomeStatus>>() {
            @Override
            public void onResponseCallback(BaseListModel<NewHomeStatus> newHomeStatusBaseListModel) {
                // An empty or null list leaves the interest adapter's map as it is and only logs.
                if (newHomeStatusBaseListModel.status == 0) {
                    newStatusList = newHomeStatusBaseListModel.getList();

                    if(newStatusList != null && newStatusList.size()>0){
                        for (int i = 0; i < newStatusList.size(); i++) {
                            statusMap.put(newStatusList.get(i).getAppLayoutCode(), newStatusList.get(i).getAppLayoutUsable());

                        }

                        // interestAdapter is only assigned in getUserMoudle, so it may still be
                        // null here; getUserMoudle requests the map again once it creates it.
                        if (interestAdapter != null) {
                            interestAdapter.setInterestMap(statusMap);
                            interestAdapter.notifyDataSetChanged();
                        }
                    }else {
                        LogUtil.e(TAG,"获得状态失败");
                    }
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}
