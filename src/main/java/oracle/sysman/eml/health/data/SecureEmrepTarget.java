package oracle.sysman.eml.health.data;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.pki.OracleWallet;
import oracle.security.pki.textui.OraclePKIGenFunc;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.core.sec.config.omr.SecureOMRConfigException;
import oracle.sysman.core.sec.config.omr.SecureOMRMsg;
import oracle.sysman.core.sec.config.omr.SecureOMRMsgID;

/**
 * Collects the identity from the keystore and trusted certificates from the truststore and the JDK
 * cacerts into one SSO wallet, adding each certificate at most once.
 */
public class SecureEmrepTarget {

    private static Logger  logger = Logger.getLogger(SecureEmrepTarget.class.getName());

    private Path           ssoWalletLocation = null;

    private String         omsOracleHome       = null;

    // Alias of the cacert entry to be added in SSO file
    // NOTE: This will not be added IF the keyStore file already has equivalent cert
    //
    private String[]       cacertAliasToAddInSSO = { "digicertglobalrootca [jdk]" };

    private boolean        addAllCacerts      = false;

    public SecureEmrepTarget(Path ssoWalletLocation, String omsOracleHome, boolean addAllCacerts )
    {
        this.ssoWalletLocation  = ssoWalletLocation;
        this.omsOracleHome      = omsOracleHome;
        this.addAllCacerts      = addAllCacerts;


    }


