package com.dallatix.countrylayout;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The holders' literal resource ids are the ones aapt gives (pinned in res/values/public.xml). */
public class PickerResourceIdsTest {

    @Test
    public void holdersAgreeWithR() throws Exception {
        String[][] holders = {
                {"com.dallatix.countrylayout.IdRes", "id"},
                {"com.dallatix.countrylayout.StringRes", "string"},
                {"com.dallatix.countrylayout.AttrRes", "array"},
                {"com.library.areaselectview.ViewIds", "id"},
                {"com.library.areaselectview.DrawableIds", "drawable"},
                {"com.library.areaselectview.StringIds", "string"}};
        List<String> wrong = new ArrayList<>();
        for (String[] h : holders) {
            Class<?> holder = Class.forName(h[0]);
            String libR = holder.getPackage().getName() + ".R$" + h[1];
            for (String r : new String[]{"com.zenvitor.app.R$" + h[1], libR}) {
                Class<?> rType = Class.forName(r);
                for (Field f : holder.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                    try {
                        int expected = rType.getField(f.getName()).getInt(null);
                        if (expected != f.getInt(null)) wrong.add(h[0] + "." + f.getName() + " vs " + r);
                    } catch (NoSuchFieldException e) {
                        wrong.add(h[0] + "." + f.getName() + " missing in " + r);
                    }
                }
            }
        }
        assertEquals(new ArrayList<String>(), wrong);
    }
}
