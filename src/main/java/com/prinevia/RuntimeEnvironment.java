package com.prinevia;

import android.content.Context;

/**
 * Host of the functions that report the app and the platform it runs on.
 */
public class RuntimeEnvironment extends ContextHolder {

    public RuntimeEnvironment(Context context) {
        super(context);
    }
}
