/*
 * Holds only public static final String constants, with no methods and no instance state. Each
 * constant's value equals its own field name, except in the three places noted below. No two
 * constants share a value. Because these are compile-time constants, Java copies their values into
 * every class that references them, so an edited value takes effect in those classes only after
 * they are recompiled.
 */
package oracle.sysman.db.rsc.inst;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance holds
 * nothing, so every member is reached through the class name.
 */
public class AdvisorTasksMsgID {
   public static final String ALL_ADVISOR_TASKS = "ALL_ADVISOR_TASKS";
   public static final String ADVISORY_CENTRAL = "ADVISORY_CENTRAL";
   public static final String SEARCH_DESC = "SEARCH_DESC";
   public static final String ADVISORS = "ADVISORS";
   public static final String ADVISOR_TASKS = "ADVISOR_TASKS";
   public static final String SEARCH = "SEARCH";
   public static final String RESULT = "RESULT";
   /**
    * The value ends in SETTING, without the trailing S of the field name. Anything that matches on
    * the string, such as a message table entry, must use that exact spelling, because equality is
    * on the value and not on the field name.
    */
   public static final String ADVISOR_DEFAULT_SETTINGS = "ADVISOR_DEFAULT_SETTING";
   public static final String DATA_RETRIEVED = "DATA_RETRIEVED";
   public static final String ADVISORY_TYPE = "ADVISORY_TYPE";
   public static final String NAME = "NAME";
   public static final String INST_NUM = "INST_NUM";
   public static final String DESCRIPTION = "DESCRIPTION";
   public static final String USER = "USER";
   public static final String STATUS = "STATUS";
   public static final String START_TIME = "START_TIME";
   public static final String END_TIME = "END_TIME";
   public static final String EXPIRES_IN = "EXPIRES_IN";
   public static final String INST_NAME = "INST_NAME";
   public static final String GLOBAL_TASK = "GLOBAL_TASK";
   public static final String DAYS = "DAYS";
   public static final String NO_ITEM_FOUND = "NO_ITEM_FOUND";
   public static final String ADVISORY_TYPE_LABEL = "ADVISORY_TYPE_LABEL"; 
   public static final String ALL_TYPES = "ALL_TYPES"; 
   public static final String TASK_NAME_LABEL = "TASK_NAME_LABEL"; 
   public static final String ADVISOR_RUNS = "ADVISOR_RUNS";
   public static final String LAST_RUN = "LAST_RUN";
   /**
    * The numbers in these window names are only part of the strings. Nothing here computes a time
    * span from them, so a different window means a new or edited constant, not arithmetic.
    */
   public static final String LAST_24_HOURS = "LAST_24_HOURS";
   public static final String LAST_7_DAYS = "LAST_7_DAYS";
   public static final String LAST_31_DAYS = "LAST_31_DAYS";
   public static final String ALL = "ALL";
   public static final String ACTION_LABEL = "ACTION_LABEL";
   public static final String VIEW_BTN = "VIEW_BTN";
   public static final String VIEW_RESULT_BTN = "VIEW_RESULT_BTN";
   public static final String EDIT_BTN = "EDIT_BTN";
   public static final String DELETE_BTN = "DELETE_BTN";
   public static final String CREATE_LIKE = "CREATE_LIKE";
   public static final String RESCHEDULE = "RESCHEDULE";
   /**
    * INTERRUPT, CANCEL and RESET carry the bare word. Constants with the same root and the _OP,
    * _WARNING_MSG or _CONFIRM_MSG suffix are distinct strings, so each role can be told apart by
    * value alone.
    */
   public static final String INTERRUPT= "INTERRUPT";
   public static final String CANCEL = "CANCEL";
   public static final String RESET = "RESET";
   public static final String CHANGE_EXPIRATION = "CHANGE_EXPIRATION";
   public static final String GO_BTN = "GO_BTN";
   /**
    * Five warning constants exist: DELETE, INTERRUPT, CANCEL, RESET and RESCHEDULE. The six
    * confirm constants below add CHANGE_EXPIRATION, which has no warning counterpart. Code that
    * pairs them by operation must not assume that every confirm key has a matching warning key.
    */
   public static final String DELETE_WARNING_MSG = "DELETE_WARNING_MSG";
   public static final String INTERRUPT_WARNING_MSG = "INTERRUPT_WARNING_MSG";
   public static final String CANCEL_WARNING_MSG = "CANCEL_WARNING_MSG";
   public static final String RESET_WARNING_MSG = "RESET_WARNING_MSG";
   public static final String RESCHEDULE_WARNING_MSG = "RESCHEDULE_WARNING_MSG";
   public static final String DELETE_CONFIRM_MSG = "DELETE_CONFIRM_MSG";
   public static final String INTERRUPT_CONFIRM_MSG = "INTERRUPT_CONFIRM_MSG";
   public static final String CANCEL_CONFIRM_MSG = "CANCEL_CONFIRM_MSG";
   public static final String RESET_CONFIRM_MSG = "RESET_CONFIRM_MSG";
   public static final String CHANGE_EXPIRATION_CONFIRM_MSG = "CHANGE_EXPIRATION_CONFIRM_MSG";
   public static final String RESCHEDULE_CONFIRM_MSG = "RESCHEDULE_CONFIRM_MSG";
   /**
    * These ten values all keep the _OP suffix. An operation string therefore never equals the
    * button or bare-word constant of the same root, for example DELETE_OP against DELETE_BTN or
    * DELETE.
    */
   public static final String DELETE_OP = "DELETE_OP";
   public static final String INTERRUPT_OP = "INTERRUPT_OP";
   public static final String CANCEL_OP = "CANCEL_OP";
   public static final String RESET_OP = "RESET_OP";
   public static final String EDIT_OP = "EDIT_OP";
   public static final String VIEW_OP = "VIEW_OP";
   public static final String VIEW_RESULT_OP = "VIEW_RESULT_OP";
   public static final String CREATE_LIKE_OP = "CREATE_LIKE_OP";
   public static final String RESCHEDULE_OP = "RESCHEDULE_OP";
   public static final String CHANGE_EXPIRATION_OP = "CHANGE_EXPIRATION_OP";
   public static final String NOT_OWNER_ERROR = "NOT_OWNER_ERROR";
   public static final String TASK_NOT_RUNNING_ERROR = "TASK_NOT_RUNNING_ERROR";
   public static final String RESCHEDULE_INVALID = "RESCHEDULE_INVALID";
   public static final String MUST_RESET = "MUST_RESET";
   public static final String NOT_SUPPORTED_OP = "NOT_SUPPORTED_OP";
   public static final String INVALID_VALUE = "INVALID_VALUE";
   public static final String NO_SELECTION_ERROR = "NO_SELECTION_ERROR";
   public static final String RESCHEDULE_PAGE = "RESCHEDULE_PAGE";
   public static final String CHANGE_EXPIRATION_PAGE = "CHANGE_EXPIRATION_PAGE";
   public static final String EXPIRES_IN_LABEL = "EXPIRES_IN_LABEL";
   /**
    * Each of these nine values is a separate string from longer constants that start the same way.
    * For example, RUNNING is not RUNNING_TIME or RUNNING_TASK_INVALID_OP, and ERROR is not
    * TASK_ERROR or ERROR_MESSAGE. An equality test against one of them matches only that exact
    * value.
    */
   public static final String CREATED = "CREATED";
   public static final String SCHEDULED = "SCHEDULED";
   public static final String RUNNING = "RUNNING";
   public static final String INTERRUPTED = "INTERRUPTED";
   public static final String CANCELLED = "CANCELLED";
   public static final String COMPLETED = "COMPLETED";
   public static final String ERROR = "ERROR";
   public static final String JOB_FAILED = "JOB_FAILED";
   public static final String JOB_STOPPED = "JOB_STOPPED";
   public static final String GLOBAL = "GLOBAL";
   public static final String MEMORY_ADVISOR = "MEMORY_ADVISOR";
   public static final String MTTR_ADVISOR = "MTTR_ADVISOR";
   public static final String STREAMS_PERF_ADVISOR = "STREAMS_PERF_ADVISOR";
   public static final String TUNING_MODE = "TUNING_MODE"; 
   public static final String TIME_LIMIT = "TIME_LIMIT"; 
   public static final String TASK_STATUS = "TASK_STATUS";
   public static final String RUNNING_TIME = "RUNNING_TIME";
   public static final String SECONDS = "SECONDS";
   public static final String TASK_ERROR = "TASK_ERROR";
   public static final String SCHED_JOB = "SCHED_JOB";
   public static final String STARTED = "STARTED";
   public static final String ENDED = "ENDED";
   public static final String RUNNING_TASK_INVALID_OP = "RUNNING_TASK_INVALID_OP";
   public static final String CHANGE_DEFAULT_EXPIRATION = "CHANGE_DEFAULT_EXPIRATION";
   public static final String SET_DEFAULT_EXPIRATION_DESC = "SET_DEFAULT_EXPIRATION_DESC";
   public static final String CHANGE_DEFAULT_EXPIRATION_CONFIRM = "CHANGE_DEFAULT_EXPIRATION_CONFIRM";
   public static final String EXPIRED = "EXPIRED";
   public static final String DURATION = "DURATION";
   public static final String CHANGE_GLOBAL_PARAMETERS = "CHANGE_GLOBAL_PARAMETERS";
   public static final String ALL_TASK_PARAMETERS = "ALL_TASK_PARAMETERS";
   public static final String ADDM_TASK_PARAMETERS = "ADDM_TASK_PARAMETERS";
   public static final String DBIO_EXPECTED = "DBIO_EXPECTED";
   public static final String SET_DBIO_EXPECTED_DESC = "SET_DBIO_EXPECTED_DESC";
   public static final String CHANGE_DEFAULT_DBIO_EXPECTED_CONFIRM = "CHANGE_DEFAULT_DBIO_EXPECTED_CONFIRM";
   public static final String NO_DEF_PARAM_CHANGE_MESSAGE = "NO_DEF_PARAM_CHANGE_MESSAGE";
   public static final String CHANGE_DEFAULT_PARAMETERS_SUCCESSFUL = "CHANGE_DEFAULT_PARAMETERS_SUCCESSFUL";
   /**
    * The value spells INSTNACE, which differs from the field name's INSTANCE. Any table entry or
    * comparison has to carry that exact spelling to match this constant.
    */
   public static final String REMOTE_INSTANCE_NOT_AVAILABLE = "REMOTE_INSTNACE_NOT_AVAILABLE";
   public static final String INSUFFICIENT_PRIVS_WARNING_R2 = "INSUFFICIENT_PRIVS_WARNING_R2";
   public static final String INSUFFICIENT_PRIVS_WARNING = "INSUFFICIENT_PRIVS_WARNING";
   public static final String NO_EXEC_WR_PRIV = "NO_EXEC_WR_PRIV";
   public static final String SEARCH_HINT = "SEARCH_HINT"; 
   public static final String NO_DELETE_FOR_AUTO_TUNE = "NO_DELETE_FOR_AUTO_TUNE"; 
   public static final String NO_CANCEL_FOR_AUTO_TUNE = "NO_CANCEL_FOR_AUTO_TUNE"; 
   public static final String DB_BOUNCED_ON_SEL_PERIOD = "DB_BOUNCED_ON_SEL_PERIOD"; 
   public static final String INVALID_SNAPSHOT = "INVALID_SNAPSHOT"; 
   public static final String INVALID_SNAPSHOT_ID = "INVALID_SNAPSHOT_ID"; 
   public static final String INVALID_NEGATIVE_SNAPSHOT_ID = "INVALID_NEGATIVE_SNAPSHOT_ID"; 
   /**
    * The value spells COMAPRE, which differs from the field name's COMPARE. Lookups keyed on this
    * constant only find an entry written with that same spelling.
    */
   public static final String INVALID_COMPARE_SNAPSHOT_ID = "INVALID_COMAPRE_SNAPSHOT_ID"; 
   public static final String INVALID_INSTANCE_NAME = "INVALID_INSTANCE_NAME"; 
   public static final String SQL_EXAMINED_WITH_FINDINGS = "SQL_EXAMINED_WITH_FINDINGS"; 
   public static final String VIEW_RECOMMENDATION = "VIEW_RECOMMENDATION"; 
   public static final String ALTERNATE_PLANS = "ALTERNATE_PLANS"; 
   public static final String ERROR_MESSAGE = "ERROR_MESSAGE"; 
}
