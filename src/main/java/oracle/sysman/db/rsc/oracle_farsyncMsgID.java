/*
 * Declares the key strings for the far sync bundle as interface constants whose values equal their
 * names. oracle_farsyncMsg implements the interface and has a row for each of its 28 keys.
 */
package oracle.sysman.db.rsc;

/**
 * Interface fields are implicitly public, static and final, so the modifiers written on each are
 * redundant. Implementing classes see the names unqualified, and the literal values are inlined
 * into callers at compile time.
 */
public interface oracle_farsyncMsgID
{
    public static final String oracle_farsync_title                    = "oracle_farsync_title";
    public static final String oracle_farsync_shorttitle               = "oracle_farsync_shorttitle";
    public static final String oracle_farsync_desc                     = "oracle_farsync_desc";
    /**
     * Response_state_alertmessage and Response_Status_alertmessage differ in word and case and are
     * separate keys. The second string is also a key in oracle_dbserviceMsgID, with different text
     * there, and it is resolved only against the bundle the caller loaded.
     */
    public static final String Response_state_alertmessage             = "Response_state_alertmessage";
    public static final String Response_Status_alertmessage            = "Response_Status_alertmessage";
    public static final String Response_Status_clearalertmessage       = "Response_Status_clearalertmessage";
    public static final String resp                                    = "resp";
    public static final String resp_status                             = "resp_status";
    public static final String resp_state                              = "resp_state";
    public static final String resp_oraerr                             = "resp_oraerr";
    public static final String resp_archiver                           = "resp_archiver";
    public static final String resp_database_status                    = "resp_database_status";
    public static final String resp_active_state                       = "resp_active_state";
    /**
     * Heading key for the remote log archive destination table. The fourteen keys after it,
     * dest_id through priority, are its columns, in the same order as the bundle rows.
     */
    public static final String ha_lad_data_config                      = "ha_lad_data_config";
    public static final String ha_lad_data_config_dest_id              = "ha_lad_data_config_dest_id";
    public static final String ha_lad_data_config_con_id               = "ha_lad_data_config_con_id";
    public static final String ha_lad_data_config_db_unique_name       = "ha_lad_data_config_db_unique_name";
    public static final String ha_lad_data_config_destination          = "ha_lad_data_config_destination";
    public static final String ha_lad_data_config_register             = "ha_lad_data_config_register";
    public static final String ha_lad_data_config_type                 = "ha_lad_data_config_type";
    public static final String ha_lad_data_config_alternate            = "ha_lad_data_config_alternate";
    public static final String ha_lad_data_config_transmit_mode        = "ha_lad_data_config_transmit_mode";
    public static final String ha_lad_data_config_valid_type           = "ha_lad_data_config_valid_type";
    public static final String ha_lad_data_config_valid_role           = "ha_lad_data_config_valid_role";
    public static final String ha_lad_data_config_compression          = "ha_lad_data_config_compression";
    public static final String ha_lad_data_config_database_mode        = "ha_lad_data_config_database_mode";
    public static final String ha_lad_data_config_group                = "ha_lad_data_config_group";
    public static final String ha_lad_data_config_priority             = "ha_lad_data_config_priority";
}
