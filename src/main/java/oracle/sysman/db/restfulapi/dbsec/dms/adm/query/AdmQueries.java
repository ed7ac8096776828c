/*
 * Holds SQL and PL/SQL statement texts, with JDBC '?' placeholders, that read and change the
 * sysman db_ddrm_* repository tables. The statements list definitions and licensed targets, manage
 * table types, applications and their schema mappings, and add, retype, look up and delete table
 * or view objects. Callers bind values strictly by placeholder position, and some positions repeat
 * the same value. Deleting an application or an object is split into one statement per child
 * table, and each of those filters on the same ddrm_id plus application or object name. The PL/SQL
 * blocks end with COMMIT and return results through '?' output placeholders.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.query;

/**
 * Only public static final String constants, so the class carries no state; every value is fixed
 * when the class loads.
 */
public class AdmQueries {
    /**
     * Takes no parameters. The inner UNION joins two sets: oracle_pdb targets reached through an
     * 'app_composite_contains' association from a target licensed for 'db_mas' or
     * 'db_lifecycle_mgmt', and targets licensed directly for those packs, minus oracle_database
     * targets whose CDB property is 'YES'. UNION drops duplicates, so a PDB found by both branches
     * yields one row. The outer WHERE then keeps only the six listed target types.
     */
    public static final String GET_ALL_LICENSED_TARGETS_QUERY =
            "SELECT t.target_guid, t.target_type, t.type_display_name," +
            " t.target_name, t.display_name, t.owner" +
            " FROM sysman.mgmt_targets t" +
            "    JOIN (" +
            "        SELECT dest_me_guid AS target_guid" +
            "        FROM sysman.gc$assoc_instances a, sysman.gc_licensed_targets glt, sysman.mgmt_targets t" +
            "        WHERE" +
            "                a.dest_me_guid = t.target_guid" +
            "            AND t.target_type = 'oracle_pdb'" +
            "            AND a.assoc_type = 'app_composite_contains'" +
            "            AND a.source_me_guid = glt.target_guid" +
            "            AND glt.pack_name IN ( 'db_mas', 'db_lifecycle_mgmt' )" +
            "        UNION" +
            "        SELECT target_guid AS target_guid" +
            "        FROM sysman.gc_licensed_targets glt" +
            "        WHERE" +
            "                glt.pack_name IN ('db_mas','db_lifecycle_mgmt')" +
            "            AND glt.target_guid NOT IN (" +
            "                SELECT t.target_guid" +
            "                 FROM sysman.mgmt_targets t JOIN sysman.mgmt_target_properties c ON t.target_guid = c.target_guid" +
            "                WHERE " +
            "                         c.property_name = 'CDB'" +
            "                     AND c.property_value = 'YES'" +
            "                    AND t.target_type = 'oracle_database'" +
            "            )" +
            "    ) lt ON t.target_guid = lt.target_guid" +
            " WHERE" +
            "    t.target_type IN ('oracle_database', 'rac_database', 'rac_instance'," +
            "                      'oracle_pdb', 'oracle_cloud_atp', 'oracle_cloud_adw')";

