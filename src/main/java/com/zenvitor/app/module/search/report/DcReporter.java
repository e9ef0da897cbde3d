/*
 * Sends search analytics to the data-collection endpoint. Each public method picks the endpoint's
 * t= action and hands the parameter map to sendReport, which builds the URL, starts an
 * asynchronous GET and returns an empty string at once. A successful JSON response updates
 * SearchReporter.reportId, the shared search id that later click and cart reports carry. The
 * instance comes from a lazily created singleton.
 */
package com.zenvitor.app.module.search.report;

import renveno.common.LibKit;
import renveno.common.http.callback.StringCallback;
import renveno.common.url.CrashUtils;

import network.http.client.RequestManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * desc   :大数据埋点上报
 */
public class DcReporter implements ReportService {
  private static DcReporter instance;

  private DcReporter() {
  }

  public static DcReporter getInstance() {
    if (instance == null) {
      instance = new DcReporter();
    }

    return instance;
  }

  //搜索 部分点击上传
  public String reportClickToDc(HashMap<String, String> map) {
    String suffixUrl = "t=ajaxReportClickToDC";
    return sendReport(suffixUrl, map);
  }

  public String reportDataToDc(HashMap<String, String> map) {
    String suffixUrl = "t=ajaxReportDataToDC";
    return sendReport(suffixUrl, map);
  }

  public String reportRecordClick(HashMap<String, String> map) {
    String suffixUrl = "t=RecordClick";
    return sendReport(suffixUrl, map);
  }

  private String sendReport(String suffixUrl, HashMap<String, String> map) {
    String url = "https://dc.shop.example/index.php?com=record&" + suffixUrl;
    //切换到测试环境地址
    if (LibKit.isDebugBuild()) {
      url = url.replaceFirst("https", "http");
      url = url.replace("dc", "dcbeta");
      url = url.replace("&", "&zmkm=1&test=1&");
    }
    // A null or empty map sends nothing.
    if (map == null || map.size() == 0) {
      return "";
    }
    RequestManager.getInstance().get(url, map).enqueue(new StringCallback() {
      @Override
      public void onSuccess(String responseString) {
        try {
          // Bodies not starting with { are ignored; if both keys are present, sid overwrites data.
          if (responseString != null && responseString.startsWith("{")) {
            JSONObject jsonObject = new JSONObject(responseString);

            if (jsonObject.has("data")) {
              SearchReporter.reportId = jsonObject.getString("data");
            }
            if (jsonObject.has("sid")) {
              SearchReporter.reportId = jsonObject.getString("sid");
            }
          }
        } catch (Throwable e) {
          CrashUtils.logMessage("Search report json exception!");
          CrashUtils.recordException(e);
        }
      }
    });
    return "";
  }
}
