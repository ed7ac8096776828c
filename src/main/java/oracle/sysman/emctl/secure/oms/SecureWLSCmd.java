package oracle.sysman.emctl.secure.oms;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.security.crypto.cert.X509;
import oracle.security.crypto.util.Utils;
import oracle.security.pki.OracleWallet;
import oracle.sql.BLOB;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emctl.secure.util.OHSConfigUtil;
import oracle.sysman.emctl.secure.util.SecureUtil;
import oracle.sysman.emctl.util.AdminCredsWalletUtil;
import oracle.sysman.emctl.util.EmctlConstants;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.eml.ip.bip.props.BIPProperties;
import oracle.sysman.gcagent.common.comm.WildcardHostnameVerifier;
import oracle.sysman.util.crypt.Verifier;

import org.apache.log4j.Category;

public class SecureWLSCmd
{
  // Logging Category
  private static final Category s_log = Category.getInstance("emctl.secure.oms.SecureWLSCmd");

  private static final String JKS_PWD_PROMPT = "Enter JKS Password : ";
  private static final String JKS_PVTKEY_PWD_PROMPT = "Enter Private Key Password : ";
  private static final String JKS_LOC = "jks_loc";
  private static final String JKS_PWD = "jks_pwd";
  private static final String JKS_PVTKEY_ALIAS = "jks_pvtkey_alias";
  private static final String JKS_PVTKEY_PWD = "jks_pvtkey_pwd";
  private static final String USE_DEMO_CERT = "use_demo_cert";
  private static final String WALLET = "wallet";
  public static final String TRUST_JKS_FILENAME = "WLSTrustStore.jks";

  // Attribute names to be used in edit mbeans
  private static final String ATTR_SVR_PVTKEY_ALIAS = "ServerPrivateKeyAlias";
  private static final String ATTR_SVR_PKTKEY_PWD = "ServerPrivateKeyPassPhrase";
  private static final String ATTR_KEYSTORES = "KeyStores";
  private static final String CUSTOM_IDENTITY_AND_TRUST = "CustomIdentityAndCustomTrust";
  private static final String DEMO_IDENTITY_AND_TRUST = "DemoIdentityAndDemoTrust";
  private static final String ATTR_CUSTOM_IDKS_FILENAME = "CustomIdentityKeyStoreFileName";
  private static final String ATTR_CUSTOM_IDKS_PWD = "CustomIdentityKeyStorePassPhrase";
  private static final String ATTR_CUSTOM_IDKS_PWD_ENCR = "CustomIdentityKeyStorePassPhraseEncrypted";
  private static final String ATTR_CUSTOM_IDKS_TYPE = "CustomIdentityKeyStoreType";
  private static final String ATTR_CUSTOM_TRUSTKS_FILENAME = "CustomTrustKeyStoreFileName";
  private static final String ATTR_CUSTOM_TRUSTKS_PWD = "CustomTrustKeyStorePassPhrase";
  private static final String ATTR_CUSTOM_TRUSTKS_PWD_ENCR = "CustomTrustKeyStorePassPhraseEncrypted";
  private static final String ATTR_CUSTOM_TRUSTKS_TYPE = "CustomTrustKeyStoreType";
  // property, which if set in boot properties is to be removed
  private static final String PROP_TRUST_KEY_STORE = "TrustKeyStore";

  // keystore related constants
  private static final String KEYSTORE_TYPE_JKS = "jks";
  private static final String KEYSTORE_DIR = "keystore";
  private static final String ALIAS_PRIV_KEY = "priv_key";
  private static final String ALIAS_TRUST_CERT = "ca_cert";
  private static final String ALIAS_DEMO_CERT = "demo_cert_secoms";
  private static final String DEMO_CA_CERT_ALIAS = "wlscertgenca";

  // Demo cert related constants
  public static final String DEMO_TRUST_JKS_PWD = "DemoTrustKeyStorePassPhrase";
  private static final String DEMO_ID_JKS_PWD = "DemoIdentityKeyStorePassPhrase";
  private static final String DEMO_ID_PVTKEY_ALIAS = "demoidentity";
  private static final String DEFAULT_USE_DEMO_CERT = "false";

  private static final String SERVERS = "servers";

  private static final String EWALLET_P12 = "ewallet.p12";
  private static final String CWALLET_SSO = "cwallet.sso";

  private static final String JKS_FROM_WALLET = "jksfromwallet.jks";
  // Temporary JKS converted from the passed wallet; it is deleted once securing WLS is done.
  private static boolean m_deleteTempJks = false;
  private static String m_tempJksLoc = null;

  // SQL to call PLSQL procedure EM_SEC.SAVE_WLS_CERT_INFO
  private static final String SQL_SAVE_WLS_CERT_INFO =
    "BEGIN EM_SEC.SAVE_WLS_CERT_INFO(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); END;";

  private static final String INVALID_USERCERT_IN_WALLET_MSG =
    "User certificate present in the given keystore is not issued to this machine";
  private static final String NOTYET_VALID_USERCERT_IN_JKS_MSG =
    "User certificate present in the given keystore is not yet valid";
  private static final String EXPIRED_USERCERT_IN_JKS_MSG =
    "User certificate present in the given keystore has expired";
  private static final String INVALID_VALIDITY_USERCERT_IN_JKS_MSG =
    "User certificate present in the given keystore has invalid validity range. ValidTill must be later to ValidFrom.";
  private static final String INVALID_ARGS_MSG =
    "Please specify one of the following combination of parameters:\n"
      + "1) -use_demo_cert\n"
      +"2) -jks_loc <loc> -jks_pvtkey_alias <alias>\n"
      + "3) -wallet <loc>" ;
  /* Message for exception when lock is not got during WLS mbean config changes during securing WLS */
  private static final String FAILED_TO_GET_LOCK_MSG = "Failed to get a lock to edit" ;

  /**
   * Entry point
   */
  public static void main(String[] args)
  {
    int ih = 1;
    String ihProp = System.getProperty("INSTANCE_HOME");
    String logLoc = SecureOMSCmds.getSysmanLogLoc(ihProp);
    
    try
    {
      System.out.println("Securing WLS... Started.");
      String oh = System.getProperty("ORACLE_HOME");

      // Initialize Logging.
      boolean debugMode = false;
      String debug = System.getProperty("debug");
      if (debug != null && debug.equalsIgnoreCase("true"))
      {
        debugMode = true;
      }
      File logDir = new File(logLoc).getParentFile();
      logDir.mkdirs();
      EmctlUtil.initLogging(logLoc, debugMode);
      s_log.info("Securing WLS... Started.");
      
      // Build CommandContext object containing user settings
      ArrayList<CommandArgument> validArgs = getValidArgs(ihProp);
      CommandContext cmdCtxt = CommandContext.processArguments(validArgs, args);
      cmdCtxt.setEnvParameter("ORACLE_HOME", oh);
      cmdCtxt.setEnvParameter("INSTANCE_HOME", ihProp);

      // Process the various user parameters.
      processSecureWLS(cmdCtxt);

      System.out.println("Securing WLS... Successful");
      System.out.println("Restart OMS using 'emctl stop oms -all' and 'emctl start oms'");
      boolean useDemoCertCfg = cmdCtxt.getBooleanParameter(SecureWLSCmd.USE_DEMO_CERT);
      if (!useDemoCertCfg)
      {
        System.out.println("If there are multiple OMSs in this environment, perform this configuration on all of them.");
      }
      
      s_log.info("Securing WLS... Successful");
      ih = 0;
    }
    catch (CommandContextException cce)
    {
      s_log.error("Securing WLS failed as invalid input is specified : " + cce.getMessage(), cce);
      System.out.println(cce.getMessage());
      ih = 2;
    }
    catch (SecureOMSException soe)
    {
      System.out.println(soe.getMessage());
      System.out.println("Securing WLS... Failed. Check the log " + logLoc);
      s_log.error("Securing WLS failed due to error : " + soe.getMessage(), soe);
      ih = 1;
    }
    catch (Exception e)
    {
      System.out.println("Securing WLS... Failed. Check the log " + logLoc);
      s_log.error("Securing WLS failed : " + e.getMessage(), e);
      ih = 1;
    }

    System.exit(ih);
  }