    /**
     * Takes no parameters and has no ORDER BY, so GET_ADM_QUERY can append extra AND conditions.
     * All four joins are Oracle (+) outer joins, so a definition whose source target has no
     * mgmt_targets row is still returned; otherwise its source must be licensed or be contained in
     * a licensed target. ADM_STATUS shows STATUS for JOB_TYPE 1 or 2, while VERIFY_STATUS shows it
     * only for 1; a job of type 2 with status S gives ADM_STATUS S and VERIFY_STATUS NULL.
     * END_TIME is turned into a timestamp in the job's timezone region only when it is not null.
     */
    public static final String GET_ALL_ADMS_QUERY =
            "SELECT ADMDefinitionEO.DDRM_ID, ADMDefinitionEO.DDRM_GUID, ADMDefinitionEO." +
            "NAME, ADMDefinitionEO.DDRM_OWNER, ADMDefinitionEO." +
            "USER_COMMENT, ADMDefinitionEO.DDRM_SRC_TGT_ID, MgmtTargetEO." +
            "TARGET_TYPE, MgmtTargetEO." +
            "TARGET_NAME, ADMDefinitionEO.FLAGS, decode(ADMJobInfoEO." +
            "JOB_TYPE,1,ADMJobInfoEO.STATUS,2,ADMJobInfoEO." +
            "STATUS,NULL) AS ADM_STATUS, decode(ADMJobInfoEO.JOB_TYPE" +
            ",1,ADMJobInfoEO.STATUS,NULL) AS VERIFY_STATUS, ADMDefinitionEO." +
            "OPS_NAME, ADMDefinitionEO.APPSUITE_NAME" +
            ", (SELECT COUNT(*) FROM sysman.DB_DDRM_APPLS where DB_DDRM_APPLS.DDRM_ID = ADMDefinitionEO." +
            "DDRM_ID" +
            ") AS APPLICATIONS_COUNT, ADMDefinitionEO.CTIME, ADMDefinitionEO." +
            "MTIME, ADMDefinitionEO.EXECUTION_ID" +
            ", MgmtJobEO.STATUS_INTERNAL" +
            ", CASE WHEN MgmtJobEO.END_TIME IS NOT NULL THEN FROM_TZ(CAST(MgmtJobEO." +
            "END_TIME AS TIMESTAMP), MgmtJobEO.TIMEZONE_REGION) ELSE NULL" +
            " END END_TIME, (SELECT COUNT(*) FROM sysman.DB_DDRM_JOB_INFO V, sysman.MGMT$JOB_EXECUTION_HISTORY H" +
            " WHERE ADMDefinitionEO.DDRM_ID=V.DDRM_ID AND V." +
            "JOB_ID=H.JOB_ID AND V.EXECUTION_ID=H." +
            "EXECUTION_ID AND H.STATUS_INTERNAL <> 4 AND H." +
            "STATUS_INTERNAL <> 5) AS VERIFY_JOBS_COUNT FROM sysman.DB_DDRM_DEFS ADMDefinitionEO," +
            " sysman.MGMT_TARGETS MgmtTargetEO, sysman.MGMT$JOB_EXECUTION_HISTORY MgmtJobEO," +
            " sysman.DB_DDRM_JOB_INFO ADMJobInfoEO" +
            " WHERE ADMDefinitionEO.DDRM_SRC_TGT_ID=MgmtTargetEO.target_guid(+)" +
            "     AND (MgmtTargetEO.target_guid IS NULL" +
            "         OR (ADMDefinitionEO.DDRM_SRC_TGT_ID IN (" +
            "             SELECT l.target_guid FROM sysman.gc_licensed_targets l" +
            " WHERE l.pack_name IN ('db_mas', 'db_lifecycle_mgmt')" +
            "             UNION" +
            "             SELECT a.dest_me_guid FROM sysman.gc_assoc_instances a, sysman.gc_licensed_targets l" +
            "             WHERE l.pack_name IN ('db_mas', 'db_lifecycle_mgmt')" +
            "                 AND l.target_guid = a.source_me_guid" +
            " AND a.assoc_type = 'app_composite_contains'" +
            "         )))" +
            "     AND ADMDefinitionEO.JOB_ID=MgmtJobEO.JOB_ID(+)" +
            " AND ADMDefinitionEO.EXECUTION_ID=MgmtJobEO.EXECUTION_ID" +
            "(+)     AND ADMDefinitionEO.DDRM_ID=ADMJobInfoEO.DDRM_ID" +
            "(+) AND ADMDefinitionEO.DDRM_SRC_TGT_ID" +
            "=ADMJobInfoEO.TARGET_GUID(+)" +
            "     AND ADMDefinitionEO.JOB_ID=ADMJobInfoEO.JOB_ID" +
            "(+) AND ADMDefinitionEO.EXECUTION_ID=ADMJobInfoEO.EXECUTION_ID(+) ";

