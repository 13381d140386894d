/*
 * Immutable holder for a single time value in milliseconds.
 */
package com.prinevia;

public class TimeStamp {
    public final long millis;

    public TimeStamp(long millis) {
        this.millis = millis;
    }
}
