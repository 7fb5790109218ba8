package com.cylaro.ughealth.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * A meal's taste answers in the eat taste dialog: each row the question ("key") on the left and the
 * answer ("values") on the right, drawn like the eat report's food rows.
 */
public class EatTasteAdapter extends EatDetailAdapter {

    public EatTasteAdapter(Context context, List<Map<String, Object>> datas) {
        super(context, datas, "key", "values");
    }
}
