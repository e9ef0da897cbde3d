/*
 * Loads each named holder class by reflection and checks that every static int field on it equals
 * a field of the same name and value in one of the app's R nested classes. Mismatches are gathered
 * so one failure lists them all.
 */
package com.zenvitor.app;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The holders' literal resource ids are the ones aapt gives (pinned in res/values/public.xml). */
public class ResourceIdsTest {

    @Test
    public void holdersAgreeWithR() throws Exception {
        String[] holders = {
                "com.dallatix.countrylayout.IdRes", "com.dallatix.countrylayout.StringRes",
                "com.dallatix.countrylayout.AttrRes", "com.library.areaselectview.ViewIds",
                "com.library.areaselectview.DrawableIds", "com.library.areaselectview.StringIds",
                "renveno.common.ViewIds", "renveno.common.ResourceIds", "analytics.TrackerResources",
                "app.core.ExposureKeys", "app.recycler.adapter.QuickViewResources",
                "app.vendor.services.play.res.CommonIconResources", "com.zenvitor.app.res.ViewIds",
                "com.zenvitor.app.res.DrawableIds", "com.zenvitor.app.res.StringIds",
                "com.zenvitor.app.framework.ViewIds", "com.zenvitor.app.framework.DrawableIds",
                "com.zenvitor.app.framework.StringResourceIds", "com.zenvitor.app.framework.AttrIds"};
        List<String> wrong = new ArrayList<>();
        for (String name : holders) {
            for (Field f : Class.forName(name).getDeclaredFields()) {
                // Instance fields and fields of other types are skipped; every static int left is
                // treated as a resource id.
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                // Names are qualified with their holder so the failure shows where each wrong
                // field sits.
                if (!inR(f.getName(), f.getInt(null))) wrong.add(name + "." + f.getName());
            }
        }
        // Comparing with an empty list makes the failure message print every wrong field.
        assertEquals(new ArrayList<String>(), wrong);
    }

    /** Some R type of the app holds the name with that value. */
    private static boolean inR(String name, int value) throws Exception {
        // A name may exist in several R types, such as an id and a string of one name; a match in
        // any of them counts.
        for (Class<?> type : R.class.getClasses()) {
            try {
                Field r = type.getField(name);
                // getField sees only public fields; a type without the name throws
                // NoSuchFieldException, and the search moves on to the next type.
                if (r.getType() == int.class && r.getInt(null) == value) return true;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return false;
    }
}
