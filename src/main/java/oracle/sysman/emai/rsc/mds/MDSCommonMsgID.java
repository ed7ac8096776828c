package oracle.sysman.emai.rsc.mds;

/**
 *  MDS Common REsources
 *
 */
public interface MDSCommonMsgID
{

  /**
   *  Resource:"MDS Home page title"
   *
   *  Explanation : This is the title attribute for the MDS home page
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String MDS_HOME_PAGE_TITLE = "MDS_HOME_PAGE_TITLE";

  /**
   *  Resource:"MDS Home page header"
   *
   *  Explanation : This is the header for the MDS home page.
   *  First parameter is the repository name and second parameter
   *  is the type of the database based repository
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String MDS_HOME_PAGE_HEADER = "MDS_HOME_PAGE_HEADER";

  /**
   *  Resource:"MDS HomePage Id"
   *
   *  Explanation : ID for the MDS home page
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String MDS_HOME_PAGE_ID = "MDS_HOME_PAGE_ID";

  /**
   *  Resource:"Repository Partitions Table Header"
   *
   *  Explanation : Header for the Repository Partitions table
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String REPOSITORY_PARTITIONS_TABLE_HEADER =
    "REPOSITORY_PARTITIONS_TABLE_HEADER";

  /**
   *  Resource:"Response Chart Header"
   *
   *  Explanation : Header for the Response and Load Chart
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String RESPONSE_CHART_HEADER = "RESPONSE_CHART_HEADER";

  /**
   *  Resource:"General Section Header"
   *
   *  Explanation : Header for the General section in the home page
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String GENERAL_SECTION_HEADER = "GENERAL_SECTION_HEADER";

  /**
   *  Resource:"Repository Name"
   *
   *  Explanation : Repository Name
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String REPOSITORY_NAME = "REPOSITORY_NAME";

  /**
   *  Resource:"Repository Type"
   *
   *  Explanation : Repository Type
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String REPOSITORY_TYPE = "REPOSITORY_TYPE";

  /**
   *  Resource:"File Repository Type"
   *
   *  Explanation : File Repository Type
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String FILE_REPOSITORY_TYPE = "FILE_REPOSITORY_TYPE";

  /**
   *  Resource:"Database Repository Type"
   *
   *  Explanation : Database Repository Type
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String DB_REPOSITORY_TYPE = "DB_REPOSITORY_TYPE";


  /**
   *  Resource:"DB Connection Vendor Description"
   *
   *  Explanation :DB Connection Vendor Description like Oracle Database
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String DB_VENDOR_DESCRIPTION = "DB_VENDOR_DESCRIPTION";

  /**
   *  Resource:"Database Name"
   *
   *  Explanation :Name of the Database
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String DATABASE_NAME = "DATABASE_NAME";

  /**
   *  Resource:"Database Schema"
   *
   *  Explanation :Name of the Schema
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String DB_SCHEMA = "DB_SCHEMA";


  /**
   *  Resource:"JNDI Name"
   *
   *  Explanation : Data Source JNDI Name
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String REPOS_JNDI_NAME = "REPOS_JNDI_NAME";

  /**
   *  Resource:"JDBC Url"
   *
   *  Explanation : JDBC Url
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String REPOS_JDBC_URL = "REPOS_JDBC_URL";

  /**
   *  Resource:"Repository version"
   *
   *  Explanation :Repository version
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String REPOSITORY_VERSION = "REPOSITORY_VERSION";

  /**
   *  Resource:"Repository location path"
   *
   *  Explanation :Repository location path eg a path like:
   * $MW_HOME/user_projects/domains/base_domain
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String XML_ROOT_PATH = "XML_ROOT_PATH";

  /**
   *  Resource:"Repository Partition (Column Header)"
   *
   *  Explanation :Repository Partition (Column Header)
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String COL_REPOSITORY_PARTITION =
    "COL_REPOSITORY_PARTITION";

  /**
   *  Resource:"Deployed Applications (Column Header)"
   *
   *  Explanation :Deployed Applications (Column Header)
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String COL_DEPLOYED_APPLICATION =
    "COL_DEPLOYED_APPLICATION";

  /**
   *  Resource:"Referencing Applications (Column Header)"
   *
   *  Explanation :Referencing Applications (Column Header)
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String COL_REFERENCING_APPLICATION =
    "COL_REFERENCING_APPLICATION";

  /**
   *  Resource:"Response (Column Header)"
   *
   *  Explanation :Response (Column Header)
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String COL_RESPONSE = "COL_RESPONSE";


  /**
   *  Resource:"Load (Column Header)"
   *
   *  Explanation :Load (Column Header)
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String COL_LOAD = "COL_LOAD";

  /**
   *  Resource:"Write Response (Column Header)"
   *
   *  Explanation :Write Response (Column Header)
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String COL_WRITE_RESPONSE = "COL_WRITE_RESPONSE";


  /**
   *  Resource:"Write Load (Column Header)"
   *
   *  Explanation :Write Load (Column Header)
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String COL_WRITE_LOAD = "COL_WRITE_LOAD";


  /**
   *  Resource:"Applications (Column Header)"
   *
   *  Explanation :Applications (Column Header)
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String COL_APPLICATIONS = "COL_APPLICATIONS";

  /**
   *  Resource:"Read (SubColumn Header of Response And Load)"
   *
   *  Explanation :Read (SubColumn Header of Response And Load)
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String COL_READ = "COL_READ";

  /**
   *  Resource:"Write (SubColumn Header of Response And Load)"
   *
   *  Explanation :Write (SubColumn Header of Response And Load)
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String COL_WRITE = "COL_WRITE";

  /**
   *  Resource:"Response (Column Header)"
   *
   *  Explanation :Response (Column Header)
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String COL_HEADER_RESPONSE = "COL_HEADER_RESPONSE";

  /**
   *  Resource:"Load (Column Header)"
   *
   *  Explanation :Load (Column Header)
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String COL_HEADER_LOAD = "COL_HEADER_LOAD";

  /**
   *  Resource:"View Applications (Column Value)"
   *
   *  Explanation :View Applications (Column Value) in the repository table
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String VIEW_APPLICATIONS = "VIEW_APPLICATIONS";

  /**
   *  Resource:"Purge"
   *
   *  Explanation :Purge Menu Option
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String MENU_PURGE = "MENU_PURGE";

  /**
   *  Resource:"Delete"
   *
   *  Explanation :Delete Menu Option
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String MENU_DELETE = "MENU_DELETE";

  /**
   *  Resource:"Transfer"
   */
  public static final String MENU_MIGRATE = "MENU_MIGRATE";

