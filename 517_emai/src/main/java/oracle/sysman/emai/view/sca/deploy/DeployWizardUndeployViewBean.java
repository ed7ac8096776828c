/*
 * Undeploy version of the select-archive view bean. When the wizard first starts with a
 * preselected target, and again whenever STEP1 is processed, it reads the selected row of the
 * deployed-applications table. It stores that row in the DeployModel and copies its target,
 * composite name, revision, partition and revision flags into deploy attributes. It also toggles a
 * retired-mode filter and builds the confirmation header and messages from the model's deploy task
 * state, which runs from -1 to 2.
 */
package oracle.sysman.emai.view.sca.deploy;

import java.text.MessageFormat;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.deploy.DeployModel;
import oracle.sysman.emai.model.sca.deploy.SOADeployTargetInfo;
import oracle.sysman.emai.model.sca.deploy.SOADeployedAppInfo;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.common.CompositeMode;

/**
 * UndeployWizard view bean.
 */
public class DeployWizardUndeployViewBean extends DeployWizardSelectArchiveViewBean
{
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DeployWizardUndeployViewBean.class);

    public static final String BEAN_NAME = "emai_view_soa_deploy_DeployWizardUndeployViewBean";
    public static final String IS_DEFAULT_COMPOSITE_REVISION = "isDefaultRevision";
    public static final String IS_ONLY_COMPOSITE_REVISION = "isOnlyRevision";

    public DeployWizardUndeployViewBean()
    {
        super();
    }

    
    /**
     * Initialize page data.
     */
    @Override
	public void initializeData()
    {
    	super.initializeData();
    }

    /**
     * Initialize wizard.
     * @throws Exception
     */
    @Override
	protected void _initWizard() throws Exception
    {
    	// The flag is read before super._initWizard runs, so the selection is set up only if the
    	// session was not yet initialized when this call began.
    	Boolean inited = (Boolean)getPageFlowScopeParam("deploymentWizard_sessionInitialized");

    	super._initWizard();

    	if (!Boolean.TRUE.equals(inited)) {
    		DeployModel model = getDeployModel();

    		if (model.isTargetPreselected()) {
    			_initAppSelection();
    		}
    	}
    }

    /**
     * Get the bean
     * @return bean
     */
    public static DeployWizardUndeployViewBean getViewBean()
    {
        DeployWizardUndeployViewBean bean = (DeployWizardUndeployViewBean) EMObjectUtil.getEMObject(BEAN_NAME);

        return bean;
    }
    
    /**
     * Throws an ERROR-type EMSystemException when no row is selected or the row is not an
     * SOADeployedAppInfo. The train bean's navigation methods catch it, show it and stay on the
     * page.
     */
    private void _initAppSelection(){

        DeployModel model = getDeployModel();
        
        getDeployAppsTableModel().syncRowSelection();
        Object selectedRow = getDeployAppsTableModel().getFirstSelectedRowData();
        
        if ((selectedRow == null)||!(selectedRow instanceof SOADeployedAppInfo)) {
            LocalizedMessage msg1 = new LocalizedMessage("Summary:");
            LocalizedMessage msg2 = new LocalizedMessage(getLocalizedMessage("UNDEPLOY_ERROR_NO_APP_SELECTED"));

            throw new EMSystemException(MessageType.ERROR, msg1, msg2);
        }
        
        SOADeployedAppInfo selected = (SOADeployedAppInfo) selectedRow;

        selected.getText();
        model.setSelectedApplicationInfo(selected);
        
        SOADeployTargetInfo selectedTarget = selected.getDeployTarget();
        String targetDisp = selectedTarget.getText();
        this._setDeployAttribute("selectedTargetDispName", targetDisp);
        
        this._setDeployAttribute("compositeName", selected.getCompositeDN().getName());
        this._setDeployAttribute("compositeRevision", selected.getCompositeDN().getRevision());
        
        // The partition name comes from the composite DN's parent, which must be a PartitionDN.
        this._setDeployAttribute("selectedPartitionDispName", (((PartitionDN)selected.getCompositeDN().getParent()).getName()));
        
        // The only-revision check takes precedence and forces the default flag to false. Otherwise
        // the default flag follows selected.getDefault().
        if (selectedTarget.isOnlyRevision(selected)){
            this._setDeployAttribute(IS_ONLY_COMPOSITE_REVISION, Boolean.TRUE);
            this._setDeployAttribute(IS_DEFAULT_COMPOSITE_REVISION, Boolean.FALSE);
        }else if(selected.getDefault()){
            this._setDeployAttribute(IS_DEFAULT_COMPOSITE_REVISION, Boolean.TRUE);
        }else{
            this._setDeployAttribute(IS_DEFAULT_COMPOSITE_REVISION, Boolean.FALSE);
        }
                
    }

    /**
     * Retired filter is changed.
     */
    public void retiredFilterChanged(ValueChangeEvent event)
    {
        // A null or non-Boolean value is ignored. True filters the model to RETIRED composites,
        // and false removes the filter.
        Object eventValue = event.getNewValue();
        
        if ((eventValue == null)||!(eventValue instanceof Boolean)) {
            return;
        }
        boolean newValue = ((Boolean)eventValue).booleanValue();
        DeployModel model = getDeployModel();

        if (newValue) {

            model.setModeFilter(CompositeMode.RETIRED);
        }
        else {
            model.setModeFilter(null);
        }
        
        // Removes the cached deployed-app table from page-flow scope after the filter changes.
        setPageFlowScopeParam("deploymentWizard_deployedAppTable", null); 
    }
    
    
    /**
     * Only STEP1 does work, and isGoNext is ignored, so the selection is checked whether the user
     * moves forward or back.
     */
    @Override
    public void processCurrentStepAction(DeployWizardTrainViewBean.Step currentStep, boolean isGoNext)
    {
        getDeployModel();

        switch (currentStep)
        {
            case STEP1 :
            	this._initAppSelection();
		break;
		default:
        }

        return;
    }
    
    
    /**
     * States: -1 failed, 0 in progress, 1 complete, 2 discovery pending. Any other value gives an
     * empty header.
     */
    public String getDeployConfirmationPageHeader()
    {
        DeployModel model = this.getDeployModel();
        int status = model.getDeployTaskState();

        switch (status) 
        {
            case -1: return this.getLocalizedMessage("PAGE_HD_UNDEPLOY_FAILED");
	    case 0: return this.getLocalizedMessage("PAGE_HD_UNDEPLOY_PROGRESS");
            case 1: return this.getLocalizedMessage("PAGE_HD_UNDEPLOY_COMFIRMATION");
            case 2: return this.getLocalizedMessage("PAGE_HD_UNDEPLOY_DISCOVERY_PENDING");
        }

        return "";
    }


    /**
     * Only states 1 and 2 produce text. State 1 formats the composite string into the message and
     * state 2 the target display string. The model must already hold a selected application.
     */
    public String getDeployConfirmationInlineMessage()
    {
        DeployModel model = this.getDeployModel();
        int status = model.getDeployTaskState();

        String deployTarget = DeployWizardPageUtil.getSelectedTargetDisplayString(model.getDeploymentTargets());
        
        CompositeDN compDN = model.getSelectedApplicationInfo().getCompositeDN();
        String compositeStr = DeployWizardPageUtil.getCompositeDisplayString(compDN);
        String temp = "";

        switch (status) 
        {
            case 1:
                temp = this.getLocalizedMessage("UNDEPLOY_PROGRESS_COMPLETE");
		return MessageFormat.format(temp, new Object[] {compositeStr});
	    case 2:
                temp = this.getLocalizedMessage("UNDEPLOY_PROGRESS_DISCOVERY_PENDING_CONFIRMATION");
		return MessageFormat.format(temp, new Object[] {deployTarget});
        }

        return "";
    }
    

    /**
     * Covers the same states as the header. State 0 returns its message unformatted, and -1 and 1
     * format in the composite string.
     */
    public String getDeployConfirmationMessage()
    {
        DeployModel model = getDeployModel();
        int status = model.getDeployTaskState();

        String deployTarget = DeployWizardPageUtil.getSelectedTargetDisplayString(model.getDeploymentTargets());
        
        CompositeDN compDN = model.getSelectedApplicationInfo().getCompositeDN();
        String compositeStr = DeployWizardPageUtil.getCompositeDisplayString(compDN);
        String temp = "";

        switch (status) 
        {
            case -1:
                temp = this.getLocalizedMessage("UNDEPLOY_PROGRESS_FAILED");
		return MessageFormat.format(temp, new Object[] {compositeStr});
	    case 0:
                temp = this.getLocalizedMessage("UNDEPLOY_PROGRESS_PAGE_MSG");
                return temp;
            case 1:
                temp = this.getLocalizedMessage("UNDEPLOY_PROGRESS_COMPLETE");
		return MessageFormat.format(temp, new Object[] {compositeStr});
	    case 2:
                temp = this.getLocalizedMessage("UNDEPLOY_PROGRESS_DISCOVERY_PENDING");
		return MessageFormat.format(temp, new Object[] {deployTarget});
        }

        return "";
    }    

}
