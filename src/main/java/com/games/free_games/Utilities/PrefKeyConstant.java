/*
 * Names the key under which SavePref keeps the night-mode flag.
 */
package com.games.free_games.Utilities;

public class PrefKeyConstant {
    public static final String shownightmode = "shownightmode";
}
