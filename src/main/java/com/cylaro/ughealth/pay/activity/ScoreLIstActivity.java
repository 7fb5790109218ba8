/*
 * Shows the points record list. onCreate binds the list view, the back image and the title, then
 * getScoreList asks for the records with the stored access token and user key. When the response
 * has status 0, the returned list goes into a new ScoreListAdapter that is set on the list view;
 * other statuses and network failures leave the list empty.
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
import com.cylaro.ughealth.pay.Bean.ScoreBean;
import com.cylaro.ughealth.pay.adapter.ScoreListAdapter;

import java.util.List;

import retrofit2.Call;

/**
 * desc: 查看积分列表 -- 积分记录
 */
public class ScoreLIstActivity extends Activity {
    List<ScoreBean> scoreBeanList;
    ScoreListAdapter adapter;
    private ListView scoreList;
    ImageView backImg;
    TextView titleTv;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_list);
        // The list view must be bound before getScoreList runs, because the response callback sets
        // its adapter.
        scoreList = (ListView) findViewById(R.id.scoreList);
        backImg = (ImageView) findViewById(R.id.back_ImageView);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleTv =(TextView)findViewById(R.id.title_TextView);
        titleTv.setText("积分记录");
        getScoreList();
    }

    private void getScoreList() {
        Call<BaseListModel<ScoreBean>> call = NetworkRequest.getInstance().getScoreList(MyApp.getAccesstoken(), MyApp.getLoginUserKey());
        NetUtils<BaseListModel<ScoreBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<ScoreBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ScoreBean> scoreBeanBaseListModel) {
                int status = scoreBeanBaseListModel.status;
                if (status == 0) {
                    // The returned list is handed straight to the adapter; the field keeps a
                    // reference to that same list.
                    scoreBeanList = scoreBeanBaseListModel.getList();
                    adapter = new ScoreListAdapter(ScoreLIstActivity.this, scoreBeanList);
                    scoreList.setAdapter(adapter);
                }
            }

            @Override
            public void onFailureCallback() {
            }
        });

    }
}
