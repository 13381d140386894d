/*
 * Declares an empty public class with no fields or methods.
 */
package com.prinevia.zdeviceevents;

public class ZDeviceEventsConstants {
}
