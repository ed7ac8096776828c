/*
 * Supplies English text for the common assistant code as a ListResourceBundle, which is a fixed
 * table of key and string pairs. The bundle framework calls getContents when it first needs a key
 * and builds its own lookup map from the rows, so later lookups don't read the array. Strings with
 * {0}, {1} and {2} are patterns that take positional arguments. Keys that end in -ERROR, -CAUSE
 * and -ACTION split one numbered message into its three parts.
 */
package oracle.sysman.assistants.common.rsc;

import java.util.ListResourceBundle;

/**
 * Messages of the common assistant code (database engine, logging, prompts). Looked up through
 * Resource; ERROR, CAUSE and ACTION name the three parts of a numbered message.
 */
public class CommonMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle turns these rows into a map when a key is first requested. A null key or
   * value in any row makes that load fail with a NullPointerException, and a repeated key keeps
   * only the value from its later row.
   */
  public Object[][] getContents()
  {
    // The shared static array is returned as it is, so any change a caller makes to it would show
    // up in every later load of this class's contents.
    return contents;
  }

  /**
   * Each row holds a key and then its string. RCU-7006 has no plain entry: asking for
   * "RCU-7006-CAUSE" gives the cause text, whose {0} takes the log directory path. Entries such as
   * RCU-7001 carry only the error text, with no cause or action rows.
   */
  static final Object[][] contents = {
    { "ERROR", "ERROR" },
    { "CAUSE", "CAUSE" },
    { "ACTION", "ACTION" },
    { "CONNECTING_TO_DATABASE", "Connecting to the database as user {0} at {1}, privileged: {2}." },
    { "CONNECTING_TO_DATABASE_WITHOUT_OWNER", "Connecting to the database as user {0} at {1}." },
    { "CONNECTING_TO_DATABASE_WITH_ROLE", "Connecting to the database as user {0} with role {1} at {2}." },
    { "CONNECTION_CLOSED", "The database connection is closed." },
    { "RECONNECTING_TO_DATABASE", "Reconnecting to the database." },
    { "RERUNNING_ALTER_STATEMENTS", "Running the session's ALTER statements again." },
    { "RERUNNING_ALTER_STATEMENT", "ALTER statement {0}: {1}" },
    { "NO_OF_RETRY_ATTEMPT", "Retry attempt {0} after error: {1}" },
    { "RCU-7001", "Unable to read the password." },
    { "RCU-7002", "Missing value for the option." },
    { "RCU-7003", "Invalid option" },
    { "RCU-7004", "Missing SQL script file name." },
    { "RCU-7005", "Missing database connect string." },
    { "RCU-7006-ERROR", "Unable to create the log directory." },
    { "RCU-7006-CAUSE", "The log directory {0} could not be created or is not writable." },
    { "RCU-7006-ACTION", "Make sure that the log location exists and is writable." },
    { "YES_LABEL", "&Yes" },
    { "NO_LABEL", "&No" },
    { "OK_LABEL", "&OK" },
    { "CANCEL_LABEL", "&Cancel" },
    { "ABORT_LABEL", "&Abort" },
    { "RETRY_LABEL", "&Retry" },
    { "IGNORE_LABEL", "&Ignore" },
    { "CONTINUE_LABEL", "C&ontinue" },
    { "SKIP_LABEL", "&Skip" },
    { "STOP_LABEL", "S&top" },
    { "INFO_SUBTITLE", "Information" },
    { "WARNING_SUBTITLE", "Warning" },
    { "FATAL_SUBTITLE", "Error" },
    { "CONFIRMATION_SUBTITLE", "Confirmation" },
    { "HOUR", "hour" },
    { "HOURS", "hours" },
    { "MINUTE", "minute" },
    { "MINUTES", "minutes" },
    { "SECOND", "second" },
    { "SECONDS", "seconds" },
    { "TIME_HOUR", "h" },
    { "TIME_MINUTE", "m" },
    { "TIME_SECOND", "s" },
    { "TIME_MILI_SECOND", "ms" },
    { "CONNECTION_SUCCESS", "Connected to the database." },
    { "DB_CONNECTION_ERROR_GENERIC", "Unable to connect to the database." },
    { "DB_CONNECTION_BLOCK", "The database is not accepting connections (blocked)." },
    { "DB_INVALID_DBROLE", "The database role is not valid for this user." },
    { "DB_INVALID_HOST", "The database host could not be reached." },
    { "DB_INVALID_HOST_PORT", "No database listens at the given host and port." },
    { "DB_INVALID_SERVICE", "The database service name is not known." },
    { "DB_INVALID_SID", "The database SID is not known." },
    { "DB_INVALID_USER_DETAILS", "Invalid user name or password." },
    { "DB_INVALID_USER_PASSWORD", "Invalid password." },
    { "DB_SSL_CONNECTION_ERROR_GENERIC", " Check the SSL settings." },
    { "LOGIN_TIMEOUT_ERROR", "The database login timed out after {0} seconds." },
    { "DB_PASSWORD_PROMPT", "Enter the database password:" },
    { "DB_PASSWORD_PROMPT_AGAIN", "You cannot proceed without entering a database password." },
    { "DB_PASSWORD_NEEDED", "The database password was not given." },
    { "EXECUTING_SQL_FILE", "Running SQL file: " },
    { "PROCESSING_ARGUMENTS", "Processing arguments ..." },
    { "ARGS_VALIDATION_FAILED", "Argument validation failed." },
    { "JDBC_ENGINE_TEST_MODE", "Running in test mode." },
  };
}
