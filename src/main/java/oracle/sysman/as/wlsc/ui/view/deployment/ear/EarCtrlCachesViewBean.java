/*
 * Backs a page that initializes caches for an enterprise application. It resolves the view-scoped
 * model bean and supplies a localized header. It picks the confirmation dialog's button set and
 * text from whether any rows are selected. When the user answers yes, it asks the model to
 * initialize the cache and shows an error or success message in the inline message area.
 * getDialogType and getCacheListConfirmation use the same selection test, so the "ok" dialog is
 * always paired with the "none" text.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ear;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.deployment.ear.EarCtrlCachesModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class EarCtrlCachesViewBean extends BaseTableViewBean {

    private static final Logger LOG =
        Logger.getLogger(EarCtrlCachesViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_deployment_ear_EarCtrlCachesViewBean";

    private String _pageHeader = "";

    public String getPageHeader() {
        // The field is overwritten from the message bundle on every read, so its initial empty
        // value is never returned.
        _pageHeader = getLocalizedMessage("initialize.caches.pageheader.label");
        return _pageHeader;
    }

    //=============================================
    // ViewBean specific methods
    //=============================================
    public String getModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_deployment_ear_EarCtrlCachesModelBean";
    }

    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }

    /**
     * When Yes to the dialog confirmation is pressed and the action has not been
     * canceled.
     * @param event DialogEvent
     */
    public void goActionConfirmed(DialogEvent event) throws Exception {
        // Only the "yes" outcome runs the action, so the "ok" outcome of the single-button
        // dialog does not reach this branch.
        if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
            EarCtrlCachesModelBean model = (EarCtrlCachesModelBean) getModel();
            // If the model bean cannot be resolved, the dialog closes without any message.
            if (model == null)
                return;
            String sucessMsgKey="app.initcache.success";
            try {
                model.initializeCache();
            } catch (Exception e) {
                // The exception text is used as both summary and detail, and the return below
                // keeps the success message from also appearing.
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          e.getMessage(),
                                          e.getMessage(),
                                          true,   //auto hide
                                          "emT:inlineMsgParentLayout");
                return;
            }
            // The success text comes from the j2ee bundle, not from the deployment bundle named by
            // getMsgResourceClassName.
            String msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", sucessMsgKey);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                      msg,
                                      msg,
                                      true,
                                      "emT:inlineMsgParentLayout");
        }
    }

    public String getCacheListConfirmation() {
        EarCtrlCachesModelBean model = (EarCtrlCachesModelBean) getModel();
        // A null list and an empty list both count as nothing selected.
        if (model.getCurrentSelectedRows() != null
            && model.getCurrentSelectedRows().size() != 0) {
            return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", "app.initcache.step1.introduction");
        }
        else {
            return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", "app.initcache.none");
        }
    }

    public String getDialogType() {
        EarCtrlCachesModelBean model = (EarCtrlCachesModelBean) getModel();
        if (model.getCurrentSelectedRows() != null
            && model.getCurrentSelectedRows().size() != 0) {
            // "yesNo" is the only dialog type whose answer can reach the initialization in
            // goActionConfirmed.
            return "yesNo";
        }
        else {
            return "ok";
        }
    }

}
