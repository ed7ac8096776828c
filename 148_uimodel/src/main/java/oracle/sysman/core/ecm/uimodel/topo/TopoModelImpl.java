/*
 * Builds a topology graph around one root target, from association rows read from the repository.
 * initializeData looks up the root's guid and availability, picks the graph id, and then either
 * calls createGraph or shows a single error node. createGraph loads the rows reachable from the
 * root. It walks them depth-first, creating target nodes, target component nodes, links and nested
 * groups through the UI factory. The walk shares instance state: nodes keyed by ME guid, link data
 * keyed by source/destination pair, the used association types, and the sparse group node sets.
 * clearCached resets this state before each build. Grid positions, removal of links inside groups
 * and tier assignment come after the walk, and an optional customization callback gets the
 * finished link data last.
 */
package oracle.sysman.core.ecm.uimodel.topo;

import java.awt.Color;
import java.awt.Point;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.ecm.uimodel.topo.applicationModule.TopoAMImpl;
import oracle.sysman.core.ecm.uimodel.topo.applicationModule.common.TopoAM;
import oracle.sysman.core.ecm.uimodel.topo.entity.TopoGraphEOImpl;
import oracle.sysman.core.ecm.uimodel.topo.entity.TopoGraphGroupEOImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.AssocType;
import oracle.sysman.core.ecm.uimodel.topo.view.TopoGraphVOImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.ecm.model.topo.EcmTopoLink;
import oracle.sysman.emSDK.core.ecm.model.topo.IEcmTopoCustomAppearance;
import oracle.sysman.emSDK.core.ecm.model.topo.IEcmTopoCustomStructure;
import oracle.sysman.emSDK.core.topology.model.adfintg.ContextMenu;
import oracle.sysman.emSDK.core.topology.model.adfintg.GraphObject;
import oracle.sysman.emSDK.core.topology.model.adfintg.Link;
import oracle.sysman.emSDK.core.topology.model.adfintg.MaxNodesException;
import oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl;
import oracle.sysman.emSDK.core.topology.model.adfintg.Node;
import oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip;
import oracle.sysman.emSDK.core.topology.model.adfintg.SparseGridNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetComponentNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetSparseGridNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.Text;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactoryImpl;
import oracle.sysman.emSDK.core.uifwk.pojo.util.SDKUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tv.TVNode;
import oracle.sysman.emSDK.tv.TVSparseGridNode;
import oracle.sysman.emSDK.tv.TVTargetGroupNode;
import oracle.sysman.emSDK.tv.TVView;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Builds the ECM topology graph model from the association data of the repository
 * and applies the integrator customization callback of the graph, if any.
 */
public class TopoModelImpl extends ModelImpl {
  /**
   * Keys read from getCustomParameters in initializeData; getSystemTargetInfo also uses the first
   * two as keys of the map it returns.
   */
  public static final String TARGET_NAME_PROP = "target";
  public static final String TARGET_TYPE_PROP = "type";
  public static final String GRAPH_ID_PROP = "graphId";

  public static final String URL_GRAPH_NAME_PROP = "graphName";

  /**
   * Set through getUiFactory at the start of createGraph; the node and link helpers use the field
   * directly, so they depend on createGraph having set it first.
   */
  UIFactory m_uiFactory = null;
  // nodeMap maps the ME guid to its Node so we don't have duplicate nodes on the graph
  HashMap<String, Node> m_nodeMap = new HashMap<String /* meGUID */, Node>();
  /**
   * Zero means no graph is selected, and initializeData then shows the not-supported error node
   * instead of building.
   */
  private int m_graphId =0;
  //
  // usedAssocTypesList: This stores the source and destination of each association which needs to be visible on the link tooltip.
  //
  HashSet<AssocSourceDest> m_usedAssocTypesList = new HashSet<AssocSourceDest>();
  /**
   * Created only when GraphAllowedPairs.shouldDoCheck is true; getGraphData reads it only in that
   * case, so it can stay null otherwise.
   */
  private GraphAllowedPairs m_allowedPairs = null;
  private GraphObject m_selectedObject;
  /**
   * Root name and type from the last initRootNodeInfo call; a difference tells initializeData to
   * re-read the graph id from the parameters.
   */
  private String m_currentTargetName = null;
  private String m_currentTargetType = null;
  //
  // List of association types available in EM
  //
  private HashMap<String, AssocType> m_assocTypes;

  /** Custom Menus that show up for target nodes */
  private List<String> m_targetNodeCustomMenus;

  /** The ContextMenu id for target nodes */
  private static final String S_TARGET_NODE_CONTEXT_MENU = "emcore_ecm_topo_target_node";

  /** The ContextMenu id for links */
  private static final String S_LINK_CONTEXT_MENU = "emcore_ecm_topo_link";

  /** The property keys for the Context data */
  private static final String S_ECM_CONTEXT_DATA = "_ECM_CONTEXT_DATA";


  //
  // links:  This holds the EcmTopoLink for the links in the current topology.
  //         When calling the customization callback, this is the data that is sent to the callback.
  //
  private HashMap<EcmTopoSourceDestNodeData, EcmTopoLinkData> m_links = new HashMap<EcmTopoSourceDestNodeData, EcmTopoLinkData>();
  /**
   * Null when the root lookup found no row, which makes initializeData show the target-not-found
   * node.
   */
  private String m_rootTargetGuid;
  /**
   * Compared with AvailState.AVAIL_UP to decide whether the down path is highlighted from the
   * root.
   */
  private int m_rootTargetAvail;
  /**
   * Refreshed only on a first load in setSdkGraphVisuals, so a reload keeps the earlier value.
   */
  private boolean m_useTiering;
  //
  // m_tiers  handles the tiers of the graph
  //
  private TopoModelTiers m_tiers = new TopoModelTiers();
  //
  // m_groups  contains the list of assocs that indicate which are the paths of groups
  //
  private TopoModelGroups m_groups = new TopoModelGroups();

  /**
   * Result of initGroups; when false, nestedNodeHandled never asks m_groups for a nesting
   * direction.
   */
  private boolean m_useGroups=false;

  //
  // m_sparseGroupNodes : These nodes have sparse grid child nodes (e.g. grouping links)
  //
  private HashSet<TargetNode> m_sparseGroupNodes = new HashSet<TargetNode>();

  //
  // m_defaultGroupNodes : These nodes have sparse grid child nodes (for the cluster graph)
  //
  private HashSet<TargetNode> m_defaultGroupNodes = new HashSet<TargetNode>();

  //
  // m_graphProps is used to store flags that determine graph behaviors
  //
  private GraphProperties m_graphProps = null;

  //
  // label used for the source, destination, and association in labels and tooltips
  //
  private String m_sourceLabel;
  private static final String S_SOURCE_MSG_KEY = "SOURCE";
  private String m_destLabel;
  private static final String S_DEST_MSG_KEY = "DESTINATION";
  private String m_assocLabel;
  private static final String S_ASSOC_MSG_KEY = "RELATIONSHIP";
  private String m_destDownLabel;
  private static final String S_DEST_DOWN_KEY = "DESTINATION_DOWN";

  /**
   * Association types taken from the graph properties. Rows of these types go to the front of
   * their source's list in getGraphData, and they fix link direction in invert and createLink.
   */
  private HashSet<String> m_forwardAssocs = null;

  /**
   * Keyed by destination ME guid, with the number of association rows seen pointing at it; cleared
   * with the rest of the per-build state.
   */
  private HashMap<String,  Integer> m_destGuids = new HashMap<String, Integer>();

  /**
   * createLink starts every new link with the normal color, and setLinkColor switches it to the
   * warning or down color together with the down width. isDownLink compares colors by reference,
   * so only these constant instances count as down.
   */
  public static final Color S_LINK_WARNING = Color.ORANGE;
  public static final Color S_LINK_DOWN = Color.RED;
  public static final float S_LINK_DOWN_WIDTH = 2.0F;
  public static final Color S_LINK_NORMAL = new Color(220, 220, 220);

  public static final String S_INTERNAL_CONTAINS_ASSOC = "internal_contains";

  //
  // logger for this class
  //
  private static Log4jLogger s_log = Log4jLogger.getLogger(TopoModelImpl.class);

  /**
   * <b>Public</b> constructor.
   */
  public TopoModelImpl() {
    // Every target node built by createTargetNode gets this list as its custom menu ids.
    m_targetNodeCustomMenus = new ArrayList<String>();
    m_targetNodeCustomMenus.add(S_TARGET_NODE_CONTEXT_MENU);
  }

  private static final String S_LINE_BREAK = System.getProperty("line.separator");
  /**
   * Trace dumps are flushed every 100 entries, so that no single trace message grows without
   * bound.
   */
  private static final int S_DUMP_LINE_MAX = 100;

  /**
   * Delegates to the base model unchanged.
   */
  public void updateNodeLinkData() {
    super.updateNodeLinkData();
  }

