/*
 * Builds parameter maps for search analytics and passes them to DcReporter: page-visit counts,
 * product clicks, and cart or other actions on products. reportId holds the latest search id from
 * the server and is attached to clicks and cart records. A cart action also stores it per product
 * through SearchReportStore, so reportProductIds can reuse it later. The product-list hooks report
 * only when comeFlagForPage is 2, and each entry point catches and records its own failures.
 */
package com.zenvitor.app.module.search.report;

import com.google.gson.JsonObject;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.framework.util.GsonHelper;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.category.adapter.ProductListAdapter;
import com.zenvitor.app.module.category.model.CategoryProductModel;
import com.zenvitor.app.module.category.model.ProductModel;

import renveno.common.url.CrashUtils;

import java.util.HashMap;
import java.util.List;

public class SearchReporter {
  /**
   * Empty until a report response supplies data or sid; each later response with either key
   * replaces it.
   */
  public static String reportId = "";


  /**
   * Changes the caller's map by adding visit_page before sending.
   */
  public static void reportPageVisit(HashMap<String, String> params, String visitPage) {
    params.put("visit_page", visitPage);
    DcReporter.getInstance().reportDataToDc(params);
  }

  /**
   * 点击行为上报
   *
   * @param visitPage 上报接口
   * @param pId       商品id
   * @param page      页码
   * @param type      类型
   * @param pos       商品坑位
   * @param cateId    分类id
   */
  public static void reportClick(String visitPage, String pId, int page, int type, int pos, String cateId) {
    HashMap<String, String> params = new HashMap<>();
    params.put("visit_page", visitPage);
    params.put("pId", pId);
    params.put("repId", reportId);
    params.put("page", String.valueOf(page));
    params.put("type", String.valueOf(type));
    params.put("pos", String.valueOf(pos));
    params.put("p_cid", cateId);
    DcReporter.getInstance().reportClickToDc(params);
  }

  /**
   * @param productIds 上报信息
   * @param ac         状态
   */
  public static void reportRecord(String productIds, String ac) {
    HashMap<String, String> params = new HashMap<>();
    params.put("info", productIds);
    params.put("ac", ac);
    DcReporter.getInstance().reportRecordClick(params);
  }

  /**
   * @param adapter         适配器
   * @param data            Model
   * @param comeFlagForPage 仅为2时上报
   */
  public static void reportProductData(ProductListAdapter adapter,
                                       CategoryProductModel data,
                                       int comeFlagForPage) {
    if (comeFlagForPage != 2) {
      return;
    }
    try {
      if (data == null || data.getReportData() == null) {
        return;
      }
      // visit_page is the API host joined to the adapter's request path with a slash.
      String visitPage = AppState.getInstance().apiHost
          + "/"
          + adapter.getRequestUrl();
      //计数数据上报
      HashMap<String, String> map = GsonHelper.getInstance().fromJsonMap(data.getReportData().toString());
      reportPageVisit(map, visitPage);
    } catch (Throwable e) {
      CrashUtils.logMessage("search report exception url==" + adapter.getRequestUrl());
      CrashUtils.recordException(e);
    }
  }

  /**
   * @param comeFlagForPage 仅为2时上报
   * @param clickIndex      点击商品的位置
   */
  public static void reportProductClick(CategoryProductModel productModel,
                                        ProductModel itemModel,
                                        ProductListAdapter adapter, int comeFlagForPage, int clickIndex) {
    if (comeFlagForPage != 2) {
      return;
    }

    if (productModel == null || itemModel == null) {
      return;
    }
    try {
      String productId = itemModel.getProductsId();
      String cateId = itemModel.getCateId();
      String type = adapter.getRequestUrl();
      int page = adapter.getPage();
      String visitPage = AppState.getInstance().apiHost
          + "/"
          + type;

      JsonObject reportData = productModel.getReportData();
      if (reportData == null || reportData.size() == 0) {
        return;
      }
      // A missing fuzzy_num or ac_num throws here; the catch below records it and no click is
      // sent.
      String fuzzyNumStr = reportData.get("fuzzy_num").getAsString();
      int fuzzyNum = 0;
      if (StringUtils.isNotEmpty(fuzzyNumStr)) {
        fuzzyNum = reportData.get("fuzzy_num").getAsInt();
      }
      int acNum = reportData.get("ac_num").getAsInt();
      // 计算algorithmNum的值
      int algorithmNum = 1;
      if (acNum != 0 && fuzzyNum != 0) {
        if (fuzzyNum < acNum) {
          algorithmNum = 1;
        } else {
          algorithmNum = 2;
        }
      } else if (fuzzyNum == 0) {
        algorithmNum = 1;
      } else {
        algorithmNum = 2;
      }

      // The position is taken modulo 16, so index 17 is reported as 1.
      int posTemp = clickIndex % 16;
      reportClick(visitPage, productId, page, algorithmNum, posTemp, cateId);
    } catch (Throwable e) {
      CrashUtils.logMessage("search report exception url =" + adapter.getRequestUrl());
      CrashUtils.recordException(e);
    }
  }

  public static void reportCartItem(String productId, boolean isFromSearch, String ac) {
    if (!isFromSearch) {
      return;
    }
    try {
      // Only cart actions store the current reportId against the product; the record is sent for
      // every action.
      if (ac.equals("cart")) {
        SearchReportStore.saveSearchId(productId, reportId);
      }
      // Pairs the product with the current reportId, not the one stored for it.
      String info = ReportJsonBuilder.buildReportJson(productId);
      reportRecord(info, ac);
    } catch (Throwable e) {
      CrashUtils.logMessage("search report exception pid = " + productId);
      CrashUtils.recordException(e);
    }
  }

  public static void reportProductIds(List<String> productIds, String action) {
    try {
      if (StringUtils.isNotEmpty(productIds)) {

        // Consumes stored ids: products found are removed from the store, and nothing is sent when
        // none had a live id.
        String reportJson = ReportJsonBuilder.buildReportJsonFromIds(productIds);
        if (StringUtils.isNotEmpty(reportJson)) {
          reportRecord(reportJson, action);
        }

      }
    } catch (Throwable e) {
      CrashUtils.recordException(e);
    }
  }
}
