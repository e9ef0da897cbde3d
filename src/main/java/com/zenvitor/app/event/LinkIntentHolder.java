/*
 * Wraps an Android Intent in a single public field.
 */
package com.zenvitor.app.event;

import android.content.Intent;
import android.net.Uri;

public class LinkIntentHolder {

	public LinkIntentHolder(Intent intent, Uri appLinkData) {
		this.intent = intent;
	}

	public Intent intent;

}
