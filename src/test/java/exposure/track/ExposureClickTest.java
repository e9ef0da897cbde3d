/*
 * Builds a two-row product list whose adapter hands each attached row to an ExposureCollector. It
 * lets 600 ms of main-looper time pass, taps the first row, then destroys the activity so pending
 * reports are sent. The server must then get a banner hit with ac=show naming both item ids and
 * another with ac=click naming only the first. PageState is given a CacheLimitPolicy source before
 * the activity is built.
 */
package exposure.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.app.runtime.CacheLimitPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.exposure.scroll.ExposureCollector;
import app.exposure.state.PageState;
import shopserver.ShopServer;
import shopserver.TestShop;

/** Job: a list item that stays in view past its delay is reported as an exposure, and a tap on it as a click. */
@RunWith(RobolectricTestRunner.class)
public class ExposureClickTest {
    /** A product list wired like the app's BaseAnimAdapter: attach on attach, collect on each item shown. */
    public static class ProductListActivity extends Activity {
        /**
         * Kept as a field so the test can reach the first row directly.
         */
        RecyclerView list;
        /**
         * Counts taps on rows; the test reads it after the activity is destroyed.
         */
        int clicks;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(new Adapter());
            setContentView(list);
        }

        /**
         * An inner class, so its click listener can count onto the activity. The collector is
         * constructed with the adapter, and the adapter reports itself enabled and returns that
         * collector from getConfig.
         */
        class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Switchable, ExposureSource<ExposureCollector> {
            private final ExposureCollector collector = new ExposureCollector(this);

            @Override public boolean isEnabled() { return true; }
            @Override public ExposureCollector getConfig() { return collector; }
            /**
             * Two rows of 100 px each fit on screen together, so both stay in view through the
             * delay.
             */
            @Override public int getItemCount() { return 2; }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The listener is set again on each bind; the test expects exactly one counted
                // tap.
                holder.itemView.setOnClickListener(v -> clicks++);
                // Tags each row with an id by position, exp-700 or exp-701, and the value 9; these
                // are expected to come back as 9||exp-700,exp-701.
                ExposureTagger.trackProductView(holder.itemView, "exp-" + (700 + position), "9");
            }

            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                // The collector gets the RecyclerView as soon as the adapter is set on it, before
                // any row is shown.
                collector.attach(recyclerView);
            }

            @Override
            public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
                // A row goes to the collector when it is attached to the window, that is, when it
                // comes into view, not when it is bound.
                collector.onItemBound(holder);
            }
        }
    }

    @Test
    public void itemInViewPastDelayIsExposedAndTapIsClick() throws Exception {
        ShopServer shop = TestShop.get();
        Application app = RuntimeEnvironment.getApplication();
        PageState.getInstance().setSource(new CacheLimitPolicy());

        ActivityController<ProductListActivity> controller = Robolectric.buildActivity(ProductListActivity.class).setup();
        ProductListActivity activity = controller.get();
        // 600 ms of main-looper time lets both rows stay in view past the exposure delay before
        // the tap and the destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Pending exposures are flushed when an activity is destroyed.
        activity.list.getChildAt(0).performClick();
        // The full pause, stop and destroy sequence runs, so that the destroy step sends the
        // pending reports.
        controller.pause().stop().destroy();

        // The info value is a JSON array of one string: 9, two bars, then the exposed ids in row
        // order. The wait lasts up to ten seconds.
        ShopServer.Hit shown = shop.await(ShopServer.BANNER, "info", "[\"9||exp-700,exp-701\"]", 10000);
        // On failure the message lists every banner hit received, so a report with a different
        // grouping is easy to spot.
        assertNotNull(shop.received(ShopServer.BANNER).toString(), shown);
        assertEquals("show", shown.params.get("ac"));
        // The click report names only the tapped row's id under the same 9 prefix.
        ShopServer.Hit click = shop.await(ShopServer.BANNER, "info", "[\"9||exp-700\"]", 10000);
        assertNotNull(click);
        assertEquals("click", click.params.get("ac"));
        // One counted tap shows that exposure tracking left the row's own click listener working.
        assertEquals(1, activity.clicks);
    }
}
