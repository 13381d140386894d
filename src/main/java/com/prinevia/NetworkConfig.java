package com.prinevia;

import android.net.Network;

import javax.net.ssl.SSLContext;

/**
 * The network setup that the request functions share: the Wi-Fi network while one is available
 * (kept by AndroidEvents) and the TLS context of strict (pinned) connections.
 */
public class NetworkConfig {

    public static volatile Network wifiNetwork;

    public static SSLContext sslContext = com.prinevia.zdetection.apisecurity.PinnedCertStore.getInstance().getContext();
}
