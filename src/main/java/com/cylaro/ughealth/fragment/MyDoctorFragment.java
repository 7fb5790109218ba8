/*
 * Shows a list of Instruction entries fetched from the server with the app's access token, in a
 * non-scrolling list under a fixed title, with the back button hidden. initFindView looks up the
 * views and starts the request. The response callback refills myInsList, attaches a new
 * InstrucionAdapter and installs a click listener that opens PicActivity with the tapped position
 * and the server list. A null body, a non-zero status and a network failure each only show a
 * toast.
 */
package com.cylaro.ughealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.PicActivity;
import com.cylaro.ughealth.adapter.InstrucionAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.base.BaseFragment;
import com.cylaro.ughealth.bean.Instruction;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.NoScrollListView;
import com.cylaro.ughealth.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyDoctorFragment extends BaseFragment {

    private View view;
    private ImageView backImageView;
    private TextView titleTextView;
    private NoScrollListView contentList;
    /**
     * Holds the list object returned by the last successful response, and is the list sent to
     * PicActivity on a click.
     */
    private List<Instruction> insList = new ArrayList<>();
    /**
     * The list handed to the adapter; on each success it is cleared and refilled from insList.
     */
    private List<Instruction> myInsList = new ArrayList<>();
    private InstrucionAdapter adapter;


    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params of the root element are not applied;
        // view is kept for initFindView to search.
        view = inflater.inflate(R.layout.find_layout, null);
        return view;
    }

    @Override
    protected void initFindView() {
        titleTextView = (TextView) view.findViewById(R.id.title);
        backImageView = (ImageView) view.findViewById(R.id.back_image);
        contentList = (NoScrollListView) view.findViewById(R.id.contentList);
        // The list is filled only inside the response callback, so myInsList may still be empty
        // when the log below runs.
        getData();
        LogUtil.i("Instruction","myInsList 222 = "+myInsList);
    }

    @Override
    protected void achieveProgress() {
        titleTextView.setText("使用说明");
        backImageView.setVisibility(View.GONE);

    }

    private void getData() {

        // The access token from MyApp is the only request argument.
        Call<BaseListModel<Instruction>> call = NetworkRequest.getInstance().getInstruction(MyApp.getAccesstoken());

        NetUtils<BaseListModel<Instruction>> utils = new NetUtils<>();

        utils.enqueue(call, new ResponseCallBack<BaseListModel<Instruction>>() {


            @Override
            public void onResponseCallback(BaseListModel<Instruction> instructionBaseListModel) {

                if (instructionBaseListModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                } else {
                    // Only status 0 counts as success; any other value is shown raw in a toast.
                    int status = instructionBaseListModel.status;
                    if (status == 0) {

                        // insList is replaced by the server list, and myInsList is refilled from it.
                        // Each successful response replaces its contents, so calling getData twice
                        // still shows every entry once.
                        insList = instructionBaseListModel.getList();

                        myInsList.clear();
                        myInsList.addAll(insList);

                        LogUtil.i("Instruction","insList = "+String.valueOf(insList));

                        LogUtil.i("Instruction","myInsList 111 = "+String.valueOf(myInsList));

                        // Each success builds a new adapter and click listener, replacing the
                        // earlier ones on the same list view.
                        adapter = new InstrucionAdapter(getActivity(), myInsList);

                        contentList.setAdapter(adapter);

                        contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Row positions follow insList order because myInsList was copied
                                // from it; tapping the third row sends position 2 along with the
                                // whole list.
                                Intent intent = new Intent(getActivity(), PicActivity.class);
                                intent.putExtra("position", position);
                                // The cast needs the list object returned by getList to be
                                // Serializable, or it throws ClassCastException when the row is
                                // clicked.
                                intent.putExtra("data", (Serializable) insList);

                                LogUtil.i("insFrag", "insList = " + String.valueOf(insList));
                                LogUtil.i("insFrag", "position = " + position);

                                startActivity(intent);
                            }
                        });

                    } else {
                        ToastUtils.showToastShort("status = " + status);

                    }
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort("网络错误,请检查网络");

            }
        });
    }
}
