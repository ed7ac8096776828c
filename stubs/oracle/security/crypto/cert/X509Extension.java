/*
 * Stand-in for the security library's certificate extension class (oracle.security.crypto.cert.X509Extension):
 * an extension of a certificate, its object identifier, whether it is critical, and its DER encoded value. Written from the callers; the Java runtime's certificate reads the values.
 */
package oracle.security.crypto.cert;

public class X509Extension
{
  private final String m_oid;
  private final boolean m_critical;
  private final byte[] m_value;

  public X509Extension(String oid, boolean critical, byte[] value)
  {
    m_oid = oid;
    m_critical = critical;
    m_value = value;
  }

  /** The identifier, criticality and value (hexadecimal) of the extension. */
  public String toString()
  {
    StringBuilder hex = new StringBuilder();
    for (byte b : m_value)
    {
      hex.append(String.format("%02x", b & 0xff));
    }
    return m_oid + (m_critical ? " (critical): " : ": ") + hex;
  }
}
