/*
 * Drives a page flow that adds one more management service server to an existing setup. It fills a
 * deployment bean with defaults read from the local properties file and the repository, then
 * validates the user's choices for the destination host, staging paths, ports and Java home. Those
 * checks run as queries, local file tests and perl snippets run on the target host through
 * RemoteCtrl. At the end it writes every value into the configuration of a deployment procedure
 * and submits it. The bean is shared state: getMultiomsDPBean must build it first. Most later
 * handlers reload it from page-flow scope under "multioms.deployment.bean", and the destination
 * credential segment is re-targeted whenever a destination host is chosen.
 */
package oracle.sysman.core.multioms.ui.model;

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
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.multioms.ui.util.MultiomsDeploymentUtil;
import oracle.sysman.core.multioms.ui.util.MultiomsPrereqChecks;
import oracle.sysman.core.multioms.validation.DBProcessCountValidationHelper;
import oracle.sysman.core.multioms.validation.EMInstallationType;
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
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emctl.util.AdminCredsWalletUtil;
import oracle.sysman.emctl.util.passwd.PasswordException;
import oracle.sysman.eml.ip.bip.props.BIPProperties;
import oracle.sysman.eml.sec.credstore.EMCredentialStore;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;
import oracle.sysman.eml.sec.rpw.RegistrationPwdUtil;
import oracle.sysman.omsca.adapter.wls.WLSAdminServer;
import oracle.sysman.emdrep.jobs.procedure.util.SWLibContext;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Every query, credential save and procedure submission here uses getConnection, which comes from
 * the EMObject base. Building an instance already queries the repository, through
 * initalizeHostCredentials in the constructor.
 */
