/*
 * Wraps an Android Context in a BaseProxyFunction and adds nothing else.
 */
package com.prinevia;

import android.content.Context;

public class DeviceContext extends BaseProxyFunction {
    public DeviceContext(Context context) {
        super(context);
    }
}
