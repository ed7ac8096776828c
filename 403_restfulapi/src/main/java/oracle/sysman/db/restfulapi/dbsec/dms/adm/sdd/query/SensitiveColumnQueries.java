/*
 * Holds SQL and PL/SQL text as constants for reading, updating and deleting the sensitive columns
 * of one data model, identified by ddrm_id, and for checking that applications, sensitive types
 * and editioning-view columns exist. Several reads share the same mapping subquery, which links
 * each application short name to its name and schema for the given data model. They also join the
 * sensitive types table, so a column is returned only when both its application and its type
 * resolve. Parameters are positional, so callers must bind them in the order the placeholders
 * appear in each text.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.query;

/**
 * The update block takes five positional parameters: ddrm_id, column_id, type ID and status as
 * inputs, then an OUT parameter that receives the row count. The block commits by itself. Its
 * SELECT INTO raises NO_DATA_FOUND when the column does not exist for that ddrm_id, which aborts
 * the block before any row changes. A type ID of 0 still runs the type step. Example: setting a
 * status on column 7 whose effective_parent is 3 updates rows 7 and 3 and every row whose parent
 * is 3.
 */
public class SensitiveColumnQueries
{
    /**
     * Reuses the job-list query of the collection class and narrows it to one job. The binds are
     * the ddrm_id used inside that query's job_info subquery, then the job ID as a hex string,
     * which hextoraw turns into RAW so it can be compared with job_id.
     */
    public static final String GET_SENSITIVE_COLUMN_DISCOVERY_JOB_QUERY = SensitiveColumnDiscoveryResultCollectionQuery.GET_ALL_QUERY
            + " WHERE ji.job_id = hextoraw(?) ";

    /**
     * Returns one column as found by one discovery job. Binds in order: ddrm_id and hex job ID for
     * the discovery rows, ddrm_id again for the mapping, then column_id. The comment prefers the
     * discovered col_comment and falls back to user_comment only when that is null.
     */
    public static final String GET_DISCOVERED_SENSITIVE_COLUMN_QUERY = "WITH disc_cols AS ("
            + "     SELECT sd.ddrm_id, sd.type_id, sd.column_id, sd.rank, sd.data_quality, sd.col_comment, sd.sample_data,"
            + "         sd.not_matching_data, si.ops_name, si.user_comment, si.as_name, si.object_name, si.column_name,"
            + "         si.status, si.object_type, si.data_type, si.data_length, si.data_precision, si.data_scale, si.char_length"
            + "     FROM sysman.db_ddrm_sensitive_disc sd JOIN sysman.db_ddrm_sensitive_info si"
            + "         ON sd.ddrm_id = si.ddrm_id AND sd.column_id = si.column_id"
            + "     WHERE sd.ddrm_id = ? AND sd.job_id = hextoraw(?) "
            + "), mapping AS ("
            + "     SELECT c.ddrm_id, c.appl_short_name, a.appl_name, c.schema_name"
            + "     FROM sysman.db_ddrm_appls a JOIN sysman.db_ddrm_tgt_assocs c ON a.ddrm_id = c.ddrm_id AND a.appl_short_name = c.appl_short_name"
            + "         JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id"
            + "     WHERE a.ddrm_id = ? "
            + ")"
            + " SELECT dc.type_id, dc.column_id, dc.rank, dc.data_quality, NVL(dc.col_comment, dc.user_comment) cmnt,"
            + "     dc.sample_data, dc.not_matching_data, dc.ops_name, dc.user_comment, dc.as_name, dc.object_name,"
            + "     dc.column_name, dc.status, dc.object_type, m.appl_name, m.schema_name, st.name sensitive_type_name,"
            + "    dc.data_type, dc.data_length, dc.data_precision, dc.data_scale, dc.char_length FROM disc_cols dc JOIN mapping m ON dc.ddrm_id = m.ddrm_id AND dc.as_name = m.appl_short_name"
            + "     JOIN sysman.db_ddrm_sensitive_types st ON dc.type_id = st.type_id WHERE dc.column_id = ?";

