/*
 * Gathers the constants that blackout code shares: operation names, message keys for validation
 * errors, numeric error codes, blackout state and job status codes, time zone and schedule
 * frequency codes, request parameter names, view values, target type names, minute counts and a
 * name length limit. Because this is an interface, every field is implicitly public, static and
 * final, including those written without public, static or final. A class that implements the
 * interface can use them unqualified.
 */
package oracle.sysman.eml.admin.rep.blackout;

import java.text.SimpleDateFormat;

public interface BlackoutConstants
{
  /**
   * A single SimpleDateFormat instance shared by every user of this constant, so a setting changed
   * on it, such as its time zone, is seen by all of them. The pattern uses 12-hour hh with an
   * AM/PM marker, so a time of 14:05 is formatted as "02:05 PM" after the year-month-day part.
   */
  public final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
  
  // Blackout operation
  public final static String   CREATE_OP               = "add";
  /**
   * Each operation constant holds a distinct short string; CREATE_OP's value is "add", so code
   * matching on the literal has to use that value.
   */
  public final static String   CREATE_LIKE_OP          = "createLike";
  public final static String   EDIT_OP                 = "edit";
  public final static String   STOP_OP                 = "stop";
  public final static String   DELETE_OP               = "delete";
  public final static String   CREATE_RBK_OP           = "createRBK";
  public final static String   BULK_DELETE_OP          = "bulkDelete";
  /**
   * Add Blackout error keys
   */
  final public static String BLK_NO_NAME_ERR   = "blkNoNameErr";
  /**
   * These hold message keys, not message text, and several values differ in wording from their
   * constant names, so refer to the constant rather than retyping the string.
   */
  final public static String BLK_NAME_LEN_ERR   = "blkInvNameLengthErr";
  final public static String BLK_NAME_INV_ERR  = "blkInvNameErr";
  final public static String BLK_DESC_INV_ERR  = "blkInvDescErr";
  final public static String BLK_DESC_LEN_ERR  = "blkInvDescErr";
  final public static String BLK_NO_REASON_ERR = "blkNoReasonErr";
  final public static String BLK_NO_NEW_REASON_ERR = "blkNoNewReasonErr";
  final public static String BLK_REASON_INV_ERR = "blkInvReasonErr";
  final public static String BLK_REASON_DUP_ERR = "blkDupReasonErr";
  final public static String BLK_NO_TGTS_SEL_ERR = "blkNoTgtsSelErr";
  final public static String BLK_NO_TZ_SEL_ERR = "blkNoTZSelErr";
  final public static String BLK_INV_START_DATE_ERR = "blkInvStartErr";
  final public static String BLK_START_DATE_AFTER_NOW_ERR = "blkStartAfterEndErr";
  final public static String INVALID_RBK_START_DATE_ERR = "invalidBlkStartDateErr";
  final public static String INVALID_RBK_END_DATE_ERR = "invalidBlkEndDateErr";
  final public static String BLK_INV_DURATION_ERR = "blkInvDurationErr";
  final public static String BLK_INV_END_DATE_ERR = "blkInvEndDateErr";
  final public static String BLK_END_BEFORE_START_ERR = "blkEndBeforeStartErr";
  final public static String BLK_DUP_NAME_ERR = "blkDupNameErr";
  final public static String BLK_NO_PRIVS_ERR = "blkNoPrivsErr";
  final public static String BLK_CACHE_EXPIRED_ERR = "blkCacheExpiredErr";
  final public static String BLK_INTERNAL_ERR = "blkInternalErr";
  final public static String BLK_END_IS_NOT_EXTENDED_ERR = "blkEndIsNotExtendedErr";
  final public static String BLK_DUR_IS_NOT_EXTENDED_ERR = "blkDurIsNotExtendedErr";
  final public static String BLK_INV_REPEAT_END_DATE_ERR = "blkInvRepEndDateErr";
  final public static String BLK_REPEAT_END_BEFORE_START_ERR = "blkRepEndBeforeStartErr";
  /** Check when rep dur is in both hours and min */
  final public static String BLK_REPEAT_DUR_IN_HRS_AND_MIN_ERR = "blkRepeatingDurInHrsAndMinErr";
  final public static String BLK_INV_REPEAT_INTERVAL_DURATION_ERR = "blkInvRepIntervalDurationErr";
  final public static String BLK_REPEAT_INTERVAL_LESS_THAN_DURATION_ERR = "blkRepIntrvlLessThanDurationErr";
  final public static String BLK_INV_HRS_MIN_RPT_INTRVL_ERR = "blkHrsMinInvRepIntervalDurationErr";
  final public static String BLK_HRS_MIN_RPT_INTRVL__LESS_THAN_DURATION_ERR = "blkHrsMinRepIntrvlLessThanDurationErr";
  final public static String BLK_NO_DAYS_OF_WEEK_SEL_ERR = "blkRepDayOfWeekNotSelErr";
  final public static String BLK_DAYS_OF_WEEK_SEP_LESS_THAN_DUR_ERR = "blkRepDayOfWeekSepLessThanDurErr";
  final public static String BLK_NO_DAYS_OF_MONTH_SEL_ERR = "blkRepDayOfMonthNotSelErr";
  final public static String BLK_DAYS_OF_MONTH_SEP_LESS_THAN_DUR_ERR = "blkRepDayOfMonthSepLessThanDurErr";
  final public static String BLK_NO_DAYS_IN_YEAR_ERR = "blkNoDaysInYearErr";
  final public static String BLK_DUP_DAYS_IN_YEAR_ERR = "blkDupDaysInYearErr";
  final public static String BLK_DAYS_IN_YEAR_SEP_LESS_THAN_DUR_ERR = "blkDaysInYearSepLessThanDurErr";
  final public static String BLK_DAYS_IN_YEAR_NOT_BETWEEN_SEL_DATES_ERR = "blkDaysInYearNotBtwnStarAndEndErr";
  final public static String BLK_NO_AVAIL_DATA_SEL_ERR = "blkNoAvailDataSelErr";
  final public static String BLK_AVAIL_TAR_DOWNTIME_ERR = "blkAvailTarDwontimeErr";
  final public static String RBK_START_TIME_BEFORE_AVAIL_REC_ERR = "rbkStartTimeBeforeAvailRecErr";
  /* The target is in the current blackout and don't have Availability data.Availability Data is needed to configure SLM Blackout */
  final public static String RBK_OVL_UNSUPPORTED_TAR_CUR_STATE_ERR = "rbkOvlUnsupTarCurStateErr";
  final public static String RBK_GET_NO_AVAIL_FETCH_ERR = "rbkGetNoAvailFetchErr";
  /**
   * From here the values are upper-case and equal to their constant names, unlike the camel-case
   * keys above.
   */
  final public static String RBK_BLK_OVL_FETCH_ERR = "RBK_BLK_OVL_FETCH_ERR";
  final public static String SELECT_ZERO_ERROR = "SELECT_ZERO_ERROR";
  final public static String NO_TARGETS_WITH_AVAIL_FOR_RBK_ERROR = "NO_TARGETS_WITH_AVAIL_FOR_RBK_ERROR";
  
