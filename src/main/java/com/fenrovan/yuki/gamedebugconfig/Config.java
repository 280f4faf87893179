/*
 * Debug switches whose initial values stay false when the JSON lacks that key.
 */
package com.fenrovan.yuki.gamedebugconfig;

/** The game's debug switches; ConfigUtils reads and sets them by field name. */
public class Config {
    public boolean isDebug = false;
    public boolean testStuck = false;
}
