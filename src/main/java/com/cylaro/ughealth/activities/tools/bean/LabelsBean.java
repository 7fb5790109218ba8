/*
 * Carries one text field across a Parcel. writeToParcel and the Parcel constructor must handle
 * fields in the same order, so any new field has to go into both at the same place.
 */
package com.cylaro.ughealth.activities.tools.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 食物的标签：suitable 为适用说明。随 ContentBean 一起打包，所以是 Parcelable。
 */
public class LabelsBean implements Parcelable {

    public String suitable;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.suitable);
    }

    public LabelsBean() {
    }

    protected LabelsBean(Parcel in) {
        // Reads back the single string that writeToParcel wrote; it may be null.
        this.suitable = in.readString();
    }

    public static final Parcelable.Creator<LabelsBean> CREATOR = new Parcelable.Creator<LabelsBean>() {
        @Override
        public LabelsBean createFromParcel(Parcel source) {
            return new LabelsBean(source);
        }

        @Override
        public LabelsBean[] newArray(int size) {
            return new LabelsBean[size];
        }
    };
}
