/*
 * Keeps SQL and PL/SQL text as constants for two targets: the container database itself, read
 * through v$ and gv$ views and the DBA and CDB dictionary views, and the management repository,
 * read through mgmt_targets, gc_assoc_instances and related tables. Parameters are JDBC '?'
 * placeholders bound by position, and their order differs between queries. Most container queries
 * come in pairs: the _STANDBY form returns the literal 'UNDEFINED' as status instead of reading
 * dba_pdbs. The APPROOT forms add application-container columns and leave out application seeds.
 */
package oracle.sysman.emo.db.pdb.util;

public class PDBSQLList
{
  /**
   * Binds the child target name, its type, then the association type, and returns the
   * association's source. With 'app_composite_contains', where the CDB is the source, binding a
   * PDB name and 'oracle_pdb' gives the containing CDB's name and type.
   */
  public static final String GET_PARENT_CDB_FROM_REPOS = "select ts.target_name , ts.target_type " +
                                               "  from GC_ASSOC_INSTANCES a, MGMT_TARGETS ts, MGMT_TARGETS td " +
                                               " where  " +
                                               " td.target_name = ? and td.target_type = ? and " +
                                               "a.ASSOC_TYPE = ? and ts.target_guid = a.source_me_guid and td.target_guid = a.dest_me_guid " +
                                               " ";
  /**
   * Runs on the database itself and returns its single v$database row.
   */
  public static final String CHECK_IS_CDB            = "select cdb from v$database";
  public static final String CHECK_DB_VERSION           = "SELECT version FROM v$instance ";
  public static final String GET_OPEN_MODE           = "SELECT open_mode FROM v$database ";
  /**
   * Column labels differ from the plain list: here they are application_root and application_pdb,
   * while GET_PDBS_FROM_CDB uses is_application_root and is_application_pdb, so only index-based
   * reads work the same for both. container_name comes from a scalar subquery and is null when
   * application_root_con_id matches no container; status is null when dba_pdbs has no row of that
   * name.
   */
  public static final String GET_PDBS_FROM_CDB_APPROOT    = "SELECT  chld.name name, guid, chld.application_root, chld.application_pdb, "
                                                             + "(select prnt.name from v$containers prnt where chld.application_root_con_id=prnt.con_id) container_name, "
                                                             + " (select status from dba_pdbs dbapdbs where chld.name=dbapdbs.pdb_name) status" 
                                                             + " FROM v$containers chld WHERE chld.name != 'PDB$SEED' and "
                                                             + "chld.application_seed = 'NO' "
                                                             + "ORDER BY chld.name ";
  /**
   * Same rows and columns as GET_PDBS_FROM_CDB_APPROOT, but the status column is always the
   * literal 'UNDEFINED', so dba_pdbs is not read.
   */
  public static final String GET_PDBS_FROM_CDB_APPROOT_STANDBY    = "SELECT  chld.name name, guid, chld.application_root, chld.application_pdb, "
      + "(select prnt.name from v$containers prnt where chld.application_root_con_id=prnt.con_id) container_name, "
      + " 'UNDEFINED' as status" 
      + " FROM v$containers chld WHERE chld.name != 'PDB$SEED' and "
      + "chld.application_seed = 'NO' "
      + "ORDER BY chld.name ";
  /**
   * Returns the same six columns as the APPROOT list, with constant 'NO' flags and a null
   * container_name. It has no application_seed filter, so application seeds are listed too.
   */
  public static final String GET_PDBS_FROM_CDB            = "SELECT  chld.name name, guid, 'NO' as is_application_root, "
      + "'NO' as is_application_pdb, "
      + " null as  container_name, " 
      + "  (select status from dba_pdbs dbapdbs where chld.name=dbapdbs.pdb_name) status" 
      + " FROM v$containers chld WHERE chld.name != 'PDB$SEED' "
      + "ORDER BY chld.name ";
  public static final String GET_PDBS_FROM_CDB_STANDBY            = "SELECT  chld.name name, guid, 'NO' as is_application_root, "
      + "'NO' as is_application_pdb, "
      + " null as  container_name, " 
      + "  'UNDEFINED' as status" 
      + " FROM v$containers chld WHERE chld.name != 'PDB$SEED' "
      + "ORDER BY chld.name ";

  /**
   * Binds one container name and returns no name column; the PDB$SEED test also means binding
   * 'PDB$SEED' yields no rows.
   */
  public static final String GET_PDB_FROM_CDB_WITH_PDB_NAME = "SELECT  guid, 'NO' as is_application_root, 'NO' as is_application_pdb, "
      												+ " null as  container_name, " 
      												+ "  (select status from dba_pdbs dbapdbs where chld.name=dbapdbs.pdb_name) status" 
      												+ " FROM v$containers chld WHERE chld.name != 'PDB$SEED' AND chld.name=? ";
  public static final String GET_PDB_FROM_CDB_WITH_PDB_NAME_STANDBY = "SELECT  guid, 'NO' as is_application_root, 'NO' as is_application_pdb, "
      + " null as  container_name, " 
      + "  'UNDEFINED' as status" 
      + " FROM v$containers chld WHERE chld.name != 'PDB$SEED' AND chld.name=? ";
  
