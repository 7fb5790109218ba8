/*
 * Shows a titled list of FindBean items fetched with the app's access token, reloaded by pulling
 * the list down. initContentView keeps the inflated root in a field, and initFindView looks up the
 * header and list inside it, so inflation has to come first. achieveProgress sets up the header,
 * an empty adapter and the refresh listener, then starts the first load. downloadFindData sends
 * the request; a good reply swaps in a new adapter, and a null body, nonzero status or failure
 * shows a toast. Every callback path calls onRefreshComplete so the pull indicator stops.
 */
package com.cylaro.ughealth.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.FindListAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.base.BaseFragment;
import com.cylaro.ughealth.bean.FindBean;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FindFragment extends BaseFragment {
    private View view;
    private ImageView backimage;
    private TextView title;
    private PullToRefreshListView findListView;
    private FindListAdapter adapter;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied; the root is
        // stored because initFindView searches it for child views.
        view = inflater.inflate(R.layout.my_report_layout, null);
        return view;
    }

    @Override
    protected void initFindView() {
        backimage = view.findViewById(R.id.back_image);
        title = view.findViewById(R.id.title);
        findListView = view.findViewById(R.id.find_ListView);
    }

    @Override
    protected void achieveProgress() {
        title.setText("发现");
        backimage.setVisibility(View.GONE);
        // An empty adapter lets the list render before the first response arrives.
        adapter = new FindListAdapter(getActivity(), new ArrayList<FindBean>());
        findListView.setAdapter(adapter);
        findListView.onRefreshComplete();
        // PULL_FROM_START turns on only the pull-down gesture, which is the one that triggers a
        // reload.
        findListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout endLabelsr = findListView.getLoadingLayoutProxy(false, true);
        endLabelsr.setPullLabel("上拉加载...");
        endLabelsr.setReleaseLabel("放开以加载...");

        findListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down reloads the whole list with the current token; it does not page.
                downloadFindData(MyApp.getApp().getAccesstoken());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        String accessToken = MyApp.getApp().getAccesstoken();
        downloadFindData(accessToken);
    }

    private void downloadFindData(String accessToken) {
        //第一步：创建Call
        Call<BaseListModel<FindBean>> call = NetworkRequest.getInstance().find(accessToken);
        //第二步：发送请求调用enqueue（）
        NetUtils<BaseListModel<FindBean>> netUtils = new NetUtils<>(getActivity());
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<FindBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<FindBean> findBeanBaseListModel) {
                // A null model gets its own branch so reading status below cannot throw.
                if (findBeanBaseListModel == null) {
                    findListView.onRefreshComplete();
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                int status = findBeanBaseListModel.status;
                switch (status) {
                    // Only status 0 counts as success; any other value, for example 3, shows the
                    // toast "其他错误=3".
                    case 0:
                        findListView.onRefreshComplete();
                        List<FindBean> list = findBeanBaseListModel.getList();
                        // If the list is null, the previous adapter and its rows stay on screen.
                        if (list != null) {
                            // A new adapter replaces the old one, so each successful load replaces
                            // all rows instead of appending.
                            adapter = new FindListAdapter(getActivity(), list);
                            findListView.setAdapter(adapter);
                        }
                        break;
                    default:
                        findListView.onRefreshComplete();
                        ToastUtils.showToastShort("其他错误=" + status);
                        break;
                }
            }

            @Override
            public void onFailureCallback() {
                // Also stops the refresh indicator, which would otherwise keep spinning after a
                // failed request.
                findListView.onRefreshComplete();
                ToastUtils.showToastShort("网络错误");
            }
        });
    }


}
