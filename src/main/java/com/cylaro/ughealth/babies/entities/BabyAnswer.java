/*
 * Models an answer made of Headers, each with a code and two names, and DataList, a list of lists
 * of DataKey entries that each carry a key, a value and a select code. The two nested types are
 * Parcelable, each writing and reading its three strings in one fixed order so instances can
 * travel inside Android bundles and intents; BabyAnswer itself is not Parcelable.
 */
package com.cylaro.ughealth.babies.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BabyAnswer {
    /**
     * Each outer element is itself a list of DataKey entries.
     */
    public ArrayList<List<DataKey>> DataList;
    public ArrayList<BabyHeader> Headers;

    public static class BabyHeader  implements Parcelable{
        public String Code;
        public String Name;
        public String EName;

        /**
         * Reads in the order writeToParcel writes: Code, Name, EName. Changing one order without
         * the other silently swaps values.
         */
        protected BabyHeader(Parcel in) {
            Code = in.readString();
            Name = in.readString();
            EName = in.readString();
        }

        @Override
        public int describeContents() {
            // 0 means the contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Code);
            dest.writeString(Name);
            dest.writeString(EName);
        }

        /**
         * Parcel finds this creator by its public static final name CREATOR to rebuild instances.
         */
        public static final Creator<BabyHeader> CREATOR = new Creator<BabyHeader>() {
            @Override
            public BabyHeader createFromParcel(Parcel in) {
                return new BabyHeader(in);
            }

            @Override
            public BabyHeader[] newArray(int size) {
                return new BabyHeader[size];
            }
        };
    }
    public static class DataKey implements Parcelable {
        public String Key;
        public String Value;
        public String SelectCode;

        /**
         * Must stay in step with writeToParcel: Key, Value, SelectCode. A mismatch swaps the
         * fields without any error.
         */
        protected DataKey(Parcel in) {
            Key = in.readString();
            Value = in.readString();
            SelectCode = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Key);
            dest.writeString(Value);
            dest.writeString(SelectCode);
        }

        /**
         * Rebuilds DataKey instances and arrays from a Parcel for this Parcelable type.
         */
        public static final Creator<DataKey> CREATOR = new Creator<DataKey>() {
            @Override
            public DataKey createFromParcel(Parcel in) {
                return new DataKey(in);
            }

            @Override
            public DataKey[] newArray(int size) {
                return new DataKey[size];
            }
        };
    }
}
