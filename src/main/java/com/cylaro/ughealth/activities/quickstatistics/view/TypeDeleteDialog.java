/*
 * Shows statistics types in a selectable grid and deletes the selected ones on the server. Confirm
 * with nothing selected shows a toast and keeps the dialog open. Otherwise the dialog closes, the
 * selected type IDs are sent as a JSON array in one request, and the outcome goes to
 * OnDeleteListener. Close and touching outside only dismiss.
 */
package com.cylaro.ughealth.activities.quickstatistics.view;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.quickstatistics.adapter.QuickStatisticsTypeAdapter;
import com.cylaro.ughealth.activities.quickstatistics.bean.StatisticsTypeBean;
import com.cylaro.ughealth.activities.tools.base.BaseDialog;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TypeDeleteDialog extends BaseDialog implements View.OnClickListener {

    private GridView gridView;
    private QuickStatisticsTypeAdapter adapter;

    private static final String ACCESS_TOKEN = MyApp.getAccesstoken();
    private static final String USER_KEY = MyApp.getLoginUserKey();

    private OnDeleteListener onDeleteListener;

    public TypeDeleteDialog(Activity context, List<StatisticsTypeBean> data) {
        super(context, R.style.dialogTheme);
        setContentView(R.layout.dialog_statistics_type_delete);
        setCanceledOnTouchOutside(true);
        gridView = (GridView) findViewById(R.id.delete_grid);
        adapter = new QuickStatisticsTypeAdapter(data, context);
        // In selection mode the adapter tracks ticked items, which getSelectedData later returns.
        adapter.setSelectable(true);
        gridView.setAdapter(adapter);

        findViewById(R.id.delete_confirm).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;

            case R.id.delete_confirm:
                deleteConfirm();
                break;
        }
    }

    private void deleteConfirm() {
        List<StatisticsTypeBean> selectedData = adapter.getSelectedData();
        if (selectedData.isEmpty()) {
            ToastUtils.show("请选择自定义名称", getContext());
        } else {
            // Dismissed before the request starts, so listener callbacks arrive after the dialog
            // is gone.
            dismiss();
            delete(selectedData);
        }
    }

    private void delete(List<StatisticsTypeBean> selectedData) {
        List<DeleteType> deleteTypes = new ArrayList<>();
        for (StatisticsTypeBean typeBean : selectedData) {
            DeleteType type = new DeleteType(typeBean.getTypeID());
            deleteTypes.add(type);
        }
        // Gson writes each DeleteType with its typeID field, so IDs 3 and 7 become
        // [{"typeID":3},{"typeID":7}].
        String types = new Gson().toJson(deleteTypes);
        // The token and user key are read from MyApp at the time of this call.
        Call<BaseObjectModel<Object>> call = NetworkRequest.getInstance().deleteType(MyApp.getAccesstoken(), MyApp.getLoginUserKey(), types);
        NetUtils<BaseObjectModel<Object>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<Object>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<Object> result) {
                // With no listener set, the response is dropped without notice.
                if (onDeleteListener != null) {
                    // Only a non-null result with status 0 counts as success. A null result or any
                    // other status is reported as a failure.
                    if (result != null && result.status == 0) {
                        onDeleteListener.onDeleteSuccess();
                    } else {
                        onDeleteListener.onDeleteFailed();
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                // Request failures reach the listener the same way as a rejected response.
                if (onDeleteListener != null) {
                    onDeleteListener.onDeleteFailed();
                }
            }
        });
    }


    public void setOnDeleteListener(OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    public interface OnDeleteListener {
        void onDeleteSuccess();

        void onDeleteFailed();
    }

    /**
     * Exists only to give each serialized entry a typeID field.
     */
    private static class DeleteType {

        int typeID;

        public DeleteType(int typeID) {
            this.typeID = typeID;
        }
    }
}
