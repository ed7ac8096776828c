/*
 * Backs a wizard-style train of pages that creates a software library entity. It turns button and
 * train events into calls on a TrainPageModel, which is found in page-flow scope and cached in
 * m_pageModel. Stepping forward runs the page model's NEXT handler for the current step, and
 * stepping back clears collected inputs. Finishing runs the FINISH handler, then saves and may
 * submit a job. If the page model reports an altered file set, saving first raises a confirmation
 * dialog, and its Yes answer, through handleConfirmation, saves and submits the train. Results
 * reach later pages through the InterPageMessageBean parameter map and the outcome map kept in
 * m_result.
 */
package oracle.sysman.core.swlib.ui.view;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.swlib.ui.pagemodel.TrainPageModel;
import oracle.sysman.core.swlib.ui.pagemodel.UIUtil;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class TrainViewBean extends AbstractTrainViewBean implements AdvConfirmationDlgListener
{
    /**
     * Holds a map with a single "outcome" key, set to "cancel" by processCancel or "submit" by
     * processSubmit; it stays null until one of them runs.
     */
    private Object    m_result;
                                        // Counts how many train listener calls
                                        // were made with component validation invoked
    private int m_trainValidationCount = 0;

    /**
     * Cached page model. getPageModel fills it on first use, and the other methods reassign it
     * from getPageModel, which returns the same instance once the field is set.
     */
    TrainPageModel    m_pageModel      = null;

    public TrainViewBean()
    {
        setEnablePlusOne(true);
    }

    public Object getResult()
    {
        return (m_result);
    }

    public void processCancel(ActionEvent actionEvent)
    {
        m_result = new HashMap();
        ((Map) m_result).put("outcome", "cancel");
        // The folder URN replaces the entity URN in the inter-page parameters, so the page reached
        // after cancelling receives the directory rather than an entity.
        m_pageModel = getPageModel();
        String entityUrn = m_pageModel.getDirectoryUrn();
        InterPageMessageBean.getCurrentInstance().getParams().put("folderStrURN", entityUrn);
        InterPageMessageBean.getCurrentInstance().getParams().remove("entityStrURN");

    }

    public void processSubmit(ActionEvent actionEvent)
    {
        m_result = new HashMap();
        ((Map) m_result).put("outcome", "submit");
    }

    public String getProcessName()
    {
        m_pageModel = getPageModel();
        return (m_pageModel.getProcessName());
    }


    @Override
    public String doNext()
    {
        // The NEXT handler runs before super.doNext so that getCurrentStep still names the step
        // being left; running it afterwards would hand the page model the step being entered.
        invokeActionHandler(Constants.OperationContext.NEXT);

        return (super.doNext());
    }

    private TrainPageModel getPageModel()
    {
        if (m_pageModel == null)
        {
            // Resolved lazily. While the lookup returns null the field stays null, and each later
            // call tries again.
            m_pageModel = (TrainPageModel) AdfUtil.resolveVariable("pageFlowScope.trainPageModelBean");
        }
        return m_pageModel;
    }

    private void invokeActionHandler(Constants.OperationContext operCtx)
    {
        m_pageModel = getPageModel();
        // Passes the current train step together with the operation context (NEXT, SAVE or FINISH
        // in this class) to the page model.
        m_pageModel.invokeActionHandler(getCurrentStep(), operCtx);
    }

    @Override
    public String doPrev()
    {
        // Going back to a previous step: remove the inputMap that has been
        // provided for each selected file (and any extn pack related inputs)

        m_pageModel = getPageModel();
        // Cleanup runs before super.doPrev, while the train still stands on the step being left.
        m_pageModel.cleanupInputMap();

        return (super.doPrev());
    }

    public boolean isCancelImmediate()
    {
        return (true);
    }

    /*
     * Clears the review mode before the base train listener handling.
     */
    @Override
    public void processTrainListener(boolean componentValidationInvoked)
    {
        // Only calls made with component validation invoked are counted, and the count is read
        // only by getTrainValidationCount.
        if (componentValidationInvoked)
        {
            m_trainValidationCount++;
        }
        TrainPageModel pm = getPageModel();
        pm.removeReviewMode();
        super.processTrainListener(componentValidationInvoked);
    }

    public void saveEntity(ActionEvent event)
    {
        TrainPageModel pm = getPageModel();
        // An altered file set needs the user's confirmation first; otherwise the entity is saved
        // at once and no dialog appears.
        if (pm.isFileSetAltered())
        {
            final String rb = "oracle.sysman.core.swlib.ui.CoreSwlibUiMsg";
            Locale locale = NLSUtil.getClientLocale();
            ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb, null, null, locale);
            data.setCompleteId("confirmPopup");
            Object[] args = {};
            String cm = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SAVEFILES_WARNING", args,
                                                  NLSUtil.getClientLocale());

            data.setQuestionText(cm);

            // Set the Yes Button
            data.setYesButtonLabelKey("SAVE_BTN_LBL");
            // The listener expression names this bean in page-flow scope. The dialog's buttons
            // come back through handleConfirmation, which saves only on Yes.
            ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
        }
        else
        {
            saveEntityWithoutFiles(event);
        }
    }

    public String doSave()
    {
        TrainPageModel pm = getPageModel();
        if (pm.isFileSetAltered())
        {
            // Returns null while the file set is altered, so JSF stays on the current view. The
            // save and submit then happen in handleConfirmation once the user answers the dialog
            // raised by saveEntity.
            return null;
        }
        return super.doSubmit();
    }

    public void saveEntityAndSubmitJob(ActionEvent event)
    {
        // The FINISH handler for the current step runs before the entity is saved and a job is
        // submitted.
        invokeActionHandler(Constants.OperationContext.FINISH);
        m_pageModel = getPageModel();
        // A null job means no job was submitted, and then only the entity success message is
        // shown.
        Job job = m_pageModel.saveEntityAndSubmitJob();
        String jobName = null;
        if (job != null)
        {
            jobName = job.getName();
        }

        String entityUrn = m_pageModel.getEntityUrn();

        // The entity URN is published for the next page whether or not a job was submitted.
        InterPageMessageBean.getCurrentInstance().getParams().put("entityStrURN", entityUrn);

        String entityName = m_pageModel.getEntityDisplayName();
        String folderName = m_pageModel.getDirectoryDisplayName();
        // The entity name and the folder name fill the two arguments of ENTITY_CREATE_SUC_MSG.
        // When there is a job, JOB_SUB_MSG formatted with the job name is appended to the same
        // string.
        Object[] args = { entityName, folderName };
        String detailMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ENTITY_CREATE_SUC_MSG", args,
                                                     NLSUtil.getClientLocale());

        if (jobName != null)
        {
            args = new Object[] { jobName };
            detailMsg += UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "JOB_SUB_MSG", args,
                                                   NLSUtil.getClientLocale());

            // When there is a job, the message is not shown here. It goes into the inter-page
            // parameters along with the execution id, and the client script showpopup_p1() is
            // queued.
            InterPageMessageBean.getCurrentInstance().getParams().put("lastJobExecId", job.getExecutionId());
            InterPageMessageBean.getCurrentInstance().getParams().put("sucMessage", detailMsg);
            AdfUtil.addScript("showpopup_p1();");
        }
        else
        {
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true);
        }
    }

    public String doFinish()
    {
        return super.doSubmit();
    }

    //This Method returns the Train Validation Count
    public String getTrainValidationCount()
    {
        return "Train Validation in triggered : " + m_trainValidationCount + " times";
    }


    /**
     * Returns a map whose ACTION entry is the navigation outcome. On Yes the entity is saved and
     * super.doSubmit supplies the outcome; on No it is the string "null"; any other button id
     * leaves the map empty.
     */
    public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
    {
        HashMap action = new HashMap();
        String eventId = event.getComponent().getId();
        if (eventId.equals("sdk_cnf_yes_id"))
        {
            saveEntityWithoutFiles(event);
            String navaction = super.doSubmit();
            action.put("ACTION", navaction);
            return action;
        }
        else if (eventId.equals("sdk_cnf_no_id"))
        {
            action.put("ACTION", "null");
        }
        return action;
    }

    private void saveEntityWithoutFiles(ActionEvent event)
    {
        // The SAVE handler for the current step runs before the page model saves the entity. The
        // success message uses ENTITY_CREATE_SUC_MSG with the entity and folder names, the same
        // text saveEntityAndSubmitJob starts from.
        invokeActionHandler(Constants.OperationContext.SAVE);

        m_pageModel = getPageModel();
        m_pageModel.saveEntity();
        String entityUrn = m_pageModel.getEntityUrn();
        InterPageMessageBean.getCurrentInstance().getParams().put("entityStrURN", entityUrn);

        String entityName = m_pageModel.getEntityDisplayName();
        String folderName = m_pageModel.getDirectoryDisplayName();
        Object[] args = { entityName, folderName };
        String detailMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ENTITY_CREATE_SUC_MSG", args,
                                                     NLSUtil.getClientLocale());
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true);

    }

}
