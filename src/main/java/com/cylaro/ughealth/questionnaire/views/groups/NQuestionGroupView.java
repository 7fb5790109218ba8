/*
 * Builds the question views for one group and gathers their answers. refreshSubjects makes one
 * QuestionView for each subject, chosen by subject type, and records it in subjectViews.
 * collectData then visits those views in order and appends each answer to a shared JSON array. The
 * same walk updates a shared QuestionComplete with whether any required question is unanswered,
 * where the first one is on screen, and whether anything was answered. refreshSubjects must run
 * before collectData, since only recorded views are collected.
 */
package com.cylaro.ughealth.questionnaire.views.groups;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.questionnaire.common.QuestionComplete;
import com.cylaro.ughealth.questionnaire.common.QuestionSequenceUtils;
import com.cylaro.ughealth.questionnaire.common.Subject;
import com.cylaro.ughealth.questionnaire.entities.QuestionPattern;
import com.cylaro.ughealth.questionnaire.subjects.ChoiceSubject;
import com.cylaro.ughealth.questionnaire.subjects.ClickSubject;
import com.cylaro.ughealth.questionnaire.subjects.ImageSubject;
import com.cylaro.ughealth.questionnaire.subjects.InputSubject;
import com.cylaro.ughealth.questionnaire.subjects.NumberSubject;
import com.cylaro.ughealth.questionnaire.subjects.TimeSubject;
import com.cylaro.ughealth.questionnaire.subjects.UploadImageSubject;
import com.cylaro.ughealth.questionnaire.views.subjectviews.ChoiceQuestionView;
import com.cylaro.ughealth.questionnaire.views.subjectviews.ClickSubjectView;
import com.cylaro.ughealth.questionnaire.views.subjectviews.ImageChoiceQuestionView;
import com.cylaro.ughealth.questionnaire.views.subjectviews.ImageSubjectView;
import com.cylaro.ughealth.questionnaire.views.subjectviews.InputSubjectView;
import com.cylaro.ughealth.questionnaire.views.subjectviews.NumberSubjectView;
import com.cylaro.ughealth.questionnaire.views.subjectviews.QuestionView;
import com.cylaro.ughealth.questionnaire.views.subjectviews.TimeSubjectView;
import com.cylaro.ughealth.questionnaire.views.subjectviews.UploadSubjectView;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NQuestionGroupView extends AbstractQuestionGroupView {

    /**
     * Holds only the views built by the latest refreshSubjects call, in subject order; collectData
     * iterates this list.
     */
    protected List<QuestionView> subjectViews = new ArrayList<>();

    public NQuestionGroupView(String date, String parentPath, Activity activity, boolean enable) {
        super(date, parentPath, activity, enable);
    }

    @Override
    public View createTitleView(Context cxt, QuestionPattern group) {
        View root = null;
        // Only type 2 groups get a title; every other type returns null.
        if (group.getType() == 2) {
            root = LayoutInflater.from(cxt).inflate(R.layout.question_title_layout, null, false);
            if (root != null && group != null) {
                TextView num = (TextView) root.findViewById(R.id.number);
                TextView content = (TextView) root.findViewById(R.id.content);
                num.setText(parentPath);
                content.setText(group.getName());
            } else {
                root = null;
            }
        }
        return root;
    }

    @Override
    public void refreshSubjects(LinearLayout parent) {
        // Cleared first so that a rebuild does not keep collecting from views that were replaced.
        subjectViews.clear();
        for (int i = 0; i < subjects.size(); i++) {
            Subject subject = subjects.get(i);
            createView(i, parent, subject);
        }
    }

    private void createView(int index, ViewGroup parent, Subject question) {
        QuestionView view = null;
        String path = null;
        // Type 1 numbers children directly from parentPath; other types first take deepSequence of
        // parentPath and number from that.
        if (group.getType() == 1) {
            path = QuestionSequenceUtils.nextStepSequence(parentPath, index);
        } else {
            path = QuestionSequenceUtils.nextStepSequence(QuestionSequenceUtils.deepSequence(parentPath), index);
        }
        LogUtil.i("QuestionType", "type = " + question.getType());
        switch (question.getType()) {
            case SINGLE:
            case MULTIPLE:
            case EXCLU_MULTIE:
                view = new ChoiceQuestionView(path, index, (ChoiceSubject) question, parent);
                break;
            case NUMBER:
                view = new NumberSubjectView(path, index, (NumberSubject) question, parent);
                break;
            case TIME:
                view = new TimeSubjectView(path, index, (TimeSubject) question, parent);
                break;
            case INPUT:
                view = new InputSubjectView(path, index, (InputSubject) question, parent);
                // Stored in a field and passed on only when non-empty, so input views keep their
                // own date otherwise.
                specialDate = getSpecialDate();
                if (!TextUtils.isEmpty(specialDate)) {
                    LogUtil.i("NQuestionGroupView", "specialDate = " + specialDate);
                    view.setSpecialDate(specialDate);
                }
                break;
            case IMAGE:
                view = new ImageSubjectView(path, index, (ImageSubject) question, parent);
                break;
            case ATTACH:
                view = new UploadSubjectView(path, index, (UploadImageSubject) question, parent);
                break;
            case IMAGE_SELECTOR:
                view = new ImageChoiceQuestionView(path, index, (ChoiceSubject) question, parent);
                break;
            case NULL1:
            case NULL2:
            case CLICK:
                view = new ClickSubjectView(path, index, (ClickSubject) question, parent);
                break;
        }

        // The date, groupPC, activity, width, child-group flag and enabled state are all set
        // before buildView so the view is built with them.
        view.initVariable(date, getGroupPc());
        view.setActivity(activity);
        view.setWidth(getViewWidth());
        view.setChildGroup(isChildGroup);
        view.setEnable(enable);
        if (view != null) {
            view.buildView(getContext());
            // A view is recorded only after it is built, so collectData sees only views that
            // exist.
            subjectViews.add(view);
        }
    }

    private String specialDate;
    @Override
    public void collectData(JSONArray questionDatas, QuestionComplete complete) throws JSONException {
        for (QuestionView view : subjectViews) {
            Subject question = view.getSubject();
            JSONObject dataJSON = question.collectData();
            // Only the first unanswered required question, while hasRequired is still false,
            // records its on-screen y in complete.distance. Later ones just set the flag and show
            // the effect with false. Answered or optional questions get true.
            if (question.isRequired() && !question.isUsabled()) {
                if (!complete.hasRequired) {
                    int[] location = new int[2];
                    view.getSelf().getLocationOnScreen(location);
                    complete.distance = location[1];
                    int[] location0 = new int[2];
                    view.getSelf().getLocationInWindow(location0);
                }
                complete.hasRequired = true;
                view.showRequiredEffect(false);
            } else {
                view.showRequiredEffect(true);
            }
            // isNotDo is only ever cleared here, so one answered question anywhere makes it false.
            if (question.isUsabled()) {
                complete.isNotDo = false;
            }
            // GroupCode is the group's code only for type 2; other types send an empty string.
            if (group.getType() == 2) {
                dataJSON.put("GroupCode", group.getGroupCode());
            } else {
                dataJSON.put("GroupCode", "");
            }
            // GroupPC is added only when the group's show style is 2.
            if (group.getGroupShowStyle() == 2) {
                dataJSON.put("GroupPC", getGroupPc());
            }
            questionDatas.put(dataJSON);
            // Extra entries from the subject are appended after its main entry. The view then
            // appends its own data with the same complete, so it can affect the required state
            // too.
            question.collectOther(questionDatas);
            view.collectData(questionDatas, complete);
        }
    }
}
