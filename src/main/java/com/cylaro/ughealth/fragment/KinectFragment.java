/*
 * Shows a body-feeling questionnaire as a front or back body view for the sex given in the
 * arguments, and opens today's body-feeling report on commit. achieveProgress reads the arguments,
 * shows the front view through setFragment or setFemaleFragment, and wires the flip and commit
 * buttons. Each set method first hides both views of its sex, then either shows an existing view
 * or creates one and adds it to flip_FrameLayout, recording it in currentFragment. Once a view is
 * added it is never removed, so flipping only hides and shows it. isFront and isFemale track which
 * side is up.
 */
package com.cylaro.ughealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.base.BaseFragment;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.reports.activities.ReportExtra;
import com.cylaro.ughealth.reports.activities.SingleReportActivity;
import com.cylaro.ughealth.reports.common.ReportCreator;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.ToastUtils;

/**
 * 体感
 */

public class KinectFragment extends BaseFragment {
    /**
     * Root view inflated in initContentView; initFindView looks up every widget from it, so
     * initContentView must have run first.
     */
    private View view;
    private ImageView flipImageView;
    private FrameLayout flipFrameLayout;
    /**
     * Side showing for the male views: true means front. It starts true because achieveProgress
     * opens the front view.
     */
    private boolean isFront = true;
    /**
     * Female counterpart of isFront: true means the female front view is showing. It also starts
     * true for the same reason.
     */
    private boolean isFemale = true;
    /**
     * Reused for every hide, show and add step; each transaction is committed inside the method
     * that began it.
     */
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private MaleFrontFragment maleFrontFragment;
    private MaleBackFragment maleBackFragment;
    private FemaleFrontFragment femaleFrontFragment;
    private FemaleBackFragment femaleBackFragment;
    private TextView maleTextView;
    private TextView femaleTextView;
    private String qncode;
    private String sex;
    private ModuleItem feel;
    /**
     * Arguments built for the most recently created front or back view; each creation replaces it
     * with a fresh Bundle.
     */
    private Bundle bundle;
    private String userKey;
    /**
     * The view most recently shown by setFragment or setFemaleFragment; the commit check asks it
     * whether anything was filled in.
     */
    private SexKinectFragment currentFragment;
    private TextView commit;
    private ModuleItem point;
    private String markCode;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.kinect_fragment_layout, null);
        return view;
    }

    @Override
    protected void initFindView() {
        flipImageView = (ImageView) view.findViewById(R.id.flip_ImageView);
        flipFrameLayout = (FrameLayout) view.findViewById(R.id.flip_FrameLayout);
        maleTextView = (TextView) view.findViewById(R.id.male_TextView);
        femaleTextView = (TextView) view.findViewById(R.id.female_TextView);
        commit = (TextView) view.findViewById(R.id.commit);
    }

    @Override
    protected void achieveProgress() {
        // This local bundle shadows the field and holds this fragment's own arguments: Sex, feel,
        // markCode and point.
        Bundle bundle = getArguments();
        sex = bundle.getString("Sex");
        feel = (ModuleItem) bundle.getSerializable("feel");
        markCode = bundle.getString("markCode");
        point = (ModuleItem) bundle.getSerializable("point");
        Log.e("========", "======sex=====" + sex);
        // The user key falls back to an empty string when no key has been stored.
        userKey = MyApp.preferences.getString("userKey", "");
        fragmentManager = getActivity().getSupportFragmentManager();
        // Only the exact string male picks the male views. Any other non-null value, such as
        // female, takes the female branch, and a null Sex throws here.
        if (sex.equals("male")) {
            maleTextView.setVisibility(View.VISIBLE);
            femaleTextView.setVisibility(View.GONE);
            setFragment(0, qncode);
        } else {
            femaleTextView.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden label's space in the layout, whereas the male branch uses
            // GONE, which removes it.
            maleTextView.setVisibility(View.INVISIBLE);
            setFemaleFragment(0, qncode);
        }
        // Each tap shows the front or back fragment, building and adding it only the first time,
        // so answers already filled in are kept.
        flipImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sex is read again on each tap, so only the flag for that sex is ever toggled.
                if (sex.equals("male")) {
                    if (isFront) {
                        setFragment(1, qncode);
                        isFront = false;
                    } else {
                        setFragment(0, qncode);
                        isFront = true;
                    }
                } else {
                    if (isFemale) {
                        setFemaleFragment(1, qncode);
                        isFemale = false;
                    } else {
                        setFemaleFragment(0, qncode);
                        isFemale = true;
                    }
                }

            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view now showing is checked. If just the front is filled but the back
                // view is up, the back view's isWrite decides. currentFragment is set by the front
                // view that achieveProgress opens, so in practice it is not null here.
                if (currentFragment != null && !currentFragment.isWrite()) {
                    ToastUtils.showToastShort("请填写至少一项问卷");
                } else {
                    ReportExtra extra = new ReportExtra();
                    // The report covers today's date as formatted by CalendarUtils, as a daily
                    // report of the LiveDiary_BodyFeeling module.
                    extra.setDate(CalendarUtils.formatTodayByDefault());
                    extra.setType(ReportCreator.ReportType.DAILY);
                    extra.setTitle("体感报告");
                    extra.setModule("LiveDiary_BodyFeeling");
                    Intent intent = new Intent(getActivity(), SingleReportActivity.class);
                    intent.putExtra("data", extra);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Hides the female front and back views, whichever have been created.
     */
    private void hideFemaleFragment() {
        // A created view that is not yet attached is skipped by the null checks, so this works
        // before either view exists.
        transaction = fragmentManager.beginTransaction();
        if (femaleFrontFragment != null) {
            transaction.hide(femaleFrontFragment);
        }
        if (femaleBackFragment != null) {
            transaction.hide(femaleBackFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Index 0 shows the front view and 1 the back view, adding each only once; any other index adds
     * nothing but still hides the current ones. The same feel, point and markCode arguments go to each new view.
     */
    private void setFemaleFragment(int index, String qncode) {
        // The hide runs as its own committed transaction before the show or add below, so both
        // views are hidden before one appears.
        hideFemaleFragment();
        transaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0:
                // An already added view is only shown again. The break inside the if skips the
                // creation below, which would otherwise stack a second copy in flip_FrameLayout.
                if (femaleFrontFragment != null) {
                    transaction.show(femaleFrontFragment);
                    currentFragment = femaleFrontFragment;
                    break;
                }
                femaleFrontFragment = new FemaleFrontFragment();
                currentFragment = femaleFrontFragment;
                bundle = new Bundle();
                // The new view receives this fragment's feel, point and markCode under the same
                // keys they were read from.
                bundle.putSerializable("feel", feel);
                bundle.putSerializable("point", point);
                bundle.putString("markCode", markCode);
                femaleFrontFragment.setArguments(bundle);
                transaction.add(R.id.flip_FrameLayout, femaleFrontFragment);
                break;
            case 1:
                if (femaleBackFragment != null) {
                    transaction.show(femaleBackFragment);
                    currentFragment = femaleBackFragment;
                    break;
                }
                femaleBackFragment = new FemaleBackFragment();
                currentFragment = femaleBackFragment;
                bundle = new Bundle();
                bundle.putSerializable("feel", feel);
                bundle.putSerializable("point", point);
                bundle.putString("markCode", markCode);
                femaleBackFragment.setArguments(bundle);
                transaction.add(R.id.flip_FrameLayout, femaleBackFragment);
                break;
        }
        // commitAllowingStateLoss does not throw when the activity has already saved its state,
        // but a change committed then can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Male counterpart of hideFemaleFragment.
     */
    private void hideFragments() {
        transaction = fragmentManager.beginTransaction();
        if (maleFrontFragment != null) {
            transaction.hide(maleFrontFragment);
        }
        if (maleBackFragment != null) {
            transaction.hide(maleBackFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Male counterpart of setFemaleFragment: 0 is front, 1 is back, and each view is added once
     * and shown again on later calls.
     */
    private void setFragment(int index, String qncode) {
        // The same hide-then-show order as setFemaleFragment keeps at most one male view visible
        // after each call.
        hideFragments();
        transaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0:
                if (maleFrontFragment != null) {
                    transaction.show(maleFrontFragment);
                    currentFragment = maleFrontFragment;
                    break;
                }
                maleFrontFragment = new MaleFrontFragment();
                bundle = new Bundle();
                bundle.putSerializable("feel", feel);
                bundle.putSerializable("point", point);
                bundle.putString("markCode", markCode);
                maleFrontFragment.setArguments(bundle);
                transaction.add(R.id.flip_FrameLayout, maleFrontFragment);
                // Here currentFragment is set after the add, while the other cases set it before.
                // Nothing reads it until a later click, so the order makes no difference.
                currentFragment = maleFrontFragment;
                break;
            case 1:
                if (maleBackFragment != null) {
                    transaction.show(maleBackFragment);
                    currentFragment = maleBackFragment;
                    break;
                }
                maleBackFragment = new MaleBackFragment();
                currentFragment = maleBackFragment;
                bundle = new Bundle();
                bundle.putSerializable("feel", feel);
                bundle.putSerializable("point", point);
                bundle.putString("markCode", markCode);
                maleBackFragment.setArguments(bundle);
                transaction.add(R.id.flip_FrameLayout, maleBackFragment);
                break;
        }
        transaction.commitAllowingStateLoss();

    }

}
