package com.quarevel.bxt.utils;

import org.junit.Test;

import java.text.ParseException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The date rules the energy and statistics screens send their ranges and step their pickers by. */
public class EnergyDateRulesTest {

    @Test
    public void dayRangesAreWholeDaysInServerSeconds() throws ParseException {
        String start = DateUtils.getStartTimeByDate("2026-03-08");
        assertEquals(DateUtils.ymd2Timestamp("2026-03-08"), start);
        assertEquals(86399, Long.parseLong(DateUtils.getEndTimeByDate("2026-03-08")) - Long.parseLong(start));
        assertEquals(start, DateUtils.getStartTime(Long.parseLong(start) * 1000 + 5 * 3600 * 1000));
        assertEquals("2026-03-08", DateUtils.timeStamp2Date(start));
        assertEquals("", DateUtils.getStartTimeByDate("March"));
    }

    @Test
    public void pickersStepAcrossYearAndMonthEnds() {
        assertEquals("2025-12", DateUtils.addMonths("2026-01", -1));
        assertEquals("2027年01月", DateUtils.addMonthsZ("2026年12月", 1));
        assertEquals("2027", DateUtils.addYears("2026", 1));
        assertEquals("2024-02-29", DateUtils.addDays("2024-03-01", -1));
        assertEquals(29, DateUtils.getDaysInMonth(2024, 2));
        assertEquals(28, DateUtils.getDaysInMonth(2026, 2));
        assertEquals(31, DateUtils.getDaysInMonth(2026, 12));
    }

    @Test
    public void aDateNotAfterTodayPassesTheCompare() {
        assertTrue(DateUtils.compareTime("2026-12-16", "2026-12-15", "yyyy-MM-dd"));
        assertTrue(DateUtils.compareTime("2026-12-16", "2026-12-16", "yyyy-MM-dd"));
        assertFalse(DateUtils.compareTime("2026-12-16", "2026-12-17", "yyyy-MM-dd"));
        assertFalse(DateUtils.compareTime("2026-12-16", "soon", "yyyy-MM-dd"));
    }
}