  //
  // main method that creates the model
  //
  public void initializeData() {
    // Stays zero unless trace logging is on.
    long time = 0;
    try {
      // The base model is initialized before any labels, lookups or nodes are set up here.
      super.initializeData();
      if (s_log.isTraceEnabled()) {
        s_log.trace("ECM Topology: initializeData started");
        time = System.currentTimeMillis();
      }

      // Re-read on each call; setLinkLabel uses these four labels in every link label and tooltip.
      m_sourceLabel = EcmModelNLSUtil.getUiModelString(S_SOURCE_MSG_KEY);
      m_destLabel = EcmModelNLSUtil.getUiModelString(S_DEST_MSG_KEY);
      m_assocLabel = EcmModelNLSUtil.getUiModelString(S_ASSOC_MSG_KEY);
      m_destDownLabel = EcmModelNLSUtil.getUiModelString(S_DEST_DOWN_KEY);
      // Association type definitions are fetched once and kept across rebuilds, because
      // clearCached does not reset them.
      if (m_assocTypes == null) {
        TopoAM topoAM = getTopoAM();
        m_assocTypes = topoAM.getAssocTypes();
      }

      // initRootNodeInfo first sets the root guid to null and fills it only when the target row is
      // found, so the null check below tells whether the target exists.
      boolean rootChanged = initRootNodeInfo();
      if (getRootTargetGuid() != null) {        
        HashMap<String,Object> params = getCustomParameters();
        String rootTargetName = (String) params.get(TARGET_NAME_PROP);
        String rootTargetType = (String) params.get(TARGET_TYPE_PROP);
        setTargetName(rootTargetName);
        setTargetType(rootTargetType);
        // The graph id is taken from the parameters only when the root changed; a missing
        // parameter gives 0. For a reload of the same root, the id set earlier, for example by
        // setGraphId, stays in effect.
        if (rootChanged) {
          Integer graphId = (Integer)params.get(GRAPH_ID_PROP);
          if (graphId!=null) {
            setGraphId(graphId.intValue());
          } else {
            setGraphId(0);
          }
        }
        if (getGraphId()==0) {
          createErrorNode(S_NOT_SUPPORTED_KEY);
        } else {
          createGraph();
        }
      } else {
        createErrorNode(S_TARGET_NOT_FOUND_KEY); 
      }
    } catch (MaxNodesException me) {
      throw me;
    } catch (Exception e) {
      handleGraphCreationError(e);
    }
    if (s_log.isDebugEnabled()) {
      s_log.debug("ECM Topology: initializeData ended " + (System.currentTimeMillis() - time));
    }
  }
  
  /**
   * Needs the root guid, target name and type, and a non-zero graph id to be set, as
   * initializeData does; the association query can throw SQLException.
   */
  public void createGraph() throws SQLException {
    //
    // clear current data from a previous run (may not have been cleared if a reload)
    //
    clearCached();    
    // Graph properties are loaded fresh for each build, because clearCached nulls them. Tiers and
    // groups are then built from them.
    TopoAMImpl topoAM = getTopoAM();
    m_graphProps = topoAM.getGraphProperties();
    m_tiers.initTiers(m_graphProps);
    m_useGroups = m_groups.initGroups(m_graphProps, m_assocTypes);
    m_forwardAssocs = m_graphProps.getForwardAssocs();
    // Reads m_tiers.getEnableTiering, so it must come after initTiers.
    setSdkGraphVisuals();

    m_uiFactory = getUiFactory();

    // 
    // get the data for each assoc and return a hashtable with that data.
    //
    HashMap<String, ArrayList<AssocInstance>> allAssocs = getGraphData();
    // Comes from the initRootNodeInfo lookup; getGraphData has already dropped every row not
    // reachable from this guid.
    String rootTargetGuid;
    boolean isSystemBasedGraph = m_graphProps.isSystemBased();


    rootTargetGuid = getRootTargetGuid();
    //
    // Process the down path, if this option is selected
    //
    HashSet<String> downGuidsAlreadyProcessed = new HashSet<String>();
    // The down path is walked before the normal walk. Its rows get the down-traversed flag and
    // colored links, and processOneAssoc later treats them as done.
    if ( (getRootTargetAvail() != AvailState.AVAIL_UP.getStatusCode()) && (m_graphProps.getHighlightPath()) ) {
      processDownSource(rootTargetGuid, getTargetType(), allAssocs, downGuidsAlreadyProcessed);
    }
    //
    // create sparse grid nodes, in case they are referred to
    //
    createSparseGridNodes(allAssocs);

    // Shared by every processOneSource call below, so each source guid is expanded at most once
    // per build.
    HashSet<String> guidsAlreadyProcessed = new HashSet<String>();
    ArrayList<AssocInstance> assocsFromTarget = allAssocs.get(rootTargetGuid);
    // Only a single association row exists and it starts at the root, so hiding the root would
    // leave nothing to show; showing the root is forced on for this case. This reads from the
    // first line of the condition onward, and it is skipped when the only key is not the root
    // guid.
    if ((allAssocs.size() == 1) && (m_graphProps.isShowRoot() == false) && (assocsFromTarget != null) &&(assocsFromTarget.size()==1))  {
      AssocInstance inst = (AssocInstance)assocsFromTarget.get(0);
      if (inst.getSourceMEGuid().equals(rootTargetGuid)) {
        m_graphProps.setShowRoot(true);
      }
    }
    if (m_graphProps.isShowRoot()) {
      //
      // Process the root node
      //
      processOneSource(rootTargetGuid, allAssocs, guidsAlreadyProcessed, isSystemBasedGraph);
    } else {
      //
      // Traverse the children of the root without showing the root
      //
      guidsAlreadyProcessed.add(rootTargetGuid);
      // A target node is made for the hidden root and passed to removeNodeLink, but it is still
      // stored under the root guid. createNode then returns it instead of making a new root node,
      // and assignTiers still gets a root node.
      TargetNode dummyRoot = m_uiFactory.createTargetNode(getTargetName(), getTargetType(), null);
      m_uiFactory.removeNodeLink(dummyRoot, true);
      m_nodeMap.put(rootTargetGuid, dummyRoot);
      if (assocsFromTarget != null) {
        for (AssocInstance inst : assocsFromTarget) {
          String assocType = inst.getAssocType();
          String destType = inst.getDestMEType();
          String sourceType = inst.getSourceMEType();
          // The root's own rows record their type triple for the used association list, even
          // though processOneAssoc draws no link that touches the hidden root.
          if ((assocType != null) && (destType != null) && (sourceType != null) && !m_usedAssocTypesList.contains(inst.getAssocSourceDest())) {
            AssocSourceDest usedAssoc = new AssocSourceDest(assocType, sourceType, destType);
            m_usedAssocTypesList.add(usedAssoc);
          }
          // The child is walked first. createNode then makes sure the child appears even when
          // processOneAssoc skipped all of its rows; it returns the existing node if one was
          // already made.
          processOneSource(inst.getDestMEGuid(), allAssocs, guidsAlreadyProcessed, isSystemBasedGraph);
          createNode(inst.getDestParentGuid(), inst.getDestParentName(), inst.getDestParentType(),
                  inst.getDestMEGuid(), inst.getDestMEName(), inst.getDestMEType(), null);
        }
      }
    }

    // In system-based graphs, every source key the root walk did not reach is walked as a start
    // point of its own.
    if (isSystemBasedGraph) {
      //
      // processes guids other than the root
      //
      Set<String> sourceGuids = allAssocs.keySet();
      for (String sourceGuid : sourceGuids) {
        if (!guidsAlreadyProcessed.contains(sourceGuid)) {
          processOneSource(sourceGuid, allAssocs, guidsAlreadyProcessed, isSystemBasedGraph);
        }
      }
    }

    //
    // add the grid structure to the sparse grid nodes that don't have it yet
    //
    processSparseLayoutGroupNodes(m_sparseGroupNodes, false);
    // Default group nodes get the same grid placement with row and column swapped; see
    // processSparseLayoutGroupNodes.
    processSparseLayoutGroupNodes(m_defaultGroupNodes, true);

    //
    // Remove links to the member of a group, if the group node is also on the graph
    //
    removeGroupInternalLinks();

    // Falls back to a lone root node so that the graph is never empty.
    if (m_nodeMap.size() == 0) {
      createNode(null, null, null, rootTargetGuid, getTargetName(), getTargetType(), null);
    }
    HashMap<String, Link> links = getLinks();
    
    //
    // Set the tier of everyone on the graph
    //
    if ((links != null) && !links.isEmpty()) {
      m_tiers.assignTiers(links.values(), m_nodeMap.values(), m_nodeMap.get(rootTargetGuid), getGraphId());
    } else {
      // With tiering on but no links, every node goes to tier 1.
      if (m_useTiering) {
        //
        // we are tiering, but there are no links to assign tiers, put all the nodes in tier 1
        //
        for (Node node : m_nodeMap.values()) {
          node.setTier(1);
        }
      }
    }
    if (s_log.isTraceEnabled()) {
      dumpStructure();
    }
    // Runs last, so the callback sees the complete set of links.
    handleIntegratorCustomizations();
  }
  
  /**
   * Depth-first walk. The source is marked as processed before its rows are handled, which stops
   * cycles. Children are gathered first and walked afterwards, so every direct row of a source is
   * handled before any of its descendants.
   */
  private void processOneSource(String sourceGuid, HashMap<String, ArrayList<AssocInstance>> allAssocs, HashSet<String> guidsAlreadyProcessed, boolean isSystemBasedGraph) {
    ArrayList<AssocInstance> assocsFromTarget = allAssocs.get(sourceGuid);
    guidsAlreadyProcessed.add(sourceGuid);
    if (assocsFromTarget != null) {
      ArrayList<String> childrenToProcess = new ArrayList<String>();
      for (AssocInstance assoc : assocsFromTarget) {
        // Rows already handled are skipped; processOneAssoc also treats rows drawn in the down
        // pass as handled.
        if (!assoc.isTraversed()) {
          processOneAssoc(assoc, false);
          String destMEGuid = assoc.getDestMEGuid();
          // A destination that was already processed is not walked again, but the row above still
          // created or extended its link.
          if (!guidsAlreadyProcessed.contains(destMEGuid)) {
            childrenToProcess.add(destMEGuid);
          }
        }
      }
      for (String destMEGuid : childrenToProcess) {
        processOneSource(destMEGuid, allAssocs, guidsAlreadyProcessed, isSystemBasedGraph);
      }
    }
  }

