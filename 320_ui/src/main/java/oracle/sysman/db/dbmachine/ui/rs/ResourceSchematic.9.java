package oracle.sysman.db.dbmachine.ui.rs;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ResourceSchematic {
    /**
   * Logger to be used throughout this class.
   */
  private static Logger mLog = Logger.getLogger(ResourceSchematic.class);

    /**
     * Selects which variant of the placement queries is built. It stays false unless set
     * elsewhere, so the plain queries are the default.
     */
    private boolean superClusterDBM = false;
    /*
     * Builds the query that places the virtual compute nodes of a rack at each
     * rack unit, together with the clusters they belong to and the count of
     * clusters per unit. On a super cluster only zone-virtualized hosts are
     * taken into account.
     */
    private String getComputeClusterPlacementSQL13cVirtual()
    {
        // HEIGHT_UNUM is cut out of PHYS_PARENT_REL_POS_EXT between the text after 'occupation='
        // (11 characters, hence the +11) and the next ';'. For example, "slot=a;occupation=2;"
        // yields 2. The text between those marks must be numeric, or to_number fails the whole
        // query.
        String extVMSQL = "with rack_comp_data as (" +
            "    select dbm.aggregate_target_guid DBM_TARGET_GUID,"+
            "           rack.cm_target_name RACK_ID,"+
            "           rack.child_tgt_name COMPONENT_NAME,"+
            "           rack.child_tgt_type TARGET_TYPE,"+
            "           ch.target_guid as TARGET_GUID,"+
            "           '' as IP_ADDRESS,"+
            "           PHYS_PARENT_REL_POS as BEGIN_UNUM,"+
            "           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,"+
            "                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,"+
            "                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -"+
            "                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,"+
            "         null as client_name,"+
            "          null as client_ip,"+
            "          1 as priority"+
            "     from  xa_dbm_flat_members dbm,"+
            "           mgmt$si_tgt_comp_loc_conf rack,"+
            "           mgmt_targets ch"+
            "     where dbm.aggregate_target_type='oracle_dbmachine'"+
            "       and dbm.member_target_type='oracle_si_rack'"+
            "       and dbm.member_target_name = rack.cm_target_name"+
            "       and dbm.member_target_type = rack.cm_target_type"+
            "       and rack.child_tgt_name = ch.target_name"+
            "       and rack.child_tgt_type = ch.target_type"+
            "      ), xa_dbm_rack_components as("+
            " select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d"+
            "  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid)"+
            " ), compute_nodes as "+
            " (select m.member_target_guid as target_guid, m.member_target_name as "+
            " target_name, m.AGGREGATE_TARGET_NAME as server_name, d.begin_unum,d.rack_id "+
            " from xa_dbm_rack_components d, mgmt$target_flat_members m "+
            " where d.target_guid = m.aggregate_target_guid and "+
            " m.aggregate_target_type = 'oracle_si_server_map' and "+
            " m.member_target_type = 'host' " +
            "        and d.rack_id = :rack_id " + // 1
            "        and d.dbm_target_guid = " +
            "        (SELECT target_guid " +
            "         FROM mgmt_targets " +
            "         WHERE target_type = 'oracle_dbmachine' " +
            "               AND target_name = :dbm_target_name)),  " + // 2
            "  cluster_members AS  " +
            "  (SELECT t.target_guid AS cluster_guid,   " +
            "   t.target_name       AS cluster_name,   " +
            "   g.member_guid,   " +
            "   cn.begin_unum    " +
            "   FROM mgmt_targets t,   " +
            "   gc_system_members g, compute_nodes cn   " +
            "   WHERE t.target_type='cluster'  " +
            "  AND t.target_guid    = g.system_guid  " +
            "  AND cn.target_guid = g.member_guid  " +
            "  )," +
            "   cluster_count as " +
            " (" +
            "    select count(cluster_guid) as total_cls, begin_unum" +
            "    from cluster_members" +
            "    group by begin_unum" +
            "  ) " +
            "   SELECT nvl2(c.cluster_guid, 100/(select max(total_cls) from cluster_count), nvl2(cn.target_name, 100, 0)) AS value, " +
            "   cn.begin_unum, " +
            "   nvl2(c.cluster_guid, c.cluster_name, nvl2(cn.target_name, 'Not Used', 'Empty Slot')) AS cluster_name, " +
            "   cn.target_name AS vm_name, " +
            "   cn.server_name as server_name, " +
            "   cn.rack_id, d.total_cls " +
            "    FROM compute_nodes cn, "+
            "   cluster_members c, cluster_count d " +
            "   WHERE cn.target_guid = c.member_guid " +
            " AND cn.target_name is not null " +
            " AND d.begin_unum = c.begin_unum ";
        // The zone variant returns the same columns in the same order as the plain query. Only
        // compute_nodes differs: it keeps hosts mapped to a virtual platform whose virtualization
        // type is 'ZONE'.
        if (superClusterDBM)
        {
            // server_name is the first run of word characters in the virtual platform map name.
            // For example, "node01.zone" gives "node01". The doubled backslash is Java escaping,
            // so the database receives \w+.
            extVMSQL = "with rack_comp_data as (" +
            "    select dbm.aggregate_target_guid DBM_TARGET_GUID,"+
            "           rack.cm_target_name RACK_ID,"+
            "           rack.child_tgt_name COMPONENT_NAME,"+
            "           rack.child_tgt_type TARGET_TYPE,"+
            "           ch.target_guid as TARGET_GUID,"+
            "           '' as IP_ADDRESS,"+
            "           PHYS_PARENT_REL_POS as BEGIN_UNUM,"+
            "           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,"+
            "                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,"+
            "                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -"+
            "                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,"+
            "         null as client_name,"+
            "          null as client_ip,"+
            "          1 as priority"+
            "     from  xa_dbm_flat_members dbm,"+
            "           mgmt$si_tgt_comp_loc_conf rack,"+
            "           mgmt_targets ch"+
            "     where dbm.aggregate_target_type='oracle_dbmachine'"+
            "       and dbm.member_target_type='oracle_si_rack'"+
            "       and dbm.member_target_name = rack.cm_target_name"+
            "       and dbm.member_target_type = rack.cm_target_type"+
            "       and rack.child_tgt_name = ch.target_name"+
            "       and rack.child_tgt_type = ch.target_type"+
            "      ), xa_dbm_rack_components as("+
            " select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d"+
            "  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid)"+
            " ), compute_nodes as "+
            " (select m.member_target_guid as target_guid, m.member_target_name as "+
            " target_name, REGEXP_SUBSTR(m2.AGGREGATE_TARGET_NAME, '(\\w+)') as server_name, d.begin_unum,d.rack_id "+
            " from xa_dbm_rack_components d, mgmt$target_flat_members m,"+
            "      mgmt$target_flat_members m2, mgmt$si_vplat_config vconfig" +
            " where d.target_guid = m.aggregate_target_guid and "+
            " m.aggregate_target_type = 'oracle_si_server_map' and "+
            " m.member_target_type = 'host' " +
            " and d.rack_id = :rack_id " +// 1
            " and d.dbm_target_guid = " +
            "        (SELECT target_guid " +
            "         FROM mgmt_targets " +
            "         WHERE target_type = 'oracle_dbmachine' " +
            "               AND target_name = :dbm_target_name) " + // 2
            "and m2.member_target_guid = m.member_target_guid" +
            " and m2.aggregate_target_type = 'oracle_si_virtual_platform_map'" +
            " and m2.AGGREGATE_TARGET_GUID = vconfig.CM_TARGET_GUID and vconfig.VIRTUALIZATION_TYPE = 'ZONE'" +
            " ), " +
            " " +
            "cluster_members AS  " +
            "  (SELECT t.target_guid AS cluster_guid,   " +
            "   t.target_name       AS cluster_name,   " +
            "   g.member_guid,   " +
            "   cn.begin_unum    " +
            "   FROM mgmt_targets t,   " +
            "   gc_system_members g, compute_nodes cn   " +
            "   WHERE t.target_type='cluster'  " +
            "  AND t.target_guid    = g.system_guid  " +
            "  AND cn.target_guid = g.member_guid  " +
            "  )," +
            "  cluster_count as " +
            " (" +
            "    select count(cluster_guid) as total_cls, begin_unum" +
            "    from cluster_members" +
            "    group by begin_unum" +
            "  ) " +
            "   SELECT nvl2(c.cluster_guid, 100/(select max(total_cls) from cluster_count), nvl2(cn.target_name, 100, 0)) AS value, " +
            "   cn.begin_unum, " +
            "   nvl2(c.cluster_guid, c.cluster_name, nvl2(cn.target_name, 'Not Used', 'Empty Slot')) AS cluster_name, " +
            "   cn.target_name AS vm_name, " +
            "   cn.server_name as server_name, " +
            "   cn.rack_id, d.total_cls " +
            "    FROM compute_nodes cn, "+
            "   cluster_members c, cluster_count d " +
            "   WHERE cn.target_guid = c.member_guid " +
            " AND cn.target_name is not null " +
            " AND d.begin_unum = c.begin_unum ";
        }
        return extVMSQL;
    }

    /*
     * Builds the query that places the databases hosted on the virtual compute
     * nodes of a rack at each rack unit. Instances belonging to a RAC database
     * are reported under the RAC database, and the number of databases per unit
     * is counted. On a super cluster only zone-virtualized hosts are taken into
     * account.
     */
    private String getComputeDBPlacementSQL13cVirtual()
    {
        // compute_nodes outer-joins the hosts to mgmt_targets, so a slot whose host has no target
        // row still yields a row with a null target_name. The final select reports such a slot as
        // 'Empty Slot' instead of 'Not Used'.
        String clusterdbSQL = "with rack_comp_data as (" +
            "    select dbm.aggregate_target_guid DBM_TARGET_GUID,"+
            "           rack.cm_target_name RACK_ID,"+
            "           rack.child_tgt_name COMPONENT_NAME,"+
            "           rack.child_tgt_type TARGET_TYPE,"+
            "           ch.target_guid as TARGET_GUID,"+
            "           '' as IP_ADDRESS,"+
            "           PHYS_PARENT_REL_POS as BEGIN_UNUM,"+
            "           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,"+
            "                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,"+
            "                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -"+
            "                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,"+
            "         null as client_name,"+
            "          null as client_ip,"+
            "          1 as priority"+
            "     from  xa_dbm_flat_members dbm,"+
            "           mgmt$si_tgt_comp_loc_conf rack,"+
            "           mgmt_targets ch"+
            "     where dbm.aggregate_target_type='oracle_dbmachine'"+
            "       and dbm.member_target_type='oracle_si_rack'"+
            "       and dbm.member_target_name = rack.cm_target_name"+
            "       and dbm.member_target_type = rack.cm_target_type"+
            "       and rack.child_tgt_name = ch.target_name"+
            "       and rack.child_tgt_type = ch.target_type"+
            "      ), xa_dbm_rack_components as("+
            " select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d"+
            "  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid)"+
            " ), compute_nodes AS   "+
            " (SELECT t.target_guid,   "+
            "   t.target_name   "+
            "   ,   "+
            "   m.aggregate_target_name as server_name,   "+
            "   d.begin_unum,   "+
            "   d.rack_id    "+
            "   FROM mgmt_targets t,   "+
            "   xa_dbm_rack_components d,   "+
            "   mgmt$target_flat_members m   "+
            "   WHERE d.target_type = 'oracle_si_server_map'   "+
            " AND d.rack_id \t= :rack_id   " + // 1
            " AND m.aggregate_target_guid = d.target_guid   "+
            " AND m.member_target_type = 'host'   "+
            " AND m.member_target_guid = t.target_guid(+)   "+
            " AND d.dbm_target_guid =   "+
            "   (SELECT target_guid   "+
            "      FROM mgmt_targets   "+
            "     WHERE target_type = 'oracle_dbmachine'   "+
            "   AND target_name\t= :dbm_target_name   " + // 2
            "   )  "+
            "  ), "+
            " hosted_db_inst as "+
            " ( "+
            " select cn.rack_id, cn.target_guid as host_guid,  "+
            " cn.server_name, cn.begin_unum, "+
            " cn.target_name as host_name, t.target_guid as db_guid, t.target_name as "+
            " db_inst_name, t.target_type as db_inst_type "+
            " from compute_nodes cn, mgmt_targets t "+
            " where t.target_type(+) = 'oracle_database'   "+
            " and cn.target_name = t.host_name(+) "+
            " ), "+
            " associations as "+
            " ( "+
            " select a.assoc_type, a.dest_me_guid as dest_guid,   "+
            " a.source_me_guid as source_guid,   "+
            " t.target_name as source_name,   "+
            " t.target_type as source_type "+
            " from gc_assoc_instances a, mgmt_targets t "+
            " where a.source_me_guid = t.target_guid "+
            " ), "+
            " hosted_db as "+
            " ( "+
            " select nvl(a.source_name, dbi.db_inst_name) as db_name,   "+
            " nvl(a.source_type, dbi.db_inst_type) as db_type,   "+
            " dbi.db_inst_name, dbi.rack_id,   "+
            " dbi.host_guid, dbi.begin_unum, dbi.server_name,   "+
            " dbi.host_name, dbi.db_guid "+
            " from associations a, hosted_db_inst dbi "+
            " where a.assoc_type(+) = 'cluster_contains'   "+
            " and a.source_type(+) = 'rac_database'   "+
            " and a.dest_guid(+) = dbi.db_guid "+
            " ), "+
            " db_count as "+
            " ( "+
            "   select count(db_guid) as total_db, begin_unum "+
            "   from hosted_db "+
            "   group by begin_unum "+
            " ) "+
            " select decode(c.total_db, 0, 0, 100/(select max(total_db) from db_count)) as value, d.begin_unum, "+
            "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_name) as database_name, "+
            "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_type) as database_type, "+
            "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_inst_name)  as db_inst_name, d.server_name, d.host_name as vm_name, d.rack_id, c.total_db "+
            " from hosted_db d, db_count c "+
            " where d.begin_unum = c.begin_unum  "+
            " and d.server_name is not null "+
            " and d.db_name is not null";
         // As in the cluster query, the zone variant changes only compute_nodes. It limits hosts
         // to 'ZONE' virtual platforms and takes server_name from the platform map name, keeping
         // the other CTEs and the output columns identical.
         if (superClusterDBM)
         {
           clusterdbSQL = "with rack_comp_data as (" +
            "    select dbm.aggregate_target_guid DBM_TARGET_GUID,"+
            "           rack.cm_target_name RACK_ID,"+
            "           rack.child_tgt_name COMPONENT_NAME,"+
            "           rack.child_tgt_type TARGET_TYPE,"+
            "           ch.target_guid as TARGET_GUID,"+
            "           '' as IP_ADDRESS,"+
            "           PHYS_PARENT_REL_POS as BEGIN_UNUM,"+
            "           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,"+
            "                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,"+
            "                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -"+
            "                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,"+
            "         null as client_name,"+
            "          null as client_ip,"+
            "          1 as priority"+
            "     from  xa_dbm_flat_members dbm,"+
            "           mgmt$si_tgt_comp_loc_conf rack,"+
            "           mgmt_targets ch"+
            "     where dbm.aggregate_target_type='oracle_dbmachine'"+
            "       and dbm.member_target_type='oracle_si_rack'"+
            "       and dbm.member_target_name = rack.cm_target_name"+
            "       and dbm.member_target_type = rack.cm_target_type"+
            "       and rack.child_tgt_name = ch.target_name"+
            "       and rack.child_tgt_type = ch.target_type"+
            "      ), xa_dbm_rack_components as("+
            " select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d"+
            "  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid)"+
            " ), compute_nodes AS   "+
            " (SELECT t.target_guid,   "+
            "   t.target_name   "+
            "   ,   "+
            "   REGEXP_SUBSTR(m2.AGGREGATE_TARGET_NAME, '(\\w+)') as server_name,   "+
            "   d.begin_unum,   "+
            "   d.rack_id   "+
            "    FROM mgmt_targets t,   "+
            "   xa_dbm_rack_components d,   "+
            "   mgmt$target_flat_members m,   "+
            "   mgmt$target_flat_members m2,   "+
            "  mgmt$si_vplat_config vconfig   " +
            "  WHERE d.target_type = 'oracle_si_server_map'   "+
            " AND d.rack_id        = :rack_id   " + // 1
            " AND m.aggregate_target_guid = d.target_guid   "+
            " AND m.member_target_type = 'host'   "+
            " AND m.member_target_guid = t.target_guid(+)   "+
            " AND d.dbm_target_guid =   "+
            "   (SELECT target_guid   "+
            "      FROM mgmt_targets   "+
            "     WHERE target_type = 'oracle_dbmachine'   "+
            "   AND target_name    = :dbm_target_name   " + // 2
            "   )   "+
            " AND m2.member_target_guid = m.member_target_guid "+
            "  AND m2.aggregate_target_type = 'oracle_si_virtual_platform_map' "+
            "  AND m2.aggregate_target_guid = vconfig.cm_target_guid "+
            "  AND vconfig.virtualization_type = 'ZONE' "+
            "  ), "+
            " hosted_db_inst as "+
            " ( "+
            " select cn.rack_id, cn.target_guid as host_guid,  "+
            " cn.server_name, cn.begin_unum, "+
            " cn.target_name as host_name, t.target_guid as db_guid, t.target_name as "+
            " db_inst_name, t.target_type as db_inst_type "+
            " from compute_nodes cn, mgmt_targets t "+
            " where t.target_type(+) = 'oracle_database'   "+
            " and cn.target_name = t.host_name(+) "+
            " ), "+
            " associations as "+
            " ( "+
            " select a.assoc_type, a.dest_me_guid as dest_guid,   "+
            " a.source_me_guid as source_guid,   "+
            " t.target_name as source_name,   "+
            " t.target_type as source_type "+
            " from gc_assoc_instances a, mgmt_targets t "+
            " where a.source_me_guid = t.target_guid "+
            " ), "+
            " hosted_db as "+
            " ( "+
            " select nvl(a.source_name, dbi.db_inst_name) as db_name,   "+
            " nvl(a.source_type, dbi.db_inst_type) as db_type,   "+
            " dbi.db_inst_name, dbi.rack_id,   "+
            " dbi.host_guid, dbi.begin_unum, dbi.server_name,   "+
            " dbi.host_name, dbi.db_guid "+
            " from associations a, hosted_db_inst dbi "+
            " where a.assoc_type(+) = 'cluster_contains'   "+
            " and a.source_type(+) = 'rac_database'   "+
            " and a.dest_guid(+) = dbi.db_guid "+
            " ), "+
            " db_count as "+
            " ( "+
            "   select count(db_guid) as total_db, begin_unum "+
            "   from hosted_db "+
            "   group by begin_unum "+
            " ) "+
            " select decode(c.total_db, 0, 0, 100/(select max(total_db) from db_count)) as value, d.begin_unum, "+
            "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_name) as database_name, "+
            "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_type) as database_type, "+
            "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_inst_name)  as db_inst_name, d.server_name, d.host_name as vm_name, d.rack_id, c.total_db "+
            " from hosted_db d, db_count c "+
            " where d.begin_unum = c.begin_unum  "+
            " and d.server_name is not null "+
            " and d.db_name is not null";
         }
        return clusterdbSQL;
    }

    /**
     * Reads the 'IsSuperCluster' property of the named Database Machine target. Only the value 1
     * counts as a super cluster. A missing property, another number or any failure gives false.
     */
    private static boolean isSuperClusterDBM(String targetName)
    {
      PreparedStatement ps = null;
      ResultSet rs = null;
      int superClusterDBMPropertyValue = 0;

      try
      {
              // The connection comes from the current execution context, and only the statement
              // and result set opened here are closed below.
              EMConnection repConn = ((EMConnection)EMExecutionContext.getExecutionContext().getConnection());

              ps = repConn.prepareStatement("SELECT p.property_value from mgmt_target_properties p, mgmt_targets t " +
                                 " WHERE t.target_name=? and t.target_type='oracle_dbmachine' AND " +
                                 "p.target_guid=t.target_guid and p.property_name = 'IsSuperCluster' ");
              ps.setString(1, targetName);

              rs = ps.executeQuery();

              // If no row matches, the value stays 0, so a machine without the property is treated
              // as not a super cluster.
              if (rs != null && rs.next())
              {
                  // getInt throws if the property text is not numeric. The catch below then logs
                  // the error, and the method returns false.
                  superClusterDBMPropertyValue = rs.getInt(1);
              }
      }
      catch(Exception ex)
      {
        // Errors are logged rather than rethrown, so callers always receive a boolean and fall
        // back to the plain queries.
        mLog.severe("Failed to check if this Database Machine is on supercluster : " + targetName, ex);
      }
      finally
      {
        // The statement and result set are closed here on both the success and the failure path.
        JDBCUtil.close(ps, rs);
      }

      return (superClusterDBMPropertyValue == 1);
    }

}
