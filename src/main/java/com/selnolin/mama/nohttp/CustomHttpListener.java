/*
 * Turns one raw response body from CallServer into a call to doWork when typed data results, then
 * always a call to onFinally. A failed parse swaps the body for a synthetic message object and can
 * show a toast first.
 */
package com.selnolin.mama.nohttp;

import android.content.Context;

import com.google.gson.Gson;
import com.selnolin.mama.utils.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应答为 {"code":"1"|"0","msg":…,"data":…}。
 * 指定实体类时，code 为 1 才把应答解析为该类交给 doWork；类为 null 或 JSONObject 时 doWork 总是拿到应答的 JSONObject。
 * onFinally 总会执行，请求失败时 obj 只含 msg，isSucceed 为 false。
 */
public abstract class CustomHttpListener<T> {
    private final Context context;
    private final boolean showError;
    private final Class<T> dataClass;

    public CustomHttpListener(Context context, boolean showError, Class<T> dataClass) {
        this.context = context;
        this.showError = showError;
        this.dataClass = dataClass;
    }

    public abstract void doWork(T data, String code);

    public void onFinally(JSONObject obj, String code, boolean isSucceed) {
    }

    @SuppressWarnings("unchecked")
    void onResponse(String response) {
        JSONObject obj;
        String code = null;
        T data = null;
        try {
            // For example, body {"code":"0","msg":"x"} with MessageD.class gives code "0" and data
            // stays null. doWork is skipped and onFinally gets (obj, "0", true).
            obj = new JSONObject(response);
            // optString returns "" for a missing key, so code is never null after a successful
            // parse.
            code = obj.optString("code");
            if (dataClass == null || dataClass == JSONObject.class) {
                data = (T) obj;
            } else if ("1".equals(code)) {
                // Gson parses the whole body, not just its data part, so the target class needs
                // its own data field.
                data = new Gson().fromJson(response, dataClass);
            }
        } catch (Exception e) {
            obj = failure();
            code = null;
            data = null;
        }
        if (data != null) {
            doWork(data, code);
        }
        // isSucceed reports only that the body parsed, not that code was "1".
        onFinally(obj, code, code != null);
    }

    private JSONObject failure() {
        if (showError) {
            CommonUtil.showToask(context, "网络请求失败");
        }
        try {
            return new JSONObject().put("msg", "网络请求失败");
        } catch (JSONException e) {
            // put throws only for a null name or a non-finite number, so a literal key with a
            // string value cannot reach this.
            throw new IllegalStateException(e);
        }
    }
}
