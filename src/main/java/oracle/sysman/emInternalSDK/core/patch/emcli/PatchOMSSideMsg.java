/*
 * Supplies the English text for the messages of the patch, patch plan, connection mode, schedule,
 * upload and engineered-system commands, as a Java resource bundle that maps each string key to a
 * fixed string. Callers never build this class themselves: ResourceBundle.getBundle, given this
 * fully qualified class name, loads it and asks for its pairs through getContents. The class name
 * has no locale suffix, so it is the base bundle, and it is used for any locale that has no more
 * specific bundle of the same base name. Many keys come in ERROR, CAUSE and ACTION groups for the
 * same problem, next to general ERROR_MSG, CAUSE_MSG and ACTION_MSG templates, table column
 * headers and plain status lines. Values keep placeholders such as {0} and {1} as literal text, so
 * the bundle returns them unformatted and whoever reads a value must fill in the arguments in the
 * order that value expects.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli;

import java.util.ListResourceBundle;

/**
 * Class holding the messages in English Locale Patch OMS side
 */
public class PatchOMSSideMsg extends ListResourceBundle {

  /**
   * Returns the content of the resource Bundle
   *
   * @return the content
   */
  @Override
  protected Object[][] getContents() {
    // ListResourceBundle calls this method when it first needs to look up a key, and it builds its
    // key-to-value table from the array returned here. Each inner array must hold exactly two
    // items: a String key first and its value second. The shared static array is returned
    // directly, so the bundle reads the same object that same-package code can reach through the
    // contents field. Lookups match keys exactly, case included. When a key is in neither this
    // bundle nor a parent bundle, getString throws MissingResourceException.
    return contents;
  }

