/*
 * Holds the task search form state for a work item viewer page, turns it into a string-keyed
 * parameter map, runs the bound search and passes the resulting work items to the page bean.
 * handleSearch reads this bean's fields and the selections of two list bindings (status and
 * requires-attention) from the current binding container. It rebuilds m_searchParams from them,
 * invokes the doSearch binding through EL in loadWorkItems, and then resets the page table's
 * selection. Reset and view-link actions first clear every field and both list selections, then
 * apply defaults or view-link presets, then rerun handleSearch. isSearchActive reports whether any
 * filter is currently set.
 */
package oracle.sysman.core.lm.ui.task;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.jbo.domain.Number;
import oracle.jbo.uicli.binding.JUCtrlListBinding;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.ecm.lm.task.TaskWorkItemStatus;
import oracle.sysman.sdkImpl.core.lm.model.task.WorkItem;
import oracle.sysman.sdkImpl.core.lm.ui.util.SdkUiUtil;

public class TaskViewerSearchBean
{
    /**
     * Page bean that receives the loaded work items and whose table selection is reset after each
     * search.
     */
    private WorkItemViewerBean m_pageBean = null;
    /**
     * Rebuilt from scratch by each handleSearch and exposed through getSearchParams. Its keys are
     * the S_SEARCH_* strings plus whatever values the requires-attention list selections hold.
     */
    private Map<String,Object> m_searchParams = new HashMap<String,Object>();
    /* View links */
    private String m_viewSearchOption = null;
    /**
     * View-link inputs. They are applied by setViewLinkSearch and reset by clearViewSearchOptions
     * after each view-link search, so they affect one search only.
     */
    private boolean m_viewSearchIncludeGroups = false;
    private String m_viewSearchTargetName = null;

    /* Search parameter keys. */
    private static final String S_SEARCH_NAME_CONTAINS = "name";
    /**
     * Key used for the name whenever the comparison type is anything other than "name". This
     * includes null and "is".
     */
    private static final String S_SEARCH_NAME_EQUALS = "equalsName";
    private static final String S_SEARCH_TARGET_NAME = "targetName";
    private static final String S_SEARCH_OWNER = "owner";
    private static final String S_SEARCH_PROJECT_NAME = "projectName";
    /**
     * When this value is selected in the requires-attention list, the Completed status id is also
     * appended to the status CSV.
     */
    private static final String S_SEARCH_IS_COMPLETED_OOO = "isCompletedOOO";
    private static final String S_SEARCH_START_DATE_AFTER = "SchedStartDateAfter";
    private static final String S_SEARCH_START_DATE_BEFORE = "SchedStartDateBefore";
    private static final String S_SEARCH_END_DATE_AFTER = "SchedEndDateAfter";
    private static final String S_SEARCH_END_DATE_BEFORE = "SchedEndDateBefore";
    private static final String S_SEARCH_HIDE_WAITING_TASKS = "hideWaitingTasks";
    private static final String S_SEARCH_HIDE_GROUP_TASKS = "hideGroupTasks";
    private static final String S_SEARCH_SOURCE_TARGET = "source_target";
    private static final String S_SEARCH_STATUS_CSV = "statusCSV";
    /**
     * Names of list bindings looked up in the current binding container.
     */
    private static final String S_SEARCH_STATUS_BINDING = "AllTasksSearchStatusVO";
    private static final String S_SEARCH_REQ_ATTN_BINDING = "AllTasksSearchDueVO";
    /**
     * Value stored under each selected requires-attention key.
     */
    private static final Number S_FLAG_TRUE = new Number(1);
    private static final String S_DAYS = "days";
    /**
     * The hide flags are kept as Number 1 or 0 rather than boolean, and are put into the search
     * map in that form.
     */
    private static final Number S_NUM_TRUE = new Number(1), S_NUM_FALSE = new Number(0);

