/*
 * Builds the topology graph for a single Coherence cache target as a three-tier hierarchical
 * layout. Tier 1 holds the cluster and tier 2 a folder for the cache's service, with the cluster
 * linked to that folder and the cache node placed inside it. Tier 3 holds one node per host, each
 * containing the Coherence nodes on that host, and each of those nodes gets a highlighted link
 * from the cache. initializeData reads the target name and type from a view-scoped parameter
 * object, then calls getCacheTopologyGraphObject, which pulls properties, monitored hosts, the
 * host-to-node map and tooltips from DBUtils and TopoUtil. Exceptions while building are logged
 * rather than thrown.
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

/**
 * This class constructs the Coherence Cache Topology data structure.
 * This class specifies the nodes displayed in the cache Topology diagram and layout selection   
 *
 */
public class CacheTopoModelBean extends ModelImpl
{
    
    public static final String BEAN_NAME = "emas_coherence_cacheTopoModelBean";
    
    /**
     * Replaced from the view-scope parameters every time initializeData runs, so a value set
     * earlier through setTargetName does not survive initialization.
     */
    private String targetName = null;

    private String targetType = null;

    /**
     * Bound to this model in the constructor; every node, text label and link in the graph is
     * created through it.
     */
    private UIFactory uiFactory = null;
    
    /**
     * Source of the cache's target properties, the monitored hosts of its cluster and the
     * host-to-node mapping used to build tier 3.
     */
    private DBUtils dataModel = null;
    
    /**
     * Supplies the tooltip label/value lists for the cache node and for each Coherence node; it
     * shares the same factory and DBUtils instances as this bean.
     */
    private TopoUtil topoUtil = null;
    
    private static final LoggerWrapper m_log = new LoggerWrapper(CacheTopoModelBean.class);

    public CacheTopoModelBean()
    {
        // The factory is created first because TopoUtil's constructor takes it together with the
        // DBUtils instance.
        uiFactory = UIFactoryImpl.getUIFactory(this);
        dataModel = new DBUtils();
        topoUtil = new TopoUtil(uiFactory, dataModel);
    }
    
    @Override
    public void initializeData()
    {
        // The superclass initialization runs before any node is built, so the layout and tier
        // settings below apply to a freshly initialized model.
        super.initializeData();

        /*
         * Get the target name and type from the topology parameters
         */
        TopoParamVO paramVO = (TopoParamVO) AdfUtil.resolveVariable("viewScope.as_coherence_topo_paramVO");

        // Both values come from the TopoParamVO stored in view scope and are read before the graph
        // is built, because every data lookup below is keyed by them.
        targetName = paramVO.getTargetName();
        targetType = paramVO.getTargetType();

        m_log.info("===== START Coherence Cache topology =====");

        try
        {
            // The call is wrapped so that any exception is logged between the START and END log
            // lines and initializeData still returns normally.
            getCacheTopologyGraphObject();
        }catch (Exception e) {
            m_log.error("Error when getting the Coherence Cache Topology Graph object", e);
        }
        
        m_log.info("===== END Coherence Cache topology =====");
    }

