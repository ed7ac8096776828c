/*
 * Locks or unlocks the Enterprise Manager OMS console and agent upload, so that they can be
 * reached only over HTTPS, or over HTTP too. main sets up logging, parses the command line with
 * getValidArgs and hands the context to processLockOMS. That method checks the homes and OHS conf
 * directories and confirms the OMS is secured. It then edits the SSL and httpd conf files through
 * SecureOMSCmds and setDenyValue, toggles the managed servers' HTTP listen ports and regenerates
 * the mod_wl_ohs conf. Last, it records the lock state as repository properties and rewrites the
 * weblogic.xml cookie settings through updateWebLogicXml. The repository connection is shared
 * across these steps: a success audit and commit end the run, and any other outcome leads to a
 * rollback and a failure audit in the finally block.
 */
package oracle.sysman.emctl.secure.oms;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.common.omsproperties.OMSPropertyUtil;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.secure.bip.SecureBIP;
import oracle.sysman.emctl.secure.util.OHSConfigUtil;
import oracle.sysman.emctl.secure.util.SecureUtil;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.omsca.framework.CAConstants;
import oracle.sysman.util.crypt.Verifier;
import oracle.sysman.util.jdbc.JDBCUtil;

public class LockOMSCmds
{
  private static final Logger s_log = Logger.getLogger("emctl.secure.oms.LockOMSCmds");


  // Valid Args
  public static final String LOCK = "lock";
  public static final String UNLOCK = "unlock";
  public static final String CONSOLE = "console";
  public static final String UPLOAD = "upload";
  /**
   * SSL_START and SSL_END bracket the SSL region that setDenyValue and isOMSSecured look for;
   * matching is case-insensitive and may occur anywhere on a line.
   */
  public static final String SSL_START = "<IfModule ossl_module>";
  public static final String SSL_END = "</IfModule>";
  public static final String LOCATION_START = "<Location";
  public static final String LOCATION_END = "</Location>";
  public static final String UPLOAD_LOC = "/empbs/upload";
  public static final String JOBRECV_LOC = "/empbs/jobrecv";
  /**
   * The trailing '>' lets "/em>" match "<Location /em>" but not "<Location /empbs/upload>",
   * because the second line has no "/em>" substring.
   */
  public static final String CONSOLE_LOC = "/em>";
  public static final String AGTDNLD_LOC = "/agent_download";
  public static final String XMLPSERVER_LOC = "/xmlpserver";
  /**
   * ALLOW_FROM_ALL is the default search text. Because "#Require all granted" contains it, locking
   * an already-locked line rewrites it to the same text, and unlocking finds the commented form
   * and uncomments it.
   */
  private static final String ALLOW_FROM_ALL = "Require all granted";
  private static final String LOCK_STR = "#Require all granted";
  private static final String UNLOCK_STR = "Require all granted";

  // Exit Codes
  public static final int SUCCESS = 0;
  /**
   * Exit codes returned by processLockOMS and passed to System.exit: 0 success, 2 when the OMS is
   * not secured, 3 for any other failure, 4 for bad command-line input.
   */
  private static final int OMS_UNSECURE = 2;
  public static final int FAILURE = 3;
  private static final int INVALID_INPUT = 4;

  // Important Strings
  private static final String FALSE = "false";
  private static final String OMS_NOT_SECURE_MSG = "OMS is not Secure. Use \"emctl secure oms\" before attempting to lock/unlock.";
  private static final String CONSOLE_LOCKED_MSG = "OMS Console is locked. Access the console over HTTPS ports.";
  private static final String BIP_LOCKED_MSG = "BI Publisher is locked. Access BI Publisher over HTTPS ports.";
  private static final String UPLOAD_LOCKED_MSG = "Agent Upload is locked. Agents must be secure and upload over HTTPS port.";
  private static final String CONSOLE_UNLOCKED_MSG = "OMS Console is unlocked. HTTP ports too can be used to access console.";
  private static final String BIP_UNLOCKED_MSG = "BI Publisher is unlocked. HTTP ports too can be used to access BI Publisher.";
  private static final String UPLOAD_UNLOCKED_MSG = "Agent Upload is unlocked. Unsecure Agents may upload over HTTP.";

  // Error messages
  static final String UPDATE_WEBLOGIC_XML_FAILED = "Failed to update weblogic.xml";
  private static final String RESTART_OMS_MSG = "Restart OMS.";
  public static final String INVALID_INPUT_TO_ADDLOC = "Invalid input to add locations";

  // Security AuditOperation
  private static final String SECURE_LOCK_AUDIT_OP = "SECURITY_COMM_SECURE_LOCK";

  /**
   * Main method. EM Control application main method
   * 
   * @param args The current arguments
   */
  public static void main(final String[] args)
  {
    // Declared outside the try so the generic catch can word its message as lock or unlock; if the
    // exception comes before the flag is read, the message says "unlock".
    boolean isLockCmdToRun = false;
    // Starts as FAILURE so that any exception other than CommandContextException exits with 3.
    int exitCode = FAILURE;
    final String ih = System.getProperty("INSTANCE_HOME");
    // The log location is computed before the try, so a failure here escapes main without the
    // exit-code handling.
    final String logLoc = SecureOMSCmds.getSysmanLogLoc(ih);

    try
    {
      final String oh = System.getProperty("ORACLE_HOME");
      boolean debugMode = false;
      final String debug = System.getProperty("debug");
      if ((debug != null) && (debug.equalsIgnoreCase("true")))
      {
        debugMode = true;
      }

      final File logDir = (new File(logLoc)).getParentFile();
      // The log directory is created before initLogging opens the log file inside it.
      logDir.mkdirs();
      EmctlUtil.initLogging(logLoc, debugMode);

      final ArrayList<CommandArgument> validArgs = getValidArgs();
      // Parsing against the argument list throws CommandContextException for unknown or missing
      // arguments, which becomes exit code 4.
      final CommandContext cmdCtxt = CommandContext.processArguments(validArgs,
                                                                                      args);
      isLockCmdToRun = cmdCtxt.getBooleanParameter(LOCK);
      // The homes come from system properties but are passed through the context, because
      // processLockOMS reads them only from there.
      cmdCtxt.setEnvParameter("ORACLE_HOME", oh);
      cmdCtxt.setEnvParameter("INSTANCE_HOME", ih);
      exitCode = processLockOMS(cmdCtxt);
    }
    catch (final CommandContextException cce)
    {
      s_log.severe("Invalid input: " + cce.getMessage(), cce);
      System.out.println(cce.getMessage());
      exitCode = INVALID_INPUT;
    }
    catch (Exception e)
    {
      if (isLockCmdToRun)
      {
        s_log.severe("Failed to lock: ", e);
        System.out.println("Failed to lock. Check the log " + logLoc);
      }
      else
      {
        s_log.severe("Failed to unlock: ", e);
        System.out.println("Failed to unlock. Check the log " + logLoc);
      }
    }
    // Reached on every handled path, so the JVM always ends with the computed code.
    System.exit(exitCode);
  }

