/*
 * Backs the AWR source-database table on the dashboard. It turns the table's selected rows into a
 * list of source databases and sets the enabled state of each action button from that list. It
 * also runs the actions: enabling or disabling snapshot upload, an immediate upload, permanent or
 * soft deletion, owner change, upload-interval update, source diagnostics and view filtering.
 * Nearly every handler reads the selection again through the row bean in view scope and stores it
 * in selectedDBs, so that list holds the latest selection any handler saw. Repository changes run
 * in DbAwrUtils transactions that are committed on success and rolled back in the catch block.
 * Most changing handlers then rerun initializeData, requery sourceDBListIterator and repaint the
 * table component.
 */
package oracle.sysman.db.awrdashboard.ui;

import java.sql.Connection;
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

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.binding.OperationBinding;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.sysman.db.awrdashboard.model.applicationModule.DbAwrSourceDatabase;
import oracle.sysman.db.awrdashboard.model.view.CAWErrorsVOImpl;
import oracle.sysman.db.awrdashboard.pojo.util.CAWUtils;
import oracle.sysman.db.awrdashboard.utils.AWRErrMsgID;
import oracle.sysman.db.awrdashboard.utils.DbAwrConstants;
import oracle.sysman.db.awrdashboard.utils.DbAwrUtils;
import oracle.sysman.dbTarget.db.cawr.bean.DiagResult;
import oracle.sysman.dbTarget.db.cawr.util.CAWRAccessControl;
import oracle.sysman.dbTarget.db.cawr.util.CAWRDiagnoser;
import oracle.sysman.dbTarget.db.cawr.util.CAWRSourceUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Centrally manages much of the actions on AWR components.
 */
public class DbAwrUIComponentBean implements DbAwrConstants
{
  /**
   * Table component binding that every handler reads selected row keys from, so it must be bound
   * before any action or selection event runs.
   */
  private RichTable sourceDBsTable;
  public String cawGuid = "";
  /**
   * Interval value for the update-interval dialog. It starts at 1 and is replaced by a positive
   * dest_transfer_interval_hrs property whenever getAwrCollectionInterval reads one.
   * dialogListener submits it only when it is above zero.
   */
  private int awrCollectionInterval = 1;
  /**
   * Set by initRowPrivilegesExist: true when at least one selected source counted as privileged
   * there, either through privilege rows or through the AWR super admin fallback.
   */
  private boolean rowPrivilegesExist = false;
  /**
   * Tell whether the last examined selection held a privileged source whose flag read N (active)
   * or another value (inactive). initRowPrivilegesExist clears both before each non-empty
   * selection, so these initial values only hold until the first selection.
   */
  private boolean isActiveDBs = true;
  private boolean isInactiveDBs = false;
  /**
   * Per-bean cache of AWR data availability, keyed "name_type" such as "DB1_oracle_database".
   * Nothing in this class removes entries, so a stored answer lasts as long as the bean.
   */
  private HashMap dataAvailableMap = new HashMap();
  /**
   * Cache of privilege query rows keyed "emId_name_type" such as "3_DB1_oracle_database". Only
   * non-null query results are stored, and nothing here clears the map.
   */
  private HashMap rowPrivilegesMap = new HashMap();
  private String newLine = "<br/>";
  private String tabSpace="&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
  /**
   * Computed once by the constructor, so a role change during the bean's life is not reflected in
   * the button rules.
   */
  private boolean isSuperAdmin = false;
  /**
   * Latest selection, refilled from the table by most handlers. Several of them leave it unchanged
   * when no row is selected, so it can still hold an earlier selection.
   */
  private List<DbAwrSourceDatabase> selectedDBs = new ArrayList<DbAwrSourceDatabase>();
  /**
   * EM user captured at construction; the single-selection rules compare it exactly with a row's
   * owner to decide owner-only actions.
   */
  private String emUser = "";
  
  /**
   * Shown by uploadSnapshotCheck when an upload job already runs for the source; a yes in the
   * dlgETL dialog then calls uploadSnapshotsNow.
   */
  private RichPopup popETL;
  /**
   * Locale and bundle are resolved once when the bean is created, so confirmation, progress and
   * failure texts keep the locale of that request.
   */
  Locale m_locale = EMExecutionContext.getExecutionContext().getLocale();
  ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.db.awrdashboard.ui.DbAwrdashboardUiMsg", m_locale);

  private final static Logger s_log = Logger.getLogger(DbAwrDashboardBean.class);

  /* Source Diagnostics */
  private RichPopup popDiagnoseSrc;
  /**
   * Results of the last source diagnosis and the tree model built over them for the diagnostics
   * popup.
   */
  ArrayList<DiagResult> srcDiagReportList = new ArrayList<DiagResult>();
  ChildPropertyTreeModel srcDiagResultTree;

  private RichOutputFormatted ot5504; 

  /**
   * Action button states. All start enabled and tempSelectionListener recomputes every one of them
   * on each selection change.
   */
  private boolean enableRemove = true;
  private boolean enableDiagnose = true;
  private boolean enableViewErrors = true;
  private boolean enableViewIncidents = true;
  private boolean enablePrivs = true;
  private boolean enableAshAnalytics = true;
  private boolean enableAwrReport = true;
  private boolean enableComparePeriod = true;
  private boolean enableComparePeriodADDM = true;
  private boolean enableComparePeriodReport = true;
  private boolean enablePerformanceHome = true;
  private boolean enableUploadSnapshotsNow = true;
  private boolean enableDisableSnapshotUpload = true;
  private boolean enableEnableSnapshotUpload = true;

  private RichPopup popDelete;
  /**
   * Delete-type radio read by dialogListener: an exact match with permDelRadioVal means permanent
   * deletion, and any other value leads to soft deletion.
   */
  private RichSelectOneRadio deleteSrcTypeRadio;
  private String permDelRadioVal = "perm";
  private String softDelRadioVal="soft";
  private String delRadioVal = permDelRadioVal;
  private boolean isDbSelected;  

  private static String ETL_DISABLE_FAILED_LIST = "ETL_DISABLE_FAILED_LIST";
  private static String ETL_DISABLE_SUCCEEDED_LIST = "ETL_DISABLE_SUCCEEDED_LIST";
  /**
   * Name of the single selected source; only the single-selection branch of tempSelectionListener
   * sets it.
   */
  private String uiSourceName;
  private boolean enableEdit = true;
  /**
   * Navigation flags raised by the edit and restore selectors for the add-source flow; nothing in
   * this class sets them back to false.
   */
  private Boolean isEditSource = false;
  private Boolean isRestoreSrc = false;
  private boolean isDbSoftDeleted = false;
  private boolean enableRestore = true;
  RichSelectOneChoice soc;



  /**
   * Both lookups happen once per bean instance. The super-admin check needs a repository
   * connection through isSuperAdmin, and the user comes from the current security context.
   */
  public DbAwrUIComponentBean()
  {
    isSuperAdmin = isSuperAdmin();
    emUser = EMSecurityContext.getSecurityContext().getEMUser();
  }

  
  /**
   * True when the first selected source carries the deleted flag "S", which tempSelectionListener
   * also treats as soft deleted. It refreshes selectedDBs as a side effect. It needs at least one
   * selected row, because get(0) on an empty list throws IndexOutOfBoundsException.
   */
  public boolean isIsDbSoftDeleted() {

    RowKeySet selectedRows = getSourceDBsTable().getSelectedRowKeys();
    FacesContext context = FacesContext.getCurrentInstance();
    DbAwrSourceDbRowBean bean = (DbAwrSourceDbRowBean)context.getApplication().evaluateExpressionGet(context, "#{viewScope.awrdashboard_source_db_row_bean}", DbAwrSourceDbRowBean.class);
    selectedDBs = bean.getsourceDBsRowData(selectedRows);
    DbAwrSourceDatabase selectedDB = selectedDBs.get(0);
    return selectedDB.getDeleted().equals("S");
  }
  
  /**
   * Also refreshes selectedDBs from the table, so a page expression reading this property changes
   * the list that later handlers start from.
   */
  public boolean isIsDbSelected()
  {
    RowKeySet selectedRows = getSourceDBsTable().getSelectedRowKeys();
    FacesContext context = FacesContext.getCurrentInstance();
    DbAwrSourceDbRowBean bean = (DbAwrSourceDbRowBean)context.getApplication().evaluateExpressionGet(context, "#{viewScope.awrdashboard_source_db_row_bean}", DbAwrSourceDbRowBean.class);
    selectedDBs = bean.getsourceDBsRowData(selectedRows);    
   
    return !selectedDBs.isEmpty();
  }

  /**
   * Returns the navigation outcome for the edit button. With no row selected, selectedDBs keeps
   * what an earlier handler stored, and the add-source flow works from that list together with
   * isEditSource.
   */
  public String editSrcButtonSelector() {   
    RowKeySet selectedKeySet = getSourceDBsTable().getSelectedRowKeys();
    if (selectedKeySet!=null){
      if(selectedKeySet.size()>0){
         DbAwrSourceDbRowBean bean = (DbAwrSourceDbRowBean) FacesContext.getCurrentInstance().getApplication()
         .evaluateExpressionGet(FacesContext.getCurrentInstance(), "#{viewScope.awrdashboard_source_db_row_bean}",
                                DbAwrSourceDbRowBean.class);
         selectedDBs = bean.getsourceDBsRowData(selectedKeySet);
      }
    }
    // Set this so logic can go into the add source page. 
    isEditSource = true;
    return "goto_add_src_task_flow";
  } 