    /**
     * Binds one value, the ddrm_id. This only works while the base text ends inside its WHERE
     * clause; adding ORDER BY or GROUP BY to the base would put this AND in the wrong place.
     */
    public static final String GET_ADM_QUERY = GET_ALL_ADMS_QUERY + " AND ADMDefinitionEO." +
            "DDRM_ID = ?";

    /**
     * Binds the target GUID as a hex string, which hextoraw converts for the RAW comparison, and
     * then the ddrm_id. A row comes back only when that target is a referenced target in
     * db_ddrm_tgt_assocs for the same definition.
     */
    public static final String GET_ADM_DETAILS_FOR_VERIFY = "SELECT ddrm_guid, " +
            "ddrm_src_tgt_id, target_type, " +
            "target_name, appsuite_name, " +
            "ops_name FROM (SELECT ddrm_id, " +
            "target_type, target_name" +
            "         FROM sysman.db_ddrm_tgt_assocs JOIN sysman.mgmt_targets ON ddrm_ref_tgt_id" +
            " = target_guid" +
            "         WHERE target_guid = hextoraw(?)" +
            "      ) tgt JOIN sysman.db_ddrm_defs def ON tgt.ddrm_id = def." +
            "ddrm_id WHERE def.ddrm_id = ?";

    /**
     * Binds ddrm_id, table_type and user_comment. is_sys_defined is fixed to 'N' and ops_name to
     * 'USER_DEFINED', so every type created this way is marked as user defined.
     */
    public static final String INSERT_TABLE_TYPE_QUERY = "INSERT INTO sysman.db_ddrm_table_types (" +
            "ddrm_id, table_type, is_sys_defined, " +
            "ops_name, user_comment)" +
            " VALUES (?,?,'N','USER_DEFINED',?)";

    /**
     * Binds only the ddrm_id and returns every table type of that definition.
     */
    public static final String GET_ALL_TABLE_TYPES_QUERY = "SELECT table_type, " +
            "user_comment FROM sysman.db_ddrm_table_types WHERE ddrm_id = ?";

    /**
     * Binds ddrm_id and then table_type; an unknown pair returns no rows.
     */
    public static final String GET_TABLE_TYPE_QUERY = "SELECT table_type, " +
            "user_comment FROM sysman.db_ddrm_table_types WHERE ddrm_id" +
            " = ? AND table_type = ?";

    /**
     * Bind order is adm id, type name, then an output number that must be registered as an OUT
     * parameter. The UNION merges table and view names, so a table and a view with the same name
     * count once, but any count above zero raises -20001 'Table type in use' before the delete
     * runs. The output gets SQL%ROWCOUNT, which is 0 when the type did not exist. The COMMIT
     * inside the block also commits any other pending work in the session.
     */
    public static final String DELETE_TABLE_TYPE_QUERY = "DECLARE" +
            "     dependent_objects number := 0;" +
            "     adm_id sysman.db_ddrm_table_types.ddrm_id%type := ?;" +
            "     type_name sysman.db_ddrm_table_types.table_type%type := ?;" +
            " BEGIN" +
            "     SELECT COUNT(*) INTO dependent_objects FROM (" +
            "         SELECT table_name FROM sysman.db_ddrm_tables " +
            "WHERE ddrm_id = adm_id AND table_type = type_name" +
            "         UNION" +
            "         SELECT view_name FROM sysman.db_ddrm_views " +
            "WHERE ddrm_id = adm_id AND view_type = type_name" +
            "     );" +
            "     IF dependent_objects > 0 THEN" +
            "         raise_application_error(-20001, 'Table type in use');" +
            "     END IF;" +
            "     DELETE FROM sysman.db_ddrm_table_types WHERE ddrm_id" +
            " = adm_id AND table_type = type_name;" +
            "     ? := SQL%ROWCOUNT;" +
            "     commit;" +
            " END;";

