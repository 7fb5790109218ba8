/*
 * Shows a drop-down popup under an anchor view that lists babies to choose from, plus an add row.
 * The constructor inflates the layout, sizes the window to the anchor's width and wires the
 * listeners; show then places it below the anchor. Picking a different baby reports its position
 * through OnCallBack, and the add row reports through OnAddCallBack. Both are called without null
 * checks, so set them with setonChoose and setonAddChoose before the user can tap.
 */
package com.cylaro.ughealth.babies.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.babies.entities.Baby;
import com.cylaro.ughealth.utils.CommonUtils;

import java.util.List;

public class ChooseBabyWindow extends PopupWindow {
    private List<Baby> babies;
    private View anchor;
    private ChooseBabyAdapter adapter;
    private Long babyID;

    OnCallBack callBack = null;
    OnAddCallBack addcallBack = null;

    /**
     * The anchor supplies both the context and the popup width, so it should already be laid out,
     * since an unmeasured view reports width 0.
     */
    public ChooseBabyWindow(List<Baby> babies, View anchor, Long babyID) {
        this.anchor = anchor;
        this.babies = babies;
        this.babyID = babyID;
        buildView(anchor, anchor.getContext());
    }

    public void buildView(View view, Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.choose_baby_window_layout, null);
        setContentView(contentView);

        setOutsideTouchable(true);
        setFocusable(true);

        setWidth(view.getWidth());
        // The height is 5000 dp in pixels times three, a very large value, so the popup reaches
        // the bottom of the screen. On API 24, show replaces it with a measured value.
        setHeight(CommonUtils.dpToPx(context, 5000) * 3);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        // A touch outside the window dismisses it and is consumed; every other touch passes
        // through to the content.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        ListView choosebabylist = (ListView) contentView.findViewById(R.id.choosebabylist);
        RelativeLayout addbabylayout = (RelativeLayout) contentView.findViewById(R.id.addbabylayout);
        LinearLayout outlayout = (LinearLayout) contentView.findViewById(R.id.outlayout);

        // Tapping the outlayout area closes the popup.
        outlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With more than two babies the add row is hidden: two babies keep it visible, three
        // remove it.
        if (babies.size() > 2) {
            addbabylayout.setVisibility(View.GONE);
        }
        adapter = new ChooseBabyAdapter(context, babies, babyID);

        choosebabylist.setAdapter(adapter);
        choosebabylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the baby that is already selected only dismisses the window. The ids
                // are matched as text, the same way ChooseBabyAdapter marks its rows.
                if (!String.valueOf(babies.get(position).getBabyID()).equals(String.valueOf(babyID))) {
                    callBack.onChoose(position);
                }
                dismiss();
            }
        });
        addbabylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is closed before the add callback runs.
                dismiss();
                addcallBack.onAddChoose();
            }
        });
    }

    public void show() {
        // On API 24 only, the height becomes the screen height minus the anchor's bottom edge in
        // global coordinates. For example, a 1920 px display with the anchor ending at 300 gives
        // 1620.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    public void setonChoose(OnCallBack cBack) {
        callBack = cBack;
    }

    public void setonAddChoose(OnAddCallBack cBack) {
        addcallBack = cBack;
    }


    public interface OnCallBack {
        void onChoose(int position);

    }

    public interface OnAddCallBack {
        void onAddChoose();
    }
}
