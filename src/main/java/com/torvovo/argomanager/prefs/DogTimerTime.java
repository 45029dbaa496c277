package com.torvovo.argomanager.prefs;

import com.torvovo.argomanager.R;

/**
 * Dog Timer choose time interval
 *
 * The actual strings for the GUI are taken from the matching translation XML.
 */
public enum DogTimerTime {
    /**
     * labelValue is read as whole seconds for the countdown; DOGTT_5 gives a 5000 ms timer and a
     * donut maximum of 5.
     */
    DOGTT_5 (R.string.dogtt_5, 5),

    DOGTT_10 (R.string.dogtt_10, 10),

    DOGTT_15 (R.string.dogtt_15, 15),

    DOGTT_30 (R.string.dogtt_30, 30),

    DOGTT_45 (R.string.dogtt_45, 45),

    DOGTT_60 (R.string.dogtt_60, 60),

    DOGTT_90 (R.string.dogtt_90, 90),

    DOGTT_120 (R.string.dogtt_120, 120),

    DOGTT_180 (R.string.dogtt_180, 180),

    DOGTT_240 (R.string.dogtt_240, 240),

    DOGTT_300 (R.string.dogtt_300, 300),

    DOGTT_600 (R.string.dogtt_600, 600);

    public final int labelResource;
    @SuppressWarnings("WeakerAccess")
    public final int labelValue;

    DogTimerTime(int labelResource, int labelValue) {
        this.labelResource = labelResource;
        this.labelValue = labelValue;
    }
}
