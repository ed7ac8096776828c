/*
 * Supplies the English key-to-text table for the monitoring-template screens: headers, menu and
 * button labels, confirmations, errors and apply-operation status labels. ListResourceBundle
 * answers lookups by key from the rows returned by getContents, and a key not in the table leads
 * to MissingResourceException. Texts with numbered placeholders such as {0} and {1} are returned
 * unfilled, so the caller must supply the arguments in the order the text expects. For example,
 * DELETE_TEMPLATE_CONFIRMATION_MESSAGE takes the template name as {0} and a pending-operation
 * count as {1}.
 */
package oracle.sysman.core.templ.resource;

import java.util.ListResourceBundle;

// Extend ListResourceBundle
public class MonitoringTemplateMsg extends ListResourceBundle
{
  //Override the method getContents()
  public Object[][] getContents()
  {
    // The same static array is returned on every call. ListResourceBundle reads it once, on the
    // first lookup, into its own key map, so later changes to the array are not seen by a bundle
    // already in use. Each row must be a {key, text} pair with a String key and a non-null value,
    // or that first lookup throws NullPointerException.
    return contents;
  }
  // Create a two dimensional array of Objects that holds the
  // keys and the translatable text
  static final Object[][] contents =
  {
    
    {
      "TEMPLATES_SETUP_DESCRIPTIVE_TEXT",
        "Monitoring Templates can be used to apply a subset of monitoring and collection settings to multiple targets. This allows you to standardize monitoring across your enterprise. When a Monitoring Template is applied to a target, any monitoring settings not specified in the Monitoring Template remain unaffected on the target."
    },
    
    {
      "SETUP_TIP",
        "Oracle-provided Monitoring Templates are owned by <SYSTEM> and cannot be edited or deleted. However, they can be viewed by any user."
    },

    {
      "SETUP_HEADER",
        "Monitoring Templates"
    },

    {
       "DELETE_CONFIRMATION_TEXT",
        "You have chosen to delete Monitoring Template {0}."
    },

    {
        "DELETE_CONFIRMATION_HEADER",
        "Delete Monitoring Template Confirmation"
    },

    {
        "TEMPLATE_DOES_NOT_EXIST_ERROR_MESSAGE",
        "Monitoring Template {0} does not exist."
    },

    {
        "DELETE_NON_PUBLIC_TEMPLATE_ERROR_MESSAGE",
        "Monitoring Template {0} is owned by <SYSTEM> and cannot be deleted."
    },

    {
       "EDIT_NON_PUBLIC_TEMPLATE_ERROR_MESSAGE",
        "Monitoring Template {0} is owned by <SYSTEM> and cannot be edited."
    },

    {
       "PAST_SYNCHRONIZE_TEMPLATE_HEADER",
        "Past Apply Monitoring Template Operations"
    },

    {
      "PENDING_SYNCHRONIZE_TEMPLATE_HEADER",
       "Pending Apply Monitoring Template Operations"
    },
    
    {
       "DELETE_TEMPLATE_HEADER",
        "Delete Monitoring Template"
    },

    {
       "TEMPLATE_SUCCESSFULLY_CREATED_INFO_MESSAGE",
        "Monitoring Template {0} successfully created."
    },

    {
      "TEMPLATE_SUCCESSFULLY_EDITED_INFO_MESSAGE",
       "Monitoring Template {0} successfully edited."
    },
    
    {
       "TEMPLATE_SUCCESSFULLY_DELETED_INFO_MESSAGE",
        "Monitoring Template {0} successfully deleted."
    },

    {  
       "SAVE_TEMPLATE_ERROR_MESSAGE",
        "An error occurred while attempting to save the data of Monitoring Template {0} to the repository: {1}"
    },

    {
      "APPLY_ERROR_MESSAGE",
       "An error occurred while attempting to Apply Monitoring Template {0}: {1}."
    },

    {
      "APPLY_SUCCESS_MESSAGE",
        "Monitoring Template {0} successfully applied."
    },
    
    {
      "INSUFFICIENT_PRIVILEGES_EDIT_ERROR_MESSAGE",
       "You do not have sufficient privileges to edit Monitoring Template {0}."
    },
    
    {
       "INSUFFICIENT_PRIVILEGES_DELETE_ERROR_MESSAGE",
        "You do not have sufficient privileges to delete Monitoring Template {0}."
    },

    {
       "TEMPLATE_NAME_PROMPT",
        "Monitoring Template" 
    },
    
    {
      "TEMPLATE_APPLY_CONFIRMATION_MESSAGE",
       "The Apply of Monitoring Template {0} has been successfully submitted. There may be a delay before the Monitoring Template is applied to all targets."
    },

    {
      "TEMPLATE_APPLY_CONFIRMATION_MESSAGE_2",
       "The Apply of Monitoring Template {0} has been successfully submitted for execution."
    },
    
    {
      "TEMPLATE_APPLY_CONFIRMATION_MESSAGE_3",
       "To view the progress of the apply operation, select the monitoring Template and choose the right-mouse menu option \"View Pending Apply Operations\". The apply operation is complete when there are no pending operations shown."
    },
    
    {
      "TEMPLATE_APPLY_CONFIRMATION_MESSAGE_4",
       "You can also monitor the target's continued compliance with the monitoring Template by scheduling automated evaluations of the target's metric settings against the monitoring Templates. Do you want to set this up now? (This can also be done later via the Schedule Evaluation action)"
    },
    
    {
       "DELETE_TEMPLATE_CONFIRMATION_MESSAGE",
        "You have chosen to delete Monitoring Template {0}. This Monitoring Template currently has {1} Pending Apply Operations against targets on which you have at least View privilege. Pending Apply Operations remain in effect even though the Monitoring Template itself has been removed."
    },

    {
      "STOP_ALL_APPLY_OPERATIONS_CHECKBOX_LABEL",
       "Stop all Pending Apply Operations for Monitoring Template {0}"
    },

    {
      "DELETE_TEMPLATE_CONFIRMATION_TIP",
       "Monitoring Template {0} also has {1} Pending Apply Operations against targets on which you do not have any privilege. Pending Apply Operations cannot be stopped for these targets."
    },

    {
      "APPLY_TEMPLATE_ERROR_MESSAGE_SIMPLE",
       "An error occurred while attempting to Apply Monitoring Template {0}"
    },

    {
      "PAST_APPLY_OPERATIONS_RELATED_LINK",
       "Past Apply Operations"
    },

    {
      "DELETE_TEMPLATE_ERROR_MESSAGE",
       "An error occurred while attempting to delete Monitoring Template {0}."
    },

    {
      "DELETE_TEMPLATE_STOP_JOBS_ERROR_MESSAGE",
       "An error occurred while attempting to delete Monitoring Template {0}. The Pending Apply Operations were not stopped."
    },

    {
      "DELETE_TEMPLATE_STOP_JOBS_ERROR_MESSAGE_2",
       "Monitoring Template {0} was successfully deleted but an error occurred while attempting to stop the Pending Apply Operations."
    },

    {
      "STOP_APPLY_OPERATIONS_RESULT_INFO_SUCCESS",
       "Stop operation was successful."
    },

    {
      "STOP_APPLY_OPERATIONS_RESULT_INFO_NO_PRIV",
       "{0} of the operations could not be stopped because you do not have Manage Target Metrics privileges on the destination targets."
    },

    {
      "STOP_APPLY_OPERATIONS_RESULT_INFO_ALREADY_EXECUTING",
       "{0} of the operations could not be stopped because they have already started executing."
    },

    {
      "STOP_APPLY_OPERATIONS_RESULT_INFO_REMAINING_SUCCESS",
       "The remaining {0} operations were successful."
    },

    {
      "STOP_APPLY_OPERATIONS_RESULT_ERROR",
       "An error occurred while attempting to stop the operations."
    },
 
    {
      "TEMPLATE_ASSOC_TC_DELETE_ERROR_MESSAGE",
       "Template {0} is associated with the Template Collections: {1}. Cannot delete this template."
    },
 
    {
      "TEMPLATE_ASSOC_TC_DELETE_ERROR_MESSAGE_2",
       "Template {0} is associated with a Template Collection. Cannot delete this template."
    },
 
    {
      "APPLY_NON_APPLICABLE_TARGETS_ERROR_MESSAGE",
       "Monitoring Template {0} cannot be applied to the selected targets. Verify the targets are monitored by version 10.2 or greater Management Agents."
    },
 
    {
      "SERVICE_TEST_CHANGES_DESCRIPTIVE_TEXT",
       "To review the status of service test changes, use the Apply Operations page of the destination targets. A link to this page is available in the Related Links section of the destination targets' homepages."
    },

    {
      "SERVICE_TEMPLATE_APPLY_CONFIRMATION_MESSAGE",
       "The Pending Apply Operations column does not include Pending Apply Operations to service tests. Use the Apply Operations page of the destination targets instead. A link to this page is available in the Related Links section of the destination targets' homepages."
    },
    
   {
      "TEMPLATE",
       "Monitoring Template" 
    },

   {
      "TEMPLATE_JOB_CONFIMATION",
       "Compare Monitoring Template job {0} successfully submitted. Click OK to continue to view job results."
    }, 

   {
      "APPLICABLE_TO",
       "Target Type"
    }, 

   {
      "SYNCHRONIZE",
       "Apply"
    }, 
   {
      "MENU_SYNCHRONIZE",
       "Apply..."
    }, 
   {
      "VIEW_PAST_SYNCHRONIZE_OPERATIONS",
       "View Past Apply Operations"
    }, 
   {
      "MENU_VIEW_PAST_SYNCHRONIZE_OPERATIONS",
       "View Past Apply Operations..."
    }, 
   {
      "VIEW_PENDING_SYNCHRONIZE_OPERATIONS",
       "View Pending Apply Operations"
    }, 
   {
      "MENU_VIEW_PENDING_SYNCHRONIZE_OPERATIONS",
       "View Pending Apply Operations..."
    }, 

   {
      "BTN_CANCEL",
       "Cancel"
    }, 
   {
      "BTN_DELETE",
       "Delete"
    }, 
   {
      "BTN_OK",
       "OK"
    }, 
   {
      "BTN_CREATE_MONITORING",
       "Create Monitoring Template"
    }, 

   {
      "MENU_CREATE_MONITORING",
       "Monitoring Template..."
    }, 

   {
      "BTN_CREATE_CONFIG",
       "Create Configuration Template"
    }, 
   
   {
      "CONFIRMATION_HEADER",
       "Confirmation"
    }, 
     
   {
      "SYSTEM_DELETE_MSG",
       "Oracle-certified templates cannot be deleted." 
    }, 

   {
      "DELETE_SUCCESS_MSG",
       "Monitoring Template {0} was successfully deleted." 
    },

   {
      "DELETE_CONFIRMATION_STOP_CHECKBOX_MSG",
       "Stop all Pending Apply Operations for standard \"{0}\"." 
    },
     
   {
      "DEFAULT_TEMPLATE_DELETE_MSG",
       "Template {0} is a default template for {1} target type and cannot be deleted. "
    }, 

   {
      "DELETE_CONFIRMATION_MSG_5",
       "You have chosen to delete template {0}." 
    },

   {
      "DELETE_CONFIRMATION_MSG_4",
       "Do you want to continue?" 
    },

   {
      "DELETE_CONFIRMATION_MSG_3",
       "This Template currently has {0} Pending Apply Operations. Pending Apply Operations will remain in effect even though the Template itself has been removed." 
    },

   {
      "LAST_SYNCHRONIZED",
       "Last Applied" 
    },

   {
      "ANY_LABEL",
       "All" 
    },
    
   {
      "APPLY_SOURCE_TEMPLATE_PROMPT",
       "Apply Source Template" 
    },
     
   {
      "KEY_BASED_METRICS",
       "Key based metrics"
    },
    
   {
      "METRICS",
       "Metrics"
    },
    
   {
      "MENU_ACTION",
       "Actions"
    },
    
   {
      "MENU_CREATE_LIKE",
       "Create Like..."
    },
    
   {
      "MENU_DELETE",
       "Delete..."
    },
    
   {
      "MENU_EXPORT",
       "Export..."
    },
    
   {
      "MENU_IMPORT",
       "Import..."
    },
   {
      "MENU_CREATE",
       "Create"
    },
   {
      "NAME",
       "Name"
    },
    {
      "OWNER",
       "Owner"
    },
   {
      "IS_SYSTEM_TIP",
       "Oracle-provided Template"
    },
    
   {
      "DESCRIPTION",
       "Description"
    },
    
   {
      "LASTUPDATED",
       "Last Updated"
    },
    
   {
      "LASTUPDATEDBY",
       "Last Updated By"
    },
   {
      "SP_GETTING_STARTED",
       "Getting Started"
    },
   {
      "SP_HEADER_KEY_CONCEPTS",
       "Key Concepts"
    },
   {
      "SP_HEADER_COMMON_TASKS",
       "Common Tasks and How Do I"
    },
   {
      "CONFIRM_DIALOG",
       "Confirmation"
    },
    
   {
      "BTN_NO",
       "No"
    },
   {
      "BTN_YES",
       "Yes"
    },
   {
      "BTN_SAVE",
       "Save"
    },
    {
      "BTN_REMOVE",
       "Remove"
    },
   {
      "DIALOG_TITLE_IMPORT_CONFIG_STD",
       "Import Template"
    },
   {
      "CONFIG_IMPORT_DIALOG_LABEL",
       "Use this dialog to import a Template that was previously exported from the Monitoring Templates Library page. Select the exported file and click 'OK' to import the Template into repository."
    },
   {
      "IMPORT_MESSAGE",
       "This operation may take a minute or more to complete."
    },
   {
      "IMPORT_INVALID_FILE_TYPE",
       "Invalid file type for import."
    },
   {
      "FILE",
       "File"
    },
  
    { "SEARCH",
      "Search" },
   {
      "MONITORING_TEMPLATE",
       "Monitoring Template"
    },
 
    { "SHOW_PUBLIC_STANDARDS",
      "Display Oracle Certified Templates" },
   {
      "TARGETTYPE",
       "Target Type"
    },
 
    { "APPLY_TEMPLATE",
      "Apply..." },
 
    { "COMPARE_WITH_TARGETS",
      "Compare Settings..." },
    
    { "PENDING_CHANGES_HEADER",
      "Pending Apply Operations" },
 
    { "SET_DEFAULT_TEMPLATE",
      "Set default template" },
 
    { "DEFAULT_TEMPLATE",
      "Default template" },
    
    { "EDIT",
      "Edit" },
 
    { "TEMPLATES_LIBRARY",
      "Monitoring Templates" },
 
    { "IMPORT_SUCCESS_MSG",
      "Successfully imported {0}." },
 
    { "NO_MS_FOUND",
      "No Monitoring template found matching the search criteria." },
 
    { "NO_ROWS_SELECTED",
      "No row was selected." },
 
    { "MS_LIB_SEARCH_TEXT",
      "The search filter is case sensitive. Use '%' as a wildcard. Leaving the search field empty will display the full list of Monitoring Templates." },
 
    { "IMPORT_VALIDATION_ERRORS",
      "Error " },
 
    { "IMPORT_VALIDATION_WARNINGS",
      "Warning " },
 
    { "IMP_VERSION_MISMATCH",
      "Monitoring template file {0} exported from {1} OMS cannot be imported to {2} OMS." },
 
    { "IMP_TEMP_ALREADY_EXISTS_ERR",
      "Could not import Monitoring Template file {0} as a template with the same name already exists." },
 
    { "IMP_INTERNAL_ERROR",
      "Unknown error while importing a monitoring template. Filename: {0}" },
 
    { "EXP_INTERNAL_ERROR",
      "Unknown error while exporting a monitoring template: {0}. " },
 
    { "DEL_INTERNAL_ERROR",
      "Unknown error while deleting a monitoring template: {0}. " },
 
    { "IMP_UNSUPPORTED_METRIC_EXTENSION",
      "This Monitoring Template import file {0} contains information related to the following Metric Extension(s) : {1}, which do not exist in the repository or are not in Published status. Proceed with this operation only after these Metric Extension(s) are already imported into EM and Published." },

    {
      "OPSTATUS",
      "Operation Status" },

   {
      "FAILED",
       "Failed({0})" },

   { "COMPLETED",
     "Passed({0})" },

   { "PENDING",
      "Pending({0})" },
  
   { "EXEC",
     "Executing({0})" },
  
   { "ABORTED",
    "Aborted({0})" },

   { "STOPPED",
    "Stopped({0})" },

   { "SUSPENDED",
    "Suspended({0})" },

   { "TTLAPPLOP",
     "Total Apply Operations : {0}" },
  
   { "NOTE",
    "Note: This region displays data for past 6 months" },

   { "STATUS",
      "Status" },

   { "HEADER_PENDING",
    "Pending" },

   { "HEADER_PASSED",
    "Passed" },

   { "HEADER_EXECUTING",
     "Executing" },

   { "HEADER_ABORTED",
     "Aborted" },

   {"HEADER_FAILED",
    "Failed" },

   { "APPLY_TEMPLATE_STATUS",
     "Apply Template Status" },

   { "APPLY_OPERATIONS",
     "Apply Operations" },

   { "HEADER_STOPPED",
     "Stopped" },

   { "HEADER_SUSPENDED",
     "Suspended" },
   
   { "ADVANCED_SETTINGS",
     "Advanced Settings" },

   { "EDIT_ADVANCED_SETTINGS",
     "Edit Advanced Monitoring Settings" },

   { "APPLY_MONITORING_TEMPLATE",
     "Apply Monitoring Template {0}" },

   { "APPLY_BATCH_UDMS_TARGETS_TEXT",
     "Specify credentials to be used for selected User-Defined Metrics on selected destination targets." },

   { "APPLY_BATCH_CA_TARGETS_TEXT",
     "Specify credentials to be used for selected Corrective Action on selected destination targets." },

   { "TEMPLATE_CA_CREDS_PER_TGT_TABLE_INSTR",
     "Specify credentials for each corrective action against each target.  If the same credentials will be used across two or more targets, you can set these in bulk by using Batch Update option."},

   { "UDM_TARGET_TABLE_SUMMARY",
     "This table shows whether the credentials of each (Target, User-Defined Metric) pair is set of not." },

   { "CA_TARGET_TABLE_SUMMARY",
     "This table shows whether the credentials of each (Target, Corrective Action) pair is set of not." },

   { "NO_TARGET_SELECTED",
     "No target is selected. Select at least one target to proceed." },

   { "NO_UDM_SELECTED",
     "No user-defined metric is selected. Select at least one user-defined metric to proceed."},

   { "NO_CA_SELECTED",
     "No corrective action is selected. Select one corrective action to proceed." },

   { "PROVIDE_PROPER_CREDENTIALS",
     "Provide proper credentials: {0}. " },

   { "ADV_SETTINGS_DESC",
     "Template contains advanced monitoring settings. To edit use Actions Menu -> Edit Advanced Monitoring Settings."},

   { "APPLY_STATUS",
     "Apply Status"},

   { "TEMPL_ADV_APP_OPTIONS",
     "Advanced settings apply options." },

   { "SKIP",
     "Skip"},

   {"REPLACE",
     "Replace" },

   { "SKIP_DESC",
     "Target settings will be preserved. Template apply will not apply settings to target."},

   { "REPLACE_DESC",
     "Target settings will be replaced. Template apply will completely replace the settings of the target." },

   { "ADAPTIVE_SETTINGS_LBL",
     "Adaptive settings" },

   { "TIMEBASED_SETTINGS_LBL",
     "Time based static settings" },

   { "NOT_PRESENT_LBL",
     "Not Present" },
     
   { "APPLY_OPERATION_PARAM_HEADER",
     "{0} Apply Operation for {1}({2})"},
  };
}
