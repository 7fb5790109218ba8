/*
 * Fetches and shows the taste answers a user gave for one meal, picked by a code and a date.
 * Construction shows a loading dialog and starts a network request for the saved questionnaire.
 * The request also sends the access token and user key taken from the app object. When a reply
 * with status 0 arrives, the nested questions are flattened into title and answer pairs and bound
 * to the list, and the dialog shows itself. An empty reply, a failed reply or a network failure
 * instead shows a toast and closes both dialogs, so the caller does not call show() itself.
 */
package com.cylaro.ughealth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.EatTasteAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.SpecialListView;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.Interfaces;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.entities.Questionnaire;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class EatTasteDialog extends Dialog implements View.OnClickListener {

	private View.OnClickListener mEnsureListener;
	private View.OnClickListener mCancelListener;
	private View mContentView;
	private Context cxt;
	private String date;
	private String code;
	private LoadingDialog loadingDialog;
	/**
	 * 当前用餐详情列表
	 */
	private SpecialListView eatDetailtastelist;

	public EatTasteDialog(Context context, String date, String code,
			View.OnClickListener ensureListener) {
		// The four-argument constructor has already started the request. This constructor then
		// inflates a new content view and wires the confirm button to it. When data arrives, the
		// list is looked up again in whatever content view is set by then.
		this(context, R.style.dialogTheme, date, code);
		mContentView = getLayoutInflater()
				.inflate(R.layout.dialog_eattaste, null);
		mContentView.findViewById(R.id.dialog_ensure_btn).setOnClickListener(
				this);
		setContentView(mContentView);
		mEnsureListener = ensureListener;
	}

	public EatTasteDialog(Context context, int theme, String date, String code) {
		super(context, theme);
		// The loading dialog opens as soon as the object is built, and each branch of the response
		// callback closes it.
		loadingDialog=new LoadingDialog(context);
		loadingDialog.show();
		cxt = context;
		this.date = date;
		this.code = code;
		mContentView = getLayoutInflater()
				.inflate(R.layout.dialog_eattaste, null);
		mContentView.findViewById(R.id.dialog_ensure_btn).setOnClickListener(
				this);
		eatDetailtastelist = (SpecialListView) findViewById(R.id.eatDetailtastelist);
		initTaste(context);
		setContentView(mContentView);
	}

	private void initTaste(Context cxt) {
		Interfaces taste = NetworkRequest.getInstance();
		Call<BaseObjectModel<Questionnaire>> call = taste.getAnswer(
				MyApp.getAccesstoken(), code, date, MyApp.getApp().getUserKey());
		NetUtils<BaseObjectModel<Questionnaire>> netUtil = new NetUtils<BaseObjectModel<Questionnaire>>(
				cxt);
		netUtil.enqueue(call,
				new ResponseCallBack<BaseObjectModel<Questionnaire>>() {

					@Override
					public void onResponseCallback(
							BaseObjectModel<Questionnaire> dataModel) {
						// Only status 0 counts as success. A null model or any other status is
						// treated as "no taste data submitted yet", so the user gets a toast and
						// no list.
						if (dataModel != null && dataModel.status == 0) {
							if (dataModel.status == 0) {
								EatTasteDialog.this.loadingDialog.dismiss();
							}
							EatTasteDialog.this.initTaste(dataModel.data);
						} else {
							ToastUtils.showToastLong("您还没有提交过本餐口味信息");
							EatTasteDialog.this.dismiss();
							EatTasteDialog.this.loadingDialog.dismiss();
						}

					}

					@Override
					public void onFailureCallback() {
						EatTasteDialog.this.dismiss();
						EatTasteDialog.this.loadingDialog.dismiss();
						ToastUtils.showToastShort("网络错误");

					}
				});
	}

	private void initTaste(Questionnaire data) {
		eatDetailtastelist = (SpecialListView) findViewById(R.id.eatDetailtastelist);
		List<Map<String, Object>> qts = new ArrayList<Map<String, Object>>();
		// Walks patterns, then questions, then options, and checks every option's saved value. One
		// question can therefore add several rows, one for each matching option.
		for (int i = 0; i < data.questionPatterns.size(); i++) {
			for (int j = 0; j < data.questionPatterns.get(i).questions.size(); j++) {
				for (int k = 0; k < data.questionPatterns.get(i).questions
						.get(j).options.size(); k++) {
					String saveValue = new String();
					saveValue = data.questionPatterns.get(i).questions.get(j).options
							.get(k).getSaveValue();
					int type = data.questionPatterns.get(i).questions.get(j)
							.getType();
					if (!TextUtils.isEmpty(saveValue)) {
						// A saved value of "1" marks the option as chosen, and the row pairs the
						// question title with the option's name.
						if (saveValue.equals("1")) {
							Map<String, Object> eachqts = new HashMap<String, Object>();
							eachqts.put("key",
									data.questionPatterns.get(i).questions
											.get(j).getTitle());
							eachqts.put("values",
									data.questionPatterns.get(i).questions
											.get(j).options.get(k).getAnName());
							qts.add(eachqts);
						}
						// Type 4 answers hold a duration such as "2:30", which is shown as
						// 2小时30分钟. A value with no text after the colon keeps an empty
						// second element, so time[1] is always present.
						if (type == 4 && saveValue.contains(":")) {
							Map<String, Object> eachqts = new HashMap<String, Object>();
							eachqts.put("key",
									data.questionPatterns.get(i).questions
											.get(j).getTitle());
							String time[] = saveValue.split(":", -1);
							String value = time[0] + "小时" + time[1] + "分钟";
							eachqts.put("values", value);
							qts.add(eachqts);
						}

					}

				}
			}
		}
		// The dialog only shows itself once at least one answer row exists. With zero rows it
		// shows the same toast as a failed status and closes.
		if (qts.size() > 0) {
			EatTasteAdapter eatAdapter = new EatTasteAdapter(cxt, qts);
			eatDetailtastelist.setAdapter(eatAdapter);
			show();
		} else {
			ToastUtils.showToastLong("您还没有提交过本餐口味信息");
			dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_ensure_btn:
			// The dialog closes first, then the optional confirm listener runs.
			dismiss();
			if (mEnsureListener != null) {
				mEnsureListener.onClick(v);
			}
			break;
		default:
			break;
		}
	}
}
