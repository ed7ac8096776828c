/*
 * Holds the SQL that CommonManager prepares with positional binds: one target by hex GUID from the
 * repository, administrators, roles or both filtered by a privilege check, and one permanent
 * tablespace on a target connection. GET_ALL_PRINCIPALS is built at class load from the two
 * single-kind queries, so editing either of them changes it too.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.common.query;

public class CommonQueries {

    private CommonQueries() {
    }

    /**
     * One bind, the GUID as hex, turned to RAW by hextoraw. A row returns only for the six listed
     * types that are also in the inner union: a PDB whose associated source target holds one of
     * the two packs, or a licensed target that is not a CDB oracle_database.
     */
    public final static String GET_TARGET_QUERY =
            "SELECT t.target_guid, t.target_type, t.type_display_name, t.target_name, t.display_name, t.owner "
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
                    + "               SELECT t.target_guid  "
                    + "               FROM sysman.mgmt_targets t JOIN sysman.mgmt_target_properties c ON t.target_guid = c.target_guid "
                    + "               WHERE "
                    + "                        c.property_name = 'CDB' "
                    + "                    AND c.property_value = 'YES' "
                    + "                   AND t.target_type = 'oracle_database' "
                    + "           ) "
                    + "   ) lt ON t.target_guid = lt.target_guid "
                    + "WHERE "
                    + "   t.target_type IN ('oracle_database', 'rac_database', 'rac_instance', "
                    + "                     'oracle_pdb', 'oracle_cloud_atp', 'oracle_cloud_adw') "
                    + "AND t.target_guid = hextoraw(?)";

    /**
     * Binds privilege name, resource id, and the HAS_PRIV result to match, 0 or 1 as CommonManager
     * sets it; super users and the current EM user are excluded.
     */
    public final static String GET_ALL_ADMINISTRATOR_PRINCIPALS =
            "SELECT USER_ID ID, 'ADMINISTRATOR' TYPE, USER_NAME NAME, USER_DESCRIPTION DESCRIPTION "
                    + "   FROM GC_USERS "
                    + "   WHERE MGMT_USER.HAS_PRIV(user_name, 'SUPER_USER') = 0 "
                    + "       AND USER_NAME != MGMT_USER.get_current_em_user() "
                    + "       AND MGMT_USER.HAS_PRIV(user_name, ?, ?) = ? "
                    + "   ORDER BY NAME";

    public final static String GET_ALL_ROLE_PRINCIPALS =
            "SELECT ROLE_ID ID, 'ROLE' TYPE, ROLE_NAME NAME, DESCRIPTION DESCRIPTION "
                    + "   FROM GC_ROLES "
                    + "   WHERE MGMT_USER.HAS_PRIV(role_name, ?, ?) = ? "
                    + "       AND ROLE_TYPE = 1 "
                    + "   ORDER BY NAME";

    /**
     * The first ORDER BY is stripped because it may not precede UNION ALL; the role query's
     * trailing ORDER BY NAME then sorts all rows. Binds run administrators first, then roles, six
     * in all.
     */
    public final static String GET_ALL_PRINCIPALS =
            GET_ALL_ADMINISTRATOR_PRINCIPALS.replace("ORDER BY NAME", "") +
                    " UNION ALL " +
                    GET_ALL_ROLE_PRINCIPALS;

    public final static String GET_TABLESPACE_QUERY =
            "SELECT tablespace_name, status, extent_management, segment_space_management "
                    + "FROM user_tablespaces "
                    + "WHERE contents = 'PERMANENT' AND tablespace_name = ?";
}
