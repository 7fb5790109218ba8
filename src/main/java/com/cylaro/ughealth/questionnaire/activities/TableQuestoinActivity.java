/*
 * Edits the answers to one table-type question for a given date and group. The question is loaded
 * by id, wrapped in a TableSubject, and shown as a title row followed by one row per
 * NumberOptions, each row tagged with its option. Tapping a row opens TableNumberDialog, and
 * TableNumberListener writes the chosen number back into that row's value text. Confirm walks the
 * rows after the title, saves each text on its option, and returns the collected values as JSON in
 * the activity result. The child order of items matters: index 0 is always the untagged title row.
 */
package com.cylaro.ughealth.questionnaire.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.babies.activities.BabyBaseActivtiy;
import com.cylaro.ughealth.questionnaire.common.GreenDaoManager;
import com.cylaro.ughealth.questionnaire.entities.Question;
import com.cylaro.ughealth.questionnaire.options.NumberOptions;
import com.cylaro.ughealth.questionnaire.options.Options;
import com.cylaro.ughealth.questionnaire.subjects.SubjectCreator;
import com.cylaro.ughealth.questionnaire.subjects.TableSubject;
import com.cylaro.ughealth.questionnaire.views.TableNumberDialog;
import com.cylaro.ughealth.utils.CalendarUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class TableQuestoinActivity extends BabyBaseActivtiy {
    /**
     * Day in yyyyMMdd form, read from the DATE extra as a serializable String.
     */
    private String datetime;
    private String groupName;
    private int groupPc;
    private Question question;
    private TableSubject subject;
    private LinearLayout items;
    /**
     * Intent extra keys; KEY also carries the subject's key code back in the result.
     */
    public static final String QUESTION_ID="questionId";
    public static final String DATE="date";
    public static final String GROUP_NAME="group_name";
    public static final String GROUP_PC="group_pc";
    public static final String KEY="key";
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.table_question_layout);
        items=(LinearLayout)findViewById(R.id.items);

        // Without a question id, question and subject stay null and initItems adds no rows.
        if(getIntent()!=null&&getIntent().hasExtra(QUESTION_ID)){

            // Looks the question up by id, with -1 if the extra holds no long.
            long id = getIntent().getLongExtra(QUESTION_ID,-1);
            question = GreenDaoManager.getInstances().getQuestionById(id);
            groupName=getIntent().getStringExtra(GROUP_NAME);
            groupPc=getIntent().getIntExtra(GROUP_PC,0);
            datetime=(String) getIntent().getSerializableExtra(DATE);
            // The cast requires SubjectCreator to return a TableSubject for this question,
            // otherwise a ClassCastException is thrown.
            subject=(TableSubject)SubjectCreator.createSubject(datetime,groupPc,question);
            initHeader( groupName );
        }
        initItems();
        TextView date=(TextView)findViewById(R.id.date);
        date.setText(CalendarUtils.formatByPattern(datetime,"yyyyMMdd","yyyy年MM月dd日"));
        findViewById(R.id.confirm).setOnClickListener( this );
        findViewById(R.id.delete).setOnClickListener( this );

    }

    private void initItems(){
        if(question!=null){
            // The title row must come first, because confirmRecord and deleteRecord skip index 0.
            addItemTitle(items,"时间",question.getTitle());
            List<Options> optionses = subject.getOptions();
            for(Options options:optionses){
                // Every option of a table subject is cast to NumberOptions, so any other type
                // would throw here.
                addItemView(items,(NumberOptions) options );
            }
        }
    }

    /**
     * Title rows have no option, so there is no click handler, the value is disabled and the arrow
     * is invisible.
     */
    private void addItemTitle(LinearLayout parent,String keyText,String valueText){
        addItemView(parent,null,"",keyText,valueText,false);
    }

    private void addItemView(LinearLayout parent,NumberOptions option){
        String valueText="";
        // Shows the saved answer, or an empty string when none is stored.
        if(!TextUtils.isEmpty( option.getSaveValue() )){
            valueText=option.getSaveValue();
        }
        addItemView(parent,option,option.getOptionValue().getAnUnit(),option.getOptionValue().getAnName(),valueText,true);
    }




    private void addItemView(LinearLayout parent,final NumberOptions option,String unitText, String keyText, final String valueText,boolean isEdit){
        View item= LayoutInflater.from(this).inflate(R.layout.table_question_item_layout,null,false);
        TextView key=(TextView)item.findViewById(R.id.key);
        final TextView value=(TextView)item.findViewById(R.id.value);
        TextView unit=(TextView)item.findViewById(R.id.unit);

        // The option tag lets confirmRecord recover each row's option by its child index.
        item.setTag(option);
        key.setText(keyText);
        value.setText(valueText);
        value.setEnabled(isEdit);
        unit.setText(unitText);
        if(option!=null){
            item.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TableNumberDialog dialog = new TableNumberDialog(TableQuestoinActivity.this,option);
                    dialog.setOnNumberClickListener( new TableNumberListener(value));
                    // The dialog starts from the row's current value text; if that is empty it
                    // uses the answer default, e.g. empty saved value and default
                    // "36" gives 36.
                    String currentText = value.getText().toString();
                    if(TextUtils.isEmpty( currentText )){
                        if(!TextUtils.isEmpty( option.getAnswerDefault() )){
                            dialog.setValue( option.getAnswerDefault() );
                        }

                    }else{
                        dialog.setValue( currentText );
                    }
                    dialog.show();
                }
            } );
            View arrow = item.findViewById( R.id.arrow );
            arrow.setVisibility( View.VISIBLE );
        }else{
            View arrow = item.findViewById( R.id.arrow );
            arrow.setVisibility( View.INVISIBLE );
        }



        parent.addView(item);
    }


    @Override
    public void performClick(View v) {
        switch (v.getId()){
            case R.id.delete:
                deleteRecord();
                break;
            case R.id.confirm:
                try {
                    confirmRecord();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void confirmRecord() throws JSONException {
        JSONObject object=new JSONObject();
        object.put("KeyCode",subject.getKeyCode());
        object.put("QuestionCode",subject.getCode());
        JSONArray array=new JSONArray();
        // Each row adds one SelectCode/SelectType/SelectValue object, so two options give a Values
        // array of two entries.
        for(int i=1;i<items.getChildCount();i++){
            NumberOptions option = (NumberOptions) items.getChildAt(i).getTag();
            JSONObject oo=new JSONObject();
            oo.put("SelectCode",option.getCode());
            oo.put("SelectType",option.getType());
            String text = ((TextView) ((ViewGroup)items.getChildAt(i)).findViewById(R.id.value)).getText().toString();
            // The answer is saved on the option before the result is returned.
            option.saveAnswer(text);
            oo.put("SelectValue",text);
            array.put(oo);
        }
        object.put("Values",array);
        Intent intent=new Intent();
        intent.putExtra("data",object.toString());
        intent.putExtra(KEY,subject.getKeyCode());

        // Callers receive RESULT_OK with the JSON string under "data" and the key code under KEY.
        setResult(RESULT_OK,intent);
        finish();
    }

    private void deleteRecord() {
        // Only the displayed texts are cleared; nothing is saved until confirm is pressed.
        for(int i=1;i<items.getChildCount();i++){
             ((TextView) ((ViewGroup)items.getChildAt(i)).findViewById(R.id.value)).setText("");
        }
    }

    /**
     * Bound to one row's value view; the options argument is not used, only the number is written.
     */
    public class TableNumberListener implements TableNumberDialog.OnNumberClickListener{
        private TextView value;
        public TableNumberListener(TextView tv){
            this.value=tv;
        }

        @Override
        public void onNumberClick(NumberOptions options, String number) {
            this.value.setText(number);

        }
    }
}
