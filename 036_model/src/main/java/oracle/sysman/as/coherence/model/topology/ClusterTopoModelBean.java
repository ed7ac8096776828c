package oracle.sysman.as.coherence.model.topology;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.as.coherence.model.intg.DBUtils;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.core.topology.model.adfintg.FolderNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.Link;
import oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl;
import oracle.sysman.emSDK.core.topology.model.adfintg.Node;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetActionTooltip;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.Text;
import oracle.sysman.emSDK.core.topology.model.adfintg.TooltipLabelValue;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactoryImpl;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ClusterTopoModelBean extends ModelImpl
{
  public static final String BEAN_NAME = "emas_coherence_topoModelBean"; //$NON-NLS-1$

  /**
   * Target name
   */
  private String targetName = null;

  /**
   * Target Type
   */
  private String targetType = null;

  /**
   * UIFactory class instance.
   */
  private UIFactory uiFactory = null;

  /**
   * DBUtils class instance.
   */
  private DBUtils dataModel = null;

  /**
   * TopoUtil class instance.
   */
  private TopoUtil topoUtil = null;

  /**
  * HashMap of Nodes 
  */
  private HashMap<String, TargetNode> nodesMap;
  
  /**
   * HashMap of Caches 
  */
  private HashMap<String, TargetNode> cachesMap;
  
  /**
   * HashMap of Partitioned Caches 
   */
  private HashMap<String, TargetNode> partCachesMap;
  
  /**
   * Cluster Node 
   */
  private TargetNode clusterNode;
  
  /**
   * HashMap of Host Groups (FolderNodes) 
   */
  private HashMap<String, Node> hostGroupNodes;
  
  /**
   * HashMap of Service Groups (FolderNodes)
   */
  private HashMap<String, Node> serviceGroupNodes;
  
  /**
   * HashMap of Partitioned Service Groups (FolderNodes)
   */
  private HashMap<String, Node> partSvcGroupNodes;
  
  /**
   * List of Highlighted Nodes 
   */
  private List<Node> hilitedNodes;
  
  /**
   * List of Highlighted Links 
   */
  private List<Link> hilitedLinks;
  
  /**
   * List of Unhighlighted Links to Switch Layout 
   */
  private List<Link> unHilitedlinks;
  
  /**
   * List of Hosts to Services connecting Link 
   */
  private List<Link> hostSvcLinks;
  
  /**
   * List of Hosts to Partitioned Services connecting Link
   */
  private List<Link> hostPartSvcLinks;
  
  
  /**
   * Host Text 
   */
  private Text hostTierStyle = null;
  
  /**
   * Service Text 
   */
  private Text svcTierStyle = null;
  
  /**
   * Partitioned Service Text 
   */
  private Text partSvcTierStyle = null;
  
  /**
   * true if the cluster is managed  
   */
  private boolean isMgCluster = false;

  /**
   * LoggerWrapper class instance.
   */
  private static final LoggerWrapper m_log = new LoggerWrapper(ClusterTopoModelBean.class);

  /**
   * Constructor of ClusterTopoModelBean.
   */

  public ClusterTopoModelBean()  
  {
    super();
    uiFactory = UIFactoryImpl.getUIFactory(this);
    dataModel = new DBUtils();
    topoUtil = new TopoUtil(uiFactory, dataModel);
  }

  /**
   * Reads the target from the view scope and builds the cluster topology graph.
   */
  @Override
  public void initializeData()
  {
    super.initializeData();
    
    TopoParamVO paramVO = (TopoParamVO)AdfUtil.resolveVariable("viewScope.as_coherence_topo_paramVO");
    this.targetName = paramVO.getTargetName();
    this.targetType = paramVO.getTargetType();
    
    m_log.info("===== START Coherence Cluster topology ====="); //$NON-NLS-1$
    initializeObjects();
    try
    {
      getTopologyGraphObject(this.targetName, this.targetType);
    }
    catch (Exception e)
    {
      m_log.error ("Error when getting the Cluster Topology Graph object", e); //$NON-NLS-1$
    }
    m_log.info("===== END Coherence Cluster topology ====="); //$NON-NLS-1$

  }
  
  private void initializeObjects()
  {
    this.nodesMap = new HashMap<String, TargetNode>();
    this.cachesMap = new HashMap<String, TargetNode>();
    this.partCachesMap = new HashMap<String, TargetNode>();
    this.clusterNode = null;
    this.hostGroupNodes = new HashMap<String, Node>();
    this.serviceGroupNodes = new HashMap<String, Node>();
    this.partSvcGroupNodes = new HashMap<String, Node>();
    
    this.hilitedNodes = new ArrayList<Node>();
    this.hilitedLinks = new ArrayList<Link>();
    this.unHilitedlinks = new ArrayList<Link>();
    this.hostSvcLinks = new ArrayList<Link>();
    this.hostPartSvcLinks = new ArrayList<Link>();
    this.isMgCluster = false;
  }

  private void getTopologyGraphObject(String targetName, String targetType)
  {
    
    // Build the graph only once; later calls reuse the existing objects.
    if ( clusterNode == null)
    {
      // When the topology is launched the very first time, set the hierarchical layout to be default.
      initHierarchicalLayout(true, 2);
      // The managed flag decides whether the partitioned tier (tier 4) and its data are loaded.
      // partCacheMap and partCacheToolTipMap stay null for an unmanaged cluster, so every later
      // use of them must also be guarded by isMgCluster.
      this.isMgCluster =CoherenceUtil.isManagedCluster(targetName, targetType);

      /* Fetch All Nodes for a given Cluster from the MGMT Repo */
      HashMap<String, List<String>> nodeMap = dataModel.getNodesPerHost(targetName, targetType);
      /* Fetch All Caches for a given Cluster from the MGMT Repo */
      HashMap<String, List<String>> cacheMap = dataModel.getCachesPerSevice(targetName, targetType);
      /* Fetch All Partitioned Caches for a given Cluster from the MGMT Repo */
      HashMap<String, List<String>> partCacheMap = null;
      if ( this.isMgCluster)
      {
        partCacheMap = dataModel.getPartitionCachesPerSevice(targetName, targetType);
      }
      
      /* Fetch All monitored hosts for a Cluster */
      Set<String> monitoredHosts = dataModel.getMonitoredHostsOfCluster(targetName);
      /* Fetch Nodes Action Tool Tip for a given Cluster */
      Map<String, List<TooltipLabelValue>> nodeToolTipMap = topoUtil.getTargetActionToolTip(targetName, targetType, "oracle_coherence_node", "app_composite_contains");
      /* Fetch Caches Action Tool Tip for a given Cluster */
      Map<String, List<TooltipLabelValue>> cacheToolTipMap = topoUtil.getTargetActionToolTip(targetName, targetType, "oracle_coherence_cache", "application_contains");
      Map<String, List<TooltipLabelValue>> partCacheToolTipMap = null;
      if (this.isMgCluster)
      {
        /* Fetch Partitioned Caches Action Tool Tip for a given Cluster */
        partCacheToolTipMap = topoUtil.getTargetActionToolTip(targetName, targetType, "oracle_coherence_cache_partition", "app_composite_contains");
      }
      /* Fetch Tool Tip for a Cluster */
      List<TooltipLabelValue> clusterToolTipList = topoUtil.getTargetActionToolTip(targetName, targetType);
      
      /* Create Cluster Tier Style */
      Text textTierStyle = this.uiFactory.createText(CoherenceUtil.getResourceString("CLUSTER")); //$NON-NLS-1$
      // Tiers are numbered 1 = cluster, 2 = hosts, 3 = services, 4 = partitioned services.
      // hiliteAssociatedTargets swaps tiers 2 and 3 and reassigns these styles, so the numbers
      // here must match the setTier calls on the nodes.
      setTierStyle(1, new Color(255, 255, 204), textTierStyle, null);

      /* Create Host Tier Style */
      hostTierStyle = this.uiFactory.createText(CoherenceUtil.getResourceString("HOSTS")); //$NON-NLS-1$
      setTierStyle(2, new Color(255, 255, 204), hostTierStyle, null);
      
      /* Create Service Tier Style */
      svcTierStyle = this.uiFactory.createText(CoherenceUtil.getResourceString("SERVICES")); //$NON-NLS-1$
      setTierStyle(3, new Color(255, 255, 204), this.svcTierStyle, null);

      if (this.isMgCluster)
      {
        /* Create Partitioned Service Tier Style */
        partSvcTierStyle = this.uiFactory.createText(CoherenceUtil.getResourceString("PART_SERVICES")); //$NON-NLS-1$
        setTierStyle(4, new Color(255, 255, 204), this.partSvcTierStyle, null);
      }      
      /* Create Cluster Node */
      String[] properties = { "MachineName" };
      HashMap<String, String> tgtProps = dataModel.getTargetProperty(targetName, properties);
      // getTargetProperty is asked only for MachineName, so its value becomes the third
      // createTargetNode argument; the same position holds the host name for node targets.
      clusterNode= this.uiFactory.createTargetNode(targetName, "oracle_coherence", tgtProps.get("MachineName"));
      TargetActionTooltip clusterToolTip = clusterNode.getActionTooltip();
      clusterToolTip.setCustomLabelValues( clusterToolTipList );
      clusterNode.setActionTooltip(clusterToolTip);
      clusterNode.setTier(1);
      
      Node hostNode = null;
      /* Create Host Nodes */
      for (Iterator<String> hostIter = nodeMap.keySet().iterator(); hostIter.hasNext();)
      {
        String hostName = hostIter.next();
        // Only hosts the repository reports as monitored get a real host target node; any other
        // host name is shown as a plain folder, so links and maps hold both kinds under the common
        // Node type.
        if (monitoredHosts.contains(hostName))
        {
          // Host IS monitored hence create the Host TargetNode.
          hostNode = this.uiFactory.createTargetNode(hostName, "host", hostName);
        }
        else
        {
          // Host NOT monitored hence create the Host Folder
          Text textVal = this.uiFactory.createText(hostName);
          hostNode = this.uiFactory.createFolderNode(textVal);
        }
        
        // Create Link between Cluster and Host nodes
        Link link = this.uiFactory.createLink(clusterNode, hostNode);
        // The cluster-to-host links are kept in unHilitedlinks so that hiliteAssociatedTargets can
        // remove them when it switches to the service-first layout.
        this.unHilitedlinks.add(link);
        // hostGroupNodes is keyed by host name and is the only way later steps find a host node; a
        // host name repeated in nodeMap would replace the earlier node in this map.
        this.hostGroupNodes.put(hostName, hostNode);
        hostNode.setTier(2);
        
        // nodeMap must hold a non-null list for each of its own keys; an empty list leaves the
        // host without child nodes.
        List<String> nodeList = nodeMap.get( hostName );
        /* Add Nodes as Children under the Host */
        for (String node : nodeList)
        {
          TargetNode nodeNode = this.uiFactory.createTargetNode(node, "oracle_coherence_node", hostName, hostNode); 
          TargetActionTooltip nodeToolTip = nodeNode.getActionTooltip();
          List<TooltipLabelValue> toolTipList = null;
          // A node with no tooltip entry gets an empty list, so setCustomLabelValues never
          // receives null.
          if (nodeToolTipMap.containsKey(node))
          {
            toolTipList= nodeToolTipMap.get(node);
          }
          else
          {
            toolTipList= new ArrayList<TooltipLabelValue>();
          }
          nodeToolTip.setCustomLabelValues( toolTipList);
          nodeNode.setActionTooltip(nodeToolTip);
          nodesMap.put(node, nodeNode );
        }
      }
    
      FolderNode svcNode = null;
      /* Create Service Folder Nodes */
      for (Iterator<String> svcIter = cacheMap.keySet().iterator(); svcIter.hasNext();)
      {
        String svcName = svcIter.next();  
        Text textVal = this.uiFactory.createText(svcName);
        svcNode = this.uiFactory.createFolderNode(textVal); 
        this.serviceGroupNodes.put(svcName, svcNode);
        svcNode.setTier(3);
        /* Add Caches under the Service */
        List<String> cacheList = cacheMap.get(svcName);
        for (String cache : cacheList)
        {
          TargetNode cacheNode = this.uiFactory.createTargetNode(cache, "oracle_coherence_cache", "cache", svcNode); //$NON-NLS-1$
          TargetActionTooltip cacheToolTip = cacheNode.getActionTooltip();
          List<TooltipLabelValue> toolTipList = null;
          if (cacheToolTipMap.containsKey(cache))
          {
            toolTipList= cacheToolTipMap.get(cache);
          }
          else
          {
            toolTipList= new ArrayList<TooltipLabelValue>();
          }
          cacheToolTip.setCustomLabelValues( toolTipList );
          cacheNode.setActionTooltip(cacheToolTip);
          this.cachesMap.put(cache, cacheNode);
        }
      }      
      
      if (this.isMgCluster)
      {
        /* Create Partitioned Service Folder Nodes */
        svcNode = null;
        // Only reached for a managed cluster, where partCacheMap was filled above.
        for (Iterator<String> partSvcIter = partCacheMap.keySet().iterator(); partSvcIter.hasNext();)
        {
          String svcName = partSvcIter.next();  
          Text textVal = this.uiFactory.createText(svcName);
          svcNode = this.uiFactory.createFolderNode(textVal);
          this.partSvcGroupNodes.put(svcName, svcNode);
          svcNode.setTier(4);
          /* Add Partitioned Caches under the Service */
          List<String> partCacheList = partCacheMap.get(svcName);
          for (String partCache : partCacheList)
          {
            TargetNode partCacheNode = this.uiFactory.createTargetNode(partCache, "oracle_coherence_cache_partition", "partitioned_cache", svcNode); //$NON-NLS-1$
            TargetActionTooltip partCacheToolTip = partCacheNode.getActionTooltip();
            List<TooltipLabelValue> toolTipList = null;
            // partCacheToolTipMap is non-null here for the same reason as partCacheMap: both are
            // loaded only when isMgCluster is true.
            if (partCacheToolTipMap.containsKey(partCache))
            {
              toolTipList= partCacheToolTipMap.get(partCache);
            }
            else
            {
              toolTipList= new ArrayList<TooltipLabelValue>();
            }
            partCacheToolTip.setCustomLabelValues( toolTipList);
            partCacheNode.setActionTooltip(partCacheToolTip);
            this.partCachesMap.put(partCache, partCacheNode);
          }
        }
      }

      /* Get All the Services Listening of each Host in a Cluster */
      Map<String, List<String>> hostsServicesMap = dataModel.getHostsAndRelatedServices("host", targetName, false);
      // Each host node must have an entry in hostsServicesMap; a host with no entry yields a null
      // list and a NullPointerException in the inner loop. Service names with no service folder
      // are skipped.
      for (String hostName : this.hostGroupNodes.keySet())
      {
        List<String> servicesList = hostsServicesMap.get(hostName);
        Node node = this.hostGroupNodes.get(hostName);
        for (String service: servicesList)
        {
          if (this.serviceGroupNodes.containsKey(service))
          {
            Node snode = this.serviceGroupNodes.get(service);
            Link toSvcLink = this.uiFactory.createLink(node, snode);
            toSvcLink.setArrowStyle(1);
            this.hostSvcLinks.add(toSvcLink);
          }
        }
      }
      
      if (this.isMgCluster)
      {
        /* Get All the Partitioned Services Listening of each Host in a Cluster */
        Map<String, List<String>> hostsPartServicesMap = dataModel.getHostsAndRelatedServices("host", targetName, true);
        for (String hostName : this.hostGroupNodes.keySet())
        {
          List<String> partSvcsList = hostsPartServicesMap.get(hostName);
          Node node = hostGroupNodes.get(hostName);
          for (String service: partSvcsList)
          {
            if (this.partSvcGroupNodes.containsKey(service))
            {
              Node snode = this.partSvcGroupNodes.get(service);
              Link toSvcLink = uiFactory.createLink(node, snode);
              toSvcLink.setArrowStyle(1);
              this.hostPartSvcLinks.add(toSvcLink);
            }
          }
        }
      }
    }
  }
  
  public void highlightAssociatedTargets (TargetNode curHiliteNode)
  {
    // The target is re-read from the view scope on every call, so this method works on whatever
    // target the current view holds rather than the fields set earlier.
    TopoParamVO paramVO = (TopoParamVO)AdfUtil.resolveVariable("viewScope.as_coherence_topo_paramVO");
    this.targetName = paramVO.getTargetName();
    this.targetType = paramVO.getTargetType();
    /* Build the graph if it has not been built yet */
    getTopologyGraphObject(targetName, targetType);
    
    /* Clear out nodes hilighted previously */
    if (!this.hilitedNodes.isEmpty())
    {
      for (Node node : this.hilitedNodes)
      {
          node.setHilite(false);
      }
      this.hilitedNodes.clear();
    }
    
    /* Clear out links to associated nodes */
    if (!this.hilitedLinks.isEmpty())
    {
      for (Link link : this.hilitedLinks)
      {
        uiFactory.removeNodeLink(link);
      }
      this.hilitedLinks.clear();
    }
    
    /* Clear out Hosts->Services links */
    if (!this.hostSvcLinks.isEmpty())
    {
      for (Link link : this.hostSvcLinks)
      {
        uiFactory.removeNodeLink(link);
      }
      this.hostSvcLinks.clear();
    }
    
    /* Clear out Hosts->PartServices links */
    if (!this.hostPartSvcLinks.isEmpty())
    {
      for (Link link : this.hostPartSvcLinks)
      {
        uiFactory.removeNodeLink(link);
      }
      this.hostPartSvcLinks.clear();
    }
      
    // The clicked node is recorded first so that the next call clears it along with its partners.
    curHiliteNode.setHilite(true);
    this.hilitedNodes.add(curHiliteNode);
    
    /* Get all the associated Targets */
    List<String> associatedTargets = dataModel.getAssociatedTargets (curHiliteNode.getTargetName(), curHiliteNode.getTargetType());
    for (String target : associatedTargets)
    {
      TargetNode node = null;
      if (curHiliteNode.getTargetType().equals("oracle_coherence_cache") || 
          curHiliteNode.getTargetType().equals("oracle_coherence_cache_partition"))
      {
        node = this.nodesMap.get(target);
      }
      else if (curHiliteNode.getTargetType().equals("oracle_coherence_node"))
      {
          if (this.cachesMap.containsKey(target))
          {
            node = this.cachesMap.get(target);
          }
          else if (this.partCachesMap.containsKey(target))
          {
            node = this.partCachesMap.get(target);
          }
      }    
      // node stays null when the name is in none of the lookup maps or the clicked node has any
      // other target type; such targets are skipped.
      if (node == null)
      {
        continue;
      }
      node.setHilite(true);
      Link link = this.uiFactory.createLink(curHiliteNode, node);
      link.setArrowStyle(1);
      link.setHilite(true);
      
      this.hilitedNodes.add(node);
      this.hilitedLinks.add(link);
    }
  }
  
  
  public void hiliteAssociatedTargets (String association)
  {
    TopoParamVO paramVO = (TopoParamVO)AdfUtil.resolveVariable("viewScope.as_coherence_topo_paramVO");
    this.targetName = paramVO.getTargetName();
    this.targetType = paramVO.getTargetType();

    // Both layout paths need the host and service maps filled, so the graph is built here if it is
    // still empty.
    getTopologyGraphObject(targetName, targetType);

    // The cluster's current outgoing links are dropped because the two layouts hang different
    // tiers under the cluster node. Host-to-partitioned-service links are not removed here.
    if (!this.unHilitedlinks.isEmpty())
    {
      for (Link link : this.unHilitedlinks)
      {
        uiFactory.removeNodeLink(link);
      }
      this.unHilitedlinks.clear();
    }
    
    if (!this.hostSvcLinks.isEmpty())
    {
      for (Link link : this.hostSvcLinks)
      {
        uiFactory.removeNodeLink(link);
      }
      this.hostSvcLinks.clear();
    }
    
    clusterNode.setTier(1);
    
    // Host-first layout: cluster -> hosts (tier 2) -> services (tier 3). "oracle_coherence"
    // selects the same layout as "app_composite_contains".
    if (association.equals("app_composite_contains") || association.equals("oracle_coherence"))
    {
      for (Node fnode : this.hostGroupNodes.values())
      {
        Link toHostLink = this.uiFactory.createLink(clusterNode, fnode);
        this.unHilitedlinks.add(toHostLink);
        fnode.setTier(2);
      }
      for (Node snode : this.serviceGroupNodes.values())
      {
        snode.setTier(3);
      }
      setTierStyle(2, new Color(255, 255, 204), hostTierStyle, null);
      setTierStyle(3, new Color(255, 255, 204), svcTierStyle, null);
      if (this.isMgCluster)
      {
        setTierStyle(4, new Color(255, 255, 204), this.partSvcTierStyle, null);
      }
      /* Get all the services for each host and create Links to Services */
      Map<String, List<String>> hostsServicesMap = dataModel.getHostsAndRelatedServices("host", targetName, false);
      for (String hostName : hostsServicesMap.keySet())
      {
        // This loop walks the repository's host keys rather than hostGroupNodes, so a host with no
        // node gives null; the null check below skips such entries.
        Node node = this.hostGroupNodes.get(hostName);
        List<String> servicesList = hostsServicesMap.get(hostName);
        for (String service: servicesList)
        {
          if (this.serviceGroupNodes.containsKey(service))
          {
            Node snode = this.serviceGroupNodes.get(service);
            if ((snode != null) && (node != null))
            {
              Link toSvcLink = uiFactory.createLink(node, snode);
              toSvcLink.setArrowStyle(1);
              this.hostSvcLinks.add(toSvcLink);
            }
          }
        }
      }

    }
    else if (association.equals("application_contains"))
    {
      for (Node snode : this.serviceGroupNodes.values())
      {
        Link toSvcLink = uiFactory.createLink(clusterNode, snode);
        this.unHilitedlinks.add(toSvcLink);
        snode.setTier(2);
      }
      for (Node fnode : this.hostGroupNodes.values())
      {
        fnode.setTier(3);
      }

      // The host and service tier styles trade tier numbers to match the swapped setTier calls
      // above.
      setTierStyle(3, new Color(255, 255, 204), hostTierStyle, null);
      setTierStyle(2, new Color(255, 255, 204), this.svcTierStyle, null);
      if (this.isMgCluster)
      {
        setTierStyle(4, new Color(255, 255, 204), this.partSvcTierStyle, null);
      }

      /* Get all the hosts for each service and create Links to Hosts */
      Map<String, List<String>> hostsServicesMap = dataModel.getHostsAndRelatedServices("Service", targetName, false);
      for (String service : hostsServicesMap.keySet())
      {
        Node svcNode = serviceGroupNodes.get(service);
        List<String> hostsList = hostsServicesMap.get(service);
        for (String hostName : hostsList)
        {
           if (this.hostGroupNodes.containsKey(hostName))
           {
             Node hostNode = this.hostGroupNodes.get(hostName);
             if ((svcNode != null) && (hostNode != null))
             {
               Link svcToHostLink = uiFactory.createLink(svcNode, hostNode);
               svcToHostLink.setArrowStyle(1);
               this.hostSvcLinks.add(svcToHostLink);
             }
           }
        }
      }
    }
  }

  /**
   * @param targetName
   */
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  /**
   * @return string
   */
  public String getTargetName()
  {
    return targetName;
  }

  /**
   * @param targetType
   */
  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  /**
   * @return string
   */
  public String getTargetType()
  {
    return targetType;
  }

  /**
   * @param nodesMap
   */
  public void setNodesMap(HashMap<String, TargetNode> nodesMap)
  {
    this.nodesMap = nodesMap;
  }
  
  /**
   * @return the map of nodes 
   */
  public HashMap<String, TargetNode> getNodesMap()
  {
    return this.nodesMap;
  }
  
  /**
   * @param cachesMap
   */
  public void setCachesMap(HashMap<String, TargetNode> cachesMap)
  {
    this.cachesMap = cachesMap;
  }
  
  /**
   * @return the map of caches 
   */
  public HashMap<String, TargetNode> getCachesMap()
  {
    return this.cachesMap;
  }
  
}
