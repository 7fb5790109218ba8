/*
 * Has the same shape as HospitalListBean: a questionnaire name, its int ID and a list of dates.
 * Here the nested entry's field and its sample key are both saveDate.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

/**
 * Describe： 描述医网联接口
 */

public class InHospitalDateBean {

    /**
     * qnName : 院内血糖仪值
     * qnid : 1
     * dates : [{"saveDate":"2017-09-27"},{"saveDate":"2017-09-26"},{"saveDate":"2017-09-24"},{"saveDate":"2017-08-29"}]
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
     * Each entry holds one date as unparsed text. Comparing or ordering entries needs the caller
     * to parse them, and no code here sorts the list.
     */
    public static class DatesBean {
        /**
         * saveDate : 2017-09-27
         */

        private String saveDate;

        public String getSaveDate() {
            return saveDate;
        }

        public void setSaveDate(String saveDate) {
            this.saveDate = saveDate;
        }
    }
}
