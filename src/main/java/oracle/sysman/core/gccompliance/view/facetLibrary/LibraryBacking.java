/*
 * Backs a facet library page that has a search table and a browse table, and drives create-like,
 * edit, move, delete, export and import of facets. Each action resolves the selected table rows
 * through the table's CollectionModel into ADF rows, then changes entities on the
 * FacetLibraryAMImpl transaction and commits, or uses a JDBC connection taken from that
 * transaction. Which tab is active is kept under "seltab" in the map returned by
 * CCCUIUtil.getPFS(), and most methods branch on it through getIsBrowse(). Popup text is built
 * lazily: getters call doInitPopup or doInitMovePopup, guarded by flags that the popup-fetch
 * listeners reset. The table in use is held in tableSelected, which the selection and disclosure
 * listeners set.
 */
package oracle.sysman.core.gccompliance.view.facetLibrary;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.ContextCallback;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.datatransfer.DataFlavor;
import oracle.adf.view.rich.datatransfer.Transferable;
import oracle.adf.view.rich.dnd.DnDAction;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.DropEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.gccompliance.model.backend.api.facet.FacetOp;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.facet.FacetHelper;
import oracle.sysman.core.gccompliance.model.facetLibrary.applicationModule.FacetLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetEOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetTimeWindowEOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetFolderLOVVOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetVOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.utils.JSFUtils;
import oracle.sysman.core.gccompliance.utils.MimeUtil;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.UploadedFile;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Facet Library Backing Bean
 *
 */
public class LibraryBacking
{
  /**
   * Used only by handleEdit, to log warnings when the selected row cannot be read.
   */
  private static final Logger s_log =
    Logger.getLogger(LibraryBacking.class);

  //Refrence to the RichTables in the UI
  private ComponentReference<RichTable> flibraryRef; 
  /**
   * Tables are held as ComponentReference objects, so each getter resolves the live component on
   * every call; getFlibrary and getBflibrary return null until their setters have run.
   */
  private ComponentReference<RichTable> bflibraryRef; 

  //Contains reference to the table in current operation
  private RichTable tableSelected; 

  //Refrence to the RichToolbar in search faces
  private ComponentReference<RichToolbar> ftoolbarRef; 

  //Refrence to the RichToolbar in the browse faces
  private ComponentReference<RichToolbar> bftoolbarRef; 

  /**
   * Written only by searchFacetsDisclosed, which then passes it to setIsBrowse; every other method
   * reads the active tab from "seltab" through getIsBrowse().
   */
  private boolean isBrowse = false;

  /**
   * Cached query component, filled on the first getRichQuery call by findRichQueryInView; it stays
   * null if no component has that id.
   */
  private RichQuery _localQuery;
  
  /**
   * Delete popup text, filled by doInitPopup and read by the getDelete* getters.
   */
  private String deleteMsg;
  /**
   * Second line of the refusal message, set only when a delete is blocked; it is reset to null on
   * each new popup init.
   */
  private String deleteMsgMore;
  private String deleteTitle;
  /**
   * "yesNo" when the popup asks for confirmation, "ok" when the delete is refused or nothing is
   * selected.
   */
  private String deleteType;
  /**
   * True on the confirmation path and false when a delete is refused, so the page can show or hide
   * its tip.
   */
  private boolean showDelTip=true;
  /**
   * Set once doInitPopup has run, so repeated getter calls during one render reuse the same text;
   * cleared by initializeDeletePopup and closeDeletePopup.
   */
  private boolean initPopup;
  /**
   * Path of the popup title icon; doInitPopup starts from the error image and switches to the
   * confirmation image only when the delete may proceed.
   */
  private String deleteIcon;

  /**
   * Move popup text, filled by doInitMovePopup.
   */
  private String moveLabel;
  /**
   * Facet names shown in the move popup: one name, or a comma-joined list when several rows are
   * selected.
   */
  private String selectedFacetsToMove;
  private String moveTitle;
  private String moveType;
  /**
   * Guard for doInitMovePopup, reset by initializeMovePopup on each popup fetch.
   */
  private boolean initMovePopup;
  /**
   * Target folder internal name from folderMoveChange; confirmMove does nothing while it is null.
   */
  private String moveFolderSelected;

  /**
   * Name typed for the create-like copy; set by createLikeChange, reset to "" by clearInput and
   * checked for duplicates in returnCreateLikeDialog.
   */
  private String clFacetDname;
    
  /**
   * Import input state: fileNameChange sets importFile and opens importFileStream, while
   * doImportFacet opens its own stream from getImportFile().
   */
  private InputStream importFileStream = null;
  /**
   * Download file name built by handleExport and written into the Content-disposition header by
   * downloadFile.
   */
  private String exportFile = null;
  private UploadedFile importFile = null;

  private RichInputFile inputFile;
  /**
   * Bundle loaded in the constructor; every message key in this class is looked up through it.
   */
  private ResourceBundle rb;
  
  /**
   * Set when the chosen import file is invalid or empty, so the next doImportFacet returns at once
   * and sets it back to false.
   */
  private boolean skipImport = false;
  private boolean importOverwrite = false;
  /**
   * Base disable flags for the toolbar; most is-getters AND them with a selection test, so a true
   * flag still yields enabled when the selection fits the operation.
   */
  private boolean disableCreateOp = true;
  private boolean disableCreateLikeOp = true;
  private boolean disableShowDetailOp = true;
  private boolean disableEditOp = true; 
  private boolean disableMoveOp = true;
  private boolean disableDeleteOp = true;
  private boolean disableExportOp = true;
  private boolean disableImportOp = true;
  /**
   * Refreshed together with the search table and its toolbar in refreshSearchTable.
   */
  private RichMenu facetMenu;
  private boolean complianceAuthor = false;
  /**
   * Name used to find the facet library application module in the current binding container.
   */
  public static final String DATA_CONTROLLER = "FacetLibraryAMDataControl";

  /**
   * Tab components bound from the page; their getters call discloseSearch as a side effect.
   */
  private RichShowDetailItem firstTab;
  private RichShowDetailItem secondTab;
  
  private boolean selectedFacetSearchTab = true;
  private boolean selectedFacetBrowseTab = false;

  /**
   * Holds null until a selection listener, disclosure handler or initTableSelection picks a table.
   */
  private RichTable getTableSelected()
  {
    return tableSelected;
  }

  /**
   * A null argument falls back to the search table, so later calls get that table whenever it is
   * bound.
   */
  private void setTableSelected(RichTable seltable)
  {
    this.tableSelected = (seltable != null) ? seltable : getFlibrary() ;
  }
  
  /**
   * Returns the selected row data of the current table. When no table has been chosen yet, it
   * picks one from the active tab and returns null on this call, so the first call on a new bean
   * always yields null.
   */
  private Object getSelRowData()
  {
      RichTable tbl = getTableSelected();

      Object rowData =  null;
      if (tbl != null)
        rowData = tbl.getSelectedRowData();
      else
        initTableSelection();
      return rowData;
  }

  /**
   * Browse tab selects the browse table; otherwise the search table is used.
   */
  private void initTableSelection()
  {
    if (getIsBrowse())
      setTableSelected(getBflibrary());
    else
      setTableSelected(getFlibrary());
  }
  
