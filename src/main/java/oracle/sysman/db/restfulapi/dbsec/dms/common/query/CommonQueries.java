/*
 * Holds SQL text as constants on a class that cannot be instantiated. The queries read repository
 * tables for targets, principals and sensitive-data counts, except the tablespace query, which
 * runs on a target database. In each string the placeholder order must match the positions its
 * caller binds.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.common.query;

public class CommonQueries {

  private CommonQueries() {
    // Nothing to do here
  }

  /**
   * A target qualifies if it is a PDB whose containing composite is licensed for db_mas or
   * db_lifecycle_mgmt, or if it is licensed for those packs itself and is not a CDB-flagged
   * oracle_database. It must also be one of the listed types. The placeholder takes the hex guid
   * through hextoraw.
   */
  public final static String GET_TARGET_QUERY = "SELECT t.target_guid, t.target_type, t.type_display_name, t.target_name, t.display_name, t.owner "
      + "FROM sysman.mgmt_targets t "
      + "   JOIN ( "
      + "       SELECT dest_me_guid AS target_guid "
      + "       FROM sysman.gc$assoc_instances a, sysman.gc_licensed_targets glt, sysman.mgmt_targets t "
      + "       WHERE "
      + "               a.dest_me_guid = t.target_guid "
      + "           AND t.target_type = 'oracle_pdb' "
      + "           AND a.assoc_type = 'app_composite_contains' "
      + "           AND a.source_me_guid = glt.target_guid "
      + "           AND glt.pack_name IN ( 'db_mas', 'db_lifecycle_mgmt' ) "
      + "       UNION "
      + "       SELECT target_guid AS target_guid "
      + "       FROM sysman.gc_licensed_targets glt "
      + "       WHERE "
      + "               glt.pack_name IN ('db_mas','db_lifecycle_mgmt') "
      + "           AND glt.target_guid NOT IN ( "
      + "               SELECT t.target_guid "
      + "                FROM sysman.mgmt_targets t JOIN sysman.mgmt_target_properties c ON t.target_guid = c.target_guid "
      + "               WHERE "
      + "                        c.property_name = 'CDB' "
      + "                    AND c.property_value = 'YES' "
      + "                   AND t.target_type = 'oracle_database' "
      + "           ) "
      + "   ) lt ON t.target_guid = lt.target_guid"
      + " WHERE "
      + "    t.target_type IN ('oracle_database', 'rac_database', 'rac_instance', "
      + "                     'oracle_pdb', 'oracle_cloud_atp', 'oracle_cloud_adw')"
      + " AND t.target_guid = hextoraw(?)";

  /**
   * Super users and the current user are excluded; the placeholders are privilege name, resource
   * id and the expected HAS_PRIV result.
   */
  public final static String GET_ALL_ADMINISTRATOR_PRINCIPALS = "SELECT USER_ID ID, 'ADMINISTRATOR' TYPE, USER_NAME NAME, USER_DESCRIPTION DESCRIPTION "
      + "   FROM GC_USERS "
      + "   WHERE MGMT_USER.HAS_PRIV(user_name, 'SUPER_USER') = 0 "
      + "       AND USER_NAME != MGMT_USER.get_current_em_user() "
      + "       AND MGMT_USER.HAS_PRIV(user_name, ?, ?) = ? " // 3rd param is 0 when listing for grant, else 1
      + "   ORDER BY NAME";

  /**
   * Only rows with ROLE_TYPE 1 are listed. GET_ALL_PRINCIPALS strips the administrator ORDER BY
   * and appends this query after UNION ALL, so this ORDER BY sorts the combined rows. The six
   * placeholders then run administrator trio first, role trio second.
   */
  public final static String GET_ALL_ROLE_PRINCIPALS = "SELECT ROLE_ID ID, 'ROLE' TYPE, ROLE_NAME NAME, DESCRIPTION DESCRIPTION "
      + "   FROM GC_ROLES "
      + "   WHERE MGMT_USER.HAS_PRIV(role_name, ?, ?) = ? "
      + "       AND ROLE_TYPE = 1 "
      + "   ORDER BY NAME";

  // administrators and roles together, when both are fetched
  public final static String GET_ALL_PRINCIPALS = GET_ALL_ADMINISTRATOR_PRINCIPALS.replace("ORDER BY NAME", "") 
      + " UNION ALL " 
      + GET_ALL_ROLE_PRINCIPALS;
  
  /**
   * Looks up one permanent tablespace by the bound name among those the connected user can see.
   */
  public final static String GET_TABLESPACE_QUERY = "SELECT tablespace_name, status, extent_management, segment_space_management "
      + "FROM user_tablespaces "
      + "WHERE contents = 'PERMANENT'"
      + " AND tablespace_name = ?";
   
  /**
   * Counts only status 1 rows for each type, then joins to get each type's name.
   */
  public final static String SENSITIVE_TYPE_COUNTS_QUERY = "SELECT st.name, tbl.sensitive_types_count "
      + "FROM ( "
      + "     SELECT si.type_id, COUNT(si.type_id) sensitive_types_count "
      + "     FROM sysman.db_ddrm_sensitive_info si "
      + "     WHERE si.status = 1 "
      + "     GROUP BY si.type_id "
      + "     ORDER BY sensitive_types_count DESC "
      + ") tbl JOIN sysman.db_ddrm_sensitive_types st ON tbl.type_id = st.type_id";
  
  /**
   * ROLLUP adds a grand-total row labelled TOTAL; e.g. statuses 1, 1, 2 give 2 SENSITIVE, 1
   * NOT_SENSITIVE and 3 TOTAL. Any status other than 1 or 2 is labelled UNDEFINED.
   */
  public final static String SENSITIVE_STATUS_COUNTS_QUERY = "SELECT COUNT(*) sensitive_columns_count, DECODE( "
      + "        GROUPING(si.status), 1, 'TOTAL',  "
      + "            DECODE(si.status, 1, 'SENSITIVE', 2, 'NOT_SENSITIVE', 'UNDEFINED') "
      + "    ) sensitive_status "
      + "FROM sysman.db_ddrm_sensitive_info si "
      + "GROUP BY ROLLUP (si.status)";

  /**
   * For each source target, counts distinct schema, object and column names among status 1 rows,
   * then joins to mgmt_targets for the display name. Same-named columns in different objects count
   * once.
   */
  public final static String SENSITIVE_TARGET_COUNTS_QUERY = "SELECT t.display_name, sensitive_schemas, sensitive_objects, sensitive_columns "
      + "FROM ( "
      + "    SELECT dd.ddrm_src_tgt_id, count(distinct si.as_name) sensitive_schemas, count(distinct si.object_name) sensitive_objects, count(distinct si.column_name) sensitive_columns "
      + "    FROM sysman.db_ddrm_sensitive_info si JOIN sysman.db_ddrm_defs dd "
      + "        ON si.ddrm_id = dd.ddrm_id "
      + "    WHERE si.status = 1 "
      + "    GROUP BY dd.ddrm_src_tgt_id "
      + "    ORDER BY sensitive_columns DESC "
      + ") tbl JOIN sysman.mgmt_targets t ON tbl.ddrm_src_tgt_id = t.target_guid";

  /**
   * An anonymous PL/SQL block with five OUT placeholders, filled in this order: sensitive types,
   * library rule templates, db_ddrm_defs rows, scope specs and db_dsm_defs rows. It must run as a
   * callable statement with all five registered.
   */
  public final static String COUNTS_QUERY = "BEGIN "
      + "    SELECT COUNT(*) INTO ? FROM sysman.db_ddrm_sensitive_types;"
      + "    SELECT COUNT(*) INTO ? FROM sysman.mgmt_dm_ruletemplates WHERE is_library = 1;"
      + "    SELECT COUNT(*) INTO ? FROM sysman.db_ddrm_defs;"
      + "    SELECT COUNT(*) INTO ? FROM sysman.mgmt_dm_scopespecs;"
      + "    SELECT COUNT(*) INTO ? FROM sysman.db_dsm_defs;" 
      + " END;";
}