    /**
     * Binds the ddrm_id. Unlike the outer joins in GET_ALL_ADMS_QUERY, this is an inner join, so
     * no row is returned when the source target is missing from mgmt_targets.
     */
    public static final String GET_SOURCE_DATABASE_TARGET_INFO = "SELECT " +
            "target_guid, target_type, " +
            "target_name     FROM sysman.mgmt_targets t JOIN sysman.db_ddrm_defs d ON " +
            "t.target_guid = d.ddrm_src_tgt_id     WHERE d." +
            "ddrm_id = ?";

    /**
     * The username is compared exactly, with no UPPER, so the bound value must already match the
     * stored case.
     */
    public static final String GET_SCHEMA_COUNT_QUERY = "SELECT COUNT(*) FROM sys.dba_users WHERE username = ?";

    /**
     * Binds ddrm_id, appl_name, appl_short_name, ops_name and user_comment, in that order.
     */
    public static final String INSERT_APPLICATION_QUERY = "INSERT INTO sysman.db_ddrm_appls (" +
            "ddrm_id, appl_name, appl_short_name, " +
            "ops_name, user_comment) VALUES (?, ?, ?, ?, ?)";

    /**
     * Bind order is appl_short_name, schema_name, ddrm_id, and the same ddrm_id again. One mapping
     * row is inserted for each target already linked to the definition plus its source target, and
     * the UNION removes the overlap. For id 7 with linked targets A and B and source A, it inserts
     * rows for (7,A) and (7,B).
     */
    public static final String INSERT_SCHEMA_MAPPING_FOR_ALL_ASSOCIATED_TARGETS_QUERY =
            "INSERT INTO sysman.db_ddrm_tgt_assocs (ddrm_id, ddrm_ref_tgt_id, " +
                    "appl_short_name, schema_name)" +
            "     SELECT ddrm_id, tgt_id, ?, ? FROM (" +
            "         SELECT UNIQUE(ddrm_ref_tgt_id) AS tgt_id, ddrm_id" +
            " FROM sysman.db_ddrm_tgt_assocs WHERE ddrm_id = ?" +
            "         UNION" +
            "         SELECT ddrm_src_tgt_id AS tgt_id, ddrm_id" +
            " FROM sysman.db_ddrm_defs WHERE ddrm_id = ?" +
            "     )";

    /**
     * Binds ddrm_id in the WITH clause and then appl_short_name. The mapping keeps only rows for
     * the definition's source target, so schema_name comes from the source database, not from
     * other associated targets.
     */
    public static final String GET_APPLICATION_QUERY =
            "WITH mapping as" +
                "     (SELECT " +
                        "c.ddrm_id, c.appl_short_name, c." +
                        "schema_name" +
                "         FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d " +
                                    "ON c.ddrm_id = d.ddrm_id" +
                                    " AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id" +
                "         WHERE c.ddrm_id = ?)" +
            "SELECT a.appl_name, a.appl_short_name, m." +
            "schema_name, a.ops_name, a.user_comment" +
            " FROM mapping m JOIN sysman.db_ddrm_appls a ON m.ddrm_id = a." +
            "ddrm_id AND m.appl_short_name = a." +
            "appl_short_name AND a.appl_short_name = ?";

    /**
     * Binds ddrm_id and the application short name, stored here as as_name.
     */
    public static final String DELETE_APPLICATION_SENSITIVE_INFO_QUERY =
            "DELETE FROM sysman.db_ddrm_sensitive_info WHERE " +
            "ddrm_id = ? AND as_name = ?";

    /**
     * Binds ddrm_id and then the application short name twice. Constraints are removed when the
     * application is on either the referencing side or the primary side.
     */
    public static final String DELETE_APPLICATION_REF_CONSTRAINTS_QUERY =
            "DELETE FROM sysman.db_ddrm_ref_constraints WHERE " +
            "ddrm_id = ? AND ((ref_as_name = ?) OR (PRI_AS_NAME = ?))";

