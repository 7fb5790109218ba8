/*
 * Shows one product's detail page, taking the product code and name from the launching Intent and
 * fetching the details from the server. On a status 0 reply it fills in the price, name and
 * collection state, a rotating image banner with dot indicators, and a list of detail pictures.
 * The collect label switches between addCollection and cancelCollection. Both of those share the
 * isCollect flag with the detail response, and each updates the flag and the label only on
 * success. The collect listener and the order handoff on the buy button are attached only once the
 * detail reply arrives, so until then collect has no click listener.
 */
package com.cylaro.ughealth.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.net.BaseModel;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.Bean.GoodsDetailBean;
import com.cylaro.ughealth.pay.adapter.PicDetailAdapter;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.NetworkImageHolderView;
import com.cylaro.ughealth.utils.ShareUtil;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GoodsDetailActivity extends Activity implements View.OnClickListener{
    public String TAG = "GoodsDetail";
    ImageView backImage;
    TextView title;
    private ConvenientBanner convenientBanner;
    private ViewGroup coinsGroup;
    /**
     * One dot per banner page, built by initTipsImages; setImageBackground walks this array, so it
     * must be created before any page-change event arrives.
     */
    private ImageView[] tips;
    /**
     * Full banner image URLs built from tmpList; detailPicList is the matching list for the detail
     * pictures, built from detailTmpList.
     */
    List<String> imgList;
    List<String> detailPicList;
    List<String> detailTmpList;
    //对应 imgGroup
    List<String> tmpList;
    GoodsDetailBean.ImgGroupBean imgGroupBean;
    //basegroup
    GoodsDetailBean.BaseGroupBean baseGroupBean;
    //DetailGroup
    GoodsDetailBean.DetailGroupBean detailGroupBean;
    TextView shareTv;
    Button buyBtn;
    TextView goodName;
    TextView goodPrice;
    private PicDetailAdapter adapter;
    /**
     * Read from the Intent extra; when it is null or empty no request is made and the page keeps
     * its layout defaults.
     */
    String pCode;
    String pName;
    //info
    private ListView infoList;
    TextView collectTv;
    /**
     * Mirrors the server's collection state. It is set from the detail response and flipped only
     * by status 0 replies to add or cancel, and it decides which of the two requests the collect
     * label sends.
     */
    private boolean isCollect = false;
    private ImageView collectIv;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        findView();
        title.setText("商品详情");
        pCode = getIntent().getStringExtra("pCode");
        pName = getIntent().getStringExtra("pName");
        shareTv.setVisibility(View.VISIBLE);
        shareTv.setText("分享");
        shareTv.setOnClickListener(this);
        backImage.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        //get detail
        if(!TextUtils.isEmpty(pCode))
        getGoodsDetail(pCode);

    }

    private void findView() {
        backImage = (ImageView) findViewById(R.id.back_image);
        collectIv = (ImageView) findViewById(R.id.collectIv);

        title = (TextView) findViewById(R.id.title);
        shareTv = (TextView) findViewById(R.id.shareTv);
        buyBtn = (Button) findViewById(R.id.buyBtn);
        convenientBanner = (ConvenientBanner) findViewById(R.id.ad_ConvenientBanner);
        coinsGroup = (ViewGroup) findViewById(R.id.viewGroup);
        goodName = (TextView) findViewById(R.id.goodName);
        goodPrice = (TextView) findViewById(R.id.goodPrice);
        infoList = (ListView) findViewById(R.id.infoList);
        collectTv = (TextView) findViewById(R.id.collect);
    }


    @Override
    public void onClick(View v) {
        // Only back and share are handled here; any other view that uses this listener falls
        // through with no action.
        switch (v.getId()){
            case R.id.back_image:
             finish();
                break;
            case R.id.shareTv:
               showShareDialog();
                break;
        }
    }
    /**
     * Confirming hands off to ShareUtil.getShareInfo with the current access token; cancelling
     * dismisses the dialog.
     */
    private void showShareDialog(){
        final AlertDialog alertDialog = new AlertDialog(this,"分享给您身边的好朋友吧!");
        alertDialog.setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.getShareInfo(GoodsDetailActivity.this, MyApp.getAccesstoken());
            }
        }).setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    //add
    private void addCollection(String code){
        Call<BaseModel> call = NetworkRequest.getInstance().addCollection(
                MyApp.getAccesstoken(),MyApp.getLoginUserKey(),code
        );
        NetUtils<BaseModel> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseModel>() {
            @Override
            public void onResponseCallback(BaseModel statusBean) {
                int status = statusBean.status;
                if(status == 0) {
                    ToastUtils.show("收藏成功",GoodsDetailActivity.this);
                    isCollect = true;
                    collectTv.setText("已收藏");
                    collectIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.collect));
                }
                else {
                    ToastUtils.show("请检查网络",GoodsDetailActivity.this);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
    //cancel
    private void cancelCollection(String code){
        Call<BaseModel> call = NetworkRequest.getInstance().cancelCollection(
                MyApp.getAccesstoken(),MyApp.getLoginUserKey(),code
        );
        NetUtils<BaseModel> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseModel>() {
            @Override
            public void onResponseCallback(BaseModel statusBean) {
                int status = statusBean.status;
                if(status == 0) {
                    isCollect = false;
                    collectTv.setText("收藏");
                    collectIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.collected));
                    ToastUtils.show("已取消",GoodsDetailActivity.this);
                }

                else {
                    ToastUtils.show("请检查网络",GoodsDetailActivity.this);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }



    /**
     * Fetches the detail and, on status 0, fills every part of the page from the image, base and
     * detail groups. A nonzero status is only logged and a failed call does nothing, so the page
     * stays empty in both cases.
     */
    private void getGoodsDetail(String code){
        Call<BaseObjectModel<GoodsDetailBean>> call = NetworkRequest.getInstance().
                getGoodsDetail(MyApp.getAccesstoken(),MyApp.getLoginUserKey(),code);
        NetUtils<BaseObjectModel<GoodsDetailBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<GoodsDetailBean>>() {
            @Override
            public void onResponseCallback(final BaseObjectModel<GoodsDetailBean> goodsDetailBeanBaseObjectModel) {
                int status = goodsDetailBeanBaseObjectModel.status;
                if(status == 0) {
                    // Fresh lists on every success, so a repeated response does not append to URLs
                    // from an earlier one.
                    imgList = new ArrayList<>();
                    detailPicList = new ArrayList<>();
                    imgGroupBean = goodsDetailBeanBaseObjectModel.data.getImgGroup();
                    baseGroupBean = goodsDetailBeanBaseObjectModel.data.getBaseGroup();
                    detailGroupBean = goodsDetailBeanBaseObjectModel.data.getDetailGroup();
                    tmpList = imgGroupBean.getImgs();
                    detailTmpList = detailGroupBean.getDetails();
                    goodPrice.setText("¥" + baseGroupBean.getPrice());
                    goodName.setText(goodsDetailBeanBaseObjectModel.data.getProductName());
                    // The server's value sets both the initial label and icon and the first action
                    // the toggle will take.
                    isCollect = goodsDetailBeanBaseObjectModel.data.isIsCollection();
                    if(isCollect){
                        collectTv.setText("已收藏");
                        collectIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.collect));
                    }else{
                        collectTv.setText("收藏");
                        collectIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.collected));
                    }
                    // isCollect is read at click time, not when the listener is set, so the toggle
                    // follows later add and cancel results. The request always uses pCode from the
                    // Intent.
                    collectTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(isCollect)
                            cancelCollection(pCode);
                            else
                            addCollection(pCode);
                        }
                    });
                        // A null image list leaves the banner unset; an empty list sets a banner
                        // with zero pages and no dots.
                        if (tmpList != null) {
                            //0 - tmpList.size()

                            for (int i = 0; i < tmpList.size(); i++) {
                                String baseUrl = NetworkRequest.url("http://api.mall.example/shop-api/V2.0/");
                                // Drops the base address's last character, its trailing slash,
                                // before appending. A relative path that begins with a slash
                                // therefore joins with exactly one slash.
                                String url = baseUrl.substring(0, baseUrl.length() - 1) + tmpList.get(i);
                                LogUtil.i(TAG, "tmpList" + i + " = " + tmpList.get(i));
                                imgList.add(url);
                            }

                            setBanner(imgList.size(), imgList);
                        }
                        if (detailTmpList != null) {
                            for (int i = 0; i < detailTmpList.size(); i++) {
                                String baseUrl = NetworkRequest.url("http://api.mall.example/shop-api/V2.0/");
                                String url = baseUrl.substring(0, baseUrl.length() - 1) + detailTmpList.get(i);
                                LogUtil.i(TAG, "detailTmpList" + i + " = " + detailTmpList.get(i));
                                detailPicList.add(url);
                            }
                            // A new adapter on each success replaces any earlier one on the list.
                            adapter = new PicDetailAdapter(GoodsDetailActivity.this, detailPicList);
                            infoList.setAdapter(adapter);
                        }
                        // Replaces the listener set in onCreate. Name and price are passed as the
                        // displayed CharSequence text, so the price carries the currency prefix
                        // added above.
                        buyBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(GoodsDetailActivity.this,CommitOrdersActivity.class);
                                in.putExtra("pName",goodName.getText());//商品名称
                                in.putExtra("pPrice",goodPrice.getText());//商品金额
                                in.putExtra("pCode",pCode);//商品编码
                                String baseUrl = NetworkRequest.url("http://api.mall.example/shop-api/V2.0/");
                                // Same base-address join as the banner URLs, using the small image
                                // of the base group.
                                String url = baseUrl.substring(0, baseUrl.length() - 1) + baseGroupBean.getSmallImg();
                                in.putExtra("url",url);//商品图片URL
                                LogUtil.i(TAG,"url = " + url);
                                startActivity(in);
                            }
                        });
                }else{
                        // A nonzero status is only logged, and none of the views set up above are
                        // touched.
                        LogUtil.e(TAG,"error status = " + status);
                    }
                }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * pages sets the number of dots and list supplies one NetworkImageHolderView page per URL.
     * Callers pass imgList.size() with imgList, so each page has a dot.
     */
    private void setBanner(int pages,List<String> list){
        initTipsImages(pages);
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, list).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        //set the time
        convenientBanner.startTurning(5000);
        if (list.size() > 0)
        LogUtil.i(TAG,"list0 = " + list.get(0));
        if (list.size() > 1)
        LogUtil.i(TAG,"list1 = " + list.get(1));
        convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //0 1 2 3 0
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.i(TAG, "position = " + position);
            }

            @Override
            public void onPageSelected(int position) {
                //对于tips position % tips.length 肯定是 0 到 tips.length-1
                setImageBackground(position % tips.length);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //init
    private void initTipsImages(int length){
        // Creates one dot per page, with dot 0 starting highlighted, and appends each dot to
        // coinsGroup.
        tips = new ImageView[length];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10,10));//每个小圆点控件的大小
            tips[i] = imageView;
            //初始赋值
            //默认选中第一张
            if (i == 0) {
                tips[i].setBackgroundResource(R.mipmap.market_ellipse_in);
            } else {
                tips[i].setBackgroundResource(R.mipmap.market_ellipse_out);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The 5-pixel margins on both sides place neighbouring dots 10 pixels apart.
            layoutParams.leftMargin = 5; //设置点点点view的左边距
            layoutParams.rightMargin = 5; //设置点点点view的右边距
            coinsGroup.addView(imageView, layoutParams);
        }
    }
    //根据选中页设置背景
    private void setImageBackground(int selectItems) {
        // Exactly one dot is set to the selected image when selectItems is in range; an index
        // outside 0..tips.length-1 leaves every dot unselected.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.mipmap.market_ellipse_in);
            } else {
                tips[i].setBackgroundResource(R.mipmap.market_ellipse_out);
            }
        }
    }
}
