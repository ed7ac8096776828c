/*
 * Points the management server's data sources, credential store and emgc.properties at a
 * repository database, and optionally sets up or removes TLS settings for that connection. main
 * joins the arguments, splits the repository TLS arguments off through ArgumentHandler, and builds
 * a CommandContext from the rest. validateTLSParameters then checks the TLS rules, opens the
 * static getLockConn and takes an exclusive lock on EM_UPDATE_DATASOURCES_LOCK.
 * preProcessTLSProperties picks the TLS config, staging wallets when needed, and processCmd
 * rewrites each data source through the edit and domain-runtime MBean servers. The lock is
 * committed on success or rolled back on failure in processCmd's finally block, with main's
 * finally as a fallback, so validateTLSParameters must run before processCmd.
 */
package oracle.sysman.emctl.config.oms;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.function.Supplier;

import javax.management.MBeanServerConnection;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.opatch.opatchsdk.homecollection.InstalledPatch;
import oracle.opatch.opatchsdk.homecollection.InstalledPatchesInventory;
import oracle.sysman.core.sec.config.omr.ArgumentHandler;
import oracle.sysman.core.sec.config.omr.CredentialStore;
import oracle.sysman.core.sec.config.omr.SSOWalletCredentialStore;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.commands.Arg;
import oracle.sysman.emctl.commands.StartCommand;
import oracle.sysman.emctl.secure.oms.SecureOMSCmds;
import oracle.sysman.emctl.util.EmctlMDSUtil;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.ctxt.CommandResult;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.util.passwd.PasswordException;
import oracle.sysman.emdrep.ping.PingHeartBeatRecorder;
import oracle.sysman.eml.health.data.EmrepStageWalletWorker;
import oracle.sysman.eml.sec.credstore.JMXCredentialStoreUtil;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Static-only command class. All of its methods share the two static lock fields below, which
 * processCmd and main both read to end the lock transaction.
 */
public class StoreReposDetails
{

  /* Repository specific variable for this command */
  public static final String REPOS_HOST                      = "repos_host";
  public static final String REPOS_PORT                      = "repos_port";
  public static final String REPOS_SID                       = "repos_sid";
  public static final String REPOS_CONNDESC                  = "repos_conndesc";
  public static final String REPOS_USER                      = "repos_user";
  public static final String REPOS_PWD                       = "repos_pwd";
  /**
   * Boolean flag. When it is not given, processCmd deletes the ping connect-descriptor property
   * from the new repository and prints PING_HB_CONNDESC_MSG.
   */
  public static final String RETAIN_PING_HB_CONNDESC         = "_retain_ping_hb_conndesc";
  /**
   * Boolean flag checked in validateTLSParameters, preProcessTLSProperties and
   * postProcessTLSProperties. When set, the command runs with no TLS config and then deletes any
   * stored one.
   */
  private static final String UNSET_SSL_CREDS                 = "unset_ssl_creds";
  /**
   * Boolean flag passed through stageWallets to the SSO wallet generator.
   */
  private static final String ADD_ALL_CACERTS                 = "add_all_cacerts";
  public static final String REPOS_PWD_PROMPT                =
      "Enter Repository User's Password : ";

  public static final String INPUT_MISSING                   = "Not all required input is passed.";
  public static final String UNABLE_TO_CONN_TO_MBEAN         = "Unable to connect to Admin Server";
  public static final String STORED_REPOS_DETAILS            =
      "Successfully updated datasources and stored repository details in Credential Store.\nIf there are multiple OMSs in this environment, run this store_repos_details command on all of them.\nAnd finally, restart all the OMSs using 'emctl stop oms -all' and 'emctl start oms'.\n";
  public static final String ALSO_BOUNCE_BIP                 = "It is also necessary to restart the BI Publisher Managed Server.\n";
  private static final String MODIFY_BOOTSTRAP_CRED_FAILED    = "Failed to modify the bootstrap credential";
  public static final String GENERIC_ERROR_MSG               = "Error occurred. Check the log ";
  public static final String PING_HB_CONNDESC_MSG            =
      "\nThe system has detected that the Ping system is configured to use a custom connection descriptor.\nIt has been reset. The Ping system will now use the default OMS connection descriptor. \nTo use a custom connection descriptor, please set the property using 'emctl set property -name oracle.sysman.core.omsAgentComm.ping.connectionService.connectDescriptor -value <ping system connect descriptor>'.\n";
  public static final String OPSS_CONFIGURATION_UPDATE_ERROR = "Error occured while updating OPSS configurations. Try fixing the problem or contact oracle support.";
  public static final String ADMINSTRATION_SERVER_STATE_ERROR =  "Admin server is either being shutdown or started. Try after the server shuts down or starts up";
  public static final String EXEC_ON_PRIMARY_OMS_MSG = "Couldn't connect to Admin server. Start admin server and retry. Run this command on primary OMS before running on additional OMS servers";
  public static final String ADMIN_STATE_UNKNOWN_CONFIRMATION_MSG = "Couldn't determine the Admin server status. It is required to update repository details. This command will try to bring it up."
                                                                    + "Before proceeding, confirm that server is down.[Y/N]? ";
  public static final String EXECUTE_FROM_PRIMARY_OMS_MSG = "Store_repos_details command works from addintional OMSes when admin server is up and reachable. Otherwise, run this command from primary OMS.";
  private static final String NO_SECURE_WITH_TLS_ARGS = "unset_ssl_creds can not be used with repos tls properties such as repos_keystore";
  private static final String TLS_CONFIGURATIONS_NOT_FOUND    = "unset_ssl_creds has been provided as input but system did not find any tls configuration for repository. This argument will be ignored";
  public static final String CONSENT_TO_REMOVE_TLS_PROPERTIES = "Repository TLS configurations will be removed. This operation can not be reversed. Do you want to proceed[Y/N]:";
  /**
   * Shared logger. It only writes to the file after EmctlUtil.initLogging has run, which both main
   * and processCmd do before their main work.
   */
  private static Logger      s_log                           = Logger
                                                                 .getLogger(StoreReposDetails.class);
  /**
   * Default value for the three noarg boolean arguments registered in getValidArgs.
   */
  private static final String FALSE                          = "false";
  /**
   * Prefix put in front of the raw connect descriptor to form the JDBC URL in getReposConnection.
   */
  private static final String JDBC_THIN = "jdbc:oracle:thin:@";
  /* Success return code */
  public static final int    SUCCESS                         = 0;
  /**
   * main maps outcomes to these exit codes: SUCCESS when processCmd reports 0, INVALID_INPUT for a
   * CommandContextException, and FAILURE for anything else.
   */
  public static final int    FAILURE                         = 1;
  public static final int    INVALID_INPUT                   = 2;
  // To obtain lock on EM_UPDATE_DATASOURCES_LOCK
  private static OracleConnection getLockConn = null;
  /**
   * Opened in validateTLSParameters and kept open across processCmd. Because auto-commit is off,
   * the exclusive table lock lasts until processCmd's finally (or main's) commits or rolls back,
   * which blocks any other run that asks for the same lock meanwhile.
   */
  private static OraclePreparedStatement getLockStmt = null;

  /**
   * Requires a writable INSTANCE_HOME directory, registers the valid arguments with their
   * defaults, and then requires either a connect descriptor or a full host/port/SID set. Throws
   * CommandContextException, which main turns into INVALID_INPUT.
   */
  private static CommandContext validateInput(CommandContext cmdCtxt)
      throws Exception
  {
    ArrayList<CommandArgument> validArgs = null;
    // Check if InstanceHome is valid
    String instanceHome = cmdCtxt.getEnvParameter("INSTANCE_HOME");
    // A null and an empty INSTANCE_HOME are rejected the same way.
    if (instanceHome == null || instanceHome.equals(""))
      throw new CommandContextException(
          "Missing value of property INSTANCE_HOME");
    else
    {
      File fileIH = new File(instanceHome);
      // The same message is used for a missing path, a non-directory and an unwritable directory.
      if (!fileIH.exists() || !fileIH.isDirectory() || !fileIH.canWrite())
        throw new CommandContextException(
            "INSTANCE_HOME directory doesn't exist");
    }

    // Get valid arguments
    validArgs = getValidArgs();

    // Set and validate all command line arguments with specified valid
    // arguments
    cmdCtxt.validateAndSetDfltVals(validArgs);

    // These values are read after validateAndSetDfltVals, so an omitted argument shows its default
    // from getValidArgs: "" for host, SID and descriptor, and "0" for port.
    String reposHost = cmdCtxt.getParameter(REPOS_HOST);
    String reposPort = cmdCtxt.getParameter(REPOS_PORT);
    String reposSID = cmdCtxt.getParameter(REPOS_SID);
    String reposConnDesc = cmdCtxt.getParameter(REPOS_CONNDESC);

    // The check passes if a descriptor is given, or if all three of host, port and SID are
    // non-empty. Example: repos_conndesc omitted and repos_host=db1, repos_sid omitted gives ""
    // for the SID, so INPUT_MISSING is thrown. Because the port defaults to "0", an omitted port
    // does not count as empty here.
    if (reposConnDesc.equals("")
        && (reposHost.equals("") || reposPort.equals("") || reposSID
            .equals("")))
      throw new CommandContextException(INPUT_MISSING);

    return cmdCtxt;
  }