    /**
     * Binds ddrm_id and as_name; removes every column group of that application.
     */
    public static final String DELETE_APPLICATION_COLUMN_GROUPS_QUERY = "DELETE FROM sysman.db_ddrm_col_grp WHERE " +
            "ddrm_id = ? AND as_name = ?";

    /**
     * Binds ddrm_id and as_name; removes all view objects of the application.
     */
    public static final String DELETE_APPLICATION_VIEWS_QUERY = "DELETE FROM sysman.db_ddrm_views WHERE " +
            "ddrm_id = ? AND as_name = ?";

    /**
     * Binds ddrm_id and as_name; removes all table objects of the application.
     */
    public static final String DELETE_APPLICATION_TABLES_QUERY = "DELETE FROM sysman.db_ddrm_tables WHERE " +
            "ddrm_id = ? AND as_name = ?";

    /**
     * Binds ddrm_id and appl_short_name, and clears the schema mappings for every target, not only
     * the source target.
     */
    public static final String DELETE_APPLICATION_SCHEMA_MAPPINGS_QUERY = "DELETE FROM sysman.db_ddrm_tgt_assocs WHERE " +
            "ddrm_id = ? AND appl_short_name = ?";

    /**
     * Binds ddrm_id and appl_short_name and removes the application row itself.
     */
    public static final String DELETE_APPLICATION_QUERY = "DELETE FROM sysman.db_ddrm_appls WHERE " +
            "ddrm_id = ? AND appl_short_name = ?";

    /**
     * Bind order is owner and table name, then owner and view name. Both sides are wrapped in
     * UPPER, so 'hr' matches 'HR'. The view branch returns the view's table_name under the
     * 'Edition View' label.
     */
    public static final String SEARCH_TABLE_OR_VIEW_QUERY =
            "SELECT t.table_name AS table_name, 'Table' AS type" +
            " FROM sys.dba_tables t WHERE UPPER(t.owner) = UPPER(?)" +
            " AND UPPER(t.table_name) = UPPER(?) UNION SELECT v." +
            "table_name AS table_name, 'Edition View' AS type" +
            " FROM sys.dba_editioning_views v WHERE UPPER(v.owner) = UPPER(?)" +
            " AND UPPER(v.view_name) = UPPER(?)";

    /**
     * Bind order is as_name, table_name, ops_name, user_comment, ddrm_id and table_type. Because
     * it is an INSERT…SELECT over the matching table type, an unknown type inserts zero rows
     * without raising an error.
     */
    public static final String INSERT_TABLE_OBJECT_QUERY = "INSERT INTO sysman.db_ddrm_tables (" +
            "ddrm_id, as_name, table_name, " +
            "table_type, ops_name, user_comment)" +
            "     SELECT table_type_info.ddrm_id, ?, ?, table_type_info." +
            "table_type, ?, ?" +
            "     FROM (SELECT * FROM sysman.db_ddrm_table_types WHERE ddrm_id" +
            " = ? AND table_type = ?) table_type_info";

    /**
     * Bind order is as_name, view_name, ops_name, user_comment, view_table_name, ddrm_id and
     * table_type. As with the table insert, an unknown table type inserts nothing.
     */
    public static final String INSERT_VIEW_OBJECT_QUERY = "INSERT INTO sysman.db_ddrm_views (" +
            "ddrm_id, as_name, view_name, " +
            "view_type, ops_name, user_comment, " +
            "view_table_name)" +
            "     SELECT table_type_info.ddrm_id, ?, ?, table_type_info." +
            "table_type, ?, ?, ?" +
            "     FROM (SELECT * FROM sysman.db_ddrm_table_types WHERE ddrm_id" +
            " = ? AND table_type = ?) table_type_info";

