/*
 * Shows one day's record table for a baby. onCreate reads the module, questionnaire name, record
 * type, baby and date from the intent, and refresh then finds the questionnaire module and
 * requests that day's answers. refreshData builds a header row, one row per data entry through
 * TableRowClass and a divider after each row; for type "Intake" it also adds two total rows. A
 * row's edit icon opens ModifyIntakeActivity and the add button opens NewIntakeActivity. Both use
 * NEW_REQUEST_CODE, so the table is rebuilt whenever either screen returns.
 */
package com.cylaro.ughealth.babies.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.babies.entities.Baby;
import com.cylaro.ughealth.babies.entities.BabyAnswer;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.layout.QuestionMoudleService;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

public class BabyIntakeActivity extends BabyBaseActivtiy {
    private ModuleItem moduleItem;
    private String qnName;
    private String type;
    private Baby currentBaby;
    public static final String QNNAME = "qnname";

    public static final String GROUPPC = "grouppc";
    public static final String TYPE = "type";

    private BabyAnswer answer;
    /**
     * Replaced in onCreate by the "calendar" extra, which sets the displayed date and the date
     * sent with the answer request.
     */
    private Calendar calendar = Calendar.getInstance();
    private TableLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_intake_layout);
        findViewById(R.id.add).setOnClickListener(this);
        moduleItem = (ModuleItem) getIntent().getSerializableExtra("moudle");
        qnName = (String) getIntent().getSerializableExtra(QNNAME);
        type = (String) getIntent().getSerializableExtra(TYPE);
        currentBaby = (Baby) getIntent().getSerializableExtra("babyinfo");
        // The extra overwrites the default Calendar, so the caller must supply it for the date
        // formatting below to work.
        calendar = (Calendar) getIntent().getSerializableExtra("calendar");
        container = (TableLayout) findViewById(R.id.content);
        ((TextView) findViewById(R.id.date)).setText(CalendarUtils.formatByCalendar("MM月dd日", calendar));
        ((TextView) findViewById(R.id.name)).setText(currentBaby.getNAME());
        ((TextView) findViewById(R.id.age)).setText(currentBaby.getAge());
        initHeader(qnName);
        refresh();

    }

    @Override
    public void performClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.add:
                newInTake();
                break;
        }
    }

    public static final int NEW_REQUEST_CODE = 20000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Rebuilds on any result code, including a cancelled add or edit, because both child
        // screens share this request code.
        if (requestCode == NEW_REQUEST_CODE) {
            refresh();
        }
    }

    private void refresh() {
        // Clearing first keeps repeated refreshes from stacking duplicate rows; if the module
        // lookup fails the table stays empty.
        container.removeAllViews();
        // The module is looked up by the item's layout ID as a string together with the
        // questionnaire name; its QNCode keys the answer request.
        QuestionMoudle questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(moduleItem.getAppLayoutId() + "", qnName);
        if (questionMoudle == null) {
            Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
            return;
        }

        Call<BaseObjectModel<BabyAnswer>> call = NetworkRequest.getInstance().getAnswerList(MyApp.getAccesstoken(), MyApp.getApp().getUserKey(), currentBaby.getBabyID().intValue(), questionMoudle.getQNCode(), CalendarUtils.formatCalenderByDefault(calendar), type);
        NetUtils<BaseObjectModel<BabyAnswer>> netUtils = new NetUtils<>(this, false);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<BabyAnswer>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<BabyAnswer> babyAnswerBaseObjectModel) {
                // A null answer object leaves the table empty, because refreshData returns at
                // once.
                refreshData(babyAnswerBaseObjectModel.getObject());
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void refreshData(BabyAnswer answer) {
        if (answer == null) {
            return;
        }
        this.answer = answer;
        // The header row is drawn even when there is no data, so the columns stay visible above
        // the "none" view.
        addTableFirstRow(container, answer.Headers);
        if (answer.DataList == null || answer.DataList.size() == 0) {
            ((View)findViewById(R.id.none)).setVisibility(View.VISIBLE);
            return;
        }
        // Hidden again explicitly, because an earlier refresh may have shown it.
        findViewById(R.id.none).setVisibility(View.GONE);

        //填充数据
        for (int i = 0; i < answer.DataList.size(); i++) {
            List<BabyAnswer.DataKey> dataKeys = answer.DataList.get(i);
            TableRowClass tableRowClass = new TableRowClass(dataKeys, answer.Headers);
            TableRow tableRow = tableRowClass.build();
            container.addView(tableRow);
            addLineRow(container);
        }

        // 添加宝宝吃奶的总量
        if(TextUtils.equals(type,"Intake")){
            addIntakeTotalView(container);
        }
    }

    // 指定列在所有行中的数值之和
    private int getTotalValue(int position){
        int total = 0;
        for(int i = 0;i < answer.DataList.size();i++){
            List<BabyAnswer.DataKey> dataKeys = answer.DataList.get(i);
            for (int j= 0;j < dataKeys.size();j++){
                if (j == position){
                    if(!TextUtils.isEmpty(dataKeys.get(j).Value)){
                        total += Integer.parseInt(dataKeys.get(j).Value);
                    }
                    break;
                }
            }
        }
        return total;
    }


    private void addIntakeTotalView(TableLayout container) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.baby_intake_total_layout, null, false);
        TextView textView = (TextView) view.findViewById(R.id.value1);
        // Columns 2, 3 and 4 fill the three total cells in order.
        textView.setText(getTotalValue(2) +"");


        TextView textView2 = (TextView) view.findViewById(R.id.value2);
        textView2.setText(getTotalValue(3) + "");

        TextView textView3 = (TextView) view.findViewById(R.id.value3);
        textView3.setText(getTotalValue(4) +"");
        container.addView(view);

        addLineRow(container);

        View viewTotal = layoutInflater.inflate(R.layout.baby_intake_milk_total_layout,null,false);
        TextView textView4 = (TextView)viewTotal.findViewById(R.id.value1);
        // The two ints are added before the string is appended, so column sums 120 and 60 show
        // "180", not "12060".
        textView4.setText(getTotalValue(2) + getTotalValue(3) +"");
        container.addView(viewTotal);

        addLineRow(container);

    }


    /**
     * Builds one data row and handles its edit icon; the row's key list is carried as the icon's
     * tag so the click can pass it on.
     */
    private class TableRowClass implements View.OnClickListener {
        private List<BabyAnswer.DataKey> data;
        private ArrayList<BabyAnswer.BabyHeader> headers;

        public TableRowClass(List<BabyAnswer.DataKey> data, ArrayList<BabyAnswer.BabyHeader> headers) {
            this.headers = headers;
            this.data = data;
        }

        /**
         * Returns the first entry whose Key equals key, or null when the row has no value for that
         * header.
         */
        private BabyAnswer.DataKey getDataKey(String key) {
            for (BabyAnswer.DataKey dataKey : data) {
                if (TextUtils.equals(dataKey.Key, key)) {
                    return dataKey;
                }
            }
            return null;
        }

        public TableRow build() {
            TableRow tableRow = new TableRow(BabyIntakeActivity.this);
            // Cells follow the headers' order and are matched by EName; a header with no matching
            // key leaves its cell blank. Weight 1 gives every column an equal share of the width.
            for (BabyAnswer.BabyHeader header : headers) {
                TableRow.LayoutParams newLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                        (int) getResources().getDimension(R.dimen.table_question_height));
                newLayoutParams.weight = 1.0f;
                newLayoutParams.gravity = Gravity.CENTER_VERTICAL;

                TextView tv_content = new TextView(BabyIntakeActivity.this);
                tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                BabyAnswer.DataKey dataKey = getDataKey(header.EName);
                if(dataKey != null){
                    tv_content.setText(dataKey.Value);
                }
                tv_content.setSingleLine();
                tv_content.setGravity(Gravity.CENTER);
                tv_content.setTextColor(Color.parseColor("#404040"));
                tableRow.addView(tv_content, newLayoutParams);
            }

            // 添加操作入口
            addTableRowOperator(tableRow, data);
            int padding = (int) getResources().getDimension(R.dimen.baby_other_margin);
            tableRow.setPadding(padding, 0, padding, 0);
            return tableRow;
        }

        /**
         * Adds the edit icon as the last column; when data is null the icon is invisible but still
         * takes up its space, so the columns stay aligned.
         */
        private void addTableRowOperator(TableRow tableRow, List<BabyAnswer.DataKey> data) {
            ImageView imageView = new ImageView(BabyIntakeActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            TableRow.LayoutParams newLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    (int) getResources().getDimension(R.dimen.table_question_height));
            newLayoutParams.gravity = Gravity.CENTER_VERTICAL;

            newLayoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.table_question_right_margin), 0);
            imageView.setTag(data);
            imageView.setImageResource(R.mipmap.edit);
            imageView.setOnClickListener(this);
            if (data == null) {
                imageView.setVisibility(View.INVISIBLE);
            }
            tableRow.addView(imageView, newLayoutParams);
        }

        @Override
        public void onClick(View view) {
            //跳转到修改界面
            Intent intent = new Intent(BabyIntakeActivity.this, ModifyIntakeActivity.class);
            intent.putExtra(QNNAME, qnName);
            intent.putExtra("babyinfo", currentBaby);
            intent.putExtra("type", type);
            intent.putExtra("moudle", moduleItem);
            // The cast requires the tag to be an ArrayList of Parcelable entries; the list was
            // stored on the icon in addTableRowOperator.
            intent.putParcelableArrayListExtra("keys",
                    (ArrayList<? extends Parcelable>) view.getTag());
            intent.putParcelableArrayListExtra("headers", headers);
            // The modify flag, the row's keys and the headers are what set this request apart from
            // the one in newInTake.
            intent.putExtra(OPERATOR_MODIFY_EXTRA, true);
            intent.putExtra("calendar", calendar);
            BabyIntakeActivity.this.startActivityForResult(intent, NEW_REQUEST_CODE);
        }
    }

    /**
     * Invisible edit icon for the header row, so the header has the same extra column as the data
     * rows and the text columns line up.
     */
    private void addTableRowOperator(TableRow tableRow) {
        ImageView imageView = new ImageView(BabyIntakeActivity.this);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        TableRow.LayoutParams newLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                (int) getResources().getDimension(R.dimen.table_question_height));
        newLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        newLayoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.table_question_right_margin), 0);
        imageView.setImageResource(R.mipmap.edit);
        imageView.setVisibility(View.INVISIBLE);
        tableRow.addView(imageView, newLayoutParams);
    }

    /**
     * Uses the same cell layout and padding as TableRowClass.build, so the header cells line up
     * with the data cells below.
     */
    private void addTableFirstRow(TableLayout table, ArrayList<BabyAnswer.BabyHeader> headers) {
        TableRow title = new TableRow(this);
        title.setBackgroundColor(Color.parseColor("#d1f6e5"));
        for (BabyAnswer.BabyHeader header : headers) {
            TableRow.LayoutParams newLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    (int) getResources().getDimension(R.dimen.table_question_height));
            newLayoutParams.weight = 1.0f;
            newLayoutParams.gravity = Gravity.CENTER_VERTICAL;

            TextView tv_name = new TextView(BabyIntakeActivity.this);
            tv_name.setGravity(Gravity.CENTER);
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_name.setText(header.Name);
            tv_name.setTextColor(Color.parseColor("#686868"));
            title.addView(tv_name, newLayoutParams);
        }
        int padding = (int) getResources().getDimension(R.dimen.baby_other_margin);
        title.setPadding(padding, 0, padding, 0);
        addTableRowOperator(title);
        table.addView(title);
        addLineRow(table);
    }

    /**
     * Full-width divider one sp tall, added after the header, after each data row and after each
     * total row.
     */
    private void addLineRow(TableLayout container) {
        View view = new View(this);
        TableLayout.LayoutParams ll = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        1, getResources().getDisplayMetrics()));
        view.setLayoutParams(ll);
        view.setBackgroundColor(Color.parseColor("#FFF3F4F5"));
        container.addView(view);
    }

    /**
     * Sends the same context as an edit but without keys, headers or the modify flag; the shared
     * request code makes the table refresh on return.
     */
    private void newInTake() {
        Intent intent = new Intent(BabyIntakeActivity.this, NewIntakeActivity.class);
        intent.putExtra(QNNAME, qnName);
        intent.putExtra("moudle", moduleItem);
        intent.putExtra("babyinfo", currentBaby);
        intent.putExtra("type", type);
        intent.putExtra("calendar", calendar);
        BabyIntakeActivity.this.startActivityForResult(intent, NEW_REQUEST_CODE);
    }
}
