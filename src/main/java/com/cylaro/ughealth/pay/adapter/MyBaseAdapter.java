/*
 * Generic base for list adapters: a subclass supplies the item layout id, builds a holder for a
 * newly inflated item view and fills that holder from one entity. getView stores the holder in the
 * view's tag on first inflation and reads it back on reuse, then hands the holder and entity to
 * displayData.
 */
package com.cylaro.ughealth.pay.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter that inflates item views and reuses them through a view holder.
 *
 * @param <T> item type
 * @param <E> view holder type
 */
public abstract class MyBaseAdapter<T, E extends MyBaseAdapter.BaseViewHolder> extends BaseAdapter {
    protected LayoutInflater inflater;
    protected Context mActivity;
    protected List<T> mData;

    public MyBaseAdapter(@Nullable List<T> data, @NonNull Context activity) {
        mActivity = activity;
        inflater = LayoutInflater.from(activity);
        mData = data;
    }

    @NonNull
    protected View inflateItemView(int position, ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the root layout parameters suited to
        // the parent without attaching it; the list adds the view itself.
        return inflater.inflate(getItemViewLayoutId(), parent, false);
    }

    public int getCount() {
        // A null list counts as empty, so getView is not reached for it.
        return mData != null ? mData.size() : 0;
    }

    public Object getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        E mHolder;
        if (convertView == null) {
            convertView = inflateItemView(position, parent);
            mHolder = getHolder(position, convertView);
            convertView.setTag(mHolder);
        } else {
            // The cast to E is unchecked and relies on every recycled view having been tagged by
            // this method.
            mHolder = (E) convertView.getTag();
        }

        T entity = (T) getItem(position);
        // A null entity skips displayData, which leaves a recycled view showing whatever it last
        // held.
        if (entity != null) {
            displayData(position, mHolder, entity);
        }

        return convertView;
    }

    @LayoutRes
    protected abstract int getItemViewLayoutId();


    /**
     * Creates the view holder for a newly inflated item view.
     */
    @NonNull
    protected abstract E getHolder(int position, View itemView);

    protected abstract void displayData(int position, @NonNull E holder, @NonNull T entity);

    /**
     * The constructor receives the item view but stores nothing; subclasses look up and keep their
     * own child views.
     */
    public abstract static class BaseViewHolder {
        public BaseViewHolder(View itemView) {
        }
    }
}
