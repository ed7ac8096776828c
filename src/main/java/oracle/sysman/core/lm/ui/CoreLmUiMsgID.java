/*
 * Declares a long list of public static final String fields and nothing else: no methods, no
 * mutable state and no call order to respect. Almost every field's value spells exactly the
 * field's own name, so code that reads a field receives that text, and renaming a field with a
 * refactoring tool leaves its value alone. Each initializer is a compile-time constant, so Java
 * copies the literal into every class that references it, and an edited value reaches a caller
 * only once that caller is recompiled. Fields sit in loose groups under short headings, and a few
 * share one value with another field.
 */
package oracle.sysman.core.lm.ui;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Because every member is
 * static, an instance would hold nothing, and callers read fields through the class name. The
 * class is not final, so a subclass inherits these fields and may hide any of them by declaring a
 * field with the same name; references made through that subclass then see the hiding value.
 */
public class CoreLmUiMsgID {

  /**
   * Each value is a constant expression, so a switch over an incoming string can use these fields
   * directly as case labels. Replacing any initializer with a method call or a non-final value
   * would stop such a switch from compiling.
   */
  public static final String GRID_LM_SUBMENU = "GRID_LM_SUBMENU";
  public static final String GRID_MENU_PROJECT_DASHBOARD = "GRID_MENU_PROJECT_DASHBOARD";
  public static final String GRID_MENU_TASK_DASHBOARD = "GRID_MENU_TASK_DASHBOARD";
  public static final String TARGET_LM_SUBMENU = "TARGET_LM_SUBMENU";
  public static final String TARGET_MENU_TASKS = "TARGET_MENU_TASKS";

  /**
   * Both fields are final, so assigning to them anywhere is a compile error; the only way to
   * change what callers receive is to edit the literal here and recompile the classes that use it.
   */
  public static final String WAITING_ON_DEPENDENCY = "WAITING_ON_DEPENDENCY";
  public static final String HIDE_WAITING_TASKS = "HIDE_WAITING_TASKS";
  
  /**
   * Constant strings are interned, so this field is the same object as any identical literal
   * elsewhere. A string built at run time, by concatenation or read from input, is a separate
   * object even when its text matches, so comparisons against these fields need equals rather than
   * ==.
   */
  public static final String TBLMSG_NODATA = "TBLMSG_NODATA";
  public static final String SEARCH = "SEARCH";
  public static final String SEARCH_ACTIVE = "SEARCH_ACTIVE";
  /**
   * TOTAL_ROWS holds only its own name as text. Nothing in this class joins it with a row count,
   * so any number shown beside it has to be supplied wherever the field is used.
   */
  public static final String TOTAL_ROWS = "TOTAL_ROWS";
  public static final String SHOW_ALL = "SHOW_ALL";
  public static final String NOT_APPLICABLE = "NOT_APPLICABLE";
  /**
   * The extra spaces after the equals sign do not change the value, which is exactly the 32
   * characters of the field name with no padding.
   */
  public static final String WORK_ITEM_PROJECT_TARGET_TOOLTIP =   "WORK_ITEM_PROJECT_TARGET_TOOLTIP";
  
  public static final String DEPENDENCIES = "DEPENDENCIES";
  /**
   * This field's name differs from its value: NLSID_TARGET_OWNER holds TARGET_OWNER, the same text
   * as the TARGET_OWNER field further down. Both therefore compile to one interned string, so code
   * using either gets an identical result, and editing only one of the two literals would make
   * them diverge.
   */
  public static final String NLSID_TARGET_OWNER = "TARGET_OWNER";
  // Export/Print related menu strings
  public static final String MENU_EXPORT = "MENU_EXPORT";
  /**
   * The export and print labels each pair with a _DESC field of their own value, so MENU_EXPORT
   * goes with MENU_EXPORT_DESC and MENU_PRINT with MENU_PRINT_DESC; adding another menu entry in
   * this style means declaring both halves.
   */
  public static final String MENU_PRINT = "MENU_PRINT";
  public static final String MENU_EXPORT_DESC = "MENU_EXPORT_DESC";
  public static final String MENU_PRINT_DESC = "MENU_PRINT_DESC";
  public static final String EXPORT_PROJECTS = "EXPORT_PROJECTS";
  public static final String EXPORT_MANAGE_PROJECT_TASKS = "EXPORT_MANAGE_PROJECT_TASKS";
  public static final String EXPORT_MY_TASKS = "EXPORT_MY_TASKS";
  /**
   * TASK_EXPORT_COMMENT_TITLE begins with TASK_ rather than EXPORT_, so searching for fields that
   * start with EXPORT_ finds the three fields above but not this one.
   */
  public static final String TASK_EXPORT_COMMENT_TITLE = "TASK_EXPORT_COMMENT_TITLE";
  
  // Project List related menu strings
  public static final String MENU_ACTION = "MENU_ACTION";

  /**
   * The eight MENU_PROJECT_ labels here have eight description fields just below, declared in the
   * same order: CREATE, CREATELIKE, MANAGE, EDIT, DELETE, CANCEL, ACTIVATE, CHANGE_OWNER.
   */
  public static final String MENU_PROJECT_CREATE = "MENU_PROJECT_CREATE";
  public static final String MENU_PROJECT_CREATELIKE = "MENU_PROJECT_CREATELIKE";
  public static final String MENU_PROJECT_MANAGE = "MENU_PROJECT_MANAGE";
  public static final String MENU_PROJECT_EDIT = "MENU_PROJECT_EDIT";
  public static final String MENU_PROJECT_DELETE = "MENU_PROJECT_DELETE";
  public static final String MENU_PROJECT_CANCEL = "MENU_PROJECT_CANCEL";
  public static final String MENU_PROJECT_ACTIVATE = "MENU_PROJECT_ACTIVATE";
  public static final String MENU_PROJECT_CHANGE_OWNER = "MENU_PROJECT_CHANGE_OWNER";

  /**
   * Each description moves the verb in front of PROJECT: MENU_PROJECT_EDIT, fourth in the list
   * above, matches EDIT_PROJECT_DESC, fourth here, and the same mapping holds at all eight
   * positions, including CHANGE_OWNER_PROJECT_DESC for MENU_PROJECT_CHANGE_OWNER.
   */
  public static final String CREATE_PROJECT_DESC = "CREATE_PROJECT_DESC";
  public static final String CREATELIKE_PROJECT_DESC = "CREATELIKE_PROJECT_DESC";
  public static final String MANAGE_PROJECT_DESC = "MANAGE_PROJECT_DESC";
  public static final String EDIT_PROJECT_DESC = "EDIT_PROJECT_DESC";
  public static final String DELETE_PROJECT_DESC = "DELETE_PROJECT_DESC";
  public static final String CANCEL_PROJECT_DESC = "CANCEL_PROJECT_DESC";
    public static final String ACTIVATE_PROJECT_DESC = "ACTIVATE_PROJECT_DESC";
  public static final String CHANGE_OWNER_PROJECT_DESC = "CHANGE_OWNER_PROJECT_DESC";
  /**
   * NO_PROJECTS_FOUND, NO_TASKS_FOUND and TBLMSG_NODATA are three separate values, so choosing one
   * for an empty result selects different text from choosing either of the others.
   */
  public static final String NO_PROJECTS_FOUND ="NO_PROJECTS_FOUND"; 

  // Project List: Common field labels
  public static final String PROJECT_BREAKDOWN = "PROJECT_BREAKDOWN";
  /**
   * PROJECTS and PROJECT_BREAKDOWN are distinct values, as are the two WITH_ fields beneath them;
   * none of these fields holds a count or a filter, only its own name.
   */
  public static final String PROJECTS = "PROJECTS";
  public static final String VIEWS = "VIEWS";
  public static final String WITH_UNASSIGNED_TASKS = "WITH_UNASSIGNED_TASKS";
  public static final String WITH_OVERDUE_TASKS = "WITH_OVERDUE_TASKS";
    
  // Project List: Project View: column headers 
  public static final String TASK_PROGRESS_PERCENT_DESC = "TASK_PROGRESS_PERCENT_DESC";

  // Plan Details
  public static final String PLAN_DETAILS_TITLE = "PLAN_DETAILS_TITLE";
  /**
   * PLAN_DETAILS, PLAN_DETAILS_TITLE and SEE_PLAN_DETAILS are three distinct values; choosing the
   * title field instead of the plain one yields a different string.
   */
  public static final String PLAN_DETAILS = "PLAN_DETAILS";
  public static final String CREATED_ON = "CREATED_ON";
  public static final String SEE_PLAN_DETAILS = "SEE_PLAN_DETAILS";
  
