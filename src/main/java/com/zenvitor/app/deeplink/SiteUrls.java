/*
 * Builds page URLs from hosts in the shared AppState singleton, read on every call; most append a
 * fixed path to the web host, the size lookup uses the API host, and pay terms use a fixed
 * address.
 */
package com.zenvitor.app.deeplink;

import com.zenvitor.app.config.AppState;

public class SiteUrls {
    public static String getSizeUrl(String proId) {
        // With pid 42 and language key en, the result ends in
        // /products?com=index&t=getSize&pid=42&lang=en.
        return AppState.getInstance().apiHost + "/products?com=index&t=getSize&pid=" + proId + "&lang=" + AppState.getInstance().languageKey;
    }

    public static String getGroupRuleUrl(){
        return AppState.getInstance().webHost + "/GroupRule.html";
    }

    //帮助中心
    public static String getHelpCenterUrl(){
        return AppState.getInstance().webHost + "/help-center.html";
    }

    public static String getMostPopularUrl(){
        return AppState.getInstance().webHost+"/most-popular.html";
    }
    // 隐私政策
    public static String getPrivacyPolicyUrl(){
        return AppState.getInstance().webHost+"/deals/PrivacyPolicy.html";
    }
    // 用户协议
    public static String getTermsUrl(){
        return AppState.getInstance().webHost+"/terms-service.html";
    }
    //支付条款
    public static String getPayTermsUrl(){
        // Ignores AppState, so host settings never change this link.
        return "https://static.terms.example/pay-terms.html";
    }
}
