/*
 * Stand-in for the application server's weblogic.protocol.configuration.ProtocolHelper, a helper of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.protocol.configuration;

public class ProtocolHelper
{
  /** The protocols that a network channel of a server can carry, by the names a channel takes. */
  public static String[] getSupportedProtocols()
  {
    return new String[] { "t3", "t3s", "http", "https", "iiop", "iiops", "ldap", "ldaps", "admin", "snmp" };
  }
}
