/*
 * Shows the user's messages in a swipe-to-delete list, with an empty-state layout shown until a
 * non-empty list arrives. getMessageInfo requests the list with the stored userKey and access
 * token; on status 0 with entries it keeps the list in data, binds a MessageAdapter and installs a
 * one-item swipe menu. Swiping and choosing that item calls deleteMessageInfo, and tapping a row
 * calls updateMessageInfo to mark it read. Both callbacks change data and then call
 * notifyDataSetChanged on the adapter, so they need getMessageInfo to have succeeded first.
 */
package com.cylaro.ughealth.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.cylaro.ughealth.R;
import com.cylaro.ughealth.adapter.MessageAdapter;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.MessageBean;
import com.cylaro.ughealth.net.BaseListModel;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.List;

import retrofit2.Call;

public class MessageActivity extends AutoLayoutActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{
    private SwipeMenuListView messagelist;
    private ImageView backImageView;
    private TextView titleTextView;
    private LinearLayout nomsgLL;
    private MessageAdapter adapter;
    /**
     * Set only when a status-0 response has entries; the delete, read and item-click paths all
     * index into it.
     */
    private List<MessageBean> data;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initFindView();
        // achieveProgress runs after initFindView because it uses the views that call looks up.
        achieveProgress();

    }
    private  void  initFindView()
    {
        titleTextView=(TextView)findViewById(R.id.title_TextView);
        backImageView=(ImageView) findViewById(R.id.back_ImageView);
        nomsgLL=(LinearLayout)findViewById(R.id.nomsgLL);
        messagelist=(SwipeMenuListView)findViewById(R.id.messagelist);
        messagelist.setOnItemClickListener(this);
    }

    private void  achieveProgress()
    {
        titleTextView.setText("消息中心");
        backImageView.setOnClickListener(this);
        // The empty-state layout is shown before the request, so the screen is not blank while
        // waiting and stays that way if the request fails.
        nomsgLL.setVisibility(View.VISIBLE);
        messagelist.setVisibility(View.GONE);

        getMessageInfo();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back_ImageView:
                finish();
                break;
        }
    }

    private void getMessageInfo()
    {
        // The user key falls back to "" when it is absent from preferences, and it is sent with
        // the access token.
        Call<BaseListModel<MessageBean>> call= NetworkRequest.getInstance().getMessage(MyApp.preferences.getString("userKey",""),MyApp.getApp().getAccesstoken());
        NetUtils<BaseListModel<MessageBean>> netUtils=new NetUtils<BaseListModel<MessageBean>>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<MessageBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<MessageBean> messageBean)
            {
                // A null body shows a toast and leaves both layouts as they were.
                if(messageBean==null)
                {
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }

                int status=messageBean.status;
                switch (status)
                {
                    case 0:
                        // A status-0 response with an empty list does nothing, so the empty-state
                        // layout set in achieveProgress stays visible.
                        if(messageBean.getList().size()>0)
                        {
                            data=messageBean.getList();
                            adapter= new MessageAdapter(MessageActivity.this, messageBean.getList());

                            messagelist.setAdapter(adapter);
                            nomsgLL.setVisibility(View.GONE);
                            messagelist.setVisibility(View.VISIBLE);

                            // The menu holds a single item, so index 0 in the click listener below
                            // is always that delete item.
                            SwipeMenuCreator creator = new SwipeMenuCreator()
                            {

                                @Override
                                public void create(SwipeMenu menu)
                                {
                                    // create "delete" item
                                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                                            MessageActivity.this);
                                    // set item background
                                    deleteItem.setBackground(R.color.messageDelete);
                                    // set item width
                                    deleteItem
                                            .setWidth(CommonUtils.dpToPx(MessageActivity.this, 89));
                                    // set item title
                                    deleteItem.setTitle("删除");
                                    //set title size
                                    deleteItem.setTitleSize(18);
                                    //set title color
                                    deleteItem.setTitleColor(Color.WHITE);
                                    // add to menu
                                    menu.addMenuItem(deleteItem);
                                }
                            };
                            messagelist.setMenuCreator(creator);
                            messagelist.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener()
                            {
                                @Override
                                public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
                                {
                                    switch (index)
                                    {
                                        case 0:
                                            deleteMessageInfo(data.get(position).getId(),position);
                                            break;
                                    }
                                    // Returning false lets the swipe list close the open menu
                                    // after the click.
                                    return false;
                                }
                            });
                        }
                        break;
                    // Any non-zero status shows the empty-state layout and a toast with the status
                    // code.
                    default:
                        nomsgLL.setVisibility(View.VISIBLE);
                        messagelist.setVisibility(View.GONE);
                        ToastUtils.showToastShort("其他错误="+status);
                        break;
                }
            }

            @Override
            public void onFailureCallback()
            {
                nomsgLL.setVisibility(View.VISIBLE);
                messagelist.setVisibility(View.GONE);
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    /**
     * The id comes from data.get(position) at swipe time, and the same entry is captured here so
     * the removal below targets it.
     */
    private  void  deleteMessageInfo(int id, final int position)
    {
        final MessageBean item=data.get(position);
        Call<BaseObjectModel> call= NetworkRequest.getInstance().deleteMessage(MyApp.preferences.getString("userKey",""),MyApp.getApp().getAccesstoken(),id);
        NetUtils<BaseObjectModel> netUtils=new NetUtils<BaseObjectModel>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response)
            {
                if(response==null)
                {
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }

                int status=response.status;
                switch (status)
                {
                    case 0:
                        // The message is captured when the delete is sent, so the same message is
                        // removed even if the list changed in the meantime.
                        data.remove(item);
                        adapter.notifyDataSetChanged();
                        // Once the last message is deleted, the screen switches back to the
                        // empty-state layout.
                        if(data.isEmpty())
                        {
                            nomsgLL.setVisibility(View.VISIBLE);
                            messagelist.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        // A non-zero status or a failed request leaves the list unchanged and
                        // shows the same toast.
                        ToastUtils.showToastShort("删除失败");
                        break;
                }
            }

            @Override
            public void onFailureCallback()
            {
                ToastUtils.showToastShort("删除失败");
            }
        });
    }

    /**
     * Sends the read flag for message id; on success the local entry is looked up by position when
     * the response arrives.
     */
    private  void  updateMessageInfo(int id, final int position, final boolean readed)
    {
        Call<BaseObjectModel> call= NetworkRequest.getInstance().updateMessage(MyApp.preferences.getString("userKey",""),MyApp.getApp().getAccesstoken(),id,readed);
        NetUtils<BaseObjectModel> netUtils=new NetUtils<BaseObjectModel>(this);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response)
            {
                if(response==null)
                {
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }

                int status=response.status;
                switch (status)
                {
                    case 0:
                        // The local entry is marked read whatever value of readed was sent.
                        data.get(position).setReaded(true);
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        ToastUtils.showToastShort("网络错误");
                        break;
                }
            }

            @Override
            public void onFailureCallback()
            {
                ToastUtils.showToastShort("网络错误");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row sends a read update with true for that message; data is filled before the
        // list becomes visible.
        updateMessageInfo(data.get(position).getId(),position,true);
    }
}