  /**
   * Procedure
   * <ol>
   * <li>Process the arguments</li>
   * <li>Ensure ORACLE_HOME is set</li>
   * <li>Ensure INSTANCE_HOME is set</li>
   * <li>Ensure OMS is secure</li>
   * <li>Add location directives to protect the web console and\or Upload from unsecure agents.</li>
   * <li>Ensure BIP also gets locked/unlocked</li>
   * <li>Add cookie to weblogic.xml</li>
   * <li>Disable/Enable the HTTP listen port of managed server</li>
   * <li>Generate mod_wl_ohs.conf with appropriate cookie and console value</li>
   * <li>Ask for an OMS restart</li>
   * </ol>
   * 
   * @param cmdCtxt The command Context for the current OMS
   * @return exitCode of the process
   */
  public static int processLockOMS(final CommandContext cmdCtxt) throws Exception
  {
    // Null until the repository connection opens, so the finally block skips rollback and audit
    // for failures that happen earlier.
    OracleConnection reposConn = null;
    // The finally block treats every value other than SUCCESS as failure, including OMS_UNSECURE.
    // That path therefore also rolls back and writes a failure audit.
    int exitCode = FAILURE;

    // These flags live outside the try so the finally block can choose the failure audit text.
    boolean isLockCmdToRun = false;
    boolean isUnlockCmdToRun = false;
    boolean consoleSpecified = false;
    boolean uploadSpecified = false;

    try
    {
      final String lockTgt = "OMS";

      final ArrayList<CommandArgument> validArgs = getValidArgs();
      // The context is checked again against the same argument list, so callers other than main
      // get the same validation.
      cmdCtxt.validateAndSetDfltVals(validArgs);

      final String oh = cmdCtxt.getEnvParameter("ORACLE_HOME");
      if ((oh == null) || (oh.equals("")))
      {
        throw new CommandContextException("Missing value of property ORACLE_HOME");
      }
      final File fileOH = new File(oh);
      if ((!fileOH.exists()) || (!fileOH.isDirectory()))
      {
        throw new CommandContextException("ORACLE_HOME directory doesn't exist");
      }
      final String ih = cmdCtxt.getEnvParameter("INSTANCE_HOME");
      if ((ih == null) || (ih.equals("")))
      {
        throw new CommandContextException("Missing value of property INSTANCE_HOME");
      }
      final File fileIH = new File(ih);
      // INSTANCE_HOME must exist, be a directory and be writable; all three checks raise the same
      // exception.
      if ((!fileIH.exists()) || (!fileIH.isDirectory()) || (!fileIH.canWrite()))
      {
        throw new CommandContextException("INSTANCE_HOME directory doesn't exist");
      }

      final Properties emgcProps = EmctlUtil.getProperties(ih);
      emgcProps.getProperty("OHS_COMP_NAME");
      final String msHostName = emgcProps.getProperty("EM_INSTANCE_HOST");
      final String msHTTPPortStr = emgcProps.getProperty("MSPORT");
      final String msHTTPSPortStr = emgcProps.getProperty("MS_HTTPS_PORT");
      final String domainName = emgcProps.getProperty("EM_DOMAIN_NAME");
      final String isAdminHostStr = emgcProps.getProperty("IS_ADMIN_HOST");
      // parseBoolean yields false for a missing or non-"true" value, so such a host is treated as
      // non-admin and the staging dir is neither checked nor edited.
      final boolean isAdminHost = Boolean.parseBoolean(isAdminHostStr);
      final String webLogicXmlLoc = getWebLogicXmlLoc(oh, domainName);

      // A missing or non-numeric port throws NumberFormatException before the connection opens.
      // main then reports a generic failure with exit code 3, and no audit is written.
      final int msHTTPPort = Integer.parseInt(msHTTPPortStr);
      final int msHTTPSPort = Integer.parseInt(msHTTPSPortStr);

      final String ohsConfStagingDir = EmctlUtil.getOHSConfStagingDir(ih);
      final String ohsConfRuntimeDir = EmctlUtil.getOHSConfRuntimeDir(ih);
      // Only an admin host edits the staging copies, so only there must the staging dir be valid;
      // the runtime dir is required on every host.
      if (isAdminHost)
      {
        if ((ohsConfStagingDir == null) || (ohsConfStagingDir.equals("")))
        {
          throw new CommandContextException("OHS conf staging dir is not set");
        }
        final File ohsConfStagingDirTmp = new File(ohsConfStagingDir);
        if ((!ohsConfStagingDirTmp.exists()) || (!ohsConfStagingDirTmp.isDirectory())
            || (!ohsConfStagingDirTmp.canWrite()))
        {
          throw new CommandContextException("Invalid OHS conf staging dir");
        }
      }
      if ((ohsConfRuntimeDir == null) || (ohsConfRuntimeDir.equals("")))
      {
        throw new CommandContextException("OHS conf runtime dir is not set");
      }
      final File ohsConfRuntimeDirTmp = new File(ohsConfRuntimeDir);
      if ((!ohsConfRuntimeDirTmp.exists()) || (!ohsConfRuntimeDirTmp.isDirectory())
          || (!ohsConfRuntimeDirTmp.canWrite()))
      {
        throw new CommandContextException("Invalid OHS conf runtime dir");
      }

      final String serverName = SecureOMSCmds.getOMSServerName(oh);

      s_log.info("OMS Server Name: " + serverName);
      isLockCmdToRun = cmdCtxt.getBooleanParameter(LOCK);
      isUnlockCmdToRun = cmdCtxt.getBooleanParameter(UNLOCK);
      // Exactly one of lock or unlock must be given. This plain Exception reaches main's generic
      // handler, so both-or-neither exits with 3, not 4.
      if (((isLockCmdToRun) && (isUnlockCmdToRun)) || ((!isLockCmdToRun) && (!isUnlockCmdToRun)))
      {
        throw new Exception("Either lock or unlock needs to be specified");
      }
      consoleSpecified = cmdCtxt.getBooleanParameter(CONSOLE);
      uploadSpecified = cmdCtxt.getBooleanParameter(UPLOAD);

      // Giving neither target means both are acted on; after this line at least one flag is always
      // true.
      if ((!consoleSpecified) && (!uploadSpecified))
      {
        consoleSpecified = true;
        uploadSpecified = true;
      }

      // Non-admin hosts restore the runtime OHS conf files before any edit; admin hosts skip this
      // and edit both the staging and runtime copies.
      if (!isAdminHost)
      {
        //restore only the httpd stuff
        OHSConfigUtil.restoreOhsConfFiles(ohsConfRuntimeDir);
      }
      // The staging paths are built even on non-admin hosts, but they are only used inside the
      // isAdminHost branches.
      final String httpdEMConfStagingLoc = OHSConfigUtil.getHttpdEmConfLoc(ohsConfStagingDir);
      final String httpdEMConfRuntimeLoc = OHSConfigUtil.getHttpdEmConfLoc(ohsConfRuntimeDir);

      final String sslConfStagingLoc = OHSConfigUtil.getSSLConfLoc(ohsConfStagingDir);
      final String sslConfRuntimeLoc = OHSConfigUtil.getSSLConfLoc(ohsConfRuntimeDir);

      // The secure check reads only the runtime httpd EM conf.
      final boolean isSecure = isOMSSecured(httpdEMConfRuntimeLoc);

      // The connection opens and the SLB properties load before the secure result is acted on, so
      // an unsecured OMS still reaches the finally block with a live connection.
      Password reposPwd = cmdCtxt.getSensitiveParam("sysman_pwd");
      reposConn = EmctlUtil.getReposConn(ih, reposPwd.getPassword());
      final ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();

      // SecureBIP must load its SLB host state here, before the later BIP calls in either branch.
      final SecureBIP secureBIP = SecureBIP.instance(ih, oh, reposConn, isAdminHost);
      secureBIP.getSLBOMSProperties(mpi);
      secureBIP.setSLBHostFromRepos(mpi, msHostName);

      // No file or property is changed in this case; exit code 2 leads to rollback and a failure
      // audit in the finally block.
      if (!isSecure)
      {
        System.out.println(OMS_NOT_SECURE_MSG);
        s_log.info(OMS_NOT_SECURE_MSG);
        exitCode = OMS_UNSECURE;
      }
      else
      {

        // First pass: whatever targets were chosen, the console and agent-download locations are
        // added to the SSL conf if they are missing.
        String[] locations = new String[2];
        String[] locDirectives = new String[2];

        locations[0] = CONSOLE_LOC;
        locations[1] = AGTDNLD_LOC;

        locDirectives[0] = SecureOMSCmds.getConsoleLocDirective();
        locDirectives[1] = SecureOMSCmds.getAgtDnldLocDirective();

        if (isAdminHost)
        {
          SecureOMSCmds.addLocations(sslConfStagingLoc, locations, locDirectives, null);
        }
        SecureOMSCmds.addLocations(sslConfRuntimeLoc, locations, locDirectives, null);

        secureBIP.addBIPLocations();

        // Second pass: the arrays are sized to the chosen targets. For example, console only gives
        // ["/em>"], and both gives ["/em>", "/empbs/upload"].
        int arraySize = 0;
        if (consoleSpecified) arraySize++;
        if (uploadSpecified) arraySize++;

        locations = new String[arraySize];
        locDirectives = new String[arraySize];

        int i = 0;
        if (consoleSpecified)
        {
          locations[i] = CONSOLE_LOC;
          locDirectives[i] = SecureOMSCmds.getConsoleLocDirective();
          i++;
        }
        if (uploadSpecified)
        {
          locations[i] = UPLOAD_LOC;
          // Upload is paired with the agent-download directive. The directives are only inserted
          // when setDenyValue finds the location missing from the SSL block.
          locDirectives[i] = SecureOMSCmds.getAgtDnldLocDirective();
          i++;
        }

        // A new cookie name is built on every run, for lock and unlock alike; the value actually
        // used below is whatever setCookieVal returns.
        final String randCookieStr = "ORA_SMP_EM_AUTH_" + Verifier.generateSeedStr();
        final String cookieVal = SecureOMSCmds.setCookieVal(reposConn, randCookieStr);

        if(isLockCmdToRun)
        {   
          if (isAdminHost)
          {
            // With LOCK_STR, the matching Require lines in the non-SSL Location blocks for the
            // chosen paths become commented out, and any chosen location missing from the SSL
            // block is inserted.
            setDenyValue(httpdEMConfStagingLoc, locations, LOCK_STR, locDirectives);
          }
          setDenyValue(httpdEMConfRuntimeLoc, locations, LOCK_STR, locDirectives);

          // Only a console lock turns off the HTTP listen ports: the OMS managed server's, then
          // the BI Publisher server's when BIP is configured.
          if (consoleSpecified)
          {
            s_log.info("Disabling the HTTP listen port of Managed Server");
            String emMSName = SecureOMSCmds.getOMSServerName(oh);
            SecureOMSCmds.enableMSHTTPListenPort(emMSName, ih, false);

            secureBIP.denyHttpConf(true);
            if (secureBIP.getBIPConfigured())
            {
              SecureOMSCmds.enableMSHTTPListenPort(secureBIP.getMsName(), ih, false);
            }

            s_log.info("Done disabling the HTTP listen port of Managed Server");

            if (isAdminHost)
            {
              // Lock passes 0 for the OMS and BIP HTTP ports and the real HTTPS ports. The unlock
              // branch mirrors this, with the HTTP ports set and 0 for HTTPS.
              SecureOMSCmds.generateModWlOhsConf(oh, ohsConfStagingDir, msHostName, 0, msHTTPSPort,
                                                 0, secureBIP.getWLSHttpsPort(), cookieVal,
                                                 secureBIP.getBIPConfigured());
            }

            SecureOMSCmds
                        .generateModWlOhsConf(oh, ohsConfRuntimeDir, msHostName, 0, msHTTPSPort,
                                              0, secureBIP.getWLSHttpsPort(), cookieVal,
                                              secureBIP.getBIPConfigured());

            // The property is scoped by the OMS id from getPropOmsID. It takes effect only at the
            // commit at the end, and the finally block rolls it back on failure.
            mpi.setProperty(reposConn, "oracle.sysman.secure.comm.EMConsoleLocked", Boolean.toString(true),
                            OMSPropertyUtil.getPropOmsID("oracle.sysman.secure.comm.EMConsoleLocked", ih,
                                                         reposConn));
            System.out.println(CONSOLE_LOCKED_MSG);
            s_log.info(CONSOLE_LOCKED_MSG);

            if (secureBIP.getBIPConfigured())
            {
              System.out.println(BIP_LOCKED_MSG);
            }
          }

          if (uploadSpecified)
          {
            mpi.setProperty(reposConn, "oracle.sysman.secure.comm.UploadLocked", Boolean.toString(true),
                            OMSPropertyUtil.getPropOmsID("oracle.sysman.secure.comm.UploadLocked", ih, reposConn));
            System.out.println(UPLOAD_LOCKED_MSG);
            s_log.info(UPLOAD_LOCKED_MSG);
          }
          
          // Conf backups are taken only after every conf edit in this run, so they hold the new
          // lock state.
          OHSConfigUtil.addPlugInURLs(ih);
          
          if (isAdminHost)
          {
            OHSConfigUtil.backupOhsConfFiles(ohsConfStagingDir);
          }
          OHSConfigUtil.backupOhsConfFiles(ohsConfRuntimeDir);

          // The cookie is marked secure only when, after this run, both console and upload are
          // locked. For example, locking the console alone while UploadLocked is "true" gives
          // true; when that property is null it gives false.
          boolean secureCookie = false;
          if((uploadSpecified) && (consoleSpecified))
          {
            secureCookie = true;
          }else if((!uploadSpecified) && (consoleSpecified))  
          {
            //decide on the basis of Upload locked or not
            String lockUploadValInRepos = mpi.getProperty(reposConn, ih, "oracle.sysman.secure.comm.UploadLocked");
            s_log.info("Upload lock status present in repos:  "+ lockUploadValInRepos);
            
            // A missing property is treated as not locked.
            if(lockUploadValInRepos == null)
            {
              lockUploadValInRepos = "";
            }
            final boolean lockUpload = Boolean.parseBoolean(lockUploadValInRepos);
            if(lockUpload)
            {
              secureCookie = true;
            }
          }else if ((uploadSpecified) && (!consoleSpecified))
          {
            //decide on the basis of Console locked or not
            String lockConsoleValInRepos = mpi.getProperty(reposConn, ih,
                                                           "oracle.sysman.secure.comm.EMConsoleLocked");
            s_log.info("Console lock status present in repos:  "+ lockConsoleValInRepos);
            
            if(lockConsoleValInRepos == null)
            {
              lockConsoleValInRepos = "";
            }
            final boolean lockConsole = Boolean.parseBoolean(lockConsoleValInRepos);
            if(lockConsole)
            {
              secureCookie = true;
            }
          }

          // Both weblogic.xml and its ".core" copy must be updated; an exception here leaves
          // exitCode at FAILURE, so the finally block rolls back.
          boolean updateWebLogicXmlStatus = updateWebLogicXml(webLogicXmlLoc, secureCookie,
                                                              cookieVal);
          if (!updateWebLogicXmlStatus)
          {
            throw new Exception(UPDATE_WEBLOGIC_XML_FAILED);
          }
          // also update the weblogic.xml copy with the .core suffix
          updateWebLogicXmlStatus = updateWebLogicXml(webLogicXmlLoc + ".core", secureCookie, cookieVal);
          if (!updateWebLogicXmlStatus)
          {
            throw new Exception(UPDATE_WEBLOGIC_XML_FAILED);
          }

          System.out.println(RESTART_OMS_MSG);
        }
        else if (isUnlockCmdToRun)
        {
          // No directives are passed, so unlocking never adds locations; it only rewrites the
          // matching Require lines.
          if (isAdminHost)
          {
            setDenyValue(httpdEMConfStagingLoc, locations, UNLOCK_STR);
          }

          // With UNLOCK_STR, lines containing "Require all granted", including the commented form,
          // become the plain uncommented directive.
          setDenyValue(httpdEMConfRuntimeLoc, locations, UNLOCK_STR);

          if (consoleSpecified)
          {
            s_log.info("Enabling the HTTP listen port of Managed Server");
            final String emMSName = SecureOMSCmds.getOMSServerName(oh);
            // Re-enables the OMS managed server's HTTP listen port, then the BIP one below if
            // configured, reversing the lock branch.
            SecureOMSCmds.enableMSHTTPListenPort(emMSName, ih, true);

            secureBIP.denyHttpConf(false);

            if (secureBIP.getBIPConfigured())
            {
              s_log.info("Enabling the HTTP listen port of the BI Publisher managed server named '"
                         + secureBIP.getMsName() + "'");
              SecureOMSCmds.enableMSHTTPListenPort(secureBIP.getMsName(), ih, true);
            }
            s_log.info("Done enabling the HTTP listen port of Managed Server");

            if (isAdminHost)
            {
              SecureOMSCmds.generateModWlOhsConf(oh, ohsConfStagingDir, msHostName, msHTTPPort, 0,
                                                 secureBIP.getWLSHttpPort(), 0, cookieVal,
                                                 secureBIP.getBIPConfigured());
            }

            SecureOMSCmds
                        .generateModWlOhsConf(oh, ohsConfRuntimeDir, msHostName, msHTTPPort, 0,
                                              secureBIP.getWLSHttpPort(), 0, cookieVal,
                                              secureBIP.getBIPConfigured());

            // Records the console as unlocked under the same OMS-scoped property that the lock
            // branch set to true.
            mpi.setProperty(reposConn, "oracle.sysman.secure.comm.EMConsoleLocked", Boolean.toString(false),
                            OMSPropertyUtil.getPropOmsID("oracle.sysman.secure.comm.EMConsoleLocked", ih,
                                                         reposConn));
            System.out.println(CONSOLE_UNLOCKED_MSG);
            s_log.info(CONSOLE_UNLOCKED_MSG);

            if (secureBIP.getBIPConfigured())
            {
              System.out.println(BIP_UNLOCKED_MSG);
            }
          }

          if (uploadSpecified)
          {
            mpi.setProperty(reposConn, "oracle.sysman.secure.comm.UploadLocked", Boolean.toString(false),
                            OMSPropertyUtil.getPropOmsID("oracle.sysman.secure.comm.UploadLocked", ih, reposConn));
            System.out.println(UPLOAD_UNLOCKED_MSG);
            s_log.info(UPLOAD_UNLOCKED_MSG);
          }
          
          OHSConfigUtil.addPlugInURLs(ih);
          
          if (isAdminHost)
          {
            OHSConfigUtil.backupOhsConfFiles(ohsConfStagingDir);
          }
          OHSConfigUtil.backupOhsConfFiles(ohsConfRuntimeDir);

          // Unlock always sets cookie-secure to false and url-rewriting to true, whatever the
          // other target's lock state.
          boolean updateWebLogicXmlStatus = updateWebLogicXml(webLogicXmlLoc, false, cookieVal);
          if (!updateWebLogicXmlStatus)
          {
            throw new Exception(UPDATE_WEBLOGIC_XML_FAILED);
          }
          
          updateWebLogicXmlStatus = updateWebLogicXml(webLogicXmlLoc + ".core", false, cookieVal);
          if (!updateWebLogicXmlStatus)
          {
            throw new Exception(UPDATE_WEBLOGIC_XML_FAILED);
          }
          
          System.out.println(RESTART_OMS_MSG);
        }
        AuditRecord ar = new AuditRecord(SECURE_LOCK_AUDIT_OP,
                                         "SUCCESS");

        String msg = "";
        if (isLockCmdToRun)
        {
          if (consoleSpecified && uploadSpecified)
          {
            msg = "OMS Console and Agent Upload locked successfully";
          }
          else if (consoleSpecified && !uploadSpecified)
          {
            msg = "OMS Console locked successfully";
          }
          else
          {
            msg = "Agent Upload locked successfully";
          }
        }
        else if (isUnlockCmdToRun)
        {
          if (consoleSpecified && uploadSpecified)
          {
            msg = "OMS Console and Agent Upload unlocked successfully";
          }
          else if (consoleSpecified && !uploadSpecified)
          {
            msg = "OMS Console unlocked uccessfully";
          }
          else
          {
            msg = "Agent Upload unlocked successfully";
          }
        }

        ar.setOperationMessage(msg);
        // The audit record and the property writes are committed together; the failure path passes
        // true as the last argument instead of false.
        EmctlUtil.auditLog(reposConn, ar, false);
        reposConn.commit();
        // SUCCESS is set only after the commit, so a failing commit still triggers the rollback
        // below.
        exitCode = SUCCESS;
      }
    }
    finally
    {
      // Only the repository transaction is rolled back here; conf and weblogic.xml files already
      // written stay as they are.
      if ((exitCode != SUCCESS) && (reposConn != null))
      {
        JDBCUtil.forceTransactionRollback(reposConn);

        String msg = "";
        final AuditRecord ar = new AuditRecord(SECURE_LOCK_AUDIT_OP,
                                               "FAILURE");

        // If the failure happened before the lock flags were read, both are false, the message
        // stays empty and the audit text carries only the exit code.
        if (isLockCmdToRun)
        {
          if (consoleSpecified && uploadSpecified)
          {
            msg = "Locking OMS Console and Agent Upload failed";
          }
          else if (consoleSpecified && !uploadSpecified)
          {
            msg = "Locking OMS Console failed";
          }
          else
          {
            msg = "Locking Agent Upload failed";
          }
        }
        else if (isUnlockCmdToRun)
        {
          if (consoleSpecified && uploadSpecified)
          {
            msg = "Unlocking OMS Console and Agent Upload failed";
          }
          else if (consoleSpecified && !uploadSpecified)
          {
            msg = "Unlocking OMS Console failed";
          }
          else
          {
            msg = "Unlocking Agent Upload failed";
          }
        }

        ar.setOperationMessage(msg + "Exit Code = " + exitCode);
        EmctlUtil.auditLog(reposConn, ar, true);
      }
      // Runs on every path, so the connection is released whether or not the run succeeded.
      JDBCUtil.close(reposConn);
    }
    return exitCode;
  }

