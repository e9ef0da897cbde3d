/*
 * Builds the canonical request text and signs it for RequestSignatureInterceptor. getSignature
 * merges URL query parameters (for GET only) with the given params, sorts them by key, and joins
 * them as METHOD?k1=v1&k2=v2. signatureBySHA1 computes HMAC-SHA1 over that text, writes the digest
 * as lower-case hex, and Base64-encodes the hex. Any error is recorded, and an empty string is
 * returned instead.
 */
package com.zenvitor.app.http.utils;

import android.net.Uri;
import android.util.Base64;

import renveno.common.url.CrashUtils;

import com.zenvitor.app.framework.util.StringUtils;

import java.util.Comparator;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha1Signature {

    private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

    public static String getSignature(String url, String method, Map<String, String> reqParams) {
        Map<String, String> allParams = new HashMap<>();

        StringBuilder sb = new StringBuilder(256);
        sb.append(method).append("?");
        // Uri returns decoded values and only the first value of a repeated key; reqParams are
        // merged afterwards, so they override a query key of the same name.
        if ("GET".equals(method)) {   //处理get请求
            Uri uri = Uri.parse(url);
            Set<String> keyset = uri.getQueryParameterNames();
            // 获取所有参数键值
            for (String key : keyset) {
                allParams.put(key, uri.getQueryParameter(key));
            }
        }
        if (reqParams != null) {
            allParams.putAll(reqParams);
        }

        //参数排序
        Map<String, String> stringStringMap = paramsSort(allParams);
        // With no parameters the result is just the method and "?", e.g. "GET?"; with ?b=2&a=1 it
        // is "GET?a=1&b=2".
        if (stringStringMap != null && stringStringMap.size() > 0) {
            int i = 0;
            for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                // Null values are written as empty, giving "key=".
                if (StringUtils.isEmpty(value)) {
                    value = "";
                }

                if (i != 0) {
                    sb.append("&");
                }
                i++;
                sb.append(key).append("=").append(value);
            }
        }

        return sb.toString();
    }

    /**
     * 参数排序
     *
     * @param params 待排序的参数
     * @return 按键排序后的参数，参数为空时返回 null
     */
    public static Map<String, String> paramsSort(Map<String, String> params) {
        // Returning null rather than an empty map is what the size check in getSignature relies
        // on.
        if (params == null || params.isEmpty()) {
            return null;
        }
        Comparator<String> comparator = new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                // Keys are compared case-sensitively by natural String order, so uppercase keys
                // such as "Z" sort before lowercase ones such as "a".
                return s1.compareTo(s2);
            }
        };

        TreeMap<String, String> map = new TreeMap<>(comparator);
        map.putAll(params);
        return map;
    }

    /**
     * 签名
     *
     * @param encryptText 待签名文本
     * @param encryptKey  密钥
     * @return HmacSHA1 结果的十六进制串再经 Base64 编码，失败时返回空串
     */
    public static String signatureBySHA1(String encryptText, String encryptKey) {
        try {
            // Get an hmac_sha1 key from the raw key bytes
            SecretKeySpec keySpec = new SecretKeySpec(encryptKey.getBytes("UTF-8"), HMAC_SHA1_ALGORITHM);

            // Get an hmac_sha1 Mac instance and initialize with the signing key
            Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
            mac.init(keySpec);
            // Compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(encryptText.getBytes("UTF-8"));

            // A 20-byte digest becomes 40 hex characters, which Base64 turns into 56 characters
            // with padding and no line breaks (NO_WRAP).
            return toBase64String(toHexString(rawHmac));
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }
        return "";
    }

    private static String toBase64String(String value) {
        try {
            return Base64.encodeToString(value.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }
        return "";
    }

    private static String toHexString(byte[] bytes) {
        Formatter formatter = new Formatter();
        for (byte b : bytes) {
            // %02x prints a negative byte as its unsigned value, so -1 becomes "ff", and small
            // values get a leading zero, e.g. 10 becomes "0a".
            formatter.format("%02x", b);
        }

        String hex = formatter.toString();
        formatter.close();
        return hex;
    }

}
