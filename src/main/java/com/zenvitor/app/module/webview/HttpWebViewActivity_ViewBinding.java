/*
 * Wires the activity's toolbar, WebView, state view and progress bar fields from the layout by id,
 * and clears them again on unbind.
 */
package com.zenvitor.app.module.webview;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomStateView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HttpWebViewActivity_ViewBinding implements Unbinder {
	private HttpWebViewActivity target;

	public HttpWebViewActivity_ViewBinding(HttpWebViewActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails, naming the quoted field, if an id is missing or its view
		// has another type. The layout must therefore hold all four views.
		target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
		target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
		target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", CustomStateView.class);
		target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", MaterialProgressBar.class);
	}

	@Override
	public void unbind() {
		HttpWebViewActivity target = this.target;
		// A second unbind throws, because the first one clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolBar = null;
		target.mWebView = null;
		target.mStateView = null;
		target.mProgressbar = null;
	}
}
