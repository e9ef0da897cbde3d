/*
 * Implements PageCache by sending each tracking call to up to three SDKs: Facebook
 * AppEventsLogger, Google Analytics and Firebase Analytics. Each SDK client is created on first
 * use by a synchronized getter and then reused. Methods that take an EventBuilder copy its
 * non-blank fields into the Facebook bundle through addCommonParams. Each public method wraps its
 * SDK calls in a try block that reports failures to CrashUtils. A failure part-way through skips
 * the remaining sends in that method, while sends already made stay made.
 */
package analytics.tracker;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import analytics.TrackerResources;
import app.cache.PageCache;
import app.cache.model.TrackingOrder;
import app.cache.model.TrackingProduct;

import renveno.common.analytics.EventBuilder;
import renveno.common.url.CrashUtils;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.apache.commons.lang3.StringUtils;

public class MultiSdkTracker implements PageCache {

	private Context context;

	private Tracker gaTracker;
	private FirebaseAnalytics firebaseAnalytics;
	private AppEventsLogger facebookLogger;

	public MultiSdkTracker(Context ctx) {
		context = ctx;
	}

	/**
	 * All three getters are synchronized, so concurrent first calls build only one client per SDK.
	 */
	private synchronized AppEventsLogger getFacebookLogger(){
		if(facebookLogger == null){
			facebookLogger = AppEventsLogger.newLogger(context);
		}
		return facebookLogger;
	}

	private synchronized FirebaseAnalytics getFirebaseAnalytics() {
		if (firebaseAnalytics == null) {
			firebaseAnalytics = FirebaseAnalytics.getInstance(context);
		}
		return firebaseAnalytics;
	}

	private synchronized Tracker getGaTracker() {
		if (gaTracker == null) {
			GoogleAnalytics instance = GoogleAnalytics.getInstance(context);
			// The cast requires the constructor's context to be an Application. Any other Context
			// throws ClassCastException here, which the calling method's catch then reports.
			instance.enableAutoActivityReports((Application) context);
			// These setup calls run once per instance, since later calls return the cached
			// gaTracker.
			gaTracker = instance.newTracker(TrackerResources.app_tracker);
			gaTracker.enableExceptionReporting(true);
			gaTracker.enableAutoActivityTracking(true);
		}
		return gaTracker;
	}

	@Override
	public void logEvent(String event_category, String event_action, EventBuilder builder) {
		// Passing "" keeps the label out of the joined Facebook name, but Google Analytics still
		// receives the empty label.
		logEventInternal(event_category, event_action, "", null, builder);
	}

	@Override
	public void logEvent(String event_category, String event_action, String event_label, EventBuilder builder) {
		logEventInternal(event_category, event_action, event_label, null, builder);
	}

	/**
	 * Builds the Facebook event name by appending the action and the label, each only if it is
	 * non-blank, to the category. For example, ("cart", "add", "") gives "cart add". Both callers
	 * pass a null bundle.
	 */
	private void logEventInternal(String event_category, String event_action, String event_label, Bundle bundle, EventBuilder builder) {

		String e_name = event_category;

		if (StringUtils.isNotBlank(event_action))
			e_name += " " + event_action;
		if (StringUtils.isNotBlank(event_label))
			e_name += " " + event_label;

		try {
			if (bundle == null)
				bundle = new Bundle();
			addCommonParams(bundle, builder);

			// An empty bundle means addCommonParams added nothing, so the name-only overload is
			// used.
			if (bundle.isEmpty())
				getFacebookLogger().logEvent(e_name);
			else
				getFacebookLogger().logEvent(e_name, bundle);

			// Google Analytics receives the separate raw category, action and label, not the
			// joined name.
			getGaTracker().send(new HitBuilders.EventBuilder().setCategory(event_category).setAction(event_action).setLabel(event_label).build());
			// Reached only when both sends succeeded, so the crash log records only delivered
			// events.
			CrashUtils.logMessage(e_name);
		} catch (Exception e) {
			CrashUtils.recordException(e);
		}

	}

