package oracle.sysman.as.wlsc.ui.view.env.rg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;
import javax.management.ObjectName;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.rg.ResourceGroupBean;
import oracle.sysman.as.wlsc.model.env.rg.ResGroupTableRegionModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterHelpUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.pcs.PCSTask;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;

/**
 * Managed bean for the Resource Group table region.
 */
public class ResGroupTableRegionViewBean extends BaseTableViewBean
{
    private static final Logger LOG = Logger.getLogger(ResGroupTableRegionViewBean.class);
    /**
     * The creation popup component.
     */
    private UIComponent _creationPopupUIComponent;
    private UIComponent _creationPopupNameFieldUIComponent;

    /**
     * getCreationPopupUIComponent
     * 
     * @return Returns the creationPopupUIComponent.
     */
    public UIComponent getCreationPopupUIComponent()
    {
        return _creationPopupUIComponent;
    }

    /**
     * @param uiComponent
     */
    public void setCreationPopupUIComponent(UIComponent uiComponent)
    {
        _creationPopupUIComponent = uiComponent;
    }

    /**
     * Sets the value of "_creationPopupNameFieldUIComponent" field
     * 
     * @param creationPopupNameFieldUIComponent the _creationPopupNameFieldUIComponent to set
     */
    public void setCreationPopupNameFieldUIComponent(UIComponent creationPopupNameFieldUIComponent)
    {
        this._creationPopupNameFieldUIComponent = creationPopupNameFieldUIComponent;
    }

    /**
     * Obtains the value of "_creationPopupNameFieldUIComponent" field
     * 
     * @return '_creationPopupNameFieldUIComponent' field
     */
    public UIComponent getCreationPopupNameFieldUIComponent()
    {
        return _creationPopupNameFieldUIComponent;
    }

    /**
     * Validates the name field of a resource group. Invoked by the JSF framework.
     * 
     * @param facesContext the faces context
     * @param uiComponent the component being validated
     * @param value the value provided to the component
     * @throws ValidatorException if the name is not valid
     */
    public void validateNameField(FacesContext facesContext, UIComponent uiComponent, Object value)
            throws ValidatorException
    {
        ResGroupTableRegionModelBean model = _getModel();

        if (model != null)
        {
            // Assumes the component submits a String; any other value type throws
            // ClassCastException. When no model is present, every value passes.
            String name = (String) value;

            // Validate name field
            String errorMsg = model.validateNameField(name);
            if (errorMsg != null)
            {
                FacesMessage message = new FacesMessage();
                message.setDetail(errorMsg);
                // Only the detail text is set on the message; the summary is left empty.
                throw new ValidatorException(message);
            }
        }
    }

    /**
     * Returns the page header
     */
    @Override
    public String getPageHeader()
    {
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.header");
    }

    /**
     * Returns the corresponding model bean name.
     */
    @Override
    public String getModelBeanName()
    {
        return "pageFlowScope.as_wlsc_model_env_rg_ResGroupTableRegionModelBean";
    }

    /**
     * Convenience method to get the typed model bean
     * 
     * @return Returns the model bean as the proper typed object.
     */
    private ResGroupTableRegionModelBean _getModel()
    {
        return (ResGroupTableRegionModelBean) getModel();
    }

    /**
     * Invoked by the model popup fetch listener of the create popup
     * 
     * @param event
     */
    public void doBeginCreate(PopupFetchEvent event)
    {
        ResGroupTableRegionModelBean model = _getModel();
        // Throws NullPointerException if no model bean is in scope. Unlike doCreate, this method
        // does not check for a missing model.
        model.beginCreate();
    }

    /**
     * Obtains the new row entry bean for the Wizard
     * 
     * @return row entry bean
     */
    public ResourceGroupBean getNewRowEntry()
    {
        ResGroupTableRegionModelBean model = _getModel();
        return model.getNewRowEntry();
    }

