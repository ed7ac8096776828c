/*
 * Builds the dependency graph shown for one service: initializeData loads entity and target names
 * from the page flow scope, then from custom parameters, and builds the graph when the graphical
 * tab is selected or no tab is set. createGraphicalView asks OSBGraphDataUtil for the starting
 * nodes, the edges reachable from them and the edges coming in from outside, then for metrics, and
 * passes all of it to plotGraph. plotGraph and drawNodes share one nodeHolder map, so each service
 * name becomes exactly one node and each foreign project becomes one folder. Business service
 * nodes also get child nodes for their HTTP endpoints.
 */
package oracle.sysman.emai.model.gc.osb.regions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.core.topology.model.adfintg.Link;
import oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl;
import oracle.sysman.emSDK.core.topology.model.adfintg.Node;
import oracle.sysman.emSDK.core.topology.model.adfintg.SimpleNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetComponentActionTooltip;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetComponentNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TooltipLabelValue;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactoryImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;
import oracle.sysman.emai.rsc.gc.osb.OSBMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

public class OSBGraphicalViewRegionModel extends ModelImpl
{
  private static Logger s_log = Logger.getLogger(OSBGraphicalViewRegionModel.class);
  public static final String BEAN_NAME = "emai_gc_osb_regions_OSBGraphicalViewRegionModel";
  private String entityName ;
  private String entityType ;
  private String targetName ;
  private String targetType ;
  private String selectedTab ;
  /**
   * Set by createGraphicalView before it calls plotGraph; plotGraph reads the client-node label
   * from it, so it has to be loaded first.
   */
  private ResourceBundle osbRB;
  /**
   * These two metric names are used only in buildBindParametersForQuery, one in each of its two
   * parameter groups.
   */
  public static final String SERVICE_STATUS_METRIC = "OSBServiceStatus";
  public static final String SERVICE_DETAIL_METRIC = "OSBServiceMetadata";

  public OSBGraphicalViewRegionModel() 
  {
    super();
  }

  /**
   * The page flow scope is read first, then custom parameters. A non-null custom value overwrites
   * the scope value, and a null one leaves it in place.
   */
  @Override
    public void initializeData()
    {
      super.initializeData();
      getInstanceProperties();
      HashMap hashCustomParms = getCustomParameters();
      if(hashCustomParms != null)
      {
        String entName = (String) getCustomParameters().get("entityName");
        if(entName != null )
        {
          setEntityName(entName);
        }

        String entType = (String)getCustomParameters().get("entityType");
        if(entType != null)
        {
          setEntityType(entType);
        }
        String tgtName = (String)getCustomParameters().get("targetName");
        if( tgtName != null)
        {
          setTargetName(tgtName);
        }
        String tgtType = (String)getCustomParameters().get("targetType");
        if(tgtType != null)
        {
          setTargetType(tgtType);
        }
      }
      // A null tab counts as the first tab, so the graph is built. Any tab other than
      // "graphicalView" leaves the model without graph nodes.
      if (getSelectedTab() != null && getSelectedTab().equals("graphicalView"))
      {
        createGraphicalView();
      }
      else if (getSelectedTab() == null) //first tab is selected by default
      {
        createGraphicalView();
      }
    }
  

  public ResourceBundle getBundle()
  {

    // Messages come from the OSBMsg bundle in the model's locale. plotGraph takes the
    // CLIENT_SERVICE label from it.
    return ResourceBundle.getBundle(OSBMsg.class.getName(), getLocale());
  }

