package oracle.sysman.emai.rsc.mds;

/**
 * This list the common resource ID for Repository
 * 
 *
 */
public interface MDSResourceID 
{
	/**
	 * Resource: "REPOSITORY_TYPE"
	 * Explanation: String constant representing the type of a Repository
	 */
	public static final String REPOSITORY_TYPE = "REPOSITORY_TYPE";
	
	/**
	 * Resource: "MDS_HOME_PAGE_TITLE"
	 * Explanation: String constant representing the title of Repository home page
	 */
	public static final String MDS_HOME_PAGE_TITLE = "MDS_HOME_PAGE_TITLE";
	
	/**
	 * Resource: "MDS_HOME_PAGE_HEADER"
	 * Explanation: String constant representing the header of a Repository home page
	 */
	public static final String MDS_HOME_PAGE_HEADER = "MDS_HOME_PAGE_HEADER";
	
	/**
	 * Resource: "MDS_HOME_PAGE_ID"
	 * Explanation: String constant representing the ID for MDS header
	 */
	public static final String MDS_HOME_PAGE_ID = "MDS_HOME_PAGE_ID";
	
	
	/**
	 * Resource: "REPOSITORY_PARTITIONS_TABLE_HEADER"
	 * Explanation: Header for the Repository Partitions table
	 */
	public static final String REPOSITORY_PARTITIONS_TABLE_HEADER = "REPOSITORY_PARTITIONS_TABLE_HEADER";

	/**
	 * Resource: "RESPONSE_CHART_HEADER"
	 * Explanation: Header for the Response and Load Chart
	 */
	public static final String RESPONSE_CHART_HEADER = "RESPONSE_CHART_HEADER";

	/**
	 *  Resource:"GENERAL_SECTION_HEADER"
	 * 	
	 * 	Explanation: Header for the General section in the home page
	 * 
	 */
	public static final String GENERAL_SECTION_HEADER = "GENERAL_SECTION_HEADER";

	/**
	 *  Resource:"REPOSITORY_NAME"
	 * 	
	 * 	Explanation: Repository Name
	 * 
	 */
	public static final String REPOSITORY_NAME = "REPOSITORY_NAME";

	/**
	 *  Resource:"FILE_REPOSITORY_TYPE"
	 * 	
	 * 	Explanation: File Repository Type
	 * 
	 */
	public static final String FILE_REPOSITORY_TYPE = "FILE_REPOSITORY_TYPE";

	/**
	 *  Resource:"DB_REPOSITORY_TYPE"
	 * 	
	 * 	Explanation: Database Repository Type
	 * 
	 */
	public static final String DB_REPOSITORY_TYPE = "DB_REPOSITORY_TYPE";

	/**
	 *  Resource:"DB_VENDOR_DESCRIPTION"
	 * 	
	 * 	Explanation: DB Connection Vendor Description like Oracle Database
	 * 
	 */
	public static final String DB_VENDOR_DESCRIPTION = "DB_VENDOR_DESCRIPTION";

	/**
	 *  Resource:"DATABASE_NAME"
	 * 	
	 * 	Explanation: Name of Database
	 * 
	 */
	public static final String DATABASE_NAME = "DATABASE_NAME";


	/**
	 *  Resource:"DB_SCHEMA"
	 * 	
	 * 	Explanation: Name of the Schema
	 * 
	 */
	public static final String DB_SCHEMA = "DB_SCHEMA";

	/**
	 *  Resource:"REPOS_JNDI_NAME"
	 * 	
	 * 	Explanation: Data Source JNDI Name
	 * 
	 */
	public static final String REPOS_JNDI_NAME = "REPOS_JNDI_NAME";

	/**
	 *  Resource:"REPOS_JDBC_URL"
	 * 	
	 * 	Explanation: JDBC Url 
	 * 
	 */
	public static final String REPOS_JDBC_URL = "REPOS_JDBC_URL";

	/**
	 *  Resource:"REPOSITORY_VERSION"
	 * 	
	 * 	Explanation: Repository version
	 * 
	 */
	public static final String REPOSITORY_VERSION = "REPOSITORY_VERSION";

