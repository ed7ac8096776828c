package oracle.sysman.emSDK.tv;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Class model which contains specific configuration information for displaying a topology
 *   in a topology viewer.  This class will contain all the necessary attributes to modify
 *   the topology in a specific view or mode.
 */
public class TVView
{
	// Topology node max count property
	private static int TOPOLOGY_MAX_NODES = 4000;
	private static int TOPOLOGY_MAX_NODES_DISPLAYED = 200;
	private static final String TOPO_MAX_PROP_NAME = "oracle.sysman.emSDK.tv.topologyMaxNodes";
  
	/**
   * Layout constants
   */
  public static final int  NONE                    = 0;
  /** Draws nodes in top-down or left-right hierarchy */
  public static final int  LAYOUT_HIERARCHICAL     = 1;
  /** Draws nodes in a single ring of decreasing radius sub-nodes */
  public static final int  LAYOUT_RADIAL           = 2;
  /** Draws nodes all on a single row */
  public static final int  LAYOUT_BUS              = 3;
  /** Draws nodes in a grid type pattern */
  public static final int  LAYOUT_GRID             = 4;
  /** Same as bus but expands top levels subnodes vertically as a hierarchical layout */
  public static final int  LAYOUT_BUS_HIERARCHICAL = 5;
  /** Same as LAYOUT_GRID, but lets topology handle how nodes are layed out to make it less sparse */
  public static final int  LAYOUT_SPARSE_GRID      = 6;
  /** Draws nodes in a ring or globe type representation */
  public static final int  LAYOUT_RING             = 7;
  /** Same as LAYOUT_SPARSE_GRID but using Channel Routing technology */
  public static final int  LAYOUT_SPARSE_GRID_CHANNEL_ROUTING = 8;
  /** Same as LAYOUT_HIERARCHICAL but using Channel Routing technology */
  public static final int  LAYOUT_HIERARCHICAL_CHANNEL_ROUTING = 9;

  /**
   * Flow constants
   */
  public static final int	FLOW_NONE                     = 0;
	public static final int FLOW_TOP_DOWN                 = 1;
	public static final int FLOW_LEFT_RIGHT               = 2;

	/**
   * Truncate label format constant.
   */
  public static final int	LABEL_TRUNCATE                = 1;

	/**
   * Zoom limits, to make topologies not too small or big
   */
  public static final double MIN_ZOOMFACTOR             = 0.25;
  public static final double MAX_ZOOMFACTOR             = 2.0;

	/**
   * Enumeration class telling the topology how we want to highlight node paths
   *   after a mouse over event. When not one of the values in this class, the
   *   results will be undetermined.
   */
  public enum NodeMouseOverOption {
	  NODE_PATH_HIGHLIGHT_NONE,
	  NODE_PATH_HIGHLIGHT_LINKS,
	  NODE_PATH_HIGHLIGHT_LINKS_AND_NODES;
  }

  // elements of the view
  protected Map<String, TVNode>  nodesHash = Collections.synchronizedMap(new LinkedHashMap<String, TVNode>());
  protected Map<String, TVLink>  linksHash = Collections.synchronizedMap(new LinkedHashMap<String, TVLink>());

  // top level secondary roots
  protected Map<String, TVNode> nodesSecondaryRootHash = Collections.synchronizedMap(new LinkedHashMap<String, TVNode>());

  // these are the model parameters for this view
  protected HashSet<String> criticalList = new HashSet<String>();
	private HashMap<String, Object> modelParams = new HashMap<String, Object>();
  private boolean truncPrimaryLabel = true;   // show ellipsis on truncated primary labels
  private boolean truncSecondaryLabel = true; // show ellipsis on truncated secondary labels
  private boolean truncMetricLabel = true;    // show ellipsis on truncated metric labels
  private boolean truncLinkLabel = true;      // show ellipsis on truncated link labels
  private boolean groupDisplayCountEnable = false; // indicates if group count should show label of the format "--name--(count)"
  private boolean navigatorDisplayed = false; // whether a navigator is displayed

	
	// Local override icons for the view (topology)
	private class IconCollection
	{
		/** used in the RHS accord. panel */
		String smallIcon;
		
		/** used in left click dialogs */
		String largeIcon;
		
		IconCollection(String small, String large)
		{
			smallIcon = small;
			largeIcon = large;
		}
		
	}
	
	private Map <String, IconCollection> statusIcons = Collections.synchronizedMap(new HashMap<String, IconCollection>());
  private Map <String, IconCollection> eventIcons = Collections.synchronizedMap(new HashMap<String, IconCollection>());
  private Map <String, IconCollection> incidentIcons = Collections.synchronizedMap(new HashMap<String, IconCollection>());

	// layout info
	private int   layout         = LAYOUT_HIERARCHICAL;
	private int[] allowedLayouts = {LAYOUT_HIERARCHICAL, LAYOUT_RADIAL, LAYOUT_BUS, LAYOUT_GRID, LAYOUT_BUS_HIERARCHICAL, LAYOUT_SPARSE_GRID, LAYOUT_RING, LAYOUT_SPARSE_GRID_CHANNEL_ROUTING, LAYOUT_HIERARCHICAL_CHANNEL_ROUTING};
	private int   flow           = FLOW_TOP_DOWN;
	private int[] allowedFlows   = {FLOW_TOP_DOWN, FLOW_LEFT_RIGHT};

	// node properties
	private int    nodeLableFormat      = 0;
	private String focusNodeID          = null;              // for setting subtopology, need to know node id
	private int    viewDepth            = -1;                // default entire topology
	private boolean highlightCritical     = false;            // state of linkes and node when sub-topology view
	private boolean dynamicBusHierarchy  = false;
  private boolean displayMetrics       = false;
  private boolean displayOnlyMetricValues = false; // display only metric values
  private double  zoomFactor           = 1.0;                // double , like 1.33
  private boolean showTiers            = true;              // "swim lanes"
  private boolean fitToView            = true;              // zooms in our out topology to fill canvas evenly
  private boolean zoomOutToFit         = false;             // forces topology to layout smaller
  private boolean modelChanged         = true;              // set to true any time model changed externally
  private boolean zoomFactorChanged    = true;              // set to true any time the zoom factor changed externally
  private boolean linkMouseOverHighlight = true;            // indicates if a link should be highlighted after a mouse-over event
  private NodeMouseOverOption nodeMouseOverOption = NodeMouseOverOption.NODE_PATH_HIGHLIGHT_LINKS;

  // root node of the hierarchy
  private TVNode              rootNode         = null;
  
  // These values are to provide a starting value for each layout
  private int[]               viewNodeScrollLimits = {100, 100, 100, 30000, 30000, 30000, 30000};

	// Hierarchy on which to group topology into tiers (the lower the # the higher the tier (more important))
	private String[] tierHierarchy = null;
	
	// Enables display of a smaller topology
	private boolean dispSmallTopology = false;

  // Sets whether atoolkit is allowed to be dragged around the canvas or not (default = true)
  private boolean dragTopologyEnable = true;

   // Sets whether atoolkit is allowed to drag a node to a new location or not (default = false)
  private boolean dragTopologyNodesEnable = false;
  /** The space, in pixels, between levels of nodes */
  private int betweenLevelSpacing = 0;
  /** number of columns of bubbles for internal links in a group */
  private int numberOfColumns = 4;

