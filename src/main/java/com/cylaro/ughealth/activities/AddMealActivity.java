/*
 * Adds foods to one meal of a day. EatActivity passes the meal's name and id and the day
 * (yyyyMMdd) as "titleName", "eatTypeId" and "currentDateString". The food types come from the
 * server into a SpinnerPopupwindow; the foods of the chosen type are listed page by page, a search
 * lists the foods whose names match, and the favourites tab lists the meal's favourites, all in one
 * MealListviewAdapter (classNo 0 for the lists, 1 for the favourites, which can be removed there).
 * Tapping a food opens AddMealDialog; the amount chosen there is saved for the meal and day, and the
 * "com.magicBeans.eatchange" broadcast (flag true) makes EatActivity reload the day.
 */
package com.cylaro.ughealth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.MealListviewAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.AddFavoriteBean;
import com.cylaro.ughealth.bean.FoodBean;
import com.cylaro.ughealth.bean.FoodContentBean;
import com.cylaro.ughealth.bean.FoodTypeBean;
import com.cylaro.ughealth.bean.SearchFoodBean;
import com.cylaro.ughealth.bean.SearchFoodContentBean;
import com.cylaro.ughealth.bean.UnitBean;
import com.cylaro.ughealth.listener.IOnItemSelectedListener;
import com.cylaro.ughealth.listener.IsSucceededListener;
import com.cylaro.ughealth.listener.OnMealChangeListener;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.popupWindows.SpinnerPopupwindow;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The adapter receives this activity as its listener, so the add, favourite and unfavourite
 * callbacks below run here. The food type popup also receives it and calls onItemClick with the
 * index of the chosen type. Every listing request is asynchronous, and the list that is shown
 * comes from whichever response calls showPage or resetData last.
 */
public class AddMealActivity extends AutoLayoutActivity implements View.OnClickListener, IOnItemSelectedListener, OnMealChangeListener {
    private ImageView backImg;
    private TextView titleTv, foodTypeTv, allTv, favoriteTv, moreTv;
    private EditText searchEt;
    private ListView foodListview;

    /**
     * Read once, when the activity object is created and before onCreate runs, then sent with
     * every request below.
     */
    private String userKey = MyApp.getApp().getUserKey();
    private String titleName;
    /**
     * Defaults to 0 when the extra is missing. Every listing, add and add-favourite request is
     * scoped to this meal.
     */
    private int eatTypeId;
    /**
     * 添加到哪一天，yyyyMMdd
     */
    private String currentDateString;

    /**
     * Replaced by the server's list once the types load. Popup positions index into it, so it must
     * stay the same list the popup was built with.
     */
    private List<FoodTypeBean> foodTypeBeanList = new ArrayList<>();
    /**
     * 当前列出的食物，适配器与它共用同一个列表
     */
    private List<FoodContentBean> foodList = new ArrayList<>();
    private MealListviewAdapter adapter;
    /**
     * Null until the types have loaded, so the type label click checks it before showing the
     * popup.
     */
    private SpinnerPopupwindow spinnerPopupwindow;