  // Task menu items
  public static final String MENU_TASK_ACKNOWLEDGE = "MENU_TASK_ACKNOWLEDGE";
  /**
   * The six MENU_TASK_ labels (acknowledge, change owner, set owner, cancel, start date, end date)
   * have six TASK_*_DESC partners a few lines down, declared in the same order.
   */
  public static final String MENU_TASK_CHANGE_OWNER = "MENU_TASK_CHANGE_OWNER"; 
  public static final String MENU_TASK_SET_OWNER = "MENU_TASK_SET_OWNER"; 
  public static final String MENU_TASK_CANCEL = "MENU_TASK_CANCEL";
  public static final String MENU_TASK_START_DATE = "MENU_TASK_START_DATE";
  public static final String MENU_TASK_END_DATE = "MENU_TASK_END_DATE";
  /**
   * SET_PROJ_END_DATE sits among the task menu labels but has no partner among the TASK_*_DESC
   * fields; the two CONF_PROJ_ fields below are its nearest neighbours by value.
   */
  public static final String SET_PROJ_END_DATE = "SET_PROJ_END_DATE";
  public static final String TASK_ACKNOWLEDGE_DESC = "TASK_ACKNOWLEDGE_DESC";
  public static final String TASK_CHANGE_OWNER_DESC = "TASK_CHANGE_OWNER_DESC";
  public static final String TASK_SET_OWNER_DESC = "TASK_SET_OWNER_DESC";
  public static final String TASK_CANCEL_DESC = "TASK_CANCEL_DESC";
  public static final String TASK_START_DATE_DESC = "TASK_START_DATE_DESC";
  public static final String TASK_END_DATE_DESC = "TASK_END_DATE_DESC";
  public static final String CONF_PROJ_END_DATE = "CONF_PROJ_END_DATE";
  public static final String CONF_PROJ_NAME_END_DATE = "CONF_PROJ_NAME_END_DATE";
  public static final String ERROR_CREATING_TASK_TABLE = "ERROR_CREATING_TASK_TABLE";
  
  /**
   * Start dates appear under several separate values in this class: SCHEDULED_START_DATE,
   * PLAN_START_DATE, START_DATE and SD_START_DATE are four different strings, and the end dates
   * follow the same split.
   */
  public static final String SCHEDULED_START_DATE = "SCHEDULED_START_DATE";
  public static final String SCHEDULED_END_DATE = "SCHEDULED_END_DATE";
  public static final String NEW_END_DATE = "NEW_END_DATE";
  public static final String GENERAL = "GENERAL";
  public static final String COMMENTS_AND_AUDIT = "COMMENTS_AND_AUDIT";

  /**
   * ESTIMATED_END_DATE, ACTUAL_END_DATE and NEW_END_DATE are three distinct values, so swapping
   * one for another changes the string a caller receives.
   */
  public static final String ESTIMATED_END_DATE = "ESTIMATED_END_DATE";
  public static final String ACTUAL_END_DATE = "ACTUAL_END_DATE"; 
  
  public static final String MANAGE_PROJECT = "MANAGE_PROJECT";

  /**
   * The suffix _0 is part of the value: MANAGE_PROJECT is 14 characters and MANAGE_PROJECT_0 is
   * 16, so the two never compare equal.
   */
  public static final String MANAGE_PROJECT_0 = "MANAGE_PROJECT_0";
  public static final String OWNER = "OWNER";
  public static final String PROJECT_NAME =  "PROJECT_NAME";
  public static final String PROGRESS = "PROGRESS";
  public static final String SUMMARY = "SUMMARY";
  public static final String TASK_BREAKDOWN = "TASK_BREAKDOWN"; 
  /**
   * NO_TASKS_FOUND is separate from NO_PROJECTS_FOUND and TBLMSG_NODATA; each empty case keeps its
   * own value.
   */
  public static final String NO_TASKS_FOUND = "NO_TASKS_FOUND";

  //Title
  public static final String ACCESS_DENIED = "ACCESS_DENIED";
  /**
   * TARGET_ACCESS_DENIED and ACCESS_DENIED are distinct values, so a check that matches one does
   * not match the other.
   */
  public static final String TARGET_ACCESS_DENIED = "TARGET_ACCESS_DENIED";
  // Project details breadcrumb menu 
  public static final String OVERVIEW = "OVERVIEW";
  public static final String INTRODUCTION = "INTRODUCTION";
  public static final String PLAN_SUMMARY = "PLAN_SUMMARY";
  // Create Plan Like
  public static final String CREATELIKE = "CREATELIKE";
  /**
   * PLANTOCOPY has no underscore between its words while CREATELIKE_NEWPLAN has one before
   * NEWPLAN; each value follows its field name exactly, so a key written out by hand must copy
   * that spelling.
   */
  public static final String PLANTOCOPY = "PLANTOCOPY";
  public static final String CREATELIKE_NEWPLAN = "CREATELIKE_NEWPLAN";

  public static final String SELECTED_TARGETS = "SELECTED_TARGETS";

  public static final String TASK_NAME = "TASK_NAME";
  public static final String TASK_DETAILS_TITLE = "TASK_DETAILS_TITLE";
  public static final String TASK_GROUP_DETAILS_TITLE = "TASK_GROUP_DETAILS_TITLE";
  public static final String TASK_DETAILS = "TASK_DETAILS";
  public static final String TRACKING = "TRACKING";
  public static final String ACTION = "ACTION";
  public static final String ACTION_DESC = "ACTION_DESC";
  public static final String AUTO_CLOSE = "AUTO_CLOSE";

  /**
   * The four CREATE_PATCH_PLAN fields that follow share a prefix but differ in suffix (none,
   * _INFO, _TARGET_QUESTION, _TARGET_INFO), giving four separate values.
   */
  public static final String TASK_UNASSIGNED = "TASK_UNASSIGNED";
  public static final String PATCH_PLAN = "PATCH_PLAN";
  public static final String TARGET_NAME_AND_TYPE = "TARGET_NAME_AND_TYPE";
  public static final String PROJECT_NAME_AND_OWNER = "PROJECT_NAME_AND_OWNER";
  public static final String CREATE_PATCH_PLAN = "CREATE_PATCH_PLAN";
  public static final String CREATE_PATCH_PLAN_INFO = "CREATE_PATCH_PLAN_INFO";
  public static final String CREATE_PATCH_PLAN_TARGET_QUESTION = "CREATE_PATCH_PLAN_TARGET_QUESTION";
  public static final String CREATE_PATCH_PLAN_TARGET_INFO = "CREATE_PATCH_PLAN_TARGET_INFO";
  public static final String SELECT_ONE_TASK_FOR_DETAILS = "SELECT_ONE_TASK_FOR_DETAILS";
  public static final String VIEW_PROGRESS_TREND = "VIEW_PROGRESS_TREND";
  /**
   * PROGRESS_TREND_TITLE, PROGRESS_TREND_NO_DATA and PROGRESS_TREND_GRAPH_DESC are distinct from
   * VIEW_PROGRESS_TREND above them; none of them carries data, only its name.
   */
  public static final String PROGRESS_TREND_TITLE = "PROGRESS_TREND_TITLE";
  public static final String PROGRESS_TREND_NO_DATA = "PROGRESS_TREND_NO_DATA";
  public static final String PROGRESS_TREND_GRAPH_DESC = "PROGRESS_TREND_GRAPH_DESC";
  public static final String LAST_MONTH = "LAST_MONTH";
  /**
   * The digit in LAST_3_MONTHS is fixed text inside the value, not a parameter; a different span
   * would need its own field.
   */
  public static final String LAST_3_MONTHS = "LAST_3_MONTHS";
  
  /**
   * The four BULK_TASKS_ fields are separate from the ONE_TASK_ and MULTI_TASK_ result fields
   * further down; each group holds its own values.
   */
  public static final String BULK_TASKS_ACKNOWLEDGE = "BULK_TASKS_ACKNOWLEDGE";
  public static final String BULK_TASKS_CANCEL = "BULK_TASKS_CANCEL";
  public static final String BULK_TASKS_ASSIGN_TO_TARGET_OWNERS = "BULK_TASKS_ASSIGN_TO_TARGET_OWNERS";
  public static final String BULK_TASKS_UNASSIGN = "BULK_TASKS_UNASSIGN";
  
  public static final String ERROR_TASK_END_DATE = "ERROR_TASK_END_DATE";
  public static final String ERROR_TASK_REGION_INVALID_PROJECT_ID="ERROR_TASK_REGION_INVALID_PROJECT_ID ";
  public static final String JOB_CONFIRM = "JOB_CONFIRM";
  /**
   * JOB_CONFIRM and PATCH_CONFIRM are two distinct values with no shared prefix, so each
   * confirmation case has to name its own field.
   */
  public static final String PATCH_CONFIRM = "PATCH_CONFIRM";

