package oracle.sysman.db.dbmachine.ui.rs;

/**
 * Holds the SQL text used to draw the rack schematic of a database machine. Each query locates the
 * rack's compute nodes through the same rack_comp_data and xa_dbm_rack_components subqueries,
 * keyed by rack id and machine target name.
 */
public class ResourceSchematic
{    
    
    private final static String COMPUTE_MEMORY_SQL_13C_VIRTUAL = 
   		 "with rack_comp_data as (" +
   		   "    select dbm.aggregate_target_guid DBM_TARGET_GUID," +
   		   "           rack.cm_target_name RACK_ID," +
   		   "           rack.child_tgt_name COMPONENT_NAME," +
   		   "           rack.child_tgt_type TARGET_TYPE," +
   		   "           ch.target_guid as TARGET_GUID," +
   		   "           '' as IP_ADDRESS," +
   		   "           PHYS_PARENT_REL_POS as BEGIN_UNUM," +
   		   "           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT," +
   		   "                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11," +
   		   "                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -" +
   		   "                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM," +
   		   "         null as client_name, " +
   		   "         null as client_ip," +
   		   "          1 as priority" +
   		   "     from  xa_dbm_flat_members dbm," +
   		   "           mgmt$si_tgt_comp_loc_conf rack," +
   		   "           mgmt_targets ch" +
   		   "     where dbm.aggregate_target_type='oracle_dbmachine'" +
   		   "       and dbm.member_target_type='oracle_si_rack'" +
   		   "       and dbm.member_target_name = rack.cm_target_name" +
   		   "       and dbm.member_target_type = rack.cm_target_type" +
   		   "       and rack.child_tgt_name = ch.target_name" +
   		   "       and rack.child_tgt_type = ch.target_type" +
   		   "      )," +
   		   " xa_dbm_rack_components" +
   		   " as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d " +
   		   " where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid)" +
   		   " )," +
   		" compute_nodes AS " +
   		"   (SELECT t.target_guid," +
   		"      t.target_name" +
   		"      ," +
   		"      d.begin_unum," +
   		"      d.rack_id " +
   		"      FROM mgmt_targets t," +
   		"      xa_dbm_rack_components d," +
   		"      mgmt$target_flat_members m," +
   		"      mgmt$target_flat_members m2" +
   		"      WHERE d.target_type = 'oracle_si_server_map'" +
   		"    AND d.rack_id \t= :rack_id" +
   		"    AND m.aggregate_target_guid = d.target_guid" +
   		"    AND m.member_target_type = 'host'" +
   		"    AND m.member_target_guid = t.target_guid" +
   		"    AND (:show_all=1 OR m2.aggregate_target_name=:cluster_name)" +
   		"    AND m2.aggregate_target_type(+)='cluster'" +
   		"    AND m2.member_target_type(+)='host' and m2.member_target_guid(+)=t.target_guid" +
   		"    AND d.dbm_target_guid =" +
   		"      (SELECT target_guid" +
   		"         FROM mgmt_targets" +
   		"        WHERE target_type = 'oracle_dbmachine'" +
   		"      AND target_name\t= :dbm_target_name" +
   		"      )" +
   		"    )," +
   		"    db_inst_mem AS" +
   		"    (SELECT v.value ," +
   		"      v.entity_guid as target_guid," +
   		"      t.target_name AS db_inst_name," +
   		"      t.target_type AS target_type," +
   		"      t.category_prop_3 AS db_inst_type," +
   		"      t.host_name ," +
   		"      cn.begin_unum ," +
   		"      cn.rack_id " +
   		"      FROM gc_metric_values_latest v," +
   		"      mgmt_targets t ," +
   		"      compute_nodes cn" +
   		"      WHERE v.metric_group_name = 'memory_usage'" +
   		"    AND v.metric_column_name    = 'total_memory'" +
   		"    AND v.entity_type           ='oracle_database'" +
   		"    AND t.host_name             = cn.target_name" +
   		"    AND t.target_guid           = v.entity_guid" +
   		"    )," +
   		"  db_mem as " +
   		" ( " +
   		" select db.target_name as db_name, " +
   		" db.target_type as db_type, dbim.db_inst_name, dbim.rack_id,  " +
   		" dbim.host_name, dbim.begin_unum," +
   		"  dbim.value " +
   		" FROM gc$assoc_instances a, mgmt_targets db, db_inst_mem dbim" +
   		"  WHERE  " +
   		" a.assoc_type = 'cluster_contains'" +
   		"  AND db.target_type = 'rac_database' " +
   		" AND a.source_me_guid = db.target_guid " +
   		" AND a.dest_me_guid = dbim.target_guid " +
   		" UNION " +
   		" SELECT dbim.db_inst_name as db_name, " +
   		" dbim.target_type as db_type, dbim.db_inst_name, dbim.rack_id,  " +
   		" dbim.host_name, dbim.begin_unum," +
   		"  dbim.value " +
   		" FROM db_inst_mem dbim" +
   		"  WHERE   " +
   		" dbim.db_inst_type='DB' " +
   		" )," +
   		"    total_db_mem AS" +
   		"    (SELECT SUM(value) total_db ," +
   		"      COUNT(value) total_instances," +
   		"      host_name ," +
   		"      begin_unum ," +
   		"      rack_id " +
   		"      FROM db_mem" +
   		"   GROUP BY host_name," +
   		"      begin_unum ," +
   		"      rack_id" +
   		"    )," +
   		"  host_free_mem AS" +
   		"    (SELECT v.value             ," +
   		"      cn.target_guid            ," +
   		"      cn.target_name AS host_name," +
   		"      cn.begin_unum                   ," +
   		"      cn.rack_id " +
   		"      FROM gc_metric_values_latest v," +
   		"      compute_nodes cn" +
   		"      WHERE v.metric_group_name = 'Load'" +
   		"    AND v.metric_column_name    = 'logicMemfreePct'" +
   		"    AND v.entity_type           ='host'" +
   		"    AND cn.target_guid          = v.entity_guid" +
   		"    )," +
   		"  host_mem AS" +
   		"    (SELECT v.value/(100 - fm.value) as value," +
   		"      cn.target_guid            ," +
   		"      cn.target_name AS host_name," +
   		"      cn.begin_unum                   ," +
   		"      cn.rack_id " +
   		"      FROM gc_metric_values_latest v, host_free_mem fm," +
   		"      compute_nodes cn" +
   		"      WHERE v.metric_group_name = 'Load'" +
   		"    AND v.metric_column_name    = 'activeLogicalMem'" +
   		"    AND v.entity_type           ='host'" +
   		"    AND cn.target_guid          = v.entity_guid" +
   		"    AND fm.target_guid = v.entity_guid" +
   		"    )  " +
   		"   SELECT ROUND(dm.value/hm.value*100, 2) AS value, dm.db_name as database_name, dm.db_type as database_type, dm.db_inst_name," +
   		"     1                                    AS sort_order ," +
   		"    dm.host_name, dm.begin_unum, dm.rack_id FROM db_mem dm, host_mem hm" +
   		"     WHERE hm.host_name = dm.host_name and dm.value > 0" +
   		"    UNION  " +
   		" SELECT ROUND((hc.value-NVL(tc.total_db, 0))/hc.value*100 - hfm.value, 2)  AS value ," +
   		"    'Other'                              AS database_name ," +
   		"    'Other'                              AS database_type ," +
   		"    'Other'                              AS db_inst_name ," +
   		"    10                                   AS sort_order ," +
   		"    hc.host_name ," +
   		"    hc.begin_unum ," +
   		"    hc.rack_id " +
   		"    FROM host_mem hc, host_free_mem hfm," +
   		"    total_db_mem tc" +
   		"    WHERE hc.host_name = tc.host_name(+) and hc.host_name = hfm.host_name(+) and " +
   		"    (ROUND((hc.value-NVL(tc.total_db, 0))/hc.value*100 - hfm.value, 2) > 0)" +
   		"    UNION " +
   		"  SELECT ROUND(hfm.value, 2) AS value ," +
   		"    'Free'                       AS database_name ," +
   		"    'Free'                       AS database_type ," +
   		"    'Free'                       AS db_inst_name ," +
   		"    100                          AS sort_order ," +
   		"    hfm.host_name ," +
   		"    hfm.begin_unum ," +
   		"    hfm.rack_id " +
   		"    FROM host_free_mem hfm" +
   		"   WHERE ROUND(hfm.value, 2) > 0";
    
