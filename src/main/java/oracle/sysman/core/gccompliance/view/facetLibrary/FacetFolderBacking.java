/*
 * Drives the folder tree of the facet library page and the facet table filtered to the chosen
 * folder. Each folder row has the attributes FfIname, FfDname, FfParentIname and FfIsSystem.
 * Selection and disclosure events go through populateTable, which reads the selected row, rebinds
 * the facet view object through filterTable and turns the edit and delete buttons on or off.
 * Create and rename go through an edit popup that returnEditNameDialog validates. Delete goes
 * through a confirmation popup prepared by showDeleteFolder. In both cases the row changes are
 * made in the application module, and doFolderCommit then commits its transaction. Several values
 * persist across events: the tree reference, the last filtered folder iname and its system flag,
 * the typed folder name, the root/child choice and the enable flags that the page binds to.
 */
package oracle.sysman.core.gccompliance.view.facetLibrary;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.UUID;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.dnd.DnDAction;
import oracle.adf.view.rich.event.DropEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUCtrlValueBinding;
import oracle.sysman.core.gccompliance.model.facetLibrary.applicationModule.FacetLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetFolderVORowImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetVOImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.utils.JSFUtils;
import oracle.sysman.core.gccompliance.utils.TreeUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Folder management backing bean for Compliance Library page and used in create/edit context.
 * 
 */
public class FacetFolderBacking
{

  private static final Logger s_log = Logger.getLogger(FacetFolderBacking.class);

  /**
   * Holds the tree table through a ComponentReference rather than the component itself;
   * getFacetTree resolves it on each call and yields null until setFacetTree has run.
   */
  private ComponentReference<RichTreeTable> facetTreeRef;
  private Object                            focusRowKey;

  /**
   * Typed folder name from the popup input; folderNameChange sets it, clearInput empties it and
   * returnEditNameDialog uses it as the new name.
   */
  private String       folderName         = null;
  private String       editPopupContext   = null;
  /**
   * Folder iname last passed to filterTable; getSelectedFolder falls back to it when the tree has
   * no selected row.
   */
  private String       selFolderIname     = null;
  /**
   * True when the folder last shown has FfIsSystem equal to 1 (the unfiled folder is always
   * treated as system); it feeds isDisableEditOp and isDisableDeleteOp.
   */
  private boolean      selFolderIsSystem  = false;
  private String       childFolder;
  private String       folderTitle        = null;
  private String       folderInputLabel   = null;
  private String       selFolderName      = null;

  /**
   * Root/child choice of the create popup; clearInput resets it to root, and returnEditNameDialog
   * consults only boolChild to choose between creating a root or a child folder.
   */
  boolean boolRoot = false;
  boolean boolChild = false;
  boolean isCreate = true;
  boolean childFolderSel = false;
  
  /**
   * Raw enable flags; the edit and delete getters combine them with the current selection, so the
   * flag alone does not decide what the page shows.
   */
  private boolean disableCreateOp = false;
  private boolean disableEditOp = true;
  private boolean disableDeleteOp = true;
  private boolean disableOKBtn = true;

  private Object          currentTreeRowData;
  private String          deleteFolderMsg;
  ResourceBundle          rb = null;



  /**
   * Name of the data control whose application module getFacetAM returns.
   */
  public static final String DATA_CONTROLLER = "FacetLibraryAMDataControl";

  public FacetFolderBacking()
  {
    // Loads the resource bundle used for popup titles and error texts in initPopupDisplay,
    // handleEditFolderName and verifyFoldername.
    rb = CCCUIUtil.getResourceBundle();
    getFacetTree();
  }

  /**
   * Finds the named data control in the current binding container and casts its application
   * module, so that data control must be backed by FacetLibraryAMImpl.
   */
  private FacetLibraryAMImpl getFacetAM()
  {
    // FacetLibraryAM
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule  am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();

    return (FacetLibraryAMImpl) am;
  }

  private BindingContainer getBindings()
  {
    return BindingContext.getCurrent().getCurrentBindingsEntry();
  }

  /**
   * <p>Handles folder tree selection event</p>
   * @param selectionEvent
   */
  public void facetTreeSelectionListener(SelectionEvent selectionEvent)
  {
    // Lets the tree binding's makeCurrent move model row currency to the clicked node before
    // anything below reads the selected row.
    JSFUtils.invokeMethodExpression("#{bindings.FacetFolderParent.treeModel.makeCurrent}",
                                     Object.class, SelectionEvent.class, selectionEvent);

    // drop table row selection
    RichTable tbl         = (RichTable) ADFUtils.findComponentInRoot("btflib");
    if (tbl != null) {
      RowKeySet      rowKeySet = tbl.getSelectedRowKeys();
      if (rowKeySet != null)
        rowKeySet.clear();
    }

    RichTreeTable facetTree  = getFacetTree();
    RowKeySet     rks        = facetTree.getSelectedRowKeys();

    // Only a single-row selection repopulates the facet table; a multi-row selection leaves the
    // table as it was.
    if (rks.size() == 1) {
      populateTable();
    }
  }
  
