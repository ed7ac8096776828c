/*
 * Backs the replication management page: action listeners, selection listeners and getters that
 * the page binds to for listing, editing and deleting replication agreements, their replicas and
 * their naming contexts. Shared state lives in two objects fetched by name through EMObjectUtil on
 * each call: the replication model, which holds the agreement list and queue statistics, and the
 * page model, which holds the selected agreement, replica and naming context plus the edit and
 * queue flags. A row selection stores the chosen item in the page model, and later actions read
 * it, call the model, then queue partial-page refreshes or client scripts that open and close
 * dialogs. OidReplException from the model goes to an error page or becomes a page-level Faces
 * message. The view itself keeps only the two bound tables, the primary-replica flag and a counter
 * used by the replica DN getter.
 */
package oracle.sysman.emas.view.iam.oid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.naming.NameNotFoundException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.iam.oid.ReplNamingContext;
import oracle.sysman.emas.model.iam.oid.ReplSetupModel;
import oracle.sysman.emas.model.iam.oid.ReplicationModel;
import oracle.sysman.emas.model.iam.oid.jremtool.OidChgNum;
import oracle.sysman.emas.model.iam.oid.jremtool.OidFanoutReplAgreement;
import oracle.sysman.emas.model.iam.oid.jremtool.OidMultimasterReplAgreement;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplException;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplNamingContext;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplica;
import oracle.sysman.emas.pagemodel.iam.oid.ReplPageModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class ReplView 
{
    
    // this variable is used to have special handling of the first getter call 
    private int getterReplCount = 0;
    /**
     * Bound to the agreement table; getSelectedReplSetupModel and clearReplAgmtTableSelection read
     * it, and the clear method does nothing while it is null.
     */
    private RichTable replAgmntTableUI;
    /**
     * Bound to the replica table of the selected agreement; getSelectedReplica and
     * makePrimaryReplica read its selection.
     */
    private RichTable replicaTableUI;    
    /**
     * Set from the "isPrimary" column of the last replica row selected; null until a replica row
     * has been selected.
     */
    private Boolean isPrimaryReplica;
    
    //Replication View Constructor
    public ReplView() {
    }
    
    /**
     * Only queues the client function showLoginDialog() to run when the response reaches the
     * browser; no server state changes.
     */
    public void showLogin(ActionEvent event){
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service =
        Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        service.addScript(fc, "showLoginDialog();");
    }
    
    /**
     * Returns the replication model's own list, so deleteRow and refreshAgreements change what the
     * table shows.
     */
    public List<ReplSetupModel> getTableValues()
    {
        ReplicationModel model = (ReplicationModel) EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
        return model.getReplSetupModelList();
    }

    /**
     * Removes the agreement currently selected in the bound table, not the one stored in the page
     * model; the page model's selection and edit flag are reset whether or not the removal threw
     * OidReplException.
     */
    public void deleteRow(ActionEvent event)
    {
        try {
            ReplSetupModel selectedModel = this.getSelectedReplSetupModel();
            if (selectedModel != null) {
                ReplicationModel model =
                    (ReplicationModel) EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
                model.removeReplSetupModel(selectedModel);
                // Once the last agreement is removed there is nothing left to report, so the queue
                // statistics pane is switched off.
                if (model.getReplSetupModelList().size() == 0) {
                    ((ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel")).setIsQueueStatEnabled(false);
                }
            }
            ((ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel")).setSelectedReplSetupModel(null);
            ((ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel")).setIsEditEnabled(false);
        } catch (OidReplException ex) {
            // A NameNotFoundException cause means the agreement was not found on the server, so a
            // resource message is shown instead of the raw exception.
            if (ex.getCause() instanceof NameNotFoundException) {
                ReplUtils.createErrorPage(ReplUtils.getResourceString("REPL_NOT_FOUND_MSG"));
            } else {
                ReplUtils.createErrorPage(ex);
            }
        }
        // These steps sit after the catch so the delete dialog closes and the table selection
        // clears on success and on failure alike.
        this.clearReplAgmtTableSelection();
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service = Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        service.addScript(fc, "hideDeleteDialog();");
        RequestContext adfContext = RequestContext.getCurrentInstance();
        // rightPaneComp is refreshed unconditionally; editPane and splitterPane are refreshed only
        // when editPane exists in the current view tree.
        adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:rightPaneComp"));
        UIComponent comp = FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:editPane");
        if(null != comp){
            adfContext.addPartialTarget(comp);
            adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:splitterPane"));
        }
    }
    
    /**
     * Delegates to the no-argument refreshAgreements so the button and the internal callers share
     * one reload path.
     */
    public void refreshAgreements(ActionEvent event){
        refreshAgreements();
    }

    /**
     * Enters edit mode and turns on change recording for the selected agreement, so
     * editPopupOKAction can commit the edits or editPopupCancelAction can drop them.
     */
    public void editPopup(ActionEvent event)
    {
        ReplPageModel pageModel = (ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        pageModel.setIsEditEnabled(true);
        // Both calls read the bound table's current row; with no row selected no recording is
        // started.
        if(this.getSelectedReplSetupModel() != null)
            this.getSelectedReplSetupModel().getReplAgreement().setRecordChange(true, true);
        //this is used for the scenario if someone has entered values in the edit freq/sch dialog and cancelled it, then these
        // values should not show up on the screen again
        ReplUtils.clearInputComponent("emT:freqText2");
        ReplUtils.clearInputComponent("emT:scheduleText2");
        RequestContext adfContext = RequestContext.getCurrentInstance();
        UIComponent comp = FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:editPane");
        if(null != comp){
            adfContext.addPartialTarget(comp);
            adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:splitterPane"));
        }
    }
    
    /**
     * Commits pending edits: the agreement's updateChanges runs while recording is still on, and
     * recording is switched off after it; then each naming context that recorded changes is
     * committed the same way.
     */
    public void editPopupOKAction(ActionEvent event)
    {
        try {
            ReplSetupModel replSetupModel = this.getSelectedReplSetupModel();
            if (replSetupModel != null) {
                replSetupModel.getReplAgreement().updateChanges();
                replSetupModel.getReplAgreement().setRecordChange(false, true);
                // If the agreement update throws, control jumps to the catch and none of the
                // naming contexts are committed.
                for (Iterator it =
                     replSetupModel.getReplAgreement().getNamingContexts().iterator(); it.hasNext(); ) {
                    OidReplNamingContext ctx = (OidReplNamingContext) it.next();
                    if (ctx.isRecordChange()) {
                        ctx.updateChanges();
                        ctx.setRecordChange(false, true);
                    }
                }
            }
        } catch (OidReplException ex) {
            // Edit mode is left on here; only the table and edit pane are refreshed so the saved
            // values show.
            ReplUtils.createErrorPage(ex);

        }
        RequestContext adfContext = RequestContext.getCurrentInstance();
        // targetTable is refreshed unconditionally so the list shows the saved values.
        adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:targetTable"));
        UIComponent comp = FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:editPane");
        if(null != comp)
            adfContext.addPartialTarget(comp);        
    }
    
    /**
     * Discards edits: recording stops on the agreement, every naming context is rolled back, the
     * selection and edit flag are cleared, and the agreement list is reloaded from the model.
     */
    public void editPopupCancelAction(ActionEvent event)
    {
        ReplSetupModel replSetupModel = this.getSelectedReplSetupModel();
        if(replSetupModel != null)  {
            replSetupModel.getReplAgreement().setRecordChange(false, true);
            for(Iterator it = replSetupModel.getReplAgreement().getNamingContexts().iterator(); it.hasNext(); ){
                OidReplNamingContext ctx = (OidReplNamingContext) it.next();
                // Unlike the OK path, cancelChanges is called on every naming context without
                // checking isRecordChange.
                ctx.cancelChanges();
                ctx.setRecordChange(false, true);
            }
        }
        ((ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel")).setSelectedReplSetupModel(null);
        this.clearReplAgmtTableSelection();
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:rightPaneComp"));
        ReplPageModel pageModel = (ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        pageModel.setIsEditEnabled(false);
        // refreshAgreements also clears the table selection and page-model selection again and
        // refreshes the right, edit and splitter panes.
        this.refreshAgreements();
        UIComponent comp = FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:editPane");
        if( null != comp){
            adfContext.addPartialTarget(comp);
            adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:splitterPane"));
        }
    }

    /**
     * Value-change listener for closing the edit popup: leaves edit mode and restores the selected
     * agreement from the clone held by the page model.
     */
    public void editPopupCloseAction(ValueChangeEvent event)
    {
        ReplPageModel pageModel = (ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        pageModel.setIsEditEnabled(false);
        revertChanges();
    }

    /**
     * Stores the newly selected agreement in the page model; a null row leaves the previous
     * selection in place.
     */
    public void selectionItem(SelectionEvent event)
    {
        ReplSetupModel selectedRow = (ReplSetupModel) ((RichTable) event.getComponent()).getSelectedRowData();
        if(selectedRow != null){
            ((ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel")).setSelectedReplSetupModel(selectedRow);
        }
        ReplPageModel pageModel = (ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        // In edit mode only the edit pane is redrawn so it shows the new row; otherwise the whole
        // right pane is.
        if(pageModel.getIsEditEnabled() == true){
            RequestContext adfContext = RequestContext.getCurrentInstance();
            UIComponent comp = FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:editPane");
            if(null != comp)
                adfContext.addPartialTarget(comp);
        }else{
            RequestContext adfContext = RequestContext.getCurrentInstance();
            adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:rightPaneComp"));
        }
    }
    
    /**
     * Reads the bound table's current row rather than the page model; delete, edit and the delete
     * message use this, while the image getters and replica actions use the page model's stored
     * selection.
     */
    public ReplSetupModel getSelectedReplSetupModel() {
        return (ReplSetupModel) ReplUtils.getSelectedTableData(getReplAgmntTableUI());
    }

    /**
     * True only when the page model exists and holds a selected agreement.
     */
    public boolean getIsDeleteBtnEnabled() {
        ReplPageModel pageModel =
            (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        if (pageModel != null && pageModel.getSelectedReplSetupModel() != null) {
            return true;
        }
        return false;
    }

    /**
     * Same test as getIsDeleteBtnEnabled, picking the enabled or disabled icon path.
     */
    public String getDeleteImage() {
        ReplPageModel pageModel =
            (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        if (pageModel != null && pageModel.getSelectedReplSetupModel() != null) {
            return "/images/delete_ena.png";
        }
        return "/images/delete_dis.png";
    }

    /**
     * Same test again, for the edit icon.
     */
    public String getEditImage() {
        ReplPageModel pageModel =
            (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        if (pageModel != null && pageModel.getSelectedReplSetupModel() != null) {
            return "/images/update_ena.png";
        }
        return "/images/update_dis.png";
    }

    /**
     * Creates a blank replica on the page model's selected agreement as a staging object that the
     * add dialog edits through getNewMMReplica; with no selected agreement the call on
     * replSetupModel throws NullPointerException.
     */
    public void showAddReplicaPopup(ActionEvent event)
    {
        ReplPageModel pageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        ReplSetupModel replSetupModel = pageModel.getSelectedReplSetupModel();
        OidReplica replica = new OidReplica();
        replSetupModel.setNewMultiMasterReplica(replica);
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service = Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        service.addScript(fc, "showAddReplicaDialog();");
        RequestContext adfContext = RequestContext.getCurrentInstance();
        // The popup is refreshed only if a component with this id is found in the view root.
        UIComponent comp = FacesContext.getCurrentInstance().getViewRoot().findComponent("addReplicaPopup");
        if(null != comp)
            adfContext.addPartialTarget(comp);
    }
    
    /**
     * Drops the staged replica so a later add dialog starts from a fresh one, then hides the
     * dialog.
     */
    public void cancelAddReplicaChanges(ActionEvent event){
        ReplPageModel pageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        ReplSetupModel replSetupModel = pageModel.getSelectedReplSetupModel();
        replSetupModel.setNewMultiMasterReplica(null);
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service = Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        service.addScript(fc, "hideAddReplicaDialog();");
    }
    
    /**
     * Returns the replica being staged by the add dialog; it is null after addReplica or
     * cancelAddReplicaChanges.
     */
    public OidReplica getNewMMReplica()
    {
        ReplPageModel pageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        ReplSetupModel replSetupModel = pageModel.getSelectedReplSetupModel();
        return replSetupModel.getNewMultiMasterReplica();
    }

    /**
     * Adds the staged replica to the selected agreement and clears the staging slot; if addReplica
     * throws, the staged replica is kept and the dialog stays open because the hide script sits
     * inside the try.
     */
    public void addReplica(ActionEvent event)
    {
        try {
            ReplPageModel pageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
            ReplSetupModel replSetupModel = pageModel.getSelectedReplSetupModel();
            replSetupModel.addReplica(replSetupModel.getNewMultiMasterReplica());  
            replSetupModel.setNewMultiMasterReplica(null);
            RequestContext adfContext = RequestContext.getCurrentInstance();
            adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:replDefTableActionsBar"));
            adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:replDefTable"));
            FacesContext fc = FacesContext.getCurrentInstance();
            ExtendedRenderKitService service = Service.getRenderKitService(fc, ExtendedRenderKitService.class);
            service.addScript(fc, "hideAddReplicaDialog();");
        } catch (OidReplException ore) {
            ReplUtils.createErrorPage(ore);
        }
    }
    
    /**
     * Returns the replica's combined DN text for the input field; when building it throws, the raw
     * replDN (or "" if null) is stored back and returned. Example: after the setter resets the
     * counter to 0, the first failing call makes it 1 and stays silent, the second makes it 2 and
     * adds the error message, and a third makes it 3 and stays silent again.
     */
    public String getMultiMasterReplDNAndBindDN(){
            ReplPageModel pageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
            ReplSetupModel replSetupModel = pageModel.getSelectedReplSetupModel();
            // Read before the try so the catch can still fall back to it.
            String replDN = replSetupModel.getNewMultiMasterReplica().getReplDN();
            try{
                return replSetupModel.getNewMultiMasterReplica().getReplDNAndBindDNForUI();
            }catch(OidReplException ore){
                 ++getterReplCount;
                if(null == replDN){
                    replDN = "";
                }
                // The fallback is written back on the staged replica through the UI setter before
                // it is returned.
                replSetupModel.getNewMultiMasterReplica().setReplDNAndBindDNForUI(replDN);
                if(getterReplCount != 2){
                    return replDN;
                }else{
                    displayErrorMessage(ore.getMessage(), ore);
                    return replDN;
                }
            }
    }
    /**
     * Resetting the counter restarts the failure count, so each newly submitted value can show its
     * error once.
     */
    public void setMultiMasterReplDNAndBindDN(String replDN){
        getterReplCount = 0;
        ReplPageModel pageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        ReplSetupModel replSetupModel = pageModel.getSelectedReplSetupModel();
        replSetupModel.getNewMultiMasterReplica().setReplDNAndBindDNForUI(replDN);
    }

    /**
     * Runs only for a non-null new value; the value itself is not passed on, and
     * setReplDNAndBindDN works from the staged replica of the selected agreement.
     */
    public void multiMasterReplDNAction(ValueChangeEvent event)
    {
        ReplPageModel pageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        ReplSetupModel replSetupModel = pageModel.getSelectedReplSetupModel();
        String strVal = (String)event.getNewValue();
        if(strVal != null){
            try{          
                replSetupModel.getNewMultiMasterReplica().setReplDNAndBindDN();
            }catch(OidReplException ex){
                ReplUtils.createErrorPage(ex);
            }
        }
    }

    /**
     * Takes the replica from the bound replica table, not the page model; the page model's replica
     * is cleared and the agreements reloaded even when the delete throws.
     */
    public void deleteReplicaFromAgreement(ActionEvent event)
    {
        ReplPageModel pageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        ReplSetupModel replSetupModel = pageModel.getSelectedReplSetupModel();
        
        try {
            OidReplica selectedReplica = getSelectedReplica();
            if(selectedReplica != null){
                replSetupModel.deleteReplicaFromAgreement(selectedReplica);
            }
        } catch (OidReplException ex) {
            ReplUtils.createErrorPage(ex);
        }
        
        pageModel.setSelectedReplica(null);
        // The reload also clears the selected agreement and leaves edit mode.
        refreshAgreements();
    }

    /**
     * Makes the page model's selected replica the primary one, then clears that selection and the
     * replica table's row selection so the action bar shows no replica selected; on
     * OidReplException neither is cleared and nothing is refreshed.
     */
    public void makePrimaryReplica(ActionEvent event)
    {
        try {
            ReplPageModel pageModel =  (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
            ReplSetupModel replSetupModel  = pageModel.getSelectedReplSetupModel();
            if(pageModel.getSelectedReplica() != null){
                replSetupModel.alterPrimaryReplica(pageModel.getSelectedReplica()); 
                pageModel.setSelectedReplica(null);
            }
            
            RichTable table = getReplicaTableUI();
            if(table != null){
                RowKeySet rset = table.getSelectedRowKeys();
                if(rset != null){
                    // The key set is cleared in place and then set back so the table takes up the
                    // change.
                    rset.clear();
                    table.setSelectedRowKeys(rset);
                }
            }
            RequestContext adfContext = RequestContext.getCurrentInstance();
            adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:replDefTableActionsBar"));
            adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:replDefTable"));
        } catch (OidReplException ex) {
            Throwable cause = ex.getCause();
            // A NameNotFoundException cause gets the MAKE_PRIMARY_ERROR resource message instead
            // of the raw exception text.
            if(cause instanceof NameNotFoundException){
                ReplUtils.createErrorPage(ReplUtils.getResourceString("MAKE_PRIMARY_ERROR"));
            }else{
                ReplUtils.createErrorPage(ex);
            }                
        }
    }
    
     /**
      * Adds a page-level error (null client id) with fixed text, with no model call.
      */
     public void showFeatureDevError(ActionEvent event){
        FacesContext context = FacesContext.getCurrentInstance();   
        FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, "This feature is under development", "This feature is under development");  
        context.addMessage(null, fMessage);
    }

    /**
     * Validates the selected agreement against the replication model's context and shows each
     * returned string as its own error message; a null list shows nothing.
     */
    public void validate(ActionEvent event)
    {
        ReplPageModel pageModel =  (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        ReplSetupModel replSetupModel  = pageModel.getSelectedReplSetupModel();
        ReplicationModel replModel = (ReplicationModel) EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
        try {
            List<String> messages = replSetupModel.getReplAgreement().validate(replModel.getReplContext());
            if (messages != null) {
                for (String msg : messages) {
                    displayErrorMessage(msg, null);
                }
            }
        } catch (OidReplException ex) {
            ReplUtils.createErrorPage(ex);
        }
    }

    /**
     * Replica table rows are maps with "replica" and "isPrimary" entries; the replica is stored
     * even when null, which clears the page model's replica selection.
     */
    public void replDefSelectionItem(SelectionEvent event)
    {
         Map selectedRow = (Map)((RichTable)event.getComponent()).getSelectedRowData();
         ReplPageModel pageModel = (ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
         OidReplica replica = (OidReplica)selectedRow.get("replica");
         pageModel.setSelectedReplica(replica);
         this.setPrimaryReplica((Boolean)selectedRow.get("isPrimary"));
         
         // The action bar is refreshed only when a replica was actually selected.
         if(replica != null){
            RequestContext adfContext = RequestContext.getCurrentInstance();
            adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:replDefTableActionsBar"));
         }
    }

    /**
     * Icon choice depends on the page model's selected replica, which replDefSelectionItem sets
     * and deletes or make-primary clear.
     */
    public String getDefDeleteImage(){
        ReplPageModel pageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        if(pageModel.getSelectedReplica() != null){
            return "/images/delete_ena.png";
        }
        return "/images/delete_dis.png";
    }
    
    /**
     * Returns null when the replica table has no selected row, otherwise the row map's "replica"
     * entry.
     */
    public OidReplica getSelectedReplica(){
        OidReplica selectedReplica = null;
        Map selectedRow = (Map)ReplUtils.getSelectedTableData(replicaTableUI);
        if(selectedRow != null){
            selectedReplica = (OidReplica)selectedRow.get("replica");
        }
        return selectedReplica;
    }
    /**
     * Adds a page-level error whose summary is the message and whose detail is empty.
     */
    private void displayErrorMessage(String errorMessage, Throwable t) {
        FacesContext context = FacesContext.getCurrentInstance();   
        FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, "");  
        context.addMessage(null, fMessage);
        
    }
    
    /**
     * Restores the live agreement from its clone: keep-alive, connection setup, name, update
     * schedule and HIQ schedule are copied first, then the replicas are rebuilt, and last the
     * replica list is replaced.
     */
    private void revertChanges(ReplSetupModel originalModel, ReplSetupModel oldModel){

        originalModel.getReplAgreement().setConnKeepAlive(oldModel.getReplAgreement().isConnKeepAlive());

        originalModel.setConnectionSetup(oldModel.getConnectionSetup());

        originalModel.getReplAgreement().setAgreementName(oldModel.getReplAgreement().getAgreementName());

        originalModel.getReplAgreement().setUpdateSchedule(oldModel.getReplAgreement().getUpdateSchedule());

        originalModel.getReplAgreement().setHIQSchedule(oldModel.getReplAgreement().getHIQSchedule());

        // Each entry of the clone's replica list is a map holding "nodeType" and "replica".
        List replicaList = oldModel.getReplicaList();

        // Only the exact type string "Multi Master" takes this branch; any other type is handled
        // as fan-out.
        if(originalModel.getReplType().equals("Multi Master")){
            List modifiedReplicaList = ((OidMultimasterReplAgreement)originalModel.getReplAgreement()).getMultimasterReplicas();            
            for(int i=0; i< modifiedReplicaList.size(); i++){
                try{
                    OidReplica replica = (OidReplica)modifiedReplicaList.get(i);
                    ((OidMultimasterReplAgreement)originalModel.getReplAgreement()).deleteReplicaFromMultimasterList(replica);
                }catch(OidReplException ore){
                    ReplUtils.createErrorPage(ore);
                }
            }
            for(int i=0; i < replicaList.size(); i++){
                Map map = (Map)replicaList.get(i);
                ReplicationModel replModel = (ReplicationModel) EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
                String nodeType = (String)map.get("nodeType");
                OidReplica oidReplica = (OidReplica)map.get("replica");
                try{
                    // A replica counts as primary when its nodeType equals the resource bundle's
                    // PRIMARY_NODE text, so nodeType must hold that resource text for the primary
                    // flag to be restored.
                    if(nodeType.equals(replModel.getResBundle().getString("PRIMARY_NODE"))){
                        ((OidMultimasterReplAgreement)originalModel.getReplAgreement()).addReplicaToMultimasterList(oidReplica,true);
                    }else{
                        ((OidMultimasterReplAgreement)originalModel.getReplAgreement()).addReplicaToMultimasterList(oidReplica,false);
                    }
                }catch(OidReplException ore){
                    ReplUtils.createErrorPage(ore);
                }
            }           
                        
        }else{
            ((OidFanoutReplAgreement)originalModel.getReplAgreement()).setSupplier((OidReplica)(((Map)replicaList.get(0)).get("replica")));
            ((OidFanoutReplAgreement)originalModel.getReplAgreement()).setConsumer((OidReplica)(((Map)replicaList.get(1)).get("replica")));
        }
        
        // The live model now holds the clone's list object itself.
        originalModel.setReplicaList(oldModel.getReplicaList());        
    }
    
    /**
     * Reverts the selected agreement from the page model's clone, then clears the selection and
     * refreshes the right pane; both the selected agreement and its clone must be present.
     */
    private void revertChanges(){
                
        ReplPageModel pageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        ReplSetupModel originalModel = pageModel.getSelectedReplSetupModel();
        ReplSetupModel oldModel = pageModel.getSelectedCloneReplSetupModel();
        
        revertChanges(originalModel, oldModel);        
        
        RichTable table = (RichTable)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT.defnTable");

        pageModel.setSelectedReplSetupModel(null);
        
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:rightPaneComp"));
        
    }
    
    /**
     * Stores the chosen naming context on the selected agreement rather than on the page model, so
     * a selected agreement is required; a null row is ignored.
     */
    public void ctxSelectionItem(SelectionEvent event)
    {
        OidReplNamingContext selectedNamingContext = (OidReplNamingContext)((RichTable)event.getComponent()).getSelectedRowData();
        if(selectedNamingContext != null){
            ReplPageModel pageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
            pageModel.getSelectedReplSetupModel().setSelectedOidNamingContext(selectedNamingContext);
            RequestContext adfContext = RequestContext.getCurrentInstance();
            adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:replScopeTableActionsBar"));
        }
    }

    public void deleteScope(ActionEvent event){
        
    }
    
    /**
     * Wraps the selected naming context in a ReplNamingContext for the scope dialog; the dialog
     * script is queued even when wrapping throws, since it sits outside the try, and nothing
     * happens with no context selected.
     */
    public void editScope(ActionEvent event)
    {
        ReplPageModel pageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        OidReplNamingContext oidNamingContext = pageModel.getSelectedReplSetupModel().getSelectedOidNamingContext();
        if(oidNamingContext != null){
            try {
                ReplNamingContext replContext = new ReplNamingContext(oidNamingContext);
                ReplPageModel replPageModel =
                    (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
                replPageModel.setSelectedNamingContext(replContext);
            } catch (OidReplException ex) {
                ReplUtils.createErrorPage(ex);
            }
            FacesContext fc = FacesContext.getCurrentInstance();
            ExtendedRenderKitService service =
                Service.getRenderKitService(fc, ExtendedRenderKitService.class);
            service.addScript(fc, "showEditScopeDefnDialog();");
        }
    }
    /**
     * Unlike the agreement icons, this does not check for a missing page model or agreement; both
     * must be present.
     */
    public String getCtxEditImage(){
        ReplPageModel pageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        if(pageModel.getSelectedReplSetupModel().getSelectedOidNamingContext() != null){
            return "/images/update_ena.png";
        }
        return "/images/update_dis.png";
    }
    
    /**
     * Same test as getCtxEditImage, picking the delete icon.
     */
    public String getCtxDeleteImage(){
        ReplPageModel pageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        if(pageModel.getSelectedReplSetupModel().getSelectedOidNamingContext() != null){
            return "/images/delete_ena.png";
        }
        return "/images/delete_dis.png";
    }

    public void saveContext(ActionEvent event)
    {
        ReplPageModel pageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
    }

    /**
     * Starts a new scope on the selected agreement: an empty naming context is created, wrapped
     * and stored as the page model's selected context, then the same scope dialog as editScope is
     * shown and its popup refreshed.
     */
    public void showDetailScope(ActionEvent event)
    {
        ReplPageModel pageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        ReplSetupModel replSetupModel = pageModel.getSelectedReplSetupModel();
        OidReplNamingContext oidNamingContext = new OidReplNamingContext(replSetupModel.getReplAgreement());
        try {
            ReplNamingContext replContext = new ReplNamingContext(oidNamingContext);
            ReplPageModel replPageModel = (ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
            replPageModel.setSelectedNamingContext(replContext);
        } catch (OidReplException ex) {
            ReplUtils.createErrorPage(ex);
        }
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service =
        Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        service.addScript(fc, "showEditScopeDefnDialog();");
        RequestContext adfContext = RequestContext.getCurrentInstance();
        UIComponent comp = FacesContext.getCurrentInstance().getViewRoot().findComponent("editScopeDefnPopup");
        if(null != comp)
            adfContext.addPartialTarget(comp);
    }

    /**
     * Relies on editScope or showDetailScope having stored a selected naming context; the
     * naming-context dialog script is queued even when creating the primary context fails.
     */
    public void showPrimaryContextPopup(ActionEvent event)
    {
        ReplPageModel replPageModel = (ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        
        try {
            replPageModel.getSelectedNamingContext().createPrimaryContext();
        } catch (OidReplException ex) {
            ReplUtils.createErrorPage(ex); 
        }
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service = Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        service.addScript(fc, "showEditNamingCtxDialog();");
        
    }

    /**
     * Same test as the agreement edit and delete icons, for the queue view icon.
     */
    public String getQueueImage(){
        ReplPageModel pageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        if(pageModel != null && pageModel.getSelectedReplSetupModel() != null){
            return "/images/view_ena.png";
        }
        return "/images/view_dis.png";
    }
    
    /**
     * Shows queue statistics in the edit pane; deleteRow turns this flag off again when the last
     * agreement goes.
     */
    public void queuePopup(ActionEvent event)
    {
        ReplPageModel pageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        pageModel.setIsQueueStatEnabled(true);
        RequestContext adfContext = RequestContext.getCurrentInstance();
        UIComponent comp = FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:editPane");
        if(null != comp){
            adfContext.addPartialTarget(comp);
            adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:splitterPane"));
        }   
    }
    
    /**
     * Returns the model's queue statistics, or an empty list plus an error message when fetching
     * them throws.
     */
    public List<OidChgNum> getQueueStatistics()
    {
        ReplicationModel model = (ReplicationModel) EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
        List queueList = new ArrayList();
        try {
            queueList = model.getQueueStatistics();
        } catch (OidReplException ex) {
            displayErrorMessage(ex.getMessage(), ex);
        }
        return queueList;
    }
    
    /**
     * Reads the edit flag straight from the page model, with no null check.
     */
    public boolean getIsEditEnabled() {
        ReplPageModel pageModel = (ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
        return pageModel.getIsEditEnabled();
    }
    
    /**
     * Puts the selected agreement's name into the REPL_DELETE_MSG resource text; returns "" when
     * no row is selected.
     */
    public String getReplDeleteMsg(){
        String deleteMsg = "";
        ReplSetupModel setupModel = this.getSelectedReplSetupModel();
        if(setupModel != null){
            String agmtName = setupModel.getReplAgreement().getAgreementName();
            deleteMsg = ReplUtils.getResourceString("REPL_DELETE_MSG", agmtName);
        }
        return deleteMsg;
    }
    
    /**
     * Builds host and port into one string, e.g. host "ldap1" and port 3060 give "ldap1:3060", for
     * the REPLICA_DELETE_MSG text; "" with no replica selected.
     */
    public String getReplicaDeleteMsg(){
        String deleteMsg = "";
        OidReplica selectedReplica = this.getSelectedReplica();
        if(selectedReplica != null){
            String hostPort = selectedReplica.getHost()+ ":" +selectedReplica.getPort();
            deleteMsg = ReplUtils.getResourceString("REPLICA_DELETE_MSG", hostPort);
        }
        return deleteMsg;
    }
    
    /**
     * Reloads agreements and queue statistics from the server, then resets the selection and edit
     * mode and redraws the right, edit and splitter panes; the reset runs even when the reload
     * throws.
     */
    public void refreshAgreements(){
        ReplicationModel replModel = (ReplicationModel)EMObjectUtil.getEMObject("emas_model_iam_oid_replModel");
        try {
            replModel.refreshReplAgreementList();
            replModel.refreshQueueStatistics();
        } catch (OidReplException ex) {
            displayErrorMessage(ex.getMessage(), ex);
        }
        this.clearReplAgmtTableSelection();
        ((ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel")).setSelectedReplSetupModel(null);
        ((ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel")).setIsEditEnabled(false);
        UIComponent comp = ReplUtils.findUIComponent("emT:rightPaneComp");
        ReplUtils.refreshUIComponent(comp);
        comp = ReplUtils.findUIComponent("emT:editPane");
        ReplUtils.refreshUIComponent(comp);
        comp = ReplUtils.findUIComponent("emT:splitterPane");
        ReplUtils.refreshUIComponent(comp);
    }

    /**
     * Empties the agreement table's selection; a null table or null key set leaves it unchanged.
     */
    public void clearReplAgmtTableSelection(){
        RichTable table = getReplAgmntTableUI();
        if(table != null){
            RowKeySet rset = table.getSelectedRowKeys();
            if(rset != null){
                rset.clear();
                table.setSelectedRowKeys(rset);
            }
        }
    }

    /**
     * Component binding setters and getters for the two tables.
     */
    public void setReplAgmntTableUI(RichTable replAgmntTableUI)
    {
        this.replAgmntTableUI = replAgmntTableUI;
    }

    public RichTable getReplAgmntTableUI()
    {
        return replAgmntTableUI;
    }

    public void setReplicaTableUI(RichTable replicaTableUI)
    {
        this.replicaTableUI = replicaTableUI;
    }

    public RichTable getReplicaTableUI()
    {
        return replicaTableUI;
    }
    
    /**
     * May return null if no replica row has been selected yet.
     */
    public Boolean getPrimaryReplica() {
        return isPrimaryReplica;
    }

    public void setPrimaryReplica(Boolean isPrimaryReplica) {
        this.isPrimaryReplica = isPrimaryReplica;
    }
    /**
     * These getters return resource bundle text for the shared-configuration replication labels.
     */
    public String getSharedConfigReplPriReplUri() {
        return ReplUtils.getResourceString("SHARED_CONFIG_REPL_PRIMARYREPLICAURI");
    }
    
    public String getSharedConfigReplSecReplUri() {
        return ReplUtils.getResourceString("SHARED_CONFIG_REPL_SECONDARYREPLICAURI");
    }
    
    public String getSharedConfigReplState() {
        return ReplUtils.getResourceString("SHARED_CONFIG_REPL_REPLICASTATE");
    }

}
