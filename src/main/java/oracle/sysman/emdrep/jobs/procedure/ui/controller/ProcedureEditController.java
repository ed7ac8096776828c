/*
 * Runs the procedure edit page using the ProcedureBean held in the HTTP session, which holds the
 * state shared across requests. prepareData validates that bean and settles its action (edit,
 * create-like or create-new) from the page property. It then picks the header, breadcrumb and
 * button flags and sets them as request attributes before delegating to the parent controller.
 * handleEvent lets the parent process the event first; on the type-change event it copies the
 * submitted form fields back into the session bean through _saveTabInputs. initializeHelpTopicLink
 * picks the help topic from the same action value.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.ui.CredUsagesBean;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;
import oracle.sysman.emdrep.jobs.procedure.ui.util.LocalizableString;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.util.ProcedureDetailsUtil;

public class ProcedureEditController extends AbstractProcedureEditorController {
    private static final Logger LOGGER = Logger.getLogger(ProcedureEditController.class);

    /**
     * Package-visible so ProcedureLibraryUtil can pass it as the action when forwarding here;
     * initializeHelpTopicLink compares the bean's action against it.
     */
    static final String CREATE_LIKE = "createLike";
    /**
     * ProcedureLibraryUtil sets a forward property with the same text, and prepareData reads it
     * back through PAUtil.getProperty, so the two values must stay equal.
     */
    static final String PROCEDURE_ACTION_ATTRIBUTE = "procedureAction";
    /**
     * The only non-global event this controller reacts to in handleEvent.
     */
    private static final String EVENT_PDP_TYPE_CHANGE = "pdpTypeChange";

    @Override
    protected SubtabLink initializeSelectedTab() {
        return generalSubtab;
    }

    @Override
    protected PageForward prepareData(PageInfo pageInfo)
    throws ServletException, IOException {
        // Runs before the bean check, so template elements are prepared even when the method
        // returns early with an error forward.
        prepareTemplateElements(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        ProcedureBean procedureBean = PAUtil.getProcedureBean(request.getSession());
        // Later lines dereference the bean, so without it the method shows an error and returns a
        // forward to the advisor page instead of continuing.
        if (procedureBean == null) {
            if (LOGGER.isFinerEnabled()) {
                LOGGER.finer("No ProcedureBean or procedure GUID present!");
            }
            showErrorMessage(request, new LocalizableString.Resource("PA_ERROR_NO_PROCEDURE_SPECIFIED"));
            //we should not process further
            return PAUtil.forwardPage(request, "paf/provisioningAdvisor");
        }

        if (procedureBean == null) {
            if (LOGGER.isFineEnabled()) {
                LOGGER.fine("No ProcedureBean or procedure GUID present!");
            }
            showErrorMessage(request, new LocalizableString.Resource("PA_ERROR_NO_PROCEDURE_SPECIFIED"));

        }
        //set flags for rendered attributes initial visibilty setting
        initializeRenderedAttributes(request);
        // Reads the bean from the request attribute "procedureBean", not from the session, so its
        // selections only show when that attribute is present.
        initializeNotificationStatusList(request);

        // On the first visit the action comes from the page property and defaults to "edit". After
        // that it is replaced only when the property is present and differs. For example, a bean
        // in "createLike" with no property on a later request stays in "createLike".
        if (procedureBean.getProcedureAction() == null) {
            String action = PAUtil.getProperty(pageInfo, PROCEDURE_ACTION_ATTRIBUTE);
            if (action == null) {
                if (LOGGER.isFinerEnabled()) {
                    LOGGER.finer("Expected a " + PROCEDURE_ACTION_ATTRIBUTE + " property, but it was not defined; assuming edit.");
                }

                action = "edit";
            }

            procedureBean.setProcedureAction(action, request);

        } else {
            String action = PAUtil.getProperty(pageInfo, PROCEDURE_ACTION_ATTRIBUTE);
            if (action != null && !action.equals(procedureBean.getProcedureAction())) {
                procedureBean.setProcedureAction(action, request);
            }
        }


        ProcedureImpl beanProc = procedureBean.getProcedure();
        String headerID;
        // A broken procedure only adds a warning; the page still renders so the user can repair
        // it.
        if (beanProc.isBroken()) {
            showErrorMessage(request, new LocalizableString.Resource("PA_FIX_BROKEN_PROC"));
        }

        // Only the plain edit branch checks isMutable, so an immutable procedure can still be
        // copied in create-like mode but not edited; both create modes clear the Oracle flag on
        // the procedure being built.
        if (procedureBean.inCreateLikeMode()) {
            beanProc.setOracle(false);
            headerID = "PA_CREATE_LIKE_HDR";
        } else if (procedureBean.inCreateNewMode()) {
            beanProc.setOracle(false);
            headerID = "PA_CREATE_NEW_HDR";
        } else {
            if (!beanProc.isMutable()) {
                showErrorMessage(request, new LocalizableString.Resource("PA_ERROR_CANNOT_EDIT_ORACLE_PROCEDURES"));
                PageForward pf = PAUtil.forwardPage(request, "paf/provisioningAdvisor");
                // Unlike the missing-bean return above, this forward is explicitly marked not
                // handled before it is returned.
                pf.setHandled(false);
                return pf;
            } else {
                headerID = "PA_EDIT_HDR";
            }
        }
        // The same key is resolved at the breadcrumb step into a localized string, so the page
        // header and the breadcrumb show the same text.
        request.setAttribute("headerKey", headerID);

        //If the steps list being shown is empty, disable the enable, disable and edit step buttons.
        if (!beanProc.getElements().iterator().hasNext()) {
            // These flags are set only when the procedure has no elements; otherwise the
            // attributes stay unset and the page falls back to its own defaults.
            request.setAttribute("enabledBtnDisabled", Boolean.TRUE);
            request.setAttribute("disabledBtnDisabled", Boolean.TRUE);
            request.setAttribute("deleteBtnDisabled", Boolean.FALSE);
            request.setAttribute("editStepBtnDisabled", Boolean.TRUE);
        }

        request.setAttribute("guid", procedureBean.getGUID());
        String breadCrumbName = PAUtil.getPAResourceString(request, headerID);
        setBreadCrumb(request, breadCrumbName, "procedureEdit", pageInfo.getQueryParams());
        // The parent's prepareData runs last, after every attribute this method sets is already on
        // the request.
        return super.prepareData(pageInfo);
    }

    /**
     * The parent handles global events and returns the forward; for the type-change event that
     * same forward is still returned after the inputs are saved. eventName is inherited state set
     * outside this method.
     */
    @Override
    protected PageForward handleEvent(PageInfo pageInfo)
    throws IOException, ServletException {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        PageForward pForward = null;

        // Handle global events and delegate non-global events.
        pForward = super.handleEvent(pageInfo);

        if (eventName != null && !isGlobalEvent(eventName)) {
            // Currently we have only one event here.
            if (EVENT_PDP_TYPE_CHANGE.equals(eventName)) {
                PAUtil.getProcedureBean(session);
                // Copies the current form values into the session bean so they survive the
                // re-render that the type change causes.
                _saveTabInputs(pageInfo);
            }
        }
        return pForward;
    }

    /**
     * Hides the table action and debug button by default. A PAFException from setting the NG flag
     * is logged at finer level and swallowed, so the page still renders without that flag.
     */
    private void initializeRenderedAttributes(HttpServletRequest request) {
        request.setAttribute("tableActionRendered", Boolean.FALSE);
        request.setAttribute("debugBtnRendered", Boolean.FALSE);
        try {
            ProcedureDetailsUtil.setNGFlag(request, (PAUtil.getProcedureBean(request.getSession())).getProcedure());
        } catch (PAFException pe) {
            if (LOGGER.isFinerEnabled()) {
                LOGGER.finer("error while setting showNotification flag");
            }

        }
    }

    /**
     * Builds one map per status in a fixed order of eight codes: SCHEDULED, RUNNING,
     * ACTION_REQUIRED, PAUSED, FAILED, COMPLETED, ABORTED, COMPLETED_WITH_ERROR. Each map holds a
     * resource ID and the code as a string. The "selected" key is added only when the bean's list
     * contains that status and is absent otherwise. Example: a bean list holding only FAILED marks
     * just the fifth map.
     */
    protected static Vector initializeNotificationStatusList(HttpServletRequest request) {
        Vector statusList = new Vector();
        ProcedureBean procedure = (ProcedureBean)request.getAttribute("procedureBean");
        Vector selectedList = null;

        if (procedure != null) {
            selectedList = procedure.getNotificationStatusList();
        }

        Map status = new HashMap();
        status.put("statusStringID", StatusCode.SCHEDULED.getResourceID());
        // The code is stored as a string because _saveTabInputs later parses the submitted values
        // back with Integer.parseInt.
        status.put("statusCode", String.valueOf(StatusCode.SCHEDULED.getCode()));
        if (selectedList != null && selectedList.size() > 0 && selectedList.contains(StatusCode.SCHEDULED)) {
            status.put("selected", Boolean.TRUE);
        }
        statusList.addElement(status);

        status = new HashMap();
        status.put("statusStringID", StatusCode.RUNNING.getResourceID());
        status.put("statusCode", String.valueOf(StatusCode.RUNNING.getCode()));
        if (selectedList != null && selectedList.size() > 0 && selectedList.contains(StatusCode.RUNNING)) {
            status.put("selected", Boolean.TRUE);
        }
        statusList.addElement(status);

        status = new HashMap();
        status.put("statusStringID", StatusCode.ACTION_REQUIRED.getResourceID());
        status.put("statusCode", String.valueOf(StatusCode.ACTION_REQUIRED.getCode()));
        if (selectedList != null && selectedList.size() > 0 && selectedList.contains(StatusCode.ACTION_REQUIRED)) {
            status.put("selected", Boolean.TRUE);
        }
        statusList.addElement(status);

        status = new HashMap();
        status.put("statusStringID", StatusCode.PAUSED.getResourceID());
        status.put("statusCode", String.valueOf(StatusCode.PAUSED.getCode()));
        if (selectedList != null && selectedList.size() > 0 && selectedList.contains(StatusCode.PAUSED)) {
            status.put("selected", Boolean.TRUE);
        }
        statusList.addElement(status);

        status = new HashMap();
        status.put("statusStringID", StatusCode.FAILED.getResourceID());
        status.put("statusCode", String.valueOf(StatusCode.FAILED.getCode()));
        if (selectedList != null && selectedList.size() > 0 && selectedList.contains(StatusCode.FAILED)) {
            status.put("selected", Boolean.TRUE);
        }
        statusList.addElement(status);

        status = new HashMap();
        status.put("statusStringID", StatusCode.COMPLETED.getResourceID());
        status.put("statusCode", String.valueOf(StatusCode.COMPLETED.getCode()));
        if (selectedList != null && selectedList.size() > 0 && selectedList.contains(StatusCode.COMPLETED)) {
            status.put("selected", Boolean.TRUE);
        }
        statusList.addElement(status);

        status = new HashMap();
        status.put("statusStringID", StatusCode.ABORTED.getResourceID());
        status.put("statusCode", String.valueOf(StatusCode.ABORTED.getCode()));
        if (selectedList != null && selectedList.size() > 0 && selectedList.contains(StatusCode.ABORTED)) {
            status.put("selected", Boolean.TRUE);
        }
        statusList.addElement(status);

        status = new HashMap();
        status.put("statusStringID", StatusCode.COMPLETED_WITH_ERROR.getResourceID());
        status.put("statusCode", String.valueOf(StatusCode.COMPLETED_WITH_ERROR.getCode()));
        if (selectedList != null && selectedList.size() > 0 && selectedList.contains(StatusCode.COMPLETED_WITH_ERROR)) {
            status.put("selected", Boolean.TRUE);
        }
        statusList.addElement(status);

        // Exposed to the page as "statusList" and also returned to the caller.
        request.setAttribute("statusList", statusList);
        return statusList;
    }

    /**
     * Copies the general tab's form fields into the session bean and always returns true. The name
     * is overwritten only when its field is submitted, while the description is always set, even
     * to null. Empty optional fields are stored as null rather than as empty strings.
     */
    @Override
    protected boolean _saveTabInputs(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();

        ProcedureBean procedureBean = PAUtil.getProcedureBean(session);
        if (PAUtil.getProperty(pageInfo, "nameEditInput") != null) {
            procedureBean.setProcedureName(PAUtil.getProperty(pageInfo, "nameEditInput"));
        }
        procedureBean.setProcedureDescription(PAUtil.getProperty(pageInfo, "descEditInput"));

        String stagingArea = PAUtil.getProperty(pageInfo, "stagingAreaEditInput");
        if (stagingArea != null && stagingArea.length() != 0) {
            procedureBean.setStagingArea(stagingArea);
        } else {
            procedureBean.setStagingArea(null);
        }
        String envVars = PAUtil.getProperty(pageInfo, "envVarEditInput");
        if (envVars != null && envVars.length() != 0) {
            procedureBean.setSetupEnvironmentVariables(envVars);
        } else {
            procedureBean.setSetupEnvironmentVariables(null);
        }

        String noteMessage = PAUtil.getProperty(pageInfo, "noteMessageEditInput");
        if (noteMessage != null && noteMessage.length() != 0) {
            // The noteMessage request flag is raised only for a non-empty note.
            request.setAttribute("noteMessage", Boolean.TRUE);
            procedureBean.setNoteMessage(noteMessage);
        } else {
            procedureBean.setNoteMessage(null);
        }

        String notFlag = PAUtil.getProperty(pageInfo, "notifyCheck");
        // A checkbox value of "on" enables notification; any other value, or a missing field,
        // disables it.
        if (notFlag != null && notFlag.length() != 0) {
            procedureBean.setNotificationEnabled(notFlag.equals("on") ? true : false);
        } else {
            procedureBean.setNotificationEnabled(false);
        }
        String prependString = PAUtil.getProperty(pageInfo, "notificationPrependInput");
        if (prependString != null && prependString.length() != 0) {
            procedureBean.setNotificationPrependString(prependString);
        } else {
            procedureBean.setNotificationPrependString(null);
        }

        // A missing or empty submission stores null, while a submission in which every value fails
        // to parse stores an empty Vector. Example: {"abc"} yields an empty list, because the
        // NumberFormatException is logged at finest level and that entry is skipped.
        String statusList[] = PAUtil.getQueryParamOrStringAsStringArray(pageInfo, "notificationStatusList");
        if (statusList != null && statusList.length != 0) {
            Vector selectedStatusList = new Vector();
            for (int i = 0; i < statusList.length; i++) {
                String statusCodeStr = statusList[i];
                try {
                    int code = Integer.parseInt(statusCodeStr);
                    StatusCode sc = StatusCode.valueOf(code);
                    selectedStatusList.add(sc);
                } catch (NumberFormatException nfe) {
                    if (LOGGER.isFinestEnabled()) {
                        LOGGER.finest("Status code from message list is in invalid format", nfe);
                    }

                }
            }
            procedureBean.setNotificationStatusList(selectedStatusList);
        } else {
            procedureBean.setNotificationStatusList(null);
        }
        // Credential usage data is saved from the same page info after the bean's own fields are
        // updated.
        getCredUsagesBean(request).saveCredUsagesData(pageInfo);
        return true;
    }

    /**
     * Looks up the session bean again on each call instead of caching it.
     */
    private CredUsagesBean getCredUsagesBean(HttpServletRequest request) {
        ProcedureBean procedureBean = PAUtil.getProcedureBean(request.getSession());

        return procedureBean.getCredUsagesBean();
    }

    @Override
    protected void initializeHelpTopicLink(HttpServletRequest request) {
        HttpSession session = request.getSession();
        ProcedureBean procedure = PAUtil.getProcedureBean(session);

        String procedureAction = procedure.getProcedureAction();
        String helpTopic = null;

        // An empty or null action, "edit" or any other unknown value leaves helpTopic null, so the
        // edit-procedure topic is used.
        if (!LangUtil.isEmpty(procedureAction)) {
            if (CREATE_LIKE.equals(procedureAction)) {
                helpTopic = "paf_cs_create_like_procedure";
            } else if ("createNew".equals(procedureAction)) {
                helpTopic = "paf_creating_procedure";
            }
        }

        setHelpTopic(request, helpTopic != null ? helpTopic : "paf_cs_edit_procedure");

    }

}