    /**
     * Database placement per compute node in a physical rack. Binds are :rack_id, :dbm_target_name
     * and :show_empty_space. :show_empty_space is only tested for being non-null, so a null bind
     * returns no rows at all. The outer join to mgmt_targets keeps a host that runs no database,
     * as one row with a null db_guid. The outer join to associations replaces an instance name
     * with its RAC database name where a cluster_contains link exists, and otherwise keeps the
     * instance's own name and type. db_count counts instances per host and slot. A host with none
     * gets 0 and is labelled 'Not Used'. Any other row gets 100 divided by the highest count in
     * the rack. For example, with a maximum of 4, each instance row gets 25. The final join
     * matches on begin_unum only, so two hosts sharing a slot number share each other's counts.
     * Rows without a host name are filtered out.
     */
    final static private String COMPUTE_DB_PLACEMENT_SQL_13C_PHYSICAL =     		
    		"with rack_comp_data as (" +
    		   "    select dbm.aggregate_target_guid DBM_TARGET_GUID," +
    		   "           rack.cm_target_name RACK_ID," +
    		   "           rack.child_tgt_name COMPONENT_NAME," +
    		   "           rack.child_tgt_type TARGET_TYPE," +
    		   "           ch.target_guid as TARGET_GUID," +
    		   "           '' as IP_ADDRESS," +
    		   "           PHYS_PARENT_REL_POS as BEGIN_UNUM," +
    		   "           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT," +
    		   "                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11," +
    		   "                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -" +
    		   "                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM," +
    		   "         null as client_name, " +
    		   "         null as client_ip," +
    		   "          1 as priority" +
    		   "     from  xa_dbm_flat_members dbm," +
    		   "           mgmt$si_tgt_comp_loc_conf rack," +
    		   "           mgmt_targets ch" +
    		   "     where dbm.aggregate_target_type='oracle_dbmachine'" +
    		   "       and dbm.member_target_type='oracle_si_rack'" +
    		   "       and dbm.member_target_name = rack.cm_target_name" +
    		   "       and dbm.member_target_type = rack.cm_target_type" +
    		   "       and rack.child_tgt_name = ch.target_name" +
    		   "       and rack.child_tgt_type = ch.target_type" +
    		   "      )," +
    		   " xa_dbm_rack_components" +
    		   " as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d " +
    		   " where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid)" +
    		   " )," +
    		
