/*
 * Builds one shared SSL context from optional trust-store and key-store files and hands out client
 * sockets from it with a chosen set of cipher suites. The static init methods load the stores and
 * wrap the trust managers with OidTrustManager under the current certificate policy. They then
 * create the context and cache its socket factory and the computed cipher-suite list in static
 * fields. Every instance delegates to that static factory and passes each new socket through the
 * private init, which turns on client mode and applies the cached suites, so init must run before
 * any socket is created. getServerCert builds a separate, one-off context to fetch a server's
 * certificate chain through a single handshake.
 */
package oracle.sysman.emas.model.iam.oid.jremtool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class OidSSLSocketFactory extends SSLSocketFactory
{
    private static final OidReplLogger s_logger = OidReplLogger.getLogger(OidSSLSocketFactory.class.getName());

    /** Values for SSL mode are DO_NOT_SUPPORT_SSL_NO_AUTH, SUPPORT_SSL_NO_AUTH
     * and SUPPORT_ONLY_SSL_NO_AUTH. When SSL_NO_AUTH is used, SSL server authentication
     * is disabled.
     */
    public static final int DO_NOT_SUPPORT_SSL_NO_AUTH = 0;

    /**
     * Mode that adds the anonymous suites to the default suites; it is the starting value of
     * s_noAuthMode.
     */
    public static final int SUPPORT_SSL_NO_AUTH = 1;
    
    /**
     * Mode that enables only the anonymous suites and drops the default ones.
     */
    public static final int SUPPORT_ONLY_SSL_NO_AUTH = 2;

    /**
     * Used by getKeyStore when the caller passes no store type.
     */
    private static final String DEFAULT_KEYSTORE_TYPE = "JKS";

    /**
     * Read only inside init, so a change made through setCertificatePolicy takes effect at the
     * next init call.
     */
    private static OidTrustManager.CertPolicy s_certPolicy = OidTrustManager.CertPolicy.ACCEPT_ALWAYS;
    /**
     * Replaced by each init call; instances hold no state of their own, so an older instance still
     * delegates to whatever s_socketFactory is current.
     */
    private static OidSSLSocketFactory s_defaultSocketFactory;
    /**
     * Set only by init; every createSocket and cipher-suite query on an instance goes through it,
     * so these calls need init to have run first.
     */
    private static SSLSocketFactory s_socketFactory;
    /**
     * Like s_certPolicy, this is read only by init, so setNoAuthMode must be called before init to
     * change the suites that sockets get.
     */
    private static int s_noAuthMode = SUPPORT_SSL_NO_AUTH;
    /**
     * Computed by init from s_socketFactory and s_noAuthMode, and applied to every socket an
     * instance creates.
     */
    private static String[] s_enabledCipherSuites;

    public static void init() throws Exception
    {
        // With no stores, getKeyManagers returns null and getKeyStore returns null, so the trust
        // manager factory is initialised with a null key store, which makes JSSE use its default
        // trust material.
        init(null, null, null);
    }

    public static void init(String trustStore, char[] trustStorePasswd,
                            String trustStoreType) throws Exception
    {
        // Passes no key store, so the context gets no client key managers from this class.
        init(trustStore, trustStorePasswd, trustStoreType,
             null, null, null);
    }

    /**
     * Synchronized so that concurrent calls cannot interleave while s_socketFactory,
     * s_defaultSocketFactory and s_enabledCipherSuites are replaced together.
     */
    public synchronized static void
    init(String trustStore, char[] trustStorePasswd, String trustStoreType,
         String keyStore, char[] keyStorePasswd, String keyStoreType)
            throws Exception
    {
        String 	trustMgrAlgorithm = null;
        TrustManagerFactory tmFactory = null;
        KeyStore ts = null;
        TrustManager[] trustManagers = null;
        KeyManager[] keyManagers = null;
        boolean isIBMJSSE = false;

        keyManagers = getKeyManagers(keyStore, keyStorePasswd, keyStoreType);
        
        /* Initialize SSL context */

        trustMgrAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        tmFactory = TrustManagerFactory.getInstance(trustMgrAlgorithm);
        ts = getKeyStore(trustStore, trustStorePasswd, trustStoreType);
        tmFactory.init(ts);
        trustManagers = tmFactory.getTrustManagers();
        // The result of this provider-name check is only forwarded to OidTrustManager.wrap.
        if (tmFactory.getProvider().getName().indexOf("IBMJSSE") >= 0)
        {
        	isIBMJSSE = true;
        }


        // apply the configured certificate validation policy
        trustManagers = OidTrustManager.wrap(trustManagers, ts, trustStore,
            trustStorePasswd, s_certPolicy, isIBMJSSE);

        String protocol = "SSL";
        Provider[] security = Security.getProviders("SSLContext.SSL");
        // Picks the protocol from the first provider registered for SSLContext.SSL: when its name
        // contains the same marker checked above, "SSL_TLS" is requested instead of "SSL".
        if (security[0].getName().indexOf("IBMJSSE") >= 0)
        {
        	protocol = "SSL_TLS";
        }
        SSLContext ctx = SSLContext.getInstance(protocol);
        // The key managers are null here when no key-store password was given.
        ctx.init(keyManagers, trustManagers, new java.security.SecureRandom());
        
        s_socketFactory = ctx.getSocketFactory();
        s_defaultSocketFactory = new OidSSLSocketFactory();
        
        // Computed after the factory is built because the anonymous suites are taken from this
        // factory's supported list.
        s_enabledCipherSuites = getEnabledCipherSuites(s_socketFactory, s_noAuthMode);
    }

    /**
     * Returns null, not an empty array, when the password is null or empty, and the store is then
     * never read. Otherwise the store is loaded by getKeyStore and the same password unlocks both
     * the store and its private keys.
     */
    public static KeyManager[] getKeyManagers(String keyStore, char[] keyStorePasswd, String keyStoreType) throws Exception
    {
        KeyManager[] keyManagers = null;
        KeyStore ks = null;
        String keyMgrAlgorithm = null;
        KeyManagerFactory kmFactory = null;

        if (keyStorePasswd != null && keyStorePasswd.length > 0)
        {
            ks = getKeyStore(keyStore, keyStorePasswd, keyStoreType);

            keyMgrAlgorithm = KeyManagerFactory.getDefaultAlgorithm();
            kmFactory = KeyManagerFactory.getInstance(keyMgrAlgorithm);
            kmFactory.init(ks, keyStorePasswd);
            keyManagers = kmFactory.getKeyManagers();
        }
             
        return keyManagers;
    }
    
    /**
     * Opens one connection to hostName:port, runs a handshake, closes the socket and returns the
     * chain the OidTrustManager recorded. The trust store doubles as the key store for client
     * keys. noAuthMode picks the suites for this connection only and leaves the static
     * configuration untouched.
     */
    public static Certificate[] getServerCert(String hostName, int port, String trustStore, char[] trustStorePasswd,
                                              String trustStoreType, int noAuthMode) throws Exception
    {
        KeyManager[] km = null;
        KeyStore kStore = null;

        km = getKeyManagers(trustStore, trustStorePasswd, trustStoreType);
        /* Initialize SSL context */

        // this TrustManager accepts certificates in the trustStore
        // and the one which is offered during the current connection only.
        kStore = getKeyStore(trustStore, trustStorePasswd, trustStoreType);
        String trustMgrAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(trustMgrAlgorithm);
        tmFactory.init(kStore);
        // Only the first trust manager the factory returns is used, cast to X509TrustManager.
        X509TrustManager stdTrustManager = (X509TrustManager) tmFactory.getTrustManagers()[0];
        boolean isIBMJSSE = false;
        if (tmFactory.getProvider().getName().indexOf("IBMJSSE") >= 0)
        {
            isIBMJSSE = true;
        }
        // The policy is fixed to ACCEPT_ONCE regardless of s_certPolicy, so setCertificatePolicy
        // has no effect on this call.
        OidTrustManager tm = new OidTrustManager(stdTrustManager, kStore, trustStore,
                trustStorePasswd, OidTrustManager.CertPolicy.ACCEPT_ONCE, isIBMJSSE);

        String protocol = "SSL";
        Provider[] security = Security.getProviders("SSLContext.SSL");
        if (security[0].getName().indexOf("IBMJSSE") >= 0)
        {
            protocol = "SSL_TLS";
        }
        SSLContext ctx = SSLContext.getInstance(protocol);
        ctx.init(km, new TrustManager[]{tm}, new java.security.SecureRandom());

        // Create client socket and set up SSL handshake
        SSLSocketFactory sockFactory = ctx.getSocketFactory();
        String[] enabledCipherSuites = getEnabledCipherSuites(sockFactory, noAuthMode);
        SSLSocket sock = null;
        try
        {
            sock = (SSLSocket) sockFactory.createSocket(hostName, port);
            // Passes the locally computed suites, so the private init does not fall back to
            // s_enabledCipherSuites.
            init(sock, enabledCipherSuites);
            s_logger.info("Started handshake");
            sock.startHandshake();
            s_logger.info("Completed handshake");
        }
        catch (Exception e)
        {
            s_logger.info("Handshake failed.", e);
            // The failure is logged and rethrown unchanged; the finally block still closes the
            // socket.
            throw e;
        }
        finally
        {
            if (sock != null)
            {
                sock.close();
            }
        }
        // Read after the socket is closed; the chain is whatever the trust manager captured during
        // the handshake.
        return tm.getCertificateChain();
    }

    /** Sets the certificate validation policy. */
    public static void setCertificatePolicy(OidTrustManager.CertPolicy policy)
    {
        s_certPolicy = policy;
    }

    /** Set No Auth mode
    */
    public static void setNoAuthMode(int noAuthMode)
    {
        s_noAuthMode = noAuthMode;
    }

    /**
     * Returns null when the path is null or the password is null or empty, and callers pass that
     * null on to the factories.
     */
    public static KeyStore getKeyStore(String keyStore, char[] keyStorePasswd,
                                        String keyStoreType)
        throws KeyStoreException, IOException, FileNotFoundException,
        NoSuchAlgorithmException, CertificateException {
        if (keyStore == null || keyStorePasswd == null ||
            keyStorePasswd.length == 0)
        {
            return null;
        }
        if (keyStoreType == null)
        {
            keyStoreType = DEFAULT_KEYSTORE_TYPE;
        }
        InputStream inStr = null;
        KeyStore ks = KeyStore.getInstance(keyStoreType);
        try
        {
            File file = new File(keyStore);
            // If the file does not exist, load receives a null stream, which per the KeyStore
            // contract initialises an empty store instead of failing; a path to a file not yet
            // created yields an empty store of the given type.
            if (file.exists())
            {
                inStr = new FileInputStream(file);
            }
            ks.load(inStr, keyStorePasswd);
        }
        finally
        {
            if (inStr != null)
            {
                inStr.close();
            }
        }
        return ks;
    }

    /** Returns enabled cipher suites */
    private static String[] getEnabledCipherSuites(SSLSocketFactory socFactory, int noAuthMode)
    {
        String[] enabledCipherSuites = null;

        String[] cipherSuites = socFactory.getDefaultCipherSuites();
        if (SUPPORT_SSL_NO_AUTH == noAuthMode ||
                SUPPORT_ONLY_SSL_NO_AUTH == noAuthMode)
        {
            // Getting the supported cipher suites
            // and finding the one which supports no auth.
            List<String> anonCipherList = new ArrayList<String>();
            String[] cipher = socFactory.getSupportedCipherSuites();
            for (int i = 0; i < cipher.length; i++)
            {
                // Anonymous suites are chosen by name: any supported suite whose name contains
                // "_anon_".
                if (cipher[i].indexOf("_anon_") >= 0)
                {
                    anonCipherList.add(cipher[i]);
                }
            }

            String[] anonCipherSuites = anonCipherList.toArray(new String[]{});

            // Joining the default cipher suites and the no auth cipher suites
            if (SUPPORT_ONLY_SSL_NO_AUTH == noAuthMode)
            {
                // If the factory supports no such suite, this array is empty.
                enabledCipherSuites = anonCipherSuites;
            }
            else
            {
                enabledCipherSuites = new String[cipherSuites.length + anonCipherSuites.length];
                System.arraycopy(cipherSuites, 0, enabledCipherSuites, 0, cipherSuites.length);
                System.arraycopy(anonCipherSuites, 0, enabledCipherSuites, cipherSuites.length, anonCipherSuites.length);
            }
        }
        else
        {
            enabledCipherSuites = cipherSuites;
        }
        return enabledCipherSuites;
    }

    /**
     * Casts the socket, so anything passed in must be an SSLSocket; every caller here passes a
     * socket from an SSL socket factory.
     */
    private static SSLSocket init(Socket socket, String[] enabledCipherSuites)
    {
        // Enable the given cipher suites, or the configured ones if none are given
        SSLSocket ss = (SSLSocket) socket;

        ss.setUseClientMode(true);
        ss.setEnabledCipherSuites(enabledCipherSuites != null 
                ? enabledCipherSuites : s_enabledCipherSuites);
        
        return ss;
    }

    /**
     * Creates an instance lazily if init has not run yet; that instance still needs init before it
     * can create sockets, because s_socketFactory is null until then.
     */
    public static synchronized SocketFactory getDefault()
    {
        if (null == s_defaultSocketFactory)
        {
            s_defaultSocketFactory = new OidSSLSocketFactory();
        }

        return s_defaultSocketFactory;
    }

    public String[] getDefaultCipherSuites()
    {
        return s_socketFactory.getDefaultCipherSuites();
    }

    public String[] getSupportedCipherSuites()
    {
        return s_socketFactory.getSupportedCipherSuites();
    }

    public Socket createSocket() throws IOException
    {
        return init(s_socketFactory.createSocket(), null);
    }

    public Socket createSocket(String host, int port)
                       throws IOException, UnknownHostException
    {
        return init(s_socketFactory.createSocket(host, port), null);
    }

    public Socket createSocket(InetAddress host, int port) throws IOException
    {
        return init(s_socketFactory.createSocket(host, port), null);
    }

    public Socket createSocket(String host, int port,
                InetAddress localHost, int localPort)
                throws IOException, UnknownHostException
    {
        return init(s_socketFactory.createSocket(host, port, localHost, localPort), null);
    }

    public Socket createSocket(InetAddress address, int port,
                InetAddress localAddress, int localPort)
                throws IOException
    {
        return init(s_socketFactory.createSocket(address, port, localAddress, localPort), null);
    }

    public Socket createSocket(Socket s, String host, int port,
                boolean autoClose) throws IOException
    {
        // Layers SSL over an already connected socket; with autoClose set, closing the returned
        // socket also closes the one passed in.
        return init(s_socketFactory.createSocket(s, host, port, autoClose), null);
    }
}