  /**
   *  Resource:"Import"
   *
   *  Explanation :Import Menu Option
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String MENU_IMPORT = "MENU_IMPORT";

  /**
   *  Resource:"Export"
   *
   *  Explanation :Export Menu Option
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String MENU_EXPORT = "MENU_EXPORT";

  /**
   *  Resource:"Manage Labels"
   *
   *  Explanation :Manage Labels Menu Option
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String MANAGE_LABELS = "MANAGE_LABELS";

  /**
   *  Resource:"Resource Center"
   *
   *  Explanation :Resource Center
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String REGION_RESOURCE_CENTER_TITLE =
    "REGION_RESOURCE_CENTER_TITLE";

  /**
   *  Resource:"Read Response and Load"
   *
   *  Explanation :Read Response and Load Chart
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String REGION_HOME_PAGE_CHART_TITLE =
    "REGION_HOME_PAGE_CHART_TITLE";

  /**
   *  Resource:"General"
   *
   *  Explanation :General region title
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String REGION_GENERAL_TITLE = "REGION_GENERAL_TITLE";

  /**
   *  Resource:"Events"
   *
   *  Explanation :Events region title
   *
   *  Cause : NA
   *
   *  Action : NA
   */

  public static final String REGION_EVENTS_TITLE = "REGION_EVENTS_TITLE";

  /**
   *  Resource:"Partition Selection"
   *
   *  Explanation :Prompt to select a repository partition
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String PROMPT_PARTITION_SELECTION =
    "PROMPT_PARTITION_SELECTION";


  /**
   *  Resource:"Partition Selection Detail"
   *
   *  Explanation :Detail of the partition selection prompt
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String PROMPT_PARTITION_SELECTION_DETAIL =
    "PROMPT_PARTITION_SELECTION_DETAIL";

  /**
   *  Resource:"Delete Partition Confirmation"
   *
   *  Explanation :Delete Partition Confirmation
   *
   *  Cause : NA
   *
   *  Action : NA
   */

