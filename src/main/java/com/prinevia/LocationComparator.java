/*
 * Comparator with a native compare; the constructor accepts a LocationInfoFunction but keeps no
 * reference to it.
 */
package com.prinevia;

import java.util.Comparator;

import z9.Loader;

public class LocationComparator implements Comparator {

    static {
        Loader.l(2054223511);
    }

    public LocationComparator(LocationInfoFunction owner) {
    }

    @Override
    public native int compare(Object o1, Object o2);
}
