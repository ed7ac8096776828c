package oracle.sysman.emctl.secure.agent;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts the peers whose certificate chain holds one of the given trusted certificates, or a
 * certificate that one of them signed. With no trusted certificates, no peer is trusted.
 */
public class EMDTrustManager implements X509TrustManager
{
    private final X509Certificate[] m_trusted;

    public EMDTrustManager(X509Certificate[] trusted)
    {
        m_trusted = (trusted == null) ? new X509Certificate[0] : trusted.clone();
    }

    /**
     * Reads the certificates of a file of base64 (PEM) encoded certificates, such as the
     * management agents' root certificate file.
     */
    public static X509Certificate[] getCertificateList(String fileName) throws IOException
    {
        try (InputStream in = new FileInputStream(fileName))
        {
            Collection<? extends java.security.cert.Certificate> certs =
                CertificateFactory.getInstance("X.509").generateCertificates(in);
            return certs.toArray(new X509Certificate[0]);
        }
        catch (CertificateException e)
        {
            throw new IOException("Cannot read the certificates of " + fileName + ": " + e.getMessage(), e);
        }
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        check(chain);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        check(chain);
    }

    public X509Certificate[] getAcceptedIssuers()
    {
        return m_trusted.clone();
    }

    private void check(X509Certificate[] chain) throws CertificateException
    {
        if (chain == null || chain.length == 0)
            throw new CertificateException("No certificate chain was presented");
        for (X509Certificate cert : chain)
        {
            for (X509Certificate trusted : m_trusted)
            {
                if (cert.equals(trusted))
                    return;
                if (cert.getIssuerX500Principal().equals(trusted.getSubjectX500Principal()))
                {
                    try
                    {
                        cert.verify(trusted.getPublicKey());
                        cert.checkValidity();
                        return;
                    }
                    catch (GeneralSecurityException e)
                    {
                        // not signed by this one; try the others
                    }
                }
            }
        }
        throw new CertificateException("The certificate chain of "
            + chain[0].getSubjectX500Principal() + " is not trusted");
    }
}