  // Maximum number of metrics to show before just showing the metric icon
  private int maxMetricsToDisplay = 3;

  // Maximum number of characters to truncate a label (0 = don't truncate)
  private int truncationLength = 0;

  // Zoom to this node initially
  private TVNode alignNodeOnScreenInitial = null;

  // Pans the topology initially
  private int panX = 0;
  private int panY = 0;

  // Text styles (CSS)
  private String textCss = null;

  // Set of shading values for various tiers
  private HashMap<String, TVTierShading> tierShades = new HashMap<String, TVTierShading>();

  // Set of objects to notify when a node is expanded/contracted
  private ArrayList<TVExpandContractNotify> expCntrctNtfy = new ArrayList<TVExpandContractNotify>();

  // Disables expanders on links
  private boolean noLinkExpanders = false;

  /**
   * Constructor - reads the optional max node counts ("max[,maxDisplayed]")
   *    from the configuration.
  */
  public TVView()
  {
    // Attempt to get the max node count property
    String topoInitMaxProps = ConfigManager.getInstance().getProperty(TOPO_MAX_PROP_NAME);
    // With no property the static limits keep whatever value they last had, including values set
    // by setMaxTopologyNodes on another view.
    if (topoInitMaxProps != null)
    {
      // Remove all the whitespaces
      String noSpaces = topoInitMaxProps.replaceAll("\\s","");

      // Split the string on commas
      String[] tokens = noSpaces.split(",");

      // if we have an initial max then continue
      if (tokens.length > 0)
      {
        try
        {
          // convert the string to an integer, set the value
          int max = Integer.parseInt(tokens[0]);
          // The limit is static, so every new view re-reads the property and overwrites the value
          // for all existing views; a value like "500,50" sets both limits, "500" only the first.
          TOPOLOGY_MAX_NODES = max;
          // if we have a second value, then continue
          if (tokens.length > 1)
          {
            max = Integer.parseInt(tokens[1]);
            TOPOLOGY_MAX_NODES_DISPLAYED = max;
          }
        }
        catch (NumberFormatException nfe)
        {
          // didn't set max if exception thrown
        }
      }
    }
  }

  /**
   * Constructor used to create new TVView as specified by oldView
   *   The copy is shallow copy only, not including any topology data (e.g., nodes)
  */
  public TVView(TVView oldView)
  {
    // Runs the default constructor first so the configured limits are reloaded, then the copied
    // limits below overwrite them again.
    this();

    // Layout is copied before flow because setLayout resets flow; copying flow afterwards keeps
    // the old view's flow.
    setLayout(oldView.getLayout());
    setFlow(oldView.getFlow());
    setLabelFormatForNodes(oldView.getLabelFormatForNodes());
    setHighlightCritical(oldView.getHighlightCritical());
    setDynamicBusSubnodeHierarchy(oldView.getDynamicBusSubnodeHierarchy());
    setZoomFactor(oldView.getZoomFactor());
    setDisplayMetrics(oldView.getDisplayMetrics());
    setDisplayOnlyMetricValues(oldView.getDisplayOnlyMetricValues());
    setDisplayTiering(oldView.getDisplayTiering());
    setFitToView(oldView.getFitToView());
    
    setTieringHierarchy(oldView.getTieringHierarchy());
    setDisplayGroupCountEnable((oldView.getDisplayGroupCountEnable()));
    setNavigatorDisplayed(oldView.getNavigatorDisplayed());

    // add the status icons
    Collection<String> statusTypes = oldView.getStatusTypes();
    // The loop iterates the old view's synchronized key set without holding its lock, so
    // concurrent icon changes on the old view can fail the copy.
    for (String statusType : statusTypes)
    {
      // Arguments are passed as large then small, matching setStatusIcon's parameter order.
      setStatusIcon(statusType, oldView.getStatusIcon(statusType, true),
          oldView.getStatusIcon(statusType, false));
    }

    // add the incident icons
    Collection<String> incidentTypes = oldView.getIncidentTypes();
    for (String incidentType : incidentTypes)
    {
      setIncidentIcon(incidentType, oldView.getIncidentIcon(incidentType, true),
            oldView.getIncidentIcon(incidentType, false));
    }

    // misc settings
    setDragTopologyEnable(oldView.getDragTopologyEnable());
    setDispSmallTopology(oldView.getDispSmallTopology());
    setBetweenLevelSpacing(oldView.getBetweenLevelSpacing());
    setPrimaryLabelTruncate(oldView.getPrimaryLabelTruncate());
    setSecondaryLabelTruncate(oldView.getSecondaryLabelTruncate());
    setMetricLabelTruncate(oldView.getMetricLabelTruncate());
    setLinkLabelTruncate(oldView.getLinkLabelTruncate());
    setZoomOutToFit(oldView.getZoomOutToFit());
    setLinkMouseOverHighlight(oldView.getLinkMouseOverHighlight());
    setNodeMouseOverOption(oldView.getNodeMouseOverOption());
    setDragTopologyNodesEnable(oldView.getDragTopologyNodesEnable());
    setMaxMetricsToDisplay(oldView.getMaxMetricsToDisplay());
    setTruncationLength(oldView.getTruncationLength());
    // These limits are static, so copying them also changes them for every other view.
    setMaxTopologyNodes(oldView.getMaxTopologyNodes());
    setMaxDisplayTopologyNodes(oldView.getMaxDisplayTopologyNodes());
    setNumberOfColumns(oldView.getNumberOfColumns());
    setPanX(oldView.getPanX());
    setPanY(oldView.getPanY());
  }

  /**
   * method checks if we are exceeding the max node count and if not adds the node.
   * This method conditionally throws an exception and explicitly tells the user that we have too many nodes to add.
   * 
   * @param node the TVNode to add.
	 * @throws TooManyNodesInTopologyException when Max is exceeded and we don't want to display more
   **/
  public void addNodeEx(TVNode node) throws TooManyNodesInTopologyException
  {
    // if we are not exceeding max, then add !
    if ((this.nodesHash.size() >= TOPOLOGY_MAX_NODES) && (this.nodesHash.get(node.getID()) == null))
    {
      throw new TooManyNodesInTopologyException("Maximum number of nodes in a toplogy exceeded");
    }

    // A duplicate ID replaces the earlier node but keeps its original position in the insertion
    // order of the linked map.
    nodesHash.put(node.getID(), node);
    if (node.getCritical())
    {
      // criticalList can be null after setCriticalList(null), so it is recreated before use.
      if (criticalList == null)
      {
        criticalList = new HashSet<String>();
      }
      criticalList.add(node.getID());
    }
    node.setTVView(this);
    Collection<TVNode> subNodes = node.getSubnodes();
    if (subNodes != null)
    {
      Iterator<TVNode> it = subNodes.iterator();
      while (it.hasNext())
      {
        // Sub-nodes are checked against the limit one by one, so an exception part way through
        // leaves the parent and earlier sub-nodes already added.
        addNodeEx(it.next());// is recursive in case node being added has a collection of sub-nodes
      }
    }
    // Flags a recalc only after the whole subtree has been added.
    setModelChanged(true);
  }