    		   " compute_nodes as " +    		
    		   " (select m.member_target_guid as target_guid, m.member_target_name as target_name, d.begin_unum,d.rack_id  " +
    		   "from xa_dbm_rack_components d, mgmt$target_flat_members m  " + 
    		   "where d.target_guid = m.aggregate_target_guid and m.aggregate_target_type = 'oracle_si_server_map' and m.member_target_type = 'host'" +
    		   "        and d.rack_id = :rack_id" + 
    		   "        and d.dbm_target_guid = " +
    		   "        (SELECT target_guid " +
    		   "        FROM mgmt_targets " + 
    		   "        WHERE target_type = 'oracle_dbmachine' " +
    		   "              AND target_name = :dbm_target_name)" +
    		   ")," +
    		   		   
    		   "  hosted_db_inst as " +
    		   " ( " +
    		   " select cn.rack_id, cn.target_guid as host_guid, cn.begin_unum,  cn.target_name as host_name, t.target_guid as db_guid, t.target_name as  db_inst_name, t.target_type as db_inst_type " +
    		   " from compute_nodes cn, mgmt_targets t  " + 
    		   "where t.target_type(+) = 'oracle_database'" +
    		   "    and cn.target_name = t.host_name(+) " + 
    		   " ), " +
    		   
    		   " associations as " +
    		   " ( " +
    		   " select a.assoc_type, a.dest_me_guid as dest_guid,    a.source_me_guid as source_guid,    t.target_name as source_name,    t.target_type as source_type" + 
    		   "  from gc_assoc_instances a, mgmt_targets t  " + 
    		   "where a.source_me_guid = t.target_guid  " +
    		   "), " +
    		   
