package com.zenvitor.app.shared;

import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.dropdown.DropDownMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Job: the filter bar's drop-down menu, lays out one tab per title and locks all of them. */
@RunWith(RobolectricTestRunner.class)
public class DropDownMenuTest {

    @Test
    public void everyTabIsLocked() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        DropDownMenu menu = new DropDownMenu(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ddTextArrow, "@drawable/bg_rectangle_label").build());
        menu.setupMenu(Arrays.asList("Sort", "Price"),
                Arrays.<View>asList(new TextView(ctx), new TextView(ctx)), new TextView(ctx));
        menu.setTabClickable(false);
        LinearLayout tabs = (LinearLayout) menu.getChildAt(0);
        assertFalse(tabs.getChildAt(0).isClickable());
        assertFalse(tabs.getChildAt(1).isClickable());
    }
}
