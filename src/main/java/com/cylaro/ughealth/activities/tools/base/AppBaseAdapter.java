package com.cylaro.ughealth.activities.tools.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cylaro.ughealth.pay.adapter.MyBaseAdapter;

import java.util.List;

/**
 * MyBaseAdapter with typed items: getItem returns the item itself, and the data list can be read
 * back or swapped for another one.
 *
 * @param <T> item type
 * @param <H> view holder type
 */
public abstract class AppBaseAdapter<T, H extends MyBaseAdapter.BaseViewHolder> extends MyBaseAdapter<T, H> {

    /**
     * data may be null; getCount then reports zero rows.
     */
    public AppBaseAdapter(@Nullable List<T> data, @NonNull Context activity) {
        super(data, activity);
    }

    @Override
    public T getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Replaces the list (null clears it) and redraws the rows.
     */
    public void resetData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }
}