  /**
   * A signed pair, so a 0 matches neither HAS_PRIV nor NO_PRIV.
   */
  final static int HAS_PRIV               =  1;
  final static int NO_PRIV                = -1;

  final static int AGENT_STARTED_BLACKOUT             = 20710; // code for when user is not allowed to modify blackout owned by a agent
  final static int NOT_CREATED_BY                     = 20709; // code for when user is not allowed to modify blackouts created by some other owner
  final static int NO_SUCH_BLACKOUT                   = 20703; // blackout does not exist
  final static int INVALID_STATE_FOR_MODIFY           = 20711; // blackout is not in an appropriate state to edit
  final static int INVALID_STATE_FOR_DELETE           = 20712; // blackout is not in an appropriate state to delete
  final static int INVALID_STATE_FOR_STOP             = 20713; // blackout is not in an appropriate state to stop
  final static int NO_PRIVS_ON_SELECTED_TARGETS       = 20714; // no privileges on the selected targets
  final static int NO_OP_PRIVS_ON_HOST_TARGETS        = 20715; // no operator privileges on and of the host targets
  final static int BLACKOUT_ALREADY_EXISTS            = 20716; // blackout name in use already
  final static int TARGET_DOES_NOT_EXIST              = 20206; // target does not exists
  final static int ENDDATE_LESS_THAN_STARTDATE        = 20410; // end date less than start date
  final static int INSUFFICIENT_PRIVILEGES_ERR        = 20221; // insufficient privileges
  final static int NO_TARGETS_WITH_AVAIL_ERR          = 20719; // none of targets has avail data for thie range

