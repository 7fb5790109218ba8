/*
 * Shows one questionnaire for a single baby as editable rows and submits the answers. onCreate
 * reads the baby, date, module, type and group number from the intent, then resolves the
 * questionnaire from the local GreenDao store, or reloads it through QuestionnaireCacheManager,
 * and turns each question into a Subject. ready() renders those subjects into the container. Taps
 * open number, time or choice dialogs, and typed fields confirm their text; both write straight
 * into each subject's options. Saving checks every tracked edit field, gathers each subject's JSON
 * through tempCollectData and commits it, and the activity finishes only on success.
 */
package com.cylaro.ughealth.babies.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.babies.entities.Baby;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.layout.QuestionMoudleService;
import com.cylaro.ughealth.questionnaire.common.GreenDaoManager;
import com.cylaro.ughealth.questionnaire.common.QuestionComplete;
import com.cylaro.ughealth.questionnaire.common.QuestionnaireCacheManager;
import com.cylaro.ughealth.questionnaire.common.Subject;
import com.cylaro.ughealth.questionnaire.entities.Question;
import com.cylaro.ughealth.questionnaire.entities.QuestionPattern;
import com.cylaro.ughealth.questionnaire.entities.Questionnaire;
import com.cylaro.ughealth.questionnaire.options.ChoiceOptions;
import com.cylaro.ughealth.questionnaire.options.InputOptions;
import com.cylaro.ughealth.questionnaire.options.NumberOptions;
import com.cylaro.ughealth.questionnaire.options.Options;
import com.cylaro.ughealth.questionnaire.options.TimeOptions;
import com.cylaro.ughealth.questionnaire.subjects.ChoiceSubject;
import com.cylaro.ughealth.questionnaire.subjects.InputSubject;
import com.cylaro.ughealth.questionnaire.subjects.NumberSubject;
import com.cylaro.ughealth.questionnaire.subjects.SubjectCreator;
import com.cylaro.ughealth.questionnaire.subjects.TimeSubject;
import com.cylaro.ughealth.questionnaire.views.BabyChoiceDialog;
import com.cylaro.ughealth.questionnaire.views.CutsomEditText;
import com.cylaro.ughealth.questionnaire.views.TableNumberDialog;
import com.cylaro.ughealth.questionnaire.views.subjectviews.TimeDialog;
import com.cylaro.ughealth.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewIntakeActivity extends BabyOperatorActivity {
    /**
     * Set only by init(Questionnaire) and stays null if the questionnaire cannot be loaded, in
     * which case saveQuestion does nothing.
     */
    private Questionnaire questionnaire;
    private String qnName;
    /**
     * The initial instance is replaced by the intent extra in onCreate. That date is then used for
     * the header, for subject creation and as SaveDate.
     */
    private Calendar calendar = Calendar.getInstance();
    private Baby currentBaby;
    private ModuleItem moduleItem;
    /**
     * "Action" limits ready() to multiple-choice grids and text inputs, and "Other" makes input
     * rows multi-line text. Any other value renders every subject as a row with numeric inputs.
     */
    private String type;
    private LinearLayout container;
    private QuestionMoudle questionMoudle;
    /**
     * Every CutsomEditText created by the row builders is added here so that checkAll can validate
     * all of them before saving.
     */
    private List<CutsomEditText> textList = new ArrayList<>();
    /**
     * Filled by init in pattern order and then question order, and collected in that same order at
     * save time.
     */
    private List<Subject> subjects; //当前展示的题目
    /**
     * Read from the "grouppc" extra with a default of 0. It is handed to every created subject and
     * written as GroupPC for patterns whose group show style is 2.
     */
    private int groupPc = 0;
    /**
     * Becomes false only after option 31501004 of question 315010 is chosen, and while it is
     * false, taps on question 315011 are ignored.
     */
    private boolean isEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_intake_layout);
        subjects = new ArrayList<>();
        qnName = (String) getIntent().getSerializableExtra("qnname");
        // currentBaby must not be null, because the header lines below dereference it without a
        // check.
        currentBaby = (Baby) getIntent().getSerializableExtra("babyinfo");
        type = (String) getIntent().getSerializableExtra("type");
        calendar = (Calendar) getIntent().getSerializableExtra("calendar");
        moduleItem = (ModuleItem) getIntent().getSerializableExtra("moudle");
        groupPc = Integer.valueOf(getIntent().getIntExtra("grouppc", 0));

        container = (LinearLayout) findViewById(R.id.container);
        init(qnName);
        // When the questionnaire is not stored locally, loading finishes in a callback, so the
        // rows may appear after onCreate returns.
        initQuestionnaire();
        ((TextView) findViewById(R.id.date)).setText(CalendarUtils.formatByCalendar("MM月dd日", calendar));
        ((TextView) findViewById(R.id.name)).setText(currentBaby.getNAME());
        ((TextView) findViewById(R.id.age)).setText(currentBaby.getAge());
    }

    @Override
    protected String getHeaderTitle(boolean groupChat) {
        return groupChat ? "修改" : "记录";
    }

    @Override
    public void performClick(View view) {
        switch (view.getId()) {
            // Saving is attempted only when every tracked edit field passes its check. A
            // JSONException while building the payload is printed and the save is dropped without
            // any message.
            case R.id.save:
                if (checkAll()) {
                    try {
                        saveQuestion();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
            default:
        }
    }

    @Override
    public void backClick(View view) {
        // onBackPressed calls this before super, so RESULT_OK is set before the activity finishes.
        setResult(Activity.RESULT_OK);
    }

    /**
     * Stops at the first field that fails its check. With no tracked fields, for example in a
     * screen without input subjects, it returns true.
     */
    public boolean checkAll() {
        for (CutsomEditText editText : textList) {
            if (!editText.check()) return false;
        }
        return true;
    }

    /**
     * With a null questionnaire nothing is sent and no message appears. Otherwise the "fill at
     * least one" check comes first, and the required-answer check is reached only if some subject
     * was answered.
     */
    private void saveQuestion() throws JSONException {
        if (questionnaire != null) {
            JSONObject saveObject = new JSONObject();
            JSONArray result = new JSONArray();
            QuestionComplete questionComplete = new QuestionComplete();
            tempCollectData(result, questionComplete);
            if (questionComplete.isNotDo) {
                Toast.makeText(this, "请至少填写一题", Toast.LENGTH_SHORT).show();
            } else if (questionComplete.hasRequired) {
                Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
            } else {
                saveObject.put("QDatas", result);
                // Drops the first and last characters of the code, so "xABCx" is sent as "ABC".
                // The code must be at least two characters long, or substring throws.
                saveObject.put("QNCode", questionnaire.getCode().substring(1, questionnaire.getCode().length() - 1));
                saveObject.put("QNID", questionMoudle.getQNCode());
                saveObject.put("SaveDate", CalendarUtils.formatCalenderByDefault(calendar));
                // On success the activity shows a toast and finishes. On failure it shows the
                // server message, or a default one, and stays open so the user can save again.
                QuestionnaireCacheManager.getInstances().commitBabyQuestionnaire(questionnaire.getId(), this, MyApp.getAccesstoken(), MyApp.getApp().getUserKey(), saveObject.toString(), type, currentBaby.getBabyID().intValue(), new QuestionnaireCacheManager.OnLoadCallback() {
                    @Override
                    public void onCallback() {
                        Toast.makeText(NewIntakeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        Toast.makeText(NewIntakeActivity.this, TextUtils.isEmpty(errorMessage) ? "保存失败" : errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Each subject contributes its own answer object followed by anything collectOther appends, so
     * the result order follows the subjects list. Example: one required subject left unanswered
     * and one answered subject end with isNotDo false and hasRequired true, so saveQuestion shows
     * the time prompt.
     */
    public void tempCollectData(JSONArray result, QuestionComplete questionComplete) throws JSONException {
        for (Subject subject : subjects) {
            JSONObject answer = subject.collectData();
            // Any required subject that is not usable sets the flag, whatever its type.
            if (subject.isRequired() && !subject.isUsabled()) {
                Log.d("QUESTION", subject.getQuestionTitle());
                questionComplete.hasRequired = true;
            }
            if (subject.isUsabled()) {
                questionComplete.isNotDo = false;
            }

            // Only pattern type 2 carries its group code. Every other pattern sends an empty
            // string, so the key is always present.
            if (subject.getQuestion().getPattern().getType() == 2) {
                answer.put("GroupCode", subject.getQuestion().getPattern().getGroupCode());
            } else {
                answer.put("GroupCode", "");
            }
            // GroupPC is added only for group show style 2. Other answers omit the key entirely.
            if (subject.getQuestion().getPattern().getGroupShowStyle() == 2) {
                answer.put("GroupPC", groupPc);
            }

            result.put(answer);
            subject.collectOther(result);
        }
    }

    private void initQuestionnaire() {
        // The module is looked up by its app layout id as a string together with the questionnaire
        // name. A null result leaves the screen empty and saving inert.
        questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(moduleItem.getAppLayoutId() + "", qnName);
        if (questionMoudle == null) {
            Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
        } else {
            Questionnaire model = GreenDaoManager.getInstances().getQuestionnaireByCode(questionMoudle.getQNCode());
            if (model != null) {
                init(model);
            } else {
                // Both callbacks read the local store again. If it is still empty, init receives
                // null and nothing is rendered.
                QuestionnaireCacheManager.getInstances().reLoadQuestionnaireAndAnswer(NewIntakeActivity.this, MyApp.getAccesstoken(), "---", questionMoudle.getQNCode(), CalendarUtils.formatCalenderByDefault(calendar), MyApp.getApp().getUserKey(), new QuestionnaireCacheManager.OnLoadCallback() {
                    @Override
                    public void onCallback() {
                        Questionnaire model = GreenDaoManager.getInstances().getQuestionnaireByCode(questionMoudle.getQNCode());
                        init(model);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        Questionnaire questionnaire = GreenDaoManager.getInstances().getQuestionnaireByCode(questionMoudle.getQNCode());
                        init(questionnaire);
                    }
                });
            }
        }
    }

    /**
     * subjects is never cleared here, so a second call would append duplicate subjects and rows. A
     * null model leaves the screen empty.
     */
    private void init(Questionnaire model) {
        this.questionnaire = model;
        if (model != null) {
            GreenDaoManager.getInstances().deleteQuestionnireAnswer(model, 0, model.getDate());
            // One subject is created per question, each given the formatted record date and
            // groupPc.
            for (QuestionPattern pattern : model.getQuestionPatterns()) {
                for (Question question : pattern.getQuestions()) {
                    Subject subject = SubjectCreator.createSubject(CalendarUtils.formatCalenderByDefault(calendar), groupPc, question);
                    subjects.add(subject);
                }
            }
            ready();
        }
    }

    /**
     * In "Action" mode only MULTIPLE and INPUT subjects get a row. Subjects of other types are
     * still in the list and are still collected when saving.
     */
    private void ready() {
        if (subjects != null) {
            for (Subject subject : subjects) {
                if (TextUtils.equals(type, "Action")) {
                    if (subject.getType().ordinal() == Subject.SubjectType.MULTIPLE.ordinal()) {
                        // The cast picks the ChoiceSubject overload, which draws a grid of options
                        // instead of a single tappable row.
                        addItemView(container, (ChoiceSubject) subject);
                    } else if (subject.getType().ordinal() == Subject.SubjectType.INPUT.ordinal()) {
                        addItemInputView(container, subject);
                    }
                } else {
                    // The declared type here is Subject, so the single-row overload is chosen even
                    // for choice subjects.
                    addItemView(container, subject);
                }
            }
        }
    }

    /**
     * Builds a title row with its number and point marker hidden, followed by a free-text box
     * whose value view must be a CutsomEditText.
     */
    private void addItemInputView(LinearLayout parent, Subject subject) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.question_title_layout, null, false);
        TextView number = (TextView) layout.findViewById(R.id.number);
        TextView title = (TextView) layout.findViewById(R.id.content);
        number.setVisibility(View.GONE);
        title.setText(subject.getTitle());
        layout.findViewById(R.id.point).setVisibility(View.GONE);
        int padding = (int) getResources().getDimension(R.dimen.question_padding);
        // Vertical padding is half the horizontal padding. For example, a 20px dimension gives 20
        // on the sides and 10 above and below.
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        parent.addView(layout);

        View view;
        view = inflater.inflate(R.layout.baby_question_item3_layout, null, false);
        TextView value = (TextView) view.findViewById(R.id.value);
        view.setTag(subject);
        InputSubject inputSubject = (InputSubject) subject;
        InputOptions options = inputSubject.getOptions();
        CutsomEditText cutsomEditText = (CutsomEditText) value;
        cutsomEditText.setLength(options.getLength());
        // Typed text reaches the subject only through this confirm callback. Text that was never
        // confirmed is not saved.
        cutsomEditText.setOnEditTextConfirm(new CutsomEditText.OnEditTextConfirm() {
            @Override
            public void onConfirm(EditText editText, String text) {
                ((InputSubject) subject).getOptions().saveAnswer(text);
            }
        });
        textList.add(cutsomEditText);
        value.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Pre-fills the box with any answer already saved in the options.
        value.setText(options.getSaveValue());
        parent.addView(view);
    }

    /**
     * Lays out the options four per row, and each new row starts when the index is a multiple of
     * 4.
     */
    private void addItemView(LinearLayout parent, ChoiceSubject subject) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.question_title_layout, null, false);
        TextView number = (TextView) layout.findViewById(R.id.number);
        TextView title = (TextView) layout.findViewById(R.id.content);
        number.setVisibility(View.GONE);
        title.setText(subject.getTitle());
        layout.findViewById(R.id.point).setVisibility(View.GONE);
        int padding = (int) getResources().getDimension(R.dimen.question_padding);
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        parent.addView(layout);
        List<Options> optionsList = subject.getOptions();
        LinearLayout item = null;
        int split = (int) getResources().getDimension(R.dimen.margin_split);
        int margin_top = (int) getResources().getDimension(R.dimen.question_padding);
        // Rows span the screen width minus padding on both sides and are offset by the left
        // padding.
        int width = parent.getResources().getDisplayMetrics().widthPixels - padding * 2;
        for (int i = 0; i < optionsList.size(); i++) {
            if (i % 4 == 0) {
                item = new LinearLayout(this);
                item.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every row after the first gets a top gap equal to the question padding.
                if (i != 0)
                    layoutParams.setMargins(padding, margin_top, 0, 0);
                else
                    layoutParams.setMargins(padding, 0, 0, 0);
                parent.addView(item, layoutParams);
            }
            ChoiceOptions optionValue = (ChoiceOptions) optionsList.get(i);
            View child = createSingleOptions(this, item, optionValue);
            if (child != null) {
                // Four cells share the row width minus three gaps. With a width of 1000px and a
                // split of 10, each cell is 242px, since 4*242 + 3*10 = 998.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((width - split * 3) / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The first cell of each row has no left gap, and the rest are separated by split.
                layoutParams.setMargins((i % 4 == 0) ? 0 : split, 0, 0, 0);
                item.addView(child, layoutParams);
            }
        }
    }

    /**
     * Returns null for a null option, and the caller then skips that cell while the index still
     * advances. The initial selection comes from isChoice.
     */
    public View createSingleOptions(Context context, LinearLayout parent, ChoiceOptions optionValue) {
        View child = null;
        if (optionValue != null) {
            child = LayoutInflater.from(context).inflate(R.layout.choice_item_layout, null, false);
            if (child != null && optionValue != null) {
                TextView textView = (TextView) child;
                child.setTag(optionValue);
                if (optionValue.isChoice()) {
                    child.setSelected(true);
                }
                // Each tap toggles only this option and saves "1" when it is selected and "0" when
                // it is not, so several options of one subject can be on at once.
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChoiceOptions optionValue = (ChoiceOptions) view.getTag();
                        boolean selected = view.isSelected();
                        view.setSelected(!selected);
                        optionValue.saveAnswer(view.isSelected() ? "1" : "0");
                    }
                });
                textView.setText(optionValue.getName());
            }
        }
        return child;
    }

    /**
     * INPUT subjects use the multi-line layout in "Other" mode and the numeric item layout
     * otherwise, while all other types use the tappable second layout.
     */
    private void addItemView(LinearLayout parent, Subject subject) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view;
        if (subject.getType().ordinal() == Subject.SubjectType.INPUT.ordinal()) {
            if (TextUtils.equals("Other", type)) {
                view = inflater.inflate(R.layout.baby_question_item3_layout, null, false);
            } else {
                view = inflater.inflate(R.layout.baby_question_item_layout, null, false);
            }
        } else {
            view = inflater.inflate(R.layout.baby_question_item2_layout, null, false);
        }
        TextView key = (TextView) view.findViewById(R.id.key);
        TextView value = (TextView) view.findViewById(R.id.value);
        TextView unit = (TextView) view.findViewById(R.id.unit);
        view.setTag(subject);
        // Some layouts may lack a key label, so it is filled only when present.
        if (key != null) key.setText(subject.getTitle());
        // The tag set above is how handleClickQuestion recovers the subject from the tapped view.
        if (subject != null) view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClickQuestion(view);
            }
        });
        setItemValue(subject, value, unit);
        parent.addView(view);
    }

    /**
     * INPUT subjects are edited in place and so have no dialog. The dialogs fill the disabled
     * value view that setItemValue prepared.
     */
    private void handleClickQuestion(View view) {
        Subject subject = (Subject) view.getTag();
        if (subject.getType().ordinal() == Subject.SubjectType.NUMBER.ordinal()) {
            showNumberSubjectView(subject, view);
        } else if (subject.getType().ordinal() == Subject.SubjectType.TIME.ordinal()) {
            showTimeSubjectView(subject, view);
        } else if (subject.getType().ordinal() == Subject.SubjectType.SINGLE.ordinal()) {
            // Question 315011 opens only while isEnable is true. Every other single-choice
            // question always opens.
            if (isEnable || !TextUtils.equals(subject.getCode(), "315011")) {
                showChoiceSubjectView(subject, view);
            }
        }
    }

    private void showChoiceSubjectView(Subject subject, View v) {
        final ChoiceSubject choiceSubject = (ChoiceSubject) subject;
        BabyChoiceDialog dialog = new BabyChoiceDialog(this, choiceSubject);
        // The dialog starts on the currently selected option, if one exists.
        Options value = choiceSubject.getSelectOptionsForBaby();
        if (value != null)
            dialog.setValue(value.getName());
        dialog.setOnChoiceListener(new BabyChoiceDialog.OnChoiceListener() {
            @Override
            public void onChoice(ChoiceOptions value) {
                // The chosen option is saved as "1", the row label shows its name, and then the
                // enable rule is evaluated again.
                value.saveAnswer("1");
                TextView textView = (TextView) v.findViewById(R.id.value);
                textView.setText(value.getName());
                handleEnableChoice(value);
            }
        });
        dialog.show();
    }

    /**
     * Picking 31501004 under 315010 disables question 315011. Any other single choice, from any
     * question, enables it again.
     */
    private void handleEnableChoice(ChoiceOptions value) {
        if (TextUtils.equals(value.getOptionValue().getQuestion().getCode(), "315010")
                && TextUtils.equals(value.getCode(), "31501004"))
            isEnable = false;
        else isEnable = true;
    }

    /**
     * The dialog starts from the saved value, falls back to the answer default, and otherwise
     * opens empty.
     */
    private void showNumberSubjectView(Subject subject, final View view) {
        final NumberSubject numberSubject = (NumberSubject) subject;
        NumberOptions saveOptions = (NumberOptions) numberSubject.getNumberOptions();
        TableNumberDialog dialog = new TableNumberDialog(NewIntakeActivity.this, saveOptions);
        dialog.setOnNumberClickListener(new TableNumberListener((TextView) view.findViewById(R.id.value)));
        if (TextUtils.isEmpty(saveOptions.getSaveValue())) {
            if (!TextUtils.isEmpty(saveOptions.getAnswerDefault()))
                dialog.setValue(saveOptions.getAnswerDefault());
        } else {
            dialog.setValue(saveOptions.getSaveValue());
        }
        dialog.show();
    }

    /**
     * The dialog is built with createView for this subject and then seeded by the same rule as
     * number questions: the saved value first, then the default.
     */
    private void showTimeSubjectView(Subject subject, final View view) {
        final TimeSubject numberSubject = (TimeSubject) subject;
        final TimeOptions saveOptions = (TimeOptions) numberSubject.getNumberOptions();
        TimeDialog dialog = new TimeDialog(this, saveOptions.getSuffix(), R.style.numberDialog);
        dialog.setOnNumberClickListener(new TimeDialog.OnTimeClickListener() {
            @Override
            public void onTimeClick(TimeSubject question, String hourValue, String minString) {
                // The suffix array needs at least two entries, one for hours and one for minutes.
                String suffix[] = ((TimeOptions) question.getNumberOptions()).getSuffix();
                String hourEnd = suffix[0];
                String minEnd = suffix[1];
                // Removes the suffix lengths from both parts and joins them with a colon. With
                // suffixes "h" and "m", the values "08h" and "30m" give "08:30".
                String result = hourValue.substring(0, hourValue.length() - hourEnd.length()) + ":" + minString.substring(0, minString.length() - minEnd.length());
                saveOptions.saveAnswer(result);
                TextView textView = (TextView) view.findViewById(R.id.value);
                textView.setText(saveOptions.getSaveValue());
            }
        });
        dialog.createView(numberSubject);
        if (TextUtils.isEmpty(saveOptions.getSaveValue())) {
            if (!TextUtils.isEmpty(saveOptions.getAnswerDefault()))
                dialog.setValue(saveOptions.getAnswerDefault());
        } else {
            dialog.setValue(saveOptions.getSaveValue());
        }
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        backClick(null);
        super.onBackPressed();
    }

    /**
     * Prepares the value view for each type and fills it with the current answer.
     */
    private void setItemValue(final Subject subject, final TextView text, TextView unit) {
        Options options = null;
        switch (subject.getType()) {
            case INPUT: {
                InputSubject inputSubject = (InputSubject) subject;
                InputOptions inputOptions = inputSubject.getOptions();
                options = inputOptions;
                CutsomEditText cutsomEditText = (CutsomEditText) text;
                if (TextUtils.equals("Other", type)) {
                    // "Other" inputs accept multi-line text up to the option's length and have no
                    // unit or range.
                    text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    cutsomEditText.setLength(inputOptions.getLength());
                } else {
                    text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    // Numeric inputs allow at most 4 characters, so "12.5" fits but "100.5" cannot
                    // be typed.
                    text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    unit.setText(options.getOptionValue().getAnUnit());
                    // This runs after the decimal input type is set, so the input format can
                    // override it.
                    setTextViewFormat((EditText) text, inputOptions);
                    cutsomEditText.setMin(((InputSubject) subject).getOptions().getMin());
                    cutsomEditText.setMax(((InputSubject) subject).getOptions().getMax());
                }
                cutsomEditText.setOnEditTextConfirm(new CutsomEditText.OnEditTextConfirm() {
                    @Override
                    public void onConfirm(EditText editText, String text) {
                        ((InputSubject) subject).getOptions().saveAnswer(text);
                    }
                });
                textList.add(cutsomEditText);
                break;

            }
            case NUMBER: {
                // Number, time and single-choice values are disabled and unclickable so that a tap
                // falls through to the row's listener and opens a dialog.
                text.setEnabled(false);
                text.setFocusableInTouchMode(false);
                text.setClickable(false);
                NumberSubject numberSubject = (NumberSubject) subject;
                options = numberSubject.getNumberOptions();
                unit.setText(options.getOptionValue().getAnUnit());
                break;
            }
            case TIME: {
                text.setFocusableInTouchMode(false);
                text.setEnabled(false);
                text.setClickable(false);
                TimeSubject timeSubject = (TimeSubject) subject;
                options = timeSubject.getNumberOptions();
                break;
            }
            case SINGLE: {
                text.setFocusableInTouchMode(false);
                text.setEnabled(false);
                text.setClickable(false);
                ChoiceSubject choiceSubject = (ChoiceSubject) subject;
                // Only the selected option is shown. If none is selected, options stays null and
                // the view is left blank.
                options = choiceSubject.getSelectOptionsForBaby();
                break;
            }
        }
        if (options != null) {
            // Single-choice options show their name, and every other type shows the saved value
            // string. A MULTIPLE subject matches no case, so its row gets no value.
            if (options.getType() == Subject.SubjectType.SINGLE.ordinal()) {
                text.setText(options.getName());
            } else {
                text.setText(options.getSaveValue());
            }

        }
    }

    /**
     * Format 1 allows decimals, 2 allows integers and 3 allows date and time. Any other value
     * keeps the input type the caller already set.
     */
    public void setTextViewFormat(EditText view, InputOptions options) {
        switch (options.getInputFormat()) {
            case 1: {
                view.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            }
            case 2: {
                view.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            }
            case 3: {
                view.setInputType(InputType.TYPE_CLASS_DATETIME);
                break;
            }
        }
    }

    /**
     * Ties a number dialog to one row's value view, so each opened dialog updates only the row
     * that was tapped.
     */
    public class TableNumberListener implements TableNumberDialog.OnNumberClickListener {
        private TextView value;

        public TableNumberListener(TextView value) {
            this.value = value;
        }

        @Override
        public void onNumberClick(NumberOptions option, String n) {
            // The label is updated first and the picked value is then stored in the options that
            // go into the saved answer.
            value.setText(n);
            option.saveAnswer(n);
        }
    }
}