	public static final String GET_PDBS_FROM_CDB_APPROOT_WITH_PDB_NAME = "SELECT  guid, chld.application_root as is_application_root,"
																		+ "chld.application_pdb as is_application_pdb,"
																		+ "(select prnt.name from v$containers prnt where chld.application_root_con_id=prnt.con_id) as container_name, "
																		+ "  (select status from dba_pdbs dbapdbs where chld.name=dbapdbs.pdb_name) status" 
																		+ " FROM v$containers chld WHERE chld.name != 'PDB$SEED' "
																		+ "and chld.application_seed = 'NO' "
																		+ "AND chld.name=? ";
	public static final String GET_PDBS_FROM_CDB_APPROOT_WITH_PDB_NAME_STANDBY = "SELECT  guid, chld.application_root as is_application_root,"
																		+ "chld.application_pdb as is_application_pdb,"
																		+ "(select prnt.name from v$containers prnt where chld.application_root_con_id=prnt.con_id) as container_name, "
																		+ "  'UNDEFINED' as status" 
																		+ " FROM v$containers chld WHERE chld.name != 'PDB$SEED' "
																		+ "and chld.application_seed = 'NO' "
																		+ "AND chld.name=? ";
  /**
   * Binds a PDB name and returns its services, sorted by the alias service.
   */
  public static final String GET_PDB_SERVICES_FROM_CDB_WITH_PDB_NAME     = "select name service from v$services "
                                                                         +"where PDB != 'PDB$SEED' and name is not null and "
                                                                         +"PDB is not null and PDB=? order by service";
  /**
   * Binds entity type first, then entity name, which is the reverse of GET_CDB_TARGET_OWNER.
   */
  public static final String CHECK_IF_ME_EXISTS       = "select entity_guid from GC_MANAGEABLE_ENTITIES " +
                                             "    where entity_type= ? " +
                                             "    and entity_name= ? " + "";

  /**
   * The Java "\\w+\\.\\w+" becomes the SQL pattern \w+\.\w+. A service name with no dot-joined
   * words gets '.' and db_domain appended when db_domain is set, so 'sales' with domain 'dom1'
   * becomes 'sales.dom1'. A name that already matches, or any name when db_domain is null, is left
   * unchanged.
   */
  public static final String GET_PDB_SERVICES_FROM_CDB = "select decode(REGEXP_INSTR(name, '\\w+\\.\\w+'),0,NVL2(sys_context('USERENV','DB_DOMAIN'),name|| '.' || sys_context('USERENV','DB_DOMAIN'),name),name) service, PDB pdbName from v$services where PDB != 'PDB$SEED' and name is not null and PDB is not null order by pdbName";
  
  /**
   * Has no placeholder and ends in a space, so the container name is appended as text: + "PDB1"
   * gives "alter session set container = PDB1".
   */
  public static final String ALTER_SESSION_CONTAINER = "alter session set container = ";

  public static final String GET_DOMAIN_NAME_FROM_CDB = "select vp.value from v$parameter vp where vp.name = 'db_domain' ";
  
  /**
   * Binds target name, then target type.
   */
  public static final String GET_TARGET_GUID_FROM_REPOS = "select target_guid from gc$target where target_name = ? and target_type = ? ";

  /**
   * Binds only the name, so it returns a row for each target of that name, whatever its type.
   */
  public static final String GET_TARGET_NAMES_FROM_REPOS = "select target_name from gc$target where target_name = ?";
  /**
   * Binds entity name, then entity type.
   */
  public static final String GET_CDB_TARGET_OWNER  = "select owner, entity_guid from gc_manageable_entities where entity_name=? and entity_type=?";
  /**
   * An anonymous PL/SQL block with four positional binds passed straight to
   * change_secure_object_owner.
   */
  public static final String CHANGE_PDB_OWNER = "BEGIN\n"
                                              + "GC_USER.change_secure_object_owner(?,?,?,?);\n"
                                              + "END;\n";
  

  
  /**
   * Binds a PDB name; gives one row for each instance on which gv$pdbs lists it.
   */
  public static final String GET_OPEN_MODE_ON_INSTANCES_FOR_PDB           = "Select inst_id, open_mode from gv$pdbs where name = ? ";
  
