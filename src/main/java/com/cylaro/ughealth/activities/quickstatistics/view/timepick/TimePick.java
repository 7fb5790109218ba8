/*
 * Declares a time picker contract that can be shown or hidden and reports the chosen hour, minute
 * and formatted time.
 */
package com.cylaro.ughealth.activities.quickstatistics.view.timepick;

public interface TimePick {
    interface OnHourMinutesSelectedListener{
        void onTimeSelected(int hourOfDay,int minute,String formateTime);
    }
    void show();
    void hide();


}