	/**
	 *  Resource:"XML_ROOT_PATH"
	 * 	
	 * 	Explanation: Repository location path eg a path like:
	 *  $MW_HOME/user_projects/domains/base_domain
	 * 
	 */
	public static final String XML_ROOT_PATH = "XML_ROOT_PATH";

	/**
	 *  Resource:"COL_REPOSITORY_PARTITION"
	 * 	
	 * 	Explanation: Repository Partition (Column Header)
	 * 
	 */
	public static final String COL_REPOSITORY_PARTITION = "COL_REPOSITORY_PARTITION";

	/**
	 *  Resource:"COL_DEPLOYED_APPLICATION"
	 * 	
	 * 	Explanation: Deployed Applications (Column Header)
	 * 
	 */
	public static final String COL_DEPLOYED_APPLICATION = "COL_DEPLOYED_APPLICATION";
	
	/**
	 *  Resource:"COL_REFERENCING_APPLICATION"
	 * 	
	 * 	Explanation: Referencing Applications (Column Header)
	 * 
	 */
	public static final String COL_REFERENCING_APPLICATION = "COL_REFERENCING_APPLICATION";
	
	/**
	 *  Resource:"COL_RESPONSE"
	 * 	
	 * 	Explanation: Response (Column Header)
	 * 
	 */
	public static final String COL_RESPONSE = "COL_RESPONSE";

	/**
	 *  Resource:"COL_LOAD"
	 * 	
	 * 	Explanation: Load (Column Header)
	 * 
	 */
	public static final String COL_LOAD = "COL_LOAD";

	/**
	 *  Resource:"COL_WRITE_RESPONSE"
	 * 	
	 * 	Explanation: Write Response (Column Header)
	 * 
	 */
	public static final String COL_WRITE_RESPONSE = "COL_WRITE_RESPONSE";

	/**
	 *  Resource:"COL_WRITE_LOAD"
	 * 	
	 * 	Explanation: Write Load (Column Header)
	 * 
	 */
	public static final String COL_WRITE_LOAD = "COL_WRITE_LOAD";

	/**
	 *  Resource:"COL_APPLICATIONS"
	 * 	
	 * 	Explanation: Applications (Column Header)
	 * 
	 */
	public static final String COL_APPLICATIONS = "COL_APPLICATIONS";
	
	/**
	 *  Resource:"COL_READ"
	 * 	
	 * 	Explanation: Read (SubColumn Header of Response And Load)
	 * 
	 */
	public static final String COL_READ = "COL_READ";

	/**
	 *  Resource:"COL_WRITE"
	 * 	
	 * 	Explanation: Write (SubColumn Header of Response And Load)
	 * 
	 */
	public static final String COL_WRITE = "COL_WRITE";

	/**
	 *  Resource:"COL_HEADER_RESPONSE"
	 * 	
	 * 	Explanation: Response (Column Header)
	 * 
	 */
	public static final String COL_HEADER_RESPONSE = "COL_HEADER_RESPONSE";

	/**
	 *  Resource:"COL_HEADER_LOAD"
	 * 	
	 * 	Explanation: Load (Column Header)
	 * 
	 */
	public static final String COL_HEADER_LOAD = "COL_HEADER_LOAD";

	/**
	 *  Resource:"VIEW_APPLICATIONS"
	 * 	
	 * 	Explanation: View Applications (Column Value) in the repository table
	 * 
	 */
	public static final String VIEW_APPLICATIONS = "VIEW_APPLICATIONS";

	/**
	 *  Resource:"MENU_PURGE"
	 * 	
	 * 	Explanation: Purge Menu Option
	 * 
	 */
	public static final String MENU_PURGE = "MENU_PURGE";
	
	/**
	 *  Resource:"MENU_DELETE"
	 * 	
	 * 	Explanation: Delete Menu Option
	 * 
	 */
	public static final String MENU_DELETE = "MENU_DELETE";
	
	/**
	 *  Resource:"MENU_MIGRATE"
	 * 	
	 */
	public static final String MENU_MIGRATE = "MENU_MIGRATE";

