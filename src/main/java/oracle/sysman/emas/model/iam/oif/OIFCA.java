/*
 * Wraps an X.509 certificate with its Base64 text and exposes its subject, issuer, serial number
 * and validity dates as display strings. Instances come only from the two getInstance factories,
 * since the constructor is private. One factory decodes Base64 text; the other reads the
 * certificate bytes from a stream and encodes them. Both parse with an X.509 CertificateFactory.
 * equals compares the stored Base64 text, not the parsed certificate.
 */
package oracle.sysman.emas.model.iam.oif;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.util.Date;

import oracle.sysman.emSDK.util.jdk.Base64;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class OIFCA
{
  /**
   * Created on the first call to the text factory and reused afterwards; the stream factory builds
   * its own.
   */
  private static CertificateFactory m_cf = null;
  private X509Certificate m_certificate = null;
  private String m_base64Encoded = null;

  // This date formatter is NOT safe for multi-threaded use.
  private static DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, NLSUtil
      .getClientLocale());
  
  private OIFCA(final X509Certificate certificate, final String b64Text)
  {
    m_certificate = certificate;
    m_base64Encoded = b64Text;
  }
  
  /**
   * Decodes the text and parses the bytes as a certificate, throwing CertificateException if they
   * do not parse; the text is stored exactly as given.
   */
  public static OIFCA getInstance(final String b64Text) throws CertificateException
  {
    if (m_cf == null)
    {
      m_cf = CertificateFactory.getInstance("X.509");
    }
    Base64 b64Obj = new Base64();
    X509Certificate caCert = (X509Certificate)m_cf.generateCertificate(new ByteArrayInputStream(b64Obj.decode(b64Text)));

    OIFCA oifCert = new OIFCA(caCert, b64Text);
    
    return oifCert;
  }
  
  /**
   * Returns null when length is below 1. Otherwise it reads until length bytes arrive or the
   * stream ends; a 1200-byte certificate delivered as 512 then 688 bytes fills the buffer in two
   * reads. If the stream ends early, the remaining bytes stay zero and are parsed and encoded as
   * such.
   */
  public static OIFCA getInstance(final InputStream is, final int length) throws CertificateException, IOException
  {
    if (length < 1)
       return null;

    byte[] fileBArray = new byte[length];
    // a single read may return fewer bytes than requested
    int offset = 0;
    while (offset < length)
    {
      int count = is.read(fileBArray, offset, length - offset);
      if (count < 0)
        break;
      offset += count;
    }
    CertificateFactory cf = CertificateFactory.getInstance("X.509");
    X509Certificate caCert = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(fileBArray));

    Base64 b64Obj = new Base64();
    // The stored text is the Base64 of the whole buffer, so equals matches two instances only when
    // their byte buffers were identical.
    String b64Text = b64Obj.encode(fileBArray);
    
    OIFCA oifCert = new OIFCA(caCert, b64Text);
    
    return oifCert;
  }
  
  public String getSubject()
  {
    if (m_certificate == null)
      return null;
    
    return m_certificate.getSubjectDN().getName();
  }
  
  public String getIssuer()
  {
    if (m_certificate == null)
      return null;
    
    return m_certificate.getIssuerDN().getName();
  }
  
  public String getSerialNum()
  {
    if (m_certificate == null)
      return null;
    
    return m_certificate.getSerialNumber().toString();
  }
  
  /**
   * Both dates use the short date and short time style of the client locale.
   */
  public String getValidFrom()
  {
    if (m_certificate == null)
      return null;
    
    Date notBeforeDate = m_certificate.getNotBefore();    
    return df.format(notBeforeDate);
  }
  
  public String getValidUntil()
  {
    if (m_certificate == null)
      return null;
    
    Date notAfterDate = m_certificate.getNotAfter();    
    return df.format(notAfterDate);
  }
  
  /**
   * Returns null when no certificate is held, even though the Base64 text may be set.
   */
  public String getBased64String()
  {
    if (m_certificate == null)
      return null;

    return m_base64Encoded;
  }
  
  @Override
  public boolean equals(final Object other)
  {
    if (other instanceof OIFCA)
    {
      OIFCA otherCertificate = (OIFCA)other;
      return m_base64Encoded.equals(otherCertificate.m_base64Encoded);
    }
    else
      return false;
  }
  
  
}
