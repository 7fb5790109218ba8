/*
 * Builds the view for one question pattern: an optional title row above a vertical container with
 * a child view for each subject. initDatas turns the pattern's questions into Subjects through
 * SubjectCreator, keeping those that pass check(). initView then builds the title and the child
 * views. initDatas must run before initView and generatorIndex, because subjects stays null until
 * then. Child paths count up from parentPath by the subject's position. In the shown switch, only
 * INPUT subjects get a child view.
 */
package com.cylaro.ughealth.questionnaire.views.groups;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.questionnaire.common.QuestionKey;
import com.cylaro.ughealth.questionnaire.common.Subject;
import com.cylaro.ughealth.questionnaire.entities.Question;
import com.cylaro.ughealth.questionnaire.entities.QuestionPattern;
import com.cylaro.ughealth.questionnaire.subjects.InputSubject;
import com.cylaro.ughealth.questionnaire.subjects.SubjectCreator;
import com.cylaro.ughealth.questionnaire.views.subjectviews.KinectSubjectView;
import com.cylaro.ughealth.questionnaire.views.subjectviews.KinectView;

import java.util.ArrayList;
import java.util.List;

public class KinectGroupView extends LinearLayout {

    private String date;

    /**
     * Filled by initDatas and read by the parent view when answers are collected.
     */
    private List<Subject> subjects;

    public List<Subject> getSubjects() {
        return subjects;
    }

    private QuestionPattern group;
    private LinearLayout container;
    /**
     * Path of this group; it is shown as the title number and is the base for child numbering.
     */
    private String parentPath;
    private int optionMarginTop;

    public KinectGroupView(String date, String parentPath, Context cxt) {
        super(cxt);
        this.date = date;
        this.parentPath = parentPath;
        setBackgroundColor(cxt.getResources().getColor(R.color.question_backgroud));
    }

    /**
     * With no dot, adds the subject count to the number, e.g. "3" with 2 subjects gives "5". With
     * a dot, the last segment is replaced by the count, e.g. "2.1" with 2 subjects gives "2.2".
     */
    public String generatorIndex() {
        if (parentPath.indexOf(".") != -1) {
            return parentPath.substring(0, parentPath.lastIndexOf(".") + 1) + subjects.size();
        } else {
            return "" + (Integer.parseInt(parentPath) + subjects.size());
        }
    }

    /**
     * Returns false without adding the container when the title cannot be built.
     */
    protected boolean initView(Context cxt) {
        boolean isSuccess = true;
        setOrientation(LinearLayout.VERTICAL);
        container = new LinearLayout(cxt);
        container.setOrientation(LinearLayout.VERTICAL);
        // Patterns of type 1 have no title row.
        if (group.getType() == 1) {
            refreshChildViews(container, true);
        } else {
            // Explicit params are needed because createTitleView inflates without a parent, so the
            // layout's own root params are not applied.
            android.widget.LinearLayout.LayoutParams titleparams = new LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View title = createTitleView(getContext(), group);
            if (title == null) {
                isSuccess = false;
                Log.d("Build", "问题标题创建失败");
                return isSuccess;
            } else {
                addView(title, titleparams);
                refreshChildViews(container, true);
            }
        }
        addView(container);
        return isSuccess;
    }

    private View createTitleView(Context cxt, QuestionPattern group) {
        // Inflating with a null root returns the layout's root view unattached.
        View root = LayoutInflater.from(cxt).inflate(R.layout.question_title_layout, null, false);
        if (root != null && group != null) {
            TextView num = (TextView) root.findViewById(R.id.number);
            TextView content = (TextView) root.findViewById(R.id.content);
            num.setText(parentPath);
            content.setText(group.getName());
        } else {
            root = null;
        }
        return root;
    }

    /**
     * Subjects are appended, so calling this twice on the same view adds duplicates;
     * getQuestions() must not be null.
     */
    public void initDatas(QuestionPattern data) {
        this.group = data;
        if (subjects == null) {
            subjects = new ArrayList<>();
        }
        List<Question> questionsList = data.getQuestions();
        for (Question question : questionsList) {
            // The date and the pattern's groupPC are given to every subject created for this
            // group.
            Subject subject = SubjectCreator.createSubject(date, group.getGroupPC(), question);
            if (subject != null && subject != null && subject.check()) {
                subjects.add(subject);
            }
        }
        sortSubject();
    }

    private void sortSubject() {
        return;
    }

    /**
     * Leaves the container empty when there are no subjects.
     */
    private void refreshChildViews(ViewGroup parent, boolean refresh) {
        if (subjects == null || subjects.size() == 0) {
            return;
        }
        if (refresh) {
            parent.removeAllViews();
        }
        refreshSubjects(parent, subjects);
        parent.invalidate();
    }

    private void refreshSubjects(ViewGroup parent, List<Subject> subjects) {
        for (int i = 0; i < subjects.size(); i++) {
            Subject question = subjects.get(i);
            createView(i, parent, question);
        }
    }

    private void createView(int index, ViewGroup parent, Subject question) {
        KinectView<InputSubject> view = null;
        String path = null;
        // Dotted paths add the index to the last segment, e.g. "2.4" with index 1 gives "2.5".
        // Plain paths add it to the whole number, e.g. "3" with index 2 gives "5".
        if (parentPath.indexOf(".") != -1) {
            path = parentPath.substring(0, parentPath.lastIndexOf(".") + 1);
            path = path + (Integer.parseInt(parentPath
                    .substring(parentPath.lastIndexOf(".") + 1)) + index);
        } else {
            path = "" + (Integer.parseInt(parentPath) + index);
        }
        QuestionKey questionKey = new QuestionKey(path, parentPath, 0);
        switch (question.getType()) {
            case INPUT:
                // Reads the group's enabled state, which the parent sets before initView.
                view = new KinectSubjectView(path, index, (InputSubject) question, parent);
                ((KinectSubjectView) view).setEnable(isEnabled());
                break;
        }
        if (question.getType() == Subject.SubjectType.IMAGE) {
            System.out.println("fdsjfs");
        }
        if (view != null) {
            // The date and groupPC must be set before buildView builds the child.
            view.initVariable(date, group.getGroupPC());
            view.buildView(getContext());
        }
    }
}
