/*
 * Ends the whole process after a countdown in minutes that shrinks by one on each setFlag call,
 * keeping the count in the "timer" preferences so it carries across launches.
 */
package com.cylaro.ughealth.pay.activity;

import android.content.Context;

import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.MySP;

import java.util.Timer;
import java.util.TimerTask;

public class MyTimer {
    Timer timer = new Timer();
    String TAG = "timer";
    public int n;
    Context context;

    public MyTimer(Context context){
        this.context = context;
    }

    public void setFlag() {
         // With nothing stored the count starts at 20, so the first call stores 19 and exits after
         // 19 minutes. Once the count reaches 1 it stays at 1.
         n = MySP.getIntShare(context, "timer", "timer", 20);
          if (n > 1) {
              n--;
          } else {
              n = 1;
          }
          MySP.putIntShare(context, "timer", "timer", n);
          startTimer(n);
      }

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            LogUtil.i(TAG, "timer task");
            System.exit(0);
        }
    };
    public void startTimer(int count) {
        // The count is in minutes, so 19 becomes 1,140,000 ms. A TimerTask can be scheduled only
        // once, so a second call on the same instance throws IllegalStateException.
        timer.schedule(task, count * 60 * 1000);
    }
}
