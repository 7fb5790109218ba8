/*
 * Drives the food search screen's network calls and reports outcomes through OnSearchListener. The
 * constructor takes one object that is both the Context for NetUtils and the listener, captures
 * the access token and stored user key, and immediately starts the request for what everyone is
 * searching. searchFood later sends a query with the same credentials, and each response or
 * failure is mapped to one listener method.
 */
package com.cylaro.ughealth.activities.tools.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cylaro.ughealth.activities.tools.bean.ToolsFoodBean;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.SearchKeywordBean;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;

import java.util.List;

import retrofit2.Call;

public class ToolsSearchModel {

    /**
     * Both credentials are read once at construction, so later token or user changes are not seen
     * by this instance.
     */
    private final String ACCESS_TOKEN;
    private final String USER_KEY;

    @Nullable
    private OnSearchListener onSearchListener;
    private Context context;

    public <T extends Context & OnSearchListener> ToolsSearchModel(@NonNull T onSearchListener) {
        this.ACCESS_TOKEN = MyApp.getAccesstoken();
        // A missing userKey preference becomes the empty string rather than null.
        this.USER_KEY = MyApp.preferences.getString("userKey", "");
        this.onSearchListener = onSearchListener;
        this.context = onSearchListener;

        // Creating the model is enough to start this request; no separate call is needed.
        loadEveryoneSearchData();
    }

    //加载大家都在搜索的数据
    public void loadEveryoneSearchData() {
        Call<BaseListModel<SearchKeywordBean>> call = NetworkRequest.getInstance().everyoneSearch(ACCESS_TOKEN, USER_KEY);
        NetUtils<BaseListModel<SearchKeywordBean>> netUtils = new NetUtils<>(context);
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<SearchKeywordBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<SearchKeywordBean> searchKeywordBeanBaseListModel) {
                // The server's list is forwarded unchanged to the listener, whose parameter is
                // marked nullable.
                List<SearchKeywordBean> data = searchKeywordBeanBaseListModel.getList();
                if (onSearchListener != null) {
                    onSearchListener.loadEveryoneSearch(data);
                }
            }

            @Override
            public void onFailureCallback() {
                if (onSearchListener != null) {
                    onSearchListener.loadEveryoneSearchFailed();
                }
            }
        });
    }

    //加载搜索结果
    public void searchFood(String s) {
        if (s == null) {
            throw new NullPointerException();
        }
        Call<BaseObjectModel<ToolsFoodBean>> call = NetworkRequest.getInstance().searchFood(ACCESS_TOKEN, s, USER_KEY);
        NetUtils<BaseObjectModel<ToolsFoodBean>> netUtils = new NetUtils<>(context);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ToolsFoodBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ToolsFoodBean> toolsFoodBeanBaseObjectModel) {
                if (onSearchListener != null) {
                    if (toolsFoodBeanBaseObjectModel == null) {
                        onSearchListener.loadSearchResultDataNull();
                    } else {
                        // Status 0 alone counts as success, and its data may still be null; any
                        // other status is reported as text, so status 3 reaches
                        // loadSearchResultFailed as "3".
                        if (toolsFoodBeanBaseObjectModel.status == 0) {
                            ToolsFoodBean data = toolsFoodBeanBaseObjectModel.data;
                            onSearchListener.loadSearchResultSuccess(data);
                        } else {
                            onSearchListener.loadSearchResultFailed("" + toolsFoodBeanBaseObjectModel.status);
                        }
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                if (onSearchListener != null) {
                    // A transport failure passes null, which tells it apart from a server status
                    // code.
                    onSearchListener.loadSearchResultFailed(null);
                }
            }
        });
    }

    /**
     * Implemented by the screen; loadSearchResultDataNull covers an empty response body, and
     * loadSearchResultFailed covers both server errors and transport failures.
     */
    public interface OnSearchListener {
        void loadSearchResultSuccess(@Nullable ToolsFoodBean data);

        void loadSearchResultFailed(@Nullable String errorMessage);

        void loadSearchResultDataNull();

        void loadEveryoneSearch(@Nullable List<SearchKeywordBean> data);

        void loadEveryoneSearchFailed();
    }
}
