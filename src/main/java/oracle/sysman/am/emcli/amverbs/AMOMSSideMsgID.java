package oracle.sysman.am.emcli.amverbs;

/**
 * Each constant's value is the lookup key in AMOMSSideMsg, so a value and its table row must
 * change together. Some values differ from their constant names: ERROR_IN_TERGET_GROUP_READING
 * maps to "ERROR_IN_TERGET_GROUP", and RESERVED_SPACE_NOT_A_VALID_UNIT_INFLE maps to
 * "RESERVED_SPACE_NOT_A_VALID_UNIT_INFILE". Renaming only the constant keeps the message working.
 * Editing only the value breaks the lookup.
 */
public interface AMOMSSideMsgID
{
   // Informational messages.
   public static final String
   PARSING_CMD_LING_ARGS = "PARSING_CMD_LING_ARGS";

   // Error messages.
   public static final String
   SOFTWARE_LIBRARY_NOT_CONFIGURED = "SOFTWARE_LIBRARY_NOT_CONFIGURED",
   NO_NAMED_CREDENTIALS_SET = "NO_NAMED_CREDENTIALS_SET",
   NO_NAMED_CREDENTIALS_SET_INFILE = "NO_NAMED_CREDENTIALS_SET_INFILE",
   NO_PREFERRED_ADMIN_CREDENTIALS_SET = "NO_PREFERRED_ADMIN_CREDENTIALS_SET",
   NO_PREFERRED_ADMIN_CREDENTIALS_SET_INFILE = "NO_PREFERRED_ADMIN_CREDENTIALS_SET_INFILE",
   UNABLE_TO_PARSE_DATA_FILE = "UNABLE_TO_PARSE_DATA_FILE",
   DEPLOYMENT_PROCEDURE_SUBMISSION = "DEPLOYMENT_PROCEDURE_SUBMISSION",
   DEPLOYMENT_PROCEDURE_COMMAND = "DEPLOYMENT_PROCEDURE_COMMAND",
   ERROR_IN_DP_FETCH = "ERROR_IN_DP_FETCH",
   ERROR_IN_EXECUTION = "ERROR_IN_EXECUTION",
   PROTECTED_DB_NOT_FOUND = "PROTECTED_DB_NOT_FOUND",
   PROTECTED_DB_NOT_FOUND_INFILE = "PROTECTED_DB_NOT_FOUND_INFILE",
   TARGET_NAME_AND_UNIQUE_NAME_FOUND = "TARGET_NAME_AND_UNIQUE_NAME_FOUND",
   TARGET_NAME_AND_UNIQUE_NAME_FOUND_INFILE = "TARGET_NAME_AND_UNIQUE_NAME_FOUND_INFILE",
   DB_TARGET_TYPE_NOT_SPECIFIED = "DB_TARGET_TYPE_NOT_SPECIFIED",
   DB_TARGET_TYPE_NOT_SPECIFIED_INFILE = "DB_TARGET_TYPE_NOT_SPECIFIED_INFILE",
   RESERVED_SPACE_NOT_SPECIFIED = "RESERVED_SPACE_NOT_SPECIFIED",
   RESERVED_SPACE_NOT_SPECIFIED_INFILE = "RESERVED_SPACE_NOT_SPECIFIED_INFILE",
   RESERVED_SPACE_NOT_A_NUMBER = "RESERVED_SPACE_NOT_A_NUMBER",
   RESERVED_SPACE_NOT_A_NUMBER_INFILE = "RESERVED_SPACE_NOT_A_NUMBER_INFILE",
   RESERVED_SPACE_NOT_A_VALID_UNIT = "RESERVED_SPACE_NOT_A_VALID_UNIT",
   RESERVED_SPACE_NOT_A_VALID_UNIT_INFLE = "RESERVED_SPACE_NOT_A_VALID_UNIT_INFILE",
   PROTECTION_POLICY_NOT_SPECIFIED = "PROTECTION_POLICY_NOT_SPECIFIED",
   PROTECTION_POLICY_NOT_SPECIFIED_INFILE = "PROTECTION_POLICY_NOT_SPECIFIED_INFILE",
   NOT_VALID_RA_TARGET = "NOT_VALID_RA_TARGET",
   NOT_VALID_RA_TARGET_INFILE = "NOT_VALID_RA_TARGET_INFILE",
   NOT_VALID_EM_DB_TARGET = "NOT_VALID_EM_DB_TARGET",
   NOT_VALID_EM_DB_TARGET_INFILE = "NOT_VALID_EM_DB_TARGET_INFILE",
   NO_RA_ADMIN_CRED = "NO_RA_ADMIN_CRED",
   NO_RA_ADMIN_CRED_INFILE = "NO_RA_ADMIN_CRED_INFILE",
   NO_RA_USER_CRED = "NO_RA_USER_CRED",
   NO_RA_USER_CRED_INFILE = "NO_RA_USER_CRED_INFILE",
   NO_RA_TARGET = "NO_RA_TARGET",
   NO_RA_TARGET_INFILE = "NO_RA_TARGET_INFILE",
   ERROR_IN_TERGET_GROUP_READING = "ERROR_IN_TERGET_GROUP",
   ERROR_IN_TERGET_GROUP_READING_FILE = "ERROR_IN_TERGET_GROUP_FILE",
   NO_COMMAND_OPTIONS = "NO_COMMAND_OPTIONS",
   ERROR_READING_FILE = "ERROR_READING_FILE",
   ERROR_SETTTING_TARGETS = "ERROR_SETTTING_TARGETS",
   DP_SUBMISSION_ISSUE = "DP_SUBMISSION_ISSUE",
   DUPLICATE_TARGET_MESSAGE_INFILE = "DUPLICATE_TARGET_MESSAGE_INFILE";

