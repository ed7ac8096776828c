/*
 * Stand-in for the security library's certificate extension class (oracle.security.crypto.cert.ext.KeyUsageExtension):
 * the uses that the certificate's key is for. Written from the callers; the Java runtime's certificate reads the values.
 */
package oracle.security.crypto.cert.ext;

import oracle.security.crypto.cert.X509Extension;

public class KeyUsageExtension extends X509Extension
{
  public static final String OID = "2.5.29.15";

  private static final String[] USES = { "digitalSignature", "nonRepudiation", "keyEncipherment",
    "dataEncipherment", "keyAgreement", "keyCertSign", "cRLSign", "encipherOnly", "decipherOnly" };

  private final boolean[] m_usage;

  public KeyUsageExtension(boolean critical, byte[] value, boolean[] usage)
  {
    super(OID, critical, value);
    m_usage = usage == null ? new boolean[0] : usage;
  }

  public String toString()
  {
    StringBuilder uses = new StringBuilder("KeyUsage:");
    for (int i = 0; i < m_usage.length && i < USES.length; i++)
    {
      if (m_usage[i])
      {
        uses.append(' ').append(USES[i]);
      }
    }
    return uses.toString();
  }
}
