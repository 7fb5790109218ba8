/*
 * Factory that maps a question's numeric type to a Subject subclass, gives the new subject its
 * date and group value, and attaches a sex condition when the question names a sex. Unknown types
 * yield null, which callers must check.
 */
package com.cylaro.ughealth.questionnaire.subjects;

import com.cylaro.ughealth.questionnaire.common.Subject;
import com.cylaro.ughealth.questionnaire.condition.Condition;
import com.cylaro.ughealth.questionnaire.condition.SexCondition;
import com.cylaro.ughealth.questionnaire.entities.Question;

public class SubjectCreator {

    /**
     * 创建题目实例，题型未知时返回 null
     */
    public static Subject createSubject(String date, int groupPc, Question question) {
        Subject subject = null;

        // The type is an ordinal into SubjectType.values(); an index equal to or above the count
        // returns null before the lookup.
        if (question.getType() >= Subject.SubjectType.values().length) return null;
        Subject.SubjectType type = Subject.SubjectType.values()[question.getType()];
        switch (type) {
            case SINGLE:
            case MULTIPLE:
            case EXCLU_MULTIE:
                // All three choice variants share ChoiceSubject, as does IMAGE_SELECTOR below.
                subject = new ChoiceSubject(question);
                break;
            case NUMBER: // 数字
                subject = new NumberSubject(question);
                break;
            case TIME: // 时间(年月日)
                subject = new TimeSubject(question);
                break;
            case INPUT: // 输入框
                subject = new InputSubject(question);
                break;
            case IMAGE: // 图片
                subject = new ImageSubject(question);
                break;
            case ATTACH: // 上传图片
                subject = new UploadImageSubject(question);
                break;
            case IMAGE_SELECTOR: // 选择图片
                subject = new ChoiceSubject(question);
                break;
            case TABLE: // 表格
                subject = new TableSubject(question);
                break;
            case CLICK:
                subject = new ClickSubject(question);
                break;
            // Any constant not listed here leaves subject null, so null is returned.
            default:
                break;
        }

        if (subject != null) {
            subject.initVariable(date, groupPc);

            // 根据性别添加条件
            if (question.getSex() != 0) {
                Condition sexCondition = new SexCondition(question.getSex());
                subject.addCondition(sexCondition);
            }
        }

        return subject;
    }
}
