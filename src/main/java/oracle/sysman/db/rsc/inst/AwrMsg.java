/*
 * Keeps the AWR and ADDM messages as one static key-to-text table that ListResourceBundle loads
 * through getContents; most texts report a rejected request parameter, and several take arguments.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

/**
 * Messages of the AWR viewer, ADDM spotlight and tuning task REST resources (MessageFormat
 * patterns, looked up by key).
 */
public class AwrMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Placeholders count from zero in argument order: INVALID_PARAM_RANGE with begin and end reads
   * "The value of begin must not be greater than the value of end." Through
   * java.text.MessageFormat a numeric argument is formatted for the locale, so STARTUP_INSTANCE
   * with the Integer 1234 reads "Instance 1,234 started." in English; passing a String keeps the
   * digits as they are.
   */
  static final Object[][] contents = {
      {"UNKNOWN", "Unknown"},
      {"INSUFFICIENT_EXECUTE_PRIVILEGE", "The database user does not have the privilege to execute the ADDM procedures."},
      {"INVALID_AGGREGATION_TYPE", "Invalid aggregation type {0}."},
      {"INVALID_END_SNAP_ID", "The end snapshot ID must be greater than the begin snapshot ID."},
      {"INVALID_FINDING_CATEGORY", "Invalid finding category {0}."},
      {"INVALID_PARAM_RANGE", "The value of {0} must not be greater than the value of {1}."},
      {"INVALID_RECOM_CATEGORY", "Invalid recommendation category {0}."},
      {"INVALID_TASK_NAME", "Invalid task name."},
      {"INVALID_TIME_LIMIT_PER_STMT", "The time limit per statement must not be larger than the total time limit."},
      {"MISSING_REQUIRED_RANGE", "A snapshot ID range or a time range is required."},
      {"MISSING_SNAPSHOT", "A snapshot ID of the range is missing."},
      {"MISSING_TIME_RANGE", "A time of the range is missing."},
      {"ONLY_ONE_ADDMDB_RANGE", "Give either a time range or the last ADDM task run, not both."},
      {"ONLY_ONE_NAME", "Only one name may be given."},
      {"ONLY_ONE_RANGE", "Give either a snapshot ID range or a time range, not both."},
      {"ONLY_ONE_SORT", "Only one sort may be given."},
      {"STARTUP_INSTANCE", "Instance {0} started."},
      {"UPDATE_PARAMETER", "Parameter {0} changed."},
  };
}
