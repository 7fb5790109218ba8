/*
 * Base for every question view. buildView reads two dimensions, then initView stacks a title row,
 * a content block and a hidden child area in a vertical LinearLayout and adds it to the container.
 * The content block holds whatever the subclass's createOptions returns, plus an optional extra
 * view from isMoreView and getMoreView. Choice selections reported through notifyListener either
 * start a popup questionnaire activity or load a linked Questionnaire and show it as nested
 * NQuestionnaireView children, ordered by selection time. collectData forwards to those children,
 * and showRequiredEffect recolours the title row.
 */
package com.cylaro.ughealth.questionnaire.views.subjectviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.questionnaire.activities.PopupQuestionnaireQuestionActivity;
import com.cylaro.ughealth.questionnaire.common.GreenDaoManager;
import com.cylaro.ughealth.questionnaire.common.QuestionComplete;
import com.cylaro.ughealth.questionnaire.common.QuestionSequenceUtils;
import com.cylaro.ughealth.questionnaire.common.Subject;
import com.cylaro.ughealth.questionnaire.entities.Questionnaire;
import com.cylaro.ughealth.questionnaire.options.ChoiceOptions;
import com.cylaro.ughealth.questionnaire.options.Options;
import com.cylaro.ughealth.questionnaire.subjects.ChoiceSubject;
import com.cylaro.ughealth.questionnaire.views.groups.NQuestionnaireView;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 问题的基类
 */
public abstract class QuestionView<T extends Subject> {

    protected T subject;
    protected ViewGroup container;
    protected int index;
    private Activity activity;

    protected String path;

    /**
     * Answer date passed to the GreenDao lookups, the child views and the popup activity; set
     * through initVariable.
     */
    protected String date;

    /**
     * Zero means unset; getViewWidth then falls back to the screen width in pixels.
     */
    protected int width;

    private int groupPc;

    private String specialDate;

    private int marginBottom;

    /**
     * Root of this question: title row, then content block, then child area; created in initView.
     */
    private LinearLayout self;

    private LinearLayout content;

    /**
     * Child views and their loaded data are keyed by the selected option. These maps and
     * questionSequence exist only after buildView has run createChildView, so notifyListener must
     * not be called before that.
     */
    private HashMap<ChoiceOptions, NQuestionnaireView> childViews;

    private HashMap<ChoiceOptions, Questionnaire> childDatas;

    private LinearLayout childs;

    private boolean enable;

    /**
     * Empty input is ignored, so a date once set cannot be cleared back to null through this
     * setter.
     */
    public void setSpecialDate(String date) {
        if (!TextUtils.isEmpty(date))
            this.specialDate = date;
    }

