package oracle.sysman.db.discovery.ui.pagemodel.crsdiscovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.discovery.beans.crsdiscovery.CrsDiscoveryBean;
import oracle.sysman.db.discovery.beans.crsdiscovery.CrsDiscoveryUtil;
import oracle.sysman.db.discovery.beans.crsdiscovery.CrsMemberTarget;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emInternalSDK.db.error.EMDBErrMsgID;
import oracle.sysman.emSDK.core.error.ErrorUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.target.properties.TargetPropertiesBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Page model for cluster (CRS) and HAS target discovery pages. Subclasses supply the bean and
 * logger. Most accessors read through m_bean, and property getters return null until
 * initializeClusterTarget has built it.
 */
public abstract class DbCrsDiscoveryPageModel
{
	private ResourceBundle m_resourceBundle;
	private String 	m_hostName;
	private String  m_emdUrl;
	private String	m_targetName;
	private String 	m_targetType;
	private boolean	m_remoteTargetHost;
	private CrsDiscoveryBean 	m_bean;
	private List<CrsMemberTarget> m_childTargets;
	
	/**
	 * This method has to be implemented by sub classes 
	 * to return proper logger.
	 * 
	 * @return
	 */
	protected abstract Logger getLogger();	
	
	/**
	 * This method has to be implemented by sub classes 
	 * to return proper bean instance.
	 * 
	 * @return
	 */
	protected abstract CrsDiscoveryBean initializeBean();
	
