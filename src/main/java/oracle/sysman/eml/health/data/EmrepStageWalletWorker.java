package oracle.sysman.eml.health.data;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.core.sec.config.omr.CredentialStore;
import oracle.sysman.core.sec.config.omr.SSOWalletCredentialStore;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.core.sec.config.omr.SecureOMRConfigException;

/**
 * Stages the SSO wallet used for the TLS connection to the OMR (emrep).
 */
public class EmrepStageWalletWorker {

    private static Logger m_logger = Logger.getLogger(EmrepStageWalletWorker.class.getName());

    private static int SUCCESS = 0;
    private static int FAILURE = 1;

    /*
     * Entry point to generate SSO wallet
     */
    public Integer generateSSOWalletForEmrep(String pInstanceHome, String pOmsOracleHome,
                                          boolean pAddAllCacerts, Logger pLogger)
    {
        SecureOMRConfig secureOMRConfig = null;
        Logger logger = (pLogger != null) ? pLogger
                                          : m_logger;

        // The wallet directory is a sibling of the instance home, e.g. "/u01/gc_inst/em/EMGC_OMS1"
        // becomes "/u01/gc_inst/em/omrWallets" once ".." is normalized away.
        Path omrWallets = Paths.get(pInstanceHome, "..", "omrWallets").normalize();
        // Suppliers defer building the properties path and opening the credential store until
        // SecureOMRConfig.load asks for them.
        Supplier<Path>              emgcPropertiesSupplier  = () -> Paths.get(pInstanceHome,
                                                                              "emgc.properties");
        Supplier<CredentialStore>   passwordWalletSupplier  = () -> new SSOWalletCredentialStore(omrWallets);
        try
        {
            // A load failure is logged and turned into FAILURE instead of being thrown, so callers
            // only see the integer status.
            secureOMRConfig = SecureOMRConfig.load(emgcPropertiesSupplier, passwordWalletSupplier);
        }catch (SecureOMRConfigException ex) {
            logger.log(Level.SEVERE, "Error staging Wallets ", ex);
            return FAILURE;
        }

        // The caller's logger, possibly null, is passed on, and the overload applies the same
        // fallback to m_logger.
        return generateSSOWalletForEmrep(pInstanceHome, pOmsOracleHome, pAddAllCacerts, pLogger,
                secureOMRConfig);
    }


    /**
     * Generate SSO wallet given an instance home
     *
     * @param       pInstanceHome           OMS Instance home
     * @param       pOracleHome             OMS Oracle home
     * @param       pAddAllCacerts          Whether to add all certs from cacerts or add only the configured ones
     * @param       pLogger                 Optional Logger
     * @param       secureOMRConfig         Secure OMR configuration, null when OMR does not use TLS
     *
     * @return      Integer                 0 for success
     */
    public Integer generateSSOWalletForEmrep(String pInstanceHome,String pOracleHome,
                                          boolean pAddAllCacerts, Logger pLogger,SecureOMRConfig secureOMRConfig)
    {
        // Check if the logger is null and assign the m_logger
        Logger logger = (pLogger != null) ? pLogger : m_logger;

        // This path must match the one derived in the other overload, because the credential store
        // is read from here and the SSO wallet is written under it.
        Path omrWallets = Paths.get(pInstanceHome, "..", "omrWallets").normalize();
        Path emdRepWallet  = omrWallets.resolve("emrep");



        // A null config means the OMR connection is not TLS, so nothing is staged and the result
        // is still SUCCESS.
        if(secureOMRConfig != null)
        {
            logger.info("OMR using TLS connection. Creating SSO wallet");

            SecureEmrepTarget secureEmrepTarget = new SecureEmrepTarget(emdRepWallet, pOracleHome , pAddAllCacerts);
            // Failures here surface as SecureOMRConfigException and are not caught, so this
            // overload returns SUCCESS only when the wallet was saved.
            secureEmrepTarget.generateSSOWallet(secureOMRConfig);


        }else
        {
            logger.info("OMR is not using TLS connection. Skipping SSO wallet generation ");

        }

        return SUCCESS;
    }
}
