/*
 * Shows the user's invitation page, made up of the invite code passed in the Intent, three
 * counters and a list of invited entries. The counters and the list come from separate
 * asynchronous requests started in onCreate, and each updates only its own views. Each request
 * changes the screen only on status 0; other statuses and failed calls leave the views as laid
 * out. The invite label hands off to ShareUtil, the rules label opens InviteRulesA, and tapping
 * the faded area collapses the sliding panel.
 */
package com.cylaro.ughealth.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.Bean.InviteCount;
import com.cylaro.ughealth.pay.Bean.InviteListBean;
import com.cylaro.ughealth.pay.Bean.ShareBean;
import com.cylaro.ughealth.pay.adapter.InviteListAdapter;
import com.cylaro.ughealth.utils.ShareUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.List;

import retrofit2.Call;

public class InviteActivity extends AutoLayoutActivity {
    private ImageView backImg;
    private TextView titleText;
    private TextView inviteCode;
    private TextView inviteTv;
    private TextView rulesTv;
    private TextView invitationCount;
    private TextView backCouponCount;
    private TextView waitCouponCount;
    private ListView inviteList;
    String TAG ="InviteActivity";

    String iCode;
    InviteListAdapter adapter;
    //var to list
    List<InviteListBean> inviteBeanList;
    private SlidingUpPanelLayout mLayout;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        findView();
        titleText.setText("我的邀请");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iCode = getIntent().getStringExtra("iCode");
        // When the extra is absent, iCode is null and Java string concatenation shows it as the
        // text "null".
        inviteCode.setText("邀请码" + iCode);
        // The count request and the list request run independently; neither depends on the other's
        // result, so their order does not matter.
        getInviteCount();
        //list
        getInviteList();
        //rules
        rulesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(InviteActivity.this,InviteRulesA.class);
                    startActivity(intent);
            }
        });
        inviteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get shareinfo
                ShareUtil.getShareInfo(InviteActivity.this, MyApp.getAccesstoken());
            }
        });
        // Slide and state changes are only logged; the panel's behaviour comes from the layout.
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i(TAG, "onPanelStateChanged " + newState);
            }
        });

        // Tapping the faded area collapses the panel back down.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
    }

    private void findView() {
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        backImg = (ImageView) findViewById(R.id.back_ImageView);
        titleText = (TextView) findViewById(R.id.title_TextView);
        inviteCode = (TextView) findViewById(R.id.inviteCode);
        inviteTv = (TextView) findViewById(R.id.inviteTv);
        rulesTv = (TextView) findViewById(R.id.rulesTv);
        //binding text view
        invitationCount = (TextView) findViewById(R.id.invitationCount);
        backCouponCount = (TextView) findViewById(R.id.backCouponCount);
        waitCouponCount = (TextView) findViewById(R.id.waitCouponCount);
        inviteList = (ListView) findViewById(R.id.inviteList);

    }
    //get all count..
    private void getInviteCount(){
        // Sends the token and the user key. A status 0 reply writes the invitation,
        // returned-coupon and pending-coupon counts as text, and any other reply leaves the
        // counters unchanged.
        Call<BaseObjectModel<InviteCount>> call = NetworkRequest.getInstance().getInviteCount(
                MyApp.getAccesstoken(),MyApp.getLoginUserKey()
        );
        NetUtils<BaseObjectModel<InviteCount>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<InviteCount>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<InviteCount> shareCountBaseObjectModel) {
                if(shareCountBaseObjectModel.status == 0){
                    invitationCount.setText("" + shareCountBaseObjectModel.data.getInvitationCount());
                    backCouponCount.setText("" + shareCountBaseObjectModel.data.getBackCouponCount());
                    waitCouponCount.setText("" + shareCountBaseObjectModel.data.getWaitCouponCount());
                }
            }
            @Override
            public void onFailureCallback() {

            }
        });
    }

    //get invite share info
    private void getShareInfo(){
        // Requests the invite share content with type "1". A status 0 reply opens
        // ShareUtil.showShare with that content; any other reply shows nothing.
        Call<BaseObjectModel<ShareBean>> call = NetworkRequest.getInstance().getInviteShareInfo(
                MyApp.getAccesstoken(),MyApp.getLoginUserKey(),"1"
        );
        NetUtils<BaseObjectModel<ShareBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ShareBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ShareBean> shareBeanBaseObjectModel) {
                if(shareBeanBaseObjectModel.status == 0){
                    // Arguments go in the order context text, icon, link URL, title.
                    ShareUtil.showShare(
                            InviteActivity.this,
                            shareBeanBaseObjectModel.data.getContext(),
                            shareBeanBaseObjectModel.data.getIcon(),
                            shareBeanBaseObjectModel.data.getLinkUrl(),
                            shareBeanBaseObjectModel.data.getTitle()
                    );
        } }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    //get invitecount list
    private void getInviteList(){
        // Fetches the invited entries. Each status 0 reply builds a new adapter on the returned
        // list and replaces whatever the ListView had.
        Call<BaseListModel<InviteListBean>> call = NetworkRequest.getInstance().getInviteList(
                MyApp.getAccesstoken(),MyApp.getLoginUserKey()
        );
        NetUtils<BaseListModel<InviteListBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<InviteListBean>>() {

            @Override
            public void onResponseCallback(BaseListModel<InviteListBean> inviteListBeanBaseListModel) {
                if(inviteListBeanBaseListModel.status == 0){
                    inviteBeanList = inviteListBeanBaseListModel.getList();
                    adapter = new InviteListAdapter(InviteActivity.this,inviteBeanList);
                    inviteList.setAdapter(adapter);
                }
            }
            @Override
            public void onFailureCallback() {

            }
        });
    }
}
