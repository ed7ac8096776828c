/*
 * Stand-in for the application server's weblogic.security.SSL.SSLContext: the server's SSL
 * settings of a protocol, here only the trust manager that its connections would ask. The
 * application server, whose connections would use it, can't be had here.
 */
package weblogic.security.SSL;

public class SSLContext
{
  private final String protocol;
  private TrustManager trustManager;

  private SSLContext(String protocol)
  {
    this.protocol = protocol;
  }

  public static SSLContext getInstance(String protocol)
  {
    return new SSLContext(protocol);
  }

  public void setTrustManager(TrustManager trustManager)
  {
    this.trustManager = trustManager;
  }
}