  /**
   * Shows the CCC_ERRNOSELECTION message and returns null when nothing is selected; otherwise it
   * unwraps the ADF row from the tree binding.
   */
  private Row getSelRow()
  {
      Object rowData =  getSelRowData();
      Row rw = null;
      if (rowData == null)
        CCCUIUtil.displayErrorMsg (rb, "CCC_ERRNOSELECTION", 
                                             "CCC_ERRNOSELECTION");
      else
      {
          JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding) rowData;
          rw = rwData.getRow();
      }
      return rw;
  }

  /**
   * Called from both tab getters: while the search tab is active, it discloses the first tab and
   * queues a DisclosureEvent, so searchFacetsDisclosed runs through the normal event cycle.
   */
  private void discloseSearch()
  {
    if ((firstTab != null ) && (!getIsBrowse()))
    {
      firstTab.setDisclosed(true);
      firstTab.queueEvent(new DisclosureEvent(firstTab, true));
    }
  }

  /**
   * On a new bean tableSelected is null, so getSelRowData returns null and the block below runs on
   * each construction. It sets the initial toolbar flags (create and import enabled) and clears
   * and refreshes both tables' selections.
   */
  public LibraryBacking()
  {
      rb = CCCUIUtil.getResourceBundle();

      RichTable bflibrary  =  getBflibrary();
      RichTable flibrary = getFlibrary();
      
      if (getSelRowData() == null)
      {
        setDisableCreateOp(false);
        setDisableCreateLikeOp(true);
        setDisableDeleteOp(true);
        setDisableEditOp(true);
        setDisableMoveOp(true);
        setDisableExportOp(true);
        setDisableImportOp(false);
        setDisableShowDetailOp(true);
        clearTableRowSelected(bflibrary);
        clearTableRowSelected(flibrary);
      }
      
        
  }

  /**
   * Looks the application module up through the current page's binding container on every call, so
   * it needs an active request with bindings.
   */
  public FacetLibraryAMImpl getDataControl()
  {
    DCBindingContainer bc =
      (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am =
      bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
    return (FacetLibraryAMImpl)am;
  }
  
  /**
   * Returns the folder selected in the browse tree, read from the view-scoped folder bean; returns
   * null on the search tab or when that bean is absent.
   */
  private String getTreeSelFolderIname()
  {
      //Get the Facet Tree Selected Folder
      boolean sel = false;
      String selfolder = null;
      FacetFolderBacking ffb =
        (FacetFolderBacking)AdfUtil.evaluateExpression("#{viewScope.core_gccompliance_FacetFolderBacking}", Object.class);
      
      if (getIsBrowse() && (ffb != null))
      {
        selfolder = ffb.getSelFolderIname();
      }
      return selfolder;
      
  }
  private FacetLibraryAMImpl getFacetAM()
  {
      return   getDataControl();
  }


  
  /**
   * Any table other than the browse table, null included, refreshes the search table, its toolbar
   * and the facet menu.
   */
  private void refreshTable(RichTable tbl)
  {
      RichTable bflibrary  =  getBflibrary();
            
      if ((tbl != null ) && tbl.equals(bflibrary))
      refreshBrowseTable();
      else
      refreshSearchTable();
  }
  

  /**
   * Re-runs the facet query for the table just changed: the browse table is filtered by the tree's
   * folder (null becomes "%" in populateTable), while the search table gets "%" for all folders.
   */
  private void populateDisplayTable( RichTable tbl)
  {
      RichTable bflibrary  =  getBflibrary();
            
      if ((tbl != null ) && tbl.equals(bflibrary))
      {
          String folderId = getTreeSelFolderIname();
          populateTable(folderId);
      }
      else
      {
          populateTable("%");
      }
  }

  /**
   * Partial-page refreshes so the table, its toolbar and the menu show new rows and enablement.
   */
  private void refreshSearchTable()
  {
      CCCUIUtil.doRefresh(getFlibrary());
      CCCUIUtil.doRefresh(getFtoolbar());
      CCCUIUtil.doRefresh(getFacetMenu());
  }

  private void refreshBrowseTable()
  {
      CCCUIUtil.doRefresh(getBflibrary());
      CCCUIUtil.doRefresh(getBftoolbar());
  }

 
  /**
   * Only the browse tab shows the folder tree, so it is refreshed only there.
   */
  private void refreshFolderTree()
  {
    FacetFolderBacking ffb = (FacetFolderBacking)AdfUtil.evaluateExpression("#{viewScope.core_gccompliance_FacetFolderBacking}", Object.class);
    if ((getIsBrowse()) && (ffb != null))   
       CCCUIUtil.doRefresh(ffb.getFacetTree());
  }

  /**
   * Walks the selected row keys: setRowKey moves the model's current row, so getRowData returns
   * that row, and its FacetDname is collected in key-set order. An empty or null selection gives
   * an empty list.
   */
  private ArrayList <String> getSelFacets()
  {
      RichTable tbl = getTableSelected();

      ArrayList <String> list = new ArrayList <String>();
      RowKeySet rowKeySet = tbl.getSelectedRowKeys();

      if ((rowKeySet == null) || (rowKeySet.getSize() == 0))
          return list;
      int i=0;

      CollectionModel cm = (CollectionModel)tbl.getValue();
      
      for (Object tablerowkey : rowKeySet)
      {
          cm.setRowKey(tablerowkey);
          JUCtrlHierNodeBinding rowData =
            (JUCtrlHierNodeBinding)cm.getRowData();
          if (rowData != null)
          {
              String name = (String)rowData.getRow().getAttribute("FacetDname");
              list.add(name);
          }
      }
      return list;
  }

  /**
   * Names of selected facets whose RulesUsingCount is above zero, meaning rules still depend on
   * them; doInitPopup uses the list to refuse a delete.
   */
  private ArrayList <String> checkRulesUsing()
  {
      RichTable tbl = getTableSelected();
      ArrayList <String> list = new ArrayList <String>();
      RowKeySet rowKeySet = tbl.getSelectedRowKeys();

      if ((rowKeySet == null) || (rowKeySet.getSize() == 0))
          return list;
      
       int i=0;
       CollectionModel cm = (CollectionModel)tbl.getValue();

       for (Object tablerowkey : rowKeySet)
       {
           cm.setRowKey(tablerowkey);
           JUCtrlHierNodeBinding rowData =
             (JUCtrlHierNodeBinding)cm.getRowData();  
           if (rowData != null)
           {
               Integer cru = (Integer)(rowData.getRow().getAttribute("RulesUsingCount"));
               String name = (String)rowData.getRow().getAttribute("FacetDname");
               
               if (cru.intValue() > 0)    
                 list.add(name);
           }
       }
       
       return list;
    }

    /**
     * Names of selected facets whose FacetIsSystem value is above zero; used to block move, delete
     * and export.
     */
    private ArrayList <String> checkHasSystem()
    {
      RichTable tbl = getTableSelected();

      ArrayList <String> list = new ArrayList <String>();      
      RowKeySet rowKeySet = tbl.getSelectedRowKeys();
      
      if ((rowKeySet == null) || (rowKeySet.getSize() == 0))  
        return list;

      int i=0;
      CollectionModel cm = (CollectionModel)tbl.getValue();

      for (Object tablerowkey : rowKeySet)
      {
          cm.setRowKey(tablerowkey);
          JUCtrlHierNodeBinding rowData =
            (JUCtrlHierNodeBinding)cm.getRowData();
          if (rowData != null)
          {
              Number issystem = ((Number)(rowData.getRow().getAttribute("FacetIsSystem")));
              String name = (String)rowData.getRow().getAttribute("FacetDname");
          
              if (issystem.intValue() > 0)
                list.add(name);
          }
      }
      return list;
   }

   /**
    * Names of selected facets with a non-empty CcsmCcsInternalName; a null or "" value does not
    * count.
    */
   private  ArrayList <String> checkHasCCS()
   {
       RichTable tbl = getTableSelected();

       ArrayList <String> list = new ArrayList <String>();
       RowKeySet rowKeySet = tbl.getSelectedRowKeys();
 
       if ((tbl.getSelectedRowKeys() == null) || 
           (tbl.getSelectedRowKeys().getSize() == 0))
          return list;

       int i=0;
       CollectionModel cm = (CollectionModel)tbl.getValue();

       for (Object tablerowkey : rowKeySet)
       {
           cm.setRowKey(tablerowkey);
           JUCtrlHierNodeBinding rowData =
             (JUCtrlHierNodeBinding)cm.getRowData();
           if (rowData != null)
           {
              String ccs = (String)(rowData.getRow().getAttribute("CcsmCcsInternalName"));
              String name = (String)rowData.getRow().getAttribute("FacetDname");
              
              if ((ccs != null) && (ccs.length() > 0))
                list.add(name);
           }
       }
       
       return list;
   }

   
  
  /**
   * Copies the selected row's identifying attributes into InterPageMessageBean params for the next
   * page. It then makes the selection the current row of the Facet1 binding, and does so even when
   * no row was found.
   */
  private void getRowDetails()
  {
      RichTable tbl = getTableSelected();

      Row rw = getSelRow();
      
      if (rw != null)
      {
          InterPageMessageBean ipmBean =
            InterPageMessageBean.getCurrentInstance();
          if (ipmBean == null) 
            ipmBean = new InterPageMessageBean();
          
          Map params =  new HashMap();
          params.put("selDName",rw.getAttribute("FacetDname"));
          params.put("selEType", rw.getAttribute("EtypeIname"));
          // Replaces the value put under "selEType" just above, so the key ends up holding
          // FacetEtypeIname.
          params.put("selEType", rw.getAttribute("FacetEtypeIname"));
          params.put("selTType", rw.getAttribute("FacetTargetType"));
          params.put("clFacetIname", rw.getAttribute("FacetIname"));
          params.put("clFacetId", rw.getAttribute("FacetId"));
          // Takes the create-like name from this bean rather than from the row.
          params.put("clFacetDname", getClFacetDname());

          ipmBean.setParams(params);
      }
      makeSelectionCurrentRow(tbl,
                              "#{bindings.Facet1.collectionModel.makeCurrent}");
  }
           
  /**
   * Scans every selected row. Each one with FacetIsSystem equal to 1 shows the message chosen by
   * type and makes the result true, so two system rows show the message twice. A type with no
   * matching key sets the flag without a message.
   */
  private boolean checkIsSystem(String type)
  {
      RichTable tbl = getTableSelected();

      RowKeySet rowKeySet = tbl.getSelectedRowKeys();
      boolean hassysdef = false;
      
      CollectionModel cm = (CollectionModel)tbl.getValue();

       for (Object tablerowkey : rowKeySet)
       {
           cm.setRowKey(tablerowkey);
           JUCtrlHierNodeBinding rowData =
             (JUCtrlHierNodeBinding)cm.getRowData();
           Row rw = null;
           if (rowData != null)
           {
             rw = rowData.getRow();
      
             // Defaults to 0 so a missing row counts as user-defined.
             Number issystem = new Number(0);
                           
             if (rw != null)
               issystem = ((Number)(rw.getAttribute("FacetIsSystem")));
      
             if (issystem.intValue() == 1)
             {
               String errHdr = rb.getString("ERRHDR_ISSYSTEMENTITY");
               String errMsg = null;
               if (type == "delete")
                 errMsg = "ERRMSG_ISSYSTEMENTITY_DELETE";
               else if (type == "edit")
                 errMsg = "ERRMSG_ISSYSTEMENTITY_EDIT";
               else if (type == "export")
                 errMsg = "ERRMSG_ISSYSTEMENTITY_EXPORT";
               else if (type == "move")
                 errMsg = "ERRMSG_ISSYSTEMENTITY_MOVE";
         
               if (errMsg != null)
                 CCCUIUtil.displayErrorMsg(rb, 
                                           "ERRHDR_ISSYSTEMENTITY", errMsg);
               hassysdef = true;      
             }
           }
       }
      return hassysdef;
  }
  
  /**
   * Looks only at the single selected row from getSelRow, not the whole selection. It starts from
   * true, so with no selection it returns true after getSelRow has shown its no-selection error,
   * and callers stop. A "move" type finds no message key here.
   */
  private boolean checkIsCCS(String type)
  {
      boolean isccs = true;
      String ccs = null;

      Row rw = getSelRow();
      if (rw != null)
      {
        ccs = (String)(rw.getAttribute("CcsmCcsInternalName"));

        if ((ccs == null) || (ccs.length() == 0))
          isccs = false;
         
        if (isccs)
        {
          String errHdr = rb.getString("ERRHDR_ISCCS");
          String errMsg = null;
          if (type == "delete")
            errMsg = "ERRMSG_ISCCS_DELETE";
          else if (type == "edit")
            errMsg = "ERRMSG_ISCCS_EDIT";      
          else if (type == "export")
            errMsg = "ERRMSG_ISCCS_EXPORT";
          else if (type == "createlike")
            errMsg = "ERRMSG_ISCCS_CREATELIKE";
         
          if (errMsg != null)
            CCCUIUtil.displayErrorMsg(rb, "ERRHDR_ISCCS", errMsg);
        }
      }
      return isccs;
  }

  /**
   * Builds the move popup text once per popup fetch. If the move button is disabled, it hides the
   * popup through script and leaves the guard unset. Otherwise, with no system facets selected,
   * the label names the single facet or joins several names with commas; with any system facet
   * selected it shows CCC_MOVEISSYSTEMMSG instead.
   */
  private void doInitMovePopup()
  {
    RichTable tbl = getTableSelected();

    if (initMovePopup) return;
    RichButton mvBtn = 
      (RichButton)ADFUtils.findComponentInRoot("bcccbtnMove");
    //Hide the popup when the move button is disabled
    if (mvBtn.isDisabled())
    {
      AdfUtil.addScript("hideBrowseMovePopup();");
      return;
    }

    String rmvMsg = null;
    // Row count of the current selection, used below to choose between the single-name and list
    // labels.
    int selectedRowCount = tbl.getSelectedRowKeys().size();
    if (selectedRowCount == 0)
    {
        moveTitle = rb.getString("CCC_MSGMOVEERROR");
        moveLabel = rb.getString("CCC_NOMOVESELECTION");
    }
    
    ArrayList <String> selFacets   = getSelFacets ();
    StringBuffer selFacetList = new StringBuffer();
    if (selFacets.size() > 0)
      selFacetList.append(selFacets.get(0));
           
    ArrayList <String> systemFacets   = checkHasSystem();    
    StringBuffer systemFacetsList = new StringBuffer();
    if (systemFacets.size() > 0)
      systemFacetsList.append(systemFacets.get(0));
           
    if (systemFacets.size() == 0)
    {
       moveTitle = rb.getString("CCC_TITLEMOVEFACET");
             
       if (selectedRowCount == 1) 
       {
         String name = null;
         Row rw = getSelRow();
         if (rw != null)
         {
           name = (String)rw.getAttribute("FacetDname");
         }
        
         moveLabel = rb.getString("CCC_MOVEFACET");
         selectedFacetsToMove = name;
       }
       else if (selectedRowCount > 1)
       {
         int scnt = selFacets.size();
         for(int i=1; i<scnt; i++)
         {
           // The condition is always true inside the loop, so each later name gets a leading
           // comma: ["A","B","C"] starts as "A", then becomes "A,B" and finally "A,B,C".
           selFacetList.append((scnt > i)?",":"").append(selFacets.get(i));
         }
         moveLabel  = rb.getString("CCC_MOVEFACETS");
         selectedFacetsToMove  = selFacetList.toString();
       }
    }
    else if (systemFacets.size() > 0)
    {
      int scnt = systemFacets.size();
      for(int i=1; i<scnt; i++)
      {
        systemFacetsList.append((scnt > i)?",":"").append(systemFacets.get(i));
      }

      CCCUIUtil.displayErrorMsg(rb, "CCC_MSGMOVEERROR",
                                       "CCC_MOVEISSYSTEMMSG", null);
    }

    initMovePopup = true;
  }

    /**
     * Builds the delete popup text once per popup fetch. If no selected facet has dependent rules,
     * is system-defined or has a CCS name, it asks for confirmation. Otherwise only the first
     * blocker in the order rules, system, CCS is reported as an "ok" error dialog. If the delete
     * button is disabled, it closes the popup instead.
     */
    private void doInitPopup()
    {
        RichTable tbl = getTableSelected();

        if (initPopup) return;

        deleteMsgMore = null;
        // Error icon by default; only the confirmation branch replaces it.
        deleteIcon = "/images/error.png";
        //Close the popup when the delete button is disabled
        RichButton delBtn = (RichButton)ADFUtils.findComponentInRoot("cccbtnDelete");
        if (delBtn.isDisabled())
        {
          closeDeletePopup();
          return;
        }

        String rmvMsg = null;
        int selectedRowCount = tbl.getSelectedRowKeys().size();
        if (selectedRowCount == 0)
        {
          deleteTitle = rb.getString("CCC_MSGDELETEERROR");
          deleteType = "ok";
          deleteMsg = rb.getString("CCC_NODELETESELECTION");
        }
    
        ArrayList <String> rulesUsing  = checkRulesUsing ();
        StringBuffer rulesUsingList = new StringBuffer();
        if (rulesUsing.size() > 0)
          rulesUsingList.append(rulesUsing.get(0));
           
        ArrayList <String> systemFacets   = checkHasSystem();
        StringBuffer systemFacetsList = new StringBuffer();
        if (systemFacets.size() > 0)
          systemFacetsList.append(systemFacets.get(0));
           
        ArrayList <String> ccsFacets = checkHasCCS();
        StringBuffer ccsFacetsList = new StringBuffer();
        if (ccsFacets.size() > 0)
          ccsFacetsList.append(ccsFacets.get(0));
           
        if ((rulesUsing.size() == 0) &&
            (systemFacets.size() == 0) &&
            (ccsFacets.size() == 0))
        {
          deleteTitle = rb.getString("CCC_MSGCONFIRMATION");
          deleteType = "yesNo";
          deleteIcon = "/images/confirmtitleicon_ena.png";
             
          if (selectedRowCount == 1) 
          {
            String name = null;
            Row rw = getSelRow();
            if (rw != null)
            {
              name = (String)rw.getAttribute("FacetDname");
              // Inserts the single facet's display name into the CCC_DELFACET pattern.
              deleteMsg = MessageFormat.format(rb.getString("CCC_DELFACET"), name);
            }
            
          }
          else if (selectedRowCount > 1)
          {
            // Several rows: the pattern receives the count, so 3 selected rows fill the
            // placeholder with 3.
            deleteMsg = MessageFormat.format(rb.getString("CCC_DELFACETMULT"), 
                                             selectedRowCount);
          }
          showDelTip = true;
             
        }
        else if (rulesUsing.size() > 0)
        {
          int rcnt = rulesUsing.size();
          for(int i=1; i<rcnt; i++)
          {
            // Joins the dependent facet names the same way as the move list, giving "A,B" for two
            // names.
            rulesUsingList.append((rcnt > i)?",":"").append(rulesUsing.get(i));
          }
          deleteTitle = rb.getString("CCC_MSGDELETEERROR");
          deleteType = "ok";
          deleteMsg = MessageFormat.format(rb.getString("CCC_DELRULESUSINGMSG"),
                                           rulesUsingList);
          deleteMsgMore  = rb.getString("CCC_DELRULESUSINGMSG2");
          showDelTip = false;
             
        }
        else if (systemFacets.size() > 0)
        {
          int scnt = systemFacets.size();
          for(int i=1; i<scnt; i++)
          {
            systemFacetsList.append((scnt > i)?",":"").append(systemFacets.get(i));
          }
          deleteTitle = rb.getString("CCC_MSGDELETEERROR");
          deleteType = "ok";
          deleteMsg = MessageFormat.format(rb.getString("CCC_DELISSYSTEMMSG"),
                                              systemFacetsList);
          deleteMsgMore  = rb.getString("CCC_DELISSYSTEMMSG2");
          showDelTip = false;
             
        }
        else if (ccsFacets.size() > 0)
        {
          int scnt = ccsFacets.size();
          for(int i=1; i<scnt; i++)
          {
            ccsFacetsList.append((scnt > i)?",":"").append(ccsFacets.get(i));
          }
          deleteTitle = rb.getString("CCC_MSGDELETEERROR");
          deleteType = "ok";
          deleteMsg = MessageFormat.format(rb.getString("CCC_DELISCCSMSG"),
                                           ccsFacetsList);
          deleteMsgMore  = rb.getString("CCC_DELISCCSMSG2");
          showDelTip = false;
        }
        initPopup = true;
    }


  /**
   * Returns the number of selected keys when the current table has a row at index 0, otherwise 0;
   * the disable getters use it to enable buttons.
   */
  public int getRowSel()
  {
  int selcount = 0;

  RichTable tbl = getTableSelected();
  if (tbl != null)
    selcount = tbl.isRowAvailable(0) ? tbl.getSelectedRowKeys().size() : 0;
  return selcount;
  }

  
  
  /**
   * Sets the folder bind variable ("%" when null, which matches every folder with a LIKE-style
   * bind) and re-executes the Facet1 view object; the getQuery result is not used.
   */
  private void populateTable(String folderId)
  {
      FacetLibraryAMImpl am = getFacetAM();
      FacetVOImpl facetVO = am.getFacet1();
      
      facetVO.getQuery();
      if (folderId != null)
        facetVO.setfolderInameBind(folderId);
      else
        facetVO.setfolderInameBind("%");

      facetVO.executeQuery();
  }

  public void getSelectRowDetails(ActionEvent actionEvent)
  {
      getRowDetails();
      
  }

  /**
   * Clears the selection and refreshes the table; a null table or null key set leaves everything
   * unchanged.
   */
  private void clearTableRowSelected( RichTable tbl)
  {
      if (tbl != null)
      {
        RowKeySet rowKeySet = tbl.getSelectedRowKeys();

        if (rowKeySet != null)
        {
          rowKeySet.clear();
          refreshTable(tbl);
        }
      }
  }
  
  
  /**
   * Action listener that builds the delete popup text before the popup opens.
   */
  public void beforePopupInit(ActionEvent actionEvent)
  {
    doInitPopup();
  }

  //Move Handlers
  private boolean doMove(Row rw, String toffId)
  {
     // Moves one facet by finding its FacetEOImpl by the composite key (FacetEtypeIname,
     // FacetTargetType, FacetIname) in the AM transaction and setting FacetFolderIname; nothing is
     // committed here. A system facet (FacetIsSystem not 0) is not moved, and its name is
     // reported.
     StringBuffer notMoved = new StringBuffer();      
     boolean isMove = false;
     boolean showMoveErrMsg= false;

     if (rw != null)
     {
         String key1 = ( String)rw.getAttribute("FacetEtypeIname");
         String key2 = ( String)rw.getAttribute("FacetTargetType");
         String key3 = (String)rw.getAttribute("FacetIname");
             Number issys = (Number) ( rw.getAttribute("FacetIsSystem"));
             if (issys.intValue() == 0)
             {
                 Key pkey = FacetEOImpl.createPrimaryKey(key1, key2, key3);
                 EntityDefImpl facetDef = FacetEOImpl.getDefinitionObject();
                 FacetEOImpl facetEO =
                   (FacetEOImpl)facetDef.findByPrimaryKey(getFacetAM().getDBTransaction()
                                                                    , pkey);
                 if (facetEO != null)
                 {
                   facetEO.setAttribute("FacetFolderIname", toffId);
                   isMove = true;
                 }
             }    
             else
             {
                 String facet = (String)rw.getAttribute("FacetDname");
                 notMoved.append(facet);
                 notMoved.append(",");         
                 showMoveErrMsg = true;
                 
             }
         }
     if (showMoveErrMsg)
     {
       // Drops the trailing comma, so "Foo," becomes "Foo"; notMoved is local, so each call
       // reports at most one name.
       Object[] args = 
         new Object[]{notMoved.substring(0,notMoved.length()-1)};
       CCCUIUtil.displayErrorMsg
         (rb, "ERRHDR_MOVEFACET","ERRMSG_MOVEFACET",args);
     }
     return isMove;
  }

  /**
   * Move popup OK handler: with a target folder and a non-empty selection, it calls doMove for
   * each selected row, then either commits or just clears the selection, closing the popup in both
   * paths.
   */
  public void confirmMove(ActionEvent ae)
  {
    String fromFolder = null;
    String toFolder = moveFolderSelected;
    
    RichTable tbl = getTableSelected();

    FacetLibraryAMImpl facetAM = getFacetAM();


     if (toFolder != null)
     {
        RowKeySet rowKeySet = tbl.getSelectedRowKeys();

        if ((tbl.getSelectedRowKeys() == null) || 
            (tbl.getSelectedRowKeys().getSize() == 0))
           return;

        boolean isMove = true;
        CollectionModel cm = (CollectionModel)tbl.getValue();
        for (Object tablerowkey : rowKeySet)
        {
          cm.setRowKey(tablerowkey);
          JUCtrlHierNodeBinding rowData =
            (JUCtrlHierNodeBinding)cm.getRowData();
          Row rw = null;
          if (rowData != null)
          {
            rw = rowData.getRow();



            isMove = doMove(rw, toFolder) || isMove;
            
          }
        }

        if (isMove)
        {
           // Persists the FacetFolderIname changes that doMove left pending in the transaction.
           facetAM.getDBTransaction().commit();
           closeMovePopup();
           rowKeySet.clear();
           // Re-query before refresh so moved facets leave or enter the browse table's folder
           // filter.
           populateDisplayTable(tbl);
           refreshTable(tbl);
        }
        else
        {
          closeMovePopup();
          //clear the selection
          rowKeySet.clear();
          clearTableRowSelected( tbl);
        }

     }
     
  }

  //Delete Handlers
  public void confirmDelete(DialogEvent dialogEvent)
  {
     String delfromFolder = null;

     // Delete dialog listener. On "yes", each selected facet's entity is found by primary key, and
     // a NameValuePairs snapshot is recorded with its first time-window row or nulls. Audit
     // records are written, and both the view row and the entity are removed. Any other outcome
     // closes the popup and clears the selection.
     RichTable tbl = getTableSelected();
     RowKeySet rowKeySet = tbl.getSelectedRowKeys();

     FacetLibraryAMImpl facetAM = getFacetAM();

     boolean isDel = true;

     if (rowKeySet != null)
     {
        if ((tbl.getSelectedRowKeys() == null) || 
            (tbl.getSelectedRowKeys().getSize() == 0))
           return;
      
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
        {
           // Marks the AM's facet state as a delete before the removals below.
           facetAM.getFacetStateInstance().setOperationType("delete");
           List<NameValuePairs> facets = new ArrayList<NameValuePairs>();
           CollectionModel cm = (CollectionModel)tbl.getValue();
          
           for (Object tablerowkey : rowKeySet)
           {
             cm.setRowKey(tablerowkey);
             JUCtrlHierNodeBinding rowData =
               (JUCtrlHierNodeBinding)cm.getRowData();
             Row rw = null;
             
             if (rowData != null)
             {
               rw = rowData.getRow();
             }
             if (rw != null)
             {
               String key1 = ( String)rw.getAttribute("FacetEtypeIname");
               String key2 = ( String)rw.getAttribute("FacetTargetType");
               String key3 = (String)rw.getAttribute("FacetIname");
               Key pkey = FacetEOImpl.createPrimaryKey(key1, key2, key3);
               EntityDefImpl facetDef = FacetEOImpl.getDefinitionObject();
               FacetEOImpl facetEO =
                 (FacetEOImpl)facetDef.findByPrimaryKey(facetAM.getDBTransaction(), 
                                                        pkey);
                 
               if( facetEO != null)
               {
                 NameValuePairs nvp = new NameValuePairs();
                 nvp.setAttribute("FacetId", facetEO.getFacetId());
                 nvp.setAttribute("FacetDname", facetEO.getFacetDname());
                 nvp.setAttribute("FacetDescription", facetEO.getFacetDescription());
                 nvp.setAttribute("TypeDisplayName", rowData.getRow().getAttribute("TypeDisplayName"));
                 nvp.setAttribute("EtypeDname", rowData.getRow().getAttribute("EtypeDname"));
                 nvp.setAttribute("TargetProp", null);
                        
                 // Only the first time-window row is copied into the snapshot; with none, the
                 // time-window fields are set to null so every snapshot has the same keys.
                 RowIterator twRIt = facetEO.getFacetTimeWindow1();
                 if (twRIt != null && twRIt.hasNext())
                 {
                   FacetTimeWindowEOImpl twEO = (FacetTimeWindowEOImpl)twRIt.next();
                   nvp.setAttribute("FtwTimezoneDname", twEO.getFtwTimezoneDname());
                   nvp.setAttribute("FtwStartMinute", twEO.getFtwStartMinute());
                   nvp.setAttribute("FtwEndMinute", twEO.getFtwEndMinute());
                   nvp.setAttribute("FtwDuration", twEO.getFtwDuration());
                   nvp.setAttribute("FtwRecurrencePattern", twEO.getFtwRecurrencePattern());
                   nvp.setAttribute("FtwRecpatternDays", twEO.getFtwRecpatternDays());
                 }
                 else
                 {
                   nvp.setAttribute("FtwTimezoneDname", null);
                   nvp.setAttribute("FtwStartMinute", null);
                   nvp.setAttribute("FtwEndMinute", null);
                   nvp.setAttribute("FtwDuration", null);
                   nvp.setAttribute("FtwRecurrencePattern", null);
                   nvp.setAttribute("FtwRecpatternDays", null);
                 }


                 PreparedStatement st = null;
                 Connection conn = null;
                 // The statement is created only to get the JDBC Connection of the ADF
                 // transaction, so the audit calls run on the same connection; the finally block
                 // closes the statement, not the connection.
                 st = facetAM.getDBTransaction().createPreparedStatement("commit",1);
                 try
                 {
                   conn = st.getConnection();
                  // Audit facet deletion - patterns
                  facetAM.auditFacetPattern("delete_facet_pattern",
                                            facetEO.getFacetId().stringValue(), 
                                            facetEO.getFacetDname(), 
                                            (String)rowData.getRow().getAttribute("TypeDisplayName"),
                                            (String)rowData.getRow().getAttribute("EtypeDname"),
                                            conn);
                                                   
                  // Audit facet deletion - parameters
                  facetAM.auditFacetParameter("delete_facet_parameter",
                                            facetEO.getFacetId().stringValue(), 
                                            facetEO.getFacetDname(), 
                                            (String)rowData.getRow().getAttribute("TypeDisplayName"),
                                            (String)rowData.getRow().getAttribute("EtypeDname"),
                                            conn);
                 }
                   catch (SQLException se)
                   {
                     isDel = false;
                     se.printStackTrace();
                     // Wraps and rethrows, so the rest of the loop, the commit and the popup close
                     // do not run.
                     throw GCComplianceUtil.setSQLException(se);
                   }
                   finally
                   {
                     JDBCUtil.close(st);
                   }
               
                 facets.add(nvp);
               
                 // Removes the view row and the entity; both removals stay pending until the
                 // commit or rollback below.
                 rowData.getRow().remove();
                 facetEO.remove();
               }
               else
                 isDel = false;
            }
            else
              isDel = false;
            
          	// Runs on each pass, passing the growing list, so the AM ends with every facet
          	// snapshotted so far.
          	if (isDel)
          	  facetAM.setDeletedFacets(facets);
          }
          // Committing only when isDel is true; otherwise the removals are rolled back below.
          if (isDel) 
          	facetAM.getDBTransaction().commit();
          else
            CCCUIUtil.displayErrorMsg
            (rb, "ERRDHR_DELFACET","ERRMSG_DELFACET");              
          // Undoes the pending removals when any selected row could not be found.
          if (!isDel)
            facetAM.getDBTransaction().rollback();
          closeDeletePopup();
          rowKeySet.clear();
          // Re-query so deleted facets disappear from whichever table was in use.
          populateDisplayTable(tbl);
          refreshTable(tbl);
        }
        else
        {
           closeDeletePopup();
           rowKeySet.clear();
           clearTableRowSelected( tbl);
        }

     }

  }


  public void returnPopupDialog(DialogEvent dialogEvent)
  {
    
  }
  
  
  /**
   * Re-runs the folder choice query so new folders appear, and clears the guard so the move popup
   * text is rebuilt.
   */
  public void initializeMovePopup(PopupFetchEvent pfe)
  {
    refreshFolderChoiceList();
    initMovePopup = false;

  }
  
  /**
   * Clears the guard so the delete popup text is rebuilt for the current selection.
   */
  public void initializeDeletePopup(PopupFetchEvent pfe)
  {
    initPopup = false;
  }
  
  /**
   * Syncs the Facet1 binding's current row with the table selection before the rules-using popup
   * reads it.
   */
  public void initializeRulesUsingPopup(PopupFetchEvent pfe)
  {
      RichTable tbl = getTableSelected();
      makeSelectionCurrentRow(tbl,
                              "#{bindings.Facet1.collectionModel.makeCurrent}");
  }
  
  /**
   * Procedure that handles ajax call to export XML defintion
   */
  private void doExport()
  {
    //Ajax call starts the file export
    if (getIsBrowse())
      AdfUtil.addScript("facetBrowseExportHandler()"); 
    else
      AdfUtil.addScript("facetSearchExportHandler()"); 
    
  }

  /**
   * Procedure that handles the download of the exported XML file
   */
  public void downloadFile(FacesContext context)
  {
      // Sets the download headers for exportFile and ends the JSF response so no page is rendered
      // after the file. A user agent containing "msie" makes MimeUtil encode the name the IE way.
      HttpServletResponse httpServletResponse =
      (HttpServletResponse)context.getExternalContext().getResponse();
      HttpServletRequest httpServletRequest =
      (HttpServletRequest)context.getExternalContext().getRequest();

      
      String unicodeFileName = exportFile;

      String agent =
      httpServletRequest.getHeader("USER-AGENT");
      if (agent != null)
          agent = agent.toLowerCase(Locale.US);
      boolean isIE = false;
            
      if (null != agent && -1 != agent.indexOf("msie"))
          isIE = true;
      unicodeFileName = MimeUtil.encodeFileName(this.exportFile, isIE);
      httpServletResponse.setHeader("Content-disposition",
                                    "attachment;filename=\"" +
                                    unicodeFileName + "\"");
      httpServletResponse.setContentType("application/x-download");
      context.responseComplete();
  }

  /**
   * Pre-processor handler for export XML defintion
   * @param actionEvent
   */
  public void validateExport(ActionEvent actionEvent)
  {
    //If facet is system defined give error
    if (checkIsSystem("export"))
        return;

    // checkIsSystem scans the whole selection, but checkIsCCS looks only at the current row; the
    // list scans below cover every selected row and name them in the message.
    if (checkIsCCS("export"))
      return;
    
    ArrayList <String> systemFacets   = checkHasSystem();

    StringBuffer systemFacetsList = new StringBuffer();
    if (systemFacets.size() > 0)
      systemFacetsList.append(systemFacets.get(0));
    // Two system facets "X" and "Y" produce the argument "X,Y" for CCC_EXPORTISSYSTEMMSG.
    if (systemFacets.size() > 0)
    {
      int scnt = systemFacets.size();
      for(int i=1; i<scnt; i++)
      {
        systemFacetsList.append((scnt > i)?",":"").append(systemFacets.get(i));
      }

      CCCUIUtil.displayErrorMsg(rb, "ERRHDR_ISSYSTEMENTITY",
                        "CCC_EXPORTISSYSTEMMSG",
                        new Object[] {systemFacetsList});
      return;
    }

    ArrayList <String> ccsFacets = checkHasCCS();
    StringBuffer ccsFacetsList = new StringBuffer();
    if (ccsFacets.size() > 0)
      ccsFacetsList.append(ccsFacets.get(0));
    if (ccsFacets.size() > 0)
    {
      int scnt = ccsFacets.size();
      for(int i=1; i<scnt; i++)
      {
        ccsFacetsList.append((scnt > i)?",":"").append(ccsFacets.get(i));
      }
            
      CCCUIUtil.displayErrorMsg(rb, "ERRHDR_ISCCS",
                                "CCC_EXPORTISCCSMSG",
                                new Object[] {ccsFacetsList});
      return;
    }
    doExport();
  }

  /** 
   * Handler for downloading XML file.
   * @param context    
   * @param out
   *
   */
  public void handleExport (FacesContext context, OutputStream out)
  {
    Connection conn = null;
    int isSystem = 0;

    // File name rule traced below: one facet named "Ports" gives "Ports.xml", two or more give
    // "CCCFacet_list.xml", and rows with no data leave "CCCFacet.xml".
    RichTable flib =  getTableSelected();

    exportFile = "CCCFacet.xml";

    List <Long> exportIds = new ArrayList <Long>();

    // Moves the table's own current row key to each selected key so getRowData returns that row.
    for(Object rowKey : flib.getSelectedRowKeys())
    {
       flib.setRowKey(rowKey);
       Object row = flib.getRowData();
       if (row != null)
       {
         JUCtrlHierNodeBinding rowData =
           (JUCtrlHierNodeBinding)row;
         Long facetId = null;
         if (rowData != null)
         {
           // Converts the ADF Number id to a long for FacetHelper.
           facetId = new Long(((Number)(rowData.getRow().getAttribute("FacetId"))).longValue());
           exportIds.add(facetId);
           exportFile = (String)rowData.getRow().getAttribute("FacetDname") + ".xml";
         }
         else
         {
              exportFile = "CCCFacet.xml";
         }
       }
     }
    if (exportIds.size() > 1)
      exportFile = "CCCFacet_list.xml";

    FacetLibraryAMImpl facetAM = getFacetAM();
    PreparedStatement st = null;
    FacetHelper facetHelper = new FacetHelper();

    try 
    {
      // Statement created only to reach the transaction's JDBC connection; it is closed in
      // finally.
      st = (facetAM.getDBTransaction()).createPreparedStatement("commit", 1);
      conn = st.getConnection();
      
      // Several ids use the array overload; a single id uses the scalar one.
      if (exportIds.size() > 1)
      {
        Long[] facetIds = new Long[exportIds.size()];
        for ( int i = 0; i < exportIds.size(); i++)
          facetIds[i] = exportIds.get(i);
        facetHelper.doExport(conn, facetIds, out);
      }
      else
        facetHelper.doExport(conn, exportIds.get(0), out);

    }
    catch (SQLException f)
    {
       throw GCComplianceUtil.setSQLException(f);
    }
    catch (ParseException pe)
    {
      
      // Status 21 selects the OOB-facet message keys; any other status gets the generic export
      // failure keys.
      if (pe.getStatus() == 21) 
        CCCUIUtil.displayErrorMsg(rb, "CCC_ERRHDR_EXPORT_OOB_FACET",                             
                                "CCC_ERRMSG_EXPORT_OOB_FACET");
      else
        CCCUIUtil.displayErrorMsg(rb, "CCC_ERRHDR_EXPORT_FACET_FAILED", "CCC_ERRMSG_EXPORT_FACET_FAILED");
    }
    finally 
    {
      JDBCUtil.close(st);
    }
    // Sets the download headers even when export failed above, then flushes and closes the stream;
    // an IOException is wrapped as a system exception.
    downloadFile(context);
    try 
    {
      out.flush();
      out.close();
    }
    catch (IOException e)
    {
      throw ComplianceUtil.setSystemException(e);
    }
  }

  /**
   * Rewrites "seltab" with its current value, so the tab the user started the import from is kept
   * in page flow scope.
   */
  private void savePFSTabReturn()
  {
    if (getIsBrowse())
      CCCUIUtil.getPFS().put("seltab", "browse");
    else
      CCCUIUtil.getPFS().put("seltab", "search");
  }

  private void hideImportPopup()
  {
    if (getIsBrowse())   
          AdfUtil.addScript("hideBrowseImportPopup();");
        else
          AdfUtil.addScript("hideSearchImportPopup();");
  }

  /**
   * Shows an info message with the uploaded file name and the target folder display names; nothing
   * is shown when either is null.
   */
  private void showUploadMsg(UploadedFile file, String folderDname)
  {
 
    if ((file != null) && (folderDname != null))
    {
      FacesContext context  = FacesContext.getCurrentInstance();
      String fname = file.getFilename();
      String importMsg = MessageFormat.format(rb.getString("CCC_MSGUPLOAD"),
                                              fname, folderDname);
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_INFO, null, importMsg);     
      context.addMessage(null, message);
     }
  }
  
  /**
   * Handler to import XML file
   * @param dialogEvent
   */
    public void doImportFacet(DialogEvent dialogEvent)
    {
    // Import dialog handler. It returns at once after an invalid file choice and clears that flag.
    // An empty file shows an error and sets the flag. Otherwise it imports into the chosen folder,
    // commits, reports and refreshes; IO and parse errors roll back the connection and show a
    // message.
    Connection conn = null;
    InputStream is = null;
    RichTable tbl = getTableSelected();
    // Default folder used on the search tab and whenever the browse tree has no folder selected.
    String selectedFacetFolder ="orcl_unfiled";  
    savePFSTabReturn();
    
    if (skipImport)
    {
      //set to initial state
      skipImport = false;
      return;
      
    }
    FacetLibraryAMImpl facetAM = getFacetAM();
    PreparedStatement st = null;
      
    UploadedFile file = getImportFile();
      
    if (file == null || file.getLength() == 0)
    {
        CCCUIUtil.displayErrorMsg
          (rb, "ERRHDR_XML_IMPORT_EMPTY_ERROR", "ERRMSG_XML_IMPORT_EMPTY_ERROR");
        skipImport = true;
        
    }
    else
    {
      boolean isOverwrite = isImportOverwrite();
      
      try 
      {
            // The two tab tests are complements of getIsBrowse(), so exactly one branch assigns
            // the folder.
            if (isSelectedFacetSearchTab())
            {  
                selectedFacetFolder = "orcl_unfiled";
            }
            else if (isSelectedFacetBrowseTab())
            {
                selectedFacetFolder = getTreeSelFolderIname();
            }
            if (selectedFacetFolder == null || "".equals(selectedFacetFolder))
            {
                selectedFacetFolder = "orcl_unfiled";
            }
        
        is = getImportFile().getInputStream();
        st = (facetAM.getDBTransaction()).createPreparedStatement("commit", 1);
        conn = st.getConnection();
        FacetHelper facetHelper = new FacetHelper();
        
        // Writes the facets through the transaction's connection; the overwrite flag comes from
        // the dialog.
        facetHelper.doImport(conn, isOverwrite, is,selectedFacetFolder);

        // Display names of the folders the import wrote into, looked up before commit for the
        // confirmation message.
        String folderDnames =
          FacetOp.getFacetFolderDNames(conn,
                                       facetHelper.getTargetFolders());
        // Commits the JDBC work and then the ADF transaction.
        conn.commit();
        facetAM.getDBTransaction().commit();
        showUploadMsg (file, folderDnames);
        populateDisplayTable(tbl);
        refreshTable(tbl);

        if (getIsBrowse())
          refreshFolderTree();
      }
      catch (IOException e)
      {
        hideImportPopup();
        try 
        {
          if (conn != null)
            conn.rollback();
        }
        catch (SQLException se)
        {
          throw ComplianceUtil.setSQLException(se);
        }

                  
        // A null stream means getInputStream failed before the file could be read, so it is
        // reported as empty rather than invalid.
        if (is == null)
          CCCUIUtil.displayErrorMsg
            (rb, "ERRHDR_XML_IMPORT_EMPTY_ERROR", "ERRMSG_XML_IMPORT_EMPTY_ERROR");
        
        else
          CCCUIUtil.displayErrorMsg
            (rb, "CCC_ERRHDR_IMPORT_FACET_INVALID",                             "CCC_ERRMSG_IMPORT_FACET_INVALID");
  
      }
      catch (ParseException pe)
      {
        hideImportPopup();
        try 
        {
          conn.rollback();
        }
        catch (SQLException se)
        {
          throw ComplianceUtil.setSQLException(se);
        }
        
        // Parse status picks the message keys: 1, 21, 30 and 23 have their own keys, and any other
        // status uses the generic import error.
        if (pe.getStatus() == 1)
          CCCUIUtil.displayErrorMsg
            (rb, "CCC_ERRHDR_IMPORT_FACET_EXIST",             
             "CCC_ERRMSG_IMPORT_FACET_EXIST");
        
        else if (pe.getStatus() == 21)
          CCCUIUtil.displayErrorMsg(rb, "CCC_ERRHDR_IMPORT_OOB_FACET",
                                  "CCC_ERRMSG_IMPORT_OOB_FACET");
        
        else if (pe.getStatus() == 30) 
        {
          CCCUIUtil.displayErrorMsg(rb, "ERRMSG_XML_IMPORT_ERROR",
                                 "OVERWRITE_SYS_ENTITY_FAILED");
        }
        else if (pe.getStatus() == 23) 
          {
            // Drops the message's last character before inserting it, so "bad tag." becomes "bad
            // tag".
            String errorMsg = 
              pe.getMessage().substring(0,pe.getMessage().length()-1);
            CCCUIUtil.displayErrorMsg(rb, "ERRHDR_XML_IMPORT_ERROR",                             
                                      "CCC_ERRMSG_IMPORT_FACET_XML_INVALID",
                                      new Object[] {errorMsg});
          }
        else
          CCCUIUtil.displayErrorMsg(rb, "ERRHDR_XML_IMPORT_ERROR",                             
                                  "ERRMSG_XML_IMPORT_ERROR");
      }
      catch (SQLException se)
      {
        throw GCComplianceUtil.setSQLException(se);

      }
      finally
      {
        JDBCUtil.close(st);
      }
    } 
  }

  /**
   * Value change listener to set skip flag if invalid file selected
   * @param event
   */
  public void fileNameChange(ValueChangeEvent event)
  {
    // Stores the new upload and opens its stream. A non-empty file whose name does not end in
    // ".xml" is rejected (case-insensitive, so "f.XML" passes): the popup is hidden and the next
    // import is skipped. A zero-length file passes here and is caught in doImportFacet as empty.
    skipImport = false;
    importFile = (UploadedFile)event.getNewValue();
    try
    {    
      if (importFile != null)
        importFileStream = importFile.getInputStream();
            
      if ((importFile != null) 
        && 
        !(importFile.getFilename().toLowerCase(Locale.US).endsWith(".xml")) 
        && (importFile != null) && importFile.getLength() > 0)
      {
        hideImportPopup();
        CCCUIUtil.displayErrorMsg
          (rb, "CCC_ERRHDR_IMPORT_FACET_INVALID", "CCC_MSGVALIDFILE", 
           new Object[] {importFile.getFilename()});
        skipImport = true;
      }
    }
    catch (IOException e)
    {
      skipImport = true;
      hideImportPopup();
      CCCUIUtil.displayErrorMsg
        (rb, "CCC_ERRHDR_IMPORT_FACET_INVALID", "CCC_ERRMSG_IMPORT_FACET_INVALID");
    }
  }

  /**
   * CreateLike/Edit Handlers
   * @param actionEvent
   */

  public void handleCreateLike(ActionEvent actionEvent)
  {
      // Fills the inter-page params first, then stops when the current row has a CCS name or
      // nothing is selected.
      getRowDetails();
      if (checkIsCCS("createlike"))
        return;
      
      showCLPopup();
  }

  /**
   * The script name depends on the active tab because each tab has its own create-like popup.
   */
  private void showCLPopup()
  {
    if (getIsBrowse())   
      AdfUtil.addScript("showBrowseCreateLikePopup();");
    else
      AdfUtil.addScript("showSearchCreateLikePopup();");

  }

  private void closeCLPopup()
  {
    if (getIsBrowse())   
      AdfUtil.addScript("hideBrowseCreateLikePopup();");
    else
      AdfUtil.addScript("hideSearchCreateLikePopup();");
    
  }

  
  public void returnCreateLikeDialog(ActionEvent actionEvent)
  {     
      // Create-like popup handler: the "cccok" button checks whether clFacetDname already exists
      // for the row's target type and entity type. If it does, an error is shown and the method
      // returns; if not, it navigates to the facet task flow in createlike mode. Any other button
      // closes the popup and clears the selection.
      boolean iscl = true;
      UIXCommand command = (UIXCommand) actionEvent.getSource();
      if (command.getId().equals("cccok"))
      {        
          Object rowData = getSelRowData();
          JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding)rowData;
          Row rw = null;

          if (rwData != null)
          {
            rw = rwData.getRow();
          }

          if (rw != null)
          {

            //Check if the new facet already exists
            FacetLibraryAMImpl facetAM = getFacetAM();
            PreparedStatement st = null;
            st = (facetAM.getDBTransaction()).createPreparedStatement("commit", 1);
            Connection conn = null;
            String operation = null;
            try 
            {
              conn = st.getConnection();
                  
              // Duplicate check is by name within the selected facet's target type and entity
              // type.
              if (FacetOp.facetExists(conn, clFacetDname, 
                                      (String)rw.getAttribute("FacetTargetType"),
                                    (String)rw.getAttribute("FacetEtypeIname")))
              {
                CCCUIUtil.displayErrorMsg
                  (rb, "MSGERROR", "CCC_ERRMSG_FACET_EXISTS",
                   new Object[] { clFacetDname } );
                return;
              } 
              else
              {
              
                getRowDetails();
                Map pageFlowScope = 
                  RequestContext.getCurrentInstance().getPageFlowScope();
                pageFlowScope.put("libraryaction", "createlike");
                // Setting the command's action makes JSF navigate to the facet library task flow
                // after this listener.
                command.setAction(new EMActionOutcome("goto_core-gccompliance-facetLibrary-task-flow-definition"));
              }
            }
            catch (SQLException se)
            {
              iscl = false;
              se.printStackTrace();
              throw GCComplianceUtil.setSQLException(se);
            }
            finally
            {
              JDBCUtil.close(st);
            }
          }
          else
            CCCUIUtil.displayErrorMsg (rb, "CCC_ERRNOSELECTION", 
                                                 "CCC_ERRNOSELECTION");
      }
      else
      {
        closeCLPopup();
        RichTable tbl = getTableSelected();
        if (tbl != null)
        {
          tbl.getSelectedRowKeys().clear();
          clearTableRowSelected( tbl);
        }
        
      }
      if (!iscl)
        CCCUIUtil.displayErrorMsg
          (rb, "MSGERROR", "CCC_ERRMSG_FACET_EXISTS", 
           new Object[] {clFacetDname});
  }

  
  public void createLikeChange(ValueChangeEvent valueChangeEvent)
  {
     setClFacetDname((String)valueChangeEvent.getNewValue());
  }
  
  public void handleEdit(ActionEvent actionEvent)
  {
    
    // System-defined facets, then CCS facets, block editing before any navigation state is set.
    if (checkIsSystem("edit"))
        return;

    if (checkIsCCS("edit"))
        return;

    String ruval = "false";

    getRowDetails();

    Object rowData = getSelRowData();
    JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding)rowData;

    if (rowData != null)
    {
      Row row = rwData.getRow();
    
      // verify if the current user has permission to view facet associated targets
      Number facetId = (oracle.jbo.domain.Number)row.getAttribute("FacetId");
      // Edit is refused unless the user can view every target associated with this facet.
      if (!GCComplianceUtil.hasViewPrivForAllAssocTargets(getDataControl().getDBTransaction(), 
                                                                        Integer.valueOf(facetId.intValue())))
      {
          String errMsg = rb.getString("ERRMSG_NO_PRIVILEGE_EDIT");
          String errHdr = rb.getString("ERRHDR_NO_PRIVILEGE"); 
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,errHdr, errMsg, false, null);
          return;
      }
    
      Integer cru = new Integer(0);
    
      // hasrulesusing becomes "true" when any rule uses the facet, for example a RulesUsingCount
      // of 2.
      if (row != null)
        cru = (Integer)(row.getAttribute("RulesUsingCount"));
      else
        s_log.warning("Failed to verify rules using count. Error during getRow.");

      ruval = (cru.intValue() > 0)?"true":"false";

      Map pageFlowScope = 
        RequestContext.getCurrentInstance().getPageFlowScope();
      pageFlowScope.put("libraryaction", "edit");
      pageFlowScope.put("hasrulesusing",ruval);

      UIXCommand command = (UIXCommand) actionEvent.getSource();
      command.setAction(new EMActionOutcome("goto_core-gccompliance-facetLibrary-task-flow-definition"));
    }
    else 
    {
      s_log.warning("Failed to Edit Facet. Error during getRowData.");
      CCCUIUtil.displayErrorMsg(rb, "ERRHDR_EDITFACET","ERRMSG_EDITFACET");
    }
  }

  //Move handlers
  public void handleMove(ActionEvent actionEvent)
  {
      // Only system-defined facets block a move; the popup it opens belongs to the browse tab.
      if (checkIsSystem("move"))
        return;
      showMovePopup();
  }
  private void showMovePopup()
  {
      AdfUtil.addScript("showBrowseMoveFacetPopup();");
  }
  private void closeMovePopup()
  {
     AdfUtil.addScript("hideBrowseMoveFacetPopup();");
  }
  //Delete handlers

  public void handleDelete(ActionEvent actionEvent)
  {
    // System and CCS checks first, then privilege checks on the current row and on each selected
    // facet, before the delete popup opens.
    if (checkIsSystem("delete"))
      return;

    if (checkIsCCS("delete"))
      return;

    Object rowData = getSelRowData();
    JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding)rowData;
    if (rowData != null) {
      Row row = rwData.getRow();    
      // verify if the current user has permission to view facet associated targets    
      Number facetId = (oracle.jbo.domain.Number)row.getAttribute("FacetId");
      if (!GCComplianceUtil.hasViewPrivForAllAssocTargets(getDataControl().getDBTransaction(), 
                                                                        Integer.valueOf(facetId.intValue())))
      {
          String errMsg = rb.getString("ERRMSG_NO_PRIVILEGE_DELETE");
          String errHdr = rb.getString("ERRHDR_NO_PRIVILEGE"); 
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
          return;
      }
    }      
    // Every selected facet must pass the same privilege rule, not only the current row.
    RichTable tbl = getTableSelected();
    CollectionModel cm = (CollectionModel)tbl.getValue();
    for (Object tablerowkey : tbl.getSelectedRowKeys())
    {
      cm.setRowKey(tablerowkey);
      JUCtrlHierNodeBinding selData = (JUCtrlHierNodeBinding)cm.getRowData();
      if ((selData == null) || (selData.getRow() == null))
        continue;
      Number selId = (Number)selData.getRow().getAttribute("FacetId");
      if (!GCComplianceUtil.hasViewPrivForAllAssocTargets(getDataControl().getDBTransaction(), 
                                                          Integer.valueOf(selId.intValue())))
      {
          String errMsg = rb.getString("ERRMSG_NO_PRIVILEGE_DELETE");
          String errHdr = rb.getString("ERRHDR_NO_PRIVILEGE"); 
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
          return;
      }
    }
    showDeletePopup();
  }

  private void showDeletePopup()
  {
    if (getIsBrowse())   
          AdfUtil.addScript("showBrowseDeleteFacetPopup();");
        else
          AdfUtil.addScript("showSearchDeleteFacetPopup();");
    
  }
    
  private void closeDeletePopup()
  {
     
     if (getIsBrowse())   
          AdfUtil.addScript("hideBrowseDeleteFacetPopup();");
        else
          AdfUtil.addScript("hideSearchDeleteFacetPopup();");
     // Clears the guard so the next popup fetch rebuilds the text.
     initPopup = false;
  }

  /**
   * Handler for show all button
   *
   */
  public void showAllFacets(ActionEvent actionEvent)
  {  
    // Resets the facet table in the AM, removes the CCS tip flag and refreshes the search table.
    FacetLibraryAMImpl facetAM = getFacetAM();
    facetAM.resetFacetTable();
    clearCCSTip();
    refreshTable(getFlibrary());
  }
    
    private void clearCCSTip()
    {
      Map pageFlowScope = 
        RequestContext.getCurrentInstance().getPageFlowScope();
      pageFlowScope.remove("showccstip");
    }
  
  /**
   * Search handler
   * @param queryEvent
   */
  public void handleQueryEvent(QueryEvent queryEvent)
  { 
    // Delegates the search to the processQuery binding, then clears the search table selection
    // because the old row keys may not match the new results.
    String methodExpression = "#{bindings.FacetVOCriteriaQuery.processQuery}";
    ADFUtils.invokeQueryEventMethodExpression(methodExpression, queryEvent);
    clearTableRowSelected(getFlibrary());
  }

  /**
   * Method used to get text to display in input label for search
   * 
   * @return String
   */
  public String getFiltersActive()
  {
    /* Resource Bundle */
    String msg = rb.getString("CCC_SEARCH");    
    /* check if query is running */
    boolean f = JSFUtils.hasActiveFilters("#{bindings.FacetVOCriteriaQuery}");

    // Label switches to SEARCH_FA while the query has active filters.
    if (f) 
      msg = rb.getString("SEARCH_FA");
    return msg;
  }

  /**
   * Listerner to select row in browse tree table
   * @param selectionEvent
   */

  public void browseTableSelectionListener(SelectionEvent selectionEvent)
  {

      // Both tables share the Facet1 binding, so the browse selection is made current there before
      // the browse table and tab are recorded.
      RichTable bflibrary  =  getBflibrary();
      makeSelectionCurrentRow(bflibrary,
                              "#{bindings.Facet1.collectionModel.makeCurrent}");
      setTableSelected(bflibrary);
      setIsBrowse(true);
  }


  /**
   * Listerner to selection in search table
   * @param selectionEvent
   */
  public void searchTableSelectionListener(SelectionEvent selectionEvent)
  {
    RichTable flibrary = getFlibrary();
    makeSelectionCurrentRow(flibrary,
                            "#{bindings.Facet1.collectionModel.makeCurrent}");
    setTableSelected(flibrary);
    setIsBrowse(false);
  }

  /**
   * Method to make a row current by invoking a method expression to process a selection event
   * @param table
   * @param binding
   */
   
   private void makeSelectionCurrentRow(RichTable table, String binding)
   {
      // Builds a SelectionEvent with an empty removed set and the table's current selection as
      // added, and invokes the given EL method with it, so the binding's current row follows the
      // UI selection.
      RowKeySet rowKeySet = table.getSelectedRowKeys();
      String id = table.getId();
    
      SelectionEvent selectionEvent =
        new SelectionEvent(table, new RowKeySetImpl(), rowKeySet);
      FacesContext fc = FacesContext.getCurrentInstance();
      ELContext elctx = fc.getELContext();
      ExpressionFactory elFactory =
        fc.getApplication().getExpressionFactory();
      MethodExpression methodExpr =
        elFactory.createMethodExpression(elctx, binding, Object.class,
                                         new Class[]
                                         {
                                         selectionEvent.getClass()});
      methodExpr.invoke(elctx, new Object[]
                        {
                        selectionEvent});      
    }
    
    /**
     * Procedure to refresh folder choice list
     */
    private void refreshFolderChoiceList()
    {
      // Re-executes the folder list of values so the move popup shows current folders.
      FacetLibraryAMImpl am;
      am = getFacetAM();
      FacetFolderLOVVOImpl fLOVVO = am.getFacetFolderLOV1();
      fLOVVO.executeQuery();
    }
    
    /**
     *  Procedure to process expand/collapse of FacetSerch/Browse panel stack 
     * @param disclosureEvent
     */
    public void searchFacetsDisclosed(DisclosureEvent disclosureEvent)
    {
      // Expanded means the search pane is shown: the tab becomes search, all facets are re-queried
      // and the search table is used. Collapsed switches to the browse table and resets the search
      // filter.
      RichTable bflibrary = getBflibrary();
      RichTable flibrary = getFlibrary();
      
      if (disclosureEvent.isExpanded())
      {
        this.isBrowse = false;
        populateTable("%");
        setTableSelected(flibrary);
        CCCUIUtil.doRefresh("tflib");
      }
      else
      {
        this.isBrowse = true;
        setTableSelected(bflibrary);
        resetTableFilter();
      }
      setIsBrowse(isBrowse); 
    }
    
    /**
     * Function to reset all entries in query descriptor 
     */
    public void resetTableFilter()
    {
      // Resets every criterion in the query descriptor and refreshes the query component.
      RichQuery queryComp = getRichQuery();
      QueryModel queryModel = queryComp.getModel(); 
      QueryDescriptor queryDescriptor = (QueryDescriptor) queryComp.getValue();
      queryModel.reset(queryDescriptor);
      queryComp.refresh(FacesContext.getCurrentInstance());
    }
    
    /**
     * Method for returning the {@code RichQuery} Instance.
     * 
     * @return RichQuery
     */
    private oracle.adf.view.rich.component.rich.RichQuery getRichQuery()
    {   
        // Looks the component up by client id only until it is found, then reuses the cached
        // instance.
        if (_localQuery == null)
        {
            findRichQueryInView("emT:searchf:qfacet");    
        }
        return _localQuery;
    }

    /**
     * Helper method for finding the {@code RichQuery} component in the view.
     * @param id
     */
    private void findRichQueryInView(String id)
    {
        // invokeOnComponent runs the callback only when a component with that id exists, leaving
        // _localQuery null otherwise.
        FacesContext fctx = FacesContext.getCurrentInstance();
        UIViewRoot root = fctx.getViewRoot();
        root.invokeOnComponent(fctx, id, new ContextCallback()
            {
                public void invokeContextCallback(FacesContext facesContext,
                                        UIComponent uiComponent)
                {
                    _localQuery = (RichQuery) uiComponent; 
                }    
            });  
    }
    

    /**
     * Listener for changes in the folder choice list
     * @param valueChangeEvent
     */
    public void folderMoveChange(ValueChangeEvent valueChangeEvent)
    {
      // Records the folder chosen in the move popup for confirmMove.
      moveFolderSelected = (String)valueChangeEvent.getNewValue();
    }



  
    /**
     * Opertion to reset the import facet dialog 
     * @param popupFetchEvent
     */
    public void  resetImportFacetDLG(PopupFetchEvent popupFetchEvent)
    {
      // Clears the file input and the stored upload so a reopened import dialog starts empty;
      // nothing changes when no input component is bound.
      if (inputFile != null)
      {
        inputFile.resetValue();
        importFile = null;
        importFileStream = null;
      }
    }
    
    /**
     * DnD handler to move facets into folder
     * @param dropEvent
     * @return the drop action performed
     */
    public DnDAction addToFolder(DropEvent dropEvent)       
    {
      // Drop handler for the folder tree: moves the dragged facets into the drop folder, commits
      // if any moved and refreshes both components. It returns COPY whenever a row-key set was
      // transferred, and NONE otherwise.
      Transferable transferable = dropEvent.getTransferable();
      
      UIComponent dropComponent = dropEvent.getDropComponent();
      UIComponent dragComponent = dropEvent.getDragComponent();
      
      List site = (List)dropEvent.getDropSite();
      int c = site.size();
      // The last element of the drop-site path is the deepest tree node, so for a path [k0, k1,
      // k2] the key k2 is used, and its first attribute is taken as the folder internal name.
      Key key = (Key)site.get(c-1);
    
      String toFolder = (String)key.getAttribute(0);
     
      DataFlavor<RowKeySet> rowKeySetFlavor = 
        DataFlavor.getDataFlavor(RowKeySet.class, "ddmoveFacets");
      // Dragged row keys travel under the "ddmoveFacets" flavor; a drag from elsewhere yields
      // null.
      RowKeySet rowKeySet = transferable.getData(rowKeySetFlavor);
      
      boolean isMove = false;
      StringBuffer notMoved = new StringBuffer();
      boolean showMoveErrMsg= false;
      
      if (rowKeySet != null)
      {
        CollectionModel dragModel =
          transferable.getData(CollectionModel.class);
        
        if (dragModel != null)
        {
          for (Object tablerowkey : rowKeySet)
          {
            dragModel.setRowKey(tablerowkey);
            JUCtrlHierNodeBinding rowData =
              (JUCtrlHierNodeBinding)dragModel.getRowData();
            Long facetId = null;
            
            if (rowData != null)
            {
              Row rw = rowData.getRow();
              isMove = doMove(rw, toFolder) || isMove;
            }
          }
          
          if (isMove)
          {
            FacetLibraryAMImpl facetAM = getFacetAM();
            facetAM.getDBTransaction().commit();
            AdfFacesContext.getCurrentInstance().addPartialTarget(dropComponent);
            AdfFacesContext.getCurrentInstance().addPartialTarget(dragComponent);

          }
        }
        return DnDAction.COPY;
      }
      return DnDAction.NONE;
    }

    
    public void setExportFile(String exportFile)
    {
      this.exportFile = exportFile;
    }

    public String getExportFile()
    {
      return exportFile;
    }

    public void setImportFile(UploadedFile importFile)
  {
    this.importFile = importFile;
  }

  public UploadedFile getImportFile()
  {
    return importFile;
  }




  public void setInputFile(RichInputFile inputFile)
  {
    this.inputFile = inputFile;
  }

  public RichInputFile getInputFile()
  {
    return inputFile;
  }


  public void setClFacetDname(String clFacetDname)
  {
    this.clFacetDname = clFacetDname;
  }

  public String getClFacetDname()
  {
    return clFacetDname;
  }


 
  public void setImportOverwrite(boolean importOverwrite)
  {
    this.importOverwrite = importOverwrite;
  }

  public boolean isImportOverwrite()
  {
    return importOverwrite;
  }


  public void setDisableCreateOp(boolean disableCreateOp)
  {
    this.disableCreateOp = disableCreateOp;
  }
  public boolean isDisableCreateOp()
  {
    return disableCreateOp;
  }

  public void setDisableCreateLikeOp(boolean disableCreateLikeOp)
  {
    this.disableCreateLikeOp = disableCreateLikeOp;
  }
  public boolean isDisableCreateLikeOp()
  {
    // Worked case: flag true and exactly one row selected gives true && false, so the button is
    // enabled; edit and show-detail follow the same single-row rule.
    return disableCreateLikeOp && (getRowSel() != 1) ;
  }

  public void setDisableShowDetailOp(boolean disableShowDetailOp)
  {
    this.disableShowDetailOp = disableShowDetailOp;
  }
  public boolean isDisableShowDetailOp()
  {
    return disableShowDetailOp && (getRowSel() != 1) ;
  }

  
  public void setDisableEditOp(boolean disableEditOp)
  {
    this.disableEditOp = disableEditOp;
  }
  public boolean isDisableEditOp()
  {
    return disableEditOp && (getRowSel() != 1);
  }

  public void setDisableMoveOp(boolean disableMoveOp)
  {
    this.disableMoveOp = disableMoveOp;
  }
  public boolean isDisableMoveOp()
  {
    // Move, delete and export become enabled as soon as at least one row is selected.
    return disableMoveOp  && (getRowSel() <= 0);
  }

  public void setDisableDeleteOp(boolean disableDeleteOp)
  {
    this.disableDeleteOp = disableDeleteOp;
  }
  public boolean isDisableDeleteOp()
  {
    return  disableDeleteOp && (getRowSel() <= 0);
    
  }

  public void setDisableImportOp(boolean disableImportOp)
  {
    this.disableImportOp = disableImportOp;
  }
  public boolean isDisableImportOp()
  {
    // Import does not depend on the selection.
    return  disableImportOp;
  }

  public void setDisableExportOp(boolean disableExportOp)
  {
    this.disableExportOp = disableExportOp;
  }
  public boolean isDisableExportOp()
  {
    return disableExportOp && (getRowSel() <= 0);
  }

  public void setFlibrary(RichTable flibrary)
  {
    // The component is wrapped in a reference, not stored directly.
    flibraryRef = ComponentReference.newUIComponentReference(flibrary);

  }

  public RichTable getFlibrary()
  {
    RichTable flibrary = flibraryRef == null ? null: flibraryRef.getComponent();
    return flibrary;
  }

  public void setBflibrary(RichTable bflibrary)
  {
    bflibraryRef = ComponentReference.newUIComponentReference(bflibrary);;
  }

  public RichTable getBflibrary()
  {
     RichTable bflibrary = bflibraryRef == null ? null: bflibraryRef.getComponent();
    return bflibrary;
  }

  public void setFtoolbar(RichToolbar ftoolbar)
  {
     ftoolbarRef = ComponentReference.newUIComponentReference(ftoolbar);;
  }

  public RichToolbar getFtoolbar()
  {
    RichToolbar ftoolbar = ftoolbarRef == null ? null: ftoolbarRef.getComponent();
    return ftoolbar;
  }

  public void setBftoolbar(RichToolbar bftoolbar)
  {
     bftoolbarRef = ComponentReference.newUIComponentReference(bftoolbar);;
  }

  public RichToolbar getBftoolbar()
  {
    RichToolbar bftoolbar = bftoolbarRef == null ? null: bftoolbarRef.getComponent();
    return bftoolbar;
  }
  

  public void setFacetMenu(RichMenu facetMenu)
  {
    this.facetMenu = facetMenu;
  }

  public RichMenu getFacetMenu()
  {
    return facetMenu;
  }

  public void setShowDelTip(boolean showDelTip)
  {
    this.showDelTip = showDelTip;
  }

  public boolean isShowDelTip()
  {
    return showDelTip;
  }



  public void setFirstTab(RichShowDetailItem firstTab)
  {
    this.firstTab = firstTab;
  }

  public RichShowDetailItem getFirstTab()
  {
    // Rendering this tab can disclose the search tab as a side effect.
    discloseSearch();  
    return firstTab;
   }

  public void setSecondTab(RichShowDetailItem secondTab)
  {
    this.secondTab = secondTab;
  }

  public RichShowDetailItem getSecondTab()
  {
    discloseSearch();  
    return secondTab;
  }

  /**
   * Reset input field for create like if disabled
   * @param popupEvent
   */
  public void clearInput(PopupFetchEvent popupEvent)
  {
    // Leaves the field as it is when the current row has a CCS name or nothing is selected.
    if (checkIsCCS("createlike"))
      return;

    clFacetDname = "";
  }

  /**
   * Gets the title for the move popup
   * @return String
   */
  public String getMoveTitle()
  {
         
    // Reading the title triggers the lazy build of the move popup text.
    doInitMovePopup();
    return moveTitle;
  }
  
  /**
   * Get the delete message for the delete operation
   * @return String
   */

  public String getDeleteMsg()
  {
    // Each delete getter triggers the lazy build; the initPopup guard makes only the first call
    // compute.
    doInitPopup();
    return deleteMsg;
  }

  public String getDeleteMsgMore()
  {
    doInitPopup();
    return deleteMsgMore;
  }
  
  public String getDeleteTitle()
  {
    doInitPopup();
    return deleteTitle;
  }

  /**
   * Gets the type of delete dialog
   * @return String
   */

  public String getDeleteType()
  {
    doInitPopup();
    return deleteType;
  }



  /**
   * The tab choice lives in page flow scope under "seltab", not in a field.
   */
  public void setIsBrowse(boolean isBrowse)
  {
    if (isBrowse)
      CCCUIUtil.getPFS().put("seltab", "browse");
    else
      CCCUIUtil.getPFS().put("seltab", "search");
  }

  /**
   * A missing or unknown "seltab" value counts as the search tab.
   */
  private boolean getIsBrowse()
  {
    String seltab = (String)CCCUIUtil.getPFS().get("seltab");

    if ((seltab != null) && seltab.equals("browse")) 
      return true;
    return false;
  }

  public boolean isSelectedFacetSearchTab()
  {
    return (!getIsBrowse());
  }

  public boolean isSelectedFacetBrowseTab()
  {
    return (getIsBrowse());
  }



  public void setSelectedFacetsToMove(String selectedFacetsToMove)
  {
    this.selectedFacetsToMove = selectedFacetsToMove;
  }

  public String getSelectedFacetsToMove()
  {
    doInitMovePopup();
    return selectedFacetsToMove;
  }
  
  public void setMoveLabel(String moveLabel)
  {
    this.moveLabel = moveLabel;
  }

  public String getMoveLabel()
  {
    return moveLabel;
  }
  /**
   * Always returns false
   * @return false
   */
  public boolean getResultFalse()
  {
    // Constant false for page bindings that need a boolean value.
    boolean result = false;
    return result;
  }

  public void setDeleteIcon(String deleteIcon)
  {
    this.deleteIcon = deleteIcon;
  }

  public String getDeleteIcon()
  {
    return deleteIcon;
  }






}
