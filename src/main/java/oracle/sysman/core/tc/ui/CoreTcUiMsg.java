/*
 * Holds the English display strings for the template collection and administration group
 * synchronization screens, as a list resource bundle. Each entry pairs a lookup key with its text,
 * and the single contents array is the bundle's only data. ResourceBundle reads the pairs through
 * getContents the first time a key is looked up, then serves later lookups from the map it builds.
 * Many values carry numbered placeholders such as {0} and {1}, which callers must fill in. Some
 * counts have separate keys for many, one and none, such as AG_BRANCH_TARGETS,
 * AG_BRANCH_SINGLE_TARGET and AG_BRANCH_NO_TARGETS.
 */
package oracle.sysman.core.tc.ui;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle subclass, it acts as the base bundle for its family name.
 * ResourceBundle.getBundle returns it when no more specific locale bundle is found, or uses it as
 * the parent of such a bundle. A key missing from this bundle and from every bundle in the parent
 * chain makes getObject or getString throw MissingResourceException.
 */
public class CoreTcUiMsg extends ListResourceBundle
{

  /**
   * Each inner array must hold exactly a key at index 0 and its value at index 1.
   * ListResourceBundle copies the pairs into a map in array order, and a null key or value makes
   * that load throw NullPointerException. When a key appears more than once, the later pair
   * replaces the earlier one. SUMMARY, ACCESS_PAGE_TITLE and NAME_COL each appear twice with
   * identical text. ACCESS_DENIED maps first to "Access denied." and later to "Access Denied.", so
   * lookups return "Access Denied.". If these patterns go through java.text.MessageFormat, a
   * single quote escapes text and is dropped from the output, and a literal apostrophe must be
   * written as two quotes. The quoted names in TC_ASSOC_TABLE_NOTE and AG_SYNC_REGION_MESSAGE
   * would then lose their quotes. Values may contain HTML-like markup such as <p> in
   * MONITORING_TEMPLATE_EXCLUDE_UDM_REASON, and EMPTY holds a one-space string.
   */
  private static final Object[][] contents = {
      {
         "CONTINUE",
         "Continue"
      },
      {
         "TGT_PROPERTY_VALUES",
         "Administration Group Criteria"
      },
      {
         "PRIV_TO_GRANT_SHORT_DESC",
         "Choose privileges to grant"
      },
      {
         "SEARCH_CHILD",
         "Search Child"
      },
      {
         "ERR_SYNC_RUNNING_EDIT_TC",
         "Targets under the affected Administration Groups are undergoing synchronization operation. Edit Template Collection {0} is prohibited to maintain consistency during the operation."
      },
      {
         "ERR_SYNC_RUNNING_ASSOC_TC",
         "Targets under the affected Administration Groups are undergoing synchronization operation. Associate Template Collection is prohibited to maintain consistency during the operation."
      },
      {
         "ERR_SYNC_RUNNING_DISASSOC_TC",
         "Targets under the affected Administration Groups are undergoing synchronization operation. Disassociate Template Collection is prohibited to maintain consistency during the operation."
      },
      {
         "DELETE_HIER_JOBS_RUNNING",
         "Total {0} synchronization jobs were submitted for delete hierarchy action out of which {1} jobs are still processing {2} targets. These targets will be processed under new hierarchy only after these jobs are completed."
      },
      {
         "DELETE_HIER_JOBS_RUNNING_GS",
         "Previously submitted synchronization jobs for delete hierarchy action are still not completed. If these jobs are not completed by the next synchronization time, then global synchronization job will not be submitted."
      },
      {
         "CHANGE_BRANCH",
         "Select Branch"
      },
      {
         "NO_VALID_AG_SELECTED",
         "No valid Administration Group is selected."
      },
      {
         "HIDE_GROUP_DETAILS",
         "Hide Group Management Settings"
      },
      {
         "ADMIN_GROUP_DETAILS",
         "Administration Group Details: {0}"
      },
      {
         "ADMIN_GROUP_BRANCH_DETAILS",
         "Administration Groups Hierarchy Branch Details"
      },
      {
         "ADMIN_GROUP_BRANCH_SELECTOR",
         "Administration Group Branch Selector"
      },
      {
         "ASSOCIATED_TC_DETAILS",
         "Associated Template Collection Details"
      },
      {
         "ASSOCIATED_TC_NAME",
         "Associated Template Collection Name"
      },
      {
         "ASSOCIATION_STATE",
         "Association State"
      },
      {
         "NO_ASSOCIATED_TC_DETAILS",
         "No Template Collection Associated"
      },
      {
         "NUM_TARGETS",
         "Number Of Targets"
      },
      {
         "TGT_AFFECTED",
         "Targets Affected"
      },
      {
         "TARGETS_POPUP_SYNC_SCHEDULE_SET_MSG",
         "A Synchronization operation will be initiated at {0} for the pending targets."
      },
      {
         "TARGETS_POPUP_SYNC_SCHEDULE_NOT_SET_MSG",
         "No Synchronization operation is scheduled for the pending targets under {0}. They will remain in pending state until an Enterprise Manager super administrator defines the Synchronization Schedule or an administrator starts a manual synchronization by clicking on the Start Synchronization button in the Synchronization Status table."
      },
      {
         "INFORMATION",
         "Information"
      },
      {
         "SELECT_LEAF_AG_HEADER",
         "Select an Administration Group Branch"
      },
      {
         "SELECT_LEAF_AG_MESSAGE",
         "Choose a value for each target property to select an Administration Group Branch."
      },
      {
         "LEAF_AG_SELECTED",
         "You have selected an Administration Group branch."
      },
      {
         "AG_BRANCH_TARGETS",
         "{0} targets have same selected target properties."
      },
      {
         "AG_BRANCH_SINGLE_TARGET",
         "1 target has same selected target properties."
      },
      {
         "AG_BRANCH_NO_TARGETS",
         "No target has same selected target properties."
      },
      {
         "LEAF_AG_NOT_SELECTED",
         "You have not selected any Administration Group branch."
      },
      {
         "SYNC_STATUS",
         "Synchronization Status for {0}"
      },
      {
         "AG_ASSOCIATED_WITH_TC",
         "{0} is associated with {1}"
      },
      {
         "AG_NOT_ASSOCIATED_WITH_TC",
         "{0} is not associated with any Template Collection"
      },
      {
         "TARGETS_AFFECTED",
         "Following targets will be affected due to this operation."
      },
      {
         "EDIT_TC_TARGETS_AFFECTED",
         "The changes made in the Template Collection will impact the following targets:"
      },
      {
         "DISASSOC_TARGETS_AFFECTED",
         "Disassociating the Template Collection from an Administration Group will result in having its member targets no longer monitored using the management settings in the Template Collection."
      },
      {
         "ASSOC_TARGETS_AFFECTED",
         "Associating the Template Collection to an Administration Group will result in having its member targets be monitored using the management settings in the Template Collection."
      },
      {
         "TARGETS_NOT_AFFECTED",
         "No target will be affected due to this operation."
      },
      {
         "DISPLAY_OUT_OF_BOX",
         "Display Out of Box"
      },
      {
         "MONITORING_TEMPLATES_TIP",
         "Any User-Defined Metric in the template will be excluded from template sync operations."
      },
      {
         "MONITORING_TEMPLATES_TIP_1",
         "Any User-Defined Metric in the template will be excluded from template sync operations. User-Defined Metrics are applicable to Database, Host and Cluster Database."
      },
      {
         "MONITORING_TEMPLATES_TIP_2",
         "User-Defined Metrics are applicable to Oracle Database, Host and Cluster Database."
      },
      {
         "MONITORING_TEMPLATE_EXCLUDE_UDM_EXPLAIN",
         "Explain the reason."
      },
      {
         "MONITORING_TEMPLATE_EXCLUDE_UDM_REASON",
         "For a User-Defined Metric, a template sync operation results in the deployment of the User-Defined Metric to a target. <p>However, the User-Defined Metric definition in the template does not include any credentials which are required to execute the User-Defined Metric's script.  This lack of credentials will result in a metric collection error.  To avoid these errors, User-Defined Metrics are automatically excluded from template sync operations. <p>If you want to include custom monitoring metrics in your monitoring template, use Metric Extensions instead of User-Defined Metrics.  Metric Extensions are the next generation of user-defined metrics and support the inclusion of credentials in their definition."
      },
      {
         "TC_LIBRARY_TITLE",
         "Template Collections Library"
      },
      {
         "TC_LIBRARY_ALL",
         "All"
      },
      {
         "SHOW",
         "Show"
      },
      {
         "FULL_HIERARCHY",
         "Full Hierarchy"
      },
      {
         "SINGLE_BRANCH",
         "Single Branch"
      },
      {
         "TC_LIBRARY_MENU_HEADER",
         "Template Collections"
      },
      {
         "TEMPLATE_COLLECTION",
         "Template Collection"
      },
      {
         "TC_SECURITY_CLASS_DESC",
         "Template Collections are sets of Monitoring Template, Compliance Standard and/or Cloud Policies that are applied to targets."
      },
      {
         "CREATE_ANY_TC_PRIV_DISP_NAME",
         "Create Template Collection"
      },
      {
         "CREATE_ANY_TC_PRIV_DESC",
         "Ability to create Template Collection"
      },
      {
         "VIEW_ANY_TC_PRIV_DISP_NAME",
         "View any Template Collection"
      },
      {
         "VIEW_ANY_TC_PRIV_DESC",
         "Ability to view any Template Collection"
      },
      {
         "FULL_TC_PRIV_DISP_NAME",
         "Full Template Collection"
      },
      {
         "FULL_TC_PRIV_DESC",
         "Ability to edit and delete  Template Collection"
      },
      {
         "VIEW_TC_PRIV_DISP_NAME",
         "View Template Collection"
      },
      {
         "VIEW_TC_PRIV_DESC",
         "Ability to view Template Collection"
      },
      {
         "MANAGE_TC_OPERATION_DISPLAY_NLSID",
         "Manage Template Collection Operations"
      },
      {
         "MANAGE_TC_OPERATION_DESC_NLSID",
         "Ability to associate a template collection to a administration group and Sync targets with the associated template collections."
      },
      {
         "EM_TC_DESIGNER_DESC",
         "Role has privileges for creating Template Collections"
      },
      {
         "TC_ASSOC_WITH_AG",
         "Template Collection {0} is associated with {1} Administration Groups."
      },
      {
         "TC_ASSOC_WITH_SINGLE_AG",
         "Template Collection {0} is associated with 1 Administration Group."
      },
      {
         "TC_ASSOC_WITH_NO_AG",
         "Template Collection {0} is not associated with any Administration Group."
      },
      {
         "NO_MANAGE_TC_PRIV_ON_AG",
         "{0} does not have Manage Template Collection Operations privilege on {1}."
      },
      {
         "TC_ASSOC_TABLE_NOTE",
         "Table below shows only those associated Groups on which user have 'View Target' privilege."
      },
      {
         "TC_AG_ASSOC_TABLE_SUMMARY",
         "This table shows the Administration Groups associated to given Template Collection."
      },
      {
         "VIEW_TC_AG_ASSOC_TABLE",
         "View the list of Administration Groups associated to the Template Collection."
      },
      {
         "ASSOCIATED_BY",
         "Associated By"
      },
      {
         "TC_ASSOC_GRPS",
         "Associated Groups"
      },
      {
         "QUERY_BY_EXAMPLE",
         "Query By Example"
      },
      {
         "GROUP_MEMBERS",
         "Group Members"
      },
      {
         "LAST_SYNC",
         "Last Synchronization"
      },
      {
         "NEXT_SYNC",
         "Next Synchronization"
      },
      {
         "NOT_APPLICABLE_SIGN",
         "N/A"
      },
      {
         "LAST_SYNC_AND_NEXT_SYNC",
         "Last Synchronization: {0}, Next Synchronization: {1}"
      },
      {
         "GLOBAL_SYNC_SCHEDULE_NOT_SET",
         "Global Synchronization schedule for Administration Group Hierarchy is not set."
      },
      {
         "GLOBAL_SYNC_SCHEDULE_CREATED",
         "Global Synchronization schedule for Administration Group Hierarchy created successfully."
      },
      {
         "GLOBAL_SYNC_SCHEDULE_EDITED",
         "Global Synchronization schedule for Administration Group Hierarchy edited successfully."
      },
      {
         "GLOBAL_SYNC_SCHEDULE_DELETED",
         "Global Synchronization schedule for Administration Group Hierarchy deleted successfully."
      },
      {
         "ENTER_CORRECT_FREQUENCY",
         "Enter a non-zero Frequency value."
      },
      {
         "DELETE_FUTURE_SCHEDULE",
         "Delete Future Schedule"
      },
      {
         "NAVIGATION_MSG",
         "Save Template Collection {0}?"
      },
      {
         "TC_LIBRARY_INSTR",
         "Template Collections are sets of {0}, {1} and/or {2} that are applied to targets upon joining an Administration Group. Before you create Template Collections, create these items first so that you can later add them to your Template Collections."
      },
      {
         "AGG_SETTINGS_TITLE",
         "Aggregate Settings"
      },
      {
         "SEARCH_BY_TYPE",
         "Search by Target Type"
      },
      {
         "NO_DATA",
         "No data to display."
      },
      {
         "ACCESS_DENIED",
         "Access denied."
      },
      {
         "DETAILS",
         "Details"
      },
      {
         "DELETE_TEMPLATE_COLLECTION_0",
         "Delete Template Collection {0}?"
      },
      {
         "CANNOT_DELETE_TEMPLATE_COLLECTION",
         "Template Collection {0} cannot be deleted since it is associated with one or more Admin Groups"
      },
      {
         "ADD_TE_TO_TC",
         "Add {0} to Template Collection {1}"
      },
      {
         "BUTTON_DELETE",
         "Delete"
      },
      {
         "BUTTON_OPEN",
         "Open"
      },
      {
         "BUTTON_VIEW",
         "View"
      },
      {
         "BUTTON_CREATE",
         "Create"
      },
      {
         "BUTTON_OK",
         "OK"
      },
      {
         "BUTTON_SELECT",
         "Select"
      },
      {
         "BUTTON_BACK",
         "Back"
      },
      {
         "BUTTON_CANCEL",
         "Cancel"
      },
      {
         "BUTTON_PRIVILEGES",
         "Privileges"
      },
      {
         "BUTTON_DISASSOCIATE",
         "Disassociate"
      },
      {
         "NAME",
         "Name"
      },
      {
         "SUMMARY",
         "Summary"
      },
      {
         "OWNER",
         "Owner"
      },
      {
         "CREATED_AT",
         "Created At"
      },
      {
         "LAST_UPDATED_AT",
         "Last Updated At"
      },
      {
         "LAST_UPDATED_BY",
         "Last Updated By"
      },
      {
         "NUM_ASSOCS",
         "Associations"
      },
      {
         "DESCRIPTION",
         "Description"
      },
      {
         "TARGET_TYPE",
         "Target Type"
      },
      {
         "TEMPLATE_TYPE",
         "Template Type"
      },
      {
         "CREATE_TEMPLATE_MSG",
         "Create Template Collection"
      },
      {
         "EDIT_TEMPLATE_MSG",
         "Edit Template Collection {0}"
      },
      {
         "VIEW_TEMPLATE_MSG",
         "View Template Collection {0}"
      },
      {
         "CREATE_TEMPLATE_MSG_SUCC",
         "Template Collection {0} created successfully."
      },
      {
         "DELETE_TEMPLATE_MSG_SUCC",
         "Template Collection {0} deleted successfully."
      },
      {
         "EDIT_TEMPLATE_MSG_SUCC",
         "Template Collection {0} edited successfully."
      },
      {
         "REVERT_TEMPLATE_MSG_SUCC",
         "All changes to Template Collection {0} reverted successfully."
      },
      {
         "EDIT_TEMPLATE_MSG_ERROR",
         "Error occurred while editing Template Collection {0}."
      },
      {
         "CREATE_TEMPLATE_MSG_ERROR",
         "Error occurred while creating Template Collection {0}."
      },
      {
         "TC_CREATE_BLANK_ERROR",
         "Enter a Template Collection name."
      },
      {
         "TC_CREATE_DUP_ERROR",
         "Template Collection with the name {0} already exists"
      },
      {
         "DELETE_TEMPLATE_MSG_ERROR",
         "Error occurred while deleting Template Collection {0}."
      },
      {
         "CANNOT_DELETE_TEMPLATE_COLLECT",
         "Cannot Delete Template Collection"
      },
      {
         "NO_MORE_ENTITIES_TO_ADD",
         "No {0} is available to add."
      },
      {
         "CONFIRMATION",
         "Confirmation"
      },
      {
         "CREATE_NEW_TC",
         "Create New Template Collection"
      },
      {
         "BUTTON_SAVE",
         "Save"
      },
      {
         "BUTTON_REVERT",
         "Revert"
      },
      {
         "BUTTON_EDIT",
         "Edit"
      },
      {
         "BUTTON_ADD_TE",
         "Add"
      },
      {
         "BUTTON_REMOVE_TE",
         "Remove"
      },
      {
         "BUTTON_CLOSE",
         "Close"
      },
      {
         "SYNC_PENDING",
         "Pending"
      },
      {
         "SYNC_SUCCESS",
         "Succeeded"
      },
      {
         "SYNC_FAILURE",
         "Failed"
      },
      {
         "SYNC_PENDING_HEADER",
         "Pending Targets"
      },
      {
         "SYNC_RUNNING_HEADER",
         "Running Targets"
      },
      {
         "SYNC_SUCCESS_HEADER",
         "Synchronized Targets"
      },
      {
         "SYNC_FAILURE_HEADER",
         "Failed Targets"
      },
      {
         "SYNC_FAILURE_ABORTED_HEADER",
         "Failed/Aborted Targets"
      },
      {
         "SYNC_EXCLUDED_HEADER",
         "Excluded Targets"
      },
      {
         "SYNC_NOT_APPLICABLE_HEADER",
         "N/A Targets"
      },
      {
         "SYNC_ACCEPTED",
         "Accepted"
      },
      {
         "SYNC_RUNNING",
         "Currently running"
      },
      {
         "SYNC_ABORTED",
         "Aborted"
      },
      {
         "SYNC_UNSYNCED",
         "Pending"
      },
      {
         "SYNC_MARK_FOR_REMOVAL",
         "Pending"
      },
      {
         "SYNC_EXCLUDED",
         "Excluded"
      },
      {
         "SYNC_IN_PROGRESS",
         "Synchronization in Progress"
      },
      {
         "IN_SYNC",
         "Last Synchronization Succeeded"
      },
      {
         "NOT_SYNCED",
         "Out of Synchronization"
      },
      {
         "EXCLUDED_FROM_SYNC",
         "Excluded from Synchronization"
      },
      {
         "NOT_APPLICABLE",
         "Not Applicable"
      },
      {
         "SYNC_NOW",
         "Synchronize now"
      },
      {
         "START_SYNC_NOW",
         "Start Synchronization"
      },
      {
         "GOTO_AG_HIER",
         "Go To Administration Groups and Template Collections"
      },
      {
         "GOTO_AGG_SETTINGS",
         "Go To Administration Group Branch Details"
      },
      {
         "GOTO_TEMPLATES_HOME",
         "Go To {0} Home"
      },
      {
         "TARGETS_OUT_OF_SYNC",
         "{0} targets are out of synchronization"
      },
      {
         "TARGET_OUT_OF_SYNC",
         "1 target is out of synchronization"
      },
      {
         "TARGET_PENDING_SYNC",
         "1 target is pending synchronization"
      },
      {
         "TARGETS_PENDING_SYNC",
         "{0} targets are pending synchronization"
      },
      {
         "TARGET_RUNNING_SYNC",
         "Synchronization is running on 1 target"
      },
      {
         "TARGETS_RUNNING_SYNC",
         "Synchronization is running on {0} targets"
      },
      {
         "TARGET_IN_SYNC",
         "1 target is under synchronization"
      },
      {
         "TARGETS_IN_SYNC",
         "{0} targets are under synchronization"
      },
      {
         "TARGET_EXCLUDED_SYNC",
         "1 target is excluded from synchronization"
      },
      {
         "TARGETS_EXCLUDED_SYNC",
         "{0} targets are excluded from synchronization"
      },
      {
         "TARGET_NA_SYNC",
         "1 target is not applicable in synchronization"
      },
      {
         "TARGETS_NA_SYNC",
         "{0} targets are not applicable in synchronization"
      },
      {
         "ALL_TARGETS_IN_SYNC",
         "All targets are synchronized"
      },
      {
         "TARGET_SYNC_STATUS",
         "Target Synchronization Status"
      },
      {
         "GLOBAL_SYNC_RUNNING",
         "Global synchronization activity is currently in progress on {0} targets."
      },
      {
         "SYNC_RUNNING_MSG",
         "Targets under this administration group are undergoing synchronization"
      },
      {
         "TARGETS_ACCEPTED_MSG",
         "Targets under this administration group are undergoing synchronization. Only Targets with Accepted status will be processed."
      },
      {
         "SYNC_SUBMITTED",
         "Synchronization request is submitted successfully."
      },
      {
         "GLOBAL_SYNC_SUBMITTED",
         "Global Sync activity is submitted for this hierarchy."
      },
      {
         "AG_SYNC_REGION_MESSAGE",
         "Each target in the Administration Group is synchronized with the items in the Template Collection where applicable. If an error occurred during synchronization, click the link under 'Failed Targets' to see the details in the message column of opened pop-up."
      },
      {
         "TARGET_SYNC_REGION_MESSAGE",
         "Types of Items Associated with {0} through Administration Groups"
      },
      {
         "GLOBAL_SYNC_REGION_MESSAGE",
         "Changes to administration groups are queued and will be applied to targets in batch the next time the synchronization is triggered."
      },
      {
         "SYNC_SCHEDULE",
         "Synchronization Schedule"
      },
      {
         "SYNC_PENDING_MSG",
         "Target is pending synchronization due to changes in hierarchy or on the target"
      },
      {
         "TARGET_ACCEPTED_MSG",
         "Target is accepted for synchronization and will be processed shortly."
      },
      {
         "START",
         "Start"
      },
      {
         "FREQUENCY",
         "Frequency"
      },
      {
         "EVERY",
         "Every"
      },
      {
         "DAYS",
         "days"
      },
      {
         "NO_PRIVILEGE",
         "User does not have privilege to synchronize {0}."
      },
      {
         "AG_AND_TC",
         "Administration Groups and Template Collections"
      },
      {
         "ALL_MEMBERS_SYNCED",
         "All targets under the administration group are synchronized with Template Collections."
      },
      {
         "TARGET_SYNCED",
         "{0} is synchronized with Template Collections."
      },
      {
         "ALL_MEMBERS_EXCLUDED",
         "All members under the administration group are excluded from synchronization."
      },
      {
         "TARGET_EXCLUDED",
         "{0} is excluded from synchronization."
      },
      {
         "AG_NOT_APPLICABLE",
         "Synchronization is not applicable on all members of this administration group."
      },
      {
         "TARGET_NOT_APPLICABLE",
         "Synchronization is not applicable on {0}"
      },
      {
         "EXCLUDE_SYNC",
         "Exclude from Synchronization"
      },
      {
         "INCLUDE_SYNC",
         "Include in Synchronization"
      },
      {
         "USER_REQUEST",
         "User request"
      },
      {
         "NO_MEMBERS",
         "There are no members in this administration group."
      },
      {
         "EXCLUDING_TARGET",
         "Excluding {0} from synchronization."
      },
      {
         "INCLUDING_TARGET",
         "Including {0} in synchronization."
      },
      {
         "TARGET_NAME",
         "Target Name"
      },
      {
         "STATUS",
         "Status"
      },
      {
         "MESSAGE",
         "Message"
      },
      {
         "MEMBER_OF",
         "Member of"
      },
      {
         "VIEW_DETAILS",
         "View Details"
      },
      {
         "NO_ENTITY_INCLUDED",
         "No {0} is included"
      },
      {
         "AGG_SETTINGS_HEADER",
         "Aggregate settings for {0}"
      },
      {
         "TARGET_TYPE_COLUMN_HEADER",
         "Target Type"
      },
      {
         "VIEW_AGG_SETTINGS",
         "View Aggregate Settings"
      },
      {
         "NAVIGATION_ERROR",
         "Unable to navigate"
      },
      {
         "SUMMARY",
         "Summary"
      },
      {
         "TC_SELECTOR_SUMMARY",
         "This table contains template collections and allows only single row selection. The selected entry will be associated to one or many admin groups"
      },
      {
         "ADD_TE_TO_TC_SUMMARY",
         "This table contains template entities and allows multiple row selection. The selected entries will added to a template collection"
      },
      {
         "TC_TABLE_SUMMARY",
         "This table contains template collections and allows only single row selection. The selected entry can be edited or deleted"
      },
      {
         "TC_INCLUDED_ENTITIES_SUMMARY",
         "This table contains template entities which are present in selected template collection. Table allows multiple selections and selected entries can be deleted"
      },
      {
         "AGGREGATE_SETTINGS_SUMMARY",
         "This table contains the information about which template entities of a particular template type are applied to the admin group through admin group hierarchy. Depending upon the template type the last column contains a view aggregate settings url"
      },
      {
         "AG_SYNC_DETAILS_SUMMARY",
         "This table contains sync details of the targets under the admin group for which are not in sync with respect to particular template type. Depending upon the template type the last column of this table contains a sync details url"
      },
      {
         "TARGET_SYNC_DETAILS_SUMMARY",
         "This table contains sync details of the target with respect to all template types"
      },
      {
         "VIEW_PENDING_TARGETS_SUMMARY",
         "This table contains the details about how many targets with respect to particular template type will be affected due to next operation."
      },
      {
         "CHOOSE_TEMPLATE_COLLECTION",
         "Choose a Template Collection"
      },
      {
         "NO_ENTRY_FOUND",
         "There are no entries for {0}"
      },
      {
         "ACTIONS",
         "Actions"
      },
      {
         "DUPLICATE_TARGET_TYPE",
         "More than one {0} selected for {1}. You can have only one {0} per target type added to a Template Collection."
      },
      {
         "ADMIN_GROUPS",
         "Admin Groups"
      },
      {
         "ERROR_OCCURED",
         "Error occurred"
      },
      {
         "TCAUD_CREATE",
         "Create Template Collection"
      },
      {
         "TCAUD_RENAME",
         "Rename Template Collection"
      },
      {
         "TCAUD_EDIT",
         "Edit Template Collection"
      },
      {
         "TCAUD_DELETE",
         "Delete Template Collection"
      },
      {
         "TCAUD_REMOVE_ENTITY",
         "Remove entity from Template Collection"
      },
      {
         "TCAUD_ADD_ENTITY",
         "Add entity to Template Collection"
      },
      {
         "TCAUD_ASSOC_TO_AG",
         "Associate Template Collection to Admin Group"
      },
      {
         "TCAUD_DEASSOC_FROM_AG",
         "Disassociate Template Collection from Admin Group"
      },
      {
         "OR",
         " OR "
      },
      {
         "ADMIN_LBL",
         "Administrator"
      },
      {
         "ROLE_LBL",
         "Role"
      },
      {
         "TEMPLATE_DETAILS",
         "Details"
      },
      {
         "TEMPLATE_LIBRARY",
         "Library"
      },
      {
         "SUMMARY_INFO",
         "Select a template collection to edit or create a new template collection."
      },
      {
         "TYPE_DISPLAY_WITH_CONTENTS",
         "{0} ({1})"
      },
      {
         "ACCESS_PAGE_TITLE",
         "Grant/Revoke Privileges on Template Collection: {0}"
      },
      {
         "NAME_COL",
         "Name"
      },
      {
         "TYPE_COL",
         "Type"
      },
      {
         "PRIVILEGE_LBL",
         "Privilege"
      },
      {
         "UPDATE_LBL",
         "Update"
      },
      {
         "CANCEL_ACTION",
         "Cancel"
      },
      {
         "TIP_LBL",
         "Tip"
      },
      {
         "SEARCH",
         "Search"
      },
      {
         "CANCEL",
         "Cancel"
      },
      {
         "SELECT",
         "Select"
      },
      {
         "ACCESS",
         "Access"
      },
      {
         "OWNER_COL",
         "Owner"
      },
      {
         "EMUSER_PRIV_TBL_SUMM",
         "List of administrators and roles having access on this template collection"
      },
      {
         "NO_DATA_FOUND",
         "No data to display."
      },
      {
         "ACCESS_PAGE_TITLE",
         "Grant/Revoke Privileges on Template Collection: {0}"
      },
      {
         "USR_ROLES_SUMM_TEXT",
         "List of Enterprise Manager Administrators and Roles."
      },
      {
         "NAME_COL",
         "Name"
      },
      {
         "ACCESS_MANAGEMENT_OK",
         "Access granted/revoked successfully."
      },
      {
         "ACCESS_MANAGEMENT_FAIL",
         "Error occurred while granting/revoking access to Administrator."
      },
      {
         "NO_SERACH_CONDUCTED",
         "No search conducted."
      },
      {
         "NO_RESULT",
         "Search resulted in no rows."
      },
      {
         "ACCESS_DENIED",
         "Access Denied."
      },
      {
         "ADMIN_ROLE_LBL",
         "Administrator and Role"
      },
      {
         "SUPER_ADMIN_ACCESS_TIP",
         "Super Administrators will have Full Template Collection on all template collections."
      },
      {
         "SELECT_ADMIN_ROLES",
         "Select Administrators and Roles"
      },
      {
         "SYNC_SUMMARY_TABLE",
         "Lists status of targets with the administration group with respect to every template type."
      },
      {
         "ASSOC_ERR_ALREADY_EXIST",
         "Template Collection is already associated to this group. Disassociate the template collection and then retry"
      },
      {
         "ASSOC_ERR_UNKNOWN",
         "Unknown error occurred during association"
      },
      {
         "ASSOC_SUCCESS",
         "Association is successful"
      },
      {
         "TARGETS_INFO",
         "Targets Information"
      },
      {
         "OUT_OF_SYNC_REPORT_MENU",
         "Out of Synchronization Targets Report"
      },
      {
         "OUT_OF_SYNC_REPORT_SUMMARY",
         "This table lists all the bottommost hierarchy level Administration Groups under which some targets are out of synchronization with respect to Template Collections at the moment. It also indicates whether any Synchronization job is currently running on specific Administration Group, which matches the above criteria, under Synchronization Job Status column."
      },
      {
         "SYNC_JOB_STATUS",
         "Synchronization Job Status"
      },
      {
         "SYNC_JOB_SUBMITTED",
         "A synchronization job on target {0} was submitted successfully."
      },
      {
         "SYNC_JOB_NOT_RUNNING",
         "No Synchronization Job Running"
      },
      {
         "SYNC_TYPE",
         "Synchronization Type"
      },
      {
         "SYNC_REASON",
         "Submission Reason"
      },
      {
         "START_TIME",
         "Start Time"
      },
      {
         "END_TIME",
         "End Time"
      },
      {
         "SYNC_JOB_HISTORY_SUMMARY",
         "This table gives information about the past or currently running synchronization operations which affected the targets under given Administration Group."
      },
      {
         "SYNC_JOB_HISTORY_HEADER",
         "{0} Synchronization History"
      },
      {
         "SYNC_JOB_HISTORY_BUTTON",
         "View Synchronization History"
      },
      {
         "SYNC_TYPE_GLOBAL",
         "Global synchronization"
      },
      {
         "SYNC_TYPE_IMMEDIATE",
         "Immediate synchronization"
      },
      {
         "SYNC_REASON_USER_REQUEST",
         "Initiated by user"
      },
      {
         "SYNC_REASON_TARGET_PROP_CHANGE",
         "Initiated due to target property modification"
      },
      {
         "SYNC_REASON_GLOBAL_SYNC",
         "Initiated according to synchronization schedule"
      },
      {
         "EMPTY",
         " "
      }
   };

  /**
   * ResourceBundle calls this to get the key/value pairs. ListResourceBundle calls it lazily, on
   * the first handleGetObject or key enumeration, and caches the resulting map for the life of the
   * bundle instance. Because of that cache, changing the array after the first lookup does not
   * change what the bundle returns.
   */
  protected Object[][] getContents()
  {
    // The static array itself is returned rather than a copy. Every call on any instance therefore
    // sees the same pairs, in the order written above, and that order decides which value wins for
    // a repeated key.
    return contents;
  }
}