  /**
   * Leads to the same add-source flow as editing, with isRestoreSrc raised instead. With no row
   * selected, selectedDBs keeps its previous contents.
   */
  public String restoreSrcButtonSelector() {
    RowKeySet selectedKeySet = getSourceDBsTable().getSelectedRowKeys();
    if (selectedKeySet!=null){
      if(selectedKeySet.size()>0){
         DbAwrSourceDbRowBean bean = (DbAwrSourceDbRowBean) FacesContext.getCurrentInstance().getApplication()
         .evaluateExpressionGet(FacesContext.getCurrentInstance(), "#{viewScope.emdb_awr_source_db_row_bean}",
                                DbAwrSourceDbRowBean.class);
         selectedDBs = bean.getsourceDBsRowData(selectedKeySet);
      }
    }
    // Set this so logic can go into the add source page. 
    isRestoreSrc = true;

    return "goto_add_src_task_flow";
  }
  
  
  /**
   * Enables ETL for the selected DBs.
   *
   * @param event <code>ActionEvent</code>.
   */
  public void enableETL(ActionEvent event)
  {
    Long jobId = -1L;
    // The connection is opened only when a source has passed every check, just before enabling it.
    // When no source gets that far, it stays null and nothing is committed.
    EMConnection conn = null;
    try
    {
      // Declared outside the per-source try so the catch can name the source that failed in the
      // failure list and the log.
      String sourceName = "";
      String sourceType = null;
      StringBuilder succList = new StringBuilder();
      StringBuilder failList = new StringBuilder();
      RowKeySet selectedRows = getSourceDBsTable().getSelectedRowKeys();
      FacesContext context = FacesContext.getCurrentInstance();
      DbAwrSourceDbRowBean bean = (DbAwrSourceDbRowBean)context.getApplication().evaluateExpressionGet(context, "#{viewScope.awrdashboard_source_db_row_bean}", DbAwrSourceDbRowBean.class);
      selectedDBs = bean.getsourceDBsRowData(selectedRows);
      
      // Each source runs in its own try, so a failure is recorded in failList and the loop goes on
      // with the next source. Both lists are comma separated, for example "DB1, DB2".
      for (DbAwrSourceDatabase sourceDB: selectedDBs)
      {
        try
        {          
          sourceName = sourceDB.getSourceName();
          sourceType = sourceDB.getSourceType();
          String inactive = sourceDB.getInactive();
          
          // check source DB is up
          if (! CAWRUtils.isSrcDbUp(sourceName, sourceType))
          {
             // A source that is down goes to the failure list and is skipped before any credential
             // lookup.
             if (failList.length() != 0) { failList.append(", "); }
             failList.append(sourceName);
             s_log.severe("Source DB  " + sourceName+ " is down. Upload Snapshot could not be enabled");
             continue;
          }
          
          // "N" in the inactive flag means upload is already on. Such a source lands in neither
          // list, so it produces no message at all.
          if (inactive.equalsIgnoreCase("N")){               
            // ETL has already been enabled
          } else {                  
            // get credential
            EMCredentialReference emcredRef =  CAWRSourceUtils.getSrcDbCredentialReference(sourceName, sourceType);  
            // The credential checks run in order: a reference must exist, it must resolve to a
            // credential, and isValidDBCredentials must return null or an empty string. Any
            // non-empty string is an error text, which is logged and sends the source to failList.
            if (emcredRef == null)
            {
               if (failList.length() != 0) { failList.append(", "); }
               failList.append(sourceName);
               continue; 
            } 
            // check credential validity
            EMCredential emc = emcredRef.getCredential();           
            if (emc == null)
            {
               if (failList.length() != 0) { failList.append(", "); }
               failList.append(sourceName);
               continue; 
            }
            
            String creddError = DbAwrUtils.isValidDBCredentials(emcredRef, sourceName, sourceType);
            if(null != creddError && creddError.length()>0){
              if (failList.length() != 0) { failList.append(", "); }
              failList.append(sourceName);
              s_log.severe("Error in checking credential validity - " +  creddError  + sourceName + ". Upload Snapshot could not be enabled" );
              continue;
            }
            
            // enableETL
            conn = DbAwrUtils.startAwrTransaction();
            // The upload is enabled on the source first, then the repository row is marked in the
            // open transaction. The source enters succList only after both calls return.
            CAWUtils.enableETL(sourceName, sourceType);
            // mark the source enabled in the repository
            DbAwrUtils.markEnabled(conn, sourceDB.getEmId(), sourceDB.getSourceName(), sourceDB.getSourceType());
            // success list
            if (succList.length() != 0) { succList.append(", "); }
            succList.append(sourceName);
          }
        }
        catch(Exception e)
        {
          if (failList.length() != 0) { failList.append(", "); }
          failList.append(sourceName);
          s_log.severe("Exception in EnableETL for " + sourceName + ": " + e.getMessage(), e);
        }
      }
      
      // Failures are reported before successes, and one click can show both. For example, failList
      // "DB2" and succList "DB1" produce an error and an information message.
      if (failList.length() > 0)
      {
        DbAwrUtils.showMessage(37
                   , null
                   , AdfUtil.MESSAGE_TYPE.ERROR
                   , new Object[] {failList.toString()});
      }
      
      if (succList.length() > 0)
      {
        DbAwrUtils.showMessage(6
                , null 
                , AdfUtil.MESSAGE_TYPE.INFORMATION  
                , new Object[] {succList.toString()});                 
      }
      
      // The commit runs once, after every source has been handled and the messages are queued.
      if (conn != null)
      {
        DbAwrUtils.commitTransaction(conn);
      }
      
      // initializeData rebuilds the source list and the iterator requery shows it. The selection
      // is then cleared so no stale keys from before the reload stay selected.
      DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding iterBind = (DCIteratorBinding)bindings.get("sourceDBListIterator");
      OperationBinding ob = bindings.getOperationBinding("initializeData");
      ob.execute();
      iterBind.executeQuery();   
      
      // clear selection
      getSourceDBsTable().getSelectedRowKeys().clear();
     
      // Partial target of the table component, so only the table is repainted rather than the
      // whole page.
      AdfUtil.addPartialTarget("emT:pc1:t3");
    }
    catch(Exception e)
    {
      // Reached only for failures outside the per-source try, such as the selection lookup or the
      // reload. The generic error message carries no names, and any open transaction is rolled
      // back.
      s_log.severe(AWRErrMsgID.EMDB728, null, e);        
      // show error in notification message bar
      DbAwrUtils.showMessage(29
                 , null 
                 , AdfUtil.MESSAGE_TYPE.ERROR  
                 , null);
                 
      DbAwrUtils.rollBackTransaction(conn);
    }
  }

  /**
   * Disables ETL for the selected DBs.
   *
   * @param event Action Event from UI.
   */
  public void disableETL(ActionEvent event)
  {
    // One transaction is opened before the loop and covers every selected source, so their
    // repository updates commit together.
    EMConnection conn = null;
    try
    {
      StringBuilder succList = new StringBuilder();
      StringBuilder failList = new StringBuilder();
      RowKeySet selectedRows = getSourceDBsTable().getSelectedRowKeys();
      FacesContext context = FacesContext.getCurrentInstance();
      DbAwrSourceDbRowBean bean = (DbAwrSourceDbRowBean)context.getApplication().evaluateExpressionGet(context, "#{viewScope.awrdashboard_source_db_row_bean}", DbAwrSourceDbRowBean.class);
      selectedDBs = bean.getsourceDBsRowData(selectedRows);
            
      conn = DbAwrUtils.startAwrTransaction();
      
      for (DbAwrSourceDatabase db: selectedDBs)
      {
        boolean disabled = false;  
        // Sources already marked inactive ("Y") are skipped and appear in neither list.
        if (db.getInactive().equals("Y"))
        {
          continue;
        }
        
        // A false result puts the source in failList and the loop continues. An exception instead
        // leaves the loop, and the catch below rolls back the updates for all sources.
        disabled = CAWRSourceUtils.disableETL(conn, db.getEmId(), db.getSourceName(), db.getSourceType());
               
        if (disabled)
        {
          if (succList.length() != 0) { succList.append(", "); }
          succList.append(db.getSourceName());
        }
        else
        {
          if (failList.length() != 0) { failList.append(", "); }
          failList.append(db.getSourceName());
        }
      }
      
      // Committed before the messages and the reload so the refreshed table reads the new state.
      DbAwrUtils.commitTransaction(conn);
      
      if (succList.length() != 0) 
      { 
        DbAwrUtils.showMessage(7,
                                            null, AdfUtil.MESSAGE_TYPE.INFORMATION, 
                                            new Object[] {succList.toString()});
      }
      
      if (failList.length() != 0) 
      { 
        DbAwrUtils.showMessage(36,
                                            null, AdfUtil.MESSAGE_TYPE.ERROR, 
                                            new Object[] {failList.toString()});
      }
      
      DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding iterBind = (DCIteratorBinding)bindings.get("sourceDBListIterator");
      OperationBinding ob = bindings.getOperationBinding("initializeData");
      ob.execute();
      iterBind.executeQuery();
      
      // clear selection
      sourceDBsTable.getSelectedRowKeys().clear();
                  
      // refresh the table
      AdfUtil.addPartialTarget("emT:pc1:t3");
    } 
    catch(Exception e)
    {
      // Error message without parameters, followed by a rollback of the whole transaction.
      s_log.severe(AWRErrMsgID.EMDB729, null, e);
      DbAwrUtils.showMessage(36,
      null, AdfUtil.MESSAGE_TYPE.ERROR, null);
      DbAwrUtils.rollBackTransaction(conn);
    } 
  }
 