  public void createGraphicalView()
  {
    // Every query below uses the target name and type set by initializeData. If they are null, the
    // queries run with null values.
    s_log.finest("OSBGraphicalViewRegionModel : createGraphicalView getTargetName() and getTargetType and EntityName: :" +
    getTargetName()+" : "+getTargetType()+":"+getEntityName());
    try
    {
        // The bundle has to be loaded before plotGraph runs, because plotGraph reads the
        // client-service label from osbRB.
        osbRB = getBundle();
        // find service details which included project name
        Map<String,String> currentEntityDetails = OSBGraphDataUtil.getComponentDetails(getEntityName());

        // The project name limits both the starting-node query and the external-link query to the
        // entity's own project.
        String projectName = currentEntityDetails.get("PROJECT_NAME");

        // run first query to find initial nodes among the dependency graph
        List<String> startingNodes = OSBGraphDataUtil.getStartingNodes(getConnection(), targetName,targetType,projectName);

        // remove starting nodes that are not connected to the current entity
        List<String> filterdStartingNodes = OSBGraphDataUtil.filterDisconnectedStartingNodes(getConnection(), targetName,targetType,getEntityName(), startingNodes);

        //find complete graph, starting with initial nodes
        Map<String, List<String>>  graphDetails = OSBGraphDataUtil.getGraphDetails(getConnection(), targetName,targetType,filterdStartingNodes);

        // Returns the same shape as graphDetails: parallel FROM_NODES and TO_NODES lists of edges
        // whose source lies outside the graph found above.
        Map<String, List<String>> externalLinksToGraph = OSBGraphDataUtil.findLinksToGraphFromExternal(getConnection(), targetName,targetType,projectName, graphDetails);

        //find metric for all the nodes
        List nodes = new ArrayList(graphDetails.get("FROM_NODES"));
        // Every edge endpoint from both maps is gathered so that one metrics query covers them
        // all. A node that sits on several edges appears several times in this list.
        nodes.addAll(graphDetails.get("TO_NODES"));
        nodes.addAll(externalLinksToGraph.get("FROM_NODES"));
        nodes.addAll(externalLinksToGraph.get("TO_NODES"));
        
        Map<String, Map<String, String>> nodeMetrics = OSBGraphDataUtil.getNodeMetrics(getConnection(),targetName,targetType,nodes);
          //create and plot graph
        plotGraph(getEntityName(), filterdStartingNodes, graphDetails, externalLinksToGraph, nodeMetrics);

        s_log.finest("OSBGraphicalViewRegionModel : createGraphicalView : createSimpleNode");
    }
    catch (Exception e)
    {
      // Any exception in the whole sequence is logged and swallowed. The region then shows
      // whatever plotGraph had created before the failure, or no graph at all.
      s_log.severe("Exception in OSBGraphicalViewRegionModel : createGraphicalView :"+e);
    }
  }

  /**
   * Returns the text after the last '/'. For example, "ProjA/Proxies/OrderPS" gives "OrderPS", and
   * a name with no '/' is returned whole.
   */
  public String getServiceDisplayName(String entityName)
  {
  String delims = "[/]";
  String[] tokens = entityName.split(delims);
  int size = tokens.length;

  // split drops trailing empty strings, so "a/b/" gives "b". An empty name gives an empty result.
  return tokens[size-1];
  }
 

  /**
   * Builds 14 bind values in two groups of seven. Both groups follow the same pattern: target name
   * and type, metric name, target name and type again, then the entity name twice. The first group
   * uses the status metric and the second the metadata metric.
   */
  private List<String> buildBindParametersForQuery()
  {
    ArrayList<String> paramList = new ArrayList<String>();
    String entName = getEntityName();
      paramList.add(getTargetName());
      paramList.add(getTargetType());
      paramList.add(SERVICE_STATUS_METRIC);//metric name
      paramList.add(getTargetName());
      paramList.add(getTargetType());
      paramList.add(entName);
      paramList.add(entName);
  	
      paramList.add(getTargetName());
      paramList.add(getTargetType());
      paramList.add(SERVICE_DETAIL_METRIC);//metric name
      paramList.add(getTargetName());
      paramList.add(getTargetType());
      paramList.add(entName);
      paramList.add(entName);

    return paramList;
  }

  public void setEntityName(String entityName)
  {
    this.entityName = entityName;
  }

  public String getEntityName()
  {
    return entityName;
  }

  public void setEntityType(String entityType)
  {
    this.entityType = entityType;
  }

