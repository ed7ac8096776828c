/*
 * Maps the error keys of the privilege analysis REST API to their English message texts through
 * the standard ListResourceBundle lookup. ListResourceBundle calls getContents on the first lookup
 * and builds its key table from the returned pairs, so each row is a key followed by its message.
 * Messages that hold {0} or {1} expect positional arguments, such as a capture or run name, to be
 * filled in by whoever formats them.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the messages of the privilege analysis REST API.
 */
public class MessageBundle extends ListResourceBundle
{
  /**
   * Returns the shared array itself rather than a copy; later getString calls read the lookup
   * table built from it, not the array.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Every row needs a non-null key and a non-null message, since ListResourceBundle throws
   * NullPointerException on a null key or value while it builds its table. A repeated key would
   * leave only one of its messages reachable. Looking up a key not listed here makes getString
   * throw MissingResourceException. CAPTURE_RUN_ALREADY_ENABLED and CAPTURE_WITH_RUN_ENABLED take
   * the capture as {0} and the run as {1}.
   */
  static final Object[][] contents =
  {
      {"ORA$DEPENDENCY_DELETION", "The predefined capture ORA$DEPENDENCY and its runs cannot be deleted."},
      {"ORA$DEPENDENCY_ENABLE", "The predefined capture ORA$DEPENDENCY cannot be enabled."},
      {"ORA$DEPENDENCY_DISABLE", "The predefined capture ORA$DEPENDENCY cannot be disabled."},
      {"ORA$DEPENDENCY_GENERATE", "A report cannot be generated for the predefined capture ORA$DEPENDENCY."},
      {"REQUIRED_TIME_DETAILS_EMPTY", "The scheduled time must not be empty."},
      {"INVALID_TIME_DETAIL", "The scheduled time is not a valid date and time, such as 2022-03-02T14:40:00Z."},
      {"INVALID_SCHEDULED_TIME", "The scheduled time must be in the future."},
      {"REQUIRED_NAME_EMPTY", "The capture name must not be empty."},
      {"NO_ROLE_SPECIFIED", "No role is specified."},
      {"ROLE_SIZE_EXCEEDED", "At most 10 roles can be specified."},
      {"ROLE_EMPTY", "A role name must not be empty."},
      {"MULTIPLE_SAME_ROLE", "A role is specified more than once."},
      {"NO_CONDITION_SPECIFIED", "No condition is specified."},
      {"CONDITION_EMPTY", "The condition must not be empty."},
      {"INVALID_ROLE", "One or more roles are invalid or not accessible."},
      {"INVALID_CONDITION", "The condition is not valid."},
      {"INVALID_DATABASE_TYPE", "The capture type is not valid."},
      {"INVALID_CAPTURE_ID", "The capture ID must be a number."},
      {"CAPTURE_ID_NOT_FOUND", "The capture {0} does not exist or you are not authorized to access it."},
      {"CAPTURE_NAME_NOT_FOUND", "The capture named {0} does not exist or you are not authorized to access it."},
      {"CAPTURE_ALREADY_CREATED", "A capture named {0} already exists."},
      {"ANOTHER_CAPTURE_ENABLED", "Another privilege capture is already enabled."},
      {"CAPTURE_STILL_ENABLED", "The capture {0} is enabled. Disable it first."},
      {"CAPTURE_ALREADY_DISABLED", "The capture {0} is already disabled."},
      {"DISABLE_OCCURS_BEFORE_ENABLE", "The capture cannot be disabled before the time it is scheduled to be enabled."},
      {"CAPTURE_RUN_ALREADY_ENABLED", "The capture {0} has already been enabled with the run name {1}."},
      {"CAPTURE_WITH_RUN_ENABLED", "The run {1} of the capture {0} cannot be deleted while the capture is enabled with it."},
      {"CAPTURE_NEVER_ENABLED_FOR_GENERATE_REPORT", "The capture has never been enabled, so there is no report to generate."},
      {"INVALID_RUN_NAME", "The run name is invalid, or the capture was never enabled with it."},
      {"NOT_AUTHORIZED_JOB_NAME", "The job does not exist, is not a privilege analysis job, or you are not authorized to access it."},
      {"INSUFFICIENT_CREATE_JOB_MESSAGE", "The database user needs the CREATE JOB or CREATE ANY JOB privilege."},
      {"INSUFFICIENT_DELETE_JOB_MESSAGE", "The database user needs the CREATE ANY JOB privilege."},
      {"INSUFFICIENT_CAPTURE_ADMIN_ROLE_MESSAGE", "The database user needs the CAPTURE_ADMIN role."},
      {"INSUFFICIENT_SELECT_CATALOG_ROLE_MESSAGE", "The database user needs the SELECT_CATALOG_ROLE role."},
  };
}
