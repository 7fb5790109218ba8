/*
 * Shows a list of the sub-modules of one sport module, passed in through the Intent, and opens the
 * questionnaire screen for the one the user taps. On creation it reads the module and the context
 * extras, wires the views and asks LayoutManager to refresh that module's layout. When the refresh
 * finishes, LayoutManager calls back onRefreshComplete. That method reads the cached layout for
 * the same layout code and fills the list with the visible sub-modules, sorted by their sort
 * value. The tapped item's module, plus markCode, date and hasReport, are forwarded to
 * LifeSportQuestionActivity.
 */
package com.cylaro.ughealth.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.SportListviewAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.baseview.SpecialListView;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutManager;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.OnRefreshLayoutListener;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.questionnaire.activities.LifeSportQuestionActivity;
import com.cylaro.ughealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

public class SportListActivity extends Activity implements View.OnClickListener, OnRefreshLayoutListener {
    private ImageView backImg;
    private TextView titleTv;
    private SpecialListView sportListview;
    private ModuleItem moudle;
    private Moudle layoutMoudle;
    private SportListviewAdapter adapter;
    private String markCode;
    private String calendarDateStr;

    private boolean hasReport; //是否有体测数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_list);
        // These extras are only kept here and passed on unchanged to the next screen on an item
        // click; nothing in this class reads their values.
        hasReport = getIntent().getBooleanExtra("hasReport",false);
        moudle = (ModuleItem) getIntent().getSerializableExtra("moudle");
        markCode = (String) getIntent().getSerializableExtra("markCode");
        calendarDateStr = getIntent().getStringExtra("date");
        // Without a module there is no layout code to request, so the activity only shows a toast
        // and wires no views, not even the back button.
        if (moudle == null) {
            Toast.makeText(SportListActivity.this,"module数据为空",Toast.LENGTH_SHORT).show();
        } else {
            initview();
        }
    }

    private void initview() {
        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText(moudle.getAppLayoutName());
        sportListview = (SpecialListView) findViewById(R.id.sport_listview);
        // The adapter field is read here, so a click can only be handled after initView has
        // created the adapter, which happens once a refresh completes.
        sportListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Moudle click = (Moudle) adapter.getItem(i);
                Intent intent = new Intent(SportListActivity.this, LifeSportQuestionActivity.class);
                LogUtil.i("SportListActivity","calendarDateStr = " + calendarDateStr);
                intent.putExtra("moudle", new ModuleItem(click));
                intent.putExtra("from","SportListActivity");
                intent.putExtra("markCode",markCode);
                intent.putExtra("date", calendarDateStr);
                intent.putExtra("hasReport",hasReport);
                startActivity(intent);
                // The list screen finishes itself, so going back from the questionnaire does not
                // return to this list.
                finish();
            }
        });
        achieveProgress();
    }

    /**
     * Builds the layout request from the module's relative URL, the access token, the user key and
     * the last number LayoutManager holds for this layout code. LayoutManager runs the request and
     * reports back through this activity's OnRefreshLayoutListener methods.
     */
    private void achieveProgress() {
        Call<BaseObjectModel<Layout>> call = NetworkRequest.getInstance().getLayout(
                NetworkRequest.url("http://api.example/api/V2.0/") + moudle.getUrl(), MyApp.getAccesstoken(), LayoutManager.getManager().getLastNo(moudle.getAppLayoutCode()),MyApp.getApp().getUserKey());
        LayoutManager.getManager().refreshLayout(this, call, moudle.getAppLayoutCode(), this);
        LogUtil.i("SportListA","url = http://api.example/api/V2.0/" + moudle.getUrl());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
        }
    }

    @Override
    public void onRefreshComplete(Layout layout) {
        // The layout argument is ignored; the data is read back from LayoutManager's store by
        // layout code. If nothing is stored, layoutMoudle keeps its previous value, which is null
        // on the first refresh.
        Layout data = LayoutManager.getManager().getLayout(moudle.getAppLayoutCode());
        if (data != null) {
            layoutMoudle = data.getMoudleData();
        }
        initView();
    }

    @Override
    public void onRefreshFilure() {

    }

    /**
     * Not the same method as initview above, which differs only in case: initview wires the views
     * and starts the request, and this one builds the adapter once data has arrived.
     */
    private void initView() {
        if (layoutMoudle == null) {
            Toast.makeText(SportListActivity.this,"数据加载异常",Toast.LENGTH_SHORT).show();
        } else {
            adapter = new SportListviewAdapter(SportListActivity.this,R.layout.sport_listview_layout,getUsableMoudle(layoutMoudle.getMoudles()));
            sportListview.setAdapter(adapter);
        }
    }


    /**
     * Returns null for a null list; otherwise returns a new list and leaves the input unchanged.
     */
    private List<Moudle> getUsableMoudle(List<Moudle> moudles) {
        if (moudles == null) {
            return null;
        }
        List<Moudle> usableMoudle = new ArrayList<Moudle>();
        Moudle temp;
        for (int i = 0; i < moudles.size(); i++) {
            temp = moudles.get(i);
            // A visibility value of 0 hides the module; any other value keeps it.
            if (temp.getAppLayoutVisible() == 0) {
                continue;
            } else {
                usableMoudle.add(temp);
            }
        }
        // Sorts in ascending order of sort value, so sort values 3, 1, 2 give the order 1, 2, 3.
        Collections.sort(usableMoudle, new Comparator<Moudle>() {
            @Override
            public int compare(Moudle lhs, Moudle rhs) {
                return lhs.getAppLayoutSort() - rhs.getAppLayoutSort();
            }
        });
        return usableMoudle;
    }
}