  final static int RBK_DISABLED  			= 20982; // RBK is disabled for this target

  
  /**
   * A 1/0 flag saying whether a target is in a blackout.
   */
  final static int TARGET_IN_BLKOUT      = 1;
  final static int TARGET_NOT_IN_BLKOUT  = 0;

  /**
   * Three distinct codes from 1 to 3, so 0 matches none of them.
   */
  final static int DURATION_SOURCE_END_DATE    = 1;
  final static int DURATION_SOURCE_INTERVAL    = 2;
  final static int DURATION_SOURCE_INDEFINITE  = 3;

  /**
   * The state codes run from 0 to 13 with no gaps or repeats, so any value outside 0..13 matches
   * none of them.
   */
  final static int START_PENDING         = 0;
  final static int START_PROCESSING      = 1;
  final static int START_PARTIAL         = 2;
  final static int START_FAILED          = 3;
  final static int STARTED               = 4;
  final static int STOP_PENDING          = 5;
  final static int STOP_FAILED           = 6;
  final static int STOP_PARTIAL          = 7;
  final static int EDIT_FAILED           = 8;
  final static int EDIT_PARTIAL          = 9;
  final static int STOPPED               = 10;
  final static int ENDED                 = 11;
  final static int END_PARTIAL           = 12;
  final static int MODIFY_PENDING        = 13;

  /**
   * Job statuses are numbered separately from the states above, so the same int means different
   * things in each set; for example, 2 is START_PARTIAL as a state but JOB_STATUS_STARTED as a job
   * status, and the two sets must not be compared with each other.
   */
  final static int JOB_STATUS_START_PROCESSING    = 0;
  final static int JOB_STATUS_START_FAILED        = 1;
  final static int JOB_STATUS_STARTED             = 2;
  final static int JOB_STATUS_STOP_PROCESSING     = 3;
  final static int JOB_STATUS_STOP_FAILED         = 4;
  final static int JOB_STATUS_STOPPED             = 5;

  /**
   * Each value is identical to its constant name.
   */
  final static String MGMT_BLACKOUT_SCHEDULE_RECORD = "MGMT_BLACKOUT_SCHEDULE_RECORD";
  final static String MGMT_BLACKOUT_TARGET_LIST     = "MGMT_BLACKOUT_TARGET_LIST";
  final static String MGMT_JOB_INT_ARRAY            = "MGMT_JOB_INT_ARRAY";
  final static String MGMT_TARGET_ARRAY             = "MGMT_TARGET_ARRAY";
  final static String MGMT_RBK_TARGET_INFO_ARRAY    = "MGMT_RBK_TARGET_INFO_ARRAY";
  final static String MGMT_RBK_TARGET_INFO          = "MGMT_RBK_TARGET_INFO";

  
  /**
   * Time zone setting TZ_SPECIFIED identifies the time zone setting explicitly 
   * with GMT offset and a full name.
   * For example, 
   * offset = GMT+4
   * name   = Asia/Dubai 
   */
  final static int TZ_SPECIFIED          = 3;  
  /**
   * These codes start at 3; this interface defines no time zone setting for 1 or 2.
   */
  final static int TZ_REGION_SPECIFIED   = 4;

