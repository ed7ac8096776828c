/*
 * Renders and handles a page for retrying one procedure step on chosen targets, with parameters
 * that can be edited per target state. prepareData looks up the deployment and selects the step
 * named by the "guid" parameter. It then collects the state GUIDs and puts a targets table, kept
 * in the session, and a parameter tree on the request. handleEvent looks up the same deployment
 * but reads its currently selected step, so it depends on an earlier prepareData having selected
 * that step. On "retry" it groups the posted grid rows by state GUID and resubmits them; on
 * "cancel" it returns to the previous page. A missing deployment or step sets an error message and
 * redirects.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.ui.DeploymentBean;
import oracle.sysman.emdrep.jobs.procedure.ui.PATableBean;
import oracle.sysman.emdrep.jobs.procedure.ui.StepStatusBean;
import oracle.sysman.emdrep.jobs.procedure.ui.util.LocalizableString;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;

public class RetryStepController extends ProvisioningAdvisorBasePageHandler
{
    /**
     * Used only at fine level, for entry traces and for the reason behind each redirect.
     */
    private static final Logger LOGGER = Logger.getLogger(RetryStepController.class);

    /**
     * Every failure path returns a redirect instead of calling super.prepareData, so the page
     * renders only when the deployment, step and state GUIDs all resolve.
     */
    protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException
    {
        if (LOGGER.isFineEnabled())
        {
            LOGGER.entering(RetryStepController.class.getName(), "prepareData", null);
        }
        ServletContext context = pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();

        ProcedureViewController.initializeHGridProxy(request);

        initializeRenderedAttributes(request);

        //source procedure guid
        String instanceGUID = PAUtil.getProperty(pageInfo, "instanceGUID");
        //source execution guid
        String execGUID = PAUtil.getProperty(pageInfo, "executionGUID");
        // The execution GUID wins when present: if both GUIDs are passed, the deployment is looked
        // up by execGUID with isExecGuid true, while instanceGUID is still used in the links built
        // below.
        boolean isExecGuid = (execGUID != null);
        String guid = (isExecGuid) ? execGUID : instanceGUID;

        DeploymentBean deployment = ProcedureStatusController.getDeploymentBean(request, guid, isExecGuid);

        // Built before any checks because both the invalid-step branch and the empty-step-GUID
        // branch redirect to it.
        String destURL = ProcedureStatusDetailController.generateLinkToStatusPage(instanceGUID, execGUID);

        // This is step guid passed in as parameter to the procedureStatusDetail page
        String stepGUID = PAUtil.getProperty(pageInfo, "guid");

        // A null, empty or whitespace-only step GUID goes to the else branch and redirects to the
        // instance status page.
        if ((stepGUID != null) && (!stepGUID.trim().equals("")))
        {

            if (deployment == null)
            {
                if (LOGGER.isFineEnabled())
                    LOGGER.fine("Invalid DeploymentBean. Redirect to Instances page.");
                showErrorMessage(request, "PA_INVALID_INSTANCE_ERR_MSG_HDR", "PA_INVALID_INSTANCE_ERR_MSG");
                return PAUtil.redirectPage(request, "paf/instances");
            }

            // Selecting the step here is what lets handleEvent find it later through
            // getSelectedStep without a step parameter.
            deployment.selectStep(stepGUID);

            StepStatusBean step = deployment.getSelectedStep();

            if ((step == null) || (step.getStep() == null))
            {
                showErrorMessage(request, "PA_INVALID_STEP_ERR_MSG_HDR", "PA_INVALID_STEP_ERR_MSG");
                if (LOGGER.isFineEnabled())
                    LOGGER.fine("Invalid StepImpl. Redirect to Instance Status page.");
                return PAUtil.redirectPage(request, destURL);
            }

            step.setRequestObject(request);

            // State GUIDs come either as indexed stateGUID0..n parameters or as a single
            // stateGUID parameter; the latter marks a global job.
            boolean isGlobalJob = false;
            Vector states = new Vector();
            // Reads stateGUID0, stateGUID1, and so on, stopping at the first missing index. A gap
            // therefore truncates the list: stateGUID0 and stateGUID2 without stateGUID1 yield
            // only the first.
            for (int i = 0;(PAUtil.getProperty(pageInfo, "stateGUID" + Integer.toString(i)) != null); i++)
            {
                states.add (PAUtil.getProperty(pageInfo, "stateGUID" + Integer.toString(i)));
            }

            if (states.size() == 0)
            {
                String stateGUID = PAUtil.getProperty(pageInfo, "stateGUID");
                // With neither indexed nor single state GUIDs there is nothing to retry, so this
                // redirects to the step's status detail page rather than the instance status page.
                if (stateGUID == null)
                {
                    showErrorMessage(request, "PA_NO_TARGET_ERR_MSG_HDR", "PA_NO_TARGET_ERR_MSG");
                    if (LOGGER.isFineEnabled())
                        LOGGER.fine("No targets to retry (no state GUIDs are passed). Redirect to Instance Status Detail page.");
                    String retURL =  generateLinkToStatusDetailPage(execGUID, instanceGUID, step.getStepGUID());
                    return PAUtil.redirectPage(request, retURL);
                }

                states.add(stateGUID);
                isGlobalJob = true;
            }

            // Reuse the same TableBean now
            PATableBean table  = (PATableBean)session.getAttribute("targetsTableBean");
            // The table bean is stored in the session under "targetsTableBean", so it is created
            // once per session and later requests only replace its data.
            Vector data = step.getSelectedTargetData(context, request, states);
            if (table == null)
            {
                table = new PATableBean("targetsTable", data);
                session.setAttribute("targetsTableBean", table);
            }
            else
            {
                table.setTableData(data);
            }

            //Always set to the request
            request.setAttribute("targetsTableBean", table);

            // The tree is built from the same state list as the table, with the global flag set
            // only in the single-stateGUID case.
            request.setAttribute("parameterTree", step.getRetryParameterTreeData(request, states, isGlobalJob));

            String breadCrumbName = PAUtil.getPAResourceString(request,"PA_STATUS_RETRY_STEP_HDR");
            breadCrumbName += ": " + step.getTranslatedStepName(request);
            // The label is the localized retry header, then ": ", then the translated step name.
            // The current query parameters are passed along with it.
            setBreadCrumb(request, breadCrumbName, "retryStep", pageInfo.getQueryParams());
        }
        else
        {
            if (LOGGER.isFineEnabled())
            {
                LOGGER.fine("Invalid step GUID is passed to RetryStepController. Redirect to Instance Status page.");
            }
            return PAUtil.redirectPage(request, destURL);
        }

        return super.prepareData(pageInfo);
    }

    /**
     * Returns null when no event is found or when the event is neither "retry" nor "cancel".
     */
    protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException
    {
        if (LOGGER.isFineEnabled())
        {
            LOGGER.entering(RetryStepController.class.getName(), "handleEvent", null);
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        pageInfo.getPath();
        request.getSession();
        PageForward pForward = null;

        String eventName = PAUtil.getEventToHandle(pageInfo, getClass());
        if (eventName != null)
        {
            //source procedure guid
            String instanceGUID = PAUtil.getProperty(pageInfo, "instanceGUID");
            //source execution guid
            String execGUID = PAUtil.getProperty(pageInfo, "executionGUID");
            boolean isExecGuid = (execGUID != null);
            String guid = (isExecGuid) ? execGUID : instanceGUID;

            // As in prepareData, a missing deployment or selected step redirects with an error
            // message; both normally remain from the preceding prepareData in this session.
            DeploymentBean deployment = ProcedureStatusController.getDeploymentBean(request, guid, isExecGuid);
            if (deployment == null)
            {
                showErrorMessage(request, "PA_INVALID_INSTANCE_ERR_MSG_HDR", "PA_INVALID_INSTANCE_ERR_MSG");
                return PAUtil.redirectPage(request, "paf/instances");
            }
            StepStatusBean step = deployment.getSelectedStep();
            if ((step == null) || (step.getStep() == null))
            {
                showErrorMessage(request, "PA_INVALID_STEP_ERR_MSG_HDR", "PA_INVALID_STEP_ERR_MSG");
                return PAUtil.redirectPage(request, ProcedureStatusDetailController.generateLinkToStatusPage(instanceGUID, execGUID));
            }
            step.setRequestObject(request);

            if (eventName.equals("retry"))
            {

                // Collects the edited parameters per state GUID
                Map states = new HashMap();
                // Each row of the posted "paramHGrid" data set describes one parameter of one
                // state. For example, rows (s1,a,1), (s1,b,2) and (s2,a,3) build {s1:{a:1,b:2},
                // s2:{a:3}}.
                ServletRequestDataSet dataSet = new ServletRequestDataSet(request, "paramHGrid");

                for (int i = 0; i < dataSet.getLength(); i++)
                {
                    DataObject row = dataSet.getItem(i);

                    String paramID = (String) row.selectValue(null, "paramID");
                    // Rows without a paramID are skipped and add nothing to the map.
                    if (paramID == null || paramID.length() == 0)
                    {
                        continue;
                    }

                    String stateGUID = (String) row.selectValue(null, "stateGUID");
                    String paramName = (String) row.selectValue(null, "paramName");
                    // The edited value is read from the column named by the row's paramID, not
                    // from a fixed column name.
                    String paramValue = (String) row.selectValue(null, paramID);

                    Map params;
                    if (states.containsKey(stateGUID))
                    {
                        params = (Map) states.get(stateGUID);
                    }
                    else
                    {
                        params = new HashMap();
                        states.put(stateGUID, params);
                    }

                    // If the same paramName appears twice for one state, the later row overwrites
                    // the earlier one.
                    params.put(paramName, paramValue);
                }

                // The logged-in user's name is passed along with the per-state parameter maps.
                step.retryStatesWithDifferentParams(states, LoginUtil.getUserName(request));

                showInfoMessage(request, new LocalizableString.Resource("PA_TARGETS_RETRIED_INFO_MSG"));
                // Redirect to procedureStatusDetail page
                String destURL = generateLinkToStatusDetailPage(execGUID, instanceGUID, step.getStepGUID());
                pForward = PAUtil.redirectPage(request, destURL);
            }
            else if (eventName.equals("cancel"))
            {
                pForward = ProcedureStatusDetailController.forwardToPreviousPage(pageInfo);
            }
        }
        return pForward;
    }

    /**
     * Sets the request flags that control which buttons and regions the page shows. Only the page
     * button bar, the Cancel, Retry and Ignore buttons, and HGrid selection are turned on.
     */
    private static void initializeRenderedAttributes(HttpServletRequest request)
    {
        // Show default button bar on Page.
        request.setAttribute("pageButtonBarRendered", Boolean.TRUE);

        request.setAttribute("viewBtnRendered", Boolean.FALSE);
        request.setAttribute("editBtnRendered", Boolean.FALSE);
        request.setAttribute("createLikeBtnRendered", Boolean.FALSE);
        request.setAttribute("runBtnRendered", Boolean.FALSE);
        request.setAttribute("cancelBtnRendered", Boolean.TRUE);
        request.setAttribute("saveBtnRendered", Boolean.FALSE);
        request.setAttribute("saveAndCloseBtnRendered", Boolean.FALSE);
        request.setAttribute("revertBtnRendered", Boolean.FALSE);
        request.setAttribute("stopBtnRendered", Boolean.FALSE);
        request.setAttribute("abortBtnRendered", Boolean.FALSE);
        request.setAttribute("pauseBtnRendered", Boolean.FALSE);
        request.setAttribute("resumeBtnRendered", Boolean.FALSE);
        request.setAttribute("retryBtnRendered", Boolean.TRUE);
        request.setAttribute("deployBtnRendered", Boolean.FALSE);

        request.setAttribute("doneBtnRendered", Boolean.FALSE);
        request.setAttribute("debugBtnRendered", Boolean.FALSE);

        // Do not render the table actions.
        request.setAttribute("tableActionRendered", new Boolean(false));


        // Render HGrid selection.
        request.setAttribute("hGridSelectionRendered", new Boolean(true));

        // Do not render Enabled, Delete, Disabled and Insert buttons.
        request.setAttribute("enabledBtnRendered", new Boolean(false));
        request.setAttribute("deleteBtnRendered", new Boolean(false));
        request.setAttribute("disabledBtnRendered", new Boolean(false));
        request.setAttribute("insertBtnRendered", new Boolean(false));
        //Render ignore Status Button
        request.setAttribute("ignoreBtnRendered", new Boolean(true));

        // Do not render the global confirm button.
        request.setAttribute("globalConfirmBtnRendered", new Boolean(false));

        // Do not render the confirm button.
        request.setAttribute("confirmBtnRendered", new Boolean(false));
    }

    /**
     * Builds the paf/procedureStatusDetail URL with executionGUID, instanceGUID and guid. Each
     * value goes through JCLUtil.nonNull first because Hashtable throws on null values. Both
     * prepareData and handleEvent use it to return to the step's detail page.
     */
    static String generateLinkToStatusDetailPage(String executionGUID, String instanceGUID, String stepGUID)
    {
        Hashtable urlTable = new Hashtable();
        urlTable.put("executionGUID", JCLUtil.nonNull(executionGUID));
        urlTable.put("instanceGUID", JCLUtil.nonNull(instanceGUID));
        urlTable.put("guid", JCLUtil.nonNull(stepGUID));
        String destURL = URLUtil.getURL("paf/procedureStatusDetail", urlTable);
        return destURL;
    }

    /**
     * Points the page help at the retry-step status topic.
     */
    protected void initializeHelpTopicLink(HttpServletRequest request)
    {
       setHelpTopic(request, "paf_cs_status_retry");
    }

}
