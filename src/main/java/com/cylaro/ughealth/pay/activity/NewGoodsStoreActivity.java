/*
 * Loads the goods list from the server once on create and shows up to two groups, each as a
 * heading plus a ListView fed by GoodsStoreListAdapter. findView must run before getGoodsInfo,
 * because the response callback writes straight into the views it looks up. Groups after the
 * second are never shown.
 */
package com.cylaro.ughealth.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.Bean.GoodsBean;
import com.cylaro.ughealth.pay.adapter.GoodsStoreListAdapter;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.List;

import retrofit2.Call;

public class NewGoodsStoreActivity extends Activity {
    ListView groupList1;
    ListView groupList2;
    ImageView backImage;
    TextView title;
    TextView groupName1;
    TextView groupName2;
    private View lanse2;
    GoodsStoreListAdapter listAdapter1;
    GoodsStoreListAdapter listAdapter2;
    /**
     * Holds the last list received, and is set only when the reply status is 0.
     */
    List<GoodsBean> goodsList;
    String TAG = "NewGoodsStore";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_goods_store);

        findView();
        title.setText("商品包");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getGoodsInfo();

    }


    private void findView() {
        lanse2 = findViewById(R.id.lanse2);
        backImage = (ImageView) findViewById(R.id.back_image);
        title = (TextView) findViewById(R.id.title);
        groupName1 = (TextView) findViewById(R.id.groupName1);
        groupName2 = (TextView) findViewById(R.id.groupName2);
        groupList1 = (ListView) findViewById(R.id.groupList1);
        groupList2 = (ListView) findViewById(R.id.groupList2);
    }

    /**
     * Sends the access token from MyApp and handles the reply asynchronously through NetUtils.
     * Only status 0 fills the screen. Any other status is just logged, and a failed request leaves
     * both lists empty.
     */
    private void getGoodsInfo() {
        Call<BaseListModel<GoodsBean>> call = NetworkRequest.getInstance().getGoodsList(MyApp.getAccesstoken());
        NetUtils<BaseListModel<GoodsBean>> utils = new NetUtils<>(this);
        utils.enqueue(call, new ResponseCallBack<BaseListModel<GoodsBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<GoodsBean> goodsBeanBaseListModel) {
                int status = goodsBeanBaseListModel.status;
                if (status == 0) {
                    goodsList = goodsBeanBaseListModel.getList();
                    // The first group is read only when the reply holds at least one group.
                    if (goodsList.isEmpty()) {
                        return;
                    }
                    listAdapter1 = new GoodsStoreListAdapter(NewGoodsStoreActivity.this, goodsList.get(0).getData());
                    groupList1.setAdapter(listAdapter1);
                    groupName1.setText(goodsList.get(0).getMainType());
                    // The second heading and the lanse2 view are hidden first and shown again only
                    // when a second group exists. With one group, the screen shows a single
                    // section.
                    groupName2.setVisibility(View.GONE);
                    lanse2.setVisibility(View.GONE);
                    if (goodsList.size() > 1) {
                        listAdapter2 = new GoodsStoreListAdapter(NewGoodsStoreActivity.this, goodsList.get(1).getData());
                        groupList2.setAdapter(listAdapter2);
                        groupName2.setVisibility(View.VISIBLE);
                        lanse2.setVisibility(View.VISIBLE);
                        groupName2.setText(goodsList.get(1).getMainType());
                    }
                } else {
                    LogUtil.e(TAG, "error status = "+status);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

}
