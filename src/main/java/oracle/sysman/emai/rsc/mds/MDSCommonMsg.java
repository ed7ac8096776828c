/*
 * Supplies the English display text for the metadata repository pages as a ListResourceBundle,
 * pairing each key constant from MDSCommonMsgID with its string in the static contents table. A
 * lookup such as getString(MDSCommonMsgID.MENU_DELETE) finds "Delete" through the map that
 * ListResourceBundle builds from getContents. Locale variants such as MDSCommonMsg_en hold an
 * empty table, so under the standard parent chain their lookups fall through to this base bundle.
 * Any key missing from the table makes getString throw MissingResourceException. Some values carry
 * positional placeholders that the caller fills in. For example, "{0} ({1})" formatted with
 * java.text.MessageFormat and the arguments "mds-repo" and "DB" gives "mds-repo (DB)".
 */
package oracle.sysman.emai.rsc.mds;

import java.util.ListResourceBundle;

/**
 *  MDS Common REsources
 *
 */
public class MDSCommonMsg extends ListResourceBundle
{

  /**
   *  @return contents of the Common resource bundle
   */
  protected Object[][ ] getContents( )
  {
    // ListResourceBundle calls this when a lookup first needs it and copies the pairs into its own
    // map, so later lookups do not read the array again. Each row must be a two-element pair with
    // the String key first and a non-null value second, because the loader casts the first element
    // to String and rejects null keys or values. If a key appears twice, the map keeps the later
    // row. Adding a message therefore takes one new row in this table and the matching key
    // constant in the ID interface.
    return contents;
  }