  /**
   * Add node to the view, assuming root node is part of it. A node can be added before knowing what the root is.
   *   This method automatically handles adding the completed subtopology to the view.
	 * @deprecated doesn't check the node limit; use addNodeEx()
   **/
  @Deprecated
	@DeprecatedSince("12.1.0.1.0")
  public void addNode(TVNode node)
  {
    // Adds without any check against TOPOLOGY_MAX_NODES.
    nodesHash.put(node.getID(), node);
    if (node.getCritical())
    {
      if (criticalList == null)
      {
        criticalList = new HashSet<String>();
      }
      criticalList.add(node.getID());
    }
    node.setTVView(this);
    Collection<TVNode> subNodes = node.getSubnodes();
    if (subNodes != null)
    {
      Iterator<TVNode> it = subNodes.iterator();
      while (it.hasNext())
      {
        // Recurses through addNode, so sub-nodes are likewise added without a limit check.
        addNode(it.next());// is recursive in case node being added has a collection of sub-nodes
      }
    }
    setModelChanged(true);
  }

  /**
   * Remove node from the view.
   * This method does not explicitly remove the sub-nodes of the specified node.
	 *
   * @param nodeId The string ID of the node to remove.
   **/
  public void removeNode(String nodeId)
  {
    // Looks the node up through sub-nodes as well, but only a direct entry of nodesHash is removed
    // below.
    TVNode n = getNode(nodeId);
    if (n != null)
    {
      n.setTVView(null);
      // Writes the critical state from the list back onto the detached node; the ID itself stays
      // in criticalList.
      boolean crit = (criticalList != null && criticalList.contains(nodeId));
      n.setCritical(crit);
    }

    // Sub-nodes added with the node keep their own entries and still point to this view.
    nodesHash.remove(nodeId);
    setModelChanged(true);
  }

  /**
   * Add link to the view
	 *
	 * @param link Link to add to the Topology model
   **/
  public void addLink(TVLink link)
  {
    if (link.getCritical())
    {
      if (criticalList == null)
      {
        criticalList = new HashSet<String>();
      }
      criticalList.add(link.getID());
    }
    link.setTVView(this);
    linksHash.put(link.getID(), link);
    setModelChanged(true);
  }

  /**
   * Remove the link from the view
	 * 
   * @param linkId Link Id to remove from the Topology Model
   **/
  public void removeLink(String linkId)
  {
    TVLink l = getLink(linkId);
    if (l != null)
    {
      l.setTVView(null);
      // As for nodes, the link keeps its critical state and its ID remains in criticalList.
      boolean crit = (criticalList != null && criticalList.contains(linkId));
      l.setCritical(crit);
    }
    linksHash.remove(linkId);
    setModelChanged(true);
  }

  /**
   * set layout - one of following LAYOUT_HIERARCHICAL, LAYOUT_RADIAL, LAYOUT_BUS, LAYOUT_GRID, LAYOUT_BUS_HIERARCHICAL.
   * If specifying LAYOUT_HIERARCHICAL, then allowedFlows must contain LEFT_RIGHT and/or TOP_DOWN
	 * 
   * @param layout integer based value for the layout mode to use
   * @deprecated use setLayout
   **/
  @Deprecated
	@DeprecatedSince("12.1.0.1.0")
  public void setLayoutInitial(int layout)
  {
    setLayout(layout);
  }

  /**
   * set layout - one of following LAYOUT_HIERARCHICAL, LAYOUT_RADIAL, LAYOUT_BUS, LAYOUT_GRID, LAYOUT_BUS_HIERARCHICAL.
   * If specifying LAYOUT_HIERARCHICAL, then allowedFlows must contain LEFT_RIGHT and/or TOP_DOWN
	 *
   * @param layout Integer based layout mode to use
   **/
  public void setLayout(int layout)
  {
    this.layout = layout;
    // Only the two hierarchical layouts use a flow; any other layout forces FLOW_NONE, and a
    // hierarchical layout with no flow gets FLOW_TOP_DOWN.
    if ((layout == LAYOUT_HIERARCHICAL) || (layout == LAYOUT_HIERARCHICAL_CHANNEL_ROUTING))
    {
      if (this.flow == FLOW_NONE)// defaults to TOP_DOWN
      {
        this.flow = FLOW_TOP_DOWN;
      }
    }
    // clear a flow if not doing hierarchical layout
    if ((layout != LAYOUT_HIERARCHICAL) && (layout != LAYOUT_HIERARCHICAL_CHANNEL_ROUTING))
    {
      this.flow = TVView.FLOW_NONE;
    }
  }

  /**
   * set the number of columns of bubbles to display for internal links in a group
	 *
   * @param columns An integer showing the number of columns
   **/
  public void setNumberOfColumns(int columns)
  {
	  // Zero or negative column counts are rejected; the copy constructor relies on this staying
	  // true for the source view.
	  if(columns < 1)
	  {
		  throw new IllegalArgumentException();
	  }

    numberOfColumns = columns;
  }

  /**
   * get the number of columns of bubbles to display for internal links in a group
	 *
   * @return The number of columns configured for the topology
   **/
  public int getNumberOfColumns()
  {
    return numberOfColumns;
  }

  /**
   * Gets the current layout which will be drawn initially
   * @return The current layout.
   * @deprecated use getLayout
   **/
  @Deprecated
	@DeprecatedSince("12.1.0.1.0")
  public int getLayoutInitial()
  {
    return layout;
  }

  /**
   * Gets the current layout 
   * @return The current layout.
   **/
  public int getLayout()
  {
    return layout;
  }

  /**
   * set root node in case it needs it explicitly for deep hierachical lookups
   *   for some of the layouts. Not needed if the root is entered in focus
   * @param node The specified root node
   * @deprecated kept for backward compatibility
   **/
  @Deprecated
	@DeprecatedSince("12.1.0.1.0")
  public void setRootNode(TVNode node)
  {
    this.rootNode = node;
    // A null root only clears the reference; nodes added earlier remain in nodesHash.
    if(node != null)
    {
      addNode(this.rootNode);
    }
    setModelChanged(true);
  }

  /**
   * Add root node to the view, used when you have multiple disparate trees.  Multiple top nodes.
	 * 
   * @deprecated kept for backward compatibility
   **/
  @Deprecated
	@DeprecatedSince("12.1.0.1.0")
  public void addRootNode(TVNode node)
  {
    nodesSecondaryRootHash.put(node.getID(), node);
    // addNode already sets the view on the node, so the following call repeats it.
    addNode(node);
    node.setTVView(this);
    setModelChanged(true);
  }

  /**
   * Get root node, that is also inherently subnode - top of hierachy
   * @deprecated kept for backward compatibility
   **/
  @Deprecated
	@DeprecatedSince("12.1.0.1.0")
  public TVNode getRootNode()
  {
    return rootNode;
  }
  /**
   * set list of allowable layouts for this topology view. Will be graphically displayed in other layouts.
   *   Can be one or more of following LAYOUT_HIERARCHICAL, LAYOUT_RADIAL, LAYOUT_BUS, LAYOUT_GRID, LAYOUT_BUS_HIERARCHICAL.
   * If specifying LAYOUT_HIERARCHICAL, then allowedFlows must contain LEFT_RIGHT and/or TOP_DOWN
	 * 
   * @param ls A list of integer based layouts
   **/
  public void setLayouts(int[] ls)
  {
    allowedLayouts = ls;
  }

