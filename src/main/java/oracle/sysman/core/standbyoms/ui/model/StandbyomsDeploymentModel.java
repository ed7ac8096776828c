/*
 * Backs the standby OMS deployment wizard. It fills a StandbyomsDeploymentBean from
 * emgc.properties in the INSTANCE_HOME directory, from the admin credential wallet and from
 * repository queries, validates what the user picks, and finally copies everything into a
 * deployment procedure configuration and submits it. getStandbyomsDPBean creates the bean and must
 * run before the initializers that write into it; most later handlers reload the bean from page
 * flow scope under "standbyoms.deployment.bean" and overwrite the field. Checks on the source or
 * destination host run perl through remoteOp, using the host's credential segment bean and a short
 * script sent as stdin. Most failures are logged and swallowed, while the JSF validators reject
 * input by throwing ValidatorException.
 */
package oracle.sysman.core.standbyoms.ui.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.AccessControlException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.multioms.ui.util.MultiomsPrereqChecks;
import oracle.sysman.core.standbyoms.ui.util.StandbyomsDeploymentUtil;
import oracle.sysman.core.standbyoms.ui.util.StandbyomsPrereqChecks;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.util.check.CheckUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emctl.util.AdminCredsWalletUtil;
import oracle.sysman.emctl.util.passwd.PasswordException;
import oracle.sysman.eml.sec.credstore.EMCredentialStore;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;
import oracle.sysman.eml.sec.rpw.RegistrationPwdUtil;
import oracle.sysman.omsca.adapter.wls.WLSAdminServer;
import oracle.sysman.omsca.util.CoreOMSConfigAssistantUtil;
import oracle.sysman.emdrep.jobs.procedure.util.SWLibContext;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Suppresses JDeveloper audit warnings for catch blocks, nested assignments and imports across the
 * whole class.
 */
@SuppressWarnings
  ({ "oracle.jdeveloper.java.insufficient-catch-block", "oracle.jdeveloper.java.nested-assignment",
    "oracle.jdeveloper.java.optimize-import", "oracle.jdeveloper.java.unused-import"
  }
  )


/**
 * Model for the standby OMS deployment pages: collects the deployment details,
 * validates them and submits the deployment procedure.
 */
public class StandbyomsDeploymentModel extends EMObject
{
  public static final String MODEL_NAME = "standbyoms_deployment_model";
  // log4j Category shared by every method, including the static remoteOp; most failures in this
  // class are reported only through this logger and never reach the page.
  private static final Category m_log = Category.getInstance(StandbyomsDeploymentModel.class);
  // Working deployment bean. getStandbyomsDPBean replaces it with a new instance, and most
  // handlers overwrite it with the page flow copy stored under "standbyoms.deployment.bean", so it
  // holds whichever bean was fetched last rather than a fixed reference.
  private StandbyomsDeploymentBean standbyomsDPBean;
  // Credential segment for the source host under the key "instance1". The constructor rebuilds
  // both segments through initalizeHostCredentials, so this instance and the destination one below
  // are replaced before any page uses them.
  private EMCredsSegmentBean credsSegmentBeanSrc = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
  private EMCredsSegmentBean credsSegmentBeanDest = EMCredentialObjectFactory.createCredsSegmentBean("instance2");
  // Filled in submitProcedure when both credential references are saved to the credential store.
  private EMSecurityContext securityCtx = null;
  private EMCredentialService credSvc = null;
  // Name of the system property holding this OMS instance directory; initializePortDetails and
  // getAdditionalOMSName both read emgc.properties from that directory.
  public static final String INSTANCE_HOME = "INSTANCE_HOME";
  // Command for every remote perl check; the %perlbin% token is handed unchanged to
  // RemoteCtrl.remoteOperation, with the script itself supplied as stdin.
  public static final String perlbinpath = "%perlbin%/perl";
  // First line of every remote script: perl loads multioms_common.pl from the EMDROOT environment
  // variable as seen on the remote host, and that file provides the dirExists, dirPermissionCheck,
  // portCheck and checkFTP helpers the scripts call.
  private static final String MULTIOMS_COMMON_PL = "require \"$ENV{EMDROOT}/sysman/admin/scripts/multioms/multioms_common.pl\";\n";
  // Value passed to the procedure as its trustedCertPassword variable in submitProcedure.
  private static final String TRUST_CERT = "welcome";

  public StandbyomsDeploymentModel()
  {
    // Setting up the credential segments runs getReposSrcHostName against getConnection(), so
    // creating the model needs a repository connection; if the query fails it is logged and the
    // source segment gets a null target name.
    initalizeHostCredentials();
  }

  /**
   * Initialize port details
   *
   */
  public void initializePortDetails()
  {
    // If INSTANCE_HOME is unset, string concatenation yields a path starting with "null";
    // getEmgcProperties then logs the IOException and returns empty Properties, so every value set
    // below is null.
    String ih = System.getProperty(INSTANCE_HOME);
    String EMGC_FILE_LOCATION = ih + File.separator + "emgc.properties";
    Properties emgcProps = getEmgcProperties(EMGC_FILE_LOCATION);
    // Source and destination port fields receive identical values from this host's
    // emgc.properties. The destination fields are the ones that checkDuplicatePort,
    // checkDestPortAvailability and submitProcedure read.
    if (standbyomsDPBean != null)
    {
      standbyomsDPBean.setAdminServerHTTPSPort(emgcProps.getProperty("AS_HTTPS_PORT"));
      standbyomsDPBean.setManagedServerPort(emgcProps.getProperty("MSPORT"));
      standbyomsDPBean.setManagedServerHTTPSPort(emgcProps.getProperty("MS_HTTPS_PORT"));
      standbyomsDPBean.setNodeManagedPort(emgcProps.getProperty("EM_NODEMGR_PORT"));
      standbyomsDPBean.setManagementServiceUploadPort(emgcProps.getProperty("EM_UPLOAD_HTTP_PORT"));
      standbyomsDPBean.setManagementServiceUploadHTTPSPort(emgcProps.getProperty("EM_UPLOAD_HTTPS_PORT"));
      standbyomsDPBean.setManagementServiceConsolePort(emgcProps.getProperty("EM_CONSOLE_HTTP_PORT"));
      standbyomsDPBean.setManagementServiceConsoleHTTPSPort(emgcProps.getProperty("EM_CONSOLE_HTTPS_PORT"));
      standbyomsDPBean.setSourceAdminServerHTTPSPort(emgcProps.getProperty("AS_HTTPS_PORT"));
      standbyomsDPBean.setSourceManagedServerPort(emgcProps.getProperty("MSPORT"));
      standbyomsDPBean.setSourceManagedServerHTTPSPort(emgcProps.getProperty("MS_HTTPS_PORT"));
      standbyomsDPBean.setSourceNodeManagedPort(emgcProps.getProperty("EM_NODEMGR_PORT"));
      standbyomsDPBean.setSourceManagementServiceUploadPort(emgcProps.getProperty("EM_UPLOAD_HTTP_PORT"));
      standbyomsDPBean.setSourceManagementServiceUploadHTTPSPort(emgcProps.getProperty("EM_UPLOAD_HTTPS_PORT"));
      standbyomsDPBean.setSourceManagementServiceConsolePort(emgcProps.getProperty("EM_CONSOLE_HTTP_PORT"));
      standbyomsDPBean.setSourceManagementServiceConsoleHTTPSPort(emgcProps.getProperty("EM_CONSOLE_HTTPS_PORT"));
    }
    // These user names are set outside the null guard above, so the bean must already exist;
    // getStandbyomsDPBean creates it before calling this method.
    standbyomsDPBean.setAdminUserName(emgcProps.getProperty("AS_USERNAME"));
    standbyomsDPBean.setNodeManagerUserName(emgcProps.getProperty("NM_USER"));

    // The wallet is located through EM_INSTANCE_HOME from emgc.properties, not through the
    // INSTANCE_HOME system property used to find the file.
    String instanceHome = emgcProps.getProperty("EM_INSTANCE_HOME");
    try
    {
      // Reads the admin and node manager passwords from the wallet. Any failure, such as a missing
      // EM_INSTANCE_HOME, is logged, and the bean keeps whatever password values it already had.
      // validateOnEntry and getAdditionalOMSName depend on the admin password set here.
      AdminCredsWalletUtil adminCreds = new AdminCredsWalletUtil();
      adminCreds.setInstanceHome(instanceHome);
      char[] adminPwd = adminCreds.getAdminPwd().getPassword();
      standbyomsDPBean.setAdminPassword(new String(adminPwd));
      char[] nodemanPwd = adminCreds.getNodeMgrPwd().getPassword();
      standbyomsDPBean.setNodeManagerPassword(new String(nodemanPwd));
    }
    catch (Exception ex)
    {
      m_log.error("Standbyoms deployment model exception during get admin password" + ex.getMessage());
    }
  }

  /**
   * Find reposworker hostname
   *
   * @param conn
   *
   * @return
   */

