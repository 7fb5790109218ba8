/*
 * Shows one picture from a list of Instruction entries passed in the launching Intent, with a
 * title and previous/next arrows for paging through the list. The "position" extra picks the first
 * entry. Every page change runs the same three steps in order: getUrl builds picUrl from the
 * entry's image path, showBtn sets the arrow visibility, and loadData has Picasso load picUrl into
 * the full-width ImageView. A separate path, getPicRunnable, downloads a heavily downsampled copy
 * of the picture and posts its height, scaled to screen width, to the handler, which stores it in
 * picHeight.
 */
package com.cylaro.ughealth.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.bean.Instruction;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.utils.LogUtil;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.autolayout.utils.ScreenUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PicActivity extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * 控件
     */
    TextView titleTv;
    ImageView backIv, lastIv, nextIv, picIv;
    ImageView backImg;

    /**
     * Written only by getUrl and read by loadData and getPicHeight, so getUrl must run before
     * either of them for the current position.
     */
    String picUrl;
    List<Instruction> insList = new ArrayList<>();
    /**
     * Index into insList of the page being shown; the previous and next clicks change it by one.
     */
    int position;
    int screenWidth, screenHeight; //屏幕宽度和高度


    Bitmap bmp = null;
    /**
     * picHeight is assigned only by the handler below, from the value that getPicRunnable posts.
     */
    int picWidth, picHeight;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so a
     * message sent from any thread updates picHeight on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            picHeight = data.getInt("value");
            Log.i("Pic", "value =" + picHeight);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        // Replaces the empty list from the field initializer with the serialized list from the
        // Intent; position falls back to 0 when the extra is absent.
        insList = (List<Instruction>) getIntent().getSerializableExtra("data");
        position = getIntent().getIntExtra("position", 0);
        initView();
        // getUrl has to come before loadData, because loadData reads the picUrl that getUrl sets.
        getUrl(position);
        showBtn(position);
        loadData(position);


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void getUrl(int index) {
        // Drops the last character of the base URL, which is its trailing slash, before the
        // entry's image path is appended. For example, "…/V2.0/" becomes "…/V2.0", and "/a.png"
        // then joins as "…/V2.0/a.png" with a single slash.
        String urlTmp = NetworkRequest.url("http://api.service.example/app-api/V2.0/")
                .substring(0, NetworkRequest.url("http://api.service.example/app-api/V2.0/").length() - 1);
        LogUtil.i("Pic", "urlTmp = " + urlTmp);
        picUrl = urlTmp + insList.get(index).getImgurl();
        LogUtil.i("Pic", "picUrl = " + picUrl);

    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.title_TextView);
        picIv = (ImageView) findViewById(R.id.insPicIv);
        backIv = (ImageView) findViewById(R.id.backIv);
        lastIv = (ImageView) findViewById(R.id.lastIv);
        nextIv = (ImageView) findViewById(R.id.nextIv);
        backImg = (ImageView) findViewById(R.id.back_ImageView);

        backIv.setOnClickListener(this);
        backImg.setOnClickListener(this);
        lastIv.setOnClickListener(this);
        nextIv.setOnClickListener(this);
        screenWidth = ScreenUtils.getScreenSize(this, true)[0]; //获取屏幕宽度
        screenHeight = ScreenUtils.getScreenSize(this, true)[1]; //获取屏幕高度
        // The view's layout params object is changed in place: its width is pinned to the screen
        // width and its height wraps the content.
        ViewGroup.LayoutParams pm = picIv.getLayoutParams();
        pm.width = screenWidth;
        pm.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        picIv.setMaxWidth(screenWidth);
        // The maximum height is ten screen heights, so a tall picture is limited only at that
        // size.
        picIv.setMaxHeight(screenHeight * 10);
    }

    /**
     * 根据第几页显示第几个按钮
     *
     * @param position
     */
    private void showBtn(int position) {
        // The first page hides "previous" and the last page hides "next"; every page between them
        // shows both arrows.
        if (position == 0) {
            lastIv.setVisibility(View.GONE);
            nextIv.setVisibility(insList.size() > 1 ? View.VISIBLE : View.GONE);
        } else if (position == insList.size() - 1) {
            lastIv.setVisibility(View.VISIBLE);
            nextIv.setVisibility(View.GONE);
        } else {
            lastIv.setVisibility(View.VISIBLE);
            nextIv.setVisibility(View.VISIBLE);
        }
    }

    private void loadData(int position) {
        // Picasso fetches and sets the image asynchronously, so the title on the next line is set
        // before the picture appears.
        Picasso.with(this).load(picUrl).into(picIv);
        titleTv.setText(insList.get(position).getTitle());
    }

    /**
     * run() does network I/O through getbitmap, so it has to be executed off the main thread; the
     * result reaches the UI thread only through handler.
     */
    Runnable getPicRunnable = new Runnable() {
        @Override
        public void run() {
            int h = getPicHeight();
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("value", h);
            msg.setData(data);
            handler.sendMessage(msg); //发送这个消息到消息队列中
        }
    };

    public int getPicHeight() {
        bmp = getbitmap(picUrl);
        if (bmp == null) {
            return picHeight;
        }
        int bWidth = bmp.getWidth();
        int bHeight = bmp.getHeight();
        // Scales the height to the screen width while keeping the aspect ratio, using integer
        // division. For example, a 100x200 bitmap on a 1080-pixel-wide screen gives 200*1080/100 =
        // 2160.
        int pHeight = bHeight * screenWidth / bWidth;

        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
            bmp = null;
        }
        System.gc();
        return pHeight;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.lastIv:
                // After moving, this runs the same getUrl, showBtn, loadData sequence as onCreate,
                // and in the same order.
                position--;
                getUrl(position);
                showBtn(position);
                loadData(position);
                break;
            case R.id.nextIv:
                position++;
                getUrl(position);
                showBtn(position);
                loadData(position);
                break;
            case R.id.back_ImageView:
                finish();
                break;
            default:
                break;

        }
    }

    //重新根据url下载网络图片 转为bitmap
    public static Bitmap getbitmap(String imageUri) {
        // 显示网络上的图片
        Log.v("Pic", "getbitmap:" + imageUri);
        // 使用Options对象
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 8 decodes at one eighth of each dimension, which uses less memory; the
        // width-to-height ratio is roughly kept for getPicHeight.
        options.inSampleSize = 8; //缩小图片

        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL myFileUrl = new URL(imageUri);
            conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is, null, options);
            Log.v("Pic", "image download finished." + imageUri);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bitmap = null;
        } catch (IOException e) {
            e.printStackTrace();
            Log.v("Pic", "getbitmap bmp fail---");
            bitmap = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Returns null when the download or the decode failed.
        return bitmap;
    }
}