  /**
   * get list of allowable layouts for this topology view
	 * 
   * @return The configured list of supported layouts for the topology
   **/
  public int[] getLayouts()
  {
    return allowedLayouts;
  }
  /**
   * Given a layout, returns the allowed flows for that layout
   * Only LAYOUT_HIERARCHICAL and LAYOUT_HIERARCHICAL_CHANNEL_ROUTING have flows other than FLOW_NONE.
	 * 
   * @param layout An integer based layout to collect the allowed flows for
	 * 
	 * @return An array of integers indicating the allowed flows for the specified layout 
   */
  public static int [] allowedFlowsForLayout(int layout)
  {
  	// Non-hierarchical layouts report a single FLOW_NONE entry rather than an empty array.
  	int [] r = {0};
    if (layout == LAYOUT_HIERARCHICAL || layout == LAYOUT_HIERARCHICAL_CHANNEL_ROUTING)
    {
      int[] temp = {FLOW_TOP_DOWN, FLOW_LEFT_RIGHT};
      r = temp;
    }
      
    return r; 
  }

  /**
   * set flow - one of following FLOW_NONE, FLOW_TOP_DOWN, FLOW_LEFT_RIGHT
	 * 
   * @param flow Integer type for the flow, 0 if disabled
   * @deprecated use setFlow
   * 
   **/
  @Deprecated
	@DeprecatedSince("12.1.0.1.0")
  public void setFlowInitial(int flow)
  {
    this.flow = flow;
  }

  /**
   * set flow - one of following FLOW_NONE, FLOW_TOP_DOWN, FLOW_LEFT_RIGHT
   * @param flow Integer type for the flow, 0 if disabled
   * 
   **/
  public void setFlow(int flow)
  {
    this.flow = flow;
  }

  /**
   * get flow - one of following FLOW_NONE, FLOW_TOP_DOWN, FLOW_LEFT_RIGHT
	 * @return Integer type for the flow, 0 if disabled
   * @deprecated use getFlow
   */
  @Deprecated
	@DeprecatedSince("12.1.0.1.0")
  public int getFlowInitial()
  {
    return flow;
  }

  /**
   * get flow - one of following FLOW_NONE, FLOW_TOP_DOWN, FLOW_LEFT_RIGHT
	 *
	 * @return returns the current flow for the topology
   */
  public int getFlow()
  {
    return flow;
  }

  /**
   * set list of allowable flows for this topology view
   * @param fs an array of flow integers to support
   */
  public void setFlows(int[] fs)
  {
    this.allowedFlows = fs;
  }

  /**
   * get list of allowable flows for this topology view
	 * @return an array of flow integers to support
   */
  public int[] getFlows()
  {
    return allowedFlows;
  }

  /**
   * set the node label format to either - LABEL_TRUNCATE
	 * 
   * @param lf Integer type indicating the label format, choices are 0 or 1
   */
  public void setLabelFormatForNodes(int lf)
  {
    nodeLableFormat = lf;
  }

  /**
   * get the node label format set to either - LABEL_TRUNCATE
	 * 
	 * @return Integer type indicating the label format, 0 or 1
   */
  public int getLabelFormatForNodes()
  {
    return nodeLableFormat;
  }

  /**
   * set subtopology filtering capabaility - constrains what will be displayed based on distance from focusNodeID
   * @param nodeID Passing in a node ID for NULL for the entire topology
   * @param depth value -1 is inclusive and no filtering (but upstream remains for dynamic bus if enabled)
   */
  public void setViewDepth(String nodeID, int depth)
  {
    this.focusNodeID = nodeID;
    viewDepth = depth;
  }

  /**
   * get subtopology depth.
	 * 
	 * @return Integer type indicating the depth, or -1 for non configured
   */
  public int getViewDepth()
  {
    return viewDepth;
  }

  /**
   * get focus node for sub-topology
   * @return Node ID that is used as xyz anchor for all other node placement
   */
  public String getViewFocusNodeID()
  {
    return focusNodeID;
  }


  /**
   * get all of the view nodes and subnodes as a single hash
	 * @return Get a copy of the hash containing all the nodes of the topology
   */
  public HashMap<String, TVNode> getNodesHash()
  {
    // A copy, so callers can iterate without holding the synchronized map's lock; getNodes returns
    // a live view instead.
    return new HashMap<String, TVNode>(nodesHash);
  }

  /**
   * get all of the view nodes and subnodes as a single collection
	 * 
	 * @return A Collection of all the nodes configured for this view
   */
  public Collection<TVNode> getNodes()
  {
    // The returned values are backed by the synchronized map, so iterating them concurrently with
    // changes needs a lock on the map.
    return nodesHash.values();
  }

  /**
   * get the aditional top level root nodes hash
	 * 
	 * @return a hash containing all the additional root nodes
   * @deprecated use getNodes()
   */
  @Deprecated
	@DeprecatedSince("12.1.0.1.0")
  public HashMap<String, TVNode> getAdditionalRootNodes()
  {
    return new HashMap<String, TVNode>(nodesSecondaryRootHash);
  }

  /**
   * get the links hash
	 * @return Hashmap of TVLinks defined for this map
   */
  public HashMap<String, TVLink> getLinksHash()
  {
    return new HashMap<String, TVLink>(linksHash);
  }

  /**
   * get the links Collection
	 * @return Collection of TVLinks defined for this map
   */
  public Collection<TVLink> getLinks()
  {
    return linksHash.values();
  }

  /**
   * get a node by ID, searching the view's nodes and then their subnodes
	 * 
   * @param view the view to search
   * @param id String ID of the node
	 * @return TVNode object for this ID
   */
  private TVNode getNodeInternal(TVView view, String id)
  {
    if(view == null)
    {
      return null;
    }

    // A direct hit is found first; otherwise each top-level node is asked for the ID among its
    // sub-nodes, and the first match in insertion order wins.
    TVNode n = view.nodesHash.get(id);
    if (n != null)
    {
      return n;
    }
    // Iterates a copy of the map so a concurrent add or remove does not break the search.
    Iterator<TVNode> nodes = view.getNodesHash().values().iterator();
    while (nodes.hasNext())
    {
      n = nodes.next();
      n = n.getSubnode(id);
      if (n != null)
      {
        return n;
      }
    }

    return null;
  }

  /**
   * get a node by ID
	 * 
	 * @param id Node Identifier for the requested node
	 * @return TVNode object for this node ID
   */
  public TVNode getNode(String id)
  {
    TVNode n = getNodeInternal(this, id);
    return n;
  }

  /**
   * get a link by ID
   * @param id Link ID to get the link for
   * @return the link, or null if not found
   */
  public TVLink getLink(String id)
  {
    TVLink l = linksHash.get(id);
    return l;
  }

  /**
   * provide initial limit of how many nodes to display before making invisible for a given layout method
	 * 
   * @param layout
   * @param limit int for number of nodes to display
   */
  public void setNodeScrollLimit(int layout, int limit)
  {
    // Layouts outside the array are ignored; the array has seven entries, so layouts 7 to 9 cannot
    // be given a limit.
    if (layout >= 0 && layout < viewNodeScrollLimits.length)
    {
      viewNodeScrollLimits[layout] = limit;
    }
  }

