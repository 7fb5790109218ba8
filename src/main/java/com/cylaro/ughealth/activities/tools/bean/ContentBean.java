/*
 * Food record received from the server and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair that must stay in step: every field is
 * written and then read in the same order and with the same type, and the nested labels object and
 * unit list travel inside the same parcel. CREATOR is the entry point Android uses to rebuild
 * instances from a parcel.
 */
package com.cylaro.ughealth.activities.tools.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ContentBean implements Parcelable {

    public String suitable;
    public int labelType;
    public int foodID;
    public int foodTypeID;
    public int unitID;
    public int orderID;
    public int isRecommend;
    public int isEnable;
    public int isCollected;
    public String unitName;
    public String foodName;
    public String foodCode;
    public String foodRename;
    public String foodFirstName;
    public String eatTypeID;
    public String foodCurrent;//当量
    public String foodRemark;
    public String calory;
    public String imgUrl;
    public String createDate;
    /**
     * Nutrient amounts are kept as strings; ElementBean.asList parses energy, carbohydrate,
     * protein, fat and ca to doubles, so they must hold numeric text when that list is built.
     */
    public String ca;//钙
    public String energy;//热量
    public String protein;//蛋白质
    public String fat;//脂肪
    public String carbohydrate;//碳水化合物
    public LabelsBean labels;
    public List<UnitListBean> unitList;


    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: adding, removing or reordering a field needs the same
        // change in ContentBean(Parcel), or every later value is read into the wrong field.
        dest.writeString(this.suitable);
        dest.writeInt(this.labelType);
        dest.writeInt(this.foodID);
        dest.writeInt(this.foodTypeID);
        dest.writeInt(this.unitID);
        dest.writeInt(this.orderID);
        dest.writeInt(this.isRecommend);
        dest.writeInt(this.isEnable);
        dest.writeInt(this.isCollected);
        dest.writeString(this.unitName);
        dest.writeString(this.foodName);
        dest.writeString(this.foodCode);
        dest.writeString(this.foodRename);
        dest.writeString(this.foodFirstName);
        dest.writeString(this.eatTypeID);
        dest.writeString(this.foodCurrent);
        dest.writeString(this.foodRemark);
        dest.writeString(this.calory);
        dest.writeString(this.imgUrl);
        dest.writeString(this.createDate);
        dest.writeString(this.ca);
        dest.writeString(this.energy);
        dest.writeString(this.protein);
        dest.writeString(this.fat);
        dest.writeString(this.carbohydrate);
        // writeParcelable records the object's class with it, so readParcelable can recreate
        // LabelsBean using that class's loader.
        dest.writeParcelable(this.labels, flags);
        dest.writeList(this.unitList);
    }

    public ContentBean() {
    }

    protected ContentBean(Parcel in) {
        this.suitable = in.readString();
        this.labelType = in.readInt();
        this.foodID = in.readInt();
        this.foodTypeID = in.readInt();
        this.unitID = in.readInt();
        this.orderID = in.readInt();
        this.isRecommend = in.readInt();
        this.isEnable = in.readInt();
        this.isCollected = in.readInt();
        this.unitName = in.readString();
        this.foodName = in.readString();
        this.foodCode = in.readString();
        this.foodRename = in.readString();
        this.foodFirstName = in.readString();
        this.eatTypeID = in.readString();
        this.foodCurrent = in.readString();
        this.foodRemark = in.readString();
        this.calory = in.readString();
        this.imgUrl = in.readString();
        this.createDate = in.readString();
        this.ca = in.readString();
        this.energy = in.readString();
        this.protein = in.readString();
        this.fat = in.readString();
        this.carbohydrate = in.readString();
        this.labels = in.readParcelable(LabelsBean.class.getClassLoader());
        // A fresh list is created before readList fills it, so unitList is non-null after
        // unparcelling; the UnitListBean class loader lets readList rebuild its elements.
        this.unitList = new ArrayList<>();
        in.readList(this.unitList, UnitListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ContentBean> CREATOR = new Parcelable.Creator<ContentBean>() {
        @Override
        public ContentBean createFromParcel(Parcel source) {
            return new ContentBean(source);
        }

        @Override
        public ContentBean[] newArray(int size) {
            return new ContentBean[size];
        }
    };
}