    		   " hosted_db as " +
    		   " ( " +
    		   " select nvl(a.source_name, dbi.db_inst_name) as db_name, " +
    		   "   nvl(a.source_type, dbi.db_inst_type) as db_type, " +
    		   "   dbi.db_inst_name, dbi.rack_id, " +
    		   "   'false' AS show_empty,  " +
    		   "   dbi.host_guid, dbi.begin_unum, " +
    		   "   dbi.host_name, dbi.db_guid" +
    		   "  from associations a, hosted_db_inst dbi " + 
    		   " where a.assoc_type(+) = 'cluster_contains' " +
    		   "   and a.source_type(+) = 'rac_database' " + 
    		   "   and a.dest_guid(+) = dbi.db_guid" +
    		   "  ), " +
    		   
    		   " db_count as " +
    		   " ( " +
    		   "   select host_guid, count(db_guid) as total_db, begin_unum " +
    		   "   from hosted_db " +
    		   "   group by host_guid, begin_unum " +
    		   " ) " +
    		   
    		   " select decode(c.total_db, 0, 0, 100/(select max(total_db) from db_count)) as value, d.begin_unum, " +
    		   "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_name) as database_name, " +
    		   "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_type) as database_type, " +
    		   "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_inst_name)  as db_inst_name, d.host_name, d.rack_id, c.total_db " +
    		   " from hosted_db d, db_count c " +
    		   " where d.begin_unum = c.begin_unum  " +
    		   " and (d.host_name is not null) and (:show_empty_space is not null)";    
        
