/*
 * Holds the shared string and number constants used by the UI code in this package: a data control
 * name, parameter key names, action and type codes, confirmation ids, search filter keys, and
 * string forms of enum ids from the project, priority, status and annotation model types.
 * Enum-derived values are built once at class load by calling String.valueOf on each enum's
 * getId(), so they follow the model. The rest are literals, and several groups reuse the same
 * values.
 */
package oracle.sysman.core.lm.ui.util;

import oracle.sysman.eml.ecm.lm.annotation.AnnotationType;
import oracle.sysman.eml.ecm.lm.project.ProjectCalcEndDateType;
import oracle.sysman.eml.ecm.lm.project.ProjectPriority;
import oracle.sysman.eml.ecm.lm.project.ProjectStatus;
import oracle.sysman.sdkImpl.core.lm.model.util.SdkModelConst;

public class UiConst {
    
    /**
     * Literal name, so renaming the data control also means editing this value.
     */
    public static final String        SDKLM_DATA_CONTROLLER = "SdkLmAMDataControl";

    public static final String        EM_LM_TASK_SEQ = "EM_LM_TASK_SEQ";
    /**
     * PFS_ constants are key strings whose case varies (projectId, selectaction, taskaddtype), so
     * a writer and a reader of the same parameter must use the same constant rather than retyping
     * the text.
     */
    public static final String        PFS_PROJECTID = "projectId";
    public static final String        PFS_TASKID = "taskId";
    public static final String        PFS_ATTACHTYPE = "attachType";
    public static final String        PFS_SELECTACTION = "selectaction";
    public static final String        PFS_TASKADDTYPE = "taskaddtype";
    public static final String        PFS_TASKACTION  = "taskaction";
    public static final String        PFS_PROJECTTARGETTYPE  = "projectTargetType";
    public static final String        PFS_TASKNODE  = "taskNode";
    public static final String        PFS_PROJECTTASKBASE = "projectTaskBase";
    public static final String        PFS_LOCATION = "location";
    public static final String        PFS_NEWPARENTID = "newParentId";
    public static final String        PFS_PROJECTOWNER = "projectOwner";
    public static final String        PFS_OUTCOME = "outcome";
    /**
     * Lowercase "cancel" differs from RETURN_CANCEL's "CANCEL", and String.equals treats the two
     * as different values.
     */
    public static final String        OUTCOME_CANCEL = "cancel";
    /**
     * SW_TASK, ATTACHTYPE_TASK and TASKTYPE_TASK all hold "task", so a bare value can't show which
     * group it came from; compare only within one group.
     */
    public static final String        SW_TASK     = "task";
    public static final String        ATTACHTYPE_TASK = "task";
    public static final String        ATTACHTYPE_PLAN = "plan";
    /**
     * These ACTION_ values are words such as "edit" and "createTask", while ACTION_JOB and the
     * later ACTION_ constants are single letters; the two groups share a prefix but not a value
     * space.
     */
    public static final String        ACTION_EDIT = "edit";
    public static final String        ACTION_CREATELIKE = "createlike";
    public static final String        ACTION_CREATE = "create";
    public static final String        ACTION_CREATETASK = "createTask";
    public static final String        ACTION_CREATETASKGROUP = "createTaskGroup";
    public static final String        TASKTYPE_TASK = "task";
    public static final String        TASKTYPE_TASKGROUP = "taskGroup";
    /**
     * Unlike "task" and "taskGroup" above, these TASKTYPE_ values are upper-case literals equal to
     * their own constant names.
     */
    public static final String        TASKTYPE_CUSTOM = "TASKTYPE_CUSTOM";
    public static final String        TASKTYPE_PATCH = "TASKTYPE_PATCH";
    public static final String        TASKTYPE_JOB = "TASKTYPE_JOB";
    public static final String        TASKTYPE_DP = "TASKTYPE_DP";
    public static final String        RETURN_COMMIT = "COMMIT";
    public static final String        RETURN_CANCEL = "CANCEL";
    /**
     * VERIFY_ codes are the digit strings "0" to "3" held as String, not int, so compare them with
     * equals.
     */
    public static final String        VERIFY_MANUAL = "0";
    public static final String        VERIFY_AUTOMATIC_JOB = "1";
    public static final String        VERIFY_AUTOMATIC_DP = "2";
    public static final String        VERIFY_AUTOMATIC_COMPLIANCE = "3";
    /**
     * CHC_ codes reuse the digits "0" to "2", overlapping the VERIFY_ values, so a bare "1" means
     * activate or automatic job depending on which field it was read from.
     */
    public static final String        CHC_SAVE = "0";
    public static final String        CHC_ACTIVATE = "1";
    public static final String        CHC_AUTOASSIGN = "2";
    /**
     * The value "P" also appears as TYPE_PATCHING and ACTION_AUTOMATIC, so keep each letter code
     * within its own group.
     */
    public static final String        ASSIGN_TARGETPRIOPERTY = "P";
    public static final String        ASSIGN_OWNER = "O";
    public static final String        ASSIGN_MANUAL = "N";
    
