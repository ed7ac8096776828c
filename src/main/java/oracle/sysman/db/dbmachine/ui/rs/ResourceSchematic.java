package oracle.sysman.db.dbmachine.ui.rs;

public class ResourceSchematic {

    // Message bundle name
    public static final String UI_MSG_BUNDLE = "oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg";

    /**
     * Key looked up in UI_MSG_BUNDLE for exception text.
     */
    public static final String EXCEPTION_MSG_ID = "EXCEPTION";

    /**
     * Shared WITH prefix that rebuilds the rack component view from rack location config.
     * HEIGHT_UNUM is the text between "occupation=" and the next ";" in PHYS_PARENT_REL_POS_EXT.
     * For "occupation=2;", the value starts 11 characters past the key (the key's length) and ends
     * before the semicolon, giving 2. If the key or the semicolon is absent, INSTR yields 0 and
     * to_number may fail or return wrong data. The trailing comma means the text must be followed
     * by another CTE, not a bare SELECT.
     */
    private static final String RACK_PREFIX_13C = "with rack_comp_data as "
                                            + "(    select dbm.aggregate_target_guid DBM_TARGET_GUID, "
                                            + "          rack.cm_target_name RACK_ID, "
                                            + "          rack.child_tgt_name COMPONENT_NAME, "
                                            + "          rack.child_tgt_type TARGET_TYPE, "
                                            + "          ch.target_guid as TARGET_GUID, "
                                            + "          '' as IP_ADDRESS, "
                                            + "          PHYS_PARENT_REL_POS as BEGIN_UNUM, "
                                            + "          to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT, "
                                            + "                           INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11, "
                                            + "                            (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) - "
                                            + "                            (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM, "
                                            + "        null as client_name, "
                                            + "         null as client_ip, "
                                            + "         1 as priority "
                                            + "    from  xa_dbm_flat_members dbm, "
                                            + "          mgmt$si_tgt_comp_loc_conf rack, "
                                            + "          mgmt_targets ch "
                                            + "    where dbm.aggregate_target_type='oracle_dbmachine' "
                                            + "      and dbm.member_target_type='oracle_si_rack' "
                                            + "      and dbm.member_target_name = rack.cm_target_name "
                                            + "      and dbm.member_target_type = rack.cm_target_type "
                                            + "      and rack.child_tgt_name = ch.target_name "
                                            + "      and rack.child_tgt_type = ch.target_type "
                                            + "     ), xa_dbm_rack_components as"
                                            + "( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d "
                                            + " where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ), ";

    /**
     * rack_id is converted with to_char so that 12c and 13c rack ids can both be read as strings.
     */
    private static final String GET_RACK_IDS_SQL_12C = "SELECT to_char(rack_id) "
                                            + "FROM em_dbm_racks r, "
                                            + "mgmt_targets t "
                                            + "WHERE t.target_name = ? "
                                            + " AND t.target_type   = 'oracle_dbmachine' "
                                            + "  AND t.target_guid   = r.dbm_target_guid";

    /**
     * The machine name is the only bind. DISTINCT is needed because one rack joins once per flat
     * membership row.
     */
    private static final String GET_RACK_IDS_SQL_13C = "select distinct(rack.CM_TARGET_NAME) "
                                            + "from mgmt$si_tgt_comp_loc_conf rack,mgmt$target_flat_members dbm "
+ "where dbm.MEMBER_TARGET_GUID = rack.CM_TARGET_GUID and dbm.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine'       "
+ "and dbm.AGGREGATE_TARGET_NAME = ? ";

    /**
     * A count above zero means the machine has virtual platform members. Zero means physical.
     */
    private static final String IS_VIRTUAL_SQL = "SELECT COUNT(*) "
                                            + "FROM mgmt$target_flat_members m "
                                            + "WHERE m.aggregate_target_type='oracle_dbmachine' "
                                            + "  AND m.aggregate_target_name=? "
                                            + "  AND m.member_target_type IN ('oracle_si_virtual_platform', 'oracle_si_virtual_platform_map')";

    /**
     * Returns no row when the property is not set, so callers must treat an empty result as a
     * separate case.
     */
    private static final String IS_SUPERCLUSTER_DBM = "SELECT p.property_value "
                                            + "from mgmt_target_properties p, mgmt_targets t "
                                            + " WHERE t.target_name=? and t.target_type='oracle_dbmachine'" 
                                            + " AND p.target_guid=t.target_guid "
                                            + "and p.property_name = 'IsSuperCluster' ";

