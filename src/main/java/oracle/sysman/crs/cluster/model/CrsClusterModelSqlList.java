/*
 * Holds the SQL text for the cluster, RAC database, ASM and listener views as string constants,
 * with JDBC ? placeholders that callers must bind by position in the order they appear. Some
 * queries take the same target name and type twice, once per subquery, so a caller must bind that
 * pair twice. GET_CLUSTER_ASM_NAME_FOR_ASM and GET_DBLIST_FOR_LISTENER wrap their GUID placeholder
 * in hextoraw, so the GUID is bound as a hex string. IS_LISTENER_SCAN_QUERY uses the JDBC call
 * escape, so its first ? is an output parameter registered on a CallableStatement and the second
 * is the input. The class keeps no mutable state.
 */
package oracle.sysman.crs.cluster.model;

/**
 * Model specific sql statements
 *
 */
public class CrsClusterModelSqlList
{			
    // GET_CLUSTER_INTERCONNECTS
    public static final String GET_CLUSTER_INTERCONNECTS =
        "select host_name, if_name, if_subnet, if_public, "
        + " totrate_5min, "
        + " latest_collection_timestamp "
        + " from TABLE ( EMD_RAC.CLS_INTERCONNECTS(?) ) "
        + " order by host_name, if_name";              
            
     // GET_CLUSTER_DB_INTERCONNECTS
     public static final String GET_CLUSTER_DB_INTERCONNECTS =
      " select if_name, host_name, if_ip, "
    + " if_public, xferrate_5min, "
    + " db_target, instance_target, latest_collection_timestamp "
    + " from TABLE ( EMD_RAC.RACDB_INTERCONNECTS(?,?) ) "
    + " order by host_name, if_name";
      
     // GET_RACDB_INTERCONNECT_ALERTS
     public static final String GET_RACDB_INTERCONNECT_ALERTS =
    "    WITH rac_inst_list AS " +    
    "     (" +     
    "      select member_target_guid inst_guid " +     
    "      from mgmt$rac_memberships " +                 
    "                    where composite_target_type = 'rac_database' " +                 
    "                    and composite_target_name = ? " +    
    "     ) " +    
    "     SELECT t1.target_name, t1.target_type, t1.host_name, t1.metric_group_name, t1.metric_column_name, " +
    "           sev.violation_level, sev.key_value, sev.collection_timestamp " +     
    "      FROM  mgmt_current_violation sev, " +
    "            (  " +            
    "               select t.target_guid, m.metric_column_guid, t.target_name, t.target_type, t.host_name, " +          
    "                     m.metric_group_name, m.metric_column_name " +        
    "             from gc_metric_columns_target m, mgmt_targets t, rac_inst_list ri " +
    "             where (m.metric_group_name, m.metric_column_name) in " +               
    "                ( ('ha_rac_intrconn_traffic', 'interconnect_rate'), ('ha_rac_intrconn_type', 'if_type') ) " +                
    "                 AND t.target_guid = ri.inst_guid " +                              
    "                 AND m.entity_guid = t.target_guid " +               
    "                ) t1          " + 
    "           where " +    
    "                sev.target_guid = t1.target_guid " +    
    "            AND sev.policy_guid = t1.metric_column_guid " +    
    "            AND sev.violation_level >= 20 " ;
          
