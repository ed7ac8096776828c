package oracle.sysman.emai.view.sca.share.audit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.audit.AuditTrailModel;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;
import oracle.sysman.emai.model.sca.share.audit.AuditTreePayloadNode;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeTextNode;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberInstanceDN;
import oracle.sysman.emai.model.sca.share.bpel.BPELInstance;
import oracle.sysman.emai.model.sca.share.bpel.audit.BPELAuditTrailModel;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.util.TargetUtil;
import oracle.sysman.emai.view.sca.share.NavigationHandler;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.component.UIXTree;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * The backing bean for the Reusable Instance Tree Page
 * 
 * 
 */
public class ReusableEntityInstanceCommand extends AuditTrailHandler implements RefreshListener {
  /**
   * the JSF bean name definition.
   */
  public static final String BEAN_NAME = "reusable_InstanceCommand";

  private static final Logger _log = Logger.getLogger(ReusableEntityInstanceCommand.class);

  protected AuditTrailModel _auditTrail = null;

  // BPEL Instance
  private String m_previnstid = null;

  protected String _bpelInstanceXML = null;

  // BPEL Tree View
  protected TreeModel _auditTree = null;

  // Instance Tree state
  private RowKeySet _treeState = null;

  // Track instance id
  AssemblyMemberInstanceDN _curDN = null;

  // List for node type
  List<AuditTreeNode> _nodeList = null;

  // the tabbed pane reference
  private UIXComponent _tabComp = null;
  private String _currentTab = null;

  private String _refresh;

  // Threshold used to Expand Whole Single Tree
  static final int MAX_NODE_DEPTH_FOR_EXPAND = 10;
  /**
   * Expansion stops after 100 container nodes or below depth 10, which limits rendering cost on
   * large audit trails.
   */
  static final int TOTAL_NODES_FOR_EXPAND = 100;
  private int _node_count;

  private int _nodeId;

  /**
   * @return the tabComp
   */
  public UIXComponent getTab() {
    return _tabComp;
  }

  /**
   * Clears the cached tree and its state after the refresh, so the next getTreeModel or
   * getTreeState rebuilds them from new data.
   */
  @Override
  public void doRefresh() {
    // need to clear the internal data elements stored from the model in
    // order to
    // implement the 'refresh' on the tree model.
    BPELInstance model = getModel();
    model.refreshBPELInstanceModel();
    // The tree and its state are rebuilt from the refreshed model.
    _auditTree = null;
    _treeState = null;
  }

  /**
   * Code to grab the popup window id and save it in the session
   * 
   * @param ae
   */
  public void saveWindowId(ActionEvent ae) {
    AdfFacesContext adfc;
    String pageName;
    FacesContext fc;
    HttpSession session;

    adfc = AdfFacesContext.getCurrentInstance();
    pageName = adfc.getWindowIdProvider().getCurrentWindowId(
        AdfUtil.facesContext());
    fc = FacesContext.getCurrentInstance();
    session = ((HttpServletRequest) fc.getExternalContext().getRequest())
        .getSession();

    // Stores the current ADF window id so later navigation can find this popup window.
    session.setAttribute(NavigationHandler.POPUP_WINDOW_NAME_KEY, pageName);
  }

  /**
   * @return the refresh
   */
  public String getRefresh() {
    return _refresh;
  }

  /**
   * @param refresh
   *          the refresh to set
   */
  public void setRefresh(String refresh) {
    // This setter also puts the current BPEL model in the session under "bpel_instance". A failure
    // is logged and the value is still kept.
    _refresh = refresh;

    /*
     * Put the model into the session.
     */
    try {

      FacesContext fc = FacesContext.getCurrentInstance();
      HttpSession session = ((HttpServletRequest) fc.getExternalContext()
          .getRequest()).getSession();

      session.setAttribute("bpel_instance", this.getModel());

    } catch (Exception e) {
      _log
          .error("Exception while trying to set BPEL Instance model into session :"
              + e);
    }

  }

