/*
 * Holds the SQL queries and PL/SQL call strings, as string constants, for looking up cluster
 * databases, their member instances, hosts, clusters, listeners and target properties in the
 * repository, and for calling the emd_rac and mgmt_admin packages. The class has no methods and no
 * state besides these strings. Callers bind values to each ? in the order it appears in the text,
 * so the order of placeholders is part of each constant's contract. Strings in begin ... end or {?
 * = call ...} form need a callable statement with output parameters registered by the caller. A
 * few queries expect a collection bound as TARGET_GUID_ARRAY.
 */
package oracle.sysman.emdrep.target.relocate;

public class RacSql {
   /**
    * Property-name keys. ServiceName, DBDomain and DBName match names fetched by
    * TARGET_DYN_PROPERTIES, so a caller reading its name/value rows can look values up by these
    * constants.
    */
   public static final String RAC_PROP_SERVICENAME      = "ServiceName";
   public static final String RAC_DPROP_DBNAME          = "DBName";
   public static final String RAC_DPROP_DBDOMAIN        = "DBDomain";
   public static final String RAC_DPROP_DBVERSION       = "DBVersion";
   /**
    * "Version" is a separate key from RAC_DPROP_DBVERSION ("DBVersion") and is not in the
    * TARGET_DYN_PROPERTIES list, so a map built only from that query has no entry for it.
    */
   public static final String RAC_DPROP_DB_VERSION      = "Version";
   public static final String RAC_DPROP_ARCHIVEMODE     = "log_archive_mode";
   /**
    * Binds the cluster target name first and the DBName property value second. It walks from the
    * cluster along runs_on_cluster associations, where the rac_database is the source and the
    * cluster is the destination. It can return several rows if more than one rac_database on that
    * cluster has the same DBName, and none if no match exists.
    */
   public static final String RACDB_TARGET_BY_CLSNM_DBNM = "SELECT "
    + " racdb.target_name "
    + "FROM "
    + "   mgmt_targets cls, "
    + "        gc_assoc_instances assoc, "
    + "        mgmt_targets racdb, "
    + "        mgmt_target_properties racdbprop "
    + "WHERE "
    + "  cls.target_name = ? AND "
    + "    cls.target_type = 'cluster' AND "
    + "    cls.target_guid = assoc.dest_me_guid AND "
    + "    assoc.assoc_type = 'runs_on_cluster' AND "
    + "    assoc.source_me_guid = racdb.target_guid AND "
    + "    racdb.target_type = 'rac_database' AND "
    + "    racdbprop.property_name = 'DBName' AND "
    + "    racdbprop.property_value = ? AND "
    + "    racdbprop.target_guid = racdb.target_guid";
    
/* Sql query to get instance number to name mapping.
* The name to number mapping is stored in the target properties (RACInstNum).
*/
  public static final String RAC_INST_TO_NAME_SQL =
                                 "SELECT "
                               + "props.property_value as instanceNum, "
                               + "si.target_name as instTgtName "
                               + "FROM "
                               + "  mgmt_targets rac, "
                               + "mgmt_targets si, "
                               + "       gc_assoc_instances assoc, "
                               + "mgmt$target_properties props "
                               + "WHERE "
                               + " rac.target_guid = "
                               + "mgmt_target.get_target_guid(?, 'rac_database') AND "
                               + "   assoc.source_me_guid = rac.target_guid AND "
                               + "   assoc.dest_me_guid = si.target_guid AND "
                               + "   assoc.assoc_type = 'cluster_contains' AND "
                               + "   si.target_type = 'oracle_database' AND "
                               + "   props.target_guid = si.target_guid AND "
                               + "   props.property_name = 'RACInstNum'"
       ;
/* Target guid of a RAC database by name.
   */
  public static final String TARGET_GUID =  "select TARGET_GUID from MGMT_TARGETS where TARGET_NAME = ? and TARGET_TYPE = 'rac_database'";

  /**
   * Single bind: database_unique_name. Only rows with service_type 'internal' are kept. Joining
   * through mgmt$ecm_current_snapshots limits rows to the current configuration snapshot. The
   * unqualified column names are resolved by the database against the two tables.
   */
  public static final String DB_SERVICE_SERVERPOOL =  
                  "select server_group, service_centric_type, cluster_name from mgmt$ecm_current_snapshots s, mgmt_rac_services r where "
                + "s.ecm_snapshot_id = r.ecm_snapshot_id and service_type = 'internal' and "
                + "database_unique_name = ?"
      ;
  
  /**
   * Binds the rac_database target name and returns one row per server pool recorded in that
   * target's current snapshot. It returns no rows when no current snapshot exists.
   */
  public static final String DB_SERVERPOOLS =  
          "select server_pool_name from mgmt_racdb_srvpools_ecm srvp, mgmt$ecm_current_snapshots snap where "
          + "srvp.ecm_snapshot_id = snap.ecm_snapshot_id and "
          + "snap.target_type ='rac_database' and snap.target_name = ?"
      ;
  
