/*
 * Supplies the English text for policy manager errors, titles and status messages as a Java
 * resource bundle. Each entry pairs a String key with display text. ListResourceBundle reads the
 * whole table through getContents and builds its own key lookup from it. A caller then gets a
 * string by key, for example with getString. Keys come in two kinds: public constants for the
 * numbered message ID with its cause and action entries, and plain string literals written
 * straight into the table. A caller must pass a literal key exactly as spelled in the table,
 * because ResourceBundle matches keys character for character.
 */
package oracle.sysman.emas.rsc.policymgr;

import java.util.ListResourceBundle;

/**
 *  Policy manager specific strings starting from ID: EM-00351
 *
 */
public class PolicymgrErrorMsg extends ListResourceBundle
{
  //error msg id
  public static final String EM_00351 = "EM-00351";
  /**
   * Key for the cause text that goes with EM_00351. It shares the 00351 number so a caller can
   * fetch the message, cause and action as a set. The CAUSE prefix with no hyphen after it is the
   * exact form the table uses.
   */
  public static final String CAUSE00351 = "CAUSE-00351";
  /**
   * Key for the action text of the 00351 set. Like the other numbered keys, it is only a lookup
   * key, and its string value never reaches the user. Changing this value without changing the
   * matching table row makes getString throw MissingResourceException for this key.
   */
  public static final String ACTION00351 = "ACTION-00351";
  
  /**
   * Key for the second numbered message. Its text takes one argument, {0}, for the source the WSDL
   * was read from. The bundle returns that text unformatted, so the caller must fill in {0}, for
   * example with MessageFormat.
   */
  public static final String EM_00360 = "EM-00360";
  /**
   * Key for the cause text that goes with EM_00360. It follows the same number-sharing pattern as
   * the 00351 set.
   */
  public static final String CAUSE00360 = "CAUSE-00360";
  /**
   * Key for the action text that closes the 00360 set. This text has no placeholders, so it can be
   * shown as returned.
   */
  public static final String ACTION00360 = "ACTION-00360";
  
  /**
   * Used as a table key like the numbered constants, and mapped to the short text "OJDL". Its
   * value is a dotted class-style name rather than an EM- number, and the bundle stores it only as
   * an ordinary key string.
   */
  public static final String OJDL = "oracle.core.ojdl.logging.MessageIdKeyResourceBundle";
  
  /* (non-Javadoc)
   * @see java.util.ResourceBundle#getContents()
   */
  @Override
  protected Object[][] getContents()
  {
    // Hands ListResourceBundle the shared static array itself, not a copy. ListResourceBundle
    // walks it to build its internal key map the first time a lookup needs it. Each row must have
    // a String key in position 0 and a non-null value in position 1. A null in either slot makes
    // that load throw NullPointerException, so no key in this bundle can be found.
    return contents;
  }
  