  /**
   * Function to check if the oms is secure or not
   * 
   * @param httpdEmConfLoc The location of the httpd em conf file
   * @return true if the OMS is secure, false otherwise
   */
  private static boolean isOMSSecured(final String httpdEmConfLoc) throws IOException
  {
    // Any single uncommented line that contains the SSL module opener makes the result true; the
    // whole file is still read.
    boolean isSecure = false;
    BufferedReader br = null;
    try
    {
      final FileReader fr = new FileReader(httpdEmConfLoc);
      br = new BufferedReader(fr);
      String line = null;
      while ((line = br.readLine()) != null)
      {
        String trimmedLine = line.trim();
        // The '#' test uses the trimmed line, so indented comments are skipped too. A missing file
        // throws FileNotFoundException to the caller.
        if ((trimmedLine.indexOf("#") != 0) && (indexOfIgnoreCase(line, SSL_START) != -1))
          isSecure = true;
      }
    }
    finally
    {
      if (br != null)
      {
        br.close();
      }
    }
    return isSecure;
  }

  /**
   * Puts the Require value to the passed arguments
   * 
   * @param confFileName The Configuration file name
   * @param locations The location directives to scan and update
   * @param denyValue The denyvalue that needs to be put
   * @throws IOException If the Configuration file reading fails
   */
  public static void setDenyValue(String confFileName,
                                  String[] locations,
                                  String denyValue) throws IOException
  {
    // Implement setDenyValue with search value as ALLOW_FROM_ALL
    setDenyValue(confFileName, locations, denyValue, null, ALLOW_FROM_ALL);
  }

