/*
 * Defines the string message ids used with the exception constructors and as keys of the
 * FPPRegistrationMsg bundle; an id passed to an exception becomes both the lookup key and the
 * msgId in the JSON ErrorResponse. Changing a value changes the msgId clients receive, while the
 * bundle follows automatically because it refers to these constants. Most values equal their
 * constant names, but SCH_REPEAT_MISS, SCH_DAYS_WEEK_MISS and SCH_DAYS_MONTH_MISS hold a longer
 * string ending in MISSING.
 */
package oracle.sysman.db.restfulapi.fpp.resource;

public class FPPRegistrationMsgID
{
   /**
    * Takes one argument, the name of the field found null or empty.
    */
   public static final String FIELD_NULL_EMPTY_ERROR =
   "FIELD_NULL_EMPTY_ERROR";
   /**
    * Its one argument is the underlying error message text.
    */
   public static final String REPO_CONNECTION_ERROR =
   "REPO_CONNECTION_ERROR";

  /**
   * Its pattern uses two arguments, {0} and {1}, both naming the cluster in the shown text.
   */
  public static final String INVALID_CLUSTER_NAME =
  "INVALID_CLUSTER_NAME";

  /**
   * Takes one argument, the error message appended after the fixed prefix.
   */
  public static final String INTERNAL_SERVER_ERROR =
  "INTERNAL_SERVER_ERROR";

  public static final String SERVER_REGISTRATION_EXISTS =
  "SERVER_REGISTRATION_EXISTS";

  public static final String SERVER_NOT_REGISTERED =
  "SERVER_NOT_REGISTERED";

  public static final String CLIENT_REGISTRATION_EXISTS =
  "CLIENT_REGISTRATION_EXISTS";

  public static final String SERVER_PROPERTY_USER_REGISTRATION_EXISTS =
  "SERVER_PROPERTY_USER_REGISTRATION_EXISTS";

  public static final String SERVER_PROPERTY_NOT_REGISTERED =
  "SERVER_PROPERTY_NOT_REGISTERED";

  public static final String SERVER_USER_NOT_REGISTERED =
  "SERVER_USER_NOT_REGISTERED";

  public static final String CLIENTS_REGISTERED_WITH_SERVER =
  "CLIENTS_REGISTERED_WITH_SERVER";

  public static final String PROPERTIES_REGISTERED_WITH_SERVER =
  "PROPERTIES_REGISTERED_WITH_SERVER";

  public static final String USERS_REGISTERED_WITH_SERVER =
  "USERS_REGISTERED_WITH_SERVER";

  public static final String CLIENT_PROPERTY_REGISTRATION_EXISTS =
  "CLIENT_PROPERTY_REGISTRATION_EXISTS";

  public static final String CLIENT_NOT_REGISTERED =
  "CLIENT_NOT_REGISTERED";

  public static final String CLIENT_PROPERTY_NOT_REGISTERED =
  "CLIENT_PROPERTY_NOT_REGISTERED";

  public static final String PROPERTIES_REGISTERED_WITH_CLIENT =
  "PROPERTIES_REGISTERED_WITH_CLIENT";

  /**
   * Two arguments: the rejected limit, then the upper bound; the text states the lower bound 1
   * itself, so 0 with bound 100 reads "greater than or equal to 1 and less than or equal to 100".
   */
  public static final String INVALID_LIMIT_PARAM =
  "INVALID_LIMIT_PARAM";

  public static final String TARGETS_SUBSCRIBED_WITH_SERVER_IMAGES =
  "TARGETS_SUBSCRIBED_WITH_SERVER_IMAGES";

  public static final String INVALID_PAGE_PARAM =
  "INVALID_PAGE_PARAM";

  /**
   * Two arguments: the rejected offset and the total record count; the text rejects offsets
   * greater than or equal to that total.
   */
  public static final String INVALID_PAGE_PARAM_OFFSET_VALUE =
  "INVALID_PAGE_PARAM_OFFSET_VALUE";

  public static final String INVALID_SORT_FIELD_PARAM =
  "INVALID_SORT_FIELD_PARAM";