  private HashMap<String, ArrayList<AssocInstance>> getGraphData() throws SQLException {
    // When an allowed-pairs check applies, rows whose association and type triple is not allowed
    // are dropped while they are read.
    boolean doCheck = GraphAllowedPairs.shouldDoCheck(m_graphProps);
    if (doCheck) {
      m_allowedPairs = new GraphAllowedPairs(m_graphProps);
    }
    String sql = null;
    String[] bindArgs = null; 
    HashMap<String, ArrayList<AssocInstance>> assocInsts = new HashMap<String, ArrayList<AssocInstance>>();
    boolean isSystemBased = m_graphProps.isSystemBased();
    // Two queries, with the same column order that createAssocInstance reads by position. The
    // non-system query binds the graph's comma-separated association types as the third argument.
    // The system query binds only the root name and type and returns a constant in the
    // availability column.
    if (!isSystemBased) {
      sql= "select /*+ cardinality(topo, 100) */ source_me_name, source_me_type, " +
      "      source_me_guid,         source_target_guid, source_target_name, source_target_type, " +
      "      dest_target_name, dest_target_type, dest_target_guid, " +
      "      dest_me_name as node_name, dest_me_type as node_type, " +
      "      dest_me_guid as node_guid, " + 
      "      assoc_type, " +
      "      '' as source_host, " + 
      "      '' as dest_host, " +
      "      NVL(avail.current_status,-100) " +
      "from   table(cast(ecm_util.traverse_assocs( " +
      "                :targetName, " +
      "                :targetType, " +
      "                :assocs, " +
      "                null, null, " +
      "                -1) as mgmt_assoc_inst_ret_list)) topo " + 
      " left outer join mgmt_current_availability avail" + 
      "      on avail.target_guid = " +
      "        nvl(topo.dest_target_guid,topo.dest_me_guid)";
      bindArgs = new String[]{getTargetName(), getTargetType(),getStringAssocs()};
    } else {
      sql = "SELECT  source_me_name, " + 
            "           source_me_type, " + 
            "           source_me_guid, " + 
            "           source_target_guid, " + 
            "           source_target_name, " + 
            "           source_target_type, " + 
            "           dest_target_name, " + 
            "           dest_target_type, " + 
            "           dest_target_guid, " + 
            "           dest_me_name, " + 
            "           dest_me_type, " + 
            "           dest_me_guid, " + 
            "           assoc_type, " + 
            "           '' as source_host, " + 
            "           '' as dest_host, " + 
            "           -1 " +
            "    FROM         TABLE(CAST(sysman.mgmt_system.get_system_topology( " + 
            "             :target_name, :target_type,           1) as sysman.mgmt_assoc_inst_ret_list))"; 
      bindArgs = new String[]{getTargetName(), getTargetType()};
    }
    ResultSet rs = null;
    OraclePreparedStatement stmt = null;
    try {
      EMConnection reposConn = (EMConnection)getConnection();
      stmt = (OraclePreparedStatement) reposConn.prepareCall(sql);
      // JDBC bind positions start at 1, so bindArgs[0] goes to the first placeholder.
      for (int i=0; i < bindArgs.length; i++) {
        stmt.setString(i+1, bindArgs[i]);
      }
      long time = 0;
      if (s_log.isDebugEnabled()) {
        s_log.debug("ECM Topology: initializeData executeQuery start");
        time = System.currentTimeMillis();
      }
      rs = stmt.executeQuery();                                                    
      if (s_log.isDebugEnabled()) {
        s_log.debug("ECM Topology: initializeData executeQuery end " + (System.currentTimeMillis() - time));
      }
      int count = 0;
      StringBuilder sb = new StringBuilder();
      // The first next() has already moved to a row, so do/while handles that row before the next
      // advance.
      if ((rs != null) && rs.next()) {
        do {
          AssocInstance assoc = createAssocInstance(rs);
          // Row dumps are gathered only when trace logging is on and are flushed every
          // S_DUMP_LINE_MAX rows.
          if (s_log.isTraceEnabled()) {
          sb.append(assoc.toString());
          count++;
          if (count == S_DUMP_LINE_MAX) {
            s_log.trace(sb.toString());
            count = 0;
            sb = new StringBuilder();
          }
        }
          if (doCheck == false || m_allowedPairs.isAllowed(assoc.getAssocSourceDest())) {
            String sourceGuid = assoc.getSourceMEGuid();
            ArrayList<AssocInstance> assocsForSource = assocInsts.get(sourceGuid);
            if (assocsForSource == null) {
              assocsForSource = new ArrayList<AssocInstance>();
            }
            // Rows of a forward association type go to the front of the source's list, so they are
            // handled before the others. For example, list [a, b] plus forward row f becomes [f,
            // a, b], and a later forward row g gives [g, f, a, b].
            if ((m_forwardAssocs != null) && m_forwardAssocs.contains(assoc.getAssocType())) {
              assocsForSource.add(0,assoc);
            } else {
              assocsForSource.add(assoc);
            }
            assocInsts.put(sourceGuid, assocsForSource);
          }
        } while (rs.next());
        if (s_log.isTraceEnabled()) {
        s_log.trace(sb.toString());
      }
      }
    } finally {
      // Statement and result set are closed even when reading fails.
      JDBCUtil.close(stmt, rs);
    }
    // With no rows, one synthetic row is added from the root with null association type and null
    // destination. processOneAssoc then creates only the root's node from it.
    if (assocInsts.size() == 0) {
      AssocInstance assoc = new AssocInstance(null, m_rootTargetGuid, getTargetName(), getTargetType(), null, null, null, AvailState.AVAIL_UNKNOWN.getStatusCode());
      ArrayList<AssocInstance> assocs = new ArrayList<AssocInstance>();
      assocs.add(assoc);
      assocInsts.put(assoc.getSourceMEGuid(), assocs);
    }

    String rootTargetGuid = getRootTargetGuid();
    // Flags every row reachable from the root by following destination ME guids as source keys.
    markTraversed(assocInsts, rootTargetGuid);

    //
    // remove the assocs that are not reachable from the root.
    // 
    for (ArrayList<AssocInstance> list : assocInsts.values()) {
      Iterator<AssocInstance> iter = list.iterator();
      if (iter != null) {
        while (iter.hasNext()) {
          AssocInstance assoc = (AssocInstance)iter.next();
          // Unreachable rows are removed. Reachable rows get their flag reset to false, because
          // the same flag later marks which rows processOneAssoc has drawn.
          if (!assoc.isTraversed()) {
            iter.remove();
          } else {
            assoc.setTraversed(false);
          }
        }
      }
    }
    return assocInsts;
  }

  /**
   * Returns the node already mapped to the ME guid if there is one. A null targetName means the ME
   * is itself a target, since createAssocInstance sets a parent only when the target guid differs
   * from the ME guid.
   */
  private Node createNode(String targetGuid, String targetName, String targetType, String meGuid,
                          String meName, String meType, Point point) {
    Node meNode = null;
    Node node = m_nodeMap.get(meGuid);
    if (node != null) {
      return node;
    }
    boolean meIsTarget = (targetName == null);
    if (meIsTarget) {
      targetGuid = meGuid;
      targetName = meName;
      targetType = meType;
    }
    //
    // create the target node
    //
    TargetNode targetNode = (TargetNode)m_nodeMap.get(targetGuid);
    // A component's parent target node is created only when nesting target components is on;
    // otherwise targetNode may stay null and the component is created without a parent.
    if ((targetNode == null) && (meIsTarget || m_graphProps.getNestTargetComponents())) {
      targetNode = createTargetNode(targetName, targetType, targetGuid, point);
      m_nodeMap.put(targetGuid, targetNode);
    }
    //
    // create the target component node
    //
    if (meIsTarget) {
      meNode = targetNode;
    } else {
      meNode = m_nodeMap.get(meGuid);
      if (meNode == null) {
        meNode = createTargetComponentNode(targetNode, targetName, targetType, meName, meType, meGuid);
        m_nodeMap.put(meGuid, meNode);
      }
    }
    return meNode;
  }

  /**
   * Nodes created with a point use the factory overload that takes a location, as
   * createSparseGridNodes does.
   */
  private TargetNode createTargetNode(String targetName, String targetType, String targetGuid, Point point) {
    TargetNode targetNode = null;
    String contextTargetName = getTargetName();
    String contextTargetType = getTargetType();
    Node createdNode;
    if (point == null) {
      createdNode = m_uiFactory.createTargetNode(targetName, targetType, null);
    } else {
      createdNode = m_uiFactory.createTargetNode(targetName, targetType, null, point);
    }
    createContextData(targetName, targetType, targetGuid, createdNode);
    // The root is recognised by name and type, not by guid; a match highlights the node and makes
    // it the selected object.
    if (targetName.equals(contextTargetName) && targetType.equals(contextTargetType)) {
      highlightRootNode((TargetNode)createdNode);
    }
    ContextMenu contextMenu = ((TargetNode)createdNode).getMenu();
    contextMenu.setCustomMenuIds(m_targetNodeCustomMenus);
    ((TargetNode)createdNode).setMenu(contextMenu);
    // Target types that the graph properties list for collapse start with their subtree folded.
    if (m_graphProps.shouldCollapseSubtree(targetType)) {
      ((TargetNode)createdNode).setExpandedSubgraph(false);
    }
    return (TargetNode)createdNode;
  }

  private TargetComponentNode createTargetComponentNode(TargetNode targetNode, String targetName,
                                                        String targetType, String meName,
                                                        String meType, String meGuid) {
    TargetComponentNode meNode = null;
    // Context data for the component carries the component's own name, type and guid, not its
    // target's.
    meNode = m_uiFactory.createTargetComponentNode(targetName, targetType, meName, meType);
    createContextData(meName, meType, meGuid, meNode);
    if (m_graphProps.getNestTargetComponents()) {
      meNode.setParent(targetNode);
      targetNode.setExpanded(true);
      // A parent that had been set up as a sparse grid group is switched to a hierarchical layout
      // and taken out of m_sparseGroupNodes, so processSparseLayoutGroupNodes does not place its
      // children on a grid.
      if (m_sparseGroupNodes.contains(targetNode)) {
        m_sparseGroupNodes.remove(targetNode);
        targetNode.initHierarchicalLayout();
      }
    }
    return meNode;
  }

  /**
   * Keeps the view object's current graph in step with the field.
   */
  public void setGraphId(int graphId) {
    m_graphId = graphId;
    TopoGraphVOImpl vo = getTopoGraphVO();
    vo.setCurrentGraph(graphId); 
  }
  
  public int getGraphId() {
    return m_graphId;
  }
  
  /**
   * Needs m_graphProps to be loaded, as createGraph does; getGraphData reaches this through
   * getStringAssocs.
   */
  public HashSet<AssocSourceDest> getAssocs() {
    return m_graphProps.getAssocs();
  }

