/*
 * Shows ReceiveList items as order rows with code, status, name, price, expiry and a thumbnail,
 * and lets an unclaimed row be claimed by typing a card code. getView binds one item per row into
 * a ReceiveHolder cached in the row view's tag. For a claimable status it wires the row's button
 * to a confirmation AlertDialog, whose confirm opens a TextDialog, whose confirm passes the typed
 * code to receiveTicket. receiveTicket sends the code with the stored access token and user key
 * through NetUtils and reports the outcome as a toast.
 */
package com.cylaro.ughealth.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.dialog.TextDialog;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.pay.Bean.ReceiveList;
import com.cylaro.ughealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import retrofit2.Call;

public class OrderReceiveAdapter extends BaseAdapter {
    Context context;
    List<ReceiveList> receiveLists;
    /**
     * Scratch reference to the row being bound: getView overwrites it on every call, so after
     * scrolling it points at whichever row was bound last, not at a clicked row.
     */
    ReceiveList receiveList;

    public OrderReceiveAdapter(Context c, List<ReceiveList> lists){
        context = c;
        receiveLists = lists;
    }

    /**
     * The row count is the list size, so the list passed to the constructor must not be null.
     */
    @Override
    public int getCount() {
        return receiveLists.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // Inflates item_list_order and looks up its views only when no recycled view is given; a
        // recycled view carries its ReceiveHolder in its tag, so the lookups happen once per view.
        View view;
        ReceiveHolder holder;
        if (convertView == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_list_order,null);
            holder = new ReceiveHolder();
            holder.orderNumTv = (TextView) view.findViewById(R.id.orderNumTv);
            holder.orderStatusTv = (TextView) view.findViewById(R.id.orderStatusTv);
            holder.itemNameTv = (TextView) view.findViewById(R.id.itemNameTv);
            holder.itemPriceTv = (TextView) view.findViewById(R.id.itemPriceTv);
            holder.pressTv = (TextView) view.findViewById(R.id.pressTv);
            holder.expirationTv = (TextView) view.findViewById(R.id.expirationTv);
            holder.orderItemIv = (ImageView) view.findViewById(R.id.orderItemIv);
            holder.dingdanhao = (TextView) view.findViewById(R.id.dingdanhao);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ReceiveHolder) view.getTag();
        }
        // Set on every bind, new or recycled, so this label never depends on which row the view
        // showed before.
        holder.dingdanhao.setText("券码");
        if (receiveLists != null && receiveLists.size() > 0){
            receiveList = receiveLists.get(position);
            holder.orderNumTv.setText(receiveList.getProductcode());
            holder.orderStatusTv.setText(receiveList.getStatus());
            holder.itemNameTv.setText(receiveList.getProductname());
            holder.itemPriceTv.setText(receiveList.getPrice());
            holder.expirationTv.setText(receiveList.getExpiretime());
            String base = NetworkRequest.url("http://api.health-app.example/api/V2.0/");
            // Drops the last character of the base returned by NetworkRequest.url and appends the
            // item's small image path; a base of length 0 would make substring throw.
            String imageurl = base.substring(0, base.length()-1) + receiveList.getSmallimg();
            ImageLoader.getInstance().displayImage(imageurl,holder.orderItemIv);
            // The two unclaimed statuses show the claim button; every other status hides it.
            if (TextUtils.equals(receiveList.getStatus(), "待领取")||TextUtils.equals(receiveList.getStatus(), "未领取")){
                holder.pressTv.setVisibility(View.VISIBLE);
                holder.pressTv.setText("领取");
                // A new listener replaces the one left from the view's previous row on each bind.
                // The flow is three taps deep: this button, the confirm of the first dialog, then
                // the confirm of the code dialog; cancelling either dialog only dismisses it and
                // sends nothing.
                holder.pressTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.showToastShort("点击领取");
                        //直接显示确认dialog
                        final AlertDialog alertDialog = new AlertDialog(context,"领取后将自动开通","时间自动向后延续");
                        alertDialog.setEnsureListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //弹出输入卡劵码的dialog
                                final TextDialog textDialog = new TextDialog(context,"请输入您的卡券码");
                                textDialog.setEnsureListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //联网提交领取请求
                                        String gCode = textDialog.getCode();
                                        // The code is read when confirm is tapped and sent as
                                        // typed; the request is queued asynchronously, so the
                                        // dialog closes before any reply arrives.
                                        receiveTicket(gCode);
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
                        }).setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                });
            }else {
                // Hiding is needed because views are recycled: a view that last showed a claimable
                // row would otherwise keep its visible button and its claim listener.
                holder.pressTv.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Holds the view references found in item_list_order; stored as the row view's tag so recycled
     * views skip the lookups.
     */
    class ReceiveHolder{
        TextView orderNumTv;
        TextView orderStatusTv;
        TextView itemNameTv;
        TextView itemPriceTv;
        TextView pressTv;
        TextView expirationTv;
        ImageView orderItemIv;
        TextView dingdanhao;
    }

    //领取卡券的网络请求
    private void receiveTicket(String gCode){
        // Sends the code together with the access token and user key held by MyApp; NetUtils
        // enqueues the call, so the callback below runs later, after receiveTicket has returned.
        Call<BaseObjectModel<String>> call = NetworkRequest.getInstance().receiveTicket(MyApp.getAccesstoken(), MyApp.getLoginUserKey(), gCode);
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> stringBaseObjectModel) {
                // A nonzero status is a failure whatever data holds; only status 0 goes on to the
                // data check.
                if (stringBaseObjectModel.status == 0){
                    // Only the result "0" is a claim; any other, missing or non-numeric data shows
                    // the failure toast.
                    if ("0".equals(stringBaseObjectModel.data)){
                        ToastUtils.showToastShort("领取成功");
                    }else {
                        ToastUtils.showToastShort("领取失败");
                    }
                }else {
                    ToastUtils.showToastShort("领取失败");
                }
            }

            @Override
            public void onFailureCallback() {
            }
        });
    }
}
