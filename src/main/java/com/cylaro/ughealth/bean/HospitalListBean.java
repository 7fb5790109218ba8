/*
 * Holds one questionnaire's name and numeric ID together with a list of dates. Each date is
 * wrapped in the nested DatesBean, which holds a single date string.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

/**
 * Describe：医院软件 问卷接口
 */

public class HospitalListBean {

    /**
     * qnName : 院内血糖仪测量值
     * qnid : 1
     * dates : [{"saveSate":"2017-09-27"},{"saveSate":"2017-09-26"},{"saveSate":"2017-09-24"},{"saveSate":"2017-08-29"}]
     */

    private String qnName;
    private int qnid;
    private List<DatesBean> dates;

    public String getQnName() {
        return qnName;
    }

    public void setQnName(String qnName) {
        this.qnName = qnName;
    }

    public int getQnid() {
        return qnid;
    }

    public void setQnid(int qnid) {
        this.qnid = qnid;
    }

    public List<DatesBean> getDates() {
        return dates;
    }

    public void setDates(List<DatesBean> dates) {
        this.dates = dates;
    }

    /**
     * This DatesBean is a different type from InHospitalDateBean.DatesBean, so the two lists are
     * not interchangeable. Its field is named saveSate to match the sample key, while its
     * accessors are getSaveDate and setSaveDate.
     */
    public static class DatesBean {
        /**
         * saveSate : 2017-09-27
         */

        private String saveSate;

        public String getSaveDate() {
            return saveSate;
        }

        public void setSaveDate(String saveSate) {
            this.saveSate = saveSate;
        }
    }
}
