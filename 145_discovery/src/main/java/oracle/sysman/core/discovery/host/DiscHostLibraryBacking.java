/*
 * Backs an ADF page that lists host discovery scope specs from the HostDiscoveryAMDataControl
 * application module, with a summary table and a history table. Queries run on tab entry or reset,
 * and reset also clears the table selection and queues partial refreshes of the query panel,
 * tables and toolbar. Edit, delete, the running check and the drilldown work only when exactly one
 * table row is selected, which getCurrentRow enforces. Delete first shows a client-side popup
 * whose texts are built lazily once per popup fetch, guarded by initPopup. On a yes answer the id
 * and owner of every selected row go to the module in one call, and the page is then reset.
 */
package oracle.sysman.core.discovery.host;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.discovery.model.backend.api.host.ScopeSpecBean;
import oracle.sysman.core.discovery.ui.DiscoveryConstants;
import oracle.sysman.core.discovery.ui.Util;
import oracle.sysman.core.discovery.uimodel.applicationModule.HostDiscoveryAMImpl;
import oracle.sysman.core.discovery.uimodel.view.DiscScopeSpecSummaryVOImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Backing for the "host discoveries" page.
 */
public class DiscHostLibraryBacking
{
  /**
   * Texts of the delete popup, computed by doInitPopup from the current selection and read by the
   * popup through the getters below.
   */
  private String deleteMsg;
  private String deleteMsgMore;
  private String deleteTitle;
  private String deleteType; // yesNo or ok
  
  /**
   * Cleared by initializeDeletePopup on each popup fetch and set by doInitPopup, so the four popup
   * getters share one computation per fetch.
   */
  private boolean initPopup;
  private String rowExecId;
  
  /**
   * Recomputed on every call to isEnableJobsDrilldown, so the stored value only reflects the last
   * check.
   */
  private boolean enableJobsDrilldown;
  /**
   * Set to "create" or "edit" before navigating to the create task flow, which is the same outcome
   * for both actions.
   */
  private String selaction;

  /**
  * Public Constructor
  */
  public DiscHostLibraryBacking()
  {
    // the privileges are checked once when the bean is created
     Connection connection = Util.getConnection(Util.getCurrentApplicationModule("HostDiscoveryAMDataControl"));
    // All three privileges are required; the && chain stops checking at the first one missing.
    haveHostDiscPriv = Util.hasPrivilege("CAN_SCAN_NETWORK_PRIVILEGE",connection) &&
                        Util.hasPrivilege("CREATE_JOB",connection) &&
                        Util.hasPrivilege("CREATE_TARGET",connection);
  }

  public void initializeData()
  {
  }

  
  public void initializeTab()
  {
    // Re-runs the queries only; unlike reset it neither clears the selection nor queues partial
    // refreshes.
    doInitializeData();
  }

  /**
   * Executes empty row sets on the summary and history view objects.
   */
  public void initializeEmptyTab()
  {
    ApplicationModule am = Util.getCurrentApplicationModule("HostDiscoveryAMDataControl");
    ViewObject vo =  Util.getViewObject("DiscScopeSpecSummary1", am);   
    // Leaves both view objects with no rows without running their queries, so the tab renders
    // empty tables.
    vo.executeEmptyRowSet();
    vo = Util.getViewObject("DiscScopeSpecHistory1", am);   
    vo.executeEmptyRowSet();
  }
  
  /** Re-run the queries, clear the row selection and refresh the page components
   */
  public void reset()
  {
    try
    {
      Util.setRequestScopeValue("refreshNeeded", Boolean.TRUE);
      
      doInitializeData();
      
      // clear row selection
      clearRowSelection();
      // The selection is cleared before these refreshes, so re-rendered toolbar bindings see zero
      // selected rows and getCurrentRow returns null.
      refreshQuery();
      refreshTable();
      refreshDetailTable();
      refreshToolbar();
    }
    catch (Exception e)
    {
      // Failures are only logged; the page stays as it was.
      logger.warning("Exception: ", e);
    }
  }

  
  /**
   * Applies the scan name from the request scope, if any, and queries the summary
   * and history view objects.
   */
  private void doInitializeData()
  {
    try
    {
      ApplicationModule am = Util.getCurrentApplicationModule("HostDiscoveryAMDataControl");
      DiscScopeSpecSummaryVOImpl voimpl =  (DiscScopeSpecSummaryVOImpl) Util.getViewObject("DiscScopeSpecSummary1", am);   
      // A scan name passed in request scope replaces the view object's current one; when it is
      // absent, the earlier scan name stays in effect.
      String navContext = (String) Util.getRequestScopeValue("core_discovery_setup_ScanName");
      voimpl.getscanName();
      if (navContext != null) {
        voimpl.setscanName(navContext);
      }

      // The named criteria must be applied before executeQuery so the summary query uses it.
      voimpl.setApplyViewCriteriaName("DiscScopeSpecSummaryVOCriteria");

      voimpl.executeQuery();

      ViewObject vo =  Util.getViewObject("DiscScopeSpecHistory1", am);   
      vo.executeQuery();
    }
    catch (Exception e)
    {
      logger.warning("Exception: ", e);
    }
  }

