/*
 * Maps a report item's type code to the AbstractReportView subclass that renders it, through one
 * shared factory instance. createView asks createReportClass for a fresh view of the item's type
 * and calls buildView on it with all the display options passed through unchanged. It then returns
 * that same object as a View, since the report view class is itself a View. The result is null
 * when the item data is null or the type code is not one of T01–T33. It is also null for T04 when
 * brief display is requested.
 */
package com.cylaro.ughealth.reports.views;

import android.content.Context;
import android.view.View;

import com.cylaro.ughealth.reports.data.ReportItemData;
import com.cylaro.ughealth.reports.upgradeview.AbstractReportView;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT01;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT02;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT03;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT04;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT05;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT06;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT07;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT08;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT09;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT10;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT11;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT12;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT13;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT14;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT15;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT16;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT17;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT18;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT19;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT20;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT21;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT22;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT23;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT24;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT25;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT26;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT27;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT28;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT29;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT30;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT31;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT32;
import com.cylaro.ughealth.reports.upgradeview.ReportViewT33;

/**
 * 创建报告的 所有子view
 */

public class ReportViewCreatorUpgrade {


    /**
     * Created lazily on the first getInstance call and then reused; the factory holds no other
     * state, so sharing it across callers keeps no per-report data.
     */
    private static ReportViewCreatorUpgrade creator;

    /**
     * A private constructor, so instances can only come from getInstance.
     */
    private ReportViewCreatorUpgrade() {

    }

    /**
     * Returns the shared factory, creating it on the first call; the null check has no locking.
     */
    public static ReportViewCreatorUpgrade getInstance() {
        if (creator == null) {
            creator = new ReportViewCreatorUpgrade();
        }
        return creator;
    }

    /**
     * 创建报告内容的view
     * @param context                   context
     * @param itemData                  每段的数据
     * @param caption                   大标题
     * @param screen                    标题
     * @param background                透传，为1时使用报告背景色
     * @param needbackground            透传给子view
     * @param isJustSmallTitle          是否简略显示
     * @param hasRequestControll        透传给子view
     * @param module                    模块名
     * @param controllname              控件名称
     * @param thumWindowWidth           窗口宽度
     * @return                          最后生成的view
     */
    public View createView(Context context, ReportItemData itemData, String caption, String screen,
                           int background, boolean needbackground, boolean isJustSmallTitle,
                           boolean hasRequestControll, String module, String controllname
            , int thumWindowWidth) {
        View v;
        if (itemData == null) {
            v = null;
        } else {
            // The type must be non-null, because the switch in createReportClass throws
            // NullPointerException on a null String.
            AbstractReportView abstractReportView = createReportClass(context, itemData.getType(),
                    isJustSmallTitle);
            // Both an unknown type and T04 in brief mode arrive here as null, so the caller gets
            // null and should skip the section.
            if (abstractReportView == null) {
                v = null;
            } else {

                // buildView receives every display option unchanged; this factory does not
                // interpret background, needbackground, hasRequestControll, module, controllname
                // or thumWindowWidth.
                abstractReportView.buildView(itemData, caption, screen, background,
                        needbackground, isJustSmallTitle, hasRequestControll, module,
                        controllname, thumWindowWidth);
                // The report view built above is itself the returned View, so no wrapper layout is
                // added.
                v = abstractReportView;

            }
        }

        return v;
    }


    /**
     * Matches the type code exactly and is case-sensitive, so "t01" or " T01" fall to default and
     * return null. Each call builds a new view instance, so views are never shared between report
     * items.
     */
    public AbstractReportView createReportClass(Context context,String type,boolean isJustSmallTitle){
        AbstractReportView reportClass = null;
        switch(type){
            case "T01":
                reportClass = new ReportViewT01(context);
                break;

            case "T02":
                reportClass = new ReportViewT02(context);
                break;

           case "T03":
                reportClass = new ReportViewT03(context);
                break;

         //   简略显示时不创建 T04
            case "T04":
             // When brief display is requested, reportClass stays null, and createView returns
             // null instead of a T04 view.
             if (!isJustSmallTitle){
               reportClass = new ReportViewT04(context);
                 }
                 break;
                 
            case "T05":
                reportClass = new ReportViewT05(context);
                break;
                
            case "T06":
                reportClass = new ReportViewT06(context);
                break;
                
            case "T07":
                reportClass = new ReportViewT07(context);
                break;
                
            case "T08":
                reportClass = new ReportViewT08(context);
                break;
                
            case "T09":
                reportClass = new ReportViewT09(context);
                break;
                
            case "T10":
                reportClass = new ReportViewT10(context);
                break;
                
            case "T11":
                reportClass = new ReportViewT11(context);
                break;
                
            case "T12":
                reportClass = new ReportViewT12(context);
                break;
                
            case "T13":
                reportClass = new ReportViewT13(context);
                break;
                
            case "T14":
                reportClass = new ReportViewT14(context);
                break;
                
            case "T15":
                reportClass = new ReportViewT15(context);
                break;
                
            case "T16":
                reportClass = new ReportViewT16(context);
                break;
                
            case "T17":
                reportClass = new ReportViewT17(context);
                break;
                
            case "T18":
                reportClass = new ReportViewT18(context);
                break;
                
            case "T19":
                reportClass = new ReportViewT19(context);
                break;
                
            case "T20":
                reportClass = new ReportViewT20(context);
                break;
                
            case "T21":
                reportClass = new ReportViewT21(context);
                break;
                
            case "T22":
                reportClass = new ReportViewT22(context);
                break;
                
            case "T23":
                reportClass = new ReportViewT23(context);
                break;
                
            case "T24":
                reportClass = new ReportViewT24(context);
                break;
                
            case "T25":
                reportClass = new ReportViewT25(context);
                break;
                
            case "T26":
                reportClass = new ReportViewT26(context);
                break;
                
            case "T27":
                reportClass = new ReportViewT27(context);
                break;
                
            case "T28":
                reportClass = new ReportViewT28(context);
                break;
                
            case "T29":
                reportClass = new ReportViewT29(context);
                break;
                
            case "T30":
                reportClass = new ReportViewT30(context);
                break;
                
            case "T31":
                reportClass = new ReportViewT31(context);
                break;
                
            // T32 and T33 map to the pie-distribution and joined-tag views, whose getType returns
            // the same codes.
            case "T32":
                reportClass = new ReportViewT32(context);
                break;
                
            case "T33":
                reportClass = new ReportViewT33(context);
                break;
            // Any other code leaves reportClass null, which createView passes on to its caller as
            // a null view.
            default:
                break;

        }
        return reportClass;
    }



}
