package com.cylaro.ughealth.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base list adapter: holds the context, an inflater and the data list; subclasses write getView.
 *
 * @param <T> item type
 */
public abstract class BbaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> datas;

    public BbaseAdapter(Context context, List<T> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    /**
     * Replaces the contents with the given items; the caller redraws with notifyDataSetChanged.
     */
    public void addAll(List<T> list) {
        datas.clear();
        datas.addAll(list);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