  /**
   * Makes the selected rows of the library table current.
   */
  private void makeSelectedRowsCurrent()
  {
    RichTable dhlibrary = getDhlibrary();
    // Calls the binding's makeCurrent method for the table's selected rows so the model's current
    // row matches the UI selection.
    Util.makeSelectedRowsCurrent(dhlibrary, "#{bindings.DiscScopeSpecSummary1.collectionModel.makeCurrent}"); 
  }
  
  private void clearRowSelection() {
    RichTable dhlibrary = getDhlibrary();
    RowKeySet rowKeySet = dhlibrary.getSelectedRowKeys();
    // The selected row key set may be null; clearing it in place empties the table's selection.
    if (rowKeySet != null) {
        rowKeySet.clear();
    }
  }

  public void selectionListener(SelectionEvent selectionEvent)
  {
    if (selectionEvent != null) {
      String id = selectionEvent.getComponent().getId();
      // only handle selections in the library table
      if (id != null && id.contains("dhtable")) {
        try
        {   
          // Syncs the binding's current row with the new selection before the toolbar and detail
          // components are refreshed, so they render against that row.
          AdfUtil.invokeEL("#{bindings.DiscScopeSpecSummary1.collectionModel.makeCurrent}",
                         new Class[]{SelectionEvent.class},
                         new Object[]{selectionEvent});
          Util.getSelectedRowCount(getDhlibrary());
          refreshToolbar();      
          // refresh the detail table
          refreshDetailTable();
        }
        catch (Exception e)
        {
          logger.warning("Exception: ", e);
        }
    }
  }
  }

  /**
 * @return number of selected rows in the library table
 */
  public int getSelectedRowCount()
  {
    int result = Util.getSelectedRowCount(getDhlibrary());
    return result;
  }

  /**
   * Returns null unless exactly one row is selected; with three rows selected this gives null, so
   * isRunning is false and getCurrentRowNumScans is 0.
   */
  public Row getCurrentRow()
  {
    Row result = null;
    RichTable dhlibrary = getDhlibrary();
    if (dhlibrary != null && getSelectedRowCount() == 1)
    {
      Object rowData = dhlibrary.getSelectedRowData();
      if (rowData != null)
      {
        JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding) rowData;
        result = rwData.getRow();
      }
    }
    return result;
  }
  
  public int getCurrentRowNumScans()
  {
    int result = 0;
    Row row = getCurrentRow();
    if (row != null)
    {
      try
      {
        oracle.jbo.domain.Number number = (oracle.jbo.domain.Number) row.getAttribute("NumScans");
        // A null NumScans counts as 0; a failing read is logged and also yields 0.
        result = (number == null ? 0 : number.intValue());
      }
    catch (Exception e)
        {
          logger.warning("Exception: ", e);
        }
    }
    return result;
  }

  /**
   * @return true if the job of the single selected row is running
   */
  public boolean isRunning()
  {
    oracle.jbo.domain.Number status = getStatusInternal();
    // With no single selected row the status is null and the result is false.
    boolean result = DiscoveryConstants.STATUS_RUNNING.equals(status);
    return result;
  }
  
  private boolean haveHostDiscPriv = false;
  
  /**
   * Shows an error dialog and returns true when the selected job is running, so handleEdit and
   * handleDelete stop; isEdit picks the edit or delete message.
   */
  private boolean checkIsRunning(boolean isEdit)
  {
    oracle.jbo.domain.Number status = getStatusInternal();
    boolean result = false;
    if (DiscoveryConstants.STATUS_RUNNING.equals(status))
    {
      String errMsg = isEdit? rb.getString("ERREDIT_JOBRUNNING") : rb.getString("ERRDEL_JOBRUNNING");
	   String errHdr  = rb.getString("ERRHDR_JOBRUNNING");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false);
      result = true; // need to cancel continuing with the default action handling
    }
    return result;
  }
  
  public boolean getHaveHostDiscPriv() {return haveHostDiscPriv;}

  public String getHdrDetails()
  {
    // The header text is the localized value for the NO_TEXT key.
    return Util.getLocalizedName("NO_TEXT", rb);
  }

  private oracle.jbo.domain.Number getStatusInternal()
  {
     oracle.jbo.domain.Number status = null;
    Row row = getCurrentRow();
    if (row != null)
    {
      // The internal status attribute is compared against DiscoveryConstants.STATUS_RUNNING by its
      // callers.
      status = (oracle.jbo.domain.Number) row.getAttribute("Statusinternal");
    }
    return status;
  }
  
  private String getSelectedScanName()
  {
    String name = null;
    Row row = getCurrentRow();
    if (row != null)
    {
      name = (String) row.getAttribute("SsName");
    }
    return name;
  }
  
  public boolean isEnableJobsDrilldown()
  {
    enableJobsDrilldown = false;
    
    try
    {
      Row row = getCurrentRow();
      // Drilldown is enabled only for a single selected row with a non-null ExecutionId; any
      // exception logs and leaves it disabled.
      if ( row!=null && row.getAttribute("ExecutionId") != null)
      {
        enableJobsDrilldown = true;
      }
    } catch (Exception e)
    {
      logger.warning(
        "Execution ID is not set, drilldown to jobs is disabled " + e.getMessage());
    }
    
    return enableJobsDrilldown;
  }


