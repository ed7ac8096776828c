/*
 * Validates a management agent chosen for WebSphere discovery, runs discovery of WebSphere targets
 * through it, and turns the result into nested rows for a UI table. validateAgent finds the agent
 * target, checks its discovery plugin version (or, failing that, its platform version) against
 * minimums, and binds the static remote client to the agent URL. discoveredWebsphereTargets builds
 * a DiscoveryCategory from the user's input, resolves the agent URL once per instance, runs
 * discovery and hands the targets to parseResult. parseResult drops targets already in the
 * repository and builds the row tree with populateWebsphereTarget. The message bundle is static
 * and is set only by the Locale constructor, so that constructor must run before any method that
 * reads it.
 */
package oracle.sysman.as.websphere.uimodel.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.discovery.target.DeployDiscoveryPluginException;
import oracle.sysman.emSDK.core.discovery.target.DiscoveryUtils;
import oracle.sysman.emSDK.core.discovery.target.TargetDiscoveryException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.targetData.TargetKey;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class WebsphereDiscoveryStep1 
{

	  /**
	   * Base name of the message bundle that the Locale constructor loads.
	   */
	  public static final String UI_MSG_BUNDLE = "oracle.sysman.as.websphere.uimodel.rsc.WebsphereMsg";

	
	private static LoggerWrapper m_log = LoggerWrapper.getLogger(WebsphereDiscoveryStep1.class);
	private static final String PLUGIN_VERSION_ERROR = "pluginVersionError";
	/**
	 * Reads the 'Version' property of one agent target, bound by target name and target type.
	 */
	private static final String s_getAgentVersionDetailsSQL = " select t.property_value from gc$target_properties t, mgmt_targets p where t.target_guid = p.target_guid and p.target_name = ? and p.target_type = ? and t.property_name ='Version'";
	private static ResourceBundle m_bundle;

	private static String	HOST					= "HOST";
	private static String	PORT					= "PORT";
	private static String	USERNAME				= "USERNAME";
	private static String	PASSWORD_STDIN			= "PASSWORD_STDIN";
	private static String	AS_DEPLOYEMENT_HOME		= "AS_DEPLOYMENT_HOME";
	private static String	TRUSTED_KEY_STORE		= "TRUSTED_KEY_STORE";
	private static String	SERVER_TYPE				= "SERVER_TYPE";
	private static String	VERSION 				= "VERSION";
	private static String	DISCO_CATEGORY_WAS_AS_13	= "WEBSPHERE";
	private static String	DISCO_CATEGORY_WAS_AS_12	= "WEBLOGIC_8_X";

	private static TMClient	tmclient;
	private static String AgentVersion = null;
	private static DiscoveryCategory lDiscCat = null;

	/**
	 * Maps the script name of a discovery warning to a message key in the bundle; processWarnings
	 * looks warnings up by getScriptName().
	 */
	private static Map<String, String>	WebsphereDiscoveryErrorMap			= new HashMap<String, String>();

	static{
		WebsphereDiscoveryErrorMap.put("7", "INVALID_PORT");
		WebsphereDiscoveryErrorMap.put("9", "INVALID_USER_PWD");
		WebsphereDiscoveryErrorMap.put("55", "INVALID_TRUST_KET_STORE");
		WebsphereDiscoveryErrorMap.put("404", "UNKNOWN_HOST");
		WebsphereDiscoveryErrorMap.put("666", "INCORRECT_VERSION");
		WebsphereDiscoveryErrorMap.put("WEBSPHERE", "INCORRECT_VERSION");
		WebsphereDiscoveryErrorMap.put("777", "MANAGED_SERVER_INPUT");
	}

	/*
	 * URL of the agent used for discovery
	 */
	String						emdUrl;

	/**
	 * m_bundle is static, so building an instance with a new locale switches the bundle for every
	 * instance and static method.
	 */
	public WebsphereDiscoveryStep1(Locale locale) {
		m_bundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale); 
	}
	
	public WebsphereDiscoveryStep1() {
		super();
	}

	/**
	 * Logs both parts, then returns the exception without throwing it; callers throw it, and its
	 * message joins summary and detail with "/".
	 */
	public static Exception getValidationException(String pSummaryMsg, String pDtlMsg)
	{
		m_log.error("Websphere DISCOVERY MSG: " + pSummaryMsg +pDtlMsg);
		return new Exception(pSummaryMsg + "/" + pDtlMsg);
	}
	
	/**
	 * The values "8.0.x" and "8.5.x" come back as the input's WAS version;
	 * discoveredWebsphereTargets tests for "8.0.x" exactly.
	 */
	public List<WebsphereLabelValue> getWebsphereVersionDropDown() {

		List<WebsphereLabelValue> retu = new ArrayList<WebsphereLabelValue>();
		retu.add(new WebsphereLabelValue(m_bundle.getString("EIGHT"),"8.0.x"));
		retu.add(new WebsphereLabelValue(m_bundle.getString("EIGHT_FIVE"),"8.5.x"));
		
		return retu;
	}

	public TargetInstance validateAgent(Object value,
			ResourceBundle pBundle,
			String minAgentVersion,
			String minFmwPluginVersion)
	throws Exception {
		Connection conn = null;
		// value must be a String, or the cast throws ClassCastException before the connection is
		// opened.
		String lAgentName = ((String) value).trim();
		TargetInstance agentInstance = null;
		String lEMDURL = null;
		String fmwMonitoringPluginVersion = null;
		String agentPlatformVersion = null;

		try {
			conn = getConnection();

			TargetManager lTMngr = TargetManager.getInstance();
			agentInstance = lTMngr.getTargetInstance(lAgentName, "oracle_emd", conn);

			// When the plugin version is unknown, the agent platform version is checked against
			// minAgentVersion instead. Both checks compare version segments as numbers.
			try{
				fmwMonitoringPluginVersion = FMWPlugin.getAgentDiscoveryPluginVersion(lAgentName);
				// Stores the version in the static field AgentVersion.
				AgentVersion = fmwMonitoringPluginVersion;
			}catch (IllegalArgumentException e) {
				agentPlatformVersion = getAgentPlatformVersion(lAgentName, conn);
				// A null platform version, when the property row is missing or the query fails,
				// is reported as a version error.
				if (agentPlatformVersion == null || compareVersions(minAgentVersion, agentPlatformVersion) > 0) {

					// agent is older than the required version
					throw new Exception(PLUGIN_VERSION_ERROR);

				} 
			}
			
			// Only reached when the plugin version was found; for example a minimum of
			// "12.1.0.5.0" against a deployed "12.1.0.4.0" compares greater than zero and fails.
			if(fmwMonitoringPluginVersion != null && (compareVersions(minFmwPluginVersion, fmwMonitoringPluginVersion)) > 0 ){
				// deployed plugin is older than the required version
				throw new Exception(PLUGIN_VERSION_ERROR);
			}
			
			lEMDURL = agentInstance.getEmdUrl();
			// The remote implementation is loaded before the client for the agent URL is
			// requested, and the client is kept in the static tmclient field.
			TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
			tmclient = TMClientFactory.getTMClient(lEMDURL);

		} catch (TargetException ex) {

			String summaryMsg = MessageFormat.format(pBundle.getString("AGENT_NOT_FOUND"), lAgentName);
			String detailMsg = MessageFormat.format(pBundle.getString("AGENT_NOT_FOUND_DETAILS"), lAgentName, ex.getMessage());

			throw getValidationException(summaryMsg, detailMsg);

		} catch (CommException ex) {


			String summaryMsg = MessageFormat.format(pBundle.getString("ERR_STEP1_FAIL_AGENT_CON_1"), lAgentName);
			String detailMsg = MessageFormat.format(pBundle.getString("AGENT_UNREACHABLE_DETAILS"), lAgentName, ex.getMessage());

			throw getValidationException(summaryMsg, detailMsg);

		} catch (Exception e) {

			// version errors get a user-facing message; anything else is rethrown
			if(PLUGIN_VERSION_ERROR.equals(e.getMessage())){

				String summaryMsg = MessageFormat.format(pBundle.getString("AGENT_PLUGIN_VERSION_ERR"), lAgentName);
				// The second argument of the detail message is just the version-error marker text,
				// not a version number.
				String detailMsg = MessageFormat.format(pBundle.getString("AGENT_PLUGIN_VERSION_ERR_DETAIL"), lAgentName, e.getMessage());

				throw getValidationException(summaryMsg, detailMsg);

			}

			// Any other failure, including errors from the plugin lookup other than
			// IllegalArgumentException, reaches the caller unchanged.
			throw e;

		} finally{

			// Runs on success and on every error path, so the connection opened here is always
			// closed here.
			JDBCUtil.close(conn);

		}

		return agentInstance;
	}

	/**
	 * SQLException is logged and rethrown to the caller.
	 */
	private static Connection getConnection() throws SQLException {

		Connection conn = null;

		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
		} catch (SQLException ex) {

			m_log.error("Error while creating connection");
			throw ex;

		}

		return conn;

	}

	/**
	 * Compares dotted versions segment by segment and returns the first nonzero result, negative
	 * when v1 is older. A missing segment counts as "0", so "12.1" equals "12.1.0". Segments are
	 * compared as numbers, so "10" is newer than "9".
	 */
	private static int compareVersions(String v1, String v2) {
		String[] a = v1.split("\\.");
		String[] b = v2.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			String x = i < a.length ? a[i] : "0";
			String y = i < b.length ? b[i] : "0";
			int c;
			try {
				c = Long.valueOf(x).compareTo(Long.valueOf(y));
			} catch (NumberFormatException e) {
				// A segment that is not a whole number falls back to string order for that segment
				// only.
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * Returns the first row's value, or null when there is no row or the query fails. Only the
	 * statement and result set are closed; the connection belongs to the caller.
	 */
	public String getAgentPlatformVersion(String agentTargetName, Connection conn) {

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String retVal = null;

		try {

			pstmt = conn.prepareStatement(s_getAgentVersionDetailsSQL);

			pstmt.setString(1, agentTargetName);
			pstmt.setString(2, "oracle_emd");

			rs = pstmt.executeQuery();

			if (rs.next()) {

				retVal = rs.getString(1);

			}


		} catch (SQLException e) {

			m_log.error(e.getMessage());
			// The SQL error is logged and swallowed, so callers see null.
			return retVal;

		} finally {

		       JDBCUtil.close(null, pstmt, rs);

		}
		return retVal;
	}

	/**
	 * Runs discovery through the agent and returns the rows to show. When discovery finds nothing,
	 * processWarnings throws, so parseResult only sees a non-empty target list.
	 */
	public List<WebsphereTargetTableInfo> discoveredWebsphereTargets(WebsphereDiscoveryInput pDiscInput)
	throws Exception {
		
		m_log.debug("discoverTargets");

		DiscoveryCategory lDiscCat = getDiscoveryCategory(pDiscInput);
		Vector lVectorDiscCat = new Vector(1);
		lVectorDiscCat.add(lDiscCat);

		Vector targets = new Vector();
		Vector warnings = new Vector();
		List<WebsphereTargetTableInfo> targetList = null;
		
		m_log.debug("Discovery Category = " + lDiscCat.toString());

		String pluginId = (lDiscCat.getPluginId());
		
		
		// The agent URL is looked up once and kept on this instance; later calls reuse it even if
		// the input names another agent.
		if (emdUrl == null) {
		    setEmdUrl(getEmdUrl(pDiscInput));
		}

		pDiscInput.setAgentURL(emdUrl);
		String hostname = pDiscInput.getHostname();

		String emAgent = pDiscInput.getAgentDisplayName();
		String pluginVersionDeployedOnAgent = null;

		try{
		    // A missing plugin is only logged here; the 8.0.x version rule below is skipped when
		    // no version was found.
		    pluginVersionDeployedOnAgent = FMWPlugin.getAgentDiscoveryPluginVersion(emAgent);
		}catch (IllegalArgumentException ex) {
		    m_log.debug("FMWPlugin is not deployed on agent: " + emAgent + "[This can be ignored; Latest plugin will be deployed during discovery] \nException: " + ex.getMessage());
		}

		// WebSphere 8.0.x needs plugin 12.1.0.5.0 or later when one is already deployed; with none
		// deployed the latest is deployed during discovery. Versions are compared segment by
		// segment as numbers.
		if (pDiscInput.getWasVersion().equals("8.0.x") && 
				pluginVersionDeployedOnAgent != null && (compareVersions(pluginVersionDeployedOnAgent, "12.1.0.5.0") < 0)) {
		    throw new WebsphereDiscoveryException(m_bundle.getString("OLDER_PLUGIN_ON_AGENT_FOR_EIGHT"));
		}

		try
		{
		    EMSecurityContext context = EMSecurityContext.getSecurityContext();
		    // Discovery fills the targets and warnings vectors passed in, rather than returning
		    // them.
		    DiscoveryUtils.discoverTargetsNow(context, pluginId, hostname, emdUrl, targets, warnings, lDiscCat, true, 0);

		}catch (CommException e) {
			// Each of the three discovery failures is rewrapped as a plain Exception that keeps
			// only the message.
			throw new Exception(e.getMessage());
		} catch (TargetDiscoveryException e) {
			throw new Exception(e.getMessage());
		} catch (DeployDiscoveryPluginException e) {
			throw new Exception(e.getMessage());
		}


		if (targets == null || targets.size() == 0) {

			processWarnings(warnings);
		} 
		targetList = parseResult(pDiscInput, targets, m_bundle);
		return targetList;
	}

	/**
	 * Turns the warnings of an empty discovery into one exception message. The first warning whose
	 * script name is a key of WebsphereDiscoveryErrorMap ends the loop with its bundle message;
	 * otherwise the loop goes on and the last warning's text is used. With no warnings, the
	 * invalid user/password message is used. Every branch ends by throwing.
	 */
	private void processWarnings(Vector warnings) throws WebsphereDiscoveryException {
		StringBuffer errorBuf = new StringBuffer();
		StringBuffer logBuf = new StringBuffer();

		String formattedMsg = "";

		if (warnings != null && warnings.size() > 0) {

			for (Enumeration e = warnings.elements(); e.hasMoreElements();) {

				DiscoveryWarning lWarn = (DiscoveryWarning) e.nextElement();
				String warnErr = lWarn.getWarning();
				String warnScript = lWarn.getScriptName();
				String warnMsg = WebsphereDiscoveryErrorMap.get(warnScript);

				if (warnMsg != null) {
					formattedMsg = MessageFormat.format(m_bundle.getString(warnMsg), new Object[]{null});
					logBuf.append(formattedMsg);
					break;
				} else if (warnScript.equals("WEBSPHERE") && warnErr.indexOf("throwError") != -1) {
					formattedMsg = MessageFormat.format(m_bundle.getString(warnMsg), new Object[]{null});
				} else {
					formattedMsg = warnErr;

				}
			}
			errorBuf.append(formattedMsg);
			logBuf.append(formattedMsg);
			m_log.debug("WebsphereDiscoveryStep1:Error message=" + logBuf.toString());
			throw new WebsphereDiscoveryException(errorBuf.toString());
		} else {
			formattedMsg = MessageFormat.format(m_bundle.getString("INVALID_USER_PWD"), new Object[]{null});
			errorBuf.append(formattedMsg);
			logBuf.append(formattedMsg);
			throw new WebsphereDiscoveryException(errorBuf.toString());
		}

	}

	/**
	 * Returns at most one root row, because both branches break once a row is added. A cell is
	 * preferred; a standalone server is used only when the discovery returned no cell. When every
	 * candidate is already monitored, the result is empty, and that is reported as no more cells
	 * on the host.
	 */
	private static List<WebsphereTargetTableInfo> parseResult(WebsphereDiscoveryInput input, Vector targets ,ResourceBundle bundle) throws Exception {
		
		List<WebsphereTargetTableInfo> tgtList = new ArrayList<WebsphereTargetTableInfo>();
		String host = input.getHostname();
		TargetInstance target = null;
		ArrayList alreadyDiscovered=getAlreadyDiscoveredInstances();
		m_log.debug(".alreadyDiscovered....#####..."+alreadyDiscovered);


		Map<TargetKey, TargetInstance> lTargetKeys = new HashMap<TargetKey, TargetInstance>();
		TargetKey lTgtKey = null;

		boolean discCell = false;
		boolean monitored = false;

		// First pass: indexes every target by name and type, so populateWebsphereTarget can
		// resolve members, and records whether any cell was found.
		for (Enumeration e = targets.elements(); e.hasMoreElements();) {
			target = (TargetInstance) e.nextElement();
			if(target.getType().equals("websphere_cell")) discCell = true;
			lTgtKey = new TargetKey(target.getName(), target.getType());
			lTargetKeys.put(lTgtKey, target);
		}

		for (Enumeration e = targets.elements(); e.hasMoreElements();) {

			target = (TargetInstance) e.nextElement();
			monitored = false;

			if (target.getType().equals("websphere_cell")) {

				// With a reference cell the repository check is skipped, so an already monitored
				// cell can still be returned.
				if(!input.isRefCell() && (alreadyDiscovered!=null) && alreadyDiscovered.size()>0){

					for(int j=0; j<alreadyDiscovered.size();j++){
						String s1=(String)alreadyDiscovered.get(j);
						if(s1.equals(target.getName())){
							// monitored is reset for each target, so only this one is skipped.
							monitored=true;
							break;
						}
					}

				}
				m_log.debug("monitored....."+monitored);
				if(monitored){
					continue;
				}
				
				WebsphereTargetTableInfo wasRootTarget = populateWebsphereTarget(target.getName(), target.getType(), lTargetKeys, true);
				tgtList.add(wasRootTarget);
				m_log.debug("Cell Data...."+ wasRootTarget);
				// Stops at the first new cell; any later cells in the vector are not returned.
				break;

			}else if (target.getType().equals("websphere_j2eeserver") && !discCell) { //Standalone Server -- Not a Managed Server

				String machineName=null;

				if((alreadyDiscovered!=null) && alreadyDiscovered.size()>0){

					for(int j=0; j<alreadyDiscovered.size();j++){
						String s1=(String)alreadyDiscovered.get(j);
						machineName=target.getProperty("MachineName");
						// Standalone servers are matched against repository names of the form
						// MachineName + "." + server name.
						if(s1.equals(machineName+"."+target.getName())){
							monitored=true;
							break;
						}
					}

				}
				m_log.debug("monitored....."+monitored);
				if(monitored){
					continue;
				}else{
					WebsphereTargetTableInfo wasRootTarget = populateWebsphereTarget(target.getName(), target.getType(), lTargetKeys, true);
					tgtList.add(wasRootTarget);
					m_log.debug("stand alone member Data...."+ wasRootTarget);
				}
				break;

			}

		}

		// An empty list means nothing new was found.
		if (tgtList.size() == 0) {

			String formattedMsg ="";
			String message="";

			message=bundle.getString("NO_MORE_CELLS");
			formattedMsg = MessageFormat.format(message,host);

			throw new WebsphereDiscoveryException(formattedMsg);

		}

		return tgtList;
	}

	/**
	 * Lists display names of every cell, cluster and server target in the repository, with a
	 * cell's admin server host removed from its name. Opens and closes its own connection.
	 */
	private static ArrayList getAlreadyDiscoveredInstances() throws Exception{

		ResultSet rs = null;
		PreparedStatement pstmt = null;

		ResultSet rs_cell = null;
		PreparedStatement pstmt_cell = null;

		ArrayList discoveredInstances=new ArrayList();

		Connection conn = getConnection();


		String selectQuery="select display_name,target_type,target_guid from mgmt_targets where target_type=? OR target_type = ? OR target_type =?";


		try{

			pstmt = conn.prepareStatement(selectQuery);

			pstmt.setString(1, "websphere_cell");
			pstmt.setString(2, "websphere_cluster");	
			pstmt.setString(3, "websphere_j2eeserver");

			rs = pstmt.executeQuery();
			String query ;	   	      
			while(rs.next()){

				String host=null;


				// Only cells need a second query, to read their AdminServerHost property.
				if(rs.getString(2).equals("websphere_cell")){

					query="select property_value from mgmt_target_properties where target_guid=hextoraw(?) and property_name='AdminServerHost'";

					try{

						pstmt_cell = conn.prepareStatement(query);
						pstmt_cell.setString(1, rs.getString(3));

						rs_cell = pstmt_cell.executeQuery();

						// When several rows match, the last value read wins.
						while(rs_cell.next()){

							host=rs_cell.getString(1);

						}

						String cell =rs.getString(1);

						// host stays null when the cell has no AdminServerHost property, and
						// the cell name is then kept whole.
						if(host != null && cell.contains(host)){

							// strip the admin server host part from the cell name
							int startIndexVal= cell.indexOf(host);
							// The +1 also drops the one character after the host. For example,
							// cell "hostA_Cell01" with host "hostA" gives start 0 and end 6,
							// leaving "Cell01".
							int endIndexVal = startIndexVal+host.length()+1;

							cell = cell.substring(0,startIndexVal) + "" + cell.substring(endIndexVal);
							discoveredInstances.add(cell);

						}else{
							discoveredInstances.add(rs.getString(1));
						}
					
					}catch (SQLException ex) {

						ex.printStackTrace();
						throw ex;

					}finally{

						JDBCUtil.close(pstmt_cell, rs_cell);

					}


				}else{


					// Clusters and servers are stored under their display names unchanged.
					discoveredInstances.add(rs.getString(1));

				}

			}
			m_log.debug("discoveredInstance...."+discoveredInstances);

		}catch (SQLException ex) {

			ex.printStackTrace();
			throw ex;

		}finally{

			// Statement, result set and connection are closed whether or not the loop failed.
			JDBCUtil.close(pstmt, rs);
			JDBCUtil.close(conn);

		}
		return discoveredInstances;

	}
	
	/**
	 * Builds the discovery category with the environment the discovery script needs.
	 */
	private static DiscoveryCategory getDiscoveryCategory(WebsphereDiscoveryInput userInput) throws Exception {
		// The version is read for the agent of this discovery each time.
		String lAgentVersion = FMWPlugin.getAgentDiscoveryPluginVersion(userInput.getAgentDisplayName());
		// Nothing is cached: the plugin version is read again for each call.
		DiscoveryCategory lDiscCat;
		// The category depends on the part before the first dot: "13.4.0.0.0" gives "13" and the
		// WEBSPHERE category; any other major version gets the other category.
		if (lAgentVersion.substring(0, lAgentVersion.indexOf(".")).equals("13")){
			lDiscCat = new DiscoveryCategory(DISCO_CATEGORY_WAS_AS_13);
		}else{
			lDiscCat = new DiscoveryCategory(DISCO_CATEGORY_WAS_AS_12);
		} 

		EnvVariable lEVServer = new EnvVariable(SERVER_TYPE, "websphere");
		lDiscCat.addEnvVariable(lEVServer);
		
		// Discovery runs under this plugin id, which discoveredWebsphereTargets reads back from
		// the category.
		lDiscCat.setPluginId("oracle.sysman.emas");
		
		EnvVariable lEVHost = new EnvVariable(HOST, userInput.getHostname());
		lDiscCat.addEnvVariable(lEVHost);

		EnvVariable lEVPort = new EnvVariable(PORT, userInput.getSoapPort());
		lDiscCat.addEnvVariable(lEVPort);

		EnvVariable lEVUserName = new EnvVariable(USERNAME, userInput.getUsername());
		lDiscCat.addEnvVariable(lEVUserName);

		EnvVariable lEVPswdIn = new EnvVariable(PASSWORD_STDIN, String.valueOf(userInput.getPassword()), true);
		lDiscCat.addEnvVariable(lEVPswdIn);

		EnvVariable lEVTrusteKey = new EnvVariable(TRUSTED_KEY_STORE,userInput.getTrustKeyStore());
		lDiscCat.addEnvVariable(lEVTrusteKey);

		EnvVariable lEVHomeDir = new EnvVariable(AS_DEPLOYEMENT_HOME, userInput.getHomeDir());
		lDiscCat.addEnvVariable(lEVHomeDir);

		EnvVariable lEVHomeVer = new EnvVariable(VERSION, userInput.getWasVersion());
		lDiscCat.addEnvVariable(lEVHomeVer);
		
		
		
		return lDiscCat;
	}
	
/**
 * Requires exactly one agent URL for the agent's display name. Zero rows raise NO_AGENT and
 * several raise MORE_THAN_ONE_AGENT, each message followed by the agent name.
 */
private String getEmdUrl(WebsphereDiscoveryInput pDiscInput) throws Exception
	{
		ResultSet rs = null;
		PreparedStatement stmt = null;
		String host = pDiscInput.getAgentDisplayName();
		Connection conn = null;
		try{
		conn = getConnection();
		String query = "select distinct emd_url from mgmt_targets where target_name=? and target_type='oracle_emd'";
		stmt = conn.prepareStatement(query);
		stmt.setString(1, host);
		rs = stmt.executeQuery();
		String emdUrl = new String();
		ArrayList emdList = new ArrayList();
		// Every distinct URL is collected first, so the count checks below can tell zero, one and
		// several apart.
		while (rs != null && rs.next()) {
		    emdUrl = rs.getString(1);
		    emdList.add(emdUrl);
		}
		if (emdList.size() > 1) {
		    String message = m_bundle.getString("MORE_THAN_ONE_AGENT");
		    throw new WebsphereDiscoveryException(message + host);
		}

		if (emdList.size() == 0) {
		    String message = m_bundle.getString("NO_AGENT");
		    throw new WebsphereDiscoveryException(message + host);
		}
		return (String)emdList.get(0);
		}finally{
			// Runs after the return value is computed and after either exception, so statement,
			// result set and connection are always closed.
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(conn);
		}
	}

	public void setEmdUrl(String emdUrl) {
	    this.emdUrl = emdUrl;
	}

	public String getEmdUrl() {
	    return emdUrl;
	}
	
	/**
	 * Builds the row for one target and, recursively, for its members, each looked up in the map
	 * by name and type. selChild becomes the not-cell flag of server rows, and the recursion
	 * carries it down to members.
	 */
	public static WebsphereTargetTableInfo populateWebsphereTarget(String targetName, String targetType, 
			Map<TargetKey, TargetInstance> pTargetKeys, Boolean selChild) {

		TargetKey lTgtKey = new TargetKey(targetName, targetType);
		TargetInstance target = pTargetKeys.get(lTgtKey);
		final WebsphereTargetTableInfo p;
		
		// Servers and cells get their own row subclasses; any other type is shown as a cluster.
		if(target.getType().equals("websphere_j2eeserver")){
			p = new WebsphereServerTargetTableInfo();
			p.setMsgType(m_bundle.getString("WEBSPHERE_J2EESERVER_DISPLAY_NAME"));
			p.setNotCell(selChild);
		}else if (target.getType().equals("websphere_cell")) {
			p = new WebsphereCellTargetTableInfo();
			p.setMsgType(m_bundle.getString("WEBSPHERE_CELL_DISPLAY_NAME"));
		}else {
			p = new WebsphereTargetTableInfo();
			p.setMsgType(m_bundle.getString("WEBSPHERE_CLUSTER_DISPLAY_NAME"));
			// A cluster passes false down to its members, so servers under a cluster get a
			// not-cell flag of false even when the root passed true.
			selChild = false;
		}
		
		
		p.setName(target.getName());
		p.setType(target.getType());
		// Property names are case-sensitive and are copied as given; a missing property gives null
		// in the row.
		p.setVersion(target.getProperty("version"));
		p.setUserName(target.getProperty("UserName"));
		p.setPassword(target.getProperty("password"));
		p.setJarpath(target.getProperty("jarpath"));
		p.setDomainHome(target.getProperty("DOMAIN_HOME"));
		p.setPort(target.getProperty("Port"));
		p.setMachineName(target.getProperty("MachineName"));
		p.setOnHost(target.getProperty("OnHost"));
		p.setNode(target.getProperty("Node"));
		p.setKeyStoreFile(target.getProperty("KeyStoreFile"));
		p.setSoapPort(target.getProperty("SoapPort"));
		p.setIsAdminServer(target.getProperty("isAdminServer"));
		

		// Members are stored in the same order as the target's member list; a target with no
		// members gets no member list set.
		Vector<Member> nodeList = (Vector<Member>) target.getMembers();
		if (nodeList != null && nodeList.size() > 0) {
			List<WebsphereTargetTableInfo> memList = new ArrayList<WebsphereTargetTableInfo>();

			for (Member memNode : nodeList) {
				memList.add(populateWebsphereTarget(memNode.getName(),
						memNode.getType(), pTargetKeys, selChild));
			}

			p.setMembers(memList);
		}
		return p;
	}
}