  /** Patch Plan WIZARD INTERFACE STRINGS **/
  public static final String CREATE_PROJECT = "CREATE_PROJECT";
  /**
   * CREATE_PROJECT, MENU_PROJECT_CREATE and CREATE_PROJECT_DESC are three different strings even
   * though all relate to project creation by name.
   */
  public static final String EDIT_PROJECT = "EDIT_PROJECT";
  public static final String FINISH = "FINISH";
  public static final String SAVEANDEXIT = "SAVEANDEXIT";
  /**
   * SD_FINISH is a separate value from FINISH. The SD_ prefix recurs across the class beside an
   * unprefixed twin (SD_DURATION and DURATION, SD_END_DATE and END_DATE, SD_IMMEDIATELY and
   * IMMEDIATELY), and each twin is its own string.
   */
  public static final String SD_FINISH = "SD_FINISH";
  public static final String NEXT = "NEXT";
  public static final String CANCEL = "CANCEL";
  public static final String SAVE = "SAVE";
  public static final String CREATE = "CREATE";
  /**
   * These short generic values (OK, SET, MOVE, COPY) are distinct from the longer task forms such
   * as COPY_TASK and MENU_COPY_TASK declared later.
   */
  public static final String OK = "OK";
  public static final String SET = "SET";
  public static final String MOVE = "MOVE";
  public static final String COPY = "COPY";
  //Detail Table Menu items
  public static final String MENU_ADD = "MENU_ADD";
  /**
   * The _DESC fields below are not declared in the same order as these labels:
   * MENU_EDIT_TARGETS_DESC comes before MENU_ADD_TARGETS_DESC while the labels list ADD before
   * EDIT, so match labels to descriptions by name, not by position.
   */
  public static final String MENU_ADD_PATCHING_TASKS = "MENU_ADD_PATCHING_TASKS";
  public static final String MENU_ADD_COMPLIANCE_TASKS = "MENU_ADD_COMPLIANCE_TASKS";
  public static final String MENU_ADD_MIGRATE_EXADATA="MENU_ADD_MIGRATE_EXADATA";
  public static final String MENU_DELETE_TASK = "MENU_DELETE_TASK";
  public static final String MENU_EDIT_TASK = "MENU_EDIT_TASK";
  public static final String MENU_ADD_TARGETS = "MENU_ADD_TARGETS";
  public static final String MENU_EDIT_TARGETS = "MENU_EDIT_TARGETS";

  public static final String MENU_ADD_DESC = "MENU_ADD_DESC";
  public static final String MENU_ADD_PATCHING_TASKS_DESC = "MENU_ADD_PATCHING_TASKS_DESC";
  public static final String MENU_ADD_COMPLIANCE_TASKS_DESC = "MENU_ADD_COMPLIANCE_TASKS_DESC";
  public static final String MENU_EDIT_TARGETS_DESC = "MENU_EDIT_TARGETS_DESC";
  public static final String MENU_ADD_TARGETS_DESC = "MENU_ADD_TARGETS_DESC";
  public static final String MENU_DELETE_TASK_DESC = "MENU_DELETE_TASK_DESC";
  public static final String MENU_EDIT_TASK_DESC = "MENU_EDIT_TASK_DESC";

  public static final String MENU_ADD_MANUAL_TASK = "MENU_ADD_MANUAL_TASK";
  /**
   * MENU_ADD_MANUAL_TASK and its _DESC partner stand apart from the other add labels but follow
   * the same pairing.
   */
  public static final String MENU_ADD_MANUAL_TASK_DESC = "MENU_ADD_MANUAL_TASK_DESC";

  /**
   * CREATE_CANCELED spells its value with one L, while ONE_TASK_CANCELLED and MULTI_TASK_CANCELLED
   * use two; each value is exact text, so code matching on it must use the same spelling.
   */
  public static final String CREATE_CANCELED = "CREATE_CANCELED";
  // Project Wizard Steps
  public static final String PROJECT_WIZARD_HEADER = "PROJECT_WIZARD_HEADER";
  /**
   * These step values (DETAIL, PROPERTIES, TASKS and the rest) are separate from the WIZARD_STEP_
   * fields below; DETAIL and WIZARD_STEP_DETAILS are different strings.
   */
  public static final String DETAIL = "DETAIL";
  public static final String PROPERTIES = "PROPERTIES";
  public static final String TASKS = "TASKS";
  public static final String TASK_DEFINITIONS = "TASK_DEFINITIONS";
  public static final String TARGETS = "TARGETS";
  /**
   * TARGETS_WITH_COUNT holds only its name; nothing here inserts a number, so any count has to be
   * added where the value is used.
   */
  public static final String TARGETS_WITH_COUNT = "TARGETS_WITH_COUNT";
  public static final String MEMBER_TARGET_INFO = "MEMBER_TARGET_INFO";
  public static final String INHERITED_TARGETS = "INHERITED_TARGETS";
  public static final String EDIT_TARGET_INSTR = "EDIT_TARGET_INSTR";

  public static final String  SCHEDULE = "SCHEDULE";
  /**
   * REVIEW, WIZARD_STEP_REVIEW and LMDIAG_REVIEW are three distinct values despite the shared
   * word.
   */
  public static final String REVIEW = "REVIEW";
  
  public static final String ERRHDR_NAVISSUE = "ERRHDR_NAVISSUE";
  /**
   * Header and message fields come in ERRHDR_/ERRMSG_ pairs with matching suffixes, for example
   * ERRHDR_NAVISSUE with ERRMSG_NAVISSUE; the same scheme recurs for PLANACTIVE, SAVEATT, ADDATT
   * and UNEXPERR.
   */
  public static final String ERRMSG_NAVISSUE = "ERRMSG_NAVISSUE";
  public static final String WIZARD_QUESTION_SUMMARY = "WIZARD_QUESTION_SUMMARY";
  public static final String WIZARD_QUESTION_ACTIVATE = "WIZARD_QUESTION_ACTIVATE";
  public static final String WIZARD_STEP_DETAILS = "WIZARD_STEP_DETAILS";
  public static final String WIZARD_STEP_TARGETS = "WIZARD_STEP_TARGETS";
  public static final String WIZARD_STEP_REVIEW = "WIZARD_STEP_REVIEW";
  
 
  // Add Patching Tasks Wizard
  public static final String ADD_TEMPLATE_INST="ADD_TEMPLATE_INST";
  /**
   * Omitting spaces around the equals sign does not change the value, which equals the field name
   * as in the rest of the class.
   */
  public static final String ADD_COMPLIANCE_INST="ADD_COMPLIANCE_INST";
  public static final String NAME = "NAME";
  public static final String TYPE="TYPE";
  /**
   * APPLICABLE_TO, APPLICABLE_TO_MEMBERS and APPLICABLE_TO_TARGETLESS are three separate strings;
   * the suffixes are part of each value, not added at run time.
   */
  public static final String APPLICABLE_TO = "APPLICABLE_TO"; 
  public static final String PLATFORM_VERSION = "PLATFORM_VERSION"; 
  public static final String APPLICABLE_TO_MEMBERS = "APPLICABLE_TO_MEMBERS"; 
  public static final String APPLICABLE_TO_TARGETLESS = "APPLICABLE_TO_TARGETLESS";
  
  // Add/Query/Review Targets 
  public static final String TARGET_NAME = "TARGET_NAME"; 
  /**
   * These target attribute fields each hold a single word or short phrase identical to the field
   * name, so HOST yields HOST and ORACLE_HOME yields ORACLE_HOME.
   */
  public static final String TARGET_TYPE = "TARGET_TYPE"; 
  public static final String ORACLE_HOME = "ORACLE_HOME"; 
  public static final String HOST = "HOST"; 
  public static final String PLATFORM = "PLATFORM"; 
  public static final String VERSION = "VERSION"; 
  public static final String TARGET = "TARGET";
  public static final String PARENT_ID = "PARENT_ID"; 
  public static final String DEPENDENCY = "DEPENDENCY";
  public static final String END = "END";
  public static final String DURATION = "DURATION";
  public static final String SD_DURATION = "SD_DURATION";
  /**
   * ERROR_READING_PROJECT sits beside the target fields but is an error value like
   * ERROR_CREATING_TASK_TABLE; its group heading does not limit where it is used.
   */
  public static final String ERROR_READING_PROJECT = "ERROR_READING_PROJECT";
  
