/*
 * Stand-in for Android-PickerView's option picker (com.bigkoo:pickerview, which no registry
 * serves): one to three NumberPicker columns of options in a bottom dialog; 确定 reports the chosen
 * indexes to the listener. Linked columns follow the column before them; unlinked ones show the
 * first list they were given.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class OptionsPickerView<T> extends BasePickerView {
    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private boolean linkage;
    private NumberPicker picker1;
    private NumberPicker picker2;
    private NumberPicker picker3;
    private int option1;
    private int option2;
    private int option3;
    private boolean cyclic1;
    private boolean cyclic2;
    private boolean cyclic3;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        pickerLayout.removeAllViews();
        picker1 = addPicker();
        picker2 = options2Items == null ? null : addPicker();
        picker3 = options3Items == null ? null : addPicker();
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (OptionsPickerView.this.linkage) {
                    fillColumn2(newVal, 0);
                    fillColumn3(newVal, 0, 0);
                }
            }
        });
        if (picker2 != null) {
            picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (OptionsPickerView.this.linkage) {
                        fillColumn3(picker1.getValue(), newVal, 0);
                    }
                }
            });
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
        this.cyclic3 = cyclic3;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    protected void onShow() {
        fill(picker1, options1Items, option1, cyclic1);
        fillColumn2(picker1.getValue(), option2);
        fillColumn3(picker1.getValue(), picker2 == null ? 0 : picker2.getValue(), option3);
    }

    private void fillColumn2(int index1, int selected) {
        if (picker2 == null) return;
        fill(picker2, options2Items.get(linkage ? index1 : 0), selected, cyclic2);
    }

    private void fillColumn3(int index1, int index2, int selected) {
        if (picker3 == null) return;
        // A blank second column (empty list) has no third-level list under it.
        ArrayList<ArrayList<T>> lists = options3Items.get(linkage ? index1 : 0);
        int index = linkage ? index2 : 0;
        fill(picker3, index < lists.size() ? lists.get(index) : new ArrayList<T>(), selected, cyclic3);
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener == null) return;
        optionsSelectListener.onOptionsSelect(picker1.getValue(),
                picker2 == null ? 0 : picker2.getValue(),
                picker3 == null ? 0 : picker3.getValue());
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