    /**
     * Bind order is ddrm_id, appl_short_name and object name. Tables are labelled 'Table'; views
     * are labelled 'Edition View' when editioning_view is 'Y' and 'Other' otherwise. The
     * object_name filter sits outside the UNION, so it matches table names and view names alike.
     */
    public static final String GET_OBJECT_QUERY =
            "WITH mapping AS" +
                    "     (SELECT " + "c.ddrm_id, c.appl_short_name, c." +
                            "schema_name" + "         FROM sysman.db_ddrm_tgt_assocs c" +
                            " JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id" +
                            " AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id" +
                            "         WHERE c.ddrm_id = ? AND c.appl_short_name = ?) "
                     +
                            "SELECT * FROM (" +
                            "    SELECT mapping.appl_short_name AS "
                            + "APPL_SHORT_NAME, t.table_name AS "
                            + "OBJECT_NAME,         t.table_type AS " +
                            "object_type,         'Table' AS ao_type" +
                            ",         t.ops_name,         t.user_comment,         mapping." +
                            "schema_name     FROM sysman.db_ddrm_tables t JOIN mapping ON t." +
                            "ddrm_id = mapping.ddrm_id AND t." +
                            "as_name = mapping.appl_short_name     UNION     SELECT mapping." +
                            "appl_short_name, v.view_name,         v." +
                            "view_type AS object_type,         decode(v." +
                            "editioning_view,  'Y', 'Edition View', 'Other') AS " +
                            "ao_type,         v.ops_name,         v." +
                            "user_comment,         mapping.schema_name" +
                            "     FROM sysman.db_ddrm_views v JOIN mapping ON v.ddrm_id = mapping." +
                            "ddrm_id AND v.as_name = mapping." +
                            "appl_short_name) WHERE object_name = ?";

    /**
     * Bind order is adm id, application short name, object name, new type, then an output count
     * registered as an OUT parameter. A type missing for that definition raises -20001 'Table type
     * not found' before any update. Both the tables and the views are updated, and the output is
     * the sum; one matching table and no matching view gives 1. The block commits.
     */
    public static final String UPDATE_OBJECT_QUERY = "DECLARE" +
            "     adm_id varchar2(512) := ?;" +
            "     application_short_name varchar2(512) := ?;" +
            "     object_name varchar2(512) := ?;" +
            "     replace_table_type varchar2(30) := ?;" +
            "     table_types number := 0;" +
            "     updates_done number := 0;" +
            " BEGIN" +
            "     SELECT COUNT(*) INTO table_types FROM sysman.db_ddrm_table_types " +
                    "WHERE ddrm_id = adm_id AND table_type" +
                    " = replace_table_type;" +
            "     IF table_types = 0 THEN" +
            "         raise_application_error(-20001, 'Table type not found');" +
            "     END IF;" +
            "     UPDATE sysman.db_ddrm_tables SET table_type = replace_table_type" +
            "         WHERE ddrm_id = adm_id AND as_name" +
                    " = application_short_name AND table_name = object_name;" +
            "     updates_done := SQL%ROWCOUNT;" +
            "     UPDATE sysman.db_ddrm_views SET view_type = replace_table_type" +
            "         WHERE ddrm_id = adm_id AND as_name" +
            " = application_short_name AND view_name = object_name;" +
            "    ? := updates_done + SQL%ROWCOUNT;" +
            "    commit;" +
            "END;";

    /**
     * Binds ddrm_id, as_name and object_name, so only that object's sensitive entries are removed.
     */
    public static final String DELETE_OBJECT_SENSITIVE_INFO_QUERY =
            "DELETE FROM sysman.db_ddrm_sensitive_info WHERE " +
            "ddrm_id = ? AND as_name = ? AND " +
            "object_name = ?";