  /**
   * Falls back to the unfiled folder: it selects that node in the tree, marks it as a system
   * folder so edit and delete stay off, and filters the facet table to its iname.
   */
  private void initToUnfiledFolder()
  {
    setFocusUnfiled();
    setSelFolderIsSystem(true);
    filterTable("orcl_unfiled");
  }
  
  /**
   * <p>Refresh folder tree
   */
  private void populateTreeTable()
  {
    FacetLibraryAMImpl        am = getFacetAM();
    ViewObject           treeVO  = am.getFacetFolderParent();

    if (treeVO != null) {
      try {
        // Re-runs the folder query so the tree shows committed changes; a failure is only logged,
        // and the tree is still refreshed below.
        treeVO.executeQuery();
      }
      catch (Exception e) {
        String eMsg = e.getMessage();

        s_log.warning("Failed during populateTreeTable",  new Object[0]);
        s_log.warning("Exception: " + e, new Object[0]);
      }
    }

    RichTreeTable facetTree = getFacetTree();
    // Refreshes the tree's parent component so the re-queried rows are redrawn.
    CCCUIUtil.doRefresh(facetTree.getParent());
  }

  /**
   * <p>Logic to populate table when folder tree selection
   * changes</p>
   */
  private void populateTable()
  {
    RichTreeTable      facetTree = getFacetTree();
    RowKeySet               rks = facetTree.getSelectedRowKeys();
    int selcnt = 0;
    
    disableTreeButtons();   // in case we enter through disclosure event...

    // A null or empty selection, for example after a delete, makes the unfiled folder current
    // again.
    if ((rks == null) || ((rks != null) && (rks.getSize() == 0))) { 
      initToUnfiledFolder();
    }
    else {
      if ((rks != null) && (rks.getSize() == 1)) {
        Row    selRow = getSelectedRow();

        if (selRow != null) {
          selFolderIname   = (String) selRow.getAttribute("FfIname");
          // A folder is a system folder only when FfIsSystem equals 1. Buttons were already
          // disabled above, so only non-system folders reach enableTreeButtons below.
          selFolderIsSystem = ((Integer) selRow.getAttribute("FfIsSystem")).equals(new Integer(1));

          filterTable(selFolderIname);

          if (selFolderIsSystem) {
          } else {
            enableTreeButtons();
          }
        }
      }
    }

    // Repaints the facet table, the "bccct1" component and the tree so that the new filter and
    // button state become visible.
    CCCUIUtil.doRefresh("btflib");
    CCCUIUtil.doRefresh("bccct1");
    CCCUIUtil.doRefresh("treet1");
  }

  /**
   * Points the facet view object at one folder by setting its folder bind variable and re-running
   * the query. A null id binds "%" instead of null.
   */
  private void filterTable(String selfolderID)
  {
    FacetLibraryAMImpl am   = getFacetAM();
    FacetVOImpl       facetVO = am.getFacet1();

    // Stores the id as the fallback that getSelectedFolder returns when no tree row is selected.
    setSelFolderIname(selfolderID);
    facetVO.getQuery();
    if (selfolderID != null)
      facetVO.setfolderInameBind(selfolderID);
    else
      facetVO.setfolderInameBind("%");
      
    facetVO.executeQuery();
    CCCUIUtil.doRefresh("btflib");
  }

  /**
   * Adds a top-level folder: a new row in the parent-folder view object gets a random UUID as
   * FfIname, the typed name and FfIsSystem 0, with no FfParentIname set. The row is selected and
   * the facet table filtered to it; the commit happens in returnEditNameDialog.
   */
  public void handleCreateParentFolder(String newFolderName)
  {
    ViewObjectImpl                  vo = getFacetAM().getFacetFolderParent();
                                        // Makes the first row current before inserting, because
                                        // insertRow places the new row relative to the current
                                        // row.
                                        vo.first();

    Row newRow = vo.createRow();

    String        guid = UUID.randomUUID().toString();

    newRow.setAttribute("FfIname", guid);
    newRow.setAttribute("FfDname", newFolderName);
    newRow.setAttribute("FfIsSystem", new Integer(0));
    vo.insertRow(newRow);

    RichTreeTable                   facetTree  = getFacetTree();
    RowKeySet                       rks;

    rks = facetTree.getSelectedRowKeys();
    // Drops the previous selection so that only the new folder ends up selected.
    if (rks != null)
      rks.removeAll();
    else
      rks = new RowKeySetImpl();

    Object        key = newRow.getKey();

    // A top-level row's tree key path is a one-element list holding just its row key, so no parent
    // path is passed.
    highlightRow(key, null, rks);
    filterTable(guid);

  }

  /**
   * Appends the row key to the given parent path and selects the result. For example, parent path
   * [k1] plus key k2 gives [k1, k2]. The tree's current row is set to that path as well. The
   * passed list is modified in place.
   */
  private void highlightRow(Object key, List<Object> newRowKey, RowKeySet rks)
  {
    RichTreeTable facetTree = getFacetTree();
    
    if (newRowKey == null) {
      newRowKey = new ArrayList<Object>();
    }
    newRowKey.add(key);
    
    rks.add(newRowKey);

    facetTree.setRowKey(newRowKey);
    facetTree.setSelectedRowKeys(rks);
  }
  
