/*
 * Stand-in for the application server's weblogic.management.configuration.ServerLegalHelper, a
 * class of the server. The application server is not rebuilt and no registry serves it: only the
 * members that this project's code calls, written from the callers.
 */
package weblogic.management.configuration;

public class ServerLegalHelper
{
  /** A server listens on its SSL port when its SSL configuration is enabled. */
  public static boolean isSSLListenPortEnabled(ServerMBean server)
  {
    SSLMBean ssl = server.getSSL();
    return ssl != null && ssl.isEnabled();
  }
}