  /**
   * Main update sequence. It validates paths, sets up logging, optionally brings the admin server
   * up, connects to two MBean servers, and rewrites every data source and the stored credentials.
   * It then writes emgc.properties and adjusts repository properties. Returns a FAILURE result if
   * either MBean connection fails; other failures propagate as exceptions. getLockConn must
   * already hold the table lock, since the finally block ends that transaction.
   */
  public static CommandResult processCmd(CommandContext cmdCtxt , Optional<SecureOMRConfig> secureOMRConfig) throws Exception
  {
    OracleCallableStatement stmt = null;
    String storedUserName = null;
    String storedUserPwd = null;
    String msg = null;
    // Starts as FAILURE so any early return or exception makes the finally block roll back the
    // lock transaction. Only a full run sets SUCCESS and commits.
    int exitCode = FAILURE; // Init to Failure
    CommandResult cmdResult = null;

    cmdCtxt = validateInput(cmdCtxt);

    // ORACLE_HOME
    String oh = cmdCtxt.getEnvParameter("ORACLE_HOME");
    // Same null/empty and directory checks as for INSTANCE_HOME, except that write access is not
    // required.
    if ((oh == null) || oh.equals(""))
      throw new CommandContextException("Missing value of property ORACLE_HOME");
    else
    {
      File fileOH = new File(oh);
      if (!fileOH.exists() || !fileOH.isDirectory())
        throw new CommandContextException(
            "ORACLE_HOME directory doesn't exist");
    }

    // Check if InstanceHome is valid
    String instanceHome = cmdCtxt.getEnvParameter("INSTANCE_HOME");
    if (instanceHome == null || instanceHome.equals(""))
      throw new CommandContextException(
          "Missing value of property INSTANCE_HOME");
    else
    {
      File fileIH = new File(instanceHome);
      if (!fileIH.exists() || !fileIH.isDirectory() || !fileIH.canWrite())
        throw new CommandContextException(
            "INSTANCE_HOME directory doesn't exist");
    }

    // Now init logging
    // Set log location
    String logLoc = SecureOMSCmds.getSysmanLogLoc(instanceHome);
    // The log location is a file, so its parent directory is created before logging starts writing
    // there.
    File logDir = new File(logLoc).getParentFile();

    // Make log directory if it doesn't exist
    logDir.mkdirs();
    boolean debugMode = false;
    // Setup logging to file
    String debug = System.getProperty("debug", "");
    // Debug logging is turned on only by the system property debug=true, compared without regard
    // to case.
    if (debug.equalsIgnoreCase("true"))
    {
      debugMode = true;
    }
    EmctlUtil.initLogging(logLoc, debugMode);

    s_log.info("Storing repository credentials in CredStore");

    // Get MBean server connection
    MBeanServerConnection mbsConn = null;
    MBeanServerConnection mbsRuntimeConn = null;
    MBeanServerConnection mbsConnEdit = null;
    RepositoryCredInfo rci = null;

    // Get command line arguments

    String reposHost = cmdCtxt.getParameter(REPOS_HOST);
    String reposPortStr = cmdCtxt.getParameter(REPOS_PORT);
    String reposSID = cmdCtxt.getParameter(REPOS_SID);
    String reposConnDesc = cmdCtxt.getParameter(REPOS_CONNDESC);
    String reposUser = cmdCtxt.getParameter(REPOS_USER);
    Password reposPwdObj = cmdCtxt.getSensitiveParam(REPOS_PWD);
    // A plain copy of the password, handed to every configureDataSource call below.
    String reposPwdStr = new String(reposPwdObj.getPassword());

    s_log.info("Repos Host: " + reposHost);
    s_log.info("Repos Port: " + reposPortStr);
    s_log.info("Repos SID: " + reposSID);
    s_log.info("Repos ConnDesc: " + reposConnDesc);
    s_log.info("Repos User: " + reposUser);

    // Runs before the try block, so a non-numeric port throws NumberFormatException without
    // reaching this method's finally. main's finally then rolls back the lock and main prints the
    // generic error. An omitted port parses to 0.
    int reposPort = Integer.parseInt (reposPortStr);

    rci = new RepositoryCredInfo(reposHost, reposPort, reposSID, reposConnDesc, reposUser, reposPwdObj);

    // Get emgc.properties
    Properties emgcProps = EmctlUtil.getProperties(instanceHome);
    String commonOH = emgcProps.getProperty("COMMON_ORACLE_HOME");
    // OPSS_USER from emgc.properties becomes the user for opss-data-source and both OPSS audit
    // data sources.
    String opssUser = emgcProps.getProperty("OPSS_USER");

    String tmpConnDesc = null;

    // The finally of this try ends the lock transaction whether the updates finish, return early
    // or throw.
    try
    {
      tmpConnDesc = reposConnDesc;
      // When no descriptor was given, one is built from host, port and SID. Example: db1, 1521,
      // orcl gives
      // (DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=db1)(PORT=1521)))(CONNECT_DATA=(SID=orcl))).
      // It is used only for the admin server check and the JPS file update.
      if (tmpConnDesc.equals(""))
        tmpConnDesc = MessageFormat.format(
                "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})))",
                reposHost, reposPortStr, reposSID);

      String isAdminHost = emgcProps.getProperty("IS_ADMIN_HOST");
      boolean adminStarted = false;
      // Only on the admin host. A true result means JPS config files were already rewritten and
      // the admin server was started, so the JPS update further down is skipped.
      if (Boolean.valueOf(isAdminHost))
        adminStarted = ensureAdminServerAvailability(emgcProps, tmpConnDesc);

      try
      {
        // An IOException is logged and turned into null rather than rethrown, so both connections
        // are attempted before the single failure check below.
        mbsConn = EmctlUtil.getMBeanServerConn(instanceHome,
            "weblogic.management.mbeanservers.domainruntime");
      }
      catch (IOException e)
      {
        s_log.severe("Unable to connect to mbean server (domain runtime mbean) : " + e.getMessage(), e);
        mbsConn = null;
      }

      try
      {
        mbsConnEdit = EmctlUtil.getMBeanServerConn(instanceHome,
            "weblogic.management.mbeanservers.edit");
      }
      catch (IOException e)
      {
        s_log.severe("Unable to connect to mbean server (edit mbean) : " + e.getMessage(), e);
        mbsConnEdit = null;
      }
      // If either MBean server is unreachable, the command fails. On a host that is not the admin
      // host, it also tells the user to run it on the primary OMS first. Returning here still runs
      // the finally block, which rolls back the lock because exitCode is still FAILURE.
      if (mbsConn == null || mbsConnEdit== null)
      {
        if (!Boolean.valueOf(isAdminHost))
          System.err.println(EXEC_ON_PRIMARY_OMS_MSG);
        return new CommandResult(FAILURE, UNABLE_TO_CONN_TO_MBEAN);
      }

      // updateOpssDS becomes false only when the stored details match exactly.
      // isOPSSDataSourceActive becomes false when they differ or cannot be read, which forces the
      // opss-data-source to be retargeted below.
      boolean updateOpssDS = true;
      boolean isOPSSDataSourceActive = true;

      try
      {
        s_log.info("Checking the existing repos details stored in credstore");
        RepositoryCredInfo rciExisting =  JMXCredentialStoreUtil
                    .getRepositoryCredInfo(mbsConn);

        // With no stored details, both flags stay true: the OPSS data sources are updated but not
        // retargeted.
        if(rciExisting != null) {
            String reposConnDescrExisting = rciExisting.getReposConnDesc();
            String reposUserExisting = rciExisting.getReposUser();
            String reposPwdExisting = new String(rciExisting.getReposPwd().getPassword());
            String reposPwdSpecifiedTmp = new String(rci.getReposPwd().getPassword());
            s_log.info("Existing repos connect descriptor present in credstore: " + reposConnDescrExisting);
            s_log.info("Existing repos user present in credstore: " + reposUserExisting);
            s_log.info("Repos connect desciptor specified: " + rci.getReposConnDesc());
            s_log.info("Repos user specified: " + rci.getReposUser());

            // Skips the OPSS update only when the descriptor, user and password all equal the
            // stored ones and no TLS config is in use. Any TLS config always forces the update.
            if(rci.getReposConnDesc().equals(reposConnDescrExisting) && rci.getReposUser().equals(reposUserExisting) &&
                    reposPwdSpecifiedTmp.equals(reposPwdExisting) && !secureOMRConfig.isPresent()) {

                s_log.info("CredStore has the same repos details. Hence, opss datasource will not be updated");
                updateOpssDS = false;
            }
            else {
                s_log.info("CredStore does not have the same repos details. Hence, opss datasource will be updated");
                isOPSSDataSourceActive = false;
            }
        }
      }
      catch(Exception e)  {
          // A failed lookup is treated like a mismatch for retargeting, while updateOpssDS stays
          // true so the update still happens.
          isOPSSDataSourceActive = false;
          s_log.severe("Ignoring the exception thrown when checking if pointing to existing repos DB", e);
      }

      if(updateOpssDS) {
          s_log.info("Updating OPSS DataSource...");
          // The OPSS schema user is fixed here, while the password is the repository user's
          // password given on the command line.
          EmctlUtil.configureDataSource(mbsConnEdit,
                  "sysman-opss-ds", rci.getReposConnDesc(),
                  "SYSMAN_OPSS", reposPwdStr, secureOMRConfig,
                  true);
          s_log.info("Updating opss-data-source DataSource");
          EmctlUtil.configureDataSource(mbsConnEdit,
                  "opss-data-source", rci.getReposConnDesc(),
                  opssUser, reposPwdStr, secureOMRConfig,
                  true);

          // Removing and re-adding the admin server target is how the changed opss-data-source is
          // made to take effect when it pointed at different details.
          if(!isOPSSDataSourceActive) {
              s_log.info("Retargetting opss-data-source DataSource for changes to take effect");
              EmctlUtil.removeDataSourceTarget(mbsConnEdit, "opss-data-source", emgcProps.getProperty("ADMIN_SERVER_NAME"));
              s_log.info("Adding data source target after removal");
              EmctlUtil.addDataSourceTarget(mbsConnEdit, "opss-data-source", emgcProps.getProperty("ADMIN_SERVER_NAME"));
          }

          s_log.info("Storing repos cred info");
          // Credentials go into the credential store through the domain-runtime connection, after
          // both OPSS data sources point at the new repository.
          JMXCredentialStoreUtil
                .storeRepositoryCredInfo(mbsConn, rci);

          // When ensureAdminServerAvailability started the server, it already rewrote both JPS
          // files, so doing it again is skipped.
          if (!adminStarted)
          {
            s_log.info("Updating JPS Config files");
            updateJPSConfigFiles(emgcProps, rci.getReposConnDesc());
          }

          s_log.info("Updating OPSS DataSource is done");
      }

      String connDescr = rci.getReposConnDesc();

      // Set repos connect descriptor in emgc.properties
      Properties newProps = new Properties();
      // These two keys in emgc.properties record the new descriptor and user for later commands.
      newProps.setProperty("EM_REPOS_CONNECTDESCRIPTOR", connDescr);
      newProps.setProperty("EM_REPOS_USER", reposUser);



      EmctlUtil.setProperties(instanceHome, newProps);

      // The wallet directory is a sibling of the instance home. Example: /u01/inst/em/EMGC_OMS1
      // normalizes to /u01/inst/em/omrWallets. The TLS config, when present, is persisted into
      // emgc.properties and that wallet store.
      final Path omrWalletPath = Paths.get(instanceHome, "..", "omrWallets").normalize();
      secureOMRConfig.ifPresent(x-> x.store(getEMGCPropsSupplier(instanceHome),() -> new SSOWalletCredentialStore(omrWalletPath)));
      s_log.info("Updating MDS datasource");
      // The MDS data sources are updated through a separate utility, with the same descriptor and
      // TLS config as the others.
      EmctlMDSUtil.storeMDSRepositoryInfo(mbsConnEdit, rci, secureOMRConfig, true,true);

      // Update the MDS DS's too for OWSM
      s_log.info("Updating OWSM datasource");
      // The OWSM MDS data source uses the fixed user sysman_mds with the command-line password.
      EmctlUtil.configureDataSource(mbsConnEdit,
          "mds-owsm", rci
              .getReposConnDesc(), "sysman_mds", reposPwdStr, secureOMRConfig, true);

      // Update the emgc-sysman-pool  DataSource
      s_log.info("Updating emgc-sysman-pool datasource");
      // The main pool uses the repository user given on the command line.
      EmctlUtil.configureDataSource(mbsConnEdit, "emgc-sysman-pool",
          rci.getReposConnDesc(), reposUser, reposPwdStr, secureOMRConfig, true);

      // Update the JVMD DataSource
      s_log.info("Updating JVMD datasource jvmd-ds");
      EmctlUtil.configureDataSource(mbsConnEdit,"jvmd-ds",
                                                rci.getReposConnDesc(), reposUser, reposPwdStr, secureOMRConfig, false);

      // Update opssaudit-DBDS for this new repository
      s_log.info("Updating opssaudit-DBDS DataSource");
      EmctlUtil.configureDataSource(mbsConnEdit, "opss-audit-DBDS",
            rci.getReposConnDesc(), opssUser, reposPwdStr, secureOMRConfig, true);

      // opss-audit-viewDS
      s_log.info("Updating opss-audit-viewDS DataSource");
      EmctlUtil.configureDataSource(mbsConnEdit, "opss-audit-viewDS",
            rci.getReposConnDesc(), opssUser, reposPwdStr, secureOMRConfig, true);

      // Update LocalSvcTblDataSource DataSource
      s_log.info("Updating LocalSvcTblDataSource DataSource");
      // The service-table data source uses the fixed user SYSMAN_STB.
      EmctlUtil.configureDataSource(mbsConnEdit, "LocalSvcTblDataSource",
          rci.getReposConnDesc(), "SYSMAN_STB", reposPwdStr, secureOMRConfig, true);

      // Skipped when the retain flag is given. Otherwise a custom ping connect descriptor is
      // removed, so ping falls back to the default OMS descriptor.
      if(!cmdCtxt.getBooleanParameter(RETAIN_PING_HB_CONNDESC))
      {
          s_log.info("trying to unset Connect Descriptor prop for ping system");
          OracleConnection newReposConn = null;
          try
          {
            // A fresh connection built from the instance home and the given password, separate
            // from getLockConn. The finally block closes it even if the lookup or delete throws.
            newReposConn = EmctlUtil.getReposConn(instanceHome, reposPwdObj.getPassword());
            if(newReposConn != null && PingHeartBeatRecorder.getPingConnDesc(newReposConn) != null)
            {
              ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();
              mpi.deleteProperty(newReposConn, "oracle.sysman.core.omsAgentComm.ping.connectionService.connectDescriptor", -9999);
              // The deletion is committed explicitly on this connection. The message is printed
              // only when a ping descriptor property existed.
              newReposConn.commit();
              s_log.info("unsetting Connect Descriptor prop for ping system is successful");
              System.out.println(PING_HB_CONNDESC_MSG);
            }
          }
          finally
          {
            JDBCUtil.close(newReposConn);
          }
      }
      // Success is recorded before the TCPS step. If that step fails, exitCode goes back to
      // FAILURE before the exception is rethrown, so the finally block rolls back instead of
      // committing.
      exitCode = SUCCESS;
      msg = STORED_REPOS_DETAILS;

      String connDescUpperCase = null;

      // Normalizes the descriptor for matching: upper case, with newlines and spaces removed.
      // Example: "(protocol = tcps)" becomes "(PROTOCOL=TCPS)".
      if ( reposConnDesc != null )
      {
        connDescUpperCase = reposConnDesc.toUpperCase();
        connDescUpperCase = connDescUpperCase.replace( "\n", "" );
        connDescUpperCase = connDescUpperCase.replace( " ", "" );
      }

      // For a TCPS descriptor, the enableEncryption property is set to "false" in the repository
      // and committed on a separate connection. Any failure there fails the whole command.
      if( ( connDescUpperCase != null ) && ( connDescUpperCase.contains( "PROTOCOL=TCPS" ) ) )
      {
        OracleConnection newReposConn = null;
        try
        {
          newReposConn = EmctlUtil.getReposConn(instanceHome, reposPwdObj.getPassword());
          ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();
          mpi.setProperty( newReposConn, instanceHome, "oracle.sysman.core.conn.enableEncryption", "false" );
          s_log.info("disabled oracle.sysman.core.conn.enableEncryption prop successfully");
          newReposConn.commit();
        }
        catch (Exception e) {
            exitCode = FAILURE;
            msg = "Error occurred when setting oracle.sysman.core.conn.enableEncryption property to false";
            s_log.severe(msg + ", " + e.getMessage(), e);
            throw e;
        }
        finally
        {
          JDBCUtil.close(newReposConn);
        }
      } 
      cmdResult = new CommandResult(exitCode, msg);
    }
    finally
    {
        // getLockConn is null only if validateTLSParameters did not open it. Committing on success
        // releases the table lock and keeps the lock transaction's work; any other outcome rolls
        // it back.
        if(getLockConn != null)
        {
            if(exitCode == SUCCESS)  {
                s_log.info("Commiting the getLockConn to release lock on EM_UPDATE_DATASOURCES_LOCK");
                getLockConn.commit();
                s_log.info("Done commiting the getLockConn");
            }
            else  {
                s_log.info("Since there is a failure, rolling back the getLockConn");
                JDBCUtil.forceTransactionRollback(getLockConn);
            }
        }
        // Both the statement and the connection are closed on every path.
        JDBCUtil.close(getLockConn, getLockStmt);
    }

    return cmdResult;
  }

