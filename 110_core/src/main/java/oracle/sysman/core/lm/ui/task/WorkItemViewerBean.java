package oracle.sysman.core.lm.ui.task;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.lm.ui.util.UiNLSUtil;
import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.eml.ecm.lm.task.TaskActionType;
import oracle.sysman.eml.ecm.lm.task.TaskMonitorType;
import oracle.sysman.eml.ecm.lm.task.TaskType;
import oracle.sysman.eml.ecm.lm.task.TaskWorkItemStatus;
import oracle.sysman.sdkImpl.core.ecm.ui.util.EcmSdkAdfUtils;
import oracle.sysman.sdkImpl.core.ecm.ui.util.EcmSdkTableUtil;
import oracle.sysman.sdkImpl.core.lm.model.applicationModule.SdkLmAMImpl;
import oracle.sysman.sdkImpl.core.lm.model.depProc.DepProcExec;
import oracle.sysman.sdkImpl.core.lm.model.depProc.DepProcManager;
import oracle.sysman.sdkImpl.core.lm.model.task.DependentTask;
import oracle.sysman.sdkImpl.core.lm.model.task.Entity;
import oracle.sysman.sdkImpl.core.lm.model.task.GroupItem;
import oracle.sysman.sdkImpl.core.lm.model.task.Task;
import oracle.sysman.sdkImpl.core.lm.model.task.TaskConst;
import oracle.sysman.sdkImpl.core.lm.model.task.TaskManager;
import oracle.sysman.sdkImpl.core.lm.model.task.WiError;
import oracle.sysman.sdkImpl.core.lm.model.task.WiResultSummary;
import oracle.sysman.sdkImpl.core.lm.model.task.WorkItem;
import oracle.sysman.sdkImpl.core.lm.model.task.view.JobExecutionVORowImpl;
import oracle.sysman.sdkImpl.core.lm.model.task.view.PatchPlanVORowImpl;
import oracle.sysman.sdkImpl.core.lm.model.util.SdkModelNLSUtil;
import oracle.sysman.sdkImpl.core.lm.model.util.StringCharPair;
import oracle.sysman.sdkImpl.core.lm.ui.util.SdkUiUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Managed bean backing the work item (task) viewer region.
 */
public class WorkItemViewerBean {
    private WiTableBean m_tableView = null;
    private TaskViewerSearchBean m_searchBean = null;

    private Map<String, Object> m_commentParams = new HashMap<String, Object>(2);
    private String m_targetName = null;
    private String m_targetType = null;
    private Long m_projectId = null;

    private List<WorkItem> m_userWorkItems = null;
    private List<WorkItem> m_selected = new ArrayList<WorkItem>();
    private HashMap<Long, WorkItem> m_userWorkItemMap = null;

    private String m_userComment = null;

    private WorkItem m_clonedWi = null;
    private WorkItem m_clonedCopyWi = null;

    private TaskWorkItemStatus m_clonedWiSelectedStatus = null;
    private int m_maxCount = 0;

    private String m_maxCountWarning = null;

    private WorkItem m_wiForSourceTargetPopup = null;
    private List<StringCharPair> m_sourceTargetsForWorkItem = null;

    // Job schedule settings
    private Schedule m_schedule = null;

    private boolean boolImmed = true;
    private boolean boolStartDate = false;
    private Date m_startDate = null;

    // Deployment Procedures
    private List<DepProcExec> m_dpExecs = null;
    private boolean m_completedDpsOnly = false;
    private String m_dpSearchString = null;
    private int m_dpExecCount = 0;
    private String m_dpTrackingFlowId = null;

    // Job Submission attributes
    private boolean m_targetsTruncated = false;
    private String m_targetsTruncStr;

    private String m_uniqueActionName;

    private static final String GROOVY_GET_PARAM_PROJECT_ID = "#{viewScope.keyAttrs.projectId}";
    private static final String GROOVY_GET_PARAM_TARGET_NAME = "#{viewScope.keyAttrs.target}";
    private static final String GROOVY_GET_PARAM_TARGET_TYPE = "#{viewScope.keyAttrs.type}";

    private static final String UI_ID_WI_VIEW = "emT:wivInc";
    private static final String UI_ID_WI_TABLE_DET = "emT:wivInc:wivTbl:wivDet";
    private static final String UI_ID_SOURCE_TARGETS_POPUP_COMP = "emT:wivInc:wivTbl:srcTgtsPopup";
    private static final String UI_ID_WI_ALERTS_LAYOUT = "emT:wivInc:wivTbl:wivDet:pgla2";
    private static final String UI_ID_JOB_POPUP_SCHEDULE = "jpSched";
    private static final String UI_ID_DP_SEARCH_INPUT_TEXT = "emT:wivInc:wivTbl:pc4d:dpSrch";
    private static final String LINE_BREAK = "\n";
    private static final String EXPORT_FILE_NAME = "EM_TASKS.xls";

    private static final String GROOVY_REFRESH_COMMENTS = "#{bindings.doSearch1.execute}";
    private static final String GROOVY_REFRESH_JOB_DETAILS = "#{bindings.ExecuteWithParams1.execute}";

    public static final String S_BEAN_NAME = "core_lm_task_WorkItemViewerBean";
    public static final String S_SCOPE_BEAN_NAME = "viewScope." + S_BEAN_NAME;

    public static final String S_REGIONS_PUBLIC_MSG_BUNDLE = "oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg";
    public static final String S_REGIONS_PUBLIC_MSG_MAX_COUNT_ID = "INFO_MORE_THAN_MAX_ITEMS";

    // Add Job and Dp
    private static final String S_ASSOCJOBPOPUP = "assocjobpopup";
    private static final String S_ASSOC_JOB_TABLE = "emT:wivInc:wivTbl:jobpc1:jobTbl";
    private static final String S_ASSOC_DP_POPUP = "assocdppopup";
    private static final String S_ASSOC_DP_TABLE = "emT:wivInc:wivTbl:pc4d:dpTbl";
    private static final String S_ASSOC_DP_OK_BUTTON = "emT:wivInc:wivTbl:assocDp";

    // Attach patch
    private static final String S_ASSOC_PATCH_POPUP = "assocPatchPopup";
    private static final String S_ASSOC_PATCH_TABLE = "emT:wivInc:wivTbl:pc2:patchTb";

    private static final String S_JOB_EXECUTION_ITER = "JobExecutionVOIterator";
    private static final String S_PATCH_PLAN_ITER = "PatchPlanVOIterator";

    private static final int S_SHORT_ACTION_NAME_LEN = 40;
    private static final int S_SUBMIT_JOB_TARGET_MAX_LEN = 150;

    ///////////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     */
    public WorkItemViewerBean() {

        // Create the table view object
        m_tableView = new WiTableBean(this);

        // Create the search bean
        m_searchBean = new TaskViewerSearchBean(this);

        // The limit is read once, when the bean is created. The warning text is built from it at
        // the same time.
        m_maxCount = SearchUtil.getMaxNumRows();
        Object[] args = { String.valueOf(m_maxCount) };
        m_maxCountWarning =
                UiNLSUtil.getString(S_REGIONS_PUBLIC_MSG_BUNDLE, S_REGIONS_PUBLIC_MSG_MAX_COUNT_ID, args);
    }

