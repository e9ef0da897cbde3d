/*
 * Turns a raw API reply string into a result object without a typed mapper. parse stores the text,
 * rejects blank or unparseable input with code "400", and copies code, msg, deeplink, pop_action
 * and data out of a JSON object, or takes a top-level JSON array as a success. isSuccess accepts
 * "00" or "200". parse never fills data of type T; that field is left for callers to set. The
 * setters return this so they can be chained.
 */
package com.zenvitor.app.http.utils;

import renveno.common.url.CrashUtils;

import com.zenvitor.app.util.JsonTypeUtil;

import app.network.response.ApiResponse;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseResp<T> implements Serializable, ApiResponse {
    /**
     * This default stays when an object reply has no code field, so such a reply is not reported
     * as a success.
     */
    public String code = "01";
    public String msg;
    public String deeplink;
    public String resjson;
    public String response;
    public JSONObject mObject;
    public JSONObject mFullObj;
    public JSONArray mArray;
    public T data;
    public JSONArray popEvents;

    public static BaseResp parse(String completeRes) {
        BaseResp m = new BaseResp();
        // The raw text is stored before any check, so getResponse holds even rejected input;
        // resjson is set only after the early checks pass, and holds the trimmed text.
        m.setResponse(completeRes);
        // These are exact matches: " " is rejected here, but "  " or "{ }" go on to JSON parsing,
        // and an object with no code then keeps the default "01".
        if (completeRes == null || completeRes.equals("") || completeRes.equals("[]") || completeRes.equals("{}") || completeRes.equals(" ") || (completeRes.contains("HTTP Status 404"))) {
            m.setCode("400");
            return m;
        }
        JsonTypeUtil.JsonType jsonType = JsonTypeUtil.detectType(completeRes);
        if (jsonType == JsonTypeUtil.JsonType.ERROR) {
            m.setCode("400");
            return m;
        }
        try {

            if (completeRes != null) {
                completeRes = completeRes.trim();
            }
            m.setResjson(completeRes);
            if (completeRes.startsWith("{")) {
                JSONObject obj = new JSONObject(completeRes);
                m.setFullObj(obj);
                if (obj.has("code")) {
                    m.setCode(obj.getString("code"));
                }
                if (obj.has("msg")) {
                    m.setMsg(obj.getString("msg"));
                }
                // error_tips is applied after msg, so it wins whenever both are present.
                if (obj.has("error_tips")) {
                    m.setMsg(obj.getString("error_tips"));
                }
                if (obj.has("deeplink")) {
                    m.setDeeplink(obj.getString("deeplink"));
                }
                if (obj.has("pop_action")) {
                    m.setPopEvents(obj.getJSONArray("pop_action"));
                }
                // Object data goes to mObject and array data to mArray. Anything else, including
                // JSON null, only affects msg: with a msg field present, msg is set from that
                // field again, overriding error_tips; without one, msg becomes the value's text,
                // such as "null".
                if (obj.has("data")) {
                    Object data = obj.get("data");
                    if (data instanceof JSONArray) {
                        m.setArray((JSONArray) data);
                    } else if (data instanceof JSONObject) {
                        m.setObject((JSONObject) data);
                    } else {
                        if (obj.has("msg")) {
                            m.setMsg(obj.getString("msg"));
                        } else {
                            m.setMsg(data.toString());
                        }
                    }
                }
            } else if (completeRes.startsWith("[")) {
                JSONArray arr = new JSONArray(completeRes);
                m.setArray(arr);
                // A top-level array has no code field, so it is marked successful directly.
                m.setCode("200");
            }
        } catch (Throwable e) {
            CrashUtils.recordException(e);
            m.setCode("400");
        }
        return m;
    }

    @Override
    public boolean isSuccess() {
        return "00".equals(this.code) || "200".equals(this.code);
    }

    public JSONArray getArray() {
        return mArray;
    }

    public BaseResp setArray(JSONArray mArray) {
        this.mArray = mArray;
        return this;
    }

    public String getCode() {
        return code;
    }

    public BaseResp setCode(String code) {
        this.code = code;
        return this;
    }

    public T getData() {
        return data;
    }

    public BaseResp setData(T data) {
        this.data = data;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public BaseResp setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getResponse() {
        return response;
    }

    public BaseResp setResponse(String response) {
        this.response = response;
        return this;
    }

    public JSONObject getObject() {
        return mObject;
    }

    public BaseResp setObject(JSONObject mObject) {
        this.mObject = mObject;
        return this;
    }

    public JSONObject getFullObj() {
        return mFullObj;
    }

    public BaseResp setFullObj(JSONObject mFullObj) {
        this.mFullObj = mFullObj;
        return this;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public BaseResp setDeeplink(String deeplink) {
        this.deeplink = deeplink;
        return this;
    }

    public String getResjson() {
        return resjson;
    }

    public BaseResp setResjson(String resjson) {
        this.resjson = resjson;
        return this;
    }

    public JSONArray getPopEvents() {
        return popEvents;
    }

    public BaseResp setPopEvents(JSONArray popEvents) {
        this.popEvents = popEvents;
        return this;
    }

    @Override
    public String code() {
        return code;
    }

    @Override
    public String errorMsg() {
        return msg;
    }
}