  /**
   * Adds a folder under the selected tree node. It relies on the tree's current row being that
   * parent; returnEditNameDialog's earlier call to getSelectedRowAttribute for the child case sets
   * that currency.
   */
  public void handleCreateChildFolder(String newFolderName)
  {
    RichTreeTable         facetTree = getFacetTree();
    Key         selectedNodeKey = TreeUtil.getSelectedNodeRowKey(facetTree);

    JUCtrlHierNodeBinding rowData = null;
    RowSet                   parents = null;
    Row                      foundRow = null;


    // save parent rowkey..
    List<Object>           currentRowKey = new ArrayList<Object>();
    // Copies the parent's key path into a separate list, so that appending the child key later
    // leaves currentRowKey intact for disclosing the parent.
    List<Object>           newRowKey = new ArrayList<Object>();

    currentRowKey = (List<Object>) facetTree.getRowKey();
    if (currentRowKey != null)
      for (int i=0; i<currentRowKey.size(); i++)
        newRowKey.add(currentRowKey.get(i));

    rowData = (JUCtrlHierNodeBinding) facetTree.getRowData();
    
    RowIterator treeIterator = rowData.getRowIterator() ;
    // Looks up the selected parent row by key in the current node's row iterator, returning at
    // most one match.
    Row[]          selectedRows = treeIterator.findByKey(selectedNodeKey, 1);
    
    if (selectedRows != null &&   selectedRows.length == 1) {
      foundRow = selectedRows[0];
      String[] attrnames = foundRow.getAttributeNames();
      // The new folder is created in the parent's child rowset reached through the
      // FacetFolderChildView accessor, so it appears under that parent in the tree.
      parents = 
      (RowSet) foundRow.getAttribute("FacetFolderChildView")  ;
    }
    
	  FacetFolderVORowImpl                      row = 
	  (FacetFolderVORowImpl) selectedRows[0] ;

    // The parent's FfIname becomes the new row's FfParentIname and links the child to the parent.
    String                      piname = getSelectedRowAttribute("FfIname");
    NameValuePairs                 nvp = new NameValuePairs();

    String                   guid = UUID.randomUUID().toString();
    nvp.setAttribute("FfIname", guid);
    nvp.setAttribute("FfDname", newFolderName);
    nvp.setAttribute("FfParentIname", piname);
    nvp.setAttribute("FfIsSystem", new Integer(0));

    // createAndInitRow applies all four attributes as the row is created, before it is inserted
    // into the child rowset.
    Row        rowinsert = parents.createAndInitRow(nvp);

    parents.insertRow(rowinsert);

    RowKeySet                       rks;

    rks = facetTree.getSelectedRowKeys();
    if (rks != null)
      rks.clear();
    else
      rks = new RowKeySetImpl();

    Object        key = rowinsert.getKey();

    highlightRow(key, newRowKey, rks);
    filterTable(guid);

    // Discloses both the parent path and the new child path so that the new node is visible. The
    // disclosed set is then assigned back so the tree picks up the change.
    facetTree.getDisclosedRowKeys().add(currentRowKey); // parent node key
    facetTree.getDisclosedRowKeys().add(newRowKey); // child node key
    facetTree.setDisclosedRowKeys(facetTree.getDisclosedRowKeys());
  }

  /**
   * Reports whether at least one tree row is selected; a null key set counts as no selection.
   */
  private boolean isTreeRowSelected()
  {
    boolean       isSel = true;
    RichTreeTable facetTree  = getFacetTree();
    RowKeySet          rks = facetTree.getSelectedRowKeys();

    if ((rks == null) || (rks != null && rks.isEmpty()))
      isSel = false;

    return isSel;
  }

  /**
   * Resolves the first key path in the tree selection to a node binding through the tree model
   * binding and returns its row. It returns null when nothing is selected or the path no longer
   * matches a node.
   */
  private Row getSelectedRow()
  {
    Row                    selRow = null;
    RichTreeTable      facetTree  = getFacetTree();
    RowKeySet                 rks = facetTree.getSelectedRowKeys();

    if (rks != null) {
      Iterator      rksIterator = rks.iterator();

      if (rksIterator.hasNext()) {
        List key = (List) rksIterator.next();

        if (key != null) {
          JUCtrlHierBinding treeBinding =
                            TreeUtil.getTreeModelBinding(facetTree);
          JUCtrlHierNodeBinding  nodeBinding  = null;

          nodeBinding = treeBinding.findNodeByKeyPath(key);
          if (nodeBinding != null)
            selRow = nodeBinding.getRow();
        }
      }
    }

    return selRow;
  }

  private String getSelectedFolder()
  {
    Row selRow = getSelectedRow();
    
    // Prefers the live tree selection; with no selected row it returns the iname last stored by
    // filterTable.
    return (String) ((selRow != null)?selRow.getAttribute("FfIname"):selFolderIname);
  }