  /**
   * Opens a JDBC thin connection with auto-commit off. The TLS JDBC properties come from the
   * config when the Optional is non-null and present; a null Optional is accepted, which is what
   * validateTLSParameters passes when no TLS arguments were given.
   */
  private static OracleConnection getReposConnection(String connStr, String userName, Password userPwd , Optional<SecureOMRConfig> secureOMRConfig) throws ClassNotFoundException,
      PasswordException, SQLException
  {
    OracleConnection conn = null;

    try
    {
      Properties prop = new Properties();
      if(secureOMRConfig != null) {
          prop = secureOMRConfig.map(SecureOMRConfig::toJdbcProperties).orElse(new Properties());
      }
      prop.put("user", userName);
      prop.put("password", new String(userPwd.getPassword()));
      prop.put("v$session.program", "EMCTL");
      // 30000 ms, so a connection attempt gives up after 30 seconds.
      prop.put("oracle.net.CONNECT_TIMEOUT", "30000");

      conn = (OracleConnection) DriverManager.getConnection(JDBC_THIN
          + connStr, prop);
      // Auto-commit must stay off: the exclusive table lock taken on this connection lasts only
      // until the transaction ends.
      conn.setAutoCommit(false);
    }
    catch (SQLException e)
    {
      // Logged and rethrown; validateTLSParameters wraps it as an invalid-input error.
      s_log.severe("Failed to get connection to repos : " + e.getMessage(), e);
      throw e;
    }
    return conn;
  }

