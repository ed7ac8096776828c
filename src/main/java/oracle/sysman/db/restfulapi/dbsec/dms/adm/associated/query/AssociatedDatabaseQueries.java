/*
 * Holds SQL text for adding, looking up, removing and verifying the databases associated with a
 * definition identified by ddrm_id, plus a TSDP overview for one target. Target GUIDs are bound as
 * hex strings and turned into RAW with HEXTORAW, except in the schema mapping query. The insert
 * and TSDP queries repeat the licensed-target filter of
 * AssociatedDatabaseCollectionQuery.GET_ALL_QUERY, so changing which targets qualify means editing
 * every copy. The private constructor leaves the class as a holder of constants.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.query;

public class AssociatedDatabaseQueries {

    /**
     * Copies every association row of the definition's source database (application short name and
     * schema) onto the new target. The first bind value is the hex target GUID and the second is
     * the ddrm_id. For example, a source with three rows gives the new target three rows. If the
     * target fails the licensed-type filter, or the source has no rows, the statement succeeds
     * with zero rows inserted.
     */
    public static final String INSERT_DATABASE_ASSOCIATION_QUERY =
        "INSERT INTO sysman.db_ddrm_tgt_assocs (ddrm_id, ddrm_ref_tgt_id, appl_short_name, schema_name) "
      + "   WITH tg AS ( SELECT hextoraw(?) target_guid FROM dual ) "
      + "   SELECT "
      + "       d.ddrm_id, tg.target_guid, appl_short_name, schema_name "
      + "   FROM "
      + "       sysman.db_ddrm_tgt_assocs a, sysman.db_ddrm_defs d, tg "
      + "   WHERE "
      + "           a.ddrm_id = d.ddrm_id "
      + "       AND a.ddrm_ref_tgt_id = d.ddrm_src_tgt_id "
      + "       AND d.ddrm_id = ? "
      + "       AND tg.target_guid IN ("
      + "            SELECT t.target_guid "
      + "           FROM sysman.mgmt$target t "
      + "           JOIN ("
      + "                SELECT a.dest_me_guid AS target_guid "
      + "               FROM "
      + "                    sysman.gc$assoc_instances a, sysman.gc_licensed_targets glt, tg "
      + "               WHERE "
      + "                       a.dest_me_guid = tg.target_guid "
      + "                   AND a.assoc_type = 'app_composite_contains' "
      + "                   AND a.source_me_guid = glt.target_guid "
      + "                   AND glt.pack_name IN ( 'db_mas', 'db_lifecycle_mgmt' ) "
      + "               UNION "
      + "               SELECT "
      + "                   glt.target_guid AS target_guid "
      + "               FROM "
      + "                   sysman.gc_licensed_targets glt, tg "
      + "               WHERE "
      + "                       glt.pack_name IN ( 'db_mas', 'db_lifecycle_mgmt' ) "
      + "                   AND glt.target_guid = tg.target_guid "
      + "                   AND glt.target_guid NOT IN ("
      + "                        SELECT t.target_guid "
      + "                       FROM "
      + "                           sysman.mgmt_targets t, sysman.mgmt_target_properties c, tg "
      + "                       WHERE "
      + "                               t.target_guid = c.target_guid "
      + "                           AND c.property_name = 'CDB' "
      + "                           AND c.property_value = 'YES' "
      + "                           AND t.target_guid = tg.target_guid "
      + "                           AND t.target_type = 'oracle_database' "
      + "                   )"
      + "            ) lt ON t.target_guid = lt.target_guid "
      + "           WHERE "
      + "               t.target_type IN ('oracle_database', 'rac_database', 'rac_instance', 'oracle_pdb', "
      + "                                 'oracle_cloud_atp','oracle_cloud_adw')"
      + "        )"
    ;

    /**
     * The appended WHERE filters the final select of GET_ALL_QUERY, so the ddrm_id is bound first
     * and the hex target GUID second.
     */
    public static final String GET_ASSOCIATED_DATABASE_QUERY = AssociatedDatabaseCollectionQuery.GET_ALL_QUERY
        + " WHERE adm_info.ddrm_ref_tgt_id = HEXTORAW(?)";

    /**
     * Binds the ddrm_id and then the hex target GUID. The NOT IN clause protects the definition's
     * source database, so asking to dissociate the source deletes zero rows.
     */
    public static final String DISSOCIATE_DATABASE_QUERY =
        "DELETE FROM sysman.db_ddrm_tgt_assocs a WHERE a.ddrm_id = ? AND a.ddrm_ref_tgt_id = HEXTORAW(?) " +
        "    AND a.ddrm_ref_tgt_id NOT IN (SELECT d.ddrm_src_tgt_id FROM sysman.db_ddrm_defs d WHERE a.ddrm_id = d.ddrm_id)"
    ;

    /**
     * Binds ddrm_id, target GUID and application short name in that order. The target GUID has no
     * HEXTORAW here, so it is compared with the column as bound.
     */
    public static final String GET_ASSOCIATED_DATABASE_SCHEMA_MAPPING_QUERY =
        "SELECT a.ddrm_id, a.appl_name, a.appl_short_name, c.schema_name "
      + "    FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_appls a "
      + "        ON c.ddrm_id = a.ddrm_id AND c.appl_short_name = a.appl_short_name "
      + "    WHERE c.ddrm_id = ? AND c.ddrm_ref_tgt_id = ? AND c.appl_short_name = ?"
    ;


    /**
     * adm_info holds one row per schema of each application associated with the target. Each UNION
     * branch tags its rows with a PROBLEM code: 1 for an invalid application (object and column
     * NULL), 2 for an invalid object (column NULL), 3 for an invalid key column group entry, 4 for
     * an invalid sensitive column. These aliases and codes are what VerifyResults reads. Invalid
     * entries match on application only, so an application with two schemas reports each issue
     * twice, once per schema.
     */
    public static final String GET_VERIFY_RESULTS_QUERY =
            "WITH adm_info AS ("
          + "SELECT appls.ddrm_id, ddrm_ref_tgt_id AS target_guid, appls.appl_name, appls.appl_short_name, assocs.schema_name "
          + "    FROM sysman.db_ddrm_appls appls JOIN sysman.db_ddrm_tgt_assocs assocs "
          + "        ON appls.appl_short_name = assocs.appl_short_name AND appls.ddrm_id = assocs.ddrm_id "
          + "    WHERE appls.ddrm_id = ? AND assocs.ddrm_ref_tgt_id = HEXTORAW(?) "
          + ") "
          + "SELECT i.as_name AS inv_as_name, adm_info.appl_name AS inv_application, 1 AS problem, adm_info.schema_name AS inv_schema, NULL AS inv_object, NULL as inv_column "
          + "    FROM sysman.db_ddrm_invalid_appls i JOIN adm_info "
          + "ON i.ddrm_id = adm_info.ddrm_id AND i.target_guid = adm_info.target_guid AND i.as_name = adm_info.appl_short_name "
          + "UNION "
          + "SELECT i.as_name AS inv_as_name, adm_info.appl_name AS inv_application, 2 AS problem, adm_info.schema_name AS inv_schema, i.object_name AS inv_object, NULL as inv_column "
          + "    FROM sysman.db_ddrm_invalid_objects i JOIN adm_info "
          + "ON i.ddrm_id = adm_info.ddrm_id AND i.target_guid = adm_info.target_guid AND i.as_name = adm_info.appl_short_name "
          + "UNION "
          + "SELECT adm_info.appl_short_name AS inv_as_name, adm_info.appl_name AS inv_application, 3 AS PROBLEM, adm_info.schema_name AS inv_schema, i.table_name AS inv_object, i.column_name AS inv_column "
          + "    FROM adm_info JOIN (SELECT ig.ddrm_id, ig.target_guid, ig.column_name, g.table_name, g.as_name "
          + "FROM sysman.db_ddrm_invalid_col_grp ig JOIN sysman.db_ddrm_col_grp g "
          + "ON ig.ddrm_id = g.ddrm_id AND ig.grp_id = g.grp_id AND ig.column_name = g.col_name"
          + ") i "
          + "    ON i.ddrm_id = adm_info.ddrm_id AND i.target_guid = adm_info.target_guid AND i.as_name = adm_info.appl_short_name "
          + "UNION "
          + "SELECT adm_info.appl_short_name AS inv_as_name, adm_info.appl_name AS inv_application, 4 AS problem, adm_info.schema_name AS inv_schema, i.object_name AS inv_object, i.column_name AS inv_column "
          + "    FROM adm_info JOIN (SELECT isi.ddrm_id, isi.target_guid, s.column_name, s.object_name, s.as_name "
          + "FROM sysman.db_ddrm_invalid_sens_info isi JOIN sysman.db_ddrm_sensitive_info s "
          + "ON isi.ddrm_id = s.ddrm_id AND isi.column_id = s.column_id"
          + ") i "
          + "        ON i.ddrm_id = adm_info.ddrm_id AND i.target_guid = adm_info.target_guid AND i.as_name = adm_info.appl_short_name"
        ;

    /**
     * Binds the ddrm_id and then the hex target GUID. UNIQUE collapses the several association
     * rows a target has into one row. db_version comes from the DBVersion property and
     * time_exported from TSDP info with action type 1. Each scalar subquery must find at most one
     * row or Oracle rejects the statement, and finding none gives null. mtime is the definition's
     * modification time from db_ddrm_defs.
     */
    public static final String GET_TSDP_OVERVIEW_QUERY =
              "WITH targets AS ("
            + "    SELECT * FROM "
            + "( SELECT t.target_guid, t.target_type, t.type_display_name, t.target_name, t.display_name, t.owner FROM sysman.mgmt_targets t"
            + "    JOIN ("
            + "        SELECT dest_me_guid AS target_guid"
            + "        FROM sysman.gc$assoc_instances a, sysman.gc_licensed_targets glt, sysman.mgmt_targets t"
            + "        WHERE"
            + "                a.dest_me_guid = t.target_guid"
            + "            AND t.target_type = 'oracle_pdb'"
            + "            AND a.assoc_type = 'app_composite_contains'"
            + "            AND a.source_me_guid = glt.target_guid"
            + "            AND glt.pack_name IN ( 'db_mas', 'db_lifecycle_mgmt' )"
            + "        UNION"
            + "        SELECT target_guid AS target_guid"
            + "        FROM sysman.gc_licensed_targets glt"
            + "        WHERE"
            + "                glt.pack_name IN ('db_mas','db_lifecycle_mgmt')"
            + "            AND glt.target_guid NOT IN ("
            + "                SELECT t.target_guid "
            + "                FROM sysman.mgmt_targets t JOIN sysman.mgmt_target_properties c ON t.target_guid = c.target_guid"
            + "                WHERE "
            + "                        c.property_name = 'CDB' "
            + "                    AND c.property_value = 'YES'"
            + "                    AND t.target_type = 'oracle_database'"
            + "            )"
            + "    ) lt ON t.target_guid = lt.target_guid"
            + " WHERE"
            + "    t.target_type IN ('oracle_database', 'rac_database', 'rac_instance',"
            + "                      'oracle_pdb', 'oracle_cloud_atp', 'oracle_cloud_adw')"
            + " )"
            + "),assocs AS ("
            + "    SELECT a.ddrm_id, a.ddrm_ref_tgt_id, d.ddrm_src_tgt_id, d.mtime "
            + "       FROM sysman.db_ddrm_tgt_assocs a JOIN sysman.db_ddrm_defs d ON a.ddrm_id = d.ddrm_id "
            + "       WHERE a.ddrm_id = ? "
            + ") "
        +
        "SELECT UNIQUE a.ddrm_ref_tgt_id, t.target_type, t.type_display_name, t.target_name, t.display_name, "
            + "   decode(a.ddrm_ref_tgt_id, a.ddrm_src_tgt_id, 'Y', 'N') is_source_database, "
            + "   (SELECT tp.property_value FROM sysman.mgmt_target_properties tp "
            + "       WHERE tp.target_guid = a.ddrm_ref_tgt_id AND tp.property_name = 'DBVersion' "
            + "   ) db_version, "
            + "   (SELECT ti.last_action_time FROM sysman.db_ddrm_tsdp_info ti "
            + "       WHERE ti.ddrm_id = a.ddrm_id AND ti.target_guid = a.ddrm_ref_tgt_id AND ti.action_type = 1 "
            + "   ) time_exported, "
            + "    mtime "
            + "FROM assocs a JOIN targets t ON a.ddrm_ref_tgt_id = t.target_guid "
            + "WHERE a.ddrm_ref_tgt_id = HEXTORAW(?)"
    ;

    private AssociatedDatabaseQueries() {
    }
}
