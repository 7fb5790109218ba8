/*
 * Base for add and edit screens. A boolean intent extra picks modify or add mode, which sets the
 * header title built by the subclass and which button group is visible and wired to the click
 * handler.
 */
package com.cylaro.ughealth.babies.activities;

import android.os.Bundle;
import android.view.View;

import com.cylaro.ughealth.R;

public abstract class BabyOperatorActivity extends BabyBaseActivtiy {

    protected boolean isModify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so subclasses must call super.onCreate before relying on isModify.
        isModify = getIntent().getBooleanExtra("operator_modify_extra", false);
    }

   /**
    * Call after setContentView. The layout must contain modify, add, confirm, delete and save.
    */
   public void init(String prefix) {
        initHeader(prefix + getHeaderTitle(isModify));
        initView();
    }

   /**
    * Sets only the header and touches no views, for layouts without the mode button groups.
    */
   public void init() {
      initHeader(getHeaderTitle(isModify));
   }

    private void initView() {
        findViewById(R.id.modify).setVisibility(isModify ? View.VISIBLE : View.GONE);
        findViewById(R.id.add).setVisibility(isModify ? View.GONE : View.VISIBLE);
        if (isModify) {
            findViewById(R.id.confirm).setOnClickListener(this);
            findViewById(R.id.delete).setOnClickListener(this);
        } else {
            findViewById(R.id.save).setOnClickListener(this);
        }
    }

    protected abstract String getHeaderTitle(boolean isModify);

}
