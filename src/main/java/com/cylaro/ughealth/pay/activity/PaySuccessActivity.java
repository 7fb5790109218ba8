/*
 * Shows the result screen after a successful payment. onCreate reads pCode and sNum through MySP,
 * wires the buttons and requests the order detail, and the response picks the layout. A single
 * purchased good shows its code and expiry and is redeemed at once through useTicket. Several
 * goods are listed by CodeAdapter, collapsed to three rows until seeMoreTv toggles isExpand. Each
 * row's share action asks for a user name in a TextDialog and sends that row's code to giveTicket.
 * The done button sets the static DoneA.isFromPayResult flag before opening DoneA with status
 * "已付款" (paid).
 */
package com.cylaro.ughealth.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cylaro.ughealth.pay.activity.OrderStatus.DoneA;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.MySP;
import com.cylaro.ughealth.utils.NoScrollListView;
import com.cylaro.ughealth.utils.ShareUtil;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 支付成功页面
 */

public class PaySuccessActivity extends Activity implements View.OnClickListener {

    ImageView backImg;
    ImageView adImg;
    TextView priceTv;
    TextView nameTv;
    TextView doneTv;
    TextView pShareTv;
    TextView tradeTimeTv;
    TextView payMethodTv;
    TextView sNumTv;

    LinearLayout singleItemLL;
    LinearLayout multiItemLL;
    NoScrollListView ticketList;
    TextView itemCount;
    TextView goodCodeTv;
    TextView timeTv;
    TextView seeMoreTv;
    String pCode;
    String sNum;
    String TAG = "PaySuccessActivity";
    private List<OrderDetailBean.GoodsBean> goods;
    OrderDetailBean.BaseGroupBean baseGroupBean;
    OrderDetailBean.DetailGroupBean detailGroupBean;
    private List<OrderDetailBean.PayinfoBean> payinfo;
    TextView titleTv;
    /**
     * Created only in the multi-good branch of the detail response; the seeMoreTv case calls
     * notifyDataSetChanged on it.
     */
    private CodeAdapter adapter;
    /**
     * Read by CodeAdapter.getCount on every refresh, so flipping it and notifying the adapter is
     * enough to expand or collapse the list.
     */
    boolean isExpand = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView; both are logged, passed to getOrderDetail at the end of
        // onCreate and reused by the done intent.
        pCode = MySP.getStringShare(this,"orderParams","pCode","pCode");
        sNum = MySP.getStringShare(this,"orderParams","sNum","123");
        LogUtil.i(TAG,"pCode = "+pCode);
        LogUtil.i(TAG,"sNum = " +sNum);