  /**
   * Each inner array is one {key, text} row. Rows are grouped by feature: policies (PMR_),
   * assertion templates (TMR_, plus a few TMP_ and PMR_TEMPLATE_ keys), policy sets
   * (PMR_POLICYSET_) and general validation. Many operations have a matching trio: a _TITLE
   * heading, a short message that often carries {0}, and a _DETAIL line that points to the log.
   * For example, formatting PMR_POLICY_EXPORT_EXCEPTION with MessageFormat and the argument
   * "timeout" gives "Policy manager encountered exception during policy export: timeout".
   * PMR_EDIT_POLICYSET_ERROR_DETAILS needs two arguments. Given only one, MessageFormat leaves
   * "{1}" in the output as literal text. Entries containing '*' read as written only as plain
   * strings. If a placeholder is ever added to one of them, its single quotes must be doubled, or
   * MessageFormat treats them as quote marks and drops them.
   */
  static final Object[][] contents = 
	  {
      {EM_00351, "Unable to connect to Oracle WSM Policy Manager."},
      {CAUSE00351, "The Oracle WSM Policy Manager was down or not accessible."},
      {ACTION00351, "Make sure Oracle WSM Policy Manager (wsm-pm application) is up and accessible. " +
            "Also, ensure you have right roles to access the Service."},
      
      {EM_00360, "Unable to parse WSDL from {0}"},
      {CAUSE00360, "Either the URL did not refer to a valid address, or the WSDL document did not contain valid Web services definition."},
      {ACTION00360, "Make sure that the given WSDL URL is accessible and ensure the WSDL contains valid WS definition."},
      
      {OJDL, "OJDL"},
      
      {"PMR_POLICY_MANAGER_INIT_ERROR_TITLE", "Policy manager initialization failed"},
      {"PMR_POLICY_MANAGER_IS_DWON_TITLE", "Policy manager server unavailable"},
      {"PMR_POLICY_MANAGER_IS_DOWN", "Encountered exception in communicating with policy manager server."},
      {"PMR_POLICY_MANAGER_IS_DOWN_DETAIL", 
        "Encountered exception in communicating with policy manager server. View log file for further detail."},
      {"PMR_MODEL_INITIALIZATION_EXCEPTION", "Manager model initialization failed, {0}"},
      {"PMR_INVALID_POLICY_NAME_EXCEPTION", "Invalid policy name exception."},
      {"PMR_POLICY_NAME_IS_NOT_SPECIFIED", "Policy name is unique for a policy and is mandatory."},
      {"PMR_POLICY_NAME_HAS_ALREADY_BEEN_USED", "The specified policy name {0} has been used for an existing policy."},
      {"PMR_POLICY_NAME_CANNOT_END_WITH_PATH_SEPARATOR", "The specified policy name cannot end with a path separator."},
      {"PMR_POLICY_NAME_IS_NOT_VALID_DOCUMENT_NAM", "The specified policy name, {0}, is not a valid document name."},
      
      {"PMR_INVALID_TEMPLATE_NAME_EXCEPTION", "Invalid assertion template name exception."},
      {"PMR_TEMPLATE_NAME_IS_NOT_SPECIFIED", "Assertion template name is unique for an assertion template and is mandatory."},
      {"PMR_TEMPLATE_NAME_HAS_ALREADY_BEEN_USED", "The specified assertion template name {0} has been used for an existing assertion template."},
      {"PMR_TEMPLATE_NAME_CANNOT_END_WITH_PATH_SEPARATOR", "The specified assertion template name cannot end with a path separator."},
      {"PMR_TEMPLATE_NAME_IS_NOT_VALID_DOCUMENT_NAM", "The specified template name, {0}, is not a valid document name."},
      
      {"TMR_INVALID_TEMPLATE_NAME_EXCEPTION", "Invalid assertion template name exception."},
      {"TMR_TEMPLATE_NAME_IS_NOT_SPECIFIED", "Assertion template name is unique for an assertion template and is mandatory."},
      {"TMR_TEMPLATE_NAME_HAS_ALREADY_BEEN_USED", "The specified assertion template name has been used for an existing assertion template."},
      {"TMR_TEMPLATE_NAME_CANNOT_END_WITH_PATH_SEPARATOR", "The specified assertion template name cannot end with a path separator."},
      
      {"PMR_INVALID_ASSERTION_NAME_EXCEPTION", "Invalid assertion name exception."},
      {"PMR_ASSERTION_NAME_IS_NOT_SPECIFIED", "Assertion name is unique with in a policy and is mandatory."},
      {"PMR_ASSERTION_NAME_HAS_ALREADY_BEEN_USED", "The specified assertion name has been used for an existing assertion in the policy."},
      
      {"PMR_INVALID_CONFIG_PROPERTY_NAME_EXCEPTION", "Invalid config property name exception."},
      {"PMR_CONFIG_PROPERTY_NAME_IS_NOT_SPECIFIED", "The config property name is unique with in the property set and is mandatory."},
      {"PMR_CONFIG_PROPERTY_NAME_HAS_ALREADY_BEEN_USED", "The specified config property name has been used for the property set."},
      
      {"PMR_INVALID_MSG_SEC_NAMESPACE_EXCEPTION", "Invalid namespace exception."},
      {"PMR_VALID_NAMESPACE_IS_NOT_SPECIFIED", 
        "Select a predefined namespace from the List of Values or enter one by "+
        "selecting "+"\"Enter Namespace\" option."},
      {"PMR_INVALID_MSG_SEC_NAME_EXCEPTION", "Invalid name exception."},
      {"PMR_VALID_NAME_IS_NOT_SPECIFIED", 
        "Select a predefined header name from the List of Values or enter one by "+
        " selecting "+"\"Enter Header Name\" option or enter '*' to include all header names."},
      {"PMR_FAIL_TO_ACCESS_EM_CONN_FACTORY", "Failed to access EM connection factory."},
      
      {"POLICY_MANAGER_SERVICE_NOT_FOUND_TITLE", "Policy Manager unavailable"},
      {"POLICY_MANAGER_SERVICE_NOT_FOUND", "Unable to connect to WS Policy Manager."},
      {"PMR_POLICY_MANAGER_SERVICE_NOT_FOUND_DETAIL", "Cannot locate policy manager query/update service. " +
                "Policy manager service look up did not find a valid service, due to: {0}"},
      {"PMR_POLICY_MANAGER_SERVICE_NOT_FOUND_DETAIL2", "Cannot locate policy manager query/update service. " +
                "Policy manager service look up did not find a valid service. View log file for further detail."},
      {"PMR_POLICY_MANAGER_SERVICE_NAMING_EXCEPTION_DETAIL", "Cannot locate policy manager query/update service. " +
                "Policy manager service lookup failed due to naming exception. View log file for further detail."},
      {"PMR_UNHANDLED_INITIALIZATION_EXCEPTION", "Policy manager initialize data call failed due to an unhandled exception."},
      {"PMR_UNHANDLED_INITIALIZATION_EXCEPTION_DETAIL", 
        "An internal exception was encountered during the initialization of the Policy Manager. View the log file for further details."},
      {"PMR_OWSM_EXCEPTION", "Encountered a WSM Policy Manager Exception."},
      {"PMR_POLICY_QUERY_SERVER_EXCEPTION", "Policy manager server side exception during policy query."},
      {"PMR_POLICY_QUERY_SERVER_EXCEPTION_DETAIL", "Policy manager server side exception during policy query." +
        " View the log file for further details."},
      {"PMR_POLICY_QUERY_STRING_EXCEPTION", "Policy manager exception during policy search."},
      {"PMR_POLICY_QUERY_STRING_EXCEPTION_DETAIL", "Policy manager exception during policy search due to " +
        "invalid syntax for regular expression. Enter valid policy query string and retry. " +
        "View the log file for further details."},
      {"PMR_TEMPLATE_QUERY_SERVER_EXCEPTION", "Policy manager failed to query policy assertion templates."},
      {"PMR_TEMPLATE_QUERY_SERVER_EXCEPTION_DETAIL", "Policy manager server side exception during policy " +
        "assertion template query. View log file for further detail."},
      {"PMR_POLICY_CREATION_EXCEPTION", "Policy manager encountered server side exception during policy creation: {0}"},
      {"PMR_POLICY_CREATION_EXCEPTION_DETAIL", "Policy manager encountered server side exception during policy " +
        "creation. View log file for further detail."},
      {"PMR_POLICY_EXPORT_EXCEPTION_TITLE", "Policy export failed"},
      {"PMR_POLICY_EXPORT_EXCEPTION", "Policy manager encountered exception during policy export: {0}"},
      {"PMR_POLICY_EXPORT_EXCEPTION_DETAIL", "Policy manager encountered exception during policy export. " +
          "View log file for further detail."},
      {"PMR_POLICY_RESTORE_POLICY_VERSION_EXCEPTION", "Policy manager encountered server side exception " +
          "during policy version restore."},
      {"PMR_POLICY_RESTORE_POLICY_VERSION_EXCEPTION_DETAIL", "Policy manager encountered server side " +
          "exception during policy version restore. View log file for further detail."},
      {"PMR_POLICY_VERSION_HISTORY_EXCEPTION", "Policy manager encountered version history access exception."},
      {"PMR_POLICY_VERSION_HISTORY_EXCEPTION_DETAIL", "Policy manager encountered version history access " +
          "exception. View log file for further detail."},
      
      {"PMR_ATTEMPT_DELETE_TIP_VERSION_EXCEPTION", "Attempt to delete currently active policy version: {0}"},
      {"PMR_ATTEMPT_DELETE_TIP_VERSION_EXCEPTION_DETAIL", "Attempt to delete currently active policy " +
        "version, which is not supported in the current implementation."},
      {"PMR_DELETE_POLICY_VERSIONS_EXCEPTION", "Policy manager encountered server side exception during " +
          "policy version deletion."},
      {"PMR_DELETE_POLICY_VERSIONS_EXCEPTION_DETAIL", "Policy manager encountered server side exception " +
          "during policy version deletion. View log file for further detail."},
      {"PMR_PROMOTE_VERSION_TO_TIP_EXCEPTION", "Policy manager encountered server side exception when " +
          "promote version policy to tip."},
      {"PMR_PROMOTE_VERSION_TO_TIP_EXCEPTION_DETAIL", "Policy manager encountered server side exception " +
          "when promote version policy to tip. View log file for further detail."},
      {"PMR_POLICY_CLONE_EXCEPTION", "Policy manager encountered exception while trying to clone a policy."},
      {"PMR_POLICY_CLONE_EXCEPTION_DETAIL", "Policy manager encountered exception while trying to clone " +
          "a policy. View log file for further detail."},
      
      {"PMR_ASSERTION_CLONE_EXCEPTION", "Policy manager encountered exception while trying to clone an assertion."},
      {"PMR_ASSERTION_CLONE_EXCEPTION_DETAIL", "Policy manager encountered exception while trying to " +
          "clone an assertion. View log file for further detail."},
      {"PMR_COPY_POLICY_EXCEPTION", "Policy manager encountered server side exception while trying to copy a policy."},
      {"PMR_COPY_POLICY_EXCEPTION_DETAIL", "Policy manager encountered server side exception while trying " +
          "to copy a policy. View log file for further detail."},
      {"PMR_DELETE_POLICY_EXCEPTION", "Policy manager encountered server side exception while trying to delete a policy."},
      {"PMR_DELETE_POLICY_EXCEPTION_DETAIL", "Policy manager encountered server side exception while trying " +
          "to delete a policy. View log file for further detail."},
      {"PMR_EDIT_POLICY_EXCEPTION", "Policy manager encountered server side exception while trying to edit a policy."},
      {"PMR_EDIT_POLICY_EXCEPTION_DETAIL", "Policy manager encountered server side exception while trying " +
          "to edit a policy. View log file for further detail."},
      
      {"PMR_UPDATE_POLICY_EXCEPTION_TITLE", "Policy create/update failed"},
      {"PMR_UPDATE_POLICY_EXCEPTION", "Policy manager encountered server side exception while trying to " +
          "update a policy: {0}."},
      {"PMR_UPDATE_POLICY_EXCEPTION_DETAIL", "Policy manager encountered server side exception while trying " +
          "to update a policy. View log file for further detail."},
      {"PMR_UPDATE_POLICY_UNSUPPORTED_ASSERTION_TYPE", "Unsupported assertion type {0}."},
      
      {"PMR_WRITE_POLICY_EXCEPTION_TITLE", "Policy export failed"},
      {"PMR_WRITE_POLICY_EXCEPTION", "Policy manager encountered exception while trying to write policy " +
          "to a stream: {0}."},
      {"PMR_WRITE_POLICY_EXCEPTION_DETAIL", "Policy manager encountered exception while trying to write " +
          "policy to a stream. View log file for further detail."},
      {"PMR_GENERATE_CLIENT_POLICY_EXCEPTION", "Policy manager encountered server exception while trying " +
          "to generate client policies."},
      {"PMR_GENERATE_CLIENT_POLICY_EXCEPTION_DETAIL", "Policy manager encountered server exception while trying " +
        "to generate client policies. View log file for further detail."},
      {"PMR_WSDL_ACCESS_EXCEPTION", "WSDL access encountered exception: {0}"},
      {"PMR_INVALID_WSDL_URL_EXCEPTION", "Invalid Oracle wsdl url exception."},
      {"PMR_WSDL_URL_IS_NOT_SPECIFIED", "Oracle wsdl url is required for generating client policies."},
      {"PMR_WSDL_URL_SHOULD_END_IN_QMARK_ORAWSDL", "Oracle wsdl url is expected to be ended with ?orawsdl."},
      {"PMR_WSDL_DEFINITION_AND_PORT_ARE_EXPECTED", "Both WSDL definition and port are expected."},
      {"PMR_POLICY_ACCESS_EXCEPTION_TITLE", "Policy access failed"},
      {"PMR_POLICY_ACCESS_EXCEPTION", "Policy manager encountered server exception while accessing policy: {0}."},
      {"PMR_POLICY_ACCESS_EXCEPTION_DETAIL", "Policy manager encountered server exception while accessing policy. " +
          "View log file for further detail."},
      
      {"PMR_POLICY_ASSERTION_ACCESS_ERROR_TITLE", "Assertion access failed"},
      {"PMR_ACCESS_ATTACHMENT_EXCEPTION", "Policy manager encountered server exception while accessing policy attachments."},
      {"PMR_ACCESS_ATTACHMENT_EXCEPTION_DETAIL", "Policy manager encountered server exception while accessing policy " +
          "attachments. View log file for further detail."},
      {"PMR_ACCESS_ROLES_FAILED_TITLE", "Assertion role access failed"},
      {"PMR_ACCESS_ROLES_FAILED", "Policy manager encountered exception while accessing enterprise roles for assertion: {0}."},
      {"PMR_ACCESS_ROLES_FAILED_DETAIL", "Policy manager encountered exception while accessing enterprise roles. " +
        "View log file for further detail."},
      {"PMR_ADD_ROLES_FAILED_TITLE", "Assertion - Adding Roles failed"},
      {"PMR_ADD_ROLES_FAILED", "Policy manager encountered exception while adding enterprise roles to policy assertion: {0}."},
      {"PMR_ADD_ROLES_FAILED_DETAIL", "Policy manager encountered exception while adding enterprise roles. " +
        "View log file for further detail."},
      {"PMR_REMOVE_ROLES_FAILED_TITLE", "Assertion - Removing Roles failed"},
      {"PMR_REMOVE_ROLES_FAILED", "Policy manager encountered exception while removing enterprise roles from policy assertion: {0}."},
      {"PMR_REMOVE_ROLES_FAILED_DETAIL", "Policy manager encountered exception while removing enterprise roles. " +
        "View log file for further detail."},
      {"PMR_POLICY_IMPORT_EXCEPTION", "Policy import failed with exception"},
      {"PMR_POLICY_IMPORT_EXCEPTION_DETAIL", "Policy import failed. View log file for further detail."},
      {"PMR_POLICY_IMPORT_POLICY_FILE_IS_REQUIRED", "Policy file is required."},
      {"PMR_POLICY_IMPORT_FILE_IO_EXCEPTION", "Policy import failed due to file IO exception."},
      {"PMR_POLICY_IMPORT_PARSE_FAILED_EXCEPTION", "Policy import failed due to policy parsing exception."},
      {"PMR_POLICY_IMPORT_NAMED_POLICY_ALREADY_EXIST", "Policy import failed due to an existing policy found with same name: {0}."},
      {"PMR_POLICY_IMPORT_CATEGORY_NAME_IS_REQUIRED", "Policy import failed due to no category is specified."},
      {"PMR_POLICY_IMPORT_CATEGORY_NAME_IS_INVALID", "Policy import failed due to invalid category name: {0}."},
      
      {"TMR_TEMPLATE_ACCESS_EXCEPTION_TITLE", "Assertion template access failed"},
      {"TMR_TEMPLATE_ACCESS_EXCEPTION", "Policy manager encountered exception when accessing assertion template."},
      {"TMR_TEMPLATE_ACCESS_EXCEPTION_DETAIL", "Policy manager encountered exception when accessing assertion " +
        "template. View log file for further detail."},
      
      {"TMR_TEMPLATE_IMPORT_EXCEPTION", "Template import failed with exception."},
      {"TMR_TEMPLATE_IMPORT_EXCEPTION_DETAIL", "Template import failed with exception. View log file for further detail."},
      
      {"TMP_TEMPLATE_EXPORT_EXCEPTION", "Template export failed with exception."},
      {"TMP_TEMPLATE_EXPORT_EXCEPTION_DETAIL", "Template export failed with exception. View log file for further detail."},
      
      {"TMR_TEMPLATE_IMPORT_TEMPLATE_FILE_IS_REQUIRED", "Template file is required."},
      {"TMR_TEMPLATE_IMPORT_TEMPLATE_FILE_NOT_FOUND", "Template file {0} does not exist."},
      {"TMR_TEMPLATE_IMPORT_FILE_IO_EXCEPTION", "Template import failed due to file IO exception."},
      {"TMR_TEMPLATE_IMPORT_PARSE_FAILED_EXCEPTION", "Template import failed due to template parsing exception."},
      {"TMR_TEMPLATE_IMPORT_NAMED_TEMPLATE_ALREADY_EXIST", "Template import failed due to an existing template found with same name: {0}."},
      {"TMR_TEMPLATE_IMPORT_CATEGORY_NAME_IS_REQUIRED", "Template import failed due to no category is specified."},
      {"TMR_TEMPLATE_IMPORT_CATEGORY_NAME_IS_INVALID", "Template import failed due to invalid category name: {0}."},
      {"PMR_UPDATE_CUSTOM_POLICY_EXCEPTION", "Exception occurred during update of custom policy."},
      {"PMR_CUSTOM_POLICY_ASSERTION_PARSE_EXCEPTION", "Assertion parsing failed during update of custom policy. " +
        "View log file for further detail."},
      {"PMR_CATEGORY_VALUE_CHANGE_ERROR_TITLE", "Category value change failed"},
      {"PMR_APPLYTO_VALUE_CHANGE_ERROR_TITLE", "Applies To value change failed"},
      {"PMR_SERVICECATEGORY_VALUE_CHANGE_ERROR_TITLE", "Service Category value change failed"},
      {"PMR_POLICYLIST_FETCH_ERROR_TITLE", "Policy list fetch failed"},
      {"PMR_POLICY_SELECTION_ERROR_TITLE", "Policy selection failed"},
      {"PMR_VIEW_POLICY_ERROR_TITLE", "View Policy failed"},
      {"PMR_EDIT_POLICY_ERROR_TITLE", "Edit Policy failed."},
      {"PMR_CREATE_POLICY_ERROR_TITLE", "Create Policy failed"},
      {"PMR_COPY_POLICY_ERROR_TITLE", "Copy Policy failed."},
      {"PMR_DETETE_POLICY_ERROR_TITLE", "Delete policy failed"},
      {"PMR_SEARCH_POLICY_ERROR_TITLE", "Policy Search failed"},
      {"TMR_TEMPLATELIST_FETCH_ERROR_TITLE", "Assertion Template list fetch failed"},
      {"TMR_TEMPLATE_SELECTION_ERROR_TITLE", "Assertion Template selection failed"},
      {"TMR_EDIT_TEMPLATE_ERROR_TITLE", "Edit Assertion Template failed."},
      {"TMR_COPY_TEMPLATE_ERROR_TITLE", "Copy Assertion Template failed."},
      {"TMR_DETETE_TEMPLATE_ERROR_TITLE", "Delete Assertion Template failed"},
      {"TMR_SEARCH_TEMPLATE_ERROR_TITLE", "Assertion Template Search failed"},
      {"TMR_UNHANDLED_INITIALIZATION_EXCEPTION", "Policy assertion template manager " +
        "initialize data call failed."},
      {"TMR_UNHANDLED_INITIALIZATION_EXCEPTION_DETAIL", 
        "An internal exception is encountered during policy assertion " +
        "template manager initialization. View log file for further detail."},
      {"TMR_TEMPLATE_QUERY_SERVER_EXCEPTION", "Policy manager server side exception " +
            "during assertion template query."},
      {"TMR_TEMPLATE_QUERY_SERVER_EXCEPTION_DETAIL", "Policy manager server side " +
            "exception during assertion template query. View log file for further detail."},
      {"TMR_TEMPLATE_QUERY_STRING_EXCEPTION", "Policy manager exception " +
            "during assertion template search."},
      {"TMR_TEMPLATE_QUERY_STRING_EXCEPTION_DETAIL", "Policy manager exception " +
        "during assertion template search due to invalid syntax for regular expression." +
        " Enter valid policy query string and retry. View the log file for further details."},
      {"TMR_TEMPLATE_CREATION_EXCEPTION", 
        "Policy manager encountered server side exception during assertion template " +
        "creation: {0}."},
      {"TMR_TEMPLATE_CREATION_EXCEPTION_DETAIL", "Policy manager encountered server " +
          "side exception during assertion template creation. View log file for further detail."},
      {"PMR_TEMPLATE_CLONE_EXCEPTION", "Policy manager encountered exception while " +
          "trying to clone an assertion template: {0}"},
      {"PMR_TEMPLATE_CLONE_EXCEPTION_DETAIL", "Policy manager encountered exception while " +
          "trying to clone an assertion template. View log file for further detail."},
      {"TMR_COPY_TEMPLATE_EXCEPTION", "Policy manager encountered server side exception while " +
          "trying to copy an assertion template."},
      {"TMR_COPY_TEMPLATE_EXCEPTION_DETAIL", "Policy manager encountered server side exception while " +
          "trying to copy an assertion template. View log file for further detail."},
      {"TMR_DELETE_TEMPLATE_EXCEPTION", "Policy manager encountered server side exception while " +
          "trying to delete an assertion template: {0}"},
      {"TMR_DELETE_TEMPLATE_EXCEPTION_DETAIL", "Policy manager encountered server side exception while " +
          "trying to delete an assertion template. View log file for further detail."},
      {"TMR_UPDATE_TEMPLATE_EXCEPTION_TITLE", " Assertion template create/update failed"},
      {"TMR_UPDATE_TEMPLATE_EXCEPTION", "Policy manager encountered server side exception while " +
            "trying to update an assertion template: {0}"},
      {"TMR_UPDATE_TEMPLATE_EXCEPTION_DETAIL", "Policy manager encountered server side exception while " +
          "trying to update an assertion template. View log file for further detail."},
      {"TMR_WRITE_TEMPLATE_EXCEPTION_TITLE", "Assertion Template export failed"},
      {"TMR_WRITE_TEMPLATE_EXCEPTION", "Policy manager encountered exception while trying to write assertion " +
            "template to a stream: {0}."},
      {"TMR_WRITE_TEMPLATE_EXCEPTION_DETAIL", "Policy manager encountered exception while trying to write assertion " +
            "template to a stream. View log file for further detail."},
      {"EXCEPTION_DETAIL", "Exception Detail: {0}"},
      {"MSG_NO_ERROR", "No error found."},
      {"MSG_VALIDATION_SUCCESSFUL", "Validation successful!"},
      {"TMR_EDIT_TEMPLATE_EXCEPTION", "Encounter exception editing selected assertion template."},
      {"TMR_READ_TEMPLATE_FROM_FILE_EXCEPTION", "Encounter exception importing assertion template from file."},
      {"TMR_SAVE_TEMPLATE_TO_FILE_EXCEPTION_TITLE", "Assertion Template export failed."},
      {"TMR_SAVE_TEMPLATE_TO_FILE_EXCEPTION", "Encounter exception exporting assertion template: {0}."},
      {"TMR_SAVE_TEMPLATE_TO_FILE_EXCEPTION_DETAIL", "Encounter exception exporting assertion template. " +
      "View log file for detail."},
      {"TMR_VIEW_TEMPLATE_EXCEPTION", "Encounter exception viewing selected assertion template."},  
      {"PMR_ACCESS_POLICY_EXCEPTION", "Encounter exception accessing policy information"},
      {"PMR_ADD_FAULT_OPERATION_EXCEPTION", "Encounter exception adding fault operation"},
      {"PMR_ADD_PROPERTY_EXCEPTION_TITLE", "Assertion - Adding property failed"},
      {"PMR_ADD_PROPERTY_EXCEPTION", "Encounter exception adding new configuration property to policy assertion: {0}."},
      {"PMR_ADD_PROPERTY_EXCEPTION_DETAIL", "Encounter exception adding new configuration property. View log file for detail."},
      {"PMR_ADD_REQUEST_OPERATION_EXCEPTION", "Encounter exception adding request operation"},
      {"PMR_ADD_RESPONSE_OPERATION_EXCEPTION", "Encounter exception adding response operation"},
      {"PMR_CREATE_POLICY_EXCEPTION", "Encounter exception creating new policy"},
      {"PMR_DELETE_FAULT_OPERATION_EXCEPTION", "Encounter exception deleting selected fault operation"},
      {"PMR_DELETE_PROPERTY_EXCEPTION_TITLE", "Assertion - Property deletion failed"},
      {"PMR_DELETE_PROPERTY_EXCEPTION", "Encounter exception deleting selected configuration property from " +
          "policy assertion: {0}."},
      {"PMR_DELETE_PROPERTY_EXCEPTION_DETAIL", "Encounter exception deleting selected configuration property. " +
      "View log file for detail."},
      {"PMR_ATTEMPT_TO_DELETE_DEFAULT_OPERATION_EXCEPTION", "Attempt to delete the default operation."},
      {"PMR_DELETE_REQUEST_OPERATION_EXCEPTION", "Encounter exception deleting selected request operation"},
      {"PMR_DELETE_RESPONSE_OPERATION_EXCEPTION", "Encounter exception deleting selected response operation"},
      {"PMR_EDIT_PROPERTY_EXCEPTION_TITLE", "Assertion - Property edit failed"},
      {"PMR_EDIT_PROPERTY_EXCEPTION", "Encounter exception editing selected configuration property to policy " +
          "assertion: {0}."},
      {"PMR_EDIT_PROPERTY_EXCEPTION_DETAIL", "Encounter exception editing selected configuration property. " +
      "View log file for detail."},
      {"PMR_POLICY_MIRROR_EXCEPTION", "Encounter exception mirroring server policy."},
      {"POLICY_VALIDATION_ERROR_TITLE", "Policy Validation failed"},
      {"POLICY_VALIDATION_MSG", "Policy Validation"},
      {"PMR_PRE_COMMIT_CHECKING_EXCEPTION", "Encounter exception during policy verification"},
      {"PMR_READ_POLICY_FROM_FILE_EXCEPTION", "Encounter exception importing policy from file"},
      {"PMR_SAVE_POLICY_EXCEPTION", "Encounter exception saving policy modification"},
      {"PMR_SAVE_POLICY_TO_FILE_EXCEPTION", "Encounter exception exporting policy"},
      {"TMR_SAVE_TEMPLATE_EXCEPTION", "Encounter exception saving template modification"},
      {"TEMPLATE_VALIDATION_MSG", "Template Validation"},
      {"PMR_UPDATE_ASSERTION_EXCEPTION", "Encounter exception updating policy assertion"},
      {"PMR_VIEW_POLICY_EXCEPTION", "Encounter exception viewing selected policy"},
      {"PMR_NO_POLICY_SELECTION", "No policy has been selected!"},
      {"TMR_NO_TEMPLATE_SELECTION", "No assertion template has been selected!"},
      {"PMR_POLICY_DELETION_FAILED", "Encounter exception during policy deletion. View log file for " +
          "details."},
      {"PMR_FAILED_TO_PARSE_WEB_SERVICE_WSDL", "Encounter exception during Web " +
          "Services WSDL parsing. View log file for detail."},
      {"PMR_FAILED_IN_WSDL_ACCESS", "Encounter exception during Web " +
      "Services WSDL access. View log file for detail."},
      
      {"PMR_SAVE_POLICY_VALIDATION_FAILED", "Policy Server has encountered validation errors while trying to save/update policy: "+
          "{0}. Policy has been saved with disabled status."},
      {"PMR_SAVE_POLICY_VALIDATION_FAILED_TITLE", "Policy validation failed"},
      {"PMR_SAVE_POLICY_WITH_DISABLED_STATUS", "Policy {0} has been saved with disabled status."},
      
      {"REQUIRED_FIELD_EXCEPTION", 
          "A value is required for Field: {0}."},
      {"REQUIRED_FIELD_EXCEPTION_DETAIL", 
      "You must enter a value for the required field."},
      
      {"DUPLICATE_DATA_ROW_EXCEPTION", 
          "Cannot insert duplicate data."},
      {"DUPLICATE_DATA_ROW_EXCEPTION_DETAIL", 
      "Data already exist."},
      
      {"PMR_HEADERNAME_CONFLICT_ALL_EXISTS_EXCEPTION", 
          "Header Name: '*' exists."},
      {"PMR_HEADERNAME_CONFLICT_ALL_EXISTS_EXCEPTION_DETAIL", 
      "Please remove Header Name: '*', and try again."},
      
      {"PMR_HEADERNAME_CONFLICT_ALL_NOT_ALLOWED_EXCEPTION", 
          "Header Name '*' is not allowed when other Header Names exist under the " +
          "same Namespace."},
      {"PMR_HEADERNAME_CONFLICT_ALL_NOT_ALLOWED_EXCEPTION_DETAIL", 
      "Please remove other Header Names under the same Namespace and try again."},
      
      {"PMR_CONFIGURATION_IMPORT_ERROR_TITLE", "Configuration Import failed"},
      
      {"PMR_UNSUPPORTED_ASSERTION_TYPE_EXCEPTION", "Assertion type, {0}, is not supported"},
      
      {"PMR_POLICYSET_LIST_FETCH_ERROR_TITLE", "Policy Set list fetch failed"},
      
      {"PMR_POLICYSET_FETCH_ATTACHED_POLICIES_ERROR_TITLE", "Policy Set attached policy fetch failed"},
      {"PMR_POLICYSET_FETCH_ATTACHED_POLICIES_ERROR", "Policy Manager encountered exception fetching attached " +
          "policies for the Policy Set."},
      {"PMR_POLICYSET_FETCH_ATTACHED_POLICIES_ERROR_DETAILS", "Fetching attached policies has failed with an exception: "+
          "{0}. View log file for further detail."},
      
      {"PMR_POLICYSET_FETCH_AVAILABLE_POLICIES_ERROR_TITLE", "Available policy fetch failed"},
      {"PMR_POLICYSET_FETCH_AVAILABLE_POLICIES_ERROR", "Policy Manager encountered exception fetching " +
          "available policies for the Policy Set."},
      {"PMR_POLICYSET_FETCH_AVAILABLE_POLICIES_ERROR_DETAILS", "Fetching available policies from the Policy Store has "+
          "failed with an exception: {0}. View log file for further detail."},
      
      {"PMR_POLICYSET_SELECTION_ERROR_TITLE", "Policy Set selection failed"},
      
      {"PMR_POLICYSET_EXPORT_EXCEPTION_TITLE", "Policy Set export failed"},
      {"PMR_POLICYSET_EXPORT_EXCEPTION", "Policy Manager encountered exception during Policy Set " +
          "export: {0}"},
      {"PMR_POLICYSET_EXPORT_EXCEPTION_DETAIL", "Policy Manager encountered exception during Policy Set " +
          "export. View log file for further detail."},
          
      {"PMR_POLICYSET_IMPORT_EXCEPTION", "Policy Set import failed with exception"},
      {"PMR_POLICYSET_IMPORT_EXCEPTION_DETAIL", "Policy Set import failed. View log file for further detail."},
    
      {"PMR_POLICYSET_IMPORT_POLICY_FILE_IS_REQUIRED", "Policy Set file is required."},
      
      {"PMR_VIEW_POLICYSET_ERROR_TITLE", "View Policy Set failed"},
      
      {"PMR_EDIT_POLICYSET_ERROR_TITLE", "Edit Policy Set failed."},
      {"PMR_EDIT_POLICYSET_ERROR", "Policy Manager encountered exception during Policy Set update process."},
      {"PMR_EDIT_POLICYSET_ERROR_DETAILS", "Policy Set update process has failed with exceptions: "+
          "{0}, {1}. View log file for further detail."},
      
      {"PMR_CREATE_POLICYSET_ERROR_TITLE", "Create/Update Policy Set failed"},
      {"PMR_CREATE_POLICYSET_ERROR", "Policy Manager encountered exception during Policy Set create process."},
      {"PMR_CREATE_POLICYSET_ERROR_DETAILS", "Policy Set create process has failed with exceptions: "+
          "{0}, {1}. View log file for further detail."},
      
      {"PMR_COPY_POLICYSET_ERROR_TITLE", "Copy Policy failed."},
      
      {"PMR_DETETE_POLICYSET_ERROR_TITLE", "Delete policy failed"},
      
      {"PMR_SEARCH_POLICYSET_ERROR_TITLE", "Policy Search failed"},
      
      {"PMR_VALIDATION_POLICYSET_ERROR_TITLE", "Policy Set validation failed."},
      {"PMR_VALIDATION_POLICYSET_ERROR", "Policy Manager encountered exception during Policy Set validation process."},
      {"PMR_VALIDATION_POLICYSET_ERROR_DETAILS", "Policy Set validation failed with "+
          "the exception: {0}. View log file for further detail."},
      
      {"POLICYSET_VALIDATION_MSG", "Policy Set Validation"},
      
      {"POLICYSET_MANAGER_MBEANS_NOT_FOUND_TITLE", "Policy Manager MBeans unavailable"},
      {"PMR_POLICYSET_MANAGER_MBEANS_NOT_FOUND", "Unable to find WS Policy Manager MBeans."},
      {"PMR_POLICYSET_MANAGER_MBEANS_NOT_FOUND_DETAIL", "Cannot find Policy Manager MBeans. Either Policy manager service "+
          "is down or Policy Manager MBeans have not been deployed properly. Please contact System "+
          "Administrator for help."},
      
      {"PMR_SAVE_POLICYSET_VALIDATION_FAILED", "Policy Server has encountered validation errors while trying to save/update policy set: "+
          "{0}. Policy set has been saved with disabled status."},
          
      {"PMR_POLICYSET_NAME_HAS_ALREADY_BEEN_USED", "The specified policy set name {0} has been used for an existing policy set."},
      
      {"PMR_POLICYSET_NON_SECURITY_POLICIES_NOT_APPLY_JAVA_EE_WS", "Non-Security policies do not apply to Java EE Web Services."}
  };
  

}
