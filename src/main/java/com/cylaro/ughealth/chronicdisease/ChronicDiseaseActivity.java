/*
 * Shows the chronic diseases the user has added, from getLayout/getUserLayout for the module's
 * layout code, in a grid whose last cell is the add cell. The add cell opens
 * ChronicDiseaseAddActivity with the module's appLayoutCode and url; a disease opens its
 * questionnaire for today. ChronicDiseaseItemActivity broadcasts "com.magicBeans.chronicdisease"
 * after an add, and the registered ChronicDiseaseReceiver hands it to this screen, which loads the
 * list again.
 */
package com.cylaro.ughealth.chronicdisease;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.SpecialGridView;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.activities.NormalQuestionActivity;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 慢病管理界面
 */
public class ChronicDiseaseActivity extends AutoLayoutActivity implements View.OnClickListener, ChronicDiseaseReceiver.ChronicDiseaseInterface {
    private ImageView backImg;
    private TextView titleTv;
    private SpecialGridView spGridview;
    /**
     * Module passed in the "moudle" extra; its layout code keys the request and is forwarded with
     * its url to the add screen, so it must be read before initview and getCDUserLayoutData run.
     */
    private ModuleItem moudle;
    /**
     * 用户已添加的慢病，最后一项为“添加”格
     */
    private List<CDLayout> cdLayoutList = new ArrayList<>();
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
     * unregistering a receiver that was never registered throws.
     */
    private ChronicDiseaseReceiver chronicDiseaseReceiver;
    /**
     * Read once when the activity object is built, before onCreate, so MyApp.preferences must
     * already exist; a missing key gives an empty string, which is sent as is.
     */
    private String userkey = MyApp.preferences.getString("userKey", "");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chronic_disease);
        moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
        initview();
        chronicDiseaseReceiver = new ChronicDiseaseReceiver();
        // The callback is attached before registering, so a broadcast that comes in right away
        // already reaches setChronicDiseaseListener.
        chronicDiseaseReceiver.setChronicDiseaseListener(this);
        registerReceiver(chronicDiseaseReceiver, new IntentFilter("com.magicBeans.chronicdisease"));
        getCDUserLayoutData();
    }

    private void initview() {
        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("慢病管理");
        spGridview = (SpecialGridView) findViewById(R.id.sp_gridview);
        spGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // The add cell is always last: with two diseases the list holds three items and
                // position 2 opens the add screen. The grid has no adapter until the first
                // successful response, so no click comes in while the list is empty.
                if (position == cdLayoutList.size() - 1) {
                    //添加慢病
                    intent = new Intent(ChronicDiseaseActivity.this, ChronicDiseaseAddActivity.class);
                    intent.putExtra("appLayoutCode", moudle.getAppLayoutCode());
                    intent.putExtra("url", moudle.getUrl());
                } else {
                    //填写慢病问卷
                    intent = new Intent(ChronicDiseaseActivity.this, NormalQuestionActivity.class);
                    intent.putExtra("date", CalendarUtils.formatTodayByDefault());
                    // The questionnaire gets today's date and a ModuleItem built from the tapped
                    // disease's CDLayout.
                    intent.putExtra("moudle", new ModuleItem(cdLayoutList.get(position)));
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 获取用户已添加的慢病
     */
    private void getCDUserLayoutData() {
        Call<BaseObjectModel<ChronicDiseaseDataBean>> call = NetworkRequest.getInstance().getUserLayout(MyApp.getApp().getAccesstoken(), userkey, moudle.getAppLayoutCode());
        NetUtils<BaseObjectModel<ChronicDiseaseDataBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ChronicDiseaseDataBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ChronicDiseaseDataBean> cdLayoutBaseModel) {
                // A null body leaves the current list and grid as they were.
                if (cdLayoutBaseModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                if (cdLayoutBaseModel.status == 0) {
                    // A new list is built each time, so the add cell appended below is never
                    // stacked on an earlier one and never written into the response's own list;
                    // null data gives a list holding only the add cell.
                    cdLayoutList = cdLayoutBaseModel.data.getData() == null ? new ArrayList<CDLayout>() : new ArrayList<>(cdLayoutBaseModel.data.getData());
                    // The add cell is a bare CDLayout with only its name set.
                    CDLayout add = new CDLayout();
                    add.setAppLayoutName("添加");
                    cdLayoutList.add(add);
                    // A new adapter is set on every load so the grid shows the replaced list.
                    spGridview.setAdapter(new ChronicDiseaseSpGridAdapter(ChronicDiseaseActivity.this, R.layout.homepage_specialgridview_layout, cdLayoutList, false));
                } else {
                    ToastUtils.showToastShort("网络错误");
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    /**
     * 添加慢病后重新加载
     */
    @Override
    public void setChronicDiseaseListener(boolean flag) {
        // Only a true flag reloads; a broadcast without the flag extra arrives here as false.
        if (flag) {
            getCDUserLayoutData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(chronicDiseaseReceiver);
    }
}
