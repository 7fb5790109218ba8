/*
 * Shows the user's invitation statistics and the list of people they invited. Both requests are
 * queued from onCreate, once per fragment instance. Each callback fills views found in
 * onCreateView: getInviteCount writes three counters, and getInviteList binds an
 * InviteListAdapter. The callbacks therefore rely on onCreateView having run by the time a
 * response is delivered.
 */
package com.cylaro.ughealth.pay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cylaro.ughealth.pay.adapter.InviteListAdapter;

import java.util.List;

import retrofit2.Call;

public class InviteFragment2 extends Fragment {
    private TextView invitationCount;
    private TextView backCouponCount;
    private TextView waitCouponCount;
    private ListView inviteList;

    InviteListAdapter adapter;
    /**
     * Null until the first successful list load.
     */
    List<InviteListBean> inviteBeanList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite2, null);
        invitationCount = (TextView) view.findViewById(R.id.invitationCount);
        backCouponCount = (TextView) view.findViewById(R.id.backCouponCount);
        waitCouponCount = (TextView) view.findViewById(R.id.waitCouponCount);
        inviteList = (ListView) view.findViewById(R.id.inviteList);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded only in onCreate, unlike the other fragments here that reload in onStart, so the
        // figures are not refreshed when the user returns to this screen.
        getInviteCount();
        getInviteList();
    }

    private void getInviteCount() {
        Call<BaseObjectModel<InviteCount>> call = NetworkRequest.getInstance().getInviteCount(MyApp.getAccesstoken(), MyApp.getLoginUserKey());
        NetUtils<BaseObjectModel<InviteCount>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<InviteCount>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<InviteCount> shareCountBaseObjectModel) {
                // With a non-zero status the counters keep their layout defaults.
                if (shareCountBaseObjectModel.status == 0) {
                    // Concatenating with "" turns each value into a String before it is given to
                    // setText.
                    invitationCount.setText(shareCountBaseObjectModel.data.getInvitationCount() + "");
                    backCouponCount.setText(shareCountBaseObjectModel.data.getBackCouponCount() + "");
                    waitCouponCount.setText(shareCountBaseObjectModel.data.getWaitCouponCount() + "");
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void getInviteList() {
        Call<BaseListModel<InviteListBean>> call = NetworkRequest.getInstance().getInviteList(MyApp.getAccesstoken(), MyApp.getLoginUserKey());
        NetUtils<BaseListModel<InviteListBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<InviteListBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<InviteListBean> inviteListBeanBaseListModel) {
                if (inviteListBeanBaseListModel.status == 0) {
                    inviteBeanList = inviteListBeanBaseListModel.getList();
                    // A new adapter replaces any earlier one on each successful load.
                    adapter = new InviteListAdapter(getActivity(), inviteBeanList);
                    inviteList.setAdapter(adapter);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}