    /**
     * Reads a column from the main info table whatever job found it, binding ddrm_id then
     * column_id. The ROWNUM = 1 subquery takes the comment from a single discovery row, because
     * the same column can have rows from several jobs and a scalar subquery must not return more
     * than one.
     */
    public static final String GET_SENSITIVE_COLUMN_BY_ID_QUERY = "WITH mapping AS ("
            + "     SELECT c.ddrm_id, c.appl_short_name, a.appl_name, c.schema_name"
            + "     FROM sysman.db_ddrm_appls a JOIN sysman.db_ddrm_tgt_assocs c ON a.ddrm_id = c.ddrm_id AND a.appl_short_name = c.appl_short_name"
            + "         JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id"
            + "     WHERE a.ddrm_id = ? "
            + ") SELECT si.type_id, si.column_id, si.ops_name, si.as_name, si.object_name,"
            + "     si.column_name, si.status, si.object_type, m.appl_name, m.schema_name,"
            + "     st.name sensitive_type_name,"
            + "     NVL((SELECT sd.col_comment FROM sysman.db_ddrm_sensitive_disc sd" // try to get comment from sensitive discovery table first, if unsuccessful take it from main sensitive info table
            + "             WHERE sd.ddrm_id = si.ddrm_id AND sd.column_id = si.column_id AND ROWNUM = 1),"
            + "         si.user_comment"
            + "     ) cmnt, si.data_type, si.data_length, si.data_precision, si.data_scale, si.char_length FROM sysman.db_ddrm_sensitive_info si JOIN mapping m ON si.ddrm_id = m.ddrm_id AND si.as_name = m.appl_short_name"
            + "     JOIN sysman.db_ddrm_sensitive_types st ON si.type_id = st.type_id WHERE si.column_id = ?";

    /**
     * Same select as the lookup by ID, but the column is identified by name. The binds are
     * ddrm_id, schema_name, object_name and column_name, compared exactly, so their case must
     * match what is stored.
     */
    public static final String GET_SENSITIVE_COLUMN_BY_NAME_QUERY = "WITH mapping AS ("
            + "     SELECT c.ddrm_id, c.appl_short_name, a.appl_name, c.schema_name"
            + "     FROM sysman.db_ddrm_appls a JOIN sysman.db_ddrm_tgt_assocs c ON a.ddrm_id = c.ddrm_id AND a.appl_short_name = c.appl_short_name"
            + "         JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id"
            + "     WHERE a.ddrm_id = ? "
            + ") SELECT si.type_id, si.column_id, si.ops_name, si.as_name, si.object_name,"
            + "     si.column_name, si.status, si.object_type, m.appl_name, m.schema_name,"
            + "     st.name sensitive_type_name,"
            + "     NVL((SELECT sd.col_comment FROM sysman.db_ddrm_sensitive_disc sd" // try to get comment from sensitive discovery table first, if unsuccessful take it from main sensitive info table
            + "             WHERE sd.ddrm_id = si.ddrm_id AND sd.column_id = si.column_id AND ROWNUM = 1),"
            + "         si.user_comment"
            + "     ) cmnt, si.data_type, si.data_length, si.data_precision, si.data_scale, si.char_length FROM sysman.db_ddrm_sensitive_info si JOIN mapping m ON si.ddrm_id = m.ddrm_id AND si.as_name = m.appl_short_name"
            + "     JOIN sysman.db_ddrm_sensitive_types st ON si.type_id = st.type_id WHERE m.schema_name = ? AND si.object_name = ? AND si.column_name = ?";

