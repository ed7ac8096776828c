/*
 * Backs a page that discovers a directory server deployment and arranges the returned targets into
 * a tree of enterprise, groups and servers. initializeData first fills the connection details from
 * an existing enterprise target when the page is opened for one. It then records feature usage and
 * reads the return id and host passed in by the calling page. findTargets builds a discovery
 * category from either that target's properties or the values the user entered, runs discovery
 * against the agent of the registry host, and nests the returned groups and servers under the
 * enterprise entry. The shared DSEEInfo and the registry host's agent URL link these steps, so
 * findTargets relies on initializeData or the setters having filled them first.
 */
package oracle.sysman.emas.model.iam.dsee;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.discovery.target.DiscoveryUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.iam.dsee.DiscoveryMsg;

public class DSEEDiscoveryFindModel extends EMASObject
{

	//~ Static fields/initializers -----------------------------------------------------------------     

	public static final String BEAN_NAME = "viewScope.emas_model_iam_dsee_DSEEDiscoveryFindModel";

	/** 
     * Log
     */
    private static final Logger s_log = Logger.getLogger(DSEEDiscoveryFindModel.class);
	
    /**
     * Status labels for each row are read from this bundle in the client's locale; it is loaded
     * once per model instance.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle( DiscoveryMsg.class.getName(), NLSUtil.getClientLocale());
    /**
     * Feature id and pack label are only used as the first two bind values of the feature-usage
     * call.
     */
    private final String feature_id = "IAM_DSEE_DISC";
	private final String pack_label = "identity_mgmt";
	
	 /**
	  * Return page used when the calling page passes no returnId.
	  */
	 private final String FMW_HOME_ID = "goto_as-fmwhome-fmwHome"; 
	//~ Instance fields ----------------------------------------------------------------------------   
    
	private static String DISCO_CATEGORY_DSEE = "ORACLE_DSEE";

	private boolean m_sslEnabled;

	private String m_dsccCert;

	/**
	 * Sent as the LDAP password when discovery runs from user input; initializeData overwrites it
	 * with the enterprise target's authPasswd.
	 */
	private String m_defaultDNPwd="";

	private String m_hostPwd="";

	/**
	 * Connection details shared by initializeData, setParams, getDiscoveryCategory and
	 * findTargets; until they are set it holds the DSEEInfo defaults.
	 */
	private DSEEInfo m_dseeInfo = new DSEEInfo() ;

	/**
	 * Filled by the discovery call in findTargets with TargetInstance objects, which are cast back
	 * while the tree is built.
	 */
	private Vector m_dseeDeployments;

	/**
	 * Agent URL of the registry host; given to the enterprise target and used as the last fallback
	 * agent for servers whose host cannot be matched.
	 */
	private String m_emdURLDSCChost;

	private String m_hostname;
	
	private String m_returnId;
	
	
	/**
	 * Resets the string fields and defaults the return id to FMW_HOME_ID.
	 */
	public DSEEDiscoveryFindModel()
  	{
    	m_defaultDNPwd = "";
  	    m_dsccCert="";
  	    m_hostPwd="";
  	    m_returnId=FMW_HOME_ID;
  	   
	}	


	//~ Methods ------------------------------------------------------------------------------------
    
	/**
	 * initialize data
	 */
	@Override
	public void initializeData()
	{
		super.initializeData();

		// Form values are prefilled only when the page is opened for an enterprise target;
		// otherwise DSEEInfo keeps its defaults or whatever the setters put in.
		if ( getTargetType() != null && getTargetType().equals("oracle_dsee_ent") ) {
			try {
				TargetInstance m_dseeEntTarget = TargetManager.getInstance().getTargetInstance(getTargetName(),getTargetType());
				m_dseeInfo.setDsccHost( m_dseeEntTarget.getProperty( "LDAPHostName"));
				m_dseeInfo.setDsccPort( Integer.parseInt( m_dseeEntTarget.getProperty( "LDAPPort")));
				m_dseeInfo.setDefaultDN(  m_dseeEntTarget.getProperty( "authUser"));
				m_defaultDNPwd =   m_dseeEntTarget.getProperty( "authPasswd");
				m_dseeInfo.setDseeHome( m_dseeEntTarget.getProperty( "IPath"));
				// The prefix is the part of the target name before the first underscore, e.g.
				// "Dep02_ent" gives "Dep02"; a name without an underscore is used whole.
				m_dseeInfo.setUniquePrefix( getTargetName().split("_")[0]);

			} catch (TargetException e) {
				// A missing target is only logged; the fields set before the failure stay as they
				// are and page setup continues.
				s_log.severe("ODSEE Enterprise target " + getTargetName() + " cannot be found", e);
			}  
		}

		logFeatureUsage();
		// Runs after the target is read, so a hostName passed by the calling page replaces the
		// registry host taken from the target.
		setParams();

	}