  /**
   * Updates the enabled state of the action buttons for the rows
   * selected inside the sourceDBsTable.
   * 
   * @param selectionEvent selection event
   */
  public void tempSelectionListener(SelectionEvent selectionEvent)
  {
    // Takes the place of the table's default selection handling. It recomputes every action flag
    // from the new selection and finally forwards the event to makeCurrent. If sourceDBsTable is
    // not bound, selectedDBs is left as it was and the flags are computed from that older list.
    if (sourceDBsTable != null)
    {
      RowKeySet selectedKeySet = getSourceDBsTable().getSelectedRowKeys();
      selectedDBs = new ArrayList<DbAwrSourceDatabase>();
      if (selectedKeySet!=null){
        if(selectedKeySet.size()>0){
           DbAwrSourceDbRowBean bean = (DbAwrSourceDbRowBean)FacesContext.getCurrentInstance().getApplication().evaluateExpressionGet(FacesContext.getCurrentInstance(), "#{viewScope.awrdashboard_source_db_row_bean}", DbAwrSourceDbRowBean.class);
           selectedDBs = bean.getsourceDBsRowData(selectedKeySet);
        }
      }
    }

    // If none selected all buttons are disabled
    if (selectedDBs.size() == 0) 
    {
      enableRemove = false;
      enableDiagnose = false;
      enableViewErrors = false;
      enableViewIncidents = false;
      enablePrivs = false;
      enableAshAnalytics = false;
      enableAwrReport = false;
      enableComparePeriod = false;
      enableComparePeriodADDM = false;
      enableComparePeriodReport = false;
      enablePerformanceHome = false;
      enableUploadSnapshotsNow = false;
      enableDisableSnapshotUpload = false;
      enableEnableSnapshotUpload = false;
      enableEdit = false;
      enableRestore = false;
    }
      
    // selected one or more
    if (selectedDBs.size() > 0)
    {
      // All actions are switched on first, then the multiple and single branches turn off what
      // does not apply. Later rules only turn flags off, except enablePerformanceHome for
      // rac_database and enableRestore for soft-deleted or unprivileged sources.
      enableRemove = true;
      enableDiagnose = true;
      enableViewErrors = true;
      enableViewIncidents = true;
      enablePrivs = true;
      enableAshAnalytics = true;
      enableAwrReport = true;
      enableComparePeriod = true;
      enableComparePeriodADDM = true;
      enableComparePeriodReport = true;
      enablePerformanceHome = true;
      enableUploadSnapshotsNow = true;
      enableDisableSnapshotUpload = true;
      enableEnableSnapshotUpload = true;
      enableEdit = true;
      enableRestore = true;

      // Sets rowPrivilegesExist, isActiveDBs and isInactiveDBs for the whole selection. Both
      // branches below read those three values, so this call must come first.
      initRowPrivilegesExist();
      
      // multiple selection
      if (selectedDBs.size() > 1)
      {
        // disable these actions for multiple selection
        enableViewErrors = false;
        // With several rows only Remove and the two upload toggles can stay on.
        enableViewIncidents = false;
        enablePrivs = false;
        enableAshAnalytics = false;
        enableAwrReport = false;
        enableComparePeriod = false;
        enableComparePeriodADDM = false;
        enableComparePeriodReport = false;
        enablePerformanceHome = false;
        enableUploadSnapshotsNow = false;
        enableEdit = false;
        enableDiagnose = false;
        enableRestore=false;

        // With privileges, each toggle stays on only if it applies to some row: enabling needs an
        // inactive source and disabling needs an active one. Example: two privileged sources that
        // are both active leave isInactiveDBs false, so only Disable remains.
        if (! rowPrivilegesExist) // no recognizable row privileges assigned
        {
           enableEnableSnapshotUpload = false;
           enableDisableSnapshotUpload = false;          
        }
        else  // row privileges have been assigned
        {
          if (! isInactiveDBs)
          {
            enableEnableSnapshotUpload = false;
          } 
          if (! isActiveDBs)
          {
            enableDisableSnapshotUpload = false;
          }
        } // end if recognizable row privs assigned                  
      } // end if multiple selection
      
      // single selection
      if (selectedDBs.size() == 1)
      {  
        DbAwrSourceDatabase selectedDB = selectedDBs.get(0);
        // verify user is owner of db target
        boolean isOwner = emUser.equals(selectedDBs.get(0).getOwner());
        // Exact match with the row's owner. A super admin who is not the owner keeps enablePrivs
        // but still loses errors and incidents.
        if(! (isOwner))
        {
          // disable these actions for non-owners
          enableViewErrors = false;
          enableViewIncidents = false;
          if (!isSuperAdmin) 
            enablePrivs = false;
        }

        // Restore starts off for a single row. It is turned back on only for a soft-deleted source
        // or when no row privileges exist.
        enableRestore = false;
        String dbVersion = selectedDB.getDbVersion();
        String dbName    = selectedDB.getSourceName();
        uiSourceName = dbName;
        String type      = selectedDB.getSourceType();

        // soft deleted?
        boolean isSoftDeleted = selectedDB.getDeleted().equals("S");
        
        if (null != type && "oracle_dbmachine".equals(type))
        {
          enableEdit = false;
        }
        
        // With privileges, the analysis actions depend on whether the central AWR holds data for
        // this source, cached per name and type by isDataAvailable, and on its type and version.
        if (rowPrivilegesExist) // requires row privileges
        {
          if (isDataAvailable(dbName, type))
          {
            // ASH analytics needs version 10.2 for oracle_database, 11.1 for rac_database and 12.2
            // for oracle_pdb. Any other type keeps the earlier value true.
            if ("oracle_database".equals(type)) 
            { 
              enableAshAnalytics = isDbVersionGteMinVersion(dbVersion, "10.2"); 
            } 
            else if ("rac_database".equals(type)) 
            { 
              enableAshAnalytics = isDbVersionGteMinVersion(dbVersion, "11.1");
              enablePerformanceHome = true;
            } 
            else if ("oracle_pdb".equals(type)) 
            { 
              enableAshAnalytics = isDbVersionGteMinVersion(dbVersion, "12.2")
                                 ; 
              enableComparePeriodADDM = false;
              enablePerformanceHome = false;
            }
            
            // disable based on db version
            if (!isDbVersionGteMinVersion(dbVersion, "10.0")) 
            { 
              enableComparePeriodADDM = false; 
              enableComparePeriodReport = false; 
              enableAwrReport = false; 
            } 
            else if (!isDbVersionGteMinVersion(dbVersion, "10.2.0.4"))
            { 
              enableComparePeriodADDM = false; 
              enableComparePeriodReport = false; 
            } 
            else if (!isDbVersionGteMinVersion(dbVersion, "11.2")) 
            { 
              enableComparePeriodReport = false; 
            } 
            else if ("oracle_pdb".equals(CAWRUtils.getCAWTargetType()) || "oracle_pdb".equals(type)) 
            { 
              enableComparePeriodADDM = false; 
            }
            
            // Compare Period stays on if either variant is available. Example: ADDM true and
            // report false still leave it enabled.
            enableComparePeriod = enableComparePeriodADDM || enableComparePeriodReport;
          } 
          else 
          { 
            // data not available
            enableAshAnalytics = false; 
            // Without AWR data every analysis action goes off, whatever the type or version.
            enablePerformanceHome = false; 
            enableComparePeriodADDM = false; 
            enableComparePeriodReport = false; 
            enableComparePeriod = false; 
            enableAwrReport = false; 
          } 

          // upload set not active
          if (! isActiveDBs)
            {
            // For one row, isActiveDBs reflects that source alone. When it stayed false, for
            // example for a super admin whose privilege query returned no rows, upload-now,
            // disable and edit go off while enable stays on.
            enableUploadSnapshotsNow = false;
            enableDisableSnapshotUpload = false;     
            enableEdit = false;

            } 
          else 
          {
            //upload is active
            enableEnableSnapshotUpload = false;
          }
          
          //Soft deleted
          if (isSoftDeleted){
            
            // A soft-deleted source offers Restore instead of the upload and edit actions,
            // overriding the active/inactive outcome just above.
            enableDiagnose = false;
            enableEnableSnapshotUpload  = false;
            enableDisableSnapshotUpload = false;
            enableUploadSnapshotsNow    = false;
            enableEdit                  = false;
            enableRestore               = true;
          }

        } 
        else // no row privs
        {
          // Without privileges only Remove, Restore and Edit can stay on; Edit may already be off
          // for an oracle_dbmachine source.
          enableAshAnalytics = false;
          enablePerformanceHome = false;
          enableComparePeriodADDM = false;
          enableComparePeriodReport = false;
          enableComparePeriod = false;
          enableAwrReport = false;
          enableViewErrors = false;
          enableViewIncidents = false;
          enablePrivs = false;
          enableDiagnose = false;
          enableUploadSnapshotsNow = false;
          enableEnableSnapshotUpload = false;
          enableDisableSnapshotUpload = false;
          enableRestore = true;
        } // end of row privileges
      } // end if single selection
    } // end if at least one row selected

    // Forwards the event so the bindings' current row follows the table selection; without it the
    // current row would not change with the selection.
    AdfUtil.invokeEL("#{bindings.sourceDBList.collectionModel.makeCurrent}",
                     new Class[] { SelectionEvent.class },
                     new Object[] { selectionEvent });

  }


  /**
   * Determines if the current user is an EM super admin.
   *
   * @return true if the user is a super admin, false otherwise
   */
  public boolean isSuperAdmin()
  {
    // Any failure while getting the repository connection or checking the role is logged and
    // counts as not a super admin, so the non-admin rules apply.
    try
    {
      if (! CAWRAccessControl.isEMSuperAdmin((EMConnection)DbAwrUtils.getRepConnection()))
      {    
        return false;
      }    
    }
    catch(Exception e)
    {
      s_log.severe(AWRErrMsgID.EMDB731, null, e);
      return false;
    }
    
    return true;
  }

  /**
   * Helper method to know if AWR data available for a source target
   * Caches results for this target into dataAvailableMap
   *
   * @param sourceName Source Target Name
   * @param sourceType Source Target Type
   * @return - true if data exist in AWR, false otherwise
   */
  private boolean isDataAvailable(String sourceName, String sourceType)
  {
    // Only successful lookups are cached. After an exception the method returns false without
    // storing anything, so the next selection asks again.
    boolean dataAvailable = false;
    String key = sourceName + '_' + sourceType;
    Object available = dataAvailableMap.get(key);
    if (available != null)
    {
      return (Boolean)available;
    }

    try
    {
      dataAvailable = CAWRUtils.isDataAvailableForDbInCentralAWR(sourceName, sourceType, false);
      dataAvailableMap.put(key, dataAvailable);
    }
    catch (Exception e)
    {
      s_log.warning("Error checking AWR data availability for " + sourceName, e);
    }

    return dataAvailable;
  }

