/*
 * Parses a VIP pricing JSON object into a Serializable holder of price, level, limit and per-level
 * price data. A key is read only when present, so a missing key keeps the Java default or the
 * declared 0. A top-level value of the wrong type throws JSONException, which is recorded and ends
 * parsing with the fields read so far. The two level-price objects are keyed by numeric level
 * strings and become TreeMaps sorted by level, skipping any entry whose key or value fails to
 * convert.
 */
package com.zenvitor.app.module.detail.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VipInfoModel implements Serializable {
	/**
	 * 商品价格
	 */
	public double productsGrowthPrice;
	/**
	 * 最终价格
	 */
	public String formatProductsFinalPrice;

	/**
	 * Display text from format_products_growth_price, kept beside the numeric productsGrowthPrice.
	 */
	public String formatProductsGrowthPrice;
	/**
	 * vip等级
	 */
	public int level;
	/**
	 * vip名字
	 */
	public String levelName;

	/**
	 * Raw vip_chat_channel string; null when absent.
	 */
	public String vipChatChannel;
	/**
	 * 商品的限制量
	 */
	public String limit;
	/**
	 * Boolean flags read with getBoolean; each stays false when its key is absent.
	 */
	public boolean isNormalCustomer;
	public boolean isGrowthPrice;
	/**
	 * Read from customer_level, a separate key from level.
	 */
	public int customerLevel;

	/**
	 * Stays 0 when product_cart_num is absent.
	 */
	public int productCartNum = 0;

	/* 是否显示升级的特价 */
	public boolean isShowGrowthPrice;
	/* 是否显售完的特价 */
	public boolean vipIsSoldOut;
	/* vip限制的数量 */
	public int vipLimitNum = 0;
	/* 限购的提示 */
	public String limitQtyTips;
	/**
	 * Text from limit_cart_tips; null when absent.
	 */
	public String limitCartTips;

	/* 商品vip等级价格一样 */
	public boolean levelPriceListEqual;
	/**
	 * Maps level number to formatted price text. As a TreeMap it iterates by numeric level, so the
	 * keys "10", "3" and "1" come out as 1, 3 and 10.
	 */
	public TreeMap<Integer, String> formatLevelPriceMap;
	/**
	 * Read from the camel-case isLowestPrice key, unlike most keys here.
	 */
	public boolean isLowestPrice;
	/**
	 * Maps level number to price as a Double, sorted by level in the same way as
	 * formatLevelPriceMap.
	 */
	public TreeMap<Integer, Double> levelPriceMap;

	public static VipInfoModel parse(JSONObject json) {

		VipInfoModel vipInfoModel = new VipInfoModel();
		// A null input gives a model holding only defaults rather than null.
		if (json == null) {
			return vipInfoModel;
		}

		try {
			if (json.has("products_growth_price")) {
				// Read with getDouble, so the JSON value must convert to a number, or parsing ends
				// here.
				vipInfoModel.productsGrowthPrice = json.getDouble("products_growth_price");
			}
            if (json.has("format_products_final_price")) {
                vipInfoModel.formatProductsFinalPrice = json.getString("format_products_final_price");
            }
            if (json.has("format_products_growth_price")) {
                vipInfoModel.formatProductsGrowthPrice = json.getString("format_products_growth_price");
            }

			if (json.has("level")) {
				vipInfoModel.level = json.getInt("level");
			}
            if (json.has("levelName")) {
                vipInfoModel.levelName = json.getString("levelName");
            }
            if (json.has("vip_chat_channel")) {
                vipInfoModel.vipChatChannel = json.getString("vip_chat_channel");
            }
            if (json.has("limit")) {
                vipInfoModel.limit = json.getString("limit");
            }
			if (json.has("is_normal_customer")) {
				vipInfoModel.isNormalCustomer = json.getBoolean("is_normal_customer");
			}

			if (json.has("is_growth_price")) {
				vipInfoModel.isGrowthPrice = json.getBoolean("is_growth_price");
			}

			if (json.has("customer_level")) {
				vipInfoModel.customerLevel = json.getInt("customer_level");
			}

			if (json.has("product_cart_num")) {
				vipInfoModel.productCartNum = json.getInt("product_cart_num");
			}
			if (json.has("is_show_growth_price")) {
				vipInfoModel.isShowGrowthPrice = json.getBoolean("is_show_growth_price");
			}
			if (json.has("vip_is_sold_out")) {
				vipInfoModel.vipIsSoldOut = json.getBoolean("vip_is_sold_out");
			}
			if (json.has("vip_limit_num")) {
				vipInfoModel.vipLimitNum = json.getInt("vip_limit_num");
			}
			if (json.has("limit_qty_tips")) {
				vipInfoModel.limitQtyTips = json.getString("limit_qty_tips");
			}
			if (json.has("limit_cart_tips")) {
				vipInfoModel.limitCartTips = json.getString("limit_cart_tips");
			}

			if (json.has("level_price_list_equal")) {
				vipInfoModel.levelPriceListEqual = json.getBoolean("level_price_list_equal");
			}
			if (json.has("isLowestPrice")) {
				vipInfoModel.isLowestPrice = json.getBoolean("isLowestPrice");
			}

			if (json.has("format_level_price_list")) {
				// getJSONObject throws if the value is not an object, which skips this map and all
				// later keys.
				JSONObject format_level_price_list = json.getJSONObject("format_level_price_list");
				if (format_level_price_list != null) {
					vipInfoModel.formatLevelPriceMap = new TreeMap<Integer, String>();
					Iterator<String> it = format_level_price_list.keys();
					while (it.hasNext()) {
						String key = it.next();
						// Each entry has its own try. A key such as "vip" fails Integer.parseInt,
						// and only that entry is dropped. Keys that parse to the same number, such
						// as "1" and "01", share one slot, and the value iterated last wins.
						try {
							String value = format_level_price_list.getString(key);
							vipInfoModel.formatLevelPriceMap.put(Integer.parseInt(key), value);
						}catch (Exception e){
							CrashUtils.recordException(e);
						}
					}
				}
			}

			if (json.has("level_price_list")) {
				JSONObject level_price_list = json.getJSONObject("level_price_list");
				if (level_price_list != null) {
					vipInfoModel.levelPriceMap = new TreeMap<Integer,Double>();
					Iterator<String> it = level_price_list.keys();
					while (it.hasNext()) {
						String key = it.next();
						// The same per-entry rule applies here. A value that getDouble rejects, or
						// a key that is not an integer, drops only that entry.
						try {
							Double value = level_price_list.getDouble(key);
							vipInfoModel.levelPriceMap.put(Integer.parseInt(key), value);
						}catch (Exception e){
							CrashUtils.recordException(e);
						}
					}
				}
			}

		} catch (JSONException e) {
			// The exception is recorded and not rethrown, so callers always get a model, possibly
			// only partly filled.
			CrashUtils.recordException(e);
		}
		return vipInfoModel;
	}
}
