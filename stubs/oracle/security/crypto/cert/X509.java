/*
 * Stand-in for the security library's certificate class (oracle.security.crypto.cert.X509): a
 * DER encoded X.509 certificate, read by the Java runtime's certificate factory, with the
 * members that the OMS securing commands call. Written from the callers.
 */
package oracle.security.crypto.cert;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.Principal;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

public class X509
{
  private final X509Certificate m_cert;

  public X509(byte[] encoded) throws CertificateException
  {
    m_cert = (X509Certificate)CertificateFactory.getInstance("X.509")
                                                .generateCertificate(new ByteArrayInputStream(encoded));
  }

  private X509(X509Certificate cert)
  {
    m_cert = cert;
  }

  public static X509 toX509(X509Certificate cert)
  {
    return new X509(cert);
  }

  public int getVersion()
  {
    return m_cert.getVersion();
  }

  public X509ExtensionSet getExtensionSet()
  {
    return new X509ExtensionSet(m_cert);
  }

  public X500Principal getSubject()
  {
    return m_cert.getSubjectX500Principal();
  }

  public Principal getSubjectDN()
  {
    return m_cert.getSubjectX500Principal();
  }

  public Principal getIssuerDN()
  {
    return m_cert.getIssuerX500Principal();
  }

  public Date getNotBefore()
  {
    return m_cert.getNotBefore();
  }

  public Date getNotAfter()
  {
    return m_cert.getNotAfter();
  }

  public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException
  {
    m_cert.checkValidity();
  }

  public String getSigAlgName()
  {
    return m_cert.getSigAlgName();
  }

  public BigInteger getSerialNumber()
  {
    return m_cert.getSerialNumber();
  }

  public PublicKey getPublicKey()
  {
    return m_cert.getPublicKey();
  }

  public byte[] getEncoded() throws CertificateEncodingException
  {
    return m_cert.getEncoded();
  }
}