  // Tasks
  public static final String PRIORITY = "PRIORITY"; 
  public static final String DESC="DESC"; 
  /**
   * Sorting these five values as strings does not give the declared order: alphabetically P_HIGH,
   * P_LOW, P_MEDIUM, P_URGENT, P_VERYHIGH, because H, L, M, U, V compare in that order, so any
   * ranking by priority must come from elsewhere.
   */
  public static final String P_URGENT= "P_URGENT";
  public static final String P_VERYHIGH= "P_VERYHIGH";
  public static final String P_HIGH= "P_HIGH";
  public static final String P_MEDIUM= "P_MEDIUM";
  public static final String P_LOW= "P_LOW";
  /**
   * SD_TBLTASKS pairs by name with SD_TBLTARGETS declared further down; they are separate values.
   */
  public static final String SD_TBLTASKS = "SD_TBLTASKS";
  // Schedule
  public static final String SD_ADDTASKS="SD_ADDTASKS";
  /**
   * SD_ADDTARGETS here and SD_ADD_TARGETS further down differ only by an underscore, which makes
   * them two distinct strings; picking the wrong one still compiles.
   */
  public static final String SD_ADDTARGETS = "SD_ADDTARGETS";
  public static final String SD_COMPLIANCE_TASKS= "SD_COMPLIANCE_TASKS";
  public static final String SD_PATCHING_TASKS= "SD_PATCHING_TASKS";
  // Add / Removal Messages
  public static final String MSG_ERROR = "MSG_ERROR";
  /**
   * NOADDSELECTION, NOREMOVESELECTION and NOSELECTION are three separate values, so the add,
   * remove and generic cases each need their own field.
   */
  public static final String NOADDSELECTION = "NOADDSELECTION";
  public static final String TEMPLATE_NAME = "TEMPLATE_NAME";
  public static final String TITLERMVTARGETS = "TITLERMVTARGETS";
  public static final String TITLERMVTASKS = "TITLERMVTASKS";
  public static final String NOREMOVESELECTION = "NOREMOVESELECTION";
  public static final String RMVTASK = "RMVTASK";
  /**
   * Each RMV value has a MULT twin (RMVTASK and RMVTASKMULT, RMVTARGET and RMVTARGETMULT), so the
   * single and multiple forms are separate strings rather than one value with a count.
   */
  public static final String RMVTASKMULT = "RMVTASKMULT";
  public static final String RMVTARGET = "RMVTARGET";
  public static final String RMVTARGETMULT = "RMVTARGETMULT";
  // Review 
  public static final String CREATED_BY = "CREATED_BY";
  // Error messages
  public static final String NOSELECTION = "NOSELECTION";
  // Activation 
  public static final String ACTIVATION_DATE = "ACTIVATION_DATE";
  public static final String ACTIVATE_PROJECT = "ACTIVATE_PROJECT";
  public static final String INST_ACTIVATE = "INST_ACTIVATE";
  public static final String TASK_ASSIGNMENT = "TASK_ASSIGNMENT";
  public static final String ACTIVATE_ASSIGN = "ACTIVATE_ASSIGN";
  public static final String ACTIVATE_ASSIGN_TP = "ACTIVATE_ASSIGN_TP";
  public static final String ACTIVATE_UNASSIGN = "ACTIVATE_UNASSIGN";
  /**
   * SD_ACTIVATE_NOW, ACTIVATE_LATER, LATER and SD_ACTIVATE_LATER are four separate values;
   * ACTIVATE_LATER and SD_ACTIVATE_LATER differ only by the prefix.
   */
  public static final String SD_ACTIVATE_NOW = "SD_ACTIVATE_NOW";
  public static final String ACTIVATE_LATER = "ACTIVATE_LATER";
  public static final String LATER = "LATER";

  public static final String IMMEDIATELY = "IMMEDIATELY";
  public static final String SD_IMMEDIATELY = "SD_IMMEDIATELY";
  public static final String NOT_DEFINED = "NOT_DEFINED";
  public static final String NOT_SPECIFIED = "NOT_SPECIFIED";
  /**
   * Five fields end in NOT_SPECIFIED here (the bare one plus JOB_, DP_, PATCH_TEMPLATE_ and RULE_
   * forms), each its own string; NOT_DEFINED is a sixth, different value.
   */
  public static final String JOB_NOT_SPECIFIED = "JOB_NOT_SPECIFIED";
  public static final String DP_NOT_SPECIFIED = "DP_NOT_SPECIFIED"; 
  public static final String PATCH_TEMPLATE_NOT_SPECIFIED = "PATCH_TEMPLATE_NOT_SPECIFIED";
  public static final String RULE_NOT_SPECIFIED = "RULE_NOT_SPECIFIED";
  public static final String SCHEDULED = "SCHEDULED";
  public static final String PLAN_END_DATE = "PLAN_END_DATE";
  public static final String PLAN_START_DATE = "PLAN_START_DATE";
  public static final String END_DATE = "END_DATE";
  public static final String SD_END_DATE = "SD_END_DATE";
  public static final String START_DATE = "START_DATE";
  public static final String SD_START_DATE = "SD_START_DATE";
  public static final String AFTER_ACTIVATION = "AFTER_ACTIVATION";
  public static final String SD_AFTER_ACTIVATION_NUM = "SD_AFTER_ACTIVATION_NUM";
  /**
   * SD_AFTER_ACTIVATION_NUM and SD_AFTER_ACTIVATION_UNIT are separate strings; neither holds a
   * number or unit itself, only its name.
   */
  public static final String SD_AFTER_ACTIVATION_UNIT = "SD_AFTER_ACTIVATION_UNIT";
  public static final String SD_SCHED_AFTER_ACTIVATION="SD_SCHED_AFTER_ACTIVATION"; 
  public static final String SD_ACTIVATE_LATER="SD_ACTIVATE_LATER"; 
   
  // User Assignment: assign later
  public static final String CHANGE_OWNER_INTRO = "CHANGE_OWNER_INTRO";
  /**
   * ASSIGN_TASKS here and ASSIGNTASKS further down differ only by an underscore, so they are two
   * distinct values.
   */
  public static final String ASSIGN_TASKS = "ASSIGN_TASKS";
  public static final String ASSIGN_TO_TARGET_OWNERS = "ASSIGN_TO_TARGET_OWNERS";
  public static final String ASSIGN_TASK_OWNERS = "ASSIGN_TASK_OWNERS";
  public static final String ASSIGN_TASK_BY_TARGET_PROPERTY = "ASSIGN_TASK_BY_TARGET_PROPERTY";
  public static final String UNASSIGN_TASKS = "UNASSIGN_TASKS";
  /**
   * The _TIP fields in this group (UNASSIGN_TASK_TIP, ASSIGN_BY_TARGET_PROPERTY_TIP,
   * ASSIGN_BY_TARGET_OWNER_TIP, ASSIGN_AFTER_TIP) are separate from their base fields, and their
   * names do not always mirror them: ASSIGN_TASK_BY_TARGET_PROPERTY pairs by name with
   * ASSIGN_BY_TARGET_PROPERTY_TIP.
   */
  public static final String UNASSIGN_TASK_TIP = "UNASSIGN_TASK_TIP";
  public static final String SD_ASSIGN_TO = "SD_ASSIGN_TO";
  public static final String SD_ASSIGN_TASK_OWNERS= "SD_ASSIGN_TASK_OWNERS";
  public static final String ASSIGN_BY_TARGET_PROPERTY_TIP = "ASSIGN_BY_TARGET_PROPERTY_TIP";
  public static final String ASSIGN_BY_TARGET_OWNER_TIP = "ASSIGN_BY_TARGET_OWNER_TIP";
  public static final String ASSIGN_AFTER = "ASSIGN_AFTER";
  public static final String SD_ASSIGN_AFTER="SD_ASSIGN_AFTER";
  public static final String ASSIGN_AFTER_TIP = "ASSIGN_AFTER_TIP"; 
  /**
   * This literal is identical to the one in NLSID_TARGET_OWNER, so both fields resolve to the same
   * interned string object.
   */
  public static final String TARGET_OWNER = "TARGET_OWNER";

  // Summary
  public static final String SD_SUMMARY= "SD_SUMMARY";

  // Edit Task Wizard
  public static final String ADD_TARGETS = "ADD_TARGETS";
  /**
   * ERROR_MULTISELECT_EDIT and SELECT_VALUE are plain name-valued fields like the rest; the group
   * heading carries no meaning the compiler enforces.
   */
  public static final String ERROR_MULTISELECT_EDIT = "ERROR_MULTISELECT_EDIT";
  public static final String SELECT_VALUE = "SELECT_VALUE";

  // Tracking
  public static final String MEMBER ="MEMBER";
  /**
   * MEMBER, LIFECYCLE, LOB, DEPT and LOCATION each hold their own name as text and nothing more.
   */
  public static final String LIFECYCLE = "LIFECYCLE";
  public static final String LOB = "LOB";
  public static final String DEPT = "DEPT";
  public static final String LOCATION = "LOCATION";

  public static final String TARGET_AUTO_FILTER = "TARGET_AUTO_FILTER";
  /**
   * REFINE_TARGET_AUTO_FILTER and TARGET_AUTO_FILTER are separate strings even though one name
   * contains the other.
   */
  public static final String REFINE_TARGET_AUTO_FILTER = "REFINE_TARGET_AUTO_FILTER";

  // Information messages
  public static final String MSGCANCELCREATE = "MSGCANCELCREATE";
  /**
   * Cancel, error and success values come in create and edit pairs (MSGCANCELCREATE with
   * MSGCANCELEDIT, MSGERRORCREATE with MSGERROREDIT, MSGPROJECTCREATE with MSGPROJECTEDIT);
   * MSGPROJECTACTIVATE has no edit twin.
   */
  public static final String MSGCANCELEDIT = "MSGCANCELEDIT";
  public static final String MSGERRORCREATE = "MSGERRORCREATE";
  public static final String MSGERROREDIT = "MSGERROREDIT";
  public static final String MSGPROJECTCREATE = "MSGPROJECTCREATE";
  public static final String MSGPROJECTEDIT = "MSGPROJECTEDIT";
  public static final String MSGPROJECTACTIVATE = "MSGPROJECTACTIVATE";
  
