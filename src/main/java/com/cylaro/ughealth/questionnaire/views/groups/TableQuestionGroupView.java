/*
 * Renders a questionnaire group as a table and serializes its answers. The header row is "时间"
 * followed by the first question's option names. Each question then gets a row showing its saved
 * values for this view's date and the current user, ending in an edit icon that opens
 * TableQuestoinActivity. A "com.question.table" broadcast receiver is registered once the title
 * view exists and while the view is attached. Each broadcast clears the container and runs
 * refreshSubjects again. collectData only sees the rows built by the most recent refreshSubjects,
 * so a refresh must come first.
 */
package com.cylaro.ughealth.questionnaire.views.groups;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.questionnaire.activities.TableQuestoinActivity;
import com.cylaro.ughealth.questionnaire.common.QuestionComplete;
import com.cylaro.ughealth.questionnaire.entities.Question;
import com.cylaro.ughealth.questionnaire.entities.QuestionOption;
import com.cylaro.ughealth.questionnaire.entities.QuestionOptionAnswer;
import com.cylaro.ughealth.questionnaire.entities.QuestionPattern;
import com.cylaro.ughealth.questionnaire.options.NumberOptions;
import com.cylaro.ughealth.questionnaire.subjects.SubjectCreator;
import com.cylaro.ughealth.questionnaire.subjects.TableSubject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableQuestionGroupView extends AbstractQuestionGroupView {
    /**
     * Request code passed to startActivityForResult when a data row's edit icon is tapped.
     */
    public static final int TABLE_QUESTION_REQUEST = 1200;
    /**
     * Created once in the constructor and reused for every register and unregister, so the same
     * instance is always the one removed.
     */
    private TableReceiver receiver = null;
    private IntentFilter tableFilter = null;
    /**
     * Guards both directions, because registering twice would deliver each broadcast twice, and
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;
    /**
     * Kept so TableReceiver can rebuild into the same layout; it stays null until refreshSubjects
     * has run once.
     */
    private LinearLayout container;
    /**
     * Row objects from the last refresh, in question order; cleared at the start of each refresh
     * so collectData never sees duplicates.
     */
    private List<TableRowClass> tableRowClasses = new ArrayList<>();

    public TableQuestionGroupView(String date,String parentPath, Activity context,boolean enable) {
        super(date,parentPath,context,enable);
        receiver = new TableReceiver();
    }


    /**
     * Returns null when the group has no questions, which makes refreshSubjects draw nothing.
     * Headers come only from the first question, so columns line up only when every question has
     * the same number of options. For example, two options give three header cells plus the
     * spacer.
     */
    private ArrayList<String> getColumnNames() {
        List<Question> questionList = group.getQuestions();
        if (questionList == null || questionList.size() == 0)
            return null;
        ArrayList<String> columns = new ArrayList<>();
        columns.add("时间");
        for (QuestionOption option : questionList.get(0).getOptions()) {
            columns.add(option.getAnName());
        }
        return columns;
    }
    @Override
    protected View createTitleView(Context context,QuestionPattern group) {
        View view = LayoutInflater.from(context).inflate(R.layout.question_title_layout, null, false);
        if (view != null&&group!=null) {
            TextView number = (TextView) view.findViewById(R.id.number);
            TextView title = (TextView) view.findViewById(R.id.content);
            number.setText(parentPath);
            title.setText(group.getName());
            // 注册广播
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.question.table");
            unregisterTableReceiver();
            tableFilter = filter;
            registerTableReceiver();
        } else
            view = null;
        return view;
    }

    /**
     * The filter exists only after createTitleView, so an attach that happens before the title is
     * built registers nothing. From API 33 (TIRAMISU), RECEIVER_NOT_EXPORTED keeps broadcasts from
     * other apps out.
     */
    private void registerTableReceiver() {
        if (receiverRegistered || tableFilter == null)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            activity.registerReceiver(receiver,tableFilter,Context.RECEIVER_NOT_EXPORTED);
        else
            activity.registerReceiver(receiver,tableFilter);
        receiverRegistered = true;
    }

    private void unregisterTableReceiver() {
        if (!receiverRegistered)
            return;
        activity.unregisterReceiver(receiver);
        receiverRegistered = false;
    }

    /**
     * Paired with onDetachedFromWindow so the receiver is live only while shown; reattaching
     * reuses the filter stored by createTitleView.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerTableReceiver();
    }

    /**
     * Unregistering before super keeps the activity from holding a receiver for a view that is
     * gone.
     */
    @Override
    protected void onDetachedFromWindow() {
        unregisterTableReceiver();
        super.onDetachedFromWindow();
    }

    /**
     * A new TableLayout is built on every call, and stale views are removed by the caller.
     * Dividers follow the header and every row except the last. For example, three questions give:
     * header, line, row, line, row, line, row.
     */
    @Override
    protected void refreshSubjects(LinearLayout container) {
        this.container = container;
        tableRowClasses.clear();
        TableLayout tableLayout = new TableLayout(getContext());
        tableLayout.setBackgroundColor(getResources().getColor(R.color.question_block_backgroud));
        ArrayList<String> columns = getColumnNames();
        if (columns != null) {
            addTableFirstRow(tableLayout, columns);

            // 添加问题行
            TableRowClass rowClass ;
            Question question ;
            for (int i = 0; i < group.getQuestions().size(); i++) {
                question = group.getQuestions().get(i);
                rowClass = new TableRowClass(question,group.getGroupCode());
                tableLayout.addView(rowClass.build());
                tableRowClasses.add(rowClass);

                if (i != group.getQuestions().size() - 1) {
                    addLineRow(tableLayout);
                }
            }
            // Top and bottom padding is each half the right margin used for the edit icons.
            int padding = (int) getResources().getDimension(R.dimen.table_question_right_margin)/2;
            tableLayout.setPadding(0,padding,0,padding);
            container.addView(tableLayout);
        }

    }

    @Override
    public void collectData(JSONArray jsonArray, QuestionComplete complete) throws JSONException {
        for (TableRowClass rowClass : tableRowClasses) {
            rowClass.collectData(jsonArray, complete);
        }
    }

    /**
     * One question's row; it also acts as the click listener for that row's edit icon.
     */
    private class TableRowClass implements View.OnClickListener{
        private Question question;
        private String groupCode;
        public TableRowClass(Question question,String groupCode){
            this.question = question;
            this.groupCode = groupCode;
        }

        /**
         * Every cell has height table_question_height and weight 1, so the title column and the
         * option columns share the row width equally.
         */
        public TableRow build(){
            TableRow tableRow = new TableRow(getContext());
            TableRow.LayoutParams params;

            // 每一行的第一个单元格
            TextView nameView = new TextView(getContext());
            params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.table_question_height));
            params.weight = 1;
            params.gravity = Gravity.CENTER_VERTICAL;
            nameView.setGravity(Gravity.CENTER);
            nameView.setTextColor(Color.parseColor("#404040"));
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            nameView.setText(question.getTitle());
            tableRow.addView(nameView, params);

            // 每一行的其它答案单元格
            for (QuestionOption option : question.getOptions()) {
                params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.table_question_height));
                params.weight = 1;
                params.gravity = Gravity.CENTER_VERTICAL;

                TextView optionTextView = new TextView(getContext());
                optionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                String result="";
                if(option.getQuestionOptionAnswers()!=null
                        &&option.getQuestionOptionAnswers().size()>0              ){
                    // Scans every answer and keeps the last one that has groupPc 0, this view's
                    // date and the current user's key. TextUtils.equals treats two nulls as equal.
                    // With no match the cell stays empty.
                    for(QuestionOptionAnswer questionOptionAnswer: option.getQuestionOptionAnswers()) {
                        if (questionOptionAnswer.getGroupPc() == 0
                                && TextUtils.equals(questionOptionAnswer.getDate(), date)
                                && TextUtils.equals(questionOptionAnswer.getUserKey(), MyApp.getApp().getUserKey())) {
                            result = questionOptionAnswer.getSelectValue();

                        }
                    }
                }
                optionTextView.setText(result);
                optionTextView.setSingleLine();
                optionTextView.setGravity(Gravity.CENTER);
                optionTextView.setTextColor(Color.parseColor("#404040"));
                tableRow.addView(optionTextView, params);
            }
            // Resolves to the inner addTableRowOperator, which attaches this listener and the
            // enable state, unlike the outer spacer version.
            addTableRowOperator(tableRow,question);
            int taleRowMargin = (int) getResources().getDimension(R.dimen.question_option_margin);
            tableRow.setPadding(taleRowMargin,0,taleRowMargin,0);
            return tableRow;
        }

        /**
         * Tag, listener and enabled flag all sit on the icon; onClick reads the question back from
         * the tag. A null question hides the icon but keeps its space.
         */
        private void addTableRowOperator(TableRow tableRow,Question question) {
            ImageView operator = new ImageView(getContext());
            operator.setScaleType(ImageView.ScaleType.CENTER);
            TableRow.LayoutParams opearatorParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.table_question_height));
            opearatorParams.gravity = Gravity.CENTER_VERTICAL;
            opearatorParams.setMargins(0,0,(int) getResources().getDimension(R.dimen.table_question_right_margin),0);

            operator.setTag(question);
            operator.setImageResource(R.mipmap.edit);
            operator.setOnClickListener(this);
            if (question==null)
                operator.setVisibility(View.INVISIBLE);
            operator.setEnabled(enable);
            tableRow.addView(operator, opearatorParams);
        }

        /**
         * group_pc is fixed at 0, matching the groupPc == 0 filter that build uses to pick the
         * displayed answers.
         */
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getContext(),TableQuestoinActivity.class);
            intent.putExtra("questionId",((Question)view.getTag()).getId());
            intent.putExtra("date",date);
            intent.putExtra("group_name",group.getName());
                intent.putExtra("group_pc",0);
            activity.startActivityForResult(intent,TABLE_QUESTION_REQUEST);
        }

        /**
         * The casts require SubjectCreator to return a TableSubject here and every option to be a
         * NumberOptions; otherwise a ClassCastException escapes. Each row adds one object holding
         * KeyCode, QuestionCode and Values. GroupCode is filled only when the group type is 2 and
         * is an empty string otherwise.
         */
        public void collectData(JSONArray jsonArray, QuestionComplete complete) throws JSONException {
            TableSubject tableSubject = (TableSubject) SubjectCreator.createSubject(date,group.getGroupPC(),question);

            JSONObject tableObject = new JSONObject();
            tableObject.put("KeyCode",tableSubject.getKeyCode());
            tableObject.put("QuestionCode", tableSubject.getCode());
            JSONArray jsonOptionArray = new JSONArray();
            for(int i = 0; i < tableSubject.getOptions().size(); i++) {
                NumberOptions numberOptions = (NumberOptions) tableSubject.getOptions().get(i);
                JSONObject optionJson = numberOptions.collectValue();
                jsonOptionArray.put(optionJson);
                // Any option with a saved value marks the questionnaire as started; nothing here
                // sets isNotDo back to true.
                if(numberOptions.isSaveValue()) {
                    complete.isNotDo = false;
                }
            }
            tableObject.put("Values", jsonOptionArray);
            if (group.getType()==2)
                tableObject.put("GroupCode",group.getGroupCode());
            else
                tableObject.put("GroupCode","");
            jsonArray.put(tableObject);
        }
    }

    /**
     * The header cells use the same height and weight as the data cells. The invisible spacer at
     * the end stands in for the edit icon so the columns stay aligned.
     */
    private void addTableFirstRow(TableLayout tableLayout, ArrayList<String> columns) {
        TableRow tableRow = new TableRow(getContext());
        tableRow.setBackgroundColor(Color.parseColor("#d1f6e5"));

        for (String name : columns) {
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.table_question_height));
            params.weight = 1;
            params.gravity = Gravity.CENTER_VERTICAL;


            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setText(name);
            textView.setTextColor(Color.parseColor("#686868"));
            tableRow.addView(textView, params);
        }
        int taleRowMargin = (int) getResources().getDimension(R.dimen.question_option_margin);
        tableRow.setPadding(taleRowMargin,0,taleRowMargin,0);
        // 添加右边空白
        addTableRowOperator(tableRow,null);
        tableLayout.addView(tableRow);
        addLineRow(tableLayout);
    }

    /**
     * Header-only variant: no click listener, and it is hidden when the question is null, so it
     * only reserves width.
     */
    private void addTableRowOperator(TableRow tableRow,Question question) {
        ImageView operator = new ImageView(getContext());
        operator.setScaleType(ImageView.ScaleType.CENTER);
        TableRow.LayoutParams opearatorParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.table_question_height));
        opearatorParams.gravity = Gravity.CENTER_VERTICAL;
        opearatorParams.setMargins(0,0,(int) getResources().getDimension(R.dimen.table_question_right_margin),0);

        operator.setTag(question);
        operator.setImageResource(R.mipmap.edit);
        if (question==null)
            operator.setVisibility(View.INVISIBLE);
        tableRow.addView(operator, opearatorParams);
    }

    private void addLineRow(TableLayout tableLayout) {
        View line = new View(getContext());
        // Line thickness is 1sp converted to pixels with the current display metrics.
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics()));
        line.setLayoutParams(params);
        line.setBackgroundColor(Color.parseColor("#FFF3F4F5"));
        tableLayout.addView(line);
    }

    /**
     * Rebuilds the table so saved answers are read again from group; relies on refreshSubjects
     * having already set container.
     */
    private class TableReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            container.removeAllViews();
            refreshSubjects(container);
        }
    }
}