	/**
	 * Default constructor .
	 * Fetch resource bundle for nls support 
	 */
	public DbCrsDiscoveryPageModel()
	{
		Locale locale = NLSUtil.getClientLocale();
		m_resourceBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), locale);
	}
	
	/**
	 * This method will initialize cluster target bean , based on the 
	 * chosen host target and discovery type.
	 */
	public void initializeClusterTarget()
	{
		enteringMethod("initializeClusterTarget");
				
		// initializeBean() is the subclass hook that builds the bean. It runs before
		// m_bean.initializeBean(), so the bean's own setup always sees a fresh instance.
		m_bean = initializeBean();
		Logger log = getLogger();
		if (m_bean != null)
		{
			m_bean.initializeBean();
			m_targetName   = m_bean.getTargetName();
			m_targetType   = m_bean.getTargetType();
			m_childTargets = m_bean.getMemberTargets();
			// The page's host name comes from the first member target. On an empty or null member
			// list, m_hostName keeps whatever value it had before.
			if (Utils.isValidCollectionObject(m_childTargets))
			{
				// Only index 0 is read, so the order of member targets decides which host is
				// shown.
				CrsMemberTarget memberTarget = m_childTargets.get(0);
				m_hostName = memberTarget.getHostName();
			}
			
			if (log.isFineEnabled()) 
				log.fine("Cluster discovery bean has been initialized with target name: " + m_targetName + "and type: " + m_targetType);
		}
		else 
			log.severe("Unable to initialize DbCrsDiscoveryBean object. Please contact to admin if the same error persists for long time.", new Object[0]);

		exitingMethod("initializeClusterTarget");
		
	}
	
	/**
	 * Adds new host to the cluster target's member, based on hostname.
	 * @param hostName
	 */
	public void addHost(String hostName)
	{
		// addHost, removeHost and the rest assume initializeClusterTarget has run. After
		// refreshPageModel, m_bean is null again.
		m_bean.addCrsMemberTarget(hostName);
	}


	/**
	 * Removes host from cluster target's member based on hostname.
	 */
	public void removeHost(String hostName)
	{
		m_bean.removeCrsMemberTarget(hostName);
	}

	/**
	 * Removes host from cluster target's member based on index.
	 */
	public void removeHost(int index)
	{		
		// An out-of-range index is ignored rather than thrown. The host is then removed by name,
		// so every member sharing that host name is affected the same way.
		if((index >= 0) && (index < m_childTargets.size())) {
			CrsMemberTarget memberTarget = m_childTargets.get(index);
			String hostName = memberTarget.getHostName();
			m_bean.removeCrsMemberTarget(hostName);
		}
	}
	
	/**
	 * This API will carry validation on 
	 * <ul>
	 * <li> Cluster/HAS target name </li>
	 * <li> Node target name </li>
	 * <li> Duplicate cluster target name </li>
	 * </ul>  
	 * 
	 * @param reposConn
	 * @return  list of error messages. List would be empty in case if there are no errors.
	 */

	public List<String> validateClusterTarget(Connection reposConn)
	{
		enteringMethod("validateClusterTarget");
		Logger log =  getLogger();
		ArrayList<String> errorMsgs = new ArrayList<String>();
		
		// Any type other than "cluster", including null, is validated as a HAS target. Only the
		// name is checked there; members are not.
		if ("cluster".equals(m_targetType))
		{
			//Validating cluster name.
			if (log.isFineEnabled()) 
				log.fine("Validating cluster target: " + m_targetName);
			
			// Names are checked in order: first for empty, then for spaces. Only one message is
			// added per name.
			if(!Utils.isValidStringValue(new String[] { m_targetName }))
				errorMsgs.add(ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB3, null));
			else if(m_targetName.indexOf(" ") >= 0)
				errorMsgs.add(ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB4, null));
		
			// Validating child targets
			List<String> newMemberTargetName = new ArrayList<String>();
			// Only new member targets are checked. A member whose name fails the checks is left
			// out of the duplicate lookup, so it gets at most one error.
			for(CrsMemberTarget childTarget: m_childTargets) 
			{
				// Making an assumption that old cluster targets that have come as part of discovery are fine.
				if (childTarget.isNewTarget()) 
				{
					String hasTargetName = childTarget.getTargetName();
					
					if(!Utils.isValidStringValue(new String[] { hasTargetName}))
						errorMsgs.add(ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB5, null));
					else if(hasTargetName.indexOf(" ") >= 0)
						errorMsgs.add(ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB6, null));
					else 
						newMemberTargetName.add(hasTargetName);	
				}
			}
		
			// Check for dupes
			if (newMemberTargetName.size() > 0)
			{
				// This finds which of the new HAS member names already exist as managed targets.
				// One message is added for each existing name.
				List<String> existingMgmtTargets =  CrsDiscoveryUtil.getExistingManagedTargetList(newMemberTargetName, "has", reposConn);
				if (Utils.isValidCollectionObject(existingMgmtTargets))
				{
					String m = ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB7, null);
					for(String hasTargetName : existingMgmtTargets)
						errorMsgs.add(MessageFormat.format(m, hasTargetName));			
				}
			}
		}
		else
		{
			if (log.isFineEnabled()) 
				log.fine("Validating HAS target: " + m_targetName);
			
			if(!Utils.isValidStringValue(new String[] { m_targetName }))
				errorMsgs.add(ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB5, null));
			else if(m_targetName.indexOf(" ") >= 0)
				errorMsgs.add(ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB6, null));
		}	
		
		exitingMethod("validateClusterTarget");
		return errorMsgs;
	}

	
	/**
	 * Run through the list of hosts on this cluster and see if they already have 
	 * 1. emagent on them
	 * 2. If any exception while discovering target on them.
	 * 3. Discover cluster and HAS targets on them 
	 * 4. Check for cluster targets on them match with the current cluster target type. 
	 *   
	 * @return a list of warning messages.
	 */
	public List<String> validateNewClusterHostsOnEMD()
	{
		enteringMethod("validateNewClusterHostsOnEMD");
		
		ArrayList<String> warningMsgs = new ArrayList<String>();
		// This stays null until some host reports INVALID_CRSHOME. All such hosts are then joined
		// into one warning, for example "h1, h2".
		StringBuilder invalidCrsHomeHostList = null;
		// fetch the new targets and validate them
		List<CrsMemberTarget> newChildTargets = m_bean.getNewMemberTargets();
		if (Utils.isValidCollectionObject(newChildTargets))
		{
			Logger log = getLogger();
			for(CrsMemberTarget childTarget : newChildTargets)
			{
				String hostName = childTarget.getHostName();  
				TargetInstance clsTgt = null;
				Vector<TargetInstance> tgtList = new Vector<TargetInstance>(); 
				Vector<DiscoveryWarning> warnList = new Vector<DiscoveryWarning>();
				try
				{
					// discover child targets on these hosts.
					if (log.isFineEnabled())
						log.fine("Running discovery on host: " + hostName);
					
					// A discovery failure is only logged. tgtList then stays empty, so the host
					// also gets the "no cluster found" warning below.
					CrsDiscoveryUtil.discoverCluster(hostName,childTarget.getEmdUrl(), getCrsHome(), tgtList, warnList, false);
				}
				catch (Exception e)
				{
					// just log it 					
					log.severe("Failed to discover any cluster target with host: " + hostName, e);
				}
				
				//Check if cluster is running on new host to be added in case of cluster discovery (RE) started.
				for(int j=0; j<tgtList.size(); j++)
				{
					TargetInstance t = tgtList.elementAt(j);
					// Only the first discovered target whose type matches the page's target type
					// counts. getTargetType() must not be null here.
					if (getTargetType().equals(t.getType()))
					{
						clsTgt = t;
						break;
					}
				}
				if (clsTgt == null)
				{
					// Alert user that adding this node to exiting cluster target will result in failure
					// since Cluster components are not running on this node.
					warningMsgs.add(MessageFormat.format(m_resourceBundle.getString("CRS_DISCOVERY_WARN_NO_CLUSTER_FOUND"), hostName));
				}

				//Checking if any warning message has come during discovery at agent side
				for(int j=0; j<warnList.size(); j++)
				{
					DiscoveryWarning w = warnList.elementAt(j);
					if ("INVALID_CRSHOME".equals(w.getScriptName()))
					{
						//Got error in getting CrsHome version
						if (invalidCrsHomeHostList != null)
						{
							// The break ends the warning scan after the first INVALID_CRSHOME.
							// Each host is therefore listed at most once, even if it reports the
							// warning several times.
							invalidCrsHomeHostList.append(", " + hostName);
							break;
						}
						invalidCrsHomeHostList = new StringBuilder(hostName);
						break;
					}
				}
			}
			if (invalidCrsHomeHostList != null)
				warningMsgs.add(MessageFormat.format(m_resourceBundle.getString("WARN_INVALID_CRSHOME"), getCrsHome(), invalidCrsHomeHostList.toString()));
		}
		exitingMethod("validateNewClusterHostsOnEMD");
		return warningMsgs;
	}

	/**
	 * Saves the cluster target into the repository.
	 * @throws Exception
	 */
	public void saveTarget() throws Exception
	{
		enteringMethod("saveTarget");
		
		// The page's edited name is copied into the bean before saving, because setTargetName on
		// the page does not update the bean.
		m_bean.setTargetName(m_targetName);
		EMConnection reposConn = null;
		try
		{
			reposConn = (EMConnection)Utils.getReposConnection();
			m_bean.saveCrsTarget(reposConn);
		}
		finally
		{
			// The repository connection is closed even when saving throws. The exception still
			// propagates to the caller.
			JDBCUtil.close(reposConn);
		}
		
		exitingMethod("saveTarget");
	}

	/**
	 * Refresh Page and clean it 
	 */
	public void refreshPageModel()
	{
		// The next initializeClusterTarget rebuilds both fields. Until then, calls that go
		// straight to m_bean or m_childTargets will fail.
		m_bean 	  = null;
		m_childTargets = null;
	}

	/**
	 * Get the hosts which belong to clusters other than this one from repos
	 * as well as the hosts which are present members of this cluster.
	 * @return
	 */
	public ArrayList<String> getHostFilter() {
		enteringMethod("getHostFilter");
		PreparedStatement stmt = null;
		ResultSet result = null;
		ArrayList<String> hostList = new ArrayList<String>();
		EMConnection repCon = null ;
		String targetName = getTargetName();

		try
		{
			repCon = (EMConnection) Utils.getReposConnection();
			String QUERY_FORMAT="SELECT member_target_name, composite_target_name " +
				"FROM mgmt$rac_memberships  " +
				"WHERE member_target_type = 'host' AND " +
				"composite_target_type = 'cluster'";

			stmt = repCon.prepareStatement(QUERY_FORMAT);
			result = stmt.executeQuery();
			String hst,clsNm;
			// A null name is treated as "", so hosts of every named cluster are kept. Cluster
			// names are trimmed before comparison, but targetName is not.
			if(targetName == null )
				targetName="";
			while(result.next()){
				hst = result.getString(1);
				clsNm = result.getString(2);
				if(!clsNm.trim().equals(targetName))
					hostList.add(hst);
			}
		}
		catch (SQLException e) 
		{
			Logger log = getLogger(); 
			log.severe("Caught SQLException while fetching host targets from repos",e);
		}
		finally
		{
			// Query errors are only logged. The filter then contains just this cluster's members
			// and is not an error.
			JDBCUtil.close(repCon, stmt, result);
		}
		//all those hosts which are there as child targets of this cluster , are not present in the mgmt$ view as yet and hence should be in the filter list also as they have been newly added to the cluster.
			
		for(CrsMemberTarget memberTarget : m_childTargets)
		{
			// m_childTargets must be set here; a null list throws.
			hostList.add(memberTarget.getHostName()) ;
		}

		exitingMethod("getHostFilter");

		return hostList;
	}
	
	/**
	 * Finds out whether the passed String hostName exists in the list of hosts of this cluster.
	 * @param hostName the hostName to be checked
	 * @return True if it exists , false if it doesn't exist.
	 */
	
	public boolean isHostExistsInCluster(String hostName) 
	{
		boolean retVal = false;
		// Host names are compared case-sensitively, and each member must have a non-null host
		// name.
		for(CrsMemberTarget memberTarget : getChildTargets()) {
			if(memberTarget.getHostName().equals(hostName)) {
				retVal = true;
				break;
			}
		}
		return retVal;
	}

	/**
	 * Returns true if the Add Host button has to be disabled. False, otherwise.
	 * @return boolean
	 */
	public boolean isAddButtonDisabled() {
		boolean retVal = false;
		return retVal;
	}
	

	/**
	 * Returns true if the Remove Host button has to be disabled. False, otherwise.
	 * @return boolean
	 */
	public boolean isRemoveBottonDisabled(){
		boolean retVal = false;
		// Remove is disabled whenever the member list is null or empty.
		if(!Utils.isValidCollectionObject(m_childTargets)) {
			retVal = true;
		}
		return retVal;
	}
	
	/**
	 * Returns newly added host targets in the cluster or hosts present in the cluster
	 * @return List<CrsMemberTargets>
	 */
	public List<CrsMemberTarget> getNewMemberTargets()
	{
		return m_bean.getNewMemberTargets();
	}

	/**
	 * Returns deleted host targets from the cluster or hosts present in the cluster
	 * @return List<CrsMemberTargets>
	 */
	public List<CrsMemberTarget> getDeletedMemberTargets()
	{
		return m_bean.getDeletedMemberTargets();
	}

	/**
	 * Convenience method for Logging
	 * @param methodName
	 * @param params
	 */
	protected void enteringMethod(String methodName, Object... params)
	{
		Logger log = getLogger();
		log.entering(this.getClass().getName(), methodName,params);		
	}
	
	/**
	 * Convenience method for Logging
	 * @param methodName
	 */
	protected void exitingMethod(String methodName)
	{
		Logger log = getLogger();
		log.exiting(this.getClass().getName(), methodName);		
	}

	/**
	 * Returns the cluster host list
	 */
	public List<CrsMemberTarget> getClusterHostList()
	{
		return m_childTargets; 
	}


	/**
	 * Setter for the hostname
	 * @param hostName
	 */
	public void setHostName(String hostName) 
	{
		m_hostName = hostName;
	}
	
	/**
	 * Getter for the hostname
	 * @return
	 */
	public String getHostName() 
	{
		return m_hostName;
	}
	
	
	/**
	 * Setter for TargetName
	 * @param targetName
	 */
	public void setTargetName(String targetName) 
	{
		m_targetName = targetName;
	}
	
	/**
	 * Getter for targetname
	 * @return
	 */
	public String getTargetName()
	{
		return m_targetName;
	}
	
	public void setCrsHome(String crsHome)
	{
		// While the bean is null, setters silently do nothing and getters return null.
		if (m_bean != null)
			m_bean.setPropCrsHome(crsHome);
	}
	
	public String getCrsHome() 
	{
		String crsHome = null;
		if (m_bean != null)
			crsHome = m_bean.getPropCrsHome();

		return crsHome;
	}
	
	public void setScanName(String scanName)
	{
		if (m_bean != null)
			m_bean.setPropScanName(scanName);
	}
	
	public String getScanName()
	{
		String scanName = null;
		
		if (m_bean != null)
			scanName = m_bean.getPropScanName();
		
		return scanName;
	}
	
	public void setScanPort(String scanPort)
	{
		if (m_bean != null)
			m_bean.setPropScanPort(scanPort);
	}

	public String getClusterName()
	{
		if (m_bean != null)
			return m_bean.getPropClusterName();
		
		return null;
	}

	public void setClusterName(String clusterName)
	{
		if (m_bean != null)
			m_bean.setPropClusterName(clusterName);
	}


	public String getScanPort()
	{
		String scanPort = null;
		
		if (m_bean != null)
			scanPort = m_bean.getPropScanPort();
		
		return scanPort;
	}

	public void setEonsPort(String eonsPort)
	{
		if (m_bean != null)
			m_bean.setPropEonsPort(eonsPort);
	}

	public String getEonsPort()
	{
		String eonsPort = null;
		
		if (m_bean != null)
			eonsPort = m_bean.getPropEonsPort();
		
		return eonsPort;
	}

	public String getApiUsername() 
	{
		if (m_bean != null)
			return m_bean.getPropApiUsername();
		
		return null;
	}

	public void setApiUsername(String username) 
	{
		if (m_bean != null)
			m_bean.setPropApiUsername(username);
	}

	public String getApiPassword() 
	{
		if (m_bean != null)
			return m_bean.getPropApiPassword();
		
		return null;
	}

	public void setApiPassword(String password) 
	{
		if (m_bean != null)
			m_bean.setPropApiPassword(password);
	}

	public String getApiPort() 
	{
		if (m_bean != null)
			return m_bean.getPropApiPort();
		
		return null;
	}

	public void setApiPort(String port) 
	{
		if (m_bean != null)
			m_bean.setPropApiPort(port);
	}
	
	public String getCRSVersion() 
	{
		if (m_bean != null)
			return m_bean.getPropCRSVersion();
		
		return null;
	}

	
	public String getTargetType()
	{
		return m_targetType;
	}

	public void setTargetType(String targetType)
	{
		m_targetType = targetType;
	}
	
	public boolean isHasTargetDiscovery()
	{
		boolean retVal = false;
		String targetType = getTargetType();
		if ((targetType != null) && (targetType.equals("has")))
		{
			retVal = true;
		}
		return retVal;
	}
	
	/**
	 * This setter will  determine whether host is remote host or local.
	 * 
	 * @param hostName Host name being discovered
	 */
	public void setRemoteHostByHostName(String hostName)
	{
		// This uses a fresh repository connection from Utils and closes it when done.
		EMConnection reposConn = null;
		try
		{
			reposConn = (EMConnection)Utils.getReposConnection();
			m_remoteTargetHost = CrsDiscoveryUtil.isOnRemoteHost(hostName, reposConn);
		}
		finally
		{
			JDBCUtil.close(reposConn);
		}
	}
	
	/**
	 * This API gives information about remote/local host
	 * @return True , if remote host, false otherwise.
	 */
	public boolean isRemoteHost()
	{
		return m_remoteTargetHost;
	}
	
    /**
     * Whether to perform long polling or not?
     * @return boolean value
     */
    public boolean isLongPollSupported()
    {
    	if (m_bean != null)
    		return m_bean.isLongPollSupported();
    	
    	return false;
    }
    
	/**
	 * This API gives reference of GlobalTargetPropertiesPanelBean.
	 * @return Global properties panel bean object.
	 */
	public TargetPropertiesBean getGlobalTargetPropsBean()
	{
		TargetPropertiesBean gtpBean = null;
		if (m_bean != null)
			gtpBean = m_bean.getGlobalTargetPropsBean();
		
		return gtpBean;
	}

	/**
	 * @return the resourceBundle
	 */
	public ResourceBundle getResourceBundle() {
		return m_resourceBundle;
	}

	public List<CrsMemberTarget> getChildTargets()
	{
		return m_childTargets;
	}

	public CrsDiscoveryBean getBean()
	{
		return m_bean;
	}

	/**
	 * @param m_emdUrl the m_emdUrl to set
	 */
	public void setEmdUrl(String m_emdUrl) 
	{
		this.m_emdUrl = m_emdUrl;
	}

	/**
	 * @return the m_emdUrl
	 */
	public String getEmdUrl() 
	{
		return m_emdUrl;
	}
}