  /**
   * The contents of the Resource Bundle
   */
  static final Object[][] contents = {{"ERROR_MSG", "Error #{0}: {1}"}, {"CAUSE_MSG", "Cause: {0}"}, {"ACTION_MSG", "Action: {0}"}, {"INVALID_HOST_ERROR", "The given host name \"{0}\" is invalid."},
          {"UN_REACHABLE_HOST_ERROR", "The given host name \"{0}\" is not reachable."},
          {"CRED_NOT_FOUND_OWNER_ERROR", "The given named credentials \"{0}\" owned by {1} is invalid, make sure a valid credential name and owner are specified."},
          {"UN_SET_PREF_CRED_ERROR", "The default normal preferred credential of the host \"{0}\" is  not set."}, {"INVALID_CREDENTIAL_ERROR", "The credential \"{0}\" is invalid"},
          {"INVALID_CREDENTIAL_CAUSE", "The credential \"{0}\" is invalid"},
          {"INVALID_CREDENTIAL_ACTION", "Provide an existing named credential or create a new named credential via emcli verb \"emcli create_named_credential\"."},
          {"SYSTEM_PATCH_DEPLOY_FAILED_ERROR", "There are unanswered questions in the plan \"{0}\"."},
          {"SYSTEM_PATCH_DEPLOY_FAILED_ACTION", "Clear all the unanswered questions, and retry."},
          {"FILE_NON_EXISTED_ERROR", "The file \"{0}\" does not exist or is not accessible in agent host."},
          {"FILE_NON_EXISTED_CAUSE", "The file \"{0}\" does not exist or is not accessible in agent host."},
          {
            "FILE_NON_EXISTED_ACTION", "Verify if the file is existing and is accessible in agent host."
          }, {"FILE_FORMAT_ERROR", "The format of option \"-patch_files\" is incorrect. "},
          {"FILE_FORMAT_CAUSE", "The format of option \"-patch_files\" is incorrect. "},
          {"FILE_FORMAT_ACTION", "Correct the value of option \"-patch_files\" with format \"Metadata file path:ZIP file path 1;ZIP file path 2\""},
          {"UPLOAD_CATALOG_IN_ONLINE_MODE_ERROR", "Can not upload catalog file in online mode."},
          {"UPLOAD_CATALOG_IN_ONLINE_MODE_CAUSE", "Can not upload catalog file in online mode."},
          {"UPLOAD_CATALOG_IN_ONLINE_MODE_ACTION", "Set offline mode, and retry."}, {"INVALIDE_CRED_ERROR", "The value of option \"-cred_set_name\" is invalid."},
          {"INVALIDE_CRED_CAUSE", "The value of option \"-cred_set_name\" is invalid."},
          {"INVALIDE_CRED_ACTION", "Specify the option \"-cred_set_name\" with one of the following possible values: {0}"},
          {"CRED_NOT_FOUND_OWNER_ERROR", "The given named credentials \"{0}\" owned by {1} is invalid, make sure a valid credentials name and owner are specified."},
          {"CRED_NOT_FOUND_OWNER_CAUSE", "The given named credentials \"{0}\" owned by {1} is invalid, make sure a valid credentials name and owner are specified."},
          {"CRED_NOT_FOUND_OWNER_ACTION", "Correct the credential with right name or run command \"emcli create_named_credential\" to create a new named credential."},
          {"UN_SET_PREF_CRED_CAUSE", "The default normal preferred credential of the host \"{0}\" is not set."},
          {"UN_SET_PREF_CRED_ACTION", "Set the default normal preferred credential for host \"{0}\" via command \"emcli set_preferred_credential\" or set the named credential to access host."},
          {"CRED_INTEGRITY_ERROR",
          "The value of credential name is empty or is not specified, the credential name must be specified if credential owner is specified."},
          {
            "CRED_INTEGRITY_CAUSE",
            "The value of credential name is empty or is not specified, the credential name must be specified if credential owner is specified. "
          },
          {"CRED_INTEGRITY_ACTION", "Specify the credential name and the credential owner with non-empty value or use normal preferred credential."},
          {"MUL_PATCHES_IN_METADATA_ERROR", "Multiple patches found in the given metadata file \"{0}\"."},
          {"MUL_PATCHES_IN_METADATA_CAUSE", "Multiple patches found in the given metadata file \"{0}\"."},
          {"MUL_PATCHES_IN_METADATA_ACTION", "Provide the complete Patch Metadata file which you have downloaded from My Oracle Support."},
          {"UNSURPPORT_FOR_SYSTEM_PATCH_ERROR", "The plan name \"{0}\" is a system patch plan, which is currently not supported."},
          {"UNSURPPORT_FOR_SYSTEM_PATCH_CAUSE", "The plan name \"{0}\" is a system patch plan, which is currently not supported."},
          {"UNSURPPORT_FOR_SYSTEM_PATCH_ACTION", "Set the name as one of the names that are member of the plan \"{0}\" separately."},
          {"AGENT_NOT_SUPPORT_TMCLIENT_ERROR", "The agent \"{0}\" cannot be used for fetching file from " + "given host \"{1}\" by your Oracle Management Server (OMS)"},
          {"AGENT_NOT_SUPPORT_TMCLIENT_CAUSE", "The agent \"{0}\" cannot be used for fetching file from " + "given host \"{1}\" by your Oracle Management Server (OMS)"},
          {
            "AGENT_NOT_SUPPORT_TMCLIENT_ACTION", "Specify another host and retry the upload."
          }, {"CRED_SQL_ERROR", "Error on getting ID of the credential \"{1}\" owned by \"{0}\"."},
          {"CRED_SQL_CAUSE", "Error on getting ID of the credential \"{1}\" owned by \"{0}\"."},
          {"CRED_SQL_ACTION", "Verify if the credential \"{1}\" owned by \"{0}\" is existing."}, {"DUPLICATE_PATCH_ERROR", "The patches specified in option \"-patch_files\" have the duplicate path \"{0}\"."},
          {"DUPLICATE_PATCH_CAUSE", "The patches specified in option \"-patch_files\" have the duplicate path \"{0}\"."},
          {"DUPLICATE_PATCH_ACTION", "Delete the duplicate path in option \"-patch_files\"."},
          {"EMPTY_PATH_ERROR", "The paths specified in option \"-patch_files\" have empty path."},
          {"EMPTY_PATH_CAUSE", "The paths specified in option \"-patch_files\" have empty path."},
          {"EMPTY_PATH_ACTION", "Specify the value of option \"-patch_files\" with non-empty path."},
          {
            "MISS_PATH_ERROR", "The value of option \"-patch_files\" at least contains two paths which are separated with semicolon, the " +
            "first path is for the Patch Metadata file and the second path is for the Patch ZIP file."
          }, {
            "MISS_PATH_CAUSE", "The value of option \"-patch_files\" at least contains two paths which are separated with semicolon, the " +
            "first path is for the Patch Metadata file and the second path is for the Patch ZIP file."
          }, {
            "MISS_PATH_ACTION", "Specify the value of option \"-patch_files\" with format \"metadata file path;ZIP file path 1;ZIP file path 2\"."
          }, {"MUL_PATCHES_ERROR", "More than one patch is specified in option \"-patch_files\". "},
          {"MUL_PATCHES_CAUSE", "More than one patch is specified in option \"-patch_files\". "},
          {"MUL_PATCHES_ACTION", "Specify only one patch in option \"-patch_files\" because it is supported to upload only one patch at a time."},
          {"INVALID_HOST_ERROR", "No host target found for the \"{0}\" host in the OMS."}, {"INVALID_HOST_CAUSE", "No host target found for the \"{0}\" host in the OMS."},
          {"INVALID_HOST_ACTION", "Specify a valid host name."}, {"UN_REACHABLE_HOST_ERROR", "The given host name \"{0}\" is not reachable."},
          {"UN_REACHABLE_HOST_CAUSE", "The given host name \"{0}\" is not reachable."}, {"UN_REACHABLE_HOST_ACTION", "Specify a host name which is reachable."},
          {"PATCH_UPD_REM_SW_PC", "A Job has been submitted to store the patches in Software Library "}, {"ERROR_CREDENTIALS", "Error on retrieving credentials: {0}."},
          {"PATCHE_NOT_FOUND_CAUSE", "No patches were found in Software Library by the search criteria \"Patch Name = {0} and Release ID = {1} and " +
          "Platform ID = {2}\"."},
          {
            "PATCHE_NOT_FOUND_ERROR", "No patches were found in Software Library by the search criteria \"Patch Name = {0} and Release ID = {1} and " +
            "Platform ID = {2}\"."
          }, {
            "PATCHE_NOT_FOUND_IN_SWLIB_ACTION", "Run command \"emcli search_patches -swlib\" to list all the existing patches in Software Library " +
            "then specify an existing patch to delete."
          }, {"TRANS_INTERNAL_CAUSE", "{0}"}, {"TRANS_INTERNAL_ACTION", "Check your Oracle Management Server (OMS) logs to find more details about this error."},
          {"INTERNAL_ERROR", "An unexpected internal error occurred."}, {"SWLIB_NOT_CONFIGURED_ERROR", "Software Library is not configured."},
          {"SWLIB_NOT_CONFIGURED_CAUSE", "Software Library is not configured."},
          {"SWLIB_NOT_CONFIGURED_ACTION", "Configure the Software Library from Setup > Provisioning and Patching > Software Library."},
          {"UPLOAD_OPTION_CONFLICT_ERROR", "The option \"-location\" and \"-patch_files\" cannot be specified at the same time."},
          {"UPLOAD_OPTION_CONFLICT_CAUSE", "The option \"-location\" is used for batch upload mode and \"-patch_files\" is used for single upload " +
          "mode. Two options cannot be used at the same time."},
          {"UPLOAD_OPTION_CONFLICT_ACTION", "Use \"-location\" for batch upload mode or use \"-patch_files\" for single upload mode to upload the patch."},
          {"UPLOAD_OPTION_MISSING_ERROR", "The Option \"-location\" or \"-patch_files\" is missing. "},
          {"UPLOAD_OPTION_MISSING_CAUSE", "Either the option \"-location\" or \"-patch_files\" should be specified. "},
          {
            "UPLOAD_OPTION_MISSING_ACTION", "Specify \"-location\" for batch upload mode or \"-patch_files\" for single upload mode to upload the " +
            "patch."
          }, {"CRED_VALIDATE_FAIL_ERROR", "Failed to validate the credential for the given host {0}. "},
          {"CRED_VALIDATE_FAIL_CAUSE", "Credential validation failed: {0}. "},
          {"CRED_VALIDATE_FAIL_ACTION", "Provide the correct credential for the given host {0}. "},
          {"NO_DELETE_PATCH_PRIVILEGE_ERROR", "The login user {0} does not has privilege to delete patch {1}. "},
          {"NO_DELETE_PATCH_PRIVILEGE_CAUSE", "The login user {0} does not has privilege to delete patch {1}. "},
          {"NO_DELETE_PATCH_PRIVILEGE_ACTION", "Login with user who has privilege to delete patch {0}. "}, {"DELETE_SUB_PATCH_ERROR", "Can not delete the sub-patches {0} alone. "},
          {"DELETE_SUB_PATCH_CAUSE", "Can not delete the sub-patches {0} alone. "}, {"DELETE_SUB_PATCH_ACTION", "Only non sub-patches can be deleted. "},
          {"NO_UPLOAD_PATCH_PRIVILEGE_ERROR", "The login user {0} does not has privilege to upload patch. "},
          {"NO_UPLOAD_PATCH_PRIVILEGE_CAUSE", "The login user {0} does not has privilege to upload patch. "},
          {"NO_UPLOAD_PATCH_PRIVILEGE_ACTION", "Login with user who has privilege to upload patch. "},
          {"NO_VIEW_PATCH_PRIVILEGE_ERROR", "The login user {0} does not has privilege to export patch. "},
          {"NO_VIEW_PATCH_PRIVILEGE_CAUSE", "The login user {0} does not has privilege to export patch. "},
          {"NO_VIEW_PATCH_PRIVILEGE_ACTION", "Login with user who has privilege to export patch. "},
          {"FILE_NOT_MATCH_METADATA_ERROR", "The files provided in option \"-patch_files\" don't match with those specified in metadata file. "},
          {"FILE_NOT_MATCH_METADATA_CAUSE", "The files provided in option \"-patch_files\" don't match with those specified in metadata file. "},
          {"FILE_NOT_MATCH_METADATA_ACTION", "Provide all the files specified in metadata file in option \"-patch_files\". "},
          {"ZIP_FILE_NOT_PROVIDE_ERROR", "The zip file \"{0}\" specified in metadata file is not provided."},
          {"ZIP_FLIE_NOT_PROVIDE_CAUSE", "The zip file \"{0}\" specified in metadata file is not provided. "},
          {"ZIP_FILE_NOT_PROVIDE_ACTION", "Provide the file \"{0}\" specified in metadata file in option \"-patch_files\". "},
          {"PATCH_ALREADY_IN_SWLIB_ERROR", "The patch \"{0}\" is already existing in Software Library. "},
          {"PATCH_ALREADY_IN_SWLIB_CAUSE", "The patch \"{0}\" is already existing in Software Library. "},
          {"PATCH_ALREADY_IN_SWLIB_ACTION", "Delete the patch \"{0}\" from Software Library before uploading it. "},
          {"PATCHES_LOCATION_NOT_EXIST_ERROR", "The specified patch location \"{0}\" is not existing in the given host \"{1}\". "},
          {"PATCHES_LOCATION_NOT_EXIST_CAUSE", "The specified patch location \"{0}\" is not existing in the given host \"{1}\". "},
          {"PATCHES_LOCATION_NOT_EXIST_ACTION", "Provide the correct location which has the patches to upload. "},
          {"PATCHES_LOCATION_NOT_READABLE_ERROR", "The patch location \"{0}\" in the given host \"{1}\" is not readable by the given credential. "},
          {"PATCHES_LOCATION_NOT_READABLE_CAUSE", "The patch location \"{0}\" in the given host \"{1}\" is not readable by the given credential. "},
          {"PATCHES_LOCATION_NOT_READABLE_ACTION", "Use the correct credential to upload the patches or use another location which is readable " +
          "by the given credential. "}, {"CRED_VALIDATE_EXCEPTION_ERROR", "Error occurred while validating the credential. "},
          {"CRED_VALIDATE_EXCEPTION_CAUSE", "Possible causes: 1) The named credential specified is not owned/usable by the specified EM user 2) " +
          "Preferred normal credential is specified for the host target."},
          {"CRED_VALIDATE_EXCEPTION_ACTION", "Provide the correct credential name and owner or set the correct preferred normal credential for the " +
          "given host {0}."},
          {"PATCH_METADATA_NOT_VALID_ERROR", "Failed to parse the patch metadata file"}, {"PATCH_METADATA_NOT_VALID_CAUSE", "The patch metadata file is not valid: {0}"},
          {"PATCH_METADATA_NOT_VALID_ACTION", "Make sure the metadata file is the same as the one downloaded from My Oracle Support. Do not change " +
          "the content of the metadata file."},
          {"PATCH_METADATA_NOT_PROVIDED_ERROR", "Cannot find the patch metadata from the specified files."},
          {"PATCH_METADATA_NOT_PROVIDED_CAUSE", "The patch metadata file path is not specified as the first path in the value of the \"-patch_files\" " +
          "option and also cannot be found inside of each specified patch file."},
          {"PATCH_METADATA_NOT_PROVIDED_ACTION", "Specify the patch metadata file path as the first path of the value of the \"-patch_files\" option " +
          "or ensure that the patch metadata file is embedded in one of the patch zip files."},
          {"SCH_REPEAT_MISSING", "Repeat have to be provided indicating interval time when frequency equals to interval."},
          {"SCH_DAYS_WEEK_MISSING", "Days have to be provided indicating repeating days of a week when frequency equals to weekly."},
          {"SCH_DAYS_MONTH_MISSING", "Days have to be provided indicating repeating days of a month when frequency equals to monthly."},
          {"SCH_DAYS_AND_MONTHS_MISS", "Days and Months have to be provided indicating repeating day of the year when frequency equals to yearly."},
          {"SCH_FREQ_FORMAT_ERROR", "The format of frequency is wrong."},
          {
            "SCH_INTERVAL_FORMAT_ERROR", "The format of interval is wrong. It needs to be an integer followed by a character."
          }, {"SCH_DAYS_WEEK_FORMAT_ERROR", "Days of a week need to be an integer from 1-7."},
          {"SCH_DAYS_MONTH_FORMAT_ERROR", "Days of a month need to be an integer from 1-31."}, {"SCH_MONTH_FORMAT_ERROR", "Month of a year needs to be an integer from 1-12."},
          {"STARTTIME_NOT_FUTURE", "Start time for the patching operation has already passed, and is hence invalid. Specify a point in the future " +
          "when the patching operation must begin."}, {"GRACE_PERIOD", "Grace period."}, {"INVALID_DATE", "The specified date is invalid."}, {"INVALID_TIME", "The specified time is invalid."},
          {"INVALID_TIMEZONE", "The specified timezone is invalid."}, {"INCORRECT_TIME_FORMAT", "The specified time is in an incorrect format."},
          {"INVALID_GRACE_PERIOD", "The specified grace period is invalid."}, {"DELETE_PATCH_SUC", "The specified patch \"{0}\" is successfully deleted from Software Library."},
          {"ULPOAD_PATCH_JOBS_SUBMIT_MSG", "The following jobs have been submitted for uploading the given patch(es): "},
          {"ULPOAD_PATCH_JOB_SUBMIT_MSG", "The following job has been submitted for uploading the given patch(es): "},
          {"EXPORT_PATCH_JOB_SUBMIT_MSG", "The following job has been submitted for exporting the given patch(es): "},
          {"CHECK_SUBMIT_JOB_COMMAND_MSG", "\nYou can run the following emcli command(s) to check the running details of each submitted job above:"},
          {"NAME", "Name"}, {"STATUS", "Status"}, {"EXECUTIONID", "Execution ID"}, {"EXECUTION_URL", "Execution Status URL"},
          {"PLAN_NAME", "Plan Name"}, {"OPERATION", "Operation"}, {"PATCH_APPLIED", "Patch Applied"}, {"SELECTED_PATCHES", "Selected Patches"},
          {"TARGET_STATUS", "Target Status"}, {"TYPE_ID", "Type ID"}, {"TYPE", "Type"}, {"PLAN_DEPL_DATE", "Planned Deployment Date"},
          {"CREATE_BY", "Created By"}, {"DEPLOYABLE", "Deployable"}, {"PLAN_PRIV", "Plan Privilege"}, {"PATCH_NAME", "Patch Name"},
          {"DESCRIPTION", "Description"}, {"RELEASE_ID", "Release ID"}, {"RELEASE", "Release"}, {"PLATFORM", "Platform"},
          {"PLATFORM_LANGUAGE", "Platform(Language)"}, {"CLASSIFICATION", "Classification"}, {"PRODUCT", "Product"}, {"PRODUCTFAMILY", "Product Family"},
          {"TARGET_NAME", "Target Name"}, {"TARGET_TYPE", "Target Type"}, {"ORACLE_HOME", "Oracle Home"}, {"HOST_NAME", "Host Name"}, {"FAMILY", "Family"},
          {"PRODUCT_NAME", "Product Name"}, {"PRODUCT_ID", "Product ID"}, {"LANGUAGE_ID", "Language ID"}, {"LANGUAGE", "Language"}, {"LANGUAGE_NAME", "Language Name"},
          {"PLATFORM_ID", "Platform ID"}, {"PLATFORM_NAME", "Platform Name"}, {"LONG_RELEASE_NAME", "Long Release Name"}, {"RELEASE_NAME", "Release Name"},
          {"LONG_RELEASE", "Long Release"}, {"ERROR", "Error"}, {"VERIFY_PARAM", "Verifying parameters ..."}, {"INTERNAL_ERROR", "Internal error occurred."},
          {"WRONG_PLATFORM", "Wrong Platform"}, {"WRONG_RELEASE", "Wrong Release"}, {"WRONG_PRODUCT", "Wrong Product"},
          {"MAKES_NON_DEPLOYABLE", "The selected patches will make the plan non-deployable."},
          {
            "UNSUPPORTED_PATCH_VERSION", "Database patching is not supported via conventional patch plan based methodology. The recommended approach " +
            "is to use Fleet Management. Refer to Oracle documentation for more information on " +
            "Fleet Management. "
          }, {"SAME_OH_ERROR", "The value of {0} cannot be the same as the value of {1}."}, {"SAME_OH_CAUSE", "The value of {0} cannot be the same as the value of {1}."},
          {"SAME_OH_ACTION", "Set a value that is different from the source RAC or GI Home value."}, {"NEW_OH", "New Oracle Home Location"},
          {"NEW_OH_NAME", "New Oracle Home Name"}, {"NEW_GI_OH", "New GI Oracle Home Location"}, {"NEW_GI_OH_NAME", "New GI Oracle Home Name"},
          {"NEW_RAC_OH", "New RAC Oracle Home Location"}, {"NEW_SIDB_OH", "New SIDB Oracle Home Location"}, {"NEW_RAC_OH_NAME", "New RAC Oracle Home Name"},
          {"NEW_SIDB_OH_NAME", "New SIDB Oracle Home Name"}, {"SOURCE_OH", "Source Oracle Home Location"}, {"SOURCE_OH_NAME", "Source Oracle Home Name"},
          {"RAC_OH_NAME", "any of RAC Oracle Home Name"}, {"SIDB_OH_NAME", "any of SIDB Oracle Home Name"}, {"GI_OH_NAME", "GI Oracle Home Name"},
          {"RAC_SOURCE_OH", "any of RAC Source Oracle Home Location"}, {"SIDB_SOURCE_OH", "any of SIDB Source Oracle Home Location"},
          {"GI_SOURCE_OH", "GI Source Oracle Home Location"}, {"INVALID_IMPACT_TARGETS", "Invalid impacted targets response value {0}"},
          {"PCS_ERROER", "Invalid return code \"{0}\" of calling Patching Central Service APIs.\n" + "The details error message is \"{1}\"."},
          {"NULL_RETURN_CODE", "Cause: return code is null."},
          {
            "INVALID_PATCHES_WARN", "The following patches have not been added to the plan as they do not appear to match the selected target. " +
            "This will likely result in errors during plan validation. Invalid patches cannot be " +
            "added to the plan, however, patches with warnings are available for selection and " +
            "can be added, if you feel the warnings can safely be ignored. \n"
          }, {"INVALID_PATCHES", "Invalid Patches ({0}):\n"},
          {"INVALID_PATCHES_MSG", "For invalid patches, check the displayed reasons and either correct the patch and the target information, " + "or remove the patches from the plan."},
          {"NEW_LINE", "\n"}, {"PATCHES_ADDED_WITH_WARNING", "The following patches with warnings are added to the patch plan \"{0}\":\n"},
          {"PATCHES_WARNING_CAN_NOT_IGNORE", "Could not ignore the following patches with warnings:\n"},
          {"INVALID_PATCHES_NOT_ADDED", "The following invalid patches are not added to the patch plan \"{0}\":\n"},
          {"WARNING_PATCHES_NOT_ADDED", "The following patches with warnings are not added to the patch plan \"{0}\":\n"},
          {"WARNING_AND_INVALID_PATCHES_NOT_ADDED", "The following invalid patches and the patches with warnings are not added to the patch plan " +
          "\"{0}\":\n"}, {"VALID_PATCHES_ADDED_SUCCESS", "The valid patches have been added to the patch plan \"{0}\" successfully.\n"},
          {"CAN_NOT_UPDATE_GNERIC_INFO", "Could not update the generic information of the patch plan.\n"},
          {"CAN_NOT_REMOVE_PATCHES", "Could not remove patches from the patch plan \"{0}\".\n"},
          {"CAN_NOT_ADD_PATCHES_TO_PLAN", "Could not add the patches to the patch plan \"{0}\".\n"},
          {"CAN_NOT_ADD_PATCHES_TO_PLAN_IMPACT", "Could not add the patches to the patch plan \"{0}\", as there are other targets " +
          "impacted. The impacted targets are:\n"},
          {"CANCEL_SWITCH_TO_IP_PLAN", "Selective patching is allowed only in out of place patching mode. " + "Please edit the patch plan \"{0}\" and select out of place patching mode.\n"},
          {"IMPACTED_TARGET_FOR_ADDED_PATCHES", "The target \"{0}\" of type \"{1}\" has impacted targets for the added patches:\n"},
          {"CAN_NOT_UPDATE_DEPL_OPTION", "Could not update the deployment options of the patch plan \"{0}\".\n"},
          {"PLAN_DELETED_PARTIAL", "The selected patch plans have been deleted partial.\n" + "he deleted patch plans:\t {0}\n" +
          "The undeleted patch plans:\t{1}.\n"},
          {"ALL_PLAN_DELETED_SUCCESS", "All patch plans have been deleted successfully.\n"},
          {"SELECTED_PLAN_DELETED_SUCCESS", "The selected patch plans have been deleted successfully.\n"},
          {"NO_PATCH_FOUND_AGAINST_MOS", "Could not find a patch for the specified search criteria.\n"}, {"PATCH_NAME_IS_SET", "PatchName parameter is set.\n"},
          {"PATCH_WITH_WARN", "Patches with Warnings ({0}):\n"},
          {"PATCH_WITH_WARN_MSG", "For patches with warnings, check the displayed reasons and either correct the patch and the target " +
          "information, or add the \"-problems_assoc_patches=ignore_all_warnings\" option in the command line " + "to ignore all the warnings.\n"},
          {"PATCH_HEADER", "Patch Name\t\tReason\tTarget Type\t\tOracle Home\t\t\tHost\n"}, {"ISSUE_MSG", "{0}: Expected {1}, found {2}"},
          {"PATCH_ISSUE_MSG", "{0}"}, {"ILLEGAL_PARAM_ERROR", "Illegal options are specified."}, {"ILLEGAL_PARAM_CAUSE", "Illegal options are specified."},
          {"ILLEGAL_PARAM_ACTION", "Run \"emcli help {0}\" for information on how to use the {0} command."}, {"INVALID_INDEX_NUM_ERROR", "Invalid property name \"{0}\""},
          {"INVALID_INDEX_NUM_CAUSE", "The index number \"{0}\" is lesser than 0."}, {"INVALID_INDEX_NUM_ACTION", "All index numbers must be greater than 0."},
          {"NO_PATCH_FOUND_AGAINST_SWLIB_ERROR", "No patch was found in Software Library for the specified search criteria."},
          {"NO_PATCH_FOUND_AGAINST_SWLIB_CAUSE", "Cloud Control is in Offline mode. Hence, the application searches for the required patch in " +
          "Software Library."},
          {"NO_PATCH_FOUND_AGAINST_SWLIB_ACTION", "Either switch to Online mode by running the 'emcli set_connection_mode -mode=online' command, " +
          "or upload the required patch, using the 'emcli upload_patches' command."},
          {"PATCH_TYPE_ERROR", "The value of the option \"-type\" is invalid. "}, {"PATCH_TYPE_CAUSE", "The value of the option \"-type\" must be \"patch\" or \"patchset\"."},
          {"PATCH_TYPE_ACTION", "Specify the value of the \"-type\" option as \"patch\" or \"patchset\"."}, {"PLAN_IS_UPGRADE_ERROR", "\"{0}\" is an upgrade plan that is not supported for EMCLI."},
          {"PLAN_IS_UPGRADE_CAUSE", "\"{0}\" is an upgrade plan that is not supported for EMCLI."},
          {"PLAN_IS_UPGRADE_ACTION", "Specify the name of a patch plan but not an upgrade plan or open the EM Console page using a web browser to retry the same action."},
          {"CONNECTION_MODE_ERROR", "The value of the option \"-mode\" is invalid."}, {"CONNECTION_MODE_CAUSE", "The value of the option \"-mode\" must be \"online\" or \"offline\"."},
          {"CONNECTION_MODE_ACTION", "Specify the value of the \"-mode\" option as \"online\" or \"offline\"."}, {"OPTION_VALUE_ERROR", "The value of the \"-{0}\" option is invalid."},
          {"OPTION_VALUE_CAUSE", "The value of the \"-{0}\" option is invalid."}, {"OPTION_VALUE_ACTION", "Specify the value of the \"-{0}\" option as one of the following: {1}"},
          {"EMPTY_OPTION_VALUE_ERROR", "No value is specified for the \"-{0}\" option."},
          {"EMPTY_OPTION_VALUE_CAUSE", "A value must be specified for the \"-{0}\" option."}, {"EMPTY_OPTION_VALUE_ACTION", "Specify a value for the \"-{0}\" option."},
          {"PROPERTY_VALUE_ERROR", "The value \"{1}\" specified for the property \"{0}\" is invalid."},
          {"PROPERTY_VALUE_CAUSE", "The value \"{1}\" specified for the property \"{0}\" is invalid."},
          {"PROPERTY_VALUE_ACTION", "Specify the value of the \"{0}\" property as one of the following: {1}."},
          {"PROPERTY_VALUE_ACTION_WITHOUT_RECOMMEND", "Specify a valid value for the \"{0}\" property."},
          {"FORMAT_PARAM_ERROR", "The output format relevant options are invalid."},
          {"FORMAT_PARAM_CAUSE", "The output format relevant options are invalid."},
          {"FORMAT_PARAM_ACTION", "Read the help guide of this command to know how to specify output format relevant options."}, {"SWLIB_NOT_CONFIGURED_ERROR", "Software Library is not configured ."},
          {"SWLIB_NOT_CONFIGURED_CAUSE", "Software Library is not configured."},
          {"SWLIB_NOT_CONFIGURED_ACTION", "Configure Software Library using the Software Library: Administration page. To access this page, " +
          "from the Setup menu, select Provisioning and Patching, then select Software Library."},
          {
            "MOS_CREDS_NOT_CONFIGURED_ERROR", "My Oracle Support preferred credentials are not set."
          }, {"MOS_CREDS_NOT_CONFIGURED_CAUSE", "My Oracle Support preferred credentials are not set."},
          {"MOS_CREDS_NOT_CONFIGURED_ACTION", "Set the My Oracle Support preferred credentials using the My Oracle Support Preferred Credentials " +
          "page. To access this page, from the Setup menu, select My Oracle Support, then " + "select Set Credentials."},
          {"OFFLINE_MODE_ERROR", "Unable to connect to My Oracle Support."}, {"OFFLINE_MODE_CAUSE", "Your OMS is in offline mode. "},
          {"OFFLINE_MODE_ACTION", "Change the connection mode to online mode, and try again. To change to online mode, run the " +
          "\"emcli set_connection_mode -mode=online\" command."},
          {"UNABLE_TO_CONNECT_TO_MOS_ERROR", "Unable to connect to My Oracle Support."}, {"UNABLE_TO_CONNECT_TO_MOS_CAUSE", "{0}."},
          {"UNABLE_TO_CONNECT_TO_MOS_ACTION", "Testing the connection to My Oracle Support from the Proxy Settings for My Oracle Support page. " +
          "To access this page, from the Setup menu, select Proxy Settings, then select My Oracle Support. " + "For more details, check the OMS logs."},
          {"INVALID_PROPERTY_LINE_ERROR", "The line #{0} in the properties file is invalid."},
          {"INVALID_PROPERTY_LINE_CAUSE_INVALID_PROP_NAME", "The property name \"{0}\" is invalid."},
          {"INVALID_PROPERTY_LINE_ACTION_INVALID_PROP_NAME", "Specify a valid property name, or remove this line. To obtain a list of the valid " +
          "properties you can specify, run the \"emcli describe_patch_plan_input\" command."},
          {"INVALID_PROPERTY_ERROR", "Invalid property name \"{0}\"."},
          {"INVALID_PROPERTY_CAUSE", "The \"{0}\" prefix does not have a comma following it, or the last character of the prefix is " + "immediately followed by a comma."},
          {"INVALID_PROPERTY_ACTION", "A comma must follow the \"{0}\" prefix, but it should not be the first character after the prefix."},
          {
            "INVALID_PROPERTY_LINE_CAUSE_NO_SEP", "The \"=\" separator between the name and the value is not found in this line."
          }, {"INVALID_PROPERTY_LINE_ACTION_NO_SEP", "Separate the property name and the property value with the \"=\" separator."},
          {"DUPLICATE_PROPERTY_LINE_ERROR", "The property \"{0}\" having value \"{1}\" is duplicated in the properties file."},
          {"DUPLICATE_PROPERTY_LINE_CAUSE", "The property \"{0}\" is duplicated in the properties file."},
          {"DUPLICATE_PROPERTY_LINE_ACTION", "Delete the duplicate property \"{0}\" from the properties file."},
          {"PLAN_NAME_BE_USED_IN_HISTORY_ERROR", "You cannot create the \"{0}\" patch plan."},
          {"PLAN_NAME_BE_USED_IN_HISTORY_CAUSE", "The \"{0}\" patch plan name was used by another patch plan that still exists."},
          {"PLAN_NAME_BE_USED_IN_HISTORY_ACTION", "Use another name for the patch plan you want to create."},
          {"LOST_PROPERTY_LINE_ERROR", "The property \"{0}\" is missing."}, {"LOST_PROPERTY_LINE_CAUSE", "The property \"{0}\" is required when you edit a patch plan."},
          {"LOST_PROPERTY_LINE_ACTION", "Specify a valid value for the \"{0}\" property in the properties file."},
          {"EMPTY_PROPERTY_LINE_ERROR", "No value is specified for the \"{0}\" property."},
          {"EMPTY_PROPERTY_LINE_CAUSE", "The \"{0}\" property must have a valid value when you edit a patch plan."},
          {"EMPTY_PROPERTY_LINE_ACTION", "Specify a valid value for the \"{0}\" property in the properties file."},
          {
            "EMPTY_PROPERTY_FILE_FOR_EDIT_ERROR", "The property file cannot be empty when changing generic information or deployment options."
          }, {"EMPTY_PROPERTY_FILE_FOR_EDIT_CAUSE", "The property file cannot be empty when changing generic information or deployment options."},
          {"EMPTY_PROPERTY_FILE_FOR_EDIT_ACTION", "The property file cannot be empty when changing generic information or deployment options."},
          {"EMPTY_PROPERTY_FILE_FOR_CREATE_ERROR", "The property file is empty."},
          {"EMPTY_PROPERTY_FILE_FOR_CREATE_CAUSE", "The property file must not be empty when you create a patch plan."},
          {"EMPTY_PROPERTY_FILE_FOR_CREATE_ACTION", "Specify a property file that is not empty when you create a patch plan."},
          {"INTEGRITY_PROPERTY_ERROR", "Patch number \"{0}\" is missing some required properties."},
          {"INTEGRITY_PROPERTY_CAUSE", "Patch number \"{0}\" is missing some required properties."},
          {"INTEGRITY_PROPERTY_ACTION", "Provide all the required properties for patch number \"{0}\", or delete all its properties."},
          {"UNEXPECTED_PROPERTY_LINE_ERROR", "{0} must not be present in the properties file when you create a patch plan."},
          {"UNEXPECTED_PROPERTY_LINE_ACTION", "Remove {0} from the properties file."},
          {"UNEXPECTED_PROPERTY_LINE_CAUSE", "{0} must not be present in the properties file when you create a patch plan."},
          {"PRODUCT_RELEASE_LOST_ERROR", "The Product ID, the Release ID, or both are not provided."},
          {"PRODUCT_RELEASE_LOST_CAUSE", "The Product ID and the Release ID are required."}, {"PRODUCT_RELEASE_LOST_ACTION", "Specify the Product ID and the Release ID."},
          {"INACTIVE_ACTION_ERROR", "The specified action \"{0}\" is inactive."}, {"INACTIVE_ACTION_CAUSE", "You can submit only active actions."},
          {"INACTIVE_ACTION_ACTION", "Specify an active action to submit. To view all the active actions on the \"{0}\" patch plan, " +
          "run the command \"emcli show_patch_plan -name=\"{0}\" -actions -onlyShowEnabled\"."},
          {
            "NO_PRODUCT_FOUND_ERROR", "The option \"-include_all_products_in_family\" is specified but its dependent option \"-product\" is not " +
            "specified."
          }, {"NO_PRODUCT_FOUND_CAUSE", "The option \"-include_all_products_in_family\" is specified but its dependent option \"-product\" is not " +
          "specified."}, {"NO_PRODUCT_FOUND_ACTION", "Specify a value for the \"-product\" option, or remove the \"-include_all_products_in_family\" " +
          "option."}, {"LOST_OPTION_ERROR", "The option \"-{0}\" must be provided along with the option \"-{1}\"."},
          {"LOST_OPTION_CAUSE", "The option \"-{1}\" on which the option \"-{0}\" depends is not provided."},
          {
            "LOST_OPTION_ACTION", "Either remove the \"-{0}\" option, or specify the \"-{1}\" option as well."
          }, {"UNREQUIRED_PROPERTY_LINE_ERROR", "The \"Unbound Variables\" deployment option is not required."},
          {"UNREQUIRED_PROPERTY_LINE_CAUSE", "No unbound variables are defined in the selected deployment procedure."},
          {"UNREQUIRED_PROPERTY_LINE_ACTION", "Remove the \"Unbound Variables\" deployment option from the properties file."},
          {"DATA_FORMAT_ERROR", "The format of the Date string is invalid."}, {"DATA_FORMAT_CAUSE", "The format of the Date string is invalid."},
          {"DATA_FORMAT_ACTION", "Change the format of the Date string to \"{0}\"."},
          {"SCH_STRING_FORMAT_ERROR", "The format of the schedule string is invalid. Verify the usage of this operation using \"emcli help " +
          "submit_patch_plan\"."},
          {"ANALYZE_NOT_ENABLED_ERROR", "The \"analyze\" action was not submitted on the \"{0}\" patch plan."},
          {"ANALYZE_NOT_ENABLED_CAUSE", "The \"analyze\" action is not enabled on the \"{0}\" patch plan."},
          {"ANALYZE_NOT_ENABLED_ACTION", "Run the \"emcli show_patch_plan -name={0} -actions -onlyShowEnabled\" command to view the current " +
          "enabled actions on the \"{0}\" patch plan."}, {"ANALYZE_ERROR", "Failed to submit the \"{0}\" action on the \"{1}\" patch plan."},
          {"ANALYZE_ERROR_CAUSE", "{0}."}, {"ANALYZE_ERROR_ACTION", "For more details, check the OMS logs."},
          {"PLAN_UNEXIST_ERROR", "The specified patch plan name \"{0}\" is invalid."},
          {"PLAN_UNEXIST_CAUSE", "The specified patch plan \"{0}\" does not exist, or the user does not have the privileges to view this plan."},
          {"PLAN_UNEXIST_ACTION", "Specify an existing patch plan name. To view all the existing patch plans, run the \"emcli list_patch_plans\" command."},
          {"PATCHE_NOT_FOUND_ERROR", "Patch \"{0}\" not found."},
          {"PATCHE_NOT_FOUND_CAUSE", "Patch \"{0}\" is either not available on My Oracle Support, or is not present in Software Library."},
          {"PATCHE_NOT_FOUND_ACTION", "Verify if the patch \"{0}\" is present in Software Library, using the Saved Patches page. If the patch is " +
          "not present, download the patch and save it to Software Library using the Saved " +
          "Patches page. To access the Saved Patches page, from the Enterprise menu, " +
          "select Provisioning and Patching, then select Saved Patches."},
          {"TARGET_UNFOUND_ERROR", "The target \"{0}\" is not present in the patch plan."},
          {"TARGET_UNFOUND_CAUSE", "The specified target name or target type may be incorrect."},
          {"TARGET_UNFOUND_ACTION", "Verify whether the specified target name and target type are correct."},
          {"UN_SUPPER_USER_ERROR", "Cannot set the connection mode."},
          {"UN_SUPPER_USER_CAUSE", "The user must be a super admin to set the connection mode."}, {"UN_SUPPER_USER_ACTION", "Log in to Enterprise Manager as a super admin."},
          {"DEPL_PROC_UNFOUND_ERROR", "\"Deployment Procedure\" is specified for this patch plan."},
          {"DEPL_PROC_UNFOUND_CAUSE", "\"Deployment Procedure\" must not be specified for this patch plan."},
          {"DEPL_PROC_UNFOUND_ACTION", "Remove the \"Deployment Procedure\" relevant property from the properties file."},
          {"INVALID_CANDIDATE_ERROR", "No available credentials can be used for the target \"{0}\"."},
          {"INVALID_CANDIDATE_CAUSE", "No available credentials can be used for the target \"{0}\"."},
          {"INVALID_CANDIDATE_ACTION", "Create a named credential and specify it for the target \"{0}\"."}, {"NON_TARGET_ERROR", "No any targets are selected to migrate."},
          {"NON_TARGET_CAUSE", "No any targets are selected to migrate."}, {"NON_TARGET_ACTION", "Either GI home is specified to migrate or at least one of RAC targets is specified to migrate."},
          {"INVALID_DEST_OH_ERROR", "The specified destination oracle home path \"{0}\" for the \"{1}\" property is invalid."},
          {"INVALID_DEST_OH_CAUSE", "The specified destination oracle home path \"{0}\" for the \"{1}\" property is not started with '/'."},
          {"INVALID_DEST_OH_ACTION", "Specify a valid directory as the destination oracle home path for the \"{0}\" property."},
          {"NON_VALID_PROCEDURE_ERROR", "The \"{0}\" deployment procedure (owned by \"{1}\") was not found."},
          {"NON_VALID_PROCEDURE_CAUSE", "The specified \"{0}\" deployment procedure name is invalid."},
          {"NON_VALID_PROCEDURE_ACTION", "Specify a valid deployment procedure name, and the owner of the procedure."},
          {"NON_VALID_CANDIDATE_ERROR", "You cannot clear all overridden credentials for the target \"{0}\" ,because this target already has some credentials set."},
          {"NON_VALID_CANDIDATE_CAUSE", "You cannot clear all overridden credentials for the target \"{0}\" ,because this target already has some credentials set."},
          {"NON_VALID_CANDIDATE_ACTION", "The user can just delete the overridden credentials which are not be used by any targets."},
          {"SUBMIT_SUCCESS", "The \"{0}\" action was successfully submitted on the \"{1}\" patch plan at {2}. Run the following command to " +
          "check the latest status of the \"{0}\" action.\n\n emcli show_patch_plan -name=\"{1}\" -info"},
          {"PLAN_IN_DEPLOY_PROGRESS", "The \"{0}\" action was not submitted on the \"{1}\" patch plan, as \"{0}\" is already in progress."},
          {"PLAN_IN_PRE_DEPLOY_PROGRESS", "The \"{0}\" action was not submitted on the \"{1}\" patch plan, as \"{0}\" is already in progress."},
          {"PLAN_IN_SWITCH_BACK_PROGRESS", "The \"{0}\" action was not submitted on the \"{1}\" patch plan, as \"{0}\" is already in progress."},
          {"PLAN_IN_DEPLOY_FAILED", "The \"{0}\" action was not submitted on the \"{1}\" patch plan, as some prerequisite checks were " +
          "failed. To view the details of the failure, run the following command:\n" +
          "emcli show_patch_plan -name=\"{1}\""},
          {"PLAN_IN_PRE_DEPLOY_FAILED", "The \"{0}\" action was not submitted on the \"{1}\" patch plan, as some prerequisite checks were " +
          "failed. To view the details of the failure, run the following command:\n" +
          "emcli show_patch_plan -name=\"{1}\""},
          {"PLAN_IN_SWITCH_BACK_FAILED", "The \"{0}\" action was not submitted on the \"{1}\" patch plan, as some prerequisite checks were " +
          "failed. To view the details of the failure, run the following command:\n" +
          "emcli show_patch_plan -name=\"{1}\""}, {"NO_PLAN_FOUND", "No patch plan found."},
          {"NO_TARGET_STATUS_FOUND", "No target status found."}, {"SET_CONMODE_SUCCESS", "Connection Mode is changed to \"{0}\"."},
          {"GET_CONMODE_SUCCESS", "Connection Mode : {0}."},
          {"PLANS_UNEXIST", "No patch plan named \"{0}\" was found. Specify a valid patch plan name."},
          {"INVALID_PRIV", "The \"{0}\" privilege name present in the \"{1}\" user privilege string is invalid. " +
          "Specify a valid privilege name."},
          {"INVALID_TARGET_ERROR", "The specified target \"{0}\" of type \"{1}\" was not found."},
          {"INVALID_TARGET_CAUSE", "The specified target \"{0}\" of type \"{1}\" is invalid."},
          {"INVALID_TARGET_ACTION", "Specify a valid target name and target type."}, {"UN_DEPLOYABLE_PATCH_PLAN_ERROR", "Cannot edit the deployment option of the \"{0}\" patch plan."},
          {"UN_DEPLOYABLE_PATCH_PLAN_CAUSE", "The \"{0}\" patch plan is not deployable."},
          {
            "UN_DEPLOYABLE_PATCH_PLAN_ACTION", "Delete the deployment option value in the properties file."
          }, {"SUBMIT_OPTION_ERROR", "No action is specified."}, {"SUBMIT_OPTION_CAUSE", "No action is specified."},
          {"SUBMIT_OPTION_ACTION", "Specify a valid and active action."}, {"SEARCH_PARAM_ERROR", "Parameter -{0} is invalid."},
          {"SEARCH_PARAM_CAUSE", "You have specified the \"patch_name\" parameter."},
          {"SEARCH_PARAM_ACTION", "Either delete the -{0} parameter, or retain the -{0} parameter and delete the \"patch_name\" parameter."},
          {"NON_SEARCH_PARAM_ERROR", "Could not search for patches in My Oracle Support."}, {"NON_SEARCH_PARAM_CAUSE", "No search criteria is specified."},
          {"NON_SEARCH_PARAM_ACTION", "Using the search_patches EMCLI verb, specify valid search criteria to search for patches in My Oracle " +
          "Support. For information on how to use this verb, run \"emcli help search_patches\"."},
          {"SEARCH_PARAM_TYPE_ERROR", "The parameter \"type\" cannot be search parameter separately."},
          {"SEARCH_PARAM_TYPE_CAUSE", "The parameter \"type\" cannot be search parameter separately."},
          {"SEARCH_PARAM_TYPE_ACTION", "The parameter \"type\" cannot be search parameter separately."},
          {"PARSE_ERROR", "Failed to parse the value of the option \"{0}\"."}, {"PARSE_CAUSE", "{0}"},
          {"PARSE_ACTION", "For more details, check the OMS logs."}, {"MOS_TEST_FAILE_ERROR", "Failed to test MOS connection."},
          {"MOS_TEST_FAILE_CAUSE", ""}, {"MOS_TEST_FAILE_ACTION", ""},
          {"TRANS_INTERNAL_ERROR", "An internal error occurred while transforming the XML."}, {"TRANS_INTERNAL_CAUSE", "{0}"},
          {"TRANS_INTERNAL_ACTION", "For more details, check OMS logs."}, {"PLAN_CREATE_FAIL", "Failed to create the \"{0}\" patch plan. "},
          {"PLAN_CREATE_FAIL_WITH_IGNORE", "Failed to create the \"{0}\" patch plan, even after ignoring the warnings. The following patches " +
          "are invalid: \n"},
          {"PLAN_CREATE_FAIL_WITH_CANCEL", "Failed to create the \"{0}\" patch plan, because all the selected patches have warnings, and the " +
          "\"-problems_assoc_patches=cancel\" option has been specified.\n"},
          {"PLAN_CREATE_FAIL_FOR_CANCEL_TARGETS", "Failed to create the \"{0}\" patch plan, as other targets will be impacted if the selected " +
          "patches are applied, and the \"-impact_other_targets=cancel\" option has been " +
          "specified. The impacted targets are:"},
          {"HAS_IMPACTED_TARGETS", "The selected patch impacts other targets. If you add this patch to the plan, it will also be applied to the " +
          "following targets: Target\tType\tOracle Home\tHost\n"}, {"NON_VALID_PATCHES", "No valid patches were selected.\n"},
          {"IMPACT_SHOW_ADD_TO_PLAN", "Specify the \"-impact_other_targets=add_all\" option in " + "the command line to add all the impacted targets to the patch plan."},
          {"IMPACT_ADD_ORIGINAL_ONLY",
          "Either specify the \"-impact_other_targets=add_all\" option in the command line to add all the impacted targets to the patch plan\" \n" +
          "or specify the \"-impact_other_targets=add_original_only\" option in the command line to add " + "only the original targets to the patch plan, and not the impacted targets."},
          {"PLAN_CREATE_SUCCESS", "The \"{0}\" patch plan is created successfully."},
          {"PLAN_CREATE_SUCCESS_WITH_IGNORE", "The \"{0}\" patch plan is created successfully. All warnings were ignored."},
          {"PLAN_CREATE_SUCCESS_WITH_WARN", "The \"{0}\" patch plan is partially created. One or more patches are not compatible with the " +
          "selected target. These patches are not added into the plan."},
          {"NON_PATCH_PLAN_RESULT_ERROR", "No patch plan result object was returned when the Patching Central Service API was called."},
          {
            "NON_PATCH_PLAN_RESULT_CAUSE", "No patch plan result object was returned when the Patching Central Service API was called."
          }, {"NON_PATCH_PLAN_RESULT_ACTION", ""}, {"PLAN_UPDATED_WITH_WARN", "Update of patch plan \"{0}\" failed " +
          "because of warning patches. To override this behavior specify the " + "\"problems_assoc_patches=ignore_all_warnings\" option in the command line."},
          {"NO_UPDATE_PERMISSION", "You do not have the required privileges to perform this operation " + "for the \"{0}\" patch plan."},
          {"LOST_PROPERTY_ERROR", "The \"{1}\" property is not specified."},
          {"LOST_PROPERTY_CAUSE", "The \"{1}\" property depends on the \"{0}\" property"},
          {
            "LOST_PROPERTY_ACTION", "Either remove the \"{0}\" property, or retain the \"{0}\" property and specify the \"{1}\" property as well."
          }, {"NON_PRIVILEGE_ERROR", "Cannot perform this operation."},
          {"NON_PRIVILEGE_CAUSE", "The current user account has only view privileges for this patch plan, and is not permitted to make changes " +
          "to the plan, or submit the plan."}, {"NON_PRIVILEGE_ACTION", "Request for the required privileges from the patch plan owner."},
          {"UN_APPROPRIATE_VALUE_ERROR", "Invalid value for the \"-{0}\" option."}, {"UN_APPROPRIATE_VALUE_CAUSE", "This patch plan contains cluster targets."},
          {"UN_APPROPRIATE_VALUE_ACTION", "Specify the value of the \"{0}\" option as \"{1}\"."},
          {"UN_APPROPRIATE_IP_VALUE_ERROR", "Invalid value for the \"-{0}\" option."},
          {
            "UN_APPROPRIATE_IP_VALUE_CAUSE", "For in place patching, all the targets running from the Oracle home must be added to the patch plan."
          }, {"UN_APPROPRIATE_IP_VALUE_ACTION", "Specify the value of the \"{0}\" option as \"{1}\"."},
          {"NEED_SPECIFY_OPTION_VALUE_ERROR", "The impacted targets are not added to the patch plan."},
          {"NEED_SPECIFY_OPTION_VALUE_CAUSE", "All impacted targets must be added to the patch plan."},
          {"NEED_SPECIFY_OPTION_VALUE_ACTION", "Specify the \"{1}\" value for the \"-{0}\" option."},
          {"INVALID_OPTION_VALUE_FOR_CRS_ERROR", "Invalid value for the \"-impact_other_targets\" option."},
          {"INVALID_OPTION_VALUE_FOR_CRS_CAUSE", "The value of the \"-impact_other_targets\" option must not be \"add_original_only\", as " +
          "this patch plan contains cluster targets."},
          {"INVALID_OPTION_VALUE_FOR_CRS_ACTION", "Specify the value of the \"-impact_other_targets\" option as \"add_all\" or \"cancel\"."},
          {"PARTIAL_CREATED_WITH_IGNORE_WARN", "The \"{0}\" patch plan was partially created, and the following patches with warnings were not " +
          "added to the plan, as the value of the \"-problems_assoc_patches\" option is " + "\"cancel\":\n"},
          {
            "PARTIAL_CREATED_WITH_IGNOAL", "The patch plan is partially created. All the patches with warnings were ignored."
          }, {"PARTIAL_CREATED_WITH_INVALID_PATCHES", "The \"{0}\" patch plan was partially created. Invalid patches are not included in the plan.\n"},
          {"PARTIAL_CREATED_MSG", "The \"{0}\" patch plan was partially created.\n"},
          {"PARTIAL_CREATED", "The \"{0}\" patch plan was partially created. No patches with warnings or invalid patches were found.\n" +
          "For more details, check the OMS logs."}, {"PLAN_EXISTED_ERROR", "You cannot create the \"{0}\" patch plan."},
          {"PLAN_EXISTED_CAUSE", "The \"{0}\" patch plan already exists."},
          {"PLAN_EXISTED_ACTION", "Run \"emcli list_patch_plans\" to view all the existing patch plans. Use a unique name " + "for the patch plan you want to create."},
          {"UN_EDITABLE_ERROR", "Cannot edit the patch plan."}, {"UN_EDITABLE_CAUSE", "The status of the patch plan is \"{0}\"."},
          {"UN_EDITABLE_ACTION", "Edit the patch plan once the current processed action is complete."},
          {"UN_EDITABLE_PROPERTY_ERROR", "Cannot edit the \"{0}\" property."}, {"UN_EDITABLE_PROPERTY_CAUSE", "The property \"{0}\" cannot be modified."},
          {"UN_EDITABLE_PROPERTY_ACTION", "Do not modify the value of the property \"{0}\"."}, {"UN_DELETABLE_ERROR", "Cannot delete the patch plan."},
          {"UN_DELETABLE_CAUSE", "The status of the patch plan is \"{0}\"."},
          {"UN_DELETABLE_ACTION", "Delete the patch plan once the current processed action is complete."},
          {"UN_EXISTED_VARIABLE_ERROR", "The \"{0}\" user specified unbound variable is invalid."},
          {"UN_EXISTED_VARIABLE_CAUSE", "The \"{0}\" user specified unbound variable does not exist."},
          {"UN_EXISTED_VARIABLE_ACTION", "Specify an existing unbound variable."}, {"EMPTY_DEST_ERROR", "Cannot set a value for the \"{0}\" property."},
          {"EMPTY_DEST_CAUSE", "No value is specified for the \"{1}\" property."}, {"EMPTY_DEST_ACTION", "Set values for both, the \"{1}\" and the \"{0}\" properties."},
          {"PATCH_EXISTED_IN_OFFLINE_ERROR", "Patch \"{0}\" could not be found in Software Library."},
          {"PATCH_EXISTED_IN_OFFLINE_CAUSE", "Patch \"{0}\" does not exist in Software Library."},
          {"PATCH_EXISTED_IN_OFFLINE_ACTION", "Upload patch \"{0}\" to Software Library, or set the connection mode to online mode."},
          {"PLAN_NAME_EXCEED_MAXLEN_ERROR", "The patch plan name \"{0}\" is invalid."},
          {"PLAN_NAME_EXCEED_MAXLEN_CAUSE", "The patch plan name \"{0}\" exceeds 50 characters."},
          {"PLAN_NAME_EXCEED_MAXLEN_ACTION", "Specify a patch plan name that is less than 50 characters long."},
          {
            "PARTIAL_CREATED_IGNORE_INVALID_PATCHES", "The \"{0}\" patch plan was partially created. The following invalid patches were not added to the patch plan:\n"
          }, {"ADD_PATCHES_SUCCESS", "Successfully added the patches to the patch plan.\n"},
          {"ADD_IGNORE_WARINING_PATCHES", "To add the patches with warnings, you can use the set_patch_plan_data verb, with the " + "-problems_assoc_patches=ignore_all_warnings option.For details, follow these steps: \n" +
          "a. Run \"emcli get_patch_plan_data -name=plan name\" to obtain the patch plan data and save the result into the properties file.\n" +
          "b. Edit the properties file and add the patches with warnings to it. Save the properties file.\n" +
          "c. Run \"emcli set_patch_plan_data -name=name -input_file=data:pros_file " + "-problems_assoc_patches=ignore_all_warnings\".\n"},
          {"IMPACT_SHOW_ADD_ORIGINAL_ACTION", "The selected patch impacts other targets. If you add this patch to the patch plan, it will also " +
          "be applied to the following targets:\n" + "You have the following options:\n" + "a. Add all the impacted targets to the patch plan.\n" +
          "b. Add only the original targets to the patch plan.\n" + "To add all the impacted targets to the patch plan, " +
          "run 'emcli create_patch_plan', specifying the \"-impact_other_targets=add_all\" option.\n" +
          "To add only the original targets to the patch plan, run 'emcli create_patch_plan', " +
          "specifying the \"-impact_other_targets=add_original_only\" option.\n"},
          {"UN_NUMBERIC_ERROR", "Invalid value for {0}."}, {"UN_NUMBERIC_CAUSE", "The value of {0} is not a number."},
          {"UN_NUMBERIC_ACTION", "Specify the value of {0} as a number."}, {"SCH_UNSPPORT_ACTION_ERROR", "Error: The \"analyze\" operation cannot be scheduled."},
          {"SCHEDULE_STOP_SCHEDULE_CONFLICT", "Error: The options \"-schedule\" and \"-stopSchedule\" cannot be specified simultaneously."},
          {"SUCCESS_STOP_SCHEDULE_INFO", "Successfully removed the scheduled execution instance \"{0}\" for the plan \"{1}\"."},
          {"STOP_SCHEDULE_STATE_ERROR", "Failed to remove the scheduled execution instance of the plan \"{0}\" since it is no longer in a scheduled state."},
          {"HOW_TO_PATCH_DISABLED_ERROR", "The property \"deploymentOptions.howToPatchGIRAC.how_to_patch\" cannot be changed for this patch plan."},
          {"HOW_TO_PATCH_DISABLED_CAUSE", "{0}"},
          {
            "HOW_TO_PATCH_DISABLED_ACTION", "Retain the original value of the \"deploymentOptions.howToPatchGIRAC.how_to_patch\" property " +
            "(the value of the property when the patch plan was created), do not change it."
          }, {"NON_ARU_FOUND", "No ARU {0} information was found.\n"},
          {"CANNOT_UPDATE_ENABLED_IS_TRUE_ERROR", "Cannot update the 'deploymentOptions.notify.status' property to a null value."},
          {"CANNOT_UPDATE_ENABLED_IS_TRUE_ERROR_CAUSE", "The value of the 'deploymentOptions.notify.enabled' property is 'true'."},
          {"CANNOT_UPDATE_ENABLED_IS_TRUE_ERROR_ACTION", "If you want to disable email notifications for all patching statuses, specify the value " +
          "of the 'deploymentOptions.notify.enabled' property as 'false'. However, if you want " +
          "to enable email notifications for a specific set of patching statuses, specify the " +
          "value of the 'deploymentOptions.notify.status' property as one or more of the " +
          "following statuses:{0}. If you want to specify two or more statuses for this property, " +
          "separate the statuses using the comma (,) separator."},
          {"CANNOT_UPDATE_ENABLED_TO_TRUE_ERROR", "Cannot update the 'deploymentOptions.notify.enabled' property to 'true'."},
          {"CANNOT_UPDATE_ENABLED_TO_TRUE_ERROR_CAUSE", "No value has been specified for the 'deploymentOptions.notify.status' property."},
          {"CANNOT_UPDATE_ENABLED_TO_TRUE_ERROR_ACTION", "Specify the value of the 'deploymentOptions.notify.status' property as one or more of " +
          "the following statuses: {0}. If you want to specify two or more statuses for this property, " +
          "separate the statuses using the comma (,) separator."},
          {"CANNOT_UPDATE_ENABLED_IS_FALSE_ERROR", "Cannot update the 'deploymentOptions.notify.status' property."},
          {"CANNOT_UPDATE_ENABLED_IS_FALSE_ERROR_CAUSE", "The value of the 'deploymentOptions.notify.enabled' property is 'false'."},
          {"CANNOT_UPDATE_ENABLED_IS_FALSE_ERROR_ACTION", "If you want to disable email notifications for all patching statuses, remove the " +
          "'deploymentOptions.notify.status' line from your property file. However, if you " +
          "want to enable email notifications for the specified set of patching statuses, " +
          "specify the value of the 'deploymentOptions.notify.enabled' property as 'true'."},
          {"SET_PATCHES_FOR_TARGETS_SUCCESS", "The selected patches are mapped successfully to the corresponding targets specified.\n"},
          {"SET_PATCHES_FOR_COMPONENT_SUCCESS", "The selected patches are mapped successfully to the corresponding component specified.\n"},
          {"IGNORE_PATCH_COMPOSITE_ID_WARNING",
          "Warning: Parameter \"patch_composite_id\" will be ignored due to existence of input file.\n"},
          {"SUBMIT_ENGR_SYS_MAINTENANCE_SUCCESS", "Engineered system maintenance has been submitted successfully to target \"{0}\":\"{1}\".\n"},
          {"SUBMIT_ENGR_SYS_MAINTENANCE_SUCCESS_ALL", "Engineered system maintenance operation(s) have been submitted successfully for all the specified targets: \"{0}\".\n" +
          "Please use \"emcli show_engr_sys_operation_status\" to review the status of each individual engineered system maintenance operation(s). \n"},
          {"SUBMIT_ENGR_SYS_MAINTENANCE_SUCCESS_PART",
          "Engineered system maintenance has been submitted successfully for some of the specified targets: \"{0}\".\n"},
          {"DESC_ENGR_SYS_TARGETS_SUCCESS", "Command to describe engineered system targets has been executed successfully.\n"},
          {"SHOW_APPLICABLE_ENGR_SYS_PATCHES_SUCCESS", "Command to show applicable system patch(es) has been executed successfully.\n"},
          {"SHOW_PATCHABLE_TARGETS_SUCCESS", "Command to show applicable engineered system targets has been executed successfully.\n"},
          {"SHOW_PATCHABLE_TARGETS_NOT_EXIST", "Cannot find any patchable targets.\n"},
          {"SHOW_APPLICABLE_ENGR_SYS_PATCHES_NOT_EXIST", "Cannot find any applicable patches.\n"},
          {"SET_ENGR_PATCHING_OPERATIONS_SUCCESS", "Engineered system patching operations has been set successfully to component \"{0}\". \n "},
          {"SHOW_PATCH_README_TO_LOC_SUCCESS", "README has been successfully output to \"{0}\". \n"},
          {"SHOW_ENGR_SYS_OPERATION_STATUS_REVIEW_GUIDE", "Use following command to review the output of procedure of the maintenance operation: \n"},
          {"SHOW_ENGR_SYS_OPERATION_STATUS_FETCH_GUIDE", "Use following command to fetch the log of each individual target \n"},
          {"ADD_ENFR_SYS_PATCHES_CANNOT_SAVE", "Cannot save selection because some of the targets are undergoing a patching operation \n"},
          {"ADD_ENFR_SYS_PATCHES_CALLING", "calling executeMain in AddEngrSysPatchesVerb \n"},
          {"SHOW_ENGR_SYS_TARGET_NO_INPU_TYPE_TARGETS_PART1", "There are no engineered system targets of target type: \n"},
          {"SHOW_ENGR_SYS_TARGET_NO_INPU_TYPE_TARGETS_PART2", " discovered in the EM. \n"},
          {"GET_ENGR_SYS_PATCHING_LOGS_SUCCESS", "Diagnostic log files have been successfully output to \"{0}\". \n "},
          {"SYS_TARGET_TYPE_HEADER", "System Target Type"}, {"SYS_TARGET_NAME_HEADER", "System Target Name"}, {"TARGET_TYPE_HEADER", "Target Type"},
          {"TARGET_TYPE_NAME_HEADER", "Target Type Name"}, {"STATUS_ID_HEADER", "Status ID"}, {"STATUS_HEADER", "Status"},
          {"TARGET_NAME_HEADER", "Target Name"}, {"TARGET_VERSION_HEADER", "Target Version"}, {"PATCH_ID_HEADER", "Patch ID"},
          {"DESCRIPTION_HEADER", "Description"}, {"PLATFORM_HEADER", "Platform"}, {"LANGUAGE_HEADER", "Language"},
          {"CLASSIFICATION_HEADER", "Classification"}, {"PRODUCT_HEADER", "Product"}, {"PRODUCT_FAMILY_HEADER", "Product/Family"},
          {"PATCH_COMPOSITE_ID_HEADER", "Patch Composite ID"}, {"RELEASE_HEADER", "Release"}, {"SIZE_HEADER", "Size"},
          {"RECOMMEND_HEADER", "Recommended"}, {"LAST_PATCH_APPLIED_HEADER", "Last Patch Applied"}, {"SELECTED_PATCH_HEADER", "Selected Patch"},
          {"PATCHING_STATUS_HEADER", "Patching Status"}, {"EXECUTION_ID_HEADER", "Execution Id"}, {"ADDED_PATCH_HEADER", "Patch Added"},
          {"COMPONENT_HEADER", "Component"}, {"IS_APPLIED_HEADER", "Is Applied"}, {"COMPONENT_TYPE", "Component Type"},
          {"APPLICABLE_OPERATION_HEADER", "Applicable Operation"},{"INVALID_ARG_DELETE_PATCH_ERROR", "Invalid value for argument \"{0}\"."},
          {"INVALID_ARG_DELETE_PATCH_CAUSE", "Invalid value for argument \"{0}\"."},{"INVALID_ARG_DELETE_PATCH_ACTION", "Please use '*' for ignoring this argument."},};
}
