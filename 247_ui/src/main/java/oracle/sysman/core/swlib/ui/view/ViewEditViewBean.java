/*
 * Handles buttons and disclosure events on single-page view and edit screens for a software
 * library entity, delegating each action to a ViewEditPageModel. The class holds no state: each
 * method looks the page model up again from view scope. Most actions use the edit model, and a
 * separate view model serves only the view title. Saving with an altered file set shows a
 * confirmation dialog first, and the save then runs from handleConfirmation on Yes; otherwise it
 * saves straight away. Navigation outcomes come from the page model's navigationMethod, called
 * with a fixed action name.
 */
package oracle.sysman.core.swlib.ui.view;

import java.util.HashMap;
import java.util.Locale;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.core.swlib.ui.pagemodel.UIUtil;
import oracle.sysman.core.swlib.ui.pagemodel.ViewEditPageModel;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class ViewEditViewBean implements AdvConfirmationDlgListener
{

    public void saveEntity(ActionEvent event)
    {
        ViewEditPageModel pm = getPageModel();
        // An altered file set goes through the confirmation dialog registered under
        // core_swlib_edit_entity_view. Its Yes button reaches handleConfirmation, which saves and
        // navigates.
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
            data.setYesButtonLabelKey("SAVE_BTN_LBL");
            ConfirmationDlgUtil.showConfirmationDlg(data, "core_swlib_edit_entity_view");
        }
        else
        {
            saveEntityWithoutFiles(event);
        }
    }

    public String doSave()
    {
        ViewEditPageModel pm = getPageModel();
        if (pm.isFileSetAltered())
        {
            // Null keeps JSF on the current view while the dialog raised by saveEntity waits for
            // an answer; otherwise the page model maps "save" to an outcome.
            return null;
        }
        return pm.navigationMethod("save");
    }

    public void saveEntityAndSubmitJob(ActionEvent event)
    {
        ViewEditPageModel pageModel = getPageModel();
        // FINISH runs on the page model directly, with no train step passed, before the save and
        // job submission.
        pageModel.invokeActionHandler(Constants.OperationContext.FINISH);
        Job job = pageModel.saveEntityAndSubmitJob();
        String jobName = null;
        if (job != null)
        {
            jobName = job.getName();
        }

        String entityUrn = pageModel.getEntityUrn();
        InterPageMessageBean.getCurrentInstance().getParams().put("entityStrURN", entityUrn);

        String entityName = pageModel.getEntityDisplayName();
        // The update message takes only the entity name, unlike the create message, which also
        // takes a folder. JOB_SUB_MSG with the job name is appended when a job was submitted.
        Object[] args = { entityName };
        String detailMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ENTITY_UPDATE_MSG2", args,
                                                     NLSUtil.getClientLocale());

        if (jobName != null)
        {
            args = new Object[] { jobName };
            detailMsg += UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "JOB_SUB_MSG", args,
                                                   NLSUtil.getClientLocale());

            // When there is a job, the execution id and the combined message go into the
            // inter-page parameters and a client script is queued instead of a page message.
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
        ViewEditPageModel pm = getPageModel();
        return pm.navigationMethod("finish");
    }

    public String doCancel()
    {
        ViewEditPageModel pm = getPageModel();
        return pm.navigationMethod("cancel");
    }

    public void handleDisclosureEvent(DisclosureEvent event)
    {
        ViewEditPageModel pageModel = getPageModel();
        // The ON_SUBMIT handler runs before the disclosed step changes, so it acts on the section
        // that was current. The disclosed component's id then becomes the current step.
        pageModel.invokeActionHandler(Constants.OperationContext.ON_SUBMIT);
        UIComponent ui = (UIComponent) event.getSource();
        pageModel.setCurrentDisclosedStep(ui.getId());
    }

    private ViewEditPageModel getPageModel()
    {
        // Resolved on every call, so each method sees whatever page model view scope holds at that
        // moment; nothing is cached in the bean.
        return (ViewEditPageModel) AdfUtil.resolveVariable("viewScope.core_swlib_edit_entity_pageModel");
    }

    private ViewEditPageModel getViewPageModel()
    {
        // Uses a different view-scope name from getPageModel, and only getViewEntityTitle calls
        // it.
        return (ViewEditPageModel) AdfUtil.resolveVariable("viewScope.core_swlib_view_entity_pageModel");
    }

    public String getEditEntityTitle()
    {
        return getPageModel().getEntityName();
    }

    public String getViewEntityTitle()
    {
        return getViewPageModel().getEntityName();
    }

    private void saveEntityWithoutFiles(ActionEvent event)
    {
        ViewEditPageModel pageModel = getPageModel();
        // The SAVE handler runs first, then the save. The entity URN is published for the next
        // page, and ENTITY_UPDATE_MSG2 reports success.
        pageModel.invokeActionHandler(Constants.OperationContext.SAVE);
        pageModel.saveEntity();
        String entityUrn = pageModel.getEntityUrn();
        InterPageMessageBean.getCurrentInstance().getParams().put("entityStrURN", entityUrn);
        String entityName = pageModel.getEntityDisplayName();
        Object[] args = { entityName };
        String detailMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ENTITY_UPDATE_MSG2", args,
                                                     NLSUtil.getClientLocale());
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true);
    }


    public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
    {
        HashMap action = new HashMap();
        // The page model is fetched before the branch. Yes saves and then takes the outcome for
        // "save" from it; No yields the string "null"; any other button id returns an empty map.
        ViewEditPageModel pageModel = getPageModel();
        String eventId = event.getComponent().getId();
        if (eventId.equals("sdk_cnf_yes_id"))
        {
            saveEntityWithoutFiles(event);
            String navaction = pageModel.navigationMethod("save");
            action.put("ACTION", navaction);
            return action;
        }
        else if (eventId.equals("sdk_cnf_no_id"))
        {
            action.put("ACTION", "null");
        }
        return action;
    }


}
