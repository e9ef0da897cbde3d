package com.zenvitor.app.event;

import android.net.Uri;

import com.zenvitor.app.framework.util.StringUtils;

import java.util.Map;

import org.json.JSONObject;

import renveno.common.url.CrashUtils;
import renveno.common.url.UrlUtils;

public class BranchLinkParser
{

	/**
	 * Stays null when building the link throws, because the catch only records the error.
	 */
	public Uri deepLinkUri;
	
	public BranchLinkParser(JSONObject jsonObject){

		try {
			String referrer=jsonObject.optString("+referrer");
			String referring_link=jsonObject.optString("~referring_link");
			String og_urlr=jsonObject.optString("$og_url");
			Map<String, String> rs=UrlUtils.parseQueryParams(referrer);

			Map<String, String> rLink=UrlUtils.parseQueryParams(referring_link);
			// Keys from the referring link overwrite equal keys taken from the referrer.
			rs.putAll(rLink);

			// The $og_url query is used only when the referring link gave no parameters at all.
			if(rLink.size()==0 && org.apache.commons.lang3.StringUtils.isNotEmpty(og_urlr)){
				Map<String, String> rLink2=UrlUtils.parseQueryParams(og_urlr);
				rs.putAll(rLink2);
			}

			String path= jsonObject.optString("$deeplink_path");
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(path)) {
				if (!path.startsWith("zenvitor://")) {
					path = "zenvitor://" + path;
				}
			}else{
				path = "zenvitor://" + "home";
			}


			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> entry : rs.entrySet()) {
				if (sb.length() > 0) {
					sb.append("&");
				}
				sb.append(String.format("%s=%s",
						entry.getKey().toString(),
						entry.getValue().toString()));
			}
			
			if (StringUtils.isNotEmpty(sb.toString())) {
				path = path + "?" + sb.toString();
			}



			deepLinkUri = Uri.parse(path);
			CrashUtils.logMessage("Branch Url:" + deepLinkUri.toString());
		}catch (Throwable e){
			CrashUtils.recordException(e);
		}
			
	}
	
}