  /**
   * Secures WLS by performing the following steps:
   *
   * 1) Validates all parameters.
   * 2) If a wallet is passed, converts it into a temporary JKS.
   * 3) If a JKS is to be used, validates it.
   * 4) If a JKS is to be used, imports its trust certs into DemoTrust.jks, copies DemoTrust.jks to the
   *    trust JKS location and sets CUSTOM_TRUST_STORE in emgc.properties to that location.
   * 5) Configures the WLS servers through the edit mbeans to use either demo identity & trust or the
   *    given JKS, stores the cert info in repos and updates boot and node manager properties.
   * 6) Activates the changes and creates the mod_wl_ohs proxy wallet.
   * 7) Removes the temporary JKS, if one was created.
   *
   * @param ctxt Command context containing parameters.
   * @throws Exception
   */
  public static void processSecureWLS(final CommandContext ctxt) throws Exception
  {

    boolean status = false;
    OracleConnection reposConn = null;

    // Disable the hostname verification in the same JVM in which secureWLS setup is done.
    System.setProperty("weblogic.security.SSL.ignoreHostnameVerification", "true");
    try
    {
      // Validate all parameters and do general setup.

      // Get Instance Home.
      String ih = ctxt.getEnvParameter("INSTANCE_HOME");
      ArrayList<CommandArgument> validArgs = getValidArgs(ih);

      // Do a general validation and setup.
      ctxt.validateAndSetDfltVals(validArgs);

      // Get Ora Home and perform validation.
      String oh = ctxt.getEnvParameter("ORACLE_HOME");
      if (oh == null || oh.equals(""))
      {
        throw new CommandContextException("Missing value of property ORACLE_HOME");
      }
      File fileOH = new File(oh);
      if (!fileOH.exists() || !fileOH.isDirectory())
      {
        throw new CommandContextException("ORACLE_HOME directory doesn't exist");
      }

      // Get the Instance Home and validate it.
      if (ih == null || ih.equals(""))
      {
        throw new CommandContextException("Missing value of property INSTANCE_HOME");
      }
      File fileIH = new File(ih);
      if (!fileIH.exists() || !fileIH.isDirectory() || !fileIH.canWrite())
      {
        throw new CommandContextException("INSTANCE_HOME directory doesn't exist");
      }

      // Admin WLS host or managed WLS host?
      Properties emgcProps = EmctlUtil.getProperties(ih);
      String isAdminHostStr = emgcProps.getProperty("IS_ADMIN_HOST");
      boolean isAdminHost = Boolean.parseBoolean(isAdminHostStr);

      // Get the OHS config staging dir
      String ohsConfStagingDir = EmctlUtil.getOHSConfStagingDir(ih);
      // Get the OHS conf runtime dir
      String ohsConfRuntimeDir = EmctlUtil.getOHSConfRuntimeDir(ih);
      if (isAdminHost)
      {
        if (ohsConfStagingDir == null || ohsConfStagingDir.equals(""))
        {
          throw new CommandContextException("OHS conf staging dir is not set");
        }

        // OHS conf dir exists, is a directory and is writable
        File ohsConfStagingDirTmp = new File(ohsConfStagingDir);
        if (!ohsConfStagingDirTmp.exists() || !ohsConfStagingDirTmp.isDirectory() || !ohsConfStagingDirTmp.canWrite())
        {
          throw new CommandContextException("Invalid OHS conf staging dir");
        }
      }
      if (ohsConfRuntimeDir == null || ohsConfRuntimeDir.equals(""))
      {
        throw new CommandContextException("OHS conf runtime dir is not set");
      }
      File ohsConfRuntimeDirTmp = new File(ohsConfRuntimeDir);
      if (!ohsConfRuntimeDirTmp.exists() || !ohsConfRuntimeDirTmp.isDirectory() || !ohsConfRuntimeDirTmp.canWrite())
      {
        throw new CommandContextException("Invalid OHS conf runtime dir");
      }
      if (!isAdminHost)
      {
        // On a managed host, restore the OHS conf files in the runtime dir
        OHSConfigUtil.restoreOhsConfFiles(ohsConfRuntimeDir);
      }

      // Get properties that need to be accessed
      emgcProps.getProperty("OHS_COMP_NAME");
      String nodeMgrHome = emgcProps.getProperty("EM_NODEMGR_HOME");
      String domainHome = emgcProps.getProperty("EM_DOMAIN_HOME");
      
      BIPProperties bipProperties = BIPProperties.getBIPProperties(ih);
      boolean isBipHost = bipProperties != null ? true : false;

      // Get the host name to be used in certificates.
      // This host name is the Instance Host name/Hostname used to install the OMS.
      String thisHost = emgcProps.getProperty("EM_INSTANCE_HOST");

      String serverName = SecureOMSCmds.getOMSServerName(oh);
      s_log.info("OMS Server Name: " + serverName);
      s_log.info("BI Publisher Server Name: " + ((bipProperties != null) ? bipProperties.getBipMSName() : "<BI Publisher not configured on this host>"));
      if (isAdminHost)
      {
        s_log.info ("Admin Server Name: EMGC_ADMINSERVER");
      }

      EmctlUtil.getSysmanLoc(ih);
      // Validate user inputs. Exactly one of the following must be specified:
      // 1) use_demo_cert
      // 2) jks_loc together with jks_pvtkey_alias
      // 3) wallet
      // Passwords for jks_loc and jks_pvtkey_alias are taken from the user.
      boolean useDemoCert = ctxt.getBooleanParameter("use_demo_cert");
      String jksLoc = ctxt.getParameter("jks_loc");
      char[] jksPwd = null;
      String jksPvtKeyAlias = ctxt.getParameter("jks_pvtkey_alias");
      char[] jksPvtKeyPwd = null;
      String walletLoc = ctxt.getParameter("wallet");
      
      boolean allUseDemoParamsSpecified = false;
      boolean allJKSParamsSpecified = false;
      boolean allWalletParamsSpecified = false;
      int nCfgTypesSpecified = 0; // number of configuration types specified
      if (useDemoCert)
      {
        allUseDemoParamsSpecified = true;
        nCfgTypesSpecified++;
      }
      if (!jksLoc.equals("") || !jksPvtKeyAlias.equals(""))
      {
        // Program needs that either both jks and key alias are passed or both not passed
        if (!jksLoc.equals("") && !jksPvtKeyAlias.equals(""))
        {
          allJKSParamsSpecified = true;
        }
        nCfgTypesSpecified++;
      }
      if (!walletLoc.equals(""))
      {
        allWalletParamsSpecified = true;
        nCfgTypesSpecified++;
      }
      if (nCfgTypesSpecified != 1 || (!allUseDemoParamsSpecified && !allJKSParamsSpecified 
            && !allWalletParamsSpecified))
      {
        throw new CommandContextException(INVALID_ARGS_MSG);
      }

      // Get passwords only when a JKS is specified by the user
      if ((!jksLoc.equals("")) && (!jksPvtKeyAlias.equals("")))
      {
        jksPwd = SecureOMSCmds.getPassword(ctxt, JKS_PWD, JKS_PWD_PROMPT).getPassword();
        jksPvtKeyPwd = SecureOMSCmds.getPassword(ctxt, JKS_PVTKEY_PWD, JKS_PVTKEY_PWD_PROMPT).getPassword();
      }
      Password reposPwdObj = ctxt.getSensitiveParam("sysman_pwd");
      s_log.info("Getting repos conn");
      reposConn = EmctlUtil.getReposConn(ih, reposPwdObj.getPassword());
      s_log.info("Successfully obtained repos conn. SYSMAN password is valid");

      // If a wallet is specified, convert it to a temporary JKS
      if (allWalletParamsSpecified)
      {
        // Strip the trailing separator and wallet file name
        if (walletLoc.endsWith(EWALLET_P12) || walletLoc.endsWith(CWALLET_SSO))
        {
          walletLoc = walletLoc.substring(0, walletLoc.length() - (EWALLET_P12.length() + 1));
        }
        String p12Loc = walletLoc + File.separator + EWALLET_P12;
        String ssoLoc = walletLoc + File.separator + CWALLET_SSO;
        File walletDir = new File(walletLoc);
        File p12File = new File(p12Loc);
        File ssoFile = new File(ssoLoc);
        p12File.exists();
        boolean ssoWalletExists = ssoFile.exists();
        if (!walletDir.exists() || !walletDir.isDirectory() 
              || !ssoWalletExists)
        {
          throw new SecureOMSException("SSO Wallet does not exist at " + walletLoc);
        }
        // Note: not verify p12 wallet & user certifcate present in it as we dont use the p12 wallet.

        // Verifying user certificate hostname in SSO wallet
        SecureOMSCmds.validateExtWallet(walletLoc, thisHost);
        jksLoc = getJksFromWalletTempLoc(ih);
        File jksFile = new File(jksLoc);
        // Ensure that JKS directory gets created. File.mkdirs will create the directory if it doesn't exist.
        File jksDir = jksFile.getParentFile();
        jksDir.mkdirs();
        if (jksFile.exists())
        {
          jksFile.delete();
        }
        String jksPwdStr = "Z" + Verifier.generateSeedStr().replaceAll("-", "");
        jksPwd = jksPwdStr.toCharArray();
        convertWalletToJKS(walletLoc, jksLoc, jksPwd);
        m_deleteTempJks = true;
        m_tempJksLoc = jksLoc;
        jksPvtKeyAlias = getPvtKeyAlias(jksLoc, jksPwd);
        jksPvtKeyPwd = jksPwdStr.toCharArray();
        
      }
      if ((!jksLoc.equals("")) && (!jksPvtKeyAlias.equals("")))
      {
        validateKeyStore(jksLoc, jksPwd, jksPvtKeyAlias, jksPvtKeyPwd, thisHost);
      }

      // Get the admin password from the admin creds wallet.
      AdminCredsWalletUtil acwu = new AdminCredsWalletUtil();
      acwu.setInstanceHome(ih);
      acwu.getAdminPwd();

      getDemoIdentityJKSLoc(ih);
      String demoTrustJKSLoc = getDemoTrustJKSLoc(ih);
      String demoCACertB64 = getDemoCACertB64(demoTrustJKSLoc);
      
      // Location the trust JKS is copied to.
      String trustJksLocDest = getTrustJksDestLoc(ih);

      // Need to create a backup copy of domain config xml once on this WLS host so that if there's an issue
      // when the activation from the edit mbeans is performed, we can restore potentially corrupted
      // domain config xml.
      String domainConfigXmlLoc = getDomainConfigXmlLoc(domainHome);
      SecureUtil.createBackup(domainConfigXmlLoc);
      // Import trust certs from JKS to be used for WLS SSL configuration into DemoTrust.jks
      if (!useDemoCert)
      {
        s_log.info("Adding the trust certs present in " + jksLoc + " to DemoTrust kestore " + demoTrustJKSLoc);
        ArrayList<X509Certificate> customTrustCerts = getTrustedCertsFromJKSX509(jksLoc);
        ArrayList<X509Certificate> trustedCertsInDemoJks = getTrustedCertsFromJKSX509(demoTrustJKSLoc);
        for (int i=0;i<customTrustCerts.size(); i++)
        {
          if (!trustedCertsInDemoJks.contains(customTrustCerts.get(i)))
          {
            byte[] certBytes = customTrustCerts.get(i).getEncoded();
            String certBase64 = Utils.toBase64(certBytes, true);
            String randAlias = "trust" + Verifier.generateSeedStr().replaceAll("-", "");
            s_log.info("Adding following cert as trust cert to " + demoTrustJKSLoc + " :\n" + customTrustCerts.get(i));
            addTrustCertToJks(demoTrustJKSLoc, DEMO_TRUST_JKS_PWD.toCharArray(), certBase64, randAlias);
          }
          else
          {
            s_log.info("Following cert is already added as trust cert to " + demoTrustJKSLoc + " :\n " + customTrustCerts.get(i));
          }
        }

        // Copy DemoTrust.jks to the trust JKS location and point CUSTOM_TRUST_STORE in emgc.properties to it.
        SecureOMSCmds.copyFile(demoTrustJKSLoc, trustJksLocDest);
        Properties newEmgcProps = new Properties();
        String[] emgcPropsToRemove = null;
        newEmgcProps.setProperty("CUSTOM_TRUST_STORE", trustJksLocDest);
        EmctlUtil.editEmgcProperties(ih, newEmgcProps, emgcPropsToRemove);
      }

      // Configure WLS Server by connecting to it
      s_log.info("Getting edit mbean connection");
      MBeanServerConnection mbeanConn = EmctlUtil.getMBeanServerConn(ih, "weblogic.management.mbeanservers.edit");

      String[] trustedCertsProxyWallet = null;
      // Configure demo cert
      if (useDemoCert)
      {
        if (isAdminHost)
        {
          setDemoTrustForWLS(mbeanConn, "EMGC_ADMINSERVER");
          try
          {
            boolean storeCertStatus = saveDemoCertForWls(reposConn, ih, 
                "EMGC_ADMINSERVER");
            s_log.info("Completed storing AdminServer's demo cert "
                + "in repos with status = " + storeCertStatus);
          }
          catch(Exception e)
          {
            s_log.warn("Ignoring the exception caught when storing demo cert of "
                + "EMGC_ADMINSERVER" + " in repos: " + e.getMessage(), e);
          }
        }
        
        setDemoTrustForWLS(mbeanConn, serverName);
        try
        {
          boolean storeCertStatus = saveDemoCertForWls(reposConn, ih, serverName);
          s_log.info("Completed storing demo cert of " + serverName + " in repos with status = " + storeCertStatus);
        }
        catch(Exception e)
        {
          s_log.warn("Ignoring the exception caught when storing demo cert of "
              + serverName + " in repos: " + e.getMessage(), e);
        }
        // Remove the custom trust properties from the server's boot properties
        updateBootProps(domainHome, serverName);
        if (isBipHost)
        {
          try
          {
            // configure BI Publisher managed server
            setDemoTrustForWLS(mbeanConn, bipProperties.getBipMSName());
            try
            {
              boolean storeCertStatus = saveDemoCertForWls(reposConn, ih, bipProperties.getBipMSName());
              s_log.info("Completed storing BI Publisher's demo cert in repos with status = " + storeCertStatus);
            }
            catch(Exception e)
            {
              s_log.warn("Ignoring the exception caught when storing demo cert of "
                         + bipProperties.getBipMSName() + " in repos: " + e.getMessage(), e);
            }
            updateBootProps(domainHome, bipProperties.getBipMSName());
          }
          catch(Exception e)
          {
            s_log.error("Error configuring BI Publisher for demo trust. The '"
                        + serverName + "' managed server will be available but the '"
                        + bipProperties.getBipMSName() + "' managed server may have issues: " + e);
          }
        }
        
        // Update node manager properties
        String nodeMgrPropsLoc = nodeMgrHome + File.separator + "nodemanager.properties";
        updateNodeMgrPropsUseDemo(nodeMgrPropsLoc);

        trustedCertsProxyWallet = new String[] {demoCACertB64};
        SecureOMSCmds.copyFile(demoTrustJKSLoc, trustJksLocDest);
      }
      else  // Custom JKS is being used
      {
        // Copy JKS first to right destination location
        String jksLocDest = getJksDestLoc(ih, (new File(jksLoc)).getName());
        SecureOMSCmds.copyFile(jksLoc, jksLocDest);

        if (isAdminHost)
        {
          configureJKSForWLS(mbeanConn, "EMGC_ADMINSERVER", jksLocDest,
            jksPwd, jksPvtKeyAlias, jksPvtKeyPwd, trustJksLocDest);
          try
          {
            boolean storeCertStatus = saveWlsCertInfo(reposConn, CUSTOM_IDENTITY_AND_TRUST, 
                "EMGC_ADMINSERVER", jksLocDest, jksPwd, jksPvtKeyAlias, 
                jksPvtKeyPwd, trustJksLocDest);
            s_log.info("Completed storing AdminServer's custom cert "
                + "in repos with status = " + storeCertStatus);
          }
          catch(Exception e)
          {
            s_log.warn("Ignoring the exception caught when storing custom cert of "
                + "EMGC_ADMINSERVER" + " in repos: " + e.getMessage(), e);
          }
        }
        configureJKSForWLS(mbeanConn, serverName, jksLocDest, jksPwd,
          jksPvtKeyAlias, jksPvtKeyPwd, trustJksLocDest);
        try
        {
          boolean storeCertStatus = saveWlsCertInfo(reposConn, CUSTOM_IDENTITY_AND_TRUST, 
              serverName, jksLocDest, jksPwd, jksPvtKeyAlias, jksPvtKeyPwd, trustJksLocDest);
          s_log.info("Completed storing custom cert of " + serverName + " "
              + "in repos with status = " + storeCertStatus);
        }
        catch(Exception e)
        {
          s_log.warn("Ignoring the exception caught when storing custom cert of "
              + serverName + " in repos: " + e.getMessage(), e);
        }
        updateBootProps(domainHome, serverName);
        if (isBipHost)
        {
          try
          {
            // configure BI Publisher managed server
            configureJKSForWLS(mbeanConn, bipProperties.getBipMSName(), jksLocDest, jksPwd,
                               jksPvtKeyAlias, jksPvtKeyPwd, trustJksLocDest);
            try
            {
              boolean storeCertStatus = saveWlsCertInfo(reposConn, CUSTOM_IDENTITY_AND_TRUST, 
                  bipProperties.getBipMSName(), jksLocDest, jksPwd, jksPvtKeyAlias, jksPvtKeyPwd, trustJksLocDest);
              s_log.info("Completed storing custom cert of " + bipProperties.getBipMSName() + " "
                  + "in repos with status = " + storeCertStatus);
            }
            catch(Exception e)
            {
              s_log.warn("Ignoring the exception caught when storing custom cert of "
                  + bipProperties.getBipMSName() + " in repos: " + e.getMessage(), e);
            }
            updateBootProps(domainHome, bipProperties.getBipMSName());
          }
          catch(Exception e)
          {
            s_log.error("Error configuring BI Publisher for certficate located in '"
                        + jksLocDest + "'. The '" + serverName
                        + "' managed server will be available but the '"
                        + bipProperties.getBipMSName() + "' managed server may have issues: " + e);
          }
        }
        
        // Update node manager properties
        String nodeMgrPropsLoc = nodeMgrHome + File.separator + "nodemanager.properties";
        updateNodeMgrProps(nodeMgrPropsLoc,
                           jksLocDest, jksPwd, jksPvtKeyAlias, jksPvtKeyPwd, trustJksLocDest);

        // Trust certs for the proxy wallet are taken from the updated DemoTrust.jks
        trustedCertsProxyWallet = getTrustedCertsFromJKS(demoTrustJKSLoc);
      }

      // Activate changes
      s_log.info("Activating the changes started");
      ObjectName service = new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
      ObjectName cfgMgr =  (ObjectName)mbeanConn.getAttribute(service, "ConfigurationManager");
      mbeanConn.invoke(cfgMgr, "activate", new Object[] { new Long(120000L) }, new String[] {"java.lang.Long"});
      s_log.info("Activating the changes completed");

      // Create OHS proxy wallet. The proxy wallet directories get created if they don't exist.
      String proxyWalletStagingLoc = getProxyWalletLoc(ohsConfStagingDir);
      String proxyWalletRuntimeLoc = getProxyWalletLoc(ohsConfRuntimeDir);
      if (isAdminHost)
      {
        (new File(proxyWalletStagingLoc)).mkdirs();
        (new File(proxyWalletRuntimeLoc)).mkdirs();
        createProxyWallet(proxyWalletStagingLoc, trustedCertsProxyWallet);
        SecureOMSCmds.copyWallet(proxyWalletStagingLoc, proxyWalletRuntimeLoc);
      }
      else
      {
        // Managed host - create proxy wallet directly in proxy wallet runtime location
        (new File(proxyWalletRuntimeLoc)).mkdirs();
        createProxyWallet(proxyWalletRuntimeLoc, trustedCertsProxyWallet);
      }

      // Update emgc.properties
      Properties newEmgcProps = new Properties();
      String[] emgcPropsToRemove = null;
      if (useDemoCert)
      {
        s_log.info ("Removing CustomTrustStore property from emgc.properties");
        emgcPropsToRemove = new String[] {"CUSTOM_TRUST_STORE"};
        EmctlUtil.editEmgcProperties(ih, newEmgcProps, emgcPropsToRemove);
      }
      
      AuditRecord ar = new AuditRecord("SECURITY_COMM_SECURE_WLS", "SUCCESS");
      ar.setOperationMessage("Secured WLS successfully");
      EmctlUtil.auditLog(reposConn, ar, false);
      reposConn.commit();
      status = true;
      s_log.info("Secured WLS successfully");
    }
    catch (SQLException sqlEx)
    {
      s_log.error("SQLException caught when securing WLS: ", sqlEx);
      int errCode = sqlEx.getErrorCode();
      // Invalid password error code
      if (errCode == 1017)
      {
        throw new CommandContextException("SYSMAN password provided is invalid");
      }
      // Account locked error code
      else if (errCode == 28000)
      {
        throw new CommandContextException("SYSMAN account in repository database is locked. Unlock the account.");
      }
      else
      {
        throw sqlEx;
      }
    }
    catch (Exception e)
    {
      s_log.error("Exception caught when securing WLS: ", e);
      throw e;
    }
    finally
    {
      s_log.info("SecureWLSCmd.processSecureWLS completed with status=" + status);
      if (!status)
      {
        JDBCUtil.forceTransactionRollback(reposConn);
        // If this run failed, create a failure audit record
        AuditRecord ar = new AuditRecord("SECURITY_COMM_SECURE_WLS",
          "FAILURE");
        ar.setOperationMessage("Securing WLS failed");
        EmctlUtil.auditLog(reposConn, ar, true);
      }
      JDBCUtil.close(reposConn);
      if (m_deleteTempJks)
      {
        if (m_tempJksLoc != null)
        {
          File tmpFile = new File(m_tempJksLoc);
          if (tmpFile.exists())
          {
            tmpFile.delete();
          }
        }
      }
    }
  }

