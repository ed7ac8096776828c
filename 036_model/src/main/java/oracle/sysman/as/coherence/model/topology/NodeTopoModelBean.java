/*
 * Builds a three-tier topology graph centred on one Coherence node target. initializeData reads
 * the target name and type from a view-scope parameter object. getNodeTopologyGraphObject then
 * queries DBUtils for the node's cluster, its host and the caches it serves, and draws them with
 * the UIFactory bound to this model. Tier 1 holds the cluster, tier 2 the host, and tier 3 one
 * folder per service containing that service's cache targets. TopoUtil turns DBUtils metric data
 * into tooltip label/value pairs for the node and for each cache.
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

public class NodeTopoModelBean extends ModelImpl
{
  public static final String BEAN_NAME = "emas_coherence_nodeTopoModelBean";

  /**
   * These identify the Coherence node being drawn. initializeData overwrites both from the
   * view-scope parameters, and every DBUtils and TopoUtil query below is keyed by them.
   */
  private String targetName = null;
  private String targetType = null;
  private UIFactory uiFactory = null;
  private DBUtils dataModel = null;
  private TopoUtil topoUtil = null;

  private final static LoggerWrapper m_log = new LoggerWrapper(
    NodeTopoModelBean.class);

  public NodeTopoModelBean()
  {
    // The factory and DBUtils must exist before TopoUtil is built, because TopoUtil keeps both
    // references for all its tooltip text and metric queries.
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
    // view-scope entry throws to the caller instead of being logged.
    targetName = paramVO.getTargetName();
    targetType = paramVO.getTargetType();

    m_log.info("===== START Coherence Node topology =====");

    // Any exception while building is only logged, so the graph keeps whichever nodes and links
    // were created before the failure.
    try
    {
      // Process the Coherence Node Topology.
      getNodeTopologyGraphObject();
    }
    catch (Exception e)
    {
      m_log.error("Error when getting the Coherence Node Topology "
                  + "Graph object", e);
    }

    m_log.info("===== END Coherence Node topology =====");
  }

  /**
   * Considers coherence targets and builds the topology graph object
   */
  private void getNodeTopologyGraphObject()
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
    // All three tiers share the same pale yellow background and differ only in their localized
    // heading; the tier numbers match the setTier calls below.
    setTierStyle(1, new Color(255, 255, 204), textTierStyle, null);

    textTierStyle = uiFactory.createText(CoherenceUtil
      .getResourceString("HOSTS"));
    setTierStyle(2, new Color(255, 255, 204), textTierStyle, null);

    textTierStyle = uiFactory.createText(CoherenceUtil
      .getResourceString("SERVICES"));
    setTierStyle(3, new Color(255, 255, 204), textTierStyle, null);

    String[] properties = { "ClusterName", "ON_HOST",
        "MachineName" };
    // One lookup returns the cluster name, the host the node runs on (ON_HOST) and the machine
    // name, which becomes the cluster node's third argument.
    HashMap<String, String> tgtProps = dataModel.getTargetProperty(targetName,
      properties);

    TargetNode clusterNode = null;
    clusterNode = uiFactory.createTargetNode(
      tgtProps.get("ClusterName"),
      "oracle_coherence",
      tgtProps.get("MachineName"));
    clusterNode.setTier(1);

    // Caches are grouped by service name: each key becomes a service folder and its list becomes
    // the cache nodes created with that folder.
    HashMap<String, List<String>> caches = dataModel
      .getCachesAssociatedToNode(targetName, targetType);
    // Tooltip metrics for every cache linked to this node by the deployed_on association are
    // fetched once, keyed by cache target name, instead of once per cache inside the loop.
    Map<String, List<TooltipLabelValue>> cacheToolTipMap = topoUtil
      .getTargetActionToolTip(targetName, targetType,
        "oracle_coherence_cache",
        "deployed_on");
    String hostName = tgtProps.get("ON_HOST");
    Set<String> monitoredHosts = dataModel.getMonitoredHostsOfCluster(tgtProps
      .get("ClusterName"));
    Node hostNode = null;

    // A host in the cluster's monitored set is drawn as a host target node; any other host becomes
    // a plain folder labelled with its name, so the graph still shows where the node runs.
    if (monitoredHosts.contains(hostName))
      hostNode = uiFactory.createTargetNode(hostName,
        "host", hostName);
    else
    {
      Text textVal = uiFactory.createText(hostName);
      hostNode = uiFactory.createFolderNode(textVal);
    }
    // The node target gets hostNode as its last argument, just as each cache below gets its
    // service folder.
    TargetNode nodeSrc = uiFactory.createTargetNode(targetName,
      "oracle_coherence_node", tgtProps.get("ON_HOST"),
      hostNode);

    // Tool Tip
    TargetActionTooltip nodeToolTip = nodeSrc.getActionTooltip();
    List<TooltipLabelValue> nodeToolTipList = topoUtil
      .getTargetActionToolTip(targetName, targetType);
    if (nodeToolTipList == null)
      nodeToolTipList = new ArrayList<TooltipLabelValue>();
    nodeToolTip.setCustomLabelValues(nodeToolTipList);
    nodeSrc.setActionTooltip(nodeToolTip);

    // Connect cluster to host
    uiFactory.createLink(clusterNode, hostNode);
    hostNode.setTier(2);

    // Service nodes.
    ArrayList<FolderNode> serviceGroupNodes = new ArrayList<FolderNode>();
    // With a null or empty cache map the graph stops at cluster, host and node, and no tier-3
    // service folders are drawn.
    if (caches != null && caches.size() > 0)
    {
      Iterator<String> svcIter = caches.keySet().iterator();
      while (svcIter.hasNext())
      {
        String svcName = svcIter.next();
        Text svcTextVal = uiFactory.createText(svcName);
        FolderNode svcNode = uiFactory.createFolderNode(svcTextVal);
        serviceGroupNodes.add(svcNode);
        svcNode.setTier(3);

        // Cache Nodes
        List<String> cacheList = caches.get(svcName);
        for (String cache : cacheList)
        {
          TargetNode cacheNode = uiFactory.createTargetNode(cache,
            "oracle_coherence_cache", "cache",
            svcNode);

          // Tool Tip
          TargetActionTooltip cacheToolTip = cacheNode.getActionTooltip();
          List<TooltipLabelValue> toolTipList = null;
          // A cache with no metric entry gets an empty list, so the tooltip is never given null.
          if (cacheToolTipMap.containsKey(cache))
            toolTipList = cacheToolTipMap.get(cache);
          else
            toolTipList = new ArrayList<TooltipLabelValue>();
          cacheToolTip.setCustomLabelValues(toolTipList);
          cacheNode.setActionTooltip(cacheToolTip);

          // Each cache is linked directly from the node target, not from its service folder; the
          // links are highlighted and use arrow style 0.
          Link link1 = uiFactory.createLink(nodeSrc, cacheNode);
          link1.setHilite(true);
          link1.setArrowStyle(0);
        }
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
   * @param targetType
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