    // Update consists of two steps:
    // 1) if a sensitive type ID was provided (>= 0), the type is checked to exist and then set both in the
    //      discovery results table and in the main sensitive info table for every column with the same
    //      application, object and column name
    // 2) if a status was provided (> 0), it is set on the column, its effective parent and all columns
    //      sharing that parent
    // The number of updated rows is returned through the last bind variable.
    public static final String UPDATE_SENSITIVE_COLUMN_STATUS_AND_TYPE_QUERY = "DECLARE"
            + "     adm_id varchar2(512) := ?;"
            + "     col_id varchar2(512) := ?;"
            + "     st_id number := ?;"
            + "     st_status number := ?;"
            + "     p_col_id number;"
            + "     st_count number := 0;"
            + "     appl_short_name varchar2(512);"
            + "     obj_name varchar2(512);"
            + "     col_name varchar2(512);"
            + "     updates_done number := 0; "
            + "BEGIN"
            + "     IF st_id >= 0 THEN"
            + "         SELECT COUNT(*) INTO st_count FROM sysman.db_ddrm_sensitive_types WHERE type_id = st_id;"
            + "         IF st_count = 0 THEN"
            + "             raise_application_error(-20001, 'sensitive type not found');"
            + "         END IF;"
            + "         SELECT as_name, object_name, column_name INTO appl_short_name, obj_name, col_name"
            + "             FROM sysman.db_ddrm_sensitive_info"
            + "             WHERE ddrm_id = adm_id AND column_id = col_id AND ROWNUM = 1;"
            + "         UPDATE sysman.db_ddrm_sensitive_disc SET type_id = st_id"
            + "             WHERE ddrm_id = adm_id AND column_id = col_id;"
            + "         updates_done := updates_done + SQL%ROWCOUNT;"
            + "         UPDATE sysman.db_ddrm_sensitive_info si SET si.type_id = st_id"
            + "             WHERE si.ddrm_id = adm_id AND si.as_name = appl_short_name"
            + "                 AND si.object_name = obj_name AND si.column_name = col_name;"
            + "         updates_done := updates_done + SQL%ROWCOUNT;"
            + "     END IF;"
            + "     IF st_status > 0 THEN"
            + "         SELECT NVL(si.effective_parent, si.column_id) INTO p_col_id"
            + "             FROM sysman.db_ddrm_sensitive_info si"
            + "             WHERE si.ddrm_id = adm_id AND si.column_id = col_id AND ROWNUM = 1;"
            + "         UPDATE sysman.db_ddrm_sensitive_info si SET si.status = st_status"
            + "             WHERE si.ddrm_id = adm_id AND ("
            + "                 si.column_id IN (col_id, p_col_id)"
            + "                     OR si.effective_parent = p_col_id"
            + "             );"
            + "         updates_done := updates_done + SQL%ROWCOUNT;"
            + "    END IF;"
            + "     ? := updates_done;"
            + "     commit; "
            + "END;";
    // helper query to find column ID by column name
    public static final String GET_SENSITIVE_COLUMN_ID_BY_NAME_QUERY = "SELECT column_id FROM sysman.db_ddrm_sensitive_info " +
            "    WHERE ddrm_id = ? AND as_name = ? AND object_name = ? AND column_name = ?";
    /**
     * Maps an editioning view column to its base table and base column. The view name is matched
     * case-insensitively. The stored view_column_name is compared with the uppercased argument, so
     * only columns stored in uppercase can match.
     */
    public static final String GET_EDITIONING_VIEW_INFO_QUERY = "SELECT table_name, table_column_name" +
            "     FROM dba_editioning_views ev JOIN dba_editioning_view_cols evc ON ev.view_name = evc.view_name" +
            "     WHERE UPPER(ev.view_name) = UPPER(?) AND evc.view_column_name = UPPER(?)";

    /**
     * The %s must be filled with the list of values or placeholders before the statement is
     * prepared. Only short names that exist come back, so any name absent from the result is
     * unknown.
     */
    public static final String VALIDATE_APPLICATIONS_STRING_FORMAT_QUERY = "SELECT appl_short_name FROM sysman.db_ddrm_appls WHERE appl_short_name IN (%s)";

    /**
     * Filled the same way as the application check; only type IDs present in the types table are
     * returned.
     */
    public static final String VALIDATE_SENSITIVE_TYPES_STRING_FORMAT_QUERY = "SELECT type_id FROM sysman.db_ddrm_sensitive_types WHERE type_id IN (%s)";

    /**
     * Removes only the main info row. Discovery rows for the same column in db_ddrm_sensitive_disc
     * are not touched by this statement.
     */
    public static final String DELETE_SENSITIVE_COLUMN_QUERY = "DELETE FROM sysman.db_ddrm_sensitive_info WHERE ddrm_id = ? AND column_id = ?";
}
