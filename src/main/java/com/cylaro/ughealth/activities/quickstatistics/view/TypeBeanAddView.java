/*
 * Lets the user define a statistics type: enter a name and a unit, and tick at least one
 * statistical pattern in a grid. The unit field and the unit grid mirror each other. Picking a
 * grid unit writes it into the field, and every edit of the field asks the unit adapter to check a
 * matching unit. Confirm validates the name, the unit and the pattern in that order and reports
 * the first problem through OnProcessListener. On success it passes the entries to onConfirmAdd
 * and clears the pattern checks.
 */
package com.cylaro.ughealth.activities.quickstatistics.view;

import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.quickstatistics.adapter.StatisticalPatternAdapter;
import com.cylaro.ughealth.activities.quickstatistics.adapter.UnitAdapter;
import com.cylaro.ughealth.activities.quickstatistics.bean.StatisticalPatternBean;
import com.cylaro.ughealth.activities.quickstatistics.bean.UnitBean;

public class TypeBeanAddView extends FrameLayout implements View.OnClickListener,
        UnitAdapter.OnCheckedChangedListener, TextWatcher {

    private UnitAdapter unitAdapter;
    private StatisticalPatternAdapter patternAdapter;
    private EditText nameEt;
    private EditText unitEt;

    //显示错误消息和执行添加逻辑回调
    private OnProcessListener onProcessListener;


    public TypeBeanAddView(Context context) {
        super(context);
        init(context);
    }

    public TypeBeanAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the layout without a parent and adds it as a child first. The findViewById calls
     * below can only find the grids and fields once the content is attached.
     */
    private void init(Context context) {

        Point outsize = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(outsize);


        View content = LayoutInflater.from(context).inflate(R.layout.dialog_statistics_add_type, null, false);
        addView(content);

        GridView addGrid = (GridView) findViewById(R.id.statistics_type_add_grid);
        unitAdapter = new UnitAdapter(UnitBean.generateDefaultUnitList(), context);
        // Grid clicks come back through onCheckedChanged, which fills in the unit field.
        unitAdapter.setOnCheckedChangedListener(this);
        addGrid.setAdapter(unitAdapter);


        GridView patternGrid = (GridView) findViewById(R.id.statistics_type_statisticalPattern_grid);
        patternAdapter = new StatisticalPatternAdapter(StatisticalPatternBean.generateDefaultPatternList(), context);
        patternGrid.setAdapter(patternAdapter);


        nameEt = (EditText) findViewById(R.id.statistics_name_et);
        unitEt = (EditText) findViewById(R.id.statistics_unit_et);
        nameEt.clearFocus();
        unitEt.clearFocus();
        // Only the unit field is watched; edits to the name field trigger nothing.
        unitEt.addTextChangedListener(this);

        findViewById(R.id.statistics_add_confirm).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.statistics_add_confirm:
                checkAddParams();
                break;
        }
    }

    private void checkAddParams() {
        // With no listener set, confirm does nothing at all, not even validation.
        if (onProcessListener != null) {
            String name = nameEt.getText().toString();
            if (TextUtils.isEmpty(name)) {
                onProcessListener.showErrorMessage("请添加名称");
            } else {
                String unit = unitEt.getText().toString();
                if (TextUtils.isEmpty(unit)) {
                    onProcessListener.showErrorMessage("请输入单位");
                } else {
                    StatisticalPatternBean.PatternParams types = new StatisticalPatternBean.PatternParams();
                    // Positions 0, 1 and 2 are taken as sum, average and list, so this relies on
                    // the order of the default pattern list.
                    types.isSum = patternAdapter.getItem(0).isChecked();
                    types.isAvg = patternAdapter.getItem(1).isChecked();
                    types.isList = patternAdapter.getItem(2).isChecked();
                    if (types.checkNothing()) {
                        onProcessListener.showErrorMessage("请选择统计方式");
                    } else {
                        if (onProcessListener != null) {
                            onProcessListener.onConfirmAdd(name, unit, types);
                        }
                        // Only the pattern checks are reset after a successful add. The name text,
                        // the unit text and the unit grid selection stay as they were.
                        patternAdapter.clearCheck();
                    }
                }
            }
        }
    }

    public void setOnProcessListener(OnProcessListener onProcessListener) {
        this.onProcessListener = onProcessListener;
    }

    @Override
    public void onCheckedChanged(String unit) {
        // setText also fires afterTextChanged on this view, so the adapter is then asked to check
        // the unit it just reported.
        unitEt.setText(unit);
        // Moves the cursor to the end of the new text, e.g. position 2 for a two-character unit.
        unitEt.setSelection(unit.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change to the unit field, both typed text and text set by
        // onCheckedChanged, so the grid selection follows the field.
        unitAdapter.setCheckedIfHasUnit(s.toString());
    }

    /**
     * Implemented by the host to show validation errors and to perform the add itself.
     * showErrorMessage may be called again on each failed confirm.
     */
    public interface OnProcessListener {
        void showErrorMessage(String errorMessage);

        /**
         * 添加确认
         *
         * @param name          名字
         * @param unit          单位
         */
        void onConfirmAdd(String name, String unit, StatisticalPatternBean.PatternParams types);
    }

}
