/*
 * Builds one Retrofit client for Interfaces on first use and reuses it after, with callbacks
 * posted to the main thread. url swaps the scheme and host of an address for a server named in a
 * system property.
 */
package com.cylaro.ughealth.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：一个 Retrofit 生成的 Interfaces 单例，回调在主线程执行。
 */
public class NetworkRequest {

    /**
     * 服务器地址的设置项（如 http://127.0.0.1:8080），没有设置时使用代码里写的地址。
     */
    public static final String SERVER_PROPERTY = "ughealth.server";

    private static Interfaces interfaces;

    public static Interfaces getInstance() {
        if (interfaces == null) {
            // Runs callbacks through a Handler on the main looper, so Retrofit delivers responses
            // on the main thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Interfaces.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
            // Kept in the static field, so later calls return the same instance without building a
            // new Retrofit.
            interfaces = retrofit.create(Interfaces.class);
        }
        return interfaces;
    }

    /**
     * 把地址的协议和主机换成设置项里的服务器，路径不变；没有设置时原样返回。
     */
    public static String url(String named) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return named;
        }
        int start = named.indexOf("://");
        // Without "://" the whole named value counts as path; with a scheme but no slash after the
        // host the server is returned alone.
        int pathStart = start < 0 ? 0 : named.indexOf('/', start + 3);
        return server + (pathStart < 0 ? "" : named.substring(pathStart));
    }
}