  private AssocInstance createAssocInstance(ResultSet rs)
    throws SQLException {
    // Positions match the select lists in getGraphData; columns 14 and 15 are not read here.
    int SOURCE_ME_NAME_COL = 1;
    int SOURCE_ME_TYPE_COL = 2;
    int SOURCE_ME_GUID_COL = 3;
    int SOURCE_TARGET_GUID_COL = 4;
    int SOURCE_TARGET_NAME_COL = 5;
    int SOURCE_TARGET_TYPE_COL = 6;
    int DEST_TARGET_NAME_COL = 7;
    int DEST_TARGET_TYPE_COL = 8;
    int DEST_TARGET_GUID_COL = 9;
    int DEST_ME_NAME_COL = 10;
    int DEST_ME_TYPE_COL = 11;
    int DEST_ME_GUID_COL = 12;
    int ASSOC_TYPE_COL = 13;
    int DEST_AVAIL = 16;

    String sourceMEName = rs.getString(SOURCE_ME_NAME_COL);
    String sourceMEType = rs.getString(SOURCE_ME_TYPE_COL);
    String sourceMEGuid = rs.getString(SOURCE_ME_GUID_COL);
    String sourceTargetGuid = rs.getString(SOURCE_TARGET_GUID_COL);
    String sourceTargetName = rs.getString(SOURCE_TARGET_NAME_COL);
    String sourceTargetType = rs.getString(SOURCE_TARGET_TYPE_COL);

    String destTargetName;
    String destTargetType;
    String destTargetGuid;
    String destMEName;
    String destMEType;
    String destMEGuid;
    String assocType;
      destTargetName = rs.getString(DEST_TARGET_NAME_COL);
      destTargetType = rs.getString(DEST_TARGET_TYPE_COL);
      destTargetGuid = rs.getString(DEST_TARGET_GUID_COL);
      destMEName = rs.getString(DEST_ME_NAME_COL);
      destMEType = rs.getString(DEST_ME_TYPE_COL);
      destMEGuid = rs.getString(DEST_ME_GUID_COL);
      assocType = rs.getString(ASSOC_TYPE_COL);
    // The non-system query maps a missing availability with NVL; ResultSet.getInt returns 0 for
    // any other SQL NULL.
    int destAvail = rs.getInt(DEST_AVAIL);
    AssocInstance inst = new AssocInstance(assocType, sourceMEGuid,
                                           sourceMEName, sourceMEType,
                                           destMEGuid, destMEName, destMEType, destAvail);
    // A parent is recorded only when the owning target differs from the ME. For a target ME the
    // parent fields stay unset, and createNode treats it as a target.
    if ((sourceTargetGuid != null) && !sourceTargetGuid.equals(sourceMEGuid)) {
      inst.setSourceParent(sourceTargetGuid, sourceTargetName, sourceTargetType);
    }
    if ((destTargetGuid != null) && !destTargetGuid.equals(destMEGuid)) {
      inst.setDestParent(destTargetGuid, destTargetName, destTargetType);
    }
    return inst;
  }

  /**
   * Returns whether the down walk should continue into the destination. The result is false when
   * the row was already handled or touches a hidden root; otherwise it comes from createLink. In
   * the normal pass it is always false.
   */
  private boolean processOneAssoc(AssocInstance assoc, boolean downProcessing) {
    if (downProcessing) {
      boolean isDownTraversed = assoc.isDownTraversed();
      assoc.setDownTraversed(true);
      if (isDownTraversed) {
        return false;
      }
    } else {
      // The normal pass also counts rows drawn in the down pass as done, so no row is drawn twice.
      boolean isTraversed = assoc.isDownTraversed() || assoc.isTraversed();
      assoc.setTraversed(true);
      if (isTraversed) {
        return false;
      }
    }
    String destMEGuid = assoc.getDestMEGuid();
    String sourceMEGuid = assoc.getSourceMEGuid();
    //
    // don't visit the root node, unless showing the root is set
    //
    String rootGuid = getRootTargetGuid();
    // With the root hidden, any row with the root guid as source or destination is skipped.
    if (!m_graphProps.isShowRoot() && (sourceMEGuid.equals(rootGuid) || destMEGuid.equals(rootGuid))) {
      return false;
    }
    String sourceMEName = assoc.getSourceMEName();
    String destMEName = assoc.getDestMEName();
    boolean propagateColor = downProcessing;
    Node sourceNode = createNode(assoc.getSourceParentGuid(), assoc.getSourceParentName(),
            assoc.getSourceParentType(), assoc.getSourceMEGuid(), sourceMEName, assoc.getSourceMEType(),
            null);
    // The synthetic no-data row has a null type and destination, so only its source node is
    // created.
    if ((assoc.getAssocType() != null) && (destMEGuid != null)) {
      Node destNode = createNode(assoc.getDestParentGuid(), assoc.getDestParentName(),
              assoc.getDestParentType(), destMEGuid, destMEName, assoc.getDestMEType(),
              null);
      addDestination(destMEGuid);
      if (!m_usedAssocTypesList.contains(assoc.getAssocSourceDest())) {
        AssocSourceDest usedAssoc = new AssocSourceDest(assoc.getAssocType(), assoc.getSourceMEType(), assoc.getDestMEType());
        m_usedAssocTypesList.add(usedAssoc);
      }
      // When the row becomes a parent/child nesting, no link is drawn for it.
      boolean isNestedNode = nestedNodeHandled(assoc, sourceNode, destNode);
      if (!isNestedNode) {
        propagateColor = createLink(assoc, sourceNode, destNode, downProcessing);
      }
    }
    return propagateColor;
  }

  private void highlightRootNode(TargetNode targetNode) {
    targetNode.setHilite(true);
    // On a reload the root is not forced into view again, but it is still selected.
    if (!getIsReloading()) {
      setNodeVisibleOnInitialDisplay(targetNode);
    }
    setSelectedObject(targetNode);
  }

  /**
   * Sets the link's label to the given association text and rebuilds the tooltip with source,
   * relationship and destination. A reused link passes replaceTooltip so that its earlier values
   * are removed first rather than added to.
   */
  private void setLinkLabel(Link link, String source,
                            String sourceType, String dest, String destType,
                            String assoc, boolean replaceTooltip) {
    if (link == null) {
      return;
    }
    link.setLabel(m_uiFactory.createText(assoc));
    SimpleActionTooltip tooltip = link.getActionTooltip();
    //
    // an existing link must replace the tooltip
    //
    if (replaceTooltip) {
      tooltip.removeLabelValues();
    }
    // Each end is shown as name plus translated type, for example "db1 (<translated type>)".
    String sourceStr = source + " (" + EcmModelNLSUtil.getTranslatedTargetType(sourceType) + ")";
    String destStr = dest + " (" + EcmModelNLSUtil.getTranslatedTargetType(destType) + ")";
    tooltip.setLabelValue(m_uiFactory.createTooltipLabelValue(m_uiFactory.createText(m_sourceLabel), m_uiFactory.createText(sourceStr)));
    tooltip.setLabelValue(m_uiFactory.createTooltipLabelValue(m_uiFactory.createText(m_assocLabel), m_uiFactory.createText(assoc)));
    tooltip.setLabelValue(m_uiFactory.createTooltipLabelValue(m_uiFactory.createText(m_destLabel), m_uiFactory.createText(destStr)));

    // Links colored by setLinkColor get a bold footer with the destination-down label.
    if (isDownLink(link)) {
      Text down = m_uiFactory.createText(m_destDownLabel);
      down.setBold(true);
      tooltip.setFooter(down);
    }
    link.setActionTooltip(tooltip);
  }

  /**
   * Splits on commas. StringTokenizer skips empty tokens, and the set merges duplicates, so
   * "a,,b,a" gives {a, b}.
   */
  public static HashSet<String> parseAssocs(String assocs) {
    HashSet<String> assocList = new HashSet<String>();
    StringTokenizer st = new StringTokenizer(assocs, ",");
    while (st.hasMoreTokens()) {
      assocList.add(st.nextToken());
    }
    return assocList;
  }

  /**
   * Joins the display names of the given types with commas and drops the leading comma. Order
   * follows set iteration, null or empty input returns null, and an unknown type throws from
   * getAssocType.
   */
  public String processAssocList(HashSet<String> assocs) {
    String retString = null;
    if ((assocs != null) && (assocs.size() != 0)) {
      StringBuilder sb = new StringBuilder();
      HashSet added = new HashSet();

      for (String assoc : assocs) {
        if (!added.contains(assoc)) {
          added.add(assoc);
          AssocType at = getAssocType(assoc);
          sb.append(",").append(at.getDisplayName());
        }
      }
      if (sb.length() != 0) {
        sb.delete(0, 1);
      }
      retString = sb.toString();
    }
    return retString;
  }

  /**
   * Reaches the application module through the page's #{bindings} container and its action binding
   * named getAssocTypes, so it needs a current FacesContext and a page that defines that binding.
   */
  public TopoAMImpl getTopoAM() {
    FacesContext fc = FacesContext.getCurrentInstance();
    DCBindingContainer bc = (DCBindingContainer)fc.getApplication().evaluateExpressionGet(fc, "#{bindings}", DCBindingContainer.class);
    JUCtrlActionBinding action = (JUCtrlActionBinding)bc.findCtrlBinding("getAssocTypes");
    DCDataControl dc = action.getDataControl();
    TopoAMImpl topoAM = (TopoAMImpl)dc.getDataProvider();
    return topoAM;
  }

  private TopoGraphVOImpl getTopoGraphVO() {
    TopoAMImpl am = getTopoAM();
    TopoGraphVOImpl graphVO = (TopoGraphVOImpl)am.getTopoGraphs();
    return graphVO;
  }

  public GraphObject getSelectedObject() {
    return m_selectedObject;
  }

  /**
   * Null when a link, or nothing, is selected.
   */
  public Node getSelectedNode() {

    Node node = null;

    if (m_selectedObject instanceof Node)
      node = (Node)m_selectedObject;
    return node;
  }