        setContentView(R.layout.activity_success_pay);
        findView();
        titleTv.setText("支付结果");
        doneTv.setText("完成");
        doneTv.setVisibility(View.VISIBLE);
        // Listeners are attached here, after findView, which only looks views up; every one of
        // them dispatches to onClick below.
        seeMoreTv.setOnClickListener(this);
        adImg.setOnClickListener(this);
        backImg.setOnClickListener(this);
        doneTv.setOnClickListener(this);
        pShareTv.setOnClickListener(this);
        getOrderDetail(pCode,sNum);
    }

    private void findView() {
        titleTv = (TextView) findViewById(R.id.title_TextView);
        backImg = (ImageView) findViewById(R.id.back_ImageView);
        // The view with id register_TextView serves as the done button; onClick matches it by that
        // id.
        doneTv = (TextView) findViewById(R.id.register_TextView);
        singleItemLL = (LinearLayout) findViewById(R.id.singleItemLL);
        multiItemLL = (LinearLayout) findViewById(R.id.multiItemLL);
        ticketList = (NoScrollListView) findViewById(R.id.ticketList);

        adImg = (ImageView) findViewById(R.id.adImage);
        itemCount = (TextView) findViewById(R.id.itemCount);
        goodCodeTv = (TextView) findViewById(R.id.goodCodeTv);
        timeTv = (TextView) findViewById(R.id.timeTv);
        seeMoreTv = (TextView) findViewById(R.id.seeMoreTv);


        priceTv = (TextView) findViewById(R.id.priceTv);
        nameTv = (TextView) findViewById(R.id.nameTv);
        tradeTimeTv = (TextView) findViewById(R.id.tradeTimeTv);
        payMethodTv = (TextView) findViewById(R.id.payMethodTv);
        sNumTv = (TextView) findViewById(R.id.sNumTv);


        pShareTv = (TextView) findViewById(R.id.pShareTv);
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail(String pCodeStr, String sNum){
        // Authenticated with the app's access token and login key; the layout is decided only when
        // the callback given to NetUtils.enqueue receives the response.
        Call<BaseObjectModel<OrderDetailBean>> call = NetworkRequest.getInstance().
                getOrderDetail(MyApp.getAccesstoken(), MyApp.getLoginUserKey(), pCodeStr, sNum);
        NetUtils<BaseObjectModel<OrderDetailBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<OrderDetailBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<OrderDetailBean>
                                                   orderDetailBeanBaseObjectModel) {
                LogUtil.i(TAG, "status = "+orderDetailBeanBaseObjectModel.status);
                if (orderDetailBeanBaseObjectModel.status == 0){
                    List<OrderDetailBean> data = new ArrayList<>();
                    baseGroupBean
                            = orderDetailBeanBaseObjectModel.data.getBaseGroup();
                    detailGroupBean = orderDetailBeanBaseObjectModel.data.getDetailGroup();
                    // goods drives both the count label and the choice between the single and the
                    // multi layout.
                    goods = orderDetailBeanBaseObjectModel.data.getGoods();
                    payinfo = orderDetailBeanBaseObjectModel.data.getPayinfo();
                    // Shows the number of goods followed by "份"; for example, three goods give
                    // "3份".
                    itemCount.setText(goods.size()+"份");
                    // Exactly one good uses the single layout with its code and expiry; any other
                    // count, zero included, takes the list branch.
                    if(goods.size()==1){
                        singleItemLL.setVisibility(View.VISIBLE);
                        multiItemLL.setVisibility(View.GONE);
                        goodCodeTv.setText(goods.get(0).getGoodscode());
                        timeTv.setText("您的商品已开通 有效期至"+ goods.get(0).getLasttime());

                        // Redeems the single code right away, with no user action; the outcome is
                        // reported only by a toast.
                        useTicket(goods.get(0).getGoodscode());


                    }else {
                        singleItemLL.setVisibility(View.GONE);
                        multiItemLL.setVisibility(View.VISIBLE);
                        // The expiry line is hidden in the multi layout, where each row shows only
                        // its code.
                        timeTv.setVisibility(View.GONE);

                        // The adapter keeps a reference to this same goods list, so its rows read
                        // the list directly.
                        adapter = new CodeAdapter(goods);
                        ticketList.setAdapter(adapter);
                    }

                    LogUtil.i(TAG,"itemName = "+orderDetailBeanBaseObjectModel.data.getProductName());
                    LogUtil.i(TAG,"itemPrice = "+baseGroupBean.getPrice());
                    // The amount is prefixed with the yuan sign; as with the other payment fields,
                    // only the first payment record is used.
                    priceTv.setText("¥"+payinfo.get(0).getActualamount());
                    payMethodTv.setText(payinfo.get(0).getPlatform());
                    nameTv.setText(orderDetailBeanBaseObjectModel.data.getProductName());
                    tradeTimeTv.setText(payinfo.get(0).getCreatetime());
                    sNumTv.setText(payinfo.get(0).getPayserialnumber());
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Sends a goods code to the useTicket request. On status 0 the server's message is logged and
     * shown as a toast; any other status shows a fixed error toast.
     */
    private void useTicket(String gCode){
        Call<BaseObjectModel<StringBean>> call
                = NetworkRequest.getInstance().useTicket(MyApp.getAccesstoken(),
                MyApp.getLoginUserKey(), gCode);
        NetUtils<BaseObjectModel<StringBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<StringBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StringBean> stringBaseObjectModel) {
                if(stringBaseObjectModel.status==0){

                    LogUtil.i(TAG,"msg = " + stringBaseObjectModel.data.getMsg());
                    ToastUtils.showToastShort(stringBaseObjectModel.data.getMsg());
                }else {
                    ToastUtils.showToastShort("请重新检查222");
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_ImageView:
                // Back opens GoodsDetailActivity for the same product, passing the name already
                // shown in nameTv, and then finishes this screen.
                Intent intent_back = new Intent(PaySuccessActivity.this,GoodsDetailActivity.class);
                intent_back.putExtra("pCode",pCode);
                intent_back.putExtra("pName",nameTv.getText().toString());
                startActivity(intent_back);
                finish();
                break;
            case R.id.register_TextView:
                Intent intent_done = new Intent(PaySuccessActivity.this,DoneA.class);
                intent_done.putExtra("pCode",pCode);
                intent_done.putExtra("pName",nameTv.getText().toString());
                intent_done.putExtra("status","已付款");
                intent_done.putExtra("sNum",sNum);
                // Static flag set before DoneA starts so it can read it; it is shared across
                // instances and nothing here resets it.
                DoneA.isFromPayResult = true;
                startActivity(intent_done);
                break;
            case R.id.adImage:
                Intent intent = new Intent(this, NewGoodsStoreActivity.class);
                startActivity(intent);

                break;
            case R.id.seeMoreTv:
                // Toggles between three rows and all rows. For example, with five goods the list
                // shows 3, then 5, then 3 again on each tap.
                isExpand = !isExpand;
                adapter.notifyDataSetChanged();
                break;
            case R.id.pShareTv:
                // Delegates sharing to ShareUtil with this activity and the current access token.
                ShareUtil.getShareInfo(this, MyApp.getAccesstoken());
                break;
        }
    }

    /**
     * Transfers a goods code to the user name given. On status 0 the server message is logged and
     * shown; any other status shows a "赠送失败" (gift failed) toast.
     */
    private void giveTicket(String gCode,String userName){
        Call<BaseObjectModel<StringBean>> call
                = NetworkRequest.getInstance().giveTicket(MyApp.getAccesstoken(),
                MyApp.getLoginUserKey(), gCode, userName);
        NetUtils<BaseObjectModel<StringBean>> utils = new NetUtils<>();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<StringBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StringBean> stringBaseObjectModel) {
                if(stringBaseObjectModel.status==0){
                    LogUtil.i(TAG,"msg = " + stringBaseObjectModel.data.getMsg());
                    ToastUtils.showToastShort(stringBaseObjectModel.data.getMsg());
                }else {
                    ToastUtils.showToastShort("赠送失败");
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Lists goods codes for the multi-good layout. It reads the outer isExpand and calls
     * giveTicket, so it depends on being an inner class of this activity.
     */
    class CodeAdapter extends BaseAdapter {
        List<OrderDetailBean.GoodsBean> goods;
        public CodeAdapter(List<OrderDetailBean.GoodsBean> goods){
            this.goods = goods;
        }
        @Override
        public int getCount() {
            // collapsed list shows at most three codes
            return isExpand? goods.size() : Math.min(3, goods.size());
        }

        @Override
        public Object getItem(int i) {
            // ListView asks only for positions below getCount, which never exceeds goods.size(),
            // so the index stays in range.
            return goods.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a row and its CodeHolder only when convertView is null; a recycled row reuses
         * the holder stored in its tag, so findViewById runs once per inflated row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            CodeHolder holder;
            if (convertView == null) {
                holder = new CodeHolder();
                convertView = LayoutInflater.from(PaySuccessActivity.this)
                        .inflate(R.layout.item_list_code, null);
                holder.codeTv = (TextView) convertView.findViewById(R.id.codeTv);
                holder.shareTv = (TextView) convertView.findViewById(R.id.shareTv);
                convertView.setTag(holder);
            } else {
                holder = (CodeHolder) convertView.getTag();
            }
            holder.codeTv.setText(goods.get(position).getGoodscode());
            // The share listener is set on every bind, not only on inflate, so a recycled row
            // captures the position it now shows rather than the one it was created for.
            holder.shareTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final TextDialog textDialog = new TextDialog(PaySuccessActivity.this,
                            "请输入赠送的用户名:");
                    textDialog.setEnsureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The dialog text is read as the recipient user name at the moment of
                            // confirming, and the dialog closes right away without waiting for the
                            // request.
                            giveTicket(goods.get(position).getGoodscode(), textDialog.getCode());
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
     * Holds one row's views; it is stored as the row's tag so that recycled rows skip the lookups.
     */
    class CodeHolder{
        TextView codeTv;
        TextView shareTv;
        }
    }
}
