/*
 * Shows the details of one order. onStart puts the order number and status from three static
 * fields into the views that onCreateView found, then requests that order's details. Only a
 * status-0 response is used: it fills in the product name and price, loads the small image from a
 * trimmed base URL plus the image path, and builds the picture list from detail entries that look
 * like jpg or png files. onCreateView runs before onStart, so the views exist before the callback
 * writes to them.
 */
package com.cylaro.ughealth.pay.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.Bean.OrderDetailBean;
import com.cylaro.ughealth.pay.adapter.PicDetailAdapter;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.NoScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/*
*
* 各部分详细信息的fragment
*
* */
@SuppressLint("ValidFragment")
public class OrderPartFragment extends Fragment {

    private String TAG = "OrderPartFragment";

    protected boolean isCreate=false;

    private TextView orderNumF;
    private TextView orderStatusF;
    private TextView itemNameF;
    private TextView itemPriceF;
    private ImageView orderImageF;
    private NoScrollListView picListF;

    /**
     * These are static, so every instance shares one value. onStart uses pCode and sNum as the
     * request keys and shows sNum and orderStatus, so all three need values before the fragment
     * starts.
     */
    public static String pCode;
    public static String sNum;
    public static String orderStatus;

    OrderDetailBean.BaseGroupBean baseGroupBean;
    OrderDetailBean.DetailGroupBean detailGroupBean;
    private PicDetailAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        // The view is inflated without a parent root. The six lookups below keep the views that
        // onStart and the response callback fill in.
        View v = inflater.inflate(R.layout.fragment_order_part, null ,false);
        orderNumF = (TextView) v.findViewById(R.id.orderNumF);
        orderStatusF = (TextView) v.findViewById(R.id.orderStatusF);
        itemNameF = (TextView) v.findViewById(R.id.itemNameF);
        itemPriceF = (TextView) v.findViewById(R.id.itemPriceF);
        orderImageF = (ImageView) v.findViewById(R.id.orderImageF);
        picListF = (NoScrollListView) v.findViewById(R.id.picListF);

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        LogUtil.i(TAG, "pCode = " + pCode);
        LogUtil.i(TAG, "sNum = " + sNum);
        LogUtil.i(TAG, "orderStatus = " + orderStatus);

        // These two come straight from the static fields before any request, so they still show if
        // the request fails.
        orderNumF.setText(sNum);
        orderStatusF.setText(orderStatus);
        // onStart runs every time the fragment starts again, so this request repeats, and each
        // success rewrites the detail views.
        getOrderDetail(pCode, sNum);
    }

    private void getOrderDetail(String pCode, String sNum) {

        // The call carries the app's access token and login user key plus the two order keys.
        Call<BaseObjectModel<OrderDetailBean>> call = NetworkRequest.getInstance().getOrderDetail(MyApp
                .getAccesstoken(), MyApp.getLoginUserKey(), pCode, sNum);
        NetUtils<BaseObjectModel<OrderDetailBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<OrderDetailBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<OrderDetailBean> orderDetailBeanBaseObjectModel) {

                LogUtil.i(TAG, "status = " + orderDetailBeanBaseObjectModel.status);

                String item1;
                String item2;
                String item3;

                // Only status 0 is handled; any other status leaves every view as onStart left it.
                if (orderDetailBeanBaseObjectModel.status == 0) {

                    List<String> detailPicList = new ArrayList<String>();

                    baseGroupBean = orderDetailBeanBaseObjectModel.data.getBaseGroup();
                    // detailGroupBean may be null and is checked below, while baseGroupBean is
                    // used right away for the price and the image.
                    detailGroupBean = orderDetailBeanBaseObjectModel.data.getDetailGroup();

                    item1 =  orderDetailBeanBaseObjectModel.data.getProductName();
                    item2 =  baseGroupBean.getPrice();

                    itemNameF.setText(item1);
                    itemPriceF.setText(item2);

                    LogUtil.i(TAG,"itemName = " + orderDetailBeanBaseObjectModel.data.getProductName());
                    LogUtil.i(TAG,"itemPrice = " + baseGroupBean.getPrice());

                    //图片加载开始
                    item3 = baseGroupBean.getSmallImg();

                    // base URL without its trailing slash, image paths start with one
                    String ipSmallPic = NetworkRequest.url("http://api.health.example/api/V2.0/").substring(0,
                            NetworkRequest.url("http://api.health.example/api/V2.0/").length()-1);
                    // Plain concatenation with nothing inserted between the parts. For example, a
                    // trimmed base ending in "V2.0" plus the path "/p/1.png" gives
                    // "...V2.0/p/1.png".
                    String urlSmallPic = ipSmallPic + item3;

                    ImageLoader.getInstance().displayImage(urlSmallPic, orderImageF);
                    //图片加载结束

                    if (detailGroupBean != null) {
                        //详情图片开始
                        for (int i=0; i<detailGroupBean.getDetails().size(); i++) {

                            // The same trimmed base as for the small image, computed again for
                            // each detail entry.
                            String ipDetailPic = NetworkRequest.url("http://api.health.example/api/V2.0/").substring(0,
                                    NetworkRequest.url("http://api.health.example/api/V2.0/").length()-1);

                            String tmp = ipDetailPic + detailGroupBean.getDetails().get(i);
                            LogUtil.i(TAG,"detailTmpList" + i + " = " + detailGroupBean.getDetails().get
                                    (i));

                            // The test looks for jpg or png anywhere in the joined string, not
                            // only at its end. A path ending in ".gif" is dropped, so
                            // detailPicList can be shorter than getDetails(), or empty.
                            if (tmp.contains("jpg") || tmp.contains("png")) {
                                detailPicList.add(tmp);
                            }
                        }
                        // Each success with a detail group replaces the adapter. When the group is
                        // null, the list keeps whatever adapter it had before.
                        adapter = new PicDetailAdapter(getActivity(), detailPicList);
                        picListF.setAdapter(adapter);
                    }
                }
            }

            // Failures are ignored, and the views keep the order number and status set in onStart.
            @Override
            public void onFailureCallback() {

            }
        });
    }

}
