/*
 * Turns area lists into what the picker shows. sortAreas orders them by first character,
 * buildLetterList inserts LetterHeader markers and, at level 0, puts major countries under a
 * leading "#" header, and extractLetters collects the initials for the side bar. majorCountries is
 * static and filled from the first level-0 list only, so later level-0 lists reuse it.
 */
package com.library.areaselectview;

import com.library.areaselectview.model.Area;
import com.library.areaselectview.model.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AreaUtils {
    private static boolean majorEnabled = true;

    public static List<Area> majorCountries;

    /**
     * 提取字母
     *
     * @param list
     * @return
     */
    public static List<String> extractLetters(List<? extends Area> list) {
        if (null == list) return new ArrayList<>();
        List<String> letters = new ArrayList<>();
        String letter = "_";

        for (Area area : list) {
            // A new initial is recorded whenever a name does not start with the current one. On
            // sorted input ["Abu", "Aden", "Bern"] this gives ["A", "B"], while unsorted input can
            // repeat letters.
            if (!area.getName().toUpperCase(Locale.getDefault()).startsWith(letter)) {
                letter = area.getName().substring(0, 1).toUpperCase(Locale.getDefault());
                letters.add(letter);
            }
        }
        return letters;
    }

    public static List<? extends Area> sortAreas(List<? extends Area> list) {
        // A null or empty list yields a new empty list; otherwise the input list itself is sorted
        // in place and returned.
        if (null == list || list.size() == 0) return new ArrayList<>();

        Collections.sort(list, new Comparator<Area>() {
            @Override
            public int compare(Area o1, Area o2) {
                // Only the first character is compared, so names with the same initial keep their
                // input order, since Collections.sort is stable. Every name must be non-empty.
                char c1 = o1.getName().charAt(0), c2 = o2.getName().charAt(0);
                if (c1 > c2) return 1;
                if (c1 < c2) return -1;
                return 0;
            }
        });
        return list;
    }

    /**
     * 构建字母组合
     *
     * @param list
     * @return
     */
    public static List<Object> buildLetterList(int level, List<? extends Area> list) {
        // Level-0 items must be Country instances; the major list is captured once and kept for
        // later calls.
        if (majorEnabled && level == 0 && majorCountries == null) {
            majorCountries = new ArrayList<>();
            for (Area a : list) {
                Country c = (Country) a;
                if (c.isMajorCountry()) {
                    majorCountries.add(c);
                }
            }
        }
        sortAreas(list);
        List<Object> objects = new ArrayList<>();
        String letter = "_";

        for (Area area : list) {
            if (!area.getName().toUpperCase(Locale.getDefault()).startsWith(letter)) {
                letter = area.getName().substring(0, 1).toUpperCase(Locale.getDefault());
                objects.add(new AreaSelectAdapter.LetterHeader(letter));
            }
            objects.add(area);
        }

        if (level == 0 && majorCountries != null && !majorCountries.isEmpty()) {
            // Major countries go ahead of the alphabetical groups under a "#" header, so they
            // appear twice: once at the top and once under their initial.
            objects.addAll(0, majorCountries);
            objects.add(0, new AreaSelectAdapter.LetterHeader("#"));

        }

        return objects;
    }
}
