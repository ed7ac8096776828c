/*
 * Handles user actions on an execution's step tree table. Selecting a row resolves its step node,
 * records the selection in page flow and session state, and loads step details; it also refreshes
 * the tree when that step has since finished. Killing a step goes through a confirmation popup,
 * stops the step and redirects to the current page's URL. Filter and plan-mode changes call reset,
 * which clears selection and disclosure, reloads the tree model and repaints the table. The
 * table's getter and setter clear a stale selection when the execution id differs from the one
 * saved in session data.
 */
package oracle.sysman.core.jobs.ui.results.regions;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.sysman.core.jobs.ui.results.ExecutionTreeModel;
import oracle.sysman.core.jobs.uimodel.results.model.StepDetailsModel;
import oracle.sysman.core.jobs.uimodel.results.pageModel.StepResultsPageModel;
import oracle.sysman.core.jobs.uimodel.results.region.ExecutionDetailsRegionSessionData;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.jobs.results.StepInfoNode;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Backing bean for the execution details region.
 * 
 */
public class ExecutionDetailsRegionViewBean
{
    private static Logger             s_log                                        = Logger
                                                                                           .getLogger(ExecutionDetailsRegionViewBean.class);

    /**
     * Compared with the current view root id in confirmDialogListener to choose which page URL to
     * redirect to after a kill.
     */
    public static final String        EXECUTION_DETAILS_ADF_PAGE_ID                = "/core-jobs-results-executionDetails";

    public static final String        JOB_RUN_ADF_PAGE_ID                          = "/core-jobs-results-jobRun";

    private RichPanelBox              detailsBox;

    private RichPanelGroupLayout      executionDetailsPanelGroupLayout;

    private RichPopup                 actionConfirmationPopup;

    /**
     * Bound by ADF through setAdfExecutionTreeTable; its selection is cleared on get and set when
     * the execution changed or no step is selected.
     */
    private RichTreeTable             execTable;

    /**
     * @return the execution model from page flow scope
     */
    private ExecutionTreeModel getExecutionTreeModel() {

        // Resolved from page flow scope on each call rather than cached, so every handler sees the
        // model currently held by the page flow.
        return (ExecutionTreeModel) AdfUtil.resolveVariable("pageFlowScope.core_jobs_results_executionTreeModel");
    }

    /**
     * Returns the underlying {@link StepInfoNode} for the selected row
     * 
     * @param selectedRowKey
     *            the row key
     * @param treeTable
     *            the RichTreeTable
     * @return the underlying StepInfoNode
     */
    private StepInfoNode getSelectedRowStepInfoNode(List selectedRowKey, RichTreeTable treeTable) {

        // first level access only top node
        List<StepInfoNode> wrappedTreeData = (ArrayList<StepInfoNode>) ((CollectionModel) treeTable.getValue()).getWrappedData();

        // A row key is a list of Integer indices: the first indexes the top-level wrapped data and
        // each later one indexes the previous node's children. For example, [0, 2, 1] means top
        // node 0, its child 2, then that child's child 1.
        StepInfoNode selectedNode = null;
        if (!LangUtil.isEmpty(selectedRowKey))
        {

            // for the exec(top) node something like this will be found [0]
            Integer head = (Integer) selectedRowKey.get(0);
            selectedNode = wrappedTreeData.get(head);
        }
        // An empty or null key leaves selectedNode null, so nothing is walked and the step/row-key
        // map is not updated.
        if (selectedNode != null)
        {
            // now remaining keys in selectedRowKey will readily give row access
            for (Object key : selectedRowKey.subList(1, selectedRowKey.size()))
            {
                Integer thisNode = (Integer) key;
                selectedNode = (StepInfoNode) selectedNode.getChildNodes().get(thisNode);

            }
            // update stepId vs rowKey map
            StepResultsPageModel model = getStepResultsModel();
            // Records which row key leads to this step id, so the step's row can later be located
            // by its id.
            model.addToStepTableRowKeyMap(selectedNode.getStepId(), selectedRowKey);
        }

        return selectedNode;
    }

    private ExecutionDetailsRegionSessionData getExecutionSessionBean() {
        return (ExecutionDetailsRegionSessionData) AdfUtil.resolveVariable("core_jobs_results_execution_details_session_data");
    }

