/*
 * Shows a questionnaire for the layout module passed in the arguments and submits the answers.
 * newInstance stores the Moudle as a serializable argument, and onCreate reads it back.
 * onCreateView wires up the views and calls getQuestion, which looks up the matching
 * QuestionMoudle and asks the NQuestionnaireView to load that questionnaire for the current user
 * and time. The submit button calls commitQuestion, which collects the answers and stops with a
 * toast if the view reports a message. Otherwise it hands the data to QuestionnaireCacheManager,
 * and on success it sets a preference flag and opens MedicalCollectReportActivity for today's
 * date.
 */
package com.cylaro.ughealth.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.MyScrollView;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.layout.QuestionMoudleService;
import com.cylaro.ughealth.questionnaire.common.QuestionnaireCacheManager;
import com.cylaro.ughealth.questionnaire.views.groups.NQuestionnaireView;
import com.cylaro.ughealth.reports.activities.MedicalCollectReportActivity;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.Calendar;

import org.json.JSONException;

public class MedicalHistoryFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Read from the arguments in onCreate; its layout id, name and code decide which questionnaire
     * is loaded.
     */
    Moudle moudle;
    QuestionMoudle questionMoudle;
    /**
     * Static, so the id last set by getQuestion is shared by every instance of this fragment.
     */
    static String qnID;
    NQuestionnaireView questionnaireView;
    MyScrollView scrollView;
    Button button;

    /**
     * The module travels in the argument bundle, so it is restored whenever the system re-creates
     * the fragment.
     */
    public static MedicalHistoryFragment newInstance(Moudle moudle) {

        MedicalHistoryFragment f = new MedicalHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("moudle", moudle);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        moudle = (Moudle) getArguments().getSerializable("moudle");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from the container are applied to the
        // root.
        View view = inflater.inflate(R.layout.fragment_medical_history_question, null, false);
        questionnaireView = (NQuestionnaireView) view.findViewById(R.id.questionView);
        scrollView = (MyScrollView) view.findViewById(R.id.scrollview);
        button = (Button) view.findViewById(R.id.commit_btn);

        // The view gets its activity and is made visible before getQuestion asks it to load.
        questionnaireView.setActivity(getActivity());
        questionnaireView.setVisibility(View.VISIBLE);
        button.setText("提交");

        // Submission goes through this listener; the fragment's own onClick is not attached to the
        // button here.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitQuestion();
            }
        });


        getQuestion();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * @Method getQuestion
     * @Description 获取问卷
     */
    private void getQuestion() {

        if (moudle != null) {

            LogUtil.i("MedicalHistoryFragment", "appLayoutID = " + moudle.getAppLayoutId());
            // The QuestionMoudle is looked up by the module's layout id; its QN id then becomes
            // qnID.
            questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(moudle
                    .getAppLayoutId());
        }


        qnID = (questionMoudle.getQNId());
        LogUtil.i("MedicalHistoryFragment", "qnID = " + questionMoudle.getQNId() + ",moduleName = " + moudle.getAppLayoutName
                () + ",layoutID = " + moudle.getAppLayoutId() + ",qnCode = " + questionMoudle.getQNCode());

        // The current time, in CalendarUtils' default format, is passed as the load time along
        // with the token, layout code and user key.
        String newTime = CalendarUtils.formatCalenderByDefault(Calendar.getInstance());
        questionnaireView.loadQuestionnaireInitView(MyApp.getAccesstoken(), moudle.getAppLayoutCode(),
                qnID, newTime, MyApp.getApp().getUserKey());
    }

    /**
     * 问卷数据提交
     */
    private void commitQuestion() {
        try {
            // collectData can leave a validation message on the view; a non-empty message cancels
            // the submission and is shown as a toast.
            String data = questionnaireView.collectData();
            if (!TextUtils.isEmpty(questionnaireView.getMessage())) {
                Toast.makeText(getActivity(), questionnaireView.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            // The commit is asynchronous and reports back through OnLoadCallback; the submission
            // time is taken now and the id comes from the loaded questionnaire.
            QuestionnaireCacheManager.getInstances().commitQuestionnaire(CalendarUtils.formatCalenderByDefault(Calendar.getInstance()), questionnaireView.getQuestionnaire().getId(), getActivity(), MyApp.getAccesstoken(), MyApp.getApp().getUserKey(), data, new QuestionnaireCacheManager.OnLoadCallback() {
                @Override
                public void onCallback() {
                    // The callback can arrive after the fragment is detached, when getActivity()
                    // is null; the toast and the intent both need that context, so it returns
                    // early.
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();

                    // Marks in shared preferences that the report is reached from this flow;
                    // commit() writes synchronously before the next screen starts.
                    SharedPreferences.Editor editor = MyApp.preferences.edit();
                    editor.putBoolean("isFromSimple", true);
                    editor.commit();

                    Intent salveIntent = new Intent(getActivity(), MedicalCollectReportActivity.class);
                    ReportExtra extra = new ReportExtra();
                    // The report opens on today's date, and "from" names this fragment as the
                    // caller.
                    extra.setDate(CalendarUtils.formatCalenderByDefault(Calendar.getInstance()));
                    salveIntent.putExtra("data", extra);
                    salveIntent.putExtra("from", "MedicalHistoryFragment");
                    startActivity(salveIntent);

                }

                @Override
                public void onFailure(String msg) {
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();

                }
            });
        } catch (JSONException e) {
            // A JSONException raised while collecting the answers gets the same failure toast as a
            // rejected commit.
            e.printStackTrace();
            Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Does nothing; clicks on this button are handled by the listener set in onCreateView.
            case R.id.commit_btn:

                break;
            default:
                break;
        }
    }
}