   // Error messages / errors
   public static final String
   ERROR = "ERROR",
   INVALID_TIMEZONE = "INVALID_TIMEZONE",
   INVALID_GRACE_PERIOD = "INVALID_GRACE_PERIOD",
   DEFAULT_SCH = "DEFAULT_SCH",
   INVALID_INTERVAL_PERIOD = "INVALID_INTERVAL_PERIOD"; 

   //Error Message if user has not specified repeat field when frequency is interval.
   public static final String SCH_REPEAT_MISS = "SCH_REPEAT_MISS";
   //Error Message if user has not specified days field when frequency is weekly.
   public static final String SCH_DAYS_WEEK_MISS = "SCH_DAYS_WEEK_MISS";
   //Error Message if user has not specified days field when frequency is monthly.
   public static final String SCH_DAYS_MONTH_MISS = "SCH_DAYS_MONTH_MISS";
   // Error Message if user has not specified days and months fields when frequency is yearly.
   public static final String SCH_DAYS_AND_MONTHS_MISS = "SCH_DAYS_AND_MONTHS_MISS";

   // Error Message if schedule frequency is not valid.
   public static final String SCH_FREQ_FORMAT_ERROR = "SCH_FREQ_FORMAT_ERROR"; 

   //Error Message if interval is not valid. The valid repeat value is an integer followed by a
   //character.
   public static final String SCH_INTERVAL_FORMAT_ERROR = "SCH_INTERVAL_FORMAT_ERROR"; 

   //Error Message if days value is not between 1-7 when frequency is weekly.
   public static final String SCH_DAYS_WEEK_FORMAT_ERROR = "SCH_DAYS_WEEK_FORMAT_ERROR";

   //Error Message if days value is not between 1-31 when frequency is monthly.
   public static final String SCH_DAYS_MONTH_FORMAT_ERROR = "SCH_DAYS_MONTH_FORMAT_ERROR"; 

   // Error Message if month value is not valid. Valid months are 1-12
   public static final String SCH_MONTH_FORMAT_ERROR = "SCH_MONTH_FORMAT_ERROR"; 

   //Error Message for invalid starttime.
   public static final String INVALID_DATE = "INVALID_DATE";
   /**
    * INVALID_DATE covers the date part of start_time and INVALID_TIME covers the time part, so a
    * caller can report which half failed to parse.
    */
   public static final String INVALID_TIME = "INVALID_TIME";
   /**
    * Used when start_time parses but is not later than the current time.
    */
   public static final String STARTTIME_NOT_FUTURE = "STARTTIME_NOT_FUTURE";
}
