package com.prinevia;

import android.content.Context;

/**
 * The RuntimeEnvironment ZDD builds for the app and platform functions.
 */
public class AppContextHelper extends RuntimeEnvironment {

    public AppContextHelper(Context context) {
        super(context);
    }
}
