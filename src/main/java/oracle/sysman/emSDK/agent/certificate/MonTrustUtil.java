/*
 * Finds where the agent's monitoring wallet and JKS trust store live, and installs a JVM-wide
 * default SSLContext that trusts that store. Each path getter works its path out on the first call
 * and keeps it in a static field. Later calls return the kept path. setDefaultTrustEnvironment
 * takes the trust store path from the javax.net.ssl.trustStore property, or else from
 * getAgentMonTrustJKSLocation. It loads that store, wraps it in a CustomCACertsTrustManager and
 * makes the resulting context the default. Both config properties are read once, when the class
 * loads.
 */
package oracle.sysman.emSDK.agent.certificate;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import oracle.sysman.emSDK.agent.config.Config;
import oracle.sysman.emSDK.agent.config.ConfigProperty;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.gcagent.common.FileUtils;

/**
 * Utilities for Agent SSL
 *
 */
public class MonTrustUtil {
    private final static String JKS_TRUSTSTORE_FILE     = "AgentTrust.jks";
    // Directory name where Java keystore for monitoring is stored
    private final static String MONTRUST_DIR            = "montrust";

	// Directory name where the monitoring wallet files are stored
    private final static String MONWALLET_DIR           = "monwallet";

    /**
     * Name of the config property holding a wallet path; the parent directory of that path becomes
     * the base of the derived trust store path.
     */
    private final static String EMDWALLET_DEST_PROP     = "emdWalletDest";

    private final static String CURRENT_DIR = ".";
    private final static String FORWARD_SLASH = "/";
    private final static String BACK_SLASH = "\\";

    // Wallet file names
    public final static String EWALLET_FILE = "ewallet.p12";
    public final static String CWALLET_FILE = "cwallet.sso";

    private static Logger m_logger = LoggerFactory.getLogger(MonTrustUtil.class);

    private static final ConfigProperty<Boolean> TRUST_CACERTS_ENABLED = Config.newBooleanProperty("_trustCACertsForMon",true);
    /**
     * Read once at class load and passed to CustomCACertsTrustManager, so a later change to the
     * property has no effect here.
     */
    private static boolean m_trustCACerts = (TRUST_CACERTS_ENABLED.get()).booleanValue();

    // Custom trust store location to use while monitoring
    private static final ConfigProperty<String> CUSTOM_MONTRUST_LOC = Config.newStringProperty("_monTrustStoreLoc",null);
    /**
     * When non-null, this path is used as is in place of the derived trust store path.
     */
    private static String m_customMonTrustStoreLoc = CUSTOM_MONTRUST_LOC.get();

    /**
     * Becomes true once the default trust environment is installed or deliberately skipped. It
     * stays false after a failure, so a later call tries again.
     */
    private static boolean m_isDefaultTrustEnvSet = false;
    // The location of the trust store that the agent trusts when
    // monitoring TCPS targets
    private static String m_agentTrustStoreLoc = null;

    // Agent monitoring location
    private static String m_agentMonWalletLoc = null;

	/**
	 * Get the directory where monitoring wallet files exist
	 *
	 */
    private static String getAgentMonWalletLocation()
    {
        if(m_agentMonWalletLoc != null)
            return m_agentMonWalletLoc;
		
		// Joins the EMSTATE environment variable with sysman/config/monwallet; the result is
		// cached on the first call.
		m_agentMonWalletLoc = FileUtils.connect(new String[] { System.getenv("EMSTATE"), "sysman", "config", MONWALLET_DIR});
        return m_agentMonWalletLoc;
    }

	/**
	 * Get the location of the monitoring p12 wallet file
	 *
	 */
    public static String getAgentMonWalletp12Location()
    {
        return FileUtils.connect(getAgentMonWalletLocation(), EWALLET_FILE);
    }

    /**
	 * Get the location of the monitoring sso wallet file
	 *
	 */
    public static String getAgentMonWalletssoLocation()
    {
        return FileUtils.connect(getAgentMonWalletLocation(), CWALLET_FILE);
    }

    /**
     * Picks the path in this order: the cached value, then the custom location, then a path
     * derived from emdWalletDest, then the current directory.
     */
    public static String getAgentMonTrustJKSLocation()
    {
        if (m_agentTrustStoreLoc != null)
        {
            return m_agentTrustStoreLoc;
        }

        if (m_customMonTrustStoreLoc != null)
        {
            m_agentTrustStoreLoc = m_customMonTrustStoreLoc;
            return m_customMonTrustStoreLoc;
        }

        //Get the trust store direcory
        ConfigProperty<String> emWalletDest = Config.newStringProperty(EMDWALLET_DEST_PROP,null);
        String walletLoc = emWalletDest.get();
        String configDir = null;
        // When the property is missing, the path becomes ./montrust/AgentTrust.jks.
        if (walletLoc == null)
        {
            LoggerFactory.getLogger(MonTrustUtil.class).warn("Could not get config property: " + EMDWALLET_DEST_PROP);
            configDir = CURRENT_DIR;
        }
        else
        {
            // On Windows, a value that mixes both separators is changed to backslashes only. For
            // example, C:\a/b/wallet becomes C:\a\b\wallet, so one lastIndexOf finds the true
            // parent.
            if(BACK_SLASH.equals(File.separator) && walletLoc.indexOf(BACK_SLASH) >= 0 && walletLoc.indexOf(FORWARD_SLASH) >= 0)
                walletLoc = walletLoc.replace(FORWARD_SLASH, BACK_SLASH);

            // A forward slash is preferred; the last backslash is used only when there is no
            // forward slash.
            int lastDirSeparator = walletLoc.lastIndexOf(FORWARD_SLASH);

            if(lastDirSeparator < 0)
                lastDirSeparator = walletLoc.lastIndexOf(BACK_SLASH);

            // For /u01/config/wallet the last slash is at index 11, giving /u01/config and the
            // path /u01/config/montrust/AgentTrust.jks.
            if (lastDirSeparator > 0)
            {
                configDir = walletLoc.substring( 0 , lastDirSeparator);
            }
            else if (lastDirSeparator == 0)
            {
                configDir = FORWARD_SLASH;
            }
            else
            {
                // A bare file name with no separator has the current directory as its parent.
                configDir = CURRENT_DIR;
            }
        }

        StringBuilder jksTrustStoreLoc = new StringBuilder();
        // Always joined with forward slashes, whatever the platform separator.
        jksTrustStoreLoc.append(configDir).append(FORWARD_SLASH).append(MONTRUST_DIR).append(FORWARD_SLASH).append(JKS_TRUSTSTORE_FILE);
        m_agentTrustStoreLoc = jksTrustStoreLoc.toString();

        return m_agentTrustStoreLoc;
    }

