/*
 * Adds a sign value to GET and POST requests whose host appears in the configured apiHost. For
 * GET, the sign is computed over the URL's query parameters and appended as a query parameter. For
 * POST, form or multipart bodies are rebuilt with a trailing sign field computed over their form
 * fields. Other hosts, other methods and other body types go through unchanged. The value comes
 * from HmacSha1Signature: it builds the canonical string, then hashes it with HMAC-SHA1.
 */
package com.zenvitor.app.http.interceptor;

import android.text.TextUtils;

import com.zenvitor.app.http.utils.HmacSha1Signature;
import com.zenvitor.app.config.AppState;

import logging.core.AppLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestSignatureInterceptor implements Interceptor {

    /**
     * HmacSha1Signature only reads URL query parameters for GET, so for POST the signed text is
     * "POST?" followed by the sorted body fields alone.
     */
    public String getSignature(String url, String method, HashMap<String, String> reqest) {
        String signature = HmacSha1Signature.getSignature(url, method, reqest);
        String secrect_key = "YOUR_SIGNING_SECRET";
        String sign = HmacSha1Signature.signatureBySHA1(signature, secrect_key);
        return sign;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String host = request.url().host();
        if (AppState.getInstance().apiHost.contains(host)) {
            // Method names are matched exactly against "GET" and "POST"; PUT, DELETE and other
            // methods are passed on unsigned.
            if (TextUtils.equals(request.method(), "GET")) {
                return chain.proceed(signatureGet(chain.request()));
            } else if (TextUtils.equals(request.method(), "POST")) {
                return chain.proceed(signaturePost(chain.request()));
            }
        }
        return chain.proceed(chain.request());
    }

    private Request signatureGet(Request request) {
        HttpUrl url = request.url();
        // No extra params are passed, so the sign covers only the query parameters already in the
        // URL; sign is added afterwards and is never part of its own input.
        String signature = HmacSha1Signature.getSignature(url.toString(), request.method(), null);
        String secrect_key = "YOUR_SIGNING_SECRET";
        String sign = HmacSha1Signature.signatureBySHA1(signature, secrect_key);
        HttpUrl urlNew = url.newBuilder()
                .addQueryParameter("sign", sign)
                .build();
        return request.newBuilder()
                .url(urlNew)
                .build();
    }

    private Request signaturePost(Request request) {
        try {
            RequestBody requestBody = request.body();
            String url = request.url().toString();

            if (requestBody instanceof FormBody) {
                FormBody.Builder newFormBody = new FormBody.Builder();

                FormBody oidFormBody = (FormBody) requestBody;
                HashMap<String, String> reqBody = new HashMap<>();

                // Each field is copied into the new body and also into the map to be signed; if a
                // name repeats, all copies are forwarded but only the last value is signed.
                for (int i = 0; i < oidFormBody.size(); i++) {
                    reqBody.put(oidFormBody.name(i), oidFormBody.value(i));
                    newFormBody.add(oidFormBody.name(i), oidFormBody.value(i));
                }

                String signed = getSignature(url, request.method(), reqBody);
                for (int i = 0; i < oidFormBody.size(); i++) {
                }
                newFormBody.add("sign", signed);
                return request.newBuilder()
                        .post(newFormBody.build())
                        .build();
            } else if (requestBody instanceof MultipartBody) {
                MultipartBody multipartBody = (MultipartBody) requestBody;
                List<MultipartBody.Part> parts = multipartBody.parts();

                // The original boundary and media type are kept, so the rebuilt body has the same
                // framing as the old one.
                MultipartBody.Builder newMultiPartBody = new MultipartBody.Builder(multipartBody.boundary());
                newMultiPartBody.setType(multipartBody.type());

                HashMap<String, String> reqBody = new HashMap<>();

                for (MultipartBody.Part part : parts) {
                    RequestBody multiRequestBody = part.body();

                    // Only parts whose body is itself a FormBody add fields to the signed map;
                    // other parts, such as file or plain text parts, are forwarded unsigned.
                    if (multiRequestBody instanceof FormBody) {
                        FormBody oidFormBody = (FormBody) multiRequestBody;
                        for (int i = 0; i < oidFormBody.size(); i++) {
                            reqBody.put(oidFormBody.name(i), oidFormBody.value(i));
                        }
                    }
                }

                String signed = getSignature(url, request.method(), reqBody);
                for (MultipartBody.Part part : parts) {
                    newMultiPartBody.addPart(part);
                }

                // If no part contributed fields, the sign covers just "POST?".
                newMultiPartBody.addFormDataPart("sign", signed);
                return request.newBuilder()
                        .post(newMultiPartBody.build())
                        .build();
            }
        } catch (Exception e) {
            // On any exception the original unsigned request is returned; a POST with no body or
            // with another body type also falls through to that return.
            AppLogger.logException(e);
        }
        return request;
    }

}
