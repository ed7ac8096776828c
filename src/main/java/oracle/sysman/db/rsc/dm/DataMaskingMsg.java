/*
 * Holds one static table of message rows and hands it to the ListResourceBundle machinery through
 * getContents, which the base class calls to build its key lookup the first time a text is
 * requested. Callers then fetch a text by key and, when they pass arguments, format it. Keys group
 * loosely by prefix: most ERRMSG_ rows concern the masking script and its job, MSKGRPERR_ rows
 * concern masking groups, and every *_INSTRUCTION row describes what one masking format does to a
 * value. No state is shared beyond the one array, and no call order is needed.
 */
package oracle.sysman.db.rsc.dm;

import java.util.ListResourceBundle;

/**
 * Resource bundle of the data masking pages, jobs and REST resources: each row maps a lookup key
 * to its English text. A text with {0}, {1} is a pattern that the caller fills in order
 * (DMSUtils.getStringFromMaskingResourceBundle and CMUIUtils.getDisplayString format only when
 * they are given arguments).
 */
public class DataMaskingMsg extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    // Returns the static array itself rather than a copy, so every instance of this bundle shares
    // it. ListResourceBundle reads the rows once per bundle instance into its own lookup, so
    // changing an element after the first lookup does not change what that instance returns. The
    // field is package-private, so only code in this package can reach the rows directly; everyone
    // else goes through ResourceBundle.getString or getObject, which throw
    // MissingResourceException for a key found neither here nor in a parent bundle.
    return contents;
  }

  /**
   * Each {n} is filled by the n-th formatting argument, counted from zero: ERR_RANGE_FORMAT with
   * the argument Random Numbers reads "The range of the format Random Numbers is invalid: the
   * start must not exceed the end.", and DETERMINISTIC_MASK_INVALID_DATE with A and B reads
   * "Invalid date range for deterministic masking: A to B." A text shown without arguments keeps
   * its braces verbatim. Under MessageFormat a single quote starts a quoted span, so an apostrophe
   * added to a text that takes arguments must be doubled. DETERMINISTIC_MASK_INSTRUCTION and
   * ERR_HOST_CREDS end with a space, and ERR_INVALID_FORMAT ends with a colon and takes no
   * argument.
   */
  static final Object[][] contents = {
    {"CANNOT_EXECUTE_SCRIPT",                          "User {0} cannot execute the masking script."},
    {"CANNOT_MIX_SHUFFLE_PRESERVE_DROP_WITH_OTHERS_ERR", "Shuffle, Preserve Original Data and Drop Column formats cannot be combined with other formats in the same column rule."},
    {"CHECK_CONS_FORMAT_MESSAGE",                      "Column {0} has a check constraint: make sure that the masked values satisfy it."},
    {"DATA_OVERFLOW_ERR",                              "The masked value does not fit in the column: reduce the length or range of the format."},
    {"DATA_TYPE_MISMATCH_ERR",                         "The format {0} does not match the data type of the column."},
    {"DEFAULT_CONDITION_ERR",                          "A column rule must have exactly one default condition (1=1)."},
    {"DETERMINISTIC_MASK_DATA_OVERFLOW",               "The deterministic mask of {0} overflows the column."},
    {"DETERMINISTIC_MASK_INSTRUCTION",                 "Masks the value deterministically: the same input always gives the same output. "},
    {"DETERMINISTIC_MASK_INVALID_DATE",                "Invalid date range for deterministic masking: {0} to {1}."},
    {"DETERMINISTIC_MASK_INVALID_REGEXP",              "Invalid regular expression {0} for deterministic masking: {1}"},
    {"DETERMINISTIC_MASK_REGEXP_MAX",                  "The regular expression for deterministic masking gives too many values."},
    {"DUPLICATE_COLUMNS_IN_GROUPING",                  "A column appears more than once in the grouping columns."},
    {"DUPLICATE_IMPORT_FORMAT_ERR",                    "A format of that name already exists in the format library."},
    {"ERRMSG_INVALID_COL",                             "Invalid column."},
    {"ERRMSG_LOCATION_DOES_NOT_EXIST",                 "The script file location does not exist."},
    {"ERRMSG_LOCATION_NOT_ACCESSIBLE",                 "The script file location is not accessible."},
    {"ERRMSG_NO_SCRIPT_FILE_LOCATION",                 "Enter the script file location."},
    {"ERRMSG_NO_SCRIPT_FILE_NAME",                     "Enter the script file name."},
    {"ERRMSG_SCRIPT_GENERATION_INPROGRESS",            "Script generation is in progress for this masking definition."},
    {"ERRMSG_SCRIPT_GEN_FAILED_WITH_EXC",              "Script generation failed: {0}"},
    {"ERRMSG_SCRIPT_INFO_VALIDATION_ERROR",            "The script location could not be validated with the given host credentials: {0}"},
    {"ERRMSG_SCRIPT_NOT_GENERATED",                    "The masking script has not been generated."},
    {"ERRMSG_SUBMIT_JOB_EXCEPTION",                    "The masking job could not be submitted: {0}"},
    {"ERRMSG_UNABLE_TO_GET_SPOOL_FILE_NAME",           "Unable to get the spool file name."},
    {"ERRMSG_UNABLE_TO_SUBMIT_MASKING_JOB",            "Unable to submit the masking job."},
    {"ERR_CANNOT_APPLY_POST_PROC",                     "A post-processing function cannot be applied to this format."},
    {"ERR_DATE_FORMAT",                                "Invalid date."},
    {"ERR_EMPTY_FORMAT_ENTRIES",                       "The condition {0} has no format entries."},
    {"ERR_EMPTY_INPUT",                                "Enter the values of the format {0}."},
    {"ERR_FUNCTION_UNIQUE",                            "The function {0} cannot guarantee unique values."},
    {"ERR_HOST_CREDS",                                 "Invalid host credentials. "},
    {"ERR_INTEGER_FORMAT",                             "The values of the format {0} must be integers."},
    {"ERR_INVALID_ARRAY_LIST",                         "Invalid array list."},
    {"ERR_INVALID_FORMAT",                             "Invalid format for the columns:"},
    {"ERR_INVALID_GROUP_SHUFFLE",                      "Invalid group shuffle."},
    {"ERR_INVALID_GROUP_SH_COLS",                      "The group shuffle columns must be columns of the same table."},
    {"ERR_INVALID_SQL_EXPR",                           "Invalid SQL expression."},
    {"ERR_LOB_FORMAT_NOT_ALLOWED",                     "This format is not allowed for LOB columns."},
    {"ERR_LOB_MULTIPLE_SUBSETS",                       "A LOB column cannot have more than one condition."},
    {"ERR_NESTED_TABLE_UNSUPPORTED",                   "Nested table {0} is not supported."},
    {"ERR_NO_FORMAT_ENTRIES",                          "The format has no format entries."},
    {"ERR_NULL_VALUE_NOT_ALLOWED",                     "Null values are not allowed for column {0}."},
    {"ERR_NUMBER_FORMAT",                              "The values of the format {0} must be numbers."},
    {"ERR_OBJECT_NOT_EXIST",                           "The object does not exist."},
    {"ERR_POST_MASK_SCRIPT_WITH_PDP",                  "A post-mask script cannot be used with a pluggable database runtime."},
    {"ERR_PRE_MASK_SCRIPT_WITH_PDP",                   "A pre-mask script cannot be used with a pluggable database runtime."},
    {"ERR_RANGE_FORMAT",                               "The range of the format {0} is invalid: the start must not exceed the end."},
    {"ERR_SUBSTITUTE_UNIQUE",                          "The substitute table does not have enough unique values."},
    {"FIXED_NUMBER_INSTRUCTION",                       "Replaces the value with a fixed number."},
    {"FIXED_STRING_INSTRUCTION",                       "Replaces the value with a fixed string."},
    {"INSUFFICIENT_PRIV",                              "Insufficient privileges."},
    {"INTERNAL_ERROR_OCCURRED",                        "An internal error occurred: {0}"},
    {"INVALID_CONDITION_ERR",                          "Invalid condition: {0}"},
    {"INVALID_EXPORTED_FILE_ERR",                      "The file is not a valid exported masking definition or format."},
    {"INVALID_TARGET_ERR",                             "Invalid target."},
    {"LOB_COLUMN_ERR",                                 "These LOB columns cannot be masked with the chosen formats: {0}"},
    {"MASKING_PACKAGE_SETUP_ERROR",                    "The data masking packages could not be set up: {0}"},
    {"MORE_THAN_ONE_FORMAT_ENTRY_ERR",                 "This format allows only one format entry."},
    {"MORE_THAN_ONE_PARENT_FK_ERR",                    "Column {0} references more than one parent key."},
    {"MSKGRPERR_MUST_NOT_HAVE_PARENTS",                "Columns of a masking group must not have parent columns: {0}"},
    {"MSKGRPERR_NOT_FROM_SAME_TABLE",                  "All columns of a masking group must be from the same table."},
    {"MSKGRPERR_ONE_MASKING_COLUMN",                   "The masking group {0} must have more than one column."},
    {"NO_PERMISS_DBMS_CRYPTO",                         "Deterministic masking needs the execute privilege on DBMS_CRYPTO."},
    {"PRIVILEGES_UPDATED_SUCCESSFULLY",                "Privileges updated successfully."},
    {"RANDOM_DECIMAL_NUMBERS_INSTRUCTION",             "Replaces the value with random decimal numbers in the given range."},
    {"RANDOM_DIGITS_INSTRUCTION",                      "Replaces the value with random digits of a length in the given range."},
    {"RANDOM_NUMBERS_INSTRUCTION",                     "Replaces the value with random numbers in the given range."},
    {"RANDOM_STRINGS_INSTRUCTION",                     "Replaces the value with random strings of a length in the given range."},
    {"RD_LIMIT_ERR",                                   "The random digits length is out of range."},
    {"SAME_COLUMN_AS_GROUP_SHUFFLE",                   "A column cannot be its own group shuffle column."},
    {"SAMPLE_UNAVAILABLE_FOR_FORMAT",                  "No sample is available for the format {0}."},
    {"SHUFFLE_INSTRUCTION",                            "Shuffles the values of the column among its rows."},
    {"SQL_EXCEPTION_VALIDATION_FAILED",                "Validation failed: {0}"},
    {"SQL_EXPRESSION_INSTRUCTION",                     "Replaces the value with the result of a SQL expression."},
    {"SUBSTRING_INSTRUCTION",                          "Replaces the value with a substring of the original value."},
    {"SUBSTRING_LENGTH_ERR",                           "The substring length must be a positive integer."},
    {"SUBSTRING_START_ERR",                            "The substring start position must be a positive integer."},
    {"TIME_TRAVEL",                                    "Table {0} has a flashback data archive: its original data can still be queried."},
    {"UDF_INSTRUCTION",                                "Replaces the value with the result of a user-defined function."},
    {"UNABLE_TO_USE_SEED",                             "The seed cannot be used."},
    {"UNIQUENESS_NOT_GUARANTEED",                      "The format {0} does not guarantee unique values."},
    {"VIRTUAL_COLUMN",                                 "Column {0} is a virtual column and cannot be masked."},
  };
}