  /*
   * Main function
   */
  public static void main(String[] args)
  {
      
    // Starts as FAILURE, so the finally block rolls back the lock unless a result with exit code 0
    // is reached.
    int exitCode = FAILURE;
    // Both homes come from JVM system properties and are copied into the command context below as
    // environment parameters.
    String oh = System.getProperty("ORACLE_HOME");
    String instanceHome = System.getProperty("INSTANCE_HOME");
      
    // Initialize the logging information
      String logLoc = SecureOMSCmds.getSysmanLogLoc(instanceHome);
      // Logging is set up before the try block so every failure path can log, and logLoc can be
      // named in the generic error message.
      File logDir = new File(logLoc).getParentFile();
      // Make log directory if it doesn't exist
      logDir.mkdirs();
      boolean debugMode = false;
      // Setup logging to file
      String debug = System.getProperty("debug", "");
      if (debug.equalsIgnoreCase("true"))
      {
          debugMode = true;
      }
      EmctlUtil.initLogging(logLoc, debugMode);

    try {

        // Arguments are joined with single spaces and split again, so a value containing spaces
        // becomes several tokens. Example: ["-repos_user", "a b"] becomes ["-repos_user", "a",
        // "b"].
        StringBuffer buf = new StringBuffer();
        for(int i=0;i<args.length;i++)  {
            buf.append(args[i]);
            buf.append(" ");
        }
        args = buf.toString().split(" ");
        // ArgumentHandler takes out the repository TLS arguments and builds a SecureOMRConfig from
        // them; the other tokens go to CommandContext.
        ArgumentHandler secureOMRArgs = Arrays.stream(args).collect(ArgumentHandler.collector());

        // Separate the repository TLS arguments from the remaining ones
        List<String> remainingArguments = secureOMRArgs.getRemainingArguments();

        ArrayList<CommandArgument> validArgs = getValidArgs();

        args = remainingArguments.toArray(new String[0]);
        // Process command arguments
        CommandContext cmdCtxt = CommandContext.processArguments(validArgs,
                args);
        cmdCtxt.setEnvParameter("ORACLE_HOME", oh);
        cmdCtxt.setEnvParameter("INSTANCE_HOME", instanceHome);

        // Order matters. validateTLSParameters opens and locks getLockConn,
        // preProcessTLSProperties may stage wallets, and only then does processCmd update the data
        // sources.
        validateTLSParameters(instanceHome, cmdCtxt, secureOMRArgs.getSecureOMRConfig());
        Optional<SecureOMRConfig> secureOMRConfig = preProcessTLSProperties(instanceHome, cmdCtxt, secureOMRArgs.getSecureOMRConfig());


        CommandResult cmdResult = processCmd(cmdCtxt, secureOMRConfig);
        // TLS settings are removed only after a fully successful update, and only when
        // unset_ssl_creds was given.
        if(cmdResult.getExitCode() == 0)
            postProcessTLSProperties(instanceHome, cmdCtxt, secureOMRArgs.getSecureOMRConfig());
        System.out.println(cmdResult.getMessage());
        s_log.info(cmdResult.getMessage());
        exitCode = cmdResult.getExitCode();
    }
    catch (CommandContextException cce) {
        System.out.println(cce.getMessage());
        s_log.severe(cce.getMessage(), cce);
        exitCode = INVALID_INPUT;
    }
    catch(StoreReposDetailsException srde)  {
        System.out.println(srde.getMessage());
        s_log.severe(srde.getMessage(), srde);
        exitCode = FAILURE;
    }
    catch(Throwable t) {
      System.out.println(GENERIC_ERROR_MSG + logLoc);
      s_log.severe(t.getMessage(), t);
      exitCode = FAILURE;
    }
    finally  {
        // Covers failures before processCmd's own finally could run, such as in
        // preProcessTLSProperties or the port parse.
        if(exitCode != SUCCESS)  {
            if(getLockConn != null)  {
                s_log.info("Since there is a failure, rolling back the getLockConn");
                JDBCUtil.forceTransactionRollback(getLockConn);
            }
        }
        JDBCUtil.close(getLockConn, getLockStmt);
    }
    // The process always exits with the computed code, including after success.
    System.exit(exitCode);
  }
  
    /**
     * The wallet store is created only when the supplier is called.
     */
    public static Supplier<CredentialStore> getCredentialStoreSupplier(final String instanceHome)
    {
        return () -> getCredentialWallet(instanceHome);
    }
    
    public static Supplier<Path> getEMGCPropsSupplier(final String instanceHome)
    {
        return () -> Paths.get(instanceHome, "emgc.properties");
    }
    