    /**
     * Database placement for a virtualized rack, listing each database with the physical server
     * (server_name) and the VM host (vm_name) it runs on. Binds are :rack_id and :dbm_target_name.
     * Unlike the physical query, db_count groups by begin_unum alone, so all VMs in one server
     * slot are counted together. The value is 100 over the largest such count. For example, a slot
     * with 3 instances among slots whose maximum is 5 gives 20 per row. The outer join to
     * mgmt_targets in compute_nodes keeps server-map members that have no matching host target.
     * The final filter then drops rows without a server name or a database name.
     */
    final static private String COMPUTE_DB_PLACEMENT_SQL_13C_VIRTUAL = 
    		"with rack_comp_data as (" +
			   "    select dbm.aggregate_target_guid DBM_TARGET_GUID," +
			   "           rack.cm_target_name RACK_ID," +
			   "           rack.child_tgt_name COMPONENT_NAME," +
			   "           rack.child_tgt_type TARGET_TYPE," +
			   "           ch.target_guid as TARGET_GUID," +
			   "           '' as IP_ADDRESS," +
			   "           PHYS_PARENT_REL_POS as BEGIN_UNUM," +
			   "           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT," +
			   "                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11," +
			   "                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -" +
			   "                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM," +
			   "         null as client_name, " +
			   "         null as client_ip," +
			   "          1 as priority" +
			   "     from  xa_dbm_flat_members dbm," +
			   "           mgmt$si_tgt_comp_loc_conf rack," +
			   "           mgmt_targets ch" +
			   "     where dbm.aggregate_target_type='oracle_dbmachine'" +
			   "       and dbm.member_target_type='oracle_si_rack'" +
			   "       and dbm.member_target_name = rack.cm_target_name" +
			   "       and dbm.member_target_type = rack.cm_target_type" +
			   "       and rack.child_tgt_name = ch.target_name" +
			   "       and rack.child_tgt_type = ch.target_type" +
			   "      )," +
			   " xa_dbm_rack_components" +
			   " as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d " +
			   " where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid)" +
			   " )," +
			   	" compute_nodes AS " +
		   		"   (SELECT t.target_guid," +
		   		"      t.target_name" +
		   		"      ," +
		   		"      m.aggregate_target_name as server_name," +
		   		"      d.begin_unum," +
		   		"      d.rack_id " +
		   		"      FROM mgmt_targets t," +
		   		"      xa_dbm_rack_components d," +
		   		"      mgmt$target_flat_members m" +
		   		"      WHERE d.target_type = 'oracle_si_server_map'" +
		   		"    AND d.rack_id \t= :rack_id" +
		   		"    AND m.aggregate_target_guid = d.target_guid" +
		   		"    AND m.member_target_type = 'host'" +
		   		"    AND m.member_target_guid = t.target_guid(+)" +
		   		"    AND d.dbm_target_guid =" +
		   		"      (SELECT target_guid" +
		   		"         FROM mgmt_targets" +
		   		"        WHERE target_type = 'oracle_dbmachine'" +
		   		"      AND target_name\t= :dbm_target_name" +
		   		"      )" +
		   		"    )," +		   		
		   "  hosted_db_inst as " +
		   " ( " +

		   " select cn.rack_id, cn.target_guid as host_guid,   cn.server_name, cn.begin_unum,  cn.target_name as host_name, t.target_guid as db_guid, t.target_name as  db_inst_name, t.target_type as db_inst_type " +
		   " from compute_nodes cn, mgmt_targets t  " + 
		   "where t.target_type(+) = 'oracle_database'" +
		   "    and cn.target_name = t.host_name(+) " + 
		   " ), " +
		   
		   " associations as " +
		   " ( " +
		   " select a.assoc_type, a.dest_me_guid as dest_guid,    a.source_me_guid as source_guid,    t.target_name as source_name,    t.target_type as source_type" + 
		   "  from gc_assoc_instances a, mgmt_targets t  " + 
		   "where a.source_me_guid = t.target_guid  " +
		   "), " +
		   
		   " hosted_db as " +
		   " ( " +
		   " select nvl(a.source_name, dbi.db_inst_name) as db_name, " +
		   "   nvl(a.source_type, dbi.db_inst_type) as db_type, " +
		   "   dbi.db_inst_name, dbi.rack_id, " +
		   "   dbi.host_guid, dbi.begin_unum, dbi.server_name, " +
		   "   dbi.host_name, dbi.db_guid" +
		   "  from associations a, hosted_db_inst dbi " + 
		   " where a.assoc_type(+) = 'cluster_contains' " +
		   "   and a.source_type(+) = 'rac_database' " + 
		   "   and a.dest_guid(+) = dbi.db_guid" +
		   "  ), " +
		   
		   " db_count as " +
		   " ( " +
		   "   select count(db_guid) as total_db, begin_unum " +
		   "   from hosted_db " +
		   "   group by begin_unum " +
		   " ) " +		   

		   " select decode(c.total_db, 0, 0, 100/(select max(total_db) from db_count)) as value, d.begin_unum, " +
		   "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_name) as database_name, " +
		   "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_type) as database_type, " +
		   "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_inst_name)  as db_inst_name, d.server_name, d.host_name as vm_name, d.rack_id, c.total_db " +
		   " from hosted_db d, db_count c " +
		   " where d.begin_unum = c.begin_unum  " +
		   " and d.server_name is not null  and d.db_name is not null";    

    
}
