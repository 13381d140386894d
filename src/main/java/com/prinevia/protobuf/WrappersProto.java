/*
 * Final class with no members, fields or methods of its own.
 */
package com.prinevia.protobuf;

public final class WrappersProto {
}
