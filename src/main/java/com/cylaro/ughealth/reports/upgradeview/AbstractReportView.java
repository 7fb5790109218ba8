/*
 * Builds one report item as a vertical layout made of an optional title view above an optional
 * chart view. buildView accepts only items whose type string matches getType(), copies its display
 * options into public fields, and then asks the subclass for the title and the chart in that
 * order. Subclasses read those fields, such as background, isSimple and header, while they build,
 * so the fields must be set before the create calls. generatorThumnial renders the stored chart
 * view through its drawing cache, and it returns null until buildView has produced a chart.
 */
package com.cylaro.ughealth.reports.upgradeview;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cylaro.ughealth.reports.data.ReportContentData;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.reports.data.ReportItemData;

public abstract class AbstractReportView<T extends ReportContentData> extends LinearLayout {
    public String titletext;
    public boolean isThumbnail;
    private View content;
    public String header;
    public int background;
    public boolean isSimple;
    public boolean isHaveControl;
    public String module;
    public String controllname;
    private Bitmap thumnial;

    public int windowWidth;

    public AbstractReportView(Context context) {
        super(context);
        // Only this constructor forces vertical stacking and full-width, wrap-height layout
        // params; the three inflation constructors keep whatever the XML attributes or the
        // defaults give.
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
    }

    public AbstractReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AbstractReportView(Context context, AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 模板标识符
     * @return
     */
    public abstract String getType();
    /**
     * 创建标题
     * @param caption
     * @param data
     * @return null 或者标题
     */
    public abstract View createTitleView(ReportItemCaptionData caption, T data);

    /**
     * 生成主体
     *
     * @param data
     * @return
     */
    public abstract View createChartView(T data);

    /**
     * 公用方法，创建主要内容
     * @param itemData
     */
    public void buildView(ReportItemData itemData,String head,String titTxt,int backgroud,boolean IsThumbnail,boolean issimple,boolean ishavecontrol,String objid,String moduletype,int width) {
        // A null item, or an item whose type string differs (for example a "T02" item passed to
        // the "T01" view), leaves this layout empty, and all the fields keep their old values.
        if (itemData == null || !TextUtils.equals(itemData.getType(), getType())) {
            return;
        }
        // These assignments must come before the create calls, because subclass create methods
        // read background, isSimple and header.
        this.isThumbnail = IsThumbnail;
        this.titletext = titTxt;
        this.header = head;
        this.background = backgroud;
        this.isSimple = issimple;
        this.isHaveControl = ishavecontrol;
        this.module = objid;
        this.controllname = moduletype;
        this.windowWidth = width;

        // The unchecked cast depends on the type check above: a matching type string is taken to
        // mean the payload is of class T.
        View title = createTitleView(itemData.getCaption(), (T) itemData.getData());
        content = createChartView((T) itemData.getData());

        // Either part may be null; a null title (for example an empty caption) leaves only the
        // chart.
        if (title != null) {
            addView(title);
        }

        if (content != null) {
            addView(content);
        }
    }


    public Bitmap generatorThumnial() {
        Bitmap bitmap = null;
        if (content == null) {
            return  bitmap;
        }
        // The chart's drawing cache is turned on and built on demand; the bitmap returned belongs
        // to that cache.
        if (thumnial == null || thumnial.isRecycled()) {
            content.setDrawingCacheEnabled(true);
            content.buildDrawingCache();
            bitmap = content.getDrawingCache();
        } else {
            bitmap = thumnial;
        }

        return bitmap;
    }
}
