/*
 * Supplies English labels and alert texts for a far sync instance target as a ListResourceBundle.
 * Its keys are the constants inherited from oracle_farsyncMsgID, so the table and the code that
 * looks keys up share one spelling of each key.
 */
package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

/**
 * Implementing the constants interface lets the table below name keys unqualified, so a key value
 * changed in the interface is picked up here when this class is recompiled.
 */
public class oracle_farsyncMsg extends ListResourceBundle implements oracle_farsyncMsgID
{
    /**
     * ListResourceBundle calls this on the first lookup to build its key map.
     */
    public Object[][] getContents()
    {
        // Returns the static array itself, not a copy.
        return contents;
    }

    /**
     * Two alert texts carry a {0} slot that the caller fills. Formatting
     * Response_Status_alertmessage with MOUNTED gives The far sync instance status is MOUNTED. The
     * clear text takes no argument.
     */
    static final Object[][] contents =
    {
        {oracle_farsync_title,              "Far Sync Instance"},
        {oracle_farsync_shorttitle,         "FSI"},
        {oracle_farsync_desc,               "Monitoring far sync instance in Enterprise Manager."},
        {Response_state_alertmessage,       "Failed to connect to far sync instance: {0}."},
        {Response_Status_alertmessage,      "The far sync instance status is {0}."},
        {Response_Status_clearalertmessage, "The far sync instance is UP."},
        {resp,                              "Response"},
        {resp_status,                       "Status"},
        {resp_state,                        "State"},
        {resp_oraerr,                       "ORA- Error"},
        {resp_archiver,                     "Archiver"},
        {resp_database_status,              "Database Status"},
        {resp_active_state,                 "Active State"},
        {ha_lad_data_config,                "High Availability - Remote Log Archive Destinations"},
        {ha_lad_data_config_dest_id,        "Destination ID"},
        {ha_lad_data_config_con_id,         "Container ID"},
        {ha_lad_data_config_db_unique_name, "Database Unique Name"},
        {ha_lad_data_config_destination,    "Remote Destination"},
        {ha_lad_data_config_register,       "Registered with Destination"},
        {ha_lad_data_config_type,           "Destination Type"},
        {ha_lad_data_config_alternate,      "Alternate Destination"},
        {ha_lad_data_config_transmit_mode,  "Transmit Mode"},
        {ha_lad_data_config_valid_type,     "Valid Type"},
        {ha_lad_data_config_valid_role,     "Valid Role"},
        {ha_lad_data_config_compression,    "Compression Status"},
        {ha_lad_data_config_database_mode,  "Database Mode"},
        {ha_lad_data_config_group,          "Group"},
        {ha_lad_data_config_priority,       "Priority"},
    };
}
