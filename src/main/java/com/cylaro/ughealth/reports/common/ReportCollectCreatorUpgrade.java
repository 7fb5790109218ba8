/*
 * Turns a report's groups into group views and hands each view to a caller-supplied callback. One
 * shared creator is obtained through getCreator. createReports wraps the data, thumbnail flag and
 * callback in an entity whose isCheck rejects null data, then builds one ReportGroupViewUpgrade
 * per group that has items.
 */
package com.cylaro.ughealth.reports.common;

import android.content.Context;
import android.view.View;

import com.cylaro.ughealth.reports.data.ReportData;
import com.cylaro.ughealth.reports.data.ReportGroupData;

public class ReportCollectCreatorUpgrade {


    /**
     * Set lazily by getCreator and stays null until the first call.
     */
    public static ReportCollectCreatorUpgrade creator;

    private ReportCollectCreatorUpgrade(){}

    public static ReportCollectCreatorUpgrade getCreator(){

        if (creator == null){
            creator = new ReportCollectCreatorUpgrade();
        }

        return creator;
    }

    public void createReports(Context context, ReportData data, boolean isThumbnail, OnReportCreatorCallback callback, String module){

        ReportCreateEntity entity = new ReportCreateEntity(data,isThumbnail,callback);

        // With null data, isCheck calls onReportFinish and the loop is skipped. When data is
        // present, onReportFinish is never called here.
        if (entity.isCheck()){

            for (ReportGroupData groupData : data.getGroups()) {

                // Groups whose item list is null or empty produce no view, so the callback may
                // fire fewer times than there are groups.
                if (groupData.getItems()!=null && groupData.getItems().size()!=0){
                    ReportGroupViewUpgrade reportGroupView = new ReportGroupViewUpgrade(context);

                    reportGroupView.initData(groupData,data.getHeader(),data.getTitle(),isThumbnail, data.isSimple(), module,0);

                    entity.getCallback().onReportCreator(reportGroupView);
                }

            }



        }

    }

    private class ReportCreateEntity {
        private ReportData reportData;
        private boolean isThumbnail;
        private OnReportCreatorCallback callback;

        public ReportCreateEntity(ReportData reportData, boolean isThumbnail, OnReportCreatorCallback callback) {
            this.reportData = reportData;
            this.isThumbnail = isThumbnail;
            this.callback = callback;
        }

        public ReportData getReportData() {
            return reportData;
        }

        public boolean isThumbnail() {
            return isThumbnail;
        }

        public OnReportCreatorCallback getCallback() {
            return callback;
        }

        /**
         * Has a side effect: when the report data is null it notifies the callback's finish method
         * and returns false.
         */
        public boolean isCheck(){

            boolean check = reportData != null;

            if (!check){
                notifyReportCallback();
            }

            return check;
        }

        private void notifyReportCallback() {
            if (callback != null){
                callback.onReportFinish();
            }
        }
    }

    /**
     * onReportCreator receives each built group view in group order.
     */
    public interface OnReportCreatorCallback{
        public void onReportCreator(View reportView);
        public void onReportFinish();
    }

}
