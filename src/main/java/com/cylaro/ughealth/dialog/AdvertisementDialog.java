/*
 * Shows a paged pop-up of advertisement images at four fifths of the screen width, with a close
 * label that counts down once per second. init builds the pager and starts the countdown on a
 * Handler; countDown lowers timer, updates the label and reposts itself until it reaches zero and
 * dismisses. Tapping an image opens its link in BannerDetailActivity and dismisses; onStop removes
 * any pending tick.
 */
package com.cylaro.ughealth.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.BannerDetailActivity;
import com.cylaro.ughealth.bean.AdvertisementBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页弹窗广告：左右滑动看广告图片，点图片打开广告链接；
 * 关闭按钮上显示剩余秒数，timer 秒后自动关闭，也可以点关闭。
 */
public class AdvertisementDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private WindowManager windowManager;
    /**
     * One page per entry; the list size is the page count, and entries are read from the caller's
     * list on every adapter call.
     */
    private List<AdvertisementBean.AdversBean> advers;
    /**
     * Seconds left; shown at start, then lowered by one per tick.
     */
    private int timer;
    private TextView closeTextView;
    /**
     * Created with the looper of the thread that builds the dialog, so countDown runs on that
     * thread.
     */
    private Handler handler = new Handler();

    /**
     * 每秒减一，到 0 时关闭弹窗
     */
    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            timer--;
            // With timer 3 the label reads 3, then 2 and 1 at one-second steps, and the third tick
            // dismisses; a start value of 0 or less dismisses on the first tick.
            if (timer <= 0) {
                dismiss();
            } else {
                closeTextView.setText(timer + "s 关闭");
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AdvertisementDialog(Activity activity, WindowManager windowManager, List<AdvertisementBean.AdversBean> advers, int timer) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        this.windowManager = windowManager;
        this.advers = advers;
        this.timer = timer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(activity).inflate(R.layout.advertisement_dialog_layout, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // On a 1080-pixel-wide display this gives 864.
        lp.width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.8); // 宽度为屏幕的0.8
        dialogWindow.setAttributes(lp);

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.advers_ViewPager);
        viewPager.setAdapter(new AdversPagerAdapter());
        closeTextView = (TextView) view.findViewById(R.id.close_TextView);
        closeTextView.setText(timer + "s 关闭");
        closeTextView.setOnClickListener(this);
        // The first tick fires one second after the dialog is created.
        handler.postDelayed(countDown, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the pending tick stops countDown from reposting itself after the dialog goes
        // away.
        handler.removeCallbacks(countDown);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_TextView:
                dismiss();
                break;
        }
    }

    /**
     * 每页一张广告图片
     */
    private class AdversPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return advers.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final AdvertisementBean.AdversBean adver = advers.get(position);
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(adver.getPicture(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 与首页轮播广告相同，链接在 BannerDetailActivity 中打开
                    Intent intent = new Intent(activity, BannerDetailActivity.class);
                    intent.putExtra("link", adver.getLink());
                    activity.startActivity(intent);
                    dismiss();
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page's ImageView is removed from the pager when it goes out of range.
            container.removeView((View) object);
        }
    }
}
