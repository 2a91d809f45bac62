/*
 * Lazily shared object that runs blocking NoHttp requests on a fixed pool of three worker threads.
 * It passes each raw response body, or null on any failure, to a CustomHttpListener on the main
 * thread. An optional progress dialog appears before dispatch and closes just before the listener
 * runs.
 */
package com.selnolin.mama.nohttp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 在后台发送请求，在主线程把应答交给 CustomHttpListener
public class CallServer {
    private static CallServer callServer;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized CallServer getRequestInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    public <T> void add(Context context, final Request<String> request, final CustomHttpListener<T> listener, boolean showLoading) {
        // A dialog needs an Activity window, so a non-Activity context gets no dialog even when
        // showLoading is true.
        final ProgressDialog loading = showLoading && context instanceof Activity ? ProgressDialog.show(context, null, "加载中…") : null;
        // This Handler is bound to the main looper, so dismissal and the listener callback run on
        // the UI thread whatever thread called add.
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = NoHttp.startRequestSync(request);
                } catch (Exception e) {
                    // Any exception becomes null. The listener's new JSONObject(null) then throws,
                    // which sends it down its failure branch.
                    body = null;
                }
                final String response = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                        listener.onResponse(response);
                    }
                });
            }
        });
    }
}
