/*
 * Inflates the physical-test layout, shows today's month and day in the time view using the
 * pattern MM月dd日 (for example 03月07日), and hides the turn_time view.
 */
package com.cylaro.ughealth.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.cylaro.ughealth.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PhysicalTestFragment extends Fragment {
    TextView timeTv;
    CheckedTextView checkedTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_physical_test,null);
        timeTv=view.findViewById(R.id.time);
        // SimpleDateFormat uses the default locale and time zone, so the text is the device's
        // local date at the moment the view is created.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        timeTv.setText(sdf.format(Calendar.getInstance().getTime()));
        checkedTextView=view.findViewById(R.id.turn_time);
        checkedTextView.setVisibility(View.GONE);
        return view;
    }
}
