/*
 * Walks an AreaSelectView through four levels by tapping rows. Level 0 gets its two countries
 * directly, and each tap on an area with a next level makes the view ask the callback for that
 * level's areas. The test checks that levels 1, 2 and 3 were requested in order and that the
 * selected-areas callback reported the four chosen names. Each tap binds the adapter row holding
 * the named item, clicks it, then runs the main looper for a second so posted work settles.
 */
package com.library.areaselectview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.areaselectview.model.Area;
import com.library.areaselectview.model.Country;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AreaSelectViewTest {

    /**
     * A minimal Area for the test: the abbreviation is the id, and only id 184 counts as a major
     * country.
     */
    static class Place implements Country {
        final String id, name;
        final boolean next;

        Place(String id, String name, boolean next) {
            this.id = id;
            this.name = name;
            this.next = next;
        }

        public String getId() { return id; }
        public String getName() { return name; }
        public boolean haveNextLevel() { return next; }
        public String getAbbr() { return id; }
        public boolean isMajorCountry() { return id.equals("184"); }
    }

    @Test
    public void stepsCountryZoneCityBlockAndReportsTheChosenAreas() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.Theme_AppCompat_Light);
        AreaSelectView view = new AreaSelectView(activity);
        activity.setContentView(view);
        final List<Integer> asked = new ArrayList<>();
        final List<Area> chosen = new ArrayList<>();
        view.setListener(new AreaSelectView.AreaSelectCallback() {
            public void loadAreas(int level, AreaSelectView.OnAreaLoadedListener listener) {
                asked.add(level);
                List<Area> areas = new ArrayList<>();
                // The first area of each level is the one tapped; it has a next level only below
                // level 3, so Block 2 ends the walk.
                areas.add(new Place("1" + level, level == 1 ? "Hawalli" : level == 2 ? "Salmiya" : "Block 2", level < 3));
                // A second area on every level, so each list holds more than the tapped row.
                areas.add(new Place("2" + level, "Another " + level, true));
                listener.onLoaded(areas);
            }
            public void onAreaSelected(int level, Area area) { }
            // Every reported array is appended, so the final assertion holds only if all the
            // reports together list exactly the four names.
            public void onSelectedAreasChanged(Area[] areas) { chosen.addAll(Arrays.asList(areas)); }
            public void loadImage(ImageView imageView, String abbr) { }
        });
        // Level 0 is filled here, so the callback is never asked for it.
        view.setAreaLists(0, new ArrayList<>(Arrays.asList(new Place("184", "Saudi Arabia", true), new Place("114", "Kuwait", true))));
        idle();

        tap(view, 0, "Kuwait");
        tap(view, 1, "Hawalli");
        tap(view, 2, "Salmiya");
        tap(view, 3, "Block 2");

        assertEquals(Arrays.asList(1, 2, 3), asked);
        List<String> names = new ArrayList<>();
        for (Area a : chosen) names.add(a.getName());
        assertEquals(Arrays.asList("Kuwait", "Hawalli", "Salmiya", "Block 2"), names);
    }

    private static void tap(AreaSelectView view, int level, String name) {
        // adapters and pageViews are read directly, one entry per level.
        AreaSelectAdapter adapter = view.adapters[level];
        RecyclerView rv = view.pageViews[level].findViewById(R.id.rv);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItems().get(i);
            if (item instanceof Area && name.equals(((Area) item).getName())) {
                // The holder is built against that level's RecyclerView, so the row is set up as
                // the list would show it.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                // performClick runs the row's click listener as a user tap would; the idle that
                // follows lets the view react before the next level is tapped.
                holder.itemView.performClick();
                idle();
                return;
            }
        }
        // Reached only when no row on that level carries the name.
        fail(name + " is not listed on level " + level);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