  /**
   * get limit of how many nodes to display for a given layout method
	 * 
   * @param layout
   * @return int for number of nodes to display, -1 for bad parameter
   */
  public int getNodeScrollLimit(int layout)
  {
    if (layout >= 0 && layout < viewNodeScrollLimits.length)
    {
      return viewNodeScrollLimits[layout];
    }
    // -1 also covers layouts 7 to 9, which have no entry.
    return -1;
  }

  /**
   * Reset/Clear the topology view data: nodes, links, secondary roots, critical list and root node.
   */
  public void clearViewData()
  {
    // The maps are replaced rather than cleared, so earlier collections handed out by getNodes or
    // getLinks keep the old contents.
    linksHash = Collections.synchronizedMap(new LinkedHashMap<String, TVLink>());
    nodesHash = Collections.synchronizedMap(new LinkedHashMap<String, TVNode>());
    nodesSecondaryRootHash = Collections.synchronizedMap(new LinkedHashMap<String, TVNode>());
    criticalList = new java.util.HashSet<String>();
    // Goes through the deprecated setter; with null it only clears the root reference.
    setRootNode(null);
    setModelChanged(true);
  }

  /**
   * set the list of critical nodes (and links) prior to the initial display of the topology.
	 *
   * @param criticalNodesOrLinks HashSet of Strings that represent the nodes or links that are flagged as critical
   */
  public void setCriticalList(HashSet<String> criticalNodesOrLinks)
  {
    // Stores the caller's set itself, so later changes to it show up in this view; null is allowed
    // and later adds recreate the set.
    criticalList = criticalNodesOrLinks;
    setModelChanged(true);
  }

  /**
   * get the list of HashSet strings which contain the critical list. Beware
   *   when modifying the list. This is direct link to model, changes will be
   *   saved into model but do not signil a redraw when sub-topology is being viewed.
   *
   * @return HashSet with the IDs of critical nodes and links
   */
  public HashSet<String> getCriticalList()
  {
    return criticalList;
  }

  /**
   * Draw subtopology based on setViewDepth but show the rest of subtopology as unfaded
	 * 
   * @param highlightCritical The flag to indicate if compressed links should be highlighted in sub-topology
   */
  public void setHighlightCritical(boolean highlightCritical)
  {
    // Only a real change of value flags the model as changed; the same pattern is used by the
    // other display setters.
    if (this.highlightCritical != highlightCritical)
    {
      setModelChanged(true);
    }
    this.highlightCritical = highlightCritical;

  }

  /**
   * Returns if compressed links should be highlighted in sub-topology
	 * 
	 * @return flag value of TRUE or FAlSE indicating if links in the sub-topology should be highlighted
   */
  public boolean getHighlightCritical()
  {
    return this.highlightCritical;
  }

  /**
   * In bus layout, specifies if we want missing links to push the column (above and below a node)
   *   to move or not.
	 * 
   * @param dynamicBusHierarchy Flag for the bus layout, for any missing links, move the column
   */
  public void setDynamicBusSubnodeHierarchy(boolean dynamicBusHierarchy)
  {
    if (this.dynamicBusHierarchy != dynamicBusHierarchy)
    {
      setModelChanged(true);
    }
    this.dynamicBusHierarchy = dynamicBusHierarchy;
  }

  /**
   * In bus layout, specifies if we want missing links to push the column (above and below a node)
   *   to move or not.
	 * 
   * @return flag value indicating compressing of bus columns
   */
  public boolean getDynamicBusSubnodeHierarchy()
  {
    return this.dynamicBusHierarchy;
  }

  /**
  * Set the zoom - setting a new zoom does a reset to the location of the nodes.
  * If the zoom is out of range, it is clipped to MIN_ZOOMFACTOR..MAX_ZOOMFACTOR.
	*
  * @param zf value of the zoom amount, 1 is neutral, 2 is 2x zoom in, 0.5 is 1/2 zoom out. Clipped
  */
  public void setZoomFactor(double zf)
  {
	// assure we are in the right range for the zoom factor
    if (zf > MAX_ZOOMFACTOR)
    {
    	zf = MAX_ZOOMFACTOR;
    }
    if (zf < MIN_ZOOMFACTOR)
    {
    	zf = MIN_ZOOMFACTOR;
    }
    // Compared after clipping, so a request clipped to the current value raises no change flags.
    if (zoomFactor != zf)
    {
      setModelChanged(true);
      setZoomFactorChanged(true);
    }
    zoomFactor = zf;
  }

  /**
  * Get the zoom factor
	 *
  * @return the zoom value, 1 is neutral, 2 is 2x zoom in, 0.5 is 1/2 zoom out
  */
  public double getZoomFactor()
  {
    return zoomFactor;
  }

  /**
  * Set the display metrics for the topology - true = turn on metrics, false = do not display metrics
	 * 
  * @param dispMetrics boolean setting for if metrics should be shown or not.
  */
  public void setDisplayMetrics(boolean dispMetrics)
  {
    if (this.displayMetrics != dispMetrics)
    {
      setModelChanged(true);
    }
    this.displayMetrics = dispMetrics;
  }

  /**
  * Get the display metric value
	 * 
  * @return true if metrics will be displayed, otherwise false.
  */
  public boolean getDisplayMetrics()
  {
    return this.displayMetrics;
  }


  /**
  * Set the display flag for showing only metric values (no icons or metric labels). If set
  *   to false, the normal metrics display is turned off as well
  * @param dispMetrics boolean setting for if metrics should be shown as just values or not.
  */
  public void setDisplayOnlyMetricValues(boolean dispMetrics)
  {
    if (this.displayOnlyMetricValues != dispMetrics)
    {
      this.setModelChanged(true);
    }
    // Turning off value-only display also turns off metrics, but turning it on leaves
    // displayMetrics as it was.
    if (dispMetrics == false)
    {
      setDisplayMetrics(false);
    }
    this.displayOnlyMetricValues = dispMetrics;
  }

  /**
   * Get the display metric value for displaying only metric values
	 * 
   * @return true if metrics will be displayed, otherwise false.
   */
  public boolean getDisplayOnlyMetricValues()
  {
    return this.displayOnlyMetricValues;
  }

  /**
  * Set the tiering display for the topology - true = turn on tiering, false = do not display tiering lanes
	 * 
  * @param dispTiering boolean setting for if tiering lanes should be shown or not.
  */
  public void setDisplayTiering(boolean dispTiering)
  {
    if (this.showTiers != dispTiering)
    {
      setModelChanged(true);
    }
    this.showTiers = dispTiering;
  }

  /**
  * Get the tiering display value
	 * 
  * @return true if tiering lanes will be displayed, otherwise false.
  */
  public boolean getDisplayTiering()
  {
    return this.showTiers;
  }

  /**
   * Set to true only if the model is shared among multiple views and changed from one of them
   *   and want to signal a recalc
   * @param modChanged if model was changed, then set this to reset and invoke recalc
   */
  public void setModelChanged(boolean modChanged)
  {
    this.modelChanged = modChanged;
  }

  /**
   * Get the model changed status
   * @return whether the model was set to changed
   */
  public boolean getModelChanged()
  {
    return modelChanged;
  }