  /**
   * Puts the Require value to the passed arguments
   * 
   * @param confFileName The Configuration file name
   * @param locations The location directives to scan and update
   * @param denyValue The denyvalue that needs to be put
   * @param searchValue The Require Value to search for and update
   * @throws IOException If the Configuration file reading fails
   */
  public static void setDenyValue(String confFileName,
                                  String[] locations,
                                  String denyValue,
                                  String searchValue) throws IOException
  {
    // Implement setDenyValue with null locDirectives
    setDenyValue(confFileName, locations, denyValue, null, searchValue);
  }

  /**
   * Puts the Require value to the passed arguments
   * 
   * @param confFileName The Configuration file name
   * @param locations The location directives to scan and update
   * @param denyValue The denyvalue that needs to be put
   * @param locDirectives The directives to add if failed to find directive for locations
   * @throws IOException If the Configuration file reading fails
   */
  public static void setDenyValue(String confFileName,
                                  String[] locations,
                                  String denyValue,
                                  String[] locDirectives) throws IOException
  {
    // Implement setDenyValue with search value as ALLOW_FROM_ALL
    setDenyValue(confFileName, locations, denyValue, locDirectives, ALLOW_FROM_ALL);
  }

  /**
   * Puts the Require value to the passed arguments
   * 
   * @param confFileName The Configuration file name
   * @param locations The location directives to scan and update
   * @param denyValue The denyvalue that needs to be put
   * @param locDirectives The directives to add if failed to find directive for locations
   * @param searchValue The Require Value to search for and update
   * @throws IOException If the Configuration file reading fails or If locDirectives is not null and
   *           its length is not equal to length of locations
   */
  public static void setDenyValue(String confFileName,
                                  String[] locations,
                                  String denyValue,
                                  String[] locDirectives,
                                  String searchValue) throws IOException
  {
    // Reads the whole conf file into memory, toggles Require lines in the matching non-SSL
    // Location blocks and inserts missing SSL locations. It then writes the file back in one
    // piece, after SecureUtil has made a backup.
    FileReader fr = null;
    FileWriter fw = null;
    BufferedReader br = null;
    String line = null;
    boolean inSSL = false;
    boolean insideLoc = false;
    StringBuffer newContent = new StringBuffer();

    // Null locations, or directives whose count differs from the locations, are rejected before
    // any file is touched.
    if ((locations == null)
        || ((locDirectives != null) && (locations.length != locDirectives.length)))
    {
      throw new IOException(INVALID_INPUT_TO_ADDLOC);
    }

    // locationAdded[i] becomes true when locations[i] already appears on a Location line inside
    // the SSL region; it decides which directives get inserted.
    final boolean[] locationAdded = new boolean[locations.length];

    // Default line separator
    final String lineSep = System.getProperty("line.separator", "\n");
    try
    {
      // Backup file
      SecureUtil.createBackup(confFileName);

      final File confFile = new File(confFileName);

      // Reading file
      fr = new FileReader(confFile);
      br = new BufferedReader(fr);
      while ((line = br.readLine()) != null)
      {
        String currLine = line + lineSep;
        // Any line with the opener starts the SSL region and any "</IfModule>" ends it, so a
        // nested IfModule closes the region early.
        if (indexOfIgnoreCase(line, SSL_START) != -1)
        {
          inSSL = true;
        }
        else if (indexOfIgnoreCase(line, SSL_END) != -1)
        {
          inSSL = false;
        }
        else
          // Inside SSL, note which locations are already present
          if ((indexOfIgnoreCase(line, LOCATION_START) != -1) && (inSSL))
          {
            // Inside SSL, a line such as "<Location /em>" marks CONSOLE_LOC as present.
            for (int i = 0; i < locations.length; i++)
            {
              if (indexOfIgnoreCase(line, locations[i]) != -1)
              {
                locationAdded[i] = true;
              }
            }
          }
          // Handle non-ssl locations
          else
            if (!inSSL && (indexOfIgnoreCase(line, LOCATION_START) != -1))
            {
              // Outside SSL, upload also covers "/empbs/jobrecv" and console also covers
              // "/agent_download". For example, with only UPLOAD_LOC chosen, "<Location
              // /empbs/jobrecv>" starts a block to rewrite.
              for (int i = 0; i < locations.length; i++)
              {
                String location = locations[i];
                if (location.equalsIgnoreCase(UPLOAD_LOC)
                    && (indexOfIgnoreCase(line, UPLOAD_LOC) != -1 || indexOfIgnoreCase(line,
                                                                                       JOBRECV_LOC) != -1))
                {
                  insideLoc = true;
                }
                else if (location.equalsIgnoreCase(CONSOLE_LOC)
                         && (indexOfIgnoreCase(line, CONSOLE_LOC) != -1 || indexOfIgnoreCase(line,
                                                                                             AGTDNLD_LOC) != -1))
                {
                  insideLoc = true;
                }
                else if (indexOfIgnoreCase(line, location) != -1)
                {
                  insideLoc = true;
                }
              }
            }
            else
              // Leave the location block at its end
              if ((insideLoc) && (indexOfIgnoreCase(line, LOCATION_END) != -1))
              {
                // insideLoc stays set from the Location line until the next "</Location>".
                insideLoc = false;
              }
              else
                // Change the Require value
                if ((insideLoc) && (indexOfIgnoreCase(line, searchValue) != -1)
                    && (indexOfIgnoreCase(line, "localhost") == -1))
                {
                  currLine = "    " + denyValue + lineSep;
                  s_log.fine("Setting deny value in '" + confFile.getName() + "' to '" + denyValue
                             + "'");
                }
        newContent.append(currLine);
      }
    }
    finally
    {
      if (br != null)
      {
        br.close();
      }
    }

    // Add locations if not already added
    if (locDirectives != null)
    {
      // Each missing directive is inserted just before the first "</IfModule>" in the content;
      // repeated inserts at that moving index keep the directives in array order. If no
      // "</IfModule>" exists, indexOf returns -1 and insert throws before the file is rewritten.
      for (int i = 0; i < locations.length; i++)
      {
        if (!locationAdded[i])
        {
          final int vHostEnd = newContent.indexOf(SSL_END);
          newContent = newContent.insert(vHostEnd, locDirectives[i]);
        }
      }
    }

    // Writing file
    try
    {
      // FileWriter truncates the file, and the assembled content replaces it completely.
      fw = new FileWriter(confFileName);
      fw.write(newContent.toString());
    }
    finally
    {
      if (fw != null)
      {
        fw.close();
      }
    }
  }

