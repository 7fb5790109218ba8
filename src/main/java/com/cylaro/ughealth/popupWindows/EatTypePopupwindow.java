/*
 * Shows a popup list of EatTypeBean items; tapping a row reports its position to the listener
 * given at construction and closes the popup. The size is set to wrap its content, and the window
 * takes focus.
 */
package com.cylaro.ughealth.popupWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.EatTypeSpinnerPopAdapter;
import com.cylaro.ughealth.bean.EatTypeBean;
import com.cylaro.ughealth.listener.IOnItemSelectedListener;

import java.util.List;

public class EatTypePopupwindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context context;
    private int popupWidth;
    private int popupHeight;
    private View parentView;
    private ListView listview;
    private EatTypeSpinnerPopAdapter eatTypeSpinnerPopAdapter;
    private List<EatTypeBean> list;
    private IOnItemSelectedListener iOnItemSelectedListener;

    /**
     * Fields are assigned before init() because init builds the adapter from list and installs
     * this class as the click handler.
     */
    public EatTypePopupwindow(Context context, List<EatTypeBean> list, IOnItemSelectedListener
            iOnItemSelectedListener) {
        this.context = context;
        this.list = list;
        this.iOnItemSelectedListener = iOnItemSelectedListener;
        init();
    }

    private void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        setFocusable(true);
        // A fully transparent background drawable gives the window a background without any
        // visible fill.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        listview = (ListView) view.findViewById(R.id.listview);
        // The adapter holds the same list object that was passed in, so row positions match the
        // caller's list indices.
        eatTypeSpinnerPopAdapter = new EatTypeSpinnerPopAdapter(context,list);
        listview.setAdapter(eatTypeSpinnerPopAdapter);
        listview.setOnItemClickListener(this);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.getMeasuredWidth();
        view.getMeasuredHeight();
        int width = this.getContentView().getMeasuredWidth();
        int height = this.getContentView().getMeasuredHeight();
    }

    /**
     * The listener must not be null; the position is passed on before the popup closes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        iOnItemSelectedListener.onItemClick(position);
        dismiss();
    }
}