    /**
     * Database names are the part of key_part_1 before the first '.', lower-cased. "CDB1.PDB2"
     * gives "cdb1". If the key has no '.', instr returns 0 and substr length -1 yields null. Binds
     * are rack id, then machine name.
     */
    private static final String GET_CDB_NAMES_SQL_12C ="WITH cells AS "+ 
                                            "  (SELECT d.target_guid, "+ 
                                            "     d.rack_id "+ 
                                            "     FROM em_dbm_rack_components d "+ 
                                            "     WHERE d.target_type = 'oracle_exadata' "+ 
                                            "  AND d.rack_id         = ? "+ 
                                            "  AND d.dbm_target_guid = "+ 
                                            "    (SELECT entity_guid "+ 
                                            "       FROM gc_manageable_entities "+ 
                                            "      WHERE entity_type = 'oracle_dbmachine' "+
                                            "    AND entity_name     = ? "+ 
                                            "    ) "+ 
                                            " ) "+ 
                                            " SELECT DISTINCT "+ 
                                            "   substr(lower(v.key_part_1), 1, instr(v.key_part_1, '.') - 1) AS database_name "+ 
                                            "   FROM gc_metric_values_latest v, "+ 
                                            "  cells "+ 
                                            "  WHERE cells.target_guid   = v.entity_guid "+
                                            "AND v.metric_group_name  = 'IORM_PDB_Metric' "+ 
                                            "AND v.entity_type      = 'oracle_exadata' "+ 
                                            "AND v.metric_column_name = 'pdb_io_util' "+
                                            "ORDER BY 1";
    /**
     * Both metric groups are read so that cell IORM figures for plain and alternate groups are
     * covered. A cell is kept only when it appears more than once across the grid and rack
     * associations: once through the grid row, whose association name is nulled, and once through
     * the rack named by the second bind. A cell reached through only one path is dropped.
     */
    private static final String GET_CDB_NAMES_SQL_13C ="with all_cells as "
+ " ( select grid_cell.assoc_target_name as target_name, grid_cell.assoc_target_type as target_type, dbm_grid.assoc_target_type, (case dbm_grid.assoc_target_type when 'oracle_exadata_grid' then null else dbm_grid.assoc_target_name END) assoc_target_name from mgmt$target_associations dbm_grid, mgmt$target_associations grid_cell where dbm_grid.source_target_type='oracle_dbmachine'"
+ " and dbm_grid.source_target_name=? and dbm_grid.assoc_target_type in ('oracle_exadata_grid','oracle_si_rack')"
+ " and grid_cell.source_target_type=dbm_grid.assoc_target_type and grid_cell.source_target_name=dbm_grid.assoc_target_name and grid_cell.assoc_target_type='oracle_exadata' and grid_cell.assoc_def_name in ('app_composite_contains','application_contains') and dbm_grid.assoc_def_name='app_composite_contains' ),cells as(select target_name,target_type from all_cells where ((assoc_target_name = ?) OR (assoc_target_name is null)) group by target_name, target_type having count(*) > 1 )"
+ "SELECT DISTINCT "
+ "substr(lower(v.key_part_1), 1, instr(v.key_part_1, '.') - 1) AS database_name "
+ "  FROM gc_metric_values_latest v, "
+ "  cells "
+ "  WHERE cells.target_name   = v.entity_name AND cells.target_type = v.entity_type AND v.metric_group_name  IN ('IORM_PDB_Metric', 'CF_IORM_PDB_Metric') AND v.metric_column_name = 'pdb_io_util'  ORDER BY 1";

