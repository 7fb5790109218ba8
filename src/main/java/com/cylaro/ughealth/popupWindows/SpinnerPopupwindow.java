/*
 * Shows a focusable popup list of FoodTypeBean items in a SpecialListView. Tapping a row passes
 * its position to the listener and closes the popup. The window wraps its content and has a
 * transparent background.
 */
package com.cylaro.ughealth.popupWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.CustomSpinnerAdapter;
import com.cylaro.ughealth.baseview.SpecialListView;
import com.cylaro.ughealth.bean.FoodTypeBean;
import com.cylaro.ughealth.listener.IOnItemSelectedListener;

import java.util.List;

public class SpinnerPopupwindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context context;
    private int popupWidth;
    private int popupHeight;
    private View parentView;
    private SpecialListView listview;
    private CustomSpinnerAdapter customSpinnerAdapter;
    private List<FoodTypeBean> list;
    private IOnItemSelectedListener iOnItemSelectedListener;

    /**
     * list and the listener are stored before init(), which needs both to build the adapter and to
     * route row clicks.
     */
    public SpinnerPopupwindow(Context context, List<FoodTypeBean> list, IOnItemSelectedListener
            iOnItemSelectedListener) {
        this.context = context;
        this.list = list;
        this.iOnItemSelectedListener = iOnItemSelectedListener;
        init();
    }

    /**
     * The content view must be set before findViewById on it, and the ListView's click handler is
     * this object, so onItemClick below receives the taps.
     */
    private void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        listview = (SpecialListView) view.findViewById(R.id.listview);
        // The adapter is built from the caller's list, so a position reported on click is an index
        // into that same list.
        customSpinnerAdapter = new CustomSpinnerAdapter(context,list);
        listview.setAdapter(customSpinnerAdapter);
        listview.setOnItemClickListener(this);

    }

    /**
     * iOnItemSelectedListener must not be null; it receives the tapped row index, and then the
     * popup closes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        iOnItemSelectedListener.onItemClick(position);
        dismiss();
    }
}