  /**
   * Function to fetch the weblogic.xml location
   * 
   * @param oh ORACLE_HOME of the node
   * @param domainName
   * @return Location of weblogic.xml
   */
  public static String getWebLogicXmlLoc(final String oh, final String domainName)
  {
    // For example, domain "GCDomain" gives
    // ORACLE_HOME/sysman/archives/emgc/deployments/GCDomain/emgc.ear/em.war/ followed by the
    // weblogic.xml file name.
    return oh + File.separator + "sysman" + File.separator + "archives" + File.separator + "emgc"
           + File.separator + "deployments" + File.separator + domainName + File.separator
           + "emgc.ear" + File.separator + "em" + ".war" + File.separator
           + CAConstants.WEBLOGIC_XML_FILE;
  }

  /**
   * Updates cookie-name and cookie-path in the weblogic.xml of each web application that the
   * plug-in (the login service's) ships under its archives; cookie-secure stays as it is.
   * 
   * @return true if at least one weblogic.xml was found and all were updated, false otherwise
   */
  public static boolean updateLoginWebLogicXml(final EMPlugin plugin, String cookieVal, String cookiePath)
    throws IOException
  {
    // With no files found the result is false. Every file is still updated after an earlier
    // failure, because the call comes before "&& ret".
    ArrayList<File> webLogicXmls = new ArrayList<File>();
    findWebLogicXmls(new File(plugin.getPluginRoot(), "archives"), webLogicXmls);
    boolean ret = !webLogicXmls.isEmpty();
    for (File webLogicXml : webLogicXmls)
    {
      // Passing null for cookie-secure leaves the cookie-secure and url-rewriting lines unchanged.
      ret = updateWebLogicXml(webLogicXml.getPath(), null, cookieVal, cookiePath) && ret;
    }
    return ret;
  }

