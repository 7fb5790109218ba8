/*
 * Shows a single tappable text that opens MedicalReportActivity.
 */
package com.cylaro.ughealth.questionnaire.views.subjectviews;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.MedicalReportActivity;
import com.cylaro.ughealth.questionnaire.subjects.ClickSubject;
import com.cylaro.ughealth.utils.LogUtil;

public class ClickSubjectView extends QuestionView<ClickSubject>{
    Context mContext;
    TextView textView;
    public ClickSubjectView(String parentCode, int subNumber, ClickSubject question, ViewGroup container) {
        super(parentCode,subNumber,question,container);
    }

    /**
     * The listener uses mContext, the context passed here, to build and start the intent; the
     * subject argument is not read.
     */
    @Override
    public View createOptions(Context context, ClickSubject optionsList) {
        mContext = context;
        ViewGroup viewGroup = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.subject_click,null,false);
        textView = (TextView)viewGroup.findViewById(R.id.textView);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Every tap logs a line and starts a new MedicalReportActivity with no extras.
                 LogUtil.i("CLickView","click subject");
                Intent intent = new Intent(mContext,MedicalReportActivity.class);
                mContext.startActivity(intent);
            }
        });
        return viewGroup;
    }
}
