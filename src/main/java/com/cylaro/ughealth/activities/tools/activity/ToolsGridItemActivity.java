/*
 * Runs the food search screen: an empty box shows either the saved search history or the "everyone
 * searches" keywords, and typing shows a live result list. Each edit and the keyboard search
 * action go through ToolsSearchModel, which answers through the OnSearchListener callbacks here.
 * forceShowUnSearchUi is set whenever the idle panels are shown and cleared when a search is sent,
 * so results that arrive after the box was cleared are dropped. Picking a keyword or a result
 * opens ToolsSearchResultActivity, and the idle panels come back on the next resume.
 */
package com.cylaro.ughealth.activities.tools.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.tools.adapter.ToolsListViewAdapter;
import com.cylaro.ughealth.activities.tools.adapter.ToolsStringAdapter;
import com.cylaro.ughealth.activities.tools.base.AbsBaseActivity;
import com.cylaro.ughealth.activities.tools.bean.ContentBean;
import com.cylaro.ughealth.activities.tools.bean.LocalSearchBean;
import com.cylaro.ughealth.activities.tools.bean.ToolsFoodBean;
import com.cylaro.ughealth.activities.tools.model.ToolsSearchModel;
import com.cylaro.ughealth.activities.tools.other.LocalSearchBeanUtil;
import com.cylaro.ughealth.baseview.SpecialGridView;
import com.cylaro.ughealth.bean.SearchKeywordBean;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.List;

public class ToolsGridItemActivity extends AbsBaseActivity implements View.OnClickListener, ToolsSearchModel.OnSearchListener {
    private SpecialGridView everybodySearchGridView;
    private SpecialGridView historySearchGridView;
    /**
     * Holds the "everyone searches" grid; it is one of three panels (this one, secondLinear and
     * foodListView) and at most one of them is visible at a time.
     */
    private LinearLayout firstLinear;
    /**
     * Holds the search history grid.
     */
    private LinearLayout secondLinear;
    private ListView foodListView;
    private ToolsStringAdapter everyoneSearchAdapter;
    private ToolsStringAdapter historySearchAdapter;
    private ToolsListViewAdapter adapter;
    private EditText searchEdit;

    private ToolsSearchModel model;

    /**
     * Keyword list from the last loadEveryoneSearch callback; it may be null or empty, and
     * showEveryOneSearch requests it again in that case.
     */
    private List<SearchKeywordBean> everySearchData;

    private String titleString;

    private boolean first = true; //是不是第一次进入

    /**
     * True while the idle panels should stay on screen; loadSearchResultSuccess ignores results
     * while it is set, which drops late answers for text that has since been cleared.
     */
    private boolean forceShowUnSearchUi;

    /**
     * Counts keyword requests since the last resume and stops retries after five.
     */
    private int searchCount = 0;


    @Override
    protected int bindLayoutId() {
        return R.layout.activity_tools_grid_item;
    }

    @Override
    protected void beforeSetContentView() {
        // Keeps the soft keyboard closed when the screen opens, so the idle panels are seen first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        titleString = getIntent().getStringExtra("title");
        initView();
    }

    private void initView() {
        ImageView backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText(titleString);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Installs the listeners before the views are looked up; both only read searchEdit and
        // model when they fire, and that happens after initView has set them.
        initSearchEt(true);
        everybodySearchGridView = (SpecialGridView) findViewById(R.id.same_search_spgridview);
        firstLinear = (LinearLayout) findViewById(R.id.first_linear);
        secondLinear = (LinearLayout) findViewById(R.id.second_linear);
        foodListView = (ListView) findViewById(R.id.food_listview);
        firstLinear.setVisibility(View.GONE);
        secondLinear.setVisibility(View.GONE);
        foodListView.setVisibility(View.GONE);
        historySearchGridView = (SpecialGridView) findViewById(R.id.search_history_spgridview);
        // The model gets this activity as its OnSearchListener, so every load ends in one of the
        // callbacks below.
        model = new ToolsSearchModel(this);
        showUnSearchUi();
    }

    /**
     * When doAction is false the listeners are still installed but ignore all input.
     */
    private void initSearchEt(final boolean doAction) {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (doAction && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchEdit.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        forceShowUnSearchUi = false;
                        // The text watcher has already searched this text; the keyboard action
                        // sends the same query again, and returning false leaves the action to the
                        // default handling.
                        model.searchFood(keyword.trim());
                    }
                }
                return false;

            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (doAction) {
                    // Searches on every edit with the trimmed text. An emptied box goes back to
                    // the idle panels, and the flag set there makes any answer still in flight be
                    // ignored.
                    if (!TextUtils.isEmpty(s)) {
                        forceShowUnSearchUi = false;
                        model.searchFood(s.toString().trim());
                    } else {
                        //输入为空时，展示两个小格子
                        showUnSearchUi();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
        }
    }

    private void searchFromShortCut(LocalSearchBean item) {
        ToolsSearchResultActivity.start(this, item, "查询结果");
    }

    private void showUnSearchUi() {
        forceShowUnSearchUi = true;
        foodListView.setVisibility(View.GONE);
        secondLinear.setVisibility(View.GONE);
        firstLinear.setVisibility(View.GONE);
        // History takes priority: the keywords panel appears only when LocalSearchBeanUtil reports
        // no saved history.
        if (LocalSearchBeanUtil.getInstance().hasSearchHistory()) {
            showHistorySearch();
        } else {
            showEveryOneSearch();
        }
    }

