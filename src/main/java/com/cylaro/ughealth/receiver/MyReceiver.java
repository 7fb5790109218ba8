/*
 * Handles JPush broadcasts: for the custom-message action it reads the title and message extras
 * and only logs them. Private helpers parse a JSON payload into "type" and "articleId" entries and
 * parse that type as an int. Another helper posts a system notification that opens a given
 * activity intent when tapped.
 */
package com.cylaro.ughealth.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cylaro.ughealth.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    public MyReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action passes through with no effect.
        if (intent.getAction().equals(JPushInterface.ACTION_MESSAGE_RECEIVED)) {
            Bundle bundle=intent.getExtras();
            String title = bundle.getString(JPushInterface.EXTRA_TITLE);
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            Log.e("=========","======接收到通知了======");
            Log.e("==>","接收到通知了"+"message title"+title+"content:"+message);
        }
    }

    private void selectByType(HashMap<String, String> map, Context context, String title, String message){
        // Integer.parseInt throws NumberFormatException when "type" is absent or not digits, for
        // example after getTypeByJson failed.
        Integer.parseInt(map.get("type"));
    }

    /**
     *从json字符串中解析出类型的id
     * @param json
     * @return
     */
    private HashMap<String, String> getTypeByJson(String json){
        // On malformed JSON or a missing key, the stack trace is printed and the map keeps only
        // the entries put before the failure, for example only "type" when "articleId" is absent.
        HashMap<String, String>  map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            map.put("type", jsonObject.getString("type"));
            map.put("articleId", jsonObject.getString("articleId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /*
     创建并显示一条通知
     */
    private void sendNotification(Context ctx,String ticker, String title, Intent intentTemp) {
        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(0);

        PendingIntent pendingIntent = null;
        if (intentTemp != null) {
            // With no intent, the notification still posts but does nothing when tapped.
            pendingIntent = PendingIntent.getActivity(ctx, 0, intentTemp, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Notification notification = new Notification.Builder(ctx)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(ticker + " 有新消息！")
                .setContentTitle(ticker)
                .setContentText(title)
                .setContentIntent(pendingIntent)
                .setNumber(1)
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The cast keeps only the low 32 bits of the time, so ids can be negative. Each call adds
        // a new notification instead of replacing the last one.
        int notifyId = (int)System.currentTimeMillis();
        mNotificationManager.notify(notifyId,notification);
    }

}