    public void handleTableRowSelection(SelectionEvent selectionEvent) throws SQLException, IOException {

        RichTreeTable treeTable = (RichTreeTable) selectionEvent.getSource();
        RowKeySet keySet = treeTable.getSelectedRowKeys();
        Iterator keySetIter = keySet.iterator();
        StepInfoNode selectedNode = null;
        // Only the first key in the selection set is used; any further selected rows are ignored.
        if (keySetIter.hasNext())
        {
            List key = (List) keySetIter.next();
            selectedNode = getSelectedRowStepInfoNode(key, treeTable);
        }

        // With no resolvable selection the handler returns before touching any state or adding a
        // partial target.
        if (selectedNode == null)
            return;
        Long selectedStepId = selectedNode.getStepId();

        // set the selected step in the execution model
        ExecutionTreeModel model = getExecutionTreeModel();
        model.setCurrentSelectedId(String.valueOf(selectedStepId));

        // keep the selection in the session bean to restore the table
        ExecutionDetailsRegionSessionData sessionBean = getExecutionSessionBean();
        sessionBean.setExecutionId(getExecutionTreeModel().getExecutionId());
        // A clone is stored so the saved selection, paired with the execution id, is kept apart
        // from the table's own set and can be used to restore the table later.
        sessionBean.setSelectedRow(keySet.clone());

        // This is the status shown in the tree before details are reloaded; it is compared below
        // with the freshly loaded status.
        Status execStatus = Status.get(selectedNode.getStepStatus());

        Connection conn = EMSecurityContext.getConnection();
        // sets the relevant attributes
        StepDetailsModel stepDetailsModel = StepDetailsModel.createInstance(selectedStepId, model.getExecutionId(), conn, selectedNode);

        model.setSelectedStepDetails(stepDetailsModel);

        // The step name, node, id (as a String) and display name are put in page flow scope;
        // isSelectedStepIdEmpty and getSelectedStepId read the stepId entry back.
        AdfUtil.pageFlowScope().put("selectedStepName", stepDetailsModel.getStepName());
        AdfUtil.pageFlowScope().put("selectedStep", selectedNode);
        AdfUtil.pageFlowScope().put("stepId", String.valueOf(selectedStepId));
        String selectedStepDisplayName = stepDetailsModel.getStepDisplayName();
        AdfUtil.pageFlowScope().put("selectedStepDisplayName", selectedStepDisplayName);

        // refresh when the step shown as non-terminal in the tree has since reached a terminal state
        if (!Status.getAllTerminalStates().contains(execStatus)
                && Status.getAllTerminalStates().contains(stepDetailsModel.getStepStatus()))
        {
            // refreshDataOnly reports whether the model's selected row key changed; only then is
            // the table's selection replaced with the model's.
            boolean rowSelectionChanged = model.refreshDataOnly();

            if (rowSelectionChanged)
            {
                treeTable.getSelectedRowKeys().clear();
                treeTable.setSelectedRowKeys(model.getSelectedRowKey());
            }
            // When the whole execution is now terminal too, the parent page is asked to refresh as
            // well.
            if (Status.getAllTerminalStates().contains(Status.get(getExecutionTreeModel().getExecutionStatus())))
            {
                invokeParentPageRefresh("refreshParentPage");
            }
        }

        // The details layout is repainted after every resolved selection, whether or not the tree
        // was refreshed.
        AdfUtil.addPartialTarget(executionDetailsPanelGroupLayout);
    }

    /**
     * Runs the current binding container's "refreshAll" operation, passing the given event name as
     * its "payLoad" parameter.
     */
    private void invokeParentPageRefresh(String currentEvent) {
        BindingContainer bContainer = BindingContext.getCurrent().getCurrentBindingsEntry();
        OperationBinding methodBinding2 = bContainer.getOperationBinding("refreshAll");
        methodBinding2.getParamsMap().put("payLoad", currentEvent);
        methodBinding2.execute();
    }

    public void confirmKillStep(ActionEvent event) {

        // Only shows the popup; the step is stopped in confirmDialogListener, and only on a yes
        // outcome.
        actionConfirmationPopup.show(new RichPopup.PopupHints());

    }

    public void confirmDialogListener(DialogEvent event) throws IOException {

        // Any outcome other than yes leaves the step and the page unchanged.
        if (event.getOutcome() == DialogEvent.Outcome.yes)
        {
            ExecutionTreeModel treeModel = getExecutionTreeModel();
            // The step to kill is the one whose details were stored by the most recent row
            // selection.
            Long stepId = treeModel.getSelectedStepDetails().getStepId();
            // killStep throws an application or system exception on failure, so the redirect below
            // is then skipped.
            killStep(stepId);

            String execId = treeModel.getExecutionId();
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("execId", execId);
            HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
            ServletContext context = AdfUtil.servletContext();
            String url = null;
            UIViewRoot root = AdfUtil.viewRoot();
            String viewId = root.getViewId();

            // Without a view id no redirect happens.
            if (!LangUtil.isEmpty(viewId))
            {
                if (EXECUTION_DETAILS_ADF_PAGE_ID.equals(viewId))
                {
                    url = JobUtil.getExecutionDetailsAdfUrl(execId, request, context, true);
                }
                else if (JOB_RUN_ADF_PAGE_ID.equals(viewId))
                {
                    // The job-run URL carries the current status filter, so the reloaded page
                    // keeps it.
                    int status = treeModel.getSelectedStatusFilter();
                    url = JobUtil.getJobRunAdfUrl(execId, status, request, context);

                }

                ExternalContext ec = AdfUtil.externalContext();
                ec.redirect(url);
            }

        }

    }

