/*
 * Wraps a protobuf zEvent, builds one from serialized bytes or turns an event back into bytes, and
 * exposes the zIPS internal event nested inside it.
 */
package com.prinevia.zips.zcloud;

import com.google.protobuf.InvalidProtocolBufferException;
import com.prinevia.zcloud.common.Zcloud;
import com.prinevia.zips.internal.ZipsInternal;

public class ZEventHelper {

    public Zcloud.zEvent event;

    public ZEventHelper(Zcloud.zEvent event) {

        this.event = event;
    }

    public static ZEventHelper getEventHelper(byte []eventBuffer) throws InvalidProtocolBufferException {

        Zcloud.zEvent event;
        // parseFrom throws InvalidProtocolBufferException on malformed bytes, so no helper is
        // created for bad input.
        event = Zcloud.zEvent.parseFrom(eventBuffer);

        return new ZEventHelper(event);
    }

    public static byte [] toByteArray(Zcloud.zEvent zEvent) {

        return zEvent.toByteArray();
    }

    /**
     * Reads the nested message straight from the public event field; a null field gives a
     * NullPointerException.
     */
    public ZipsInternal.zIPSEvent getZipsInternalEvent2() {

        return this.event.getZipsInternalEvent();
    }
}
