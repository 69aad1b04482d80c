/*
 * Turns a timestamp string into a relative age such as "3 days ago" or "5 mins ago". Both
 * getTimeDifference methods parse the start time with the same pattern and subtract it from now,
 * one giving whole days, the other milliseconds, each returning "0" if parsing fails. setTime
 * words the day count and, under a day, hands the millisecond difference to setTime2.
 */
package com.mivenix.poolrewards;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeDifference {


    public String getTimeDifference(String startDate){
        String timeDifference = "0";
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // The quoted 'Z' is matched as literal text, so the time is read in the device's default
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.getDefault());
        java.util.Date date = calendar.getTime();
        Date d1 = new Date();
        try {
            d1 = sdf.parse(startDate);
            long t1 = d1.getTime();
            long t2 = date.getTime();
            // Each division truncates: a 47-hour difference gives days = 1.
            long timespan = (t2 - t1) / 1000;
            long minutes = timespan / 60;
            long hours = minutes / 60;
            long days = Math.round(hours / 24);
            timeDifference = Long.toString(days);
        } catch (ParseException e) {
            timeDifference = "0";
        }

        return timeDifference;

    }


    public String getTimeDifference2(String startDate) {
        String timeDifference = "0";
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.getDefault());
        java.util.Date date = calendar.getTime();
        Date d1 = new Date();
        try {
            d1 = sdf.parse(startDate);
            long t1 = d1.getTime();
            long t2 = date.getTime();
            long timespan = (t2 - t1);
            timeDifference = Long.toString(Math.round(timespan));
        } catch (ParseException e) {
            timeDifference = "0";
        }

        return timeDifference;

    }

    public String setTime(String value, String AdTime) {
        String time_diff = null;
        // parseInt throws NumberFormatException on non-numeric text; getTimeDifference never
        // returns such text.
        long days = Integer.parseInt(value);
        long months = days / 30;
        long years = months / 12;

        // Example: 45 days gives months = 1 and "1 month ago"; 400 days gives years = 1 and "1
        // year ago". Zero days, also the parse-failure result, falls to the sub-day path.
        if (days != 0) {
            if(days == 1){
                time_diff = days+" day ago";
            }
            if(days > 1 && days < 31){
                time_diff = days+" days ago";
            }else if(days >1 && days <= 30 ){
                time_diff = days+" days ago";
            }else if(months == 1 ){
                time_diff= months+" month ago";
            }else if(months > 1 && months < 12){
                time_diff= months+" months ago";
            }else if(years == 1 ){
                time_diff = years+" year ago";
            }else if(years > 1) {
                time_diff = years + " years ago";
            }
        } else {
            // Less than a day old: describe it in seconds, minutes or hours
            time_diff = setTime2(getTimeDifference2(AdTime));
        }

        return time_diff;
    }

    public String setTime2(String value) {
        String updated_time_diff = null;
        int mills  = Integer.parseInt(value);
        // Example: 90000 ms gives seconds = 90 and minutes = 1, so "1 min ago"; 500 ms gives
        // seconds = 0 and "just now".
        int seconds = mills / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;

        // Zero, returned by getTimeDifference2 on a parse failure, and any age of 24 hours or more
        // leave the result null.
        if (mills != 0) {
            if (seconds < 1) {
                updated_time_diff = "just now";
            } else if (seconds >= 1 && seconds < 60) {
                updated_time_diff = seconds + " seconds ago";
            } else if (minutes == 1) {
                updated_time_diff = minutes + " min ago";
            } else if (minutes >= 1 && minutes < 60) {
                updated_time_diff = minutes + " mins ago";
            } else if (hours == 1) {
                updated_time_diff = hours + " hr ago";
            } else if (hours >= 1 && hours < 24) {
                updated_time_diff = hours + " hrs ago";
            }
        } else {
            updated_time_diff = null;
        }

        return updated_time_diff;
    }

}