  /**
   * Maps a ClusterName property value, which can differ from the cluster's target name, to the
   * names of cluster targets carrying it. More than one row is possible if several clusters share
   * the value.
   */
  public static final String CLUSTER_TARGET_NAME =  
          "select mtgt.target_name " 
          +" from mgmt_target_properties mtp, mgmt_targets mtgt " 
          +"where "
          +"mtp.property_name = 'ClusterName' "
          +"and mtp.property_value = ? "
          +"and mtp.target_guid = mtgt.target_guid "
          +"and mtgt.target_type = 'cluster'" 
      ;
  /**
   * Returns the agent URL (emd_url) of the target named by name and type. That URL can be passed
   * to getHostNameForEMD to find the host of the agent target.
   */
  public static final String getEMDForComp = "select emd_url  from mgmt_targets where  target_name= ? and target_type= ? ";
  public static final String getHostNameForEMD = "select host_name  from mgmt_targets where  emd_url = ? and target_type= 'oracle_emd' ";
  /**
   * Lists the members of a composite ordered by name, so repeated calls give rows in a stable
   * order. getCompsCount below uses the same filter, so its count matches the number of rows this
   * returns at the same moment.
   */
  public static final String getComps = "select member_target_name, member_target_type from mgmt$rac_memberships "+
                     "where composite_target_name = ? and composite_target_type = ? order by member_target_name";
  /**
   * count(member_target_name) skips rows whose member name is null, unlike count(*).
   */
  public static final String getCompsCount = "select count(member_target_name) from mgmt$rac_memberships "+
                     "where composite_target_name = ? and composite_target_type = ?";

  /**
   * Returns one row per member, so a host appears once for each member running on it. For example,
   * two members on one host give two identical host rows.
   */
  public static final String getHost4Comps = "select t.host_name, t.emd_url from mgmt_targets t, mgmt$rac_memberships m " +
                      "where m.member_target_name = t.target_name and m.member_target_type= t.target_type " +
                      "and m.composite_target_name = ? and m.composite_target_type = ?";
  /**
   * Like getHost4Comps, but it returns the host target name. It finds that name by matching the
   * member's host_name to a target of type 'host', so a member with no such host target drops out
   * of the result.
   */
  public static final String getHostTarget4Comps = 
      "select h.target_name, t.emd_url from mgmt_targets t, mgmt$rac_memberships m, mgmt_targets h " +
      "where m.member_target_name = t.target_name and m.member_target_type= t.target_type " +
      "and m.composite_target_name =? and m.composite_target_type =? and h.host_name=t.host_name " +
      "and h.target_type='host'";
  /**
   * Same member lookup as getComps with the composite type fixed to rac_database, so it takes one
   * bind. It has no ORDER BY, so row order is unspecified.
   */
  public static String compSql =
      "select member_target_name, member_target_type from mgmt$rac_memberships "+
      "where composite_target_name = ? and composite_target_type = 'rac_database'";
  /**
   * Returns name/value rows rather than columns, with up to four rows per target. A property the
   * target lacks shows up as a missing row, not as a null value.
   */
  public static final String getTnsAddress = "select prop.property_name, prop.property_value from "+
                       "mgmt_target_properties prop, mgmt_targets tgt where "+
                       " tgt.target_name = ? and tgt.target_type = ? and "+
                       " tgt.target_guid = prop.target_guid and "+
                       " prop.property_name in ('MachineName','Port','SID','Protocol')";
  
  /**
   * Same join as getTnsAddress but with no property filter, so every property of the target comes
   * back as one row.
   */
  public static final String getPropValue = "select prop.property_name, prop.property_value from "+
  "mgmt_target_properties prop, mgmt_targets tgt where "+
  "tgt.target_name =? and tgt.target_type=? and "+
  "tgt.target_guid=prop.target_guid";
  
  /**
   * Five positional parameters are passed straight to mgmt_admin.delete_target. Their meaning and
   * direction are set by that procedure, so binds must follow its signature.
   */
  public static final String deleteTarget = " begin mgmt_admin.delete_target(?,?,?,?,?); end;";
  
  /**
   * Four parameters of emd_rac.get_cluster_db_list. Which are inputs and which are outputs is
   * decided by the package procedure, and output positions must be registered before execution.
   */
  public static final String getRacDBList = "begin emd_rac.get_cluster_db_list(?,?,?,?); end;";
  /**
   * Two parameters of emd_rac.get_cluster_asm, bound and registered according to that procedure's
   * signature.
   */
  public static final String getClusterASM = "begin emd_rac.get_cluster_asm(?,?); end;";
  /**
   * Reverse of getComps: given a member's name and type and a composite type, it returns each
   * composite containing that member, with the guids of both sides.
   */
  public static final String memberShipSql =
      "select composite_target_name, composite_target_type, composite_target_guid, " +
      "member_target_name, member_target_type, member_target_guid " +
      "from mgmt$rac_memberships " +
      "where member_target_name=? and member_target_type=? " +
      "and composite_target_type=?";
  /**
   * For the managed database entities whose guids are given as an array, returns the
   * cluster the entity's host belongs to, or the host itself when it is not in a cluster.
   */
  public static final String getUnmanagedDBClusterHost =
      "SELECT Nvl(mem.composite_target_name, ent.host_name), Nvl(mem.composite_target_type, 'host')" +
      "    FROM gc_manageable_entities ent, mgmt$rac_memberships mem" +
      "    WHERE ent.entity_guid in ( SELECT /*+ cardinality(en 50)*/* FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)en ) AND ent.manage_status = 1" +
      "     AND ent.host_name = mem.member_target_name(+)" +
      "    AND mem.member_target_type(+) = 'host'" +
      "    AND ent.entity_type IN ('rac_database', 'oracle_database', 'oracle_pdb')";
  /**
   * Host target name for an agent url.
   */
  public static final String	 getHostByEmdUrl = "select target_name from mgmt_targets where target_type='host' and emd_url=?";