  private static void findWebLogicXmls(File dir, ArrayList<File> found)
  {
    // listFiles returns null for a non-directory or on an I/O error, and the loop condition then
    // skips it.
    File[] files = dir.listFiles();
    for (int i = 0; files != null && i < files.length; i++)
    {
      if (files[i].isDirectory())
      {
        findWebLogicXmls(files[i], found);
      }
      else if (files[i].getPath().endsWith(File.separator + CAConstants.WEBLOGIC_XML_FILE))
      {
        found.add(files[i]);
      }
    }
  }

  /**
   * Function to update weblogic.xml for cookie-secure and cookie-name values
   * 
   * @param webLogicXmlLoc The location of weblogic.xml
   * @param cookieSecure true/false for setting cookie-secure true or false respectively
   * @param cookieVal cookie-name to be set in weblogic.xml
   * @return true if updated successfully and false otherwise
   */
  static boolean updateWebLogicXml(final String webLogicXmlLoc,
                                   final boolean cookieSecure,
                                   String cookieVal) throws IOException
  {
    // Boxes the flag so cookie-secure is always rewritten, and passes null so cookie-path stays
    // unchanged.
    return updateWebLogicXml(webLogicXmlLoc, Boolean.valueOf(cookieSecure), cookieVal, null);
  }