    private String m_searchName;
    /**
     * "name" means a contains match. Any other value makes handleSearch use an exact-name key.
     */
    private String m_searchNameComparisonType = S_SEARCH_NAME_CONTAINS;
    private String m_searchTargetName;
    private String m_searchSourceTargetName;
    private String m_searchOwner;
    private String m_searchProjectName;
    /**
     * When true, the start date filter is a relative window built from the time value and unit.
     * When false, the absolute after and before dates are used instead.
     */
    private boolean m_schedStartDateWithin = true;
    private String m_schedStartDateTimeUnit = S_DAYS;
    private Date m_schedStartDateBefore;
    private Date m_schedStartDateAfter;
    private Integer m_schedStartDateTimeVal;
    private boolean m_schedEndDateWithin = true;
    private String m_schedEndDateTimeUnit = S_DAYS;
    private Date m_schedEndDateBefore;
    private Date m_schedEndDateAfter;
    private Integer m_schedEndDateTimeVal;
    /**
     * Defaults: waiting tasks are shown and group tasks are hidden. clearSearchFields restores
     * these same values.
     */
    private Number m_hideWaitingTasks = S_NUM_FALSE;
    private Number m_hideGroupTasks = S_NUM_TRUE;


    /**
     * Row indexes into the requires-attention list, passed to SdkUiUtil.setListSelection.
     */
    private static final int S_SEARCH_REQ_ATTN_OVERDUE = 0;
    private static final int S_SEARCH_REQ_ATTN_DUESOON = 1;
    private static final int S_SEARCH_REQ_ATTN_UNASSIGNED = 3;

    /**
     * Row indexes into the status list, passed to SdkUiUtil.setListSelection.
     */
    private static final int S_SEARCH_STATUS_NEW = 0;
    private static final int S_SEARCH_STATUS_ACK = 1;
    private static final int S_SEARCH_STATUS_IN_PROGRESS = 2;
    private static final int S_SEARCH_STATUS_COMPLETED = 3;

    /**
     * Applying the defaults writes the status list selection, so construction already touches the
     * list binding as well as the fields.
     */
    public TaskViewerSearchBean(WorkItemViewerBean pageBean)
    {
        m_pageBean = pageBean;
        setDefaultSearchValues();
    }