  /**
   * The bind order is SID value first, then the rac_database name. It finds the oracle_database
   * member of that composite whose SID property equals the first bind.
   */
  public static final String	 getRacInstTarget = "SELECT m.member_target_name, m.member_target_type, m.member_target_guid FROM mgmt_target_properties p, mgmt$rac_memberships m WHERE m.member_target_guid=p.target_guid AND p.property_name ='SID' AND p.property_value=? AND m.member_target_type='oracle_database' AND m.composite_target_name=? AND m.composite_target_type='rac_database'";

  /**
   * Binds the rac_database name twice, with the same value in both positions. It returns the
   * member targets that share the rac_database target's own emd_url, meaning they are monitored by
   * the same agent. There can be several rows if that agent monitors more than one member.
   */
  public static final String getMasterInstance = "select t.target_name, t.target_type, t.target_guid from mgmt_targets t, mgmt$rac_memberships m where t.emd_url = ( select emd_url from mgmt_targets where target_name=? and target_type='rac_database') and t.target_name = m.member_target_name and t.target_type=m.member_target_type and m.composite_target_name=? and m.composite_target_type='rac_database'";

  /**
   * Four parameters of emd_rac.update_rac_target, bound in the procedure's order.
   */
  public static final String  updateRACProperties = "begin emd_rac.update_rac_target(?, ?, ?, ?); end;";

  /*
   * Query for getting the db_name and db_domain parameters; db_domain may not have a value.
   */
  public static final String getDBName = "select name, value from v$parameter where name='db_name' or name='db_domain'";
  /**
   * Runs against a monitored database's own instance views, not the repository. It returns the
   * name of the instance the session is connected to.
   */
  public static final String getInstName = "select instance_name from v$instance";
  /**
   * gv$instance spans all instances of the database. Rows are ordered by inst_id, while the
   * selected number is instance_number, so the two orderings may not coincide.
   */
  public static final String instQuery = "select instance_number, instance_name from gv$instance order by inst_id";
  /**
   * Only instances with status 'OPEN' are returned, so mounted or starting instances are left out.
   * There is no ORDER BY.
   */
  public static final String ALL_RAC_INSTS = "select instance_number, instance_name, host_name from gv$instance where status='OPEN'";
 /**
  * The first bind is the host target type and the second is the node name. It maps a node name
  * from the HAS configuration to a host target through the hosted_by association.
  */
 public static final String HOST_NAME_FROM_NODE = 
                                    "select host.target_name from " +
                                    "  mgmt_targets host, " +
                                    "       cm$mgmt_oracle_has_config hascfg, "   +
                                    "       gc_assoc_instances assoc where " + 
                                    " host.target_type = ? and " +
                                    "   hascfg.node_name = ? and " + 
                                    "   hascfg.cm_target_guid = assoc.source_me_guid and " +
                                    "   assoc.assoc_type = 'hosted_by' and " +
                                    "   assoc.dest_me_guid = host.target_guid";

  /**
   * Runs against the database itself and counts redo threads enabled as PUBLIC. For example, three
   * such threads give a count of 3, even if fewer instances are open.
   */
  public static final String instNumQuery = "select count(*) from v$thread where enabled = 'PUBLIC'";
  /**
   * Finds the host target with the same host_name as the given oracle_database target. No row
   * comes back when that host has no 'host' target.
   */
  public static final String getHostTargetFromInstName = "select t1.target_name from mgmt_targets t1, mgmt_targets t2 where " +
                      "t1.host_name=t2.host_name and t2.target_name=? and t2.target_type='oracle_database' "+
                     " and t1.target_type='host'";
  /**
   * The four binds are composite name, composite type, host name and property name. It returns
   * members of that composite whose host_name equals the third bind, with the value of the named
   * property. Members lacking that property are dropped by the inner join.
   */
  public static final String getLocalMemberTarget = "select m1.target_name, m3.property_value from mgmt_targets m1, mgmt$rac_memberships m2, "+
                             "mgmt_target_properties m3 where "+
                             "m1.target_guid=m2.member_target_guid and m3.target_guid=m1.target_guid and "+
                             "m1.target_name=m2.member_target_name and "+
                             "m2.composite_target_name=? and m2.composite_target_type=? and m1.host_name=? and "+
                             "m3.property_name=? ";
  /*
   * query for checking if streams are running on this DB
   */
   public static final String checkStreamsSetup = 
                "select NVL(sum(r.value), 0)  from gc_metric_values_latest r, " +
                "  (select target_name, target_type, target_guid, TYPE_META_VER " +
                "   from mgmt_targets " +
                "   where target_name = ? and " +
                "   target_type = ? ) t, " +
                "  (select metric_column_name, metric_column_guid, TYPE_META_VER " +
                "   from gc_metric_columns_target " +
                "   where entity_type = ? and " +
                "   metric_group_name = 'streams_processes_count' and " +
                "   metric_column_name in ('APPLY_COUNT', 'CAPTURE_COUNT', 'PROP_COUNT')) m " +
                " where r.entity_guid = t.target_guid and " +
                " r.metric_column_guid = m.metric_column_guid and " +
                " m.type_meta_ver = t.type_meta_ver ";

