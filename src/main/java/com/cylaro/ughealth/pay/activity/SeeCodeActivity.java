/*
 * Shows the voucher codes of one order. The product name and image come from intent extras, and
 * getOrderDetail fetches the order by pCode and sNum to fill in the description and the list of
 * codes. Each row of TicketAdapter shows one goods code with two buttons. The use button calls
 * useTicket. The give button opens a TextDialog that asks for a recipient user name and then calls
 * giveTicket. All requests send the stored access token and user key. The use and give calls show
 * the server's message or failing status in a toast, and network failures produce no feedback.
 */
package com.cylaro.ughealth.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.NoScrollListView;
import com.cylaro.ughealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import retrofit2.Call;

/**
 * desc: 查看券码
 */
public class SeeCodeActivity extends Activity {
    TextView sName;
    ImageView sImage;
    TextView desTv;
    NoScrollListView ticketList;

    /**
     * These hold parts of the last successful order-detail response; only goodsBeanList reaches
     * the screen, through TicketAdapter.
     */
    OrderDetailBean.BaseGroupBean baseGroupBean;
    OrderDetailBean.DetailGroupBean detailGroupBean;
    List<OrderDetailBean.PayinfoBean> payinfoList;
    List<OrderDetailBean.GoodsBean> goodsBeanList;
    List<OrderDetailBean.CouponBean> couponBean;
    ImageView backImg;
    TextView titleTv;
    private String TAG ="SeeCodeActivity";
    private String pCode;
    private String sNum;
    private String url;
    private String pName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_code);
        sName = (TextView) findViewById(R.id.sName);
        sImage = (ImageView) findViewById(R.id.sImage);
        desTv = (TextView) findViewById(R.id.description);
        ticketList = (NoScrollListView) findViewById(R.id.ticketList);
        backImg = (ImageView) findViewById(R.id.back_ImageView);
        titleTv = (TextView) findViewById(R.id.title_TextView);
        titleTv.setText("查看券码");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // pCode and sNum are read once and passed to getOrderDetail; a missing extra gives null.
        pCode = getIntent().getStringExtra("pCode");
        sNum = getIntent().getStringExtra("sNum");
        sName.setText(getIntent().getStringExtra("pName"));
        // base URL without its trailing slash, followed by the relative image path
        url = NetworkRequest.url("http://api.example/app-api/V2.0/").substring(0,NetworkRequest.url("http://api.example/app-api/V2.0/").length()-1)+getIntent().getStringExtra("url");
        // The base loses its trailing slash, so the url extra must begin with its own slash; a
        // null extra is appended as the text "null".
        ImageLoader.getInstance().displayImage(url,sImage);

        getOrderDetail(pCode, sNum);
    }

    private void getOrderDetail(String pCodeStr, String sNum) {
        Call<BaseObjectModel<OrderDetailBean>> call = NetworkRequest.getInstance().getOrderDetail(MyApp.getAccesstoken(), MyApp.getLoginUserKey(), pCodeStr, sNum);
        NetUtils<BaseObjectModel<OrderDetailBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<OrderDetailBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<OrderDetailBean> orderDetailBeanBaseObjectModel) {
                // With status 0, the description is filled first, and the code list gets an
                // adapter only when the goods list is non-null and non-empty; otherwise the list
                // keeps its current contents.
                if (orderDetailBeanBaseObjectModel.status == 0) {
                    desTv.setText(orderDetailBeanBaseObjectModel.data.getMsg());
                    baseGroupBean = orderDetailBeanBaseObjectModel.data.getBaseGroup();
                    detailGroupBean = orderDetailBeanBaseObjectModel.data.getDetailGroup();
                    payinfoList = orderDetailBeanBaseObjectModel.data.getPayinfo();
                    goodsBeanList = orderDetailBeanBaseObjectModel.data.getGoods();
                    LogUtil.i(TAG,"goodBeanList = "+goodsBeanList);
                    if (goodsBeanList != null && goodsBeanList.size() > 0) {
                        ticketList.setAdapter(new TicketAdapter(goodsBeanList));
                    }

                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * 使用券码
     * @param gCode
     */
    private void useTicket(String gCode){
        // On status 0 the server's msg is shown; otherwise the numeric status follows a fixed
        // failure text, for example status 3 shows "使用失败 status = 3".
        Call<BaseObjectModel<StringBean>> call = NetworkRequest.getInstance().useTicket(MyApp.getAccesstoken(),MyApp.getLoginUserKey(),gCode);
        NetUtils<BaseObjectModel<StringBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<StringBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StringBean> stringBaseObjectModel) {
                if (stringBaseObjectModel.status == 0 ){
                    LogUtil.i(TAG,"msg = "+ stringBaseObjectModel.data.getMsg());
                    ToastUtils.showToastShort(stringBaseObjectModel.data.getMsg());
                }else {
                    ToastUtils.showToastShort("使用失败 status = "+stringBaseObjectModel.status);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * 赠送券码
     * @param gCode
     * @param userName
     */
    private void giveTicket(String gCode,String userName){
        // Sends the code and the recipient name in one request; results are reported the same way
        // as in useTicket, with "赠送失败" as the failure prefix.
        Call<BaseObjectModel<StringBean>> call = NetworkRequest.getInstance().giveTicket(MyApp.getAccesstoken(),MyApp.getLoginUserKey(),gCode,userName);
        NetUtils<BaseObjectModel<StringBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<StringBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StringBean> stringBaseObjectModel) {
                if (stringBaseObjectModel.status == 0 ){
                    LogUtil.i(TAG,"msg = "+ stringBaseObjectModel.data.getMsg());
                    ToastUtils.showToastShort(stringBaseObjectModel.data.getMsg());
                }else {
                    ToastUtils.showToastShort("赠送失败 status = "+stringBaseObjectModel.status);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Supplies list rows from the goods list passed in; getItem always returns null, so rows read
     * goodsBeanList by position instead.
     */
    class TicketAdapter extends BaseAdapter {
        List<OrderDetailBean.GoodsBean> goodsBeanList;

        public TicketAdapter(List<OrderDetailBean.GoodsBean> list) {
            this.goodsBeanList = list;
        }

        @Override
        public int getCount() {
            // getOrderDetail sets this adapter only with a non-empty list, so the count is at
            // least 1 in that path.
            return goodsBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The row id is just the position, because rows are not backed by stable item ids.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            TicketHolder holder;
            // A row is inflated, and its views cached in a TicketHolder tag, only when no recycled
            // view is given; a recycled row reuses its cached holder, so every field below must be
            // set again for the new position.
            if (convertView == null) {
                holder = new TicketHolder();
                convertView = LayoutInflater.from(SeeCodeActivity.this).inflate(R.layout.item_list_ticket, null);
                holder.position = (TextView) convertView.findViewById(R.id.position);
                holder.ticketNo = (TextView) convertView.findViewById(R.id.ticketNo);
                holder.giveBtn = (Button) convertView.findViewById(R.id.giveBtn);
                holder.useBtn = (Button) convertView.findViewById(R.id.useBtn);
                convertView.setTag(holder);
            } else {
                holder = (TicketHolder) convertView.getTag();
            }

            // Rows are numbered from 1, so position 0 shows "1. ".
            holder.position.setText((position + 1) + ". ");
            holder.ticketNo.setText(goodsBeanList.get(position).getGoodscode());

            // This final copy lets the click listeners capture the holder; they read the code text
            // when the button is clicked, so a recycled row acts on the code it shows at that
            // moment.
            final TicketHolder holder1 = holder;

            // Listeners are replaced on every bind, so a recycled row never keeps a listener from
            // its old position.
            holder.useBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //使用
                    useTicket(holder1.ticketNo.getText().toString());
                }
            });
            holder.giveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //赠送
                    final TextDialog textDialog = new TextDialog(SeeCodeActivity.this, "请输入赠送的用户名:");
                    textDialog.setEnsureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //接口 -- 调取赠送
                            String s = holder1.ticketNo.getText().toString();
                            String userName = textDialog.getCode();
                            // Both the code and the typed user name must be non-empty before
                            // giveTicket is sent; the dialog closes either way, so an empty name
                            // means tapping give again.
                            if (s.length()> 0 && userName != null && userName.length() > 0){
                                giveTicket(s,userName);
                            }else {
                                ToastUtils.showToastShort("请输入用户名");
                            }
                            textDialog.dismiss();
                        }
                    }).setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            textDialog.dismiss();
                        }
                    });
                    textDialog.show();
                }
            });

            return convertView;
        }

        /**
         * Caches a row's views in the row's tag, so findViewById runs only when that row is first
         * inflated.
         */
        class TicketHolder {
            TextView position;
            TextView ticketNo;
            Button useBtn;
            Button giveBtn;
        }
    }
}
