/*
 * Holds the state of a deploy sub-train: session id, command string, and target name and type.
 * Each instance registers itself in page-flow scope under "trainBean" when it is constructed, so
 * other beans can fetch it through the static accessor. The deploy model is looked up on every
 * call from the model manager bean, using the stored session id as the key. Cancel and submit
 * events are forwarded to the plan editor view bean, and any EMSystemException is reported rather
 * than rethrown. Step labels and the process title are derived from the command string.
 */
package oracle.sysman.emas.view.oc4j.deploy;

import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.oc4j.deploy.DeployModel;
import oracle.sysman.emas.model.oc4j.deploy.DeployModelManagerBean;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployConstants;

/*
 * Train View Bean for the JEE Deploy/Mangement Application.
 */
public class DeployWizardSubTrainViewBean extends AbstractTrainViewBean
{
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DeployWizardSubTrainViewBean.class);
    /**
     * Page-flow scope key this bean is stored under; saveTrainBean writes it and
     * getDeployWizardSubTrainViewBean reads it back.
     */
    public final static String BEAN_NAME = "trainBean";

    /**
     * Key passed to the model manager by getDeployModel; it stays null until setDeploySessionId is
     * called.
     */
    private String _deploySessionId;
    /**
     * Must be null or the exact name of a DeployCommands constant, because getProcessName passes
     * it to valueOf, which throws IllegalArgumentException for any other string.
     */
    private String _command;// there are DeployCommands enum

    /**
     * Written by setType and setTarget, which also copy the values into IPM bean parameters; both
     * the target-context getters and getTarget/getType read these fields.
     */
    private String _targetType;
    private String _targetName;

    public DeployWizardSubTrainViewBean()
    {
        // Registering here means every new instance replaces whatever was stored under BEAN_NAME
        // in the current page flow.
        saveTrainBean();
    }

    public void saveTrainBean()
    {
        DeployWizardViewBeanBase.setPageFlowScopeParam(BEAN_NAME, this);
    }

    public static DeployWizardSubTrainViewBean getDeployWizardSubTrainViewBean()
    {
        // The cast throws ClassCastException if an object of another type was stored under the
        // same key.
        return (DeployWizardSubTrainViewBean) DeployWizardViewBeanBase.getPageFlowScopeParam(BEAN_NAME);
    }

    public String getPageReferenceID()
    {
        return "deploy_plan_editor_help_icon";
    }

    public boolean isPageReferenceHelpPresent()
    {
        return true;
    }

    public void setDeploySessionId(String data)
    {
        _deploySessionId = data;
    }

    public String getDeploySessionId()
    {
        return _deploySessionId;
    }

    public DeployModel getDeployModel()
    {
        DeployModelManagerBean mgrBean = DeployModelManagerBean.getDeployModelManagerBean();
        // Without a manager bean this returns null, so callers of getDeployModel must handle a
        // null model.
        if (mgrBean != null)
        {
            return (DeployModel) mgrBean.getDeployModel(this.getDeploySessionId());
        }
        return null;
    }

    /**
     * Passes the cancel on to the plan editor view bean, if there is one.
     * 
     * @param event
     */
    public void processCancel(ActionEvent event)
    {
        DeployWizardPlanEditorViewBean editorViewBean = getDeployPlanEditorViewBean();
        // With no plan editor bean the cancel is silently ignored.
        if (editorViewBean != null)
        {
            try
            {
                editorViewBean.processCancel(event);
            }
            catch (EMSystemException e)
            {
                // The exception is reported with the flag set to true instead of being rethrown,
                // so the action listener returns normally.
                DeployWizardPageUtil.reportEMSystemException(e, true);
            }
        }
    }
    /**
     * Passes the submit on to the plan editor view bean, if there is one.
     * 
     * @param event
     */
    public void processSubmit(ActionEvent event)
    {
        DeployWizardPlanEditorViewBean editorViewBean = getDeployPlanEditorViewBean();
        // Mirrors processCancel: with no plan editor bean, nothing happens on submit.
        if (editorViewBean != null)
        {
            try
            {
                editorViewBean.processSubmit(event);
            }
            catch (EMSystemException e)
            {
                DeployWizardPageUtil.reportEMSystemException(e, true);
            }
        }
    }

    public String getTargetContextTargetName()
    {
        return this._targetName;
    }

    public String getTargetContextTargetType()
    {
        return this._targetType;
    }

    @Override
    public String doNext()
    {
        return super.doNext();
    }

    @Override
    public String doPrev()
    {
        return super.doPrev();
    }

    @Override
    public String doCancel()
    {
        // Returns the navigation outcome directly, without calling the superclass.
        return "cancel";
    }

    @Override
    public String doSubmit()
    {
        String result = "submit";
        // Show confirmation message 
        String msg = DeployWizardViewBeanBase.getLocalizedMessage("DEPLOYMENT_TASKS_CONFIRMATION_MSG");
        // The same localized text serves as both summary and detail of the confirmation message,
        // which is queued before the "submit" outcome is returned.
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);
        return result;
    }

    public DeployWizardPlanEditorViewBean getDeployPlanEditorViewBean()
    {
        return DeployWizardPlanEditorViewBean.getViewBean();
    }

    public Map<String, String> getStepDisplayName()
    {
        Map<String, String> result = new HashMap<String, String>();
        result.put("emas_view_oc4j_deploy_DeployWizardPlanEditorViewBean", DeployWizardViewBeanBase.getLocalizedMessage("DEPLOYMENT_PLAN_EDITOR_PAGE_HD"));
        // The plan editor entry goes in first, so if the command's step map holds the same key,
        // putAll overwrites that label.
        result.putAll(DeployWizardTrainViewBean.getStepDisplayName(getCommand()));
        return result;
    }

    public String getCommand()
    {
        return _command;
    }

    public void setCommand(String data)
    {
        _command = data;
    }

    public String getProcessName()
    {
        String com = getCommand();
        // Returning "" here keeps a null command away from valueOf, which would otherwise throw
        // NullPointerException.
        if (com == null)
        {
            return "";
        }
        // For example, the command "redeploy" maps to the WIZARD_TITLE_REDEPLOY message.
        DeployConstants.DeployCommands command = DeployConstants.DeployCommands.valueOf(com);
        switch (command)
        {
            case deploy:
                return DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_TITLE_DEPLOY");
            case undeploy:
                return DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_TITLE_UNDEPLOY");
            case redeploy:
                return DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_TITLE_REDEPLOY");
            case update:
                return DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_TITLE_UPDATE");
            // Any DeployCommands constant other than the four listed gets an empty title.
            default:
                return "";
        }
    }

    public Object getResult()
    {
        // Always returns Boolean.TRUE through autoboxing, and setResult discards its argument.
        return true;
    }

    public void setResult(Object data)
    {

    }

    public String getTarget()
    {
        return _targetName;
    }

    public void setTarget(String data)
    {
        this._targetName = data;
        // Also publishes the value as the IPM bean parameter "target", so the field and that
        // parameter change together.
        DeployWizardPageUtil.setIpmBeanParem("target", data);
    }

    public String getType()
    {
        return _targetType;
    }

    public void setType(String data)
    {
        this._targetType = data;
        // Also publishes the value as the IPM bean parameter "type".
        DeployWizardPageUtil.setIpmBeanParem("type", data);
    }
}