  public String getEntityType()
  {
    return entityType;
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

  public void getInstanceProperties()
  {
    s_log.finest("OSBGraphicalViewRegionModel : getInstanceProperties ");
    // Values are read from the current request's page flow scope. A missing key leaves the
    // matching field unchanged instead of clearing it.
    Map process = RequestContext.getCurrentInstance().getPageFlowScope();
    String entName  = null;
    String entType  = null;
    String tgtName  = null;
    String tgtType  = null;
    String tab  = null;
    
    if(process != null)
    {
      entName  = (String) process.get("entityName");
      entType  = (String) process.get("entityType");
      tgtName  = (String) process.get("targetName");
      tgtType  = (String) process.get("targetType");
      tab  = (String) process.get("selectedTab");
    }
    // Only non-null values are applied, so values set on an earlier call stay in place when the
    // scope no longer holds them.
    if(entName != null )
    {
      setEntityName(entName);
    }
    if(entType != null)
    {
      setEntityType(entType);
    }
    if( tgtName != null)
    {
      setTargetName(tgtName);
    }
    if(tgtType!= null)
    {
      setTargetType(tgtType);
    }
    
    if(tab != null)
    {
    setSelectedTab(tab);
    }
    
    s_log.finest("OSBGraphicalViewRegionModel : getInstanceProperties entName and entType and target name and target type :" +
    entName+" : "+entType+" : "+tgtName);

    
    
  }

  public void setSelectedTab(String selectedTab)
  {
    this.selectedTab = selectedTab;
  }

  public String getSelectedTab()
  {
    return selectedTab;
  }
  
  public String[] navToCompositePage(String url)
  {
  // Resolves an endpoint URL to a composite target. Callers use element 0 as the target name and
  // element 1 as the target type, and treat null as "not resolved".
  String[] targetNameComposite = OSBUtil.getCompositeTargetName(getConnection(),url);
  return targetNameComposite;
  }
  
  /**
   * Creates a node for destNodeServiceId, labels it with the last path segment and links
   * sourceNode to it. The link is labelled with the load-balance algorithm when destNodeData has
   * one. Each HTTP endpoint in destNodeData then becomes a child node of the new node.
   */
  private TargetComponentNode createGraphNode(UIFactory uiFactory,TargetComponentNode sourceNode,String destNodeServiceId,Map destNodeData) {
             String serviceType = OSBUtil.checkServiceType(destNodeServiceId);      
             TargetComponentNode businessSvcNode1 =uiFactory.createTargetComponentNode(getTargetName(),getTargetType(),destNodeServiceId,serviceType);        
             businessSvcNode1.setLeftClickEnabled(true);
             String displayName = getServiceDisplayName(destNodeServiceId);
             businessSvcNode1.setSecondaryLabel(uiFactory.createText(displayName));
             Link ln = uiFactory.createLink(sourceNode, businessSvcNode1, 1);
             String algo = null;
             if(destNodeData.get("loadBalanceAlgo")!= null) {
                 algo = destNodeData.get("loadBalanceAlgo").toString();
             }
             if(algo != null) {
                 ln.setLabel(uiFactory.createText(algo));
             }      
             SimpleNode refNode = null;                    
             if(destNodeData.get("endpointURI")!= null) {
                 String endPointURI = destNodeData.get("endpointURI").toString();
                 // The endpoint string holds several URIs separated by ';'. Each one is handled
                 // separately.
                 StringTokenizer st = new StringTokenizer(endPointURI,";");
                 String delims = "[;]";
                 String[] tokens = endPointURI.split(delims);
                 int size = tokens.length;
                 for(int i=0;i<size;i++)
                 {
                   String token = tokens[i];
                   //only process tokens that are http(s) URLs
                       if(token.startsWith("http"))
                   {
                       int beginIndex = 7;
                       if(token.startsWith("https"))
                   beginIndex = 8;
                     // An endpoint on soa-infra is first resolved to a composite target node. Only
                     // if that fails does it fall back to a plain node.
                     if(token.contains("soa-infra"))
                     {      
                     int indexSOA = token.indexOf("soa-infra");
                     String[] targetNameComposite = navToCompositePage(token);
                     if( targetNameComposite != null)
                     {
                     TargetNode refNode1 = uiFactory.createTargetNode(targetNameComposite[0], targetNameComposite[1], null);
                     Link ln2 = uiFactory.createLink(businessSvcNode1, refNode1, 1);
                   }
                     else
                     {
                       String token2 = token.substring(beginIndex,indexSOA-1);
                       refNode = uiFactory.createSimpleNode(uiFactory.createText(token2));
                       Link ln2 = uiFactory.createLink(businessSvcNode1, refNode, 1);
                       
                     }
                     }
         else{
                   // An HTTP URL without soa-infra is shown in full as a plain node. Tokens that
                   // do not start with "http" get no node.
                   refNode = uiFactory.createSimpleNode(uiFactory.createText(token));
                   Link ln2 = uiFactory.createLink(businessSvcNode1, refNode, 1);
         }
                   }
          }
             }
             return businessSvcNode1;
      }


  private void plotGraph(String completeComponentName, List<String> startingNodes, Map<String, List<String>> graphDetails, Map<String, List<String>> externalLinksToGraph, Map<String, Map<String, String>> nodeMetrics)
  {
    // Maps service names to their graph nodes and project names to their folder nodes. drawNodes
    // reuses an entry instead of creating a second node for the same name.
    Map<String, Node> nodeHolder = new HashMap<String, Node>();

    // Layout settings are applied before any node is created through the factory for this model.
    setSidebarCollapsedOnInit(true);
    initHierarchicalLayout(true, 2);
    setShowLinkLabels(true);
    UIFactory uiFactory = UIFactoryImpl.getUIFactory(this);
    
    // Each starting node gets its own client-service node linked to it. It is stored in nodeHolder
    // under its name, so later edges attach to this same node.
    for(String proxyNodeName: startingNodes)
      {

        
      //create client service node
        SimpleNode clientNode = uiFactory.createSimpleNode(uiFactory.createText(osbRB.getString("CLIENT_SERVICE")));
        //create proxy node
        String nodeType = OSBUtil.checkServiceType(proxyNodeName);
        Node proxyNode = uiFactory.createTargetComponentNode(getTargetName(),getTargetType(),proxyNodeName, nodeType);

        //draw link between clientService, proxy service node
        Link clientProxyLink = uiFactory.createLink(clientNode, proxyNode, 1);
        //add tool tip

        //get metric for proxy node
        Map<String, String> proxyMetric = nodeMetrics.get(proxyNodeName);
        //set default values in places of null
        proxyMetric = OSBGraphDataUtil.validateAndUpdateNodeMetrics(proxyMetric);
        // Null metric values were replaced by validateAndUpdateNodeMetrics, so the tooltip
        // receives defaults rather than nulls.
        addMetricToTooltip(uiFactory,proxyMetric,proxyNode);
        //update nodeHolder

        nodeHolder.put(proxyNodeName, proxyNode);
      }

    //draw link between other nodes
    List<String> fromNodes = graphDetails.get("FROM_NODES");
    // FROM_NODES and TO_NODES are parallel lists: index i of each gives one edge. toNodes must be
    // at least as long as fromNodes.
    List<String> toNodes = graphDetails.get("TO_NODES");

    String from = null;
    String to = null;
    
    for (int i =0; i < fromNodes.size(); i++)
    {
      
       from = fromNodes.get(i);
       to = toNodes.get(i);
       // Names are trimmed before they are used as nodeHolder keys and passed to drawNodes.
       from = (from != null) ? from.trim():from;
       to = (to != null) ? to.trim():to;
      // This is checked before drawNodes, because drawNodes adds the target to nodeHolder.
      // Endpoint child nodes are therefore added only the first time a business service appears.
      boolean  isToNodeProcessedForExternalDependency =  nodeHolder.containsKey(to);
        //draw link between from and to
        drawNodes(uiFactory, nodeHolder, nodeMetrics, from, to);
        
        String nodeType = OSBUtil.checkServiceType(to);
       // Only business services carry endpoint URIs, so only they get endpoint nodes.
       if("osb_business_service".equals(nodeType))   
               {           
             if(!isToNodeProcessedForExternalDependency)
                 {
              Map<String, String> details = nodeMetrics.get(to);
            // The defaults filled in here are what addExternalEndpointDetailsForBS reads its
            // endpointURI from.
            details = OSBGraphDataUtil.validateAndUpdateNodeMetrics(details);
            addExternalEndpointDetailsForBS(uiFactory,details,nodeHolder.get(to));
              }
           }     
    }

    // External edges run through the same steps as the edges above, but their names are used
    // untrimmed.
    fromNodes = externalLinksToGraph.get("FROM_NODES");
    toNodes = externalLinksToGraph.get("TO_NODES");
    //draw external links
    for (int i =0; i < fromNodes.size(); i++)
    {
       from = fromNodes.get(i);
       to = toNodes.get(i);
         
      // As above, this records whether the target existed before this edge, so a business service
      // reached from outside gets endpoint nodes only once.
      boolean  isToNodeProcessedForExternalDependency =  nodeHolder.containsKey(to);
       
       
        drawNodes(uiFactory, nodeHolder, nodeMetrics, from, to);
        String nodeType = OSBUtil.checkServiceType(to);
       if("osb_business_service".equals(nodeType))   
               {           
            if(!isToNodeProcessedForExternalDependency)
                {
              Map<String, String> details = nodeMetrics.get(to);
            details = OSBGraphDataUtil.validateAndUpdateNodeMetrics(details);
            addExternalEndpointDetailsForBS(uiFactory,details,nodeHolder.get(to));
              }
           }
    }

    
  }
 
  /*
   * Create and draw external Endpoint Details for Business Service
   */
  private void addExternalEndpointDetailsForBS(UIFactory uiFactory,Map<String,String> details,Node node)
  {
    // Attaches each HTTP endpoint in details to node. The token handling is the same as in
    // createGraphNode.
    SimpleNode refNode = null;
  // The endpoint string may hold several URIs separated by ';'. Each is turned into its own child
  // node below.
  String endPointURI = details.get("endpointURI").toString();
  String delims = "[;]";
  String[] tokens = endPointURI.split(delims);
  int size = tokens.length;
  for(int i=0;i<size;i++)
  {
    String token = tokens[i];
    //only process tokens that are http(s) URLs
        if(token.startsWith("http"))
    {
        int beginIndex = 7;
        if(token.startsWith("https"))
    beginIndex = 8;
      // A soa-infra endpoint becomes a composite target node when navToCompositePage resolves it,
      // and a host:port node otherwise.
      if(token.contains("soa-infra"))
      {      
      int indexSOA = token.indexOf("soa-infra");
      String[] targetNameComposite = navToCompositePage(token);
      if(targetNameComposite != null)
      {
      TargetNode refNode1 = uiFactory.createTargetNode(targetNameComposite[0],targetNameComposite[1],null);
      uiFactory.createLink(node,refNode1,1);
    }
      else
      {
        String token2 = token.substring(beginIndex,indexSOA-1);
        refNode = uiFactory.createSimpleNode(uiFactory.createText(token2));
        uiFactory.createLink(node, refNode, 1);
        
      }
      }
    else
    {
    // A plain HTTP URL is shown whole. Tokens that do not start with "http" produce no node.
    refNode = uiFactory.createSimpleNode(uiFactory.createText(token));
    uiFactory.createLink(node, refNode, 1);
    }
  }
  }
  }
  
 /*
  * Create and draw Nodes
  */

  private void drawNodes(UIFactory uiFactory, Map<String, Node> nodeHolder, Map<String, Map<String, String>> metricInfo, String from, String to)
  {
    // Draws one edge: finds or creates both end nodes, links them, records them in nodeHolder and
    // places nodes from other projects in per-project folders. A null name or map skips the edge
    // entirely. Each call creates a new link, so an edge listed twice is drawn twice.
    if(from == null || to == null || nodeHolder == null)
      return;
    // Three project lookups run for every edge: one for each end and one for the current entity.
    Node fromNode = null;
    Node toNode = null;
    String fromProject = getProjectName(from);
    String toProject = getProjectName(to);
    String currentProject = getProjectName(getEntityName());

   
    //draw from node if not already created     
    if (nodeHolder.containsKey(from))
    {
      fromNode = nodeHolder.get(from);
    }
    else
    {
      // A new node gets its tooltip metrics only once, when it is created. A node reused from
      // nodeHolder keeps its existing tooltip.
      String fromNodeServiceType = OSBUtil.checkServiceType(from);   
      fromNode =uiFactory.createTargetComponentNode(getTargetName(),getTargetType(),from, fromNodeServiceType);
      
      //add tooltip to fromNode
      if(metricInfo != null)
      {
        Map<String, String> fromMetric = metricInfo.get(from);
        fromMetric = OSBGraphDataUtil.validateAndUpdateNodeMetrics(fromMetric);
        addMetricToTooltip(uiFactory, fromMetric, fromNode);
      }
    }

    //draw to node if not already created        
    if (nodeHolder.containsKey(to))
    {
      toNode = nodeHolder.get(to);
    }
    else
    {
      String toNodeServiceType = OSBUtil.checkServiceType(to);
      toNode =uiFactory.createTargetComponentNode(getTargetName(),getTargetType(),to,toNodeServiceType);
      
      //add tooltip to toNode
      if(metricInfo != null)
      {
        Map<String, String> toMetric = metricInfo.get(to);
        toMetric = OSBGraphDataUtil.validateAndUpdateNodeMetrics(toMetric);
        addMetricToTooltip(uiFactory, toMetric, toNode);
      }
    }

    //now draw link between these two nodes
    Link ln = uiFactory.createLink(fromNode, toNode, 1);

    //update nodeHolder
    nodeHolder.put(from, fromNode);
    // Both names are stored so that later edges and the business-service check in plotGraph find
    // these nodes.
    nodeHolder.put(to, toNode);

    // check what project node from and to nodes are belonging to
    // if not in current project, then group it in folder
    // add node to this folder
    if(currentProject != null && fromProject != null && !currentProject.trim().equals(fromProject.trim()))
    {
      // Nodes outside the current project are grouped in a folder named after their project. When
      // any of the project names is null, the node stays unfoldered.
      Node parentFolder = null;
      Node folderNode;
      //check if folder for this project already exist or not
      if(nodeHolder.containsKey(fromProject))
      {
        folderNode = nodeHolder.get(fromProject);
      }
      else
      {
        // Folders share nodeHolder with service nodes, keyed by project name, so each project gets
        // one folder no matter how many of its nodes appear.
        folderNode = uiFactory.createFolderNode(uiFactory.createText(fromProject));
      }
      
      // The parent is set again on every edge that touches the node, and it is always the same
      // folder for that project.
      fromNode.setParent(folderNode);

      //updating nodeHolder
      nodeHolder.put(fromProject, folderNode);
    }

    // Applies the same folder rule to the target node as was applied to the source node above.
    if(currentProject != null && toProject != null && !currentProject.trim().equals(toProject.trim()))
    {
      Node parentFolder = null;
      Node folderNode;
      //check if folder for this project already exist or not
      if(nodeHolder.containsKey(toProject))
      {
        folderNode = nodeHolder.get(toProject);
      }
      else
      {
        folderNode = uiFactory.createFolderNode(uiFactory.createText(toProject));
      }
      
      toNode.setParent(folderNode);

      //updating nodeHolder
      nodeHolder.put(toProject, folderNode);
    }    

  }    
  /*
   *  Add metrics details to tooltip
   */
  private void addMetricToTooltip(UIFactory uiFactory,Map<String, String> details, Node node)
  {
    try{
    // Null or empty metrics leave the tooltip unchanged. Only TargetComponentNode nodes have an
    // action tooltip to fill.
    if(details != null && !details.isEmpty() && node != null)
    {
      if(node instanceof TargetComponentNode)
      { 
        
        TargetComponentActionTooltip actionTooltip = ((TargetComponentNode)node).getActionTooltip();

        // The tooltip gets three rows in this order: average response time, messages per minute
        // and errors per minute.
        List<TooltipLabelValue> labelValues2 = new ArrayList<TooltipLabelValue>();

        TooltipLabelValue newLabelValue = null;

        //add Avg response time
        String avgResponseTime = details.get("avgStat");
        newLabelValue = uiFactory.createTooltipLabelValue(uiFactory.createText("Avg Response Time (ms):"), uiFactory.createText(avgResponseTime));
        labelValues2.add(newLabelValue);

        //add message count per minute
        String messagesPerMin = details.get("countStat.rate");
        newLabelValue = uiFactory.createTooltipLabelValue(uiFactory.createText("Messages (per minute):"), uiFactory.createText(messagesPerMin));
        labelValues2.add(newLabelValue);

        //add error count per minute
        String errorsPerMin = details.get("errorStat.rate");
        newLabelValue = uiFactory.createTooltipLabelValue(uiFactory.createText("Errors (per minute):"), uiFactory.createText(errorsPerMin));
        labelValues2.add(newLabelValue);

        // Existing custom values, the footer and label values are removed first, so the tooltip
        // shows only the three rows built here.
        actionTooltip.removeCustomLabelValues();
        actionTooltip.removeFooter();
        actionTooltip.removeLabelValues();

        actionTooltip.setLabelValues(labelValues2);
        ((TargetComponentNode)node).setActionTooltip(actionTooltip);
      }

    }

  }
  catch(Exception e)
  {
    // A failure here is logged and swallowed, so one bad node does not stop the rest of the graph
    // from being drawn.
    s_log.severe("Some exception while adding metric data", e);
  }
    
  }
    /**
    * Get project Name from component details
  * @param completeComponentName
    * @return the project name, or null if it is not known
    */
  private String getProjectName(String completeComponentName)
  {
    //find service details which included project name
    Map<String, String> details = OSBGraphDataUtil.getComponentDetails(completeComponentName);
    // Returns null when there are no component details or they have no project. drawNodes then
    // skips folder grouping for that node.
    if(details != null && details.containsKey("PROJECT_NAME"))
    {
      return details.get("PROJECT_NAME");
    }

    return null;
  }
}
