/*
 * Stand-in replacement for the app base library's constants.
 */
package com.yy.base.env;

public class ConstDef {
    public static final String LOG_DIR = "logs";
}
