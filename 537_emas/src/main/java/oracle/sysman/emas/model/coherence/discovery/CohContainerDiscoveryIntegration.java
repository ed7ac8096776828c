package oracle.sysman.emas.model.coherence.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.remote.JMXServiceURL;

import oracle.sysman.emInternalSDK.as.fmw.discovery.discover.FMWDAgentPluginInfo;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.discovery.CohDiscoveryUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWDiscoveryBaseUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWTargetNodeDisc;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWDiscPluginBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWDiscTargetsModifier;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWTargetsTreeModifier;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class CohContainerDiscoveryIntegration extends FMWDiscPluginBase
{

  private static LoggerWrapper s_log = new LoggerWrapper(CohContainerDiscoveryIntegration.class);
  private final String COH_CONTAINER_DISC_CLASS = "oracle.sysman.emas.coherence.discovery.CohContainerTargetDiscovery";
  private final String ADDON_NAME = "oracle.sysman.emas";
  private final String PLUGIN_NAME = "oracle.sysman.emas.CoherenceDiscovery";
  private final String ARCHIVES_DIR = "archives";
  private final String COH_DISC_JAR = "em-as-coherence-discovery.jar";
  private final String COH_PARTITION_CACHE_TGT_TYPE = "oracle_coherence_cache_partition";
  private static final String FORWARD_SLASH = "/";
  
  List<TargetInstance> m_targetsList;

  private AssociationManager m_assocMgr = AssociationManager.instance();

  
  // Management node properties of each cluster, keyed by cluster target name
  private  Map<String, ClusterTargetProps> clsMgmtNodeProps = new HashMap<String, ClusterTargetProps>();
  
  
  /**
	 * Method from interface FMWDiscPluginBase
	 * 
	 * @return boolean
	 */

	public boolean shallUpdateDiscTargets()
	{
		return true;
	}

	/**
	 * Sets the target property 'AgentMonitored' to true on all discovered coherence node targets.
	 * @param FMWDiscTargetsModifier object
	 * @param Connection object
	 * @throws Exception
	 */
	
  public void updateTargets(FMWDiscTargetsModifier pFTM, Connection pCon) throws Exception
  {
    // Iterate thru the list of nodes and set the Agent Monitored Property to true 
    List<TargetInstance> cohNodes = pFTM.getTargetsListOfType(CohDiscoveryUtils.getNodeTgtType());
    List<TargetInstance> updatedCohNodes = new ArrayList<TargetInstance>();
    s_log.info("COH_DISC: Updating AGENT_MONITORED target property");
    for(TargetInstance lNodeTgt : cohNodes) { 
    	s_log.info("COH_DISC: Adding agent monitored for target " + lNodeTgt.getName());
        // The property is added every run; whether a repeated name replaces the old value depends
        // on TargetInstance.addProperty.
        TargetProperty agentMonitored = new TargetProperty("AgentMonitored","true");
        lNodeTgt.addProperty(agentMonitored);
        updatedCohNodes.add(lNodeTgt);
    }
    // Nodes are handed back through add, so the modifier decides whether they replace the earlier
    // entries or are added again.
    pFTM.add(updatedCohNodes);// Setting back the updated list 
  }

	/**
	 * Overriding Method from FMWDisoveryBase
	 * 
	 * @return boolean
	 */

	public boolean shalUpdateTargetsTree()
	{
		return true;
	}

	/**
	 * Documentation for this method is available in FMWDiscPluginBase class.
	 * Makes the coherence member targets children of their cluster target, refreshes the management
	 * node properties when its service URL has changed and sets the agent of each cluster target.
	 * 
	 * @param FMWTargetsTreeModifier object
	 * @param Connection object
	 * @throws Exception
	 */
  public void updateTargetsTree(FMWTargetsTreeModifier pFTTM, Connection pCon) throws Exception
  {
	  s_log.info("COH_DISC: In updateTargetsTree");

	  // List of Coherence Cluster targets
	  List<MWTargetNodeDisc> cohClusters = pFTTM.getMWTargetNodeDiscList(CohDiscoveryUtils.getClusterTgtType());
	  
	  // List of other coherence targets
	  List<String> tgtTypes = new ArrayList<String>();
      tgtTypes.add(CohDiscoveryUtils.getNodeTgtType());
      tgtTypes.add(CohDiscoveryUtils.getCacheTgtType());
      tgtTypes.add(COH_PARTITION_CACHE_TGT_TYPE);
      List<MWTargetNodeDisc> cohMemTgts = pFTTM.getMWTargetNodeDiscList(tgtTypes);
    
      // All application servers list
      List<MWTargetNodeDisc> servers = pFTTM.getMWTargetNodeDiscList("weblogic_j2eeserver");
      
      // Iterate thru the coherence clusters
      for(MWTargetNodeDisc lNode: cohClusters){
    	  
    	  String clsTgtName = lNode.getTargetName();
    	  s_log.info("COH_DISC: In updateTargetsTreei - ClusterTargetName:"+ clsTgtName);
    	  
    	  // Flag to identify if changes have been done to management node target properties
    	  boolean manageNodeInfoChanged = false;
    	  String mgmtNodeHost = null;
    	  String mgmtNodePort = null;
    	  String mgmtNodeSvcUrl = null;
    	  
    	  // Each cluster gets a fresh flag and fresh values, so changes from one cluster never
    	  // reach the members of another.
    	  TargetProperties lNodeProps = lNode.getTargetInstance().getProperties();
    	  if(lNodeProps != null){
    		  mgmtNodeHost = lNodeProps.getValue(CohDiscoveryUtils.getMachineName());
    		  mgmtNodePort = lNodeProps.getValue(CohDiscoveryUtils.getPortTgtProp());
    		  mgmtNodeSvcUrl = lNodeProps.getValue(CohDiscoveryUtils.getServiceUrlTgtProp());
    		  
    		  String mgmtNode = lNodeProps.getValue(CohDiscoveryUtils.getClsMgmtNodeTgt());
    		  
    		  // Get weblogic server properties to check for change to properties of mgmt node in rediscovery
    		  TargetProperties targetProperties = getManagementServerProperties(servers, mgmtNode);
    		  
    		  // Handling rediscovery of coherence targets. 
    		  // Check if the service URL of the management server has changed
    		  if(targetProperties != null)
    		  {
	    		  String serviceURL = targetProperties.getValue("serviceURL");
	    		  // A service URL that is missing from the server is never treated as a change;
	    		  // only a different, non-null value rewrites the stored host, port and URL.
	    		  if(serviceURL != null && !serviceURL.equals(mgmtNodeSvcUrl)) 
	    		  {
	    			  s_log.info("COH_DISC: serviceURL is changed to " + serviceURL);
	    			  mgmtNodeSvcUrl = serviceURL;
	    			  // Update management node properties in cluster and members node targets properties
	    			  JMXServiceURL jmxURL = new JMXServiceURL(serviceURL);
	    			  mgmtNodeHost = jmxURL.getHost();
	    			  // JMXServiceURL.getPort returns 0 when the URL has no port, so the port
	    			  // property then becomes "0".
	    			  mgmtNodePort = Integer.toString(jmxURL.getPort());
	    			  lNodeProps.setValue(CohDiscoveryUtils.getMachineName(), mgmtNodeHost);
	    			  lNodeProps.setValue(CohDiscoveryUtils.getPortTgtProp(), mgmtNodePort);
	    			  lNodeProps.setValue(CohDiscoveryUtils.getServiceUrlTgtProp(), mgmtNodeSvcUrl);
	    			  manageNodeInfoChanged = true;
	    		  }
    		  }
    		  
    		  // Keeping the management node properties of this cluster. They are used after save to detect
    		  // changed properties of the stored targets
    		  ClusterTargetProps tgtProps = new ClusterTargetProps(mgmtNodeHost, mgmtNodePort, mgmtNodeSvcUrl,mgmtNode);
              // This map is read in performPostSaveStep, so updateTargetsTree must run first on
              // the same instance; a cluster with no properties gets no entry and its stored
              // targets are never updated.
              clsMgmtNodeProps.put(clsTgtName, tgtProps);
              
              s_log.info("COH_DISC: ClusterTragetProperties - " + tgtProps);
    		      	       
              // Getting the agent URL of the already discovered cluster, or else of the management node host
              TargetManager tgtMgr = TargetManager.getInstance();
              String emdURL = null;
							try {
									s_log.info("COH_DISC: Checking if cluster" + clsTgtName + " in already discovered. If discovered, getting agent URL");
									TargetInstance existingClsInst = tgtMgr.getTargetInstance(clsTgtName,"oracle_coherence");
									emdURL = existingClsInst.getEmdUrl();
							} catch (TargetException e) {
								s_log.info("COH_DISC: Did not find cluster target" + clsTgtName
										+ " in repository. This will be treated as fresh discovery");
								// For a fresh discovery the cluster target does not exist yet
								s_log.info("COH_DISC: Exception code is " + e.getCode() + " and cause is " + e.getLocalizedMessage());
								// Only a missing cluster falls back to the agent of the management
								// node host; any other TargetException leaves emdURL null and the
								// default agent URL is used.
								if(e.getCode() == TargetException.NO_SUCH_TARGET)
								{
									try 
									{
										emdURL = tgtMgr.getTargetInstance(mgmtNodeHost,
												"host").getEmdUrl();
									} 
									catch (Exception ex)
									{
										s_log.info("COH_DISC: Did not find Host target" + mgmtNodeHost
												+ " in repository. This will be treated as fresh discovery");
										s_log.debug("Exception is ", ex);
									}									
								}
							}
      		  
              // Not able to retrive agent URL through above logic. Fallback to the default agent URL.
    		  if (emdURL != null && (emdURL.isEmpty() == false)) {
    			  lNode.setAgentConfigured(emdURL);
    		  } else {
    			  emdURL = pFTTM.getDefaultAgentURL();
					  lNode.setAgentConfigured(emdURL);
    		  }
    	  }

    	  // Iterate thru the member targets. If member target name contains the cluster name as prefix, its a member
    	  // of this cluster target
    	  for(MWTargetNodeDisc memTgt : cohMemTgts)
    	  {
    		// The trailing "/" keeps cluster "c1" from claiming members of "c10"; only names of
    		// the form "c1/..." match.
    		if(memTgt.getTargetName().startsWith(clsTgtName + FORWARD_SLASH)){
    			pFTTM.setParentChildNode(clsTgtName, lNode.getTargetType(), memTgt.getTargetName(), memTgt.getTargetType(), true,false);
    			
    			// If changes are done to managemendt node, update properties to all member targets of this cluster
    			if(manageNodeInfoChanged)
    			{
    				// A member with no properties object throws NullPointerException here.
    				TargetProperties memProps = memTgt.getTargetInstance().getProperties();
    				memProps.setValue(CohDiscoveryUtils.getMachineName(), mgmtNodeHost);
    				memProps.setValue(CohDiscoveryUtils.getPortTgtProp(), mgmtNodePort);
    				memProps.setValue(CohDiscoveryUtils.getServiceUrlTgtProp(), mgmtNodeSvcUrl);
    			}
    		}
    	  }
      }
  }

  
  /**
   * <b>Method: performPostSaveStep</b><br/>
   * <p>
   * Method to update Coherence cluster target properties and persist the changes in the MGMT tables.
   * @param pFTM Targets Tree Modifier object
   * @param pCon Connection handle
   * @exception Exception
   */
  public void performPostSaveStep(FMWTargetsTreeModifier pFTM, Connection pCon) throws Exception
  {
	  s_log.info("COH_DISC: Entered performPostSaveStep in CohContainerDiscoveryIntegration");
	  // Lists to maintain data about instances of coherence target and its members. Handling cache
	  // seperately to assign correct node ids to them
      List<MWTargetNodeDisc> clsInstList = new ArrayList<MWTargetNodeDisc>();
      clsInstList = pFTM.getMWTargetNodeDiscList(CohDiscoveryUtils.getClusterTgtType());
      List<MWTargetNodeDisc> nodeInstList = new ArrayList<MWTargetNodeDisc>();
      nodeInstList = pFTM.getMWTargetNodeDiscList(CohDiscoveryUtils.getNodeTgtType());
      
      List<ManageableEntity>entitiesToUpdate = new ArrayList<ManageableEntity>();
      EntityManager entMgr = EntityManager.instance();
      
      // Iterate through list of coherence clusters
      for(MWTargetNodeDisc clsInst: clsInstList)
      {
   	   String clsTargetName = clsInst.getTargetName();
   	   
   	   s_log.info("COH_DISC: performPostSaveStep- clusterTargetName: "+clsTargetName);
   	   
   	   // Updating target properties of coherence cluster
   	   TargetInstance clsTgtInst = clsInst.getTargetInstance();
   	   if(clsTgtInst != null)
       {
    	   TargetProperties clsTgtProps = clsTgtInst.getProperties();
    	   List<TargetProperty> clsTP = new ArrayList<TargetProperty>();
    	   // Returns only the management node values that differ from the stored ones, so an
    	   // unchanged cluster adds no entity and triggers no save.
    	   clsTP = getTargetPropertiesToUpdate(clsTgtProps, clsTargetName);
    	   ManageableEntity clsEntity = new ManageableEntity(CohDiscoveryUtils.getClusterTgtType(),clsTargetName);
    	   // Add entity object to modify properties only if target properties are changed
    	   if(clsTP != null && clsTP.size() > 0 && !clsTP.isEmpty())
    	   {
    		   // The array holds only the changed properties; unchanged values are not sent again.
    		   clsEntity.setProperties(clsTP.toArray(new TargetProperty[clsTP.size()]));
    		   entitiesToUpdate.add(clsEntity);
    	   }
       }
   	   
	   // Updating properties of coherence cache target and COH_DISC member target property
       List<MWTargetNodeDisc> instMemList = new ArrayList<MWTargetNodeDisc>();
       instMemList = clsInst.getChildNodes();// getting member targets 
       List<MWTargetNodeDisc> nodeList = new ArrayList<MWTargetNodeDisc>();
       List<MWTargetNodeDisc> cacheList = new ArrayList<MWTargetNodeDisc>();
       Map<String, String> nodeTgtToIdMapping = new HashMap<String, String>();
       
       // Filtering the node instances to get nodes specific to a cluster. Filteration based on Node target Name starting with prefix of cluster Name
       for(MWTargetNodeDisc nodeInst : nodeInstList)
       {
    	   // Same "cluster name plus /" prefix rule as in updateTargetsTree, so node rows belong
    	   // to exactly one cluster.
    	   if(nodeInst.getTargetName().startsWith(clsTargetName + FORWARD_SLASH))
    	   {
    		   nodeList.add(nodeInst);
    	   }
       }
       
       // iteration over member targets for updating properties
       for (MWTargetNodeDisc memInst : instMemList)
       {
           // Children come from the tree built in updateTargetsTree; a child without a target
           // instance throws NullPointerException here.
           TargetInstance memTgtInst = memInst.getTargetInstance();
           TargetProperties memTgtProps = memTgtInst.getProperties();
           List<TargetProperty> memTP = new ArrayList<TargetProperty>();
           memTP = getTargetPropertiesToUpdate(memTgtProps,clsTargetName);
           ManageableEntity memEntity = new ManageableEntity(memInst.getTargetType(),memInst.getTargetName());
           if(memTP != null && memTP.size() > 0 && !memTP.isEmpty())
     	   {
        	   memEntity.setProperties(memTP.toArray(new TargetProperty[memTP.size()]));
        	   entitiesToUpdate.add(memEntity);
     	   }
           // Both plain and partitioned caches are kept so they can be linked to nodes once the
           // node ids are known.
           if(memInst.getTargetType().equals(CohDiscoveryUtils.getCacheTgtType()) 
        		   || memInst.getTargetType().equals(COH_PARTITION_CACHE_TGT_TYPE))
           {
        	    // Adding cache targets separately to assign nodes later
        	    cacheList.add(memInst);
        	    
           }// Adding cache target list complete
           
       }
       // Update Table to maintain Node targets
       if(nodeList != null && nodeList.size() > 0)
       {
    	   // Returns a map from node id to node target name, used below to resolve cache node ids.
    	   nodeTgtToIdMapping = updateCustomNodeTable(clsTargetName, nodeList, pCon);	   
       }
       
       
	   // Updating cache assocition with nodes
	   if(nodeTgtToIdMapping != null && nodeTgtToIdMapping.size() > 0)
	   {
		   s_log.info("COH_DISC: performPostSaveStep- nodeTgtToIdMapping: "+nodeTgtToIdMapping);
		   // Creating deployed_on associaction beweeen nodes and cache targets
		   for (MWTargetNodeDisc cacheTgt : cacheList)
		   {
			   TargetInstance cacheInst = cacheTgt.getTargetInstance();
			   String cacheTgtName = cacheTgt.getTargetName();
			   String cacheTgtType = cacheTgt.getTargetType();
			   ManageableEntity cacheEntity = new ManageableEntity(cacheTgtType,cacheTgtName);
			   String cacheNodeIds = cacheInst.getProperty(CohDiscoveryUtils.getCacheNodeIdsTgtProp());
			   if(cacheNodeIds != null)
			   {
				   // The node ids are split on commas with no trimming, so "1, 2" looks up " 2"
				   // and finds nothing.
				   String[] cacheNodeIdsArr = cacheNodeIds.split(",");
				   ManageableEntity dest[] = new ManageableEntity[cacheNodeIdsArr.length];
				   for(int i=0; i<cacheNodeIdsArr.length;i++)
				   {
					   // An id with no matching node gives a null target name, and that entity is
					   // still passed to the association save.
					   String nodeTgtName = nodeTgtToIdMapping.get(cacheNodeIdsArr[i]);
					   dest[i] = new ManageableEntity(CohDiscoveryUtils.getNodeTgtType(), nodeTgtName);
				   }
				   // A failure on one cache is logged and the loop goes on with the next cache.
				   try
				   {
					   m_assocMgr.saveAssocInstances(pCon, CohDiscoveryUtils.getDeployedOnAssocType(), cacheEntity, dest, null);
				   }
				   catch(Exception e)
				   {
					   s_log.error("COH_DISC: Error occurred saving deployed on assoc. Error is" + e.getLocalizedMessage());
				   }
			   }			   
		   }
	   
	   }// Updating cache complete
      }
      
      // All changed properties of every cluster are saved in one call after the loop; a failure is
      // logged and not rethrown, so none of them are saved.
      try 
      {
    	  if(entitiesToUpdate.size() > 0)
    	  {
              ManageableEntity[] entityArray = new ManageableEntity[entitiesToUpdate.size()];
              entityArray = entitiesToUpdate.toArray(entityArray);
    		  entMgr.saveProperties(pCon,entityArray);
    	  }
	} catch (Exception e) {
		s_log.error("COH_DISC: Could not update coherence cluster management node end point. Error is "+e.getLocalizedMessage());
	} 
	  
  }
  
  /**
   * <b>Method: getTargetPropertiesToUpdate</b><br/>
   * <p>
   * Method to create list of objects of {@link oracle.sysman.emSDK.emd.dtd.TargetProperty} to get modified attributes to target
   * @param instTgtProps TargetProperties object for which properties to be modified
   * @param clsTargetName Cluster Target name for reading the property MAP to get latest values
   * @return List of TargetProperty objects of modified target properties.
   */
  private List<TargetProperty> getTargetPropertiesToUpdate(TargetProperties instTgtProps, String clsTargetName) {
	  
	  List<TargetProperty> instTP = new ArrayList<TargetProperty>();
	  
	  String storedMgmtNodeHost = null;
  	  String storedMgmtNodePort = null;
  	  String storedMgmtNodeSvcUrl = null;
  	  String storedMgmtNode = null;
  	  
  	  if(instTgtProps != null)
	   {
  		storedMgmtNodeHost = instTgtProps.getValue(CohDiscoveryUtils.getMachineName());
  		storedMgmtNodePort = instTgtProps.getValue(CohDiscoveryUtils.getPortTgtProp());
  		storedMgmtNodeSvcUrl = instTgtProps.getValue(CohDiscoveryUtils.getServiceUrlTgtProp());
  		storedMgmtNode = instTgtProps.getValue(CohDiscoveryUtils.getClsMgmtNodeTgt());
	   }
	  
  	 String mgmtNodeHost = null;
 	 String mgmtNodePort = null;
 	 String mgmtNodeSvcUrl = null;
 	 String mgmtNode = null;
  	  
  	  // Populating management node properties based on key passed (which is the cluster target name)
 	  ClusterTargetProps tgtProps = clsMgmtNodeProps.get(clsTargetName);
 	  if(tgtProps != null)
 	  {
 		  mgmtNodeHost = tgtProps.getMgmtTgtHost();
 		  mgmtNodePort = tgtProps.getMgmtTgtPort();
 		  mgmtNodeSvcUrl = tgtProps.getMgmtTgtSvcUrl();
 		  mgmtNode = tgtProps.getMgmtNode();
 		  s_log.info("COH_DISC: getTargetPropertiesToUpdate - ClusterTragetProperties : " + tgtProps);
 	  }
   	
   	// Populating target properties which shall be updated. Only if respective values are changed
    if(storedMgmtNodeHost!=null && mgmtNodeHost!= null && (!storedMgmtNodeHost.trim().equals(mgmtNodeHost.trim())))
    {
     instTP.add(new TargetProperty(CohDiscoveryUtils.getMachineName(), mgmtNodeHost, "INSTANCE"));
    }
    if(storedMgmtNodePort!=null && mgmtNodePort!= null && (!storedMgmtNodePort.trim().equals(mgmtNodePort.trim())))
    {
     instTP.add(new TargetProperty(CohDiscoveryUtils.getPortTgtProp(), mgmtNodePort,"INSTANCE"));
    }
    if(storedMgmtNodeSvcUrl != null && mgmtNodeSvcUrl!= null && (!storedMgmtNodeSvcUrl.trim().equals(mgmtNodeSvcUrl.trim())))
    {
     instTP.add(new TargetProperty(CohDiscoveryUtils.getServiceUrlTgtProp(), mgmtNodeSvcUrl,"INSTANCE"));
    }
    if(storedMgmtNode != null && mgmtNode != null && (!storedMgmtNode.trim().equals(mgmtNode.trim())))
    {
     instTP.add(new TargetProperty(CohDiscoveryUtils.getClsMgmtNodeTgt(), mgmtNode,"INSTANCE"));
    }
	  
   	s_log.info("COH_DISC: getTargetPropertiesToUpdate- TargetProperties: "+ mgmtNodeHost + " "+mgmtNodePort+ " "+mgmtNodeSvcUrl+ " "+ mgmtNode);
	return instTP;
}
  
  /**
	 * <b>Method: updateCustomNodeTable</b><br/>
	 * <p>
	 * Method for updating custom Tabl for Node targets that are part of the cluster
	 * @param clsName
	 *            Cluster Target Name
	 * @param nodeList
	 *            List of MWTargetNodeDisc(coherence object) containing node targets that are part of the cluster
	 * @param conn
	 *            Connection object
	 * @throws SQLException
	 * @return Map Containing Node ID to its Node Target Name. Needed for maintaning cache to node target associations
	 */
	
  private Map<String, String> updateCustomNodeTable(String clsName, List<MWTargetNodeDisc> nodeList, Connection conn) throws SQLException
  {		
	s_log.info("COH_DISC: In updateCustomNodeTable");

	String INSERT_NODE_MAPPING_SQL = "insert into EMAS_COH_NODE_MAPPING (CLUSTER_NAME,NODE_ID, MEMBER_NAME, MACHINE_NAME, TARGET_NAME) values (?, ?, ?, ?, ?)";
	String UPDATE_NODE_MAPPING_SQL = "update EMAS_COH_NODE_MAPPING set NODE_ID=? where TARGET_NAME=?";
	String NODE_MAPPING_ENTRIES_SQL = "select TARGET_NAME from EMAS_COH_NODE_MAPPING where TARGET_NAME like ?";

	boolean isAutoCommit = true;

	PreparedStatement insertPstmt = conn.prepareStatement(INSERT_NODE_MAPPING_SQL);
	// The flags keep executeBatch from running on a statement with no batched rows.
	boolean insertBatchExists = false;
	PreparedStatement updatePstmt = conn.prepareStatement(UPDATE_NODE_MAPPING_SQL);
	boolean updateBatchExists = false;
	Map<String, String> nodeTgtToIdMap = new HashMap<String, String>();
	List<String> nodesList = new ArrayList<String>();

	PreparedStatement nodeListPstmt = conn.prepareStatement(NODE_MAPPING_ENTRIES_SQL);;
	ResultSet rs = null;	
	
	// Logic for matching specific cluster node targets that are added in Table
	String PRE_FIX = "%";
	// A LIKE pattern matching every target under "clsName/". A "%" or "_" in the cluster name also
	// acts as a wildcard.
	String targetsToFetch = clsName + FORWARD_SLASH + PRE_FIX;
	
	try 
	{
		// Adding the names of all node targets associated with this cluster name to list 
		nodeListPstmt.setString(1, targetsToFetch);
		rs = nodeListPstmt.executeQuery();
		while (rs.next()) {
			String tgtName = rs.getString("TARGET_NAME");
			nodesList.add(tgtName);
		}
		
		isAutoCommit = conn.getAutoCommit();
		// Autocommit is switched off so that the inserts and updates commit together; the earlier
		// value is restored in finally.
		conn.setAutoCommit(false);
	
		// Iterating Node Targets. Either updating (if already inserted) and insert of not added
		for (int i = 0; i < nodeList.size(); i++) {
			MWTargetNodeDisc currentNode = nodeList.get(i);
			String targetName = currentNode.getTargetName();
			TargetInstance nodeInst = currentNode.getTargetInstance();
			
			// Getting node properties from the node target instance
			String nodeId = nodeInst.getProperty(CohDiscoveryUtils.getNodeIdTgtProp());
			String clsTgtName = nodeInst.getProperty(CohDiscoveryUtils.getClusterTgtNameTgtProp());
			String nodeMemName = nodeInst.getProperty(CohDiscoveryUtils.getNodeMemberNameTgtProp());
			String nodeMachineName = nodeInst.getProperty(CohDiscoveryUtils.getNodeMachineNameTgtProp());
			
			if(nodeId != null)
			{
				// Node ids are map keys, so a repeated id keeps only the last target name for it.
				// A node without an id is still written, but no cache can be linked to it.
				nodeTgtToIdMap.put(nodeId, targetName);
			}
			
			// Target is already inserted. Updating node instance with nodeId property
			// Seperate cases for insert and update add into batches. Then only execute batch
			if (nodesList.contains(targetName)) {
				if (nodeId != null) {
					updatePstmt.setString(1, nodeId);
				} else {
					updatePstmt.setNull(1, Types.VARCHAR);
				}
				updatePstmt.setString(2, targetName);
				updateBatchExists = true;
				updatePstmt.addBatch();
			} 
			// Target is not inserted yet
			else {

				if (clsTgtName != null) {
					insertPstmt.setString(1, clsTgtName);
				} else {
					insertPstmt.setNull(1, Types.VARCHAR);
				}

				if (nodeId != null) {
					insertPstmt.setString(2, nodeId);
				} else {
					insertPstmt.setNull(2, Types.VARCHAR);
				}

				if (nodeMemName != null) {
					insertPstmt.setString(3, nodeMemName);
				} else {
					insertPstmt.setNull(3, Types.VARCHAR);
				}

				if (nodeMachineName != null) {
					insertPstmt.setString(4, nodeMachineName);
				} else {
					insertPstmt.setNull(4, Types.VARCHAR);
				}

				insertPstmt.setString(5, targetName);
				insertBatchExists = true;
				insertPstmt.addBatch();
			}
		}
		
		// Executing insert and update batch
		if (insertBatchExists)
			insertPstmt.executeBatch();
		if (updateBatchExists)
			updatePstmt.executeBatch();
		// On a SQLException the uncommitted work is rolled back, so restoring autocommit below
		// commits none of it. The map is still returned, since it comes from the node targets and
		// not from the table.
		conn.commit();
	}
	catch(SQLException ex)
	{
		s_log.error("COH_DISC: Error updating node mapping table. Error is " + ex.getLocalizedMessage(), ex);
		try
		{
			if (!conn.getAutoCommit())
				conn.rollback();
		}
		catch(SQLException rbEx)
		{
			s_log.error("COH_DISC: Rollback of node mapping table changes failed. Error is " + rbEx.getLocalizedMessage(), rbEx);
		}
	}	
	
	finally
	{
		JDBCUtil.close(insertPstmt);
		JDBCUtil.close(updatePstmt);
		JDBCUtil.close(nodeListPstmt,rs);
		// Runs even if getAutoCommit threw, and then restores the default of true.
		conn.setAutoCommit(isAutoCommit);
	}
	return nodeTgtToIdMap;
}
  
  /**
	 * <b>Method: shallPerformPostSaveStep</b><br/>
	 * <p>
	 * Method for plugin to override default behavior and to return true if it intends to do some specific actions after the UAR and discovery entities
	 * are persisted in the management repository
	 * @return boolean true to allow plugin execution at server after save step
	 */
	
  public boolean shallPerformPostSaveStep()
  {
	  s_log.debug("COH_DISC: Entered shallPerformPostSaveStep in CohContainerDiscoveryIntegration");
	  return true;
  }

  
  /**
	 * <b>Method: getAgentPluginInfo</b><br/>
	 * <p>
	 * Method for providing the agent side discovery plugin information.
	 * @param pCon Connection object for agent
	 * @param pAgentName
	 * @return FMWDAgentPluginInfo with the add-on, plugin, class name and class path of the agent plugin
	 */
	public FMWDAgentPluginInfo getAgentPluginInfo(Connection pCon, String pAgentName)
	{
		FMWDAgentPluginInfo agtPluginInfo = null;
		s_log.info("COH_DISC: Entered getAgentPluginInfo in CohContainerDiscoveryIntegration");
		try 
		{
			// Any Throwable is logged and null is returned rather than partial plugin info.
			agtPluginInfo = new FMWDAgentPluginInfo();
	 		agtPluginInfo.setAddOnName(ADDON_NAME);
	 		agtPluginInfo.setPlugInName(PLUGIN_NAME);
	 		agtPluginInfo.setAgentPlugInClassName(COH_CONTAINER_DISC_CLASS);
	 		agtPluginInfo.setAgentPlugInClassPath(getCPForExeceutingPluginAtAgent(pCon, pAgentName));
	 		
	 		s_log.info("COH_DISC: Exiting getAgentPluginInfo in CohContainerDiscoveryIntegration");
		}
		catch(Throwable th)
		{
			s_log.error(th.getLocalizedMessage(), th);
		}
 		return agtPluginInfo;
 		
	}

	/**
	 * <b>Method: getDisabledTargetInfo</b><br/>
	 * <p>
	 * Method for setting target types that SHOULD be disabled while discovering targets.
	 * @param pFTM FMWDiscTargetsModifier object
	 * @param pCon Connection object
	 * @param pDiscoveredTargetTypes
	 * @return List of target types which should be disabled in case coherence discovery is not enabled
	 */
	public List<String> getDisabledTargetInfo(FMWDiscTargetsModifier pFTM, Connection pCon, List pDiscoveredTargetTypes) throws Exception
	{
		  List<TargetInstance> domainTgtList = pFTM.getTargetsListOfType("weblogic_domain");
		  boolean discovered = false;
	      if(domainTgtList != null && domainTgtList.size() > 0 && isSOAorOSBTarget(pDiscoveredTargetTypes)){
	    	  // Coherence types are disabled only when the domain has no coherence cluster yet.
	    	  // Only the first domain in the list is checked.
	    	  discovered = !checkCoherenceDiscovered(domainTgtList.get(0), pCon);
	    	  if(discovered)
	    	  {
	    		  List<String> tgtTypes = new ArrayList<String>();
	    	      tgtTypes.add(CohDiscoveryUtils.getClusterTgtType());
	    	      tgtTypes.add(CohDiscoveryUtils.getNodeTgtType());
	    	      tgtTypes.add(CohDiscoveryUtils.getCacheTgtType());
	    	      tgtTypes.add(COH_PARTITION_CACHE_TGT_TYPE);
	    	      return tgtTypes;
	    	  }
	      }
	      // Null, not an empty list, means nothing is disabled.
	      return null;
	}
	
	/**
	 * <b>Method: isSOAorOSBTarget</b><br/>
	 * <p>
	 * Helper method for checking if any of the SOA or OSB targets are discovered by the discovery probe
	 * @param pDiscoveredTargetTypes List containing discovered target types
	 * @return boolean true if any of the SOA or OSB is discovered by the probe otherwise false
	 */
	private boolean isSOAorOSBTarget(List pDiscoveredTargetTypes){
		
		if(pDiscoveredTargetTypes != null){
			for(int i = 0; i< pDiscoveredTargetTypes.size();i++){
				Object targetType = pDiscoveredTargetTypes.get(i);
				// Uses equals on the constant, so null or non-String entries are skipped without
				// an exception.
				if(CohDiscoveryUtils.getSOATgtType().equals(targetType)
						|| CohDiscoveryUtils.getOSBTgtType().equals(targetType))
				{
					return true;
				}
			}
		}
		return false;		
		
	}
	
  /**
   * Gets the class path of the coherence discovery jar in the plugin's archive directory.
   * 
   * @param pCon
   *            connection instance
   * @param pAgentName
   *            service target on which discovery/validate will be run. This could be agent too.
   * @return path of the coherence discovery jar, or null if no plugin home is found.
   * @throws Exception
   */
  private String getCPForExeceutingPluginAtAgent(Connection pCon, String pAgentName) throws Exception
  {
    String retu = null;
    // Null when no plugin home is found for the agent, and that null is passed on as the class
    // path.
    String lPluginHome = FMWDiscoveryBaseUtil.getPluginHomesLatest(FMWPlugin.getPluginId(), pAgentName, "Discovery", pCon);

    if (lPluginHome != null)
    {
      // The path is converted to "/" separators so the jar path below is built the same way on
      // every agent platform.
      lPluginHome = FMWDiscoveryBaseUtil.getLinuxStylePath(lPluginHome);
      String lCP = FORWARD_SLASH;
      s_log.log(Level.FINE, "Using linux style path sperator " + lCP);
      retu = lPluginHome + lCP + ARCHIVES_DIR + lCP + COH_DISC_JAR;
    }
    
    s_log.info("COH_DISC: FMWDiscoveryPluginAgent - " + retu);
    return retu;
  }
  
  
  /**
   * <b>Method: checkCoherenceDiscovered</b><br/>
   * <p>
   * Method for retrieving information if coherence discovery has run for the weblogic domain discovered 
   * 
   * @param targetInstance TargetInstance object containing domain target information
   * @param pCon connection instance
   * @return true if coherence target if associated with the domain target otherwise false
   */
  private boolean checkCoherenceDiscovered (TargetInstance targetInstance, Connection pCon)
  {
    boolean retu = false;
    if(pCon != null && targetInstance != null)
    {
      // The domain counts as discovered only when an 'app_composite_contains' association links it
      // to a coherence cluster target.
      final String IS_COHERENCE_DISCOVERED = "SELECT   srctgt.target_name, assoc.ASSOC_TYPE, desttgt.TARGET_NAME FROM   mgmt_targets srctgt, GC_ASSOC_INSTANCES assoc, mgmt_targets desttgt WHERE   srctgt.target_type = ?   and srctgt.TARGET_NAME = ?   and srctgt.target_guid = assoc.SOURCE_ME_GUID   and assoc.ASSOC_TYPE = 'app_composite_contains'   and assoc.DEST_ME_GUID = desttgt.target_guid   and desttgt.target_type = ?";
  
      PreparedStatement lStmt = null;
      ResultSet lRS = null;
      try
      {
        lStmt = pCon.prepareStatement(IS_COHERENCE_DISCOVERED);
        lStmt.setString (1, "weblogic_domain");
        lStmt.setString (2, targetInstance.getName());
        lStmt.setString (3, CohDiscoveryUtils.getClusterTgtType());
        
        lRS =  lStmt.executeQuery();
        // a non-empty resultset means coherence targets are already discovered for this domain.
        if (lRS.next())
        {
          retu = true; 
        }
      } 
      catch (Exception ex)
      {
        // Query failures are logged at debug level and read as "not discovered", which re-enables
        // coherence types in getDisabledTargetInfo.
        s_log.debug("Weblogic Domain & coherence targets finding issue in repo : ", ex);
      }
      finally
      {
        JDBCUtil.close(lStmt, lRS);
      }
    s_log.info("COH_DISC: checkCoherenceDiscovered - " + retu);
    return retu;
	}
	// Reached only when the connection or the domain instance is null.
	return retu;
  }

  /**
   * <b>Class: ClusterTargetProps</b><br/>
   * <p>
   * Class for containing coherence cluster management node information 
   */
  private class ClusterTargetProps 
  {
	  /**
	   * Values are fixed when the object is built in updateTargetsTree and only read afterwards.
	   */
	  private String mgmtTgtHost = null;
	  private String mgmtTgtPort = null;
	  private String mgmtTgtSvcUrl = null;
	  private String mgmtNode = null;
	  
	public void setMgmtNode(String mgmtNode) {
		this.mgmtNode = mgmtNode;
	}

	public String getMgmtNode() {
		return mgmtNode;
	}

	public ClusterTargetProps(String tgtHost, String tgtPort, String tgtSvcUrl, String mgmtNode){
		 mgmtTgtHost = tgtHost;
		 mgmtTgtPort = tgtPort;
		 mgmtTgtSvcUrl = tgtSvcUrl;
		 this.mgmtNode = mgmtNode;
	  }

	public String getMgmtTgtHost() {
		return mgmtTgtHost;
	}

	public String getMgmtTgtPort() {
		return mgmtTgtPort;
	}

	public String getMgmtTgtSvcUrl() {
		return mgmtTgtSvcUrl;
	}
	
	@Override
	public String toString() {
		return "COH_DISC: ClusterTargetProps - " + mgmtTgtHost + ", " + mgmtTgtPort + ", " + mgmtTgtSvcUrl +", " + mgmtNode;
	}
  }
  
  
  /**
	 * <b>Method getManagementServerProperties</b><br/>
	 * <p>
	 * Return {@link TargetProperties} that meant for the managment server whose name is provided.
	 * @param servers of type {@link MWTargetNodeDisc}
	 * @param managementNode of type {@link String}
	 * @return {@link TargetProperties}
	 */
   private TargetProperties getManagementServerProperties(List<MWTargetNodeDisc> servers, String managementNode) {
	   
	   // Splits on "/" and reads tokens 1, 2 and 4, so the name must start with "/" and have at
	   // least five slash-separated parts; a shorter name throws ArrayIndexOutOfBoundsException,
	   // and a null name throws NullPointerException. For "/a/b/c/d" the result is "/a/b/d",
	   // dropping the fourth part.
	   String [] tokens = managementNode.split(FORWARD_SLASH);
	   StringBuilder managementNodeName  =  new StringBuilder(FORWARD_SLASH);
	   managementNodeName.append(tokens[1]);
	   managementNodeName.append(FORWARD_SLASH);
	   managementNodeName.append(tokens[2]);
	   managementNodeName.append(FORWARD_SLASH);
	   managementNodeName.append(tokens[4]);
	   s_log.info("COH_DISC: Management server name" + managementNodeName);

	      for (MWTargetNodeDisc server : servers)
	      {
	         TargetInstance targetInstance = server.getTargetInstance();
	         String serverName = targetInstance.getName();
	         String manageNodeServerName  = managementNodeName.toString();
	         // The rebuilt name must equal the server target name exactly; when nothing matches,
	         // null is returned and the caller skips the service URL check.
	         if (serverName.equals(manageNodeServerName))
	         {
	            return targetInstance.getProperties();
	         }
	      }
	   return null;
	}
}
