package oracle.sysman.emas.model.weblogicGroup;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emas.model.audit.LabelValue;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This class supports WebLogic Domain Group member details 
 * and search functionality 
 */
public class WebLogicGroupMembersModel extends EMASObject
{
	/** The name of the bean which backs navigation links on a page */
	public static final String BEAN_NAME = "viewScope.emas_model_weblogicGroup_WebLogicGroupMembersModel";	
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(WebLogicGroupMembersModel.class);
	private List m_processedData = null;
	private ResourceBundle      m_bundle;	
	// list of Domains(Cluster list for Cluster Group) of the Domain Group 
	private ArrayList<HashMap>         m_weblogicDomains;
	// boolean to indicate the Domain/Cluster Group is empty
	private boolean                    m_groupEmpty;
	// list of WLS servers(WLS Domains and Clusters for Cluster Group) of the Domain Group instance
	private List<WebLogicServerInfo>   m_weblogicServerList;
	// used to store the List of WLS Servers data sent from the DAO 
	private List<HashMap<String,HashMap<String,Object>>>    m_wlServers;
	// variables for managing Server details of associated Domains
	private Map<String, ArrayList<HashMap>> m_domSvrMap;
	// variables for managing Cluster details of associated Domains
	private Map<String, ArrayList<HashMap>> m_domClusterMap;
	// variables for managing Server details of associated Clusters
	private Map<String, ArrayList<HashMap>> m_clusterSvrMap;
	// list of the status of the Weblogic servers 
	private List<LabelValue>                   m_statusValues;
	// server Status filter set by the user
	private String                      m_selStatus;
	// server name filter set by the user
	private String                      m_selServerName;
	// domain name filter set by the user
	private String                      m_selDomainName;
	// cluster name filter set by the user
	private String                      m_selClusterName;
	// Host Name filter set by the user
	private String 						m_selHostName;
	
	//variable to create the Query Descriptor
	private WebLogicTableQueryDescriptor tableDescriptor;

