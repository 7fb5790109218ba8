/*
 * Base layout that shows one questionnaire question group as a vertical list. Callers set groupPc,
 * the child flag, width and title visibility, then call initDatas to turn each question into a
 * Subject, then initView. initView adds the subclass's title and a container that the subclass
 * fills in refreshSubjects. groupPc and the child flag are read in initDatas, so they must be set
 * before it, and subclasses also decide how answers are written into a JSONArray.
 */
package com.cylaro.ughealth.questionnaire.views.groups;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.questionnaire.common.QuestionComplete;
import com.cylaro.ughealth.questionnaire.common.QuestionSequenceUtils;
import com.cylaro.ughealth.questionnaire.common.Subject;
import com.cylaro.ughealth.questionnaire.entities.Question;
import com.cylaro.ughealth.questionnaire.entities.QuestionPattern;
import com.cylaro.ughealth.questionnaire.subjects.SubjectCreator;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class AbstractQuestionGroupView extends LinearLayout {

    protected Activity activity;

    // 题号序列的父路径
    protected String parentPath;
    protected List<Subject> subjects = new ArrayList<>();
    protected QuestionPattern group;

    /**
     * Zero means unset, and getViewWidth then falls back to the screen width in pixels.
     */
    private int viewWidth;

    /**
     * Passed to SubjectCreator for every subject, so it must be set before initDatas.
     */
    private int groupPc;

    private boolean isShowTitle = true;

    protected String date;

    protected boolean enable;

    /**
     * 是不是子问题集，用于判断题需不要判断
     */
    protected boolean isChildGroup;

    public AbstractQuestionGroupView(String date, String parentPath, Activity context,
                                     boolean enable) {
        super(context);

        this.activity = context;
        this.enable = enable;
        this.date = date;
        this.parentPath = parentPath;

        this.subjects = new ArrayList<>();

        this.setBackgroundColor(context.getResources().getColor(R.color.question_backgroud));

    }
    /**
     * The setter ignores empty strings, and the getter returns null unless a non-empty date was
     * set.
     */
    private String specialDate;
	
	public void setSpecialDate(String date){
		if(!TextUtils.isEmpty(date)){
			this.specialDate = date;
			LogUtil.i("AbstractQuestionnaireView","this.specialDate = "+this.specialDate);
		}
	}

	public String getSpecialDate(){
		String specialDate = null;
		if(!TextUtils.isEmpty(this.specialDate)){
			LogUtil.i("AbstractQuestionnaireView","get specialDate = "+this.specialDate);
			specialDate = this.specialDate;
		}
		return specialDate;
	}

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public int getViewWidth() {
        if (viewWidth == 0) {
            return getResources().getDisplayMetrics().widthPixels;
        }
        return viewWidth;
    }

    public int getGroupPc() {
        return groupPc;
    }

    public void setGroupPc(int groupPc) {
        this.groupPc = groupPc;
    }

    public QuestionPattern getGroup() {
        return group;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public List<Subject> getSubjects() {
        return this.subjects;
    }

    /**
     * 设置是不是子问题集
     *
     * @param isChildGroup
     */
    public void setChildGroup(boolean isChildGroup) {
        this.isChildGroup = isChildGroup;
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads group, so it works only after initDatas. Type 2 groups ask for the next sequence after
     * parentPath; others pass the current subject count to nextStepSequence.
     */
    public String generatorIndex() {
        if (group.getType() == 2) {
            return QuestionSequenceUtils.nextSequence(parentPath);
        } else {
            return QuestionSequenceUtils.nextStepSequence(parentPath, subjects.size());
        }
    }

    /**
     * 初始化视图
     *
     * @param context
     * @return
     */
    public boolean initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        boolean isBuildSuccess = true;
        // 添加title
        View title = createTitleView(this.getContext(), group);
        // The title is built even when hidden but is only added when non-null and isShowTitle is
        // true, so a hidden title is never attached to a window.
        if (title != null && isShowTitle) {
            this.addView(title);
        }

        LinearLayout question = this.refreshChildViews(true);
        if (question == null) {
            Log.d("Build", "问题集创建失败");
            isBuildSuccess = false;
        } else {
            this.addView(question);
        }

        return isBuildSuccess;
    }

    public void initDatas(QuestionPattern group) {
        this.group = group;
        List<Question> questions = group.getQuestions();
        // Adds to the existing subjects rather than replacing them. Null subjects are skipped, and
        // outside a child group a subject is kept only if its check passes.
        for (Question question : questions) {
            Subject subject = SubjectCreator.createSubject(this.date,this.getGroupPc(), question);
            if (subject != null) {
                //当还是子问题集的时候，子问题集内所有题都不考虑是否满足条件。
                if (isChildGroup) {
                    subjects.add(subject);
                } else {
                    if (subject.check()) {
                        subjects.add(subject);
                    }
                }
            }
        }
    }

    protected abstract View createTitleView(Context context, QuestionPattern group);


    /**
     * Each call makes a new vertical container and hands it to refreshSubjects, which decides what
     * goes in it.
     */
    private LinearLayout refreshChildViews(boolean isRefresh) {
        LinearLayout question = new LinearLayout(this.getContext());

        question.setOrientation(LinearLayout.VERTICAL);
        if (isRefresh) {
            question.removeAllViews();
        }
        refreshSubjects(question);
        question.invalidate();
        return question;
    }

    /**
     * 更新子布局，由子类实现酌情添加到父容器
     */
    protected abstract void refreshSubjects(LinearLayout question);

    /**
     * 收集数据写入JSON
     */
    public abstract void collectData(JSONArray datas, QuestionComplete questionComplete) throws JSONException;
}