    /**
     * Builds the parameter map from the current form state and list selections, loads matching
     * work items, then resets the table selection. The event is never read, so callers pass null
     * to rerun a search.
     */
    public void handleSearch(ActionEvent actionEvent)
    {
        String searchName, searchDescription;

        // Cleared first so that keys from a previous search, such as name versus equalsName or
        // statusCSV, do not carry over.
        m_searchParams.clear();
        m_searchParams.put(S_SEARCH_HIDE_WAITING_TASKS, m_hideWaitingTasks);
        m_searchParams.put(S_SEARCH_HIDE_GROUP_TASKS, m_hideGroupTasks);

        searchName = getSearchName();
        // A null or empty name adds no name key at all.
        if ((searchName != null) && (searchName.length() != 0))
        {
            if (S_SEARCH_NAME_CONTAINS.equals(getSearchNameComparisonType()))
            {
                m_searchParams.put(S_SEARCH_NAME_CONTAINS, searchName);
            }
            else    // includes null check.
            {
                m_searchParams.put(S_SEARCH_NAME_EQUALS, searchName);
            }
        }

        searchDescription = getSearchTargetName();
        // The target name and the owner and project names below are put even when null. The source
        // target is added only when it is non-null.
        m_searchParams.put(S_SEARCH_TARGET_NAME, searchDescription);

        String sourceTargetName = getSearchSourceTargetName();
        if (sourceTargetName != null)
        {
            m_searchParams.put(S_SEARCH_SOURCE_TARGET, sourceTargetName);
        }
        String searchOwner = getSearchOwner();
        m_searchParams.put(S_SEARCH_OWNER, searchOwner);
        String searchProjectName = getSearchProjectName();
        m_searchParams.put(S_SEARCH_PROJECT_NAME, searchProjectName);

        BindingContext bctx = BindingContext.getCurrent();
        BindingContainer bindings = bctx.getCurrentBindingsEntry();


        JUCtrlListBinding searchDueList = (JUCtrlListBinding)bindings.get(S_SEARCH_REQ_ATTN_BINDING);
        Object[] selDueVals = searchDueList.getSelectedValues();
        boolean addCompleteToStatusSearch = false;
        // Each selected value is itself used as a parameter key and flagged with 1. Choosing the
        // completed option also marks Completed to be added to the status list.
        for (int i = 0; i < selDueVals.length; i++)
        {
            String searchParamName = (String)selDueVals[i];
            m_searchParams.put(searchParamName, S_FLAG_TRUE);
            if (S_SEARCH_IS_COMPLETED_OOO.equals(searchParamName))
            {
                addCompleteToStatusSearch = true;
            }
        }

        JUCtrlListBinding statusList =
                (JUCtrlListBinding)bindings.get(S_SEARCH_STATUS_BINDING);
        Object[] selStatusVals = statusList.getSelectedValues();

        // The statusCSV key is set only when statuses are selected or Completed must be added.
        // Otherwise the map has no status key.
        if (addCompleteToStatusSearch ||
            ((selStatusVals != null) &&
             (selStatusVals.length != 0)))
        {
            String statusCSV = null;
            String cancelledStatusId = String.valueOf(TaskWorkItemStatus.CANCELLED.getId());
            if (selStatusVals != null)
            {
                for (int i = 0; i < selStatusVals.length; i++)
                {
                    String statusVal = (String)selStatusVals[i];
                    // Selecting Cancelled also matches Deactivated. For example, the selections
                    // Cancelled then New yield "<cancelledId>,<deactivatedId>,<newId>".
                    if(cancelledStatusId.equals(statusVal))
                    {
                       statusVal = statusVal + "," + TaskWorkItemStatus.DEACTIVATED.getId() ;
                    }
                    if (statusCSV == null)
                    {
                        statusCSV = statusVal;
                    }
                    else
                    {
                        statusCSV += ",";
                        statusCSV += statusVal;
                    }
                }
            }
            // Example: no status is selected but the completed option is, so statusCSV is just the
            // Completed id. If New is selected as well, it becomes "<newId>,<completedId>".
            if (addCompleteToStatusSearch)
            {
                String completedId = String.valueOf(TaskWorkItemStatus.COMPLETED.getId());
                statusCSV = statusCSV == null ?
                            completedId : statusCSV + "," + completedId;
            }
            m_searchParams.put(S_SEARCH_STATUS_CSV, statusCSV);
        }

        // Relative window: after is the current time and before is whatever SdkUiUtil.addToDate
        // returns for the unit and value. If either the unit or the value is null, no start date
        // key is added.
        if (isSchedStartDateWithin())
        {
            String timeUnit;
            Integer timeVal;
            timeUnit = getSchedStartDateTimeUnit();
            timeVal = getSchedStartDateTimeVal();
            if ((timeUnit != null) && (timeVal != null))
            {
                m_searchParams.put(S_SEARCH_START_DATE_AFTER, new Date());
                m_searchParams.put(
                        S_SEARCH_START_DATE_BEFORE, SdkUiUtil.addToDate(timeUnit, timeVal));
            }
        }
        else
        {
            // Absolute range: each bound is added on its own, so a single open-ended bound is
            // allowed.
            Date beforeDate = getSchedStartDateBefore();
            Date afterDate = getSchedStartDateAfter();

            if (afterDate != null)
            {
                m_searchParams.put(S_SEARCH_START_DATE_AFTER, afterDate);
            }
            if (beforeDate != null)
            {
                m_searchParams.put(S_SEARCH_START_DATE_BEFORE, beforeDate);    
            }
        }

        // Same relative-versus-absolute handling as the start date, applied to the end date keys.
        if (isSchedEndDateWithin())
        {
            String timeUnit;
            Integer timeVal;
            timeUnit = getSchedEndDateTimeUnit();
            timeVal = getSchedEndDateTimeVal();
            if ((timeUnit != null) && (timeVal != null))
            {
                m_searchParams.put(S_SEARCH_END_DATE_AFTER, new Date());
                m_searchParams.put(
                        S_SEARCH_END_DATE_BEFORE,
                        SdkUiUtil.addToDate(timeUnit, timeVal));
            }
        }
        else
        {
            Date beforeDate = getSchedEndDateBefore();
            Date afterDate = getSchedEndDateAfter();

            if (afterDate != null)
            {
                m_searchParams.put(S_SEARCH_END_DATE_AFTER, afterDate);
            }
            if (beforeDate != null)
            {
                m_searchParams.put(S_SEARCH_END_DATE_BEFORE, beforeDate);    
            }
        }

        // The new rows are set on the page bean first, and only then is the table's selection
        // reset.
        loadWorkItems();
        m_pageBean.getTableView().resetSelection();

    }