  /**
   * Determines if <code>dbVersion</code> is greater or equal to
   * minimum version <code>minVersion</code>. Typical minVersion format is
   * 11.2.0.3.0
   *
   * @param dbVersion target target version
   * @param minVersion min version to be tested
   * @return true if <code>dbVersion</code> is greater or equal to 
   *         <code>minVersion</code>, false otherwise.
   */
  private static boolean isDbVersionGteMinVersion(String dbVersion
                                                  , String minVersion)
  {
    // Both strings must be present: a null on either side gives false, which switches off every
    // feature gated on that version. Any compareVersion result other than -1 counts as meeting the
    // minimum.
    if ((dbVersion != null) && (minVersion != null)
        && (VersionUtil.compareVersion(dbVersion, minVersion) != -1))
          return true;

    return false;
  }

  /**
   * Kicks off the ETL process for uploading selected snapshots
   * into central repository.
   *
   * @param event <code>ActionEvent</code>.
   */
  public void uploadSnapshotCheck(ActionEvent event)
  {
    // get currently selected DB
    RowKeySet selectedRows = getSourceDBsTable().getSelectedRowKeys();
    FacesContext context = FacesContext.getCurrentInstance();
    DbAwrSourceDbRowBean bean = (DbAwrSourceDbRowBean)context.getApplication().evaluateExpressionGet(context, "#{viewScope.awrdashboard_source_db_row_bean}", DbAwrSourceDbRowBean.class);
    selectedDBs = bean.getsourceDBsRowData(selectedRows);
    // Runs the checks before an immediate upload. Only the first selected source is examined, and
    // each failed check shows its own error message and returns.
    if (selectedDBs.size() < 1)
    {
      if (s_log.isFineEnabled())
       s_log.fine("No DBs selected , Snapshot Upload cannot be run");

      return;
    }
    DbAwrSourceDatabase db = selectedDBs.get(0); // only check the first one
    String sourceName = db.getSourceName();
    String sourceType = db.getSourceType();

    try
    {
      // need source script setup done
      int setupStatus = CAWRUtils.getSrcSetupStatus(sourceName, sourceType);
      // The setup status must be exactly 1. A credential or SQL exception while reading it is only
      // logged at fine level, and the checks go on.
      if (setupStatus != 1)
      {
        DbAwrUtils.showMessage(39, null,
                                   AdfUtil.MESSAGE_TYPE.ERROR,  null);
        if (s_log.isFineEnabled())
          s_log.fine("Source Setup status is " + setupStatus + ", Snapshot Upload cannot be run");

        return;
      }
    }
    catch (EMCredentialException e)
    {
      if (s_log.isFineEnabled())
        s_log.fine("CredentialException in  getting Src DB setup status: " + e.getMessage());
    }
    catch (SQLException e)
    {
      if (s_log.isFineEnabled())
        s_log.fine("SQLException in getting Src DB setup status: " + e.getMessage());
    }

    try
    {
      // need source up
      boolean isSrcDbUp = CAWRUtils.isSrcDbUp(sourceName, sourceType);
      // The same applies here: a SQL exception from the up-check is logged and does not stop the
      // upload.
      if (! isSrcDbUp)
      {
        DbAwrUtils.showMessage(40, null,
                                   AdfUtil.MESSAGE_TYPE.ERROR,  null);
        if (s_log.isFineEnabled())
          s_log.fine("Source DB is down, Snapshot Upload cannot be run");

        return;
      }
    }
    catch (SQLException e)
    {
      if (s_log.isFineEnabled())
        s_log.fine("SQLException in CAWRUtils.isSrcDbUp(): " + e.getMessage());
    }


    // need no active upload job
    if (CAWRUtils.isETLActive(sourceName, sourceType))
    {
      // A running upload job shows popETL instead of submitting. The dlgETL yes outcome in
      // dialogListener then calls uploadSnapshotsNow directly, without repeating these checks.
      s_log.severe("An ETL Now job for this src db already exists",
                   new Object[] { });

      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      popETL.show(hints);
      return;
    }

    // all set, process upload snapshots now
    uploadSnapshotsNow();
  }

  /**
   * Kicks off the ETL process for uploading selected snapshots
   * into central repository.
   */
  private void uploadSnapshotsNow()
  {
    // get currently selected DB
    RowKeySet selectedRows = getSourceDBsTable().getSelectedRowKeys();
    // Reads the selection again, so when entered from the dlgETL dialog it acts on the rows
    // selected at that moment; only the first one is uploaded.
    FacesContext context = FacesContext.getCurrentInstance();
    DbAwrSourceDbRowBean bean = (DbAwrSourceDbRowBean)context.getApplication().evaluateExpressionGet(context, "#{viewScope.awrdashboard_source_db_row_bean}", DbAwrSourceDbRowBean.class);
    selectedDBs = bean.getsourceDBsRowData(selectedRows);
    if (selectedDBs.size() < 1)
    {
      if (s_log.isFineEnabled())
        s_log.fine("No DBs selected , Snapshot Upload cannot be run");

      return;
    }
    DbAwrSourceDatabase db = selectedDBs.get(0); // only run the first one
    String sourceName = db.getSourceName();
    String sourceType = db.getSourceType();

    // need to get some properties first + check privileges
    EMCredentialReference sourceDbCredRef = null;
    EMCredentialReference sourceHostCredRef = null;
    try
    {
      // The source properties supply the GUIDs of the database and host credentials. Both
      // references are needed because both go into the job parameters below.
      HashMap<String, String> sourceProps = CAWRSourceUtils.getSrcProperties(sourceName, sourceType);
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      sourceDbCredRef = cs.getCredentialReference(sourceProps.get("db_cred_guid"));
      sourceHostCredRef = cs.getCredentialReference(sourceProps.get("host_cred_guid"));

      // A missing reference shows the credential error, then throws. The catch below logs it and
      // returns, so no job is submitted.
      if (sourceDbCredRef == null || sourceHostCredRef == null )
      {
        DbAwrUtils.showMessage(41, null,
                               AdfUtil.MESSAGE_TYPE.ERROR,  null);
        throw new Exception(DbAwrUtils.getDisplayMessage("ERROR_SOURCE_DB_CREDS", null));
      }

      EMCredential dbCreds = CAWRUtils.getCredFromCredRef(sourceName, sourceType, sourceDbCredRef);
      String dbRole = new String(dbCreds.getAttributeValue("DBRole"));
      boolean isNormal = "Normal".equalsIgnoreCase(dbRole);
      boolean isNonSYS = CAWRSourceUtils.isSupportNonSYS(sourceName, sourceType, dbCreds);
      // A non-DBA user, or a Normal role on a source without non-SYS support, must hold the AWR
      // package privileges. Example: a DBA user with role Normal on a source that supports non-SYS
      // skips this check, since false || (true && false) is false.
      if ((!CAWRUtils.isDbUserDBA(sourceName, sourceType, sourceDbCredRef)) ||
           (isNormal && !isNonSYS) )
      {
        // without DBA or non-SYS support, the AWR package privileges must be granted
        if (!DbAwrUtils.isAWRPkgPrivsAvailable(sourceName, sourceType, dbCreds))
        {
           s_log.severe("The user does not have necessary privileges needed to own and run ETL job", new Object[] { });
           DbAwrUtils.showMessage(42, null,
                                       AdfUtil.MESSAGE_TYPE.ERROR,  null);

           return;
        }
      }
    } // out try to check privileges
    catch (Exception e)
    { // catch exception in privilege check
      // Any exception in the credential and privilege block ends the method after logging; no job
      // is submitted.
      s_log.severe(AWRErrMsgID.EMDB757, null, e);
      return;
    }

    // Feature usage is recorded only after the privilege checks have passed.
    CAWRUtils.logAWRFeatureUsage(sourceName, sourceType);
    if (s_log.isFineEnabled())
      s_log.fine("Upload Snapshots Now start processing for source target name/type: " + sourceName + '/' + sourceType);

    Connection repConn = null;
    String executionId = null;
    String errorMsg = null;
    try
    {
      // Parameter map handed to runEtlNow: destination settings first, then source name, type,
      // directory, credentials and the two SQL scripts.
      HashMap<String, Object> map = new HashMap<String, Object>();

      // get destination parameters
      if (s_log.isFineEnabled())
        s_log.fine ("Upload Snapshots Now processing: set up Central AWR target parameters");

      // get Central AWR upload parameters
      HashMap<String, Object> extractParamsMap = null;
      try
      {
        extractParamsMap = DbAwrUtils.getExtractTransferParams();
        // Builds a TargetInstance from the destination type and name only as a check. If that or
        // the parameter lookup throws, an existing map is kept and a null one becomes empty, so
        // the later gets return null.
        new TargetInstance((String)extractParamsMap.get("dest_target_type"), (String)extractParamsMap.get("dest_target_name"));
      }
      catch (Exception e)
      {
        if (extractParamsMap == null)
          extractParamsMap = new HashMap<String, Object>();
      }

      // Destination name, type and directory are put even when null.
      String destTargetName = (String) extractParamsMap.get("dest_target_name");
      String destTargetType = (String) extractParamsMap.get("dest_target_type");
      map.put("dest_target_name", destTargetName);
      map.put("dest_target_type", destTargetType);
      map.put("dest_dir", (String)extractParamsMap.get("dest_dir"));

      // Host, port and SID keys are added only when present. Service and protocol are put
      // unconditionally and may be null values, which HashMap accepts.
      String value = (String)extractParamsMap.get("dest_db_host");
      if (value != null)
        map.put("dest_db_host", value);

      value = (String)extractParamsMap.get("dest_db_port");
      if (value != null)
        map.put("dest_db_port", value);

      value = (String)extractParamsMap.get("dest_db_sid");
      if (value != null)
        map.put("dest_db_sid", value);

      // service name
      value = (String)extractParamsMap.get("dest_db_service");
      map.put("dest_db_service", value);

      // protocol
      value = (String)extractParamsMap.get("dest_db_protocol");
      map.put("dest_db_protocol", value);

      // add source target info and db creds
      if (s_log.isFineEnabled())
        s_log.fine ("Upload Snapshots Now processing: set up selected source target parameters");

      map.put("src_target_name", sourceName);
      map.put("src_target_type", sourceType);
      map.put("src_dir", CAWRUtils.getSourceDir(sourceName, sourceType));
      TargetProperty[] sourceDbProps = DbAwrUtils.getTargetProps(sourceName, sourceType);
      String sourceDbHost = null;

      // The match is case-insensitive, and when several properties are named MachineName, the last
      // one wins.
      for (int i=0;i<sourceDbProps.length;i++)
      {
        if (sourceDbProps[i].getName().equalsIgnoreCase("MachineName"))
          sourceDbHost = sourceDbProps[i].getValue();
      }

      map.put("src_db_creds", sourceDbCredRef);
      map.put("src_host_creds", sourceHostCredRef);

      String loadSQL;
      // Extraction script run on the source side; WHENEVER SQLERROR EXIT FAILURE makes any SQL
      // error end the script with a failure status.
      map.put("src_extr_awr_sql", "WHENEVER SQLERROR EXIT FAILURE; \n exec mgmt_caw_extract.run_job_now;");
      // The doubled quotes are MessageFormat escapes and produce single SQL quotes. For EM id 3,
      // "DB1" and "oracle_database" the call is load_now(3, 'DB1', 'oracle_database'). The name
      // and type are placed into the SQL text with any single quotes doubled.
      loadSQL = MessageFormat.format("WHENEVER SQLERROR EXIT FAILURE; \n begin \n   mgmt_caw_load.load_now({0}, ''{1}'', ''{2}'');  \n end; \n/"
                                     , CAWRUtils.getEMId(), sourceName.replace("'", "''"), sourceType.replace("'", "''"));
      map.put("dest_load_awr_sql", loadSQL);

      if (s_log.isFineEnabled())
        s_log.fine ("Upload Snapshots Now processing: call API to submit job");

      // call API to process Upload Snapshots Now
      repConn = CAWUtils.getRepConnection();
      // The commit right after runEtlNow makes the submission permanent. The second element of the
      // returned array is kept as the execution id that marks success below.
      String[] jobInfo = CAWUtils.runEtlNow(repConn, map);
      repConn.commit();

      executionId = jobInfo[1];

      if (s_log.isFineEnabled())
        s_log.fine("Upload Snapshots Now end processing, job has been submitted");
    }
    catch(Exception e)
    {
      // On failure the exception text is kept for the error message and the connection is rolled
      // back. The finally block closes the connection in both outcomes.
      s_log.warning("Error processing update snapshots now", e);
      errorMsg = e.getMessage();
      if (repConn != null)
      {
        try
        {
          repConn.rollback();
        }
        catch(Exception e1)
        {
          s_log.severe(AWRErrMsgID.EMDB757, null, e1);
        }
      }
    }
    finally
    {
      if (repConn != null)
        JDBCUtil.close(repConn);
    }

    // A non-null execution id means success, and a job link built from it fills the information
    // message. Only success requeries the iterator, but both outcomes repaint the table and the
    // pgl1 component.
    if (executionId != null) // successful submission
    {
      String url = DbAwrUtils.getJobLink(executionId);
      Object[] msgParams = new Object[] { url };

      DbAwrUtils.showMessage(8
                             , null
                             , AdfUtil.MESSAGE_TYPE.INFORMATION
                             , msgParams);

      // refresh the Central AWR source database list
      BindingContext bindingContext = BindingContext.getCurrent();
      DCBindingContainer bindings =
                (DCBindingContainer) bindingContext.getCurrentBindingsEntry();
      DCIteratorBinding iterBind = bindings.findIteratorBinding("sourceDBListIterator");
      iterBind.executeQuery();
    }
    else // failed submission
    {
      Object[] msgParams = new Object[] { errorMsg };

      DbAwrUtils.showMessage(32
      , null
      , AdfUtil.MESSAGE_TYPE.ERROR
      , msgParams);
    }

    // refresh the central AWR source database list
    AdfUtil.addPartialTarget("emT:pc1:t3");
    AdfUtil.addPartialTarget("emT:pgl1");
  }