    /**
     * Get a reference to this bean from a scoped variable.
     * @return <code>WorkItemViewerBean</code> reference.
     */
    public static WorkItemViewerBean getBean() {
        // This resolves the instance held in view scope under S_BEAN_NAME.
        WorkItemViewerBean uiBean = (WorkItemViewerBean) AdfUtil.evaluateExpression("#{" + S_SCOPE_BEAN_NAME + "}",
                WorkItemViewerBean.class);
        return uiBean;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Accessing the bean's properties.
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Return the start of the current day in the user's timezone.
     */
    public Date getToday() {
        return SdkModelNLSUtil.getClientStartOfToday();
    }

    /**
     * Returns the user who is executing the current action
     * from {@link EMExecutionContext}
     * 
     * @return current user via {@link EMExecutionContext}
     */
    public String getUser() {
        // The literal "ANY" stands for the user in project mode, where items are not filtered by
        // owner.
        String user = "ANY";
        if (!isProjectMode()) {
            user = EMExecutionContext.getExecutionContext().getEMUser();
        }
        return user;
    }

    /**
     * Returns the full list of user's work items, for my tasks mode, 
     * or project's work items, for a single project.
     * 
     * @return user work items
     */
    protected List<WorkItem> getUserWorkItems() {
        // Run the search to obtain the work items if they have not been loaded yet
        if (m_userWorkItems == null) {
            // The search is expected to call setUserWorkItems, which fills both the list and the
            // id map.
            m_searchBean.handleSearch(null);
        }
        return m_userWorkItems;
    }

    /**
     * Sets the full list of user's work items into local field
     * and to retrieve by WI Id( for show details).
     * 
     * @param workItems full list of work items
     */
    protected void setUserWorkItems(List<WorkItem> workItems) {
        // A null list is rejected so that getUserWorkItems can keep using null to mean "not
        // searched yet".
        if (workItems == null) {
            throw new IllegalArgumentException("The work item list cannot be set to null.");
        }

        m_userWorkItems = workItems;

        // The map is reused rather than replaced, so any existing reference to it sees the new
        // contents. Its entries are keyed by item id, and with duplicate ids the later item in the
        // list wins.
        if (m_userWorkItemMap == null) {
            m_userWorkItemMap = new HashMap<Long, WorkItem>();
        } else {
            m_userWorkItemMap.clear();
        }
        for (WorkItem wi : m_userWorkItems) {
            m_userWorkItemMap.put(wi.getId(), wi);
        }
    }

    /**
     * Number of user work items
     * @return work item count
     */
    public int getUserWorkItemCount() {
        return getUserWorkItems().size();
    }

    /**
     * Return whether the user has reached the maximum number
     * of work items that allowed by user's preferences.
     * @return true if user has reached the maximum number
     */
    public boolean getUserHasMaxWorkItems() {
        // A limit of zero turns this check off. The list is treated as full only when its size
        // exactly equals the limit. For example, with a limit of 500 and 500 loaded items this
        // returns true, and with 499 it returns false.
        return m_maxCount != 0 && getUserWorkItemCount() == m_maxCount;
    }

    /**
     * Return information message indicating the maximum number
     * of work items that allowed by user's preferences.
     * @return information message
     */
    public String getMaxWorkItemWarning() {
        return m_maxCountWarning;
    }

    /**
     * Return the work item with the provided id
     * from the full list of user work items.
     * @param workItemId work item id
     * @return WorkItem
     */
    public WorkItem getWorkItem(Long workItemId) {
        // This returns null for an unknown id, or before any search has filled the map.
        return m_userWorkItemMap == null ? null : m_userWorkItemMap.get(workItemId);
    }

    /**
     * Returns the number of Work Item selected rows
     * @return int current selected rows
     */
    public int getSelectedCount() {
        // When nothing is selected and no editable copy exists yet, this getter selects the first
        // table row as a side effect. It then repaints the details and alerts areas, so the
        // details panel is never left empty on first render.
        if (m_clonedCopyWi == null && m_selected.size() == 0) {
            m_tableView.setFirstRowAsSelected();
            UiUtil.doRefresh(UI_ID_WI_TABLE_DET);
            UiUtil.doRefresh(UI_ID_WI_ALERTS_LAYOUT);
        }
        return m_selected.size();
    }

    /**
     * Returns a unmodifiable list of selected Work items
     * @return unmodifiable List Work items
     */
    public List<WorkItem> getSelectedWis() {
        return Collections.unmodifiableList(m_selected);
    }

    /**
     * Removes all previous work items selection
     */
    protected void clearSelectedWis() {
        m_selected.clear();
        m_commentParams.clear();
        m_clonedWi = null;
        setTargetsTruncStr(null);
        setTargetsTruncated(false);
        setUniqueActionName(null);
    }

    /**
     * Add a new selected work item
     * @param wi work item to add 
     */
    protected void addSelectedWi(WorkItem wi) {
        // Null items are ignored. Adding an item drops the current clone and comment parameters,
        // so they are rebuilt for the new selection.
        if (wi != null) {
            m_selected.add(wi);
            m_commentParams.clear();
            m_clonedWi = null;
            m_dpTrackingFlowId = null;
        }
    }

    /**
     * Returns the clone of either the selected Work Item or the new copy work item object
    * @return work item editable
    */
    public WorkItem getEditableWi() {
        // The clone is made lazily, only once per selection, and only when exactly one item is
        // selected. Edits go to the clone, so the selected item keeps its original values until
        // commitWiChanges compares the two.
        if (m_clonedWi == null && m_selected.size() == 1) {
            WorkItem wi = m_selected.get(0);

            if (wi != null) {
                m_clonedWi = (WorkItem) wi.clone();
                m_clonedWiSelectedStatus = m_clonedWi.getStatus();
                // The last clone is also kept in m_clonedCopyWi. Clearing m_clonedWi on cancel or
                // refresh therefore still leaves an editable item to return. It also keeps
                // getSelectedCount from reselecting the first row.
                m_clonedCopyWi = m_clonedWi;
                // after cloning the wi object ensure that the comments are updated
                // this is necessary when the work item details dialog is displayed but the user
                // has not selected the comments detail tab
                AdfUtil.invokeEL(GROOVY_REFRESH_COMMENTS);
                UiUtil.doRefresh(UI_ID_WI_TABLE_DET);
            }
        }
        // This returns null when no item has been cloned yet and more than one item is selected.
        // Callers that dereference the result assume a single selection.
        return m_clonedWi != null ? m_clonedWi : m_clonedCopyWi;
    }

    /**
     * Returns true if the user editable work item is in progress
     * @return boolean would be true if the work item status is in progress
     */
    public boolean isEditableWiInProgress() {
        return TaskWorkItemStatus.IN_PROGRESS.equals(getEditableWi().getStatus());
    }

    /**
     * Returns whether a single work item is selected
     * @return boolean true if a single work item is selected
     */
    public boolean isSingleWorkItemSelected() {
        return getSelectedCount() == 1;
    }

    /**
     * Returns whether a single group is selected
     * @return boolean true if a single group is selected
     */
    public boolean isSingleGroupSelected() {
        boolean isGroupType = false;

        if (getSelectedCount() == 1) {
            isGroupType = TaskType.GROUP.equals(m_selected.get(0).getTask().getType());
        }
        return isGroupType;
    }

    /**
     * Returns the number of rows for group table to display.
     * The group table will show maximum of 10 rows.
     * @return int
     */
    public int getSelectedGroupTableRowCount() {
        int count = 0;

        List<DependentTask> children = getSelectedGroupChildWis();
        if (children != null) {
            count = children.size();
        }
        // Shows at most 10 rows. For example, 14 children give 10, and 3 children give 3.
        return count <= 10 ? count : 10;
    }

    /**
     * Get the child work items of the selected group work item.
     * if the selected work item is not a group then return an empty list
     * @return <code>List<DependentTask></code> dependent tasks
     */
    public List<DependentTask> getSelectedGroupChildWis() {
        List<DependentTask> childWis = null;

        // Non-group items, including a null editable item, give an empty list instead of null.
        if ((Object) getEditableWi() instanceof GroupItem) {
            childWis = ((GroupItem) (Object) getEditableWi()).getGroupWis();
        } else {
            childWis = new ArrayList<DependentTask>();
        }
        return childWis;
    }

    /**
     * Return the title of the details dislog.
     * If more than one Work Item is selected, there is no need to show the title.
     * @return String
     */
    public String getDetailsTitle() {
        String title = "";

        if (getSelectedCount() == 1) {
            String nlsid = "TASK_DETAILS_TITLE";
            if (isSingleGroupSelected()) {
                nlsid = "TASK_GROUP_DETAILS_TITLE";
            }
            title = UiNLSUtil.getString(nlsid, new Object[] { getEditableWi().getTask().getName() });
        }
        return title;
    }

    /**
     * If one work item is selected and we are not in project mode
     * this method return <code>true</code> and the project link in
     * the detailed description is rendered
     * @return boolean true if we on my task mode and single task selected
     */
    public boolean isProjectShown() {
        boolean showProject = false;

        if (getSelectedCount() == 1) {
            showProject = !isProjectMode();
        }
        return showProject;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Accessing the Table View and Search Bean objects
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the instance of the {@link WiTableBean} for this group
     * @return work item table controller
     */
    public WiTableBean getTableView() {
        return m_tableView;
    }

    /**
     * Returns the instance of the {@link TaskViewerSearchBean}
     * @return search bean
     */
    public TaskViewerSearchBean getSearchBean() {
        return m_searchBean;
    }

    /**
     * Obtain the current project id from a scoped parameter.
     * If the parameter is empty or configured to be empty
     * then set it as default non project ID 
     * @return Long project id
     */
    public Long getProjectId() {

        // Get the EL parameter for the ID
        if (m_projectId == null) {
            // An empty or blank parameter falls back to the no-project id. A non-numeric value
            // makes Long.valueOf throw NumberFormatException.
            String param = (String) AdfUtil.evaluateExpression(GROOVY_GET_PARAM_PROJECT_ID, String.class);
            if (param != null && param.trim().length() > 0) {
                m_projectId = Long.valueOf(param);
            } else {
                m_projectId = TaskConst.ALLTASKSVO_PARAM_NO_PROJECT_ID;
            }
        }
        return m_projectId;
    }

    /**
     * Sets the project id for this view.
     * @param projectId
     */
    public void setProjectId(Long projectId) {
        m_projectId = projectId;
    }

    /**
     * Whether it's in project mode, means projectId is not default non-project id
     * @return boolean true if current is project mode
     */
    public boolean isProjectMode() {
        return getProjectId() != null && m_projectId != TaskConst.ALLTASKSVO_PARAM_NO_PROJECT_ID;
    }

    /**
     * Obtain the current target name from scoped parameter
     * @return String target name
     */
    public String getTargetName() {

        // Get the EL parameter for the target name
        if (m_targetName == null) {
            // A blank parameter is cached as "", so the expression is evaluated only once while it
            // is unset.
            String param = (String) AdfUtil.evaluateExpression(GROOVY_GET_PARAM_TARGET_NAME, String.class);
            if (param != null && param.trim().length() > 0) {
                m_targetName = param;
            } else {
                m_targetName = "";
            }
        }
        return m_targetName;
    }

    /**
     * Set current target name
     * @param targetName target name
     */
    public void setTargetName(String targetName) {
        m_targetName = targetName;
    }

    /**
     * Obtain the current target type from scoped parameter
     * @return String target type
     */
    public String getTargetType() {

        // Get the EL parameter for the target type
        if (m_targetType == null) {
            // A blank parameter is cached as "", so the expression is evaluated only once while it
            // is unset.
            String param = (String) AdfUtil.evaluateExpression(GROOVY_GET_PARAM_TARGET_TYPE, String.class);
            if (param != null && param.trim().length() > 0) {
                m_targetType = param;
            } else {
                m_targetType = "";
            }
        }
        return m_targetType;
    }

    /**
     * Set current target type
     * @param targetType target type
     */
    public void setTargetType(String targetType) {
        m_targetType = targetType;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Export to Excel
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Retrieve the title used for the file when the user clicks the export
     * link. We don't want the file to have the generic name "File Download", 
     * so we set this before the actual export happens.
     * 
     * @return String Excel's title file
     */
    public String getExportTitle() {
        String title = null;
        if (isProjectMode() && !getUserWorkItems().isEmpty()) {
            String projectName = getUserWorkItems().get(0).getProject().getName();
            String[] args = { projectName };
            title = UiNLSUtil.getString("EXPORT_MANAGE_PROJECT_TASKS", args);
        } else {
            title = UiNLSUtil.getString("EXPORT_MY_TASKS");
        }
        return title;
    }

    /**
     * Retrieve the file name used for export when the user clicks the export
     * link.
     * @return export file name
     */
    public String getExportFilename() {
        return EXPORT_FILE_NAME;
    }

    /**
     * Export title used when exporting the work item comments table
     */
    public String getCommentExportTitle() {
        String[] args = { getEditableWi().getTask().getName() };
        return UiNLSUtil.getString("TASK_EXPORT_COMMENT_TITLE", args);
    }

    //////////////////////////////////////////////////////////////////////////
    // User comments
    //////////////////////////////////////////////////////////////////////////

    public void handleAddComment(DialogEvent dialogEvent) {

        // Any outcome other than no adds the comment, and a null comment adds nothing. The field
        // is cleared afterwards so the same text is not posted twice.
        if (!DialogEvent.Outcome.no.equals(dialogEvent.getOutcome()) && m_userComment != null) {
            SdkLmAMImpl sdkAM = (SdkLmAMImpl) SdkUiUtil.getSdkLmAM();
            sdkAM.addUserComment(m_userComment, getEditableWi().getProject().getId(),
                    getEditableWi().getId());
            AdfUtil.invokeEL(GROOVY_REFRESH_COMMENTS);
            setUserComment(null);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Accessing the comments table parameters
    ///////////////////////////////////////////////////////////////////////////////

    public void setCommentParams(Map<String, Object> params) {
        // This copies into the existing map instead of keeping the caller's map.
        m_commentParams.clear();
        m_commentParams.putAll(params);
    }

    public Map<String, Object> getCommentParams() {
        // If only one row is selected, then set the one-time parameters
        // on which the search is run
        if (m_commentParams.size() == 0 && getSelectedCount() == 1) {
            m_commentParams.put("projectId", getEditableWi().getProject().getId());
            m_commentParams.put("workItemId", getEditableWi().getId());
        }
        return m_commentParams;
    }

    public void setUserComment(String m_userComment) {
        this.m_userComment = m_userComment;
    }

    public String getUserComment() {
        return m_userComment;
    }

    /**
     * Inline message show method for to show localized success, error and ignored messages.
     * 
     * @param result work item result summary
     * @param oneOkMessage message for a single success
     * @param multiOkMessage message for multiple successes
     */
    protected void showInlineMessage(WiResultSummary result, String oneOkMessage, String multiOkMessage) {

        // The ignored count is formatted here so that the five-argument overload can stay free of
        // knowledge about message keys.
        Object[] argsN = { result.getIgnoredCount() };
        showInlineMessage(result, oneOkMessage, multiOkMessage,
                UiNLSUtil.getString("ONE_IGNORE_TASK"), UiNLSUtil.getString("MULTI_IGNORE_TASK", argsN));
    }

    protected void showInlineMessage(WiResultSummary result, String oneOkMessage, String multiOkMessage,
            String oneIgnoreMessage, String multiIgnoreMessage) {

        String msg = null;

        // Success, read-only, ignored and error texts are joined in that order with newlines. The
        // dialog becomes an error dialog as soon as there is any error. For example, 2 successes
        // and 1 error give the multi-success text, then the error header, then the error's own
        // message.
        AdfUtil.MESSAGE_TYPE msgType = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
        if (result.getSuccessCount() == 1) {
            msg = oneOkMessage;
        } else if (result.getSuccessCount() > 1) {
            msg = multiOkMessage;
        }

        if (result.getReadOnlyCount() == 1) {
            // When no success message was set, the read-only note starts the text instead of being
            // appended.
            msg =
                    msg == null ? UiNLSUtil.getString("ONE_IGNORE_TASK_UPDATE") : msg + LINE_BREAK +
                            UiNLSUtil.getString("ONE_IGNORE_TASK_UPDATE");
        } else if (result.getReadOnlyCount() > 1) {
            Object[] args = { result.getReadOnlyCount() };
            msg =
                    msg == null ? UiNLSUtil.getString("MULTI_IGNORE_TASK_UPDATE", args) : msg
                            + LINE_BREAK + UiNLSUtil.getString("MULTI_IGNORE_TASK_UPDATE", args);
        }

        if (result.getIgnoredCount() == 1) {
            msg = msg == null ? oneIgnoreMessage : msg + LINE_BREAK + oneIgnoreMessage;
        } else if (result.getIgnoredCount() > 1) {
            msg = msg == null ? multiIgnoreMessage : msg + LINE_BREAK + multiIgnoreMessage;
        }

        if (result.getErrors().size() > 0) {
            msgType = AdfUtil.MESSAGE_TYPE.ERROR;
            msg = msg == null ? UiNLSUtil.getString("ERROR_TASK_HEADER") : msg + LINE_BREAK
                    + UiNLSUtil.getString("ERROR_TASK_HEADER");
            for (WiError e : result.getErrors()) {
                msg = msg + LINE_BREAK + e.getLocalizedMessage();
            }
        }

        AdfUtil.showMessageDialog(msgType, null, msg, true);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Work Item Detail Dialog
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Listener method that executes when the user selects a new owner
     * for a work item from the user selection page
     * @param returnEvent return event
     */
    public void returnFromDetailsOwnerListener(ReturnEvent returnEvent) {
        // A cancelled selector, or one with no chosen user, leaves the owner unchanged.
        String newOwner = getSelectedOwner(returnEvent);
        if (newOwner == null)
            return;

        // The save runs only when the owner actually changed, so an identical choice causes no
        // database write.
        if (!newOwner.equals(getEditableWi().getOwner())) {
            getEditableWi().setOwner(newOwner);
            handleDetailSaveButton();
        }
    }

    /**
     * Returns the selected owner from the {@link UserRoleSelectorBean}
     * @param returnEvent return event
     * @return String owner
     */
    protected String getSelectedOwner(ReturnEvent returnEvent) {
        String newOwner = null;
        // Get new owner from selection bean
        UserRoleSelectorBean bean = (UserRoleSelectorBean) returnEvent.getReturnValue();

        if (bean != null) {
            List<EMUserRolePrincipal> user = bean.getSelectedPrincipals();

            // The selector is set to single selection, so only the first chosen principal is used.
            if (user != null && user.size() > 0) {
                newOwner = user.get(0).getPrincipalName();
            }
        }
        return newOwner;
    }

    /**
     * Return a select items list of selected status of the work item
     * @return <code>List<SelectItem></code>  work item status
     */
    public List<SelectItem> getSelectedStatusList() {
        List<StringCharPair> scList = getEditableWi().getStatusList();
        List<SelectItem> statusList = new ArrayList<SelectItem>(scList.size());
        SelectItem sItem;
        for (StringCharPair item : scList) {
            sItem = new SelectItem();
            sItem.setLabel(item.getTranslatedValue());
            // The value is the status enum, not its character code, so that it matches the type
            // that statusChangeListener checks for.
            sItem.setValue(TaskWorkItemStatus.valueOfId(item.getCharValue()));
            sItem.setDisabled(item.isDisabled());
            statusList.add(sItem);
        }
        return statusList;
    }

    /**
     * Listener method that executes when cancel button is pressed in work item
     * details dialog.
     * 
     */
    public void handleDetailCancelButton() {
        refreshDetails(false);
    }

    /**
     * Listener method that executes when details changes need to be saved back
     * to the database.
     * 
     */
    public void handleDetailSaveButton() {
        SdkLmAMImpl sdkAM = (SdkLmAMImpl) SdkUiUtil.getSdkLmAM();

        // The untouched selected item and the edited clone are both passed, so the manager can
        // work out what changed.
        WiResultSummary result = TaskManager.commitWiChanges(sdkAM, m_selected.get(0), getEditableWi());

        // Only exactly one success counts as saved. Anything else shows the collected errors, one
        // per line.
        if (result.getSuccessCount() == 1) {
            Object[] args = { m_selected.get(0).getFullName() };
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null,
                    UiNLSUtil.getString("TASK_SUCCESSFULLY_UPDATED", args), true);
        } else {
            String error = null;
            for (WiError errorInfo : result.getErrors()) {
                error =
                        error != null ? error + LINE_BREAK + errorInfo.getLocalizedMessage()
                                : errorInfo.getLocalizedMessage();
            }
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, error, true);
        }
        // Refresh the UI 
        RefreshBean.refreshPage();
    }

    /**
     * Utility method to refresh the details dialog UI and/or the comments region.
     * @param fullRefresh whether the full UI needs to be refreshed
     */
    public void refreshDetails(boolean fullRefresh) {

        // Dropping the clone makes the next getEditableWi call reclone from the selected item,
        // which throws away unsaved edits.
        m_clonedWi = null;

        if (fullRefresh) {
            RefreshBean.refreshPage();
        } else {
            UiUtil.doRefresh(UI_ID_WI_TABLE_DET);
        }
    }

    /**
     * This method handles the ability of the Work Item owner to change
     * @param actionEvent the scope
     */
    public void handleChangeOwnerButton(ActionEvent actionEvent) {
        if (actionEvent == null) {
            return;
        }

        UserRoleSelectorBean userSelector = EMUserRoleObjectFactory.getUserSelectorBeanInstance();

        userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.SINGLE);
        userSelector.setUserSelectorPageTitle(UiNLSUtil.getString("MENU_TASK_CHANGE_OWNER"));
        userSelector.setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER);

        UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
    }

    /**
     * This method handles the ability of the Work Item status list to change
     * @param valueChangeEvent value change event
     */
    public void statusChangeListener(ValueChangeEvent valueChangeEvent) {
        if (valueChangeEvent == null) {
            return;
        }
        Object ceStatus = valueChangeEvent.getNewValue();
        TaskWorkItemStatus newStatus;
        // Values that are not a status, including null, are ignored.
        if (ceStatus instanceof TaskWorkItemStatus) {
            newStatus = (TaskWorkItemStatus) ceStatus;

            if (newStatus != null && !newStatus.equals(getEditableWi().getStatus())) {
                getEditableWi().setStatus(newStatus);
                handleDetailSaveButton();
            }
        }

    }

    /**
     * Retrieve the selected status
     */
    public TaskWorkItemStatus getSelectedStatus() {
        return m_clonedWiSelectedStatus;
    }

    /**
     * Set the selected status
     */
    public void setSelectedStatus(TaskWorkItemStatus status) {
        m_clonedWiSelectedStatus = status;
    }

    /**
     * Check whether the new status is closed
     * @return boolean true for new status is closed
     */
    public boolean isSelectedStatusClosed() {
        return (TaskWorkItemStatus.COMPLETED.equals(m_clonedWiSelectedStatus) || TaskWorkItemStatus.CANCELLED
                .equals(m_clonedWiSelectedStatus));
    }

    /**
     * Handle status change confirmation dialog. This dialog is shown after the
     * user has clicked ok in the work item details dialog. If user clicks cancel at
     * this point the details dialog is cancelled and no changes applied to
     * the database.
     * @param dialogEvent dialog event
     */
    public void handleStatusDialogListener(DialogEvent dialogEvent) {
        // Answering no throws away all pending detail edits. Any other outcome first saves the
        // typed comment, then applies the chosen status and commits.
        if (DialogEvent.Outcome.no.equals(dialogEvent.getOutcome())) {
            handleDetailCancelButton();
        } else {

            // If a comment is input in the user comment dialog
            // insert the user comment
            if (m_userComment != null) {
                SdkLmAMImpl sdkAM = (SdkLmAMImpl) SdkUiUtil.getSdkLmAM();
                sdkAM.addUserComment(m_userComment, getEditableWi().getProject().getId(),
                        getEditableWi().getId());
                setUserComment(null);
            }

            // set the new status
            getEditableWi().setStatus(m_clonedWiSelectedStatus);
            // Commit the changes to the database
            handleDetailSaveButton();
        }
    }

    public void startDateChangeListener(ValueChangeEvent valueChangeEvent) {
        if (valueChangeEvent == null) {
            return;
        }

        Object startDate = valueChangeEvent.getNewValue();
        Date newDate;
        // Only a non-null Date that differs from the current scheduled start triggers a save.
        // Clearing the field is ignored.
        if (startDate instanceof Date) {
            newDate = (Date) startDate;
            if (newDate != null && !newDate.equals(getEditableWi().getScheduledStartDate())) {
                getEditableWi().setScheduledStartDate((Date) startDate);
                handleDetailSaveButton();
            }
        }
    }

    public void endDateChangeListener(ValueChangeEvent valueChangeEvent) {
        if (valueChangeEvent == null) {
            return;
        }

        Object endDate = valueChangeEvent.getNewValue();
        Date newDate;
        // Only a non-null Date that differs from the current scheduled end triggers a save.
        // Clearing the field is ignored.
        if (endDate instanceof Date) {
            newDate = (Date) endDate;
            if (newDate != null && !newDate.equals(getEditableWi().getScheduledEndDate())) {
                getEditableWi().setScheduledEndDate((Date) endDate);
                handleDetailSaveButton();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Accessing the work item source targets popup
    ///////////////////////////////////////////////////////////////////////////////

    public void setWiForSourceTargetPopup(WorkItem wiForSourceTargetPopup) {
        m_wiForSourceTargetPopup = wiForSourceTargetPopup;
    }

    public WorkItem getWiForSourceTargetPopup() {
        return m_wiForSourceTargetPopup;
    }

    public void launchWiSourceTargetsPopup(ActionEvent actionEvent) {

        initializeSourceTargetsForWorkItem();

        RichPopup popup =
                (RichPopup) AdfUtil.findComponent(UI_ID_SOURCE_TARGETS_POPUP_COMP);
        RichPopup.PopupHints ph = new RichPopup.PopupHints();

        popup.show(ph);
    }

    public void setSourceTargetsForWorkItem(List<StringCharPair> sourceTargetsForWorkItem) {
        m_sourceTargetsForWorkItem = sourceTargetsForWorkItem;
    }

    public List<StringCharPair> getSourceTargetsForWorkItem() {
        return m_sourceTargetsForWorkItem;
    }

    private void initializeSourceTargetsForWorkItem() {
        // This requires the popup work item to be set beforehand; a null item throws a
        // NullPointerException here.
        WorkItem wi = getWiForSourceTargetPopup();

        // Source Entities for Active Work Items
        setSourceTargetsForWorkItem(TaskManager.getSourceEntitiesForWorkItemEntity(wi.getId(),
                wi.getEntity().getGuid()));
    }

    public void setBoolImmed(boolean boolImmed) {
        this.boolImmed = boolImmed;
    }

    public boolean isBoolImmed() {
        return boolImmed;
    }

    public void setBoolStartDate(boolean boolStartDate) {
        this.boolStartDate = boolStartDate;
    }

    public boolean isBoolStartDate() {
        return boolStartDate;
    }

    public void setStartDate(Date m_startDate) {
        this.m_startDate = m_startDate;
    }

    /**
     * This defaults to the editable item's scheduled start the first time it is read after a
     * reset.
     */
    public Date getStartDate() {
        if (m_startDate == null) {
            m_startDate = getEditableWi().getScheduledStartDate();
        }
        return m_startDate;
    }

    public void immedchange(ValueChangeEvent valueChangeEvent) {
        Boolean vce = (Boolean) valueChangeEvent.getNewValue();
        setBoolImmed(vce);

        // Turning the immediate option on replaces any dated schedule with a default Schedule.
        // Turning it off leaves the current schedule as it is.
        if (isBoolImmed()) {
            setScheduleImmed();
        }

        UiUtil.doRefresh(UI_ID_JOB_POPUP_SCHEDULE);
    }

    public void startchange(ValueChangeEvent valueChangeEvent) {
        Boolean vce = (Boolean) valueChangeEvent.getNewValue();
        setBoolStartDate(vce);

        // This uses the cached start date. When that is null, createTimestamp returns null and the
        // Schedule is built with no start time.
        if (isBoolStartDate()) {
            setScheduleDate(m_startDate);
        }

        UiUtil.doRefresh(UI_ID_JOB_POPUP_SCHEDULE);
    }

    public void sdchange(ValueChangeEvent valueChangeEvent) {
        // A cleared date field leaves the schedule unchanged.
        Date sd = (Date) valueChangeEvent.getNewValue();
        if (sd != null) {
            setScheduleDate(sd);
        }
    }

    public void handleSubmitJobListener(DialogEvent dialogEvent) {
        List<WorkItem> wiList = getSelectedWis();
        if (wiList == null || wiList.isEmpty()) {
            return;
        }
        // The name is generated from the first selected item unless one was already set, so a
        // resubmission reuses the earlier name.
        String newJobName = getUniqueActionName();
        // A name that is not unique submits nothing and shows an error. In both cases the schedule
        // settings are reset afterwards.
        if (TaskManager.isJobNameUnique(newJobName)) {
            String scheduleDate = null;

            if (m_schedule != null) {
                if (m_schedule.getFrequencyCode() == 1)
                    scheduleDate = m_schedule.getStartTime().toString();
            }

            SdkLmAMImpl sdkAM = (SdkLmAMImpl) SdkUiUtil.getSdkLmAM();
            // A null schedule is passed on as it is when the user never changed the schedule
            // options.
            WiResultSummary result =
                    TaskManager.submitJobForWorkItems(sdkAM, newJobName, m_schedule, wiList);

            if (result.getErrorCount() != 0) {
                showInlineMessage(result, null, null);
            } else {
                String[] args = { newJobName };
                String msg = UiNLSUtil.getString("JOB_CONFIRM", args);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, msg, true);
            }
            RefreshBean.refreshPage();
        } else {
            String[] args = { newJobName };
            String msg = UiNLSUtil.getString("ERROR_JOB_UNIQUE", args);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, msg, true);
        }

        resetSettings();
    }

    private void setScheduleImmed() {
        // run once 

        m_schedule = new Schedule();

    }

    private void setScheduleDate(Date dt) {

        m_schedule = new Schedule(createTimestamp(dt), new TimeZoneInfo());

    }

    /**
     * This takes the instant in milliseconds from the Date unchanged. The locale-based Calendar
     * leaves that value unaltered, so the result holds the same instant.
     */
    private Timestamp createTimestamp(Date date) {
        if (date == null) {
            return null;
        }
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        Calendar cal = Calendar.getInstance(locale);
        // The clear call comes before setTimeInMillis, which sets every field from the given time
        // anyway.
        cal.clear();
        cal.setTimeInMillis(date.getTime());
        return new Timestamp(cal.getTimeInMillis());
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Methods for adding/removing Jobs and Patches to WIs
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Determine whether a job row is selected
     * @return boolean true if a row is selected
     */
    public boolean isJobRowSelected() {
        return EcmSdkTableUtil.getSelectedRowCount(getAssocJobTable()) > 0;
    }

    /**
     * Determine whether a deployment procedure row is selected
     * and the user can click ok in the select DP dialog
     * @return boolean true if a row is selected
     */
    public boolean isDpRowSelected() {
        return EcmSdkTableUtil.getSelectedRowCount(getAssocDpTable()) > 0;
    }

    /**
     * Determine whether a patch row is selected and the user can click ok
     * in the select patch dialog.
     * @return boolean true if a row is selected
     */
    public boolean isPatchRowSelected() {
        return EcmSdkTableUtil.getSelectedRowCount(getAssocPatchTable()) > 0;
    }

    private RichTable getAssocJobTable() {
        return (RichTable) AdfUtil.findComponent(S_ASSOC_JOB_TABLE);
    }

    private RichTable getAssocDpTable() {
        return (RichTable) AdfUtil.findComponent(S_ASSOC_DP_TABLE);
    }

    private RichTable getAssocPatchTable() {
        return (RichTable) AdfUtil.findComponent(S_ASSOC_PATCH_TABLE);
    }

    /**
     * Listener method that is executed if the user selects ok to remove
     * the program association.
     * Redress the properties of the task and update it into DB.
     */
    public void handleRemoveAssociation(DialogEvent dialogEvent) {

        // Only an explicit ok removes the association. Cancel and close do nothing.
        if (!DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) {
            return;
        }

        SdkLmAMImpl sdkAM = (SdkLmAMImpl) SdkUiUtil.getSdkLmAM();

        // Passing null for both the id and the name detaches the action on the server. The local
        // copy is then cleared to match and saved.
        WiResultSummary result = TaskManager.associateActionWithWis(sdkAM, getEditableWiInList(), null, null);

        if (result.getErrorCount() != 0) {
            showInlineMessage(result, null, null);
        } else {
            WorkItem wi = getEditableWi();
            wi.setActionName(null);
            wi.setActionId(null);
            wi.setActionStatus(null);
            handleDetailSaveButton();
        }

        // The full page is refreshed on both success and failure.
        refreshDetails(true);
    }

    /**
     * Associate a job with the selected work items. 
     *  
     * Selection must have been made in the action popup table.
     * @param actionEvent action event
     */
    public void handleAssocJob(ActionEvent actionEvent) {

        JobExecutionVORowImpl jobExecRow =
                (JobExecutionVORowImpl) EcmSdkAdfUtils.getCurrentRowForIterator(S_JOB_EXECUTION_ITER);

        SdkLmAMImpl sdkAM = (SdkLmAMImpl) SdkUiUtil.getSdkLmAM();
        List<WorkItem> oneWiList = getEditableWiInList();

        WiResultSummary result =
                TaskManager.associateActionWithWis(sdkAM, oneWiList, jobExecRow.getExecutionId()
                        .getValue(), jobExecRow.getJobName());

        // The popup is closed before the result is checked, so it closes even when the association
        // fails.
        hideAssocJobPopup(actionEvent);

        if (result.getErrorCount() == 0) {
            WorkItem wi = getEditableWi();

            // Set the work item data, based on the job that was added to it
            wi.setActionName(jobExecRow.getJobName());
            // Action id, name and status are copied from the chosen row onto the editable copy, so
            // the following save keeps the server-side association.
            wi.setActionId(jobExecRow.getExecutionId());
            wi.setActionStatus(jobExecRow.getDisplayStatus());
            handleDetailSaveButton();

            // Check if the job is now in a terminated state, and
            // if so set the task to complete
            boolean jobCompleted = TaskManager.checkCompletedJobTask(wi);
            if (jobCompleted) {
                markWorkItemsComplete(oneWiList);
                String msg = UiNLSUtil.getString("TASK_COMPLETED");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, msg, true);
            }

            refreshDetails(true);

        } else {

            showInlineMessage(result, null, null);
        }
    }

    public void cancelAssocJob(ActionEvent actionEvent) {
        hideAssocJobPopup(actionEvent);
    }

    private void hideAssocJobPopup(ActionEvent actionEvent) {
        RichPopup popup =
                (RichPopup) ((UIComponent) actionEvent.getSource()).findComponent(S_ASSOCJOBPOPUP);
        popup.hide();
    }

    /**
     * Associate a patch plan with the selected work items.
     * 
     * Selection must have been made in the action popup table.
     * @param actionEvent action event
     */
    public void handleAssocPatch(ActionEvent actionEvent) {

        // Get the current patch row
        PatchPlanVORowImpl patchPlanRow =
                (PatchPlanVORowImpl) EcmSdkAdfUtils.getCurrentRowForIterator(S_PATCH_PLAN_ITER);

        // Get the selected work items
        SdkLmAMImpl sdkAM = (SdkLmAMImpl) SdkUiUtil.getSdkLmAM();
        WiResultSummary result =
                TaskManager.associateActionWithWis(sdkAM, getEditableWiInList(), patchPlanRow
                        .getPlanGuid().getValue(), patchPlanRow.getName());

        // The popup is closed before the result is checked, so it closes even when the association
        // fails.
        hideAssocPatchPopup(actionEvent);

        if (result.getErrorCount() == 0) {
            WorkItem wi = getEditableWi();

            // Set the work item data, based on the patch plan that was added to it
            wi.setActionName(patchPlanRow.getName());
            wi.setActionId(patchPlanRow.getPlanGuid());
            wi.setActionStatus(patchPlanRow.getPlanStatus());
            handleDetailSaveButton();

            refreshDetails(true);
        } else {
            showInlineMessage(result, null, null);
        }
    }

    public void cancelAssocPatch(ActionEvent actionEvent) {
        hideAssocPatchPopup(actionEvent);
    }

    private void hideAssocPatchPopup(ActionEvent actionEvent) {
        RichPopup popup =
                (RichPopup) ((UIComponent) actionEvent.getSource())
                        .findComponent(S_ASSOC_PATCH_POPUP);
        popup.hide();
    }

    public void handleCreatePatchPlanListener(DialogEvent dialogEvent) {

        if (DialogEvent.Outcome.no.equals(dialogEvent.getOutcome())) {
            return;
        }

        List<WorkItem> wis = null;
        // With a single selection the edited clone is used, so unsaved detail changes go into the
        // plan. Otherwise the original selected items are used.
        if (getSelectedCount() == 1) {
            wis = getEditableWiInList();
        } else {
            wis = getSelectedWis();
        }

        if (!wis.isEmpty()) {
            String patchPlanName = getUniqueActionName();
            SdkLmAMImpl sdkAM = (SdkLmAMImpl) SdkUiUtil.getSdkLmAM();
            WiResultSummary result = TaskManager.createTaskWorkItemPatchPlan(sdkAM, patchPlanName, wis);

            if (result.getErrorCount() != 0) {
                showInlineMessage(result, null, null);
            } else {
                String[] args = { patchPlanName };
                String msg = UiNLSUtil.getString("PATCH_CONFIRM", args);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, msg, true);
                RefreshBean.refreshPage();
            }
        }
    }

    /**
     * Reset the job schedule settings
     */
    private void resetSettings() {

        // These are the defaults: run immediately, with no start date and no schedule.
        boolImmed = true;
        boolStartDate = false;
        m_startDate = null;
        m_schedule = null;

    }

    // Action listener that opens the associate job popup
    public void launchAssociateJobListener(ActionEvent actionEvent) {

        // Refresh the job executions iterator before showing the popup
        AdfUtil.invokeEL(GROOVY_REFRESH_JOB_DETAILS);

        // Show the associate job popup
        RichPopup assocJobPopup =
                (RichPopup) EcmSdkAdfUtils.findComponentInRoot(S_ASSOCJOBPOPUP);

        if (assocJobPopup != null) {
            RichPopup.PopupHints rph = new RichPopup.PopupHints();
            assocJobPopup.show(rph);
        }
    }

    public String getActionFacet() {
        String actionFacet = null;

        Task task = null;
        WorkItem wi = getEditableWi();
        if (wi != null) {
            task = wi.getTask();
        }

        if (task != null) {
            // Patch is checked before job, and job before deployment procedure. A task matching
            // none of them, or having no task, gets a null facet.
            if (task.isPatchActionType()) {
                actionFacet = "TASKTYPE_PATCH";
            } else if (task.isJobActionType()) {
                actionFacet = "TASKTYPE_JOB";
            } else if (task.isDpActionType()) {
                actionFacet = "TASKTYPE_DP";
            }
        }

        return actionFacet;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Methods for associate DPs to WorkItems.
    //
    // Incorporates Deplyment Procedure specific ui elements and listeners for
    // adding a DP to a work item and tracking the execution from the work item.
    ///////////////////////////////////////////////////////////////////////////////	

    /**
     * Return the list of deployment procedure executions.
     * @return <code>List<DepProcExec></code> dep proc executions
     */
    public List<DepProcExec> getDpExecutions() {
        return m_dpExecs;
    }

    /**
     * The table contains procedure information and the execution information
     * objects.  
     */
    public void setDpExecutions(List<DepProcExec> dpExecs) {
        m_dpExecs = dpExecs;

        // Set the number of Dp execs so this can be in the popup's range text
        setDpExecCount(m_dpExecs == null ? 0 : m_dpExecs.size());
    }

    /**
     * Query for the execution objects that correspond to the task's procedure name
     * and the current search criteria.
     */
    private void populateDpExecutions() {
        Task task = null;
        WorkItem wi = getEditableWi();
        if (wi != null) {
            task = wi.getTask();
        }
        List<DepProcExec> dps = null;
        // The list is only refreshed for deployment procedure tasks. For any other task the
        // previous list stays. A null result becomes an empty list, so the table shows no rows.
        if (task != null && TaskActionType.DEPLOYMENT_PROCEDURE.equals(task.getActionType())) {
            dps = DepProcManager.getProcedureExecs(task.getActionName(), getDpSearchString(),
                    getCompletedDpsOnly());

            if (dps == null) {
                dps = new ArrayList<DepProcExec>();
            }
            setDpExecutions(dps);
        }
    }

    /**
     * Listener method that initializes the popup table that displays the list of
     * deployment procedure executions to which the user can associate a work item.
     * @param popupFetchEvent popup fetch event
     */
    public void assocDpFetchListener(PopupFetchEvent popupFetchEvent) {
        // Each time the popup opens, the previous search text is cleared, both in the bean and in
        // the input field.
        setDpSearchString(null);
        EcmSdkAdfUtils.clearInputText(UI_ID_DP_SEARCH_INPUT_TEXT);

        // Populate the method variables upon popup
        populateDpExecutions();
    }

    /**
     * Force the ok button to be enabled any time the dp table row selection changes.
     * @param selectionEvent selection event
     */
    public void dpSelectionListener(SelectionEvent selectionEvent) {
        // Force ok button to get enabled after selection chg
        AdfUtil.addPartialTarget(S_ASSOC_DP_OK_BUTTON);
    }

    public void cancelAssocDp(ActionEvent actionEvent) {
        hideAssocDpPopup(actionEvent);
    }

    private void hideAssocDpPopup(ActionEvent actionEvent) {
        RichPopup popup =
                (RichPopup) ((UIComponent) actionEvent.getSource()).findComponent(S_ASSOC_DP_POPUP);
        // The popup may not be found from the event's source, so it is hidden only when present.
        if (popup != null) {
            popup.hide();
        }
    }

    /**
     * Associates a deployment procedure to the selected work items.
     * @param actionEvent action event object
     */
    public void handleAssocDp(ActionEvent actionEvent) {

        // Get the selected dp exec
        RichTable dpTable = getAssocDpTable();
        // This expects a selected row. The ok button is enabled only through isDpRowSelected.
        DepProcExec dpe = (DepProcExec) EcmSdkTableUtil.getSelectedPojoTableRow(dpTable);
        ProcedureExecutionInfo exec = dpe.getExec();

        // Apply the association
        SdkLmAMImpl lmAM = (SdkLmAMImpl) SdkUiUtil.getSdkLmAM();
        List<WorkItem> wiList = null;

        // With a single selection the edited clone is updated, so its later save keeps the
        // association. Otherwise every selected original is updated.
        if (getSelectedCount() == 1) {
            wiList = getEditableWiInList();
        } else {
            wiList = getSelectedWis();
        }
        WiResultSummary result =
                TaskManager.associateActionWithWis(lmAM, wiList, dpe.getGuidAsBytes(), exec.getName());

        if (result.getErrorCount() == 0) {
            // Update the work item information so the details are displayed to user. 
            for (WorkItem wi : wiList) {
                wi.setActionName(exec.getName());
                wi.setActionId(dpe.getGuidAsRAW());
                wi.setActionStatus(dpe.getStatus());
                wi.setDpExec(dpe);
            }

            // The monitor type of the first item's task decides completion for the whole list.
            Task task = wiList.get(0).getTask();

            // If the procedure is completed set associated tasks to completed.
            if (TaskMonitorType.DEPLOYMENT_PROCEDURE.equals(task.getMonitorType())
                    && Status.COMPLETED.equals(exec.getStatus())) {
                markWorkItemsComplete(wiList);
                String msgID = "TASK_COMPLETED";
                // The plural message is used when more than one item was completed.
                if (wiList.size() > 1) {
                    msgID = "TASKS_COMPLETED";
                }
                String msg = UiNLSUtil.getString(msgID);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, msg, true);
            }

            refreshDetails(true);

        } else {
            showInlineMessage(result, null, null);
        }
    }

    /**
     * Get the associated deployment procedure execution from the work item raw id
     * @return DepProcExec
     */
    public DepProcExec getDepProcExec() {
        DepProcExec dpExec = null;
        WorkItem wi = getEditableWi();
        if (wi != null) {
            dpExec = wi.getDepProcExec();
            // The execution is looked up once and cached on the item. A failed lookup stores null,
            // so it is retried on the next call.
            if (dpExec == null && wi.getActionId() != null
                    && TaskActionType.DEPLOYMENT_PROCEDURE.equals(wi.getTask().getActionType())) {
                dpExec = DepProcManager.getProcedureExecution(wi.getActionIdAsString());
                wi.setDpExec(dpExec);

                if (dpExec != null) {
                    ProcedureExecutionInfo exec = dpExec.getExec();

                    if (exec != null) {
                        wi.setActionName(exec.getName());
                    }
                }
            }
        }
        return dpExec;
    }

    /**
     * Get the tracking flow for the associated deployment procedure.
     * @return String tracking flow id
     */
    public String getDepProcTrackingAction() {

        // The tracking id is cached until another work item is added to the selection.
        if (m_dpTrackingFlowId == null && getDepProcExec() != null) {
            m_dpTrackingFlowId =
                    DepProcManager.getExecutionTrackingAction(getDepProcExec().getGuidAsRAW().stringValue());
        }
        return m_dpTrackingFlowId;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Methods for associating Actions to WorkItems and viewing context sensitive
    // action information.
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the short name(40) character for display in work item details
     * drilldown.
     * @return short action name
     */
    public String getShortActionName() {
        String shortName = "";

        WorkItem wi = getEditableWi();
        if (wi != null) {
            Task task = wi.getTask();

            if (task != null) {
                String longName = task.getActionName();
                if (longName != null) {
                    // The name is cut to at most 40 characters. For example, a 55-character name
                    // keeps characters 0 to 39, and a 12-character name is kept whole.
                    shortName = longName.substring(0, Math.min(S_SHORT_ACTION_NAME_LEN, longName.length()));
                }
            }
        }
        return shortName;
    }

    /**
     * Marks the given work items as completed, both on the server and in
     * the local work item objects. Called when the associated action
     * has completed.
     *
     * @param wiList work item list of completed work items
     */
    protected void markWorkItemsComplete(List<WorkItem> wiList) {
        if (wiList == null || wiList.size() == 0) {
            return;
        }

        // Update the work item on the server
        SdkLmAMImpl lmAM = (SdkLmAMImpl) SdkUiUtil.getSdkLmAM();
        // The server is updated first and then the local copies, so the table shows the new status
        // without reloading.
        TaskManager.markWorkItemsAsComplete(lmAM, wiList);

        // Update each work item in the loal work item list
        // This avoids a complete reload from the DB
        for (WorkItem wi : wiList) {
            wi.setStatus(TaskWorkItemStatus.COMPLETED);
        }
    }

    /**
     * return the currently editable work items in a one element <code>List</code>
     * 
     * Any update to the in memory object will be updated to the DB
     * 
     * @return List work items
     */
    private List<WorkItem> getEditableWiInList() {
        // This wraps the editable clone, not the selected original, so the manager sees pending
        // edits.
        ArrayList<WorkItem> wiList = new ArrayList<WorkItem>(1);
        wiList.add(getEditableWi());
        return wiList;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Methods for handling job submission from work items.
    // 
    // Incorporates go Job specific ui elements and listeners for
    // adding a job to a set of work items.
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Return a truncated list of the targets associated with the work items.
     * @return String a subset of targets associated with the work items.
     */
    public String getTargetsTruncStr() {

        // The result is cached until clearSelectedWis resets it, and that call also resets the
        // truncated flag.
        if (m_targetsTruncStr == null) {
            m_targetsTruncStr = getSelectedTargets(true);
        }
        return m_targetsTruncStr;
    }

    public void setTargetsTruncStr(String selectedTargetsTrunc) {
        m_targetsTruncStr = selectedTargetsTrunc;
    }

    public String getSelectedTargetsFull() {
        return getSelectedTargets(false);
    }

    /**
     * Return list of targets
     * 
     * @param truncate whether to truncate the target list
     * @return list of targets
     */
    private String getSelectedTargets(boolean truncate) {
        String comma = UiNLSUtil.getString("COMMA");

        List<WorkItem> wis = getSelectedWis();
        String selectedTargets = null;
        // This returns null rather than an empty string when nothing is selected.
        if (wis == null || wis.size() == 0) {
            return selectedTargets;
        }

        StringBuilder buf = new StringBuilder();
        Entity target;
        boolean isFirst = true;
        for (WorkItem wi : wis) {
            target = wi.getEntity();
            // Items with no entity are skipped, and no separator is added for them.
            if (target == null) {
                continue;
            }

            if (!isFirst) {
                buf.append(comma);
            }
            buf.append(target.getName());

            // Only truncate the string when asked
            if (truncate && buf.length() > S_SUBMIT_JOB_TARGET_MAX_LEN) {
                buf.append(UiNLSUtil.getString("ELLIPSES"));
                setTargetsTruncated(true);
                break;
            }
            isFirst = false;
        }

        selectedTargets = buf.toString();

        return selectedTargets;
    }

    /**
     * Truncated target string flag indicating that the target string has been truncated.
     * @param targetsTruncated 
     */
    public void setTargetsTruncated(boolean targetsTruncated) {
        m_targetsTruncated = targetsTruncated;
    }

    public boolean isTargetsTruncated() {
        return m_targetsTruncated;
    }

    /**
     * Sets the unique job name or patch name. This is a convenience method for pages where the user performs
     * iteative submission. 
     * @param uniqueActionName
     */
    public void setUniqueActionName(String uniqueActionName) {
        m_uniqueActionName = uniqueActionName;
    }

    /**
     * Return a unique job name or a unique patch name depending on the context
     * @return unique job name
     */
    public String getUniqueActionName() {

        // If the job name is defined then we're revisiting the page to
        // resubmit with a new target.
        // For this case we want to keep the same job name
        if (m_uniqueActionName == null) {
            List<WorkItem> wis = getSelectedWis();

            // Get a unique generic name from the first selected work item.
            if (wis != null && wis.size() != 0) {
                m_uniqueActionName = wis.get(0).generateUniqueActionName();
            }
        }
        return m_uniqueActionName;
    }

    public void submitJobPopupFetchListener(PopupFetchEvent popupFetchEvent) {

        // Initialize the property object variables.
        setUniqueActionName(null);

        // Compute the truncated target string
        String targets = getTargetsTruncStr();
        // This re-checks the length in case a cached string was built without going through
        // truncation.
        if (targets != null && targets.length() > S_SUBMIT_JOB_TARGET_MAX_LEN) {
            setTargetsTruncated(true);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    //  Deployment procedure search
    ///////////////////////////////////////////////////////////////////////////////

    public void setDpSearchString(String dpSearchString) {
        m_dpSearchString = dpSearchString;
    }

    public String getDpSearchString() {
        return m_dpSearchString;
    }

    public void setDpExecCount(int dpExecCount) {
        m_dpExecCount = dpExecCount;
    }

    public int getDpExecCount() {
        return m_dpExecCount;
    }

    /**
     * Listener method that executes when the search button is pressed in add dp popup.
     * 
     * @param actionEvent
     */
    public void handleDpExecSearch(ActionEvent actionEvent) {
        populateDpExecutions();
    }

    /**
     * The searchbean will call this to clear any selected rows due to refresh.
     * Clear should be called whenever a list is refreshed due to the behavior
     * the index of the selected rows may change.
     */
    public void clearSelectionsAfterDataRefresh() {
        // Clearing the selection also drops the clone, the comment parameters and the cached job
        // name and target text.
        clearSelectedWis();
    }

    public void setCompletedDpsOnly(boolean completedDpsOnly) {
        m_completedDpsOnly = completedDpsOnly;
    }

    public boolean getCompletedDpsOnly() {
        return m_completedDpsOnly;
    }

    public void completedDPsOnlyListener(ValueChangeEvent valueChangeEvent) {
        // Get/set new value
        setCompletedDpsOnly((Boolean) valueChangeEvent.getNewValue());

        // Refresh the executions table for the updated status
        handleDpExecSearch(null);
    }
}
