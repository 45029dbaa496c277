package com.torvovo.argomanager.ui.fragment;

/** The screens of the app. */
public enum FragmentType {
    /**
     * Passed to AbstractArgoFragment's constructor.
     */
    DISTANCE
}