  /**
   * Creates and returns list of valid names and types of command arguments.
   *
   * @param ih Instance home
   * @return List of valid command arguments
   * @throws Exception for any general exception
   */
  private static ArrayList<CommandArgument> getValidArgs(final String ih) throws Exception
  {
    ArrayList<CommandArgument> validArgs = new ArrayList<CommandArgument>();
    CommandArgument cmdArg = null;

    // Password for SYSMAN.
    cmdArg = new CommandArgument("sysman_pwd", "mandatory",
      "password", "onearg", null, 
      "Enter Enterprise Manager Root (SYSMAN) Password : ");
    validArgs.add(cmdArg);

    // Keystore location
    cmdArg = new CommandArgument(JKS_LOC, "optional",
      "string", "onearg", "");
    validArgs.add(cmdArg);

    // Keystore password
    cmdArg = new CommandArgument(JKS_PWD, "optional",
      "password", "onearg", "",
      JKS_PWD_PROMPT);
    validArgs.add(cmdArg);

    // Private Key Alias
    cmdArg = new CommandArgument(JKS_PVTKEY_ALIAS, "optional",
      "string", "onearg", "");
    validArgs.add(cmdArg);

    // Private Key Password
    cmdArg = new CommandArgument(JKS_PVTKEY_PWD, "optional",
      "password", "onearg", "",
      JKS_PVTKEY_PWD_PROMPT);
    validArgs.add(cmdArg);

    // Wallet Location
    cmdArg = new CommandArgument(WALLET, "optional",
      "string", "onearg", "");
    validArgs.add(cmdArg);

    // Use demo cert flag
    cmdArg = new CommandArgument(USE_DEMO_CERT, "optional",
      "boolean", "noarg",
      DEFAULT_USE_DEMO_CERT);
    validArgs.add(cmdArg);

    return validArgs;
  }

