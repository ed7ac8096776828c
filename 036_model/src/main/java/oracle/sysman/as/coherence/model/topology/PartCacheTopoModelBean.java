/*
 * Builds a topology graph centred on one partitioned-cache target: its cluster, the service it
 * belongs to, and the Coherence nodes that hold it, grouped by host. initializeData reads the
 * target name and type from the view-scope parameter object. getPartCacheTopoGraphObject then
 * queries DBUtils and draws the graph with the UIFactory bound to this model. Tier 1 is the
 * cluster, tier 2 the service folder for the cache, and tier 3 one entry per host with that host's
 * node targets. TopoUtil supplies tooltip metrics for the cache and for each node.
 */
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

public class PartCacheTopoModelBean extends ModelImpl
{
  public static final String BEAN_NAME = "emas_coherence_partCacheTopoModelBean";

  /**
   * These identify the partitioned cache being drawn. initializeData overwrites both from the
   * view-scope parameters, and all DBUtils and TopoUtil queries are keyed by them.
   */
  private String targetName = null;
  private String targetType = null;
  private UIFactory uiFactory = null;
  private DBUtils dataModel = null;
  private TopoUtil topoUtil = null;
  private final static LoggerWrapper m_log = new LoggerWrapper(
    PartCacheTopoModelBean.class);

  public PartCacheTopoModelBean()
  {
    // The factory and DBUtils must be created before TopoUtil, which keeps both for its text
    // creation and metric queries.
    uiFactory = UIFactoryImpl.getUIFactory(this);
    dataModel = new DBUtils();
    topoUtil = new TopoUtil(uiFactory, dataModel);
  }

  /*
   * ADF Generic Graph utilities. (non-Javadoc)
   * @see oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl#initializeData()
   */
  public void initializeData()
  {
    super.initializeData();

    /*
     * Get the current target name and type. This is important for rest of the
     * activities in building topology.
     */
    TopoParamVO paramVO = (TopoParamVO) AdfUtil
      .resolveVariable("viewScope.as_coherence_topo_paramVO");

    // The lookup and cast above sit outside the try block, so a missing or wrongly typed
    // view-scope entry throws to the caller rather than being logged.
    targetName = paramVO.getTargetName();
    targetType = paramVO.getTargetType();

    m_log.info("===== START Coherence Partition Cache topology =====");

    // Exceptions while building are logged and swallowed, leaving whatever part of the graph was
    // already created.
    try
    {
      // Process the Coherence Partition Cache Topology.
      getPartCacheTopoGraphObject();
    }
    catch (Exception e)
    {
      m_log.error("Error when getting the Coherence Partition Cache Topology "
                  + "Graph object", e);
    }

    m_log.info("===== END Coherence Partition Cache topology =====");
  }

