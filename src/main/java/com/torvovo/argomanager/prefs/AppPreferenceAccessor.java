/*
 * Each getter passes a key and a default constant: a missing key yields the default, and a stored
 * name is mapped back to a constant of the same enum.
 */
package com.torvovo.argomanager.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the dog-timer settings, kept by enum name in the app's default SharedPreferences.
 */
public class AppPreferenceAccessor {
    private static final String KEY_DOG_TIMER_TIME = "dogTimerTime";
    private static final String KEY_DOG_TIMER_ZONE = "dogTimerZone";
    private static final String KEY_DOG_TIMER_SOUND = "dogTimerSound";

    private final SharedPreferences preferences;

    public AppPreferenceAccessor(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public DogTimerTime getDogTimerTime() {
        return get(KEY_DOG_TIMER_TIME, DogTimerTime.DOGTT_10);
    }

    public DogTimerZone getDogTimerZone() {
        return get(KEY_DOG_TIMER_ZONE, DogTimerZone.DOGTZ_125);
    }

    public DogTimerSounds getDogTimerSound() {
        return get(KEY_DOG_TIMER_SOUND, DogTimerSounds.DOGTS_2);
    }

    private <E extends Enum<E>> E get(String key, E defaultValue) {
        // Uses getDeclaringClass so the lookup also works for constants with their own bodies. A
        // stored name that no constant has makes valueOf throw IllegalArgumentException. For
        // example, "DOGTT_5" gives DOGTT_5, and nothing stored gives DOGTT_10.
        return Enum.valueOf(defaultValue.getDeclaringClass(), preferences.getString(key, defaultValue.name()));
    }
}
