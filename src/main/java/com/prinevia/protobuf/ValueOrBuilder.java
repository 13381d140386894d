package com.prinevia.protobuf;

/**
 * Declares no members of its own; every method comes from MessageLiteOrBuilder.
 */
public interface ValueOrBuilder extends
    MessageLiteOrBuilder {

}