    /**
     * "M" means manual here and in the MONITOR_ and ACTION_ groups, while "U" is upgrade here and
     * in ACTION_UPGRADE but undefined in MONITOR_UNDEFINED.
     */
    public static final String        TYPE_PATCHING = "P";
    public static final String        TYPE_JOB = "J";
    public static final String        TYPE_DP = "D";
    public static final String        TYPE_UPGRADE = "U";
    public static final String        TYPE_MANUAL = "M";
    public static final String        TYPE_GROUP = "G";
    public static final String        MONITOR_RULE = "R";
    public static final String        MONITOR_MANUAL = "M";
    public static final String        MONITOR_UNDEFINED = "U";
    /**
     * Most letters match the TYPE_ codes (J, D, M, U), but automatic is "P", the same letter as
     * TYPE_PATCHING, and subtask "S" has no TYPE_ counterpart.
     */
    public static final String        ACTION_JOB = "J";
    public static final String        ACTION_DP = "D";
    public static final String        ACTION_MANUAL = "M";
    public static final String        ACTION_AUTOMATIC = "P";
    public static final String        ACTION_UPGRADE = "U";
    public static final String        ACTION_SUBTASK = "S";
    public static final String        TASK_DEPREF_EXPLICIT = "E";
    public static final String        TASK_DEPREF_IMPLICIT = "I";
    /**
     * CONFIRM_ values are camelCase ids, and not always derived from the constant name:
     * CONFIRM_REMOVETASKSCONTINUE holds "ttypeChangedContinue", so search for the value when
     * tracing where one is used.
     */
    public static final String        CONFIRM_COMMIT = "commitCheck";
    public static final String        CONFIRM_REMOVEATTCONTINUE = "removeAttContinue";
    public static final String        CONFIRM_CLEARTARGETSCONTINUE = "clearTargetsContinue";
    public static final String        CONFIRM_NOTARGETSCONTINUE = "notTargetsContinue";
    public static final String        CONFIRM_DEACTIVATECONTINUE = "deactivateContinue";
    public static final String        CONFIRM_REMOVETASKSCONTINUE = "ttypeChangedContinue";
    public static final String        CONFIRM_CANCEL = "cancelCheck";
    public static final String        CONFIRM_AUTO = "autoVerify";
    public static final String        CONFIRM_DELETETASK = "deleteTask";
    
    /**
     * Every task search key carries the search_ prefix, so none can equal the unprefixed project
     * view keys below.
     */
    public static final String S_TASK_SEARCH_OVERDUE = "search_overdue";
    public static final String S_TASK_SEARCH_DUE_SOON = "search_dueSoon";
    public static final String S_TASK_SEARCH_UNACKNOWLDGED = "search_unacknowledged";
    public static final String S_TASK_SEARCH_ACTIVE = "search_active";
    public static final String S_TASK_SEARCH_UNASSIGNED = "search_unassigned";
    public static final String S_TASK_SEARCH_SHOW_ALL = "search_showAll";
    public final static String S_TASK_SEARCH_COMPLETED = "search_completed";
    
    public final static String S_PROJECT_VIEW_SEARCH_HAS_TASK_OVERDUE = "hasOverdueTasks";
    public final static String S_PROJECT_VIEW_SEARCH_HAS_TASK_UNASSIGNED = "hasUnassignedTasks";
    public final static String S_PROJECT_VIEW_SEARCH_IS_ACTIVE = "isActive";
    public final static String S_PROJECT_VIEW_SEARCH_IS_OVERDUE = "isOverdue";   
    public final static String S_PROJECT_VIEW_SEARCH_IS_DUESOON = "isDueSoon";
    public final static String S_PROJECT_VIEW_SEARCH_SHOW_ALL = "showAll";
    