    /**
     * Runs the doSearch binding through EL. Any result that is not a List, including null, becomes
     * an empty list, so the page bean never receives null.
     */
    private void loadWorkItems()
    {
        List<WorkItem> wiList = null;

        Object  result = AdfUtil.invokeEL("#{bindings.doSearch.execute}");
        if(result instanceof List)
        {
         // Unchecked cast, and the list's elements are not checked for type.
         wiList  =   (List)result;
        }
        else
        {
            wiList = new ArrayList<WorkItem>();
        }
        m_pageBean.setUserWorkItems(wiList);
    }
    /**
     * Defaults are the cleared fields plus the New, Acknowledged and In Progress status
     * selections. The selection must follow clearSearchFields, which empties both lists.
     */
    private void setDefaultSearchValues()
    {

        clearSearchFields();
        int[] selections = {S_SEARCH_STATUS_NEW, S_SEARCH_STATUS_ACK, S_SEARCH_STATUS_IN_PROGRESS};
        SdkUiUtil.setListSelection(S_SEARCH_STATUS_BINDING, selections);
    }
    
    /**
     * The event is ignored. The search is rerun straight away with the default filters.
     */
    public void handleReset(ActionEvent actionEvent)
    {
        setDefaultSearchValues();  
        handleSearch(null);
    }

    /**
     * Checks filters in a fixed order and returns true at the first one that is set. Name, owner,
     * target and project count as set when non-null, so an empty string counts here even though
     * handleSearch ignores an empty name.
     */
    public boolean isSearchActive()
    {
        Object[] sels;

        // In project mode, hiding group tasks counts as an active filter even though it is the
        // default value.
        if (m_pageBean.isProjectMode() && (S_NUM_TRUE.equals(m_hideGroupTasks)))
        {
            return true;
        }

        sels = SdkUiUtil.getListSelections(S_SEARCH_REQ_ATTN_BINDING);
        if ((sels != null) && (sels.length != 0))
        {
            return true;
        }

        sels = SdkUiUtil.getListSelections(S_SEARCH_STATUS_BINDING);
        if ((sels != null) && (sels.length != 0))
        {
            return true;
        }

        if ((getSearchName() != null) ||
            (getSearchOwner() != null) ||
            (getSearchTargetName() != null) ||
            (getSearchProjectName() != null))
        {
            return true;
        }

        // In window mode only the time value decides; the unit always has a value after clearing.
        // In range mode either date bound counts.
        if (isSchedStartDateWithin())
        {
            if (getSchedStartDateTimeVal() != null)
            {
                return true;    
            }
        }
        else
        {
            if ((getSchedStartDateAfter() != null) ||
                (getSchedStartDateBefore() != null))
            {
                return true;    
            }
        }

        if (isSchedEndDateWithin())
        {
            if (getSchedEndDateTimeVal() != null)
            {
                return true;
            }
        }
        else
        {
            if ((getSchedEndDateAfter() != null) ||
                (getSchedEndDateBefore() != null))
            {
                return true;
            }
        }

        // Showing waiting tasks is the default, so only hiding them counts.
        if (S_NUM_TRUE.equals(m_hideWaitingTasks))
        {
            return true;
        }
        return false;
    }