  /**
   * Validates a keystore
   *
   * @param jksLoc Keystore file location
   * @param jksPwd Keystore password
   * @param pvtKeyAlias Private Key Alias.
   * @param pvtKeyPwd Private key password.
   * @param hostNameExpected: Hostname that is to be expected in the CN/subjectalinames in the user certificate present in keystore.
   * @throws SecureOMSException if the keystore is invalid
   */
  private static void validateKeyStore(String jksLoc, char[] jksPwd, String pvtKeyAlias,
    char[] pvtKeyPwd, String hostNameExpected) throws SecureOMSException
  {
    if (!new File(jksLoc).exists())
    {
      throw new SecureOMSException("Keystore "+ jksLoc + " does not exist.");
    }
    // Cert related validations are skipped if EM_SKIP_CERT_VALIDATIONS is set to true
    String skipValidationEnvVar = System.getenv("EM_SKIP_CERT_VALIDATIONS");
    if (skipValidationEnvVar != null && "true".equalsIgnoreCase(skipValidationEnvVar))
    {
      return;
    }
    FileInputStream fis = null;
    try
    {
      KeyStore ks = KeyStore.getInstance(KEYSTORE_TYPE_JKS.toUpperCase());
      fis = new FileInputStream (jksLoc);
      ks.load(fis, jksPwd);
      // 1) Ensure that alias passed exists
      if (!ks.containsAlias(pvtKeyAlias))
      {
        throw new SecureOMSException("Keystore "+ jksLoc + " does not contain alias " + pvtKeyAlias);
      }
      // 2) Ensure that alias points to a private key entry
      if (!ks.entryInstanceOf(pvtKeyAlias, KeyStore.PrivateKeyEntry.class))
      {
        throw new SecureOMSException("Alias " + pvtKeyAlias + " is not a Private Key Entry in " + jksLoc);
      }
      KeyStore.PrivateKeyEntry pkEntry = (KeyStore.PrivateKeyEntry)
      ks.getEntry(pvtKeyAlias, new KeyStore.PasswordProtection(pvtKeyPwd));
      // Private Key Entry exists
      if (pkEntry == null)
      {
        throw new SecureOMSException("PrivateKeyEntry " + pvtKeyAlias + " doesn't exist in keystore " + jksLoc);
      }
      // Ensure that user cert exists
      Certificate userCert = ks.getCertificate(pvtKeyAlias);
      byte[] userCertBytes = userCert.getEncoded();
      X509 userCertX509 = new X509(userCertBytes);
      userCertX509.getSubject().getName();

      // Check if passed host name is present in user certificate
      // Use WildcardHostnameVerifier to verify the hostname as it supports wildcards.
      // Validate that the hostNameExpected matches the CN &/OR 
      // subjectalternatenames field present in the user certificate.
      WildcardHostnameVerifier.TraceLogger traceLogger = new WildcardHostnameVerifier.TraceLogger() {
        
        @Override
        public void trace(String format, Throwable t, Object... args)
        {
          if (s_log.isDebugEnabled())
          {
            String msg = String.format(format, args);
            s_log.debug(msg, t);
          }
        }
        
        @Override
        public void trace(String msg, Throwable t)
        {
            s_log.debug(msg, t);
        }
      };
      boolean isValid = ((new WildcardHostnameVerifier()).checkCN(true).checkSAN(true).matchWildCard(true).traceLogger(traceLogger)).verify(hostNameExpected, (X509Certificate) userCert);
      if (!isValid)
      {
        throw new SecureOMSException(INVALID_USERCERT_IN_WALLET_MSG + " " + hostNameExpected);
      }
      try
      {
        // Ensure that UserCert is valid i.e. starts before current date 
        // current date ends before its expiry date.
        Date validFrom = userCertX509.getNotBefore();
        Date validTill = userCertX509.getNotAfter();
        if (validFrom.after(validTill))
        {
          throw new SecureOMSException(INVALID_VALIDITY_USERCERT_IN_JKS_MSG);
        }
        userCertX509.checkValidity();
      }
      catch (CertificateNotYetValidException cnyve)
      {
        throw new SecureOMSException(NOTYET_VALID_USERCERT_IN_JKS_MSG);
      }
      catch (CertificateExpiredException cee)
      {
        throw new SecureOMSException(EXPIRED_USERCERT_IN_JKS_MSG);
      }
    }
    catch (SecureOMSException soe)
    {
      throw soe;
    }
    catch(Exception e)
    {
      s_log.error("Exception while validating keystore: ", e);
      throw new SecureOMSException("Failed to validate keystore "+ jksLoc +
        ". Verify it's format and the passwords.");
    }
    finally
    {
      if (fis != null)
      {
        try
        {
          fis.close();
        }
        catch(Exception e)
        {
          //ignore
        }
      }
    }
  }

