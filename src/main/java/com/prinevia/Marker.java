/*
 * Declares an empty public class with no members.
 */
package com.prinevia;

public class Marker {

}
