/*
 * Shows the user's points account. The balance comes from the "score" intent extra, and a points
 * record list is fetched from the server with the stored access token and user key and then shown
 * through ScoreListAdapter. onClick routes clicks by view id to the rules screen or the
 * earn-points screen, or closes the activity. The tab pieces work as a set: ScoreTabAdapter holds
 * a task fragment and an exchange fragment, and setupTabIcons and getTabView give each tab a
 * custom view built from the parallel titles and tabIcons arrays by position.
 */
package com.cylaro.ughealth.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.Bean.ScoreBean;
import com.cylaro.ughealth.pay.adapter.ScoreListAdapter;
import com.cylaro.ughealth.pay.fragment.ExchangeFragment;
import com.cylaro.ughealth.pay.fragment.TaskFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * desc: 我的积分
 */
public class ScoreActivity extends FragmentActivity implements View.OnClickListener {

    ImageView backImageView;
    TextView titleTextView;

    TextView scoreHelpTv;
    TextView scoreTv;
    TextView earnTv;
    TextView costTv;
    ViewPager scorePager;
    TabLayout scoreTab;
    ScoreTabAdapter tabAdapter;

    List<ScoreBean> scoreBeanList;
    ScoreListAdapter adapter;
    ListView scoreList;
    /**
     * Index i here, titles[i] and fragment i in ScoreTabAdapter must describe the same tab: 0 is
     * the task list and 1 is points exchange.
     */
    private int[] tabIcons = {R.drawable.selector_task,R.drawable.selector_exchange};
    private String[] titles = {"任务列表","积分兑换"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        initFindView();
        // The balance text is shown exactly as the caller passed it; when the extra is missing,
        // getStringExtra gives null and the view shows empty text.
        scoreTv.setText(getIntent().getStringExtra("score"));
        getScoreList();
    }

    private void initFindView() {
        backImageView = (ImageView) findViewById(R.id.back_ImageView);
        titleTextView = (TextView) findViewById(R.id.title_TextView);

        scoreHelpTv = (TextView) findViewById(R.id.scoreHelpTv);
        scoreTv = (TextView) findViewById(R.id.scoreTv);
        earnTv = (TextView) findViewById(R.id.earnTv);
        costTv = (TextView) findViewById(R.id.costTv);
        scoreList = (ListView) findViewById(R.id.scoreList);

        titleTextView.setText("我的账户");
        backImageView.setOnClickListener(this);
    }

    private void getScoreList() {
        // The token and user key come from MyApp, so they must be set, for example by logging in,
        // before this screen opens.
        Call<BaseListModel<ScoreBean>> call = NetworkRequest.getInstance().getScoreList(MyApp.getAccesstoken(), MyApp.getLoginUserKey());
        NetUtils<BaseListModel<ScoreBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseListModel<ScoreBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ScoreBean> scoreBeanBaseListModel) {
                int status = scoreBeanBaseListModel.status;
                // Only status 0 counts as success; any other status, and onFailureCallback, leave
                // the current list and adapter as they were.
                if (status == 0) {
                    scoreBeanList = scoreBeanBaseListModel.getList();
                    // A new adapter is built on every success instead of updating the old one, so
                    // the list always shows exactly the latest response.
                    adapter = new ScoreListAdapter(ScoreActivity.this, scoreBeanList);
                    scoreList.setAdapter(adapter);
                }
            }

            @Override
            public void onFailureCallback() {
            }
        });

    }

    @Override
    public void onClick(View v) {
        // One listener serves several views; the case is chosen by the clicked view's id, and ids
        // with no case do nothing.
        switch (v.getId()) {
            case R.id.scoreHelpTv:
                Intent intent_help = new Intent(this, ScoreRulesActivity.class);
                startActivity(intent_help);
                break;
            case R.id.earnTv:
                Intent intent_earn = new Intent(this, EarnScoreActivity.class);
                intent_earn.putExtra("score", getIntent().getStringExtra("score"));
                startActivity(intent_earn);
                break;
            case R.id.back_ImageView:
                finish();
                break;
            default:
                break;
        }
    }

    private void setupTabIcons() {
        // getTabAt returns null for an index it does not have, so scoreTab must already hold at
        // least two tabs, for example tabs taken from a pager using ScoreTabAdapter.
        scoreTab.getTabAt(0).setCustomView(getTabView(0));
        scoreTab.getTabAt(1).setCustomView(getTabView(1));
    }

    public View getTabView(int position) {
        // Because the layout is inflated with no parent, layout_ attributes on the root of
        // item_tab are not applied.
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setText(titles[position]);
        ImageView img_title = (ImageView) view.findViewById(R.id.img_title);
        img_title.setImageResource(tabIcons[position]);
        return view;
    }


    /**
     * @Desc: 适配器
     */
    class ScoreTabAdapter extends FragmentPagerAdapter {
        /**
         * Both fragments are created once, in the constructor, and getItem hands back those same
         * instances, so position 0 is always TaskFragment and position 1 is always
         * ExchangeFragment.
         */
        List<Fragment> fragmentList = new ArrayList<>();

        public ScoreTabAdapter(FragmentManager fm) {
            super(fm);
            fragmentList.add(new TaskFragment());
            fragmentList.add(new ExchangeFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read by position, so getCount, which is 2, must never be larger than
            // titles.length, which is also 2.
            return titles[position];
        }
    }
}