    /**
     * Takes the cluster target name twice: the first ? selects the cluster in cls_racinst_list,
     * which walks cluster to RAC databases (runs_on_cluster) to their instances
     * (cluster_contains), and the second ? feeds cls_host_list. The first branch returns
     * interconnect rate and type violations on those instances, and the second returns Network
     * totalRate and totalErrorRate violations on the cluster's hosts, where the host name fills
     * both the name and host columns. Both branches keep only violation levels of 20 or above.
     * UNION ALL keeps duplicate rows. Both branches return the same eight columns in the same
     * order.
     */
    public static final String GET_CLUSTER_INTERCONNECT_ALERTS =            
    " WITH cls_racinst_list AS " +     
    "        (  " +          
    "             SELECT " +           
    "               inst.target_guid racinstguid, " +           
    "               inst.host_name   racinsthost, " +           
    "               inst.target_name racinstname, " +           
    "               inst.target_type racinsttype " +         
    "             FROM                   " +   
    "                  gc_assoc_instances raccls, " +        
    "                   gc_assoc_instances racinst, " +       
    "                   mgmt_targets inst, " +       
    "                   mgmt_targets rac " +   
    "              WHERE  raccls.dest_me_guid = (select target_guid " +                                    
    "                                               from mgmt_targets " +                                    
    "                                              where target_name = ? " +                                    
    "                                              and   target_type = 'cluster' " +                                   
    "                                              ) " +     
    "                  AND  raccls.assoc_type = 'runs_on_cluster' " +     
    "                  AND  raccls.source_me_guid = rac.target_guid " +   
    "                  AND  rac.target_type = 'rac_database' " +           
    "                  AND  rac.target_guid = racinst.source_me_guid " +    
    "                  AND  racinst.assoc_type = 'cluster_contains' " +     
    "                  AND  inst.target_guid = racinst.dest_me_guid " +    
    "                  AND  inst.target_type = 'oracle_database' " +          
    "        ), " +     
    "        cls_host_list AS " +     
    "        ( " +      
    "           select host.target_guid hostguid, host.target_name host_name, " + 
    "             host.target_type host_type " + 
    "            from gc_assoc_instances asoc, mgmt_targets host, mgmt_targets cls " +            
    "            where asoc.assoc_type = 'cluster_contains' " +                
    "                and asoc.source_me_guid = cls.target_guid " +                
    "                and asoc.dest_me_guid = host.target_guid " +                
    "                and cls.target_type = 'cluster' " +                
    "                and cls.target_name = ? " + 
    "                and host.target_type = 'host' " +           
    "          ) " +     
    "         SELECT cldb.racinstname, cldb.racinsttype, cldb.racinsthost host_name, " +               
    "               m.metric_group_name, m.metric_column_name, " +                
    "                sev.violation_level severity_code, sev.key_value, sev.collection_timestamp " +        
    "        FROM mgmt_current_violation sev, gc_metric_columns m, " +             
    "             cls_racinst_list cldb " +            
    "           WHERE (m.metric_group_name, m.metric_column_name) in ( " +            
    "            ('ha_rac_intrconn_traffic', 'interconnect_rate'), ('ha_rac_intrconn_type', 'if_type') ) " +        
    "        AND sev.target_guid = cldb.racinstguid " +                 
    "        AND sev.policy_guid = m.metric_column_guid " +             
    "        AND sev.violation_level >= 20 " +    
    "    UNION ALL " +        
    "        SELECT clhost.host_name, clhost.host_type, clhost.host_name, " +        
    "        m.metric_group_name, m.metric_column_name, " +        
    "        sev.violation_level severity_code, sev.key_value, sev.collection_timestamp " +        
    "        FROM  mgmt_current_violation sev, gc_metric_columns m, cls_host_list clhost " +        
    "        WHERE sev.policy_guid = m.metric_column_guid " +       
    "        AND sev.target_guid = clhost.hostguid " +        
    "        AND   m.metric_group_name = 'Network' " +         
    "        AND   m.metric_column_name in ('totalRate', 'totalErrorRate') " +           
    "        AND sev.violation_level >= 20 ";
      
    // CLUSTER_RAC_ENTITY_ASSOC_QUERY
    public static final String CLUSTER_RAC_ENTITY_ASSOC_QUERY=
    " select asoc.assoc_type, " +
    "        asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name, " +
    "       asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name " +
    "  from gc_assoc_instances asoc, mgmt_targets srct, mgmt_targets destt " +
    "  where  srct.target_guid = asoc.source_me_guid and " +
    "        destt.target_guid = asoc.dest_me_guid and " + 
    "        srct.target_type in ('oracle_listener', 'oracle_database', 'has', 'osm_instance', 'oracle_home') and " +
    "       destt.target_type in ('oracle_listener', 'oracle_database', 'has', 'osm_instance', 'oracle_home') and " +
    "      asoc.dest_me_guid in ( " +
    "        select source_me_guid from gc_assoc_instances where "  + 
    "             assoc_type = 'hosted_by' and "  + 
    "             dest_me_guid in ( select member_guid from gc_system_members, mgmt_targets tsys "  +  
    "                      where system_guid = tsys.target_guid and "  + 
    "                      tsys.target_name = ? and "  +
    "                      tsys.target_type = ? "   +  
    "                                            ) ) and " + 
    "       asoc.source_me_guid in ( select source_me_guid from gc_assoc_instances where " + 
    "             assoc_type = 'hosted_by' and "+ 
    "             dest_me_guid in ( select member_guid from gc_system_members, mgmt_targets tsys "  +  
    "                      where system_guid = tsys.target_guid and " +  
    "                       tsys.target_name = ? and "+ 
    "                       tsys.target_type = ? "  +  
    "                                            ))  order by asoc.assoc_type";
   