  /**
   *  Message bundle
   */
  static final Object[][ ] contents = {
    { /* MDS_HOME_PAGE_HEADER */MDSCommonMsgID.MDS_HOME_PAGE_HEADER, "{0} ({1})" },
    { /* MDS_HOME_PAGE_ID */ MDSCommonMsgID.MDS_HOME_PAGE_ID, "Metadata Repository" },
    { /* MDS_HOME_PAGE_TITLE */ MDSCommonMsgID.MDS_HOME_PAGE_TITLE, "MDS Home Page" },
    { /* REPOSITORY_PARTITIONS_TABLE_HEADER */MDSCommonMsgID.REPOSITORY_PARTITIONS_TABLE_HEADER,
     "Repository Partitions" },
    { /* RESPONSE_CHART_HEADER */MDSCommonMsgID.RESPONSE_CHART_HEADER, "Response and Load" },
    { /* GENERAL_SECTION_HEADER */MDSCommonMsgID.GENERAL_SECTION_HEADER, "General" },
    { /* REPOSITORY_NAME */MDSCommonMsgID.REPOSITORY_NAME, "Repository Name" },
    { /* REPOSITORY_TYPE */MDSCommonMsgID.REPOSITORY_TYPE, "Repository Type" },
    { /* FILE_REPOSITORY_TYPE */MDSCommonMsgID.FILE_REPOSITORY_TYPE, "File-Based Repository" },
    { /* DB_REPOSITORY_TYPE */MDSCommonMsgID.DB_REPOSITORY_TYPE, "Database-Based Repository" },
    { /* DB_VENDOR_DESCRIPTION */MDSCommonMsgID.DB_VENDOR_DESCRIPTION, "Database Type" },
    { /* DATABASE_NAME */MDSCommonMsgID.DATABASE_NAME, "Database" },
    { /* DB_SCHEMA */MDSCommonMsgID.DB_SCHEMA, "Schema" },
    { /* REPOSITORY_VERSION */MDSCommonMsgID.REPOSITORY_VERSION, "Version" },
    { /* XML_ROOT_PATH */MDSCommonMsgID.XML_ROOT_PATH, "Location" },
    { /* REPOS_JNDI_NAME */MDSCommonMsgID.REPOS_JNDI_NAME, "JNDI Name" },
    { /* REPOS_JDBC_URL */MDSCommonMsgID.REPOS_JDBC_URL, "JDBC Url" },
    { /* COL_REPOSITORY_PARTITION */MDSCommonMsgID.COL_REPOSITORY_PARTITION, "Repository Partition" },
    { /* COL_DEPLOYED_APPLICATION */MDSCommonMsgID.COL_DEPLOYED_APPLICATION, "Deployed Applications" },
    { /* COL_REFERENCING_APPLICATION */MDSCommonMsgID.COL_REFERENCING_APPLICATION,
     "Referenced by Applications" },
    { /* COL_RESPONSE */MDSCommonMsgID.COL_RESPONSE, "Read Response (seconds)" },
    { /* COL_LOAD */MDSCommonMsgID.COL_LOAD, "Read Load (reads/second)" },
    { /* COL_WRITE_RESPONSE */MDSCommonMsgID.COL_WRITE_RESPONSE, "Write Response (seconds)" },
    { /* COL_WRITE_LOAD */MDSCommonMsgID.COL_WRITE_LOAD, "Write Load (writes/second)" },
    { /* COL_APPLICATIONS */MDSCommonMsgID.COL_APPLICATIONS, "Applications" },
    { /* COL_READ */MDSCommonMsgID.COL_READ, "Read" },
    { /* COL_HEADER_RESPONSE */MDSCommonMsgID.COL_HEADER_RESPONSE, "Response (seconds)" },
    { /* COL_HEADER_LOAD */MDSCommonMsgID.COL_HEADER_LOAD, "Load (reads/second)" },
    { /* COL_WRITE */MDSCommonMsgID.COL_WRITE, "Write" },
    { /* VIEW_APPLICATIONS */MDSCommonMsgID.VIEW_APPLICATIONS, "View Applications" },
    { /* MENU_PURGE */MDSCommonMsgID.MENU_PURGE, "Purge" },
    { /* MENU_DELETE */MDSCommonMsgID.MENU_DELETE, "Delete" },
    { /* MENU_MIGRATE */MDSCommonMsgID.MENU_MIGRATE, "Transfer" },
    { /* MENU_IMPORT */MDSCommonMsgID.MENU_IMPORT, "Import" },
    { /* MENU_EXPORT */MDSCommonMsgID.MENU_EXPORT, "Export" },
    { /* MANAGE_LABELS */MDSCommonMsgID.MANAGE_LABELS, "Manage Labels" },
    { /* REGION_RESOURCE_CENTER_TITLE */MDSCommonMsgID.REGION_RESOURCE_CENTER_TITLE, "Resource Center" },
    { /* REGION_HOME_PAGE_CHART_TITLE */MDSCommonMsgID.REGION_HOME_PAGE_CHART_TITLE,
     "Read Response and Load" },
    { /* REGION_GENERAL_TITLE */MDSCommonMsgID.REGION_GENERAL_TITLE, "General" },
    { /* REGION_EVENTS_TITLE */MDSCommonMsgID.REGION_EVENTS_TITLE, "Events" },
    { /* PROMPT_PARTITION_SELECTION */MDSCommonMsgID.PROMPT_PARTITION_SELECTION,
     "A repository partition must be selected to perform this operation." },
    { /* PROMPT_PARTITION_SELECTION_DETAIL */MDSCommonMsgID.PROMPT_PARTITION_SELECTION_DETAIL,
     "Click on a row in the Repository Partitions table." },
    { /* PROMPT_DELETE_PARTITION_CONFIRMATION */MDSCommonMsgID.PROMPT_DELETE_PARTITION_CONFIRMATION,
     "Are you sure you want to delete the partition: {0} ?" },
    { /* PROMPT_DELETE_PARTITION_CONFIRMATION_DETAIL */MDSCommonMsgID.PROMPT_DELETE_PARTITION_CONFIRMATION_DETAIL,
     "Deleting the partition will delete all the metadata in contains.\n Make sure that no other application is accessing this partition" },
    { /* STATUS_DELETE_PARTITION_SUCCESS */MDSCommonMsgID.STATUS_DELETE_PARTITION_SUCCESS,
     "The selected partition {0} was successfully deleted." },
    { /* STATUS_DELETE_PARTITION_FAIL */MDSCommonMsgID.STATUS_DELETE_PARTITION_FAIL,
     "The delete operation was not successful: {0}." },
    { /* PROMPT_INVALID_OPERATION */MDSCommonMsgID.PROMPT_INVALID_OPERATION,
     "This operation is not supported on the selected partition." },
    { /* PROMPT_INVALID_OPERATION_DETAIL */MDSCommonMsgID.PROMPT_INVALID_OPERATION_DETAIL,
     "The selected partition does not contain a deployed application. To perform any metadata lifecycle " +
     "operation (with the exception of delete), the selected partition" +
     " must have at least one deployed application." },
    { /* PROMPT_PARTITION_NOT_EMPTY */MDSCommonMsgID.PROMPT_PARTITION_NOT_EMPTY,
     "The selected partition cannot be deleted." },
    { /* PROMPT_PARTITION_NOT_EMPTY_DETAIL */MDSCommonMsgID.PROMPT_PARTITION_NOT_EMPTY_DETAIL,
     "The selected partition has one or more deployed applications. So it cannot be deleted." },
    { /* PERMISSION_DENIED_MESSAGE */MDSCommonMsgID.PERMISSION_DENIED_MESSAGE,
     "You do not have permission to view this page. Please contact your administrator." },
    { /* TOOLTIP_MENU_PURGE */MDSCommonMsgID.TOOLTIP_MENU_PURGE, "Purge metadata version history." },
    { /* TOOLTIP_MENU_DELETE */MDSCommonMsgID.TOOLTIP_MENU_DELETE, "Delete the selected metadata partition." },
    { /*TOOLTIP_MENU_MIGRATE */MDSCommonMsgID.TOOLTIP_MENU_MIGRATE,
     "Transfer metadata from source application to the target application." },
    { /* TOOLTIP_MENU_IMPORT */MDSCommonMsgID.TOOLTIP_MENU_IMPORT, "Import metadata into the selected partition." },
    { /* TOOLTIP_MENU_EXPORT */MDSCommonMsgID.TOOLTIP_MENU_EXPORT,
     "Export application metadata to a location on the file system." },
    { /* HEADER_LABEL */MDSCommonMsgID.HEADER_LABEL, "Information" },
    { /* LABEL_HELP */MDSCommonMsgID.LABEL_HELP, "Help" },
    { /* LABEL_OK */MDSCommonMsgID.LABEL_OK, "OK" },
    { /* LABEL_CANCEL */MDSCommonMsgID.LABEL_CANCEL, "Cancel" },
    { /* LABEL_CLOSE */MDSCommonMsgID.LABEL_CLOSE, "Close" },
    { /* LABEL_VIEW_LOG_MESSAGES */MDSCommonMsgID.LABEL_VIEW_LOG_MESSAGES, "View Log Messages" },
    { /* PROMPT_CLICK_TABLE_ROW */MDSCommonMsgID.PROMPT_CLICK_TABLE_ROW,
     "To select a partition click on a row in the Repository Partitions table." },
    { /* GENERIC_PAGE_LOAD_ERROR_TITLE */MDSCommonMsgID.GENERIC_PAGE_LOAD_ERROR_TITLE, "Error" },
    { /* EMPTY_REPOS_MSG*/MDSCommonMsgID.EMPTY_REPOS_MSG, "No partitions found" },
    { /* SELECT_PROMPT*/MDSCommonMsgID.SELECT_PROMPT, "Select ..." },
    {  /* SELECT_PARTITION*/MDSCommonMsgID.SELECT_PARTITION, "Select Partition" },
    { /* TIP_LABEL*/MDSCommonMsgID.TIP_LABEL, "Tip" },
    { /* TABLE_SUMMARY*/MDSCommonMsgID.TABLE_SUMMARY, "Repository partitions table" },
    { /* DETAILS_TIP*/MDSCommonMsgID.DETAILS_TIP, "Details" },
    { /* INITIALIZE_DATA_ERROR*/MDSCommonMsgID.INITIALIZE_DATA_ERROR, "Error encountered during data initialization" },
    { /* ERROR_FETCHING_PARTITIONS*/MDSCommonMsgID.ERROR_FETCHING_PARTITIONS, "Error fetching repository partitions" },
    { /* ERROR_FETCHING_DEPLOY_TARGET_SERVERS*/MDSCommonMsgID.ERROR_FETCHING_DEPLOY_TARGET_SERVERS, "Error fetching available servers for targeting the repository." },
    { /* APPS_USING_PARTITION */MDSCommonMsgID.APPS_USING_PARTITION, "Applications using the partition" },
    { /* REPOS_PARTITION */MDSCommonMsgID.REPOS_PARTITION, "Repository partition:" },
    { /* DEPLOYED_APPS */MDSCommonMsgID.DEPLOYED_APPS, "Deployed Applications" },
    { /* PARTITION_NOT_REFERENCED */MDSCommonMsgID.PARTITION_NOT_REFERENCED, "This partition is not being referenced by any application." },
    { /* REFERENCED_BY */MDSCommonMsgID.REFERENCED_BY, "Referenced by Applications" },
    { /* SELECT_SERVER*/MDSCommonMsgID.SELECT_SERVER, "Select server" }
  };
}
