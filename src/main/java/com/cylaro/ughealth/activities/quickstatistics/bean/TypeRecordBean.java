/*
 * Holds one statistics type's records for display: its name, unit, average and sum as strings,
 * which of sum, average and list to show, and the list of individual data entries. Both the record
 * and its nested entry class are Parcelables. Each writes and reads its fields in a fixed,
 * mirrored order, so a record and its entries can be passed between Android components.
 */
package com.cylaro.ughealth.activities.quickstatistics.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class TypeRecordBean implements Parcelable {

    /**
     * Average, sum and entry amounts are kept as strings, and nothing here parses or computes
     * them.
     */
    private String typeAvg;
    private String typeID;
    private String typeName;
    private String typeSum;
    private String typeUnit;
    private List<TypeDataBean> typeDatas;
    private boolean isAvg;
    private boolean isList;
    private boolean isSum;

    /**
     * A record counts as empty when it has no entries (a null or empty list) or no name (null or
     * an empty string). So a named type with zero entries is empty, and so is a nameless one that
     * has data.
     */
    public boolean isEmpty() {
        return typeDatas == null || typeDatas.isEmpty() || TextUtils.isEmpty(typeName);
    }

    public boolean isAvg() {
        return isAvg;
    }

    public void setAvg(boolean avg) {
        isAvg = avg;
    }

    public boolean isList() {
        return isList;
    }

    public void setList(boolean list) {
        isList = list;
    }

    public boolean isSum() {
        return isSum;
    }

    public void setSum(boolean sum) {
        isSum = sum;
    }

    public String getTypeAvg() {
        return typeAvg;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public void setTypeAvg(String typeAvg) {
        this.typeAvg = typeAvg;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeSum(String typeSum) {
        this.typeSum = typeSum;
    }

    public String getTypeSum() {
        return typeSum;
    }

    public String getTypeUnit() {
        return typeUnit;
    }

    public void setTypeUnit(String typeUnit) {
        this.typeUnit = typeUnit;
    }


    public List<TypeDataBean> getTypeDatas() {
        return typeDatas;
    }

    public void setTypeDatas(List<TypeDataBean> typeDatas) {
        this.typeDatas = typeDatas;
    }

    public TypeRecordBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three flags go first as bytes 1 or 0, then the five strings, then the entry list.
        // The Parcel constructor must read in this same order or the fields shift.
        dest.writeByte(this.isAvg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isList ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSum ? (byte) 1 : (byte) 0);
        dest.writeString(this.typeAvg);
        dest.writeString(this.typeID);
        dest.writeString(this.typeName);
        dest.writeString(this.typeSum);
        dest.writeString(this.typeUnit);
        // A null entry list is written as a null marker, which createTypedArrayList reads back as
        // null, so isEmpty still treats the record as empty.
        dest.writeTypedList(this.typeDatas);
    }

    protected TypeRecordBean(Parcel in) {
        // Any nonzero byte reads as true.
        this.isAvg = in.readByte() != 0;
        this.isList = in.readByte() != 0;
        this.isSum = in.readByte() != 0;
        this.typeAvg = in.readString();
        this.typeID = in.readString();
        this.typeName = in.readString();
        this.typeSum = in.readString();
        this.typeUnit = in.readString();
        // Entries are rebuilt through TypeDataBean.CREATOR, which reads each entry's four strings.
        this.typeDatas = in.createTypedArrayList(TypeDataBean.CREATOR);
    }

    public static final Parcelable.Creator<TypeRecordBean> CREATOR = new Parcelable.Creator<TypeRecordBean>() {
        @Override
        public TypeRecordBean createFromParcel(Parcel source) {
            return new TypeRecordBean(source);
        }

        @Override
        public TypeRecordBean[] newArray(int size) {
            return new TypeRecordBean[size];
        }
    };

    /**
     * One data entry of a record: amount, id, other and time, all strings, parceled in that order.
     */
    public static class TypeDataBean implements Parcelable {

        private String amount;
        private String id;
        private String other;
        private String time;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order amount, id, other, time must match the Parcel constructor below.
            dest.writeString(this.amount);
            dest.writeString(this.id);
            dest.writeString(this.other);
            dest.writeString(this.time);
        }

        public TypeDataBean() {
        }

        protected TypeDataBean(Parcel in) {
            this.amount = in.readString();
            this.id = in.readString();
            this.other = in.readString();
            this.time = in.readString();
        }

        /**
         * Lets the outer record's createTypedArrayList build each entry from the Parcel.
         */
        public static final Parcelable.Creator<TypeDataBean> CREATOR = new Parcelable.Creator<TypeDataBean>() {
            @Override
            public TypeDataBean createFromParcel(Parcel source) {
                return new TypeDataBean(source);
            }

            @Override
            public TypeDataBean[] newArray(int size) {
                return new TypeDataBean[size];
            }
        };
    }
}
