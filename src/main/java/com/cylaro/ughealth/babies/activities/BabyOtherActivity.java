/*
 * Shows one baby's answers to a named questionnaire for a chosen day as a table, and opens other
 * screens to add or edit them. onCreate reads the module, questionnaire name, type, day and baby
 * from the intent, fills the labels, then refresh() looks up the questionnaire locally and
 * requests the answer list from the server. refreshData rebuilds the table as a header row of
 * column names, then one row per answer, with a thin divider after each row. Add and edit both
 * start activities with request code 20000, and any return with that code reloads the table. The
 * answer field keeps the last reply, and editing reads from it.
 */
package com.cylaro.ughealth.babies.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

public class BabyOtherActivity extends BabyBaseActivtiy {
    /**
     * Intent extra keys; newInTake and editnTake pass the questionnaire name and type on under
     * these same keys.
     */
    public static final String QNNAME = "qnname";
	public static final String TYPE = "type";
    private TableLayout container;
    private String qnName;
    /**
     * Sent with the answer-list request and compared with "Action" in refreshData to choose how
     * body rows are built.
     */
    private String type;
    private ModuleItem moduleItem;
    private Baby currentBaby;
    /**
     * Replaced in onCreate by the "calendar" extra, which must be non-null because it is formatted
     * for the date label and for every request.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Last non-null reply from the server; editnTake reads its first record and headers, so
     * editing needs a reply to have arrived.
     */
    private BabyAnswer answer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_other_layout);
        // The extra keys "moudle", "babyinfo" and "calendar" are literal strings and must match
        // what the launching screen puts in; newInTake and editnTake reuse them.
        moduleItem = (ModuleItem) getIntent().getSerializableExtra("moudle");
        qnName = (String) getIntent().getSerializableExtra(QNNAME);
        findViewById(R.id.add).setOnClickListener(this);
        type = (String) getIntent().getSerializableExtra(TYPE);
        calendar = (Calendar) getIntent().getSerializableExtra("calendar");
        currentBaby = (Baby) getIntent().getSerializableExtra("babyinfo");
        container = (TableLayout) findViewById(R.id.container);
        ((TextView) findViewById(R.id.date)).setText(CalendarUtils.formatByCalendar("MM月dd日", calendar));
        ((TextView) findViewById(R.id.name)).setText(currentBaby.getNAME());
        ((TextView) findViewById(R.id.age)).setText(currentBaby.getAge());
        initHeader(qnName);
        refresh();
    }

    @Override
    public void performClick(View view) {
        switch (view.getId()) {
            case R.id.add: //添加
                newInTake();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 20000 is handled, which both child screens use; the result code is not
        // checked, so the table reloads even when the child screen returns without saving.
        if (requestCode == 20000) {
            refresh();
        }
    }

    private void refresh() {
        // Clearing first means a reload never stacks a second copy of the rows; if the lookup or
        // the request fails, the table stays empty.
        container.removeAllViews();
        // The module's layout id, turned into a string, and the questionnaire name pick the local
        // questionnaire whose QNCode is sent to the server.
        QuestionMoudle questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(moduleItem.getAppLayoutId() + "", qnName);
        if (questionMoudle == null) {
            Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request is keyed by token, user key, baby id, questionnaire code, the day in the
        // default calendar format, and type.
        Call<BaseObjectModel<BabyAnswer>> call = NetworkRequest.getInstance().getAnswerList(MyApp.getAccesstoken(), MyApp.getApp().getUserKey(), currentBaby.getBabyID().intValue(), questionMoudle.getQNCode(), CalendarUtils.formatCalenderByDefault(calendar), type);
        NetUtils<BaseObjectModel<BabyAnswer>> netUtils = new NetUtils<>(this, false);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<BabyAnswer>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<BabyAnswer> babyAnswerBaseObjectModel) {
                refreshData(babyAnswerBaseObjectModel.getObject());
            }

            // A failed request leaves the cleared table empty and shows no message.
            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void refreshData(BabyAnswer babyAnswer) {
        // A null reply changes nothing: the previous answer is kept and the table stays empty.
        if (babyAnswer != null) {
            answer = babyAnswer;
            // The header row is added before the empty check so column names always show; its edit
            // icon becomes clickable only when a record exists.
            addTableFirstRow(container, babyAnswer.DataList, babyAnswer.Headers);
            // With no records the add button and empty notice are shown; once any record exists
            // both are hidden, so adding is only offered for an empty day.
            if (babyAnswer.DataList == null || babyAnswer.DataList.size() == 0) {
                findViewById(R.id.add).setVisibility(View.VISIBLE);
                findViewById(R.id.none).setVisibility(View.VISIBLE);
                return;
            }
            findViewById(R.id.none).setVisibility(View.GONE);
            findViewById(R.id.add).setVisibility(View.GONE);

			// In "Action" mode only the first record is used: each entry from index 1 on with a
			// non-empty Value becomes its own row, and index 0 is skipped. For entries [A, B with
			// "", C with "x"], one row is built for C, and only the column whose EName equals C's
			// Key is filled.
			if (TextUtils.equals("Action", type)) {
				List<BabyAnswer.DataKey> datas = babyAnswer.DataList.get(0);
				for (int i = 1; i < datas.size(); i++) {
					if (!TextUtils.isEmpty(datas.get(i).Value)) {
						List<BabyAnswer.DataKey> keys = new ArrayList<>(); //key 值
						keys.add(datas.get(i));
						TableRowClass tableRowClass = new TableRowClass(keys, babyAnswer.Headers);
						container.addView(tableRowClass.build());
						addLineRow(container);
					}
				}
			} else {
				// Other types build one row per record, each value placed under the header with
				// the matching EName.
				for (int i = 0; i < babyAnswer.DataList.size(); i++) {
					List<BabyAnswer.DataKey> keys = babyAnswer.DataList.get(i);
					TableRowClass tableRowClass = new TableRowClass(keys, babyAnswer.Headers);
					container.addView(tableRowClass.build());
					addLineRow(container);
				}
			}
        }
    }


    /**
     * Placeholder operator cell: an edit icon set INVISIBLE, not GONE, so it still takes space and
     * body rows keep the same column count and widths as the header.
     */
    private void addTableRowOperator(TableRow tableRow) {
        ImageView tv = new ImageView(this);
        tv.setScaleType(ImageView.ScaleType.CENTER);

        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.table_question_height));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.table_question_right_margin), 0);

        tv.setImageResource(R.mipmap.edit);//初始化为编辑
        tv.setVisibility(View.INVISIBLE);
        tableRow.addView(tv, layoutParams);
    }


    private void addTableFirstRow(TableLayout tableLayout, ArrayList<List<BabyAnswer.DataKey>> datas, ArrayList<BabyAnswer.BabyHeader> headers) {
        TableRow tableRow = new TableRow(this);
        tableRow.setBackgroundColor(Color.parseColor("#d1f6e5"));

        for (BabyAnswer.BabyHeader header : headers) {
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.table_question_height));
            // Weight 1 on every column splits the width equally; body rows use the same weight so
            // their cells line up under the headers.
            layoutParams.weight = 1f;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setText(header.Name);
            tv.setTextColor(Color.parseColor("#686868"));
            tableRow.addView(tv, layoutParams);
        }

		int padding = (int) getResources().getDimension(R.dimen.baby_other_margin);
		tableRow.setPadding(padding, 0, padding, 0);

        // A non-empty list gets a clickable edit icon; a null or empty list gets the invisible
        // placeholder.
        if (datas != null && datas.size() > 0) {
            BabyOtherActivity.this.addTableRowOperator(tableRow, datas.get(0));
        } else {
            addTableRowOperator(tableRow);
        }
        tableLayout.addView(tableRow);
        addLineRow(tableLayout);
    }

    /**
     * The keys list is stored as the tag, but the click calls editnTake, which reads
     * answer.DataList.get(0) instead. A null keys hides the icon while keeping its cell.
     */
    private void addTableRowOperator(TableRow tableRow, final List<BabyAnswer.DataKey> keys) {
        ImageView tv = new ImageView(this);
        tv.setScaleType(ImageView.ScaleType.CENTER);


        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.table_question_height));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.baby_other_margin), 0);
        tv.setTag(keys);
        tv.setImageResource(R.mipmap.edit);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editnTake();
            }
        });

        if (keys == null) {
            tv.setVisibility(View.INVISIBLE);
        }
        tableRow.addView(tv, layoutParams);
    }

    /**
     * Builds one body row from a list of key/value entries, placing each Value in the column whose
     * header EName equals the entry's Key.
     */
    private class TableRowClass {
        private ArrayList<BabyAnswer.BabyHeader> headers;
        private List<BabyAnswer.DataKey> data;

        public TableRowClass(List<BabyAnswer.DataKey> dataKeys, ArrayList<BabyAnswer.BabyHeader> headers) {
            this.headers = headers;
            this.data = dataKeys;
        }

        /**
         * Linear search returning the first match, so with duplicate keys the first wins.
         * Resetting to null on each pass makes a miss, or an empty list, return null.
         */
        private BabyAnswer.DataKey getDataKey(String key) {
            BabyAnswer.DataKey dataKey = null;
            for (Iterator<BabyAnswer.DataKey> iterator = data.iterator(); iterator.hasNext(); ) {
                dataKey = iterator.next();
                if (TextUtils.equals(dataKey.Key, key)) {
                    return dataKey;
                }
                dataKey = null;
            }
            return dataKey;
        }

        public TableRow build() {
            TableRow tableRow = new TableRow(BabyOtherActivity.this);
            for (BabyAnswer.BabyHeader header : headers) {
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.table_question_height));
                layoutParams.weight = 1f;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                TextView tv = new TextView(BabyOtherActivity.this);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // A header with no matching entry leaves its cell blank.
                BabyAnswer.DataKey data = getDataKey(header.EName);
                if (data != null) {
                    tv.setText(data.Value);
                }
                // Single-line text keeps rows at the fixed table_question_height instead of
                // wrapping.
                tv.setSingleLine();
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv.setTextColor(Color.parseColor("#404040"));
                tableRow.addView(tv, layoutParams);
            }

            // The trailing invisible cell matches the header's operator column so cells stay
            // aligned.
            addTableRowOperator(tableRow);
            int padding = (int) getResources().getDimension(R.dimen.baby_other_margin);
            tableRow.setPadding(padding, 0, padding, 0);
            return tableRow;
        }

    }

    private void addLineRow(TableLayout container) {
        View view = new View(this);
        // The divider is full width and 1 sp tall, converted to pixels with the display metrics.
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                1, getResources().getDisplayMetrics()));
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.parseColor("#FFF3F4F5"));
        container.addView(view);
    }

    private void newInTake() {
        Intent intent = new Intent(this, NewIntakeActivity.class);
        intent.putExtra(QNNAME, qnName);
        intent.putExtra("babyinfo", currentBaby);
		intent.putExtra(TYPE, type);
        intent.putExtra("moudle", moduleItem);
        intent.putExtra("calendar", calendar);
        // Code 20000 matches onActivityResult, so returning from this screen reloads the table.
        startActivityForResult(intent, 20000);
    }


    /**
     * Opens the edit screen with the first record's entries and the headers as parcelable lists,
     * plus a modify flag. It needs a non-null answer with at least one record; the icon that calls
     * this is only clickable after such a reply.
     */
    private void editnTake() {
        Intent intent = new Intent(this, ModifyIntakeActivity.class);
        intent.putExtra(QNNAME, qnName);
        intent.putExtra("babyinfo", currentBaby);
		intent.putExtra(TYPE, type);
        intent.putExtra("moudle", moduleItem);
        // The record is cast to ArrayList to fit putParcelableArrayListExtra.
        intent.putParcelableArrayListExtra("keys", (ArrayList) answer.DataList.get(0));
        intent.putParcelableArrayListExtra("headers", answer.Headers);
        intent.putExtra("operator_modify_extra", true);
        intent.putExtra("calendar", calendar);
        startActivityForResult(intent, 20000);
    }
}
