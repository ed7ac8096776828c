/*
 * Supplies TM client security data from the OMS handshake host and the CA certificate file: the
 * SSL protocol name, a key store of root certificates, and per-agent key lookup and mismatch
 * handling. Root certificates are read once in the constructor and reused by each getKeyStore
 * call.
 */
package oracle.sysman.eml.agent.client;

import java.io.IOException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.servlet.ServletContext;

import oracle.sysman.core.pbs.receiver.AbstractOMSHandshake;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emd.comm.HandshakeHost;
import oracle.sysman.emSDK.emd.comm.HandshakeHost3;
import oracle.sysman.emctl.secure.agent.EMDTrustManager;

/**
 * SecurityContextBase implementation
 *
 */
public class SecurityContext extends TMClientManager.SecurityContextBase
{

    public SecurityContext(ServletContext context)
    {
        m_hsHost = AbstractOMSHandshake.getInstance(context);
        ConfigManager cm = ConfigManager.getInstance();
        String rootCertsFileName = cm.getCACertFileLoc();
        try {
            if (cm.isOMSSecured()) {
                // Certificates are loaded only when the OMS is secured. Otherwise, or when reading
                // fails, m_rootCerts stays null and getKeyStore yields an empty store.
                m_rootCerts = EMDTrustManager.getCertificateList(rootCertsFileName);
            }
        }
        catch (IOException iox) {
            oracle.sysman.emSDK.agent.logging.LoggerFactory.getLogger(SecurityContext.class).warn("unable to get root certificates from " + rootCertsFileName
                                                                + ": " + iox.toString());
        }
    }

    /*
     * {@inheritDoc}
     */
    public String getClientSSLProtocol()
    {
        if (m_hsHost instanceof HandshakeHost3) {
            return ((HandshakeHost3) m_hsHost).getClientSSLProtocol();
        }
        // Handshake hosts that are not HandshakeHost3 offer no protocol name, so "SSL" is the
        // fallback.
        return "SSL";
    }

    /*
     * {@inheritDoc}
     */
    public KeyStore getKeyStore() throws Exception
    {
        final String ksType = KeyStore.getDefaultType();
        final KeyStore ks = KeyStore.getInstance(ksType);
        // A KeyStore must be loaded before entries can be set. A null stream and password create
        // an empty in-memory store, built anew on each call.
        ks.load(null, null);
        int idx = 0;
        if (m_rootCerts != null) {
            for (X509Certificate cert : m_rootCerts) {
                // Aliases are numbered in array order: cert0, cert1 and so on.
                ks.setCertificateEntry("cert" + idx++, cert);
            }
        }
        return ks;
    }

    /*
     * {@inheritDoc}
     */
    public String getAgentKey(String id) throws Exception
    {
        return m_hsHost.getServerKey(id);
    }

    /*
     * {@inheritDoc}
     */
    public void resolveKeyMismatch(String id) throws Exception
    {
        m_hsHost.resolveKeyMismatch(id);
    }

    private HandshakeHost m_hsHost;
    private X509Certificate[] m_rootCerts;
}
