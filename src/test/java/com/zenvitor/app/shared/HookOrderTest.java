/*
 * Pins the order in which the base activity runs its setup hooks. It uses a real screen subclass
 * that records each hook as it is entered, and records onCreate once super.onCreate has returned.
 */
package com.zenvitor.app.shared;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.zenvitor.app.module.recently.RecentlyViewedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A rule the screens rest on: the base activity's hook order. */
@RunWith(RobolectricTestRunner.class)
public class HookOrderTest {

    /** A real screen, watched: its hooks run once onCreate has returned, in the base class's order. */
    public static class WatchedScreen extends RecentlyViewedActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Recording after super means the hooks appear after "onCreate" only if the base class
            // runs them once onCreate has finished. Hooks called from inside super.onCreate would
            // be listed first.
            super.onCreate(savedInstanceState);
            calls.add("onCreate");
        }

        @Override
        public void readIntentData() {
            calls.add("readIntentData");
            // Each hook records before calling super, so the list shows the order hooks are
            // entered even if one base hook calls another.
            super.readIntentData();
        }

        @Override
        public void onContentInflated() {
            calls.add("onContentInflated");
            super.onContentInflated();
        }

        @Override
        public void initData() {
            calls.add("initData");
            super.initData();
        }

        @Override
        public void initViews() {
            calls.add("initViews");
            super.initViews();
        }

        @Override
        public void bindListeners() {
            calls.add("bindListeners");
            super.bindListeners();
        }

        @Override
        public void loadData() {
            calls.add("loadData");
            super.loadData();
        }
    }

    @Test
    public void screenHooksRunAfterOnCreateInOrder() {
        // setup() takes the activity through create, start and resume before the list is read.
        WatchedScreen screen = Robolectric.buildActivity(WatchedScreen.class).setup().get();
        assertEquals(Arrays.asList("onCreate", "readIntentData", "onContentInflated", "initData", "initViews",
                "bindListeners", "loadData"), screen.calls);
    }
}
