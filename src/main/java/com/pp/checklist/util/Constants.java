/*
 * Holds the marker value that the theme preference stores to mean "follow the system theme".
 */
package com.pp.checklist.util;

public class Constants {

    public static final int SYSTEM_THEME = 2;
}
