/*
 * Wraps a Facebook AppLinkData object in one public, reassignable field.
 */
package com.zenvitor.app.event;

import com.facebook.applinks.AppLinkData;

public class AppLinkDataHolder {

	public AppLinkDataHolder(AppLinkData appLinkData) {
		this.appLinkData = appLinkData;
	}

	public AppLinkData appLinkData;

}
