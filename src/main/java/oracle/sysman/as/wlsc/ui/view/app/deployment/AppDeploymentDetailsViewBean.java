/*
 * Backs an application deployment details page by exposing the view-scoped model's data map and
 * saving its edits. A save takes one of two paths. When the model reports that a plan saver is
 * required, doSave starts the plan saver and gives it an EL reference to _doSave plus the
 * component that fired the event. Otherwise doSave calls _doSave directly and shows its success
 * text joined with the change-center activation message. An exception on either path is printed
 * and shown in an error popup.
 */
package oracle.sysman.as.wlsc.ui.view.app.deployment;

import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.app.deployment.AppDeploymentDetailsModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.deployment.plansaver.PlanSaverViewUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class AppDeploymentDetailsViewBean extends BaseViewBean {

	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_app_deployment_AppDeploymentDetailsViewBean";

	@Override
	public String getModelBeanName() {
		// The casts in getData, doSave and _doSave depend on this expression resolving to an
		// AppDeploymentDetailsModelBean.
		return "viewScope.oracle_sysman_as_wlsc_model_app_deployment_AppDeploymentDetailsModelBean";
	}
	
	public Map<String, String> getData() {
		AppDeploymentDetailsModelBean model = (AppDeploymentDetailsModelBean)getModel();
		return model.getData();
	}

	/**
	 * Exceptions are printed and shown to the user in an error popup instead of a confirmation
	 * message.
	 */
	@Override
	public void doSave(ActionEvent event) {
		try{
			AppDeploymentDetailsModelBean model = (AppDeploymentDetailsModelBean)getModel();
			
			if(model.isPlanSaverRequired()) {
				// The plan saver calls back into _doSave once the plan is saved
				String callbackMethodEL = "oracle_sysman_as_wlsc_ui_view_app_deployment_AppDeploymentDetailsViewBean._doSave";
				UIComponent callbackMethodOn = event.getComponent();
				PlanSaverViewUtils.launchPlanSaver(callbackMethodEL, callbackMethodOn);
			}
			else {
				// On this path the save finishes before the message is built, so one confirmation
				// carries both the success text and the activation text, separated by a space.
				String confirmMessage = _doSave();
				String activation = ChangeCenterViewUtil.getActivationConfirmationMessage(model.getChangeCenterManager());
				confirmMessage = confirmMessage+" "+activation;
				GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());
			}
		}catch(Exception e) {
			e.printStackTrace();
			String concise = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global","updateaction.errors");
			GeneralViewUtils.launchErrorPopup(concise, GeneralUtil.getMessage(e), e);
		}
	}

	/**
	 * doSave refers to this method by name in an EL string, so renaming it or making it non-public
	 * breaks the plan saver path. Exceptions from saveChanges propagate to the caller, and the
	 * method only returns the localized success text without showing it.
	 */
	public String _doSave()throws Exception {
		AppDeploymentDetailsModelBean model = (AppDeploymentDetailsModelBean)getModel();
		
		model.saveChanges();
		return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global","updateaction.success");
	}
}
