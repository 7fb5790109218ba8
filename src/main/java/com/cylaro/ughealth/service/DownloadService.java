/*
 * Runs each download on its own worker thread and hands the result back to the main looper through
 * the shared Handler before showing any Toast or starting any activity. The startId goes from
 * onStartCommand through onDownloadEnd to stopSelf, so the service stops only when the latest
 * start has finished. An earlier download that ends first leaves the service running.
 */
package com.cylaro.ughealth.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.cylaro.ughealth.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包：启动时带 "downloadUrl"，在后台线程下载到应用的下载目录，
 * 完成后提示并打开安装界面，失败时提示下载失败。
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    private static final String APK_NAME = "ughealth.apk";
    /**
     * Bound to the main looper so that onDownloadEnd can show Toasts and start the installer even
     * though it is called from the worker thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String downloadUrl = intent.getStringExtra("downloadUrl");
        LogUtil.i(TAG, "downloadUrl = " + downloadUrl);
        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
                boolean success = download(downloadUrl, file);
                onDownloadEnd(success, file, startId);
            }
        }).start();
        // Not sticky: if the process is killed during a download, the service is not recreated, so
        // onStartCommand is never called with a null intent.
        return START_NOT_STICKY;
    }

    /**
     * 下载到指定文件，成功返回true
     */
    private boolean download(String downloadUrl, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 fails before the file is opened, so an earlier
            // ughealth.apk is left as it was.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.e(TAG, "response code = " + connection.getResponseCode());
                return false;
            }
            InputStream is = connection.getInputStream();
            try {
                // Opening the stream truncates the file, so a read that fails after this point
                // leaves a partial file behind while download returns false.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } finally {
                    fos.close();
                }
            } finally {
                is.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 回到主线程提示下载结果；成功时打开安装界面
     */
    private void onDownloadEnd(final boolean success, final File file, final int startId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    Toast.makeText(DownloadService.this, "下载完成", Toast.LENGTH_SHORT).show();
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    // This flag is needed because the installer is started from a Service context,
                    // which has no task of its own.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(install);
                } else {
                    Toast.makeText(DownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
                }
                stopSelf(startId);
            }
        });
    }
}