    public void setSearchName(String m_searchName) {
        this.m_searchName = m_searchName;
    }

    public String getSearchName() {
        return m_searchName;
    }

    public void setSearchOwner(String m_owner) {
        this.m_searchOwner = m_owner;
    }

    public String getSearchOwner() {
        return m_searchOwner;
    }

    public void setSearchTargetName(String m_searchTargetName) {
        this.m_searchTargetName = m_searchTargetName;
    }

    public String getSearchTargetName() {
        return m_searchTargetName;
    }

    public void setSearchProjectName(String m_searchProjectName) {
        this.m_searchProjectName = m_searchProjectName;
    }

    public String getSearchProjectName() {
        return m_searchProjectName;
    }

    public void setSchedStartDateWithin(boolean m_schedStartDateWithin) {
        this.m_schedStartDateWithin = m_schedStartDateWithin;
    }

    public boolean isSchedStartDateWithin() {
        return m_schedStartDateWithin;
    }

    public void setSchedStartDateTimeUnit(String m_schedStartDateTimeUnit) {
        this.m_schedStartDateTimeUnit = m_schedStartDateTimeUnit;
    }

    public String getSchedStartDateTimeUnit() {
        return m_schedStartDateTimeUnit;
    }

    public void setSchedStartDateBefore(Date m_schedStartDateBefore) {
        this.m_schedStartDateBefore = m_schedStartDateBefore;
    }

    public Date getSchedStartDateBefore() {
        return m_schedStartDateBefore;
    }

    public void setSchedStartDateAfter(Date m_schedStartDateAfter) {
        this.m_schedStartDateAfter = m_schedStartDateAfter;
    }

    public Date getSchedStartDateAfter() {
        return m_schedStartDateAfter;
    }

    public void setSchedStartDateTimeVal(Integer m_schedStartDateTimeVal) {
        this.m_schedStartDateTimeVal = m_schedStartDateTimeVal;
    }

    public Integer getSchedStartDateTimeVal() {
        return m_schedStartDateTimeVal;
    }

    public void setSchedEndDateWithin(boolean m_schedEndDateWithin) {
        this.m_schedEndDateWithin = m_schedEndDateWithin;
    }

    public boolean isSchedEndDateWithin() {
        return m_schedEndDateWithin;
    }

    public void setSchedEndDateTimeUnit(String m_schedEndDateTimeUnit) {
        this.m_schedEndDateTimeUnit = m_schedEndDateTimeUnit;
    }

    public String getSchedEndDateTimeUnit() {
        return m_schedEndDateTimeUnit;
    }

    public void setSchedEndDateBefore(Date m_schedEndDateBefore) {
        this.m_schedEndDateBefore = m_schedEndDateBefore;
    }

    public Date getSchedEndDateBefore() {
        return m_schedEndDateBefore;
    }

    public void setSchedEndDateAfter(Date m_schedEndDateAfter) {
        this.m_schedEndDateAfter = m_schedEndDateAfter;
    }

    public Date getSchedEndDateAfter() {
        return m_schedEndDateAfter;
    }

    public void setSchedEndDateTimeVal(Integer m_schedEndDateTimeVal) {
        this.m_schedEndDateTimeVal = m_schedEndDateTimeVal;
    }

    public Integer getSchedEndDateTimeVal() {
        return m_schedEndDateTimeVal;
    }