	// read the return id and host name passed in from the calling page
	private void setParams() {
		
		InterPageMessageBean ipmBean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
		Map lParams = ipmBean.getParams();
		ipmBean.setParams(lParams);
		
		// A null or empty map leaves the constructor defaults and the values read from the target
		// untouched.
		if ((lParams != null) && (lParams.size() > 0))
		{
		  
			if (lParams.containsKey("returnId")){
				m_returnId = (lParams.get("returnId")).toString();
			}
		
			if (lParams.containsKey( "hostName" )) {
				m_dseeInfo.setDsccHost((lParams.get("hostName")).toString());	 
			}
		
				
		}
	}
	
	// build the deployment entry for a directory server and resolve the agent URL of its host
	private DSEEDeployment initDSEEServer(TargetInstance ti , boolean discovered) throws SQLException, UnknownHostException {
		String hostName = "";
		DSEEDeployment dseeServer = new DSEEDeployment();
		dseeServer.setTargetName(ti.getName());
		dseeServer.setTargetType(ti.getType());
		dseeServer.setVersion(ti.getProperty( "Version"));
		hostName = ti.getProperty( "LDAPHostName");
		dseeServer.setHost(hostName);
		dseeServer.setSecurePort(ti.getProperty( "LDAPPort"));
		dseeServer.setTargetInstance(ti);
		// The agent lookup tries looser forms of the host in turn: the name as given, then the
		// text before the first dot or colon, then the resolved IP address, and finally the
		// registry host's agent.
		String emdurl = DSEEUtils.getHostEMDURL(hostName);
		if (emdurl == null){ 
			Pattern ipAddPattern = Pattern.compile("[.:]"); 
			// For "ds1.example.com" the split yields "ds1"; if that finds an agent, "ds1" also
			// becomes the server's displayed host.
			String[] hostNameArr = ipAddPattern.split(hostName);
			emdurl = DSEEUtils.getHostEMDURL(hostNameArr[0]);
			if (emdurl != null) {
				dseeServer.setHost(hostNameArr[0]);
			} else {
				// An unresolvable name throws UnknownHostException, which propagates out of
				// findTargets.
				InetAddress ipAdd = InetAddress.getByName(hostName);
				// When the host is already a literal IP, resolving it gives back the same text, so
				// a lookup by address would repeat the first one; the registry host's agent is
				// used instead.
				if (ipAdd.getHostAddress().equals(hostName) ) {
					emdurl = m_emdURLDSCChost; 
				} else {
					emdurl = DSEEUtils.getHostEMDURL(ipAdd.getHostAddress());
					if (emdurl == null) emdurl = m_emdURLDSCChost;
				}
			}
		}
		// The URL is written onto the TargetInstance itself, which is the same object held in
		// m_dseeDeployments when called from findTargets.
		ti.setEmdUrl(emdurl);
		dseeServer.setAgentName(emdurl);
		dseeServer.setDiscovered(discovered);
		dseeServer.setStatus(discoveryStatus(dseeServer.isDiscovered()));
		return dseeServer;
	}
	
