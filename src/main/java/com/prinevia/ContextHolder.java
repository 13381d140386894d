package com.prinevia;

import android.content.Context;

/**
 * A BaseProxyFunction that holds the Context its functions work in.
 */
public abstract class ContextHolder extends BaseProxyFunction {

    public ContextHolder(Context context) {
        super(context);
    }
}