    /**
     * Bind order is ddrm_id, ref as_name, ref table name, primary as_name, primary table name. A
     * constraint goes when the object is on either end.
     */
    public static final String DELETE_OBJECT_REF_CONSTRAINTS_QUERY =
            "DELETE FROM sysman.db_ddrm_ref_constraints WHERE " +
            "ddrm_id = ? AND ((ref_as_name = ?" +
            " AND ref_table_name = ?)" + " OR (pri_as_name = ?" +
                    " AND pri_table_name = ?))";

    /**
     * Binds ddrm_id, as_name and table_name.
     */
    public static final String DELETE_OBJECT_COLUMN_GROUPS_QUERY = "DELETE FROM sysman.db_ddrm_col_grp WHERE " +
            "ddrm_id = ? AND as_name = ? AND table_name = ?";

    /**
     * Binds ddrm_id, as_name and table_name; views are removed by the separate view statement.
     */
    public static final String DELETE_TABLE_OBJECT_QUERY = "DELETE FROM sysman.db_ddrm_tables " +
            "WHERE ddrm_id = ? AND as_name = ? AND table_name = ?";

    /**
     * Binds ddrm_id, as_name and view_name.
     */
    public static final String DELETE_VIEW_OBJECT_QUERY = "DELETE FROM sysman.db_ddrm_views " +
            "WHERE ddrm_id = ? AND as_name = ? AND view_name = ?";

    /**
     * Binds the ddrm_id. It reads sysman.mgmt$target, not mgmt_targets, and is the only statement
     * here that returns appsuite_name together with target details.
     */
    public static final String GET_ADM_DETAILS_FOR_DISCOVERY_JOB = "SELECT " +
            "target_guid, target_type, " +
            "target_name, appsuite_name" +
            "     FROM sysman.mgmt$target t JOIN sysman.db_ddrm_defs d ON " +
            "t.target_guid = d.ddrm_src_tgt_id" +
            "     WHERE d.ddrm_id = ?";

    /**
     * Binds ddrm_id, pri_cg_id and ref_cg_id, and reads the hash from db_ddrm_ref_constraints.
     */
    public static final String GET_DICTIONARY_FOREIGN_KEY_HASH = "SELECT ref_cg_hash" +
            " FROM sysman.db_ddrm_ref_constraints WHERE ddrm_id" +
            " = ? AND pri_cg_id = ? AND ref_cg_id = ?";

    /**
     * Same shape and bind order as GET_DICTIONARY_FOREIGN_KEY_HASH, but it reads
     * db_ddrm_app_ref_disc instead.
     */
    public static final String GET_NON_DICTIONARY_FOREIGN_KEY_HASH = "SELECT ref_cg_hash" +
            " FROM sysman.db_ddrm_app_ref_disc WHERE ddrm_id" +
            " = ? AND pri_cg_id = ? AND ref_cg_id = ?";

    /* DELETE ADM */
    /* num_of_dependencies will return number of objects which are using current ADM */
    /* deleted_count will return 1 if ADM was successfully deleted and 0 otherwise */
    public static final String DELETE_ADM = "DECLARE   " +
            " adm_id sysman.db_ddrm_defs.ddrm_id%type := ?;   " +
            " num_of_dependencies number := 0;   " +
            " deleted_count number := 0;" +
            "BEGIN   " +
            " SELECT SUM(dependencies_count) INTO num_of_dependencies FROM (       " +
            " SELECT COUNT(*) AS dependencies_count FROM sysman.db_dsm_defs WHERE ddrm_id = adm_id       " +
            " UNION ALL       " +
            " SELECT COUNT(*) AS dependencies_count FROM sysman.mgmt_dm_scopespecs WHERE ddrm_id = adm_id   " +
            " );   " +
            " IF num_of_dependencies = 0 THEN       " +
            " DELETE FROM sysman.db_ddrm_defs WHERE ddrm_id = adm_id;        deleted_count := SQL%ROWCOUNT;   " +
            " END IF;   " +
            " ? := num_of_dependencies;   " +
            " ? := deleted_count;" +
            "END;";

}
