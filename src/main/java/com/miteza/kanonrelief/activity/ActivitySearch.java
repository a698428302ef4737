/*
 * Only a static boolean that starts false; reading it needs no instance of the class.
 */
package com.miteza.kanonrelief.activity;

/**
 * The search screen's running flag, which MenuFragment reads to pick the highlighted tab. Nothing
 * in the code opens a search screen or sets the flag, so only the flag is here.
 */
public class ActivitySearch {
    public static boolean isRun = false;
}
