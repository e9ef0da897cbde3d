/*
 * Builds a CountryLayout from the countries CountryLoader reads, marks two ids as popular and
 * binds every adapter row by hand to read the list back. The list must be a Popular header with
 * the popular countries, then each country under its first-letter header. The side bar's letters
 * must start with # for the popular block. Tapping a popular row must report that country to the
 * listener and make its id the selected one.
 */
package com.dallatix.countrylayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.quicksidebar.QuickSideBarView;
import com.dallatix.countrylayout.loader.CountryLoader;
import com.dallatix.countrylayout.model.Country;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryLayoutTest {

    @Test
    public void listsZonesCountriesByLetterWithPopularOnTopAndReportsTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.Theme_AppCompat_Light);
        CountryLayout layout = new CountryLayout(activity);
        layout.setData(CountryLoader.loadCountries(activity));
        // The popular ids, given in this order, set the order of the Popular block, so 184 comes
        // before 221.
        layout.setHotCountryList("184", "221");
        final List<Country> tapped = new ArrayList<>();
        layout.setOnCountryClickListener(tapped::add);

        RecyclerView rv = layout.getRvCountry();
        RecyclerView.Adapter adapter = rv.getAdapter();
        List<String> rows = new ArrayList<>();
        RecyclerView.ViewHolder saudi = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is created and bound directly through the adapter, so no layout pass
            // is needed and rows off screen are read too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.tv_country_title);
            TextView name = holder.itemView.findViewById(R.id.tv_country_name);
            // Only header rows have the title view; headers are wrapped in brackets so they stand
            // apart from country names in the list.
            rows.add(title != null ? "[" + title.getText() + "]" : name.getText().toString());
            // Position 1 is the first popular country, right after the Popular header; its holder
            // is kept for the tap below.
            if (i == 1) saudi = holder;
        }
        assertEquals(Arrays.asList("[Popular]", "Saudi Arabia", "United Arab Emirates",
                "[B]", "Bahrain", "[K]", "Kuwait", "[O]", "Oman", "[Q]", "Qatar",
                "[S]", "Saudi Arabia", "[U]", "United Arab Emirates"), rows);
        QuickSideBarView sideBar = layout.findViewById(R.id.quick_side_bar);
        // # marks the popular block, followed by one letter per first-letter header in the list.
        assertEquals(Arrays.asList("#", "B", "K", "O", "Q", "S", "U"), sideBar.getLetters());

        saudi.itemView.performClick();
        assertEquals(1, tapped.size());
        assertEquals("184", tapped.get(0).countryId);
        assertEquals("SA", tapped.get(0).simpleName);
        // The tap both notifies the listener and records the id the layout reports as selected.
        assertEquals("184", layout.getSelectCountryId());
    }
}
