package oracle.sysman.emas.model.iam.oid.jremtool;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager of the replication tool's SSL connections: a server certificate that the
 * standard trust manager (the trust store's certificates) refuses is accepted by the policy,
 * once for the current connection, or always, by adding it to the trust store (and saving the
 * store to its file, when it has one). The chain offered by the server is kept.
 */
public class OidTrustManager implements X509TrustManager
{
    private static final OidReplLogger s_logger = OidReplLogger.getLogger(OidTrustManager.class.getName());

    /** What is done with a server certificate that the trust store does not hold. */
    public enum CertPolicy { ACCEPT_ONCE, ACCEPT_ALWAYS }

    private final X509TrustManager m_stdTrustManager;
    private final KeyStore m_keyStore;
    private final String m_trustStore;
    private final char[] m_trustStorePasswd;
    private final CertPolicy m_policy;
    private final boolean m_isIBMJSSE;
    private X509Certificate[] m_chain;

    public OidTrustManager(X509TrustManager stdTrustManager, KeyStore keyStore, String trustStore,
                           char[] trustStorePasswd, CertPolicy policy, boolean isIBMJSSE)
    {
        m_stdTrustManager = stdTrustManager;
        m_keyStore = keyStore;
        m_trustStore = trustStore;
        m_trustStorePasswd = trustStorePasswd;
        m_policy = policy;
        m_isIBMJSSE = isIBMJSSE;
    }

    /** The trust managers, each X509 one wrapped in an OidTrustManager of the policy. */
    public static TrustManager[] wrap(TrustManager[] trustManagers, KeyStore keyStore, String trustStore,
                                      char[] trustStorePasswd, CertPolicy policy, boolean isIBMJSSE)
    {
        TrustManager[] wrapped = new TrustManager[trustManagers.length];
        for (int i = 0; i < trustManagers.length; i++)
        {
            wrapped[i] = (trustManagers[i] instanceof X509TrustManager)
                ? new OidTrustManager((X509TrustManager) trustManagers[i], keyStore, trustStore,
                                      trustStorePasswd, policy, isIBMJSSE)
                : trustManagers[i];
        }
        return wrapped;
    }

    /** The certificate chain that the server offered last, or null before a handshake. */
    public X509Certificate[] getCertificateChain()
    {
        return m_chain;
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        m_stdTrustManager.checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        m_chain = chain;
        try
        {
            m_stdTrustManager.checkServerTrusted(chain, authType);
        }
        catch (CertificateException e)
        {
            s_logger.info("Server certificate not in the trust store, accepted by policy " + m_policy
                          + (m_isIBMJSSE ? " (IBM JSSE)" : ""));
            if (m_policy == CertPolicy.ACCEPT_ALWAYS)
                store(chain[0]);
        }
    }

    public X509Certificate[] getAcceptedIssuers()
    {
        return m_stdTrustManager.getAcceptedIssuers();
    }

    /** Adds the certificate to the trust store and saves the store to its file, when it has one. */
    private void store(X509Certificate cert) throws CertificateException
    {
        if (m_keyStore == null)
            return;
        try
        {
            m_keyStore.setCertificateEntry(cert.getSubjectX500Principal().getName(), cert);
            if (m_trustStore != null)
            {
                OutputStream out = new FileOutputStream(m_trustStore);
                try
                {
                    m_keyStore.store(out, m_trustStorePasswd);
                }
                finally
                {
                    out.close();
                }
            }
        }
        catch (Exception e)
        {
            throw new CertificateException("Unable to add the server certificate to the trust store", e);
        }
    }
}