  /**
   * <p>Delete all folders that have been marked for deletion</p>
   */
  private void doDeleteFolder()
  {
    RichTreeTable               facetTree = getFacetTree();

    boolean  skip = false;
    RowKeySet rks = facetTree.getSelectedRowKeys();
    if (rks != null && rks.getSize() > 0) {
      for (Object facesTreeRowKey : rks) {

        facetTree.setRowKey(facesTreeRowKey);

        JUCtrlHierNodeBinding root = (JUCtrlHierNodeBinding)facetTree.getRowData();
        
        // could have more than one child node
        JUCtrlHierNodeBinding  node = TreeUtil.getFirstChild(root);
        
        if (node != null) {
          skip = true;  // folder has child folders, stop deleting
          break;
        } else {
          String dname  = (String) root.getRow().getAttribute("FfDname");

          root.getRow().remove();
        }
      }
    }

    // hide the dialog
    AdfUtil.addScript("hideDeleteFacetFolderPopup();");

    // Commits and clears the selection only when no selected folder had children; otherwise it
    // shows the generic delete-folder error.
    if (!skip) {
      doFolderCommit();
      rks.clear();          // clear tree selection
    } else {
      ResourceBundle rb = CCCUIUtil.getResourceBundle();
      String msg = rb.getString("ERRMSG_DELFOLDER");
      FacesContext  context = FacesContext.getCurrentInstance();

      context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                msg, null));
    }
  }

  /**
   * The order matters: delete and commit first, disable the buttons because the selection is gone,
   * re-query the tree, then reselect the unfiled folder.
   */
  public void handleDeleteFolder(ActionEvent actionEvent)
  {
    doDeleteFolder();
    disableTreeButtons();
    populateTreeTable();
    initToUnfiledFolder();
  }

  /**
   * <p>Prompt user before folder deletion</p>
   * @param actionEvent
   */
  public void showDeleteFolder(ActionEvent actionEvent)
  {
    ResourceBundle          rb = CCCUIUtil.getResourceBundle();
    RichTreeTable           facetTree  = getFacetTree();
    RowKeySet               rks = facetTree.getSelectedRowKeys();
    Iterator                keys = rks.iterator();
    boolean                 skip = false;
    StringBuffer            delList = new StringBuffer();

    PreparedStatement    st  = null;
    Connection           conn = null;

    while (keys.hasNext()) {
      List key = (List) keys.next();
      
      Object rowKey = facetTree.getRowKey();
      rowKey = key;
      JUCtrlHierNodeBinding rowData = null;
      Row                      foundRow = null;
      try
      {
        if (conn == null) {
          // The statement text is "commit", but it is only used to reach the transaction's JDBC
          // connection for the facet-count query.
          st   = getFacetAM().getDBTransaction().createPreparedStatement("commit", 1);
          conn = st.getConnection();
        }
  
        // Moves tree currency to this key so that getRowData returns this folder's node binding.
        facetTree.setRowKey(rowKey);
  
        rowData = (JUCtrlHierNodeBinding) facetTree.getRowData();
        Integer   issys = (Integer) rowData.getAttribute("FfIsSystem");
        String           dname  = (String) rowData.getAttribute("FfDname");
        String           iname  = (String) rowData.getAttribute("FfIname");
  
        // Any non-null child list is treated as having sub-folders, and the has-facets message is
        // shown for it.
        if (rowData.getChildren() != null) {   // has children
          String   msg = MessageFormat.format(rb.getString("ERR_DELETEHASFACETS"), dname);
          FacesContext  context = FacesContext.getCurrentInstance();
  
          context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                    msg, null));
          skip = true;
          break;
        }
        else
          if (issys.equals(new Integer(1))) {
            String msg = MessageFormat.format(rb.getString("ERR_DELETESYSFOLDER"), dname);
            FacesContext context = FacesContext.getCurrentInstance();
  
            context.addMessage(null,
                               new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                msg, null));
            skip = true;
            break;
          }
          else {        // folder still holds facets?
            if ((conn != null) && 
                (CCCUIUtil.getFolderHasFacets(conn, iname)))
            {
              String msg = MessageFormat.format(rb.getString("ERR_DELETEHASFACETS"), dname);
              FacesContext context = FacesContext.getCurrentInstance();

              context.addMessage(null,
                                 new FacesMessage(FacesMessage.
                                                  SEVERITY_ERROR, msg,
                                                  null));
              skip = true;
              break;
            }
          }
          
          if (delList.length() > 0)
            delList.append(",");
          delList.append(dname);
      } catch (SQLException se) {
        s_log.warning("Delete Folder SQL Exception ",  se);
        skip = true;
        String   msg = rb.getString("ERRMSG_DELFOLDER");
        FacesContext  context = FacesContext.getCurrentInstance();

        context.addMessage(null,
                           new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                            msg, null));
      }
      catch (Exception e ) {
        s_log.warning("Delete Folder Exception ",  e);
        skip = true;
        String   msg = rb.getString("ERRMSG_DELFOLDER");
        FacesContext  context = FacesContext.getCurrentInstance();

        context.addMessage(null,
                           new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                            msg, null));
      } finally {
        JDBCUtil.close(st);
      }
    }
    // Confirmation dialog box
    if (!skip) {
      String msg = MessageFormat.format(rb.getString("DELETE_FACET_FOLDER"), delList);
      setDeleteFolderMsg(msg);

      AdfUtil.addScript("showDeleteFacetFolderPopup();");
    }
  }

  /**
   * Renames the first selected folder on its tree node binding. It expects at least one selected
   * row, since iterator().next() throws on an empty set. System folders get a warning instead, and
   * the caller commits.
   */
  public void handleEditFolderName(String newFolderName)
  {
    RichTreeTable               facetTree = getFacetTree();
    CollectionModel treeModel = null;

    treeModel =
        (CollectionModel) facetTree.getValue();
    RowKeySet     rks = facetTree.getSelectedRowKeys();
    Object        key = rks.iterator().next();

    treeModel.setRowKey(key);

    JUCtrlValueBinding nodeBinding =
      (JUCtrlValueBinding) treeModel.getRowData();
    
    if (nodeBinding != null) {
      String dname  = (String) nodeBinding.getAttribute("FfDname");
      String iname  = (String) nodeBinding.getAttribute("FfIname");
      String piname = (String) nodeBinding.getAttribute("FfParentIname");
      Integer  issys = (Integer) nodeBinding.getAttribute("FfIsSystem");
      
      if (issys.equals(new Integer(1))) {
        String msg = MessageFormat.format(rb.getString("ERR_EDITSYSFOLDER"), dname);
        FacesContext  context = FacesContext.getCurrentInstance();

        context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_WARN,
                                                  msg, null));
      }
      else
        nodeBinding.setAttribute("FfDname", newFolderName);
    }
    else {
        CCCUIUtil.displayErrorMsg(rb, "ERRHDR_EDITFOLDER", "ERRMSG_EDITFOLDER");
        s_log.warning("Failed to edit folder",  new Object[0]);
    }
  }
  
  
  // returns the given attribute of the first selected tree row, or null
  @SuppressWarnings("unchecked")
  private String getSelectedRowAttribute(String attrName)
  {
    RichTreeTable facetTree = getFacetTree();
    String        attrVal = null;
    CollectionModel treeModel = null;
    treeModel =
        (CollectionModel) facetTree.getValue();

    JUCtrlHierBinding   tbind = (JUCtrlHierBinding) treeModel.getWrappedData();
  
    try {
      // find row binding
      RowKeySet     rks = facetTree.getSelectedRowKeys();
      if (rks != null) {
        Object     key = rks.iterator().next();
      
        treeModel.setRowKey(key);
      
        JUCtrlValueBinding nodeBinding =
          (JUCtrlValueBinding) treeModel.getRowData();
        attrVal = (String)nodeBinding.getAttribute(attrName);
      }
    }
    catch (Exception e) {
      s_log.info("Expected attribute not found" + attrName, new Object[0]);
    }

    return attrVal;
  }

  /**
   * <p>Handler to show the edit folder popup</p>
   */
  public void showEditNamePopup(ActionEvent actionEvent)
  {
    AdfUtil.addScript("showEditNamePopup();");    
   }

  /**
   * <p>Force multi-level expansion for the tree nodes</p>
   * @param event
   */
  public void discloseTreeNodeChildren(RowDisclosureEvent event)
  {
    RichTreeTable             facetTree = getFacetTree();
    RowKeySet                      keys = event.getAddedSet();
    Iterator                     keysIt = keys.iterator();

    if (keysIt.hasNext()) {
    // Only the first added key is handled.
    List key = (List)keysIt.next(); // single selection only
    
    CollectionModel treeModel = null;

    treeModel =
        (CollectionModel) facetTree.getValue();
    treeModel.setRowKey(key);
    JUCtrlHierNodeBinding  nodeBinding =
      (JUCtrlHierNodeBinding) treeModel.getRowData();

    String isLeaf = (String) nodeBinding.getAttribute("isLeaf");

    // The isLeaf attribute is read as text: only "true" in any letter case counts as a leaf, while
    // null or any other value leads to expanding all descendants into the disclosed set.
    if (!new Boolean(isLeaf)) {
      RowKeySet rks = facetTree.getDisclosedRowKeys();

      TreeUtil.expandAllNodes(nodeBinding, rks);
      CCCUIUtil.doRefresh(facetTree.getParent());
      }
    }
  }

  /**
   * Runs as the popup is fetched so each opening starts with an empty name and the root option
   * chosen.
   */
  public void clearInput(PopupFetchEvent popupFetchEvent)
  {
    folderName = "";
    boolRoot = true;
    boolChild = false; 
  }
  
  /**
   * <p>Prepare this bean to display the popup properly</p>
   */
  private void initPopupDisplay() {
    int ctx = getEditPopupContext();
    String fname = getSelectedRowAttribute("FfDname");
    String title = rb.getString("RENAME_FOLDER");
    String lbl = rb.getString("NEW_NAME");
    
    if (ctx == 1) { // create
      // In create context with no selected name, the shown name becomes "orcl_unfiled".
      if (fname == null)  // when a root folder is selected, name is null so set to unfiled
        fname = "orcl_unfiled";
        
      title = rb.getString("CREATE_FOLDER");
      lbl = rb.getString("NAME");
    }
    
    setFolderTitle(title);
    setFolderInputLabel(lbl);
    setSelFolderName(fname);
  }

  /**
   * A name containing "/" is rejected; for example, "a/b" shows the invalid-character error.
   * Otherwise CCCUIUtil.getFolderExists checks the name under the given parent iname. A null name
   * passes as valid.
   */
  private boolean verifyFoldername(String name, String parentiname,
                                   Connection conn)
  {
    boolean isvalid = true;

    if (name != null) {
      String           slash = "/";
      int           findslash = name.indexOf(slash);

      if (findslash != -1) {
        CCCUIUtil.displayErrorMsg(rb, "ERRHDR_INVFLDRCHAR",
                          "ERRMSG_INVFLDRCHAR");

        isvalid = false;
      } else if (CCCUIUtil.getFolderExists(conn, name, parentiname)) {
        Object[]  args = { name };
        CCCUIUtil.displayErrorMsg(rb, "ERR_FOLDEREXISTS",
                              "ERR_FOLDEREXISTS",
                              args);
        isvalid = false;
      }
    }
    return isvalid;
  }

  /**
   * <p>Process popup request</p>
   * @param actionEvent
   */
  public void returnEditNameDialog(ActionEvent actionEvent)
  {
    UIXCommand    command  = (UIXCommand)actionEvent.getSource();
    String        retcmd = "feok";

    PreparedStatement    st  = null;
    Connection           conn = null;
    ResourceBundle rb =
      CCCUIUtil.getResourceBundle();    
    RichTreeTable               facetTree = getFacetTree();

    // is it one of the buttons we care about to process?
    if ((command.getId()).equals(retcmd)) {
      CollectionModel treeModel = null;    

      treeModel = (CollectionModel) facetTree.getValue();
      RowKeySet     rks = facetTree.getSelectedRowKeys();
      int           ctx = getEditPopupContext(); 

      try {
        if (conn == null) {
          st   = getFacetAM().getDBTransaction().createPreparedStatement("commit", 1);
          conn = st.getConnection();
        }

        String finame = null;
        
        // Every context except 4 (rename) becomes 1 (root create), or 2 when the child option is
        // chosen.
        if (ctx != 4) {   // create
          ctx = 1; // default as root folder
        
          boolean childFolder = this.isBoolChild();
          boolean root = this.isBoolRoot();
        
          if (childFolder) {
            ctx = 2;
          }
        }
        
        String  newfolder = getFolderName();
        
        // Sets the parent used for the duplicate-name check: a rename checks among the selected
        // folder's siblings, a child create checks among the selected folder's children, and a
        // root create passes null.
        if (ctx == 4) {  // get parent folder of the selected node for dup name check
          finame = getSelectedRowAttribute("FfParentIname");
        }
        else
          if (ctx == 2) { // child context
            finame = getSelectedRowAttribute("FfIname");
          }
        
        boolean  isValid = verifyFoldername(newfolder, finame, conn);

        // On a failed check the popup stays open showing the error from verifyFoldername; on
        // success the change is made, the popup closed, the transaction committed and the buttons
        // enabled.
        if (isValid) {
          switch (ctx) {
          case 1:        // create root folder
            handleCreateParentFolder(newfolder);
            break;
          case 2:                 // create child folder
            handleCreateChildFolder(newfolder);
            break;
            case 4:
              handleEditFolderName(newfolder);
              break;
          default:
            break;
          }
  
          AdfUtil.addScript("hideEditNamePopup();");
          doFolderCommit();
          enableTreeButtons();
        }
      } catch (SQLException se) {
        s_log.warning("Set Folder SQL Exception ",  se);
        String   msg = rb.getString("ERRMSG_SETFOLDER");
        FacesContext  context = FacesContext.getCurrentInstance();
  
        context.addMessage(null,
                           new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                            msg, null));
          return;
      }
      catch (Exception e ) {
        s_log.warning("Set Folder Exception ",  e);
        String   msg = rb.getString("ERRMSG_SETFOLDER");
        FacesContext  context = FacesContext.getCurrentInstance();

        context.addMessage(null,
                           new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                            msg, null));
        return;
      } finally {
        JDBCUtil.close(st);
      }
    } else
      AdfUtil.addScript("hideEditNamePopup();");
  }
  
  /**
   * Refreshes the tree area and commits all pending folder inserts, renames and removals in the
   * application module's transaction.
   */
  private void doFolderCommit()
  {
    RichTreeTable facetTree = getFacetTree();

    CCCUIUtil.doRefresh(facetTree.getParent());
    getFacetAM().getDBTransaction().commit();
  }

  /**
   * Called as the user types a name: it stores the name and enables the OK button, then refreshes
   * "feok" and "bbep" so the enabled state is drawn.
   */
  public void folderNameChange(ValueChangeEvent valueChangeEvent)
  {
    setFolderName((String) valueChangeEvent.getNewValue());
    setDisableOKBtn(false);
    CCCUIUtil.doRefresh("feok");
    CCCUIUtil.doRefresh("bbep");
  }
  
  /**
   * Sets the flags and also disables the toolbar buttons directly, since the page may not re-read
   * the flags before redrawing. Buttons not found in the view are skipped.
   */
  private void disableTreeButtons()
  {
    setDisableEditOp(true);
    setDisableDeleteOp(true);
    
    RichButton bedit = 
        (RichButton)ADFUtils.findComponentInRoot("tbtnEdit");
    RichButton bdel = 
        (RichButton)ADFUtils.findComponentInRoot("tbtnDel");

    if (bedit != null)
      bedit.setDisabled(true);
    if (bdel != null)
      bdel.setDisabled(true);

    CCCUIUtil.doRefresh("treet1");
    CCCUIUtil.doRefresh("toolbar");  // tool bar
    CCCUIUtil.doRefresh("contextMenu");  // right click popup
  }

  /**
   * Mirror of disableTreeButtons, used after a non-system folder is selected or a folder change is
   * committed.
   */
  private void enableTreeButtons()
  {
    setDisableEditOp(false);
    setDisableDeleteOp(false);
    
    RichButton bedit = 
        (RichButton)ADFUtils.findComponentInRoot("tbtnEdit");
    RichButton bdel = 
        (RichButton)ADFUtils.findComponentInRoot("tbtnDel");

    if (bedit != null)
      bedit.setDisabled(false);
    if (bdel != null)
      bdel.setDisabled(false);

    CCCUIUtil.doRefresh("treet1");
    CCCUIUtil.doRefresh("toolbar");  // tool bar    
    CCCUIUtil.doRefresh("contextMenu");  // right click popup
  }

  /**
   * Only expanding the panel refreshes the facet table; collapsing it does nothing.
   */
  public void browseFacetsDisclosed(DisclosureEvent disclosureEvent)
  {
    if (disclosureEvent.isExpanded())
      populateTable();
  }
  
  /**
   * Number of selected tree rows, or 0 when the tree or its selection is unavailable.
   */
  public int getRowSel()
  {
    RichTreeTable facetTree  = getFacetTree();

    int selcount = 0;
    RichTreeTable tbl         = facetTree;
    
    if ((tbl != null) && tbl.getSelectedRowKeys() != null) {
      selcount = (tbl.getSelectedRowKeys()).size();
    }
    
    return selcount;    
  }
  
  /**
   * Builds the "create as child of" label from the selected folder's display name, looked up in
   * the database on each call, or from the NOFOLDERSEL text when no folder is known.
   */
  public String getChildFolder()
  {
    ResourceBundle rb = CCCUIUtil.getResourceBundle();
    String childf = null;
    String folderIname = getSelFolderIname();
        
    if (folderIname != null) { // any folder selected?
      childf = getFolderName(folderIname);
    }

    if (childf == null)
      childf = rb.getString("NOFOLDERSEL");

    String childLbl = MessageFormat.format(rb.getString("CHC_ASCHILD"), 
                                           childf);
    
    return childLbl;
  }

  /**
   * Reads the display name for an iname through CCCUIUtil.getFolderName on the transaction's
   * connection; an SQLException is logged and rethrown as the exception built by
   * GCComplianceUtil.setSQLException.
   */
  private String getFolderName(String folderIname)
  {
    PreparedStatement st = null;
    Connection conn = null;    
    String    fname = null;

    try
    {
      if (conn == null) {
        st   = getFacetAM().getDBTransaction().createPreparedStatement("commit",
                                                                       1);
        conn = st.getConnection();
        fname = CCCUIUtil.getFolderName(conn, folderIname);
      }
    } catch (SQLException se) {
      s_log.warning("SQL Exception ",  se);
      throw GCComplianceUtil.setSQLException(se);
    } finally {
      JDBCUtil.close(st);
    }
 
    return fname;
  }
  
  /**
   * Scans only the top-level children of the tree's root binding for iname "orcl_unfiled" and
   * selects the first match. If none matches, the selection stays cleared.
   */
  private void setFocusUnfiled()
  {
    RichTreeTable      facetTree = getFacetTree();

    CCCUIUtil.doRefresh(facetTree.getParent());

    JUCtrlHierBinding       tbind = TreeUtil.getTreeModelBinding(facetTree);
    JUCtrlHierNodeBinding   root = tbind.getRootNodeBinding();
    
    root.getKeyPath();
    RowKeySet                 rks = facetTree.getSelectedRowKeys();

    if (rks != null)
      rks.clear();
    else
      rks = new RowKeySetImpl();

    // Find unfiled/root key
    int       i=0;
    ArrayList<JUCtrlHierNodeBinding> cli = root.getChildren();

    if ((cli != null) && (cli.size() > 0)) {
      for (; i < cli.size(); i++) {   // search root for System Unfiled folder
        JUCtrlHierNodeBinding  cfold = cli.get(i);
        String                 dname  = (String) cfold.getAttribute("FfDname");
        String                 iname  = (String) cfold.getAttribute("FfIname");
        String                 piname = (String) cfold.getAttribute("FfParentIname");

        cfold.getKeyPath();

        if (iname.equals("orcl_unfiled")) {
          Object key = cfold.getRowKey();
          highlightRow(key, null, rks);
          break;
        }
      }
    }

    CCCUIUtil.doRefresh(facetTree.getParent());
  }

  /**
   * Keeping a ComponentReference instead of the component avoids holding a UI component directly
   * in a bean that lives across requests.
   */
  public void setFacetTree(RichTreeTable facetTree)
  {
    facetTreeRef = ComponentReference.newUIComponentReference(facetTree);
  }

  public RichTreeTable getFacetTree()
  {
    RichTreeTable facetTree  =
      facetTreeRef == null ? null : facetTreeRef.getComponent();

    return facetTree;
  }

  public void setFolderName(String folderName)
  {
    this.folderName = folderName;
  }

  public String getFolderName()
  {
    return folderName;
  }

  public void setEditPopupContext(String editPopupContext)
  {
    this.editPopupContext = editPopupContext;
  }

  /**
   * Reads "editPopupContext" from the map returned by CCCUIUtil.getPFS(). Missing means 1; the
   * code handles 1 (create), 2 (child create) and 4 (rename), and a non-numeric value throws
   * NumberFormatException.
   */
  public int getEditPopupContext()
  {
    String ctx = (String) CCCUIUtil.getPFS().get("editPopupContext");

    if (ctx == null)
      ctx = "1";
    
    return Integer.parseInt(ctx);
  }

  public void setBoolRoot(boolean boolRoot)
  {
    this.boolRoot = boolRoot;
  }

  public boolean isBoolRoot()
  {
    return boolRoot;
  }

  public void setBoolChild(boolean boolChild)
  {
    this.boolChild = boolChild;
  }

  public boolean isBoolChild()
  {
    return boolChild;
  }

  public void setIsCreate(boolean isCreate)
  {
    this.isCreate = isCreate;
  }

  /**
   * Derived from the popup context rather than the stored field: every context except 4 counts as
   * create.
   */
  public boolean isIsCreate()
  {
    return (getEditPopupContext() != 4);
  }

  public boolean isChildFolderSel()
  {
    // true when no folder is selected
    return (getSelectedFolder() == null);
  }

  public void setDisableCreateOp(boolean disableCreateOp)
  {
    this.disableCreateOp = disableCreateOp;
  }

  public boolean isDisableCreateOp()
  {
    return disableCreateOp ; 
  }

  public void setDisableEditOp(boolean disableEditOp)
  {
    this.disableEditOp = disableEditOp;
  }

  /**
   * <p>Do not allow edit operation on System folders or
   * when there are no rows selected</p>
   * @return
   */
  public boolean isDisableEditOp()
  {
    // The button stays disabled only while the flag is set and the folder is a system folder or
    // nothing is selected. For example, flag true with one non-system row selected gives false, so
    // the button is enabled.
    return disableEditOp && (isSelFolderIsSystem() ||
                             getRowSel() <= 0);
  }

  public void setDisableDeleteOp(boolean disableDeleteOp)
  {
    this.disableDeleteOp = disableDeleteOp;
  }

  public boolean isDisableDeleteOp()
  {
    return disableDeleteOp && (isSelFolderIsSystem() ||
                               getRowSel() <= 0);
  }

  public void setSelFolderIname(String selFolderIname)
  {
    this.selFolderIname = selFolderIname;
  }

  /**
   * Returns the selected tree row's FfIname, falling back to the last filtered folder.
   */
  public String getSelFolderIname()
  {
    return getSelectedFolder();
  }

  public void setDeleteFolderMsg(String deleteFolderMsg)
  {
    this.deleteFolderMsg = deleteFolderMsg;
  }

  public String getDeleteFolderMsg()
  {
    return deleteFolderMsg;
  }

  public void setFocusRowKey(Object focusRowKey)
  {
    this.focusRowKey = focusRowKey;
  }

  public Object getFocusRowKey()
  {
    return (focusRowKey);
  }

  /**
   * Returning NONE tells the framework that no drop action took place.
   */
  public DnDAction dropListener(DropEvent dropEvent)
  {
    // unimplemented

    return DnDAction.NONE;
  }

  public void setSelFolderIsSystem(boolean selFolderIsSystem)
  {
    this.selFolderIsSystem = selFolderIsSystem;
  }

  public boolean isSelFolderIsSystem()
  {
    return selFolderIsSystem;
  }

  public void setFolderTitle(String folderTitle)
  {
    this.folderTitle = folderTitle;
  }

  /**
   * Recomputes the title, label and shown name on every read. getFolderInputLabel and
   * getSelFolderName return what this call stored, so they match the current context only after
   * the title has been read.
   */
  public String getFolderTitle()
  {
    initPopupDisplay();
    
    return folderTitle;
  }

  public void setFolderInputLabel(String folderInputLabel)
  {
    this.folderInputLabel = folderInputLabel;
  }

  public String getFolderInputLabel()
  {
    return folderInputLabel;
  }

  public void setSelFolderName(String selFolderName)
  {
    this.selFolderName = selFolderName;
  }

  public String getSelFolderName()
  {
    return selFolderName;
  }

  public void setDisableOKBtn(boolean disableOKBtn)
  {
    this.disableOKBtn = disableOKBtn;
  }

  public boolean isDisableOKBtn()
  {
    return disableOKBtn;
  }
  
  public void setCurrentTreeRowData(Object currentTreeRowData)
  {
    this.currentTreeRowData = currentTreeRowData;
  }

  public Object getCurrentTreeRowData()
  {
    return currentTreeRowData;
  }
}
