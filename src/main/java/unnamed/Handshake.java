/*
 * Records the negotiated TLS version, cipher suite and the peer and local certificate chains of a
 * connection as an immutable value. fromSession reads these from an SSLSession and turns missing
 * certificate arrays into empty lists. equals and hashCode use all four fields, so two handshakes
 * match only when version, suite and both chains are equal.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import okhttp3.CipherSuite;
import okhttp3.TlsVersion;

/**
 * The TLS handshake data for an HTTPS connection: the cipher suite, the certificates used to
 * authenticate the peer, and if connected to the server, the certificates authenticating this
 * client.
 */
public final class Handshake {
  /**
   * All four fields are dereferenced by equals and hashCode, so they must be non-null; fromSession
   * guarantees this for the certificate lists.
   */
  public final CipherSuite cipherSuite;
  public final List<Certificate> peerCertificates;
  public final List<Certificate> localCertificates;

  public final TlsVersion tlsVersion;

  public Handshake(TlsVersion tlsVersion, CipherSuite cipherSuite,
      List<Certificate> peerCertificates, List<Certificate> localCertificates) {
    this.tlsVersion = tlsVersion;
    this.cipherSuite = cipherSuite;
    this.peerCertificates = peerCertificates;
    this.localCertificates = localCertificates;
  }

  /**
   * A session with no cipher suite or protocol fails with IllegalStateException rather than
   * producing a partial handshake.
   */
  public static Handshake fromSession(SSLSession session) {
    String cipherSuiteString = session.getCipherSuite();
    if (cipherSuiteString == null) {
      throw new IllegalStateException("cipherSuite == null");
    }
    CipherSuite cipherSuite = CipherSuite.forJavaName(cipherSuiteString);

    String tlsVersionString = session.getProtocol();
    if (tlsVersionString == null) {
      throw new IllegalStateException("tlsVersion == null");
    }
    TlsVersion tlsVersion = TlsVersion.forJavaName(tlsVersionString);

    Certificate[] peerCertificates;
    // An unverified peer throws SSLPeerUnverifiedException; this is treated as having no peer
    // certificates, so the result holds an empty list, not null.
    try {
      peerCertificates = session.getPeerCertificates();
    } catch (SSLPeerUnverifiedException ignored) {
      peerCertificates = null;
    }
    List<Certificate> peerCertificatesList = peerCertificates != null
        ? Certificates.toList(peerCertificates)
        : Collections.<Certificate>emptyList();

    // getLocalCertificates returns null when no certificates were sent to the peer, which is
    // mapped to an empty list the same way.
    Certificate[] localCertificates = session.getLocalCertificates();
    List<Certificate> localCertificatesList = localCertificates != null
        ? Certificates.toList(localCertificates)
        : Collections.<Certificate>emptyList();

    return new Handshake(
        tlsVersion, cipherSuite, peerCertificatesList, localCertificatesList);
  }

  @Override public boolean equals(Object other) {
    if (!(other instanceof Handshake)) return false;
    Handshake that = (Handshake) other;
    // List equality compares the certificates in order, so the same certificates in a different
    // chain order are not equal.
    return tlsVersion.equals(that.tlsVersion)
        && cipherSuite.equals(that.cipherSuite)
        && peerCertificates.equals(that.peerCertificates)
        && localCertificates.equals(that.localCertificates);
  }

  @Override public int hashCode() {
    // Each field is folded in with the usual 31 multiplier, so hashes stay consistent with equals.
    int result = 17;
    result = 31 * result + tlsVersion.hashCode();
    result = 31 * result + cipherSuite.hashCode();
    result = 31 * result + peerCertificates.hashCode();
    result = 31 * result + localCertificates.hashCode();
    return result;
  }
}
