/*
 * Builds a TLS SSLContext from a trust store and an optional client key store, and hands out its
 * socket factory. init must succeed before getSocketFactory is called, because m_context stays
 * null until then.
 */
package oracle.sysman.ccr.common.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The Java runtime's TLS context, trusting the sites whose certificates the trust store holds.
 */
public class OCMSSLContextDefault implements OCMSSLContext
{
  private SSLContext m_context = null;

  public void init(KeyStore trustStore, KeyStore keyStore) throws SSLInitializationException
  {
    try
    {
      TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // Under JSSE, a null trust store makes the factory fall back to the runtime's default trust
      // source.
      tmf.init(trustStore);
      KeyManager[] keyManagers = null;
      if (keyStore != null)
      {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // Keys are opened with an empty password, so a key protected by any other password fails
        // here with a GeneralSecurityException.
        kmf.init(keyStore, new char[0]);
        keyManagers = kmf.getKeyManagers();
      }
      SSLContext context = SSLContext.getInstance("TLS");
      // A null third argument lets the runtime pick its default source of randomness.
      context.init(keyManagers, tmf.getTrustManagers(), null);
      // The field is set only after every step succeeds, so a failed init leaves any earlier
      // context in place.
      m_context = context;
    }
    catch (GeneralSecurityException e)
    {
      throw new SSLInitializationException("Unable to set up the SSL context: " + e.getMessage(), e);
    }
  }

  public SSLSocketFactory getSocketFactory()
  {
    return m_context.getSocketFactory();
  }
}
