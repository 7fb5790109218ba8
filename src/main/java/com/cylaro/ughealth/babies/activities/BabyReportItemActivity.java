/*
 * Lists the user's babies in a grid, and a tap opens either today's daily report for that baby or
 * a date picker for its reports, then closes this screen. The "istoday" extra chooses the branch.
 * The click handler indexes babyList, which is only filled when getBabylist's reply arrives and
 * sets the adapter. Until then the grid is empty, so no tap can reach a null list.
 */
package com.cylaro.ughealth.babies.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.ChooseDateActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.babies.adapter.BabyReportItemAdapter;
import com.cylaro.ughealth.babies.entities.Baby;
import com.cylaro.ughealth.baseview.SpecialGridView;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;

public class BabyReportItemActivity extends Activity{

	private ImageView backImg;
	private TextView  titleTv;
	private SpecialGridView specialGridView;
	private List<Baby> babyList;
	
	private String appLayoutCode ;
	/**
	 * True opens today's report directly; false (the default when the extra is missing) goes
	 * through date selection.
	 */
	private boolean istoday;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	   	setContentView(R.layout.chronic_disease_report_activity);
	   	Intent intent = getIntent();
    	appLayoutCode = intent.getStringExtra("appLayoutCode");
    	istoday = intent.getBooleanExtra("istoday", false);
    	initview();
	}
	
	private void initview() {
		backImg = (ImageView) findViewById(R.id.back_image);
		backImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("婴幼儿报告");
        specialGridView = (SpecialGridView) findViewById(R.id.have_data_sp_gridview);
        specialGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions match babyList because the same list was given to the grid's adapter.
				Baby babyinfo = babyList.get(position);
				if(istoday){ // 是否是查看当天报告
					// Builds a DAILY report request for module "Baby", keyed by the baby's id as
					// detailKey, dated today in the default format.
					ReportExtra data = new ReportExtra();
					data.setDate(CalendarUtils.formatTodayByDefault());
	    			data.setModule("Baby"); 
	    			data.setTitle("婴幼儿报告");
	    			data.setDetailKey(String.valueOf(babyinfo.getBabyID()));
	    			data.setType(ReportCreator.ReportType.DAILY);
	    			Intent intent = new Intent(BabyReportItemActivity.this, SingleReportActivity.class);
	    			intent.putExtra("data", data);
	    			BabyReportItemActivity.this.startActivity(intent);
	    			// Finishing after the start removes this chooser, so back from the report
	    			// skips it.
	    			finish();
				}else{
					// The other path passes module, display name and baby id so the date screen
					// can find this baby's reports.
					Intent intent = new Intent(BabyReportItemActivity.this, ChooseDateActivity.class);
	    			intent.putExtra("module", "Baby");
	    			intent.putExtra("moduleName", "婴幼儿");
	    			intent.putExtra("detailKey", String.valueOf(babyinfo.getBabyID()));
	    			startActivity(intent);
	    			finish();
				}
			}
		});

		getBabylist();
	}

	private void getBabylist() {
		// Babies are requested for today, using the user key from preferences, or an empty string
		// when none is stored.
		Call<BaseListModel<Baby>> call = NetworkRequest.getInstance().getBabyList(MyApp.getAccesstoken(), MyApp.getApp().preferences.getString("userKey", ""), CalendarUtils.formatTodayByDefault());
		NetUtils<BaseListModel<Baby>> netUtils = new NetUtils<>();
		netUtils.enqueue(call, new ResponseCallBack<BaseListModel<Baby>>() {
			@Override
			public void onResponseCallback(BaseListModel<Baby> babylistdata) {
				if (babylistdata == null) {
					ToastUtils.showToastShort("访问的数据为空");
				} else {
					// Only status 0 is handled; any other status shows nothing and leaves the grid
					// empty.
					switch (babylistdata.status){
						case 0:
							// An empty list leaves babyList null and the grid empty, and only a
							// toast is shown.
							if (babylistdata.getList().size() > 0){
								babyList = babylistdata.getList();
								BabyReportItemAdapter adapter = new BabyReportItemAdapter(BabyReportItemActivity.this,babyList);
								specialGridView.setAdapter(adapter);
							}else{
								ToastUtils.showToastShort("尚未添加慢病管理");
							}
							break;

					}
				}

			}

			@Override
			public void onFailureCallback() {
				// On network failure, a toast is shown and the grid stays empty.
				ToastUtils.showToastShort("网络错误");
			}
		});
	}
}