  /**
   * Set to true only if the model is shared among multiple views and changed from one of them
   *   and want to signal a recalc
   * @param zfChanged if zoom factor was changed, then set this to reset and invoke recalc
   */
  public void setZoomFactorChanged(boolean zfChanged)
  {
    this.zoomFactorChanged = zfChanged;
  }

  /**
   * Get the zoom factor changed status
   * @return whether the zoom factor was set to changed
   */
  public boolean getZoomFactorChanged()
  {
    return zoomFactorChanged;
  }

  /**
   * Makes the topology take up the entire viewing area
	 * 
   * @param fitToView set to true if you want the topology to always "fill" the entire viewing area
   */
  public void setFitToView(boolean fitToView)
  {
    if (this.fitToView != fitToView)
    {
      this.setModelChanged(true);
    }
    this.fitToView = fitToView;
  }

  /** 
   * Determines if setFitToView is activated.
	 * 
	 * @return fitToView boolean value indicating if the topology is set to fill the viewing area.
   */
  public boolean getFitToView()
  {
    return this.fitToView;
  }

	/**
	 * Determines the attributes in which to "tier" or group the topology map. Add each tier in decending order
	 *   of importance.  Will only show attributes, up until the first one that is missing in the node.  Attributes must be
	 *   from the entity collections and not present in the view, nor be a composite tier.
	 *   For example, Status, EseverityDisplay, Status+Incident, Status+LastGoodStatus are all valid.  But
	 *   "{Any}={Any}" is not, since it is a tier only composed of tiers (composite tier)
	 * 
	 * @param tieringHierarchy string array of the tier hierarchy
	 */
	public void setTieringHierarchy(String [] tieringHierarchy)
	{
	  // Compares array references, so passing the same array after editing its contents does not
	  // flag a change.
	  if (tierHierarchy != tieringHierarchy)
	  {
      this.setModelChanged(true);
	  }
	  tierHierarchy = tieringHierarchy;
	}

	/**
	 * Returns tiering hierarchy to group topology into subcategories
	 * 
	 * @return tieringHierarchy
	 */
	public String [] getTieringHierarchy()
	{
		return tierHierarchy;
	}

  /**
   * Configures icons used in the various views
	 * 
   * @param type 	Status type, i.e. "OK"
   * @param largeUrl Web url to the icon used in the dialog window
   * @param smallUrl Web url to the icon used in the RHS accordian window
   */
  public void setStatusIcon(String type, String largeUrl, String smallUrl)
  {
    // The constructor takes small first while this method takes large first; the argument order
    // here swaps them to match.
    IconCollection ic = new IconCollection(smallUrl, largeUrl);
    statusIcons.put(type, ic);
  }
  
  /**
   * Returns icon used in the various views
	 * 
   * @param type The Status Type for which you want the icon for.
   * @param isLarge Boolean, true for larger icon, false for smaller view
   * @return iconUrl URL for the image
   */
  public String getStatusIcon(String type, boolean isLarge)
  {
    IconCollection ic = statusIcons.get(type);
    if (ic != null)
    {
      if (isLarge)
      {
    	  return ic.largeIcon;
      }
      else
      {
    	  return ic.smallIcon;
      }
    }
    return null;
  }

  /**
   * Will collect Status types that have an associated icon configured
	 * 
   * @return statusType Status Type for which an icon was configured
   */
  public Collection<String> getStatusTypes()
  {
    // The live key set of the synchronized map; callers iterating it must lock the map or risk
    // concurrent modification.
    return statusIcons.keySet();
  }

  /**
   * Configures icons used in the various views
	 * 
   * @param type    Event Severity Type, i.e. "CRITICAL"
   * @param largeUrl Web url to the icon used in the dialog window
   * @param smallUrl Web url to the icon used in the RHS accordian window
   * 
   * @deprecated event icons are no longer used
   */
  @Deprecated
	@DeprecatedSince("12.1.0.1.0")
  public void setEventIcon(String type, String largeUrl, String smallUrl)
  {
    IconCollection ic = new IconCollection(smallUrl, largeUrl);
    eventIcons.put(type, ic);
  }
  /**
   * Returns icon used in the various views
   * 
   * @param type The Severity Type for which you want the icon for.
   * @param isLarge Boolean, true for larger icon, false for smaller view
   * @return iconUrl URL for the image
   * @deprecated event icons are no longer used
   */
  @Deprecated
	@DeprecatedSince("12.1.0.1.0")
  public String getEventIcon(String type, boolean isLarge)
  {
	  IconCollection ic = eventIcons.get(type);
	  if (ic != null)
	  {
	    if (isLarge)
	    {
	      return ic.largeIcon;
	    }
	    else
	    {
	      return ic.smallIcon;
	    }
	  }
	  return null;
	}

  /**
   * @deprecated event icons are no longer used
   */
  @Deprecated
	@DeprecatedSince("12.1.0.1.0")
  public Collection<String> getEventTypes()
  {
    return eventIcons.keySet();
  }

  /**
   * Configures Incident icons used in the various views
   * 
   * @param type The type of incident
   * @param largeUrl Web url to the icon used in the dialog window
   * @param smallUrl Web url to the icon used in the RHS accordion window
   */
  public void setIncidentIcon(String type, String largeUrl, String smallUrl)
  {
    IconCollection ic = new IconCollection(smallUrl, largeUrl);
    incidentIcons.put(type, ic);
  }

  /**
   * Returns Incident icon used in the various views
   * 
   * @param type The Incident Type for which you want the icon for.
   * @param isLarge Boolean, true for larger icon, false for smaller view
   * @return iconUrl URL for the image
   */
  public String getIncidentIcon(String type, boolean isLarge)
  {
    IconCollection ic = incidentIcons.get(type);
    if (ic != null)
    {
      if (isLarge)
      {
        return ic.largeIcon;
      }
      else
      {
        return ic.smallIcon;
      }
    }
    return null;
  }

  /**
   * Will collect Incident types that have an associated icon configured
   * @return statusType Incident Type for which an icon was configured
   */
  public Collection<String> getIncidentTypes()
  {
    return incidentIcons.keySet();
  }

  /**
   * Set the topology to be able to drag by the actual topology (not just enable drag to pan)
   * @param enableDrag boolean value, true to allow dragging the topology
   */
  public void setDragTopologyEnable(boolean enableDrag)
  {
    dragTopologyEnable = enableDrag;
  }
  
  /**
   * Returns value of dragging topology enabled
   * @return dragTopologyEnable boolean
   */
  public boolean getDragTopologyEnable()
  {
    return dragTopologyEnable;
  }

  /**
   * Sets the topology viewer into mode that displays smaller topology size.
   * @param dispSmallTopo boolean value, true to display a smaller topology
   */
  public void setDispSmallTopology(boolean dispSmallTopo)
  {
    if (dispSmallTopology != dispSmallTopo)
    {
      this.setModelChanged(true);
    }
    dispSmallTopology = dispSmallTopo;
  }
  
  /**
   * determines if a smaller topology view will be displayed
   * @return dispSmallTopology boolean value 
   */
  public boolean getDispSmallTopology()
  {
    return dispSmallTopology;
  }

  /**
   * Set the space, in pixels, between levels of nodes
   * @param space of the Space, default or 0 is typical setting
   */
  public void setBetweenLevelSpacing(int space)
  {
    betweenLevelSpacing = space;
  }