  /**
   * @param tabComp
   *          the tabComp to set
   */
  public void setTab(UIXComponent tabComp) {
    this._tabComp = tabComp;
  }

  public void viewFaults(ActionEvent event) {
  }

  /**
   * Return the current selected tab name.
   * 
   * @return
   */
  public String getCurrentTab() {
    return _currentTab;
  }

  /**
   * The tab name of the current selected tab.
   * 
   * @param f
   */
  public void setCurrentTab(String f) {
    _currentTab = f;
  }

  /**
   * Useful to let UI change according to tabs.
   * 
   * @return
   */
  public boolean isFaultsTab() {
    if (_currentTab != null && _currentTab.equals("faults"))
      return true;
    return false;
  }

  /**
   * When disclosure event comes, the tab is reselected.
   * 
   * @param event
   */
  public void tabSelected(DisclosureEvent event) {
    // The id of the expanded show-detail becomes the current tab; isFaultsTab compares it with
    // "faults".
    UIXShowDetail comp = (UIXShowDetail) event.getComponent();
    if (event.isExpanded()) {
      _currentTab = comp.getId();
      comp.setDisclosed(true);
    } else {
      comp.setDisclosed(false);
    }
  }

  /**
   * Gets the JSF HttpSession out of the FacesContext.
   * 
   * @return
   */
  public HttpSession getSession() {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest) context.getExternalContext()
        .getRequest();
    // Returns null when no session exists, since getSession(false) does not create one.
    return req.getSession(false);
  }

  /*
   * This method builds the expanded row key set for the BPEL tree model. Nodes
   * are expanded up to the depth and node count thresholds.
   */
  private RowKeySet getBPELTreeState(TreeModel model) {
    RowKeySet set = new RowKeySetTreeImpl();
    if (model == null)
      return set;
    set.setCollectionModel(model);
    // Recursion starts at row 0 of the top level, so only the first root and its descendants are
    // walked.
    model.setRowIndex(0);
    // An empty tree has no row 0 to read, so its state stays empty.
    if (!model.isRowAvailable())
      return set;
    // The counter is reset for each build because parseBPELRowKeys adds to this shared field.
    _node_count = 0;
    parseBPELRowKeys(model, set, 0);
    return set;
  }

  /**
   * Recursive method for adding the tree keys into the rowKeySet for
   * the tree. If the depth is beyond the threshold, or node count is more than
   * 100, stop.
   * 
   * @param model
   * @param set
   * @param depth
   */
  private void parseBPELRowKeys(TreeModel model, RowKeySet set, int depth) {
    if (depth < MAX_NODE_DEPTH_FOR_EXPAND
        && _node_count < TOTAL_NODES_FOR_EXPAND) {

      Object o = model.getRowData();
      if (o == null)
        return;

      // text ndoes are only used for expand; skip
      if (o instanceof AuditTreeTextNode)
        return;

      // Any non-text row is added, but only containers count toward the node limit, so leaves do
      // not use up the 100.
      set.add(model.getRowKey());
      if (model.isContainer()) {
        _node_count++;
        model.enterContainer();
        for (int i = 0; i < model.getRowCount(); i++) {
          // The row index is changed during traversal; enterContainer and exitContainer keep the
          // model's current level balanced.
          model.setRowIndex(i);
          parseBPELRowKeys(model, set, depth + 1);
        }
        model.exitContainer();
      }
    } else {
      return;
    }
  }

  /**
   * cancel button or OK button, just close the window.
   * 
   * @param e
   */
  public void done(ActionEvent e) {
    AdfFacesContext.getCurrentInstance().returnFromDialog("success", null);
  }

  /**
   * Row disclosure listener; the event sets are read but not used.
   * 
   * @param event
   */
  public void toggle(RowDisclosureEvent event) {
    RowKeySet set = event.getAddedSet();
    RowKeySet s2 = event.getRemovedSet();
  }

  /**
   * Gets the MVC model associated with this handler object.
   * 
   * @return
   */
  public BPELInstance getModel() {
    // Throws ClassCastException if the shared model under viewScope.bpel_ComponentInstance is not
    // a BPELInstance.
    BPELInstance model = (BPELInstance) getAppModel().getSharedModel();
    return model;
  }

  /**
   * Gets the app model pointed to by the viewScope attribute.
   * 
   * @return
   */
  public IAppModel getAppModel() {
    IAppModel appModel = AppModelUtil
        .getModel("viewScope.bpel_ComponentInstance");
    return appModel;
  }

  /**
   * This method provides the outcome string in order to navigate out to the
   * flow trace page.
   * 
   * @return
   */
  public String goToFlowTrace() {
    NavigationHandler navHandler = (NavigationHandler) AdfUtil
        .resolveVariable(NavigationHandler.BEAN_NAME);
    return navHandler.navToFlowTrace(this.getAppModel(), getModel()
        .getCompositeInstanceDN());
  }

  public void reset() {
    // because the BPELInstance has a set of transient values (the audit trail),
    // we need to reset an clear them.
    BPELInstance model = getModel();
    model.clearAuditTrailData();
  }

  /**
   * Creates the formatted tree model for the audit trail view.
   * 
   * @return
   */
  public TreeModel getTreeModel() {
    // Built lazily and cached until doRefresh clears it.
    if (_auditTree == null) {
      retrieveTreeModel();
    }
    return _auditTree;
  }

  private void retrieveTreeModel() {
    BPELInstance instance = getModel();
    AuditTrailModel model = instance.getAuditTrail();
    // When the audit trail has a tree, children are read through each node's "kids" property.
    if (model != null && model.getTree() != null) {
      _auditTree = new ChildPropertyTreeModel(model.getTree(), "kids");
    } else {
      // In this branch _auditTree becomes an empty tree model, and the tree state becomes an empty
      // set.
      List<AuditTreeNode> nodeList = new ArrayList<AuditTreeNode>();
      _auditTree = new ChildPropertyTreeModel(nodeList, "kids");
    }
    // Kept for handleNodeSelection, which fails with a NullPointerException if no model was found
    // here.
    _auditTrail = model;

    // Expand tree
    _treeState = getBPELTreeState(_auditTree);
  }

  /**
   * Gets the state of the expanded/collapsed rows in the audit tree.
   * 
   * @return
   */
  public RowKeySet getTreeState() {
    // Rebuilding the state also rebuilds _auditTree, so both always come from the same model.
    if (_treeState == null)
      retrieveTreeModel();
    return _treeState;
  }

  /**
   * Update model, then model handles other part.
   */
  @Override
  public void handleNodeSelection(AuditTreeNode selectedNode) {
    AuditTrailModel model = _auditTrail;
    model.updateModel(selectedNode);
  }

  public void onDisclosure(RowDisclosureEvent event) {
    RowKeySet set = event.getAddedSet();
    RowKeySet set2 = event.getRemovedSet();
    if (set == null || set.size() < 1)
      return;

    // Only the first newly expanded row is handled; other added keys and the removed set are
    // ignored.
    Iterator it = set.iterator();
    UIXTree tree = (UIXTree) event.getSource();
    if (it.hasNext()) {
      Object key = it.next();
      tree.setRowKey(key);
      // Payload text is loaded lazily. A text node whose first child is a payload node gets that
      // payload fetched by key when it is expanded.
      if (tree.getRowData() instanceof AuditTreeTextNode) {
        AuditTreeTextNode node = (AuditTreeTextNode) tree.getRowData();

        // Check whether the node has children
        List<AuditTreeNode> list = node.getKids();
        if (list == null || list.size() < 1)
          return;
        // Check whether the next node is payload node, if not, return.
        if (!(list.get(0) instanceof AuditTreePayloadNode))
          return;
        AuditTreePayloadNode p = (AuditTreePayloadNode) list.get(0);

        String k = p.getKey();

        BPELInstance instance = getModel();
        if (instance == null)
          return;
        // Assumes the BPEL audit trail is a BPELAuditTrailModel; any other type throws
        // ClassCastException.
        BPELAuditTrailModel model = (BPELAuditTrailModel) instance
            .getAuditTrail();

        p.setText(model.getPayload(k));
      }
    }
  }

  public String getFlowDiagUrl() {
    String sessionAttributeKey = this.getAttributeKeyFromSOATargetName();

    FacesContext fc = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) fc.getExternalContext()
        .getRequest();
    HttpSession session = ((HttpServletRequest) fc.getExternalContext()
        .getRequest()).getSession();

    // The locator is stored under a key made from the SOA infra target name, so the page can fetch
    // it with locatorobjkey.
    session.setAttribute(sessionAttributeKey, this.getModel()
        .getLocatorObject());

    String url = "/ai/sca/share/audit/nfdg/displayInstance.jsp";

    // the context path is not prepended to this url
    url += "?locatorobjkey=" + sessionAttributeKey;
    String instanceId = getModel().getInstanceID();
    if (instanceId != null)
      url += "&instanceid=" + instanceId;

    return url;

  }

  /**
   * We need to save the locator object in the session so that it can be used on
   * the pop-up. when the jsp is launched after the location, it then can access
   * the necessary locatorobject that it needs to render.
   * 
   * @param ae
   */
  public void launchAudittrailXmlViewer(ActionEvent ae) {

    // Also adding attribute to session
    String sessionAttributeKey = this.getAttributeKeyFromSOATargetName();

    FacesContext fc = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) fc.getExternalContext()
        .getRequest();
    HttpSession session = request.getSession();

    session.setAttribute(sessionAttributeKey, this.getModel()
        .getLocatorObject());

    // Drops the leading "/" of the context path; for the root context the result is empty and no
    // prefix is added.
    String contextPath = request.getContextPath();
    String app_context = contextPath.length() > 0 ? contextPath.substring(1) : "";

    // get jsp page url
    String url = (app_context != null && app_context.trim() != "") ? "/"
        + app_context : "";
    url += "/ai/sca/share/audit/auditTrailXml.jsp";

    url += "?locatorobjkey=" + sessionAttributeKey;
    String instanceId = getModel().getInstanceID();
    if (instanceId != null)
      url += "&instanceid=" + instanceId;

    // The popup opens in a named window "_new", so later launches reuse the same window.
    String destination = "javascript:window.open('"
        + url
        + "','_new','width=600, height=500, menubar=0, location=0, status=0, directories=0, alwaysRaised=1, resizable=1, scrollbars=1')";

    AdfUtil.addScript(destination);

  }

  private String getAttributeKeyFromSOATargetName() {
    String attrKey = null;

    TargetUtil tu = TargetUtil.getInstance((SCAObject) this.getAppModel());

    String soaTargetName = tu.getSOAInfraTargetName(
        ((SCAObject) this.getAppModel()).getTargetName(),
        ((SCAObject) this.getAppModel()).getTargetType());

    // Slashes are removed, so for example "/a/b" becomes "ab", giving a plain key for the session
    // attribute and URL.
    attrKey = soaTargetName.replaceAll("/", "");

    return attrKey;

  }

  public void openPayloadPopup(ActionEvent ae) {
    // _nodeId is whatever setSelectedNodeId last stored, and 0 if it was never set.
    String destination = "javascript:window.open('/em/ai/sca/share/audit/xmlAuditDetail.jsp?detailId="
        + _nodeId
        + "','_new','width=550, height=450, menubar=0, location=0, status=0, directories=0, alwaysRaised=1, resizable=1, scrollbars=1')";

    AdfUtil.addScript(destination);
  }

  public void setSelectedNodeId(String id) {
    if (id != null)
      _nodeId = Integer.parseInt(id);
  }
}
