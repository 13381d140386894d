package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

/**
 * Platform hooks for TLS: setting the ALPN protocols on a socket and reading the one chosen.
 */
public abstract class TlsPlatform {

    public abstract void configureTls(SSLSocket sslSocket, String hostname, List<Protocol> protocols);

    public abstract String getSelectedProtocol(SSLSocket socket);

    /**
     * The ALPN names of the protocols, e.g. "h2" and "http/1.1". HTTP/1.0 has no ALPN name and is
     * left out.
     */
    public static List<String> protocolNames(List<Protocol> protocols) {
        List<String> names = new ArrayList<>(protocols.size());
        for (Protocol protocol : protocols) {
            if (protocol != Protocol.HTTP_1_0) {
                names.add(protocol.toString());
            }
        }
        return names;
    }
}