	@Override
	public void logWishlist(TrackingProduct product, EventBuilder builder) {
		try {
			// The price is parsed before anything is sent. A null or non-numeric price throws here
			// and aborts all three SDK calls.
			Double price = Double.parseDouble(product.price);
			Bundle bundle = new Bundle();
			// The currency is always USD, whatever the product.
			bundle.putString("fb_currency", "USD");
			bundle.putString("fb_content_id", product.id);
			addCommonParams(bundle, builder); // 添加公共关系参数
			// Facebook receives the parsed price as the event value, while Firebase below receives
			// the original string in both "price" and "value".
			getFacebookLogger().logEvent("fb_mobile_add_to_wishlist", price, bundle);
			getGaTracker().send(new HitBuilders.EventBuilder().setCategory("event").setAction("add_wishlist").build());

			Bundle mBundle = new Bundle();
			mBundle.putString("item_name", product.name);
			mBundle.putString("item_id", product.id);
			mBundle.putString("price", product.price);
			mBundle.putString("value", product.price);
			mBundle.putString("currency", "USD");
			getFirebaseAnalytics().logEvent("add_to_wishlist", mBundle);
		} catch (Throwable e) {
			CrashUtils.recordException(e);
		}

	}

	// 查看详情页
	@Override
	public void logViewProduct(TrackingProduct product, EventBuilder builder) {

		// A null product, or an empty price, id or name, returns without sending or recording
		// anything, unlike logWishlist, which lets the failure reach CrashUtils.
		if (product == null)
			return;

		try {
			if (StringUtils.isEmpty(product.price) || StringUtils.isEmpty(product.id) || StringUtils.isEmpty(product.name))
				return;

			Double price = Double.parseDouble(product.price);
			Bundle bundle = new Bundle();
			bundle.putString("fb_currency", "USD");
			bundle.putString("fb_content_id", product.id);
			addCommonParams(bundle, builder); // 添加公共关系参数
			getFacebookLogger().logEvent("fb_mobile_content_view", price, bundle);

			Product pb = new Product();
			pb.setId(product.id)
					.setName(product.name)
					.setPrice(price);
			// The "detail" product action rides on a screen-view hit, so it is sent with the
			// tracker's current screen name.
			ProductAction mb = new ProductAction("detail");
			HitBuilders.HitBuilder<HitBuilders.ScreenViewBuilder> g = new HitBuilders.ScreenViewBuilder();
			g.addProduct(pb).setProductAction(mb);
			getGaTracker().send(g.build());

			Bundle mBundle = new Bundle();
			mBundle.putString("item_name", product.name);
			mBundle.putString("item_id", product.id);
			mBundle.putString("price", product.price);
			mBundle.putString("value", product.price);
			mBundle.putString("currency", "USD");
			getFirebaseAnalytics().logEvent("view_item", mBundle);
		} catch (Throwable e) {
			CrashUtils.recordException(e);
		}

	}

	@Override
	public void trackScreen(String current_url) {
		try {
			Tracker tracker = getGaTracker();
			// The screen name stays set on the shared tracker, so later hits from this class carry
			// it as well.
			tracker.setScreenName(current_url);
			tracker.send(new HitBuilders.ScreenViewBuilder().build());

		} catch (Exception e) {
			CrashUtils.recordException(e);
		}
	}

	/**
	 * Does nothing when either argument is null, and copies only the builder fields that pass
	 * StringUtils.isNotBlank.
	 */
	private void addCommonParams(Bundle bundle, EventBuilder builder) {
		// Each builder getter feeds one fixed key, for example getReferrer to "_previousActivity"
		// and getUserId to "_refererApiUrl". Renaming a key changes what Facebook reports.
		if (builder != null && bundle != null) {

			if (StringUtils.isNotBlank(builder.getReferrer())) {
				bundle.putString("_previousActivity", builder.getReferrer());
			}

			if (StringUtils.isNotBlank(builder.getActionName())) {
				bundle.putString("_refererRecPos", builder.getActionName());
			}

			if (StringUtils.isNotBlank(builder.getSessionId())) {
				bundle.putString("_refererCateId", builder.getSessionId());
			}

			if (StringUtils.isNotBlank(builder.getUserId())) {
				bundle.putString("_refererApiUrl", builder.getUserId());
			}

			if (StringUtils.isNotBlank(builder.getChannel())) {
				bundle.putString("_currentApiUrl", builder.getChannel());
			}

			if (StringUtils.isNotBlank(builder.getActivityName())) {
				bundle.putString("_currentActivity", builder.getActivityName());
			}

		}

	}

	// 注册
	@Override
	public void logRegisterMethod(String provider) {

		try {
			Bundle bundle = new Bundle();
			// Only Facebook records registrations. The provider string is stored as given.
			bundle.putString("fb_registration_method", provider);
			getFacebookLogger().logEvent("fb_mobile_complete_registration", bundle);
		} catch (Throwable e) {
			CrashUtils.recordException(e);
		}

	}