  /**
   * Three arguments: the rejected direction and the two allowed values, joined in the text by a
   * comma with no space.
   */
  public static final String INVALID_SORT_DIRECTION_PARAM =
  "INVALID_SORT_DIRECTION_PARAM";

  public static final String SERVER_REGISTRATION_MANDATORY_PROPERTIES =
  "SERVER_REGISTRATION_MANDATORY_PROPERTIES";

  public static final String SERVER_REGISTRATION_MANDATORY_USER_DETAILS =
  "SERVER_REGISTRATION_MANDATORY_USER_DETAILS";

  public static final String INVALID_AGENT_CREDENTIAL_PROPERTY =
  "INVALID_AGENT_CREDENTIAL_PROPERTY";

  public static final String SYNC_JOB_SCHEDULE_ERROR =
  "SYNC_JOB_SCHEDULE_ERROR";

  public static final String SYNC_JOB_NOT_SUBMITTED =
  "SYNC_JOB_NOT_SUBMITTED";

  /**
   * Its pattern has no placeholders, so it needs no arguments.
   */
  public static final String DP_SUBMITTED_MSG =
  "DP_SUBMITTED_MSG";

  public static final String SYNC_JOB_NOT_SCHEDULED =
  "SYNC_JOB_NOT_SCHEDULED";

  public static final String STARTTIME_NOT_FUTURE =
  "STARTTIME_NOT_FUTURE";

  /**
   * The value differs from the constant name; the value SCH_REPEAT_MISSING is what serves as key
   * and msgId.
   */
  public static final String SCH_REPEAT_MISS =
  "SCH_REPEAT_MISSING";

  public static final String SCH_DAYS_WEEK_MISS =
  "SCH_DAYS_WEEK_MISSING";

  public static final String SCH_DAYS_MONTH_MISS =
  "SCH_DAYS_MONTH_MISSING";

  /**
   * Unlike the three ids above it, this value matches its constant name.
   */
  public static final String SCH_DAYS_AND_MONTHS_MISS =
  "SCH_DAYS_AND_MONTHS_MISS";

  public static final String SCH_FREQ_FORMAT_ERROR =
  "SCH_FREQ_FORMAT_ERROR";

  public static final String SCH_INTERVAL_FORMAT_ERROR =
  "SCH_INTERVAL_FORMAT_ERROR";

  public static final String SCH_DAYS_WEEK_FORMAT_ERROR =
  "SCH_DAYS_WEEK_FORMAT_ERROR";

  public static final String SCH_DAYS_MONTH_FORMAT_ERROR =
  "SCH_DAYS_MONTH_FORMAT_ERROR";

  public static final String SCH_MONTH_FORMAT_ERROR =
  "SCH_MONTH_FORMAT_ERROR";

  public static final String INVALID_DATE =
  "INVALID_DATE";

  public static final String INVALID_TIME =
  "INVALID_TIME";

  public static final String INCORRECT_TIME_FORMAT =
  "INCORRECT_TIME_FORMAT";

  public static final String INVALID_TIMEZONE =
  "INVALID_TIMEZONE";

  public static final String INVALID_GRACE_PERIOD =
  "INVALID_GRACE_PERIOD";

  public static final String SYNC_TYPE_INVALID =
  "SYNC_TYPE_INVALID";

  public static final String CLIENT_NAME_EXISTS =
  "CLIENT_NAME_EXISTS";

  public static final String REQUEST_PAYLOAD_MANDATORY =
  "REQUEST_PAYLOAD_MANDATORY";

  /**
   * Two arguments: the running job's name and its execution id.
   */
  public static final String SYNC_JOB_EXECUTING =
  "SYNC_JOB_EXECUTING";

  /**
   * Three arguments: the job name, its execution id, and the number of minutes within which it is
   * scheduled to run.
   */
  public static final String SYNC_JOB_SCHEDULED_TO_RUN_SHORTLY =
  "SYNC_JOB_SCHEDULED_TO_RUN_SHORTLY";
}