	// discover the server, registry , group
	/**
	 * Find targets
	 *
	 * @throws Exception exception
	 */
	public DSEEDeployment findTargets() throws Exception {
		// Filled from the enterprise instance in the results; groups and ungrouped servers take
		// its name as their parent.
		DSEEDeployment ent = null;
		DiscoveryCategory lDiscCat = getDiscoveryCategory();
		Vector lVectorDiscCat = new Vector(1);
		lVectorDiscCat.add(lDiscCat);
		// A fresh vector on each run, so the results of an earlier discovery are dropped before
		// discoverTargetsNow fills it.
		m_dseeDeployments = new Vector();
		Vector lVectWarning = new Vector();
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		try {			
			// The registry host's agent is resolved before discovery because it is both the agent
			// discovery runs on and the fallback used in initDSEEServer.
			m_emdURLDSCChost = DSEEUtils.getHostEMDURL(m_dseeInfo.getDsccHost()); 
			m_hostname = m_dseeInfo.getDsccHost();
			DiscoveryUtils.discoverTargetsNow(sc, FMWPlugin.getPluginId(), m_hostname , m_emdURLDSCChost, m_dseeDeployments, lVectWarning,lDiscCat, true, 0);
			// Only the first warning is reported, rethrown as an exception so the caller gets a
			// failure instead of a partial result.
			if (lVectWarning != null && lVectWarning.size() > 0 ) {
				DiscoveryWarning warn = (DiscoveryWarning) lVectWarning.elementAt(0);
				throw new Exception(warn.getWarning());
			}

			// The enterprise entry is given this same list, so groups and ungrouped servers added
			// later in the loop still appear under it.
			ArrayList<DSEEDeployment> entmem = new ArrayList<DSEEDeployment>();
			Iterator it = m_dseeDeployments.iterator();


			while (it.hasNext()) {
				TargetInstance ti = (TargetInstance) it.next();
				if (ti.getType().equals("oracle_dsee_ent")) {
					ent = new DSEEDeployment();
					ent.setUniquePrefix(m_dseeInfo.getUniquePrefix());
					ent.setTargetName(ti.getName());
					ent.setTargetType(ti.getType());
					ent.setHost( ti.getProperty("LDAPHostName"));
					ent.setSecurePort(ti.getProperty("LDAPPort"));
					ent.setVersion(ti.getProperty("version"));
					ent.setDiscovered(isDiscovered(ti.getName(),"oracle_dsee_ent"));
					ent.setStatus(discoveryStatus(ent.isDiscovered()));
					ent.setTargetInstance(ti);
					// The enterprise target is bound to the registry host's agent.
					ti.setEmdUrl(m_emdURLDSCChost);
					ent.setMembers(entmem);
				} else if (ti.getType().equals("oracle_dsee_grp")) {
					DSEEDeployment grp = new DSEEDeployment();
					ArrayList<DSEEDeployment> grpmems = new ArrayList<DSEEDeployment>();
					grp.setTargetName(ti.getName());
					grp.setTargetType(ti.getType());
					Vector members = ti.getMembers();
					// The group is added before its members are collected; grpmems is attached
					// further down once filled.
					entmem.add(grp);
					
					if (members != null && members.size()>0 ) {
						for (int j = 0 ; j < members.size(); j++) {
							String hostName = "";
							Member member = (Member) members.get(j);
							// Members are matched by name against the whole result list; a member
							// with no matching instance is skipped.
							TargetInstance t = getTargetInstance(m_dseeDeployments,member.getName());
							if (t != null) {
								DSEEDeployment server = initDSEEServer(t,isDiscovered(t.getName(), "oracle_dsee"));
								server.setParent(ti.getName());
								grpmems.add(server);
								
							}
						}
					}
					grp.setDiscovered(isDiscovered(ti.getName(),"oracle_dsee_grp"));
					grp.setStatus(discoveryStatus(grp.isDiscovered()));
					grp.setMembers(grpmems);
					grp.setTargetInstance(ti);
					grp.setParent(ent.getTargetName());

				} else if (ti.getType().equals("oracle_dsee")) {
					// Servers that belong to a group are placed under that group, so only
					// ungrouped servers go directly under the enterprise.
					if (!isGroupMember(m_dseeDeployments, ti.getName())) {
						DSEEDeployment server = initDSEEServer(ti,isDiscovered(ti.getName(), "oracle_dsee"));
						server.setParent(ent.getTargetName());
						entmem.add(server);
					}
				}			
			}
			// The enterprise carries the flat list of all discovered instances alongside the tree.
			ent.setTargetInstances(m_dseeDeployments);
			return ent;
		} catch (Exception th) {
			s_log.severe("Failed to discover DSEE", th);
			// Logged here and rethrown unchanged to the caller.
			throw th;
		} 
	}