    /**
     * Besides checking the argument combinations, this opens getLockConn with the given
     * credentials and takes the table lock. It then loads any stored TLS config to reject a plain
     * TCP descriptor while TLS settings remain. Connection problems are reported as invalid input
     * and lock problems as StoreReposDetailsException.
     */
    private static void validateTLSParameters(String instanceHome, CommandContext cmdCtxt,SecureOMRConfig userProvidedConfigs) throws CommandContextException,StoreReposDetailsException
    {
        //unset_ssl_creds can not be specified together with user provided repos tls properties
        //if connDescription contains tcps, a trust store must be specified
        //if connDescription contains tcp, no trust store or key store may be specified

        final String trustStore;

        final String keyStore;

        boolean unset_ssl_creds_given = cmdCtxt.getBooleanParameter(UNSET_SSL_CREDS);

        if(unset_ssl_creds_given)
        {
            // A non-null userProvidedConfigs means TLS arguments were given, which cannot be
            // combined with unset_ssl_creds.
            if(userProvidedConfigs != null)
            {
                throw new CommandContextException(NO_SECURE_WITH_TLS_ARGS);
            }
        }


        String reposHost = cmdCtxt.getParameter(REPOS_HOST);
        String reposPort = cmdCtxt.getParameter(REPOS_PORT);
        String reposSID = cmdCtxt.getParameter(REPOS_SID);

        String reposConnDesc = cmdCtxt.getParameter(REPOS_CONNDESC);
        String reposUser = cmdCtxt.getParameter(REPOS_USER);

        Password reposPwdObj = cmdCtxt.getSensitiveParam(REPOS_PWD);

        if(userProvidedConfigs == null || userProvidedConfigs.getTrustStore() == null)
        {
            trustStore = null;
        }
        else
        {
            trustStore = userProvidedConfigs.getTrustStore().toString();
        }

        if(userProvidedConfigs == null || userProvidedConfigs.getKeyStore() == null)
        {
            keyStore = null;
        }
        else
        {
            keyStore = userProvidedConfigs.getKeyStore().toString();
        }


        boolean tcpConnDescGiven = false;

        //since connDescription is being given, host port sid's hould be ignored
        if(reposConnDesc != null)
        {
            // Same normalization as in processCmd: upper case, with newlines and spaces removed,
            // before the substring checks.
            String connDescUpperCase = reposConnDesc.toUpperCase();
            connDescUpperCase = connDescUpperCase.replace("\n", "");
            connDescUpperCase = connDescUpperCase.replace(" ", "");

            // A TCPS descriptor needs a non-blank trust store. It also triggers the
            // installed-patch check, which only warns.
            if(connDescUpperCase.contains("PROTOCOL=TCPS"))
            {
                if(trustStore == null || trustStore.trim().isEmpty())
                {
                    throw new CommandContextException("Trust store details missing.");
                }

                validateJdbcBugFixedInInstalledPatches();
            }
            // The parentheses keep a TCPS address from matching, because "PROTOCOL=TCPS" contains
            // "PROTOCOL=TCP". A descriptor that lists both kinds of address is checked against
            // both rules.
            if(connDescUpperCase.contains("(PROTOCOL=TCP)"))
            {

                tcpConnDescGiven = true;

                if(trustStore != null && !trustStore.trim().isEmpty())
                {
                    throw new CommandContextException("Trust store input is invalid.");
                }
                if(keyStore != null && !keyStore.trim().isEmpty())
                {
                    throw new CommandContextException("Key store input is invalid.");
                }
            }
        }
        else if(reposHost != null && !reposHost.trim().isEmpty() && reposPort != null &&
                !reposPort.trim().isEmpty() && reposSID != null && !reposSID.trim().isEmpty())
        {
            tcpConnDescGiven = true;
            reposConnDesc = MessageFormat.format(
                    "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})))",
                    reposHost, reposPort, reposSID);
        }

        //In case of unset given, confirm from user before proceeding.
        if(unset_ssl_creds_given)
        {
            boolean proceed = promptForConsent(CONSENT_TO_REMOVE_TLS_PROPERTIES);

            if(!proceed)
            {
                System.out.println("Exitting...");
                System.exit(0);
            }
        }

        //connect to emrep with the given inputs
        try
        {
            // Stays null when no TLS arguments were given, which getReposConnection accepts.
            Optional<SecureOMRConfig> secureOMRConfig = null;

            if(userProvidedConfigs != null)
            {
                secureOMRConfig = Optional.of(userProvidedConfigs);
            }

            // Connects with the descriptor as given, or as built from host, port and SID.
            getLockConn = getReposConnection(reposConnDesc,
                    reposUser, reposPwdObj, secureOMRConfig);
        }catch (Exception e)  {
            // Any connection failure, including bad credentials, is reported as invalid input
            // (exit code 2).
            String errMsg = "Unable to connect to Repository, check the given inputs are valid.";
            s_log.severe(errMsg + ", Error: " + e, e);
            throw new CommandContextException(errMsg);
        }

        try  {
            // Obtain lock on EM_UPDATE_DATASOURCES_LOCK using getLockConn.
            // Make sure it is active until all the datasource updates are done.
            // Lock is released on updating all the datasources
            s_log.info("Getting lock on table EM_UPDATE_DATASOURCES_LOCK");
            // Once this succeeds, the lock is held until getLockConn commits or rolls back.
            getLockStmt = (OraclePreparedStatement)getLockConn.prepareStatement(
                    "lock table EM_UPDATE_DATASOURCES_LOCK in exclusive mode");
            getLockStmt.executeQuery();
            s_log.info("Successfully obtained lock on table EM_UPDATE_DATASOURCES_LOCK");
        }catch (Exception e) {
            s_log.severe("Exception while getting lock", e);
            // Unlike a connection failure, a lock failure ends with exit code 1.
            throw new StoreReposDetailsException("Failed to acquire lock on EM_UPDATE_DATASOURCES_LOCK table");
        }

        //now fetch existing repos_tls info if present
        // use method load provided in SecureOMRConfig

        final Path emgcPropertiesPath = Paths.get(instanceHome, "emgc.properties");

        // The stored TLS config is read from emgc.properties and the omrWallets credential store;
        // it is null when none is stored.
        SecureOMRConfig existingConfigs = SecureOMRConfig.load(() -> emgcPropertiesPath,() -> getCredentialWallet(instanceHome));

        // Moving a repository that has stored TLS settings to plain TCP requires unset_ssl_creds
        // explicitly.
        if(tcpConnDescGiven && !unset_ssl_creds_given && existingConfigs != null && existingConfigs.getTrustStore() != null)
        {
            throw new CommandContextException("SSL configuration is found, parameter unset_ssl_creds is needed to unset it.");
        }

        // Only a notice: the run goes on, and postProcessTLSProperties will find nothing to
        // delete.
        if(unset_ssl_creds_given && (existingConfigs == null || existingConfigs.getTrustStore() == null))
        {
            System.out.println(TLS_CONFIGURATIONS_NOT_FOUND);
        }
    }


    /**
     * The returned Optional reaches processCmd and every data source update. When TLS arguments
     * were given, staging replaces their store paths with the staged copies before they are
     * returned.
     */
    private static Optional<SecureOMRConfig> preProcessTLSProperties(String instanceHome, CommandContext cmdCtxt, SecureOMRConfig userProvidedConfigs) throws CommandContextException
    {
        //if unset, no tls configuration is used
        //user specified tls arguments are staged and used,
        //otherwise the existing repos_tls configuration, if any

        if(cmdCtxt.getBooleanParameter(UNSET_SSL_CREDS))
        {
            return Optional.empty();
        }

        if(userProvidedConfigs != null)
        {
            boolean addAllCacerts = cmdCtxt.getBooleanParameter(ADD_ALL_CACERTS);
            // Copies the user's wallets under omrWallets, builds the SSO wallet and writes
            // JAVA_EM_ARGS. This happens before processCmd, so it is not undone if processCmd
            // later fails.
            stageWallets(userProvidedConfigs , instanceHome,addAllCacerts);

            return Optional.of(userProvidedConfigs);
        }


        final Path emgcPropertiesPath = Paths.get(instanceHome, "emgc.properties");
        final SecureOMRConfig existingConfigs = SecureOMRConfig.load(() -> emgcPropertiesPath,() -> getCredentialWallet(instanceHome));

        // Empty when nothing is stored, so the connection is made without TLS.
        return Optional.ofNullable(existingConfigs);

    }

    /**
     * Called only after processCmd succeeds. With unset_ssl_creds it deletes the stored TLS config
     * from emgc.properties and omrWallets. It then passes a null SSO file so the javax.net.ssl
     * entries are taken out of JAVA_EM_ARGS; with no stored config, JAVA_EM_ARGS is left
     * unchanged.
     */
    private static void postProcessTLSProperties(String instanceHome, CommandContext cmdCtxt,SecureOMRConfig userProvidedConfigs) throws CommandContextException
    {

        //if unset
        if(cmdCtxt.getBooleanParameter(UNSET_SSL_CREDS))
        {
            //remove all traces and null everywhere you can

            final Path emgcPropertiesPath = Paths.get(instanceHome, "emgc.properties");
            final Path omrWalletsPath = Paths.get(instanceHome, "..", "omrWallets").normalize();
            final SecureOMRConfig existingConfigs = SecureOMRConfig.load(() -> emgcPropertiesPath,() -> getCredentialWallet(instanceHome));

            if(existingConfigs != null)
            {
                // Deletion uses the same two locations the config was loaded from.
                existingConfigs.delete(() -> emgcPropertiesPath, () -> omrWalletsPath);
            }
            setWalletLocationInJavaEmArgs(instanceHome,null,existingConfigs);
        }
        else
        {
            return;
        }
    }

    /**
     * Staging must succeed first, because its returned SSO path is what gets written into
     * JAVA_EM_ARGS.
     */
    public static void stageWallets(SecureOMRConfig secureOMRConfig, String instanceDir, boolean addAllCacerts)
    {
        String ssoFile = stageWalletsAndReturnSsoFile(secureOMRConfig , instanceDir, addAllCacerts);
        setWalletLocationInJavaEmArgs(instanceDir, ssoFile, secureOMRConfig);
    }

