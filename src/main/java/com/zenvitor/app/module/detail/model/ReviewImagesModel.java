/*
 * Converts review JSON into ReviewImagesModel objects. The single-object parse copies four
 * optional strings and two optional URL arrays, and returns null if anything throws. The array
 * parse applies the single-object parse to each element in order. An absent or empty URL array
 * leaves its list null.
 */
package com.zenvitor.app.module.detail.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewImagesModel implements Serializable {

	public String customersNickname;
	public String avatarsUrl;
	public String description;
	public String addDate;
	public ArrayList<String> imageUrlList;
	public ArrayList<String> largeImageUrlList;

	/**
	 * A null json makes has() throw NullPointerException. The catch below turns that, or any bad
	 * value, into a null result.
	 */
	public static ReviewImagesModel parse(JSONObject json) {
		ReviewImagesModel reviewImagesModel = new ReviewImagesModel();
		try {

			if (json.has("customers_nickname")) {
				reviewImagesModel.customersNickname = json.getString("customers_nickname");
			}
			if (json.has("avatars_url")) {
				reviewImagesModel.avatarsUrl = json.getString("avatars_url");
			}
			if (json.has("description")) {
				reviewImagesModel.description = json.getString("description");
			}
			if (json.has("add_date")) {
				reviewImagesModel.addDate = json.getString("add_date");
			}

			if (json.has("image_url")) {
				JSONArray image_urlList = json.getJSONArray("image_url");
				// image_url and large_image_url are filled independently, so the two lists can
				// differ in length, or one can be null.
				if (image_urlList != null && image_urlList.length() > 0) {
					reviewImagesModel.imageUrlList = new ArrayList<String>();
					for (int i = 0; i < image_urlList.length(); i++) {
						String dic = image_urlList.getString(i);
						reviewImagesModel.imageUrlList.add(dic);
					}
				}
			}

			if (json.has("large_image_url")) {
				JSONArray largeImage_urlList = json.getJSONArray("large_image_url");
				if (largeImage_urlList != null && largeImage_urlList.length() > 0) {
					reviewImagesModel.largeImageUrlList = new ArrayList<String>();
					for (int i = 0; i < largeImage_urlList.length(); i++) {
						String dic = largeImage_urlList.getString(i);
						reviewImagesModel.largeImageUrlList.add(dic);
					}
				}
			}

		}catch (Exception e){
			CrashUtils.recordException(e);
			return null;
		}
		return reviewImagesModel;
	}


	/**
	 * Never returns null: a null or empty array gives an empty list. If an element throws, the
	 * elements added before it are kept and the rest are skipped.
	 */
	public static ArrayList<ReviewImagesModel> parse(JSONArray jsonArray){
		ArrayList<ReviewImagesModel> reviewImagesArrayList = new ArrayList<ReviewImagesModel>();
		if (jsonArray!=null){
			try {
				if (jsonArray.length()>0){
					for (int i=0;i<jsonArray.length();i++){
						// A null from the single-object parse is added as is, so callers must
						// handle null entries.
						ReviewImagesModel reviewImagesModel = parse(jsonArray.getJSONObject(i));
						reviewImagesArrayList.add(reviewImagesModel);
					}
				}

			}catch (Exception e){
				CrashUtils.recordException(e);
			}
		}
		return reviewImagesArrayList;
	}

}