	//~ GET/SET methods for Strings for dropdown------------------------------------     
	public String getEmdUrl() {
		// Null until findTargets runs, which is the only place that sets it.
		return m_emdURLDSCChost;
	}


	
	//~ GET/SET methods for view------------------------------------     
	public void setSslEnabled(boolean m_sslEnabled) {
		this.m_sslEnabled = m_sslEnabled;
	}


	public boolean isSslEnabled() {
		return m_sslEnabled;
	}


	public void setDsccCert(String m_dsccCert) {
		this.m_dsccCert = m_dsccCert;
	}


	public String getDsccCert() {
		return m_dsccCert;
	}


	public void setDefaultDNPwd(String m_defaultDNPwd) {
		this.m_defaultDNPwd = m_defaultDNPwd;
	}


	public String getDefaultDNPwd() {
		return m_defaultDNPwd;
	}


	public void setHostPwd(String m_hostPwd) {
		this.m_hostPwd = m_hostPwd;
	}


	public String getHostPwd() {
		return m_hostPwd;
	}


	public void setDseeInfo(DSEEInfo m_dseeInfo) {
		this.m_dseeInfo = m_dseeInfo;
	}


	public DSEEInfo getDseeInfo() {
		return m_dseeInfo;
	}

	/**
	 * Null until findTargets runs; afterwards holds every instance discovery returned.
	 */
	public Vector getDseeDeployments() {
		return m_dseeDeployments;
	}



	//~ Private methods----------------------------------------------------------------------------------------- 
	private DiscoveryCategory getDiscoveryCategory() throws Exception {

		DiscoveryCategory lDiscCat = new DiscoveryCategory(DISCO_CATEGORY_DSEE);
		lDiscCat.setPluginId(FMWPlugin.getPluginId());

		// take the connection details from the existing target if there is one, otherwise from the user input
		if (getTargetName() != null && getTargetType() != null) {
			String targetName = getTargetName();
			String targetType = getTargetType();
			// Agent URL the existing target is registered with, used to fetch its instance through
			// a TMClient.
			String emd = DSEEUtils.getEMDURL(getTargetName(),getTargetType());
			TMClient tmClient = TMClientFactory.getTMClient( emd );
			TargetInstance ti = new TargetInstance (tmClient.getTargetInstance( TargetID.generateID( targetType  , targetName ) ) );

			EnvVariable lEVHost = new EnvVariable("DSEE_REGISTRY_HOST", ti.getProperty("LDAPHostName") ); 
			lDiscCat.addEnvVariable(lEVHost);
			EnvVariable lEVPort = new EnvVariable("DSEE_REGISTRY_PORT",ti.getProperty("LDAPPort")); 
			lDiscCat.addEnvVariable(lEVPort);
			EnvVariable lEVUserName = new EnvVariable("LDAP_USERNAME", ti.getProperty("authUser")); 
			lDiscCat.addEnvVariable(lEVUserName);
			// Only the password variables are created with the extra true argument.
			EnvVariable lEVPswdIn = new EnvVariable("LDAP_PWD_STDIN",ti.getProperty("authPasswd"), true); 
			lDiscCat.addEnvVariable(lEVPswdIn);
			EnvVariable lEVDseeHome = new EnvVariable("DSEE_HOME",ti.getProperty("InstallHome")); 
			lDiscCat.addEnvVariable(lEVDseeHome);
			// SSL comes from DSEEInfo in both branches, not from the target's properties.
			EnvVariable lEVPortSsl = new EnvVariable("USE_SSL",Boolean.valueOf(m_dseeInfo.isDsccPortSSL()).toString()); 
			lDiscCat.addEnvVariable(lEVPortSsl);
		} else {	
			EnvVariable lEVHost = new EnvVariable("DSEE_REGISTRY_HOST", m_dseeInfo.getDsccHost()); 
			lDiscCat.addEnvVariable(lEVHost);
			// The int port becomes text by concatenation, e.g. 3998 becomes "3998".
			EnvVariable lEVPort = new EnvVariable("DSEE_REGISTRY_PORT",m_dseeInfo.getDsccPort()+""); 
			lDiscCat.addEnvVariable(lEVPort);
			EnvVariable lEVUserName = new EnvVariable("LDAP_USERNAME", m_dseeInfo.getDefaultDN()); 
			lDiscCat.addEnvVariable(lEVUserName);
			EnvVariable lEVPswdIn = new EnvVariable("LDAP_PWD_STDIN",m_defaultDNPwd, true); 
			lDiscCat.addEnvVariable(lEVPswdIn);
			EnvVariable lEVDseeHome = new EnvVariable("DSEE_HOME",m_dseeInfo.getDseeHome()); 
			lDiscCat.addEnvVariable(lEVDseeHome);
			EnvVariable lEVPortSsl = new EnvVariable("USE_SSL",Boolean.valueOf(m_dseeInfo.isDsccPortSSL()).toString()); 
			lDiscCat.addEnvVariable(lEVPortSsl);
		}

		// The prefix comes from DSEEInfo in both branches: the target-name prefix set by
		// initializeData, a value the user entered, or the default Dep01.
		EnvVariable lEVDseePrefix = new EnvVariable("DSEE_PREFIX",m_dseeInfo.getUniquePrefix()); 
		lDiscCat.addEnvVariable(lEVDseePrefix);

		return lDiscCat;
	}