    /**
     * Invoked by add button on detail popup
     * 
     * @param event
     */
    public void doCreate(ActionEvent event)
    {
        try
        {
            ResGroupTableRegionModelBean model = _getModel();
            if (model == null)
            {
                // This is a programming error, if a view bean exists, there should be a model bean
                throw new IllegalArgumentException(getLocalizedMessage("init.error.no.model.bean"));
            }
            
            // Check whether the resource group name is valid
            ResourceGroupBean entryBean = model.getNewRowEntry();
            // The name is checked again here because the add action can run without the field
            // validator having passed.
            String validationMessage = model.validateNameField(entryBean.getName());
            if (validationMessage != null)
            {
                // The error is attached to the popup's name field, so the popup stays open with
                // the message next to the input.
                EmasViewUtil.addFaceMessage(this.getCreationPopupNameFieldUIComponent(), validationMessage, null,
                        FacesMessage.SEVERITY_ERROR);
                
                // Return so that user can correct the error
                return;
            }
            
            // Create operation
            model.saveChanges("create");

            // Refresh the table
            model.resetTableData();
            // Clears the cached table model and selection, so the next render fetches the rows
            // again.
            getTable().clearCollectionModelAndTableStatus();
            
            // Confirmation dialog after create
            String confirmMessage = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.create.suc.msg", new Object[] {entryBean.getName()});
            // Appends activation guidance from the change center to the success message, separated
            // by one space.
            String activationMsg = ChangeCenterHelpUtil.getActivationConfirmationMessage(model.getChangeCenterManager());   
            confirmMessage += " " + activationMsg;
            GeneralViewUtils.showConfirmationMessage(confirmMessage);
        }
        catch (EMApplicationException eae)
        {
            // wlsc specific errors
            throw eae; // just throws back again
        }
        catch (EMSystemException ese)
        {
            // This is a system error, rethrow it
            throw ese;
        }
        catch (Exception e)
        { // handle the exception
            LOG.warning("Exception ocurred when committing change to MBean.", e);
            // The error title uses the key "rt.create.fail.msg" from the resource group bundle.
            String errorTitle = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rt.create.fail.msg");
            String detailMsg = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(errorTitle),
                    new LocalizedMessage(detailMsg), e);
        }
    }

    /**
     * Invoke when the ok button on delete confirmation dialog is pressed.
     * 
     * @param event dialog event
     */
    public void doDelete(DialogEvent event)
    {
        // Points the table's delete action at this region's model bean, in pageFlowScope, before
        // the confirmed delete runs.
        getTable().setDeleteModel(
                "pageFlowScope.as_wlsc_model_env_rg_ResGroupTableRegionModelBean");
        getTable().goDeleteConfirmed(event);
    }


    /**
     * Obtains the text to put in the stop confirmation dialog
     * 
     * @return confirm message
     */
    public String getStopConfirmMsg()
    {
        // Obtain the selected resource group
        ConsoleValueObject selected = getTable().getSelectedRow();
        if (selected == null)
        {
            // This fallback text is hard-coded and not localized.
            return "No row selected";
        }
        
        String rgName = selected.getName();
        
        String confirmMessage = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", 
                "rg.stop.confirm.msg", new Object[] {rgName});
        
        return confirmMessage;
    }

    /**
     * Obtains the text to put in the force stop confirmation dialog
     * 
     * @return confirm message
     */
    public String getForceStopConfirmMsg()
    {
        // Obtain the selected resource group
        ConsoleValueObject selected = getTable().getSelectedRow();
        if (selected == null)
        {
            return "No row selected";
        }
        
        String rgName = selected.getName();
        
        String confirmMessage = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", 
                "rg.force.stop.confirm.msg", new Object[] {rgName});
        
        return confirmMessage;
    }

    /**
     * Invoked from menu disablement to disallow
     * 
     * @return true if start operation is allowed
     */
    public boolean isStartAllowed()
    {
        ResGroupTableRegionModelBean model = (ResGroupTableRegionModelBean)getModel();
        List<ConsoleValueObject> rows = getTable().getSelectedRows();
        // Allowed only when exactly one row is selected; no selection or several rows return
        // false.
        if (rows != null && rows.size() == 1)
        {
            return model.isStartAllowed(rows);
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Obtains the icon to be used in the start menu
     * 
     * @return icon path
     */
    public String getStartMenuIcon()
    {
        if (isStartAllowed()) {
            return getTable().getStartIcon();
        }
        else {
            return getTable().getStartDisabledIcon();
        }
    }
    
    /**
     * Invoked from menu disablement to disallow
     * @return true if stop operation is allowed
     */
    public boolean isStopAllowed()
    {
        ResGroupTableRegionModelBean model = (ResGroupTableRegionModelBean)getModel();
        List<ConsoleValueObject> rows = getTable().getSelectedRows();
        if (rows != null && rows.size() == 1)
        {
            // The stop permission is based on the model's force-stop check. Both the stop and
            // force-stop menus depend on this result.
            return model.isForceStopAllowed(rows);
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Obtains the icon to be used in the stop menu
     * 
     * @return icon path
     */
    public String getStopMenuIcon()
    {
        if (isStopAllowed()) {
            return getTable().getStopIcon();
        }
        else {
            return getTable().getStopDisabledIcon();
        }
    }
    
    /**
     * Invoked by the start button
     */
    public void doStart()
    {
        doStartStop("start");
    }
    
    /**
     * Invoked by the stop button on confirm dialog
     * 
     * @param event
     */
    public void doStop(DialogEvent event)
    {
        doStartStop("shutdown");
    }
    
    /**
     * Invoked by the force stop button on confirm dialog
     * 
     * @param event
     */
    public void doForceStop(DialogEvent event)
    {
        doStartStop("forceShutdown");
    }
    
    /**
     * Performs the start or stop operation
     * 
     * @param action
     */
    private void doStartStop(String action)
    {
        // Assumes one selected row of type ResourceGroupBean. With no selection this throws
        // NullPointerException; a row of another type throws ClassCastException.
        ConsoleValueObject row = getTable().getSelectedRow();
        ResourceGroupBean rg = (ResourceGroupBean)row;

        // Obtain the pctl map
        Map<String, String> pctlMap = pctlPropertiesMap(action, rg.getName(), rg.getPartition());

        // Perform pctl operation
        PCSTask.invokeProgressTask(pctlMap);
        
        // Clears the table state so that the next render shows the new lifecycle state.
        getTable().clearCollectionModelAndTableStatus();
    }
    
    /**
     * Sets up the map for process control operation.
     * 
     * @param action operation action
     * @param rgName resource group name
     * @param partitionName partition name
     * @return the properties map
     */
    private Map<String, String> pctlPropertiesMap(String action, String rgName, String partitionName)
    {
        Map<String, String> propMap = new HashMap<String, String>();
        
        // The "target" and "type" entries hold this page's target name and type, not the resource
        // group's. The group and its partition are passed in separate entries.
        propMap.put("target", this.getTargetName());
        propMap.put("type", this.getTargetType());
        propMap.put("action", action);
        // The "j2eeapp" entry is always the string "false"; this map is never built for an
        // application.
        propMap.put("j2eeapp", "false");
        
        propMap.put("actionId", action);
        // The handler class and its pre, main and post methods are given by name, for the progress
        // task to resolve.
        propMap.put("implClass", "oracle.sysman.as.fmwpctl.handlers.ResourceGroupLifeCycleHandler");
        propMap.put("preExecMethod", "preValidate");
        propMap.put("execMethod", "handleProcessControl");
        propMap.put("postExecMethod", "postValidate");
        propMap.put("ResourceGroupName", rgName);
        propMap.put("PartitionName", partitionName);
        
        return propMap;
    }
    
    /**
     * Invoked by the migration popup to initialize data
     * @param event
     */
    public void doBeginMigrate(PopupFetchEvent event)
    {
        ResGroupTableRegionModelBean model = _getModel();
        model.beginMigrate();
    }
    
    /**
     * Invoked by a change on the new migration target dropdown
     * @param event
     */
    public void doNewTargetSelected(ValueChangeEvent event)
    {
        ResGroupTableRegionModelBean model = _getModel();
        if (model != null) {
            // Assumes the dropdown values are ObjectName instances; a value of any other type
            // throws ClassCastException.
            model.doNewMigrationTargetSelected((ObjectName)event.getNewValue());
        }
    }

    /**
     * Invoked by a change on the virtual target dropdown on migration drilldown popup
     * @param event
     */
    public void doNewVTSelected(ValueChangeEvent event)
    {
        ResGroupTableRegionModelBean model = _getModel();
        if (model != null) {
            model.doNewVTSelected((ObjectName)event.getNewValue());
        }
    }
    
    /**
     * Invoked by the change of selection for the create global resource group option
     * 
     * @param event new selection
     */
    public void doCreateGlobalRGOptionSelected(ValueChangeEvent event)
    {
        // Do nothing if the new state is false
        if ( ! (Boolean)event.getNewValue()) {
            return;
        }
        
        ResGroupTableRegionModelBean model = _getModel();
        if (model != null) {
            model.doCreateGlobalRGOptionSelected();
        }
    }
    
    /**
     * Invoked by the change of selection for the create partition resource group option
     * 
     * @param event new selection
     */
    public void doCreatePartitionRGOptionSelected(ValueChangeEvent event)
    {
        // Do nothing if the new state is false
        if ( ! (Boolean)event.getNewValue()) {
            return;
        }
        
        ResGroupTableRegionModelBean model = _getModel();
        if (model != null) {
            model.doCreatePartitionRGOptionSelected();
        }
    }
    
    /**
     * Invoked by a change on the new partition dropdown
     * @param event
     */
    public void doNewPartitionSelected(ValueChangeEvent event)
    {
        ResGroupTableRegionModelBean model = _getModel();
        if (model != null) {
            model.doNewPartitionSelected((ObjectName)event.getNewValue());
        }
    }
    
    /**
     * Invoked when the OK button on migrate confirm dialog is pressed.
     * 
     * @param event dialog event
     */
    public void doMigrate(DialogEvent event)
    {
        ResGroupTableRegionModelBean model = _getModel();
        if (model == null)
        {
            // This is a programming error, if a view bean exists, there should be a model bean
            throw new IllegalArgumentException(getLocalizedMessage("init.error.no.model.bean"));
        }
            
        // The message to show in progress window
        String rg  = model.getResourceGroupMigrationBean().getName();
        // These return values are discarded; only the group name is used for the task title.
        model.getResourceGroupMigrationBean().getVirtualTargetName();
        model.getResourceGroupMigrationBean().getCurrentTargetName();
        model.getResourceGroupMigrationBean().getNewTargetName();

       
        String taskName = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.migration.task.msg", new Object[] {rg});

        ProgressHandler ph = new ProgressHandler();
        // The progress framework calls processMigrate repeatedly through this EL expression until
        // the task reaches a final state. The bean name must match its backingBeanScope
        // registration.
        ph.setMethod("#{backingBeanScope.as_wlsc_ui_view_env_rg_ResGroupTableRegionViewBean.processMigrate}");
        ph.setTaskName(taskName);

        // These failure and success texts are hard-coded and not localized.
        ph.setFailureMessage("Failed");
        ph.setSuccessMessage("Succeeded!");

        ph.launchProgress();        
    }
    
    /**
     * Invoked by the progress framework to perform the migration operation
     */
    public void processMigrate()
    {
        try {
            // Obtain the model
            ResGroupTableRegionModelBean model = _getModel();
            if (model == null) {
                // This is a programming error, if there is a request to initiate an operation then there should be a model
                throw new IllegalArgumentException(getLocalizedMessage("init.error.no.model.bean"));
            }
    
            // Before the migration starts the state is -1, so the first call commits the
            // migration. Because -1 is also the failed state, a call after a failure commits
            // again.
            int state = model.getMigrationTaskState();
            if (state == -1) {
                // Start the migration
                model.commitMigrate();
            }
            
            ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
            // The state is read again, because the commit above may have changed it.
            state = model.getMigrationTaskState();
            if (LOG.isFineEnabled()) LOG.fine("Resource group migration task state : " + state);
            // -999 leaves the status as it is, so the framework keeps polling. 1 means running, 2
            // means completed, and -1 after a commit means failed.
            if (state == -999) {
                // No-op, i.e., let the progress handler do its thing (i.e., call this method again till task is completed)
            }
            else if (state == 1) {
                ph.setStatus(ProgressHandler.Status.RUNNING);
            }
            else if (state == 2) {
                // Final status for task
                ph.setStatus(ProgressHandler.Status.COMPLETED);
                // A final state sets the progress value to 100, which the framework shows as full.
                ph.setValue(100L);
                ph.setCurrentMessage("Operation completed");
    
                // Need to construct a localized message
                model.getResourceGroupMigrationBean().getName();
                String vt = model.getResourceGroupMigrationBean().getVirtualTargetName();
                String currentTarget = model.getResourceGroupMigrationBean().getCurrentTargetName();
                String newTarget = model.getResourceGroupMigrationBean().getNewTargetName();
                // The success message takes three arguments in this order: virtual target, current
                // target, new target.
                String sucMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.migration.task.suc.msg", new Object[] {vt, currentTarget, newTarget});
                ph.setCurrentMessage(sucMsg);
            }
            else if (state == -1) {
                // Final state for task. error had to have happened somewhere else
                ph.setStatus(ProgressHandler.Status.FAILED);
                ph.setValue(100L);
            } 
        }
        catch (EMApplicationException eae)
        {
            // wlsc specific errors
            throw eae; // just throws back again
        }
        catch (EMSystemException ese)
        {
            // This is a system error, rethrow it
            throw ese;
        }
        catch (Exception e)
        { 
            // handle the exceptions
            LOG.warning("Exception ocurred when committing change to MBean.", e);
            String errorTitle = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.migration.task.fail.msg");
            String detailMsg = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(errorTitle),
                    new LocalizedMessage(detailMsg), e);
        }
    }
}
