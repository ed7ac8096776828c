/*
 * Backs the fleet operation detail page. initializeData builds a CfwFleetOperationsDetModel from
 * the operation id, job execution id and target status, fills the status lookup and choice list,
 * then groups the model's targets into a two-level tree of slot rows over target rows. Quick
 * search replaces the model's target list and rebuilds the tree. Row selection stores the selected
 * rows in the model, and the suspend, resume, stop and retry getters ask the model whether that
 * stored selection allows the action; updateOperation sends the chosen action to the model and
 * refreshes the page. Most members read the shared model, so it must be set, by initializeData or
 * its setter, before they run.
 */
package oracle.sysman.cfw.fleetops.ui.mw;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.cfw.fleetops.model.util.CfwFleetopsModelUtil;
import oracle.sysman.cfw.fleetops.ui.util.CfwFleetopsUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.util.OracleCloudUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActivityTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class CfwFleetOperationsDetView extends EMObject {
    /**
     * The first two ids are passed to the model by initializeData and again by every quickSearch;
     * targetStatus is used only by initializeData.
     */
    private String fleetOperationId;
    private String jobExecutionId;
    private String targetStatus;
    private RichTreeTable fleetOpsTargetTable;
    /**
     * updateOperation tells the four actions apart by the clicked component's id, not by these
     * references; the references are used only to re-render the buttons.
     */
    private RichCommandToolbarButton suspendTargetButton;
    private RichCommandToolbarButton resumeTargetButton;
    private RichCommandToolbarButton stopTargetButton;
    private RichCommandToolbarButton retryTargetButton;
    
    /**
     * Null until initializeData or setFleetOperationsDetModel assigns it; every member that calls
     * getFleetOperationsDetModel() would throw NullPointerException before then.
     */
    private CfwFleetOperationsDetModel fleetOperationsDetModel = null;
    private RichSelectOneChoice searchCriteriaComp = null;
    /**
     * statusItems feeds the status choice list in a fixed order, while executionStatusMap maps raw
     * status codes to display labels and also holds SUSPENDED_USER, which the choice list leaves
     * out.
     */
    private List<SelectItem> statusItems = new ArrayList<SelectItem>();
    private HashMap<String, String> executionStatusMap = new HashMap<String, String>();
    /**
     * Read only by goToProcedureActivityUrl and assigned only through its setter.
     */
    private String clickedExecutionGuid;

    /**
     * Top-level slot rows built by constructTree; each slot row carries its member targets in its
     * targetList, which treeModel exposes as children.
     */
    private List<FleetOperationActivityTarget> targetTreeData = null;
    private TreeModel treeModel = null;
    /**
     * Guids covered by the last valid selection; a selected slot row contributes the guid of every
     * target under it.
     */
    private List<String> selectedTargetGuidList = new ArrayList<String>();
    private RichRegion detailRegion;

    private final static Logger logger = Logger.getLogger(CfwFleetOperationsDetView.class);
    
    public CfwFleetOperationsDetView() {
        
    }
    
    /**
     * Order matters: the model must be created and loaded before constructTree reads its targets.
     * Calling this again replaces the model, discarding any targets, search term and selection it
     * held.
     */
    public void initializeData() {
        fleetOperationsDetModel = new CfwFleetOperationsDetModel();
        fleetOperationsDetModel.initializeData(this.fleetOperationId, this.jobExecutionId, this.targetStatus);
        
        loadStatusItems();
        constructTree();
    }
    
    /**
     * The map is filled with put, so repeated calls overwrite the same entries, and the list is
     * cleared first so it never collects duplicates. Both use the same resource keys, so a choice
     * label always matches the map's label for that code.
     */
    public void loadStatusItems() {
        executionStatusMap.put(Status.SCHEDULED.toString(), CfwFleetopsUiUtil.getResourceString("SCHEDULED"));
        executionStatusMap.put("RUNNING", CfwFleetopsUiUtil.getResourceString("RUNNING"));
        executionStatusMap.put("SUSPENDED_USER", CfwFleetopsUiUtil.getResourceString("SUSPENDED"));
        executionStatusMap.put(Status.FAILED.toString(), CfwFleetopsUiUtil.getResourceString("FAILED"));
        executionStatusMap.put(Status.COMPLETED.toString(), CfwFleetopsUiUtil.getResourceString("COMPLETED"));
        executionStatusMap.put(Status.SKIPPED_SYSTEM.toString(), CfwFleetopsUiUtil.getResourceString("NOT_ATTEMPTED"));
        statusItems.clear();
        SelectItem item = new SelectItem(Status.SCHEDULED.toString(), CfwFleetopsUiUtil.getResourceString("SCHEDULED"));
        statusItems.add(item);
        item = new SelectItem("RUNNING", CfwFleetopsUiUtil.getResourceString("RUNNING"));
        statusItems.add(item);
        item = new SelectItem(Status.FAILED.toString(), CfwFleetopsUiUtil.getResourceString("FAILED"));
        statusItems.add(item);
        item = new SelectItem(Status.COMPLETED.toString(), CfwFleetopsUiUtil.getResourceString("COMPLETED"));
        statusItems.add(item);
        item = new SelectItem(Status.SKIPPED_SYSTEM.toString(), CfwFleetopsUiUtil.getResourceString("NOT_ATTEMPTED"));
        statusItems.add(item);
    }

    /**
     * Only stores the term in the model; nothing is searched until quickSearch runs. The new value
     * is cast to String, so the bound component must deliver a String or null.
     */
    public void updateSearchTerm(ValueChangeEvent vce) {
        if (vce != null) {
            getFleetOperationsDetModel().setSearchTerm((String)vce.getNewValue());
        }
    }

    /**
     * Runs the model's search with its stored search type and term, stores the result as the
     * model's target list, formats the timings of that list, then rebuilds the tree so slot rows
     * and their statuses reflect only the matching targets.
     */
    public void quickSearch(ActionEvent ae) {
        if (ae == null) {
            return;
        }
        getFleetOperationsDetModel().setFleetOperationTargets(
            getFleetOperationsDetModel().quickSearch(this.fleetOperationId, this.jobExecutionId,
                                                     getFleetOperationsDetModel().getSearchType(),
                                                     getFleetOperationsDetModel().getSearchTerm()));
        getFleetOperationsDetModel().formatTimings(getFleetOperationsDetModel().getFleetOperationTargets());
        constructTree();
    }
    
    /**
     * A row with an empty target guid is a slot row and stands for all of its targets. Selecting
     * slot rows and target rows together shows an error dialog; the guid list has already been
     * cleared by then and the model keeps its previous selection. Example: selecting slot 1,
     * holding targets A and B, gives the guid list [A, B], while selecting slot 1 together with
     * target C shows the error.
     */
    public void targetSelectionListener(SelectionEvent selectionEvent) {
        if (selectionEvent != null) {
            //Keep resetting the guid list on row selections or deselections
            selectedTargetGuidList.clear();

            List<FleetOperationActivityTarget> selectedOperations =
                TableUtilBean.getSelectedRowData(selectionEvent);

            boolean slotSelected = false;
            boolean targetSelected = false;
            List<String> targetGuidList = new ArrayList<String>();
            for (FleetOperationActivityTarget selectedFleetOperationActivityTarget :
                 selectedOperations) {
                if (CfwFleetopsModelUtil.isEmpty(selectedFleetOperationActivityTarget.getMTargetGuid())) {
                    slotSelected = true;
                    for (FleetOperationActivityTarget slotTargetSelected : selectedFleetOperationActivityTarget.getTargetList()) {
                        targetGuidList.add(slotTargetSelected.getMTargetGuid());
                    }
                } else {
                    targetSelected = true;
                    targetGuidList.add(selectedFleetOperationActivityTarget.getMTargetGuid());
                }
            }
            if (slotSelected && targetSelected) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_TAR_SEL_INVALID"),
                                          CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_TAR_SEL_INVALID_MSG"),
                                          true);
            } else {
                // An empty selection also clears the model's selected targets, so the action
                // enablement checks see no selection.
                if (null != selectedOperations) {
                    // The whole selection, slot rows included, goes to the model; the isCan
                    // getters and updateOperation use this list, not selectedTargetGuidList.
                    getFleetOperationsDetModel().setSelectedFleetOperationTargets(selectedOperations);
                    selectedTargetGuidList = targetGuidList;
                }
                // The buttons and the detail region are re-rendered on every selection change,
                // so their enabled state follows the new selection.
                AdfUtil.addPartialTarget(suspendTargetButton);
                AdfUtil.addPartialTarget(resumeTargetButton);
                AdfUtil.addPartialTarget(stopTargetButton);
                AdfUtil.addPartialTarget(retryTargetButton);
                AdfUtil.addPartialTarget(detailRegion);
            }
        }
    }
    /**
     * A null or empty selection returns false without asking the model; otherwise the model's
     * canAllowOperation decides for the whole selected list with the action name SUSPEND.
     */
    public boolean isCanSuspendTarget() {
        boolean canSuspend = false;
        if (null != getFleetOperationsDetModel().getSelectedFleetOperationTargets() &&
            !getFleetOperationsDetModel().getSelectedFleetOperationTargets().isEmpty()) {
            canSuspend =
getFleetOperationsDetModel().canAllowOperation(getFleetOperationsDetModel().getSelectedFleetOperationTargets(),
                                               "SUSPEND");
            return canSuspend;
        } else {
            return canSuspend;
        }
    }
    
    /**
     * RESUME is the action name given to canAllowOperation; for the same button updateOperation
     * sends the status code EXECUTING.
     */
    public boolean isCanResumeTarget() {
        boolean canResume = false;
        if (null != getFleetOperationsDetModel().getSelectedFleetOperationTargets() &&
            !getFleetOperationsDetModel().getSelectedFleetOperationTargets().isEmpty()) {
            canResume =
getFleetOperationsDetModel().canAllowOperation(getFleetOperationsDetModel().getSelectedFleetOperationTargets(),
                                               "RESUME");
            return canResume;
        } else {
            return canResume;
        }
    }
    
    /**
     * STOP is only the check name here; updateOperation sends STOPPED for this action.
     */
    public boolean isCanStopTarget() {
        boolean canStop = false;
        if (null != getFleetOperationsDetModel().getSelectedFleetOperationTargets() &&
            !getFleetOperationsDetModel().getSelectedFleetOperationTargets().isEmpty()) {
            canStop =
getFleetOperationsDetModel().canAllowOperation(getFleetOperationsDetModel().getSelectedFleetOperationTargets(),
                                               "STOP");
            return canStop;
        } else {
            return canStop;
        }
    }
    
    /**
     * RETRY is only the check name here; updateOperation sends FAILURE_RETRIED for this action.
     */
    public boolean isCanRetryTarget() {
        boolean canRetry = false;
        if (null != getFleetOperationsDetModel().getSelectedFleetOperationTargets() &&
            !getFleetOperationsDetModel().getSelectedFleetOperationTargets().isEmpty()) {
            canRetry =
getFleetOperationsDetModel().canAllowOperation(getFleetOperationsDetModel().getSelectedFleetOperationTargets(),
                                               "RETRY");
            return canRetry;
        } else {
            return canRetry;
        }
    }

    /**
     * The clicked component's id is matched case-insensitively to the status code sent to the
     * model; an id matching none of the four leaves operation as the empty string, which is still
     * sent. The same code builds the error resource keys: a failed stop, for example, looks up
     * ERROR_FLEET_OPERATION_TAR_ACTION_STOPPED and ERROR_FLEET_OPERATION_TAR_ACTION_STOPPED_MSG.
     * The page is refreshed after success and after either caught exception.
     */
    public void updateOperation(ActionEvent ae) {
        if (ae == null) {
            return;
        }
        String operation = "";
        if ("ctbsuspend".equalsIgnoreCase(ae.getComponent().getId()))
            operation = "SUSPENDED_USER";
        if ("ctbresume".equalsIgnoreCase(ae.getComponent().getId()))
            operation = "EXECUTING";
        if ("ctbstop".equalsIgnoreCase(ae.getComponent().getId()))
            operation = "STOPPED";
        if ("ctbretry".equalsIgnoreCase(ae.getComponent().getId()))
            operation = "FAILURE_RETRIED";
        
        try {
            getFleetOperationsDetModel().updateFleetOperation(getFleetOperationsDetModel().getSelectedFleetOperationTargets(), operation);
            // The dialog title is the literal SUCCESS, not a resource string.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                              "SUCCESS",
                              CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_TAR_UPDATE_SUCCESS"), true);
        }catch (SQLException e) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_TAR_ACTION_" + operation),
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_TAR_ACTION_" + operation + "_MSG"), true);
            logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_TAR_ACTION_" + operation + "_MSG"), e);
        } catch (PAFException e) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_TAR_ACTION_" + operation),
                                      CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_TAR_ACTION_" + operation + "_MSG"), true);
            logger.severe(CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_TAR_ACTION_" + operation + "_MSG"), e);
        }
        RefreshBean.refreshPage();
    }
    
     /**
      * Converts clickedExecutionGuid to a procedure execution id, asks the procedure UI manager
      * for that execution's tracking URL and opens it in a new browser window through an added
      * script. Any exception is only logged, so the user sees no dialog and the page stays as it
      * was.
      */
     public void goToProcedureActivityUrl(ActionEvent ae) {
    
        try {
            String procedureActivityUrl = null;
            ProcedureUIManager procUiMgr =
                ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getUIManager();
            FacesContext ctx = FacesContext.getCurrentInstance();
            ServletContext servletContext = (ServletContext) ctx.getExternalContext().getContext();
            String pafExecutionId = CfwFleetopsUiUtil.getJobExecutionGuid(clickedExecutionGuid);
            procedureActivityUrl = procUiMgr.getExecutionTrackingURL(pafExecutionId, servletContext);
            // The parameters are joined with '&', so the returned URL is taken to carry a query
            // string already.
            procedureActivityUrl = procedureActivityUrl + "&showProcActLink=yes&filterName=currentStatus";
            String script = "window.open(\"" + procedureActivityUrl + "\");";
            AdfUtil.addScript(script);            
        } catch (Exception e) {
            logger.severe("Cannot redirect to the procedure activity page " + e.getMessage(), e);
        }                
   }
    
    /**
     * Groups the model's targets by slot number in first-seen order: for each new slot number it
     * creates an empty slot row, gathers every target with that number into the row's targetList,
     * then sets the row's status from calculateSlotStatus. Example: targets in slots 1, 2, 1 give
     * two slot rows, slot 1 with two targets and slot 2 with one. The inner loop rescans the full
     * list for every slot, so the work grows with slots times targets.
     */
    public void constructTree() {
        targetTreeData = new ArrayList<FleetOperationActivityTarget>();
        
        List<String> uniqueSlots = new ArrayList<String>();
        for (FleetOperationActivityTarget fleetOperationSlotTarget : getFleetOperationsDetModel().getFleetOperationTargets()){
            if(!uniqueSlots.contains(fleetOperationSlotTarget.getMSlotNumber())){
                FleetOperationActivityTarget slotTarget = new FleetOperationActivityTarget(null, null, fleetOperationSlotTarget.getMSlotNumber(), null,null, null, null, null, null, null, null, null);
                uniqueSlots.add(fleetOperationSlotTarget.getMSlotNumber());
                targetTreeData.add(slotTarget);
                for(FleetOperationActivityTarget fleetOperationActivityTarget : getFleetOperationsDetModel().getFleetOperationTargets()){
                    if(slotTarget.getMSlotNumber().equalsIgnoreCase(fleetOperationActivityTarget.getMSlotNumber())){
                        slotTarget.getTargetList().add(fleetOperationActivityTarget);
                    }
                }
                // calculateSlotStatus returns a resource key such as IN_PROGRESS or COMPLETED,
                // which is resolved here into the displayed label.
                slotTarget.setMStatus(CfwFleetopsUiUtil.getResourceString(calculateSlotStatus(slotTarget)));
            }
        }
        
        // Children come from the targetList property, which this method fills only on slot rows.
        treeModel = new ChildPropertyTreeModel(targetTreeData, "targetList");
    }
    
    /**
     * Elapsed time runs from start to end when an end time exists, from start to now while the
     * operation is EXECUTING, and is otherwise the NA label. The current time is formatted with
     * the same US-locale pattern that is passed to calculateElapsedTime, so both times it receives
     * share that form.
     */
    public String getSubsectionHeader() {
        String header = CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_ELAPSEDTIME")+":";
        String elapsedTime = CfwFleetopsUiUtil.getResourceString("NA");
        
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy hh:mm:ss a z", Locale.US);
        if(null != getFleetOperationsDetModel().getFleetOperation().getMEndTime()){            
            elapsedTime = CfwFleetopsUiUtil.calculateElapsedTime(getFleetOperationsDetModel().getFleetOperation().getMStartTime(), getFleetOperationsDetModel().getFleetOperation().getMEndTime(), sdf);
        }else if(Status.EXECUTING.equals(Status.valueOf(getFleetOperationsDetModel().getFleetOperation().getMStatus()))){
            elapsedTime = CfwFleetopsUiUtil.calculateElapsedTime(getFleetOperationsDetModel().getFleetOperation().getMStartTime(), sdf.format(new Date()), sdf);
        }
        header = header+" "+elapsedTime;
        return header;
    }

    /**
     * Picks the image for a SCHEDULED, EXECUTING, FAILED or COMPLETED operation; any other status
     * returns an empty path. The status string is parsed again for each of the four checks.
     */
    public String getSubsectionHeaderIcon() {
        String header = "";
        if(Status.SCHEDULED.equals(Status.valueOf(getFleetOperationsDetModel().getFleetOperation().getMStatus()))){
            header = "/images/scheduler_ena.png";
        }
        if(Status.EXECUTING.equals(Status.valueOf(getFleetOperationsDetModel().getFleetOperation().getMStatus()))){
            header = "/images/processWind_ena.png";
        }
        if(Status.FAILED.equals(Status.valueOf(getFleetOperationsDetModel().getFleetOperation().getMStatus()))){
            header = "/images/title_error.png";
        }
        if(Status.COMPLETED.equals(Status.valueOf(getFleetOperationsDetModel().getFleetOperation().getMStatus()))){
            header = "/images/bluecheckmark_ena.png";
        }
        return header;
    }
    
    public boolean isOpcModeEnabled() {
        return OracleCloudUtil.isOpcModeEnabled();
    }

    /**
     * Returns a resource key, not a label. While the whole operation is SCHEDULED, every slot is
     * YET_TO_START. Otherwise the first target that is running, executing, waiting, queued,
     * action-required or suspended makes the slot IN_PROGRESS at once and ends the loop. Example:
     * two COMPLETED targets and one STOPPED give completedCount 3 of 3, so the slot is COMPLETED;
     * two COMPLETED and one SCHEDULED match no rule, so the initial empty string is returned.
     */
    public String calculateSlotStatus(FleetOperationActivityTarget slotTarget){
        String slotStatus = "";
        if(!Status.SCHEDULED.equals(Status.valueOf(getFleetOperationsDetModel().getFleetOperation().getMStatus()))){
            int completedCount = 0;
            int scheduledCount = 0;
            int skippedCount = 0;
            for(FleetOperationActivityTarget fleetOperationSlotActivityTarget : slotTarget.getTargetList()){
                // The RUNNING string test comes first, and the || chain stops at the first match,
                // so later Status.valueOf calls are skipped once a test succeeds.
                if("RUNNING".equalsIgnoreCase(fleetOperationSlotActivityTarget.getMStatus())
                        || Status.EXECUTING.equals(Status.valueOf(fleetOperationSlotActivityTarget.getMStatus()))
                        || Status.ACTION_REQUIRED.equals(Status.valueOf(fleetOperationSlotActivityTarget.getMStatus()))
                        || Status.WAITING.equals(Status.valueOf(fleetOperationSlotActivityTarget.getMStatus()))
                        || Status.QUEUED.equals(Status.valueOf(fleetOperationSlotActivityTarget.getMStatus()))
                        || Status.SUSPENDED_USER.equals(Status.valueOf(fleetOperationSlotActivityTarget.getMStatus()))
                    || Status.SUSPENDED_AGENT_DOWN.equals(Status.valueOf(fleetOperationSlotActivityTarget.getMStatus()))){
                    slotStatus = "IN_PROGRESS";
                    break;
                } else if(Status.FAILED.equals(Status.valueOf(fleetOperationSlotActivityTarget.getMStatus()))
                    || Status.COMPLETED.equals(Status.valueOf(fleetOperationSlotActivityTarget.getMStatus()))
                          || Status.COMPLETED_WITH_ERRORS.equals(Status.valueOf(fleetOperationSlotActivityTarget.getMStatus()))
                    || Status.STOPPED.equals(Status.valueOf(fleetOperationSlotActivityTarget.getMStatus()))){
                    completedCount++;
                }
                if(Status.SCHEDULED.equals(Status.valueOf(fleetOperationSlotActivityTarget.getMStatus()))){
                    scheduledCount++;
                }
                if(Status.SKIPPED_SYSTEM.equals(Status.valueOf(fleetOperationSlotActivityTarget.getMStatus()))){
                    skippedCount++;
                }
            }
            // Each rule needs every target in the slot to match: all scheduled while the operation
            // is EXECUTING gives YET_TO_START, all skipped while it FAILED gives NOT_ATTEMPTED,
            // and all finished gives COMPLETED. The checks run in order and a later match
            // overwrites an earlier one. An empty target list would pass all three size checks and
            // end as COMPLETED, though constructTree always puts at least one target in a slot.
            if(!slotStatus.equalsIgnoreCase("IN_PROGRESS")){
                if(scheduledCount == slotTarget.getTargetList().size()){
                    if(Status.EXECUTING.equals(Status.valueOf(getFleetOperationsDetModel().getFleetOperation().getMStatus()))){
                        slotStatus = "YET_TO_START";
                    }
                }
                if(skippedCount == slotTarget.getTargetList().size()){
                    if(Status.FAILED.equals(Status.valueOf(getFleetOperationsDetModel().getFleetOperation().getMStatus()))){
                        slotStatus = "NOT_ATTEMPTED";
                    }
                }
                if(completedCount == slotTarget.getTargetList().size()){
                    slotStatus = "COMPLETED";
                }
            }
        } else{
            slotStatus = "YET_TO_START";
        }
        return slotStatus;
    }
    
    public void setExecutionStatusMap(HashMap<String, String> executionStatusMap) {
        this.executionStatusMap = executionStatusMap;
    }

    /**
     * Returns the field itself, so changes made by callers show up in later lookups.
     */
    public HashMap<String, String> getExecutionStatusMap() {
        return executionStatusMap;
    }

    public void setJobExecutionId(String jobExecutionId) {
        this.jobExecutionId = jobExecutionId;
    }

    public String getJobExecutionId() {
        return jobExecutionId;
    }

    public void setTargetStatus(String targetStatus) {
        this.targetStatus = targetStatus;
    }

    public String getTargetStatus() {
        return targetStatus;
    }

    /**
     * A model set here replaces the targets and selection that the getters and the tree rely on;
     * the tree matches the new model only after constructTree runs again.
     */
    public void setFleetOperationsDetModel(CfwFleetOperationsDetModel fleetOperationsDetModel) {
        this.fleetOperationsDetModel = fleetOperationsDetModel;
    }

    public CfwFleetOperationsDetModel getFleetOperationsDetModel() {
        return fleetOperationsDetModel;
    }

    public void setSuspendTargetButton(RichCommandToolbarButton suspendTargetButton) {
        this.suspendTargetButton = suspendTargetButton;
    }

    public RichCommandToolbarButton getSuspendTargetButton() {
        return suspendTargetButton;
    }

    public void setResumeTargetButton(RichCommandToolbarButton resumeTargetButton) {
        this.resumeTargetButton = resumeTargetButton;
    }

    public RichCommandToolbarButton getResumeTargetButton() {
        return resumeTargetButton;
    }

    public void setStopTargetButton(RichCommandToolbarButton stopTargetButton) {
        this.stopTargetButton = stopTargetButton;
    }

    public RichCommandToolbarButton getStopTargetButton() {
        return stopTargetButton;
    }


    public void setSearchCriteriaComp(RichSelectOneChoice searchCriteriaComp) {
        this.searchCriteriaComp = searchCriteriaComp;
    }

    public RichSelectOneChoice getSearchCriteriaComp() {
        return searchCriteriaComp;
    }

    public void setFleetOpsTargetTable(RichTreeTable fleetOpsTargetTable) {
        this.fleetOpsTargetTable = fleetOpsTargetTable;
    }

    public RichTreeTable getFleetOpsTargetTable() {
        return fleetOpsTargetTable;
    }

    public void setClickedExecutionGuid(String clickedExecutionGuid) {
        this.clickedExecutionGuid = clickedExecutionGuid;
    }

    public String getClickedExecutionGuid() {
        return clickedExecutionGuid;
    }

    public void setRetryTargetButton(RichCommandToolbarButton retryTargetButton) {
        this.retryTargetButton = retryTargetButton;
    }

    public RichCommandToolbarButton getRetryTargetButton() {
        return retryTargetButton;
    }

    public void setFleetOperationId(String fleetOperationId) {
        this.fleetOperationId = fleetOperationId;
    }

    public String getFleetOperationId() {
        return fleetOperationId;
    }

    /**
     * constructTree overwrites this on its next run.
     */
    public void setTreeModel(TreeModel treeModel) {
        this.treeModel = treeModel;
    }

    public TreeModel getTreeModel() {
        return treeModel;
    }

    /**
     * loadStatusItems clears and refills whatever list is set here.
     */
    public void setStatusItems(List<SelectItem> statusItems) {
        this.statusItems = statusItems;
    }

    public List<SelectItem> getStatusItems() {
        return statusItems;
    }

    /**
     * targetSelectionListener clears this list on each selection event and replaces it after a
     * valid one, so a value set here lasts only until the next selection.
     */
    public void setSelectedTargetGuidList(List<String> selectedTargetGuidList) {
        this.selectedTargetGuidList = selectedTargetGuidList;
    }

    public List<String> getSelectedTargetGuidList() {
        return selectedTargetGuidList;
    }

    public void setDetailRegion(RichRegion detailRegion) {
        this.detailRegion = detailRegion;
    }

    public RichRegion getDetailRegion() {
        return detailRegion;
    }
    
}