public class MultiomsDeploymentModel
extends EMObject
{
	/**
	 * Client id of the destination host input field. setMessageOnDestinationTargetComponent looks
	 * up the same id, written there as a literal.
	 */
	private static final String DEST_COMP_ID = "emT:subv:inputLOVDest";
  
	// Constants -------------------------------------------------------------------------------------
	/** Model attribute name. */
	public static final String MODEL_NAME            = "multioms_deployment_model";
	/**
	 * Failures in this class are logged here and not rethrown. The JSF validators are the
	 * exception: they throw ValidatorException.
	 */
	private static final Category m_log = Category.getInstance(MultiomsDeploymentModel.class);
	private MultiomsDeploymentBean multiomsDPBean;
	/**
	 * Both segment beans are built here and then built again by initalizeHostCredentials in the
	 * constructor. "instance1" holds the source host login and "instance2" the destination host
	 * login.
	 */
	private EMCredsSegmentBean credsSegmentBeanSrc = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
	private EMCredsSegmentBean credsSegmentBeanDest =  EMCredentialObjectFactory.createCredsSegmentBean("instance2");
	/**
	 * Both fields are set only inside submitProcedure, just before the two credential references
	 * are saved.
	 */
	private EMSecurityContext securityCtx = null;
	private EMCredentialService credSvc       = null;
	public static final String INSTANCE_HOME ="INSTANCE_HOME";
	/**
	 * The remote checks below write the same perl command and script prefix inline. They do not
	 * read these two constants.
	 */
	public static final String perlbinpath ="%perlbin%/perl";
	private static final String MULTIOMS_COMMON_PL = "require \"$ENV{EMDROOT}/sysman/admin/scripts/multioms/multioms_common.pl\";\n";
	/**
	 * Sent unchanged as the trustedCertPassword procedure variable near the end of
	 * submitProcedure.
	 */
	private static final String TRUST_CERT = "welcome";
	/**
	 * This field is static, so every model instance in the JVM shares it. Each
	 * isProcessCountExceedsLimit call overwrites it, and getLatestProcCountMsg returns whatever
	 * the last call left.
	 */
	private static String latestProcCountMsg ;
	/**
	 * Name of the out-of-box procedure that submitProcedure looks up when no interview context is
	 * found.
	 */
	private static final String ADD_MANAGEMENT_SERVICE_PROC_NAME = "ADD_MANAGEMENT_SERVICE";
  
	/**
	 * Builds both credential segments at once. For the source segment this runs a repository query
	 * to find the admin host.
	 */
	public MultiomsDeploymentModel()
	{
		initalizeHostCredentials();
	}
  
	/**
	 * Returns false, so initializePortDetails skips its BIP port lookup and the BIP fields keep
	 * whatever the bean starts with.
	 */
	public final static boolean isBipEnabled()
	{ 
	return false;
  }
  
	/**
	 * Loads emgc.properties from the directory in the INSTANCE_HOME system property and copies
	 * each port into the bean twice: once into the editable field and once into its Source
	 * counterpart. If the file is missing, getEmgcProperties returns an empty set, so every setter
	 * gets null. getMultiomsDPBean calls this right after it creates the bean. That bean must
	 * exist, because the admin user name and password are written outside the null check.
	 */
	public void initializePortDetails()
	{
		String ih = System.getProperty(INSTANCE_HOME);
		String EMGC_FILE_LOCATION = ih + File.separator + "emgc.properties";
		Properties emgcProps = getEmgcProperties(EMGC_FILE_LOCATION);
	    if (this.multiomsDPBean != null)
	    {
	      this.multiomsDPBean.setAdminServerHTTPSPort(emgcProps.getProperty("AS_HTTPS_PORT"));
	      this.multiomsDPBean.setManagedServerPort(emgcProps.getProperty("MSPORT"));
	      this.multiomsDPBean.setManagedServerHTTPSPort(emgcProps.getProperty("MS_HTTPS_PORT"));
	      this.multiomsDPBean.setNodeManagedPort(emgcProps.getProperty("EM_NODEMGR_PORT"));
	      this.multiomsDPBean.setManagementServiceUploadPort(emgcProps.getProperty("EM_UPLOAD_HTTP_PORT"));
	      this.multiomsDPBean.setManagementServiceUploadHTTPSPort(emgcProps.getProperty("EM_UPLOAD_HTTPS_PORT"));
	      this.multiomsDPBean.setManagementServiceConsolePort(emgcProps.getProperty("EM_CONSOLE_HTTP_PORT"));
	      this.multiomsDPBean.setManagementServiceConsoleHTTPSPort(emgcProps.getProperty("EM_CONSOLE_HTTPS_PORT"));
	      
	      this.multiomsDPBean.setSourceAdminServerHTTPSPort(emgcProps.getProperty("AS_HTTPS_PORT"));
	      this.multiomsDPBean.setSourceManagedServerPort(emgcProps.getProperty("MSPORT"));
	      this.multiomsDPBean.setSourceManagedServerHTTPSPort(emgcProps.getProperty("MS_HTTPS_PORT"));
	      this.multiomsDPBean.setSourceNodeManagedPort(emgcProps.getProperty("EM_NODEMGR_PORT"));
	      this.multiomsDPBean.setSourceManagementServiceUploadPort(emgcProps.getProperty("EM_UPLOAD_HTTP_PORT"));
	      this.multiomsDPBean.setSourceManagementServiceUploadHTTPSPort(emgcProps.getProperty("EM_UPLOAD_HTTPS_PORT"));
	      this.multiomsDPBean.setSourceManagementServiceConsolePort(emgcProps.getProperty("EM_CONSOLE_HTTP_PORT"));
	      this.multiomsDPBean.setSourceManagementServiceConsoleHTTPSPort(emgcProps.getProperty("EM_CONSOLE_HTTPS_PORT"));
	      // isBipEnabled returns false, so this branch is not entered. If it were, BIP ports would
	      // come from BIPProperties, and any failure there would only be logged.
	      if (isBipEnabled())
	      {
	        try
	        {
	          BIPProperties bipProps = BIPProperties.getBIPProperties(ih);
	          if (bipProps != null)
	          {
	            String bipPort = bipProps.getBipHttpPort();
	            String bipPortSSL = bipProps.getBipHttpsPort();
	            String bipConsolePort = bipProps.getBipHttpOHSPort();
	            String bipConsolePortSSL = bipProps.getBipHttpsOHSPort();
	            
	            this.multiomsDPBean.setBipPort(bipPort);
	            this.multiomsDPBean.setBipHTTPSPort(bipPortSSL);
	            this.multiomsDPBean.setSourceBipPort(bipPort);
	            this.multiomsDPBean.setSourceBipHTTPSPort(bipPortSSL);
	            this.multiomsDPBean.setBipConsolePort(bipConsolePort);
	            this.multiomsDPBean.setBipConsoleHTTPSPort(bipConsolePortSSL);
	            this.multiomsDPBean.setSourceBipConsolePort(bipConsolePort);
	            this.multiomsDPBean.setSourceBipConsoleHTTPSPort(bipConsolePortSSL);
	          }
	        }
	        catch (Exception e)
	        {
	          m_log.error("error in getting bip ports", e);
	        }
	      }
	    }
	    // The admin user name comes from AS_USERNAME. The password below comes from the credential
	    // wallet under the EM_INSTANCE_HOME path from the same file.
	    this.multiomsDPBean.setAdminUserName(emgcProps.getProperty("AS_USERNAME"));
	    String instanceHome = emgcProps.getProperty("EM_INSTANCE_HOME");
	    // If the wallet read fails, the error is logged and the bean's admin password is not set.
	    // validateOnEntry then skips the admin server check while the password is null.
	    try
	    {
	      AdminCredsWalletUtil adminCreds = new AdminCredsWalletUtil();
	      adminCreds.setInstanceHome(instanceHome);
	      char[] adminPwd = adminCreds.getAdminPwd().getPassword();
	      this.multiomsDPBean.setAdminPassword(new String(adminPwd));
	    }
	    catch (Exception ex)
	    {
	      m_log.error("Multioms deployment model exception during get admin password" + ex.getMessage());
	    }
	  }
  
	/**
	 * Joins four copies of mgmt_oms_parameters on host_url to find the server that has this
	 * build's release version, is the admin host and belongs to this domain. It then returns that
	 * server's HOST_NAME. It returns null when no row matches or when the query throws.
	 */
	public String getReposSrcHostName(Connection conn)
	{
		String srcHostDetails = " SELECT m2.value FROM mgmt_oms_parameters m1, mgmt_oms_parameters m2, mgmt_oms_parameters m3,mgmt_oms_parameters m4 \n WHERE m1.host_url = m2.host_url AND m1.host_url = m3.host_url AND m1.host_url=m4.host_url  \n AND m1.name = 'EM_RELEASE_VERSION' AND m1.value = ? AND m2.name='HOST_NAME'  \n AND m3.name='IS_ADMIN_HOST' and m3.value='true' \n AND m4.name='EM_DOMAIN_NAME' AND m4.value=? ";
		PreparedStatement stmt = null;
		ResultSet result = null;
		String status = null;
		String hostname = null;
		try
		{
			stmt = conn.prepareStatement(srcHostDetails);
			stmt.setString(1, ConfigManager.getInstance().getReleaseVersion());
			stmt.setString(2, ConfigManager.getInstance().getDomainName());
			result = stmt.executeQuery();
			// If several rows match, each overwrites hostname, so the last row returned wins.
			while (result.next()) {
				hostname = result.getString("value");
			}
		}
		catch (SQLException se)
		{
			m_log.error("MultiomsDeploymentModel Exception in getRepostSrcHostName " + se.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		return hostname;
	}
  
	/**
	 * Fills the Oracle home, middleware home and both instance homes from the repository
	 * parameters of the source host. So getSourceHostName must already be set, as
	 * getMultiomsDPBean does before calling this.
	 */
	public void initializeInstallLoc(Connection conn)
	{
		String omsDir = "SELECT * FROM mgmt_oms_parameters WHERE name IN ('ORACLE_HOME', 'INSTANCE_HOME')AND host_url IN (SELECT host_url FROM mgmt_oms_states WHERE host_name=? AND host_url NOT LIKE '%Service_%')";
		PreparedStatement stmt = null;
		ResultSet result = null;
		HashMap<String,String> map = new HashMap();
		String srcHostName = this.multiomsDPBean.getSourceHostName();
		m_log.debug("MultiomsDeploymentModel initializeInstallLoc for source host .." + srcHostName);
		String oracleHome = null;
		String instanceHome = null;
		String tempInst = null;
		File f = null;
		File f1 = null;
		try
		{
			stmt = conn.prepareStatement(omsDir);
			stmt.setString(1, srcHostName);
			result = stmt.executeQuery();
			while (result.next()) {
				// The map is keyed by parameter name. If the host has several qualifying host_url
				// rows, a later row replaces an earlier value for the same name.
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
		// The bean is changed only when ORACLE_HOME was found and both paths pass
		// CheckUtil.isValidPath. Otherwise the four location fields keep their previous values.
		if (oracleHome != null)
		{
			boolean isOracleHomeValid = CheckUtil.isValidPath(oracleHome);
			boolean isInstanceHomeValid = CheckUtil.isValidPath(tempInst);
			if ((isOracleHomeValid) && (isInstanceHomeValid))
			{
				f = new File(oracleHome);
				f1 = new File(tempInst);
				// The instance home shown to the user is two levels above the stored
				// INSTANCE_HOME. For example, "/a/inst/em/OMS1" becomes "/a/inst". The destination
				// instance home starts out equal to the source one.
				instanceHome = new File(f1.getParent()).getParent();
				this.multiomsDPBean.setOracleHome(oracleHome);
				// The middleware home is given the same value as the Oracle home. submitProcedure
				// later sends both, and uses the middleware home to test whether the Java home
				// lies inside it.
				this.multiomsDPBean.setMiddlewareHome(oracleHome);
				this.multiomsDPBean.setSrcInstanceHome(instanceHome);
				this.multiomsDPBean.setDestInstanceHome(instanceHome);
			}
		}
	}
  
	/**
	 * Returns every property name and value recorded for the target whose name equals hostName.
	 * The map is empty when nothing matches or any exception occurs. A repeated property name
	 * keeps the last value read.
	 */
	public HashMap<String,String> initializeHostTargetProps(Connection conn, String hostName)
	{
		String srcTargetSQL = "SELECT props.property_name as Name , props.property_value as Value  FROM mgmt_target_properties props, mgmt_targets tgt  WHERE tgt.target_guid = props.target_guid AND tgt.target_name = ?";
		
		PreparedStatement stmt = null;
		ResultSet result = null;
		HashMap<String,String> map = new HashMap();
		m_log.debug("MultiomsDeploymentModel initializeHostTargetProps for host .." + hostName);
		try
		{
			stmt = conn.prepareStatement(srcTargetSQL);
			stmt.setString(1, hostName);
			result = stmt.executeQuery();
			while (result.next()) {
				map.put(result.getString("Name"), result.getString("Value"));
			}
		}
		catch (SQLException se)
		{
			m_log.error("Error in initializeHostTargetProps " + se.getMessage());
			se.printStackTrace();
		}
		catch (Exception e) {
			m_log.error("Error in initializeHostTargetProps " + e.getMessage());
			e.printStackTrace();
		} finally {
			JDBCUtil.close(stmt, result);
		}
		return map;
	}
  
	/**
	 * The agent task message embeds the middleware home, so this must run after
	 * initializeInstallLoc. Otherwise the message would be built from an unset value.
	 */
	public void initializeTaskListMsg()
	{
		m_log.debug("Initialize TaskListMsg..");
		this.multiomsDPBean.setTaskListAgentMsg(MultiomsDeploymentUtil.getResourceString("MULTIOMS_INSTALLAGENT_MSG", this.multiomsDPBean.getMiddlewareHome()));
		this.multiomsDPBean.setSrcStagingTipMsg(MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_STAGMSG"));
		this.multiomsDPBean.setDestStagingTipMsg(MultiomsDeploymentUtil.getResourceString("MULTIOMS_DEST_STAGMSG"));
		this.multiomsDPBean.setSharedNetworkPathTipMsg(MultiomsDeploymentUtil.getResourceString("NETWORK_PATH_MSG"));
	}
  
	/**
	 * Returns the loaded properties. On an IOException, such as a missing file, it returns an
	 * empty Properties object, so callers get null from every getProperty. The stream is closed in
	 * finally whether or not the load succeeded.
	 */
	public Properties getEmgcProperties(String emgcFileLoc)
	{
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
			if (emgcProp != null) {
				try
				{
					emgcProp.close();
				}
				catch (IOException e1)
				{
					m_log.error("getEMgcProperties() method,IOException while closing FileInput Stream");
				}
			}
		}
		return wlsProperties;
	}
  
	/**
	 * Configures both segments the same way: edit mode, the TARGETS stripe, host authentication
	 * and always saving newly entered credentials. Only the target host differs. Any exception is
	 * logged, which can leave a segment partly configured.
	 */
	public void initalizeHostCredentials()
	{
		m_log.debug("MultiomsDeploymentModel..initializeHostCredentials ");
		this.credsSegmentBeanSrc = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
		this.credsSegmentBeanDest = EMCredentialObjectFactory.createCredsSegmentBean("instance2");
		try
		{
			this.credsSegmentBeanSrc.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			this.credsSegmentBeanSrc.setActivity(EMCredentialObjectFactory.createDefaultActivity());
			this.credsSegmentBeanSrc.setStripeName("TARGETS");
			this.credsSegmentBeanSrc.setAuthenticatingTargetType("host");
			// The source segment is bound to the admin host found in the repository. The
			// destination segment at 365 starts with an empty host name until
			// returnFromTargetSelector or hostNameValueChangeListener re-targets it.
			this.credsSegmentBeanSrc.setTarget(getReposSrcHostName(getConnection()), "host");
			this.credsSegmentBeanSrc.setTitle(MultiomsDeploymentUtil.getResourceString("MULTIOMS_UI_SRC_CRED"));
			this.credsSegmentBeanSrc.setInstruction("");
			this.credsSegmentBeanSrc.addConfigOption("host.HostCreds.disable_pdp", "false");
			this.credsSegmentBeanSrc.setAlwaysSaveNewCred(true);
			// applyInputSettings runs after all setters so the segment picks them all up. The
			// re-target handlers call it again after each setTarget for the same reason.
			this.credsSegmentBeanSrc.applyInputSettings();
			
			this.credsSegmentBeanDest.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			this.credsSegmentBeanDest.setActivity(EMCredentialObjectFactory.createDefaultActivity());
			this.credsSegmentBeanDest.setStripeName("TARGETS");
			this.credsSegmentBeanDest.setAuthenticatingTargetType("host");
			this.credsSegmentBeanDest.setTarget("", "host");
			this.credsSegmentBeanDest.setTitle(MultiomsDeploymentUtil.getResourceString("MULTIOMS_UI_DEST_CRED"));
			this.credsSegmentBeanDest.setInstruction("");
			this.credsSegmentBeanDest.addConfigOption("host.HostCreds.disable_pdp", "false");
			this.credsSegmentBeanDest.setAlwaysSaveNewCred(true);
			this.credsSegmentBeanDest.applyInputSettings();
		}
		catch (EMCredentialException e)
		{
			m_log.error("EMCredential Exception initalize host credentials" + e.getMessage());
		}
		catch (Exception ex)
		{
			m_log.error("Exception initalize host credentials" + ex.getMessage());
		}
	}
  
	/**
	 * Runs the admin server prerequisite check only when both the admin user name and the password
	 * were filled in by initializePortDetails.
	 */
	public void validateOnEntry()
	{
		m_log.debug("validate on Entry - multioms model");
		if ((this.multiomsDPBean.getAdminUserName() != null) && (this.multiomsDPBean.getAdminPassword() != null)) {
			MultiomsPrereqChecks.checkAdminServer(this.multiomsDPBean.getAdminUserName(), this.multiomsDPBean.getAdminPassword());
		}
	}
  
	/**
	 * Performs no validation and only writes a debug line. The submit-time checks live in the
	 * individual validator methods.
	 */
	public void validateOnSubmit()
	{
		m_log.debug("validate on Submit - mutlioms model");
	}
  
	/**
	 * Each call replaces the current bean with a fresh one, dropping any earlier user input. The
	 * order matters: the source host must be set before the target properties and install
	 * locations are looked up. initializeInstallLoc must run before initializeTaskListMsg, which
	 * needs the middleware home. The privilege check runs last and only shows a dialog; the bean
	 * is returned either way.
	 */
	public MultiomsDeploymentBean getMultiomsDPBean()
	{
		m_log.debug("Multioms Model.. getMultiomsDPBean");
		this.multiomsDPBean = new MultiomsDeploymentBean();
		
		String osName = System.getProperty("os.name");
	    osName = osName.toLowerCase(Locale.US);
	    m_log.debug("Operating system value is " + osName);
	    // The check uses the lower-cased os.name. A name containing "win" or "nt" selects http
	    // transfer and disables ftp; any other name defaults to ftp. For example, "linux" gives
	    // ftp.
	    if ((osName.indexOf("win") == -1) && (osName.indexOf("nt") == -1) && (osName.indexOf("windows") == -1)) {
	      this.multiomsDPBean.setFileTransferMode("ftp");
	    } else {
	      m_log.debug("Operating system is Windows disable ftp");
	      this.multiomsDPBean.setEnableFTP(false);
	      this.multiomsDPBean.setFileTransferMode("http");
	    }
		this.multiomsDPBean.setSourceHostName(getReposSrcHostName(getConnection()));
		String javaHome = System.getProperty("java.home");
		this.multiomsDPBean.setJavaHome(javaHome);
		initializePortDetails();
		this.multiomsDPBean.setSourceTargetProps(initializeHostTargetProps(getConnection(), this.multiomsDPBean.getSourceHostName()));
		initializeInstallLoc(getConnection());
		initializeTaskListMsg();
		
		ConfigManager mgr = ConfigManager.getInstance();
		// Prerequisite checks are turned off only when this config property equals "false" or
		// "no", ignoring case. For example, "NO" turns them off, while "0" or an absent property
		// leaves the bean's default in place.
		String multiomsPrereqCheckReq = mgr.getProperty("Multioms_PrereqCheckRequired");
		if ((multiomsPrereqCheckReq != null) && ((multiomsPrereqCheckReq.equalsIgnoreCase("false")) || (multiomsPrereqCheckReq.equalsIgnoreCase("no"))))
		{
			m_log.debug("Set prereqcheck required to false");
			this.multiomsDPBean.setPrereqCheckReq(false);
		}
		checkPrivilege();
		return this.multiomsDPBean;
	}
  
	/**
	 * Checks the EMHA_ADMINISTRATION permission for the current user. A missing permission only
	 * raises an error dialog on the inline message layout and does not block the flow. An
	 * AccessControlException is logged and treated the same as having no result.
	 */
	public void checkPrivilege()
	{
		try
		{
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			EMAuthzService authzSvc = sc.getEMAuthzService();
			EMPermission em = new EMPermission("EMHA_ADMINISTRATION");
			boolean priv = authzSvc.checkEMPermission(em);
			m_log.debug("Multioms checking user permission.." + priv);
			if (!priv) {
				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("EMHA_PRIV_SUM_MSG"), MultiomsDeploymentUtil.getResourceString("EMHA_PRIV_DET_MSG"), true, "emT:inlineMsgParentLayout");
			}
		}
		catch (AccessControlException ace)
		{
			m_log.error("TrainBean accesscontrolException.." + ace.getMessage());
		}
	}
  
	public void setMultiomsDPBean(MultiomsDeploymentBean multiomsDPBean)
	{
		m_log.debug("Inside Model... setMultiomsDPBean");
		this.multiomsDPBean = multiomsDPBean;
	}
  
	public void setCredsSegmentBeanSrc(EMCredsSegmentBean credsSegmentBeanSrc)
	{
		m_log.debug("MultiomsModel set source creds");
		this.credsSegmentBeanSrc = credsSegmentBeanSrc;
	}
	public EMCredsSegmentBean getCredsSegmentBeanSrc()
	{
		return this.credsSegmentBeanSrc;
	}
  
	public void setCredsSegmentBeanDest(EMCredsSegmentBean credsSegmentBeanDest)
	{
		this.credsSegmentBeanDest = credsSegmentBeanDest;
	}
	public EMCredsSegmentBean getCredsSegmentBeanDest()
	{
		return this.credsSegmentBeanDest;
	}
  
	/**
	 * Builds and submits the deployment procedure. It picks the procedure, creates its
	 * configuration, writes passwords, credentials, hosts, paths, ports and transfer options into
	 * the variables, then submits. Any exception from any step ends here in a logged catch. The
	 * method returns normally either way, so a caller cannot tell whether submission happened.
	 */
	public void submitProcedure()
	{
		EMCredentialReference credRefSrc = null;
		EMCredentialReference credRefDest = null;
		String strSrcUserName = "";
		String strSrcPassword = "";
		String strDestUserName = "";
		String strDestPassword = "";
		
		String oh = System.getProperty("ORACLE_HOME");
		m_log.debug("submit procedure Multiomsdeploymentmodel");
		FacesContext context = FacesContext.getCurrentInstance();
		ExternalContext externalContext = context.getExternalContext();
		HttpServletRequest request = (HttpServletRequest)externalContext.getRequest();
		// If this instance was never given a bean, it reads the one kept in page-flow scope.
		if (this.multiomsDPBean == null)
		{
			m_log.debug("submit procedure bean is null");
			this.multiomsDPBean = ((MultiomsDeploymentBean)MultiomsDeploymentUtil.getPageFlowScopeValue("multioms.deployment.bean"));
		}
		m_log.debug("submit procedure getDestInstanceHome.. " + this.multiomsDPBean.getDestInstanceHome());
		m_log.debug("sumit procedure getMiddlewareHome..." + this.multiomsDPBean.getMiddlewareHome());
		
		ProcedureManagerFactory procFactory = null;
		ProcedureManager procMgr = null;
		ProcedureConfiguration cdp = null;
		InterviewContext intwCtx = null;
		try
		{
			procFactory = ProcedureManagerFactory.instance(getConnection());
			procMgr = procFactory.getManager();
			
			InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
			// The interview context is looked for first in the inter-page message parameters and
			// then in the HTTP session. When it is found, the procedure it already configures is
			// used by GUID.
			intwCtx = (InterviewContext)ipmBean.getParams().get("intwCtx");
			if (intwCtx == null) {
				intwCtx = (InterviewContext)request.getSession().getAttribute("intwCtx");
			}
			Procedure proc = null;
			String procedureName;
			// Without an interview context, the procedure falls back to the latest out-of-box
			// procedure named ADD_MANAGEMENT_SERVICE.
			if (intwCtx == null) {
				proc = procFactory.getManager().getLatestOOBProcByName(ADD_MANAGEMENT_SERVICE_PROC_NAME);
				}
			else {
				String proc_guid = intwCtx.getConfiguration().getProcedure().getGUID();
				m_log.debug("procedure guid multioms.." + proc_guid);
				proc = procFactory.getManager().getProcedure(proc_guid);
			}
			cdp = procMgr.createProcedureConfiguration(proc);
			ConfigData data = cdp.getConfigData();
			procedureName = proc.getName();
			this.multiomsDPBean.setProcedureName(procedureName);
			RepositoryCredInfo l_rci = EMCredentialStore.getRepositoryCredInfo();
			char[] reposPassword = l_rci.getReposPwd().getPassword();
			String reposPwd = new String(reposPassword);
			
			// Creates a one-time registration password that expires seven days from now; see
			// addDaysToDate. A SQLException here aborts the whole submission through the
			// SQLException catch.
			String regPassword = RegistrationPwdUtil.createRandomOnetimeRpw(
					getConnection(), 
					"one time reg pwd used during addtional oms creation by deployment procedure", 
					addDaysToDate(new Date(), 7));
		
			
			/***************************************************************************************
			 * Set Password Data
			 **************************************************************************************/
			setConfigData(data,"adminPwd",this.multiomsDPBean.getAdminPassword());
			// setConfigData silently skips null values, so a null admin password leaves adminPwd
			// at its configured default instead of failing.
			setConfigData(data,"reposPwd",reposPwd);
			setConfigData(data,"registPwd",regPassword);
		
			
			// The credential references are saved to the repository before their user name and
			// host password are read out. They are also attached to the source and destination
			// targets below.
			credRefSrc = getCredsSegmentBeanSrc().getCredentialReference();
			credRefDest = getCredsSegmentBeanDest().getCredentialReference();
			try
			{
				this.securityCtx = EMSecurityContext.getSecurityContext();
				EMSecurityContext securityCtx = this.securityCtx;
				this.credSvc = EMSecurityContext.getCredentialService();
				this.credSvc.saveCredentialReference(getConnection(), credRefSrc);
				m_log.debug("Saving source credentials");
				this.credSvc.saveCredentialReference(getConnection(), credRefDest);
				m_log.debug("Saving destination credentials");
				EMCredential emc = credRefSrc.getCredential();
				strSrcUserName = new String(emc.getTargetUsername());
				strSrcPassword = new String(emc.getAttributeValue("HostPassword"));
				EMCredential emcDest = credRefDest.getCredential();
				strDestUserName = new String(emcDest.getTargetUsername());
				strDestPassword = new String(emcDest.getAttributeValue("HostPassword"));
			}
			catch (EMCredentialException emci)
			{
				m_log.error("MultiomsDeploymentModel EMCredentialException occurred during saving credentials " + emci.getMessage());
			}
			catch (Exception e)
			{
				m_log.error("MultiomsDeploymentModel Exception occurred during saving credentials and setting username password : " + e.getMessage());
			}
			LoginUtil.getUserName(request);
			/***************************************************************************************
			 * Set Host Data for the source and destination hosts.
			 **************************************************************************************/
			TargetList srcHostList = data.getTargetList("SRC_TGTS");
			// Each side gets exactly one host target of type host, bound to its own credential
			// reference under its own credential name.
			Target srcHost = srcHostList.createTarget();
			srcHost.setName(this.multiomsDPBean.getSourceHostName());
			srcHost.setType("host");
			srcHost.addCredential("defaultHostCredSrc", credRefSrc);
			srcHostList.add(srcHost);
			
			TargetList destHostList = data.getTargetList("DEST_TGTS");
			Target destHost = destHostList.createTarget();
			destHost.setName(this.multiomsDPBean.getDestinationHostName());
			destHost.setType("host");
			destHost.addCredential("defaultHostCredDest", credRefDest);
			destHostList.add(destHost);
			
			// Calculate the omsName once and pass it to the deployment procedure
			String EMGCOMSName= getAdditionalOMSName(getConnection());
			m_log.debug("MultiomsDeploymentModel.. OMSName"+ EMGCOMSName);
			
			// omsName comes from getAdditionalOMSName. That returns null when emgc.properties is
			// absent or the lookup fails, in which case setConfigData leaves the variable
			// unchanged.
			setConfigData(data, "DEST_HOSTNAME", this.multiomsDPBean.getDestinationHostName());
			setConfigData(data, "omsName",EMGCOMSName);
			
			
			// In sharedLoc mode both staging locations are overwritten with the network path. So
			// srcStagingLocation and destStagingLocation below both carry the shared path, and
			// SHARED_LOCATION has its trailing slash removed.
			if (this.multiomsDPBean.getFileTransferMode().equalsIgnoreCase("sharedLoc"))
			{
					setConfigData(data, "SHARED_LOCATION", 
						removeTailingSlash(this.multiomsDPBean.getNetworkPath()));
					this.multiomsDPBean.setSrcStagingLoc(this.multiomsDPBean.getNetworkPath());
					this.multiomsDPBean.setDestStagingLoc(this.multiomsDPBean.getNetworkPath());
					setConfigData(data, "SharedLocationCheck", "true");
			}else
			{
				setConfigData(data, "SharedLocationCheck", "false");
			}
			// Staging paths lose one trailing separator. For example, "/stage/" is sent as
			// "/stage".
			setConfigData(data, "srcStagingLocation", removeTailingSlash(this.multiomsDPBean.getSrcStagingLoc()));
			setConfigData(data, "srcMiddlewareHomeLoc", this.multiomsDPBean.getMiddlewareHome());
			setConfigData(data, "srcOracleHomeLoc", this.multiomsDPBean.getOracleHome());
			setConfigData(data, "srcInstanceHomeLoc", this.multiomsDPBean.getSrcInstanceHome());
			// The destination Oracle and middleware homes are the same paths as the source ones.
			// Only the instance home can differ between the two hosts.
			setConfigData(data, "destOracleHomeLoc", this.multiomsDPBean.getOracleHome());
			setConfigData(data, "destMiddlewareHomeLoc", this.multiomsDPBean.getMiddlewareHome());
			setConfigData(data, "destInstanceHomeLoc", this.multiomsDPBean.getDestInstanceHome());
			// The parents are sent as separate variables. For example, a destination instance home
			// of "/a/inst" gives "/a", and a middleware home of "/a/mw" gives "/a".
			File f = new File(this.multiomsDPBean.getDestInstanceHome());
			String destInstanceHomeParent = f.getParent();
			m_log.debug("destInstanceHomeParent.." + destInstanceHomeParent);
			File f1 = new File(this.multiomsDPBean.getMiddlewareHome());
			String destMiddlewareHomeParent = f1.getParent();
			setConfigData(data, "destMiddlewareHomeParent", destMiddlewareHomeParent);
			setConfigData(data, "destInstanceHomeParent", destInstanceHomeParent);
			m_log.debug("destStaginglocation .. " + this.multiomsDPBean.getDestStagingLoc());
			setConfigData(data, "destStagingLocation", removeTailingSlash(this.multiomsDPBean.getDestStagingLoc()));
			// The prerequisite flag is sent as "1" or "0", not as a boolean word.
			if (this.multiomsDPBean.isPrereqCheckReq())
			{
				setConfigData(data, "PrereqCheckRequired", "1");
			}
			else
			{
				setConfigData(data, "PrereqCheckRequired", "0");
			}
			ConfigManager mgr = ConfigManager.getInstance();
			String recvDir = mgr.getProperty("ReceiveDir");
			HashMap<String,String> map = new HashMap();
			// RECV_DIRECTORY is set only when the ReceiveDir config property is non-empty.
			// RecvDirectoryCheck tells the procedure which case applies.
			if ((recvDir == null) || (recvDir.length() <= 0))
			{
				setConfigData(data, "RecvDirectoryCheck", "false");
			}
			else
			{
				setConfigData(data, "RecvDirectoryCheck", "true");
				setConfigData(data, "RECV_DIRECTORY", recvDir);
			}
			// Ports come from the bean as the user last edited them, and each starts as the value
			// from emgc.properties. The BIP ports are sent even when BIP is not enabled; a null
			// value is skipped by setConfigData.
			setConfigData(data, "adminHttpsPort", this.multiomsDPBean.getAdminServerHTTPSPort());
			setConfigData(data, "msPort", this.multiomsDPBean.getManagedServerPort());
			setConfigData(data, "msHttpsPort", this.multiomsDPBean.getManagedServerHTTPSPort());
			setConfigData(data, "nmPort", this.multiomsDPBean.getNodeManagedPort());
			setConfigData(data, "msUploadPort", this.multiomsDPBean.getManagementServiceUploadPort());
			setConfigData(data, "msUploadHttpsPort", this.multiomsDPBean.getManagementServiceUploadHTTPSPort());
			setConfigData(data, "msConsolePort", this.multiomsDPBean.getManagementServiceConsolePort());
			setConfigData(data, "msConsoleHttpsPort", this.multiomsDPBean.getManagementServiceConsoleHTTPSPort());
			setConfigData(data, "bips", this.multiomsDPBean.getBipHTTPSPort());
			setConfigData(data, "bip", this.multiomsDPBean.getBipPort());
			setConfigData(data, "bipConsoleHttpsPort", this.multiomsDPBean.getBipConsoleHTTPSPort());
			setConfigData(data, "bipConsolePort", this.multiomsDPBean.getBipConsolePort());
			// The transfer mode maps to flags: "ftp" sets FTPCheck and useFTPTransfer to true,
			// "http" sets only useHTTPTransfer, and any other mode, such as sharedLoc, leaves all
			// three "false".
			if (this.multiomsDPBean.getFileTransferMode().equalsIgnoreCase("ftp"))
			{
				setConfigData(data, "FTPCheck", "true");
				setConfigData(data, "useFTPTransfer", "true");
			}
			else
			{
				setConfigData(data, "FTPCheck", "false");
				setConfigData(data, "useFTPTransfer", "false");
			}
			if (this.multiomsDPBean.getFileTransferMode().equalsIgnoreCase("http"))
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
			setConfigData(data, "CloneZipFileName", "oms_clone.jar");
			setConfigData(data, "ConfigBackupFileName", "srcexportconfig.bka");
			setConfigData(data, "exportConfig", "true");
			
			// Source and destination share one backup directory name made of the procedure name
			// and a compact timestamp. For example, procedure "P" gives "P_" followed by the
			// digits from getTimeStampStr.
			String backupDir = procedureName+"_"+getTimeStampStr();
			setConfigData(data, "srcBackupDirName", backupDir);
			setConfigData(data, "destBackupDirName", backupDir);
			setConfigData(data, "ORACLE_HOME", oh);
			m_log.debug("Procedure cloning is skiped .." + this.multiomsDPBean.getCloningRequired());
			setConfigData(data, "clonerequired", this.multiomsDPBean.getCloningRequired());
			m_log.debug("EMAIL Notification required .." + this.multiomsDPBean.getEmailNotificationReq());
			setConfigData(data, "emailNotificationReq", this.multiomsDPBean.getEmailNotificationReq());
			
			String destJavaHome = this.multiomsDPBean.getJavaHome();
			String middlewareLoc = this.multiomsDPBean.getMiddlewareHome();
			m_log.debug("Java Home is .." + destJavaHome);
			// A Java home under the middleware home is sent as "", and any other path is sent as
			// given. checkDestinationJavaHome may already have replaced the bean's Java home with
			// its canonical form.
			if (destJavaHome.startsWith(middlewareLoc))
			{
				setConfigData(data, "addoms_java_home", "");
			}
			else
			{
				setConfigData(data, "addoms_java_home", this.multiomsDPBean.getJavaHome());
			}
			/*****************************************************************************************
			 * Postcreation config slb pool and monitor details
			 ****************************************************************************************/
			StringBuilder slbPoolDetailsMsg = new StringBuilder();
			// Each SLB pool and monitor entry is followed by "_". For example, pools ["p1","p2"]
			// become "p1_p2_", which is then wrapped in single quotes at 716.
			StringBuilder slbMonitorDetailsMsg = new StringBuilder();
			Iterator iteratorSlbPool = this.multiomsDPBean.getSlbPool().iterator();
			Iterator iteratorSlbMonitor = this.multiomsDPBean.getSlbMonitor().iterator();
			
			while (iteratorSlbPool.hasNext()) {
				slbPoolDetailsMsg = slbPoolDetailsMsg.append(iteratorSlbPool.next()).append("_");
			}
			while (iteratorSlbMonitor.hasNext()) {
				slbMonitorDetailsMsg = slbMonitorDetailsMsg.append(iteratorSlbMonitor.next()).append("_");
			}
			
			// Message strings are wrapped in single quotes before they are stored.
			setConfigData(data, "postCreationConfigHeader", "'" + MultiomsDeploymentUtil.getResourceString("MULTIOMS_POSTCREATION_MSG") + "'");
			setConfigData(data, "psSlbPoolHeaderMsg", "'" + MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_HEADER") + "_" + MultiomsDeploymentUtil.getResourceString("MULTIOMS_SBL_POOL") + "'");
			setConfigData(data, "psSlbMonitorHeaderMsg", "'" + MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_MONITOR") + "'");
			setConfigData(data, "psSlbPoolDetailMsg", "'" + slbPoolDetailsMsg.toString() + "'");
			setConfigData(data, "psSlbMonitorDetailsMsg", "'" + slbMonitorDetailsMsg.toString() + "'");
			setConfigData(data, "destHostName", this.multiomsDPBean.getDestinationHostName());
			setConfigData(data, "emailrecipients", this.multiomsDPBean.getEmailRecipients());
			setConfigData(data, "DestSLBPool", this.multiomsDPBean.getSlbPoolStr());
			setConfigData(data, "DestSLBMonitor", this.multiomsDPBean.getSlbMonitorStr());
			setConfigData(data, "runRootSH", "'" + MultiomsDeploymentUtil.getResourceString("MULTLIOMS_POSTCREATION_RUN_ROOTSH") + "'");
			setConfigData(data, "trustedCertPassword", TRUST_CERT);
			
			// The returned GUID is only written to the debug log.
			String guid = procMgr.submitProcedure(cdp);
			if (m_log.isDebugEnabled()) {
				m_log.debug("Submitted procedure " + guid);
			}
		}
		catch (PasswordException pe)
		{
			// Each failure type is logged separately, but none is reported to the user or the
			// caller.
			m_log.error("submit procedure method, repository password exception" + pe); 
		}
		catch (SQLException se)
		{
			m_log.error("submit procedure method, sql exception during one time registration password",se);
		}
		catch (EMCredentialException emc) {
			m_log.error("MultiomsDeploymentModel EMCredentialException in submit procedure",emc);
		}
		catch (LockedVariableException lve) {
			m_log.error("MultliomsDeploymentModel LockedVariableException in submit procedure",lve);
		}
		catch (Exception e) {
			m_log.error("Exception in procedure  submit",e);
		}
	}
  
	/**
	 * Writes value into the scalar variable named key. A null argument of any kind is skipped with
	 * a debug line, so the variable keeps its configured default. Any exception, such as a
	 * ClassCastException when the variable is not scalar, is logged, and submitProcedure keeps
	 * setting the remaining variables.
	 */
	private void setConfigData(ConfigData data, String key, String value)
	{
		try
		{
			if ((data != null) && (key != null) && (value != null))
			{
				ScalarValue sValue = (ScalarValue)data.getVariable(key).getValue();
				sValue.setActualValue(value);
			}
			else
			{
				m_log.debug("Config data: " + data + " or key: " + key + " or value: " + value + " is NULL");
			}
		}
		catch (Exception e)
		{
			m_log.error("Exception in setting config data " + e.getMessage());
		}
	}
  
	/**
	 * Builds a digits-only stamp by dropping every '-', ' ', '.' and ':' from Timestamp.toString.
	 * For example, the format yyyy-mm-dd hh:mm:ss.f becomes yyyymmddhhmmssf. The fraction part can
	 * vary in length, so the result's length is not fixed.
	 */
	public String getTimeStampStr()
	{
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		String timestamp = ts.toString();
		String cs = "";
		for (int i = 0; i < timestamp.length(); i++) {
			if ((timestamp.charAt(i) != '-') && (timestamp.charAt(i) != ' ') && (timestamp.charAt(i) != '.') && (timestamp.charAt(i) != ':')) {
				cs = cs + timestamp.charAt(i);
			}
		}
		return cs;
	}
  
	/**
	 * Reloads the bean from page-flow scope, then lists the plugins deployed to the server on the
	 * source host as "id=version" pairs joined by commas. The result is "" when there are none or
	 * the query fails.
	 */
	private String getPluginList()
	{
		this.multiomsDPBean = ((MultiomsDeploymentBean)MultiomsDeploymentUtil.getPageFlowScopeValue("multioms.deployment.bean"));
		String pluginListSQL = "SELECT plugin_id, version FROM  GC_CURRENT_DEPLOYED_PLUGIN gcp, mgmt_oms_parameters omsp \nWHERE gcp.DESTINATION_TYPE='OMS' AND gcp.DESTINATION_NAME=omsp.host_url AND omsp.NAME='HOST_NAME' AND omsp.VALUE=?";
		PreparedStatement stmt = null;
		ResultSet result = null;
		StringBuilder pluginList = new StringBuilder();
		String retPlugin;
		try
		{
			stmt = getConnection().prepareStatement(pluginListSQL);
			stmt.setString(1, this.multiomsDPBean.getSourceHostName());
			result = stmt.executeQuery();
			while (result.next()) {
				pluginList.append(result.getString("plugin_id")).append("=").append(result.getString("version")).append(",");
			}
		}
		catch (SQLException se)
		{
			m_log.error("MultiomsDeploymentModel Exception in getPluginList " + se.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		// The trailing comma is removed. For example, "a=1,b=2," becomes "a=1,b=2".
		if (pluginList.toString().length() > 0)
		{
			int slength = pluginList.toString().length();
			retPlugin = pluginList.deleteCharAt(slength - 1).toString();
		}
		else
		{
			retPlugin = "";
		}
		m_log.debug("Plugin list in getPluginlist method is " + retPlugin);
		return retPlugin;
	}
  
	/**
	 * Picks the next free server name of the form EMGC_OMS<n>. The number is one more than the
	 * highest index found among the admin server's configured servers and the repository's
	 * EM_SERVER_NAME values. It returns null when emgc.properties is absent under INSTANCE_HOME or
	 * any step throws. It uses the admin user and password already in the bean.
	 */
	private String getAdditionalOMSName(Connection conn)
	{
		String ih = System.getProperty("INSTANCE_HOME");
		String emgcpropLocation = ih + File.separator + "emgc.properties";
		String srvName = null;
		File emgcPropsFile = new File(emgcpropLocation);
		FileInputStream fi = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		// Name of the highest oms in the repository's mgmt_oms_parameters
		String omsNameRepos = null;
		String omsNameReposIndex = null;
		
		String omsListSQL = "SELECT DISTINCT value as OMSNAME FROM mgmt_oms_parameters WHERE Name='EM_SERVER_NAME' order by value desc ";
		if (emgcPropsFile.exists()) {
			try
			{
				stmt = conn.prepareStatement(omsListSQL);
				result = stmt.executeQuery();
				// The query sorts names as strings in descending order, and only the first row is
				// read.
				if (result.next()) { omsNameRepos = result.getString("OMSNAME"); }
				// substring(8) drops the eight-character "EMGC_OMS" prefix, so "EMGC_OMS2" gives
				// "2".
				omsNameReposIndex = omsNameRepos.substring(8);
				m_log.debug("Highest oms name in repos is " + omsNameRepos +" and index value is "+omsNameReposIndex);
				fi = new FileInputStream(emgcPropsFile);
				Properties emgcProps = new Properties();
				emgcProps.load(fi);
				String AS_HTTPS_PORT = emgcProps.getProperty("AS_HTTPS_PORT");
				String AS_HOST = emgcProps.getProperty("AS_HOST");
				WLSAdminServer adminServer = new WLSAdminServer(AS_HOST, 
						AS_HTTPS_PORT, 
						"t3s", 
						this.multiomsDPBean.getAdminUserName(), 
						this.multiomsDPBean.getAdminPassword().toCharArray(), 
						Logger.getAnonymousLogger());
				MBeanServerConnection connection = adminServer.getMBeanServerConnection();
				int msIndex = 1;
				// An edit session is started on the admin server before the domain configuration
				// and its server list are read.
				adminServer.startEditSession();
				ObjectName domainConfig = (ObjectName)connection.getAttribute(WLSAdminServer.service, "DomainConfiguration");
				ObjectName[] servers = null;
				servers = (ObjectName[])connection.getAttribute(domainConfig, "Servers");
				for (int i = 0; i < servers.length; i++)
				{
					String serverName = (String)connection.getAttribute(servers[i], "Name");
					m_log.debug("The server name is .." + serverName);
					// For servers EMGC_OMS1 and EMGC_OMS2, msIndex goes from 1 to 2 to 3. A suffix
					// that is not a number, such as "EMGC_OMSx", is logged and skipped.
					if (serverName.startsWith("EMGC_OMS"))
					{
					  String index = null;
					  index = serverName.substring(8);
					  m_log.debug("The value of index in server is :" + index);
					  try
					  {
					    if (Integer.parseInt(index) >= msIndex) { msIndex = Integer.parseInt(index) + 1;
					    }
					  }
					  catch (NumberFormatException e)
					  {
					    m_log.error("Number format exception ignored while parsing OMS index");
					  }
					}
				}
				try
				{
					// The repository index only raises the number. For example, with msIndex 3 and
					// repository index "4", msIndex becomes 5. With repository index "1", it stays
					// 3.
					if (Integer.parseInt(omsNameReposIndex) >= msIndex) msIndex = Integer.parseInt(omsNameReposIndex) + 1;
				}
				catch (NumberFormatException ne)
				{
					m_log.error("Number format exception in checking oms list in repos");
				}
				// Following the example above, the returned name is "EMGC_OMS5".
				srvName = "EMGC_OMS" + Integer.toString(msIndex);
			}
			catch (IOException io)
			{
				m_log.error("Exception in getAdditionalOMSName.." + io.getMessage());
			}
			catch (Exception e)
			{
				m_log.error("Exception in getAdditionalOMSName.." + e.getMessage()); 
			}
			finally
			{
				try
				{
					if (fi != null) {
						fi.close();
					}
				}
				catch (IOException io)
				{
					m_log.error("Error is closing the file input stream");
				}
				JDBCUtil.close(stmt, result);
			}
		}
		return srvName;
	}
  
	/**
	 * Sets up a single-select target selector popup showing host name, target name and status,
	 * with simple search turned off. Its only filter is a hidden SQL filter. The popup's result
	 * returns through returnFromTargetSelector.
	 */
	public void prepareTargetSelector(ActionEvent ae)
	{
		m_log.debug("multioms deployment model inside prepareTargetSelector");
		TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
		TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
		List<TargetSelectorUIBean.TABLE_COLUMN> standardColumns = Arrays.asList(new TargetSelectorUIBean.TABLE_COLUMN[] { TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME, TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME, TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS });
		List<AbstractTargetSelectorColumn> columns = new ArrayList();
		for (TargetSelectorUIBean.TABLE_COLUMN c : standardColumns)
		{
			TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
			columns.add(col);
		}
		m_targetSelectorUIBean.setColumns(columns);
		targetSelectorSearchBean.setIncludeSimpleSearch(false);
		
		List<AbstractTargetFilter> filters = new ArrayList();
		MultiomsDeploymentBean multiomsBean = ((MultiomsDeploymentBean)MultiomsDeploymentUtil.getPageFlowScopeValue("multioms.deployment.bean"));
		
		// Lists agent targets on hosts that share the source host's category_prop_1. It leaves out
		// hosts already recorded as a server's HOST_NAME and agents that are remote, and requires
		// agent version at least {3}. In MessageFormat, the doubled quotes become single quotes in
		// the output.
		String hostListOSFilter = " SELECT dest.target_guid FROM mgmt_targets src, mgmt_targets dest,em_global_target_properties gtp  WHERE src.target_type=''{0}'' AND src.category_prop_1 =dest.category_prop_1  AND dest.target_type=''{1}'' AND src.target_name=''{2}''  AND gtp.target_guid = dest.target_guid  AND dest.host_name NOT IN (SELECT value FROM mgmt_oms_parameters WHERE name = ''HOST_NAME'')  AND dest.on_remote_host = 0  AND gtp.target_version >= ''{3}'' ";
		SQLTargetFilter sqlFilter = new SQLTargetFilter();
		sqlFilter.setDisplayName("");
		// The placeholders {0} to {3} become host, oracle_emd, the source host name and
		// 13.1.0.0.0, in that order.
		String qry = MessageFormat.format(hostListOSFilter, new Object[] { "host", "oracle_emd", multiomsBean.getSourceHostName(), "13.1.0.0.0" });
		sqlFilter.setSql(qry);
		filters.add(sqlFilter);
		targetSelectorSearchBean.setHiddenFilters(filters);
		m_targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
		m_targetSelectorUIBean.setSingleSelect(true);
		m_targetSelectorUIBean.setPageHeader(MultiomsDeploymentUtil.getResourceString("POP_HEADER"));
		TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
	}
  
	/**
	 * Takes the host of the first selected target, stores it in the page-flow bean, re-targets the
	 * destination credential segment and refreshes component emT:r2. If nothing was selected,
	 * get(0) throws, and the exception is logged.
	 */
	public void returnFromTargetSelector(ReturnEvent e)
	{
		
		m_log.debug("multiomsdeploymentmodel returnfrom TargetSelector");
		TargetSelectorUIBean ret = (TargetSelectorUIBean)e.getReturnValue();
		ret.getSelectedTargets();
		String destHostName = null;
		try
		{
			destHostName = ret.getSelectedTargets().get(0).getHostName();
			m_log.debug("MultiomsModel returnFromTargetSelector .." + destHostName);
			if (destHostName != null)
			{
				this.multiomsDPBean = ((MultiomsDeploymentBean)MultiomsDeploymentUtil.getPageFlowScopeValue("multioms.deployment.bean"));
				m_log.debug("setting dest value in multiomsDPBean");
				this.multiomsDPBean.setDestinationHostName(destHostName);
				this.credsSegmentBeanDest.setTarget(destHostName, "host");
				this.credsSegmentBeanDest.applyInputSettings();
				MultiomsDeploymentUtil.refreshUIComponent(MultiomsDeploymentUtil.findUIComponent("emT:r2"));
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
	
	/**
	 * Records in the page-flow bean that the user confirmed the skip-cloning popup.
	 */
	public void skipCloningPopupOk(ActionEvent ae)
	{
		m_log.debug("Clone skip ok button ");
		this.multiomsDPBean = ((MultiomsDeploymentBean)MultiomsDeploymentUtil.getPageFlowScopeValue("multioms.deployment.bean"));
		this.multiomsDPBean.setCloneRequiredOkButton(true);
	}
  
	/**
	 * java.util.Calendar field 5 is DATE, so this adds days and rolls the month and year as
	 * needed. For example, submitProcedure passes 7 to get one week from now. The calendar uses
	 * the execution context's locale.
	 */
	private static Date addDaysToDate(Date d, int days)
	{
		Calendar c = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
		c.setTime(d);
		c.add(5, days);
		return c.getTime();
	}
  
	/**
	 * Runs dirExists for the Oracle home on the destination host using the destination
	 * credentials. It returns false only when the script exits 0 and prints output starting with
	 * "OK", which means the directory exists. It returns true in every other case, including
	 * credential or remote errors.
	 */
	public boolean checkDestinationInstallLoc()
	{
		this.multiomsDPBean = ((MultiomsDeploymentBean)MultiomsDeploymentUtil.getPageFlowScopeValue("multioms.deployment.bean"));
		String oracleHomeLoc = this.multiomsDPBean.getOracleHome();
		RemoteOperationResult result = null;
		EMCredentialReference ec = null;
		String[] args = null;
		String command = "%perlbin%/perl";
		String stdin = "require \"$ENV{EMDROOT}/sysman/admin/scripts/multioms/multioms_common.pl\";\n$dirName    = $ARGV[0];\n$retVal = dirExists($dirName);\nprint \"$retVal\";\n`$exit`;\n";
		try
		{
			m_log.debug("checkDestinationInstall Loc.. destination oracle home.." + this.multiomsDPBean.getOracleHome());
			RemoteCtrl remoteCtrl = new RemoteCtrl(this.multiomsDPBean.getDestinationHostName(), "host");
			ec = getCredsSegmentBeanDest().getCredentialReference();
			m_log.debug("checkDestinationInstallLoc..invoking remoteOp");
			// With perl, "-" makes the script come from standard input. The next argument then
			// becomes $ARGV[0] inside the script.
			args = new String[] { "-", oracleHomeLoc };
			result = remoteOp(remoteCtrl, ec, command, args, stdin, false);
			m_log.debug("checkDestinationInstall Loc... result output value  " + result.getOutput());
			m_log.debug("checkDestinationInstall loca.. result exit value is " + result.getExitVal());
			if ((result.getExitVal() == 0) && (result.getOutput().toUpperCase().startsWith("OK")))
			{
				m_log.debug("CheckDestinationInstallLoc directory exist, skipping cloning steps");
				
				return false;
			}
			return true;
		}
		catch (EMCredentialException emc)
		{
			m_log.error("MultiomsModel.. checkDestinationInstall location " + emc.getMessage());
		}
		catch (Exception e)
		{
			m_log.error("MultiomsModel.. checkDestinationlocation exception " + e.getMessage());
		}
		return true;
	}
  
	/**
	 * Checks duplicate and empty ports first, then asks the destination host to test each port.
	 * Any port reported "false" gets a conflict message on the component "emT:" plus the port
	 * name. It returns null in every path; results reach the user only through messages and
	 * dialogs.
	 */
	public String checkDestPortAvailability()
	{
		
		m_log.debug("checkDestPortAvailability ...");
		this.multiomsDPBean = ((MultiomsDeploymentBean)MultiomsDeploymentUtil.getPageFlowScopeValue("multioms.deployment.bean"));
		String oracleHome = this.multiomsDPBean.getOracleHome();
		RemoteOperationResult result = null;
		EMCredentialReference ec = null;
		boolean allPortsValid = true;
		StringBuilder portnValue = new StringBuilder();
		List<String> listOfPortNames = new ArrayList();
		
		// Create a strings containing the portnames and port value. This information will be passed to a perl script to check if the port is available.
		portnValue.append("msHTTPSPort=").append(this.multiomsDPBean.getManagedServerHTTPSPort() + ";");
		// Each entry is "name=value;". BIP entries are appended only when isEnableBip is true, and
		// listOfPortNames tracks the names that may be accepted back.
		portnValue.append("nmPort=").append(this.multiomsDPBean.getNodeManagedPort() + ";");
		portnValue.append("msUploadPort=").append(this.multiomsDPBean.getManagementServiceUploadPort() + ";");
		portnValue.append("msUploadHTTPSPort=").append(this.multiomsDPBean.getManagementServiceUploadHTTPSPort() + ";");
		portnValue.append("msConsolePort=").append(this.multiomsDPBean.getManagementServiceConsolePort() + ";");
		portnValue.append("msConsoleHTTPSPort=").append(this.multiomsDPBean.getManagementServiceConsoleHTTPSPort() + ";");
		listOfPortNames.addAll(Arrays.asList(new String[] { "msHTTPSPort", 
				"nmPort", 
				"msUploadPort", 
				"msUploadHTTPSPort", 
				"msConsolePort", 
				"msConsoleHTTPSPort" 
		}));
		if (this.multiomsDPBean.isEnableBip())
		{
			portnValue.append("bips=").append(this.multiomsDPBean.getBipHTTPSPort() + ";");
			portnValue.append("bip=").append(this.multiomsDPBean.getBipPort() + ";");
			portnValue.append("bipConsoleHttpsPort=").append(this.multiomsDPBean.getBipConsoleHTTPSPort() + ";");
			portnValue.append("bipConsolePort=").append(this.multiomsDPBean.getBipConsolePort() + ";");
			listOfPortNames.addAll(Arrays.asList(new String[] { "bips", "bip", "bipConsoleHttpsPort", "bipConsolePort" }));
		}
		
    		m_log.debug("CheckDestPortAvailability.. portnValue.." + portnValue.toString());
		String[] args = null;
		String command = "%perlbin%/perl";
		String stdin = "require \"$ENV{EMDROOT}/sysman/admin/scripts/multioms/multioms_common.pl\";\n$portDet    = $ARGV[0];\n$retVal = portCheck($portDet);\nprint \"$retVal\";\n`$exit`;\n";
		// If checkDuplicatePort fails, it has already shown its error dialog, so no remote call is
		// made.
		if (checkDuplicatePort(this.multiomsDPBean)) {
			return null;
		} 
		try
		{
			RemoteCtrl remoteCtrl = new RemoteCtrl(this.multiomsDPBean.getDestinationHostName(), "host");
			ec = getCredsSegmentBeanDest().getCredentialReference();
			m_log.debug("CheckDestPort availability ...invoking remoteOp");
			args = new String[] { "-", portnValue.toString() };
			result = remoteOp(remoteCtrl, ec, command, args, stdin, false);
			m_log.debug("CheckDestPort availability ... result output value  " + result.getOutput());
			m_log.debug("CheckDestPort availabiity ... result exit value is " + result.getExitVal());
			
			String outTemp = null;
			
			if (result.getExitVal() == 0)
			{
				
			// The output is split on ';' and then on '='. For example,
			// "msHTTPSPort=true;nmPort=false" marks only nmPort as conflicting and sets
			// allPortsValid to false.
			StringTokenizer outStr = new StringTokenizer(result.getOutput(), ";");
				while (outStr.hasMoreTokens())
				{
					outTemp = outStr.nextToken();
					if (outTemp.contains("="))
					{
					StringTokenizer inStr = new StringTokenizer(outTemp, "=");
						while (inStr.hasMoreTokens())
						{
							String portName = inStr.nextToken();
							// The first name that is not one of the expected port names stops
							// parsing of that entry, so unexpected script output is ignored.
							if (!listOfPortNames.contains(portName)) {
								break;
							}
							String portValue = inStr.nextToken();
							m_log.debug("Portname.." + portName);
							m_log.debug("PortValue.." + portValue);
							if (portValue.equalsIgnoreCase("false"))
							{
								m_log.debug("setting message component");
								MultiomsDeploymentUtil.setMessageOnComponent("emT:" + portName, MultiomsDeploymentUtil.getResourceString("MULTIOMS_PORT_CONFLICT_MSG"));
								
								allPortsValid = false;
							}
						}
					}
				}
			}
			// The success dialog appears whenever no port was reported "false".
			if (allPortsValid) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, MultiomsDeploymentUtil.getResourceString("MULTIOMS_PORTVALID_SUMMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_PORTVALID_DETMSG"), true, "emT:inlineMsgParentLayout");
			}
		}
		catch (EMCredentialException emc)
		{
			m_log.error("CheckDestPortAvailability EMCredential exception occured." + emc.getMessage());
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_REMOTEOP_SUMMARYMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_CHECKPORT_DETMSG"), true, "emT:inlineMsgParentLayout");
		}
		catch (Exception e)
		{
			m_log.error("CheckDestPortAvailability exception occurred.." + e.getMessage());
			e.printStackTrace();
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_REMOTEOP_SUMMARYMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_CHECKPORT_DETMSG"), true, "emT:inlineMsgParentLayout");
		}
		return null;
	}
  
	/**
	 * Returns true, after showing an error dialog, when a required port is empty or two ports are
	 * equal. It returns false when every port is filled and distinct. The BIP console ports take
	 * no part in either check.
	 */
	public boolean checkDuplicatePort(MultiomsDeploymentBean multiomsDPBean)
	{
		boolean bipPortsErr;
		// OMS ports count as empty when their length is 0. The two BIP ports are tested with
		// LangUtil.isEmpty only when BIP is enabled.
		boolean omsPortsErr = (multiomsDPBean.getManagedServerHTTPSPort().length() == 0) || (multiomsDPBean.getNodeManagedPort().length() == 0) || (multiomsDPBean.getManagementServiceUploadPort().length() == 0) || (multiomsDPBean.getManagementServiceUploadHTTPSPort().length() == 0) || (multiomsDPBean.getManagementServiceConsolePort().length() == 0) || (multiomsDPBean.getManagementServiceConsoleHTTPSPort().length() == 0);
		if (multiomsDPBean.isEnableBip()) {
			bipPortsErr = (LangUtil.isEmpty(multiomsDPBean.getBipPort())) || (LangUtil.isEmpty(multiomsDPBean.getBipHTTPSPort()));
		} else {
			bipPortsErr = false;
		}
		if ((omsPortsErr) || (bipPortsErr))
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_EMPTYPORT_SUMMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_EMPTYPORT_DETMSG"), true, "emT:inlineMsgParentLayout");
			
			return true;
		}
		HashSet portSet = new HashSet();
		portSet.add(multiomsDPBean.getManagedServerHTTPSPort());
		portSet.add(multiomsDPBean.getNodeManagedPort());
		portSet.add(multiomsDPBean.getManagementServiceUploadPort());
		portSet.add(multiomsDPBean.getManagementServiceUploadHTTPSPort());
		portSet.add(multiomsDPBean.getManagementServiceConsolePort());
		portSet.add(multiomsDPBean.getManagementServiceConsoleHTTPSPort());
		if (multiomsDPBean.isEnableBip())
		{
			portSet.add(multiomsDPBean.getBipHTTPSPort());
			portSet.add(multiomsDPBean.getBipPort());
		}
		// Six distinct values are expected, or eight with BIP. For example, setting nmPort equal
		// to msUploadPort leaves five entries in the set, which is reported as a duplicate.
		int COUNT = multiomsDPBean.isEnableBip() ? 8 : 6;
		if (portSet.size() != COUNT)
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_DUPLICATEPORT_SUMMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_DUPLICATEPORT_DETMSG"), true, "emT:inlineMsgParentLayout");
			
			return true;
		}
		return false;
	}

	/**
	 * Adds an error FacesMessage, with no detail text, to the destination host input field so it
	 * shows beside that field.
	 */
	private static void setMessageOnDestinationTargetComponent(String message)
	{
		UIComponent comp = MultiomsDeploymentUtil.findUIComponent("emT:subv:inputLOVDest");
		FacesContext facesContext = FacesContext.getCurrentInstance();
		FacesMessage facesMsg = new FacesMessage(FacesMessage.SEVERITY_ERROR, message, null);
		facesContext.addMessage(comp.getClientId(facesContext), facesMsg);
	}
  
	/**
	 * Handles a new destination host value. It trims the value and stores it, loads its target
	 * properties, and re-targets the destination credentials. When prerequisite checks are on, it
	 * then runs them, and each failed check adds an error message to the destination field. A null
	 * value is treated as "".
	 */
	public void hostNameValueChangeListener(ValueChangeEvent event)
	{
		String destHostName = (String)event.getNewValue();
		if (destHostName == null){destHostName = "";}
		Connection conn = getConnection();
		this.multiomsDPBean = ((MultiomsDeploymentBean)MultiomsDeploymentUtil.getPageFlowScopeValue("multioms.deployment.bean"));
		m_log.debug("DestinationHost value change listener.. " + destHostName);
		this.multiomsDPBean.setDestinationHostName(destHostName.trim());
		this.multiomsDPBean.setDestinationTargetProps(initializeHostTargetProps(conn, this.multiomsDPBean.getDestinationHostName()));
		try
		{
			this.credsSegmentBeanDest.setTarget(destHostName, "host");
			this.credsSegmentBeanDest.applyInputSettings();
			MultiomsDeploymentUtil.refreshUIComponent(MultiomsDeploymentUtil.findUIComponent("emT:r2"));
		}
		catch (EMCredentialException emc)
		{
			m_log.error("EMCredentialException in setting target name for destination credential segment");
		}
		catch (Exception e)
		{
			m_log.error("Exception in setting target name for destination credential segment");
		}
		if (this.multiomsDPBean.isPrereqCheckReq())
		{
			// The same-host check only adds a message and does not stop the checks that follow.
			if (this.multiomsDPBean.getSourceHostName().equalsIgnoreCase(this.multiomsDPBean.getDestinationHostName())) {
				setMessageOnDestinationTargetComponent(MultiomsDeploymentUtil.getResourceString("MULTIOMS_DEST_SAMEHOST_DETMSG"));
			}
			boolean destHostManagedHost = MultiomsPrereqChecks.checkDestManagedHost(conn, destHostName);
			// If the host is not managed, the OS, platform, agent version and agent status checks
			// are all skipped.
			if (!destHostManagedHost)
			{
				setMessageOnDestinationTargetComponent(MultiomsDeploymentUtil.getResourceString("MULTIOMS_DEST_NOTMANAGEDHOST"));
			}
			else
			{
				MultiomsPrereqChecks.checkDestOS(this.multiomsDPBean.getSourceTargetProps(), this.multiomsDPBean.getDestinationTargetProps());
				if (!MultiomsPrereqChecks.checkPlatformVersion(conn, this.multiomsDPBean.getSourceHostName(), this.multiomsDPBean.getDestinationHostName()))
				{
					m_log.debug("Destination host validator check, source and destination host platform version don't match throwing error message");
					setMessageOnDestinationTargetComponent(MultiomsDeploymentUtil.getResourceString("MULTIOMS_DEST_PLATFORMVERSION_DETAILYMSG"));
				}
				if  (!MultiomsPrereqChecks.checkAgentVersion(conn, this.multiomsDPBean.getDestinationHostName()))
				{
					m_log.debug("Destination agent version check, Source OMS version and destination agent version don't match, and/or agent version is not 13.1 or newer, throwing error message");
					setMessageOnDestinationTargetComponent( MultiomsDeploymentUtil.getResourceString("MULTIOMS_DEST_AGENTVERSION_DETAILYMSG")  );
				}
				boolean destHostAgentStatus = MultiomsPrereqChecks.checkDestAgent(conn, destHostName);
				m_log.debug("DestinationHost value change listener ..destHostAgentStatus.." + destHostAgentStatus);
				if (!destHostAgentStatus)
				{
					setMessageOnDestinationTargetComponent(MultiomsDeploymentUtil.getResourceString("MULTIOMS_DEST_AGENT_DETAILSMSG"));
				}
			}
		}
	}
  
	/**
	 * Returns true when the destination instance home is empty or its parent directory fails the
	 * remote permission check. It also returns true on remote errors, each case after an error
	 * dialog. It returns false when prerequisite checks are off or the path equals the source
	 * instance home, ignoring case, because no remote call is made then.
	 */
	public boolean destInstanceHomeValidator()
	{
		m_log.debug("MultiomsDeploymentModel destination instance home validator");
		this.multiomsDPBean = ((MultiomsDeploymentBean)MultiomsDeploymentUtil.getPageFlowScopeValue("multioms.deployment.bean"));
		String destInstanceHome = this.multiomsDPBean.getDestInstanceHome();
		boolean destInstanceError = false;
		if (this.multiomsDPBean.isPrereqCheckReq())
		{
			if ((destInstanceHome != null) && (destInstanceHome.trim().length() > 0))
			{
				if (!this.multiomsDPBean.getDestInstanceHome().equalsIgnoreCase(this.multiomsDPBean.getSrcInstanceHome()))
				{
					RemoteOperationResult result = null;
					EMCredentialReference ec = null;
					String[] args = null;
					String destInstanceParentDir = null;
					String command = "%perlbin%/perl";
					String stdin = "require \"$ENV{EMDROOT}/sysman/admin/scripts/multioms/multioms_common.pl\";\n$dirName    = $ARGV[0];\n$retVal = dirPermissionCheck($dirName);\nprint \"$retVal\";\n`$exit`;\n";
					try
					{
						RemoteCtrl remoteCtrl = new RemoteCtrl(this.multiomsDPBean.getDestinationHostName(), "host");
						ec = getCredsSegmentBeanDest().getCredentialReference();
						File fI = new File(destInstanceHome);
						// Permission is tested on the parent, because the instance home itself may
						// not exist yet. For example, "/a/inst" is checked as "/a".
						destInstanceParentDir = fI.getParent();
						m_log.debug("destination instance home validator remote operation. parent directory.." + destInstanceParentDir);
						args = new String[] { "-", destInstanceParentDir };
						result = remoteOp(remoteCtrl, ec, command, args, stdin, false);
						m_log.debug("destInstanceHomeValidator... result output value  " + result.getOutput());
						m_log.debug("destInstanceHomeValidator... result exit value is " + result.getExitVal());
						if ((result.getExitVal() == 0) && (result.getOutput().toUpperCase().startsWith("OK"))) {
							m_log.debug("Destination instance location has read / write access");
						} else {
							AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_DESTINST_LOCATIONPERMISSION_SUMMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_DESTINST_PERMISSION_DETAILMSG"), true, "emT:inlineMsgParentLayout");
							
							destInstanceError = true;
						}
					}
					catch (EMCredentialException emc)
					{
						m_log.error("MultiomsModel.. destInstanceHomeValidator" + emc.getMessage());
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_REMOTEOP_SUMMARYMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_REMOTEOP_DETMSG"), true, "emT:inlineMsgParentLayout");
						
						destInstanceError = true;
					}
					catch (Exception e)
					{
						m_log.error("MultiomsModel.. destInstanceHomeValidator" + e.getMessage());
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_REMOTEOP_SUMMARYMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_REMOTEOP_DETMSG"), true, "emT:inlineMsgParentLayout");
						
						destInstanceError = true;
					}
				}
			}
			else
			{
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_DESTINSTEMPTY_SUMMARYMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_DESTINSTEMPTY_DETAILSMSG"), true, "emT:inlineMsgParentLayout");
				
				destInstanceError = true;
			}
		}
		return destInstanceError;
	}
  
	/**
	 * Returns true only when prerequisite checks are on and the middleware home already exists on
	 * the destination host. Errors are logged and give false.
	 */
	public boolean checkMiddlewareLocExist()
	{
		this.multiomsDPBean = ((MultiomsDeploymentBean)MultiomsDeploymentUtil.getPageFlowScopeValue("multioms.deployment.bean"));
		boolean middlewareLocExist = false;
		String middlewareLoc = this.multiomsDPBean.getMiddlewareHome();
		if (this.multiomsDPBean.isPrereqCheckReq()) {
			try
			{
				middlewareLocExist = checkDirExist(middlewareLoc, getCredsSegmentBeanDest().getCredentialReference(), this.multiomsDPBean.getDestinationHostName());
			}
			catch (EMCredentialException ece)
			{
				m_log.error("EMCredential Exception in checkMiddlewareLocExist  " + ece.getMessage());
			}
			catch (Exception e)
			{
				m_log.error("Exception in checkMiddlewareLocExist " + e.getMessage());
			}
		}
		return middlewareLocExist;
	}
  
	/**
	 * Resolves the Java and middleware homes to canonical paths and stores the canonical Java home
	 * back into the bean. A Java home inside the middleware home counts as valid without a remote
	 * call. Any other path must exist on the destination host. The method returns true when checks
	 * are off or an exception occurs.
	 */
	public boolean checkDestinationJavaHome()
	{
		m_log.debug("MultiomsDeploymentModel destination java home validator");
		this.multiomsDPBean = ((MultiomsDeploymentBean)MultiomsDeploymentUtil.getPageFlowScopeValue("multioms.deployment.bean"));
		String destJavaHome = null;
		String middlewareLoc = null;
		boolean destJavaValid = true;
		if (this.multiomsDPBean.isPrereqCheckReq())
		{
			try
			{
				File JFile = new File(this.multiomsDPBean.getJavaHome());
				File MFile = new File(this.multiomsDPBean.getMiddlewareHome());
				destJavaHome = JFile.getCanonicalPath();
				middlewareLoc = MFile.getCanonicalPath();
				this.multiomsDPBean.setJavaHome(destJavaHome);
				m_log.debug("CheckDestinationJavaHome java location .. " + destJavaHome);
				m_log.debug("CheckDestinationJavaHome middleware location ..." + middlewareLoc);
				if (destJavaHome != null)
				{
					if (!destJavaHome.startsWith(middlewareLoc))
					{
						m_log.debug("CheckDestJava home, location exist outside middleware directory");
						destJavaValid = checkDirExist(destJavaHome, getCredsSegmentBeanDest().getCredentialReference(), this.multiomsDPBean.getDestinationHostName());
						m_log.debug("destJava exist .." + destJavaValid);
					}
				}
				else {
					m_log.debug("Java home location is not set");
				}
			}
			catch (EMCredentialException ece)
			{
				m_log.error("Credential exception in checkDestinationJavaHome" + ece.getMessage());
			}
			catch (IOException io)
			{
				m_log.error("checkDestinationJavaHome IO exception in creating File object" + io.getMessage());
			}
			catch (Exception e)
			{
				m_log.error("Exception in checkDestinationJavaHome" + e.getMessage());
			}
		}
		return destJavaValid;
	}
  
	/**
	 * Runs dirExists remotely on hostName with the given credentials. It returns true only when
	 * the exit value is 0 and the output starts with "OK", ignoring case. Any exception, including
	 * a null result from remoteOp, gives false.
	 */
	private boolean checkDirExist(String location, EMCredentialReference ec, String hostName)
	{
		RemoteOperationResult result = null;
		String[] args = null;
		String command = "%perlbin%/perl";
		String stdin = "require \"$ENV{EMDROOT}/sysman/admin/scripts/multioms/multioms_common.pl\";\n$dirName    = $ARGV[0];\n$retVal = dirExists($dirName);\nprint \"$retVal\";\n`$exit`;\n";
		try
		{
			RemoteCtrl remoteCtrl = new RemoteCtrl(hostName, "host");
			m_log.debug("checkDirExist..invoking remoteOp");
			args = new String[] { "-", location };
			result = remoteOp(remoteCtrl, ec, command, args, stdin, false);
			m_log.debug("checkDirExist ... result output value  " + result.getOutput());
			m_log.debug("checkDirExist .. result exit value is " + result.getExitVal());
			if ((result.getExitVal() == 0) && (result.getOutput().toUpperCase().startsWith("OK")))
			{
				m_log.debug("checkDirExist" + location + "directory exist, skipping cloning steps");
				
				return true;
			}
			return false;
		}
		catch (Exception e)
		{
			m_log.error("MultiomsModel.. checkDirExist exception " + e.getMessage());
		}
		return false;
	}
  
	/**
	 * Checks the source staging path on the machine running this JVM, not through the agent.
	 * File.canRead and canWrite both return false for a path that does not exist, so a missing
	 * directory fails validation.
	 */
	public void srcStagingValidator(FacesContext context, UIComponent component, Object value)
	{
		this.multiomsDPBean = ((MultiomsDeploymentBean)MultiomsDeploymentUtil.getPageFlowScopeValue("multioms.deployment.bean"));
		if (this.multiomsDPBean.isPrereqCheckReq())
		{
			m_log.debug("MultiomsDeploymentModel source staging validator");
			File fi = new File((String)value);
			boolean readable = true;boolean writable = true;
			try
			{
				readable = fi.canRead();
				writable = fi.canWrite();
			}
			catch (SecurityException io)
			{
				m_log.error("SecurityException in srcSourceValidator " + io.getMessage());
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_REMOTEOP_SUMMARYMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_SOURCESTG_DETMSG"), true, "emT:inlineMsgParentLayout");
			}
			catch (Exception e)
			{
				m_log.error("Exception in srcSourceValidator " + e.getMessage());
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_REMOTEOP_SUMMARYMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_SOURCESTG_DETMSG"), true, "emT:inlineMsgParentLayout");
			}
			// Validation fails only when the path is neither readable nor writable. A path that is
			// readable but not writable is accepted. After a SecurityException, both flags stay
			// true, so only the dialog is shown.
			if ((!readable) & (!writable)) {
				throw new ValidatorException(new FacesMessage(MultiomsDeploymentUtil.getResourceString("MULTIOMS_LOCATIONPERMISSION_SUMMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_VALIDATOR_SRCSTG_DETMSG")));
			}
		}
	}
  
	/**
	 * Asks the storage manager whether the destination host, using the destination credentials,
	 * can reach the software library location. It returns true after an error dialog when the
	 * check throws, and false otherwise or when prerequisite checks are off.
	 */
	public boolean checkSWliblocation()
	{
		m_log.debug("MultiomsDeploymentModel check swlib location");
		this.multiomsDPBean = ((MultiomsDeploymentBean)MultiomsDeploymentUtil.getPageFlowScopeValue("multioms.deployment.bean"));
		boolean swlibError = false;
		if (this.multiomsDPBean.isPrereqCheckReq())
		{
			try
			{
				EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
				// The provisioning context must be set for this request before the storage manager
				// is obtained and used.
				ProvisioningRequest.setContext(new SWLibContext(emCtx.getConnection(), emCtx.getEMUser()));
				StorageManagerImpl storageMan = (StorageManagerImpl)StorageManagerFactory.getInstance().getStorageManager();
				storageMan.checkLocationAccessFromNewOMSHost(this.multiomsDPBean.getDestinationHostName(), this.credsSegmentBeanDest
						.getCredentialReference());
			}
			catch (LocationAccessException lae)
			{
				m_log.error("Location Access exception for swlib location " + lae.getMessage());
				swlibError = true;
				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_SWLIB_SUMMARYMSG"), lae.getMessage(), true, "emT:inlineMsgParentLayout");
			}
			catch (Exception e)
			{
				m_log.error("Exception in checkswlib location" + e.getMessage());
				swlibError = true;
				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_SWLIB_SUMMARYMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_SWLIB_DETAILSMSG"), true, "emT:inlineMsgParentLayout");
			}
		}
		return swlibError;
	}
  
	/**
	 * Runs dirPermissionCheck on the entered path on the destination host and throws
	 * ValidatorException when the script does not print "OK". If the remote call itself throws, a
	 * dialog is shown, but the flag stays true, so the value is accepted.
	 */
	public void destinationStagingValidator(FacesContext context, UIComponent component, Object value)
	{
		m_log.debug("MultiomsDeploymentModel destination staging validator");
		this.multiomsDPBean = 
				((MultiomsDeploymentBean)MultiomsDeploymentUtil
						.getPageFlowScopeValue("multioms.deployment.bean"));
		if (this.multiomsDPBean.isPrereqCheckReq())
		{
			RemoteOperationResult result = null;
			EMCredentialReference ec = null;
			boolean validateDestStagin = true;
			String[] args = null;
			String command = "%perlbin%/perl";
			String stdin = "require \"$ENV{EMDROOT}/sysman/admin/scripts/multioms/multioms_common.pl\";\n$dirName    = $ARGV[0];\n$retVal = dirPermissionCheck($dirName);\nprint \"$retVal\";\n`$exit`;\n";
			try
			{
				RemoteCtrl remoteCtrl = new RemoteCtrl(this.multiomsDPBean.getDestinationHostName(), "host");
				ec = getCredsSegmentBeanDest().getCredentialReference();
				m_log.debug("destinationStagingValidator..invoking remoteOp");
				args = new String[] { "-", (String)value };
				result = remoteOp(remoteCtrl, ec, command, args, stdin, false);
				m_log.debug("destinationStagingValidator... result output value  " + result.getOutput());
				m_log.debug("destinationStagingValidator... result exit value is " + result.getExitVal());
				if ((result.getExitVal() == 0) && (result.getOutput().toUpperCase().startsWith("OK"))) {
					m_log.debug("Destination staging location has read / write access");
				}
				else {
					validateDestStagin = false;
				}
			} catch (EMCredentialException emc) {
				m_log.error("MultiomsModel.. destinationStagingValidator" + emc.getMessage());
				
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_REMOTEOP_SUMMARYMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_REMOTEOP_DETMSG"), true, "emT:inlineMsgParentLayout");
			}
			catch (Exception e)
			{
				m_log.error("MultiomsModel.. destinationStagingValidator" + e.getMessage());
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_REMOTEOP_SUMMARYMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_REMOTEOP_DETMSG"), true, "emT:inlineMsgParentLayout");
			}
			if (!validateDestStagin) {
				throw new ValidatorException(new FacesMessage(MultiomsDeploymentUtil.getResourceString("MULTIOMS_LOCATIONPERMISSION_SUMMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_DEST_STG_PERMISSION_DETAILMSG")));
			}
		}
	}
  
	/**
	 * Validates a shared directory in three stages. First it tests local read/write on this
	 * server, then read/write from the destination host through a remote permission check, and
	 * then it checks free space. The first two stages can reject the value with a
	 * ValidatorException; the last only warns.
	 */
	public void sharedDirectoryValidator(FacesContext context, UIComponent component, Object value)
	{
		String sharedDir = (String)value;
		this.multiomsDPBean = 
				((MultiomsDeploymentBean)MultiomsDeploymentUtil.getPageFlowScopeValue("multioms.deployment.bean"));
		if (this.multiomsDPBean.isPrereqCheckReq())
		{
			RemoteOperationResult result = null;
			EMCredentialReference ec = null;
			String[] args = null;
			boolean sharedDirReachablebyDest = true;
			String command = "%perlbin%/perl";
			String stdin = "require \"$ENV{EMDROOT}/sysman/admin/scripts/multioms/multioms_common.pl\";\n$dirName  = $ARGV[0];\n$retVal = dirPermissionCheck($dirName);\nprint \"$retVal\";\n`$exit`;\n";
			m_log.debug("MultiomsDeploymentModel sharedDirectory validator");
			
			File fi = new File(sharedDir);
			boolean readable = true;boolean writable = true;
			try
			{
				readable = fi.canRead();
				writable = fi.canWrite();
			}
			catch (SecurityException io)
			{
				m_log.error("Exception in sharedDirectoryValidator check from source host" + io.getMessage());
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_REMOTEOP_SUMMARYMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_SHAREDDIR_SRCHOST_DETMSG"), true, "emT:inlineMsgParentLayout");
			}
			catch (Exception e)
			{
				m_log.error("Exception in sharedDirectoryValidator check from source host" + e.getMessage());
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_REMOTEOP_SUMMARYMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_SHAREDDIR_SRCHOST_DETMSG"), true, "emT:inlineMsgParentLayout");
			}
			if ((!readable) & (!writable)) {
				throw new ValidatorException(new FacesMessage(MultiomsDeploymentUtil.getResourceString("MULTIOMS_LOCATIONPERMISSION_SUMMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_VALIDATOR_SHAREDDIR_SRCMSG")));
			}
			try
			{
				RemoteCtrl remoteCtrl = new RemoteCtrl(this.multiomsDPBean.getDestinationHostName(), "host");
				ec = getCredsSegmentBeanDest().getCredentialReference();
				args = new String[] { "-", (String)value };
				result = remoteOp(remoteCtrl, ec, command, args, stdin, false);
				m_log.debug("sharedDirectoryValidator.. result output value  " + result.getOutput());
				m_log.debug("sharedDirectoryValidator.. result exit value is " + result.getExitVal());
				if ((result.getExitVal() == 0) && (result.getOutput().toUpperCase().startsWith("OK"))) {
					m_log.debug("Destination machine has read / write access to shared directory");
				}
				else {
					sharedDirReachablebyDest = false;
				}
			}
			catch (EMCredentialException emc) {
				m_log.error("MultiomsDeploymentModel.. sharedDirectoryValidator" + emc.getMessage());
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_REMOTEOP_SUMMARYMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_REMOTEOP_DETMSG"), true, "emT:inlineMsgParentLayout");
			}
			catch (Exception e) {
				m_log.error("MultiomsDeploymentModel.. sharedDirectoryValidator " + e.getMessage());
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MultiomsDeploymentUtil.getResourceString("MULTIOMS_REMOTEOP_SUMMARYMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_REMOTEOP_DETMSG"), true, "emT:inlineMsgParentLayout");
			}
			
			if (!sharedDirReachablebyDest) {
				throw new ValidatorException(new FacesMessage(MultiomsDeploymentUtil.getResourceString("MULTIOMS_LOCATIONPERMISSION_SUMMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_VALIDATOR_SHAREDDIR_DESTMSG")));
			}
			try
			{
				File sharedFile = new File(sharedDir);
				// getFreeSpace returns bytes, which are divided by 1024 twice and compared with
				// 200. For example, 104857600 bytes gives 100, so a warning dialog is shown, but
				// the value is still accepted.
				double freeSpace = sharedFile.getFreeSpace();
				if (((freeSpace / 1024.0D) / 1024.0D) > 200.0D)
				{
					m_log.debug("Shared directory available space is more than 200 GB.. freespace available : " + freeSpace);	
				} 
				else
				{
					m_log.debug("Shared directory doesn't have enough free space, throwing warning message. freespace available :"	+ freeSpace);
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, MultiomsDeploymentUtil.getResourceString("MULTIOMS_SHAREDDIR_FREESPACE_SUMMSG"), MultiomsDeploymentUtil.getResourceString("MULTIOMS_SHAREDDIR_FREESPACE_DETMSG"), true, "emT:inlineMsgParentLayout");
				}
			}
			catch (Exception e)
			{
				m_log.error("Shared directory free space check failed with exception .. " + e.getMessage());
			}
		}
	}
  
	/**
	 * Runs checkFTP on the source host with the source credentials. It passes the staging
	 * directories, the destination host and the destination user name and password as arguments.
	 * It returns true only when the script exits 0 with output starting "OK", and any exception
	 * gives false.
	 */
	public boolean fileTransferFTPValidator()
	{
		m_log.debug("MultiomsDeploymentModel file transfer ftp validator");
		this.multiomsDPBean = ((MultiomsDeploymentBean)MultiomsDeploymentUtil.getPageFlowScopeValue("multioms.deployment.bean"));
		RemoteOperationResult result = null;
		String localDirName = this.multiomsDPBean.getSrcStagingLoc();
		String remoteDirName = this.multiomsDPBean.getDestStagingLoc();
		String destination = this.multiomsDPBean.getDestinationHostName();String destUsername = null;String destPassword = null;
		boolean ftpValid = false;
		EMCredentialReference ecSrc = null;
		String[] args = null;
		String command = "%perlbin%/perl";
		String stdin = "require \"$ENV{EMDROOT}/sysman/admin/scripts/multioms/multioms_common.pl\";\n$localDirName   = $ARGV[0];\n$remoteDirName   = $ARGV[1];\n$destination   = $ARGV[2];\n$username   = $ARGV[3];\n$password  = $ARGV[4];\n$retVal = checkFTP($localDirName,$remoteDirName,$destination,$username,$password);\nprint \"$retVal\";\n`$exit`;\n";
		try
		{
			EMCredentialReference eDest = getCredsSegmentBeanDest().getCredentialReference();
			EMCredential emcDest = eDest.getCredential();
			destUsername = new String(emcDest.getTargetUsername());
			destPassword = new String(emcDest.getAttributeValue("HostPassword"));
			RemoteCtrl remoteCtrl = new RemoteCtrl(this.multiomsDPBean.getSourceHostName(), "host");
			ecSrc = getCredsSegmentBeanSrc().getCredentialReference();
			m_log.debug("fileTransferFTPValidator..invoking remoteOp");
			// After "-", the five values become $ARGV[0] to $ARGV[4] in the order the script reads
			// them.
			args = new String[] { "-", localDirName, remoteDirName, destination, destUsername, destPassword };
			result = remoteOp(remoteCtrl, ecSrc, command, args, stdin, false);
			m_log.debug("fileTransferFTPValidator... result output value  " + result.getOutput());
			m_log.debug("fileTransferFTPValidator... result exit value is " + result.getExitVal());
			if ((result.getExitVal() == 0) && (result.getOutput().toUpperCase().startsWith("OK")))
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
			m_log.error("MultiomsModel.. fileTransferFTPValidator" + emc.getMessage());
		}
		catch (Exception e)
		{
			m_log.error("MultiomsModel fileTransferFTPValidator " + e.getMessage());
		}
		return ftpValid;
	}
  
	/**
	 * Runs command on the host held by remoteCtrl, with stdin as the script text. On a non-zero
	 * exit it returns the result as it is, so callers must check the exit value and output
	 * themselves. A credential failure is logged, and null is returned.
	 */
	public static RemoteOperationResult remoteOp(RemoteCtrl remoteCtrl, EMCredentialReference ec, String command, String[] args, String stdin, boolean keepAlive)
	{
		RemoteOperationResult result = null;
		String errMsg = null;
		try
		{
			result = remoteCtrl.remoteOperation(ec, command, args, stdin, false);
			if (result.getExitVal() != 0) {
				errMsg = result.getOutput();
			}
		}
		catch (CommException e)
		{
			errMsg = e.getMessage();
			m_log.error("MultiomsDeploymentModel..remoteOp(): CommException: " + errMsg);
			result = new RemoteOperationResult(errMsg, result.getExitVal());
		}
		catch (EMCredentialException emc)
		{
			m_log.error("MultiomsDeploymentModel..remoteOp(): EMCredentialException: " + emc.getMessage());
		}
		catch (RemoteOperationException e)
		{
			errMsg = e.getMessage();
			m_log.error("MultiomsDeploymentModel..remoteOp(): RemoteOperationException: " + errMsg);
			result = new RemoteOperationResult(errMsg, result.getExitVal());
		}
		return result;
	}
	
	/**
	 * Removes exactly one trailing '/' or '\\'. For example, "a/b/" becomes "a/b", while "a/b//"
	 * becomes "a/b/".
	 */
	public String removeTailingSlash(String path)
	{
		  int length  = path.length();
		  
		  char end    = path.charAt(length-1);
		  
		  if((end == '/') || (end == '\\')) 
		  {
		    m_log.debug("Path provided with tailing slash");
	    	    return path.substring(0,length-1);
		  }
		  return path;
	  }
	
	/**
	 * Asks the helper whether the database process count is short for the current installation
	 * type. A non-null message means it is short, and that message is kept in the static field for
	 * getLatestProcCountMsg.
	 */
	public boolean isProcessCountExceedsLimit(){
		EMInstallationType installationType = EMInstallationType.getCurrentInstallationType(getConnection());
		latestProcCountMsg = DBProcessCountValidationHelper
				.isProcessCountShortage(installationType, getConnection());
		if(latestProcCountMsg == null) 
			return false;
		else
			return true;
	}
	
	/**
	 * Returns the message from the most recent isProcessCountExceedsLimit call on any instance. It
	 * is null if no shortage was found or the method has not run yet.
	 */
	public String getLatestProcCountMsg(){
		return latestProcCountMsg;
	}
}
