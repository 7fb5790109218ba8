/*
 * Shows an existing baby questionnaire record for editing: it builds one row per question, fills
 * each row from the saved key list passed in the intent, and saves or deletes the record through
 * the network layer. onCreate reads the intent extras, then initQuestionnaire loads the
 * questionnaire from the local store or reloads it, and init turns each Question into a Subject
 * that ready renders into the container by type. Edits go into each subject's options as the user
 * types, toggles a choice or uses the number or time dialog. On confirm, checkAll validates the
 * registered edit texts, then tempCollectData serializes every subject for the update call. The
 * "PH" data key ties both save and delete to the stored record.
 */
package com.cylaro.ughealth.babies.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.babies.entities.Baby;
import com.cylaro.ughealth.babies.entities.BabyAnswer;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.dialog.DeleteBabyDialog;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.layout.QuestionMoudleService;
import com.cylaro.ughealth.net.BaseModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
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

import retrofit2.Call;

public class ModifyIntakeActivity extends BabyOperatorActivity {
    /**
     * Subjects built from the loaded questionnaire, in pattern order and then question order;
     * ready renders them and tempCollectData serializes them in this same order.
     */
    private List<Subject> subjects;
    private LinearLayout container;
    private String qnName;
    private QuestionMoudle questionMoudle;
    private ModuleItem moduleItem;
    private Questionnaire questionnaire;
    /**
     * onCreate replaces this with the "calendar" extra, and that value feeds the date label, every
     * subject's creation, the reload request and SaveDate.
     */
    private Calendar calendar = Calendar.getInstance();
    private Baby currentBaby;
    /**
     * Record type from the intent. "Action" limits rendering to choice grids and inline text
     * inputs, and "Other" switches input rows to the multi-line text layout.
     */
    private String type;
    /**
     * Saved answer entries from the caller, looked up by Key for the "PH" record id and by
     * SelectCode to pre-fill options; when null, both lookups return null.
     */
    private List<BabyAnswer.DataKey> keys;
    private List<BabyAnswer.BabyHeader> headers;
    /**
     * Read by handleClickQuestion. It starts true, so every single-choice row opens its dialog
     * until handleEnableChoice changes it.
     */
    private boolean isEnable = true;
    /**
     * Every CutsomEditText created by addItemInputView or setItemValue is added here so checkAll
     * can validate it before a save.
     */
    private List<CutsomEditText> textList = new ArrayList<>();
    /**
     * Group counter from the "grouppc" extra, 0 when absent. It is passed to SubjectCreator and
     * written as GroupPC for questions whose pattern has group show style 2.
     */
    private int groupPc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_intake_layout);
        subjects = new ArrayList<>();
        qnName = (String) getIntent().getSerializableExtra("qnname");
        currentBaby = (Baby) getIntent().getSerializableExtra("babyinfo");
        type = (String) getIntent().getSerializableExtra("type");
        keys = getIntent().getParcelableArrayListExtra("keys");
        headers = getIntent().getParcelableArrayListExtra("headers");
        calendar = (Calendar) getIntent().getSerializableExtra("calendar");
        moduleItem = (ModuleItem) getIntent().getSerializableExtra("moudle");
        TextView dateTextView = findViewById(R.id.date);
        // The label is formatted from the calendar extra, so the caller must supply it.
        dateTextView.setText(CalendarUtils.formatByCalendar("MM月dd日", calendar));
        TextView nameTextView = findViewById(R.id.name);
        nameTextView.setText(currentBaby.getNAME());
        TextView ageTextView = findViewById(R.id.age);
        ageTextView.setText(currentBaby.getAge());
        groupPc = Integer.valueOf(getIntent().getIntExtra("grouppc", 0));
        container = (LinearLayout) findViewById(R.id.container);
        init(qnName);
        // Runs after container is assigned, because rendering the questions adds views to it.
        initQuestionnaire();
    }

    @Override
    public void backClick(View view) {
        // Reports RESULT_OK to the caller whether or not anything was saved; the activity is not
        // finished here.
        setResult(RESULT_OK);
    }


    /**
     * Stops at the first CutsomEditText whose check() fails, so later fields are not checked. With
     * no registered edit texts it returns true.
     */
    public boolean checkAll() {
        for (CutsomEditText editText : textList) {
            if (!editText.check()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // backClick sets the result first, and super then finishes the activity with that result.
        backClick(null);
        super.onBackPressed();
    }

    @Override
    protected String getHeaderTitle(boolean isModify) {
        // Header title for modify mode versus record mode.
        return isModify ? "修改" : "记录";
    }

    @Override
    public void performClick(View v) {
        switch (v.getId()) {
            // Saves only when every edit text passes its check. A JSONException from building the
            // body is printed and the save is dropped without a message.
            case R.id.confirm:
                if (checkAll()) {
                    try {
                        saveQuestion();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // The delete request is sent only from the confirmation dialog's listener, never
            // directly on this click.
            case R.id.delete:
                DeleteBabyDialog dialog = new DeleteBabyDialog(this);
                dialog.setDeleteListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteQuestion();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Deletes the stored record named by the "PH" key's Value. Without that key no request is sent
     * and no message is shown. On success it returns RESULT_OK and finishes; on failure it stays
     * open and shows a toast.
     */
    private void deleteQuestion() {
        BabyAnswer.DataKey key = getDataKey("PH");
        if (key != null) {
            Call<BaseModel> call = NetworkRequest.getInstance().deleteBabyQuestionnaire(MyApp.getAccesstoken(),
                    currentBaby.getBabyID().intValue(), type, MyApp.getApp().getUserKey(), key.Value);
            NetUtils<BaseModel> netUtils = new NetUtils<>(this, false);
            netUtils.enqueue(call, new ResponseCallBack<BaseModel>() {
                @Override
                public void onResponseCallback(BaseModel baseModel) {
                    Toast.makeText(ModifyIntakeActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailureCallback() {
                    Toast.makeText(ModifyIntakeActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Linear search that returns the first key whose Key equals the argument, or null.
     */
    private BabyAnswer.DataKey getDataKey(String ph) {
        if (keys != null) {
            for (BabyAnswer.DataKey dataKey : keys) {
                if (TextUtils.equals(dataKey.Key, ph)) {
                    return dataKey;
                }
            }
        }
        return null;
    }

    /**
     * Same search on SelectCode; if several keys share a code, the first one wins.
     */
    private BabyAnswer.DataKey getDataKeyBySelectCode(String code) {
        if (keys != null) {
            for (BabyAnswer.DataKey dataKey : keys) {
                if (TextUtils.equals(dataKey.SelectCode, code)) {
                    return dataKey;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing while questionnaire is null. The checks run in priority order: nothing
     * answered, then a required subject left unanswered, then a missing "PH" key. Only when all
     * three pass is the update request sent.
     */
    private void saveQuestion() throws JSONException {
        if (questionnaire != null) {
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            QuestionComplete complete = new QuestionComplete();
            // Fills array with each subject's data and sets the flags on complete that the checks
            // below read.
            tempCollectData(array, complete);
            BabyAnswer.DataKey phKey = getDataKey("PH");
            if (complete.isNotDo) {
                Toast.makeText(this, "请至少填写一题", Toast.LENGTH_SHORT).show();
            } else if (complete.hasRequired) {
                Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
            } else if (phKey == null) {
                Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
            } else {
                json.put("QDatas", array);
                // Drops the first and last character of the questionnaire code, so a code 6
                // characters long sends its middle 4.
                json.put("QNCode", questionnaire.getCode().substring(1, questionnaire.getCode().length() - 1));
                json.put("PH", phKey.Value);
                // QNID comes from the module's QNCode, not from the questionnaire's local id.
                json.put("QNID", questionMoudle.getQNCode());
                json.put("SaveDate", CalendarUtils.formatCalenderByDefault(calendar));
                // The update is keyed by the local questionnaire id plus baby id and type. Success
                // returns RESULT_OK and finishes; failure shows the server message, or a fallback
                // when that message is empty.
                QuestionnaireCacheManager.getInstances().updateBabyQuestionnaire(questionnaire.getId(),
                        this, MyApp.getAccesstoken(), MyApp.getApp().getUserKey(),
                        json.toString(), type, currentBaby.getBabyID().intValue(),
                        new QuestionnaireCacheManager.OnLoadCallback() {
                            @Override
                            public void onCallback() {
                                Toast.makeText(ModifyIntakeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                Toast.makeText(ModifyIntakeActivity.this, TextUtils.isEmpty(errorMsg) ? "保存失败" : errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }
    }

    /**
     * For each subject in order, appends its collected object and then passes the whole array to
     * collectOther, which may add more entries, so the array can be longer than subjects. Example:
     * three subjects where one is answered and a required one is not gives isNotDo false and
     * hasRequired true, so saveQuestion shows the time prompt.
     */
    public void tempCollectData(JSONArray json, QuestionComplete complete) throws JSONException {
        for (Subject subject : subjects) {
            JSONObject jsonValue = subject.collectData();
            if (subject.isRequired() && !subject.isUsabled()) {
                Log.d("QUESTION", subject.getQuestionTitle());
                complete.hasRequired = true;
            }
            if (subject.isUsabled()) {
                complete.isNotDo = false;
            }
            // Only pattern type 2 carries its group code; every other type sends an empty
            // GroupCode.
            if (subject.getQuestion().getPattern().getType() == 2) {
                jsonValue.put("GroupCode", subject.getQuestion().getPattern().getGroupCode());
            } else {
                jsonValue.put("GroupCode", "");
            }
            // GroupPC is added only for group show style 2; other entries omit the field.
            if (subject.getQuestion().getPattern().getGroupShowStyle() == 2) {
                jsonValue.put("GroupPC", groupPc);
            }
            json.put(jsonValue);
            subject.collectOther(json);
        }
    }


    /**
     * Looks up the module by layout id and questionnaire name. If it is missing, the method shows
     * a toast and stops, so no rows are drawn and save does nothing because questionnaire stays
     * null.
     */
    private void initQuestionnaire() {
        questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(moduleItem.getAppLayoutId() + "", qnName);
        if (questionMoudle == null) {
            Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
            return;
        }
        questionnaire = GreenDaoManager.getInstances().getQuestionnaireByCode(questionMoudle.getQNCode());
        if (questionnaire != null) {
            init(questionnaire);
        } else {
            // When the local store lacks the questionnaire, it is reloaded and the store is read
            // again in both callbacks. init ignores null, so a questionnaire that is still missing
            // leaves the screen empty.
            QuestionnaireCacheManager.getInstances().reLoadQuestionnaireAndAnswer(this, "---", MyApp.getAccesstoken(),
                    questionMoudle.getQNCode(), CalendarUtils.formatCalenderByDefault(calendar), MyApp.getApp().getUserKey(),
                    new QuestionnaireCacheManager.OnLoadCallback() {
                        @Override
                        public void onCallback() {
                            Questionnaire qn = GreenDaoManager.getInstances()
                                    .getQuestionnaireByCode(questionMoudle.getQNCode());
                            init(qn);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            Questionnaire qn = GreenDaoManager.getInstances()
                                    .getQuestionnaireByCode(questionMoudle.getQNCode());
                            init(qn);
                        }
                    });
        }
    }

    /**
     * Flattens every pattern's questions into subjects, each created with the formatted date and
     * groupPc, and then renders them once with ready. A null questionnaire does nothing.
     */
    private void init(Questionnaire questions) {
        if (questions != null) {
            List<QuestionPattern> questionPatterns = questions.getQuestionPatterns();
            for (QuestionPattern e : questionPatterns) {
                for (Question q : e.getQuestions()) {
                    Subject subject = SubjectCreator.createSubject(CalendarUtils.formatCalenderByDefault(calendar), groupPc, q);
                    subjects.add(subject);
                }
            }
            ready();
        }
    }

    /**
     * For "Action", only MULTIPLE subjects become choice grids and INPUT subjects become inline
     * text rows; all other types are skipped. For any other type value, every subject goes through
     * the generic row builder.
     */
    private void ready() {
        if (subjects != null)
            for (Subject question : subjects) {
                if (TextUtils.equals(type, "Action")) {
                    if (question.getType().ordinal() == Subject.SubjectType.MULTIPLE.ordinal()) {
                        // The cast selects the ChoiceSubject overload at compile time; without it
                        // the generic row builder would be chosen.
                        addItemView(container, (ChoiceSubject) question);
                    } else if (question.getType().ordinal() == Subject.SubjectType.INPUT.ordinal()) {
                        addItemInputView(container, question);
                    }
                } else {
                    // With static type Subject, even choice subjects get the generic row here.
                    addItemView(container, question);
                }
            }
    }

    /**
     * Adds a title row with its number and required marker hidden, then a text row. The text row
     * is pre-filled from the key whose SelectCode matches the option code, saves on the edit
     * text's confirm callback, and is registered for checkAll.
     */
    private void addItemInputView(final LinearLayout container, final Subject subject) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        LinearLayout itemTitle = (LinearLayout) layoutInflater.inflate(R.layout.question_title_layout, null, false);
        TextView number = itemTitle.findViewById(R.id.number);
        TextView content = itemTitle.findViewById(R.id.content);
        number.setVisibility(View.GONE);
        content.setText(subject.getTitle());
        View required = itemTitle.findViewById(R.id.point);
        required.setVisibility(View.GONE);
        int padding = (int) getResources().getDimension(R.dimen.question_padding);
        // Vertical padding is half the horizontal padding; for example, a 16px dimension gives 16
        // left and right and 8 top and bottom.
        itemTitle.setPadding(padding, padding / 2, padding, padding / 2);
        container.addView(itemTitle);

        // 数据
        View itemLayout = layoutInflater.inflate(R.layout.baby_question_item3_layout, null, false);
        TextView valueTextView = itemLayout.findViewById(R.id.value);
        itemLayout.setTag(subject);
        InputSubject inputSubject = (InputSubject) subject;
        InputOptions options = (InputOptions) inputSubject.getOptions();
        BabyAnswer.DataKey dataKey = getDataKeyBySelectCode(options.getCode());
        if (dataKey != null) {
            // The stored answer is saved before setText below, so the field opens showing it.
            options.saveAnswer(dataKey.Value);
        }
        // The value view in this layout must be a CutsomEditText, or this cast fails.
        CutsomEditText editText = (CutsomEditText) valueTextView;
        editText.setLength(options.getLength());
        editText.setOnEditTextConfirm(new CutsomEditText.OnEditTextConfirm() {
            @Override
            public void onConfirm(EditText editText, String content) {
                InputSubject inputSubject = (InputSubject) subject;
                InputOptions options = (InputOptions) inputSubject.getOptions();
                options.saveAnswer(content);
            }
        });
        textList.add(editText);
        valueTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        valueTextView.setText(options.getSaveValue());
        container.addView(itemLayout);
    }

    /**
     * Lays out the choice options in rows of four, under a title row built the same way as in
     * addItemInputView.
     */
    private void addItemView(final LinearLayout container, final ChoiceSubject subject) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        LinearLayout itemTitle = (LinearLayout) layoutInflater.inflate(R.layout.question_title_layout, null, false);
        TextView number = itemTitle.findViewById(R.id.number);
        TextView content = itemTitle.findViewById(R.id.content);
        number.setVisibility(View.GONE);
        content.setText(subject.getTitle());
        View required = itemTitle.findViewById(R.id.point);
        required.setVisibility(View.GONE);
        int padding = (int) getResources().getDimension(R.dimen.question_padding);
        itemTitle.setPadding(padding, padding / 2, padding, padding / 2);
        container.addView(itemTitle);

        // 数据
        List<Options> optionList = subject.getOptions();
        LinearLayout group = null;
        int paddingSplit = (int) getResources().getDimension(R.dimen.margin_split);
        int paddingBottom = (int) getResources().getDimension(R.dimen.question_padding);
        int group_width = container.getResources().getDisplayMetrics().widthPixels - padding * 2;
        // Example: a 1080px screen, 32px padding and 16px split give group_width 1016 and
        // item_width (1016 - 48) / 4 = 242.
        int item_width = (group_width - paddingSplit * 3) / 4;
        for (int i = 0; i < optionList.size(); i++) {
            // Starts a new row at every fourth option. The first row has no top margin and later
            // rows get paddingBottom above them.
            if (i % 4 == 0) {
                group = new LinearLayout(this);
                group.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(group_width,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(padding, i == 0 ? 0 : paddingBottom, 0, 0);
                container.addView(group, params);
            }
            ChoiceOptions option = (ChoiceOptions) optionList.get(i);
            View view = createSingleOptions(this, group, option);
            // A null view is skipped but its index still counts, so that row keeps an empty slot.
            if (view != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item_width,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first item in each row has no left margin, so four items and three splits
                // fill group_width exactly.
                params.setMargins(i % 4 == 0 ? 0 : paddingSplit, 0, 0, 0);
                group.addView(view, params);
            }
        }
    }


    /**
     * Returns a toggle TextView for one option, pre-selected when option.isChoice() is true. When
     * a key with this option's SelectCode has a non-empty Value, "1" is saved before that check.
     * Returns null only for a null option.
     */
    public View createSingleOptions(Context context, LinearLayout container, final ChoiceOptions option) {
        if (option != null) {
            final View view = LayoutInflater.from(context).inflate(R.layout.choice_item_layout, null, false);
            if (view != null && option != null) {
                TextView textView = (TextView) view;
                view.setTag(option);
                BabyAnswer.DataKey dataKey = getDataKeyBySelectCode(option.getCode());
                if (dataKey != null && !TextUtils.isEmpty(dataKey.Value)) {
                    option.saveAnswer("1");
                }
                if (option.isChoice()) {
                    textView.setSelected(true);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The option is read back from the view's tag at click time, so each click
                        // updates the option bound to that view. The saved value is "1" when
                        // selected and "0" when not.
                        ChoiceOptions option = (ChoiceOptions) view.getTag();
                        boolean isSelect = view.isSelected();
                        view.setSelected(!isSelect);
                        option.saveAnswer(view.isSelected() ? "1" : "0");
                    }
                });
                textView.setText(option.getName());
                return textView;
            }
        }
        return null;
    }


    /**
     * Picks the row layout: INPUT subjects use the multi-line layout for "Other" and the plain
     * input layout otherwise, and every other type uses the tap-to-open layout. setItemValue then
     * fills the value.
     */
    private void addItemView(final LinearLayout container, final Subject subject) {
        View itemLayout;
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        if (subject.getType().ordinal() == Subject.SubjectType.INPUT.ordinal()) {
            if (TextUtils.equals("Other", type)) {
                itemLayout = layoutInflater.inflate(R.layout.baby_question_item3_layout, null, false);
            } else {
                itemLayout = layoutInflater.inflate(R.layout.baby_question_item_layout, null, false);
            }
        } else {
            itemLayout = layoutInflater.inflate(R.layout.baby_question_item2_layout, null, false);
        }
        TextView keyTextView = (TextView) itemLayout.findViewById(R.id.key);
        TextView valueTextView = (TextView) itemLayout.findViewById(R.id.value);
        TextView unitTextView = (TextView) itemLayout.findViewById(R.id.unit);
        itemLayout.setTag(subject);
        // keyTextView is null-checked because not every row layout may contain a key view.
        if (keyTextView != null) {
            keyTextView.setText(subject.getTitle());
        }
        if (subject != null) {
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClickQuestion(v);
                }
            });
        }
        setItemValue(subject, valueTextView, unitTextView);
        container.addView(itemLayout);
    }

    /**
     * Input format 1 allows decimals, 2 allows integers only and 3 allows date and time. Any other
     * value leaves the input type already set, which in setItemValue is decimal.
     */
    public void setTextViewFormat(EditText editText, InputOptions options) {
        switch (options.getInputFormat()) {
            case 1:
                editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_DATETIME);
                break;
        }
    }

    /**
     * Opens the dialog that matches the subject type. INPUT rows edit in place, so nothing happens
     * for them here.
     */
    private void handleClickQuestion(View view) {
        Subject subject = (Subject) view.getTag();
        if (subject.getType().ordinal() == Subject.SubjectType.NUMBER.ordinal()) {
            showNumberSubjectView(subject, view);
        } else if (subject.getType().ordinal() == Subject.SubjectType.TIME.ordinal()) {
            showTimeSubjectView(subject, view);
        } else if (subject.getType().ordinal() == Subject.SubjectType.SINGLE.ordinal()) {
            // Question 315011 opens its dialog only while isEnable is true; every other
            // single-choice question always opens.
            if (isEnable || !TextUtils.equals(subject.getCode(), "315011")) {
                showChoiceSubjectView(subject, view);
            }
        }
    }

    /**
     * The dialog opens on the currently chosen option's name, if any. A pick saves "1" on that
     * option, shows its name in the row and updates isEnable.
     */
    private void showChoiceSubjectView(Subject subject, final View view) {
        final ChoiceSubject choiceSubject = (ChoiceSubject) subject;
        final BabyChoiceDialog dialog = new BabyChoiceDialog(this, choiceSubject);
        Options options = choiceSubject.getSelectOptionsForBaby();
        if (options != null) {
            dialog.setValue(options.getName());
        }
        dialog.setOnChoiceListener(new BabyChoiceDialog.OnChoiceListener() {
            @Override
            public void onChoice(ChoiceOptions option) {
                option.saveAnswer("1");
                TextView valueTextView = (TextView) view.findViewById(R.id.value);
                valueTextView.setText(option.getName());
                handleEnableChoice(option);
            }
        });
        dialog.show();
    }

    // Choosing option 31501004 of question 315010 locks question 315011; any other choice unlocks it.
    private void handleEnableChoice(ChoiceOptions option) {
        if (TextUtils.equals(option.getOptionValue().getQuestion().getCode(), "315010")
                && TextUtils.equals(option.getCode(), "31501004")) {
            isEnable = false;
        } else {
            isEnable = true;
        }
    }


    /**
     * The dialog starts on the saved value, or on the non-empty default when nothing is saved. The
     * listener writes the picked number into the row's value view and its options.
     */
    private void showNumberSubjectView(Subject subject, final View view) {
        NumberSubject question = (NumberSubject) subject;
        NumberOptions numberOptions = (NumberOptions) question.getNumberOptions();
        TableNumberDialog dialog = new TableNumberDialog(this, numberOptions);
        dialog.setOnNumberClickListener(new TableNumberListener((TextView) view.findViewById(R.id.value)));
        if (TextUtils.isEmpty(numberOptions.getSaveValue())) {
            if (!TextUtils.isEmpty(numberOptions.getAnswerDefault()))
                dialog.setValue(numberOptions.getAnswerDefault());
        } else {
            dialog.setValue(numberOptions.getSaveValue());
        }
        dialog.show();
    }

    /**
     * Shows a time dialog using the options' suffixes and saves the picked time as hour:minute.
     */
    private void showTimeSubjectView(Subject subject, final View view) {
        final TimeSubject question = (TimeSubject) subject;
        final TimeOptions numberOptions = (TimeOptions) question.getNumberOptions();
        TimeDialog dialog = new TimeDialog(this, numberOptions.getSuffix(), R.style.numberDialog);
        dialog.setOnNumberClickListener(new TimeDialog.OnTimeClickListener() {
            @Override
            public void onTimeClick(TimeSubject timeSubject, String hour, String min) {
                TimeOptions options = (TimeOptions) timeSubject.getNumberOptions();
                // Strips each suffix by its length; for example, a 3-character hour with a
                // 1-character suffix keeps the first 2 characters before the colon.
                String tempValue = hour.substring(0, hour.length() - options.getSuffix()[0].length()) + ":" +
                        min.substring(0, min.length() - options.getSuffix()[1].length());
                numberOptions.saveAnswer(tempValue);
                TextView valueTextView = (TextView) view.findViewById(R.id.value);
                valueTextView.setText(numberOptions.getSaveValue());
            }
        });
        // The dialog's view is built from the question before any value is pushed into it.
        dialog.createView(question);
        if (TextUtils.isEmpty(numberOptions.getSaveValue())) {
            if (!TextUtils.isEmpty(numberOptions.getAnswerDefault())) {
                dialog.setValue(numberOptions.getAnswerDefault());
            }
        } else {
            dialog.setValue(numberOptions.getSaveValue());
        }
        dialog.show();
    }

    /**
     * The value view starts disabled, and only INPUT rows re-enable it. Each branch pre-fills its
     * options from the key whose SelectCode matches, and the row text is set only when the
     * resulting saved value is non-empty.
     */
    private void setItemValue(final Subject subject, TextView valueTextView, TextView unitTextView) {
        Options option = null;
        valueTextView.setEnabled(false);
        switch (subject.getType()) {
            case INPUT:
                InputSubject inputSubject = (InputSubject) subject;
                InputOptions options = (InputOptions) inputSubject.getOptions();
                option = options;
                valueTextView.setEnabled(true);
                // TextChange saves every non-empty edit as it is typed, alongside the confirm
                // callback below.
                valueTextView.addTextChangedListener(new TextChange(inputSubject, (EditText) valueTextView));
                CutsomEditText editText = (CutsomEditText) valueTextView;
                if (TextUtils.equals(type, "Other")) {
                    valueTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    editText.setLength(options.getLength());
                } else {
                    // Non-"Other" inputs accept at most 4 characters, show the answer unit and get
                    // min and max bounds.
                    valueTextView.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    valueTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    unitTextView.setText(option.getOptionValue().getAnUnit());
                    // May replace the decimal input type with the integer or date-time type.
                    setTextViewFormat((EditText) valueTextView, options);
                    editText.setMin(((InputSubject) subject).getOptions().getMin());
                    editText.setMax(((InputSubject) subject).getOptions().getMax());
                }
                editText.setOnEditTextConfirm(new CutsomEditText.OnEditTextConfirm() {
                    @Override
                    public void onConfirm(EditText editText, String content) {
                        InputSubject inputSubject = (InputSubject) subject;
                        InputOptions options = (InputOptions) inputSubject.getOptions();
                        options.saveAnswer(content);
                    }
                });
                textList.add(editText);
                // The stored answer is applied after the listeners are attached, and the final
                // setText then goes through TextChange with that same value.
                BabyAnswer.DataKey dataKey = getDataKeyBySelectCode(options.getCode());
                if (dataKey != null) {
                    option.saveAnswer(dataKey.Value);
                }
                break;
            case NUMBER:
                NumberSubject question = (NumberSubject) subject;
                option = (NumberOptions) question.getNumberOptions();
                unitTextView.setText(option.getOptionValue().getAnUnit());
                dataKey = getDataKeyBySelectCode(option.getCode());
                if (dataKey != null) {
                    option.saveAnswer(dataKey.Value);
                }
                unitTextView.setText(option.getOptionValue().getAnUnit());
                break;
            case TIME:
                TimeSubject timeQuestion = (TimeSubject) subject;
                option = (TimeOptions) timeQuestion.getNumberOptions();
                dataKey = getDataKeyBySelectCode(option.getCode());
                if (dataKey != null) {
                    option.saveAnswer(dataKey.Value);
                }
                break;
            // Every option is reset: "1" if any key carries its code, otherwise "", so only stored
            // selections remain. The row then shows the option returned by
            // getSelectOptionsForBaby.
            case SINGLE:
                valueTextView.setFocusableInTouchMode(false);
                valueTextView.setEnabled(false);
                valueTextView.setClickable(false);
                ChoiceSubject choiceSubject = (ChoiceSubject) subject;
                for (Options o : choiceSubject.getOptions()) {
                    if (getDataKeyBySelectCode(o.getCode()) != null) {
                        o.saveAnswer("1");
                    } else {
                        o.saveAnswer("");
                    }
                }
                option = choiceSubject.getSelectOptionsForBaby();
                break;
        }
        if (option != null && !TextUtils.isEmpty(option.getSaveValue())) {
            valueTextView.setText(option.getSaveValue());
        }
    }

    /**
     * Receives the number picked in TableNumberDialog, shows it in the bound row's value view and
     * saves it to the number options.
     */
    public class TableNumberListener implements TableNumberDialog.OnNumberClickListener {

        private TextView value;

        public TableNumberListener(TextView value) {
            this.value = value;
        }

        @Override
        public void onNumberClick(NumberOptions number, String option) {
            this.value.setText(option);
            number.saveAnswer(option);
        }
    }

    /**
     * Keeps an input subject's options in sync with its edit text while the user types.
     */
    private class TextChange implements TextWatcher {

        private InputOptions options;
        private String old = "";
        private InputSubject subject;
        private EditText content;

        public TextChange(InputSubject subject, EditText valueTextView) {
            options = (InputOptions) subject.getOptions();
            this.subject = subject;
            this.content = valueTextView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captures the text before each change into old.
            old = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (options != null) {
                // Empty text is not saved, so clearing the field keeps the last non-empty answer
                // in the options.
                if (!TextUtils.isEmpty(content.getText().toString())) {
                    options.saveAnswer(content.getText().toString());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
            }
        }
    }

}
