/*
 * Shows home-screen module tiles, each with an icon chosen by position, the module name and a done
 * marker, and routes a tap on a tile. A tap first checks that the module is usable and that the
 * user is logged in. Then, only when isSpecial is false, moudleIntent picks a screen by module
 * type and code; otherwise the tap goes to the OnUIMoudleClick listener. Whenever a screen is
 * opened or the listener is called, an access record is first sent to the server. Routing reads
 * moudleItems and moudles at fixed indexes, so tile order matters.
 */
package com.cylaro.ughealth.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.EatActivity;
import com.cylaro.ughealth.activities.ExcretionAvtivity;
import com.cylaro.ughealth.activities.KinectActivity;
import com.cylaro.ughealth.activities.SportActivity;
import com.cylaro.ughealth.activities.evaluation.UIAdapter;
import com.cylaro.ughealth.activities.quickstatistics.activity.QuickStatisticsGatherActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.dialog.LoginDialog;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutManager;
import com.cylaro.ughealth.layout.LayoutStatus;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.OnRefreshLayoutListener;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.activities.LifeItemActivity;
import com.cylaro.ughealth.questionnaire.activities.LifeNoteQuestionActivity;
import com.cylaro.ughealth.questionnaire.activities.LifeNoteSMQuestionActivity;
import com.cylaro.ughealth.utils.CommonUtils;
import com.cylaro.ughealth.utils.LogUtil;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class NewUIAdapter extends BaseAdapter {
    /**
     * Must be an Activity because moudleClick uses its window manager for the login dialog.
     */
    protected Activity context;

    private UIAdapter.OnUIMoudleClick onUIMoudleClick;

    /**
     * Defaults to true, which skips moudleIntent, so every allowed tap goes to onUIMoudleClick
     * until setSpecial(false) is called.
     */
    private boolean isSpecial = true;
    private List<Moudle> moudles;
    private List<ModuleItem> moudleItems;
    /**
     * Tile icons by position. Only the three- and four-argument constructors set it, so with the
     * two-argument constructor getView shows no icon.
     */
    private List<Drawable> localPicList;
    /**
     * Maps a module code to a completion flag; a value of 1 shows the done marker on that tile.
     */
    private Map<String, Integer> statusMap;

    /**
     * Copies mo into the adapter's own list, so later changes to the caller's list are not seen.
     */
    public NewUIAdapter(Activity context, List<Moudle> mo) {
        this.context = context;
        moudleItems = new ArrayList<>();
        if (moudles == null) {
            moudles = new ArrayList<>();
        }
        if (mo != null) {
            this.moudles.addAll(mo);
        }
    }

    public NewUIAdapter(Activity context, List<Moudle> mo, List<ModuleItem> items) {
        this.context = context;
        if (moudleItems == null) {
            moudleItems = new ArrayList<>();
        }

        if (items != null) {
            this.moudleItems.addAll(items);

        }
        if (moudles == null) {
            moudles = new ArrayList<>();
        }
        if (mo != null) {
            this.moudles.addAll(mo);
        }
        // Six icons, looked up by tile position in getView.
        localPicList = new ArrayList<Drawable>();
        localPicList.add(context.getResources().getDrawable(R.mipmap.index_icon_food));
        localPicList.add(context.getResources().getDrawable(R.mipmap.index_icon_excretion));
        localPicList.add(context.getResources().getDrawable(R.mipmap.index_icon_sport));
        localPicList.add(context.getResources().getDrawable(R.mipmap.index_icon_sleep));
        localPicList.add(context.getResources().getDrawable(R.mipmap.index_icon_feelings));
        localPicList.add(context.getResources().getDrawable(R.mipmap.index_icon_mood));
    }

    public NewUIAdapter(Activity context, List<Moudle> mo, List<ModuleItem> items, Map<String, Integer> statusMap) {
        this.context = context;
        if (moudleItems == null) {
            moudleItems = new ArrayList<>();
        }

        if (items != null) {
            this.moudleItems.addAll(items);

        }
        if (moudles == null) {
            moudles = new ArrayList<>();
        }
        if (mo != null) {
            this.moudles.addAll(mo);
        }
        // Held by reference, not copied, unlike the lists above.
        this.statusMap = statusMap;
        localPicList = new ArrayList<Drawable>();
        localPicList.add(context.getResources().getDrawable(R.mipmap.index_icon_food));
        localPicList.add(context.getResources().getDrawable(R.mipmap.index_icon_excretion));
        localPicList.add(context.getResources().getDrawable(R.mipmap.index_icon_sport));
        localPicList.add(context.getResources().getDrawable(R.mipmap.index_icon_sleep));
        localPicList.add(context.getResources().getDrawable(R.mipmap.index_icon_feelings));
        // Same icon order as the three-argument constructor except the sixth, which here is the
        // medicine icon.
        localPicList.add(context.getResources().getDrawable(R.mipmap.index_icon_medicine));

    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setSpecial(boolean Special) {
        isSpecial = Special;
    }

    public int getCount() {
        return moudles.size();
    }

    public Moudle getItem(int position) {
        return moudles.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates a new row on every call and ignores convertView, so no view recycling takes
        // place.
        View layout = LayoutInflater.from(context).inflate(R.layout.item_new_ui, null);
        final Moudle moudle = getItem(position);
        ImageView image = (ImageView) layout.findViewById(R.id.image);

        ImageView moudleDoneIv = (ImageView) layout.findViewById(R.id.moudleDoneIv);

        if (localPicList != null) {
            image.setBackgroundDrawable(localPicList.get(position));
        }

        TextView name = (TextView) layout.findViewById(R.id.name);
        name.setText(moudle.getAppLayoutName());
        // Only logs the items; it does not affect the row.
        for (int i = 0; i < moudleItems.size(); i++) {
            LogUtil.i("newUIAdapter", "index = " + i + " , item =" + moudleItems.get(i));

        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and moudle are final so that the click listener captures this row's
                // values.
                moudleClick(position, moudle);
            }
        });
        // With no status map, every done marker is hidden. Otherwise the marker shows only when
        // the code maps to 1: a map of code to 1 shows it, and code to 0 hides it.
        if (statusMap == null || statusMap.size() <= 0) {
            moudleDoneIv.setVisibility(View.GONE);
        } else {
            String codeStr = moudle.getAppLayoutCode();
            if (statusMap.get(codeStr) == 1) {
                moudleDoneIv.setVisibility(View.VISIBLE);
            } else {
                moudleDoneIv.setVisibility(View.GONE);
            }
        }

        return layout;
    }

    protected void moudleClick(int position, Moudle moudle) {
        // A usable flag of 0 marks the tile as disabled: the module's remark is shown in a dialog
        // and nothing else happens, whatever the login state.
        if (0 == moudle.getAppLayoutUsable()) {
            AlertDialog dialog = new AlertDialog(context, moudle.getAppLayoutRemark());
            dialog.show();
        } else {

            // Signed-out users get the login dialog instead of navigation.
            if (!MyApp.getApp().isLogin()) {
                LoginDialog dialog = new LoginDialog(context, context.getWindowManager());
                dialog.show();
            } else {
                Intent intent = null;
                if (!isSpecial) {
                    intent = moudleIntent(moudle);
                }
                // A screen chosen here takes priority over the listener. The listener is called
                // only when no intent was built, either because isSpecial is true or because the
                // module's type or code has no screen.
                if (intent != null) {
                    noteModuleAccessLog(moudle.getAppLayoutId(), moudle.getAppLayoutName());
                    context.startActivity(intent);
                } else {
                    // With no listener set and no intent, the tap does nothing and no access
                    // record is sent.
                    if (onUIMoudleClick != null) {

                        noteModuleAccessLog(moudle.getAppLayoutId(), moudle.getAppLayoutName());
                        onUIMoudleClick.onMoudleClick(position, moudle);
                    }
                }
            }
        }
    }

    /**
     * The screen this adapter opens by itself for a tile, by module type; null hands the tap to
     * the listener. UIAdapter routes by InterestAdapter's table instead.
     */
    protected Intent moudleIntent(Moudle moudle) {
        Intent intent = null;
        // Type 0 modules are routed by their code in specialMoudle. Type 4 opens the life-note
        // questionnaire with the sixth entry of moudleItems. Any other type returns null.
        switch (moudle.getAppLayoutType()) {
            case 0:
                intent = specialMoudle(moudle);
                break;
            case 4:
                intent = new Intent(context, LifeNoteQuestionActivity.class);
                intent.putExtra("moudle", moudleItems.get(5));
                break;
        }
        return intent;
    }

    private void noteModuleAccessLog(int moduleId, String moduleName){

        // The device ID is hashed with MD5 to form the device token sent with the record.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String DEVICE_ID = tm.getDeviceId();
        String devicetoken = null;
        try {
            // A null device ID is replaced with a fixed placeholder so the hash still gets an
            // input.
            if (DEVICE_ID == null) {
                DEVICE_ID = "000000000000000";
            }
            devicetoken = CommonUtils.getMD5(DEVICE_ID);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Call<BaseObjectModel> call = NetworkRequest.getInstance()
                .noteModuleAccessLog(devicetoken, 1,
                        moduleId, moduleName, MyApp.getLoginUserKey(),
                        MyApp.getAccesstoken());
        NetUtils<BaseObjectModel> netUtils= new NetUtils<>(MyApp.getApp().getApplicationContext());
        // Both callbacks are empty, so nothing is done with either outcome.
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel data) {
            }

            @Override
            public void onFailureCallback() {
            }
        });

    }
    public void setOnUIMoudleClick(UIAdapter.OnUIMoudleClick onUIMoudleClick) {
        this.onUIMoudleClick = onUIMoudleClick;
    }

    /**
     * A per-user flag stored under the user key followed by "excretion", and false when never
     * stored. It picks which excretion screen loadExcretion opens.
     */
    public boolean isExcretion() {
        return MyApp.getApp().getPreferences().getBoolean(MyApp.getApp().getUserKey() + "excretion", false);
    }

    /**
     * Refreshes the excretion layout from the server, passing the last-known number for its code,
     * then opens a screen once the refresh completes.
     */
    private void loadExcretion(final Moudle excretionmodule) {

        Call<BaseObjectModel<Layout>> call = NetworkRequest.getInstance().excretion(MyApp.getApp().getAccesstoken(),
                LayoutManager.getManager().getLastNo(excretionmodule.getAppLayoutCode()));
        LayoutManager.getManager().refreshLayout(context, call, excretionmodule.getAppLayoutCode(),
                new OnRefreshLayoutListener() {
                    @Override
                    public void onRefreshComplete(Layout header) {
                        // Reads the refreshed layout from LayoutManager's store rather than from
                        // the header passed to the callback.
                        Layout temp =
                                LayoutManager.getManager().getLayout(excretionmodule.getAppLayoutCode());
                        Intent intent;
                        if (isExcretion()) {
                            intent = new Intent(context, LifeItemActivity.class);
                        } else {
                            intent = new Intent(context, ExcretionAvtivity.class);
                        }
                        // Each extra wraps the sub-module found by its code in that layout; a code
                        // that is absent gives getMoudleByCode's null.
                        intent.putExtra("bigMoudle", new ModuleItem(getMoudleByCode(temp, "B306002")));
                        intent.putExtra("smallMoudle", new ModuleItem(getMoudleByCode(temp, "B306003")));
                        intent.putExtra("moudlehabit",  new ModuleItem(getMoudleByCode(temp, "B306001")));
                        context.startActivity(intent);
                    }

                    @Override
                    public void onRefreshFilure() {

                    }
                });

    }



    /**
     * A linear scan of the layout's modules that returns the first whose code equals code. It
     * returns null when the layout, its module data or a match is missing.
     */
    private Moudle getMoudleByCode(Layout layout, String code) {
        if (layout != null && layout.getMoudleData() != null) {
            List<Moudle> moudles = layout.getMoudleData().getMoudles();
            Iterator<Moudle> iterator = moudles.iterator();
            while (iterator.hasNext()) {
                Moudle temp = iterator.next();
                if (temp.getAppLayoutCode().equals(code)) {
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * Some codes start their screen directly (A001008) or after a refresh (A002006) and return
     * null here. moudleClick then also hands those taps to the listener if one is set.
     */
    private Intent specialMoudle(Moudle moudle) {
        Intent intent = null;
        switch (moudle.getAppLayoutCode()) {
            case "A001008":
                QuickStatisticsGatherActivity.start(context,moudle);
                break;
            case "A002001":
                intent = new Intent(context, EatActivity.class);
                intent.putExtra("title", moudle.getAppLayoutName());
                intent.putExtra("moudle", moudleItems.get(0));
                break;
            case "A002002":
                intent = new Intent(context, SportActivity.class);
                intent.putExtra("moudle", moudleItems.get(2));
                break;
            case "A002006":
                loadExcretion(moudle);
                break;
            case "A002008":
                intent = new Intent(context, KinectActivity.class);
                // Passes the fifth tile's module itself, taken from moudles rather than
                // moudleItems, along with the tapped module's code.
                intent.putExtra("moudle", moudles.get(4));
                intent.putExtra("markCode", moudle.getAppLayoutCode());
                break;
            case "A001015":
                LogUtil.i("UIadapter", "name 015 = " + moudle.getAppLayoutName());
                intent = new Intent(context, KinectActivity.class);
                intent.putExtra("moudle", moudle);
                intent.putExtra("markCode", moudle.getAppLayoutCode());
                break;
            case "A002005":
                intent = new Intent(context, LifeNoteSMQuestionActivity.class);
                intent.putExtra("moudle", moudleItems.get(3));
                break;
            case "A002004":
                intent = new Intent(context, LifeNoteSMQuestionActivity.class);
                intent.putExtra("moudle", moudleItems.get(5));
                LogUtil.i("new UI", moudleItems.get(5).getAppLayoutName());
                break;
        }
        return intent;
    }

    /**
     * Finds the status entry whose code equals code; TextUtils.equals lets a null code match only
     * a null one. Returns null when none matches.
     */
    protected LayoutStatus getLayoutStatus(String code) {
        if (layoutStatusList != null) {
            for (LayoutStatus status : layoutStatusList) {
                if (TextUtils.equals(status.getAppLayoutCode(), code)) {
                    return status;
                } else {
                    if (status.getAppLayoutCode().equals("A001099")) {
                        LogUtil.i("kinect status", "status = " + status.getAppLayoutUsable());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Starts empty and is only cleared and refilled, never reassigned, so it is never null.
     */
    private List<LayoutStatus> layoutStatusList = new ArrayList<>();

    public void setLayoutStatusList(LayoutStatus layoutStatusList) {
        // Cleared first, so a null argument, or one with no data, leaves the list empty rather
        // than keeping old entries.
        this.layoutStatusList.clear();
        if (layoutStatusList != null && layoutStatusList.getData() != null) {
            this.layoutStatusList.addAll(layoutStatusList.getData());
        }
    }

    /**
     * Replaces the status list and then redraws the tiles.
     */
    public void update(LayoutStatus layoutStatusList) {
        setLayoutStatusList(layoutStatusList);
        notifyDataSetChanged();
    }

    public static class CanClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("canClickAction")) {

            }
        }
    }

    /**
     * Tap callback for when moudleClick builds no intent. The field above is typed with
     * UIAdapter's interface of the same name, not this one.
     */
    public interface OnUIMoudleClick {
        void onMoudleClick(int position, Moudle moudle);
    }
}