  /**
   * Generates the question for removing AWR source DBs.
   * 
   * @return String removal question.
   */
  public String getDeleteAwrDbQuestion()
  {
    // Appends "name, " for each selected source, then cuts the last two characters. Example: DB1
    // and DB2 give "DB1, DB2, " (length 10), and substring(0, 8) yields "DB1, DB2" for
    // CONFIRM_AWR_DB_DELETE.
    StringBuffer targetNames = new StringBuffer();    
    RowKeySet selectedRows = getSourceDBsTable().getSelectedRowKeys();
    FacesContext context = FacesContext.getCurrentInstance();
    DbAwrSourceDbRowBean bean = (DbAwrSourceDbRowBean)context.getApplication().evaluateExpressionGet(context, "#{viewScope.awrdashboard_source_db_row_bean}", DbAwrSourceDbRowBean.class);
    selectedDBs = bean.getsourceDBsRowData(selectedRows);     
    try
    {
      String sourceName = "";

      // An empty selection returns the bundle's no-selection text instead of a question.
      if (selectedDBs.isEmpty()) return m_bundle.getString("NO_DB_SELECTED_FOR_DELETE");

      for (int i=0; i < selectedDBs.size(); i++)
      {
        sourceName = selectedDBs.get(i).getSourceName();
        targetNames.append(sourceName);
        targetNames.append(", ");
      }
    }
    catch(Exception e)
    {
      s_log.severe(AWRErrMsgID.EMDB758, null, e);
    }

    // An exception in the loop is only logged, so the question uses the names appended before it.
    // With none appended, the result is an empty string.
    if (targetNames != null && targetNames.length() > 0)
    {
      Object[] msgParams =
        new Object[] { targetNames.toString().substring(0,targetNames.length()-2) };

      return MessageFormat.format(m_bundle.getString("CONFIRM_AWR_DB_DELETE"), msgParams);
     
    }
    else
    {
      return "";
    }
  }

  /**
   * Deletes source databases.
   */
  public void deleteSourceDatabases()
  {
    EMConnection conn = null;
    RowKeySet selectedRows = getSourceDBsTable().getSelectedRowKeys();
    FacesContext context = FacesContext.getCurrentInstance();
    DbAwrSourceDbRowBean bean = (DbAwrSourceDbRowBean)context.getApplication().evaluateExpressionGet(context, "#{viewScope.awrdashboard_source_db_row_bean}", DbAwrSourceDbRowBean.class);
    selectedDBs = bean.getsourceDBsRowData(selectedRows); 

    // Returns before any transaction or reload when nothing is selected.
    if (selectedDBs.isEmpty()) return;

    try
    {
      // All deletions share one transaction. If any one throws, the catch rolls back the earlier
      // ones too, and the success message appears only after the commit.
      conn = DbAwrUtils.startAwrTransaction();

      // loop through selected source database
      for (int i=0; i < selectedDBs.size(); i++)
      {
        DbAwrSourceDatabase db = selectedDBs.get(i);
        String sourceName = db.getSourceName();
        String sourceType = db.getSourceType();
        long emId = db.getEmId();
        CAWUtils.deleteSourceDatabase(conn, emId, sourceName, sourceType, true);
      }

      DbAwrUtils.commitTransaction(conn);
      DbAwrUtils.showMessage(3,
      null, AdfUtil.MESSAGE_TYPE.INFORMATION, null);
    }
    catch(Exception e)
    {
      s_log.severe("Error deleting target", e);
      DbAwrUtils.showMessage(31,
      null, AdfUtil.MESSAGE_TYPE.ERROR, null);
      DbAwrUtils.rollBackTransaction(conn);
    }

    // reset bean flag
    getDashboardBean().setNumDBsInitialized(false);

    // reload the page
    DCBindingContainer bindings = (DCBindingContainer)BindingContext
                                                .getCurrent()
                                                .getCurrentBindingsEntry();

    // The reload runs after success and failure alike, once the dashboard's initialized flag has
    // been cleared so its count is computed again.
    OperationBinding ob = bindings.getOperationBinding("initializeData");
    ob.execute();
    DCIteratorBinding rowIter = bindings.findIteratorBinding("sourceDBListIterator");
    rowIter.executeQuery();
    AdfUtil.addPartialTarget("emT:pc1:t3");
    AdfUtil.addPartialTarget("emT:pgl1");
  }

