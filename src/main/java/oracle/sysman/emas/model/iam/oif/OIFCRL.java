/*
 * Parses an X.509 certificate revocation list and keeps both the parsed X509CRL and a Base64 text
 * form of it. The Base64 factory decodes the given text and stores that text as it is; the stream
 * factory reads raw bytes, parses them and stores a fresh Base64 encoding of them. Getters return
 * the issuer name and the thisUpdate and nextUpdate dates as short date-time strings from one
 * shared formatter. Equality compares only the stored Base64 text.
 */
package oracle.sysman.emas.model.iam.oif;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.text.DateFormat;
import java.util.Date;

import oracle.sysman.emSDK.util.jdk.Base64;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Wrapper for X509CRL
 */
public class OIFCRL
{
    /**
     * Created by the Base64 factory on its first call and reused after that; the stream factory
     * builds its own factory instead.
     */
    private static CertificateFactory m_cf = null;
    private X509CRL m_x509crl = null;
    private String m_base64Encoded = null;
    /**
     * Built once when the class loads, so it keeps the client locale of that moment and all
     * instances share it.
     */
    private static DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, NLSUtil.getClientLocale());

    /**
     * Private, so instances come only from the getInstance factories, which pass a parsed CRL and
     * its Base64 text.
     */
    private OIFCRL(X509CRL x509crl, String b64Text)
    {
        m_x509crl = x509crl;
        m_base64Encoded = b64Text;
    }

    public static OIFCRL getInstance(String b64Text) throws CertificateException, CRLException
    {
        if (m_cf == null)
        {
            m_cf = CertificateFactory.getInstance("X.509");
        }
        Base64 b64Obj = new Base64();
        // Decodes first and then parses; input that does not parse as a CRL makes generateCRL
        // throw CRLException.
        X509CRL caCert = (X509CRL) m_cf.generateCRL(new ByteArrayInputStream(b64Obj.decode(b64Text)));

        OIFCRL oifCert = new OIFCRL(caCert, b64Text);
        return oifCert;
    }

    public static OIFCRL getInstance(InputStream is, int length) throws CertificateException, IOException, CRLException
    {
        // A length of zero or less returns null without reading anything from the stream.
        if(length < 1)
        {
            return null;
        }

        byte[] fileBArray = new byte[length];
        // A single read may return fewer bytes than requested, so reading repeats until the array
        // is full or the stream ends.
        int offset = 0;
        while (offset < length)
        {
            int count = is.read(fileBArray, offset, length - offset);
            if (count < 0)
            {
                break;
            }
            offset += count;
        }
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        X509CRL caCert = (X509CRL) cf.generateCRL(new ByteArrayInputStream(fileBArray));
        Base64 b64Obj = new Base64();
        // Encodes the whole buffer, so if the stream ended early the unfilled bytes are part of
        // the stored text.
        String b64Text = b64Obj.encode(fileBArray);
        OIFCRL oifCert = new OIFCRL(caCert, b64Text);
        return oifCert;
    }

    public String getIssuer()
    {
        if(m_x509crl == null)
        {
            return null;
        }

        return m_x509crl.getIssuerX500Principal().getName();
    }

    public String getValidFrom()
    {
        if(m_x509crl == null)
        {
            return null;
        }

        Date notBeforeDate = m_x509crl.getThisUpdate();
        // getThisUpdate is the CRL's issue time, formatted with the client-locale SHORT style for
        // both date and time.
        return df.format(notBeforeDate);
    }

    public String getValidUntil()
    {
        if(m_x509crl == null)
        {
            return null;
        }

        Date notAfterDate = m_x509crl.getNextUpdate();
        // nextUpdate is optional in a CRL
        if(notAfterDate == null)
        {
            return null;
        }
        return df.format(notAfterDate);
    }

    /**
     * Returns the text given to the Base64 factory unchanged, or the encoding made by the stream
     * factory.
     */
    public String getBased64String()
    {
        if(m_x509crl == null)
        {
            return null;
        }

        return m_base64Encoded;
    }

    /**
     * Two instances are equal when their Base64 strings match character for character, even if the
     * CRLs came from different factories.
     */
    public boolean equals(Object other)
    {
        if(other instanceof OIFCRL)
        {
            OIFCRL otherCertificate = (OIFCRL) other;
            return m_base64Encoded.equals(otherCertificate.m_base64Encoded);
        }
        return false;
    }
}
