/*
 * Backs the popups that attach a patch plan, job, deployment procedure or compliance rule to the
 * task being edited. When a popup opens, its initAdd* listener clears the query filter, checks
 * that the task has a target type, reloads the view object (or the deployment procedure list) and
 * refreshes the table. The handleAdd* actions then copy the chosen row into the Task held by the
 * EditTasksBacking bean in pageFlowScope and hide the popup, while cancel* only hides it. Because
 * of this, a handler sees only the rows that its init listener loaded. The deployment procedure
 * list and its count are kept in this bean and are replaced together.
 */
package oracle.sysman.core.lm.ui.project;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sql.RAW;
import oracle.sysman.core.lm.ui.util.ADFUtils;
import oracle.sysman.core.lm.ui.util.UiNLSUtil;
import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.ecm.lm.task.TaskActionType;
import oracle.sysman.sdkImpl.core.ecm.ui.util.EcmSdkAdfUtils;
import oracle.sysman.sdkImpl.core.ecm.ui.util.EcmSdkTableUtil;
import oracle.sysman.sdkImpl.core.lm.model.applicationModule.SdkLmAMImpl;
import oracle.sysman.sdkImpl.core.lm.model.depProc.DepProc;
import oracle.sysman.sdkImpl.core.lm.model.depProc.DepProcManager;
import oracle.sysman.sdkImpl.core.lm.model.project.view.ProjectAddComplianceTasksVOImpl;
import oracle.sysman.sdkImpl.core.lm.model.project.view.ProjectAddJobTasksVOImpl;
import oracle.sysman.sdkImpl.core.lm.model.project.view.ProjectAddPatchingTasksVOImpl;
import oracle.sysman.sdkImpl.core.lm.model.task.Task;
import oracle.sysman.sdkImpl.core.lm.model.util.SdkModelUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class AddTasksBacking {

    /**
     * Written only by the matching setters; the matching getters work out the selection count from
     * the live table and do not return these fields.
     */
    private int addPtskRowSel = 0;
    private int addCtskRowSel = 0;
    private int addJtskRowSel = 0;
    private int addDtskRowSel = 0;
    /**
     * Overwritten from the application module's session locale each time getSdkLmAM runs.
     */
    private String language;
    private String country;

    // Deployment Procedure
    private List<DepProc> m_depProcs = null;
    /**
     * Search text for the deployment procedure list; populateAddDpTasks sets it to null, so each
     * opening of that popup starts with no search text.
     */
    private String m_dPSearchString = null;
    /**
     * Kept in step with m_depProcs by setDepProcs; it is 0 when the list is null.
     */
    private int m_dpCount = 0;
    /**
     * Passed negated as the first argument to getDeploymentProcedures, so the default false passes
     * true.
     */
    private boolean m_showAllDPs = false;

    private static final Logger s_log = oracle.sysman.emSDK.util.logging.Logger.getLogger(AddTasksBacking.class);

    /**
     * Name of the data control whose application module getDataControl casts to SdkLmAMImpl.
     */
    public static final String DATA_CONTROLLER = "SdkLmAMDataControl";

    // Table Component IDs
    private static final String C_ADDPTSK = "addptsk";
    /**
     * The deployment table holds DepProc objects, so updateDPTask reads it, while the other three
     * tables go through doAddTasks.
     */
    private static final String C_ADDJTSK = "addjtsk";
    private static final String C_ADDDTSK = "adddtsk";
    private static final String C_ADDCTSK = "addctsk";

    /**
     * Ids of the read-only fields that show the chosen patch, deployment procedure or rule name
     * after a selection.
     */
    private static final String C_INPATCH = "inpatch";
    private static final String C_INDP = "indp";
    private static final String C_INRULE = "inrule";

    /**
     * Popup ids; they are found relative to the event source, not from the view root.
     */
    private static final String C_ADDPATCHINGPOPUP = "addpatchingpopup";
    private static final String C_ADDJOBPOPUP = "addjobpopup";
    private static final String C_ADDDEPLOYMENTPOPUP = "adddeploymentpopup";
    private static final String C_ADDCOMPLIANCEPOPUP = "addcompliancepopup";
    /**
     * Query panels whose criteria resetTableFilter clears when the matching popup opens.
     */
    private static final String C_QRYADDC = "qryaddc";
    private static final String C_QRYADDP = "qryaddp";
    private static final String C_QRYADDJ = "qryaddj";

    /**
     * Button that is refreshed by partial page rendering when the deployment procedure selection
     * changes.
     */
    private static final String C_DPSELECT_BUTTON = "addDpTaskRows";

    /**
     * Resolves the current binding container and the named data control; the cast fails if that
     * data control holds a different application module type.
     */
    private SdkLmAMImpl getDataControl() {
        DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
        return (SdkLmAMImpl) am;
    }

    /**
     * Same module as getDataControl, but it also saves the session language and country into
     * fields as a side effect.
     */
    private SdkLmAMImpl getSdkLmAM() {
        SdkLmAMImpl retAM = getDataControl();

        // Remember the session locale of the application module
        language = retAM.getDBTransaction().getSession().getLocale().getLanguage();
        country = retAM.getDBTransaction().getSession().getLocale().getCountry();

        return retAM;
    }

    /**
     * Looks up the patching table by id from the view root; the deployment and job lookups go
     * through ADFUtils instead of EcmSdkAdfUtils.
     */
    private RichTable getAddPtskTable() {
        RichTable table = null;

        table = (RichTable) EcmSdkAdfUtils.findComponentInRoot(C_ADDPTSK);

        return table;
    }

    private RichTable getAddJtskTable() {
        RichTable table = null;

        table = (RichTable) ADFUtils.findComponentInRoot(C_ADDJTSK);

        return table;
    }

    private RichTable getAddDtskTable() {
        RichTable table = null;

        table = (RichTable) ADFUtils.findComponentInRoot(C_ADDDTSK);

        return table;
    }

    private RichTable getAddCtskTable() {
        RichTable table = null;

        table = (RichTable) EcmSdkAdfUtils.findComponentInRoot(C_ADDCTSK);

        return table;
    }

    /**
     * Returns false and shows an error dialog when the edited task has no entity type; the init
     * listeners then hide their popup instead of loading rows.
     */
    private boolean verifyTargetTypeSelected() {
        boolean issel = true;

        if (getEditTasksBacking().getTaskNode().getEntityType() == null) {
            ResourceBundle rb = UiUtil.getRB();
            String errHdr = rb.getString("MSG_ERROR");
            String errMsg = rb.getString("ERR_CHOOSETTARGETTYPE");
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
            issel = false;
        }

        return issel;
    }

    /*
     * Private method to populate Add Job Tasks Selection page
     */
    private void populateAddJobTasks() {

        // Fetching the module through getSdkLmAM also refreshes the saved locale fields.
        SdkLmAMImpl am = getSdkLmAM();

        ProjectAddJobTasksVOImpl vo = am.getProjectAddJobTasksVO();

        String tt = getEditTasksBacking().getTaskNode().getEntityType();
        // A null target type becomes the % wildcard, so the query is not restricted to one type.
        vo.settarget_type(tt == null ? "%" : tt);
        // Populate Add Task Job page
        try {
            // On failure only a warning is logged; the popup still opens with whatever rows the
            // view object already held.
            vo.executeQuery();
        } catch (Exception e) {
            s_log.warning("Failed to populate Add Job Tasks " + e.getMessage(),
                    new Object[] {});
        }

    }

    /*
     * Private method to populate Add Deployment Procedure Tasks Selection page
     */
    private void populateAddDpTasks() {

        // Populate Add Deployment Procedure Task page
        try {
            // Clears the search before the load, so the list is unfiltered by text; a failure is
            // logged and the earlier list stays.
            setDPSearchString(null);
            setDepProcs(DepProcManager.getDeploymentProcedures(!getShowAllDPs(), null));
        } catch (Exception e) {
            s_log.severe("Failed to populate deployement procedures", e);
        }
    }

    /*
     * Private method to populate Add Patching Tasks Selection page
     */
    private void populateAddPatchingTasks() {

        SdkLmAMImpl am = getSdkLmAM();

        ProjectAddPatchingTasksVOImpl vo = am.getProjectAddPatchingTasksVO();

        String tt = getEditTasksBacking().getTaskNode().getEntityType();
        // Same target type binding as the job query: the task's entity type, or % when unset.
        vo.settarget_type(tt == null ? "%" : tt);
        // Populate Add Patching page
        try {
            vo.executeQuery();
        } catch (Exception e) {
            s_log.warning("Failed to populate Add Patching Tasks " + e.getMessage(),
                    new Object[] {});
        }

    }

    /*
     * Private method to populate Compliance Add Monitoring Tasks Selection page
     */
    private void populateAddComplianceTasks() {

        SdkLmAMImpl am = getSdkLmAM();

        ProjectAddComplianceTasksVOImpl vo = am.getProjectAddComplianceTasksVO();

        String tt = getEditTasksBacking().getTaskNode().getEntityType();
        // Compliance rules are filtered by the same target type binding as patches and jobs.
        vo.settarget_type(tt == null ? "%" : tt);

        // Populate Add Compliance Tasks page
        try {
            vo.executeQuery();
        } catch (Exception e) {
            s_log.warning("Failed to populate Add Compliance Tasks " + e.getMessage(),
                    new Object[] {});
        }

    }

    /**
     * Applies the selected rows of a patching, job or compliance table to the edited task; with no
     * selection it shows an error dialog and changes nothing. For each selected key the row's Id
     * and Name are read. In compliance mode they become the task's monitor, otherwise its source
     * and action name. Each row overwrites the same task, so with several rows selected the last
     * one iterated wins.
     */
    private void doAddTasks(RichTable addTaskTable, boolean setComplianceMonitor) {

        RowKeySet rowKeySet = addTaskTable.getSelectedRowKeys();
        if (rowKeySet == null || rowKeySet.isEmpty()) {
            ResourceBundle rb = UiUtil.getRB();
            String errHdr = rb.getString("MSG_ERROR");
            String errMsg = rb.getString("NOADDSELECTION");
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
        } else {

            CollectionModel cm = (CollectionModel) addTaskTable.getValue();

            for (Object tableRowKey : rowKeySet) {
                // The row key must be set first so that getRowData returns this row and not the
                // previous one.
                cm.setRowKey(tableRowKey);
                // processing the selected row
                JUCtrlHierNodeBinding addRowData = (JUCtrlHierNodeBinding) cm.getRowData();
                if (addRowData != null) {
                    String notSpecified = UiUtil.getRB().getString("NOT_SPECIFIED");
                    EditTasksBacking editTasksBacking = getEditTasksBacking();
                    Task task = editTasksBacking.getTaskNode();
                    TaskActionType actionType = task.getActionType();


                	// Id and Name must exist as attributes in every table routed here; the casts
                	// expect a Raw and a String.
                	Raw paramId = (Raw)addRowData.getRow().getAttribute("Id");
                	String paramName = (String)addRowData.getRow().getAttribute("Name");
                	if(setComplianceMonitor) {                 		                		
                        task.setMonitorId(paramId);
                        task.setMonitorName(paramName); 
                        editTasksBacking.setActionNameRule(paramName);
                        // Shows the rule name in the form's rule field and re-renders it so the
                        // change appears without a full page refresh.
                        RichInputText rfield = (RichInputText) EcmSdkAdfUtils.findComponentInRoot(C_INRULE);
                        rfield.setValue(paramName);                        
                        UiUtil.doRefresh(rfield);
                	}
                	else {
	                	// These stay null for job and deployment procedure rows, so choosing one
	                	// of those clears any version and platform left by an earlier patch plan.
	                	String paramVersion = null;
	                	oracle.jbo.domain.Number paramPlatformid = null;
	                    String paramPlatform = null;
                		// Only patch plan rows supply Version, PlatformId and Platform; the other
                		// action types only set their display label.
                		if(actionType == TaskActionType.PATCH_PLAN) {
		                	paramVersion = (String)addRowData.getRow().getAttribute("Version");
		                	paramPlatformid = (oracle.jbo.domain.Number)addRowData.getRow().getAttribute("PlatformId");
		                	paramPlatform = (String)addRowData.getRow().getAttribute("Platform");
	                		editTasksBacking.setPatchActionLabel(paramName);
	                		editTasksBacking.setActionNamePatch(paramName);       		
	                		// A chosen patch resets the rule label to the localized not-specified
	                		// text and clears the monitor id and name.
	                		editTasksBacking.setActionNameRule(notSpecified);
	                		task.setMonitorId(null);
	                		task.setMonitorName(null); 
	                		RichInputText pfield = (RichInputText) EcmSdkAdfUtils.findComponentInRoot(C_INPATCH);
	                		pfield.setValue(paramName);                        
	                		UiUtil.doRefresh(pfield);
		                	
	                	}
	                	else if(actionType == TaskActionType.JOB) {
	                		editTasksBacking.setJobActionLabel(paramName);
	            		}
	                	else if(actionType == TaskActionType.DEPLOYMENT_PROCEDURE) {
	                		editTasksBacking.setDpActionLabel(paramName);
	                	}
	                	
                        // Source, platform, version and action name are written for every
                        // non-compliance action type, using the values from the patch plan branch
                        // or the nulls set above.
                        task.setSourceId(paramId);
                		task.setEntityPlatformId(SdkModelUtil.NumberToLong(paramPlatformid));
                		task.setEntityPlatformDisplay(paramPlatform);
                		task.setEntityVersion(paramVersion);
                		task.setActionType(actionType);
                        task.setActionName(paramName);   
                	}

                	// Runs after the monitor id has been stored, so the parameter overrides are
                	// rebuilt for the newly chosen rule.
                	if(setComplianceMonitor) {
                		getEditTasksBacking().doPopulateParamOverride();
                	}
    			}
    		}
            // Clears the selection so the table does not start with these rows chosen the next
            // time it is shown.
            rowKeySet.clear();
        }
    }

    /**
     * Applies the single selected DepProc to the task: the display name becomes the label and
     * field text, the GUID converted by RAW.newRAW becomes the source id, and the procedure itself
     * is stored on the task. With no selection it shows the error dialog and returns without
     * throwing. Any exception, including a failed GUID conversion, is logged and rethrown as the
     * ERR_SEL_DP system exception.
     */
    private void updateDPTask(RichTable dpTable) {
        try {
            DepProc selDp = (DepProc) EcmSdkTableUtil.getSelectedPojoTableRow(dpTable);
            if(selDp == null) {
                ResourceBundle rb = UiUtil.getRB();
                String errHdr = rb.getString("MSG_ERROR");
                String errMsg = rb.getString("NOADDSELECTION");
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
                return;
            }
            if (selDp != null) {
                EditTasksBacking editTasksBacking = getEditTasksBacking();
                Task task = editTasksBacking.getTaskNode();
                
                String displayName = selDp.getDisplayName();
                String guid = selDp.getGuid();
                                
                editTasksBacking.setDpActionLabel(displayName);
                
                task.setSourceId(RAW.newRAW(guid));
                task.setActionName(selDp.getName());
                task.setDepProc(selDp);                                
                RichInputText dfield = (RichInputText) ADFUtils.findComponentInRoot(C_INDP);
                dfield.setValue(displayName);        
                UiUtil.doRefresh(dfield);                
            }
        } catch (Exception e) {
            s_log.severe("CAP: Error associating deployment procedure", e);            
            throw UiNLSUtil.getSystemException("ERR_SEL_DP", null, e);
        }
    }
    
    public void handleAddPatchingTasks(ActionEvent actionEvent) {

        RichTable addPTasksTable = getAddPtskTable();

        // The popup is hidden even when nothing was selected; in that case the error dialog from
        // doAddTasks is what remains visible.
        doAddTasks(addPTasksTable, false);

        ((RichPopup) ((UIComponent) actionEvent.getSource()).findComponent(C_ADDPATCHINGPOPUP)).hide();
    }

    public void handleAddJobTasks(ActionEvent actionEvent) {

        RichTable addJTasksTable = getAddJtskTable();

        doAddTasks(addJTasksTable, false);

        ((RichPopup) ((UIComponent) actionEvent.getSource()).findComponent(C_ADDJOBPOPUP)).hide();
    }

    public void handleAddDpTasks(ActionEvent actionEvent) {

        RichTable addDTasksTable = getAddDtskTable();

        // If updateDPTask throws, the hide below does not run and the popup stays open.
        updateDPTask(addDTasksTable);

        ((RichPopup) ((UIComponent) actionEvent.getSource()).findComponent(C_ADDDEPLOYMENTPOPUP)).hide();
    }

    public void handleAddComplianceTasks(ActionEvent actionEvent) {

        RichTable addCTasksTable = getAddCtskTable();

        // true switches doAddTasks to storing the monitor instead of the source and action.
        doAddTasks(addCTasksTable, true);

        ((RichPopup) ((UIComponent) actionEvent.getSource()).findComponent(C_ADDCOMPLIANCEPOPUP)).hide();
    }

    /**
     * The cancel handlers only close their popup and leave the task as it was.
     */
    public void cancelAddPatchingTasks(ActionEvent actionEvent) {
        ((RichPopup) ((UIComponent) actionEvent.getSource()).findComponent(C_ADDPATCHINGPOPUP)).hide();
    }

    public void cancelAddJobTasks(ActionEvent actionEvent) {
        ((RichPopup) ((UIComponent) actionEvent.getSource()).findComponent(C_ADDJOBPOPUP)).hide();
    }

    public void cancelAddDpTasks(ActionEvent actionEvent) {
        ((RichPopup) ((UIComponent) actionEvent.getSource()).findComponent(C_ADDDEPLOYMENTPOPUP)).hide();
    }

    public void cancelAddComplianceTasks(ActionEvent actionEvent) {
        ((RichPopup) ((UIComponent) actionEvent.getSource()).findComponent(C_ADDCOMPLIANCEPOPUP)).hide();
    }

    /**
     * Resets the query model to its default criteria for the current descriptor, then refreshes
     * the panel so the cleared fields are shown.
     */
    private void resetTableFilter(RichQuery queryComp) {
        QueryModel queryModel = queryComp.getModel();
        QueryDescriptor queryDescriptor = (QueryDescriptor) queryComp.getValue();
        queryModel.reset(queryDescriptor);
        queryComp.refresh(FacesContext.getCurrentInstance());
    }

    /**
     * Popup fetch listener: the filter reset happens before the target type check, so it runs even
     * when the popup is then hidden.
     */
    public void initAddCtsk(PopupFetchEvent popupFetchEvent) {

        RichQuery queryComp = (RichQuery) EcmSdkAdfUtils.findComponentInRoot(C_QRYADDC);
        resetTableFilter(queryComp);

        boolean issel = verifyTargetTypeSelected();
        
        if(issel) {
        	populateAddComplianceTasks();
            // Refreshing by id re-renders the table against the freshly executed view object.
            UiUtil.doRefresh(C_ADDCTSK);
        }
        else {
            ((RichPopup) ((UIComponent) popupFetchEvent.getSource()).findComponent(C_ADDCOMPLIANCEPOPUP)).hide();            
        }
    }

    public void initAddPtsk(PopupFetchEvent popupFetchEvent) {

    	RichQuery queryComp = (RichQuery) EcmSdkAdfUtils.findComponentInRoot(C_QRYADDP);
        resetTableFilter(queryComp);
       
        boolean issel = verifyTargetTypeSelected();
        
        if(issel) {
        	populateAddPatchingTasks();
            UiUtil.doRefresh(C_ADDPTSK);        	
        }
        else {
            ((RichPopup) ((UIComponent) popupFetchEvent.getSource()).findComponent(C_ADDPATCHINGPOPUP)).hide();
        }
    }

    public void initAddJtsk(PopupFetchEvent popupFetchEvent) {

        RichQuery queryComp = (RichQuery) ADFUtils.findComponentInRoot(C_QRYADDJ);
        resetTableFilter(queryComp);
        
        boolean issel = verifyTargetTypeSelected();
        
        if(issel) {
	    	populateAddJobTasks();
            UiUtil.doRefresh(C_ADDJTSK);        	
        }
        else {
            ((RichPopup) ((UIComponent) popupFetchEvent.getSource()).findComponent(C_ADDJOBPOPUP)).hide();
        }
        
    }

    /**
     * Unlike the other init listeners, this one does not reset a query or check the target type;
     * it only reloads the deployment procedure list.
     */
    public void initAddDtsk(PopupFetchEvent popupFetchEvent) {

        populateAddDpTasks();
    }
    
    /**
     * Looks the bean up in pageFlowScope on every call; every handler changes the Task this bean
     * returns, so changes persist only as long as that page flow.
     */
    public EditTasksBacking getEditTasksBacking() {
        EditTasksBacking eb = (EditTasksBacking) AdfUtil.evaluateExpression("#{pageFlowScope.EditTasksBacking}", Object.class);
        return eb;
    }

    public void setAddPtskRowSel(int addPtskrowSel) {
        this.addPtskRowSel = addPtskrowSel;
    }

    /**
     * Returns 0 when the table is not found or row 0 is unavailable; otherwise it returns the
     * number of selected keys. Example: three selected rows give 3.
     */
    public int getAddPtskRowSel() {
        int selcount = 0;

        if (getAddPtskTable() != null) {
            selcount = getAddPtskTable().isRowAvailable(0) ? getAddPtskTable().getSelectedRowKeys().size() : 0;
        }

        return selcount;
    }

    public void setAddJtskRowSel(int addJtskrowSel) {
        this.addJtskRowSel = addJtskrowSel;
    }

    public int getAddJtskRowSel() {
        int selcount = 0;
        if (getAddJtskTable() != null) {
            selcount = getAddJtskTable().isRowAvailable(0) ? getAddJtskTable().getSelectedRowKeys().size() : 0;
        }

        return selcount;
    }

    public void setAddDtskRowSel(int addDtskrowSel) {
        this.addDtskRowSel = addDtskrowSel;
    }

    /**
     * Same rule as the patching count, but it looks up the table only once.
     */
    public int getAddDtskRowSel() {
        int selcount = 0;
        RichTable table = getAddDtskTable();
        if (table != null) {
            selcount = table.isRowAvailable(0) ? table.getSelectedRowKeys().size() : 0;
        }

        return selcount;
    }

    public void setAddCtskRowSel(int addCtskrowSel) {
        this.addCtskRowSel = addCtskrowSel;
    }

    public int getAddCtskRowSel() {
        int selcount = 0;
        RichTable table = getAddCtskTable();
        if (table != null) {
            selcount = table.isRowAvailable(0) ? table.getSelectedRowKeys().size() : 0;
        }

        return selcount;
    }

    /**
     * Also updates the count: a null list gives 0 and a list of 5 gives 5.
     */
    public void setDepProcs(List<DepProc> depProcs) {
        m_depProcs = depProcs;
        setDpCount(m_depProcs == null ? 0 : m_depProcs.size());
    }

    public List<DepProc> getDepProcs() {
        return m_depProcs;
    }

    /**
     * Only re-renders the select button; the selection itself is read later by updateDPTask.
     */
    public void dpSelectionListener(SelectionEvent selectionEvent) {
        AdfUtil.addPartialTarget(C_DPSELECT_BUTTON);
    }

    public void setDPSearchString(String m_dPSearchString) {
        this.m_dPSearchString = m_dPSearchString;
    }

    public String getDPSearchString() {
        return m_dPSearchString;
    }

    /**
     * Unlike populateAddDpTasks, keeps the typed search string and passes it to the lookup with
     * the same negated show-all flag.
     */
    public void handleDPSearch(ActionEvent actionEvent) {
        setDepProcs(DepProcManager.getDeploymentProcedures(!getShowAllDPs(), getDPSearchString()));
    }

    public void setDpCount(int m_dpCount) {
        this.m_dpCount = m_dpCount;
    }

    public int getDpCount() {
        return m_dpCount;
    }

    public void setShowAllDPs(boolean m_showAllDPs) {
        this.m_showAllDPs = m_showAllDPs;
    }

    public boolean getShowAllDPs() {
        return m_showAllDPs;
    }
   
    
}
