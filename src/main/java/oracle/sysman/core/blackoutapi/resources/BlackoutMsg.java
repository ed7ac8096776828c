/*
 * Supplies the default-locale text for blackout API error messages as a ListResourceBundle, keyed
 * by the constants inherited from BlackoutMsgID. Lookups go through ResourceBundle, which reads
 * the key/message pairs from getContents and builds a map from them. This class is also the
 * fallback when no locale-specific variant of the bundle name exists. The messages cover
 * validation of query parameters, schedules, targets and blackout reasons, plus the retroactive
 * blackout (RBK) feature. Some messages are patterns with a {0} placeholder, and the bundle
 * returns them unformatted.
 */
package oracle.sysman.core.blackoutapi.resources;

import java.util.ListResourceBundle;

/**
 * The default (English - American) resources for BlackoutMsg.
 */
public class BlackoutMsg extends ListResourceBundle implements BlackoutMsgID
{
    /**
     * ResourceBundle calls this when the bundle's lookup table is first needed and then caches the
     * map it builds, so the rows are read once per loaded bundle. Each row must be a two-element
     * pair with a String key and a non-null message; otherwise loading the bundle fails with an
     * exception. If two rows share a key, the later row's message replaces the earlier one.
     */
    protected Object[][] getContents()
    {
	// A key missing from this table falls through to any parent bundle, and if none has it,
	// getString throws MissingResourceException. Every constant looked up in this bundle therefore
	// needs a row here.
	return contents;
    }

