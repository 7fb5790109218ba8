package com.cylaro.ughealth.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.BannerDetailActivity;
import com.cylaro.ughealth.activities.DiaryActivity;
import com.cylaro.ughealth.activities.MessageActivity;
import com.cylaro.ughealth.activities.RemindActivity;
import com.cylaro.ughealth.activities.evaluation.UIAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.base.BaseFragment;
import com.cylaro.ughealth.baseview.SpecialGridView;
import com.cylaro.ughealth.bean.AdvertisementBean;
import com.cylaro.ughealth.bean.Banner;
import com.cylaro.ughealth.bean.MessageBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.dialog.AdvertisementDialog;
import com.cylaro.ughealth.dialog.LoginDialog;
import com.cylaro.ughealth.entity.AppLayout;
import com.cylaro.ughealth.layout.HomeLayoutManager;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutStatus;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.OnRefreshLayoutListener;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.Interfaces;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.receiver.HomeReceiver;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.NetworkImageHolderView;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

public class HomeFragment extends BaseFragment implements View.OnClickListener, OnRefreshLayoutListener, UIAdapter.OnUIMoudleClick {

    private ConvenientBanner convenientBanner;
    private List<String> networkImages;
    private int MAX_NUM = 0;
    private ImageView[] tips;
    private ViewGroup group;
    private View view;
    private Layout homeLayout;
    private Moudle moudle;
    private Moudle diaryDetailMoudle;
    private UIAdapter adapter;
    private SpecialGridView hpSpGridview;
    private LayoutStatus layoutStatusList;
    private boolean debug = false;
    private ImageView messageImageView, remindImageView;

    private boolean isLogin;

    private LoginDialog loginDialog;

    public HomeFragment() {
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.home_layout, null);

        LogUtil.i("HomeFrag", "brand  = " + Build.BRAND + " ,device = " + Build.DEVICE + ",model = " + Build.MODEL);

