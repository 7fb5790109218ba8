/*
 * Shows the current user's modules in a list. onCreate sets the title and back handler, then
 * starts an asynchronous fetch. The list stays empty until a response with status 0 arrives; at
 * that point the returned modules, minus one fixed module code, go to a new ShowMoudleAdapter. Any
 * other status or a network failure leaves the list empty without telling the user.
 */
package com.cylaro.ughealth.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.ShowMoudleAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.InterestBean;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AddMoudleActivity extends Activity{

    TextView titleTv;
    ImageView backImg;
    ListView iList;
    List<InterestBean> interestBeanList;
    ShowMoudleAdapter adapter;
    private String TAG = "AddMoudle";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_moudle);
        titleTv = (TextView) findViewById(R.id.title_TextView);
        backImg = (ImageView)findViewById(R.id.back_ImageView);
        iList = (ListView)findViewById(R.id.iList);
        titleTv.setText("管理项目");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getMoudleList();
    }
    private void getMoudleList(){
        // Credentials are read through static MyApp accessors at the moment of the call.
        Call<BaseListModel<InterestBean>> call = NetworkRequest.getInstance().getUserMoudle(MyApp.getAccesstoken(),MyApp.getLoginUserKey());
        NetUtils<BaseListModel<InterestBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<InterestBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<InterestBean> interestBeanBaseListModel) {
                int status = interestBeanBaseListModel.status;
                if(status == 0){
                    interestBeanList = interestBeanBaseListModel.getList();
                    // The result is filtered into a new list, so interestBeanList still holds
                    // every module returned.
                    List<InterestBean> tmpList = new ArrayList<>();
                    for(int i = 0;i <interestBeanList.size();i++ ){
                        // Drops only items whose module code equals B401002; all other items keep
                        // the server's order.
                        if(!interestBeanList.get(i).getModulecode().equals("B401002")){
                            tmpList.add(interestBeanList.get(i));
                        }
                    }
                    // Logs the index and name of each kept item for debugging; this has no effect
                    // on the list.
                    for(int i = 0 ;i < tmpList.size();i++){
                        LogUtil.i(TAG,"i = "+i+",name = "+tmpList.get(i).getModulename());
                    }
                    // A fresh adapter is created for each response instead of updating the old
                    // one.
                    adapter = new ShowMoudleAdapter(AddMoudleActivity.this,tmpList);
                    iList.setAdapter(adapter);
                }
            }
            @Override
            public void onFailureCallback() {
            }
        });
    }
}
