/*
 * Sets and reads the ALPN protocol list on an SSLSocket through two reflected Methods supplied by
 * the caller. The setter is applied to the socket's SSLParameters, and the getter to the socket
 * itself. Reflection failures are rethrown through Certificates.wrapException.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

public final class AlpnSocketAdapter extends TlsPlatform {
  public final Method setter;
  public final Method getter;

  public AlpnSocketAdapter(Method setter, Method getter) {
    this.setter = setter;
    this.getter = getter;
  }

  @Override
  public void configureTls(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
    try {
      SSLParameters sslParameters = sslSocket.getSSLParameters();
      List<String> names = TlsPlatform.protocolNames(protocols);
      // The array is wrapped in an Object[] so invoke passes it as one String[] argument rather
      // than spreading it as varargs.
      setter.invoke(sslParameters, new Object[] {names.toArray(new String[names.size()])});
      // getSSLParameters returns a copy, so the change takes effect only once it is written back.
      sslSocket.setSSLParameters(sslParameters);
    } catch (IllegalAccessException | InvocationTargetException e) {
      throw Certificates.wrapException("unable to set ssl parameters", e);
    }
  }

  @Override
  public String getSelectedProtocol(SSLSocket socket) {
    try {
      String alpnResult = (String) getter.invoke(socket);
      // A null or empty result both mean no protocol was negotiated and become null.
      return (alpnResult == null || alpnResult.equals("")) ? null : alpnResult;
    } catch (IllegalAccessException | InvocationTargetException e) {
      throw Certificates.wrapException("unable to get selected protocols", e);
    }
  }
}