  /**
   * Function to update weblogic.xml for cookie-secure, cookie-name and cookie-path values
   * 
   * @param webLogicXmlLoc The location of weblogic.xml
   * @param cookieSecureObj <code>true/false</code> for setting cookie-secure true or false
   *          respectively, if parameter is null, the cookie-secure field will not be updated with
   *          new value
   * @param cookieVal cookie-name to be set in weblogic.xml, if parameter is null, the cookie-name
   *          filed will not be updated
   * @param cookiePath cookie-path to be set in weblogic.xml, if parameter is null, the cookie-path
   *          filed will not be updated
   * @return true if updated successfully and false otherwise
   */
  public static boolean updateWebLogicXml(String webLogicXmlLoc,
                                          Boolean cookieSecureObj,
                                          String cookieVal,
                                          String cookiePath) throws IOException
  {
    s_log.info("Update cookie related parameters in weblogic xml: " + webLogicXmlLoc);

    boolean ret = false;
    // The original is first copied to a ".tmplock" file. That copy is read while the original is
    // truncated and rewritten, and the copy is deleted in the finally block.
    String webLogicXmlTempLoc = webLogicXmlLoc + ".tmplock";
    SecureUtil.createBackup(webLogicXmlLoc, webLogicXmlTempLoc);

    File webLogicXmlFile = new File(webLogicXmlLoc);
    File webLogicXmlTempFile = new File(webLogicXmlTempLoc);

    BufferedOutputStream dest = null;
    FileOutputStream fos = null;
    BufferedReader br = null;

    try
    {
      br = new BufferedReader(new FileReader(webLogicXmlTempFile));

      fos = new FileOutputStream(webLogicXmlFile);
      dest = new BufferedOutputStream(fos, 2048);

      String line;
      while ((line = br.readLine()) != null)
      {
        String trimmedLine = line.trim();
        if (cookieSecureObj != null)
        {
          boolean cookieSecure = cookieSecureObj.booleanValue();
          // The two replaceFirst calls force the value either way. For example, with cookieSecure
          // false, "<cookie-secure>true</cookie-secure>" becomes "false" on the first call, and
          // the second call finds nothing to change.
          if (trimmedLine.startsWith("<cookie-secure>"))
          {
            line = line.replaceFirst(String.valueOf(true), String.valueOf(cookieSecure));
            line = line.replaceFirst(String.valueOf(false), String.valueOf(cookieSecure));
          }
          else if (trimmedLine.startsWith("<url-rewriting-enabled>"))
          {
            line = line.replaceFirst(String.valueOf(true), String.valueOf(!cookieSecure));
            line = line.replaceFirst(String.valueOf(false), String.valueOf(!cookieSecure));
          }
        }

        if ((cookieVal != null) && (trimmedLine.startsWith("<cookie-name>")))
        {
          // The cookie-name line is replaced wholesale with a four-space-indented element.
          line = "    <cookie-name>" + cookieVal + "</cookie-name>";
        }

        if ((cookiePath != null) && (trimmedLine.startsWith("<cookie-path>")))
        {
          line = "    <cookie-path>" + cookiePath + "</cookie-path>";
        }

        // Bytes use the platform default charset, and every line ends with "\n".
        byte[] data = line.getBytes();
        dest.write(data, 0, data.length);

        data = "\n".getBytes();
        dest.write(data, 0, data.length);
      }

      s_log.info("Done updating cookie parameters in weblogic.xml");
      dest.flush();
      // true is set only after all lines are written and flushed; an IOException propagates to the
      // caller.
      ret = true;
    }
    finally
    {
      if (dest != null)
      {
        dest.close();
      }
      if (br != null)
      {
        br.close();
      }
      if (fos != null)
      {
        fos.close();
      }

      // A failed delete of the temp copy is only logged and does not change the result.
      boolean delStat = webLogicXmlTempFile.delete();
      if (!delStat)
        s_log.warning("Failed to delete " + webLogicXmlTempFile.getAbsolutePath());
    }
    return ret;
  }

