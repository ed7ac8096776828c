/*
 * Supplies a ListResourceBundle of message keys and display texts for monitoring log archive
 * destinations: their status, alert texts, change detection and remote destination configuration.
 * getContents hands the bundle the table that getNewMessages builds, and concatenate can join
 * several such tables into one, in order.
 */
package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the oracle_databaseMsg messages. This section provides the message
 * pairs for log archive destination monitoring and high availability configuration, and a
 * helper that joins several message arrays into one.
 */
public class oracle_databaseMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle reads this table when it first builds its key lookup, so the pairs below
   * become the bundle's entries.
   */
  public Object[][] getContents()
  {
    return getNewMessages();
  }

  /**
   * This method provides the message keys and values defined in this class.
   * 
   * @return The array of message keys and values.
   */
  public static Object[][] getNewMessages()
  {
    // Each row is a key followed by its text, and most labels have a matching key with a "_desc"
    // suffix. The alert texts use positional placeholders {0} to {2} in the style of
    // java.text.MessageFormat. Keys must be distinct, because when the bundle loads its lookup a
    // repeated key replaces the earlier text.
    Object[][] newMessages = {
        //@formatter:off                    
      
{"ha_lad_info",    "Log Archive Destination Status"},
{"ha_lad_info_desc",    "Log archive destination status information."},

{"ha_lad_info_dest_id",   "Parameter Identifier"},
{"ha_lad_info_dest_id_desc",   "Log archive destination parameter identifier (1 to 31)."},

{"ha_lad_info_status",   "Status"},
{"ha_lad_info_status_desc",   "Current status of the destination."},

{"ha_lad_info_status_code",   "Status Code"},
{"ha_lad_info_status_code_desc",   "Log archive destination status code."},

{"ha_lad_info_destination",   "Error"},
{"ha_lad_info_destination_desc",   "Error message if the destination is " +
"in an error state."},

{"ha_lad_info_database_mode",   "Database Mode"},
{"ha_lad_info_database_mode_desc",   "Current mode of the archival destination database."},

{"ha_lad_info_protection_mode",   "Protection Mode"},
{"ha_lad_info_protection_mode_desc",   "Indicates whether the database is protected."},

{"ha_lad_info_synchronized",   "Synchronized with the Primary Database"},
{"ha_lad_info_synchronized_desc",   "Is destination synchronized with the " +
"primary database."},

{"ha_lad_info_sync_status",   "Synchronization Status"},
{"ha_lad_info_sync_status_desc",   "Synchronization status of the archival destination."},

{"ha_lad_info_gap_status",   "Redo Gap Status"},
{"ha_lad_info_gap_status_desc",   "Redo gap status."},

{"ha_lad_info_alertmessage",   "The status of log archive destination {0} is {1}, with error: {2}."},
{"ha_lad_info_alertmessage_clear",   "CLEARED - The status of log archive destination {0} is {1}."},

{"ha_lad_status_change",   "Log Archive Destination Change Detection"},
{"ha_lad_status_change_desc",   "Detect whether the status of existing log archive " +
"destinations has changed and whether destinations have been added or deleted."},

{"ha_lad_info_row_count",   "Number of Log Archive Destinations"},
{"ha_lad_info_row_count_desc",   "Number of log archive destinations."},

{"ha_lad_info_status_code_chg",   "Status Code Change"},
{"ha_lad_info_status_code_chg_desc",   "Log archive destination status code change."},

{"ha_lad_info_coll_status_code_chg",   "Collective Status Code Change"},
{"ha_lad_info_coll_status_code_chg_desc",   "Log archive destination " +
    "collective status code change."},

{"ha_lad_info_row_count_chg",   "Change in Log Archive Destinations"},
{"ha_lad_info_row_count_chg_desc",   "Change in number of log archive destinations."},

{"ha_lad_info_coll_chg",   "Collective Change"},
{"ha_lad_info_coll_chg_desc",   "Log archive destination collective change."},

{"ha_lad_data_config",    "High Availability - Remote Log Archive Destinations"},
{"ha_lad_data_config_dest_id",    "Destination ID"}, 
{"ha_lad_data_config_con_id",    "Container ID"},
{"ha_lad_data_config_db_unique_name",    "Database Unique Name"},
{"ha_lad_data_config_destination",    "Remote Destination"},
{"ha_lad_data_config_register",    "Registered with Destination"},
{"ha_lad_data_config_type",    "Destination Type"},
{"ha_lad_data_config_alternate",    "Alternate Destination"},
{"ha_lad_data_config_transmit_mode",    "Transmit Mode"},
{"ha_lad_data_config_valid_type",    "Valid Type"},
{"ha_lad_data_config_valid_role",    "Valid Role"},
{"ha_lad_data_config_compression",    "Compression Status"},
{"ha_lad_data_config_database_mode",    "Database Mode"},
{"ha_lad_data_config_group",    "Group"},
{"ha_lad_data_config_priority",    "Priority"},
      //@formatter:on                    
    };
    // The array literal is built anew on each call, so a caller that changes the returned table
    // does not affect later calls.
    return newMessages;
  }

  /**
   * Merge resource arrays
   * 
   * @param arrays
   *          The arrays to combine into one.
   * @return The combined array of resources.
   */
  private static Object[][] concatenate(Object[][]... arrays)
  {
    // The first pass only sizes the result; for inputs of 3 and 5 rows the total is 8. A null
    // argument array fails here with NullPointerException, and passing no arrays gives an empty
    // result.
    int totalLength = 0;
    for(Object[][] array : arrays)
    {
      totalLength += array.length;
    }

    // Only the outer array is new; the key/value rows are copied by reference, so they are shared
    // with the inputs.
    Object[][] result = new Object[totalLength][];

    // The offset marks where the next input starts in the result.
    int offset = 0;
    for(Object[][] array : arrays)
    {
      // With inputs of 3 and 5 rows, the first copy fills positions 0 to 2 and the second fills 3
      // to 7, keeping the order of the arguments.
      System.arraycopy(array, 0, result, offset, array.length);
      offset += array.length;
    }
    // A key that appears in more than one input stays in the result more than once.
    return result;
  }

}