  public static final String MSGINVALIDDATE = "MSGINVALIDDATE";

  /**
   * MSGCREATE, MSGEDIT and MSGCANCEL are shorter, separate values from the longer MSG fields
   * above, so MSGCANCEL and MSGCANCELCREATE never compare equal.
   */
  public static final String MSGCREATE = "MSGCREATE";
  public static final String MSGEDIT = "MSGEDIT";
  public static final String MSGCANCEL = "MSGCANCEL";

  public static final String REVIEW_TARGET_TYPE_COUNT = "REVIEW_TARGET_TYPE_COUNT";
  /**
   * The _MULTI suffix makes a second value, so the single and multiple target type count forms are
   * two strings.
   */
  public static final String REVIEW_TARGET_TYPE_COUNT_MULTI = "REVIEW_TARGET_TYPE_COUNT_MULTI";
  
  public static final String SELECTED_APPLICABLE_TO = "SELECTED_APPLICABLE_TO";
  public static final String ADD_PATCH_TEMPLATE = "ADD_PATCH_TEMPLATE";
  public static final String ADD_COMPLIANCE_RULE = "ADD_COMPLIANCE_RULE";
  public static final String ADD_MANUAL_TASK = "ADD_MANUAL_TASK";
  /**
   * PREFIX_PATCH_TEMPLATE holds its own name as text; the class joins it to nothing.
   */
  public static final String PREFIX_PATCH_TEMPLATE = "PREFIX_PATCH_TEMPLATE";
  
  public static final String FILTERED_BY = "FILTERED_BY";
  public static final String ERR_NOTLIKETARGETS = "ERR_NOTLIKETARGETS";
  public static final String SD_TARGETSPOPUP = "SD_TARGETSPOPUP";
  public static final String ADDTASK_INSTR = "ADDTASK_INSTR";
  /**
   * Two fields are declared in one statement; both are public static final String exactly as if
   * written on separate lines.
   */
  public static final String ERR_NOTARGETTYPE = "ERR_NOTARGETTYPE",  ERR_ADDTARGETS = "ERR_ADDTARGETS";
  public static final String MSG_LATERDATEINVALID = "MSG_LATERDATEINVALID";
  public static final String MSG_ENDDATEINVALID = "MSG_ENDDATEINVALID";
  /**
   * MSGHDR_DATEINVALID is a header-style value grouped with the MSG_ date messages around it; each
   * of those messages is its own string.
   */
  public static final String MSGHDR_DATEINVALID = "MSGHDR_DATEINVALID"; 
  public static final String MSG_DURATIONINVALID = "MSG_DURATIONINVALID";
  public static final String MSG_ENDATEMISSING = "MSG_ENDATEMISSING"; 
  public static final String MSG_STARTDATEMISSING = "MSG_STARTDATEMISSING"; 
  public static final String ERRMSG_PLANACTIVE = "ERRMSG_PLANACTIVE";
  /**
   * ERRHDR_PLANACTIVE pairs with ERRMSG_PLANACTIVE just above it, the reverse of the declaration
   * order used for most ERRHDR/ERRMSG pairs.
   */
  public static final String ERRHDR_PLANACTIVE = "ERRHDR_PLANACTIVE";
  public static final String SD_ADD_TARGETS = "SD_ADD_TARGETS";
  public static final String SD_FAILACT = "SD_FAILACT";
  /**
   * SD_FAILACT and SD_WARNACT are two distinct values, one per outcome.
   */
  public static final String SD_WARNACT = "SD_WARNACT";

  public static final String CUSTOM = "CUSTOM";
  public static final String PATCH = "PATCH";
  public static final String JOB = "JOB";
  public static final String PATCH_ACTION = "PATCH_ACTION";
  public static final String JOB_ACTION = "JOB_ACTION";
  /**
   * PATCH_ACTION, JOB_ACTION and DP_ACTION pair by name with PATCH, JOB and the DP_ fields
   * elsewhere; each is its own string.
   */
  public static final String DP_ACTION = "DP_ACTION";
  public static final String SUBMIT_JOB_INSTR = "SUBMIT_JOB_INSTR";
  public static final String ERROR_JOB_UNIQUE = "ERROR_JOB_UNIQUE";
  public static final String CREATE_PATCH_PLAN_INSTR = "CREATE_PATCH_PLAN_INSTR";
  public static final String PATCHVERIFYTEXT = "PATCHVERIFYTEXT";
  public static final String MSG_TASKTYPCHANGE = "MSG_TASKTYPCHANGE";
  public static final String TASK_TYPE = "TASK_TYPE";
  /**
   * MSG_TASKTYPCHANGE, MSG_ETYPCHANGE and the later MSG_TASKETYPCHANGE and MSG_PLANETYPCHANGE
   * differ by only a letter or two; all four are separate values, and choosing the wrong one still
   * compiles.
   */
  public static final String MSG_ETYPCHANGE = "MSG_ETYPCHANGE";
  
  public static final String ERRMSG_SAVEATT= "ERRMSG_SAVEATT";
  /**
   * ERRHDR_SAVEATT pairs with ERRMSG_SAVEATT, declared just before it.
   */
  public static final String ERRHDR_SAVEATT= "ERRHDR_SAVEATT";
  
  public static final String VIEW = "VIEW";
  public static final String DIALOG_TITLE_ATTACHMENTS = "DIALOG_TITLE_ATTACHMENTS";
  public static final String MSGPADDURL = "MSGADDURL";
  public static final String TIPADDURL = "TIPADDURL";
  public static final String ERR_TASK_NAME_REQUIRED = "ERR_TASK_NAME_REQUIRED";	
  
  public static final String ACKNOWLEDGE = "ACKNOWLEDGE";
  public static final String ADD = "ADD";
  public static final String REMOVE = "REMOVE";
  public static final String EDIT = "EDIT";
  /**
   * These single-verb values are separate from the MENU_ and CONFIRM forms built on the same
   * words, so ADD and MENU_ADD are different strings.
   */
  public static final String SELECT = "SELECT";
  public static final String INFO_NOTARGETSADDED = "INFO_NOTARGETSADDED";
  public static final String CONTINUE_NO_TARGETS = "CONTINUE_NO_TARGETS";
  /**
   * CONTINUE_NO_TARGETS and CONFIRM_NO_TARGETS are distinct values, as are INFO_NOTARGETSADDED and
   * ERROR_TASK_NO_TARGETS.
   */
  public static final String CONFIRM_NO_TARGETS = "CONFIRM_NO_TARGETS";
  
  public static final String ERROR_TASK_NO_TARGETS = "ERROR_TASK_NO_TARGETS";
  public static final String ERROR_NO_TASKS = "ERROR_NO_TASKS";
  public static final String WARNING = "WARNING";

  public static final String MSG_TASKETYPCHANGE = "MSG_TASKETYPCHANGE"; 
  public static final String MSG_PLANETYPCHANGE = "MSG_PLANETYPCHANGE";
  public static final String ERR_TARGETLESS = "ERR_TARGETLESS"; 
  public static final String ERR_CSRULE_NAMEREQD = "ERR_CSRULE_NAMEREQD"; 
  public static final String ERR_TEMPLATE_NAMEREQD = "ERR_TEMPLATE_NAMEREQD";
  public static final String ERR_JOB_NAMEREQD = "ERR_JOB_NAMEREQD";
  public static final String ERR_DP_NAMEREQD = "ERR_DP_NAMEREQD";
  /**
   * ERR_SEL_DP is separate from ERR_DP_NAMEREQD; the _NAMEREQD fields above each belong to one
   * kind of item.
   */
  public static final String ERR_SEL_DP = "ERR_SEL_DP";
  
  public static final String ATTACHMENTS = "ATTACHMENTS";
  public static final String URL = "URL";
  public static final String ADD_TARGET_INSTR = "ADD_TARGET_INSTR";
  /**
   * ADD_TARGET_INSTR and ADD_TARGET_INSTR2 are two separate values; the trailing digit is part of
   * the text.
   */
  public static final String ADD_TARGET_INSTR2 = "ADD_TARGET_INSTR2";
  
  public static final String ADDATTACHMENT = "ADDATTACHMENT";
  public static final String RMVATTACHMENTS = "RMVATTACHMENTS";
  public static final String MSG_REMOVE_ATTACHMENT = "MSG_REMOVE_ATTACHMENT";
  public static final String MSG_REMOVE_ATTACHMULT = "MSG_REMOVE_ATTACHMULT";
  /**
   * HDR_MALURL has two message partners, MSG_MALURL and MSG_MALURL2, each its own string.
   */
  public static final String HDR_MALURL = "HDR_MALURL";
  public static final String MSG_MALURL = "MSG_MALURL";
  public static final String MSG_MALURL2 = "MSG_MALURL2";
  
