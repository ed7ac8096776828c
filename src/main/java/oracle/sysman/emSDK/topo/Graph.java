/*
 * Graph is the top-level container of a topology model built on SubGraph. It assigns IDs to model
 * objects, places each link in the lowest subgraph that holds both of its endpoints, and removes
 * nodes and subgraphs from the graph that directly contains them. After each structural change it
 * re-resolves the current selection against the objects still in the model. A TopoDataSource fills
 * the graph on the first init and handles expand and collapse, and updateDisplayStrings pushes
 * localized labels down to every node, link and subgraph. The remaining fields are view settings
 * such as zoom, pan and icon size, which are held for the UI.
 */
package oracle.sysman.emSDK.topo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.rsc.topo.TopoResourceBundle;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class Graph
  extends SubGraph
{
  // One can only have either single or multiple selection mode.
  // For the Topology viewer, this is default as SINGLE_SELECTION_MODE.
  public final static int   SINGLE_SELECTION_MODE   = 0;
  public final static int   MULTIPLE_SELECTION_MODE = 1;

  // Default float zoom value is -1
  private final static float  DEFAULT_ZOOM_LEVEL    = (float)-1;

  // Default PAN X and Y values is 0
  private final static int  DEFAULT_PAN_X           = 0;
  private final static int  DEFAULT_PAN_Y           = 0;

  /**
   * The constructor uses this as the initial label truncation length.
   */
  public final static int DEFAULT_LABEL_LENGTH = 8;

  //Default icon size is level 4(medium icons)
  public final static int DEFAULT_ICON_SIZE = 4;

  /**
   * setSelectionDetailsLayout accepts only these two values and replaces any other value with
   * SELECTION_DETAILS_CENTERED.
   */
  public final static int SELECTION_DETAILS_CENTERED   = 0;
  public final static int SELECTION_DETAILS_RAGGED     = 1;
  
  // This attribute is used by the UI code to get the object name in case of
  // multiple selection
  public final static String MULTIPLE_SELECTION_OBJECT_NAME_ATTRIBUTE_ID = "nID";
  /**
   * These are the IDs of the localized label attributes that updateDisplayStrings adds to the
   * graph.
   */
  private final static String NO_DETAILS_ID = "NDI";
  private final static String NOTHING_SELECTED_ID = "NSI";
  private final static String MULTIPLE_OBJECTS_SELECTED_ID = "MOSI";
  private static final Log4jLogger log = Log4jLogger.getInstance(Graph.class);
  private TopoDataSource   m_dfltDS;
  /**
   * This is the next counter value for generated IDs; the constructor seeds it randomly and every
   * sequence-based ID advances it by one.
   */
  private int              m_idSequence;
  private Map              keyParams;
  private String           backgroundImageURL;
  private InputStream      backgroundImageStream;
  private int              m_selectionMode;
  
  private float            zoomLevel = DEFAULT_ZOOM_LEVEL;
  
  private int              panX      = DEFAULT_PAN_X;
  private int              panY      = DEFAULT_PAN_Y;
  
  /**
   * A null value means nothing is selected; after updateSelectedObjects it holds only objects that
   * were matched in the current model.
   */
  private ArrayList        selectedObjects;  
  
  private int              iconSize = DEFAULT_ICON_SIZE;
  
  private boolean          editCreateMode;
  
  private boolean          dragAndDropEnabled;
  
  //Used to identify the way details for selected object are displayed in the UI
  private int              selectionDetailsLayout = SELECTION_DETAILS_CENTERED;

  /**
   * init sets this from the request's user-agent, and nothing in this class sets it back to false.
   */
  private boolean          inTestMode = false;

  /** determines whether multiple selection details is support by the topology client */
  private boolean m_multipleSelectionDetails = false;

  public Graph (){
    super();
    m_selectionMode = SINGLE_SELECTION_MODE;
    m_textWrap = 0;
    m_textTruncateLength = DEFAULT_LABEL_LENGTH;    
    // Seeding from the clock gives each graph an arbitrary starting point for its ID counter.
    m_idSequence = new Random(System.currentTimeMillis()).nextInt();
  }
  
  String generateModelObjectID () 
  {
    // The post-increment uses the current value and then advances the counter; at
    // Integer.MAX_VALUE it wraps to Integer.MIN_VALUE under Java int arithmetic.
    return ModelObject.toStringID(m_idSequence++);
  }
  
  String generateModelObjectID (ModelObject mo) 
  {
    // In test mode IDs are deterministic: a target gets "name:type", for example
    // "db1:oracle_database", and an association link joins both targets as
    // "srcName:srcType:assocName:assocType"; any other object falls back to the counter.
    if (inTestMode)
    {  
      if (mo instanceof TopoTargetIntf) 
      {
        TopoTargetIntf tgt = (TopoTargetIntf)mo;
        String targetName = tgt.getTargetName();
        String targetType = tgt.getTargetType();
        return targetName+":"+targetType;        
      }  
      else if (mo instanceof AssociationLink)
      {
        AssociationLink assoc = (AssociationLink)mo;
        TopoTargetIntf srcTgt = assoc.getSrcTarget();
        TopoTargetIntf assocTgt = assoc.getAssocTarget();
        String srcTargetName = srcTgt.getTargetName();
        String srcTargetType = srcTgt.getTargetType();
        String assocTargetName = assocTgt.getTargetName();
        String assocTargetType = assocTgt.getTargetType();
        return srcTargetName+":"+srcTargetType+":"+assocTargetName+":"+assocTargetType;        
      }
      else
        return generateModelObjectID ();    
    }
    else
      return generateModelObjectID ();    
  }
  
  // Override the remove method so that selection is up to date
  // with removal
  public void removeNode (Node node) {
     // A node may sit in a nested subgraph, so it is removed from its direct container rather than
     // only from this graph's own collection.
     SubGraph directContainerGraph          = node.getDirectContainerGraph ();
    if (directContainerGraph == this) 
    {
      super.removeNode (node);
    }
    else 
    {
      directContainerGraph.removeNode (node);
    }        
    // Re-resolving here drops the removed node from the selection list and clears its selected
    // flag.
    updateSelectedObjects();    
  }
  
  // Override the remove method so that selection is up to date
  // with removal
  public void removeSubGraph (SubGraph subGraph) {
    SubGraph directContainerGraph          = subGraph.getDirectContainerGraph ();
    if (directContainerGraph == this) {
      super.removeSubGraph (subGraph);
    }
    else {
      directContainerGraph.removeSubGraph (subGraph);
    }
    updateSelectedObjects();    
  }

  /** 
   * The method that adds the links to the graph is
   * slightly different from the other models because
   * of the extra book keeping for node-link relationship.
   */
  public void addLink (Link link) {
    // The graph and ID are set before the link is placed; in test mode the ID of an association
    // link is built from its endpoints.
    link.setGraph(this);
    String linkID = generateModelObjectID(link);
    link.setID(linkID);
    SubGraph sub_graph =  getLowestCommonSubGraph (link.getFromNode(), link.getToNode());
    if (sub_graph == this) {
      super.addLink (link);
    }
    else {
      sub_graph.addLink (link);
    }                
  }

  public void removeLink (Link link) {
    //If there is a null reference, just return with no problems.
    if (link == null){
      return;
    }
    
    // Make this a one way reference. Remove  
    // the node reference to the link.
    Node fromNode = link.getFromNode();
    // Each endpoint drops its own reference to the link, and a missing endpoint is skipped.
    if (fromNode != null)
    {
      fromNode.removeOutgoingLink(link);
    }
    
    Node toNode = link.getToNode();
    if (toNode != null)
    {
      toNode.removeIncomingLink(link);
    }
    
    // This uses the same lowest-common-subgraph rule as addLink, so the link is removed from the
    // subgraph it was added to.
    SubGraph sub_graph =  getLowestCommonSubGraph (fromNode, toNode);
    if (this == sub_graph) {
      super.removeLink (link);
    }
    else {
      sub_graph.removeLink(link);
    }
    
    // Make sure that none of the selected object are obsolete.
    updateSelectedObjects ();
  }

  /** 
   * @deprecated since 12.1.0.1.0
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Link[] getOutgoingLinks(String nodeID) {
    Node node = getNode(nodeID);
    // An unknown node ID returns null rather than an empty array.
    return (node == null ? null : node.getOutgoingLinks());
  }

  /** 
   * @deprecated since 12.1.0.1.0
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Link[] getIncomingLinks(String nodeID) {
    Node node = getNode(nodeID);
    return (node == null ? null : node.getIncomingLinks());
  }

  public void setDefaultDataSource (TopoDataSource ds) {
    m_dfltDS = ds;
  }

  public TopoDataSource getDefaultDataSource(){
	  return m_dfltDS;
  }

  public void init(ServletRequest request)
    throws EMException 
  {
    //Check if a Topoviewer test is currently running
    String reqHeader = ((HttpServletRequest)request).getHeader("user-agent");
    // Any user-agent that contains "WebTester" turns on deterministic IDs; a missing header leaves
    // the mode unchanged.
    if (reqHeader != null && reqHeader.indexOf("WebTester") != -1)
      inTestMode = true;
    
    // The data source fills the graph only on the first init; later calls skip that step but still
    // rebuild the root list and the selection. With no data source the graph is marked initialized
    // while it is empty.
    if (!isInitialized ())
    {
      if (m_dfltDS != null)
      {
        m_dfltDS.initGraph (request, this);
      }
      setInitialized (true);
    }
    // The inherited root list is replaced with a new list and then refilled by setRootNodes.
    orderedRootList = new ArrayList();
    setRootNodes();
    updateSelectedObjects ();
  }
  
  public Collection expand (ServletRequest request, String nodeID) 
    throws EMException {
    Collection newObj = null;
    // An unknown ID returns null without calling the data source, and an already expanded node
    // makes the call throw IllegalStateException.
    Node node = getNode (nodeID);
    if (node != null) {
      if (node.isExpanded ()) {
        throw new IllegalStateException("Can't expand node "+nodeID+". It is already expanded.");
      }
      if (m_dfltDS != null) {
        newObj = m_dfltDS.expandNode (request, node);
      }
    }
    // Get the canonical reference for the selected objects.
    updateSelectedObjects ();  
    return newObj;
  }

  public void collapse (ServletRequest request, String nodeID) {
    // No existence or expansion check is made here; the data source receives whatever getNode
    // returns.
    Node node = getNode (nodeID);
    if (m_dfltDS != null) {
      m_dfltDS.collapseNode (request, node);
    } 
    updateSelectedObjects ();  
  }

  public void refresh (ServletRequest request) {
  }
  
  public void destroy (ServletRequest request) {
    super.destroy (request);
    // Clearing the initialized flag makes the next init ask the data source to fill the graph
    // again.
    orderedRootList = null;
    setInitialized (false);
  }


  public Map getKeyParams() {
    return keyParams;
  }

  public void setKeyParams(Map keyParams) {
    this.keyParams = keyParams;
  }
  
  public int getSelectionMode() {
    return m_selectionMode;
  }

  public void setSelectionMode (int mode) {
    m_selectionMode = mode;
  }
  
  public String getBackgroundImageURL() {
    return backgroundImageURL;
  }

  public void setBackgroundImageURL(String url) {
    this.backgroundImageURL = url;
  }
  
  public InputStream getBackgroundImageStream() {
    return backgroundImageStream;
  }

  public void setBackgroundImageStream(InputStream backgroundImageStream) {
    this.backgroundImageStream = backgroundImageStream;
  }

  public float getZoomLevel() {
    return zoomLevel;
  }

  public void setZoomLevel(float zoomLevel) {
    this.zoomLevel = zoomLevel;
  }

  public int getPanX() {
    return panX;
  }

  public void setPanX(int panX) {
    this.panX = panX;
  }

  public int getPanY() {
    return panY;
  }

  public void setPanY(int panY) {
    this.panY = panY;
  }

  public ArrayList getSelectedObjects() {
    return selectedObjects;
  }
  
  /**
   * The given list is resolved at once, so when it is non-null the field ends up holding a new
   * list of matched objects instead of the caller's list.
   */
  public void setSelectedObjects (ArrayList selectedObjects) {
    this.selectedObjects = selectedObjects;
    updateSelectedObjects ();
  }
  
  /** finds appropriate canonical objects for the current selectedobjects of type Node, Link, Subgraph
   *  null selection is stored as a nulll arraylist
   */
  private void updateSelectedObjects ()
  {
    // All selection flags are cleared first so that only the objects resolved below end up
    // flagged.
    cleanSelectionStates ();
    if (selectedObjects != null)
    {
      // Find the new canonical elements
      ArrayList newSelectedObjects = new ArrayList();
      for (int i=0; i<selectedObjects.size(); i++)
      {
        ModelObject sObj = (ModelObject) selectedObjects.get(i);
        // An entry for which findSameBusinessObject returns null is dropped from the selection.
        ModelObject mObj = findSameBusinessObject(sObj);
        if (mObj != null)
        {
          // The selected flag is set on the object looked up by ID, while the new list keeps mObj
          // itself.
          ModelObject orginalObject = getModelObject (mObj.getID(), true);
          orginalObject.setSelected (true);        
          newSelectedObjects.add (mObj);
        }
      }
      selectedObjects = newSelectedObjects;
    }
  }
  
  public int getIconSize() {
    return iconSize;
  }

  public void setIconSize(int iconSize) {
    this.iconSize = iconSize;
  }

    
  public boolean isEditCreateMode() {
    return editCreateMode;
  }

  public void setEditCreateMode(boolean editCreateMode) {
    this.editCreateMode = editCreateMode;
  }

  public boolean isDragAndDropEnabled() {
    return dragAndDropEnabled;
  }

  public void setDragAndDropEnabled(boolean dragAndDropEnabled) {
    this.dragAndDropEnabled = dragAndDropEnabled;
  }

  public boolean isMultipleSelectionDetailsSupported() {
    return m_multipleSelectionDetails;
  }

  public void setMultipleSelectionDetailsSupported(boolean flag) {
    m_multipleSelectionDetails = flag;
  }

  public int getSelectionDetailsLayout() {
    return selectionDetailsLayout;
  }

  public void setSelectionDetailsLayout(int selectionDetailsLayout) {
    // For example, a call with 5 stores 0 (SELECTION_DETAILS_CENTERED), while a call with 1 stores
    // 1.
    this.selectionDetailsLayout = ((selectionDetailsLayout != SELECTION_DETAILS_CENTERED)
                                    && selectionDetailsLayout != SELECTION_DETAILS_RAGGED)
                                   ? SELECTION_DETAILS_CENTERED : selectionDetailsLayout;
  }
  
  public void updateDisplayStrings (ServletRequest request) {
    super.updateDisplayStrings (request);
    // Five label attributes at visible level 1 are added to this graph from strings in
    // TopoResourceBundle.
    ResourceBundle rb = NLSUtil.getBundle (TopoResourceBundle.class.getName(), (HttpServletRequest)request);
    Attribute oneAttr = new Attribute(NO_DETAILS_ID,rb.getString("NO_DETAILS"));
    oneAttr.setVisibleLevel(1);
    addAttribute (oneAttr);
    oneAttr = new Attribute(NOTHING_SELECTED_ID,rb.getString("NOTHING_SELECTED"));
    oneAttr.setVisibleLevel(1);
    addAttribute (oneAttr);
    oneAttr = new Attribute(MULTIPLE_OBJECTS_SELECTED_ID,rb.getString("MULTIPLE_OBJECTS_SELECTED"));
    oneAttr.setVisibleLevel(1);
    addAttribute (oneAttr);    
    oneAttr = new Attribute("FROM", rb.getString("FROM"));
    oneAttr.setVisibleLevel(1);
    addAttribute (oneAttr);    
    oneAttr = new Attribute("TO", rb.getString("TO"));
    oneAttr.setVisibleLevel(1);
    addAttribute (oneAttr);
    
    // After its own labels, every node, link and subgraph collected with the true flag is
    // refreshed with the same request.
    Node[] allNodes = getAllNodes (true);
    Link[] allLinks = getAllLinks (true);
    SubGraph[] allSubGraphs = getAllSubGraphs (true);
    
    for (int i=0; i<allNodes.length; i++)
    {
      allNodes[i].updateDisplayStrings (request);
    }
    
    for (int i=0; i<allLinks.length; i++)
    {
      allLinks[i].updateDisplayStrings (request);
    }
    
    for (int i=0; i<allSubGraphs.length; i++)
    {
      allSubGraphs[i].updateDisplayStrings (request);
    }
    
  }

}
