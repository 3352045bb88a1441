/*
 * A plain value pair with no setters. The two-argument constructor fixes both values, and the
 * empty one leaves the date null and the count 0.
 */
package com.solvetro.Modals;

/**
 * Steps of one day: mDate is the day's start in epoch milliseconds, as decimal text.
 */
public class StepModal {

    private String mDate;
    private int mStepCount;

    public StepModal() {

    }

    public StepModal(String mDate, int mStepCount) {
        this.mDate = mDate;
        this.mStepCount = mStepCount;
    }

    public String getDate() {
        return mDate;
    }

    public int getStepCount() {
        return mStepCount;
    }
}