    // CLUSTER_SYSTEM_MEMBER_QUERY                                   
    public static final String CLUSTER_SYSTEM_MEMBER_QUERY = 
    "select system_guid, tmem.target_name, tmem.target_type, member_guid, tmem.host_name " +
    " from gc_system_members, mgmt_targets tmem, mgmt_targets tsys " +
    " where member_guid = tmem.target_guid and " +
    "       system_guid = tsys.target_guid and " +
    "       tmem.target_type = 'host' and " +
    "       tsys.target_name = ? and " +
    "       tsys.target_type = ? " + 
    " order by tmem.target_name";                                      
    
    // RACDB_SYSTEM_MEMBER_QUERY 
    public static final String RACDB_SYSTEM_MEMBER_QUERY = 
    "select system_guid, tmem.target_name, tmem.target_type, member_guid, tmem.host_name " +
    " from gc_system_members, mgmt_targets tmem, mgmt_targets tsys " +
    " where member_guid = tmem.target_guid and " +
    "       system_guid = tsys.target_guid and " +
    "       tsys.target_name = ? and " +
    "       tsys.target_type = ? " + 
    " order by tmem.target_name";        

    // CLUSTER_RAC_ENTITIES_QUERY
    public static final String CLUSTER_RAC_ENTITIES_QUERY = 
    "select asoc.assoc_type, " +  
    "    asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name, " +
    "   asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name " +
    " from gc_assoc_instances asoc, mgmt_targets srct, mgmt_targets destt " +  
    " where  srct.target_guid = asoc.source_me_guid and " +
    " destt.target_guid = asoc.dest_me_guid and " + 
    " asoc.assoc_type = 'hosted_by' and " +
    "   srct.target_type in ('oracle_listener', 'oracle_database', 'has', 'osm_instance', 'oracle_home') and " +
    " asoc.dest_me_guid in ( select member_guid from gc_system_members, mgmt_targets tsys " +  
    "            where system_guid = tsys.target_guid and " + 
    "            tsys.target_name = ? and " + 
    "            tsys.target_type = ? " +
    "            ) ";
    
    // CLUSTER_RAC_DB_LIST
   public static final String CLUSTER_RAC_DB_LIST = 
   "select " + 
    "       asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name " +  
    "  from gc_assoc_instances asoc, mgmt_targets srct, mgmt_targets destt " +  
    "  where  srct.target_guid = asoc.source_me_guid and " +
    "       destt.target_guid = asoc.dest_me_guid and " + 
    "       asoc.assoc_type = 'runs_on_cluster' and " +
    "        srct.target_type ='rac_database' and " + 
    "       destt.target_name = ? and " + 
    "       destt.target_type = ? " +  
    "        ";
   
 
    // RAC_INSTANCES_ENTITY_ASSOC_QUERY
    public static final String RAC_INSTANCES_ENTITY_ASSOC_QUERY = 
    "select asoc.assoc_type, " + 
    "      asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name, " + 
    "      asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name" +
    " from gc_assoc_instances asoc, mgmt_targets srct, mgmt_targets destt" +
    " where   srct.target_guid = asoc.source_me_guid and" +
    "        destt.target_guid = asoc.dest_me_guid and" +
    "        srct.host_name   = destt.host_name and" +
    "        srct.target_type in ('host', 'oracle_listener', 'oracle_database', 'has', 'osm_instance', 'oracle_home') and" +
    "        destt.target_type in ('host', 'oracle_listener', 'oracle_database', 'has', 'osm_instance', 'oracle_home') and" +
    "        ( (source_me_guid in (select member_guid" +
    "                           from gc_system_members, mgmt_targets syst" +
    "                           where system_guid = syst.target_guid and" +
    "                                 syst.target_name = ? and" +
    "                                 syst.target_type = 'rac_database')" +
    "          ) or " +
    "          (dest_me_guid in (select member_guid" +
    "                           from gc_system_members, mgmt_targets syst" +
    "                           where system_guid = syst.target_guid and" +
    "                                 syst.target_name = ? and" +
    "                                 syst.target_type = 'rac_database')" +
    "          )" +     
    "        ) order by srct.target_name, asoc.assoc_type";
    
