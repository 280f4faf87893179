/*
 * Implemented by the activity that starts config requests; it must register info before starting
 * the request with info.ID() as the request code.
 */
package com.fenrovan.yuki.gamedebugconfig;

/** The activity that hands the result of the request with code info.ID() to info. */
public interface IActivityHost {
    void Regist(ConfigInfo info);
}
