/*
 * Builds the home-page view model for a WebSphere cell target. initializeData reads the cell's
 * display name, admin properties and discovery time from its target instance. It then walks the
 * context-pane tree below the cell to collect server and cluster entries, each stored in a list
 * and also in a name-keyed map. setStatusFromResponseMetric fetches availability for those entries
 * in one call by association with the cell and writes it onto the entries. The statuses are then
 * tallied into two pie charts. The order matters: the lists must exist before the tree walk, and
 * statuses must be set before they are counted.
 */
package oracle.sysman.as.websphere.uimodel;

import java.awt.Color;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import oracle.sysman.emInternalSDK.core.metricabs.MetricAssocDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreeAccess;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.CPTreeUtil;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.ReadableCPTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.TargetInfo;

public class WebsphereCellHomeModel extends EMObject
{
	private static Logger s_log = Logger.getLogger(WebsphereCellHomeModel.class);	

	public static final String BEAN_NAME ="viewScope.as_websphere_uimodel_WebsphereCellHomeModel";

	private List<WebsphereServerInfo> m_servers;
	/**
	 * These hold this instance's target; populateCellTables reads
	 * target_name after initializeData sets it.
	 */
	private String target_name=null;
	private String target_type =null;

	/**
	 * Rows for the server pie chart, filled by WLSUtils.populateStatusPieData; null until
	 * initializeData runs, which getShowServerStatus treats as nothing to show.
	 */
	private List<Object []>m_serverStatusPieData;
	private List<Object []>m_clusterStatusPieData;
	
	private List<Color> m_serverStatusPieColors;
	/**
	 * Holds 3 only until initializeData replaces it with the value returned by
	 * populateStatusPieData.
	 */
	private int m_serverStatusPieLabelPosition=3;

	private List<Color> m_clusterStatusPieColors;
	private int m_clusterStatusPieLabelPosition=3;
	private List<WebsphereClusterInfo> m_clusters;
	private int m_clusters_count;
	/**
	 * Equal to the list sizes at the end of initializeData; the server count includes servers
	 * found under clusters.
	 */
	private int m_servers_count;
	private String m_cellName;
	private String m_version;
	private String m_dmgrHost;
	private String m_adminPort;
	private String m_dmgrServer;

	/**
	 * Formatted lastDiscovered time; stays null if the cell lookup or the parse fails.
	 */
	private String m_lastRefreshTime;



	public List<WebsphereServerInfo> getServers()
	{
		return m_servers;
	}

	public List<Object []> getServerStatusPieData() {

		return m_serverStatusPieData;
	}

	public List<Object []> getClusterStatusPieData() {

		return m_clusterStatusPieData;
	}

	public List<Color> getServerStatusPieColors() {
		return m_serverStatusPieColors;
	}
	public int getServerStatusPieLabelPosition() {
		return m_serverStatusPieLabelPosition;
	}

	public List<Color> getClusterStatusPieColors() {
		return m_clusterStatusPieColors;
	}
	public int getClusterStatusPieLabelPosition() {
		return m_clusterStatusPieLabelPosition;
	}

	public List<WebsphereClusterInfo> getClusters()
	{
		return m_clusters;
	}

	public int getClustersCount()
	{
		return m_clusters_count;
	}

	public int getServersCount()
	{
		return m_servers_count;
	}

	public String getCellName()
	{
		return m_cellName;
	}
	public String getVersion()
	{
		return m_version;
	}

	public String getDmgrHost()
	{
		return m_dmgrHost;
	}

	public String getAdminPort()
	{
		return m_adminPort;
	}

	public String getDmgrServer()
	{
		return m_dmgrServer;
	}

	public String getLastRefreshedTime()
	{
		return m_lastRefreshTime;
	}