   /**
    * Returns the DataGuardStatus property value of the target. When the property is absent the
    * result is empty, so callers must handle the case with no rows.
    */
   public static final String checkDGSetup = 
                "select p.property_value from mgmt_targets t, mgmt_target_properties p where " +
                "t.target_guid=p.target_guid and p.property_name='DataGuardStatus' and " +
                "t.target_name=? and t.target_type=?";

   /**
    * Four parameters of emd_rac.get_dbname, registered and bound by the caller in the procedure's
    * order.
    */
   public static final String getDBNameNDomain = "begin emd_rac.get_dbname(?,?,?,?); end;";


   /**
    * The binds are composite name, composite type and member target type. Rows are sorted by
    * member name, so each member's properties come together. For example, two members with all
    * four properties give eight rows in two runs of four, and a caller can group consecutive rows.
    * Order within one member is unspecified.
    */
   public static final String RAC_DB_MBR_LSNR_INFO =
                "select memTgt.member_target_name, tprop.property_name, tprop.property_value " +
                "from  mgmt_target_properties tprop, mgmt_targets tgt," +
                " (" +
                " select member_target_name from mgmt$rac_memberships where composite_target_name = ? and composite_target_type =?" +
                " ) memTgt " +
                "where tgt.target_name = memTgt.member_target_name and tgt.target_type = ? and " +
                " tgt.target_guid = tprop.target_guid and tprop.property_name in ('MachineName','Port','SID','Protocol') " +
                "order by memTgt.member_target_name ";

   /*
    * SCAN name and port properties of the cluster that contains the host of the given target.
    */
    public static final String SCAN_INFO_RAC_TGT = 
                    "select tprop.property_name, tprop.property_value from mgmt_target_properties tprop, mgmt_targets tgt where " +
                       "tgt.target_name = " +
                       "( select composite_target_name  from mgmt$rac_memberships where member_target_name= " +
                            "( select host_name from mgmt_targets where target_name=? and target_type= ? ) " +
                           "and member_target_type='host' and composite_target_type='cluster' " +
                      ") " +
                      "and tgt.target_type='cluster' and tgt.target_guid=tprop.target_guid and tprop.property_name in ('scanName','scanPort','scanName_dynamic','scanPort_dynamic') ";
   /**
    * Takes four binds: the target name and type, then the same target name and type again. The
    * first pair finds the cluster that contains the target's host. The second pair reads the
    * target's SID. UNION ALL appends the SID row, and rows are told apart by property_name. The
    * nested lookups use =, so each must yield at most one row. If the host is in no cluster, only
    * the SID row remains.
    */
   public static final String SCAN_INFO_AND_SID_RAC_TGT = 
                    "select tprop.property_name, tprop.property_value from mgmt_target_properties tprop, mgmt_targets tgt where " +
                       "tgt.target_name = " +
                       "( select composite_target_name  from mgmt$rac_memberships where member_target_name= " +
                            "( select host_name from mgmt_targets where target_name=? and target_type= ? ) " +
                           "and member_target_type='host' and composite_target_type='cluster' " +
                      ") " +
                      "and tgt.target_type='cluster' and tgt.target_guid=tprop.target_guid and tprop.property_name in ('scanName','scanPort','scanName_dynamic','scanPort_dynamic') " +
                       "union all " +
                       "select property_name, property_value from mgmt_target_properties where target_guid = (select target_guid from mgmt_targets where target_name=? and target_type= ?)" +
                       " and property_name='SID'";
   /**
    * Same SCAN properties as SCAN_INFO_RAC_TGT, but it takes the cluster's name and type directly
    * instead of starting from a target on one of its hosts.
    */
   public static final String SCAN_INFO_CLS_TGT = 
                    "select tprop.property_name, tprop.property_value from mgmt_target_properties tprop, mgmt_targets tgt where " +
                       "tgt.target_name = ? and tgt.target_type = ? and tgt.target_guid = tprop.target_guid " +
                      "and tprop.property_name in ('scanName','scanPort', 'scanName_dynamic', 'scanPort_dynamic')";
/* Dynamic properties ServiceName, DBDomain, DBName and DBVersion of a target.
 */

