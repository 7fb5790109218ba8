/*
 * Builds a vertical report group view in one of two ways. The food-detail constructor inflates a
 * single meal card that lists each food with its quantity and unit. The card also has a taste
 * button that opens an EatTasteDialog for the day's date and the meal type's code, and the card is
 * dropped when there are no foods or a step throws. initData stores the display options and
 * inflates a collapsible control block. createChildView then asks ReportViewCreatorUpgrade for one
 * view per ReportItemData, fills the block's item container and adds the block as the group's
 * child.
 */
package com.cylaro.ughealth.reports.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.EatDetailAdapter;
import com.cylaro.ughealth.baseview.SpecialListView;
import com.cylaro.ughealth.bean.EatDataBean;
import com.cylaro.ughealth.bean.SelectedFoodBean;
import com.cylaro.ughealth.dialog.EatTasteDialog;
import com.cylaro.ughealth.reports.data.ReportGroupData;
import com.cylaro.ughealth.reports.data.ReportItemData;
import com.cylaro.ughealth.reports.views.ReportViewCreatorUpgrade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此LinearLayout中允许添加多项报告数据
 *
 */
public class ReportGroupViewUpgrade extends LinearLayout {
    /**
     * These display options are captured by initData and read by createChildView for every item
     * view. They keep their defaults until initData runs with non-null data.
     */
    private ReportGroupData groupData = null;
    private String header = null;
    private String title = null;
    private boolean isThumbnail = false;
    private boolean isSimple = false;
    private int windowWidth;
    /**
     * Holds the most recently created taste dialog. Its close listener dismisses through this
     * field, so it acts on whichever dialog was created last.
     */
    private EatTasteDialog dialog;
    public ReportGroupViewUpgrade(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Orientation is not set here; initData makes the group vertical before it adds children.
     */
    public ReportGroupViewUpgrade(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportGroupViewUpgrade(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Holds just the meal card; when createEatDetailView returns null, nothing is added and the
     * view stays empty.
     */
    public ReportGroupViewUpgrade(SelectedFoodBean eatdata, Context context, EatDataBean eatDataBean) {
        super(context);
        initEatDetailView(eatdata,  context, eatDataBean);
    }
    private void initEatDetailView(SelectedFoodBean eatdata, Context context, EatDataBean eatDataBean) {

        View eatView = createEatDetailView(getContext(), eatdata, eatDataBean);
        if (eatView != null) {
            addView(eatView);
        }
    }

    /**
     * 返回null表示没有可展示的饮食数据
     */
    public View createEatDetailView(final Context context, final SelectedFoodBean eatdata, final EatDataBean eatDataBean){
        // The layout is inflated without a parent, so its layout params come from whatever
        // container the caller adds it to.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.report_eatdetail_layout, null, false);
        TextView eatDetailText = (TextView) view.findViewById(R.id.eatDetailText);
        // This call and the list lookup sit outside the try, so a failure here propagates to the
        // caller instead of returning null.
        eatDetailText.setText(eatdata.getEatTypeName());
        SpecialListView eatDetaillist = (SpecialListView) view.findViewById(R.id.eatDetaillist);
        try {
            FrameLayout taste_frame = (FrameLayout) view.findViewById(R.id.taste_frame);
            // Every eat type except id 8 shows a clickable taste button; id 8 hides it.
            if (eatdata.getEatTypeID() != 8) {
                taste_frame.setVisibility(VISIBLE);
                taste_frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loop scans all eat types without stopping, so the last entry with a
                        // matching id supplies the code. With no match, code stays null and is
                        // handed to the dialog as null.
                        String code = null;
                        int typeid = eatdata.getEatTypeID();
                        for (int i = 0; i < eatDataBean.getEatTypeList().size(); i++) {
                            if (typeid == eatDataBean.getEatTypeList().get(i).getEatTypeID()) {
                                code = String.valueOf(eatDataBean.getEatTypeList().get(i).getQncode());
                            }
                        }
                        dialog = new EatTasteDialog(context, eatDataBean.getContent().getDate(),code, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }else {
                taste_frame.setVisibility(GONE);
            }
            // An empty food list returns null so that callers can skip the meal.
            if (eatdata.getData().size() > 0) {
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (int i = 0; i < eatdata.getData().size(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("foodname", eatdata.getData().get(i).getFoodName());
                    // Whole quantities print without a decimal point: 2.0f minus its int part 2 is
                    // 0, giving "2", while 2.5f gives "2.5". The unit name is then appended with
                    // no space.
                    float a = eatdata.getData().get(i).getUnitQty();
                    int b = (int) eatdata.getData().get(i).getUnitQty();
                    String c = "";
                    if ((a - b) == 0) {
                        c = c + (int) a;
                    } else {
                        c = c + a;
                    }
                    map.put("foodnum", c + eatdata.getData().get(i).getUnitName());
                    list.add(map);
                }
                // Each map holds one food's name and its formatted quantity, kept in input order.
                EatDetailAdapter adapter = new EatDetailAdapter(context, list);
                eatDetaillist.setAdapter(adapter);
            } else {
                view = null;
            }
        } catch (Exception e){
            e.printStackTrace();
            view = null;
        }
        return view;
    }
    @TargetApi(21)
    public ReportGroupViewUpgrade(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 初始化数据
     * @param groupData 数据
     * @param header 头部标题
     * @param title 支持多次打开时的唯一标志
     * @param isThumbnail 是否缩略显示
     * @param isSimple 是否作为摘要
     * @param module 模块名称
     * @param windowWidth 窗口宽度
     */
    public void initData(ReportGroupData groupData, String header, String title,
                         boolean isThumbnail, boolean isSimple, String module, int windowWidth) {
        // Orientation is set before the null check, so the group is vertical even when there is
        // nothing to show.
        setOrientation(VERTICAL);

        // Null data returns at once and leaves the stored fields and current children unchanged.
        if(groupData == null) {
            return;
        }

        this.groupData = groupData;
        this.header = header;
        this.title = title;
        this.isThumbnail = isThumbnail;
        this.isSimple = isSimple;
        this.windowWidth = windowWidth;

        // The control block is inflated without a parent; createChildView attaches it only after
        // its items are filled.
        View controlView =  LayoutInflater.from(getContext()).inflate(R.layout.report_controll_upgrade_layout, null, false);
        final RelativeLayout controlltitle = (RelativeLayout) controlView.findViewById(R.id.controlltitle);
        TextView controlltext = (TextView) controlView.findViewById(R.id.controlltext);
        final ImageView controllarrow = (ImageView) controlView.findViewById(R.id.controllarrow);
        String controllname = null;
        final LinearLayout controllItemLayout = (LinearLayout) controlView.findViewById(R.id.itemlayout);
        // Without a controll object, the title row is hidden and the items always show. With one
        // whose text is empty, the title row is hidden, the item container keeps its layout
        // visibility, and controllname stays null.
        if(groupData.getControll() != null){
            if(!TextUtils.isEmpty(groupData.getControll().getText())){
                controlltext.setText(groupData.getControll().getText());
                controllname = groupData.getControll().getText();
                // isCollapse picks the starting state: collapsed hides the items behind a right
                // arrow, otherwise the items show under a down arrow.
                if(groupData.getControll().isCollapse()){
                    controllItemLayout.setVisibility(GONE);
                    controllarrow.setBackgroundResource(R.mipmap.arrowright);
                }else{
                    controllItemLayout.setVisibility(VISIBLE);
                    controllarrow.setBackgroundResource(R.mipmap.arrowdown_grey);
                }
            }else{
                controlltitle.setVisibility(GONE);
            }
            // A background value of 1 selects the reportBg color, and any other value gives white.
            // createChildView applies the same rule to each item view.
            if (groupData.getBackground() == 1) {
                controlView.setBackgroundColor(getContext().getResources().getColor(R.color.reportBg));
            } else {
                controlView.setBackgroundColor(Color.WHITE);
            }
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the arrow toggles, switching between VISIBLE and GONE and swapping the icon to
            // match. A container that is INVISIBLE is left as it is.
            controllarrow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(controllItemLayout.getVisibility() == VISIBLE){
                        controllItemLayout.setVisibility(GONE);
                        controllarrow.setBackgroundResource(R.mipmap.arrowright);
                    }else if(controllItemLayout.getVisibility() == GONE){
                        controllItemLayout.setVisibility(VISIBLE);
                        controllarrow.setBackgroundResource(R.mipmap.arrowdown_grey);
                    }
                }
            });
        }else{
            controlltitle.setVisibility(GONE);
            controllItemLayout.setVisibility(VISIBLE);
        }
        // controllname is non-null only when the controll text was non-empty, and it is forwarded
        // to every item view.
        createChildView(controllItemLayout, controlView, module,controllname);
    }

    private void createChildView(LinearLayout controllItemLayout, View controlView, String module, String controllname){
        // Clears earlier children, so a repeated initData call replaces the content instead of
        // stacking it.
        removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (ReportItemData item: groupData.getItems()) {
            // Each item is built from the stored options. The boolean tells the creator whether
            // items are placed inside the control block.
            View view = ReportViewCreatorUpgrade.getInstance().createView(getContext(), item, header, title, groupData.getBackground(),
                    isThumbnail, isSimple,controllItemLayout != null,module,controllname,windowWidth);
            // Items for which the creator returns null are skipped without any placeholder.
            if(view != null) {
                // The creator's own background is overridden afterwards, so the group's background
                // rule always wins.
                if(groupData.getBackground() == 1) {
                    view.setBackgroundColor(getContext().getResources().getColor(R.color.reportBg));
                } else {
                    view.setBackgroundColor(Color.WHITE);
                }
                if(controllItemLayout != null){
                    controllItemLayout.addView(view,layoutParams);
                }else{
                    addView(view, layoutParams);
                }
            }
        }
        // The control block is added after its items, so the group ends up with that one child
        // that holds every item.
        if(controllItemLayout != null){
            addView(controlView, layoutParams);
        }
    }
}
