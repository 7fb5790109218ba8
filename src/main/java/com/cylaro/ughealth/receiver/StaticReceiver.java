/*
 * Passes the "date" extra of each received broadcast to MySP.putStringShare under the names
 * "specialDate" and "date", so the latest broadcast overwrites earlier values, and logs it.
 */
package com.cylaro.ughealth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.MySP;

/**
 * 监听入院日期并保存
 */

public class StaticReceiver extends BroadcastReceiver {

    private String specialDate;

    @Override
    public void onReceive(Context context, Intent intent) {
        specialDate = intent.getStringExtra("date");
        MySP.putStringShare(context,"specialDate","date",specialDate);
        LogUtil.i("staticReceiver","ruyuanDate = "+specialDate);
    }
}