  /**
   * Configure WLS Server so that it uses passed JKS for both identity as well as trust purposes.
   *
   * @param mbeanConn MBeanServer connection.
   * @param serverName WLS Server name.
   * @param idJksLoc Keystore location to be used as identity JKS.
   * @param idJksPwd Keystore password.
   * @param pvtKeyAlias Alias of the private key entry in the identity JKS.
   * @param pvtKeyPwd Private key password to be used for the private key entry in identity JKS.
   * @param trustJksLoc Keystore location to be used as trust JKS.
   * @throws Exception
   */
  private static void configureJKSForWLS(MBeanServerConnection mbeanConn,
    String serverName, String idJksLoc, char[] idJksPwd, String pvtKeyAlias, char[] pvtKeyPwd,
    String trustJksLoc) throws Exception
  {
    ObjectName service = new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");

    ObjectName cfgMgr =  (ObjectName)mbeanConn.getAttribute(service, "ConfigurationManager");

    ObjectName domainConfigRoot = (ObjectName)mbeanConn.invoke(cfgMgr, "startEdit", new Object[] {new Integer(60000), new Integer(300000)}, EmctlConstants.START_EDIT_SIG);

    if(domainConfigRoot == null)
    {
      throw new Exception(FAILED_TO_GET_LOCK_MSG);
    }

    byte[] idJksPwdBytes = (new String(idJksPwd)).getBytes();
    ObjectName on = new ObjectName(SecureOMSCmds.getOMSServerMbeanName(serverName));
    Attribute attr1 = new Attribute(ATTR_KEYSTORES, CUSTOM_IDENTITY_AND_TRUST);
    Attribute attr2 = new Attribute(ATTR_CUSTOM_IDKS_FILENAME, idJksLoc);
    Attribute attr3 = new Attribute(ATTR_CUSTOM_IDKS_PWD, new String(idJksPwdBytes));
    Attribute attr4 = new Attribute(ATTR_CUSTOM_IDKS_TYPE, KEYSTORE_TYPE_JKS);
    Attribute attr5 = new Attribute(ATTR_CUSTOM_TRUSTKS_FILENAME, trustJksLoc);
    Attribute attr6 = new Attribute(ATTR_CUSTOM_TRUSTKS_PWD, "");
    Attribute attr7 = new Attribute(ATTR_CUSTOM_TRUSTKS_TYPE, KEYSTORE_TYPE_JKS);
    mbeanConn.setAttribute(on, attr1);
    mbeanConn.setAttribute(on, attr2);
    mbeanConn.setAttribute(on, attr3);
    mbeanConn.setAttribute(on, attr4);
    mbeanConn.setAttribute(on, attr5);
    mbeanConn.setAttribute(on, attr6);
    mbeanConn.setAttribute(on, attr7);

    ObjectName on2 = new ObjectName(SecureOMSCmds.getOMSSSLMbeanName(serverName));
    Attribute attr21 = new Attribute(ATTR_SVR_PVTKEY_ALIAS, pvtKeyAlias);
    Attribute attr22 = new Attribute(ATTR_SVR_PKTKEY_PWD, new String(pvtKeyPwd));
    mbeanConn.setAttribute(on2, attr21);
    mbeanConn.setAttribute(on2, attr22);

    mbeanConn.invoke(cfgMgr, "save", null, null);
  }

  /**
   * Configures the WLS Server to use DemoIdentity & DemoTrust and activates the change.
   * 
   * @param ih Instance home.
   * @param serverName WLS Server name.
   * @throws Exception
   */

  public static void setDemoTrustForWLS(String ih, String serverName)
    throws Exception
  {
    s_log.info("Updating mbean config of server " +
      serverName + " to use DemoIdentity & DemoTrust");
    MBeanServerConnection mbeanConn =
      EmctlUtil.getMBeanServerConn(ih, "weblogic.management.mbeanservers.edit");
    ObjectName service = new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
    ObjectName cfgMgr =
      (ObjectName)mbeanConn.getAttribute(service, "ConfigurationManager");
    setDemoTrustForWLS(mbeanConn, serverName);
    mbeanConn.invoke(cfgMgr, "activate", new Object[]
    {
      new Long(120000L)
    },
      new String[]
    {
      "java.lang.Long"
    });
    s_log.info("Done updating mbean config of server " +
      serverName + " to use DemoIdentity & DemoTrust");
  }

  /**
   * Configure WLS Server so that it uses DemoIdentity & DemoTrust. The change is saved but not activated.
   *
   * @param mbeanConn MBean server connection.
   * @param serverName WLS Server name.
   * @throws Exception
   */
  public static void setDemoTrustForWLS(MBeanServerConnection mbeanConn,
    String serverName) throws Exception
  {
    s_log.info("Updating mbean config of server " +
      serverName + " to use DemoIdentity & DemoTrust");
    ObjectName service1 = new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
    ObjectName cfgMgr1 =
      (ObjectName)mbeanConn.getAttribute(service1, "ConfigurationManager");
    ObjectName domainConfigRoot =
      (ObjectName)mbeanConn.invoke(cfgMgr1, "startEdit", new Object[]
    {
      new Integer(60000),
      new Integer(300000)
    },
      EmctlConstants.START_EDIT_SIG);
    if (domainConfigRoot == null)
    {
      throw new Exception("Failed to get a lock to edit");
    }

    ObjectName on = new ObjectName(SecureOMSCmds.getOMSServerMbeanName(serverName));
    Attribute attr1 = new Attribute(ATTR_KEYSTORES, DEMO_IDENTITY_AND_TRUST);
    mbeanConn.setAttribute(on, attr1);
    mbeanConn.invoke(cfgMgr1, "save", null, null);
    s_log.info("Done updating mbean config of server " +
      serverName + " to use DemoIdentity & DemoTrust");
  }

  /**
   * Returns DemoIdentity.jks location.
   * @param instanceHome Instance home.
   * @return DemoIdentity.jks location.
   * @throws java.lang.Exception
   */
  private static String getDemoIdentityJKSLoc(String instanceHome) throws Exception
  {
    String demoIdentityJKSLoc = "";
      Properties emgcProps = EmctlUtil.getProperties(instanceHome);
      String domainHome = emgcProps.getProperty("EM_DOMAIN_HOME");
      demoIdentityJKSLoc = domainHome + File.separator + "security" + File.separator +
        "DemoIdentity.jks";
    return demoIdentityJKSLoc;
  }

  /**
   * Returns DemoTrust.jks location.
   * @param instanceHome Instance home.
   * @return DemoTrust.jks location.
   */
  public static String getDemoTrustJKSLoc (String instanceHome)
  {
    String demoTrustJKSLoc = "";
    try {
      Properties props = EmctlUtil.getProperties(instanceHome);
      String wlsHome = props.getProperty("WLS_HOME");
      demoTrustJKSLoc = wlsHome + File.separator + "server" + File.separator + "lib"
        + File.separator + "DemoTrust.jks";
    }
    catch (Throwable e)
    {
      // return empty location on error
    }
    return demoTrustJKSLoc;
  }