  public static final String BUTTON_CANCEL_YES = "BUTTON_CANCEL_YES";

  public static final String BLANK_TEXT = "BLANK_TEXT";
  public static final String NOT_ACTIVE = "NOT_ACTIVE";
    
  // Control Panel Actions
  public static final String ACTIVATION_IN_PROGRESS = "ACTIVATION_IN_PROGRESS";
  /**
   * ACTIVE_ACTIVATION_IN_PROGRESS and ACTIVATION_IN_PROGRESS are distinct values; one name merely
   * contains the other.
   */
  public static final String ACTIVE_ACTIVATION_IN_PROGRESS = "ACTIVE_ACTIVATION_IN_PROGRESS";
  public static final String DELETE_TITLE = "DELETE_TITLE";
  /**
   * Five delete confirmations follow (SINGLE, SINGLE_ACTIVE, MULTI, MULTI_ACTIVE, MULTI_MACTIVE);
   * all five values are distinct, so the caller has to pick one explicitly.
   */
  public static final String DELETE_SINGLE_PROJECT_CONFIRM = "DELETE_SINGLE_PROJECT_CONFIRM";
  public static final String DELETE_SINGLE_ACTIVE_PROJECT_CONFIRM = "DELETE_SINGLE_ACTIVE_PROJECT_CONFIRM";
  public static final String DELETE_MULTI_PROJECT_CONFIRM = "DELETE_MULTI_PROJECT_CONFIRM";
  public static final String DELETE_MULTI_ACTIVE_PROJECT_CONFIRM = "DELETE_MULTI_ACTIVE_PROJECT_CONFIRM";
  public static final String DELETE_MULTI_MACTIVE_PROJECT_CONFIRM = "DELETE_MULTI_MACTIVE_PROJECT_CONFIRM";
  public static final String CANCEL_TITLE ="CANCEL_TITLE";
  public static final String CANCEL_CONFIRM = "CANCEL_CONFIRM";
  public static final String ACTIVATE_TITLE ="ACTIVATE_TITLE";
  public static final String ACTIVATE_CONFIRM = "ACTIVATE_CONFIRM";
  public static final String ACTIVATE_CHECKBOX = "ACTIVATE_CHECKBOX";
  public static final String ASSIGN_TO_USER ="ASSIGN_TO_USER";
  public static final String ASSIGN_TO_USER_TIP = "ASSIGN_TO_USER_TIP";
  public static final String ONE_PROJ_OWNER_CHANGED ="ONE_PROJ_OWNER_CHANGED";
  /**
   * ONE_ and MULTI_ forms are separate values; the same split recurs for projects deleted and for
   * tasks updated further down.
   */
  public static final String MULTI_PROJ_OWNER_CHANGED="MULTI_PROJ_OWNER_CHANGED";

  public static final String PROJECT_ACTIVATED ="PROJECT_ACTIVATED";
  public static final String PROJECT_DEACTIVATED ="PROJECT_DEACTIVATED";
  
  public static final String ONE_PROJ_DELETED = "ONE_PROJ_DELETED";
  public static final String MULTI_PROJ_DELETED = "MULTI_PROJ_DELETED";
  
  public static final String SD_TBLTARGETS = "SD_TBLTARGETS";
  /**
   * DEPENDENT_ON, DEPENDENCY and DEPENDENCIES are three different strings.
   */
  public static final String DEPENDENT_ON = "DEPENDENT_ON";
  public static final String MENU_REMOVE = "MENU_REMOVE";
  public static final String MENU_REMOVE_TARGETS_DESC = "MENU_REMOVE_TARGETS_DESC";
  public static final String EDIT_TASK="EDIT_TASK";
  public static final String EDIT_TASKGROUP="EDIT_TASKGROUP";
  public static final String EDIT_TARGETS="EDIT_TARGETS";
  public static final String VERIFICATION="VERIFICATION";
  public static final String LBL_TASK="LBL_TASK";
  public static final String LBL_TASK_DEFINITION = "LBL_TASK_DEFINITION";
  public static final String MANUALTASK = "MANUALTASK";
  public static final String WI_STATUS_TITLE= "WI_STATUS_TITLE";
  public static final String WI_CLOSE_DETAIL = "WI_CLOSE_DETAIL";
  /**
   * The three WI_ fields are separate values; the WI_ prefix is part of each string.
   */
  public static final String WI_STATUS_WAITING_INFO = "WI_STATUS_WAITING_INFO";
  
  public static final String INFORMATION= "INFORMATION";
  public static final String AUTOMATICTASK="AUTOMATICTASK";
  
  public static final String AUTOMATICJOBTASK = "AUTOMATICJOBTASK";
  /**
   * AUTOMATICTASK, AUTOMATICJOBTASK and AUTOMATICDPTASK are three distinct values, alongside
   * MANUALTASK above.
   */
  public static final String AUTOMATICDPTASK = "AUTOMATICDPTASK";
  public static final String SELECT_RULE = "SELECT_RULE";
  public static final String SELECT_PATCH_TEMPLATE = "SELECT_PATCH_TEMPLATE";
  public static final String RULE = "RULE";
  public static final String TEMPLATE = "TEMPLATE";
  public static final String MENU_CREATE_TASK = "MENU_CREATE_TASK";
  public static final String MENU_CREATE_TASK_DESC = "MENU_CREATE_TASK_DESC";
  public static final String CREATE_TASK = "CREATE_TASK";
  public static final String CREATE_TASKGROUP = "CREATE_TASKGROUP";
  public static final String ERR_CHOOSETTARGETTYPE = "ERR_CHOOSETTARGETTYPE";
  public static final String CONFIRMREMOVETARGETS = "CONFIRMREMOVETARGETS";
  /**
   * CONFIRMREMOVETARGETS and CONFIRM_REMOVE_CONTINUE follow different underscore styles; each
   * value mirrors its own field name.
   */
  public static final String CONFIRM_REMOVE_CONTINUE = "CONFIRM_REMOVE_CONTINUE";
  
  public static final String MENU_INSERT = "MENU_INSERT";
  public static final String MENU_INSERT_TASK = "MENU_INSERT_TASK";
  public static final String MENU_INSERT_TASK_DESC = "MENU_INSERT_TASK_DESC";
  public static final String MENU_INSERT_TASKGROUP = "MENU_INSERT_TASKGROUP";
  public static final String MENU_INSERT_TASKGROUP_DESC = "MENU_INSERT_TASKGROUP_DESC";
  public static final String MENU_REMOVE_TASK = "MENU_REMOVE_TASK";
  public static final String MENU_REMOVE_TASK_DESC = "MENU_REMOVE_TASK_DESC";
  public static final String MENU_MOVE_TASK = "MENU_MOVE_TASK";
  public static final String MENU_MOVE_TASK_DESC = "MENU_MOVE_TASK_DESC MENU_MOVE_TASK_DESC";
  public static final String MENU_COPY_TASK = "MENU_COPY_TASK";
  public static final String MENU_COPY_TASK_DESC = "MENU_COPY_TASK_DESC";
  public static final String MENU_SET_DEPENDENCY = "MENU_SET_DEPENDENCY";
  /**
   * The menu labels here pair with _DESC fields declared directly after each one, so the pairs are
   * adjacent rather than grouped apart as in the project menu.
   */
  public static final String MENU_SET_DEPENDENCY_DESC = "MENU_SET_DEPENDENCY_DESC";
  
  public static final String INSERT_TASK = "INSERT_TASK";
  public static final String INSERT_TASKGROUP = "INSERT_TASKGROUP";
  public static final String ADD_TASK = "ADD_TASK";
  public static final String ADD_TASKGROUP = "ADD_TASKGROUP";
  /**
   * MSG_DUPADDATT and the later MSG_DUPATT are separate values.
   */
  public static final String MSG_DUPADDATT = "MSG_DUPADDATT";
  
  /**
   * ERRHDR_ATTRREQ has three message fields beneath it (ERRMSG_NAMEREQ, ERRMSG_MISSINGREQ,
   * ERRMSG_URLREQ), none named after the header.
   */
  public static final String ERRHDR_ATTRREQ = "ERRHDR_ATTRREQ";
  public static final String ERRMSG_NAMEREQ = "ERRMSG_NAMEREQ";
  public static final String ERRMSG_MISSINGREQ = "ERRMSG_MISSINGREQ";
  public static final String ERRMSG_URLREQ = "ERRMSG_URLREQ";
  