  /**
   * return the between level spacing setting
   * @return betweenLevelSpacing int
   */
  public int getBetweenLevelSpacing()
  {
    return betweenLevelSpacing;
  }
  
  /**
   * Set an object in the model parameter collection for retrieval later into custom drawing/rendering code
   * @param name string name of the parameter
   * @param value object to add to the collection
   */
  public void setModelParameter(String name, Object value)
  {
    modelParams.put(name, value);
  }
  
  /**
   * get an object with in the model parameter collection
   * @param name string name of the parameter
   * @return value Object requested in the collection - null if not found
   */
  public Object getModelParameter(String name)
  {
    return modelParams.get(name);
  }
  
  /**
   * remove an object in the model parameter collection
   * @param name string name of the parameter to remove
   */
  public void removeModelParameter(String name)
  {
    modelParams.remove(name);
  }
  
  /**
   * get the model parameter collection
   * @return structure HashMap containing parameter to Object mappings
   */
  public HashMap<String, Object> getModelParameters()
  {
    return modelParams;
  }
  
  /**
   * Sets whether to display an ellipsis on a truncated primary label
   * @param truncFlag boolean value, set to true if truncated labels should be displayed with ellipsis
   */
  public void setPrimaryLabelTruncate(boolean truncFlag)
  {
    if (truncPrimaryLabel != truncFlag)
    {
      setModelChanged(true);
    }
    truncPrimaryLabel = truncFlag;
  }

  /**
   * Gets whether to display an ellipsis (...) on a truncated primary label
   * @return truncPrimaryLabel boolean value, true if we want truncated labels to be displayed with ellipsis
   */
  public boolean getPrimaryLabelTruncate()
  {
    return this.truncPrimaryLabel;
  }

  /**
   * Sets whether to display an ellipsis on a truncated secondary label
   * @param truncFlag boolean value, set to true if truncated labels should be displayed with ellipsis
   */
  public void setSecondaryLabelTruncate(boolean truncFlag)
  {
    if (this.truncSecondaryLabel != truncFlag)
    {
      setModelChanged(true);
    }
    this.truncSecondaryLabel = truncFlag;
  }

  /**
   * Gets whether to display an ellipsis (...) on a truncated secondary label
   * @return truncSecondaryLabel boolean value, true if we want truncated labels to be displayed with ellipsis
   */
  public boolean getSecondaryLabelTruncate()
  {
    return this.truncSecondaryLabel;
  }

  /**
   * Sets whether to display an ellipsis on a truncated metric label
   * @param truncFlag boolean value, set to true if truncated labels should be displayed with ellipsis
   */
  public void setMetricLabelTruncate(boolean truncFlag)
  {
    if (this.truncMetricLabel != truncFlag)
    {
      setModelChanged(true);
    }
    this.truncMetricLabel = truncFlag;
  }

  /**
   * Gets whether to display an ellipsis (...) on a truncated metric label
   * @return truncMetricLabel boolean value, true if we want truncated labels to be displayed with ellipsis
   */
  public boolean getMetricLabelTruncate()
  {
    return this.truncMetricLabel;
  }

  /**
   * Sets whether to display an ellipsis on a truncated link label
   * @param truncFlag boolean value, set to true if truncated labels should be displayed with ellipsis
   */
  public void setLinkLabelTruncate(boolean truncFlag)
  {
    if (this.truncLinkLabel != truncFlag)
    {
      setModelChanged(true);
    }
    this.truncLinkLabel = truncFlag;
  }

  /**
   * Gets whether to display an ellipsis (...) on a truncated link label
   * @return truncLinkLabel boolean value, true if we want truncated labels to be displayed with ellipsis
   */
  public boolean getLinkLabelTruncate()
  {
    return this.truncLinkLabel;
  }

  /**
   * Enables a topology view to get smaller to fit on the screen - used in cases where there is a large number of
   *   nodes.
	 * 
   * @param zotf boolean value, set to true if you want to get smaller than 1
   */
  public void setZoomOutToFit(boolean zotf)
  {
	  if (zoomOutToFit != zotf)
	  {
		  this.setModelChanged(true);
	  }
	  zoomOutToFit = zotf;
  }

  /**
   * Determines if the topology will display smaller then 1
	 * 
   * @return boolean if it makes topology smaller then 1 to fit on screen
   */
  public boolean getZoomOutToFit()
  {
  	return zoomOutToFit;
  }

  /**
   * Sets whether to enable Link highlighting on a mouse-over
   * @param lmoh boolean value, if true when a mouse goes over a particular link then the link will become highlighted.
   */
  public void setLinkMouseOverHighlight(boolean lmoh)
  {
    if (linkMouseOverHighlight != lmoh)
    {
      this.setModelChanged(true);
    }
    linkMouseOverHighlight = lmoh;    
  }

  /**
   * Is link-highlighting on mouse-over enabled?
   * @return boolean if links will be highlighted when a mouse goes over them
   */
  public boolean getLinkMouseOverHighlight()
  {
    return this.linkMouseOverHighlight;
  }

  /**
   * Sets whether to enable Node & link highlighting on a mouse-over
   * @param nmoo NodeMouseOverOption object. If the object is set to other then one of the Option object then 
   * the results will be undetermined.
   */
  public void setNodeMouseOverOption(NodeMouseOverOption nmoo)
  {
    if (nodeMouseOverOption != nmoo)
    {
      this.setModelChanged(true);
    }
    nodeMouseOverOption = nmoo;
  }

  /**
   * Is node-highlighting on mouse-over enabled?
   * @return NodeMouseOverOption which node highlighting is set to
   */
  public NodeMouseOverOption getNodeMouseOverOption()
  {
    return this.nodeMouseOverOption;
  }

  /**
   * Set the topology nodes to be able to drag by grabbing a node (enables drag to by grab node)
	 * 
   * @param enableDrag boolean value, true to allow dragging nodes to a new location
   */
  public void setDragTopologyNodesEnable(boolean enableDrag)
  {
    dragTopologyNodesEnable = enableDrag;
  }
  
  /**
   * Returns value of dragging topology nodes is enabled
   * @return dragTopologyNodesEnable boolean
   */
  public boolean getDragTopologyNodesEnable()
  {
    return dragTopologyNodesEnable;
  }

  /**
   * Set the maximum number of metrics to display beyond which we only display an icon.
   *   Defaulted to 3 on instantiation.
   * @param numToDisplay integer value indicating the number of metrics to allow before we stop displaying them all and only display icon
   */
  public void setMaxMetricsToDisplay(int numToDisplay)
  {
    maxMetricsToDisplay = numToDisplay;
  }
  
  /**
   * Get the maximum number of metrics to display for each node
   * @return maxMetricsToDisplay integer value for the number of metrics to display in details pane
   */
  public int getMaxMetricsToDisplay()
  {
    return maxMetricsToDisplay;
  }

  /**
   * Set the maximum number of characters of a label before it is truncated
   * @param truncLen number of characters, 0 to not truncate
   */
  public void setTruncationLength(int truncLen)
  {
    truncationLength = truncLen;
  }
  
  /**
   * Get the maximum number of characters of a label before it is truncated
   * @return truncationLength number of characters, 0 if labels are not truncated
   */
  public int getTruncationLength()
  {
    return truncationLength;
  }