    /**
     * Built with a method call, so these are not compile-time constants: they are not inlined into
     * other classes and can't be used as switch case labels. For example, if DAYS.getId() returned
     * 1, the value would be "1".
     */
    public static final String S_END_DATE_TYPE_DAYS = String.valueOf(ProjectCalcEndDateType.DAYS.getId());
    public static final String S_END_DATE_TYPE_WEEKS = String.valueOf(ProjectCalcEndDateType.WEEKS.getId());
    public static final String S_END_DATE_TYPE_MONTHS = String.valueOf(ProjectCalcEndDateType.MONTHS.getId());
    
    public static final String S_PRIORITY_URGENT = String.valueOf(ProjectPriority.URGENT.getId());
    /**
     * The very-high constant reads ProjectPriority.VERY.
     */
    public static final String S_PRIORITY_VERYHIGH = String.valueOf(ProjectPriority.VERY.getId());
    public static final String S_PRIORITY_HIGH = String.valueOf(ProjectPriority.HIGH.getId());
    public static final String S_PRIORITY_MEDIUM = String.valueOf(ProjectPriority.MEDIUM.getId());
    public static final String S_PRIORITY_LOW = String.valueOf(ProjectPriority.LOW.getId());
    
    public static final String S_PROJECT_STATUS_ACTIVE = String.valueOf(ProjectStatus.ACTIVE.getId());
    public static final String S_PROJECT_STATUS_SPECIFICATION_IN_PROGRESS = String.valueOf(ProjectStatus.SPECIFICATION_IN_PROGRESS.getId());
    public static final String S_PROJECT_STATUS_PENDING_ACTIVATION = String.valueOf(ProjectStatus.PENDING_ACTIVATION.getId());
    public static final String S_PROJECT_STATUS_ANALYSIS_IN_PROGRESS = String.valueOf(ProjectStatus.ANALYSIS_IN_PROGRESS.getId());
    public static final String S_PROJECT_STATUS_FAILED_ACTIVATION = String.valueOf(ProjectStatus.FAILED_ACTIVATION.getId());
    public static final String S_PROJECT_STATUS_COMPLETED = String.valueOf(ProjectStatus.COMPLETED.getId());
    public static final String S_PROJECT_STATUS_PENDING_DELETION = String.valueOf(ProjectStatus.PENDING_DELETION.getId());
    public static final String S_PROJECT_STATUS_DEACTIVATED = String.valueOf(ProjectStatus.DEACTIVATED.getId());
    
    public static final String S_ANNOTATION_TYPE_STATE = String.valueOf(AnnotationType.STATE.getId());
    public static final String S_ANNOTATION_TYPE_ASSIGNEE = String.valueOf(AnnotationType.ASSIGNEE.getId());
    public static final String S_ANNOTATION_TYPE_GENERAL = String.valueOf(AnnotationType.GENERAL.getId());
    public static final String S_ANNOTATION_TYPE_USER = String.valueOf(AnnotationType.USER.getId());
    /**
     * Derived from OUT_OF_ORDER_COMPLETION, even though the constant name is shorter.
     */
    public static final String S_ANNOTATION_TYPE_OUT_OF_ORDER = String.valueOf(AnnotationType.OUT_OF_ORDER_COMPLETION.getId());
    
    public static final String S_COMPARE_IS = "is";
    public static final String S_COMPARE_CONTAINS = "contains";
    
    /**
     * If SdkModelConst.S_MAX_ROWS is a compile-time constant, its value is copied in when this
     * class is compiled, so a change there needs this class recompiled.
     */
    public static final int    S_MAX_ROWS = SdkModelConst.S_MAX_ROWS;
    
    /**
     * The literals 0 and 1 are autoboxed to Integer, so compare with equals: == compares
     * references and matches only while both sides come from the Integer cache.
     */
    public static final Integer S_DISPLAY_GRAPH = 0;
    public static final Integer S_DISPLAY_TABLE = 1;
}