  static String getDemoCACertB64(String demoTrustJKSLoc)
    throws IOException, KeyStoreException, FileNotFoundException, CertificateEncodingException, NoSuchAlgorithmException, CertificateException
  {
    char[] demoTrustJKSPWd = DEMO_TRUST_JKS_PWD.toCharArray();
    String demoCACertBase64 = null;
    FileInputStream fis = null;
    try
    {
      KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
      fis = new FileInputStream(demoTrustJKSLoc);
      ks.load(fis, demoTrustJKSPWd);
      Certificate demoCACert = ks.getCertificate(DEMO_CA_CERT_ALIAS);
      byte[] demoCACertBytes = demoCACert.getEncoded();
      demoCACertBase64 = Utils.toBase64(demoCACertBytes, true);
    }
    finally
    {
      if (fis != null)
      {
        fis.close();
      }
    }
    return demoCACertBase64;
  }

  /**
   * Returns WLS Trust JKS Destination location.
   * @param ih Instance Home.
   * @return Trust JKS destination location.
   */
  public static String getTrustJksDestLoc(String ih)
  {
    return ih + File.separator + "sysman" + File.separator + "config" +
      File.separator + KEYSTORE_DIR + File.separator + TRUST_JKS_FILENAME;
  }
  
  private static final String getJksFromWalletTempLoc(String ih)
  {
    return ih + File.separator + "sysman" + File.separator + "config" + File.separator + JKS_FROM_WALLET;
  }

  /**
   * Returns JKS Destination Location.
   *
   * @param ih Instance Home.
   * @param jksFileName Name of the JKS.
   * @return JKS Destination location.
   */
  private static String getJksDestLoc(String ih, String jksFileName)
  {
    return ih + File.separator + "sysman" + File.separator + "config" +
      File.separator + KEYSTORE_DIR + File.separator + jksFileName;
  }

  /**
   * Adds a trust cert (post base64 encoding) into passed JKS.
   *
   * @param jksLoc Keystore location.
   * @param jksPwd Keystore password.
   * @param trustedCert  Base64 encoded trusted certificate.
   * @param alias Alias under which this trusted certificate is to be stored in the keystore.
   * @throws IOException
   * @throws KeyStoreException
   * @throws NoSuchAlgorithmException
   * @throws CertificateException
   */
  static void addTrustCertToJks(String jksLoc, char[] jksPwd, String trustedCert,
    String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException,
    CertificateException
  {
    FileInputStream fis = null;
    KeyStore ks = null;
    try
    {
      ks = KeyStore.getInstance(KeyStore.getDefaultType());
      fis = new FileInputStream(jksLoc);
      ks.load(fis, jksPwd);
    }
    finally
    {
      if (fis != null)
      {
        fis.close();
      }
    }

    // Retrieve trusted cert
    byte[] trustedCertBytes = Utils.fromBase64(trustedCert);
    X509 trustedCertX509 = new X509(trustedCertBytes);
    CertificateFactory cf = CertificateFactory.getInstance("X.509");
    X509Certificate trustedCertX509Cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(trustedCertX509.getEncoded()));

    // Add and resave
    ks.setCertificateEntry(alias, trustedCertX509Cert);
    saveJKSToFile(ks, jksLoc, jksPwd);
  }

  public static void saveJKSToFile(KeyStore ks, String ksFileName, char[] ksPwd)
    throws IOException, FileNotFoundException, KeyStoreException,
    NoSuchAlgorithmException, CertificateException
  {
    // Ensure that the parent directory of the keystore exists
    File parentDir = (new File(ksFileName)).getParentFile();
    parentDir.mkdirs();

    FileOutputStream fos = null;
    try
    {
      fos = new FileOutputStream(ksFileName);
      ks.store(fos, ksPwd);
    }
    finally
    {
      if (fos != null)
      {
        fos.close();
      }
    }
  }

  /**
   * Creates proxy wallet at passed location and imports the passed trust certificates into it.
   * @param proxyWalletLoc Proxy wallet location.
   * @param trustedCertsProxyWallet List of trusted cert in base 64 encoded format.
   * @throws Exception
   */
  static void createProxyWallet(String proxyWalletLoc,
    String[] trustedCertsProxyWallet) throws Exception
  {
    s_log.info("Creating mod_wl_ohs proxy wallet at " + proxyWalletLoc);
    OracleWallet wallet = new OracleWallet();
    String walletPwd = Verifier.generateSeedStr().replaceAll("-", "");
    walletPwd = walletPwd.substring(1) + "Z";
    wallet.create(walletPwd.toCharArray());
    wallet.saveAs(proxyWalletLoc);

    // Import trust certificates
    for (int i = 0; i < trustedCertsProxyWallet.length; i++)
    {
      String certStr = "-----BEGIN CERTIFICATE-----\n" +
          trustedCertsProxyWallet[i].trim() + "\n" +
        "-----END CERTIFICATE-----";
      // if certificate is already present in wallet, ignore this exception else throw further
      try
      {
        s_log.info("Importing the following trust cert into proxy wallet " + certStr);
        // Import as a trusted cert
        wallet.importCertB64(certStr, true);
      }
      catch(KeyStoreException kse)
      {
        String alreadyPresentMsg = "Trusted cert is already present in wallet.";
        String alreadyPresentMsg2 = "The trusted certificate is already present in the wallet";
        String exMsg = kse.getMessage();
        if (exMsg == null)
        {
          exMsg = "";
        }
        if (exMsg.indexOf(alreadyPresentMsg) != -1 ||
          exMsg.indexOf(alreadyPresentMsg2) != -1)
        {
          s_log.debug("This trusted cert is already present in wallet. Ignoring it");
        }
        else
        {
          throw kse;
        }
      }
    }
    wallet.createSSO();
    wallet.saveSSO();
    s_log.info("Successfully created mod_wl_ohs proxy wallet at " + proxyWalletLoc);
  }

  /**
   * Reads all the certs in jks into the trusted certificates array.
   *
   * @param jksLoc Keystore location from which trust certs are to be retrieved.
   * @return List of Base64 encoded trust certificates each stored as an element in the array.
   * @throws Exception
   */
  private static String[] getTrustedCertsFromJKS(String jksLoc) throws Exception
  {
    s_log.info("Getting trust certs from jks " + jksLoc);
    FileInputStream fis = null;
    ArrayList<String> trustedCertsList = new ArrayList<String>();
    String ret[] = null;
    try
    {
      KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
      fis = new FileInputStream(jksLoc);
      ks.load(fis, null);
      Enumeration<String> aliases = ks.aliases();
      while(aliases.hasMoreElements())
      {
        String alias = aliases.nextElement();
        // Only add trusted cert entries. Ignore all the pvtkey entries
        if (ks.entryInstanceOf(alias, KeyStore.TrustedCertificateEntry.class))
        {
          Certificate cert = ks.getCertificate(alias);
          byte[] certBytes = cert.getEncoded();
          String certBase64 = Utils.toBase64(certBytes, true);
          trustedCertsList.add(certBase64);
        }
      }
      trustedCertsList.trimToSize();
      if (!trustedCertsList.isEmpty())
      {
        ret = new String[trustedCertsList.size()];
        ret = trustedCertsList.toArray(ret);
      }
    }
    finally
    {
      if (fis != null)
      {
        fis.close();
      }
    }
    return ret;
  }

  /**
   * Reads all the certs in jks into the trusted certificates array.
   *
   * @param jksLoc Keystore location from which trust certs are to be retrieved.
   * @return Trust certificates.
   * @throws IOException
   * ,KeyStoreException,NoSuchAlgorithmException,CertificateException
   */
  public static ArrayList<X509Certificate>
    getTrustedCertsFromJKSX509(String jksLoc)
    throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
  {
    FileInputStream fis = null;
    ArrayList<X509Certificate> trustedCertsList = new ArrayList<X509Certificate>();
    try
    {
      KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
      fis = new FileInputStream(jksLoc);
      ks.load(fis, null);
      Enumeration<String> aliases = ks.aliases();
      while ( aliases.hasMoreElements())
      {
        String alias = aliases.nextElement();
        // Only add trusted cert entries. Ignore all the pvtkey entries
        if (ks.entryInstanceOf(alias, KeyStore.TrustedCertificateEntry.class))
        {
          X509Certificate cert = (X509Certificate) ks.getCertificate(alias);
          trustedCertsList.add(cert);
        }
      }
    }
    finally
    {
      if (fis != null)
      {
        fis.close();
      }
    }
    return trustedCertsList;
  }

  /**
   * Returns proxy wallet location.
   *
   * @param ohsConfDir OHS conf directory.
   * @return Proxy wallet location.
   */
  static final String getProxyWalletLoc(String ohsConfDir)
  {
    return ohsConfDir + File.separator + "keystores" +
      File.separator + "proxy";
  }