    /**
     * Set only by onItemClick. It stays 0 until the first type is selected, and getFood sends it
     * as the category.
     */
    private int foodTypeId;
    /**
     * 已加载到第几页（从1开始）
     */
    private int pageNumber;
    /**
     * 正在列出的搜索词；为null时列出的是当前分类的食物
     */
    private String searchContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_meal);
        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        eatTypeId = intent.getIntExtra("eatTypeId", 0);
        currentDateString = intent.getStringExtra("currentDateString");
        // The extras must be read first, because initView puts titleName in the title and hands
        // currentDateString to the adapter.
        initView();
        // Starts the chain types, then onItemClick(0), then getFood(1), which fills the list when
        // the screen opens.
        getFoodType();
    }

    private void initView() {
        backImg = (ImageView) findViewById(R.id.back_image);
        backImg.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText(titleName);
        foodTypeTv = (TextView) findViewById(R.id.food_type_tv);
        foodTypeTv.setOnClickListener(this);
        searchEt = (EditText) findViewById(R.id.search_et);
        findViewById(R.id.search_btn).setOnClickListener(this);
        allTv = (TextView) findViewById(R.id.all_food_tv);
        allTv.setOnClickListener(this);
        favoriteTv = (TextView) findViewById(R.id.favorite_food_tv);
        favoriteTv.setOnClickListener(this);
        moreTv = (TextView) findViewById(R.id.more_tv);
        moreTv.setOnClickListener(this);
        foodListview = (ListView) findViewById(R.id.food_listview);
        // setFavorite later reads foodList.get(position) for a row. That only finds the right row
        // while the adapter keeps editing this same list in place.
        adapter = new MealListviewAdapter(this, R.layout.meal_listview_layout, foodList, currentDateString, 0, this, false);
        foodListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.food_type_tv:
                // 食物分类加载成功后才能选择
                if (spinnerPopupwindow != null) {
                    // The popup is sized to the label's current width before each showing, so it
                    // drops down exactly under the label.
                    spinnerPopupwindow.setWidth(foodTypeTv.getWidth());
                    spinnerPopupwindow.showAsDropDown(foodTypeTv);
                }
                break;
            case R.id.search_btn:
                // The text is trimmed, so input made only of spaces is refused by searchFood.
                searchFood(searchEt.getText().toString().trim());
                break;
            case R.id.all_food_tv:
                // Clearing the keyword puts the more button back on category paging, and the
                // current category reloads from page 1.
                searchContent = null;
                getFood(1);
                break;
            case R.id.favorite_food_tv:
                getFavorite();
                break;
            case R.id.more_tv:
                // pageNumber is the last page that arrived, so more asks for the next page of
                // whichever listing is active. For example, after page 2 of a search,
                // getSearchFood(3) runs with the stored keyword. The favourites view hides this
                // button, so it is not reached from there.
                if (searchContent == null) {
                    getFood(pageNumber + 1);
                } else {
                    getSearchFood(pageNumber + 1);
                }
                break;
        }
    }

    /**
     * 选择食物分类
     */
    @Override
    public void onItemClick(int position) {
        // position comes from the popup and indexes foodTypeBeanList, the list the popup was built
        // from.
        FoodTypeBean foodTypeBean = foodTypeBeanList.get(position);
        foodTypeId = foodTypeBean.getFoodTypeID();
        foodTypeTv.setText(foodTypeBean.getFoodTypeName());
        // Selecting a type drops any search, so the list and the more button both follow the new
        // category.
        searchContent = null;
        getFood(1);
    }

    /**
     * 获取食物分类，然后列出第一类的食物
     */
    private void getFoodType() {
        Call<BaseListModel<FoodTypeBean>> call = NetworkRequest.getInstance().getFoodType(MyApp.getAccesstoken(), userKey);
        NetUtils<BaseListModel<FoodTypeBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<FoodTypeBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<FoodTypeBean> foodTypeBeanBaseListModel) {
                if (foodTypeBeanBaseListModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else if (foodTypeBeanBaseListModel.status == 0 && foodTypeBeanBaseListModel.getSize() > 0) {
                    // Only a status 0 response with at least one type gets here. Status 0 with an
                    // empty list falls through to the error toast and shows "0错误".
                    foodTypeBeanList = foodTypeBeanBaseListModel.getList();
                    // The popup is created only now, which is what enables the type label click in
                    // onClick.
                    spinnerPopupwindow = new SpinnerPopupwindow(AddMealActivity.this, foodTypeBeanList, AddMealActivity.this);
                    // Selects the first type as if it had been tapped: the label is set, the
                    // search is cleared and page 1 is requested.
                    onItemClick(0);
                } else {
                    ToastUtils.showToastShort(foodTypeBeanBaseListModel.status + "错误");
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    /**
     * 获取当前分类某一页的食物；第1页替换列表，以后各页接在后面
     */
    private void getFood(final int page) {
        // page is final so the callback knows which page this response answers. The category sent
        // is the foodTypeId current when the request is made.
        Call<BaseObjectModel<FoodBean>> call = NetworkRequest.getInstance().getFood(MyApp.getAccesstoken(), eatTypeId, foodTypeId, page, userKey);
        NetUtils<BaseObjectModel<FoodBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<FoodBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<FoodBean> foodBeanBaseObjectModel) {
                if (foodBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else if (foodBeanBaseObjectModel.status == 0) {
                    showPage(foodBeanBaseObjectModel.data.getContent(), page);
                } else {
                    ToastUtils.showToastShort(foodBeanBaseObjectModel.status + "错误");
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    /**
     * Page 1 replaces the adapter's rows and later pages are appended. pageNumber becomes page
     * only here, after a successful response, so a failed request leaves it unchanged and the next
     * more tap asks for the same page again. Example: pageNumber is 2, more is tapped and page 3
     * arrives empty, giving a toast, pageNumber 3 and a hidden more button.
     */
    private void showPage(List<FoodContentBean> foods, int page) {
        // The food listings and the favourites share one adapter, so favourites mode must be
        // switched off before food pages are shown.
        adapter.isFromFavorite(false);
        if (page == 1) {
            adapter.resetData(foods, 0);
            if (foods.size() == 0) {
                ToastUtils.showToastShort("没有找到相关食物");
            }
        } else {
            adapter.update(foods, 0);
            if (foods.size() == 0) {
                ToastUtils.showToastShort("没有更多食物了");
            }
        }
        pageNumber = page;
        // The more button is hidden only when a page comes back empty. Any page with rows keeps it
        // visible.
        moreTv.setVisibility(foods.size() == 0 ? View.GONE : View.VISIBLE);
        // resetData and update change the data, but the list redraws only after this call.
        adapter.notifyDataSetChanged();
    }

    /**
     * 按名称搜索食物
     */
    @Override
    public void searchFood(String searchContent) {
        // An empty keyword returns before searchContent changes, so the previous listing and its
        // paging stay active.
        if (TextUtils.isEmpty(searchContent)) {
            ToastUtils.showToastShort("请输入食物名称");
            return;
        }
        // Stored before the request so that getSearchFood and later more taps use this keyword.
        this.searchContent = searchContent;
        getSearchFood(1);
    }

    private void getSearchFood(final int page) {
        // Reads the searchContent field rather than a parameter, so every page of one search
        // carries the same keyword.
        Call<BaseObjectModel<SearchFoodBean>> call = NetworkRequest.getInstance().searchFood(MyApp.getAccesstoken(), eatTypeId, searchContent, userKey, page);
        NetUtils<BaseObjectModel<SearchFoodBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<SearchFoodBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<SearchFoodBean> searchFoodBeanBaseObjectModel) {
                if (searchFoodBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else if (searchFoodBeanBaseObjectModel.status == 0) {
                    // Each search result is converted so that showPage and the adapter handle one
                    // row type for both listings.
                    List<FoodContentBean> foods = new ArrayList<>();
                    for (SearchFoodContentBean searchFoodContentBean : searchFoodBeanBaseObjectModel.data.getContent()) {
                        foods.add(toFoodContent(searchFoodContentBean));
                    }
                    showPage(foods, page);
                } else {
                    ToastUtils.showToastShort(searchFoodBeanBaseObjectModel.status + "错误");
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    /**
     * 搜索结果转成列表用的食物：标签取第一项，单位名取默认单位的名称
     */
    private FoodContentBean toFoodContent(SearchFoodContentBean searchFoodContentBean) {
        // Copies the shared fields one to one. The unit name and labels need the lookups below.
        FoodContentBean foodContentBean = new FoodContentBean();
        foodContentBean.setFoodID(searchFoodContentBean.getFoodID());
        foodContentBean.setFoodName(searchFoodContentBean.getFoodName());
        foodContentBean.setFoodTypeID(searchFoodContentBean.getFoodTypeID());
        foodContentBean.setCalory(searchFoodContentBean.getCalory());
        foodContentBean.setImgUrl(searchFoodContentBean.getImgUrl());
        foodContentBean.setIsRecommend(searchFoodContentBean.getIsRecommend());
        foodContentBean.setIsCollected(searchFoodContentBean.getIsCollected());
        foodContentBean.setCollectionID(searchFoodContentBean.getCollectionID());
        foodContentBean.setUnitID(searchFoodContentBean.getUnitID());
        foodContentBean.setUnitList(searchFoodContentBean.getUnitList());
        // The unit name is taken from the unit whose id equals the food's unitID. With no match it
        // stays unset, and if several match the last one wins. Example: unitID 2 with units 1 and
        // 2 takes the name of unit 2.
        for (UnitBean unitBean : searchFoodContentBean.getUnitList()) {
            if (unitBean.getUnitID() == searchFoodContentBean.getUnitID()) {
                foodContentBean.setUnitName(unitBean.getUnitName());
            }
        }
        // Null or empty labels leave the field unset. Otherwise only the first label is kept.
        if (searchFoodContentBean.getLabels() != null && searchFoodContentBean.getLabels().size() > 0) {
            foodContentBean.setLabels(searchFoodContentBean.getLabels().get(0));
        }
        return foodContentBean;
    }

    /**
     * 获取这一餐的收藏
     */
    private void getFavorite() {
        // The favourites come in one request with no page number, for this meal only.
        Call<BaseObjectModel<FoodBean>> call = NetworkRequest.getInstance().getFavorite(MyApp.getAccesstoken(), eatTypeId, userKey);
        NetUtils<BaseObjectModel<FoodBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<FoodBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<FoodBean> foodBeanBaseObjectModel) {
                if (foodBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else if (foodBeanBaseObjectModel.status == 0) {
                    List<FoodContentBean> foods = foodBeanBaseObjectModel.data.getContent();
                    // 记下每个收藏在列表里的位置，收藏状态的回调按它找到这一项
                    for (int i = 0; i < foods.size(); i++) {
                        foods.get(i).setOrPosition(i);
                    }
                    if (foods.size() == 0) {
                        ToastUtils.showToastShort("您还没有收藏食物");
                    }
                    // Favourites mode together with classNo 1 lets the adapter treat the rows as
                    // favourites that can be removed.
                    adapter.isFromFavorite(true);
                    adapter.resetData(foods, 1);
                    // The favourites are not paged, so more is hidden. pageNumber and
                    // searchContent are left as they were.
                    moreTv.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToastShort(foodBeanBaseObjectModel.status + "错误");
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    /**
     * 把选好份量的食物加到这一餐
     */
    @Override
    public void addEat(String date, int foodID, float quantity, String unitID, String version, int[] startLocation, int classNo, MealListviewAdapter.HolderClickListener holderClickListener, String imgUrl) {
        // date comes from the caller, not from currentDateString, while the meal sent is this
        // activity's eatTypeId.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().addMeal(MyApp.getAccesstoken(), date, eatTypeId, foodID, quantity, unitID, userKey, version);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else if (baseObjectModel.status == 0) {
                    ToastUtils.showToastShort("添加成功");
                    Intent intent = new Intent();
                    intent.setAction("com.magicBeans.eatchange");
                    intent.putExtra("flag", true);
                    // Sent only after status 0, so the reload is triggered only by an add that was
                    // saved.
                    sendBroadcast(intent);
                } else {
                    ToastUtils.showToastShort(baseObjectModel.status + "错误");
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    @Override
    public void setFavorite(int foodID, final int position, final IsSucceededListener isSucceededListener) {
        // The outcome goes back through isSucceededListener. Status -415 means the food is already
        // a favourite and is shown as a toast.
        Call<BaseObjectModel<AddFavoriteBean>> call = NetworkRequest.getInstance().addFavorite(MyApp.getAccesstoken(), eatTypeId, foodID, userKey);
        NetUtils<BaseObjectModel<AddFavoriteBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<AddFavoriteBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<AddFavoriteBean> addFavoriteBeanBaseObjectModel) {
                if (addFavoriteBeanBaseObjectModel == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                    isSucceededListener.isSucceeded(false);
                } else if (addFavoriteBeanBaseObjectModel.status == 0) {
                    // 记下收藏ID，在同一个对话框里取消收藏时要用
                    foodList.get(position).setCollectionID(addFavoriteBeanBaseObjectModel.data.getCollectionID());
                    // true is reported only after the collection ID has been stored on the row.
                    isSucceededListener.isSucceeded(true);
                } else if (addFavoriteBeanBaseObjectModel.status == -415) {
                    ToastUtils.showToastShort("已收藏");
                } else {
                    ToastUtils.showToastShort(addFavoriteBeanBaseObjectModel.status + "错误");
                    isSucceededListener.isSucceeded(false);
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
                isSucceededListener.isSucceeded(false);
            }
        });
    }

    @Override
    public void cancelFavorite(int collectionID, int position, final IsSucceededListener isSucceededListener, int pageposition) {
        // Unlike setFavorite, there is no toast for a server status here; the result is only
        // passed back.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().cancelFavorite(MyApp.getAccesstoken(), collectionID, userKey);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                // Reports true only for a non-null response with status 0. A null response or any
                // other status reports false.
                isSucceededListener.isSucceeded(baseObjectModel != null && baseObjectModel.status == 0);
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
                isSucceededListener.isSucceeded(false);
            }
        });
    }

    /**
     * 在收藏列表里取消收藏，并把这一项移出列表
     */
    @Override
    public void cancelFavoriteAndRemove(int collectionID, final int position, final List<FoodContentBean> foods) {
        // foods is the list the caller shows, and the row is removed only after the server
        // confirms the cancel.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().cancelFavorite(MyApp.getAccesstoken(), collectionID, userKey);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                if (baseObjectModel != null && baseObjectModel.status == 0) {
                    // The row is removed by index when the reply arrives, so position must still
                    // refer to the same row at that time.
                    foods.remove(position);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToastShort("取消收藏成功");
                } else {
                    // On a null response or a nonzero status the row stays in the list.
                    ToastUtils.showToastShort("取消失败");
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }
}