        return view;
    }

    @Override
    protected void initFindView() {
        messageImageView = (ImageView) view.findViewById(R.id.message_ImageView);
        remindImageView = (ImageView) view.findViewById(R.id.remind_ImageView);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.home_ConvenientBanner);
        group = (ViewGroup) view.findViewById(R.id.viewGroup);
        hpSpGridview = (SpecialGridView) view.findViewById(R.id.homepage_specialgridview);
        loginDialog = new LoginDialog(getActivity(), getActivity().getWindowManager());
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();

        if (moudle != null) {
            loadLayoutStatus(moudle.getAppLayoutCode());
            getMessageInfo();
        }
    }


    @Override
    protected void achieveProgress() {
        messageImageView.setOnClickListener(this);
        remindImageView.setOnClickListener(this);
        String deviceType = "1";

        downloadData(MyApp.getAccesstoken(), deviceType);

        HomeLayoutManager.getManager().refreshLayout(getActivity(), this);

        loadBanner(deviceType);
        getMessageInfo();
        MyApp.homeReceiver.setHomeListener(new HomeReceiver.HomeInterFace() {
            @Override
            public void setHome(boolean Home) {
                onActivityResume();
            }
        });


    }

    /**
     * 查询消息，有未读消息时显示红点
     */
    private void getMessageInfo() {
        Interfaces service = NetworkRequest.getInstance();

        String userKey = MyApp.preferences.getString("userKey", "");
        Call<BaseListModel<MessageBean>> call = service.getMessage(userKey, MyApp.getApp().getAccesstoken());
        NetUtils<BaseListModel<MessageBean>> netUtils = new NetUtils<>(getActivity());

        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<MessageBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<MessageBean> messageBean) {
                if (messageBean != null) {
                    int status = messageBean.status;
                    if (status == 0) {
                        if (messageBean.getList().size() > 0) {
                            boolean isUnreaded = false;
                            for (int i = 0; i < messageBean.getList().size(); i++) {
                                if (!messageBean.getList().get(i).isReaded()) {
                                    isUnreaded = true;
                                    break;
                                }
                            }

                            if (isUnreaded) {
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
     * 下载服务器数据
     *
     * @param accessToken 登录令牌
     */
    private void downloadData(String accessToken, String deviceType) {

        Call<BaseObjectModel<AdvertisementBean>> call = NetworkRequest.getInstance().advertisement(accessToken, deviceType);

        NetUtils<BaseObjectModel<AdvertisementBean>> netUtils = new NetUtils<>(getActivity());

        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<AdvertisementBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<AdvertisementBean> advertisementResponse) {

                if (advertisementResponse == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = advertisementResponse.status;

                    Log.e("==========", "====status=====" + status);
                    if (status == 0) {

                        AdvertisementBean advertisementBean = advertisementResponse.data;

                        int timer = advertisementBean.getTimer();
                        List<AdvertisementBean.AdversBean> advers = advertisementBean.getAdvers();

                        if (advers == null || advers.size() == 0) {
                            return;
                        }

                        AdvertisementDialog advertisementDialog = new AdvertisementDialog(getActivity(), getActivity().getWindowManager(), advers, timer);
                        advertisementDialog.show();
                    } else {
                        ToastUtils.showToastShort("其他错误" + status);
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
     * 加载广告图片
     *
     * @param deviceType 设备类型
     */
    private void loadBanner(String deviceType) {

        Interfaces service = NetworkRequest.getInstance();
        Call<BaseObjectModel<Banner>> call = service.banner(MyApp.getApp().getAccesstoken(), deviceType);
        NetUtils<BaseObjectModel<Banner>> netUtils = new NetUtils<>(getActivity());

        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<Banner>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<Banner> bannerResponse) {
                if (bannerResponse == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    int status = bannerResponse.status;
                    if (status == 0) {
                        Banner data = bannerResponse.data;
                        final List<Banner.BannerBean> banner = data.getBanner();
                        networkImages = new ArrayList<String>();
                        for (int i = 0; i < banner.size(); i++) {
                            String picture = banner.get(i).getPicture();
                            networkImages.add(picture);
                        }
                        MAX_NUM = networkImages.size();
                        initTipsImages();
                        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, networkImages).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                        convenientBanner.startTurning(5000);

                        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                String link = banner.get(position).getLink();
                                Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
                                intent.putExtra("link", link);
                                getActivity().startActivity(intent);
                            }
                        });
                        convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                setImageBackground(position % MAX_NUM);
                            }

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });

                    } else {
                        ToastUtils.showToastShort("其他错误" + status);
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
     * 初始化布局管理器
     */
    private void initView() {

        homeLayout = HomeLayoutManager.getManager().getLayout();
        if (homeLayout != null) {
            moudle = homeLayout.getMoudleData();
        } else {
            return;
        }

        if (moudle != null) {
            List<Moudle> usables = getDiaryDetailMoudle();
            adapter = new UIAdapter(getActivity(), usables);
            adapter.setSpecial(false);
            adapter.setOnUIMoudleClick(this);
            hpSpGridview.setAdapter(adapter);

            loadLayoutStatus(moudle.getAppLayoutCode());
        }
    }

    /**
     * 获取所需布局
     *
     * @return 布局列表
     */
    private List<Moudle> getDiaryDetailMoudle() {
        List<Moudle> moudles = moudle.getMoudles();
        List<Moudle> usables = new ArrayList<>();

        for (int i = 0; i < moudles.size(); i++) {
            Moudle temp = moudles.get(i);
            if (temp.getAppLayoutCode().equals("A001014")) {
                diaryDetailMoudle = temp;
            }

            if (temp.getAppLayoutVisible() != 0) {
                usables.add(temp);
            }
        }

        Collections.sort(usables, new Comparator<Moudle>() {
            @Override
            public int compare(Moudle lhs, Moudle rhs) {
                return lhs.getAppLayoutSort() - rhs.getAppLayoutSort();
            }
        });

        return usables;
    }

    @Override
    public void onClick(View v) {

        if (!MyApp.getApp().isLogin()) {
            LoginDialog loginDialog = new LoginDialog(getActivity(), getActivity().getWindowManager());
            loginDialog.show();
        } else {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.message_ImageView:
                    intent = new Intent(getActivity(), MessageActivity.class);
                    break;
                case R.id.remind_ImageView:
                    intent = new Intent(getActivity(), RemindActivity.class);
                    break;

                default:
                    break;
            }

            if (intent != null) {
                startActivity(intent);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (moudle != null)
            loadLayoutStatus(moudle.getAppLayoutCode());
    }

    /**
     * 设置图片背景
     *
     * @param selectItems 选中的位置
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
     * 初始化图片tips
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

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            group.addView(imageView, layoutParams);

        }
    }

    /**
     * 提供默认的布局
     *
     * @return List<AppLayout> 布局列表
     */
    private List<AppLayout> provideDefaultData() {

        List<AppLayout> list = new ArrayList<>();

        return list;
    }

    /**
     * 加载布局状态
     */
    private void loadLayoutStatus(String moduleCode) {

        if (!MyApp.getApp().isLogin()) {
            adapter.update(null);
        } else {
            LogUtil.i("HomeFragment", "moduleCode =" + moduleCode);
            Interfaces service = NetworkRequest.getInstance();
            Call<BaseObjectModel<LayoutStatus>> call = service.getLayoutStatus(
                    MyApp.getApp().getAccesstoken(),
                    CalendarUtils.formatTodayByDefault(),
                    moduleCode,
                    MyApp.getApp().getUserKey());
            NetUtils<BaseObjectModel<LayoutStatus>> netUtils =
                    new NetUtils<>(getActivity());
            netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<LayoutStatus>>() {
                @Override
                public void onResponseCallback(BaseObjectModel<LayoutStatus> layoutStatusResponse) {

                    if (layoutStatusResponse == null || layoutStatusResponse.status == -100) {
                        ToastUtils.showToastShort("服务器异常");
                        return;
                    } else if (layoutStatusResponse == null || layoutStatusResponse.status != 0) {
                        ToastUtils.showToastShort("数据加载异常");
                        return;
                    }

                    layoutStatusList = layoutStatusResponse.getObject();
                    for (int i = 0; i < layoutStatusList.getData().size(); i++) {
                        if (layoutStatusList.getData().get(i).getAppLayoutCode().equals("A001014")) {
                            if (layoutStatusList.getData().get(i).getAppLayoutUsable() == 1) {
                                adapter.setCanClick(false);
                            } else {
                                adapter.setCanClick(true);
                            }
                        }
                    }
                    adapter.update(layoutStatusList);

                }

                @Override
                public void onFailureCallback() {

                    ToastUtils.showToastShort("数据加载异常");
                }
            });
        }
    }

    @Override
    public void onRefreshComplete(Layout layout) {
        initView();
    }

    @Override
    public void onRefreshFilure() {

    }

    @Override
    public void onMoudleClick(int position, Moudle moudle) {

        if (moudle != null) {
            Intent intent = null;
            switch (moudle.getAppLayoutCode()) {
                case "A001002":
                    if (diaryDetailMoudle != null) {
                        intent = new Intent(getActivity(), DiaryActivity.class);
                        intent.putExtra("moudle", new ModuleItem(moudle));
                        intent.putExtra("home", new ModuleItem(this.moudle));
                        intent.putExtra("detailmoudle", new ModuleItem(diaryDetailMoudle));
                    } else {
                        return;
                    }
                    break;

                default:
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
        }

    }
}
