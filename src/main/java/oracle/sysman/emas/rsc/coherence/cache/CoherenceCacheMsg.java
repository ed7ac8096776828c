package oracle.sysman.emas.rsc.coherence.cache;

import java.util.ListResourceBundle;

/**
 * This class is the default-locale message bundle for the Coherence cache data management pages.
 * ResourceBundle finds it by its fully qualified class name, so renaming or moving it breaks every
 * getBundle call that uses the old name. A translation would be a sibling class named with a
 * locale suffix, such as CoherenceCacheMsg_fr, carrying the same keys. Any key missing there falls
 * back to the text in this class.
 */
public class CoherenceCacheMsg extends ListResourceBundle
{

	/**
	 * ListResourceBundle calls this lazily, the first time a key is looked up, and turns the pairs
	 * into a map that is kept with the bundle instance. Changing the array after that point has no
	 * effect on lookups already served by that instance.
	 */
	@Override
	public Object[][] getContents()
	{
		// This returns the shared static array itself, not a copy, so a caller that writes into it
		// changes the text every later bundle instance will load.
		return contents;
	}

	static final Object[][] contents = {
		{
			"ROW_NUMBER", //NOT I18N
			"No."
		},
		{
			"CACHE_MGMT_NO_TEXT", //NOT I18N
			""
		},
		{
			"CACHE_MGMT_INS_TITLE", //NOT I18N
			"Cache Data Management Prerequisites"
		},
		{
			"CACHE_MGMT_INSTRUCTIONS", //NOT I18N
			"<P>Before you do any Cache Data Management operation in Oracle Enterprise Manager, you must ensure that the following prerequisites are met. </P>"
			+ "<P></P><B>Prerequisites for Oracle Coherence configured with dedicated management node</B><P></P><UL><OL><LI>The Coherence Management Node must include the <B>coherenceEMIntg.jar</B> from the location "
			+ "&lt;PLUGIN_HOME&gt;/&lt;MIDDLEWARE_MONITORING_PLUG-IN_DIRECTORY&gt;/archives/coherence/ in its classpath.</LI></OL></UL>"
			+ "<P></P><B>Prerequisites for Oracle Coherence configured in dynamic management mode</B><P></P><UL><OL><LI>The Coherence Node must include the <B>coherenceEMIntg.jar</B> from the location "
			+ "&lt;PLUGIN_HOME&gt;/&lt;MIDDLEWARE_MONITORING_PLUG-IN_DIRECTORY&gt;/archives/coherence/12.2.1/ in its classpath.</LI></OL></UL>"
			+ "<P></P><B>Prerequisites for Oracle Container Managed Coherence configured with dedicated management node</B><P></P><UL><OL><LI>The Coherence Node must include the <B>coherenceEMIntg.jar</B> from the location "
			+ "&lt;PLUGIN_HOME&gt;/&lt;MIDDLEWARE_MONITORING_PLUG-IN_DIRECTORY&gt;/archives/coherence/ in its classpath.</LI>"+
			"<LI>Include custom-mbeans.xml file in the classpath</LI></OL></UL>"
			+ "<P></P><B>Prerequisites for Oracle Container Managed Coherence configured in dynamic management mode</B><P></P><UL><OL><LI>The Coherence Node must include the"
			+ " <B>coherenceEMIntg.jar</B> from the location "
			+ "&lt;PLUGIN_HOME&gt;/&lt;MIDDLEWARE_MONITORING_PLUG-IN_DIRECTORY&gt;/archives/coherence/12.2.1/ in its classpath.</LI>"+
			"<LI>Include custom-mbeans.xml file in the classpath</LI></OL></UL>"
		},
		{
			"CACHE_MGMT_PAGE_HD1",
			"Cache Data Management : {0}"//cache service name //NOT I18N
		},
		{
			"CACHE_MGMT_PAGE_HD2",
			"Cache : {0}"//cache name //NOT I18N
		},
		{
			"CACHE_MGMT_PAGE_HD",
			"Cache Data Management" //NOT I18N
		},
		{
			"CACHE_MGMT_BTN_LB_EXECUTE",
			"Execute" //NOT I18N
		},
		{
			"CACHE_MGMT_BTN_LB_EXECUTE_SAVE",
			"Save And Execute" //NOT I18N
		},
		{
			"CACHE_MGMT_BTN_LB_SAVE_QUERY",
			"Save Query" //NOT I18N
		},
		{
			"CACHE_MGMT_BTN_LB_RETURN",
			"Back" //NOT I18N
		},
		{
			"CACHE_MGMT_PAGE_MSG",
			"Select an operation and a query to perform a data management operation on the cache: {0}" //NOT I18N
		},
		{
			"CACHE_MGMT_SECTION_OPER_OPER",
			"Operation" //NOT I18N
		},
		{
			"CACHE_MGMT_SECTION_MSG_OPER",
			"Select a required operation. The Export, Import, Update and Insert operation are handled asynchronously by spawning an EM job. "
			+ "All other operations are handled synchronously." //NOT I18N
		},
		{
			"CACHE_MGMT_SECTION_OPER_QUERY",
			"Query" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_LB_VIEW",
			"View Data" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_LB_VIEW_EXPLAIN",
			"Explain Plan" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_LB_VIEW_TRACE",
			"Trace" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_LB_INSERT",
			"Insert" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_LB_UPDATE",
			"Update" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_LB_EXPORT",
			"Export" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_LB_IMPORT",
			"Import" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_LB_PURGE",
			"Purge" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_LB_ADD_INDEX",
			"Add Index" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_LB_REMOVE_INDEX",
			"Remove Index" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_REQUIRED_QUERY_MSG",
			"You need to select a \"{0}\" query statement to perform the \"{1}\" operation" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_OPER_MSG",
			"View queried data. The data can be fetched either by partition or by storage node. Enter the maximum number of the key-value pairs to be fetched for "
			+ "each partition or storage node. Fetching more key-value pairs may take longer time." //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_INVALID_CACHE_NAME",
			"The query that you selected has invalid cache name.  The cache name should be either current cache name or place-holder that will be replaced with "
			+ "current cache name during execution." //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_EXECUTE_ERROR_TEMP",
			"Error occurs while executing the  \"{0}\" operation." //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_OPER_MSG1",
			"View queried data. Enter the number of the key-value pairs to be fetched for each page." //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_LB_FETCH_BY",
			"View By" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_LB_FETCH_BY_PARTITION",
			"Partition" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_LB_FETCH_BY_PAGE",
			"Page" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_LB_FETCH_BY_STORAGE_NODE",
			"Storage Node" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_LB_FETCH_BATCH_SIZE",
			"Maximum Fetching Size" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_PAGE_HEADER",
			"Queried Data From Cache: {0}" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_RESULT_INFO_QUERY",
			"Query" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_RESULT_INFO_SIZE",
			"Size" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_RESULT_TABLE_SUMMARY",
			"This table lists the cache data entries." //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_RESULT_TABLE_EMPTY_TEXT",
			"(No cache data found)" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_RESULT_TABLE_TOTAL_ROW",
			"Total rows in table : {0}" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_RESULT_NAV_PREVIOUS",
			"Previous" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_RESULT_NAV_NEXT",
			"Next" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_RESULT_NAV_SEL_PARTITION",
			"Partition {0} of {1}" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_RESULT_NAV_SEL_PAGE",
			"Page {0} of {1}" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_RESULT_NAV_CUR_PAGE",
			"Page {0}" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_LB_PAGE_SIZE",
			"Key-Value Pairs to Fetch per Page" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_LB_CACHE_SIZE",
			"Number of Objects" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_LB_CACHE_NAME",
			"Cache Name" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_LB_CACHE_SERVICE_NAME",
			"Service Name" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_RESULT_TABLE_TOTAL_ROW",
			"Total rows in table : {0}" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_RESULT_TABLE_KEY_COL",
			"Key" //NOT I18N
		},
		{
			"CACHE_MGMT_VIEW_RESULT_TABLE_VALUE_COL",
			"Value" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_CONFIRM_TITLE",
			"Confirm" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_PURGE_CONFIRM_MSG",
			"Are you sure you want to purge the data in this cache using following query statement?" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_PURGE_NO_QUERY_MSG",
			"No query selected. All data in the caches will be deleted." //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_JOB_DESC_INSERT_TABLE",
			"Add the data that user inserted into the coherence cache \"{0}\"." //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_JOB_DESC_INSERT_FILE",
			"Add the data from the specified text file on management host : {0} into the coherence cache \"{1}\"." //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_JOB_DESC_INSERT_DB",
			"Add the data from the specified database table into the coherence cache \"{0}\"." //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_JOB_DESC_UPDATE",
			"Update the coherence cache \"{0}\"." //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_JOB_DESC_IMPORT",
			"Import the data from the specified file to the coherence cache \"{0}\"." //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_JOB_DESC_EXPORT",
			"Export the queried data in coherence cache \"{0}\" to the specified file." //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_JOB_DESC_EXPORT_NO_QUERY_MSG",
			"No query selected. All data in the caches are being exported." //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_JOB_DESC_DETAILS_QUERY",
			"Query applied" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_JOB_DESC_DETAILS_IMPORT_FILE",
			"File to import from" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_JOB_DESC_DETAILS_EXPORT_FILE",
			"File to export to" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_JOB_DESC_DETAILS_INSERT_FILE",
			"File to read the data from" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_JOB_DESC_DETAILS_INSERT_TABLE",
			"Data to be added" //NOT I18N
		},
		{
			"CACHE_MGMT_OPER_JOB_DESC_DETAILS_INSERT_DB",
			"Database information" //NOT I18N
		},
		{
			"CACHE_MGMT_INSERT_SEC_MSG",
			"Pairs of key and value read from UI or File or database table can be inserted in to this cache. Specify data types for key and value." //NOT I18N
		},
		{
			"CACHE_MGMT_INSERT_READ_FROM",
			"Read Data From" //NOT I18N
		},
		{
			"CACHE_MGMT_INSERT_READ_FROM_TABLE",
			"UI table on this page" //NOT I18N
		},
		{
			"CACHE_MGMT_INSERT_READ_FROM_FILE",
			"Text file on management host : {0}" //NOT I18N
		},
		{
			"CACHE_MGMT_INSERT_READ_FROM_DB",
			"Database table" //NOT I18N
		},
		{
			"CACHE_MGMT_INSERT_CONFIRM_MSG",
			"Job to insert the data into cache \"{0}\" has been submitted successfully." //NOT I18N
		},
		{
			"CACHE_MGMT_INSERT_DATA_DATA",
			"Data" //NOT I18N
		},
		{
			"CACHE_MGMT_INSERT_DATA_TABLE_KEY_COL",
			"Key" //NOT I18N
		},
		{
			"CACHE_MGMT_INSERT_DATA_TABLE_VALUE_COL",
			"Value" //NOT I18N
		},
		{
			"CACHE_MGMT_INSERT_DATA_TABLE_DEL_COL",
			"Delete" //NOT I18N
		},
		{
			"CACHE_MGMT_INSERT_DATA_TABLE_SUMMARY",
			"Enter the key-value entries that you want to add into the cache." //NOT I18N
		},
		{
			"CACHE_MGMT_INSERT_DATA_TABLE_EMPTY_TEXT",
			"(No data entered)" //NOT I18N
		},
		{
			"CACHE_MGMT_INSERT_DATA_KET_CLASS",
			"Type of Keys" //NOT I18N
		},
		{
			"CACHE_MGMT_INSERT_DATA_VALUE_CLASS",
			"Type of Values" //NOT I18N
		},
		{
			"CACHE_MGMT_LB_JDBC_CONN_DRIVER_CLASS",
			"Driver Class" //NOT I18N
		},
		{
			"CACHE_MGMT_LB_JDBC_CONN_URL",
			"Database URL" //NOT I18N
		},
		{
			"CACHE_MGMT_LB_JDBC_CONN_USER",
			"Database User" //NOT I18N
		},
		{
			"CACHE_MGMT_LB_JDBC_CONN_PASSWD",
			"Password" //NOT I18N
		},
		{
			"CACHE_MGMT_LB_JDBC_CONN_PROPS",
			"Properties" //NOT I18N
		},
		{
			"CACHE_MGMT_LB_JDBC_CONN_QUERY",
			"SQL Query Statement" //NOT I18N
		},
		{
			"CACHE_MGMT_SECTION_CREDS",
			"Host Credentials" //NOT I18N
		},
		{
			"CACHE_MGMT_CRED_USE_PREFERRED",
			"Use Preferred Credentials" //NOT I18N
		},
		{
			"CACHE_MGMT_CRED_USE_OVERRIDE",
			"Override Preferred Credentials" //NOT I18N
		},
		{
			"CACHE_MGMT_CRED_LB_HOST_USER",
			"User Name" //NOT I18N
		},
		{
			"CACHE_MGMT_CRED_LB_HOST_PASSWD",
			"Password" //NOT I18N
		},
		{
			"CACHE_MGMT_CRED_LB_HOST_MSG",
			"Specify credentials for host: {0}" //NOT I18N
		},
		{
			"CACHE_MGMT_IMPORT_OPER_MSG",
			"Import data from a file residing on the host : {0} where management node is running. Enter an absolute path to this file on this host." //NOT I18N
		},
		{
			"CACHE_MGMT_EXPORT_OPER_MSG",
			"Export the queried data in to a file on the host : {0} where management node is running. Enter an absolute path to this file on this host." //NOT I18N
		},
		{
			"CACHE_MGMT_EXPORT_CONFIRM_MSG",
			"Job to export the queried data from cache \"{0}\" has been submitted successfully." //NOT I18N
		},
		{
			"CACHE_MGMT_IMPORT_CONFIRM_MSG",
			"Job to import the data cache \"{0}\" into has been submitted successfully." //NOT I18N
		},
		{
			"CACHE_MGMT_LB_FILE_LOC",
			"File Location" //NOT I18N
		},
		{
			"CACHE_MGMT_ADDINDEX_OPER_MSG",
			"Create the index on the cache. Enter the Value Extractor List that is a comma-separated list of path expressions to identify the index." //NOT I18N
		},
		{
			"CACHE_MGMT_ADDINDEX_LB_INDEX_NAME",
			"Value Extractor List" //NOT I18N
		},
		{
			"CACHE_MGMT_REMOVEINDEX_OPER_MSG",
			"Remove the index from the cache. Enter the Value Extractor List that is a comma-separated list of path expressions to identify the index." //NOT I18N
		},
		{
			"CACHE_MGMT_REMOVEINDEX_LB_INDEX_NAME",
			"Value Extractor List" //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_SECTION_MSG",
			"Select a query from saved queries. " +
					"You can also create new queries from scratch or from existing queries using the \"Create\" or \"Create Like\" button. " +
					"Use the \"Edit\" button to modify existing queries." //NOT I18N
		},
		{
			"CACHE_MGMT_PURGR_OPER_MSG",
			"Delete the queried data in the cache. If no query is selected, all data in the caches will be deleted. " //NOT I18N
		},
		{
			"CACHE_MGMT_PURGR_CONFIRM_MSG",
			"{0} entries are deleted successfully from the cache \"{1}\"." //NOT I18N
		},
		{
			"CACHE_MGMT_UPDATE_OPER_MSG",
			"Selected or enter a query to update data in the cache." //NOT I18N
		},
		{
			"CACHE_MGMT_UPDATE_CONFIRM_MSG",
			"Job to update the queried data in the cache \"{0}\" has been submitted successfully." //NOT I18N
		},
		{
			"CACHE_MGMT_UPDATE_NO_QUERY_SELECTED",
			"No query selected for this operation." //NOT I18N
		},
		{
			"CACHE_MGMT_ADDINDEX_CONFIRM_MSG",
			"Index \"{0}\" has been created on the cache \"{1}\" successfully." //NOT I18N
		},
		{
			"CACHE_MGMT_REMOVEINDEX_CONFIRM_MSG",
			"Index \"{0}\" has been removed from the cache \"{1}\" successfully." //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_CREATE_BTN",
			"Create ..." //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_CREATE_LIKE_BTN",
			"Create Like ..." //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_EDIT_BTN",
			"Edit ..." //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_DELETE_BTN",
			"Delete" //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_TABLE_SUMMAY",
			"This table lists the queries." //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_TABLE_MSG",
			"Specify a query that is applicable to the current selected operation for this cache. " +
					"You can select a saved query or create a new query from scratch or from an existing query. " +
					"The queries can use <<cache_name>> as place holder for the \"cache-name\" that gets replaced with current cache name during execution." //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_TABLE_EMPTY",
			"(No queries found)" //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_TABLE_NAME_COL_LB",
			"Name" //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_TABLE_SCOPE_COL_LB",
			"Scope" //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_TABLE_QUERY_COL_LB",
			"Query" //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_SELECTED_HD",
			"Selected Query" //NOT I18N
		},
		{
			"CACHE_MGMT_SCOPE_LB_GLOBAL",
			"Global" //NOT I18N
		},
		{
			"CACHE_MGMT_SCOPE_LB_CLUSTER",
			"Cluster" //NOT I18N
		},
		{
			"CACHE_MGMT_SCOPE_LB_CACHE",
			"Cache" //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_POPUP_TITLE_CREATE",
			"Create Query" //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_POPUP_TITLE_EDIT",
			"Edit Query" //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_DELETE_CONFIRM_TITLE",
			"Confirm" //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_DELETE_CONFIRM_MSG",
			"Are you sure you want to delete this query?" //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_ERROR_NAME_USED",
			"The query name \"{0}\" has already been used." //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_SAVING_ERROR_MSG",
			"Error occurred while saving the query." //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_ERROR_UNSUPPORTED",
			"The query statement entered is invalid.  The query must be one of the SELECT, DELETE, or UPDATE statement." //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_ERROR_INVALID_CACHE_NAME",
			"The query statement entered has invalid cache name.  The cache name should be either current cache name or place-holder that will be replaced with "
			+ "current cache name during execution." //NOT I18N
		},
		{
			"CACHE_MGMT_QUERY_OLNY_APPLI_CK_LB",
			"Only show queries applicable to current selected operation." //NOT I18N
		},
		{
			"CACHE_MGMT_CONFIRM_JOB_DETAILS_HEADER",
			"Job Details" //NOT I18N
		},
		{
			"CACHE_MGMT_CONFIRM_JOB_HOST",
			"Host" //NOT I18N
		},
		{
			"CACHE_MGMT_CONFIRM_JOB_NAME",
			"Job Name" //NOT I18N
		},
		{
			"CACHE_MGMT_CONFIRM_JOB_DESC",
			"Description" //NOT I18N
		},
		{
			"CACHE_MGMT_CONFIRM_VIEW_JOB_BTN",
			"View Job" //NOT I18N
		},
		{
			"CACHE_MGMT_ERROR_INII_SESSION",
			"Error occurred while initializing the data for this page. {0}" //NOT I18N
		},
		{
			"CACHE_MGMT_ERROR_MBEAN_CALL",
			"Error occurred from MBean call." //NOT I18N
		},
		{
			"CACHE_MGMT_ERROR_NO_MODEL",
			"Not able to obtain the model object." //NOT I18N
		},
		{
			"INVALID_PARAMS",
			"Invalid Parameters" //NOT I18N
		},
		{
			"CHECK_CREDS",
			"Check Credentials" //NOT I18N
		},
		{
			"FILTERDESCRIPTION",
			"Filter Description" //NOT I18N
		},
		{
			"DURATION",
			"Duration" //NOT I18N
		},
		{
			"COST",
			"Cost" //NOT I18N
		},
		{
			"EFFICIENCY",
			"Effectiveness" //NOT I18N
		},
		{
			"EXTRACTORDESCRIPTION",
			"Extractor Description" //NOT I18N
		},
		{
			"INDEXDESCRIPTION",
			"Index Description" //NOT I18N
		},
		{
			"INDEXORDERED",
			"Index Ordered" //NOT I18N
		},
		{
			"PLAN",
			"Explain Plan" //NOT I18N
		},
		{
			"TRACE",
			"Trace" //NOT I18N
		},
		{
			"MBEAN_NOT_REGISTERED",
			"CacheDataManager custom MBean is not registered with the Oracle Coherence JMX Server during startup. "
		  + "The custom MBean is available with the coherenceEMIntg.jar." //NOT I18N
		},
		{
			"INTERNAL_ERROR",
			"Unable to perform this operation, please refer to the logs for details." //NOT I18N
		},
		{
			"CACHE_MGMT_MANAGED_CLUSTER_CREDS",
			"Oracle Coherence Cache Operation Credentials" //NOT I18N
		},

	};
}
