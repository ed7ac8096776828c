package oracle.sysman.as.wlsc.ui.view.deployment.plansaver;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Utils for launching the deployment plan saver.
 * 
 */
public class PlanSaverViewUtils {

    /**
     * This method launches general plan saver without a callback.
     * 
     * @throws Exception
     */
    public static void launchPlanSaver() throws Exception {
        // The cast picks the String-clientId overload. Both arguments are null, so the plan saver
        // opens without a callback.
        launchPlanSaver(null, (String) null);
    }

    /**
     * This method launches general plan saver. It will check if plan saver is required first.
     * 
     * @param callBackElMethod - El expression to make callback.
     * @param eventSource - Event source component takes callback's execution
     * @return true launched, false otherwise.
     * @throws Exception
     */
    public static boolean launchPlanSaver(String callBackElMethod, UIComponent eventSource) throws Exception {

        // Without an event source there is no client id to run the callback on, so the plan saver
        // is not launched.
        if (eventSource == null) {
            // default behavior.
            return false;
        }

        return launchPlanSaver(callBackElMethod, eventSource.getClientId());
    }

    /**
     * This method launches general plan saver. It will check if plan saver is required first.
     * 
     * @param callBackElMethod - El expression to make callback.
     * @param clientId - Event source component takes callback's execution
     * @return true launched, false otherwise.
     * @throws Exception
     */
    public static boolean launchPlanSaver(String callBackElMethod, String clientId) throws Exception {

        // If the popup is not on the page, this returns false instead of failing, so callers can
        // carry on without a plan saver.
        UIComponent planSaverPopup = getPlanSaverUIComponent("plnsvrpopup");
        if (planSaverPopup == null) {
            // default behavior.
            return false;
        }

        String checkPlanSaverRequiredELExpr = "viewScope.oracle_sysman_as_wlsc_model_plansaver_PlanSaverModelBean.isPlanSaverRequired";
        // The model's check runs in the popup's context and also receives the callback EL and
        // client id, which the model presumably keeps for use after the save.
        Object required = GeneralViewUtils.executeELMethodOnComponent(checkPlanSaverRequiredELExpr,
                planSaverPopup.getClientId(), new Class<?>[] { String.class, String.class }, new Object[] {
                        callBackElMethod, clientId });
        // Any result other than Boolean true, including null, means no launch.
        if (required == null || !(required instanceof Boolean) || !((Boolean) required)) {
            return false;
        }

        GeneralViewUtils.launchPopup(planSaverPopup);
        return true;
    }

    /**
     * Finds a plan saver component by its simple id, first under "emT:", then under "emT:wlscT:".
     * 
     * @param simpleId
     * @return the component, or null if not found
     */
    public static UIComponent getPlanSaverUIComponent(String simpleId) {
        // The shorter path is tried first, so a match there wins over one under "emT:wlscT:".
        UIComponent planSaverUIComponent = AdfUtil.findComponent("emT:" + simpleId);
        if (planSaverUIComponent == null) {
            planSaverUIComponent = AdfUtil.findComponent("emT:wlscT:" + simpleId);
        }

        return planSaverUIComponent;
    }

}