    /**
     * Builds the whole graph in one pass. It sets the tier styles, creates the cluster, service
     * and cache nodes, and then walks the host-to-node map to add host and node nodes with their
     * links.
     */
    @SuppressWarnings("oracle.jdeveloper.managedbean.changeScope")
    private void getCacheTopologyGraphObject()
    {
        /*
         * Initialize the hierarchical layout
         */
        initHierarchicalLayout(true, 2);

        /*
         * Set up the tier styles
         */
        Text textTierStyle = uiFactory.createText(CoherenceUtil.getResourceString("CLUSTER"));
        // All three tiers use the same pale background (RGB 255,255,204) and differ only by their
        // localized label; tiers 1 to 3 match the setTier calls made on the cluster, service and
        // host nodes.
        setTierStyle(1, new Color(255, 255, 204), textTierStyle, null);

        textTierStyle = uiFactory.createText(CoherenceUtil.getResourceString("SERVICES"));
        setTierStyle(2, new Color(255, 255, 204), textTierStyle, null);

        textTierStyle = uiFactory.createText(CoherenceUtil.getResourceString("HOSTS"));
        setTierStyle(3, new Color(255, 255, 204), textTierStyle, null);
        
        // The returned map is keyed by these same property names, which is why the values are read
        // back below with tgtProps.get("ClusterName") and similar calls.
        String [] properties = { "ClusterName", "ServiceName", "MachineName"};
        
        HashMap<String, String> tgtProps  = dataModel.getTargetProperty(targetName, properties);
        
        // Hosts in this set become clickable host targets below; any other host is shown only as a
        // labeled folder.
        Set<String> monitoredHosts = dataModel.getMonitoredHostsOfCluster(tgtProps.get("ClusterName"));
        
        /*
         *Create the Cluster node 
         */
        TargetNode clusterNode = uiFactory.createTargetNode(tgtProps.get("ClusterName"), "oracle_coherence", tgtProps.get("MachineName"));

        // The cluster is created with type oracle_coherence and the MachineName property as its
        // third argument.
        clusterNode.setTier(1);
        
        /*
         *Create the ServiceName node 
         */
        Text svcTextVal = uiFactory.createText(tgtProps.get("ServiceName"));
        
        // The service is a folder node rather than a target, so it acts as a container: the cache
        // node is created inside it and the folder gets tier 2.
        FolderNode svcNode = uiFactory.createFolderNode(svcTextVal);
                
        /*
         *Create the Cache node
         */
        TargetNode cacheSrc = uiFactory.createTargetNode(targetName, "oracle_coherence_cache", "cache", svcNode);
        
        // The tooltip is read from the node, given custom label/value pairs, and then set back on
        // the same node.
        TargetActionTooltip cacheToolTip = cacheSrc.getActionTooltip();
        
        List<TooltipLabelValue> cacheToolTipList = topoUtil.getTargetActionToolTip(targetName, targetType);
        
        // A null result from TopoUtil is replaced by an empty list, so setCustomLabelValues always
        // receives a list.
        if(cacheToolTipList == null){
            cacheToolTipList = new ArrayList<TooltipLabelValue>();
        }
        
        cacheToolTip.setCustomLabelValues(cacheToolTipList); 
        cacheSrc.setActionTooltip(cacheToolTip);
        
        // Cluster connects to service. Service contains cache
        uiFactory.createLink(clusterNode, svcNode);
        // Only the folder gets a tier; the cache node sits inside it and has none of its own.
        svcNode.setTier(2);
        
        ArrayList<Node> hostGroupNodes = new ArrayList<Node>();
        
        /*
         *Create the <Hostname> nodes.
         *For each host , create the Node node
         */
        HashMap<String, List<String>> nodeMap = dataModel.getNodesAssociatedToCache(targetName, targetType);
        
        // Tooltips are keyed by node name and cover oracle_coherence_node targets related to the
        // cache through deployed_on; nodes without an entry get an empty list below.
        Map<String, List<TooltipLabelValue>> nodeToolTipMap = topoUtil.getTargetActionToolTip(targetName, targetType, "oracle_coherence_node", "deployed_on");
        
        // nodeMap is a HashMap, so the order in which hosts are added to the graph is not fixed.
        Iterator<String> hostIter = nodeMap.keySet().iterator();
        while(hostIter.hasNext()){
            
            String hostName = hostIter.next();
            Node hostNode = null;
            
            // For example, with monitoredHosts = {hostA} and nodeMap keys hostA and hostB, hostA
            // becomes a target node of type host and hostB becomes a folder labeled "hostB"; both
            // are placed on tier 3.
            if(monitoredHosts.contains(hostName)){
                hostNode = uiFactory.createTargetNode(hostName, "host", hostName);
            }else {
                // we create a group which simply contains a text label displaying the host name
                Text textVal = uiFactory.createText(hostName);
                hostNode = uiFactory.createFolderNode(textVal);
            }


            hostGroupNodes.add(hostNode);
            hostNode.setTier(3);
            
            List<String> nodeList = nodeMap.get(hostName);
            // Each name in the host's list becomes a target node placed inside hostNode, with the
            // host name as its third argument.
            for(String node : nodeList){
                                
                TargetNode nodeNode = uiFactory.createTargetNode(node, "oracle_coherence_node", hostName, hostNode);
                
                
                TargetActionTooltip nodeToolTip = nodeNode.getActionTooltip();
                
                List<TooltipLabelValue> toolTipList = null;
                
                // A node with no entry in the tooltip map still gets a list, an empty one, so
                // every node's tooltip is set the same way.
                if(nodeToolTipMap.containsKey(node)){
                    
                    toolTipList = nodeToolTipMap.get(node);
                    
                }else {
                    toolTipList = new ArrayList<TooltipLabelValue>();
                }
                
                nodeToolTip.setCustomLabelValues(toolTipList);
                
                nodeNode.setActionTooltip(nodeToolTip);
                
                // One highlighted link with arrow style 0 is drawn from the cache to every node;
                // for example, three nodes spread over two hosts give three links.
                Link link1 = uiFactory.createLink(cacheSrc, nodeNode);
                link1.setHilite(true);
                link1.setArrowStyle(0);        
            }
            
        }


    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTargetType()
    {
        return targetType;
    }
}