    // RAC_INSTANCES_HOSTS_QUERY
    public static final String RAC_INSTANCES_HOSTS_QUERY =
    " select distinct(asoc.dest_me_guid), destt.target_name, destt.target_type" + 
    " from   gc_assoc_instances asoc, mgmt_targets destt" +
    " where  destt.target_guid = asoc.dest_me_guid and" +
    "       asoc.assoc_type = 'hosted_by' and" +
    "       asoc.source_me_guid in ( select member_guid " +
    "       from gc_system_members, mgmt_targets syst" +
    "                           where system_guid = syst.target_guid and" +
    "                                 syst.target_name = ? and" +
    "                                syst.target_type = 'rac_database'"+
    "  ) order by destt.target_name";
    
    // GET_DISKGROUPS_FOR_CLUSTER_ASM_INSTANCE
    public static final String GET_DISKGROUPS_FOR_CLUSTER_ASM_INSTANCE =
    " select count(*) " +     
    " from gc_manageable_entities " +
    " where   parent_me_name = ? and " +        
    "         parent_me_type = 'osm_cluster' and " +        
    "         entity_type = 'casm_diskgroup_component' ";
      
    // GET_DISKGROUPS_FOR_SI_ASM_INSTANCE
    public static final String GET_DISKGROUPS_FOR_SI_ASM_INSTANCE =
    "select count(*) " +
    " from gc_manageable_entities " +        
    " where   parent_me_name = ? and " +        
    "         parent_me_type = 'osm_instance' and " +        
    "         entity_type = 'asm_diskgroup_component' ";  
         
    // GET_DISKGROUPS_FOR_DB_AND_ASM                 
    public static final String GET_DISKGROUPS_FOR_DB_AND_ASM =
    " select m.key_part_1 as diskgroup, m.key_part_2 as dbsid, " +
    "        me.entity_name, me.entity_type, me.entity_guid " +
    " from gc_metric_latest m, mgmt_targets t, mgmt_target_properties p, gc_manageable_entities me " +
    " where m.entity_name=?   " +
    " and m.entity_type=?   " +
    " and m.metric_group_name ='Database_DiskGroup_Usage'   " +
    " and p.property_name = 'DBName'   " +
    " and UPPER(p.property_value) = m.key_part_2   " +
    " and p.target_guid = t.target_guid   " +
    " and t.target_name = ?   " +
    " and t.target_type = ?   " +
    " and me.parent_me_name = m.entity_name   " +
    " and me.parent_me_type = m.entity_type   " +
    " and me.entity_name = m.key_part_1 ";
   
    // GET_CLUSTER_ASM_NAME_FOR_ASM
   public static final String GET_CLUSTER_ASM_NAME_FOR_ASM =
    "SELECT  src.TARGET_NAME,  " +
    " src.TARGET_TYPE,  " +
    " src.TARGET_GUID,  " +
    " src.HOST_NAME  " +
    " FROM GC_ASSOC_INSTANCES asoc, MGMT_TARGETS src " +
    " WHERE asoc.DEST_ME_GUID = hextoraw(?) " +
    "   AND (asoc.SOURCE_ME_GUID = src.TARGET_GUID) " +
    "   AND asoc.Assoc_type = 'cluster_contains' " +
    "   AND src.target_type = 'osm_cluster' ";
     
    // GET_CLUSTER_NAME_FOR_RACDB
    public static final String GET_CLUSTER_NAME_FOR_RACDB =
    "SELECT cls.target_name " +      
    "   FROM   gc_assoc_instances raccls, " +      
    "          mgmt_targets cls, " +      
    "          mgmt_targets rac " +     
    "  WHERE  rac.target_name = ? " + 
    "     AND  rac.target_type = 'rac_database' " +       
    "  AND  rac.target_guid = raccls.source_me_guid " +      
    "  AND  raccls.assoc_type = 'runs_on_cluster' " +       
    "  AND  cls.target_guid = raccls.dest_me_guid " +      
    "  AND  cls.target_type = 'cluster'";

