/* Stand-in for NoHttp's Request (not served here): the form fields and headers of one request. */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final StringBuilder params = new StringBuilder();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    // a field without a value is left out of the form
    public void add(String key, String value) {
        if (value == null) {
            return;
        }
        try {
            params.append(params.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
                    .append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public String getUrl() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public String getParams() {
        return params.toString();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
