/*
 * Backs a job-execution results region. It loads one execution's step tree through
 * ExecutionDetailsDAO, reshapes that tree and exposes it as a Trinidad tree model, along with
 * filter, disclosure and selection state. regionPreTask must run first to store the execution id
 * and mode. initializeData then fetches the data, restores or picks the selected step and
 * publishes its details to page-flow scope, while refreshDataOnly repeats the fetch and filtering
 * without choosing a step. Status and target filters prune the shared node lists in place, and row
 * keys (index paths) are registered with the step results page model so steps can be found by id.
 */
package oracle.sysman.core.jobs.ui.results;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.jobs.uimodel.results.ExecutionDetailsDAO;
import oracle.sysman.core.jobs.uimodel.results.RegionMode;
import oracle.sysman.core.jobs.uimodel.results.StatusFilterEntryListFactory;
import oracle.sysman.core.jobs.uimodel.results.model.StepDetailsModel;
import oracle.sysman.core.jobs.uimodel.results.pageModel.ExecutionDetailsPageModel;
import oracle.sysman.core.jobs.uimodel.results.pageModel.StatusFilterEntry;
import oracle.sysman.core.jobs.uimodel.results.pageModel.StepResultsPageModel;
import oracle.sysman.core.jobs.uimodel.results.region.ExecutionDetailsRegionSessionData;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.jobs.results.ResultsBean;
import oracle.sysman.eml.jobs.results.StepInfoNode;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class ExecutionTreeModel {

    /**
     * Starts with the all-statuses bucket selected, so the first filtering pass keeps every step
     * unless a target filter is set.
     */
    public ExecutionTreeModel() {
        selectedStatusFilter = Status.BUCKET_FILTER_ALL.getCode();
    }

    /**
     * Stores the region parameters and returns the outcome for the next
     * task of the region.
     * @param execId
     * @param tgtNameObj
     * @param mode
     */
    public String regionPreTask(String execId, String tgtNameObj, String mode) {
        // An empty target argument keeps any target name set earlier.
        if(!LangUtil.isEmpty(tgtNameObj)) {
            targetName = tgtNameObj;
        }

        // A missing mode falls back to RUNS, so once this method has run, getModeString can rely
        // on mode being non-null.
        if(LangUtil.isEmpty(mode)) {
            this.mode = RegionMode.RUNS;
        } else {
            this.mode = RegionMode.getMode(mode);
        }

        // Mode and target are stored even when the id is missing and the error outcome is
        // returned; only a non-empty id reaches the updates listener and the init outcome.
        if(!LangUtil.isEmpty(execId)) {
            executionId = execId;
            UpdatesListener listener = getUpdatesListener();
            listener.setExecutionId(execId);

            return "init_region_data";
        } else {
            return "render_error";
        }

    }

    /**
     * Resolved through an EL variable on each call, so it yields whatever bean that name is bound
     * to in the current context.
     */
    private UpdatesListener getUpdatesListener() {
        return (UpdatesListener)AdfUtil.resolveVariable("core_jobs_results_updates_listener");
    }

    /**
     * Reloads the execution and reapplies the current filters without choosing a displayed step.
     * Returns true only when filterExeuctionStepsForRefresh had to reset the filter and rebuild
     * the selection. Any failure, SQLException or otherwise, is logged at finest and swallowed,
     * and the result is then false.
     */
    public boolean refreshDataOnly() {
        boolean selectedRowKeysChanged = false;
        try {
            setResultsData(ExecutionDetailsDAO.fetchExecutionDetails(executionId, EMSecurityContext.getConnection()));
            // Returns false before any other state changes, though resultsData has already been
            // replaced by the null result.
            if (resultsData == null)
                return selectedRowKeysChanged;
            // rootNode is cleared first, so an execution with no runs leaves it null rather than
            // pointing at the previous load.
            rootNode = null;
            if (!(LangUtil.isEmpty(resultsData.getExecutions()))) {

                // Only the first execution becomes the tree root; its direct children become the
                // top-level rows.
                rootNode = (StepInfoNode)resultsData.getExecutions().get(0);
                targetCount = rootNode.getTargets().size();
                long longStepId = rootNode.getStepId();
                rootNodeStepId = String.valueOf(longStepId);
                executionStatus = rootNode.getStepStatus(); // Overall Status
                // Both maps must be in place before populateExecutionPlan, which reads them while
                // filling in plan steps and compacting iterations.
                setExecutionPlanStepMap(resultsData.getExecutionPlanStepMap());
                setIterationStepMap(resultsData.getExecutionStepIterationMap());
                populateExecutionPlan();
                // A fresh list is filled from the reshaped root children, so later filtering can
                // clear and refill it without touching the root's own list object.
                setExecutionStepsList(new ArrayList<StepInfoNode>());
                executionStepsList.addAll(rootNode.getChildNodes());
            }

            // Filter entries are counted from the unfiltered steps, so the counts cover every
            // step, not only the visible ones.
            populateSupportedStatusFilters();

            selectedRowKeysChanged = filterExeuctionStepsForRefresh();

            // The tree model wraps the same list instance that filtering just refilled, and reads
            // children through each node's childNodes property.
            executionTree = new ChildPropertyTreeModel(executionStepsList, "childNodes");
            // Row keys are registered after filtering, so the index paths match the rows actually
            // shown.
            setupStepToRowKeyMapping(executionStepsList, Collections.EMPTY_LIST);
        } catch (SQLException e) {
            if (s_log.isFinestEnabled()) {
                s_log.finest("Database exception occured while refreshing the data for the page.", e);
            }
        } catch (Throwable e) {
            if (s_log.isFinestEnabled()) {
                s_log.finest("Error occured while refreshing the data for the page.", e);
            }
        }

        return selectedRowKeysChanged;
    }

    /**
     * Initializes the backing properties with initialization task.
     */
    public String initializeData() {
        // Returns render_view on success, and render_error when data is missing or a SQL or IO
        // error occurs; any other exception propagates to the caller.
        try {
            setResultsData(ExecutionDetailsDAO.fetchExecutionDetails(executionId, EMSecurityContext.getConnection()));
            ExecutionDetailsRegionSessionData sessionBean = getExecutionSessionBean();

            // A selection saved in the session is reused only when it belongs to this same
            // execution. Any other id starts with an empty selection, which later lets
            // populateStepDetails pick a step automatically.
            if (LangUtil.nonNullEquals(sessionBean.getExecutionId(), executionId)) {
                selectedRowKey = sessionBean.getSelectedRow();
            } else {
                selectedRowKey = new RowKeySetImpl();
            }

            if (resultsData == null)
                return "render_error";

            rootNode = null;
            // Unlike refreshDataOnly, filtering, tree building and step selection here all happen
            // only when the execution has at least one run.
            if (!(LangUtil.isEmpty(resultsData.getExecutions()))) {

                rootNode = (StepInfoNode)resultsData.getExecutions().get(0);
                targetCount = rootNode.getTargets().size();
                long longStepId = rootNode.getStepId();
                rootNodeStepId = String.valueOf(longStepId);
                executionStatus = rootNode.getStepStatus(); // Overall Status
                setExecutionPlanStepMap(resultsData.getExecutionPlanStepMap());
                setIterationStepMap(resultsData.getExecutionStepIterationMap());
                setExecutionStepsList(new ArrayList<StepInfoNode>());
                populateExecutionPlan();
                executionStepsList.addAll(rootNode.getChildNodes());

                populateSupportedStatusFilters();

                // Filtering runs before the tree model is rebuilt and the row keys are registered,
                // so both describe the filtered rows.
                filterExeuctionSteps();

                executionTree = new ChildPropertyTreeModel(executionStepsList, "childNodes");
                setupStepToRowKeyMapping(executionStepsList, Collections.EMPTY_LIST);

                // Needs the row-key mapping from the line above, because the automatic path looks
                // up the row for the chosen step id.
                populateStepDetails();
                // Only top-level rows are searched, so a displayed step nested deeper leaves the
                // target name unchanged. The local targetName shadows the field; setTargetName
                // writes the field.
                if (displayedStepId != null) {
                    for (StepInfoNode node : executionStepsList) {
                        long stepId = node.getStepId();
                        if (displayedStepId.longValue() == stepId) {
                            String targetName = node.getTargetsStr();
                            setTargetName(targetName);
                            break;
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            //If any database exception occurs, log it and set the 
            //error render condition to true.
            if (s_log.isFinestEnabled()) {
                s_log.finest("Database exception occured while loading the data for the page.", ex);
            }
            return "render_error";
        } catch (IOException ex) {
            //If any error occurs while loading the step details in the
            //output region, log it and set the error render condition
            //to true.
            if (s_log.isFinestEnabled()) {
                s_log.finest("Error occured while loading the details for the failed step.", ex);
            }
            return "render_error";
        }
        return "render_view";
    }

    /**
     * Resolved per call from an EL variable; the session bean carries the execution id and the
     * selected row across requests.
     */
    private ExecutionDetailsRegionSessionData getExecutionSessionBean() {
        return (ExecutionDetailsRegionSessionData)AdfUtil.resolveVariable("core_jobs_results_execution_details_session_data");
    }

    /**
     * Populates the step details for the selected step node.
     */
    public void populatePreviouslySelectedStepDetails() {
        // Nothing to restore if no row was selected before.
        if (selectedRowKey == null || selectedRowKey.isEmpty() || LangUtil.isEmpty(executionStepsList))
            return;

        // Row keys are index paths such as [1, 0]; when several are selected, the one the iterator
        // returns last wins.
        Iterator<Object> iterator = selectedRowKey.iterator();
        List<Integer> selectedRow = null;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            selectedRow = (List)next;
        }

        if (selectedRow == null)
            return;

        // A key that no longer fits the filtered tree, or a failure while loading step details, is
        // ignored. If the details fail to load, displayedStepId and displayedStepName already
        // point at the found step.
        try {

            // Walks the path down the filtered list: for [1, 0] it takes the children of top-level
            // row 1, then the last index picks child 0 of that list.
            List<StepInfoNode> steps = executionStepsList;
            for (int i = 0; i < selectedRow.size() - 1; i++) {
                steps = steps.get(selectedRow.get(i)).getChildNodes();
            }

            StepInfoNode step = steps.get(selectedRow.get(selectedRow.size() - 1));
            long stepId = step.getStepId();
            String stepName = step.getStepName();

            // The displayed id and name are set before publishing, because addStepToPageFlowScope
            // returns early unless both are present.
            displayedStepId = stepId;
            displayedStepName = stepName;

            addStepToPageFlowScope(step);

        } catch (IndexOutOfBoundsException e) {
        } catch (SQLException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Returns a map containing the total count of steps with each individual
     * status
     */
    private Map<Status, Integer> getStatusStepCountMap() {
        // fetch all the steps for the execution and create map based on their status
        HashMap<Status, Integer> statusStepCountMap = new HashMap<Status, Integer>();

        // Returns null rather than an empty map when there are no steps, and the filter-list
        // factory receives that null.
        if (LangUtil.isEmpty(executionStepsList))
            return null;
        for (int i = 0; i < executionStepsList.size(); i++) {
            StepInfoNode executionStep = executionStepsList.get(i);
            // Type 1 steps count once; every other type counts itself plus its subtree. Example: a
            // step set with status X holding two single steps with status Y gives {X=1, Y=2}.
            if (1 == executionStep.getStepType()) {
                //If the current step is a regular single type step
                addStepStatus(executionStep, statusStepCountMap);
            } else {
                //If it's a composite step, look into it's children
                addStepSetStatus(executionStep, statusStepCountMap);
            }
        }
        return statusStepCountMap;
    }

    /**
     * Adds the status of the current single and atomic step
     */
    private void addStepStatus(StepInfoNode step, Map<Status, Integer> statusStepCountMap) {
        // Status.get turns the numeric code into the enum key. The first occurrence of a status
        // stores 1, and each later one adds 1.
        Status stepStatus = Status.get(step.getStepStatus());
        Integer statusCount =
            statusStepCountMap.get(stepStatus) != null ? statusStepCountMap.get(stepStatus) + 1 : 1;
        statusStepCountMap.put(stepStatus, statusCount);
    }

    /**
     * Adds the status of the current composite step.
     */
    private void addStepSetStatus(StepInfoNode stepSet, Map<Status, Integer> statusStepCountMap) {
        // The composite itself is counted before its children, so containers appear in the totals
        // too.
        addStepStatus(stepSet, statusStepCountMap);

        if (!LangUtil.isEmpty(stepSet.getChildNodes())) {

            ArrayList<StepInfoNode> stepList = stepSet.getChildNodes();
            for (int i = 0; i < stepList.size(); i++) {
                StepInfoNode step = stepList.get(i);
                if (1 == step.getStepType()) {
                    addStepStatus(step, statusStepCountMap);
                } else {
                    addStepSetStatus(step, statusStepCountMap);
                }
            }
        }
    }

    /**
     * Selects the step whose details are shown automatically: the last failed
     * step, otherwise the last executed or the first scheduled step.
     */
    private void populateAutomaticallySelectedStepDetails() throws SQLException, IOException {
        // The DAO returns a map with stepId and stepName entries; an empty stepId means no failed
        // step was reported.
        Map<String, String> stepMap = ExecutionDetailsDAO.getLastFailedStepId(executionId);
        String stepId = stepMap.get("stepId");
        StepInfoNode step = null;

        // If there is an error, show the error as soon as the page loads. If there are no
        // errors, show the last executed step or the first scheduled one if everything is
        // scheduled. If there are no errors and no executed or scheduled steps then show
        // nothing
        if (!LangUtil.isEmpty(stepId)) {
            displayedStepId = Long.valueOf(stepId);
            displayedStepName = stepMap.get("stepName");
        } else {
            // step stays null on the failed-step path, so only the executed or scheduled fallback
            // hands a node to addStepToPageFlowScope.
            step = ResultsBean.getLastExecutedStep(rootNode);
            step = step != null ? step : ResultsBean.getFirstScheduledStep(rootNode);
            if (step != null) {
                displayedStepId = step.getStepId();
                displayedStepName = step.getStepName();
            }
        }

        // Checking null first keeps the -1L comparison from unboxing a null Long. With -1, a found
        // step is still published but no row is selected; with null, addStepToPageFlowScope
        // returns at once.
        if (displayedStepId == null || displayedStepId == -1L) {
            if (step != null) {
                addStepToPageFlowScope(step);
            }
        } else {
            // Any other id replaces the selection with the single row key that
            // setupStepToRowKeyMapping registered for it.
            selectedRowKey = new RowKeySetImpl();
            selectedRowKey.add(getStepResultsModel().getRowKeyForStepId(displayedStepId));
            addStepToPageFlowScope(step);
        }
    }

    /**
     * Prepares the data required for the supported status filters. 
     */
    private void populateSupportedStatusFilters() {
        // Counts come from executionStepsList as it stands at the time of the call, so calling
        // this after filtering would count only the visible steps.
        Map<Status, Integer> statusStepCountMap = getStatusStepCountMap();
        supportedStatusFilters = StatusFilterEntryListFactory.getStatusFilterList(statusStepCountMap);
    }

    /**
     * Iterates over the existing tasks and creates a mapping of step id and
     * their corresponding row key within the execution tree.
     * @param executionStepsList
     * @param parentRowKey
     */
    private void setupStepToRowKeyMapping(List<StepInfoNode> executionStepsList, List<Integer> parentRowKey) {
        // An empty or null child list ends the recursion.
        if (LangUtil.isEmpty(executionStepsList))
            return;

        for (int i = 0; i < executionStepsList.size(); i++) {
            // iterate over the steps and create row keys for them recursively
            StepInfoNode sNode = executionStepsList.get(i);

            // Each key is the parent's path plus this row's index: the third child of top-level
            // row 0 gets [0, 2]. A new ArrayList is built per row, so sibling keys never share the
            // parent's list.
            List<Integer> rowKey = Arrays.asList(i);
            List<Integer> actualRowKey = new ArrayList<Integer>();

            if (!LangUtil.isEmpty(parentRowKey)) {
                actualRowKey.addAll(parentRowKey);
            }

            actualRowKey.addAll(rowKey);
            getStepResultsModel().addToStepTableRowKeyMap(sNode.getStepId(), actualRowKey);

            setupStepToRowKeyMapping(sNode.getChildNodes(), actualRowKey);
        }
    }

    /**
     * Processes the currently available data to return the execution steps based
     * on currently selected target and status filter values.
     */
    private void filterExeuctionSteps() {
        // With no steps, nothing is filtered and the disclosure state is left as it was.
        if (LangUtil.isEmpty(executionStepsList))
            return;
        // A fresh disclosure set is bound to whatever tree model exists at this point;
        // setDisclosedRowKeySet below then expands every top-level row.
        disclosedRowKeySet = new RowKeySetImpl();
        disclosedRowKeySet.setCollectionModel(executionTree);

        List<StepInfoNode> filteredNodes = getFilteredNodes();

        // The list is cleared only after getFilteredNodes returns, because with no filters that
        // method copies this very list; clearing it first would leave nothing to show.
        executionStepsList.clear();
        setStepsNLSName(filteredNodes);
        setDisclosedRowKeySet(filteredNodes);
        executionStepsList.addAll(filteredNodes);
    }

    /**
     * Processes the currently available data to return the execution steps based
     * on currently selected target and status filter values. In addition to
     * returning the filtered results, this method also handles the currently
     * selected row key and step ids if the step node which was being shown in
     * the details section is no longer a part of the filtered nodes.
     * @return A boolean suggesting if row keys have been changed in between the 
     *         request; in filtering the execution steps
     */
    private boolean filterExeuctionStepsForRefresh() {
        boolean selectedRowKeysChanged = false;
        if (LangUtil.isEmpty(executionStepsList))
            return selectedRowKeysChanged;
        disclosedRowKeySet = new RowKeySetImpl();
        disclosedRowKeySet.setCollectionModel(executionTree);

        List<StepInfoNode> filteredNodes = getFilteredNodes();

        // The reset happens only when a specific status filter leaves no rows; an empty result
        // under the all bucket is kept as it is.
        if (LangUtil.isEmpty(filteredNodes) &&
            selectedStatusFilter != Status.BUCKET_FILTER_ALL.getCode()) {
            // Falling back to the all bucket keeps the target filter, so the reloaded tree is
            // still pruned by target.
            selectedStatusFilter = Status.BUCKET_FILTER_ALL.getCode();

            // Filtering above pruned the child lists in place, so the unfiltered tree is loaded
            // again before the filter is applied with the "all" bucket.
            try {
                ResultsBean reloaded =
                    ExecutionDetailsDAO.fetchExecutionDetails(executionId, EMSecurityContext.getConnection());
                // If the reload fails or returns no executions, filtering runs again on the lists
                // that are already pruned.
                if (reloaded != null && !LangUtil.isEmpty(reloaded.getExecutions())) {
                    setResultsData(reloaded);
                    rootNode = (StepInfoNode)reloaded.getExecutions().get(0);
                    executionStatus = rootNode.getStepStatus();
                    setExecutionPlanStepMap(reloaded.getExecutionPlanStepMap());
                    setIterationStepMap(reloaded.getExecutionStepIterationMap());
                    populateExecutionPlan();
                    executionStepsList.clear();
                    executionStepsList.addAll(rootNode.getChildNodes());
                }
            } catch (SQLException e) {
                if (s_log.isFinestEnabled()) {
                    s_log.finest("Database exception occured while reloading the unfiltered steps.", e);
                }
            }

            filteredNodes = getFilteredNodes();

            // Keys must be registered before the lookup below, which finds the row of the step
            // currently shown in page-flow scope.
            setupStepToRowKeyMapping(filteredNodes, Collections.EMPTY_LIST);

            selectedRowKey = new RowKeySetImpl();

            // addStepToPageFlowScope stores stepId as a string, hence the cast and Long.parseLong.
            Object curStepId = AdfUtil.pageFlowScope().get("stepId");

            if (curStepId != null) {
                selectedRowKey.add(getStepResultsModel().getRowKeyForStepId(Long.parseLong((String)curStepId)));
            }
            selectedRowKeysChanged = true;
        }

        // Uses the same clear-after-filter order as filterExeuctionSteps, for the same reason.
        executionStepsList.clear();
        setStepsNLSName(filteredNodes);
        setDisclosedRowKeySet(filteredNodes);
        executionStepsList.addAll(filteredNodes);

        return selectedRowKeysChanged;
    }

    /**
     * Returns the rows to show. With a status or target filter set, the root's child lists are
     * pruned in place and the result is taken from the pruned root; with neither, the current list
     * is copied unchanged.
     */
    private List<StepInfoNode> getFilteredNodes() {
        List<StepInfoNode> filteredNodes = new ArrayList<StepInfoNode>();
        // The raw list of the root's children; iterateStepsForFilter edits it and the nested child
        // lists directly.
        ArrayList stepsList = rootNode.getChildNodes();

        if (LangUtil.isEmpty(executionStepsList))
            return filteredNodes;

        String modifiedTargetFilter = getModifiedTargetFilter();
        if (Status.BUCKET_FILTER_ALL.getCode() == selectedStatusFilter) {

            if (!LangUtil.isEmpty(modifiedTargetFilter)) {
                // A null status list makes filterStep test only the target prefix.
                List<Integer> applicableStatusFilters = null;
                iterateStepsForFilter(stepsList, applicableStatusFilters, modifiedTargetFilter);
                filteredNodes.addAll(rootNode.getChildNodes());
            } else {
                filteredNodes.addAll(executionStepsList);
            }
        } else {
            // Holds the selected bucket plus its child status codes; a step passes if its status
            // code matches any of them.
            List<Integer> applicableStatusFilters = getApplicableStatusFilters();

            if (LangUtil.isEmpty(modifiedTargetFilter)) {
                iterateStepsForFilter(stepsList, applicableStatusFilters, null);
                filteredNodes.addAll(rootNode.getChildNodes());
            } else {
                iterateStepsForFilter(stepsList, applicableStatusFilters, modifiedTargetFilter);
                filteredNodes.addAll(rootNode.getChildNodes());
            }
        }

        return filteredNodes;
    }

    /**
     * Prepares a list of valid status filter values so that they can be
     * applied when filtering the execution steps for status and target.
     */
    private List<Integer> getApplicableStatusFilters() {
        // Example: a bucket entry with children A and B yields [bucket, A, B]; a value with no
        // entry in the supported map yields only [value].
        List<Integer> applicableStatusFilters = new ArrayList<Integer>();
        applicableStatusFilters.add(selectedStatusFilter);

        if (supportedStatusFilters.containsKey(selectedStatusFilter)) {
            StatusFilterEntry bucketStatus = supportedStatusFilters.get(selectedStatusFilter);
            for (StatusFilterEntry childStatus : bucketStatus.getChildren()) {
                applicableStatusFilters.add(childStatus.getFilterValue());
            }
        }

        return applicableStatusFilters;
    }

    public ChildPropertyTreeModel getExecutionTree() {
        return executionTree;
    }

    /**
     * Returns a new list on each call, in the order the map's values() gives.
     */
    public List<StatusFilterEntry> getSupportedStatusFiltersList() {
        return new ArrayList<StatusFilterEntry>(supportedStatusFilters.values());
    }

    public int getSelectedStatusFilter() {
        return selectedStatusFilter;
    }

    public void setSelectedStatusFilter(int selectedStatusFilter) {
        this.selectedStatusFilter = selectedStatusFilter;
    }

    public void setDisclosedRowKeySet(RowKeySet disclosedRowKeySet) {
        this.disclosedRowKeySet = disclosedRowKeySet;
    }

    public RowKeySet getDisclosedRowKeySet() {
        return disclosedRowKeySet;
    }

    public void setSelectedRowKey(RowKeySet selectedRowKey) {
        this.selectedRowKey = selectedRowKey;
    }

    public RowKeySet getSelectedRowKey() {
        return selectedRowKey;
    }

    public void setCurrentSelectedId(String currentSelectedId) {
        this.currentSelectedId = currentSelectedId;
    }

    public String getCurrentSelectedId() {
        return currentSelectedId;
    }

    public String getExecutionId() {
        return executionId;
    }

    public void setRootNodeStepId(String rootNodeStepId) {
        this.rootNodeStepId = rootNodeStepId;
    }

    public String getRootNodeStepId() {
        return rootNodeStepId;
    }

    /**
     * Looked up from page-flow scope on every call; the step-id-to-row-key map lives there, not in
     * this object.
     */
    public StepResultsPageModel getStepResultsModel() {
        return (StepResultsPageModel)AdfUtil.resolveVariable("pageFlowScope.core_jobs_results_stepResults");
    }

    public void setSelectedStepName(String selectedStepName) {
        this.selectedStepName = selectedStepName;
    }

    public String getSelectedStepName() {
        return selectedStepName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return this.targetName;
    }

    public int getTargetCount() {
        return this.targetCount;
    }

    public RegionMode getMode() {
        return mode;
    }

    /**
     * Returns 500 in EXECUTIONS mode. Otherwise it counts top-level rows plus their direct
     * children, and uses 280 when there are no rows or more than 6 would show.
     */
    public int getSplitterPosition() {
        if (mode != null && mode.equals(RegionMode.EXECUTIONS)) {
            return 500;
        } else {
            if (executionStepsList == null || executionStepsList.isEmpty()) {
                return 280;
            } else {
                // Determine if the steps fit on the screen without
                // scrolling, otherwise return a fixed splitter position.
                if (executionStepsList.size() > 6) {
                    return 280;
                } else {
                    // Example: two top-level steps, one with three children, count 5 rows, giving
                    // (5 - 1) * 25 + 165 = 265; a single childless step gives 165.
                    int expandedSize = 0;

                    for (StepInfoNode sinode : executionStepsList) {

                        expandedSize++;

                        if (sinode.getChildNodes() != null) {
                            expandedSize += sinode.getChildNodes().size();
                        }

                        if (expandedSize > 6) {
                            return 280;
                        }
                    }

                    return (expandedSize - 1) * 25 + 165;
                }
            }
        }
    }

    /**
     * Throws NullPointerException if called before regionPreTask has set mode.
     */
    public String getModeString() {
        return mode.getLabel();
    }

    public void setSelectedStepDetails(StepDetailsModel selectedStepDetails) {
        this.selectedStepDetails = selectedStepDetails;
    }

    public StepDetailsModel getSelectedStepDetails() {
        return selectedStepDetails;
    }

    public void setTargetFilter(String filterTarget) {
        this.targetFilter = filterTarget;
    }

    public String getTargetFilter() {
        return targetFilter;
    }

    /**
     * Keys [0] to [n-1] disclose every top-level row while deeper rows stay collapsed;
     * disclosedRowKeySet must already exist.
     */
    private void setDisclosedRowKeySet(List<StepInfoNode> steps) {
        int childCount = steps.size();

        for (int i = 0; i < childCount; i++) {
            List<Integer> rowKey = Arrays.asList(i);
            disclosedRowKeySet.add(rowKey);
        }
    }

    /**
     * Only one trailing * or % is removed: db* becomes db and db** becomes db*. filterStep then
     * matches the result as a prefix of the step's target string.
     */
    private String getModifiedTargetFilter() {
        String modifiedFilterTarget = targetFilter;

        // strip a trailing wildcard character
        if (!LangUtil.isEmpty(targetFilter) &&
            (targetFilter.endsWith("*") || targetFilter.endsWith("%"))) {
            modifiedFilterTarget = targetFilter.substring(0, targetFilter.length() - 1);
        }

        return modifiedFilterTarget;
    }

    /**
     * When no step has run yet, the plan's top-level steps stand in as the root's children.
     */
    private void populateExecutionPlan() {

        if (LangUtil.isEmpty(rootNode.getChildNodes()) && !LangUtil.isEmpty(rootNode.getPlanChildNodesList())) {
            rootNode.setChildNodes(new ArrayList<StepInfoNode>());
            rootNode.getChildNodes().addAll(rootNode.getPlanChildNodesList());
        }

        // The passes run in a fixed order: missing plan steps are added, iteration wrappers are
        // replaced by their iterations, step sets of types 2 and 4 are flattened, and the plan is
        // compacted last.
        if (!LangUtil.isEmpty(rootNode.getChildNodes())) {

            List<StepInfoNode> stepsList = rootNode.getChildNodes();
            addNodes(stepsList);
            processIterativeSteps(stepsList);
            processStepsets(stepsList);
            processCompactJobPlan(stepsList);

            // Execution status 18 is copied onto the root and every descendant, including the plan
            // steps just added.
            if (getExecutionStatus() == 18) {
                setChildStepStatus(rootNode, 18);
            }
        }
    }

    private void addNodes(List<StepInfoNode> stepsList) {
        for (StepInfoNode step : stepsList) {
            addNode(step);
        }
    }

    /**
     * After each call the index steps back by one only when the list shrank by exactly one, so the
     * element that slid into the current slot is visited; when the list grows or stays the same
     * size, the loop moves on normally.
     */
    private void processIterativeSteps(List<StepInfoNode> stepsList) {
        for (int itr = 0; itr < stepsList.size(); itr++) {
            int sizeBefore = stepsList.size();
            processIterativeStep(stepsList.get(itr), itr);
            int sizeAfter = stepsList.size();
            itr = (sizeAfter == sizeBefore - 1) ? itr - 1 : itr;
        }
    }

    private void processStepsets(List<StepInfoNode> stepsList) {
        for (int itr = 0; itr < stepsList.size(); itr++) {
            int sizeBefore = stepsList.size();
            processStepset(stepsList.get(itr), itr);
            int sizeAfter = stepsList.size();
            itr = (sizeAfter == sizeBefore - 1) ? itr - 1 : itr;
        }
    }

    /**
     * Compaction is skipped when the detailed plan is shown or the execution status is 1 or 18.
     */
    private void processCompactJobPlan(List<StepInfoNode> stepsList) {
        if (!isShowDetailedPlan() && getExecutionStatus() != 1 &&
            getExecutionStatus() != 18) {

            for (int itr = 0; itr < stepsList.size(); itr++) {
                int sizeBefore = stepsList.size();
                processCompactJobPlanStep(stepsList.get(itr), itr);
                int sizeAfter = stepsList.size();
                itr = (sizeAfter == sizeBefore - 1) ? itr - 1 : itr;
            }
        }
    }

    /**
     * Recursively fills container steps (types 2 to 7) with the plan children that did not run.
     * Type 3 steps are filled only when their status is 1 or the detailed plan is shown; other
     * container types are filled whenever they are short of plan children.
     */
    private void addNode(StepInfoNode step) {
        StepInfoNode planStep = getStepFromExecutionPlanStepMap(step);
        int planChildListSize =
                planStep != null && !LangUtil.isEmpty(planStep.getPlanChildNodesList()) ? planStep.getPlanChildNodesList().size() : 0;
        int childListSize =
                step != null && !LangUtil.isEmpty(step.getChildNodes()) ? step.getChildNodes().size() : 0;
        if (step.getStepType() == 2 ||
            step.getStepType() == 5 ||
            step.getStepType() == 4 ||
            step.getStepType() == 6 ||
            step.getStepType() == 3 ||
            step.getStepType() == 7) {
            for (int i = 0; i < step.getChildNodes().size(); i++) {
                addNode((StepInfoNode)step.getChildNodes().get(i));
            }

            // Example: the plan lists three children and two ran, so 2 < 3 and the missing one is
            // cloned in.
            if (childListSize < planChildListSize) {
                if (((step.getStepStatus() == 1) &&
                     (step.getStepType() == 3)) ||
                    (step.getStepType() == 3 &&
                     isShowDetailedPlan()) || (step.getStepType() != 3)) {

                    addPlanChildNodes(step);
                }
            }
        }
    }

    /**
     * Adds a copy of each plan child whose name is not among the step's children. Copies are
     * appended, so executed children keep their order and the missing ones follow in plan order.
     */
    private void addPlanChildNodes(StepInfoNode step) {
        StepInfoNode planStep = getStepFromExecutionPlanStepMap(step);
        List childNodesList = step.getChildNodes();
        List planChildNodeList = planStep.getPlanChildNodesList();
        for (int i = 0; i < planChildNodeList.size(); i++) {
            StepInfoNode planStepNode = (StepInfoNode)planChildNodeList.get(i);
            boolean isStepPresent = false;
            // The list grows as copies are added, so a name repeated in the plan produces only one
            // copy.
            for (int j = 0; j < childNodesList.size(); j++) {
                StepInfoNode stepChildNode = (StepInfoNode)childNodesList.get(j);
                if (planStepNode.getStepName().equals(stepChildNode.getStepName())) {
                    isStepPresent = true;
                    break;
                }
            }
            if (!isStepPresent) {
                // The plan child is swapped for its own entry in the plan map before cloning, so
                // the copy carries that entry's plan children.
                planStepNode = getStepFromExecutionPlanStepMap(planStepNode);
                try {
                    // Cloning leaves the shared plan node unchanged, and addNode fills the copy's
                    // subtree before it is attached. A clone failure skips that child without
                    // notice.
                    StepInfoNode stepNodeCopy = (StepInfoNode)planStepNode.clone();
                    addNode(stepNodeCopy);
                    stepNodeCopy.setParent(step);
                    stepNodeCopy.setParentStepId(step.getStepId());
                    Status stepStatusEnumVal = Status.get(step.getStepStatus());
                    // When the parent is in a terminal state, the copy and its whole subtree get
                    // status 18.
                    if (Status.getAllTerminalStates().contains(stepStatusEnumVal)) {
                        setChildStepStatus(stepNodeCopy, 18);
                    }
                    childNodesList.add(stepNodeCopy);
                } catch (CloneNotSupportedException e) {
                }
            }

        }
    }

    /**
     * Depth-first: sets the status on the step, then on every descendant.
     */
    private void setChildStepStatus(StepInfoNode step, int status) {
        step.setStepStatus(status);
        if (!LangUtil.isEmpty(step.getChildNodes())) {
            for (int i = 0; i < step.getChildNodes().size(); i++) {
                StepInfoNode childStep = (StepInfoNode)step.getChildNodes().get(i);
                setChildStepStatus(childStep, status);
            }
        }
    }

    /**
     * Post-order: descendants are handled before the step itself, so nested wrappers are flattened
     * first.
     */
    private void processIterativeStep(StepInfoNode step, int index) {
        ArrayList stepsList = step.getChildNodes();

        // Iterate over the substeps first before processing the current step.
        if (!LangUtil.isEmpty(stepsList) &&
            (step.getStepType() == 2 ||
             step.getStepType() == 5 ||
             step.getStepType() == 4 ||
             step.getStepType() == 6 ||
             step.getStepType() == 3 ||
             step.getStepType() == 7)) {
            for (int itr = 0; itr < stepsList.size(); itr++) {
                int sizeBefore = stepsList.size();
                processIterativeStep((StepInfoNode)stepsList.get(itr), itr);
                int sizeAfter = stepsList.size();
                itr = (sizeAfter == sizeBefore - 1) ? itr - 1 : itr;
            }
        }

        // An iteration step (type 5 or 6) is replaced in its parent's list by its type 2 children
        // that share its name, and each one takes the wrapper's type, parent and parent id.
        // Example: with wrapper S at index 3 and children S, S, both are inserted at 4 and 5, then
        // the wrapper is removed from 3, leaving them at 3 and 4.
        if (step.getStepType() == 5 ||
            step.getStepType() == 6) {
            int serialChildStepCount = 0;
            for (int i = 0; i < step.getChildNodes().size(); i++) {
                StepInfoNode childStep = (StepInfoNode)step.getChildNodes().get(i);
                if (childStep.getStepType() == 2 &&
                    childStep.getStepName().equals(step.getStepName())) {
                    serialChildStepCount++;
                    childStep.setStepName(step.getStepName());
                    childStep.setStepType(step.getStepType());
                    childStep.setParent(step.getParent());
                    childStep.setParentStepId(step.getParentStepId());
                    // index must be the step's position in its parent's list; this holds because
                    // callers pass the loop index of that same list.
                    step.getParent().getChildNodes().add(index + serialChildStepCount, childStep);
                }
            }
            // The wrapper is removed only if something replaced it; children that did not match
            // are not moved out.
            if (serialChildStepCount > 0)
                step.getParent().getChildNodes().remove(index);
        }
    }

    /**
     * Public entry for in-place filtering. It relies on each step's parent list being stepsList,
     * because filterStep removes from the parent's list at the given index.
     */
    public void iterateStepsForFilter(ArrayList stepsList, List<Integer> applicableStatusFilters,
                                      String modifiedTargetFilter) {
        if (!LangUtil.isEmpty(stepsList)) {
            for (int itr = 0; itr < stepsList.size(); itr++) {
                int sizeBefore = stepsList.size();
                filterStep((StepInfoNode)stepsList.get(itr), itr, applicableStatusFilters, modifiedTargetFilter);
                int sizeAfter = stepsList.size();
                itr = (sizeAfter == sizeBefore - 1) ? itr - 1 : itr;
            }
        }
    }

    /**
     * Children are filtered before their parent, so a container that is removed promotes only
     * children that already passed.
     */
    private void filterStep(StepInfoNode step, int index, List<Integer> applicableStatusFilters,
                            String modifiedTargetFilter) {
        Boolean toAdd = Boolean.TRUE;

        ArrayList stepsList = step.getChildNodes();
        //iterate over the substeps first before processing the current step
        if (!LangUtil.isEmpty(stepsList) &&
            (step.getStepType() == 2 ||
             step.getStepType() == 5 ||
             step.getStepType() == 4 ||
             step.getStepType() == 6 ||
             step.getStepType() == 3 ||
             step.getStepType() == 7)) {
            iterateStepsForFilter(stepsList, applicableStatusFilters, modifiedTargetFilter);
        }

        String targetName = step.getTargetsStr();
        // With both filters, a step must match a status and have a target string starting with the
        // prefix; with one filter, only that test applies; with neither, the step is kept.
        if (!LangUtil.isEmpty(applicableStatusFilters) && !LangUtil.isEmpty(modifiedTargetFilter)) {
            toAdd =
                    applicableStatusFilters.contains(step.getStepStatus()) && !LangUtil.isEmpty(targetName) && targetName.startsWith(modifiedTargetFilter) ?
                    Boolean.TRUE : Boolean.FALSE;
        } else if (!LangUtil.isEmpty(applicableStatusFilters)) {
            toAdd =
                    applicableStatusFilters.contains(step.getStepStatus()) ? Boolean.TRUE : Boolean.FALSE;
        } else if (!LangUtil.isEmpty(modifiedTargetFilter)) {
            toAdd =
                    !LangUtil.isEmpty(targetName) && targetName.startsWith(modifiedTargetFilter) ? Boolean.TRUE :
                    Boolean.FALSE;
        }

        // A failing step is replaced by its children. Example: [A, B, C] with B failing and
        // children [b1, b2] becomes [A, b1, b2, C]; with no children it becomes [A, C], and the
        // caller steps back to visit C.
        if (!toAdd) {

            int serialChildStepCount = 0;
            for (int i = 0; i < step.getChildNodes().size(); i++) {
                serialChildStepCount++;
                StepInfoNode childStep = (StepInfoNode)step.getChildNodes().get(i);
                childStep.setParent(step.getParent());
                childStep.setParentStepId(step.getParentStepId());
                step.getParent().getChildNodes().add(index + serialChildStepCount, childStep);
            }
            step.getParent().getChildNodes().remove(index);
        }
    }

    /**
     * Post-order over every child, whatever the step's type.
     */
    private void processStepset(StepInfoNode step, int index) {
        ArrayList stepsList = step.getChildNodes();

        // Iterate over the substeps first before processing the current step.
        if (!LangUtil.isEmpty(stepsList)) {
            for (int itr = 0; itr < stepsList.size(); itr++) {
                int sizeBefore = stepsList.size();
                processStepset((StepInfoNode)stepsList.get(itr), itr);
                int sizeAfter = stepsList.size();
                itr = (sizeAfter == sizeBefore - 1) ? itr - 1 : itr;
            }
        }

        StepInfoNode parent = step.getParent();

        // Serial and parallel step sets are replaced by their children, unless the
        // parent is a submitted serial step shown in detail or not yet submitted.
        if ((step.getStepType() == 2 || step.getStepType() == 4) &&
            (parent.getStepType() != 3 || !isShowDetailedPlan() && step.getStepStatus() != 1)) {
            for (int i = 0; i < stepsList.size(); i++) {
                StepInfoNode childStep = (StepInfoNode)stepsList.get(i);
                childStep.setParent(parent);
                childStep.setParentStepId(parent.getStepId());
            }
            if (!LangUtil.isEmpty(stepsList)) {
                // Children are spliced in after the step before it is removed, so they take its
                // place in the same order.
                parent.getChildNodes().addAll(index + 1, stepsList);
            }
            parent.getChildNodes().remove(index);
        }
    }

    /**
     * Compaction descends only through type 3 and iteration steps whose status is neither 1 nor
     * 18; other steps and their subtrees are left alone.
     */
    private void processCompactJobPlanStep(StepInfoNode step, int index) {
        ArrayList stepsList = step.getChildNodes();

        if ((step.getStepType() == 3 || isIterationStep(step)) &&
            step.getStepStatus() != 1 &&
            step.getStepStatus() != 18) {
            for (int itr = 0; itr < stepsList.size(); itr++) {
                int sizeBefore = stepsList.size();
                processCompactJobPlanStep((StepInfoNode)stepsList.get(itr), itr);
                int sizeAfter = stepsList.size();
                itr = (sizeAfter == sizeBefore - 1) ? itr - 1 : itr;
            }

            StepInfoNode parent = step.getParent();
            //if the iteration step has only one iteration or the step is a submitted serial step,
            //replace it by its children.
            int iteration = 1;
            // iterationStepMap maps a step name to a map whose entry under key 2 is the iteration
            // count; the step name must be present there.
            if (isIterationStep(step)) {
                Map stepTypeMap = iterationStepMap.get(step.getStepName());
                iteration = (Integer)stepTypeMap.get(SERIAL_STEPSET_TYPE);
            }
            // Type 3 steps are always flattened here, and iteration steps only when they ran once.
            if (iteration == 1 && isIterationStep(step) ||
                step.getStepType() == 3) {

                for (int i = 0; i < stepsList.size(); i++) {
                    StepInfoNode childStep = (StepInfoNode)stepsList.get(i);
                    childStep.setParent(parent);
                    childStep.setParentStepId(parent.getStepId());
                }
                if (!LangUtil.isEmpty(stepsList)) {
                    parent.getChildNodes().addAll(index + 1, stepsList);
                }
                parent.getChildNodes().remove(index);

            }
        }
    }

    /**
     * Returns the first plan entry with the same name and type whose job type is equal or empty on
     * both sides. Returns null when the map is empty or no entry matches.
     */
    private StepInfoNode getStepFromExecutionPlanStepMap(StepInfoNode step) {

        if (!LangUtil.isEmpty(executionPlanStepMap) &&
            executionPlanStepMap.containsKey(step.getStepName())) {
            List<StepInfoNode> stepsList = executionPlanStepMap.get(step.getStepName());

            for (StepInfoNode stepNode : stepsList) {
                if (stepNode.getStepName().equals(step.getStepName()) &&
                    stepNode.getStepType() == step.getStepType() &&
                    (LangUtil.isEmpty(stepNode.getStepJobType()) &&
                     LangUtil.isEmpty(step.getStepJobType()) ||
                     step.getStepJobType().equals(stepNode.getStepJobType())))
                    return stepNode;
            }


        }
        return null;
    }

    public void setExecutionStepsList(List<StepInfoNode> executionStepsList) {
        this.executionStepsList = executionStepsList;
    }

    public List<StepInfoNode> getExecutionStepsList() {
        return executionStepsList;
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    //
    // Inner Methods : nls
    //

    private void setStepsNLSName(List<StepInfoNode> executionStepsList) {
        // The request is fetched once and reused for every display-name lookup in the tree.
        HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();

        if (executionStepsList != null) {
            for (StepInfoNode sin : executionStepsList) {
                setStepNLSName(request, sin);
            }
        }
    }

    /**
     * Every visited step gets a name, but only container types 2 to 7 pass the call on to their
     * children, so children of type 1 or of unknown types are not visited.
     */
    private void setStepNLSName(HttpServletRequest request, StepInfoNode step) {
        if (1 == step.getStepType()) {
            setSingleStepNLSName(request, step);
        } else if (7 == step.getStepType() ||
                   2 == step.getStepType() ||
                   4 == step.getStepType() ||
                   3 == step.getStepType() ||
                   5 == step.getStepType() ||
                   6 == step.getStepType()) {
            setSingleStepNLSName(request, step);

            List<StepInfoNode> children = step.getChildNodes();
            if (children != null && !children.isEmpty()) {
                for (StepInfoNode sin : children) {
                    setStepNLSName(request, sin);
                }
            }
        } else {
            setSingleStepNLSName(request, step);
        }
    }

    private void setSingleStepNLSName(HttpServletRequest request, StepInfoNode step) {

        String internalStepName = null;
        step.getStepType();
        String name = null;

        // Iteration steps that are finished (terminal but not 18) or have status 2, and that
        // iterate over target names or types, are named after their deployed target. Otherwise,
        // and when no target is found or the lookup fails, the translated step name is used.
        if (isIterationStep(step) && (isTerminalStatus((step.getStepStatus())) && step.getStepStatus() != 18
                || step.getStepStatus() == 2) &&
            (TARGET_NAMES.equals(step.getIterateParam()) ||
             TARGET_TYPES.equals(step.getIterateParam()))) {
            try {
                JobTarget target = getTargetForStep(step);
                name =
                        target != null ? target.getName() : JobUtil.getNLSDisplayName(request, step.getJobType(),
                                                                                      step.getStepNlsId(),
                                                                                      step.getStepNlsDefault(),
                                                                                      step.getStepName());

            } catch (SQLException ex) {
                if (s_log.isFinestEnabled()) {
                    s_log.finest("Error in fetching the target associated with step" + ex.getMessage(), ex);
                }
                name =
                        JobUtil.getNLSDisplayName(request, step.getJobType(), step.getStepNlsId(), step.getStepNlsDefault(),
                                                  step.getStepName());
            }

        } else {
            internalStepName = step.getStepName();
            name =
                    JobUtil.getNLSDisplayName(request, step.getJobType(), step.getStepNlsId(), step.getStepNlsDefault(),
                                              internalStepName);
        }

        // Iteration steps with an iteration of 1 or more get it appended: Backup with iteration 2
        // becomes Backup (2).
        name = isIterationStep(step) && step.getIteration() >= 1 ? name + " (" + String.valueOf(step.getIteration()) +
                ")" : name;
        step.setNlsedStepName(name);

    }

    /**
     * Does nothing unless both displayedStepId and displayedStepName are set; the step argument
     * may be null on the failed-step path.
     */
    private void addStepToPageFlowScope(StepInfoNode step) throws SQLException, IOException {
        if (displayedStepId == null || LangUtil.isEmpty(displayedStepName)) {
            return;
        }

        StepDetailsModel stepDetailsModel =
            StepDetailsModel.createInstance(displayedStepId, getExecutionId(), EMSecurityContext.getConnection(),
                                            step);

        setSelectedStepDetails(stepDetailsModel);
        // stepId is stored as a string; filterExeuctionStepsForRefresh reads it back with
        // Long.parseLong.
        AdfUtil.pageFlowScope().put("stepId", String.valueOf(displayedStepId));
        AdfUtil.pageFlowScope().put("selectedStepName", displayedStepName);
        AdfUtil.pageFlowScope().put("selectedStep", step);

        String selectedStepDisplayName =
            stepDetailsModel.getStepDisplayName();
        // Falls back to the internal name when the details model has no display name.
        if (LangUtil.isEmpty(selectedStepDisplayName)) {
            selectedStepDisplayName = displayedStepName;
        }

        AdfUtil.pageFlowScope().put("selectedStepDisplayName", selectedStepDisplayName);
    }

    /**
     * A non-empty selection, restored from the session, takes precedence over the automatic
     * choice.
     */
    private void populateStepDetails() throws SQLException, IOException {
        if (selectedRowKey != null && !selectedRowKey.isEmpty()) {
            populatePreviouslySelectedStepDetails();
        } else {
            populateAutomaticallySelectedStepDetails();
        }
    }

    public int getExecutionStatus() {
        return executionStatus;
    }

    public Map<String, List<StepInfoNode>> getExecutionPlanStepMap() {
        return executionPlanStepMap;
    }

    /**
     * Empty or null maps are ignored, so the previous plan map stays in place.
     */
    public void setExecutionPlanStepMap(Map<String, List<StepInfoNode>> executionPlanStepMap) {
        if (!LangUtil.isEmpty(executionPlanStepMap)) {
            this.executionPlanStepMap = executionPlanStepMap;
        }
    }

    /**
     * Stores the list the root returns for its children; no copy is made here.
     */
    public void setExecutedStepsList() {
        this.executedStepsList = rootNode.getChildNodes();
    }

    public List<StepInfoNode> getExecutedStepsList() {
        return executedStepsList;
    }

    /**
     * True when some executed step has the same name and its id is not in executedStepSet.
     */
    public boolean isStepExecuted(StepInfoNode stepNode) {
        if (!LangUtil.isEmpty(executedStepsList)) {
            for (StepInfoNode step : getExecutedStepsList()) {
                if (step.getStepName().equals(stepNode.getStepName()) &&
                    !executedStepSet.contains(step.getStepId()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Queries the deployed target through resultsData, which must already have been loaded.
     */
    private JobTarget getTargetForStep(StepInfoNode step) throws SQLException {
        String executionId = getExecutionId();
        Connection conn = EMSecurityContext.getConnection();
        JobTarget target = resultsData.getDeployedTargetForStep(conn, step, executionId);
        return target;
    }

    /**
     * Types 5 and 6 are the iteration types throughout this class.
     */
    private Boolean isIterationStep(StepInfoNode step) {
        if (step.getStepType() == 6 ||
            step.getStepType() == 5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Multimap keyed by step name; each LinkedList keeps the order in which nodes were added, so
     * getNodeFromExecutionStepMap returns the earliest match.
     */
    public void addNodeToExecutionStepMap(StepInfoNode stepNode) {

        if (!executionStepMap.containsKey(stepNode.getStepName()))
            executionStepMap.put(stepNode.getStepName(), new LinkedList<StepInfoNode>());
        executionStepMap.get(stepNode.getStepName()).add(stepNode);
    }

    /**
     * The name must already have a list in the map; returns the first node with the given
     * iteration, or null.
     */
    StepInfoNode getNodeFromExecutionStepMap(StepInfoNode stepNode, int iteration) {
        for (StepInfoNode step : executionStepMap.get(stepNode.getStepName())) {
            if (step.getIteration() == iteration)
                return step;
        }
        return null;
    }

    /**
     * Status.get maps the code to the enum, which is then checked against the set of terminal
     * states.
     */
    public boolean isTerminalStatus(int status) {
        Status statusEnumVal = Status.get(status);
        Boolean result = Status.getAllTerminalStates().contains(statusEnumVal);
        return result;
    }

    public void setIterationStepMap(Map iterationStepMap) {
        this.iterationStepMap = iterationStepMap;
    }

    public Map getIterationStepMap() {
        return iterationStepMap;
    }

    public void setShowDetailedPlan(boolean showDetailedPlan) {
        this.showDetailedPlan = showDetailedPlan;
    }

    public boolean isShowDetailedPlan() {
        return showDetailedPlan;
    }

    public boolean isExecutionStatusScheduled() {
        if (getExecutionStatus() == 1) {
            return true;
        } else {
            return false;
        }

    }

    public void setResultsData(ResultsBean resultsData) {
        this.resultsData = resultsData;
    }

    public void setDisplayedStepId(Long displayedStepId) {
        this.displayedStepId = displayedStepId;
    }

    public Long getDisplayedStepId() {
        return displayedStepId;
    }

    public void setDisplayedStepName(String displayedStepName) {
        this.displayedStepName = displayedStepName;
    }

    public String getDisplayedStepName() {
        return displayedStepName;
    }

    public ResultsBean getResultsData() {
        return resultsData;
    }


    /**
     * Rebuilt on each load from executionStepsList; the disclosure set is bound to a tree model of
     * this kind.
     */
    private ChildPropertyTreeModel executionTree;
    /**
     * Keyed by filter value; getApplicableStatusFilters reads a bucket's child entries from it.
     */
    private Map<Integer, StatusFilterEntry> supportedStatusFilters;
    /**
     * Holds a status code or the all-bucket code, compared with == against
     * Status.BUCKET_FILTER_ALL.getCode().
     */
    private int selectedStatusFilter;
    private String currentSelectedId;

    /**
     * The first execution of the loaded data; its child lists are reshaped and pruned in place.
     */
    private StepInfoNode rootNode; //root step
    private String executionId;
    /**
     * Maps a step name to candidate plan nodes; getStepFromExecutionPlanStepMap picks among them
     * by type and job type.
     */
    private Map<String, List<StepInfoNode>> executionPlanStepMap;
    /**
     * Maps a step name to a raw map whose key 2 holds the iteration count, read by
     * processCompactJobPlanStep.
     */
    private Map<String, Map> iterationStepMap;
    private List<StepInfoNode> executedStepsList;
    private Map<String, List<StepInfoNode>> executionStepMap = new HashMap<String, List<StepInfoNode>>();
    /**
     * The top-level rows of the tree; filtering clears and refills this same instance.
     */
    private List<StepInfoNode> executionStepsList;
    private RowKeySet disclosedRowKeySet;
    /**
     * Selected rows as index paths, restored from the session or set from the displayed step.
     */
    private RowKeySet selectedRowKey;
    private String rootNodeStepId;
    private String selectedStepName;
    private String targetName;
    /**
     * Id of the step shown in the details area; null means none was chosen, and -1 leaves no row
     * selected.
     */
    private Long displayedStepId;
    private String displayedStepName;
    private int executionStatus;
    private int targetCount;
    private RegionMode mode;
    private StepDetailsModel selectedStepDetails;
    private String targetFilter;
    private Set<Long> executedStepSet = new HashSet<Long>();
    /**
     * When true, compaction is skipped and type 3 steps are filled with their plan children
     * whatever their status.
     */
    private boolean showDetailedPlan = false;
    private ResultsBean resultsData;

    /**
     * Iterate-parameter values that make an iteration step take its deployed target's name.
     */
    private static final String TARGET_NAMES = "job_target_names";
    private static final String TARGET_TYPES = "job_target_types";
    private static final int SINGLE_ITERATION = 1;
    /**
     * Used only as the key for the iteration count in iterationStepMap entries.
     */
    private static final int SERIAL_STEPSET_TYPE = 2;
    
    /**
     * Logs under ExecutionDetailsPageModel's category; this class logs only at finest level.
     */
    private static final Logger s_log = Logger.getLogger(ExecutionDetailsPageModel.class);
}
