/*
 * Read-only message view that adds no methods beyond protobuf-lite's MessageLiteOrBuilder
 * contract.
 */
package com.prinevia.protobuf;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ValueOrBuilder extends
    MessageLiteOrBuilder {

}