    /**
     * Stores the boolean as Number 1 or 0, the form that handleSearch puts into the map.
     */
    public void setHideWaitingTasks(boolean hideWaitingTasks) {
        m_hideWaitingTasks = (hideWaitingTasks) ? S_NUM_TRUE : S_NUM_FALSE;
    }

    public boolean getHideWaitingTasks() {
        return S_NUM_TRUE.equals(m_hideWaitingTasks);
    }

    public void setHideGroupTasks(boolean hideGroupTasks) {
        m_hideGroupTasks = (hideGroupTasks) ? S_NUM_TRUE : S_NUM_FALSE;
    }

    public boolean getHideGroupTasks() {
        return S_NUM_TRUE.equals(m_hideGroupTasks);
    }

    /**
     * Replaces the map object. Later searches clear and refill the map passed in, not the original
     * one.
     */
    public void setSearchParams(HashMap<String, Object> m_searchParams) {
        this.m_searchParams = m_searchParams;
    }

    public Map<String, Object> getSearchParams() {
        return m_searchParams;
    }

    public void setViewSearchOption(String viewSearchOption) {
        m_viewSearchOption = viewSearchOption;
    }

    public String getViewSearchOption() {
        return m_viewSearchOption;
    }

    public void setViewSearchIncludeGroups(boolean showGroups) {
        m_viewSearchIncludeGroups = showGroups;
    }

    public boolean getViewSearchIncludeGroups() {
        return m_viewSearchIncludeGroups;
    }

    public void setViewSearchTargetName(String targetName) {
        m_viewSearchTargetName = targetName;
    }

    public String getViewSearchTargetName() {
        return m_viewSearchTargetName;
    }

    /**
     * A null event does nothing, unlike handleTaskSpecificViewLink. The view-link properties must
     * be set before this fires.
     */
    public void handleViewLink(ActionEvent actionEvent)
    {
        if(actionEvent==null)
            return;
        doViewLinkSearch(false);

    }

    /**
     * Uses the search properties of this bean to perform a task search.
     */
    private void doViewLinkSearch(boolean filterByTaskName)
    {
        // The name is read before clearSearchFields wipes it.
        String taskName = null;
        if (filterByTaskName)
        {
            /* First store filter criteria that is preserved/used in view link searches. */
            taskName = getSearchName();
        }
        // All filters and list selections are cleared so that a view link starts from an empty
        // search, not from the user's current filters.
        clearSearchFields();
        if (filterByTaskName)
        {
            /*
             * If using previous filter for task, make sure task name comparison type is "is".
             */
            setSearchNameComparisonType("is");
            // "is" is not "name", so handleSearch puts this name under the exact-match key.
            setSearchName(taskName);
        }
        // The presets are applied after clearing, so they land on an empty state. The options are
        // cleared only after the search has used them.
        setViewLinkSearch();
        handleSearch(null);
        clearViewSearchOptions();
    }
    /**
     * Performs a view link search restricted to the task name of the current search.
     */
    public void handleTaskSpecificViewLink(ActionEvent actionEvent)
    {
        // Runs even with a null event, keeping only the current task name as an exact-match
        // filter.
        doViewLinkSearch(true);    
    }

