/*
 * Flat search-result model with a name, locality, distance, id and source code, plus a comparator
 * for nearest-first sorting. Every field is set by hand through setters. The only constructor is
 * the implicit one, so belongsTo starts at 0, which matches no source.
 */
package com.solvetro.Modals;

import android.support.annotation.Keep;

import java.util.Comparator;

/**
 * One search result, copied by hand from an event (belongsTo 2), deal (3), membership (1) or
 * personal trainer (4). Not mapped from JSON.
 */
@Keep
public class CommonSearchModal {

    private String name;
    private String locality;
    /**
     * Boxed, so it is null until set. Sorting with the comparator requires every result to have a
     * distance.
     */
    private Double distance;
    private String id;

    /**
     * Holds one of the four source codes listed on the class. It starts at 0 and changes only
     * through setBelongsTo.
     */
    private int belongsTo;

    /**
     * Orders results by ascending distance.
     */
    public static class CommonSearchModalDistanceComparator implements Comparator<CommonSearchModal> {
        @Override
        public int compare(CommonSearchModal commonSearchModal, CommonSearchModal t1) {
            return compareByDistance(commonSearchModal, t1);
        }

        /**
         * Unboxes both distances, so a null distance throws NullPointerException.
         */
        public int compareByDistance(CommonSearchModal commonSearchModal, CommonSearchModal t1) {
            // For example, 0.8 against 3.2 gives -1, placing the 0.8 result first. Ties give 0.
            if (commonSearchModal.getDistance() > t1.getDistance()) {
                return 1;
            } else if (commonSearchModal.getDistance() < t1.getDistance()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getLocality() {
        return locality;
    }

    public Double getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public int getBelongsTo() {
        return belongsTo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBelongsTo(int belongsTo) {
        this.belongsTo = belongsTo;
    }
}