    public String getSpecialDate() {
        if (!TextUtils.isEmpty(specialDate)) {
            return specialDate;
        } else
            return null;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getViewWidth() {
        if (width == 0) {
            return container.getResources().getDisplayMetrics().widthPixels;
        }
        return width;
    }

    public QuestionView(String path, int index, T subject, ViewGroup container) {
        super();
        this.subject = subject;
        this.container = container;
        this.index = index;
        this.path = path;
    }

    public void initVariable(String date, int pc) {
        this.date = date;
        this.groupPc = pc;
    }

    /**
     * Returns false without building anything when there is no subject; otherwise initView returns
     * true, even when createOptions yields no view.
     */
    public boolean buildView(Context context) {
        if (subject == null)
            return false;
        marginBottom = (int) context.getResources().getDimension(R.dimen.question_margin);
        optionMarginTop = (int) context.getResources().getDimension(R.dimen.question_option_margin);
        return initView(context);
    }

    public void notifyListener(boolean click, boolean clear, boolean select, ChoiceSubject choiceSubject, ChoiceOptions options) {

        // Clearing drops every child questionnaire, its loaded data and its selection time before
        // the new state is applied.
        if (clear) {
            childDatas.clear();
            childs.removeAllViews();
            questionSequence.clear();
            childViews.clear();
        }

        if (options != null && options.isAnRela()) {
            // Only options with isAnRela reach here. Style 3 with click opens a popup
            // questionnaire on select, or deletes its stored answers on deselect; style 0 rebuilds
            // the inline children. Any other combination does nothing beyond the optional clear.
            if (choiceSubject.getStyle() == 3 && click) {
                if (select) {
                    // Needs setActivity to have been called; the result returns to that activity
                    // under request code 1300.
                    Intent intent = new Intent(activity, PopupQuestionnaireQuestionActivity.class);
                    String qncode = choiceSubject.getQuestion().getPattern().getQuestionnaire().getCode();
                    intent.putExtra("popup_questionnire_code", qncode);
                    intent.putExtra("popup_questionnire_rela_code", options.getCode());
                    intent.putExtra("popup_questionnire_date", date);
                    intent.putExtra("popup_questionnire_title", options.getName());
                    activity.startActivityForResult(intent, 1300);
                } else {
                    String qncode = subject.getQuestion().getPattern().getQuestionnaire().getCode();
                    // Answers linked to this option's code for the current date are deleted before
                    // the children are rebuilt without it.
                    GreenDaoManager.getInstances().deleteQuestionnireCodeAnswer(true, qncode, options.getCode(), 0, date);
                    childs.removeAllViews();
                    childViews.clear();
                    initChildView(options, clear, select);
                }
            } else if (choiceSubject.getStyle() == 0) {
                childs.removeAllViews();
                childViews.clear();
                initChildView(options, clear, select);
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return this.activity;
    }

    protected boolean initView(Context context) {

        self = new LinearLayout(context);
        self.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A question nested in a child group sits flush; a top-level one gets half the vertical
        // question spacing below it.
        if (childGroup)
            l1.setMargins(0, 0, 0, 0);
        else {
            float textSize = context.getResources().getDimension(R.dimen.question_vertical_space) / 2;
            l1.setMargins(0, 0, 0, (int) textSize);
        }
        // The add order fixes the stacking: title, options content, then the nested child area
        // below it.
        createTitleView(self, context,subject);
        createContentView(self, context);
        createChildView(self, context);
        initDataContentView(context,subject);
        container.addView(self, l1);

        return true;
    }

    public LinearLayout getSelf() {
        return this.self;
    }

    /**
     * 跳转逻辑
     *
     * @param options
     * @param clear
     * @param select
     */

    private TreeMap<Long, ChoiceOptions> questionSequence;

    /**
     * Selected options live in questionSequence, keyed by selection time in milliseconds; its
     * comparator orders keys descending, so the newest selection iterates first. Both callers
     * clear childs and childViews beforehand, so this adds or removes one option's entry and then
     * rebuilds every child view from the sequence.
     */
    private void initChildView(ChoiceOptions options, boolean clear, boolean select) {

        if (select && !childViews.containsKey(options)) {
            String qncode = options.getOptionValue().getQuestion().getPattern().getQuestionnaire().getCode();
            Questionnaire q = GreenDaoManager.getInstances().getQuestionnaire(true, qncode, options.getOptionValue().getAnCode(), date);
            childDatas.put(options, q);
            long selectTime = (new Date()).getTime();
            // Keys must be unique; two selections in the same millisecond T get T and T+1, and the
            // second is then listed first.
            while (questionSequence.containsKey(selectTime)) {
                selectTime++;
            }
            options.setSelectDate(selectTime);
            questionSequence.put(options.getSelectDate(), options);
        } else {
            // Deselecting hides the area; the loop below makes it visible again if any selection
            // remains.
            questionSequence.remove(options.getSelectDate());
            childDatas.remove(options);
            childs.setVisibility(View.GONE);
        }

        int index = 0;
        // Children are numbered in sequence order: with path "2" the first child's prefix is
        // nextStepSequence(deepSequence("2"), 0), and the next uses index 1.
        for (Map.Entry<Long, ChoiceOptions> sequencesTime : questionSequence.entrySet()) {
            Questionnaire data = childDatas.get(sequencesTime.getValue());
            if (childs == null) return;
            // A selection with no loaded data stops the rebuild, so later entries in the sequence
            // are not shown.
            if (data == null) return;
            NQuestionnaireView questionnaireView = new NQuestionnaireView(getActivity());
            questionnaireView.setActivity(getActivity());
            questionnaireView.setChildGroup(true);
            questionnaireView.setEnabled(enable);
            questionnaireView.setPrefix(QuestionSequenceUtils.nextStepSequence(QuestionSequenceUtils.deepSequence(path), index));
            childs.setVisibility(View.VISIBLE);
            childs.addView(questionnaireView);
            childViews.put(sequencesTime.getValue(), questionnaireView);
            // Rendering is handed to the child view, together with the loaded Questionnaire and
            // this question's date.
            questionnaireView.ready(null, date, data);
            index++;
        }
    }

    private void createChildView(LinearLayout self, Context context) {

        childViews = new HashMap<>();
        childDatas = new HashMap<>();
        questionSequence = new TreeMap<Long, ChoiceOptions>(new Comparator<Long>() {
            @Override
            public int compare(Long o1, Long o2) {
                return (int) (o2 - o1);
            }
        });

        childs = new LinearLayout(context);
        childs.setBackgroundColor(context.getResources().getColor(R.color.question_block_backgroud));
        childs.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        float textSize = context.getResources().getDimension(R.dimen.question_vertical_space) / 2;
        l1.setMargins(0, (int) textSize, 0, 0);
        // Stays hidden until initChildView adds a child.
        childs.setVisibility(View.GONE);
        self.addView(childs, l1);

    }

    private void createContentView(LinearLayout self, Context context) {
        content = new LinearLayout(context);
        content.setBackgroundColor(context.getResources().getColor(R.color.question_block_backgroud));
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) context.getResources().getDimension(R.dimen.question_padding);
        content.setPadding(0, 0, 0, padding);
        self.addView(content);
    }

    /**
     * createOptions is the subclass hook. A null result only logs and leaves the content empty,
     * and the extra view is added only when an options view exists.
     */
    private void initDataContentView(Context context,T subject){
        View view = createOptions(context,subject);
        if(view != null && content != null){
            int padding = (int) context.getResources().getDimension(R.dimen.question_padding);
            view.setPadding(padding,0,padding,0);
            content.addView(view);
            if (isMoreView()) {
                View moreView = getMoreView();
                if (moreView != null) {
                    LinearLayout.LayoutParams paramsMore = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int topMargin = (int) context.getResources().getDimension(R.dimen.question_padding);
                    paramsMore.setMargins(0, topMargin, 0, 0);
                    content.addView(moreView, paramsMore);
                }
            }
        }else{
            Log.d("Build", "问题标题选项失败");
        }
    }

    private int optionMarginTop;

    private RelativeLayout theme;
    private boolean childGroup;

    /**
     * Subclasses override these two to append an extra view below their options.
     */
    protected boolean isMoreView() {
        return false;
    }

    protected View getMoreView() {
        return null;
    }

    private void createTitleView(LinearLayout self, final Context context,final T Question) {

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        theme = (RelativeLayout) mLayoutInflater.inflate(R.layout.question_title_layout2, null, false);
        final TextView number = (TextView) theme.findViewById(R.id.number);
        TextView title = (TextView) theme.findViewById(R.id.content);
        TextView star = (TextView) theme.findViewById(R.id.star);
        ImageView reminderimg = (ImageView) theme.findViewById(R.id.reminderimg);
        number.setText(path);
        // Builds an indent of ASCII and full-width spaces that grows with the star, each path
        // segment, multi-digit segment values and the reminder icon. For path "1.2", not required
        // and with no reminder: one space for the path, one full-width space for odd segment 1,
        // then the final full-width space.
        String target = "";
        if (Question.isRequired()) {
            star.setVisibility(View.VISIBLE);
            target = " " + target;
        } else {
            star.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(path)) {
            target = " " + target;
        }
        // A non-numeric segment or a null path throws, and the catch keeps the indent built so
        // far.
        try {
            String[] split = path.split("\\.");
            for (int i = 0; i < split.length; i++) {
                if (i%2==1) {
                    target = "　" + target;
                } else if (i>1) {
                    target = " " + target;
                }

                int value = Integer.parseInt(split[i]);
                if (value > 9) {
                    target = " " + target;
                }
                if (value > 99) {
                    target = " " + target;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        target = "　" + target;
        int padding = (int) context.getResources().getDimension(R.dimen.question_padding);
        theme.setPadding(padding,padding/2,padding,padding/2);
        if (!TextUtils.isEmpty(Question.getReminder())) {
            reminderimg.setVisibility(View.VISIBLE);
            target = "　" + target;
            // A long press on the title shows the reminder text in a popup anchored below the
            // title row, using the activity from setActivity as its context.
            theme.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int [] arrays = new int[2];
                    view.getLocationInWindow(arrays);
                    PopupWindow window = SpecialViewCreator.getCreator().createQuestionTipsView(activity, Question.getReminder(), (int) context.getResources().getDimension(R.dimen.theme_left));
                    if (window != null)
                        window.showAsDropDown(theme);
                    return true;
                }
            });
        } else {
            reminderimg.setVisibility(View.GONE);
        }
        title.setText(target + Question.getQuestionTitle());
        self.addView(theme);
    }

    public abstract View createOptions(Context context,T optionsList);

    /**
     * A choice answer is stored as "1" when selected and "0" otherwise; an input answer stores the
     * text as it is.
     */
    public void saveOptions(Options options, boolean isSelect) {
        options.saveAnswer(isSelect ? "1" : "0");
    }

    public void saveInputOptions(Options options, String content) {
        options.saveAnswer(content);
    }

    public void setEnable(boolean isEnable) {
        this.enable = isEnable;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public Subject getSubject() {
        return subject;
    }

    /**
     * Only nested child questionnaires are collected here, in HashMap order rather than selection
     * order.
     */
    public void collectData(JSONArray parent, QuestionComplete questionComplete) throws JSONException {
        for (Map.Entry<ChoiceOptions, NQuestionnaireView> entry : childViews.entrySet()) {
            entry.getValue().tempCollectData(parent, questionComplete);
        }
    }

    /**
     * Recolours the number, title text and point label: one colour when complete, another to flag
     * an incomplete required question. Does nothing before the title row is built.
     */
    public void showRequiredEffect(boolean isComplete) {

        if (theme != null) {
            if (isComplete) {
                int normal = Color.parseColor("#393939");
                TextView questionnaireContentView = (TextView) theme.findViewById(R.id.content);
                questionnaireContentView.setTextColor(normal);
                TextView questionnairePointView = (TextView) theme.findViewById(R.id.point);
                questionnairePointView.setTextColor(normal);
                TextView numberView = (TextView) theme.findViewById(R.id.number);
                numberView.setTextColor(normal);
            } else {
                int normal = Color.parseColor("#FF7D50");
                TextView questionnaireContentView = (TextView) theme.findViewById(R.id.content);
                questionnaireContentView.setTextColor(normal);
                TextView questionnairePointView = (TextView) theme.findViewById(R.id.point);
                questionnairePointView.setTextColor(normal);
                TextView numberView = (TextView) theme.findViewById(R.id.number);
                numberView.setTextColor(normal);
            }
        }
    }

    /**
     * Must be set before buildView, because initView reads it to choose the bottom margin.
     */
    public void setChildGroup(boolean isChild) {
        this.childGroup = isChild;
    }

}
