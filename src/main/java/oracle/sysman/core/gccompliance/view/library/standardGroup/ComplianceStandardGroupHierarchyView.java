/*
 * Backs a JSF page that edits the node tree of a compliance standard group, where each hierarchy
 * row links a parent guid to a child guid and the code handles child type 5 as a subgroup and type
 * 1 as a compliance standard reference. Handlers run in a fixed order: processSelection or a
 * launch…Dlg method saves the selected node's path, last key and type in fields, a client script
 * opens a dialog, and the dialog handler (createSubgroup, includeCS, handleDeleteNode) moves the
 * tree back to that saved path, edits the ADF row sets, then re-selects the affected node through
 * the tree model's makeCurrent. Two lazily loaded sets, one of standard guids already in the tree
 * and one of subgroup names, are filled by hierarchical SQL in initializeHash and reject duplicate
 * additions. doCommit checks reference URLs for the group and all nested subgroups before handing
 * the operation type to the application module, and lifeCycleValidate refuses lifecycle value 2
 * while any included standard is still in state 1.
 */
package oracle.sysman.core.gccompliance.view.library.standardGroup;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.TooManyObjectsException;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardLibraryVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.entity.EmCsgHierarchyEOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.entity.EmCsgSubgroupEOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.CsgKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmComplianceGroupDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmComplianceGroupLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmComplianceGroupLibraryVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmCsgComplianceStandardReferenceVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmCsgHierarchyVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmCsgHierarchyVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmCsgSubgroupVOImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.library.rule.SuperRuleTrainBean;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Most handlers depend on fields set by an earlier event (selected path, key and node type), so
 * one bean instance must live across the select, dialog-open and dialog-close requests for the
 * tree edits to land on the right node.
 */
public class ComplianceStandardGroupHierarchyView extends SuperRuleTrainBean
{

  /**
   * Name of the data control whose application module getDataControl returns; it must match the
   * data control id in the page bindings.
   */
  public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

  /**
   * Holds "success" (set by the constructor and doCommit) or "failure" (set by exceptionHandler);
   * processSubmit chooses its message from this value and shows nothing for any other value.
   */
  private String resultString = null;
  /**
   * Display name copied from the current group row by doCommit and doCancel, then used in the
   * submit and cancel messages; it is the empty string until one of those runs.
   */
  private String dname = "";

  @Override
  public ComplianceLibraryAMImpl  getDataControl() {
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
    return (ComplianceLibraryAMImpl)am;
  }

  public ComplianceStandardGroupHierarchyView() {
    // The bundle locale here comes from the servlet request's own locale, while the other message
    // lookups in this class use NLSUtil.getClientLocale, so the two can differ for one user.
    ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
    HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
    this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", request.getLocale());
    // Starting as "success" means processSubmit reports a successful create or edit unless
    // exceptionHandler later sets "failure".
    this.setResultString("success");
  }

  /**
   * Reads the operation type and the group guids from the page flow scope.
   */
  public String initializeVariables() {
    // Both sets start empty; initializeHash fills an empty set from the database the first time it
    // runs while initHash is false.
    this.icsGuidHash = new HashSet();
    this.csgSubGroupNameHash = new HashSet();

    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();

    String op = (String)pfs.get("operationType");
    // A missing operationType falls back to READONLY, for which getReadOnlyProperties returns
    // "true".
    this.setOperationType((op == null) ? "READONLY" : op);
    this.rootCsgGuid = (Raw) pfs.get("csgGuid");
    this.originalCsgGuid = (Raw) pfs.get("originalCsgGuid");
    // For CREATELIKE the guid passed as csgGuid belongs to the group being copied, so it replaces
    // whatever originalCsgGuid held; initializeHash then loads the duplicate sets from that source
    // tree.
    if (this.getOperationType().equals("CREATELIKE"))
    {
      this.originalCsgGuid = (Raw) pfs.get("csgGuid");
    }

    // Navigation outcome for the task flow's method call activity.
    return "continue";
  }

  private ResourceBundle complianceRscBundle = null;
  private RichPanelHeader richPanelHeader;
  private static Logger   logger                    =
    Logger.getLogger(ComplianceStandardGroupHierarchyView.class);

  private         RichTree hierarchyTree             = null;
  /**
   * Type of the selected tree node: 1 for a standard reference and 5 for a subgroup, as written by
   * includeCS and createSubgroup; any other type is reset to 4 when the selected row is not a
   * hierarchy row. menuPopup, launchDeleteNodeDialog and getNodeLabelDescribed switch on it, and
   * it starts at 4.
   */
  private         int             NodeType          = 4;
  private         String          objname;
  /**
   * Tree path of the selected node as a list of keys from the root down; newRowKey is a copy that
   * handlers extend with a new child key or shorten after a delete so they can re-select a node.
   */
  private         List<Object>    currentRowKey    = new ArrayList<Object>();
  private         List<Object>    newRowKey        = new ArrayList<Object>();
  private         RowKeySet       rks;
  /**
   * Last element of the saved path, the selected row's own key, which handlers pass to findByKey
   * on the row iterator that contains the node.
   */
  private         Key             key;
  /**
   * Full saved path of the node a dialog was opened for; handlers call setRowKey with it so
   * getRowData returns that node's binding.
   */
  private         Object          rowKey;
  private         RichPanelGroupLayout pgl;
  private RichTable csTable;
  private String nodeLabel = null;
  private RowKeySet discloseRowKeys = null;
  private Object    focusRowKey = null;
  private String    deleteNodeMsg = null;
  private String    deleteNodeTypeMsg = null;
  private Raw       csgGuid = null;
  /**
   * Guid strings of standards already referenced anywhere in the hierarchy; includeCS rejects a
   * standard whose guid is present.
   */
  private HashSet   icsGuidHash;
  /**
   * Subgroup names already used in the hierarchy; createSubgroup rejects an entered name that is
   * present, compared with exact string equality.
   */
  private HashSet   csgSubGroupNameHash;
  private boolean   removeGroupDisabled = false;
  private boolean   removeIcsDisabled = false;
  private boolean   addGroupDisabled = false;
  private boolean   addIcsDisabled = false;
  /**
   * Group whose tree is queried to load the duplicate sets; initializeHash sets it from getCsgGuid
   * for CREATE.
   */
  private Raw       rootCsgGuid = null;
  private Raw       originalCsgGuid = null;
  /**
   * Set true once initializeHash has run; only exceptionHandler or setInitHash clears it, forcing
   * the sets to be reloaded.
   */
  private boolean   initHash = false;
  /**
   * Lifecycle value of the group; it stays 0 until getLifeCycleState or lifeCycleValidate assigns
   * it, and launchIcsDlg reloads it unless it already holds 1 or 2.
   */
  private int       lifeCycleState;
  /**
   * Guid, name and author of the last selected standard reference, filled by processSelection and
   * passed on by handleCSShowDetailsWithTaskFlow.
   */
  private Raw       childCsGuid = null;
  private String    childCsName = null;
  private String    childCsAuthor = null;


  /**
   * Runs when the user selects a tree node and records the node's type, label, path and key for
   * the menu, header and dialog handlers that follow.
   */
  public void processSelection(SelectionEvent se) {
    RichPanelGroupLayout pgl1 = getPgl();
    RichPanelHeader richPanel =getRichPanelHeader();
    DCBindingContainer bindingImpl = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    FacesContext fc = FacesContext.getCurrentInstance();
    // Get the ELContext that holds the variable mapping for the
    // current thread of execution:
    ELContext elctx = fc.getELContext();
    // Get the application's ExpressionFactory:
    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
    // Create a MethodExpression to be invoked:
    MethodExpression methodExpr = null;
    // Invoking the tree model's makeCurrent through EL does what the tree's default selection
    // listener would, so the binding's current row follows the user's selection before this method
    // reads it.
    methodExpr = elFactory.createMethodExpression(elctx, "#{bindings.EmCsgHierarchyVO1.treeModel.makeCurrent}",
      Object.class, new Class[] { se.getClass() });


    // findAllNodes, getHierarchy and verifySubGrpUrlIt leave the child-rows criteria applied to
    // the second hierarchy view; removing it and re-querying returns that view to its unfiltered
    // rows.
    EmCsgHierarchyVOImpl csgHierarchyvo2 = am.getEmCsgHierarchyVO2();
    csgHierarchyvo2.removeApplyViewCriteriaName("EmCsgHierarchyVOCriteriaChildRows");
    csgHierarchyvo2.executeQuery();

    methodExpr.invoke(elctx, new Object[] { se });

    RichTree tree = getHierarchyTree();
    // setRowKey moves the tree's current row for getRowData; the previous key is put back in the
    // finally block so the tree's current row is the same when this method ends, even after an
    // exception.
    Object oldKey = tree.getRowKey();
    try {
      rks = tree.getSelectedRowKeys();
      Iterator rksIterator = rks.iterator(); 
      // Only the first key of the selection is read, which matches a single-selection tree.
      if (rksIterator.hasNext())
      {
        tree.setRowKey(rksIterator.next());
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)tree.getRowData();
        Row row1 = rowData.getCurrentRow();
        if (row1 instanceof EmCsgHierarchyVORowImpl)
        {
          EmCsgHierarchyVORowImpl row = (EmCsgHierarchyVORowImpl)row1;
          row.getParentGuid();
          nodeLabel = row.getLabel();
          NodeType = row.getChildType();
          // A type 4 node's child guid becomes csgGuid, which getCsgGuid, initializeHash and
          // handleOK then use as the group guid.
          if (NodeType == 4)
          {
            setCsgGuid(row.getChildGuid());
          }

          // For a standard reference the library view is filtered to the referenced standard so
          // its guid, name and author can be kept for the show-details navigation; if several rows
          // come back the last one wins, and if none come back the previous values remain.
          if (NodeType == 1)
          {
            Raw csGuid = row.getChildGuid();
            MgmtCsConfigStandardLibraryVOImpl csLib = am.getMgmtCsConfigStandardLibraryVO1();
            csLib.setApplyViewCriteriaName("MgmtCsConfigStandardLibraryVOCriteriaCsGuid");
            csLib.setcsguid(csGuid);
            csLib.executeQuery();
            RowSetIterator csRowIterator = csLib.createRowSetIterator("first");
            while (csRowIterator.hasNext()) {
              MgmtCsConfigStandardLibraryVORowImpl csRow = (MgmtCsConfigStandardLibraryVORowImpl)csRowIterator.next();
              this.setChildCsGuid(csRow.getCsGuid());
              this.setChildCsName(csRow.getCsIname());
              this.setChildCsAuthor(csRow.getAuthor());
            }
            csRowIterator.closeRowSetIterator();

            // The guid criteria is taken off again so other readers of the library view do not
            // inherit this filter.
            csLib.removeApplyViewCriteriaName("MgmtCsConfigStandardLibraryVOCriteriaCsGuid");
          }




        }
        else {
          // Any selected row that is not a hierarchy row is treated as type 4, which menuPopup
          // maps to add-only.
          NodeType = 4;
        }
        // The path is copied into a new list so later edits to newRowKey do not change the list
        // the tree returned; for a path [k0, k1, k2] the key becomes k2.
        newRowKey = new ArrayList();
        currentRowKey = (List)tree.getRowKey();
        for (int i = 0 ;i < currentRowKey.size();i++)
        {
          newRowKey.add(currentRowKey.get(i));
        }
        key = (Key)newRowKey.get(currentRowKey.size()-1);
      }
    }
    finally {
      tree.setRowKey(oldKey);
    }