  private static String getBootPropsLoc(String dh, String serverName)
  {
    return (dh + File.separator + SERVERS + File.separator + serverName + File.separator + "data" + File.separator + "nodemanager" + File.separator + "boot.properties");
  }

  /**
   * Removes properties related to custom trust from boot properties.
   * @param domainHome Domain home
   * @param serverName WLS Server name
   * @throws FileNotFoundException
   * @throws IOException
   */
  public static void updateBootProps(String domainHome, String serverName)
    throws FileNotFoundException, IOException
  {
    String bootPropsLoc = getBootPropsLoc(domainHome, serverName);
    s_log.info("Checking if boot properties file " + bootPropsLoc + " need to be updated");
    BufferedReader br = null;
    StringBuffer buf = new StringBuffer();
    boolean toBeUpdated = false;
    try
    {
      br = new BufferedReader(new FileReader(bootPropsLoc));
      String line = null;

      while ((line = br.readLine()) != null)
      {
        String lineTrimmed = line.trim();
        if (lineTrimmed.startsWith(ATTR_CUSTOM_TRUSTKS_FILENAME) ||
            lineTrimmed.startsWith(PROP_TRUST_KEY_STORE) ||
            lineTrimmed.startsWith(ATTR_CUSTOM_TRUSTKS_PWD) ||
            lineTrimmed.startsWith(ATTR_CUSTOM_TRUSTKS_TYPE))
        {
          toBeUpdated = true;
        }
        else
        {
          buf.append(line + "\n");
        }
      }
    }
    finally
    {
      if (br != null)
      {
        br.close();
      }
    }
    if (toBeUpdated)
    {
      s_log.info("Updating boot properties file " + bootPropsLoc);
      SecureUtil.createBackup(bootPropsLoc);
      BufferedOutputStream dest = null;
      FileOutputStream fos = null;
      try
      {
        fos = new FileOutputStream(bootPropsLoc);
        int bufLength = 2048;
        dest = new BufferedOutputStream(fos, bufLength);
        byte data[] = buf.toString().getBytes();
        dest.write(data, 0, data.length);
        dest.flush();
      }
      finally
      {
        if (dest != null)
        {
          dest.close();
        }
        if (fos != null)
        {
          fos.close();
        }
      }
    }
    else
    {
      s_log.info("boot properties file " + bootPropsLoc + " doesn't need to be updated");
    }
  }

  /**
   * Updates the node manager properties file with following properties:
   * - KeyStores : CustomIdentityAndCustomTrust
   * - CustomIdentityAlias : passed in parameter value
   * - CustomIdentityKeyStoreFileName : passed in parameter value
   * - CustomIdentityKeyStorePassPhrase : passed in parameter value
   * - CustomIdentityPrivateKeyPassPhrase : passed in parameter value
   *
   * @param nodeMgrPropsLoc Location of NodeManager properties file.
   * @param jksLoc JKS Location.
   * @param jksPwd JKS Password.
   * @param pvtKeyAlias Private Key Alias.
   * @param pvtKeyPwd Private Key Password.
   * @param trustJksLoc Trust Keystore Location.
   * @throws Exception
   */
  private static void updateNodeMgrProps(String nodeMgrPropsLoc,
    String jksLoc, char[] jksPwd, String pvtKeyAlias, char[] pvtKeyPwd, String trustJksLoc) throws Exception
  {
    s_log.info("Updating nodemanager properties file " + nodeMgrPropsLoc);
    FileInputStream fis = null;
    Properties nmProps = new Properties();
    try
    {
      if (new File(nodeMgrPropsLoc).exists())
      {
        fis = new FileInputStream(nodeMgrPropsLoc);
        nmProps.load(fis);
      }
    }
    finally
    {
      if (fis != null)
      {
        fis.close();
      }
    }
    nmProps.setProperty("KeyStores", "CustomIdentityAndCustomTrust");
    nmProps.setProperty("CustomIdentityAlias", pvtKeyAlias);
    nmProps.setProperty("CustomIdentityKeyStoreFileName", jksLoc);
    nmProps.setProperty("CustomIdentityKeyStorePassPhrase", new String(jksPwd));
    nmProps.setProperty("CustomIdentityPrivateKeyPassPhrase", new String(pvtKeyPwd));

    FileOutputStream fos = null;
    try
    {
      fos = new FileOutputStream(nodeMgrPropsLoc);
      nmProps.store(fos, "Updated by secure wls cmd");
    }
    finally
    {
      if (fos != null)
      {
        fos.close();
      }
    }
  }

  /**
   * Updates the node manager properties file cleaning following properties:
   * - KeyStores
   * - CustomIdentityAlias
   * - CustomIdentityKeyStoreFileName
   * - CustomIdentityKeyStorePassPhrase
   * - CustomIdentityPrivateKeyPassPhrase
   * - CustomTrustKeyStoreFileName
   * - CustomTrustKeyStorePassPhrase
   *
   * @param nodeMgrPropsLoc Location of NodeManager properties file.
   * @throws Exception
   */
  private static void updateNodeMgrPropsUseDemo(String nodeMgrPropsLoc)
    throws Exception
  {
    FileInputStream fis = null;
    Properties nmProps = new Properties();
    try
    {
      fis = new FileInputStream(nodeMgrPropsLoc);
      nmProps.load(fis);
    }
    finally
    {
      if (fis != null)
      {
        fis.close();
      }
    }
    nmProps.remove("KeyStores");
    nmProps.remove("CustomIdentityAlias");
    nmProps.remove("CustomIdentityKeyStoreFileName");
    nmProps.remove("CustomIdentityKeyStorePassPhrase");
    nmProps.remove("CustomIdentityPrivateKeyPassPhrase");
    nmProps.remove("CustomTrustKeyStoreFileName");
    nmProps.remove("CustomTrustKeyStorePassPhrase");
    FileOutputStream fos = null;
    try
    {
      fos = new FileOutputStream(nodeMgrPropsLoc);
      nmProps.store(fos, "Updated by secure wls cmd");
    }
    finally
    {
      if (fos != null)
      {
        fos.close();
      }
    }
  }

  /**
   *  This method imports trust certs from source keystore into destination keystore. 
   * 
   * @param srcJKSLoc
   * @param destJKSLoc
   * @param destJKSPwd
   * @throws IOException
   * @throws KeyStoreException
   * @throws NoSuchAlgorithmException
   * @throws CertificateException
   */
  public static void importTrustCerts(String srcJKSLoc, String destJKSLoc, char[] destJKSPwd)
  throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
  {
    if (srcJKSLoc == null || destJKSLoc == null)
    {
      throw new IOException("Both source & destination keystore locations need to be passed "
        + "to importTrustCerts");
    }
    File srcJKSFile = new File(srcJKSLoc);
    File destJKSFile = new File(destJKSLoc);
    if (!srcJKSFile.exists() || ! srcJKSFile.canRead())
    {
      throw new IOException("Source keystore " + srcJKSLoc + " should exist and be readable");
    }
    if (!destJKSFile.exists() || !destJKSFile.canWrite())
    {
      throw new IOException("Dest keystore " + destJKSLoc + " should exist and be writable");
    }
    s_log.info("Adding the trust certs present in " + srcJKSLoc + " to "
      + destJKSLoc);
    ArrayList<X509Certificate> trustedCertsInSrcJks = getTrustedCertsFromJKSX509(srcJKSLoc);
    ArrayList<X509Certificate> trustedCertsInDestJks = getTrustedCertsFromJKSX509(destJKSLoc);
    for (int i = 0; i < trustedCertsInSrcJks.size(); i++)
    {
      if (!trustedCertsInDestJks.contains(trustedCertsInSrcJks.get(i)))
      {
        byte[] certBytes = trustedCertsInSrcJks.get(i).getEncoded();
        String certBase64 = Utils.toBase64(certBytes, true);
        String randAlias = "trust" +
          Verifier.generateSeedStr().replaceAll("-", "");
        s_log.info("Adding following cert as trust cert to " + destJKSLoc + " :\n" + trustedCertsInSrcJks.get(i));
        addTrustCertToJks(destJKSLoc, destJKSPwd, certBase64, randAlias);
      }
      else
      {
        s_log.info("Following cert is already added as trust cert to " + destJKSLoc + " :\n "
          + trustedCertsInSrcJks.get(i));
      }
    }
  }

  /**
   * Converts PKCS12 Wallet into JKS
   *
   * @param walletLoc Wallet Location
   * @param jksLoc JKS Location
   * @param jksPwd JKS Password.
   */
  private static void convertWalletToJKS(String walletLoc, String jksLoc, char[] jksPwd) throws IOException
   {
     OracleWallet wallet = new OracleWallet();
     wallet.open(walletLoc, null);
     OracleWallet walletJKS = wallet.migratePKCS12toJKS(jksPwd, 0);
     walletJKS.saveAs(jksLoc);
   }