  /**
   * Sets the maximum number of nodes that addNodeEx accepts; shared by all views.
   * @param maxNodes Integer value to set limit to (default is 4000)
  */
  public void setMaxTopologyNodes(int maxNodes)
  {
    // Static, so this changes the limit for every view, and the next constructed view may
    // overwrite it from configuration.
    TVView.TOPOLOGY_MAX_NODES = maxNodes;
  }

  /**
   * Get the initial nodes maximum limit.  Set using setMaxTopologyNodes.  Default is 4000.
   * @return integer value for the number of TVNode's that can be inserted into a model
  */
  public int getMaxTopologyNodes()
  {
    return TVView.TOPOLOGY_MAX_NODES;
  }

  /**
  * Sets the initial pan offset for the topology
	 * 
  * @param xOffset An integer value indicating the initial panned offset for the topology
  */
  public void setPanX(int xOffset)
  {
    panX = xOffset;
  }

  /**
  * Gets the X offset of the topology
	 * 
  * @return An integer value indicating the offset
  */
  public int getPanX()
  {
    return panX;
  }

  /**
  * Sets the initial panned offset for the topology
	 * 
  * @param yOffset An integer value indicating the initial panned offset for the topology
  */
  public void setPanY(int yOffset)
  {
    panY = yOffset;
  }

  /**
  * Gets the pan offset of the topology
	 * 
  * @return An integer value indicating the offset
  */
  public int getPanY()
  {
    return panY;
  }

  /**
   * Sets the maximum number of nodes displayed initially; shared by all views.
   * @param maxDisplayNodes Integer value to set limit to (default is 200)
   */
  public void setMaxDisplayTopologyNodes(int maxDisplayNodes)
  {
    // Static, shared by every view like the node limit.
    TVView.TOPOLOGY_MAX_NODES_DISPLAYED = maxDisplayNodes;
  }

  /**
   * Get the initial nodes display maximum limit.  Set using setMaxDisplayTopologyNodes.  Default is 200.
   * @return maxDisplayTopologyNodes integer value for the number of TVNode's displayed initially
   */
  public int getMaxDisplayTopologyNodes()
  {
    return TVView.TOPOLOGY_MAX_NODES_DISPLAYED;
  }

  /**
   * Specifies which node to align on screen as initial view instead of the default 1:1
   * @param alignNode TVNode as node to align on screen
   */
  public void setAlignNodeOnScreenInitial(TVNode alignNode)
  {
    alignNodeOnScreenInitial = alignNode;
  }

  /**
   * Specifies which node to align on screen as initial view instead of the default 1:1
   * @return TVNode as node to align on screen, or null if nothing currently set
   */
  public TVNode getAlignNodeOnScreenInitial()
  {
    return alignNodeOnScreenInitial;
  }

  /**
   * Thrown when the maximum number of nodes in a topology is exceeded.
  */
  public class TooManyNodesInTopologyException extends Exception
  {
    /**
     * Inner, not static, so creating this exception needs an enclosing TVView instance.
     */
    private static final long serialVersionUID = 666L;

    /**
     * Basic constructor
    */
    public TooManyNodesInTopologyException()
    {
      super();
    }

    /**
     * Basic constructor
    */
    public TooManyNodesInTopologyException(String s)
    {
      super(s);
    }
  }


  /**
   * Set to case to "--<groupnodename>--(<number>)" for grouped nodes.
   * Default is off
	 *
   * @param enable boolean to enable or disable
   */
  public void setDisplayGroupCountEnable(boolean enable)
  {
    groupDisplayCountEnable = enable;
  }
  
  /**
   * get whether case displays for the "--<groupnodename>--(<number>)" for grouped nodes is in effect
	 *
	 * @return whether or not the counts on the group nodes are displayed.
   */
  public boolean getDisplayGroupCountEnable()
  {
    return groupDisplayCountEnable;
  }

  /**
   * Set if the Navigator is available to be displayed
   * @param displayed boolean identifying whether the Navigator is displayed
   */
  public void setNavigatorDisplayed(boolean displayed)
  {
    navigatorDisplayed = displayed;
  }

  /**
   * Get if the Navigator is already displayed
   * @return boolean identifying whether the Navigator is displayed
   */
  public boolean getNavigatorDisplayed()
  {
    return navigatorDisplayed;
  }

  /**
   * Decide if links should show expanders
   * @param noExpanders boolean set to true to prevent expanders
   */
  public void setNoLinkExpanders(boolean noExpanders)
  {
    noLinkExpanders =  noExpanders;
  }

  /**
   * Decide if links should show expanders
   * @return boolean, true if expanders on links are disabled
   */
  public boolean getNoLinkExpanders()
  {
    return noLinkExpanders;
  }

  /**
   * Set css for strings
	 * 
   * @param css css for the text style
   */
  public void setTextStyles(String css)
  {
    textCss = css;
  }

  /**
   * Get css for strings
	 * 
   * @return css for strings
   */
  public String getTextStyles()
  {
    return textCss;
  }

  /**
   * Set shading and opacity for a specific tier to be used in tier panel
   * @param tierID ID of tier, of following format:    "attr0=val0;%attr1=val1;".
   * @param   tierShading   TVTierShading to set the options for
   *
   */
  public void setTierShade(String tierID, TVTierShading tierShading)
  {
    this.tierShades.put(tierID, tierShading);
  }

  /**
   * Get the shading parameters for a specific tier
   * @param tierID ID of tier, of following format:    "attr0=val0;%attr1=val1;".
   * @return  TVTierShading with the options set
   *
   */
  public TVTierShading getTierShade(String tierID)
  {
    return this.tierShades.get(tierID);
  }

  /**
   * Get a map of all of the TVTierShading's set on this view
   * @return Map where keys are <String> tier IDs and values are <TVTierShading> shading options
   */
  public Map<String, TVTierShading> getAllTierShading()
  {
    return this.tierShades;
  }

  /**
   * Clear all tier shading and the tiering hierarchy from this view
   */
  public void clearTierShading()
  {
    // Replaced rather than cleared, so a map returned earlier by getAllTierShading keeps its
    // entries.
    this.tierShades = new HashMap<String, TVTierShading>();
    // Set directly, so unlike setTieringHierarchy this does not flag the model as changed.
    this.tierHierarchy = null;
  }

  /**
   * Add an object to a list which will be notified every time a node is expanded or contracted
   * @param expandContractNotify object whose classmodel implements the TVExpandContractNotify interface
   */
  public void addExpandContractNotify(TVExpandContractNotify expandContractNotify)
  {
    this.expCntrctNtfy.add(expandContractNotify);
  }

  /**
   * Remove an object from a list which will be notified every time a node is expanded or contracted
   * @param expandContractNotify object to remove from the list of TVExpandContractNotify
   */
  public void removeExpandContractNotify(TVExpandContractNotify expandContractNotify)
  {
    this.expCntrctNtfy.remove(expandContractNotify);
  }

  /**
   * Returns a list all of java objects implementing TVExpandContractNotify
   * @return ArrayList<TVExpandContractNotify>
   */
  public ArrayList<TVExpandContractNotify> getExpandContractNotifiers()
  {
    // The live list is returned, so notifiers added or removed by the caller affect this view.
    return this.expCntrctNtfy;
  }


}
