/*
 * Table question view with no options: createOptions returns null, so the base logs a build
 * failure and shows only the title row and empty blocks.
 */
package com.cylaro.ughealth.questionnaire.views.subjectviews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cylaro.ughealth.questionnaire.subjects.TableSubject;

/**
 * 表格题
 */
public class TableSubjectView extends QuestionView<TableSubject>{

    public TableSubjectView(String path, int index, TableSubject question, ViewGroup container) {
        super(path, index, question, container);
    }

    @Override
    public View createOptions(Context context,TableSubject optionsList) {
        return null;
    }
}
