/*
 * Maps each fleet operation message key to its English text, as a ListResourceBundle whose only
 * data is the static two-column table below. ResourceBundle asks getContents for that table and
 * turns it into a key-to-text map the first time a key is looked up. Later lookups are answered
 * from that map. The keys are the string fields of FleetOperationsMsgID, so a caller names a
 * message by one of those fields and gets back its text. A text may hold indexed placeholders such
 * as {0} and {1}.
 */
package oracle.sysman.db.restfulapi.fleetmaint.resource;

import java.util.ListResourceBundle;

/*
 * This class represents the messages for unique Message IDs.
 */


public class FleetOperationsMsg extends ListResourceBundle
{
  
  /**
   * ListResourceBundle reads the returned pairs when it builds its lookup map, taking column 0 as
   * the key and column 1 as the value. A null key or null value in any pair makes that build throw
   * NullPointerException. When a key occurs in more than one pair, the later pair replaces the
   * earlier one, so a lookup returns only the last text for that key. The class is public and
   * keeps its implicit public no-argument constructor, so ResourceBundle.getBundle can create it
   * from its fully qualified name.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. ListResourceBundle copies the pairs into
    // its own map, so once that map is built, lookups no longer read this array. Every instance of
    // this bundle class returns the same rows.
    return contents;
  }
  
  /**
   * Each row is {key, text}. The keys are read from the FleetOperationsMsgID fields when this
   * class is initialised, because those fields are not final constants, so a row's key is whatever
   * string its field holds at that moment, for example "INVALID_CRED". TARGET_NOT_RUNNING_ON_NODE
   * takes {0} for the target and {1} for the node, while rows such as DEPLOY_ERROR end in a colon
   * and space with no placeholder. In INCORRECT_FORMAT the Java escape '\\' yields one backslash.
   * TARGET_NOT_FOUND and TARGET_NOT_IN_EM are separate keys with identical text, so editing one
   * does not change the other.
   */
  static final Object[][] contents = new Object[][] { 
    {FleetOperationsMsgID.INTERNAL_ERROR, "Error occurred!{0}, Please refer OMS logs"},
    {FleetOperationsMsgID.INVALID_PAYLOAD, "Invalid payload! {0}"},
    {FleetOperationsMsgID.INVALID_JSON_PAYLOAD, "Invalid JSON payload! {0}"},
    {FleetOperationsMsgID.TARGET_EDITION_ERROR, "All the given target(s) is/are standard edition target(s). "
    		+ "Fleet support enterprise edition targets only."},
    {FleetOperationsMsgID.VALIDATIONS_RUNNING, "Operation cannot be submitted because validations are currently running "
    		+ "on the following Oracle home targets: "},
    {FleetOperationsMsgID.TARGET_UNDER_MAINTENANCE, "Operation cannot be submitted because the following Oracle home targets "
    		+ "are currently under maintenance: "},
    {FleetOperationsMsgID.INVALID_IMAGE, "Invalid Image Id provided."},
    {FleetOperationsMsgID.DIFFERENT_PLATFORMS, "All the given target platform(s) or target type(s) is/are different from "
    		+ "image platform or target type."},
    {FleetOperationsMsgID.TARGET_NOT_FOUND, "Target {0} is not found in EM. Check the target name."},
    {FleetOperationsMsgID.PURPOSE_NOT_FOUND, "Could not find the purpose for given target type."},
    {FleetOperationsMsgID.DIFFERENT_PATCH_PLATFORMS, "Platform ID for the given targets and the patches are not same. "
    		+ "Ensure that patches are from the same platform."},
    {FleetOperationsMsgID.OLD_CLUSTER_VERSION, "Cluster version must be equal or greater than target version."},
    {FleetOperationsMsgID.DIFFERENT_STANDBY_TYPE, "Standby database {0} is of different type from Primary. "
    		+ "Deploy for this will be skipped. Please submit a separate deploy operation for the standby"},
    {FleetOperationsMsgID.SKIP_DEPLOY, "A deploy operation is already in progress for the host of this target. It will be skipped."},
    {FleetOperationsMsgID.BACKEND_VALIDATIONS, "The deployment procedure for performing backend validations is submitted."},
    {FleetOperationsMsgID.CHECK_LOGS, "Operation could not be completed. Check OMS logs for details."},
    {FleetOperationsMsgID.DEPLOY_ERROR, "Error occurred during the deploy operation: "},
    {FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED,"Mandatory inputs validation failed. Following are the fields:  {0}"},
    { FleetOperationsMsgID.MAINTENANCE_WINDOW_VALIDATION, "Operation cannot be submitted because validations are currently running on the following targets: {0}"},
    { FleetOperationsMsgID.MAINTENANCE_WINDOW_OPERATION, "Operation cannot be submitted because the following targets are currently under maintenance: {0}"},
    { FleetOperationsMsgID.TARGET_NOT_RUNNING_ON_NODE, "Target {0} is not running on the node {1}. Please provide correct value for node_list option."},
    { FleetOperationsMsgID.DG_ROLE_SHOULD_BE_STANDBY, "Target/s mentioned is/are standby database/s.Please use correct value for dataguardRole. The value should be standby."},
    { FleetOperationsMsgID.DG_ROLE_SHOULD_BE_PRIMARY, "Target/s mentioned is/are standby database/s.Please use correct value for dataguardRole. The value should be primary."},
    { FleetOperationsMsgID.DG_ROLE_NOT_APPLICABLE, "Target/s mentioned is/are non DG database/s.Please do not specify dataguardRole"},
    { FleetOperationsMsgID.TARGET_NOT_IN_EM, "Target {0} is not found in EM. Check the target name."},
    { FleetOperationsMsgID.NODE_LIST_APPLICABLE_FOR_ROLLING_PATCHES, "Node list is applicable only for rolling patches."},
    { FleetOperationsMsgID.INVALID_ROLLING_VALUE, "Invalid value for rolling flag"},
    { FleetOperationsMsgID.BACKEND_VALIDATION_DP_SUBMITTED, "The deployment procedure for performing backend validations is submitted."},
    { FleetOperationsMsgID.BACKEND_VALIDATIONS, "Backend validations"},
    { FleetOperationsMsgID.OPERATION_NOT_COMPLETED, "Operation could not be completed."},
    { FleetOperationsMsgID.CHECK_OMS_LOG, "Check OMS logs for details"},
    { FleetOperationsMsgID.ERROR_OCCURED_IN_UPDATE_OPERATION, "Error occurred during the update operation: {0}"},
    { FleetOperationsMsgID.ERROR_OCCURED_IN_LISTENER_OPERATION, "Error occurred during the migrate/rollback operation: {0}"},
    { FleetOperationsMsgID.ERROR_OCCURED_IN_ROLLBACK_OPERATION, "Error occurred during the rollback operation: {0}"},
    { FleetOperationsMsgID.DESTINATION_CDB_UNDO_ENABLED, "Source database version is {0}. Destination CDB has local undo enabled. Disable the local undo for the destination CDB"},
    { FleetOperationsMsgID.DESTINATION_CDB_TARGET_MANDATORY, "Destination CDB target for the target {0} is mandatory. Use ATTACH_CDB to attach the destination CDB"},
    {  FleetOperationsMsgID.STANDBY_NOT_PATCHED_AT_SAME_LEVEL, "Standby databases for the primary database {0} are not patched at same level as destination home {1}. So, this primary database will be skipped"},
    { FleetOperationsMsgID.TARGET_NOT_SUBSCRIBED_TO_IMAGE, "Target {0} is not subscribed to any image."},
    { FleetOperationsMsgID.PURPOSE_NOT_FOUND, "Could not find the purpose. Please check the target type value and other mandatory values."},
    { FleetOperationsMsgID.NO_ELIGIBLE_TARGET_FOUND, "No eligible targets found for cleanup."},
    { FleetOperationsMsgID.GENERATE_REPORT_SUCCESS, "Report Generated Successfully"},
    { FleetOperationsMsgID.INCORRECT_FORMAT, "Format Incorrect: In case of Windows, give '\\' as directory separator in workDir."},
    { FleetOperationsMsgID.DB_TARGET_HOME_NOT_RELATED, "The Oracle Home named {0} is not related to the database target selected for the cleanup homes process." },
    { FleetOperationsMsgID.ARU_ID_NOT_FOUND, "ARU ID for the given target is not found in EM. Check whether collection of target properties is happening fine." }, 
    { FleetOperationsMsgID.ERROR_VALIDATING_HOME_ASSOCAITED_WITH_AGENT, "Error validating if the Oracle home is associated with an Agent" }, 
    { FleetOperationsMsgID.TARGET_SUBSCRIBED_TO_BOTH_IMAGE_TYPES, "Targets submitted in this operation are subscribed to both image types - Software Library and Fleet Patching and Provisioning(FPP) . Targets must be subscribed to only one image type. Submit the same operation by opting targets that are associated with only one image type - either Software Library or Fleet Patching and Provisioning(FPP)" }, 
    { FleetOperationsMsgID.FPP_PREREQS_MODE_MISMATCH_ERROR, "prerequisitesOnly setting does not match the \"eval\" setting in FPP option" }, 
    { FleetOperationsMsgID.TARGET_SUBMISSION_CANCELLED, "Submission cancelled: submission of one or more preceding operation(s) failed." }, 
    { FleetOperationsMsgID.FPP_INVALID_WORKING_COPY, "The \"workingcopy\" property cannot contain characters other than alphanumeric and underscore and cannot be longer than 255 characters." }, 
    { FleetOperationsMsgID.FPP_WORKING_COPY_MISSING, "Either \"workingCopyPrefix\" or \"workingcopy\" (in fppOptions) must be specified." }, 
    { FleetOperationsMsgID.ORACLE_HOME_PATH_VALIDATION_FAILED, "Incorrect variable {0} in destination Oracle Home location, please verify." }, 
    { FleetOperationsMsgID.WORKING_DIRECTORY_LOCATION_VALIDATION_FAILED, "Incorrect variable {0} in Working Directory location, please verify." }, 
    { FleetOperationsMsgID.GRID_HOME_PATH_VALIDATION_FAILED, "New Oracle Grid Infrastructure Home should not be deployed inside Oracle Base. Either use %ORACLE_BASE%/../ or use other variable instead of %ORACLE_BASE%." }, 
    { FleetOperationsMsgID.VARIABLE_IN_HOME_PATH_NOT_RESOLVED, "Unable to resolve the variable present in Oracle Home location {0}" }, 
    { FleetOperationsMsgID.INPUT_FORMAT_INCORRECT, "Input Format is incorrect. Following are the error messages: {0}" },
    { FleetOperationsMsgID.MANDATORY_INPUT_NOT_SPECIFIED, "Following mandatory inputs are not specified: {0}" },
    { FleetOperationsMsgID.DEPLOY_CDB_DATA_OR_TARGET_NAME,"You can provide either targetList or the same as part of targetData."},
    { FleetOperationsMsgID.DEPLOY_CDB_DATA_OR_TARGET_TYPE,"You can provide either targeType or the same as part of targetData."},
    { FleetOperationsMsgID.ATTACH_CDB_DATA_OR_TARGET_NAME,"You can provide either targetList or the same as part of targetData."},
    { FleetOperationsMsgID.ATTACH_CDB_DATA_OR_TARGET_TYPE,"You can provide either targeType or the same as part of targetData."},
    { FleetOperationsMsgID.PROCEDURE_NAME_LENGTH_EXCEED, "Provide deployment procedure name prefix (deploymentProcedureNamePrefix), since inclusion of target name {0} exceeds the length permitted for deployment procedure name."},
    { FleetOperationsMsgID.PDBS_ASSOCIATED_WITH_DIFF_CDBS, "The given PDBs are associated with different type of CDBs."},
    { FleetOperationsMsgID.CDB_TARGET_GUIDS_NOT_FOUND, "Could not find CDB Target GUID(s)."},
    { FleetOperationsMsgID.ERROR_CRED_FETCH, "Unable to get credentials"},
    { FleetOperationsMsgID.INVALID_CRED, "Invalid credential format for {0} credential. Credentials should be of the format - <Credential name>:<Credential Owner>"},
    { FleetOperationsMsgID.INVALID_TARGET, "{0} target is not valid target."},
    { FleetOperationsMsgID.INVALID_CDB_TARGET, "{0} target is not valid CDB target."},
    { FleetOperationsMsgID.FORCE_CDB_DELETE, "Forcefully deleting CDB(s) associated with PDBs, as \"isForce\" flag is enabled."},

};
}