	/**
	 *  Resource:"MENU_IMPORT"
	 * 	
	 * 	Explanation: Import Menu Option
	 * 
	 */
	public static final String MENU_IMPORT = "MENU_IMPORT";
	
	/**
	 *  Resource:"MENU_EXPORT"
	 * 	
	 * 	Explanation: Export Menu Option
	 * 
	 */
	public static final String MENU_EXPORT = "MENU_EXPORT";

	/**
	 *  Resource:"MANAGE_LABELS"
	 * 	
	 * 	Explanation: Manage Labels Menu Option
	 * 
	 */
	public static final String MANAGE_LABELS = "MANAGE_LABELS";
	
	/**
	 *  Resource:"REGION_RESOURCE_CENTER_TITLE"
	 * 	
	 * 	Explanation: Resource Center
	 * 
	 */
	public static final String REGION_RESOURCE_CENTER_TITLE = "REGION_RESOURCE_CENTER_TITLE";

	/**
	 *  Resource:"REGION_HOME_PAGE_CHART_TITLE"
	 * 	
	 * 	Explanation: Read Response and Load Chart
	 * 
	 */
	public static final String REGION_HOME_PAGE_CHART_TITLE = "REGION_HOME_PAGE_CHART_TITLE";
	
	/**
	 *  Resource:"REGION_GENERAL_TITLE"
	 * 	
	 * 	Explanation: General region title
	 * 
	 */
	public static final String REGION_GENERAL_TITLE = "REGION_GENERAL_TITLE";
	
	/**
	 *  Resource:"REGION_EVENTS_TITLE"
	 * 	
	 * 	Explanation: Events region title
	 * 
	 */

	public static final String REGION_EVENTS_TITLE = "REGION_EVENTS_TITLE";

	/**
	 *  Resource:"PROMPT_PARTITION_SELECTION"
	 * 	
	 * 	Explanation: Prompt to select a repository partition
	 * 
	 */
	public static final String PROMPT_PARTITION_SELECTION = "PROMPT_PARTITION_SELECTION";


	/**
	 *  Resource:"PROMPT_PARTITION_SELECTION_DETAIL"
	 * 	
	 * 	Explanation: Detail of the partition selection prompt
	 * 
	 */
	public static final String PROMPT_PARTITION_SELECTION_DETAIL = "PROMPT_PARTITION_SELECTION_DETAIL";


	/**
	 *  Resource:"PROMPT_DELETE_PARTITION_CONFIRMATION"
	 * 	
	 * 	Explanation: Delete Partition Confirmation
	 * 
	 */

	public static final String PROMPT_DELETE_PARTITION_CONFIRMATION = "PROMPT_DELETE_PARTITION_CONFIRMATION";


	/**
	 *  Resource:"PROMPT_DELETE_PARTITION_CONFIRMATION_DETAIL"
	 * 	
	 * 	Explanation: Delete Partition Confirmation Detail
	 * 
	 */

	public static final String PROMPT_DELETE_PARTITION_CONFIRMATION_DETAIL = "PROMPT_DELETE_PARTITION_CONFIRMATION_DETAIL";

	
	/**
	 *  Resource:"STATUS_DELETE_PARTITION_SUCCESS"
	 * 	
	 * 	Explanation: Delete partition success message
	 * 
	 */
	public static final String STATUS_DELETE_PARTITION_SUCCESS="STATUS_DELETE_PARTITION_SUCCESS";

	/**
	 *  Resource:"STATUS_DELETE_PARTITION_FAIL"
	 * 	
	 * 	Explanation: Delete partition fail message
	 * 
	 */
	public static final String STATUS_DELETE_PARTITION_FAIL="STATUS_DELETE_PARTITION_FAIL";

	/**
	 * Resource:"PROMPT_INVALID_OPERATION"
	 * 	
	 * 	Explanation: Invalid Operation Message
	 * 
	 */
	public static final String PROMPT_INVALID_OPERATION = "PROMPT_INVALID_OPERATION";

	/**
	 * Resource:"PROMPT_INVALID_OPERATION_DETAIL"
	 * 	
	 * 	Explanation: Invalid Operation Detail
	 * 
	 */
	 public static final String PROMPT_INVALID_OPERATION_DETAIL = "PROMPT_INVALID_OPERATION_DETAIL";


