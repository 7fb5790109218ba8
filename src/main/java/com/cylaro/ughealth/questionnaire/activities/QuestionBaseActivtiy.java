/*
 * Base screen that loads a questionnaire into the NQuestionnaireView with id test, saves the
 * answers and hands off to a report. Subclasses pick an entry point: initQuestion looks up a
 * module by layout id, while initQuestionById and startQuestionByAction take a questionnaire id
 * directly. Each entry point binds the view and the commit button before loading. getMarkCode,
 * performClick and turnReport are hooks for subclasses. On commit, saveQuestion collects the
 * answers. It then commits them on the server, opens a login dialog, or shows a local report,
 * depending on login state and the two evaluation flags. onActivityResult relays the results of
 * child screens as broadcasts.
 */
package com.cylaro.ughealth.questionnaire.activities;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.dialog.LoginDialog;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.layout.QuestionMoudleService;
import com.cylaro.ughealth.questionnaire.common.QuestionKey;
import com.cylaro.ughealth.questionnaire.common.QuestionnaireCacheManager;
import com.cylaro.ughealth.questionnaire.entities.QuestionPattern;
import com.cylaro.ughealth.questionnaire.views.groups.NQuestionnaireView;
import com.cylaro.ughealth.reports.activities.SingleReportTmpActivity;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

public class QuestionBaseActivtiy extends FragmentActivity implements View.OnClickListener, NQuestionnaireView.OnQuestionComplete {
	public static final int COPYRESULT = 2002;
	protected ImageView back;
	protected NQuestionnaireView questionCollectView;
	protected QuestionMoudle questionMoudle;
	public String content;
	protected String defaultCalendar;
	private TextView title;
	private Button button;
	public boolean isFromEvaluateQueationA;
	/**
	 * Result code returned to the caller after a successful save when isFromEvaluateQueationA is
	 * set.
	 */
	private int RESULT_QBASEACTIVITY =200;
	public boolean isSaveSuccess;

	/**
	 * Hook whose value is passed as the mark code to loadQuestionnaireInitView; the empty default
	 * applies unless a subclass overrides it.
	 */
	protected String getMarkCode() {
		return "";
	}

	public void initHeader(String titleText) {
		title = (TextView) findViewById(R.id.title);
		title.setText(titleText);
		button = (Button) findViewById(R.id.button);
		back = (ImageView) findViewById(R.id.back_image);
		back.setOnClickListener(this);
	}

	/**
	 * Hook for clicks on any view other than commit and back; the default does nothing.
	 */
	public void performClick(View v) {

	}

	/**
	 * Has no effect until initHeader has looked up the button.
	 */
	public void setButton(String title, View.OnClickListener buttonListener) {
		if (button != null) {
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(buttonListener);
			button.setText(title);
		}
	}

	/**
	 * A null module means nothing is loaded and a toast is shown. Otherwise the date falls back to
	 * today only when none was set before, as initQuestion(ModuleItem, String) does.
	 */
	protected void initQuestion(ModuleItem moudle) {
		questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(moudle.getAppLayoutId());
		LogUtil.i("QuestionBaseActivity", "layoutID = " + moudle.getAppLayoutId());
		if (questionMoudle == null) {
			Toast.makeText(this, "请检查您的网络", Toast.LENGTH_SHORT).show();
		} else {
			if (TextUtils.isEmpty(defaultCalendar)) {
				defaultCalendar = CalendarUtils.formatTodayByDefault();
			}
			questionCollectView = (NQuestionnaireView) findViewById(R.id.test);
			questionCollectView.setActivity(this);
			questionCollectView.setEnabled(true);
			questionCollectView.setOnQuestionComplete(this);
			findViewById(R.id.commit).setOnClickListener(this);
			startRequestQuestion();
		}
	}

	/**
	 * Always takes the logged-in load path with the user key, whatever the login state; qnID
	 * becomes a string by concatenation, so 42 is sent as "42".
	 */
	protected void initQuestionById(String moudleCode, int qnID, String date) {
		defaultCalendar = date;
		if (TextUtils.isEmpty(defaultCalendar)) {
			defaultCalendar = CalendarUtils.formatTodayByDefault();
		}
		questionCollectView = (NQuestionnaireView) findViewById(R.id.test);
		questionCollectView.setActivity(this);
		questionCollectView.setOnQuestionComplete(this);
		findViewById(R.id.commit).setOnClickListener(this);
		questionCollectView.setActivity(this);
		questionCollectView.setOnQuestionComplete(this);
		questionCollectView.loadQuestionnaireInitView(MyApp.getAccesstoken(), moudleCode, qnID + "", defaultCalendar, MyApp.getLoginUserKey());
	}

