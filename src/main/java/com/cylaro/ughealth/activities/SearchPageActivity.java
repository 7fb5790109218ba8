/*
 * Sport search: the typed keyword is sent to liveDiary/search and the matching sports are listed;
 * a row opens LifeSportQuestionActivity for the "date" extra, as SportListActivity does.
 */
package com.cylaro.ughealth.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.activities.LifeSportQuestionActivity;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The result list is rebuilt from each search response. Tapping a row hands that ModuleItem on and
 * closes this screen.
 */
public class SearchPageActivity extends Activity implements View.OnClickListener {

    private EditText searchEt;
    private TextView emptyTv;
    private ListView resultListview;
    /**
     * Replaced by each successful search, and row positions index into it.
     */
    private List<ModuleItem> results = new ArrayList<>();
    /**
     * The day from the "date" extra, forwarded unchanged to the question screen.
     */
    private String calendarDateStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_page);
        calendarDateStr = getIntent().getStringExtra("date");
        findViewById(R.id.back_image).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        searchEt = (EditText) findViewById(R.id.search_et);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        resultListview = (ListView) findViewById(R.id.result_listview);
        resultListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SearchPageActivity.this, LifeSportQuestionActivity.class);
                // The clicked ModuleItem is sent under the key "moudle", spelled as it stands.
                intent.putExtra("moudle", results.get(i));
                // "from" names SportListActivity rather than this screen.
                intent.putExtra("from", "SportListActivity");
                intent.putExtra("date", calendarDateStr);
                startActivity(intent);
                // Finishing here means that pressing back from the question screen skips this
                // page.
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.search_btn:
                // The keyword is trimmed, so one made only of spaces is refused with a toast and
                // no request is sent.
                String keyword = searchEt.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showToastShort("请输入运动名称");
                } else {
                    search(keyword);
                }
                break;
        }
    }

    private void search(String keyword) {
        Call<BaseObjectModel<List<ModuleItem>>> call = NetworkRequest.getInstance().sportSearch(MyApp.getAccesstoken(), keyword);
        new NetUtils<BaseObjectModel<List<ModuleItem>>>(this).enqueue(call, new ResponseCallBack<BaseObjectModel<List<ModuleItem>>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<List<ModuleItem>> model) {
                // On a null response or a nonzero status, the previous results and list stay as
                // they were.
                if (model == null || model.status != 0) {
                    ToastUtils.showToastShort("搜索失败");
                    return;
                }
                // results is replaced before the adapter is built, so row i always maps to
                // results.get(i).
                results = model.data;
                List<String> names = new ArrayList<>();
                for (ModuleItem item : results) {
                    // Each row shows the item's getAppLayoutName text.
                    names.add(item.getAppLayoutName());
                }
                resultListview.setAdapter(new ArrayAdapter<>(SearchPageActivity.this, android.R.layout.simple_list_item_1, names));
                // The empty text is shown only when the search returned no items.
                emptyTv.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }
}
