/*
 * Merges the X509 trust managers built from the agent's key store and, when asked, from the
 * runtime's default store. A certificate chain passes when any one manager accepts it; otherwise
 * the last rejection is thrown.
 */
package oracle.sysman.emSDK.agent.certificate;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the certificates of the agent's trust store and, when asked, also the certificate
 * authorities that the Java runtime trusts; a peer passes when either accepts it.
 */
public class CustomCACertsTrustManager implements X509TrustManager
{
  private final List<X509TrustManager> managers = new ArrayList<X509TrustManager>();

  public CustomCACertsTrustManager(KeyStore agentTrust, boolean trustCACerts) throws Exception
  {
    add(agentTrust);
    // A factory initialised with a null key store uses the runtime's default trust store, so
    // add(null) brings in the runtime's trusted authorities.
    if (trustCACerts)
      add(null);
  }

  private void add(KeyStore store) throws Exception
  {
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    tmf.init(store);
    for (TrustManager tm : tmf.getTrustManagers())
    {
      if (tm instanceof X509TrustManager)
        managers.add((X509TrustManager) tm);
    }
  }

  private interface Check
  {
    void check(X509TrustManager tm) throws CertificateException;
  }

  private void anyAccepts(Check check) throws CertificateException
  {
    // Thrown as is only when no manager was collected.
    CertificateException last = new CertificateException("No trust manager");
    for (X509TrustManager tm : managers)
    {
      try
      {
        check.check(tm);
        // The first manager that accepts ends the search, so the agent's store is tried before the
        // runtime's.
        return;
      }
      catch (CertificateException x)
      {
        last = x;
      }
    }
    // Only the last manager's rejection reaches the caller; earlier ones are dropped.
    throw last;
  }

  public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
  {
    anyAccepts(tm -> tm.checkClientTrusted(chain, authType));
  }

  public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
  {
    anyAccepts(tm -> tm.checkServerTrusted(chain, authType));
  }

  public X509Certificate[] getAcceptedIssuers()
  {
    // Issuers are concatenated, so an authority in both stores appears twice.
    List<X509Certificate> issuers = new ArrayList<X509Certificate>();
    for (X509TrustManager tm : managers)
    {
      for (X509Certificate c : tm.getAcceptedIssuers())
        issuers.add(c);
    }
    return issuers.toArray(new X509Certificate[issuers.size()]);
  }
}
