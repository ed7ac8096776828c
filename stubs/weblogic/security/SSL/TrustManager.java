/*
 * Stand-in for the application server's weblogic.security.SSL.TrustManager: the callback that
 * decides whether the server's certificate chain of an SSL connection is trusted.
 */
package weblogic.security.SSL;

import java.security.cert.X509Certificate;

public interface TrustManager
{
  boolean certificateCallback(X509Certificate[] chain, int validateErr);
}