    // SIDB_ASSOC_QUERY
     public static final String SIDB_ASSOC_QUERY =
    " select asoc.assoc_type, " +
    "           asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name, " +
    "           asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name " +
    "     from gc_assoc_instances asoc, mgmt_targets srct, mgmt_targets destt " +
    "     where   srct.target_guid = asoc.source_me_guid and " +
    "            destt.target_guid = asoc.dest_me_guid and " +
    "            srct.host_name   = destt.host_name and " +
    "            srct.target_type in ('host', 'oracle_listener', 'oracle_database', 'has', 'osm_instance', 'oracle_home') and " +
    "            destt.target_type in ('host', 'oracle_listener', 'oracle_database', 'has', 'osm_instance', 'oracle_home') and " +
    "            ( (asoc.source_me_guid = (select t.target_guid " +
    "                           from mgmt_targets t " +
    "                            where t.target_name = ? and " +
    "                                  t.target_type = ?) " +
    "              ) or " +
    "              (asoc.dest_me_guid = (select t.target_guid " +
    "                           from mgmt_targets t " +
    "                            where t.target_name = ? and " +
    "                                 t.target_type = ?) " +
    "              ) " +               
    "           )";
     
    // SIDBSYS_ASSOC_QUERY
   public static final String SIDBSYS_ASSOC_QUERY = 
    " select asoc.assoc_type, " + 
    " asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name, " +
    " asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name " +
    " from gc_system_member_assocs asoc, mgmt_targets srct, mgmt_targets destt " +
    " where   srct.target_guid = asoc.source_me_guid and " + 
    " destt.target_guid = asoc.dest_me_guid and " +
    " srct.host_name   = destt.host_name and " +
    " asoc.system_guid = ( select target_guid from mgmt_targets " + 
    "                       where target_name=? and " +
    "                       target_type= ?) ";  
   
   // DBSYSTEM_FROM_DB_QUERY
    public static final String DBSYSTEM_FROM_DB_QUERY =
    " select tsys.target_name, tsys.target_type, a.source_me_guid, tsys.host_name " +
    " from gc_assoc_instances a, mgmt_targets tsys, mgmt_targets tdb " +
    " where a.assoc_type in ('relies_on_key_component', 'data_protected_by') and " +
    " a.source_me_guid = tsys.target_guid and " +
    " a.dest_me_guid = tdb.target_guid and " +
    " tdb.target_name = ? and " +
    " tdb.target_type = ? ";
    
    // SIDB_ASSOCS_FOR_DBSYSTEM 
   public static final String SIDB_ASSOCS_FOR_DBSYSTEM =
   "select asoc.assoc_type, " + 
    "   asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name, " +
    "  asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name " +
    " from gc_system_member_assocs asoc, mgmt_targets srct, mgmt_targets destt " +
    " where   srct.target_guid = asoc.source_me_guid and " +       
    " destt.target_guid = asoc.dest_me_guid and " +
    " srct.host_name   = destt.host_name and " +
    " asoc.system_guid = ( select target_guid from mgmt_targets " + 
    "                       where target_name= ? and " +
    "                       target_type= ?) " +
    " union all " +
    " select asoc.assoc_type, " +    
    "   asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name, " + 
    "   asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name " +
    " from gc_assoc_instances asoc, mgmt_targets srct, mgmt_targets destt " +
    " where  srct.target_guid = asoc.source_me_guid and " +
    " destt.target_guid = asoc.dest_me_guid and " +
    " srct.host_name   = destt.host_name and " + 
    " asoc.assoc_type in ('hosted_by', 'managed_by') and " +
    " (asoc.source_me_guid in (select  member_guid " + 
    "                          from gc_system_members " +  
    "                           where system_guid = (select target_guid from mgmt_targets " +
    "                                                where target_name = ? and " +
    "                                                      target_type = ? ) ) "+ 
    "  ) ";
   
   // RACDB_ENTITY_ASSOCS_FOR_DBSYSTEM      
    public static final String RACDB_ENTITY_ASSOCS_FOR_DBSYSTEM =
    " select assoc_type, "+
    " srcguid, srcname, srctype, srchost, destguid, destname, desttype, desthost " +
    " from ( select asoc.assoc_type assoc_type, " +
    " asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name srchost, "+
    "  asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name desthost "+
    " from gc_system_member_assocs asoc, mgmt_targets srct, mgmt_targets destt " +
    " where   srct.target_guid = asoc.source_me_guid and " +       
    " destt.target_guid = asoc.dest_me_guid and " +
    " srct.host_name   = destt.host_name and " +
    " asoc.system_guid = ( select target_guid from mgmt_targets " + 
    "                       where target_name= ? and " +
    "                       target_type= ?) "+ 
    " union all "+
    " select asoc.assoc_type assoc_type, "+    
    "   asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name srchost, " + 
    "    asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name desthost "+
    " from gc_assoc_instances asoc, mgmt_targets srct, mgmt_targets destt " +
    " where  srct.target_guid = asoc.source_me_guid and " +
    " destt.target_guid = asoc.dest_me_guid and " +
    " srct.host_name   = destt.host_name and " + 
    " asoc.assoc_type in ('hosted_by', 'managed_by') and " +
    " (asoc.source_me_guid in (select  member_guid " + 
    "                          from gc_system_members " +  
    "                           where system_guid = (select target_guid from mgmt_targets " +
    "                                                where target_name = ? and " +
    "                                                      target_type = ? ) ) "+ 
    "  ) ) "+
    " order by srcname, assoc_type"; 
    
