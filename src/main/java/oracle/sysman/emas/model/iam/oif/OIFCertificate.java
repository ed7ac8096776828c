/*
 * Parses an X.509 certificate and keeps both the parsed X509Certificate and a Base64 text form of
 * it. The Base64 factory decodes the given text and stores that text as it is; the stream factory
 * reads raw bytes, parses them and stores a fresh Base64 encoding. Getters return subject, issuer,
 * serial number and the validity dates, the dates formatted by one shared client-locale formatter.
 * Equality compares only the stored Base64 text.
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

/**
 * Wrapper for X509Certificate
 */
public class OIFCertificate
{
    /**
     * Created by the Base64 factory on its first call and reused after that; the stream factory
     * builds its own factory instead.
     */
    private static CertificateFactory m_cf = null;
    private X509Certificate m_certificate = null;
    private String m_base64Encoded = null;
    /**
     * Built once when the class loads, so it keeps the client locale of that moment and all
     * instances share it.
     */
    private static DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, NLSUtil.getClientLocale());

    private OIFCertificate(X509Certificate certificate, String b64Text)
    {
        m_certificate = certificate;
        m_base64Encoded = b64Text;
    }

    public static OIFCertificate getInstance(String b64Text) throws CertificateException
    {
        if (m_cf == null)
        {
            m_cf = CertificateFactory.getInstance("X.509");
        }
        Base64 b64Obj = new Base64();
        // Decodes first and then parses; input that does not parse as a certificate makes
        // generateCertificate throw CertificateException.
        X509Certificate caCert = (X509Certificate) m_cf.generateCertificate(new ByteArrayInputStream(b64Obj.decode(b64Text)));

        OIFCertificate oifCert = new OIFCertificate(caCert, b64Text);
        return oifCert;
    }

    public static OIFCertificate getInstance(InputStream is, int length) throws CertificateException, IOException
    {
        // A length of zero or less returns null without reading anything from the stream.
        if(length < 1)
        {
            return null;
        }

        byte[] fileBArray = new byte[length];
        // Reading repeats until length bytes arrive or the stream ends; an early end leaves zero
        // bytes at the end of the buffer that then get parsed.
        int offset = 0;
        int count;
        while (offset < length && (count = is.read(fileBArray, offset, length - offset)) > 0)
        {
            offset += count;
        }
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        X509Certificate caCert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(fileBArray));
        Base64 b64Obj = new Base64();
        // Encodes the whole buffer, including any unfilled trailing bytes, so the stored text
        // matches exactly what was parsed.
        String b64Text = b64Obj.encode(fileBArray);
        OIFCertificate oifCert = new OIFCertificate(caCert, b64Text);
        return oifCert;
    }

    public String getSubject()
    {
        if(m_certificate == null)
        {
            return null;
        }

        // Returns the distinguished name through the Principal from getSubjectDN, in that
        // Principal's own string form.
        return m_certificate.getSubjectDN().getName();
    }

    public String getIssuer()
    {
        if(m_certificate == null)
        {
            return null;
        }

        return m_certificate.getIssuerDN().getName();
    }

    public String getSerialNum()
    {
        if(m_certificate == null)
        {
            return null;
        }

        // The serial is a BigInteger printed in decimal, so a serial of 255 becomes "255".
        return m_certificate.getSerialNumber().toString();
    }

    public String getValidFrom()
    {
        if(m_certificate == null)
        {
            return null;
        }

        Date notBeforeDate = m_certificate.getNotBefore();
        return df.format(notBeforeDate);
    }

    public String getValidUntil()
    {
        if(m_certificate == null)
        {
            return null;
        }

        Date notAfterDate = m_certificate.getNotAfter();
        // notAfter is a required field of an X.509 certificate, so unlike the CRL nextUpdate there
        // is no null check here.
        return df.format(notAfterDate);
    }

    /**
     * Two instances are equal when their Base64 strings match character for character.
     */
    public boolean equals(Object other)
    {
        if(other instanceof OIFCertificate)
        {
            OIFCertificate otherCertificate = (OIFCertificate) other;
            return m_base64Encoded.equals(otherCertificate.m_base64Encoded);
        }
        return false;
    }
}