	 /**
	  * Resource:"PROMPT_PARTITION_NOT_EMPTY"
	  * 	
	  * 	Explanation: Partition Not Empty
	  * 
	  */
	 public static final String PROMPT_PARTITION_NOT_EMPTY = "PROMPT_PARTITION_NOT_EMPTY";

	  /**
	   * Resource:"PROMPT_PARTITION_NOT_EMPTY_DETAIL"
	   * 	
	   * 	Explanation: Partition Not Empty Detail
	   * 
	   */
	 public static final String PROMPT_PARTITION_NOT_EMPTY_DETAIL = "PROMPT_PARTITION_NOT_EMPTY_DETAIL";

	  /**
	   * Resource:"PERMISSION_DENIED_MESSAGE"
	   * 	
	   * 	Explanation: Permission Denied
	   * 
	   */
	 public static final String PERMISSION_DENIED_MESSAGE = "PERMISSION_DENIED_MESSAGE";

	/**
	 *  Resource:"TOOLTIP_MENU_PURGE"
	 * 	
	 * 	Explanation: Purge Meatadata Tooltip
	 * 
	 */

	public static final String TOOLTIP_MENU_PURGE = "TOOLTIP_MENU_PURGE";

	/**
	 *  Resource:"TOOLTIP_MENU_DELETE"
	 * 	
	 * 	Explanation: Delete Metadata Partition Tooltip
	 * 
	 */
	public static final String TOOLTIP_MENU_DELETE = "TOOLTIP_MENU_DELETE";


	/**
	 *  Resource:"TOOLTIP_MENU_MIGRATE"
	 * 	
	 * 	Explanation: Migrate Tooltip
	 * 
	 */
	public static final String TOOLTIP_MENU_MIGRATE= "TOOLTIP_MENU_MIGRATE";

	/**
	 *  Resource:"TOOLTIP_MENU_IMPORT"
	 * 	
	 * 	Explanation: Import Meatdata Tooltip
	 * 
	 */
	public static final String TOOLTIP_MENU_IMPORT = "TOOLTIP_MENU_IMPORT";

	/**
	 *  Resource:"TOOLTIP_MENU_EXPORT"
	 * 	
	 * 	Explanation: Export Metadata Tooltip
	 * 
	 */
	public static final String TOOLTIP_MENU_EXPORT = "TOOLTIP_MENU_EXPORT";

	/**
	 *  Resource:"HEADER_LABEL"
	 * 	
	 * 	Explanation: Header
	 * 
	 */
	public static final String HEADER_LABEL="HEADER_LABEL";
	
	/**
	 *  Resource:"LABEL_HELP"
	 * 	
	 * 	Explanation: Help
	 * 
	 */
	public static final String LABEL_HELP="LABEL_HELP";

	/**
	 *  Resource:"LABEL_OK"
	 * 	
	 * 	Explanation: OK
	 * 
	 */
	public static final String LABEL_OK="LABEL_OK";
	/**
	 *  Resource:"LABEL_CANCEL"
	 * 	
	 * 	Explanation: Cancel
	 * 
	 */
	public static final String LABEL_CANCEL="LABEL_CANCEL";
	
	/**
	 *  Resource:"LABEL_VIEW_LOG_MESSAGES"
	 * 	
	 * 	Explanation: View Log Messages
	 * 
	 */
	public static final String LABEL_VIEW_LOG_MESSAGES="LABEL_VIEW_LOG_MESSAGES";
	/**
	 *  Resource:"LABEL_CLOSE"
	 * 	
	 * 	Explanation: Close
	 * 
	 */
	public static final String LABEL_CLOSE="LABEL_CLOSE";


	/**
	 *  Resource:"PROMPT_CLICK_TABLE_ROW"
	 * 	
	 * 	Explanation: To select a partition click on a row in the Repository Partitions table.
	 * 
	 */

	public static final String PROMPT_CLICK_TABLE_ROW = "PROMPT_CLICK_TABLE_ROW";
	
