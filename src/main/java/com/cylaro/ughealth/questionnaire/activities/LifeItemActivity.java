/*
 * Shows a two-page questionnaire screen for the modules passed in the starting Intent. A tab strip
 * is bound to the ViewPager, a draggable image overlay opens ExcretionHabitActivity, and a header
 * button starts copying. QuestionniarePager is built over bigMoudle and smallMoudle in that order,
 * so page 0 is bigMoudle and page 1 is smallMoudle. toggleCopyVisible, when called for the visible
 * page, updates the other page and the copy button. turnCopy hands the visible page's module to
 * LifeNoteCopyQuestionActivity with CopyType 1.
 */
package com.cylaro.ughealth.questionnaire.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.baseview.DragView;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.questionnaire.fragment.QuestionniarePager;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.QuestionActivityClose;

public class LifeItemActivity extends QuestionBaseActivtiy implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private QuestionniarePager adapter;
    /**
     * bigMoudle and smallMoudle feed the two pager pages; moudlehabit supplies the markCode for
     * copying and is forwarded to ExcretionHabitActivity.
     */
    private ModuleItem bigMoudle;
    private ModuleItem smallMoudle;
    private ModuleItem moudlehabit;
    private DragView drawView;
    private RelativeLayout rootlayout;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lifeitem);

        bigMoudle= (ModuleItem) getIntent().getSerializableExtra("bigMoudle");
        smallMoudle= (ModuleItem) getIntent().getSerializableExtra("smallMoudle");
        moudlehabit= (ModuleItem) getIntent().getSerializableExtra("moudlehabit");
        initHeader("排泄");
        // The collection is cleared here, and this activity adds itself back at the end of
        // onCreate.
        QuestionActivityClose.clear();
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        pager = (ViewPager) findViewById(R.id.pager);

        // The array order fixes the page indexes (0 is bigMoudle, 1 is smallMoudle), and
        // toggleCopyVisible assumes exactly these two pages.
        adapter = new QuestionniarePager(getSupportFragmentManager(), new ModuleItem[]{bigMoudle,smallMoudle});
        pager.setAdapter(adapter);

        // 4 dp converted to pixels for the current density, for example 8 px at density 2.0,
        // truncated by the int cast.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        pager.addOnPageChangeListener(this);

        tabs.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tabs.setIndicatorColor(Color.parseColor("#41D07D"));
        tabs.setIndicatorHeight(5);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(this);
        // performClick handles the resulting R.id.button clicks by starting the copy screen.
        setButton("复制", this);


        rootlayout= (RelativeLayout) findViewById(R.id.rootlayout);
       drawView=new DragView(this);
        Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.mipmap.excretionhabits);
        int dis= CommonUtils.dpToPx(this,10);
        int y= getWindowManager().getDefaultDisplay().getHeight();
        int x= getWindowManager().getDefaultDisplay().getWidth();
        // The image sits near the bottom-right corner: with a 1080x1920 display, a 120x120 bitmap
        // and dis and the 40 dp term at 30 and 120 px, x = 1080-120-30 = 930 and y =
        // 1920-80-120-160-120 = 1440.
        drawView.setPic(bitmap,x-bitmap.getWidth()-dis,y-80-bitmap.getHeight()-80*2-CommonUtils.dpToPx(this,40));
        rootlayout.addView(drawView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        drawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(LifeItemActivity.this, ExcretionHabitActivity.class);
                intent2.putExtra("bigMoudle", bigMoudle);
                intent2.putExtra("smallMoudle", smallMoudle);
                intent2.putExtra("isExcretion", true);
                intent2.putExtra("moudlehabit", moudlehabit);
                startActivity(intent2);
                // Marks the overlay as no longer shown once the habit screen has been launched.
                drawView.isShow=false;
            }
        });


        QuestionActivityClose.addActivity(this);


        }
    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    /**
     * Only the header button id is handled; any other id does nothing.
     */
    @Override
    public void performClick(View v) {
        switch (v.getId()){
            case R.id.button:
                turnCopy();
                break;

        }
    }
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Acts only when position is the page currently shown: it passes summary to the other of the
     * two pages (0 becomes 1, 1 becomes 0) and applies visible, a View visibility constant, to the
     * copy button. A call for a background page changes nothing.
     */
    public void toggleCopyVisible(int position, String summary, int visible ){
        if (pager.getCurrentItem() == position)
            adapter.refreshItem(position == 0 ? 1 : 0 ,summary);

        if (pager.getCurrentItem() == position)
            findViewById(R.id.button).setVisibility(visible);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Sends the visible page's module, moudlehabit's layout code as markCode and CopyType 1, which
     * makes the copy screen open today's daily report and call finishAll on success instead of
     * returning a result.
     */
    private void turnCopy() {
        Intent intent = new Intent(this, LifeNoteCopyQuestionActivity.class);
        intent.putExtra("moudle", adapter.getContent(pager.getCurrentItem()));
        intent.putExtra("markCode",moudlehabit.getAppLayoutCode());
        intent.putExtra("CopyType",1);
        startActivityForResult(intent,2002);
    }

    /**
     * The super call relays the results of the screens its pages open (popup, table, upload) to
     * them as broadcasts; request 2002 gets no handling, since the CopyType 1 path never sets a
     * result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