    // Partial targets make the layout and header re-render with the new label and type.
    AdfFacesContext.getCurrentInstance().addPartialTarget(pgl1);
    AdfFacesContext.getCurrentInstance().addPartialTarget(richPanel);
    logger.info("PROCESS", new Object[0]);
  }


  /**
   * Manages enablement of add and remove commands on the popup menu.
   */
  public void menuPopup(PopupFetchEvent popupFetchEvent) {
    // Sets the four menu flags from the last selected node type: a standard reference (1) may only
    // be removed, type 4 may only receive subgroups or standards, and a subgroup (5) may be
    // removed or receive both. Any other type leaves the flags as they were.
    switch (NodeType)
    {
      case 1:
        setRemoveIcsDisabled(false);
        setRemoveGroupDisabled(true);
        setAddIcsDisabled(true);
        setAddGroupDisabled(true);
        break;
      case 4:
        setRemoveIcsDisabled(true);
        setRemoveGroupDisabled(true);
        setAddIcsDisabled(false);
        setAddGroupDisabled(false);
        break;
      case 5:
        setRemoveGroupDisabled(false);
        setRemoveIcsDisabled(true);
        setAddIcsDisabled(false);
        setAddGroupDisabled(false);
        break;
      default:
        break;
    }


  }

  /**
   * Builds a selection event from the standard table's current selection, with an empty set as the
   * removed keys, and passes it to the collection model's makeCurrent so the binding's current row
   * matches what the user picked; includeCS calls this first.
   */
  private void makeSelectionCurrentRow() {
    RichTable table = getCsTable();
    RowKeySet rowKeySet = table.getSelectedRowKeys();
    SelectionEvent selectionEvent =
    new SelectionEvent(table, new RowKeySetImpl(), rowKeySet);

    FacesContext fc = FacesContext.getCurrentInstance();
    // Get the ELContext that holds the variable mapping for the
    // current thread of execution:
    ELContext elctx = fc.getELContext();
    // Get the application's ExpressionFactory:
    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
    // Create a MethodExpression to be invoked:
    MethodExpression methodExpr =
      elFactory.createMethodExpression(elctx, "#{bindings.EmCsgComplianceStandardReferenceVO2.collectionModel.makeCurrent}",
                                       Object.class, new Class[] { selectionEvent.getClass() });

    methodExpr.invoke(elctx, new Object[] { selectionEvent });
  }





  /**
   * Saves the selected path and key, builds the confirmation text for the node type, then asks the
   * client to show the delete dialog; handleDeleteNode later acts on the saved rowKey, key and
   * NodeType.
   */
  public void launchDeleteNodeDialog(ActionEvent ae)
  {
    currentRowKey = new ArrayList<Object>();
    newRowKey = new ArrayList<Object>();
    RichTree richTree = getHierarchyTree();
    RowKeySet currentRowKey3 = richTree.getSelectedRowKeys();
    // With no selection currentRowKey stays an empty list, rowKey becomes that empty path and key
    // keeps whatever an earlier handler set.
    if (currentRowKey3 != null && !currentRowKey3.isEmpty() && currentRowKey3.iterator().hasNext())
      currentRowKey = (List)currentRowKey3.iterator().next();
    this.rowKey = this.currentRowKey;
    Object oldKey = richTree.getRowKey();
    try {
      for (int i = 0; i < this.currentRowKey.size(); i++)
        this.newRowKey.add(currentRowKey.get(i));
      if (currentRowKey.size() > 0)
      {
        this.key = (Key) this.newRowKey.get(currentRowKey.size() - 1);
        richTree.setRowKey(rowKey);
      }
      String delMsg = null;

      // Only standard references (1) and subgroups (5) get a message; for other types delMsg stays
      // null, so the dialog shows no confirmation text.
      switch (NodeType)
      {
        case 1:
          delMsg = MessageFormat.format(CCCUIUtil.getResourceBundle().getString("DELETE_CS_REFERENCE_CONFIRMATION"), nodeLabel);
          setDeleteNodeTypeMsg(CCCUIUtil.getResourceBundle().getString("DELETE_CS_REFERENCE"));
          break;

        case 5:
          delMsg = MessageFormat.format(CCCUIUtil.getResourceBundle().getString("DELETE_SUBGROUP_CONFIRMATION"), nodeLabel);
          setDeleteNodeTypeMsg(CCCUIUtil.getResourceBundle().getString("DELETE_SUBGROUP"));
          break;

        default:
          break;
      }

      setDeleteNodeMsg(delMsg);
    }
    finally
    {
      richTree.setRowKey(oldKey);
    }
    // The dialog is opened by client-side script queued on this response rather than by a popup
    // binding.
    addScript("showDeleteNodeDialog();");

  }

  /**
   * Deletes the node saved by launchDeleteNodeDialog, along with every descendant when it is a
   * subgroup, then selects its parent.
   */
  public void handleDeleteNode(ActionEvent ae)
  {

    // The duplicate sets are loaded before anything is deleted so the removals below apply to
    // filled sets; loading them afterwards would bring back entries from the database for rows not
    // yet committed as deleted.
    initializeHash();
    RichPanelGroupLayout pgl1 = getPgl();
    RichTree richTree = getHierarchyTree();
    RichPanelHeader richPanel = getRichPanelHeader();


    DCBindingContainer bindingImpl = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    RowIterator treeIterator;
    Row[] selectedRows;



    Object oldKey = richTree.getRowKey();
    try
    {

      this.rks = richTree.getSelectedRowKeys();
      // The tree selection is cleared while its rows are edited and restored from rks, now holding
      // the parent path, after the delete.
      richTree.setSelectedRowKeys(null);
      // Positioning on the saved path makes getRowData return the node binding, whose row iterator
      // is the collection that holds the node; findByKey(key, 1) asks for at most one match.
      richTree.setRowKey(rowKey);


      switch (NodeType)
      {

        // For a subgroup, findAllNodes first removes every link and subgroup record below it, so
        // only the subgroup's own row is left to delete further down.
        case 5:
          JUCtrlHierNodeBinding rowData = ((JUCtrlHierNodeBinding)richTree.getRowData());
          treeIterator = rowData.getRowIterator();
          selectedRows = treeIterator.findByKey(key, 1);
          if ((selectedRows != null) && (selectedRows.length == 1))
          {
            Row foundRow = selectedRows[0];
            EmCsgHierarchyVORowImpl row1 = (EmCsgHierarchyVORowImpl)selectedRows[0];
            row1.getParentGuid();
            findAllNodes(row1.getChildGuid());

          }
          break;
        default:
          break;
      }
      // The node is looked up again here because findAllNodes re-executed the second hierarchy
      // view.
      JUCtrlHierNodeBinding rowData = ((JUCtrlHierNodeBinding)richTree.getRowData());
      treeIterator = rowData.getRowIterator();
      selectedRows = treeIterator.findByKey(key, 1);
      if ((selectedRows != null) && (selectedRows.length == 1))
      {
        Row foundRow = selectedRows[0];
        EmCsgHierarchyVORowImpl row1 = (EmCsgHierarchyVORowImpl)selectedRows[0];
        int nodeType =  row1.getChildType();
        Raw childGuid = row1.getChildGuid();
        if (this.icsGuidHash != null)
        {
          // Taking the guid out of the set lets the same standard be included again before commit.
          this.icsGuidHash.remove(childGuid.toString());
        }
        // removeCurrentRow needs the found row to be current in the iterator first.
        treeIterator.setCurrentRow(foundRow);
        treeIterator.removeCurrentRow();


        // Delete subgroup entity:
        if (nodeType == 5)
        {
          // The subgroup's own record lives in a separate entity keyed by the same guid as the
          // hierarchy child guid, so it is found by primary key in the module's transaction and
          // removed; nothing is written until commit.
          Key subgroupKey = EmCsgSubgroupEOImpl.createPrimaryKey(childGuid);
          EntityDefImpl subgroupDef = EmCsgSubgroupEOImpl.getDefinitionObject();
          EmCsgSubgroupEOImpl subgroupEO = (EmCsgSubgroupEOImpl)subgroupDef.findByPrimaryKey(am.getDBTransaction(), subgroupKey);
          if (subgroupEO != null)
          {
            if (this.csgSubGroupNameHash != null)
            {
              this.csgSubGroupNameHash.remove(subgroupEO.getSubgroupIname());
            }
            System.out.println("INSIDE DELETE NODE");

            subgroupEO.remove();
          }
        }
      }


      EmCsgHierarchyVOImpl csgHierarchyvo2 = am.getEmCsgHierarchyVO2();
      csgHierarchyvo2.removeApplyViewCriteriaName("EmCsgHierarchyVOCriteriaChildRows");


      csgHierarchyvo2.executeQuery();
      // List.remove(Object) drops the deleted node's key from the path, which then points at the
      // parent: [k0, k1, k2] becomes [k0, k1].
      newRowKey.remove(key);

      // The reused selection set is emptied and given only the parent path, so the parent becomes
      // the tree's selection.
      rks.removeAll();
      rks.add(newRowKey);


      richTree.setRowKey(newRowKey);
      // The same makeCurrent call as a user selection is fired for the parent path so the
      // binding's current row moves to the parent.
      SelectionEvent selectionEvent = new SelectionEvent(richTree, new RowKeySetImpl(), rks);
      FacesContext fc = FacesContext.getCurrentInstance();
      // Get the ELContext that holds the variable mapping for the
      // current thread of execution:
      ELContext elctx = fc.getELContext();
      // Get the application's ExpressionFactory:
      ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
      // Create a MethodExpression to be invoked:
      MethodExpression methodExpr =
        elFactory.createMethodExpression(elctx, "#{bindings.EmCsgHierarchyVO1.treeModel.makeCurrent}", Object.class,
                                         new Class[] { selectionEvent.getClass() });
      methodExpr.invoke(elctx, new Object[] { selectionEvent });
      richTree.setSelectedRowKeys(rks);
      // The parent's label and type are read back so the header and popup menu describe the parent
      // rather than the deleted node.
      Iterator rksIterator = rks.iterator();
      if (rksIterator.hasNext()) {
        richTree.setRowKey(rksIterator.next());
        JUCtrlHierNodeBinding rowDataTree = (JUCtrlHierNodeBinding)richTree.getRowData();

        Row row1 = rowDataTree.getCurrentRow();
        if (row1 instanceof EmCsgHierarchyVORowImpl) {
          EmCsgHierarchyVORowImpl row = (EmCsgHierarchyVORowImpl)rowDataTree.getCurrentRow();
          row.getParentGuid();
          nodeLabel = row.getLabel();
          NodeType = row.getChildType();
        }
      }


    }
    finally {
      richTree.setRowKey(oldKey);
    }
    // The delete dialog is closed by client-side script once the tree has been re-rendered.
    addScript("closeDeleteNodeDialog();");
    AdfFacesContext.getCurrentInstance().addPartialTarget(richTree);
    AdfFacesContext.getCurrentInstance().addPartialTarget(pgl1);
    AdfFacesContext.getCurrentInstance().addPartialTarget(richPanel);


  }




  /**
   * Looks up the hierarchy entity by its composite key (parent guid, child guid) in the module's
   * transaction and marks it removed; if no entity is found nothing happens.
   */
  private void deleteNode(Key deletedKey) {
    DCBindingContainer bindingImpl = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    EntityDefImpl hierarchyDef = EmCsgHierarchyEOImpl.getDefinitionObject();
    EmCsgHierarchyEOImpl hierarchyEO = (EmCsgHierarchyEOImpl)hierarchyDef.findByPrimaryKey(am.getDBTransaction(),
                                                                                                 deletedKey);
    if (hierarchyEO != null) {
      System.out.println("INSIDE DELETE NODE");

      hierarchyEO.remove();
    }

  }


  /**
   * Deletes every hierarchy link below parentGuid, depth first, along with the subgroup records of
   * nested subgroups, and drops the matching entries from the duplicate sets.
   */
  private void findAllNodes(Raw parentGuid)  {
    DCBindingContainer bindingImpl = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    HashMap childGuids = new HashMap();
    EmCsgHierarchyVOImpl csgHierarchyvo = am.getEmCsgHierarchyVO2();
    // The bind variable and the child-rows criteria make the second hierarchy view return only the
    // direct children of parentGuid.
    csgHierarchyvo.setparentGuid(parentGuid);
    csgHierarchyvo.setApplyViewCriteriaName("EmCsgHierarchyVOCriteriaChildRows");
    System.out.println(csgHierarchyvo.getQuery());
    System.out.println("BINDVARIABLE " + csgHierarchyvo.getparentGuid());
    csgHierarchyvo.executeQuery();

    // The iterator name carries the parent guid so iterators opened at different recursion depths
    // get different names.
    RowSetIterator csgHierarchyVOIter = csgHierarchyvo.createRowSetIterator("second" + parentGuid);

    while (csgHierarchyVOIter.hasNext()) {
      EmCsgHierarchyVORowImpl csgHierarchyVORow = (EmCsgHierarchyVORowImpl)csgHierarchyVOIter.next();


      // Children are copied into a map and the iterator is closed before any recursion, because
      // the recursive call re-runs the same view and would replace these rows; the map is keyed by
      // guid string, so a child listed twice is handled once.
      childGuids.put(csgHierarchyVORow.getChildGuid().toString(), csgHierarchyVORow.getChildType());
      System.out.println("EXITING");
    }
    csgHierarchyVOIter.closeRowSetIterator();

    Set set = childGuids.entrySet();
    Iterator hashMapIter = set.iterator();

    while (hashMapIter.hasNext()) {
      Map.Entry entry = (Map.Entry)hashMapIter.next();
      Raw childGuid = null;
      try {
        // The map key is the child guid's string form, so it is turned back into a Raw to build
        // entity keys.
        childGuid = new Raw(entry.getKey().toString());
      } catch (SQLException e) {
      }

      switch (Integer.parseInt(entry.getValue().toString()))
      {
        // A subgroup's descendants are removed first, then its link to parentGuid, then its
        // subgroup record. For example, deleting subgroup S that holds standard C calls
        // findAllNodes(S), which removes the (S, C) link and drops C's guid from the set.
        case 5:
          Key deleteKey = EmCsgHierarchyEOImpl.createPrimaryKey(parentGuid, childGuid);
          findAllNodes(childGuid);
          deleteNode(deleteKey);

          Key subgroupKey = EmCsgSubgroupEOImpl.createPrimaryKey(childGuid);
          EntityDefImpl subgroupDef = EmCsgSubgroupEOImpl.getDefinitionObject();
          EmCsgSubgroupEOImpl subgroupEO = (EmCsgSubgroupEOImpl)subgroupDef.findByPrimaryKey(am.getDBTransaction(), subgroupKey);
          if (subgroupEO != null)
          {
            if (this.csgSubGroupNameHash != null)
            {
              this.csgSubGroupNameHash.remove(subgroupEO.getSubgroupIname());
            }
            subgroupEO.remove();
          }

          break;
        // A standard reference has no children, so only its link is removed and its guid leaves
        // the set.
        case 1:
          deleteKey = EmCsgHierarchyEOImpl.createPrimaryKey(parentGuid, childGuid);
          System.out.println(deleteKey.toString());
          deleteNode(deleteKey);
          if (this.icsGuidHash != null)
          {
            this.icsGuidHash.remove(childGuid.toString());
          }
          break;
        default:
          break;
      }
    }
  }


  /**
   * Saves the selected path and key like the other launch handlers, clears objname so the name
   * field starts empty, and opens the create-subgroup dialog that createSubgroup handles.
   */
  public void launchRuleFolderDlg(ActionEvent ae) {
    currentRowKey = new ArrayList<Object>();
    newRowKey = new ArrayList<Object>();
    RichTree richTree = getHierarchyTree();
    RowKeySet currentRowKey3 = richTree.getSelectedRowKeys();
    if (currentRowKey3 != null && !currentRowKey3.isEmpty() && currentRowKey3.iterator().hasNext())
      currentRowKey = (List)currentRowKey3.iterator().next();
    rowKey = currentRowKey;
    for (int i = 0; i < currentRowKey.size(); i++)
      newRowKey.add(currentRowKey.get(i));
      if (currentRowKey.size() > 0)
      {
        key = (Key)newRowKey.get(currentRowKey.size()-1);
      }
    setObjname(null);
    addScript("showCreateSubgroupDialog();");
  }


  /**
   * Both arguments are resource bundle keys, not message text; they are resolved with the client
   * locale and shown in an error dialog.
   */
  public void displayDuplicateErrDialog(String header, String msg)
  {
    // Get message resource bundle and variables:
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest)context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb =
      ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                               locale);
    String errMsg = rb.getString(msg);
    String errHdr = rb.getString(header);
    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg,false,null);
  }

  /**
   * Adds a subgroup under the node saved by launchRuleFolderDlg, creating both the hierarchy link
   * row and the subgroup record with one new guid, then selects the new node.
   */
  public void createSubgroup(DialogEvent se) {
    RichPanelGroupLayout pgl1 = getPgl();
    RichTree richTree = getHierarchyTree();
    rks = richTree.getSelectedRowKeys();
    richTree.setSelectedRowKeys(null);

    RowSet parents = null;
    Row row2;
    DCBindingContainer bindingImpl = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    Object oldKey = richTree.getRowKey();
    initializeHash();
    // A name already in the set opens the error dialog and restores the previous tree selection;
    // the name is added to the set before the rows are inserted.
    if (this.csgSubGroupNameHash.contains(getObjname()))
    {
      displayDuplicateErrDialog("ERRHDR_DUPLICATE_CSG_NAME", "ERRMSG_DUPLICATE_CSG_NAME");
      richTree.setSelectedRowKeys(rks);
      return;
    }
    this.csgSubGroupNameHash.add(getObjname());
    try {
      richTree.setRowKey(rowKey);
      JUCtrlHierNodeBinding rowData = ((JUCtrlHierNodeBinding)richTree.getRowData());
      RowIterator treeIterator = rowData.getRowIterator();
      // The saved key finds the selected node; its "EmCsgHierarchy_2" accessor row set holds that
      // node's children, so the new row is inserted there.
      Row[] selectedRows = treeIterator.findByKey(this.key, 1);
      if ((selectedRows != null) &&
          (selectedRows.length == 1)) {
        Row foundRow = selectedRows[0];
        parents = (RowSet)foundRow.getAttribute("EmCsgHierarchy_2");
      }

      EmCsgHierarchyVORowImpl row = (EmCsgHierarchyVORowImpl)selectedRows[0];
      // The selected node becomes the parent: its child guid is the new row's ParentGuid and its
      // child type is the new row's ParentType.
      Raw parentGuid = row.getChildGuid();
      int parentType = row.getChildType();


      EmComplianceGroupLibraryVOImpl csgvo = am.getEmComplianceGroupLibraryVO1();
      EmComplianceGroupLibraryVORowImpl csgLibVORow =
        (EmComplianceGroupLibraryVORowImpl)csgvo.getCurrentRow();
      // The group guid comes from the current library row and links the new subgroup record to the
      // group.
      Raw csgGuid = csgLibVORow.getCsgGuid();
      // Create and initialize new row:
      Raw raw = am.getGuid();
      NameValuePairs nvp = new NameValuePairs();
      nvp.setAttribute("NodeLabel", getObjname());
      nvp.setAttribute("ParentGuid", parentGuid);
      nvp.setAttribute("ChildGuid", raw);
      nvp.setAttribute("ChildType", 5);
      nvp.setAttribute("ChildPosition", 1);
      // Set parent type to be the same as the child type of the parent:
      nvp.setAttribute("ParentType", parentType);
      nvp.setAttribute("ImportanceLevel", 2);

      row2 = parents.createAndInitRow(nvp);
      parents.insertRow(row2); 


      setNodeLabel(getObjname());

      // Appending the new row's key to the saved path gives the new node's path: [k0, k1] becomes
      // [k0, k1, kNew], which is then selected and made current.
      Object key = row2.getKey();





      newRowKey.add(key);

      rks.removeAll();
      rks.add(newRowKey);


      richTree.setRowKey(newRowKey);
      SelectionEvent selectionEvent = new SelectionEvent(richTree, new RowKeySetImpl(), rks);
      FacesContext fc = FacesContext.getCurrentInstance();
      // Get the ELContext that holds the variable mapping for the
      // current thread of execution:
      ELContext elctx = fc.getELContext();
      // Get the application's ExpressionFactory:
      ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
      // Create a MethodExpression to be invoked:
      MethodExpression methodExpr =
        elFactory.createMethodExpression(elctx, "#{bindings.EmCsgHierarchyVO1.treeModel.makeCurrent}", Object.class,
                                         new Class[] { selectionEvent.getClass() });
      methodExpr.invoke(elctx, new Object[] { selectionEvent });
      richTree.setSelectedRowKeys(rks);


      //Create umbrella record in EmCsgSubgroup table
      EmCsgSubgroupVOImpl subgroupVO = am.getEmCsgSubgroupVO1();
      // The display name and internal name of the subgroup record are both set to the entered
      // name.
      NameValuePairs nvp1 = new NameValuePairs();
      nvp1.setAttribute("SubgroupDname", getObjname());
      nvp1.setAttribute("SubgroupIname", getObjname());
      nvp1.setAttribute("CsgGuid", csgGuid);
      nvp1.setAttribute("SubgroupGuid", raw);
      Row row3 = subgroupVO.createAndInitRow(nvp1);
      subgroupVO.insertRow(row3);

    }
    finally {
      richTree.setRowKey(oldKey);
    }
    RichPanelHeader richPanel =getRichPanelHeader();
    AdfFacesContext.getCurrentInstance().addPartialTarget(richTree);
    // The new subgroup is now selected, so NodeType is set to match it for the popup menu and
    // header.
    NodeType = 5;
    AdfFacesContext.getCurrentInstance().addPartialTarget(pgl1);
    AdfFacesContext.getCurrentInstance().addPartialTarget(richPanel);
  }


  
  
  /**
   * Runs once per initHash cycle: picks the root guid, then fills either duplicate set that is
   * null or empty from the database.
   */
  private void initializeHash()
  {
    if (!initHash)
    {

      // For CREATE the root is the group guid from getCsgGuid, which is the current library row's
      // guid unless a type 4 node was selected.
      if (this.getOperationType().equals("CREATE"))
      {
        rootCsgGuid = getCsgGuid();
      }


      if (csgSubGroupNameHash == null || csgSubGroupNameHash.isEmpty())
      {
        // For CREATELIKE the tree queried is the source group's, via originalCsgGuid; otherwise it
        // is rootCsgGuid. Guids are passed as strings that the queries turn back into raw values
        // with hextoraw.
        if (this.getOperationType().equals("CREATELIKE"))
        {
            csgSubGroupNameHash = populateCsgSubGroupNameHash(this.originalCsgGuid.toString());
        } else
        {
            csgSubGroupNameHash = populateCsgSubGroupNameHash(this.rootCsgGuid.toString());
        }
      }

      if (icsGuidHash == null || icsGuidHash.isEmpty())
      {
        if (this.getOperationType().equals("CREATELIKE"))
        {
          icsGuidHash = populateIcsGuidHash(this.originalCsgGuid.toString());
        }
        else
        {
          icsGuidHash = populateIcsGuidHash(this.rootCsgGuid.toString());
        }
      }
      initHash = true;
    }
  }


  /**
   * Saves the selected path and key, clears the standard table selection, filters the list of
   * standards by the group's lifecycle, then opens the dialog that includeCS handles.
   */
  public void launchIcsDlg(ActionEvent ae) {
    currentRowKey = new ArrayList<Object>();
    newRowKey = new ArrayList<Object>();
    RichTree richTree = getHierarchyTree();
    RowKeySet currentRowKey3 = richTree.getSelectedRowKeys();
    if (currentRowKey3 != null && !currentRowKey3.isEmpty() && currentRowKey3.iterator().hasNext())
      currentRowKey = (List)currentRowKey3.iterator().next();
    this.rowKey = this.currentRowKey;
    Object oldKey = rowKey;
    try {
      for (int i = 0; i < this.currentRowKey.size(); i++)
        this.newRowKey.add(currentRowKey.get(i));
      if (currentRowKey.size() > 0)
      {
        this.key = (Key) this.newRowKey.get(currentRowKey.size() - 1);
      }
    }
    finally
    {
      richTree.setRowKey(oldKey);
    }
    clearRowSelection(this.csTable);
    DCBindingContainer bindingImpl = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    MgmtCsConfigStandardLibraryVOImpl refVO = am.getMgmtCsConfigStandardLibraryVO2();




    // The group's lifecycle is read from the current library row only when it is neither 1 nor 2,
    // so a value already assigned by lifeCycleValidate is kept.
    if (this.lifeCycleState != 1 && this.lifeCycleState != 2 )
        this.lifeCycleState = getLifeCycleState();
    
    // At lifecycle 2 the standard list gets the include criteria with bind value 2; for any other
    // value the criteria is removed and all standards are listed.
    if (this.lifeCycleState == 2)
    {
      refVO.executeQuery();
      refVO.setlifeCycleState(2);
      refVO.setApplyViewCriteriaName("IncludeStandardCriteria");
      refVO.executeQuery();
    }
    else
    {
      refVO.removeApplyViewCriteriaName("IncludeStandardCriteria");
      refVO.executeQuery();
    }

    // Any leftover selection is cleared so the dialog's OK button, enabled through isOkDisabled,
    // starts disabled.
    RichTable csTable = getCsTable();
    if (csTable != null && csTable.getSelectedRowKeys() != null)
      csTable.getSelectedRowKeys().clear();
    addScript("showIcsDialog();");

  }



  /**
   * Adds one reference row for each standard selected in the table under the saved node, then
   * selects the last row added.
   */
  public void includeCS() {

    makeSelectionCurrentRow();
    DCBindingContainer bindingImpl = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    getDataControl();
    RichTable csTable = getCsTable();
    RichPanelGroupLayout pgl1 = getPgl();
    RichTree richTree = getHierarchyTree();
    Object oldKey = richTree.getRowKey();
    Object keyHighLight = null;
    try {
      rks = richTree.getSelectedRowKeys();
      richTree.setRowKey(rowKey);
      richTree.setSelectedRowKeys(null);

      RowSet parents = null;
      Row row2;
      JUCtrlHierNodeBinding rowData = ((JUCtrlHierNodeBinding)richTree.getRowData());
      RowIterator row1 = rowData.getRowIterator();
      // The saved key finds the selected node; its "EmCsgHierarchy_2" row set receives the new
      // reference rows.
      Row[] selectedRows = row1.findByKey(key, 1);
      if ((selectedRows != null) &&
          (selectedRows.length == 1)) {
        Row foundRow = selectedRows[0];
        parents = (RowSet)foundRow.getAttribute("EmCsgHierarchy_2");
      }

      EmCsgHierarchyVORowImpl row = (EmCsgHierarchyVORowImpl)selectedRows[0];
      Raw parentGuid = row.getChildGuid();
      int parentType = row.getChildType();

      // Set the CsGuid:
      Raw csGuid = null;
      // For each selected table row the standard's guid is checked against the set, added to it,
      // and written as the ChildGuid of a new type 1 row labelled with the standard's display
      // name. On a duplicate the method returns at once, and rows inserted for earlier selections
      // in this loop stay in place.
      for (Object opaqueFacesRowKey : csTable.getSelectedRowKeys())
      {
        csTable.setRowKey(opaqueFacesRowKey);
        Object o = csTable.getRowData();
        JUCtrlHierNodeBinding rowDataTable = (JUCtrlHierNodeBinding)o;
        EmCsgComplianceStandardReferenceVORowImpl r1 =
          (EmCsgComplianceStandardReferenceVORowImpl)rowDataTable.getRow();
        csGuid = r1.getCsGuid();
        initializeHash();
        if (icsGuidHash.contains(csGuid.toString()))
        {
          displayDuplicateErrDialog("ERRHDR_DUPLICATE_CS_REF", "ERRMSG_DUPLICATE_CS_REF");
          richTree.setSelectedRowKeys(rks);
          return;
        }
        icsGuidHash.add(csGuid.toString());
        setObjname(r1.getCsDname());

        // Create and initialize new row:
        NameValuePairs nvp = new NameValuePairs();
        nvp.setAttribute("NodeLabel", getObjname());
        nvp.setAttribute("ParentGuid", parentGuid);
        nvp.setAttribute("ChildGuid", csGuid);
        nvp.setAttribute("ChildType", 1);
        nvp.setAttribute("ChildPosition", 1);
        // Set parent type to be the same as the child type of the parent:
        nvp.setAttribute("ParentType", parentType);
        nvp.setAttribute("ImportanceLevel", 2);

        row2 = parents.createAndInitRow(nvp);

        parents.insertRow(row2);


        setNodeLabel(getObjname());

        // keyHighLight keeps only the last inserted row's key, so after the loop the last standard
        // added is the one selected.
        keyHighLight = row2.getKey();


      }

      // The new row's path is the saved path plus its key, as in createSubgroup.
      newRowKey.add(keyHighLight);

      rks.removeAll();
      rks.add(newRowKey);


      richTree.setRowKey(newRowKey);
      SelectionEvent selectionEvent = new SelectionEvent(richTree, new RowKeySetImpl(), rks);
      FacesContext fc = FacesContext.getCurrentInstance();
      // Get the ELContext that holds the variable mapping for the
      // current thread of execution:
      ELContext elctx = fc.getELContext();
      // Get the application's ExpressionFactory:
      ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
      // Create a MethodExpression to be invoked:
      MethodExpression methodExpr =
        elFactory.createMethodExpression(elctx, "#{bindings.EmCsgHierarchyVO1.treeModel.makeCurrent}", Object.class,
                                         new Class[] { selectionEvent.getClass() });
      methodExpr.invoke(elctx, new Object[] { selectionEvent });
      richTree.setSelectedRowKeys(rks);
      clearRowSelection(csTable);

    } 
    
    catch (TooManyObjectsException e)
    {
      displayDuplicateErrDialog("ERRHDR_DUPLICATE_CS_REF", "ERRMSG_DUPLICATE_CS_REF");
      richTree.setSelectedRowKeys(rks);
      return;
    }
    
    
    
    finally {
      richTree.setRowKey(oldKey);
    }
    
    RichPanelHeader richPanel =getRichPanelHeader();
    AdfFacesContext.getCurrentInstance().addPartialTarget(richTree);
    // The selected node is now a standard reference, so NodeType becomes 1 for the menu and
    // header.
    NodeType = 1;
    AdfFacesContext.getCurrentInstance().addPartialTarget(pgl1);
    AdfFacesContext.getCurrentInstance().addPartialTarget(richPanel);

  }



  /**
   * Dialog-listener entry point; it does the same work as the action variant but queues no script.
   */
  public void includeCS(DialogEvent se)
  {
    includeCS();
  }

  /**
   * Action entry point; after including the standards it also queues the client folderBtnListener
   * script.
   */
  public void includeCS(ActionEvent ae) {
        includeCS();
    addScript("folderBtnListener();");

  }


  /**
   * Runs two URL checks in order, first the group's own reference URL and then every subgroup URL
   * at any depth; either failure shows an error dialog and returns null so the page stays. On
   * success it records the display name and hands the operation type and group guid to the
   * application module.
   */
  public String doCommit() {

      // first check if ref url is valid before committing:
      // Verify the reference URL is in proper format
      String csgReferUrl = null;
      DCBindingContainer dcBindings = 
     (DCBindingContainer) ADFUtils.getBindingContainer();

      DCIteratorBinding  iterfacetBind =  (DCIteratorBinding)
        dcBindings.get("EmComplianceGroupDetailVO1Iterator");
      Row rw = iterfacetBind.getCurrentRow();

      // With no current detail row the URL stays null and isValidWebURL decides whether that
      // passes.
      if (rw != null) {
          csgReferUrl = (String) rw.getAttribute("ReferenceUrl");
      }
      if (!GCComplianceUtil.isValidWebURL(csgReferUrl)) {
          String errMsg = complianceRscBundle.getString("ERRMSG_INVALID_REF_URL");
          String errHdr =
            complianceRscBundle.getString("ERRHDR_INVALID_REF_URL");
          AdfUtil.showMessageDialog(null,
                                    AdfUtil.MESSAGE_TYPE.ERROR,
                                    errHdr, errMsg,
                                    false, null);
          return null;
      }

     // Verify The ref url for selected subgroup(s) in csg:
        if (!verifySubGrpUrlIt((Raw) rw.getAttribute("CsgGuid")))
        {
          String errMsg = complianceRscBundle.getString("ERRMSG_INVALID_REF_URL");
          String errHdr =
            complianceRscBundle.getString("ERRHDR_INVALID_REF_URL");
          AdfUtil.showMessageDialog(null,
                                    AdfUtil.MESSAGE_TYPE.ERROR,
                                    errHdr, errMsg,
                                    false, null);
          return null;
        }

    ComplianceLibraryAMImpl am = getDataControl();

    EmComplianceGroupLibraryVOImpl csgvo = am.getEmComplianceGroupLibraryVO1();
    EmComplianceGroupLibraryVORowImpl csgLibVORow=
      (EmComplianceGroupLibraryVORowImpl)csgvo.getCurrentRow();

    // The display name is captured here because processSubmit builds its message from it.
    setDname(csgLibVORow.getCsgDname());

    // Asks the transaction to clear its entity caches on commit so later reads come from the
    // database.
    am.getDBTransaction().setClearCacheOnCommit(true);
    am.setCsgOperationType(this.getOperationType());
    am.setCsgGuid(this.getCsgGuid().toString());

    this.setResultString("success");
    return "success";




  }

  @Override
  public String doCancel() {

    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();

    EmComplianceGroupLibraryVOImpl _csgvo = am.getEmComplianceGroupLibraryVO1();
    EmComplianceGroupLibraryVORowImpl _csgLibVORow=
    (EmComplianceGroupLibraryVORowImpl)_csgvo.getCurrentRow();
    setDname(_csgLibVORow.getCsgDname());
    am.getDBTransaction().setClearCacheOnRollback(true);



    EmCsgHierarchyVOImpl csgHierarchyvo2 = am.getEmCsgHierarchyVO2();

    EmComplianceGroupLibraryVOImpl csgvo = am.getEmComplianceGroupLibraryVO1();
    EmComplianceGroupDetailVOImpl csgvofinal = am.getEmComplianceGroupDetailVO1();
    // Each view has its filter removed and is re-queried so library pages reached next see all
    // groups and hierarchy rows instead of this group's filtered set.
    csgvofinal.removeApplyViewCriteriaName("EmComplianceGroupDetailVOCriteria");
    csgvofinal.executeQuery();
    EmCsgHierarchyVOImpl csgHierarchyvofinal = am.getEmCsgHierarchyVO1();
    csgHierarchyvofinal.removeApplyViewCriteriaName("EmCsgHierarchyVOCriteria");
    csgHierarchyvofinal.executeQuery();

    csgHierarchyvo2.removeApplyViewCriteriaName("EmCsgHierarchyVOCriteriaChildRows");
    csgHierarchyvo2.executeQuery();


        processCancel(null);

    return "cancel";
  }



  /**
   * Resets the same detail and hierarchy view filters as doCancel but leaves the second hierarchy
   * view and the messages untouched.
   */
  public String doReturn() {

    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();




    EmComplianceGroupLibraryVOImpl csgvo = am.getEmComplianceGroupLibraryVO1();

    EmComplianceGroupDetailVOImpl csgvofinal = am.getEmComplianceGroupDetailVO1();
    csgvofinal.removeApplyViewCriteriaName("EmComplianceGroupDetailVOCriteria");
    csgvofinal.executeQuery();
    EmCsgHierarchyVOImpl csgHierarchyvofinal = am.getEmCsgHierarchyVO1();
    csgHierarchyvofinal.removeApplyViewCriteriaName("EmCsgHierarchyVOCriteria");
    csgHierarchyvofinal.executeQuery();
    return "return";
  }

  @Override
  public void addScript(String script)
  {
    FacesContext fcxt = FacesContext.getCurrentInstance();
    ((ExtendedRenderKitService)Service.getRenderKitService(fcxt,
                                                           ExtendedRenderKitService.class)).addScript(fcxt,
                                                                                                      script);
  }


  public void setHierarchyTree(RichTree hierarchyTree) {
    this.hierarchyTree = hierarchyTree;
  }

  public RichTree getHierarchyTree() {
    return this.hierarchyTree;
  }

  public void setNodeType(int NodeType) {
    this.NodeType = NodeType;
  }

  public int getNodeType() {
    return this.NodeType;
  }


  public void setObjname(String objname) {
    this.objname = objname;
  }

  public String getObjname() {
    return objname;
  }


  public void setPgl(RichPanelGroupLayout pgl) {
    this.pgl = pgl;
  }

  public RichPanelGroupLayout getPgl() {
    return pgl;
  }

  public void setNodeLabel(String nodeLabel) {
    this.nodeLabel = nodeLabel;
  }

  /**
   * When no label has been set yet, falls back to the label of the tree's first row and caches it
   * in nodeLabel; rows that are not hierarchy rows leave it null.
   */
  public String getNodeLabel() 
  {
    if (nodeLabel == null || nodeLabel.equals("")) 
    {
      RichTree tree = getHierarchyTree();
      JUCtrlHierNodeBinding data = (JUCtrlHierNodeBinding)tree.getRowData(0);
      if (data != null) 
      {
        Row row = data.getCurrentRow();
        if (row instanceof EmCsgHierarchyVORowImpl)
        {
          EmCsgHierarchyVORowImpl currentRow = (EmCsgHierarchyVORowImpl)data.getCurrentRow();
          nodeLabel = currentRow.getLabel();
        }
      }

    }
    return nodeLabel;
  }
  /**
   * Wraps the label in a pattern chosen by node type; for example with type 5 and label "Net", the
   * SUBGROUP_NODE pattern is formatted with "Net" as its argument. An unknown type returns the
   * plain label.
   */
  public String getNodeLabelDescribed() 
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest)context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb =
      ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                               locale);  
    String _nodeLabel = this.getNodeLabel();
    String nodeLabelDescribed = _nodeLabel;
    switch (this.getNodeType())
    {
      case 1:
        nodeLabelDescribed = MessageFormat.format(rb.getString("CS_NODE"), _nodeLabel);
        break;
      case 2:
        nodeLabelDescribed = MessageFormat.format(rb.getString("RULE_FOLDER_NODE"), _nodeLabel);
        break;
      case 3:
        nodeLabelDescribed = MessageFormat.format(rb.getString("RULE_NODE"), _nodeLabel);
        break;
      case 4:
        nodeLabelDescribed = MessageFormat.format(rb.getString("CF_NODE"), _nodeLabel);
        break;
      case 5:
        nodeLabelDescribed = MessageFormat.format(rb.getString("SUBGROUP_NODE"), _nodeLabel);
        break;
      default:
        break;
    }
    return nodeLabelDescribed;
  }


  public void setCsTable(RichTable csTable) {
    this.csTable = csTable;
  }

  public RichTable getCsTable() {
    return csTable;
  }

  public void setDeleteNodeMsg(String deleteNodeMsg) {
    this.deleteNodeMsg = deleteNodeMsg;
  }

  public String getDeleteNodeMsg() {
    return deleteNodeMsg;
  }

  public void setDeleteNodeTypeMsg(String deleteNodeTypeMsg) {
    this.deleteNodeTypeMsg = deleteNodeTypeMsg;
  }

  public String getDeleteNodeTypeMsg() {
    return deleteNodeTypeMsg;
  }

  public void setRichPanelHeader(RichPanelHeader richPanelHeader) {
    this.richPanelHeader = richPanelHeader;
  }

  public RichPanelHeader getRichPanelHeader() {
    return richPanelHeader;
  }
  
  
  /**
   * The keyword table binding is stored in the superclass, which holds the shared keyword
   * handling.
   */
  public void setCsgkeyword(RichTable csgkeyword) {
     super.setRulekeyword(csgkeyword);
      
  }

  public RichTable getCsgkeyword() {
      return super.getRulekeyword();
  }
 
    
    
    

  public void setCsgGuid(Raw csgGuid) {
    this.csgGuid = csgGuid;
  }

  /**
   * Loads the guid from the current library row only while csgGuid is null; after that the stored
   * value, which processSelection replaces on each type 4 selection, is returned without checking
   * the row again.
   */
  public Raw getCsgGuid() {

    if (csgGuid == null)
    {
        DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();
        EmComplianceGroupLibraryVOImpl csgvo = am.getEmComplianceGroupLibraryVO1();
        EmComplianceGroupLibraryVORowImpl csgLibVORow  =
        (EmComplianceGroupLibraryVORowImpl)csgvo.getCurrentRow();
        this.csgGuid = csgLibVORow.getCsgGuid();
    }

    return this.csgGuid;
  }



  /**
   * Error handler for the task flow: empties both sets and clears initHash so the next
   * initializeHash reloads them, marks the result as failure, and for a JboException shows the
   * duplicate-group dialog before returning "chk".
   */
  public String exceptionHandler() {

    icsGuidHash = new HashSet();
    this.csgSubGroupNameHash = new HashSet();
    initHash = false;
    this.setResultString("failure");
    ControllerContext cctx = ControllerContext.getInstance();
    Exception exception = cctx.getCurrentViewPort().getExceptionData();
    if (exception instanceof JboException) {
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request =
        (HttpServletRequest)context.getExternalContext().getRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                 locale);
      String errMsg = rb.getString("ERRMSG_DUPLICATE_CSG");
      String errHdr = rb.getString("ERRHDR_DUPLICATE_CSG");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
    }
    return "chk";
  }



  /**
   * Walks the hierarchy down from parentGuid with CONNECT BY and collects the child guid of every
   * type 1 row at any depth as a string. On an SQL error it logs and returns whatever was
   * collected before the failure.
   */
  public HashSet populateIcsGuidHash( String parentGuid)
  {
    HashSet mySet = new HashSet();
    PreparedStatement st = null;
    ResultSet rs = null;
    String val;
    DCBindingContainer bindingImpl = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    try
    {
      st = am.getDBTransaction().createPreparedStatement("SELECT child_guid FROM em_csg_hierarchy "
      + " WHERE child_type = 1 " + " START WITH parent_guid = hextoraw(?) "
      + " CONNECT BY PRIOR child_guid = parent_guid" , 1);

      st.setString(1, parentGuid);
      rs = st.executeQuery();
      while (rs.next()) {
        val = rs.getString(1);
        mySet.add(val);
      }
    } catch (SQLException e) {
      logger.severe("SQL error in populateIcsGuidHash", e);
      return mySet;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(st);
    }
    return mySet;
  }

    /**
     * Uses the same CONNECT BY walk, joining each type 5 row to its subgroup record on child guid
     * to collect the display names of all nested subgroups; createSubgroup compares entered names
     * against this set.
     */
    public HashSet populateCsgSubGroupNameHash(String parentGuid)
    {
        HashSet mySet = new HashSet();
        PreparedStatement st = null;
        ResultSet rs = null;
        String val;
        DCBindingContainer bindingImpl = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();
        try
        {
            st = am.getDBTransaction().createPreparedStatement("SELECT SUBGROUP_DNAME FROM em_csg_hierarchy, em_csg_subgroup "
            + " WHERE child_type = 5 and "
            + " child_guid = SUBGROUP_GUID "
            + " START WITH parent_guid = hextoraw(?) "
            + " CONNECT BY PRIOR child_guid = parent_guid" , 1);
            st.setString(1, parentGuid);
            rs = st.executeQuery();
            while (rs.next())
            {
                val = rs.getString(1);
                mySet.add(val);
            }
        } catch (SQLException e)
        {
            logger.severe("SQL error in populateCsgSubGroupNameHash", e);
            return mySet;
        } finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(st);
        }
        return mySet;
    }

  public void setRemoveGroupDisabled(boolean removeGroupDisabled) {
    this.removeGroupDisabled = removeGroupDisabled;
  }

  public boolean isRemoveGroupDisabled() {
    return removeGroupDisabled;
  }

  public void setRemoveIcsDisabled(boolean removeIcsDisabled) {
    this.removeIcsDisabled = removeIcsDisabled;
  }

  public boolean isRemoveIcsDisabled() {
    return removeIcsDisabled;
  }


  public void setAddGroupDisabled(boolean addGroupDisabled) {
    this.addGroupDisabled = addGroupDisabled;
  }

  public boolean isAddGroupDisabled() {
    return addGroupDisabled;
  }

  public void setAddIcsDisabled(boolean addIcsDisabled) {
    this.addIcsDisabled = addIcsDisabled;
  }

  public boolean isAddIcsDisabled() {
    return addIcsDisabled;
  }



  public void setInitHash(boolean initHash) {
    this.initHash = initHash;
  }

  public boolean isInitHash() {
    return initHash;
  }

  /**
   * Replaces the table selection with an empty key set and queues the table for repaint.
   */
  private void clearRowSelection(RichTable table) {


    // create an empty row key set.
    RowKeySet rks = new RowKeySetImpl();
    //Clear the table row selection.
    table.setSelectedRowKeys(rks);
    // refresh the af:table component.
    AdfFacesContext.getCurrentInstance().addPartialTarget(table);
  }

  public void setLifeCycleState(int lifeCycleState)
  {
    this.lifeCycleState = lifeCycleState;
  }

  /**
   * Reads the lifecycle status from the current library row and also stores it in lifeCycleState,
   * so calling the getter changes the field.
   */
  public int getLifeCycleState()
  {
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    EmComplianceGroupLibraryVOImpl csgvo = am.getEmComplianceGroupLibraryVO1();
    EmComplianceGroupLibraryVORowImpl csgLibVORow  =
    (EmComplianceGroupLibraryVORowImpl)csgvo.getCurrentRow();
    this.lifeCycleState = csgLibVORow.getLifecycleStatus();
    return this.lifeCycleState;
  }

  /**
   * JSF validator for the lifecycle field; the submitted value must parse as an int. Only value 2
   * is checked and written to the library row: if any standard in the tree fails
   * validateHierarchyLifeCycle, a ValidatorException with the error message stops the update.
   * Other values are stored in the field only.
   */
  public void lifeCycleValidate(FacesContext facesContext,
                          UIComponent component, Object object)
        {
    this.lifeCycleState = Integer.parseInt(object.toString());
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    EmComplianceGroupLibraryVOImpl csgvo = am.getEmComplianceGroupLibraryVO1();
    EmComplianceGroupLibraryVORowImpl csgLibVORow  =
      (EmComplianceGroupLibraryVORowImpl)csgvo.getCurrentRow();

    if (this.lifeCycleState == 2)
    {
      if (!validateHierarchyLifeCycle())
      {
        HttpServletRequest request =
          (HttpServletRequest)facesContext.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb =
          ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                   locale);
        String errMsg = rb.getString("ERRMSG_DEVELOPMENT_ENTITIES_INCLUDED");
        String errHdr = rb.getString("ERRHDR_DEVELOPMENT_ENTITIES_INCLUDED");

        FacesMessage msg =
          new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errMsg);
        throw new ValidatorException(msg);
      }
      csgLibVORow.setLifecycleStatus(this.lifeCycleState);

     }
   }

  /**
   * Returns false when the standard's stored lifecycle is 1 and true when it is 2; other values,
   * no matching row or an SQL error leave the initial true, with the error only logged.
   */
  private boolean validateStandardLifecycle(Raw guid)
  {
    boolean isValid = true;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    try
    {
      stmt =
          (OraclePreparedStatement)am.getDBTransaction().createPreparedStatement(
              "select LIFECYCLE_STATUS from mgmt_cs_config_standard where cs_guid = ?", 0);
      stmt.setRAW(1, guid);
      rs = (OracleResultSet)stmt.executeQuery();

      while (rs.next())
      {
        int lifeCycle = rs.getNUMBER("LIFECYCLE_STATUS").intValue();
        switch (lifeCycle)
        {
          case 1:
            isValid = false;
            break;
          case 2:
            isValid = true;
            break;
        }
      }
    }
    catch (SQLException e)
    {
      logger.severe(e.getMessage(), new Object[0]);
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return isValid;
  }
  
  /**
   * Fills childGuids with every non-subgroup descendant of guid, keyed by guid string with its
   * child type, and recurses into each subgroup; subgroups themselves are not added.
   */
  private void getHierarchy(Raw guid, HashMap childGuids) 
  {
    DCBindingContainer bindingImpl = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    EmCsgHierarchyVOImpl csgHierarchyvo = am.getEmCsgHierarchyVO2();
    csgHierarchyvo.setparentGuid(guid);
    csgHierarchyvo.setApplyViewCriteriaName("EmCsgHierarchyVOCriteriaChildRows");
    logger.info(csgHierarchyvo.getQuery(), new Object[0]);
    csgHierarchyvo.executeQuery();

      // The subgroups are collected and the iterator is closed before recursing, because the
      // recursive call re-executes the same view.
      List<Raw> subgroupGuids = new ArrayList<Raw>();
      // A timestamp in the iterator name keeps names distinct across recursion levels.
      RowSetIterator csgHierarchyVOIter =  csgHierarchyvo.createRowSetIterator("second" + System.currentTimeMillis());
      while (csgHierarchyVOIter.hasNext()) {
      EmCsgHierarchyVORowImpl csgHierarchyVORow = (EmCsgHierarchyVORowImpl)csgHierarchyVOIter.next();
      int childType = Integer.parseInt(csgHierarchyVORow.getChildType().toString());
      if (childType == 5)
      {
        subgroupGuids.add(csgHierarchyVORow.getChildGuid());
        }
        else
        {
          childGuids.put(csgHierarchyVORow.getChildGuid().toString(), csgHierarchyVORow.getChildType());
      }
      logger.info("EXITING", new Object[0]);
    }
    csgHierarchyVOIter.closeRowSetIterator();
    for (Raw subgroupGuid : subgroupGuids)
    {
      getHierarchy(subgroupGuid, childGuids);
    }

  }



  /**
   * Collects all descendants of the group and checks each type 1 entry, stopping at the first
   * failure. For example, if subgroup S holds standards A in state 2 and B in state 1, the map
   * holds A and B and the check of B returns false; HashMap order decides which is checked first.
   */
  private boolean validateHierarchyLifeCycle()
  {
    boolean isValid  = true;
    HashMap childGuids = new HashMap();
    getHierarchy(getCsgGuid(), childGuids);
    Set set = childGuids.entrySet();
    Iterator hashMapIter = set.iterator();

    try {
      while (hashMapIter.hasNext() && isValid)
      {
        Map.Entry entry = (Map.Entry)hashMapIter.next();
        switch (Integer.parseInt(entry.getValue().toString()))
        {
          case 1:
            isValid = validateStandardLifecycle(new Raw(entry.getKey().toString()));
            break;
          default:
            break;
        }
      }
    } catch (SQLException e)
    {
      logger.severe(e.getMessage(), new Object[0]);
    }
    return isValid;

  }


  @Override
  public String getReadOnlyProperties() {
        // Returned as a string for use in page expressions; only READONLY gives "true".
        boolean readOnly = getOperationType().equals("READONLY");
        return readOnly ? "true" : "false";
  }

  private boolean okDisabled = true;

  /**
   * The dialog OK button stays disabled until at least one row of the standard table is selected;
   * it is computed on each call and ignores the okDisabled field.
   */
  public boolean isOkDisabled() 
  {
    RichTable oTable = this.getCsTable();
    return isDisabled(oTable);
  }

  public void setOkDisabled(boolean okDisabled) {
    this.okDisabled = okDisabled;
  }

  private boolean isDisabled(RichTable oTable) 
  {
    if (oTable != null) {
        RowKeySet rowKeySet = oTable.getSelectedRowKeys();
        if (rowKeySet != null && rowKeySet.size() > 0) {
            return false;
        }
    }

    return true;

  }

    @Override
    public boolean getTableRender() {
      return true;
  }

    /**
     * Removes the keyword mapping row selected in the group keyword table; with no selection only
     * the selection is cleared and the table repainted.
     */
    @Override
    public void doDeleteKey(ActionEvent ae) {
      RichTable oTable1 = getCsgkeyword();
      Object rowData =
          getCsgkeyword().getSelectedRowData();

        JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding) rowData;
        if(rwData != null ) {
          Row rw = rwData.getRow();
          rw.remove();
        }
      oTable1.getSelectedRowKeys().clear();
      AdfFacesContext.getCurrentInstance().addPartialTarget(oTable1);
  }






  @Override
  public void handleOK(ActionEvent de) {

      RichTable keywordTable = getKeyword();
      RichTable oTable1 = getCsgkeyword();
      RowKeySet rowKeySet = keywordTable.getSelectedRowKeys();
      ArrayList selectedObj = new ArrayList();
      DCBindingContainer bindingImpl =
              (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding keywordIterator =
          bindingImpl.findIteratorBinding("EmKeywordVO1Iterator");
      RowSetIterator keywordRowSetIterator =
          keywordIterator.getRowSetIterator();

      Iterator it = rowKeySet.iterator();

      if (keywordTable != null) {

          Object key = keywordTable.getRowKey();

          while (it.hasNext()) {
              // Each selection entry is a path list whose first element is the keyword row's Key,
              // which is looked up in the keyword iterator to read its name.
              Key rowKey = (Key) (((List) it.next()).get(0));
              Row currentRow = keywordRowSetIterator.getRow(rowKey);
              String keywordName =
                  (String) currentRow.getAttribute("KeywordName");
              selectedObj.add(keywordName);

          }

          // The table's current row key saved before the loop is put back after the selected rows
          // have been read.
          keywordTable.setRowKey(key);
          ComplianceLibraryAMImpl am = getDataControl();
          CsgKeywordMapVOImpl csVO= am.getCsgKeywordMap1();

          for(int i=0; i<selectedObj.size(); i++) {
            // Create & initialize new row:
            NameValuePairs nvp = new NameValuePairs();
            nvp.setAttribute("CsgGuid", this.getCsgGuid());
            nvp.setAttribute("KeywordName", selectedObj.get(i));
            try{
            Row row1 = csVO.createAndInitRow(nvp);
            csVO.insertRow(row1);
            }
            catch(JboException e) {

              logger.severe("Exception during add keyword for csg:",
                                  (Exception)e);
              // Get message resource bundle and variables:
              FacesContext context = FacesContext.getCurrentInstance();
              HttpServletRequest request =
                  (HttpServletRequest)context.getExternalContext().getRequest();
              Locale locale = NLSUtil.getClientLocale(request);
              ResourceBundle rb =
                  ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                           locale);
              String errMsg = rb.getString("ERRMSG_DUPLICATE_KEYWORD");
              String errHdr = rb.getString("ERRHDR_DUPLICATE_KEYWORD");
              AdfUtil.showMessageDialog(null,AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg,false,
                                        null);
            }
            finally {
              // The close script is queued once per keyword in this finally block and once more
              // after the loop, so the dialog also closes when nothing was selected.
              addScript("closeKeywordDialog();");
            }

          }


          AdfFacesContext.getCurrentInstance().addPartialTarget(oTable1);

      }

      keywordTable.getSelectedRowKeys().clear();
      addScript("closeKeywordDialog();");

    }
  
 

  /**
   * CREATE, CREATELIKE and EDIT get the operation title and every other operation type gets the
   * show-details title; both are formatted with the group's display name.
   */
  public String getShowDetailsPageTitle() 
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest)context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb =
      ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                               locale);

    ComplianceLibraryAMImpl am = getDataControl();
    EmComplianceGroupLibraryVOImpl csgvo = am.getEmComplianceGroupLibraryVO1();
    EmComplianceGroupLibraryVORowImpl csgLibVORow  =
    (EmComplianceGroupLibraryVORowImpl)csgvo.getCurrentRow();
    String  name  = csgLibVORow.getCsgDname();
    String title = null;
    if (!(this.getOperationType().equals("CREATE") ||
        this.getOperationType().equals("CREATELIKE") ||
          this.getOperationType().equals("EDIT")))
    {
      title = MessageFormat.format(rb.getString("CSG_SHOW_DETAILS_PAGE_TITLE"), name);
    }
    else
    {
      title = MessageFormat.format(rb.getString("CSG_OP_PAGE_TITLE"), name);
    }
    return title;
  }

  /**
   * Resolves a key from the message bundle using the client locale.
   */
  private String getNLSStringFromBundle(String key)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest)context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb =
      ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                               locale);
    return rb.getString(key);
  }

  /**
   * Queues the submit message by calling processSubmit.
   */
  public void resultSet()
  {
    this.processSubmit(null);
  }

    @Override
    public void processCancel(ActionEvent actionEvent) {
        String dname = getDname();
        String msgCancelCreate =
          complianceRscBundle.getString("MSGCSGCANCELCREATE");
        String msgCancel = complianceRscBundle.getString("MSGCANCEL");
        String msgEdit =
          MessageFormat.format(complianceRscBundle.getString("MSGCSGCANCELEDIT"),
                               dname);
        if (this.getOperationType().equals("CREATE") ||
                  this.getOperationType().equals("CREATELIKE")) {
          addMessage(FacesMessage.SEVERITY_INFO, msgCancel, msgCancelCreate);
        } else {
          addMessage(FacesMessage.SEVERITY_INFO, msgCancel, msgEdit);
        }
    }

    @Override
    public void processSubmit(ActionEvent actionEvent) {
        String dname = getDname();
        String msgCreate =
          MessageFormat.format(complianceRscBundle.getString("MSGCSGCREATE"),
                               dname);
        String msgEdit =
          MessageFormat.format(complianceRscBundle.getString("MSGCSGEDIT"),
                               dname);
        if ("success".equals(this.getResultString())) {
          if (this.getOperationType().equals("CREATE") ||
                    this.getOperationType().equals("CREATELIKE")) {
            addMessage(FacesMessage.SEVERITY_INFO, null, msgCreate);
          } else {
            addMessage(FacesMessage.SEVERITY_INFO, null, msgEdit);
          }
        } else if ("failure".equals(this.getResultString())) {
          addMessage(FacesMessage.SEVERITY_ERROR, null,
                     complianceRscBundle.getString("ERROR_CSG_OPERATION"));
        }

    }

    public void setResultString(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }

    public String getDname() {
        return this.dname;
    }

    public void setDname(String name) {
        this.dname = name;
    }

  public void setChildCsGuid(Raw childCsGuid) {
    this.childCsGuid = childCsGuid;
  }

  public Raw getChildCsGuid() {
    return childCsGuid;
  }

  public void setChildCsName(String childCsName) {
    this.childCsName = childCsName;
  }

  public String getChildCsName() {
    return childCsName;
  }

  public void setChildCsAuthor(String childCsAuthor) {
    this.childCsAuthor = childCsAuthor;
  }

  public String getChildCsAuthor() {
    return childCsAuthor;
  }


  /**
   * Passes the name, guid and author saved by processSelection for the last selected standard
   * reference to the details flow through the inter-page message bean, creating a bean when none
   * exists, and returns the outcome for that navigation.
   */
  public String handleCSShowDetailsWithTaskFlow()
  {
    InterPageMessageBean ipmBean =
      InterPageMessageBean.getCurrentInstance();
    if (ipmBean == null)
    {
      ipmBean = new InterPageMessageBean();
    }
    Map showDetailsMap = new HashMap();
    showDetailsMap.put("csName", this.getChildCsName());
    showDetailsMap.put("csGuid", this.getChildCsGuid());
    showDetailsMap.put("csAuthor", this.getChildCsAuthor());
    ipmBean.setParams(showDetailsMap);

    return "goto_core_gccompliance_standard_details";
  }

  // Checks that the reference URLs of all subgroups below the given parent are valid:
  private boolean verifySubGrpUrlIt(Raw parentGuid) 
  {
    RowIterator sgIt = null;
    String sgReferUrl = null;
    EmCsgHierarchyVOImpl csgHierarchyVO = null;
    RowSetIterator csgHKey = null;
    EmCsgHierarchyVORowImpl csgHVORowImpl = null;
    List<Raw> childGuidsSG = new ArrayList<Raw>();

    // A null parent guid counts as valid, which also covers a null CsgGuid in doCommit.
    if (parentGuid == null )
    {
      return true;
    }
    ComplianceLibraryAMImpl am = getDataControl();
    // The second hierarchy view is filtered to the direct children of parentGuid, the same query
    // findAllNodes and getHierarchy use.
    csgHierarchyVO = am.getEmCsgHierarchyVO2();
    csgHierarchyVO.setparentGuid(parentGuid);
    csgHierarchyVO.setApplyViewCriteriaName("EmCsgHierarchyVOCriteriaChildRows");
    csgHierarchyVO.executeQuery();
    csgHKey = csgHierarchyVO.createRowSetIterator("second" + parentGuid.toString());
    while (csgHKey.hasNext()) 
    {
      csgHVORowImpl = (EmCsgHierarchyVORowImpl)csgHKey.next();
      // For each child subgroup every record reached through its subgroup accessor must carry a
      // valid URL; the first invalid one closes the iterator and ends the check with false.
      if (csgHVORowImpl.getChildType().intValue() == 5)
      {
        // Subgroup guids are collected without repeats so each one is checked once at the next
        // level.
        if (!childGuidsSG.contains(csgHVORowImpl.getChildGuid()))
        {
          childGuidsSG.add(csgHVORowImpl.getChildGuid());
        }
        sgIt = csgHVORowImpl.getEmCsgSubgroup();
        while (sgIt.hasNext())
        {
          Row sgRow = sgIt.next();
          if (sgRow != null) 
          {
            sgReferUrl = (String) sgRow.getAttribute("ReferenceUrl");
          }
          if (!GCComplianceUtil.isValidWebURL(sgReferUrl)) 
          {
            csgHKey.closeRowSetIterator();
            return false;
          }

        }
      }
    }
    csgHKey.closeRowSetIterator();
    // Nested subgroups are checked only after the iterator is closed, since the recursive call
    // re-runs the same view; any false from a deeper level is returned at once.
    for (int i = 0; i < childGuidsSG.size(); i++) 
    {
     if (!verifySubGrpUrlIt(childGuidsSG.get(i)))
     {
       return false;
     }
    }

    return true;
  }

    @Override
    protected EMViewObjectImpl getKeywordMappingVOImpl() {
        ComplianceLibraryAMImpl am = getDataControl();
        return am.getCsgKeywordMap1();

    }



}
