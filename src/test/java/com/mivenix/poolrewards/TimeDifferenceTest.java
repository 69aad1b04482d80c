/*
 * Checks the labels TimeDifference produces. setTime2 turns elapsed milliseconds into seconds,
 * minutes or hours ago. setTime turns a day count into days, months or years, and falls back on a
 * timestamp when the count is zero. getTimeDifference counts the whole days since a timestamp.
 */
package com.mivenix.poolrewards;

import static org.junit.Assert.*;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeDifferenceTest {

    private final TimeDifference timeDifference = new TimeDifference();

    /**
     * Formats now minus millis in the default time zone; the Z is a quoted literal, not a zone.
     */
    private static String ago(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void setTime2LabelsElapsedMilliseconds() {
        assertEquals("just now", timeDifference.setTime2("900"));
        assertEquals("5 seconds ago", timeDifference.setTime2("5000"));
        assertEquals("1 min ago", timeDifference.setTime2("60000"));
        assertEquals("5 mins ago", timeDifference.setTime2("300000"));
        assertEquals("1 hr ago", timeDifference.setTime2("3600000"));
        assertEquals("5 hrs ago", timeDifference.setTime2("18000000"));
        // Zero milliseconds yields null, while 900 already yields just now.
        assertNull(timeDifference.setTime2("0"));
    }

    @Test
    public void setTimeLabelsDayCountsAndFallsBackOnTheTimestamp() {
        assertEquals("1 day ago", timeDifference.setTime("1", null));
        assertEquals("5 days ago", timeDifference.setTime("5", null));
        assertEquals("1 month ago", timeDifference.setTime("31", null));
        assertEquals("5 months ago", timeDifference.setTime("150", null));
        assertEquals("1 year ago", timeDifference.setTime("365", null));
        assertEquals("2 years ago", timeDifference.setTime("730", null));
        // With a day count of 0 the label comes from the timestamp instead, here one five minutes
        // back.
        assertEquals("5 mins ago", timeDifference.setTime("0", ago(300000)));
    }

    @Test
    public void getTimeDifferenceCountsWholeDays() {
        assertEquals("3", timeDifference.getTimeDifference(ago(3 * 86400000L)));
        // The input "0" does not match the timestamp format, yet the result is "0" days.
        assertEquals("0", timeDifference.getTimeDifference("0"));
    }
}
