/*
 * Supplies the English text for the apply-operations screens as a Java resource bundle:
 * getContents hands ListResourceBundle a fixed table of key/text pairs, and a lookup by key, such
 * as one using a constant from ApplyOperationsMsgID, returns the paired string.
 */
package oracle.sysman.core.aplop.resource;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle reads getContents once, on the first lookup, and copies each pair into a map.
 * A null key or text makes that load throw NullPointerException, and if a key appears twice the
 * later pair wins.
 */
public class ApplyOperationsMsg extends ListResourceBundle
{

  /**
     * Get Contents
     */
  public Object[][] getContents()
  {
    // Returns the static array itself rather than a copy. Every pair must stay a two-element array
    // whose first element is a String key, or the bundle load fails with a ClassCastException or
    // an index error.
    return contents;
  }

  /**
   * The message key/text pairs.
   */
  static final Object[][] contents = 
  {

    {"TEMPLATE", "Template"},
    {"APPLIED_BY", "Applied By"},
    {"MESSAGE", "Message"},
    {"AGENT", "Agent"},
    {"APPLIED_ON", "Applied On"},
    {"MWKS", "Metrics With Key Value Settings"},
    {"REPLACE_METRICS", "Replace Metrics"},
    {"OPSTATUS", "Operation Status"},
    {"TARGETNAME", "Target Name"},
    {"TARGETTYPE", "Target Type"},
    {"MONITORING_TEMPLATES", "Monitoring Templates"},
    
    {"APPLY_OPERATIONS", "Apply Operations"}, 
    {"TEMPLATE_DETAILS", "None"},
    {"TARGET", "Targets"},
    {"OP", "Operation"},
    {"OPERATION", "Apply Operation"},
    {"STATUS", "Status"},
    {"DETAILS", "Details"},
    {"OSOT", "Operation status"},
    {"PASSED", "Passed"},
    {"PENDING", "Pending"},
    {"EXECUTING", "Executing"},
    {"FAILED", "Failed"},
    {"ABORTED", "Aborted"},   
    {"OPERATION_NAME", "Operation Name"},
    {"TEMPLATE_NAME", "Template Name"},
    {"EMPTY_TEXT", "No Matching Templates found for the search"},
    {"DELETED_TEMPLATE_STRING", "<Deleted Template>"},
    {"DELETE_PAST_APPLY_OPERATIONS_CONFIRMATION_MESSAGE", "You have chosen to delete the selected Past Apply Operations."},
    {"DO_YOU_WANT_TO_CONTINUE", "Do you want to continue?"},
    {"DELETE_APPLY_OPERATION_CONFIRMATION_TIP", "To delete a Past Apply Operation, you need Manage Target Metrics privilege on the destination target."},
    {"DELETE_ALL_PAST_APPLY_OPERATIONS_CONFIRMATION_MESSAGE", "You have chosen to delete all Past Apply Operations."},   
    {"STOP_APPLY_OPERATION_CONFIRMATION_MESSAGE_SIMPLE", "You have chosen to stop the selected Pending Apply Operations."},	
    {"STOP_APPLY_OPERATION_CONFIRMATION_TIP", "You can only stop Apply Operations in Scheduled state and you need Manage Target Metrics privilege on the destination targets."},
    {"STOP_ALL_APPLY_OPERATIONS_CONFIRMATION_MESSAGE", "You have chosen to stop all Pending Apply Operations."},
    {"DELETE", "Delete"},
    {"DELETE_ALL", "Delete All"},
    {"DIAGNOSE", "Diagnose"},
    {"STOP", "Stop"},
    {"STOP_ALL", "Stop All"},
    {"SHOW_BY", "Show By"},
    {"SHOW_BY_SRTDSC", "Show By Target,Operation,Template Details"},
    {"ADVANCED_SETTINGS", "Advanced Settings"},
    {"EDIT_ADVANCED_SETTINGS", "Edit Advanced Settings"},
    {"TEMPLATE_COLL_SYNC_AT", "Template Collection Sync at"},
    {"GLOBAL_SYNC_AT", "Global Sync at"},
    {"BY", "by"},
    {"FROM", "From"},
    {"TO", "To"},
    {"SHOW_ONLY_TEMPLATE_COLLECTION_OPERATIONS", "Show Only Template Collections Operations"},
    {"CONFIRMATION", "Confirmation"},
    {"CONTINUE", "Do you want to Continue with your Operation ?"},
    {"CLOSE", "Close"},

  };
}