    private void clearViewSearchOptions()
    {
        m_viewSearchOption = null;
        m_viewSearchIncludeGroups = false;
        m_viewSearchTargetName = null;
    }
    /**
     * Updates the search filter state to reflect the state of this bean's view link properties.
     * This method does not clear any previous state. Only filters corresponding to set view link
     * criteria values are impacted.
     */
    private void setViewLinkSearch()
    {
        // At most one option applies. A null or unknown option leaves both lists as cleared, and
        // the group and target settings below still apply.
        if ("search_overdue".equals(m_viewSearchOption))
        {
            SdkUiUtil.setListSelection(S_SEARCH_REQ_ATTN_BINDING, S_SEARCH_REQ_ATTN_OVERDUE);    
        }
        else if ("search_dueSoon".equals(m_viewSearchOption))
        {
            SdkUiUtil.setListSelection(S_SEARCH_REQ_ATTN_BINDING, S_SEARCH_REQ_ATTN_DUESOON);    
        }
        else if ("search_unacknowledged".equals(m_viewSearchOption))
        {
            SdkUiUtil.setListSelection(S_SEARCH_STATUS_BINDING, S_SEARCH_STATUS_NEW);
            setSearchOwner("%");
        }
        else if ("search_active".equals(m_viewSearchOption))
        {
            int[] selections = {S_SEARCH_STATUS_NEW, S_SEARCH_STATUS_ACK, S_SEARCH_STATUS_IN_PROGRESS};
            SdkUiUtil.setListSelection(S_SEARCH_STATUS_BINDING, selections);    
        }
        else if ("search_unassigned".equals(m_viewSearchOption))
        {
            SdkUiUtil.setListSelection(S_SEARCH_REQ_ATTN_BINDING, S_SEARCH_REQ_ATTN_UNASSIGNED);
        }
        else if ("search_completed".equals(m_viewSearchOption))
        {
            SdkUiUtil.setListSelection(S_SEARCH_STATUS_BINDING, S_SEARCH_STATUS_COMPLETED);
        }

        // This can only turn group hiding off; false leaves the cleared default of hidden.
        if (m_viewSearchIncludeGroups)
        {
            setHideGroupTasks(false);
        }

        /*
         * Note: If filter by task name is true, task name is stored and set again later. This is
         * required as this bean's clear fields method is used to clear all existing search
         * criteria.
         */
        if (m_viewSearchTargetName != null)
        {
            m_searchTargetName = m_viewSearchTargetName;
        }
    }

    /**
     * Note: This method does not clear any selected view search option values!
     */
    private void clearSearchFields()
    {
        // Restores the same defaults as the field initializers, empties both list bindings and the
        // parameter map.
        setSearchName(null);
        setSearchNameComparisonType(S_SEARCH_NAME_CONTAINS);
        setSearchTargetName(null);
        setSearchSourceTargetName(null);
        setSearchOwner(null);
        setSearchProjectName(null);
        setSchedStartDateWithin(true);
        setSchedStartDateTimeVal(null);
        setSchedStartDateTimeUnit(S_DAYS);
        setSchedStartDateAfter(null);
        setSchedStartDateBefore(null);
        setSchedEndDateWithin(true);
        setSchedEndDateTimeVal(null);
        setSchedEndDateTimeUnit(S_DAYS);
        setSchedEndDateAfter(null);
        setSchedEndDateBefore(null);
        setHideWaitingTasks(false);
        setHideGroupTasks(true);

        SdkUiUtil.clearListSelection(S_SEARCH_STATUS_BINDING);
        SdkUiUtil.clearListSelection(S_SEARCH_REQ_ATTN_BINDING);
        m_searchParams.clear();
    }
    
    /**
     * Looks up this bean instance through the current work item viewer bean.
     * 
     * @return TaskViewerSearchBean
     */
    public static TaskViewerSearchBean getBean()
    {
        // Returns null when no WorkItemViewerBean is available; otherwise it returns that bean's
        // search bean.
        TaskViewerSearchBean curBean = null;
        WorkItemViewerBean wivBean = WorkItemViewerBean.getBean();
        if (wivBean != null)
        {
            curBean = wivBean.getSearchBean();
        }
        return curBean;
    }
    
    public void setSearchNameComparisonType(String m_searchNameComparisonType)
    {
        this.m_searchNameComparisonType = m_searchNameComparisonType;
    }

    public String getSearchNameComparisonType()
    {
        return m_searchNameComparisonType;
    }

    public void setSearchSourceTargetName(String m_searchSourceTargetName)
    {
        this.m_searchSourceTargetName = m_searchSourceTargetName;
    }

    public String getSearchSourceTargetName()
    {
        return m_searchSourceTargetName;
    }

    
}