  public static final String PROMPT_DELETE_PARTITION_CONFIRMATION =
    "PROMPT_DELETE_PARTITION_CONFIRMATION";


  /**
   *  Resource:"Delete Partition Confirmation Detail"
   *
   *  Explanation :Delete Partition Confirmation Detail
   *
   *  Cause : NA
   *
   *  Action : NA
   */

  public static final String PROMPT_DELETE_PARTITION_CONFIRMATION_DETAIL =
    "PROMPT_DELETE_PARTITION_CONFIRMATION_DETAIL";

  /**
   *  Resource:"Delete partition sucess"
   *
   *  Explanation :Delete partition sucess message
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String STATUS_DELETE_PARTITION_SUCCESS=
  "STATUS_DELETE_PARTITION_SUCCESS";

  /**
   *  Resource:"Delete partition fail "
   *
   *  Explanation :Delete partition fail message
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String STATUS_DELETE_PARTITION_FAIL="STATUS_DELETE_PARTITION_FAIL";

  /**
   *  Resource:"Invalid Operation"
   *
   *  Explanation :Invalid Operation Message
   *
   *  Cause : NA
   *
   *  Action : NA
   */

  public static final String PROMPT_INVALID_OPERATION = "PROMPT_INVALID_OPERATION";

  /**
   *  Resource:"Invalid Operation Detail"
   *
   *  Explanation :Invalid Operation Detail
   *
   *  Cause : NA
   *
   *  Action : NA
   */
   public static final String PROMPT_INVALID_OPERATION_DETAIL = "PROMPT_INVALID_OPERATION_DETAIL";


   /**
    *  Resource:"Partition Not Empty"
    *
    *  Explanation :Partition Not Empty
    *
    *  Cause : NA
    *
    *  Action : NA
    */
   public static final String PROMPT_PARTITION_NOT_EMPTY = "PROMPT_PARTITION_NOT_EMPTY";

    /**
     *  Resource:"Partition Not Empty Detail"
     *
     *  Explanation :Partition Not Empty Detail
     *
     *  Cause : NA
     *
     *  Action : NA
     */
   public static final String PROMPT_PARTITION_NOT_EMPTY_DETAIL = "PROMPT_PARTITION_NOT_EMPTY_DETAIL";

    /**
     *  Resource:"Permission Denied"
     *
     *  Explanation :Permission Denied
     *
     *  Cause : NA
     *
     *  Action : NA
     */
  public static final String PERMISSION_DENIED_MESSAGE = "PERMISSION_DENIED_MESSAGE";

  /**
   *  Resource:"Purge Meatadata Tooltip"
   *
   *  Explanation :Purge Meatadata Tooltip
   *
   *  Cause : NA
   *
   *  Action : NA
   */

  public static final String TOOLTIP_MENU_PURGE = "TOOLTIP_MENU_PURGE";


    /**
     *  Resource:"Delete Metadata Partition Tooltip"
     *
     *  Explanation :Delete Metadata Partition Tooltip
     *
     *  Cause : NA
     *
     *  Action : NA
     */
  public static final String TOOLTIP_MENU_DELETE = "TOOLTIP_MENU_DELETE";

     /**
      *  Resource:"Migrate Tooltip"
      *
      *  Explanation :Migrate Tooltip
      *
      *  Cause : NA
      *
      *  Action : NA
      */
  public static final String TOOLTIP_MENU_MIGRATE = "TOOLTIP_MENU_MIGRATE";

      /**
       *  Resource:"Import Meatdata Tooltip"
       *
       *  Explanation :Import Meatdata Tooltip
       *
       *  Cause : NA
       *
       *  Action : NA
       */
  public static final String TOOLTIP_MENU_IMPORT = "TOOLTIP_MENU_IMPORT";

       /**
        *  Resource:"Export Metadata Tooltip"
        *
        *  Explanation :Export Metadata Tooltip
        *
        *  Cause : NA
        *
        *  Action : NA
        */
  public static final String TOOLTIP_MENU_EXPORT = "TOOLTIP_MENU_EXPORT";


