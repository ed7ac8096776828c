/*
 * Stand-in for the security library's certificate extension class (oracle.security.crypto.cert.ext.BasicConstraintsExtension):
 * whether the subject is a certificate authority, and the length of the path below it. Written from the callers; the Java runtime's certificate reads the values.
 */
package oracle.security.crypto.cert.ext;

import oracle.security.crypto.cert.X509Extension;

public class BasicConstraintsExtension extends X509Extension
{
  public static final String OID = "2.5.29.19";

  private final int m_pathLen;

  /** pathLen as the runtime gives it: -1 when the subject is no authority. */
  public BasicConstraintsExtension(boolean critical, byte[] value, int pathLen)
  {
    super(OID, critical, value);
    m_pathLen = pathLen;
  }

  public String toString()
  {
    return "BasicConstraints: CA=" + (m_pathLen >= 0)
      + (m_pathLen >= 0 && m_pathLen != Integer.MAX_VALUE ? ", pathLen=" + m_pathLen : "");
  }
}