   public static final String TARGET_DYN_PROPERTIES =
                                    "select prop.property_name, prop.property_value from mgmt_target_properties prop, mgmt_targets tgt where " + 
                                     " tgt.target_name = ? and tgt.target_type = ? and " +
                                     " tgt.target_guid = prop.target_guid and " +
                                     " prop.property_name in ('ServiceName','DBDomain','DBName','DBVersion')";
   /**
    * Ten positional parameters of emd_rac.update_config_activities_table. The bind count must
    * match the procedure exactly.
    */
   public static final String UPDATE_CONFIG_ACTIVITY =
                    "begin emd_rac.update_config_activities_table(?,?,?,?,?,?,?,?,?,?); end;";
   /**
    * The path runs from the cluster guid through cluster_contains associations to its hosts, then
    * through the hosted_by associations ending at each host to the HAS configuration row that
    * supplies node_name. Hosts with no such configuration are dropped.
    */
   public static final String hostNameToTgtNameBinding =
   /*
    * get host target names and node names of the hosts in a cluster.
    * query arguments are the cluster target name and target type.
    */     "select host.target_name, hascfg.node_name from "+
            "  mgmt_targets host, "+
            "       cm$mgmt_oracle_has_config hascfg, "+
            "       gc_assoc_instances clshost,        gc_assoc_instances hashost where "+
            " clshost.source_me_guid = (select target_guid "+
            "                                 from   mgmt_targets "+
            "                                 where  target_name = ? "+
            "                                 and    target_type = ?) "+
            "and    clshost.assoc_type = 'cluster_contains' "+
            "and    clshost.dest_me_guid = hashost.dest_me_guid "+
            "and    hashost.assoc_type = 'hosted_by' "+
            "and    hashost.source_me_guid = hascfg.cm_target_guid "+
            "and    host.target_guid = hashost.dest_me_guid";

   /**
    * The binds are the rac_database name and the job type. The inner query sorts by start_time
    * descending and the outer query keeps rownum 1. rownum is assigned before ORDER BY in one
    * query block, so the nesting is what makes the single row the newest execution whose
    * status_internal is not 4 or 5.
    */
   public static final String ACTIVE_OMOTION_JOB =
                              "select * from (select job_name, " +
                              "execution_id, " +
                              "status_internal statusint " +
                              "from " +
                              "  mgmt$job_execution_history hist, mgmt_targets tgt where " +
                              " tgt.target_name = ? and  " +
                              "  tgt.target_type = 'rac_database' and" +
                              "    hist.target_guid = tgt.target_guid and  " +
                             "  job_type = ? and " +
                              "   status_internal not in (4, 5)"+
                              " order by start_time desc) where rownum = 1";
  /**
   * The mirror of ACTIVE_OMOTION_JOB, keeping only status_internal 4 or 5. Rows with a null
   * status_internal match neither query, because NOT IN and IN both evaluate to unknown on null.
   */
  public static final String LAST_COMPLETED_OMOTION_JOB =
                              "select * from (select job_name, " +
                              "execution_id, " +
                              "status_internal statusint " +
                              "from " +
                              "  mgmt$job_execution_history hist, mgmt_targets tgt where " +
                              " tgt.target_name = ? and  " +
                              "  tgt.target_type = 'rac_database' and" +
                              "    hist.target_guid = tgt.target_guid and  " +
                             "  job_type = ? and " +
                              "   status_internal in (4, 5)"+
                              " order by start_time desc) where rownum = 1";
   /**
    * Three binds: target name, target type and property name. It returns at most the rows of that
    * one property.
    */
   public static final String getPropValueForPropName = "select prop.property_name, prop.property_value from "+
   "mgmt_target_properties prop, mgmt_targets tgt where "+
   "tgt.target_name =? and tgt.target_type=? and "+
   "tgt.target_guid=prop.target_guid and prop.property_name = ?";
   
   /**
    * Bind the rac_database target name. It returns up to two rows, DatabaseType and ClusterName,
    * and fewer when a property is absent.
    */
   public static final String  DBTYPE_CLS_INFO =	"select property_name, property_value from mgmt$target_properties where target_name=? and target_type='rac_database'"+
  "and  property_name in ('DatabaseType','ClusterName')";

   /**
    * Joins the property table twice so that one row carries emd_url, the OracleHome value and the
    * DBName value together. A target missing either property gives no row.
    */
   public static final String DB_NAME_ORAHOME_EMD_INFO =
                "select tgt.emd_url, tprop1.property_value, tprop2.property_value from mgmt_targets tgt, mgmt_target_properties tprop1, mgmt_target_properties tprop2 "+
                "  where tgt.target_guid = tprop1.target_guid "+
                "    and tgt.target_guid=tprop2.target_guid "+
                "    and tgt.target_name = ? and tgt.target_type = ? "+
                "    and tprop1.property_name = 'OracleHome' "+
                "    and tprop2.property_name='DBName' ";
  /**
   * Returns one row per matching property, with emd_url repeated on each row. A caller takes
   * emd_url from any row and maps the other columns by property_name.
   */
  public static final String DB_ORAHOME_CLS_EMD_INFO =
                "select tgt.emd_url, tprop.property_name, tprop.property_value from mgmt_targets tgt, mgmt_target_properties tprop "+
                "where tgt.target_guid=tprop.target_guid and tgt.target_name=? and tgt.target_type='rac_database' "+
                "and tprop.property_name in ('OracleHome','ClusterName','ServiceName', 'DBName')";
  /**
   * The (+) marks make the property join outer. A cluster without a ClusterName property is still
   * returned, with a null value. The host is found by name via mgmt_target.get_target_guid with
   * type 'host'.
   */
  public static final String HOST_CLUSTER_INFO =
      "select cls.target_name, clsprops.property_value from " +
      "  gc_assoc_instances clshost, mgmt_targets cls, mgmt_target_properties clsprops where " +
      " clshost.dest_me_guid = mgmt_target.get_target_guid(?, 'host') and " +
      "   clshost.assoc_type = 'cluster_contains' and " +
      "   clshost.source_me_guid = cls.target_guid and " +
      "   cls.target_type = 'cluster' and " +
      "   cls.target_guid = clsprops.target_guid (+) and "+
      "   clsprops.property_name (+) = 'ClusterName'";
  /**
   * Three parameters of emd_rac.get_cluster_host_info.
   */
  public static final String CLUSTER_HOST_MEMBER ="begin emd_rac.get_cluster_host_info(?, ?, ?); end;";