    /**
     * Overload that leaves add_all_cacerts off.
     */
    public static String stageWalletsAndReturnSsoFile(SecureOMRConfig secureOMRConfig, String instanceDir)
    {
        return stageWalletsAndReturnSsoFile(secureOMRConfig, instanceDir, false);
    }
    
    /**
     * This checks if the source wallet locations are accessible
     * This creates the 'omrWallets' directory and its 'trustStore' and 'keyStore' sub directories
     * It then copies the wallet files from the source location
     * It then creates the cwallet.sso file from the staged wallet files
     * 
     * @param secureOMRConfig
     * @param instanceDir
     * @param addAllCacerts
     * @return the emrep certificate location if all above operations succeed...else throws a RuntimeException
     */
    private static String stageWalletsAndReturnSsoFile(SecureOMRConfig secureOMRConfig, String instanceDir, boolean addAllCacerts)
    {
        s_log.info("Entering method stageWallets in StoreReposDetails");

        // All three directories sit in omrWallets next to the instance directory, and the trust
        // and key stores each get their own sub-directory.
        final Path credWalletDir = Paths.get(instanceDir, "..", "omrWallets").normalize();
        final Path keystoreDir = Paths.get(instanceDir, "..", "omrWallets","keyStore").normalize();
        final Path truststoreDir = Paths.get(instanceDir, "..", "omrWallets","trustStore").normalize();

        //validate the wallet files from where the secure credentials are to be read in order to create the cwallet.sso file
        final Path sourceTrustStore = Paths.get(secureOMRConfig.getTrustStore());

        // Both checks throw RuntimeException("OMR_TRUSTSTORE_INVALID"), so a missing file and a
        // directory give the same error.
        if(! Files.exists(sourceTrustStore))
        {
            s_log.severe("Trust Store file not found, File Name=" +sourceTrustStore.toAbsolutePath());
            throw new RuntimeException("OMR_TRUSTSTORE_INVALID");
        }

        if(! Files.isRegularFile(sourceTrustStore))
        {
            s_log.severe("Trust Store file " + sourceTrustStore.toAbsolutePath() + " should be a regular file");
            throw new RuntimeException("OMR_TRUSTSTORE_INVALID");
        }

        // The key store is optional. When it is present, it goes through the same existence and
        // regular-file checks, failing with OMR_KEYSTORE_INVALID.
        final Optional<Path> optionalOfSourceKeyStore = secureOMRConfig.getKeyStore().map(x->Paths.get(x));

        optionalOfSourceKeyStore.ifPresent(y->{
            if(! Files.exists(y))
            {
                s_log.severe("Key Store file not found, File Name=" +y.toAbsolutePath());
                throw new RuntimeException("OMR_KEYSTORE_INVALID");
            }

            if(! Files.isRegularFile(y))
            {
                s_log.severe("Key Store file " + y.toAbsolutePath() + " should be a regular file");
                throw new RuntimeException("OMR_KEYSTORE_INVALID");
            }

        });

        //lets create these wallets in the common wallet location for all OPSS and EM client side components
        try
        {
            //check if credWalletDir exists, in case it is there please take the back up
            if(Files.exists(credWalletDir))
            {
                // A non-empty staging directory is moved aside under "omrWallets_" plus this
                // timestamp pattern. It uses the 12-hour hh field without an AM/PM marker.
                final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss.SSS");
                final Path backupDir = credWalletDir.resolveSibling("omrWallets_" + formatter.format(new Date()));
                // An existing backup with the same name is replaced.
                Files.move(credWalletDir,backupDir,StandardCopyOption.REPLACE_EXISTING);
                s_log.info("Successfully moved the wallets to backup dir");
            }
            // The sub-directories can be created with createDirectory because the parent was just
            // created or moved away.
            Files.createDirectories(credWalletDir);
            Files.createDirectory(truststoreDir);
            Files.copy(sourceTrustStore, truststoreDir.resolve(sourceTrustStore.getFileName()));
            // From here on, the config refers to the staged copy rather than the source file, and
            // later steps and persistence use that path.
            secureOMRConfig.updateTrustStore(truststoreDir.resolve(sourceTrustStore.getFileName()).toAbsolutePath().toString());

            if(optionalOfSourceKeyStore.isPresent())
            {
                s_log.info("Copying keystore to stage location");
                Files.createDirectory(keystoreDir);
                final Path sourceKeyStore = optionalOfSourceKeyStore.get();
                Files.copy(sourceKeyStore, keystoreDir.resolve(sourceKeyStore.getFileName()));
                secureOMRConfig.updateKeyStore(keystoreDir.resolve(sourceKeyStore.getFileName()).toAbsolutePath().toString());
            }

            s_log.info("Successfully copied the wallets");

            // Starts at -1 so that only an explicit 0 from the generator counts as success.
            int status_create_sso_cert = -1;

            try  {
                EmrepStageWalletWorker certWorker = new EmrepStageWalletWorker();
                String omsOracleHome = System.getProperty("ORACLE_HOME");
                status_create_sso_cert = certWorker.generateSSOWalletForEmrep(instanceDir, omsOracleHome, addAllCacerts, null, secureOMRConfig);
            }
            catch(Exception e) {
                final String errMsg = "ERROR: Failed to create SSO Certificate, " + e;
                s_log.severe(errMsg, e);
                throw new RuntimeException(e);
            }

            s_log.info("status_create_sso_cert=" + status_create_sso_cert);
            // A non-zero status fails staging; the outer catch then wraps this exception in
            // another RuntimeException.
            if(status_create_sso_cert != 0)  {
                final String errMsg = "ERROR: creating SSO Certificate failed";
                s_log.info(errMsg);
                throw new RuntimeException(errMsg);
            }

            s_log.info("Successfully created SSO Certificate");
            // emrepComponent(cwallet.sso) inside omrWallets should be pointed in JAVA_EM_ARGS .

            final String ssoWalletPath = Paths.get(instanceDir, "..", "omrWallets","emrep","cwallet.sso").normalize().toString();

            return ssoWalletPath;
        }
        catch(Exception ex)
        {
            s_log.info("Failure in stateWallets");
            s_log.severe(ex.getMessage(), ex);
            throw new RuntimeException(ex);
        }

    }

    /**
     * Builds the -D options that point both the SSL trust store and key store at the SSO file with
     * type SSO. Returns null unless the config and both of its store getters are non-null.
     */
    public static String getSSOSystemProps(String ssoFile,SecureOMRConfig secureOMRConfig)
    {
        String ssoSystemProps = null;
        if(secureOMRConfig != null && secureOMRConfig.getTrustStore() != null && secureOMRConfig.getKeyStore() != null)
        {
            ssoSystemProps = "-Djavax.net.ssl.trustStore=" + ssoFile + " -Djavax.net.ssl.trustStoreType=SSO";
            if(secureOMRConfig.getKeyStore() != null)
            {
                ssoSystemProps = ssoSystemProps + " -Djavax.net.ssl.keyStore=" + ssoFile + " -Djavax.net.ssl.keyStoreType=SSO";
            }
        }

        return ssoSystemProps;
    }
    
