/*
 * Drives the steps tab of the procedure editor. prepareData fills request attributes that decide
 * which HGrid columns and buttons appear and whether they are enabled, based on the session's
 * ProcedureBean, its selected block and the procedure's insert and update action policies.
 * handleEvent lets the superclass act first. For non-global events it then feeds the HGrid proxy,
 * reads the selected rows of the "procHGrid" data set and applies enable, disable, delete, insert,
 * edit or block-change actions, calling _saveTabInputs before any action that acts on the
 * selection. Deletion spans two requests: the delete event checks the selection and returns a
 * confirmation page carrying the selected guids, and CONFIRM_DELETE_STEP_YES reads them back and
 * deletes.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.message.MessageBoxBean;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emSDK.core.job.procedure.BlockType;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.policy.Action;
import oracle.sysman.emdrep.jobs.procedure.impl.policy.ActionPolicy;
import oracle.sysman.emdrep.jobs.procedure.ui.HGridProxyBean;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;
import oracle.sysman.emdrep.jobs.procedure.ui.StepsTableBean;
import oracle.sysman.emdrep.jobs.procedure.ui.types.StepTypeUI;
import oracle.sysman.emdrep.jobs.procedure.ui.util.LocalizableString;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

public class StepsEditorController extends AbstractProcedureEditorController
{
    private static final           Logger   LOGGER = Logger.getLogger(StepsEditorController.class);

    static final String SELECTED_STEP_REQUEST_ATTRIBUTE = "selectedStep";

    /**
     * Sets the attributes the steps page reads, then returns the superclass's forward unchanged,
     * so this override only adds attributes. Later steps can overwrite keys set by earlier ones,
     * so the last value set for a button wins.
     */
    @Override
    protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();

        //
        // If a message box was passed along in the interpage message, display it in the onscreen location.
        //
        Object confirmationData = PAUtil.getDataFromIpmBean(pageInfo);
        MessageBoxBean messageBean = null;
        // Only a MessageBoxBean payload is shown. Any other payload, or no interpage message at
        // all, leaves mainMessageBoxNode unset.
        if (confirmationData != null && confirmationData instanceof MessageBoxBean) {
            messageBean = (MessageBoxBean)confirmationData;
            request.setAttribute("mainMessageBoxNode", messageBean);
        }

        prepareTemplateElements(pageInfo);
        initializeRenderedAttributes(request);

        //
        // Row selection in the HGrid is hidden if the selected block is not the MAIN block
        //
        ProcedureBean procedureBean = PAUtil.getProcedureBean(request.getSession());
        // The selected block name is converted to a BlockType once. That same value both hides row
        // selection for non-MAIN blocks and chooses which block's tree is built below, so grid
        // content and the selection rule stay consistent.
        BlockType typeEnum = BlockType.getBlockType(procedureBean.getStepsTableBean().getSelectedBlock());
        if(!BlockType.MAIN.equals(typeEnum))
        {
        	request.setAttribute("hGridSelectionRendered", Boolean.FALSE); 
        }
        request.setAttribute("procedureTreeData", procedureBean.getTreeDataFromProcedure(pageInfo, true, true, typeEnum));
        boolean allowAllSteps;
        
        //
        // If the procedure has no elements, disable the enable, disable and edit buttons
        //
        ProcedureImpl beanProc = procedureBean.getProcedure();
        // Emptiness is tested by asking the iterator for a first element, so getElements only has
        // to be iterable, not sized.
        if (!beanProc.getElements().iterator().hasNext() ) {
            request.setAttribute("enabledBtnDisabled", Boolean.TRUE);
            request.setAttribute("disabledBtnDisabled", Boolean.TRUE);
            request.setAttribute("deleteStepBtnDisabled", Boolean.FALSE);
            request.setAttribute("editStepBtnDisabled", Boolean.TRUE);
        }

        //
        // Look for an 'insert' action policy and use it to set the "Add Step" button
        //
        allowAllSteps = true;
        // A null list means the procedure has no insert policy, so insert stays allowed. A
        // non-null list is decided by ActionPolicy.isAllowed.
        List<ActionPolicy> insertPolicies = beanProc.getActionPolicies(Action.INSERT);
        if (insertPolicies != null) {
            allowAllSteps = ActionPolicy.isAllowed(insertPolicies);
        }
        // A tooltip is set in both branches, so the insert button always carries text matching its
        // state.
        if (!allowAllSteps) {
            request.setAttribute("insertBtnDisabled", Boolean.TRUE);
            request.setAttribute("insertBtnTip", PAUtil.getPAResourceString(request, "PA_INSERT_BTN_DISABLED_TIP"));
        }
        else {
            request.setAttribute("insertBtnTip", PAUtil.getPAResourceString(request, "PA_INSERT_BTN_TIP"));
        }

        //
        // Look for an 'update' action policy and use it to set the "Edit Step" button
        //
        List<ActionPolicy> updatePolicies = beanProc.getActionPolicies(Action.UPDATE);

        // The reset is needed because the variable still holds the insert verdict. Without it, a
        // procedure with a denied insert policy and no update policy would also have editing
        // disabled.
        allowAllSteps = true;
        if (updatePolicies != null) {
            allowAllSteps = ActionPolicy.isAllowed(updatePolicies);
        }
        // This branch can only set editStepBtnDisabled to TRUE. It never re-enables an edit button
        // already disabled for an empty procedure.
        if (!allowAllSteps) {
            request.setAttribute("editStepBtnDisabled", Boolean.TRUE);
            request.setAttribute("editBtnTip", PAUtil.getPAResourceString(request, "PA_EDIT_STEP_BTN_DISABLED_TIP"));
        }
        else {
            request.setAttribute("editBtnTip", PAUtil.getPAResourceString(request, "PA_EDIT_STEP_BTN_TIP"));
        }

        // The debug button is not rendered.
        request.setAttribute("debugBtnRendered", Boolean.FALSE);

        return super.prepareData(pageInfo);
    }

    /**
     * Sets static column and button visibility flags for edit mode. The grid shows the
     * error-handling choice control rather than its text, and _saveTabInputs later reads that
     * control back as errorHandlingEditChoice.
     */
    private void initializeRenderedAttributes(HttpServletRequest request)
    {
        // Note: many of these are static configuration
        request.setAttribute("displayPage","edit");
        ProcedureBean procedureBean = PAUtil.getProcedureBean(request.getSession());
        request.setAttribute("breakpointColumn", Boolean.FALSE);
        request.setAttribute("errorHandlingColumnTextRendered", Boolean.FALSE);
        request.setAttribute("errorHandlingColumnChoiceRendered", Boolean.TRUE);
        request.setAttribute("deleteColumn", Boolean.FALSE);
        request.setAttribute("enabledColumn", Boolean.FALSE);
        request.setAttribute("statusColumn", Boolean.FALSE);
        request.setAttribute("startDateColumn", Boolean.FALSE);
        request.setAttribute("elapsedTimeColumn", Boolean.FALSE);
        request.setAttribute("completedDateColumn", Boolean.FALSE);
        
        request.setAttribute("credUsages",Boolean.TRUE);
        
        //
        // change tracking column is hidden for create-like modes and user defined procedures
        //
        if (procedureBean.inCreateLikeMode() || procedureBean.getProcedure().getProcedureType().getName().equals("UserDefined")) {
            request.setAttribute("changeTrackingColumn", Boolean.FALSE);
        }
        else {
            request.setAttribute("changeTrackingColumn", Boolean.TRUE);
        }

        request.setAttribute("tableActionRendered", Boolean.FALSE);

        //
        // The Delete Step button is always rendered; its enabled state is set elsewhere.
        //
        request.setAttribute("deleteStepBtnRendered", Boolean.TRUE);

        request.setAttribute("ignoreBtnRendered", Boolean.FALSE);

        // The debug button is not rendered.
        request.setAttribute("debugBtnRendered", Boolean.FALSE);
    }

    /**
     * Copies every posted grid row's error-handling choice into the StepsTableBean, keyed by the
     * row's guid, whether or not the row is selected. It returns true, so the event handlers that
     * check its result go on to their action.
     */
    @Override
    protected boolean _saveTabInputs(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        ServletRequestDataSet dataSet = new ServletRequestDataSet(request,"procHGrid");
        // getLength counts the rows posted under procHGrid, so a request without that grid stores
        // nothing.
        for (int i = 0; i < dataSet.getLength(); i++) {
            DataObject row = dataSet.getItem(i);

            String guid = (String) row.selectValue(null, "guid");

            String value=(String) row.selectValue(null, "errorHandlingEditChoice");

            // The StepsTableBean is looked up from the session for each row. A null guid or value
            // is passed to setErrorMode as is.
            getStepsTableBean(request).setErrorMode(guid, value);
        }
        return true;
    }

    /**
     * Tells the base class which tab link to mark as selected; stepsSubtab comes from the base
     * class.
     */
    @Override
    protected SubtabLink initializeSelectedTab() {
        return stepsSubtab;
    }

    /**
     * The superclass's forward is the default result. The branches here may replace it with a
     * confirmation page or a redirect, clear it, or return null after showing an error.
     */
    @Override
    protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException { 
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName=pageInfo.getPath();
        HttpSession session = request.getSession();
        PageForward pForward = null;
        pForward = super.handleEvent(pageInfo);

        ProcedureBean procedureBean = PAUtil.getProcedureBean(session);

        if (eventName != null && !isGlobalEvent(eventName)) // global events are handled by super
        {

            // The proxy bean is reused if the request already holds one, otherwise created. It is
            // stored back after handling the HGrid event so the page renders with that same
            // instance.
            HGridProxyBean bean = (HGridProxyBean)request.getAttribute("proxyBean");
            if (bean == null) {
                bean = new HGridProxyBean();
            }
            bean.handleHGridEvent(pageInfo);
            request.setAttribute("proxyBean", bean);

            //
            // if the procedure bean isn't in session, display an error.
            //
            if (procedureBean == null) {
                if (LOGGER.isFineEnabled()) {
                    LOGGER.fine("Attempting to handle event in procedureEditController with no procedureBean in session");
                }

                showErrorMessage(request, new LocalizableString.Resource("PA_ERROR_OPERATION_NO_LONGER_VALID"));

                // Returns at once, so no selection is read and no step is touched without a
                // procedure in session.
                return PAUtil.forwardPage(request, "paf/provisioningAdvisor");
            }

            ServletRequestDataSet dataSet = new ServletRequestDataSet(request,"procHGrid");
            // These are the positions of the ticked rows within the posted data set. Null or empty
            // means nothing was selected, which each selection-based branch reports as an error.
            int[] indices = SelectionUtils.getSelectedIndices(dataSet);

            String guid;

            if (eventName.equals("enable")) {
                // Grid edits are saved before acting, so an error-handling change made in the same
                // submit is not lost.
                boolean saved = _saveTabInputs(pageInfo);
                if (saved == false)
                    return null;

                // Each selected row with a guid is enabled, and rows without one are skipped. For
                // example, three ticked rows give three setStepEnabled calls and a single
                // confirmation message.
                if (indices != null && indices.length > 0) {
                    for (int i=0; i< indices.length; i++) {
                        DataObject selectedRow = dataSet.getItem(indices[i]);
                        guid = (String) selectedRow.selectValue(null, "guid");

                        if (guid != null) {
                            procedureBean.setStepEnabled(guid, true);
                        }
                    }
                    showConfirmationMessage(request, "PA_EDIT_OPERATION_MSG_HDR", "PA_ENABLE_MSG");
                }
                else {
                    showErrorMessage(request, "PA_SELECTION_ERR_MSG_HDR", "PA_NO_SELECTION_ENABLE_ERR_MSG");
                }
            }
            else if (eventName.equals("disable")) {
                boolean saved = _saveTabInputs(pageInfo);
                if (saved == false)
                    return null;

                // Same loop as enable, but passing false to setStepEnabled.
                if (indices != null && indices.length > 0) {
                    for (int i=0; i< indices.length; i++) {
                        DataObject selectedRow = dataSet.getItem(indices[i]);   
                        guid = (String) selectedRow.selectValue(null, "guid"); 

                        if (guid != null) {
                            procedureBean.setStepEnabled(guid, false);
                        }
                    }
                    showConfirmationMessage(request, "PA_EDIT_OPERATION_MSG_HDR", "PA_DISABLE_MSG");
                }
                else {
                    showErrorMessage(request, "PA_SELECTION_ERR_MSG_HDR", "PA_NO_SELECTION_DISABLE_ERR_MSG");
                }
            }
            else if (eventName.equals("delete")) {
                boolean saved = _saveTabInputs(pageInfo);
                if (saved == false)
                    return null;

                if (indices != null && indices.length > 0) {
                    // Collects the names of selected steps that are not new, so the request can be
                    // refused if any such step is included.
                    List<String> oobSteps = new ArrayList<String>();
                    ProcedureImpl proc = procedureBean.getProcedure();

                    // selectedSteps keeps the same positions as indices. A row with no guid leaves
                    // a null slot, which the CONFIRM_DELETE_STEP_YES branch skips.
                    String[] selectedSteps = new String[indices.length];
                    for (int i=0; i< indices.length; i++) {
                        DataObject selectedRow = dataSet.getItem(indices[i]);   
                        guid = (String) selectedRow.selectValue(null, "guid"); 

                        if (guid != null) {
                            selectedSteps[i] = guid;
                            // A guid with no matching step in the procedure (such as the root row)
                            // cannot be deleted, so the whole deletion is refused.
                            StepImpl step = proc.getStep(guid);
                            if (step == null)
                            {
                                showErrorMessage(request, "PA_INVALID_STEP_ERR_MSG_HDR", "PA_INVALID_STEP_ERR_MSG");
                                return null;
                            }

                            // Verify that the step is still NEW (in-memory only) and not out-of-band (already persisted in the database)
                            if (!step.isNew())
                            {
                                oobSteps.add(step.getDisplayName().getString(NLSUtil.getClientLocale(request)));
                            }

                        }
                    }
                    // Deletion is all or nothing. For example, two new steps plus one persisted
                    // step delete nothing and show one error.
                    if (oobSteps.size() > 0)
                    {
                        // persisted steps cannot be deleted
                        showErrorMessage(request, "PA_SELECTION_ERR_MSG_HDR", "PA_DELETE_OOB_STEPS_ERR_MSG");
                        return null;
                    }
                    String questionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_DELETE_STEP");
                    String postQuestionText = "";
                    // The confirmation page posts back to the current page path, where this same
                    // method handles the yes and no event names below.
                    String returnURL = "/em/console/" + pageName;
                    String yesEventName = "CONFIRM_DELETE_STEP_YES";
                    String noEventName = "CONFIRM_DELETE_STEP_NO";
                    String selectedGlobalTabOrButton = "functions";
                    String selectedGlobalHeader = "Provisioning Advisor";
                    String helpTopic = "paf_cs_confirmation_page";

                    // The selected guids travel with the confirmation page and come back through
                    // getSavedDataFromCP on a yes answer. Nothing is deleted in this request.
                    return getConfirmationPage(questionText, postQuestionText, returnURL, yesEventName, noEventName, selectedGlobalTabOrButton, selectedGlobalHeader, helpTopic, request, selectedSteps);
                }
                else {
                    showErrorMessage(request, "PA_SELECTION_ERR_MSG_HDR", "PA_NO_SELECTION_DELETE_ERR_MSG");
                }
            }
            else if (eventName.equals("CONFIRM_DELETE_STEP_YES")) {
                // Reads back the guids stored by the delete branch. A null result is reported as
                // an empty selection.
                String[] stepsToDelete = getSavedDataFromCP(request);
                if (stepsToDelete != null) {
                    for(int i=0;i<stepsToDelete.length; i++)
                    {
                        if (stepsToDelete[i] != null) {
                            procedureBean.deleteStep(stepsToDelete[i]);
                        }
                    }
                    showConfirmationMessage(request, "PA_EDIT_OPERATION_MSG_HDR", "PA_DELETE_STEP_MSG");
                }
                else {
                    showErrorMessage(request, "PA_SELECTION_ERR_MSG_HDR", "PA_NO_SELECTION_DELETE_ERR_MSG");
                }
            }
            else if (eventName.equals("CONFIRM_DELETE_STEP_NO")) {
                // Declining only consumes the pending interpage message; no step is changed.
                MessageManager.consumeMessage(request);
            }
            else if (eventName.equals("insert")) { 
                boolean saved = _saveTabInputs(pageInfo);
                if (saved == false)
                    return null;

                if (indices != null && indices.length > 0) {
                    // only a single selected row is allowed for insert
                    if (indices.length>1) {
                        showErrorMessage(request, "PA_SELECTION_ERR_MSG_HDR", "PA_MULTIPLE_SELECTIONS_INSERT_ERR_MSG");
                    }
                    else {
                        DataObject selectedRow = dataSet.getItem(indices[0]);   
                        guid = (String) selectedRow.selectValue(null, "guid"); 

                        // The chosen row and the action name are packed into an interpage message
                        // and appended to the paf/create URL. The redirect replaces the superclass
                        // forward, and the create train is reset before it is returned.
                        InterPageMessage ipmBean = setSelectedStepForEditing(request, procedureBean, guid, "insert");
                        String url = PAUtil.appendIpmDataToUrl(ipmBean, "paf/create", request);
                        pForward = PAUtil.redirectPage(request, url);

                        // reset the create train
                        PAUtil.getCreateTrainBean(session).reset();
                    }
                }
                else {
                    showErrorMessage(request, "PA_SELECTION_ERR_MSG_HDR", "PA_NO_SELECTION_INSERT_ERR_MSG");
                }
            }
            else if (eventName.equals("editStep")) {
                boolean saved = _saveTabInputs(pageInfo);
                if (saved == false)
                    return null;

                if (indices != null && indices.length > 0) {
                    if (indices.length>1) {
                        showErrorMessage(request, "PA_SELECTION_ERR_MSG_HDR", "PA_MULTIPLE_SELECTIONS_EDIT_ERR_MSG");
                    }
                    else {
                        DataObject selectedRow = dataSet.getItem(indices[0]);   
                        guid = (String) selectedRow.selectValue(null, "guid");
                        // Checks run in a fixed order: computational steps, procedure steps,
                        // non-editable steps, the update policy for the type, then the update
                        // policy for this step. The first failing check picks the message shown.
                        StepType type = procedureBean.getStepsTableBean().getStepType(guid);

                        ProcedureImpl proc = procedureBean.getProcedure();
                        StepImpl step = proc.getStep(guid);
                        List<ActionPolicy> updatePolicies = proc.getActionPolicies(Action.UPDATE);
                        boolean allowStep = true;
                        if (updatePolicies != null) {
                            // isAllowed is asked twice, once with the step instance and once with
                            // its type, so a policy can block either one.
                            allowStep = ActionPolicy.isAllowed(updatePolicies, step);
                        }

                        boolean allowStepType = true;
                        if (updatePolicies != null) {
                            allowStepType = ActionPolicy.isAllowed(updatePolicies, type);
                        }

                        if (type == StepType.COMPUTATIONAL_STEP) {
                            showErrorMessage(request, "PA_EDIT_ERR_MSG_HDR", "PA_NO_EDIT_COMPUTATIONAL_STEP_ERR_MSG");
                        }
                        else if (type == StepType.PROC_STEP || type == StepType.DYNAMIC_PROC_STEP) {
                            showErrorMessage(request, "PA_EDIT_ERR_MSG_HDR", "PA_NO_EDIT_PROCEDURE_STEP_ERR_MSG");
                        }
                        else if (!procedureBean.getStepsTableBean().getStep(guid).isEditable()) {
                            showErrorMessage(request, "PA_EDIT_ERR_MSG_HDR", "PA_NO_EDIT_NON_EDITABLE_STEP_ERR_MSG");
                        }
                        else if (!allowStepType) {
                            // This message embeds the localized step type name, so it is built as
                            // a formatted resource string and shown directly rather than by
                            // resource keys.
                            String stepTypeName = PAUtil.getPAResourceString(request, StepTypeUI.getLocalizedNameKey(type));
                            String header = PAUtil.getPAResourceString(request, "PA_EDIT_NOT_ALLOWED_ERR_MSG_HDR");
                            String message = PAUtil.getPAResourceString(request, "PA_NO_EDIT_STEP_TYPE_ERR_MSG", stepTypeName);
                            showErrorMessageDirect(request, header, message);
                        }
                        else if (!allowStep) {
                            showErrorMessage(request, "PA_EDIT_NOT_ALLOWED_ERR_MSG_HDR", "PA_NO_EDIT_ACTION_POLICY_NOT_ALLOWED_FOR_STEP_ERR_MSG");
                        }
                        else {
                            InterPageMessage ipmBean = setSelectedStepForEditing(request, procedureBean, guid, "edit");
                            String url = PAUtil.appendIpmDataToUrl(ipmBean, "paf/create", request);
                            pForward = PAUtil.redirectPage(request, url);

                            // reset the create train
                            PAUtil.getCreateTrainBean(session).reset();
                        }
                    }
                }
                else {
                    showErrorMessage(request, "PA_SELECTION_ERR_MSG_HDR", "PA_NO_SELECTION_EDIT_ERR_MSG");
                }
            }
            else if (eventName.equals("changeBlockEvent")) {
            	// The blockType parameter is stored as the selected block in the session's
            	// StepsTableBean, which prepareData reads when it next builds the grid. pForward
            	// is cleared, discarding the superclass forward.
            	String blockType=request.getParameter("blockType");
            	procedureBean.getStepsTableBean().setSelectedBlock(blockType);
            	pForward = null;
            }
        }
        // Non-global events with no branch here return the superclass forward.
        return pForward;                
    }  

    /**
     * Builds the two-element payload for the create page. Element 0 is the ProcedureImpl when the
     * guid is the procedure's own, otherwise the StepImpl from the steps table bean, and element 1
     * is the action string. guid must be non-null, since equals is called on it. A guid not found
     * in the table is only logged at fine level, and element 0 is then null.
     */
    InterPageMessage setSelectedStepForEditing(HttpServletRequest request, ProcedureBean procedure, String guid, String action) {
        Object []requestAttributes = new Object[2];

        if (guid.equals(procedure.getGUID())) {    // the procedure itself is selected
            ProcedureImpl proc = procedure.getProcedure();
            requestAttributes[0] = proc;
        }
        else {
            StepImpl step = getStepsTableBean(request).getStep(guid);

            if (step == null) {
                if (LOGGER.isFineEnabled()) { 
                    LOGGER.fine("Step "+guid+" is not in procedure "+procedure.getGUID());
                }
            }
            requestAttributes[0] = step;
        }
        requestAttributes[1] = action;

        return PAUtil.getIpmBean(requestAttributes);
    }

    @Override
    protected void initializeHelpTopicLink(HttpServletRequest request) {
        setHelpTopic(request, "paf_tk_procedure_steps");
    }

    /**
     * Looks up the session's ProcedureBean on every call rather than caching it, so it always
     * reads the current session's bean.
     */
    private StepsTableBean getStepsTableBean(HttpServletRequest request) {
        ProcedureBean procedureBean = PAUtil.getProcedureBean(request.getSession());

        return procedureBean.getStepsTableBean();
    }
}
