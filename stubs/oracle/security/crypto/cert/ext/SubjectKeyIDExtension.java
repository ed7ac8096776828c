/*
 * Stand-in for the security library's certificate extension class (oracle.security.crypto.cert.ext.SubjectKeyIDExtension):
 * the identifier of the certificate's key. Written from the callers; the Java runtime's certificate reads the values.
 */
package oracle.security.crypto.cert.ext;

import oracle.security.crypto.cert.X509Extension;

public class SubjectKeyIDExtension extends X509Extension
{
  public static final String OID = "2.5.29.14";

  public SubjectKeyIDExtension(boolean critical, byte[] value)
  {
    super(OID, critical, value);
  }
}
