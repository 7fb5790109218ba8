/*
 * Shows the signed-in user's collection list fetched from the server, or a no-collection text when
 * the list comes back empty. getCollection sends the request with the app's access token and login
 * user key. On a status of 0, the response list replaces collectionBeanList, feeds a
 * PicAndNameAdapter, and wires row clicks to open GoodsDetailActivity for that product. The views
 * found in onCreateView must exist before a response arrives, because the callback writes to them.
 */
package com.cylaro.ughealth.pay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.Bean.CollectionBean;
import com.cylaro.ughealth.pay.activity.GoodsDetailActivity;
import com.cylaro.ughealth.pay.adapter.PicAndNameAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CollectListFragment extends Fragment {
    private ListView collectList;
    private PicAndNameAdapter adapter;
    private List<CollectionBean> collectionBeanList = new ArrayList<>();
    private TextView noCollectTv;

    public static CollectListFragment newInstance() {
        CollectListFragment f = new CollectListFragment();
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_collect, null, false);
        collectList = (ListView) v.findViewById(R.id.collectList);
        noCollectTv = (TextView) v.findViewById(R.id.noCollectTv);
        // Starts a fetch as soon as the views are found. onResume fetches again, so the first
        // display sends two requests and each return to the foreground reloads the list.
        getCollection();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        getCollection();
    }


    /**
     * Each call builds a new adapter and click listener from the latest response instead of
     * updating the old ones.
     */
    private void getCollection() {
        Call<BaseListModel<CollectionBean>> call = NetworkRequest.getInstance().getCollectionList(MyApp.getAccesstoken(), MyApp.getLoginUserKey());
        NetUtils<BaseListModel<CollectionBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<CollectionBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<CollectionBean> collectionBeanBaseListModel) {
                int status = collectionBeanBaseListModel.status;
                // Any status other than 0 leaves the views as they were.
                if (status == 0) {
                    collectionBeanList = collectionBeanBaseListModel.getList();
                    // A null or empty list shows the empty text instead of the ListView.
                    if (collectionBeanList != null && !collectionBeanList.isEmpty()) {
                        adapter = new PicAndNameAdapter(getActivity(), collectionBeanList);
                        collectList.setAdapter(adapter);
                        collectList.setVisibility(View.VISIBLE);
                        noCollectTv.setVisibility(View.GONE);
                        collectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                                intent.putExtra("pCode", collectionBeanList.get(i).getProductcode());
                                intent.putExtra("pName", collectionBeanList.get(i).getProductname());
                                startActivity(intent);
                            }
                        });
                    } else {
                        noCollectTv.setVisibility(View.VISIBLE);
                        collectList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}
