/*
 * Holds SQL and anonymous PL/SQL texts for reading and changing ADM definitions in the sysman
 * repository, along with their table types, applications, schema mappings and table or view
 * objects. Each constant takes positional '?' binds in the order they appear in its text. The
 * PL/SQL blocks end in output binds that return counts, and some of them commit on their own. The
 * delete statements for an application or an object are keyed by ddrm_id plus the application
 * short name (as_name), so each dependent table is cleared separately.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.query;

public class AdmQueries {
    /**
     * Takes no binds. The UNION merges two sources of target guids and drops duplicates. The first
     * is PDBs that a target licensed for db_mas or db_lifecycle_mgmt contains through an
     * app_composite_contains association. The second is targets that are licensed directly, minus
     * oracle_database targets whose CDB property is YES. The outer WHERE then keeps only the six
     * database target types listed.
     */
    public static final String GET_ALL_LICENSED_TARGETS_QUERY = "SELECT t.target_guid, t.target_type, t.type_display_name, t.target_name, t.display_name, t.owner FROM sysman.mgmt_targets t "
            + "   JOIN ("
            + "        SELECT dest_me_guid AS target_guid"
            + "        FROM sysman.gc$assoc_instances a, sysman.gc_licensed_targets glt, sysman.mgmt_targets t"
            + "        WHERE "
            + "               a.dest_me_guid = t.target_guid"
            + "            AND t.target_type = 'oracle_pdb'"
            + "            AND a.assoc_type = 'app_composite_contains'"
            + "            AND a.source_me_guid = glt.target_guid"
            + "            AND glt.pack_name IN ( 'db_mas', 'db_lifecycle_mgmt' )"
            + "        UNION"
            + "        SELECT target_guid AS target_guid"
            + "        FROM sysman.gc_licensed_targets glt"
            + "        WHERE "
            + "               glt.pack_name IN ('db_mas','db_lifecycle_mgmt')"
            + "            AND glt.target_guid NOT IN ("
            + "                SELECT t.target_guid "
            + "                FROM sysman.mgmt_targets t JOIN sysman.mgmt_target_properties c ON t.target_guid = c.target_guid"
            + "                WHERE "
            + "                        c.property_name = 'CDB'"
            + "                     AND c.property_value = 'YES'"
            + "                    AND t.target_type = 'oracle_database'"
            + "            )"
            + "    ) lt ON t.target_guid = lt.target_guid"
            + " WHERE"
            + "    t.target_type IN ('oracle_database', 'rac_database', 'rac_instance',"
            + "                      'oracle_pdb', 'oracle_cloud_atp', 'oracle_cloud_adw')";

    /**
     * Uses (+) outer joins so a definition row is still returned when it has no target, job
     * execution or job info row. In that case the joined columns come back null. The source filter
     * keeps definitions whose source target is licensed or sits inside a licensed composite, and
     * also keeps definitions whose source target no longer exists in MGMT_TARGETS. ADM_STATUS
     * takes the job status for JOB_TYPE 1 or 2, while VERIFY_STATUS takes it only for type 1.
     * END_TIME becomes a timestamp in the job's TIMEZONE_REGION.
     */
    public static final String GET_ALL_ADMS_QUERY = "SELECT ADMDefinitionEO.DDRM_ID, ADMDefinitionEO.DDRM_GUID, ADMDefinitionEO.NAME, ADMDefinitionEO.DDRM_OWNER,"
            + " ADMDefinitionEO.USER_COMMENT, ADMDefinitionEO.DDRM_SRC_TGT_ID, MgmtTargetEO.TARGET_TYPE, MgmtTargetEO.TARGET_NAME,"
            + " ADMDefinitionEO.FLAGS, decode(ADMJobInfoEO.JOB_TYPE,1,ADMJobInfoEO.STATUS,2,ADMJobInfoEO.STATUS,NULL) AS ADM_STATUS,"
            + " decode(ADMJobInfoEO.JOB_TYPE,1,ADMJobInfoEO.STATUS,NULL) AS VERIFY_STATUS,"
            + " ADMDefinitionEO.OPS_NAME, ADMDefinitionEO.APPSUITE_NAME,"
            + " (SELECT COUNT(*)"
            + " FROM sysman.DB_DDRM_APPLS where DB_DDRM_APPLS.DDRM_ID = ADMDefinitionEO.DDRM_ID) AS APPLICATIONS_COUNT,"
            + " ADMDefinitionEO.CTIME, ADMDefinitionEO.MTIME, ADMDefinitionEO.EXECUTION_ID, MgmtJobEO.STATUS_INTERNAL,"
            + " CASE WHEN MgmtJobEO.END_TIME IS NOT NULL"
            + " THEN FROM_TZ(CAST(MgmtJobEO.END_TIME AS TIMESTAMP), MgmtJobEO.TIMEZONE_REGION)"
            + " ELSE NULL END END_TIME,"
            + " (SELECT COUNT(*) FROM sysman.DB_DDRM_JOB_INFO V, sysman.MGMT$JOB_EXECUTION_HISTORY H"
            + " WHERE ADMDefinitionEO.DDRM_ID=V.DDRM_ID AND V.JOB_ID=H.JOB_ID AND V.EXECUTION_ID=H.EXECUTION_ID"
            + " AND H.STATUS_INTERNAL <> 4 AND H.STATUS_INTERNAL <> 5) AS VERIFY_JOBS_COUNT"
            + " FROM sysman.DB_DDRM_DEFS ADMDefinitionEO, sysman.MGMT_TARGETS MgmtTargetEO,"
            + " sysman.MGMT$JOB_EXECUTION_HISTORY MgmtJobEO, sysman.DB_DDRM_JOB_INFO ADMJobInfoEO"
            + " WHERE ((ADMDefinitionEO.DDRM_SRC_TGT_ID IN ("
            + "            SELECT l.target_guid FROM sysman.gc_licensed_targets l WHERE l.pack_name IN ('db_mas', 'db_lifecycle_mgmt')"
            + "            UNION"
            + "            SELECT a.dest_me_guid FROM sysman.gc_assoc_instances a, sysman.gc_licensed_targets l"
            + "                WHERE l.pack_name IN ('db_mas', 'db_lifecycle_mgmt')"
            + "                    AND l.target_guid = a.source_me_guid AND a.assoc_type = 'app_composite_contains'"
            + "        ))"
            + "        OR (ADMDefinitionEO.DDRM_SRC_TGT_ID NOT IN (SELECT TARGET_GUID FROM sysman.MGMT_TARGETS)))"
            + " AND ADMDefinitionEO.DDRM_SRC_TGT_ID=MgmtTargetEO.target_guid(+)"
            + " AND ADMDefinitionEO.JOB_ID=MgmtJobEO.JOB_ID(+) AND ADMDefinitionEO.EXECUTION_ID=MgmtJobEO.EXECUTION_ID(+)"
            + " AND ADMDefinitionEO.DDRM_ID=ADMJobInfoEO.DDRM_ID(+) AND ADMDefinitionEO.DDRM_SRC_TGT_ID=ADMJobInfoEO.TARGET_GUID(+)"
            + " AND ADMDefinitionEO.JOB_ID=ADMJobInfoEO.JOB_ID(+) AND ADMDefinitionEO.EXECUTION_ID=ADMJobInfoEO.EXECUTION_ID(+) ";

    /**
     * Works because the base text ends inside its WHERE clause with a trailing space and has no
     * ORDER BY, so the appended AND narrows the result to one DDRM_ID. That id is the only bind.
     */
    public static final String GET_ADM_QUERY = GET_ALL_ADMS_QUERY + " AND ADMDefinitionEO.DDRM_ID = ?";

    /**
     * The first bind is a hex string turned into a raw guid by hextoraw, and the second is the
     * ddrm_id. A row comes back only when that target is a reference target associated with that
     * definition. The target_type and target_name are those of the associated target, not of the
     * source target.
     */
    public static final String GET_ADM_DETAILS_FOR_VERIFY = "SELECT ddrm_guid, ddrm_src_tgt_id, target_type, target_name, appsuite_name, ops_name " +
            "FROM (SELECT ddrm_id, target_type, target_name " +
            "        FROM sysman.db_ddrm_tgt_assocs JOIN sysman.mgmt_targets ON ddrm_ref_tgt_id = target_guid " +
            "        WHERE target_guid = hextoraw(?) " +
            "     ) tgt JOIN sysman.db_ddrm_defs def ON tgt.ddrm_id = def.ddrm_id " +
            "WHERE def.ddrm_id = ?";

    /**
     * Binds ddrm_id, table_type and user_comment. Rows created here are always marked
     * is_sys_defined 'N' with ops_name 'USER_DEFINED'.
     */
    public static final String INSERT_TABLE_TYPE_QUERY = "INSERT INTO sysman.db_ddrm_table_types (ddrm_id, table_type, is_sys_defined, ops_name, user_comment)"
            + " VALUES (?,?,'N','USER_DEFINED',?)";

    public static final String GET_ALL_TABLE_TYPES_QUERY = "SELECT table_type, user_comment FROM sysman.db_ddrm_table_types WHERE ddrm_id = ?";
    /**
     * Same columns as the list query, narrowed to one type, so an unknown type returns no row.
     */
    public static final String GET_TABLE_TYPE_QUERY = "SELECT table_type, user_comment FROM sysman.db_ddrm_table_types WHERE ddrm_id = ? AND table_type = ?";

    /**
     * Binds the ADM id and the type name, then an output bind that receives the number of rows
     * deleted. It raises -20001 'Table type in use' when any table or view of that definition
     * still uses the type. A type that does not exist gives a count of 0 rather than an error. The
     * block commits itself, so its delete is not left to the caller's transaction.
     */
    public static final String DELETE_TABLE_TYPE_QUERY = "DECLARE "
            + "    dependent_objects number := 0; "
            + "    adm_id sysman.db_ddrm_table_types.ddrm_id%type := ?; "
            + "    type_name sysman.db_ddrm_table_types.table_type%type := ?; "
            + "BEGIN "
            + "    SELECT COUNT(*) INTO dependent_objects FROM ("
            + "         SELECT table_name FROM sysman.db_ddrm_tables WHERE ddrm_id = adm_id AND table_type = type_name"
            + "         UNION"
            + "         SELECT view_name FROM sysman.db_ddrm_views WHERE ddrm_id = adm_id AND view_type = type_name"
            + "     );"
            + "     IF dependent_objects > 0 THEN"
            + "         raise_application_error(-20001, 'Table type in use');"
            + "     END IF;"
            + "     DELETE FROM sysman.db_ddrm_table_types WHERE ddrm_id = adm_id AND table_type = type_name;"
            + "     ? := SQL%ROWCOUNT;"
            + "     commit;"
            + " END;";

    /**
     * Uses an inner join, so it returns no row when the definition's source target has been
     * removed from mgmt_targets.
     */
    public static final String GET_SOURCE_DATABASE_TARGET_INFO = "SELECT target_guid, target_type, target_name"
            + "     FROM sysman.mgmt_targets t JOIN sysman.db_ddrm_defs d ON t.target_guid = d.ddrm_src_tgt_id"
            + "     WHERE d.ddrm_id = ?";

    /**
     * Compares username exactly, without UPPER, so the bind must match the stored case.
     * SEARCH_TABLE_OR_VIEW_QUERY, by contrast, ignores case.
     */
    public static final String GET_SCHEMA_COUNT_QUERY = "SELECT COUNT(*) FROM sys.dba_users WHERE username = ?";

    /**
     * Binds in order: ddrm_id, appl_name, appl_short_name, ops_name, user_comment.
     */
    public static final String INSERT_APPLICATION_QUERY = "INSERT INTO sysman.db_ddrm_appls (ddrm_id, appl_name, "
            + "appl_short_name, ops_name, user_comment) VALUES (?, ?, ?, ?, ?)";
    /**
     * Binds short name, schema name, ddrm_id, ddrm_id. It adds one mapping row for every target
     * already associated with the definition plus its source target, and the UNION stops a
     * duplicate row when the source is also among the associated targets. Example: source S with
     * existing associations to R1 and R2 inserts three rows (S, R1, R2), all with the same schema
     * name.
     */
    public static final String INSERT_SCHEMA_MAPPING_FOR_ALL_ASSOCIATED_TARGETS_QUERY = "INSERT INTO sysman.db_ddrm_tgt_assocs "
            + "(ddrm_id, ddrm_ref_tgt_id, appl_short_name, schema_name) " +
            "    SELECT ddrm_id, tgt_id, ?, ? FROM (" +
            "         SELECT UNIQUE(ddrm_ref_tgt_id) AS tgt_id, ddrm_id FROM sysman.db_ddrm_tgt_assocs WHERE ddrm_id = ?" +
            "         UNION" +
            "         SELECT ddrm_src_tgt_id AS tgt_id, ddrm_id FROM sysman.db_ddrm_defs WHERE ddrm_id = ?" +
            "     )";
    /**
     * Binds ddrm_id, then the short name. The mapping CTE keeps only the association row for the
     * definition's source target, so schema_name is the schema on the source database. An
     * application without such a mapping returns no row.
     */
    public static final String GET_APPLICATION_QUERY = "WITH mapping as "
            + "    (SELECT c.ddrm_id, c.appl_short_name, c.schema_name"
            + "         FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id "
            + "AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id"
            + "         WHERE c.ddrm_id = ?)"
            + "SELECT a.appl_name, a.appl_short_name, m.schema_name, a.ops_name, a.user_comment "
            + "FROM mapping m JOIN sysman.db_ddrm_appls a ON m.ddrm_id = a.ddrm_id "
            + "AND m.appl_short_name = a.appl_short_name AND a.appl_short_name = ?";

    /**
     * Removes sensitive-column rows recorded for every object of one application. Binds ddrm_id
     * and the short name.
     */
    public static final String DELETE_APPLICATION_SENSITIVE_INFO_QUERY = "DELETE FROM sysman.db_ddrm_sensitive_info "
            + "WHERE ddrm_id = ? AND as_name = ?";
    /**
     * The short name is bound twice, so constraints are removed whether the application is on the
     * referencing side or the primary side.
     */
    public static final String DELETE_APPLICATION_REF_CONSTRAINTS_QUERY = "DELETE FROM sysman.db_ddrm_ref_constraints "
            + "WHERE ddrm_id = ? AND ((ref_as_name = ?) OR (PRI_AS_NAME = ?))";
    public static final String DELETE_APPLICATION_COLUMN_GROUPS_QUERY = "DELETE FROM sysman.db_ddrm_col_grp "
            + "WHERE ddrm_id = ? AND as_name = ?";
    public static final String DELETE_APPLICATION_VIEWS_QUERY = "DELETE FROM sysman.db_ddrm_views "
            + "WHERE ddrm_id = ? AND as_name = ?";
    public static final String DELETE_APPLICATION_TABLES_QUERY = "DELETE FROM sysman.db_ddrm_tables "
            + "WHERE ddrm_id = ? AND as_name = ?";
    /**
     * Clears the application's schema mappings on every target, not just the source.
     */
    public static final String DELETE_APPLICATION_SCHEMA_MAPPINGS_QUERY = "DELETE FROM sysman.db_ddrm_tgt_assocs "
            + "WHERE ddrm_id = ? AND appl_short_name = ?";
    /**
     * Removes the application row itself. Binds ddrm_id and the short name.
     */
    public static final String DELETE_APPLICATION_QUERY = "DELETE FROM sysman.db_ddrm_appls "
            + "WHERE ddrm_id = ? AND appl_short_name = ?";

    /**
     * Binds owner, name, owner, name, all compared without regard to case. A match in the
     * editioning views reports v.table_name, the base table under the view, and labels it 'Edition
     * View'. A match in dba_tables is labelled 'Table'.
     */
    public static final String SEARCH_TABLE_OR_VIEW_QUERY = "SELECT t.table_name AS table_name, 'Table' AS type "
            + "FROM sys.dba_tables t WHERE UPPER(t.owner) = UPPER(?) AND UPPER(t.table_name) = UPPER(?) "
            + "UNION "
            + "SELECT v.table_name AS table_name, 'Edition View' AS type "
            + "FROM sys.dba_editioning_views v WHERE UPPER(v.owner) = UPPER(?) AND UPPER(v.view_name) = UPPER(?)";

    /**
     * Binds as_name, table_name, ops_name, user_comment, then ddrm_id and table_type. Because the
     * row is selected from the definition's table types, an undefined type inserts zero rows
     * instead of raising an error.
     */
    public static final String INSERT_TABLE_OBJECT_QUERY = "INSERT INTO sysman.db_ddrm_tables "
            + "(ddrm_id, as_name, table_name, table_type, ops_name, user_comment) "
            + "    SELECT table_type_info.ddrm_id, ?, ?, table_type_info.table_type, ?, ? "
            + "    FROM (SELECT * FROM sysman.db_ddrm_table_types WHERE ddrm_id = ? AND table_type = ?) table_type_info";
    /**
     * Follows the same pattern as the table insert. The fifth bind is view_table_name, and an
     * undefined type again inserts nothing.
     */
    public static final String INSERT_VIEW_OBJECT_QUERY = "INSERT INTO sysman.db_ddrm_views "
            + "(ddrm_id, as_name, view_name, view_type, ops_name, user_comment, view_table_name) "
            + "    SELECT table_type_info.ddrm_id, ?, ?, table_type_info.table_type, ?, ?, ? "
            + "    FROM (SELECT * FROM sysman.db_ddrm_table_types WHERE ddrm_id = ? AND table_type = ?) table_type_info";

    /**
     * Binds ddrm_id, short name, then object name. Tables and views of the application, limited to
     * its source-target mapping, are merged before the name filter, so a table and a view with the
     * same name are both returned. Views are labelled 'Edition View' when editioning_view is 'Y'
     * and 'Other' otherwise.
     */
    public static final String GET_OBJECT_QUERY = "WITH mapping AS "
            + "    (SELECT c.ddrm_id, c.appl_short_name, c.schema_name "
            + "        FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id "
            + "AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id"
            + "         WHERE c.ddrm_id = ? AND c.appl_short_name = ?) "
            + "SELECT * FROM ("
            + "    SELECT t.table_name AS object_name, "
            + "        t.table_type AS object_type, "
            + "        'Table' AS ao_type, "
            + "        t.ops_name, "
            + "        t.user_comment"
            + "     FROM sysman.db_ddrm_tables t JOIN mapping ON t.ddrm_id = mapping.ddrm_id AND t.as_name = mapping.appl_short_name"
            + "     UNION"
            + "     SELECT v.view_name AS object_name, "
            + "        v.view_type AS object_type, "
            + "        decode(v.editioning_view,  'Y', 'Edition View', 'Other') AS ao_type, "
            + "        v.ops_name, "
            + "        v.user_comment"
            + "     FROM sysman.db_ddrm_views v JOIN mapping ON v.ddrm_id = mapping.ddrm_id AND v.as_name = mapping.appl_short_name) "
            + "WHERE object_name = ?";

    /**
     * Binds ADM id, short name, object name and new type, then an output bind holding the total
     * rows updated across tables and views. Example: a matching table and no matching view gives
     * 1, and 0 means the object was not found. It raises -20001 when the type is not defined for
     * the definition. Inputs longer than the declared varchar2 sizes fail on assignment. The block
     * commits itself.
     */
    public static final String UPDATE_OBJECT_QUERY = "DECLARE "
            + "    adm_id varchar2(512) := ?; "
            + "    application_short_name varchar2(512) := ?; "
            + "    object_name varchar2(512) := ?; "
            + "    replace_table_type varchar2(30) := ?; "
            + "    table_types number := 0; "
            + "    updates_done number := 0; "
            + "BEGIN "
            + "    SELECT COUNT(*) INTO table_types FROM sysman.db_ddrm_table_types WHERE ddrm_id = adm_id "
            + "AND table_type = replace_table_type; "
            + "    IF table_types = 0 THEN "
            + "        raise_application_error(-20001, 'Table type not found'); "
            + "    END IF; "
            + "    UPDATE sysman.db_ddrm_tables SET table_type = replace_table_type "
            + "        WHERE ddrm_id = adm_id AND as_name = application_short_name AND table_name = object_name; "
            + "    updates_done := SQL%ROWCOUNT; "
            + "    UPDATE sysman.db_ddrm_views SET view_type = replace_table_type "
            + "        WHERE ddrm_id = adm_id AND as_name = application_short_name AND view_name = object_name; "
            + "   ? := updates_done + SQL%ROWCOUNT; "
            + "   commit;"
            + "END;";

    /**
     * Removes sensitive-column rows for a single object of an application. Binds ddrm_id, short
     * name and object name.
     */
    public static final String DELETE_OBJECT_SENSITIVE_INFO_QUERY = "DELETE FROM sysman.db_ddrm_sensitive_info "
            + "WHERE ddrm_id = ? AND as_name = ? AND object_name = ?";
    /**
     * Binds ddrm_id, then ref short name and table, then primary short name and table. A
     * constraint is removed when the object is on either side.
     */
    public static final String DELETE_OBJECT_REF_CONSTRAINTS_QUERY = "DELETE FROM sysman.db_ddrm_ref_constraints "
            + "WHERE ddrm_id = ? AND ((ref_as_name = ? AND ref_table_name = ?) OR (pri_as_name = ? AND pri_table_name = ?))";
    /**
     * Removes the column groups defined on a single table. Binds ddrm_id, short name and table
     * name.
     */
    public static final String DELETE_OBJECT_COLUMN_GROUPS_QUERY = "DELETE FROM sysman.db_ddrm_col_grp "
            + "WHERE ddrm_id = ? AND as_name = ? AND table_name = ?";

    /**
     * Removes a single table object. Binds ddrm_id, short name and table name.
     */
    public static final String DELETE_TABLE_OBJECT_QUERY = "DELETE FROM sysman.db_ddrm_tables WHERE ddrm_id = ? AND as_name = ? AND table_name = ?";
    /**
     * Removes a single view object, matched on view_name. Binds ddrm_id, short name and view name.
     */
    public static final String DELETE_VIEW_OBJECT_QUERY = "DELETE FROM sysman.db_ddrm_views WHERE ddrm_id = ? AND as_name = ? AND view_name = ?";

    /**
     * Like GET_SOURCE_DATABASE_TARGET_INFO, but it reads the mgmt$target view and also returns the
     * definition's appsuite_name.
     */
    public static final String GET_ADM_DETAILS_FOR_DISCOVERY_JOB = "SELECT target_guid, target_type, target_name, appsuite_name "
            + "    FROM sysman.mgmt$target t JOIN sysman.db_ddrm_defs d ON t.target_guid = d.ddrm_src_tgt_id"
            + "     WHERE d.ddrm_id = ?";

    /**
     * Binds ddrm_id, primary column-group id and referencing column-group id. It reads the hash
     * from the dictionary constraint table.
     */
    public static final String GET_DICTIONARY_FOREIGN_KEY_HASH = "SELECT ref_cg_hash FROM "
            + "sysman.db_ddrm_ref_constraints WHERE ddrm_id = ? AND pri_cg_id = ? AND ref_cg_id = ?";
    /**
     * Takes the same three binds as the dictionary version, but reads the hash from
     * db_ddrm_app_ref_disc.
     */
    public static final String GET_NON_DICTIONARY_FOREIGN_KEY_HASH = "SELECT ref_cg_hash FROM "
            + "sysman.db_ddrm_app_ref_disc WHERE ddrm_id = ? AND pri_cg_id = ? AND ref_cg_id = ?";

    /*
    Takes the ADM id as input; the ADM is deleted only when nothing depends on it.
    The two output binds return the number of dependencies and the number of deleted rows.
     */
    public static final String DELETE_ADM =
            "DECLARE "
                    + "   adm_id sysman.db_ddrm_defs.ddrm_id%type := ?; "
                    + "   num_of_dependencies number := 0; "
                    + "   deleted_count number := 0;"
                    + "BEGIN"
                    + "    SELECT SUM(dependencies_count) INTO num_of_dependencies FROM ("
                    + "        SELECT COUNT(*) AS dependencies_count FROM sysman.db_dsm_defs WHERE ddrm_id = adm_id"
                    + "        UNION ALL"
                    + "        SELECT COUNT(*) AS dependencies_count FROM sysman.mgmt_dm_scopespecs WHERE ddrm_id = adm_id"
                    + "    );"
                    + "    IF num_of_dependencies = 0 THEN "
                    + "       DELETE FROM sysman.db_ddrm_defs WHERE ddrm_id = adm_id;"
                    + "        deleted_count := SQL%ROWCOUNT;"
                    + "    END IF;"
                    + "    ? := num_of_dependencies;"
                    + "    ? := deleted_count;"
                    + "END;";
}
