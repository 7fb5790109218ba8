/*
 * Shows a list of report modules loaded from the server's layout endpoint and opens the matching
 * report screen when an item is tapped. newInstances stores a URL suffix and a code in the
 * arguments. onCreateView reads them, starts the layout request and keeps the inflated root as the
 * ListView. onResume requests the layout again. Each successful response replaces the adapter and
 * the item click handler. The handler routes each item by its layout name and its usable flag.
 */
package com.cylaro.ughealth.questionnaire.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.ReportEvaluationListAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutManager;
import com.cylaro.ughealth.layout.LayoutStatus;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.Interfaces;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.reports.activities.CollectReportActivity;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;

import retrofit2.Call;

/**
 * 行为健康评测
 */
public class ReportEvalutionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{


	/**
	 * Path suffix appended to the service base address in loadLayout; read from the arguments in
	 * onCreateView.
	 */
	private String url;
	/**
	 * Key handed to LayoutManager.getLastNo to obtain the last-number parameter sent with the
	 * layout request.
	 */
	private String code;

	private ReportEvaluationListAdapter listAdapter;
	private ListView list;

	private String moudleStr;
	private String moduleTitleStr;

	private Layout newLayout;
	private Moudle layoutMoudle;

	private LayoutStatus layoutStatusList;

	/**
	 * Puts url and code into the arguments bundle so they survive fragment recreation;
	 * onCreateView reads them back under the same keys.
	 */
	public static ReportEvalutionFragment newInstances(String url,String code){
		ReportEvalutionFragment reportEvalutionFragment = new ReportEvalutionFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url",url);
		bundle.putString("code",code);
		reportEvalutionFragment.setArguments(bundle);
		return reportEvalutionFragment;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Requires creation through newInstances: getArguments() is null otherwise and this line
		// throws.
		url = getArguments().getString("url");
		code = getArguments().getString("code");
		LogUtil.i("ReportEvalutionFragment","url = " + url);
		LogUtil.i("ReportEvalutionFragment","code = " + code);
		loadLayout();
		View view = inflater.inflate(R.layout.report_evaluation_fragment_layout,null,false);
		// 布局的根视图即为列表
		list = (ListView) view;
		return view;
	}

	private void initView() {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Repeats the request on every resume, so the list and each item's usable flag follow the
		// server's current state after returning from a report screen.
		loadLayout();

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


	}

	/**
	 * Builds a daily report extra for today's date with the given module and title, then opens
	 * SingleReportActivity with it under the "data" key. It serves every list item except the
	 * behaviour-evaluation one.
	 */
	private void putExtraInfo(String module,String title) {
		ReportExtra extra = new ReportExtra();
		extra.setDate(CalendarUtils.formatTodayByDefault());
		extra.setTitle(title);
		extra.setModule(module);
		extra.setType(ReportCreator.ReportType.DAILY);
		Intent intent = new Intent(getActivity(),SingleReportActivity.class);
		intent.putExtra("data", extra);
		startActivity(intent);
	}

	/**
	 * The request combines the base URL plus url, the access token, the last number stored for
	 * code, and the user key; all handling happens in the callback.
	 */
	private void loadLayout(){
		Interfaces interfaces = NetworkRequest.getInstance();
		Call<BaseObjectModel<Layout>> call = interfaces.getLayout(
				NetworkRequest.url("http://api.health.example/service-api/V2.0/") + url,
				MyApp.getAccesstoken(),
				LayoutManager.getManager().getLastNo(code),
				MyApp.getApp().getUserKey()
		);
		// NetUtils is bound to the hosting activity, enqueues the call and delivers the result to
		// the callback.
		NetUtils<BaseObjectModel<Layout>> netUtils = new NetUtils<>(getActivity());
		netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<Layout>>() {
			@Override
			public void onResponseCallback(BaseObjectModel<Layout> baseModel) {

				// Status 0 is the success case; a null body or any other status only shows the
				// load-error toast and leaves the current list untouched.
				if (null != baseModel && baseModel.status == 0){
					Layout layout = baseModel.getObject();
					final Moudle moudle = layout.getModules();
					// Adapter and listener are rebuilt together from the same module list, so list
					// positions stay aligned with the data the click handler indexes.
					listAdapter = new ReportEvaluationListAdapter(getActivity(),moudle.getData());
					list.setAdapter(listAdapter);
					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The position indexes moudle.getData(), the same list given to the
							// adapter, so row n maps to element n.
							Moudle itemMoudle = moudle.getData().get(position);
							LogUtil.i("ReportEvalutionFragment","moudle.id = " + itemMoudle.getMoudleId());
							LogUtil.i("ReportEvalutionFragment","moudle = " + itemMoudle.getModule());
							LogUtil.i("ReportEvalutionFragment","moudle.report = " + itemMoudle.getReport());
							LogUtil.i("ReportEvalutionFragment","moudle,appLayoutName = " + itemMoudle.getAppLayoutName());
							LogUtil.i("ReportEvalutionFragment","onItemClick position = " + position);
							LogUtil.i("ReportEvalutionFragment","module.usable = " + itemMoudle.getAppLayoutUsable());
							// Only the item named "行为健康评测" goes to CollectReportActivity with a
							// fixed result title; every other item goes through putExtraInfo with
							// its own name plus "结果".
							if (itemMoudle.getAppLayoutName().equals("行为健康评测")) {
								// A usable flag of 1 means a report can be shown; any other value
								// only shows the "暂无报告" toast.
								if (itemMoudle.getAppLayoutUsable() == 1){
									ReportExtra extra = new ReportExtra();
									extra.setDate(CalendarUtils.formatTodayByDefault());
									extra.setModule(itemMoudle.getModule());
									extra.setTitle("行为健康评测结果");
									extra.setType(ReportCreator.ReportType.DAILY);
									Intent intent = new Intent(getActivity(),CollectReportActivity.class);
									// The "from" label and the "module3Back" flag travel with the
									// report extra to CollectReportActivity.
									intent.putExtra("from", "ActionEvaluateActivity");
									intent.putExtra("data", extra);
									intent.putExtra("module3Back",true);
									startActivity(intent);
								}else{
									ToastUtils.showToast(getActivity(),"暂无报告",0);
								}

							}else{
								if (itemMoudle.getAppLayoutUsable() == 1){
									putExtraInfo(itemMoudle.getModule(),itemMoudle.getAppLayoutName()+"结果");
								}else {
									ToastUtils.showToast(getActivity(),"暂无报告",0);
								}

							}

						}
					});
				}else {
					ToastUtils.showToastShort("数据加载异常");
				}
			}

			// Failures are ignored: no message is shown and the list keeps its previous contents.
			@Override
			public void onFailureCallback() {

			}
		});



	}


}
