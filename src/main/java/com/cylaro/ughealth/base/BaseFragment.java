/*
 * Fragment base that builds its view through three abstract steps: create the root view, find
 * child views, then wire up behaviour. The root returned by the first step is kept and handed back
 * to the framework.
 */
package com.cylaro.ughealth.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is stored before the later steps run, so subclasses can search inside it.
        mView=initContentView( inflater, container, savedInstanceState);
        initFindView();
        achieveProgress();
        return mView;
    }

    protected abstract View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initFindView();
    protected abstract void achieveProgress();

    /**
     * Empty hook that subclasses may override.
     */
    public void onActivityResume(){}


}