  public EcmTopoLinkData getSelectedLinkData() {
    EcmTopoLinkData linkData = null;
    if (getSelectedObject() instanceof Link) {
      Link link = (Link)getSelectedObject();
      // The link data was stored on the link as a property by createLink.
      linkData = (EcmTopoLinkData)link.getProperty(S_ECM_CONTEXT_DATA);
    }
    return linkData;
  }

  /**
   * Reads the data stored by createContextData; nest uses it on every child it nests.
   */
  public static EcmTopoNodeData getNodeData(Node node) {
    return (EcmTopoNodeData)node.getProperty(S_ECM_CONTEXT_DATA);
  }

  public void setSelectedObject(GraphObject selectedObject) {
    m_selectedObject = selectedObject;
  }

  /**
   * Returns the assoc types of the graph as a comma separated list
   * @return
   */
  public String getStringAssocs() {
    // Order of the types follows set iteration.
    return getAssocString(getAssocs());
  }

  /**
   * Returns true if the assocs of the graph are "uses" or "used_by"
   */
  protected boolean getIsOOBGraph() {
    String graphType = getStringAssocs();
    // True only when the graph has exactly one association type and it is uses or used_by.
    boolean isOOBGraph = ((graphType != null) && (graphType.equals("uses") || graphType.equals("used_by")));
    return isOOBGraph;
  }

  public HashSet<AssocSourceDest> getUsedAssocTypesList() {
    return m_usedAssocTypesList;
  }

  /**
   * Collapses the source/destination triples to distinct association types. For example,
   * {(uses,A,B), (uses,C,D), (contains,A,E)} gives "uses,contains" in set order, and a null or
   * empty set gives "".
   */
  public static String getAssocString(HashSet<AssocSourceDest> assocList) {
    HashSet<String> assocSet = new HashSet<String>();
    if (assocList != null) {
      for (AssocSourceDest assocRow : assocList) {
        String assoc = assocRow.getAssocType();
        assocSet.add(assoc);
      }
    }
    StringBuilder assocs = new StringBuilder();
    for (String assoc : assocSet) {
      assocs.append(",").append(assoc);
    }
    if (assocs.length() != 0) {
      assocs.delete(0, 1);
    }
    return assocs.toString();
  }

  /**
   * Calls the customization callback configured for the graph, if any
   */
  private void handleIntegratorCustomizations() {
    TopoAMImpl am = getTopoAM();
    TopoGraphVOImpl graphVO = (TopoGraphVOImpl)am.getTopoGraphs();
    String callbackClassName = graphVO.getCustomizationCallback(getGraphId());
    Class callbackClass = null;
    Object cbInst = null;
    // The callback class needs a public no-argument constructor. Any failure to load or
    // instantiate it is only logged at debug level, and the graph is left as built.
    if (callbackClassName != null) {
      try {
        Class previousClass = callbackClass;  
        callbackClass = Class.forName(callbackClassName);
        cbInst = callbackClass.newInstance();
      } catch (Exception e) {
        if (s_log.isDebugEnabled()) {
          s_log.debug("Error customizing topology", e);
        }
      }
    }
    if (cbInst != null) {
      long time = 0;
      if (s_log.isDebugEnabled()) {
        s_log.debug("ECM Topology call integrator callback start");
        time = System.currentTimeMillis();
      }
      // The callback gets a new set holding the current link data objects. If the instance
      // implements both interfaces, only the appearance callback runs.
      HashSet<EcmTopoLink> linkData = new HashSet<EcmTopoLink>(m_links.values());
      if (cbInst instanceof IEcmTopoCustomAppearance) {
        IEcmTopoCustomAppearance appearanceCallback = (IEcmTopoCustomAppearance)cbInst;
        appearanceCallback.alterGraphObjectAppearance(linkData);
      } else if (cbInst instanceof IEcmTopoCustomStructure) {
        IEcmTopoCustomStructure structureCallback = (IEcmTopoCustomStructure)cbInst;
        structureCallback.alterGraphStructure(linkData, m_uiFactory);
      } else {
        if (s_log.isDebugEnabled()) {
          s_log.debug("Topology customization callback must implementIEcmTopoCustomStructure or IEcmTopoCustomAppearanc");
        }
      }
      if (s_log.isDebugEnabled()) {
        s_log.debug("ECM Topology call integrator callback end " +
                    (System.currentTimeMillis() - time));
      }
    }
  }
  
  //
  // clears the objects of a previous run of the graph creation
  //
  public void clearCached
 () {
   // Resets only per-build state. The UI factory, association type definitions, root guid and
   // availability, current root name and type, and graph id survive. Tiers and groups get new
   // instances, not cleared ones.
   m_usedAssocTypesList.clear();
   m_nodeMap.clear();
   m_links.clear(); 
   m_sparseGroupNodes.clear();
   m_defaultGroupNodes.clear();
   m_destGuids.clear();
   m_selectedObject = null;
   m_allowedPairs = null;
   m_graphProps = null;
   m_tiers = new TopoModelTiers();
   m_groups = new TopoModelGroups();
  }

  /**
   * Returns true when the availability maps to a warning or down color. The width is set along
   * with the color, because isDownLink checks both.
   */
  private boolean setLinkColor(Link link, int avail) {
    Color linkColor = getLinkColor(avail);
    if (linkColor != null) {
      link.setColor(linkColor);
      link.setWidth(S_LINK_DOWN_WIDTH);
    }
    return (linkColor != null);
  }

  /**
   * Determines what color the link is displayed in
   * @param avail
   * @return
   */
  private Color getLinkColor(int avail) {
    // Down maps to red; error, unknown, unreachable and agent-down map to orange; every other
    // status gives null, which means the link is not colored.
    Color linkColor = null;
    if (avail == AvailState.AVAIL_DOWN.getStatusCode()) {
      linkColor = S_LINK_DOWN;
    } else if (avail == AvailState.AVAIL_ERROR.getStatusCode()|| 
               avail == AvailState.AVAIL_UNKNOWN.getStatusCode() ||
               avail == AvailState.AVAIL_UNREACHABLE.getStatusCode() ||
               avail == AvailState.AVAIL_AGENT_DOWN.getStatusCode()) {
      linkColor = S_LINK_WARNING;
    }
    return linkColor;
  }


