/*
 * Shows the declined-payment screen. It reads the order number, failure message, failure status,
 * payment method and repay flag from the intent, logs the failure to the trackers, and fills the
 * title, the message and a help line whose link opens the contact screen. initViews needs the
 * views found in onContentInflated and the values read in initData to already be set.
 */
package com.zenvitor.app.module.pay;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import analytics.EventLogger;

import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.deeplink.SiteUrls;
import com.zenvitor.app.module.contact.ContactActivity;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.order.OrderListActivity;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.util.AnalyticsTracker;
import com.zenvitor.app.widget.CustomMediumTextView;
import com.zenvitor.app.widget.CustomRegularTextView;

public class PayFailedActivity extends CustomActivity {
    private CustomMediumTextView titleView;
    private CustomRegularTextView messageView;
    private TextView payContentText;
    /**
     * Set only from intent extras in initTracking, so each one stays null when its key is missing.
     * The view code checks them with StringUtils.isNotEmpty before it uses them.
     */
    private String orderNo, failedMessage, failedStatus, payMethod;
    private boolean isRepay;

    private void initTracking() {
        if (getIntent() != null) {
            orderNo = getIntent().getStringExtra("order_no");
            failedMessage = getIntent().getStringExtra("payment_failed_message");
            failedStatus = getIntent().getStringExtra("payment_failed_status");
            payMethod = getIntent().getStringExtra("paymethod");
            isRepay = getIntent().getBooleanExtra("is_repay", false);
        }
        // Two failure events are logged, one that also takes the payment method and one that does
        // not. payMethod may still be null here.
        EventLogger.getTracker().logEvent("Pay", "Fail", payMethod, getRequestManager());
        EventLogger.getTracker().logEvent("Pay", "Fail", getRequestManager());
        AnalyticsTracker.trackMissPay(orderNo, payMethod, failedStatus, failedMessage, isRepay);

    }

    @Override public void initData() {
        super.initData();
        initTracking();
    }

    @Override public void bindListeners() {
        super.bindListeners();
        // The back arrow does not simply pop this screen. It posts two ResultWrapper events, opens
        // the main screen and finishes, which is the same path Pay again takes when there is no
        // order number.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setResult(RESULT_CANCELED);
                EventBusUtils.post(new ResultWrapper(204));
                EventBusUtils.post(new ResultWrapper(303));
                openActivity(MainActivity.class);
                finish();
            }
        });
    }

    @Override public void initViews() {
        String title;
        setupBackToolbar(getString(R.string.checkout_completed));
        // For example, orderNo "123" with failedMessage "card expired" gives the order-number
        // label and "123", a newline, the declined label and "card expired". With neither value
        // the text is empty.
        title = StringUtils.isNotEmpty(orderNo) ? (getString(R.string.order_number) + orderNo) : ("");
        String msg = StringUtils.isNotEmpty(failedMessage) ? (title+"\n"+getString(R.string.order_transaction_declined)+failedMessage):title;
        messageView.setText(msg);
        // The title keeps its layout text unless a failure status was passed.
        if (StringUtils.isNotEmpty(failedStatus))
            titleView.setText(failedStatus);
        String content1 = "<a href='" + SiteUrls.getPrivacyPolicyUrl() + "'>";

        // The anchor wraps tips_pay_failed_2 and the trailing period. After fromHtml, the single
        // URLSpan therefore covers exactly that part, and tips_pay_failed_1 and the space stay
        // plain.
        CharSequence text = Html.fromHtml(getString(R.string.tips_pay_failed_1)+ " " +content1+getString(R.string.tips_pay_failed_2)+ ".</a>");
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int end = text.length();
        URLSpan[] urlSpans = builder.getSpans(0, end, URLSpan.class);
        // Replace each link span so a tap opens the contact screen instead of the URL
        for (final URLSpan urlSpan : urlSpans) {
            int start = builder.getSpanStart(urlSpan);
            end = builder.getSpanEnd(urlSpan);
            int flags = builder.getSpanFlags(urlSpan);
            urlSpan.getURL();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override public void onClick(View v) {
                    openActivity(ContactActivity.class);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.text_blue1));
                }
            };
            // The ClickableSpan reuses the URLSpan's range and flags. Removing the URLSpan
            // afterwards leaves only the contact action on that text.
            builder.setSpan(clickableSpan, start, end, flags);
            builder.removeSpan(urlSpan);

        }
        payContentText.setLinksClickable(true);
        // Without LinkMovementMethod, taps would never reach ClickableSpan.onClick, and the link
        // would draw but do nothing.
        payContentText.setMovementMethod(LinkMovementMethod.getInstance());
        payContentText.setText(builder);
    }

    @Override public void onContentInflated() {
        super.onContentInflated();
        titleView = findViewById(R.id.tv_pay_title);
        messageView = findViewById(R.id.tv_pay_msg);
        payContentText = findViewById(R.id.tv_pay_content);

    }

    @Override public void onClick(View v) {
        super.onClick(v);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_pay_failed);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
        // With an order number, the order list opens with order_status 1. Without one, the
        // main-screen path is taken instead.
        case R.id.tv_pay_again:
            TrackingEvents.trackPlaceResult(this, "PayAgain", "Declined");
            if (StringUtils.isNotEmpty(orderNo)) {
                setResult(RESULT_CANCELED);
                Bundle bundle = new Bundle();
                bundle.putInt("order_status", 1);
                openActivity(OrderListActivity.class, bundle);
                finish();
            } else {
                setResult(RESULT_CANCELED);
                EventBusUtils.post(new ResultWrapper(204));
                EventBusUtils.post(new ResultWrapper(303));
                openActivity(MainActivity.class);
                finish();
            }
            break;
        case R.id.tv_back:
            // Opens the contact screen without finishing, so back returns here.
            TrackingEvents.trackPlaceResult(this, "contact_us", "Declined");
            openActivity(ContactActivity.class);

            break;
        // The view binding wires only the two ids above, so any other view simply closes the
        // screen.
        default:
            finish();
            break;
        }
    }
}
