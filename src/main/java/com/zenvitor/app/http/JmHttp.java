/*
 * Central HTTP setup: a lazily created singleton builds the Retrofit client and the JmApis service
 * once and hands them out through apis(). It is meant to be started with initConfig, which
 * registers the request interceptors and the API error reporter on RequestManager. As the
 * DynamicHostProvider, it supplies the host from AppState.apiHost for each request. It also holds
 * the server response codes and the shared JmApisExtend instance.
 */
package com.zenvitor.app.http;

import android.app.Application;
import android.text.TextUtils;

import renveno.common.url.CrashUtils;
import renveno.common.url.NetworkUtils;

import com.zenvitor.app.config.AppState;
import com.zenvitor.app.http.interceptor.JmCommonHttpParams;
import com.zenvitor.app.http.interceptor.RequestSignatureInterceptor;

import http.request.core.DynamicHostProvider;
import network.http.client.RequestManager;
import http.request.core.RetrofitBuilder;
import app.api.errors.ApiErrorCollector;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import retrofit2.Retrofit;

/**
 * HTTP 统一处理
 * <p>
 * 初始化
 * {@link #initConfig(Application)}
 */
public class JmHttp implements DynamicHostProvider {

    /**
     * The holder idiom creates INSTANCE on first access to getInstance(), and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class LazyHolder {
        private static final JmHttp INSTANCE = new JmHttp();
    }

    public static JmHttp getInstance() {
        return LazyHolder.INSTANCE;
    }

    private Retrofit mRetrofit;
    private JmApis mJmApis;
    private JmApisExtend mJmApisExtend;

    public static void initConfig(Application context) {
        RequestManager manager = RequestManager.getInstance();
        manager.init(context);
        // The signature interceptor is registered before the common-params interceptor, so it
        // comes first in the chain.
        manager.addInterceptor(new RequestSignatureInterceptor());
        manager.addInterceptor(new JmCommonHttpParams());
        manager.addApiExceptionCollector(new GrayLogApiException());
    }

    @Override
    public String getDynamicHost(String defaultHost) {
        return AppState.getInstance().apiHost + "/";
    }

    public static JmApis apis() {
        return getInstance().getJmApis();
    }

    /**
     * Created on first use and reused after that. It holds no state of its own.
     */
    public static JmApisExtend apisExtend() {
        if (getInstance().mJmApisExtend == null) {
            getInstance().mJmApisExtend = new JmApisExtend();
        }

        return getInstance().mJmApisExtend;
    }

    public JmApis getJmApis() {
        // The builder is given this object as its host provider, so the fixed base URL is
        // overridden by getDynamicHost.
        if (mRetrofit == null) {
            RetrofitBuilder builder = RequestManager.getInstance().newRetrofitBuilder("https://api.shop.example/");
            builder.setDynamicHostProvider(this);
            mRetrofit = builder.build();
        }

        if (mJmApis == null) {
            mJmApis = mRetrofit.create(JmApis.class);
        }

        return mJmApis;
    }

    /**
     * Null parameters are not allowed
     */
    public static void checkMapValueEmpty(Map<String, String> requestParams) {
        // Changes the caller's map in place through Entry.setValue. Keys with null values are kept
        // but set to "".
        Set<Map.Entry<String, String>> entrySet = requestParams.entrySet();
        for (Map.Entry<String, String> item : entrySet) {
            if (item.getValue() == null) {
                item.setValue("");
            }
        }
    }

    // 验证信息
    public static final String PHONE_VERIFY = "300";
    // 产品下架
    public static final String PRODUCT_DOWN = "201";
    // 优惠券无效
    public static final String COUPON_INVALID = "610";
    // 订单状态更新
    public static final String ORDER_DETAIL_REFRESH = "611";
    // Token签名失败
    public static final String TOKEN_FAIL = "601";
    // 签名失败
    public static final String SIGNATURE_FAIL = "602";
    // PrimaryKey不存在
    public static final String PRODUCT_NOT_EXIT = "400";
    // Success
    public static final String SUCCESS = "200";

    public static final String NO_REGISTERED = "700";

    public static final String LOGIN_PWD_FAIL = "702";

    public static final String REGISTERED = "705";

    public static final String CHECK_ADDRESS_ERROR = "612";

    /**
     * API请求发生错误, 统一上报至灰度日志
     */
    private static class GrayLogApiException implements ApiErrorCollector.ErrorListener {
        @Override
        public void onApiExceptionCollect(ApiErrorCollector.ErrorInfo info) {
            HashMap<String, String> collectParams = new HashMap<>();
            boolean report = true;
            // Only URLs containing t=getVersion are sampled. They are kept only when nextInt(100)
            // returns exactly 1, which is 1 draw in 100.
            if (info.url != null && info.url.contains("t=getVersion") && new Random().nextInt(100) != 1) {
                report = false;
            }
            // getVersion 接口 1% 抽样
            // 跳过已取消的请求
            if (TextUtils.equals("Canceled", info.message)) {
                report = false;
            }

            if (!report) {
                return;
            }

            // Every field that remains is sent as an ErrorApi event, with the exception message as
            // its label.
            collectParams.put("request_url", info.url);
            collectParams.put("request_headers", info.headers);
            collectParams.put("response_status", info.statusCode);
            collectParams.put("response_body_code", info.errorCode);
            collectParams.put("response_string", info.body);
            collectParams.put("exception_message", info.message);
            collectParams.put("network_type", NetworkUtils.getCurrentNetworkType());

            CrashUtils.trackEvent("ErrorApi", info.message, collectParams);
        }
    }
}