  // Get PDB Response state metrics
  public static final String GET_PDB_RESPONSE_STATE_METRIC                = "SELECT VALUE from gc_metric_latest where ENTITY_NAME = ? "
                                                                           + " and ENTITY_TYPE='oracle_pdb' "
                                                                           + "  and UPPER(METRIC_GROUP_NAME) ='RESPONSE' "
                                                                           + " and UPPER(METRIC_COLUMN_NAME) ='STATE'";
  
  /**
   * Binds target name, then type; returns the 'orcl_gtp_target_version' property, or no row when
   * it is missing.
   */
  public static final String GET_DB_VERSION_PROP                          = "SELECT property_value FROM mgmt_target_properties prop, mgmt_targets tgt WHERE tgt.target_name = ? AND tgt.target_type = ? AND tgt.target_guid = prop.target_guid AND prop.property_name = 'orcl_gtp_target_version'";
  
  // Query for PDB status propagation. Finds the parent name first and then its children based on the container_name property
  public static final String GET_PDBS_WITH_STATUS                        = "WITH all_prop AS "
                                                                           + " ( SELECT desttgt.target_name pdb_name, mca.current_status status, prop.property_name, prop.property_value "
                                                                           + "   FROM mgmt_targets desttgt, mgmt_targets srctgt, gc_assoc_instances assoc        ,mgmt_current_availability mca, mgmt_target_properties prop "
                                                                           + "   WHERE srctgt.target_name = ? AND srctgt.target_type = ? AND assoc.assoc_type = 'app_composite_contains' "
                                                                           + "    AND srctgt.target_guid = assoc.source_me_guid AND desttgt.target_guid = assoc.dest_me_guid "
                                                                           + "   AND mca.target_guid = desttgt.target_guid AND desttgt.target_guid = prop.target_guid "
                                                                           + "   AND desttgt.target_type = 'oracle_pdb' AND prop.property_name IN ('ServiceName','Name','IS_ROOT','is_app_root','is_app_pdb',"
                                                                           + "'container_name', 'PDBGuid','PDB_Status', 'DataGuardStatus')),"
                                                                           + " chld_pdb AS   "
                                                                           + " (SELECT property_value parent_name,pdb_name child_name,status from all_prop where property_name='container_name') "
                                                                           + " SELECT DECODE (chld_pdb.parent_name,?,all_prop.Pdb_Name,NVL(chld_pdb.parent_name,?)) pdb_name,chld_pdb.status status,'child_pdb' property_name,chld_pdb.child_name property_value "
                                                                           + " FROM chld_pdb,all_prop "
                                                                           + " WHERE all_prop.property_name ='IS_ROOT' "
                                                                           + " AND   upper(all_prop.property_value) ='YES' "
                                                                           + " UNION ALL "
                                                                           + " SELECT pdb_name,status,property_name,property_value FROM all_prop ";

  /**
   * Six positional binds: a pair for each of the two property entries, then two for
   * SET_TARGET_PROPERTIES. The list is extended to exactly two, so every call sets two properties.
   */
  public final static String UPDATE_PDB_PROP                             = "DECLARE\n l_property_list MGMT_TARGET_PROPERTY_LIST := MGMT_TARGET_PROPERTY_LIST();\n BEGIN\n"
                                                                               + "       l_property_list.extend(2)\n;"
                                                                               + "        l_property_list(1) := MGMT_TARGET_PROPERTY(?, MGMT_PROPERTIES.INSTANCE, ?);\n"
                                                                               + "        l_property_list(2) := MGMT_TARGET_PROPERTY(?, MGMT_PROPERTIES.INSTANCE, ?);\n"
                                                                               + "        MGMT_PROPERTIES.SET_TARGET_PROPERTIES(?, ?, l_property_list);\n"
                                                                               + "END;\n";
  
  //get PDB list ,PDB Guid From cdb
  public static final String GET_PDB_WITH_GUID                        = "SELECT name,guid  FROM gv$containers WHERE name <> 'PDB$SEED' ";
    
  // Get the AWR PDB autoflush setting
  public final static String GET_AWR_SNAPSHOTS_ENABLED              = "SELECT value FROM gv$parameter WHERE name = 'awr_pdb_autoflush_enabled'";
  
  /**
   * No binds; joins gv$pdbs to gv$instance on instance number, giving the instance name with each
   * PDB's open mode.
   */
  public final static String GET_PDB_INSTANCE_STATUS                           = "SELECT instance.instance_name, pdb.name, pdb.open_mode  FROM gv$pdbs pdb, gv$instance instance WHERE instance.instance_number=pdb.inst_id";
  
