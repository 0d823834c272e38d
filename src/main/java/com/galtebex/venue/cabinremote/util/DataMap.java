package com.galtebex.venue.cabinremote.util;

/**
 * Maps slider positions 0..n-1 evenly onto levels 0..100 and back.
 */
public class DataMap {

    private final int mMaxValue;

    public DataMap(int positions) {
        mMaxValue = positions - 1;
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    /** The level of a position. */
    public int getKey(int position) {
        return Math.round(position * 100f / mMaxValue);
    }

    /** The position nearest to a level. */
    public int getValue(float level) {
        return Math.max(0, Math.min(mMaxValue, Math.round(level * mMaxValue / 100f)));
    }
}
