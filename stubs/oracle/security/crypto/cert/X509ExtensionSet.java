/*
 * Stand-in for the security library's certificate extension class (oracle.security.crypto.cert.X509ExtensionSet):
 * the extensions of a certificate. Written from the callers; the Java runtime's certificate reads the values.
 */
package oracle.security.crypto.cert;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.security.crypto.cert.ext.BasicConstraintsExtension;
import oracle.security.crypto.cert.ext.KeyUsageExtension;
import oracle.security.crypto.cert.ext.SubjectKeyIDExtension;

public class X509ExtensionSet
{
  private final List<X509Extension> m_extensions = new ArrayList<X509Extension>();

  X509ExtensionSet(X509Certificate cert)
  {
    add(cert, cert.getCriticalExtensionOIDs(), true);
    add(cert, cert.getNonCriticalExtensionOIDs(), false);
  }

  private void add(X509Certificate cert, Set<String> oids, boolean critical)
  {
    if (oids == null)
    {
      return;
    }
    for (String oid : oids)
    {
      byte[] value = cert.getExtensionValue(oid);
      if (BasicConstraintsExtension.OID.equals(oid))
      {
        m_extensions.add(new BasicConstraintsExtension(critical, value, cert.getBasicConstraints()));
      }
      else if (KeyUsageExtension.OID.equals(oid))
      {
        m_extensions.add(new KeyUsageExtension(critical, value, cert.getKeyUsage()));
      }
      else if (SubjectKeyIDExtension.OID.equals(oid))
      {
        m_extensions.add(new SubjectKeyIDExtension(critical, value));
      }
      else
      {
        m_extensions.add(new X509Extension(oid, critical, value));
      }
    }
  }

  public List<X509Extension> getExtensionsAsList()
  {
    return m_extensions;
  }
}
