/*
 * Holds the message texts of the fleet operations REST API, each looked up by its key through the
 * standard ResourceBundle lookup. getContents hands over the static key and text pairs. Some texts
 * carry numbered placeholders in java.text.MessageFormat style, and a number names the argument's
 * position, not the order in which it appears in the text. The _GROUP variants take no argument.
 */
package oracle.sysman.cfw.fleetops;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the fleet operations REST API.
 */
public class CfwFleetopsrestfulapiPojoMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    // Returns the shared array itself, not a copy. ListResourceBundle reads it to build its lookup
    // table when the bundle is loaded.
    return contents;
  }

  /**
   * Each row is a key and then its text, and ListResourceBundle rejects a null key or text when it
   * loads them. Where placeholders appear out of order, the caller's arguments still go by number.
   * For example, MAINTENANCE_MW_EXEC_UPDATE_SUCCESS shows {0}, then {2}, then {1}, so its
   * arguments are the operation, the fleet operation and then the execution.
   * MAINTENANCE_MW_EXEC_TARGET_INVALID_ERR names the execution {1} before the fleet operation {0}.
   */
  static final Object[][] contents =
  {
      {"INTERNAL_ERROR" , "An internal error occurred while processing the request."},
      {"ACTION_INVALID" , "The action is not a registered fleet operation."},
      {"SCHEDULE_INVALID_GRACE_PERIOD" , "The grace period of the schedule is not valid."},
      {"SCHEDULE_INVALID_INTERVAL_PERIOD" , "The interval of the schedule is not valid."},
      {"SCHEDULE_INVALID_TIMEZONE" , "The time zone of the schedule is not valid."},
      {"SCHEDULE_INVALID_TIME" , "The time of the schedule is not valid."},
      {"SCHEDULE_INVALID_DATE" , "The date of the schedule is not valid."},
      {"MAINTENANCE_MW_UPDATE_SUCCESS" , "The fleet operation was updated."},
      {"MAINTENANCE_MW_TARGET_SUCCESSFULLY_ADDED" , "The targets were added to the fleet operation {0}."},
      {"MAINTENANCE_MW_TARGET_SUCCESSFULLY_ADDED_GROUP" , "The targets were added to the fleet operation and its group."},
      {"MAINTENANCE_MW_TARGET_SUCCESSFULLY_UPDATED" , "The targets of the fleet operation {0} were updated."},
      {"MAINTENANCE_MW_TARGET_SUCCESSFULLY_UPDATED_GROUP" , "The targets of the fleet operation and its group were updated."},
      {"MAINTENANCE_MW_TARGET_SUCCESSFULLY_DELETED" , "The targets were removed from the fleet operation {0}."},
      {"MAINTENANCE_MW_TARGET_SUCCESSFULLY_DELETED_GROUP" , "The targets were removed from the fleet operation and its group."},
      {"MAINTENANCE_MW_EXEC_SUCCESS" , "The fleet operation executions were created."},
      {"MAINTENANCE_MW_EXEC_UPDATE_SUCCESS" , "The operation {0} was applied to the execution {2} of the fleet operation {1}."},
      {"MAINTENANCE_MW_EXEC_DELETE_SUCCESS" , "The fleet operation execution was deleted."},
      {"MAINTENANCE_MW_EXEC_TARGET_SUCCESS" , "The targets were added to the fleet operation execution."},
      {"MAINTENANCE_MW_EXEC_TAR_UPDATE_SUCCESS" , "The operation {0} was applied to the targets of the execution {2} of the fleet operation {1}."},
      {"MAINTENANCE_MW_EXEC_TARGET_DELETE_SUCCESS" , "The targets were removed from the fleet operation execution."},
      {"MAINTENANCE_MW_EXEC_TARGET_INVALID_ERR" , "Some targets are not part of the execution {1} of the fleet operation {0}."},
      {"MAINTENANCE_MW_EXEC_ERR_MAIN_ID" , "The fleet operation ID is missing."},
      {"MAINTENANCE_MW_EXEC_ERR_JOB_ID" , "The job ID is missing."},
      {"MAINTENANCE_MW_EXEC_ERR_JOB_EXEC_ID" , "The job execution ID is missing."},
      {"MAINTENANCE_MW_EXEC_ERR_STATUS" , "The status is missing."},
      {"MAINTENANCE_MW_EXEC_ERR_OPERATION" , "The operation is missing or not valid."},
      {"MAINTENANCE_MW_EXEC_ERR_TARGET_ID" , "The target ID is missing."},
      {"MAINTENANCE_MW_EXEC_ERR_TARGET_NAME" , "The target name is missing."},
      {"MAINTENANCE_MW_EXEC_ERR_TARGET_TYPE" , "The target type is missing."},
      {"MAINTENANCE_MW_EXEC_ERR_SLOT" , "The slot number is missing."},
      {"MAINTENANCE_MW_EXEC_ERR_TAR_EXEC_ID" , "The target execution ID is missing."},
      {"MAINTENANCE_MW_EXEC_ERR_INVALID_STATUS_QUERY" , "The status must be NOT_ATTEMPTED, ABORTED or FAILED."},
      {"MAINTENANCE_MW_EXEC_CREATE_INVALID" , "The fleet operation execution already exists."},
      {"MAINTENANCE_MW_EXEC_CREATE_TARGET_INVALID" , "The target is already part of the fleet operation execution."},
      {"MAINTENANCE_MW_EXEC_TARGET_UPD_ERR" , "A target to update needs a slot number or an execution ID."},
  };
}