    @Override
    @PostConstruct
	public void initializeData() {

		// The superclass call comes first so that getTargetName and getTargetType return this
		// page's target.
		super.initializeData();
	    TargetInstance cellInst=null;

	    try{


		target_name=getTargetName();
		target_type=getTargetType();

		TargetManager tm = TargetManager.getInstance();
		// If the lookup throws or returns null, the catch below absorbs the exception and the cell
		// fields that were not yet set stay null.
		cellInst = tm.getTargetInstance(target_name, target_type);

	    m_cellName =  cellInst.getDisplayName();

		m_dmgrHost = cellInst.getProperty("AdminServerHost");
	    m_adminPort =cellInst. getProperty("AdminPort");
	    m_dmgrServer =cellInst. getProperty("AdminServer");
	    String refreshTime=cellInst.getProperty("lastDiscovered");
		// lastDiscovered is parsed as epoch milliseconds; a missing or non-numeric value throws
		// NumberFormatException, which the catch absorbs, leaving m_lastRefreshTime null.
		Timestamp refreshTimeStamp= new Timestamp(Long.parseLong(refreshTime));
		
		//format the discovery time for the client locale
		Locale locale = NLSUtil.getClientLocale();

		// The date uses MEDIUM style and the time uses LONG style, both in the client locale.
		DateFormat dateFormat= DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.LONG,locale);
		if(refreshTime!=null)
			m_lastRefreshTime= dateFormat.format(refreshTimeStamp);

	    }catch(Exception e)
	    {
	    	// Errors are only logged at fine level, and the rest of the page data is still built.
	    	if (s_log.isFineEnabled())
	    	s_log.fine("Error getting TargetInstance for WebSphere Cell: " + getTargetName(),e);
	    	
	    }

		
	    // Created outside the try, so processNode has lists to fill even when the cell lookup
	    // failed.
	    m_servers = new ArrayList<WebsphereServerInfo>();
	    m_clusters = new ArrayList<WebsphereClusterInfo>();
        // Maps each target name to its server or cluster info object and is shared by
        // populateCellTables and setStatusFromResponseMetric; a repeated name replaces the earlier
        // map entry, but both stay in the lists.
        Map<String, Object> responseMetricTargets = new HashMap<String, Object>();
	    
	    populateCellTables(responseMetricTargets);
	    
	    // set the status of the servers, clusters
        Map<String,AvailState> statusMap = new HashMap<String,AvailState>();
        // statusMap is scratch space here; the results are written onto the info objects in place.
        setStatusFromResponseMetric(responseMetricTargets, statusMap, target_name, "websphere_cell");
        
    	//PIE Charts
	    int  serverStatusCount[] = new int[5];
	    for (WebsphereServerInfo serverInfo : m_servers)
	    {
			int stat = WLSUtils.getStatusPieIndex(serverInfo.getStatus());
			if (stat >= 0)
			{
				serverStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
			}
	    }
	    m_servers_count = m_servers.size();
		m_serverStatusPieData = new ArrayList<Object []> ();
		m_serverStatusPieColors= new ArrayList<Color> ();
		// Fills the data and colour lists and returns the label position the chart uses.
		m_serverStatusPieLabelPosition = WLSUtils.populateStatusPieData(serverStatusCount, m_serverStatusPieData, m_serverStatusPieColors);
		
