/*
 * Supplies the default English display text for the metadata repository pages as a
 * ListResourceBundle: page titles, general-section labels, partition table column headers, menu
 * actions and their tooltips, dialog prompts, and status and error messages. ListResourceBundle
 * reads the static contents table through getContents and answers lookups by key from it. When
 * this family is loaded with ResourceBundle.getBundle, the empty MDSResources_en bundle has this
 * class as its parent, so English lookups fall through to these values. Several values carry
 * numbered placeholders that the caller fills in before display.
 */
package oracle.sysman.emai.rsc.mds;

import java.util.ListResourceBundle;

/**
 * Keys here are plain string literals, so a caller must spell each one exactly, case included. A
 * key found neither here nor in a parent bundle makes ResourceBundle.getString throw
 * MissingResourceException. Values split with + are joined into one string at compile time, so the
 * spaces at each join are part of the message, as in the invalid-operation detail text. Several
 * keys share the same text, such as the two "General" titles, but each key is looked up on its
 * own, so editing one leaves the other unchanged.
 */
public class MDSResources extends ListResourceBundle
{
    /**
     * Each row is a two-element pair of key and value. When the bundle builds its lookup map from
     * these rows, a null key or value raises NullPointerException and a non-String key raises
     * ClassCastException. A repeated key keeps only the later row's value. Values with {0} or {1}
     * are patterns: formatted with java.text.MessageFormat, "{0} ({1})" with the arguments "repo1"
     * and "Database" yields "repo1 (Database)". MessageFormat treats a single quote as a quoting
     * mark, so any apostrophe added to such a value must be doubled. The \n escape embeds a line
     * break in the delete-confirmation detail.
     */
    static final Object[][] contents =
    {
        /**
         * Generic
         */

        // Home page Page Header
        {"MDS_HOME_PAGE_HEADER",                                "{0} ({1})"},

        // Page Title
        {"MDS_HOME_PAGE_ID",                                    "Metadata Repository"},
        {"MDS_HOME_PAGE_TITLE",                                 "MDS Home Page"},

        // Repository Partition table title
        {"REPOSITORY_PARTITIONS_TABLE_HEADER",                  "Repository Partitions"},

        // Repository Response and Load Chart title
        {"RESPONSE_CHART_HEADER",                               "Response and Load"},

        // General Region Title
        {"GENERAL_SECTION_HEADER",                              "General"},
        {"REPOSITORY_NAME",                                     "Repository Name"},
        {"REPOSITORY_TYPE",                                     "Repository Type"},
        {"FILE_REPOSITORY_TYPE",                                "File-Based Repository"},
        {"DB_REPOSITORY_TYPE",                                  "Database-Based Repository"},
        {"DB_VENDOR_DESCRIPTION",                               "Database Type"},
        {"DATABASE_NAME",                                       "Database"},
        {"DB_SCHEMA",                                           "Schema"},
        {"REPOSITORY_VERSION",                                  "Version"},
        {"XML_ROOT_PATH",                                       "Location"},
        {"REPOS_JNDI_NAME",                                     "JNDI Name"},
        {"REPOS_JDBC_URL",                                      "JDBC Url"},

        // Repository Partitions table column headers
        {"COL_REPOSITORY_PARTITION",                            "Repository Partition"},
        {"COL_DEPLOYED_APPLICATION",                            "Deployed Applications"},
        {"COL_REFERENCING_APPLICATION",                         "Referenced by Applications"},
        {"COL_RESPONSE",                                        "Read Response (seconds)"},
        {"COL_LOAD",                                            "Read Load (reads/second)"},
        {"COL_WRITE_RESPONSE",                                  "Write Response (seconds)"},
        {"COL_WRITE_LOAD",                                      "Write Load (writes/second)"},

        // Repository partition detail page
        {"COL_APPLICATIONS",                                    "Applications"},
        {"COL_READ",                                            "Read"},
        {"COL_HEADER_RESPONSE",                                 "Response (seconds)"},
        {"COL_HEADER_LOAD",                                     "Load (reads/second)"},
        {"COL_WRITE",                                           "Write"},
        {"VIEW_APPLICATIONS",                                   "View Applications"},

        // Actions
        {"MENU_PURGE",                                          "Purge"},
        {"MENU_DELETE",                                         "Delete"},
        {"MENU_MIGRATE",                                        "Transfer"},
        {"MENU_IMPORT",                                         "Import"},
        {"MENU_EXPORT",                                         "Export"},
        {"MANAGE_LABELS",                                       "Manage Labels"},

        // Resource Center Region title
        {"REGION_RESOURCE_CENTER_TITLE",                        "Resource Center"},

        // Home page Chart Region title
        {"REGION_HOME_PAGE_CHART_TITLE",                        "Read Response and Load"},

        // General Region Title
        {"REGION_GENERAL_TITLE",                                "General"},

        // Home page Events Region title
        {"REGION_EVENTS_TITLE",                                 "Events"},

        // Row selection prompts
        {"PROMPT_PARTITION_SELECTION",                          "A repository partition must be selected to perform this operation."},
        {"PROMPT_PARTITION_SELECTION_DETAIL",                   "Click on a row in the Repository Partitions table."},

        // Confirmation prompt for Delete Repository Partition operation
        {"PROMPT_DELETE_PARTITION_CONFIRMATION",                "Are you sure you want to delete the partition: {0} ?"},
        {"PROMPT_DELETE_PARTITION_CONFIRMATION_DETAIL",         "Deleting the partition will delete all the metadata in contains.\n Make sure that no other application is accessing this partition"},

        // Status Messages
        {"STATUS_DELETE_PARTITION_SUCCESS",                     "The selected partition {0} was successfully deleted."},
        {"STATUS_DELETE_PARTITION_FAIL",                        "The delete operation was not successful: {0}."},

        // Application Metadata Dialog Messages
        {"PROMPT_INVALID_OPERATION",                            "This operation is not supported on the selected partition."},
        {"PROMPT_INVALID_OPERATION_DETAIL",                     "The selected partition does not contain a deployed application. To "
                                                                + "perform any metadata lifecycle operation (with the exception of delete)"
                                                                + ", the selected partition must have at least one deployed application."},

        // Home page Delete Metadata Partition message dialog
        {"PROMPT_PARTITION_NOT_EMPTY",                          "The selected partition cannot be deleted."},
        {"PROMPT_PARTITION_NOT_EMPTY_DETAIL",                   "The selected partition has one or more deployed applications. So it cannot be deleted."},

        // Permission Denied
        {"PERMISSION_DENIED_MESSAGE",                           "You do not have permission to view this page. Please contact your administrator."},

        // Action tool tips
        {"TOOLTIP_MENU_PURGE",                                  "Purge metadata version history."},
        {"TOOLTIP_MENU_DELETE",                                 "Delete the selected metadata partition."},
        {"TOOLTIP_MENU_MIGRATE",                                "Transfer metadata from source application to the target application."},
        {"TOOLTIP_MENU_IMPORT",                                 "Import metadata into the selected partition."},
        {"TOOLTIP_MENU_EXPORT",                                 "Export application metadata to a location on the file system."},

        // Information dialog
        {"HEADER_LABEL",                                        "Information"},
        {"LABEL_HELP",                                          "Help"},
        {"LABEL_OK",                                            "OK"},
        {"LABEL_CANCEL",                                        "Cancel"},
        {"LABEL_CLOSE",                                         "Close"},
        {"LABEL_VIEW_LOG_MESSAGES",                             "View Log Messages"},
        {"PROMPT_CLICK_TABLE_ROW",                              "To select a partition click on a row in the Repository Partitions table."},

        // Error pop up messages
        {"GENERIC_PAGE_LOAD_ERROR_TITLE",                       "Error"},

        // No data message
        {"EMPTY_REPOS_MSG",                                     "No partitions found"},

        // Add Partition dialog
        {"SELECT_PROMPT",                                       "Select ..."},
        {"SELECT_PARTITION",                                    "Select Partition"},

        // Generic Labels
        {"TIP_LABEL",                                           "Tip"},
        {"TABLE_SUMMARY",                                       "Repository partitions table"},
        {"DETAILS_TIP",                                         "Details"},

        // Generic error messages
        {"INITIALIZE_DATA_ERROR",                               "Error encountered during data initialization"},
        {"ERROR_FETCHING_PARTITIONS",                           "Error fetching repository partitions"},
        {"ERROR_FETCHING_DEPLOY_TARGET_SERVERS",                "Error fetching available servers for targeting the repository."},
        {"APPS_USING_PARTITION",                                "Applications using the partition"},
        {"REPOS_PARTITION",                                     "Repository partition:"},
        {"DEPLOYED_APPS",                                       "Deployed Applications"},
        {"PARTITION_NOT_REFERENCED",                            "This partition is not being referenced by any application."},
        {"REFERENCED_BY",                                       "Referenced by Applications"},
        {"SELECT_SERVER",                                       "Select server"},

        // Manage Label dialog
        {"APPLICATION_NAME",                                    "Application Name"}
    };

    /**
     * ListResourceBundle calls this the first time the bundle is queried for a key or for its key
     * set, and copies the rows into a map that serves every later lookup. Rows are therefore read
     * once, and the order of the rows has no effect on which text a key returns, apart from
     * duplicate keys.
     */
    protected Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy, so the rows must be treated as
        // read-only. Removing a row here removes that text for every locale that falls back to
        // this base bundle, including the empty English one.
        return contents;
    }
}