  private static String getPvtKeyAlias(String jksLoc, char[] jksPwd)
    throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException
  {
    String retAlias = null;
    FileInputStream fis = null;
    try
    {
      KeyStore ks = KeyStore.getInstance(KEYSTORE_TYPE_JKS.toUpperCase());
      fis = new FileInputStream(jksLoc);
      ks.load(fis, jksPwd);
      // Pick the last key entry alias found in the keystore
      Enumeration<String> aliases = ks.aliases();
      while(aliases.hasMoreElements())
      {
        String alias = aliases.nextElement();
        if (ks.isKeyEntry(alias))
        {
          retAlias = alias;
        }
      }
    }
    finally
    {
      if (fis != null)
      {
        try
        {
          fis.close();
        }
        catch(Exception e)
        {
          // Ignore
        }
      }
    }
    return retAlias;
  }

  private static final String getDomainConfigXmlLoc(String domainHome)
  {
    return domainHome + File.separator + "config" +
      File.separator + "config.xml";
  }

  /**
   * Stores WLS Cert information in repos. This calls a PL/SQL procedure in
   * repos.
   *
   * @param reposConn Repos connection.
   * @param keyStoreType Keystore type configured for the server.
   * @param serverName WLS Server Name.
   * @param idJksLoc Identity JKS Location.
   * @param idJksPwd Identity JKS Password.
   * @param idJksPvtKeyAlias Identity JKS Private Key Alias.
   * @param idJksPvtKeyPwd Identity JKS Private Key Password.
   * @param trustJksLoc Trust JKS Location.
   * @throws SQLException
   */
  private static boolean saveWlsCertInfo
  (
    Connection reposConn,
    String keyStoreType,
    String serverName,
    String idJksLoc,
    char[] idJksPwd,
    String idJksPvtKeyAlias,
    char[] idJksPvtKeyPwd,
    String trustJksLoc
  )
    throws CertificateEncodingException, CertificateException, FileNotFoundException, IOException, NoSuchAlgorithmException, KeyStoreException, SQLException
  {
    OracleCallableStatement stmt = null;
    boolean status = false;
    OutputStream idJksBlobOutStream = null;
    FileInputStream fisIdJks = null;
    OutputStream trustJksBlobOutStream = null;
    FileInputStream fisTrustJks = null;
    if ((reposConn != null) &&
        (keyStoreType != null && !keyStoreType.equals("")) &&
        (serverName != null && !serverName.equals("")) &&
        (idJksLoc != null && !idJksLoc.equals("")) &&
        (idJksPwd != null && idJksPwd.length != 0) &&
        (idJksPvtKeyAlias != null && !idJksPvtKeyAlias.equals("")) &&
        (idJksPvtKeyPwd != null && idJksPvtKeyPwd.length != 0) &&
        (trustJksLoc != null && !trustJksLoc.equals("")))
    {
      File idJksFile = new File(idJksLoc);
      if (!idJksFile.exists())
      {
        throw new FileNotFoundException("Identity KeyStore " + idJksLoc + " does not exist");
      }
      File trustJksFile = new File(trustJksLoc);
      if (!trustJksFile.exists())
      {
        throw new FileNotFoundException("Trust KeyStore " + trustJksLoc + " does not exist");
      }

      // Extract data for saving to repository.
      try
      {
        KeyStore idKeyStore = KeyStore.getInstance(KEYSTORE_TYPE_JKS.toUpperCase());
        fisIdJks = new FileInputStream(idJksLoc);
        idKeyStore.load(fisIdJks, idJksPwd);
        fisIdJks.close();

        KeyStore trustKeyStore = KeyStore.getInstance(KEYSTORE_TYPE_JKS.toUpperCase());
        fisTrustJks = new FileInputStream(trustJksLoc);
        trustKeyStore.load(fisTrustJks, null);
        fisTrustJks.close();

        // 1) Ensure that alias passed exists
        if (!idKeyStore.containsAlias(idJksPvtKeyAlias))
        {
          throw new IOException("Keystore "+ idJksLoc + " does not contain alias " + idJksPvtKeyAlias);
        }
        // 2) Ensure that alias points to a private key entry
        if (!idKeyStore.entryInstanceOf(idJksPvtKeyAlias, KeyStore.PrivateKeyEntry.class))
        {
          throw new IOException("Alias " + idJksPvtKeyAlias + " is not a Private Key Entry in " + idJksLoc);
        }

        // Ensure that user cert exists
        Certificate userCert = idKeyStore.getCertificate(idJksPvtKeyAlias);
        byte[] userCertBytes = userCert.getEncoded();
        X509 userCertX509 = new X509(userCertBytes);
        String subjectDN = userCertX509.getSubjectDN().toString();
        String issuerDN = userCertX509.getIssuerDN().toString();
        Date validFrom = userCertX509.getNotBefore();
        Date validTill = userCertX509.getNotAfter();
        String signAlg = userCertX509.getSigAlgName();
        String serialNum = userCertX509.getSerialNumber().toString();
        int keyStrength = ((RSAPublicKey)userCertX509.getPublicKey()).getModulus().bitLength();

        // Now call PLSQL procedure in repos to store it in repos.
        stmt = (OracleCallableStatement)reposConn.prepareCall(SecureWLSCmd.SQL_SAVE_WLS_CERT_INFO);
        stmt.clearParameters();
        stmt.setString(1, serverName);
        stmt.setString(2, subjectDN);
        stmt.setString(3, issuerDN);
        stmt.setString(4, EmctlUtil.convertToString(validFrom));
        stmt.setString(5, EmctlUtil.convertToString(validTill));
        stmt.setString(6, signAlg);
        stmt.setInt(7, keyStrength);
        stmt.setString(8, serialNum);
        stmt.setString(9, keyStoreType);
        stmt.setString(10, idJksLoc);
        stmt.registerOutParameter(11, OracleTypes.BLOB);
        stmt.setString(12, new String(idJksPwd));
        stmt.setString(13, idJksPvtKeyAlias);
        stmt.setString(14, new String(idJksPvtKeyPwd));
        stmt.setString(15, trustJksLoc);
        stmt.registerOutParameter(16, OracleTypes.BLOB);
        stmt.execute();

        BLOB jksBlob = (BLOB)stmt.getBLOB(11);
        idJksBlobOutStream = jksBlob.getBinaryOutputStream();
        fisIdJks = new FileInputStream(idJksLoc);
        int i;
        for (i = fisIdJks.read(); i != -1; i = fisIdJks.read())
        { 
          idJksBlobOutStream.write(i);
        }
        
        BLOB trustJksBlob = (BLOB)stmt.getBLOB(16);
        trustJksBlobOutStream = trustJksBlob.getBinaryOutputStream();
        fisTrustJks = new FileInputStream(trustJksLoc);
        for (i = fisTrustJks.read(); i != -1; i = fisTrustJks.read())
        {
          trustJksBlobOutStream.write(i);
        }
        status = true;
      }
      finally
      {
        s_log.info("Completed storing WLS cert info of " + serverName + " "
            + "in repos with status=" + status);
        JDBCUtil.close(stmt);
        if (fisIdJks != null)
        {
          try
          {
            fisIdJks.close();
          }
          catch(IOException ioe)
          {

          }
        }
        if (fisTrustJks != null)
        {
          try
          {
            fisTrustJks.close();
          }
          catch(IOException ioe)
          {

          }
        }
        if (idJksBlobOutStream != null)
        {
          try
          {
            idJksBlobOutStream.close();
          }
          catch(IOException ioe)
          {

          }
        }
        if (trustJksBlobOutStream != null)
        {
          try
          {
            trustJksBlobOutStream.close();
          }
          catch(IOException ioe)
          {

          }
        }
      }
    }
    else
    {
      throw new IOException("Invalid arguments passed to SecureWLSCmd.saveWlsCertInfo");
    }
    return status;
  }

  /**
   * Stores the demo cert information of the given WLS server in repos.
   * 
   * @param reposConn Repos connection.
   * @param instanceHome Instance Home.
   * @param serverName WLS Server Name.
   * @return WLS demo cert storage successful.
   * @throws java.lang.Exception
   */
  public static boolean saveDemoCertForWls(Connection reposConn,
    String instanceHome, String serverName) throws Exception
  {
    String demoIdentityJKSLoc = getDemoIdentityJKSLoc(instanceHome);
    String demoTrustJKSLoc = getDemoTrustJKSLoc(instanceHome);
    return saveWlsCertInfo(reposConn, DEMO_IDENTITY_AND_TRUST, serverName, demoIdentityJKSLoc,
      DEMO_ID_JKS_PWD.toCharArray(), DEMO_ID_PVTKEY_ALIAS, DEMO_ID_JKS_PWD.toCharArray(), demoTrustJKSLoc);
  }
}