    /**
     * Builds the SSO wallet from the configured keystore, truststore and JDK cacerts
     * and saves it at the SSO wallet location.
     *
     * @param secureOMRConfig secure OMR configuration
     */
    public void generateSSOWallet(SecureOMRConfig secureOMRConfig)
    {
        //create a sso wallet
        OracleWallet emrepSSOWallet = new OracleWallet();


        try {

            // A failure here aborts the whole build, since nothing can be imported without an SSO
            // wallet.
            emrepSSOWallet.createSSO();
        } catch (IOException ex) {
            logger.log(Level.SEVERE,"Error creating SSO Wallet", ex);
            throw new SecureOMRConfigException(SecureOMRMsg.localizedMessageOf(SecureOMRMsgID.GENERIC_ERROR));
        }

        if(secureOMRConfig.getKeyStore().isPresent())
        {
            logger.info("Processing keystore");

            String keyStoreP12File = secureOMRConfig.getKeyStore().get();
            // A keystore path is expected to come with its password; get() throws if the password
            // is absent.
            String keystorePassword = secureOMRConfig.getKeyStorePassword().get();

            try {
                emrepSSOWallet.importPKCS12File(keyStoreP12File, keystorePassword.toCharArray());
            } catch (IOException | NoSuchAlgorithmException | CertificateException | UnrecoverableKeyException ex) {
                logger.log(Level.SEVERE,"Error reading keyStore Wallet " + keyStoreP12File, ex);
                throw new SecureOMRConfigException(SecureOMRMsg.localizedMessageOf(SecureOMRMsgID.KEYSTORE_IS_MISSING));
            }

        }

        // Holds every certificate already in the wallet or imported in this run; membership uses
        // Certificate.equals, so the same encoded certificate under another alias is skipped.
        Set<Certificate> certificateSet = new HashSet<Certificate>();
        // Add only the certificates from the configured trust store
        try {
            logger.info("Processing truststore");
            OracleWallet trustStore = OraclePKIGenFunc.openAWallet(secureOMRConfig.getTrustStore(),
                                                                   secureOMRConfig.getTrustStorePassword().get(),
                                                                   false);

            KeyStore trustKeyStore = trustStore.getKeyStore();
            Enumeration<String> trustKeyStoreAliases  = trustKeyStore.aliases();


            // check if sso wallet has an equivalent certificate
            // Rationale being, we should avoid adding duplicates in sso wallet

            KeyStore ssoKeyStore            = emrepSSOWallet.getKeyStore();
            // The wallet may already hold trusted certificates after the PKCS12 import, so those
            // seed the set before the truststore is merged.
            Enumeration<String> existingAliases = ssoKeyStore.aliases();

            while(existingAliases.hasMoreElements())
            {
                String alias = existingAliases.nextElement();

                if(ssoKeyStore.isCertificateEntry(alias))
                {
                    Certificate certificate = ssoKeyStore.getCertificate(alias);
                    certificateSet.add(certificate);
                }

            }



            // iterate through the certificates in trust store and add it into the sso wallet
            // if they are not already present in the sso wallet
            //
            while(trustKeyStoreAliases.hasMoreElements())
            {
                String trustKeyStoreAlias = trustKeyStoreAliases.nextElement();
                // Only trusted-certificate entries are copied; private key entries in the
                // truststore are ignored.
                if(trustKeyStore.isCertificateEntry(trustKeyStoreAlias))
                {
                    String certB64inTrustStore = trustStore.exportCertB64(trustKeyStoreAlias);

                    Certificate certInTrustStore  = trustKeyStore.getCertificate(trustKeyStoreAlias);


                    if(!certificateSet.contains(certInTrustStore))
                    {
                        // if certs are of same object content-wise, then this should add only once
                        emrepSSOWallet.importCertB64(certB64inTrustStore, true);

                        // Recording the import keeps a later duplicate alias, or the same
                        // certificate in cacerts, from being added again.
                        certificateSet.add(certInTrustStore);
                    }

                }

            }

        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException ex) {
            // A truststore is mandatory here: any read failure aborts wallet generation.
            logger.log(Level.SEVERE,"Error reading trustStore Wallet " + secureOMRConfig.getTrustStore(), ex);
            throw new SecureOMRConfigException(SecureOMRMsg.localizedMessageOf(SecureOMRMsgID.GENERIC_ERROR));
        }

        // Default JDK cacerts file
        String cacertsFile = Paths.get(this.omsOracleHome, "jdk", "jre", "lib", "security", "cacerts").toString();

        // cacerts is opened with the JDK's default store password.
        String cacertsPassword = "changeit";
        File cacertsFileObj = new File(cacertsFile);
        // Stays null when the file does not exist, and then the cacerts step is skipped with no
        // error.
        KeyStore cacertsKeyStore = null ;
        // if the cacerts file exists
        if(cacertsFileObj.exists())
        {
            InputStream is;
            try {
                is = new FileInputStream(cacertsFile);
                cacertsKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                cacertsKeyStore.load(is, cacertsPassword.toCharArray());

            } catch (IOException | KeyStoreException | NoSuchAlgorithmException | CertificateException ex) {
                logger.log(Level.SEVERE,"Invalid cacerts wallet, Error reading cacerts Wallet " + cacertsFile, ex);
                // A cacerts file that exists but cannot be loaded is fatal, unlike a missing one.
                throw new SecureOMRConfigException("Invalid cacerts wallet");
            }
        }

        if(cacertsKeyStore != null)
        {
            try {
                Enumeration<String> cacertsAliases = cacertsKeyStore.aliases();
                HashMap<String, String> cacertAliasNameToAddMap = new HashMap<String, String>();


                for(String aliasNm : cacertAliasToAddInSSO)
                {
                    // Only the keys matter; the map serves as a lookup set of aliases to include.
                    cacertAliasNameToAddMap.put(aliasNm, null);
                }

                logger.log(Level.INFO, "addAllCacerts="+this.addAllCacerts);
                while (cacertsAliases.hasMoreElements())
                {

                    String cacertAlias = cacertsAliases.nextElement();



                    logger.log(Level.INFO, "cacerts alias = " + cacertAlias);
                    // Add cert, if the boolean addAllCacerts is TRUE  OR
                    // if the cacert alias is present in cacertAliasNameToAddMap i.e., there is a match
                    if(((this.addAllCacerts) || (cacertAliasNameToAddMap.containsKey(cacertAlias)))
                            && (cacertsKeyStore.isCertificateEntry(cacertAlias)))
                    {

                        Certificate certInCacerts  = cacertsKeyStore.getCertificate(cacertAlias);
                        if(!certificateSet.contains(certInCacerts))
                        {

                            try {
                                InputStream inStream = new ByteArrayInputStream(certInCacerts.getEncoded());
                                emrepSSOWallet.importCert(inStream, true);
                                certificateSet.add(certInCacerts);
                                logger.log(Level.INFO,  "*** "+cacertAlias+" is added into sso file ***");

                            } catch (IOException | NoSuchAlgorithmException | CertificateException  e) {
                                // A single certificate that fails to import is logged and skipped,
                                // and the remaining cacerts are still processed.
                                logger.log(Level.SEVERE,"Failed to add "+cacertAlias+" in sso file, Error="+e,e);
                            }
                        }else
                        {
                            logger.log(Level.INFO, cacertAlias +" already exists/added in the sso file");
                        }

                    }
                }

            } catch (KeyStoreException ex) {
                // A cacerts enumeration error is logged only, so the wallet is still saved with
                // whatever was imported up to that point.
                logger.log(Level.SEVERE, "Error reading certificates from cacerts Wallet " + cacertsFile, ex);
            }
        }

        try {
            // The wallet is written only at the end, so a fatal error earlier leaves any existing
            // wallet at this location untouched.
            emrepSSOWallet.saveAs(this.ssoWalletLocation.toString());
            logger.info("Saved the wallet emrep/cwallet.sso");

        } catch (IOException ex) {
            logger.log(Level.SEVERE,"Error saving wallet "+ ssoWalletLocation.toString()+ ". Error="+ex, ex);
            throw new SecureOMRConfigException(SecureOMRMsg.localizedMessageOf(SecureOMRMsgID.GENERIC_ERROR));
        }


    }
}