  /**
   * getString leaves placeholders such as {0} in place, in the sort, include, date/time format,
   * state and reason-length messages. For example, formatting the reason-length message with
   * java.text.MessageFormat and the argument 100 gives "The given reason is too long. Reason
   * should not be longer than 100 characters". The setters in ApiRetroactiveBlackoutBase throw
   * their own fixed English text rather than using the RBK entries below.
   */
  static final Object[][] contents =
  {
      {BLACKOUT_INVALID_USE_OF_PAGE_TOKEN_ERROR, "Invalid page token, page token can only be used without any other query parameter"},
      {BLACKOUT_INVALID_EXCLUDE_PARAMETER_ERROR, "Invalid exclude option. Supported is indirectBlackoutMembers"},
      {BLACKOUT_INVALID_SORT_PARAMETER_ERROR,"Invalid sort attribute. Supported attributes are: {0}"},
      {BLACKOUT_INVALID_SORT_PARAMTER_SYNTAX_ERROR, "Invalid syntax in sort parameter"},
      {INVALID_INCLUDE_PARAM_ERROR,"Invalid include parameter. Supported values are: {0}"},
      {BLACKOUT_INVALID_SORT_DIRECTION_ERROR,"Invalid sort direction, Supported directions are: ASC, DESC"},
      {BLACKOUT_NOT_AUTHORIZED_OR_NOT_EXISTS_ERROR,"The user is not authorized or the blackout does not exist"},
      {BLACKOUT_NOT_AUTHORIZED_OR_ALREADY_EXISTS_ERROR,"The user is not authorized or the blackout already exists"},
      {BLACKOUT_NOT_STOPPED_ERROR,"Cannot delete blackout which is not stopped"},
      {BLACKOUT_TARGETS_NOT_STOPPED_ERROR,"Cannot delete blackout which is not fully stopped, some targets are still in blackout"},
      {BLACKOUT_INVALID_BLACKOUT_TYPE_ERROR,"Invalid blackout type, valid types are: PATCHING, NOTIFICATION"},
      {BLACKOUT_INVALID_DATE_TIME_FORMAT_ERROR,"Invalid date/time format for {0}. The supported format is YYYY-MM-DDThh:mmTZ where TZ is the timezone offset"},
      {BLACKOUT_INVALID_STATE_ERROR,"Invalid blackout state query parameter, the allowed states are: {0}"},
      {BLACKOUT_EMPTY_PAYLOAD_PASSED_ERROR,"No payload passed to the blackouts body"},
      {BLACKOUT_NAME_MISSING,"Blackout name is required"},
      {BLACKOUT_TARGETS_MISSING,"No blackout targets given"},
      {BLACKOUT_TARGET_AMBIGUOUSLY_DEFINED,"A given target is ambiguously defined. Either use id or name/typeName"},
      {BLACKOUT_TARGET_PROPERTY_MISSING,"Targets have to be specified by id or name/typeName"},
      {BLACKOUT_TARGET_NOT_FOUND,"The user is not authorized to access a given target or the target does not exist"},
      {BLACKOUT_TARGETS_NOT_ON_SAME_AGENT,"Targets under a single blackout have to be on the same agent"},
      {BLACKOUT_AMBIGUOUS_DURATION,"End time cannot be provided along with duration hours/minutes"},
      {BLACKOUT_AGENT_SELECTED_FOR_BLACKOUT_ERROR, "Agent targets cannot be directly blacked out"},
      {BLACKOUT_NO_PRIVILEGE_FOR_TARGETS_ERROR, "User does not have blackout target privileges on selected targets"},
      {BLACKOUT_TIMEZONE_MISSING,"Time zone region must be specified for creating a blackout"},
      {BLACKOUT_INVALID_BLACKOUT_DURATION_MINIMUM_ERROR, "The duration must be at least 1 minute"},
      {BLACKOUT_INVALID_BLACKOUT_DURATION_ZERO_ERROR, "The duration must be -1 (for indefinite blackouts) or positive"},
      {BLACKOUT_ENDTIME_IN_PAST_ERROR, "The blackout end time cannot be in the past"},
      {BLACKOUT_INVALID_INTERVAL_DURATION_ERROR, "The difference between the interval and the duration must be at least 5 minutes"},
      {BLACKOUT_NEVER_OCCURS_ERROR, "The dates specified will never allow this blackout to take effect"},
      {BLACKOUT_EDIT_STARTED_BLACKOUT_SCHEDULE_ERROR, "Schedule of a started blackout cannot be modified"},
      {BLACKOUT_EDIT_DURATION_ERROR, "Duration can only be increased after blackout starts"},
      {BLACKOUT_NOT_CREATED_BY_CURRENT_USER, "Blackout is not created by the current user"},
      {BLACKOUT_REASON_MISSING, "No reason given"},
      {BLACKOUT_REASON_NOT_AUTHORIZED_OR_REASON_EXISTS, "The user is not authorized or the reason already exists"},
      {BLACKOUT_REASON_NOT_AUTHORIZED_OR_NOT_EXISTS, "The user is not authorized or the reason does not exist"},
      {BLACKOUT_REASON_SYS_REASON_DELETE_ERROR, "Cannot delete a system defined reason"},
      {BLACKOUT_REASON_TOO_LONG, "The given reason is too long. Reason should not be longer than {0} characters"},
      {BLACKOUT_ALREADY_STOPPED, "The Blackout is already stopped"},
      {BLACKOUT_PENDING_EDITS_ERROR, "The last set of edits to the blackout have not yet been committed"},
      {BLACKOUT_PENDING_STOP_ERROR, "The blackout is already pending stop"},
      {BLACKOUT_START_PROCESS_ERROR, "The start of the blackout is currently being processed"},
      {BLACKOUT_VALUE_TOO_LONG, "Field value too long"},
      {BLACKOUT_NAME_NULL_OR_TARGET_NOT_EXIST_ERR, "Blackout name null or some of the targets don't exist"},
      {BLACKOUT_ILLEGAL_DAY_OF_WEEK_ERROR, "Invalid day of week specified"},
      {BLACKOUT_AMBIGUOUS_DAY_OF_WEEK_ERROR, "Ambiguous day of week specified"},
      {BLACKOUT_TIMEZONES_NOT_SAME_ERROR, "Timezones of all given times need to be same"},
      {BLACKOUT_INVALID_SCHEDULE_ERROR, "Invalid values in schedule: Week - [1..7], Month - [1..29/30/31] and -1"},
      {BLKOUT_STARTED_AT_AGENT_ERR,"Agent-side blackouts cannot be edited or stopped"},
      {BLKOUT_INVALID_STATE_STOP,"Blackout is in invalid state for stop operation"},
      {BLACKOUT_TARGET_NOT_EXIST_ERR,"Target x does not exist"},
      {DEL_REASON_ASSOC_BLACKOUT_EXISTS_ERR,"Reason cannot be deleted as blackouts created are using those reasons"},
      {FAILED_START_BLACKOUT_AGENT_ERR, "Failed to start/stop the blackout on the agent due to communication error"},
      {INVALID_TIMEZONE_REGION_ERROR ,"The given timezone is unknown"},
      {BLACKOUT_EMPTY_REPEAT_ERROR ,"No frequency provided in repeat element"},
      {BLACKOUT_REPEAT_FOR_INDEFINITE_DURATION ,"Repeat given for indefinite blackout"},
      {RBK_PAYLOAD_MISSING, "Payload is missing for retroactive blackout"},
      {RBK_TARGETS_MISSING, "No Retroactive blackout targets are given"},
      {RBK_REASON_MISSING, "No Retroactive blackout reason is given"},
      {RBK_DATE_MISSING, "The dates for retroactive blackout is not specified"},
      {RBK_INCLUDE_TARGET_DOWNTIME_MISSING, "Include target downtime not specified"},
      {RBK_CREATION_FAILED, "Retroactive blackout creation failed"},
      {RBK_DATE_FORMAT_INVALID, "Time format for retroactive blackout is invalid"},
      {RBK_DISABLED_ERR, "Cannot create retroactive blackout as the feature is disabled"},
      {INSUFFICIENT_PRIVILEGES_ERR, "Insufficient privileges to create a blackout"},
      {NO_RBK_PARAMETER_FOUND_ERR, "No RBK parameter found"},
      {SYNTAX_CHECK_BLACKOUT_REASON_ERR, "Blackout reason provided does not follow the correct syntax"},
      {RBK_DISABLED_ERRNUM, "Retro-active blackout feature needs to be enabled to use this"},
      {INVALID_RBK_START_TIME, "Start time input is in current availability of some of the targets"},
      {INVALID_RBK_END_TIME, "End time input is in current availability of some of the targets"},
      {INVALID_AVAILABILITY_TIME, "Availability data is not present for some of the targets in the given duration"},
      {INVALID_BLACKOUT_REASON_ERRNUM, "User does not have the privilege to add a new blackout reason"},
      {INVALID_RBK_SCHEDULE, "Mandatory parameters are missing from retro-active blackout schedule"}

  };
}
