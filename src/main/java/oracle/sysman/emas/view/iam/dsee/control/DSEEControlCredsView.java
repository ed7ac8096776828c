/*
 * Runs a start or stop job for a target behind a progress dialog. launchProgress copies the action
 * id from page flow scope into the view-scoped credentials model, builds the labels and messages,
 * and starts a ProgressHandler that calls processJob. processJob advances through states kept in
 * the handler's value. When the dialog closes, setIPMBeanProp prepares navigation to the target's
 * home page.
 */
package oracle.sysman.emas.view.iam.dsee.control;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.dsee.DSEEControlCredsModel;
import oracle.sysman.emas.rsc.iam.dsee.DSEEMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DSEEControlCredsView
{

    /**
     * Used to build the EL method expressions given to the progress handler, so it must match the
     * name this bean is registered under.
     */
    public static final String BEAN_NAME = "emas_view_iam_dsee_DSEEControlCredsView";
    private ResourceBundle m_bundle;

    /**
     * Constructor
     */
    public DSEEControlCredsView()
    {
        m_bundle = ResourceBundle.getBundle(DSEEMsg.class.getName(), NLSUtil.getClientLocale());
    }

    /**
     * Returns null, so by JSF rules the current view stays while the progress dialog runs.
     */
    public String launchProgress() {
        DSEEControlCredsModel model = 
            (DSEEControlCredsModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_dsee_DSEEControlCredsModel");

        RequestContext af = RequestContext.getCurrentInstance();
        model.setAction((String)af.getPageFlowScope().get("actionId"));
        // Only the shutdown action gets the SHUTDOWN label; start and restart both use STARTUP.
        // For example, action restart gives a task name beginning with the STARTUP text.
        String operString = m_bundle.getString("STARTUP");
        if(model.getAction().equals(DSEEControlConfirmDlgMenuCommand.SHUTDOWN)) {
            operString = m_bundle.getString("SHUTDOWN");           
        }
        // Both patterns take the operation label as argument 0 and the target name as argument 1.
        String successMsg = MessageFormat.format(m_bundle.getString("OP_SUC_TO"), operString, 
                                                      model.getTargetName());
        String failureMsg = MessageFormat.format(m_bundle.getString("OP_FAILED_TO"), operString, 
                                                      model.getTargetName());

        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{"+BEAN_NAME+".processJob}");
        ph.setTaskName(operString+" "+model.getTargetName());
        ph.setFailureMessage(failureMsg);
        ph.setSuccessMessage(successMsg);
        // This outcome is the same string that setIPMBeanProp returns.
        ph.setSuccessAction("navigateToLogicalActivity");
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        // When the dialog closes, the handler calls setIPMBeanProp, which fills the navigation
        // parameters.
        ph.setOnDlgCloseMethod("#{"+BEAN_NAME+".setIPMBeanProp}");
        ph.launchProgress();

        return null;
    }

    /**
     * Each call advances at most one step, using the handler's value as the state: -1 means no job
     * yet, -2 means a job was submitted and is being watched, and 0 with a status marks the end.
     */
    public void processJob() {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        // job not started
        if(ph.getValue() == -1){
            String jobName = 
                (String)AdfUtil.invokeEL("#{viewScope.emas_model_iam_dsee_DSEEControlCredsModel.processDSEEStartStop}");
            // A null or blank job name means submission failed, so the handler ends as FAILED with
            // value 0.
            if(jobName == null || jobName.trim().equals("")) {
                ph.setCurrentMessage(m_bundle.getString("OP_FAILED")+"  "+m_bundle.getString("JOB_SUBMITTED")+jobName);
                ph.setValue(0);
                ph.setStatus(ProgressHandler.Status.FAILED);
            } else {
                ph.setCurrentMessage(m_bundle.getString("OP_PROGRESS")+"  "+m_bundle.getString("JOB_SUBMITTED")+jobName);
                // Setting -2 makes the next call check the job instead of submitting it again.
                ph.setValue(-2);
            }
        } else if(ph.getValue() == -2) {
            String status = 
                (String)AdfUtil.invokeEL("#{viewScope.emas_model_iam_dsee_DSEEControlCredsModel.checkJobStatus}");
            // Any status other than Failed, Error or Succeeded changes nothing, so the handler
            // stays at -2 and the next call checks again.
            if(status.equals("Failed") || status.equals("Error")){
                ph.setCurrentMessage(m_bundle.getString("OP_FAILED"));
                ph.setValue(0);
                ph.setStatus(ProgressHandler.Status.FAILED);
            } else if(status.equals("Succeeded")) {
                // After success, an agent collection is forced before the handler is marked
                // COMPLETED.
                AdfUtil.invokeEL("#{viewScope.emas_model_iam_dsee_DSEEControlCredsModel.forceAgentCollection}");
                ph.setCurrentMessage(m_bundle.getString("OP_COMPLETED"));
                ph.setValue(0);
                ph.setStatus(ProgressHandler.Status.COMPLETED);
            }
        } 
    }

    /**
     * Fills the inter-page message bean with activity type TARGET_HOME and the model's target name
     * and type, then returns navigateToLogicalActivity.
     */
    public String setIPMBeanProp(){
        DSEEControlCredsModel model = 
            (DSEEControlCredsModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_dsee_DSEEControlCredsModel");
        InterPageMessageBean.getCurrentInstance().getParams().put("sdk_navi_param_activity_type", "TARGET_HOME");
        InterPageMessageBean.getCurrentInstance().getParams().put("target", model.getTargetName());
        InterPageMessageBean.getCurrentInstance().getParams().put("type", model.getTargetType());
        return "navigateToLogicalActivity";
    }

}
