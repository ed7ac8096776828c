/*
 * Backs the deployment plan saver popup. Saving first asks the model whether the chosen file
 * exists: if it does, the overwrite confirmation popup opens, and its dialog handler runs the same
 * save path; otherwise the plan is saved at once. A save writes the plan through the model and
 * runs an optional EL callback on a component named by the model. It then shows one HTML
 * confirmation that joins the model's message, the callback result and the change center
 * activation note. Each action logs failures and rethrows them as EMSystemException with the
 * localized plansaver.error message.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.plansaver;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.plansaver.PlanSaverModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emInternalSDK.fmw.regions.filechooser.view.FileChooserValueObjectBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class PlanSaverViewBean extends BaseViewBean{
    private static final Logger s_log = Logger.getLogger(PlanSaverViewBean.class);

    private UIComponent                  _planSaverUIComponent;
    /**
     * Cache for getIsInherited; null means not yet computed.
     */
    private Boolean isInherited;


    public UIComponent getPlanSaverUIComponent() {
        return _planSaverUIComponent;
    }

    public void setPlanSaverUIComponent(UIComponent data) {
        this._planSaverUIComponent = data;
    }

    @Override
    public PlanSaverModelBean getModel() {
        // Narrows the base model to PlanSaverModelBean; a bean of another type under this name
        // fails with ClassCastException.
        return (PlanSaverModelBean) super.getModel();
    }

    @Override
    public String getModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_plansaver_PlanSaverModelBean";
    }

    private Object _executeCallback(String el, String clientId) throws Exception {
        // With a missing EL or client ID no callback runs and the empty string is returned.
        Object callbackResult = "";
        if (el != null && clientId != null) {
            callbackResult = GeneralViewUtils.executeELMethodOnComponent(el, clientId);
        }

        return callbackResult;
    }

    private void _saveChanges(PlanSaverModelBean modelBean) throws Exception {
        // The plan is saved first, so a failed save throws before any callback runs or any message
        // is shown.
        modelBean.doSavePlan();
        Object callbackResult = _executeCallback(modelBean.getCallBackMethodEL(),
                modelBean.getCallBackOnComponentClientId());

        // Example: confirmation Saved, callback result Done and activation text Act give
        // <html>Saved<BR><BR>Done Act</html>.
        String confirmMessage = modelBean.getConfirmationMsg() + "<BR><BR>";
        if (!GeneralUtil.isEmpty(callbackResult)) {
            confirmMessage += callbackResult.toString();
        }

        String activation = ChangeCenterViewUtil.getActivationConfirmationMessage(modelBean.getChangeCenterManager());
        confirmMessage = "<html>" + confirmMessage + " " + activation + "</html>";

        GeneralViewUtils.showConfirmationMessage(confirmMessage);
    }

    public void doSavePlan(ActionEvent event) {
        try {
            PlanSaverModelBean modelBean = getModel();
            // An existing file is not overwritten here; instead the confirmation popup plnsvrocp
            // is looked up under emT: and then emT:wlscT:, and opened.
            if (modelBean.isSelectedFileExisting()) {//if the file exists, ask for confirmation
                UIComponent dialogUIComponent = PlanSaverViewUtils.getPlanSaverUIComponent("plnsvrocp");
                GeneralViewUtils.launchPopup(dialogUIComponent);
            } else {//save directly.
                this._saveChanges(modelBean);
            }
        } catch (Exception e) {
            s_log.warning("Exception ocurred when saving deployment plan.", e);
            String errMsg = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg", "plansaver.error");
            String detail = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(errMsg), new LocalizedMessage(detail), e);
        }
    }

    /**
     * Saves without checking whether the file exists, with the same error handling as doSavePlan.
     */
    public void doSavePlanConfirmed(DialogEvent event) {
        try {
            PlanSaverModelBean modelBean = getModel();
            this._saveChanges(modelBean);
        } catch (Exception e) {
            s_log.warning("Exception ocurred when saving deployment plan.", e);
            String errMsg = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg", "plansaver.error");
            String detail = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(errMsg), new LocalizedMessage(detail), e);
        }
    }

    public void doCreateNewPlan(ActionEvent event) {
        try {
            // Launches with no callback; nothing opens when the plnsvrpopup component is not found
            // or the model does not report the plan saver as required.
            PlanSaverViewUtils.launchPlanSaver();
        } catch (Exception e) {
            s_log.warning("Exception ocurred when launching plan saver.", e);
            String errMsg = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg", "plansaver.error");
            String detail = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(errMsg), new LocalizedMessage(detail), e);
        }
    }

    public boolean isPlanSaverMessageRequired() {
        PlanSaverModelBean modelBean = this.getModel();
        // True only when a plan saver is required and editing is enabled.
        return modelBean.isPlanSaverRequired() && modelBean.isEditEnabled();
    }

    public FileChooserValueObjectBean getFileChooserValueObject() {
        PlanSaverModelBean modelBean = this.getModel();
        return modelBean.getFileChooserValueObject();
    }

    public String getOverwriteWarningMsg() {
        PlanSaverModelBean modelBean = this.getModel();
        return modelBean.getOverwriteWarningMsg();
    }

    public Boolean getIsInherited() {
        // Computed once; a failure throws and leaves the cache null, so the next call tries again.
        if (isInherited == null) {
            PlanSaverModelBean modelBean = this.getModel();
            try {
                isInherited = modelBean.isInheritedFromRGT();
            } catch (Exception e) {
                s_log.warning("Exception ocurred when launching plan saver.", e);
                String errMsg = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg", "plansaver.error");
                String detail = GeneralUtil.getMessage(e);
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(errMsg), new LocalizedMessage(detail), e);
            }            
        }
        return isInherited;
    }
}
