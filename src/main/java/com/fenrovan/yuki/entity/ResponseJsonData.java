/*
 * Decoded server reply, with public fields named as they appear in the JSON.
 */
package com.fenrovan.yuki.entity;

/** The server's envelope: Data is the result's JSON when Success, else the error text. */
public class ResponseJsonData {
    public boolean Success;
    public String Data;
}
