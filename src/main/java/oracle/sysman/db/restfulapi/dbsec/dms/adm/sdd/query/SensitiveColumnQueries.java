/*
 * Holds the SQL and PL/SQL text used to read, check, update and delete sensitive column records in
 * the sysman DDRM tables, and to read editioning view metadata. Each statement uses positional ?
 * placeholders, so callers must bind values in the order they appear in the text. Most read
 * queries repeat one mapping CTE. It filters by ddrm id and links application names to schema
 * names through target associations and definitions. The status-and-type block binds the adm id,
 * column id, type id and status, then returns the count of updated rows through its last
 * placeholder before it commits; zero or negative controls skip their branch.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.query;

public class SensitiveColumnQueries {

    /**
     * Binds the ddrm id, then the job id as a hex string. Both joins to job history and jobs are
     * left joins, so a job_type 3 record still returns when its execution history or job row is
     * missing. Start and end times stay NULL in that case. The name falls back to the one stored
     * on the discovery rows. A job with no discovered columns gets columns_count 0 from the NVL,
     * not NULL.
     */
    public static final String GET_SENSITIVE_COLUMN_DISCOVERY_JOB_QUERY = "WITH job_info AS (" +
        "     SELECT ji.ddrm_id, ji.job_id, ji.execution_id, j.job_name, j.job_description, jeh.status_internal," +
        "         CASE WHEN jeh.start_time IS NOT NULL THEN FROM_TZ(CAST(jeh.start_time AS TIMESTAMP), jeh.timezone_region) ELSE NULL END start_time," +
        "         CASE WHEN jeh.end_time IS NOT NULL THEN FROM_TZ(CAST(jeh.end_time AS TIMESTAMP), jeh.timezone_region) ELSE NULL END end_time" +
        "     FROM sysman.db_ddrm_job_info ji LEFT JOIN sysman.mgmt$job_execution_history jeh" +
        "         ON ji.job_id = jeh.job_id AND ji.execution_id = jeh.execution_id" +
        "         LEFT JOIN sysman.mgmt$jobs j ON ji.job_id = j.job_id" +
        "     WHERE ji.job_type = 3 AND ji.ddrm_id = ?" +
        " ), sens_disc AS (" +
        "     SELECT sd.ddrm_id, sd.job_id, sd.execution_id, sd.job_name, count(*) AS columns_count" +
        "     FROM sysman.db_ddrm_sensitive_disc sd" +
        "     GROUP BY sd.ddrm_id, sd.job_id, sd.execution_id, sd.job_name" +
        " ) SELECT ji.job_id, ji.execution_id, NVL(ji.job_name, sd.job_name) AS job_name, ji.job_description," +
        "     ji.status_internal, NVL(sd.columns_count, 0) AS columns_count, ji.start_time, ji.end_time" +
        " FROM job_info ji LEFT JOIN sens_disc sd ON ji.ddrm_id = sd.ddrm_id" +
        "     AND ji.job_id = sd.job_id AND ji.execution_id = sd.execution_id WHERE ji.job_id = hextoraw(?) ";

    /**
     * Matches the collection query's text plus a column id filter, so it binds four values: ddrm
     * id, hex job id, ddrm id, column id.
     */
    public static final String GET_DISCOVERED_SENSITIVE_COLUMN_QUERY =
        "WITH disc_cols AS (" +
            "     SELECT sd.ddrm_id, sd.type_id, sd.column_id, sd.rank, sd.data_quality, sd.col_comment, sd.sample_data," +
            "         sd.not_matching_data, si.ops_name, si.user_comment, si.as_name, si.object_name, si.column_name," +
            "         si.status, si.object_type, si.data_type, si.data_length, si.data_precision, si.data_scale, si.char_length" +
            "     FROM sysman.db_ddrm_sensitive_disc sd JOIN sysman.db_ddrm_sensitive_info si" +
            "         ON sd.ddrm_id = si.ddrm_id AND sd.column_id = si.column_id" +
            "     WHERE sd.ddrm_id = ? AND sd.job_id = hextoraw(?)" +
            " ), mapping AS (" +
            "     SELECT c.ddrm_id, c.appl_short_name, a.appl_name, c.schema_name" +
            "     FROM sysman.db_ddrm_appls a JOIN sysman.db_ddrm_tgt_assocs c ON a.ddrm_id = c.ddrm_id AND a.appl_short_name = c.appl_short_name" +
            "         JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id" +
            "     WHERE a.ddrm_id = ?" +
            " ) SELECT dc.type_id, dc.column_id, dc.rank, dc.data_quality, NVL(dc.col_comment, dc.user_comment) cmnt," +
            "     dc.sample_data, dc.not_matching_data, dc.ops_name, dc.user_comment, dc.as_name, dc.object_name," +
            "     dc.column_name, dc.status, dc.object_type, m.appl_name, m.schema_name, st.name sensitive_type_name," + 
            "    dc.data_type, dc.data_length, dc.data_precision, dc.data_scale, dc.char_length" +
            " FROM disc_cols dc JOIN mapping m ON dc.ddrm_id = m.ddrm_id AND dc.as_name = m.appl_short_name" +
            "     JOIN sysman.db_ddrm_sensitive_types st ON dc.type_id = st.type_id" +
            " WHERE dc.column_id = ?";

    /**
     * Binds the ddrm id and then the column id. The ddrm filter reaches si only through the join
     * on si.ddrm_id = m.ddrm_id. cmnt takes the comment of one discovery row picked by ROWNUM = 1,
     * or the user comment if that is null or no row exists.
     */
    public static final String GET_SENSITIVE_COLUMN_BY_ID_QUERY =
        "WITH mapping AS (" +
            "     SELECT c.ddrm_id, c.appl_short_name, a.appl_name, c.schema_name" +
            "     FROM sysman.db_ddrm_appls a JOIN sysman.db_ddrm_tgt_assocs c ON a.ddrm_id = c.ddrm_id AND a.appl_short_name = c.appl_short_name" +
            "         JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id" +
            "     WHERE a.ddrm_id = ?" +
            " ) SELECT si.type_id, si.column_id, si.ops_name, si.as_name, si.object_name," +
            "     si.column_name, si.status, si.object_type, m.appl_name, m.schema_name," + 
            "     st.name sensitive_type_name," +
            "     NVL((SELECT sd.col_comment FROM sysman.db_ddrm_sensitive_disc sd" + 
            "             WHERE sd.ddrm_id = si.ddrm_id AND sd.column_id = si.column_id AND ROWNUM = 1)," +
            "         si.user_comment" +
            "     ) cmnt, si.data_type, si.data_length, si.data_precision, si.data_scale, si.char_length" +
            " FROM sysman.db_ddrm_sensitive_info si JOIN mapping m ON si.ddrm_id = m.ddrm_id AND si.as_name = m.appl_short_name" +
            "     JOIN sysman.db_ddrm_sensitive_types st ON si.type_id = st.type_id" +
            " WHERE si.column_id = ?";

    /**
     * Binds the ddrm id, then the schema, object and column names. The schema is matched on the
     * mapping side, so a column is found only if its application is associated with that schema.
     */
    public static final String GET_SENSITIVE_COLUMN_BY_NAME_QUERY =
        "WITH mapping AS (" +
            "     SELECT c.ddrm_id, c.appl_short_name, a.appl_name, c.schema_name" +
            "     FROM sysman.db_ddrm_appls a JOIN sysman.db_ddrm_tgt_assocs c ON a.ddrm_id = c.ddrm_id AND a.appl_short_name = c.appl_short_name" +
            "         JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id" +
            "     WHERE a.ddrm_id = ?" +
            " ) SELECT si.type_id, si.column_id, si.ops_name, si.as_name, si.object_name," +
            "     si.column_name, si.status, si.object_type, m.appl_name, m.schema_name," + 
            "     st.name sensitive_type_name," +
            "     NVL((SELECT sd.col_comment FROM sysman.db_ddrm_sensitive_disc sd" + 
            "             WHERE sd.ddrm_id = si.ddrm_id AND sd.column_id = si.column_id AND ROWNUM = 1)," +
            "         si.user_comment" +
            "     ) cmnt, si.data_type, si.data_length, si.data_precision, si.data_scale, si.char_length" +
            " FROM sysman.db_ddrm_sensitive_info si JOIN mapping m ON si.ddrm_id = m.ddrm_id AND si.as_name = m.appl_short_name" +
            "     JOIN sysman.db_ddrm_sensitive_types st ON si.type_id = st.type_id" +
            " WHERE m.schema_name = ? AND si.object_name = ? AND si.column_name = ?";

    /**
     * The status value 1 is fixed in the text, so the only bind is the ddrm id for the mapping
     * CTE.
     */
    public static final String GET_SENSITIVE_COLUMN_BY_STATUS =
        "WITH mapping AS (" +
            "     SELECT c.ddrm_id, c.appl_short_name, a.appl_name, c.schema_name" +
            "     FROM sysman.db_ddrm_appls a JOIN sysman.db_ddrm_tgt_assocs c ON a.ddrm_id = c.ddrm_id AND a.appl_short_name = c.appl_short_name" +
            "         JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id" +
            "     WHERE a.ddrm_id = ?" +
            " ) SELECT si.type_id, si.column_id, si.ops_name, si.as_name, si.object_name," +
            "     si.column_name, si.status, si.object_type, m.appl_name, m.schema_name," + 
            "     st.name sensitive_type_name," +
            "     NVL((SELECT sd.col_comment FROM sysman.db_ddrm_sensitive_disc sd" + 
            "             WHERE sd.ddrm_id = si.ddrm_id AND sd.column_id = si.column_id AND ROWNUM = 1)," +
            "         si.user_comment" +
            "     ) cmnt, si.data_type, si.data_length, si.data_precision, si.data_scale, si.char_length" +
            " FROM sysman.db_ddrm_sensitive_info si JOIN mapping m ON si.ddrm_id = m.ddrm_id AND si.as_name = m.appl_short_name" +
            "     JOIN sysman.db_ddrm_sensitive_types st ON si.type_id = st.type_id" +
            " WHERE si.status = 1";
    /*
     * VARS --> adm_id, col_id, st_id (sensitive type), st_status (target status); OUT --> row updates
     *  (st_id >= 0) => raise error if the sensitive type is not found, then update the sensitive type in DISC for the column
     *                  and in SENS_INFO for all columns with the same APPL (AS)+TABLE+COL_NAME
     *  (st_status > 0) => update the status of the column, its parent column and the parent's other children
     */
    public static final String UPDATE_SENSITIVE_COLUMN_STATUS_AND_TYPE_QUERY =
        "DECLARE " +
            "    adm_id varchar2(512) := ?; " +
            "    col_id varchar2(512) := ?; " +
            "    st_id number := ?; " +
            "    st_status number := ?; " +
            "    p_col_id number; " +
            "    st_count number := 0; " +
            "    appl_short_name varchar2(512); " +
            "    obj_name varchar2(512); " +
            "    col_name varchar2(512); " +
            "    updates_done number := 0; " +
            "BEGIN " +
            "    IF st_id >= 0 THEN " +
            "        SELECT COUNT(*) INTO st_count FROM sysman.db_ddrm_sensitive_types WHERE type_id = st_id; " +
            "        IF st_count = 0 THEN " +
            "            raise_application_error(-20001, 'sensitive type not found'); " +
            "        END IF; " +
            "        SELECT as_name, object_name, column_name INTO appl_short_name, obj_name, col_name " +
            "            FROM sysman.db_ddrm_sensitive_info " +
            "            WHERE ddrm_id = adm_id AND column_id = col_id AND ROWNUM = 1; " +
            "        UPDATE sysman.db_ddrm_sensitive_disc SET type_id = st_id " +
            "            WHERE ddrm_id = adm_id AND column_id = col_id; " +
            "        updates_done := updates_done + SQL%ROWCOUNT; " +
            "        UPDATE sysman.db_ddrm_sensitive_info si SET si.type_id = st_id " +
            "            WHERE si.ddrm_id = adm_id AND si.as_name = appl_short_name " +
            "                AND si.object_name = obj_name AND si.column_name = col_name; " +
            "        updates_done := updates_done + SQL%ROWCOUNT; " +
            "    END IF; " +
            "    IF st_status > 0 THEN " +
            "        SELECT NVL(si.effective_parent, si.column_id) INTO p_col_id " +
            "            FROM sysman.db_ddrm_sensitive_info si " +
            "            WHERE si.ddrm_id = adm_id AND si.column_id = col_id AND ROWNUM = 1; " +
            "        UPDATE sysman.db_ddrm_sensitive_info si SET si.status = st_status " +
            "            WHERE si.ddrm_id = adm_id AND ( " +
            "                si.column_id IN (col_id, p_col_id) " +
            "                    OR si.effective_parent = p_col_id " +
            "            ); " +
            "        updates_done := updates_done + SQL%ROWCOUNT; " +
            "   END IF; " +
            "    ? := updates_done; " +
            "    commit; " +
            "END;";

    /**
     * Binds the ddrm id, application short name, object name and column name. More than one column
     * id can come back: the type update branch also treats several rows as able to share the same
     * application, object and column names.
     */
    public static final String GET_SENSITIVE_COLUMN_ID_BY_NAME_QUERY = "SELECT column_id FROM sysman.db_ddrm_sensitive_info" +
        "     WHERE ddrm_id = ? AND as_name = ? AND object_name = ? AND column_name = ?";

    /**
     * Binds the owner, view name and view column name. The view column is resolved to its base
     * table column, and the unqualified type fields are read from all_tab_columns for that base
     * column. The all_ views show only objects the connected user can access.
     */
    public static final String GET_EDITIONING_VIEW_INFO_QUERY =
        "SELECT ev.table_name, evc.table_column_name, data_type, data_length, data_precision, data_scale, char_length" +
        "     FROM all_editioning_views ev" + 
        "         JOIN all_editioning_view_cols evc ON ev.owner = evc.owner AND ev.view_name = evc.view_name" +
        "         JOIN all_tab_columns tc ON ev.owner = tc.owner AND ev.table_name = tc.table_name AND evc.table_column_name = tc.column_name" +
        "     WHERE ev.owner = ? AND ev.view_name = ? AND evc.view_column_name = ?";

    /**
     * The second placeholder takes a collection bound as SYS.ODCIVARCHAR2LIST. Only names that
     * exist for the ddrm id come back, so a name the caller sent that is missing from the result
     * does not exist.
     */
    public static final String VALIDATE_APPLICATIONS_STRING_FORMAT_QUERY =
        "SELECT appl_short_name FROM sysman.db_ddrm_appls WHERE ddrm_id = ? AND appl_short_name IN (select /*+ CARDINALITY(t 5) */ column_value from table(cast(? as SYS.ODCIVARCHAR2LIST)))";

    /**
     * Binds only the collection of type ids. Ids that have no sensitive type are left out of the
     * result.
     */
    public static final String VALIDATE_SENSITIVE_TYPES_STRING_FORMAT_QUERY =
        "SELECT type_id FROM sysman.db_ddrm_sensitive_types WHERE type_id IN (select /*+ CARDINALITY(t 5) */ column_value from table(cast(? as SYS.ODCIVARCHAR2LIST)))";

    /**
     * Binds the ddrm id, then the column id, and returns the deleted row count through the last
     * placeholder after commit. The delete always covers the whole family. For example, with
     * parent 10 and children 11 and 12, deleting 11 finds e_parent 10 and removes 10, 11 and 12,
     * returning 3. Deleting 10 removes the same three rows. The table name has no schema here,
     * unlike the other statements. SELECT INTO raises NO_DATA_FOUND when the column does not
     * exist.
     */
    public static final String DELETE_SENSITIVE_COLUMN_QUERY =
        "declare \n" +
        "e_parent number;\n" +
        "d_id number:=?;\n" +
        "col_id number:= ?;\n" +
        "updates_done number := 0;\n" +
        "begin\n" +
        "select effective_parent into e_parent from db_ddrm_sensitive_info where ddrm_id = d_id AND column_id = col_id;\n" +
        "if e_parent is null\n" +
        "then\n" +
        "--parent column, delete the children\n" +
        "delete from db_ddrm_sensitive_info where (effective_parent = col_id or column_id = col_id) and ddrm_id = d_id;\n" +
        "updates_done := updates_done+SQL%ROWCOUNT;\n\n" + 
        "else\n" +
        "--child column, delete the parent and siblings\n" +
        "delete from db_ddrm_sensitive_info where (effective_parent = e_parent or column_id = e_parent) and ddrm_id = d_id;\n" +
        "updates_done := updates_done+SQL%ROWCOUNT;\n" +
        "end if;\n" +
        "commit;\n" +
        "?:=updates_done;\n" +
        "end;";

    // SET TYPE METADATA QUERY
    public static final String SET_TYPE_METADATA_QUERY = "" +
        "UPDATE SYSMAN.DB_DDRM_SENSITIVE_INFO SET data_type = ?, data_length = ?, data_precision = ?," +
        " data_scale = ?, char_length = ? WHERE ddrm_id = ? AND column_id = ?";
}