	/**
	 *  Resource:"GENERIC_PAGE_LOAD_ERROR_TITLE"
	 * 	
	 * 	Explanation: Error
	 * 
	 */
	public static final String GENERIC_PAGE_LOAD_ERROR_TITLE="GENERIC_PAGE_LOAD_ERROR_TITLE";
	/**
	 *  Resource:"EMPTY_REPOS_MSG"
	 * 	
	 * 	Explanation: No partitions found
	 * 
	 */
	public static final String EMPTY_REPOS_MSG="EMPTY_REPOS_MSG";
	
	/**
	 *  Resource:"SELECT_PROMPT"
	 * 	
	 * 	Explanation: Select ...
	 * 
	 */
	
	public static final String SELECT_PROMPT="SELECT_PROMPT";
	
	/**
	 *  Resource:"SELECT_PARTITION"
	 * 	
	 * 	Explanation: Select Partition
	 * 
	 */
	public static final String SELECT_PARTITION="SELECT_PARTITION";
	
	/**
	 *  Resource:"TIP_LABEL"
	 * 	
	 * 	Explanation: Tip
	 * 
	 */
	public static final String TIP_LABEL="TIP_LABEL";
	
	/**
	 *  Resource:"TABLE_SUMMARY"
	 * 	
	 * 	Explanation: Repository partitions table
	 * 
	 */
	public static final String TABLE_SUMMARY="TABLE_SUMMARY";
	/**
	 *  Resource:"DETAILS_TIP"
	 * 	
	 * 	Explanation: Details
	 * 
	 */
	public static final String DETAILS_TIP="DETAILS_TIP";
	
	/**
	 *  Resource:"INITIALIZE_DATA_ERROR"
	 * 	
	 * 	Explanation: Error Initializing Data
	 * 
	 */
	public static final String INITIALIZE_DATA_ERROR="INITIALIZE_DATA_ERROR";
	
	/**
	 *  Resource:"ERROR_FETCHING_PARTITIONS"
	 * 	
	 * 	Explanation: Error Fetching Repository partitions table
	 * 
	 */
	public static final String ERROR_FETCHING_PARTITIONS="ERROR_FETCHING_PARTITIONS";
	
	/**
	 *  Resource:"ERROR_FETCHING_DEPLOY_TARGET_SERVERS"
	 * 	
	 * 	Explanation: Error Fetching Eligible deploy servers to migrate
	 * 
	 */
	public static final String ERROR_FETCHING_DEPLOY_TARGET_SERVERS="ERROR_FETCHING_DEPLOY_TARGET_SERVERS";
	
	
	/**
	 *  Resource:"APPS_USING_PARTITION"
	 * 	
	 * 	Explanation: Applications using the partition
	 * 
	 */
	public static final String APPS_USING_PARTITION="APPS_USING_PARTITION";
	/**
	 *  Resource:"REPOS_PARTITION"
	 * 	
	 * 	Explanation: Repository partition:
	 * 
	 */
	public static final String REPOS_PARTITION="REPOS_PARTITION";

	/**
	 *  Resource:"DEPLOYED_APPS"
	 * 	
	 * 	Explanation: Deployed Applications
	 * 
	 */
	public static final String DEPLOYED_APPS="DEPLOYED_APPS";

	/**
	 *  Resource:"PARTITION_NOT_REFERENCED"
	 * 	
	 * 	Explanation: This partition is not being referenced by any application.
	 * 
	 */
	public static final String PARTITION_NOT_REFERENCED="PARTITION_NOT_REFERENCED";

	/**
	 *  Resource:"REFERENCED_BY"
	 * 	
	 * 	Explanation: Referenced by Applications
	 * 
	 */
	public static final String REFERENCED_BY="REFERENCED_BY";

	/**
	 *  Resource:"SELECT_SERVER"
	 * 	
	 * 	Explanation: Select server
	 * 
	 */
	public static final String SELECT_SERVER="SELECT_SERVER";

	/**
	 * Resource: "APPLICATION_NAME"
	 *
	 * Explanation: Key for the application name
	 *
	 */
	public static final String APPLICATION_NAME="APPLICATION_NAME";

}
