/*
 * Turns product ids into the JSON array of product_id/search_id objects sent as the info parameter
 * of record reports. Search ids come either from SearchReportStore or from the current
 * SearchReporter.reportId.
 */
package com.zenvitor.app.module.search.report;

import com.zenvitor.app.framework.util.GsonHelper;
import com.zenvitor.app.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportJsonBuilder {

  /**
   * Ids with no stored, unexpired search id are skipped, and each included id is deleted from the
   * store, so a stored id is consumed by the first build that finds it.
   */
  public static String buildReportJsonFromIds(List<String> productIds) {
    ArrayList<HashMap<String, String>> params = new ArrayList<>();
    for (int i = 0; i < productIds.size(); i++) {
      String productId = productIds.get(i);
      String searchId = SearchReportStore.getSearchId(productId);
      if (StringUtils.isNotEmpty(searchId)) {
        HashMap<String, String> mapPro = new HashMap<>();
        mapPro.put("search_id", searchId);
        mapPro.put("product_id", productId);
        params.add(mapPro);
        SearchReportStore.deleteSearchId(productId);
      }
    }
    return toJson(params);
  }

  public static String buildReportJson(String productId) {
    ArrayList<HashMap<String, String>> params = new ArrayList<>();
    HashMap<String, String> mapPro = new HashMap<>();
    mapPro.put("product_id", productId);
    mapPro.put("search_id", SearchReporter.reportId);
    params.add(mapPro);
    return toJson(params);
  }

  /**
   * Returns an empty string instead of JSON when StringUtils finds params empty.
   */
  public static String toJson(ArrayList<HashMap<String, String>> params) {
    if (StringUtils.isNotEmpty(params)) {
      return GsonHelper.getInstance().toJson(params);
    }
    return "";
  }
}
