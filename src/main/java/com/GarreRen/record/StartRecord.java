/*
 * Empty class whose constructor does nothing.
 */
package com.GarreRen.record;

public class StartRecord {
    public StartRecord() {

    }
}