  /**
   * Binds the cluster database name and type, follows 'cluster_contains' to each member target,
   * and returns that target's SID property with its current availability.
   */
  public final static String GET_INSTANCE_STATUS                                = "SELECT prop.property_value, avail.current_status FROM mgmt_target_properties prop, mgmt_targets tgt, gc_assoc_instances inst, mgmt_current_availability avail where tgt.target_name= ? AND tgt.target_type= ? AND prop.property_name='SID' AND inst.source_me_guid=tgt.target_guid AND inst.dest_me_guid=prop.target_guid AND inst.assoc_type='cluster_contains' AND avail.target_guid=inst.dest_me_guid";
  
  /**
   * Like GET_INSTANCE_STATUS, but also returns each member target's name and sorts by it; binds
   * the parent name, then the parent type.
   */
  public final static String GET_INSTANCE_STATUS_INFO                           = "select tgt.target_name, prop.property_value, avail.current_status from mgmt_targets tgt, mgmt_targets parentTgt, mgmt_target_properties prop, mgmt_current_availability avail, gc_assoc_instances inst where prop.property_name='SID' AND avail.target_guid=tgt.target_guid and tgt.target_guid=prop.target_guid AND inst.dest_me_guid=prop.target_guid AND inst.assoc_type='cluster_contains' AND inst.source_me_guid=parentTgt.target_guid and parentTgt.target_name= ? and parentTgt.target_type= ? order by tgt.target_name";
  
  /**
   * Binds a PDB name; gives its open mode on each instance with the instance name.
   */
  public final static String GET_PDB_STATUS_ON_INSTANCE                     = "SELECT instance.instance_name, pdb.open_mode FROM gv$pdbs pdb, gv$instance instance WHERE instance.instance_number=pdb.inst_id AND pdb.name= ?";

  /**
   * PDB_ID > 2 leaves out container ids 1 and 2, the root and the seed. DISTINCT folds repeated
   * usernames into one row.
   */
  public final static String FETCH_PDB_USERS_QUERY           = "SELECT DISTINCT u.USERNAME FROM DBA_PDBS p, CDB_USERS u WHERE p.PDB_ID > 2 AND p.PDB_ID = u.CON_ID AND p.PDB_NAME= ?";
  
  // Duplicate targets based on PDBGuid
  public final static String GET_DUPLICATE_PDBGUID_RECORDS           = "select target_name from mgmt_targets mt, mgmt_target_properties mp , mgmt_target_properties mp1 "
                                                                        + " where mt.target_type=? and mt.target_guid = mp.target_guid  and mt.target_guid = mp1.target_guid and mp.property_name=? and mp.property_value=? "
                                                                        + " and mp1.property_name='CDBTargetGuid' and not exists ( select source_me_guid from gc_assoc_instances where dest_me_guid=mp1.property_value"
                                                                        + " and assoc_type='data_protected_by')  ";
  
  /**
   * Binds target type, property name and property value. It differs from the non-standby form only
   * in EXISTS, so it keeps only targets whose CDBTargetGuid is the destination of a
   * 'data_protected_by' association.
   */
  public final static String GET_DUPLICATE_PDBGUID_RECORDS_STANDBY           = "select target_name from mgmt_targets mt, mgmt_target_properties mp , mgmt_target_properties mp1 "
	                                                                        + " where mt.target_type=? and mt.target_guid = mp.target_guid  and mt.target_guid = mp1.target_guid and mp.property_name=? and mp.property_value=? "
	                                                                        + " and mp1.property_name='CDBTargetGuid' and  exists ( select source_me_guid from gc_assoc_instances where dest_me_guid=mp1.property_value"
	                                                                        + " and assoc_type='data_protected_by')  ";
  
  /**
   * The = subquery needs the name and type pair to match at most one target. No match gives no
   * row, and more than one match makes the database raise an error.
   */
  public static final String GET_AVAILABILITY_STATUS                     = "select current_status from mgmt_current_availability where target_guid="
      														  + "(select target_guid from mgmt_targets where target_name=?"
      														  + " and target_type=?)";
  /**
   * Looks only at the newest history row for the name, so the count is 1 when that row is RELOCATE
   * and 0 otherwise. An older RELOCATE followed by another operation gives 0.
   */
  public final static String CHECK_PDB_OPS_RELOCATE = "select count (*) from (select * from cdb_pdb_history where pdb_name=? order by op_timestamp desc FETCH FIRST 1 ROW ONLY) where operation='RELOCATE'";
  
  /**
   * Binds a target name and returns the agents that monitor it and whose emd_url differs from the
   * target's own.
   */
  public static final String GET_SLAVE_AGENTS = "select m1.target_name as agentname from GC_AGENTS_MONITORING_TARGETS a, mgmt_targets m, mgmt_targets m1 where m.target_guid=a.target_guid and m.target_name=? and a.agent_guid=m1.target_guid and m1.emd_url <> m.emd_url";
}
