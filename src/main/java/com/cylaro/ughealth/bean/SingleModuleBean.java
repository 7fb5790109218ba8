/*
 * Wraps one TimeRecordsBean under the field top, stored and returned by reference.
 */
package com.cylaro.ughealth.bean;

public class SingleModuleBean {

   private TimeRecordsBean top;

    public TimeRecordsBean getTop() {
        return top;
    }

    public void setTop(TimeRecordsBean top) {
        this.top = top;
    }
}