  public static final String ERRHDR_ADDATT = "ERRHDR_ADDATT";
  public static final String ERRMSG_ADDATT = "ERRMSG_ADDATT";
  public static final String CONFIRMREMOVEATT = "CONFIRMREMOVEATT";
  /**
   * CONFIRMREMOVEATT and CONFIRM_REMOVE_ATT_CONTINUE are distinct strings, matching the target
   * removal pair above.
   */
  public static final String CONFIRM_REMOVE_ATT_CONTINUE = "CONFIRM_REMOVE_ATT_CONTINUE";
  public static final String OVERRIDEPARAM = "OVERRIDEPARAM";
  public static final String VALUE = "VALUE";
  public static final String SUM_OVERRIDEPARAM = "SUM_OVERRIDEPARAM";
  public static final String HDR_DUPATT = "HDR_DUPATT"; 
  public static final String MSG_DUPATT = "MSG_DUPATT";
  public static final String SD_TARGETTYPE = "SD_TARGETTYPE";
  public static final String CONFIRM_TARGET_TYPE_CHANGE = "CONFIRM_TARGET_TYPE_CHANGE";
  public static final String HDR_ACTIVATESTATUS = "HDR_ACTIVATESTATUS";
  /**
   * HDR_ACTIVATESTATUS pairs with MSG_ACTIVATESTATUS, using HDR_/MSG_ rather than ERRHDR_/ERRMSG_.
   */
  public static final String MSG_ACTIVATESTATUS = "MSG_ACTIVATESTATUS";
  
  public static final String TASKS_DEFINED = "TASKS_DEFINED";
  public static final String TARGETS_ASSIGNED = "TARGETS_ASSIGNED";
  public static final String SCHEDULE_DEFINED = "SCHEDULE_DEFINED";
  public static final String TASKS_DEFINED_NO = "TASKS_DEFINED_NO";
  public static final String TARGETS_ASSIGNED_NO = "TARGETS_ASSIGNED_NO";
  public static final String SCHED_ASSIGNED_NO = "SCHED_ASSIGNED_NO";
  /**
   * The negative forms cannot be formed by appending _NO to a positive one: SCHEDULE_DEFINED plus
   * _NO gives SCHEDULE_DEFINED_NO, which no field holds; the matching field is SCHED_ASSIGNED_NO,
   * and SET_ACTIVATE_NO has no positive twin.
   */
  public static final String SET_ACTIVATE_NO = "SET_ACTIVATE_NO";
  public static final String ERRMSG_UNEXPERR = "ERRMSG_UNEXPERR";
  public static final String ERRHDR_UNEXPERR = "ERRHDR_UNEXPERR";

  public static final String SD_SUBMITPLAN = "SD_SUBMITPLAN";
  public static final String SD_SAVEPLAN = "SD_SAVEPLAN";
  public static final String SUBMITPLAN = "SUBMITPLAN";
  public static final String SAVEPLAN = "SAVEPLAN";
  public static final String FINISH_OPTION = "FINISH_OPTION";
  public static final String BTNGOTOREVIEW = "BTNGOTOREVIEW";
  /**
   * BTNGOTOREVIEW and SDGOTOREVIEW omit the underscore that SD_SUBMITPLAN and SD_SAVEPLAN use.
   */
  public static final String SDGOTOREVIEW = "SDGOTOREVIEW";
  
  //Move Task popup
  public static final String MOVE_TASK = "MOVE_TASK";
  /**
   * The move fields parallel the copy fields below (TASKTOMOVE and TASKTOCOPY, SD_MOVEDEST and
   * SD_COPYDEST), but the two groups declare them in different orders.
   */
  public static final String TASKTOMOVE = "TASKTOMOVE";
  public static final String MOVEDEST = "MOVEDEST";
  public static final String SD_MOVEDEST = "SD_MOVEDEST";
  public static final String MOVETIP = "MOVETIP";
  
  //Copy Task Drop Target Popup
  public static final String COPYDEST = "COPYDEST";
  public static final String COPY_TASK = "COPY_TASK";
  public static final String TASKTOCOPY = "TASKTOCOPY";
  public static final String SD_COPYDEST = "SD_COPYDEST";
  public static final String COPYTIP = "COPYTIP";
  
  //Interlock - Activate later
  public static final String SCHED_ACTIVATE = "SCHED_ACTIVATE";
  public static final String ACTIVATE = "ACTIVATE";
  public static final String CONTINUE_DEACTIVATE = "CONTINUE_DEACTIVATE";
  /**
   * CONTINUE_DEACTIVATE and CONFIRM_DEACTIVATE are two separate values.
   */
  public static final String CONFIRM_DEACTIVATE = "CONFIRM_DEACTIVATE";
  
  public static final String SD_TREETASK = "SD_TREETASK";
  public static final String SD_TREETARGETS = "SD_TREETARGETS";
  public static final String MSG_LINKPLAN = "MSG_LINKPLAN";
  public static final String MSG_LINKTASK = "MSG_LINKTASK";
  public static final String COMPLETEBY = "COMPLETEBY";
  public static final String ASSIGNTASKS = "ASSIGNTASKS";  
  public static final String PARAMETER = "PARAMETER";
  public static final String OVERRIDE = "OVERRIDE";
  public static final String DEFAULT = "DEFAULT";
  public static final String HDR_HAS_DEPENDENCY = "HDR_HAS_DEPENDENCY";
  public static final String MSG_HAS_DEPENDENCY = "MSG_HAS_DEPENDENCY";
  public static final String MSG_HAS_DEPENDENTS="MSG_HAS_DEPENDENTS";
  public static final String HDR_NODEP = "HDR_NODEP";
  /**
   * HDR_NODEP pairs with MSG_NODEP, and HDR_HAS_DEPENDENCY with two messages, MSG_HAS_DEPENDENCY
   * and MSG_HAS_DEPENDENTS.
   */
  public static final String MSG_NODEP = "MSG_NODEP";
  
  public static final String PLAN_TARGET_TYPE="PLAN_TARGET_TYPE";

  //Context menu
  public static final String CHC_TOPGROUP="CHC_TOPGROUP";
  /**
   * The six CHC_ values are distinct and each holds its own name.
   */
  public static final String CHC_TOPTASK="CHC_TOPTASK";
  public static final String CHC_ADDPARALLEL="CHC_ADDPARALLEL";
  public static final String CHC_ADDBEFORE="CHC_ADDBEFORE";
  public static final String CHC_ADDAFTER="CHC_ADDAFTER";
  public static final String CHC_ADDINSIDE="CHC_ADDINSIDE";
  
  public static final String TASK = "";
  public static final String TASKGROUP = "TASKGROUP";
  
  public static final String HDR_TASKNOTUNIQ = "HDR_TASKNOTUNIQ";
  /**
   * HDR_TASKNOTUNIQ pairs with MSG_TASKNOTUNIQ.
   */
  public static final String MSG_TASKNOTUNIQ = "MSG_TASKNOTUNIQ";
  
  public static final String MSG_COPYASCHILD = "OBSOLETE";
  public static final String SD_COPYASCHILD = "OBSOLETE";
  public static final String MSG_MOVEASCHILD  = "OBSOLETE";
  public static final String SD_MOVEASCHILD = "OBSOLETE";
  public static final String SD_DESTINATION = "SD_DESTINATION"; 
  public static final String ERRMSG_PLANTYPEREQ = "ERRMSG_PLANTYPEREQ";
  
  //Accessibility
  public static final String MENU_MOVE_TASK_UP = "MENU_MOVE_TASK_UP";
  /**
   * Seven insert labels follow the move pair: TOP, AFTER and BEFORE each in GROUP and TASK forms,
   * plus INSIDE in a GROUP form only.
   */
  public static final String MENU_MOVE_TASK_DOWN = "MENU_MOVE_TASK_DOWN";
 
  public static final String MENU_INSERT_TOP_GROUP = "MENU_INSERT_TOP_GROUP";
  public static final String MENU_INSERT_TOP_TASK = "MENU_INSERT_TOP_TASK";

  public static final String MENU_INSERT_AFTER_GROUP = "MENU_INSERT_AFTER_GROUP";
  public static final String MENU_INSERT_AFTER_TASK = "MENU_INSERT_AFTER_TASK";

  public static final String MENU_INSERT_BEFORE_GROUP = "MENU_INSERT_BEFORE_GROUP";
  public static final String MENU_INSERT_BEFORE_TASK = "MENU_INSERT_BEFORE_TASK";

  public static final String MENU_INSERT_INSIDE_GROUP = "MENU_INSERT_INSIDE_GROUP";
  
  public static final String SELECT_ROW_DELETE = "SELECT_ROW_DELETE";
  public static final String SELECT_ROW_CANCEL = "SELECT_ROW_CANCEL";
  public static final String SELECT_ROW_ACTIVATE = "SELECT_ROW_ACTIVATE";
  /**
   * SELECT_ROW_ fields exist for delete, cancel and activate.
   */
  public static final String ERROR_GETTING_SELECTED_TARGETS = "ERROR_GETTING_SELECTED_TARGETS";

