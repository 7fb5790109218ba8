/*
 * Shows the detail screen for a paid order whose tickets are waiting to be used, and lets the user
 * use or give away each ticket. onCreate reads the order identifiers from the Intent, publishes
 * them to OrderPartFragment's static fields and requests the order detail. When the response
 * succeeds with at least one goods item, the total price is set and TicketAdapter lists each
 * item's code. Each row has a use button that calls useTicket and a give button that asks for a
 * username and then calls giveTicket. The buy-again button opens GoodsDetailActivity for the same
 * product code, and all server results are shown as toasts.
 */
package com.cylaro.ughealth.pay.activity.OrderStatus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.dialog.TextDialog;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.Bean.OrderDetailBean;
import com.cylaro.ughealth.pay.Bean.StringBean;
import com.cylaro.ughealth.pay.activity.GoodsDetailActivity;
import com.cylaro.ughealth.pay.fragment.OrderPartFragment;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.NoScrollListView;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;

/**
 * 待使用的界面
 */
public class ToUseA extends FragmentActivity implements View.OnClickListener {
    ImageView backImg;
    TextView titleTv;
    TextView uTotalPrice, validityDateTv;
    NoScrollListView ticketList;
    /**
     * These identify the order for the detail request and are shared with OrderPartFragment in
     * onCreate.
     */
    String pCode, sNum;
    String status;
    OrderDetailBean.BaseGroupBean baseGroupBean;
    OrderDetailBean.DetailGroupBean detailGroupBean;
    List<OrderDetailBean.PayinfoBean> payinfoList;
    List<OrderDetailBean.GoodsBean> goodsBeanList;
    Button buyAgainBtn;
    private String TAG = "ToUseA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_use);

        /**
         * 初始化
         */
        backImg = (ImageView) findViewById(R.id.back_ImageView);
        titleTv = (TextView) findViewById(R.id.title_TextView);
        uTotalPrice = (TextView) findViewById(R.id.uTotalPriceTv);
        validityDateTv = (TextView)findViewById(R.id.validityDateTv);
        buyAgainBtn = (Button)findViewById(R.id.buyAgainBtn);
        ticketList = (NoScrollListView) findViewById(R.id.bargainList);
        /**
         * 取上个界面的参数
         */
        pCode = getIntent().getStringExtra("pCode");
        sNum = getIntent().getStringExtra("sNum");
        status = getIntent().getStringExtra("status");
        LogUtil.i(TAG, "pCode = " + pCode);
        LogUtil.i(TAG, "sNum = " + sNum);
        // These static writes replace whatever an earlier order screen stored there.
        OrderPartFragment.pCode = pCode;
        OrderPartFragment.sNum = sNum;
        OrderPartFragment.orderStatus = status;