    /**
     * Starts with the same rack component CTEs as RACK_PREFIX_13C, then finds compute hosts as
     * 'host' members of 'oracle_si_server_map' components. Named binds :rack_id and
     * :dbm_target_name are used, so callers must bind by name or by position in that order.
     * Clusters are matched by host name and ordered by name.
     */
    private static final String GET_CLUSTER_NAMES_SQL_13C = "with rack_comp_data as (    select dbm.aggregate_target_guid DBM_TARGET_GUID, "
+ "          rack.cm_target_name RACK_ID, "
+ "          rack.child_tgt_name COMPONENT_NAME, "
+ "          rack.child_tgt_type TARGET_TYPE, "
+ "          ch.target_guid as TARGET_GUID, "
+ "          '' as IP_ADDRESS, "
+ "          PHYS_PARENT_REL_POS as BEGIN_UNUM, "
+ "          to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT, "
+ "                           INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11, "
+ "                            (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) - "
+ "                            (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM, "
+ "        null as client_name, "
+ "         null as client_ip, "
+ "         1 as priority "
+ "    from  xa_dbm_flat_members dbm, "
+ "          mgmt$si_tgt_comp_loc_conf rack, "
+ "          mgmt_targets ch "
+ "    where dbm.aggregate_target_type='oracle_dbmachine' "
+ "      and dbm.member_target_type='oracle_si_rack' "
+ "      and dbm.member_target_name = rack.cm_target_name "
+ "      and dbm.member_target_type = rack.cm_target_type "
+ "      and rack.child_tgt_name = ch.target_name "
+ "      and rack.child_tgt_type = ch.target_type "
+ "     ), xa_dbm_rack_components as"
+ "( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d "
+ " where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ), "
+ "compute_nodes AS "
+ "      ( SELECT m.member_target_guid as target_guid, "
+ "        m.member_target_name as target_name "
+ "      FROM xa_dbm_rack_components d, "
+ "         mgmt$target_flat_members m "
+ "        WHERE d.target_type         = 'oracle_si_server_map' "
+ "        AND d.rack_id               = :rack_id "
+ "       AND m.aggregate_target_guid = d.target_guid "
+ "        AND m.member_target_type    = 'host' "
+ "        AND d.dbm_target_guid       = "
+ "          (SELECT target_guid "
+ "          FROM mgmt_targets "
+ "          WHERE target_type = 'oracle_dbmachine' "
+ "          AND target_name   = :dbm_target_name "
+ "          ) "
+ "        ) "
+ "      SELECT t.target_name, "
+ "        t.target_type "
+ "      FROM mgmt_targets t, "
+ "        compute_nodes cn "
+ "      WHERE t.host_name     = cn.target_name "
+ "      AND t.target_type    = 'cluster' "
+ "      ORDER BY 1";

    // Returns 2 columns: the cluster target name and its target type.
    private static final String GET_CLUSTER_NAMES_SQL_12C = "WITH compute_nodes AS "
                                                        + "  (SELECT t.target_guid, "
                                                        + "    t.target_name "
                                                        + "  FROM mgmt_targets t, "
                                                        + "    em_dbm_rack_components d, "
                                                        + "    mgmt$target_flat_members m "
                                                        + "  WHERE d.target_type         = 'oracle_si_virtual_platform' "
                                                        + "  AND d.rack_id               = :rack_id "
                                                        + "  AND m.aggregate_target_type = 'oracle_si_virtual_platform' "
                                                        + "  AND m.aggregate_target_guid = d.target_guid "
                                                        + "  AND m.member_target_type    = 'host' "
                                                        + "  AND m.member_target_guid    = t.target_guid "
                                                        + "  AND d.dbm_target_guid       = "
                                                        + "    (SELECT target_guid "
                                                        + "    FROM mgmt_targets "
                                                        + "    WHERE target_type = 'oracle_dbmachine' "
                                                        + "    AND target_name   = :dbm_target_name "
                                                        + "    ) "
                                                        + "  ) "
                                                        + "SELECT t.target_name, "
                                                        + "  t.target_type "
                                                        + "FROM mgmt_targets t, "
                                                        + "  compute_nodes cn "
                                                        + "WHERE t.host_name     = cn.target_name "
                                                        + "AND t.target_type    = 'cluster' "
                                                        + "ORDER BY 1";

    /**
     * Minimum type_meta_ver of the database targets running on the
     * machine's hosts.
     */
    private static final String GET_MIN_DBM_DB_META_VER_12C_PHYSICAL = "SELECT MIN(db.type_meta_ver) "
                                                          + "FROM mgmt_targets h, "
                                                          + "  mgmt_targets db, "
                                                          + "  em_dbm_rack_components d "
                                                          + "WHERE d.target_type   = ? "
                                                          + "AND d.target_guid     = h.target_guid "
                                                          + "AND d.dbm_target_guid = "
                                                          + "  (SELECT target_guid "
                                                          + "  FROM mgmt_targets "
                                                          + "  WHERE target_type = 'oracle_dbmachine' "
                                                          + "  AND target_name   = ? "
                                                          + "  ) "
                                                          + "AND db.host_name   = h.target_name "
                                                          + "AND db.target_type = 'oracle_database' ";
    /**
     * Virtual layout: hosts are members of the component given by the first bind, not the
     * component itself. Binds are component type, then machine name.
     */
    private static final String GET_MIN_DBM_DB_META_VER_12C_VIRTUAL = "SELECT MIN(db.type_meta_ver) FROM mgmt_targets h,             mgmt_targets db,  em_dbm_rack_components d , mgmt$target_flat_members m          WHERE d.target_type   = ?          AND d.target_guid     =  m.AGGREGATE_TARGET_GUID          AND m.MEMBER_TARGET_GUID = h.TARGET_GUID          AND d.dbm_target_guid = (SELECT target_guid             FROM mgmt_targets             WHERE target_type = 'oracle_dbmachine'             AND target_name   = ?   )           AND db.host_name   = h.target_name           AND db.target_type = 'oracle_database'";