  /**
   *  Resource:"Information"
   *
   *  Explanation :Information
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String HEADER_LABEL="HEADER_LABEL";

  /**
   *  Resource:"Help"
   *
   *  Explanation :Help
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String LABEL_HELP="LABEL_HELP";

  /**
   *  Resource:"OK"
   *
   *  Explanation :OK
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String LABEL_OK="LABEL_OK";
  /**
   *  Resource:"Cancel"
   *
   *  Explanation :Cancel
   *
   *  Cause : NA
   *
   *  Action : NA
   */

  public static final String LABEL_CANCEL="LABEL_CANCEL";

  /**
   *  Resource:"View Log Messages"
   *
   *  Explanation :View Log Messages
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String LABEL_VIEW_LOG_MESSAGES="LABEL_VIEW_LOG_MESSAGES";

  /**
   *  Resource:"Close"
   *
   *  Explanation :Close
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String LABEL_CLOSE="LABEL_CLOSE";

  /**
   *  Resource:"To select a partition click on a row in the Repository Partitions table."
   *
   *  Explanation :To select a partition click on a row in the Repository Partitions table.
   *
   *  Cause : NA
   *
   *  Action : NA
   */

  public static final String PROMPT_CLICK_TABLE_ROW = "PROMPT_CLICK_TABLE_ROW";


  /**
   *  Resource:"Error"
   *
   *  Explanation :Error
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String GENERIC_PAGE_LOAD_ERROR_TITLE="GENERIC_PAGE_LOAD_ERROR_TITLE";
   /**
   *  Resource:"No partitions found"
   *
   *  Explanation :"No partitions found"
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String EMPTY_REPOS_MSG="EMPTY_REPOS_MSG";

  /**
   *  Resource:"Select ..."
   *
   *  Explanation :"Select ..."
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String SELECT_PROMPT="SELECT_PROMPT";

  /**
   *  Resource:"Select Partition"
   *
   *  Explanation :"Select Partition"
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String SELECT_PARTITION="SELECT_PARTITION";

  /**
   *  Resource:"Tip"
   *
   *  Explanation :"Tip"
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String TIP_LABEL="TIP_LABEL";

  /**
   *  Resource:"Repository partitions table"
   *
   *  Explanation :"Repository partitions table"
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String TABLE_SUMMARY="TABLE_SUMMARY";
  /**
   *  Resource:"Details"
   *
   *  Explanation :"Detail"
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String DETAILS_TIP="DETAILS_TIP";

  /**
   *  Resource:"Error Initializing Data"
   *
   *  Explanation :"Error Initializing Data"
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String INITIALIZE_DATA_ERROR="INITIALIZE_DATA_ERROR";

  /**
   *  Resource:"Error Fetching get Repository partitions table"
   *
   *  Explanation :"Error Fetching get Repository partitions table"
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String ERROR_FETCHING_PARTITIONS="ERROR_FETCHING_PARTITIONS";

  /**
   *  Resource:"Error Fetching Eligible deploy servers to migrate"
   *
   *  Explanation :"Error Fetching Eligible deploy servers to migrate"
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String ERROR_FETCHING_DEPLOY_TARGET_SERVERS="ERROR_FETCHING_DEPLOY_TARGET_SERVERS";


  /**
   *  Resource:"Apps using partition"
   *
   *  Explanation :"Apps using partition"
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String APPS_USING_PARTITION="APPS_USING_PARTITION";
  /**
   *  Resource:"Repository partition:"
   *
   *  Explanation :"Repository partition:"
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String REPOS_PARTITION="REPOS_PARTITION";

  /**
   *  Resource:"Deployed applications"
   *
   *  Explanation :"Deployed applications"
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String DEPLOYED_APPS="DEPLOYED_APPS";

  /**
   *  Resource:"Partition not referenced"
   *
   *  Explanation :"Partition not referenced"
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String PARTITION_NOT_REFERENCED="PARTITION_NOT_REFERENCED";

  /**
   *  Resource:"Referenced by Applications"
   *
   *  Explanation :" Referenced by Applications"
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String REFERENCED_BY="REFERENCED_BY";

  /**
   *  Resource:"Select server"
   *
   *  Explanation :" Select server"
   *
   *  Cause : NA
   *
   *  Action : NA
   */
  public static final String SELECT_SERVER="SELECT_SERVER";

  /**
   * Resource: "APPLICATION_NAME"
   *
   * Explanation: Key for the application name
   *
   * Cause: NA
   *
   * Action: NA
   */
  public static final String APPLICATION_NAME="APPLICATION_NAME";

}