    // GET_ALL_ASSOCTYPES_QUERY
    public static final String GET_ALL_ASSOCTYPES_QUERY =       
    "select     assoc_type, assoc_type_nlsid, inverse_type, inverse_type_nlsid, resource_bundle " + 
    "    from gc_assoc_types "; 
      
    // GET_DBLIST_FOR_LISTENER 
     public static final String GET_DBLIST_FOR_LISTENER =
    " select distinct(asoc.source_me_guid),   " +     
    "           srct.target_name, srct.target_type   " +     
    "   from  gc_assoc_instances asoc, mgmt_targets srct   " +    
    "   where  asoc.dest_me_guid = hextoraw(?) and   " +        
    "          srct.target_guid = asoc.source_me_guid and   " +    
    "   asoc.assoc_type = 'exposed_by' and   " +    
    "   srct.target_type in ('rac_database', 'oracle_database') ";
    
    // IS_LISTENER_SCAN_QUERY
    public static final String IS_LISTENER_SCAN_QUERY =
    " { ? =  call emd_rac.get_is_listener_scan(?) }";
    	   // DBSYSTEM_ENTITY_ASSOCS_QUERY
   public static final String DBSYSTEM_ENTITY_ASSOCS_QUERY =  
   " WITH " +     
   "      systarget_guid AS " +       
   "       ( select target_guid tgtguid from mgmt_targets " +         
   "          where target_name= ? and " +                
   "                target_type= ? " +         
   "         ), " +     
   "      system_assocs AS " +         
   "         (             " +     
   "             select assoc_type, " +                 
   "                 srcguid, srcname, srctype, srchost, destguid, destname, desttype, desthost " +         
   "         from (    " +   
   "              select asoc.assoc_type assoc_type, " +                  
   "                  asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name srchost, " +                  
   "                  asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name desthost " +            
   "            from gc_system_member_assocs asoc, mgmt_targets srct, mgmt_targets destt , systarget_guid " +             
   "             where   srct.target_guid = asoc.source_me_guid and " +                      
   "                     destt.target_guid = asoc.dest_me_guid and " +                 
   "                     asoc.system_guid =  systarget_guid.tgtguid " +         
   "        union all " +     
   "              select asoc.assoc_type assoc_type, " +                  
   "                    asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name srchost, " +                   
   "                    asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name desthost " +       
   "             from gc_assoc_instances asoc, mgmt_targets srct, mgmt_targets destt " +             
   "             where  srct.target_guid = asoc.source_me_guid and " +                    
   "                    destt.target_guid = asoc.dest_me_guid and " +                    
   "                    srct.host_name   = destt.host_name and " +                    
   "                    asoc.assoc_type in ('hosted_by', 'managed_by') and " +                    
   "                    (asoc.source_me_guid in (select  member_guid " +                                             
   "                                             from gc_system_members, systarget_guid " +                                             
   "                                             where system_guid = systarget_guid.tgtguid )                 " +        
   "                ) ) " +         
   "         ) " +     
   "         SELECT  assoc_type, " +                 
   "                 srcguid, srcname, srctype, srchost, destguid, destname, desttype, desthost " +         
   "         from system_assocs        " +  
   "        union " +         
   "         select asoc.assoc_type assoc_type,                " +     
   "                asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name srchost, " +    
   "               asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name desthost " +         
   "         from gc_assoc_instances asoc, mgmt_targets srct, mgmt_targets destt , system_assocs sysasoc " +         
   "         where   srct.target_guid = asoc.source_me_guid and " +                 
   "                 destt.target_guid = asoc.dest_me_guid and " +                 
   "                 srct.target_type = 'has' and " +                 
   "                 asoc.assoc_type = 'installed_at' and " +                 
   "                 asoc.source_me_guid = sysasoc.destguid      " + 
   "      order by srcname, assoc_type ";
    
}
