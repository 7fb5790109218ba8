/*
 * One serving unit of a food (id, name, quantity, owning food id), carried inside ContentBean's
 * parcel. writeToParcel and the Parcel constructor must keep the same field order and types, int,
 * String, int, int, and CREATOR rebuilds instances for readList.
 */
package com.cylaro.ughealth.activities.tools.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UnitListBean implements Parcelable {

    public int unitID;
    public String unitName;
    public int unitQty;
    public int foodID;

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.unitID);
        dest.writeString(this.unitName);
        dest.writeInt(this.unitQty);
        dest.writeInt(this.foodID);
    }

    public UnitListBean() {
    }

    protected UnitListBean(Parcel in) {
        this.unitID = in.readInt();
        this.unitName = in.readString();
        this.unitQty = in.readInt();
        this.foodID = in.readInt();
    }

    public static final Parcelable.Creator<UnitListBean> CREATOR = new Parcelable.Creator<UnitListBean>() {
        @Override
        public UnitListBean createFromParcel(Parcel source) {
            return new UnitListBean(source);
        }

        @Override
        public UnitListBean[] newArray(int size) {
            return new UnitListBean[size];
        }
    };
}