	/**
	 * Same flow as the ModuleItem version, but keyed by a raw layout id, with a different toast
	 * and without enabling the view.
	 */
	protected void initQuestion(int appLayoutId) {
		questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(appLayoutId);
		LogUtil.i("QuestionBaseActivity", "layoutID 222= " + appLayoutId);
		if (questionMoudle == null) {
			Toast.makeText(this, "未找到qnid", Toast.LENGTH_SHORT).show();
		} else {
			if (TextUtils.isEmpty(defaultCalendar)) {
				defaultCalendar = CalendarUtils.formatTodayByDefault();
			}
			questionCollectView = (NQuestionnaireView) findViewById(R.id.test);
			questionCollectView.setActivity(this);
			questionCollectView.setOnQuestionComplete(this);
			findViewById(R.id.commit).setOnClickListener(this);
			startRequestQuestion();
		}
	}

	/**
	 * Sets the date first so the delegated initQuestion keeps it instead of replacing it with
	 * today.
	 */
	protected void initQuestion(ModuleItem moudle, String calendar) {
		defaultCalendar = calendar;
		initQuestion(moudle);
	}

	/**
	 * Requires questionMoudle and questionCollectView to be set, as initQuestion does. A logged-in
	 * user loads with the mark code and user key; otherwise the questionnaire loads without a user
	 * and the mark-code argument is null.
	 */
	protected void startRequestQuestion() {
		if (TextUtils.isEmpty(defaultCalendar)) {
			defaultCalendar = CalendarUtils.formatTodayByDefault();
		}
		questionCollectView.setActivity(this);
		questionCollectView.setOnQuestionComplete(this);
		if (MyApp.getApp().isLogin()) {
			questionCollectView.loadQuestionnaireInitView(MyApp.getAccesstoken(), getMarkCode(), questionMoudle.getQNCode(), defaultCalendar, MyApp.getLoginUserKey());
		} else {
			LogUtil.i("QcacheManager", "no user333");
			questionCollectView.loadQuestionWithoutUser(MyApp.getAccesstoken(), null, defaultCalendar, questionMoudle.getQNCode());
		}
		LogUtil.i("QuestionBaseA", "qnCode = " + questionMoudle.getQNCode());
		LogUtil.i("QuestionBaseA", "qnID = " + questionMoudle.getQNId());
		LogUtil.i("QuestionBaseA", "date = " + defaultCalendar);
	}

	/**
	 * Unlike startRequestQuestion, this needs no questionMoudle and uses calendar as given,
	 * without the fallback to today for an empty value.
	 */
	public void startQuestionByAction(String qnID, String calendar) {
		defaultCalendar = calendar;
		questionCollectView = (NQuestionnaireView) findViewById(R.id.test);
		questionCollectView.setOnQuestionComplete(this);
		findViewById(R.id.commit).setOnClickListener(this);
		questionCollectView.setActivity(this);
		if (MyApp.getApp().isLogin()) {
			questionCollectView.loadQuestionnaireInitView(MyApp.getAccesstoken(), getMarkCode(), qnID, defaultCalendar, MyApp.getLoginUserKey());
		} else {
			LogUtil.i("QcacheManager", "no user333");
			questionCollectView.loadQuestionWithoutUser(MyApp.getAccesstoken(), null, defaultCalendar, qnID);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are relayed; each request code maps to its own broadcast action,
		// and the "data" and "key" extras are copied unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1000) {
				// Request 1000 carries a list of paths under "select_result", rebroadcast as
				// "files" with the action "com.upload", the extra UploadSubjectView reads.
				ArrayList<String> path = data.getStringArrayListExtra("select_result");
				Intent intent = new Intent("com.upload");
				intent.putExtra("files", path);
				sendBroadcast(intent);
			} else if (requestCode == 1100) {
				Intent intent = new Intent("com.question.popup");
				String content = data.getStringExtra("data");
				intent.putExtra("data", content);
				intent.putExtra("key", data.getStringExtra("key"));
				sendBroadcast(intent);
			} else if (requestCode == 1200) {
				Intent intent = new Intent("com.question.table");
				String content = data.getStringExtra("data");
				intent.putExtra("data", content);
				intent.putExtra("key", data.getStringExtra("key"));
				sendBroadcast(intent);
			} else if (requestCode == 1300) {
				// 1300 is the request code used by PopupQuestionnaireQuestionActivity.
				Intent intent = new Intent("com.questionnire.popup");
				String content = data.getStringExtra("data");
				intent.putExtra("data", content);
				intent.putExtra("key", data.getStringExtra("key"));
				sendBroadcast(intent);
			} else if (requestCode == 1400) {
				Intent intent = new Intent("com.dynamic.popup");
				String content = data.getStringExtra("data");
				intent.putExtra("data", content);
				intent.putExtra("key", data.getStringExtra("key"));
				sendBroadcast(intent);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.commit:
				saveQuestion();
				LogUtil.i("QuestionBase", "点击提交");
				break;
			case R.id.back_image:
				finish();
				break;
			default:
				// Any click other than commit and back, including clicks from subclasses that
				// reuse this listener, goes to the performClick hook.
				performClick(view);
				break;
		}
	}