	@Override
	public void initializeData()
	{
		// The base class runs first so that target name, type and locale are set before the bundle
		// and the member data are loaded.
		super.initializeData(); 
		m_bundle = getResourceBundle(); 
		// Start from an empty list so the emptiness check below still has a list to size if
		// loading stops early.
		m_weblogicDomains = new ArrayList<HashMap>(); 
		Connection conn = null;
		try
		{
			conn = getConnection();
			loadMembersData(conn);
			// no domains means the group has no members
			if (m_weblogicDomains.size() == 0) {
				m_groupEmpty = true;
			}else {  
				m_groupEmpty = false;
				// Rebuild the server objects from the full, unfiltered server list, since the page
				// shows every server before any filter is applied.
				createServerObject(m_wlServers);
			}
		}
		catch (SQLException ex)
		{   
			s_log.debug("SQLException occured during initializeData ", ex);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(m_bundle
															.getString("TARGETS_DATA_EXCEPTION")),
											new LocalizedMessage(""), ex);
		}
		finally
		{
			// The connection is closed on both success and failure, so no pooled connection is
			// left open when the SQLException is rethrown as EMSystemException.
			JDBCUtil.close(conn);
		}
	}
	
	public boolean isGroupEmpty()
	{ 
		return m_groupEmpty;
	}
	
	/**
	 * Gets the message bundle for the current locale
	 * 
	 * @return The resource bundle
	 */
	private ResourceBundle getResourceBundle() {
		
		if (m_bundle == null) {
			
			m_bundle = ResourceBundle.getBundle(
				"oracle.sysman.emas.rsc.weblogicGroup.WebLogicGroupMsg",
				getLocale());
		}
		return m_bundle;
	}
	
	/**
	 * Populates weblogic domain/cluster group members data and its metrics
	 * 
	 * @param conn
	 *            The database connection to use
	 */
	public void loadMembersData(Connection conn)
	throws SQLException
	{
		try
		{ 
			WebLogicGroupTargetData tData = new WebLogicGroupTargetData(getLocale());
			// gets domain/cluster group members along with the most critical metric
			m_processedData = tData.getTargetData(conn, getTargetName(), getTargetType(), true);
			// A cluster group lists clusters at the top level, while every other group type lists
			// domains; the rest of the page treats both through the same list.
			if (getTargetType().equals("weblogic_cluster")) { 
				m_weblogicDomains = tData.getClusters();
			}else {  
				m_weblogicDomains = tData.getDomains(); 
			}
			// set Server details(for Domain Group as well as Cluster Group) of all associated Domains of Domain Group 
			m_wlServers = tData.getServerMaps(); 
		
			// These maps are keyed by target GUID and are read by getWebLogicDomainMembersInfo and
			// getWebLogicServerInfo, which look up the "targetGUIDData" entry of a row.
			m_domSvrMap = tData.getDomSvrMap();
			
			m_domClusterMap = tData.getDomClusterMap();
			
			m_clusterSvrMap = tData.getClusterSvrMap();
		}
		catch (SQLException e)
		{
			s_log.debug("SQLException occured during loadMembersData ", e);
			// The exception is logged at debug level and passed on, so initializeData can turn it
			// into a localized error.
			throw e;
		}
		
	}
	
	/**
	 * returns a list of servers for Domain Group or a list of Managed Servers for associated Clusters  
	 * 
	 * @param domainMap
	 * @return  WebLogicDomainMembersInfo list
	 */
	public ArrayList<HashMap> getWebLogicDomainMembersInfo(HashMap domainMap) {
		ArrayList<HashMap> weblogicDomainMembers = new ArrayList<HashMap>();
		
		if ("weblogic_cluster".equals(getTargetType())) {
			// For a cluster group the row is a cluster, so only its servers are listed; if the
			// GUID has no entry, addAll receives null and throws.
			weblogicDomainMembers.addAll(m_clusterSvrMap.get(domainMap.get("targetGUIDData")));
		}
		else 
		{			
			// For a domain group the servers of the domain come first, followed by its clusters,
			// in one combined list.
			weblogicDomainMembers.addAll(m_domSvrMap.get(domainMap.get("targetGUIDData")));
			weblogicDomainMembers.addAll(m_domClusterMap.get(domainMap.get("targetGUIDData")));	
		}
		
		return weblogicDomainMembers;
	}
	
	/**
	 * returns a list of managed servers for cluster
	 * 
	 * @param clusterMap
	 * @return  WebLogicClusterMembersInfo list
	 */
	public ArrayList<HashMap> getWebLogicServerInfo(HashMap clusterMap){
		ArrayList<HashMap> weblogicServerMembers = new ArrayList<HashMap>();
		// The list already assigned above is replaced by the stored list itself, so callers get a
		// shared reference, or null when the GUID has no entry.
		weblogicServerMembers = m_clusterSvrMap.get(clusterMap.get("targetGUIDData"));
		return weblogicServerMembers;
	}
	
	/**
	 * returns a list of domains of the group (clusters for a Cluster Group).
	 * 
	 * @return  WebLogic domain/cluster info list
	 */
	public ArrayList<HashMap> getWeblogicDomainInfo() {
		return m_weblogicDomains;
	}

	/**
	 * Get the URL and query parameters for the weblogic group page. 
	 * 
	 * @return Members page URL
	 */
	public String getMembersPageURL() {
		
		FacesContext fContext = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest)fContext.getExternalContext().getRequest();
		ServletContext servletContext = request.getSession().getServletContext();
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("target", getTargetName());
		properties.put("type", getTargetType());
		// The page path becomes "<faces path>/as/weblogicGroup/wlGroupMembers", with target and
		// type passed as query parameters.
		String returnURL = URLUtil.getURL(EMServletUtil.getFacesServletPath(servletContext) + 
				"/"+"as" + "/weblogicGroup/wlGroupMembers",properties);
		return returnURL;
	}
	
	/**
	 * Create server objects from the hashMap received.
	 * 
	 */
	public void createServerObject(List<HashMap<String,HashMap<String,Object>>> wlServers) {
		
		// A new list is built on each call, so the result of a filter replaces the previous server
		// list instead of being added to it.
		m_weblogicServerList = new ArrayList<WebLogicServerInfo>();
		for (HashMap<String,HashMap<String,Object>> serverMap:wlServers){
			WebLogicServerInfo server = new WebLogicServerInfo(serverMap,getLocale());
			m_weblogicServerList.add(server);
		}
		
	}
	
	/**
	 * Implement the QueryDescriptor for the server members table
	 * @return
	 */
	public QueryDescriptor getTableDescriptor(){
		if(tableDescriptor == null){
			tableDescriptor = new WebLogicTableQueryDescriptor();
		}
		return tableDescriptor;
	}
	
	/**
	 * Perform filtering based upon the user selections.
	 * A server whose value for a filter is missing is not excluded by that filter,
	 * except for the cluster name filter.
	 */
	public void filterServers(String serverName, String domainName, String clusterName, String status, String hostName) 
	{ 
		// A filter value is stored only when it is non-empty, so an earlier selection stays in the
		// field after a blank one is submitted; the matching below uses the parameters, not these
		// fields.
		if (serverName!=null && serverName.length()>0)
			m_selServerName = serverName;
		if (domainName!=null && domainName.length()>0)
			m_selDomainName = domainName;
		if (hostName!=null && hostName.length()>0)
			m_selHostName = hostName;
		if (clusterName!=null && clusterName.length()>0)
			m_selClusterName = clusterName;
		if (status!=null && status.length()>0)
			m_selStatus = status;
			
		List<HashMap<String,HashMap<String,Object>>> filteredServerList = new ArrayList<HashMap<String,HashMap<String,Object>>>();
		// Filtering always starts from the full DAO list, so it narrows the complete set each time
		// rather than the last filtered result.
		for (HashMap<String,HashMap<String,Object>> serverMap : m_wlServers)
		{
			HashMap<String,Object> serverGenData = (HashMap)serverMap.get("server_gendata");
			// Name, domain and host use case-insensitive substring matching, and a missing value
			// still passes. A missing parent name fails the cluster filter, so standalone servers
			// drop out when a cluster name is given. Status is matched as a case-sensitive
			// substring.
			if ( 
					(serverName==null || serverName.length()==0 || (serverGenData.get("serverName")==null || ((String) serverGenData.get("serverName")).toUpperCase().contains(serverName.toUpperCase())))&&
					(domainName==null || domainName.length()==0 || (serverGenData.get("domainName")==null || ((String) serverGenData.get("domainName")).toUpperCase().contains(domainName.toUpperCase())))&&
					(hostName==null || hostName.length()==0 || (serverGenData.get("hostname")==null || ((String) serverGenData.get("hostname")).toUpperCase().contains(hostName.toUpperCase())))&&
					(clusterName==null || clusterName.length()==0 || (serverGenData.get("parentName")!=null && ((String) serverGenData.get("parentName")).toUpperCase().contains(clusterName.toUpperCase())))&&
					(status==null || status.length()==0 || (serverGenData.get("currentStatusCode")==null || ((String) serverGenData.get("currentStatusCode")).contains(status)))					
				)
			{
				filteredServerList.add(serverMap);
			}
		} 
		createServerObject(filteredServerList);
	}

	/**
	 * sets the Weblogic server list which is the main list for managing 
	 * Weblogic server, domain and cluster members.
	 * 
	 * @param m_weblogicServerList
	 * 
	 */
	public void setWeblogicServerList(List<WebLogicServerInfo> m_weblogicServerList) {
		this.m_weblogicServerList = m_weblogicServerList;
	}

	/**
	 * returns the Weblogic server list which is the main list for managing 
	 * Weblogic server, domain and cluster members.
	 * 
	 * @return WebLogicServerInfo
	 */
	public List<WebLogicServerInfo> getWeblogicServerList() {

		return m_weblogicServerList;
	}

	
	/**
	 * Construct and populate the drop downs for status values
	 * 
	 */
	private void populateStatusValuesList(){
	
		// Get the drop down values for Status
		m_statusValues = WebLogicGroupUtil.getStatusDropDown(m_bundle);
	}
	
	/**
	 * Gets the value for Status drop down.
	 * 
	 * @return m_statusValues List of Status drop down values 
	 */
	public List<LabelValue> getStatusValues() {
		// The status list is built lazily once, from m_bundle, which initializeData has set.
		if (m_statusValues==null)
		{
			populateStatusValuesList();
		}
		return m_statusValues;
	}	
}