//***********************************************************************
//**************************  ACTIONS LOGIC *****************************
//***********************************************************************
  /** Create and edit record the selected action and navigate to the create task flow;
   * delete opens the confirmation popup.
   */

  public String handleCreate() 
  {
     setSelaction("create");
    // The create task flow serves both actions; selaction tells the flow which one was chosen.
    String outcome = "goto_createHostDiscovery-task-flow";
    logger.warning(" **DOCREATE** ");
    return outcome;
   }
  
  public String handleEdit()
  {
    String outcome = null;
    // A null outcome keeps the user on this page when the job is running.
    boolean cancelContinue = checkIsRunning(true);
    if( !cancelContinue)
    {
      setSelaction("edit");
	  outcome = "goto_createHostDiscovery-task-flow";
      logger.warning(" **DOEDIT** ");
    }
    return outcome;
  }

  public void handleDelete(ActionEvent actionEvent)
  {
    boolean cancelContinue = checkIsRunning(false);
    if( !cancelContinue)
    { 
       launchDelPopup();
       logger.warning(" **DODELETE** ");
    }
  }

  public void setDeleteMsg(String deleteMsg)
  {
    this.deleteMsg = deleteMsg;
  }

  public String getDeleteMsg()
  {
    // Each popup getter triggers doInitPopup, so whichever one renders first builds all four
    // texts.
    doInitPopup();
    return deleteMsg;
  }

  public void setDeleteMsgMore(String deleteMsgMore)
  {
    this.deleteMsgMore = deleteMsgMore;
  }

  public String getDeleteMsgMore()
  {
    doInitPopup();
    return deleteMsgMore;
  }

  public void setDeleteTitle(String deleteTitle)
  {
    this.deleteTitle = deleteTitle;
  }

  public String getDeleteTitle()
  {
    doInitPopup();
    return deleteTitle;
  }


  public void setDeleteType(String deleteType)
  {
    this.deleteType = deleteType;
  }

  public String getDeleteType()
  {
    doInitPopup();
    return deleteType;
  }


  public void setSelaction(String selaction)
  {
    this.selaction = selaction;
  }

  public String getSelaction()
  {
    return selaction;
  }

  
  public void setInitPopup(boolean initPopup)
  {
    this.initPopup = initPopup;
  }

  public boolean isInitPopup()
  {
    return initPopup;
  }

  public void setRowExecId(String rowExecId)
  {
    this.rowExecId = rowExecId;
  }

  public String getRowExecId()
  {
    return rowExecId;
  }

  /**
   * Launches delete popup dialog
   */
  private void launchDelPopup()
  {
    FacesContext fctx = FacesContext.getCurrentInstance();
    StringBuilder script = new StringBuilder();
    RichPopup delpopup = getDelpopup();
    String delpopupid = delpopup.getClientId(fctx);

    // The script looks the popup up by client id and shows it aligned after the start of the
    // component with id "delete"; it runs on the client when the response is rendered.
    script.append("var popup = AdfPage.PAGE.findComponent(\"").append(delpopupid).append("\");")
          .append("var hints = {align:\"after_start\", alignId:\"").append("delete").append("\"};")
          .append("popup.show(hints);");

        ((ExtendedRenderKitService) Service.getRenderKitService(fctx, ExtendedRenderKitService.class)).
            addScript(fctx, script.toString());  
  }

  /**
  * Builds the texts of the delete popup once per popup fetch
  */
  private void doInitPopup()
  {
    // Example: 0 rows gives an ok dialog with the no-selection message and empty extra text; 1 row
    // gives a yes/no dialog naming the scan; 4 rows gives a yes/no dialog with DELHDISCMULT
    // formatted with 4.
    if( initPopup)
      return;
    // Set before branching so both the single and multiple cases show the extra text; the zero
    // case overwrites it with an empty string.
    deleteMsgMore = rb.getString("HOSTDELETEINFO");

    int selectedRowCount = getSelectedRowCount();
    if (selectedRowCount == 0)
    {
      deleteTitle = rb.getString("MSGDELETEERROR");
      deleteType = "ok";
      deleteMsg = rb.getString("NODELETESELECTION");
      deleteMsgMore = "";
      initPopup = true;
      return;
    }
    deleteTitle = rb.getString("TITLEDELHDISC");
    deleteType = "yesNo";
    if (selectedRowCount == 1)
    {
      String name = getSelectedScanName();
      deleteMsg = MessageFormat.format(rb.getString("DELHDISC"), new Object[] { name });
    }
    else if (selectedRowCount > 1)
    {
      deleteMsg = MessageFormat.format(rb.getString("DELHDISCMULT"), new Object[] { selectedRowCount });
    }
    initPopup = true;
  }


  public void returnPopupDialog(DialogEvent dialogEvent)
  {
  }


  public void confirmDelete(DialogEvent dialogEvent)
  {
    try
    {
      // get selected row keys
      RichTable dhlibrary = getDhlibrary();
      RowKeySet rowKeySet = dhlibrary.getSelectedRowKeys();
      // Only a yes answer deletes; any other outcome leaves the rows untouched.
      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
      {
        // get HostDiscoveryAMImpl
        HostDiscoveryAMImpl hdiscAM = (HostDiscoveryAMImpl) Util.getCurrentApplicationModule("HostDiscoveryAMDataControl");
        // collect id and owner of each selected row, then delete them together
        List<ScopeSpecBean> scopeSpecBeans = new ArrayList<ScopeSpecBean>();
        CollectionModel cm = (CollectionModel)dhlibrary.getValue();
        // setRowKey moves the collection model to each selected key so getRowData returns that
        // row; all pairs are gathered first and deleted in a single call.
        for (Object tablerowkey : rowKeySet) 
          {
            cm.setRowKey(tablerowkey);
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)cm.getRowData();  
            // Get ssID
            oracle.jbo.domain.Number ssId = (oracle.jbo.domain.Number) rowData.getRow().getAttribute("SsId");
            // Get owner
            String ssOwner = (String) rowData.getRow().getAttribute("SsOwner");
            scopeSpecBeans.add(new ScopeSpecBean(ssId, ssOwner));
         }
        hdiscAM.deleteScopeSpecs(scopeSpecBeans);
        // Re-queries and clears the selection so the deleted rows disappear from the tables.
        reset();
      }
      
    }
    catch (Exception e)
    {
        // Any failure while collecting or deleting shows one generic error dialog; the exception
        // itself is not logged.
        String errMsg = rb.getString("MSGDELETEERROR"); 
        String errorHeader = rb.getString("ERROR_MESSAGE");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorHeader, errMsg, false);
    }
    
  }

  /**  
   * Popup fetch listener of the delete popup; makes the popup texts be rebuilt.
   * @param pfe the popup fetch event
   */    
  public void initializeDeletePopup(PopupFetchEvent pfe)
  {
    // Forces the next popup getter to rebuild the texts from the selection current at this fetch.
    initPopup = false;
  }

  private RichPopup getDelpopup()
  {
    // Looks up the delete popup by its component id "discdel".
    RichPopup delpopup = (RichPopup)Util.getRichPopup("discdel");
    return delpopup;
  }
  
  
  /** Refresh the toolbars
   */
  private void refreshToolbar()
  {
    // Queues a partial page refresh of the toolbar so action states follow the selection.
    Util.addPPR("tb1");
  }

  /** Refresh the Table
   */
  private void refreshTable()
  {
      Util.addPPR("dhtable");
  }
  
  /** Refresh Query
   */
  private void refreshQuery()
  {
      Util.addPPR("qryId1");
  }
  
  /** refreshDetailTable when the selection changes
   */
  private void refreshDetailTable()
  {
    // The history region components are refreshed together whenever the selected summary row
    // changes.
    Util.addPPR("pc3");
    Util.addPPR("histTbl");
    Util.addPPR("pt_ot1");
  }
  
  
  /** Reference to dhlibrary
   */
  private RichTable getDhlibrary() {
      // Looks up the library table by the id "dhtable", the same id the selection listener filters
      // on.
      return (RichTable)Util.getRichTable("dhtable");
  }
  
  // Resource bundle
  private ResourceBundle rb = Util.getResourceBundle();

  /**
   * Shared by all instances; every caught exception in the bean is reported through it.
   */
  private static final Logger logger =
      Logger.getLogger("DiscHostLibraryBacking.class");

}//end of backing class
