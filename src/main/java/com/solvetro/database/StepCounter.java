/*
 * Counts steps without a database. countStep increments an integer under today's key, and
 * getStepList reads every key back into StepModal items. The key comes from
 * AppUtils.getStartOfDayMillis, so all steps between two day starts land in one entry.
 */
package com.solvetro.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvetro.Modals.StepModal;
import com.solvetro.Utility.AppUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Counts single steps (one per step-detector event) per day, kept in the preferences file
 * "step_counter" under the day's start in epoch milliseconds.
 */
public class StepCounter {

    private static final String PREFS_NAME = "step_counter";

    private final SharedPreferences prefs;

    public StepCounter(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Adds one step to today's count.
     */
    public void countStep() {
        String today = String.valueOf(AppUtils.getStartOfDayMillis());
        // A missing key counts as 0, so the first step of a day stores 1. apply writes to disk in
        // the background.
        prefs.edit().putInt(today, prefs.getInt(today, 0) + 1).apply();
    }

    /**
     * Every counted day, oldest first, so the last entry is the newest day.
     */
    public ArrayList<StepModal> getStepList() {
        // The TreeMap sorts keys as numbers, which the string keys alone would not: as text, "999"
        // sorts after "1000".
        TreeMap<Long, Integer> days = new TreeMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Only Integer values are taken, and any other value type in the file is skipped.
            if (entry.getValue() instanceof Integer) {
                days.put(Long.parseLong(entry.getKey()), (Integer) entry.getValue());
            }
        }
        ArrayList<StepModal> list = new ArrayList<>();
        for (Map.Entry<Long, Integer> day : days.entrySet()) {
            list.add(new StepModal(String.valueOf(day.getKey()), day.getValue()));
        }
        return list;
    }
}
