/*
 * Lists the selectable sizes of the dog timer zone, each pairing a string resource for its label
 * with an integer that DistanceFragment divides by 100 to get the zone radius in meters.
 */
package com.torvovo.argomanager.prefs;

import com.torvovo.argomanager.R;

public enum DogTimerZone {
    DOGTZ_30 (R.string.dogtz_30, 30),

    DOGTZ_50 (R.string.dogtz_50, 50),

    DOGTZ_75 (R.string.dogtz_75, 75),

    DOGTZ_100 (R.string.dogtz_100, 100),

    DOGTZ_125 (R.string.dogtz_125, 125),

    DOGTZ_150 (R.string.dogtz_150, 150),

    DOGTZ_200 (R.string.dogtz_200, 200),

    DOGTZ_250 (R.string.dogtz_250, 250),

    DOGTZ_300 (R.string.dogtz_300, 300),

    DOGTZ_400 (R.string.dogtz_400, 400),

    DOGTZ_500 (R.string.dogtz_500, 500),

    DOGTZ_600 (R.string.dogtz_600, 600),

    DOGTZ_1000 (R.string.dogtz_1000, 1000);


    public final int labelResource;
    /**
     * Read in onResume as the zone value, so DOGTZ_150 becomes a zone of 1.50 m.
     */
    @SuppressWarnings("WeakerAccess")
    public final int labelValue;

    DogTimerZone(int labelResource, int labelValue) {
        this.labelResource = labelResource;
        this.labelValue = labelValue;
    }
}