	/**
	 * Checked before login in saveQuestion, so a sport evaluation goes straight to turnReport and
	 * nothing is committed.
	 */
	public boolean  isSportEvaluate;
	private void saveQuestion() {
		 boolean isLogin = MyApp.getApp().isLogin();
		try {
			// If collectData throws, the catch below skips all saving and shows a toast.
			content = questionCollectView.collectData();
			if (!TextUtils.isEmpty(questionCollectView.getMessage())) {
				ToastManager.getManager().showQuestionCommit(this, questionCollectView.getMessage());
			}
			else {
				LogUtil.i("QuestionBase", "content = " + content);
				if(isSportEvaluate){
					turnReport();

				}else if (isLogin) {
					LogUtil.i("QuestionBase", "ruyuanDate = " + defaultCalendar);
					// The commit is keyed by the current date string and the loaded
					// questionnaire's id; the callback decides what happens after the server
					// accepts it.
					QuestionnaireCacheManager.getInstances().commitQuestionnaire(defaultCalendar, questionCollectView.getQuestionnaire().getId(), this, MyApp.getAccesstoken(), MyApp.getApp().getUserKey(), content, new QuestionnaireCacheManager.OnLoadCallback() {
						@Override
						public void onCallback() {
							ToastManager.getManager().showQuestionCommit(QuestionBaseActivtiy.this, "保存成功");
							// In the normal flow the subclass report hook runs, then the screen
							// closes. In the evaluation flow the screen returns result code 200
							// with isSaveSuccess and EvaluateQuestionActivity's static
							// tagTitleStr, and sends an "update_status" broadcast, then closes.
							if( !isFromEvaluateQueationA) {
								turnReport();
								finish();
							}else{
								LogUtil.i("QuestionBaseA","go if");
								isSaveSuccess=true;
								Intent intent=new Intent();
								intent.putExtra("isSaveSuccess",isSaveSuccess);
								intent.putExtra("tagTitleStr",EvaluateQuestionActivity.tagTitleStr);
								setResult(RESULT_QBASEACTIVITY,intent);
								Intent intentb=new Intent();
								intentb.setAction("update_status");
								sendBroadcast(intentb);
								finish();

							}
						}

						@Override
						public void onFailure(String message) {
							// On failure the screen stays open; the toast says the answers were
							// submitted but the server did not produce a report.
							ToastManager.getManager().showQuestionCommit(QuestionBaseActivtiy.this, "提交成功,服务器生成报告失败");
						}
					});
				}
				//相关评估问卷
				else if (isFromEvaluateQueationA) {
					// A guest coming from the evaluation flow gets a login dialog instead of any
					// save.
					LoginDialog loginDialog = new LoginDialog(this, this.getWindowManager());
					loginDialog.show();
			    }else {
					// Other guests skip the server: the collected answers go straight to
					// SingleReportTmpActivity as "content".
					Intent intent = new Intent(this, SingleReportTmpActivity.class);
					intent.putExtra("content", content);
					startActivity(intent);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, "保存失败,请重试", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Empty default; subclasses override it to open their report.
	 */
	protected void turnReport(){
		LogUtil.i("QuestionBaseA","turnReport");
	};

	@Override
	public void onCompleteRender(Map<QuestionKey, QuestionPattern> questionKeys) {
		// Guarded because findViewById returns null when the current layout has no commit view.
		if(findViewById(R.id.commit)!=null){
			findViewById(R.id.commit).setEnabled(true);
		}
	}
}
