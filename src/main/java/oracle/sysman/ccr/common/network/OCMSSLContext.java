package oracle.sysman.ccr.common.network;

import java.security.KeyStore;

import javax.net.ssl.SSLSocketFactory;

/**
 * The SSL context that the collector's secure connections are made with.
 */
public interface OCMSSLContext
{
  /**
   * Sets up the context.
   *
   * @param trustStore the certificates of the sites to trust
   * @param keyStore the client's own key, or null for none
   */
  void init(KeyStore trustStore, KeyStore keyStore) throws SSLInitializationException;

  SSLSocketFactory getSocketFactory();
}