    @Override
    protected void onResume() {
        // Resets the retry budget so each return to the screen may try up to five keyword loads
        // again.
        searchCount = 0;
        super.onResume();
        // The first resume is skipped because initView has just built the idle UI; later resumes,
        // such as coming back from a result page, rebuild it.
        if (first) {
            first = false;
        } else {
            showUnSearchUi();
        }
    }

    //显示大家都在搜索页面
    private void showEveryOneSearch() {
        // While the keywords are missing this requests them and returns, and the callback calls
        // back in here through showUnSearchUi. If the server keeps returning nothing, requests 1
        // to 5 are sent, the sixth pass finds searchCount at 5 and falls through, and the panel
        // shows with no items.
        if (everySearchData == null || everySearchData.isEmpty()) {
            //数据为空时最多请求5次
            if (searchCount < 5) {
                searchCount++;
                model.loadEveryoneSearchData();
                return;
            }
        }
        firstLinear.setVisibility(View.VISIBLE);
        secondLinear.setVisibility(View.GONE);
        foodListView.setVisibility(View.GONE);
        // The adapter and its click listener are created once; later calls only swap the data.
        if (everyoneSearchAdapter == null) {
            everyoneSearchAdapter = new ToolsStringAdapter(this, LocalSearchBean.asLocalSearchList(everySearchData));
            everybodySearchGridView.setAdapter(everyoneSearchAdapter);
            everybodySearchGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LocalSearchBean item = (LocalSearchBean) everyoneSearchAdapter.getItem(position);
                    if (item != null) {
                        searchFromShortCut(item);
                    }
                }
            });
        } else {
            everyoneSearchAdapter.resetData(LocalSearchBean.asLocalSearchList(everySearchData));
        }
    }

    //显示搜索历史项
    private void showHistorySearch() {
        final List<LocalSearchBean> stringList = LocalSearchBeanUtil.getInstance().getLocalSearchBeanList();
        // An empty history list returns with every panel still hidden, as showUnSearchUi left
        // them.
        if (stringList == null || stringList.isEmpty()) {
            return;
        }
        secondLinear.setVisibility(View.VISIBLE);
        firstLinear.setVisibility(View.GONE);
        foodListView.setVisibility(View.GONE);
        // Same lazy set-up as the keyword grid, fed from the saved local history.
        if (historySearchAdapter == null) {
            historySearchAdapter = new ToolsStringAdapter(this, stringList);
            historySearchGridView.setAdapter(historySearchAdapter);
            historySearchGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LocalSearchBean item = (LocalSearchBean) historySearchAdapter.getItem(position);
                    if (item != null) {
                        searchFromShortCut(item);
                    }
                }
            });
        } else {
            historySearchAdapter.resetData(stringList);
        }
    }


    /**
     * Hides only the idle panels; the caller makes the result list visible.
     */
    private void hideUnSearchUi() {
        firstLinear.setVisibility(View.GONE);
        secondLinear.setVisibility(View.GONE);
    }


    private void showItemDetail(ContentBean item) {
        // Clearing the text below fires afterTextChanged with empty text, which calls
        // showUnSearchUi again and keeps the flag set for any late result.
        ToolsSearchResultActivity.start(this, item, "查询结果");
        //恢复未搜索时的界面并清空输入
        showUnSearchUi();
        searchEdit.setText("");
    }

    @Override
    public void loadEveryoneSearch(@Nullable List<SearchKeywordBean> everySearchData) {
        this.everySearchData = everySearchData;
        // Reshowing the idle UI re-enters showEveryOneSearch, which either shows the new keywords
        // or asks again within the retry limit.
        if (TextUtils.isEmpty(searchEdit.getText())) {
            showUnSearchUi();
        }
    }

    @Override
    public void loadEveryoneSearchFailed() {
        // A failed load takes the same path, so it also uses up one of the five tries.
        if (TextUtils.isEmpty(searchEdit.getText())) {
            showUnSearchUi();
        }
    }

    @Override
    public void loadSearchResultDataNull() {
        showUnSearchUi();
    }

    @Override
    public void loadSearchResultSuccess(@Nullable ToolsFoodBean toolsFoodBean) {
        // Results are dropped when the box has been cleared since the query was sent; see
        // forceShowUnSearchUi.
        if (toolsFoodBean == null) {
            return;
        }
        if (forceShowUnSearchUi) {
            return;
        }
        List<ContentBean> foodContentBeanList = toolsFoodBean.getContent();
        // Only a null content list counts as no match; an empty list is shown as an empty result
        // list.
        if (foodContentBeanList == null) {
            ToastUtils.showToastShort("没有找到相关食物");
        } else {
            hideUnSearchUi();

            //显示结果
            foodListView.setVisibility(View.VISIBLE);
            // The list adapter and its click handler are created on the first result; later
            // results only replace its data.
            if (adapter == null) {
                adapter = new ToolsListViewAdapter(this, foodContentBeanList);
                foodListView.setAdapter(adapter);
                foodListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ContentBean item = (ContentBean) adapter.getItem(position);
                        if (item != null) {
                            showItemDetail(item);
                        }
                    }
                });
            } else {
                adapter.resetData(foodContentBeanList);
            }
        }
    }

    @Override
    public void loadSearchResultFailed(String errorCode) {
        showUnSearchUi();
        // The network toast appears only when no error code is given; with a code, the idle panels
        // come back silently.
        if (TextUtils.isEmpty(errorCode)) {
            ToastUtils.showToastShort("网络错误");
        }
    }
}