  /**
   * Returns managed entities of the listed types on one host, leaving out any entity whose name
   * appears as a member of type oracle_database. This removes cluster database instances.
   * manage_status is compared with the string '1', and entity_guid is the seventh column.
   */
  public static final String SIDB_LSNR_SIASM_ON_HOST = 
                    "SELECT entity_name, entity_type, display_name, host_name, emd_url, timezone_region, entity_guid FROM gc_manageable_entities ent WHERE " + 
                    		"manage_status='1' AND " +
                        "entity_type IN ('oracle_database','oracle_listener', 'osm_instance','oracle_pdb', " +
                        "'osm_proxy', 'osm_ioserver') AND " +
                       	"host_name=? AND" +
                       	" NOT EXISTS" +
                       	" (select * from mgmt$rac_memberships where member_target_name=entity_name AND member_target_type='oracle_database')";
                                                  
  /**
   * Returns managed entities whose host is a host member of the named composite. Only the
   * composite name is bound; its type is not filtered. It adds rac_database and osm_cluster to the
   * types of the single-host query.
   */
  public static final String RAC_SI_DB_LSNR_CLS_SI_ASM_ON_CLS =
                       "SELECT ent.entity_name, ent.entity_type, ent.display_name, ent.host_name, ent.emd_url, ent.timezone_region, ent.entity_guid FROM gc_manageable_entities ent, mgmt$rac_memberships mem" +
                        " WHERE  ent.manage_status='1'" +
                        " AND ent.entity_type IN ('rac_database', 'oracle_database', 'oracle_listener', 'osm_instance', 'osm_cluster','oracle_pdb', 'osm_proxy', 'osm_ioserver')" +
                        " AND ent.host_name = mem.member_target_name" +
                        " AND mem.member_target_type='host'" +
                        " AND mem.composite_target_name=?" ;
  
  /**
   * Binds a TARGET_GUID_ARRAY of entity guids and returns the matching entities newest first by
   * load_timestamp. The cardinality hint tells the optimizer to assume 50 elements in the
   * collection. Guids with no entity give no row.
   */
  public static final String ORDER_TARGET_DESC_BY_DISCOVERED_TIME =
                                                    "select entity_name, entity_guid, load_timestamp, entity_type from gc_manageable_entities " +
                                                    "WHERE entity_guid in ( SELECT /*+ cardinality(en 50)*/* FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)en )  order by load_timestamp DESC";
                                      
  /**
   * Multi-host form of SIDB_LSNR_SIASM_ON_HOST. Host names are bound as a TARGET_GUID_ARRAY
   * collection. Unlike the single-host query, it lists fewer entity types and returns no
   * entity_guid column.
   */
  public static final String SIDB_LSNR_SIASM_ON_MULTI_HOST = 
    "SELECT entity_name, entity_type, display_name, host_name, emd_url, timezone_region FROM gc_manageable_entities ent WHERE " + 
          "manage_status='1' AND " +
          "entity_type IN ('oracle_database','oracle_listener', 'osm_instance','oracle_pdb') AND " +
         	"host_name in (SELECT * FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)) AND" +
         	" NOT EXISTS" +
         	" (select * from mgmt$rac_memberships where member_target_name=entity_name AND member_target_type='oracle_database')";
  
  /**
   * Multi-composite form of RAC_SI_DB_LSNR_CLS_SI_ASM_ON_CLS, with composite names bound as a
   * TARGET_GUID_ARRAY collection and no entity_guid column.
   */
  public static final String RAC_SI_DB_LSNR_CLS_SI_ASM_ON_MULTI_CLS = 
    "SELECT ent.entity_name, ent.entity_type, ent.display_name, ent.host_name, ent.emd_url, ent.timezone_region FROM gc_manageable_entities ent, mgmt$rac_memberships mem" +
          " WHERE  ent.manage_status='1'" +
          " AND ent.entity_type IN ('rac_database', 'oracle_database', 'oracle_listener', 'osm_instance', 'osm_cluster','oracle_pdb')" +
          " AND ent.host_name = mem.member_target_name" +
          " AND mem.member_target_type='host'" +
          " AND mem.composite_target_name in (SELECT * FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL))" ;
  