	//搜索
	@Override
	public void logSearch(String search_text, EventBuilder builder) {
		try {

			Bundle bundle = new Bundle();
			bundle.putString("fb_search_string", search_text);
			addCommonParams(bundle, builder); // 添加公共关系参数
			getFacebookLogger().logEvent("fb_mobile_search", bundle);
			// The Google Analytics hit carries only the fixed action "search". The search text
			// goes to Facebook and Firebase.
			getGaTracker().send(new HitBuilders.EventBuilder().setCategory("event").setAction("search").build());

			Bundle mBundle = new Bundle();
			mBundle.putString("search_term", search_text);
			getFirebaseAnalytics().logEvent("search", mBundle);
		} catch (Throwable e) {
			CrashUtils.recordException(e);
		}
	}

	@Override
	public void logAddToCart(final TrackingProduct product, EventBuilder builder) {

		try {
			// Parsed first, as in logWishlist, so a bad price sends nothing.
			Double price = Double.parseDouble(product.price);
			Bundle bundle = new Bundle();
			bundle.putString("fb_currency", "USD");
			bundle.putString("fb_content_id", product.id);
			addCommonParams(bundle, builder); // 添加公共关系参数
			getFacebookLogger().logEvent("fb_mobile_add_to_cart", price, bundle);

			Product pb = new Product();
			pb.setId(product.id)
					.setName(product.name)
					.setPrice(price);

			// The "add" action marks an add-to-cart in Google Analytics enhanced ecommerce.
			ProductAction mb = new ProductAction("add");
			HitBuilders.HitBuilder<HitBuilders.ScreenViewBuilder> g = new HitBuilders.ScreenViewBuilder();
			g.addProduct(pb).setProductAction(mb);
			getGaTracker().send(g.build());

			Bundle mBundle = new Bundle();
			mBundle.putString("item_name", product.name);
			mBundle.putString("item_id", product.id);
			mBundle.putString("price", product.price);
			mBundle.putString("value", product.price);
			mBundle.putString("currency", "USD");
			getFirebaseAnalytics().logEvent("add_to_cart", mBundle);

		} catch (Throwable throwable) {
			CrashUtils.recordException(throwable);
		}
	}

	@Override
	public void logAppStart() {
		try {
			// App start goes to Facebook and Google Analytics only. Firebase gets no event here.
			getFacebookLogger().logEvent("fb_mobile_activate_app");
			getGaTracker().send(new HitBuilders.EventBuilder().setCategory("event").setAction("app_start").build());
		} catch (Exception e) {
			CrashUtils.recordException(e);
		}
	}

	// 订单,购物车
	@Override
	public void logCheckoutEvent(TrackingOrder orderDetail) {
		try {

			// The parsed total is used twice: as the Facebook value and as the Google Analytics
			// transaction revenue.
			Double price = Double.parseDouble(orderDetail.total);
			Bundle bundle = new Bundle();
			bundle.putString("fb_currency", "USD");
			getFacebookLogger().logEvent("fb_mobile_initiated_checkout", price, bundle);

			ProductAction mb = new ProductAction("checkout");
			mb.setTransactionRevenue(price);
			HitBuilders.HitBuilder<HitBuilders.ScreenViewBuilder> g = new HitBuilders.ScreenViewBuilder();
			g.setProductAction(mb);

			Product pb;
			// Each product's quantity and price are parsed inside the loop. One bad value aborts
			// the Google Analytics and Firebase sends, but the Facebook event above has already
			// gone out. For example, quantity "2" and price "9.5" give a Product with quantity 2
			// and price 9.5.
			for (TrackingProduct info : orderDetail.products) {
				pb = new Product();
				pb.setId(info.id)
						.setName(info.name)
						.setQuantity(Integer.parseInt(info.quantity))
						.setPrice(Double.parseDouble(info.price));
				if (info.categories != null && info.categories.size() > 0) {
					// Categories are joined with commas, so [shoes, sale] becomes "shoes,sale".
					pb.setCategory(StringUtils.join(info.categories.toArray(), ","));
				}
				g.addProduct(pb);
			}

			getGaTracker().send(g.build());

			Bundle mBundle = new Bundle();
			// Firebase receives the unparsed total string.
			mBundle.putString("value", orderDetail.total);
			mBundle.putString("currency", "USD");
			getFirebaseAnalytics().logEvent("begin_checkout", mBundle);
		} catch (Throwable e) {
			CrashUtils.recordException(e);
		}
	}
}