  public static final String TASKS_COMPLETED = "TASKS_COMPLETED";
  public static final String TASK_COMPLETED = "TASK_COMPLETED";
  public static final String TASK_SUCCESSFULLY_UPDATED = "TASK_SUCCESSFULLY_UPDATED";
  public static final String ONE_TASK_OWNER_CHANGED = "ONE_TASK_OWNER_CHANGED";
  public static final String ONE_TASK_ACKNOWLEDGED = "ONE_TASK_ACKNOWLEDGED";
  public static final String ONE_TASK_CANCELLED = "ONE_TASK_CANCELLED";
  public static final String ONE_TASK_START_CHANGED = "ONE_TASK_START_CHANGED";
  public static final String ONE_TASK_END_CHANGED = "ONE_TASK_END_CHANGED";
  public static final String ONE_TASK_AUTO_ASSIGNED = "ONE_TASK_AUTO_ASSIGNED";
  public static final String ONE_TASK_UNASSIGNED = "ONE_TASK_UNASSIGNED";
  public static final String MULTI_TASK_OWNER_CHANGED = "MULTI_TASK_OWNER_CHANGED";
  public static final String MULTI_TASK_ACKNOWLEDGED = "MULTI_TASK_ACKNOWLEDGED";
  public static final String MULTI_TASK_CANCELLED = "MULTI_TASK_CANCELLED";
  public static final String MULTI_TASK_START_CHANGED = "MULTI_TASK_START_CHANGED";
  public static final String MULTI_TASK_END_CHANGED = "MULTI_TASK_END_CHANGED";
  public static final String MULTI_TASK_AUTO_ASSIGNED = "MULTI_TASK_AUTO_ASSIGNED";
  /**
   * The seven ONE_TASK_ fields and seven MULTI_TASK_ fields above are declared in the same order,
   * so the Nth single form matches the Nth multiple form.
   */
  public static final String MULTI_TASK_UNASSIGNED = "MULTI_TASK_UNASSIGNED";
  
  public static final String ERROR_TASK_HEADER = "ERROR_TASK_HEADER";
  public static final String ONE_IGNORE_TASK = "ONE_IGNORE_TASK";
  public static final String ONE_IGNORE_TASK_ACKNOWLEDGED = "ONE_IGNORE_TASK_ACKNOWLEDGED";
  public static final String ONE_IGNORE_TASK_UPDATE = "ONE_IGNORE_TASK_UPDATE";
  public static final String ONE_IGNORE_TASK_AUTO_ASSIGNED = "ONE_IGNORE_TASK_AUTO_ASSIGNED";
  public static final String INVALID_TASK_START_DATE = "INVALID_TASK_START_DATE";
  public static final String INVALID_TASK_END_DATE = "INVALID_TASK_END_DATE";
  public static final String MULTI_IGNORE_TASK = "MULTI_IGNORE_TASK";
  public static final String MULTI_IGNORE_TASK_UPDATE = "MULTI_IGNORE_TASK_UPDATE";
  public static final String MULTI_IGNORE_TASK_ACKNOWLEDGED = "MULTI_IGNORE_TASK_ACKNOWLEDGED";
  /**
   * The ignore fields pair ONE_ and MULTI_ too, but not in the same order: the ONE_ group lists
   * ACKNOWLEDGED before UPDATE, the MULTI_ group UPDATE before ACKNOWLEDGED.
   */
  public static final String MULTI_IGNORE_TASK_AUTO_ASSIGNED = "MULTI_IGNORE_TASK_AUTO_ASSIGNED";
  
  public static final String PROJECT_CREATED_DATE = "PROJECT_CREATED_DATE";
  public static final String RESET = "RESET"; 
  public static final String PROGRESS_STATUS = "PROGRESS_STATUS";
  public static final String WITHIN = "WITHIN";
  public static final String DAYS = "DAYS";
  public static final String WEEKS = "WEEKS";
  public static final String MONTHS = "MONTHS";
  public static final String NDAYS = "NDAYS";
  public static final String NWEEKS = "NWEEKS";
  public static final String NMONTHS = "NMONTHS";
  public static final String BETWEEN = "BETWEEN";
  public static final String AND = "AND"; 
  public static final String SCHEDULED_END_DATE_AFTER = "SCHEDULED_END_DATE_AFTER";
  /**
   * DAYS, WEEKS and MONTHS each have an N-prefixed twin (NDAYS, NWEEKS, NMONTHS), and all six are
   * separate values; none carries a number itself.
   */
  public static final String SCHEDULED_END_DATE_BEFORE = "SCHEDULED_END_DATE_BEFORE";
  
  // Generic date picker strings
  public static final String END_DATE_UNIT = "END_DATE_UNIT";
  /**
   * END_DATE_UNIT and END_DATE_TIME_SEL are separate from END_DATE and SD_END_DATE.
   */
  public static final String END_DATE_TIME_SEL = "END_DATE_TIME_SEL";
  
	/**
	 * Tab alignment in these declarations does not affect the values, which still equal the field
	 * names.
	 */
	public static final String	NO_COMMENTS					= "NO_COMMENTS";
	public static final String	COMMENTS_FOR_TASK			= "COMMENTS_FOR_TASK";
	public static final String	COMMENT_TIME				= "COMMENT_TIME";
	public static final String	ADD_COMMENT					= "ADD_COMMENT";
	public static final String	TIP							= "TIP";
	public static final String  TIPLABEL_SPACE              = "TIPLABEL_SPACE";
	public static final String ANNOTATIONS = "ANNOTATIONS";
	public static final String DISPLAY = "DISPLAY";
	public static final String GRAPH = "GRAPH";
	public static final String TABLE = "TABLE";
		
	//Graph layout
	public static final String GRAPH_TASK_PROGRESS_PERCENT_DESC = "GRAPH_TASK_PROGRESS_PERCENT_DESC";
	/**
	 * GRAPH_LAYOUT_TOP_DOWN and GRAPH_LAYOUT_LEFT_RIGHT are separate values from GRAPH_LAYOUT
	 * itself.
	 */
	public static final String GRAPH_OPTIONS = "GRAPH_OPTIONS";
	public static final String GRAPH_EXPAND_ALL = "GRAPH_EXPAND_ALL";
	public static final String GRAPH_COLLAPSE_ALL = "GRAPH_COLLAPSE_ALL";
	public static final String GRAPH_LAYOUT = "GRAPH_LAYOUT";
	public static final String GRAPH_LAYOUT_TOP_DOWN = "GRAPH_LAYOUT_TOP_DOWN";
	public static final String GRAPH_LAYOUT_LEFT_RIGHT = "GRAPH_LAYOUT_LEFT_RIGHT";
	
	//Diagram annotations
	public static final String LMDIAG_ROLES = "LMDIAG_ROLES";
	/**
	 * Fourteen LMDIAG_ values are declared in this group, each its own string.
	 */
	public static final String LMDIAG_PLANADMIN = "LMDIAG_PLANADMIN";
	public static final String LMDIAG_SAMPLEUI = "LMDIAG_SAMPLEUI";
	public static final String LMDIAG_UCPATCH = "LMDIAG_UCPATCH";
	public static final String LMDIAG_PLANDUTIES = "LMDIAG_PLANDUTIES";
	public static final String LMDIAG_CREATE = "LMDIAG_CREATE";
	public static final String LMDIAG_ACTIVATE = "LMDIAG_ACTIVATE";
	public static final String LMDIAG_MONITOR = "LMDIAG_MONITOR";
	public static final String LMDIAG_CREATETASKS = "LMDIAG_CREATETASKS";
	public static final String LMDIAG_UPDATETASKS = "LMDIAG_UPDATETASKS";
	public static final String LMDIAG_OPERATOR = "LMDIAG_OPERATOR";
	public static final String LMDIAG_REVIEW = "LMDIAG_REVIEW";
	public static final String LMDIAG_DUEDATE = "LMDIAG_DUEDATE";
	public static final String LMDIAG_PERFORM = "LMDIAG_PERFORM";
	
	//Plan diagram
	public static final String SD_CAPDIAGRAM = "SD_CAPDIAGRAM";
	/**
	 * ANNOTATION_TIME_BEFORE and ANNOTATION_TIME_AFTER are two distinct values.
	 */
	public static final String INCLUDE_TASK_ANNOTATIONS = "INCLUDE_TASK_ANNOTATIONS"; 
	public static final String ANNOTATION_TIME_BEFORE = "ANNOTATION_TIME_BEFORE";
	public static final String ANNOTATION_TIME_AFTER = "ANNOTATION_TIME_AFTER";
	
	//Edit links
	public static final String EDIT_LINKS = "EDIT_LINKS";
	
	//Exceptional conditions
	public static final String EXCEPTIONPLAN = "EXCEPTIONPLAN";
	public static final String EXCEPTIONTASK = "EXCEPTIONTASK";
	public static final String EXCEPTIONPLANATT = "EXCEPTIONPLANATT";
	/**
	 * The _ATT suffix makes separate values, so EXCEPTIONPLAN and EXCEPTIONPLANATT never compare
	 * equal.
	 */
	public static final String EXCEPTIONTASKATT = "EXCEPTIONTASKATT";

	/**
	 * ELLIPSES and COMMA hold the words ELLIPSES and COMMA, not punctuation characters, so
	 * inserting a field directly into text gives the word itself.
	 */
	public static final String ELLIPSES = "ELLIPSES";
	public static final String COMMA = "COMMA";
	
}
