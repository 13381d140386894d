/*
 * Registry mapping string keys to lists of RequestHandler. Its state comes from two native static
 * calls in the constructor, and a takes a RequestHandler natively.
 */
package com.prinevia;

import java.util.List;
import java.util.Map;

import z9.Loader;

public class HandlerRegistry {

    public Map<String, List<RequestHandler>> handlers;

    static {
        Loader.l(-835675614);
    }

    private native static Object[] $z9$B9b7d0d95();
    private native static void $z9$E9b7d0d95(Object object, Object data);

    public HandlerRegistry() {
        Object[] state = $z9$B9b7d0d95();
        $z9$E9b7d0d95(this, state);
    }

    public final native void a(final RequestHandler requestHandler);
}
