/*
 * Backs the first page of the capture-workload train, where the user builds a table of database
 * targets to capture from. Toolbar buttons open a popup: processDBTableButtonMode records in the
 * train bean whether the popup adds, edits or deletes, and prefills it for an edit.
 * processDialogOkButton then validates the popup and its credentials and appends or replaces a
 * row, while handleDeleteDBPopup removes the selected row. Checks do not return results; they post
 * messages, and later steps test whether any message is pending before going on. On Next,
 * processPage validates every row, fetches host, name and version for each target, then derives
 * the workload's AWR, STS and RAC flags.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.ui.regions.AddDBRegionModel;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayValidator;
import oracle.sysman.db.dbreplay.ui.util.StepType;
import oracle.sysman.db.dbreplay.ui.util.TargetUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Bean for Createworkload page1 database capture selection
 */
public class CreateWorkloadDatabaseView
{
    /**
     * Static because the static page-processing helpers write to it: failed target property
     * fetches at WARNING, credential failures at FINE.
     */
    private static Logger m_log = Logger.getLogger(CreateWorkloadDatabaseView.class);

    /**
     * Holds all page state (table rows, popup model, step type, selection, credential and storage
     * beans); every instance handler dereferences it, so setTrainBean must run before any of them.
     */
    private WorkloadTrainView trainBean; // train container bean
    private RichToolbar    addDBTableToolbar;
    private RichCommandToolbarButton addDBTableToolbarAddButton;
    private RichCommandToolbarButton addDBTableToolbarEditButton;
    private RichCommandToolbarButton addDBTableToolbarDeleteButton;
    /**
     * Bound table, queued for partial refresh after each add, edit or delete so the new row list
     * is drawn.
     */
    private RichTable dbTable;
    /**
     * Refreshed together with the table whenever the row count changes, since isConcurrentCapture
     * depends on that count.
     */
    private RichPanelFormLayout concurrentCaptureContainer;
    /**
     * Set when the edit popup opens; true only if the table had a selected row at that moment.
     */
    private boolean dbRowSelected=false;
    private RichCommandButton dialogOkButton;
    private RichCommandButton dialogCancelButton;
    
    public void setTrainBean(WorkloadTrainView trainViewBean)
    {
        this.trainBean=trainViewBean;
    }
    
    /**
     * Runs the same validation and property fetch as processPage; returning null as the JSF
     * outcome keeps the user on this page when any message is pending.
     */
    public String doNextButton()
    {
        processPage(trainBean);              
        if (hasErrorMessages())
        {
            return null;
        }
        // delegate next to train bean
        return trainBean.doNext();
    }

    /**
     * Each stage runs only if no message is pending, so a failed validation skips the remote
     * property queries and a failed fetch leaves the capability flags unchanged. Selection is
     * cleared only after a full success.
     */
    static public void processPage(WorkloadTrainView trainView)
    {
        validateInput(trainView);
        if (!hasErrorMessages())
        {
            updateDatabaseProperties(trainView);
            if (!hasErrorMessages())
            {
                updateVersionCapabilities(trainView);
                trainView.clearDBTableSelectionStates();
            }
        }
    }

    /**
     * Reports any pending message in the current request, not only those posted by this class, so
     * an earlier unrelated error also stops the steps that test it.
     */
    private static boolean hasErrorMessages()
    {
        return DbreplayUiUtil.getPendingMessagesExist();
    }
    