  /**
   * Considers Partition Cache target and builds the topology graph object
   */
  private void getPartCacheTopoGraphObject()
  {
    // ---------------------
    // Set layout for using hierarchial layout algorithm
    // ---------------------
    initHierarchicalLayout(true, 2);

    // ---------------------
    // Set Tier Styles
    // ---------------------
    Text textTierStyle = uiFactory
      .createText(CoherenceUtil.getResourceString("CLUSTER"));
    // Here services are tier 2 and hosts tier 3, matching the setTier calls on svcNode and
    // hostNode below; all tiers share one background colour.
    setTierStyle(1, new Color(255, 255, 204), textTierStyle, null);

    textTierStyle = uiFactory.createText(CoherenceUtil
      .getResourceString("PART_SERVICES"));
    setTierStyle(2, new Color(255, 255, 204), textTierStyle, null);

    textTierStyle = uiFactory.createText(CoherenceUtil
      .getResourceString("HOSTS"));
    setTierStyle(3, new Color(255, 255, 204), textTierStyle, null);

    String[] properties = { "ClusterName",
        "ServiceName", "MachineName" };
    // ServiceName labels the folder the cache is created with, and ClusterName also selects which
    // hosts count as monitored.
    HashMap<String, String> tgtProps = dataModel.getTargetProperty(targetName,
      properties);

    Set<String> monitoredHosts = dataModel.getMonitoredHostsOfCluster(tgtProps
      .get("ClusterName"));

    TargetNode clusterNode = null;
    clusterNode = uiFactory.createTargetNode(
      tgtProps.get("ClusterName"),
      "oracle_coherence",
      tgtProps.get("MachineName"));
    clusterNode.setTier(1);

    // Get corresponding Service Name
    Text svcTextVal = uiFactory
      .createText(tgtProps.get("ServiceName"));
    FolderNode svcNode = uiFactory.createFolderNode(svcTextVal);

    // The cache target gets the service folder as its last argument, as each node below gets its
    // host entry.
    TargetNode partCacheSrc = uiFactory.createTargetNode(targetName,
      "oracle_coherence_cache_partition", "partitioned cache",
      svcNode);

    // Tool Tip
    TargetActionTooltip partCacheToolTip = partCacheSrc.getActionTooltip();
    List<TooltipLabelValue> partCacheToolTipList = topoUtil
      .getTargetActionToolTip(targetName, targetType);
    if (partCacheToolTipList == null)
      partCacheToolTipList = new ArrayList<TooltipLabelValue>();
    partCacheToolTip.setCustomLabelValues(partCacheToolTipList);
    partCacheSrc.setActionTooltip(partCacheToolTip);

    // Connect cluster to service
    uiFactory.createLink(clusterNode, svcNode);

    svcNode.setTier(2);

    // Host nodes.
    ArrayList<Node> hostGroupNodes = new ArrayList<Node>();

    // Get all Nodes associated to the Partition Cache
    HashMap<String, List<String>> nodeMap = dataModel
      .getNodesAssociatedToCache(targetName, targetType);

    // Metrics for every node linked to this cache by deployed_on are fetched once and looked up
    // per node by target name.
    Map<String, List<TooltipLabelValue>> nodeToolTipMap = topoUtil
      .getTargetActionToolTip(targetName, targetType,
        "oracle_coherence_node", "deployed_on");

    // Each key of nodeMap is a host name and its list holds the node targets on that host, so one
    // tier-3 entry is made per host.
    Iterator<String> hostIter = nodeMap.keySet().iterator();
    while (hostIter.hasNext())
    {
      String hostName = hostIter.next();
      Node hostNode = null;

      // A monitored host becomes a host target node; any other host becomes a folder labelled with
      // its name.
      if (monitoredHosts.contains(hostName))
        hostNode = uiFactory.createTargetNode(hostName,
          "host", hostName);
      else
      {
        Text textVal = uiFactory.createText(hostName);
        hostNode = uiFactory.createFolderNode(textVal);
      }
      hostGroupNodes.add(hostNode);
      hostNode.setTier(3);

      List<String> nodeList = nodeMap.get(hostName);
      for (String node : nodeList)
      {
        // The host name is passed as the node's third argument, and hostNode as its last.
        TargetNode nodeNode = uiFactory.createTargetNode(node,
          "oracle_coherence_node", hostName, hostNode);

        // Tool Tip
        TargetActionTooltip nodeToolTip = nodeNode.getActionTooltip();
        List<TooltipLabelValue> toolTipList = null;
        // A node without a metric entry gets an empty list, so the tooltip never receives null.
        if (nodeToolTipMap.containsKey(node))
          toolTipList = nodeToolTipMap.get(node);
        else
          toolTipList = new ArrayList<TooltipLabelValue>();
        nodeToolTip.setCustomLabelValues(toolTipList);
        nodeNode.setActionTooltip(nodeToolTip);

        // Each node is linked from the cache target itself, not from its host; links are
        // highlighted and use arrow style 0.
        Link link1 = uiFactory.createLink(partCacheSrc, nodeNode);
        link1.setHilite(true);
        link1.setArrowStyle(0);
      }
    }
  }

  /**
   * Setter for targetName
   * @param targetName
   */
  public void setTargetName(String targetName)
  {
    // A value set here is replaced when initializeData next reads the view-scope parameters.
    this.targetName = targetName;
  }

  /**
   * Getter for targetName
   * @return the targetName
   */
  public String getTargetName()
  {
    return targetName;
  }

  /**
   * Setter for targetType
   * @param targetType is the targetType
   */
  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  /**
   * Getter for targetType
   * @return the targetType
   */
  public String getTargetType()
  {
    return targetType;
  }
}
