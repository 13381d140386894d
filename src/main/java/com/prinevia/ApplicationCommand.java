/*
 * A ContextHolder passed to ContextHelperF's constructor, adding nothing beyond the Context.
 */
package com.prinevia;

import android.content.Context;

/**
 * Host of ContextHelperF.
 */
public class ApplicationCommand extends ContextHolder {

    public ApplicationCommand(Context context) {
        super(context);
    }
}