  /**
   * Finds managed 'has' entities on the given host that are not the source of any cluster_instance
   * association. An empty result means no such entity exists on that host.
   */
  public static final String NYM_HAS_EXISTS_ON_SI = 
    "SELECT ent.entity_name, ent.entity_type, ent.entity_guid, ent.host_name, ent.manage_status FROM gc_manageable_entities ent " +
          "WHERE ent.manage_status='1'" +
          " AND ent.host_name=?" +
          " AND ent.entity_type = 'has'" +
          " AND NOT EXISTS (select assoc_type from gc_assoc_instances where source_me_guid=ent.entity_guid and assoc_type='cluster_instance')";
  
  /**
   * Database instances monitored by the same agent as the given target, with their instance names.
   */
  public static final String GET_MASTER_INSTANCE = "select ct.host_name, mt.target_name, p.property_value from mgmt_targets ct, mgmt_targets mt, mgmt_target_properties p " +
      "where ct.target_name = ? and " +
      "  ct.target_type = ? and " +
      "  ct.emd_url = mt.emd_url and " +
      "  mt.target_type = 'oracle_database' and " +
      "  mt.target_guid = p.target_guid and " +
      "  p.property_name = 'InstanceName'";
  /**
   * Binds the entity guid as a hex string, which hextoraw converts. The CASE branches are tested
   * in order: a rac_database, an entity contained by cluster_contains, and an entity reached from
   * a rac_database through app_composite_contains all give 'cluster'; anything else gives
   * 'single'. For example, a standalone database with no such associations gives 'single'. An
   * entity with manage_status other than 1 returns no row.
   */
  public static final String PROMOTE_TGT_EMD_AND_DISCTYPE = 
    "SELECT slent.emd_url, "+
    "     CASE "+
    "      WHEN slent.entity_type='rac_database' THEN 'cluster' "+
    "      WHEN EXISTS ( SELECT 1 FROM gc_assoc_instances "+
    "                       WHERE dest_me_guid = slent.entity_guid "+
    "                       AND assoc_type = 'cluster_contains' "+
    "                   ) THEN 'cluster' "+
    "      WHEN EXISTS ( SELECT 1 FROM gc_assoc_instances assoc, gc_manageable_entities srcent "+
    "                        WHERE assoc.dest_me_guid = slent.entity_guid "+
    "                       AND assoc.source_me_guid = srcent.entity_guid "+
    "                       AND srcent.entity_type = 'rac_database' "+
    "                       AND assoc.assoc_type = 'app_composite_contains' "+
    "                   ) THEN 'cluster' "+
    "      ELSE 'single' "+
    "      END AS promote_type, slent.entity_name, slent.entity_type FROM gc_manageable_entities slent "+
    "      WHERE slent.entity_guid = hextoraw(?) AND slent.manage_status=1";
  
  /**
   * Finds the host target named by the target's host_name and returns its OS property. No row
   * comes back if either the host target or the property is missing.
   */
  public static final String GET_HOST_OS = "select p.property_value from mgmt_targets t, mgmt_targets h, mgmt_target_properties p " +
      "where t.target_name = ? and " +
      "  t.target_type = ?  and " +
      " h.target_name = t.host_name and " +
      "  h.target_type = 'host' and " +
      "  h.target_guid = p.target_guid and " +
      "  p.property_name = 'OS'";
  
  /**
   * The function is called in a SELECT from dual, so this runs as an ordinary query returning one
   * row and one column. It does not need an output parameter.
   */
  public static final String getIsHasManaged = "SELECT emd_rac.get_is_has_managed(?,?) FROM dual";
  
  /**
   * Same SELECT-from-dual pattern as getIsHasManaged, giving the function result as a single-row
   * result set.
   */
  public static final String getHasHome = "SELECT emd_rac.get_has_home(?,?) FROM dual";
  
  /**
   * Returns the TIMEZONE_REGION column of the target given by name and type.
   */
  public static final String getTZRegion = "Select TIMEZONE_REGION from mgmt_targets where target_name = ? and target_type = ?";
  
  /**
   * The first ? receives the function's return value and must be registered as an output
   * parameter. The name and type inputs therefore bind at positions 2 and 3.
   */
  public static final String GET_CLUSTER_MODE = "{? = call emd_rac.get_clustermode(?,?)}";
  
  /**
   * Same layout as GET_CLUSTER_MODE: the output is at position 1, and the inputs are at positions
   * 2 and 3.
   */
  public static final String GET_ACTIVE_NODE_ROLE = "{? = call emd_rac.get_active_node_role(?,?)}";
  /**
   * Two parameters of emd_rac.get_hub_nodes_list, bound according to the procedure's signature.
   */
  public static final String GET_HUB_NODES_LIST = "begin emd_rac.get_hub_nodes_list(?,?); end;";
  