    /**
     * Same rack component CTEs as the 13c prefix, filtered to 'oracle_si_server_map' components.
     * Only one bind, the machine name. MIN returns a single row holding null when no database is
     * found.
     */
    private static final String GET_MIN_DBM_DB_META_VER_13C = "        with rack_comp_data as "
+ " (     select dbm.aggregate_target_guid DBM_TARGET_GUID, "
+ "           rack.cm_target_name RACK_ID, "
+ "           rack.child_tgt_name COMPONENT_NAME, "
+ "           rack.child_tgt_type TARGET_TYPE, "
+ "           ch.target_guid as TARGET_GUID, "
+ "           '' as IP_ADDRESS, "
+ "           PHYS_PARENT_REL_POS as BEGIN_UNUM, "
+ "           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT, "
+ "                           INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11, "
+ "                            (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) - " 
+ "                            (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM, "
+ "        null as client_name, "
+ "          null as client_ip, "
+ "          1 as priority "
+ "     from  xa_dbm_flat_members dbm, "
+ "           mgmt$si_tgt_comp_loc_conf rack, "
+ "           mgmt_targets ch "
+ "     where dbm.aggregate_target_type='oracle_dbmachine' "
+ "       and dbm.member_target_type='oracle_si_rack' "
+ "       and dbm.member_target_name = rack.cm_target_name "
+ "       and dbm.member_target_type = rack.cm_target_type "
+ "       and rack.child_tgt_name = ch.target_name "
+ "       and rack.child_tgt_type = ch.target_type "
+ "      ), "
+ " xa_dbm_rack_components as( "
+ " select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip "
+ " from rack_comp_data d  "
+ " where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ) "
+ "         SELECT MIN(db.type_meta_ver) FROM mgmt_targets h, "
+ "            mgmt_targets db,  xa_dbm_rack_components d , mgmt$target_flat_members m "
+ "         WHERE d.target_type   = 'oracle_si_server_map' "
+ "         AND d.target_guid     =  m.AGGREGATE_TARGET_GUID "
+ "         AND m.MEMBER_TARGET_GUID = h.TARGET_GUID         "
 + " AND d.dbm_target_guid = (SELECT target_guid             FROM mgmt_targets             WHERE target_type = 'oracle_dbmachine'             AND target_name   = ? )           AND db.host_name   = h.target_name           AND db.target_type = 'oracle_database'";

    /**
     * Takes an array bind of database names as MGMT_MEDIUM_STRING_ARRAY, then the name of the
     * target they are deployed on. repeated_count tells how many targets share each DBName.
     * Because d.row_number=1 sits in the LEFT JOIN's ON clause rather than in a WHERE, rows with
     * row_number above 1 are still returned, with a null count. Callers must not expect one row
     * per name.
     */
    private static final String GET_TARGETNAME_BY_DBNAME = "WITH dbs AS "
                                                             + "(    SELECT p.target_name, p.target_type, p.property_value, "
                                                             + "          row_number() over (partition by p.property_value order by p.property_value) row_number FROM gc$assoc_instances i, mgmt$target_properties p, mgmt_targets t   "
                                                             + " WHERE p.property_name = 'DBName' AND p.target_type in ('rac_database','oracle_database')  "
                                                             + "    AND p.property_value IN (select * from (TABLE(CAST( ? AS MGMT_MEDIUM_STRING_ARRAY))) tab ) AND p.target_guid = i.source_me_guid AND i.assoc_type = 'deployed_on'  "
                                                             + "    AND i.dest_me_guid = t.target_guid AND t.target_name = ? ),"
                                                             + "dbs_count AS "
                                                             + " (    SELECT property_value, count(*) repeated_count FROM dbs GROUP BY property_value  ) "
                                                             + " SELECT d.target_name, d.target_type, d.property_value, c.repeated_count FROM dbs d LEFT JOIN dbs_count c   "
                                                             + " ON d.property_value = c.property_value   "
                                                             + "AND d.row_number=1";

    /**
     * Compared against type_meta_ver results from the MIN queries. The value is a string, so the
     * comparison method decides ordering, and "4.10" sorts before "4.7" as text.
     */
    private static final String MIN_DB_META_VER = "4.7";

}
