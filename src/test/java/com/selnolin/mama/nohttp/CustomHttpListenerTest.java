/*
 * Feeds raw response strings to CustomHttpListener.onResponse and records the callbacks in order.
 * With code 1, the data is parsed into the given bean class and doWork runs before onFinally. With
 * code 0, doWork is skipped for a bean class but still gets the JSON when the class is null. A
 * null response reaches only onFinally, with a failure flag, and shows a toast.
 */
package com.selnolin.mama.nohttp;

import com.selnolin.mama.bean.HuiyuanD;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

// How an answer reaches a screen: doWork by code and bean class, onFinally always.
@RunWith(RobolectricTestRunner.class)
public class CustomHttpListenerTest {
    private final List<String> calls = new ArrayList<>();

    private <T> CustomHttpListener<T> listener(Class<T> dataClass) {
        return new CustomHttpListener<T>(RuntimeEnvironment.getApplication(), true, dataClass) {
            @Override
            public void doWork(T data, String code) {
                // doWork gets a parsed bean for HuiyuanD and the JSONObject otherwise, so each
                // case prints a field it can read.
                calls.add("doWork " + code + " " + (data instanceof HuiyuanD ? ((HuiyuanD) data).getData().getName() : ((JSONObject) data).optString("msg")));
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                calls.add("onFinally " + code + " " + obj.optString("msg") + " " + isSucceed);
            }
        };
    }

    @Test
    public void codeOneParsesTheBean() {
        listener(HuiyuanD.class).onResponse("{\"code\":\"1\",\"msg\":\"ok\",\"data\":{\"id\":\"1\",\"name\":\"张明\"}}");
        assertEquals("[doWork 1 张明, onFinally 1 ok true]", calls.toString());
    }

    @Test
    public void codeZeroSkipsABeanButHandsOnTheJson() {
        listener(HuiyuanD.class).onResponse("{\"code\":\"0\",\"msg\":\"该会员不存在\"}");
        // With a null class, the raw JSONObject reaches doWork even for code 0.
        listener(null).onResponse("{\"code\":\"0\",\"msg\":\"原密码错误\"}");
        assertEquals("[onFinally 0 该会员不存在 true, doWork 0 原密码错误, onFinally 0 原密码错误 true]", calls.toString());
    }

    @Test
    public void aFailedRequestOnlyFinishes() {
        // A null body is what a failed request delivers; onFinally then gets code null and the
        // message 网络请求失败.
        listener(JSONObject.class).onResponse(null);
        assertEquals("[onFinally null 网络请求失败 false]", calls.toString());
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
    }
}