    /**
	 * Set the default trust environment for SSL monitoring of targets, if an SSL
	 * SocketFactory has not already been set.
	 */
    public static void setDefaultTrustEnvironment()
    {
        // Lets calls made after setup skip the lock.
        if (m_isDefaultTrustEnvSet) return;

        synchronized ( MonTrustUtil.class )
        {
            if (m_isDefaultTrustEnvSet) return; // called by another thread while we were waiting

            // The system property takes precedence over KeyStore.getDefaultType, which comes from
            // the keystore.type security setting.
            String defaultTrustStoreType = System.getProperty("javax.net.ssl.trustStoreType");

            if (defaultTrustStoreType == null)
            {
                defaultTrustStoreType = KeyStore.getDefaultType();
                if ( m_logger.isDebugEnabled() )
                    m_logger.debug("Default truststore type is " + defaultTrustStoreType);
            }
            else
            {
                if ( m_logger.isDebugEnabled() )
                    m_logger.debug("Java property javax.net.ssl.trustStoreType is " + defaultTrustStoreType);
            }

            // A non-JKS type is left alone: the flag is set so later calls return at once, and no
            // context is installed.
            if ( (defaultTrustStoreType != null) && !defaultTrustStoreType.equalsIgnoreCase("JKS"))
            {
                if (m_logger.isDebugEnabled())
                {
                    m_logger.debug("Default trustStore Type seems to be set to " + defaultTrustStoreType
                                                            + " either in the java.security file or via a system property. Not further setting the default Trust Environment.");
                }
                m_isDefaultTrustEnvSet = true;
                return;
            }

            String existingTrustStore = System.getProperty("javax.net.ssl.trustStore");
            m_logger.debug("Getting javax.net.ssl.trustStore property as " + existingTrustStore);

            String agentTrustStore    = MonTrustUtil.getAgentMonTrustJKSLocation();
            m_logger.debug("Getting default agent montrust store as " + agentTrustStore);

			// We give priority to the existingTrustStore from system property
			// over the TrustStore specified in the agent config dir.
            String sslTrustStore = null;

            if (existingTrustStore == null)
            {
                sslTrustStore = agentTrustStore;
            }
            else
            {
                sslTrustStore = existingTrustStore;
            }

            if ( m_logger.isDebugEnabled() )
            {
                m_logger.debug("Setting SSL trust store to " + sslTrustStore);
            }
			// Get SSL context
            FileInputStream fis = null;
            try
            {
                // Only JKS types get this far. Loading with a null password skips the store's
                // integrity check.
                KeyStore agentTrust = KeyStore.getInstance("JKS");
                // A missing or unreadable file throws here. The catch below handles it, and the
                // flag stays false.
                fis = new FileInputStream(sslTrustStore);
                agentTrust.load(fis, null);
                if ( m_logger.isDebugEnabled() )
                {
                    m_logger.debug("Loaded agent trust store " + sslTrustStore);
                }

                // A one-element array holding this manager becomes the context's only trust
                // source.
                CustomCACertsTrustManager trustMgr =  new CustomCACertsTrustManager(agentTrust, m_trustCACerts);
                TrustManager tMgrs[] = new TrustManager[1];
                tMgrs[0] = trustMgr;

                SSLContext sslCtxt = SSLContext.getInstance("SSL");
				
                if ( sslCtxt != null )
                {
					// Initialize the context
                    sslCtxt.init(null, tMgrs, null);

                    if ( m_logger.isDebugEnabled() )
                    {
                        m_logger.debug("Initialized SSL Context with " + tMgrs.length + " TrustManagers.");
                    }
					
					// Set as the default context
                    SSLContext.setDefault(sslCtxt);

                    // Set only after the context has been installed successfully.
                    m_isDefaultTrustEnvSet = true;
                }
                else
                {
                    if ( m_logger.isDebugEnabled() )
                    {
                        m_logger.debug("Could not obtain SSL context ");
                    }
                }
            }
            catch(Exception ex)
            {
                // The error is logged and swallowed, so the caller gets no signal that setup
                // failed.
                m_logger.warn("Error when setting SSL env. ", ex);
            } finally
            {
                // Closes the stream on every path, including when the constructor threw and fis is
                // still null.
                FileUtils.silentClose(fis);
            }
        }// end sync
    }
}