  public String getReposSrcHostName(Connection conn)
  {
    // Self-joins mgmt_oms_parameters four times on host_url, so a single OMS entry must have this
    // release version, be the admin host and belong to this domain. The HOST_NAME value of that
    // entry is returned.
    String srcHostDetails = " SELECT m2.value FROM mgmt_oms_parameters m1, mgmt_oms_parameters m2, mgmt_oms_parameters m3,mgmt_oms_parameters m4 \n" +
                            " WHERE m1.host_url = m2.host_url AND m1.host_url = m3.host_url AND m1.host_url=m4.host_url  \n" +
                            " AND m1.name = 'EM_RELEASE_VERSION' AND m1.value = ? AND m2.name='HOST_NAME'  \n"+
                            " AND m3.name='IS_ADMIN_HOST' and m3.value='true' \n"+
                            " AND m4.name='EM_DOMAIN_NAME' AND m4.value=? ";
    PreparedStatement stmt = null;
    ResultSet result = null;
    String status = null;
    String hostname = null;
    try
    {
      stmt = conn.prepareStatement(srcHostDetails);
      // The getInstance results are discarded; the two bind values come from the static getters
      // ConfigManager.getReleaseVersion and getDomainName.
      ConfigManager.getInstance();
      stmt.setString(1,ConfigManager.getReleaseVersion());
      ConfigManager.getInstance();
      stmt.setString(2,ConfigManager.getDomainName());
      result = stmt.executeQuery();
      // If several rows match, the last row read wins. If no row matches or the query fails, the
      // method returns null, and callers store that null as the source host and the source
      // credential target.
      while (result.next())
      {
        hostname = result.getString("value");
      }
    }
    catch (SQLException se)
    {
      m_log.error("StandbyomsDeploymentModel Exception in getRepostSrcHostName " + se.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return hostname;
  }

  /**
   * Initialize Source Installation location
   *
   * @param conn
   */
  public void initializeInstallLoc(Connection conn)
  {
    // Collects the ORACLE_HOME and INSTANCE_HOME parameters for OMS entries on the source host,
    // skipping host_url values that contain "Service_". Rows are keyed by parameter name, so when
    // the host has several entries the last row for each name wins.
    String omsDir = "SELECT * FROM mgmt_oms_parameters WHERE name IN ('ORACLE_HOME', 'INSTANCE_HOME')"+
                    "AND host_url IN (SELECT host_url FROM mgmt_oms_states WHERE host_name=? AND host_url NOT LIKE '%Service_%')";
    PreparedStatement stmt = null;
    ResultSet result = null;
    HashMap<String, String> map = new HashMap<String, String>();


    // Requires the source host name to be in the bean already; getStandbyomsDPBean sets it before
    // calling this method.
    String srcHostName = standbyomsDPBean.getSourceHostName();
    m_log.debug("StandbyomsDeploymentModel initializeInstallLoc for source host .." + srcHostName);

    String oracleHome = null;
    String instanceHome = null;
    String middlewareHome = null;
    String tempInst = null;
    File f = null;
    File f1 = null;
    try
    {
      stmt = conn.prepareStatement(omsDir);
      stmt.setString(1, srcHostName);
      result = stmt.executeQuery();
      while (result.next())
      {
        map.put(result.getString("Name"), result.getString("Value"));
      }
    }
    catch (SQLException e)
    {
      m_log.error("Error in initializeInstallLoc location" + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    oracleHome = map.get("ORACLE_HOME");
    tempInst = map.get("INSTANCE_HOME");
    // Install locations are filled only when ORACLE_HOME was found and both paths pass
    // CheckUtil.isValidPath. Otherwise the bean keeps its earlier values, which submitProcedure
    // later turns into File paths.
    if (oracleHome != null)
    {
      boolean isOracleHomeValid = CheckUtil.isValidPath(oracleHome);
      boolean isInstanceHomeValid = CheckUtil.isValidPath(tempInst);
      if (isOracleHomeValid && isInstanceHomeValid)
      {
        f = new File(oracleHome);
        f1 = new File(tempInst);
        // The middleware home is the parent of the Oracle home, and the instance base is two
        // levels above INSTANCE_HOME. For example, ORACLE_HOME /u01/mw/oms gives /u01/mw, and
        // INSTANCE_HOME /u01/gc_inst/em/EMGC_OMS1 gives /u01/gc_inst, which is also proposed for
        // the destination.
        middlewareHome = f.getParent();
        instanceHome = new File(f1.getParent()).getParent();
        standbyomsDPBean.setOracleHome(oracleHome);
        standbyomsDPBean.setMiddlewareHome(middlewareHome);
        standbyomsDPBean.setSrcInstanceHome(instanceHome);
        standbyomsDPBean.setDestInstanceHome(instanceHome);
      }
    }
  }

  /**
   * Initialize Target properties
   *
   * @param conn
   *
   * @param hostName
   *
   * @return
   */

  public HashMap<String, String> initializeHostTargetProps(Connection conn, String hostName)
  {
    // Gathers every property of the targets whose name equals hostName into a map of name to
    // value; a property name that appears for several such targets keeps the last row's value.
    // After any failure the map is still returned, empty or partly filled, so callers never get
    // null.
    String srcTargetSQL = "SELECT props.property_name as Name , props.property_value as Value  FROM mgmt_target_properties props, mgmt_targets tgt  WHERE tgt.target_guid = props.target_guid AND tgt.target_name = ?";
    PreparedStatement stmt = null;
    ResultSet result = null;
    HashMap<String, String> map = new HashMap<String, String>();

    m_log.debug("StandbyomsDeploymentModel initializeHostTargetProps for host .." + hostName);

    try
    {
      stmt = conn.prepareStatement(srcTargetSQL);
      stmt.setString(1, hostName);
      result = stmt.executeQuery();
      while (result.next())
      {
        map.put(result.getString("Name"), result.getString("Value"));
      }
    }
    catch (SQLException se)
    {
      m_log.error("Error in initializeHostTargetProps " + se.getMessage());
      se.printStackTrace();
    }
    catch (Exception e)
    {
      m_log.error("Error in initializeHostTargetProps " + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return map;
  }

  /**
   * Initialize Tasklist message
   */

  public void initializeTaskListMsg()
  {
    m_log.debug("Initialize TaskListMsg..");
    // The agent install message takes the middleware home as an argument, so initializeInstallLoc
    // must run first or the message receives null.
    standbyomsDPBean.setTaskListAgentMsg(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_INSTALLAGENT_MSG",standbyomsDPBean.getMiddlewareHome()));
    standbyomsDPBean.setSrcStagingTipMsg(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_STAGMSG"));
    standbyomsDPBean.setDestStagingTipMsg(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_STAGMSG"));
    standbyomsDPBean.setSharedNetworkPathTipMsg(StandbyomsDeploymentUtil.getResourceString("NETWORK_PATH_MSG"));
  }

  /**
   * Initalize Emgc properties
   *
   * @param emgcFileLoc
   *
   * @return
   */
  public Properties getEmgcProperties(String emgcFileLoc)
  {
    // A missing or unreadable file is logged and yields empty Properties, never null, so callers'
    // getProperty calls return null instead of throwing.
    Properties wlsProperties = new Properties();
    FileInputStream emgcProp = null;
    try
    {
      File wlsPropFile = new File(emgcFileLoc);
      emgcProp = new FileInputStream(wlsPropFile);
      wlsProperties.load(emgcProp);
    }
    catch (IOException e)
    {
      m_log.error("IOException in getEmgcProperties.." + e.getMessage());
    }
    finally
    {
      // The stream is closed in finally so the file handle is released even when load fails
      // partway through.
      if (emgcProp != null)
      {
        try
        {
          emgcProp.close();
        }
        catch (IOException e)
        {
          m_log.error("getEMgcProperties() method," + "IOException while closing FileInput Stream");
        }
      }
    }
    return wlsProperties;
  }

  /**
   * Initialize Host credentials
   */

  public void initalizeHostCredentials()
  {
    m_log.debug("StandbyomsDeploymentModel..initializeHostCredentials ");
    // Each call creates new segment beans and discards any credentials entered in the old ones.
    // Both segments are set up the same way (edit mode, TARGETS stripe, host authentication, new
    // credentials always saved) and differ only in target and title.
    credsSegmentBeanSrc = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
    credsSegmentBeanDest = EMCredentialObjectFactory.createCredsSegmentBean("instance2");

    try
    {
      credsSegmentBeanSrc.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      credsSegmentBeanSrc.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      credsSegmentBeanSrc.setStripeName("TARGETS");
      credsSegmentBeanSrc.setAuthenticatingTargetType("host");
      // The source segment targets the admin OMS host found in the repository; a null host name
      // from a failed query goes straight into setTarget.
      credsSegmentBeanSrc.setTarget(getReposSrcHostName(getConnection()), "host");
      credsSegmentBeanSrc.setTitle(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_UI_SRC_CRED"));
      credsSegmentBeanSrc.setInstruction("");
      credsSegmentBeanSrc.addConfigOption("host.HostCreds.disable_pdp","true");
      credsSegmentBeanSrc.setAlwaysSaveNewCred(true);
      // applyInputSettings is called after all setters so the segment picks up the full
      // configuration at once; the destination segment repeats this whenever its target changes.
      credsSegmentBeanSrc.applyInputSettings();

      credsSegmentBeanDest.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      credsSegmentBeanDest.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      credsSegmentBeanDest.setStripeName("TARGETS");
      credsSegmentBeanDest.setAuthenticatingTargetType("host");
      // The destination target stays empty until a host is chosen; returnFromTargetSelector and
      // destinationHostValidator then set it and call applyInputSettings again.
      credsSegmentBeanDest.setTarget("", "host");
      credsSegmentBeanDest.setTitle(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_UI_DEST_CRED"));
      credsSegmentBeanDest.setInstruction("");
      credsSegmentBeanDest.addConfigOption("host.HostCreds.disable_pdp","true");
      credsSegmentBeanDest.setAlwaysSaveNewCred(true);
      credsSegmentBeanDest.applyInputSettings();
    }
    catch (EMCredentialException e)
    {
      // A failure leaves the segment configured only up to the failing call and is logged, not
      // shown to the user.
      m_log.error("EMCredential Exception initalize host credentials" + e.getMessage());
    }
    catch (Exception ex)
    {
      m_log.error("Exception initalize host credentials" + ex.getMessage());
    }
  }

  /**
   * OnEnterInitialization validation
   */
  public void validateOnEntry()
  {
    m_log.debug("validate on Entry - standbyoms model");
    // The admin server check runs only when initializePortDetails loaded both a user name and a
    // password from emgc.properties and the wallet.
    if (standbyomsDPBean.getAdminUserName() != null && !(standbyomsDPBean.getAdminPassword() == null))
    {
      StandbyomsPrereqChecks.checkAdminServer(standbyomsDPBean.getAdminUserName(), standbyomsDPBean.getAdminPassword());
    }
  }

  /**
   * OnSubmitInitialzation validation
   */
  public void validateOnSubmit()
  {
    m_log.debug("validate on Submit - mutlioms model");
  }

  /**
   * Creates and initializes the deployment bean with source host, ports,
   * install locations and prereq settings.
   *
   * @return
   */
  public StandbyomsDeploymentBean getStandbyomsDPBean()
  {
    m_log.debug("Standbyoms Model.. getStandbyomsDPBean");
    // Every call builds a new bean, so data kept in the previous one is lost; handlers that need
    // the user's working copy read it from page flow scope instead.
    standbyomsDPBean = new StandbyomsDeploymentBean();
    standbyomsDPBean.setFileTransferMode("ftp");
    String osName = System.getProperty("os.name");
    osName = osName.toLowerCase();
    m_log.debug("Operating system value is " + osName);
    // os.name containing "win" or "nt" (checked in lower case) switches the transfer mode to HTTP
    // and disables FTP; any other system keeps FTP.
    if (osName.indexOf("win") >= 0 || osName.indexOf("nt") >= 0 || osName.indexOf("windows") >= 0)
    {
      m_log.debug("Operating system is Windows disable ftp");
      standbyomsDPBean.setEnableFTP(false);
      standbyomsDPBean.setFileTransferMode("http");
    }
    else
    {
      standbyomsDPBean.setFileTransferMode("ftp");
    }
    // Order matters here: the source host name must be set before the target property and install
    // location queries that read it, and initializeTaskListMsg needs the middleware home that
    // initializeInstallLoc sets.
    standbyomsDPBean.setSourceHostName(getReposSrcHostName(getConnection()));
    // The Java home of this JVM is proposed as the destination Java home; submitProcedure passes
    // it to the procedure only when it lies outside the middleware home.
    String javaHome = System.getProperty("java.home");
    standbyomsDPBean.setJavaHome(javaHome);
    initializePortDetails();
    standbyomsDPBean.setSourceTargetProps(initializeHostTargetProps(getConnection(),standbyomsDPBean.getSourceHostName()));
    initializeInstallLoc(getConnection());
    initializeTaskListMsg();
    // Check for prereq flag
    ConfigManager mgr = ConfigManager.getInstance();
    // Only the values "false" or "no", in any case, turn prerequisite checks off; a missing
    // property or any other value leaves the bean's flag as it was. Most validators and remote
    // checks below do nothing while the flag is off.
    String standbyomsPrereqCheckReq = mgr.getProperty("Standbyoms_PrereqCheckRequired");
    if (standbyomsPrereqCheckReq != null && (standbyomsPrereqCheckReq.equalsIgnoreCase("false") ||
                                             standbyomsPrereqCheckReq.equalsIgnoreCase("no")))
    {
      m_log.debug("Set prereqcheck required to false");
      standbyomsDPBean.setPrereqCheckReq(false);
    }

    // checkPrivilege can only show a message, so the bean is returned whether or not the user
    // holds the privilege.
    this.checkPrivilege();
    return standbyomsDPBean;
  }

  /**
   * Check privilege here.
   */
  public void checkPrivilege()
  {
    try
    {
      // Requires the EMHA_ADMINISTRATION permission. Without it an inline error message is shown,
      // but the page flow is not stopped. An AccessControlException from the security layer is
      // only logged.
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      EMAuthzService authzSvc = sc.getEMAuthzService();
      EMPermission em = new EMPermission("EMHA_ADMINISTRATION");
      boolean priv = authzSvc.checkEMPermission(em);
      m_log.debug("Standbyoms checking user permission.." + priv);
      if (priv == false)
      {
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, StandbyomsDeploymentUtil.getResourceString("EMHA_PRIV_SUM_MSG"),
                                  StandbyomsDeploymentUtil.getResourceString("EMHA_PRIV_DET_MSG"), true, "emT:inlineMsgParentLayout");
      }
    }
    catch (AccessControlException ace)
    {
      m_log.error("TrainBean accesscontrolException.." + ace.getMessage());
    }
  }

  /**
   * Standbyoms provision new OMS contoller, set method
   *
   * @param standbyomsDPBean
   */

  public void setStandbyomsDPBean(StandbyomsDeploymentBean standbyomsDPBean)
  {
    m_log.debug("Inside Model... setStandbyomsDPBean");
    this.standbyomsDPBean = standbyomsDPBean;
  }

  /**
   * Set Source Credentials bean
   *
   * @param credsSegmentBeanSrc
   */
  public void setCredsSegmentBeanSrc(EMCredsSegmentBean credsSegmentBeanSrc)
  {
    m_log.debug("StandbyomsModel set source creds");
    this.credsSegmentBeanSrc = credsSegmentBeanSrc;
  }

  /**
   * Get Source credentials bean
   *
   * @return
   */
  public EMCredsSegmentBean getCredsSegmentBeanSrc()
  {
    return credsSegmentBeanSrc;
  }

  /**
   * Set Destination Credentials bean
   *
   * @param credsSegmentBeanDest
   */
  public void setCredsSegmentBeanDest(EMCredsSegmentBean credsSegmentBeanDest)
  {
    this.credsSegmentBeanDest = credsSegmentBeanDest;
  }

  /**
   * Get Destination credentials bean
   *
   * @return
   */
  public EMCredsSegmentBean getCredsSegmentBeanDest()
  {
    return credsSegmentBeanDest;
  }

  /**
   * Submit Procedure
   */
  public void submitProcedure()
  {
    // These empty defaults are what the procedure receives if reading the stored credentials
    // fails, because setConfigData skips only null values.
    EMCredentialReference credRefSrc = null;
    EMCredentialReference credRefDest = null;
    String strSrcUserName = "";
    String strSrcPassword = "";
    String strDestUserName = "";
    String strDestPassword = "";
    // ORACLE_HOME system property of this OMS, passed to the procedure unchanged as the
    // ORACLE_HOME variable.
    String oh = System.getProperty("ORACLE_HOME");

    m_log.debug("submit procedure Standbyomsdeploymentmodel");

    FacesContext context = FacesContext.getCurrentInstance();
    ExternalContext externalContext = context.getExternalContext();
    HttpServletRequest request = (HttpServletRequest)externalContext.getRequest();
    // The field can be null when this model instance never built the bean, so the page flow copy
    // is used instead.
    if (standbyomsDPBean == null)
    {
      m_log.debug("submit procedure bean is null");
      standbyomsDPBean = (StandbyomsDeploymentBean)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms.deployment.bean");

    }
    m_log.debug("submit procedure getDestInstanceHome.. " + standbyomsDPBean.getDestInstanceHome());
    m_log.debug("sumit procedure getMiddlewareHome..." + standbyomsDPBean.getMiddlewareHome());
    // Submit a procedure
    ProcedureManagerFactory procFactory = null;
    ProcedureManager procMgr = null;
    ProcedureConfiguration cdp = null;
    InterviewContext intwCtx = null;
    try
    {
      procFactory = ProcedureManagerFactory.instance(getConnection());
      procMgr = procFactory.getManager();
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      // The interview context identifies which procedure the wizard runs. It is looked up first in
      // the inter-page message parameters and then in the HTTP session.
      intwCtx = (InterviewContext)ipmBean.getParams().get("intwCtx");
      if (intwCtx == null)
      {
        intwCtx = (InterviewContext)request.getSession().getAttribute("intwCtx");
      }
      String proc_guid = intwCtx.getConfiguration().getProcedure().getGUID();
      m_log.debug("procedure guid standbyoms.." + proc_guid);
      Procedure proc = procFactory.getManager().getProcedure(proc_guid);
      // A fresh configuration is created for the procedure and filled one variable at a time
      // through setConfigData; nothing reaches the job system until procMgr.submitProcedure at the
      // end.
      cdp = procMgr.createProcedureConfiguration(proc);
      ConfigData data = cdp.getConfigData();
      String procedureName = proc.getName();
      standbyomsDPBean.setProcedureName(procedureName);

      RepositoryCredInfo l_rci = EMCredentialStore.getRepositoryCredInfo();
      // Repository password from the credential store; a PasswordException here skips the rest and
      // is caught at the bottom.
      String reposPwd = new String(l_rci.getReposPwd().getPassword());
      // One-time registration password for the new OMS, valid for seven days from now through
      // addDaysToDate.
      String regPassword = RegistrationPwdUtil.createRandomOnetimeRpw(getConnection(),"one time reg pwd used during addtional oms creation by deployment procedure",addDaysToDate(new Date(),7));
      setConfigData(data, "adminPwd", standbyomsDPBean.getAdminPassword());
      setConfigData(data, "nodePwd", standbyomsDPBean.getNodeManagerPassword());
      setConfigData(data, "reposPwd",reposPwd);
      setConfigData(data,"registPwd",regPassword);
      // Credential references from the two segment beans; they are saved before being attached to
      // the host targets below.
      credRefSrc = getCredsSegmentBeanSrc().getCredentialReference();
      credRefDest = getCredsSegmentBeanDest().getCredentialReference();
      try
      {
        securityCtx = EMSecurityContext.getSecurityContext();
        credSvc = securityCtx.getCredentialService();
        // If saving or reading a credential fails, the error is only logged, and submission
        // continues with the empty user names and passwords set above.
        credSvc.saveCredentialReference(getConnection(), credRefSrc);
        m_log.debug("Saving source credentials");
        credSvc.saveCredentialReference(getConnection(), credRefDest);
        m_log.debug("Saving destination credentials");
        EMCredential emc = credRefSrc.getCredential();
        strSrcUserName = new String(emc.getTargetUsername());
        EMCredential emcDest = credRefDest.getCredential();
        strDestUserName = new String(emcDest.getTargetUsername());

        strSrcPassword = new String(emc.getAttributeValue("HostPassword"));
        strDestPassword = new String(emcDest.getAttributeValue("HostPassword"));
      }
      catch (EMCredentialException emci)
      {
        m_log.error("StandbyomsDeploymentModel EMCredentialException occurred during saving credentials " + emci.getMessage());
      }
      catch (Exception e)
      {
        m_log.error("StandbyomsDeploymentModel Exception occurred during saving credentials " + e.getMessage());
      }


      String user = LoginUtil.getUserName(request);

      // SRC_TGTS and DEST_TGTS each get one host target carrying its credential reference, under
      // the names defaultHostCredSrc and defaultHostCredDest.
      TargetList srcHostList = data.getTargetList("SRC_TGTS");
      Target srcHost = srcHostList.createTarget();
      srcHost.setName(standbyomsDPBean.getSourceHostName());
      srcHost.setType("host");
      srcHost.addCredential("defaultHostCredSrc", credRefSrc);
      srcHostList.add(srcHost);

      TargetList destHostList = data.getTargetList("DEST_TGTS");
      Target destHost = destHostList.createTarget();
      destHost.setName(standbyomsDPBean.getDestinationHostName());
      destHost.setType("host");
      destHost.addCredential("defaultHostCredDest", credRefDest);
      destHostList.add(destHost);


      // Works out the next EMGC_OMS<n> server name from the WebLogic domain and the repository;
      // the value is logged, and the omsName variable below is set to a fixed name.
      String EMGCOMSName = this.getAdditionalOMSName(getConnection());
      m_log.debug("StandbyomsDeploymentModel.. OMSName" +EMGCOMSName);
      setConfigData(data, "DEST_HOSTNAME", standbyomsDPBean.getDestinationHostName());
      setConfigData(data, "omsName", "EMGC_OMS1");
      // In sharedLoc mode the network path becomes both staging locations before they are written
      // below, so srcStagingLocation and destStagingLocation both equal SHARED_LOCATION.
      if (standbyomsDPBean.getFileTransferMode().equalsIgnoreCase("sharedLoc"))
      {
        setConfigData(data, "SHARED_LOCATION", standbyomsDPBean.getNetworkPath());
        standbyomsDPBean.setSrcStagingLoc(standbyomsDPBean.getNetworkPath());
        standbyomsDPBean.setDestStagingLoc(standbyomsDPBean.getNetworkPath());
        setConfigData(data, "SharedLocationCheck", "true");
      }
      else
        setConfigData(data, "SharedLocationCheck", "false");
      setConfigData(data, "srcStagingLocation", standbyomsDPBean.getSrcStagingLoc());
      setConfigData(data, "srcMiddlewareHomeLoc", standbyomsDPBean.getMiddlewareHome());
      setConfigData(data, "srcOracleHomeLoc", standbyomsDPBean.getOracleHome());
      setConfigData(data, "srcInstanceHomeLoc", standbyomsDPBean.getSrcInstanceHome());

      // Destination Oracle and middleware homes reuse the source paths; only the instance home can
      // differ between the two hosts.
      setConfigData(data, "destOracleHomeLoc", standbyomsDPBean.getOracleHome());
      setConfigData(data, "destMiddlewareHomeLoc", standbyomsDPBean.getMiddlewareHome());
      setConfigData(data, "destInstanceHomeLoc", standbyomsDPBean.getDestInstanceHome());
      // Parent directories are derived here; for example /u01/gc_inst gives /u01 and /u01/mw gives
      // /u01. A null instance home or middleware home makes the File constructor throw, the outer
      // catch logs it, and nothing is submitted.
      File f = new File(standbyomsDPBean.getDestInstanceHome());
      String destInstanceHomeParent = f.getParent();
      m_log.debug("destInstanceHomeParent.." + destInstanceHomeParent);
      File f1 = new File(standbyomsDPBean.getMiddlewareHome());
      String destMiddlewareHomeParent = f1.getParent();
      setConfigData(data, "destMiddlewareHomeParent", destMiddlewareHomeParent);
      setConfigData(data, "destInstanceHomeParent", destInstanceHomeParent);
      m_log.debug("destStaginglocation .. " + standbyomsDPBean.getDestStagingLoc());
      setConfigData(data, "destStagingLocation", standbyomsDPBean.getDestStagingLoc());
      // The prerequisite flag is sent as "1" or "0", while most other switches in this method are
      // sent as "true" or "false".
      if (standbyomsDPBean.isPrereqCheckReq())
        setConfigData(data, "PrereqCheckRequired", "1");
      else
        setConfigData(data, "PrereqCheckRequired", "0");
      // getting ReceiveDir
      ConfigManager mgr = ConfigManager.getInstance();
      // A non-empty ReceiveDir OMS property enables the receive directory and passes its path; a
      // null or empty value only sets the check to "false".
      String recvDir = mgr.getProperty("ReceiveDir");

      HashMap<String, String> details = new HashMap<String, String>();
      // Check for receive dir
      if (recvDir != null && recvDir.length() > 0)
      {
        setConfigData(data, "RecvDirectoryCheck", "true");
        setConfigData(data, "RECV_DIRECTORY", recvDir);
      }
      else
      {
        setConfigData(data, "RecvDirectoryCheck", "false");
      }

      // Set port values for destination machine
      setConfigData(data, "adminHttpsPort", standbyomsDPBean.getAdminServerHTTPSPort());
      setConfigData(data, "msPort", standbyomsDPBean.getManagedServerPort());
      setConfigData(data, "msHttpsPort", standbyomsDPBean.getManagedServerHTTPSPort());
      setConfigData(data, "nmPort", standbyomsDPBean.getNodeManagedPort());
      setConfigData(data, "msUploadPort", standbyomsDPBean.getManagementServiceUploadPort());
      setConfigData(data, "msUploadHttpsPort", standbyomsDPBean.getManagementServiceUploadHTTPSPort());
      setConfigData(data, "msConsolePort", standbyomsDPBean.getManagementServiceConsolePort());
      setConfigData(data, "msConsoleHttpsPort", standbyomsDPBean.getManagementServiceConsoleHTTPSPort());
      setConfigData(data, "admin_user", standbyomsDPBean.getAdminUserName());
      setConfigData(data, "nodemanager_user", standbyomsDPBean.getNodeManagerUserName());
      // Set file copy options
      if (standbyomsDPBean.getFileTransferMode().equalsIgnoreCase("ftp"))
      {
        // For transfer mode "ftp" the FTP flags are "true" and HTTP is "false"; for "http" the
        // reverse applies; "sharedLoc" sets both to "false". The mode is compared ignoring case.
        setConfigData(data, "FTPCheck", "true");
        setConfigData(data, "useFTPTransfer", "true");
      }
      else
      {
        setConfigData(data, "FTPCheck", "false");
        setConfigData(data, "useFTPTransfer", "false");
      }
      if (standbyomsDPBean.getFileTransferMode().equalsIgnoreCase("http"))
      {
        setConfigData(data, "useHTTPTransfer", "true");
      }
      else
      {
        setConfigData(data, "useHTTPTransfer", "false");
      }
      setConfigData(data, "SRCUSERNAME", strSrcUserName);
      setConfigData(data, "SRCPASSWORD", strSrcPassword);
      setConfigData(data, "DESTUSERNAME", strDestUserName);
      setConfigData(data, "DESTPASSWORD", strDestPassword);
      // Fixed file names for the clone archive and the exported configuration backup used by the
      // procedure.
      setConfigData(data, "CloneZipFileName", "oms_clone.jar");
      setConfigData(data, "ConfigBackupFileName", "srcexportconfig.bka");
      setConfigData(data, "exportConfig", "true");
      // Source and destination share one backup directory name: the procedure name, an underscore,
      // and the digits from getTimeStampStr.
      String backupDir = procedureName+"_"+getTimeStampStr();
      setConfigData(data,"srcBackupDir",backupDir);
      setConfigData(data,"destBackupDir",backupDir);
      setConfigData(data, "ORACLE_HOME",oh);
      m_log.debug("Procedure cloning is skiped .." + standbyomsDPBean.getCloningRequired());
      setConfigData(data, "clonerequired",standbyomsDPBean.getCloningRequired());
      m_log.debug("EMAIL Notification required .." + standbyomsDPBean.getEmailNotificationReq());
      setConfigData(data,"emailNotificationReq",standbyomsDPBean.getEmailNotificationReq());
      String destJavaHome = standbyomsDPBean.getJavaHome();
      String middlewareLoc = standbyomsDPBean.getMiddlewareHome();
      m_log.debug("Java Home is .." + destJavaHome);
      // A Java home under the middleware home sends an empty string, which setConfigData still
      // writes because it is not null; a JDK elsewhere is passed explicitly. A null Java home or
      // middleware home throws, and the outer catch stops the submission.
      if (destJavaHome.startsWith(middlewareLoc))
      {
        setConfigData(data, "addoms_java_home", "");
      }
      else
      {
        setConfigData(data, "addoms_java_home", standbyomsDPBean.getJavaHome());
      }
      StringBuilder slbPoolDetailsMsg = new StringBuilder();
      StringBuilder slbMonitorDetailsMsg = new StringBuilder();
      // Each SLB pool and monitor entry is appended with a trailing underscore, so [p1, p2]
      // becomes "p1_p2_" and an empty list becomes "". The values are then wrapped in single
      // quotes like the message headers.
      Iterator iteratorSlbPool = standbyomsDPBean.getSlbPool().iterator();
      Iterator iteratorSlbMonitor = standbyomsDPBean.getSlbMonitor().iterator();
      while (iteratorSlbPool.hasNext())
      {
        slbPoolDetailsMsg = slbPoolDetailsMsg.append(iteratorSlbPool.next()).append("_");
      }
      while (iteratorSlbMonitor.hasNext())
      {
        slbMonitorDetailsMsg = slbMonitorDetailsMsg.append(iteratorSlbMonitor.next()).append("_");
      }
      setConfigData(data, "postCreationConfigHeader", "'" + StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_POSTCREATION_MSG") + "'");


      setConfigData(data, "psSlbPoolHeaderMsg",
                    "'" + StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SLB_HEADER") + "_" +
                    StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SBL_POOL") + "'");
      setConfigData(data, "psSlbMonitorHeaderMsg",
                    "'" + StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SLB_MONITOR") + "'");
      setConfigData(data, "psSlbPoolDetailMsg", "'" + slbPoolDetailsMsg.toString() + "'");
      setConfigData(data, "psSlbMonitorDetailsMsg", "'" + slbMonitorDetailsMsg.toString() + "'");
      setConfigData(data, "destHostName", standbyomsDPBean.getDestinationHostName());
      setConfigData(data, "emailrecipients", standbyomsDPBean.getEmailRecipients());
      setConfigData(data, "DestSLBPool", standbyomsDPBean.getSlbPoolStr());
      setConfigData(data, "DestSLBMonitor", standbyomsDPBean.getSlbMonitorStr());
      setConfigData(data, "runRootSH", "'" +
                    StandbyomsDeploymentUtil.getResourceString("MULTLIOMS_POSTCREATION_RUN_ROOTSH") + "'");
      setConfigData(data, "pluginList", getPluginList());
      Properties l_prop = new Properties();
      // The repository connect descriptor is read from the credential store properties and wrapped
      // in double quotes before it is stored.
      l_prop = ConfigManager.getReposPropFromCredStore(l_prop);
      String connectDescriptor = l_prop.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");
      m_log.debug("connector descriptor" + connectDescriptor);
      connectDescriptor = "\""+connectDescriptor+"\"";
      setConfigData(data, "repos_conn_desc", connectDescriptor);
      //setting destination domain name
      setConfigData(data,"stdby_domain_name",standbyomsDPBean.getDestDomainName());
      m_log.debug("Standby oms submit procedure, primary domain name "+ConfigManager.getInstance().getDomainName());
      setConfigData(data,"primary_domain_name",ConfigManager.getInstance().getDomainName());
      setConfigData(data,"isFirstOMS","true");
      setConfigData(data,"trustedCertPassword",TRUST_CERT);
      // The returned GUID is only logged; the caller gets no result either way.
      String guid = procMgr.submitProcedure(cdp);
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Submitted procedure " + guid);
      }
    }
    catch (PasswordException pe)
    {
      // Every failure ends in one of these catches and is only logged; the user sees no message,
      // and no procedure is submitted if the failure came before this point.
      m_log.error("submit procedure method, repository password exception"+pe.getMessage());
    }
    catch (SQLException se)
    {
      m_log.error("submit procedure method, sql exception during one time registration password");
    }
    catch (EMCredentialException emc)
    {
      m_log.error("StandbyomsDeploymentModel EMCredentialException in submit procedure");
    }
    catch (LockedVariableException lve)
    {
      m_log.error("MultliomsDeploymentModel LockedVariableException in submit procedure");
    }
    catch (Exception e)
    {
      m_log.error("Exception in procedure  submit" + e.getMessage());
    }
  }

  /**
   * Set config value for the key
   *
   * @param data
   *
   * @param key
   *
   * @param value
   */
  private void setConfigData(ConfigData data, String key, String value)
  {
    try
    {
      // A null data object, key or value is skipped with a debug line, so an unset bean field
      // leaves the procedure variable at its existing value. Empty strings are still written. Any
      // exception, such as a failed cast to ScalarValue or a key with no variable, is logged and
      // ignored.
      if (data != null && key != null && value != null
      )
      {
        ((ScalarValue)data.getVariable(key).getValue()).setActualValue(value);
      }
      else
      {
        m_log.debug("Config data: " + data + " or key: " + key + " or value: " + value
                           + " is NULL");
      }
    }
    catch (Exception e)
    {
      m_log.error("Exception in setting config data " + e.getMessage());
    }
  }

  /**
   * Current timestamp with the '-', ' ', '.' and ':' separators removed.
   *
   * @return
   */
  public String getTimeStampStr()
  {
    // Timestamp.toString has the form yyyy-mm-dd hh:mm:ss.f..., and removing '-', ' ', '.' and ':'
    // leaves only digits, for example yyyymmddhhmmssf. The length varies with the nanosecond
    // digits that Timestamp prints.
    Timestamp ts = new Timestamp(System.currentTimeMillis());
    String timestamp = ts.toString();
    String cs = "";
      for(int i=0;i<timestamp.length();i++){
          if((timestamp.charAt(i)!='-') && (timestamp.charAt(i)!=' ') && (timestamp.charAt(i)!='.') && (timestamp.charAt(i)!=':'))
                    cs = cs + timestamp.charAt(i);
      }
    return cs;
  }

  /**
   * Deployed plugins as a comma separated list of plugin_id=version.
   *
   * @return String - plugin list, empty if none found
   */
  private String getPluginList()
  {
    // Side effect: the shared bean field is replaced with the page flow copy even though the
    // plugin query does not use it.
    standbyomsDPBean =
        (StandbyomsDeploymentBean)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms.deployment.bean");

    // Lists plugin versions deployed with dest_type '2', excluding the BUILT_IN_TARGET_TYPE and
    // INSTALL_HOME plugin types.
    String pluginListSQL = "SELECT epv.plugin_id, epv.version FROM  em_plugin_version epv, em_current_deployed_plugin ecp \n "+
           " WHERE  epv.plugin_type NOT IN ( 'BUILT_IN_TARGET_TYPE' , 'INSTALL_HOME') AND ecp.dest_type='2' \n" +
           " AND epv.plugin_version_id = ecp.plugin_version_id ";

    PreparedStatement stmt = null;
    ResultSet result = null;
    StringBuilder pluginList = new StringBuilder();
    String retPlugin = null;
    try
    {
      stmt = getConnection().prepareStatement(pluginListSQL);
      result = stmt.executeQuery();
      while (result.next())
      {

        // Each row adds "id=version,"; the trailing comma is removed below, so "a=1,b=2," becomes
        // "a=1,b=2".
        pluginList.append(result.getString("plugin_id")).append("=").append(result.getString("version")).append(",");

      }
    }
    catch (SQLException se)
    {
      m_log.error("StandbyomsDeploymentModel Exception in getPluginList " + se.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    // When no row was read, or the query failed, the list is the empty string rather than null, so
    // setConfigData still writes it.
    if (pluginList.toString().length() > 0)
    {
      int slength = pluginList.toString().length();
      retPlugin = pluginList.deleteCharAt(slength-1).toString();
    }
    else
    {
      retPlugin = "";
    }
    m_log.debug("Plugin list in getPluginlist method is " + retPlugin);
    return retPlugin;
  }

  // Returns "EMGC_OMS" followed by one more than the highest numeric suffix found among WebLogic
  // domain servers and the first repository EM_SERVER_NAME in descending text order, with a
  // minimum of 1. For example, servers EMGC_OMS1 and EMGC_OMS2 plus a repository value EMGC_OMS3
  // give EMGC_OMS4. Returns null when emgc.properties is missing or any step throws.
  private String getAdditionalOMSName(Connection conn){
    String ih = System.getProperty(INSTANCE_HOME);
        String emgcpropLocation = ih + File.separator + "emgc.properties";
        String srvName = null;
        File emgcPropsFile = new File(emgcpropLocation);
       FileInputStream fi = null;
       PreparedStatement stmt = null;
        ResultSet result = null;
        String omsNameRepos = null;
        String omsNameReposIndex = null;
        String omsListSQL = "SELECT DISTINCT value as OMSNAME FROM mgmt_oms_parameters WHERE Name='EM_SERVER_NAME' order by value desc ";
        // Nothing is looked up without emgc.properties; the method then returns null.
        if (emgcPropsFile.exists()) {

            try {
                stmt = conn.prepareStatement(omsListSQL);
                result = stmt.executeQuery();
                if (result.next()){
                  omsNameRepos = result.getString("OMSNAME");
                }
                // Drops the first eight characters, the length of the "EMGC_OMS" prefix, leaving
                // the suffix that is parsed further down.
                omsNameReposIndex = omsNameRepos.substring(8);
                m_log.debug("Highest oms name in repos is " + omsNameRepos + " and index value is " + omsNameReposIndex);
                fi = new FileInputStream(emgcPropsFile);
                Properties emgcProps = new Properties();
                emgcProps.load(fi);

                String AS_HTTPS_PORT =
                    emgcProps.getProperty("AS_HTTPS_PORT");
                String AS_HOST = emgcProps.getProperty("AS_HOST");

                // Connects over t3s to the admin server at AS_HOST and AS_HTTPS_PORT using the
                // admin user and password from the bean, so initializePortDetails must have loaded
                // the password.
                WLSAdminServer adminServer =
                    new WLSAdminServer(AS_HOST, AS_HTTPS_PORT, "t3s", standbyomsDPBean.getAdminUserName(),
                                       standbyomsDPBean.getAdminPassword().toCharArray(),
                                       Logger.getAnonymousLogger());
                // std out logger
                MBeanServerConnection connection = adminServer.getMBeanServerConnection();
                int msIndex = 1;
                // An edit session is started on the admin server before the domain configuration
                // MBean and its server list are read.
                adminServer.startEditSession();
                ObjectName domainConfig =
                    (ObjectName)connection.getAttribute(WLSAdminServer.service, "DomainConfiguration");
                ObjectName[] servers = null;
                servers = (ObjectName[])connection.getAttribute(domainConfig, "Servers");

                for (int i = 0; i < servers.length; i++) {
                    String serverName = (String)connection.getAttribute(servers[i], "Name");
                    m_log.debug("The server name is .." + serverName);
                    // Only servers whose names start with EMGC_OMS count. A suffix that is not a
                    // number is logged and skipped, so it cannot raise the index.
                    if (serverName.startsWith("EMGC_OMS")) {
                        String index = null;
                        index = serverName.substring(8);
                        m_log.debug("The value of index in server is :" + index);
                        try
                        {
                          // msIndex ends one above the largest suffix seen; for example, suffixes
                          // 1 and 3 give 4.
                          if(Integer.parseInt(index) >= msIndex){
                            msIndex  = Integer.parseInt(index) + 1;
                          }
                         }
                         catch(NumberFormatException e){
                          m_log.error("Number format exception ignored while parsing OMS index");
                         }

                }
            }
                try
                {
                 // The repository suffix can raise the index further, which covers OMS names
                 // recorded in the repository but not present in this domain's server list.
                 if(Integer.parseInt(omsNameReposIndex) >= msIndex){
                        msIndex  = Integer.parseInt(omsNameReposIndex) + 1;
                }
                }
                catch(NumberFormatException ne){
                 m_log.error("Number format exception in checking oms list in repos");
                }
                srvName = "EMGC_OMS" + Integer.toString(msIndex);

            } catch (IOException io) {
                m_log.error("Exception in getAdditionalOMSName.." + io.getMessage());
      }

            catch (Exception e) {
                m_log.error("Exception in getAdditionalOMSName.." + e.getMessage());
            }

            finally
            {

              // Closes the file stream and then the statement and result set in finally, so they
              // are released on every path through the try.
              try
              {
                if (fi != null)
                {
                  fi.close();
                }
              }
              catch (IOException io1)
              {
                m_log.error("Error is closing the file input stream");
              }
              JDBCUtil.close(stmt, result);
            }
        }

        return srvName;


    }

  /**
   * Prepare target selector
   *
   * @param ae
   */
  public void prepareTargetSelector(ActionEvent ae)
  {
    m_log.debug("standbyoms deployment model inside prepareTargetSelector");
    // Builds a single-select host picker with host name, target name and status columns and no
    // simple search; only the hidden SQL filter limits the targets offered.
    TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
    TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
    List<TargetSelectorUIBean.TABLE_COLUMN> standardColumns =
      Arrays.asList(TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME, TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME,
                    TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS);
    List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
    for (TargetSelectorUIBean.TABLE_COLUMN c : standardColumns)
    {
      {
        TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
        columns.add(col);
      }
    }
    m_targetSelectorUIBean.setColumns(columns);
    targetSelectorSearchBean.setIncludeSimpleSearch(false);
    List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();
    StandbyomsDeploymentBean standbyomsBean =
      (StandbyomsDeploymentBean)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms.deployment.bean");
    // MessageFormat pattern in which doubled single quotes become literal quotes. It selects agent
    // targets of type oracle_emd that share category_prop_1 with the source host target, whose
    // names do not start with the source host name plus a colon, and whose version equals this
    // release.
    String hostListOSFilter =
      " SELECT dest.target_guid FROM mgmt_targets src, mgmt_targets dest,em_global_target_properties gtp " +
      " WHERE src.target_type=''{0}'' AND src.category_prop_1 =dest.category_prop_1 " +
      " AND dest.target_type=''{1}'' AND src.target_name=''{2}'' " +
      " AND gtp.target_guid = dest.target_guid " +
      " AND dest.target_name NOT LIKE src.target_name || '':%'' " +
      " AND gtp.target_version = ''{3}'' ";
    SQLTargetFilter sqlFilter = new SQLTargetFilter();
    sqlFilter.setDisplayName("");
    Object[] os = { "host", "oracle_emd", standbyomsBean.getSourceHostName(),ConfigManager.getInstance().getReleaseVersion()
    };
    String qry = MessageFormat.format(hostListOSFilter, os);
    sqlFilter.setSql(qry);
    filters.add(sqlFilter);
    targetSelectorSearchBean.setHiddenFilters(filters);
    m_targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
    m_targetSelectorUIBean.setSingleSelect(true);
    m_targetSelectorUIBean.setPageHeader(StandbyomsDeploymentUtil.getResourceString("POP_HEADER"));
    // Stores the configured bean where the target selector dialog reads its parameters.
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
  }

  /**
   * Set return from targetSelector
   *
   * @param e
   */
  public void returnFromTargetSelector(ReturnEvent e)
  {
    m_log.debug("standbyomsdeploymentmodel returnfrom TargetSelector");
    // Takes the host name of the first selected target; with no selection, the get(0) call throws
    // inside the try and the error is only logged.
    TargetSelectorUIBean ret = (TargetSelectorUIBean)e.getReturnValue();
    ret.getSelectedTargets();
    String destHostName = null;
    try
    {
      destHostName = ret.getSelectedTargets().get(0).getHostName();
      m_log.debug("StandbyomsModel returnFromTargetSelector .." + destHostName);
      if (destHostName != null)
      {
        // Updates the page flow bean, points the destination credential segment at the new host,
        // and refreshes component emT:r2 so the segment is redrawn with that target.
        standbyomsDPBean =
            (StandbyomsDeploymentBean)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms.deployment.bean");
        m_log.debug("setting dest value in standbyomsDPBean");
        standbyomsDPBean.setDestinationHostName(destHostName);
        credsSegmentBeanDest.setTarget(destHostName, "host");
        credsSegmentBeanDest.applyInputSettings();
        StandbyomsDeploymentUtil.refreshUIComponent(StandbyomsDeploymentUtil.findUIComponent("emT:r2"));
      }
    }
    catch (EMCredentialException emc)
    {
      m_log.error("EMCredentialException in setting target from TargetSelector" + emc.getMessage());
    }
    catch (Exception ex)
    {
      m_log.error("Exception in setting target or target is not selected. " + ex.getMessage());
    }
  }

  // Records in the page flow bean that the user confirmed the skip-cloning popup.
  public void skipCloningPopupOk(ActionEvent ae){
    m_log.debug("Clone skip ok button ");
    standbyomsDPBean = (StandbyomsDeploymentBean)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms.deployment.bean");
    standbyomsDPBean.setCloneRequiredOkButton(true);
  }

  // Adds calendar days in the default time zone; submitProcedure uses it to expire the one-time
  // registration password seven days from now.
  private static Date addDaysToDate(Date d, int days){
        Calendar c = Calendar.getInstance();
              c.setTime(d);
              c.add(Calendar.DATE, days);
             return c.getTime();
    }

  /**
   * Prereq check destination install location exist
   * if exist - skip cloning steps and deploy procedure without cloning
   * If doesn't exist then deploy procedure with cloning.
   *
   * @return false if the location exists on the destination host, true otherwise
   */

  public boolean checkDestinationInstallLoc()
  {
    // Tests whether the source Oracle home path already exists on the destination host. The "-"
    // argument makes perl read its program from stdin, so the path becomes $ARGV[0] of the script.
    standbyomsDPBean = (StandbyomsDeploymentBean)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms.deployment.bean");
    String oracleHomeLoc = standbyomsDPBean.getOracleHome();
    //Catch the remote operation result.
    RemoteOperationResult result = null;
    EMCredentialReference ec = null;
    String[] args = null;
    String command = perlbinpath;
    // stdin for remote operation
    String stdin = MULTIOMS_COMMON_PL +
                   "$dirName    = $ARGV[0];\n" +
                   "$retVal = dirExists($dirName);\n" +
                   "print \"$retVal\";\n" +
                   "`$exit`;\n";
    try
    {
      m_log.debug("checkDestinationInstall Loc.. destination oracle home.." +
                         standbyomsDPBean.getOracleHome());
      RemoteCtrl remoteCtrl = new RemoteCtrl(standbyomsDPBean.getDestinationHostName(), "host");
      ec = getCredsSegmentBeanDest().getCredentialReference();
      m_log.debug("checkDestinationInstallLoc..invoking remoteOp");
      args = new String[]{ "-", oracleHomeLoc
      };
      result = remoteOp(remoteCtrl, ec, command, args, stdin, false);
      m_log.debug("checkDestinationInstall Loc... result output value  " + result.getOutput());
      m_log.debug("checkDestinationInstall loca.. result exit value is " + result.getExitVal());
      // Only exit value 0 with output "OK" (any case) counts as existing and returns false. Any
      // other output, a null result from remoteOp, or a credential error returns true, which means
      // cloning is needed.
      if ((result.getExitVal() == 0) && result.getOutput().equalsIgnoreCase("OK"))
      {
        m_log.debug("CheckDestinationInstallLoc directory exist, skipping cloning steps");
        return false;
      }
      else
      {
        return true;
      }
    }
    catch (EMCredentialException emc)
    {
      m_log.error("StandbyomsModel.. checkDestinationInstall location " + emc.getMessage());
      return true;
    }
    catch (Exception e)
    {
      m_log.error("StandbyomsModel.. checkDestinationlocation exception " + e.getMessage());
      return true;
    }


  }


  /**
   * Check destination port availability during deploy procedure
   *
   * @return String
   */

  public String checkDestPortAvailability()
  {
    m_log.debug("checkDestPortAvailability ...");
    // Returns null on every path; results reach the user only as field messages and dialogs.
    standbyomsDPBean = (StandbyomsDeploymentBean)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms.deployment.bean");
    String oracleHomeLoc = standbyomsDPBean.getOracleHome();
    //Catch the remote operation result.
    RemoteOperationResult result = null;
    EMCredentialReference ec = null;
    boolean allPortsValid = true;

    // Managed server port
    StringBuilder portnValue = new StringBuilder();
    // All seven destination ports go to the remote side as one argument, for example
    // "msHTTPSPort=7301;nmPort=7403;...". Each name must match the component id emT:<name> used
    // below to flag a conflict.
    portnValue.append("msHTTPSPort=").append(standbyomsDPBean.getManagedServerHTTPSPort()+";");
    portnValue.append("nmPort=").append(standbyomsDPBean.getNodeManagedPort()+";");
    portnValue.append("msUploadPort=").append(standbyomsDPBean.getManagementServiceUploadPort()+";");
    portnValue.append("msUploadHTTPSPort=").append(standbyomsDPBean.getManagementServiceUploadHTTPSPort()+";");
    portnValue.append("msConsolePort=").append(standbyomsDPBean.getManagementServiceConsolePort()+";");
    portnValue.append("msConsoleHTTPSPort=").append(standbyomsDPBean.getManagementServiceConsoleHTTPSPort()+";");
    portnValue.append("asHTTPSPort=").append(standbyomsDPBean.getAdminServerHTTPSPort()+";");

    m_log.debug("CheckDestPortAvailability.. portnValue.."+portnValue.toString());
    String[] args = null;
    String command = perlbinpath;
    // stdin for remote operation
    String stdin = MULTIOMS_COMMON_PL +
                   "$portDet    = $ARGV[0];\n" +
                   "$retVal = portCheck($portDet);\n" +
                   "print \"$retVal\";\n" +
                   "`$exit`;\n";
   // An empty or duplicate port stops the check before any remote call; checkDuplicatePort has
   // already shown the dialog.
   if(checkDuplicatePort(standbyomsDPBean))
    return null;
    try
    {
      RemoteCtrl remoteCtrl = new RemoteCtrl(standbyomsDPBean.getDestinationHostName(), "host");
      ec = getCredsSegmentBeanDest().getCredentialReference();
      m_log.debug("CheckDestPort availability ...invoking remoteOp");
      args = new String[]{ "-", portnValue.toString()
      };
      result = remoteOp(remoteCtrl, ec, command, args, stdin, false);
      m_log.debug("CheckDestPort availability ... result output value  " + result.getOutput());
      m_log.debug("CheckDestPort availabiity ... result exit value is " + result.getExitVal());
      String outTemp = null;
      // Output is parsed in the same "name=value;" form, and a value of false marks that port's
      // field with a conflict message. With a non-zero exit the output is not parsed, and
      // allPortsValid stays true.
      if (result.getExitVal() == 0)
      {
        StringTokenizer outStr = new StringTokenizer(result.getOutput(),";");
        while(outStr.hasMoreTokens()){
         outTemp = outStr.nextToken();
         StringTokenizer inStr = new StringTokenizer(outTemp,"=");
         while(inStr.hasMoreTokens()){
          String portName = inStr.nextToken();
          // A token without '=' makes this second nextToken throw; the outer catch then shows the
          // remote error dialog.
          String portValue = inStr.nextToken();
          m_log.debug("Portname.."+portName);
          m_log.debug("PortValue.."+portValue);
          if(portValue.equalsIgnoreCase("false")){
                m_log.debug("setting message component");
                StandbyomsDeploymentUtil.setMessageOnComponent("emT:"+portName,
                                                               StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_PORT_CONFLICT_MSG"));
                allPortsValid = false;
               }
        }
       }

      }
     if(allPortsValid){
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_PORTVALID_SUMMSG"),
                                StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_PORTVALID_DETMSG"), true, "emT:inlineMsgParentLayout");
     }
    }
    catch (EMCredentialException emc)
    {
      m_log.error("CheckDestPortAvailability EMCredential exception occured." + emc.getMessage());
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_REMOTEOP_SUMMARYMSG"),
                                StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_CHECKPORT_DETMSG"), true, "emT:inlineMsgParentLayout");
    }
    catch (Exception e)
    {
      m_log.error("CheckDestPortAvailability exception occurred.." + e.getMessage());
      e.printStackTrace();
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_REMOTEOP_SUMMARYMSG"),
                                StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_CHECKPORT_DETMSG"), true, "emT:inlineMsgParentLayout");
    }
    return null;
  }

  /**
   * Checking duplicate port.
   *
   * @param standbyomsDPBean
   *
   * @return
   */
  public boolean checkDuplicatePort(StandbyomsDeploymentBean standbyomsDPBean)
  {
    // Any empty destination port shows the empty-port dialog and returns true. A null port throws
    // NullPointerException to the caller, since nothing here catches it.
    if (standbyomsDPBean.getManagedServerHTTPSPort().length() == 0 ||
            standbyomsDPBean.getNodeManagedPort().length() == 0 ||
            standbyomsDPBean.getManagementServiceUploadPort().length() == 0 ||
            standbyomsDPBean.getManagementServiceUploadHTTPSPort().length() == 0 ||
            standbyomsDPBean.getManagementServiceConsolePort().length() == 0 ||
            standbyomsDPBean.getManagementServiceConsoleHTTPSPort().length() == 0 ||
            standbyomsDPBean.getAdminServerHTTPSPort().length() == 0)
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_EMPTYPORT_SUMMSG"),
                                  StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_EMPTYPORT_DETMSG"), true, "emT:inlineMsgParentLayout");
        return true;
      }
    // The seven ports are compared as strings in a set, and fewer than seven distinct entries
    // means a duplicate. For example, nmPort and msConsolePort both "7788" leave 6 entries. Being
    // text, "07788" and "7788" count as different.
    HashSet portSet = new HashSet();
    portSet.add(standbyomsDPBean.getManagedServerHTTPSPort());
    portSet.add(standbyomsDPBean.getNodeManagedPort());
    portSet.add(standbyomsDPBean.getManagementServiceUploadPort());
    portSet.add(standbyomsDPBean.getManagementServiceUploadHTTPSPort());
    portSet.add(standbyomsDPBean.getManagementServiceConsolePort());
    portSet.add(standbyomsDPBean.getManagementServiceConsoleHTTPSPort());
    portSet.add(standbyomsDPBean.getAdminServerHTTPSPort());
    if(portSet.size() != 7){
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DUPLICATEPORT_SUMMSG"),
                                  StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DUPLICATEPORT_DETMSG"), true, "emT:inlineMsgParentLayout");
        return true;
        }
    return false;
  }

  /**
   * Destination domain name validator.
   * Check if the destination domain already exist in repos.
   * If not, allow to add oms to new domain
   *
   * @param context
   *
   * @param component
   *
   * @param value
   */
  public void destinationDomainValidator(FacesContext context, UIComponent component, Object value)
  {
    String destDomainName = (String)value;
    Connection conn = getConnection();
    standbyomsDPBean =
        (StandbyomsDeploymentBean)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms.deployment.bean");
    List<String> domainList = new ArrayList<String>();
    m_log.debug("Destination Domain name value change listener.. " + destDomainName);
    String domainSql = "select value from mgmt_oms_parameters where name = 'EM_DOMAIN_NAME'";
    PreparedStatement stmt = null;
    ResultSet result = null;
    // validating domain name has valid characters
    boolean validDomainName = CoreOMSConfigAssistantUtil.validDomainName(destDomainName);
    if(!validDomainName){
      m_log.debug("Domain name entered has non digit character, display error message");
      throw new ValidatorException(new FacesMessage(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_DOMAINNAME_SUMMARYMSG"),
                                                    StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_DOMAINNAME_NOTVALID_MSG")));
    }
    else
      m_log.debug("Domain name entered is valid");
    // The trimmed name is stored before the uniqueness check, so a name that is then rejected
    // stays in the bean; the check below compares the untrimmed input.
    standbyomsDPBean.setDestDomainName(destDomainName.trim());
    try
    {
      stmt = conn.prepareStatement(domainSql);
      result = stmt.executeQuery();
      // Reads every EM_DOMAIN_NAME in the repository. A failed query leaves the list empty, and
      // the name is then accepted.
      while (result.next())
      {
        m_log.debug("domain name :" + result.getString("value"));
        domainList.add(result.getString("value"));
      }
    }
    catch (SQLException se)
    {
      m_log.error("SQL Exception in destination domain validator" + se.getMessage());
    }
    catch (Exception e)
    {
      m_log.error("Exception in destination domain validator" + e.getMessage());
    }
    finally{
             JDBCUtil.close(stmt, result);
    }
    // The comparison is exact and case-sensitive against the names read above.
    if (domainList.contains(destDomainName))
    {
      m_log.error("Domain provided already exist, throw error message to user to enter new domain name");
      throw new ValidatorException(new FacesMessage(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_DOMAINNAME_SUMMARYMSG"),
                                                    StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_DOMAINNAME_DETAILMSG")));
    }
  }

  /**
   * Destination hostname validator
   *
   * @param context
   *
   * @param component
   *
   * @param value
   */
  public void destinationHostValidator(FacesContext context, UIComponent component, Object value)
  {
    String destHostName = (String)value;
    Connection conn = getConnection();
    standbyomsDPBean =
        (StandbyomsDeploymentBean)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms.deployment.bean");
    m_log.debug("DestinationHost value change listener.. " + destHostName);
    // The trimmed host name and its target properties are stored before any check, so a host that
    // is then rejected still stays in the bean.
    standbyomsDPBean.setDestinationHostName(destHostName.trim());
    standbyomsDPBean.setDestinationTargetProps(initializeHostTargetProps(conn,standbyomsDPBean.getDestinationHostName()));
    try
    {
      // Points the destination credential segment at the typed host and refreshes emT:r2; failures
      // are logged and validation continues.
      credsSegmentBeanDest.setTarget(destHostName, "host");
      credsSegmentBeanDest.applyInputSettings();
      StandbyomsDeploymentUtil.refreshUIComponent(StandbyomsDeploymentUtil.findUIComponent("emT:r2"));
    }
    catch (EMCredentialException emc)
    {
      m_log.error("EMCredentialException in setting target name for destination credential segment");
    }
    catch (Exception e)
    {
      m_log.error("Exception in setting target name for destination credential segment");
    }
    // With prerequisite checks on, checks run in order and the first failure rejects the input:
    // managed host, operating system comparison through checkDestOS, platform version, agent
    // version, then agent status.
    if (standbyomsDPBean.isPrereqCheckReq())
    {
      boolean destHostManagedHost = StandbyomsPrereqChecks.checkDestManagedHost(conn, destHostName);
    if (destHostManagedHost == false)
    {
      throw new ValidatorException(new FacesMessage(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_SUMMARYMSG"),
                                                    StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_NOTMANAGEDHOST")));
    }
    // Check destination host OS
      MultiomsPrereqChecks.checkDestOS(standbyomsDPBean.getSourceTargetProps(),
                                                            standbyomsDPBean.getDestinationTargetProps());
    // check source and destination OS version
    if (MultiomsPrereqChecks.checkPlatformVersion(conn, standbyomsDPBean.getSourceHostName(), standbyomsDPBean.getDestinationHostName()) ==
        false)
    {
      m_log.debug("Destination host validator check, source and destination host platform version don't match throwing error message");
      throw new ValidatorException(new FacesMessage(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_PLATFORMVERSION_SUMMARYMSG"),
                                                    StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_PLATFORMVERSION_DETAILMSG")));
    }

    if (MultiomsPrereqChecks.checkAgentVersion(conn, standbyomsDPBean.getDestinationHostName()) == false)
    {
      m_log.debug("Destination agent version check, Source OMS version and destination agent version don't match throwing error message");
      throw new ValidatorException(new FacesMessage(StandbyomsDeploymentUtil.getResourceString("MULTIOMS_DEST_AGENTVERSION_SUMMARYMSG"),
                                                    StandbyomsDeploymentUtil.getResourceString("MULTIOMS_DEST_AGENTVERSION_DETAILYMSG")));
    }
    boolean destHostAgentStatus = MultiomsPrereqChecks.checkDestAgent(conn, destHostName);
    m_log.debug("DestinationHost value change listener ..destHostAgentStatus.." + destHostAgentStatus);
    if (destHostAgentStatus == false)
    {
      throw new ValidatorException(new FacesMessage(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_SUMMARYMSG"),
                                                    StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_AGENT_DETAILSMSG")));
        }
    }
  }


  /**
   * Destination instance home location validator.
   * Checks on the destination host that the parent directory of the
   * instance home is writable, unless it equals the source instance home.
   */
   public boolean destInstanceHomeValidator()
  {
     // Returns true when an error dialog was shown. It returns false without any remote call when
     // prerequisite checks are off or when the destination instance home equals the source one,
     // ignoring case.
     m_log.debug("StandbyomsDeploymentModel destination instance home validator");
    standbyomsDPBean =
        (StandbyomsDeploymentBean)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms.deployment.bean");
    String destInstanceHome = standbyomsDPBean.getDestInstanceHome();
    boolean destInstanceError = false;
    if (standbyomsDPBean.isPrereqCheckReq())
    {
      if (destInstanceHome != null && destInstanceHome.trim().length() > 0)
      {
        if (!standbyomsDPBean.getDestInstanceHome().equalsIgnoreCase(standbyomsDPBean.getSrcInstanceHome()))
        {
          RemoteOperationResult result = null;
          EMCredentialReference ec = null;
          String[] args = null;
          String destInstanceParentDir = null;
          String command = perlbinpath;
          // stdin for remote operation
          String stdin =
            MULTIOMS_COMMON_PL + "$dirName    = $ARGV[0];\n" + "$retVal = dirPermissionCheck($dirName);\n" + "print \"$retVal\";\n" +
            "`$exit`;\n";
          try
          {
            RemoteCtrl remoteCtrl = new RemoteCtrl(standbyomsDPBean.getDestinationHostName(), "host");
            ec = getCredsSegmentBeanDest().getCredentialReference();
            File fI = new File(destInstanceHome);
            // Permission is checked on the parent directory; for example, /u01/gc_inst is checked
            // as /u01. It runs dirPermissionCheck on the destination with the destination
            // credentials.
            destInstanceParentDir = fI.getParent();
            m_log.debug("destination instance home validator remote operation. parent directory.." +
                               destInstanceParentDir);
            args = new String[]{ "-", destInstanceParentDir
            };
            result = remoteOp(remoteCtrl, ec, command, args, stdin, false);
            m_log.debug("destInstanceHomeValidator... result output value  " +
                               result.getOutput());
            m_log.debug("destInstanceHomeValidator... result exit value is " +
                               result.getExitVal());
            // Exit value 0 with output "OK" passes. Any other result, or any exception, shows an
            // error dialog and sets the error flag.
            if ((result.getExitVal() == 0) && result.getOutput().equalsIgnoreCase("OK"))
            {
              m_log.debug("Destination instance location has read / write access");
            }
            else
            {
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                        StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DESTINST_LOCATIONPERMISSION_SUMMSG"),
                                        StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DESTINST_PERMISSION_DETAILMSG"), true,
                                        "emT:inlineMsgParentLayout");
              destInstanceError = true;
            }
          }
          catch (EMCredentialException emc)
          {
            m_log.error("StandbyomsModel.. destInstanceHomeValidator" + emc.getMessage());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_REMOTEOP_SUMMARYMSG"),
                                      StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_REMOTEOP_DETMSG"), true, "emT:inlineMsgParentLayout");
            destInstanceError = true;
          }
          catch (Exception e)
          {
            m_log.error("StandbyomsModel.. destInstanceHomeValidator" + e.getMessage());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_REMOTEOP_SUMMARYMSG"),
                                      StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_REMOTEOP_DETMSG"), true, "emT:inlineMsgParentLayout");
            destInstanceError = true;
          }
        }


      }
      else
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                  StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DESTINSTEMPTY_SUMMARYMSG"),
                                  StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DESTINSTEMPTY_DETAILSMSG"), true,
                                  "emT:inlineMsgParentLayout");
        destInstanceError = true;
      }
    }
    return destInstanceError;
  }

  /**
   * Destination Java home validation.
   * If the location is outside of middleware directory, perform validation.
   */
  public boolean checkDestinationJavaHome(){
    // Returns true unless prerequisite checks are on and a Java home outside the middleware home
    // is missing on the destination. Errors are logged and leave the result true.
    m_log.debug("StandbyomsDeploymentModel destination java home validator");
    standbyomsDPBean =
        (StandbyomsDeploymentBean)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms.deployment.bean");
    String destJavaHome = null;
    String middlewareLoc = null;
    boolean destJavaValid = true;
    if (standbyomsDPBean.isPrereqCheckReq())
    {
    try{
    File JFile = new File(standbyomsDPBean.getJavaHome());
    File MFile = new File(standbyomsDPBean.getMiddlewareHome());
    // Canonical paths are resolved on this OMS host's file system, not on the destination, and the
    // canonical Java home replaces the bean's value.
    destJavaHome = JFile.getCanonicalPath();
    middlewareLoc = MFile.getCanonicalPath();
    standbyomsDPBean.setJavaHome(destJavaHome);
    m_log.debug("CheckDestinationJavaHome java location .. " + destJavaHome);
    m_log.debug("CheckDestinationJavaHome middleware location ..." +  middlewareLoc);
    if(destJavaHome != null){
    // The prefix test uses the canonical paths; for example, /u01/mw/jdk under /u01/mw skips the
    // remote check.
    if (!destJavaHome.startsWith(middlewareLoc))
    {
      m_log.debug("CheckDestJava home, location exist outside middleware directory");
      destJavaValid = checkDirExist(destJavaHome,getCredsSegmentBeanDest().getCredentialReference(),standbyomsDPBean.getDestinationHostName());
      m_log.debug("destJava exist .." + destJavaValid);
            }
    }
    else{
      m_log.debug("Java home location is not set");
    }
    }
    catch(EMCredentialException ece){
        m_log.error("Credential exception in checkDestinationJavaHome" + ece.getMessage());
    }
    catch(IOException io){
        m_log.error("checkDestinationJavaHome IO exception in creating File object" + io.getMessage());
      }
    catch(Exception e){
        m_log.error("Exception in checkDestinationJavaHome" + e.getMessage());
      }
    }
    return destJavaValid;
  }

  /**
   * Check for whether directory exist on the remote host
   * @param location
   * @param ec
   * @param hostName
   * @return
   */
  private boolean checkDirExist(String location,EMCredentialReference ec,String hostName){
    // Returns true only for exit value 0 with output "OK". Any exception, including one caused by
    // a null result from remoteOp, returns false.
    RemoteOperationResult result = null;
    String[] args = null;
    String command = perlbinpath;
    // stdin for remote operation
    String stdin =
      MULTIOMS_COMMON_PL + "$dirName    = $ARGV[0];\n" + "$retVal = dirExists($dirName);\n" + "print \"$retVal\";\n" +
      "`$exit`;\n";
    try
    {
      RemoteCtrl remoteCtrl = new RemoteCtrl(hostName, "host");
      m_log.debug("checkDirExist..invoking remoteOp");
      args = new String[]{ "-", location
      };
      result = remoteOp(remoteCtrl, ec, command, args, stdin, false);
      m_log.debug("checkDirExist ... result output value  " +
                         result.getOutput());
      m_log.debug("checkDirExist .. result exit value is " + result.getExitVal());
      if ((result.getExitVal() == 0) && result.getOutput().equalsIgnoreCase("OK"))
      {
        m_log.debug("checkDirExist" + location + "directory exist, skipping cloning steps");
        return true;
      }
      else
      {
        return false;
      }
    }
    catch (Exception e)
    {
      m_log.error("StandbyomsModel.. checkDirExist exception " + e.getMessage());
      return false;
    }

  }

  /**
   * Verify whether middleware directory exists.
   * @return
   */
  public boolean checkMiddlewareLocExist(){
    // Returns false both when prerequisite checks are off and when the directory is missing or the
    // check fails; only a directory confirmed on the destination returns true.
    standbyomsDPBean =(StandbyomsDeploymentBean)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms.deployment.bean");
    boolean middlewareLocExist = false;
    String middlewareLoc = standbyomsDPBean.getMiddlewareHome();
    if (standbyomsDPBean.isPrereqCheckReq())
    {
      try{
          middlewareLocExist = checkDirExist(middlewareLoc,getCredsSegmentBeanDest().getCredentialReference(),standbyomsDPBean.getDestinationHostName());
            }
     catch(EMCredentialException ece){
            m_log.error("EMCredential Exception in checkMiddlewareLocExist  " + ece.getMessage());
        }
     catch(Exception e){
       m_log.error("Exception in checkMiddlewareLocExist " + e.getMessage());
     }
    }
    return middlewareLocExist;
  }
  /**
   * Check source staging location validator
   *
   * @param context
   *
   * @param component
   *
   * @param value
   */

  public void srcStagingValidator(FacesContext context, UIComponent component, Object value)
  {
    // The staging path is checked on this OMS host's file system, not through a remote call.
    standbyomsDPBean =
        (StandbyomsDeploymentBean)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms.deployment.bean");
    if (standbyomsDPBean.isPrereqCheckReq())
    {
      m_log.debug("StandbyomsDeploymentModel source staging validator");
      File fi = new File((String)value);
      boolean readable = true, writable = true;
      try
      {
        readable = fi.canRead();
        writable = fi.canWrite();
      }
      catch (SecurityException io)
      {
        m_log.error("SecurityException in srcSourceValidator " + io.getMessage());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_REMOTEOP_SUMMARYMSG"),
                                  StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SOURCESTG_DETMSG"), true, "emT:inlineMsgParentLayout");
      }
      catch (Exception e)
      {
        m_log.error("Exception in srcSourceValidator " + e.getMessage());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_REMOTEOP_SUMMARYMSG"),
                                  StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SOURCESTG_DETMSG"), true, "emT:inlineMsgParentLayout");
      }
      // Rejects only when the path is neither readable nor writable. A read-only or write-only
      // directory passes, and a path that does not exist fails both tests and is rejected.
      if ((readable == false) & (writable == false))
      {
        throw new ValidatorException(new FacesMessage(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_LOCATIONPERMISSION_SUMMSG"),
                                                      StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_VALIDATOR_SRCSTG_DETMSG")));

      }

    }
  }

  /**
   * Check that the software library location is accessible from the destination host
   *
   * @return true if the check failed
   */

     public boolean checkSWliblocation()
  {
    // Returns true on failure, and only when prerequisite checks are on.
    m_log.debug("MultiomsDeploymentModel check swlib location");
    standbyomsDPBean =
        (StandbyomsDeploymentBean)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms.deployment.bean");
    boolean swlibError = false;
    if (standbyomsDPBean.isPrereqCheckReq())
    {
    try
    {
      EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
      // The provisioning context (connection and EM user) is set first so the storage manager can
      // look up software library locations.
      ProvisioningRequest.setContext(new SWLibContext(emCtx.getConnection(), emCtx.getEMUser()));
      StorageManagerImpl storageMan =
        (StorageManagerImpl)StorageManagerFactory.getInstance().getStorageManager();
      // Asks whether the destination host can reach the software library locations with the
      // destination credentials; a LocationAccessException shows its own message as the dialog
      // detail.
      storageMan.checkLocationAccessFromNewOMSHost(standbyomsDPBean.getDestinationHostName(),
                                                   getCredsSegmentBeanDest().getCredentialReference());
                         }
    catch (LocationAccessException lae)
    {
      m_log.error("Location Access exception for swlib location " + lae.getMessage());
      swlibError = true;
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
                                StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SWLIB_SUMMARYMSG"), lae.getMessage(),
                                true, "emT:inlineMsgParentLayout");
        }
    catch (Exception e)
    {
      m_log.error("Exception in checkswlib location" + e.getMessage());
      swlibError = true;
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SWLIB_SUMMARYMSG"),
                                StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SWLIB_DETAILSMSG"), true,
                                "emT:inlineMsgParentLayout");
            }
    }
    return swlibError;
         }


  /**
   * Destination staging location validator
   *
   * @param context
   *
   * @param component
   *
   * @param value
   */
    public void destinationStagingValidator(FacesContext context, UIComponent component, Object value)
  {
    m_log.debug("StandbyomsDeploymentModel destination staging validator");
    standbyomsDPBean =
        (StandbyomsDeploymentBean)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms.deployment.bean");
    if (standbyomsDPBean.isPrereqCheckReq())
    {
      // Runs dirPermissionCheck on the destination host with the destination credentials for the
      // typed staging path.
      String destStgLoc = (String)value;
      //Catch the remote operation result.
      RemoteOperationResult result = null;
      EMCredentialReference ec = null;
      boolean validateDestStagin = true;
      String[] args = null;
      String command = perlbinpath;
      // stdin for remote operation
      String stdin =
        MULTIOMS_COMMON_PL + "$dirName    = $ARGV[0];\n" + "$retVal = dirPermissionCheck($dirName);\n" + "print \"$retVal\";\n" +
        "`$exit`;\n";
      try
      {
        RemoteCtrl remoteCtrl = new RemoteCtrl(standbyomsDPBean.getDestinationHostName(), "host");
        ec = getCredsSegmentBeanDest().getCredentialReference();
        m_log.debug("destinationStagingValidator..invoking remoteOp");
        args = new String[]{ "-", destStgLoc
        };
        result = remoteOp(remoteCtrl, ec, command, args, stdin, false);
        m_log.debug("destinationStagingValidator... result output value  " +
                           result.getOutput());
        m_log.debug("destinationStagingValidator... result exit value is " +
                           result.getExitVal());
        // Only a result other than exit 0 with "OK" rejects the value. An exception shows a
        // dialog, but the flag stays true, so the value is accepted.
        if ((result.getExitVal() == 0) && result.getOutput().equalsIgnoreCase("OK"))
        {
          m_log.debug("Destination staging location has read / write access");
        }
        else
          validateDestStagin = false;
      }
      catch (EMCredentialException emc)
      {
        m_log.error("StandbyomsModel.. destinationStagingValidator" + emc.getMessage());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_REMOTEOP_SUMMARYMSG"),
                                  StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_REMOTEOP_DETMSG"), true, "emT:inlineMsgParentLayout");
      }
      catch (Exception e)
      {
        m_log.error("StandbyomsModel.. destinationStagingValidator" + e.getMessage());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_REMOTEOP_SUMMARYMSG"),
                                  StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_REMOTEOP_DETMSG"), true, "emT:inlineMsgParentLayout");
      }
      if (validateDestStagin == false)
      {
        throw new ValidatorException(new FacesMessage(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_LOCATIONPERMISSION_SUMMSG"),
                                                      StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_DEST_STG_PERMISSION_DETAILMSG")));
      }
    }
  }

  /** Shared Directory validator 
   * Checks access from this host first, then from the destination host using its credentials
   *
   * @param context
   *
   * @param component
   *
   * @param value
   */

    public void sharedDirectoryValidator(FacesContext context, UIComponent component, Object value)
  {
    // Checks the shared directory twice: first from this OMS host, then from the destination host
    // through a remote permission check. Either failure rejects the value.
    String sharedDir = (String)value;
    standbyomsDPBean =
        (StandbyomsDeploymentBean)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms.deployment.bean");
    if (standbyomsDPBean.isPrereqCheckReq())
    {
    RemoteOperationResult result = null;
    EMCredentialReference ec = null;
    String[] args = null;
    boolean sharedDirReachablebyDest = true;
    String command = perlbinpath;
    // stdin for remote operation
    String stdin = MULTIOMS_COMMON_PL +
                   "$dirName  = $ARGV[0];\n" +
                   "$retVal = dirPermissionCheck($dirName);\n" +
                   "print \"$retVal\";\n" +
                   "`$exit`;\n";
    m_log.debug("StandbyomsDeploymentModel sharedDirectory validator");
      File fi = new File(sharedDir);
        boolean readable = true, writable = true;
      try
      {
        readable = fi.canRead();
        writable = fi.canWrite();
      }
      catch (SecurityException io)
      {
        m_log.error("Exception in sharedDirectoryValidator check from source host" + io.getMessage());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_REMOTEOP_SUMMARYMSG"),
                                  StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SHAREDDIR_SRCHOST_DETMSG"), true, "emT:inlineMsgParentLayout");
      }
      catch (Exception e)
      {
        m_log.error("Exception in sharedDirectoryValidator check from source host" + e.getMessage());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_REMOTEOP_SUMMARYMSG"),
                                  StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SHAREDDIR_SRCHOST_DETMSG"), true, "emT:inlineMsgParentLayout");
      }
      // The local check rejects only when the path is neither readable nor writable, as in
      // srcStagingValidator.
      if ((readable == false) & (writable == false))
      {
        throw new ValidatorException(new FacesMessage(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_LOCATIONPERMISSION_SUMMSG"),
                                                      StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_VALIDATOR_SHAREDDIR_SRCMSG")));

      }
      // Shared directory check through destination host
    try
    {
      RemoteCtrl remoteCtrl = new RemoteCtrl(standbyomsDPBean.getDestinationHostName(), "host");
      ec = getCredsSegmentBeanDest().getCredentialReference();
      args = new String[]{ "-", (String)value
      };
      result = remoteOp(remoteCtrl, ec, command, args, stdin, false);
      m_log.debug("sharedDirectoryValidator.. result output value  " +
                         result.getOutput());
      m_log.debug("sharedDirectoryValidator.. result exit value is " +
                         result.getExitVal());
      // The destination check fails only on a result other than exit 0 with "OK"; exceptions show
      // a dialog but leave the value accepted.
      if ((result.getExitVal() == 0) && result.getOutput().equalsIgnoreCase("OK"))
      {
        m_log.debug("Destination machine has read / write access to shared directory");
      }
      else
        sharedDirReachablebyDest = false;
    }
    catch (EMCredentialException emc)
    {
      m_log.error("StandbyomsDeploymentModel.. sharedDirectoryValidator" + emc.getMessage());
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_REMOTEOP_SUMMARYMSG"),
                                StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_REMOTEOP_DETMSG"), true, "emT:inlineMsgParentLayout");
    }
    catch (Exception e)
    {
      m_log.error("StandbyomsDeploymentModel.. sharedDirectoryValidator " + e.getMessage());
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_REMOTEOP_SUMMARYMSG"),
                                StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_REMOTEOP_DETMSG"), true, "emT:inlineMsgParentLayout");
    }
    if (sharedDirReachablebyDest == false)
    {
      throw new ValidatorException(new FacesMessage(StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_LOCATIONPERMISSION_SUMMSG"),
                                                    StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_VALIDATOR_SHAREDDIR_DESTMSG")));

    }
    }

  }

  /** Check FTP transfer from the source host staging location to the destination host.
   *
   * @return
   */

  public boolean fileTransferFTPValidator(){
    // Runs checkFTP on the source host with the source credentials. The script receives the source
    // and destination staging paths, the destination host name and the destination host user and
    // password as $ARGV[0] to $ARGV[4].
    m_log.debug("StandbyomsDeploymentModel file transfer ftp validator");
    standbyomsDPBean =
        (StandbyomsDeploymentBean)StandbyomsDeploymentUtil.getPageFlowScopeValue("standbyoms.deployment.bean");
    RemoteOperationResult result = null;
    String localDirName = standbyomsDPBean.getSrcStagingLoc();
    String remoteDirName = standbyomsDPBean.getDestStagingLoc();
    String destination = standbyomsDPBean.getDestinationHostName();
    boolean ftpValid = false;
    String destUsername = null;
    String destPassword = null;
    EMCredentialReference ecSrc = null;
    String[] args = null;
    String command = perlbinpath;
    // stdin for remote operation
    String stdin =
     MULTIOMS_COMMON_PL + "$localDirName   = $ARGV[0];\n" +
      "$remoteDirName   = $ARGV[1];\n" +
      "$destination   = $ARGV[2];\n" +
      "$username   = $ARGV[3];\n" +
      "$password  = $ARGV[4];\n" +
      "$retVal = checkFTP($localDirName,$remoteDirName,$destination,$username,$password);\n" +
      "print \"$retVal\";\n" +
      "`$exit`;\n";
    try
    {
      EMCredentialReference eDest = getCredsSegmentBeanDest().getCredentialReference();
        EMCredential emcDest = eDest.getCredential();
        // The destination user name and password are read from the HostUserName and HostPassword
        // attributes of the destination credential.
        destUsername = new String(emcDest.getAttributeValue("HostUserName"));
        destPassword = new String(emcDest.getAttributeValue("HostPassword"));
      RemoteCtrl remoteCtrl = new RemoteCtrl(standbyomsDPBean.getSourceHostName(), "host");
      ecSrc = getCredsSegmentBeanSrc().getCredentialReference();
      m_log.debug("fileTransferFTPValidator..invoking remoteOp");
      args = new String[]{ "-", localDirName,remoteDirName,destination,destUsername,destPassword
      };
      result = remoteOp(remoteCtrl, ecSrc, command, args, stdin, false);
      m_log.debug("fileTransferFTPValidator... result output value  " +
                         result.getOutput());
      m_log.debug("fileTransferFTPValidator... result exit value is " +
                         result.getExitVal());
      // Returns true only for exit value 0 with output "OK"; any exception is logged and leaves
      // false.
      if ((result.getExitVal() == 0) && result.getOutput().equalsIgnoreCase("OK"))
      {
        m_log.debug("Destination machine has ftp enabled..");
        ftpValid = true;
      }
      else
      {
        m_log.debug("FTP server is not running in destination machine");
        ftpValid = false;
      }
    }
    catch (EMCredentialException emc)
    {
      m_log.error("StandbyomsModel.. fileTransferFTPValidator" + emc.getMessage());
    }
    catch (Exception e)
    {
      m_log.error("StandbyomsModel fileTransferFTPValidator " + e.getMessage());
    }
    return ftpValid;
  }

  // Shared runner for the remote perl checks: it calls RemoteCtrl.remoteOperation with the
  // credential reference, command, arguments and stdin, and returns the raw result. A credential
  // error is logged and returns null, which callers' generic catches treat as a failed check.
  public static RemoteOperationResult remoteOp(RemoteCtrl remoteCtrl, EMCredentialReference ec, String command, String[] args,
                                               String stdin, boolean keepAlive)
  {
    RemoteOperationResult result = null;
    String errMsg = null;
    try
    {
      result = remoteCtrl.remoteOperation(ec, command, args, stdin, false);
      if (result.getExitVal() != 0)
      {
        errMsg = result.getOutput();
      }
    }
    catch (CommException e)
    {
      errMsg = e.getMessage();
      m_log.error("StandbyomsDeploymentModel..remoteOp(): CommException: " + errMsg);
      result = new RemoteOperationResult(errMsg, result.getExitVal());
    }
    catch (EMCredentialException emc)
    {
      m_log.error("StandbyomsDeploymentModel..remoteOp(): EMCredentialException: " +
                         emc.getMessage());
    }
    catch (RemoteOperationException e)
    {
      errMsg = e.getMessage();
      m_log.error("StandbyomsDeploymentModel..remoteOp(): RemoteOperationException: " +
                         errMsg);
      result = new RemoteOperationResult(errMsg, result.getExitVal());
    }
    return result;
  }
}
