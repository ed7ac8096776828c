/*
 * Stand-in for the PKI security provider (oracle.security.pki.OraclePKIProvider). It registers
 * under its name and adds no algorithms: the JDK's own providers serve the SSL connections.
 */
package oracle.security.pki;

import java.security.Provider;

public class OraclePKIProvider extends Provider
{
  public OraclePKIProvider()
  {
    super("OraclePKI", "1.0", "stand-in PKI provider");
  }
}