  /**
   * The binds are the cluster name and an lsnr_type value. It returns each listener on a host
   * member of that cluster whose lsnr_type property matches, with its current availability status.
   */
  public static final String getLsnrStatus = 
     "select lsnr.target_name,aval.current_status "+
     "from mgmt$rac_memberships mgmt, "+
     "mgmt_targets lsnr,"+
     "mgmt_target_properties p,"+
     "mgmt_current_availability aval "+
     "where " +
     " mgmt.COMPOSITE_TARGET_NAME = ? " +
     "and mgmt.composite_target_type = 'cluster' " +
     "and mgmt.MEMBER_TARGET_TYPE = 'host' " +
     "and mgmt.MEMBER_TARGET_name = lsnr.host_name " +
     "and lsnr.target_type = 'oracle_listener' " +
     "and lsnr.target_guid = p.target_guid " +
     "and p.property_name = 'lsnr_type' " +
     "and p.property_value = ? " +
     "and aval.target_guid = lsnr.target_guid";
     
  /**
   * Binds the target name that an osm_cluster runs on through runs_on_cluster; that target's type
   * is not filtered. It returns each osm_instance the osm_cluster contains through
   * cluster_contains, with its current status.
   */
  public static final String getASMInstanceStatus = 
     "select asmInst.target_name,aval.current_status "+
     "from mgmt_targets s ," +
     "gc_assoc_instances a ," +
     "mgmt_targets d," +
     "gc_assoc_instances a2," +
     "mgmt_targets asmInst," +
     "mgmt_current_availability aval " +
     "where s.target_type='osm_cluster' " +
     "and s.target_guid = a.source_ME_GUID " +
     "and a.ASSOC_TYPE = 'runs_on_cluster' " +
     "and d.target_guid = a.DEST_ME_GUID " +
     "and d.target_name = ? " +
     "and s.target_guid = a2.source_ME_GUID " +
     "and a2.ASSOC_TYPE ='cluster_contains' " +
     "and a2.DEST_ME_GUID = asmInst.target_guid " +
     "and asmInst.target_type = 'osm_instance' " +
     "and aval.target_guid = asmInst.target_guid";

  /**
   * Walks from the cluster through cluster_contains to its hosts, then to the osm_ioserver targets
   * hosted_by each host, and returns their current status.
   */
  public static final String getASMIOServerStatus = 
     "select io.target_name,aval.current_status " +
     "from mgmt_targets cls,gc_assoc_instances a1,mgmt_targets host,gc_assoc_instances a2,mgmt_targets io,mgmt_current_availability aval "+
     "where cls.target_name = ? " +
     "and cls.target_type = 'cluster' " +
     "and cls.target_guid = a1.source_ME_GUID " +
     "and a1.ASSOC_TYPE in ('cluster_contains') "+
     "and host.target_guid = a1.DEST_ME_GUID "+ 
     "and host.target_type='host' "+
     "and host.target_guid = a2.DEST_ME_GUID "+
     "and a2.ASSOC_TYPE in ('hosted_by') " + 
     "and a2.source_ME_GUID = io.target_guid " +
     "and io.target_type = 'osm_ioserver' "+
     "and aval.target_guid = io.target_guid" ;
  
  /**
   * Returns the cluster of an oracle_database only when all of these hold: its MetricScope
   * property is 'DB', it has a managed resource whose name starts with 'ora', and its host is
   * contained in a cluster. If any condition fails, the result is empty.
   */
  public static final String getClusterNameForSIDB = 
          "select cls.target_name " +
          "from mgmt_targets cls, " +
          " gc_assoc_instances clshost, " +
          "  mgmt_targets db, gc_assoc_instances dbhost, mgmt_target_properties dbprop, cm$mgmt_has_managed_db_ecm dbrsc " +
          "where db.target_name = ? and " +
          "  db.target_type = 'oracle_database' and " +
          "  db.target_guid = dbprop.target_guid and " +
          "  dbprop.property_name = 'MetricScope' and " +
          "  dbprop.property_value = 'DB' and " +
          "  db.target_guid = dbrsc.cm_target_guid and " +
          "  dbrsc.resource_name like 'ora%' and " +
          "  db.target_guid = dbhost.source_me_guid and " +
          "  dbhost.assoc_type = 'hosted_by' and " +
          "  dbhost.dest_me_guid = clshost.dest_me_guid and " +
          "  clshost.assoc_type = 'cluster_contains' and " +
          "  clshost.source_me_guid = cls.target_guid and " +
          "  cls.target_type = 'cluster'";
          
  /**
   * Reads mgmt_db_configured from the cluster configuration for the given target name and type. It
   * returns no row when no configuration exists.
   */
  public static final String GET_MGMT_DB_CONFIGURED = "select mgmt_db_configured from cm$mgmt_cluster_config where cm_target_name= ? and cm_target_type= ?";
     
  /**
   * Returns the Version property of each oracle_emd target on the given host_name, so a host with
   * two agent targets gives two rows.
   */
  public static final String getAgentVersionUsingHost = "SELECT prop.property_value FROM mgmt_target_properties prop, mgmt_targets tgt WHERE tgt.host_name = ? AND tgt.target_type = 'oracle_emd' AND tgt.target_guid = prop.target_guid AND prop.property_name = 'Version'";              
}
