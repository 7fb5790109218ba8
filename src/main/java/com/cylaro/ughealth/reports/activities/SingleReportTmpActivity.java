/*
 * Sends the "content" intent extra and the app access token as a form POST, turns the JSON reply
 * into a ReportData of groups and items, and shows each group as a ReportGroupViewUpgrade inside
 * the scroll view. OkHttp runs the callback off the main thread, so every view change goes through
 * the Handler: runnableUI when a report was parsed, and showNoReport on a network failure or a
 * non-zero status. createReportContent chooses a content class from each item's type code and
 * fills it from the item's data with Gson. The back image and the physical back key both call
 * performClick.
 */
package com.cylaro.ughealth.reports.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.evaluation.SportEvaluationActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.reports.common.ReportCollectView;
import com.cylaro.ughealth.reports.common.ReportGroupViewUpgrade;
import com.cylaro.ughealth.reports.data.ReportContentData;
import com.cylaro.ughealth.reports.data.ReportContentT01;
import com.cylaro.ughealth.reports.data.ReportContentT02;
import com.cylaro.ughealth.reports.data.ReportContentT03;
import com.cylaro.ughealth.reports.data.ReportContentT04;
import com.cylaro.ughealth.reports.data.ReportContentT05;
import com.cylaro.ughealth.reports.data.ReportContentT06;
import com.cylaro.ughealth.reports.data.ReportContentT07;
import com.cylaro.ughealth.reports.data.ReportContentT08;
import com.cylaro.ughealth.reports.data.ReportContentT09;
import com.cylaro.ughealth.reports.data.ReportContentT10;
import com.cylaro.ughealth.reports.data.ReportContentT11;
import com.cylaro.ughealth.reports.data.ReportContentT12;
import com.cylaro.ughealth.reports.data.ReportContentT13;
import com.cylaro.ughealth.reports.data.ReportContentT14;
import com.cylaro.ughealth.reports.data.ReportContentT15;
import com.cylaro.ughealth.reports.data.ReportContentT16;
import com.cylaro.ughealth.reports.data.ReportContentT17;
import com.cylaro.ughealth.reports.data.ReportContentT18;
import com.cylaro.ughealth.reports.data.ReportContentT19;
import com.cylaro.ughealth.reports.data.ReportContentT20;
import com.cylaro.ughealth.reports.data.ReportContentT21;
import com.cylaro.ughealth.reports.data.ReportContentT22;
import com.cylaro.ughealth.reports.data.ReportContentT23;
import com.cylaro.ughealth.reports.data.ReportContentT25;
import com.cylaro.ughealth.reports.data.ReportContentT26;
import com.cylaro.ughealth.reports.data.ReportContentT27;
import com.cylaro.ughealth.reports.data.ReportControlData;
import com.cylaro.ughealth.reports.data.ReportData;
import com.cylaro.ughealth.reports.data.ReportGroupData;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.reports.data.ReportItemData;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleReportTmpActivity extends FragmentActivity implements View.OnClickListener{

	private ImageView backimage;
	/**
	 * Created in onCreate on the main thread, so Runnables posted to it from the network callback
	 * run on the UI thread.
	 */
	Handler handler;
	private TextView date,date_noreport;
	/**
	 * Written by the response callback before runnableUI is posted, then read by runnableUI.
	 */
	ReportData data;
    public String controlText="";
	
	/**
	 * Gets the control text of each group that has a "controll" object, in group order; groups
	 * without one add nothing.
	 */
	public List<String> controlTextList=new ArrayList<String>();
	
	private TextView noreporttext;
	private LinearLayout noreportlayout;
	
	private ScrollView reportlayout;
	private ReportCollectView reports;
	private TextView titleTextView;
	/**
	 * The raw "content" extra, sent unchanged as the "data" form field.
	 */
	String contentStr;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_report_layout);
		
		backimage=(ImageView)findViewById(R.id.back_image);
		titleTextView=(TextView)findViewById(R.id.title);
		backimage.setOnClickListener(this);
		
		reportlayout=(ScrollView)findViewById(R.id.reportlayout);
		noreportlayout=(LinearLayout)findViewById(R.id.noreportlayout);
		// Stays hidden until showNoReport makes it visible.
		noreportlayout.setVisibility(View.GONE);
		date_noreport=(TextView)findViewById(R.id.date_noreport);
		noreporttext=(TextView)findViewById(R.id.noreporttext);
		reports=(ReportCollectView)findViewById(R.id.reports);
		contentStr=getIntent().getStringExtra("content");
		LogUtil.i("SingleReportTmpActivity", "content = "+contentStr);
		handler=new Handler();
		
		// Posted Runnables wait in the main looper until onCreate returns, so the views looked up
		// after this call are already set when the callback's UI work runs.
		getReportJson();
		date=(TextView)findViewById(R.id.date);
		// Takes today's date in the "yyyyMMdd" form from CalendarUtils and rewrites it in the
		// Chinese year, month and day form.
		date.setText(CalendarUtils.formatByPattern(CalendarUtils.formatCalenderByDefault(Calendar.getInstance()), "yyyyMMdd", "yyyy年MM月dd日"));
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			performClick();
			break;

		default:
			break;
		}
	}
	/**
	 * If the "from" extra is "LifeSportQuestionActivity", goes to SportEvaluationActivity; for any
	 * other value, or when the extra is missing, it only finishes this screen.
	 */
	protected void performClick(){
		String fromStr=getIntent().getStringExtra("from");
		if(fromStr!=null&&TextUtils.equals(fromStr, "LifeSportQuestionActivity")){
    		final Intent intent=new Intent(SingleReportTmpActivity.this, SportEvaluationActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses a SportEvaluationActivity already in the task and
			// closes the activities above it, this one included, so nothing is stacked a second
			// time.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
    	}else{
    		finish();
    	}

	}
	/**
	 * 物理返回按钮
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// A repeat count of zero means holding the key triggers performClick only once; other keys
		// keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
		{

			performClick();
			return true;
		} 

		else 
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	/**
	 * Builds the form body, posts it asynchronously, and in the callback either shows the message
	 * for a non-zero status or parses the report and posts runnableUI.
	 */
	private void getReportJson() {
		  FormBody.Builder builder = new FormBody.Builder()
		          .add("data",contentStr);
		  builder.add("accessToken", MyApp.getApp().getAccesstoken());
		  OkHttpClient mOkHttpClient = new OkHttpClient();
		  RequestBody body = builder.build();
		  Request request = new Request.Builder().url(com.cylaro.ughealth.net.NetworkRequest.url("https://api.report-service.example/youge-api/V2.0/questions/saveNoUser")).post(body).build();
		  Call call = mOkHttpClient.newCall(request);
		  call.enqueue(new okhttp3.Callback() {
		      @Override
		      public void onFailure(Call arg0, IOException arg1) {
		          // A null message leaves the no-report text as set in the layout.
		          showNoReport(null);
		      }
		      @Override
		      public void onResponse(Call arg0, Response response) throws IOException {
		          	// The body can be read only once, so the string is kept and used for both the
		          	// log and the parsing.
		          	String res=response.body().string();
		          	Log.i("reportCreator", "Reportresponse:"+res);
	               	try {
						JSONObject json=new JSONObject(res);
						int status=json.getInt("status");
						// A non-zero status stops parsing; the no-report view is shown with the
						// server message in that branch.
						if(status!=0){
							// The server message is stored in a local ReportData; the data field
							// is not changed here.
							ReportData data=new ReportData();
							data.setTitle(json.getString("message"));
							showNoReport(data.getTitle());
						}else{
							JSONObject datajson = json.getJSONObject("data");
							data=new ReportData();
							// Each optional field has its own try, so a missing or wrongly typed
							// key keeps that field's default and parsing goes on.
							try{
								data.setHeader(datajson.getString("header"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								data.setHorizontal(datajson.getBoolean("horizontal"));
							}catch(Exception e){
								e.printStackTrace();
							}
							try{
								// The key is read as "IsSimple", with a capital I, unlike the
								// other keys.
								data.setSimple(datajson.getBoolean("IsSimple"));
							}catch(Exception e){
								e.printStackTrace();
							}
							try{
								data.setTitle(datajson.getString("title"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							Gson gson=new Gson();
							if(datajson.has("groups")){
								List<ReportGroupData> groups=new ArrayList<ReportGroupData>();
								JSONArray groupsarray=datajson.getJSONArray("groups");
								for(int i=0;i<groupsarray.length();i++){
									ReportGroupData group=new ReportGroupData();
									JSONObject groupjson=groupsarray.getJSONObject(i);
									controlText="";
									if(groupjson.has("controll")){
										// The "controll" object is passed back to JSON text so
										// Gson can fill ReportControlData from it.
										ReportControlData controll=gson.fromJson(groupjson.getJSONObject("controll").toString(), ReportControlData.class);
										group.setControll(controll);
										controlText=controll.getText();
										controlTextList.add(controlText);
									}
	
									LogUtil.i("ReportCreator", "controlList.size = "+controlTextList.size());
									if(groupjson.has("background")){
										group.setBackground(groupjson.getInt("background"));
									}
									if(groupjson.has("items")){
										List<ReportItemData> Items=new ArrayList<ReportItemData>();
										JSONArray itemsarray=groupjson.getJSONArray("items");
										for(int y=0;y<itemsarray.length();y++){
											JSONObject item=itemsarray.getJSONObject(y);
												ReportItemData reportItem=new ReportItemData();
												if(item.has("caption")){
													ReportItemCaptionData caption=gson.fromJson(item.getJSONObject("caption").toString(), ReportItemCaptionData.class);
													reportItem.setCaption(caption);
												}
												// "type" is required: if it is missing, getString
												// throws JSONException, which ends parsing of the
												// whole report.
												reportItem.setType(item.getString("type"));
												Log.i("reportCreator", "type = "+reportItem.getType());
												Log.i("reportCreator", "data = "+reportItem.getData());

												// When the current control text is "总结", the item's
												// own type is ignored and its data is parsed as T11;
												// the loop then stops, so such a group keeps only
												// its first item. controlText is reset per group,
												// so a group without "controll" is parsed by type.
												if(controlText.length()>0&&controlText.equals("总结")){
													reportItem.setData(createReportContent("T11",item.get("data").toString()));
													Items.add(reportItem);
													break;
												}

												// A type code that createReportContent does not know
												// leaves the item's data null, but the item is still
												// added.
												reportItem.setData(createReportContent(reportItem.getType(),item.get("data").toString()));
												LogUtil.i("ReportCreator", "item.getType = "+reportItem.getType());
												LogUtil.i("ReportCreator", "item.content = "+item.get("data").toString());
												Items.add(reportItem);
										}
										group.setItems(Items);
									}
									groups.add(group);
								}
								data.setGroups(groups);
								LogUtil.i("temp", "data = "+data);
							}

							// Reached only when status is 0 and the whole reply parsed without a
							// JSONException.
							handler.post(runnableUI);
						}

					} catch (JSONException e) {
						// Missing "status", "data" or item "type" keys end up here; in that case
						// neither runnableUI nor showNoReport is posted.
						e.printStackTrace();
					}

		      }
		  });

		}
	  /**
	   * The message is final so the posted Runnable can capture it; the view changes run later on
	   * the UI thread.
	   */
	  private void showNoReport(final String message){
		  handler.post(new Runnable(){
			  @Override
			  public void run() {
				  reportlayout.setVisibility(View.GONE);
				  noreportlayout.setVisibility(View.VISIBLE);
				  if(message!=null){
					  noreporttext.setText(message);
				  }
			  }
		  });
	  }

	  /**
	   * Sets the title, then adds one group view per group to the report container, in the order
	   * the groups were parsed.
	   */
	  Runnable runnableUI=new Runnable(){
	        @Override
	        public void run() {
	        	LogUtil.i("temp", " run data = "+data);
	        	titleTextView.setText(data.getTitle());
	            for (int i=0;i<data.getGroups().size();i++) {
	            	
	            	ReportGroupData groupdata=data.getGroups().get(i);
	            	ReportGroupViewUpgrade view=new ReportGroupViewUpgrade(SingleReportTmpActivity.this);
	            	// Every group view gets the report-wide header, title and simple flag along
	            	// with its own group data.
	            	view.initData(groupdata,data.getHeader(),data.getTitle(),false,data.isSimple(),null,0);
	            	reports.addView(view);
				}
	        }
	    };


	  /**
	   * Maps a type code to a ReportContentData subclass and fills it from the content JSON with
	   * Gson. For example, type "T24" with data "{...}" matches the shared T15 case and returns a
	   * ReportContentT15. The type must not be null, since a switch on a null String throws
	   * NullPointerException.
	   */
	  public ReportContentData createReportContent(String type, String content){
		    Gson gson=new Gson();
		    Class<?> classes = null;
			switch (type) {
			case "T01":
				classes = ReportContentT01.class;
				break;
			case "T02":
				classes = ReportContentT02.class;
				break;
			case "T03":
				classes = ReportContentT03.class;
				break;
			case "T04":
				classes=ReportContentT04.class;
				break;
			case "T05":
				classes=ReportContentT05.class;
				break;
			case "T06":
				classes=ReportContentT06.class;
				break;
			case "T07":
				classes=ReportContentT07.class;
				break;
			case "T08":
				classes=ReportContentT08.class;
				break;
			case "T09":
				classes=ReportContentT09.class;
				break;
			case "T10":
				classes=ReportContentT10.class;
				break;
			case "T11":
				classes=ReportContentT11.class;
				break;
			case "T12":
				classes=ReportContentT12.class;
				break;
			case "T13":
				classes=ReportContentT13.class;
				break;
			case "T14":
				classes=ReportContentT14.class;
				break;
			case "T15":
			// T24 has no class of its own and falls through to the T15 class.
			case "T24":
				classes=ReportContentT15.class;
				break;
			case "T16":
				classes=ReportContentT16.class;;
				break;
			case "T19":
				classes=ReportContentT19.class;
				break;
			case "T20":
				classes=ReportContentT20.class;
				break;
			case "T17":
				classes=ReportContentT17.class;
				break;
			case "T18":
				classes=ReportContentT18.class;
				break;
			case "T21":
				classes=ReportContentT21.class;
				break;
			case "T22":
				classes=ReportContentT22.class;
				break;
			case "T23":
				classes=ReportContentT23.class;
				break;
			case "T25":
				classes=ReportContentT25.class;
				break;
			case "T26":
				classes=ReportContentT26.class;
				break;
			case "T27":
				classes=ReportContentT27.class;
				break;

			}
			// A code with no case, such as "T28" or lowercase "t01", leaves classes null, so null
			// is returned without calling Gson.
			if(classes == null){
			    return null;
            }
			return (ReportContentData)gson.fromJson(content,classes);
	    }
}
