package com.cylaro.ughealth.adapter;

import android.content.Context;

import com.cylaro.ughealth.R;

import java.util.List;

/**
 * Week-day header over ChooseDateofDayAdapter's 14 days: one day name per cell, in the order given,
 * drawn like the copy screen's week header.
 */
public class ChooseDateofWeekAdapter extends WeekNumAdapter {

    public ChooseDateofWeekAdapter(Context context, List<String> week) {
        super(context, R.layout.weeknum_splistview_layout, week.toArray(new String[week.size()]));
    }
}
