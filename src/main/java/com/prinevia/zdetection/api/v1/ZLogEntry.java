/*
 * Holds one debug log entry as a fixed value: create builds it from a level, time and text, and
 * each getter returns what it was given.
 */
package com.prinevia.zdetection.api.v1;

import android.content.Context;

import com.prinevia.zdetection.api.v1.enums.ZLogLevel;

import java.util.Date;

/**
 * One entry of the SDK's debug log: its level, time and text.
 */
public class ZLogEntry {

    private final ZLogLevel level;
    private final Date rawDate;
    private final String body;

    private ZLogEntry(ZLogLevel level, Date rawDate, String body) {
        this.level = level;
        this.rawDate = rawDate;
        this.body = body;
    }

    /**
     * The only way to make an entry, since the constructor is private.
     */
    public static ZLogEntry create(Context context, ZLogLevel level, Date rawDate, String body) {
        return new ZLogEntry(level, rawDate, body);
    }

    public ZLogLevel getLevel() {
        return level;
    }

    public Date getRawDate() {
        return rawDate;
    }

    public String getBody() {
        return body;
    }
}