  private boolean initRootNodeInfo() {
    String newTargetName = getTargetName();
    String newTargetType = getTargetType();
    // True on the first call, since the stored name and type start as null.
    boolean rootChanged = true;
    if (newTargetName.equals(m_currentTargetName) && newTargetType.equals(m_currentTargetType)) {
      rootChanged = false;
    }
    setRootTargetGuid(null);
    // The outer join still returns the guid when the target has no availability row; getInt then
    // returns 0 for the status.
    String sql = "select t.target_guid, a.current_status from mgmt_targets t, " +
    "    mgmt_current_availability a " + 
    "    where t.target_name = :targetName " + 
    "    and t.target_type = :targetType " + 
    "    and t.target_guid = a.target_guid(+)";
    String[] bindArgs = new String[]{getTargetName(), getTargetType()};

    ResultSet rs = null;
    OraclePreparedStatement stmt = null;
    try {
      EMConnection reposConn = (EMConnection)getConnection();
      stmt = (OraclePreparedStatement) reposConn.prepareCall(sql);
      for (int i=0; i < bindArgs.length; i++) {
        stmt.setString(i+1, bindArgs[i]);
      }
      rs = stmt.executeQuery();                                                    
      if ((rs != null) && rs.next()) {
        int TARGET_GUID_COL = 1;
        int TARGET_AVAIL_COL = 2;
        setRootTargetGuid(rs.getString(TARGET_GUID_COL));
        setRootTargetAvail(rs.getInt(TARGET_AVAIL_COL));
      }
      // The stored root is updated only after the query succeeds, so a failed lookup is seen as a
      // root change on the next call.
      m_currentTargetName = newTargetName;
      m_currentTargetType = newTargetType;
    } catch (SQLException e) {
      // Any SQL failure becomes an EMSystemException with the target-not-found message and the
      // original exception text.
      LocalizedMessage locMsg =
        new LocalizedMessage("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", S_TARGET_NOT_FOUND_KEY);
      LocalizedMessage excMsg = new LocalizedMessage();      
      excMsg.setLocalizedMessage(e.toString());
      EMSystemException exc =
        new EMSystemException(MessageType.ERROR, locMsg, excMsg, e);
      throw exc;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return rootChanged;
  }
  
  /**
   * Gets the display name for the assoc type, used in the link tooltip
   * @param assoc
   * @return
   */
  public String getAssocDisplayName(String assoc) {
    // Throws the unknown-association system exception for a type that is not defined.
    AssocType at = getAssocType(assoc);
    return at.getDisplayName();
  }

  /**
   * Walks only through rows whose destination has a down or warning color. It recurses into a
   * destination only when processOneAssoc reports a newly colored link. For example, root (down)
   * to A (down) draws a red link and walks into A; A to B (up) gets no color, so the walk stops
   * there.
   */
  private void processDownSource(String sourceGuid, String sourceTargetType, HashMap<String, ArrayList<AssocInstance>> allAssocs, HashSet<String> downGuidsAlreadyProcessed) {
    if (downGuidsAlreadyProcessed.contains(sourceGuid)) {
      return;
    }
    downGuidsAlreadyProcessed.add(sourceGuid);
    ArrayList<AssocInstance> assocsFromTarget = allAssocs.get(sourceGuid);
    if (assocsFromTarget != null) {
      ArrayList<AssocInstance> childrenToProcess = new ArrayList<AssocInstance>();
      for (AssocInstance assoc : assocsFromTarget) {
        // Rows already handled by either pass are skipped. From a generic_service source, only
        // relies_on_key_component rows are followed.
        if (!assoc.isDownTraversed() && !assoc.isTraversed() &&
            !(sourceTargetType.equals("generic_service") &&
                !("relies_on_key_component").equals(assoc.getAssocType())))  {
          if (getLinkColor(assoc.getDestAvail()) != null) {
            boolean destDown = processOneAssoc(assoc, true);
            if (destDown) {
              childrenToProcess.add(assoc);
            }
          }
        }
      }
      for (AssocInstance downAssoc : childrenToProcess) {
        processDownSource(downAssoc.getDestMEGuid(), downAssoc.getDestMEType(), allAssocs, downGuidsAlreadyProcessed);
      }
    }
  }

  public void setRootTargetGuid(String rootTargetGuid) {
    m_rootTargetGuid = rootTargetGuid;
  }

  public String getRootTargetGuid() {
    return m_rootTargetGuid;
  }

  public void setRootTargetAvail(int rootTargetAvail) {
    m_rootTargetAvail = rootTargetAvail;
  }

  public int getRootTargetAvail() {
    return m_rootTargetAvail;
  }

  /**
   * Returns 0 until the graph properties are loaded.
   */
  public int getHierarachicalFlow() {
    if (m_graphProps != null) {
      return m_graphProps.getFlow();
    }
    return 0;
  }

  public Boolean getShowLinkLabels() {
    // Link labels are reported as hidden for every graph.
    return Boolean.FALSE;
  }


  
  /**
   * This determines if the start and destination nodes are reversed
   * @param assocType
   * @return invert
   */
  private boolean invert(String assocType) {
    AssocType assocTypeDef = getAssocType(assocType);
    return invert(assocTypeDef);
  }

  /**
   * The forward set decides first. A type listed there is shown as is, and a type whose inverse is
   * listed is shown inverted. For example, with forward {uses}, used_by is inverted. With no
   * match, or with no forward set, the definition's isIsInverse flag decides.
   */
  private boolean invert(AssocType assocTypeDef) {
    Boolean invert = null;
    String forward = assocTypeDef.getAssocType();
    if (m_forwardAssocs != null) {
      if (m_forwardAssocs.contains(forward)) {
        invert = Boolean.FALSE;
      } else {
        String inverse =assocTypeDef.getInverseAssocType();
        if (m_forwardAssocs.contains(inverse)) {
          invert = Boolean.TRUE;
        }
      }
    }
    boolean bInvert = false;
    if (invert==null) {
      bInvert = assocTypeDef.isIsInverse();
    } else {
      bInvert = invert;
    }
    return bInvert;
  }

  private AssocType getAssocType(String assocType) {
    // Needs m_assocTypes to be loaded, as initializeData does; an unknown type raises the
    // UNKNOWN_ASSOC system exception.
    AssocType assocTypeDef = m_assocTypes.get(assocType);
    if (assocTypeDef == null) {
      Object[] args = {assocType};
      throw EcmModelNLSUtil.getSystemException("UNKNOWN_ASSOC", args);
    }
    return assocTypeDef;
  }

  /**
   * Builds the m_links key from the nodes' context data in display direction, swapping the ends
   * for an inverted row; lookups depend on that class's equals and hashCode.
   */
  private EcmTopoSourceDestNodeData getSourceDestData(boolean assocIsInverse, Node sourceNode, Node destNode) {
    EcmTopoSourceDestNodeData sd = null;
    if (assocIsInverse) {
      EcmTopoNodeData sourceData = (EcmTopoNodeData)destNode.getProperty(S_ECM_CONTEXT_DATA);
      EcmTopoNodeData destData = (EcmTopoNodeData)sourceNode.getProperty(S_ECM_CONTEXT_DATA);
      sd = new EcmTopoSourceDestNodeData(sourceData, destData);
    } else {
      EcmTopoNodeData sourceData = (EcmTopoNodeData)sourceNode.getProperty(S_ECM_CONTEXT_DATA);
      EcmTopoNodeData destData = (EcmTopoNodeData)destNode.getProperty(S_ECM_CONTEXT_DATA);
      sd = new EcmTopoSourceDestNodeData(sourceData, destData);
    }
    return sd;
  }


  /**
   * Layout flow, zoom, tier display and mouse-over path highlighting are set only on a first load;
   * a reload keeps the earlier settings and the earlier m_useTiering.
   */
  private void setSdkGraphVisuals() {
    if (!getIsReloading()) {
      m_useTiering = m_tiers.getEnableTiering();
      initHierarchicalChannelRoutingLayout(m_graphProps.getFlow());
      TVView tvView = getTVView();
      setZoomOutToFit(true);
      tvView.setDisplayTiering(m_useTiering);
      setNodeMouseOverOption(TVView.NodeMouseOverOption.NODE_PATH_HIGHLIGHT_LINKS_AND_NODES);
    }
  }

  private boolean isDownLink(Link link) {
    boolean down = false;
    // Down links are recognised by the exact down width together with one of the two status
    // colors, both compared as constants.
    if (link.getWidth() == S_LINK_DOWN_WIDTH) {
      if ((link.getLinkColor()==S_LINK_DOWN) || (link.getLinkColor()==S_LINK_WARNING)) {
        down = true;
      }
    }
    return down;
  }

  /**
   * Returns true when the row was turned into a parent/child nesting instead of a link.
   * Highlight-path graphs never nest. Nesting direction comes from the current group only when
   * groups are in use.
   */
  private boolean nestedNodeHandled(AssocInstance assoc, Node sourceNode, Node destNode) {
    if (m_graphProps.getHighlightPath()) {
      return false;
    }
    int nesting = 0;
    // Graph id 3 is passed to the group lookup here and is also checked in nest and
    // createSparseGridNodes.
    boolean isMembersGraph = (getGraphId() == 3);
    if (m_useGroups) {
      nesting = m_groups.setCurGraphGroup(assoc.getAssocSourceDest(), isMembersGraph);
    }
    //
    // nesting 1: the dest is grouped under the source, -1: the source is grouped under the dest
    //
    String assocType = assoc.getAssocType();
    if (nesting == 1) {
      Node parentNode = destNode.getParent();
      // If the destination already has a parent that does not contain the source, the row counts
      // as nested only when that parent is the source itself. Otherwise nest is tried, and its
      // refusal turns the row back into a link.
      if ((parentNode != null) && !isInside(sourceNode, parentNode)) {
        if (!parentNode.equals(sourceNode)) {
          nesting = 0;
        }
      } else if (!nest(sourceNode, destNode, assocType)) {
        nesting = 0;
      }
    } else if (nesting == -1) {
      // When the source goes under the destination, the inverse type is stored as the association
      // from the parent, because the parent is the destination.
      AssocType assocTypeDef = getAssocType(assocType);
      Node parentNode = sourceNode.getParent();
      if ((parentNode != null) && !isInside(destNode, parentNode)) {
        if (!parentNode.equals(destNode)) {
          nesting = 0;
        }
      } else if (!nest(destNode, sourceNode, assocTypeDef.getInverseAssocType())) {
        nesting = 0;
      }
    }
    return (nesting != 0);
  }

  /**
   * Refuses when the child is the parent or one of the parent's ancestors, because nesting it
   * would make a cycle. Otherwise it applies the group's initial expansion, sets the child's
   * parent, and records the association from the parent in the child's data.
   */
  private boolean nest(Node parentNode, Node childNode, String assocFromParent) {
    if (!isParentOK(parentNode, childNode)) {
      return false;
    }
    GraphGroup group = m_groups.getCurGraphGroup();
    parentNode.setExpanded(group.isInitiallyExpanded());
    if (group.getLayout() == TopoGraphGroupEOImpl.S_LAYOUT_SPARSE_GRID) {
      // The grid layout is set up, and the node queued for grid placement, only when the parent
      // gets its first child.
      if ((parentNode.getChildren() == null) || (parentNode.getChildren().size() == 0)) {
        parentNode.initSparseGridLayout();
        m_sparseGroupNodes.add((TargetNode)parentNode);
      }
    } else {
      //
      // this is an edge node, like target contains member in the cluster graph
      //
      if ((getGraphId() == 3) && assocFromParent.equals("cluster_contains")) {
        if ((parentNode.getChildren() == null) || (parentNode.getChildren().size() == 0)) {
          parentNode.initSparseGridLayout();
          m_defaultGroupNodes.add((TargetNode)parentNode);
        }
      }
    }
    childNode.setParent(parentNode);
    EcmTopoNodeData childData = getNodeData(childNode);
    childData.setAssocFromParent(assocFromParent);
    return true;
  }

  private boolean createLink(AssocInstance assoc, Node sourceNode, Node destNode, boolean downProcessing) {
    boolean propagateColor = downProcessing;
    String assocType = assoc.getAssocType();
    String sourceMEName = assoc.getSourceMEName();
    String destMEName = assoc.getDestMEName();
    String sourceMEType = assoc.getSourceMEType();
    String destMEType = assoc.getDestMEType();
    AssocType assocTypeDef = getAssocType(assocType);
    String inverseAssocType = assocTypeDef.getInverseAssocType();
    boolean directionIsFixed = false;
    // If the type or its inverse is a forward association, the direction is fixed, and an existing
    // link in the opposite direction is not reused.
    if (m_forwardAssocs != null) {
      if (m_forwardAssocs.contains(inverseAssocType) || m_forwardAssocs.contains(assocType)) {
        // only allow forward traversal of the specified relations
        directionIsFixed = true;
      }
    }

    boolean showInverted = invert(assocTypeDef.getAssocType());
    EcmTopoSourceDestNodeData sd = getSourceDestData(showInverted, sourceNode, destNode);
    EcmTopoLinkData linkData = m_links.get(sd);
    // Otherwise a link already drawn the other way between the same nodes is reused and its
    // direction adopted. For example, "A uses B" and "B used_by A" share one link.
    if (linkData == null  && !directionIsFixed) {
      //
      // we did not find an link, try to find one in the inverse direction
      //
      EcmTopoSourceDestNodeData inverseSD = getSourceDestData(!showInverted, sourceNode, destNode);
      linkData = m_links.get(inverseSD);
      if (linkData != null) {
        showInverted = !showInverted;
        sd = inverseSD;       
      }
    }

    // For an inverted display, the type, names, types and end nodes are all swapped together, so
    // the label and tooltip read in the shown direction.
    if (showInverted) {
      assocType = assocTypeDef.getInverseAssocType();
      sourceMEName = assoc.getDestMEName();
      sourceMEType = assoc.getDestMEType();
      destMEName = assoc.getSourceMEName();
      destMEType = assoc.getSourceMEType();
      Node tempNode = sourceNode;
      sourceNode = destNode;
      destNode = tempNode;
    }
    Link link = null;
    boolean replaceTooltip = false;
    // A reused link gains the type in its set and gets its tooltip rebuilt. A new link starts
    // normal gray and gets a down color only in the down pass, when the destination's availability
    // calls for one.
    if (linkData != null) {
      linkData.getAssocTypes().add(assocType);
      link = linkData.getLink();
      replaceTooltip=true;
    } else {
      linkData = new EcmTopoLinkData(sd);
      HashSet<String> assocs = new HashSet<String>(5);
      assocs.add(assocType);
      linkData.setAssocTypes(assocs);
      link = m_uiFactory.createLink(sourceNode, destNode, S_LINK_CONTEXT_MENU);
      link.setColor(S_LINK_NORMAL);
      if (downProcessing) {
        propagateColor = setLinkColor(link, assoc.getDestAvail());
      }
      link.setArrowStyle(1);
      linkData.setLink(link);
      link.setProperty(S_ECM_CONTEXT_DATA, linkData);
      m_links.put(sd, linkData);
    }

    // The label lists the display names of every type that shares this link.
    setLinkLabel(link, sourceMEName, sourceMEType, destMEName, destMEType, processAssocList(linkData.getAssocTypes()), replaceTooltip);
    return propagateColor;
  }

  private static final String S_DUMP_SEP = "|";
  private static final String S_DUMP_NODE = "TOPO_NODE: ";
  private static final String S_DUMP_LINK = "TOPO_LINK: ";
  private static final String S_DUMP_SPARSE_COORDS = "SPARSE_GRID_NODE_COORDS: ";
  /**
   * Initial location given to the grid target nodes made in createSparseGridNodes;
   * processSparseLayoutGroupNodes sets their real positions afterwards.
   */
  private static final Point S_TEMP_LOCATION = new Point(0,0);

  private static final String S_TARGET_NOT_FOUND_KEY = "TARGET_NOT_FOUND";
  private static final String S_NOT_SUPPORTED_KEY = "TOPO_TARGET_TYPE_NOT_SUPPORTED";
  private static final String S_SDK_MSG_BUNDLE = "oracle.sysman.emSDK.core.resources.pojo.SdkcoreResourcesPublicPojoMsg";

  /**
   * If the logging level is trace, then log the graph information
   * followed by all the nodes and links
   */
  private void dumpStructure() {
    // Node and link lines are sorted before logging, so dumps of the same graph come out in the
    // same order and can be compared.
    String root = getDumpRoot();
    long time = System.currentTimeMillis();
    s_log.trace(S_DUMP_NODE + root + "GraphName =" + m_graphProps.getGraphName() + S_DUMP_SEP+
            " Flow=" + getHierarachicalFlow());
    HashMap<String, Node> nodes = getNodes();
    int numNodes = nodes.size();
    String[] output = new String[numNodes];
    int i = 0;
    for (Node node : nodes.values()) {
      StringBuilder dumpStr = new StringBuilder(S_DUMP_NODE + root);
      appendNodeDumpInfo(node, dumpStr, false);
      output[i++] =dumpStr.toString();
    }
    Arrays.sort(output);
    int count = 0;
    StringBuilder sb = new StringBuilder();
    for (i=0; i < numNodes; i++) {
      sb.append(output[i]).append(S_LINE_BREAK);
      count++;
      if (count == S_DUMP_LINE_MAX) {
        s_log.trace(sb.toString());
        count = 0;
        sb = new StringBuilder();
      }
    }
    s_log.trace(sb.toString());
    HashMap<String, Link> links = getLinks();
    if ((links != null) && (links.size() != 0)) {      
      int numLinks = links.size();
      output = new String[numLinks];
      i = 0;
      for (Link link : links.values()) {
        StringBuilder dumpStr = new StringBuilder(S_DUMP_LINK + root);
        dumpStr.append(link.getLabel()).append(S_DUMP_SEP);
        dumpStr.append("SOURCE=").append(S_DUMP_SEP);
        appendNodeDumpInfo(link.getSource(), dumpStr, true);
        dumpStr.append("DEST=").append(S_DUMP_SEP);
        appendNodeDumpInfo(link.getDestination(), dumpStr, true);
        dumpStr.append("GraphName =").append(m_graphProps.getGraphName()).append(S_DUMP_SEP);
        Color color = link.getLinkColor();
        // Only down and warning links get a color field; normal links show none.
        if (color.equals(TopoModelImpl.S_LINK_DOWN) || color.equals(TopoModelImpl.S_LINK_WARNING)) {
          dumpStr.append("Color =");
          if (color.equals(TopoModelImpl.S_LINK_DOWN)) {
            dumpStr.append("DOWN");
          } else {
            dumpStr.append("WARN");
          }
          dumpStr.append(S_DUMP_SEP);
        }
        output[i++] =dumpStr.toString();
      }
      Arrays.sort(output);
      count = 0;
      sb = new StringBuilder();
      for (i=0; i < numLinks; i++) {
        sb.append(output[i]).append(S_LINE_BREAK);
        count++;
        if (count == S_DUMP_LINE_MAX) {
          s_log.trace(sb.toString());
          count = 0;
          sb = new StringBuilder();
        }
      }
      s_log.trace(sb.toString());
      s_log.trace("ECM Topology dump ended " + (System.currentTimeMillis() - time));
    }
  }
  
  /**
   * Length of TVNode's package name, used to cut the package and its dot from class names in the
   * dump, so a class in that package shows just its simple name.
   */
  private static final int S_TV_PKG_LEN = TVNode.class.getPackage().getName().length();

  private void appendNodeDumpInfo(Node node, StringBuilder dumpStr, boolean forLink) {
    // Components show "name(target)" and "type(target type)"; plain target nodes show name and
    // type.
    if (node instanceof TargetComponentNode) {
      TargetComponentNode tcnode = (TargetComponentNode)node;
      dumpStr.append(tcnode.getTargetComponentName()).append("(");
      dumpStr.append(tcnode.getTargetName()).append(")");
      dumpStr.append(S_DUMP_SEP);
      dumpStr.append(tcnode.getTargetComponentType()).append("(");
      dumpStr.append(tcnode.getTargetType()).append(")");
      dumpStr.append(S_DUMP_SEP);
    } else if (node instanceof TargetNode) {
      TargetNode tnode = (TargetNode)node;
      dumpStr.append(tnode.getTargetName()).append(S_DUMP_SEP);
      dumpStr.append(tnode.getTargetType()).append(S_DUMP_SEP);
    }
    // Link ends print only their identity; full node lines add expansion, parent, tier, class,
    // grid position and layout.
    if (!forLink) {
      TVNode tvNode = (TVNode)node.getTVObject();
      ArrayList<Node> children = node.getChildren();
      if ((children != null) && (children.size() > 0)) {
        dumpStr.append("Expanded=").append(tvNode.getExpanded()).append(S_DUMP_SEP);
      }
      Node parentNode = node.getParent();
      if (parentNode != null) {
        dumpStr.append("PARENT=");
        if (parentNode instanceof TargetNode) {
          dumpStr.append(((TargetNode)parentNode).getTargetName());
        }
        dumpStr.append(S_DUMP_SEP);
      }
      if (m_useTiering) {
        dumpStr.append("Tier=");
        dumpStr.append(node.getTier()).append(S_DUMP_SEP);
      }
      dumpStr.append("GraphName =").append(m_graphProps.getGraphName()).append(S_DUMP_SEP);
      dumpStr.append("NodeClass=").append(tvNode.getClass().getName().substring(S_TV_PKG_LEN+1)).append(S_DUMP_SEP);
      if (node instanceof TargetSparseGridNode) {
        TVSparseGridNode spg = (TVSparseGridNode)tvNode;
        dumpStr.append("Pos =").append(spg.getXPosition()).append(",").append(spg.getYPosition()).append(S_DUMP_SEP);
      }
      if ((children != null) && (children.size() > 0)) {
        // A node with children is taken to have a target group TV object, which supplies its
        // layout.
        dumpStr.append("Layout=").append(((TVTargetGroupNode)tvNode).getLayout()).append(S_DUMP_SEP);
      }
      if (tvNode instanceof TVTargetGroupNode) {
        dumpStr.append("SubtreeExp=").append(tvNode.getExpanded()).append(S_DUMP_SEP);
      }
    } 
  }

  
  
  private void createErrorNode(String msgKey) {
    createErrorNode(null, msgKey);
  }
  
  private void createErrorNode(String msgBundle, String msgKey) {
    setLabelTruncation(false, false, true, true);    
    String msg = null;
    // Without a bundle the message key is read from the UI model messages; otherwise it is read
    // from the named bundle.
    if (msgBundle == null) {
     msg = EcmModelNLSUtil.getUiModelString(msgKey);
    } else {
      msg = EcmModelNLSUtil.getString(msgBundle, msgKey);
    }
    UIFactory uiFactory = getUiFactory();
    uiFactory.createSimpleNode(uiFactory.createText(msg));
    if (s_log.isTraceEnabled()) {
      s_log.trace(S_DUMP_NODE + getDumpRoot() + msg);
    }
  }
  
  /**
   * Created on first use and kept on this instance, since clearCached does not reset it.
   */
  private UIFactory getUiFactory() {
    if (m_uiFactory == null) {
      m_uiFactory = UIFactoryImpl.getUIFactory(this);
    }
    return m_uiFactory;
  }
  
  private String getDumpRoot() {
    String root = getTargetName() + S_DUMP_SEP + getTargetType() + S_DUMP_SEP;
    return root;
  }
    
  /**
   * Create the sparse grid nodes based on the assocs
   */
  
  private void createSparseGridNodes(HashMap<String, ArrayList<AssocInstance>> allAssocs) {
    // Highlight-path graphs get no grid groups; other graphs need groups, unless the graph id is
    // 3.
    if (m_graphProps.getHighlightPath()) {
      return;
    }
    HashMap<String, GraphGroup> groups = m_groups.getGroups();
    int graphId=getGraphId();
    if ((groups == null) && (graphId != 3)) {
      return;
    }
    //
    // Get set of assocs that are grouping a sparse grid layout
    //
    HashSet<String> sparseGridAssocs = new HashSet<String>();
    if (groups != null) {
      for (String source : groups.keySet()) {
        GraphGroup group = groups.get(source);
        // Child entries of sparse grid groups are matched below either as an association type or
        // as association type joined with destination type, for example "a" plus "t" gives "at".
        if (group.getLayout() == TopoGraphEOImpl.S_LAYOUT_SPARSE_GRID_INT) {
          sparseGridAssocs.addAll(group.getChildren());
        }
      }
    }
    HashSet<String> componentParentTypes = new HashSet<String>();
    // When components are nested, ME types that own components are gathered, and rows from such
    // sources are not turned into grid nodes.
    if (((sparseGridAssocs.size() > 0) || (graphId == 3)) && m_graphProps.getNestTargetComponents()) {
      for (ArrayList<AssocInstance> assocList : allAssocs.values()) {
        for (AssocInstance inst : assocList) {
          String parentType = inst.getDestParentType();
          if (parentType != null) {
            componentParentTypes.add(parentType);
          }
          parentType = inst.getSourceParentType();
          if (parentType != null) {
            componentParentTypes.add(parentType);
          } 
        }
      }
    }
    for (ArrayList<AssocInstance> assocList : allAssocs.values()) {
      for (AssocInstance inst : assocList) {
        String assocType = inst.getAssocType();
        if (assocType != null) {
          String sourceType = inst.getSourceMEType();
          if (!componentParentTypes.contains(sourceType)) {
            String destType = inst.getDestMEType();
            if ( ((graphId == 3) && assocType.equals("cluster_contains")) ||
                  sparseGridAssocs.contains(assocType) ||
                  sparseGridAssocs.contains(assocType+destType)) {
              // Matching destinations are created early at the initial location and stored by
              // guid, so createNode later returns these nodes instead of making new ones.
              Node node = createTargetNode(inst.getDestMEName(), inst.getDestMEType(), inst.getDestMEGuid(), S_TEMP_LOCATION);
              m_nodeMap.put(inst.getDestMEGuid(), node);
            }
          }
        }
      }
    }
  }
  
  /**
   * Places the grid children of each group node row by row, 8 to a row. For example, 10 children
   * in the normal case get (0,0) to (7,0), then (0,1) and (1,1); the default case swaps the axes,
   * giving (0,0) to (0,7), then (1,0) and (1,1). Children that are not SparseGridNode do not
   * advance the counter.
   */
  private void processSparseLayoutGroupNodes(HashSet<TargetNode> groupNodes, boolean isDefault) {
    final int MAX_NODES_ROW = 8;
    for (TargetNode node : groupNodes) {
      int nodeX = 0;
      int nodeY = 0;
      for (Node child : node.getChildren()) {
        if (child instanceof SparseGridNode) {
          SparseGridNode sgnode = (SparseGridNode)child;
          if (nodeX >= MAX_NODES_ROW) {
            nodeX=0;
            nodeY++;
          }
          if (isDefault) {
            if (s_log.isTraceEnabled()) {
              s_log.trace(getDumpRoot() + " " + m_graphProps.getGraphName() + " - " +S_DUMP_SPARSE_COORDS + nodeX + "," +  nodeY);
            }
            sgnode.setLocation(new Point(nodeY, nodeX++));
          } else {
            if (s_log.isTraceEnabled()) {
              s_log.trace(getDumpRoot() + " " + m_graphProps.getGraphName() + " - " +S_DUMP_SPARSE_COORDS + nodeX + "," +  nodeY);
            }
            sgnode.setLocation(new Point(nodeX++, nodeY));
          }
        }
      }
    }
  }
  
  private void handleGraphCreationError(Exception e) {
    // Partial nodes and links are cleared so that only the generic error node from the SDK bundle
    // is shown.
    s_log.error("ECM: Error creating graph", e);
    clearNodeLinkData();
    createErrorNode(S_SDK_MSG_BUNDLE, "GENERIC_EXCEPTION_MSG");
  }
  
  //
  // counts the incoming links of each destination
  //
  private void addDestination(String destMEGuid) {
    // The first row to a destination stores 1; each later one adds 1.
    Integer incoming = m_destGuids.get(destMEGuid);
    if (incoming==null) {
      m_destGuids.put(destMEGuid, 1);
    } else {
      incoming++;
      m_destGuids.put(destMEGuid, incoming);
    }
  }
  
  private void removeGroupInternalLinks() {
    HashMap<String, Link> links = getLinks();
    if ((links != null) && (links.size() != 0)) {
      for (Link link : links.values()) {
        Node source = link.getSource();
        Node dest = link.getDestination();
        // A link is dropped when one end is nested anywhere under the other, because the nesting
        // already shows that relationship.
        if (isInside(source, dest) || isInside (dest, source)) {
          m_uiFactory.removeNodeLink(link);
        }
      }
    }
  }
 
  public TopoModelTiers getTiers() {
    return m_tiers;
  }
    
  private void createContextData(String entityName, String entityType, String entityGuid, Node node) {
    // The data refers to its node and the node stores the data under the context key, so either
    // can be found from the other.
    EcmTopoNodeData nodeData = new EcmTopoNodeData(entityName, entityType, entityGuid);
    nodeData.setGraphObject(node);
    node.setProperty(S_ECM_CONTEXT_DATA, nodeData);
  }
  
  /**
   * Walks up childNode's parent chain and returns true if parentNode appears in it; a node with no
   * parent, or a node compared with itself, gives false.
   */
  private boolean isInside(Node childNode, Node parentNode) {
    boolean isChild = false;
    Node parent = childNode.getParent();
    if (parent != null) {
      if (!parent.equals(parentNode)) {
        return isInside(parent, parentNode);
      }
      isChild = true;
    }
    return isChild;
  }
  
  /**
   * Walks up from parentNode; false if childNode is parentNode or any of its ancestors. For
   * example, with C under B under A, isParentOK(C, A) is false because A is C's grandparent.
   */
  private boolean isParentOK(Node parentNode, Node childNode) {
    boolean isOK = true;
    if (parentNode == childNode) {
      isOK = false;
    } else {
      Node grandParent = parentNode.getParent();
      if (grandParent!=null) {
        isOK = isParentOK(grandParent, childNode);
      }
    }
    return isOK;
  }
  
  /**
   * Depth-first from the root through destination ME guids; a row that is already flagged is not
   * followed again, which stops cycles.
   */
  private void markTraversed(HashMap<String, ArrayList<AssocInstance>> assocInsts, String rootTargetGuid) {
    ArrayList<AssocInstance> reachable = assocInsts.get(rootTargetGuid);
    if (reachable != null) {
      for (AssocInstance inst : reachable) {
        if (!inst.isTraversed()) {
          inst.setTraversed(true);
          markTraversed(assocInsts, inst.getDestMEGuid()); 
        }
      }
    }
  }
  
   /**
    * Gets the count of nodes on the graph
    * @return count
    */
   public int getNodeCount() {
     int nodeCount=0;
     if (m_nodeMap!=null) {
       nodeCount = m_nodeMap.size();
     }
     return nodeCount;
   }
  /**
   * Gets the graphProperties for display in the UI
   * @return the GraphProperties main properties for the graph
   */
  public GraphProperties getGraphProperties() {
    // Loads the properties on demand, so the UI can read them before createGraph has run.
    if (m_graphProps==null) {
      m_graphProps = getTopoAM().getGraphProperties();
    }
    return m_graphProps;
  }
  
   /**
    * Finds the target a service is provided_by, excluding association rows whose created_by is 3.
    */
   private static final String S_SYS_ASSOC_SERV_SQL =
       " /* oracle.sysman.core.ecm.uimodel.TopoModelImpl */ " + 
        "SELECT systgt.target_name, systgt.target_type"+
        "          FROM mgmt_targets systgt, mgmt_targets svctgt, "+
        "              gc_assoc_instances assoc"+
        "         WHERE "+
        "            svctgt.target_name = ? "+
        "          AND svctgt.target_type = ? "+
        "          AND svctgt.target_guid = assoc.SOURCE_ME_GUID "+
        "          AND assoc.assoc_type = 'provided_by' "+
        "          AND assoc.dest_me_guid = systgt.target_guid "+
        "          AND assoc.created_by <> 3";


  public static Map<String, String> getSystemTargetInfo(String serviceTargetName, String serviceTargetType) {
    Map<String, String> paramsMap = null;
    // Results are cached in the view map, one entry per service name and type, so repeated calls
    // in the same view skip the query.
    String cacheName = TopoModelImpl.class.getName() + "#CACHE#" + serviceTargetName + ":" + serviceTargetType;
    paramsMap = (Map<String, String>)AdfUtil.requestContext().getViewMap().get(cacheName);
    if (paramsMap != null) {
      return paramsMap;
    }
    // The empty map is returned, and cached, when no row or no non-empty name and type is found,
    // or when the query fails; that outcome is also not retried in the view.
    paramsMap = Collections.emptyMap();
    ResultSet rs = null;
    OraclePreparedStatement stmt = null;
    try {
      Connection reposConn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OraclePreparedStatement)reposConn.prepareCall(S_SYS_ASSOC_SERV_SQL);
      stmt.setString(1, serviceTargetName);
      stmt.setString(2, serviceTargetType);
      rs = stmt.executeQuery();
      String systemTargetName = null;
      String systemTargetType = null;
      // Only the first row returned is used.
      if (rs != null && rs.next()) {
        systemTargetName = rs.getString(1);
        systemTargetType = rs.getString(2);
      }
      if (!SDKUtil.isEmpty(systemTargetName) && !SDKUtil.isEmpty(systemTargetType)) {
        paramsMap = new HashMap<String, String>(3);
        paramsMap.put(TARGET_NAME_PROP, systemTargetName);
        paramsMap.put(TARGET_TYPE_PROP, systemTargetType);
      }
    } catch (SQLException e) {
      s_log.warn("exception when finding service for system: " + serviceTargetName, e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    AdfUtil.requestContext().getViewMap().put(cacheName, paramsMap);
    return paramsMap;
  }
}
