/*
 * Loads one symptom questionnaire into an NQuestionnaireView, saves the answers, and then opens
 * the body-feeling report for the same date. achieveProgress reads the moudle, date and markCode
 * arguments, titles the screen with the module's layout name, and asks the view to load the
 * questionnaire by its qnId. Commit runs saveQuestion, which collects the answers, stops on any
 * validation message, and otherwise hands them to QuestionnaireCacheManager; its success callback
 * opens SingleKinectReportActivity. onActivityResult passes results with known request codes on as
 * broadcasts.
 */
package com.cylaro.ughealth.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.base.BaseFragment;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.questionnaire.common.QuestionnaireCacheManager;
import com.cylaro.ughealth.questionnaire.views.groups.NQuestionnaireView;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleKinectReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.ActivityClose;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 体感中的问卷
 */

public class KinectQuestionnaireFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private NQuestionnaireView questionCollectView;
    private ModuleItem moudle;
    private TextView commit;
    private String date;
    private String markCode;
    private TextView theme;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.kinect_questionnaire_fragment_layout, null);
        // Registers the host activity with ActivityClose each time this view is created.
        ActivityClose.addActivity(getActivity());
        return view;
    }

    @Override
    protected void initFindView() {
        questionCollectView = (NQuestionnaireView) view.findViewById(R.id.test);
        questionCollectView.setActivity(getActivity());
        commit = (TextView) view.findViewById(R.id.commit);
        theme = (TextView) view.findViewById(R.id.theme);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK, and unknown request codes, are dropped. Each known code maps to
        // one broadcast action: 1000 sends the select_result path list as files, and 1100 to 1400
        // each forward the data and key string extras unchanged. data is read without a null
        // check, so an OK result must carry an Intent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) { // 多选
                ArrayList<String> path = data.getStringArrayListExtra("select_result");
                Intent intent = new Intent("com.upload");
                intent.putExtra("files", path);
                getActivity().sendBroadcast(intent);
            } else if (requestCode == 1100) {
                Intent intent = new Intent("com.question.popup");
                String data1 = data.getStringExtra("data");
                intent.putExtra("data", data1);
                intent.putExtra("key", data.getStringExtra("key"));
                getActivity().sendBroadcast(intent);
            } else if (requestCode == 1200) {
                Intent intent = new Intent("com.question.table");
                String data1 = data.getStringExtra("data");
                intent.putExtra("data", data1);
                intent.putExtra("key", data.getStringExtra("key"));
                getActivity().sendBroadcast(intent);
            } else if (requestCode == 1300) {
                Intent intent = new Intent("com.questionnire.popup");
                String data1 = data.getStringExtra("data");
                intent.putExtra("data", data1);
                intent.putExtra("key", data.getStringExtra("key"));
                getActivity().sendBroadcast(intent);
            } else if (requestCode == 1400) {
                Intent intent = new Intent("com.dynamic.popup");
                String data1 = data.getStringExtra("data");
                intent.putExtra("data", data1);
                intent.putExtra("key", data.getStringExtra("key"));
                getActivity().sendBroadcast(intent);
            }
        }
    }

    @Override
    protected void achieveProgress() {
        Bundle bundle = getArguments();
        moudle = (ModuleItem) bundle.getSerializable("moudle");
        date = bundle.getString("date");
        markCode = bundle.getString("markCode");
        // With no qnId only the toast appears. The questionnaire is not loaded and commit never
        // gets a listener, so tapping it does nothing.
        if (TextUtils.isEmpty(moudle.getQnId())) {
            Toast.makeText(getActivity(), "未找到qnid", Toast.LENGTH_SHORT).show();
        } else {
            // The title shows the module's layout name after a symptom label.
            theme.setText("症状：" + moudle.getAppLayoutName());
            questionCollectView.setActivity(getActivity());
            questionCollectView.loadQuestionnaireInitView(MyApp.getAccesstoken(), markCode,
                    moudle.getQnId(), date, MyApp.getApp().getUserKey());
            commit.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // This fragment is the click listener only for commit, so only that id is handled.
        switch (v.getId()) {
            case R.id.commit:
                saveQuestion();
                break;
        }

    }

    //保存用户填写的问卷
    private void saveQuestion() {
        try {
            // collectData builds the answer payload. A non-empty getMessage afterwards means the
            // answers failed the view's checks, and that text is shown instead of saving.
            String workFlow = questionCollectView.collectData();
            if (!TextUtils.isEmpty(questionCollectView.getMessage())) {
                Toast.makeText(getActivity(), questionCollectView.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                // The save uses the date from the arguments and the id of the questionnaire the
                // view loaded.
                QuestionnaireCacheManager.getInstances().commitQuestionnaire(date,
                        questionCollectView.getQuestionnaire().getId(),
                        getActivity(), MyApp.getAccesstoken(), MyApp.getApp().getUserKey(), workFlow,
                        new QuestionnaireCacheManager.OnLoadCallback() {
                            @Override
                            public void onCallback() {
                                // The callback can arrive after the fragment has left its
                                // activity. getActivity then returns null, and the toast and the
                                // report are skipped.
                                if (getActivity() == null) {
                                    return;
                                }
                                Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                                ReportExtra extra = new ReportExtra();
                                // The report uses the questionnaire's date from the arguments, not
                                // today's date as KinectFragment does.
                                extra.setDate(date);
                                extra.setType(ReportCreator.ReportType.DAILY);
                                extra.setTitle("体感报告");
                                extra.setModule("LiveDiary_BodyFeeling");
                                Intent intent = new Intent(getActivity(), SingleKinectReportActivity.class);
                                intent.putExtra("data", extra);
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure(String message) {
                                // Same detachment guard as the success path.
                                if (getActivity() == null) {
                                    return;
                                }
                                Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        } catch (JSONException e) {
            // A JSONException thrown anywhere in the try shows the same save-failed toast as a
            // failed callback.
            e.printStackTrace();
            Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