  /**
   * Dialog listener
   * @param dialogEvent Event to be handled by Dialog
   */
  public void dialogListener(DialogEvent dialogEvent)
  {
    // Dispatches on a substring of the component id, so any dialog whose id contains dlgDelete,
    // dlgUpdateInterval or dlgETL is handled. A null id is ignored.
    String id = dialogEvent.getComponent().getId();
    if (id == null) return;

    if (id.contains("dlgDelete"))
    {
      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
      {
        // Only an exact match with permDelRadioVal (default "perm") deletes permanently; every
        // other radio value leads to softDeleteSrcDb.
        if (deleteSrcTypeRadio.getValue().equals(permDelRadioVal))
        {
          s_log.severe("Proceeding with permanent delete of the source databases from AWR", new Object[] { });
          deleteSourceDatabases();
        } else {
          s_log.severe("Proceeding with soft delete of the source databases from AWR", new Object[] { });
          softDeleteSrcDb();
        } 
      }
    }
    else if (id.contains("dlgUpdateInterval"))
    { 
      // The interval is sent only on an ok outcome with a positive value; zero or a negative value
      // is ignored without a message.
      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok) && awrCollectionInterval > 0)
      {
        try
        {
          // Sent as a decimal string. On success the plam12 component is repainted; on failure an
          // error message is shown and the exception is logged.
          CAWUtils.updateUploadInterval(Integer.valueOf(awrCollectionInterval).toString());

          AdfUtil.addPartialTarget("emT:plam12");
        }
        catch(Exception e)
        {
          DbAwrUtils.showMessage(33,
                                 null, AdfUtil.MESSAGE_TYPE.ERROR, null);
          s_log.severe(AWRErrMsgID.EMDB747, null, e);
        }
      }
    }
    else if (id.contains("dlgETL"))
    {
      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
      {
        uploadSnapshotsNow();
      }
    }
  }

  /**
   * sets collection interval.
   * @param awrCollectionInterval value of interval of collection.
   */
  public void setAwrCollectionInterval(int awrCollectionInterval)
  {
    this.awrCollectionInterval = awrCollectionInterval;
  }

  /**
   * @return awr collection interval
   */
  public int getAwrCollectionInterval()
  {
    // A positive property value replaces the field on every read, so a value from the setter lasts
    // only until a positive property is read. Example: property "4" returns and stores 4, while
    // "0" keeps the current field. A missing or non-numeric value makes parseInt throw
    // NumberFormatException, which reaches the caller.
    HashMap<String, String> awrPropsMap = getDashboardBean().getAwrPropsMap();
    if (awrPropsMap != null)
    {
      int propInterval = Integer.parseInt(awrPropsMap.get("dest_transfer_interval_hrs"));
      if (propInterval > 0)
      {
        awrCollectionInterval = propInterval;
      }
    }

    return awrCollectionInterval;
  }


  /**
   * Handles an AWR owner list change: disables upload for the selected
   * source DBs and assigns them to the new owner.
   * @param valueChangeEvent
   */
  public void valueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    EMConnection awrConn = null;
    String newOwner = null;
    String oldOwner = null;
    StringBuffer succList = new StringBuffer();
    if (valueChangeEvent != null)
    {
      newOwner = (String) valueChangeEvent.getNewValue();
      oldOwner = (String) valueChangeEvent.getOldValue();
      // Acts only when the old and new owners are both non-null and differ, and
      // isCheckSingleOrMultiSelection finds at least one selected row.
      if (oldOwner != null && newOwner != null && !oldOwner.equals(newOwner))
      {
        // row key set access for the table
        try
        {
          // at least one row is selected
          if (isCheckSingleOrMultiSelection())
          {
            
            RowKeySet selectedRows = getSourceDBsTable().getSelectedRowKeys();
            Iterator selectedRowIter = selectedRows.iterator();
            // iterator access for the source dbs table
            DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding rowIter =
              bindings.findIteratorBinding("sourceDBListIterator");
            RowSetIterator rowRSIter = rowIter.getRowSetIterator();
            // One transaction covers every selected row, so all owner changes commit or roll back
            // together.
            awrConn = DbAwrUtils.startAwrTransaction();
            while (selectedRowIter.hasNext())
            {
              // Each selected key is a List whose first element is the row Key. It is used to
              // fetch the row from the iterator's row set, where emId is read as an Integer.
              Key key = (Key) ((List)selectedRowIter.next()).get(0) ;

              Row row = rowRSIter.getRow(key);

              Integer emId = (Integer) row.getAttribute("emId");
              String sourceName = (String) row.getAttribute("sourceName");
              String sourceType = (String) row.getAttribute("sourceType");

              // disable ETL
              try
              {
                // Disabling upload on the source may fail; that is only logged. The repository is
                // still marked disabled and the owner still changes for that source.
                CAWUtils.disableETL(sourceName, sourceType);
              }
              catch (Exception e)
              {
                s_log.severe("Disable ETL failed for source DB " + sourceName, new Object[] { });
                s_log.severe("Exception: " + e.getMessage(), new Object[] { });
              }

              // update the repository
              DbAwrUtils.markDisabled(awrConn, emId.intValue(), sourceName, sourceType);              
             
              // Parameters bind by position: newOwner, emId, source name, source type.
              DbAwrUtils.executeUpdate(awrConn
              , "update CAW_SRC_DBS set OWNER = ? where EM_ID = ? and TARGET_NAME = ? and TARGET_TYPE = ? "
              , new Object[]{newOwner, emId, sourceName, sourceType});

              s_log.fine("Ownership change of " + sourceName +
              " to " + newOwner + "successful");
              
              if (succList.length() != 0) { succList.append(", "); }
              succList.append(sourceName);   
            }
            
            if (succList.length() != 0)
            { 
              DbAwrUtils.showMessage(10, 
                                    null, AdfUtil.MESSAGE_TYPE.INFORMATION, 
                                    new Object[] {succList.toString()}); 
            }  
            
            // After the commit, the row bean is flagged so it knows the owner was updated. Any
            // exception before that rolls back the changes for all rows.
            DbAwrUtils.commitTransaction(awrConn);
            getPrivsRowBean().setOwnerUpdated(true);
          } // end if one row selected
        }
        catch (Exception e)
        {
          s_log.severe(AWRErrMsgID.EMDB759, null, e);
          DbAwrUtils.rollBackTransaction(awrConn);
        }
      }
    }
  }

  /**
   * Gets view privilege bean
   * @return DbAwrSourceDbRowBean source db row bean
   */
  public DbAwrSourceDbRowBean getPrivsRowBean()
  {
    // Resolves, through an explicit ValueExpression, the same view-scope row bean that the
    // handlers reach with evaluateExpressionGet.
    FacesContext fctx = FacesContext.getCurrentInstance();
    Application application = fctx.getApplication();
    ExpressionFactory expressionFactory = application.getExpressionFactory();
    ELContext context = fctx.getELContext();
    ValueExpression createValueExpression =
      expressionFactory.createValueExpression(context,
                                              "#{viewScope.awrdashboard_source_db_row_bean}",
                                              DbAwrSourceDbRowBean.class);

    DbAwrSourceDbRowBean viewPrivsBean = (DbAwrSourceDbRowBean)createValueExpression.getValue(context);
    return viewPrivsBean;
  }

  /**
   * Gets DbAwrDashboardBean object.
   * @return DbAwrDashboardBean object
   */
  private DbAwrDashboardBean getDashboardBean()
  {
    // Resolves the dashboard bean in view scope. This class uses it for the super-admin check in
    // initRowPrivilegesExist and to reset its initialized flag after deletion.
    FacesContext fctx = FacesContext.getCurrentInstance();
    Application application = fctx.getApplication();
    ExpressionFactory expressionFactory = application.getExpressionFactory();
    ELContext context = fctx.getELContext();
    ValueExpression createValueExpression =
      expressionFactory.createValueExpression(context,
                                              "#{viewScope.awrdashboard_dashboard_bean}",
                                              DbAwrDashboardBean.class);

    DbAwrDashboardBean dashboardBean = (DbAwrDashboardBean)createValueExpression.getValue(context);
    return dashboardBean;
  }
  
  /**
   * Checks whether selecting one, or multiple(one or more selected)
   * @return boolean check single or multiple selection
   */
  private boolean isCheckSingleOrMultiSelection()
  {
    boolean selected = false;
    // True only when the table is bound, holds at least one row, and has one or more selected
    // keys.
    if (sourceDBsTable != null && sourceDBsTable.getRowCount() > 0)
    {
      if ((sourceDBsTable.getSelectedRowKeys().size()) >= 1)
      {
        selected = true;
      }
    }
    return selected;
  }

  /**
   * Initializes whether row privileges exist for the selected DBs and
   * whether they include active and inactive DBs.
   */
  private void initRowPrivilegesExist()
  {
    EMConnection conn = null;
    // Number of selected sources that count as privileged; its final value decides
    // rowPrivilegesExist.
    int numDBs = 0;
    Iterator selectedRowIter = null;
    ArrayList list = null;
    Row row = null;
    String rowKey = null;

    try
    {
      // With an empty selection nothing is reset and numDBs stays 0, so rowPrivilegesExist becomes
      // false while the active and inactive flags keep their old values.
      if (selectedDBs.size() > 0)
      {
        isActiveDBs = false; 
        isInactiveDBs = false;
        // The queries run inside a transaction that the finally block commits, whether or not a
        // query failed.
        conn = DbAwrUtils.startAwrTransaction();
 
        for (int index=0; index < selectedDBs.size(); index++)
        {
          DbAwrSourceDatabase db = selectedDBs.get(index);
          int emId = db.getEmId();
          String sourceName = db.getSourceName();
          String sourceType = db.getSourceType();

          // reuse if already retrieved
          rowKey = emId + "_" + sourceName + '_' + sourceType;
          List selRowList = (List)rowPrivilegesMap.get(rowKey);
          int numDbs = 0;
 
          if (selRowList != null)
          {
            numDbs = selRowList.size();
          }
          else
          {
            // The privilege SQL comes from DbAwrUtils and is bound with emId, name, type and the
            // current EM user. Result rows are later cast to String[] and their elements 0 and 1
            // are read.
            String query = DbAwrUtils.getPrivsEnableSql(conn);
            selRowList = DbAwrUtils.executeQuery(conn, query,
                                     new Object[] {emId, sourceName,
                                         sourceType,
                                         EMSecurityContext.getSecurityContext().getEMUser()
                                         }
                                     , 2);
 
            if (selRowList != null)
            {
              numDbs = selRowList.size();
              rowPrivilegesMap.put(rowKey, selRowList); // cache
            } // end if retrieved
          }// end if privs is null

           // lack of row privs - counts only for a super admin
           if (numDbs == 0)
           {
             // A source with no privilege rows counts only for an AWR super admin. It then raises
             // numDBs but sets neither isActiveDBs nor isInactiveDBs.
             if (getDashboardBean().isAwrSuperAdmin())
             {
               numDBs++;
             }
           }
           else
           {
             numDBs++;

             for (int i = 0; i < selRowList.size(); i++)
             {
               String[] srcRow = (String[])selRowList.get(i);
               // Only rows whose second element is "1" count as a privilege. Their first element
               // "N" marks an active source and any other value an inactive one. The inner loop
               // stops once both kinds are seen, while the outer loop keeps counting sources.
               if(srcRow[1].equals("1"))
               {
                 // actually a row privilege
                 if (srcRow[0].equalsIgnoreCase("N"))
                 {
                   isActiveDBs = true;
 
                   if (isInactiveDBs)
                   {
                     break;
                   }
                 }
                 else
                 {
                   isInactiveDBs = true;
 
                   if (isActiveDBs)
                   {
                     break;
                   }
                 }
               }
             }
           } // end if select privileges found
         }
         // out selectedDbs loop
      } // end if at one selected source db
    }
    catch (Exception e)
    {
      s_log.severe(AWRErrMsgID.EMDB732, null, e);
    }
    finally
    {
      DbAwrUtils.commitTransaction(conn);
    }
    // Example: three selected sources where only the second returns privilege rows give numDBs 1,
    // so the flag is true. After an exception, numDBs keeps the count reached before the failure.
    rowPrivilegesExist = (numDBs == 0)?false:true;        
  }


  /***** start - diagnose Source ******/
  
  /**
   * Runs source diagnostics
   */
  public void runSrcSideDiagnostics()
  {
    // The diagnosis runs under a ProgressHandler, which calls runSourceDiagnostics by its EL name.
    // The dialog closes when the task completes, the base page is not refreshed, and a cancel
    // button is shown.
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{awrdashboard_component_bean.runSourceDiagnostics}");
    ph.setTaskName(m_bundle.getString("DIAGNOSE_SRC_SIDE_MSG"));
    ph.setDisplayAllProgressTexts(true);
    ph.setFailureMessage(m_bundle.getString("DIAG_FAILURE"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.setRefreshBasePage(false);
    ph.setCancelButtonVisible(true);
    
    
    RowKeySet selectedRows = getSourceDBsTable().getSelectedRowKeys();
    FacesContext context = FacesContext.getCurrentInstance();
    DbAwrSourceDbRowBean bean = (DbAwrSourceDbRowBean)context.getApplication().evaluateExpressionGet(context, "#{viewScope.awrdashboard_source_db_row_bean}", DbAwrSourceDbRowBean.class);
    selectedDBs = bean.getsourceDBsRowData(selectedRows);
    
    // The selection read just above is passed as the single List argument, matching the parameter
    // type declared for runSourceDiagnostics.
    ph.setArgs(new Object[]{selectedDBs});
    ph.setArgTypes(new Class[]{List.class});
    ph.launchProgress();
  }


  /**
   * Source-side diagnostics method that will be called to perform diagnosis
   * This method will only diagnose one selected DbAwrSourceDatabase
   *
   * @param selectedDBs the source db on which to perform diagnosis
   * @return return status for the underlying previous operation
   */
  public int runSourceDiagnostics(List<DbAwrSourceDatabase> selectedDBs)
  {
    // Returns 1 on success and -1 on failure. More than one source fails without a message, while
    // an empty list fails with the SELECT_ONE_DB text.
    int returnValue = 1;   // success

    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
      
    if (selectedDBs.size() > 1)
    {
      ph.setStatus(ProgressHandler.Status.FAILED);
      return -1;
    }
    
    if (!(selectedDBs.size() >= 1) )
    {
      ph.setCurrentMessage(m_bundle.getString("SELECT_ONE_DB"));
      ph.setValue(1L);
      ph.setStatus(ProgressHandler.Status.FAILED);
      return -1;
    }
    
    // create new diagnoser
    CAWRDiagnoser cAWRDiagnoser = new CAWRDiagnoser();
 
    // set array bean 
    srcDiagReportList =
      cAWRDiagnoser.doSourceAwrDiagnosisUI(selectedDBs.get(0).getSourceName(),
                                           selectedDBs.get(0).getSourceType());      
  
    // The progress message and value are reset and the status set to completed, which closes the
    // progress dialog because of its close-on-complete setting.
    ph.setCurrentMessage("");
    ph.setValue(0L);
    ph.setStatus(ProgressHandler.Status.COMPLETED);

    // The tree model reads each DiagResult's subTestResults property for its children, so nested
    // test results appear as child nodes in the popup.
    srcDiagResultTree = new ChildPropertyTreeModel(srcDiagReportList, "subTestResults");

    // show popup
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    // The popup is shown only after both the result list and the tree are in place.
    popDiagnoseSrc.show(hints);

    return returnValue;
  }

  /**
   * Filters the source DB table according to the selected view.
   * @param valueChangeEvent event carrying the selected view
   */
  public void valueChangeListener1(ValueChangeEvent valueChangeEvent)
  {
    String newValue = null;
    String oldValue = null;
    ArrayList dbsNoUploads = null;
    HashSet nameSet = null;
    // Filters the table for the view chosen in the list: "%", "disabledTargets", "dbsNoUpload" or
    // "dbsWithIncident"; any other value changes nothing.
    RichTable sourceTable = sourceDBsTable;
    if (valueChangeEvent != null)
    {
      newValue = (String) valueChangeEvent.getNewValue();
      oldValue = (String) valueChangeEvent.getOldValue();
      DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding iterBind = (DCIteratorBinding)bindings.get("sourceDBListIterator");
      OperationBinding ob = bindings.getOperationBinding("initializeData");
      FilterableQueryDescriptor filterQD = (FilterableQueryDescriptor)sourceTable.getFilterModel();
      // "%" shows all sources: the data is reloaded, any filter criteria are cleared, and a
      // QueryEvent is queued so the table applies the empty filter.
      if (newValue.equals("%"))
      {
        ob.execute();
        iterBind.executeQuery();
        if( filterQD != null && filterQD.getFilterCriteria() != null)
        {
            filterQD.getFilterCriteria().clear();
            sourceDBsTable.queueEvent(new QueryEvent(getSourceDBsTable(), filterQD) );
        }
        AdfUtil.addPartialTarget("emT:pc1:t3"); 
        
      }
      else if (newValue.equals("disabledTargets"))
      {   
          // After a reload, the criteria are cleared and a query is queued. Then inactive=Y is put
          // into the criteria and a second query is queued, so the table shows only sources whose
          // inactive attribute is Y.
          ob.execute();   
          iterBind.executeQuery();
          Map filterCriteria = filterQD.getFilterCriteria();  
          if( filterQD != null && filterQD.getFilterCriteria() != null)
          {
              filterCriteria.clear();
              sourceDBsTable.queueEvent(new QueryEvent(getSourceDBsTable(), filterQD) );
              filterCriteria.put("inactive", "Y");
          }
          sourceDBsTable.queueEvent(new QueryEvent(getSourceDBsTable(), filterQD) );
          AdfUtil.addPartialTarget("emT:pc1:t3"); 
      }
      else if (newValue.equals("dbsNoUpload"))
      {
        // The filter and selection are reset and the data reloaded. Then every loaded row whose
        // sourceName is absent from the list returned by emcliGetDbsNoUploads is removed. Matching
        // uses the name only, so sources of different types that share a name stay or go together.
        nameSet = new HashSet();
        filterQD.getFilterCriteria().clear(); // clear filter criteria
        sourceDBsTable.getSelectedRowKeys().clear();
        sourceDBsTable.queueEvent(new QueryEvent(getSourceDBsTable(), filterQD) );
        ob.execute();
        iterBind.executeQuery();
        try
        {
          dbsNoUploads = CAWRUtils.emcliGetDbsNoUploads();
          String targetName = null;          
          for (int j = 0; j < dbsNoUploads.size(); j++)
          {
            HashMap dbMap = (HashMap)dbsNoUploads.get(j);
            targetName = (String)dbMap.get("target_name");
            nameSet.add(targetName);
          }
          // Only rows in the iterator's current range are examined and removed.
          Row[] allRows = iterBind.getAllRowsInRange();   
          // remove the rows that do have uploads
          for (int i = 0; i < allRows.length; i++)
          {
            Row row = allRows[i];
            String sourceName = (String)row.getAttribute("sourceName");
            if(!nameSet.contains(sourceName))
            {
              row.remove();
            }
          }
          AdfUtil.addPartialTarget("emT:pc1:t3");         
        }
        catch(Exception e)
        {
          s_log.severe("Error fetching dbsNoUpload", e);          
        }
      }      
      else if (newValue.equals("dbsWithIncident"))
      {
         nameSet = new HashSet();
          try
          { 
            // The errors view object is queried with "%" for both target binds, which loads errors
            // for every target. The names of the sources that have errors come from its EntityName
            // attribute.
            JUCtrlHierBinding hierBinding = (JUCtrlHierBinding)AdfUtil.resolveVariable("bindings.CAWErrors1");
            CAWErrorsVOImpl errorsVo = (CAWErrorsVOImpl)hierBinding.getRowIterator();
            errorsVo.setbindTargetName("%");
            errorsVo.setbindTargetType("%");
            errorsVo.executeQuery(); // load errors of all targets
            Row[] rowsWithIncident = hierBinding.getAllRowsInRange();
            
            // The errors are read before the source list is reset and reloaded; rows of sources
            // without an error are then removed from the current range.
            filterQD.getFilterCriteria().clear(); // clear filter criteria
            sourceDBsTable.getSelectedRowKeys().clear();
            sourceDBsTable.queueEvent(new QueryEvent(getSourceDBsTable(), filterQD) );
            ob.execute();
            iterBind.executeQuery();
       
            for (int i =0; i < rowsWithIncident.length; i++)
            {
              Row row = rowsWithIncident[i];            
              String sourceName = (String)row.getAttribute("EntityName");
              nameSet.add(sourceName);
            }
            
            Row[] allRows = iterBind.getAllRowsInRange();   
            // remove the rows without incident
            for (int i = 0; i < allRows.length; i++)
            {
              Row row = allRows[i];
              String sourceName = (String)row.getAttribute("sourceName");
              if(!nameSet.contains(sourceName))
              {
                row.remove();
              }
            }
          
            AdfUtil.addPartialTarget("emT:pc1:t3");         
          }
          catch(Exception e)
          {
            s_log.severe("Error fetching dbsWithIncident", e);          
          }               
        
      }      
    }
  }
  /**
    * Soft Delete a  source database
  */
    
  public void softDeleteSrcDb()
  {
    EMConnection conn = null;
    try
    {
      StringBuilder succList = new StringBuilder();
      StringBuilder failList = new StringBuilder();
      RowKeySet selectedRows = getSourceDBsTable().getSelectedRowKeys();
      FacesContext context = FacesContext.getCurrentInstance();
      DbAwrSourceDbRowBean bean = (DbAwrSourceDbRowBean)context.getApplication().evaluateExpressionGet(context, "#{viewScope.awrdashboard_source_db_row_bean}", DbAwrSourceDbRowBean.class);
      selectedDBs = bean.getsourceDBsRowData(selectedRows);
            
      // An empty selection returns before any transaction is opened.
      if (selectedDBs.isEmpty()) return;
      
      conn = DbAwrUtils.startAwrTransaction();
      
      for (DbAwrSourceDatabase db: selectedDBs)
      {
        boolean disabled = false;  
        // An inactive source needs no disabling and counts as disabled. An active source is marked
        // only if disableETL returns true; otherwise it goes to failList and stays unchanged.
        if (db.getInactive().equals("Y"))
        {
          CAWRSourceUtils.markSrcSoftDel(conn, db.getEmId(), db.getSourceName(), db.getSourceType());
          disabled = true;
        }
        else  
        {
          disabled = CAWRSourceUtils.disableETL(conn, db.getEmId(), db.getSourceName(), db.getSourceType());   
        }       
        if (disabled)
        {      
          // mark soft deleted
          CAWRSourceUtils.markSrcSoftDel(conn, db.getEmId(), db.getSourceName(), db.getSourceType());  
          
          if (succList.length() != 0) { succList.append(", "); }
          succList.append(db.getSourceName());          
        }
        else
        {
          if (failList.length() != 0) { failList.append(", "); }
          failList.append(db.getSourceName());
        }
      }

      // The commit covers every source's changes at once, before the result messages are shown.
      if (conn != null )
      {
        DbAwrUtils.commitTransaction(conn);  
      }
      
      if (succList.length() != 0)
      {
        DbAwrUtils.showMessage(3
                   , null
                   , AdfUtil.MESSAGE_TYPE.INFORMATION
                   , new Object[] {succList.toString()});
      }

      if (failList.length() != 0)
      {
        DbAwrUtils.showMessage(31
                   , null
                   , AdfUtil.MESSAGE_TYPE.ERROR
                   , new Object[] {failList.toString()});
      }
      
      // reset bean flag
      getDashboardBean().setNumDBsInitialized(false);
      
      // reload the page
      DCBindingContainer bindings = (DCBindingContainer)BindingContext
                                                  .getCurrent()
                                                  .getCurrentBindingsEntry();
      OperationBinding ob = bindings.getOperationBinding("initializeData");
      ob.execute();
      DCIteratorBinding rowIter = bindings.findIteratorBinding("sourceDBListIterator");
      rowIter.executeQuery();
      AdfUtil.addPartialTarget("emT:pc1:t3");
      AdfUtil.addPartialTarget("emT:pgl1"); 
      
    }
    catch(Exception e)
    {
      // An exception rolls back the changes for every source in this call and shows the error
      // without names.
      s_log.severe(AWRErrMsgID.EMDB795, null, e);
      DbAwrUtils.showMessage(31,
      null, AdfUtil.MESSAGE_TYPE.ERROR, null);
      DbAwrUtils.rollBackTransaction(conn);
    }
  }
  
  public void setSoc(RichSelectOneChoice soc) {
    this.soc = soc;
  }

  public RichSelectOneChoice getSoc() {
    return soc;
  }


  public void setSourceDBsTable(RichTable sourceDBsTable)
  {
    this.sourceDBsTable = sourceDBsTable;
  }

  public RichTable getSourceDBsTable()
  {
    return sourceDBsTable;
  }

  public void setPopETL(RichPopup popETL)
  {
    this.popETL = popETL;
  }

  public RichPopup getPopETL()
  {
    return popETL;
  }

  public void setIsActiveDBs(boolean isActiveDBs)
  {
    this.isActiveDBs = isActiveDBs;
  }

  public boolean getIsActiveDBs()
  {
    return isActiveDBs;
  }

  public void setIsInactiveDBs(boolean isInactiveDBs)
  {
    this.isInactiveDBs = isInactiveDBs;
  }

  public boolean getIsInactiveDBs()
  {
    return isInactiveDBs;
  }

  public static Logger getS_log()
  {
    return s_log;
  }

  public boolean isEnableRemove()
  {
    return enableRemove;
  }

  public boolean isEnableDiagnose()
  {
    return enableDiagnose;
  }

  public boolean isEnableViewErrors()
  {
    return enableViewErrors;
  }

  public boolean isEnableViewIncidents()
  {
    return enableViewIncidents;
  }

  public boolean isEnablePrivs()
  {
    return enablePrivs;
  }

  public boolean isEnableAshAnalytics()
  {
    return enableAshAnalytics;
  }

  public boolean isEnableAwrReport()
  {
    return enableAwrReport;
  }

  public boolean isEnableComparePeriod()
  {
    return enableComparePeriod;
  }

  public boolean isEnableComparePeriodADDM()
  {
    return enableComparePeriodADDM;
  }

  public boolean isEnableComparePeriodReport()
  {
    return enableComparePeriodReport;
  }

  public boolean isEnablePerformanceHome()
  {
    return enablePerformanceHome;
  }

  public boolean isEnableUploadSnapshotsNow()
  {
    return enableUploadSnapshotsNow;
  }

  public boolean isEnableDisableSnapshotUpload()
  {
    return enableDisableSnapshotUpload;
  }

  public boolean isEnableEnableSnapshotUpload()
  {
    return enableEnableSnapshotUpload;
  }

  /**
   * Size of the last stored selection, not a fresh read of the table's keys.
   */
  public int getNumSelected()
  {
    return selectedDBs.size();
  }


  public RichOutputFormatted getOt5504()
  {
    return ot5504;
  }

  public void setPopDiagnoseSrc(RichPopup popDiagnoseSrc)
  {
    this.popDiagnoseSrc = popDiagnoseSrc;
  }

  public RichPopup getPopDiagnoseSrc()
  {
    return popDiagnoseSrc;
  }

  public void setEnableEdit(boolean enableEdit)
  {
    this.enableEdit = enableEdit;
  }

  public boolean isEnableEdit()
  {
    return enableEdit;
  }

  public void setSrcDiagReportList(ArrayList<DiagResult> srcDiagReportList)
  {
    this.srcDiagReportList = srcDiagReportList;
  }

  public ArrayList<DiagResult> getSrcDiagReportList()
  {
    return srcDiagReportList;
  }

  public void setSrcDiagResultTree(ChildPropertyTreeModel srcDiagResultTree)
  {
    this.srcDiagResultTree = srcDiagResultTree;
  }

  public ChildPropertyTreeModel getSrcDiagResultTree()
  {
    return srcDiagResultTree;
  }

  public void setPopDelete(RichPopup popDelete)
  {
    this.popDelete = popDelete;
  }

  public RichPopup getPopDelete()
  {
    return popDelete;
  }

  public void setDeleteSrcTypeRadio(RichSelectOneRadio deleteSrcTypeRadio)
  {
    this.deleteSrcTypeRadio = deleteSrcTypeRadio;
  }

  public RichSelectOneRadio getDeleteSrcTypeRadio()
  {
    return deleteSrcTypeRadio;
  }

  public void setPermDelRadioVal(String permDelRadioVal)
  {
    this.permDelRadioVal = permDelRadioVal;
  }

  public String getPermDelRadioVal()
  {
    return permDelRadioVal;
  }

  public void setSoftDelRadioVal(String softDelRadioVal)
  {
    this.softDelRadioVal = softDelRadioVal;
  }

  public String getSoftDelRadioVal()
  {
    return softDelRadioVal;
  }

  public void setIsDbSelected(boolean isDbSelected)
  {
    this.isDbSelected = isDbSelected;
  }

  public void setDelRadioVal(String delRadioVal)
  {
    this.delRadioVal = delRadioVal;
  }

  public String getDelRadioVal()
  {
    return delRadioVal;
  }

  /**
   * Replaces the shared selection list; the next handler that reads the table overwrites it again.
   */
  public void setSelectedDBs(List<DbAwrSourceDatabase> selectedDBs){
    this.selectedDBs = selectedDBs;
  }

  public List<DbAwrSourceDatabase> getSelectedDBs(){
    return selectedDBs;
  }

  public void setIsEditSource(Boolean isEditSource){
    this.isEditSource = isEditSource;
  }

  public Boolean getIsEditSource(){
    return isEditSource;
  }



  public void setIsDbSoftDeleted(boolean isDbSoftDeleted)
  {
    this.isDbSoftDeleted = isDbSoftDeleted;
  }


  public void setIsRestoreSrc(Boolean isRestoreSrc)
  {
    this.isRestoreSrc = isRestoreSrc;
  }

  public Boolean getIsRestoreSrc()
  {
    return isRestoreSrc;
  }

  public void setEnableRestore(boolean enableRestore)
  {
    this.enableRestore = enableRestore;
  }

  public boolean isEnableRestore()
  {
    return enableRestore;
  }
}
