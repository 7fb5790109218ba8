/*
 * Shows a baby's height and weight records as a table and opens screens to add or edit them.
 * newInstance reuses one static instance and replaces its arguments (module item, baby and
 * calendar). onCreateView reads those arguments, wires the add button and calls refresh. refresh
 * clears the table, looks up the question module and requests the answer list; refreshData then
 * draws a header row, followed by one row and one separator per record. The add and edit screens
 * both start with request code 20000, and onActivityResult reloads the table when it sees that
 * code.
 */
package com.cylaro.ughealth.babies.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.babies.activities.ModifyIntakeActivity;
import com.cylaro.ughealth.babies.activities.NewIntakeActivity;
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

public class BabyWeightTableFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the header row, the record rows and the separator views; refresh empties it before
     * each reload.
     */
    private TableLayout container;

    /**
     * The last non-null answer received, returned by getBabyAnswer; it keeps the earlier load's
     * value when a later response has no object.
     */
    private BabyAnswer answer;
    private Baby currentBaby;
    private static BabyWeightTableFragment fragment = null;

    private View view;
    private ModuleItem moduleItem;
    /**
     * Starts as the current time and is replaced by the argument calendar in onCreateView; it sets
     * the request date and is passed to both the add and edit screens.
     */
    private Calendar calendar = Calendar.getInstance();

    public static BabyWeightTableFragment newInstance(Baby currentBaby,ModuleItem moduleItem,Calendar calendar){

        if(fragment == null) {
            fragment = new BabyWeightTableFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("moudle", moduleItem);
        bundle.putSerializable("babyinfo", currentBaby);
        bundle.putSerializable("calendar",calendar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Request code 20000 is shared by the add and edit screens; the result code is not
        // checked, so the table reloads however the screen closed.
        if(requestCode==20000){
            refresh();
        }

    }

    public void refresh(){
        // container is null until onCreateView runs, so an earlier call does nothing.
        if(container!=null){
            container.removeAllViews();
            // The module is looked up by the layout ID turned into a string (for example, 12
            // becomes "12") together with the height-and-weight questionnaire name.
            QuestionMoudle questionMoudle = QuestionMoudleService
                    .getService().getQuestionMoudle("" + moduleItem.getAppLayoutId(),"身高体重");
            if (questionMoudle == null) {
                // The table has already been cleared, so it stays empty and only this toast
                // appears.
                Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
            } else {
                // The baby ID is unboxed to int, and the date comes from the fragment's calendar
                // in CalendarUtils' default format.
                Call<BaseObjectModel<BabyAnswer>> call = NetworkRequest.getInstance().getAnswerList(MyApp.getAccesstoken(), MyApp.getApp().getUserKey(), currentBaby.getBabyID().intValue() , questionMoudle.getQNCode(),
                        CalendarUtils.formatCalenderByDefault(calendar),"HeightWeight");
                NetUtils<BaseObjectModel<BabyAnswer>> netUtils = new NetUtils<>(getActivity(),false);
                netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<BabyAnswer>>() {

                    @Override
                    public void onResponseCallback(BaseObjectModel<BabyAnswer> t) {
                            // refreshData ignores a null object, which leaves the table empty
                            // after the clear above.
                            refreshData(t.getObject());

                    }

                    // On failure the cleared table stays empty and no message is shown.
                    @Override
                    public void onFailureCallback() {

                    }
                });
            }
        }
    }

    public BabyAnswer getBabyAnswer() {
        return answer;
    }

    private void refreshData(BabyAnswer answer){
        if(answer!=null){
            this.answer=answer;
            // The header row is drawn even when there are no records, so column names always
            // appear.
            addTableFirstRow(container,answer.Headers);
            // With no records, the add button and the empty-state view are shown; once records
            // exist, both are hidden, and rows are changed through their edit icons instead.
            if(answer.DataList==null || answer.DataList.size()==0){
                view.findViewById(R.id.add).setVisibility(View.VISIBLE);
                view.findViewById(R.id.none).setVisibility(View.VISIBLE);
            }else{
                view.findViewById(R.id.none).setVisibility(View.GONE);
                view.findViewById(R.id.add).setVisibility(View.GONE);
                // Each record adds a row and a separator, so n records add 2n views after the
                // header's two.
                for(int i=0;i<answer.DataList.size();i++){
                    List<BabyAnswer.DataKey> temp=answer.DataList.get(i);
                    TableRowClass t=new TableRowClass(temp,answer.Headers);
                    container.addView(t.build());
                    addLineRow(container);
                }

            }
        }
    }



    /**
     * The header gets the same edit icon but invisible, so it still takes up space; the header
     * then has as many cells as a data row and the columns line up.
     */
    private void addTableRowOperator(TableRow tableRow) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                (int) getResources().getDimension(R.dimen.table_question_height));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.table_question_right_margin), 0);
        imageView.setImageResource(R.mipmap.edit);
        imageView.setVisibility(View.INVISIBLE);
        tableRow.addView(imageView, layoutParams);
    }

    private void addTableFirstRow(TableLayout container,ArrayList<BabyAnswer.BabyHeader> datalist){

        TableRow tableRow = new TableRow(getActivity());
        tableRow.setBackgroundColor(Color.parseColor("#d1f6e5"));
        for(BabyAnswer.BabyHeader temp:datalist){
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    (int) getResources().getDimension(R.dimen.table_question_height));
            // A weight of 1 on every header cell splits the width equally among the columns.
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            TextView textView = new TextView(getActivity());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setText(temp.Name);
            textView.setTextColor(Color.parseColor("#686868"));
            tableRow.addView(textView,layoutParams);
        }
        int margin_right = (int) getResources().getDimension(R.dimen.question_option_margin);
        tableRow.setPadding(margin_right, 0, margin_right, 0);
        addTableRowOperator(tableRow);
        container.addView(tableRow);
        addLineRow(container);
    }

    /**
     * Pairs one record's key-value list with the shared headers, builds that record's row, and
     * handles clicks on the row's edit icon.
     */
    private class TableRowClass implements View.OnClickListener{
        private List<BabyAnswer.DataKey> data;
        private ArrayList<BabyAnswer.BabyHeader> headers;
        public TableRowClass(List<BabyAnswer.DataKey> data,ArrayList<BabyAnswer.BabyHeader> headers){
            this.headers=headers;
            this.data=data;
        }
        /**
         * Does a linear search for the first entry whose Key equals key; TextUtils.equals also
         * matches two nulls. Returns null when no entry matches.
         */
        private BabyAnswer.DataKey getDataKey(String key){
            Iterator<BabyAnswer.DataKey> iterator = data.iterator();
            while(iterator.hasNext()){
                BabyAnswer.DataKey temp = iterator.next();
                if(TextUtils.equals(temp.Key,key)){
                    return temp;
                }
            }
            return null;
        }
        public TableRow build(){
            TableRow tableRow = new TableRow(getActivity());
            for(BabyAnswer.BabyHeader temp:headers){
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        (int) getResources().getDimension(R.dimen.table_question_height));
                layoutParams.weight = 1;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                TextView textView = new TextView(getActivity());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // Cells are matched by the header's EName against each entry's Key, not by
                // position; with headers [A, B] and a record holding only B, the first cell stays
                // blank.
                BabyAnswer.DataKey temp1=getDataKey(temp.EName);
                if(temp1!=null){
                    textView.setText(temp1.Value);
                }
                textView.setSingleLine();
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.parseColor("#404040"));
                tableRow.addView(textView,layoutParams);
            }
            addTableRowOperator(tableRow,data);
            int margin_right = (int) getResources().getDimension(R.dimen.question_option_margin);
            tableRow.setPadding(margin_right, 0, margin_right, 0);
            return tableRow;
        }


        private void addTableRowOperator(TableRow tableRow, List<BabyAnswer.DataKey> temp) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    (int) getResources().getDimension(R.dimen.table_question_height));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.table_question_right_margin), 0);
            // The record list is stored as the icon's tag and read back in onClick to fill the
            // edit screen's extras.
            imageView.setTag(temp);
            imageView.setImageResource(R.mipmap.edit);
            imageView.setOnClickListener(this);
            // Without a record list, the icon still takes up its column but is invisible.
            if (temp == null)
                imageView.setVisibility(View.INVISIBLE);
            tableRow.addView(imageView, layoutParams);
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ModifyIntakeActivity.class);
            intent.putExtra("qnname", "身高体重");
            intent.putExtra("babyinfo", currentBaby);
            intent.putExtra("type", "HeightWeight");
            intent.putExtra("moudle", moduleItem);
            // putParcelableArrayListExtra needs an ArrayList, so the record's list must be an
            // ArrayList of Parcelable entries; otherwise this cast fails when the icon is clicked.
            intent.putParcelableArrayListExtra("keys",(ArrayList<? extends Parcelable>) v.getTag());
            intent.putParcelableArrayListExtra("headers",headers);
            intent.putExtra("operator_modify_extra", true);
            intent.putExtra("calendar", calendar);
            // Uses the same request code as newInTake, so onActivityResult reloads the table after
            // an edit as well as after an add.
            startActivityForResult(intent, 20000);
        }
    }
    private void addLineRow(TableLayout container) {//添加分割线

        // A full-width view one sp high, converted to pixels for the screen's density.
        View line = new View(getActivity());
        TableLayout.LayoutParams lineParam = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        1, getResources().getDisplayMetrics()));
        line.setLayoutParams(lineParam);
        line.setBackgroundColor(Color.parseColor("#FFF3F4F5"));
        container.addView(line);
    }

    @Override
    public void onClick(View v) {
        // The fragment is registered as the click listener only on the add button, so that is the
        // only ID it handles.
        int id =v.getId();
        switch (id){
            case R.id.add:
                newInTake();
                break;
            default:
                break;
        }
    }

    private void newInTake(){
        Intent intent = new Intent(getActivity(), NewIntakeActivity.class);
        intent.putExtra("qnname", "身高体重");
        intent.putExtra("babyinfo", currentBaby);
        intent.putExtra("type", "HeightWeight");
        intent.putExtra("moudle", moduleItem);
        intent.putExtra("calendar", calendar);
        // The result comes back through onActivityResult, where request code 20000 triggers a
        // reload.
        startActivityForResult(intent, 20000);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup c, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.baby_table_fragment_layout,null,false);
        // The arguments are read each time the view is created, so values from the latest
        // newInstance call take effect when the view is next rebuilt.
        moduleItem = (ModuleItem) getArguments().getSerializable("moudle");
        currentBaby = (Baby) getArguments().getSerializable("babyinfo");
        calendar = (Calendar) getArguments().getSerializable("calendar");
        container = (TableLayout) view.findViewById(R.id.container);
        view.findViewById(R.id.add).setOnClickListener(this);
        // container is assigned just above, so refresh passes its null check and runs the first
        // load.
        refresh();
        return view;
    }


}
