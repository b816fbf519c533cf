package com.quarevel.bxt.ui.patrol.patrolaction.calendar.decor.background;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The days ("yyyy/M/d") that the calendar views mark, with a per-month cache of them. */
public class DecorBackgroundManager {
    private static final DecorBackgroundManager INSTANCE = new DecorBackgroundManager();
    private final Set<String> days = new HashSet<>();
    private final Map<String, Set<String>> monthCache = new HashMap<>();

    public static DecorBackgroundManager getInstance() {
        return INSTANCE;
    }

    public void setDecorBG(List<String> decorDays) {
        days.addAll(decorDays);
    }

    /** Forgets the cached months, so the next draw reads the days set since. */
    public void clearBGCache() {
        monthCache.clear();
    }

    /** The marked days of the month (1-12), as cached since the last clearBGCache. */
    public Set<String> decorOf(int year, int month) {
        String key = year + "/" + month + "/";
        Set<String> found = monthCache.get(key);
        if (found == null) {
            found = new HashSet<>();
            for (String day : days) {
                if (day.startsWith(key)) {
                    found.add(day);
                }
            }
            monthCache.put(key, found);
        }
        return found;
    }
}
