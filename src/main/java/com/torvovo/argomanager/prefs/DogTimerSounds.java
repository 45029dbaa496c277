package com.torvovo.argomanager.prefs;

import com.torvovo.argomanager.R;

/**
 * Dog Timer choose Beep Sounds
 *
 * The actual strings for the GUI are taken from the matching translation XML.
 */
public enum DogTimerSounds {
    /**
     * labelValue is used directly as an index into the fragment's ten-slot sound array, so values
     * must stay within 0..9 and match the load order there.
     */
    DOGTS_0 (R.string.dogts_0, 0),

    DOGTS_1 (R.string.dogts_1, 1),

    DOGTS_2 (R.string.dogts_2, 2),

    DOGTS_3 (R.string.dogts_3, 3),

    DOGTS_4 (R.string.dogts_4, 4),

    DOGTS_5 (R.string.dogts_5, 5),

    DOGTS_6 (R.string.dogts_6, 6),

    DOGTS_7 (R.string.dogts_7, 7),

    DOGTS_8 (R.string.dogts_8, 8),

    DOGTS_9 (R.string.dogts_9, 9);

    public final int labelResource;
    @SuppressWarnings("WeakerAccess")
    public final int labelValue;

    DogTimerSounds(int labelResource, int labelValue) {
        this.labelResource = labelResource;
        this.labelValue = labelValue;
    }
}