	    // Clusters are tallied the same way as servers.
	    int clusterStatusCount[] = new int[5];
	    for (WebsphereClusterInfo clusterInfo : m_clusters)
	    {
			int stat = WLSUtils.getStatusPieIndex(clusterInfo.getStatus());
			if (stat >= 0)
			{
				clusterStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
			}
	    }
	    m_clusters_count = m_clusters.size();
		m_clusterStatusPieData = new ArrayList<Object []> ();
		m_clusterStatusPieColors= new ArrayList<Color> ();
		m_clusterStatusPieLabelPosition = WLSUtils.populateStatusPieData(clusterStatusCount, m_clusterStatusPieData, m_clusterStatusPieColors);
	
	}
	
    /**
     * Returns at once for a null or empty map. Otherwise it builds one target detail per entry,
     * asks MetricUtil for the availability of all of them by association with the given target,
     * and copies each returned state back onto the TargetInfo that has the same name.
     */
    static void setStatusFromResponseMetric(Map<String, Object> responseMetricTargets, Map<String, AvailState> statusMap, String assocTargetName, String assocTargetType)
    {
        if (responseMetricTargets != null && !responseMetricTargets.isEmpty())
        {
            List<MetricTargetDetail> targetList = new ArrayList<MetricTargetDetail>();
            Set<String> incTypes = new HashSet<String>();
            for (Map.Entry<String, Object> entry : responseMetricTargets.entrySet())
            {        
                String targetName = entry.getKey();
                String targetType = null;
                Object obj = entry.getValue();
                // An entry whose value is not a TargetInfo, or whose type is null, is left out of
                // the query and keeps its status.
                if (obj instanceof TargetInfo)
                {
                    targetType = ((TargetInfo)obj).getTargetType();
                }
                if (targetType != null)
                {
                    incTypes.add(targetType);
                    MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
                    targetList.add(mtd);
                }
            }
            
            // incTypes holds each distinct type once, so servers and clusters together give two
            // types.
            MetricAssocDetail assocDetail = new MetricAssocDetail(assocTargetName, assocTargetType, false, null, new ArrayList<String>(incTypes), null);
            try
            {
                Map<MetricTargetDetail, AvailState> responses = MetricUtil.getFullResponseByAssociation(targetList, assocDetail);
                if (responses != null)
                {
                    for (Map.Entry<MetricTargetDetail, AvailState> entry : responses.entrySet())
                    {
                        AvailState  stat = entry.getValue();
                        MetricTargetDetail detail = entry.getKey();
                        String name = detail.getTargetName();
                        // Keyed by target name only, so responses for two targets with the same
                        // name but different types collapse into one entry.
                        statusMap.put(name, stat);
                    }
                    
                    // set the status for the servers and clusters
                    for (Map.Entry<String, Object> entry : responseMetricTargets.entrySet())
                    {
                        String targetName = entry.getKey();
                        AvailState  stat = statusMap.get(targetName);
                        // A target missing from the responses keeps whatever status it already
                        // had.
                        if (stat != null)
                        {
                            Object entryVal = entry.getValue();
                            if (entryVal instanceof TargetInfo)
                            {
                                TargetInfo info = (TargetInfo)entryVal;
                                info.setStatus(stat);
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
            	// Any failure of the query leaves every status unchanged; the exception is logged
            	// at fine level only.
            	if (s_log.isFineEnabled())
                s_log.fine("Error getting Response metrics",e);
            }
        }
    }

	private void populateCellTables(Map<String, Object> responseMetricTargets)
	{
	
		//Get the HomePage FarmRoot node
		
		String cellTargetKey  = TargetControlsStandards.generateTargetID("websphere_cell", target_name);
		ReadableCPTree farmRoot = CPTreeUtil.getReadableCPTree(cellTargetKey);
		Node farmNode = TreeAccess.parentOfFarmRegistryFolders(farmRoot);
		
		//Get the children of the FarmRoot node
	
		List<? extends Node> farmChildren = farmNode.getChildren();
		if(farmChildren==null) return;
		// The loop runs over a copy, so changes to the tree's own list do not affect this pass.
		farmChildren = new ArrayList<Node>(farmChildren);
		for (Node folder : farmChildren) 
		{
			//Filter just the WebSphere Folder
		
			if (SFolder.SF_WEBSPHERE.matches(folder)) 
			{
			    //Get all the children that are WebSphere Cells
			
				List<? extends Node> cellFolderChildren = folder.getChildren();
				if(cellFolderChildren==null) continue;
				
				// get all the children (and their children) that are WebSphere Servers
				for (Node node : cellFolderChildren) {
				
				    //process the children of every cell node
			
					Map<String,? extends Object> targetData = node.getData();
					// A node with no type entry yields null, fails the equals check and is
					// skipped.
					String targetType = (String) targetData.get(TargetControlsStandards.TARGET_TYPE_KEY);
					
					if ("websphere_cell".equals(targetType)) 
					{
						List<? extends Node> cellNodes = node.getChildren();
						if(cellNodes!=null)
						{
							for (Node theNode: cellNodes) 
							{
								processNode(theNode, responseMetricTargets);
								
							}
						}
					}
				}
				
			}
		}

	}

	/**
	 * Takes the first composite of type websphere_cluster; if there is none, or the lookup throws
	 * TargetException, the server's cluster fields stay unset.
	 */
	private void setClusterForWebSphereServer(WebsphereServerInfo serverInfo)
	{
		TargetInstance clusterInst = null;
		try
		{
			Collection<TargetInstance> comps = TargetManager.getInstance().getComposites(serverInfo.getTargetName(), serverInfo.getTargetType());
			if (comps != null)
			{
				for (TargetInstance inst : comps)
				{
					if ("websphere_cluster".equals(inst.getType()))
					{
						// use the first cluster composite found
						clusterInst = inst;
						break;
					}
				}
			}
		}
		catch (TargetException e)
		{
			if (s_log.isFineEnabled())
            s_log.fine("Error getting TargetInstance for target: " + serverInfo.getTargetName(), e);
		}
		if (clusterInst != null)
		{
			serverInfo.setClusterTargetName(clusterInst.getName());
			serverInfo.setCluster(clusterInst.getDisplayName());
		}
	}


	/**
	 * Recursive. A server node is recorded, and a cluster node is recorded and its children
	 * visited, so a server inside a cluster is also added to m_servers. Nodes of any other type
	 * are ignored along with their children.
	 */
	private void processNode(Node node, Map<String, Object> responseMetricTargets)
	{

		Map<String,? extends Object> nodeTargetData = node.getData();
		String nodeTargetType = (String) nodeTargetData.get(TargetControlsStandards.TARGET_TYPE_KEY);
		String nodeTargetName = (String) nodeTargetData.get(TargetControlsStandards.TARGET_NAME_KEY);
		String nodeTargetDisplayName = (String) nodeTargetData.get(TargetControlsStandards.TARGET_DISPLAY_NAME_KEY);

		if ("websphere_j2eeserver".equals(nodeTargetType)) 
		{
			//If the node is a server add it to the server list
			
			WebsphereServerInfo info = new WebsphereServerInfo();
	    	info.setTargetName(nodeTargetName);
			info.setDisplayName(nodeTargetDisplayName);
			info.setTargetType(nodeTargetType);

			// Makes one target-manager lookup per server.
			setClusterForWebSphereServer(info);
			m_servers.add(info);
	    	responseMetricTargets.put(nodeTargetName, info);
	    	
		}
		else if ("websphere_cluster".equals(nodeTargetType)) 
		{
			WebsphereClusterInfo clusterInfo = new WebsphereClusterInfo();
			clusterInfo.setTargetName(nodeTargetName);
			clusterInfo.setDisplayName(nodeTargetDisplayName);
			clusterInfo.setTargetType(nodeTargetType);
			
			m_clusters.add(clusterInfo);
	    	responseMetricTargets.put(nodeTargetName, clusterInfo);
			
			// get the children of cluster that are WebSphere Servers
			List<? extends Node> childNodes = node.getChildren();
			if (childNodes != null) 
			{
				// Counts every child node, whatever its type, not just servers.
				clusterInfo.setNumServers(childNodes.size());
				
				for (Node childNode: childNodes)
				{
					processNode(childNode, responseMetricTargets);
				}
			}
		}
	}


	public boolean getShowServerStatus() {
		// True only when the server pie has at least one row.
		return ((m_serverStatusPieData == null) || (m_serverStatusPieData.size() <= 0))?false:true;
	}

	public boolean getShowClusterStatus() {
		return ((m_clusterStatusPieData == null) || (m_clusterStatusPieData.size() <= 0))?false:true;
	}

}