    private void killStep(Long stepId) {
        if (s_log.isFinestEnabled())
            s_log.finest("Trying to kill the step with step id: " + stepId);

        // The connection is committed only after stopStep returns normally, so the stop request
        // persists.
        try
        {

            Connection conn = EMSecurityContext.getConnection();
            JobManager.instance().stopStep(conn, stepId);
            conn.commit();
        }
        catch (AbortException ex)
        {

            if (s_log.isFinestEnabled())
                s_log.finest("Unable to stop the step due to the following exception: " + ex.getLocalizedMessage(), ex);

            Locale locale = AdfUtil.getClientLocale();
            LocalizedMessage summaryMsg = new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg", "STOP_STEP_FAILED_TITLE");
            LocalizedMessage detailMsg = new LocalizedMessage(ex.getLocalizedMessage(locale));

            EMApplicationException appException = new EMApplicationException(MessageType.ERROR, summaryMsg, detailMsg);

            throw appException;
        }
        catch (SQLException ex)
        {
            // A SQL failure becomes a system error with a generic detail message instead of the
            // SQL text.
            if (s_log.isFinestEnabled())
                s_log.finest("Unable to stop the step due to some SQL Exception", ex);

            LocalizedMessage summaryMsg = new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg", "STOP_STEP_FAILED_TITLE");
            LocalizedMessage detailsMsg = new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg",
                    "OPERATION_FAIL_SQL_EXCEPTION");

            EMSystemException sysException = new EMSystemException(MessageType.ERROR, summaryMsg, detailsMsg);

            throw sysException;
        }
    }

    public boolean isRenderStepDetails() {
        // The step details part renders only when the step results model holds non-empty details.
        return !LangUtil.isEmpty(getStepResultsModel().getStepDetails());
    }

    /**
     * @return the {@link StepResultsPageModel} from page flow scope
     */

    public StepResultsPageModel getStepResultsModel() {

        return (StepResultsPageModel) AdfUtil.resolveVariable("pageFlowScope.core_jobs_results_stepResults");

    }

    public void handleStatusFilterChange(ValueChangeEvent valueChangeEvent) {
        Object newValue = valueChangeEvent.getNewValue();
        Integer statusInt = 0;
        // A non-Integer value, including null, falls back to the code of BUCKET_FILTER_ALL.
        if (newValue instanceof Integer)
        {
            statusInt = (Integer) newValue;
        }
        else
        {
            statusInt = Status.BUCKET_FILTER_ALL.getCode();

        }
        ExecutionTreeModel treeModel = getExecutionTreeModel();

        // The filter is stored before reset, because reset reloads the tree using the model's
        // current settings.
        treeModel.setSelectedStatusFilter(statusInt);
        reset();

    }

    public void handleTargetFilterAction(ActionEvent event) {

        reset();
    }

    private void reset() {

        ExecutionTreeModel treeModel = getExecutionTreeModel();
        RichTreeTable treeTable = getAdfExecutionTreeTable();
        StepResultsPageModel stepResults = getStepResultsModel();
        // Expanded-step state is cleared so the reloaded tree does not reuse expansions from the
        // old data.
        stepResults.clearExpandedSteps();

        // The key sets are null-checked because the table may not have them yet.
        if (treeTable.getSelectedRowKeys() != null)
        {
            treeTable.getSelectedRowKeys().clear();
        }
        if (treeTable.getDisclosedRowKeys() != null)
            treeTable.getDisclosedRowKeys().clear();
        // The model's selection is replaced with an empty set so the reload starts with no row
        // selected.
        treeModel.setSelectedRowKey(new RowKeySetImpl());

        // force refresh
        treeModel.initializeData();

        RowKeySet execSet = treeModel.getDisclosedRowKeySet();

        // Disclosed keys from the reloaded model are applied only when non-empty; otherwise the
        // table stays collapsed after the clear above.
        if (execSet != null && !execSet.isEmpty())
        {
            treeTable.setDisclosedRowKeys(treeModel.getDisclosedRowKeySet());

        }
        AdfUtil.addPartialTarget(treeTable);
        // The details box may be unbound, so it is repainted only when present.
        if (detailsBox != null)
            AdfUtil.addPartialTarget(detailsBox);

    }

    public void handleShowDetailedPlan(ActionEvent event) {

        ExecutionTreeModel treeModel = getExecutionTreeModel();
        StepResultsPageModel stepResults = getStepResultsModel();
        stepResults.clearExpandedSteps();
        // The plan-mode flag must be set before reset so the reload builds the detailed plan.
        treeModel.setShowDetailedPlan(true);
        reset();
        // Assumes the action's source sits directly inside a RichMenu; the menu is repainted so it
        // reflects the new mode.
        RichMenu rm = (RichMenu) event.getComponent().getParent();
        AdfUtil.addPartialTarget(rm);

    }

    public void handleShowCompactPlan(ActionEvent event) {

        ExecutionTreeModel treeModel = getExecutionTreeModel();
        StepResultsPageModel stepResults = getStepResultsModel();
        stepResults.clearExpandedSteps();
        // Same sequence as handleShowDetailedPlan with the flag cleared, so reset rebuilds the
        // compact plan.
        treeModel.setShowDetailedPlan(false);
        reset();
        RichMenu rm = (RichMenu) event.getComponent().getParent();
        AdfUtil.addPartialTarget(rm);

    }

    public void setDetailsBox(RichPanelBox detailsBox) {
        this.detailsBox = detailsBox;
    }

    public RichPanelBox getDetailsBox() {
        return detailsBox;
    }

    public void setExecutionDetailsPanelGroupLayout(RichPanelGroupLayout executionDetailsPanelGroupLayout) {
        this.executionDetailsPanelGroupLayout = executionDetailsPanelGroupLayout;
    }

    public RichPanelGroupLayout getExecutionDetailsPanelGroupLayout() {
        return executionDetailsPanelGroupLayout;
    }

    public void setActionConfirmationPopup(RichPopup actionConfirmationPopup) {
        this.actionConfirmationPopup = actionConfirmationPopup;
    }

    public RichPopup getActionConfirmationPopup() {
        return actionConfirmationPopup;
    }

    /**
     * checks if the execution id is same as that in session bean, if not clears selection
     * 
     * @return just the private var execTable, should be used by ADF to refresh page
     */
    public RichTreeTable getAdfExecutionTreeTable() {
        // strategy is to clear row selection if it is a new execution
        if (execTable != null && execTable.getSelectedRowKeys() != null)
        {
            // This check runs on every get, so a selection kept by the framework from an earlier
            // execution is dropped before the table renders.
            ExecutionTreeModel model = getExecutionTreeModel();
            ExecutionDetailsRegionSessionData sessionData = getExecutionSessionBean();
            // first prevent nullPointers
            String currExecId = null;
            String execIdFromSession = null;
            if (model != null)
                currExecId = model.getExecutionId();
            if (sessionData != null)
            {
                execIdFromSession = sessionData.getExecutionId();
            }
            // do this only in 2 cases :
            // case 1: new execution details page
            if (!LangUtil.nonNullEquals(currExecId, execIdFromSession) ||
            // case 2/ upward navigation to jobrun where selected stepId is reset
                    isSelectedStepIdEmpty())
                execTable.getSelectedRowKeys().clear();
        }
        return execTable;
    }

    private boolean isSelectedStepIdEmpty() {
        // handleTableRowSelection stores stepId as a String; an empty or absent value means no
        // step is currently selected.
        String selStepId = (String) AdfUtil.pageFlowScope().get("stepId");
        return LangUtil.isEmpty(selStepId);
    }

    /**
     * 
     * @param rt
     *            the table recovered from ADF. clears the row selection if the current exec id is not the same as previous, which
     *            is stored in session bean. this is needed to clear the selected row handed over by the framework.
     */
    public void setAdfExecutionTreeTable(RichTreeTable rt) {

        // The same stale-selection check as in the getter is applied when ADF binds the table, so
        // a restored selection never survives a change of execution.
        execTable = rt;
        if (execTable != null && execTable.getSelectedRowKeys() != null)
        {
            ExecutionTreeModel model = getExecutionTreeModel();
            ExecutionDetailsRegionSessionData sessionData = getExecutionSessionBean();
            // first prevent nullPointers
            String currExecId = null;
            String execIdFromSession = null;
            if (model != null)
                currExecId = model.getExecutionId();
            if (sessionData != null)
                execIdFromSession = sessionData.getExecutionId();
            // do this only in 2 cases :
            // case 1: new execution details page
            if (!LangUtil.nonNullEquals(currExecId, execIdFromSession) ||
            // case 2/ upward navigation to jobrun where selected stepId is reset
                    isSelectedStepIdEmpty())
                execTable.getSelectedRowKeys().clear();
        }
    }

    public String getSelectedStepId() {
        // Returns the stepId String that handleTableRowSelection last put in page flow scope.
        String stepIdInPageflowScopeBefore = (String) AdfUtil.pageFlowScope().get("stepId");
        return stepIdInPageflowScopeBefore;
    }

}