        titleTv.setText("订单详情");
        // Both clicks go through this activity's onClick, which tells them apart by view id.
        backImg.setOnClickListener(this);
        buyAgainBtn.setOnClickListener(this);
        getOrderDetail(pCode, sNum);
    }

    private void getOrderDetail(String pCodeStr, final String sNum) {
        Call<BaseObjectModel<OrderDetailBean>> call = NetworkRequest.getInstance().getOrderDetail(MyApp.getAccesstoken(), MyApp.getLoginUserKey(), pCodeStr, sNum);
        NetUtils<BaseObjectModel<OrderDetailBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<OrderDetailBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<OrderDetailBean> orderDetailBeanBaseObjectModel) {
                // Status 0 is treated as success; any other status leaves the screen unchanged.
                if (orderDetailBeanBaseObjectModel.status == 0) {
                    baseGroupBean = orderDetailBeanBaseObjectModel.data.getBaseGroup();
                    detailGroupBean = orderDetailBeanBaseObjectModel.data.getDetailGroup();
                    payinfoList = orderDetailBeanBaseObjectModel.data.getPayinfo();
                    goodsBeanList = orderDetailBeanBaseObjectModel.data.getGoods();
                    LogUtil.i(TAG,"goodBeanList = " + goodsBeanList);
                    // The price and list are filled only when there is at least one goods item, so
                    // an empty or null list leaves both unchanged even on success.
                    if (goodsBeanList != null && goodsBeanList.size() >0){
                        uTotalPrice.setText(baseGroupBean.getPrice());
                        // Each successful response installs a new adapter that keeps a reference
                        // to this same list.
                        ticketList.setAdapter(new TicketAdapter(goodsBeanList));
                    }
                }
            }

            @Override
            public void onFailureCallback() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_ImageView:
                finish();
                break;
            case R.id.buyAgainBtn:
                // Only pCode goes to the goods screen; sNum and status are not passed.
                Intent intent = new Intent(this, GoodsDetailActivity.class);
                intent .putExtra("pCode",pCode);
                LogUtil.i(TAG,"pCode = " + pCode);
                startActivity(intent);
                break;
        }
    }

    /**
     * 卡券列表的适配器
     */
    class TicketAdapter extends BaseAdapter {
        /**
         * This is the adapter's own reference, set once by the constructor, and it shadows the
         * activity field of the same name.
         */
        List<OrderDetailBean.GoodsBean> goodsBeanList;

        public TicketAdapter(List<OrderDetailBean.GoodsBean> goodsBeanList) {
            this.goodsBeanList = goodsBeanList;
        }

        @Override
        public int getCount() {
            // The row count equals the list size; the guard before setAdapter ensures the list is
            // non-null and non-empty.
            return goodsBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row index serves as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final TicketHolder holder;
            // A holder is created only when a row is inflated and is stored in its tag, so
            // recycled rows skip the findViewById lookups.
            if (convertView == null) {
                holder = new TicketHolder();
                convertView = LayoutInflater.from(ToUseA.this).inflate(R.layout.item_list_ticket, null);
                holder.position = (TextView) convertView.findViewById(R.id.position);
                holder.ticketNo = (TextView) convertView.findViewById(R.id.ticketNo);
                holder.giveBtn = (Button) convertView.findViewById(R.id.giveBtn);
                holder.useBtn = (Button) convertView.findViewById(R.id.useBtn);
                convertView.setTag(holder);
            } else {
                holder = (TicketHolder) convertView.getTag();
            }
            /**
             * 设置值
             */
            holder.position.setText((position + 1) + ". ");
            // The ticket code shown in the row is the goods item's goodscode.
            holder.ticketNo.setText(goodsBeanList.get(position).getGoodscode());
            /**
             * 使用与赠送
             */
            holder.useBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code is read from the row's TextView at click time, which matches the
                    // item currently bound to that row.
                    useTicket(holder.ticketNo.getText().toString());
                }
            });
            holder.giveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog asks for the username of the user who will receive the ticket.
                    final TextDialog textDialog = new TextDialog(ToUseA.this, "请输入赠送的用户名:");
                    textDialog.setEnsureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This sends the row's ticket code together with the name typed in the
                            // dialog; the request is enqueued before the dialog closes.
                            giveTicket(holder.ticketNo.getText().toString(),textDialog.getCode());
                            textDialog.dismiss();
                        }
                    }).setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textDialog.dismiss();
                        }
                    });
                    textDialog.show();
                }
            });
            return convertView;
        }

        /**
         * Caches the four row views so that each bind only sets text and listeners.
         */
        class TicketHolder {
            TextView position;
            TextView ticketNo;
            Button giveBtn;
            Button useBtn;
        }

    }

    /**
     * 使用卡券码
     */
    private void useTicket(String gCode) {
        // Sends the ticket code with the current user's credentials; the result is reported only
        // through toasts.
        Call<BaseObjectModel<StringBean>> call = NetworkRequest.getInstance().useTicket(MyApp.getAccesstoken(), MyApp.getLoginUserKey(), gCode);
        NetUtils<BaseObjectModel<StringBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<StringBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StringBean> stringBaseObjectModel) {

                // With status 0 the server's message is toasted whatever it says, so the server
                // decides whether the user sees success or failure.
                if (stringBaseObjectModel.status == 0){
                    LogUtil.i(TAG, "msg = " + stringBaseObjectModel.data.getMsg());
                    ToastUtils.showToastShort(stringBaseObjectModel.data.getMsg());
                }else {
                    // Any non-zero status shows a message asking the user to check the network,
                    // even though the server did respond.
                    ToastUtils.showToastShort("请检查网络");
                }
            }

            // A transport failure produces no toast.
            @Override
            public void onFailureCallback() {
            }
        });
    }

    /**
     * 赠送消费券
     */
    private void giveTicket(String gCode,String toUserName) {
        // Sends the ticket code and the recipient's username exactly as typed, possibly empty.
        Call<BaseObjectModel<StringBean>> call = NetworkRequest.getInstance().giveTicket(MyApp.getAccesstoken(), MyApp.getLoginUserKey(), gCode, toUserName);
        NetUtils<BaseObjectModel<StringBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<StringBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StringBean> stringBaseObjectModel) {
                // With status 0 the server's message is shown, and any other status shows a fixed
                // failure toast.
                if (stringBaseObjectModel.status == 0){
                    LogUtil.i(TAG, "msg = " + stringBaseObjectModel.data.getMsg());
                    ToastUtils.showToastShort(stringBaseObjectModel.data.getMsg());
                }else{
                    ToastUtils.showToastShort("赠送失败");
                }
            }

            // A transport failure produces no toast.
            @Override
            public void onFailureCallback() {
            }
        });
    }


}