	/**
	 * Linear search by name; returns the first match or null.
	 */
	private TargetInstance getTargetInstance(Vector targetList, String targetName) {
		for (int i = 0; i < targetList.size(); i++) {
			TargetInstance t = (TargetInstance) targetList.get(i);
			if (t.getName().equals(targetName)) {
				return t;
			}
		}
		return null;
	}

	/**
	 * True when any group in the list names the target as a member; the cost grows with groups
	 * times members.
	 */
	private boolean isGroupMember(Vector targetList, String targetName) {
		for (int i = 0; i < targetList.size(); i++) {
			TargetInstance t = (TargetInstance) targetList.get(i);
			if (t.getType().equals("oracle_dsee_grp")) {
				Vector members = t.getMembers();
				if (members != null && members.size()>0 ) {
					for (int j = 0 ; j < members.size(); j++) {
						Member member = (Member) members.get(j);
						if (targetName.equals(member.getName())) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Only a page opened for an enterprise target checks the repository; in a new discovery every
	 * target counts as new, and a lookup failure also counts as not discovered.
	 */
	private boolean isDiscovered(String name, String type) {
		try {
			if ( getTargetType() == null || !getTargetType().equals("oracle_dsee_ent") ) {
				return false;
			}
			TargetInstance inst = TargetManager.getInstance().getTargetInstance(name,type);
			if ( inst != null ) {
				return true;
			}
		} catch (TargetException e) {
			return false;
		}
		
		return false;
	}
	
	/**
	 * Maps the flag to the localized "exists" or "new" label shown for each row.
	 */
	private String discoveryStatus(boolean isDiscovered) {
		if (isDiscovered) {
			return m_bundle.getString("TARGET_EXISTS");
		}else { 
			return m_bundle.getString("TARGET_NEW");
		}	
	}
	
	

	/**
	 * Records one use of this feature through the repository's usage package; SQL failures are
	 * logged and never stop page setup.
	 */
	private void  logFeatureUsage()
	{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		final String logFeatureUsageQuery = "begin GC$FEATURE_USAGE.LOG_FEATURE(pack_label=> ?, feature_id=> ?, tgt_name => ?, tgt_type => ?, cnt => ?); end;";

		try
		{
			
			conn = EMExecutionContext.getExecutionContext().getConnection();

			stmt = conn.prepareStatement(logFeatureUsageQuery);

			stmt.setString(1, pack_label);
			stmt.setString(2, feature_id);
			// Target name and type are bound as null, so the usage is not tied to a target, and
			// the count is 1.
			stmt.setString(3, null);
			stmt.setString(4, null);
			stmt.setInt(5,1);
			result = stmt.executeQuery();          
		}
		catch (SQLException e)
		{
			s_log.severe("Exception while executing GC$FEATURE_USAGE.LOG_FEATURE to log ODSEE Discovery Usage into repository", e);
		}
		finally
		{
			// Closes the connection, statement and result set on both the success and failure
			// paths.
			JDBCUtil.close(conn, stmt, result);
		}   
	}
	
	public void setReturnId(String m_returnId) {
		this.m_returnId = m_returnId;
	}


	public String getReturnId() {
		return m_returnId;
	}

	
	
}