    // Sets (or removes, when ssoFile is empty) the SSO wallet location as javax.net.ssl system properties
    // in JAVA_EM_ARGS of emgc.properties
    public static void setWalletLocationInJavaEmArgs(String instanceHome, String ssoFile, SecureOMRConfig secureOMRConfig)
    {
        String javaEmArgsVal = null;
        String javaEmArgsValFinal = null;
        boolean onewaySSL = false;
        boolean twowaySSL = false;
        try  {
            if(secureOMRConfig != null)  {
                if(secureOMRConfig.getTrustStore() != null && secureOMRConfig.getKeyStore() != null)  {
                    twowaySSL = true;
                }
                else if(secureOMRConfig.getTrustStore() != null)  {
                    onewaySSL = true;
                }
            }
            Properties emgcProps = EmctlUtil.getProperties(instanceHome);
            javaEmArgsVal = emgcProps.getProperty("JAVA_EM_ARGS");
            s_log.info("javaEmArgsVal=" + emgcProps.getProperty("JAVA_EM_ARGS"));
            // With no config, paramsArr stays empty, so no entry can be found and no entry is
            // built.
            String paramsArr[] = new String[0];
            String entryToAdd= null;
            if(twowaySSL)  {
                paramsArr = new String[] {"javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType", "javax.net.ssl.keyStore", "javax.net.ssl.keyStoreType"};
                entryToAdd = "-Djavax.net.ssl.trustStore=" + ssoFile + " -Djavax.net.ssl.trustStoreType=SSO "+
                             "-Djavax.net.ssl.keyStore=" + ssoFile + " -Djavax.net.ssl.keyStoreType=SSO";
            }
            else if(onewaySSL)  {
                paramsArr = new String[] {"javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType"};
                entryToAdd = "-Djavax.net.ssl.trustStore=" + ssoFile + " -Djavax.net.ssl.trustStoreType=SSO";
            }

            boolean javaArgsExist = (javaEmArgsVal != null && !javaEmArgsVal.trim().isEmpty());
            boolean paramEntryFound = false;
            // Stops at the first option from the list that is already in JAVA_EM_ARGS; a single
            // match chooses the token-rewrite branch.
            for(String paramNm : paramsArr)  {
                paramEntryFound = javaArgsExist && javaEmArgsVal.contains("-D" + paramNm + "=");
                if(paramEntryFound)  {
                    break;
                }
            }

            // A null or blank SSO file means remove the SSL options; otherwise add or replace
            // them.
            boolean addEntry = (ssoFile != null && !ssoFile.trim().isEmpty());
            // Four cases: no existing value with something to add uses only the new entry; an
            // existing value without the options gets the entry appended; an existing value with
            // the options is rewritten token by token; otherwise the value is kept.
            if(!javaArgsExist && addEntry)  {
                javaEmArgsValFinal = entryToAdd;
            }
            else if(javaArgsExist && addEntry && !paramEntryFound)  {
                javaEmArgsValFinal = javaEmArgsVal + " " + entryToAdd;
            }
            else if(javaArgsExist && paramEntryFound)  {
                // Tokens split on single spaces. Example with addEntry in one-way mode: "-Xmx1g
                // -Djavax.net.ssl.trustStore=/old" becomes "-Xmx1g
                // -Djavax.net.ssl.trustStore=/w/cwallet.sso". Without addEntry, all four
                // javax.net.ssl options are dropped and the other tokens are kept.
                String[] valArr = javaEmArgsVal.split(" ");
                String newValue = null;
                for(int i=0;i<valArr.length;i++)  {
                    String tmpVal = valArr[i];
                    if(addEntry && tmpVal.startsWith("-Djavax.net.ssl.trustStore=") && (onewaySSL || twowaySSL))  {
                        tmpVal = "-Djavax.net.ssl.trustStore=" + ssoFile;
                    }
                    else if(addEntry && tmpVal.startsWith("-Djavax.net.ssl.trustStoreType=") && (onewaySSL || twowaySSL))  {
                        tmpVal = "-Djavax.net.ssl.trustStoreType=" + "SSO";
                    }
                    else if(addEntry && tmpVal.startsWith("-Djavax.net.ssl.keyStore=") && twowaySSL)  {
                        tmpVal = "-Djavax.net.ssl.keyStore=" + ssoFile;
                    }
                    else if(addEntry && tmpVal.startsWith("-Djavax.net.ssl.keyStoreType=") && twowaySSL)  {
                        tmpVal = "-Djavax.net.ssl.keyStoreType=" + "SSO";
                    }
                    else if(!addEntry && (tmpVal.startsWith("-Djavax.net.ssl.trustStore=") || tmpVal.startsWith("-Djavax.net.ssl.trustStoreType=") ||
                        tmpVal.startsWith("-Djavax.net.ssl.keyStore=") || tmpVal.startsWith("-Djavax.net.ssl.keyStoreType="))) {
                        continue;
                    }
                    newValue = newValue == null ? tmpVal : newValue + " " + tmpVal;
                }
                // If every token was dropped, javaEmArgsValFinal stays null, so the edit step
                // removes the JAVA_EM_ARGS key. The remove here only changes the local Properties
                // copy.
                if(newValue == null)  {
                    emgcProps.remove("JAVA_EM_ARGS");
                }
                else  {
                    javaEmArgsValFinal = newValue;
                }
            }
            else if(javaArgsExist)  {
                // nothing to add or remove, keep the existing value
                javaEmArgsValFinal = javaEmArgsVal;
            }
            s_log.info("javaEmArgsValFinal=" + javaEmArgsValFinal);
        }
        catch(Exception e)
        {
            String print_msg = "Failed to get EMGC Properties to update JAVA_EM_ARGS, Error=" + e.getMessage();
            s_log.info(print_msg);
            throw new RuntimeException(e);
        }
        // Nothing is written when the value is unchanged. If both values are null, the key is
        // still sent for removal.
        if((javaEmArgsVal != null && javaEmArgsValFinal != null) && javaEmArgsVal.equals(javaEmArgsValFinal))
        {
            s_log.info("Not updating emgc.properties for JAVA_EM_ARGS as there is no change in value.");
            return;
        }
        // edit javaEmArgsValFinal into JAVA_EM_ARGS
        try
        {
            Properties propsToEdit = null;
            String[] propsToRemove = null;
            // Either the new value is written, or the key is removed when no value remains.
            if(javaEmArgsValFinal != null)
            {
                propsToEdit = new Properties();
                propsToEdit.put("JAVA_EM_ARGS", javaEmArgsValFinal);
            }
            else
            {
                propsToRemove = new String[]{"JAVA_EM_ARGS"};
            }
            EmctlUtil.editEmgcProperties(
                    instanceHome, propsToEdit, propsToRemove);
        }
        catch(Exception e)
        {
            String print_msg = "Failed to update JAVA_EM_ARGS in EMGC Properties, Error=" + e.getMessage();
            s_log.info(print_msg);
            throw new RuntimeException(e);
        }
    }

    /**
     * Combines two TLS configs field by field, using the first one's value and falling back to the
     * second's; a null second config returns the first unchanged.
     */
    private static SecureOMRConfig merge(final SecureOMRConfig first,final SecureOMRConfig second)
    {

        if( second == null)
        {
            return first;
        }

        // values present in first take priority over those in second
        final SecureOMRConfig.Builder builder = new SecureOMRConfig.Builder();

        // Optional-valued fields fall back through orElse, while the trust store falls back only
        // when the first config's value is null.
        return builder.keyStore((first.getKeyStore().map(x -> x).orElse(second.getKeyStore().map(y -> y).orElse(null))))
                .trustStore(first.getTrustStore() != null ? first.getTrustStore():second.getTrustStore())
                .keyStorePassword((first.getKeyStorePassword().map(x -> x).orElse(second.getKeyStorePassword().map(y -> y).orElse(null))))
                .trustStorePassword((first.getTrustStorePassword().map(x -> x).orElse(second.getTrustStorePassword().map(y -> y).orElse(null))))
                .keyStoreType((first.getKeyStoreType().map(x -> x).orElse(second.getKeyStoreType().map(y -> y).orElse(null))))
                .trustStoreType((first.getTrustStoreType().map(x -> x).orElse(second.getTrustStoreType().map(y -> y).orElse(null)))).build();
    }

    private static CredentialStore getCredentialWallet(String instanceHome)
    {
        // Uses the same omrWallets directory that staging writes to and that processCmd stores
        // into.
        return new SSOWalletCredentialStore(Paths.get(instanceHome, "..", "omrWallets").normalize());
    }

  /*
   * Get all the arguments
   */
  private static ArrayList<CommandArgument> getValidArgs() throws CommandContextException
  {
    // Create list of arguments for the command
    ArrayList <CommandArgument> validArgs = new ArrayList<CommandArgument>();
    // Used to create new command argument for each valid argument
    CommandArgument cmdArg = null;
    // Create the command arguments
    cmdArg = new CommandArgument(REPOS_HOST, "optional", "string", "onearg", "");
    validArgs.add(cmdArg);
    // The port defaults to "0" rather than "", which processCmd parses to port 0 when only a
    // descriptor is given.
    cmdArg = new CommandArgument(REPOS_PORT, "optional", "string", "onearg", "0");
    validArgs.add(cmdArg);
    cmdArg = new CommandArgument(REPOS_SID, "optional", "string", "onearg", "");
    validArgs.add(cmdArg);
    cmdArg = new CommandArgument(REPOS_CONNDESC, "optional", "string", "onearg", "");
    validArgs.add(cmdArg);
    cmdArg = new CommandArgument(REPOS_USER, "mandatory", "string", "onearg", "");
    validArgs.add(cmdArg);
    // The password is mandatory; CommandContext can prompt for it with REPOS_PWD_PROMPT.
    cmdArg = new CommandArgument(REPOS_PWD, "mandatory", "password", "onearg", "", REPOS_PWD_PROMPT);
    validArgs.add(cmdArg);
    // noarg booleans: the flag's presence makes them true, and they default to "false".
    cmdArg = new CommandArgument(RETAIN_PING_HB_CONNDESC, "optional", "boolean", "noarg", FALSE);
    validArgs.add(cmdArg);
    cmdArg = new CommandArgument(UNSET_SSL_CREDS, "optional", "boolean", "noarg", FALSE);
    validArgs.add(cmdArg);
    cmdArg = new CommandArgument(ADD_ALL_CACERTS, "optional", "boolean", "noarg", FALSE);
    validArgs.add(cmdArg);

    // return the list of valid arguments
    return validArgs;
  }
  
