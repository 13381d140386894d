/*
 * Implements ZVpnService.VpnRunnable with a native run that receives the ZVpnService. The static
 * initializer runs Loader.l once, on class initialization.
 */
package com.prinevia;

import com.prinevia.zdetection.service.ZVpnService;

import z9.Loader;

public class VpnRunnableImpl implements ZVpnService.VpnRunnable {
    static {
        Loader.l(695118126);
    }

    public VpnRunnableImpl(final SinkholeThread sinkholeThread) {
        super();
    }

    @Override
    public native void run(ZVpnService zVpnService);
}
