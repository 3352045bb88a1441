/*
 * Stores daily step totals from a step counter that counts since boot. Writers call
 * saveCurrentSteps with each reading and insertNewDay when a day begins. clampNegativeEntries
 * handles the sensor restarting from 0. Readers (getStepEntries, getPreviousSteps, getDays)
 * combine the stored offsets with the saved reading. Callers share one instance through
 * getInstance, and every public method is synchronized.
 */
package com.solvetro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvetro.Modals.StepModal;
import com.solvetro.Utility.AppUtils;

import java.util.ArrayList;

/**
 * Step history in SQLite: one table of day and steps.
 * <p>
 * A day row is keyed by the day's start in epoch milliseconds. The step counter sensor reports
 * steps since boot, so the newest day row holds an offset: that day's steps are its value plus
 * the last sensor reading, which is kept in the row of day -1 (getCurrentSteps). When the next
 * day starts, insertNewDay adds the reading to the previous row, which then holds that day's
 * final count, and the new day starts at minus the reading.
 */
public class StepDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "steps";
    /**
     * Raising DB_VERSION makes onUpgrade drop the table, losing all history.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "steps";
    private static final String COLUMN_DATE = "date";
    private static final String COLUMN_STEPS = "steps";
    /**
     * Day key of the row that holds the last sensor reading.
     */
    private static final long CURRENT_STEPS_DATE = -1;

    private static StepDatabase instance;
    /**
     * Number of getInstance calls not yet matched by close.
     */
    private static int openCount = 0;

    private StepDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Callers share one instance; each getInstance is matched by one close, and the database
     * closes when the last user has closed it.
     */
    public static synchronized StepDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the shared helper holds no Activity.
            instance = new StepDatabase(context.getApplicationContext());
        }
        openCount++;
        return instance;
    }

    @Override
    public synchronized void close() {
        openCount--;
        // An extra close leaves the count at 0 rather than negative, and the kept instance can be
        // used again after a later getInstance.
        if (openCount <= 0) {
            openCount = 0;
            super.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // date is the primary key, so each day has at most one row, and saveCurrentSteps replaces
        // the -1 row instead of adding another.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_DATE + " INTEGER PRIMARY KEY, " + COLUMN_STEPS + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Starts the row of a new day at minus the sensor reading, after adding the reading to the
     * previous newest day, which closes that day's count. Nothing happens when the day has a row
     * already.
     */
    public synchronized void insertNewDay(long date, int steps) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Trace: yesterday's row holds -5000 and a new day starts at reading 7000.
            // addToLastEntry raises yesterday to 2000 and today is stored as -7000, so a later
            // reading of 7300 shows 300 for today.
            if (queryInt(db, "SELECT " + COLUMN_STEPS + " FROM " + TABLE + " WHERE " + COLUMN_DATE + " = ?",
                    new String[]{String.valueOf(date)}) == null) {
                // Must run before the insert. Afterwards the newest row would be the new day, and
                // the reading would be added to it.
                addToLastEntry(steps);
                ContentValues values = new ContentValues();
                values.put(COLUMN_DATE, date);
                values.put(COLUMN_STEPS, -steps);
                db.insert(TABLE, null, values);
            }
            // Success is also marked when the day already exists, so the transaction commits
            // either way.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Adds steps (which may be negative) to the newest day row. Without any day row nothing
     * changes.
     */
    public synchronized void addToLastEntry(int steps) {
        // If only the reading row exists, MAX is -1 and the date > 0 test skips it. An empty table
        // gives a NULL MAX and updates nothing.
        getWritableDatabase().execSQL("UPDATE " + TABLE + " SET " + COLUMN_STEPS + " = " + COLUMN_STEPS + " + ? WHERE "
                        + COLUMN_DATE + " = (SELECT MAX(" + COLUMN_DATE + ") FROM " + TABLE + ")"
                        + " AND " + COLUMN_DATE + " > 0",
                new Object[]{steps});
    }

    /**
     * Sets day rows that are below 0 to 0. After a reboot the sensor starts again from 0, so an
     * offset left negative would hide the new day's first steps.
     */
    public synchronized void clampNegativeEntries() {
        // The date > 0 test leaves the reading row untouched.
        getWritableDatabase().execSQL("UPDATE " + TABLE + " SET " + COLUMN_STEPS + " = 0 WHERE "
                + COLUMN_STEPS + " < ? AND " + COLUMN_DATE + " > ?", new Object[]{0, 0});
    }

    /**
     * The stored value of a day: an offset for the newest day, the count for an earlier one.
     * Integer.MIN_VALUE when the day has no row.
     */
    public synchronized int getSteps(long date) {
        Integer steps = queryInt(getReadableDatabase(), "SELECT " + COLUMN_STEPS + " FROM " + TABLE + " WHERE " + COLUMN_DATE + " = ?",
                new String[]{String.valueOf(date)});
        // Callers compare with Integer.MIN_VALUE to tell a missing row from a stored value.
        return steps == null ? Integer.MIN_VALUE : steps;
    }

    /**
     * The last sensor reading saved, or 0.
     */
    public synchronized int getCurrentSteps() {
        int steps = getSteps(CURRENT_STEPS_DATE);
        // Before the first reading there is no row, and 0 leaves the sums that add it unchanged.
        return steps == Integer.MIN_VALUE ? 0 : steps;
    }

    public synchronized void saveCurrentSteps(int steps) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATE, CURRENT_STEPS_DATE);
        values.put(COLUMN_STEPS, steps);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Steps of all days before today. When today has no row yet, the newest earlier day is still
     * open and counts its offset plus the last sensor reading.
     */
    public synchronized int getPreviousSteps() {
        long today = AppUtils.getStartOfDayMillis();
        SQLiteDatabase db = getReadableDatabase();
        // SUM over no rows is NULL, which queryInt returns as null and which becomes 0 here.
        Integer sum = queryInt(db, "SELECT SUM(" + COLUMN_STEPS + ") FROM " + TABLE + " WHERE "
                + COLUMN_DATE + " > ? AND " + COLUMN_DATE + " < ?", new String[]{"0", String.valueOf(today)});
        int previous = sum == null ? 0 : sum;
        // Example: yesterday holds -5000, the reading is 7000 and today has no row. -5000 + 7000
        // gives yesterday's 2000. With no day rows the reading belongs to no day, so it is not
        // added.
        if (getSteps(today) == Integer.MIN_VALUE && hasDayRows(db)) {
            previous += getCurrentSteps();
        }
        return previous;
    }

    /**
     * The number of days an average covers: the days before today that have a row, plus today.
     * It is at least 1.
     */
    public synchronized int getDays() {
        Integer days = queryInt(getReadableDatabase(), "SELECT COUNT(*) FROM " + TABLE + " WHERE "
                        + COLUMN_DATE + " > ? AND " + COLUMN_DATE + " < ?",
                new String[]{"0", String.valueOf(AppUtils.getStartOfDayMillis())});
        // Three earlier day rows give 4, and an empty table gives 1, so dividing by the result
        // never divides by 0.
        return (days == null ? 0 : days) + 1;
    }

    /**
     * Up to limit days, newest first, each with its step count (the newest day counted as its
     * offset plus the last sensor reading; below 0 shows as 0).
     */
    public synchronized ArrayList<StepModal> getStepEntries(int limit) {
        ArrayList<StepModal> entries = new ArrayList<>();
        int current = getCurrentSteps();
        // Rows come newest first, without the reading row, so isFirst marks the newest day.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_DATE, COLUMN_STEPS},
                COLUMN_DATE + " > ?", new String[]{"0"}, null, null, COLUMN_DATE + " DESC", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                int steps = cursor.getInt(1);
                // Only the newest row is an offset; older rows already hold their final count.
                if (cursor.isFirst()) {
                    steps += current;
                }
                entries.add(new StepModal(String.valueOf(cursor.getLong(0)), Math.max(steps, 0)));
            }
        } finally {
            cursor.close();
        }
        return entries;
    }

    private boolean hasDayRows(SQLiteDatabase db) {
        Integer count = queryInt(db, "SELECT COUNT(*) FROM " + TABLE + " WHERE " + COLUMN_DATE + " > ?", new String[]{"0"});
        return count != null && count > 0;
    }

    private static Integer queryInt(SQLiteDatabase db, String sql, String[] args) {
        Cursor cursor = db.rawQuery(sql, args);
        try {
            // Both an empty result and a SQL NULL come back as null, and each caller picks its own
            // default.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getInt(0);
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