  /**
   * Frequency codes run from 1 to 6, so 0 matches no schedule frequency.
   */
  final public static int ONE_TIME_FREQUENCY_CODE       = 1;
  final public static int INTERVAL_FREQUENCY_CODE  = 2;
  final public static int DAILY_FREQUENCY_CODE      = 3;
  final public static int WEEKLY_FREQUENCY_CODE     = 4;
  final public static int MONTHLY_FREQUENCY_CODE    = 5;
  final public static int YEARLY_FREQUENCY_CODE    = 6;

  // parameters
  final static String SEL_VIEW = "selView";
  final static String SEL_VIEW_BY = "selViewBy";
  final static String SEL_TARGET_TYPE ="selTargetType";
  final static String SEARCH_CRITERIA = "searchCriteria";
  final static String SEL_PARENT_TYPE = "selParentType";
  final static String PARENT_SEARCH_CRITIERIA = "parentSearchCriteria";  
  final static String SHOW_INCLUDED_TARGETS = "showIncludedTargets";
  final static String NAV_FROM_GRP_SEG = "navFromGrpSeg";
  final static String EVENT_DISP_TARGETS = "disptargets";
  final static String EVENT_PROCESS_TARGETS = "processSelectedTargets";
  final static String CONFIRM_ADD_REASON = "confirmAddReason";
  final static String EVENT_NAME = "eventName";

  // cache bean id
  final static String BLACKOUT_CACHE = "blackout_cache";
  
  // this parameters is for rbk only
  final public static String CONFIRM_RBK_CONFIG = "confirmRbkConfig";

  // view
  final public static String ACTIVE_BLACKOUTS   = "active";
  /**
   * The values differ from the names in one case: OLD_BLACKOUTS carries "history".
   */
  final public static String OLD_BLACKOUTS      = "history";
  final public static String ALL_BLACKOUTS      = "all";
  final public static String FUTURE_BLACKOUTS   = "future";
  
  /**
   * Plain lower-case target type strings; a match on them is case-sensitive when compared with
   * equals.
   */
  final static String TARGET_TYPE_COMPOSITE = "composite";
  final static String TARGET_TYPE_GROUP     = "group";
  final static String TARGET_TYPE_HOST      = "host";
  final static String TARGET_TYPE_GENERIC_REDUNDANCY_GROUP  = "generic_redundancy_group";
  final static String TARGET_TYPE_GENERIC_SYSTEM  = "generic_system";
  
  final static String GROUP_NAME  = "groupName";
  /**
   * Both view-by values are lower-case with underscores, unlike the camel-case parameter names
   * above.
   */
  final static String VIEW_BY_BLACKOUT_NAME  = "blackout_name";
  final static String VIEW_BY_TARGETS_BLACKOUT  = "targets_blackout";
  
  // model bean attributes
  final public static String FROM      = "from";
  final public static String SIDE_NAV	= "sideNav";
  final public static String HOME_PAGE = "homePage";
  
  /**
   * minute counts used for duration conversion
   */
  final public int DAY_IN_MIN                   = 24*60;
  /**
   * These four are implicitly static too. Their values are 1440 for a day, 10080 for a week, 43200
   * for a month and 525600 for a year, so a month always counts as 30 days and a year as 365. For
   * example, three months converts to 3 × 43200 = 129600 minutes, which is 90 days whatever the
   * calendar months.
   */
  final public int WEEK_IN_MIN                  = 7*24*60; 
  final public int MONTH_IN_MIN                 = 30*24*60;
  final public int YEAR_IN_MIN                 = 365*24*60;
  
  /**
   * Each value is identical to its constant name.
   */
  final public static String ONE_BTN_ADDL_TARGET_TYPE = "ONE_BTN_ADDL_TARGET_TYPE";
  final public static String ONE_BTN_ADDL_TARGET_NAME = "ONE_BTN_ADDL_TARGET_NAME";
  
  /*For filteration */
  final public static String END_FROM = "endFrom";
  /**
   * Paired with END_FROM.
   */
  final public static String END_TO = "endTo";
  
  /**
   * Holds the number 128 only; nothing in this interface checks a name against it.
   */
  final public static int BLACKOUT_NAME_MAX_LENGTH = 128;
  
}