  /**
   * Function to get index of sub string ignoring the case
   * 
   * @param sourceStr The string to search in
   * @param searchStr The string to search for
   * @return non-negative integer for the presence of the word, -1 otherwise
   */
  public static int indexOfIgnoreCase(String sourceStr, String searchStr)
  {
    // A null on either side gives -1; a search string longer than the source skips the loop and
    // also gives -1.
    if ((sourceStr == null) || (searchStr == null))
      return -1;

    int i = 0;
    // Every start position is tried, and characters are compared after Character.toLowerCase. For
    // example, "<location /EM>" searched for "/em>" returns 10.
    for (i = 0; i <= sourceStr.length() - searchStr.length(); i++)
    {
      // Starts Comparison
      boolean bSuccess = true;
      for (int j = 0; j < searchStr.length(); j++)
      {
        if (Character.toLowerCase(sourceStr.charAt(i + j)) != Character.toLowerCase(searchStr
                    .charAt(j))) // not matched
        {
          bSuccess = false;
          break;
        }
      }

      if (bSuccess) return i;
    }

    return -1;
  }

  /**
   * Function to get the valid args of emctl secure lock/unlock command
   * 
   * @return ArrayList<CommandArgument> of valid args
   * @throws CommandContextException In case of invalid command arguments
   */
  private static ArrayList<CommandArgument> getValidArgs() throws CommandContextException
  {
    final ArrayList<CommandArgument> validArgs = new ArrayList<CommandArgument>();
    CommandArgument cmdArg = null;
    // sysman_pwd is the only mandatory argument and is prompted for as a password; the four flags
    // are optional no-value booleans given the string "false".
    cmdArg = new CommandArgument("sysman_pwd", "mandatory",
                                 "password", "onearg", null,
                                 "Enter Enterprise Manager Root (SYSMAN) Password : ");
    validArgs.add(cmdArg);
    cmdArg = new CommandArgument(LOCK, "optional",
                                 "boolean", "noarg", FALSE);
    validArgs.add(cmdArg);
    cmdArg = new CommandArgument(UNLOCK, "optional",
                                 "boolean", "noarg", FALSE);
    validArgs.add(cmdArg);
    cmdArg = new CommandArgument(CONSOLE, "optional",
                                 "boolean", "noarg", FALSE);
    validArgs.add(cmdArg);
    cmdArg = new CommandArgument(UPLOAD, "optional",
                                 "boolean", "noarg", FALSE);
    validArgs.add(cmdArg);
    return validArgs;
  }



}
