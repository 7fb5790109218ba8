/*
 * Describes one statistics type, system or user-defined, with its name, unit, sum, average and
 * list options and a local checked flag. It can be passed between Android components as a
 * Parcelable whose write order and read order mirror each other.
 */
package com.cylaro.ughealth.activities.quickstatistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StatisticsTypeBean implements Parcelable {

    /**
     * Stored inverted against the boolean: 0 means custom and 1 means not, as set by setIsCustom
     * and tested by isCustom.
     */
    private int isCustom;
    private String name;
    private int typeID;
    private String unit;
    private boolean checked;//本地checked标记
    private boolean issum;
    private boolean isavg;
    private boolean islist;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Exposes the raw int, so 0 here means custom, the opposite of what the name suggests.
     */
    public int isIsCustom() {
        return isCustom;
    }

    /**
     * True only for the raw value 0; any other int, including one read from a parcel, counts as a
     * system type.
     */
    public boolean isCustom() {
        return isCustom == 0;
    }

    public void setIsCustom(boolean isCustom) {
        this.isCustom = isCustom ? 0 : 1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTypeID() {
        return typeID;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


    public StatisticsTypeBean() {
    }

    public boolean isIssum() {
        return issum;
    }

    public void setIssum(boolean issum) {
        this.issum = issum;
    }

    public boolean isIsavg() {
        return isavg;
    }

    public void setIsavg(boolean isavg) {
        this.isavg = isavg;
    }

    public boolean isIslist() {
        return islist;
    }

    public void setIslist(boolean islist) {
        this.islist = islist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, and booleans are written as
        // single bytes 1 or 0.
        dest.writeInt(this.isCustom);
        dest.writeString(this.name);
        dest.writeInt(this.typeID);
        dest.writeString(this.unit);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.issum ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isavg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.islist ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order that writeToParcel wrote, and any nonzero byte becomes true.
     */
    protected StatisticsTypeBean(Parcel in) {
        this.isCustom = in.readInt();
        this.name = in.readString();
        this.typeID = in.readInt();
        this.unit = in.readString();
        this.checked = in.readByte() != 0;
        this.issum = in.readByte() != 0;
        this.isavg = in.readByte() != 0;
        this.islist = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild beans, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<StatisticsTypeBean> CREATOR = new Parcelable.Creator<StatisticsTypeBean>() {
        @Override
        public StatisticsTypeBean createFromParcel(Parcel source) {
            return new StatisticsTypeBean(source);
        }

        @Override
        public StatisticsTypeBean[] newArray(int size) {
            return new StatisticsTypeBean[size];
        }
    };
}
