/*
 * Supplies the English text for the diagnostic snapshot pages as a Java resource bundle, where
 * each row pairs a lookup key with a label, tooltip, table summary, progress line or error
 * message. The JDK's ResourceBundle machinery creates the class, calls getContents to get the
 * two-column table, and answers getString and getObject requests from a lookup it builds from
 * those rows. Rows are grouped by page or action: search labels, the snapshot table, analyze,
 * create, view, delete, export, import, shared input errors, target selection and Support
 * Workbench incident creation. The grouping has no effect on lookup. Many values carry numbered
 * placeholders that callers fill in after they read the text.
 */
package oracle.sysman.emas.rsc.offlinediag;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle can create this class by its fully qualified name because it is a
 * public ListResourceBundle subclass with the implicit public no-argument constructor. Its class
 * name has no locale suffix, so it acts as the base bundle. A locale-specific sibling class whose
 * name adds a suffix such as _fr needs only the keys it translates and falls back here for the
 * rest. A key missing from every bundle in that chain makes getString throw
 * MissingResourceException instead of returning null.
 */
public class OfflineDiagMsg extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this when it first needs a key and copies every pair into its own
	 * hash map. Rows are read in array order, so if a key appeared twice the later row would
	 * replace the earlier one. A null key or null value in any row makes that load fail with
	 * NullPointerException, so each new row needs a non-null String on both sides.
	 */
	@Override
   public Object[][] getContents()
	{
		// Returns the single static table instead of building a new one, so every instance of this
		// bundle reads the same rows.
		return contents;
	}

	/**
	 * Each inner array is a {key, value} pair. Column 0 is the String that callers pass to
	 * getString, and column 1 is the text shown to the user. The \" escapes produce literal double
	 * quotes around the substituted names. The bundle leaves placeholders such as {0} untouched,
	 * and callers supply arguments by index, not by where the placeholder falls in the sentence.
	 * For example, INPUT_FIELD_INVALID_ERROR puts {1} before {0}, so the arguments ("Name", "x?")
	 * produce: The value "x?" entered for the field "Name" is invalid. INPUT_DATE_DURATION_ERROR
	 * takes four arguments, two label/value pairs in the order {0} to {3}. The field is
	 * package-private, so other classes in this package can read the rows directly. final fixes
	 * only the array reference, not the rows inside it.
	 */
	static final Object[][] contents =
	{
		// Labels
      {"MANAGE_OD_COLLECTIONS_TITLE", "Diagnostic Snapshots"},   
      {"MANAGE_DIAG_COLLECTIONS_TITLE", "Manage Diagnostic Snapshots"},  
      {"MANAGE_DIAG_COLLECTIONS_TITLE_MSG", "This page allows you to generate diagnostic snapshots that can then be analyzed immediately or at a later time. You can also export an already generated diagnostic snapshot that can then be analyzed in another Enterprise Manager instance. Conversely, a diagnostic snapshot generated from another Enterprise Manager instance can be imported into this Enterprise Manager instance to be analyzed"},
      {"MATCH", "Match"},    
      {"ALL", "All"},    
      {"ANY", "Any"},    
      {"NAME", "Name"},    
      {"NAME_SUMMARY", "The name of the diagnostic snapshot"},
      {"DESCRIPTION", "Description"},
      {"DESCRIPTION_SUMMARY", "The description of the diagnostic snapshot"}, 
      {"DURATION", "Duration"}, 
      {"FROM", "From"}, 
      {"TO", "To"}, 
      {"FROM_SUMMARY", "The start time of the diagnostic snapshot. Example format: Nov 29, 1998 3:45:21 PM"},
      {"TO_SUMMARY", "The end time of the diagnostic snapshot. Example format: Nov 29, 1998 3:45:21 PM"},
      {"TARGETS", "Targets"}, 
      {"SELECTED_TARGETS", "Selected targets ({0})"},
      {"CREATE", "Create"}, 
      {"IMPORT", "Import"}, 
      {"DELETE", "Delete"}, 
      {"ANALYZE", "Analyze"}, 
      {"EXPORT", "Export"}, 
      {"VIEW", "View"}, 
      {"CREATE_SWB_INCIDENT", "Create Support Workbench Incident"}, 
      {"CREATE_SWB_INCIDENT_TIP", "Option to create the Support Workbench Incident. This is only applicable to WebLogic targets"}, 
      {"OWNER", "Owner"}, 
      {"IMPORTED", "Imported"},
      {"DURATION_START_TIME", "Duration start time"},    
      {"DURATION_END_TIME", "Duration end time"},    
      {"GENERATED_TIME", "Creation time"},    

		//Table
      {"DIAG_COLLECTIONS_TABLE_SUMMARY_MSG", "This table display the diagnostic snapshots matches the search criteria"},    
      {"NO_AVAIL_DIAG_COLLECTIONS", "No diagnostic snapshots available"}, 
      {"TOTAL_ROWS", "Total rows"}, 

      {"MANAGE_TARGETS_TABLE_SUM_MSG", "This table display the targets selected for search criteria"}, 
      {"MANAGE_TARGETS_TABLE_EMTPY_MSG", "No targets selected"}, 

		//Analyze Diagnostic Snapshot
      {"ANALYZE_DIAG_COLLECTIONS_TITLE", "Analyze Diagnostic Snapshot - {0}"},  
      {"ANALYZE_DIAG_COLLECTIONS_TITLE_MSG", "This page displays a summary of the diagnostic snapshot as well as a summary of all the diagnostic types of the diagnostic snapshot"},
      {"ANALYZE_DIAGNOSTIC_TYPE_MSG", "Displays the summary information of the diagnostic types which are configured during the creation of the diagnostic snapshot."},
      {"SUMMARY", "Summary"}, 
      {"DIAG_TARGETS_SUMMARY", " Diagnostic snapshot targets table summary"}, 
      {"SUPPORTED_DIAG_TYPES", "Applicable diagnostic types"}, 
      {"DIAGNOSTIC_DATA_SUMMARY", " Diagnostic data summary"}, 
      {"MORE_DETAILS_LINK", "More details..."},
      {"TOTAL_MESSAGES", "Total messages"},
      {"ANALYZE_COLLECTION_FAILED_MSG", "Analyze diagnostic snapshot failed. {0}"},
      {"ODL_LOG_MESSAGES_HEADER", "Oracle Diagnostic Logging - Diagnostic data details: {0}"},
      {"WLSPERF_SUMMARY_PAGE_HEADER", "Middleware Performance - Summary: {0}"}, 
      
   	//Create Diagnostic Snapshot
      {"CREATE_DIAG_COLLECTION_TITLE", "Create Diagnostic Snapshot"},  
      {"CREATE_DIAG_COLLECTION_TITLE_MSG", "Use this page to create a diagnostic snapshot. Specify the duration and select a list of targets for which the diagnostic snapshot will be created. Once the targets are selected, choose the diagnostic types that will be used for creating the diagnostic snapshot"},
      {"CREATE_TARGETS_HEADER_MSG", "Add one or more targets for which the diagnostic snapshot will be created"},
      {"DIAGNOSTIC_TYPES", "Diagnostic Types"}, 
      {"DIAGNOSTIC_TYPE_MSG", "Choose the diagnostic types for the selected targets(from the table above). The diagnostic type tables below are based on the target types of the selected targets. For every diagnostic type, one or more target types can be chosen for creating the diagnostic snapshot. For every such chosen target type, the diagnostic type will be used for all the targets of the target type(from the selected targets above), in creating the diagnostic snapshot"},
      {"DIAGNOSTIC_TYPE_NAME", "Diagnostic type name"},    
      {"DIAGNOSTIC_TYPE_DESC", "Diagnostic type description"},    
      {"CREATE_TARGETS_TABLE_SUM_MSG", "This table contain the targets selected for collecting the diagnostics"}, 
      {"CREATE_TARGETS_TABLE_EMTPY_MSG", "No targets selected"}, 
      {"CREATE_COLLECTION_FAILED_MSG", "Failed to create the diagnostic snapshot. {0}"},
      {"CREATE_EMPTY_TARGETS_ERROR_MSG", "Targets list is empty. Add at least one target to create the diagnostic snapshot."},
      {"CREATE_EMPTY_DIAGTYPES_ERROR_MSG", "At least one diagnostic type should contain a target type chosen for diagnostic snapshot."},
      {"COLLECTION_EXISTS", "Diagnostic snapshot already exists with the name \"{0}\""},
      {"COLLECTION_EXISTS_FAILED", "Failed to check whether the diagnostic snapshot already exists with the name \"{0}\" or not. {1}"},
      {"CREATE_DIAG_COLLECTION_TASK_NAME", "Diagnostic snapshot creation"},
      {"INITIALIZING_DIAG_TYPE", "Initializing the diagnostic type \"{0}\"..."},
      {"INITIALIZING_DIAG_TYPE_FAILED", "Initialization failed for the diagnostic type \"{0}\". {1}"},
      {"IGNORING_DIAG_TYPE", "Ignoring the diagnostic type \"{0}\"..."},
      {"VALIDATING_DIAG_TYPE_TARGETS", "Validating the targets for the diagnostic type \"{0}\"..."},
      {"VALIDATING_DIAG_TYPE_TARGETS_FAILED", "Target validation failed for the diagnostic type \"{0}\". {1}"},
      {"INVALID_DIAG_TYPE_TARGETS", "Targets invalid for the diagnostic type \"{0}\" are: {1}"},
      {"ALL_DIAG_TYPE_TARGETS_INVALID", "All the input targets are invalid for the diagnostic type \"{0}\""},
      {"COLLECTING_DIAG_TYPE_DATA", "Collecting the diagnostic data for the diagnostic type \"{0}\"..."},
      {"COLLECTING_DIAG_TYPE_DATA_FAILED", "Diagnostic data collection failed for the diagnostic type \"{0}\". {1}"},
      {"STORING_DIAG_COLLECTION", "Storing the diagnostic snapshot information..."},
      {"STORING_DIAG_COLLECTION_FAILED", "Failed to store the diagnostic snapshot information. {0}"},
      {"EMPTY_DIAG_TYPES_FOR_STORING", "Failed to store the diagnostic snapshot information. At least one diagnostic type should collect the diagnostic data successfully to create the diagnostic snapshot."},
      {"CREATE_DIAG_COLLECTION_SUCCESS", "Diagnostic snapshot created successfully."},
      {"CREATING_SWB_INCIDENT", "Creating the Support Workbench Incident..."},
      
      //View Diagnostic Snapshot
      {"VIEW_DIAG_COLLECTION_TITLE", "View Diagnostic Snapshot - {0}"},  
      {"VIEW_DIAG_COLLECTION_TITLE_MSG", "This page displays the summary of the selected diagnostic snapshot"},
      {"VIEW_DIAGNOSTIC_TYPE_MSG", "Displays the diagnostic types which are configured during creating the diagnostic snapshot. It also display the target type selection."},      
      {"SELECTED_FOR_DIAGNOSTIC_COLLECTION", "Selected for diagnostic snapshot"},
      {"VIEW_COLLECTION_FAILED_MSG", "View diagnostic snapshot failed. {0}"},
      
   	//Delete Diagnostic Snapshot
      {"DELETE_CONFIRMATION_TITLE_MSG", "Delete confirmation"},  
      {"DELETE_CONFIRMATION__MSG", "This will delete all the information of the diagnostic snapshots - \"{0}\". Do you want to continue?"},    
      {"DELETE_COLLECTION_FAILED_MSG", "Delete diagnostic snapshot failed. {0}"}, 
      {"DELETE_COLLECTION_MAIN_FAILED_MSG", "Failed to delete the common snapshot details. {0}"}, 
      {"DELETE_COLLECTION_DIAG_TYPE_FAILED_MSG", "Failed to delete the snapshot information for the diagnostic type \"{0}\". {1}"},

      //Export Diagnostic Snapshot
      {"EXPORT_COLLECTION_FAILED_MSG", "Export diagnostic snapshot failed. {0}"}, 
      {"EXPORT_COLLECTION_MAIN_FAILED_MSG", "Failed to export the common snapshot details. {0}"}, 
      {"EXPORT_COLLECTION_FLUSH_FAILED_MSG", "Failed to flush the snapshot data stream during export. {0}"}, 

      //Import Diagnostic Snapshot Dialog
      {"IMPORT_COLLECTION_DIALOG_HEADER", "Import Diagnostic Snapshot"},
      {"GENERATE_FROM_FILE", "Generate Name using imported file"},
      {"GENERATE_DESC_FROM_FILE", "Generate Description using imported file"},
      {"FILE_UPLOAD", "File upload"},
      {"IMPORT_COLLECTION_FAILED_MSG", "Failed to import the diagnostic snapshot. {0}"},
      {"INVALID_IMPORT_FILE", "Invalid import file uploaded. Check whether the uploaded file is a proper zip file and it contain the \"diag_collection.xml\" entry."},
      {"IMPORT_FILE_UPLOAD_ERROR", "Failed to import the uploaded file. {0}"},
      {"INVALID_FILE_UPLOAD_ERROR", "The uploaded file data is no longer available or is invalid. Please reupload with a valid file."},
      {"IMPORT_SNAPSHOT_ERROR_MSG", "Cannot import a diagnostic snapshot from a higher version Enterprise Manager to a lower version Enterprise Manager" },
      {"IMPORT_DIAG_COLLECTION_TASK_NAME", "Diagnostics Snapshot Import"},
      {"IMPORT_DIAG_COLLECTION_SUCCESS", "Diagnostic snapshot imported successfully."},
      {"IMPORT_PROCESSING_ZIP_ENTRY", "Processing the zip file entry \"{0}\"..."},
      {"IMPORT_NO_DIAGTYPE_IGNORE_ZIP_ENTRY", "Corresponding diagnostic type is not found for the zip file entry \"{0}\"."},
      {"IMPORT_PROCESSING_ZIP_ENTRY_FAILED", "Failed to process the zip file entry \"{0}\". Unable to get the corresponding diagnostic type. {1}"},
      {"IMPORT_IGNORE_ZIP_ENTRY", "Ignoring the zip file entry \"{0}\"..."},

      //Other Messages
      {"COLLECTION_DETAILS_QUERY_FAILED", "Failed to query the complete snapshot details for the snapshot \"{0}\". {1}"},    
		{"EMPTY_TEXT", ""},
		{"INPUT_FIELD_NULL_ERROR", "A value must be entered for the field \"{0}\"."},
		{"INPUT_FIELD_INVALID_ERROR", "The value \"{1}\" entered for the field \"{0}\" is invalid. Please enter a valid value."},
		{"INPUT_FIELD_DATE_INVALID_ERROR", "The date value \"{1}\" entered for the field \"{0}\" must be less than or equal to the current date."},
		{"INPUT_DATE_DURATION_ERROR","The label \"{0}\" value \"{1}\" must be lesser than the label \"{2}\" value \"{3}\"."},
		
		{"TARGET_SELECTOR_HEADER", "Select targets"},
		{"TARGET_SELECTOR_EMPTY_TEXT_NO_TARGETS", "No supported targets found."},
		{"TARGET_SELECTOR_EMPTY_TEXT_NO_ADDITIONAL_TARGETS", "No additional supported targets found."},
		{"TARGET_NAME", "Target Name"},
		{"TARGET_TYPE", "Target Type"},
		{"TARGET_HOST", "Host"},
		{"TARGET_VERSION", "Version"},
		{"NAME_URL_PARAM_EXPECTED", "URL parameter expected - Name"},
		{"OWNER_URL_PARAM_EXPECTED", "URL parameter expected - Owner"},
		
		{"LOGS_CREATE_OPTION_MSG", "Collect the following logs as part of the snapshot creation"},
		{"LOGS_VIEW_OPTION_MSG", "Following logs were collected as part of the snapshot creation"},
		{"ARCHIVE_LOGS_OPTION", "Archive Logs"},
		{"ONLINE_LOGS_OPTION", "Online Logs"},
		{"CHOOSE_DIAGNOSTIC_COLLECTION", "Choose for diagnostic snapshot"},
		
	    {"DIAGNOSTIC_TYPE_TABLE_SUMMARY_MSG", "This table display the target types applicable to this diagnostic type"}, 
	    {"DIAGNOSTIC_TYPE_TABLE_NO_ROWS_MSG", "No target types available for this diagnostic type"}, 
	    
	    {"DIAGNOSTIC_TYPE_VALIDATION_ERROR", "Validation failed for diagnostic type \"{0}\". {1}"}, 
		{"METRIC_GROUP", "Metric Group Name"}, 
		{"METRIC_COLUMN", "Metric Column Name"}, 		
	    {"ANALYZE_METRIC_TABLE_SUMMARY_MSG", "This table display the metrics collected to this diagnostic type"}, 
	    {"ANALYZE_METRIC_TABLE_NO_ROWS_MSG", "No metrics collected for this diagnostic type"}, 
		
	    //Create Support Workbench Incident
	    {"CREATE_SWB_INCIDENT_TITLE", "Create Support Workbench Incident - {0}"},
	    {"CREATE_SWB_INCIDENT_TITLE_MSG", "This option allows you to create a Support Workbench incident and add the Diagnostic Snapshot to the incident. The incident will be created on the Admin Server of the WebLogic Domain from which targets were included in the snapshot. If targets from multiple WebLogic Domains were included in the snapshot then you have to choose the Admin Server on which you will be creating the Support Workbench incident."},	
		{"ADMIN_SERVER_TARGETS_HDR", "Admin Server Targets"}, 
		{"ADMIN_SERVER_TARGETS_HDR_MSG", "This is the list of Admin Servers of the WebLogic Domains from which targets were included in the Diagnostic Snapshot. Select the Admin Server target which is monitored by local agent, on which you will be creating the Support Workbench incident. You also need to provide the host credentials and WebLogic credentials for the selected Admin Server target."}, 
	    {"ADMIN_SERVER_TARGETS_TABLE_SUM_MSG", "This is the list of Admin Servers of the WebLogic Domains from which targets were included in the Diagnostic Snapshot. Choose the Admin Server target on which you would like to create the Support Workbench incident."}, 
	    {"ADMIN_SERVER_TARGETS_TABLE_EMTPY_MSG", "No Admin Server targets found"}, 
	    {"ASSIGN_HOST_CREDS", "Assign Host Credentials"}, 
	    {"ASSIGN_WLS_CREDS", "Assign WebLogic Credentials"}, 
	    {"ADMIN_SERVER", "Admin Server"}, 
	    {"WEBLOGIC_DOMAIN", "WebLogic Domain"}, 
	    {"MONITORED_BY_LOCAL_AGENT", "Monitored By Local Agent"}, 	    
	    {"HOST_CREDS_REGION_TITLE", "Host Credentials"}, 
	    {"HOST_CREDS_REGION_TITLE_MSG", "The host credentials should have write privilege on the AdrHome location of the Admin Server target. The host credentials should also have read and execute privileges on the Oracle Instant Client (OIC) location of the target and the home of the Agent monitoring the Admin Server target."}, 
	    {"WEBLOGIC_CREDS_REGION_TITLE", "WebLogic Server Credentials"}, 
	    {"WEBLOGIC_CREDS_REGION_TITLE_MSG", "The WebLogic credentials should have administrator privileges on the WebLogic server to create user reported problems."}, 

	    {"CREATE_SWB_INCIDENT_FAILED", "Failed to create the Support Workbench incident on the Admin Server {0}. {1}"}, 
	    {"FETCH_ADMIN_SERVERS_FAILED", "Failed to fetch the Admin Server Targets. {0}"}, 
	    {"NON_LOCAL_AGENT_TARGET", "The selected Admin Server target {0} for Support Workbench incident creation, is not monitored by local agent."}, 
	    {"NO_ADMIN_SERVER_TARGET", "Admin Server target is not selected for Support Workbench incident creation. Please select an Admin Server target which is monitored by local agent"}, 
	    {"NO_HOST_CREDS_ADMIN_SERVER_TARGET", "Host Credentials and WebLogic Credentials are not configured for the selected Admin Server target {0} for Support Workbench incident creation."}, 
	    {"NO_WLS_CREDS_ADMIN_SERVER_TARGET", "WebLogic Credentials are not configured for the selected Admin Server target {0} for Support Workbench incident creation."}, 
	    
	    {"CREATE_SWB_INCIDENT_INFORMATION", "Information"},
	    {"CREATE_SWB_INCIDENT_SUCCESS", "Successfully created the Support Workbench incident (Incident ID - {0}) on the Admin Server {1}. This incident contains the diagnostic snapshot - {2}."},
	    {"CREATE_SWB_INCIDENT_LINK_MSG", "to view the Support Workbench incident details"},
	    {"CREATE_SWB_INCIDENT_CLICK_HERE_LINK", "Click here"},
	    
	    {"HOST_LOGIN_ERROR", "Connection to host {0} of target {1} as user {2} failed: {3}"}, 
	    {"INVALID_HOST_CREDS", "Invalid host credentials. {0}"}, 
	    {"WLS_LOGIN_ERROR", "Connection to {0} as user {1} failed"}, 
	    {"INVALID_WLS_CREDS", "Invalid WebLogic credentials. {0}"},  
	};
}