    /**
     * An empty table posts a single error. Otherwise every row is checked and messages accumulate,
     * so the user can see problems for several databases at once.
     */
    private static void validateInput(WorkloadTrainView trainView)
    {
        List<AddDBRegionModel> dbList = trainView.getWorkloadProperties().getDbTableData();
 
        if (dbList.isEmpty())
        {
            DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "CAPTURE_DB_MISSING");
        }
        else
        {
            for (AddDBRegionModel dbModel : dbList)
            {
                //Validate workload name uniqueness
                DbreplayValidator.validateWorkloadNameUniqueness(null, dbModel.getId(),
                                                                 dbModel.getCaptureName());
                //Validate if user has privilege on target
                DbreplayValidator.validateTargetPrivilege(dbModel.getDbTargetName(), 
                                                          dbModel.getDbTargetType());
            }
        }
    }
    
    // validate the selected db target and that it is not already in the table
    private void validateDbSelection(String dbTargetName, String dbTargetType)
    {
        // Target validity is checked first. The duplicate scan below runs only if no message is
        // pending, so an error already posted in this request, such as a duplicate workload name,
        // also skips it.
        DbreplayValidator.validateDatabaseTarget(dbTargetName, dbTargetType, null);
        if (!hasErrorMessages())
        {
    	   List<AddDBRegionModel> dbTableData = trainBean.getWorkloadProperties().getDbTableData();
           StepType dbPopupType = trainBean.getStepType();
    
           if (StepType.ADD.equals(dbPopupType))
           {
               for (AddDBRegionModel db : dbTableData)
               {
                   // A duplicate needs both the same name and the same type; a target with the
                   // same name but a different type is accepted.
                   if (dbTargetName.equals(db.getDbTargetName()) && dbTargetType.equals(db.getDbTargetType()))
                   {
                       // Error because the db name is duplicated
                       DbreplayUiUtil.showMessageDialogByKey(MESSAGE_TYPE.ERROR,
                                                             "DUPLICATE_DB_SELECTION",
                                                             dbTargetName);
                       return;
                   }
               }
           }
           else if (StepType.EDIT.equals(dbPopupType) && dbTableData.size() > 1)
           {
               // In edit mode the row being edited is skipped by index, so saving it with its own
               // target again is not a duplicate. Example: rows [A, B], editing row 1; choosing A
               // matches index 0 and errors, choosing B hits the skipped index and passes. With
               // one row there is nothing else to compare, hence the size check.
               RowKeySet selRowKeySet = trainBean.getDbTableSelectedRowKeySet();
               int row = DbreplayUiUtil.getSelectedRow(selRowKeySet);
               for (int i = 0; i < dbTableData.size(); i++)
               {
                   if (i == row)
                   {
                       continue; // skip current editing row
                   }
                   AddDBRegionModel db = dbTableData.get(i);
                   if (dbTargetName.equals(db.getDbTargetName()) && dbTargetType.equals(db.getDbTargetType()))
                   {
                       // Error because the db name is duplicated
                       DbreplayUiUtil.showMessageDialogByKey(MESSAGE_TYPE.ERROR,
                                                             "DUPLICATE_DB_SELECTION",
                                                             dbTargetName);
                       return;
                   }
               }
           }
        }
    }
    //Validate the capture workload name uniqueness
    private void validateWorkloadNameSelection(String name)
    {
        // Same add/edit scheme as the target check, but it matches on capture name alone, compared
        // case-sensitively with String.equals.
        List<AddDBRegionModel> dbTableData = trainBean.getWorkloadProperties().getDbTableData();
        StepType dbPopupType = trainBean.getStepType();

        if (StepType.ADD.equals(dbPopupType))
        {
            for (AddDBRegionModel db : dbTableData)
            {
                if (name.equals(db.getCaptureName()))
                {
                    // Error because the workload name is duplicated
                    DbreplayUiUtil.showMessageDialogByKey(MESSAGE_TYPE.ERROR,
                                                          "DUPLICATE_WORKLOAD_NAME",
                                                          name);
                    return;
                }
            }
        }
    else if (StepType.EDIT.equals(dbPopupType) && dbTableData.size() > 1)
    {
        // The edited row's own name is excluded by its index, so keeping a row's name unchanged
        // during an edit is allowed.
        RowKeySet selRowKeySet = trainBean.getDbTableSelectedRowKeySet();
        int row = DbreplayUiUtil.getSelectedRow(selRowKeySet);
        for (int i = 0; i < dbTableData.size(); i++)
        {
            if (i == row)
            {
                continue; // skip current editing row
            }
            if (name.equals(dbTableData.get(i).getCaptureName()))
                {
                    // Error because the workload name is duplicated
                    DbreplayUiUtil.showMessageDialogByKey(MESSAGE_TYPE.ERROR,
                                                          "DUPLICATE_WORKLOAD_NAME",
                                                          name);
                    return;
                }
            }
        }
    }
    // for each db, find db version, host etc
    private static void updateDatabaseProperties(WorkloadTrainView trainView)
    {
        // Keyed by target name, so each failing target is listed once. A null value means the
        // queries ran but host, name or version came back empty; a Throwable means a query threw.
        Map<String, Throwable> errors = new HashMap<String, Throwable>();
        for (AddDBRegionModel dbModel : trainView.getWorkloadProperties().getDbTableData())
        {
            String dbTargetName = dbModel.getDbTargetName();
            String dbTargetType = dbModel.getDbTargetType();
            try
            {
              // do targetprops query
              String dbTargetHostName = TargetUtil.getTargetHostName(dbTargetName, dbTargetType);
              // Only rows whose three values are all non-empty are updated; a row that fails keeps
              // whatever host, name and version it already held.
              Map<String, TargetProperty> targetProperties = TargetUtil.getTargetProperties(dbTargetName, dbTargetType);
              String dbName = TargetUtil.getTargetPropertyValue("DBName", targetProperties);
              String dbVersion = TargetUtil.getTargetPropertyValue("DBVersion", targetProperties);
              if (DbreplayUiUtil.isEmpty(dbTargetHostName) ||
                  DbreplayUiUtil.isEmpty(dbName) ||
                  DbreplayUiUtil.isEmpty(dbVersion))
              {
                  errors.put(dbTargetName, null);
              }
              else
              {
                  // set properties in bean
                  dbModel.setDbHostTargetName(dbTargetHostName);
                  // Upper-cased with Locale.US so the stored name does not depend on the server's
                  // default locale; for example, the Turkish locale maps 'i' to a dotted capital
                  // I.
                  dbModel.setDbName(dbName.toUpperCase(Locale.US));
                  dbModel.setDbVersion(dbVersion);
              }
          }
          catch (SQLException e)
          {
            errors.put(dbTargetName, e);
          }
          catch (EntityException e)
          {
            errors.put(dbTargetName, e);
          }
      }
      // Reporting waits until after the loop so every row is attempted and one dialog can name all
      // failed targets together.
      handleTargetPropertyFetchErrors(errors);
    }
    
    /**
     * Posts one error dialog naming every failed target joined with ", " (HashMap order, so the
     * order is not fixed). Only entries that carry an exception are also logged; blank-value
     * entries appear only in the dialog.
     */
    private static void handleTargetPropertyFetchErrors(Map<String, Throwable> errMap)
    {
        if (!errMap.isEmpty())
        {
            String targetNames = DbreplayPojoUtil.join(errMap.keySet(), ", ");
            DbreplayUiUtil.showMessageDialogByKey(MESSAGE_TYPE.ERROR, "ERR_RETRIEVING_TGT_PROPS_2", targetNames);
            for (Entry<String, Throwable> entry : errMap.entrySet())
            {
              String targetName   = entry.getKey();
              Throwable err = entry.getValue();
              if (err != null)
              {
                  String msg = DbreplayUiUtil.getString("ERR_RETRIEVING_TGT_PROPS", targetName);
                  DbreplayUiUtil.log(m_log, Level.WARNING, msg, err);
              }
            }
        }
    }
    
    /**
     * All four flags and isRAC are reset first, so values from an earlier pass with a different
     * table cannot survive into this one.
     */
    private static void updateVersionCapabilities(WorkloadTrainView trainView)
    {
        DbreplayWorkload workloadProperties = trainView.getWorkloadProperties();
        workloadProperties.setAwrSupported(false);
        workloadProperties.setPartialAwrSupported(false);
        workloadProperties.setStsCaptureSupported(false);
        workloadProperties.setPartialStsCaptureSupported(false);
        trainView.setIsRAC(false);
        int awrSupportedCount = 0;
        int stsSupportedCount = 0;
        List<AddDBRegionModel> dbTableData = workloadProperties.getDbTableData();
        // isRAC is reset above and set to true here only when a RAC target is present.
        for(AddDBRegionModel dbAttributes : dbTableData) 
        {
            if (DbreplayPojoUtil.isAwrSupported(dbAttributes.getDbVersion()))
            {
              awrSupportedCount++;
            }
            if (DbreplayPojoUtil.isStsCaptureSupported(dbAttributes.getDbVersion()))
            {
                stsSupportedCount++;
            }
            if (TargetUtil.isSupportedRacTargetType(dbAttributes.getDbTargetType())) 
            {
              trainView.setIsRAC(true);
            }
        }
        // Example with three databases where two support AWR: awrSupported is true (2 > 0) and
        // partial AWR is true (0 < 2 < 3). If all three support it, partial is false (3 < 3
        // fails). An empty table gives supported true and partial false. The STS flags follow the
        // same counts, but full STS support is also forced false when any RAC target is present.
        workloadProperties.setAwrSupported(dbTableData.size() == 0 || awrSupportedCount > 0);
        
        // STS also is not supported on RAC
        workloadProperties.setStsCaptureSupported((dbTableData.size() == 0 || stsSupportedCount > 0) && !trainView.isRAC());
        // partial awr capture supported if user has at least one db supporting awr and at least one db that doesn't
        workloadProperties.setPartialAwrSupported(awrSupportedCount > 0 && awrSupportedCount < dbTableData.size());
        workloadProperties.setPartialStsCaptureSupported(stsSupportedCount > 0 && stsSupportedCount < dbTableData.size());
    }

    // Refresh the database table toolbar
    private void refreshAddDBTableToolbar()
    {
        // Queues the toolbar for a partial page refresh so its buttons re-render after the
        // selection or the row list changes.
        AdfUtil.addPartialTarget(getAddDBTableToolbar());
    }
    
    public void setAddDBTableToolbar(RichToolbar addDBTableToolbar)
    {
        this.addDBTableToolbar = addDBTableToolbar;
    }

    public RichToolbar getAddDBTableToolbar()
    {
        return addDBTableToolbar;
    }

    public void setAddDBTableToolbarAddButton(RichCommandToolbarButton addDBTableToolbarAddButton)
    {
        this.addDBTableToolbarAddButton = addDBTableToolbarAddButton;
    }

    public RichCommandToolbarButton getAddDBTableToolbarAddButton()
    {
        return addDBTableToolbarAddButton;
    }

    public void setAddDBTableToolbarEditButton(RichCommandToolbarButton addDBTableToolbarEditButton)
    {
        this.addDBTableToolbarEditButton = addDBTableToolbarEditButton;
    }

    public RichCommandToolbarButton getAddDBTableToolbarEditButton()
    {
        return addDBTableToolbarEditButton;
    }

    /**
     * True when nothing is selected or the table is empty. Checking both covers a selection left
     * in the row key set after its row list became empty.
     */
    public boolean isAddDBTableToolbarButtonDisabled()
    {
        RowKeySet selRowKeySet = trainBean.getDbTableSelectedRowKeySet();
        return (selRowKeySet.size()==0) ||
                (trainBean.getWorkloadProperties().getDbTableData().size()==0);
    }


    // selection listener for table row selection (page 1 region). 
    public void handleDBTableSelection(SelectionEvent selectionEvent)
    {
        // The event itself is not read; only the toolbar is refreshed so its disabled state is
        // evaluated again.
        refreshAddDBTableToolbar();
    }

    public void setDbTable(RichTable dbTable)
    {
        this.dbTable = dbTable;
    }

    public RichTable getDbTable()
    {
        return dbTable;
    }

    public void processDBPopupCancel(PopupCanceledEvent popupCanceledEvent)
    {
    	// Only deactivates the popup region; the table rows are unchanged because rows are written
    	// only by the OK handler.
    	trainBean.getAddDBRegionModel().setRegionActive(false);
    }
    
    // deactivate add db row popup and add a new row of db region data or swap in edits for a row
    
    public void processDialogOkButton(DialogEvent event)
    {
        AddDBRegionModel addDBRegionModel = trainBean.getAddDBRegionModel();
        // Any outcome other than ok just deactivates the region and leaves the table as it was.
        if (event.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            String dbTargetName = addDBRegionModel.getDbTargetName();
            String dbHostTargetName = addDBRegionModel.getDbHostTargetName();
            String dbTargetType = addDBRegionModel.getDbTargetType();
            String dbHostStorageLoc = trainBean.getDbHostStorageBean().getStorageLoc();
            String wkldName = addDBRegionModel.getCaptureName();
            //Validate the capture workload name uniqueness
            validateWorkloadNameSelection(wkldName);
            // Each check below only posts messages, so several errors can appear in one
            // submission. A missing target name or type skips the target, storage and credential
            // checks altogether.
            if (DbreplayUiUtil.isEmpty(dbTargetName) || DbreplayUiUtil.isEmpty(dbTargetType))
            {
                DbreplayUiUtil.showMessageDialogByKey(MESSAGE_TYPE.ERROR, "CAPTURE_DB_MISSING");
            }
            else
            {  
                //Validate the selected database target
                validateDbSelection(dbTargetName, dbTargetType);
                //Validate capture worklocation on target
                DbreplayValidator.validateDir(dbHostStorageLoc, null,
                                              DbreplayUiUtil.getString("CW_DB_STORAGE_LOC"));
                //Validate database credentials and save credBean
                EMCredentialReference dbCredRef = null;
                // Both references stay null unless validation and save succeed. Each failure path
                // posts an error, so the pending-message check below stops before either reference
                // is read.
                EMCredentialReference dbHostCredRef = null;
                try
                {
                    // Validation runs before saving so that a rejected credential is never stored.
                    // The broad catch also covers failures from the save itself, whose message is
                    // shown to the user.
                    DbreplayValidator.validateCredential(trainBean.getDbCredBean());
                    dbCredRef = DbreplayUiUtil.saveCredential(trainBean.getDbCredBean());
                }
                catch (Exception e)
                {
                   DbreplayUiUtil.log(m_log, Level.FINE, "Error with db credential", e);
                   DbreplayUiUtil.showMessageDialogByKey(MESSAGE_TYPE.ERROR, 
                                                         "TARGET_DB_INVALID_CRED_ERROR", 
                                                         dbTargetName, e.getMessage());
                }
                //Validate database host credentials and save credBean
               try 
               {
                   // Handled separately from the database credential so a host failure is reported
                   // even when the database credential also failed, naming the host target.
                   DbreplayValidator.validateCredential(trainBean.getDbHostCredBean());
                   dbHostCredRef = DbreplayUiUtil.saveCredential(trainBean.getDbHostCredBean());
               } 
               catch (Exception e) 
               {
                  DbreplayUiUtil.log(m_log, Level.FINE, "Error with db host credential", e);
                  DbreplayUiUtil.showMessageDialogByKey(MESSAGE_TYPE.ERROR, 
                                                        "TARGET_DB_HOST_INVALID_CRED_ERROR", 
                                                        dbHostTargetName, e.getMessage());
               }
               
               // The row is built only when no message is pending anywhere in the request,
               // including duplicate-name and storage-location errors posted above.
               if (!hasErrorMessages())
               {
                   // A fresh object is stored instead of the shared popup model, so a later
                   // clear() or prefill of that model for the next add or edit cannot change rows
                   // already in the table.
                   AddDBRegionModel newRowObj = new AddDBRegionModel();
                   newRowObj.setCapDesc(addDBRegionModel.getCapDesc());
                   newRowObj.setCaptureName(wkldName);
                   newRowObj.setDbHostTargetName(dbHostTargetName);
                   newRowObj.setDbTargetName(dbTargetName);
                   newRowObj.setDbStorageLoc(dbHostStorageLoc);
                   newRowObj.setDbTargetType(addDBRegionModel.getDbTargetType());
                   newRowObj.setDbName(addDBRegionModel.getDbName());
                   newRowObj.setDbVersion(addDBRegionModel.getDbVersion());
                   // The id is carried over so an edited row keeps the identity used by the
                   // workload name uniqueness check in validateInput.
                   newRowObj.setId(addDBRegionModel.getId());
                   newRowObj.setRac(addDBRegionModel.isRac());
                   newRowObj.setCdb(addDBRegionModel.isCdb());
                   newRowObj.setCaptureJobId(addDBRegionModel.getCaptureJobId());
                   newRowObj.setCaptureJobExecId(addDBRegionModel.getCaptureJobExecId());
                   // The job name comes from the capture name entered in the popup, not from the
                   // job name copied into the model during an edit prefill.
                   newRowObj.setCaptureJobName(addDBRegionModel.getCaptureName());
                   newRowObj.setDbCredRefGUID(dbCredRef.getReferenceGuid());
                   newRowObj.setDbHostCredRefGUID(dbHostCredRef.getReferenceGuid());
                   
                   List<AddDBRegionModel> dbTableData=trainBean.getWorkloadProperties().getDbTableData();
                   StepType dbPopupType =  trainBean.getStepType();
                   // ADD appends to the list. EDIT replaces the element at the selected row's
                   // index. Any other step type stores nothing, but the region is still
                   // deactivated below.
                   if (StepType.ADD.equals(dbPopupType))
                   {
                       dbTableData.add(newRowObj);
                   }
                   else if (StepType.EDIT.equals(dbPopupType))
                   {
                       RowKeySet selRowKeySet = trainBean.getDbTableSelectedRowKeySet();
                       int row = DbreplayUiUtil.getSelectedRow(selRowKeySet);
                       dbTableData.set(row, newRowObj);
                   }
                   addDBRegionModel.setRegionActive(false);
                   // The concurrent-capture container is refreshed as well because
                   // isConcurrentCapture reads the row count that this add may have changed.
                   AdfUtil.addPartialTarget(getDbTable());
                   // needed to update concurrent capture info
                   AdfUtil.addPartialTarget(getConcurrentCaptureContainer());
               } // end if no errors
            } // end dbName !=null
        }
        else
        {
            addDBRegionModel.setRegionActive(false);
        }
    }
    
    // handle table row delete. Delete db region db data from list and update 
    public void handleDeleteDBPopup(DialogEvent event)
    {
        // Only a yes answer deletes; any other outcome leaves the rows and the selection as they
        // are.
        if (!event.getOutcome().equals(DialogEvent.Outcome.yes))
        {
            return;
        }
        RowKeySet selRowKeySet=trainBean.getDbTableSelectedRowKeySet();
        // The index comes from the current selection. The selection is cleared right after removal
        // so it cannot point at the row that shifted into the removed slot.
        int row = DbreplayUiUtil.getSelectedRow(selRowKeySet);
        // remove selected item from data list
        trainBean.getWorkloadProperties().getDbTableData().remove(row);
        // clear anything selected
        trainBean.clearDBTableSelectionStates();
        AdfUtil.addPartialTarget(getDbTable());
        AdfUtil.addPartialTarget(getConcurrentCaptureContainer());
        refreshAddDBTableToolbar();
    }
    
    // Set step type based on button pressed. Also pre populate database popup selections
    // with selected row values, if edit is requested
    public void processDBTableButtonMode(PopupFetchEvent popupFetchEvent)
    {
        // The popup's mode is inferred by comparing the launching component's client id with the
        // bound toolbar buttons, so the edit, add and delete bindings are read in that order, as
        // far as needed to find a match.
        FacesContext context = FacesContext.getCurrentInstance();        
        String sourceClientId= popupFetchEvent.getLaunchSourceClientId();
        if (sourceClientId.equals(getAddDBTableToolbarEditButton().getClientId(context)))
        {
        	// Step type becomes EDIT even with no row selected; in that case the popup model keeps
        	// whatever it held before.
        	trainBean.setStepType(StepType.EDIT);
            RowKeySet selRowKeySet = trainBean.getDbTableSelectedRowKeySet();
            dbRowSelected = selRowKeySet.size()>0;
            if (dbRowSelected)
            {
                int row = DbreplayUiUtil.getSelectedRow(selRowKeySet);
                // get selected db region data
                AddDBRegionModel editedObj = trainBean.getWorkloadProperties().getDbTableData().get(row);
                // set fields from selected data
                trainBean.getAddDBRegionModel().setRegionActive(true);
                // Every row field is copied into the shared popup model because the OK handler
                // builds the replacement row only from that model.
                trainBean.getAddDBRegionModel().setCapDesc(editedObj.getCapDesc());
                trainBean.getAddDBRegionModel().setCaptureName(editedObj.getCaptureName());
                trainBean.getAddDBRegionModel().setDbCredRefGUID(editedObj.getDbCredRefGUID());
                trainBean.getAddDBRegionModel().setDbHostCredRefGUID(editedObj.getDbHostCredRefGUID());
                trainBean.getAddDBRegionModel().setDbHostTargetName(editedObj.getDbHostTargetName());
                trainBean.getAddDBRegionModel().setDbTargetName(editedObj.getDbTargetName());
                trainBean.getAddDBRegionModel().setDbStorageLoc(editedObj.getDbStorageLoc());
                trainBean.getAddDBRegionModel().setDbTargetType(editedObj.getDbTargetType());
                trainBean.getAddDBRegionModel().setDbName(editedObj.getDbName());
                trainBean.getAddDBRegionModel().setDbVersion(editedObj.getDbVersion());
                trainBean.getAddDBRegionModel().setId(editedObj.getId());
                trainBean.getAddDBRegionModel().setRac(editedObj.isRac());
                trainBean.getAddDBRegionModel().setCdb(editedObj.isCdb());
                trainBean.getAddDBRegionModel().setCaptureJobId(editedObj.getCaptureJobId());
                trainBean.getAddDBRegionModel().setCaptureJobExecId(editedObj.getCaptureJobExecId());
                trainBean.getAddDBRegionModel().setCaptureJobName(editedObj.getCaptureJobName());
                //Update the database and db host credBean
                trainBean.updateCredentialBeans();
                // The storage bean receives the row's host, location and host credential bean, so
                // the storage location check on OK reads the edited row's values.
                trainBean.getDbHostStorageBean().setHostName(trainBean.getAddDBRegionModel().getDbHostTargetName());
                trainBean.getDbHostStorageBean().setStorageLoc(
                trainBean.getAddDBRegionModel().getDbStorageLoc());
                trainBean.getDbHostStorageBean().setCredBean(trainBean.getDbHostCredBean());
            }// end dbRowSelected
        }
        else if (sourceClientId.equals(getAddDBTableToolbarAddButton().getClientId(context)))
        {
            //For add button, set the properties to null
            trainBean.setStepType(StepType.ADD);
            // Clears the model, the storage location and both credential beans so values from a
            // previous add or edit do not carry into the new entry.
            trainBean.getAddDBRegionModel().clear();
            trainBean.getAddDBRegionModel().setRegionActive(true);
            // clear old values
            trainBean.getDbHostStorageBean().setStorageLoc(null);
            DbreplayUiUtil.clearEditCredentialBean(trainBean.getDbCredBean());
            DbreplayUiUtil.clearEditCredentialBean(trainBean.getDbHostCredBean());
        }
        else if (sourceClientId.equals(getAddDBTableToolbarDeleteButton().getClientId(context)))
        {
            // Only records the mode; the row itself is removed in handleDeleteDBPopup once the
            // user confirms.
            trainBean.setStepType(StepType.DELETE);
        }
    }

    public String getAddDBPopupHeader()
    {
        // Returns null for DELETE or an unset step type, since only add and edit use this popup.
        StepType dbPopupType =  trainBean.getStepType();
        if (StepType.ADD.equals(dbPopupType))
        {
            return DbreplayUiUtil.getString("CW_ADD_ENRTY");
        }
        else if (StepType.EDIT.equals(dbPopupType))
        {
            return DbreplayUiUtil.getString("CW_EDIT_ENRTY");
        }
        return null;
    }

    public void setAddDBTableToolbarDeleteButton(RichCommandToolbarButton addDBTableToolbarDeleteButton)
    {
        this.addDBTableToolbarDeleteButton = addDBTableToolbarDeleteButton;
    }

    public RichCommandToolbarButton getAddDBTableToolbarDeleteButton()
    {
        return addDBTableToolbarDeleteButton;
    }

    // true if more than one database is selected (concurrent capture)
    public boolean isConcurrentCapture()
    {
        // Reads the live row list, so the value follows adds and deletes once the container is
        // refreshed.
        return trainBean.getWorkloadProperties().getDbTableData().size() > 1;
    }

    public void setConcurrentCaptureContainer(RichPanelFormLayout concurrentCaptureContainer)
    {
        this.concurrentCaptureContainer = concurrentCaptureContainer;
    }

    public RichPanelFormLayout getConcurrentCaptureContainer()
    {
        return concurrentCaptureContainer;
    }
       
    public void setDialogOkButton(RichCommandButton dialogOkButton)
    {
        this.dialogOkButton = dialogOkButton;
    }

    public RichCommandButton getDialogOkButton()
    {
        return dialogOkButton;
    }

    public void setDialogCancelButton(RichCommandButton dialogCancelButton)
    {
        this.dialogCancelButton = dialogCancelButton;
    }

    public RichCommandButton getDialogCancelButton()
    {
        return dialogCancelButton;
    }
}
