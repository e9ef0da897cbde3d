/*
 * Checks that a Branch referral JSON, wrapped in BranchLinkParser and posted through
 * EventBusUtils, reaches this test's own subscriber method with a deep link built from
 * $deeplink_path plus the query of ~referring_link. The test registers itself, posts, unregisters
 * in a finally block, and only then inspects what it captured.
 */
package com.zenvitor.app.shared;

import static org.junit.Assert.assertEquals;

import com.zenvitor.app.event.BranchLinkParser;
import com.zenvitor.app.framework.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a Branch referral becomes an app link and travels over the app's event bus to its subscriber. */
@RunWith(RobolectricTestRunner.class)
public class SharedEventsTest {
    private BranchLinkParser received;

    @Subscribe
    public void onLink(BranchLinkParser parser) {
        // With EventBus's default posting thread mode, delivery runs inside the post call, so this
        // field is set before the assertion; it stays null if nothing arrives.
        received = parser;
    }

    @Test
    public void branchReferralIsPostedAsAppLink() throws Exception {
        JSONObject referral = new JSONObject()
                .put("$deeplink_path", "product")
                .put("~referring_link", "https://zenvitor.app.link/x?pid=42");
        EventBusUtils.register(this);
        try {
            EventBusUtils.post(new BranchLinkParser(referral));
        } finally {
            EventBusUtils.unregister(this);
        }
        assertEquals("zenvitor://product?pid=42", received.deepLinkUri.toString());
    }
}