    /**
     * Path under the given home to the bootstrap-credential WLST script.
     */
    private static String getModifyBootStrapCredScriptLoc(String oh)
    {
        return oh + File.separator + "sysman" + File.separator + "omsca" + File.separator + "scripts" + File.separator + "wls" + File.separator + "modify_bootstrap_cred.py";
    }

  private static String getWlstCmd(String commonOH, String wlstCmdArgs)
  {
    String os = System.getProperty("os.name");
    String cmd = null;
    // Any os.name containing "Window" selects wlst.cmd. Example: "Windows Server" gives
    // <commonOH>/common/bin/wlst.cmd plus the arguments; every other OS gets wlst.sh.
    if (os.indexOf("Window") != -1)
    {
      cmd = commonOH
          + File.separator
          + "common" + File.separator + "bin" + File.separator
          + "wlst.cmd" + " " + wlstCmdArgs;
    }
    else
    {
      cmd = commonOH
          + File.separator
          + "common" + File.separator + "bin" + File.separator
          + "wlst.sh" + " " + wlstCmdArgs;
    }
    return cmd;
  }

    /**
     * Runs checkAdminStatus.py through WLST and acts on its exit status. When the server is down,
     * or its state is unknown and the user agrees, both JPS files are rewritten with the new
     * descriptor and the admin server is started. Returns true only when this method started the
     * server.
     */
    private static boolean ensureAdminServerAvailability(final Properties emgcProps, final String newConnDesc)
            throws StoreReposDetailsException
    {
        boolean adminStarted = false;
        try
        {
            String[] cmd = null;

            String jythonFile = emgcProps.getProperty("ORACLE_HOME") +
                                File.separator + "bin" + File.separator + "checkAdminStatus.py";
            // Fails early if the status script is missing under ORACLE_HOME/bin.
            if (!(new File(jythonFile)).exists())
            {
                throw new StoreReposDetailsException("script file cannot be found at " + jythonFile);
            }
            String common_home = emgcProps.getProperty("COMMON_ORACLE_HOME");
            String wlstCmd = EmctlUtil.getWlstLoc(common_home);
            cmd = new String[]{wlstCmd, jythonFile};
            s_log.info("wlst command is " + cmd[0] + " " + cmd[1]);

            s_log.info("Executing the wlst command for admin status check...");
            // The environment and WLS properties for the instance home are passed as the child
            // process environment.
            List<String> prop = EmctlUtil.getEnvProps((String) emgcProps.get("EM_INSTANCE_HOME"));
            prop.addAll(EmctlUtil.getWLSProps((String) emgcProps.get("EM_INSTANCE_HOME")));
            int result = EmctlUtil.execCommand(cmd, new String[0], prop.toArray(new String[0]));
            switch (result)
            {
                // Down: the JPS files are rewritten before the start, so the server starts with
                // the new descriptor.
                case (10):
                    System.out.println(
                            "Admin server is down. It is required to update repository details. This command will try to bring it up.");
                    updateJPSConfigFiles(emgcProps, newConnDesc);
                    startAdminServer();
                    adminStarted = true;
                    break;
                case (12):
                    s_log.info("Admin server is running. No Action required");
                    break;
                // In a shutting-down or starting state, the message is printed and the method
                // returns false, so the update goes on without starting the server.
                case (13):
                case (14):
                    System.out.print(ADMINSTRATION_SERVER_STATE_ERROR);
                    break;
                // Unknown state: asks for confirmation first. With no console this defaults to
                // yes; a "no" leaves the server alone and returns false.
                case (15):
                    boolean proceed = promptForConsent(ADMIN_STATE_UNKNOWN_CONFIRMATION_MSG);
                    if (proceed)
                    {
                        updateJPSConfigFiles(emgcProps, newConnDesc);
                        startAdminServer();
                        adminStarted = true;
                    }
                    break;
                // Any other status is treated as an error.
                default:
                    throw new StoreReposDetailsException("Invalid admin server status");
            }
            return adminStarted;
        }
        catch (Exception ex)
        {
            // Every failure, including the StoreReposDetailsExceptions thrown above, is wrapped in
            // a new StoreReposDetailsException.
            throw new StoreReposDetailsException(ex);
        }
    }

    /**
     * Rewrites the descriptor in jps-config.xml and jps-config-jse.xml under
     * EM_DOMAIN_HOME/config/fmwconfig. The first failure stops it, so the second file may be left
     * unchanged.
     */
    private static void updateJPSConfigFiles(final Properties emgcProps, final String newConnDesc)
            throws StoreReposDetailsException
    {
        final String domainHome = emgcProps.getProperty("EM_DOMAIN_HOME");
        final String jpsConfigLoc =
                domainHome + File.separator + "config" + File.separator + "fmwconfig" + File.separator + "jps-config.xml";
        final String jpsJseConfigLoc = domainHome + File.separator + "config" + File.separator + "fmwconfig" +
                                       File.separator + "jps-config-jse.xml";
        s_log.info("Backing up jps_config.xml");
        try
        {
            OPSSConfigurationAssistant.updateDestJpsConfig(jpsConfigLoc, newConnDesc);
            OPSSConfigurationAssistant.updateDestJpsConfig(jpsJseConfigLoc, newConnDesc);
        }
        catch (Exception ex)
        {
            s_log.severe("Error modifying the JPS config: " + ex.getMessage(), ex);
            throw new StoreReposDetailsException(ex);
        }
    }

    /**
     * Runs the regular start command with every argument set to "false" except admin_only, which
     * is set to "true". A non-zero result or any exception becomes a StoreReposDetailsException.
     */
    private static void startAdminServer() throws StoreReposDetailsException
    {
        StartCommand cmd =
                new StartCommand();

        final Arg[] args = cmd.getCommandArgs();
        for (Arg arg : args)
        {
            s_log.info("Setting argument " + arg.getName() + " value");
            // Start only the admin server
            arg.setValue(arg.getName().equals("admin_only") ? "true" : "false");
        }
        // This is the commands package's CommandContext, not the util.ctxt one used by the rest of
        // this class.
        final oracle.sysman.emctl.commands.CommandContext ctx = new oracle.sysman.emctl.commands.CommandContext(null, args);
        try
        {
            if (cmd.execute(ctx) != 0)
            {
                throw new StoreReposDetailsException("Failed to start admin server.");
            }
        }
        catch (Exception ex)
        {
            s_log.severe("Coundn't start Admin server", ex);
            throw new StoreReposDetailsException(ex);
        }
    }
    
    /**
     * Without a console, returns true so non-interactive runs go on. Otherwise it asks again until
     * the answer is y, yes, n or no, ignoring case.
     */
    private static boolean promptForConsent(String consent)
    {
        boolean proceed = true;
        String input;
        if (System.console() == null)
            return proceed;
        do
        {
            input = System.console().readLine("%s", consent);
            if ("y".equalsIgnoreCase(input) || "yes".equalsIgnoreCase(input))
                return true;
            else if ("n".equalsIgnoreCase(input) || "no".equalsIgnoreCase(input))
                return false;
        }
        while (true);
    }
    
    // check if patch 31657681 is installed for better db performance
    private static void validateJdbcBugFixedInInstalledPatches()
    {
        // Scans every patch in the ORACLE_HOME inventory for the listed bug id and stops at the
        // first match. It never throws: read errors and non-numeric bug ids are logged and printed
        // as a warning.
        boolean isJDBCBugFixFound = false;
        String middleWareLoc = System.getProperty("ORACLE_HOME");
        try
        {
            InstalledPatchesInventory ohInv = new InstalledPatchesInventory(middleWareLoc);
            final InstalledPatch[] patches;
            patches = ohInv.getInstalledPatches();
            for (InstalledPatch patch : patches)
            {
                for (InstalledPatch.FixedBug bug : patch.getFixedBugs())
                {
                    if (Integer.parseInt(bug.getBugId()) == 31657681)
                    {
                        isJDBCBugFixFound = true;
                        break;
                    }
                }
                if (isJDBCBugFixFound)
                    break;
            }
        }
        catch (Exception e)
        {
            String errMsg = "Failed to find JDBC patch 31657681 is applied or not, patch is required to get better db performance";
            s_log.severe(errMsg + ", " + e, e);
            System.out.println("Warning: " + errMsg);
        }
        s_log.info("Patch for JDBC bug 31657681 found : " + isJDBCBugFixFound);
        // When the bug id is not found, or the scan failed, only a warning is printed and the
        // command goes on.
        if (!isJDBCBugFixFound)
            System.out.println("Warning: " + "JDBC patch 31657681 should be applied to get better db performance");
    }
}
