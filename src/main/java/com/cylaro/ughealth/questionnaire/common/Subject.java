/*
 * Abstract base for one question in a questionnaire. It wraps a Question entity and copies that
 * entity's fields into its own properties through fillRequired. It keeps display conditions tested
 * against the app user's sex in check, and builds one answer object in collectData, whose Values
 * array comes from getSelectOptions, a method subclasses override. Callers construct it with a
 * Question and then call initVariable, which stores date and groupPc before running the subclass's
 * init.
 */
package com.cylaro.ughealth.questionnaire.common;

import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.questionnaire.condition.Condition;
import com.cylaro.ughealth.questionnaire.entities.Question;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Subject {

    /**
     * Protected so subclasses can read raw entity fields that are not copied into this class.
     */
    protected Question question;
    private int index;
    private String title;
    private String code;
    private String reminder;
    private String remark;
    private boolean required;
    private List<Condition> conditions;
    private String date;
    private Long id;
    private String keyCode;
    /**
     * Assigned only through initVariable; there is no setter.
     */
    private int groupPc;

    public int getGroupPc() {
        return groupPc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Question getQuestion() {
        return question;
    }

    /**
     * Requires question to be non-null. It overwrites the copied properties from the entity each
     * time it is called.
     */
    protected void fillRequired() {
        setIndex(question.getIndex());
        setTitle(question.getTitle());
        setCode(question.getCode());
        setRemark(question.getRemark());
        setRequired(question.getRequired());
        setReminder(question.getReminder());
        setKeyCode(question.getKeycode());
        setStyle(question.getStyle());
        setId(question.getId());
        // The int is used as an ordinal: 0 gives NONE, 1 SINGLE, and so on up to 13 CLICK. A value
        // outside 0 to 13 throws ArrayIndexOutOfBoundsException, and reordering the enum changes
        // the mapping.
        setType(SubjectType.values()[question.getType()]);
    }

    /**
     * The list is created on the first add, so getConditions returns null until a condition is
     * added or setConditions is called.
     */
    public void addCondition(Condition condition) {
        if (conditions == null) {
            conditions = new ArrayList<>();
        }
        conditions.add(condition);
    }

    private int style;

    public int getStyle() {
        return style;
    }

    private boolean usabled;

    public boolean isUsabled() {
        return usabled;
    }

    public void setUsabled(boolean usabled) {
        this.usabled = usabled;
    }

    /**
     * Result shape: {"KeyCode": keyCode, "QuestionCode": code, "Values": [...]}. Android's
     * org.json drops a key whose value is null, so a null keyCode or code leaves that key out.
     */
    public JSONObject collectData() throws JSONException {

        // Every collection resets usabled to false; setUsabled is the only way to turn it back on.
        usabled = false;

        JSONObject info = new JSONObject();
        info.put("KeyCode", getKeyCode());
        info.put("QuestionCode", getCode());
        JSONArray option = getSelectOptions();
        info.put("Values", option);
        return info;
    }

    /**
     * Empty hook that subclasses can override to add extra entries to the given array.
     */
    public void collectOther(JSONArray option) throws JSONException {

    }


    /**
     * The base class returns an empty array, so a subclass that does not override this sends
     * "Values": [].
     */
    public JSONArray getSelectOptions() throws JSONException {
        return new JSONArray();
    }

    /*所有条件都满足当前用户性别时返回true，没有条件时也返回true*/
    public boolean check() {
        if (conditions != null && !conditions.isEmpty()) {
            for (Condition condition : conditions) {
                // Each condition gets the user's sex as an Integer, and the first failing
                // condition ends the loop. For example, with two conditions where the first fails,
                // the result is false and the second is never checked.
                if (!condition.check(new Integer(MyApp.getApp().getSex()))) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Only stores the entity; every other property keeps its default value until fillRequired or
     * the setters run.
     */
    public Subject(Question question) {
        this.question = question;
    }

    protected abstract void init();

    /**
     * date and groupPc are assigned before init so the subclass's init can read them.
     */
    public void initVariable(String date, int groupPc) {
        this.date = date;
        this.groupPc = groupPc;
        init();
    }

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    private SubjectType subjectType;

    /**
     * Declaration order is the mapping used by fillRequired, so new constants must only be
     * appended. Every constant has concat false, and EXCLU_MULTIE shares its label with MULTIPLE.
     */
    public enum SubjectType {
        NONE("无", false),
        SINGLE("单选", false),
        MULTIPLE("多选", false),
        EXCLU_MULTIE("多选", false),
        TIME("时间区间", false),
        NUMBER("数字区间", false),
        INPUT("输入项", false),
        IMAGE("图片跳转", false),
        ATTACH("附件", false),
        IMAGE_SELECTOR("图片选择", false),
        TABLE("组合", false),
        NULL1("null1", false),
        NULL2("null2", false),
        CLICK("点击跳转", false);

        private String name;
        private boolean concat;

        SubjectType(String name, boolean concat) {
            this.name = name;
            this.concat = concat;
        }

        public boolean isConcat() {
            return concat;
        }

        public String getName() {
            return name;
        }
    }

    public SubjectType getType() {
        return subjectType;
    }

    public void setStyle(int style) {
        this.style = style;
    }


    public void setType(SubjectType type) {
        this.subjectType = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    /**
     * Despite its name, setKey writes code, the same field setCode writes; keyCode changes only
     * through setKeyCode.
     */
    public void setKey(String code) {
        this.code = code;
    }

    public abstract String getQuestionTitle();

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Puts the "请输入" prefix before the title. With a null title, string concatenation yields
     * "请输入null".
     */
    public String getErrorMessage() {
        return "请输入" + getTitle();
    }
}
